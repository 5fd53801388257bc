/*
 * Holds one delivery destination as ten Strings: receiver contact, address text, coordinates,
 * completion state and a verification code. Each accessor just stores or returns its field, with
 * no parsing or checks. Unlike the similar RecevierAddressReq, it does not implement Serializable.
 */
package com.ixrano.user.model.response;

public class ReceiverAddrList {
	 /**
	  * These fields have no access modifier, so classes in this package may read or write them
	  * directly, bypassing the accessors.
	  */
	 String finish_time ;//场景换送达时间
	 /**
	  * Held as a String, so an unset value reads null rather than a false or 0 flag, and checks
	  * must compare text with equals.
	  */
	 String is_finished ;//该送货任务是否已经完成
	 String order_multiple_address_id ;//多目的地id
	 /**
	  * Returned exactly as stored; any comparison against an entered code is left to the caller.
	  */
	 String receive_password ;//收货验证码
	 String receiver ;//收货人姓名
	 String receiver_addr ;//收货人地址
	 /**
	  * Latitude and longitude stay as text, so a caller must parse them before any distance math
	  * and handle null or non-numeric values.
	  */
	 String receiver_addr_latitude ;//收货人纬度
	 String receiver_addr_longitude ;//收货人经度
	 /**
	  * Kept apart from receiver_addr, so a full address line needs both joined by the caller.
	  */
	 String receiver_addr_number ;//收货人门牌号
	 String receiver_phone ;//收货人手机号

	public String getFinish_time() {
		return finish_time;
	}

	public String getIs_finished() {
		return is_finished;
	}

	public String getOrder_multiple_address_id() {
		return order_multiple_address_id;
	}

	public String getReceive_password() {
		return receive_password;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getReceiver_addr() {
		return receiver_addr;
	}

	public String getReceiver_addr_latitude() {
		return receiver_addr_latitude;
	}

	public String getReceiver_addr_longitude() {
		return receiver_addr_longitude;
	}

	public String getReceiver_addr_number() {
		return receiver_addr_number;
	}

	public String getReceiver_phone() {
		return receiver_phone;
	}

	public void setFinish_time(String finish_time) {
		this.finish_time = finish_time;
	}

	public void setIs_finished(String is_finished) {
		this.is_finished = is_finished;
	}

	public void setOrder_multiple_address_id(String order_multiple_address_id) {
		this.order_multiple_address_id = order_multiple_address_id;
	}

	public void setReceive_password(String receive_password) {
		this.receive_password = receive_password;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setReceiver_addr(String receiver_addr) {
		this.receiver_addr = receiver_addr;
	}

	public void setReceiver_addr_latitude(String receiver_addr_latitude) {
		this.receiver_addr_latitude = receiver_addr_latitude;
	}

	public void setReceiver_addr_longitude(String receiver_addr_longitude) {
		this.receiver_addr_longitude = receiver_addr_longitude;
	}

	public void setReceiver_addr_number(String receiver_addr_number) {
		this.receiver_addr_number = receiver_addr_number;
	}

	public void setReceiver_phone(String receiver_phone) {
		this.receiver_phone = receiver_phone;
	}
}
