/*
 * Shows a prompt that offers three ways out: close it, open a FeedbackDialog, or open this app's
 * Play Store page. The store is tried first through a market: link and then through the web
 * listing if no app handles that link. savePassword is separate from the prompt: it sends a
 * change-password request and swaps a loader with a button while the request is in flight.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.tuyenmonkey.mkloader.MKLoader;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PlayStoreRatingDialog {
    private Context context;


    public PlayStoreRatingDialog(Context context) {
        this.context = context;
    }

    public void show(String subject) {

        Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.playstore_rating_dialog_design);

        // A transparent window background lets the layout's own shape and corners show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Button btn_rate = dialog.findViewById(R.id.tv_rate);
        ImageView cancel = dialog.findViewById(R.id.buttonDismiss);
        TextView feedback = dialog.findViewById(R.id.feedback);

        cancel.setOnClickListener(v -> dialog.dismiss());
        // Closes the prompt before opening the feedback dialog, so the two never stack on screen.
        feedback.setOnClickListener(v -> {
            dialog.dismiss();
            FeedbackDialog feedbackDialog = new FeedbackDialog(context);
            feedbackDialog.show("",false);
        });
        btn_rate.setOnClickListener(v -> {
            // The package name makes the store links point at this installed app's own listing.
            final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
            try {
                // The market: scheme opens the store app directly; if no installed app can handle
                // it, ActivityNotFoundException is thrown and caught below.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                // Fallback that opens the same listing as a web page in whatever app handles https
                // links.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            dialog.dismiss();
        });
        dialog.show();


    }

    /**
     * Shows the loader and hides the button while the request is pending; both callbacks reverse
     * this, so the button always comes back once a response or failure arrives.
     */
    private void savePassword(Dialog d,String old_pwd, String new_pwd,MKLoader mkLoader,final Button btnLogin) {
        mkLoader.setVisibility(View.VISIBLE);
        btnLogin.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject data = new JSONObject();
        try {

            // The new password is sent both as the confirmation field and as the new password
            // field.
            data.put("new_conf_pass", new_pwd);
            data.put("old_pass", old_pwd);
            data.put("new_pass", new_pwd);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON object is sent as the raw request body with an application/json media type, and
        // the reply comes back as a String to be parsed.
        apiInterface.ChangePassword(RequestBody.create(MediaType.parse("application/json"), data.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                Timber.d("Change Password response: %s", response.body());
                final com.app.EdugorillaTest1.Modals.Response changePassword = ApiClient.getResponseModal(response.body());
                mkLoader.setVisibility(View.INVISIBLE);
                btnLogin.setVisibility(View.VISIBLE);

                // The parsed data must be numeric text: "0" means the old password was wrong, and
                // "1" means success and closes dialog d. Any other number only restores the button
                // and loader.
                if (Integer.valueOf(changePassword.getResult().getData()) == 0) {
                    Toast.makeText(context, context.getString(R.string.old_Password_wrong), Toast.LENGTH_LONG).show();
                } else if (Integer.valueOf(changePassword.getResult().getData()) == 1) {
                    Toast.makeText(context, context.getString(R.string.password_change_success), Toast.LENGTH_LONG).show();
                    Dialogs.dismissDialog(d);
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // On transport failure the error is logged, the UI is restored, and a generic
                // network message is shown; d stays open so the user can retry.
                Timber.d("Change Password error: %s", t.getLocalizedMessage());
                mkLoader.setVisibility(View.INVISIBLE);
                btnLogin.setVisibility(View.VISIBLE);
                Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
            }
        });
    }


}
