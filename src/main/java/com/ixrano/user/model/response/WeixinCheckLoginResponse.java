/*
 * Holds a login result as five Strings: login type, member id and phone, a session token and its
 * expiry time, each stored and returned unchanged.
 */
package com.ixrano.user.model.response;

import java.io.Serializable;

public class WeixinCheckLoginResponse implements Serializable {

	/**
	 * The type codes arrive as text, so compare with equals against strings, not ints; unset reads
	 * null.
	 */
	String login_type ;   //登录类型 0自有用户 1第三方用户

	String member_id ;  //用户id
	String member_phone ;
	String member_session ;        //登录token

	/**
	 * Kept as text with no format fixed here, so any expiry check must parse it first.
	 */
	String session_expire_time ;

	public String getLogin_type() {
		return login_type;
	}

	public String getMember_id() {
		return member_id;
	}

	public String getMember_phone() {
		return member_phone;
	}

	public String getMember_session() {
		return member_session;
	}

	public String getSession_expire_time() {
		return session_expire_time;
	}

	public void setLogin_type(String login_type) {
		this.login_type = login_type;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public void setMember_phone(String member_phone) {
		this.member_phone = member_phone;
	}

	public void setMember_session(String member_session) {
		this.member_session = member_session;
	}

	public void setSession_expire_time(String session_expire_time) {
		this.session_expire_time = session_expire_time;
	}
}
