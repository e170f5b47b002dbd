/*
 * Lists exam names, and a tap on a row shows or hides a text block of its sub-exams. The open
 * state is stored on each ExamNameListModal, and onBindViewHolder rebuilds the sublist visibility
 * and arrow icon from it. The click handler changes the views directly, then flips the stored flag
 * through modifyList so that later binds match.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Modals.ExamNameListModal;
import com.app.EdugorillaTest1.R;

import java.util.ArrayList;

public class ExamNameListAdapter extends RecyclerView.Adapter<ExamNameListAdapter.ExamNameViewHolder> {

    private ArrayList<ExamNameListModal> list;
    private Context context;

    public ExamNameListAdapter(ArrayList<ExamNameListModal> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ExamNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_name_list_item, parent, false);
        return new ExamNameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExamNameViewHolder holder, final int position) {
        ExamNameListModal curItem = list.get(position);
        holder.list_name.setText(curItem.getText());
        // Joins the sub-exam entries, each followed by a newline; ["A", "B"] gives "A\nB\n", and
        // an empty list leaves the text empty.
        String lbl = "";
        for(int i=0; i<curItem.getSubExamList().size(); i++){
            lbl = lbl + curItem.getSubExamList().get(i) + "\n";
        }
        holder.sublist.setText(lbl);
        holder.sublist.setVisibility(curItem.isOpenStatus() ? View.VISIBLE : View.GONE);
        holder.iv_arrow.setImageDrawable(context.getResources().getDrawable(curItem.isOpenStatus() ? R.drawable.ic_keyboard_arrow_up_black_24dp : R.drawable.ic_keyboard_arrow_down_black_24dp));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The views change based on the flag's current value before it is flipped, so an
                // open row closes and a closed row opens.
                if(curItem.isOpenStatus()) {
                    holder.sublist.setVisibility(View.GONE);
                    holder.iv_arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp));
                }else{
                    holder.sublist.setVisibility(View.VISIBLE);
                    holder.iv_arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_black_24dp));
                }
                // Passes the old value; modifyList stores its negation.
                modifyList(position, curItem.isOpenStatus());
            }
        });
    }

    /**
     * Writes !status into the modal at position; set stores the same object back at its index.
     */
    private void modifyList(int position, boolean status){
        ExamNameListModal curItem = list.get(position);
        curItem.setOpenStatus(!status);
        list.set(position, curItem);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ExamNameViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.list_name) TextView list_name;
        @BindView(R.id.iv_arrow) ImageView iv_arrow;
        @BindView(R.id.sublist) TextView sublist;

        public ExamNameViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
