/*
 * Top level of the answer submission body: Gson writes test_id, eg_user, default_language,
 * test_time and user_input from these fields. Only setters exist, so the object is built in code
 * and read back only through serialization. user_input nests UserInput entries keyed by section
 * id, and each of those holds SecData entries.
 */
package com.app.EdugorillaTest1.Modals.PostAnswer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PostAnswer {

    @SerializedName("test_id")
    @Expose
    private int testId;

    @SerializedName("eg_user")
    @Expose
    private String egUser;

    @SerializedName("default_language")
    @Expose
    private String defaultLanguage;

    @SerializedName("test_time")
    @Expose
    private double testTime;

    @SerializedName("user_input")
    @Expose
    private ArrayList<UserInput> userInput;

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public void setEgUser(String egUser) {
        this.egUser = egUser;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    public void setTestTime(double testTime) {
        this.testTime = testTime;
    }

    public void setUserInput(ArrayList<UserInput> userInput) {
        this.userInput = userInput;
    }
}
