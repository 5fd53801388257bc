/*
 * Holds the eight String fields of a WeChat app payment request: app id, partner id, prepay id,
 * nonce, timestamp, package value, sign and extra data. Each is stored and returned unchanged, and
 * toString lists all eight, so the object can be logged or inspected whole.
 */
package com.ixrano.user.model.response;

import java.io.Serializable;

public class WeiXinResponse implements Serializable{

	private String appid;              //应用APPID

	private String partnerid;         //商家向财付通申请的商家id

	private String prepayid;                 //微信返回的支付交易会话ID

	private String noncestr;                  //随机串，防重发

	/**
	 * Kept as a String rather than a number, so it is passed on as text exactly as set.
	 */
	private String timestamp;

	/**
	 * Named packagevalue because package is a reserved word and cannot name a Java field.
	 */
	private String packagevalue;             //商家根据财付通文档填写的数据和签名

	/**
	 * Stored only; nothing in this class computes or checks it.
	 */
	private String sign;                    //商家根据微信开放平台文档对数据做的签名

	private String extData;                //附加数据

	public String getAppid() {
		return appid;
	}

	public String getExtData() {
		return extData;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getPackagevalue() {
		return packagevalue;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getSign() {
		return sign;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setExtData(String extData) {
		this.extData = extData;
	}

	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}

	public void setPackagevalue(String packagevalue) {
		this.packagevalue = packagevalue;
	}

	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}

	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Prints every field, including sign, with unset ones shown as null.
	 */
	@Override
	public String toString() {
		return "WeiXinResponse{" +
				"appid='" + appid + '\'' +
				", partnerid='" + partnerid + '\'' +
				", prepayid='" + prepayid + '\'' +
				", noncestr='" + noncestr + '\'' +
				", timestamp='" + timestamp + '\'' +
				", packagevalue='" + packagevalue + '\'' +
				", sign='" + sign + '\'' +
				", extData='" + extData + '\'' +
				'}';
	}
}
