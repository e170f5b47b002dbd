/*
 * Binds and clears Home_frag1's single coming_soon text view. The constructor looks it up by id
 * and type, and unbind nulls it.
 */
package com.app.EdugorillaTest1.Fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;

public class Home_frag1_ViewBinding implements Unbinder {
    private Home_frag1 target;

    public Home_frag1_ViewBinding(Home_frag1 target, View source) {
        this.target = target;

        target.coming_soon = Utils.findRequiredViewAsType(source, R.id.tv_coming_soon, "field 'coming_soon'", TextView.class);
    }

    @Override
    public void unbind() {
        Home_frag1 target = this.target;
        // A second unbind throws, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coming_soon = null;
    }
}
