/*
 * Serializable description of one plan: its url and meta_url, a length in days, a normal and a
 * discount price, and a selected flag, each set and read through plain accessors without
 * validation.
 */
package com.app.EdugorillaTest1.Modals.TestModals;

import java.io.Serializable;

public class PlansModal implements Serializable {

    private String url;
    private String meta_url;
    private int days;
    /**
     * Both prices are ints, 0 when never set.
     */
    private int price_normal;
    private int price_discount;
    /**
     * Starts false and changes only through setSelected, since nothing else in this class writes
     * it.
     */
    private boolean selected;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMeta_url() {
        return meta_url;
    }

    public void setMeta_url(String meta_url) {
        this.meta_url = meta_url;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getPrice_normal() {
        return price_normal;
    }

    public void setPrice_normal(int price_normal) {
        this.price_normal = price_normal;
    }

    public int getPrice_discount() {
        return price_discount;
    }

    public void setPrice_discount(int price_discount) {
        this.price_discount = price_discount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
