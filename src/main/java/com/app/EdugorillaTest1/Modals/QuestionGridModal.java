/*
 * One question cell: an int type code, its text and a current-question flag that starts false.
 * Keeping only one cell current at a time is up to the code calling setCurrentQuestion.
 */
package com.app.EdugorillaTest1.Modals;

public class QuestionGridModal {

    private int type;
    private boolean currentQuestion;
    private String text;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCurrentQuestion() {
        return currentQuestion;
    }

    public void setCurrentQuestion(boolean currentQuestion) {
        this.currentQuestion = currentQuestion;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
