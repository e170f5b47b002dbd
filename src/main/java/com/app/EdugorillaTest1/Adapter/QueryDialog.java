/*
 * Shows a modal multi-choice dialog of nine fixed query topics. When OK is pressed, it reports the
 * ticked topics to QueryListner as one comma-joined string. The ticks live in a boolean array
 * local to each show call, so every call starts with nothing ticked. Cancel closes the dialog
 * without calling the listener, and because the dialog is not cancelable, back presses and outside
 * taps do not close it.
 */
package com.app.EdugorillaTest1.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Arrays;
import java.util.List;

public class QueryDialog {
    private Context context;
    private QueryListner queryListner;

    public interface QueryListner {
        void onQuerySelected(String query);
    }

    public QueryDialog(Context context, QueryListner queryListner) {
        this.context = context;
        this.queryListner = queryListner;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        // queries and checkedQueries must keep the same length and order, since index i in one
        // matches index i in the other.
        final String[] queries = {"Want to know about Institute", "Looking for Test Series", "Looking for Education Loan", "Looking for Career Counselling", "Want to know about Course", "Want to know about Fees", "Looking for Certifications", "Others", "Looking for Study Material"};
        final boolean[] checkedQueries = {false, false, false, false, false, false, false, false, false};
        final List queryList = Arrays.asList(queries);
        builder.setMultiChoiceItems(queries, checkedQueries, new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                // which is the tapped item's index into queries, so the tick state is stored at
                // that same index.
                checkedQueries[which] = isChecked;
            }
        });
        builder.setCancelable(false);
        builder.setTitle("Select your query");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // Example: ticking "Looking for Test Series" and "Others" builds "Looking for Test
                // Series,Others," before trimming. With nothing ticked, the listener receives an
                // empty string.
                String selected = "";
                int index = 0;
                while (true) {
                    if (index < checkedQueries.length) {
                        if (checkedQueries[index]) {
                            selected = selected + queryList.get(index) + ",";
                        }
                        index++;
                    } else {
                        // strip the trailing comma, if anything was selected
                        queryListner.onQuerySelected(selected.isEmpty() ? selected : selected.substring(0, selected.length() - 1));
                        return;
                    }
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }
}
