/*
 * Lists the items of one bought package; each row shows the item's name, its test count and a
 * button with the attemptt text. Pressing the button opens TestListActivity for that item, passing
 * its name, an id taken from its url and fixed flags.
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

import com.app.EdugorillaTest1.Modals.TestModals.BoughtL3Modal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.TestListActivity;

import java.util.ArrayList;

public class BoughtL3Adapter extends RecyclerView.Adapter<BoughtL3Adapter.BoughtL3ViewHolder> {

    private Context context;
    private ArrayList<BoughtL3Modal> list;

    public BoughtL3Adapter(Context context, ArrayList<BoughtL3Modal> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public BoughtL3ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.l4_list_item, parent, false);
        return new BoughtL3ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BoughtL3ViewHolder holder, int position) {
        final BoughtL3Modal modal = list.get(position);
        holder.title.setText(modal.getName());
        holder.start.setText(context.getString(R.string.attemptt));
        // The id is the third segment of the url split on "/". For example, "/x/42" splits into
        // "", "x" and "42", giving 42. A url with fewer than three segments throws
        // ArrayIndexOutOfBoundsException, and a non-numeric segment throws NumberFormatException,
        // both at click time.
        holder.start.setOnClickListener(v -> context.startActivity(new Intent(context, TestListActivity.class)
                .putExtra("title", modal.getName())
                .putExtra("list_num", 3)
                .putExtra("open_list", true).putExtra("finish", true)
                .putExtra("id", Integer.parseInt(modal.getUrl().split("/")[2]))));
        // A test count of 5 gives "5 " followed by the test_available text.
        holder.test_details.setText(String.valueOf(modal.getTest()) + " "+context.getString(R.string.test_available));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class BoughtL3ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.l1_title)
        TextView title;
        @BindView(R.id.test_details)
        TextView test_details;
        @BindView(R.id.button_start_test)
        Button start;
        public BoughtL3ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
