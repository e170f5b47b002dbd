/*
 * Builds an alert dialog with an optional title, an optional body and up to two visible buttons,
 * from settings stored beforehand. Setters only record values in fields, and no view is touched
 * until show. show creates a new Dialog on each call, inflates custom_alert_dialog and copies the
 * stored text, listeners, gravity and cancel flags onto it. An empty string for the title, the
 * body or a button label hides that part. The button getters and dismiss work on the views and
 * Dialog from the last show, so before the first show the getters return null and dismiss does
 * nothing.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.app.EdugorillaTest1.R;

public class CustomAlertDialog {

    private static int TYPE1 = 1;

    private Context context;
    private int type;
    /**
     * These start as empty strings so the equals("") checks in show hide any part that was never
     * set.
     */
    private String Stitle = "", Sbody = "", Sbutton1 = "", Sbutton2 = "", Sbutton3 = "";
    private int gravity = Gravity.CENTER;
    private boolean animation = true;
    private boolean cancelable = true;
    private boolean cancelableTouchOutside = true;

    /**
     * Each listener is attached as it is in show, so a null listener leaves its button with no
     * click action.
     */
    private View.OnClickListener button1_click, button2_click, button3_click;

    private View view_title, view_one;
    private Dialog CustomDialog;
    private Button button1, button2, button3;

    public CustomAlertDialog(Context context) {
        this.context = context;
    }

    public void setCancelable(boolean flag)
    {
        cancelable=flag;
    }

    public void setAnimate(boolean value) {
        animation = value;
    }

    public Dialog getDialog() {
        return CustomDialog;
    }

    public Button getButton2() {
        return button2;
    }
    public Button getButton3() {
        return button3;
    }
    public Button getButton1() {
        return button1;
    }

    public void setCancelableTouchOutside(boolean value) {
        cancelableTouchOutside = value;
    }

    public Dialog getCustomDialog() {
        return CustomDialog;
    }

    public void create() {
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        Stitle = title;
    }

    public void setBody(String body) {
        Sbody = body;
    }

    /**
     * Sets the label and listener for the left button (btn_left). If the label is left empty, show
     * hides that button.
     */
    public void setButton1(String button1, final View.OnClickListener click1) {
        this.Sbutton1 = button1;
        button1_click = click1;
    }

    /**
     * Sets the right button (btn_right). showErrorDialog and FeedbackDialog set only this button,
     * so their left button stays hidden.
     */
    public void setButton3(String button3, final View.OnClickListener click3) {
        this.Sbutton3 = button3;
        button3_click = click3;
    }

    /**
     * Works the same as dismiss: it closes the dialog through Dialogs.dismissDialog.
     */
    public void hide() {
        Dialogs.dismissDialog(CustomDialog);
    }

    public void dismiss() {
        Dialogs.dismissDialog(CustomDialog);
    }

    public void show() {

        // If building the Dialog throws, show returns before any view is set up.
        try {
            if (context.getTheme() != null) {
                CustomDialog = new Dialog(context);
            }
        } catch (Exception e) {
            return;
        }

        CustomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        CustomDialog.setContentView(R.layout.custom_alert_dialog);
        CustomDialog.setCancelable(cancelable);
        CustomDialog.setCanceledOnTouchOutside(cancelableTouchOutside);

        TextView tv_title = CustomDialog.findViewById(R.id.tv_title);
        TextView tv_body = CustomDialog.findViewById(R.id.tv_body);

        button1 = CustomDialog.findViewById(R.id.btn_left);
        view_title = CustomDialog.findViewById(R.id.view_title);
        button3 = CustomDialog.findViewById(R.id.btn_right);

        Window window = CustomDialog.getWindow();

        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Full width with a transparent window background, so the inflated layout's own
            // background is what shows.
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(wlp);
        }
        CustomDialog.setCancelable(cancelable);
        CustomDialog.setCanceledOnTouchOutside(cancelableTouchOutside);
        tv_title.setText(Stitle);
        // view_title is hidden when the title is empty and also when the body is empty, so it
        // shows only when both are set.
        if(Stitle.equals("")) {
            tv_title.setVisibility(View.GONE);
            view_title.setVisibility(View.GONE);
        }
           tv_body.setText(Sbody);
        tv_body.setGravity(gravity);
        if(Sbody.equals("")) {
            tv_body.setVisibility(View.GONE);
            view_title.setVisibility(View.GONE);
        }

        button1.setText(Sbutton1);
        button1.setOnClickListener(button1_click);
        button1.setVisibility(View.VISIBLE);
        button3.setText(Sbutton3);
        button3.setOnClickListener(button3_click);
        button3.setVisibility(View.VISIBLE);

        // Example: showErrorDialog leaves Sbutton1 as "", so the left button is set to GONE here
        // and only the Dismiss button remains.
        if(Sbutton1.equals(""))
            button1.setVisibility(View.GONE);
        if(Sbutton3.equals(""))
            button3.setVisibility(View.GONE);
        // Goes through the helper, so an exception from Dialog.show is logged instead of reaching
        // the caller of show.
        Dialogs.showDialogWithExceptionHandling(CustomDialog);
    }
}
