/*
 * Shows a list of plan offers as cards, each with a fixed 50% discount label, a struck-through
 * price_discount value, the normal price and the day count. The Buy button on each card calls
 * checkInternetConnection when tapped. If any network is connected it opens CartActivity with the
 * plan's URL; otherwise it shows a short no-connection toast. The adapter keeps the list reference
 * it was given rather than a copy, so later changes to that list appear only after the adapter is
 * notified.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.TestModals.PlansModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.CartActivity;

import java.util.ArrayList;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.ViewHolder> {
    PlansModal plan = new PlansModal();
    Context con;
    ArrayList<PlansModal> data;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView current;
        Button btn;
        TextView real;
        TextView discount;
        TextView days;

        public ViewHolder(View view) {
            super(view);
            this.current = view.findViewById(R.id.current);
            this.btn = view.findViewById(R.id.buy);
            this.real = view.findViewById(R.id.real);
            this.discount = view.findViewById(R.id.discount);
            this.days = view.findViewById(R.id.days);
        }
    }

    public OfferAdapter(Context context, ArrayList<PlansModal> data) {
        this.con = context;
        this.data = data;
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.child_exapand, viewGroup, false));
    }

    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The animation is set on every bind, so recycled rows replay the zoom each time they
        // scroll into view.
        viewHolder.itemView.setAnimation(AnimationUtils.loadAnimation(this.con, R.anim.zoom2));
        viewHolder.itemView.findViewById(R.id.icon).setBackgroundResource(R.drawable.ribbon_icon);
        // The label is always "50%" followed by the discount string, whatever the plan's actual
        // prices are.
        viewHolder.discount.setText("50%" + this.con.getResources().getString(R.string.discount));
        // The empty-string prefix makes the argument a String, so setText(CharSequence) is used;
        // an int argument would pick the overload that treats it as a string resource id.
        viewHolder.current.setText("" + this.data.get(position).getPrice_discount());
        viewHolder.days.setText(this.data.get(position).getDays() + this.con.getResources().getString(R.string.days));
        viewHolder.real.setText("" + this.data.get(position).getPrice_normal());
        // The strike flag is OR'd onto the existing flags, so other paint flags stay set;
        // repeating it on a recycled view changes nothing.
        viewHolder.current.setPaintFlags(viewHolder.current.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Connectivity is checked at tap time, not bind time, and position is the value
                // captured when this row was bound.
                if (OfferAdapter.this.checkInternetConnection(OfferAdapter.this.con)) {
                    Intent intent = new Intent(OfferAdapter.this.con, CartActivity.class);
                    intent.putExtra("url", OfferAdapter.this.data.get(position).getUrl());
                    OfferAdapter.this.con.startActivity(intent);
                } else {
                    Toast.makeText(OfferAdapter.this.con, OfferAdapter.this.con.getString(R.string.no_int_connections), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void offer_list() {
    }

    /**
     * Returns true as soon as any entry from getAllNetworkInfo is in the CONNECTED state. It
     * returns false when the connectivity service is null, when the array is null or empty, or
     * when every network is in another state, including CONNECTING.
     */
    public boolean checkInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
        if (allNetworkInfo != null) {
            for (int i = 0; i < allNetworkInfo.length; i++) {
                if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getItemCount() {
        // Reads the size straight from the shared list, so it reflects the list as it is now, not
        // as it was at construction.
        return this.data.size();
    }
}
