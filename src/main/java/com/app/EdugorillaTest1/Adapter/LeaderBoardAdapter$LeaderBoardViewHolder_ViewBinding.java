/*
 * Binds the serial, name, value and medal views of a leaderboard row into its holder. unbind hands
 * them back by nulling each field, and a second call throws because the target is already gone.
 */
package com.app.EdugorillaTest1.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;

public class LeaderBoardAdapter$LeaderBoardViewHolder_ViewBinding implements Unbinder {
  private LeaderBoardAdapter.LeaderBoardViewHolder target;

  public LeaderBoardAdapter$LeaderBoardViewHolder_ViewBinding(LeaderBoardAdapter.LeaderBoardViewHolder target, View source) {
    this.target = target;

    target.tv_serial = Utils.findRequiredViewAsType(source, R.id.tv_serial, "field 'tv_serial'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    // The medal is an ImageView, so a layout with another view type at id medal fails here.
    target.medal = Utils.findRequiredViewAsType(source, R.id.medal, "field 'medal'", ImageView.class);
  }

  @Override
  public void unbind() {
    LeaderBoardAdapter.LeaderBoardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail fast instead of nulling fields twice.
    this.target = null;

    target.tv_serial = null;
    target.tv_name = null;
    target.tv_value = null;
    target.medal = null;
  }
}
