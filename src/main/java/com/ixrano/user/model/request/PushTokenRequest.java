/*
 * Request body carrying the device push token on top of the MemberRequest fields.
 */
package com.ixrano.user.model.request;

public class PushTokenRequest extends MemberRequest {
    String push_token;

    public PushTokenRequest(String push_token) {
        this.push_token = push_token;
    }
}
