/*
 * Maps a string key to its Que; asking for a key the map lacks returns null instead of throwing.
 */
package com.app.EdugorillaTest1.Modals.TestModals;

import java.io.Serializable;
import java.util.Map;

public class QuestionDetail implements Serializable {

    private Map<String, Que> question_detail;

    public Map<String, Que> getQuestion_detail() {
        return question_detail;
    }

    public void setQuestion_detail(Map<String, Que> question_detail) {
        this.question_detail = question_detail;
    }
}
