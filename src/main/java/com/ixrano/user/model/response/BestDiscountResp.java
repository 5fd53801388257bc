/*
 * Carries one coupon record plus an is_have_coupon flag and a balance, mixing numeric and text
 * fields: coupon_amount is a float, balance a double, is_have_coupon an int, and the rest are
 * Strings. The primitive fields read 0 until set, so an unset flag and an explicit 0 look the same
 * to callers.
 */
package com.ixrano.user.model.response;

import java.io.Serializable;

/**
 * Has no explicit serialVersionUID, so the JVM derives one from the class layout and any field
 * change alters it.
 */
public class BestDiscountResp implements Serializable {

  private String coupon_sn;
  private String coupon_id;
  private int is_have_coupon;
  private float coupon_amount;
  private double balance;
  /**
   * From here down the fields are package-private, so classes in this package can touch them
   * without the accessors.
   */
  String used_time;
  String start_time;
  String start_time_date;
  String end_time_date;
  String end_time;
  String status;
  String status_title;
  String is_expires;
  String max_amount;
  String reduce_amount;
  String promotion_title;
  String member_phone;
  String member_id;

  public String getCoupon_sn() {
    return coupon_sn;
  }

  public String getCoupon_id() {
    return coupon_id;
  }

  public int getIs_have_coupon() {
    return is_have_coupon;
  }

  public double getBalance() {
    return balance;
  }

  /**
   * Returns the float field widened to double, so the value keeps only float precision: storing
   * 0.1f reads back as 0.10000000149011612, and an equality check against the double literal 0.1
   * fails.
   */
  public double getCoupon_amount() {
    return coupon_amount;
  }

  public String getUsed_time() {
    return used_time;
  }

  public String getMember_id() {
    return member_id;
  }

  public String getMember_phone() {
    return member_phone;
  }

  public String getPromotion_title() {
    return promotion_title;
  }

  public String getReduce_amount() {
    return reduce_amount;
  }

  public String getMax_amount() {
    return max_amount;
  }

  public String getIs_expires() {
    return is_expires;
  }

  public String getStatus() {
    return status;
  }

  public String getStatus_title() {
    return status_title;
  }

  public String getStart_time() {
    return start_time;
  }

  public String getEnd_time() {
    return end_time;
  }

  public String getStart_time_date() {
    return start_time_date;
  }

  public String getEnd_time_date() {
    return end_time_date;
  }

  public void setCoupon_sn(String coupon_sn) {
    this.coupon_sn = coupon_sn;
  }

  public void setCoupon_id(String coupon_id) {
    this.coupon_id = coupon_id;
  }

  public void setIs_have_coupon(int is_have_coupon) {
    this.is_have_coupon = is_have_coupon;
  }

  /**
   * Takes a float, so a caller holding a double amount must narrow it first, losing digits beyond
   * float precision.
   */
  public void setCoupon_amount(float coupon_amount) {
    this.coupon_amount = coupon_amount;
  }

  public void setBalance(double balance) {
    this.balance = balance;
  }

  public void setUsed_time(String used_time) {
    this.used_time = used_time;
  }

  public void setStart_time(String start_time) {
    this.start_time = start_time;
  }

  public void setStart_time_date(String start_time_date) {
    this.start_time_date = start_time_date;
  }

  public void setEnd_time_date(String end_time_date) {
    this.end_time_date = end_time_date;
  }

  public void setEnd_time(String end_time) {
    this.end_time = end_time;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setStatus_title(String status_title) {
    this.status_title = status_title;
  }

  public void setIs_expires(String is_expires) {
    this.is_expires = is_expires;
  }

  public void setMax_amount(String max_amount) {
    this.max_amount = max_amount;
  }

  public void setReduce_amount(String reduce_amount) {
    this.reduce_amount = reduce_amount;
  }

  public void setPromotion_title(String promotion_title) {
    this.promotion_title = promotion_title;
  }

  public void setMember_phone(String member_phone) {
    this.member_phone = member_phone;
  }

  public void setMember_id(String member_id) {
    this.member_id = member_id;
  }
}
