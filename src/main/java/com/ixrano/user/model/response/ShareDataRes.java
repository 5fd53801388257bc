/*
 * Wraps a single ShareDataWeiXinRes in a field named weixin, null until set.
 */
package com.ixrano.user.model.response;

public class ShareDataRes {

	ShareDataWeiXinRes weixin;

	public ShareDataWeiXinRes getWeixin() {
		return weixin;
	}

	public void setWeixin(ShareDataWeiXinRes weixin) {
		this.weixin = weixin;
	}
}
