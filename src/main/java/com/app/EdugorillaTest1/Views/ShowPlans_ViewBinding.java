/*
 * Binds five views of a ShowPlans screen (title, close icon, progress layout, tab strip and pager)
 * into that activity's fields, and clears them again. The one-argument constructor looks the views
 * up in the window's decor view; the two-argument one looks them up under any given view. unbind()
 * sets every bound field back to null.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;
import com.google.android.material.tabs.TabLayout;

public class ShowPlans_ViewBinding implements Unbinder {
  private ShowPlans target;

  public ShowPlans_ViewBinding(ShowPlans target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowPlans_ViewBinding(ShowPlans target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if source has no view with that id or the
    // view is of another type, so binding stops at the first missing view.
    target.page_title = Utils.findRequiredViewAsType(source, R.id.title_page, "field 'page_title'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'close'", ImageView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.ll_progress_layout, "field 'progress_bar'", LinearLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowPlans target = this.target;
    // The target is cleared before the fields, so a second unbind() always throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.page_title = null;
    target.close = null;
    target.progress_bar = null;
    target.tabs = null;
    target.pager = null;
  }
}
