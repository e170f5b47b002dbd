/*
 * Feeds an endlessly scrolling list of testimonials, taking the row layout from onSetView and
 * filling each row in onBindView. The list given to the constructor goes both to the base adapter
 * and to this class, which reads from it by position. Each row shows quote, name and exam as text
 * and loads the picture with Glide.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.anonymousx.infiniteautolist.InfiniteAutoListAdapter;
import com.app.EdugorillaTest1.Modals.TestModel;
import com.app.EdugorillaTest1.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/* Endless carousel of student testimonials on the home tab */
public class TestomonialAdapter extends InfiniteAutoListAdapter {
    private Context context;
    /**
     * The same list the base adapter received, so both see the same entries.
     */
    private ArrayList<TestModel> testModels;

    public TestomonialAdapter(Context context, ArrayList<TestModel> testModels, boolean vertical) {
        super(context, testModels, vertical);
        this.context = context;
        this.testModels = testModels;
    }

    public int onSetView() {
        return R.layout.testimonial_item;
    }

    public void onBindView(Holder holder, final int position) {
        // Positions index this list directly, so they must stay below its size.
        TestModel testModel = testModels.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_quotes)).setText(testModel.getQuotes());
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(testModel.getName());
        ((TextView) holder.itemView.findViewById(R.id.tv_exam)).setText(testModel.getExam());
        ImageView imageView = holder.itemView.findViewById(R.id.iv_pic);
        // Glide loads the picture source from the model into the row's image view, tied to the
        // stored context.
        Glide.with(context).load(testModel.getPic()).into(imageView);
    }
}
