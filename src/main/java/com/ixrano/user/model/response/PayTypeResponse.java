/*
 * Holds a list of PayType entries and returns it as stored, not copied.
 */
package com.ixrano.user.model.response;

import com.ixrano.user.model.request.PayType;

import java.util.List;

public class PayTypeResponse {
    private List<PayType> list;

    public List<PayType> getList() {
        return list;
    }
}
