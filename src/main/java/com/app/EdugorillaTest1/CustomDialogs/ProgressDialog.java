/*
 * Shows a non-cancelable dialog that asks the user to rate the app with a star bar. A rating above
 * 4 opens the Play Store web listing, while a lower rating opens a FeedbackDialog. Both choices
 * record in Prefs that the user has rated. "Later" instead pushes the stored RateTime forward and
 * resets countRemind. The Dialog is created once in the constructor and set up and shown by
 * initDialog.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.R;
import com.pixplicity.easyprefs.library.Prefs;

public class ProgressDialog {
    private Dialog dialog;
    private Context context;
    /**
     * Read once from the context and reused to build the store link.
     */
    final String appPackageName;

    public ProgressDialog(Context context) {
        this.dialog = new Dialog(context);
        this.context = context;
        appPackageName = context.getPackageName();// getPackageName() from Context or Activity object
    }

    /**
     * Sets the layout, tints the stars, wires both buttons, and shows the dialog; each call
     * re-applies the content view to the same Dialog instance.
     */
    public void initDialog() {
        dialog.setContentView(R.layout.progress_dialog);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RatingBar ratingBar = dialog.findViewById(R.id.rb_rate);
        Button btn_now = dialog.findViewById(R.id.bt_now);
        Button btn_later = dialog.findViewById(R.id.bt_later);

        rateMe(ratingBar);
        // Back presses and taps outside cannot close the dialog, so it ends only through one of
        // the two buttons.
        dialog.setCancelable(false);
        btn_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = ratingBar.getNumStars();
                float ratevalue = ratingBar.getRating();
                // The test is strictly greater than 4, so a rating of exactly 4 goes to the
                // feedback branch, not to the store.
                if (ratevalue > 4) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    dialog.dismiss();
                    // Both branches store the same pair of flags, so the user counts as having
                    // rated whichever path is taken.
                    Prefs.putBoolean("RatingNow", true);
                    Prefs.putBoolean("Rating_Later", false);
                } else {
                    FeedbackDialog feedbackDialog = new FeedbackDialog(context);
                    feedbackDialog.show("Feedback", true);
                    Prefs.putBoolean("RatingNow", true);
                    Prefs.putBoolean("Rating_Later", false);
                    dialog.dismiss();
                }
            }
        });
        btn_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.putBoolean("Rating_Later", true);
                // Adds 10 to the stored RateTime on each press, with 0 if none is stored, so three
                // presses give 10, 20, then 30.
                Prefs.putInt("RateTime", Prefs.getInt("RateTime", 0) + 10);
                Prefs.putInt("countRemind", 0);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Tints the bar's LayerDrawable so layers 2 and 1 share one color and layer 0 gets a grey. The
     * cast requires the progress drawable to have at least three layers.
     */
    public void rateMe(RatingBar ratingBar) {
        Drawable drawable1 = ratingBar.getProgressDrawable();
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        drawable1.setColorFilter(Color.parseColor("#FFD700"), PorterDuff.Mode.DST_IN);
        stars.getDrawable(2).setColorFilter(Color.parseColor("#FFD700"), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(Color.parseColor("#FFD700"), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.parseColor("#757575"), PorterDuff.Mode.SRC_ATOP);
    }
}
