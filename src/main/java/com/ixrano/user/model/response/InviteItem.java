/*
 * Holds one invite row with create_time, invite_time and invitees_phone as plain Strings; the
 * times stay unparsed text, so any date ordering or comparison needs parsing by the caller.
 */
package com.ixrano.user.model.response;

import java.io.Serializable;

public class InviteItem implements Serializable {

  private String create_time;
  private String invite_time;
  private String invitees_phone;

  public String getCreate_time() {
    return create_time;
  }

  public String getInvite_time() {
    return invite_time;
  }

  public String getInvitees_phone() {
    return invitees_phone;
  }

  public void setCreate_time(String create_time) {
    this.create_time = create_time;
  }

  public void setInvite_time(String invite_time) {
    this.invite_time = invite_time;
  }

  public void setInvitees_phone(String invitees_phone) {
    this.invitees_phone = invitees_phone;
  }

}
