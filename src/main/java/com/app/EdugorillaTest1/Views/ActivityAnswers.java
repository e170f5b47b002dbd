/*
 * Solutions screen built from one tab per section name of the ScoreCard, a container holding the
 * current section's fragment, and a horizontal strip of numbered question cells. Selecting a tab,
 * and showing the first section at start, builds a new AnswersFragment for that section's sid and
 * swaps it in; the strip is refilled through updateBottomCard. The next, previous and cell
 * handlers all forward to whichever fragment is current, so they do nothing until answersFragment
 * is set.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Fragments.AnswersFragment;
import com.app.EdugorillaTest1.Modals.AnswerGridItemModal;
import com.app.EdugorillaTest1.Modals.ScoreCard;
import com.app.EdugorillaTest1.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import timber.log.Timber;

// Solutions of a submitted test (extra "data": the ScoreCard of the report, "id": the test id), one section at a time
public class ActivityAnswers extends AppCompatActivity {

    @BindView(R.id.title_page)
    TextView page_title;
    @BindView(R.id.iv_close)
    ImageView close;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.rv_question_grid)
    RecyclerView rv_question_grid;
    @BindView(R.id.btn_previous)
    Button btn_previous;
    @BindView(R.id.btn_next)
    Button btn_next;

    private Context context;
    private ScoreCard scoreCard;
    /**
     * 0 when the id extra is missing; passed on to every AnswersFragment created.
     */
    private int id;
    /**
     * Null until showSection first runs, which the button and cell handlers check before
     * forwarding.
     */
    private AnswersFragment answersFragment;
    /**
     * Cleared and refilled in place, never replaced, so the adapter keeps reading the same list
     * object.
     */
    private ArrayList<AnswerGridItemModal> gridItemList = new ArrayList<>();
    private AnswerGridAdapter answerGridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answers);
        ButterKnife.bind(this);
        context = this;

        // Requires extra data to hold a ScoreCard, since the section loop below reads it with no
        // null check.
        scoreCard = (ScoreCard) getIntent().getSerializableExtra("data");
        id = getIntent().getIntExtra("id", 0);

        page_title.setText(getString(R.string.text_solutions));
        close.setOnClickListener(view -> finish());

        answerGridAdapter = new AnswerGridAdapter();
        rv_question_grid.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rv_question_grid.setAdapter(answerGridAdapter);

        btn_next.setOnClickListener(view -> {
            if (answersFragment != null)
                answersFragment.nextQuestion();
        });
        btn_previous.setOnClickListener(view -> {
            if (answersFragment != null)
                answersFragment.previousQueston();
        });

        // Tabs are added before the listener is attached, so adding them triggers no showSection;
        // the first section is shown explicitly below.
        for (String section_name : scoreCard.getSection_name()) {
            tabs.addTab(tabs.newTab().setText(section_name));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showSection(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Skipped when there are no sections, because showSection indexes into the section name
        // list.
        if (!scoreCard.getSection_name().isEmpty()) {
            showSection(0);
        }
    }

    private void showSection(int position) {
        // Tab position equals the index in getSection_name, matching the order tabs were added;
        // the name then keys getScoreList to find the section's sid.
        String section_name = scoreCard.getSection_name().get(position);
        String sid = scoreCard.getScoreList().get(section_name).getSid();
        Timber.d("solutions rid: %s sid: %s", scoreCard.getRid(), sid);
        // Emptying the strip keeps cells of the previous section from staying on screen while the
        // new fragment loads.
        gridItemList.clear();
        answerGridAdapter.notifyDataSetChanged();
        answersFragment = AnswersFragment.newInstance(scoreCard.getRid(), sid, section_name, id);
        // replace removes the previous section's fragment from the container before the new one is
        // shown.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.answers_container, answersFragment)
                .commit();
    }

    // Called by AnswersFragment each time it shows a question: number, current, attempted and correct of every question
    public void updateBottomCard(ArrayList<AnswerGridItemModal> list) {
        gridItemList.clear();
        gridItemList.addAll(list);
        answerGridAdapter.notifyDataSetChanged();
        // Scrolls to the item flagged current; with several flagged the last one wins, with none
        // the strip stays where it was.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCurrent()) {
                rv_question_grid.scrollToPosition(i);
            }
        }
    }

    class AnswerGridAdapter extends RecyclerView.Adapter<AnswerGridAdapter.GridViewHolder> {

        class GridViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            View current_question;

            GridViewHolder(View view) {
                super(view);
                textView = view.findViewById(R.id.list_item_textview);
                current_question = view.findViewById(R.id.current_question);
            }
        }

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GridViewHolder(LayoutInflater.from(context).inflate(R.layout.answer_grid_item, parent, false));
        }

        @Override
        public void onBindViewHolder(GridViewHolder holder, int position) {
            AnswerGridItemModal itemModal = gridItemList.get(position);
            holder.textView.setText(String.valueOf(itemModal.getNumber()));
            if (!itemModal.isAttempted()) {
                holder.textView.setTextColor(getResources().getColor(R.color.colorSecondary));
                holder.textView.setBackground(getResources().getDrawable(R.drawable.shape_white_unborderd_square));
            } else if (itemModal.isCorrect()) {
                holder.textView.setTextColor(getResources().getColor(R.color.html_white));
                holder.textView.setBackground(getResources().getDrawable(R.drawable.shape_green_square));
            } else {
                holder.textView.setTextColor(getResources().getColor(R.color.html_white));
                holder.textView.setBackground(getResources().getDrawable(R.drawable.shape_red_square));
            }
            holder.current_question.setVisibility(itemModal.isCurrent() ? View.VISIBLE : View.GONE);
            // Cells show 1-based numbers while gotoQuestion takes a 0-based index, so cell 5 opens
            // index 4.
            holder.textView.setOnClickListener(view -> {
                if (answersFragment != null)
                    answersFragment.gotoQuestion(itemModal.getNumber() - 1);
            });
        }

        @Override
        public int getItemCount() {
            return gridItemList.size();
        }
    }
}
