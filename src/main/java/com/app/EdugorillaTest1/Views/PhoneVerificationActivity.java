/*
 * Verifies a phone number with a six-digit code, then opens the cart screen or, through the login
 * and social paths, the dashboard. onCreate reads the number, mode, token, credentials and a
 * device value from the launching intent. If no number arrives, a full-screen dialog saves one
 * through the API first. A code comes either from typing into the OtpView or from the SMS
 * Retriever broadcast, and both reach sendOtp. Resend and save succeed by restarting the retriever
 * and its five-minute countdown. Shared state (mobile_num, eg_temp_user, countDownTimer, the
 * receiver) lives in fields, with the receiver registered in onCreate and unregistered in
 * onDestroy.
 */
package com.app.EdugorillaTest1.Views;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.CustomDialogs.ChangePasswordDialog;
import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.CustomDialogs.Dialogs;
import com.app.EdugorillaTest1.Helpers.Common;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.LoginParameter;
import com.app.EdugorillaTest1.Modals.ProfileCardModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.mukesh.OtpView;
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

public class PhoneVerificationActivity extends AppCompatActivity {

    @BindView(R.id.et_otp)
    OtpView otp;

    @BindView(R.id.btn_verify)
    Button verify;

    @BindView(R.id.tv_resend)
    TextView tv_resend;

    @BindView(R.id.tv_phone)
    TextView mobile;

    @BindView(R.id.MKLoader)
    MKLoader mkLoader;

    private Context context;

    /**
     * Read from the "X-Device-Signup-Auth" extra and passed as the first argument to VerifyOTP,
     * ResendOTP, VerifyOTPForgetPassword and sendOtpToPhone, and to ChangePasswordDialog; it stays
     * null when the extra is absent.
     */
    private String eg_temp_user;

    @BindView(R.id.progressbar_resend)
    ProgressBar progressbar_resend;

    @BindView(R.id.change_num)
    TextView change_mobile;

    /**
     * MODE is the intent extra key, and the three ints are its accepted values; current_mode stays
     * 0 when the extra holds any other number, so no mode-specific branch applies.
     */
    public static String MODE = "mode";
    public static int MODE_SIGNUP = 1;
    public static int MODE_FORGET_PASSWORD = 2;
    public static int MODE_SOCIAL_LOGIN = 3;
    private int current_mode = 0;
    /**
     * Sent as "token" by saveMobile and otpResendSocial; the mobile dialog's save button does
     * nothing while it is null.
     */
    private String token;
    private SMSBroadcastReceiver smsBroadcastReceiver;
    /**
     * One timer at a time: setUpCountDownTimer cancels the previous instance before replacing it,
     * and stopTimer and onDestroy cancel it.
     */
    private CountDownTimer countDownTimer;
    private String username;
    private String password;
    /**
     * url and coupon are only carried through to CartActivity by sendOtp; coupon defaults to an
     * empty string when the extra is absent.
     */
    String url = "";
    /**
     * Null until the intent supplies a non-empty number or saveMobile succeeds; every verify and
     * resend request sends this value as the phone.
     */
    String mobile_num;
    String coupon  = "";

    private Dialog resendOTPDialog;

    @BindView(R.id.timer_text)
    TextView timer_text;

    /**
     * Row with the countdown, visible only while the SMS retriever has started and its timer has
     * not finished or been stopped.
     */
    @BindView(R.id.autoverify_ll)
    LinearLayout autoverify_ll;

