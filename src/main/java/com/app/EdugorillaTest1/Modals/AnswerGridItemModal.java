/*
 * State of one answer-grid cell: a displayed number and three independent flags for current,
 * correct and attempted. Nothing here keeps the flags consistent, so a cell can be correct yet not
 * attempted; all flags start false and number starts at 0.
 */
package com.app.EdugorillaTest1.Modals;

public class AnswerGridItemModal {

    private int number;
    private boolean current;
    private boolean correct;
    private boolean attempted;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public boolean isAttempted() {
        return attempted;
    }

    public void setAttempted(boolean attempted) {
        this.attempted = attempted;
    }
}
