/*
 * Holds one invoice record as plain String properties: mailing recipient, phone and address,
 * invoice identifiers, title, address, price, mailing text and creation time. There is no explicit
 * constructor, so the implicit no-arg one leaves all eleven fields null until their setters run.
 * Getters hand back whatever was last set, with no checking or conversion.
 */
package com.ixrano.user.model.response;

import java.io.Serializable;

/**
 * Every field is a String, so Java serialization can write an instance without any extra handling
 * for field types.
 */
public class InvoiceListResponse implements Serializable {
    private String addressee;
    private String addressee_phone;
    private String consignee_address;
    /**
     * The creation time is kept as unparsed text, and no date format is enforced here.
     */
    private String create_time;
    private String invoice_addr;
    private String invoice_code;
    /**
     * The price is text, so totals or comparisons need the caller to parse it first; a null or
     * non-numeric value fails at that parse, not inside this class.
     */
    private String invoice_price;
    private String invoice_sn;
    private String invoice_title;
    private String mailing_content;
    private String mailing_title;

    public String getAddressee() {
        return this.addressee;
    }

    public String getAddressee_phone() {
        return this.addressee_phone;
    }

    public String getConsignee_address() {
        return this.consignee_address;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public String getInvoice_addr() {
        return this.invoice_addr;
    }

    public String getInvoice_code() {
        return this.invoice_code;
    }

    public String getInvoice_price() {
        return this.invoice_price;
    }

    public String getInvoice_sn() {
        return this.invoice_sn;
    }

    public String getInvoice_title() {
        return this.invoice_title;
    }

    public String getMailing_content() {
        return this.mailing_content;
    }

    public String getMailing_title() {
        return this.mailing_title;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public void setAddressee_phone(String addressee_phone) {
        this.addressee_phone = addressee_phone;
    }

    public void setConsignee_address(String consignee_address) {
        this.consignee_address = consignee_address;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setInvoice_addr(String invoice_addr) {
        this.invoice_addr = invoice_addr;
    }

    public void setInvoice_code(String invoice_code) {
        this.invoice_code = invoice_code;
    }

    public void setInvoice_price(String invoice_price) {
        this.invoice_price = invoice_price;
    }

    public void setInvoice_sn(String invoice_sn) {
        this.invoice_sn = invoice_sn;
    }

    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }

    public void setMailing_content(String mailing_content) {
        this.mailing_content = mailing_content;
    }

    public void setMailing_title(String mailing_title) {
        this.mailing_title = mailing_title;
    }
}
