/*
 * Draws a grid of question numbers, colouring each cell by its QuestionGridModal type and marking
 * the current question. Tapping a cell asks the TestEngineFragment at current_fragment_index to
 * show that question, then closes the drawer through the hosting MainTestEngine. The fragment
 * index is fixed when the adapter is built, so taps reach a different fragment only through a new
 * adapter.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Fragments.TestEngineFragment;
import com.app.EdugorillaTest1.Modals.QuestionGridModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.MainTestEngine;

import java.util.ArrayList;

public class QuestionsGridAdapter extends RecyclerView.Adapter<QuestionsGridAdapter.GridViewHolder> {
    private int current_fragment_index;
    private Context context;
    private ArrayList<QuestionGridModal> quesGridList;
    private ArrayList<TestEngineFragment> testEngineFragments;

    public class GridViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.list_item_textview)
        TextView textView;
        @BindView(R.id.current_question)
        View view;

        GridViewHolder(View view) {
            super(view);
            // itemView is the same view passed to super, so the fields bind inside this cell.
            ButterKnife.bind(this, this.itemView);
        }
    }

    public QuestionsGridAdapter(ArrayList<QuestionGridModal> quesGridList, Context context, ArrayList<TestEngineFragment> testEngineFragments, int current_fragment_index) {
        this.quesGridList = quesGridList;
        this.testEngineFragments = testEngineFragments;
        this.current_fragment_index = current_fragment_index;
        this.context = context;
    }

    public void onBindViewHolder(GridViewHolder gridViewHolder, final int position) {
        QuestionGridModal questionGridModal = this.quesGridList.get(position);
        // Type 2 gets a green cell, 4 red, 3 white unbordered and any other value yellow. Every
        // branch sets both text colour and background, so a recycled cell never keeps the previous
        // cell's style.
        if (questionGridModal.getType() == 2) {
            gridViewHolder.textView.setTextColor(this.context.getResources().getColor(R.color.html_white));
            gridViewHolder.textView.setBackground(this.context.getResources().getDrawable(R.drawable.shape_green_square));
        } else if (questionGridModal.getType() == 4) {
            gridViewHolder.textView.setTextColor(this.context.getResources().getColor(R.color.html_white));
            gridViewHolder.textView.setBackground(this.context.getResources().getDrawable(R.drawable.shape_red_square));
        } else if (questionGridModal.getType() == 3) {
            gridViewHolder.textView.setTextColor(this.context.getResources().getColor(R.color.colorSecondary));
            gridViewHolder.textView.setBackground(this.context.getResources().getDrawable(R.drawable.shape_white_unborderd_square));
        } else {
            gridViewHolder.textView.setTextColor(this.context.getResources().getColor(R.color.colorSecondary));
            gridViewHolder.textView.setBackground(this.context.getResources().getDrawable(R.drawable.shape_yellow_square));
        }
        // Visibility is set both ways, so a recycled cell drops the marker of a question that is
        // no longer current.
        if (questionGridModal.isCurrentQuestion()) {
            gridViewHolder.view.setVisibility(View.VISIBLE);
        } else {
            gridViewHolder.view.setVisibility(View.GONE);
        }
        gridViewHolder.textView.setText(questionGridModal.getText());
        gridViewHolder.textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Grid positions start at 0 and question numbers here at 1, so the third cell
                // (position 2) asks for question 3. The context must be a MainTestEngine for the
                // drawer call that follows.
                QuestionsGridAdapter.this.testEngineFragments.get(QuestionsGridAdapter.this.current_fragment_index).setQuestionOnView(position + 1);
                ((MainTestEngine) QuestionsGridAdapter.this.context).closeDrawer();
            }
        });
    }

    public int getItemCount() {
        return this.quesGridList.size();
    }

    public GridViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new GridViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.question_grid_list_item, viewGroup, false));
    }
}
