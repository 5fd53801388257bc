/*
 * Pairs a pay_sn with a nested WeiXinResponse holding the payment request fields.
 */
package com.ixrano.user.model.response;

import java.io.Serializable;

public class WXPayResponse implements Serializable{

	private String pay_sn;
	private WeiXinResponse request;

	public String getPay_sn() {
		return pay_sn;
	}

	public WeiXinResponse getRequest() {
		return request;
	}

	public void setPay_sn(String pay_sn) {
		this.pay_sn = pay_sn;
	}

	public void setRequest(WeiXinResponse request) {
		this.request = request;
	}

	/**
	 * Built by concatenation, so a null request prints as null and a set one uses WeiXinResponse's
	 * own toString.
	 */
	@Override
	public String toString() {
		return "WXPayResponse{" +
				"pay_sn='" + pay_sn + '\'' +
				", request=" + request +
				'}';
	}
}
