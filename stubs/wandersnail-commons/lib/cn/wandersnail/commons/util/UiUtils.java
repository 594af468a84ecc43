// Stand-in for wandersnail commons' UiUtils (cn.wandersnail.commons.util): dp to pixels.
package cn.wandersnail.commons.util;

import android.content.res.Resources;

public final class UiUtils {
    private UiUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
