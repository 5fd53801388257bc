/*
 * Holds one page of order results: the orders stay as an unparsed Gson JsonArray next to a page
 * count and a total count.
 */
package com.ixrano.user.model.response;

import com.google.gson.JsonArray;

import java.io.Serializable;

public class OrderListResponse implements Serializable {

	private JsonArray list;
	/**
	 * Both counts read 0 when never set.
	 */
	private int	pages;
	private int total;

	public JsonArray getList() {
		return list;
	}

	public int getPages() {
		return pages;
	}

	public int getTotal() {
		return total;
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
