/*
 * Shows a password dialog and sends the new password to the server over Retrofit. show builds the
 * dialog, hides the old-password field when type is 2, and checks the fields on each Save tap
 * before calling savePassword for type 1 or savePasswordForget otherwise. Both senders swap the
 * Save button for a loader while the request runs and restore it on response or failure, then read
 * the server's result data as 0 or 1. A successful forgotten-password reset also finishes the
 * host, so in that mode the context must be an Activity.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Dialog for changing the password, or for setting a new one with an OTP after a forgotten password.
 */
public class ChangePasswordDialog {
    private Context context;
    /**
     * Session cookie, sent only with the forgotten-password request.
     */
    private String cookie;
    // change password when 1
    // change password forget when 2
    private int type;
    private Call<String> call;

    public ChangePasswordDialog(Context context, int type, String cookie) {
        this.context = context;
        this.type = type;
        this.cookie = cookie;
    }


    /**
     * The otp is used only on the forgotten-password path; type 1 ignores it.
     */
    public void show(final String otp) {
        Dialog opt_dialog = new Dialog(context);
        opt_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        opt_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        opt_dialog.setContentView(R.layout.change_password_dialog_design);
        Button save_passwd = opt_dialog.findViewById(R.id.save_password);
        final EditText old_pwd = opt_dialog.findViewById(R.id.et_old_password);
        final EditText new_pwd = opt_dialog.findViewById(R.id.et_new_password);
        final MKLoader mkLoader = opt_dialog.findViewById(R.id.MKLoader);

        final EditText et_new_confirm_password = opt_dialog.findViewById(R.id.et_new_confirm_password);
        TextView tool_bar_title = opt_dialog.findViewById(R.id.et_old_password_et);
        // For a forgotten password the old-password field, its title and its input layout are all
        // hidden, since that request sends the OTP instead of the old password.
        if (type == 2) {
            old_pwd.setVisibility(View.GONE);
            tool_bar_title.setVisibility(View.GONE);
            View textInputLayout2 = opt_dialog.findViewById(R.id.textInputLayout2);
            textInputLayout2.setVisibility(View.GONE);
        }
        save_passwd.setOnClickListener(v -> {
            // The checks run in this order and stop at the first failure with a toast: old
            // password empty (type 1 only), new password empty, confirmation empty, mismatch, then
            // fewer than 6 characters. For example, matching entries "abc12" pass every check but
            // the last and are rejected.
            if (type == 1 && old_pwd.getText().toString().isEmpty()) {
                Toast.makeText(context, context.getString(R.string.enter_old_Password_), Toast.LENGTH_SHORT).show();

            } else if (new_pwd.getText().toString().isEmpty()) {
                Toast.makeText(context, context.getString(R.string.enter_new_passwrd_), Toast.LENGTH_SHORT).show();

            } else if (et_new_confirm_password.getText().toString().isEmpty()) {
                Toast.makeText(context, context.getString(R.string.please_confirm_password), Toast.LENGTH_SHORT).show();

            } else if (!new_pwd.getText().toString().equals(et_new_confirm_password.getText().toString())) {
                Toast.makeText(context, context.getString(R.string.passwords_do_not_match), Toast.LENGTH_SHORT).show();
            } else if (new_pwd.getText().length() < 6) {
                Toast.makeText(context, context.getString(R.string.password_must_be_6_digits), Toast.LENGTH_SHORT).show();
            } else {
                if (type == 1) {
                    // The new password is passed once; the senders use it for both the password
                    // and its confirmation, which the checks above have shown to be equal.
                    savePassword(opt_dialog, old_pwd.getText().toString(), new_pwd.getText().toString(), mkLoader, save_passwd);
                } else {
                    savePasswordForget(opt_dialog, new_pwd.getText().toString(), mkLoader, save_passwd, otp);
                }

            }
        });
        opt_dialog.show();
    }


    private void savePasswordForget(final Dialog d, String new_pwd, final MKLoader mkLoader, final Button save_passwd, String otp) {
        // Hiding the button while the loader shows keeps repeated taps from sending the request
        // twice.
        mkLoader.setVisibility(View.VISIBLE);
        save_passwd.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject data = new JSONObject();

        try {
            data.put("confirm_password", new_pwd);
            data.put("password", new_pwd);
            data.put("otp", otp);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data.toString());


        // Enqueued asynchronously; the dialog stays open until one of the callbacks runs.
        apiInterface.ChangePasswordForget(cookie, body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Change Password response: %s", response.body());
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                mkLoader.setVisibility(View.INVISIBLE);
                save_passwd.setVisibility(View.VISIBLE);


                // A result of 0 keeps the dialog open with the wrong-password message, 1 leads to
                // success, and any other number leaves the dialog open with no message.
                if (Integer.valueOf(responseModal.getResult().getData()) == 0) {
                    Toast.makeText(context, context.getString(R.string.old_Password_wrong), Toast.LENGTH_LONG).show();

                } else if (Integer.valueOf(responseModal.getResult().getData()) == 1) {
                    Toast.makeText(context, context.getString(R.string.password_change_success_fully_), Toast.LENGTH_LONG).show();

                    // The dialog is dismissed before the host activity is finished, which is the
                    // step that needs context to be an Activity.
                    Dialogs.dismissDialog(d);
                    ((Activity) context).finish();
                }


            }


            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.d("Change Password error: %s", t.getLocalizedMessage());
                mkLoader.setVisibility(View.INVISIBLE);
                save_passwd.setVisibility(View.VISIBLE);
                // A network failure restores the button so the user can retry with the same
                // entries.
                Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void savePassword(final Dialog d, String old_pwd, String new_pwd, final MKLoader mkLoader, final Button save_passwd) {
        mkLoader.setVisibility(View.VISIBLE);
        save_passwd.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject data = new JSONObject();

        try {
            // This endpoint takes the old password plus the new one under two keys, and unlike the
            // forgotten-password call it gets no cookie argument.
            data.put("new_conf_pass", new_pwd);
            data.put("old_pass", old_pwd);
            data.put("new_pass", new_pwd);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data.toString());


        apiInterface.ChangePassword(body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Change Password response: %s", response.body());
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                mkLoader.setVisibility(View.INVISIBLE);
                save_passwd.setVisibility(View.VISIBLE);


                // Same 0/1 handling as the forgotten-password path, except that success only
                // dismisses the dialog and the activity keeps running.
                if (Integer.valueOf(responseModal.getResult().getData()) == 0) {
                    Toast.makeText(context, context.getString(R.string.old_Password_wrong), Toast.LENGTH_LONG).show();

                } else if (Integer.valueOf(responseModal.getResult().getData()) == 1) {
                    Toast.makeText(context, context.getString(R.string.password_change_success), Toast.LENGTH_LONG).show();

                    Dialogs.dismissDialog(d);
                }


            }


            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.d("Change Password error: %s", t.getLocalizedMessage());
                mkLoader.setVisibility(View.INVISIBLE);
                save_passwd.setVisibility(View.VISIBLE);
                Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
            }
        });
    }
}
