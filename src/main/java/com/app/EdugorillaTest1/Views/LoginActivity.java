package com.app.EdugorillaTest1.Views;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.CustomDialogs.Dialogs;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.LoginParameter;
import com.app.EdugorillaTest1.Modals.ProfileCardModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;
import com.tuyenmonkey.mkloader.MKLoader;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

// Login by email (or mobile) and password, or by Google/Facebook; "forgot password" sends an OTP and continues in VerificationActivity
public class LoginActivity extends AppCompatActivity {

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
    @BindView(R.id.login_google)
    ImageButton login_google;
    @BindView(R.id.login_facebook)
    ImageButton login_facebook;
    @BindView(R.id.ll_content_social_login)
    LinearLayout ll_content_social_login;

    private Context context;
    private String fb_key = "";
    private String google_key = "";
    private CallbackManager callbackManager;
    private GoogleApiClient mGoogleApiClient;
    private LoginManager loginManager;
    private ProgressDialog social_progress;
    private Dialog forgot_password_dialog;
    private final int RC_SIGN_IN = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        context = this;

        if (getIntent().getStringExtra("fb") != null)
            fb_key = getIntent().getStringExtra("fb");
        if (getIntent().getStringExtra("google") != null)
            google_key = getIntent().getStringExtra("google");

        login_facebook.setVisibility(View.GONE);
        login_google.setVisibility(View.GONE);
        if (fb_key.equals("") && google_key.equals("")) {
            ll_content_social_login.setVisibility(View.GONE);
        } else {
            ll_content_social_login.setVisibility(View.VISIBLE);
            setUpSocialLogin(fb_key, google_key);
        }

        link_to_signup.setOnClickListener(view -> {
            Intent intent = new Intent(context, SignUpActivity.class);
            intent.putExtra("fb", fb_key);
            intent.putExtra("google", google_key);
            startActivity(intent);
            finish();
        });

