/*
 * Plain holder for one purchase: name, validity text, transaction id, remaining time, purchase
 * date and numeric id. It also has two flags that start with isValid true and idOpen false.
 */
package com.app.EdugorillaTest1.Modals.TestModals;

public class BoughtModal {
    private String name,validity,TxnId,RemainingTime,purchaseDate;
    private int id;
    /**
     * With these defaults, a fresh object counts as valid and not open until a setter changes it.
     * All the string fields stay null until they are set.
     */
    private boolean isValid=true,idOpen=false;

    public boolean isIdOpen() {
        return idOpen;
    }

    public void setIdOpen(boolean idOpen) {
        this.idOpen = idOpen;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getRemainingTime() {
        return RemainingTime;
    }

    public void setRemainingTime(String remainingTime) {
        RemainingTime = remainingTime;
    }

    public String getTxnId() {
        return TxnId;
    }

    public void setTxnId(String txnId) {
        TxnId = txnId;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
