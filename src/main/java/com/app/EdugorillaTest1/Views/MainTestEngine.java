/*
 * Runs a timed online test as a full-screen activity: it loads the test data handed over through
 * ResultIPC, tells the server the test is starting, then shows each section as a
 * TestEngineFragment page, with a question grid in a side drawer. One CountDownTimer counts either
 * the whole test or the current section. start_time marks when the running stretch began, so
 * pausing can subtract the elapsed seconds from the stored time left. Pausing saves a snapshot
 * through ExamPauseHelper; resuming restarts the timer from the reduced time and deletes the
 * snapshot. Submitting, whether by button, by time-out or after the last section, turns the
 * Answers into a PostAnswer, posts it, and shows a summary before returning to the dashboard.
 */
package com.app.EdugorillaTest1.Views;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.QuestionsGridAdapter;
import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.CustomDialogs.Dialogs;
import com.app.EdugorillaTest1.CustomDialogs.GeneralInstructionDialog;
import com.app.EdugorillaTest1.Fragments.TestEngineFragment;
import com.app.EdugorillaTest1.Helpers.ExamPauseHelper;
import com.app.EdugorillaTest1.Helpers.LocaleHelper;
import com.app.EdugorillaTest1.Helpers.Progress_Bar_Helper;
import com.app.EdugorillaTest1.Helpers.ResultIPC;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.Answers.Answers;
import com.app.EdugorillaTest1.Modals.Answers.Section;
import com.app.EdugorillaTest1.Modals.Answers.SingleQuestion;
import com.app.EdugorillaTest1.Modals.ExamDataModal;
import com.app.EdugorillaTest1.Modals.PostAnswer.PostAnswer;
import com.app.EdugorillaTest1.Modals.PostAnswer.SecData;
import com.app.EdugorillaTest1.Modals.PostAnswer.UserInput;
import com.app.EdugorillaTest1.Modals.QuestionGridModal;
import com.app.EdugorillaTest1.Modals.TestModals.AllTestData;
import com.app.EdugorillaTest1.Modals.TestModals.Sections;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.pixplicity.easyprefs.library.Prefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import needle.Needle;
import needle.UiRelatedTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The activity holds all test state itself: allTestData for the test definition and the times
 * left, answers for the user's choices per section, and current_fragment for the section shown.
 * Most methods index the sections list with current_fragment, so it must stay inside that list
 * once the pager is set up.
 */
