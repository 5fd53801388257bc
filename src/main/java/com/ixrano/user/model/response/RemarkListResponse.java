/*
 * Holds one stamp as an id and title pair, both Strings in package-private fields that code in
 * this package can reach directly.
 */
package com.ixrano.user.model.response;

public class RemarkListResponse {

	String stamp_id;
	String stamp_title;

	public String getStamp_id() {
		return stamp_id;
	}

	public String getStamp_title() {
		return stamp_title;
	}

	public void setStamp_id(String stamp_id) {
		this.stamp_id = stamp_id;
	}

	public void setStamp_title(String stamp_title) {
		this.stamp_title = stamp_title;
	}
}
