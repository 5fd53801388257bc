/*
 * Standalone holder of four weixin profile Strings; it extends nothing, so no member id, session
 * or city is attached.
 */
package com.ixrano.user.model.request;

public class WeixinCheckLoginRequest {
	String weixin_uid, nickname, head_image, sex;

	public WeixinCheckLoginRequest(String weixin_uid, String nickname, String head_image, String sex) {
		super();
		this.head_image = head_image;
		this.nickname = nickname;
		this.weixin_uid = weixin_uid;
		this.sex = sex;

	}

}
