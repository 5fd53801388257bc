/*
 * Stores two Strings, is_finish and pay_outer_sn; the flag is text, not a boolean, so an unset one
 * reads null, not false.
 */
package com.ixrano.user.model.response;

import java.io.Serializable;

public class PayGetResponse implements Serializable{

	private String is_finish ;
	private String pay_outer_sn ;

	public String getIs_finish() {
		return is_finish;
	}

	public String getPay_outer_sn() {
		return pay_outer_sn;
	}

	public void setIs_finish(String is_finish) {
		this.is_finish = is_finish;
	}

	public void setPay_outer_sn(String pay_outer_sn) {
		this.pay_outer_sn = pay_outer_sn;
	}
}
