// Stand-in for the library com.github.mukeshsolanki:android-otpview-pinview (not served by any registry here): only the members the app calls.
package com.mukesh;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The field the one-time code is typed (or filled in from the SMS) into: digits only; the app reads it with getText().
 */
public class OtpView extends AppCompatEditText {

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
