/*
 * Holds a member_id, member_phone and member_session as three independent Strings; the setters
 * accept any value, including null, and nothing links the three fields together.
 */
package com.ixrano.user.model.response;

public class IntegralModel {

  private String member_id;
  private String member_phone;
  private String member_session;

  public String getMember_id() {
    return member_id;
  }

  public String getMember_phone() {
    return member_phone;
  }

  public String getMember_session() {
    return member_session;
  }

  public void setMember_id(String member_id) {
    this.member_id = member_id;
  }

  public void setMember_phone(String member_phone) {
    this.member_phone = member_phone;
  }

  public void setMember_session(String member_session) {
    this.member_session = member_session;
  }

}
