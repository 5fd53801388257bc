/*
 * Describes one coupon entry: ids, a promotion title, a status and its title, start and end times
 * in two forms, a max_amount, a float reduce_amount and an is_allow_use int. It has plain
 * accessors and a toString that prints every field. Apart from toString, no method reads more than
 * one field, so consistency between status, is_expires and the times is not checked here.
 */
package com.ixrano.user.model.response;

import java.io.Serializable;

/**
 * Has no explicit serialVersionUID, so Java serialization derives one from the class layout, and
 * adding or retyping a field changes it.
 */
public class DiscountResponse implements Serializable {

  private String member_id;
  private String coupon_id;
  private String coupon_sn;
  private String promotion_title;
  private String status;
  private String status_title;
  private String start_time;
  private String end_time;
  /**
   * Primitive int, so a value never set reads 0.
   */
  private int is_allow_use;

  public int getIs_allow_use() {
    return is_allow_use;
  }

  public void setIs_allow_use(int is_allow_use) {
    this.is_allow_use = is_allow_use;
  }

  /**
   * Declared after the is_allow_use accessors; field order does not affect the accessors or
   * toString, whose field order is written by hand.
   */
  private String max_amount;
  /**
   * A float, unlike the text max_amount, so the two cannot be compared without parsing max_amount
   * first.
   */
  private float reduce_amount;
  private String amount_title;
  private String start_time_date;
  private String end_time_date;
  /**
   * Package-private, so code in this package can read or set these three fields directly.
   */
  String member_phone;
  String valid_days;
  String is_expires;

  public String getMember_id() {
    return member_id;
  }

  public String getCoupon_id() {
    return coupon_id;
  }

  public String getCoupon_sn() {
    return coupon_sn;
  }

  public String getPromotion_title() {
    return promotion_title;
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

  public String getMax_amount() {
    return max_amount;
  }

  public float getReduce_amount() {
    return reduce_amount;
  }

  public String getAmount_title() {
    return amount_title;
  }

  public String getStart_time_date() {
    return start_time_date;
  }

  public String getEnd_time_date() {
    return end_time_date;
  }

  public String getIs_expires() {
    return is_expires;
  }

  public String getMember_phone() {
    return member_phone;
  }

  public String getValid_days() {
    return valid_days;
  }

  public void setMember_id(String member_id) {
    this.member_id = member_id;
  }

  public void setCoupon_id(String coupon_id) {
    this.coupon_id = coupon_id;
  }

  public void setCoupon_sn(String coupon_sn) {
    this.coupon_sn = coupon_sn;
  }

  public void setPromotion_title(String promotion_title) {
    this.promotion_title = promotion_title;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setStatus_title(String status_title) {
    this.status_title = status_title;
  }

  public void setStart_time(String start_time) {
    this.start_time = start_time;
  }

  public void setEnd_time(String end_time) {
    this.end_time = end_time;
  }

  public void setIs_expires(String is_expires) {
    this.is_expires = is_expires;
  }

  public void setMax_amount(String max_amount) {
    this.max_amount = max_amount;
  }

  public void setReduce_amount(float reduce_amount) {
    this.reduce_amount = reduce_amount;
  }

  public void setAmount_title(String amount_title) {
    this.amount_title = amount_title;
  }

  public void setStart_time_date(String start_time_date) {
    this.start_time_date = start_time_date;
  }

  public void setEnd_time_date(String end_time_date) {
    this.end_time_date = end_time_date;
  }

  public void setMember_phone(String member_phone) {
    this.member_phone = member_phone;
  }

  public void setValid_days(String valid_days) {
    this.valid_days = valid_days;
  }

  @Override
  public String toString() {
    // Builds the text by concatenation: String fields are wrapped in single quotes and a null
    // prints as 'null', while is_allow_use and reduce_amount are unquoted, so a reduce_amount of
    // 5f prints as reduce_amount=5.0.
    return "DiscountResponse{" +
        "member_id='" + member_id + '\'' +
        ", coupon_id='" + coupon_id + '\'' +
        ", coupon_sn='" + coupon_sn + '\'' +
        ", promotion_title='" + promotion_title + '\'' +
        ", status='" + status + '\'' +
        ", status_title='" + status_title + '\'' +
        ", start_time='" + start_time + '\'' +
        ", end_time='" + end_time + '\'' +
        ", is_allow_use=" + is_allow_use +
        ", max_amount='" + max_amount + '\'' +
        ", reduce_amount=" + reduce_amount +
        ", amount_title='" + amount_title + '\'' +
        ", start_time_date='" + start_time_date + '\'' +
        ", end_time_date='" + end_time_date + '\'' +
        ", member_phone='" + member_phone + '\'' +
        ", valid_days='" + valid_days + '\'' +
        ", is_expires='" + is_expires + '\'' +
        '}';
  }
}
