/*
 * Connects a PlansFragment to the views of its inflated layout. The constructor looks up each view
 * by id under the given root and stores it in the matching field of the fragment. unbind() later
 * sets those fields back to null. The two calls are meant to happen once each, in that order.
 */
package com.app.EdugorillaTest1.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;

public class PlansFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind() runs, and null afterwards, so this field doubles as
   * the record that the bindings were cleared.
   */
  private PlansFragment target;

  public PlansFragment_ViewBinding(PlansFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType requires the id to be present under source with the stated type; the
    // quoted field name is used only in its failure message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.stat_test_available = Utils.findRequiredViewAsType(source, R.id.stat_test_available, "field 'stat_test_available'", TextView.class);
    target.test_name = Utils.findRequiredViewAsType(source, R.id.test_name, "field 'test_name'", TextView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    target.btn_proceed_to_payment = Utils.findRequiredViewAsType(source, R.id.btn_proceed_to_payment, "field 'btn_proceed_to_payment'", Button.class);
    target.proceed_to_pay = Utils.findRequiredViewAsType(source, R.id.proceed_to_pay, "field 'proceed_to_pay'", LinearLayout.class);
    target.total_amount_to_pay = Utils.findRequiredViewAsType(source, R.id.total_amount_to_pay, "field 'total_amount_to_pay'", TextView.class);
    target.view_exam = Utils.findRequiredViewAsType(source, R.id.view_exam, "field 'view_exam'", Button.class);
  }

  @Override
  public void unbind() {
    PlansFragment target = this.target;
    // A second unbind() call finds null here and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are nulled, so the fragment no longer holds its views
    // after this call even though the binding object may still be referenced.
    this.target = null;

    target.recyclerView = null;
    target.stat_test_available = null;
    target.test_name = null;
    target.msg = null;
    target.btn_proceed_to_payment = null;
    target.proceed_to_pay = null;
    target.total_amount_to_pay = null;
    target.view_exam = null;
  }
}
