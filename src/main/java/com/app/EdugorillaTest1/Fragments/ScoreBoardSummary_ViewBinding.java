/*
 * Connects a ScoreBoardSummary to the views of its inflated layout. The constructor finds each
 * view by id under the root and stores it in the fragment's field; unbind() nulls the same fields
 * again. The list covers both the static score layout and the animated card. The fragment needs
 * both bound because it picks one at run time and hides the other.
 */
package com.app.EdugorillaTest1.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.Helpers.AnimationUtill;
import com.app.EdugorillaTest1.R;

public class ScoreBoardSummary_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null means the bindings are gone.
   */
  private ScoreBoardSummary target;

  /**
   * Every lookup is required, so the layout must contain all twenty ids with the stated types,
   * including those of the layout that ends up hidden.
   */
  public ScoreBoardSummary_ViewBinding(ScoreBoardSummary target, View source) {
    this.target = target;

    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_accuracy = Utils.findRequiredViewAsType(source, R.id.tv_accuracy, "field 'tv_accuracy'", TextView.class);
    target.tv_air = Utils.findRequiredViewAsType(source, R.id.tv_air, "field 'tv_air'", TextView.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.tv_percentile = Utils.findRequiredViewAsType(source, R.id.tv_percentile, "field 'tv_percentile'", TextView.class);
    target.tv_attempted = Utils.findRequiredViewAsType(source, R.id.tv_attempted, "field 'tv_attempted'", TextView.class);
    target.tv_correct = Utils.findRequiredViewAsType(source, R.id.tv_correct, "field 'tv_correct'", TextView.class);
    target.tv_incorrect = Utils.findRequiredViewAsType(source, R.id.tv_incorrect, "field 'tv_incorrect'", TextView.class);
    target.tv_not_attempted = Utils.findRequiredViewAsType(source, R.id.tv_not_attempted, "field 'tv_not_attempted'", TextView.class);
    target.tb_not_visited = Utils.findRequiredViewAsType(source, R.id.tb_not_visited, "field 'tb_not_visited'", TextView.class);
    target.tv_time_taken = Utils.findRequiredViewAsType(source, R.id.tv_time_taken, "field 'tv_time_taken'", TextView.class);
    // The field name differs from the id here: btn_view_results is stored as view_results.
    target.view_results = Utils.findRequiredViewAsType(source, R.id.btn_view_results, "field 'view_results'", Button.class);
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
    // The static layout container and the animated card are bound as separate fields so the
    // fragment can toggle their visibility independently.
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", ConstraintLayout.class);
    target.rl_animation_parent = Utils.findRequiredViewAsType(source, R.id.rl_animation_parent, "field 'rl_animation_parent'", CardView.class);
    // The five animated views are looked up as AnimationUtill, so the layout must declare that
    // custom view type at these ids.
    target.ani_1 = Utils.findRequiredViewAsType(source, R.id.ani_1, "field 'ani_1'", AnimationUtill.class);
    target.ani_2 = Utils.findRequiredViewAsType(source, R.id.ani_2, "field 'ani_2'", AnimationUtill.class);
    target.ani_3 = Utils.findRequiredViewAsType(source, R.id.ani_3, "field 'ani_3'", AnimationUtill.class);
    target.ani_4 = Utils.findRequiredViewAsType(source, R.id.ani_4, "field 'ani_4'", AnimationUtill.class);
    target.ani_5 = Utils.findRequiredViewAsType(source, R.id.ani_5, "field 'ani_5'", AnimationUtill.class);
  }

  @Override
  public void unbind() {
    ScoreBoardSummary target = this.target;
    // Calling unbind() twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, in the same order, so no view stays
    // reachable through the fragment.
    target.tv_score = null;
    target.tv_accuracy = null;
    target.tv_air = null;
    target.tv_percent = null;
    target.tv_percentile = null;
    target.tv_attempted = null;
    target.tv_correct = null;
    target.tv_incorrect = null;
    target.tv_not_attempted = null;
    target.tb_not_visited = null;
    target.tv_time_taken = null;
    target.view_results = null;
    target.tv_total_time = null;
    target.score = null;
    target.rl_animation_parent = null;
    target.ani_1 = null;
    target.ani_2 = null;
    target.ani_3 = null;
    target.ani_4 = null;
    target.ani_5 = null;
  }
}
