/*
 * Holds the fields of one push message as plain get/set properties: an int type, and strings for
 * action, expiry, app, platform, title and content. It also holds a nested JPushObj2Data with an
 * order id and a sub-action. Both classes implement Serializable, so an instance and its nested
 * data can go through Java serialization together.
 */
package com.ixrano.user.model.JPush;

import java.io.Serializable;

public class JPushObj implements Serializable {

    /**
     * Primitive int, so an unset type reads as 0 rather than null.
     */
    private int type;
    private String action;
    private JPushObj2Data data;
    private String expire_time;
    private String app;
    private String platform;
    private String title;
    private String content;

    public String getAction() {
        return action;
    }

    public String getApp() {
        return app;
    }

    public String getContent() {
        return content;
    }

    public JPushObj2Data getData() {
        return data;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setData(JPushObj2Data data) {
        this.data = data;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Builds a one-line debug string with the string fields in single quotes. The data part
        // uses the inherited Object.toString of JPushObj2Data, which prints the class name and
        // hash, not its fields, or null when data is unset.
        return "JPushObj{" +
                "type=" + type +
                ", action='" + action + '\'' +
                ", data=" + data +
                ", expire_time='" + expire_time + '\'' +
                ", app='" + app + '\'' +
                ", platform='" + platform + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
