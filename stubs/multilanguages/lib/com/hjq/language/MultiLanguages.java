// Stand-in for MultiLanguages (com.hjq.language): keeps the language chosen in the app, stores it, and
// puts it into the configuration of the contexts it is given; without a choice the system's is used.
package com.hjq.language;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

public final class MultiLanguages {
    private static final String PREFS = "language_setting";
    private static final String KEY = "language_tag";
    private static Context appContext;

    private MultiLanguages() {
    }

    @SuppressLint("PrivateApi")
    private static Context app(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (appContext == null) {
            try {
                appContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("MultiLanguages: no application context yet", e);
            }
        }
        return appContext;
    }

    private static SharedPreferences prefs(Context context) {
        return app(context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The system's language, whatever the app has chosen. */
    public static Locale getSystemLanguage() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    /** True while the app has no language of its own and follows the system's. */
    public static boolean isSystemLanguage() {
        return TextUtils.isEmpty(prefs(null).getString(KEY, null));
    }

    /** The language the app shows: its chosen one, else the system's. */
    public static Locale getAppLanguage() {
        return getAppLanguage(null);
    }

    private static Locale getAppLanguage(Context context) {
        String tag = prefs(context).getString(KEY, null);
        return TextUtils.isEmpty(tag) ? getSystemLanguage() : Locale.forLanguageTag(tag);
    }

    /**
     * Stores the app's language and applies it to the context and the application.
     * Returns true when it differs from the one shown before (the screens then need a restart).
     */
    public static boolean setAppLanguage(Context context, Locale locale) {
        Locale before = getAppLanguage(context);
        prefs(context).edit().putString(KEY, locale.toLanguageTag()).apply();
        updateAppLanguage(context);
        updateAppLanguage(app(context));
        return !before.equals(locale);
    }

    /** Puts the app's language into the context's resources. */
    @SuppressWarnings("deprecation")
    public static void updateAppLanguage(Context context) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        Locale locale = getAppLanguage(context);
        if (locale.equals(config.getLocales().get(0))) {
            return;
        }
        config.setLocales(new LocaleList(locale));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** A context over the given one whose configuration carries the app's language. */
    public static Context attach(Context context) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocales(new LocaleList(getAppLanguage(context)));
        return context.createConfigurationContext(config);
    }
}
