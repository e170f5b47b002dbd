/*
 * One section of a test. It holds the id, the localized name, the shuffling flag and the questions
 * read from JSON, plus state that the parser never sets: optional_selected (false) and
 * current_question (1). sec_time and non_comp keep their defaults of 0 and false when the JSON
 * lacks "sec_time" or "non_comp". The answer-status Sections built by AllTestDataParser are
 * created in the same order as these objects, so the two lists match by index.
 */
package com.app.EdugorillaTest1.Modals.TestModals;

import java.io.Serializable;

public class Sections implements Serializable {
    private String section_id;
    private SectionName section_name;
    private boolean shuffling;
    private SectionQuestions sectionQuestions;
    /**
     * Not read from JSON, so it starts false until something sets it.
     */
    private boolean optional_selected;
    private int sec_time = 0; // this variable is for exam with non competitive sectional timing
    private  boolean non_comp = false; // this variable is using for Non Competitive exams to know if section is comp or non comp
    /**
     * Starts at 1, matching the 1-based question numbers that AllTestDataParser gives to answer
     * entries, where the first question is number 1.
     */
    private int current_question=1;


    public int getCurrent_question() {
        return current_question;
    }

    public void setCurrent_question(int current_question) {
        this.current_question = current_question;
    }

    public boolean isOptional_selected() {
        return optional_selected;
    }

    public void setOptional_selected(boolean optional_selected) {
        this.optional_selected = optional_selected;
    }

    public boolean isNon_comp() {
        return non_comp;
    }

    public void setNon_comp(boolean non_comp) {
        this.non_comp = non_comp;
    }

    public int getSec_time() {
        return sec_time;
    }

    public void setSec_time(int sec_time) {
        this.sec_time = sec_time;
    }

    public boolean isShuffling() {
        return shuffling;
    }

    public void setShuffling(boolean shuffling) {
        this.shuffling = shuffling;
    }

    public SectionQuestions getSectionQuestions() {
        return sectionQuestions;
    }

    public void setSectionQuestions(SectionQuestions sectionQuestions) {
        this.sectionQuestions = sectionQuestions;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public SectionName getSection_name() {
        return section_name;
    }

    public void setSection_name(SectionName section_name) {
        this.section_name = section_name;
    }
}
