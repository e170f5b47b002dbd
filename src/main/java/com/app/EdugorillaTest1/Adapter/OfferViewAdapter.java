/*
 * Lists exam names from a JSON array, one per row, in the tv_exam text view of the
 * offer_view_child layout.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.R;

import org.json.JSONArray;
import org.json.JSONException;

public class OfferViewAdapter extends RecyclerView.Adapter<OfferViewAdapter.Holder> {
    Context context;
    JSONArray examNames;

    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_exam;

        public Holder(View view) {
            super(view);
            this.tv_exam = view.findViewById(R.id.tv_exam);
        }
    }

    public OfferViewAdapter(Context context, JSONArray examNames) {
        this.context = context;
        this.examNames = examNames;
    }

    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Because the parent is null, the layout's root layout_* attributes are dropped and the
        // RecyclerView supplies default layout params.
        return new Holder(((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.offer_view_child, null, false));
    }

    public void onBindViewHolder(Holder holder, int position) {
        try {
            // Each element must be a JSON string. An out-of-range index raises JSONException,
            // which is printed and leaves the recycled row's old text; a non-string element raises
            // ClassCastException, which is not caught here.
            holder.tv_exam.setText((String) this.examNames.get(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getItemCount() {
        return this.examNames.length();
    }
}
