/*
 * Binds the l1_title TextView of a RecursiveAdapter row to the holder's title field. A missing or
 * mistyped view makes the lookup throw. unbind clears the field once and throws on a second call.
 */
package com.app.EdugorillaTest1.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;

public class RecursiveAdapter$RecursiveViewHolder_ViewBinding implements Unbinder {
  private RecursiveAdapter.RecursiveViewHolder target;

  public RecursiveAdapter$RecursiveViewHolder_ViewBinding(RecursiveAdapter.RecursiveViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.l1_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    RecursiveAdapter.RecursiveViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
