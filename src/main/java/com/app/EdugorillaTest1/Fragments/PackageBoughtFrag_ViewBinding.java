/*
 * Finds the five views that PackageBoughtFrag uses by their ids in its inflated layout and puts
 * them in its fields, then clears those fields on unbind.
 */
package com.app.EdugorillaTest1.Fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;

public class PackageBoughtFrag_ViewBinding implements Unbinder {
  private PackageBoughtFrag target;

  public PackageBoughtFrag_ViewBinding(PackageBoughtFrag target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or names a view of another
    // type, so the layout must hold all five views.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ll_progress_layout, "field 'progressBar'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'empty'", TextView.class);
    target.lable1 = Utils.findRequiredViewAsType(source, R.id.lable1, "field 'lable1'", TextView.class);
    target.rl_empty_box = Utils.findRequiredViewAsType(source, R.id.rl_empty_box, "field 'rl_empty_box'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PackageBoughtFrag target = this.target;
    // Allowed once: the target is cleared here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.recyclerView = null;
    target.empty = null;
    target.lable1 = null;
    target.rl_empty_box = null;
  }
}