public class  MainTestEngine extends AppCompatActivity {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tv_timer)
    TextView countdown_timer;
    private Context context;
    @BindView(R.id.button_submit)
    Button submit;

    @BindView(R.id.count_not_ans)
    TextView count_not_answered;

    @BindView(R.id.count_not_attmt)
    TextView count_not_attempted;

    @BindView(R.id.count_solve_later)
    TextView count_salve_later;
    @BindView(R.id.count_solve_later_answered)
    TextView count_solve_later_answered;
    @BindView(R.id.section_name_nav_bar)
    TextView nav_section_name;
    @BindView(R.id.count_attempted)
    TextView count_attempted;

    @BindView(R.id.spinner)
    MaterialSpinner spinner_tst;
    /**
     * Per-section answer state taken from allTestData. It is set only when the background load
     * ends, and the grid, the summary and submitTest all read it, so none of them may run before
     * loading finishes.
     */
    public Answers answers;
    /**
     * When true, each section has its own limit in sec_time and the timer restarts per section.
     * When false, one test_time in seconds covers the whole test.
     */
    public boolean isSecTime = false;
    /**
     * Key into the section-name map used by setUpGrid. It stays 1 in this class, so the drawer
     * always shows the name stored under "1". Pager titles and spinner items use the
     * exam_lang_default preference instead.
     */
    private int current_language = 1;
    private String current_section_name = "";
    @BindView(R.id.tv_exam_title)
    TextView exam_title;

    @BindView(R.id.button_instruction)
    Button button_instruction;

    @BindView(R.id.button_pause)
    Button button_pause;
    private CountDownTimer countDownTimer;
    /**
     * Index of the section page now shown, updated by onPageSelected; it is 0 until a page change
     * happens.
     */
    private int current_fragment;
    private AllTestData allTestData;
    /**
     * Wall-clock start of the whole test, set once the server confirms the start. submitTest sends
     * the span from here to submission as the test time.
     */
    private long startTime = 0;
    private SharedPreferences sharedPreferences;
    private ProgressDialog progressDialog;
    private ArrayList<TestEngineFragment> testEngineFragmentList;
    @BindView(R.id.linearLayout15)
    LinearLayout time_limit;
    /**
     * Number of sections, used by the submit dialog to count the sections still ahead.
     */
    private int total_section;
    /**
     * Millisecond time at which the current timer stretch began. 0 means there is no clock to
     * pause: before the first timer, and while the pause dialog is open.
     */
    private long start_time;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.drawer_icon)
    ImageView drawer_icon;
    private int test_id = 0;
    /**
     * Kept as a field so the Proceed button's listener can dismiss this same dialog.
     */
    private Dialog testResultSummaryDialog;
    @BindView(R.id.ll_spinner)
    LinearLayout ll_spinner;
    /**
     * Read from the "Test-traverse" preference, default true.
     */
    private Boolean traverseFlag = false;
    @BindView(R.id.tv_text_time_left)
    TextView tv_text_time_left;
    /**
     * Seconds elapsed in the last stretch before a pause, in whole seconds, since the millisecond
     * difference is divided by 1000 as a long.
     */
    private long time_diff;

    /**
     * While true, onPause does not auto-pause. The pause dialog sets it, and so does a successful
     * submit.
     */
    public boolean isShowingDialog = false;
    private ExamPauseHelper examPauseHelper;
    private ExamDataModal examDataModal;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's inflation interceptors act on every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because window features can't
        // be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_test_engine);
        // ButterKnife.bind must come after setContentView so the @BindView ids resolve against the
        // inflated layout.
        ButterKnife.bind(this);
        context = this;

        // Sends one analytics event each time the test screen is created, labelled with the
        // package name.
        Tracker t = ((AppController) getApplication()).getDefaultTracker();
        t.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("StartTest")
                .setLabel(getPackageName())
                .build());

        sharedPreferences = getSharedPreferences("ShowCase", MODE_PRIVATE);
        traverseFlag = sharedPreferences.getBoolean("Test-traverse", true);

        changeStatusBarColor();

        drawer_icon.setOnClickListener(view -> {
            if (drawer.isDrawerOpen(Gravity.END)) {
                drawer.closeDrawer(Gravity.END);
            } else {

                drawer.openDrawer(Gravity.END);

            }

        });

        // Submit asks for confirmation first. With sectional timing the text counts the sections
        // after the current one: with 4 sections on index 1, sectionLeft is 4 - 1 - 1 = 2; on the
        // last index it is 0 and the plain confirmation is used.
        submit.setOnClickListener(view -> {

            closeDrawer();

            CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
            if (!isSecTime) {
                customAlertDialog.setBody(getString(R.string.submit_test_confir));
            } else {
                int sectionLeft = total_section - current_fragment - 1;
                if (sectionLeft == 0) {
                    customAlertDialog.setBody(getString(R.string.submit_test_confir));
                } else {
                    customAlertDialog.setBody(getString(R.string.text_num_of_unattempted) + sectionLeft + getString(R.string.warning_submit_test_section_left));
                }

            }
            customAlertDialog.setButton1(getString(R.string.text_no), view1 -> customAlertDialog.dismiss());
            customAlertDialog.setButton3(getString(R.string.submit), view12 -> {
                submitTest(answers);
                customAlertDialog.dismiss();
            });
            customAlertDialog.show();

        });

        // Created here, before any page is built. setupViewPager appends one fragment per section
        // to this list, and every grid adapter receives this same list.
        testEngineFragmentList = new ArrayList<>();

        button_instruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDrawer();
                // The dialog receives allTestData, which stays null until the background load
                // below has finished.
                GeneralInstructionDialog generalInstructionDialog = new GeneralInstructionDialog(context, allTestData, true, ResultIPC.INSTANCE.getInstructionModal());
                generalInstructionDialog.show();

            }
        });

        // The pause button always shows the pause dialog, unlike onPause, which shows it only when
        // the activity isn't finishing.
        button_pause.setOnClickListener(view -> {

            intiatePause(true);

        });

        // The test data is fetched off the UI thread by the int key the caller placed in the
        // intent. Everything that depends on it, including startTest, runs afterwards in
        // thenDoUiRelatedWork on the UI thread.
        Needle.onBackgroundThread().execute(new UiRelatedTask<AllTestData>() {
            @Override
            protected AllTestData doWork() {

                // The extra must be present: a missing one yields null, and unboxing that to int
                // throws.
                int intentKey = (Integer) getIntent().getSerializableExtra("bigdata:synccode");

                return ResultIPC.INSTANCE.getLargeData(intentKey);

            }

            @Override
            protected void thenDoUiRelatedWork(AllTestData loadedTestData) {

                allTestData = loadedTestData;
                answers = allTestData.getAnswers();
                isSecTime = allTestData.getArrayItemOne().isSec_timing();
                total_section = loadedTestData.getArrayItemOne().getSectionDetails().getSectionsList().size();
                // The test id must be a numeric string, or parseInt throws here and nothing after
                // it runs.
                test_id = Integer.parseInt(allTestData.getArrayItemOne().getTest_id());

                // Swiping between sections is disabled
                viewPager.setOnTouchListener((view, motionEvent) -> true);

                // The listener is registered before startTest gives the pager its adapter, so
                // every later page change reaches it.
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                    }

                    @Override
                    public void onPageSelected(int i) {

                        current_fragment = i;

                        setUpGrid();

                        if (isSecTime) {
                            tv_text_time_left.setText(context.getString(R.string.sec_time_lefet));
                            setUpCountDownTimer(String.valueOf(allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(current_fragment).getSec_time()), countdown_timer);
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }

                });

                // With sectional timing the spinner can't be used to jump between sections. Since
                // swiping is also blocked, sections then advance only through changeTab.
                if (isSecTime) {
                    spinner_tst.setEnabled(false);
                }

                // Called only after the fields above are set, because its response handler builds
                // pages and timers from them.
                startTest();

            }

        });

    }


    /**
     * Stops the countdown and zeroes start_time, so a later intiatePause returns early until a
     * timer starts again. Then it shows the pause dialog.
     */
    private void initPauseView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        start_time = 0;
        showPauseDialog();

    }

    /**
     * Records a pause: it saves a snapshot, then charges the seconds elapsed since start_time
     * against the stored time left. Example: with sec_time 600 and 150.8 s elapsed, time_diff is
     * 150 and 450 is stored. onPause passes false when the activity is finishing, so the time is
     * saved without any dialog.
     */
    public void intiatePause(boolean shallShowPauseDialog) {
        if (start_time == 0) {
            return; // the test's clock has not started (or it is paused already): nothing to pause
        }
        // The snapshot is built and saved before the time left in allTestData is reduced below.
        examDataModal = new ExamDataModal();
        examDataModal.setAllTestData(allTestData);
        time_diff = (System.currentTimeMillis() - start_time) / 1000;
        examDataModal.setId(allTestData.getArrayItemOne().getTest_id());
        examDataModal.setTime(System.currentTimeMillis());
        examDataModal.setExamName(allTestData.getArrayItemOne().getTest_name());
        examDataModal.setAnswers(answers);
        examPauseHelper = new ExamPauseHelper();
        examPauseHelper.saveExam(examDataModal, true);

        examPauseHelper.setInstructionModal(ResultIPC.INSTANCE.getInstructionModal());

        if (isSecTime) {
            // Only the section now shown is charged; every other section keeps its stored time.
            int remainingTime = allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(current_fragment).getSec_time() - (int) time_diff;
            Timber.d("TIME DIFFERENCE: %s -- %s", allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(current_fragment).getSec_time(), remainingTime);
            allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(current_fragment).setSec_time(remainingTime);
        } else {
            // test_time is held as a string of seconds, so it is parsed, reduced and written back
            // as text. A non-numeric value throws here.
            allTestData.getArrayItemOne().setTest_time(String.valueOf((Integer.valueOf(allTestData.getArrayItemOne().getTest_time()) - (int) time_diff)));
        }
        start_time = System.currentTimeMillis(); // the time taken so far is off the time left now: count on from here
        if (shallShowPauseDialog) {
            initPauseView();
        }

    }

    /**
     * Moves to the next section by setting both the spinner and the pager, so the two agree. On
     * the last section it offers to submit instead. The sectional timer's onFinish calls this when
     * sections remain.
     */
    public void changeTab() {
        if (current_fragment < allTestData.getArrayItemOne().getSectionDetails().getSectionsList().size() - 1) {
            spinner_tst.setSelectedIndex(current_fragment + 1);
            viewPager.setCurrentItem(current_fragment + 1);
        } else {
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
            customAlertDialog.setBody(context.getString(R.string.no_more_sections));
            customAlertDialog.setButton1(context.getString(R.string.text_no), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customAlertDialog.dismiss();
                }
            });
            customAlertDialog.setButton3(context.getString(R.string.submit), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customAlertDialog.dismiss();
                    submitTest(answers);
                }
            });
            customAlertDialog.show();
        }
    }

    /**
     * Rebuilds the drawer's question grid for current_fragment. It lays out six columns, builds
     * the items off the UI thread with getData, then sets a new adapter and the five counters for
     * that section. It runs when the test starts and on every page change.
     */
    public void setUpGrid() {
        // The name map is keyed by the language number as a string, so current_language 1 looks up
        // "1".
        current_section_name = allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(current_fragment).getSection_name().getSectionName().get(String.valueOf(current_language));
        final RecyclerView question_grid = findViewById(R.id.recyclerview_grid);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        question_grid.setLayoutManager(gridLayoutManager);
        question_grid.setVisibility(View.VISIBLE);

        Needle.onBackgroundThread().execute(new UiRelatedTask<ArrayList<QuestionGridModal>>() {
            @Override
            protected ArrayList<QuestionGridModal> doWork() {
                return getData();
            }

            @Override
            protected void thenDoUiRelatedWork(ArrayList<QuestionGridModal> data) {

                // A new adapter is created on every call. It receives the shared fragment list and
                // the section index.
                QuestionsGridAdapter questionsGridAdapter = new QuestionsGridAdapter(data, MainTestEngine.this, testEngineFragmentList, current_fragment);

                question_grid.setAdapter(questionsGridAdapter);
                questionsGridAdapter.notifyDataSetChanged();

                // The counts are recomputed here, after getData, so the counters and the grid come
                // from the same section state.
                Section section = answers.getSectionList().get(current_fragment);
                section.setAllcount();
                count_attempted.setText(String.valueOf(section.getCount_attempted()));
                count_not_answered.setText(String.valueOf(section.getCount_unanswered()));

                count_not_attempted.setText(String.valueOf(section.getCount_not_attempted()));
                count_salve_later.setText(String.valueOf(section.getCount_solve_later_not_answered()));
                count_solve_later_answered.setText(String.valueOf(section.getCount_solve_later_answered()));

                nav_section_name.setText(current_section_name);

            }

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy of this activity, after the superclass has done its part.
        LocaleHelper.setDefaultLang(context);
    }

    /**
     * Acts only on the END drawer and only if it is open. It is called before the dialogs open, so
     * the drawer doesn't stay behind them.
     */
    public void closeDrawer() {
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        }
    }

    /**
     * Builds one grid item per question of the current section, labelled from 1. For example, a
     * section with 3 questions gives "1", "2" and "3", each with the question's status as its type
     * and its current flag. It runs on a background thread and reads the same Section objects the
     * UI uses.
     */
    private ArrayList<QuestionGridModal> getData() {
        ArrayList<QuestionGridModal> data = new ArrayList<>();

        Section section = answers.getSectionList().get(current_fragment);
        section.setAllcount();

        for (int i = 0; i < section.getAnswers_list().size(); i++) {
            QuestionGridModal questionGridModal = new QuestionGridModal();

            int status = section.getAnswers_list().get(i).getStatus();
            questionGridModal.setType(status);
            questionGridModal.setCurrentQuestion(section.getAnswers_list().get(i).isCuurent());
            questionGridModal.setText(String.valueOf(i + 1));

            data.add(questionGridModal);
        }

        return data;
    }

    /**
     * Back closes an open drawer first; only a press with the drawer closed asks whether to exit.
     */
    @Override
    public void onBackPressed() {

        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            this.showExitConfirmDialog(1);
        }

    }

    /**
     * shallExit picks the message: 1 for the plain exit question, 0 for exit without submitting;
     * any other value sets no message. Yes calls finish, so onPause then sees isFinishing() true
     * and intiatePause saves the time left without showing the pause dialog.
     */
    private void showExitConfirmDialog(final int shallExit) {

        final AlertDialog builder = new AlertDialog.Builder(this).create();
        if (shallExit == 1) {
            builder.setMessage(getString(R.string.text_do_you_really_want_to_exit));
        } else if (shallExit == 0) {
            builder.setMessage(context.getString(R.string.without_submit_exit));
        }

        builder.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.text_yes), (dialog, which) -> {
            dialog.dismiss();
            finish();
        });

        builder.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.text_no), (dialog, which) -> dialog.dismiss());

        closeDrawer();

        Dialogs.showDialogWithExceptionHandling(builder);
        builder.show();

    }

    /**
     * Shows a full-screen dialog that can't be cancelled, so only its two buttons leave it.
     * isShowingDialog is set first, so an onPause that follows doesn't pause a second time.
     */
    private void showPauseDialog() {

        isShowingDialog = true;

        // Hidden while paused; the next onTick of a restarted timer makes it visible again.
        countdown_timer.setVisibility(View.INVISIBLE);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pause_exam_dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(layoutParams);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Button btn_resume = dialog.findViewById(R.id.btn_resume);
        Button btn_exit = dialog.findViewById(R.id.btn_exit);

        btn_resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Resume reads the seconds left that intiatePause stored, so the new timer
                // continues where the old one stopped. setUpCountDownTimer also resets start_time,
                // so a later pause measures from this moment.
                long time_left_sec = 0;

                if (isSecTime) {
                    time_left_sec = allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(current_fragment).getSec_time();
                } else {
                    time_left_sec = Long.parseLong(allTestData.getArrayItemOne().getTest_time());
                }

                setUpCountDownTimer(String.valueOf(time_left_sec), countdown_timer);

                ExamPauseHelper examPauseHelper = new ExamPauseHelper();
                // Resuming removes the saved snapshot by test id, so the test no longer counts as
                // paused.
                examPauseHelper.deleteExam(allTestData.getArrayItemOne().getTest_id());

                dialog.dismiss();
                isShowingDialog = false;


            }
        });

        // Exit keeps the snapshot and passes "1" plus the exam name, id, pause time and detail to
        // examPauseHelper.Scheduler. examPauseHelper is assigned together with examDataModal in
        // intiatePause, so it is non-null whenever this guard passes.
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                if (examDataModal != null) {
                    long when = 1;
                    String id = examDataModal.getId();

                    long time = examDataModal.getTime();

                    String examName = examDataModal.getExamName();

                    String[] msgData =
                            new String[]{examName, id, Long.toString(time), examDataModal.getExamDetail()};

                    examPauseHelper.Scheduler(Long.toString(when), msgData);


                }

                // NEW_TASK with CLEAR_TASK starts the dashboard as a fresh task, removing this
                // activity and the rest of its task. The extra switch_to_exams is passed as true.
                startActivity(new Intent(context, MainDashboard.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("switch_to_exams", true));
                finish();

            }
        });

        dialog.show();
    }

    /**
     * Builds one TestEngineFragment per section, giving it the section's questions, id and name,
     * the whole test data, its index, the test name and the language preference. The same
     * fragments go into testEngineFragmentList and the adapter. Section names in the preferred
     * language fill the spinner, so spinner positions and page indexes share one numbering.
     */
    private void setupViewPager(ViewPager viewPager, AllTestData allTestData) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        ArrayList<Sections> sections = allTestData.getArrayItemOne().getSectionDetails().getSectionsList();

        ArrayList<String> spinnerArray = new ArrayList<String>();
        for (int i = 0; i < sections.size(); i++) {

            Bundle bundle = new Bundle();
            bundle.putSerializable("section_questions", allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(i).getSectionQuestions());
            bundle.putSerializable("sec_id", allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(i).getSection_id());
            bundle.putSerializable("section_name", allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(i).getSection_name());
            bundle.putSerializable("all_data", allTestData);
            bundle.putInt("index", i);
            bundle.putString("test_name", allTestData.getArrayItemOne().getTest_name());
            // The language number comes from "exam_lang_default", default 0. The same number as a
            // string is the key for the section titles below.
            bundle.putInt("language", Prefs.getInt("exam_lang_default", 0));

            TestEngineFragment testEngineFragment = TestEngineFragment.newInstance(i, bundle);
            testEngineFragmentList.add(testEngineFragment);
            adapter.addFrag(testEngineFragment, sections.get(i).getSection_name().getSectionName().get(String.valueOf(Prefs.getInt("exam_lang_default", 0))));
            spinnerArray.add(sections.get(i).getSection_name().getSectionName().get(String.valueOf(Prefs.getInt("exam_lang_default", 0))));

        }

        viewPager.setAdapter(adapter);

        spinner_tst.setItems(spinnerArray);

        // Choosing an item changes the page, which fires onPageSelected and so the grid rebuild
        // and, for sectional timing, the section timer.
        spinner_tst.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<String>) (view, position, id, item) -> viewPager.setCurrentItem(position));


    }

    private void changeStatusBarColor() {
        // setStatusBarColor exists only from Lollipop on, hence the guard; older devices keep
        // their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.design_default_color_primary_dark));

        }
    }

    /**
     * A pager adapter over a fixed list that addFrag fills before setAdapter is called; position n
     * returns the fragment and title added n-th.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
        private final ArrayList<String> mFragmentTitleList = new ArrayList<>();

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

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public Parcelable saveState() {
            Bundle bundle = (Bundle) super.saveState();
            bundle.putParcelableArray("states", null); // Never maintain any states from the base class, just null it out
            return bundle;
        }
    }

    /**
     * Starts a countdown of timerSeconds seconds that ticks once a second, and resets start_time
     * so pause arithmetic measures from this start. Example: 3725 seconds shows 01:02:05 on the
     * first tick. Hours wrap at 24, so 90000 seconds (25 h) shows 01:00:00.
     */
    private void setUpCountDownTimer(String timerSeconds, final TextView countText) {
        // The seconds string must be an integer; it is parsed and multiplied by 1000 in int
        // arithmetic.
        int milliseconds = (Integer.valueOf(timerSeconds)) * 1000;
        start_time = System.currentTimeMillis();

        countDownTimer = new CountDownTimer(milliseconds, 1000) {
            @Override
            public void onTick(long leftTimeInMilliseconds) {
                long second = (leftTimeInMilliseconds / 1000) % 60;
                long minute = (leftTimeInMilliseconds / (1000 * 60)) % 60;
                long hour = (leftTimeInMilliseconds / (1000 * 60 * 60)) % 24;
                String time = String.format("%02d:%02d:%02d", hour, minute, second);
                countText.setText(time);
                countText.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFinish() {

                // Section whose timer ran out; changeTab() may move current_fragment on
                int finishedSection = current_fragment;

                // With whole-test timing the test is submitted at once. With sectional timing the
                // next section opens, unless this was the last one, in which case the test is
                // submitted. For a valid index the outer bounds check is always true, and its else
                // branch submits too.
                if (!isSecTime) {
                    Toast.makeText(context, "Time Up", Toast.LENGTH_SHORT).show();
                    submitTest(answers);
                    countText.setText(getString(R.string.time_up));
                } else {
                    if (current_fragment < allTestData.getArrayItemOne().getSectionDetails().getSectionsList().size()) {
                        if (current_fragment != allTestData.getArrayItemOne().getSectionDetails().getSectionsList().size() - 1) {
                            Toast.makeText(context, "Section Time Up", Toast.LENGTH_SHORT).show();
                            changeTab();
                        } else {
                            Toast.makeText(context, "Time Up", Toast.LENGTH_SHORT).show();
                            submitTest(answers);
                            countText.setText(getString(R.string.time_up));
                        }
                    } else {
                        Toast.makeText(context, "Time Up", Toast.LENGTH_SHORT).show();
                        submitTest(answers);
                        countText.setText(getString(R.string.time_up));
                    }
                }

                // The stored time of the section that ran out, or of the whole test, is then set
                // to zero, so the saved time left matches what has been used.
                if (isSecTime) {
                    Timber.d("CURRENT SECTION: " + current_fragment);
                    allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(finishedSection).setSec_time(0);
                } else {
                    allTestData.getArrayItemOne().setTest_time("0");
                }

            }
        }.start();
    }

    /**
     * Converts answers into the server request. Each section becomes a UserInput carrying its id
     * and SecData entries. Example: a section with 10 questions of which 3 have answers sends 3
     * entries. The test time is the span from startTime to now, as computed by
     * Utils.getDuratinonInMin.
     */
    private void submitTest(Answers answers) {

        PostAnswer postAnswer = new PostAnswer();
        postAnswer.setDefaultLanguage(String.valueOf(Prefs.getInt("exam_lang_default", 0)));
        postAnswer.setTestId(test_id);
        postAnswer.setTestTime(Utils.getDuratinonInMin(startTime, System.currentTimeMillis()));
        postAnswer.setEgUser(Prefs.getString("cookie", ""));

        ArrayList<UserInput> userInputs = new ArrayList<>();
        for (int i = 0; i < answers.getSectionList().size(); i++) {

            UserInput userInput = new UserInput();
            Section section = answers.getSectionList().get(i);
            userInput.setSecId(section.getSection_id());

            ArrayList<SecData> secData_list = new ArrayList<>();

            for (int h = 0; h < section.getAnswers_list().size(); h++) {

                SecData secData = new SecData();
                SingleQuestion singleQuestion = section.getAnswers_list().get(h);

                // Questions with an empty answer list are left out entirely, whatever their
                // status.
                if (!singleQuestion.getAnswer_list().isEmpty()) {

                    secData.setLangCode(singleQuestion.getLang_code());
                    secData.setQid(singleQuestion.getQid());
                    secData.setQtmpl(singleQuestion.getQtmpl());
                    // The per-question time is taken from the question's own start and end times.
                    secData.setQues_timer(Utils.getDuratinonInMin(singleQuestion.getStartTime(), singleQuestion.getEndTime()));

                    // Only status 1 is sent as state 1; every other status is sent as 0.
                    if (singleQuestion.getStatus() == 1) {
                        secData.setQState(1);
                    } else {
                        secData.setQState(0);
                    }

                    // Each answer string is copied, in order, into a new list handed to setAnsArr.
                    ArrayList<Object> ansList = new ArrayList<>();
                    ArrayList<String> answerList = singleQuestion.getAnswer_list();
                    for (int j = 0; j < answerList.size(); j++) {
                        ansList.add(answerList.get(j));
                    }

                    secData.setAnsArr(ansList);

                    secData_list.add(secData);

                }

            }

            userInput.setSecData(secData_list);
            userInputs.add(userInput);

        }

        postAnswer.setUserInput(userInputs);

        submitTestToServer(postAnswer);

    }

    /**
     * Stops the countdown first, so it can't fire another submit while this request is in flight.
     * Then it posts the PostAnswer as JSON with the "test_cookie" preference.
     */
    private void submitTestToServer(PostAnswer postAnswer) {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // The try keeps a failure to show the progress dialog from stopping the submission itself.
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.submittting_test));
            progressDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false)
                .create(ApiInterface.class);

        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(postAnswer));

        String cookie = Prefs.getString("test_cookie", "");

        retrofit2.Call<String> apiCall = apiInterface.PostAnswers(cookie, requestBody);

        apiCall.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {

                // ApiClient.getResponseModal parses the raw body, and its status decides between
                // showing the summary and toasting the message.
                com.app.EdugorillaTest1.Modals.Response apiResponse = ApiClient.getResponseModal(response.body());

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                if (apiResponse.getStatus()) {
                    isShowingDialog = true; // submitted: leaving the screen no longer pauses it, and it is no paused test
                    // The saved snapshot for this test id is deleted once the server has accepted
                    // the answers.
                    new ExamPauseHelper().deleteExam(allTestData.getArrayItemOne().getTest_id());
                    showTestResultSummaryDialog();
                } else {
                    Toast.makeText(MainTestEngine.this, apiResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }

                Timber.d("Response success:   %s", response.body());
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // On a network failure only a toast is shown; the activity stays on the test
                // screen.
                Toast.makeText(MainTestEngine.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.d("response error: %s", t.getLocalizedMessage());


            }
        });
    }

    /**
     * Sums each section's counts for the summary. Marked for review counts solve-later questions,
     * answered or not. Example: section A with 2 answered and 1 unanswered solve-later questions
     * plus section B with 1 gives 4.
     */
    private void showTestResultSummaryDialog() {
        ArrayList<Section> sectionList = answers.getSectionList();
        int count_total = 0;
        int count_ans = 0;
        int count_unans = 0;
        int count_sl = 0;
        int count_not_vist = 0;

        for (int i = 0; i < sectionList.size(); i++) {
            Section section = sectionList.get(i);
            // setAllcount refreshes each section's counts before they are read.
            section.setAllcount();
            count_total = count_total + section.getCount_total();
            count_ans = count_ans + section.getCount_attempted();
            count_unans = count_unans + section.getCount_unanswered();
            count_sl = count_sl + section.getCount_solve_later_not_answered() + section.getCount_solve_later_answered();
            count_not_vist = count_not_vist + section.getCount_not_attempted();
        }
        testResultSummaryDialog = new Dialog(context);
        testResultSummaryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        testResultSummaryDialog.setContentView(R.layout.test_result_summary_dialog);
        testResultSummaryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(testResultSummaryDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        testResultSummaryDialog.getWindow().setAttributes(params);
        // The summary can't be dismissed by back or an outside touch; only Proceed leaves it.
        testResultSummaryDialog.setCancelable(false);
        testResultSummaryDialog.setCanceledOnTouchOutside(false);

        TextView tv_num_of_ques = testResultSummaryDialog.findViewById(R.id.tv_num_of_ques);
        TextView tv_answered = testResultSummaryDialog.findViewById(R.id.tv_answered);
        TextView tv_not_answered = testResultSummaryDialog.findViewById(R.id.tv_not_answered);
        TextView tv_mark_for_review = testResultSummaryDialog.findViewById(R.id.tv_mark_for_review);
        TextView tv_not_visited = testResultSummaryDialog.findViewById(R.id.tv_not_visited);
        Button btn_proceed = testResultSummaryDialog.findViewById(R.id.btn_proceed);

        tv_num_of_ques.setText(String.valueOf(count_total));
        tv_answered.setText(String.valueOf(count_ans));
        tv_not_answered.setText(String.valueOf(count_unans));
        tv_mark_for_review.setText(String.valueOf(count_sl));
        tv_not_visited.setText(String.valueOf(count_not_vist));

        btn_proceed.setOnClickListener(view -> {

            Dialogs.dismissDialog(testResultSummaryDialog);

            startActivity(new Intent(context, MainDashboard.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("switch_to_exams", true));
            finish();

        });

        Dialogs.showDialogWithExceptionHandling(testResultSummaryDialog);

    }

    /**
     * Posts an empty JSON object to StartTest. On a true status it fills the screen: the title,
     * the pages, the grid, the test start time and the first timer. On a false status the message
     * stays on screen and no timer starts, so start_time stays 0 and pausing does nothing.
     */
    private void startTest() {

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.starting_test));
        progressDialog.show();

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        JSONObject jsonObject = new JSONObject();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<String> apiCall = apiInterface.StartTest(requestBody);

        apiCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                com.app.EdugorillaTest1.Modals.Response apiResponse = ApiClient.getResponseModal(response.body());
                progressDialog.dismiss();

                if (apiResponse.getStatus()) {

                    if (allTestData != null) {
                        exam_title.setText(allTestData.getArrayItemOne().getTest_name());
                        setupViewPager(viewPager, allTestData);
                        setUpGrid();
                        // Set only after a confirmed start, so the submitted test time excludes
                        // loading and the start request.
                        startTime = System.currentTimeMillis();
                        // The first timer starts only while section 0 is shown. Whole-test timing
                        // uses test_time; sectional timing uses section 0's sec_time.
                        if (current_fragment == 0) {

                            if (!isSecTime) {
                                tv_text_time_left.setText(context.getString(R.string.time_left) + " ");
                                setUpCountDownTimer(allTestData.getArrayItemOne().getTest_time(), countdown_timer);
                            } else {
                                tv_text_time_left.setText(context.getString(R.string.sec_time_lefet) + " ");

                                setUpCountDownTimer(String.valueOf(allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(current_fragment).getSec_time()), countdown_timer);
                            }

                        }

                    }

                } else {
                    Utils.showSnackBarPersistance(nav_section_name, apiResponse.getMsg());
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (traverseFlag) {
                        }
                    }
                }, 1000);

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure only the progress dialog closes; no pages or timer are set up.
                progressDialog.dismiss();
                Timber.d("response error: %s", t.getLocalizedMessage());
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        new Progress_Bar_Helper(this, null, new Progress_Bar_Helper.OnProgressClick() {
            @Override
            public void onClick(Object data) {
                Toast.makeText(MainTestEngine.this, "Clicked", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after super means nothing, including fragment and pager state, is
        // restored if the activity is recreated.
        outState.clear();
    }

    /**
     * Leaving the screen pauses the test unless a dialog already holds it. When the activity is
     * finishing, the time left is saved but no pause dialog is shown.
     */
    @Override
    protected void onPause() {

        if (!isShowingDialog) {

            intiatePause(!isFinishing());

        }
        super.onPause();
    }

}
