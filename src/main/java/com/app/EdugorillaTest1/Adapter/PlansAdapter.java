package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Modals.TestModals.PlansModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.CartActivity;

import java.util.ArrayList;

public class PlansAdapter extends RecyclerView.Adapter<PlansAdapter.PlansViewHolder> {
    private Context context;
    private ArrayList<PlansModal> list;
    private OnPlanItemClickListner planItemClickListner;

    public interface OnPlanItemClickListner {
        void onItemClick(PlansModal plansModal);
    }

    public class PlansViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_get)
        TextView btn_get;
        @BindView(R.id.cv_back)
        CardView cv_back;
        @BindView(R.id.num_of_days)
        TextView num_of_days;
        @BindView(R.id.price_normal)
        TextView price_normal;
        @BindView(R.id.price_strike)
        TextView price_strike;
        @BindView(R.id.rb_selected)
        RadioButton radioButton;
        @BindView(R.id.shape)
        RelativeLayout rl_shape;
        @BindView(R.id.discount_text)
        TextView save_text;
        @BindView(R.id.tv_popular)
        TextView tv_popular;

        public PlansViewHolder(View view) {
            super(view);
            ButterKnife.bind((Object) this, view);
        }
    }

    public PlansAdapter(Context context, ArrayList<PlansModal> arrayList, OnPlanItemClickListner onPlanItemClickListner) {
        this.context = context;
        this.list = arrayList;
        this.planItemClickListner = onPlanItemClickListner;
        setAutoSelectItem();
    }

    public PlansViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PlansViewHolder(LayoutInflater.from(this.context).inflate(R.layout.plans_list_item, viewGroup, false));
    }

    public void onBindViewHolder(final PlansViewHolder plansViewHolder, final int i) {
        int[] iArr = {R.color.plan1, R.color.plan2, R.color.plan3};
        int[] iArr2 = {R.color.dark_plan1, R.color.dark_plan2, R.color.dark_plan3};
        final PlansModal plansModal = (PlansModal) this.list.get(i);
        String string = this.context.getString(R.string.rupee_symbol);
        StringBuilder sb = new StringBuilder();
        sb.append(string);
        sb.append(plansModal.getPrice_normal());
        String sb2 = sb.toString();
        StringBuilder sb3 = new StringBuilder();
        sb3.append(plansModal.getDays());
        sb3.append(" ");
        sb3.append(this.context.getString(R.string.days));
        String sb4 = sb3.toString();
        String string2 = this.context.getString(R.string.rupee_symbol);
        StringBuilder sb5 = new StringBuilder();
        sb5.append(string2);
        sb5.append(plansModal.getPrice_discount());
        String sb6 = sb5.toString();
        float price_normal2 = 100.0f - ((((float) plansModal.getPrice_normal()) / ((float) plansModal.getPrice_discount())) * 100.0f);
        plansViewHolder.price_normal.setText(sb2);
        plansViewHolder.price_strike.setText(sb6);
        plansViewHolder.num_of_days.setText(sb4);
        StringBuilder sb7 = new StringBuilder();
        sb7.append(this.context.getResources().getString(R.string.discount1));
        sb7.append(" ");
        sb7.append((int) price_normal2);
        sb7.append("% ");
        sb7.append(this.context.getString(R.string.discount));
        String sb8 = sb7.toString();
        plansViewHolder.save_text.setText(sb8);
        GradientDrawable gradientDrawable = (GradientDrawable) plansViewHolder.rl_shape.getBackground().mutate();
        if (plansModal.isSelected()) {
            gradientDrawable.setColor(this.context.getResources().getColor(iArr[i % 3]));
            plansViewHolder.num_of_days.setTextColor(this.context.getResources().getColor(iArr2[i % 3]));
            ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_enabled}}, new int[]{this.context.getResources().getColor(iArr2[i % 3])});
            if (Build.VERSION.SDK_INT >= 21) {
                plansViewHolder.radioButton.setButtonTintList(colorStateList);
            }
            plansViewHolder.radioButton.setChecked(true);
            this.planItemClickListner.onItemClick(plansModal);
        } else {
            plansViewHolder.num_of_days.setTextColor(this.context.getResources().getColor(R.color.html_black));
            gradientDrawable.setColor(this.context.getResources().getColor(R.color.gray_plan));
            ColorStateList colorStateList2 = new ColorStateList(new int[][]{new int[]{android.R.attr.state_enabled}}, new int[]{this.context.getResources().getColor(R.color.html_black)});
            if (Build.VERSION.SDK_INT >= 21) {
                plansViewHolder.radioButton.setButtonTintList(colorStateList2);
            }
            plansViewHolder.radioButton.setChecked(false);
        }
        plansViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PlansAdapter.this.setSelected(i);
                PlansAdapter.this.planItemClickListner.onItemClick(plansModal);
            }
        });
        plansViewHolder.btn_get.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(PlansAdapter.this.context, CartActivity.class);
                intent.putExtra("url", plansModal.getUrl());
                PlansAdapter.this.context.startActivity(intent);
            }
        });
        plansViewHolder.price_strike.setPaintFlags(plansViewHolder.price_strike.getPaintFlags() | 16);
    }

    public int getItemCount() {
        return this.list.size();
    }

    private void setSelected(int i) {
        for (int i2 = 0; i2 < this.list.size(); i2++) {
            PlansModal plansModal = (PlansModal) this.list.get(i2);
            if (i2 == i) {
                plansModal.setSelected(true);
            } else {
                plansModal.setSelected(false);
            }
            this.list.set(i2, plansModal);
        }
        notifyDataSetChanged();
    }

    private void setAutoSelectItem() {
        int i = 0;
        for (int i2 = 0; i2 < this.list.size(); i2++) {
            PlansModal plansModal = (PlansModal) this.list.get(i2);
            if (plansModal.getPrice_normal() > i) {
                i = plansModal.getPrice_normal();
            }
        }
        for (int i3 = 0; i3 < this.list.size(); i3++) {
            PlansModal plansModal2 = (PlansModal) this.list.get(i3);
            if (plansModal2.getPrice_normal() == i) {
                plansModal2.setSelected(true);
            }
            this.list.set(i3, plansModal2);
        }
    }
}
