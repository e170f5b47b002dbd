/*
 * One question's entry in the submitted answers, written by Gson under the keys qid, qtmpl,
 * lang_code, q_state, ques_timer and ans_arr. The qid, qtmpl and lang_code fields match those of
 * SingleQuestion in name and type.
 */
package com.app.EdugorillaTest1.Modals.PostAnswer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SecData {

    @SerializedName("qid")
    @Expose
    private String qid;

    @SerializedName("qtmpl")
    @Expose
    private int qtmpl;

    @SerializedName("lang_code")
    @Expose
    private String langCode;

    @SerializedName("q_state")
    @Expose
    private int qState;

    @SerializedName("ques_timer")
    @Expose
    private double ques_timer;

    /**
     * ansArr is typed ArrayList<Object>, so Gson serializes each element by its runtime type, and
     * strings and numbers can be mixed in ans_arr.
     */
    @SerializedName("ans_arr")
    @Expose
    private ArrayList<Object> ansArr;

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setQtmpl(int qtmpl) {
        this.qtmpl = qtmpl;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public void setQState(int qState) {
        this.qState = qState;
    }

    public void setQues_timer(double ques_timer) {
        this.ques_timer = ques_timer;
    }

    public void setAnsArr(ArrayList<Object> ansArr) {
        this.ansArr = ansArr;
    }
}
