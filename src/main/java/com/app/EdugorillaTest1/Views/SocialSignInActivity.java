/*
 * Lets a subclass screen offer Google and Facebook login when its intent carries their ids, and
 * turns either provider's result into one form map. It posts that map to the shared social step-1
 * endpoint; when the response brings a login header, it stores it and loads the profile card
 * before opening MainDashboard as a new task. Subclasses must bind the views and set context
 * before calling showSocialLogin. Google results return through onActivityResult under RC_SIGN_IN,
 * Facebook results through callbackManager. social_progress is shared by both buttons and
 * dismissed by whichever callback ends the attempt.
 */
package com.app.EdugorillaTest1.Views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.CustomDialogs.Dialogs;
import com.app.EdugorillaTest1.Helpers.Utils;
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

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

// Google/Facebook sign-in shared by LoginActivity and SignUpActivity (their bindings bind the three views below), then the profile card and MainDashboard
abstract class SocialSignInActivity extends AppCompatActivity {

    @BindView(R.id.login_google)
    ImageButton login_google;
    @BindView(R.id.login_facebook)
    ImageButton login_facebook;
    @BindView(R.id.ll_content_social_login)
    LinearLayout ll_content_social_login;

    /**
     * context is assigned by the subclass in onCreate and used by every toast, dialog and intent
     * here; fb_key and google_key stay empty when no id was passed, and an empty value means that
     * provider is off.
     */
    Context context;
    String fb_key = "";
    String google_key = "";
    /**
     * Server refusals and network errors of the social call appear as snackbars on this view.
     */
    private View snack_view;
    private CallbackManager callbackManager;
    private GoogleApiClient mGoogleApiClient;
    private LoginManager loginManager;
    private ProgressDialog social_progress;
    /**
     * Request code that marks the Google sign-in result in onActivityResult; any other code goes
     * to the Facebook callback manager.
     */
    private final int RC_SIGN_IN = 7;

    // Called from onCreate after ButterKnife.bind: shows the buttons for the ids handed on in "fb"/"google"; social errors show on snack_view
    void showSocialLogin(View snack_view) {
        this.snack_view = snack_view;
        // An absent extra leaves the empty default in place.
        if (getIntent().getStringExtra("fb") != null)
            fb_key = getIntent().getStringExtra("fb");
        if (getIntent().getStringExtra("google") != null)
            google_key = getIntent().getStringExtra("google");

        // Both buttons start hidden and setUpSocialLogin shows only those whose id is set, e.g. a
        // Facebook id with an empty Google id leaves just the Facebook button.
        login_facebook.setVisibility(View.GONE);
        login_google.setVisibility(View.GONE);
        // With both ids empty the whole social row is hidden and setUpSocialLogin is skipped, so
        // no Google client or Facebook callback is created.
        if (fb_key.equals("") && google_key.equals("")) {
            ll_content_social_login.setVisibility(View.GONE);
        } else {
            ll_content_social_login.setVisibility(View.VISIBLE);
            setUpSocialLogin(fb_key, google_key);
        }
    }

