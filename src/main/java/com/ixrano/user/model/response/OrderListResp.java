package com.ixrano.user.model.response;

import com.google.gson.JsonArray;

import java.io.Serializable;

public class OrderListResp implements Serializable {
    /**
     * This is a raw JsonArray, so this class does not fix the element types. pages and total read
     * 0 when unset.
     */
    private JsonArray list;
    private int pages;
    private int total;

    public JsonArray getList() {
        return this.list;
    }

    public int getPages() {
        return this.pages;
    }

    public int getTotal() {
        return this.total;
    }

    public void setList(JsonArray list) {
        this.list = list;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
