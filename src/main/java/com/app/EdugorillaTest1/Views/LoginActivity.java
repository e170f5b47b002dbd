/*
 * Logs a user in with an email or mobile and a password. Social sign-in comes through the parent
 * class. A login succeeds only when the response's result data parses as the integer 1. The
 * X-Device-Logged-In-Auth header is then saved as the cookie and the profile is loaded. "Forgot
 * password" opens a dialog for a mobile number and posts it. When the status is true, the dialog
 * closes and VerificationActivity starts in forget-password mode, carrying the number and the
 * X-Device-Signup-Auth header. Each request hides its button behind a loader until it returns.
 */
package com.app.EdugorillaTest1.Views;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.CustomDialogs.Dialogs;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.LoginParameter;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;
import com.tuyenmonkey.mkloader.MKLoader;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

// Login by email (or mobile) and password, or by Google/Facebook; "forgot password" sends an OTP and continues in VerificationActivity
public class LoginActivity extends SocialSignInActivity {

    @BindView(R.id.et_email)
    EditText username;
    @BindView(R.id.et_password)
    EditText password;
    @BindView(R.id.btn_login)
    Button login;
    @BindView(R.id.MKLoader)
    MKLoader mkLoader;
    @BindView(R.id.tv_forgot_password)
    TextView forgot_password;
    @BindView(R.id.link_to_signup)
    TextView link_to_signup;

    /**
     * Holds the latest forgot-password dialog so onDestroy and the request callback can dismiss
     * it. Each time the link is tapped, a new dialog replaces the reference.
     */
    private Dialog forgot_password_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        context = this;
        showSocialLogin(login);

        // Passes the inherited social keys on to the sign-up screen and closes the login screen,
        // so back does not return here.
        link_to_signup.setOnClickListener(view -> {
            Intent intent = new Intent(context, SignUpActivity.class);
            intent.putExtra("fb", fb_key);
            intent.putExtra("google", google_key);
            startActivity(intent);
            finish();
        });

        forgot_password.setOnClickListener(view -> showForgotPasswordDialog());

