/*
 * Holds one recharge option's fields as Strings: an id, a name, the amount, a rebate and the
 * amount after recharge. Accessors do no arithmetic, so no relation among amount, rebate and
 * real_amount is enforced here, and callers parse the text before comparing values.
 */
package com.ixrano.user.model.response;

public class RechargeResponse {

	private String amount ;
	private String real_amount ;//充值后的金额
	private String rebate ;
	private String recharge_id ;//充值id
	private String recharge_name ;

	public String getAmount() {
		return amount;
	}

	public String getReal_amount() {
		return real_amount;
	}

	public String getRebate() {
		return rebate;
	}

	public String getRecharge_id() {
		return recharge_id;
	}

	public String getRecharge_name() {
		return recharge_name;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setReal_amount(String real_amount) {
		this.real_amount = real_amount;
	}

	public void setRebate(String rebate) {
		this.rebate = rebate;
	}

	public void setRecharge_id(String recharge_id) {
		this.recharge_id = recharge_id;
	}

	public void setRecharge_name(String recharge_name) {
		this.recharge_name = recharge_name;
	}
}
