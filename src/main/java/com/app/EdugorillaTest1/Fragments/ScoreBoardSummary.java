/*
 * Shows a finished test's score summary. The animated card is tried first, and the plain layout is
 * used if anything in that path throws. The summary, the score card and an id come in through the
 * fragment's arguments bundle, created by newInstance. onCreate reads them back into fields.
 * onCreateView binds the views, picks a layout and fills it. Both fill paths format times as
 * minutes and seconds and numbers to at most two decimals. Both also wire the results button to
 * open ActivityAnswers with the score card and the id.
 */
package com.app.EdugorillaTest1.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Helpers.AnimationUtill;
import com.app.EdugorillaTest1.Modals.ScoreCard;
import com.app.EdugorillaTest1.Modals.ScoreSummary;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.ActivityAnswers;

import java.text.DecimalFormat;

public class ScoreBoardSummary extends Fragment {
    /**
     * Bundle keys shared by newInstance (write) and onCreate (read); the id uses the literal key
     * "id" instead.
     */
    private static final String ARG_PARAM1 = "score_summary";
    private static final String ARG_PARAM2 = "score_card";

    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_accuracy)
    TextView tv_accuracy;
    @BindView(R.id.tv_air)
    TextView tv_air;

    @BindView(R.id.tv_percent)
    TextView tv_percent;

    @BindView(R.id.tv_percentile)
    TextView tv_percentile;

    @BindView(R.id.tv_attempted)
    TextView tv_attempted;

    @BindView(R.id.tv_correct)
    TextView tv_correct;

    @BindView(R.id.tv_incorrect)
    TextView tv_incorrect;

    @BindView(R.id.tv_not_attempted)
    TextView tv_not_attempted;

    @BindView(R.id.tb_not_visited)
    TextView tb_not_visited;

    @BindView(R.id.tv_time_taken)
    TextView tv_time_taken;

    @BindView(R.id.btn_view_results)
    Button view_results;

    @BindView(R.id.tv_total_time)
    TextView tv_total_time;
    @BindView(R.id.score)
    ConstraintLayout score;

    @BindView(R.id.rl_animation_parent)
    CardView rl_animation_parent;

    @BindView(R.id.ani_1)
    AnimationUtill ani_1;
    @BindView(R.id.ani_2)
    AnimationUtill ani_2;
    @BindView(R.id.ani_3)
    AnimationUtill ani_3;
    @BindView(R.id.ani_4)
    AnimationUtill ani_4;
    @BindView(R.id.ani_5)
    AnimationUtill ani_5;


    /**
     * Passed on unchanged to ActivityAnswers as the "id" extra; stays 0 when the fragment has no
     * arguments.
     */
    private int id;

    private Context context;

    private ScoreSummary scoreSummary;
    private ScoreCard scoreCard;

    public ScoreBoardSummary() {
        // Required empty public constructor
    }

    /**
     * Both models go into the arguments bundle as Serializable, so they must implement
     * Serializable, and the fragment can rebuild them from the same bundle when it is recreated.
     */
    public static ScoreBoardSummary newInstance(ScoreSummary scoreSummary, ScoreCard scoreCard,int id) {
        ScoreBoardSummary fragment = new ScoreBoardSummary();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, scoreSummary);
        args.putSerializable(ARG_PARAM2, scoreCard);
        args.putInt("id",id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here and reused by the results-button listener to build its Intent.
        context=getContext();
        if (getArguments() != null) {
            scoreSummary = (ScoreSummary) getArguments().getSerializable(ARG_PARAM1);
            scoreCard = (ScoreCard) getArguments().getSerializable(ARG_PARAM2);
            // Bundle.getInt returns 0 when the key is absent.
            id=getArguments().getInt("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_score_summary, container, false);
        // Binding must happen before the try block below, because both setup methods write to the
        // bound fields.
        ButterKnife.bind(this, view);


        // Animated summary first; on any failure fall back to the static layout
        try {
        // The static layout is hidden and the animated card shown before any value is set, so a
        // success leaves only the animated card visible.
        score.setVisibility(View.GONE);
        rl_animation_parent.setVisibility(View.VISIBLE);
        setupScoreSection1(scoreSummary);

        }
        catch (Exception e){
            // This runs when any exception escapes the animated setup. It reverses the visibility
            // and rebuilds every value through the plain-text path, so views the first pass had
            // already filled are written again.
            rl_animation_parent.setVisibility(View.GONE);
            score.setVisibility(View.VISIBLE);
            setupScoreSection2(scoreSummary);
        }

        return view;
    }

    /**
     * Fills the animated card. Score, rank, accuracy, percentage and percentile go to the
     * AnimationUtill views as a value, a maximum, a flag and a suffix. Counts and times are
     * written as text.
     */
    private void setupScoreSection1(ScoreSummary scoreSummary){

        long minutes = 0;
        long seconds = 0;
        // The cast binds before the multiply, so any fraction of a second is dropped. For example,
        // 125.7 becomes 125 and then 125000 ms, giving 5 seconds and 2 minutes, shown as "02 min
        // 05 sec". Minutes are not capped, so 3700 s shows as "61 min 40 sec".
        long finaltime = (long) scoreSummary.getTime_taken() * 1000L;

        seconds = (finaltime / 1000) % 60;
        minutes = finaltime / (60 * 1000);

        String time_taken = String.format("%02d min %02d sec", minutes, seconds);

        long minutes1 = 0;
        long seconds1 = 0;

        long finaltime1 = (long) scoreSummary.getTotal_time() * 1000L;
        seconds1 = (finaltime1 / 1000) % 60;
        minutes1 = finaltime1 / (60 * 1000);
        String total_time = String.format("%02d min %02d sec", minutes1, seconds1);

        // Caps output at two fraction digits, so 3.14159 prints as "3.14" and 7.0 as "7".
        final DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);


        ani_3.start(scoreSummary.getScore(),scoreSummary.getTotal_score(),false,"");

        // Accuracy is shown only when something was attempted; with zero attempts the accuracy
        // text is set to "-".
        if (scoreSummary.getAttempted() != 0.0) {
            ani_2.start(scoreSummary.getAccuracy(),100.0F,true,"%");

        } else {
            tv_accuracy.setText("-");
        }



        // Both rank values are truncated to int before joining, so 12.0 and 340.0 give "12/340".
        tv_air.setText((int) scoreSummary.getAir1()+"/"+(int) scoreSummary.getAir2());


        ani_1.start(scoreSummary.getAir1(),scoreSummary.getAir2(),false,"/");

        // Percentage and percentile are both given 100 as their maximum with a "%" suffix,
        // matching the accuracy call.
        ani_4.start(scoreSummary.getPercentage(),100.0F,true,"%");

        ani_5.start(scoreSummary.getPercentile(),100.0F,true,"%");
        // The same question total is the denominator for attempted, correct and incorrect; for
        // example, "7 out of 25".
        tv_attempted.setText(df.format(scoreSummary.getAttempted()) + " out of " + df.format(scoreSummary.getTotal_ques()));

        tv_correct.setText(df.format(scoreSummary.getCorrect()) + " out of " + df.format(scoreSummary.getTotal_ques()));

        tv_incorrect.setText(df.format(scoreSummary.getIncorrect()) + " out of " + df.format(scoreSummary.getTotal_ques()));

        tv_not_attempted.setText(df.format(scoreSummary.getNot_attempted()) + "");

        tb_not_visited.setText(df.format(scoreSummary.getNot_visited()) + "");

        tv_total_time.setText(total_time);
        tv_time_taken.setText(time_taken);

        // The full score card travels as the "data" extra, next to the id, so the answers screen
        // gets both without a refetch.
        view_results.setOnClickListener(v -> {
            Intent i = new Intent(context, ActivityAnswers.class);
            i.putExtra("data", scoreCard);
            i.putExtra("id",id);
            startActivity(i);
        });
    }
    /**
     * Plain-text counterpart of setupScoreSection1. The time and number formatting is identical,
     * but every value is written straight into a TextView instead of being animated.
     */
    private void setupScoreSection2(ScoreSummary scoreSummary){

        long minutes = 0;
        long seconds = 0;
        long finaltime = (long) scoreSummary.getTime_taken() * 1000L;

        seconds = (finaltime / 1000) % 60;
        minutes = finaltime / (60 * 1000);

        String time_taken = String.format("%02d min %02d sec", minutes, seconds);

        long minutes1 = 0;
        long seconds1 = 0;

        long finaltime1 = (long) scoreSummary.getTotal_time() * 1000L;
        seconds1 = (finaltime1 / 1000) % 60;
        minutes1 = finaltime1 / (60 * 1000);
        String total_time = String.format("%02d min %02d sec", minutes1, seconds1);

        final DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        // The score is written as text here, while the animated path passes it to ani_3 instead.
        tv_score.setText(df.format(scoreSummary.getScore()));
        if (scoreSummary.getAttempted() != 0.0) {
            tv_accuracy.setText(df.format(scoreSummary.getAccuracy()) + "%");

        } else {
            tv_accuracy.setText("-");
        }



        tv_air.setText((int) scoreSummary.getAir1()+"/"+(int) scoreSummary.getAir2());

        tv_percent.setText(df.format(scoreSummary.getPercentage()) + "%");

        tv_percentile.setText(df.format(scoreSummary.getPercentile()) + "%");
        tv_attempted.setText(df.format(scoreSummary.getAttempted()) + " out of " + df.format(scoreSummary.getTotal_ques()));

        tv_correct.setText(df.format(scoreSummary.getCorrect()) + " out of " + df.format(scoreSummary.getTotal_ques()));

        tv_incorrect.setText(df.format(scoreSummary.getIncorrect()) + " out of " + df.format(scoreSummary.getTotal_ques()));

        tv_not_attempted.setText(df.format(scoreSummary.getNot_attempted()) + "");

        tb_not_visited.setText(df.format(scoreSummary.getNot_visited()) + "");

        tv_total_time.setText(total_time);
        tv_time_taken.setText(time_taken);

        view_results.setOnClickListener(v -> {
            Intent i = new Intent(context, ActivityAnswers.class);
            i.putExtra("data", scoreCard);
            i.putExtra("id",id);
            startActivity(i);
        });
    }


    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
