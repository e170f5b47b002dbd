/*
 * Connects a BuyPackageParentViewHolder to the three views of its item layout and later clears
 * those links. The constructor looks up each view in source by id and stores it in the matching
 * holder field. unbind nulls its own target before the fields, so a second call finds nothing and
 * throws IllegalStateException.
 */
package com.app.EdugorillaTest1.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;

public class BuyPackageParentAdapter$BuyPackageParentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; null once unbind has run.
   */
  private BuyPackageParentAdapter.BuyPackageParentViewHolder target;

  public BuyPackageParentAdapter$BuyPackageParentViewHolder_ViewBinding(BuyPackageParentAdapter.BuyPackageParentViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.l1_title, "field 'title'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'arrow'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BuyPackageParentAdapter.BuyPackageParentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.arrow = null;
    target.container = null;
  }
}
