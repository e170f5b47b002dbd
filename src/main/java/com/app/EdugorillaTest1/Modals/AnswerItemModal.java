/*
 * Holds one question's answer data as three string lists: the options offered, the correct ones
 * and what the user entered. Each setter stores the caller's list itself, so later changes the
 * caller makes to that list show through the getters.
 */
package com.app.EdugorillaTest1.Modals;

import java.util.ArrayList;

public class AnswerItemModal {

    private ArrayList<String> options;
    private ArrayList<String> correct;
    private ArrayList<String> user_input;

    public ArrayList<String> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<String> options) {
        this.options = options;
    }

    public ArrayList<String> getCorrect() {
        return correct;
    }

    public void setCorrect(ArrayList<String> correct) {
        this.correct = correct;
    }

    public ArrayList<String> getUser_input() {
        return user_input;
    }

    public void setUser_input(ArrayList<String> user_input) {
        this.user_input = user_input;
    }
}
