/*
 * Record whose id, cost and status are ints and whose other fields are text. Status is a bare int
 * whose meanings are not defined here, and time is kept as an unparsed string.
 */
package com.app.EdugorillaTest1.Modals;

public class OfflineItemModel {

    private int id;
    private String type_pay;
    private String name;
    private String tax_id;
    /**
     * Whole units only, so 99.50 must be rounded before setCost; the default 0 looks the same as a
     * real zero cost.
     */
    private int cost;
    private int status;
    private String time;

    public void setId(int id) {
        this.id = id;
    }

    public void setType_pay(String type_pay) {
        this.type_pay = type_pay;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTax_id() {
        return tax_id;
    }

    public void setTax_id(String tax_id) {
        this.tax_id = tax_id;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