        // The username is trimmed but the password is not. Spaces therefore count as part of a
        // password, and a password of only spaces passes the emptiness check.
        login.setOnClickListener(view -> {
            Utils.hideSoftKeyboard(context);
            if (username.getText().toString().trim().isEmpty()) {
                Toast.makeText(context, getString(R.string.enter_email_or_mobile), Toast.LENGTH_SHORT).show();
            } else if (password.getText().toString().isEmpty()) {
                Toast.makeText(context, getString(R.string.enter_password), Toast.LENGTH_SHORT).show();
            } else {
                loginUser(username.getText().toString().trim(), password.getText().toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a still-open dialog from outliving its window when the activity is
        // destroyed.
        if (forgot_password_dialog != null) {
            forgot_password_dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Uses the same request pattern as the other screens: loader on, button hidden, async call.
     * Both callbacks then restore the button.
     */
    private void loginUser(String email, String pass) {
        mkLoader.setVisibility(View.VISIBLE);
        login.setVisibility(View.INVISIBLE);

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        LoginParameter loginParameter = new LoginParameter();
        loginParameter.setUsername(email);
        loginParameter.setPassword(pass);

        // The body is Gson's JSON form of LoginParameter, which holds the username and password
        // set just above.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                new Gson().toJson(loginParameter));

        Call<String> call = apiInterface.Login(requestBody);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mkLoader.setVisibility(View.INVISIBLE);
                login.setVisibility(View.VISIBLE);

                Timber.d("Response success:   %s", response.body());
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());

                try {
                    // The result data must parse as an integer. "1" means success and any other
                    // number means wrong credentials. Text such as "abc" or a null value throws,
                    // and the catch shows the network-failure toast instead.
                    if (Integer.valueOf(responseModal.getResult().getData()) == 1) {
                        // If this header is missing, neither the cookie nor is_logged_in is
                        // stored. The success toast and getProfileCard still run.
                        String cookie = response.headers().get("X-Device-Logged-In-Auth");
                        Timber.d("cookies received: %s", cookie != null);
                        if (cookie != null) {
                            Prefs.putString("cookie", cookie);
                            Prefs.putBoolean("is_logged_in", true);
                        }
                        Toast.makeText(context, getString(R.string.login_succes), Toast.LENGTH_SHORT).show();
                        getProfileCard();
                    } else {
                        Toast.makeText(context, getString(R.string.wrong_user_name_password), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.d("response error: %s", t.getLocalizedMessage());
                mkLoader.setVisibility(View.INVISIBLE);
                login.setVisibility(View.VISIBLE);
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showForgotPasswordDialog() {
        // The dialog is built fresh on each call, so the number field starts empty every time.
        forgot_password_dialog = new Dialog(context);
        forgot_password_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        forgot_password_dialog.setContentView(R.layout.phone_number_dialog_design);
        forgot_password_dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
        // The window's current attributes are copied before the size changes, so only the width
        // and height change. The dialog fills the screen width and fits its content in height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(forgot_password_dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        forgot_password_dialog.getWindow().setAttributes(lp);

        ImageView btn_close = forgot_password_dialog.findViewById(R.id.btn_close);
        EditText et_mobile = forgot_password_dialog.findViewById(R.id.editText);
        Button btn_save = forgot_password_dialog.findViewById(R.id.btn_save);
        MKLoader loader = forgot_password_dialog.findViewById(R.id.MKLoader);

        btn_save.setOnClickListener(v -> {
            Utils.hideSoftKeyboard(context);
            // Only emptiness is checked here. No minimum length is enforced, unlike the enquiry
            // form.
            if (et_mobile.getText().toString().trim().isEmpty()) {
                Toast.makeText(context, getString(R.string.enter_mobile_first), Toast.LENGTH_SHORT).show();
            } else {
                forgotPassword(et_mobile.getText().toString().trim(), loader, btn_save);
            }
        });
        // Closing goes through the shared Dialogs helper, as the success path does.
        btn_close.setOnClickListener(v -> Dialogs.dismissDialog(forgot_password_dialog));

        // The show goes through the helper that handles exceptions, rather than calling show()
        // directly.
        Dialogs.showDialogWithExceptionHandling(forgot_password_dialog);
    }

    // Forgot password step 1: the server sends an OTP to the mobile and hands back the X-Device-Signup-Auth session for steps 2 and 3
    private void forgotPassword(String phone, MKLoader loader, Button button) {
        // The loader and button come from the dialog, not the activity, so only the dialog's
        // button is blocked while the request runs.
        loader.setVisibility(View.VISIBLE);
        button.setVisibility(View.INVISIBLE);

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        JSONObject jsonObject = new JSONObject();
        try {
            // The number is sent trimmed, exactly as passed in from the dialog.
            jsonObject.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<String> call = apiInterface.ForgotPassword(requestBody);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Response: %s", response.body());
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());

                loader.setVisibility(View.INVISIBLE);
                button.setVisibility(View.VISIBLE);

                // A true status sends the user on to OTP entry. Otherwise the server's message is
                // shown in an alert and the dialog stays open for another try.
                if (responseModal.getStatus()) {
                    Dialogs.dismissDialog(forgot_password_dialog);
                    Intent intent = new Intent(context, VerificationActivity.class);
                    intent.putExtra(VerificationActivity.MODE, VerificationActivity.MODE_FORGET_PASSWORD);
                    intent.putExtra("mobile", phone);
                    // The session header is read from this response and handed to the next screen.
                    // It is passed even if the header is absent.
                    intent.putExtra("X-Device-Signup-Auth", response.headers().get("X-Device-Signup-Auth"));
                    // LoginActivity is not finished, so back from verification returns to this
                    // screen.
                    startActivity(intent);
                } else {
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                    customAlertDialog.setBody(responseModal.getMsg());
                    customAlertDialog.setButton3("Ok", v -> customAlertDialog.dismiss());
                    customAlertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                loader.setVisibility(View.INVISIBLE);
                button.setVisibility(View.VISIBLE);
                Timber.e("Error: %s", t.getLocalizedMessage());
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
