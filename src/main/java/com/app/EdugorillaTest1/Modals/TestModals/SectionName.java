/*
 * Serializable string-to-string map of section names; a missing key looks up as null, and the map
 * is returned without copying.
 */
package com.app.EdugorillaTest1.Modals.TestModals;

import java.io.Serializable;
import java.util.Map;

public class SectionName implements Serializable {

    private Map<String, String> sectionName;

    public Map<String, String> getSectionName() {
        return sectionName;
    }

    public void setSectionName(Map<String, String> sectionName) {
        this.sectionName = sectionName;
    }
}
