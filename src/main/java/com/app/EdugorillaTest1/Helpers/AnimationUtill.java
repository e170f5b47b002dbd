/*
 * A custom view that draws a circular gauge. A grey full ring is the track, and an accent-coloured
 * arc starts at the top and grows clockwise to value/max, while the number in the centre counts up
 * from zero. start stores the values and runs a 1.5 s decelerating ValueAnimator whose fraction is
 * kept in animatedFraction. Each update invalidates the view, so onDraw redraws the arc and the
 * text scaled by that fraction. Before start is called, the fraction, value and suffix give only
 * the track and the text "0".
 */
package com.app.EdugorillaTest1.Helpers;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.app.EdugorillaTest1.R;

import java.text.DecimalFormat;

/**
 * Animated score gauge of the result summary: a ring that fills up to value/max while the value in its centre counts
 * up. The text is the value followed by the suffix: "75.5%" for a percentage, "12/250" for a rank ("/" then max),
 * "45" for a score with an empty suffix.
 */
public class AnimationUtill extends View {

    private static final long DURATION = 1500;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final DecimalFormat format = new DecimalFormat("#.##");

    private float value;
    private float max;
    private boolean isPercent;
    private String suffix = "";
    private float animatedFraction;

    public AnimationUtill(Context context) {
        this(context, null);
    }

    public AnimationUtill(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setColor(Color.LTGRAY);

        TypedValue accent = new TypedValue();
        // Falls back to blue when the theme defines no colorAccent. Passing true lets
        // resolveAttribute follow references, so accent.data holds the final colour.
        boolean hasAccent = context.getTheme().resolveAttribute(R.attr.colorAccent, accent, true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(hasAccent ? accent.data : Color.BLUE);

        textPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the 14 sp text follow the user's font-size setting, while the stroke
        // widths use plain density.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.DKGRAY);
    }

    public void start(float value, float max, boolean isPercent, String suffix) {
        this.value = value;
        this.max = max;
        this.isPercent = isPercent;
        this.suffix = suffix;

        // Every call builds a fresh animator from 0, so calling start again replays the fill from
        // empty.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            animatedFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = trackPaint.getStrokeWidth();
        // The circle fits the smaller side, inset by one stroke width on each side. For example, a
        // 200×150 px view with a 6 px stroke gives a 138 px circle centred at (100, 75).
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);

        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // The ratio is capped at 1, so a value above max draws a full ring. A max of zero or less
        // draws no arc at all.
        float ratio = max > 0 ? Math.min(value / max, 1f) : 0f;
        canvas.drawArc(oval, -90, 360 * ratio * animatedFraction, false, arcPaint);

        // The counted number scales with the animation. For example, value 75.5 with suffix "%"
        // shows "37.75%" halfway through, because "#.##" keeps up to two decimals.
        String text = format.format(value * animatedFraction) + suffix;
        if (!isPercent && !suffix.isEmpty()) {
            text = text + format.format(max);
        }
        // ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the text sits vertically centred.
        float textY = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, textY, textPaint);
    }
}
