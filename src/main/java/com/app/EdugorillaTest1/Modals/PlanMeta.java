/*
 * Describes a plan with a title, a description, an int total and a DescriptionModal. Because it is
 * Serializable, DescriptionModal and the ExamNameListModal entries inside it also need to be
 * Serializable, and they are.
 */
package com.app.EdugorillaTest1.Modals;

import java.io.Serializable;

public class PlanMeta implements Serializable {

    private String title;
    private String desc;
    private int total;
    private DescriptionModal descriptionModal;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public DescriptionModal getDescriptionModal() {
        return descriptionModal;
    }

    public void setDescriptionModal(DescriptionModal descriptionModal) {
        this.descriptionModal = descriptionModal;
    }
}
