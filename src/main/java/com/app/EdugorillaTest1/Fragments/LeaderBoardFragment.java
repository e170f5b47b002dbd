/*
 * Displays a leaderboard list passed in at creation, together with the current user's photo, rank
 * and score. newInstance stores the list in the arguments, and onCreate reads it back.
 * onCreateView binds the views and hands the list to setUpView. The adapter reports the user's row
 * through a listener, which shows the rank with an ordinal suffix and the score as a percentage.
 */
package com.app.EdugorillaTest1.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.LeaderBoardAdapter;
import com.app.EdugorillaTest1.Modals.LeaderBoardModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.MainDashboard;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class LeaderBoardFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private ArrayList<LeaderBoardModal> leaderBoardList;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_score_you)
    TextView tv_score_you;
    @BindView(R.id.tv_position_you)
    TextView tv_position;
    @BindView(R.id.iv_you)
    ImageView iv_you;

    private Context context;

    public LeaderBoardFragment() {
        // Required empty public constructor
    }

    /**
     * The list travels as a Serializable argument, so it is restored with the fragment when the
     * system recreates it.
     */
    public static LeaderBoardFragment newInstance(ArrayList<LeaderBoardModal> leaderBoardList) {
        LeaderBoardFragment fragment = new LeaderBoardFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, leaderBoardList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        if (getArguments() != null) {
            // Without arguments the list stays null and is passed on to the adapter unchanged.
            leaderBoardList = (ArrayList<LeaderBoardModal>) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_leader_board2, container, false);
        ButterKnife.bind(this,view);
        setUpView(leaderBoardList);
        return view;
    }
    private void setUpView(ArrayList<LeaderBoardModal> list){
        // Skips all setup when the fragment is not attached, since getResources needs an attached
        // fragment.
        if (isAdded()){
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // The user's image url is the BASE_URL string resource, a slash, and the static
            // image_url from MainDashboard.
            Glide.with(context).load(getResources().getString(R.string.BASE_URL)+"/"+MainDashboard.image_url).into(iv_you);
            LeaderBoardAdapter leaderBoardAdapter= new LeaderBoardAdapter(context, list, new LeaderBoardAdapter.UserScoreListener() {
                @Override
                public void onUserPositionOccur(Integer position) {
                    tv_position.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._6sdp));
                    // position is zero-based, so the suffix follows position+1. 0 gives 1st, 21
                    // gives 22nd and 2 gives 3rd. 10, 11 and 12 fail the first three checks and
                    // give 11th, 12th and 13th.
                    if (position % 10 == 0 && position % 100 != 10){
                        tv_position.setText((position+1)+"st");
                    }else  if (position % 10 == 1 && position % 100 != 11){
                        tv_position.setText((position+1)+"nd");
                    }else  if (position % 10 == 2 && position % 100 != 12){
                        tv_position.setText((position+1)+"rd");
                    }else {
                       tv_position.setText((position+1)+"th");
                    }
                }

                @Override
                public void onUserScoreOccur(LeaderBoardModal modal) {
                    // Both labels are set to the _6sdp size in pixels before their text is set.
                    tv_score_you.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._6sdp));
                    // The modal's value is shown with a percent sign appended; for example, 85
                    // becomes 85%.
                    tv_score_you.setText(modal.getValue()+"%");
                }
            });

            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.hasFixedSize();
            recyclerView.setAdapter(leaderBoardAdapter);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }


}
