/*
 * Complaint on an order: an order id and content, set once through the constructor, with no
 * accessors.
 */
package com.ixrano.user.model.request;

/**
 * API: 投诉模型
 */


public class ComplainRequest extends MemberRequest {
    public ComplainRequest(String order_id, String content) {
        this.order_id = order_id;
        this.content = content;
    }
    String order_id;
    String content;
}
