package com.app.EdugorillaTest1.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Adapter.MarksDistributionTableAdapter;
import com.app.EdugorillaTest1.Helpers.ResultIPC;
import com.app.EdugorillaTest1.Modals.DistributionTableModal;
import com.app.EdugorillaTest1.Modals.InstructionModal.InstructionModal;
import com.app.EdugorillaTest1.Modals.TestModals.AllTestData;
import com.app.EdugorillaTest1.Modals.TestModals.ArrayItemThree;
import com.app.EdugorillaTest1.Modals.TestModals.ArrayItemTwoItems;
import com.app.EdugorillaTest1.Modals.TestModals.LanguageModalFull;
import com.app.EdugorillaTest1.Modals.TestModals.Sections;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.Views.InstructionActivity;
import com.app.EdugorillaTest1.Views.MainTestEngine;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Second instruction page: marks distribution, test language and start of the test
 */
public class FragmentOtherIinstruction extends Fragment {
    /**
     * context is the hosting activity. Below it is cast to Activity and InstructionActivity, so
     * any other host throws ClassCastException.
     */
    private Context context;
    private Bundle bundle;
    private AllTestData allTestData;
    private InstructionModal instructionModal;
    private RecyclerView recyclerView;
    private TextView instruction_note;
    private TextView checkbox_agreement;
    /**
     * Spinner positions index languages_array_list. TreeMapLang turns a full name back into its
     * language id.
     */
    private ArrayList<String> languages_array_list;
    private TreeMap<String, Integer> TreeMapLang;

    /**
     * The bundle must hold an AllTestData under "all_data". onCreateView reads it without a check,
     * and the "previous" button hands the same bundle to the general instructions page.
     */
    public static FragmentOtherIinstruction getInstance(Bundle bundle) {
        FragmentOtherIinstruction instance = new FragmentOtherIinstruction();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_instruction, container, false);
        context = getContext();
        bundle = getArguments();
        allTestData = (AllTestData) bundle.getSerializable("all_data");