    private void setUpSocialLogin(String fb_id, String google_id) {
        Timber.d("social ids facebood:  %s \n Google: %s", fb_id, google_id);

        if (!google_id.equals("")) {
            // The Google id becomes a full client id by appending the fixed suffix, and
            // requestIdToken asks for an ID token for that client, which loginFromGoogle later
            // sends as idToken.
            String web_client_id = google_id + ".apps.googleusercontent.com";
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken(web_client_id)
                    .build();
            // enableAutoManage ties the client's connect and disconnect to this activity's
            // lifecycle; a connection failure only shows a toast.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, connectionResult -> {
                        Toast.makeText(context, getString(R.string.google_sign_in_not_available), Toast.LENGTH_SHORT).show();
                    })
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
            login_google.setVisibility(View.VISIBLE);
        }
        if (!fb_id.equals("")) {
            // The Facebook app id is set at runtime from the passed key before any login is
            // started.
            FacebookSdk.setApplicationId(fb_id);
            login_facebook.setVisibility(View.VISIBLE);
        }

        // The callback manager and its callback are set up whenever this method runs, so
        // onActivityResult can forward results once either provider is enabled.
        callbackManager = CallbackManager.Factory.create();
        loginManager = LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (social_progress != null)
                    social_progress.dismiss();
                // The access token string is taken now because the Graph request answers later on
                // its own callback.
                final String token = loginResult.getAccessToken().getToken();
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        (object, response) -> {
                            Timber.i("%s %s ", context.getClass().getSimpleName(), response.toString());
                            loginFromFacebook(getFacebookData(object), token);
                        });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id, first_name, last_name, email,gender, birthday, location");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // Cancel and error end the attempt with only the progress dialog dismissed; no
                // message is shown to the user.
                if (social_progress != null)
                    social_progress.dismiss();
            }

            @Override
            public void onError(FacebookException exception) {
                if (social_progress != null)
                    social_progress.dismiss();
                Timber.v("%s %s ", context.getClass().getSimpleName(), exception.getLocalizedMessage());
            }
        });
        login_facebook.setOnClickListener(view -> {
            // Each tap creates a new progress dialog in the shared field so the matching callback
            // can dismiss it; the Facebook one can be cancelled by the user, the Google one
            // cannot.
            social_progress = new ProgressDialog(context);
            social_progress.setMessage(getString(R.string.getting_data_test));
            social_progress.show();
            // Only the email permission is requested; if no email comes back, loginFromFacebook
            // stops with an error dialog.
            loginManager.logInWithReadPermissions(this, Arrays.asList("email"));
        });
        login_google.setOnClickListener(view -> {
            social_progress = new ProgressDialog(context);
            social_progress.setMessage("Please wait....");
            social_progress.setCancelable(false);
            social_progress.show();
            // The sign-in screen is started for a result under RC_SIGN_IN, and its answer arrives
            // in onActivityResult.
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);
        });
    }

    /**
     * Returns null when the id is missing or anything else throws; loginFromFacebook then ends in
     * its catch with the error toast, because reading from a null bundle throws.
     */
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
            // The names and email are optional: a field absent from the Graph object is not put,
            // and reading it later gives null.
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

        // The progress dialog is dismissed before the result is read, whether sign-in succeeded or
        // not.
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
        // Both providers fill the same six keys (from, id, name, email, idToken, imgURL) so
        // loginFromSocial can post either; the TreeMap keeps them in key order.
        Map<String, String> data = new TreeMap<String, String>();
        try {
            data.put("from", "fb");
            data.put("id", bundle.getString("idFacebook"));
            // The full name is the first and last name joined by one space.
            data.put("name", bundle.getString("first_name") + " " + bundle.getString("last_name"));
            data.put("email", bundle.getString("email"));
            data.put("idToken", token);
            data.put("imgURL", bundle.getString("profile_pic"));
            // Without an email no request is made, and an error dialog is shown instead.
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
            // A Google account without a photo sends an empty imgURL rather than no value.
            data.put("imgURL", acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "");
            loginFromSocial(data);
        } catch (Exception e) {
            Toast.makeText(context, getString(R.string.error_in_login_please_Login_by_email), Toast.LENGTH_LONG).show();
            Timber.e("SOCIAL LOGIN ERROR: %s", e.getLocalizedMessage());
        }
    }

    // Social step 1: logs in at once, or hands back a token when the account still needs a verified mobile (steps 2 and 3 in VerificationActivity)
    private void loginFromSocial(Map<String, String> data) {
        // A non-cancellable progress dialog blocks the screen until the call returns either way.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loggin_in));
        progressDialog.setCancelable(false);
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        // Google and Facebook use the same endpoint; the from value in the form tells them apart.
        Call<String> call = apiInterface.makePostRequestForm("/api/v2/auth/loginsignup/fb/go/st1", data);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                Timber.d("Social Login response:   %s", response.body());
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                try {
                    if (responseModal.getStatus()) {
                        // The presence of this header decides the branch: with it the user is
                        // logged in now; without it the result data must hold a token for
                        // verification.
                        String cookie = response.headers().get("X-Device-Logged-In-Auth");
                        if (cookie != null) {
                            // The header value is stored as the cookie and the logged-in flag is
                            // set before the profile card is fetched.
                            Prefs.putString("cookie", cookie);
                            Prefs.putBoolean("is_logged_in", true);
                            getProfileCard();
                        } else {
                            // A missing token key throws here and ends in the catch below with the
                            // social error toast; a missing phone_no just sends an empty mobile.
                            JSONObject jsonObject = new JSONObject(responseModal.getResult().getData());
                            Intent intent = new Intent(context, VerificationActivity.class);
                            intent.putExtra(VerificationActivity.MODE, VerificationActivity.MODE_SOCIAL_LOGIN);
                            intent.putExtra("token", jsonObject.getString("token"));
                            intent.putExtra("mobile", jsonObject.optString("phone_no", ""));
                            startActivity(intent);
                        }
                    } else {
                        // The server's message for a refusal is shown as a snackbar on the view
                        // passed to showSocialLogin.
                        Utils.showSnackBarLong(snack_view, responseModal.getMsg());
                    }
                } catch (Exception e) {
                    Toast.makeText(context, getString(R.string.error_in_login_by_social), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                Utils.showSnackBarLong(snack_view, t.getLocalizedMessage() + " Please try again!");
                Timber.e("Social Login Error %s", t.getLocalizedMessage());
            }
        });
    }

    /**
     * Loads the profile card after the login header has been stored, and on success opens
     * MainDashboard with it.
     */
    public void getProfileCard() {
        Call<String> call = ApiClient.getInstance().getClient(false).create(ApiInterface.class).getProfileCard();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Gson gson = new Gson();
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                try {
                    Timber.d("response profile card: %s", response.body());
                    // The card JSON sits in the response's result data; a null body or bad data
                    // throws and ends in the network toast without leaving this screen.
                    ProfileCardModal profileCardModal = gson.fromJson(responseModal.getResult().getData(), ProfileCardModal.class);
                    Intent intent = new Intent(context, MainDashboard.class);
                    intent.putExtra("result", 1);
                    intent.putExtra("profile_card", profileCardModal);
                    // NEW_TASK with CLEAR_TASK removes every earlier screen, so Back from the
                    // dashboard does not return to login or signup.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    // loginManager exists only once setUpSocialLogin has run; logging out clears
                    // the Facebook session kept by the SDK.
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
