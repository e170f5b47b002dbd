// Stand-in for BetterSpinner of the library com.weiwangcn.betterspinner:library (the served artifact holds only MaterialBetterSpinner): only the members the app calls.
package com.weiwangcn.betterspinner.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * A drop-down picker: not typed into; a click shows all the adapter's choices, and the picked one becomes the text.
 */
public class BetterSpinner extends AppCompatAutoCompleteTextView {

    public BetterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKeyListener(null);
        setOnClickListener(view -> {
            performFiltering("", 0);
            showDropDown();
        });
    }
}
