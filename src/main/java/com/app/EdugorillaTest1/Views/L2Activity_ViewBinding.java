/*
 * Binds L2Activity's views by id into the activity's fields: page title, "coming soon" text, close
 * icon, progress layout and list. unbind() nulls the same five fields. A binding serves one
 * target, and unbind may run only once.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;

public class L2Activity_ViewBinding implements Unbinder {
  private L2Activity target;

  /**
   * Uses the activity window's decor view as the search root, so setContentView must already have
   * run.
   */
  public L2Activity_ViewBinding(L2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public L2Activity_ViewBinding(L2Activity target, View source) {
    this.target = target;

    target.page_title = Utils.findRequiredViewAsType(source, R.id.title_page, "field 'page_title'", TextView.class);
    // The title view and this text view are both TextViews, so the type check alone cannot catch a
    // swapped id. Only the resource id tells them apart.
    target.coming_soon = Utils.findRequiredViewAsType(source, R.id.tv_coming_soon, "field 'coming_soon'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'close'", ImageView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.ll_progress_layout, "field 'progress_bar'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    L2Activity target = this.target;
    // Nulling this.target first makes any later unbind() throw. That blocks clearing an activity
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.page_title = null;
    target.coming_soon = null;
    target.close = null;
    target.progress_bar = null;
    target.recyclerView = null;
  }
}
