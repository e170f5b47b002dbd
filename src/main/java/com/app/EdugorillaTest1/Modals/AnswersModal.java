/*
 * Carries one question's display data for answer review: the question text and options, lists of
 * correct and user-entered answers, an explanation and some identifiers. It is a plain holder. The
 * setters keep the caller's lists by reference, and nothing here checks that the lists line up
 * with each other.
 */
package com.app.EdugorillaTest1.Modals;

import java.util.ArrayList;

public class AnswersModal {

    /**
     * id and correct have setters but no getters, so nothing in this class reads them back.
     */
    private String id;
    /**
     * setQid is the field's own name, so its accessors come out as getSetQid and setSetQid.
     */
    private String setQid;
    private String correct;
    private int qtmpl;
    private String questionString;
    private ArrayList<String> optionsString;
    private ArrayList<String> correctAnswer;
    private ArrayList<String> userInput;
    private String explaination;
    /**
     * Because fId and fName start with a one-letter prefix, their accessors are named getfId,
     * setfId, getfName and setfName.
     */
    private String fId;
    private String fName;
    private int time;
    /**
     * orderSign holds Integer values, so unboxing a null element into an int throws
     * NullPointerException.
     */
    private ArrayList<Integer> orderSign;

    public void setId(String id) {
        this.id = id;
    }

    public String getSetQid() {
        return setQid;
    }

    public void setSetQid(String setQid) {
        this.setQid = setQid;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public int getQtmpl() {
        return qtmpl;
    }

    public void setQtmpl(int qtmpl) {
        this.qtmpl = qtmpl;
    }

    public String getQuestionString() {
        return questionString;
    }

    public void setQuestionString(String questionString) {
        this.questionString = questionString;
    }

    public ArrayList<String> getOptionsString() {
        return optionsString;
    }

    public void setOptionsString(ArrayList<String> optionsString) {
        this.optionsString = optionsString;
    }

    public ArrayList<String> getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(ArrayList<String> correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public ArrayList<String> getUserInput() {
        return userInput;
    }

    public void setUserInput(ArrayList<String> userInput) {
        this.userInput = userInput;
    }

    public String getExplaination() {
        return explaination;
    }

    public void setExplaination(String explaination) {
        this.explaination = explaination;
    }

    public String getfId() {
        return fId;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public ArrayList<Integer> getOrderSign() {
        return orderSign;
    }

    public void setOrderSign(ArrayList<Integer> orderSign) {
        this.orderSign = orderSign;
    }
}
