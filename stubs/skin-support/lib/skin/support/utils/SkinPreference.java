// Stand-in for Android-skin-support's SkinPreference (skin.support.utils): the stored skin name
// ("" for the app's own look) and loader strategy.
package skin.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import skin.support.SkinCompatManager;

/**
 * This stub builds itself on first use from the manager's context, while the library's
 * SkinPreference is set up by an init(Context) call and getInstance only returns it.
 */
public final class SkinPreference {
    private static final String FILE = "meta-data";
    private static final String KEY_NAME = "skin-name";
    private static final String KEY_STRATEGY = "skin-strategy";
    private static SkinPreference instance;
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private SkinPreference(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized SkinPreference getInstance() {
        if (instance == null) {
            instance = new SkinPreference(SkinCompatManager.getInstance().getContext());
        }
        return instance;
    }

    public String getSkinName() {
        return prefs.getString(KEY_NAME, "");
    }

    public int getSkinStrategy() {
        return prefs.getInt(KEY_STRATEGY, -1);
    }

    public SkinPreference setSkinName(String name) {
        editor().putString(KEY_NAME, name);
        return this;
    }

    public SkinPreference setSkinStrategy(int strategy) {
        editor().putInt(KEY_STRATEGY, strategy);
        return this;
    }

    public void commitEditor() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }

    private SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }
}
