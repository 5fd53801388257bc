/*
 * Describes a member's profile and account figures (balances, invite data, invoice total, enabled
 * flag, personal details and app version), mostly as String properties. An instance can be created
 * empty and filled through setters, or built in one step by the sixteen-argument constructor.
 * toString renders those same sixteen values in constructor order.
 */
package com.ixrano.user.model.response;

import java.io.Serializable;

public class MemberResponse implements Serializable {
    private String app_version;
    /**
     * The three balance fields are text, so any arithmetic between balance, frozen_balance and
     * valid_balance needs parsing by the caller; this class does not relate them to each other.
     */
    private String balance;
    private String birthday;
    private String frozen_balance;
    private String head_image;
    /**
     * integral is the one field the full constructor does not take; it stays null unless
     * setIntegral is called, and toString never prints it.
     */
    private String integral;
    private String invite_code;
    private String invite_total;
    private String invoice_total;
    /**
     * is_enabled is the only primitive field, so an instance made with the no-arg constructor
     * reports 0 here rather than null.
     */
    private int is_enabled;
    private String job;
    private String member_id;
    private String member_name;
    private String member_phone;
    private String nickname;
    private String sex;
    private String valid_balance;

    /**
     * Leaves every String field null and is_enabled at 0.
     */
    public MemberResponse() {
    }

    /**
     * Parameters follow a different order from the field declarations: member_id, name and phone,
     * then balance, frozen and valid balance, and so on. Fifteen of the sixteen parameters are
     * Strings, so two values passed in swapped places still compile, and callers must match this
     * order exactly.
     */
    public MemberResponse(String member_id, String member_name, String member_phone, String balance, String frozen_balance, String valid_balance, String invite_code, String invite_total, String nickname, int is_enabled, String invoice_total, String head_image, String sex, String birthday, String job, String app_version) {
        this.member_id = member_id;
        this.member_name = member_name;
        this.member_phone = member_phone;
        this.balance = balance;
        this.frozen_balance = frozen_balance;
        this.valid_balance = valid_balance;
        this.invite_code = invite_code;
        this.invite_total = invite_total;
        this.nickname = nickname;
        this.is_enabled = is_enabled;
        this.invoice_total = invoice_total;
        this.head_image = head_image;
        this.sex = sex;
        this.birthday = birthday;
        this.job = job;
        this.app_version = app_version;
    }

    public String getApp_version() {
        return this.app_version;
    }

    public String getBalance() {
        return this.balance;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public String getFrozen_balance() {
        return this.frozen_balance;
    }

    public String getHead_image() {
        return this.head_image;
    }

    /**
     * Returns null for an instance built by either constructor until setIntegral runs.
     */
    public String getIntegral() {
        return this.integral;
    }

    public String getInvite_code() {
        return this.invite_code;
    }

    public String getInvite_total() {
        return this.invite_total;
    }

    public String getInvoice_total() {
        return this.invoice_total;
    }

    public int getIs_enabled() {
        return this.is_enabled;
    }

    public String getJob() {
        return this.job;
    }

    public String getMember_id() {
        return this.member_id;
    }

    public String getMember_name() {
        return this.member_name;
    }

    public String getMember_phone() {
        return this.member_phone;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getSex() {
        return this.sex;
    }

    public String getValid_balance() {
        return this.valid_balance;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setFrozen_balance(String frozen_balance) {
        this.frozen_balance = frozen_balance;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setInvite_total(String invite_total) {
        this.invite_total = invite_total;
    }

    public void setInvoice_total(String invoice_total) {
        this.invoice_total = invoice_total;
    }

    public void setIs_enabled(int is_enabled) {
        this.is_enabled = is_enabled;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public void setMember_phone(String member_phone) {
        this.member_phone = member_phone;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setValid_balance(String valid_balance) {
        this.valid_balance = valid_balance;
    }

    /**
     * Builds the text by plain concatenation, so a null field shows as the word null inside
     * quotes, e.g. nickname='null'. is_enabled is printed without quotes, e.g. is_enabled=1.
     */
    public String toString() {
        return "MemberResponse{member_id='" + this.member_id + '\'' + ", member_name='" + this.member_name + '\'' + ", member_phone='" + this.member_phone + '\'' + ", balance='" + this.balance + '\'' + ", frozen_balance='" + this.frozen_balance + '\'' + ", valid_balance='" + this.valid_balance + '\'' + ", invite_code='" + this.invite_code + '\'' + ", invite_total='" + this.invite_total + '\'' + ", nickname='" + this.nickname + '\'' + ", is_enabled=" + this.is_enabled + ", invoice_total='" + this.invoice_total + '\'' + ", head_image='" + this.head_image + '\'' + ", sex='" + this.sex + '\'' + ", birthday='" + this.birthday + '\'' + ", job='" + this.job + '\'' + ", app_version='" + this.app_version + '\'' + '}';
    }
}
