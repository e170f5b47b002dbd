/*
 * Shows a list of purchasable parent packages, highlights the chosen one, and lists a package's
 * child items in a dialog. onBindViewHolder fills each row from packageParentModalsList and wires
 * two clicks. A row click reports the item to the listener and then moves the highlight through
 * setSelectedInView. An arrow click passes the item's child list to showDetailsDialog. Selection
 * lives in each modal's selected flag, which sets the row colour, and in last_selected_item, which
 * records the row to clear on the next click.
 */
package com.app.EdugorillaTest1.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Modals.TestModals.BuyPackageChildModal;
import com.app.EdugorillaTest1.Modals.TestModals.BuyPackageParentModal;
import com.app.EdugorillaTest1.R;

import java.util.ArrayList;

public class BuyPackageParentAdapter extends RecyclerView.Adapter<BuyPackageParentAdapter.BuyPackageParentViewHolder> {

    private Context context;
    private ArrayList<BuyPackageParentModal> packageParentModalsList;
    private OnItemClickListener listener;
    /**
     * Index of the row picked by the latest click, or -1 before any click; setSelectedInView reads
     * it to know which row to unmark.
     */
    private int last_selected_item = -1;

    public BuyPackageParentAdapter(Context context, ArrayList<BuyPackageParentModal> packageParentModalsList, OnItemClickListener listener) {
        this.context = context;
        this.packageParentModalsList = packageParentModalsList;
        this.listener = listener;
    }

    @Override
    public BuyPackageParentViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.buy_package_parent_item, parent, false);
        return new BuyPackageParentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BuyPackageParentViewHolder holder, final int finalPosition) {
        final BuyPackageParentModal curItem = packageParentModalsList.get(finalPosition);
        holder.title.setText(curItem.getName());
        // The listener hears of the click before the selection flags change and the rows redraw.
        holder.itemView.setOnClickListener(view -> {
            listener.onItemClick(curItem);
            setSelectedInView(finalPosition, last_selected_item);
        });
        // The colour comes from the modal's flag, not from last_selected_item, so a recycled view
        // is repainted to match this row on each bind.
        if(curItem.isSelected()){
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.html_light_green));
        }else{
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.html_white));
        }
        holder.arrow.setOnClickListener(view -> {
            showDetailsDialog(curItem.getBuyPackageChildModalArrayList());
        });
    }

    @Override
    public int getItemCount() {
        return packageParentModalsList.size();
    }

    public class BuyPackageParentViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.l1_title)
        TextView title;
        @BindView(R.id.iv_arrow)
        ImageView arrow;
        @BindView(R.id.container)
        RelativeLayout container;

        public BuyPackageParentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(BuyPackageParentModal parentItem);
    }

    /**
     * Marks selectedItem, unmarks lastUsedItem, then redraws both rows. Example: with row 2
     * selected and row 5 clicked, row 5 becomes true, row 2 false, last_selected_item becomes 5,
     * and rows 5 and 2 are notified. Clicking row 5 again skips the unmark and notifies row 5
     * twice.
     */
    private void setSelectedInView(int selectedItem, int lastUsedItem) {
        //set this modal to true
        BuyPackageParentModal curItem = packageParentModalsList.get(selectedItem);
        curItem.setSelected(true);
        packageParentModalsList.set(selectedItem, curItem);
        last_selected_item = selectedItem;
        //remove previously selected one
        if(lastUsedItem >= 0 && lastUsedItem != selectedItem) {
            BuyPackageParentModal prevItem = packageParentModalsList.get(lastUsedItem);
            prevItem.setSelected(false);
            packageParentModalsList.set(lastUsedItem, prevItem);
        }
        notifyItemChanged(selectedItem);
        if (lastUsedItem >= 0) notifyItemChanged(lastUsedItem);
    }


    /**
     * Copies only the child names into a string list for the dialog; an empty child list gives a
     * dialog with just the title and the close button.
     */
    private void showDetailsDialog(ArrayList<BuyPackageChildModal> list){
        ArrayList<String> sublist = new ArrayList<>();

        for(int i=0; i<list.size();i++){
            sublist.add(list.get(i).getName());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.test_coverred_in_tihs_package));
        // With a null listener, picking an entry runs no action of its own.
        builder.setItems(sublist.toArray(new String[0]), null);
        builder.setPositiveButton(context.getString(R.string.close), (dialogInterface, i) -> dialogInterface.dismiss());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
