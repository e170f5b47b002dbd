/*
 * Shows a list of strings as RecyclerView rows. Each row is inflated from offer_view_child, and
 * its tv_exam text is set to the string at that position. The row count follows the size of the
 * names list, which is used as given, so later changes to it show only after the adapter is
 * notified. Rows have no click handling.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.R;

import java.util.ArrayList;

public class App_Content extends RecyclerView.Adapter<App_Content.Holder> {
    private ArrayList<String> names;
    private Context context;

    public App_Content(ArrayList<String> names, Context context) {
        this.names = names;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.offer_view_child, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.tv_exam.setText(names.get(position));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_exam;

        public Holder(View view) {
            super(view);
            // tv_exam is looked up once per created row and reused each time the holder is
            // rebound.
            tv_exam = view.findViewById(R.id.tv_exam);
        }
    }
}
