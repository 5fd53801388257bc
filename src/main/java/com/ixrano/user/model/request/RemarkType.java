/*
 * Read-only pair of code and label. The class has no setters, so values come only from parsed
 * data.
 */
package com.ixrano.user.model.request;

/**
 * 备注标签：type 随订单提交，value 为显示的文字
 */
public class RemarkType {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
