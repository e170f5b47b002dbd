/*
 * Binds RecursiveActivity's close icon, page title and list into its fields from a root view.
 * unbind() nulls those three fields and can run only once per binding.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;

public class RecursiveActivity_ViewBinding implements Unbinder {
  private RecursiveActivity target;

  /**
   * The decor view is searched, so every id must exist somewhere in the window's layout.
   */
  public RecursiveActivity_ViewBinding(RecursiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id or wrong view type throws during construction, naming the field.
   */
  public RecursiveActivity_ViewBinding(RecursiveActivity target, View source) {
    this.target = target;

    target.close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'close'", ImageView.class);
    target.page_title = Utils.findRequiredViewAsType(source, R.id.title_page, "field 'page_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecursiveActivity target = this.target;
    // The stored target is the only state, so clearing it makes a repeat unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.page_title = null;
    target.recyclerView = null;
  }
}
