/*
 * Wraps a single balance String, null until set and not parsed here.
 */
package com.ixrano.user.model.response;

public class RemainderReponse {

	private String remainder; //余额

	public String getRemainder() {
		return remainder;
	}

	public void setRemainder(String remainder) {
		this.remainder = remainder;
	}
}
