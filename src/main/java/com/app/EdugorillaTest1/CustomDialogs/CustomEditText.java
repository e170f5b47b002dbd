/*
 * An edit text that reports a back-key release to a listener while the input method still has the
 * key, before the input method handles it.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {

    OnKeyPreImeListener onKeyPreImeListener;

    public interface OnKeyPreImeListener {
        public void onBackPressed();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyPreImeListener(OnKeyPreImeListener listener) {
        onKeyPreImeListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key release calls the listener, so one back press gives one call. Returning
        // false leaves the event unconsumed, so normal back handling still follows.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
            if(onKeyPreImeListener != null){
                onKeyPreImeListener.onBackPressed();
            }
            return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
