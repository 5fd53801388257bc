/*
 * Position request keyed by an order id and a crowd id, both set only through the constructor.
 */
package com.ixrano.user.model.request;

/**
 * API: GetCrowdPositionRequest 对象
 */


public class GetCrowdPositionRequest extends MemberRequest {
    public GetCrowdPositionRequest(String order_id, String crowd_id) {
        this.order_id = order_id;
        this.crowd_id = crowd_id;
    }
    String order_id;
    String crowd_id;
}
