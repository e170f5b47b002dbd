/*
 * Lists the saved exam entries returned by ExamPauseHelper, read each time the view is created, or
 * shows a no-more-items message when there are none.
 */
package com.app.EdugorillaTest1.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.ExamPauseListAdapter;
import com.app.EdugorillaTest1.Helpers.ExamPauseHelper;
import com.app.EdugorillaTest1.R;

import java.util.ArrayList;

public class PausedTestFragment extends Fragment {

    Context context;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_progress_layout)
    LinearLayout progressBar;
    @BindView(R.id.tv_empty)
    TextView empty;

    public PausedTestFragment() {

    }


    public static PausedTestFragment newInstance() {
        PausedTestFragment fragment = new PausedTestFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate, when the fragment is attached, and used for the layout manager, the
        // adapter and the empty message.
        context = getContext();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_paused_test, container, false);
        ButterKnife.bind(this, view);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);

        // Read fresh on every view creation, so the list reflects what is saved at that moment.
        ArrayList<String> savedExamList = new ExamPauseHelper().getSavedExamList();
        // The spinner is hidden at once because the list is read without waiting.
        progressBar.setVisibility(View.GONE);
        if (!savedExamList.isEmpty()) {

            // The adapter gets the empty text view as well as the list.
            ExamPauseListAdapter adapter = new ExamPauseListAdapter(savedExamList, context, empty);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // With nothing saved, the message takes the place of the list.
            empty.setText(context.getString(R.string.text_no_more_items));
            empty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }


        return view;
    }

}
