/*
 * Shows a full-screen search dialog over a course list and passes the course the user taps to the
 * listener given at construction. popUp builds the dialog and a CourseAdapter over the full list.
 * Every edit of the search field runs filter, which scans the whole list ar and swaps the
 * adapter's contents for the matches. Picking a course closes the dialog before the listener hears
 * of it, and the cancel button closes it with no selection.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Adapter.CourseAdapter;
import com.app.EdugorillaTest1.Modals.CourseModal;
import com.app.EdugorillaTest1.R;

import java.util.ArrayList;

public class CourseDialog {
    private AutoCompleteTextView auto;
    private ImageView bt;
    private ArrayList<CourseModal> ar;
    private RecyclerView rec;
    private CourseAdapter recdata;
    ArrayList<CourseModal> Tempdata;
    private  String Selected;
    private Context con;
    private CourseAdapter.CourseAdapterListener courseAdapterListener;
    public interface ContactsAdapterListener2 {
        void onContactSelected(String contact);
    }
    public CourseDialog(ArrayList<CourseModal> ar, Context con, CourseAdapter.CourseAdapterListener courseAdapterListener)
    {
    this.ar =ar;
    this.con =con;
    this.courseAdapterListener = courseAdapterListener;

    }

    /**
     * Leaves Tempdata pointing at the same list object as ar, so the adapter built from it in
     * popUp starts with every course.
     */
    public void Refereh_Data()
    {
        Tempdata= new ArrayList<>();;
        Tempdata = ar;

    }
    public void  popUp(){
        final Dialog dialog;
       dialog = new Dialog(con);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Refereh_Data();
        dialog.setContentView(R.layout.searchcustom);
        dialog.setTitle("Search");
        EditText et;
        et = dialog.findViewById(R.id.search);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);

        rec = dialog.findViewById(R.id.list);
        rec.setLayoutManager(new LinearLayoutManager(con));
        recdata = new CourseAdapter(Tempdata, new CourseAdapter.CourseAdapterListener() {
            @Override
            public void onCourseSelected(CourseModal courses) {

                // The search dialog is closed first, then the chosen course goes to the listener
                // passed to the constructor.
                Refereh_Data();
                dialog.dismiss();
                courseAdapterListener.onCourseSelected(courses);

            }
        });

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on the whole current text after each edit. Clearing the field gives an
                // empty string, which every name contains, so the full list comes back.
                filter(editable.toString());
            }
        });

        rec.setAdapter(recdata);
        bt = dialog.findViewById(R.id.cancelButton);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One animation object is started on all three views, and the dialog is dismissed
                // at once without waiting for the animation to end.
                Animation animation = AnimationUtils.loadAnimation(con,R.anim.slide_down);
                bt.startAnimation(animation);
                et.startAnimation(animation);
                rec.startAnimation(animation);
                dialog.dismiss();
                Refereh_Data();
            }
        });
        dialog.show();
    }

    /**
     * Matching is case-insensitive on the course name and always starts from the full list ar, not
     * from the last result, so deleting characters widens the results again. Example: "Math"
     * becomes "math" and matches "Applied Mathematics". Matches keep the order they have in ar.
     */
    private void filter(String text) {
        ArrayList<CourseModal> filteredList = new ArrayList<>();
        for (CourseModal item : ar) {
            if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(item);
            }
        }

        recdata.filterList(filteredList);
    }

}
