package com.ixrano.user.model.response;

import java.util.List;

/**
 * Unlike most responses here it is not Serializable. pages and total are Strings, whereas
 * OrderListResponse uses ints.
 */
public class MessageResModel {
    List<MessageModel> list;
    String pages;
    String total;


    public List<MessageModel> getList() {
        return list;
    }

    public void setList(List<MessageModel> list) {
        this.list = list;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
