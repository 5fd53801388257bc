/*
 * Holds one page of InviteItem rows with total and pages counts; both counts are set independently
 * of the list, so the list size need not equal total.
 */
package com.ixrano.user.model.response;

import java.io.Serializable;
import java.util.List;

public class InviteResponse implements Serializable {

  private List<InviteItem> list;
  private int total;
  private int pages;

  public List<InviteItem> getList() {
    return list;
  }

  public int getTotal() {
    return total;
  }

  public int getPages() {
    return pages;
  }

  public void setList(List<InviteItem> list) {
    this.list = list;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public void setPages(int pages) {
    this.pages = pages;
  }

}
