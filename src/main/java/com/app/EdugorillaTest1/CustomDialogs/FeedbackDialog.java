/*
 * Collects a feedback subject and description, posts them to the server and tells the user the
 * outcome. show builds the form and wires its buttons. The send button checks that both fields are
 * filled and then calls sendFeedback. sendFeedback swaps the send button for a loader, posts a
 * JSON body through the Retrofit client and restores the button in both callbacks. A success
 * status closes the form and opens a thank-you alert; any other outcome leaves the form open with
 * the entered text. Each show call builds a separate dialog, and the instance keeps only the
 * context.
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FeedbackDialog {
    private Context context;

    public FeedbackDialog(Context ctx) {
        context = ctx;

    }

    public void show(String fromWhere, boolean status) {
        final Dialog dialogFeedback = new Dialog(context);
        dialogFeedback.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogFeedback.setContentView(R.layout.feedback_dialog_desing);
        // Transparent background, full width and content height, so only the inflated layout's own
        // background shows.
        dialogFeedback.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogFeedback.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogFeedback.getWindow().setAttributes(layoutParams);
        final Button send_feedback_button = dialogFeedback.findViewById(R.id.send_feedback);
        ImageView cancel_button = dialogFeedback.findViewById(R.id.close);

        final BetterSpinner subjectS = dialogFeedback.findViewById(R.id.et_subject);

        final EditText description = dialogFeedback.findViewById(R.id.et_description);
        final MKLoader mkLoader = dialogFeedback.findViewById(R.id.MKLoader);
        // Subjects come from a string array resource. The check below reads the spinner's text, so
        // if nothing is picked the subject is empty.
        List<String> arraySubjects = Arrays.asList(context.getResources().getStringArray(R.array.feedback_subjec_list));
        ArrayAdapter<String> feedbackadapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, arraySubjects);
        subjectS.setAdapter(feedbackadapter);

        send_feedback_button.setOnClickListener(view -> {
            // The subject is checked before the description, so when both are empty only the
            // subject toast appears. Text is checked exactly as typed, so a description made only
            // of spaces is not empty and passes.
            if (subjectS.getText().toString().isEmpty()) {
                Toast.makeText(context, context.getString(R.string.enter_subject), Toast.LENGTH_SHORT).show();
            } else if (description.getText().toString().isEmpty()) {
                Toast.makeText(context, context.getString(R.string.enter_description), Toast.LENGTH_SHORT).show();

            } else {
                // An exception while building or queuing the request is only printed, and no
                // message reaches the user.
                try {
                    sendFeedback(dialogFeedback, subjectS.getText().toString(), description.getText().toString(), mkLoader, send_feedback_button);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });

        cancel_button.setOnClickListener(view -> {

            // Closing the dialog drops the typed text. A later show builds a fresh form.
            Dialogs.dismissDialog(dialogFeedback);
        });

        Dialogs.showDialogWithExceptionHandling(dialogFeedback);
    }


    private void sendFeedback(final Dialog dialog, final String subject, String desc, final MKLoader mkLoader, final Button send_feedback_button) {
        // The send button is hidden while the request runs, and INVISIBLE keeps its space. This
        // blocks repeat sends until a callback shows the button again.
        mkLoader.setVisibility(View.VISIBLE);
        send_feedback_button.setVisibility(View.INVISIBLE);

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject jsonObject = new JSONObject();
        // The description is wrapped in HTML with a bold, underlined heading, and device details
        // from Utils.getDeviceInfo are added at the end. Example: "App crashes" becomes "<b> <u>
        // USER COMMENT </u> </b> <br>  <p> App crashes </p>  <br> " followed by the device info.
        String message = "<b> <u> USER COMMENT </u> </b> <br> " + " <p> " + desc + " </p> " + " <br> " + Utils.getDeviceInfo("FeedBack", "", "");
        try {
            jsonObject.put("sub", subject);
            jsonObject.put("desc", message);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.d("DATA POST: %s", jsonObject.toString());
        // The JSON text goes out as the raw request body with the application/json media type, and
        // the reply is read as a plain String.
        Call<String> changeResponse = apiInterface.SendFeedback(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
        changeResponse.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Change Password response: %s", response.body());
                // ApiClient turns the reply string into the app's Response model. The loader and
                // button are restored before any branch, so the form is usable again whatever the
                // outcome.
                final com.app.EdugorillaTest1.Modals.Response modalResponse = ApiClient.getResponseModal(response.body());
                mkLoader.setVisibility(View.INVISIBLE);
                send_feedback_button.setVisibility(View.VISIBLE);
                // On success the feedback form is closed before the thank-you alert is shown, so
                // only the alert stays on screen.
                if (modalResponse.getStatus()) {
                    final CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                    customAlertDialog.setBody(context.getString(R.string.thank_feedback_message));
                    customAlertDialog.setButton3(context.getString(R.string.dismiss), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customAlertDialog.dismiss();
                        }
                    });
                    dialog.dismiss();
                    customAlertDialog.show();

                } else {
                    // When the status is false, the network-failure alert appears only if the
                    // result data is 0. For any other value the form stays open with no message.
                    if (Integer.valueOf(modalResponse.getResult().getData()) == 0) {
                        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                        customAlertDialog.setBody(context.getString(R.string.network_fail_message_one));
                        customAlertDialog.setButton3(context.getString(R.string.dismiss), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                customAlertDialog.dismiss();
                            }
                        });
                        customAlertDialog.show();

                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.d("feedback error: %s", t.getLocalizedMessage());
                mkLoader.setVisibility(View.INVISIBLE);
                send_feedback_button.setVisibility(View.VISIBLE);
                Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
            }
        });

    }
}
