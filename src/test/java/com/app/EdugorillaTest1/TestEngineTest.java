/*
 * Drives the app's test-taking screens under Robolectric against the local server held in the
 * inherited server field. The helpers build on each other: login stores the logged-in flag, open
 * builds InstructionActivity and waits for its dialog, start walks that dialog's two pages and
 * follows into MainTestEngine, and page, question, choose and press act on the fragment of the
 * pager's current item. The field screen holds the activity last opened, and start reads it after
 * open. Timers are moved on by idling the main looper instead of waiting. Tests that stop the
 * server start a new one and assign it back to server, so later code finds one running.
 */
package com.app.EdugorillaTest1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.EdugorillaTest1.Adapter.SelectableAdapter;
import com.app.EdugorillaTest1.Modals.TestModals.OptionsItems;
import com.app.EdugorillaTest1.Views.InstructionActivity;
import com.app.EdugorillaTest1.Views.LoginActivity;
import com.app.EdugorillaTest1.Views.MainDashboard;
import com.app.EdugorillaTest1.Views.MainTestEngine;
import com.app.EdugorillaTest1.Views.ShowPlans;
import com.app.EdugorillaTest1.Views.TestListActivity;
import com.pixplicity.easyprefs.library.Prefs;

import com.app.EdugorillaTest1.Helpers.ExamPauseHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.app.EdugorillaTest1.Modals.InstructionModal.InstructionModal;
import com.weiwangcn.betterspinner.library.BetterSpinner;
import com.app.EdugorillaTest1.Modals.Answers.SingleQuestion;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Taking a test: open it, the instructions, answering, the palette, timers, pause, report, submit. */
@Config(instrumentedPackages = "com.app.EdugorillaTest1.Views") // its System.currentTimeMillis() on the looper's clock, as the timers
public class TestEngineTest extends AppTest {
    /** A spinner tells its listener on its next layout, as on a device (not at once inside setSelection). */
    @Before
    public void spinnersAsOnADevice() {
        // Set before each test so it already holds when any activity, and so any spinner, is
        // built.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * Cleared after each test so the property does not carry into other test classes run in the
     * same JVM.
     */
    @After
    public void spinnersBack() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** A user who chose English as the app's language (LanguageActivity) and logged in. */
    private void login() {
        // Stored before login so every screen built afterwards reads it; instructions() overrides
        // it with 2 after logging in.
        Prefs.putInt("lang_default", 1);
        // The account must exist on the server for the login request to succeed; the email and
        // password typed below must match these.
        server.addUser("Asha", "9876500007", "asha@example.com", "secret7");
        // setup() runs the lifecycle up to resumed, so the views can be found and clicked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText("asha@example.com");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret7");
        login.findViewById(R.id.btn_login).performClick();
        // Login answers asynchronously, so this waits until the flag the app stores on success
        // becomes true.
        waitFor(() -> Prefs.getBoolean("is_logged_in", false));
    }

    /**
     * The activity opened last; start follows from it into the engine, and several tests read its
     * next started activity or its finishing state.
     */
    private Activity screen;

    /** Opens the test as the test list does, and waits for the dialog it shows. */
    private Dialog open(int testId) {
        // Taken before building, so latestDialog can tell the new dialog from one left showing by
        // an earlier open.
        Dialog before = ShadowDialog.getLatestDialog();
        screen = Robolectric.buildActivity(InstructionActivity.class, new Intent().putExtra("id", testId)).setup().get();
        return latestDialog(before);
    }

    /**
     * Waits until the newest dialog is another object than before and is showing. With null, any
     * dialog that is showing is accepted.
     */
    private static Dialog latestDialog(Dialog before) {
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d) {
        // Joins every text under the dialog's window with "|", so one contains check can match
        // across neighbouring views.
        return String.join("|", texts(d.getWindow().getDecorView()));
    }

    /** The instructions of a test: page 2, these optional sections ticked, start. */
    private MainTestEngine start(int testId, int... optional) {
        // The first Next leaves the general instructions for page 2, with the sections and
        // language; the second Next, after the ticks, starts the test.
        Dialog d = open(testId);
        d.findViewById(R.id.btn_next).performClick();
        ListView sections = d.findViewById(R.id.list_view_with_checkbox);
        // Each value is a zero-based row of the optional sections list, ticked in the order given.
        for (int row : optional) tick(sections, row);
        d.findViewById(R.id.btn_next).performClick();
        MainTestEngine engine = follow(screen);
        // The pager gets its adapter only after the test's questions have loaded; reading pages
        // before then would find none.
        waitFor(() -> ((ViewPager) engine.findViewById(R.id.viewpager)).getAdapter() != null);
        return engine;
    }

    private static void tick(ListView list, int row) {
        // A ListView has no child rows until it is measured and laid out, so getChildAt would
        // return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // The row index is passed as both the position and the id of the click.
        list.performItemClick(list.getChildAt(row), row, row);
    }

    /** The question page of the section shown. */
    private static View page(MainTestEngine engine) {
        ViewPager pager = engine.findViewById(R.id.viewpager);
        // The view of the fragment the adapter gives for the current index; choose, press and
        // question all go through it.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static String question(MainTestEngine engine) {
        return String.join("|", texts(page(engine)));
    }

    private static void choose(MainTestEngine engine, int option) {
        RecyclerView options = page(engine).findViewById(R.id.options_recyclerview);
        // The click goes to the row's view_invisible view, not to the row itself; option is the
        // zero-based row of the laid-out list.
        options.getChildAt(option).findViewById(R.id.view_invisible).performClick();
    }

    private static void press(MainTestEngine engine, int button) {
        page(engine).findViewById(button).performClick();
        // The condition is already true, so this wait returns after its first check; it follows a
        // click before the page is read again.
        waitFor(() -> true);
    }

    /** The newest dialog on screen that has a view with this id. */
    private static Dialog shown(int id) {
        // find runs again after the wait so the dialog returned is the one that satisfied it.
        waitFor(() -> find(id) != null);
        return find(id);
    }

    private static Dialog find(int id) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        // Walks from the end, newest shown first; dialogs dismissed but still listed are skipped
        // by isShowing. Returns null if no showing dialog has the id.
        for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).isShowing() && all.get(i).findViewById(id) != null) return all.get(i);
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void openTest() {
        login();
        // 555 is the exam's id; the plans screen opened for a paid test below must receive the
        // same id.
        TestListActivity list = Robolectric.buildActivity(TestListActivity.class,
                new Intent().putExtra("id", 555).putExtra("list_num", 3).putExtra("title", "SBI PO")).setup().get();
        RecyclerView tests = list.findViewById(R.id.recyclerView2);
        waitFor(() -> tests.getAdapter() != null);
        tests.measure(0, 0);
        // The list is laid out so that its first row exists as a child to read and click.
        tests.layout(0, 0, 1000, 2000);
        assertTrue(texts(tests.getChildAt(0)).contains("SBI PO Free Mock"));
        tests.getChildAt(0).findViewById(R.id.button_start_test).performClick();
        // follow gives the InstructionActivity started by the Start button; it becomes screen, so
        // the back press and later opens act on it.
        screen = follow(list);
        // null accepts any showing dialog, as none was captured before the click.
        Dialog instructions = latestDialog(null);
        assertTrue(text(instructions), text(instructions).contains("1)The total duration of the examination is: 20 minutes"));
        // Opening a test stores a non-empty test cookie.
        assertFalse(Prefs.getString("test_cookie", "").isEmpty());

        // Back asks to confirm
        screen.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button confirms leaving, which finishes the screen.
        waitFor(() -> screen.isFinishing());

        // A paid test not bought: 411, with Buy Package opening the plans of its exam
        Dialog paid = open(3002);
        assertTrue(text(paid), text(paid).contains("SBI PO Full Mock 1 is part of a paid package. Buy a package to unlock it."));
        // The right button is Buy Package; it starts ShowPlans for the exam, not for the test.
        paid.findViewById(R.id.btn_right).performClick();
        Intent plans = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShowPlans.class.getName(), plans.getComponent().getClassName());
        assertEquals(555, plans.getIntExtra("id", 0));

        // An unknown test: 400 with its message
        Dialog unknown = open(9999);
        assertTrue(text(unknown), text(unknown).contains("This test does not exist."));
        // On an unknown test the right button only closes, and the screen finishes at once.
        unknown.findViewById(R.id.btn_right).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void testDataThatCannotBeFetched() throws InterruptedException {
        // Kept as a controller so the activity can still be read after the server stops.
        ActivityController<InstructionActivity> opened;
        synchronized (server) { // the stand-in answers nothing until the screen is up
            opened = Robolectric.buildActivity(InstructionActivity.class, new Intent().putExtra("id", 3001)).setup();
        }
        while (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10); // the languages' answer is in
        server.stop(); // then the network is gone: the test's data can't be fetched
        waitFor(() -> opened.get().isFinishing());
        // The failure is shown as a toast with network_fail_message_one before the screen
        // finishes.
        assertEquals(opened.get().getString(R.string.network_fail_message_one), ShadowToast.getTextOfLatestToast());
        // Assigned back to the field so code after this test finds a running server.
        server = StandInServer.start();
    }

    @Test
    public void instructions() {
        login();
        // Set after login and before opening, so the instructions and the language spinner start
        // in Hindi.
        Prefs.putInt("lang_default", 2);
        Dialog d = open(3001);
        assertTrue(text(d), text(d).contains("1)परीक्षा की कुल अवधि है: 20 minutes"));
        d.findViewById(R.id.btn_next).performClick();
        RecyclerView table = d.findViewById(R.id.recyclerview_marks_dis_table);
        table.measure(0, 0);
        // Laid out so the rows of the marks table exist as children.
        table.layout(0, 0, 1000, 2000);
        assertEquals("[Compulsory, खंड: संख्यात्मक अभियोग्यता]", texts(table.getChildAt(0)).toString());
        assertEquals("[Optional, खंड: अंग्रेज़ी भाषा]", texts(table.getChildAt(1)).toString());
        // With a minimum and maximum of one, exactly one optional section must be ticked.
        assertTrue(text(d), text(d).contains("Minimum optional sections to select: 1|Maximum optional sections to select: 1"));
        Spinner language = d.findViewById(R.id.spinner_exam_language);
        assertEquals("Hindi", language.getSelectedItem());
        language.setSelection(0);

        // too few optional sections, then too many
        d.findViewById(R.id.btn_next).performClick();
        // Next with none ticked is refused; the dialog states how many more are needed, here 1.
        assertTrue(text(shown(R.id.tv_body)).contains("Select 1 more optional sections to continue"));
        // The right button only closes the message, leaving page 2 open.
        shown(R.id.tv_body).findViewById(R.id.btn_right).performClick();
        ListView sections = d.findViewById(R.id.list_view_with_checkbox);
        tick(sections, 1);
        tick(sections, 0);
        // Row 1 fills the maximum of one, so ticking row 0 is refused and row 1 stays the choice,
        // as the engine's section spinner shows below.
        assertTrue(text(shown(R.id.tv_body)).contains("You have already selected the maximum number of optional sections."));
        d.findViewById(R.id.btn_next).performClick();
        MainTestEngine engine = follow(screen);
        waitFor(() -> ((ViewPager) engine.findViewById(R.id.viewpager)).getAdapter() != null);
        // The spinner lists the compulsory section and the optional one chosen, but not the other
        // optional section.
        assertEquals("[Quantitative Aptitude, Hindi Language]", ((MaterialSpinner) engine.findViewById(R.id.spinner)).getItems().toString());
        assertTrue(question(engine).contains("What is 12 x 12?"));
        // the instructions again during the test: the table has the sections taken
        engine.findViewById(R.id.button_instruction).performClick();
        RecyclerView taken = shown(R.id.recyclerview_marks_dis_table2).findViewById(R.id.recyclerview_marks_dis_table2);
        taken.measure(0, 0);
        taken.layout(0, 0, 1000, 2000);
        assertEquals("[Optional, खंड: Hindi Language]", texts(taken.getChildAt(1)).toString());
        // During the test the table has only two rows: the section taken and the optional one
        // chosen.
        assertEquals(2, taken.getAdapter().getItemCount());
    }

    @Test
    public void languageOfInstructionsWithTwoLanguages() {
        Prefs.putInt("lang_default", 1);
        // Built straight from JSON with no server; with lang_default 1, getLanguageData picks
        // English out of the two available languages.
        InstructionModal modal = new Gson().fromJson("{\"available_langs\":[\"English\",\"Hindi\"]}", InstructionModal.class);
        assertEquals("English", modal.getLanguageData());
    }

    @Test
    public void answerQuestions() {
        login();
        MainTestEngine engine = start(3001, 0);
        // The page reads: number out of four, marks for right and wrong, language, the question,
        // then the options in row order; option 1 is 144.
        assertTrue(question(engine).startsWith("Q. 1/4|+2|-0.5|English|What is 12 x 12?|124|144|134|154"));
        choose(engine, 1);
        press(engine, R.id.button_save_next);
        // A multiple-answer question: choosing options 0 and 2 keeps both, as the saved answers
        // show at the end.
        assertTrue(question(engine).startsWith("Q. 2/4|+2|-0.5|English|Which of these numbers are prime?"));
        choose(engine, 0);
        choose(engine, 2);
        press(engine, R.id.button_save_next);
        // A typed-answer question with no negative mark.
        assertTrue(question(engine).startsWith("Q. 3/4|+2|-0|English|Type the value of 20% of 125."));
        ((EditText) page(engine).findViewById(R.id.et_answers)).setText("25");
        press(engine, R.id.button_save_next);
        // Q4 is rendered as MathML in the formula WebView instead of as plain text.
        assertTrue(shadowOf((WebView) page(engine).findViewById(R.id.formula_webview)).getLastLoadDataWithBaseURL().data.contains("<math>"));
        press(engine, R.id.button_previous);
        assertTrue(question(engine).contains("|25|"));
        // Clearing removes the typed 25, so Q3 is saved empty when Save & Next is pressed below.
        press(engine, R.id.clear_response);
        assertFalse(question(engine).contains("|25|"));
        ((Spinner) page(engine).findViewById(R.id.spinner_exam_language)).setSelection(1);
        // Waits because the spinner reports the new selection only on its next layout; the
        // question then shows its Hindi text.
        waitFor(() -> question(engine).contains("125 का 20% लिखिए।"));
        press(engine, R.id.button_save_next);
        // Answer later on the last question, Q4, moves the pager to the next section.
        press(engine, R.id.answer_later);
        // the last question moves to the next section
        assertEquals(1, ((ViewPager) engine.findViewById(R.id.viewpager)).getCurrentItem());
        // The second section has two questions and marks of +1 and −0.25.
        assertTrue(question(engine), question(engine).startsWith("Q. 1/2|+1|-0.25|"));
        press(engine, R.id.button_save_next);
        press(engine, R.id.button_save_next);
        // Save & Next on the last question of the last section offers to submit.
        assertTrue(text(shown(R.id.tv_body)).contains("This was the last section. Do you want to submit the test?"));
        ArrayList<SingleQuestion> quant = engine.answers.getSectionList().get(0).getAnswers_list();
        // Answers are kept as option indexes: Q1 [1], Q2 [0, 2], Q3 [] after clearing, and Q4 []
        // as it was marked for later unanswered.
        assertEquals("[1]|[0, 2]|[]|[]", quant.stream().map(q -> q.getAnswer_list().toString()).collect(Collectors.joining("|")));
    }

    @Test
    public void optionsHoldTheChoiceAndShowTheirOwnText() {
        login();
        MainTestEngine engine = start(3001, 0);
        choose(engine, 1);
        press(engine, R.id.button_save_next);
        choose(engine, 0);
        choose(engine, 2);
        RecyclerView options = page(engine).findViewById(R.id.options_recyclerview);
        SelectableAdapter adapter = (SelectableAdapter) options.getAdapter();
        // After choosing options 0 and 2 the adapter's selection holds exactly those two indexes.
        assertEquals("[0, 2]", adapter.getSelectedItems().stream().map(OptionsItems::getIndex).collect(Collectors.toList()).toString());
        // the first row's holder bound again, to the second option (as when rows are recycled)
        adapter.onBindViewHolder(options.getChildViewHolder(options.getChildAt(0)), 1);
        // Binding must set the text from the given position, so the reused row shows option 1's
        // text "4" and not its old text.
        assertEquals("4", ((TextView) options.getChildAt(0).findViewById(R.id.tv_options)).getText().toString());
    }

    @Test
    public void palette() {
        login();
        MainTestEngine engine = start(3001, 0);
        choose(engine, 1);
        press(engine, R.id.button_save_next);
        engine.findViewById(R.id.drawer_icon).performClick();
        waitFor(() -> true);
        // With Q1 answered and Q2 open: attempted 1 (Q1), not answered 1 (Q2), not attempted 2 (Q3
        // and Q4), no solve-later counts.
        assertEquals("1 1 2 0 0", counts(engine));
        // Q2 is marked for later without an answer, then Q3 is marked for later with 25 typed,
        // leaving Q4 open.
        press(engine, R.id.answer_later);
        ((EditText) page(engine).findViewById(R.id.et_answers)).setText("25");
        press(engine, R.id.answer_later);
        // Now attempted 1 (Q1), not answered 1 (Q4), not attempted 0, solve later 1 (Q2), solve
        // later answered 1 (Q3).
        assertEquals("1 1 0 1 1", counts(engine));
        RecyclerView grid = engine.findViewById(R.id.recyclerview_grid);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        int[] shapes = {R.drawable.shape_green_square, R.drawable.shape_yellow_square, R.drawable.shape_yellow_square, R.drawable.shape_red_square};
        for (int i = 0; i < 4; i++)
            assertEquals(shapes[i], shadowOf(((TextView) grid.getChildAt(i).findViewById(R.id.list_item_textview)).getBackground()).getCreatedFromResId());
        // Clicking a grid cell jumps to that question; cell 1 is Q2.
        grid.getChildAt(1).findViewById(R.id.list_item_textview).performClick();
        waitFor(() -> true);
        assertTrue(question(engine).startsWith("Q. 2/4"));
    }

    @Test
    public void goingBackToATypedAnswer() {
        login();
        MainTestEngine engine = start(3001, 0);
        // Q1 and Q2 are passed without answers.
        press(engine, R.id.button_save_next);
        press(engine, R.id.button_save_next);
        EditText typed = page(engine).findViewById(R.id.et_answers);
        typed.setText("20");
        press(engine, R.id.answer_later);
        press(engine, R.id.button_previous);
        // back on Q3: it is the current question, Q4 no longer
        ArrayList<SingleQuestion> quant = engine.answers.getSectionList().get(0).getAnswers_list();
        // Only Q3 is flagged current after going back; Q4's flag is cleared.
        assertEquals("[false, false, true, false]", quant.stream().map(SingleQuestion::isCuurent).collect(Collectors.toList()).toString());
        // The same EditText still serves Q3, so it can be typed in again through the earlier
        // reference.
        typed.setText("25");
        press(engine, R.id.answer_later);
        press(engine, R.id.button_previous);
        // Save & Next from Q3 saves its answer again after answer later already saved it.
        press(engine, R.id.button_save_next);
        // the typed answer replaces the one saved before
        assertEquals("[25]", quant.get(2).getAnswer_list().toString());
    }

    private static String counts(MainTestEngine e) {
        // The five palette counters in the order attempted, not answered, not attempted, solve
        // later, solve later answered.
        return text(e, R.id.count_attempted) + " " + text(e, R.id.count_not_ans) + " " + text(e, R.id.count_not_attmt) + " "
                + text(e, R.id.count_solve_later) + " " + text(e, R.id.count_solve_later_answered);
    }

    @Test
    public void timers() {
        login();
        MainTestEngine whole = start(3001, 0);
        // The 20-minute countdown already shows under 20 minutes just after starting.
        assertTrue(text(whole, R.id.tv_timer).startsWith("00:19:"));
        // 1200 seconds is the full 20 minutes: time runs out and the summary dialog with Proceed
        // appears.
        ShadowLooper.idleMainLooper(1200, TimeUnit.SECONDS);
        assertEquals("Time Up", ShadowToast.getTextOfLatestToast());
        shown(R.id.btn_proceed);

        // Test 3004 is started with no optional section ticked and times each section.
        MainTestEngine sectional = start(3004);
        assertEquals("Section time left ", text(sectional, R.id.tv_text_time_left));
        // 121 seconds ends the first section's time; the engine then shows the next section's
        // question.
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
        assertEquals("Section Time Up", ShadowToast.getTextOfLatestToast());
        assertTrue(question(sectional).contains("Which body regulates banks in India?"));
        // Another 121 seconds ends the last section, which ends the whole test and shows the
        // summary.
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
        assertEquals("Time Up", ShadowToast.getTextOfLatestToast());
        assertTrue(text(shown(R.id.btn_proceed)).contains("4"));
    }

    @Test
    public void submit() throws Exception {
        login();
        MainTestEngine engine = start(3001, 0);
        choose(engine, 1);
        press(engine, R.id.button_save_next);
        choose(engine, 0);
        // Q2 gets only option 0 of its two right options.
        press(engine, R.id.button_save_next);
        ((EditText) page(engine).findViewById(R.id.et_answers)).setText("25");
        press(engine, R.id.button_save_next);
        press(engine, R.id.answer_later);
        // Q4 is left for later; this choice is made on section 2's first question.
        choose(engine, 3);
        press(engine, R.id.button_save_next);

        engine.findViewById(R.id.button_submit).performClick();
        Dialog confirm = shown(R.id.tv_body);
        assertTrue(text(confirm).startsWith("Do you really want to submit the test?"));
        // The left button cancels, so submitting has to be asked for again.
        confirm.findViewById(R.id.btn_left).performClick();
        engine.findViewById(R.id.button_submit).performClick();
        shown(R.id.tv_body).findViewById(R.id.btn_right).performClick();
        Dialog summary = shown(R.id.btn_proceed);
        // Six questions across both sections: answered 4 (Q1, Q2, Q3 and section 2's first), not
        // answered 1 (section 2's second, visited last), marked 1 (Q4), none unvisited.
        assertEquals("6 4 1 1 0", Stream.of(R.id.tv_num_of_ques, R.id.tv_answered, R.id.tv_not_answered, R.id.tv_mark_for_review, R.id.tv_not_visited)
                .map(id -> ((TextView) summary.findViewById(id)).getText().toString()).collect(Collectors.joining(" ")));
        // The report is fetched directly through the app's API client with a blocking call, and
        // its data string is parsed as JSON.
        JSONObject report = new JSONObject(ApiClient.getResponseModal(
                ApiClient.getInstance().getClient(false).create(ApiInterface.class).getReport(3001).execute().body()).getResult().getData());
        JSONArray rows = report.getJSONArray("scorecard");
        // Column 1 of each scorecard row is that section's score; the sum checks both sections at
        // once.
        assertEquals(4.5, rows.getJSONArray(0).getDouble(1) + rows.getJSONArray(1).getDouble(1), 0.001); // 2 - 0.5 + 2, and 1
        summary.findViewById(R.id.btn_proceed).performClick();
        MainDashboard dashboard = follow(engine);
        // Proceed opens the dashboard on its page 1.
        assertEquals(1, ((ViewPager) dashboard.findViewById(R.id.vp_dashbord)).getCurrentItem());
        // A submitted test leaves no paused exam saved.
        assertTrue(new ExamPauseHelper().getSavedExamList().isEmpty());

        MainTestEngine sectional = start(3004);
        sectional.findViewById(R.id.button_submit).performClick();
        // Submitting 3004 at once warns of the sections still untaken, here one.
        assertTrue(text(shown(R.id.tv_body)).startsWith("You still have 1 sections left. Do you really want to submit the test?"));
    }

    @Test
    public void pauseAndResume() {
        login();
        MainTestEngine engine = start(3001, 0);
        choose(engine, 1);
        press(engine, R.id.button_save_next);
        ShadowLooper.idleMainLooper(300, TimeUnit.SECONDS);
        press(engine, R.id.answer_later);
        // Two 300-second idles make 10 minutes spent before pausing.
        ShadowLooper.idleMainLooper(300, TimeUnit.SECONDS);
        engine.findViewById(R.id.button_pause).performClick();
        // Exit on the pause dialog leaves the test paused and opens the dashboard.
        shown(R.id.btn_resume).findViewById(R.id.btn_exit).performClick();
        MainDashboard dashboard = follow(engine);
        RecyclerView paused = pausedTests(dashboard);
        assertEquals("SBI PO Free Mock 1", texts(paused.getChildAt(0)).get(0));
        paused.getChildAt(0).findViewById(R.id.button_start_test).performClick();
        // The intent the dashboard started is built by hand, as Robolectric does not launch it.
        ActivityController<MainTestEngine> resumed = Robolectric.buildActivity(MainTestEngine.class, shadowOf(dashboard).getNextStartedActivity()).setup();
        MainTestEngine again = resumed.get();
        waitFor(() -> ((ViewPager) again.findViewById(R.id.viewpager)).getAdapter() != null);
        // The test resumes where it was left, on Q3.
        assertTrue(question(again).startsWith("Q. 3/4"));
        // Attempted 1 (Q1), not answered 1 (Q3, open again), not attempted 1 (Q4), solve later 1
        // (Q2).
        assertEquals("1 1 1 1 0", counts(again));
        assertTrue(text(again, R.id.tv_timer), text(again, R.id.tv_timer).matches("00:(09:..|10:00)")); // 20 min less the 10 taken
        // Resuming takes the test out of the saved list.
        assertTrue(new ExamPauseHelper().getSavedExamList().isEmpty());

        // leaving the screen pauses it too; Remove deletes it
        resumed.pause();
        shown(R.id.btn_resume).findViewById(R.id.btn_exit).performClick();
        paused = pausedTests(follow(again));
        paused.getChildAt(0).findViewById(R.id.button_remove_test).performClick();
        shown(R.id.tv_body).findViewById(R.id.btn_right).performClick();
        // The right button of the remove dialog keeps the test saved.
        assertEquals("[3001]", new ExamPauseHelper().getSavedExamList().toString());
        paused.getChildAt(0).findViewById(R.id.button_remove_test).performClick();
        shown(R.id.tv_body).findViewById(R.id.btn_left).performClick();
        // The left button deletes it, and the list shows no rows afterwards.
        assertTrue(new ExamPauseHelper().getSavedExamList().isEmpty());
        assertEquals(0, paused.getAdapter().getItemCount());
    }

    @Test
    public void leavingBeforeTheTestStarts() {
        login();
        Dialog d = open(3001);
        d.findViewById(R.id.btn_next).performClick();
        tick(d.findViewById(R.id.list_view_with_checkbox), 0);
        d.findViewById(R.id.btn_next).performClick();
        server.stop(); // the start of the test gets no answer, so its clock never starts
        // Built from the intent the instructions screen started, as that activity is not launched
        // by itself.
        ActivityController<MainTestEngine> engine = Robolectric.buildActivity(MainTestEngine.class, shadowOf(screen).getNextStartedActivity()).setup();
        // Waits for the loaded answers and for the newest dialog to be closed.
        waitFor(() -> engine.get().answers != null && !ShadowDialog.getLatestDialog().isShowing());
        engine.pause();
        // Pausing before the test's clock started saves nothing.
        assertTrue(new ExamPauseHelper().getSavedExamList().isEmpty());
        server = StandInServer.start();
    }

    @Test
    public void submitAfterGoingBackToAnAnsweredQuestion() {
        login();
        MainTestEngine engine = start(3001, 0);
        choose(engine, 1);
        press(engine, R.id.button_save_next);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        press(engine, R.id.button_previous); // the question's clock starts again after it stopped: a negative ques_timer
        engine.findViewById(R.id.button_submit).performClick();
        shown(R.id.tv_body).findViewById(R.id.btn_right).performClick();
        // Only that the summary appears is checked: submitting must still complete.
        shown(R.id.btn_proceed);
    }

    @Test
    public void submitAResumedTestAfterOpeningAnother() {
        login();
        MainTestEngine engine = start(3001, 0);
        engine.findViewById(R.id.button_pause).performClick();
        shown(R.id.btn_resume).findViewById(R.id.btn_exit).performClick();
        MainDashboard dashboard = follow(engine);
        // Only the instructions of 3004 are opened; its test is not started.
        open(3004); // the app now holds the test cookie of 3004
        pausedTests(dashboard).getChildAt(0).findViewById(R.id.button_start_test).performClick();
        MainTestEngine again = Robolectric.buildActivity(MainTestEngine.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        waitFor(() -> ((ViewPager) again.findViewById(R.id.viewpager)).getAdapter() != null);
        again.findViewById(R.id.button_submit).performClick();
        shown(R.id.tv_body).findViewById(R.id.btn_right).performClick();
        // The summary must appear even though the stored cookie belongs to another test.
        shown(R.id.btn_proceed);
    }

    private static RecyclerView pausedTests(MainDashboard dashboard) {
        // Page 1 of the dashboard holds the user's tests; tab 2 of it lists the paused tests.
        View myTests = ((FragmentPagerAdapter) ((ViewPager) dashboard.findViewById(R.id.vp_dashbord)).getAdapter()).getItem(1).getView();
        ((TabLayout) myTests.findViewById(R.id.tabs)).getTabAt(2).select();
        waitFor(() -> true);
        ViewPager tabs = myTests.findViewById(R.id.pager);
        RecyclerView list = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(2).getView().findViewById(R.id.recyclerview);
        list.measure(0, 0);
        // Laid out so the paused rows exist as children to read and click.
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void reportQuestion() {
        login();
        MainTestEngine engine = start(3001, 0);
        page(engine).findViewById(R.id.iv_report).performClick();
        Dialog report = shown(R.id.better_spinner);
        // Submitting with no reason chosen is refused with a toast.
        report.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select an Option.", ShadowToast.getTextOfLatestToast());
        BetterSpinner reason = report.findViewById(R.id.better_spinner);
        // The false argument sets the text without filtering, as a pick from the drop-down would,
        // with no list popping up.
        reason.setText(reason.getAdapter().getItem(1).toString(), false); // picked from its drop-down
        report.findViewById(R.id.btn_submit).performClick();
        // A reason alone is not enough; a comment is required too.
        assertEquals("Please tell us about your problem in comment.", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.et_mobile)).setText("The answer 144 is marked as wrong.");
        report.findViewById(R.id.btn_submit).performClick();
        // On success the dialog closes before the toast is shown.
        waitFor(() -> !report.isShowing());
        assertEquals("Question reported successfully", ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.questionReports().get(0);
        assertEquals("5001 2 41 3001", stored.get("qid").getAsString() + " " + stored.get("report_key").getAsString() + " "
                + stored.get("sec_id").getAsString() + " " + stored.get("test_id").getAsInt());
        // The comment is checked with contains, so the stored text may hold more than was typed.
        assertTrue(stored.get("comment").getAsString().contains("The answer 144 is marked as wrong."));
    }
}
