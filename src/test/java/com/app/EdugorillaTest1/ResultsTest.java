/*
 * Checks My Tests and the test report against attempts stored on the server. Attempts are seeded
 * with `addAttempt` for other users or for this user, or sent through the app's Retrofit
 * `ApiInterface` by `submit`. `openReport` is the common path: it seeds two other users' attempts,
 * logs in, submits the user's own, opens My Tests and taps the newest row into `ResultActivity`.
 * It then waits until all three report tabs exist. Fragments nested inside pagers are reached with
 * `fragment`, and assertions compare the rendered text, so each expected string carries the app's
 * exact formatting.
 */
package com.app.EdugorillaTest1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.EdugorillaTest1.Fragments.AssessmentFragment;
import com.app.EdugorillaTest1.Fragments.GivenTestFragment;
import com.app.EdugorillaTest1.Fragments.LeaderBoardFragment;
import com.app.EdugorillaTest1.Fragments.MyTestFragment;
import com.app.EdugorillaTest1.Fragments.PausedTestFragment;
import com.app.EdugorillaTest1.Fragments.ScoreBoardFragment;
import com.app.EdugorillaTest1.Fragments.ScoreBoardSummary;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.Views.ActivityAnswers;
import com.app.EdugorillaTest1.Views.IntroActivity;
import com.app.EdugorillaTest1.Views.LeadsActivity;
import com.app.EdugorillaTest1.Views.LoginActivity;
import com.app.EdugorillaTest1.Views.MainDashboard;
import com.app.EdugorillaTest1.Views.ResultActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import standin.StandInServer;

/** My Tests, the test report (summary, scoreboard, leaderboard), solutions, and figures from attempts. */
public class ResultsTest extends AppTest {
    /**
     * This user's number differs from `DashboardTest`'s, so the two users' attempts and profiles
     * stay apart.
     */
    static final String ME = "9876500001";

