/*
 * Fills an L1ViewHolder's title and loader fields from views found by id in source, and unbind
 * sets them back to null. unbind nulls target before the fields, so calling it a second time
 * throws IllegalStateException.
 */
package com.app.EdugorillaTest1.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class L1Adapter$L1ViewHolder_ViewBinding implements Unbinder {
  private L1Adapter.L1ViewHolder target;

  public L1Adapter$L1ViewHolder_ViewBinding(L1Adapter.L1ViewHolder target, View source) {
    this.target = target;

    target.li_title = Utils.findRequiredViewAsType(source, R.id.l1_title, "field 'li_title'", TextView.class);
    target.mkLoader = Utils.findRequiredViewAsType(source, R.id.MKLoader, "field 'mkLoader'", MKLoader.class);
  }

  @Override
  public void unbind() {
    L1Adapter.L1ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_title = null;
    target.mkLoader = null;
  }
}
