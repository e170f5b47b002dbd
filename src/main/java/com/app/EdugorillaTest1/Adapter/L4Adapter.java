/*
 * Shows a list of L4 entries, each carrying a list of L5 string lists, as single-test rows or
 * collapsible group rows. getItemViewType picks the layout: an entry with exactly one L5 list is a
 * single row, and anything else is a group row. Tapping a group row makes addItemsToList insert
 * one new single-entry L4 per L5 list directly beneath it, or makes removeItemsFromList take them
 * out again. The expand flag on each L4 and the shared l4List are what keep these two calls in
 * step. Single rows read their texts and lock state from the fields of their first L5 list.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Modals.L4;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.InstructionActivity;
import com.app.EdugorillaTest1.Views.ShowPlans;

import java.util.ArrayList;

import timber.log.Timber;

public class L4Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the reference passed in, not a copy, so expanding and collapsing change the caller's
     * list too.
     */
    private ArrayList<L4> l4List;
    private Context context;
    /**
     * Sent as the "id" extra to ShowPlans when a locked test is tapped.
     */
    private int id = 0;

    public L4Adapter(ArrayList<L4> modelList, Context context, int id) {
        this.l4List = modelList;
        this.context = context;
        this.id = id;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View Itemview;
        RecyclerView.ViewHolder viewHolder = null;

        // getItemViewType only returns 0 or 1, so one of these cases always runs and the holder
        // returned is never null.
        switch (viewType) {
            case 0:
                Itemview = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.l4_list_item, parent, false);
                viewHolder = new L4SingleViewHolder(Itemview, viewType);
                break;

            case 1:
                Itemview = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_multiple, parent, false);
                viewHolder = new L4MultipleViewHolder(Itemview, viewType);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case 0:

                final L4SingleViewHolder singleViewHolder = (L4SingleViewHolder) holder;
                singleViewHolder.li_title.setText(l4List.get(position).getName());
                // Built from fields 1, 2 and 3 of the first L5 list. Field 2 is parsed as a float
                // and rounded, so "4.5" shows 5. Field 3 is divided by 60 in whole numbers, so
                // "3600" shows 60 and "90" shows 1. A value that is not numeric throws
                // NumberFormatException while the row is bound.
                String test_details = l4List.get(position).getL5().get(0).get(1) + " " +
                        context.getResources().getString(R.string.questions_string) + " | " +
                        Math.round(Float.parseFloat(l4List.get(position).getL5().get(0).get(2))) + " " +
                        context.getResources().getString(R.string.text_marks) + " | " +
                        (Integer.parseInt(l4List.get(position).getL5().get(0).get(3)) / 60) + " " +
                        context.getResources().getString(R.string.test_mins);

                singleViewHolder.test_details.setText(test_details);

                /*  If User unlock any plans then private switch value show value 1 else 0 */

                if (l4List.get(position).getL5().get(0).get(4).equals("1")) {

                    // Only the exact string "false" gets the start style. Any other value, null
                    // aside, is treated as already attempted.
                    if (l4List.get(position).getL5().get(0).get(7).equals("false")) { //If Private Attempt value is False
                        singleViewHolder.start_test.setText(context.getString(R.string.text_start_test));
                        singleViewHolder.start_test.setBackground(context.getResources().getDrawable(R.drawable.hollow_button_design_green));
                        singleViewHolder.start_test.setTextColor(context.getResources().getColor(R.color.btn_green));
                    } else {

                        singleViewHolder.start_test.setText(context.getString(R.string.re_attempt));
                        // The arguments are evaluated before Timber decides whether to log. A
                        // field 5 with fewer than three "/"-separated segments therefore throws
                        // here even when logging is off.
                        Timber.d("**Data Attempted :%s-->%s", l4List.get(position).getL5().get(0).get(5).split("/")[2],
                                l4List.get(position).getL5().get(0).get(5));
                        singleViewHolder.start_test.setBackground(context.getResources().getDrawable(R.drawable.reattempt_button_design));
                        singleViewHolder.start_test.setTextColor(context.getResources().getColor(R.color.btn_red));
                    }

                    final CardView cardView = singleViewHolder.cardView;
                    // The card and the button launch the same screen. The "id" extra is the third
                    // "/"-separated segment of field 5 parsed as an int, so "p/q/42" sends 42.
                    cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(context, InstructionActivity.class);
                            intent.putExtra("id", Integer.parseInt(
                                    l4List.get(position).getL5().get(0).get(5).split("/")[2]));
                            context.startActivity(intent);

                        }
                    });

                    singleViewHolder.start_test.setOnClickListener(view -> {

                        Intent intent = new Intent(context, InstructionActivity.class);

                        intent.putExtra("id", Integer.parseInt(
                                l4List.get(position).getL5().get(0).get(5).split("/")[2]));
                        context.startActivity(intent);

                    });


                } else {//otherwise the test is locked and opens the plans screen


                    // Locked rows send the adapter-wide id, not a per-test value, to the plans
                    // screen from both the card and the button.
                    singleViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            context.startActivity(new Intent(context, ShowPlans.class)
                                    .putExtra("id", id));
                        }
                    });

                    singleViewHolder.start_test.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            context.startActivity(new Intent(context, ShowPlans.class)
                                    .putExtra("id", id));

                        }
                    });

                    singleViewHolder.start_test.setText(context.getString(R.string.text_unlock));
                    singleViewHolder.start_test.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    singleViewHolder.start_test.setBackground(context.getResources().getDrawable(R.drawable.unlock_button_design));
                }

                break;

            case 1:

                final L4MultipleViewHolder multipleViewHolder = (L4MultipleViewHolder) holder;
                multipleViewHolder.li_title.setText(l4List.get(position).getName());
                // For a group row this is the number of L5 lists, such as "3 Test Paper". An empty
                // group shows "0 Test Paper".
                String test_details_multiple = l4List.get(position).getL5().size() + " " + "Test Paper";

                multipleViewHolder.test_details.setText(test_details_multiple);

                // The arrow mirrors the expand flag, so after a rebind it stays consistent with
                // whether the children are currently inserted.
                if (!l4List.get(position).getExpand()) {
                    multipleViewHolder.arrow.setImageDrawable(
                            context.getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp));
                } else {
                    multipleViewHolder.arrow.setImageDrawable(
                            context.getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_black_24dp));

                }

                // The flag is read again at tap time, so each tap alternates between inserting and
                // removing the same children. The captured position stays valid because both paths
                // rebind every row from the parent onward.
                multipleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!l4List.get(position).getExpand()) {
                            addItemsToList(l4List.get(position).getL5(), position);
                        } else {
                            removeItemsFromList(l4List.get(position).getL5(), position);
                        }

                    }
                });

                break;
        }
    }

    @Override
    public int getItemCount() {
        return l4List.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Exactly one L5 list gives 0. Two or more, and also zero, give 1. Expanded children each
        // wrap a single list, so they always render as single rows.
        int listType;

        if (l4List.get(position).getL5().size() == 1) {
            listType = 0;
        } else if (l4List.get(position).getL5().size() > 1) {
            listType = 1;
        } else {
            listType = 1;
        }
        return listType;
    }

    public class L4SingleViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.cv_container)
        CardView cardView;
        @BindView(R.id.l1_title)
        TextView li_title;

        @BindView(R.id.test_details)
        TextView test_details;

        @BindView(R.id.button_start_test)
        Button start_test;

        @BindView(R.id.test_date)
        TextView test_date;

        public L4SingleViewHolder(@NonNull View itemView, final int viewType) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public class L4MultipleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.l1_title)
        TextView li_title;

        @BindView(R.id.sub_list)
        RecyclerView sub_list;

        @BindView(R.id.test_details)
        TextView test_details;

        @BindView(R.id.imageView6)
        ImageView arrow;

        /**
         * Not annotated, so ButterKnife.bind leaves it alone; it is filled by a direct lookup
         * after binding.
         */
        CardView cv_container;

        public L4MultipleViewHolder(@NonNull View itemView, final int viewType) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            cv_container = itemView.findViewById(R.id.cv_container);
        }
    }

    /**
     * Marks the parent expanded and inserts, for each L5 list j, a new L4 at index+1+j holding
     * only that list and named after its field 0. For example, a parent at 2 with three lists
     * gains rows 3, 4 and 5, and every later row shifts down by three.
     */
    private void addItemsToList(ArrayList<ArrayList<String>> array, final int index) {

        l4List.get(index).setExpand(true);
        int i = index + 1;
        for (int j = 0; j < array.size(); j++) {
            L4 l4 = new L4();
            ArrayList<ArrayList<String>> arr = new ArrayList<>();
            arr.add(0, array.get(j));
            l4.setL5(arr);
            l4.setName(array.get(j).get(0));
            l4List.add(i, l4);
            notifyItemInserted(i);
            i++;
        }

        // Rebinds from the parent onward so that the click listeners capture the shifted positions
        // of the rows after the inserted block.
        notifyItemRangeChanged(index, l4List.size());
    }

    /**
     * Assumes the children still sit directly after the parent and that the parent's L5 list count
     * has not changed since they were added. Each pass removes whatever row is at index+1,
     * array.size() times.
     */
    private void removeItemsFromList(ArrayList<ArrayList<String>> array, final int index) {

        l4List.get(index).setExpand(false);
        int i = index + 1;
        for (int j = 0; j < array.size(); j++) {
            l4List.remove(i);
            notifyItemRemoved(i);
        }
        notifyItemRangeChanged(index, l4List.size());
    }

}
