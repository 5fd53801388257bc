/*
 * One name and value pair, both strings. It is Serializable, so it can be put into a Bundle or
 * Intent.
 */
package com.ixrano.user.model.response;

import java.io.Serializable;

/**
 * 一行费用明细
 */
public class PriceListResponse implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
