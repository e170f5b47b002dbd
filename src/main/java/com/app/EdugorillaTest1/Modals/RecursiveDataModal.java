package com.app.EdugorillaTest1.Modals;

import java.io.Serializable;
import java.util.ArrayList;

/* One node of the exam catalogue shown by RecursiveActivity: a name, the node's url ("/seg/<id>") and its sub-nodes */
public class RecursiveDataModal implements Serializable {
    private String name;
    private String url;
    private ArrayList<RecursiveDataModal> list = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<RecursiveDataModal> getList() {
        return list;
    }

    public void setList(ArrayList<RecursiveDataModal> list) {
        this.list = list;
    }
}
