/*
 * Holds one receiver's name, phone, address, house number and coordinates as six Strings, each
 * stored and returned unchanged through its getter and setter; any field never set reads null.
 */
package com.ixrano.user.model.response;

import java.io.Serializable;

public class ReceiverResp  implements Serializable{
	private String receiver;

	private String receiver_addr;

	/**
	 * Coordinates are text, not numbers, so callers parse them and deal with null or malformed
	 * values themselves.
	 */
	private String receiver_addr_latitude;

	private String receiver_addr_longitude;

	private String receiver_addr_number;

	/**
	 * No format check is applied to the phone; whatever String is set comes back.
	 */
	private String receiver_phone;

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
