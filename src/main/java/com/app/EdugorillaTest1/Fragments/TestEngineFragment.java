/*
 * Shows one question at a time from a single test section and records the user's answer in the
 * host activity's shared answers object. onCreateView reads the test data, section index and
 * section questions from the arguments. It builds the language spinner, wires the buttons and
 * renders the stored current question through setQuestionOnView. Option taps come back through
 * onItemSelected, and the navigation buttons write the question's answer list and status into the
 * activity's answers before moving on. The language id is kept in the Prefs key
 * "exam_lang_default", which both the spinner and the rendering read.
 */
package com.app.EdugorillaTest1.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Adapter.SelectableAdapter;
import com.app.EdugorillaTest1.Adapter.SelectableViewHolder;
import com.app.EdugorillaTest1.CustomDialogs.ReportQuestionDialog;
import com.app.EdugorillaTest1.Modals.Answers.Answers;
import com.app.EdugorillaTest1.Modals.Answers.Section;
import com.app.EdugorillaTest1.Modals.Answers.SingleQuestion;
import com.app.EdugorillaTest1.Modals.TestModals.AllTestData;
import com.app.EdugorillaTest1.Modals.TestModals.ArrayItemThree;
import com.app.EdugorillaTest1.Modals.TestModals.LanguageModalFull;
import com.app.EdugorillaTest1.Modals.TestModals.OptionsItems;
import com.app.EdugorillaTest1.Modals.TestModals.Que;
import com.app.EdugorillaTest1.Modals.TestModals.Question;
import com.app.EdugorillaTest1.Modals.TestModals.SectionQuestions;
import com.app.EdugorillaTest1.Modals.TestModals.Sections;
import com.app.EdugorillaTest1.Modals.TestModals.SelectableOptionsItems;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.MainTestEngine;
import com.pixplicity.easyprefs.library.Prefs;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class TestEngineFragment extends Fragment implements SelectableViewHolder.OnItemSelectedListener {

    /**
     * Holds the whole test; the section at position index stores this section's current question
     * so a recreated fragment resumes there.
     */
    private AllTestData allTestData;
    private SectionQuestions sectionQuestions;
    /**
     * The answer record of the question on screen, taken by reference from the activity's answers
     * list, so edits to it change the shared data directly.
     */
    private SingleQuestion singleQuestion;
    private RecyclerView recyclerView;
    private Context context;
    /**
     * Size of this section's question list; question positions run from 1 to this value.
     */
    private int num_of_question, current_section = 1;
    private WebView question_view, iFrame;
    private HtmlTextView questions_string;
    private TextView question_num, postive_marks, negative_marks;
    private NestedScrollView nestedScrollView;
    /**
     * 1-based position of the displayed question; list lookups use current_question - 1.
     */
    private int current_question = 1;
    private Spinner spinner_exam_language;
    private String test_name;
    private ArrayList<String> languages_array_list;
    /**
     * Position of this section in both the test's section list and the answers' section list.
     */
    private int index = 0;
    private EditText et_answers;
    private MainTestEngine actvity_handel;
    private static final String ARG_SECTION_NUMBER = "section_number";
    private boolean multiselect_type_question = false;

    private MathView formula_webview;
    /**
     * Maps a language's full name, as shown in the spinner, back to its numeric id; two languages
     * with the same name would share one entry.
     */
    private TreeMap<String, Integer> TreeMapLang;

    /**
     * Writes the section number into the caller's bundle and uses that same bundle as arguments,
     * so it must already hold all_data, index, test_name and section_questions for onCreateView.
     */
    public static TestEngineFragment newInstance(int sectionNumber, Bundle bundle) {
        TestEngineFragment fragment = new TestEngineFragment();
        bundle.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment must be hosted by MainTestEngine, or this cast throws; the activity holds
        // the shared answers, the grid and the tab switching.
        actvity_handel = (MainTestEngine) getContext();
        context = getContext();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.test_engine_fragment, container, false);
        Bundle bundle = getArguments();
        allTestData = (AllTestData) bundle.getSerializable("all_data");
        index = bundle.getInt("index");
        test_name = bundle.getString("test_name");
        sectionQuestions = (SectionQuestions) bundle.getSerializable("section_questions");
        // Resumes at the question stored for this section, which setQuestionOnView keeps up to
        // date.
        current_question = allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(index).getCurrent_question();
        num_of_question = sectionQuestions.getQuestions().size();
        Button save_and_next = rootView.findViewById(R.id.button_save_next), previous = rootView.findViewById(R.id.button_previous),
                seen_not_answered = rootView.findViewById(R.id.answer_later);
        et_answers = rootView.findViewById(R.id.et_answers);
        Button clear = rootView.findViewById(R.id.clear_response);
        question_num = rootView.findViewById(R.id.question_number);
        postive_marks = rootView.findViewById(R.id.tv_positive_marks);
        negative_marks = rootView.findViewById(R.id.tv_negative_marks);
        question_view = rootView.findViewById(R.id.questions_view);
        ImageView iv_report = rootView.findViewById(R.id.iv_report);
        // Sends the question id, the test id parsed as an int, the section id, the section name in
        // the stored language, the position and the selected language name; any failure, such as a
        // non-numeric test id, is only printed and no dialog appears.
        iv_report.setOnClickListener(v -> {
            try {
                ReportQuestionDialog dialog = new ReportQuestionDialog(context, "Main Test", test_name);
                dialog.show(singleQuestion.getQid(), Integer.parseInt(allTestData.getArrayItemOne().getTest_id()),
                        allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(index).getSection_id(),
                        allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(index).getSection_name().getSectionName().get(String.valueOf(Prefs.getInt("exam_lang_default", 0))), current_question,
                        spinner_exam_language.getSelectedItem().toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        nestedScrollView = rootView.findViewById(R.id.nestedscrollview);
        formula_webview = rootView.findViewById(R.id.formula_webview);
        spinner_exam_language = rootView.findViewById(R.id.spinner_exam_language);
        TreeMap<Integer, LanguageModalFull> languageModalFullTreeMap = allTestData.getLanguageModalFullTreeMap();
        ArrayItemThree arrayItemThree = allTestData.getArrayItemThree();
        languages_array_list = new ArrayList<String>();
        TreeMapLang = new TreeMap<>();
        // For each language id listed for the test, looks up its full name for the spinner and
        // records name to id in TreeMapLang, keeping the listed order.
        for (int i = 0; i < arrayItemThree.getArrayItemThreeList().size(); i++) {
            languages_array_list.add(languageModalFullTreeMap.get(Integer.valueOf(arrayItemThree.getArrayItemThreeList().get(i))).getFull_name());
            TreeMapLang.put(languageModalFullTreeMap.get(Integer.valueOf(arrayItemThree.getArrayItemThreeList().get(i))).getFull_name(), Integer.valueOf(arrayItemThree.getArrayItemThreeList().get(i)));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, languages_array_list);
        spinner_exam_language.setAdapter(adapter);
        spinner_exam_language.setOnItemSelectedListener(getExamLanguageSpinnerListner());
        // Preselects the entry whose id matches the stored default, compared as strings; if none
        // matches, the spinner stays on its first entry.
        for (int i = 0; i < languages_array_list.size(); i++) {
            if (String.valueOf(TreeMapLang.get(languages_array_list.get(i))).equals(String.valueOf(Prefs.getInt("exam_lang_default", 0)))) {
                spinner_exam_language.setSelection(i);
            }
        }
        // Template types 4 and 5 take a typed answer: non-empty text replaces the whole answer
        // list, and an empty field keeps any earlier answer.
        save_and_next.setOnClickListener(view -> {
            if (singleQuestion.getQtmpl() == 4 || singleQuestion.getQtmpl() == 5) {
                ArrayList<String> answers = singleQuestion.getAnswer_list();
                if (!et_answers.getText().toString().isEmpty()) {
                    answers.clear();
                    answers.add(0, et_answers.getText().toString());
                }
                singleQuestion.setAnswer_list(answers);
                singleQuestion.setStatus(2);
            }
            // An empty answer list overrides the status to 4; otherwise it stays as set before.
            // Both branches then store the record and move forward.
            if (singleQuestion.getAnswer_list().size() != 0) {
                Answers answers = actvity_handel.answers;
                Section section = answers.getSectionList().get(index);
                ArrayList<SingleQuestion> singleQuestions = section.getAnswers_list();
                singleQuestion.setCuurent(false);
                singleQuestion.setEndTime(System.currentTimeMillis());
                // Stores the record back at its 0-based slot in the section's answer list.
                singleQuestions.set(current_question - 1, singleQuestion);
                section.setAnswers_list(singleQuestions);
                ArrayList<Section> sectionArrayList = answers.getSectionList();
                sectionArrayList.set(index, section);
                answers.setSectionList(sectionArrayList);
                actvity_handel.answers = answers;
                // Moves to the next question; on the last one it switches tab only when the
                // activity's isSecTime flag is false, otherwise it stays.
                if (current_question < num_of_question) {
                    setQuestionOnView(current_question + 1);
                } else if (current_question == num_of_question) {
                    if (!actvity_handel.isSecTime)
                        actvity_handel.changeTab();   // changing the tabs

                }

            } else {
                singleQuestion.setStatus(4);
                Answers answers = actvity_handel.answers;
                Section section = answers.getSectionList().get(index);
                ArrayList<SingleQuestion> singleQuestions = section.getAnswers_list();
                singleQuestion.setCuurent(false);
                singleQuestion.setEndTime(System.currentTimeMillis());
                singleQuestions.set(current_question - 1, singleQuestion);
                section.setAnswers_list(singleQuestions);
                ArrayList<Section> sectionArrayList = answers.getSectionList();
                sectionArrayList.set(index, section);
                answers.setSectionList(sectionArrayList);
                actvity_handel.answers = answers;
                if (current_question < num_of_question) {
                    setQuestionOnView(current_question + 1);
                } else if (current_question == num_of_question) {
                    if (!actvity_handel.isSecTime)
                        actvity_handel.changeTab();   // changing the tabs

                }
            }
            // The grid is refreshed after every press so its question states match the new
            // statuses.
            actvity_handel.setUpGrid();

        });
        // Goes back only when above the first question; typed text on the current question is not
        // saved by this button.
        previous.setOnClickListener(view -> {
            if (current_question > 1) {
                setQuestionOnView(current_question - 1);
            }
            actvity_handel.setUpGrid();
        });
        // Gives the question a fresh empty answer list and status 4, then re-renders the same
        // position so options appear cleared; the current flag and end time are left alone because
        // the position does not change.
        clear.setOnClickListener(view -> {
            singleQuestion.setStatus(4);
            ArrayList<String> answers = new ArrayList<>();
            singleQuestion.setAnswer_list(answers);
            setQuestionOnView(current_question);
        });
        // Same flow as save and next, but an answered question gets status 6 and an unanswered one
        // status 1.
        seen_not_answered.setOnClickListener(view -> {
            if (singleQuestion.getQtmpl() == 4 || singleQuestion.getQtmpl() == 5) {
                ArrayList<String> answers = singleQuestion.getAnswer_list();
                if (!et_answers.getText().toString().isEmpty()) {
                    answers.clear();
                    answers.add(0, et_answers.getText().toString());
                }
                singleQuestion.setAnswer_list(answers);
                singleQuestion.setStatus(6);
            }
            if (singleQuestion.getAnswer_list().size() != 0) {
                Answers answers = actvity_handel.answers;
                Section section = answers.getSectionList().get(index);
                ArrayList<SingleQuestion> singleQuestions = section.getAnswers_list();
                singleQuestion.setCuurent(false);
                // Set again here because for template types other than 4 and 5 the earlier branch
                // does not run.
                singleQuestion.setStatus(6);
                singleQuestion.setEndTime(System.currentTimeMillis());
                singleQuestions.set(current_question - 1, singleQuestion);
                section.setAnswers_list(singleQuestions);
                ArrayList<Section> sectionArrayList = answers.getSectionList();
                sectionArrayList.set(index, section);
                answers.setSectionList(sectionArrayList);
                actvity_handel.answers = answers;
                if (current_question < num_of_question) {
                    setQuestionOnView(current_question + 1);
                } else if (current_question == num_of_question) {
                    if (!actvity_handel.isSecTime)
                        actvity_handel.changeTab();  // changing the tabs
                }

            } else {
                singleQuestion.setStatus(1);
                Answers answers = actvity_handel.answers;
                Section section = answers.getSectionList().get(index);
                ArrayList<SingleQuestion> singleQuestions = section.getAnswers_list();
                singleQuestion.setCuurent(false);
                singleQuestion.setEndTime(System.currentTimeMillis());
                singleQuestions.set(current_question - 1, singleQuestion);
                section.setAnswers_list(singleQuestions);
                ArrayList<Section> sectionArrayList = answers.getSectionList();
                sectionArrayList.set(index, section);
                answers.setSectionList(sectionArrayList);
                actvity_handel.answers = answers;
                if (current_question < num_of_question) {
                    setQuestionOnView(current_question + 1);
                } else if (current_question == num_of_question) {
                    if (!actvity_handel.isSecTime)
                        actvity_handel.changeTab();  // changing the tabs
                }
            }
            actvity_handel.setUpGrid();
            // Called only from this button, after the grid refresh.
            actvity_handel.intiatePause(false);
        });
        questions_string = rootView.findViewById(R.id.tv_question_test);
        iFrame = rootView.findViewById(R.id.iframe_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView = rootView.findViewById(R.id.options_recyclerview);
        recyclerView.setLayoutManager(linearLayoutManager);

        setQuestionOnView(current_question);

        return rootView;
    }

    /**
     * Takes a 1-based position, clears that record's current flag and stamps its end time in the
     * activity's answers; any failure, such as a bad position, is printed and ignored.
     */
    private void setQuestionNonCurrent(int i) {
        try {
            Answers answers = actvity_handel.answers;
            Section section = answers.getSectionList().get(index);
            ArrayList<SingleQuestion> singleQuestions = section.getAnswers_list();
            SingleQuestion singleQuestion = singleQuestions.get(i - 1);
            singleQuestion.setCuurent(false);
            singleQuestion.setEndTime(System.currentTimeMillis());
            singleQuestions.set(i - 1, singleQuestion);
            section.setAnswers_list(singleQuestions);
            ArrayList<Section> sectionArrayList = answers.getSectionList();
            sectionArrayList.set(index, section);
            answers.setSectionList(sectionArrayList);
            actvity_handel.answers = answers;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one option row per option text, marking as selected those whose index appears in the
     * answer list, which stores option indexes as strings. Types 1 and 3 look only at the first
     * entry: with answer ["2"], option 2 is selected. Type 2 checks every entry. Any other type
     * gets an empty list, and a non-numeric entry makes parseInt throw.
     */
    private ArrayList<OptionsItems> generateItems(List<String> options, SingleQuestion sques) {
        ArrayList<OptionsItems> optionsItems = new ArrayList<>();
        if (sques.getQtmpl() == 1 || sques.getQtmpl() == 3) {
            for (int i = 0; i < options.size(); i++) {
                if (!sques.getAnswer_list().isEmpty() && Integer.parseInt(sques.getAnswer_list().get(0)) == i) {
                    optionsItems.add(new OptionsItems(options.get(i), i, true, false));
                } else
                    optionsItems.add(new OptionsItems(options.get(i), i, false, false));
            }
        } else if (sques.getQtmpl() == 2) {
            for (int i = 0; i < options.size(); i++) {
                if (!sques.getAnswer_list().isEmpty() && sques.getAnswer_list().contains(String.valueOf(i))) {
                    for (int j = 0; j < sques.getAnswer_list().size(); j++) {
                        if (Integer.parseInt(sques.getAnswer_list().get(j)) == i) {
                            optionsItems.add(new OptionsItems(options.get(i), i, true, false));
                        }
                    }
                } else
                    optionsItems.add(new OptionsItems(options.get(i), i, false, false));
            }
        }
        return optionsItems;
    }

    /**
     * Called by the options adapter when an option is tapped; other template types are ignored.
     */
    @Override
    public void onItemSelected(SelectableOptionsItems items) {


        // Single-choice types keep exactly one entry at position 0, so a new tap replaces the old
        // choice.
        if (singleQuestion.getQtmpl() == 1 || singleQuestion.getQtmpl() == 3) {
            ArrayList<String> options = singleQuestion.getAnswer_list();
            if (options.isEmpty()) {
                options.add(String.valueOf(items.getIndex()));
            } else {
                options.set(0, String.valueOf(items.getIndex()));
            }
            singleQuestion.setAnswer_list(options);
            singleQuestion.setStatus(2);
        } else if (singleQuestion.getQtmpl() == 2) {
            // Multi-choice adds or removes the tapped index by its string value; with ["1"],
            // tapping option 3 gives ["1","3"], and then deselecting 1 gives ["3"]. Status is 2
            // even if the list becomes empty, until a button recomputes it.
            ArrayList<String> options = singleQuestion.getAnswer_list();
            if (items.isSelected()) {
                options.add(String.valueOf(items.getIndex()));
            } else {
                options.remove(String.valueOf(items.getIndex()));
            }
            singleQuestion.setAnswer_list(options);
            singleQuestion.setStatus(2);
        }
    }

    /**
     * Renders a 1-based position. The previous question is closed before current_question changes,
     * and the position is saved into the section data so the fragment can resume there.
     */
    public void setQuestionOnView(int position) {
        String BaseUrl = context.getString(R.string.BASE_URL);
        Answers answers = actvity_handel.answers;
        int previous_question = current_question;
        if (previous_question != position) {
            setQuestionNonCurrent(previous_question);
        }
        current_question = position;
        allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(index).setCurrent_question(current_question);
        // Without the activity's answers there is no record to show, so the user sees a failure
        // message and the activity is closed.
        if (answers != null && answers.getSectionList() != null && answers.getSectionList().get(index) != null) {
            singleQuestion = answers.getSectionList().get(index).getAnswers_list().get(position - 1);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            ((Activity) context).finish();
            return;
        }
        // Clears the typed field so the previous question's text does not carry over; types 4 and
        // 5 refill it below.
        et_answers.setText("");
        // Only a real move marks the record current, so re-rendering the same position for a
        // language change or clear leaves the flag as it is.
        if (previous_question != position) {
            singleQuestion.setCuurent(true);
        }
        // A question with an empty answer list gets status 4 each time it is shown, whatever
        // status it had before.
        if (singleQuestion.getAnswer_list().size() == 0) {
            singleQuestion.setStatus(4);
        }
        // Hides every question view; exactly one of them is shown again below, matching the
        // content.
        questions_string.setHtml("");
        question_view.setVisibility(View.GONE);
        iFrame.setVisibility(View.GONE);
        formula_webview.setVisibility(View.GONE);

        Question questions = sectionQuestions.getQuestions().get(position - 1);
        // The start time is reset on every render, including re-renders after a language change.
        singleQuestion.setStartTime(System.currentTimeMillis());
        // Picks the question text for the stored language id, falling back to id 1 when none is
        // stored.
        Que question = questions.getQuestionDetail().getQuestion_detail().get(String.valueOf(Prefs.getInt("exam_lang_default", 1)));
        singleQuestion.setQid(questions.getQid());
        singleQuestion.setQtmpl(questions.getQtmpl());
        singleQuestion.setLang_code(String.valueOf(Prefs.getInt("exam_lang_default", 0)));
        // Shows the question's attached page only when both the file name and the folder id exist.
        // The URL is built from the base URL, adding a slash only when the base does not already
        // end with one.
        if (question.getFname() != null && questions.getFid() != null) {
            String iframe_url;
            if (BaseUrl.endsWith("/"))
                iframe_url = BaseUrl + "static/media/qdump/" + questions.getFid() + "/" + question.getFname();
            else
                iframe_url = BaseUrl + "/static/media/qdump/" + questions.getFid() + "/" + question.getFname();
            iFrame.loadUrl(iframe_url);
            iFrame.setVisibility(View.VISIBLE);
        } else {

            iFrame.setVisibility(View.GONE);
        }
        // Header shows position over total, for example "Q. 3/20".
        question_num.setText("Q. " + position + "/" + num_of_question);
        postive_marks.setText("+" + questions.getMax_marks());
        negative_marks.setText("-" + questions.getNeg_marks());
        // Content with images or tables goes to the WebView, loaded with the base URL so relative
        // paths resolve. Math markup goes to the formula view, and the rest to the HTML text view.
        // The order decides mixed content: a question with both an image and math uses the
        // WebView.
        if (question.getQ_string().contains("<img") || question.getQ_string().contains("<table")) {
            question_view.loadDataWithBaseURL(BaseUrl, question.getQ_string(), "text/html", "utf-8", null);
            question_view.setVisibility(View.VISIBLE);
        } else if (question.getQ_string().contains("<math")) {
            formula_webview.setText(question.getQ_string());
            formula_webview.setVisibility(View.VISIBLE);
        } else {
            questions_string.setHtml(question.getQ_string(), new HtmlHttpImageGetter(questions_string, BaseUrl, true));
            questions_string.setVisibility(View.VISIBLE);
        }

        // Restores a saved typed answer into the field for types 4 and 5.
        if (singleQuestion.getQtmpl() == 4 || singleQuestion.getQtmpl() == 5) {
            if (singleQuestion.getAnswer_list().size() > 0) {
                et_answers.setText(singleQuestion.getAnswer_list().get(0));
            }

        }
        // A new adapter is built on each render; its multi-select flag is false for types 1 and 3
        // and true for type 2. The scroll view goes back to the top.
        ArrayList<OptionsItems> optionsItems = generateItems(question.getQ_options(), singleQuestion);
        if (singleQuestion.getQtmpl() == 1 || singleQuestion.getQtmpl() == 3) {
            SelectableAdapter adapter = new SelectableAdapter(TestEngineFragment.this, optionsItems, false, context);
            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(false);
            nestedScrollView.scrollTo(0, 0);
            recyclerView.setVisibility(View.VISIBLE);
            et_answers.setVisibility(View.GONE);
        } else if (singleQuestion.getQtmpl() == 2) {
            SelectableAdapter adapter = new SelectableAdapter(TestEngineFragment.this, optionsItems, true, context);
            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(false);
            nestedScrollView.scrollTo(0, 0);
            recyclerView.setVisibility(View.VISIBLE);
            et_answers.setVisibility(View.GONE);
        } else if (singleQuestion.getQtmpl() == 4) {
            // Type 4 gets a number keyboard that allows decimals and a sign; type 5 gets plain
            // text.
            et_answers.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            recyclerView.setVisibility(View.GONE);
            et_answers.setVisibility(View.VISIBLE);
        } else if (singleQuestion.getQtmpl() == 5) {
            et_answers.setInputType(InputType.TYPE_CLASS_TEXT);
            recyclerView.setVisibility(View.GONE);
            et_answers.setVisibility(View.VISIBLE);
        }
        // Puts the same answers reference back on the activity and refreshes the grid for the
        // newly current question.
        actvity_handel.answers = answers;
        actvity_handel.setUpGrid();
    }

    /**
     * When a language is chosen, its id is stored as the default and the current question is
     * re-rendered in it without changing its current flag.
     */
    private AdapterView.OnItemSelectedListener getExamLanguageSpinnerListner() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                Prefs.putInt("exam_lang_default", TreeMapLang.get(languages_array_list.get(position)));
                setQuestionOnView(current_question);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
    }
}
