/*
 * Invite list request with a page number, fixed at construction since page has no setter.
 */
package com.ixrano.user.model.request;

public class InviteRequest extends MemberRequest{
    public InviteRequest(int page) {
        this.page = page;
    }

    private int page;
}
