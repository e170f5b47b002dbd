/*
 * Asks the user to confirm logout in a CustomAlertDialog with a cancel button and a logout button.
 * Confirming clears the stored cookie, marks the user as logged out in Prefs, and restarts the app
 * at IntroActivity on a fresh task.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.IntroActivity;
import com.pixplicity.easyprefs.library.Prefs;

public class LogoutDialog {
    Context context;

    /**
     * Stores the context so initiateLogoutProcess, which runs later from the button callback, can
     * start the activity.
     */
    public void logoutDialog(Context context) {
        this.context = context;
        final CustomAlertDialog builder = new CustomAlertDialog(context);
        builder.setBody(context.getString(R.string.text_do_u_really_want_logout));
        builder.setButton1(context.getString(R.string.text_no), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        // Dismisses the alert before logging out so it is not left open over the new task.
        builder.setButton3(context.getString(R.string.text_logout), v -> {
            builder.dismiss();
            initiateLogoutProcess();
        });
        builder.show();
    }

    /**
     * Empties the saved cookie and sets is_logged_in to false, then opens IntroActivity. NEW_TASK
     * together with CLEAR_TASK removes the existing back stack, so Back cannot return to logged-in
     * screens.
     */
    private void initiateLogoutProcess() {
        Prefs.putString("cookie", "");
        Prefs.putBoolean("is_logged_in", false);
        context.startActivity(new Intent(context,IntroActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

    }

}
