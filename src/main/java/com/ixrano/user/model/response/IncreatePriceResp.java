/*
 * Describes one extra-price option with an id, a name, a price label, a price value and an
 * is_enabled flag, all Strings.
 */
package com.ixrano.user.model.response;

public class IncreatePriceResp {

  private String increate_id;
  private String increate_name;
  private String increate_price_name;
  /**
   * Also text, so summing prices requires parsing each one first.
   */
  private String increate_price;
  /**
   * Kept as text rather than a boolean, so callers compare its string value, and a null means it
   * was never set.
   */
  private String is_enabled;

  public String getIncreate_id() {
    return increate_id;
  }

  public String getIncreate_name() {
    return increate_name;
  }

  public String getIncreate_price_name() {
    return increate_price_name;
  }

  public String getIncreate_price() {
    return increate_price;
  }

  public String getIs_enabled() {
    return is_enabled;
  }

  public void setIncreate_id(String increate_id) {
    this.increate_id = increate_id;
  }

  public void setIncreate_name(String increate_name) {
    this.increate_name = increate_name;
  }

  public void setIncreate_price_name(String increate_price_name) {
    this.increate_price_name = increate_price_name;
  }

  public void setIncreate_price(String increate_price) {
    this.increate_price = increate_price;
  }

  public void setIs_enabled(String is_enabled) {
    this.is_enabled = is_enabled;
  }

}