        ImageView close = view.findViewById(R.id.iv_close);
        TextView title_page = view.findViewById(R.id.title_page);
        title_page.setText(context.getString(R.string.text_instruction));
        // Closing asks first. Only "yes" finishes the hosting activity.
        close.setOnClickListener(v -> {
            final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle(getString(R.string.text_confirm));
            alertDialog.setMessage(getString(R.string.do_you_really_want_to_exit));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.text_yes), (dialog, which) -> {
                dialog.dismiss();
                ((Activity) context).finish();
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.text_no), (dialog, which) -> dialog.dismiss());
            alertDialog.show();
        });

        recyclerView = view.findViewById(R.id.recyclerview_marks_dis_table);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        instruction_note = view.findViewById(R.id.instruction_note);
        checkbox_agreement = view.findViewById(R.id.checkbox_agreement);

        // The spinner is filled from allTestData right away. Instructions arrive later from the
        // network, so the note, the agreement text and the marks table stay empty until onResponse
        // runs.
        setLanguageSpinner(view.findViewById(R.id.spinner_exam_language));
        getInstructionData();

        Button button_previous = view.findViewById(R.id.button_previous);
        button_previous.setOnClickListener(v -> {
            FragmentGeneralInstructions fragmentGeneralInstructions = FragmentGeneralInstructions.getInstance(bundle);
            ((InstructionActivity) getActivity()).replaceFragment(fragmentGeneralInstructions);
        });

        Button button_start_test = view.findViewById(R.id.btn_start_test);
        button_start_test.setText(context.getString(R.string.i_am_ready_to_begin));
        // The intent carries only what setLargeData returns for allTestData and instructionModal,
        // not the objects themselves. instructionModal holds null until onResponse has parsed the
        // instructions.
        button_start_test.setOnClickListener(v -> {
            Intent intent = new Intent(context, MainTestEngine.class);
            intent.putExtra("bigdata:synccode", ResultIPC.INSTANCE.setLargeData(allTestData, instructionModal));
            intent.putExtra("profile_card", ((InstructionActivity) context).profileCardModal);
            // Finishing after startActivity takes this screen off the back stack, so going back
            // from the test does not return here.
            context.startActivity(intent);
            ((Activity) context).finish();
        });
        return view;
    }

    /**
     * Language ids arrive as strings and are parsed with Integer.valueOf, so a non-numeric id
     * throws. Each id needs an entry in the full-language map, or getFull_name is called on null.
     * Two ids with the same full name share one TreeMapLang key, and the later id wins.
     */
    private void setLanguageSpinner(Spinner spinner_lang) {
        TreeMapLang = new TreeMap<>();
        TreeMap<Integer, LanguageModalFull> languageModalFullTreeMap = allTestData.getLanguageModalFullTreeMap();
        ArrayItemThree arrayItemThree = allTestData.getArrayItemThree();

        languages_array_list = new ArrayList<>();
        for (int i = 0; i < arrayItemThree.getArrayItemThreeList().size(); i++) {
            String full_name = languageModalFullTreeMap.get(Integer.valueOf(arrayItemThree.getArrayItemThreeList().get(i))).getFull_name();
            languages_array_list.add(full_name);
            TreeMapLang.put(full_name, Integer.valueOf(arrayItemThree.getArrayItemThreeList().get(i)));
        }

        spinner_lang.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, languages_array_list));
        spinner_lang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen id goes to "exam_lang_default", which getData reads for section
                // names. The table built in onResponse uses whatever value is stored when the
                // response arrives.
                Prefs.putInt("exam_lang_default", TreeMapLang.get(languages_array_list.get(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Preselects the entry whose id equals the "lang_default" preference, which is 0 when
        // unset. Both sides are compared as decimal strings. With no match, the spinner stays on
        // its first entry.
        for (int i = 0; i < languages_array_list.size(); i++) {
            if (String.valueOf(TreeMapLang.get(languages_array_list.get(i))).equals(String.valueOf(Prefs.getInt("lang_default", 0)))) {
                spinner_lang.setSelection(i);
            }
        }
    }

    private void getInstructionData() {
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        apiInterface.instructionJson().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // body() is null for an unsuccessful response. isAdded() skips a response that
                // arrives after the fragment has left its activity, when its views and context
                // must not be touched.
                if (response.body() != null && isAdded()) {
                    instructionModal = new Gson().fromJson(response.body(), InstructionModal.class);
                    instruction_note.setText(instructionModal.getNote().getNote1().getLanguageData());
                    checkbox_agreement.setText(instructionModal.getNote().getNote2().getLanguageData());
                    // The table is built here, not in onCreateView, because
                    // MarksDistributionTableAdapter needs instructionModal.
                    ArrayList<DistributionTableModal> distributionTableModals = getData(allTestData.getArrayItemOne().getSectionDetails().getSectionsList());
                    recyclerView.setAdapter(new MarksDistributionTableAdapter(distributionTableModals, context, instructionModal));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failure is only logged. Nothing retries, and the instruction texts and table
                // stay empty.
                Timber.e("Error instructions: %s", t.getLocalizedMessage());
            }
        });
    }

    // One row per section: questions, marks and the positive/negative marking
    private ArrayList<DistributionTableModal> getData(List<Sections> sectionsList) {
        // Rows follow the iteration order of the ArrayItemTwo map, which is keyed by section id. A
        // key with no matching section is skipped and takes no serial number. For example, keys A,
        // X, B with X unmatched give A = "1" and B = "2".
        ArrayList<DistributionTableModal> distributionTableModals = new ArrayList<>();
        int i = 0;
        for (Map.Entry<String, ArrayItemTwoItems> entry : allTestData.getArrayItemTwo().getArrayItemTwoMap().entrySet()) {
            DistributionTableModal distributionTableModal = new DistributionTableModal();
            ArrayItemTwoItems arrayItemTwoItems = entry.getValue();
            distributionTableModal.setMax_marks(arrayItemTwoItems.getMax_marks());
            distributionTableModal.setNum_of_ques(arrayItemTwoItems.getQ_count());

            boolean matched = false;
            // There is no break, so with duplicate section ids the last match sets the name, time
            // and flag. The name is looked up by the "exam_lang_default" id as a string, which is
            // "0" when unset.
            for (int j = 0; j < sectionsList.size(); j++) {
                if (sectionsList.get(j).getSection_id().equals(entry.getKey())) {
                    distributionTableModal.setSection_name(sectionsList.get(j).getSection_name().getSectionName().get(String.valueOf(Prefs.getInt("exam_lang_default", 0))));
                    distributionTableModal.setSec_time(sectionsList.get(j).getSec_time());
                    distributionTableModal.setNon_comp(sectionsList.get(j).isNon_comp());
                    matched = true;
                }
            }
            if (!matched) continue;

            distributionTableModal.setShowType(allTestData.getArrayItemOne().isOptional_sec());
            i++;
            distributionTableModal.setSerial_num(String.valueOf(i));

            // Each band is [start, end, marks], so every inner list needs at least three entries.
            // The single pos fields keep only the last band and stay unset for an empty list.
            // setDisPosList keeps all the bands.
            ArrayList<ArrayList<String>> dis_marks = arrayItemTwoItems.getDistPos().getDist_pos();
            distributionTableModal.setDisPosList(dis_marks);
            for (int j = 0; j < dis_marks.size(); j++) {
                distributionTableModal.setPos_marks(dis_marks.get(j).get(2));
                distributionTableModal.setPos_marks_end(dis_marks.get(j).get(1));
                distributionTableModal.setPos_marks_start(dis_marks.get(j).get(0));
            }

            // Negative bands use the same [start, end, marks] layout and the same last-band rule.
            ArrayList<ArrayList<String>> dis_marks_neg = arrayItemTwoItems.getDistNeg().getDist_neg();
            distributionTableModal.setDisNegList(dis_marks_neg);
            for (int j = 0; j < dis_marks_neg.size(); j++) {
                distributionTableModal.setNeg_marks(dis_marks_neg.get(j).get(2));
                distributionTableModal.setNeg_marks_end(dis_marks_neg.get(j).get(1));
                distributionTableModal.setNeg_marks_start(dis_marks_neg.get(j).get(0));
            }

            distributionTableModal.setType(1);
            distributionTableModals.add(distributionTableModal);
        }
        return distributionTableModals;
    }
}
