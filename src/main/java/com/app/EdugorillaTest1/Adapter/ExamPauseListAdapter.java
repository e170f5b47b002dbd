/*
 * Lists paused exams by key and lets the user resume or delete each one. Each row looks up its
 * exam in ExamPauseHelper using the key at its position. Resuming hands the saved test data and
 * answers to MainTestEngine through ResultIPC, then deletes the saved exam the same way the remove
 * button does after confirmation. The empty view passed in is shown once no rows remain.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.Helpers.ExamPauseHelper;
import com.app.EdugorillaTest1.Helpers.ResultIPC;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.TestModals.AllTestData;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.MainTestEngine;

import java.util.ArrayList;

public class ExamPauseListAdapter extends RecyclerView.Adapter<ExamPauseListAdapter.ExamPauseListViewHolder> {

    /**
     * Keys used to look up each paused exam in examPauseHelper; an entry is removed here whenever
     * its exam is resumed or deleted.
     */
    private ArrayList<String> list;
    private Context context;
    /**
     * View made visible when the last row is removed.
     */
    private TextView empty;
    ExamPauseHelper examPauseHelper;

    public ExamPauseListAdapter(ArrayList<String> list, Context context, TextView empty) {
        this.list = list;
        this.context = context;
        this.empty = empty;
        examPauseHelper = new ExamPauseHelper();
    }

    @Override
    public ExamPauseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_pause_list_item, parent, false);
        return new ExamPauseListViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ExamPauseListViewHolder holder, final int position) {
        // The helper is queried separately for the title and the date, each call looking up the
        // same key.
        holder.title.setText(examPauseHelper.getExam(list.get(position)).getExamName());
        holder.subTitle.setText(Utils.formatDate(examPauseHelper.getExam(list.get(position)).getTime()));
        holder.start.setOnClickListener(view -> {
            // The stored answers are copied onto the test data before it is handed over, so the
            // engine resumes with the earlier responses.
            AllTestData allTestData = examPauseHelper.getExam(list.get(position)).getAllTestData();
            allTestData.setAnswers(examPauseHelper.getExam(list.get(position)).getAnswers());
            // The test data is passed through ResultIPC, and only the returned id travels in the
            // intent, under the extra "bigdata:synccode".
            int dataId = ResultIPC.INSTANCE.setLargeData(allTestData, examPauseHelper.getInstructionModal());
            context.startActivity(new Intent(context, MainTestEngine.class)
                    .putExtra("bigdata:synccode", dataId));
            // The paused copy is deleted right after the engine starts, so a resumed exam drops
            // out of this list.
            examPauseHelper.deleteExam(list.get(position));
            list.remove(position);
            // Redraws every row, so the remaining rows rebind with their shifted positions.
            notifyDataSetChanged();
            if (list.size() == 0) {
                empty.setVisibility(View.VISIBLE);
            }
        });

        holder.button_remove_test.setOnClickListener(view -> {
            CustomAlertDialog dialog = new CustomAlertDialog(context);
            dialog.setBody(context.getResources().getString(R.string.text_conf_delete_exam));
            dialog.setButton3(context.getResources().getString(R.string.text_no), view1 -> {
                dialog.dismiss();
            });
            // Only the yes button deletes; the no button just closes the dialog.
            dialog.setButton1(context.getResources().getString(R.string.text_yes), view1 -> {
                dialog.dismiss();
                examPauseHelper.deleteExam(list.get(position));
                list.remove(position);
                notifyDataSetChanged();
                if (list.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
            });
            dialog.show();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ExamPauseListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.button_start_test)
        Button start;
        @BindView(R.id.l1_title)
        TextView title;
        @BindView(R.id.test_details)
        TextView subTitle;
        @BindView(R.id.button_remove_test)
        Button button_remove_test;

        public ExamPauseListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
