/*
 * Checks the app from launch against `server`. Splash forwards to LanguageActivity or
 * IntroActivity depending on the is_lang_default_set preference. A newer version from the server
 * brings up an update dialog, and an offline start opens exactly one screen. The language choice
 * is saved to Prefs and the locale. The welcome screen shows rotating quotations, an exam list,
 * social buttons and counters that still show offline. Tests that stop `server` assign a newly
 * started one at the end.
 */
package com.app.EdugorillaTest1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.EdugorillaTest1.Views.IntroActivity;
import com.app.EdugorillaTest1.Views.LanguageActivity;
import com.app.EdugorillaTest1.Views.LoginActivity;
import com.app.EdugorillaTest1.Views.SignUpActivity;
import com.app.EdugorillaTest1.Views.Splash;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** Splash, the language choice and the welcome screen, on the stand-in backend. */
public class StartTest extends AppTest {

    private static Activity start() {
        // Builds Splash and returns the activity it opens.
        return follow(Robolectric.buildActivity(Splash.class).setup().get());
    }

    private static List<String> counters(Activity intro) {
        // The order is tests available, questions attempted, users, exams covered, which the
        // expected lists follow.
        return Arrays.asList(text(intro, R.id.tst_avail), text(intro, R.id.tst_takn), text(intro, R.id.std), text(intro, R.id.exam_covered));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launch() {
        assertTrue(start() instanceof LanguageActivity);
        // Splash also stores whether the exam is prestigious, and this flag arrives through a
        // request.
        waitFor(() -> Prefs.getBoolean("is_prestegios_exam", false)); // Exam_id 100 is prestigious on the stand-in

        Prefs.putBoolean("is_lang_default_set", true);
        // Once a language is set, Splash skips the language screen.
        assertTrue(start() instanceof IntroActivity);

        // A newer version than the app's brings up a dialog with the version and its notes, and
        // Splash must not start any activity.
        server.setLatestVersion("01.02.00");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        List<String> shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown.contains("A new version is available: 01.02.00"));
        assertTrue(shown.contains("1. Sectional timers in mock tests\n2. Pause a test and resume it later\n3. Solutions with explanations"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void offlineStartOpensOneScreen() throws InterruptedException {
        server.stop(); // neither the app's version nor the prestigious exams can be had
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The sleep lets every failing request come back, so a second start would be caught before
        // the check below.
        Thread.sleep(500); // the other requests fail as fast
        waitFor(() -> true);
        shadowOf(splash).getNextStartedActivity();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The server is restarted for the tests that follow.
        server = StandInServer.start();
    }

    @Test
    public void languageChoice() {
        Activity language = start();
        assertEquals(Arrays.asList("Choose your language", "English", "हिन्दी", "ಕನ್ನಡ", "Continue"),
                texts(language.getWindow().getDecorView()));
        language.findViewById(R.id.rb_hindi).performClick();
        language.findViewById(R.id.btn_continue).performClick();

        // Hindi is stored as 2 in lang_default, and the locale is switched both as the JVM default
        // and in the resources configuration.
        assertEquals(2, Prefs.getInt("lang_default", 0));
        assertTrue(Prefs.getBoolean("is_lang_default_set", false));
        assertEquals("hi", Locale.getDefault().getLanguage());
        assertEquals("hi", language.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(follow(language) instanceof IntroActivity);
    }

    @Test
    public void welcome() {
        server.addUser("Asha", "9000000001", "asha@example.com", "secret1");
        server.addUser("Ravi", "9000000002", "ravi@example.com", "secret2");
        // An empty first credential hides the Facebook button and its label; the Google credential
        // shows the Google ones.
        server.setSocialCredentials("", "100000000001-standin");
        Prefs.putBoolean("is_lang_default_set", true);
        Activity intro = start();

        TextView quote = intro.findViewById(R.id.tv_quotation);
        String first = quote.getText().toString();
        assertFalse(first.isEmpty());
        waitFor(() -> !quote.getText().toString().equals(first)); // a new quotation every 3 s

        waitFor(() -> intro.findViewById(R.id.content_box).getVisibility() == View.VISIBLE);
        // The content box must list exactly these three exam names.
        assertEquals(Arrays.asList("SBI PO", "IBPS Clerk", "RBI Assistant"), texts(intro.findViewById(R.id.rec4)));

        assertEquals(View.VISIBLE, intro.findViewById(R.id.ll_content_social_login).getVisibility());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.login_google).getVisibility());
        assertEquals(View.GONE, intro.findViewById(R.id.login_facebook).getVisibility());
        // each sign-in button's word shows only with its button
        assertEquals(View.VISIBLE, intro.findViewById(R.id.tv_login_google).getVisibility());
        assertEquals(View.GONE, intro.findViewById(R.id.tv_login_facebook).getVisibility());

        // Counters are requested only after 6 seconds of main-looper time, and two more seconds
        // let them finish counting up.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS); // L0 is asked for after 6 s
        waitFor(() -> intro.findViewById(R.id.ll_exam_counter).getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the counters count up
        // tests available, questions attempted, users, exams covered: counted by the stand-in
        assertEquals(Arrays.asList("5", "0", "2", "5"), counters(intro));
        assertEquals(View.GONE, intro.findViewById(R.id.ll_quote).getVisibility());

        intro.findViewById(R.id.btn_login).performClick();
        Intent login = shadowOf(intro).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login button passes the Google credential to LoginActivity as the "google" extra.
        assertEquals("100000000001-standin", login.getStringExtra("google"));
        intro.findViewById(R.id.btn_signup).performClick();
        assertEquals(SignUpActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

        // With the server stopped, the counters must show the last answer again, and the social
        // login row is hidden.
        server.stop(); // offline: the counters come from the last answer, and no social buttons
        Activity offline = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        waitFor(() -> text(offline, R.id.exam_covered).equals("5"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("5", "0", "2", "5"), counters(offline));
        assertEquals(View.GONE, offline.findViewById(R.id.ll_content_social_login).getVisibility());
        server = StandInServer.start();
    }
}
