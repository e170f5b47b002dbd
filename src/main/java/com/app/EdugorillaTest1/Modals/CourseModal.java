/*
 * Holds a course name. There is no setter, so name can only be filled by reflection-based
 * deserialization.
 */
package com.app.EdugorillaTest1.Modals;

public class CourseModal {

    private String name;

    public String getName() {
        return name;
    }
}
