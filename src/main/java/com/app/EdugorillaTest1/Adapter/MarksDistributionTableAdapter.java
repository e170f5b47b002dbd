/*
 * Binds one row per exam section of a marks distribution table. Its labels are read by index (1 to
 * 6) from the table-head language data of the InstructionModal's page 2. Positive and negative
 * marks show a flat value, or one line per question range when a section has more than one range.
 * Tapping a row shows or hides its extra details and stores the expanded flag in the section model
 * through setExpandedInData, and later binds restore the row from that flag.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.DistributionTableModal;
import com.app.EdugorillaTest1.Modals.InstructionModal.InstructionModal;
import com.app.EdugorillaTest1.R;

import java.util.ArrayList;

public class MarksDistributionTableAdapter extends RecyclerView.Adapter<MarksDistributionTableAdapter.MyViewHolder> {

    /**
     * The constructor replaces this empty list with the one passed in.
     */
    private ArrayList<DistributionTableModal> marks_distribution_list = new ArrayList<>();
    private Context context;
    InstructionModal instructionModal;

    public MarksDistributionTableAdapter(ArrayList<DistributionTableModal> marks_distribution_list,
                                         Context context, InstructionModal instructionModal) {

        this.marks_distribution_list = marks_distribution_list;
        this.context = context;
        this.instructionModal = instructionModal;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView sec_name, neg_marks, num_of_ques, tv_type, max_marks, pos_marks,tv_section_time
                , tv_no_ques, tv_max_marks_view, tv_neg, tv_pos;

        ImageView iv_arrow;

        LinearLayout ll_extra_data;

        public MyViewHolder(View view) {

            super(view);

            sec_name = view.findViewById(R.id.tv_sec_name);
            neg_marks = view.findViewById(R.id.tv_neg_marks);
            iv_arrow = view.findViewById(R.id.iv_arrow);
            num_of_ques = view.findViewById(R.id.tv_num_of_ques);
            tv_type = view.findViewById(R.id.tv_type);
            max_marks = view.findViewById(R.id.tv_max_marks);
            pos_marks = view.findViewById(R.id.tv_pos_marks);
            tv_section_time = view.findViewById(R.id.tv_section_time);
            ll_extra_data = view.findViewById(R.id.ll_extra_data);
            tv_no_ques = view.findViewById(R.id.tv_no_ques);
            tv_max_marks_view = view.findViewById(R.id.tv_max_marks_view);
            tv_neg = view.findViewById(R.id.tv_neg);
            tv_pos = view.findViewById(R.id.tv_pos);
        }
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final DistributionTableModal distributionTableModal = marks_distribution_list.get(position);

        // Index 1 of the language data is the section label, 2 to 5 label the question count, max
        // marks, negative and positive columns, and 6 prefixes the section time. A list shorter
        // than 7 throws when a timed section is bound.
        String title_sec_name = instructionModal.getPage2().getTableHead().getLanguageData().get(1)+
                ": "+distributionTableModal.getSection_name();
        holder.sec_name.setText(title_sec_name);

        holder.tv_max_marks_view.setText(instructionModal.getPage2().getTableHead().getLanguageData().get(3));
        holder.tv_no_ques.setText(instructionModal.getPage2().getTableHead().getLanguageData().get(2));
        holder.tv_neg.setText(instructionModal.getPage2().getTableHead().getLanguageData().get(4));
        holder.tv_pos.setText(instructionModal.getPage2().getTableHead().getLanguageData().get(5));


        holder.num_of_ques.setText(distributionTableModal.getNum_of_ques());
        // A zero section time hides the time line. Otherwise the value is divided by 60 before the
        // minute string, so 1800 becomes 30.
        if( distributionTableModal.getSec_time()!=0){
            String title_sec_time = instructionModal.getPage2().getTableHead().getLanguageData().get(6)+
                    " "+distributionTableModal.getSec_time()/60 + " " + context.getString(R.string.text_minute);

            holder.tv_section_time.setText(title_sec_time);
            holder.tv_section_time.setVisibility(View.VISIBLE);
        }else {
            holder.tv_section_time.setVisibility(View.GONE);
        }
        holder.max_marks.setText(distributionTableModal.getMax_marks());

        // The flat positive value is kept when there is at most one range. With several ranges,
        // each range list gives marks at index 2 and its first and last question at 0 and 1, so
        // ["1","10","2"] adds "2 (from Q.no. 1 to  10)" plus a newline.
        String marks = distributionTableModal.getPos_marks();

        if(distributionTableModal.getDisPosList().size()>1){
            marks = "";
            for (int i=0;i<distributionTableModal.getDisPosList().size();i++){
                ArrayList<String> dis_table = distributionTableModal.getDisPosList().get(i);

                marks += dis_table.get(2)
                        +" (from Q.no. "+dis_table.get(0) + " to  "+dis_table.get(1)+")\n";
            }
        }

        holder.pos_marks.setText(marks);

        // Same rule as the positive marks, applied to the negative ranges, with a single space
        // before the last question number.
        String neg_marks = distributionTableModal.getNeg_marks();
        if(distributionTableModal.getDisNegList().size()>1){
            neg_marks = "";
            for (int i=0;i<distributionTableModal.getDisNegList().size();i++){
                ArrayList<String> dis_table = distributionTableModal.getDisNegList().get(i);

                neg_marks += dis_table.get(2)
                        +" (from Q.no. "+dis_table.get(0) + " to "+dis_table.get(1)+")\n";
            }
        }


        holder.neg_marks.setText(neg_marks);

        // The badge appears only when the section asks for it. A false non_comp flag gives the
        // green compulsory badge, and true gives the blue optional badge.
        if(distributionTableModal.isShowType()){
            if(distributionTableModal.isNon_comp()==false){
                holder.tv_type.setText(context.getResources().getString(R.string.text_cumpulsary));
                holder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.green_button_design));
                holder.tv_type.setTextColor(context.getResources().getColor(R.color.html_white));
            }else{
                holder.tv_type.setText(context.getString(R.string.text_optional));
                holder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.blue_button_design));
                holder.tv_type.setTextColor(context.getResources().getColor(R.color.html_white));
            }
            holder.tv_type.setVisibility(View.VISIBLE);
        }else {
            holder.tv_type.setVisibility(View.GONE);
        }

        // Both the details panel and the arrow are set from the model on every bind, because a
        // recycled holder may still show another section's state.
        holder.ll_extra_data.setVisibility(distributionTableModal.isExpanded() ? View.VISIBLE : View.GONE);
        holder.iv_arrow.setImageDrawable(context.getResources().getDrawable(distributionTableModal.isExpanded() ? R.drawable.ic_keyboard_arrow_up_black_24dp : R.drawable.ic_keyboard_arrow_down_black_24dp));
        // The tap changes the views directly, without notifying the adapter, and saves the flag so
        // the next bind of this position shows the same state.
        holder.itemView.setOnClickListener(view -> {

            if(distributionTableModal.isExpanded()){
                //Collapse Data
                holder.ll_extra_data.setVisibility(View.GONE);

                holder.iv_arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp));
                setExpandedInData(position,false);

            }else{
                holder.ll_extra_data.setVisibility(View.VISIBLE);

                holder.iv_arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_black_24dp));
               setExpandedInData(position,true);
            }

        });

    }

    @Override
    public int getItemCount() {
        return marks_distribution_list.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_mark_dist_table, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Writes the flag onto the section model and puts that same object back at its position.
     * Positions stay valid because this adapter never inserts or removes rows.
     */
    private void setExpandedInData(int position,boolean expanded){
        DistributionTableModal model = marks_distribution_list.get(position);
        model.setExpanded(expanded);
        marks_distribution_list.set(position,model);
    }

}
