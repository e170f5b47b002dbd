/*
 * Pairs an exam's id, name and time with its full test data and the user's answers, and builds a
 * one-line summary from them. getExamDetail walks the sections in allTestData to count questions
 * and reads the test time string.
 */
package com.app.EdugorillaTest1.Modals;

import com.app.EdugorillaTest1.Modals.Answers.Answers;
import com.app.EdugorillaTest1.Modals.TestModals.AllTestData;
import com.app.EdugorillaTest1.Modals.TestModals.Sections;

import java.io.Serializable;

public class ExamDataModal implements Serializable {

    private String id;
    private String examName;
    private long time;
    private AllTestData allTestData;
    private Answers answers;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public AllTestData getAllTestData() {
        return allTestData;
    }

    public void setAllTestData(AllTestData allTestData) {
        this.allTestData = allTestData;
    }

    public Answers getAnswers() {
        return answers;
    }

    public void setAnswers(Answers answers) {
        this.answers = answers;
    }

    public String getExamDetail() {
        int questions = 0;
        for (Sections sections : allTestData.getArrayItemOne().getSectionDetails().getSectionsList()) {
            questions += sections.getSectionQuestions().getQuestions().size();
        }
        // test_time is parsed as an integer and divided by 60 using integer division. For example,
        // sections of 10 and 15 questions with test time "3630" give "25 Questions | 60 Minutes".
        // A null allTestData throws NullPointerException, and a non-numeric time throws
        // NumberFormatException.
        return questions + " Questions | " + Integer.parseInt(allTestData.getArrayItemOne().getTest_time()) / 60 + " Minutes";
    }
}