        forgot_password.setOnClickListener(view -> showForgotPasswordDialog());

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
        if (forgot_password_dialog != null) {
            forgot_password_dialog.dismiss();
        }
        super.onDestroy();
    }

    private void loginUser(String email, String pass) {
        mkLoader.setVisibility(View.VISIBLE);
        login.setVisibility(View.INVISIBLE);

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        LoginParameter loginParameter = new LoginParameter();
        loginParameter.setUsername(email);
        loginParameter.setPassword(pass);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                new Gson().toJson(loginParameter));

        Call<String> call = apiInterface.Login(requestBody);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mkLoader.setVisibility(View.INVISIBLE);
                login.setVisibility(View.VISIBLE);

                Timber.d("Response success:   %s", response.body());
                com.app.EdugorillaTest1.Modals.Response response1 = ApiClient.getResponseModal(response.body());

                try {
                    if (Integer.valueOf(response1.getResult().getData()) == 1) {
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
        forgot_password_dialog = new Dialog(context);
        forgot_password_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        forgot_password_dialog.setContentView(R.layout.phone_number_dialog_design);
        forgot_password_dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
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
            if (et_mobile.getText().toString().trim().isEmpty()) {
                Toast.makeText(context, getString(R.string.enter_mobile_first), Toast.LENGTH_SHORT).show();
            } else {
                forgotPassword(et_mobile.getText().toString().trim(), loader, btn_save);
            }
        });
        btn_close.setOnClickListener(v -> Dialogs.dismissDialog(forgot_password_dialog));

        Dialogs.showDialogWithExceptionHandling(forgot_password_dialog);
    }

    // Forgot password step 1: the server sends an OTP to the mobile and hands back the X-Device-Signup-Auth session for steps 2 and 3
    private void forgotPassword(String phone, MKLoader loader, Button button) {
        loader.setVisibility(View.VISIBLE);
        button.setVisibility(View.INVISIBLE);

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        JSONObject jsonObject = new JSONObject();
        try {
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
                com.app.EdugorillaTest1.Modals.Response response1 = ApiClient.getResponseModal(response.body());

                loader.setVisibility(View.INVISIBLE);
                button.setVisibility(View.VISIBLE);

                if (response1.getStatus()) {
                    Dialogs.dismissDialog(forgot_password_dialog);
                    Intent intent = new Intent(context, VerificationActivity.class);
                    intent.putExtra(VerificationActivity.MODE, VerificationActivity.MODE_FORGET_PASSWORD);
                    intent.putExtra("mobile", phone);
                    intent.putExtra("X-Device-Signup-Auth", response.headers().get("X-Device-Signup-Auth"));
                    startActivity(intent);
                } else {
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                    customAlertDialog.setBody(response1.getMsg());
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

    private void setUpSocialLogin(String fb_id, String google_id) {
        Timber.d("social ids facebood:  %s \n Google: %s", fb_id, google_id);

        if (!google_id.equals("")) {
            String web_client_id = google_id + ".apps.googleusercontent.com";
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken(web_client_id)
                    .build();
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, connectionResult -> {
                        Toast.makeText(context, getString(R.string.google_sign_in_not_available), Toast.LENGTH_SHORT).show();
                    })
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
            login_google.setVisibility(View.VISIBLE);
        }
        if (!fb_id.equals("")) {
            FacebookSdk.setApplicationId(fb_id);
            login_facebook.setVisibility(View.VISIBLE);
        }

        callbackManager = CallbackManager.Factory.create();
        loginManager = LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (social_progress != null)
                    social_progress.dismiss();
                final String token = loginResult.getAccessToken().getToken();
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        (object, response) -> {
                            Timber.i("LoginActivity %s ", response.toString());
                            loginFromFacebook(getFacebookData(object), token);
                        });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id, first_name, last_name, email,gender, birthday, location");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                if (social_progress != null)
                    social_progress.dismiss();
            }

            @Override
            public void onError(FacebookException exception) {
                if (social_progress != null)
                    social_progress.dismiss();
                Timber.v("LoginActivity %s ", exception.getLocalizedMessage());
            }
        });
        login_facebook.setOnClickListener(view -> {
            social_progress = new ProgressDialog(context);
            social_progress.setMessage(getString(R.string.getting_data_test));
            social_progress.show();
            loginManager.logInWithReadPermissions(this, Arrays.asList("email"));
        });
        login_google.setOnClickListener(view -> {
            social_progress = new ProgressDialog(context);
            social_progress.setMessage("Please wait....");
            social_progress.setCancelable(false);
            social_progress.show();
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);
        });
    }

    private Bundle getFacebookData(JSONObject object) {
        try {
            Bundle bundle = new Bundle();
            String id = object.getString("id");
            try {
                URL profile_pic = new URL("https://graph.facebook.com/" + id + "/picture?width=200&height=150");
                bundle.putString("profile_pic", profile_pic.toString());
            } catch (MalformedURLException e) {
                return null;
            }
            bundle.putString("idFacebook", id);
            if (object.has("first_name"))
                bundle.putString("first_name", object.getString("first_name"));
            if (object.has("last_name"))
                bundle.putString("last_name", object.getString("last_name"));
            if (object.has("email"))
                bundle.putString("email", object.getString("email"));
            return bundle;
        } catch (Exception e) {
            Timber.d("Error while getting facebook data: %s", e.getLocalizedMessage());
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            if (social_progress != null)
                social_progress.dismiss();
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void handleSignInResult(GoogleSignInResult result) {
        Timber.d("handleSignInResult: %s", result.isSuccess());
        if (result.isSuccess()) {
            loginFromGoogle(result.getSignInAccount());
        } else {
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
            customAlertDialog.setBody(getString(R.string.google_signin_is_not_available_now));
            customAlertDialog.setButton3(getString(R.string.text_ok), v -> customAlertDialog.dismiss());
            customAlertDialog.show();
        }
    }

    private void loginFromFacebook(Bundle bundle, String token) {
        Map<String, String> data = new TreeMap<String, String>();
        try {
            data.put("from", "fb");
            data.put("id", bundle.getString("idFacebook"));
            data.put("name", bundle.getString("first_name") + " " + bundle.getString("last_name"));
            data.put("email", bundle.getString("email"));
            data.put("idToken", token);
            data.put("imgURL", bundle.getString("profile_pic"));
            if (bundle.getString("email") != null) {
                loginFromSocial(data);
            } else {
                Dialogs.showErrorDialog(context, getResources().getString(R.string.emalinotfound_error_message));
            }
        } catch (Exception e) {
            Toast.makeText(context, getString(R.string.error_in_login_by_social), Toast.LENGTH_LONG).show();
            Timber.e("SOCIAL LOGIN ERROR: %s", e.getLocalizedMessage());
        }
    }

    private void loginFromGoogle(GoogleSignInAccount acct) {
        Map<String, String> data = new TreeMap<String, String>();
        try {
            data.put("from", "google");
            data.put("id", acct.getId());
            data.put("name", acct.getDisplayName());
            data.put("email", acct.getEmail());
            data.put("idToken", acct.getIdToken());
            data.put("imgURL", acct.getPhotoUrl().toString());
            loginFromSocial(data);
        } catch (Exception e) {
            Toast.makeText(context, getString(R.string.error_in_login_please_Login_by_email), Toast.LENGTH_LONG).show();
            Timber.e("SOCIAL LOGIN ERROR: %s", e.getLocalizedMessage());
        }
    }

    // Social step 1: logs in at once, or hands back a token when the account still needs a verified mobile (steps 2 and 3 in VerificationActivity)
    private void loginFromSocial(Map<String, String> data) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loggin_in));
        progressDialog.setCancelable(false);
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        Call<String> call = apiInterface.makePostRequestForm("/api/v2/auth/loginsignup/fb/go/st1", data);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                Timber.d("Social Login response:   %s", response.body());
                com.app.EdugorillaTest1.Modals.Response s = ApiClient.getResponseModal(response.body());
                try {
                    if (s.getStatus()) {
                        String cookie = response.headers().get("X-Device-Logged-In-Auth");
                        if (cookie != null) {
                            Prefs.putString("cookie", cookie);
                            Prefs.putBoolean("is_logged_in", true);
                            getProfileCard();
                        } else {
                            JSONObject jsonObject = new JSONObject(s.getResult().getData());
                            Intent intent = new Intent(context, VerificationActivity.class);
                            intent.putExtra(VerificationActivity.MODE, VerificationActivity.MODE_SOCIAL_LOGIN);
                            intent.putExtra("token", jsonObject.getString("token"));
                            intent.putExtra("mobile", jsonObject.optString("phone_no", ""));
                            startActivity(intent);
                        }
                    } else {
                        Utils.showSnackBarLong(login, s.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                Utils.showSnackBarLong(login, t.getLocalizedMessage() + " Please try again!");
                Timber.e("Social Login Error %s", t.getLocalizedMessage());
            }
        });
    }

    public void getProfileCard() {
        Call<String> call = ApiClient.getInstance().getClient(false).create(ApiInterface.class).getProfileCard();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Gson gson = new Gson();
                com.app.EdugorillaTest1.Modals.Response response1 = ApiClient.getResponseModal(response.body());
                try {
                    Timber.d("response profile card: %s", response.body());
                    ProfileCardModal profileCardModal = gson.fromJson(response1.getResult().getData(), ProfileCardModal.class);
                    Intent intent = new Intent(context, MainDashboard.class);
                    intent.putExtra("result", 1);
                    intent.putExtra("profile_card", profileCardModal);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    if (loginManager != null)
                        loginManager.logOut();
                    finish();
                } catch (Exception e) {
                    Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error profilecard: %s", t.getLocalizedMessage());
            }
        });
    }
}
