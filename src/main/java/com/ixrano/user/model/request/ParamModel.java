/*
 * Lighter credential holder than MemberRequest, with only a member id and session and no city or
 * timestamps. The no-argument constructor reads both from preferences under the same keys
 * MemberRequest uses, so both classes capture the same stored values at construction.
 */
package com.ixrano.user.model.request;

import com.ixrano.user.util.PreferenceUtil;

import java.io.Serializable;

public class ParamModel implements Serializable{

    protected String member_id;
    protected String member_session;

    public ParamModel() {
        this(PreferenceUtil.getString("UESRID"), PreferenceUtil.getString("USERSESSION"));
    }

    public ParamModel(String memberId, String session) {
        this.member_id = memberId;
        this.member_session = session;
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
