// Stand-in for the library com.github.firdausmaulan:GlideSlider (not served by any registry here): only the members the app calls.
package com.glide.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The home screen's image slider container; the app only binds it and hides it (setVisibility).
 */
public class SliderLayout extends FrameLayout {

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
