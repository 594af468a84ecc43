/*
 * Turns the stored language preference into a code and a language-specific page URL.
 * getCurrentLanguage maps the integer "languageType" from EasySP, where 0, 1 and 2 become "zh",
 * "tw" and "en". chinese maps each code to one of three pages, each passed through
 * ApiConstants.follow.
 */
package com.fenlerix.bluetoothled.util;

import android.util.Log;

import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.EasySP;

public class LanguageUtils {
   public static final int zh = 0;
    public static final int tw = 1;
    public static final int en = 2;
    public static final String language_zh = "zh";
    public static final String language_tw = "tw";
    public static final String language_en = "en";


    public static String chinese(String language) {
        Log.e("22", "======language=======" + language);
        // Any unrecognised code keeps the Chinese page. A null language throws a
        // NullPointerException at equals.
        String url = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("http://appapi.example/imgs/HL/chinese.html");
        if (language.equals(language_zh)) {
            url = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("http://appapi.example/imgs/HL/chinese.html");
        } else if (language.equals(language_tw)) {
            url = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("http://appapi.example/imgs/HL/chineseCharacter.html");
        } else if (language.equals(language_en)) {
            url = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("http://appapi.example/imgs/HL/english.html");
        }
        return url;
    }

    public static String getCurrentLanguage() {
        int languageType = EasySP.init(MeshApp.getContext()).getInt("languageType");
        // Any value other than 0, 1 or 2 falls back to "zh", including whatever getInt returns
        // when the key is missing.
        String language = language_zh;
        switch (languageType) {
            case zh:
                language = language_zh;
                break;
            case tw:
                language = language_tw;
                break;
            case en:
                language = language_en;
                break;
        }
        return language;
    }


}
