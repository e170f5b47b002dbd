/*
 * One question of a section: its marks, ids, template number, sort position and order_sign
 * integers. It also holds a QuestionDetail that maps each language key to that language's text and
 * options. AllTestDataParser fills everything except sort_idx.
 */
package com.app.EdugorillaTest1.Modals.TestModals;

import java.io.Serializable;
import java.util.ArrayList;

public class Question implements Serializable {

    /**
     * Marks are kept as the strings read from "max_marks" and "neg_marks", so callers must parse
     * them before doing arithmetic. fid stays null when the JSON has no "fid" key.
     */
    private String max_marks, neg_marks, fid,qid;

    private QuestionDetail questionDetail;

    /**
     * Holds the "order_sign" array copied element by element as integers, in JSON order.
     */
    private ArrayList<Integer> orderSignLIst;

    public int getSort_idx() {
        return sort_idx;
    }

    public void setSort_idx(int sort_idx) {
        this.sort_idx = sort_idx;
    }

    /**
     * qtmpl stays 0 when the JSON has no "qtmpl" key. sort_idx is not set by the parser, so it is
     * 0 until something sets it.
     */
    private int qtmpl,sort_idx;

    public ArrayList<Integer> getOrderSignLIst() {
        return orderSignLIst;
    }

    public void setOrderSignLIst(ArrayList<Integer> orderSignLIst) {
        this.orderSignLIst = orderSignLIst;
    }

    public int getQtmpl() {
        return qtmpl;
    }

    public void setQtmpl(int qtmpl) {
        this.qtmpl = qtmpl;
    }

    public String getMax_marks() {
        return max_marks;
    }

    public void setMax_marks(String max_marks) {
        this.max_marks = max_marks;
    }

    public String getNeg_marks() {
        return neg_marks;
    }

    public void setNeg_marks(String neg_marks) {
        this.neg_marks = neg_marks;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public QuestionDetail getQuestionDetail() {
        return questionDetail;
    }

    public void setQuestionDetail(QuestionDetail questionDetail) {
        this.questionDetail = questionDetail;
    }
}
