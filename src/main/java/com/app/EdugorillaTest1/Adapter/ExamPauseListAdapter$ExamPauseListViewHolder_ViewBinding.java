/*
 * Binds a paused-test row's views into its holder by id. The start and remove buttons come from
 * button_start_test and button_remove_test, the title from l1_title, and the subtitle from
 * test_details. unbind nulls these fields so the holder stops referring to the views, and a second
 * unbind throws.
 */
package com.app.EdugorillaTest1.Adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;

public class ExamPauseListAdapter$ExamPauseListViewHolder_ViewBinding implements Unbinder {
  private ExamPauseListAdapter.ExamPauseListViewHolder target;

  public ExamPauseListAdapter$ExamPauseListViewHolder_ViewBinding(ExamPauseListAdapter.ExamPauseListViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the row layout lacks that id or holds
    // another view type there.
    target.start = Utils.findRequiredViewAsType(source, R.id.button_start_test, "field 'start'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.l1_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.test_details, "field 'subTitle'", TextView.class);
    target.button_remove_test = Utils.findRequiredViewAsType(source, R.id.button_remove_test, "field 'button_remove_test'", Button.class);
  }

  @Override
  public void unbind() {
    ExamPauseListAdapter.ExamPauseListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind meets the null check above.
    this.target = null;

    target.start = null;
    target.title = null;
    target.subTitle = null;
    target.button_remove_test = null;
  }
}
