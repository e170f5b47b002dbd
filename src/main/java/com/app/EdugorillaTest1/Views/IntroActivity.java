/*
 * Runs the intro screen, which fills itself from several independent server calls. A background
 * thread swaps the quotation text every 3 seconds until the activity is destroyed. The social-key
 * request decides whether the Google and Facebook buttons appear; those keys are also handed to
 * the login and sign-up screens. A sign-in result is turned into a form map and posted to the
 * server. The reply then either stores a cookie and opens the dashboard after fetching the profile
 * card, or sends the user to phone verification. Six seconds after start the platform counters are
 * fetched and animated, and the exam's content names fill a two-column grid.
 */
package com.app.EdugorillaTest1.Views;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.App_Content;
import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.CustomDialogs.Dialogs;
import com.app.EdugorillaTest1.Data_Object.Quotation;
import com.app.EdugorillaTest1.Helpers.NumtoEngConvert;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.Data;
import com.app.EdugorillaTest1.Modals.L3Obj;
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

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class IntroActivity extends AppCompatActivity {

    /**
     * Created only in setUpSocialLogin; onActivityResult forwards every non-Google result here so
     * the Facebook callback registered there receives it.
     */
    CallbackManager callbackManager;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Layout ids of the pager pages; MyViewPagerAdapter reads its page count and views from this
     * array, which holds a single layout.
     */
    private int[] layouts;
    @BindView(R.id.login_facebook)
    ImageButton login_facebook;
    /**
     * Request code for the Google sign-in intent; onActivityResult compares against it to tell
     * Google results from Facebook ones.
     */
    private final int RC_SIGN_IN = 7;

    /**
     * Shared by the Google and Facebook flows: created on each button press and dismissed by
     * whichever result path arrives first.
     */
    private ProgressDialog social_progress;
    @BindView(R.id.login_google)
    ImageButton login_google;
    private LoginManager loginManager;
    @BindView(R.id.btn_login)
    Button login;
    @BindView(R.id.btn_signup)
    Button signup;
    @BindView(R.id.tst_avail)
    TextView tst_avail;
    @BindView(R.id.tst_takn)
    TextView tst_tkn;
    @BindView(R.id.std)
    TextView std;
    @BindView(R.id.exam_covered)
    TextView exm_cvr;
    @BindView(R.id.logo1)
    ImageView logo;
    @BindView(R.id.content_box)
    CardView content_box;
    /**
     * Container for the delayed transition run when the exam content box is revealed.
     */
    @Nullable
    private ViewGroup tranistion_container;
    private Context context;
    private Data data;
    private Quotation quotation;
    private Handler quotation_handler;
    private Thread thread;
    @BindView(R.id.tv_quotation)
    TextView tv_quotation;
    @BindView(R.id.ll_exam_counter)
    LinearLayout ll_exam_counter;
    @BindView(R.id.ll_quote)
    LinearLayout ll_quote;
    /**
     * Last counts received from the server; they also serve as defaults when the cached values are
     * read after a failed request.
     */
    private int Test_avail;
    private int Students;
    private int Test_taken;
    private int Exam_Covered;
    @BindView(R.id.rec4)
    RecyclerView content;
    private ArrayList<String> content_data;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Both keys stay empty until getSocialSigningKeys finds at least one id, and are passed as
     * "fb" and "google" extras to the login and sign-up screens.
     */
    String fb_key = "";
    String google_key = "";
    @BindView(R.id.loader)
    MKLoader loader;

    @BindView(R.id.ll_content_social_login)
    LinearLayout ll_content_social_login;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);




        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);
        // Both social buttons start hidden and are shown only once the server returns a matching
        // id.
        login_facebook.setVisibility(View.GONE);
        login_google.setVisibility(View.GONE);
        getSocialSigningKeys();
        // Animates the next layout change inside the counter row, such as its becoming visible.
        TransitionManager.beginDelayedTransition(ll_exam_counter);
        quotation = new Quotation();
        quotation_handler = new Handler();
        // Shows a quotation at once, so the text is not empty for the first 3 seconds before the
        // thread's first update.
        tv_quotation.setText(quotation.getQuotation());
        thread = new Thread() {
            public void run() {
                try {
                    // The loop exits when onDestroy interrupts the thread: either the flag check
                    // fails or sleep throws InterruptedException, which the empty catch absorbs
                    // and which ends run.
                    while (!thread.isInterrupted()) {

                        // TextViews may only be changed on the main thread, so each update is
                        // posted there instead of being set from this thread.
                        runOnUiThread(() -> tv_quotation.setText(IntroActivity.this.quotation.getQuotation()));

                        Thread.sleep(3000); // wait time in milliseconds
                    }
                } catch (InterruptedException e) {
                }
            }
        };

        thread.start();

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context is assigned further down in onCreate, before any click can be delivered,
                // so it is set when this runs.
                Intent in = new Intent(context, LoginActivity.class);

                in.putExtra("fb", fb_key);
                in.putExtra("google", google_key);
                startActivity(in);
            }
        });

        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, SignUpActivity.class);
                in.putExtra("fb", fb_key);
                in.putExtra("google", google_key);
                startActivity(in);
            }
        });
        tranistion_container = findViewById(R.id.ll_container2);
        context = this;
        Handler handler = new Handler();
        // The counters request is delayed 6 seconds, which leaves the quotation row visible first;
        // TestData hides it on success.
        handler.postDelayed(() -> TestData(), 6000);

        layouts = new int[]{
                R.layout.intro_slider_1
        };
        // Stays hidden, with the loader showing, until exam_data gets a usable response.
        content_box.setVisibility(View.GONE);
        exam_data();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop the quotation rotation loop
        if (thread != null)
            thread.interrupt();
    }

    /**
     * Shows a non-cancelable wait dialog and launches the Google sign-in intent; onActivityResult
     * dismisses the dialog when RC_SIGN_IN comes back. mGoogleApiClient must already have been
     * built by setUpSocialLogin, which also attaches this method to the button.
     */
    private void signIn() {
        social_progress = new ProgressDialog(context);
        social_progress.setMessage("Please wait....");
        social_progress.setCancelable(false);
        social_progress.show();
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }


    /**
     * Asks the server which social providers are configured. Every failing branch hides the whole
     * social-login section: null body, data exactly "{}", a JSON parse error, both ids empty, or a
     * network failure. Only when at least one id is present are the keys stored and the buttons
     * set up.
     */
    private void getSocialSigningKeys() {
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        Call<String> call = apiInterface.getSocial();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    Timber.d("**social %s", response.body());
                    com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                    String socialKeys = responseModal.getResult().getData();
                    // An empty JSON object means no provider is configured, so parsing is skipped.
                    if (!socialKeys.equals("{}")) {
                        JSONObject jsonObject = null;
                        String fb_id = "";
                        String google_id = "";
                        try {
                            jsonObject = new JSONObject(socialKeys);
                            // A missing key leaves its id as "", which setUpSocialLogin treats as
                            // that provider being off.
                            if (jsonObject.has("fb_app_id")) {
                                fb_id = jsonObject.get("fb_app_id").toString();

                            }
                            if (jsonObject.has("google_client_id")) {
                                google_id = jsonObject.get("google_client_id").toString();

                            }
                            if (google_id.equals("") && fb_id.equals("")) {
                                ll_content_social_login.setVisibility(View.GONE);
                            }else{
                                ll_content_social_login.setVisibility(View.VISIBLE);
                                fb_key = fb_id;
                                google_key = google_id;
                                setUpSocialLogin(fb_id,google_id);
                            }

                        } catch (JSONException e) {
                            ll_content_social_login.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                    else ll_content_social_login.setVisibility(View.GONE);
                }
                else ll_content_social_login.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ll_content_social_login.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Configures each provider whose id is non-empty and hides the other, then mirrors each
     * button's visibility onto its text label. The Facebook callback and click handler are
     * registered even when the Facebook button is hidden.
     */
    private void setUpSocialLogin(String fb_id, String google_id) {
        Timber.d("social ids facebood:  %s \n Google: %s", fb_id, google_id);

        if (google_id.equals("")){
            login_google.setVisibility(View.GONE);
        }
        else{
            // The server sends only the prefix of the web client id; for example "abc" becomes
            // "abc.apps.googleusercontent.com", which is the id the ID token is requested for.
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
        if (fb_id.equals(""))
            login_facebook.setVisibility(View.GONE);
        else{
            // Sets the Facebook app id at runtime from the server value before any login is
            // attempted.
            FacebookSdk.setApplicationId(fb_id);
            login_facebook.setVisibility(View.VISIBLE);
        }
        // The label views follow their buttons, so a hidden provider leaves no orphan caption.
        findViewById(R.id.tv_login_google).setVisibility(login_google.getVisibility());
        findViewById(R.id.tv_login_facebook).setVisibility(login_facebook.getVisibility());

        callbackManager = CallbackManager.Factory.create();
        loginManager = LoginManager.getInstance();
        // The three outcomes each dismiss the progress dialog. On success a Graph "me" request
        // fetches the profile fields, and its async callback converts them to a Bundle and starts
        // the server login. The access token is captured first so the lambda can send it as
        // idToken.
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

                            Bundle bFacebookData = getFacebookData(object);

                            loginFromFacebook(bFacebookData, token);

                        });
                Bundle parameters = new Bundle();
                // Requests only these profile fields; getFacebookData copies the optional ones
                // only when present in the reply.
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
                System.out.println("onError");
                Timber.v("LoginActivity %s ", exception.getCause().toString());
            }
        });
        login_facebook.setOnClickListener(view -> {
            social_progress = new ProgressDialog(context);
            social_progress.setMessage(getString(R.string.getting_data_test));
            social_progress.show();
            // Only the email read permission is requested; loginFromFacebook refuses to continue
            // without an email.
            loginManager.logInWithReadPermissions(this, Arrays.asList("email"));
        });
        login_google.setOnClickListener(view -> {
            signIn();
        });


    }

    /**
     * Turns the Graph JSON into a Bundle. "id" is required: if it is absent, getString throws and
     * the catch returns null. The profile picture URL is built from the id with fixed width 200
     * and height 150. The other fields are copied only if present, and location is a nested object
     * whose "name" is stored. A null return makes the first bundle read in loginFromFacebook
     * throw, and its catch shows the social-login error toast.
     */
    private Bundle getFacebookData(JSONObject object) {
        try {
            Bundle bundle = new Bundle();
            String id = object.getString("id");

            URL profile_pic;
            try {
                profile_pic = new URL("https://graph.facebook.com/" + id + "/picture?width=200&height=150");
                Timber.i("profile_pic %s", profile_pic);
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
            if (object.has("gender"))
                bundle.putString("gender", object.getString("gender"));
            if (object.has("birthday"))
                bundle.putString("birthday", object.getString("birthday"));
            if (object.has("location")) {
                bundle.putString("location", object.getJSONObject("location").getString("name"));
            }

            return bundle;
        } catch (Exception e) {

            Timber.d("Error while getting facebook data: %s", e.getLocalizedMessage());

            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Google results are decided by request code; anything else is assumed to be a Facebook
        // login result.
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // Dismisses the dialog created in signIn before handling the result, so it closes on
            // both success and failure.
            social_progress.dismiss();
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A successful result goes on to the server login. Any failure, including a cancelled sign-in,
     * shows an alert with an OK button that only dismisses it.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Timber.d("handleSignInResult: %s", result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully
            GoogleSignInAccount acct = result.getSignInAccount();
            loginFromGoogle(acct);
        } else {
            Timber.d("Google response: %s  %s", result.getStatus().getStatusMessage(), result.getStatus().getStatusCode());

            CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
            customAlertDialog.setBody(getString(R.string.google_signin_is_not_available_now));
            customAlertDialog.setButton3(getString(R.string.text_ok), v -> customAlertDialog.dismiss());
            customAlertDialog.show();
        }
    }

    /**
     * Builds the form fields for the shared server login. The name is first and last name joined
     * by a space, and idToken is the Facebook access token. The request is sent only when an email
     * is present; otherwise an error dialog is shown. The TreeMap keeps the keys in alphabetical
     * order.
     */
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
                new Dialogs(context);
                Dialogs.showErrorDialog(context, getResources().getString(R.string.emalinotfound_error_message));
            }

            Timber.d("JSON OBJECT : %s ", data.toString());
        } catch (Exception e) {
            Toast.makeText(context, getString(R.string.error_in_login_by_social), Toast.LENGTH_LONG).show();
            Timber.e("SOCIAL LOGIN ERROR: %s", e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Google's account supplies the ID token requested in setUpSocialLogin as idToken. A missing
     * photo is sent as an empty imgURL rather than omitted. Any exception while reading the
     * account shows a toast suggesting email login.
     */
    private void loginFromGoogle(GoogleSignInAccount acct) {
        Map<String, String> data = new TreeMap<String, String>();
        try {
            data.put("from", "google");
            data.put("id", acct.getId());
            data.put("name", acct.getDisplayName());
            data.put("email", acct.getEmail());
            data.put("idToken", acct.getIdToken());
            data.put("imgURL", acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "");
            loginFromSocial(data);
            Timber.d("JSON OBJECT : %s ", data.toString());
        } catch (Exception e) {
            Toast.makeText(context, getString(R.string.error_in_login_please_Login_by_email), Toast.LENGTH_LONG).show();
            Timber.e("SOCIAL LOGIN ERROR: %s", e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Posts the provider fields as a form to the combined login/sign-up endpoint behind a
     * non-cancelable dialog. That dialog is dismissed in both callbacks before anything else.
     * Exceptions while reading the reply, such as a missing "token" in the data, end in the
     * social-login error toast.
     */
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
                Timber.d("Response login social: %s", response.body());
                progressDialog.dismiss();
                Timber.d("Social Login response:   %s", response.body());
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());

                try {
                    if (responseModal.getStatus()) {

                        // The session token comes back in this response header, not in the body.
                        // When present it is stored as the "cookie" pref with is_logged_in set,
                        // and the profile card is then fetched.
                        String token = response.headers().get("X-Device-Logged-In-Auth");
                        Timber.d("cookies %s", token);
                        if (token != null) {
                            Prefs.putString("cookie", token);
                            Prefs.putBoolean("is_logged_in", true);
                        }
                        else { // the account has no mobile yet: it is added and verified first (VerificationActivity, social mode)
                            // The return keeps getProfileCard from running, because the
                            // verification screen takes over with the token found in the result
                            // data.
                            startActivity(new Intent(context, VerificationActivity.class).putExtra(VerificationActivity.MODE, VerificationActivity.MODE_SOCIAL_LOGIN).putExtra("token", new JSONObject(responseModal.getResult().getData()).getString("token")));
                            return;
                        }
                        getProfileCard();
                    } else {
                        // A false status shows the server's message in a snackbar anchored on the
                        // login button.
                        Utils.showSnackBarLong(login, responseModal.getMsg());
                    }
                } catch (Exception e) {
                    Toast.makeText(context, getString(R.string.error_in_login_by_social), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();

                Utils.showSnackBarLong(login,t.getLocalizedMessage()+" Please try again!");
                Timber.e("Social Login Error %s", t.getLocalizedMessage());
            }
        });

    }


    /**
     * Fetches the profile card using the session stored by loginFromSocial and opens MainDashboard
     * with it as the only task. The new-task and clear-task flags drop this screen and anything
     * below it. The Facebook SDK session is logged out once the hand-off is done. A body that Gson
     * cannot parse shows the wrong-credentials toast; a network failure shows the network toast.
     */
    public void getProfileCard() {

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        Call<String> call = apiInterface.getProfileCard();
        call.enqueue(new Callback<String>() {
            // Set in onResponse before use, so each response parses with a fresh Gson instance.
            Gson gson;

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                gson = new Gson();
                try {

                    Timber.d("response profile card: %s", response.body());
                    ProfileCardModal profileCard = gson.fromJson(response.body(), ProfileCardModal.class);
                    Intent intent = new Intent(context, MainDashboard.class);
                    intent.putExtra("result", 1);
                    intent.putExtra("profile_card", profileCard);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    LoginManager.getInstance().logOut();
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    Toast.makeText(IntroActivity.this, getString(R.string.wrong_credentials), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(IntroActivity.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error profilecard: %s", t.getLocalizedMessage());
            }
        });


    }


    /**
     * Fetches the platform counters from the L0 endpoint and parses each of the four values as an
     * int from its string form. On success they are shown, the quotation row is swapped for the
     * counter row, and they are animated and cached in the "Test_Data" preferences. On network
     * failure the cached values are animated instead, without changing which row is visible.
     */
    private void TestData() {
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> call = apiInterface.getL0();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                JSONObject jsonObject;
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                try {

                    // A reply without a result is ignored, which leaves the quotation row in
                    // place.
                    if (responseModal.getResult() != null) {
                        jsonObject = new JSONObject(responseModal.getResult().getData());
                        Test_avail = (Integer.parseInt(jsonObject.get("tests_available").toString()));
                        Students = (Integer.parseInt(jsonObject.get("users_month").toString()));
                        Test_taken = (Integer.parseInt(jsonObject.get("questions_attempted").toString()));
                        Exam_Covered = (Integer.parseInt(jsonObject.get("exams_covered").toString()));
                        tst_avail.setText(Integer.toString(Test_avail));
                        tst_tkn.setText(Integer.toString(Test_taken));
                        // The "+" suffix is only momentary: std is animated in converted mode
                        // below, which replaces this text on the first frame.
                        std.setText(Integer.toString(Students) + "+");
                        exm_cvr.setText(Integer.toString(Exam_Covered));
                        ll_quote.setVisibility(View.GONE);
                        ll_exam_counter.setVisibility(View.VISIBLE);
                        animateTextView(0, Test_avail, tst_avail, false);
                        animateTextView(0, Test_taken, tst_tkn, true);
                        animateTextView(0, Students, std, true);
                        animateTextView(0, Exam_Covered, exm_cvr, false);
                        sharedPreferences = getApplicationContext().getSharedPreferences("Test_Data", Context.MODE_PRIVATE);
                        editor = sharedPreferences.edit();
                        editor.putInt("Test_avail", Test_avail);
                        editor.putInt("Test_taken", Test_taken);
                        editor.putInt("Students", Students);
                        editor.putInt("Exam_Covered", Exam_Covered);
                        // commit writes synchronously, so the cache is on disk before the callback
                        // returns; the failure branch reads it back.
                        editor.commit();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(Call<String> call, Throwable t) {
                SharedPreferences sharedPreferences = getSharedPreferences("Test_Data",
                        Context.MODE_PRIVATE);
                // Each default is the field's current value, which is 0 unless an earlier success
                // in this activity instance set it, so with no cache the counters show 0.
                int Test_avail_stored = sharedPreferences.getInt("Test_avail", Test_avail);
                int Test_taken_stored = sharedPreferences.getInt("Test_taken", Test_taken);
                int Students_stored = sharedPreferences.getInt("Students", Students);
                int Exam_Covered_stored = sharedPreferences.getInt("Exam_Covered", Exam_Covered);
                animateTextView(0, Test_avail_stored, tst_avail, false);
                animateTextView(0, Test_taken_stored, tst_tkn, true);
                animateTextView(0, Students_stored, std, true);
                animateTextView(0, Exam_Covered_stored, exm_cvr, false);
            }
        });
    }

    /**
     * Drives a ValueAnimator from initialValue to finalValue over one second. In plain mode each
     * frame shows the animated value formatted by Utils.changeFormat; for example 0 to 1200 shows
     * about 600 halfway through with the default interpolator. With hindi true, every frame shows
     * NumtoEngConvert's conversion of finalValue, so the text is constant rather than counting.
     */
    public void animateTextView(int initialValue, int finalValue, final TextView textview, boolean hindi) {

        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialValue, finalValue);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                if (!hindi)
                    textview.setText(Utils.changeFormat(Integer.parseInt(valueAnimator.getAnimatedValue().toString())));

                if (hindi)
                    textview.setText(NumtoEngConvert.convert(finalValue, context));
            }

        });

        valueAnimator.start();

    }

    /**
     * Requests the same L0 data as TestData but only deserialises it into the data field with
     * Gson; nothing on screen changes and failures are ignored.
     */
    private void startLoadingPackage() {

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> call = apiInterface.getL0();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Gson gson = new Gson();
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                Timber.e("hello %s", responseModal.getResult().getData());
                data = gson.fromJson(responseModal.getResult().getData(), Data.class);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

    }

    /**
     * Loads the content list for the exam whose id is read from a string resource and parsed as an
     * int. The name of each L3 entry goes into content_data, which is cleared before the request.
     * On a result the content box is revealed with a transition, the loader is hidden, and the
     * names are shown in a two-column grid. On failure or an empty result the loader stays and the
     * box stays hidden.
     */
    public void exam_data() {
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> call = apiInterface.getL3(Integer.parseInt(getResources().getString(R.string.Exam_id)));
        content_data = new ArrayList<>();

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                Gson gson = new Gson();
                if (responseModal.getResult() != null) {
                    L3Obj l3Obj = gson.fromJson(responseModal.getResult().getData(), L3Obj.class);
                    for (int i = 0; i < l3Obj.getL3().size(); i++) {
                        content_data.add(l3Obj.getL3().get(i).getName());
                    }
                    TransitionManager.beginDelayedTransition(tranistion_container);
                    content_box.setVisibility(View.VISIBLE);
                    loader.setVisibility(View.GONE);
                    content.setLayoutManager(new GridLayoutManager(IntroActivity.this, 2));
                    content.hasFixedSize();
                    App_Content app_content = new App_Content(content_data, IntroActivity.this);
                    content.setAdapter(app_content);

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Pages are plain inflated views: instantiateItem adds the view for layouts[position] to the
     * container and returns that same view as the page key. For that reason isViewFromObject is an
     * identity check and destroyItem just removes the view.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }
}
