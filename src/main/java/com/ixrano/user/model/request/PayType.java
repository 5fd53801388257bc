/*
 * Plain bean describing one payment option, with seven String fields and a client-side isSelected
 * flag. Unlike the request classes, it extends nothing and holds no credentials.
 */
package com.ixrano.user.model.request;

public class PayType {

	/**
	 * This is the only field that is not a String; it starts false and changes only through
	 * setIsSelected.
	 */
	private boolean isSelected;
	/**
	 * is_debug and is_enabled are Strings, not booleans, so their values are kept exactly as set,
	 * with no parsing.
	 */
	private String is_debug;
	private String is_enabled;
	private String payment_code;
	private String payment_config;
	private String payment_id;
	private String payment_name;
	private String project_id;

	public String getIs_debug() {
		return is_debug;
	}

	public String getIs_enabled() {
		return is_enabled;
	}

	public String getPayment_code() {
		return payment_code;
	}

	public String getPayment_config() {
		return payment_config;
	}

	public String getPayment_id() {
		return payment_id;
	}

	public String getPayment_name() {
		return payment_name;
	}

	public String getProject_id() {
		return project_id;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setIs_debug(String is_debug) {
		this.is_debug = is_debug;
	}

	public void setIs_enabled(String is_enabled) {
		this.is_enabled = is_enabled;
	}

	public void setPayment_code(String payment_code) {
		this.payment_code = payment_code;
	}

	public void setPayment_config(String payment_config) {
		this.payment_config = payment_config;
	}

	public void setPayment_id(String payment_id) {
		this.payment_id = payment_id;
	}

	public void setPayment_name(String payment_name) {
		this.payment_name = payment_name;
	}

	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}

}
