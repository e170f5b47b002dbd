package com.app.EdugorillaTest1.Helpers;

import android.content.Context;
import android.net.Uri;

import com.app.EdugorillaTest1.Modals.AnswersModal;
import com.app.EdugorillaTest1.Modals.TestModals.AllTestData;
import com.app.EdugorillaTest1.Modals.TestModals.Question;
import com.app.EdugorillaTest1.Modals.TestModals.Sections;
import com.app.EdugorillaTest1.R;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Question order of the sections marked "shuffling". The server gives each question an "order_sign" list: one sort
 * key per order. The app's domain salt (Prefs "domain_salt", set at start) picks which key (salt modulo the list
 * size), and the questions are sorted by it. The test (startTestDataShuffle) and its solutions
 * (startAnswerDataShuffle) use the same key, so the questions keep the same numbers in both.
 */
public class Shuffle {

    // Salt of the domain the app serves (the host of BASE_URL)
    public String getDomainSalt(Context context) {
        String domain = Uri.parse(context.getString(R.string.BASE_URL)).getHost();
        return String.valueOf(domain.hashCode() & 0x7fffffff);
    }

    public AllTestData startTestDataShuffle(AllTestData allTestData) {
        for (Sections sections : allTestData.getArrayItemOne().getSectionDetails().getSectionsList()) {
            if (sections.isShuffling()) {
                ArrayList<Question> questions = sections.getSectionQuestions().getQuestions();
                for (Question question : questions) {
                    question.setSort_idx(getSortKey(question.getOrderSignLIst()));
                }
                Collections.sort(questions, (q1, q2) -> Integer.compare(q1.getSort_idx(), q2.getSort_idx()));
            }
        }
        return allTestData;
    }

    public ArrayList<AnswersModal> startAnswerDataShuffle(ArrayList<AnswersModal> answersModals) {
        Collections.sort(answersModals, (a1, a2) -> Integer.compare(getSortKey(a1.getOrderSign()), getSortKey(a2.getOrderSign())));
        return answersModals;
    }

    private int getSortKey(ArrayList<Integer> orderSign) {
        if (orderSign.isEmpty()) {
            return 0;
        }
        long salt = Long.parseLong(Prefs.getString("domain_salt", "0"));
        return orderSign.get((int) (salt % orderSign.size()));
    }
}
