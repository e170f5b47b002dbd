/*
 * Drives the login, signup, verification, password-reset and logout screens under Robolectric
 * against the server object from AppTest, which holds users and reports the OTPs it sends. Each
 * test starts at Splash through intro and clicks buttons by id. follow moves to the activity the
 * current one started, and waitFor lets the asynchronous calls finish. Results are checked on
 * toasts, dialogs, started intents, stored prefs and the server's own records.
 */
package com.app.EdugorillaTest1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.EdugorillaTest1.CustomDialogs.LogoutDialog;
import com.app.EdugorillaTest1.Modals.ProfileCardModal;
import com.app.EdugorillaTest1.Views.IntroActivity;
import com.app.EdugorillaTest1.Views.LoginActivity;
import com.app.EdugorillaTest1.Views.MainDashboard;
import com.app.EdugorillaTest1.Views.SignUpActivity;
import com.app.EdugorillaTest1.Views.Splash;
import com.app.EdugorillaTest1.Views.VerificationActivity;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, sign up with OTP, forgot password, log out. */
public class AccountsTest extends AppTest {

    /**
     * The mobile has exactly 10 digits, the least SignUpActivity accepts.
     */
    private static final String MOBILE = "9876543210", EMAIL = "asha@example.com";

    /** The app's start with a language chosen, to the welcome screen. */
    private static Activity intro() {
        Prefs.putBoolean("is_lang_default_set", true);
        return follow(Robolectric.buildActivity(Splash.class).setup().get());
    }

    /**
     * The result type is chosen by the caller's assignment, so an activity other than the one
     * expected fails there with a ClassCastException.
     */
    private static <T extends Activity> T open(Activity from, int button) {
        from.findViewById(button).performClick();
        return follow(from);
    }

    private static void type(Object in, int id, String text) {
        // Works on dialogs and activities alike; the view is cast to TextView, which EditText
        // fields satisfy.
        View field = in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((Activity) in).findViewById(id);
        ((TextView) field).setText(text);
    }

