/*
 * Lists attempted tests in a RecyclerView with two row kinds. getItemViewType picks the kind per
 * position, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only real
 * test rows. Clicking a test row's button or card starts ResultActivity for that test. The list
 * field is public and is read on each count and bind, so callers change it directly and then
 * notify the adapter.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Modals.AttemptedModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.ResultActivity;

import java.util.ArrayList;

/* Attempted tests; a null item is the "loading more" row the fragments append while the next page loads */
public class AttemptedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder; any value other than
     * VIEW_TYPE_ITEM inflates the loading row.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOADING = 1;

    public ArrayList<AttemptedModal> list;
    private Context context;

    public AttemptedAdapter(ArrayList<AttemptedModal> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.l4_list_item, parent, false);
            return new AttemptedViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Loading rows need no data and are left as inflated.
        if (holder instanceof AttemptedViewHolder) {
            final AttemptedViewHolder viewHolder = (AttemptedViewHolder) holder;
            final AttemptedModal modal = list.get(position);
            viewHolder.title.setText(modal.getTitle());
            // With 25 questions, 100 marks and 30 minutes, this builds "25 <questions_string> |
            // 100 <text_marks> | 30 <test_mins>", with the labels taken from string resources.
            String test_details = modal.getQuestion() + " " +
                    context.getResources().getString(R.string.questions_string) + " | " +
                    modal.getMarks() + " " +
                    context.getResources().getString(R.string.text_marks) + " | " +
                    modal.getMinutes() + " " +
                    context.getResources().getString(R.string.test_mins);
            viewHolder.test_details.setText(test_details);
            viewHolder.test_date.setText(modal.getDate());
            viewHolder.test_date.setVisibility(View.VISIBLE);
            viewHolder.start.setText(context.getString(R.string.view_result));
            // The button and the whole card lead to the same result screen.
            viewHolder.start.setOnClickListener(v -> openResult(modal));
            viewHolder.cardView.setOnClickListener(v -> openResult(modal));
        }
    }

    private void openResult(AttemptedModal modal) {
        // ResultActivity gets the test's title under "title" and its id under "id".
        context.startActivity(new Intent(context, ResultActivity.class)
                .putExtra("title", modal.getTitle())
                .putExtra("id", modal.getId()));
    }

    @Override
    public int getItemCount() {
        // The count includes the null loading row while it is in the list.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry at a position means the loading row; any other entry is a test.
        return list.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    public class AttemptedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cv_container)
        CardView cardView;
        @BindView(R.id.l1_title)
        TextView title;
        @BindView(R.id.test_details)
        TextView test_details;
        @BindView(R.id.test_date)
        TextView test_date;
        @BindView(R.id.button_start_test)
        Button start;

        public AttemptedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
