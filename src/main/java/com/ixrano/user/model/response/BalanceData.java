/*
 * Holds one page of BalanceInfo records together with the pages and total counts and a
 * spend_amount kept as text; the counts are stored independently of the list.
 */
package com.ixrano.user.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Has no explicit serialVersionUID, so Java serialization derives one from the class layout and
 * any field change alters it.
 */
public class BalanceData implements Serializable {
  private List<BalanceInfo> list;
  private int pages;
  private String spend_amount;
  private int total;

  public List<BalanceInfo> getList() {
    return list;
  }

  public int getPages() {
    return pages;
  }

  public String getSpend_amount() {
    return spend_amount;
  }

  public int getTotal() {
    return total;
  }

  public void setList(List<BalanceInfo> list) {
    this.list = list;
  }

  public void setPages(int pages) {
    this.pages = pages;
  }

  public void setSpend_amount(String spend_amount) {
    this.spend_amount = spend_amount;
  }

  public void setTotal(int total) {
    this.total = total;
  }

}
