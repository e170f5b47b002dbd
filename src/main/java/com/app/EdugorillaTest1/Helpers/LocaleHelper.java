package com.app.EdugorillaTest1.Helpers;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.Locale;

/**
 * App language. Prefs "lang_default" holds the language the user chose: 1 English, 2 Hindi, 3 Kannada.
 */
public class LocaleHelper {

    // Applies the language (Android locale code: "en", "hi", "kn") to the context and to the application
    public static Context onAttach(Context context, String language) {
        return setLocale(context, language);
    }

    // Puts the app back in the language chosen in Prefs "lang_default"
    public static void setDefaultLang(Context context) {
        setLocale(context, getLocaleCode(Prefs.getInt("lang_default", 1)));
    }

    // Key of the language in the instruction texts (Modals.InstructionModal)
    public static String getLangCode(int langDefault) {
        switch (langDefault) {
            case 2:
                return "Hi";
            case 3:
                return "kn";
            default:
                return "en";
        }
    }

    // Android locale code of the language
    private static String getLocaleCode(int langDefault) {
        switch (langDefault) {
            case 2:
                return "hi";
            case 3:
                return "kn";
            default:
                return "en";
        }
    }

    private static Context setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        updateResources(context.getResources(), locale);
        updateResources(context.getApplicationContext().getResources(), locale);

        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    private static void updateResources(Resources resources, Locale locale) {
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
