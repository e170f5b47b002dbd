/*
 * Holds the views of one option row and turns taps on its overlay view into selection changes. A
 * tap updates the bound item and the check view through setChecked, then reports the item to the
 * listener, which is the adapter; onBindViewHolder must have set mItem before any tap arrives.
 */
package com.app.EdugorillaTest1.Adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.TestModals.SelectableOptionsItems;
import com.app.EdugorillaTest1.R;

import io.github.kexanie.library.MathView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class SelectableViewHolder extends RecyclerView.ViewHolder {
    /**
     * Values returned by SelectableAdapter.getItemViewType; the click handler compares against
     * MULTI_SELECTION.
     */
    public static final int SINGLE_SELECTION = 1;
    public static final int MULTI_SELECTION = 2;
    CheckedTextView textView;
    SelectableOptionsItems mItem;
    OnItemSelectedListener itemSelectedListener;
    CheckedTextView option_radio;

    RelativeLayout container;
    HtmlTextView tv_options;
    ImageView options_img;
    WebView webView;
    MathView formula_view;
    View view_invisible;


    public SelectableViewHolder(View view, OnItemSelectedListener itemSelectedListener) {
        super(view);
        this.itemSelectedListener = itemSelectedListener;
        option_radio = view.findViewById(R.id.option_radio);
        container = view.findViewById(R.id.options_container);
        tv_options = view.findViewById(R.id.tv_options);

        options_img = view.findViewById(R.id.options_img);
        webView = view.findViewById(R.id.option_web_view);
        formula_view = view.findViewById(R.id.formula_webview);

        view_invisible = view.findViewById(R.id.view_invisible);
        view_invisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Only in multi-selection mode does tapping a selected row clear it; in
                // single-selection mode a tap always selects, so a choice can be changed but not
                // removed.
                if (mItem.isSelected() && getItemViewType() == SelectableViewHolder.MULTI_SELECTION) {
                    setChecked(false);
                } else {
                    setChecked(true);
                }

                itemSelectedListener.onItemSelected(mItem);
            }
        });

    }

    public void setChecked(boolean checked) {

        // Writes the flag into the bound item as well as the check view, so the adapter's list
        // sees the change.
        mItem.setSelected(checked);
        option_radio.setChecked(checked);
    }


    public interface OnItemSelectedListener {
        void onItemSelected(SelectableOptionsItems item);
    }


}
