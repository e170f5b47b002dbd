/*
 * Plain holder for one attempted-test record: the numbers (id, question count, marks, minutes) are
 * ints and the rest are strings. Marks and minutes hold whole values only, so 2.5 marks cannot be
 * stored; date is raw text with no parsing or format check, and every field stays 0 or null until
 * its setter runs.
 */
package com.app.EdugorillaTest1.Modals;

public class AttemptedModal {

    private int id;
    private String title;
    private int question;
    private int marks;
    private int minutes;
    private String url;
    private String date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getQuestion() {
        return question;
    }

    public void setQuestion(int question) {
        this.question = question;
    }

    public int getMarks() {
        return marks;
    }

    public void setMarks(int marks) {
        this.marks = marks;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
