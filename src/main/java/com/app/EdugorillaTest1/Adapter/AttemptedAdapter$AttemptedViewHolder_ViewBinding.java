/*
 * Binds the views of an AttemptedAdapter test row: card, title, details, date and start button,
 * found by id in source. ButterKnife locates this class by the holder's name when
 * AttemptedViewHolder calls ButterKnife.bind. A missing view or wrong type makes
 * findRequiredViewAsType throw. unbind clears the fields once and throws if called again.
 */
package com.app.EdugorillaTest1.Adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;

public class AttemptedAdapter$AttemptedViewHolder_ViewBinding implements Unbinder {
  private AttemptedAdapter.AttemptedViewHolder target;

  public AttemptedAdapter$AttemptedViewHolder_ViewBinding(AttemptedAdapter.AttemptedViewHolder target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_container, "field 'cardView'", CardView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.l1_title, "field 'title'", TextView.class);
    target.test_details = Utils.findRequiredViewAsType(source, R.id.test_details, "field 'test_details'", TextView.class);
    target.test_date = Utils.findRequiredViewAsType(source, R.id.test_date, "field 'test_date'", TextView.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.button_start_test, "field 'start'", Button.class);
  }

  @Override
  public void unbind() {
    AttemptedAdapter.AttemptedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.title = null;
    target.test_details = null;
    target.test_date = null;
    target.start = null;
  }
}
