/*
 * Wraps a list of RemarkListResponse stamps; the getter returns the stored list itself, null until
 * set.
 */
package com.ixrano.user.model.response;

import java.util.List;

public class RemarkResponse {

	List<RemarkListResponse> list;

	public List<RemarkListResponse> getList() {
		return list;
	}

	public void setList(List<RemarkListResponse> list) {
		this.list = list;
	}
}
