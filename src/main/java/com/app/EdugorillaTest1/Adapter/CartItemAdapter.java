/*
 * Renders order rows, each with a status chip and a detail section that opens or closes with a
 * slide animation. Each OfflineItemModel's status number indexes three parallel arrays (label,
 * chip colour, text colour), so it must be 0 to 3. Open state is kept per position in collapsed,
 * which grows during binding and starts out collapsed. A click on the expand icon flips that
 * state: at once when opening, and only after the slide animation ends when closing.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.OfflineItemModel;
import com.app.EdugorillaTest1.R;

import java.util.ArrayList;

public class CartItemAdapter extends RecyclerView.Adapter<CartItemAdapter.Holder> {
    private Context con;
    private ArrayList<OfflineItemModel> data;
    /**
     * Parallel to color and text_color, so one status index picks the same slot in all three.
     * Example: status 1 gives "Confirmed" on a yellow chip with black text.
     */
    private String status[] = {"Pending", "Confirmed", "Dispatch", "Delivered"};
    private int color[] = {Color.LTGRAY, Color.YELLOW, Color.CYAN, Color.GREEN};
    private int text_color[] = {Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE};
    /**
     * One flag per adapter position, true meaning the sublist is hidden.
     */
    private ArrayList<Boolean> collapsed;

    public CartItemAdapter(Context con, ArrayList<OfflineItemModel> data) {
        this.con = con;
        this.data = data;
        collapsed = new ArrayList<>();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.cart_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        int status_index = data.get(position).getStatus();
        holder.tv_pack_subtitle.getBackground();

        // mutate gives this chip its own drawable state, so recolouring its inner layer does not
        // recolour other views that loaded the same resource.
        LayerDrawable chip = (LayerDrawable) con.getResources().getDrawable(R.drawable.green_chip_view).mutate();
        // The layer with id item must be a GradientDrawable, or this cast fails.
        GradientDrawable back = (GradientDrawable) chip.findDrawableByLayerId(R.id.item);
        back.setColor(color[status_index]);
        holder.tv_pack_subtitle.setBackground(chip);
        while (collapsed.size() <= position) collapsed.add(true);
        // Icon and visibility both follow the stored flag, so a recycled view shows this row's
        // state rather than the previous row's.
        holder.iv_expand.setImageDrawable(ContextCompat.getDrawable(con, collapsed.get(position) ? R.drawable.down : R.drawable.up));
        holder.sublist.setVisibility(collapsed.get(position) ? View.GONE : View.VISIBLE);
        holder.tv_title.setText(data.get(position).getName());
        holder.tv_txn_id.setText("TXN ID :"+data.get(position).getTax_id());
        holder.tv_price.setText(con.getString(R.string.rupee_symbol)+data.get(position).getCost());
        holder.tv_pack_subtitle.setTextColor(text_color[status_index]);
        holder.tv_time.setText(Utils.changeDateFormat(data.get(position).getTime()));
        holder.tv_name.setText(data.get(position).getName());
        holder.tv_pack_subtitle.setText("" + status[status_index]);


        holder.iv_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening: the icon and visibility change first so the slide-up plays on a visible
                // view, and the flag is set before the animation runs.
                if (collapsed.get(position)) {
                    Animation slideup = AnimationUtils.loadAnimation(con, R.anim.slide_up);
                    // Shortens the resource animation by 200 ms; a resource duration under 200 ms
                    // would give a negative value, which setDuration rejects.
                    slideup.setDuration(slideup.getDuration() - 200);
                    holder.iv_expand.setImageDrawable(ContextCompat.getDrawable(con, R.drawable.up));
                    holder.sublist.setVisibility(View.VISIBLE);
                    collapsed.set(position, false);
                    slideup.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    holder.sublist.startAnimation(slideup);

                } else {
                    // Closing: the sublist stays visible while it slides down. Hiding it, swapping
                    // the icon and setting the flag all wait for onAnimationEnd, so the flag still
                    // reads false during the animation.
                    Animation slidedown = AnimationUtils.loadAnimation(con, R.anim.slide_down);
                    slidedown.setDuration(slidedown.getDuration() - 200);
                    slidedown.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            holder.iv_expand.setImageDrawable(ContextCompat.getDrawable(con, R.drawable.down));
                            holder.sublist.setVisibility(View.GONE);
                            collapsed.set(position, true);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    holder.sublist.startAnimation(slidedown);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Holds the row's views, looked up once by id so that each bind reuses them instead of
     * searching the layout again.
     */
    public class Holder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView tv_txn_id, tv_title, tv_pack_subtitle, tv_name, tv_time, tv_price;
        ImageView iv_expand;
        RelativeLayout sublist, rl_head;

        public Holder(View view) {
            super(view);
            cardView = view.findViewById(R.id.card);
            tv_txn_id = view.findViewById(R.id.tax_id);
            tv_pack_subtitle = view.findViewById(R.id.tv_pack_subtitle);
            sublist = view.findViewById(R.id.sublist);
            tv_title = view.findViewById(R.id.tv_pack_title);
            iv_expand = view.findViewById(R.id.iv_expand);
            rl_head = view.findViewById(R.id.rl_head);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
            tv_price = view.findViewById(R.id.tv_cost);

        }
    }

}
