/*
 * Groups recorded answers into a list of Section objects; like Section and SingleQuestion it is
 * Serializable, so the whole answer tree can be serialized together.
 */
package com.app.EdugorillaTest1.Modals.Answers;

import java.io.Serializable;
import java.util.ArrayList;

public class Answers implements Serializable {

    private ArrayList<Section> sectionList;

    public ArrayList<Section> getSectionList() {
        return sectionList;
    }

    public void setSectionList(ArrayList<Section> sectionList) {
        this.sectionList = sectionList;
    }
}
