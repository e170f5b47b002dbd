/*
 * Confirms a phone number with a six-digit one-time code, for one of three flows chosen by an
 * intent extra: signup, forgotten password or social login. The intent supplies the number, token,
 * credentials and signup value; with no number, a full-screen dialog saves one through the API
 * first. A code arrives either from the Verify button after length checks, or from the SMS
 * Retriever broadcast, whose message is cut down to six characters. startOTPVerfication then
 * routes by current_mode to one of three requests. Signup and social success end at
 * getProfileCard, which opens MainDashboard as a fresh task, while forgotten-password success
 * opens a change-password dialog.
 */
package com.app.EdugorillaTest1.Views;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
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

/**
 * Shared state read from the intent in onCreate (mode, number, token, credentials) is used by
 * every later network callback, so all requests depend on onCreate having run first.
 */
public class VerificationActivity extends AppCompatActivity {

    @BindView(R.id.tv_phone)
    TextView mobile;

    @BindView(R.id.btn_verify)
    Button verify;


    @BindView(R.id.tv_resend)
    TextView tv_resend;

    @BindView(R.id.change_num)
    TextView change_num;

    /**
     * Number sent in every verify and resend request; it comes from the intent, or from a
     * successful save in the number dialog, and stays null until one of those happens.
     */
    String mobile_num;

    /**
     * Created in onCreate before registerBroadcast runs; both register and unregister skip the
     * call when it is null.
     */
    private SMSBroadcastReceiver smsBroadcastReceiver;

    @BindView(R.id.et_otp)
    OtpView otp;

    @BindView(R.id.progressbar_resend)
    ProgressBar progressbar_resend;

    private Dialog dialog, resendOTPDialog;

    /**
     * username and password are used only after a successful signup check, to log in; eg_temp_user
     * is passed as the first argument to the signup, resend and forgotten-password calls; token
     * goes to the number-saving and social-verification calls and may be null.
     */
    private String username, password, eg_temp_user, token;

    /**
     * Only one timer exists at a time: setUpCountDownTimer cancels the old one before replacing
     * it.
     */
    private CountDownTimer countDownTimer;

    @BindView(R.id.timer_text)
    TextView timer_text;

    private Context context;

    @BindView(R.id.MKLoader)
    MKLoader mkLoader;

    @BindView(R.id.autoverify_ll)
    LinearLayout autoverify_ll;

    /**
     * Stays 0 if the intent's mode matches none of the three constants; for example, mode 5 leaves
     * it at 0, so the SMS Retriever still starts and Verify ends in the else branch of
     * startOTPVerfication with a failure toast.
     */
    private int current_mode = 0;
    /**
     * Intent key for the flow; callers put one of the three mode values under it.
     */
    public static String MODE = "mode";
    public static int MODE_SIGNUP = 1, MODE_FORGET_PASSWORD = 2,
            MODE_SOCIAL_LOGIN = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so that the @BindView fields find their
        // views; every later step uses those fields.
        setContentView(R.layout.activity_verification);
        context = this;
        ButterKnife.bind(this);

        // A null or empty extra opens the number dialog and leaves mobile_num null until a save
        // succeeds there.
        if (getIntent().getStringExtra("mobile") == null ||
                getIntent().getStringExtra("mobile").equals("")) {
            showMobileNumberDialog();
        } else {
            mobile_num = getIntent().getStringExtra("mobile");
            mobile.setText(mobile_num);

        }


        // getIntExtra defaults to MODE_SIGNUP, so an intent without a mode runs the signup flow.
        if (getIntent().getIntExtra(MODE, MODE_SIGNUP) == MODE_SIGNUP) {
            current_mode = MODE_SIGNUP;
        } else if (getIntent().getIntExtra(MODE, MODE_SIGNUP) ==
                MODE_FORGET_PASSWORD) {
            current_mode = MODE_FORGET_PASSWORD;
        } else if (getIntent().getIntExtra(MODE, MODE_SIGNUP) ==
                MODE_SOCIAL_LOGIN) {
            current_mode = MODE_SOCIAL_LOGIN;
        }

        token = getIntent().getStringExtra("token");


