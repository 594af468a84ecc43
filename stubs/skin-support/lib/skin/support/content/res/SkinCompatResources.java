// Stand-in for Android-skin-support's SkinCompatResources (skin.support.content.res): maps an app
// resource to its counterpart in the current skin, "name" -> "name_<skin>", when the app has one.
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;

import androidx.appcompat.content.res.AppCompatResources;

import skin.support.utils.SkinPreference;

public final class SkinCompatResources {
    private static final SkinCompatResources INSTANCE = new SkinCompatResources();
    private final SparseIntArray cache = new SparseIntArray();
    private String suffix;

    public static SkinCompatResources getInstance() {
        return INSTANCE;
    }

    /** Forgets the mapping after a skin change. */
    public synchronized void reset() {
        cache.clear();
        suffix = null;
    }

    /** The id the current skin uses in place of resId (resId itself when the skin has none). */
    public synchronized int getTargetResId(Context context, int resId) {
        if (suffix == null) {
            String name = SkinPreference.getInstance().getSkinName();
            suffix = name.endsWith(".skin") ? name.substring(0, name.length() - ".skin".length()) : name;
        }
        if (suffix.isEmpty() || resId == 0) {
            return resId;
        }
        int cached = cache.get(resId, -1);
        if (cached != -1) {
            return cached;
        }
        int target = resId;
        try {
            Resources res = context.getResources();
            int id = res.getIdentifier(res.getResourceEntryName(resId) + "_" + suffix,
                    res.getResourceTypeName(resId), res.getResourcePackageName(resId));
            if (id != 0) {
                target = id;
            }
        } catch (Resources.NotFoundException ignored) {
            // not a named resource of this app: kept as it is
        }
        cache.put(resId, target);
        return target;
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return AppCompatResources.getColorStateList(context, INSTANCE.getTargetResId(context, resId));
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, INSTANCE.getTargetResId(context, resId));
    }
}
