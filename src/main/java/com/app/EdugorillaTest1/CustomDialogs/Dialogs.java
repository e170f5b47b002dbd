/*
 * Static helpers that show and close dialogs so that window errors are logged instead of thrown,
 * plus static dialog fields shared across the process. dismissDialog skips a dialog that is not
 * showing or whose activity is finishing or destroyed. Otherwise it closes the dialog through
 * dismissWithExceptionHandling, which logs any exception with Timber.
 * showDialogWithExceptionHandling does the same for show. showWait and hideWait act only on the
 * dialog stored in waitDialog1 and do nothing while it is null.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.EdugorillaTest1.R;

import timber.log.Timber;

public class Dialogs {
    public static Dialog waitDialog1, questionDialog, callbackFailed;
    public static AlertDialog alert;
    private Context context;
    private static String class_name = Dialogs.class.getSimpleName();
    private static boolean dialog_shown = false;
    private static boolean feedback_dialog_shown;

    public AlertDialog ratingG;

    public Dialogs(Context con) {
        context = con;

    }

    public Dialogs() {
    }

    static Dialog appIvite,errorDialog;
    static Dialog otherDialog;
    static Dialog feedBackSuccess;
    Dialog keypad;
    static AlertDialog errorAlertDialog;

    public static void hideErrorDialog() {
        dismissDialog(errorDialog);
    }

    public static void showWait() {
        if (waitDialog1 != null) {
            waitDialog1.show();
        }
    }

    public static void hideWait() {
        if (waitDialog1 != null) {
            waitDialog1.dismiss();
        }
    }

    // Safe Dismiss for Dialogs
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            // Unwraps one level of ContextWrapper to reach the base context. Only an Activity gets
            // the lifecycle checks, and any other context goes straight to dismissal.
            Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (context instanceof Activity) {
                // isDestroyed is available only from API 17, so older devices check isFinishing
                // alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        dismissWithExceptionHandling(dialog);
                    }
                } else {
                    if (!((Activity) context).isFinishing()) {
                        dismissWithExceptionHandling(dialog);
                    }
                }
            } else dismissWithExceptionHandling(dialog);
        }
    }

    /**
     * Each call makes a new dialog with only a body and a right-hand dismiss button. An empty
     * error string also hides the body, which leaves just the button.
     */
    public static void showErrorDialog(final Context context, String error) {
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
        customAlertDialog.setBody(error);
        customAlertDialog.setButton3(context.getString(R.string.dismiss), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismiss();
            }
        });
        customAlertDialog.show();
    }

    /**
     * Dismiss Dialog with exception handing
     *
     * @param dialog The dialog to dismiss
     */
    public static void dismissWithExceptionHandling(Dialog dialog) {
        try {
            // IllegalArgumentException is caught first, but both branches only log, so no
            // exception from dismiss gets out of this method.
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            Timber.e("Exception hidedialog: " + e);
        } catch (Exception e) {
            Timber.e("Exception hideDialog: " + e);
        }
    }

    public static void showDialogWithExceptionHandling(Dialog dialog) {
        try {
            dialog.show();
        } catch (IllegalArgumentException e) {
            Timber.e("Exception showdialog: " + e);
        } catch (Exception e) {
            Timber.e("Exception showdialog: " + e);
        }
    }
}
