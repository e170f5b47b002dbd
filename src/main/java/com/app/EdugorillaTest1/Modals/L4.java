/*
 * Describes a named item with a nested list of L5 string rows and an expand flag, read from JSON
 * and Serializable so it can be written to a Java object stream.
 */
package com.app.EdugorillaTest1.Modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class L4 implements Serializable {
    /**
     * Starts as false, and Gson overrides it only when the JSON holds isExpand.
     */
    @SerializedName("isExpand")
    @Expose
    private Boolean isExpand = false;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("L5")
    @Expose
    private ArrayList<ArrayList<String>> l5 = null;

    public Boolean getExpand() {
        return isExpand;
    }

    public void setExpand(Boolean expand) {
        isExpand = expand;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ArrayList<String>> getL5(){
        return l5;
    }

    public void setL5(ArrayList<ArrayList<String>> l5){
        this.l5 = l5;
    }

}