        // Changing the number just closes this screen and returns to whatever started it.
        change_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        username = getIntent().getStringExtra("username");
        password = getIntent().getStringExtra("password");
        eg_temp_user = getIntent().getStringExtra("X-Device-Signup-Auth");

        // An empty field or one shorter than six characters shows a toast and sends nothing; six
        // or more characters go to verification.
        verify.setOnClickListener(v -> {

            if (otp.getText().toString().isEmpty()) {
                Toast.makeText(this, getString(R.string.enter_otp), Toast.LENGTH_SHORT).show();
            } else if (otp.getText().toString().length() < 6) {
                Toast.makeText(this, getString(R.string.otp_must_be_6_digit),
                        Toast.LENGTH_SHORT).show();
            } else {
                startOTPVerfication(otp.getText().toString(), mobile_num);

            }
        });

        // Social login re-sends by calling the number-saving endpoint again with the token; the
        // other modes use the dedicated resend call with eg_temp_user.
        tv_resend.setOnClickListener(v -> {
            if (current_mode == MODE_SOCIAL_LOGIN) {
                otpResendSocial();
            } else {
                resendOTP();
            }
        });


        // An auto-read code fills the field, hides the countdown row and is submitted at once,
        // without the button's length checks; getVerificationCode only returns six-character
        // strings.
        smsBroadcastReceiver = new SMSBroadcastReceiver(code -> {
            otp.setText(code);
            stopTimer();
            startOTPVerfication(code, mobile_num);

        });

        // The receiver is registered here, before startSMSRetriver, in every mode.
        registerBroadcast();

