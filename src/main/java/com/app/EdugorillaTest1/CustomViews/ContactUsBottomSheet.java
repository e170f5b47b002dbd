/*
 * Shows a bottom sheet with three ways to reach the app's contact number and feedback form.
 * setupDialog inflates the sheet, binds its three rows with ButterKnife and attaches a click
 * listener to each. The email row opens a WhatsApp chat when that app is installed, or an SMS
 * otherwise. The phone row places a call at once if CALL_PHONE is granted, or asks for it through
 * Dexter first. The feedback row opens FeedbackDialog. The call intent is kept in a field so the
 * permission callback can start it later.
 */
package com.app.EdugorillaTest1.CustomViews;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.CustomDialogs.FeedbackDialog;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import timber.log.Timber;

public class ContactUsBottomSheet extends BottomSheetDialogFragment {

    @BindView(R.id.tv_phone)
    LinearLayout tv_phone;
    @BindView(R.id.tv_email)
    LinearLayout tv_email;

    @BindView(R.id.tv_feedback)
    LinearLayout tv_feedback;

    /**
     * Rebuilt on every phone tap and read later by onPermissionGranted, so it must be assigned
     * before the permission request starts.
     */
    Intent senderIntent;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The bound fields stay null until ButterKnife.bind runs on this inflated view, so the
        // listeners below can only be attached after it.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_sheet, null);
        dialog.setContentView(contentView);
        TransitionManager.beginDelayedTransition((ViewGroup) contentView);
        ButterKnife.bind(this,contentView);
        tv_email.setOnClickListener(v -> {
            sendMessage();
            dialog.dismiss();
        });

        tv_phone.setOnClickListener(v -> {

                    // ACTION_CALL dials without showing the dialer, which is why the CALL_PHONE
                    // permission is checked before starting it.
                    senderIntent = new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + getContext().getResources().getString(R.string.Contact_number)));

                    // With the permission already held, the call starts and the sheet closes;
                    // otherwise Dexter shows the system request and the callbacks below finish the
                    // work.
                    if (Utils.checkPermissions(Manifest.permission.CALL_PHONE, getContext())) {
                        startActivity(senderIntent);
                        dialog.dismiss();
                    } else {
                        Dexter.withActivity(getActivity())
                                .withPermission(Manifest.permission.CALL_PHONE)
                                .withListener(new PermissionListener() {
                                    @Override
                                    public void onPermissionGranted(PermissionGrantedResponse response) {
                                        startActivity(senderIntent);
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onPermissionDenied(PermissionDeniedResponse response) {
                                        // On denial only a toast is shown, and the sheet stays
                                        // open so the user can tap again.
                                        Toast.makeText(getContext(), getResources().getString(R.string.permission_denied_profile_pic), Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                        // Continuing without a custom rationale lets the system
                                        // permission dialog appear directly.
                                        token.continuePermissionRequest();
                                    }
                                }).withErrorListener(dexterError -> Timber.d("ooo3** %s",dexterError.toString()))
                                .onSameThread()
                                .check();
                    }

        });

        // Unlike the other two rows, this one does not dismiss the sheet.
        tv_feedback.setOnClickListener(view -> new FeedbackDialog(getContext()).show("Feedback",true));
    }
    /**
     * Both branches use ACTION_VIEW and the same contact number; only the URI differs, a WhatsApp
     * send link or an sms: URI.
     */
    private void sendMessage() {
        Intent sendIntent;
        if (appInstalledOrNot(this.getContext(),"com.whatsapp")) {
            sendIntent = new Intent(Intent.ACTION_VIEW);
            String    smsNumber = getString(R.string.Contact_number);
            // The empty text parameter opens the chat with no prefilled message.
            sendIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone="+smsNumber + "&text="));
        } else {
            sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + getString(R.string.Contact_number)));
        }
        startActivity(sendIntent);
    }
    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, so the catch is the
     * normal "not installed" path and returns false.
     */
    private boolean appInstalledOrNot(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed ;
    }
}
