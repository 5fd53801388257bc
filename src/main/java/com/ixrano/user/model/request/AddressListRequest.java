/*
 * Request body carrying the address type on top of the fields inherited from MemberRequest.
 */
package com.ixrano.user.model.request;

/**
 * type: 1 = 发件地址, 2 = 收件地址
 */
public class AddressListRequest extends MemberRequest {
    String type;

    public AddressListRequest(String type) {
        this.type = type;
    }
}