    /**
     * The mobile-number dialog, kept in a field so onDestroy can dismiss it and avoid leaking its
     * window.
     */
    private Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        context = this;
        // Binding must come before any use of the annotated views, since they are null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        if (getIntent().getStringExtra("coupon") != null) {
            coupon = getIntent().getStringExtra("coupon");
        }

        // A missing or empty number opens the non-cancelable number dialog, so the user must
        // either save a number or close the screen.
        if (getIntent().getStringExtra("mobile") != null && !getIntent().getStringExtra("mobile").equals("")) {
            mobile_num = getIntent().getStringExtra("mobile");
            mobile.setText(mobile_num);
        } else {
            showMobileNumberDialog();
        }

        // getIntExtra defaults to MODE_SIGNUP, so an intent without the extra behaves as signup.
        if (getIntent().getIntExtra(MODE, MODE_SIGNUP) == MODE_SIGNUP) {
            current_mode = MODE_SIGNUP;
        } else if (getIntent().getIntExtra(MODE, MODE_SIGNUP) == MODE_FORGET_PASSWORD) {
            current_mode = MODE_FORGET_PASSWORD;
        } else if (getIntent().getIntExtra(MODE, MODE_SIGNUP) == MODE_SOCIAL_LOGIN) {
            current_mode = MODE_SOCIAL_LOGIN;
        }


        url = getIntent().getStringExtra("url");
        token = getIntent().getStringExtra("token");
        username = getIntent().getStringExtra("username");
        password = getIntent().getStringExtra("password");
        eg_temp_user = getIntent().getStringExtra("X-Device-Signup-Auth");
        // Only in signup mode is the change-number link shown; tapping it simply closes this
        // screen.
        if (current_mode == MODE_SIGNUP) {
            change_mobile.setVisibility(View.VISIBLE);
            change_mobile.setOnClickListener(view -> finish());
        }

        // Empty input shows the enter-code message, input shorter than six characters shows the
        // length message, and anything else, including longer input, is submitted; e.g. "1234"
        // only shows a toast.
        verify.setOnClickListener(view -> {
            if(otp.getText().toString().isEmpty()) {
                Toast.makeText(this,getString(R.string.enter_otp), Toast.LENGTH_SHORT).show();
            } else if(otp.getText().toString().length() < 6) {
                Toast.makeText(this,getString(R.string.otp_must_be_6_digit), Toast.LENGTH_SHORT).show();

            } else {
                    sendOtp(otp.getText().toString());

            }
        });

        // Social mode resends by re-posting the number to the SaveMobile endpoint with the token;
        // the other modes use the ResendOTP endpoint.
        tv_resend.setOnClickListener(view -> {

            if (current_mode == MODE_SOCIAL_LOGIN) {
                otpResendSocial();
            } else {
                resendOTP();
            }
        });

        // Receiver callback: fills the OTP box, cancels the countdown and hides its row, then
        // submits the code; the code passed in is null when the SMS has no colon.
        smsBroadcastReceiver = new SMSBroadcastReceiver(otp -> {
            this.otp.setText(otp);
            stopTimer();
            startOTPVerfication(otp, mobile_num);
        });

        // Registering before the retriever starts means a broadcast arriving soon after the start
        // already has a receiver.
        registerBroadcast();
        // In social mode the retriever starts only after otpResendSocial succeeds; in the other
        // modes it starts here even if the number dialog is still open.
        if (current_mode != MODE_SOCIAL_LOGIN) {
            startSMSRetriver();
        }
    }

    /**
     * Disables the verify button and shows the loader so an SMS-driven submission shows the same
     * busy state before sendOtp runs; the phone argument is not passed on.
     */
    private void startOTPVerfication(String otp, String phone) {
        verify.setEnabled(false);
        mkLoader.setVisibility(View.VISIBLE);
        sendOtp(otp);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops a late onFinish toast from firing after the activity is gone,
        // and the unregister call balances registerBroadcast from onCreate.
        stopTimer();
        if (dialog != null) {
            dialog.dismiss();
        }
        unregisterBroadcast();
        super.onDestroy();
    }

    /**
     * Builds the full-screen number dialog and hides the countdown row, since no code can be
     * awaited until a number exists; closing the dialog also finishes the activity.
     */
    private void showMobileNumberDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.phone_number_dialog_design);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window's current attributes are copied first so that only width and height change to
        // MATCH_PARENT.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        ImageView btnClose = dialog.findViewById(R.id.btn_close);

        EditText mobile = dialog.findViewById(R.id.editText);

        Button save = dialog.findViewById(R.id.btn_save);

        MKLoader mkLoader = dialog.findViewById(R.id.MKLoader);

        autoverify_ll.setVisibility(View.INVISIBLE);

        save.setOnClickListener(view -> {

            Utils.hideSoftKeyboard(context);
            if (mobile.getText().toString().isEmpty()) {
                Toast.makeText(this, getString(R.string.enter_mobile_first), Toast.LENGTH_SHORT).show();
            } else {
                // With a null token a non-empty number is neither saved nor reported, and the
                // dialog stays open.
                if (token != null) {
                    saveMobile(mkLoader, save, mobile.getText().toString(), token, dialog);
                }
            }
        });

        btnClose.setOnClickListener(view -> {

            Dialogs.dismissDialog(dialog);
            finish();
        });
        Dialogs.showDialogWithExceptionHandling(dialog);
    }

    /**
     * Posts {"token","phone_no"} to SaveMobile with the dialog's loader shown and save hidden. On
     * success it updates the activity's number label and mobile_num, closes the dialog and starts
     * the retriever. A false status leaves the dialog open for another try and shows the server
     * message.
     */
    private void saveMobile(MKLoader mkLoader, Button save, String mobile_number, String token, Dialog dialog) {
        mkLoader.setVisibility(View.VISIBLE);
        save.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("phone_no", mobile_number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.d("singup data: %s", jsonObject.toString());

        // The JSON is sent as a raw application/json body instead of form fields.
        Call<String> call = apiInterface.SaveMobile(RequestBody.create(
                MediaType.parse("application/json"), jsonObject.toString()));

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Response: %s", response.body());

                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());

                // The loader and save button are restored before the status check so both outcomes
                // leave the dialog usable.
                mkLoader.setVisibility(View.INVISIBLE);
                save.setVisibility(View.VISIBLE);
                save.setEnabled(true);
                if (responseModal.getStatus()) {

                    Toast.makeText(PhoneVerificationActivity.this, getString(R.string.mobile_num_savedd), Toast.LENGTH_SHORT).show();
                    // Here mobile is the activity's TextView field, not the dialog's EditText,
                    // which is local to showMobileNumberDialog.
                    mobile.setText(mobile_number);
                    mobile_num = mobile_number;
                    Dialogs.dismissDialog(dialog);
                    startSMSRetriver();

                } else {
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                    customAlertDialog.setBody(responseModal.getMsg());
                    customAlertDialog.setButton3("Ok", v -> customAlertDialog.dismiss());
                    customAlertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mkLoader.setVisibility(View.INVISIBLE);
                save.setVisibility(View.VISIBLE);
                Timber.e("Error: %s", t.getLocalizedMessage());
                Toast.makeText(PhoneVerificationActivity.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                save.setEnabled(true);
            }
        });
    }

    /**
     * Resend for social mode: the same token and phone_no body as saveMobile is posted again.
     * tv_resend stays disabled until a response or failure, so repeated taps cannot queue
     * duplicate requests.
     */
    private void otpResendSocial() {
        progressbar_resend.setVisibility(View.VISIBLE);
        tv_resend.setEnabled(false);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("phone_no", mobile_num);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.d("singup data: %s", jsonObject.toString());

        Call<String> call = apiInterface.SaveMobile(RequestBody.create(
                MediaType.parse("application/json"), jsonObject.toString()));

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Response: %s", response.body());

                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());

                progressbar_resend.setVisibility(View.INVISIBLE);
                tv_resend.setEnabled(true);

                // On success the label is refreshed and the retriever restarted, which also
                // restarts the five-minute countdown.
                if (responseModal.getStatus()) {
                    Toast.makeText(PhoneVerificationActivity.this, getString(R.string.text_success), Toast.LENGTH_SHORT).show();
                    mobile.setText(mobile_num);
                    startSMSRetriver();

                } else {
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                    customAlertDialog.setBody(responseModal.getMsg());
                    customAlertDialog.setButton3("Ok", v -> customAlertDialog.dismiss());
                    customAlertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressbar_resend.setVisibility(View.INVISIBLE);
                tv_resend.setEnabled(true);

                Timber.e("Error: %s", t.getLocalizedMessage());
                Toast.makeText(PhoneVerificationActivity.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the platform SMS Retriever to listen for a matching SMS. Success starts a five-minute
     * countdown and shows its row, matching the retriever's listening window. Failure hides the
     * row and cancels any running timer, leaving manual entry as the only path.
     */
    private void startSMSRetriver() {
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(aVoid -> {
            setUpCountDownTimer("5", timer_text);
            autoverify_ll.setVisibility(View.VISIBLE);

        });
        task.addOnFailureListener(e -> {
            stopTimer();
        });
    }

    /**
     * Turns the minutes string into milliseconds and ticks once per second into timer_text; e.g.
     * "5" gives 5 * 1000 * 60 = 300000 ms. Integer.valueOf throws on non-numeric text, and the
     * product is int arithmetic, so inputs above about 35791 minutes overflow.
     */
    private void setUpCountDownTimer(String minutes, TextView timer_text) {

        // Cancelling first keeps repeated resends from leaving two timers writing the same label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        int minuteCount = Integer.valueOf(minutes);
        long time = minuteCount * 1000 * 60;
        countDownTimer = new CountDownTimer(time, 1000) {
            public void onTick(long millisUntilFinished) {
                // Example: 300000 ms left gives 300 s, so seconds 0 and minutes 5, shown as
                // "05:00"; 299000 ms shows "04:59". The % 60 on minutes wraps at one hour.
                long seconds = (millisUntilFinished / 1000) % 60;
                long minutes = ((millisUntilFinished / 1000) / 60) % 60;

                String timeString = String.format("%02d:%02d", minutes, seconds);

                timer_text.setText(timeString);
            }

            // Once time runs out, the row hides and the user must type the code or request a
            // resend.
            public void onFinish() {

                Toast.makeText(context, "Time Up", Toast.LENGTH_SHORT).show();
                autoverify_ll.setVisibility(View.INVISIBLE);
            }
        }.start();
    }

    /**
     * Hides the countdown row even when no timer exists; cancelling an already finished timer has
     * no effect.
     */
    private void stopTimer() {
        autoverify_ll.setVisibility(View.INVISIBLE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    /**
     * Posts {"otp","phone"} to VerifyOTP with eg_temp_user. On success it logs in with the
     * username and password taken from the intent. Otherwise it shows the server message and
     * restores the verify button.
     */
    private void verifyOTP(String otpString, String mobile) {
        mkLoader.setVisibility(View.VISIBLE);
        verify.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("otp", otpString);
            jsonObject.put("phone", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.d("singup data: %s", jsonObject.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<String> call = apiInterface.VerifyOTP(eg_temp_user, requestBody);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Response: %s", response.body());
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                mkLoader.setVisibility(View.INVISIBLE);
                verify.setVisibility(View.VISIBLE);
                verify.setEnabled(true);
                if (responseModal.getStatus()) {
                    loginUser(username, password);
                } else {
                    mkLoader.setVisibility(View.INVISIBLE);
                    verify.setVisibility(View.VISIBLE);

                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                    customAlertDialog.setBody(responseModal.getMsg());
                    customAlertDialog.setButton3("Ok", v -> customAlertDialog.dismiss());
                    customAlertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mkLoader.setVisibility(View.INVISIBLE);
                verify.setVisibility(View.VISIBLE);
                Timber.e("Error: %s", t.getLocalizedMessage());
                Toast.makeText(PhoneVerificationActivity.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                verify.setEnabled(true);
            }
        });
    }


    /**
     * Posts only {"phone"} to ResendOTP with eg_temp_user. Success shows a snackbar and restarts
     * the retriever and countdown. A false status toasts the server message, and a network failure
     * only re-enables resend and logs.
     */
    private void resendOTP() {
        progressbar_resend.setVisibility(View.VISIBLE);
        tv_resend.setEnabled(false);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", mobile_num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<String> call = apiInterface.ResendOTP(eg_temp_user, requestBody);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Response: %s", response.body());
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                progressbar_resend.setVisibility(View.INVISIBLE);
                tv_resend.setEnabled(true);
                if (responseModal.getStatus()) {

                    Utils.showSnackBarShort(tv_resend, "Verification code resent successfully");
                    startSMSRetriver();

                } else {

                    Toast.makeText(PhoneVerificationActivity.this, responseModal.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressbar_resend.setVisibility(View.INVISIBLE);
                tv_resend.setEnabled(true);
                Timber.e("Error: %s", t.getLocalizedMessage());

            }
        });
    }


    /**
     * Serializes a LoginParameter with Gson and posts it to Login. The result data is read as an
     * integer: 0 means wrong credentials and 1 means success, while any other number does nothing.
     * Non-numeric data makes Integer.valueOf throw inside the callback.
     */
    public void loginUser(String username, String password) {
        mkLoader.setVisibility(View.VISIBLE);
        verify.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        LoginParameter loginParameter = new LoginParameter();
        loginParameter.setUsername(username);

        loginParameter.setPassword(password);

        Gson gson = new Gson();
        Call<String> call = apiInterface.Login(RequestBody.create(MediaType.parse("application/json"), gson.toJson(loginParameter)));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                mkLoader.setVisibility(View.INVISIBLE);
                verify.setVisibility(View.VISIBLE);
                Timber.d("Response success:   %s", response.body());
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                if (Integer.valueOf(responseModal.getResult().getData()) == 0) {
                    Toast.makeText(context, "Wrong Credentials", Toast.LENGTH_SHORT).show();
                } else if (Integer.valueOf(responseModal.getResult().getData()) == 1) {
                    Toast.makeText(context, "Login Success", Toast.LENGTH_SHORT).show();
                    // The session value comes from the X-Device-Logged-In-Auth response header and
                    // is stored under "cookie" with "is_logged_in" set true only when present;
                    // getProfileCard runs either way.
                    String cookie = response.headers().get("X-Device-Logged-In-Auth");
                    Timber.d("cookies %s", cookie);
                    if (cookie != null) {
                        Prefs.putString("cookie", cookie);
                        Prefs.putBoolean("is_logged_in", true);
                    }
                    Timber.d("cookies %s", Prefs.getString("cookie", ""));
                    getProfileCard();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.d("response error: %s", t.getLocalizedMessage());
                mkLoader.setVisibility(View.INVISIBLE);
                verify.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Fetches the profile card, parses the result data into ProfileCardModal with Gson, and opens
     * MainDashboard. NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot
     * return to verification. Any exception while parsing or launching is reported as "Wrong
     * Credentials".
     */
    public void getProfileCard() {

        mkLoader.setVisibility(View.VISIBLE);
        verify.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> call = apiInterface.getProfileCard();

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Gson gson = new Gson();
                mkLoader.setVisibility(View.INVISIBLE);
                verify.setVisibility(View.VISIBLE);
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                try {
                    Timber.d("response profile card: %s", response.body());
                    ProfileCardModal profileCardModal = gson.fromJson(responseModal.getResult().getData(), ProfileCardModal.class);
                    Intent intent = new Intent(context, MainDashboard.class);
                    intent.putExtra("result", 1);
                    intent.putExtra("profile_card", profileCardModal);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    Toast.makeText(context, "Wrong Credentials", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                Timber.e("Error profilecard: %s", t.getLocalizedMessage());
                mkLoader.setVisibility(View.INVISIBLE);
                verify.setVisibility(View.VISIBLE);

            }
        });

    }


    /**
     * Posts {"otp","phone","token"} to VerifySocialMobile. On success it stores the
     * X-Device-Logged-In-Auth header in Prefs and loads the profile card only when that header is
     * present; a missing header leaves the user on this screen without a message.
     */
    private void verifySocialCode(String otpString, String mobile, String token) {
        mkLoader.setVisibility(View.VISIBLE);
        verify.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("otp", otpString);
            jsonObject.put("phone", mobile);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.d("singup data: %s", jsonObject.toString());
        Call<String> call = apiInterface.VerifySocialMobile(RequestBody
                .create(MediaType.parse("application/json"), jsonObject.toString()));

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Response: %s", response.body());
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                mkLoader.setVisibility(View.INVISIBLE);
                verify.setVisibility(View.VISIBLE);
                verify.setEnabled(true);
                if (responseModal.getStatus()) {
                    String cookie = response.headers().get("X-Device-Logged-In-Auth");
                    Timber.d("cookies " + cookie);
                    if (cookie != null) {
                        Prefs.putString("cookie", cookie);
                        Prefs.putBoolean("is_logged_in", true);
                        getProfileCard();
                    }
                } else {
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                    customAlertDialog.setBody(responseModal.getMsg());
                    customAlertDialog.setButton3("Ok", v -> customAlertDialog.dismiss());
                    customAlertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mkLoader.setVisibility(View.INVISIBLE);
                verify.setVisibility(View.VISIBLE);
                Timber.e("Error: %s", t.getLocalizedMessage());
                verify.setEnabled(true);
            }
        });
    }

    /**
     * Inner receiver for SMS_RETRIEVED_ACTION that hands the extracted code to the listener
     * supplied in onCreate.
     */
    public class SMSBroadcastReceiver extends BroadcastReceiver {
        Common.OTPListener otpListener;

        public SMSBroadcastReceiver(Common.OTPListener otpListener) {
            this.otpListener = otpListener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                // Only CommonStatusCodes.SUCCESS is handled; any other status, such as a timeout,
                // is ignored, and the countdown's own onFinish hides the row.
                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                        String verification_code = getVerificationCode(message);
                        otpListener.onOTPReceived(verification_code);
                        break;
                }
            }
        }
    }

    /**
     * Guarded by a null check so registration and unregistration stay paired on the same receiver
     * instance.
     */
    private void registerBroadcast() {
        if (smsBroadcastReceiver != null) {
            registerReceiver(smsBroadcastReceiver,
                    new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION));
        }
    }

    private void unregisterBroadcast() {
        if (smsBroadcastReceiver != null) {
            unregisterReceiver(smsBroadcastReceiver);
        }
    }

    /**
     * Takes the six characters that start two positions after the first colon, skipping the colon
     * and one space. Example: "Your code is: 123456" has ':' at 12, so start is 14 and
     * substring(14, 20) gives "123456". It returns null without a colon and throws
     * StringIndexOutOfBoundsException when fewer than six characters follow.
     */
    private String getVerificationCode(String message) {
        String code = null;
        int index = message.indexOf(":");
        if (index != -1) {
            int start = index + 2;
            int length = 6;
            code = message.substring(start, start + length);
            return code;
        }
        return code;
    }

    /**
     * Posts {"phone","otp"} to VerifyOTPForgetPassword with eg_temp_user. On success it opens
     * ChangePasswordDialog with the verified code so the password can be reset with it. A false
     * status shows the server message in an alert.
     */
    private void verifyForgetPasswordCode(String otpString, String mobile) {
        mkLoader.setVisibility(View.VISIBLE);
        verify.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", mobile);
            jsonObject.put("otp", otpString);

        } catch (Exception e) {
            Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<String> call = apiInterface.VerifyOTPForgetPassword(eg_temp_user, requestBody);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Response success:   %s", response.body());
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                mkLoader.setVisibility(View.INVISIBLE);
                verify.setVisibility(View.VISIBLE);
                if (responseModal.getStatus()) {
                    new ChangePasswordDialog(context, 2, eg_temp_user).show(otpString);
                } else {
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                    customAlertDialog.setBody(responseModal.getMsg());
                    customAlertDialog.setButton3("Ok", v -> customAlertDialog.dismiss());
                    customAlertDialog.show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.d("response error: %s", t.getLocalizedMessage());
                mkLoader.setVisibility(View.INVISIBLE);
                verify.setVisibility(View.VISIBLE);

            }
        });
    }


    /**
     * Submits the code with {"otp","phone_no"} to sendOtpToPhone. A non-cancelable ProgressDialog
     * blocks further taps until a response or failure arrives.
     */
    private void sendOtp(String otpString) {

        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.verifying));
        progressDialog.setCancelable(false);
        progressDialog.show();

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("otp", otpString);
            jsonObject.put("phone_no", mobile_num);

        } catch (Exception e) {
            Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<String> call = apiInterface.sendOtpToPhone(eg_temp_user, requestBody);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                Timber.d("Response success:   " + response.body());
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                // On success the number is saved to Prefs under "mobile", and CartActivity gets
                // mobile, url and coupon before this screen finishes.
                if (responseModal.getStatus() ) {
                    Prefs.putString("mobile", mobile_num);
                    Intent intent = new Intent(context, CartActivity.class);
                    intent.putExtra("mobile", mobile_num);
                    intent.putExtra("url", url);
                    intent.putExtra("coupon", coupon);
                    context.startActivity(intent);
                    finish();
                } else {
                    progressDialog.dismiss();
                    // Re-enabling verify and hiding the loader undoes the busy state set by
                    // startOTPVerfication, so the user can correct the code and retry.
                    verify.setEnabled(true);
                    mkLoader.setVisibility(View.INVISIBLE);
                    Toast.makeText(context, responseModal.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure shows the shared failure message and a "Fail" toast, and
                // leaves verify enabled so the same code can be resent.
                progressDialog.dismiss();
                verify.setEnabled(true);
                mkLoader.setVisibility(View.INVISIBLE);
                Timber.d("response error: " + t.getLocalizedMessage());
                Toast.makeText(PhoneVerificationActivity.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Toast.makeText(context, "Fail", Toast.LENGTH_LONG).show();
            }
        });
    }

}
