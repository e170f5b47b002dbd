/*
 * Builds a tabbed score comparison from a ScoreCardFull passed through newInstance. The first page
 * is "overall" with the user's and the topper's summaries. After it comes one page per section
 * name in the user's score card, each a ScoreCardinner_fragment. Each page gets its data in an
 * argument Bundle under the fixed keys "datayou", "datatopper", "datayousum" and "datatopsum",
 * which the page fragment must read. The pages are set up when the view is created, after
 * ButterKnife has bound pager and tabs.
 */
package com.app.EdugorillaTest1.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.DashBoardAdapter;
import com.app.EdugorillaTest1.Modals.ScoreCardFull;
import com.app.EdugorillaTest1.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Scoreboard tab of the test report: you vs topper, overall and for each section
 */
public class ScoreBoardFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private ScoreCardFull scoreCardFull;

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    TabLayout tabs;

    public ScoreBoardFragment() {
        // Required empty public constructor
    }

    public static ScoreBoardFragment newInstance(ScoreCardFull scoreCardFull) {
        ScoreBoardFragment fragment = new ScoreBoardFragment();
        Bundle args = new Bundle();
        // Kept in the arguments Bundle rather than only in a field, so the score card is still
        // there when the system recreates the fragment.
        args.putSerializable(ARG_PARAM1, scoreCardFull);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, scoreCardFull stays null, and setUpView then fails on its first
        // access to it.
        if (getArguments() != null) {
            scoreCardFull = (ScoreCardFull) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score_board, container, false);
        ButterKnife.bind(this, view);
        // setUpView has to run after binding, because it uses pager and tabs.
        setUpView();
        return view;
    }

    private void setUpView() {
        DashBoardAdapter adapter = new DashBoardAdapter(getChildFragmentManager());

        // Whole test: ScoreCardinner_fragment shows the summaries when no section is given
        Bundle overall = new Bundle();
        overall.putSerializable("datayousum", scoreCardFull.getMyScoreSummary());
        overall.putSerializable("datatopsum", scoreCardFull.getTopperScoreSummary());
        ScoreCardinner_fragment overallFragment = new ScoreCardinner_fragment();
        overallFragment.setArguments(overall);
        adapter.addFragment(overallFragment, getString(R.string.text_overall));

        // Section pages follow the order of the user's section names. Each name is both the key
        // into the two score lists and the title passed to the adapter.
        ArrayList<String> sections = scoreCardFull.getMyScoreCard().getSection_name();
        for (int i = 0; i < sections.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("datayou", scoreCardFull.getMyScoreCard().getScoreList().get(sections.get(i)));
            bundle.putSerializable("datatopper", scoreCardFull.getTopperScoreCard().getScoreList().get(sections.get(i)));
            bundle.putSerializable("datayousum", scoreCardFull.getMyScoreSummary()); // when the topper has no card for this section
            bundle.putSerializable("datatopsum", scoreCardFull.getTopperScoreSummary());
            ScoreCardinner_fragment sectionFragment = new ScoreCardinner_fragment();
            sectionFragment.setArguments(bundle);
            adapter.addFragment(sectionFragment, sections.get(i));
        }

        // The limit equals the page count, so every page stays alive while swiping. For example,
        // overall plus 3 sections gives a limit of 4, and the pager never destroys and rebuilds a
        // page.
        pager.setOffscreenPageLimit(adapter.getCount());
        pager.setAdapter(adapter);
        tabs.setupWithViewPager(pager);
    }
}
