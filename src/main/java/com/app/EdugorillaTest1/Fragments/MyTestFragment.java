/*
 * Shows a tabbed pager of three child pages: attempted tests, assessments and paused tests. The
 * attempted and paused pages are created once in onCreate and reused each time the view is built.
 * The assessments page is made anew on every onCreateView. getFragmentGiven hands the
 * attempted-tests page to callers.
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
import com.app.EdugorillaTest1.R;
import com.google.android.material.tabs.TabLayout;


/**
 * "My Tests" tab of the dashboard: attempted tests, assessments and paused tests
 */
public class MyTestFragment extends Fragment {

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    TabLayout tabs;

    private GivenTestFragment givenTestFragment;
    private PausedTestFragment pausedTestFragment;
    private DashBoardAdapter adapter;

    public MyTestFragment() {

    }

    public static MyTestFragment newInstance() {
        MyTestFragment fragment = new MyTestFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView, so the same instances are added again when the
        // view is recreated. getFragmentGiven also returns a non-null page once onCreate has run.
        givenTestFragment = GivenTestFragment.newInstance();
        pausedTestFragment = PausedTestFragment.newInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_test, container, false);
        // Binding must come before the adapter setup, because pager and tabs stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this, view);

        // The child fragment manager ties the pages to this fragment's lifecycle. Tab order
        // follows the order of the addFragment calls.
        adapter = new DashBoardAdapter(getChildFragmentManager());
        adapter.addFragment(givenTestFragment, getString(R.string.text_attempted_tests));
        adapter.addFragment(AssessmentFragment.newInstance(), getString(R.string.text_assessments));
        adapter.addFragment(pausedTestFragment, getString(R.string.text_paused_tests));
        pager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the pager's current adapter, so it has to follow
        // setAdapter.
        tabs.setupWithViewPager(pager);

        return view;
    }

    public GivenTestFragment getFragmentGiven() {
        return givenTestFragment;
    }
}
