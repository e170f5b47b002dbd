/*
 * Wraps a list of ExamNameListModal entries. It is Serializable so that PlanMeta, which holds one,
 * can be serialized together with it.
 */
package com.app.EdugorillaTest1.Modals;

import java.io.Serializable;
import java.util.ArrayList;

public class DescriptionModal implements Serializable {

    private ArrayList<ExamNameListModal> list;

    public ArrayList<ExamNameListModal> getList() {
        return list;
    }

    public void setList(ArrayList<ExamNameListModal> list) {
        this.list = list;
    }
}
