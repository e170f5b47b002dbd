// Stand-in for the library com.takusemba:spotlight (not served by any registry here): only the members the app calls.
package com.takusemba.spotlight;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.takusemba.spotlight.target.CustomTarget;

/**
 * A guided tour: covers the activity with the overlay colour, lights up each target's view with a round hole and
 * shows the target's explaining view over it, one target after the other. With closed-on-touched-outside, a touch
 * on the cover moves on to the next target; after the last one the cover goes away.
 */
public class Spotlight {
    private final Activity activity;
    private int overlayColor;
    private long duration;
    private TimeInterpolator animation;
    private CustomTarget[] targets;
    private boolean closedOnTouchedOutside;
    private OnSpotlightStateChangedListener listener;
    private SpotlightView spotlightView;
    private int current;

    private Spotlight(Activity activity) {
        this.activity = activity;
    }

    public static Spotlight with(Activity activity) {
        return new Spotlight(activity);
    }

    /** {@code overlayColor}: a colour resource id. */
    public Spotlight setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
        return this;
    }

    /** How long the cover takes to fade in and out. */
    public Spotlight setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Spotlight setAnimation(TimeInterpolator animation) {
        this.animation = animation;
        return this;
    }

    public Spotlight setTargets(CustomTarget... targets) {
        this.targets = targets;
        return this;
    }

    public Spotlight setClosedOnTouchedOutside(boolean closedOnTouchedOutside) {
        this.closedOnTouchedOutside = closedOnTouchedOutside;
        return this;
    }

    public Spotlight setOnSpotlightStateListener(OnSpotlightStateChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        spotlightView = new SpotlightView(activity, ContextCompat.getColor(activity, overlayColor));
        spotlightView.setOnClickListener(view -> {
            if (closedOnTouchedOutside)
                showNext();
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(spotlightView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        spotlightView.setAlpha(0f);
        spotlightView.animate().alpha(1f).setDuration(duration).setInterpolator(animation).start();
        if (listener != null)
            listener.onStarted();
        current = -1;
        showNext();
    }

    private void showNext() {
        current++;
        if (current >= targets.length) {
            spotlightView.animate().alpha(0f).setDuration(duration).setInterpolator(animation).withEndAction(() -> {
                ((ViewGroup) spotlightView.getParent()).removeView(spotlightView);
                if (listener != null)
                    listener.onEnded();
            }).start();
            return;
        }
        spotlightView.show(targets[current]);
    }

    private static class SpotlightView extends FrameLayout {
        private final int color;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private View point;

        SpotlightView(Context context, int color) {
            super(context);
            this.color = color;
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        void show(CustomTarget target) {
            removeAllViews();
            point = target.getPoint();
            View overlay = target.getOverlay();
            addView(overlay);
            overlay.setAlpha(0f);
            overlay.animate().alpha(1f).setDuration(target.getDuration()).start();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(color);
            int[] pointLocation = new int[2];
            int[] ownLocation = new int[2];
            point.getLocationInWindow(pointLocation);
            getLocationInWindow(ownLocation);
            float x = pointLocation[0] - ownLocation[0] + point.getWidth() / 2f;
            float y = pointLocation[1] - ownLocation[1] + point.getHeight() / 2f;
            // The hole is a circle centred on the target view, with a radius of half its larger
            // side (a 200 by 80 view gets a 100-pixel radius), and it is drawn at full size at
            // once. The library instead draws the target's own shape and animates it open.
            canvas.drawCircle(x, y, Math.max(point.getWidth(), point.getHeight()) / 2f, clearPaint);
        }
    }
}
