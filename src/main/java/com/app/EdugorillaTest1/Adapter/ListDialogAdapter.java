/*
 * Shows plain strings in a RecyclerView, using the search_list_item layout that CourseAdapter also
 * uses. A tapped row's string goes to ContactsAdapterListener.onContactSelected. filterList
 * replaces the shown list with another one and redraws all rows.
 */
package com.app.EdugorillaTest1.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.R;

import java.util.ArrayList;

public class ListDialogAdapter extends RecyclerView.Adapter<ListDialogAdapter.ListViewHolder> {

    private ArrayList<String> list;
    private ContactsAdapterListener listener;

    public ListDialogAdapter(ArrayList<String> list, ContactsAdapterListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_item, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        final String item = list.get(position);
        holder.name.setText(item);
        // The tapped row's own string is passed, captured at bind time for that position.
        holder.itemView.setOnClickListener(view -> listener.onContactSelected(item));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The given list becomes the adapter's list without a copy; later changes to it show after the
     * next notify.
     */
    public void filterList(ArrayList<String> filteredList) {
        list = filteredList;
        notifyDataSetChanged();
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView name;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ContactsAdapterListener {
        void onContactSelected(String data);
    }
}
