/*
 * Order rating request: an order id, three int scores for speed, attitude and quality, and text
 * content.
 */
package com.ixrano.user.model.request;

/**
 * API: 评价订单
 */


public class EvaluateRequest extends MemberRequest {
    public EvaluateRequest(String order_id, int speed, int attitude, int quality, String content) {
        this.order_id = order_id;
        this.speed = speed;
        this.attitude = attitude;
        this.quality = quality;
        this.content = content;
    }
    private String order_id;
    /**
     * The three scores have no accessors. Only the constructor sets them, and no range is checked
     * here.
     */
    private int speed;
    private int attitude;
    private int quality;
    private String content;

    public String getContent() {
        return content;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
