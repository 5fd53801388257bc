/*
 * Holds a single Gson JsonArray as the raw list payload, left unparsed so callers read and convert
 * its elements themselves.
 */
package com.ixrano.user.model.response;

import com.google.gson.JsonArray;

public class AddressListResponse {

    private JsonArray list;



    public JsonArray getList() {
        return list;
    }



    public void setList(JsonArray list) {
        this.list = list;
    }


}
