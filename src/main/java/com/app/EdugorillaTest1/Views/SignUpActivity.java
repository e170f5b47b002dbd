/*
 * Collects name, mobile, email and password, checks them locally in a fixed order, then posts them
 * as one JSON body to the signup call. When the server accepts, it opens VerificationActivity in
 * signup mode with the mobile, the credentials and the X-Device-Signup-Auth header value. The
 * social buttons, the shared context field and the keys passed on to LoginActivity come from
 * SocialSignInActivity through showSocialLogin, which needs the views bound first.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.Helpers.Utils;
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

// New account: name, mobile, email and password go to signup step 1, then the OTP sent to the mobile is checked in VerificationActivity
public class SignUpActivity extends SocialSignInActivity {

    @BindView(R.id.et_full_name)
    EditText name;
    @BindView(R.id.et_mobile)
    EditText mobile;
    @BindView(R.id.et_email)
    EditText email;
    @BindView(R.id.et_password)
    EditText password;
    @BindView(R.id.btn_password)
    Button sign_up;
    @BindView(R.id.MKLoader)
    MKLoader mkLoader;
    @BindView(R.id.link_to_login)
    TextView link_to_login;
    @BindView(R.id.tv_terms)
    TextView terms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Binding must come before showSocialLogin, which changes the visibility of the inherited
        // social views that are only set by this call.
        ButterKnife.bind(this);
        // context is set before the social setup because its toasts and dialogs, and the listeners
        // below, use it.
        context = this;
        showSocialLogin(sign_up);

        // The social ids are handed on so the login screen can show the same social buttons;
        // finish() removes this screen so Back does not return to it.
        link_to_login.setOnClickListener(view -> {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("fb", fb_key);
            intent.putExtra("google", google_key);
            startActivity(intent);
            finish();
        });

        sign_up.setOnClickListener(view -> {
            Utils.hideSoftKeyboard(context);
            String s_name = name.getText().toString().trim();
            String s_mobile = mobile.getText().toString().trim();
            String s_email = email.getText().toString().trim();
            // The password is not trimmed, so spaces count toward its length; the other three
            // fields are trimmed.
            String s_password = password.getText().toString();

            // Only the first failing check shows its toast and nothing is sent: an empty name,
            // then a mobile shorter than 10 characters (a 9-character value fails, any value of 10
            // or more passes since only length is checked), then an email the platform pattern
            // rejects, then a password under 6 characters.
            if (s_name.isEmpty()) {
                Toast.makeText(context, getString(R.string.text_missing_name), Toast.LENGTH_SHORT).show();
            } else if (s_mobile.length() < 10) {
                Toast.makeText(context, getString(R.string.enter_valid_mobile), Toast.LENGTH_SHORT).show();
            } else if (!Patterns.EMAIL_ADDRESS.matcher(s_email).matches()) {
                Toast.makeText(context, getString(R.string.enter_valid_email), Toast.LENGTH_SHORT).show();
            } else if (s_password.length() < 6) {
                Toast.makeText(context, getString(R.string.password_must_be_6_digits), Toast.LENGTH_SHORT).show();
            } else {
                signUp(s_name, s_mobile, s_email, s_password);
            }
        });
    }

    private void signUp(String s_name, String s_mobile, String s_email, String s_password) {
        // The button is made invisible while the call runs, so it takes no further taps; both
        // callbacks below restore it and hide the loader.
        mkLoader.setVisibility(View.VISIBLE);
        sign_up.setVisibility(View.INVISIBLE);

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        // The mobile goes under the key phone; these four keys form the whole request body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", s_name);
            jsonObject.put("phone", s_mobile);
            jsonObject.put("email", s_email);
            jsonObject.put("password", s_password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Timber.d("singup data: %s", jsonObject.toString());

        // The JSON text is sent as an application/json body, unlike the social login call, which
        // posts form fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<String> call = apiInterface.SignUp(requestBody);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Response: %s", response.body());
                // The raw string body is turned into the shared response model, whose status picks
                // one of the two branches below.
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());

                mkLoader.setVisibility(View.INVISIBLE);
                sign_up.setVisibility(View.VISIBLE);

                if (responseModal.getStatus()) {
                    // The header value is handed on unchanged to VerificationActivity under the
                    // same key; it is null when the response lacks that header.
                    String eg_temp_user = response.headers().get("X-Device-Signup-Auth");

                    Intent intent = new Intent(context, VerificationActivity.class);
                    // This screen is not finished, so going back from verification returns here
                    // with the fields still filled, which the change-number path relies on.
                    intent.putExtra(VerificationActivity.MODE, VerificationActivity.MODE_SIGNUP);
                    intent.putExtra("mobile", s_mobile);
                    intent.putExtra("username", s_email);
                    intent.putExtra("password", s_password);
                    intent.putExtra("X-Device-Signup-Auth", eg_temp_user);
                    startActivity(intent);
                } else {
                    // A refusal shows the server's own message in a dialog with a single Ok
                    // button.
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                    customAlertDialog.setBody(responseModal.getMsg());
                    customAlertDialog.setButton3("Ok", v -> customAlertDialog.dismiss());
                    customAlertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failures such as no connection or a timeout land here rather than in
                // onResponse, and get a generic network toast.
                mkLoader.setVisibility(View.INVISIBLE);
                sign_up.setVisibility(View.VISIBLE);
                Timber.e("Error: %s", t.getLocalizedMessage());
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