    /** Signs a user up on the stand-in and logs in through LoginActivity; the Intent of the dashboard it opens is returned. */
    private Intent login() {
        // Only the started `Intent` is returned, not a built dashboard, so callers can add or
        // submit attempts before the dashboard is created and makes its first requests.
        server.addUser("Asha Rao", ME, "asha@example.com", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText(ME);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Searches top-level fragments and, for each, one level of child fragments, returning the
        // first instance of the type. Deeper nesting is not searched, and no match ends the test
        // with an `AssertionError` that names the type.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (type.isInstance(c)) return type.cast(c);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A stored attempt's inputs, each written "qid=answer[,answer]". */
    private static Map<String, List<String>> answers(String... inputs) {
        Map<String, List<String>> m = new HashMap<>();
        // "5002=0,2" becomes key "5002" with answers ["0", "2"]. An input without text after '='
        // has no second part and throws `ArrayIndexOutOfBoundsException`.
        for (String in : inputs) m.put(in.split("=")[0], Arrays.asList(in.split("=")[1].split(",")));
        return m;
    }

    /** The user's own attempt of test 3001, sent as the test engine sends it: testget, then testsubmit with its header. */
    private static void submit(String userInput, int minutes) throws IOException {
        ApiInterface api = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        // The test is fetched first to get its `X-Device-Test-Auth` header, which the answer post
        // then sends back.
        String auth = api.getAllTestData(3001).execute().headers().get("X-Device-Test-Auth");
        // `userInput` is pasted into the JSON as it is, so it must already be a JSON array of
        // sections. `test_time` carries the minutes, the way the later report shows 10 as "10 min
        // 00 sec".
        String body = "{\"test_id\":3001,\"default_language\":\"1\",\"test_time\":" + minutes + ",\"user_input\":" + userInput + "}";
        // Both calls run synchronously on the test thread. A reply without a `"rid"` key fails the
        // test, and so does a null body, by `NullPointerException`.
        assertTrue(api.PostAnswers(auth, RequestBody.create(MediaType.parse("application/json"), body)).execute().body().contains("\"rid\""));
    }

    /** The user's own answers, with the optional English section (4.5 of 10). */
    private static final String ENGLISH = "[{\"sec_id\":\"41\",\"sec_data\":[{\"qid\":\"5001\",\"ans_arr\":[\"1\"],\"ques_timer\":0.5},"
            + "{\"qid\":\"5002\",\"ans_arr\":[\"0\"],\"ques_timer\":1},{\"qid\":\"5003\",\"ans_arr\":[\"25\"],\"ques_timer\":1.5},"
            + "{\"qid\":\"5004\",\"ans_arr\":[]}]},{\"sec_id\":\"42\",\"sec_data\":[{\"qid\":\"5005\",\"ans_arr\":[\"3\"],\"ques_timer\":1}]}]";

    /** Two other users' attempts, the user's own (in 10 minutes), then My Tests' newest row opens its report. */
    private ResultActivity openReport(String userInput) throws IOException {
        server.addUser("Ravi Kumar", "9876500002", "ravi@example.com", "pw2");
        // The last argument to `addAttempt` is seconds (4500 is 75 minutes below). This user
        // answers six questions in 300 s; the next user answers two in 900 s.
        server.addAttempt("9876500002", 3001, answers("5001=1", "5002=0,2", "5003=25", "5004=2", "5005=3", "5006=Paris"), 300);
        server.addUser("Meena Iyer", "9876500003", "meena@example.com", "pw3");
        server.addAttempt("9876500003", 3001, answers("5001=1", "5007=0"), 900);
        // Login comes before `submit`, so the answers are sent after the user has logged in.
        Intent home = login();
        submit(userInput, 10);
        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class, home).setup().get();
        ((TabLayout) dashboard.findViewById(R.id.tl_bottom_nav)).getTabAt(1).view.performClick();
        RecyclerView list = fragment(dashboard, GivenTestFragment.class).getView().findViewById(R.id.recyclerview);
        // Exactly one row is expected although three attempts exist: only the user's own attempt
        // is listed.
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        ResultActivity result = follow(dashboard);
        // The report's three tabs appear only after its data has loaded, so the callers can read
        // every fragment at once.
        waitFor(() -> ((TabLayout) result.findViewById(R.id.navigation)).getTabCount() == 3);
        return result;
    }

    @Test
    public void myTestsShowAttemptedAssessmentsAndPausedTests() {
        // The controller is kept so the dashboard can later be paused and resumed to make it
        // reload.
        ActivityController<MainDashboard> dashboard = Robolectric.buildActivity(MainDashboard.class, login()).setup();
        MainDashboard home = dashboard.get();
        ((TabLayout) home.findViewById(R.id.tl_bottom_nav)).getTabAt(1).view.performClick();
        MyTestFragment myTests = fragment(home, MyTestFragment.class);
        TabLayout tabs = myTests.getView().findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Assessments", tabs.getTabAt(1).getText().toString());

        // No attempt yet: the attempted list and the assessments show the empty state
        View given = fragment(home, GivenTestFragment.class).getView();
        // Before any attempt, the attempted list and the assessments list each show their empty
        // state once loading ends.
        waitFor(() -> given.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        View assessments = fragment(home, AssessmentFragment.class).getView();
        waitFor(() -> assessments.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);

        // The assessments' leads card opens the leads form
        assessments.findViewById(R.id.car_view).performClick();
        // The started `Intent` is read without waiting, so the leads screen must start within the
        // click itself.
        assertEquals(LeadsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Paused tests: none saved on this device
        tabs.getTabAt(2).view.performClick();
        View paused = fragment(home, PausedTestFragment.class).getView();
        // Paused tests are read with no wait, unlike the server lists above.
        assertEquals(View.VISIBLE, paused.findViewById(R.id.tv_empty).getVisibility());

        // Eleven attempts: back on the dashboard the list reloads page 1 (10 rows), scrolling to its end loads page 2
        for (int i = 0; i < 11; i++) server.addAttempt(ME, 3001, answers("5001=1"), 60 + i);
        dashboard.pause().resume();
        RecyclerView list = given.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        // Page 1 holds 10 rows; scrolling to its last row must bring the count to 11. The
        // view-type check at position 10 tells the eleventh attempt's row apart from any other
        // kind of item the adapter could put last.
        waitFor(() -> list.getAdapter().getItemCount() == 11 && list.getAdapter().getItemViewType(10) == 0);
        assertEquals(View.GONE, given.findViewById(R.id.tv_empty).getVisibility());

        // An attempted test opens its report: the newest attempt first
        list.scrollToPosition(0);
        // After scrolling back, the holder for position 0 exists only once it has been laid out,
        // so the test waits for it.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("SBI PO Free Mock 1", ((TextView) row.findViewById(R.id.l1_title)).getText().toString());
        row.findViewById(R.id.button_start_test).performClick();
        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), report.getComponent().getClassName());
        // The report opens with id 9011, not with the test id 3001 the attempts were made on.
        assertEquals(9011, report.getIntExtra("id", 0));
        assertEquals("SBI PO Free Mock 1", report.getStringExtra("title"));
    }

    @Test
    public void reportShowsSummaryScoreboardAndLeaderboard() throws IOException {
        ResultActivity result = openReport(ENGLISH);
        assertEquals("SBI PO Free Mock 1", ((TextView) result.findViewById(R.id.title_page)).getText().toString());

        // Summary: rank 2 of 3 attempts, 4 of 6 answered, 3 right, 1 wrong, 2 not visited, 150 s a question
        List<String> summary = texts(fragment(result, ScoreBoardSummary.class).getView());
        // The time per question is worked out from the answered questions: 10 minutes is 600 s,
        // and 600 s over 4 answered gives 150 s, shown as "02 min 30 sec".
        assertTrue(summary.toString(), summary.containsAll(Arrays.asList("2/3", "4 out of 6", "3 out of 6", "1 out of 6", "0", "2",
                "02 min 30 sec", "10 min 00 sec")));

        // Scoreboard: overall and each section, you against the topper (Ravi, 10 of 10)
        ViewPager pager = fragment(result, ScoreBoardFragment.class).getView().findViewById(R.id.pager);
        FragmentPagerAdapter cards = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(Arrays.asList("Overall", "Quantitative Aptitude", "English Language"),
                Arrays.asList(cards.getPageTitle(0), cards.getPageTitle(1), cards.getPageTitle(2)).stream().map(Object::toString).collect(Collectors.toList()));
        // The Overall card shows the user's 4.5 of 10 beside the topper's 10 of 10.
        assertTrue(texts(cards.getItem(0).getView()).containsAll(Arrays.asList("4.5/10", "10/10")));
        assertTrue(texts(cards.getItem(1).getView()).containsAll(Arrays.asList("3.5/8", "8/8", "2", "1", "4", "0")));

        // Leaderboard: every attempt ranked by its percentage; the user's own place and score
        View board = fragment(result, LeaderBoardFragment.class).getView();
        RecyclerView ranks = board.findViewById(R.id.recyclerview);
        // Three rows, one for each attempt on test 3001, whichever user made it.
        waitFor(() -> ranks.getChildCount() == 3);
        assertEquals(Arrays.asList("Ravi Kumar", "100.00%"), texts(ranks.getChildAt(0)).subList(0, 2));
        assertEquals(Arrays.asList("Meena Iyer", "33.33%"), texts(ranks.getChildAt(2)).subList(0, 2));
        assertEquals("2nd", ((TextView) board.findViewById(R.id.tv_position_you)).getText().toString());
        // Percentages carry two decimals (4.5 of 10 shows as 45.00%), and the place is written as
        // an ordinal.
        assertEquals("45.00%", ((TextView) board.findViewById(R.id.tv_score_you)).getText().toString());

        // A report the stand-in refuses (no such attempt): nothing to show, no crash
        ResultActivity none = Robolectric.buildActivity(ResultActivity.class, new Intent().putExtra("id", 1234)).setup().get();
        // Waiting for the progress bar to hide shows the failed request has ended; the report then
        // stays without tabs.
        waitFor(() -> none.findViewById(R.id.progressBar4).getVisibility() == View.GONE);
        assertEquals(0, ((TabLayout) none.findViewById(R.id.navigation)).getTabCount());
    }

    @Test
    public void reportOfAnotherOptionalSectionThanTheToppers() throws IOException {
        ResultActivity result = openReport("[{\"sec_id\":\"41\",\"sec_data\":[{\"qid\":\"5001\",\"ans_arr\":[\"1\"]}]},"
                + "{\"sec_id\":\"43\",\"sec_data\":[{\"qid\":\"5007\",\"ans_arr\":[\"0\"]}]}]");
        FragmentPagerAdapter cards = (FragmentPagerAdapter) ((ViewPager) fragment(result, ScoreBoardFragment.class).getView().findViewById(R.id.pager)).getAdapter();
        // Section 43 is titled "Hindi Language", in the place where the other test showed English.
        assertEquals("Hindi Language", cards.getPageTitle(2).toString());
        // the topper (Ravi) took English: the Hindi card compares the whole test
        assertEquals(texts(cards.getItem(0).getView()), texts(cards.getItem(2).getView()));
    }

    @Test
    public void reportOfASectionWithNoQuestionAttempted() throws IOException {
        ResultActivity result = openReport("[{\"sec_id\":\"41\",\"sec_data\":[]},"
                + "{\"sec_id\":\"42\",\"sec_data\":[{\"qid\":\"5005\",\"ans_arr\":[\"3\"]}]}]");
        FragmentPagerAdapter cards = (FragmentPagerAdapter) ((ViewPager) fragment(result, ScoreBoardFragment.class).getView().findViewById(R.id.pager)).getAdapter();
        List<String> quant = texts(cards.getItem(1).getView());
        // An empty `sec_data` still gives section 41 a card, showing 0/8, a dash and zero time.
        assertTrue(quant.toString(), quant.containsAll(Arrays.asList("0/8", "-", "00 m 00 s")));
    }

    @Test
    public void aLaterPageThatFailsLeavesNoLoadingRow() {
        Intent home = login();
        // Eleven attempts make both the attempted list and the assessments list fill page 1 with
        // 10 rows and leave one row for page 2.
        for (int i = 0; i < 11; i++) server.addAttempt(ME, 3001, answers("5001=1"), 60 + i);
        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class, home).setup().get();
        ((TabLayout) dashboard.findViewById(R.id.tl_bottom_nav)).getTabAt(1).view.performClick();
        List<View> tabs = Arrays.asList(fragment(dashboard, GivenTestFragment.class).getView(), fragment(dashboard, AssessmentFragment.class).getView());
        for (View tab : tabs) waitFor(() -> ((RecyclerView) tab.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 10);
        server.stop(); // offline: page 2 can't be had
        for (View tab : tabs) {
            RecyclerView list = tab.findViewById(R.id.recyclerview);
            list.scrollToPosition(9);
            // After the failed page-2 request, each list must show its `tv_empty` view and keep
            // exactly its 10 rows, with no extra item added at the end.
            waitFor(() -> tab.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
            assertEquals(10, list.getAdapter().getItemCount());
        }
        // The stopped server is replaced, so the `server` field is usable again.
        server = StandInServer.start();
    }

    @Test
    public void reportShowsTimesOfAnHourOrMore() {
        login();
        server.addAttempt(ME, 3001, answers("5001=1"), 4500); // 75 minutes, one question answered
        // The report is opened straight from an `Intent` with id 3001, without going through the
        // dashboard list.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, new Intent().putExtra("id", 3001)).setup().get();
        waitFor(() -> ((TabLayout) result.findViewById(R.id.navigation)).getTabCount() == 3);
        // 4500 s shows as "75 min 00 sec": minutes are not carried over into hours.
        assertTrue(texts(fragment(result, ScoreBoardSummary.class).getView()).contains("75 min 00 sec"));
        View overall = ((FragmentPagerAdapter) ((ViewPager) fragment(result, ScoreBoardFragment.class).getView().findViewById(R.id.pager)).getAdapter()).getItem(0).getView();
        // the only attempt is also the topper's
        assertEquals("75 m 00 s|75 m 00 s", ((TextView) overall.findViewById(R.id.tv_time_you)).getText() + "|" + ((TextView) overall.findViewById(R.id.tv_time_topper)).getText());
    }

    @Test
    @Config(qualifiers = "h800dp") // a phone's height: the four options fit under the question
    public void solutionsShowEachQuestionWithItsAnswerAndReport() throws IOException {
        ResultActivity result = openReport(ENGLISH);
        fragment(result, ScoreBoardSummary.class).getView().findViewById(R.id.btn_view_results).performClick();
        ActivityAnswers answers = follow(result);
        View page = answers.findViewById(R.id.answers_container);
        RecyclerView options = page.findViewById(R.id.recyclerview);
        waitFor(() -> options.getChildCount() == 4);

        // Q1: answered right; the explanation and the time spent
        List<String> q1 = texts(page);
        // Q1's `ques_timer` of 0.5 shows as "Time taken: 00 min 30 sec", so the timer is read as
        // minutes. "Question  1" has two spaces, exactly as rendered.
        assertTrue(q1.toString(), q1.containsAll(Arrays.asList("Question  1", "What is 12 x 12?", "144", "Your answer | Correct answer",
                "12 x 12 = 144.", "Time taken: 00 min 30 sec")));

        // Q2: the user's choice is wrong, the key has two options
        answers.findViewById(R.id.btn_next).performClick();
        waitFor(() -> texts(page).contains("Question  2"));
        // Q2's option texts in order, with the labels the app puts on the user's wrong choice and
        // on both options of the key.
        assertEquals(Arrays.asList("Your answer | Correct answer", "2", "4", "Correct answer", "3", "9"), texts(options));

        // Q3 from the question grid: a typed answer
        RecyclerView grid = answers.findViewById(R.id.rv_question_grid);
        // Grid children start at 0, so child 2 opens the third question, whose answer is typed
        // rather than chosen.
        grid.getChildAt(2).findViewById(R.id.list_item_textview).performClick();
        assertTrue(texts(page).contains("Correct answer: 25"));
        // Previous from the third question goes back to the second, which is the question reported
        // below.
        answers.findViewById(R.id.btn_previous).performClick();
        assertTrue(texts(page).contains("Question  2"));

        // Report a question: the dialog checks its inputs, then the report reaches the stand-in
        page.findViewById(R.id.iv_report_question).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.better_spinner)).setText("Wrong answer");
        // Submitting with only a reason fails until the comment field, `et_mobile`, is filled in.
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please tell us about your problem in comment.", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_mobile)).setText("Option 3 is also prime");
        dialog.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> !dialog.isShowing());
        // The report names the question shown (5002, the second), the test and the `report_key`
        // "2" for the reason typed into `better_spinner`.
        JsonObject report = server.questionReports().get(0);
        assertEquals("5002", report.get("qid").getAsString());
        assertEquals(3001, report.get("test_id").getAsInt());
        assertEquals("2", report.get("report_key").getAsString());
    }

    @Test
    public void levelAndQuestionsAttemptedGrowWithASubmittedTest() throws IOException {
        ActivityController<MainDashboard> dashboard = Robolectric.buildActivity(MainDashboard.class, login()).setup();
        TextView level = dashboard.get().findViewById(R.id.level);
        // Before any attempt the level reads "Level 1" and the intro counter reads "0".
        waitFor(() -> level.getText().toString().equals("Level 1"));
        assertEquals("0", questionsAttemptedOnIntro());

        submit("[{\"sec_id\":\"41\",\"sec_data\":[{\"qid\":\"5001\",\"ans_arr\":[\"1\"],\"ques_timer\":1},"
                + "{\"qid\":\"5003\",\"ans_arr\":[\"7\"],\"ques_timer\":1}]}]", 2);
        // Pause and resume make the dashboard fetch the profile again. After one submitted test
        // with two answered questions, the level reads "Level 2" and the counter reads "2".
        dashboard.pause().resume();
        waitFor(() -> level.getText().toString().equals("Level 2"));
        assertEquals("2", questionsAttemptedOnIntro());
    }

    /** The welcome screen's "questions attempted" counter (L0's figure), shown 6 s after it opens. */
    private static String questionsAttemptedOnIntro() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        TextView counter = intro.findViewById(R.id.tst_takn);
        // The counter is cleared first, so the wait can only end on text the intro sets later, not
        // on any text the layout already had.
        counter.setText("");
        // The main looper is moved six seconds ahead to run the intro's delayed update of the
        // counter.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        waitFor(() -> counter.getText().length() > 0);
        return counter.getText().toString();
    }
}
