/*
 * Member request identifying a payment by its pay_sn; credentials are captured at construction by
 * super().
 */
package com.ixrano.user.model.request;

public class PayGetRequest extends MemberRequest {
	private String pay_sn;

	public PayGetRequest(String pay_sn) {
		super();
		this.pay_sn = pay_sn;
	}

	public String getPay_sn() {
		return pay_sn;
	}

	public void setPay_sn(String pay_sn) {
		this.pay_sn = pay_sn;
	}

}
