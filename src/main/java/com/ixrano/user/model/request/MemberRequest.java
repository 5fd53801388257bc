/*
 * Base request body that stamps each call with the member id and session, a city id and two
 * creation timestamps. The no-argument constructor reads the id and session from preferences and
 * the city from the App singleton. Subclasses calling super() therefore capture whatever is stored
 * at the moment of construction, and later login changes are not picked up.
 */
package com.ixrano.user.model.request;

import com.ixrano.user.common.App;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.PreferenceUtil;

import java.io.Serializable;

/**
 * @description: 请求参数实体
 */
public class MemberRequest implements Serializable {

  protected String member_id;
  protected String member_session;
  private String time;
  private String city_id;// 城市id
  private long systemTime;// 系统时间

  public MemberRequest() {
    this(PreferenceUtil.getString("UESRID"),
            PreferenceUtil.getString("USERSESSION"),
            App.getInstance().getCityId());
  }

  public MemberRequest(String memberId, String session, String cityId) {
    this.member_id = memberId;
    this.member_session = session;
    // time and systemTime each read the clock separately, so they can differ by a millisecond;
    // time holds the decimal text of its reading.
    this.time = System.currentTimeMillis() + "";
    // A blank city id, as StringUtil.isBlank judges it, is replaced with "1".
    this.city_id =
            StringUtil.isBlank(cityId) ? "1" : cityId;
    this.systemTime = System.currentTimeMillis();
  }

  public String getMember_id() {
    return member_id;
  }

  public String getMember_session() {
    return member_session;
  }

  public void setMember_id(String member_id) {
    this.member_id = member_id;
  }

  public void setMember_session(String member_session) {
    this.member_session = member_session;
  }
}
