/*
 * Holds one order's summary: sender and receiver contacts and addresses, receiver coordinates, a
 * list of further receiver addresses, status code and title, create and finish times, pickup
 * image, and flags for comment and payment. The fields have no access modifier, so classes in the
 * same package can read and write them directly without going through the accessors, while code in
 * other packages must use the getters and setters. Every value is stored as given; nothing is
 * validated or derived.
 */
package com.ixrano.user.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * The class is Serializable, so when it is written with Java serialization, every element in
 * receiver_addr_list must also be serializable, or the write fails with NotSerializableException.
 */
public class OrderComment implements Serializable {
    String create_time;
    String finish_time;
    String finished_hour;
    /**
     * is_comment_title is a String, while is_need_comment and is_need_pay are ints, so the two
     * kinds of flag default differently: null versus 0.
     */
    String is_comment_title;
    /**
     * is_multiple_address is also text, not a boolean, and this class does not tie it to the size
     * of receiver_addr_list.
     */
    String is_multiple_address;
    int is_need_comment;
    int is_need_pay;
    String order_id;
    String order_status;
    String order_status_title;
    String pickup_image;
    String receiver;
    String receiver_addr;
    /**
     * The coordinates are Strings, so any distance or map calculation must parse them and handle
     * null or malformed text first.
     */
    String receiver_addr_latitude;
    /**
     * The getter returns this same list, not a copy, so edits made by a caller change this object.
     */
    List<ReceiverAddrList> receiver_addr_list;
    String receiver_addr_longitude;
    String receiver_addr_number;
    String receiver_phone;
    String sender;
    String sender_addr;
    String sender_addr_number;
    String sender_phone;

    public String getCreate_time() {
        return this.create_time;
    }

    public String getFinish_time() {
        return this.finish_time;
    }

    public String getFinished_hour() {
        return this.finished_hour;
    }

    public String getIs_comment_title() {
        return this.is_comment_title;
    }

    public String getIs_multiple_address() {
        return this.is_multiple_address;
    }

    public int getIs_need_comment() {
        return this.is_need_comment;
    }

    public int getIs_need_pay() {
        return this.is_need_pay;
    }

    public String getOrder_id() {
        return this.order_id;
    }

    public String getOrder_status() {
        return this.order_status;
    }

    public String getOrder_status_title() {
        return this.order_status_title;
    }

    public String getPickup_image() {
        return this.pickup_image;
    }

    public String getReceiver() {
        return this.receiver;
    }

    public String getReceiver_addr() {
        return this.receiver_addr;
    }

    public String getReceiver_addr_latitude() {
        return this.receiver_addr_latitude;
    }

    public List<ReceiverAddrList> getReceiver_addr_list() {
        return this.receiver_addr_list;
    }

    public String getReceiver_addr_longitude() {
        return this.receiver_addr_longitude;
    }

    public String getReceiver_addr_number() {
        return this.receiver_addr_number;
    }

    public String getReceiver_phone() {
        return this.receiver_phone;
    }

    public String getSender() {
        return this.sender;
    }

    public String getSender_addr() {
        return this.sender_addr;
    }

    public String getSender_addr_number() {
        return this.sender_addr_number;
    }

    public String getSender_phone() {
        return this.sender_phone;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public void setFinished_hour(String finished_hour) {
        this.finished_hour = finished_hour;
    }

    public void setIs_comment_title(String is_comment_title) {
        this.is_comment_title = is_comment_title;
    }

    public void setIs_multiple_address(String is_multiple_address) {
        this.is_multiple_address = is_multiple_address;
    }

    public void setIs_need_comment(int is_need_comment) {
        this.is_need_comment = is_need_comment;
    }

    public void setIs_need_pay(int is_need_pay) {
        this.is_need_pay = is_need_pay;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setOrder_status_title(String order_status_title) {
        this.order_status_title = order_status_title;
    }

    public void setPickup_image(String pickup_image) {
        this.pickup_image = pickup_image;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setReceiver_addr(String receiver_addr) {
        this.receiver_addr = receiver_addr;
    }

    public void setReceiver_addr_latitude(String receiver_addr_latitude) {
        this.receiver_addr_latitude = receiver_addr_latitude;
    }

    /**
     * Stores the caller's list reference as is; a null argument leaves the list null, so readers
     * must check before iterating.
     */
    public void setReceiver_addr_list(List<ReceiverAddrList> receiver_addr_list) {
        this.receiver_addr_list = receiver_addr_list;
    }

    public void setReceiver_addr_longitude(String receiver_addr_longitude) {
        this.receiver_addr_longitude = receiver_addr_longitude;
    }

    public void setReceiver_addr_number(String receiver_addr_number) {
        this.receiver_addr_number = receiver_addr_number;
    }

    public void setReceiver_phone(String receiver_phone) {
        this.receiver_phone = receiver_phone;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSender_addr(String sender_addr) {
        this.sender_addr = sender_addr;
    }

    public void setSender_addr_number(String sender_addr_number) {
        this.sender_addr_number = sender_addr_number;
    }

    public void setSender_phone(String sender_phone) {
        this.sender_phone = sender_phone;
    }
}
