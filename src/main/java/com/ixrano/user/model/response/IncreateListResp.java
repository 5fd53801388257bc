/*
 * Pairs a total count with an ArrayList of IncreatePriceResp items; total is stored separately, so
 * it need not match the list size.
 */
package com.ixrano.user.model.response;

import java.util.ArrayList;

public class IncreateListResp {

  private int total;

  private ArrayList<IncreatePriceResp> list;

  public int getTotal() {
    return total;
  }

  public ArrayList<IncreatePriceResp> getList() {
    return list;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public void setList(ArrayList<IncreatePriceResp> list) {
    this.list = list;
  }

}
