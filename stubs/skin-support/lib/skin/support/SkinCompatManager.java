// Stand-in for Android-skin-support's SkinCompatManager (skin.support): loads a skin by name and
// re-skins the views of every open activity. A skin "x" (strategy 1, built in) or "x.skin"
// (strategy 0, assets) takes each resource "name" from the app's "name_x" when that exists;
// "" restores the app's own resources. The choice is stored (SkinPreference) and kept across starts.
package skin.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import skin.support.content.res.SkinCompatResources;
import skin.support.utils.SkinPreference;
import skin.support.widget.SkinCompatSupportable;

public final class SkinCompatManager {
    private static SkinCompatManager instance;
    private final Context context;
    private final Map<Activity, Boolean> activities = new WeakHashMap<>();

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    private SkinCompatManager(Context context) {
        this.context = context;
    }

    @SuppressLint("PrivateApi")
    public static synchronized SkinCompatManager getInstance() {
        if (instance == null) {
            try {
                Context app = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                instance = new SkinCompatManager(app);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("SkinCompatManager: no application", e);
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /** Called for each activity whose delegate is a SkinAppCompatDelegateImpl: it follows skin changes. */
    public void addActivity(Activity activity) {
        activities.put(activity, Boolean.TRUE);
    }

    public void loadSkin(String skinName, SkinLoaderListener listener, int strategy) {
        if (listener != null) {
            listener.onStart();
        }
        SkinPreference.getInstance().setSkinName(skinName).setSkinStrategy(strategy).commitEditor();
        SkinCompatResources.getInstance().reset();
        for (Activity activity : new ArrayList<>(activities.keySet())) {
            if (activity instanceof SkinCompatSupportable) {
                ((SkinCompatSupportable) activity).applySkin();
            }
            if (activity.getWindow() != null) {
                applySkin(activity.getWindow().getDecorView());
            }
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    private static void applySkin(View view) {
        if (view instanceof SkinCompatSupportable) {
            ((SkinCompatSupportable) view).applySkin();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applySkin(group.getChildAt(i));
            }
        }
    }
}
