/*
 * Fetches a test report by the id passed in the intent and turns its JSON into score summaries,
 * score cards and a leaderboard. These are shown in three tabs of a non-swipeable pager. getData
 * enqueues the request, and its callback parses the data and fills the shared fields before
 * calling setTabLayout, because each fragment is created from those fields. setTabLayout then
 * calls customTab, which puts inflated views on the tabs, and tabBehaviourOnClick, which restyles
 * them on selection. The pending call is kept in a field so onDestroy can cancel it.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.CustomViews.NonSwipeableViewPager;
import com.app.EdugorillaTest1.Fragments.LeaderBoardFragment;
import com.app.EdugorillaTest1.Fragments.ScoreBoardFragment;
import com.app.EdugorillaTest1.Fragments.ScoreBoardSummary;
import com.app.EdugorillaTest1.Helpers.Progress_Bar_Helper;
import com.app.EdugorillaTest1.Modals.LeaderBoardModal;
import com.app.EdugorillaTest1.Modals.ScoreCard;
import com.app.EdugorillaTest1.Modals.ScoreCardFull;
import com.app.EdugorillaTest1.Modals.ScoreCardSection;
import com.app.EdugorillaTest1.Modals.ScoreSummary;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.tabs.TabLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ResultActivity extends AppCompatActivity {
    @BindView(R.id.navigation)
    TabLayout navigation;
    @BindView(R.id.ll_container)
    NonSwipeableViewPager ll_container;
    @BindView(R.id.title_page)
    TextView title;
    @BindView(R.id.iv_close)
    ImageView close;
    @BindView(R.id.progressBar4)
    ProgressBar progressBar;
    /**
     * Report id from the intent; it stays 0 when the extra is missing or zero.
     */
    int id;
    private ViewPagerAdapter viewPagerAdapter;
    private ArrayList<LeaderBoardModal> leaderBoardModalArrayList;
    /**
     * Result and test ids read from test_details. tid goes to the summary tab and rid is copied
     * onto both score cards; both stay 0 until a report is parsed.
     */
    private int rid = 0, tid = 0;
    /**
     * The "You" objects come from the user's scorecard and the "Topper" ones from the comparison
     * block; all are null until onResponse parses a report.
     */
    private ScoreSummary scoreSummaryYou, scoreSummaryTopper;
    private ScoreCard scoreCardYou, scoreCardTopper;
    private ScoreCardFull scoreCardFull;
    public LinearLayout ll_home, ll_my_package, ll_my_tset;
    private TextView tv_home, tv_mytest, tv_mypack;
    /**
     * Kept so onDestroy can cancel the request if the screen closes before the reply arrives.
     */
    private Call<String> call;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes view inflation for this activity through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        ButterKnife.bind(this);


        // Obtain the shared Tracker instance.
        AppController application = (AppController) getApplication();
        // Sends one analytics event each time the screen is created, labelled with the app's
        // package name.
        application.getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("ViewTestReport")
                .setLabel(getPackageName())
                .build());

        if (getIntent().getStringExtra("title") != null) {
            title.setText(getIntent().getStringExtra("title"));
        }

        close.setOnClickListener(v -> finish());

        // An id of 0 counts as absent: no request is made, the progress bar is not shown and no
        // tabs are built.
        if (getIntent().getIntExtra("id", 0) != 0) {
            this.id = getIntent().getIntExtra("id", 0);
            getData(getIntent().getIntExtra("id", 0));
        }
    }

    /**
     * Must run only after onResponse has filled the score and leaderboard fields, since each
     * fragment gets those values when it is created. The order of addFragment calls fixes the
     * positions 0, 1 and 2 that customTab and the selection listener rely on.
     */
    private void setTabLayout() {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        ScoreBoardSummary scoreBoardSummary = ScoreBoardSummary.newInstance(scoreSummaryYou, scoreCardYou, tid);
        ScoreBoardFragment scoreBoardFragment = ScoreBoardFragment.newInstance(scoreCardFull);
        LeaderBoardFragment leaderBoardFragment = LeaderBoardFragment.newInstance(leaderBoardModalArrayList);

        viewPagerAdapter.addFragment(scoreBoardSummary, "One");
        viewPagerAdapter.addFragment(scoreBoardFragment, "Two");
        viewPagerAdapter.addFragment(leaderBoardFragment, "Three");

        ll_container.setAdapter(viewPagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so the TabLayout now has exactly
        // three tabs.
        navigation.setupWithViewPager(ll_container);

        customTab();
    }

    /**
     * Inflates one layout holding all three tab views and attaches its home, my-test and
     * my-package containers to tabs 0, 1 and 2. getTabAt returns null for a missing index, so this
     * depends on setTabLayout having added all three pages first.
     */
    private void customTab() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = layoutInflater.inflate(R.layout.result_bottom_nav, null, false);
        ll_home = v.findViewById(R.id.home);
        tv_home = v.findViewById(R.id.tv_home);
        tv_mytest = v.findViewById(R.id.tv_mytest);
        tv_mypack = v.findViewById(R.id.tv_mypack);
        ll_my_tset = v.findViewById(R.id.my_test);
        ll_my_package = v.findViewById(R.id.my_package);


        navigation.getTabAt(0).setCustomView(ll_home);
        navigation.getTabAt(1).setCustomView(ll_my_tset);
        navigation.getTabAt(2).setCustomView(ll_my_package);
        tabBehaviourOnClick();

        // A limit of 4 covers more than the three pages, so every page stays created while the
        // user switches tabs.
        ll_container.setOffscreenPageLimit(4);
    }

    /**
     * Swaps each tab's icon between its selected and plain drawable, and its label between the red
     * and black colours. The views are chosen by tab position.
     */
    private void tabBehaviourOnClick() {
        navigation.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This is the custom view set by customTab; positions other than 0 to 2 are left
                // unchanged.
                View view = tab.getCustomView();
                if (tab.getPosition() == 0) {

                    ImageView imageView = view.findViewById(R.id.ic_home);
                    TextView textView = view.findViewById(R.id.tv_home);

                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_result_sel));
                    textView.setTextColor(getResources().getColor(R.color.edugorilla_red));
                } else if (tab.getPosition() == 1) {

                    ImageView imageView = view.findViewById(R.id.ic_assessment);
                    TextView textView = view.findViewById(R.id.tv_mytest);
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_scoreboard_sel));
                    textView.setTextColor(getResources().getColor(R.color.edugorilla_red));

                } else if (tab.getPosition() == 2) {

                    ImageView imageView = view.findViewById(R.id.ic_my_package);
                    TextView textView = view.findViewById(R.id.tv_mypack);
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_leaderboard_sel));
                    tv_mypack.setTextColor(getResources().getColor(R.color.edugorilla_red));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (tab.getPosition() == 0) {

                    ImageView imageView = view.findViewById(R.id.ic_home);
                    TextView textView = view.findViewById(R.id.tv_home);
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_result));
                    textView.setTextColor(getResources().getColor(R.color.html_black));
                } else if (tab.getPosition() == 1) {

                    ImageView imageView = view.findViewById(R.id.ic_assessment);
                    TextView textView = view.findViewById(R.id.tv_mytest);
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_scoreboard));
                    textView.setTextColor(getResources().getColor(R.color.html_black));

                } else if (tab.getPosition() == 2) {

                    ImageView imageView = view.findViewById(R.id.ic_my_package);
                    TextView textView = view.findViewById(R.id.tv_mypack);
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_leaderboard));
                    tv_mypack.setTextColor(getResources().getColor(R.color.html_black));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Shows the progress bar, builds the API interface from the shared client and enqueues
     * getReport asynchronously. Retrofit runs the callbacks on the main thread on Android, so they
     * can touch views directly.
     */
    private void getData(int id) {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        call = apiInterface.getReport(id);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Converts the raw body string into the app's Response wrapper. When its result is
                // null nothing is parsed and no tabs appear.
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());

                // The bar is hidden before parsing, so it disappears whether parsing succeeds,
                // finds no result or throws.
                progressBar.setVisibility(View.GONE);
                try {
                    if (responseModal.getResult() != null) {

                        // The result's data is itself a JSON string. It parses into the report
                        // object holding scorecard, overall_performance, comparison, test_details
                        // and leaderboard.
                        JSONObject mainObj = new JSONObject(responseModal.getResult().getData());
                        // The user's summary takes its time and rank values from
                        // overall_performance, so the fallback time passed here is 0.
                        scoreSummaryYou = getScoreScoreSummary(mainObj.getJSONArray("scorecard"),
                                mainObj.getJSONObject("overall_performance"), 0);

                        // The topper has no overall block. Passing null makes getScoreScoreSummary
                        // use topper_timing as the total time and leave the ranks and percentile
                        // at 0.
                        scoreSummaryTopper = getScoreScoreSummary(mainObj.getJSONObject("comparison").getJSONArray("topper"),
                                null, mainObj.getJSONObject("comparison").getInt("topper_timing"));

                        scoreCardYou = getScoreCard(mainObj.getJSONArray("scorecard"),
                                mainObj.getJSONObject("overall_performance").getInt("total_time"));

                        scoreCardTopper = getScoreCard(mainObj.getJSONObject("comparison").getJSONArray("topper"),
                                mainObj.getJSONObject("comparison").getInt("topper_timing"));

                        rid = mainObj.getJSONObject("test_details").getInt("rid");
                        tid = mainObj.getJSONObject("test_details").getInt("tid");
                        // Both cards get the same result id from test_details.
                        scoreCardYou.setRid(rid);
                        scoreCardTopper.setRid(rid);
                        scoreCardFull = new ScoreCardFull();
                        scoreCardFull.setMyScoreCard(scoreCardYou);
                        scoreCardFull.setTopperScoreCard(scoreCardTopper);
                        scoreCardFull.setMyScoreSummary(scoreSummaryYou);
                        scoreCardFull.setTopperScoreSummary(scoreSummaryTopper);

                        leaderBoardModalArrayList = getLeaderBoardList(mainObj.getJSONArray("leaderboard"));


                        // Tabs are built last, after every field they read has been set.
                        setTabLayout();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ResultActivity.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Timber.e("ERROR: %S", t.getLocalizedMessage());
            }
        });

    }

    /**
     * Adds the fragment into the pager container. It falls back to commitAllowingStateLoss when
     * commit throws IllegalStateException; other exceptions are only printed.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.ll_container, fragment);
        try {
            ft.commit();
        } catch (IllegalStateException e) {
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each leaderboard entry is a two-element array of name and then value, both read as strings,
     * so ["A", "120"] becomes a modal with name A and value 120. The JSON order is kept.
     */
    private ArrayList<LeaderBoardModal> getLeaderBoardList(JSONArray leader_board) throws JSONException {
        ArrayList<LeaderBoardModal> leaderBoardModalArrayList = new ArrayList<>();
        for (int i = 0; i < leader_board.length(); i++) {
            JSONArray jsonArray = leader_board.getJSONArray(i);
            LeaderBoardModal leaderBoardModal = new LeaderBoardModal();
            Timber.d("Leaderboard : %s %s", jsonArray.getString(0), jsonArray.getString(1));
            leaderBoardModal.setName(jsonArray.getString(0));
            leaderBoardModal.setValue(jsonArray.getString(1));
            leaderBoardModalArrayList.add(leaderBoardModal);
        }
        return leaderBoardModalArrayList;
    }

    /**
     * Replaces the fragment in the pager container with the given one using a plain commit.
     */
    private void changeFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.ll_container, fragment);
        ft.commit();
    }

    /**
     * Builds one ScoreCardSection per scorecard row, reading by position: name, score, total
     * marks, questions, attempted, correct, not visited and section id. Sections are keyed by name
     * in a TreeMap, so they come out sorted by name, while the separate sections list keeps the
     * JSON order. A repeated name keeps only its last row in the map but appears twice in the
     * list.
     */
    private ScoreCard getScoreCard(JSONArray scoreCardJsonArray, float total_time) throws JSONException {
        Timber.d("Test list");
        ScoreCard scoreCard = new ScoreCard();
        TreeMap<String, ScoreCardSection> scoresListMap = new TreeMap<>();
        ArrayList<String> sections = new ArrayList<>();
        for (int i = 0; i < scoreCardJsonArray.length(); i++) {
            JSONArray jsonArray = scoreCardJsonArray.getJSONArray(i);
            ScoreCardSection scoreCardSection = new ScoreCardSection();
            String section_name = jsonArray.getString(0);
            sections.add(section_name);
            // The score is parsed from its string form so fractional marks are kept; the counts
            // are integers widened to float.
            float score = Float.parseFloat(jsonArray.getString(1));
            float total_marks = jsonArray.getInt(2);
            float total_question = jsonArray.getInt(3);
            float attempted = jsonArray.getInt(4);
            float correct = jsonArray.getInt(5);
            float not_visited = jsonArray.getInt(6);
            scoreCardSection.setSid(jsonArray.getString(7));
            scoreCardSection.setSection_name(section_name);
            scoreCardSection.setScore(score);
            scoreCardSection.setTotal_marks(total_marks);
            scoreCardSection.setTotal_question(total_question);
            scoreCardSection.setAttempted(attempted);
            scoreCardSection.setCorrect(correct);
            scoreCardSection.setWrong(attempted - correct);
            // For example, 20 attempted with 15 correct gives 5 wrong and an accuracy of 75. With
            // zero attempted the accuracy is 0 rather than a division by zero.
            scoreCardSection.setAccuracy(attempted == 0 ? 0 : correct / attempted * 100);
            // Divides the whole test's time by this section's attempted count; for example, 600
            // over 20 attempted gives 30.
            scoreCardSection.setTime(attempted == 0 ? 0 : total_time / attempted);
            // Counts questions that were neither attempted nor left unvisited: 25 questions, 20
            // attempted and 3 not visited give 2.
            scoreCardSection.setNot_attempted(total_question - attempted - not_visited);
            // For example, 30 of 50 marks gives 60. With total marks of 0, the float division
            // yields NaN or Infinity rather than throwing.
            scoreCardSection.setPercentage(score / total_marks * 100);
            scoresListMap.put(section_name, scoreCardSection);
        }

        ScoreCardSection scoreCardSection = new ScoreCardSection();

        // An empty section is stored under "over_all"; no totals are filled in here.
        scoresListMap.put("over_all", scoreCardSection);
        scoreCard.setScoreList(scoresListMap);
        scoreCard.setSection_name(sections);
        return scoreCard;
    }

    /**
     * Sums every scorecard row into one summary, then derives wrong, not attempted, percentage,
     * time per attempt, accuracy and percentile. With an overall object, the time and both rank
     * values come from it. With null, the given time is used and the ranks and percentile stay 0.
     */
    private ScoreSummary getScoreScoreSummary(JSONArray scoreCardJsonArray, JSONObject overAllJsonObject, float given_total_time) throws JSONException {
        ScoreSummary scoreSummary = new ScoreSummary();
        float total_time = given_total_time, air_1 = 0, air_2 = 0;
        if (overAllJsonObject != null) {
            total_time = overAllJsonObject.getInt("total_time");
            // air holds two numbers, read in order as air_1 and air_2.
            air_1 = overAllJsonObject.getJSONArray("air").getInt(0);
            air_2 = overAllJsonObject.getJSONArray("air").getInt(1);
        }


        float total_marks = 0,
                total_question = 0, attempted = 0,
                correct = 0, not_visited = 0;

        float score = 0;

        for (int i = 0; i < scoreCardJsonArray.length(); i++) {
            JSONArray jsonArray = scoreCardJsonArray.getJSONArray(i);
            // Totals add up across sections; for example, rows scoring 12.5 and 20 give a score of
            // 32.5.
            score += Float.parseFloat(jsonArray.getString(1));
            total_marks += jsonArray.getInt(2);
            total_question += jsonArray.getInt(3);
            attempted += jsonArray.getInt(4);
            correct += jsonArray.getInt(5);
            not_visited += jsonArray.getInt(6);
        }

        float wrong = attempted - correct;
        float not_attempted = total_question - attempted - not_visited;
        float percentage = score / total_marks * 100;
        // Average time per attempted question: 600 over 40 attempted gives 15, and zero attempted
        // gives 0.
        float time_taken = attempted == 0 ? 0 : total_time / attempted;
        float percentile = 0;
        if (overAllJsonObject != null) {
            // For example, an air_1 of 10 and an air_2 of 200 give (190 * 100) / 200 = 95.
            percentile = ((air_2 - air_1) * 100) / (air_2);
        }
        scoreSummary.setAccuracy(attempted == 0 ? 0 : correct / attempted * 100);
        scoreSummary.setAir1(air_1);
        scoreSummary.setAir2(air_2);
        scoreSummary.setAttempted(attempted);
        scoreSummary.setCorrect(correct);
        scoreSummary.setIncorrect(wrong);
        scoreSummary.setNot_visited(not_visited);
        scoreSummary.setNot_attempted(not_attempted);
        scoreSummary.setPercentage(percentage);
        scoreSummary.setPercentile(percentile);
        scoreSummary.setScore(score);
        // The summed total marks is stored as the total score.
        scoreSummary.setTotal_score(total_marks);
        scoreSummary.setTotal_ques(total_question);
        scoreSummary.setTime_taken(time_taken);
        scoreSummary.setTotal_time(total_time);
        return scoreSummary;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Creates a Progress_Bar_Helper on every resume with a null second argument and a click
        // callback that does nothing; the instance is not kept.
        new Progress_Bar_Helper(this, null, new Progress_Bar_Helper.OnProgressClick() {
            @Override
            public void onClick(Object obj) {

            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onDestroy() {
        // Cancels the report request if it is still pending; Retrofit then reports the cancel
        // through onFailure instead of onResponse.
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Serves pages in the order addFragment was called. The fragment and title lists grow
     * together, so the same index gives a page and its title.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The concatenation turns the stored title into a new String.
            return "" + mFragmentTitleList.get(position);
        }
    }
}
