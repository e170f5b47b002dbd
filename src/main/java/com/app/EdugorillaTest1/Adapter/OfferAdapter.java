package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.content.Intent;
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
            this.current = (TextView) view.findViewById(R.id.current);
            this.btn = (Button) view.findViewById(R.id.buy);
            this.real = (TextView) view.findViewById(R.id.real);
            this.discount = (TextView) view.findViewById(R.id.discount);
            this.days = (TextView) view.findViewById(R.id.days);
        }
    }

    public OfferAdapter(Context context, ArrayList<PlansModal> arrayList) {
        this.con = context;
        this.data = arrayList;
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.child_exapand, viewGroup, false));
    }

    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.itemView.setAnimation(AnimationUtils.loadAnimation(this.con, R.anim.zoom2));
        viewHolder.itemView.findViewById(R.id.icon).setBackgroundResource(R.drawable.ribbon_icon);
        viewHolder.discount.setText("50%" + this.con.getResources().getString(R.string.discount));
        TextView textView = viewHolder.current;
        textView.setText("" + this.data.get(i).getPrice_discount());
        viewHolder.days.setText(this.data.get(i).getDays() + this.con.getResources().getString(R.string.days));
        TextView textView2 = viewHolder.real;
        textView2.setText("" + this.data.get(i).getPrice_normal());
        viewHolder.current.setPaintFlags(viewHolder.current.getPaintFlags() | 16);
        viewHolder.btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (OfferAdapter.this.checkInternetConnection(OfferAdapter.this.con)) {
                    Intent intent = new Intent(OfferAdapter.this.con, CartActivity.class);
                    intent.putExtra("url", OfferAdapter.this.data.get(i).getUrl());
                    OfferAdapter.this.con.startActivity(intent);
                } else {
                    Toast.makeText(OfferAdapter.this.con, OfferAdapter.this.con.getString(R.string.no_int_connections), 0).show();
                }
            }
        });
    }

    public void offer_list() {
    }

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
        return this.data.size();
    }
}
