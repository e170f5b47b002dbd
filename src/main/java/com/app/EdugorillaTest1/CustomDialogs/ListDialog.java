/*
 * Shows a full-screen search dialog that lists the given items and narrows them as the user types.
 * popUp builds the dialog and its adapter, and each text edit calls filter, which hands a new
 * filtered list to that adapter. Picking a row dismisses the dialog and passes the chosen string
 * to the ContactsAdapterListener2 given at construction. Tempdata and items point at the same
 * list, so the adapter starts with the full item set.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Adapter.ListDialogAdapter;
import com.app.EdugorillaTest1.R;
import com.doodle.android.chips.ChipsView;

import java.util.ArrayList;

public class ListDialog {
    private  ListDialogAdapter adapter;
    private  RecyclerView recyclerView;
    /**
     * Raw list of items to show; filter compares each element's toString() form, so elements need
     * not be Strings.
     */
    private  ArrayList items;
    private  Context context;
    /**
     * After Refereh_Data this refers to the same list object as items, not a copy, so the adapter
     * first sees every item.
     */
    ArrayList<String> Tempdata ;
    private ImageView cancelButton;
    private  AutoCompleteTextView auto;
    private String selected;
    private ContactsAdapterListener2 contactsAdapterListener2;


    public ListDialog(ArrayList items, Context context, ContactsAdapterListener2 contactsAdapterListener2) {
        this.items = items;

        this.context = context;
        this.contactsAdapterListener2 = contactsAdapterListener2;
    }

    /**
     * Makes Tempdata refer to items; the newly allocated list is replaced at once by the
     * assignment that follows.
     */
    public void Refereh_Data() {
            Tempdata = new ArrayList<>();
            Tempdata = items;
    }

    /**
     * Receives the text of the row the user picked, after the dialog has been dismissed.
     */
    public interface ContactsAdapterListener2 {
        void onContactSelected(String data);
    }

    public void popUp(ChipsView chipsView) {
        final Dialog dialog = new Dialog(context);
        // One animation instance is loaded here and started on both the search field and the list,
        // so both slide in together.
        Animation blinkanimation = AnimationUtils.loadAnimation(context,R.anim.slide_up);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must run before the adapter is built below, otherwise Tempdata could still be null when
        // it is passed in.
        Refereh_Data();
        dialog.setContentView(R.layout.searchcustom);
        dialog.setTitle(context.getString(R.string.search_text));
        final EditText auto= dialog.findViewById(R.id.search);
        auto.startAnimation(blinkanimation);


        // Copies the window's current attributes first so only width and height change, stretching
        // the dialog to fill the screen.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        recyclerView = dialog.findViewById(R.id.list);
        recyclerView.startAnimation(blinkanimation);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // On a row tap the list is reset, the dialog closes, and only then is the caller told
        // which string was chosen.
        adapter = new ListDialogAdapter(Tempdata, new ListDialogAdapter.ContactsAdapterListener() {
            @Override
            public void onContactSelected(String data) {
                Refereh_Data();
                dialog.dismiss();
                contactsAdapterListener2.onContactSelected(data);

            }
        });

        // Only afterTextChanged does any work; the other two callbacks are required by TextWatcher
        // and are left empty.
        auto.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                // Runs on every edit, so the list tracks the current text; clearing the field
                // restores every item.
                filter(arg0.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }
        });

        recyclerView.setAdapter(adapter);

        cancelButton = dialog.findViewById(R.id.cancelButton);
        // Starts the slide-down animation on all three views, then dismisses the dialog straight
        // away.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation shakeanimation = AnimationUtils.loadAnimation(context,R.anim.slide_down);
                cancelButton.startAnimation(shakeanimation); //starting the animation
                auto.startAnimation(shakeanimation);
                recyclerView.startAnimation(shakeanimation);
                dialog.dismiss();
                Refereh_Data();

            }
        });

        dialog.show();
    }
    /**
     * Keeps each item whose lower-cased text contains the lower-cased query, in the original
     * order. For example, query "Ma" keeps "Maths" and "Grammar" but drops "Science"; an empty
     * query keeps everything because every string contains "". It needs the adapter that only
     * popUp creates, so it runs only after popUp.
     */
    private void filter(String query) {
        ArrayList<String> filteredList = new ArrayList<>();
        for (Object item : items) {
            if (item.toString().toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(item.toString());
            }
        }
        // The filtered list is always newly built, so items itself is never changed by searching.
        adapter.filterList(filteredList);
    }




}
