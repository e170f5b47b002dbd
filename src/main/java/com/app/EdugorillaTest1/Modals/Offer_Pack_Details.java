/*
 * Describes one offer package through ids, links, an image, price and duration strings, a coupon
 * code and an int offer type. url, days, original_price and discount_price have setters only, so
 * this class never returns them. Prices and days are kept as strings and are not parsed here.
 * Being Serializable, a whole offer can be serialized as one object.
 */
package com.app.EdugorillaTest1.Modals;

import java.io.Serializable;

public class Offer_Pack_Details implements Serializable {

    /**
     * package_id is a String here, while SliderModal keeps a field of the same name as an int, so
     * moving values between the two needs a conversion.
     */
    private String package_id;
    private String url;
    private String image_url;
    private String days;
    private String original_price;
    private String discount_price;
    private String target_url;
    private String coupan_code;
    private int offer_type;

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getTarget_url() {
        return target_url;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    public String getCoupan_code() {
        return coupan_code;
    }

    public void setCoupan_code(String coupan_code) {
        this.coupan_code = coupan_code;
    }

    public int getOffer_type() {
        return offer_type;
    }

    public void setOffer_type(int offer_type) {
        this.offer_type = offer_type;
    }
}
