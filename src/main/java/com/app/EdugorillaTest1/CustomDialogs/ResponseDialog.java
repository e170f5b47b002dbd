/*
 * Shows a result message with a Lottie animation chosen by the caller. Its OK button and its close
 * icon both dismiss the dialog and reopen MainDashboard on a new task with the back stack cleared,
 * so either choice returns the user to the dashboard.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.MainDashboard;

public class ResponseDialog {
    private Context context;
    /**
     * Name passed to LottieAnimationView.setAnimation(String), which loads an animation asset by
     * that name.
     */
    private String animationView;
    private String content;


    public ResponseDialog(Context context,String content, String animationView) {
        this.context = context;
        this.content = content;
        this.animationView = animationView;
    }

    public void ResDialog() {

        final Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clears the window's default background so only the layout's own drawn shape is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.response_dialog);
        ImageView cancel = dialog.findViewById(R.id.cancel);
        LottieAnimationView lottie = dialog.findViewById(R.id.lottie);
        Button btn_action = dialog.findViewById(R.id.btn_action);
        // The action button is always made visible and labelled OK.
        btn_action.setVisibility(View.VISIBLE);
        btn_action.setText(context.getResources().getString(R.string.text_ok));
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // NEW_TASK with CLEAR_TASK removes every activity under the dashboard, so Back
                // does not return to the screen that showed this dialog.
                context.startActivity(new Intent(context,MainDashboard.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

            }
        });
        lottie.setAnimation(animationView);
        TextView view = dialog.findViewById(R.id.view);
        view.setText(content);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing the dialog leads to the same dashboard restart as OK, so the user cannot
                // stay on the current screen.
                dialog.dismiss();
                context.startActivity(new Intent(context,MainDashboard.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

            }
        });


        dialog.show();

    }


}
