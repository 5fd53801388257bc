/*
 * Read-only message with title, body and creation time, all strings. The time is left unparsed.
 */
package com.ixrano.user.model.response;

public class MessageModel {
    private String title;
    private String content;
    private String create_time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
