/*
 * Shows the user's result beside the topper's in two matching columns: score over full marks,
 * accuracy, correct count, wrong count and time. onCreate reads two section records and two full
 * summaries from the arguments. onCreateView finds the views and first tries the section pair. If
 * reading it throws a NullPointerException, it fills the same columns from the full summaries.
 * populateTable does the formatting for both columns and loads the user's picture with Glide.
 */
package com.app.EdugorillaTest1.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.EdugorillaTest1.Modals.ScoreCardSection;
import com.app.EdugorillaTest1.Modals.ScoreSummary;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.MainDashboard;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;

public class ScoreCardinner_fragment extends Fragment {

    /**
     * Section-level figures for the user and the topper; either can be null when its key was not
     * supplied.
     */
    private ScoreCardSection scoreCardSectionYou ;

    private ScoreCardSection  scoreCardSectiontTopper;
    /**
     * Whole-test summaries, read only when the section pair cannot be used.
     */
    private ScoreSummary  scoreCardFullyou;

    private ScoreSummary  scoreCardFulltopper;


    private TextView tv_wromg_you;
    private TextView tv_correct_you;
    private TextView tv_time_you;
    private CircleImageView iv_you;
    private TextView tv_score_you;
    private TextView tv_accuracy_you;

    private TextView tv_wrong_topper;
    private TextView tv_correct_toppper;
    private TextView tv_time_topper;
    private CircleImageView iv_topper;
    private TextView tv_score_topper;
    private TextView tv_accuracy_topper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment must be given an
        // arguments bundle. A missing key just leaves the field null.
        scoreCardSectionYou= (ScoreCardSection) getArguments().get("datayou");
        scoreCardSectiontTopper = (ScoreCardSection) getArguments().get("datatopper");
        scoreCardFullyou= (ScoreSummary) getArguments().get("datayousum");
        scoreCardFulltopper = (ScoreSummary) getArguments().get("datatopsum");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.scorecard_iner, container, false);

        tv_wromg_you = view.findViewById(R.id.tv_wrong_you);
        tv_correct_you = view.findViewById(R.id.tv_correct_you);
        tv_time_you = view.findViewById(R.id.tv_time_you);
        tv_score_you = view.findViewById(R.id.tv_score_you);
        tv_accuracy_you = view.findViewById(R.id.tv_accuracy_you);
        tv_wrong_topper = view.findViewById(R.id.tv_wrong_topper);
        tv_correct_toppper = view.findViewById(R.id.tv_correct_topper);
        tv_time_topper = view.findViewById(R.id.tv_time_topper);
        tv_score_topper = view.findViewById(R.id.tv_score_topper);
        tv_accuracy_topper = view.findViewById(R.id.tv_accuracy_toppper);
        iv_you = view.findViewById(R.id.image_you);
        iv_topper = view.findViewById(R.id.image_topper);

        // Section data when present, otherwise the full test summary
        try {
            // All eleven arguments are evaluated before the call. A null section record therefore
            // throws before any view is touched, and the fallback starts from a clean state. Note
            // that full marks come from getTotal_marks here but from getTotal_score in the
            // fallback.
            populateTable(scoreCardSectionYou.getScore(),scoreCardSectionYou.getAccuracy(),scoreCardSectionYou.getCorrect()
            ,scoreCardSectionYou.getWrong(),scoreCardSectionYou.getTime(),scoreCardSectiontTopper.getScore(),scoreCardSectiontTopper.getAccuracy()
            ,scoreCardSectiontTopper.getCorrect(),scoreCardSectiontTopper.getWrong(),scoreCardSectiontTopper.getTime(),scoreCardSectionYou.getTotal_marks());

        }
        catch (NullPointerException e){

            // A null summary here throws out of onCreateView, because this call is not inside its
            // own try block.
            populateTable(scoreCardFullyou.getScore(),scoreCardFullyou.getAccuracy(),scoreCardFullyou.getCorrect(),scoreCardFullyou.getIncorrect(),
                    scoreCardFullyou.getTime_taken(),scoreCardFulltopper.getScore(),
                    scoreCardFulltopper.getAccuracy(),scoreCardFulltopper.getCorrect(),scoreCardFulltopper.getIncorrect(),scoreCardFulltopper.getTime_taken(),scoreCardFullyou.getTotal_score());
        }

        return view;
    }

    /**
     * Writes the user's section figures unformatted: score and total joined by "/", and the other
     * values as plain numbers. It needs onCreateView to have run first, and needs a non-null user
     * section.
     */
    public void setUpView() {

        tv_score_you.setText(scoreCardSectionYou.getScore()+"/"+scoreCardSectionYou.getTotal_marks());
        tv_accuracy_you.setText(scoreCardSectionYou.getAccuracy()+"");
        tv_correct_you.setText(scoreCardSectionYou.getCorrect()+"");
        tv_wromg_you.setText(scoreCardSectionYou.getWrong()+"");

    }

    /**
     * Parameters come in two runs of five, user first and then topper: score, accuracy, correct,
     * wrong and time, with a shared full_mark last. Both score texts use the same denominator.
     */
    private void populateTable(float score_you,float accuracy_you,float correct_you,float wrong_you,float time_you,float score_topper,float accuacy_topper,float correct_topper,float wrong_topper,float time_topper,float full_mark) {

        // The image address is the BASE_URL string resource, a slash, and the static
        // MainDashboard.image_url; only the user's image view is loaded here.
        Glide.with(getContext())
                .load(getResources().getString(R.string.BASE_URL) + "/" + MainDashboard.image_url)
                .into(iv_you);


        final DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);

        long minutes = 0;
        long seconds = 0;
        // Fractional seconds are dropped before converting, so 95.9 gives "01 m 35 s".
        long finaltime = (long) time_you * 1000L;

        seconds = (finaltime / 1000) % 60;
        minutes = finaltime / (60 * 1000);

        String time = String.format("%02d m %02d s", minutes, seconds);

        // full_mark is truncated to int, so a score of 42.5 out of 50.0 shows as "42.5/50".
        tv_score_you.setText(df.format(score_you) + "/" + (int)full_mark);
        // Accuracy shows only when at least one answer was correct; otherwise the text is "-".
        if (correct_you != 0.0) {


            tv_accuracy_you.setText(df.format(accuracy_you) + "%");

        } else {
            tv_accuracy_you.setText("-");
        }

        // Counts arrive as floats and are truncated to int for display, so 7.0 shows as "7".
        tv_correct_you.setText(String.valueOf((int)correct_you));

        tv_wromg_you.setText(String.valueOf((int)wrong_you));

        tv_time_you.setText(time);

        //for topper table


        minutes = 0;
        seconds = 0;
        // The minute and second variables are reused for the topper. They are recomputed from
        // time_topper, so nothing from the user's time carries over.
        finaltime = (long) time_topper * 1000L;

        seconds = (finaltime / 1000) % 60;
        minutes = finaltime / (60 * 1000);

        String time1 = String.format("%02d m %02d s", minutes, seconds);


        tv_score_topper.setText(df.format(score_topper) + "/" + (int)full_mark);
        // The topper column applies the same zero-correct rule as the user column.
        if (correct_topper != 0.0) {


            tv_accuracy_topper.setText(df.format(accuacy_topper) + "%");

        } else {
            tv_accuracy_topper.setText("-");
        }

        tv_correct_toppper.setText(String.valueOf((int)correct_topper));

        tv_wrong_topper.setText(String.valueOf((int)wrong_topper));

        tv_time_topper.setText(time1);


    }



}
