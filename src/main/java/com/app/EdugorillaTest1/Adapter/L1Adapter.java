package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Modals.L1;
import com.app.EdugorillaTest1.R;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;

/**
 * Shows L1 entries by name and reports a tapped entry's title and numeric id to OnL1ItemClicked.
 * The id is the third segment of the entry's URL split on "/". With autoskip set and only one
 * entry, binding that entry reports it at once, without a tap.
 */
public class L1Adapter extends RecyclerView.Adapter<L1Adapter.L1ViewHolder> {

    private Context context;
    private ArrayList<L1> l1List;
    private OnL1ItemClicked onL1ItemClicked;
    /**
     * Off by default and checked on each bind, so with one entry every rebind reports it again.
     */
    public boolean autoskip = false;

    public L1Adapter(ArrayList<L1> l1List, Context context, OnL1ItemClicked onL1ItemClicked) {
        this.l1List = l1List;
        this.context = context;
        this.onL1ItemClicked = onL1ItemClicked;
    }

    @Override
    public L1ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.l1_list_item, parent, false);
        return new L1ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(L1ViewHolder holder, int finalPosition) {
        holder.li_title.setText(l1List.get(finalPosition).getName());
        holder.itemView.setOnClickListener(view -> {
            // Example: "/exams/42/" splits into "", "exams", "42", giving id 42. A URL with fewer
            // than three segments, or a non-numeric third segment, throws.
            onL1ItemClicked.onItemClicked(holder.li_title.getText().toString(),
                    Integer.valueOf(l1List.get(finalPosition).getUrl().split("/")[2]));
        });
        if (getItemCount() == 1 && autoskip){
            onL1ItemClicked.onItemClicked(holder.li_title.getText().toString(),
                    Integer.valueOf(l1List.get(finalPosition).getUrl().split("/")[2]));
        }
    }

    @Override
    public int getItemCount() {
        return l1List.size();
    }

    public class L1ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.l1_title) TextView li_title;
        @BindView(R.id.MKLoader) MKLoader mkLoader;

        public L1ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public interface OnL1ItemClicked{
        void onItemClicked(String title, int id);
    }
}
