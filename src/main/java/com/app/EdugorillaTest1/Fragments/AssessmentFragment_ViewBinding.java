/*
 * Binds the five view fields of an AssessmentFragment from its layout and clears them again. The
 * constructor looks up each id in source and fails if a view is missing or has the wrong type.
 * unbind nulls the same fields and throws if called twice.
 */
package com.app.EdugorillaTest1.Fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;

public class AssessmentFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after the first unbind, which is how the second call is detected.
   */
  private AssessmentFragment target;

  @UiThread
  public AssessmentFragment_ViewBinding(AssessmentFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ll_progress_layout, "field 'progressBar'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'empty'", TextView.class);
    target.car_view = Utils.findRequiredViewAsType(source, R.id.car_view, "field 'car_view'", CardView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the two lists must stay in step.
    target.progressBar = null;
    target.recyclerView = null;
    target.empty = null;
    target.car_view = null;
    target.tv1 = null;
  }
}
