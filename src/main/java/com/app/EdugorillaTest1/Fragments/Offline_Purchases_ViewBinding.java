/*
 * Binds an Offline_Purchases instance to its cart RecyclerView and its empty-state RelativeLayout
 * by id, and clears both fields on unbind.
 */
package com.app.EdugorillaTest1.Fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;

public class Offline_Purchases_ViewBinding implements Unbinder {
  private Offline_Purchases target;

  public Offline_Purchases_ViewBinding(Offline_Purchases target, View source) {
    this.target = target;

    target.cartItem = Utils.findRequiredViewAsType(source, R.id.cartItem, "field 'cartItem'", RecyclerView.class);
    target.rl_empty_box = Utils.findRequiredViewAsType(source, R.id.rl_empty_box, "field 'rl_empty_box'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    Offline_Purchases target = this.target;
    // A repeated unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartItem = null;
    target.rl_empty_box = null;
  }
}
