/*
 * Shows an enquiry form prefilled from saved profile preferences. In onCreate, city names are
 * fetched first and then the course list, one call after the other, while a progress layout stays
 * up. The city and course pickers read those two shared lists. On submit, the fields are checked
 * in a fixed order and the first failing one is reported. Only when all pass are they posted as
 * one JSON object. A server status of true clears the "show_leads" preference and closes the
 * screen after an OK dialog.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.CustomDialogs.CourseDialog;
import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.CustomDialogs.ListDialog;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.CourseModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

// Enquiry form: name, email, mobile, city and course of interest go to the leads form
public class LeadsActivity extends AppCompatActivity {

    @BindView(R.id.title_page)
    TextView page_title;
    @BindView(R.id.iv_close)
    ImageView close;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_course)
    TextView tv_course;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.MKLoader)
    MKLoader mkLoader;
    @BindView(R.id.ll_progress_layout)
    LinearLayout progress_bar;

    /**
     * Set to this activity in onCreate. The callbacks and dialogs use it for toasts and as their
     * context.
     */
    private Context context;
    /**
     * Filled by getCities and read by the city picker dialog. Until the fetch completes, the
     * picker is handed an empty or partial list.
     */
    private ArrayList<String> cities = new ArrayList<>();
    /**
     * Filled by getCourses with parsed CourseModal items. Only each item's name is shown in
     * tv_course and sent with the form.
     */
    private ArrayList<CourseModal> courses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leads);
        ButterKnife.bind(this);
        context = this;

        page_title.setText(getString(R.string.text_enquiry));
        close.setOnClickListener(view -> finish());

        // The saved profile values fill the form. A missing key gives an empty field rather than
        // null.
        et_name.setText(Prefs.getString("full_name", ""));
        et_email.setText(Prefs.getString("email", ""));
        et_mobile.setText(Prefs.getString("mobile", ""));

        // The picker writes the chosen city straight into tv_city. The submit check later relies
        // on that text being non-empty.
        tv_city.setOnClickListener(view -> new ListDialog(cities, context, data -> tv_city.setText(data)).popUp(null));
        // Only the course name is kept. Submission sends that text, not a course id.
        tv_course.setOnClickListener(view -> new CourseDialog(courses, context, course -> tv_course.setText(course.getName())).popUp());

        btn_submit.setOnClickListener(view -> {
            Utils.hideSoftKeyboard(context);
            if (et_name.getText().toString().trim().isEmpty()) {
                Toast.makeText(context, getString(R.string.text_missing_name), Toast.LENGTH_SHORT).show();
            } else if (!Patterns.EMAIL_ADDRESS.matcher(et_email.getText().toString().trim()).matches()) {
                Toast.makeText(context, getString(R.string.enter_valid_email), Toast.LENGTH_SHORT).show();
            } else if (et_mobile.getText().toString().trim().length() < 10) {
                Toast.makeText(context, getString(R.string.enter_valid_mobile), Toast.LENGTH_SHORT).show();
            } else if (tv_city.getText().toString().isEmpty()) {
                Toast.makeText(context, getString(R.string.city_field_is_empty), Toast.LENGTH_SHORT).show();
            } else if (tv_course.getText().toString().isEmpty()) {
                Toast.makeText(context, getString(R.string.select_course_first), Toast.LENGTH_SHORT).show();
            } else {
                submitLeads();
            }
        });

        // Starts the chain that fills cities and then courses.
        getCities();
    }

    /**
     * Shows the progress layout, which getCourses hides later. If this call fails outright, the
     * failure callback hides it and courses are never requested.
     */
    private void getCities() {
        progress_bar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        apiInterface.getCity().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("cities: %s", response.body());
                try {
                    // A body that does not parse as a JSON array of objects with a "name" field
                    // ends in the catch below. Any names added before the bad element stay in the
                    // list.
                    JSONArray jsonArray = new JSONArray(response.body());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        cities.add(jsonArray.getJSONObject(i).getString("name"));
                    }
                } catch (Exception e) {
                    Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                // Runs even after a parse failure, so the course fetch still happens. The progress
                // layout stays visible until its callback hides it.
                getCourses();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progress_bar.setVisibility(View.GONE);
                Timber.e("Error cities: %s", t.getLocalizedMessage());
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called only from getCities' success callback. The course list therefore always loads after
     * the city list has been handled.
     */
    private void getCourses() {
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        apiInterface.getCourse().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Hidden first, on every response, so a parse error below cannot leave the spinner
                // showing.
                progress_bar.setVisibility(View.GONE);
                Timber.d("courses: %s", response.body());
                try {
                    Gson gson = new Gson();
                    JSONArray jsonArray = new JSONArray(response.body());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each array element is turned back into text and mapped by Gson onto
                        // CourseModal. A failing element stops the loop, but courses already added
                        // stay.
                        courses.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), CourseModal.class));
                    }
                } catch (Exception e) {
                    Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progress_bar.setVisibility(View.GONE);
                Timber.e("Error courses: %s", t.getLocalizedMessage());
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Swaps the submit button for the loader until the request returns. This keeps a second tap
     * from sending a duplicate enquiry.
     */
    private void submitLeads() {
        mkLoader.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not jump while
        // the loader shows.
        btn_submit.setVisibility(View.INVISIBLE);

        // put() with a non-null String key and value does not fail here, so the catch only guards
        // the declared exception. The keys "name", "email", "phone", "city" and "course" are what
        // the server receives.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", et_name.getText().toString().trim());
            jsonObject.put("email", et_email.getText().toString().trim());
            jsonObject.put("phone", et_mobile.getText().toString().trim());
            jsonObject.put("city", tv_city.getText().toString());
            jsonObject.put("course", tv_course.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.d("leads data: %s", jsonObject.toString());

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        // Sends the JSON text as an application/json request body.
        Call<String> call = apiInterface.submitLeads(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Response: %s", response.body());
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                // Both callbacks restore the button, so the user can retry after either outcome.
                mkLoader.setVisibility(View.INVISIBLE);
                btn_submit.setVisibility(View.VISIBLE);

                if (responseModal.getStatus()) {
                    // the enquiry is in: the dashboard stops inviting to it
                    Prefs.putBoolean("show_leads", false);
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                    customAlertDialog.setBody(getString(R.string.leads_submitted_successfully));
                    customAlertDialog.setButton3(getString(R.string.text_ok), v -> {
                        customAlertDialog.dismiss();
                        // The activity closes only after the user acknowledges the success dialog.
                        finish();
                    });
                    customAlertDialog.show();
                } else {
                    // A false status keeps the form open and shows the server's message in a long
                    // snackbar.
                    Utils.showSnackBarLong(btn_submit, responseModal.getMsg());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mkLoader.setVisibility(View.INVISIBLE);
                btn_submit.setVisibility(View.VISIBLE);
                Timber.e("Error: %s", t.getLocalizedMessage());
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
