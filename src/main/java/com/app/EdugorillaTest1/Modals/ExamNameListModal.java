/*
 * Describes one named exam group with a list of sub-exam names and an openStatus flag. openStatus
 * defaults to false and is stored on the object, so its value is kept through serialization.
 */
package com.app.EdugorillaTest1.Modals;

import java.io.Serializable;
import java.util.List;

public class ExamNameListModal implements Serializable {

    private String text;
    private List<String> subExamList;
    private boolean openStatus;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<String> getSubExamList() {
        return subExamList;
    }

    public void setSubExamList(List<String> subExamList) {
        this.subExamList = subExamList;
    }

    public boolean isOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(boolean openStatus) {
        this.openStatus = openStatus;
    }
}
