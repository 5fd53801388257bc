/*
 * Flat record of one balance entry in which every field is a String with a plain getter and
 * setter, so amounts, ids and times arrive as text and any numeric or date handling is left to the
 * caller.
 */
package com.ixrano.user.model.response;

import java.io.Serializable;

public class BalanceInfo implements Serializable {

  /**
   * A fixed serialization version means adding a field keeps earlier serialized instances
   * readable, while removing a field or changing its type is still an incompatible change.
   */
  private static final long serialVersionUID = 1L;

  private String amount;

  private String balance;
  private String balance_id;
  private String balance_type;
  private String balance_type_title;
  private String create_time;
  /**
   * Package-private, unlike its neighbours, so classes in this package can read or write it
   * directly without going through the accessors.
   */
  String related_sn;
  private String show_time;
  private String status;
  private String status_title;

  public String getAmount() {
    return amount;
  }

  public String getBalance() {
    return balance;
  }

  public String getBalance_id() {
    return balance_id;
  }

  public String getBalance_type() {
    return balance_type;
  }

  public String getBalance_type_title() {
    return balance_type_title;
  }

  public String getCreate_time() {
    return create_time;
  }

  public String getRelated_sn() {
    return related_sn;
  }

  public String getShow_time() {
    return show_time;
  }

  public String getStatus() {
    return status;
  }

  public String getStatus_title() {
    return status_title;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public void setBalance(String balance) {
    this.balance = balance;
  }

  public void setBalance_id(String balance_id) {
    this.balance_id = balance_id;
  }

  public void setBalance_type(String balance_type) {
    this.balance_type = balance_type;
  }

  public void setBalance_type_title(String balance_type_title) {
    this.balance_type_title = balance_type_title;
  }

  public void setCreate_time(String create_time) {
    this.create_time = create_time;
  }

  public void setRelated_sn(String related_sn) {
    this.related_sn = related_sn;
  }

  public void setShow_time(String show_time) {
    this.show_time = show_time;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setStatus_title(String status_title) {
    this.status_title = status_title;
  }

}
