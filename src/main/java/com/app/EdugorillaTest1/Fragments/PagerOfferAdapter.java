/*
 * A single page of an offer carousel. It reads an Offer_Pack_Details from its "data" argument and
 * loads the offer image from BASE_URL plus the image path. On a tap, offer type 1 opens the
 * offer's target URL in AppWebView. Any other type opens CartActivity with the coupon code and
 * package id.
 */
package com.app.EdugorillaTest1.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.app.EdugorillaTest1.Modals.Offer_Pack_Details;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.AppWebView;
import com.app.EdugorillaTest1.Views.CartActivity;
import com.bumptech.glide.Glide;

/**
 * One page of the offer pager on the home screen
 */
public class PagerOfferAdapter extends Fragment {

    private Context context;
    private Offer_Pack_Details offer_pack_details;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // The fragment needs arguments holding a serializable "data" entry. Without arguments,
        // getArguments() returns null and this line throws.
        offer_pack_details = (Offer_Pack_Details) getArguments().getSerializable("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pager_offer, container, false);
        ImageView iv_offer = view.findViewById(R.id.iv_offer);

        // The image URL is BASE_URL followed directly by the image path; no separator is added
        // between them.
        Glide.with(context).load(context.getResources().getString(R.string.BASE_URL) + offer_pack_details.getImage_url()).into(iv_offer);
        iv_offer.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type 1, a target URL equal to "null" (in any case) or to "" makes the tap do
                // nothing.
                if (offer_pack_details.getOffer_type() == 1) {
                    if (!offer_pack_details.getTarget_url().equalsIgnoreCase("null") && !offer_pack_details.getTarget_url().equalsIgnoreCase("")) {
                        Intent intent = new Intent(context, AppWebView.class);
                        intent.putExtra("url", offer_pack_details.getTarget_url());
                        intent.putExtra("title", "Welcome");
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, CartActivity.class);
                    intent.putExtra("coupon", offer_pack_details.getCoupan_code());
                    // The package id travels as a String extra, so the receiving screen must read
                    // it as a string.
                    intent.putExtra("pack_id", String.valueOf(offer_pack_details.getPackage_id()));
                    context.startActivity(intent);
                }
            }
        });

        return view;
    }
}
