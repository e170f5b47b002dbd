package com.app.EdugorillaTest1.Modals;

public class L2 {

    private String name;
    private String url;
    private int id;

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setId(int id) {
        this.id = id;
    }
}
