/*
 * Static helpers shared across screens: device details for reports, date and duration formatting,
 * name capitalisation, number grouping, snackbars, keyboard hiding, and loading pages and images
 * relative to the BASE_URL string resource. The methods do not depend on each other; those needing
 * app state read Prefs or AppController.context. The date helpers always use English month names
 * and AM/PM, whatever language the app shows.
 */
package com.app.EdugorillaTest1.Helpers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.R;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.pixplicity.easyprefs.library.Prefs;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class Utils {

    // Details appended (as HTML) to feedback and question reports, so the team knows where they come from
    public static String getDeviceInfo(String origin, String userInfo, String testName) {
        // Uses the application context, so no Activity is needed. If the package lookup fails, the
        // version stays empty and the report is still built.
        Context context = AppController.context;
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e.getLocalizedMessage());
        }
        // Entries missing from Prefs appear as empty strings after their labels.
        return "<b> <u> DEVICE INFO </u> </b> <br> "
                + "Origin: " + origin + " <br> "
                + "Test Name: " + testName + " <br> "
                + "User Info: " + userInfo + " <br> "
                + "Name: " + Prefs.getString("full_name", "") + " <br> "
                + "Email: " + Prefs.getString("email", "") + " <br> "
                + "Mobile: " + Prefs.getString("mobile", "") + " <br> "
                + "App: " + context.getPackageName() + " " + versionName + " <br> "
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + " <br> "
                + "Android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    public static boolean checkPermissions(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    // Server date-time ("2020-03-12 10:20:30") to "12 Mar 2020, 10:20 AM"
    public static String changeDateFormat(String date) {
        try {
            // Text that does not match this pattern ends in the catch branch, and the input string
            // is returned as given.
            Date parsed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(date);
            return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(parsed);
        } catch (ParseException e) {
            Timber.e(e.getLocalizedMessage());
            return date;
        }
    }

    // Epoch milliseconds to "12 Mar 2020, 10:20 AM"
    public static String formatDate(long timeInMillis) {
        // Formatting uses the device's default time zone.
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(new Date(timeInMillis));
    }

    // "rahul kumar" -> "Rahul Kumar"
    public static String capitalize(String text) {
        StringBuilder builder = new StringBuilder();
        // Splitting the trimmed text on runs of whitespace collapses repeated spaces. For example,
        // "  rAHUL   kumar " gives "Rahul Kumar". A blank input yields "" because its single empty
        // piece is skipped.
        String[] words = text.trim().split("\\s+");
        for (int i = 0; i < words.length; i++) {
            if (words[i].isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(" ");
            }
            builder.append(words[i].substring(0, 1).toUpperCase()).append(words[i].substring(1).toLowerCase());
        }
        return builder.toString();
    }

    public static int getScreenWidth() {
        // Resources.getSystem() gives the full display width in pixels, independent of any window
        // or context.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    // Question text holding images or tables: shown as a page, relative image paths resolved against the server
    public static void setInWebView(String html, WebView webView) {
        // Using BASE_URL as the base lets relative image paths in the HTML load from the server.
        webView.loadDataWithBaseURL(webView.getContext().getString(R.string.BASE_URL), html, "text/html", "utf-8", null);
    }

    // Seconds to "01 min 05 sec"
    public static String convertDuration(long seconds) {
        // Minutes are not capped at 60. For example, 3725 seconds gives "62 min 05 sec".
        return String.format(Locale.ENGLISH, "%02d min %02d sec", seconds / 60, seconds % 60);
    }

    public static String getGreetingText(Context context) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // 5:00 to 11:59 counts as morning and 12:00 to 16:59 as afternoon. Every other hour,
        // including those after midnight, counts as evening.
        if (hour >= 5 && hour < 12) {
            return context.getString(R.string.good_morning);
        } else if (hour >= 12 && hour < 17) {
            return context.getString(R.string.good_afternoon);
        } else {
            return context.getString(R.string.good_evening);
        }
    }

    // 123456 -> "123,456"
    public static String changeFormat(int number) {
        // Groups thousands with commas in the English locale, so 1234567 gives "1,234,567" rather
        // than lakh-style grouping.
        return NumberFormat.getIntegerInstance(Locale.ENGLISH).format(number);
    }

    public static void showSnackBarLong(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void showSnackBarShort(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    // Stays until the user closes it
    public static void showSnackBarPersistance(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
        // The lambda can use snackbar because the local is effectively final, so the OK action
        // dismisses its own snackbar.
        snackbar.setAction(view.getContext().getString(R.string.text_ok), v -> snackbar.dismiss());
        snackbar.show();
    }

    public static void hideSoftKeyboard(Context context) {
        // The context must be an Activity, since the cast fails otherwise. When no view has focus,
        // nothing is hidden.
        View focused = ((Activity) context).getCurrentFocus();
        if (focused != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    // Profile images come as a path on the server, or as a full URL (social sign-in); a user may have none (null)
    public static void LoadImage(Context context, ImageView imageView, String url) {
        String imageUrl = url;
        // A null path goes to Glide unchanged, and anything starting with "http" (which includes
        // "https") is treated as a full URL. A relative path is joined to BASE_URL with exactly
        // one slash: a base ending in "/" plus "/img/a.png" becomes base + "img/a.png".
        if (url != null && !url.startsWith("http")) {
            String baseUrl = context.getString(R.string.BASE_URL);
            imageUrl = (baseUrl.endsWith("/") ? baseUrl : baseUrl + "/") + (url.startsWith("/") ? url.substring(1) : url);
        }
        Glide.with(context).load(imageUrl).into(imageView);
    }

    // Time between two epoch-millisecond instants, in minutes
    public static double getDuratinonInMin(long start, long end) {
        // Dividing by 60000.0 keeps the fraction. For example, instants 90000 ms apart give 1.5.
        return (end - start) / 60000.0;
    }
}
