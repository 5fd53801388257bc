/*
 * Read-only pair of display length and message text. The class has no setters.
 */
package com.ixrano.user.model.request;

/**
 * 网页请求的吐司：type 为 "short" 或 "long"
 */
public class ToastModel {
    private String type;
    private String message;

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
