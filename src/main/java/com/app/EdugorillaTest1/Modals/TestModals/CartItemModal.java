/*
 * Plain holder for one cart entry: an id, a title and url, two whole-number prices and a day
 * count, each read and written through a getter and setter with no validation.
 */
package com.app.EdugorillaTest1.Modals.TestModals;

public class CartItemModal {

    private int id;
    private String title;
    private String url;
    /**
     * price_final and price_strike are ints, so fractional amounts cannot be held; both stay 0
     * until set, as do id and days.
     */
    private int price_final;
    private int price_strike;
    private int days;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPrice_final() {
        return price_final;
    }

    public void setPrice_final(int price_final) {
        this.price_final = price_final;
    }

    public int getPrice_strike() {
        return price_strike;
    }

    public void setPrice_strike(int price_strike) {
        this.price_strike = price_strike;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
