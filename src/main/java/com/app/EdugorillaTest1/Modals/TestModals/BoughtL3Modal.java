/*
 * Holds a name, a url string and an int test value for one entry; nothing here checks or links
 * them, and test stays 0 until set.
 */
package com.app.EdugorillaTest1.Modals.TestModals;

public class BoughtL3Modal {

    private String name;
    private String url;
    private int test;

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

    public int getTest() {
        return test;
    }

    public void setTest(int test) {
        this.test = test;
    }
}
