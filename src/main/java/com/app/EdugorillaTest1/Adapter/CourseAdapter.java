/*
 * Shows course names in a RecyclerView and reports a tapped course to the CourseAdapterListener
 * given at construction. Each bind sets the name and a click listener that passes that course
 * object. filterList switches the adapter to another list and redraws every row, which is how a
 * search narrows or restores what is shown.
 */
package com.app.EdugorillaTest1.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Modals.CourseModal;
import com.app.EdugorillaTest1.R;

import java.util.ArrayList;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {

    private ArrayList<CourseModal> courseList;
    private CourseAdapterListener listener;

    public CourseAdapter(ArrayList<CourseModal> courseList, CourseAdapterListener listener) {
        this.courseList = courseList;
        this.listener = listener;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_item, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        final CourseModal course = courseList.get(position);
        holder.name.setText(course.getName());
        // The listener is called on every tap; a null listener would throw here at click time, not
        // at construction.
        holder.itemView.setOnClickListener(view -> listener.onCourseSelected(course));
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    /**
     * The list is swapped by reference, not copied, and notifyDataSetChanged rebinds all rows
     * because no finer change is computed.
     */
    public void filterList(ArrayList<CourseModal> filteredList) {
        courseList = filteredList;
        notifyDataSetChanged();
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView name;

        public CourseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface CourseAdapterListener {
        void onCourseSelected(CourseModal course);
    }
}
