/*
 * Exercises `MainDashboard`: its bottom tabs and back presses, the drawer entries, the contact-us
 * sheet, the feedback dialog and the leads form. Each check clicks a view, then reads the
 * `Intent`s, toasts and dialogs that Robolectric records, or the data the server received. The
 * static helpers are shared with other tests. `loggedIn` adds a user on the server and logs in
 * through `LoginActivity`; `next` waits for, then removes, the next `Intent` an activity started;
 * `component` gives that `Intent`'s target class name. Because `next` and `follow` take the
 * started `Intent` off the queue, each click that starts a screen is read back once before the
 * following click, which keeps the intents in order.
 */
package com.app.EdugorillaTest1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.EdugorillaTest1.CustomViews.ContactUsBottomSheet;
import com.app.EdugorillaTest1.Views.ActivationKeyActivity;
import com.app.EdugorillaTest1.Views.EditProfile;
import com.app.EdugorillaTest1.Views.IntroActivity;
import com.app.EdugorillaTest1.Views.LeadsActivity;
import com.app.EdugorillaTest1.Views.LoginActivity;
import com.app.EdugorillaTest1.Views.MainDashboard;
import com.app.EdugorillaTest1.Views.SettingsActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.StandInServer;

public class DashboardTest extends AppTest {
    /**
     * This number is both the login id typed into the email field and the key the server uses for
     * the profile and for leads.
     */
    static final String MOBILE = "9876543210";

    /** Signs a user up on the stand-in and logs in through the app's login screen, which opens the dashboard. */
    static MainDashboard loggedIn(StandInServer server) {
        // The user must exist on the server before the login click, or the typed credentials would
        // not match anyone.
        server.addUser("Asha Rao", MOBILE, "asha@example.com", "secret12");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret12");
        login.findViewById(R.id.btn_login).performClick();
        // `follow` turns the `Intent` that login started into the running `MainDashboard`.
        MainDashboard dash = follow(login);
        // The name header is filled only after the profile loads, so callers receive a dashboard
        // whose drawer header is ready to assert on.
        waitFor(() -> ((TextView) dash.findViewById(R.id.user_name)).getText().length() > 0);
        return dash;
    }

    static Intent next(android.app.Activity from) {
        // `peekNextStartedActivity` leaves the `Intent` queued while waiting;
        // `getNextStartedActivity` then removes it, so a second call sees the following one.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    static String component(Intent intent) {
        // An implicit `Intent`, such as the share chooser, has no component and would throw a
        // `NullPointerException` here, so those intents are checked by their action instead.
        return intent.getComponent().getClassName();
    }

