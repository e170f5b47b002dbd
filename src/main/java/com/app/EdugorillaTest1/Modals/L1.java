/*
 * A name and url pair that Gson reads from JSON. The fields are package-private, so subclasses in
 * this package can assign them directly.
 */
package com.app.EdugorillaTest1.Modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class L1 {

    @SerializedName("name")
    @Expose
    String name;

    @SerializedName("url")
    @Expose
    String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
