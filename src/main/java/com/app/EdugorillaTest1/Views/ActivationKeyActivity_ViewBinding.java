/*
 * Performs by hand the ButterKnife binding for ActivationKeyActivity. It finds each of the four
 * bound views by id under a root view and assigns them to the activity's fields, then sets those
 * fields back to null on unbind.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;

public class ActivationKeyActivity_ViewBinding implements Unbinder {
  private ActivationKeyActivity target;

  public ActivationKeyActivity_ViewBinding(ActivationKeyActivity target) {
    // With no root given, lookup starts from the window's decor view, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ActivationKeyActivity_ViewBinding(ActivationKeyActivity target, View source) {
    this.target = target;

    // A view that is missing or has the wrong type makes the lookup throw, and the field name
    // given here appears in the error.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.activate_this_package = Utils.findRequiredViewAsType(source, R.id.activate_this_package, "field 'activate_this_package'", Button.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivationKeyActivity target = this.target;
    // A second unbind throws, because the first one clears the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.recyclerview = null;
    target.activate_this_package = null;
    target.iv_close = null;
  }
}
