/*
 * Connects the PlansAdapter.PlansViewHolder fields to the views of one plan row and releases them
 * again. The constructor looks up each view by id, checks its type and stores it in the holder
 * field named in its description string. ButterKnife.bind in the holder reaches this class through
 * its name. unbind clears the target and every field, so the row's views are no longer referenced;
 * it may run only once.
 */
package com.app.EdugorillaTest1.Adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;

public class PlansAdapter$PlansViewHolder_ViewBinding implements Unbinder {
    private PlansAdapter.PlansViewHolder target;

    public PlansAdapter$PlansViewHolder_ViewBinding(PlansAdapter.PlansViewHolder plansViewHolder, View view) {
        this.target = plansViewHolder;
        // findRequiredViewAsType throws IllegalStateException, quoting the field string, when the
        // id is missing or the view has the wrong type. Some ids differ from field names:
        // save_text uses discount_text, radioButton uses rb_selected and rl_shape uses shape.
        plansViewHolder.save_text = Utils.findRequiredViewAsType(view, R.id.discount_text, "field 'save_text'", TextView.class);
        plansViewHolder.tv_popular = Utils.findRequiredViewAsType(view, R.id.tv_popular, "field 'tv_popular'", TextView.class);
        plansViewHolder.num_of_days = Utils.findRequiredViewAsType(view, R.id.num_of_days, "field 'num_of_days'", TextView.class);
        plansViewHolder.price_normal = Utils.findRequiredViewAsType(view, R.id.price_normal, "field 'price_normal'", TextView.class);
        plansViewHolder.price_strike = Utils.findRequiredViewAsType(view, R.id.price_strike, "field 'price_strike'", TextView.class);
        plansViewHolder.btn_get = Utils.findRequiredViewAsType(view, R.id.btn_get, "field 'btn_get'", TextView.class);
        plansViewHolder.radioButton = Utils.findRequiredViewAsType(view, R.id.rb_selected, "field 'radioButton'", RadioButton.class);
        plansViewHolder.cv_back = Utils.findRequiredViewAsType(view, R.id.cv_back, "field 'cv_back'", CardView.class);
        plansViewHolder.rl_shape = Utils.findRequiredViewAsType(view, R.id.shape, "field 'rl_shape'", RelativeLayout.class);
    }

    public void unbind() {
        // The target is copied to a local and then nulled before the fields are cleared, so any
        // later call sees null and reaches the throw below.
        PlansAdapter.PlansViewHolder plansViewHolder = this.target;
        if (plansViewHolder != null) {
            this.target = null;
            plansViewHolder.save_text = null;
            plansViewHolder.tv_popular = null;
            plansViewHolder.num_of_days = null;
            plansViewHolder.price_normal = null;
            plansViewHolder.price_strike = null;
            plansViewHolder.btn_get = null;
            plansViewHolder.radioButton = null;
            plansViewHolder.cv_back = null;
            plansViewHolder.rl_shape = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
