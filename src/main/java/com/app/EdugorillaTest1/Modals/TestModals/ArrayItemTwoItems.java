/*
 * Bean for one entry of the ArrayItemTwo map: two string fields, max_marks and q_count, plus a
 * DistPos and a DistNeg object, each reached through a plain getter and setter with no checks.
 */
package com.app.EdugorillaTest1.Modals.TestModals;

import java.io.Serializable;

public class ArrayItemTwoItems implements Serializable {

    /**
     * Kept as String, not int, so callers must parse them before any arithmetic; null until set.
     */
    private String max_marks;
    private String q_count;
    private DistPos distPos;
    private DistNeg distNeg;

    public String getMax_marks() {
        return max_marks;
    }

    public void setMax_marks(String max_marks) {
        this.max_marks = max_marks;
    }

    public String getQ_count() {
        return q_count;
    }

    public void setQ_count(String q_count) {
        this.q_count = q_count;
    }

    public DistPos getDistPos() {
        return distPos;
    }

    public void setDistPos(DistPos distPos) {
        this.distPos = distPos;
    }

    public DistNeg getDistNeg() {
        return distNeg;
    }

    public void setDistNeg(DistNeg distNeg) {
        this.distNeg = distNeg;
    }
}
