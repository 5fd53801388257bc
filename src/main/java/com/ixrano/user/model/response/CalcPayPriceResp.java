/*
 * Holds a computed price breakdown: surcharge, amount and coupon fields kept as Strings, two lists
 * of PriceListResponse and ReceiverResp items, a distance, a pay_price and an int is_show_fee_tag.
 * Nothing here computes or cross-checks the values; each field is only stored and returned, so
 * pay_price need not equal any sum of the others.
 */
package com.ixrano.user.model.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Because it implements Serializable, Java serialization of an instance also needs the elements of
 * both lists to be serializable; otherwise it throws NotSerializableException.
 */
public class CalcPayPriceResp implements Serializable {
  private String coupon_id;
  private String coupon_sn;
  private String night_price;
   private String overflow_price;
   private String multiple_address_price;
   private String cross_river_price;
  private String weight_distance_total;
  private String add_price;
  private String order_amount;
  private String coupon_amount;
  /**
   * Typed as ArrayList rather than List, so the setters accept only ArrayList instances, and the
   * getters return the stored reference, letting callers change the held list in place.
   */
  private ArrayList<PriceListResponse> price_list;
  private ArrayList<ReceiverResp> receiver_addr_list;
  private String balance;
  private String distance;
  /**
   * Stored as text like the other amounts, so arithmetic on it needs a parse first, and a null or
   * non-numeric value makes that parse fail.
   */
  private String pay_price;
  /**
   * Primitive int, so it reads 0 when it was never set.
   */
  private int is_show_fee_tag;
  public int getIs_show_fee_tag() {
    return is_show_fee_tag;
  }

  public void setIs_show_fee_tag(int is_show_fee_tag) {
    this.is_show_fee_tag = is_show_fee_tag;
  }
  public String getCoupon_id() {
    return coupon_id;
  }



  public String getCoupon_sn() {
    return coupon_sn;
  }

  public void setCoupon_sn(String coupon_sn) {
    this.coupon_sn = coupon_sn;
  }
  public String getWeight_distance_total() {
    return weight_distance_total;
  }

  public void setWeight_distance_total( String weight_distance_total) {
    this.weight_distance_total = weight_distance_total;
  }

  public String getCoupon_amount() {
    return coupon_amount;
  }

  public String getOrder_amount() {
    return order_amount;
  }

  public void setCoupon_amount(String coupon_amount) {
    this.coupon_amount = coupon_amount;
  }

  public String getAdd_price() {
    return add_price;
  }

  public void setAdd_price(String add_price) {
    this.add_price = add_price;
  }
  public String getNight_price() {
    return night_price;
  }
  public void setNight_price(String night_price) {
    this.night_price = night_price;
  }
  public String getOverflow_price() {
    return overflow_price;
  }
  public void setOverflow_price(String overflow_price) {
    this.overflow_price = overflow_price;
  }

  public String getMultiple_address_price() {
    return multiple_address_price;
  }

  public void setMultiple_address_price(String multiple_address_price) {
    this.multiple_address_price = multiple_address_price;
  }

  public String getCross_river_price() {
    return cross_river_price;
  }

  public void setCross_river_price(String cross_river_price) {
    this.cross_river_price = cross_river_price;
  }

  public void setCoupon_id(String coupon_id) {
    this.coupon_id = coupon_id;
  }

  public void setReceiver_addr_list(ArrayList<ReceiverResp> receiver_addr_list) {
    this.receiver_addr_list = receiver_addr_list;
  }

  public void setOrder_amount(String order_amount) {
    this.order_amount = order_amount;
  }

  public ArrayList<ReceiverResp> getReceiver_addr_list() {
    return receiver_addr_list;
  }

  public ArrayList<PriceListResponse> getPrice_list() {
    return price_list;
  }

  public void setPrice_list(ArrayList<PriceListResponse> price_list) {
    this.price_list = price_list;
  }

  public String getBalance() {
    return balance;
  }

  public void setBalance(String balance) {
    this.balance = balance;
  }

  public String getDistance() {
    return distance;
  }

  public void setDistance(String distance) {
    this.distance = distance;
  }

  public String getPay_price() {
    return pay_price;
  }

  public void setPay_price(String pay_price) {
    this.pay_price = pay_price;
  }
}
