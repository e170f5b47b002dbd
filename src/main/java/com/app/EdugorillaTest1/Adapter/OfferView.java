/*
 * Binds offer banners for an auto-scrolling list from the infiniteautolist library, using the
 * slide2 layout that onSetView returns. Each banner shows the offer's image, loaded with Glide
 * from BASE_URL plus the offer's image path. When the offer has no image path, it shows one of
 * four fixed top-to-bottom gradients picked by position instead. Tapping the image opens
 * AppWebView for offers of type 1 that have a usable target URL, and opens CartActivity with the
 * coupon and package id for every other type.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.anonymousx.infiniteautolist.InfiniteAutoListAdapter;
import com.app.EdugorillaTest1.Modals.Offer_Pack_Details;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.AppWebView;
import com.app.EdugorillaTest1.Views.CartActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class OfferView extends InfiniteAutoListAdapter {
    private Context context;
    private ArrayList<Offer_Pack_Details> offer_pack_details;

    /**
     * The raw list goes to the superclass and is also kept here typed as Offer_Pack_Details, so
     * both read the same elements.
     */
    public OfferView(Context context, ArrayList arrayList, Boolean vertical) {
        super(context, arrayList, vertical);
        this.offer_pack_details = arrayList;
        this.context = context;
    }

    public int onSetView() {
        return R.layout.slide2;
    }

    public void onBindView(Holder holder, final int position) {
        Drawable[] drawableArr = {this.context.getResources().getDrawable(R.drawable.offer_back1), this.context.getResources().getDrawable(R.drawable.offer_back2), this.context.getResources().getDrawable(R.drawable.offer_back3)};
        RelativeLayout relativeLayout = holder.itemView.findViewById(R.id.rv_main);
        // Any exception while binding is printed and swallowed, which leaves the row with whatever
        // was set before the failure. The click listener body runs later and is outside this try.
        try {
            relativeLayout.setVisibility(View.VISIBLE);
            ImageView imageView = holder.itemView.findViewById(R.id.blur_back2);
            // Only a null path takes the gradient branch; any other value, including an empty one,
            // is appended to BASE_URL and loaded.
            if (this.offer_pack_details.get(position).getImage_url() != null) {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(this.context).load(this.context.getResources().getString(R.string.BASE_URL) + this.offer_pack_details.get(position).getImage_url()).into(imageView);
                // FIT_XY stretches the image to fill the view without keeping its aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-689152, -10011977});
                GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-16743537, 8172354});
                GradientDrawable gradientDrawable3 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-16743537, -10011977});
                GradientDrawable gradientDrawable4 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-8604862, -689152});
                GradientDrawable[] gradients = {gradientDrawable, gradientDrawable2, gradientDrawable3, gradientDrawable4};
                // Clearing cancels any earlier Glide request on this recycled view, so a
                // late-arriving image cannot replace the gradient set next.
                Glide.with(this.context).clear(imageView);
                // The gradients cycle by position; for example, position 5 gives 5 % 4 = 1, which
                // picks the second gradient.
                imageView.setImageDrawable(gradients[position % gradients.length]);
                imageView.setVisibility(View.VISIBLE);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Type 1 goes to the web view; every other type value goes to the cart.
                    if (OfferView.this.offer_pack_details.get(position).getOffer_type() == 1) {
                        // A target URL that is empty, or that reads "null" in any letter case,
                        // makes the tap do nothing.
                        if (!OfferView.this.offer_pack_details.get(position).getTarget_url().equalsIgnoreCase("null") && !OfferView.this.offer_pack_details.get(position).getTarget_url().equalsIgnoreCase("")) {
                            Intent intent = new Intent(OfferView.this.context, AppWebView.class);
                            intent.putExtra("url", OfferView.this.offer_pack_details.get(position).getTarget_url());
                            intent.putExtra("title", "Welcome");
                            OfferView.this.context.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(OfferView.this.context, CartActivity.class);
                        intent.putExtra("coupon", OfferView.this.offer_pack_details.get(position).getCoupan_code());
                        // The package id is passed as a String extra, not as a number.
                        intent.putExtra("pack_id", String.valueOf(OfferView.this.offer_pack_details.get(position).getPackage_id()));
                        OfferView.this.context.startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
