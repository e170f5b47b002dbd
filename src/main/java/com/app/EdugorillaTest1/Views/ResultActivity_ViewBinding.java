/*
 * Binds ResultActivity's TabLayout, a NonSwipeableViewPager, the title text, the close icon and a
 * progress bar to its fields by id, and resets those five fields to null in unbind. The
 * one-argument constructor looks them up under the window's decor view.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.CustomViews.NonSwipeableViewPager;
import com.app.EdugorillaTest1.R;
import com.google.android.material.tabs.TabLayout;

public class ResultActivity_ViewBinding implements Unbinder {
  private ResultActivity target;

  public ResultActivity_ViewBinding(ResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResultActivity_ViewBinding(ResultActivity target, View source) {
    this.target = target;

    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", TabLayout.class);
    // ll_container is requested as a NonSwipeableViewPager, so the view with that id must be that
    // pager class.
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", NonSwipeableViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_page, "field 'title'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'close'", ImageView.class);
    // progressBar resolves to the id progressBar4, not progressBar as the payment screen uses.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar4, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.ll_container = null;
    target.title = null;
    target.close = null;
    target.progressBar = null;
  }
}
