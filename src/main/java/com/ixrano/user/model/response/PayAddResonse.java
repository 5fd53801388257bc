/*
 * Pairs a pay_sn string with a request string, both stored and returned unchanged and null until
 * set.
 */
package com.ixrano.user.model.response;

import java.io.Serializable;

public class PayAddResonse implements Serializable {

	private String pay_sn;

	private String request;

	public String getPay_sn() {
		return pay_sn;
	}

	public String getRequest() {
		return request;
	}

	public void setPay_sn(String pay_sn) {
		this.pay_sn = pay_sn;
	}

	public void setRequest(String request) {
		this.request = request;
	}
}
