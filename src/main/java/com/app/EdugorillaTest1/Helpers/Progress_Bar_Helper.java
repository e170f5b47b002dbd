package com.app.EdugorillaTest1.Helpers;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.EdugorillaTest1.R;

/**
 * Called when a screen comes back (onResume): while the device is offline, a strip with a running progress bar and
 * "waiting for network" stays at the top of the screen (of `container`, or of the whole content when it is null).
 * Tapping it checks again, removes it once online, and tells the screen through OnProgressClick (the object is
 * whether the device is online).
 */
public class Progress_Bar_Helper {

    /**
     * The tag lets a later call find a strip already added, so repeated onResume calls keep at
     * most one strip per parent.
     */
    private static final String STRIP_TAG = "progress_bar_helper_strip";

    public interface OnProgressClick {
        void onClick(Object object);
    }

    public Progress_Bar_Helper(Activity activity, ViewGroup container, OnProgressClick onProgressClick) {
        // With a null container, the strip goes into the activity's content frame.
        ViewGroup parent = container != null ? container : activity.findViewById(android.R.id.content);
        View strip = parent.findViewWithTag(STRIP_TAG);

        // When online, any leftover strip is removed and no listener is set. onProgressClick is
        // not called in this case.
        if (isOnline(activity)) {
            if (strip != null) {
                parent.removeView(strip);
            }
            return;
        }

        if (strip == null) {
            strip = createStrip(activity);
            parent.addView(strip);
        }
        // The listener is replaced on every offline call, so the newest callback is the one used.
        // It fires on every tap, with true or false boxed as the Object.
        strip.setOnClickListener(view -> {
            boolean online = isOnline(activity);
            if (online) {
                parent.removeView(view);
            }
            onProgressClick.onClick(online);
        });
    }

    private View createStrip(Activity activity) {
        LinearLayout strip = new LinearLayout(activity);
        strip.setTag(STRIP_TAG);
        strip.setOrientation(LinearLayout.VERTICAL);
        strip.setBackgroundColor(0xEE333333);
        // FrameLayout params with TOP gravity suit the content frame, pinning the strip over the
        // top of the screen.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        strip.setLayoutParams(params);

        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(true);
        strip.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView text = new TextView(activity);
        text.setText(activity.getString(R.string.waiting_for_network));
        text.setTextColor(0xFFFFFFFF);
        text.setGravity(Gravity.CENTER);
        // This converts 6 dp to pixels, and the cast drops the fraction. At density 2.0 that gives
        // 12 px; at 1.5 it gives 9 px.
        int padding = (int) (6 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        strip.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return strip;
    }

    private boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
