/*
 * Drives a single RecyclerView through a catalogue tree. Each row shows a node's name. A tap on a
 * node replaces the adapter's list with that node's children, sets the shared page title and
 * redraws. A tap on a leaf starts TestListActivity. The page title view comes from the caller and
 * is changed here as the user goes deeper.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Modals.RecursiveDataModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.TestListActivity;

import java.util.ArrayList;

/* Catalogue list of RecursiveActivity: a node with sub-nodes opens them in place (the page title follows),
 * a leaf opens its test list */
public class RecursiveAdapter extends RecyclerView.Adapter<RecursiveAdapter.RecursiveViewHolder> {

    private ArrayList<RecursiveDataModal> list;
    private Context context;
    private TextView page_title;

    public RecursiveAdapter(ArrayList<RecursiveDataModal> list, Context context, TextView page_title) {
        this.list = list;
        this.context = context;
        this.page_title = page_title;
    }

    @Override
    public RecursiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.l1_list_item, parent, false);
        return new RecursiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecursiveViewHolder holder, int position) {
        final RecursiveDataModal modal = list.get(position);
        holder.title.setText(modal.getName());
        holder.itemView.setOnClickListener(view -> {
            // A node whose child list is null or empty counts as a leaf.
            if (modal.getList() != null && !modal.getList().isEmpty()) {
                // The adapter's list now refers to the child list itself, so getItemCount and
                // later binds read the children.
                list = modal.getList();
                page_title.setText(modal.getName());
                notifyDataSetChanged();
            } else {
                // TestListActivity receives title, list_num 3, open_list and finish both true, and
                // an id taken from the third "/"-separated part of the url. For "/exams/17", split
                // gives "", "exams", "17", so the id is 17. A non-numeric part throws
                // NumberFormatException, and fewer parts throw ArrayIndexOutOfBoundsException at
                // tap time.
                context.startActivity(new Intent(context, TestListActivity.class)
                        .putExtra("title", modal.getName())
                        .putExtra("list_num", 3)
                        .putExtra("open_list", true).putExtra("finish", true)
                        .putExtra("id", Integer.parseInt(modal.getUrl().split("/")[2])));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecursiveViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.l1_title)
        TextView title;

        public RecursiveViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
