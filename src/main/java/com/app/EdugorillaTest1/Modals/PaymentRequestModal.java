/*
 * Holds one payment request as flat fields, all set and read through plain accessors with no
 * checks. An unset String stays null and an unset amount stays 0.0. It is Serializable, so a
 * filled request can be serialized as one object.
 */
package com.app.EdugorillaTest1.Modals;

import java.io.Serializable;

public class PaymentRequestModal implements Serializable {

    private String key;
    private String txnid;
    /**
     * amount is a double, so a decimal such as 0.1 is held in binary floating point and may not be
     * exact. String.valueOf of 499 gives "499.0", with a trailing .0.
     */
    private double amount;
    private String product_info;
    private String firstname;
    private String email;
    private String phone;
    private String surl;
    private String furl;
    /**
     * hash is stored exactly as given. Nothing here computes it from the other fields, and
     * changing another field afterwards leaves the stored hash unchanged.
     */
    private String hash;
    private String service_provider;
    private String payu_gateway_url;

    public void setKey(String key) {
        this.key = key;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setProduct_info(String product_info) {
        this.product_info = product_info;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSurl(String surl) {
        this.surl = surl;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setService_provider(String service_provider) {
        this.service_provider = service_provider;
    }

    public void setPayu_gateway_url(String payu_gateway_url) {
        this.payu_gateway_url = payu_gateway_url;
    }

    public String getKey() {
        return key;
    }

    public String getTxnid() {
        return txnid;
    }

    public double getAmount() {
        return amount;
    }

    public String getProduct_info() {
        return product_info;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getSurl() {
        return surl;
    }

    public String getFurl() {
        return furl;
    }

    public String getHash() {
        return hash;
    }

    public String getService_provider() {
        return service_provider;
    }

    public String getPayu_gateway_url() {
        return payu_gateway_url;
    }
}
