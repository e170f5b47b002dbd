/*
 * Lets the user report a problem with one question by picking a reason from a dropdown and typing
 * a comment. show validates both inputs, turns the chosen reason into a 1-based report key, and
 * passes everything to reportQuestion. reportQuestion wraps the comment in HTML with device
 * details built from origin, the user info and test_name, then posts it as JSON. Only a successful
 * status closes the dialog; every other outcome leaves it open.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.tuyenmonkey.mkloader.MKLoader;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Class for reporting about a question.
 */

public class ReportQuestionDialog {
    /**
     * origin and test_name are not sent as separate fields; they reach the server only inside the
     * device-info text added to the comment.
     */
    private Context context;
    private String origin;
    private String test_name;

    public ReportQuestionDialog(Context context, String origin,String test_name) {
        this.context = context;
        this.origin=origin;
        this.test_name=test_name;
    }

    public void show(final String question_id, final int testId,final String sec_id, final String sec_name, final int q_no, final String userInfo) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.report_question_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Copies the current window attributes, then makes the dialog full width and only as tall
        // as its content.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        Button btn_submit = dialog.findViewById(R.id.btn_submit);
        EditText et_desc = dialog.findViewById(R.id.et_mobile);
        MKLoader mkLoader = dialog.findViewById(R.id.MKLoader);
        BetterSpinner spinner = dialog.findViewById(R.id.better_spinner);

        ImageView dismiss = dialog.findViewById(R.id.iv_close);

        dismiss.setOnClickListener(v -> Dialogs.dismissDialog(dialog));
        // Reasons come from a string-array resource; the option at index i is sent as report key i
        // + 1.
        List<String> reportOption = Arrays.asList(context.getResources().getStringArray(R.array.report_array));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, reportOption);

        btn_submit.setOnClickListener(v -> {
            // Stays -1 if the spinner text matches no option; for example, picking the third
            // option sends "3".
            int reportKey = -1;
            // Checks the reason first and then the comment, so only one message appears even when
            // both are empty.
            if(spinner.getText().toString().isEmpty())
            {
                Toast.makeText(context, "Please select an Option.", Toast.LENGTH_SHORT).show();
            }
            else if(et_desc.getText().toString().isEmpty())
            {
                Toast.makeText(context, "Please tell us about your problem in comment.", Toast.LENGTH_SHORT).show();
            }
            else {

                // The loop does not stop at the first match, so if two options had the same text
                // the later one's key would be used.
                for (int i = 0; i < reportOption.size(); i++) {

                    if (reportOption.get(i).equals(spinner.getText().toString())) {
                        reportKey = i + 1;
                    }
                }
                ReportQuestionDialog class_instance = new ReportQuestionDialog(context, origin,test_name);
                class_instance.reportQuestion(question_id, testId, String.valueOf(reportKey), et_desc.getText().toString(),sec_id, sec_name,q_no, mkLoader, btn_submit, dialog, userInfo);
            }
        });


        spinner.setAdapter(adapter);
        // The helper shows the dialog with its own exception handling instead of a direct
        // dialog.show().
        Dialogs.showDialogWithExceptionHandling(dialog);
    }


    /**
     * Shows the loader and hides the submit button for the duration of the call; both callbacks
     * restore them.
     */
    private void reportQuestion(String question_id,int testId,String report_key, String description,String sectionId,String sectionName,int q_no,
                                MKLoader mkLoader, final Button btn_submit, Dialog dialog, String userInfo) {
        mkLoader.setVisibility(View.VISIBLE);
        btn_submit.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject data = new JSONObject();
        // Builds an HTML comment made of a bold, underlined heading, the user's text in a
        // paragraph, and then the device and test details returned by Utils.getDeviceInfo.
        String comment = "<b> <u>" + " " + "USER COMMENT" + " " + "</u> </b> <br>" + " " + " <p> " + description + " </p>" + " " + " <br> " +Utils.getDeviceInfo(origin,userInfo,test_name);

        // If any put throws, a network-failure toast is shown but the request is still sent with
        // whatever fields were added before the error.
        try {
            data.put("comment", comment);
            data.put("qid", question_id);
            data.put("report_key", report_key);
            data.put("sec_id", sectionId);
            data.put("test_id", testId);
            data.put("q_no",q_no);
            data.put("sec_name",sectionName);

        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
        }
        Timber.d("params: %s", data.toString());
        // The JSON is sent as the raw body with an application/json media type; the reply is a
        // String parsed into a Response model.
        apiInterface.ReportQuestion(RequestBody.create(MediaType.parse("application/json"), data.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                Timber.d("Response success:   %s", response.body());
                final com.app.EdugorillaTest1.Modals.Response reportResponse = ApiClient.getResponseModal(response.body());
                mkLoader.setVisibility(View.INVISIBLE);
                btn_submit.setVisibility(View.VISIBLE);
                // A true status closes the dialog and confirms; otherwise the server's message is
                // shown and the dialog stays open for another try.
                if (reportResponse.getStatus()) {
                    Dialogs.dismissDialog(dialog);
                 Toast.makeText(context, context.getString(R.string.q_r_s), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, reportResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // Network failure keeps the dialog and its inputs, so the user can submit again.
                Timber.d("response error: %s", t.getLocalizedMessage());
                Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                mkLoader.setVisibility(View.INVISIBLE);
                btn_submit.setVisibility(View.VISIBLE);
            }
        });
    }

}
