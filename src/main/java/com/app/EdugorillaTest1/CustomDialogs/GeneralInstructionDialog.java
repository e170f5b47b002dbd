/*
 * Shows a non-cancelable instruction dialog with two scrollable pages before a test starts. The
 * next and exit buttons move between the pages, and the current page is held in a static mode
 * field. show reads the test time and the sectional-timing flag first, fills the instruction
 * texts, and builds an optional-section checklist when the test has optional sections. It then
 * builds the exam-language spinner and calls setViews for the marks tables and start button.
 * Starting passes the test data, cut down to the chosen optional sections when needed, through
 * ResultIPC to MainTestEngine. Every section-name lookup is keyed by the language id stored under
 * "exam_lang_default".
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.MarksDistributionTableAdapter;
import com.app.EdugorillaTest1.Adapter.OptionalSectionalAdapter;
import com.app.EdugorillaTest1.CustomViews.CustomListView;
import com.app.EdugorillaTest1.Helpers.LocaleHelper;
import com.app.EdugorillaTest1.Helpers.ResultIPC;
import com.app.EdugorillaTest1.Modals.Answers.Section;
import com.app.EdugorillaTest1.Modals.DistributionTableModal;
import com.app.EdugorillaTest1.Modals.InstructionModal.InstructionModal;
import com.app.EdugorillaTest1.Modals.OptionalSectionalModal;
import com.app.EdugorillaTest1.Modals.TestModals.AllTestData;
import com.app.EdugorillaTest1.Modals.TestModals.ArrayItemThree;
import com.app.EdugorillaTest1.Modals.TestModals.ArrayItemTwo;
import com.app.EdugorillaTest1.Modals.TestModals.ArrayItemTwoItems;
import com.app.EdugorillaTest1.Modals.TestModals.LanguageModalFull;
import com.app.EdugorillaTest1.Modals.TestModals.Sections;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.InstructionActivity;
import com.app.EdugorillaTest1.Views.MainTestEngine;
import com.google.gson.GsonBuilder;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import timber.log.Timber;

public class GeneralInstructionDialog {


    /**
     * Page markers: MODE_GEN is the first page, and MODE_OTH is the second page, which shows the
     * start action.
     */
    private static final int MODE_GEN = 1;
    private static final int MODE_OTH = 2;

    /**
     * Static, so all instances of the dialog share it; show resets it to MODE_GEN so each new
     * dialog opens on the first page.
     */
    private static int current_mode = MODE_GEN;
    /**
     * When true the dialog is shown for reading: btn_next is hidden, the extra view is shown, and
     * the exit and optional-start paths leave the host activity running.
     */
    private boolean isReadOnly;
    private Context context;
    private AllTestData allTestData;
    /**
     * Maps a language's full name, as shown in the spinner, to its numeric language id; it is
     * rebuilt on every show call.
     */
    private TreeMap<String, Integer> TreeMapLang;

    private CardView container_bottom;
    private LinearLayout ll_extra_view;
    private Button btn_next;
    private Button btn_exit;

    private ScrollView sv_1;
    private ScrollView sv_2;
    /**
     * Spinner entries in spinner order, so a spinner position indexes this list and its name then
     * looks up the id in TreeMapLang.
     */
    private ArrayList<String> languages_array_list;
    private InstructionModal instructionModal;

    /**
     * Test duration in whole minutes as text, used in the first instruction line.
     */
    private String min;
    private boolean isSecTiming;

    /**
     * The context is cast to Activity and to InstructionActivity when the test starts or the
     * dialog exits, so it must be an InstructionActivity.
     */
    public GeneralInstructionDialog(Context context, AllTestData allTestData, boolean isReadOnly, InstructionModal instructionModal) {
        this.isReadOnly = false;
        this.context = context;
        this.allTestData = allTestData;
        this.isReadOnly = isReadOnly;
        // The UI language code comes from the "lang_default" preference, which falls back to 1
        // here when unset.
        this.currentLang = LocaleHelper.getLangCode(Prefs.getInt("lang_default", 1));
        this.instructionModal = instructionModal;
    }

    private String currentLang;

    /**
     * Builds and shows the dialog. Fields are assigned in the order later steps read them: min and
     * isSecTiming before setTextInViews, and both RecyclerViews before setViews.
     */
    public void show() {
        final Dialog dialog = new Dialog(context);
        current_mode = MODE_GEN;
        TreeMapLang = new TreeMap<>();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCanceledOnTouchOutside(false);
        // The title feature must be requested before setContentView, or the window would already
        // be built with a title bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.general_instruction_dialog_design);
        final Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams WMlp = window.getAttributes();
            WMlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            WMlp.gravity = Gravity.CENTER;
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(WMlp);
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        sv_1 = dialog.findViewById(R.id.sv_1);
        sv_2 = dialog.findViewById(R.id.sv_2);
        btn_next = dialog.findViewById(R.id.btn_next);
        container_bottom = dialog.findViewById(R.id.container_bottom);
        ll_extra_view = dialog.findViewById(R.id.ll_extra_view);
        btn_exit = dialog.findViewById(R.id.btn_exit);
        ImageView toolbar_logo = dialog.findViewById(R.id.toolbar_logo);


        // The toolbar logo is kept only when the package name contains the given substring; for
        // any other package it is removed from the layout.
        if (!context.getPackageName().contains("edugorilla")) {
            toolbar_logo.setVisibility(View.GONE);
        }


        // The dialog always starts on the first page, matching current_mode set above.
        sv_1.setVisibility(View.VISIBLE);
        sv_2.setVisibility(View.GONE);
        isSecTiming = allTestData.getArrayItemOne().isSec_timing();
        // test_time is parsed as whole seconds and cut to minutes by integer division, e.g. "5400"
        // gives "90" and "150" gives "2". A non-numeric value makes parseInt throw
        // NumberFormatException.
        min = String.valueOf(Integer.parseInt(allTestData.getArrayItemOne().getTest_time()) / 60);
        ButterKnife.bind(this, dialog);
        setTextInViews(dialog);



        recyclerView = dialog.findViewById(R.id.recyclerview_marks_dis_table);
        recyclerView2 = dialog.findViewById(R.id.recyclerview_marks_dis_table2);

        LinearLayout ll_optional = dialog.findViewById(R.id.ll_optional);

        TextView sections_max = dialog.findViewById(R.id.sections_max);
        TextView sections_min = dialog.findViewById(R.id.sections_min);
        min = String.valueOf(Integer.parseInt(allTestData.getArrayItemOne().getTest_time()) / 60);
        // Only tests flagged with optional sections get the checklist and the minimum and maximum
        // labels; otherwise the block is hidden and selected_section_name stays null, which the
        // start paths never read in that case.
        if (allTestData.getArrayItemOne().isOptional_sec()) {

            String min_sec = context.getString(R.string.min_sec) + " " + allTestData.getArrayItemOne().getMn_non_comp();

            String max_sec = context.getString(R.string.max_sec) + " " + allTestData.getArrayItemOne().getMx_non_comp();
            sections_min.setText(min_sec);
            sections_max.setText(max_sec);
            ArrayList<String> list_of_sec = new ArrayList<>();
            // Collects the display names of the non-compulsory sections only, in section order,
            // using the language id stored under "exam_lang_default" as the map key.
            for (int i = 0; i < allTestData.getArrayItemOne().getSectionDetails().getSectionsList().size(); i++) {
                if (allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(i).isNon_comp())
                    list_of_sec.add(allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(i).getSection_name().getSectionName().get(String.valueOf(Prefs.getInt("exam_lang_default", 0))));
            }

            final CustomListView listView = dialog.findViewById(R.id.list_view_with_checkbox);
            // Each name becomes one unchecked item in the same order, so a list position matches
            // the same index in mOptionalSectionalModalList.
            List<OptionalSectionalModal> mOptionalSectionalModalList = getInitViewItemDtoList(list_of_sec);
            OptionalSectionalAdapter customListViewAdapter = new OptionalSectionalAdapter(context.getApplicationContext(), mOptionalSectionalModalList);
            customListViewAdapter.notifyDataSetChanged();
            listView.setAdapter(customListViewAdapter);
            // The selection is keyed by section display name, so filterData later matches sections
            // by name, not by id.
            selected_section_name = new ArrayList<>();

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    OptionalSectionalModal mItemVO = (OptionalSectionalModal) parent.getAdapter().getItem(position);
                    CheckBox listViewItemCheckbox = view.findViewById(R.id.list_view_item_checkbox);
                    // Tapping toggles the item. Unchecking removes the name; checking adds it only
                    // while fewer than the maximum are selected. With a maximum of 2 and two
                    // already chosen, a third tap shows an error and leaves the item unchecked.
                    if (mItemVO.isChecked()) {
                        if (selected_section_name.contains(mOptionalSectionalModalList.get(position).getItemText())) {
                            selected_section_name.remove(mOptionalSectionalModalList.get(position).getItemText());
                        }
                        listViewItemCheckbox.setChecked(false);
                        mItemVO.setChecked(false);
                    } else {
                        if (selected_section_name.size() < allTestData.getArrayItemOne().getMx_non_comp()) {
                            // The contains check stops the same name from being counted twice when
                            // two optional sections share a display name.
                            if (!selected_section_name.contains(mOptionalSectionalModalList.get(position).getItemText()))
                                selected_section_name.add(mOptionalSectionalModalList.get(position).getItemText());
                            listViewItemCheckbox.setChecked(true);
                            mItemVO.setChecked(true);
                        } else {
                            Dialogs.showErrorDialog(context, context.getString(R.string.max_allowed_section_selected));
                        }
                    }
                }
            });
            ll_optional.setVisibility(View.VISIBLE);
        } else {
            ll_optional.setVisibility(View.GONE);
        }


        Spinner spinner_lang = dialog.findViewById(R.id.spinner_exam_language);
        TreeMap<Integer, LanguageModalFull> languageModalFullTreeMap = allTestData.getLanguageModalFullTreeMap();
        ArrayItemThree arrayItemThree = allTestData.getArrayItemThree();


        languages_array_list = new ArrayList<>();
        // Each entry in arrayItemThree's list is a numeric language id stored as text. It is
        // parsed and resolved to a full name through languageModalFullTreeMap. An id missing from
        // that map gives null and a NullPointerException on getFull_name.
        for (int i = 0; i < arrayItemThree.getArrayItemThreeList().size(); i++) {
            languages_array_list.add(languageModalFullTreeMap.get(Integer.valueOf(arrayItemThree.getArrayItemThreeList().get(i))).getFull_name());
            // If two ids share a full name, the TreeMap keeps the later id, while the spinner
            // still shows both entries.
            TreeMapLang.put(languageModalFullTreeMap.get(Integer.valueOf(arrayItemThree.getArrayItemThreeList().get(i))).getFull_name(), Integer.valueOf(arrayItemThree.getArrayItemThreeList().get(i)));
        }


        spinner_lang.setAdapter(new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, languages_array_list));
        // The listener is set before the preselection below, so the chosen language is written
        // back to "exam_lang_default" when the spinner reports its selection.
        spinner_lang.setOnItemSelectedListener(getExamLanguageSpinnerListner());

        // Preselects the language whose id equals the "lang_default" preference, which falls back
        // to 0 here. When several entries match, the last one wins because the loop does not stop.
        for (int i = 0; i < languages_array_list.size(); i++) {
            if (String.valueOf(TreeMapLang.get(languages_array_list.get(i))).equals(String.valueOf(Prefs.getInt("lang_default", 0)))) {
                spinner_lang.setSelection(i);
            }
        }
        setViews(dialog);
        Dialogs.showDialogWithExceptionHandling(dialog);
        // First press switches to the second page, second press starts the test
        btn_next.setOnClickListener(view -> {
            if (current_mode == MODE_GEN) {
                sv_2.setVisibility(View.VISIBLE);
                // INVISIBLE hides the first page but keeps its layout space, unlike the GONE used
                // for the second page at startup.
                sv_1.setVisibility(View.INVISIBLE);
                btn_exit.setText(context.getString(R.string.go_back));
                btn_next.setText(context.getString(R.string.start_test));
                current_mode = MODE_OTH;
            } else {
                if (!allTestData.getArrayItemOne().isOptional_sec()) {
                    Intent intent = new Intent(context, MainTestEngine.class);
                    intent.putExtra("bigdata:synccode", ResultIPC.INSTANCE.setLargeData(allTestData, instructionModal));
                    intent.putExtra("profile_card", ((InstructionActivity) context).profileCardModal);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                } else {
                    // Starting is refused until the minimum number of optional sections is picked.
                    // For example, a minimum of 3 with 1 picked shows "Select 2 more optional
                    // sections to continue".
                    if (selected_section_name.size() < allTestData.getArrayItemOne().getMn_non_comp()) {
                        String select_mark = "Select " + Math.abs(selected_section_name.size() - allTestData.getArrayItemOne().getMn_non_comp()) + " more optional sections to continue";
                        Dialogs.showErrorDialog(context, select_mark);
                    } else {
                        Intent intent = new Intent(context, MainTestEngine.class);
                        // filterData changes allTestData itself, so the section list kept by this
                        // instance is also cut down after the call.
                        AllTestData allTestData_Filtered = filterData(selected_section_name, allTestData);
                        intent.putExtra("bigdata:synccode", ResultIPC.INSTANCE.setLargeData(allTestData_Filtered, instructionModal));
                        intent.putExtra("profile_card", ((InstructionActivity) context).profileCardModal);
                        context.startActivity(intent);
                        // In read-only mode the host activity stays open after the test engine is
                        // launched from this path.
                        if (!isReadOnly)
                            ((Activity) context).finish();
                    }
                }

            }


        });

        // On the second page the exit button acts as back and restores the first page and its
        // labels. On the first page it closes the dialog, and also the host activity unless
        // read-only.
        btn_exit.setOnClickListener(view -> {
            if (current_mode == MODE_OTH) {
                sv_1.setVisibility(View.VISIBLE);
                sv_2.setVisibility(View.INVISIBLE);
                btn_exit.setText(context.getString(R.string.exit_text));
                btn_next.setText(context.getString(R.string.text_next));
                current_mode = MODE_GEN;
            } else {
                dialog.dismiss();
                if (!isReadOnly)
                    ((Activity) context).finish();
            }
        });


    }

    private ArrayList<String> selected_section_name;
    /**
     * Fills the notes and the two marks tables and wires the separate start button; it relies on
     * recyclerView and recyclerView2 already being found by show.
     */
    private void setViews(Dialog dialog) {
        TextView checkbox_agreement = dialog.findViewById(R.id.checkbox_agreement);
        // Note2 becomes the agreement text and note1 the instruction note; both come from the
        // current language's data in instructionModal.
        checkbox_agreement.setText(instructionModal.getNote().getNote2().getLanguageData());

        TextView instruction_note = dialog.findViewById(R.id.instruction_note);
        instruction_note.setText(instructionModal.getNote().getNote1().getLanguageData());


        Button button_start_test = dialog.findViewById(R.id.btn_start_test);
        button_start_test.setText(context.getString(R.string.i_am_ready_to_begin));

        // The table rows are built once and shared: one adapter instance backs both RecyclerViews,
        // so any change to it appears in both tables.
        ArrayList<DistributionTableModal> distributionTableModals = getData(allTestData.getArrayItemTwo(),
                allTestData.getArrayItemOne().getSectionDetails().getSectionsList());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(context);
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        ((LinearLayoutManager) mLayoutManager2).setOrientation(LinearLayoutManager.VERTICAL);

        // Each table gets its own divider decoration built from its own context and its manager's
        // vertical orientation.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                recyclerView.getContext(),
                ((LinearLayoutManager) mLayoutManager).getOrientation());

        DividerItemDecoration dividerItemDecoration2 = new DividerItemDecoration(
                recyclerView2.getContext(),
                ((LinearLayoutManager) mLayoutManager2).getOrientation());

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView2.setLayoutManager(mLayoutManager2);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView2.addItemDecoration(dividerItemDecoration2);
        final MarksDistributionTableAdapter marksDistributionTableAdapter = new MarksDistributionTableAdapter(distributionTableModals, context, instructionModal);
        recyclerView.setAdapter(marksDistributionTableAdapter);
        recyclerView2.setAdapter(marksDistributionTableAdapter);
        marksDistributionTableAdapter.notifyDataSetChanged();
        // Same start rules as the second-page path in show, but this path finishes the host
        // activity whenever the test starts, whatever isReadOnly is.
        dialog.findViewById(R.id.btn_start_test).setOnClickListener(view -> {
            if (!allTestData.getArrayItemOne().isOptional_sec()) {
                Intent intent = new Intent(context, MainTestEngine.class);
                intent.putExtra("bigdata:synccode", ResultIPC.INSTANCE.setLargeData(allTestData, instructionModal));
                intent.putExtra("profile_card", ((InstructionActivity) context).profileCardModal);
                context.startActivity(intent);
                ((Activity) context).finish();
            } else {
                if (selected_section_name.size() < allTestData.getArrayItemOne().getMn_non_comp()) {
                    String select_mark = "Select " + Math.abs(selected_section_name.size() - allTestData.getArrayItemOne().getMn_non_comp()) + " more optional sections to continue";
                    Dialogs.showErrorDialog(context, select_mark);
                } else {
                    Intent intent = new Intent(context, MainTestEngine.class);
                    AllTestData allTestData_Filtered = filterData(selected_section_name, allTestData);
                    intent.putExtra("bigdata:synccode", ResultIPC.INSTANCE.setLargeData(allTestData_Filtered, instructionModal));
                    intent.putExtra("profile_card", ((InstructionActivity) context).profileCardModal);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            }

        });

        // Read-only mode shows the extra view and hides btn_next, so the user cannot reach the
        // second page through it.
        if (isReadOnly) {
            ll_extra_view.setVisibility(View.VISIBLE);
            btn_next.setVisibility(View.GONE);
        } else {
            ll_extra_view.setVisibility(View.GONE);
            btn_next.setVisibility(View.VISIBLE);
        }
    }

    private RecyclerView recyclerView;
    private RecyclerView recyclerView2;

    /**
     * Builds one table row per mark-distribution entry whose key matches a section id. Unmatched
     * entries are skipped without using a serial number, so with entries A, B, C and sections only
     * for A and C, the rows are numbered 1 and 2, following the map's iteration order.
     */
    private ArrayList<DistributionTableModal> getData(ArrayItemTwo arrayItemTwo, List<Sections> sectionsList) {
        ArrayList<DistributionTableModal> distributionTableModals = new ArrayList<>();
        DistributionTableModal distributionTableModal;
        int i = 0;
        Map<String, ArrayItemTwoItems> m = arrayItemTwo.getArrayItemTwoMap();
        distributionTableModal = new DistributionTableModal();

        for (Map.Entry<String, ArrayItemTwoItems> entry : m.entrySet()) {

            distributionTableModal = new DistributionTableModal();
            ArrayItemTwoItems arrayItemTwoItems = entry.getValue();
            distributionTableModal.setMax_marks(arrayItemTwoItems.getMax_marks());
            distributionTableModal.setNum_of_ques(arrayItemTwoItems.getQ_count());


            boolean matched = false;
            for (int j = 0; j < sectionsList.size(); j++) {
                // If more than one section has the same id, the last one in the list sets the
                // name, time and compulsory flag.
                if (sectionsList.get(j).getSection_id().equals(entry.getKey())) {
                    distributionTableModal.setSection_name(sectionsList.get(j).getSection_name().getSectionName().get(String.valueOf(Prefs.getInt("exam_lang_default", 0))));
                    distributionTableModal.setSec_time(sectionsList.get(j).getSec_time());
                    distributionTableModal.setNon_comp(sectionsList.get(j).isNon_comp());
                    matched = true;
                }
            }
            if (!matched) continue;

            // The row is told whether the test has optional sections, so the adapter can choose
            // how to show it.
            distributionTableModal.setShowType(allTestData.getArrayItemOne().isOptional_sec());
            i++;

            distributionTableModal.setSerial_num(String.valueOf(i));

            // Each distribution row is read as start, end and marks at indexes 0, 1 and 2. The
            // full lists are stored on the row, while the single-value fields end up holding the
            // last row, because each pass overwrites them.
            ArrayList<ArrayList<String>> dis_marks = arrayItemTwoItems.getDistPos().getDist_pos();

            distributionTableModal.setDisPosList(dis_marks);
            for (int j = 0; j < dis_marks.size(); j++) {
                ArrayList<String> temp_ls = dis_marks.get(j);
                distributionTableModal.setPos_marks(temp_ls.get(2));
                distributionTableModal.setPos_marks_end(temp_ls.get(1));
                distributionTableModal.setPos_marks_start(temp_ls.get(0));
            }

            ArrayList<ArrayList<String>> dis_marks_neg = arrayItemTwoItems.getDistNeg().getDist_neg();
            distributionTableModal.setDisNegList(dis_marks_neg);
            for (int j = 0; j < dis_marks_neg.size(); j++) {
                ArrayList<String> temp_ls = dis_marks_neg.get(j);
                distributionTableModal.setNeg_marks(temp_ls.get(2));
                distributionTableModal.setNeg_marks_end(temp_ls.get(1));
                distributionTableModal.setNeg_marks_start(temp_ls.get(0));
            }

            // Every row produced here has type 1.
            distributionTableModal.setType(1);
            distributionTableModals.add(distributionTableModal);

        }

        new GsonBuilder().setPrettyPrinting().serializeNulls().create();
        return distributionTableModals;
    }

    /**
     * Stores the picked language's id under "exam_lang_default". That key is later read by getData
     * and filterData to choose section names, and by show when it builds the optional list.
     */
    private AdapterView.OnItemSelectedListener getExamLanguageSpinnerListner() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Prefs.putInt("exam_lang_default", TreeMapLang.get(languages_array_list.get(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
    }


    /**
     * Wraps each section name in an unchecked item, keeping the input order; an empty list gives
     * an empty checklist.
     */
    private List<OptionalSectionalModal> getInitViewItemDtoList(ArrayList<String> list_of_sections) {
        List<OptionalSectionalModal> mItemVOList = new ArrayList<>();
        int len = list_of_sections.size();
        for (int i = 0; i < len; i++) {
            String text = list_of_sections.get(i);
            OptionalSectionalModal mItemVO = new OptionalSectionalModal();
            mItemVO.setChecked(false);
            mItemVO.setItemText(text);
            mItemVOList.add(mItemVO);
        }

        return mItemVOList;
    }


    // Keeps all compulsory sections and only the selected optional ones
    private AllTestData filterData(ArrayList<String> selected_section, AllTestData allTestData) {
        ArrayList<Sections> sections = new ArrayList<>();
        for (int i = 0; i < allTestData.getArrayItemOne().getSectionDetails().getSectionsList().size(); i++) {
            String temp_name = allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(i).getSection_name().getSectionName().get(String.valueOf(Prefs.getInt("exam_lang_default", 0)));
            if (allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(i).isNon_comp()) {
                if (!Collections.disjoint(selected_section, allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(i).getSection_name().getSectionName().values()))
                    sections.add(allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(i));
            } else {
                sections.add(allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(i));
            }
        }
        // The filtered list replaces the section list on the passed object, which is also the
        // object returned.
        allTestData.getArrayItemOne().getSectionDetails().setSectionsList(sections);
        // the answers of the same sections, so that the n-th section's answers stay at n
        ArrayList<Section> answerSections = new ArrayList<>();
        // Answer sections are kept in their own order. If two kept sections shared an id, the
        // matching answer section would be added twice.
        for (Section answerSection : allTestData.getAnswers().getSectionList())
            for (Sections kept : sections) if (kept.getSection_id().equals(answerSection.getSection_id())) answerSections.add(answerSection);
        allTestData.getAnswers().setSectionList(answerSections);
        return allTestData;
    }


    /**
     * Reads min and isSecTiming, so show must set both before calling it. list1 needs at least 3
     * entries and list2 at least 5, or get throws IndexOutOfBoundsException.
     */
    private void setTextInViews(Dialog dialog) {
        Timber.d("***Lang %s", LocaleHelper.getLangCode(Prefs.getInt("lang_default", 1)));
        // First line reads, e.g., "1)" plus the first list1 entry, then ": 90 " and the minute
        // word when min is "90".
        String inst_text = "1)" + instructionModal.getPage1().getList1().getLanguageData().get(0) + ": " + min + " " + context.getString(R.string.text_minute);
        TextView tv_inst1 = dialog.findViewById(R.id.tv_inst1);
        tv_inst1.setText(inst_text);

        TextView tv_inst2 = dialog.findViewById(R.id.tv_inst2);
        tv_inst2.setText("2)" + instructionModal.getPage1().getList1().getLanguageData().get(1));

        TextView tv_inst3 = dialog.findViewById(R.id.tv_inst3);
        tv_inst3.setText("3)" + instructionModal.getPage1().getList1().getLanguageData().get(2));

        TextView tv_leg_1 = dialog.findViewById(R.id.tv_leg_1);
        tv_leg_1.setText(instructionModal.getPage1().getList2().getLanguageData().get(0));

        TextView tv_leg_2 = dialog.findViewById(R.id.tv_leg_2);
        tv_leg_2.setText(instructionModal.getPage1().getList2().getLanguageData().get(1));

        TextView tv_leg_3 = dialog.findViewById(R.id.tv_leg_3);
        tv_leg_3.setText(instructionModal.getPage1().getList2().getLanguageData().get(2));

        TextView tv_leg_4 = dialog.findViewById(R.id.tv_leg_4);
        // Legend entries 4 and 5 take list2 indexes 4 and 3, in that order, not 3 and 4.
        tv_leg_4.setText(instructionModal.getPage1().getList2().getLanguageData().get(4));

        TextView tv_leg_5 = dialog.findViewById(R.id.tv_leg_5);
        tv_leg_5.setText(instructionModal.getPage1().getList2().getLanguageData().get(3));

        Button button_next = dialog.findViewById(R.id.button_next);
        button_next.setText(context.getString(R.string.text_next));


        // The extra fourth instruction appears, in red, only for tests with per-section timing;
        // otherwise it is removed from the layout.
        if (isSecTiming) {
            TextView tv_inst4 = dialog.findViewById(R.id.tv_inst4);
            tv_inst4.setText(context.getString(R.string.inst4));
            tv_inst4.setTextColor(context.getResources().getColor(R.color.html_red));
            tv_inst4.setVisibility(View.VISIBLE);
        } else {
            TextView tv_inst4 = dialog.findViewById(R.id.tv_inst4);
            tv_inst4.setVisibility(View.GONE);
        }

    }


}
