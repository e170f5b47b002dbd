/*
 * Looks up each view that a BoughtAdapter.BoughtViewHolder needs in its item view by resource id
 * and stores it in the holder's matching field, then clears those fields again when unbind is
 * called. The constructor does every lookup at once, so the holder is fully populated before the
 * adapter binds any data to it.
 */
package com.app.EdugorillaTest1.Adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class BoughtAdapter$BoughtViewHolder_ViewBinding implements Unbinder {
  private BoughtAdapter.BoughtViewHolder target;

  /**
   * Each lookup requires the view to exist and to have the stated type, or it throws. The quoted
   * field description goes into that error, so the failing binding can be found.
   */
  public BoughtAdapter$BoughtViewHolder_ViewBinding(BoughtAdapter.BoughtViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.package_info = Utils.findRequiredViewAsType(source, R.id.package_info, "field 'package_info'", ImageView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
    target.MKLoader = Utils.findRequiredViewAsType(source, R.id.MKLoader, "field 'MKLoader'", MKLoader.class);
    target.ll_package_details_view = Utils.findRequiredViewAsType(source, R.id.ll_package_details_view, "field 'll_package_details_view'", LinearLayout.class);
    target.tv_purchase_date = Utils.findRequiredViewAsType(source, R.id.tv_purchase_date, "field 'tv_purchase_date'", TextView.class);
    target.tv_validity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tv_validity'", TextView.class);
    target.tv_remaining_time = Utils.findRequiredViewAsType(source, R.id.tv_remaining_time, "field 'tv_remaining_time'", TextView.class);
    target.tv_transaction_id = Utils.findRequiredViewAsType(source, R.id.tv_transaction_id, "field 'tv_transaction_id'", TextView.class);
    target.ll_validity = Utils.findRequiredViewAsType(source, R.id.ll_validity, "field 'll_validity'", RelativeLayout.class);
    target.ll_remaining_time = Utils.findRequiredViewAsType(source, R.id.ll_remaining_time, "field 'll_remaining_time'", RelativeLayout.class);
  }

  /**
   * Nulls the target reference before clearing the fields, so a second call finds it null and
   * throws instead of silently doing nothing. Afterwards every view field of the holder is null
   * and must not be used.
   */
  @Override
  public void unbind() {
    BoughtAdapter.BoughtViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.package_info = null;
    target.next = null;
    target.MKLoader = null;
    target.ll_package_details_view = null;
    target.tv_purchase_date = null;
    target.tv_validity = null;
    target.tv_remaining_time = null;
    target.tv_transaction_id = null;
    target.ll_validity = null;
    target.ll_remaining_time = null;
  }
}
