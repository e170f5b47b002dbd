/*
 * Wires ActivityAnswers' annotated view fields to views found by id and clears them again. The
 * one-argument constructor searches the activity's decor view, the two-argument one any given
 * root; unbind may be called only once.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;
import com.google.android.material.tabs.TabLayout;

public class ActivityAnswers_ViewBinding implements Unbinder {
  private ActivityAnswers target;

  public ActivityAnswers_ViewBinding(ActivityAnswers target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityAnswers_ViewBinding(ActivityAnswers target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type, so a layout that drops one of these ids stops binding here.
    target.page_title = Utils.findRequiredViewAsType(source, R.id.title_page, "field 'page_title'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'close'", ImageView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.rv_question_grid = Utils.findRequiredViewAsType(source, R.id.rv_question_grid, "field 'rv_question_grid'", RecyclerView.class);
    target.btn_previous = Utils.findRequiredViewAsType(source, R.id.btn_previous, "field 'btn_previous'", Button.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAnswers target = this.target;
    // target doubles as the bound flag: the first unbind sets it to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the activity holding no view references after unbinding.
    target.page_title = null;
    target.close = null;
    target.tabs = null;
    target.rv_question_grid = null;
    target.btn_previous = null;
    target.btn_next = null;
  }
}
