/*
 * Nested payload of JPushObj, holding an order id and a sub-action as two strings, each with a
 * plain getter and setter and null until set.
 */
package com.ixrano.user.model.JPush;

import java.io.Serializable;

public class JPushObj2Data implements Serializable {

    private String order_id;
    private String sub_action;

    public String getOrder_id() {
        return order_id;
    }

    public String getSub_action() {
        return sub_action;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setSub_action(String sub_action) {
        this.sub_action = sub_action;
    }
}