    @Test
    public void tabsSwitchAndBackReturnsHomeThenExits() {
        MainDashboard dash = loggedIn(server);
        TabLayout tabs = dash.findViewById(R.id.tl_bottom_nav);
        ViewPager pager = dash.findViewById(R.id.vp_dashbord);
        assertEquals(Arrays.asList("Home", "My Tests", "My Packages"), texts(tabs));

        tabs.getTabAt(2).select();
        waitFor(() -> true);
        // Selecting tab 2 moves the pager to page 2 and colors that tab's custom label with
        // `edugorilla_red`.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(dash.getResources().getColor(R.color.edugorilla_red),
                ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_mypack)).getCurrentTextColor());

        // Three back presses: the first, from page 2, returns to Home; the second only shows the
        // `tap_back_message` toast and leaves the activity running; the third finishes it.
        dash.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        dash.onBackPressed();
        assertEquals(dash.getString(R.string.tap_back_message), ShadowToast.getTextOfLatestToast());
        assertFalse(dash.isFinishing());
        dash.onBackPressed();
        assertTrue(dash.isFinishing());

        // after a test or a purchase other screens open the dashboard on My Tests / My Packages
        Intent open = new Intent(dash, MainDashboard.class);
        // `switch_to_exams` opens the dashboard on page 1 (My Tests), and `show_bought_packages`
        // opens it on page 2 (My Packages).
        MainDashboard exams = Robolectric.buildActivity(MainDashboard.class, new Intent(open).putExtra("switch_to_exams", true)).setup().get();
        assertEquals(1, ((ViewPager) exams.findViewById(R.id.vp_dashbord)).getCurrentItem());
        MainDashboard bought = Robolectric.buildActivity(MainDashboard.class, new Intent(open).putExtra("show_bought_packages", true)).setup().get();
        assertEquals(2, ((ViewPager) bought.findViewById(R.id.vp_dashbord)).getCurrentItem());
    }

    @Test
    public void drawerHeaderAndEntries() {
        MainDashboard dash = loggedIn(server);
        // The server's profile for this number gives the level that the header must show after the
        // `level_text` string and a space.
        JsonObject card = server.profile(MOBILE);
        assertEquals("Asha Rao", ((TextView) dash.findViewById(R.id.user_name)).getText().toString());
        assertEquals(dash.getString(R.string.level_text) + " " + card.get("level").getAsString(),
                ((TextView) dash.findViewById(R.id.level)).getText().toString());

        dash.findViewById(R.id.rl_notification).performClick();
        // With no notifications, the bell shows a toast instead of opening a screen.
        assertEquals(dash.getString(R.string.No_notifination), ShadowToast.getTextOfLatestToast());

        dash.findViewById(R.id.tv_share).performClick();
        Intent chooser = next(dash);
        // The chooser wraps the real send `Intent` in `EXTRA_INTENT`; its text must contain a link
        // built from this app's package name.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + dash.getPackageName()));

        dash.findViewById(R.id.tv_rate).performClick();
        // Rating opens a dialog; finding its `buttonDismiss` is enough to show it was created from
        // the expected layout.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.buttonDismiss));

        dash.findViewById(R.id.tv_promo_code).performClick();
        Intent promo = next(dash);
        assertEquals(ActivationKeyActivity.class.getName(), component(promo));
        // The promo-code entry opens `ActivationKeyActivity` with `show` set true; the default
        // `false` makes a missing extra fail.
        assertTrue(promo.getBooleanExtra("show", false));
        dash.findViewById(R.id.tv_my_profile).performClick();
        assertEquals(EditProfile.class.getName(), component(next(dash)));

        // Settings: the dark theme is kept by BaseTheme and applied when the screen comes back
        dash.findViewById(R.id.tv_settings).performClick();
        // Opening Settings finishes the dashboard. That is why leaving Settings with back has to
        // start `MainDashboard` again further down.
        assertTrue(dash.isFinishing());
        SettingsActivity settings = follow(dash);
        ((androidx.appcompat.widget.SwitchCompat) settings.findViewById(R.id.switch_dark_mode)).setChecked(true);
        // Checking the switch starts a new `SettingsActivity`, so `follow` returns the new
        // instance; its switch must stay on and its theme must resolve `webViewBackground` to the
        // dark color.
        SettingsActivity dark = follow(settings);
        assertTrue(((androidx.appcompat.widget.SwitchCompat) dark.findViewById(R.id.switch_dark_mode)).isChecked());
        TypedValue background = new TypedValue();
        dark.getTheme().resolveAttribute(R.attr.webViewBackground, background, true);
        assertEquals(0xFF212121, background.data);
        dark.onBackPressed();
        // Back from Settings starts a new dashboard, because the old one finished when Settings
        // opened.
        assertEquals(MainDashboard.class.getName(), component(next(dark)));

        // a token the stand-in no longer accepts logs out, as the code does
        Prefs.putString("cookie", "an-old-token");
        // The new dashboard's request with the rejected token sends it to `IntroActivity`, shows
        // the `logged_in_somewhere_else` toast and stores `is_logged_in` as false. The `true`
        // default passed to `getBoolean` makes a missing key fail the check.
        MainDashboard again = Robolectric.buildActivity(MainDashboard.class).setup().get();
        assertEquals(IntroActivity.class.getName(), component(next(again)));
        assertEquals(dash.getString(R.string.logged_in_somewhere_else), ShadowToast.getTextOfLatestToast());
        assertFalse(Prefs.getBoolean("is_logged_in", true));
    }

    private static Dialog contactSheet(MainDashboard dash) {
        // Each call taps the drawer entry again and returns the dialog of the
        // `ContactUsBottomSheet` found by its "Contact Us" tag, so every action below works on a
        // freshly opened sheet.
        dash.findViewById(R.id.tv_contact_us).performClick();
        waitFor(() -> true);
        return ((ContactUsBottomSheet) dash.getSupportFragmentManager().findFragmentByTag("Contact Us")).getDialog();
    }

    @Test
    public void contactUsMessagesOrCalls() {
        MainDashboard dash = loggedIn(server);
        String number = dash.getString(R.string.Contact_number);
        // Without WhatsApp installed, the `tv_email` entry starts an `sms:` `Intent` to the
        // contact number.
        contactSheet(dash).findViewById(R.id.tv_email).performClick();
        Intent sms = next(dash);
        assertEquals("sms:" + number, sms.getDataString());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Once `com.whatsapp` is installed on the shadow package manager, the same entry opens a
        // WhatsApp send link for the number, with an empty text parameter.
        shadowOf(dash.getPackageManager()).installPackage(whatsapp);
        contactSheet(dash).findViewById(R.id.tv_email).performClick();
        assertEquals("http://api.whatsapp.com/send?phone=" + number + "&text=", next(dash).getDataString());

        // With `CALL_PHONE` granted, the phone entry starts `ACTION_CALL` straight on `tel:` plus
        // the number.
        shadowOf(dash.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        contactSheet(dash).findViewById(R.id.tv_phone).performClick();
        Intent call = next(dash);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());
    }

    @Test
    public void feedbackIsSentAndEmptyRefused() {
        MainDashboard dash = loggedIn(server);
        contactSheet(dash).findViewById(R.id.tv_feedback).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        TextView subject = feedback.findViewById(R.id.et_subject);
        // The inputs are checked in order, subject first and then description; each empty field
        // gets its own toast, and nothing reaches the server until both are filled.
        feedback.findViewById(R.id.send_feedback).performClick();
        assertEquals(dash.getString(R.string.enter_subject), ShadowToast.getTextOfLatestToast());
        // The subject is set to the first entry of the app's subject list, so the subject check
        // passes.
        subject.setText(dash.getResources().getStringArray(R.array.feedback_subjec_list)[0]);
        feedback.findViewById(R.id.send_feedback).performClick();
        assertEquals(dash.getString(R.string.enter_description), ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedback().isEmpty());

        ((EditText) feedback.findViewById(R.id.et_description)).setText("The timer hides the last question.");
        feedback.findViewById(R.id.send_feedback).performClick();
        // A different dialog becoming the latest one shows the send has finished; that dialog is
        // the thank-you message checked below.
        waitFor(() -> ShadowDialog.getLatestDialog() != feedback);
        assertEquals(1, server.feedback().size());
        // The description must arrive inside the stored entry's `desc` field; only one entry is
        // expected.
        assertTrue(server.feedback().get(0).get("desc").getAsString().contains("The timer hides the last question."));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(dash.getString(R.string.thank_feedback_message)));
    }

    private static void pick(String text) {
        // Works on the latest dialog's list. It waits until rows exist, then clicks every laid-out
        // row whose texts contain the string, not just the first.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        waitFor(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(text)) list.getChildAt(i).performClick();
    }

    @Test
    public void leadsFromLogoEnquiryAndStar() {
        MainDashboard dash = loggedIn(server);
        // The logo, the enquiry entry and the star image each start `LeadsActivity`; `next`
        // removes each `Intent` before the next click.
        for (int id : new int[]{R.id.logo1, R.id.tv_enquiry, R.id.extra_image}) {
            dash.findViewById(id).performClick();
            assertEquals(LeadsActivity.class.getName(), component(next(dash)));
        }
        dash.findViewById(R.id.tv_enquiry).performClick();
        // The enquiry is tapped once more, and this time the screen is followed, so the form
        // itself can be filled in.
        LeadsActivity leads = follow(dash);
        // The name field is filled in advance from the logged-in user's profile.
        assertEquals("Asha Rao", ((TextView) leads.findViewById(R.id.et_name)).getText().toString());
        // Submit is tried only after the progress layout is hidden. With no city chosen, the city
        // check fails first.
        waitFor(() -> leads.findViewById(R.id.ll_progress_layout).getVisibility() != android.view.View.VISIBLE);
        leads.findViewById(R.id.btn_submit).performClick();
        assertEquals(leads.getString(R.string.city_field_is_empty), ShadowToast.getTextOfLatestToast());

        leads.findViewById(R.id.tv_city).performClick();
        pick("Mumbai");
        leads.findViewById(R.id.tv_course).performClick();
        pick("Bank Exams");
        leads.findViewById(R.id.btn_submit).performClick();
        // The lead carries the picked city and course and the user's phone number.
        waitFor(() -> !server.leads().isEmpty());
        JsonObject lead = server.leads().get(0);
        assertEquals("Mumbai", lead.get("city").getAsString());
        assertEquals("Bank Exams", lead.get("course").getAsString());
        assertEquals(MOBILE, lead.get("phone").getAsString());
        // After a lead is sent the `show_leads` preference turns false; a dashboard opened later
        // then hides `extra_image`.
        waitFor(() -> !Prefs.getBoolean("show_leads", true));
        MainDashboard later = Robolectric.buildActivity(MainDashboard.class).setup().get();
        assertEquals(android.view.View.GONE, later.findViewById(R.id.extra_image).getVisibility());
    }
}
