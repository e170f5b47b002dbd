/*
 * Shows contact options behind an intro Lottie animation: when the animation ends, the contact box
 * fades in, and its three text views start an email draft, a phone call or an in-app feedback
 * dialog. Calling goes through a CALL_PHONE permission check, and Dexter asks the user for it when
 * it is not yet held. The email and phone handlers write to one shared intent field.
 */
package com.app.EdugorillaTest1.Views;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.app.EdugorillaTest1.CustomDialogs.FeedbackDialog;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.single.PermissionListener;

import timber.log.Timber;

public class Contact_Us extends AppCompatActivity {

    @BindView(R.id.animaton_android)
    LottieAnimationView lottieAnimationView;

    @BindView(R.id.tv_email)
    TextView tv_email;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.tv_feedback)
    TextView tv_feedback;

    @BindView(R.id.box)
    LinearLayout ll_box_content;

    /**
     * Last intent built by the email or phone handler. It is a field so that the Dexter grant
     * callback, which runs after the click handler has returned, can start the call intent built
     * before the request.
     */
    private Intent senderIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact__us);
        ButterKnife.bind(this);

        // Root container handed to the transition so that the box's change from hidden to visible
        // is animated rather than appearing at once.
        final ViewGroup viewGroup = findViewById(R.id.cv_container);

        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Must come before the visibility change, because beginDelayedTransition records
                // the current scene and animates the next layout change under viewGroup.
                TransitionManager.beginDelayedTransition(viewGroup);
                ll_box_content.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        tv_email.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("IntentReset")
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI limits the chooser to email apps; the subject is
                // prefilled and the body is left empty.
                senderIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "support@contact.example", null));
                senderIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                startActivity(senderIntent);
            }
        });

        tv_phone.setOnClickListener(view -> {
            // Logs the permission state only; the same check is made again below to decide the
            // path.
            Timber.d("ooo** %s", Utils.checkPermissions(Manifest.permission.CALL_PHONE,Contact_Us.this));
            // ACTION_CALL dials without asking the user to confirm, so CALL_PHONE must be held
            // before startActivity or the platform refuses the start.
            senderIntent = new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:5550100123"));
            if (Utils.checkPermissions(Manifest.permission.CALL_PHONE,Contact_Us.this)) {
                startActivity(senderIntent);
            }else {
                    // Dexter shows the system prompt, and onSameThread delivers the listener
                    // callbacks on the calling main thread, so startActivity and Toast can run in
                    // them directly.
                    Dexter.withActivity(Contact_Us.this)
                            .withPermission(Manifest.permission.CALL_PHONE)
                            .withListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted(PermissionGrantedResponse response) {
                                    startActivity(senderIntent);
                                }

                                @Override
                                public void onPermissionDenied(PermissionDeniedResponse response) {
                                    // A denial only shows a toast and no call is attempted.
                                    Toast.makeText(Contact_Us.this, getResources().getString(R.string.permission_denied_profile_pic), Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                    // Goes straight on to the system prompt without showing any
                                    // rationale screen.
                                    token.continuePermissionRequest();
                                }
                            }).withErrorListener(new PermissionRequestErrorListener() {
                                @Override
                                public void onError(DexterError error) {
                                    // Request errors are only logged, and the user sees nothing.
                                    Timber.d("ooo3** %s",error.toString());
                                }
                            })
                            .onSameThread()
                            .check();


            }


        });

        tv_feedback.setOnClickListener(view -> {
               // A new dialog is built for every tap, titled "Feedback".
               FeedbackDialog feedbackDialog = new FeedbackDialog(Contact_Us.this);
               feedbackDialog.show("Feedback",true);
        });
    }

}
