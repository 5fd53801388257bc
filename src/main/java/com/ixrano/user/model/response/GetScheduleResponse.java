/*
 * Read-only title, phone and date strings for one step. The date stays unparsed text.
 */
package com.ixrano.user.model.response;

/**
 * 订单进度的一行
 */
public class GetScheduleResponse {
    private String title;
    private String phone;
    private String date;

    public String getTitle() {
        return title;
    }

    public String getPhone() {
        return phone;
    }

    public String getDate() {
        return date;
    }
}
