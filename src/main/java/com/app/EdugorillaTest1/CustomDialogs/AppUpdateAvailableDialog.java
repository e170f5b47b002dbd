/*
 * Builds a titleless dialog from app_update_available_dialog with a transparent, full-width
 * window, then fills in the version line and the update text. Back presses and outside touches
 * cannot close it, so one of its two buttons is the only way out. Both buttons dismiss the dialog
 * and finish the activity; "Update" first tries to open the store page. Display goes through
 * Dialogs.showDialogWithExceptionHandling rather than dialog.show.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.app.EdugorillaTest1.R;

/**
 * Shown by Splash when the server has a newer version of the app: the version and what it brings. The app does not
 * go on with an old version: "Update" opens the app's Play Store page, "Exit" closes the app.
 */
public class AppUpdateAvailableDialog {
    private Activity activity;

    public AppUpdateAvailableDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String newVersion, String updateText) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.app_update_available_dialog);
        Window window = dialog.getWindow();
        // The window is styled only when the dialog has one.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_version = dialog.findViewById(R.id.tv_version);
        TextView tv_update_features = dialog.findViewById(R.id.tv_update_features);
        Button btn_update = dialog.findViewById(R.id.btn_update);
        Button btn_exit = dialog.findViewById(R.id.btn_exit);

        // The version string is appended after the resource text, for example
        // "<new_version_available> 2.3".
        tv_version.setText(activity.getString(R.string.new_version_available) + " " + newVersion);
        tv_update_features.setText(updateText);

        btn_update.setOnClickListener(v -> {
            final String appPackageName = activity.getPackageName();
            try {
                // The market: scheme opens the store app. When no app handles it, the fallback
                // opens the same listing as a Play Store web page.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            // The dialog is dismissed before the activity finishes.
            dialog.dismiss();
            activity.finish();
        });
        btn_exit.setOnClickListener(v -> {
            dialog.dismiss();
            activity.finish();
        });

        Dialogs.showDialogWithExceptionHandling(dialog);
    }
}
