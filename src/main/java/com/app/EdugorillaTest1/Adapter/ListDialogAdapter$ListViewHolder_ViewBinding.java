/*
 * Binds the single tv_name TextView of a ListDialogAdapter row to the holder's name field.
 * Findings that fail throw from findRequiredViewAsType, and unbind clears the field once; a second
 * call throws.
 */
package com.app.EdugorillaTest1.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;

public class ListDialogAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private ListDialogAdapter.ListViewHolder target;

  public ListDialogAdapter$ListViewHolder_ViewBinding(ListDialogAdapter.ListViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    ListDialogAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
