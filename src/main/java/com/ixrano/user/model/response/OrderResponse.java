/*
 * Holds one order's details as a flat bean: amounts, status codes, sender and receiver addresses,
 * courier fields and a list of extra destinations of type RecevierAddressReq. Each field has a
 * matching getter and setter that just store or return it, with no checks or derived values, so
 * callers decide what the int flags mean. Unset numeric fields read as 0 and unset references as
 * null, which the flag comments treat as the "no" case. Several fields lack the private modifier,
 * so classes in this package can also read or change them directly.
 */
package com.ixrano.user.model.response;

import java.io.Serializable;
import java.util.List;

public class OrderResponse implements Serializable{



	/**
	 * Package-private, so code in this package can bypass the accessors; reads 0 when never set.
	 */
	int crowd_id ;
	String crowd_name ;
	String crowd_phone ;
	/**
	 * Kept as a float with no unit fixed here; an unset value reads 0.0.
	 */
	private float distance ;
	/**
	 * Int flag whose codes are not defined in this class; reads 0 when absent.
	 */
	int is_can_phone ;
	private int is_comment ;//是否评价
	/**
	 * Being a primitive, it cannot hold the empty case from the comment, so a missing value reads
	 * 0, the no-multiple-addresses case.
	 */
	private int is_multiple_address ;//是否有多个收货地址 1有 0或空没有
	/**
	 * The comment's rule that cancelling takes precedence over is_need_pay lives with the caller,
	 * since this class only stores both flags.
	 */
	private int is_need_cancel ;   //是否需要取消订单，如果可以取消订单，不判断是否需要支付
	private int is_need_comment ; //是否需要评价
	private int is_need_pay ; //是否有支付
	int is_show_crowd_img ;
	int is_show_crowd_num ;

	/**
	 * Stored independently of pay_amount; this class computes neither from the other.
	 */
	private float order_amount ;//    订单金额
	/**
	 * Kept as a String, so numeric-looking ids keep any leading zeros and must be compared with
	 * equals, not ==.
	 */
	private String order_id ;                    //订单id
	private String order_sn ;                //       订单编号
	/**
	 * A String status code, unlike the int status_type; order_status_title carries its display
	 * text separately.
	 */
	String order_status ;
	private String order_status_title ;   //订单状态说明
	private float pay_amount ;//             应付金额
	/**
	 * Being an int, a missing value reads 0, which the comment's table counts as unpaid.
	 */
	private int pay_status ;    //          支付状态 0未支付 1已支付
	/**
	 * A value outside the listed codes is stored as is; pay_type_title holds its label, which this
	 * class does not derive from the code.
	 */
	private int pay_type ;      //           支付类型，线上 0 线下 1 货到付款 2 先送后付 3 支付宝

	private String pay_type_title ;
	private String receiver_addr ;
	/**
	 * The getter returns the stored list itself, so changes made through it show up in this
	 * object.
	 */
	private List<RecevierAddressReq> receiver_addr_list;     //多个收货地址
	private String sender_addr ;
	String show_head_image ;

	/**
	 * Any int is accepted, not just the four codes in the comment; an unset value reads 0, the
	 * first state in that list.
	 */
	private int status_type ;//   配送状态 0待接单，1待取货，2配送中，3已送达
	/**
	 * Kept as text, not a date type, so ordering or comparing times needs parsing by the caller.
	 */
	private String submit_order_date ;       //     下单时间
	/**
	 * Float with no unit fixed here; 0.0 when unset.
	 */
	private float weight ;          //             重量

	public int getCrowd_id() {
		return crowd_id;
	}

	public String getCrowd_name() {
		return crowd_name;
	}

	public String getCrowd_phone() {
		return crowd_phone;
	}

	public float getDistance() {
		return distance;
	}

	public int getIs_can_phone() {
		return is_can_phone;
	}

	public int getIs_comment() {
		return is_comment;
	}

	public int getIs_multiple_address() {
		return is_multiple_address;
	}

	public int getIs_need_cancel() {
		return is_need_cancel;
	}

	public int getIs_need_comment() {
		return is_need_comment;
	}

	public int getIs_need_pay() {
		return is_need_pay;
	}

	public int getIs_show_crowd_img() {
		return is_show_crowd_img;
	}

	public int getIs_show_crowd_num() {
		return is_show_crowd_num;
	}

	public float getOrder_amount() {
		return order_amount;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public String getOrder_status() {
		return order_status;
	}

	public String getOrder_status_title() {
		return order_status_title;
	}

	public float getPay_amount() {
		return pay_amount;
	}

	public int getPay_status() {
		return pay_status;
	}

	public int getPay_type() {
		return pay_type;
	}

	public String getPay_type_title() {
		return pay_type_title;
	}

	public String getReceiver_addr() {
		return receiver_addr;
	}

	public List<RecevierAddressReq> getReceiver_addr_list() {
		return receiver_addr_list;
	}

	public String getSender_addr() {
		return sender_addr;
	}

	public String getShow_head_image() {
		return show_head_image;
	}

	public int getStatus_type() {
		return status_type;
	}

	public String getSubmit_order_date() {
		return submit_order_date;
	}

	public float getWeight() {
		return weight;
	}

	public void setCrowd_id(int crowd_id) {
		this.crowd_id = crowd_id;
	}

	public void setCrowd_name(String crowd_name) {
		this.crowd_name = crowd_name;
	}

	public void setCrowd_phone(String crowd_phone) {
		this.crowd_phone = crowd_phone;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public void setIs_can_phone(int is_can_phone) {
		this.is_can_phone = is_can_phone;
	}

	public void setIs_comment(int is_comment) {
		this.is_comment = is_comment;
	}

	public void setIs_multiple_address(int is_multiple_address) {
		this.is_multiple_address = is_multiple_address;
	}

	public void setIs_need_cancel(int is_need_cancel) {
		this.is_need_cancel = is_need_cancel;
	}

	public void setIs_need_comment(int is_need_comment) {
		this.is_need_comment = is_need_comment;
	}

	public void setIs_need_pay(int is_need_pay) {
		this.is_need_pay = is_need_pay;
	}

	public void setIs_show_crowd_img(int is_show_crowd_img) {
		this.is_show_crowd_img = is_show_crowd_img;
	}

	public void setIs_show_crowd_num(int is_show_crowd_num) {
		this.is_show_crowd_num = is_show_crowd_num;
	}

	public void setOrder_amount(float order_amount) {
		this.order_amount = order_amount;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public void setOrder_status_title(String order_status_title) {
		this.order_status_title = order_status_title;
	}

	public void setPay_amount(float pay_amount) {
		this.pay_amount = pay_amount;
	}

	public void setPay_status(int pay_status) {
		this.pay_status = pay_status;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

	public void setPay_type_title(String pay_type_title) {
		this.pay_type_title = pay_type_title;
	}

	public void setReceiver_addr(String receiver_addr) {
		this.receiver_addr = receiver_addr;
	}

	/**
	 * Stores the given reference without copying, so later changes to the caller's list show
	 * through here.
	 */
	public void setReceiver_addr_list(List<RecevierAddressReq> receiver_addr_list) {
		this.receiver_addr_list = receiver_addr_list;
	}

	public void setSender_addr(String sender_addr) {
		this.sender_addr = sender_addr;
	}

	public void setShow_head_image(String show_head_image) {
		this.show_head_image = show_head_image;
	}

	public void setStatus_type(int status_type) {
		this.status_type = status_type;
	}

	public void setSubmit_order_date(String submit_order_date) {
		this.submit_order_date = submit_order_date;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}
}
