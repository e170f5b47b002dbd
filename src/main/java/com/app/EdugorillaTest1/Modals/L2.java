package com.app.EdugorillaTest1.Modals;

// An exam of an L1 category ([name, "/l2/<id>", id] in ecatalog/L2): listed like an L1 entry (L1Adapter)
public class L2 extends L1 {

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
