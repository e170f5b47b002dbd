/*
 * Runs the launch screen: it logs an app-open analytics event, stores base settings in
 * preferences, applies or records the UI language, and starts three network calls. The version
 * check decides navigation: an older local version opens an update dialog, while any other
 * outcome, including parse errors and network failure, moves on through gotoNextActivity. The
 * prestigious-exam list and flag calls only write preferences and are not awaited, so the next
 * screen may start before those values are stored. gotoNextActivity picks the dashboard, language
 * or intro screen from stored flags and clears the task.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.CustomDialogs.AppUpdateAvailableDialog;
import com.app.EdugorillaTest1.Helpers.LocaleHelper;
import com.app.EdugorillaTest1.Helpers.Shuffle;
import com.app.EdugorillaTest1.Modals.Data;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pixplicity.easyprefs.library.Prefs;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class Splash extends AppCompatActivity {
    /**
     * ButterKnife.bind in onCreate fills these fields; until then they are null.
     */
    @BindView(R.id.MKLoader)
    MKLoader progressbar;
    @BindView(R.id.logo1)
    ImageView logo;
    private Context context;
    /**
     * These three counts go out as extras in gotoNextActivity; nothing in this class assigns them,
     * so they travel as 0.
     */
    private int Test_taken;
    private int Test_avail;
    private Data data;
    private int Students;

    static {
        // Lets vector drawables referenced through resources be used on older Android versions; it
        // runs once when the class loads, before any layout is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Binding must follow setContentView, because the lookups need the inflated layout.
        ButterKnife.bind(this);
        this.context = this;

        // Sends one analytics event per launch, labelled with the running package name.
        Tracker t = ((AppController) this.getApplication()).getDefaultTracker();
        t.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("AppOpen")
                .setLabel(this.getPackageName())
                .build());

        // Starts before the locale and version logic; its result only lands in preferences, and
        // nothing waits for it.
        getPerstigiousExams();

        Prefs.putString("base_url", getString(R.string.BASE_URL));
        Prefs.putString("domain_salt", new Shuffle().getDomainSalt(context));

        String lang = Locale.getDefault().getLanguage();
        Prefs.putString("package_name", "com.edugorilla.microoffice");

        // -34 marks "never set". On first launch the device language records 1, 2 or 3 for
        // English, Hindi or Kannada, and any other language leaves it unset so the check repeats
        // next launch. Later launches apply the stored choice, e.g. a device in "hi" stores 2, and
        // the next run attaches "hi".
        if (Prefs.getInt("lang_default", -34) == -34) {
            if (lang.equals("en")) {
                Prefs.putInt("lang_default", 1);
            } else if (lang.equals("hi")) {
                Prefs.putInt("lang_default", 2);
            } else if (lang.equals("kn")) {
                Prefs.putInt("lang_default", 3);
            }
        } else {
            // A stored value other than 1, 2 or 3 leaves the locale unchanged.
            if (Prefs.getInt("lang_default", -24) == 1) {
                LocaleHelper.onAttach(context, "en");
            } else if (Prefs.getInt("lang_default", -24) == 2) {
                LocaleHelper.onAttach(context, "hi");
            } else if (Prefs.getInt("lang_default", -24) == 3) {
                LocaleHelper.onAttach(Splash.this.context, "kn");
            }
        }

        getData();
        setPretegiousExam();
    }
    /**
     * Proceeds with an empty Data object; every outcome of the version check ends here except the
     * update dialog.
     */
    private void getAllData() {
        gotoNextActivity(new Data());
    }

    private void getData() {
        // The loader stays visible during the request; it is hidden in onFailure or in
        // gotoNextActivity.
        progressbar.setVisibility(View.VISIBLE);
        ApiClient.getInstance()
                .getClient(false)
                .create(ApiInterface.class)
                .getVersion()
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        Timber.d("Response: %s", response.body());
                        try {
                            // Any exception from here on, such as a missing key, a body that is
                            // not JSON, or a version with fewer than three numeric parts, drops to
                            // the catch and continues to the next screen.
                            JSONObject jsonObject = new JSONObject(response.body());
                            JSONObject versionInfo = jsonObject.getJSONObject("android_single");
                            versionInfo.getInt("build_number");
                            String newVersion = versionInfo.getString("latest_version");

                            int l1, l2, l3;
                            int s1, s2, s3;
                            // The installed version is a dotted string parsed part by part as
                            // ints, so leading zeros drop: "01.01.88" becomes 1, 1, 88.
                            String currVersion = "01.01.88";
                            StringBuilder UpDateString = new StringBuilder();
                            String[] currVer = currVersion.split("\\.");
                            l1 = Integer.valueOf(currVer[0]);
                            l2 = Integer.valueOf(currVer[1]);
                            l3 = Integer.valueOf(currVer[2]);

                            String[] newVer = newVersion.split("\\.");
                            s1 = Integer.valueOf(newVer[0]);
                            s2 = Integer.valueOf(newVer[1]);
                            s3 = Integer.valueOf(newVer[2]);

                            // compare major, then minor, then patch
                            int cmp = Integer.compare(l1, s1);
                            // A later part decides only when the earlier parts tie. With local
                            // 1.1.88 and server "1.2.0", the majors tie, the minors give 1 < 2,
                            // and cmp becomes -1, so the dialog opens; a server "1.1.88" gives 0
                            // and the app proceeds.
                            if (cmp == 0) cmp = Integer.compare(l2, s2);
                            if (cmp == 0) cmp = Integer.compare(l3, s3);

                            // Builds a numbered list with one entry per line: features ["A", "B"]
                            // give "1. A\n2. B". The array is read again from versionInfo on each
                            // pass.
                            for (int i = 0; i < versionInfo.getJSONArray("features_updated").length(); i++) {
                                if (i == 0) {
                                    UpDateString.append((i + 1) + ". " + versionInfo.getJSONArray("features_updated").getString(i));
                                } else {
                                    UpDateString.append("\n" + (i + 1) + ". " + versionInfo.getJSONArray("features_updated").getString(i));
                                }

                            }
                            // Only a strictly newer server version shows the dialog, and that path
                            // does not call getAllData here; an equal or older version continues.
                            if (cmp < 0) {
                                new AppUpdateAvailableDialog(Splash.this).show(newVersion, UpDateString.toString());
                            } else {
                                getAllData();
                            }

                        } catch (Exception e) {
                            // A parsing failure does not stop the app: it still moves on.
                            e.printStackTrace();
                            getAllData();
                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // On a network failure the app also moves on, then reports the failure in
                        // a toast.
                        progressbar.setVisibility(View.GONE);
                        getAllData();
                        Toast.makeText(Splash.this, "Could not reach to server!", Toast.LENGTH_LONG).show();
                        Timber.e(t.getLocalizedMessage());
                    }
                });
    }

    private void getPerstigiousExams() {
        ApiClient.getInstance().getClient(false).create(ApiInterface.class)
                .getPrestigiousExams()
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        Timber.d("Response: %s", response.body());
                                try {
                                    // A null body stores an empty string, which overwrites any
                                    // list stored on an earlier launch.
                                    if(response.body()!=null) {
                                        Prefs.putString("prestegios_exam_list", response.body());
                                    }else{
                                        Prefs.putString("prestegios_exam_list", "");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A failure leaves any previously stored list untouched.
                        Timber.e(t.getLocalizedMessage());
                    }
                });
    }

    private void gotoNextActivity(Data data) {
        // Intro is the default. A missing is_lang_default_set flag switches to the language
        // screen, and the logged-in flag overrides both, so a logged-in user reaches the dashboard
        // even without a language choice.
        Intent intent = new Intent(this, IntroActivity.class);
        if (!Prefs.getBoolean("is_lang_default_set", false)) {
            intent = new Intent(this, LanguageActivity.class);
        }

        if (Prefs.getBoolean("is_logged_in", false)) {
            intent = new Intent(this, MainDashboard.class);
        }
       intent.putExtra("data", data);
       intent.putExtra("student",Students);
       intent.putExtra("test_taken",Test_taken);
       intent.putExtra("test_avail",Test_avail);
        progressbar.setVisibility(View.GONE);
        logo.setVisibility(View.VISIBLE);

        // NEW_TASK with CLEAR_TASK starts the target as the root of a fresh task, removing this
        // splash from the back stack; finish also ends it directly.
        startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    private void setPretegiousExam() {
        String id;
        String tag;
        // An empty L3_id resource selects the level "2" check with Exam_id; otherwise the level
        // "3" check uses L3_id.
        if(getString(R.string.L3_id).equals("")){
            id = getString(R.string.Exam_id);
            tag = "2";
        }else {
            id = getString(R.string.L3_id);
            tag = "3";
        }
        ApiInterface api = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        // TreeMap iterates in key order, so the form sends exam_id before level.
        Map<String, String> fields = new TreeMap<>();
        fields.put("level", tag);
        fields.put("exam_id", id);
        api.makePostRequestForm("/api/v1/android/check_prestigious_exam_id", fields)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        Timber.d("Response login social: %s", response.body());
                        com.app.EdugorillaTest1.Modals.Response resp = ApiClient.getResponseModal(response.body());
                        // The flag is written only when the response status is true, and it
                        // becomes true only if the data string equals "true" exactly; otherwise
                        // the value from an earlier run stays.
                        if (resp.getStatus()) {
                            if(resp.getResult().getData().equals("true")){
                                Prefs.putBoolean("is_prestegios_exam", true);
                            }else{
                                Prefs.putBoolean("is_prestegios_exam", false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Timber.e("Social Login Error %s", t.getLocalizedMessage());

                    }
                });
    }
}
