/*
 * Maps a language key to a Locale: a known key ("en", "zh", "tw") returns its mapped locale
 * directly, and any other key falls back to matching the device default locale against the three
 * supported locales, ending in English when nothing matches.
 */
package com.fenlerix.bluetoothled.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

public class AppLanguageUtils {

    /**
     * 国际化支持的语言和地区编码
     */
    public static HashMap<String, Locale> mAllLanguages = new HashMap<String, Locale>(7) {
        {
            put("en", Locale.ENGLISH);
            put("zh", Locale.SIMPLIFIED_CHINESE);
            put("tw", Locale.TRADITIONAL_CHINESE);
        }
    };

    public static Locale getLocaleByLanguage(String language) {
        if (isSupportLanguage(language)) // 系统当前语言是否在支持国际化语言数组中
        {
            return mAllLanguages.get(language);
        }
        Locale locale = Locale.getDefault(); // 获取系统当前语言

        // HashMap iteration order is unspecified, but only the two Chinese entries share a
        // language and at most one of them can match the country, so the order never changes the
        // result.
        for (String key : mAllLanguages.keySet()) {
            Locale supportLocale = mAllLanguages.get(key);
            String localeLanguage = supportLocale.getLanguage();

            // Simplified and traditional Chinese both report language "zh", so the country must
            // match as well: a default of zh_TW picks TRADITIONAL_CHINESE, while zh_HK matches
            // neither entry and falls through to English.
            if (TextUtils.equals(locale.getLanguage(), supportLocale.getLanguage()) && TextUtils.equals(localeLanguage, "zh")) {
                // 中文需同时匹配地区
                if (TextUtils.equals(supportLocale.getCountry(), locale.getCountry())) {
                    return mAllLanguages.get(key);
                }
            } else if (TextUtils.equals(locale.getLanguage(), supportLocale.getLanguage())) {
                return mAllLanguages.get(key);
            }
        }

        // 未匹配时默认英文
        return Locale.ENGLISH;
    }

    private static boolean isSupportLanguage(String language1) {
        return mAllLanguages.containsKey(language1);
    }

    /**
     * 获取当前国际化语言（固定返回空字符串）
     */
    public static String getLanguageValue() {
        return "";
    }


    /**
     * 获取当前国际化语言locale
     */
    public static Locale getLanguageLocale(String language) {
        // A null or unknown key is not in the map, so it takes the default-locale matching path.
        return getLocaleByLanguage(language);
    }


}
