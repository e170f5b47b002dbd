/*
 * Shows purchasable plans as selectable cards, each with its normal price, a struck-through
 * price_discount, a day count and a savings percentage. The constructor selects the plan or plans
 * with the highest normal price. A tap on a card then makes that plan the only selected one. The
 * selection lives in each PlansModal's selected flag inside the caller's list. Selected cards take
 * one of three plan colours by position and report their plan to the listener on every bind as
 * well as on tap, and the Get button opens CartActivity with the plan's URL.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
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
    /**
     * Must be non-null: it is called from bind and from clicks without a check.
     */
    private OnPlanItemClickListner planItemClickListner;

    /**
     * Receives a plan both when its card is tapped and whenever a selected row is bound, so the
     * same plan can arrive more than once.
     */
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
            ButterKnife.bind(this, view);
        }
    }

    public PlansAdapter(Context context, ArrayList<PlansModal> list, OnPlanItemClickListner onPlanItemClickListner) {
        this.context = context;
        this.list = list;
        this.planItemClickListner = onPlanItemClickListner;
        // Selection flags in the passed list are changed here, before the first bind.
        setAutoSelectItem();
    }

    public PlansViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PlansViewHolder(LayoutInflater.from(this.context).inflate(R.layout.plans_list_item, viewGroup, false));
    }

    public void onBindViewHolder(final PlansViewHolder plansViewHolder, final int position) {
        // Both arrays have three entries and are indexed by position % 3, so position 3 reuses the
        // first colour.
        int[] planColors = {R.color.plan1, R.color.plan2, R.color.plan3};
        int[] darkPlanColors = {R.color.dark_plan1, R.color.dark_plan2, R.color.dark_plan3};
        final PlansModal plansModal = this.list.get(position);
        // Example: normal 300 and discount 500 give 300 / 500 = 0.6, then 60, then 100 - 60 = 40,
        // shown as "40%" after the int cast truncates toward zero. A normal price above
        // price_discount gives a negative value, and a zero price_discount makes the float
        // quotient infinite instead of throwing.
        float discountPercent = 100.0f - ((((float) plansModal.getPrice_normal()) / ((float) plansModal.getPrice_discount())) * 100.0f);
        plansViewHolder.price_normal.setText(this.context.getString(R.string.rupee_symbol) + plansModal.getPrice_normal());
        plansViewHolder.price_strike.setText(this.context.getString(R.string.rupee_symbol) + plansModal.getPrice_discount());
        plansViewHolder.num_of_days.setText(plansModal.getDays() + " " + this.context.getString(R.string.days));
        plansViewHolder.save_text.setText(this.context.getResources().getString(R.string.discount1) + " " + (int) discountPercent + "% " + this.context.getString(R.string.discount));
        // mutate() gives this row its own drawable state, so recolouring it does not recolour
        // other rows that share the same background. The cast needs the shape view's background to
        // be a GradientDrawable.
        GradientDrawable gradientDrawable = (GradientDrawable) plansViewHolder.rl_shape.getBackground().mutate();
        if (plansModal.isSelected()) {
            gradientDrawable.setColor(this.context.getResources().getColor(planColors[position % 3]));
            plansViewHolder.num_of_days.setTextColor(this.context.getResources().getColor(darkPlanColors[position % 3]));
            ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_enabled}}, new int[]{this.context.getResources().getColor(darkPlanColors[position % 3])});
            // setButtonTintList exists only from Lollipop on; older devices keep the default radio
            // tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                plansViewHolder.radioButton.setButtonTintList(colorStateList);
            }
            plansViewHolder.radioButton.setChecked(true);
            // Binding a selected row notifies the listener, so the initial auto-selection is
            // reported as soon as that row first appears.
            this.planItemClickListner.onItemClick(plansModal);
        } else {
            plansViewHolder.num_of_days.setTextColor(this.context.getResources().getColor(R.color.html_black));
            gradientDrawable.setColor(this.context.getResources().getColor(R.color.gray_plan));
            ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_enabled}}, new int[]{this.context.getResources().getColor(R.color.html_black)});
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                plansViewHolder.radioButton.setButtonTintList(colorStateList);
            }
            plansViewHolder.radioButton.setChecked(false);
        }
        plansViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // setSelected triggers a full rebind, and the rebound selected row notifies the
                // listener again, so one tap can deliver the plan twice.
                PlansAdapter.this.setSelected(position);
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
        // The price_discount text is struck through on every bind; OR keeps any paint flags
        // already set.
        plansViewHolder.price_strike.setPaintFlags(plansViewHolder.price_strike.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public int getItemCount() {
        return this.list.size();
    }

    /**
     * Marks only the given index as selected and clears every other flag, so an out-of-range
     * position leaves nothing selected. Each element is set back as the same object, and
     * notifyDataSetChanged redraws every row.
     */
    private void setSelected(int position) {
        for (int i = 0; i < this.list.size(); i++) {
            PlansModal plansModal = this.list.get(i);
            if (i == position) {
                plansModal.setSelected(true);
            } else {
                plansModal.setSelected(false);
            }
            this.list.set(i, plansModal);
        }
        notifyDataSetChanged();
    }

    /**
     * The first pass finds the highest price_normal, starting from 0; the second pass selects
     * every plan equal to it. Ties select several: prices 199, 499 and 499 select both 499 plans.
     * Existing flags are never cleared. If all prices are at most 0, only plans priced 0 are
     * picked, and an empty list does nothing.
     */
    private void setAutoSelectItem() {
        int maxPrice = 0;
        for (int i = 0; i < this.list.size(); i++) {
            PlansModal plansModal = this.list.get(i);
            if (plansModal.getPrice_normal() > maxPrice) {
                maxPrice = plansModal.getPrice_normal();
            }
        }
        for (int i = 0; i < this.list.size(); i++) {
            PlansModal plansModal = this.list.get(i);
            if (plansModal.getPrice_normal() == maxPrice) {
                plansModal.setSelected(true);
            }
            this.list.set(i, plansModal);
        }
    }
}
