/*
 * Drives the app's screens under Robolectric against the `server` object from AppTest to check
 * social sign-in, profile editing, password change and phone verification before checkout. Each
 * test first seeds `server` with a user or with social credentials. It then builds or follows
 * activities, clicks views, and feeds outside results back through shadowOf(...).receiveResult or
 * through broadcasts. Finally it checks toasts, dialogs, Prefs and the profile `server` has
 * stored. The helpers at the end cover shared paths: login returns the dashboard, openProfile
 * reaches EditProfile, sendPhoneFromCart reaches PhoneVerificationActivity and assertBackInCart
 * checks the hand-back to the cart.
 */
package com.app.EdugorillaTest1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Views.CartActivity;
import com.app.EdugorillaTest1.Views.EditProfile;
import com.app.EdugorillaTest1.Views.IntroActivity;
import com.app.EdugorillaTest1.Views.LoginActivity;
import com.app.EdugorillaTest1.Views.MainDashboard;
import com.app.EdugorillaTest1.Views.PhoneVerificationActivity;
import com.app.EdugorillaTest1.Views.VerificationActivity;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Social sign-in, edit profile, change password, phone verification before checkout. */
public class SocialProfileTest extends AppTest {

    @Test
    public void socialSignInVerifiesTheMobileThenOpensTheDashboard() {
        // Both social credentials are non-empty here, so the test can wait for both buttons; in
        // StartTest an empty first credential leaves the Facebook button hidden.
        server.setSocialCredentials("1234567890", "42-web");
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        View google = intro.findViewById(R.id.login_google), facebook = intro.findViewById(R.id.login_facebook);
        waitFor(() -> google.getVisibility() == View.VISIBLE && facebook.getVisibility() == View.VISIBLE);
        facebook.performClick();
        // The Facebook flow is only checked as far as starting an activity for result whose class
        // lives in a com.facebook. package.
        assertTrue(shadowOf(intro).getNextStartedActivityForResult().intent.getComponent().getClassName().startsWith("com.facebook."));
        google.performClick();
        Intent signIn = shadowOf(intro).getNextStartedActivityForResult().intent;
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());
        // A cancelled Google result with no data must leave a dialog whose text includes
        // google_signin_is_not_available_now.
        shadowOf(intro).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(string(R.string.google_signin_is_not_available_now)));

        // Google's own screen can't finish here: the app's callback gets the account it would hand back.
        google.performClick();
        // This account carries a photo Uri; googleSignInAccountWithoutPhoto passes null in that
        // place to cover the other case.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-77", "id-token", "kiran@example.com", "Kiran Rao", "Kiran", "Rao",
                Uri.parse("https://example.com/kiran.jpg"), 0L, "kiran", new HashSet<>());
        // The account goes back under the extra key "googleSignInAccount" as the OK result of the
        // sign-in intent that was just started.
        shadowOf(intro).receiveResult(shadowOf(intro).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account));
        while (shadowOf(intro).getNextStartedActivity() != null) ; // the sign-in screens started so far
        // The queue was drained just above, so the activity followed here is the one opened after
        // the account arrived.
        VerificationActivity verification = follow(intro);
        // The verification screen asks for the mobile in a dialog; waiting for it to close means
        // the code was sent before lastOtp reads it.
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.editText)).setText("9876500005");
        ask.findViewById(R.id.btn_save).performClick();
        waitFor(() -> !ask.isShowing());
        ((EditText) verification.findViewById(R.id.et_otp)).setText(server.lastOtp("9876500005"));
        verification.findViewById(R.id.btn_verify).performClick();
        MainDashboard dashboard = follow(verification);
        // Success means three things: the dashboard shows the Google display name, Prefs records
        // the login, and the server profile for the verified mobile holds the Google email.
        waitFor(() -> text(dashboard, R.id.user_name).equals("Kiran Rao"));
        assertTrue(Prefs.getBoolean("is_logged_in", false));
        assertEquals("kiran@example.com", server.profile("9876500005").get("email").getAsString());
    }

    @Test
    public void googleAccountWithoutPhotoSignsIn() {
        server.setSocialCredentials("1234567890", "42-web");
        // LoginActivity receives the credentials as "fb" and "google" extras, the same way
        // IntroActivity's login button passes "google" in StartTest.
        Intent toLogin = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("fb", "1234567890").putExtra("google", "42-web");
        // The same null-photo sign-in runs on both screens that offer the Google button.
        for (Activity screen : new Activity[]{Robolectric.buildActivity(IntroActivity.class).setup().get(),
                Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get()}) {
            View google = screen.findViewById(R.id.login_google);
            waitFor(() -> google.getVisibility() == View.VISIBLE);
            google.performClick();
            GoogleSignInAccount account = GoogleSignInAccount.zaa("g-78", "id-token", "nina@example.com", "Nina Das", "Nina", "Das",
                    null, 0L, "nina", new HashSet<>());
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("googleSignInAccount", account));
            while (shadowOf(screen).getNextStartedActivity() != null) ; // the sign-in screens started so far
            // Only the class of the started activity is checked, so the test waits for it to be
            // queued instead of following it.
            waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
            assertEquals(VerificationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void editProfileIsStoredAndShownNextTime() {
        server.addUser("Asha Rao", "9876500001", "asha@example.com", "secret1");
        EditProfile edit = openProfile(login("9876500001", "secret1"));
        EditText name = edit.findViewById(R.id.et_full_name);
        assertEquals("asha@example.com", text(edit, R.id.tv_email));

        // The refusals come in validation order: empty name first, then missing state, then
        // missing city; each field is filled only after its refusal is seen.
        name.setText("");
        assertRefused(edit, R.id.btb_submit, R.string.text_missing_name);
        name.setText("Asha Menon");
        assertRefused(edit, R.id.btb_submit, R.string.state_field_empty);
        // The state field opens a list dialog; pick clicks the row showing the wanted text.
        edit.findViewById(R.id.textInputLayout4).performClick();
        pick("Maharashtra");
        assertRefused(edit, R.id.btb_submit, R.string.city_field_is_empty);
        edit.findViewById(R.id.textInputLayout5).performClick();
        pick("Pune");
        edit.findViewById(R.id.nacho_text_view).performClick();
        pick("SSC");
        pickPhoto(edit);
        edit.findViewById(R.id.btb_submit).performClick();
        // The profile_update_success3 toast marks the end of the save, so the server is read only
        // after it.
        waitFor(() -> string(R.string.profile_update_success3).equals(ShadowToast.getTextOfLatestToast()));

        JsonObject card = server.profile("9876500001");
        assertEquals("Asha Menon", card.get("name").getAsString());
        // The address is stored as "city, state", and the chosen course is stored as a JSON array
        // with one entry.
        assertEquals("Pune, Maharashtra", card.get("address").getAsString());
        assertEquals("[\"SSC\"]", card.get("coi").toString());
        assertTrue(card.get("profile_image").getAsString().startsWith("media/profile_pics/"));
        // A fresh dashboard must show the new name, which proves it is read back rather than kept
        // by the old screen.
        MainDashboard next = Robolectric.buildActivity(MainDashboard.class).setup().get();
        waitFor(() -> text(next, R.id.user_name).equals("Asha Menon"));
        EditProfile again = openProfile(next);
        // Reopening the profile must preselect the saved state and city.
        assertEquals("Maharashtra", text(again, R.id.textInputLayout4));
        assertEquals("Pune", text(again, R.id.textInputLayout5));
    }

    @Test
    public void profileIsSavedWhenThePickerGaveNoPicture() {
        server.addUser("Asha Rao", "9876500007", "asha7@example.com", "secret1");
        EditProfile edit = openProfile(login("9876500007", "secret1"));
        edit.findViewById(R.id.textInputLayout4).performClick();
        pick("Maharashtra");
        edit.findViewById(R.id.textInputLayout5).performClick();
        pick("Pune");
        // This repeats the permission and dialog steps of pickPhoto, but the picker then answers
        // RESULT_OK with null data, and the save must still succeed.
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edit.findViewById(R.id.btn_change_photo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An always-true condition is used so the picker intent is started before the next line
        // takes it.
        waitFor(() -> true);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        edit.findViewById(R.id.btb_submit).performClick();
        waitFor(() -> string(R.string.profile_update_success3).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Pune, Maharashtra", server.profile("9876500007").get("address").getAsString());
    }

    @Test
    public void changePasswordFromProfile() {
        server.addUser("Ravi", "9876500002", "ravi@example.com", "secret1");
        EditProfile edit = openProfile(login("9876500002", "secret1"));
        edit.findViewById(R.id.tv_change_password).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText old = dialog.findViewById(R.id.et_old_password), now = dialog.findViewById(R.id.et_new_password);
        old.setText("secret1");
        now.setText("short");
        // A new password under six characters is refused before any request; only the later cases
        // reach the server.
        assertRefused(dialog.findViewById(R.id.save_password), R.string.password_must_be_6_digits);
        old.setText("wrong-old");
        now.setText("better2");
        dialog.findViewById(R.id.save_password).performClick();
        // A wrong old password gets the old_Password_wrong toast and leaves the dialog open for
        // another try.
        waitFor(() -> string(R.string.old_Password_wrong).equals(ShadowToast.getTextOfLatestToast()));
        old.setText("secret1");
        dialog.findViewById(R.id.save_password).performClick();
        waitFor(() -> string(R.string.password_change_success).equals(ShadowToast.getTextOfLatestToast()));
        // After a successful change the dialog closes, and logging in with the new password must
        // reach the dashboard.
        assertTrue(!dialog.isShowing());
        login("9876500002", "better2");
    }

    @Test
    public void phoneIsVerifiedBeforeCheckout() {
        PhoneVerificationActivity verification = sendPhoneFromCart("9876500003");
        EditText otp = verification.findViewById(R.id.et_otp);
        // Empty input gets enter_otp, and three digits get otp_must_be_6_digit; both are checked
        // with a toast before the real code is entered.
        otp.setText("");
        assertRefused(verification, R.id.btn_verify, R.string.enter_otp);
        otp.setText("123");
        assertRefused(verification, R.id.btn_verify, R.string.otp_must_be_6_digit);
        otp.setText(server.lastOtp("9876500003"));
        verification.findViewById(R.id.btn_verify).performClick();
        assertBackInCart(verification, "9876500003");
    }

    @Test
    public void phoneVerificationReadsTheSms() {
        PhoneVerificationActivity verification = sendPhoneFromCart("9876500004");
        // The broadcast copies what SmsRetriever delivers; the code sits inside other text, so the
        // app has to pull it out of the message.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS)
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "SMS to 9876500004: " + server.lastOtp("9876500004"));
        verification.sendBroadcast(sms);
        assertBackInCart(verification, "9876500004");
    }

    @Test
    public void phoneCodeCanBeTypedAfterAWrongSms() {
        PhoneVerificationActivity verification = sendPhoneFromCart("9876500006");
        // The wrong code only has to differ from the right one: if the right code is "111111",
        // "222222" is sent instead.
        String right = server.lastOtp("9876500006"), wrong = right.equals("111111") ? "222222" : "111111";
        // The toast count is reset so the wait below reacts only to the toast for the wrong code.
        ShadowToast.reset();
        verification.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS)
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "SMS to 9876500006: " + wrong));
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        // After the wrong code, the verify button must be enabled again and the loader hidden, so
        // the code can still be typed.
        assertTrue(verification.findViewById(R.id.btn_verify).isEnabled());
        assertTrue(verification.findViewById(R.id.MKLoader).getVisibility() != View.VISIBLE);
        ((EditText) verification.findViewById(R.id.et_otp)).setText(right);
        verification.findViewById(R.id.btn_verify).performClick();
        assertBackInCart(verification, "9876500006");
    }

    // ------------------------------------------------------------------ helpers

    /** A logged-in user whose account has no mobile yet opens a plan's cart, which asks for one and sends it. */
    private PhoneVerificationActivity sendPhoneFromCart(String mobile) {
        // The user has a null mobile, which makes the cart ask for one; logging in by email works
        // without it.
        server.addUser("Meera", null, mobile + "@example.com", "secret1");
        login(mobile + "@example.com", "secret1");
        // The cart opens for a plan's url, and assertBackInCart expects the same url back.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CartActivity.class).putExtra("url", "/cart/exam_package/901")).setup().get();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_mobile)).setText(mobile);
        ask.findViewById(R.id.save_mobile).performClick();
        PhoneVerificationActivity verification = follow(cart);
        // The cart finishes when it hands over to verification, so the return to the cart is a new
        // start.
        assertTrue(cart.isFinishing());
        assertEquals(mobile, text(verification, R.id.tv_phone));
        return verification;
    }

    private void assertBackInCart(PhoneVerificationActivity verification, String mobile) {
        // Verification must restart CartActivity with the original url and the verified mobile.
        // The mobile must also be stored in Prefs and as phone_no on the server.
        waitFor(() -> shadowOf(verification).peekNextStartedActivity() != null);
        Intent cart = shadowOf(verification).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("/cart/exam_package/901", cart.getStringExtra("url"));
        assertEquals(mobile, cart.getStringExtra("mobile"));
        assertEquals(mobile, Prefs.getString("mobile", ""));
        assertEquals(mobile, server.profile(mobile).get("phone_no").getAsString());
    }


    /** Logs in through the app's LoginActivity and returns the dashboard it opens. */
    private static MainDashboard login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // follow returns the dashboard that the login button opens.
        return follow(login);
    }

    /** The drawer's My profile, then EditProfile once its chain of loads has run. */
    private static EditProfile openProfile(MainDashboard dashboard) {
        // Toasts are reset so the count below covers only the profile load; the wait ends once the
        // name field is filled from the server.
        ShadowToast.reset();
        dashboard.findViewById(R.id.tv_my_profile).performClick();
        EditProfile edit = follow(dashboard);
        waitFor(() -> !text(edit, R.id.et_full_name).isEmpty());
        assertEquals("no error toast while loading", 0, ShadowToast.shownToastCount());
        return edit;
    }

    /** Change photo: the device grants the permissions and its gallery hands back a picture. */
    private static void pickPhoto(EditProfile edit) {
        // Permissions are granted first, so the change-photo button goes straight to its dialog.
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edit.findViewById(R.id.btn_change_photo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        // A 40×40 JPEG written to the cache directory is the picture the gallery returns.
        File photo = new File(edit.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The dialog's positive button must open the picker with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ImageView shown = edit.findViewById(R.id.imageView5);
        // The image view holding a BitmapDrawable shows that the picture was decoded and
        // displayed.
        waitFor(() -> shown.getDrawable() instanceof BitmapDrawable);
    }

    /** Picks an entry of the app's ListDialog that is showing. */
    private static void pick(String item) {
        // The RecyclerView is measured and laid out at 480×1600, so it creates its row views;
        // unlaid, it has no children to search.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Only rows that fit in that area are searched; a missing entry throws AssertionError with
        // the texts that were shown.
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(item)) {
                list.getChildAt(i).performClick();
                return;
            }
        throw new AssertionError(item + " is not offered in " + texts(list));
    }

    private static void assertRefused(Activity activity, int button, int message) {
        assertRefused(activity.findViewById(button), message);
    }

    private static void assertRefused(View button, int message) {
        // The toasts are reset first, so an old toast cannot pass the check; the click must
        // produce the expected string as the latest toast.
        ShadowToast.reset();
        button.performClick();
        waitFor(() -> true);
        assertEquals(string(message), ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
