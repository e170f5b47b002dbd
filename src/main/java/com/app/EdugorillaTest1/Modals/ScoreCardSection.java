/*
 * Holds one section's scores for a ScoreCard as float figures: score, total marks, question
 * counts, accuracy, time and percentage. Nothing here derives one figure from another. Accuracy
 * and percentage are stored as given, so keeping them consistent with the counts is left to
 * whoever fills the object. total_question, attempted, not_attempted and percentage have setters
 * only and are never read back through this class.
 */
package com.app.EdugorillaTest1.Modals;

import java.io.Serializable;

public class ScoreCardSection implements Serializable {

    private String sid;
    private String section_name;
    private float score;
    private float total_marks;
    /**
     * Counts are stored as float, so a count of 3 is held as 3.0 and String.valueOf prints it as
     * "3.0".
     */
    private float total_question;
    private float attempted;
    private float correct;
    private float wrong;
    private float not_attempted;
    private float accuracy;
    private float time;
    private float percentage;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getTotal_marks() {
        return total_marks;
    }

    public void setTotal_marks(float total_marks) {
        this.total_marks = total_marks;
    }

    public void setTotal_question(float total_question) {
        this.total_question = total_question;
    }

    public void setAttempted(float attempted) {
        this.attempted = attempted;
    }

    public float getCorrect() {
        return correct;
    }

    public void setCorrect(float correct) {
        this.correct = correct;
    }

    public float getWrong() {
        return wrong;
    }

    public void setWrong(float wrong) {
        this.wrong = wrong;
    }

    public void setNot_attempted(float not_attempted) {
        this.not_attempted = not_attempted;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }
}
