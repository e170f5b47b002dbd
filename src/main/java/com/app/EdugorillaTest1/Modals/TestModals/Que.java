/*
 * One question's content: its text, its options and an fname string. Options are addressed by list
 * index, so the first one is index 0; the list is stored by reference, so later edits to it show
 * here too.
 */
package com.app.EdugorillaTest1.Modals.TestModals;

import java.io.Serializable;
import java.util.ArrayList;

public class Que implements Serializable {

    private String q_string;
    private ArrayList<String> q_options;
    private String fname;

    public String getQ_string() {
        return q_string;
    }

    public void setQ_string(String q_string) {
        this.q_string = q_string;
    }

    public ArrayList<String> getQ_options() {
        return q_options;
    }

    public void setQ_options(ArrayList<String> q_options) {
        this.q_options = q_options;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }
}
