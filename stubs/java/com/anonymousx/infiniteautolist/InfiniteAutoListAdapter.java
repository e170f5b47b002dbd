// Stand-in for the library com.anonymousx:infiniteautolist (not served by any registry here): only the members the app calls.
package com.anonymousx.infiniteautolist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * An adapter whose items repeat without end: position p shows item p % size. A subclass names the item layout
 * (onSetView) and fills an item (onBindView, with the index into the list).
 */
public abstract class InfiniteAutoListAdapter extends RecyclerView.Adapter<InfiniteAutoListAdapter.Holder> {
    private final Context context;
    private final ArrayList<?> arrayList;
    final boolean vertical;

    /** {@code vertical}: the list runs top to bottom instead of left to right. */
    public InfiniteAutoListAdapter(Context context, ArrayList<?> arrayList, boolean vertical) {
        this.context = context;
        this.arrayList = arrayList;
        this.vertical = vertical;
    }

    public abstract int onSetView();

    public abstract void onBindView(Holder holder, int position);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(onSetView(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        onBindView(holder, position % arrayList.size());
    }

    @Override
    public int getItemCount() {
        return arrayList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    int getListSize() {
        return arrayList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
