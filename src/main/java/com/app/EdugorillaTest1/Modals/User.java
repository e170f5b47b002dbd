/*
 * Gson fills level from the JSON key "level"; only a getter exists.
 */
package com.app.EdugorillaTest1.Modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("level")
    @Expose
    private String level;

    public String getLevel() {
        return level;
    }
}
