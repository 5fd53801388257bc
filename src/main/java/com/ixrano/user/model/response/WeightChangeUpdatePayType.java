/*
 * Holds the same five fields as UpdateAddWeight, all as Strings here, with plain accessors that
 * store or return them.
 */
package com.ixrano.user.model.response;

public class WeightChangeUpdatePayType {

	String add_weight_price ;
	/**
	 * A String here, unlike the int in UpdateAddWeight, so an unset value reads null and a check
	 * must compare text with equals, not a number.
	 */
	String is_need_pay ;
	String order_id ;
	String order_member_change_log_id ;
	String order_sn ;


	public String getAdd_weight_price() {
		return add_weight_price;
	}

	public String getIs_need_pay() {
		return is_need_pay;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_member_change_log_id() {
		return order_member_change_log_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setAdd_weight_price(String add_weight_price) {
		this.add_weight_price = add_weight_price;
	}

	public void setIs_need_pay(String is_need_pay) {
		this.is_need_pay = is_need_pay;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setOrder_member_change_log_id(String order_member_change_log_id) {
		this.order_member_change_log_id = order_member_change_log_id;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}
}
