/*
 * Invoice application on top of the member request. It holds mailing details (addressee, phone,
 * zip code, address), a payment id, an invoice price, a receive id, and the invoice title and
 * code. Only the default constructor exists, so every field is filled through setters and stays
 * null if skipped. All nine values are strings, including the price and zip code, so this class
 * does no number formatting or checking.
 */
package com.ixrano.user.model.request;

public class InvoiceRequest extends MemberRequest{

    private String addressee;
    private String addressee_phone;
    private String zip_code;
    private String consignee_address;
    private String payment_id;
    /**
     * Kept as text, so the caller's exact text, such as 12.50, is kept without rounding.
     */
    private String invoice_price;
    private String receive_id;
    private String invoice_title;
    /**
     * Separate from invoice_title. Both are free strings with no length check here.
     */
    private String invoice_code;

    public String getAddressee() {
        return addressee;
    }

    public String getAddressee_phone() {
        return addressee_phone;
    }

    public String getConsignee_address() {
        return consignee_address;
    }

    public String getInvoice_code() {
        return invoice_code;
    }

    public String getInvoice_price() {
        return invoice_price;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public String getReceive_id() {
        return receive_id;
    }

    public String getZip_code() {
        return zip_code;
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

    public void setInvoice_code(String invoice_code) {
        this.invoice_code = invoice_code;
    }

    public void setInvoice_price(String invoice_price) {
        this.invoice_price = invoice_price;
    }

    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public void setReceive_id(String receive_id) {
        this.receive_id = receive_id;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }
}
