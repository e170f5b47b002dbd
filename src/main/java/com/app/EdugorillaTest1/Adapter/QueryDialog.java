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
        void onQuerySelected(String str);
    }

    public QueryDialog(Context context, QueryListner queryListner) {
        this.context = context;
        this.queryListner = queryListner;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        final String[] strArr = {"Want to know about Institute", "Looking for Test Series", "Looking for Education Loan", "Looking for Career Counselling", "Want to know about Course", "Want to know about Fees", "Looking for Certifications", "Others", "Looking for Study Material"};
        final boolean[] zArr = {false, false, false, false, false, false, false, false, false};
        final List asList = Arrays.asList(strArr);
        builder.setMultiChoiceItems(strArr, zArr, new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialogInterface, int i, boolean z) {
                zArr[i] = z;
            }
        });
        builder.setCancelable(false);
        builder.setTitle("Select your query");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                String str = "";
                int i2 = 0;
                while (true) {
                    if (i2 < zArr.length) {
                        if (zArr[i2]) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(str);
                            sb.append((String) asList.get(i2));
                            sb.append(",");
                            str = sb.toString();
                        }
                        i2++;
                    } else {
                        // strip the trailing comma, if anything was selected
                        queryListner.onQuerySelected(str.isEmpty() ? str : str.substring(0, str.length() - 1));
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
