/*
 * Holds the short form of an order for a list: its id and title, plus a client status as an int
 * code with its title text.
 */
package com.ixrano.user.model.response;

import java.io.Serializable;

public class OrderListInfoResp implements Serializable {
    /**
     * The status is an int, so an unset entry reads as 0, and this class does not check that the
     * title matches the code.
     */
    private int client_order_status;
    private String client_order_status_title;
    private String order_id;
    private String order_title;

    public int getClient_order_status() {
        return this.client_order_status;
    }

    public String getClient_order_status_title() {
        return this.client_order_status_title;
    }

    public String getOrder_id() {
        return this.order_id;
    }

    public String getOrder_title() {
        return this.order_title;
    }

    public void setClient_order_status(int client_order_status) {
        this.client_order_status = client_order_status;
    }

    public void setClient_order_status_title(String client_order_status_title) {
        this.client_order_status_title = client_order_status_title;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_title(String order_title) {
        this.order_title = order_title;
    }
}
