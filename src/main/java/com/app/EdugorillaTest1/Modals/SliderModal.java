/*
 * One slider entry made of a package id, an offer type, a target url, a coupon code and an image
 * url, each a plain field with a getter and setter. It shares these field names with
 * Offer_Pack_Details. It keeps package_id as an int where that class uses a String, and unlike
 * that class it is not Serializable.
 */
package com.app.EdugorillaTest1.Modals;

public class SliderModal {

    private int package_id;
    private int offer_type;
    private String target_url;
    private String coupan_code;
    private String image_url;

    public int getPackage_id() {
        return package_id;
    }

    public void setPackage_id(int package_id) {
        this.package_id = package_id;
    }

    public int getOffer_type() {
        return offer_type;
    }

    public void setOffer_type(int offer_type) {
        this.offer_type = offer_type;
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

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
