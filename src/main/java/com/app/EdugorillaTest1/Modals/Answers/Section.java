/*
 * Holds one section's question entries and a cached count of those entries for each status. Only
 * setAllcount writes the count fields, and it rebuilds every count from answers_list. The counts
 * therefore go stale when the list or a question's status changes, until setAllcount is called
 * again. The count getters only read the cached numbers.
 */
package com.app.EdugorillaTest1.Modals.Answers;

import java.io.Serializable;
import java.util.ArrayList;

public class Section implements Serializable {

    private String section_id;
    private ArrayList<SingleQuestion> answers_list;
    private int count_total;
    private int count_attempted;
    private int count_unanswered;
    private int count_not_attempted;
    private int count_solve_later_not_answered;
    private int count_solve_later_answered;

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public ArrayList<SingleQuestion> getAnswers_list() {
        return answers_list;
    }

    public void setAnswers_list(ArrayList<SingleQuestion> answers_list) {
        this.answers_list = answers_list;
    }

    public int getCount_total() {
        return count_total;
    }

    public int getCount_attempted() {
        return count_attempted;
    }

    public int getCount_unanswered() {
        return count_unanswered;
    }

    public int getCount_not_attempted() {
        return count_not_attempted;
    }

    public int getCount_solve_later_not_answered() {
        return count_solve_later_not_answered;
    }

    public int getCount_solve_later_answered() {
        return count_solve_later_answered;
    }

    /**
     * counts the questions of this section by status:
     * 1 = solve later (not answered), 2 = answered, 3 = not visited, 4 = not answered, 6 = solve later (answered)
     */
    public void setAllcount() {
        // answers_list must be set first, because a null list throws NullPointerException here.
        // Every count is reset before the loop, so repeated calls give the same numbers instead of
        // adding to the old ones.
        count_total = answers_list.size();
        count_attempted = 0;
        count_unanswered = 0;
        count_not_attempted = 0;
        count_solve_later_not_answered = 0;
        count_solve_later_answered = 0;
        for (SingleQuestion singleQuestion : answers_list) {
            // A status with no case here, such as 0 or 5, adds only to count_total. For statuses
            // 2, 2, 3, 1, 5 the result is total 5, attempted 2, not attempted 1, solve later not
            // answered 1 and the other counts 0.
            switch (singleQuestion.getStatus()) {
                case 1:
                    count_solve_later_not_answered++;
                    break;
                case 2:
                    count_attempted++;
                    break;
                case 3:
                    count_not_attempted++;
                    break;
                case 4:
                    count_unanswered++;
                    break;
                case 6:
                    count_solve_later_answered++;
                    break;
            }
        }
    }
}
