/*
 * Binds leaderboard entries into rows that show the rank, the capitalized name and a percentage
 * value. The first three positions get trophy images in place of the rank number. When a row's
 * name equals MainDashboard.profile_user_name, its position and then its entry are reported
 * through UserScoreListener. That happens on every bind of that row, so the listener may be called
 * repeatedly, and only after the row is bound.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.LeaderBoardModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.MainDashboard;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.LeaderBoardViewHolder> {

    private ArrayList<LeaderBoardModal> leaderBoardModalArrayList;
    private UserScoreListener scoreListener;
    private Context context;

    public LeaderBoardAdapter(Context context, ArrayList<LeaderBoardModal> leaderBoardModalArrayList,
                              UserScoreListener listener) {
        this.context = context;
        this.leaderBoardModalArrayList = leaderBoardModalArrayList;
        this.scoreListener = listener;

    }

    @NonNull
    @Override
    public LeaderBoardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.leaderboard_item, parent, false);
        return new LeaderBoardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LeaderBoardViewHolder holder, int position) {
        final LeaderBoardModal user = leaderBoardModalArrayList.get(position);

        // Matching is by name, so every entry sharing the profile name triggers the callbacks. A
        // null name throws here.
        if (user.getName().equals(MainDashboard.profile_user_name)) {
            scoreListener.onUserPositionOccur(position);
            scoreListener.onUserScoreOccur(user);
        }

        // Reset to the plain rank layout first. Holders are recycled, and without this a row
        // reused from a top-three slot would keep its trophy.
        holder.medal.setVisibility(View.GONE);
        holder.tv_serial.setVisibility(View.VISIBLE);

        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);

        if (position == 0) {
            holder.medal.setVisibility(View.VISIBLE);
            holder.medal.setImageDrawable(context.getResources().getDrawable(R.drawable.trophy));
            holder.tv_serial.setVisibility(View.GONE);
        } else if (position == 1) {
            holder.medal.setVisibility(View.VISIBLE);
            holder.medal.setImageDrawable(context.getResources().getDrawable(R.drawable.trophy2));
            holder.tv_serial.setVisibility(View.GONE);
        } else if (position == 2) {
            holder.medal.setVisibility(View.VISIBLE);
            holder.medal.setImageDrawable(context.getResources().getDrawable(R.drawable.trophy3));
            holder.tv_serial.setVisibility(View.GONE);
        }

        // Set even when hidden, as a 1-based rank: position 0 shows "1".
        holder.tv_serial.setText(String.valueOf(position + 1));
        holder.tv_name.setText(Utils.capitalize(user.getName()));
        // The value is printed as given with "%" appended. No rounding happens on this line.
        holder.tv_value.setText(user.getValue() + "%");

    }

    @Override
    public int getItemCount() {
        return leaderBoardModalArrayList.size();
    }

    public class LeaderBoardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_serial)
        TextView tv_serial;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_value)
        TextView tv_value;
        @BindView(R.id.medal)
        ImageView medal;

        public LeaderBoardViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callers receive onUserPositionOccur before onUserScoreOccur for the same row.
     */
    public interface UserScoreListener {
        void onUserPositionOccur(Integer position);
        void onUserScoreOccur(LeaderBoardModal user);
    }
}
