/*
 * Groups one section's answers for submission: Gson writes sec_id and a sec_data array of SecData
 * entries. PostAnswer holds a list of these objects.
 */
package com.app.EdugorillaTest1.Modals.PostAnswer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserInput {

    @SerializedName("sec_id")
    @Expose
    private String secId;

    @SerializedName("sec_data")
    @Expose
    private ArrayList<SecData> secData;

    public void setSecId(String secId) {
        this.secId = secId;
    }

    public void setSecData(ArrayList<SecData> secData) {
        this.secData = secData;
    }
}
