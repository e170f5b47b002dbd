package com.app.EdugorillaTest1.Helpers;

import android.content.Context;

import com.app.EdugorillaTest1.R;

import java.text.DecimalFormat;

/**
 * Large counts in short English words of the Indian numbering system: 2500000 -> "25 Lakh", 12000000 -> "1.2 Crore",
 * 45000 -> "45 Thousand". Counts under a thousand stay digits.
 */
public class NumtoEngConvert {

    private static final int THOUSAND = 1000;
    private static final int LAKH = 100000;
    private static final int CRORE = 10000000;

    public static String convert(int number, Context context) {
        DecimalFormat format = new DecimalFormat("#.#");
        if (number >= CRORE) {
            return format.format((double) number / CRORE) + " " + context.getString(R.string.crore);
        } else if (number >= LAKH) {
            return format.format((double) number / LAKH) + " " + context.getString(R.string.lakh);
        } else if (number >= THOUSAND) {
            return format.format((double) number / THOUSAND) + " " + context.getString(R.string.thousand);
        }
        return String.valueOf(number);
    }
}
