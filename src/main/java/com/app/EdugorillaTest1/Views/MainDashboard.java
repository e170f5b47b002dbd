/*
 * Hosts the main screen after login. A pager that cannot be swiped shows three fragment pages
 * (home, tests, packages), tied to a bottom TabLayout whose tabs use views from a separately
 * inflated layout; a side drawer holds the profile header and the share, contact, rating,
 * settings, promo-code and logout actions. onCreate wires the pager, tabs, drawer and click
 * handlers, then posts a one-second delayed check for an immediate in-app update. onResume fetches
 * the profile card again through setViewLogin and asks the tests page to reload. Login state, the
 * cookie and profile fields live in Prefs, which setViewLogin and initiateLogoutProcess both read
 * and write.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.DashBoardAdapter;
import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.CustomDialogs.PlayStoreRatingDialog;
import com.app.EdugorillaTest1.CustomDialogs.ProgressDialog;
import com.app.EdugorillaTest1.CustomViews.ContactUsBottomSheet;
import com.app.EdugorillaTest1.CustomViews.NonSwipeableViewPager;
import com.app.EdugorillaTest1.Fragments.HomeFragment;
import com.app.EdugorillaTest1.Fragments.MyPackages;
import com.app.EdugorillaTest1.Fragments.MyTestFragment;
import com.app.EdugorillaTest1.Helpers.Progress_Bar_Helper;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.Data;
import com.app.EdugorillaTest1.Modals.ProfileCardModal;
import com.app.EdugorillaTest1.Modals.User;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;
import com.takusemba.spotlight.OnSpotlightStateChangedListener;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.target.CustomTarget;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MainDashboard extends AppCompatActivity {

    private Context context;
    private BottomNavigationView navigation;
    private HomeFragment homeFragment;
    private MyTestFragment assessmentFragment;
    private MyPackages myPackages;
    private Toolbar toolbar;
    private String HOME_FRAGMENT = "home_fragment";
    private String TEST_FRAGMENT = "test_fragment";
    private String PURCHASE_FRAGMENT = "purchase_fragment";
    /**
     * Set by the first back press on the home tab and cleared two seconds later by a posted
     * runnable; a second press while it is true lets the activity close.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Filled by setViewLogin from the profile-card response and passed to EditProfile; it stays
     * null until the first successful response arrives.
     */
    public ProfileCardModal profileCardModal;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.user_image)
    CircleImageView profile_image;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.tv_logout)
    TextView logout;
    @BindView(R.id.rl_notification)
    RelativeLayout rl_notification;
    @BindView(R.id.tv_rate)
    TextView rate_us;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.tv_contact_us)
    TextView tv_contact_us;
    @BindView(R.id.tv_settings)
    TextView tv_settings;
    @BindView(R.id.vp_dashbord)
    NonSwipeableViewPager vp_dashbord;
    @BindView(R.id.tl_bottom_nav)
    TabLayout tl_bottom_nav;
    @BindView(R.id.tv_promo_code)
    TextView tv_promo_code;
    @BindView(R.id.tv_my_profile)
    TextView tv_my_profile;
    @BindView(R.id.tv_enquiry)
    TextView tv_enquiry;
    @BindView(R.id.extra_image)
    ImageView extra_image;
    @BindView(R.id.tv_help_center)
    TextView tv_help_center;
    @BindView(R.id.level)
    TextView level;
    /**
     * Static, so they outlive this instance and hold the last loaded name and image URL; image_url
     * is only overwritten when a response carries a non-null image.
     */
    public static String profile_user_name, image_url;

    private SharedPreferences sharedPreferences;
    /**
     * Read once in onCreate from the ShowCase preferences, defaulting to true; testShowCase writes
     * false to the same key when its tour starts.
     */
    private Boolean traverseFlag;
    /**
     * Tab views taken from the inflated custom_bottom_nav layout; ll_my_tset and ll_my_package are
     * assigned after the delayed runnable is posted, but before it runs a second later on the main
     * thread.
     */
    public LinearLayout ll_home, ll_my_tset, ll_my_package;
    private TextView tv_home, tv_mytest, tv_mypack;
    private DashBoardAdapter dashBoardAdapter;
    /**
     * Handed to HomeFragment.newInstance in attachBaseContext, which runs before onCreate.
     */
    public Data data;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump interceptors act on every view this activity
        // inflates, so it has to happen here, before any layout is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        // These instances are kept in fields, while the pager adapter in onCreate is given its own
        // new fragment instances.
        homeFragment = HomeFragment.newInstance(data);
        assessmentFragment = MyTestFragment.newInstance();
        myPackages = MyPackages.newInstance();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dashboard);
        context = this;
        // Binding must follow setContentView, because ButterKnife looks up each @BindView id in
        // the layout inflated just above.
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        // A transparent scrim and zero elevation keep the main content fully visible while the
        // drawer slides, since onDrawerSlide below moves and shrinks that content instead of
        // dimming it.
        drawer.setScrimColor(Color.TRANSPARENT);
        drawer.setDrawerElevation(0);
        sharedPreferences = getSharedPreferences("ShowCase", Context.MODE_PRIVATE);
        // testShowCase writes to this exact key string, so both places must change together.
        traverseFlag = sharedPreferences.getBoolean("MainDasboard-traverse", true);
        // The order of addFragment calls fixes the page indexes that the rest of the class relies
        // on: 0 home, 1 tests, 2 packages. onPageSelected, the tab listener, onBackPressed,
        // onResume and the intent extras at the end all use these numbers.
        dashBoardAdapter = new DashBoardAdapter(getSupportFragmentManager());
        dashBoardAdapter.addFragment(new HomeFragment(), "ONE");
        dashBoardAdapter.addFragment(new MyTestFragment(), "Two");
        dashBoardAdapter.addFragment(new MyPackages(), "Three");
        vp_dashbord.setAdapter(dashBoardAdapter);
        tl_bottom_nav.setupWithViewPager(vp_dashbord);
        vp_dashbord.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 1) {
                    // Any exception in the tests page reload chain, such as a null inner fragment,
                    // is caught and printed so switching pages carries on; this path passes false,
                    // while onResume passes true.
                    try {
                        ((MyTestFragment) dashBoardAdapter.getItem(i)).getFragmentGiven().reload(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (i == 0) ((HomeFragment) dashBoardAdapter.getItem(i)).reload();

                if (i == 2) ((MyPackages) dashBoardAdapter.getItem(i)).reload();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; its child views are later handed to the tabs as their custom
        // views, so this root is never attached itself.
        View bottomNav = inflater.inflate(R.layout.custom_bottom_nav, null, false);
        ViewGroup rl = bottomNav.findViewById(R.id.rl_root);
        TransitionManager.beginDelayedTransition(rl);
        ll_home = bottomNav.findViewById(R.id.home);
        tv_home = bottomNav.findViewById(R.id.tv_home);
        tv_mytest = bottomNav.findViewById(R.id.tv_mytest);
        tv_mypack = bottomNav.findViewById(R.id.tv_mypack);


        // Runs one second after onCreate on the main thread, by which time every tab view field
        // has been assigned; it then starts the in-app update check.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ll_home != null && ll_my_package != null && ll_my_tset != null){
                    if (traverseFlag) {
                    }

                }
                inAppUpdateController();
            }
        }, 1000);
        // ChangeBounds animates any size or position change of this tab view during the next
        // layout pass after the call.
        TransitionManager.beginDelayedTransition(ll_home, new TransitionSet().addTransition(new ChangeBounds()));

        ll_my_tset = bottomNav.findViewById(R.id.my_test);
        TransitionManager.beginDelayedTransition(ll_my_tset, new TransitionSet().addTransition(new ChangeBounds()));

        ll_my_package = bottomNav.findViewById(R.id.my_package);
        TransitionManager.beginDelayedTransition(ll_my_package, new TransitionSet().addTransition(new ChangeBounds()));

        // getTabAt finds a tab here because setupWithViewPager created one per adapter page, three
        // in all; each custom view must sit at the index whose ids the selection listener looks
        // up.
        tl_bottom_nav.getTabAt(0).setCustomView(ll_home);
        tl_bottom_nav.getTabAt(1).setCustomView(ll_my_tset);
        tl_bottom_nav.getTabAt(2).setCustomView(ll_my_package);

        // A limit of 4 is larger than the three pages, so once a page's fragment is created it
        // stays alive and keeps its state while the user switches tabs.
        vp_dashbord.setOffscreenPageLimit(4);
        TransitionManager.beginDelayedTransition(vp_dashbord);
        TransitionManager.beginDelayedTransition(tl_bottom_nav);

        tl_bottom_nav.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                View view = tab.getCustomView();

                if (tab.getPosition() == 0){
                    ImageView imageView = view.findViewById(R.id.ic_home);
                    TextView textView = view.findViewById(R.id.tv_home);
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_selected));
                    textView.setTextColor(getResources().getColor(R.color.edugorilla_red));
                }else if (tab.getPosition() == 1){
                    ImageView imageView = view.findViewById(R.id.ic_assessment);
                    TextView textView = view.findViewById(R.id.tv_mytest);
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_test_selected));
                    textView.setTextColor(getResources().getColor(R.color.edugorilla_red));
                } else if (tab.getPosition() == 2){
                    ImageView imageView = view.findViewById(R.id.ic_my_package);
                    TextView textView = view.findViewById(R.id.tv_mypack);
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_my_packages));
                    tv_mypack.setTextColor(getResources().getColor(R.color.edugorilla_red));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                View view = tab.getCustomView();
                if (tab.getPosition() == 0){
                    ImageView imageView = view.findViewById(R.id.ic_home);
                    TextView textView = view.findViewById(R.id.tv_home);
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                    textView.setTextColor(getResources().getColor(R.color.html_black));
                }else if (tab.getPosition() == 1){
                    ImageView imageView = view.findViewById(R.id.ic_assessment);
                    TextView textView = view.findViewById(R.id.tv_mytest);
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_test_unselected));
                    textView.setTextColor(getResources().getColor(R.color.html_black));
                } else if (tab.getPosition() == 2){
                    ImageView imageView = view.findViewById(R.id.ic_my_package);
                    TextView textView = view.findViewById(R.id.tv_mypack);
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_my_packages_unselected));
                    tv_mypack.setTextColor(getResources().getColor(R.color.html_black));
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        rl_notification.setVisibility(View.VISIBLE);
        // The notification icon only answers with a toast saying there are no notifications.
        rl_notification.setOnClickListener(view -> Toast.makeText(this, getResources().getString(R.string.No_notifination), Toast.LENGTH_LONG).show());

        ActionBarDrawerToggle menuToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Moves the main container right by the header's width times the slide offset and
                // shrinks it toward about 90 percent. With a 300 px header at offset 0.5 it moves
                // 150 px and scales to 1 − 0.1 × 0.5 = 0.95; fully open gives 300 px and 0.9.
                int slideX = (int) (drawerView.findViewById(R.id.main_header_rl).getWidth() * slideOffset);

                findViewById(R.id.main_container).setX(slideX);
                float scaleMain = 1 - 0.100000024f * slideOffset;

                findViewById(R.id.main_container).setScaleX(scaleMain);
                findViewById(R.id.main_container).setScaleY(scaleMain);
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };

        // The animated hamburger indicator is turned off and replaced by a fixed menu icon, so the
        // toggle no longer opens the drawer on its own; the click listener below opens or closes
        // it by hand.
        menuToggle.setDrawerIndicatorEnabled(false);
        menuToggle.setHomeAsUpIndicator(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu_black_24dp, getTheme()));
        menuToggle.setToolbarNavigationClickListener(view -> {
            if (drawer.isDrawerVisible(Gravity.START)) {
                // Drawer is open, so close it
                drawer.closeDrawer(Gravity.START);
            } else {
                // Drawer is closed so open it
                drawer.openDrawer(Gravity.START);
            }
        });
        drawer.addDrawerListener(menuToggle);
        // syncState aligns the toolbar indicator with the drawer's current open state, for example
        // after the activity is recreated.
        menuToggle.syncState();

        // getDisplayLanguage gives the language name written in that language, which is why the
        // share text compares it with "English" and "हिन्दी"; any other language gets the English
        // message.
        String langLocale = Locale.getDefault().getDisplayLanguage();
        Timber.d("LOCALE: %s", langLocale);

        tv_share.setOnClickListener(view -> {
            final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT,context.getString(R.string.try_this));
            // The app name is taken from resources and the store link is built from this package's
            // name, so the message follows whatever build is installed.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, langLocale.equals("English") ? "To improve your"+getString(R.string.app_name)+" score, download the EduGorilla"+getString(R.string.app_name)+" App.\n We provide you with a plethora of "+getString(R.string.app_name)+" mock tests, sectional tests and previous year papers to aid you in your preparation for "+getString(R.string.app_name)+"\n  https://play.google.com/store/apps/details?id=" + appPackageName :
                    langLocale.equals("हिन्दी") ? "अपने "+getString(R.string.app_name)+" स्कोर को बेहतर बनाने के लिए, EduGorilla "+getString(R.string.app_name)+" ऐप डाउनलोड करें। हम आपको "+getString(R.string.app_name)+" के लिए आपकी तैयारी में सहायता करने हेतु "+getString(R.string.app_name)+" मॉक टेस्ट, अनुभागीय परीक्षण और पिछले वर्षों के प्रश्नपत्र का प्रदान करते हैं।\n  https://play.google.com/store/apps/details?id=" + appPackageName :
                            "To improve your"+getString(R.string.app_name)+" score, download the EduGorilla"+getString(R.string.app_name)+" App.\n We provide you with a plethora of "+getString(R.string.app_name)+" mock tests, sectional tests and previous year papers to aid you in your preparation for "+getString(R.string.app_name)+"\n  https://play.google.com/store/apps/details?id=" + appPackageName);

            // createChooser makes the system show its app picker every time instead of reusing a
            // remembered default app.
            startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.share_via_text)));
        });
        tv_contact_us.setOnClickListener(v->{

            // The bottom sheet is shown before the drawer closes; both happen in the same click.
            new ContactUsBottomSheet().show(getSupportFragmentManager(),"Contact Us");
            closeDrawer();
        });

        // Copies the bundled base URL into Prefs each time this screen is created, so readers of
        // "base_url" in Prefs get this build's value.
        Prefs.putString("base_url", getString(R.string.BASE_URL));

        findViewById(R.id.logo1).setOnClickListener(v -> {
            startActivity(new Intent(context, LeadsActivity.class));
        });

        logout.setOnClickListener(view -> {
            // Logout only goes ahead after confirmation; the "No" button just dismisses the
            // dialog.
            CustomAlertDialog dialog = new CustomAlertDialog(context);
            dialog.setBody(getString(R.string.text_do_u_really_want_logout));
            dialog.setButton1(getString(R.string.text_no), v -> dialog.dismiss());
            dialog.setButton3(getString(R.string.text_logout), v -> {
                dialog.dismiss();
                initiateLogoutProcess();
            });
            dialog.show();
        });

        rate_us.setOnClickListener(view -> {
            closeDrawer();
            new PlayStoreRatingDialog(context).show("");
        });



        // finish() takes the dashboard off the back stack, so pressing back in settings does not
        // return to this instance.
        tv_settings.setOnClickListener(view -> {
            startActivity(new Intent(context, SettingsActivity.class));
            closeDrawer();
            finish();
        });

        navigation = findViewById(R.id.navigation);
        tv_promo_code.setOnClickListener(view -> {
            startActivity(new Intent(context, ActivationKeyActivity.class).putExtra("show", true));
            closeDrawer();
        });

        tv_my_profile.setOnClickListener(view -> {
            Intent intent = new Intent(context, EditProfile.class);
            // profileCardModal is still null if setViewLogin has not yet had a successful
            // response, and then the extra carries null.
            intent.putExtra("profile_card",profileCardModal);
            startActivity(intent);
            closeDrawer();
        });

        tv_enquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, LeadsActivity.class));
            }
        });

        // The "show_leads" flag defaults to true, so the animated icon and its label appear unless
        // false has been stored.
        if (Prefs.getBoolean("show_leads", true)){
            extra_image.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_extra_image).setVisibility(View.VISIBLE);
            extra_image.setImageDrawable(getResources().getDrawable(R.drawable.animated_stars));

            Drawable drawable = extra_image.getDrawable();

            // Only drawables that are Animatable are started, and only on Lollipop or later;
            // otherwise the icon stays still.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }

        }

        extra_image.setOnClickListener(view -> {
            startActivity(new Intent(context, LeadsActivity.class));
        });

        // after a test (MainTestEngine) or a purchase (CartActivity, ActivationKeyActivity, COD) open My Tests / My Packages
        if (getIntent().getBooleanExtra("switch_to_exams", false)) tl_bottom_nav.selectTab(tl_bottom_nav.getTabAt(1));
        // If both extras are set, tab 2 is selected second and ends up shown.
        if (getIntent().getBooleanExtra("show_bought_packages", false)) tl_bottom_nav.selectTab(tl_bottom_nav.getTabAt(2));
    }

    @Override
    protected void onResume() {
        super.onResume();
        setViewLogin();
        if (((MyTestFragment) dashBoardAdapter.getItem(1)).getFragmentGiven() != null) {
            ((MyTestFragment) dashBoardAdapter.getItem(1)).getFragmentGiven().reload(true);
        }
        new Progress_Bar_Helper(this, null, new Progress_Bar_Helper.OnProgressClick() {
            @Override
            public void onClick(Object position) {

            }
        });
    }

    /**
     * Clears the stored cookie and login flag first, so the setViewLogin call that follows takes
     * its logged-out branch and resets the drawer header to the placeholder icon and greeting
     * before the intro screen replaces this one.
     */
    private void initiateLogoutProcess() {
        Prefs.putString("cookie", "");
        Prefs.putBoolean("is_logged_in", false);
        setViewLogin();
        closeDrawer();
        startActivity(new Intent(context, IntroActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (tl_bottom_nav.getSelectedTabPosition() != 0) {
            tl_bottom_nav.selectTab(tl_bottom_nav.getTabAt(0));
        } else {

            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, context.getString(R.string.tap_back_message), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
        }
    }


    /**
     * Stores 10 under "RateTime" the first time it finds no value there. It then builds a
     * ProgressDialog and calls initDialog when "RatingNow" is false and "Rating_Later" is true.
     */
    private void intiRatingDialog() {

        int remind = Prefs.getInt("RateTime", 0);
        if (remind == 0) {
            Prefs.putInt("RateTime", 10);
        }
        boolean isRated = Prefs.getBoolean("RatingNow", false);
        boolean showLater = Prefs.getBoolean("Rating_Later", true);
        int count = Prefs.getInt("countRemind", 0);

        if (!isRated && showLater && count == Prefs.getInt("countRemind", 0)) {
            Timber.d("***data RatingNow:%s RatingLater:%s Remind:%s", Prefs.getBoolean("Rating_Now", false), Prefs.getBoolean("Rating_Later", true), Prefs.getInt("countRemind", 0));
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.initDialog();

        }
    }

    private void closeDrawer() {
        // Closing is skipped unless the drawer is fully open, so handlers can call this whether or
        // not they were reached from the drawer.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        }
    }

    /**
     * When logged in, fetches the profile card asynchronously; Retrofit delivers the callback
     * later on the main thread, where it stores the name, email and phone in Prefs and fills the
     * drawer header. When logged out, it shows the placeholder icon and greeting straight away.
     */
    public void setViewLogin() {
        if (Prefs.getBoolean("is_logged_in", false)) {
            ApiInterface apiInterfaceLogin = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
            Call<String> call = apiInterfaceLogin.getProfileCard();
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    Gson gson = new Gson();
                    // The raw body is parsed into the app's response wrapper; its result then
                    // carries the data and user parts, which Gson parses into the profile card and
                    // the user below.
                    com.app.EdugorillaTest1.Modals.Response modal = ApiClient.getResponseModal(response.body());

                    // Any exception while reading the result, such as a missing part or field, is
                    // treated as an ended session: the user is logged out and told they are logged
                    // in somewhere else.
                    try {

                        Timber.d("response profile card:  %s", response.body());

                        profileCardModal = gson.fromJson(modal.getResult().getData(), ProfileCardModal.class);

                        Prefs.putString("full_name", profileCardModal.getName());
                        Prefs.putString("email", profileCardModal.getEmail());
                        Prefs.putString("mobile", profileCardModal.getPhoneNo());

                        // When the response has no image, image_url keeps its earlier value, yet
                        // the header image below is still loaded with the value from this
                        // response.
                        if (profileCardModal.getProfileImage() != null) {
                            image_url = profileCardModal.getProfileImage();
                        }

                        profile_user_name = profileCardModal.getName();

                        Utils.LoadImage(context, profile_image, profileCardModal.getProfileImage());
                        user_name.setText(profileCardModal.getName());

                        User user = gson.fromJson(modal.getResult().getUser(), User.class);
                        // The level label is the localised prefix, a space, then the level number
                        // from the user part.
                        level.setText(context.getString(R.string.level_text) + " " + user.getLevel());
                        Timber.d("response %s", user.getLevel());

                    } catch (Exception e) {
                        initiateLogoutProcess();
                        Toast.makeText(context, getString(R.string.logged_in_somewhere_else), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A network failure is only logged; the header keeps whatever it showed
                    // before.
                    Timber.e("Error profilecard: %s", t.getLocalizedMessage());
                }
            });
        } else {
            profile_image.setImageDrawable(getResources().getDrawable(R.drawable.ic_account_balance_black_24dp));
            user_name.setText(getString(R.string.heythere));
        }
    }

    /**
     * Builds two spotlight overlays from the same layout, one for the tests tab and one for the
     * packages tab, and plays them tests first. It needs the tab view fields already assigned,
     * since the spotlights are placed at those views. Touching outside closes the tour.
     */
    public void testShowCase() {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        View targetView1 = LayoutInflater.from(this).inflate(R.layout.custom_overlay, null);
        View targetView2 = LayoutInflater.from(this).inflate(R.layout.custom_overlay, null);
        TextView textView1 = targetView1.findViewById(R.id.tv_title);
        textView1.setText("My Packages");
        TextView description = targetView1.findViewById(R.id.tv_description);
        description.setText("Check all the details about your package here.");
        ImageView imageView1 = targetView1.findViewById(R.id.iv_overlay);
        imageView1.setImageDrawable(getResources().getDrawable(R.drawable.ic_my_packages));
        imageView1.setVisibility(View.VISIBLE);
        CustomTarget target1 = new CustomTarget.Builder(this)
                .setDuration(150L)
                .setOverlay(targetView1)
                .setPoint(ll_my_package)
                .build();
        TextView textView = targetView2.findViewById(R.id.tv_title);
        textView.setText("My Test");
        TextView description1 = targetView2.findViewById(R.id.tv_description);
        description1.setText("View all the attempted and unattempted tests for your exam");
        ImageView imageView = targetView2.findViewById(R.id.iv_overlay);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_test_selected));
        imageView.setVisibility(View.VISIBLE);

        CustomTarget target = new CustomTarget.Builder(this)
                .setDuration(150L)
                .setOverlay(targetView2)
                .setPoint(ll_my_tset)
                .build();
        Spotlight.with(this)
                .setOverlayColor(R.color.background)
                .setDuration(100L)
                .setAnimation(new DecelerateInterpolator(2f))
                .setTargets(target, target1)
                .setClosedOnTouchedOutside(true)
                .setOnSpotlightStateListener(new OnSpotlightStateChangedListener() {
                    @Override
                    public void onStarted() {
                        editor.putBoolean("MainDasboard-traverse", false);
                        // commit writes the flag to disk synchronously as soon as the tour starts,
                        // so later launches read traverseFlag as false even if the tour is cut
                        // short.
                        editor.commit();
                    }

                    @Override
                    public void onEnded() {

                    }
                })
                .start();
    }



    /**
     * Asks the Play Core update manager for update info. Only when an update is available and the
     * immediate type is allowed does it start the full-screen update flow, with request code 1212
     * coming back to onActivityResult. A failed query is only logged.
     */
    public void inAppUpdateController() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        Task<AppUpdateInfo> inAppTask = appUpdateManager.getAppUpdateInfo();

        inAppTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Timber.d("*****In Catch2 %s", e);
            }
        });

        inAppTask.addOnSuccessListener(appUpdateInfo -> {

            Timber.d("*****In statUpdate1 %s %s %s", appUpdateInfo.availableVersionCode(), appUpdateInfo.updateAvailability(), appUpdateInfo.packageName());
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        Timber.d("*****In statUpdate");
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 1212);
                    } catch (IntentSender.SendIntentException e) {
                        Timber.d("*****In Catch %s", e);
                        e.printStackTrace();
                    }

                }
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The outcome of the update flow, request code 1212, arrives here and is only logged.
        Timber.d("*****In Result %s", data);

    }
}
