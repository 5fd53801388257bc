/*
 * Request body adding a content string to the fields inherited from MemberRequest.
 */
package com.ixrano.user.model.request;

public class AdviceRequest extends MemberRequest {
    String content;

    public AdviceRequest(String content) {
        this.content = content;
    }
}
