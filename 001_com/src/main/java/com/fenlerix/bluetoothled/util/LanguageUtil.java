/*
 * Switches the app's display language by mapping a short code ("zh", "en" or "tw") to a Locale and
 * applying it to a Configuration. attachBaseContext returns a new Context that carries the chosen
 * locale. changeAppLanguage updates the existing Resources and can restart an activity in a fresh
 * task 100 ms later. Both paths turn the code into a locale through getLocaleByLanguage.
 */
package com.fenlerix.bluetoothled.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;

public class LanguageUtil {

    private static final String CHINESE = "zh";
    private static final String TAIWAN = "tw";
    private static final String ENGLISH = "en";
    /**
     * Holds the supported codes. The initial capacity only affects sizing, not which keys exist.
     */
    private static HashMap<String, Locale> languagesList = new HashMap<String, Locale>(14) {{
        put(CHINESE, Locale.CHINESE);
        put(ENGLISH, Locale.ENGLISH);
        put(TAIWAN, Locale.TAIWAN);
    }};

    public static Context attachBaseContext(Context context, String language) {
        Log.e("666666", "attachBaseContext: " + Build.VERSION.SDK_INT);

            // Returns a new context; the context passed in keeps its old configuration.
            return updateResources(context, language);

    }


    private static Context updateResources(Context context, String language) {
        Resources resources = context.getResources();
        //获取想要切换的语言类型
        Locale locale = getLocaleByLanguage(language);

        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);

        //更新配置
        return context.createConfigurationContext(configuration);
    }

    /***
     * 修改应用当前的语言
     */
    public static void changeAppLanguage(final Context context, String language,  Class<?> cls) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        Log.e("88888", "=====1111====language==========" + language);
        // A null or empty code is treated as Chinese.
        Locale locale = getLocaleByLanguage(TextUtils.isEmpty(language) ? CHINESE : language);
        Log.e("88888", "=====2222====language==========" + locale.getLanguage());
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        //更新配置
        context.createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        Log.e("22", "设置的语言："+language);

        Log.e("TAG", "changeAppLanguage: >>>>>>>>>>>>>>" + cls);
        if(cls!=null){
            final Class<?> finalCls = cls;
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, finalCls);
                    // NEW_TASK together with CLEAR_TASK discards the current task, so the target
                    // activity starts as the only screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            }, 100);
        }

    }




    private static Locale getLocaleByLanguage(String language) {
        Locale locale;
        // Only an exact key match takes this branch; "EN" or "zh-CN" do not match.
        if (isContainsKeyLanguage(language)) {
            locale = languagesList.get(language);
        } else {
            //没有找到对应的语言，默认选择英语,或者不更改系统设置的语言
            locale = Locale.getDefault();
            //前提中，内置了系统语言，其他国外的语言没有内置，就默认使用默认英语
            for (String key : languagesList.keySet()) {
                Locale value = languagesList.get(key);
                if (TextUtils.equals(value.getLanguage(), locale.getLanguage())) {
                    return locale;
                }
            }
            locale = Locale.ENGLISH;
        }
        return locale;
    }
    /**
     * 获取系统值选择语言
     *
     * @return
     */
    public static Locale getSystemLocale() {
        // Reads the system-wide configuration, not the app's own, so changes made by
        // changeAppLanguage do not show here.
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }


    private static boolean isContainsKeyLanguage(String language) {
        return languagesList.containsKey(language);
    }

}
