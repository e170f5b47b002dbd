/*
 * Loads a test by id and shows its general-instruction dialog through three network calls, each
 * started only after the previous one succeeds: the language list, then the test data, then the
 * instruction JSON. The language map built by the first call is attached to the parsed test data.
 * The second call also sets the exam language preference and stores any auth header in Prefs
 * before GeneralInstructionDialog receives the data. Failures and parse errors show a toast and
 * close the activity, while status codes 400, 411 and 413 show a server-supplied message in a
 * CustomAlertDialog.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.CustomDialogs.GeneralInstructionDialog;
import com.app.EdugorillaTest1.Helpers.Shuffle;
import com.app.EdugorillaTest1.Modals.InstructionModal.InstructionModal;
import com.app.EdugorillaTest1.Modals.ProfileCardModal;
import com.app.EdugorillaTest1.Modals.TestModals.AllTestData;
import com.app.EdugorillaTest1.Modals.TestModals.LanguageModalFull;
import com.app.EdugorillaTest1.Parsers.AllTestDataParser;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.TreeMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class InstructionActivity extends AppCompatActivity {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    /**
     * The activity itself, kept for the Retrofit callbacks, where this refers to the anonymous
     * callback class.
     */
    private Context context;

    /**
     * Set in onCreate, and addFragment and replaceFragment depend on it, so they must not be
     * called before that.
     */
    FragmentManager fm;
    /**
     * Parsed test data, set once the test request succeeds and read by setUpInstructionView when
     * it builds the dialog.
     */
    private AllTestData allTestDataa;
    public ProfileCardModal profileCardModal;
    /**
     * Copied from the first item of the parsed test data, and false until that data arrives.
     */
    public boolean isOptionalSectional = false;


    /**
     * Maps each language id to its name and code. getLanguages fills it, and the TreeMap keeps the
     * entries ordered by numeric id.
     */
    private TreeMap<Integer, LanguageModalFull> languageModalFullTreeMap;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's inflation interceptors act on every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);
        ButterKnife.bind(this);
        context = this;
        // A missing id gives 0, and then no request is made and no instruction dialog ever
        // appears.
        int id = getIntent().getIntExtra("id", 0);
        if (id != 0) {
            getLanguages(id);
        }
        languageModalFullTreeMap = new TreeMap<>();
        fm = getSupportFragmentManager();

    }


    //============================================= Ask for confirmation on back press
    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it always goes through the confirmation dialog.
        showExitConfirmDialog();
    }
    //============================================= Dialog Callback functions
    private void showExitConfirmDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(getString(R.string.text_confirm));
        dialog.setMessage(getString(R.string.do_you_really_want_to_exit));

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.text_yes), (dialog1, which) ->
        {
            dialog1.dismiss();
            // Yes dismisses the dialog and then finishes the activity; No only dismisses it, and
            // the activity stays open.
            finish();

        });

        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.text_no), (dialog12, which) -> dialog12.dismiss());

        dialog.show();
    }
    //============================================= Dialog Callback functions End

    //============================================= Get Languages data From API
    private void getLanguages(int id) {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface retrofitInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        retrofitInterface.getLanguages().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    // The body is an object keyed by language id, and each value carries fullname
                    // and lang_code. A body that is not such an object throws and ends in the
                    // catch below.
                    JSONObject jobject = new JSONObject(response.body());
                    for (int i = 0; i < jobject.names().length(); i++) {

                        String languageId = jobject.names().getString(i);

                        JSONObject jsonObject = jobject.getJSONObject(languageId);

                        LanguageModalFull languageModalFull = new LanguageModalFull();
                        languageModalFull.setFull_name(jsonObject.getString("fullname"));
                        languageModalFull.setLang_code(jsonObject.getString("lang_code"));
                        // Example: key "2" becomes a LanguageModalFull with id 2, stored under 2.
                        // A non-numeric key throws NumberFormatException and closes the activity.
                        languageModalFull.setId(Integer.parseInt(languageId));

                        languageModalFullTreeMap.put(Integer.parseInt(languageId), languageModalFull);

                    }
                    // The test request starts only after every language is in the map, so the map
                    // later attached to the test data is complete.
                    getAllTestDataRetrofit(id);
                } catch (Exception e) {
                    // A parse problem is treated like a network failure: a toast is shown, then
                    // the activity finishes.
                    Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    finish();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error state: %s", t.getLocalizedMessage());
                finish();
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }
    //============================================= Get Languages data From API End

    //============================================= Get Data of Test from API
    private void getAllTestDataRetrofit(int id) {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface retrofitInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        retrofitInterface.getAllTestData(id).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Response form retrofit data: " + response.body());
                try {
                    // Wraps the raw body in the app's response model. Its status flag selects the
                    // success path, and its code selects which error dialog to show.
                    com.app.EdugorillaTest1.Modals.Response mResponse = ApiClient.getResponseModal(response.body());
                    if (mResponse.getStatus()) {
                        Timber.d("Response form retrofit data: " + mResponse.getResult().getData());
                        allTestDataa = new AllTestDataParser().parseData(mResponse.getResult().getData());
                        // The object returned by Shuffle replaces the parsed data, so every step
                        // below, including the dialog, works on that returned object.
                        allTestDataa = new Shuffle().startTestDataShuffle(allTestDataa);
                        isOptionalSectional = allTestDataa.getArrayItemOne().isOptional_sec();
                        allTestDataa.setLanguageModalFullTreeMap(languageModalFullTreeMap);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("all_data", allTestDataa);
                        // The header value is saved under test_cookie only when the server sends
                        // it; a missing header keeps whatever value was stored before.
                        String coookie = response.headers().get("X-Device-Test-Auth");
                        if (coookie != null) {
                            Prefs.putString("test_cookie", coookie);
                        }
                        // With one available language, that language becomes exam_lang_default.
                        // With several, only the one that matches the user's lang_default is
                        // stored. Example: list ["1","3"] with lang_default 3 stores 3; with
                        // lang_default 2, or with an empty list, nothing is written and the
                        // earlier value stays.
                        if (allTestDataa.getArrayItemThree().getArrayItemThreeList().size() == 1) {
                            Prefs.putInt("exam_lang_default", Integer.parseInt(allTestDataa.getArrayItemThree().getArrayItemThreeList().get(0)));
                        } else {
                            for (int i = 0; i < allTestDataa.getArrayItemThree().getArrayItemThreeList().size(); i++) {
                                if (Integer.parseInt(allTestDataa.getArrayItemThree().getArrayItemThreeList().get(i)) == Prefs.getInt("lang_default", -1)) {
                                    Prefs.putInt("exam_lang_default", Integer.parseInt(allTestDataa.getArrayItemThree().getArrayItemThreeList().get(i)));
                                }
                            }
                        }
                        // Starts the third request. The progress bar is hidden just below, and the
                        // dialog appears only when that request returns.
                        setUpInstructionView();
                    } else if (mResponse.getCode() == 400) {
                        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                        customAlertDialog.setBody(mResponse.getMsg());
                        customAlertDialog.setButton3(context.getString(R.string.dismiss), v1 -> {
                            finish();
                        });
                        customAlertDialog.show();
                    } else if (mResponse.getCode() == 411) {
                        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                        JSONObject jsonObject = new JSONObject(mResponse.getMsg());
                        customAlertDialog.setBody(jsonObject.getString("info"));
                        int l3_id = jsonObject.getInt("l3_id");
                        customAlertDialog.setButton1(context.getString(R.string.dismiss), v1 -> {
                            finish();
                        });
                        customAlertDialog.setButton3("Buy Package", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(context, ShowPlans.class).putExtra("id", l3_id));
                                customAlertDialog.dismiss();
                                finish();
                            }
                        });
                        customAlertDialog.show();
                    } else if (mResponse.getCode() == 413) {
                        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                        customAlertDialog.setBody(mResponse.getMsg());
                        customAlertDialog.setButton3(context.getString(R.string.dismiss), v1 -> {
                            finish();
                        });
                        customAlertDialog.show();
                    } else {
                        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                        customAlertDialog.setBody("Something went wrong, Please contact support.");
                        customAlertDialog.setButton3(context.getString(R.string.dismiss), v1 -> {
                            finish();
                        });
                        customAlertDialog.show();
                    }
                    progressBar.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    progressBar.setVisibility(View.INVISIBLE);
                    Timber.e("EXCEPTION IN PARSING DATA: " + e.getLocalizedMessage());
                    Toast.makeText(InstructionActivity.this, getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.d("Response form retrofit data: " + t.getLocalizedMessage());
                progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(InstructionActivity.this, getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }
    //============================================= Get Data of Test from API End

    //============================================= Add Fragment
    public void addFragment(Fragment fragment_test) {

        // Both fragment helpers commit at once into android.R.id.content, the activity's root
        // content view. add stacks the fragment over what is already there, while replace first
        // removes the fragments already in that container.
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(android.R.id.content, fragment_test);
        ft.commit();
    }
    //============================================= Add Fragment End

    //============================================= Replace Fragment
    public void replaceFragment(Fragment fragment_test) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(android.R.id.content, fragment_test);
        ft.commit();
    }

    //============================================= setUPInstructionView layout
    public void setUpInstructionView() {
        ApiInterface retrofitInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        retrofitInterface.instructionJson().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String instructionJson = response.body();
                // A null body, which Retrofit gives for a non-2xx reply, leads to no dialog and no
                // toast, and the activity stays open.
                if (response.body() != null) {
                    Gson gson = new Gson();
                    InstructionModal data = null;
                    try {
                        data = gson.fromJson(instructionJson, InstructionModal.class);
                        // The dialog receives the test data prepared by getAllTestDataRetrofit
                        // together with the parsed instructions.
                        new GeneralInstructionDialog(
                                InstructionActivity.this, allTestDataa, false, data).show();
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        // A Gson parse failure ends the activity in the same way as the other
                        // errors.
                        Timber.d("*****data %s %s", e, response.body().getClass().getName());
                        Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
