/*
 * Read-only carrier of the four share fields. Nothing in the class sets them, so they stay null
 * unless a parser fills them.
 */
package com.ixrano.user.model.request;

/**
 * 分享页面传来的数据；type 为 "wx" 时分享给微信好友，否则分享到朋友圈
 */
public class CheckLogin {
    private String type;
    private String title;
    private String desc;
    private String link;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }
}
