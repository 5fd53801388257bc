/*
 * Stores one destination within an order and is the element type of receiver_addr_list in
 * OrderResponse. It has the same ten fields as ReceiverAddrList, except that is_finished is an int
 * here, and it implements Serializable. Every accessor just stores or returns its field, so
 * nothing here validates codes, coordinates or ids.
 */
package com.ixrano.user.model.response;

import java.io.Serializable;

public class RecevierAddressReq implements Serializable{
	private String finish_time ;   		//场景换送达时间
	/**
	 * A primitive int, so when never set it reads 0; the class gives no other way to tell an unset
	 * flag from a 0.
	 */
	private int is_finished ;          //该送货任务是否已经完成
	/**
	 * Identifies this destination among an order's several; held as a String and not checked for
	 * null or duplicates.
	 */
	private String order_multiple_address_id ;
	/**
	 * Returned exactly as stored; no masking or matching happens here, so checking an entered code
	 * is left to the caller.
	 */
	private String receive_password ;     //收货验证码
	private String receiver ;	//收货人姓名
	private String receiver_addr ;           //收货人地址
	/**
	 * Coordinates stay as text, so parse them before use and expect null when unset.
	 */
	private String receiver_addr_latitude ;                   //             收货人纬度
	private String receiver_addr_longitude ;       //               收货人经度
	/**
	 * Separate from receiver_addr, so a caller joins the two to show a full address.
	 */
	private String receiver_addr_number ;
	private String receiver_phone ;


	public String getFinish_time() {
		return finish_time;
	}

	public int getIs_finished() {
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

	public void setIs_finished(int is_finished) {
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
