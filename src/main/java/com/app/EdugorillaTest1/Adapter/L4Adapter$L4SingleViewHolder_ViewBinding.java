/*
 * Attaches the five widgets of a single-test row holder to views looked up by id in the row's
 * layout, and detaches them again in unbind. The constructor fills the holder's fields. unbind
 * nulls those fields and drops its own reference to the holder, so calling it a second time throws
 * IllegalStateException instead of failing silently.
 */
package com.app.EdugorillaTest1.Adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;

public class L4Adapter$L4SingleViewHolder_ViewBinding implements Unbinder {
  private L4Adapter.L4SingleViewHolder target;

  @UiThread
  public L4Adapter$L4SingleViewHolder_ViewBinding(L4Adapter.L4SingleViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if source has no view with that id or the
    // view is of another type. Note that li_title is filled from R.id.l1_title.
    target.li_title = Utils.findRequiredViewAsType(source, R.id.l1_title, "field 'li_title'", TextView.class);
    target.start_test = Utils.findRequiredViewAsType(source, R.id.button_start_test, "field 'start_test'", Button.class);
    target.test_details = Utils.findRequiredViewAsType(source, R.id.test_details, "field 'test_details'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_container, "field 'cardView'", CardView.class);
    target.test_date = Utils.findRequiredViewAsType(source, R.id.test_date, "field 'test_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    L4Adapter.L4SingleViewHolder target = this.target;
    // The first unbind sets target to null, so this check is what rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_title = null;
    target.start_test = null;
    target.test_details = null;
    target.cardView = null;
    target.test_date = null;
  }
}
