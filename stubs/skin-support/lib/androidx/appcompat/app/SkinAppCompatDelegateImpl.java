// Stand-in for Android-skin-support's SkinAppCompatDelegateImpl (androidx.appcompat.app, from
// skin-support-appcompat): one AppCompat delegate per activity, the activity registered with
// SkinCompatManager so that its views follow skin changes.
package androidx.appcompat.app;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

import skin.support.SkinCompatManager;

public final class SkinAppCompatDelegateImpl {
    private static final Map<Activity, AppCompatDelegate> DELEGATES = new WeakHashMap<>();

    private SkinAppCompatDelegateImpl() {
    }

    public static AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        AppCompatDelegate delegate = DELEGATES.get(activity);
        if (delegate == null) {
            delegate = AppCompatDelegate.create(activity, callback);
            DELEGATES.put(activity, delegate);
            SkinCompatManager.getInstance().addActivity(activity);
        }
        return delegate;
    }
}
