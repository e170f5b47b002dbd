/*
 * Gson reads a JSON object whose L3 key holds an array into a list of L3 entries, each made of an
 * id, a name and a url.
 */
package com.app.EdugorillaTest1.Modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class L3Obj {

    @SerializedName("L3")
    @Expose
    private List<L3> l3 = null;

    public List<L3> getL3() {
        return l3;
    }

    public static class L3 {

        @SerializedName("id")
        @Expose
        private int id;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("url")
        @Expose
        private String url;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
