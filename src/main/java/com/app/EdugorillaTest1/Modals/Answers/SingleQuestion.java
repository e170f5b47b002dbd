/*
 * Keeps the per-question state of a test attempt, which Section.setAllcount reads through
 * getStatus. Every field is a plain value with no checks, so any int status and any times can be
 * stored.
 */
package com.app.EdugorillaTest1.Modals.Answers;

import java.io.Serializable;
import java.util.ArrayList;

public class SingleQuestion implements Serializable {

    /**
     * Write-only here: no getter exists for qustion_num.
     */
    private int qustion_num;
    private String qid;
    private int qtmpl;
    private String lang_code;
    private int status;
    private boolean cuurent;
    /**
     * Starts as an empty list, so getAnswer_list returns null only if setAnswer_list was given
     * null.
     */
    private ArrayList<String> answer_list = new ArrayList<>();
    /**
     * startTime and endTime default to 0 and are stored as given, with no check that endTime comes
     * after startTime.
     */
    private long startTime;
    private long endTime;

    public void setQustion_num(int qustion_num) {
        this.qustion_num = qustion_num;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public int getQtmpl() {
        return qtmpl;
    }

    public void setQtmpl(int qtmpl) {
        this.qtmpl = qtmpl;
    }

    public String getLang_code() {
        return lang_code;
    }

    public void setLang_code(String lang_code) {
        this.lang_code = lang_code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCuurent() {
        return cuurent;
    }

    public void setCuurent(boolean cuurent) {
        this.cuurent = cuurent;
    }

    public ArrayList<String> getAnswer_list() {
        return answer_list;
    }

    public void setAnswer_list(ArrayList<String> answer_list) {
        this.answer_list = answer_list;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
