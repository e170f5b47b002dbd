/*
 * Shows a bottom sheet with three contact actions: writing a feedback email, placing a phone call
 * and opening the in-app feedback dialog. setupDialog inflates the layout, binds the three rows
 * through ButterKnife and then attaches a click listener to each, so binding has to come first.
 * The call action needs the CALL_PHONE permission; when it is missing, Dexter requests it and the
 * call starts from the grant callback. Email and call dismiss the sheet after starting their
 * activity, while the feedback row leaves it open.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.single.PermissionListener;

import timber.log.Timber;

public class Bottom_sheet extends BottomSheetDialogFragment {


    @BindView(R.id.tv_email)
    LinearLayout tv_email;
    @BindView(R.id.tv_phone)
    LinearLayout tv_phone;
    @BindView(R.id.tv_feedback)
    LinearLayout tv_feedback;
    /**
     * Shared by the click handlers so that the permission callback can start the same call intent
     * that was built before the request.
     */
    private Intent senderIntent;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.bottom_sheet, null);
        dialog.setContentView(contentView);
        // Animates later layout changes inside the sheet's content view.
        TransitionManager.beginDelayedTransition((ViewGroup) contentView);


        // Fills the three @BindView fields; without it the listener calls below would run on null
        // fields.
        ButterKnife.bind(this, contentView);

        tv_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI targets email apps; the address comes from a
                // string resource and the body carries device details from Utils.getDeviceInfo.
                senderIntent = new
                        Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",
                        getContext().getResources().getString(R.string.Email_Us), null));
                senderIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                senderIntent.putExtra(Intent.EXTRA_TEXT, Utils.getDeviceInfo("Email", "", ""));
                startActivity(senderIntent);
                dialog.dismiss();

            }
        });
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("ooo** %s", Utils.checkPermissions(android.Manifest.permission.CALL_PHONE, getContext()));

                String number = getContext().getResources().getString(R.string.Contact_number);
                // ACTION_CALL dials at once rather than opening the dialer, which is why the
                // permission check below comes before starting it.
                senderIntent = new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + number));
                if (Utils.checkPermissions(android.Manifest.permission.CALL_PHONE, getContext())) {

                    startActivity(senderIntent);
                    dialog.dismiss();
                } else {
                    Timber.d("ooo1** %s", Utils.checkPermissions(android.Manifest.permission.CALL_PHONE, getContext()));

                    // Dexter asks for the permission through the hosting activity; onSameThread
                    // delivers the callbacks on the thread that called check.
                    Dexter.withActivity(getActivity())
                            .withPermission(android.Manifest.permission.CALL_PHONE)
                            .withListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted(PermissionGrantedResponse response) {
                                    Timber.d("ooo2** %s", Utils.checkPermissions(android.Manifest.permission.CALL_PHONE, getContext()));
                                    startActivity(senderIntent);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onPermissionDenied(PermissionDeniedResponse response) {
                                    // On denial only a toast is shown and the sheet stays open, so
                                    // the user can tap again.
                                    Toast.makeText(getContext(), getResources().getString(R.string.permission_denied_profile_pic), Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(PermissionRequest permission,
                                                                               PermissionToken token) {
                                    // Continues straight to the system prompt without showing an
                                    // explanation first.
                                    token.continuePermissionRequest();
                                }
                            }).withErrorListener(new PermissionRequestErrorListener() {
                        @Override
                        public void onError(DexterError error) {
                            Timber.d("ooo3** %s", error.toString());
                            Toast.makeText(getContext(), getResources().getString(R.string.text_grant_permissionn), Toast.LENGTH_LONG).show();
                        }
                    })
                            .onSameThread()
                            .check();


                }
            }

        });

        tv_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens a separate dialog on the current context; the bottom sheet is not
                // dismissed.
                FeedbackDialog feedbackDialog = new FeedbackDialog(getContext());
                feedbackDialog.show("Feedback", true);
            }
        });

    }
}
