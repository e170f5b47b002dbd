package com.app.EdugorillaTest1.Application;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.Tracker;
import com.pixplicity.easyprefs.library.Prefs;

import io.github.inflationx.viewpump.ViewPump;

import timber.log.Timber;

public class AppController extends Application {

    // Application context for the classes that have no Context of their own (ApiClient, ExamPauseHelper)
    public static Context context;

    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        new Prefs.Builder()
                .setContext(this)
                .setMode(MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();

        Timber.plant(new Timber.DebugTree());

        // The activities wrap their base context with ViewPumpContextWrapper
        ViewPump.init(ViewPump.builder().build());
    }

    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = new Tracker();
        }
        return mTracker;
    }
}