        // In social mode the retriever is not started here; it starts only after otpResendSocial
        // or saveMobile succeeds.
        if (current_mode != MODE_SOCIAL_LOGIN) {
            startSMSRetriver();
        }
    }


    /**
     * Verify is disabled before dispatch; the three verify methods re-enable it in their
     * callbacks.
     */
    private void startOTPVerfication(String otp_string, String phone) {
        verify.setEnabled(false);
        mkLoader.setVisibility(View.VISIBLE);

        if (current_mode == MODE_SIGNUP) {
            verifyOTP(otp_string, phone);
        } else if (current_mode == MODE_FORGET_PASSWORD) {
            verifyForgetPasswordCode(otp_string, phone);
        } else if (current_mode == MODE_SOCIAL_LOGIN) {
            verifySocialCode(otp_string, phone, token);
        } else {
            Toast.makeText(this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling the timer stops ticks that would write to this screen's views, the number
        // dialog is dismissed so its window does not outlive the activity, and the receiver
        // registered in onCreate is released here.
        stopTimer();
        if (dialog != null) {
            dialog.dismiss();
        }

        unregisterBroadcast();
        super.onDestroy();
    }


    /**
     * The dialog fills the screen and cannot be cancelled, so it closes only through the close
     * icon, which also finishes the activity, or after a successful save. The auto-verify row is
     * hidden because no SMS is awaited yet.
     */
    private void showMobileNumberDialog() {
        dialog = new Dialog(this);
        //request no title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //not cancelable
        dialog.setCancelable(false);
        //set content view
        dialog.setContentView(R.layout.phone_number_dialog_design);
        //set background color to white
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
        //set layout params
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // copyFrom keeps the window's current attributes, so only size and gravity are overridden.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER_VERTICAL;
        dialog.getWindow().setAttributes(lp);

        //get views
        ImageView imageView = dialog.findViewById(R.id.btn_close);
        final EditText editText = dialog.findViewById(R.id.editText);
        Button button = dialog.findViewById(R.id.btn_save);
        MKLoader mkLoader = dialog.findViewById(R.id.MKLoader);

        autoverify_ll.setVisibility(View.INVISIBLE);

        // Only emptiness is checked; when token is null a non-empty number is ignored and nothing
        // is sent.
        button.setOnClickListener(v -> {
            Utils.hideSoftKeyboard(context);

            if (editText.getText().toString().isEmpty()) {
                Toast.makeText(this, getString(R.string.enter_mobile_first), Toast.LENGTH_SHORT).show();
            } else if (token != null) {
                saveMobile(mkLoader, button, editText.getText().toString(), token, dialog);
            }

        });

        imageView.setOnClickListener(v -> {
            Dialogs.dismissDialog(dialog);
            finish();
        });


        dialog.show();
    }

    /**
     * Sends the token and typed number as JSON. On success the number becomes mobile_num, the
     * dialog closes and SMS listening begins; on a server error its message is shown and the
     * dialog stays open for another try. The spinner replaces the button while the call is
     * pending.
     */
    private void saveMobile(MKLoader mkLoader, Button button, String mobile, String token, Dialog dialog) {
        mkLoader.setVisibility(View.VISIBLE);

        button.setVisibility(View.INVISIBLE);

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        JSONObject jsonObject = new JSONObject();


        try {
            jsonObject.put("token", token);
            jsonObject.put("phone_no", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Timber.d("singup data: %s", jsonObject.toString());

        //api call here

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<String> call = apiInterface.SaveMobile(requestBody);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                Timber.d("Response: %s", response.body());
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());

                mkLoader.setVisibility(View.INVISIBLE);
                button.setVisibility(View.VISIBLE);

                button.setEnabled(true);

                if (responseModal.getStatus()) {
                    Toast.makeText(VerificationActivity.this, getString(R.string.mobile_num_savedd), Toast.LENGTH_SHORT).show();
                    // The String parameter named mobile hides the TextView field, so the field is
                    // reached through VerificationActivity.this.
                    VerificationActivity.this.mobile.setText(mobile);
                    mobile_num = mobile;
                    Dialogs.dismissDialog(dialog);
                    // Listening for the code begins only now that a number is known.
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
                button.setVisibility(View.VISIBLE);

                Timber.e("Error: %s", t.getLocalizedMessage());
                Toast.makeText(VerificationActivity.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                button.setEnabled(true);

            }
        });


    }

    /**
     * Sends the same token and number JSON as saveMobile, to the same endpoint, but uses the
     * stored mobile_num and the small resend spinner. Resend stays disabled until a callback
     * arrives, so repeated taps cannot stack requests.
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

        //api call here

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<String> call = apiInterface.SaveMobile(requestBody);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                Timber.d("Response: %s", response.body());
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());

                progressbar_resend.setVisibility(View.INVISIBLE);
                tv_resend.setEnabled(true);


                if (responseModal.getStatus()) {
                    Toast.makeText(VerificationActivity.this, getString(R.string.text_success), Toast.LENGTH_SHORT).show();
                    mobile.setText(mobile_num);
                    // Restarting the retriever also restarts the five-minute countdown.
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
                Toast.makeText(VerificationActivity.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();

            }
        });


    }

    /**
     * Asks Play services to listen for an incoming SMS, delivered later to SMSBroadcastReceiver.
     * On success a five-minute countdown starts and the auto-verify row appears; on failure the
     * row is hidden. Every call starts a new timer, so each resend resets the countdown.
     */
    private void startSMSRetriver() {

        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();

        task.addOnSuccessListener(aVoid -> {

            setUpCountDownTimer("5", timer_text);
            autoverify_ll.setVisibility(View.VISIBLE);


        });

        task.addOnFailureListener(e -> stopTimer());

    }


    /**
     * txtMin is a whole number of minutes as text; onTick writes the remaining time as mm:ss into
     * tv_time once a second.
     */
    private void setUpCountDownTimer(String txtMin, TextView tv_time) {


        // Cancelling first keeps a single timer writing to the text view when the retriever is
        // restarted after a resend.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        int convertMin = Integer.valueOf(txtMin);
        // The product is computed in int and then widened; for "5" it is 5 * 1000 * 60 = 300000
        // ms.
        long toMilSeconds = convertMin * 1000 * 60;

        countDownTimer = new CountDownTimer(toMilSeconds, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // For 299000 ms left, minutes = 299000 / 60000 = 4 and seconds = 299 % 60 = 59, so
                // the text reads "04:59".
                long minutes = (millisUntilFinished / 60000) % 60;
                long seconds = (millisUntilFinished / 1000) % 60;

                String str_timer = String.format("%02d:%02d",
                        minutes, seconds);
                tv_time.setText(str_timer);
            }

            // Only the row is hidden; the retriever is not stopped and manual entry through Verify
            // still works.
            @Override
            public void onFinish() {
                Toast.makeText(context, "Time Up", Toast.LENGTH_SHORT).show();
                autoverify_ll.setVisibility(View.INVISIBLE);
            }
        }.start();

    }

    /**
     * Hides the row even when no timer was ever started; the null check covers that case.
     */
    private void stopTimer() {
        autoverify_ll.setVisibility(View.INVISIBLE);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * Signup check: sends the code and phone with eg_temp_user. On success it logs in with the
     * credentials from the intent; on a server error it shows the message in an alert; on a
     * network failure it shows a toast. The loader replaces the button while the call is pending.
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

        //api call here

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

                    // Login, not this call, leads to the profile fetch and the dashboard.
                    loginUser(username, password);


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
                Toast.makeText(VerificationActivity.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                verify.setEnabled(true);
            }
        });


    }


    /**
     * Sends only the phone number, with eg_temp_user. Success shows a snackbar and restarts SMS
     * listening; a server error shows its message as a toast; a network failure is only logged,
     * after re-enabling the resend button.
     */
    private void resendOTP() {

        progressbar_resend.setVisibility(View.VISIBLE);
        tv_resend.setEnabled(false);

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);


        //building json
        JSONObject postData = new JSONObject();

        try {

            postData.put("phone", mobile_num);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), postData.toString());

        Call<String> call = apiInterface.ResendOTP(eg_temp_user, requestBody);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                Timber.d("Response: %s", response.body());
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());

                progressbar_resend.setVisibility(View.INVISIBLE);
                tv_resend.setEnabled(true);

                if (responseModal.getStatus()) {
                    //success
                    Utils.showSnackBarShort(tv_resend, context.getString(R.string.veri));
                    startSMSRetriver();
                } else {
                    //error message from response modal class
                    Toast.makeText(VerificationActivity.this, responseModal.getMsg(), Toast.LENGTH_SHORT).show();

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


    //test login
    public void loginUser(String email, String pass) {

        // Logs in by sending a Gson-serialized LoginParameter. The result data must be an integer
        // string: 0 means wrong credentials and 1 means success; any other number only restores
        // the button.
        mkLoader.setVisibility(View.VISIBLE);

        verify.setVisibility(View.INVISIBLE);

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        LoginParameter loginParameter = new LoginParameter();
        loginParameter.setUsername(email);
        loginParameter.setPassword(pass);

        Gson gson = new Gson();


        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                gson.toJson(loginParameter));

        Call<String> call = apiInterface.Login(requestBody);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                mkLoader.setVisibility(View.INVISIBLE);

                verify.setVisibility(View.VISIBLE);

                Timber.d("Response success:   %s", response.body());

                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());

                if (Integer.valueOf(responseModal.getResult().getData()) == 0) {

                    Toast.makeText(context, context.getString(R.string.wrong_user_name_password), Toast.LENGTH_SHORT).show();


                } else if (Integer.valueOf(responseModal.getResult().getData()) == 1) {

                    Toast.makeText(context, context.getString(R.string.login_succes), Toast.LENGTH_SHORT).show();

                    // The login header is stored only when present, but the profile is fetched in
                    // both cases.
                    String cookie = response.headers().get("X-Device-Logged-In-Auth");

                    Timber.d("cookies received: %s", cookie != null);

                    if (cookie != null) {

                        //putting cookies in prefs
                        Prefs.putString("cookie", cookie);
                        //putting bool value in prefs to check whether user is logged in or not
                        Prefs.putBoolean("is_logged_in", true);
                    }

                    // Logs only whether a value was stored, not the value itself.
                    Timber.d("cookies stored: %s", !Prefs.getString("cookie", "").isEmpty());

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
     * Fetches the profile card, parses its data into a ProfileCardModal with Gson and passes it to
     * MainDashboard along with result 1. Any exception while parsing or launching shows a failure
     * toast and keeps this screen open. Signup login and social verification both end here.
     */
    public void getProfileCard() {


        mkLoader.setVisibility(View.VISIBLE);

        verify.setVisibility(View.INVISIBLE);

        Call<String> call = ApiClient.getInstance().getClient(false).create(ApiInterface.class)
                .getProfileCard();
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

                    Intent i = new Intent(context, MainDashboard.class);
                    i.putExtra("result", 1);
                    i.putExtra("profile_card", profileCardModal);
                    // CLEAR_TASK together with NEW_TASK makes the dashboard the root of a new
                    // task, so Back cannot return to this screen or the screens below it.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    // finish is reached only after startActivity has returned without throwing.
                    finish();

                } catch (Exception e) {
                    Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error profilecard: %s", t.getLocalizedMessage());

                mkLoader.setVisibility(View.INVISIBLE);

                verify.setVisibility(View.VISIBLE);
            }
        });


    }


    /**
     * Forgotten-password check: sends phone and code with eg_temp_user. On success the verified
     * code is handed to the change-password dialog; on a server error the message is shown in an
     * alert.
     */
    private void verifyForgetPasswordCode(String otpString, String mobile_num) {

        mkLoader.setVisibility(View.VISIBLE);
        verify.setVisibility(View.INVISIBLE);

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        JSONObject jsonObject = new JSONObject();


        try {
            jsonObject.put("phone", mobile_num);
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
                verify.setEnabled(true);


                if (responseModal.getStatus()) {

                    // otpString is passed on because the dialog's show method takes the already
                    // verified code.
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
                verify.setEnabled(true);
            }
        });
    }

    /**
     * Social check: sends code, phone and token. On success the login header is stored and the
     * profile fetched; if the header is missing, only the button is restored. On a network failure
     * the error is only logged.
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

        //api call here

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<String> call = apiInterface.VerifySocialMobile(requestBody);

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

                    Timber.d("cookies received: %s", cookie != null);
                    if (cookie != null) {

                        //putting cookies in prefs
                        Prefs.putString("cookie", cookie);
                        //putting bool value in prefs to check whether user is logged in or not
                        Prefs.putBoolean("is_logged_in", true);


                        // The profile fetch runs only inside the header check, unlike loginUser,
                        // which fetches even without it.
                        getProfileCard();

                    }

                } else {

                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                    customAlertDialog.setBody(responseModal.getMsg());
                    customAlertDialog.setButton3(context.getString(R.string.text_ok),
                            v -> customAlertDialog.dismiss());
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


    private void registerBroadcast() {

        if (smsBroadcastReceiver != null) {
            // Only broadcasts from senders holding the Play services SEND permission are
            // delivered; the null scheduler means onReceive runs on the main thread.
            registerReceiver(smsBroadcastReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                    "com.google.android.gms.auth.api.phone.permission.SEND", null);
        }
    }


    private void unregisterBroadcast() {

        if (smsBroadcastReceiver != null) {
            unregisterReceiver(smsBroadcastReceiver);
        }
    }


    // the code is the 6 characters following ": " in the SMS text
    private String getVerificationCode(String sms) {

        if (sms == null) {
            return null;
        }

        // Only the first colon counts. For "Your OTP is: 123456" the colon is at index 11, the
        // length 19 meets the required 11 + 8, and substring(13, 19) gives "123456".
        int verificationCodeStartIndex = sms.indexOf(":");
        String verificationCode = null;

        // No colon, or fewer than seven characters after it, yields null, and the character right
        // after the colon is skipped without being checked.
        if (verificationCodeStartIndex != -1 && sms.length() >= verificationCodeStartIndex + 8) {
            verificationCode = sms.substring(verificationCodeStartIndex + 2, verificationCodeStartIndex + 8);

        }
        return verificationCode;
    }

    /**
     * Inner, non-static class, so it can call the activity's getVerificationCode; it forwards each
     * extracted code to the listener given in onCreate.
     */
    public class SMSBroadcastReceiver extends BroadcastReceiver {

        Common.OTPListener otpListener;

        public SMSBroadcastReceiver(Common.OTPListener otpListener) {
            this.otpListener = otpListener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // Other actions are ignored; for the retriever action, the status extra chooses the
            // branch.
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status status =
                        (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        // Get SMS message contents
                        String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                        String otp = getVerificationCode(message);

                        // A message that yields no code is dropped silently, leaving manual entry
                        // as the only path.
                        if (otp != null) {
                            otpListener.onOTPReceived(otp);
                        }
                        break;
                    // A timeout, like any status code other than success, does nothing here; the
                    // countdown runs separately on its own timer.
                    case CommonStatusCodes.TIMEOUT:
                        break;
                }
            }

        }
    }

}
