/*
 * Binds the score board's pager and tab strip into the fragment by id and nulls them again on
 * unbind. unbind throws if called a second time.
 */
package com.app.EdugorillaTest1.Fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;
import com.google.android.material.tabs.TabLayout;

public class ScoreBoardFragment_ViewBinding implements Unbinder {
  private ScoreBoardFragment target;

  public ScoreBoardFragment_ViewBinding(ScoreBoardFragment target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    // Tabs are bound beside the pager here, but nothing in this class links the two.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ScoreBoardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.tabs = null;
  }
}
