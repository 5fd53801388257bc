/*
 * Holds one weight step and its weight_money value, both as Strings, so any numeric comparison or
 * sum needs parsing by the caller.
 */
package com.ixrano.user.model.response;

public class ContinuationFeeResp {

  private String weight;
  private String weight_money;

  public String getWeight() {
    return weight;
  }

  public String getWeight_money() {
    return weight_money;
  }

  public void setWeight(String weight) {
    this.weight = weight;
  }

  public void setWeight_money(String weight_money) {
    this.weight_money = weight_money;
  }
}