    private static void clickFor(Activity activity, int button, String toast) {
        activity.findViewById(button).performClick();
        // Passes once the latest toast shows exactly this text.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for a dialog showing the text, and gives it. */
    private static Dialog dialogWith(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    private static Activity logIn(LoginActivity login, String user, String password) {
        type(login, R.id.et_email, user);
        type(login, R.id.et_password, password);
        return open(login, R.id.btn_login);
    }

    private static String wrongOtp(String otp) {
        // Gives a six-digit code sure to differ from the real one: 111111, or 222222 when the real
        // one is 111111.
        return otp.equals("111111") ? "222222" : "111111";
    }

    @Test
    public void logIn() {
        server.addUser("Asha", MOBILE, EMAIL, "secret1");
        LoginActivity login = open(intro(), R.id.btn_login);
        // Client checks come first: an empty email, then an empty password, each answered by its
        // own toast before any login is tried.
        clickFor(login, R.id.btn_login, "Please enter your email or mobile number");
        type(login, R.id.et_email, EMAIL);
        clickFor(login, R.id.btn_login, "Please enter your password");
        type(login, R.id.et_password, "secret2");
        clickFor(login, R.id.btn_login, "Wrong username or password");
        // A rejected password leaves no started activity and no logged-in flag.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(Prefs.getBoolean("is_logged_in", false));

        type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).peekNextStartedActivity();
        // The dashboard intent carries the profile card with the registered name.
        assertEquals("Asha", ((ProfileCardModal) next.getSerializableExtra("profile_card")).getName());
        assertTrue(follow(login) instanceof MainDashboard);
        assertTrue(Prefs.getBoolean("is_logged_in", false));
        // The stored cookie must be one the server accepts as a session token.
        assertTrue(server.acceptsToken(Prefs.getString("cookie", "")));

        // With the flag persisted, a fresh Splash goes straight to the dashboard.
        assertTrue(follow(Robolectric.buildActivity(Splash.class).setup().get()) instanceof MainDashboard); // restart
    }

    @Test
    public void signUp() {
        // Another user already owns this mobile, so the first signup attempt must be refused with
        // a dialog.
        server.addUser("Ravi", "9000000009", "ravi@example.com", "secret2");
        SignUpActivity signUp = open(intro(), R.id.btn_signup);
        type(signUp, R.id.et_full_name, "Asha");
        type(signUp, R.id.et_mobile, "9000000009");
        type(signUp, R.id.et_email, EMAIL);
        type(signUp, R.id.et_password, "secret1");
        signUp.findViewById(R.id.btn_password).performClick();
        dialogWith("This mobile number or email is already registered. Please log in.").findViewById(R.id.btn_right).performClick();

        // Only the mobile is changed; the other fields keep their text because the signup screen
        // stays open.
        type(signUp, R.id.et_mobile, MOBILE);
        VerificationActivity verify = open(signUp, R.id.btn_password);
        assertEquals(MOBILE, ((TextView) verify.findViewById(R.id.tv_phone)).getText().toString());
        // Changing the number finishes the verification screen, leaving the signup form to submit
        // again.
        verify.findViewById(R.id.change_num).performClick();
        assertTrue(verify.isFinishing());

        VerificationActivity again = open(signUp, R.id.btn_password);
        // The second submission sent a new OTP; it is read here so the resend below can be seen to
        // replace it.
        String first = server.lastOtp(MOBILE);
        type(again, R.id.et_otp, wrongOtp(first));
        again.findViewById(R.id.btn_verify).performClick();
        dialogWith("Wrong OTP. Please check the code sent to " + MOBILE).findViewById(R.id.btn_right).performClick();
        again.findViewById(R.id.tv_resend).performClick();
        // Resend must make the server issue a different code before the wait ends.
        waitFor(() -> !first.equals(server.lastOtp(MOBILE)));

        type(again, R.id.et_otp, server.lastOtp(MOBILE));
        assertTrue(open(again, R.id.btn_verify) instanceof MainDashboard);
        assertTrue(Prefs.getBoolean("is_logged_in", false));
        // The account is created on the server with the name typed in the form.
        assertEquals("Asha", server.profile(MOBILE).get("name").getAsString());
    }

    @Test
    public void signUpWhoseLoginIsRefusedOpensNoDashboard() {
        SignUpActivity signUp = open(intro(), R.id.btn_signup);
        type(signUp, R.id.et_full_name, "Asha");
        type(signUp, R.id.et_mobile, MOBILE);
        type(signUp, R.id.et_email, EMAIL);
        type(signUp, R.id.et_password, "secret1");
        VerificationActivity verify = open(signUp, R.id.btn_password);
        // Registering the email to another account after the OTP went out makes the final step
        // fail even though the OTP is right.
        server.addUser("Ravi", "9000000009", EMAIL, "secret2"); // meanwhile the email is registered to another account
        type(verify, R.id.et_otp, server.lastOtp(MOBILE));
        clickFor(verify, R.id.btn_verify, "Wrong username or password");
        // The loader must be hidden again after the refusal, and no dashboard may be started.
        waitFor(() -> verify.findViewById(R.id.MKLoader).getVisibility() != View.VISIBLE);
        assertNull(shadowOf(verify).getNextStartedActivity());
        assertFalse(Prefs.getBoolean("is_logged_in", false));
    }

    @Test
    public void forgotPassword() {
        server.addUser("Asha", MOBILE, EMAIL, "secret1");
        LoginActivity login = open(intro(), R.id.btn_login);
        login.findViewById(R.id.tv_forgot_password).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        type(ask, R.id.editText, MOBILE);
        // Submitting the mobile in the reset dialog opens a verification screen from the login
        // screen.
        ask.findViewById(R.id.btn_save).performClick();
        VerificationActivity verify = follow(login);

        type(verify, R.id.et_otp, wrongOtp(server.lastOtp(MOBILE)));
        verify.findViewById(R.id.btn_verify).performClick();
        dialogWith("Wrong OTP. Please check the code sent to " + MOBILE).findViewById(R.id.btn_right).performClick();
        type(verify, R.id.et_otp, server.lastOtp(MOBILE));
        verify.findViewById(R.id.btn_verify).performClick();
        // The right OTP opens a password dialog, recognised by its save button.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.save_password) != null);
        Dialog change = ShadowDialog.getLatestDialog(); // ChangePasswordDialog type 2: no old password
        assertEquals(View.GONE, change.findViewById(R.id.et_old_password).getVisibility());
        type(change, R.id.et_new_password, "newpass1");
        type(change, R.id.et_new_confirm_password, "newpass1");
        change.findViewById(R.id.save_password).performClick();
        // Saving the new password finishes verification and returns to the login screen with a
        // success toast.
        waitFor(verify::isFinishing);
        assertEquals("Your password has been changed successfully", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_email, MOBILE);
        type(login, R.id.et_password, "secret1");
        // Afterwards the old password is refused and the new one logs in.
        clickFor(login, R.id.btn_login, "Wrong username or password");
        assertTrue(logIn(login, MOBILE, "newpass1") instanceof MainDashboard);
    }

    @Test
    public void logOut() {
        server.addUser("Asha", MOBILE, EMAIL, "secret1");
        // Logout is tried both from the dashboard's own button and, on a second session, through
        // LogoutDialog called directly.
        MainDashboard dashboard = (MainDashboard) logIn(open(intro(), R.id.btn_login), EMAIL, "secret1");
        dashboard.findViewById(R.id.tv_logout).performClick();
        dialogWith("Do you really want to logout?").findViewById(R.id.btn_right).performClick();
        // The defaults x and true make these checks fail if the keys were merely absent, so logout
        // must store an empty cookie and a false flag.
        assertEquals("", Prefs.getString("cookie", "x"));
        assertFalse(Prefs.getBoolean("is_logged_in", true));
        Activity intro = follow(dashboard);
        assertTrue(intro instanceof IntroActivity);

        MainDashboard again = (MainDashboard) logIn(open(intro, R.id.btn_login), EMAIL, "secret1");
        new LogoutDialog().logoutDialog(again);
        dialogWith("Do you really want to logout?").findViewById(R.id.btn_right).performClick();
        assertEquals("", Prefs.getString("cookie", "x"));
        assertFalse(Prefs.getBoolean("is_logged_in", true));
        // Both logout paths end on the welcome screen.
        assertTrue(follow(again) instanceof IntroActivity);
    }
}
