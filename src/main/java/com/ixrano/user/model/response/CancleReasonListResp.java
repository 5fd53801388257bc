/*
 * Holds one reason entry as a remark_type code and a display title, both Strings with plain
 * accessors.
 */
package com.ixrano.user.model.response;

public class CancleReasonListResp {

  private String remark_type;
  private String title;

  public String getRemark_type() {
    return remark_type;
  }

  public String getTitle() {
    return title;
  }

  public void setRemark_type(String remark_type) {
    this.remark_type = remark_type;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
