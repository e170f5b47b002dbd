/*
 * Plain holder of four strings, quotes, exam, name and pic, each with a getter and setter; nothing
 * is checked, so any of them may be null or empty.
 */
package com.app.EdugorillaTest1.Modals;

public class TestModel {

    private String quotes;
    private String exam;
    private String name;
    private String pic;

    public String getQuotes() {
        return quotes;
    }

    public void setQuotes(String quotes) {
        this.quotes = quotes;
    }

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
