// Stand-in for Android-skin-support's SkinCompatHelper (skin.support.widget).
package skin.support.widget;

public final class SkinCompatHelper {
    public static final int INVALID_ID = 0;

    private SkinCompatHelper() {
    }

    /** The id when it names one of the app's resources (package 0x7f), else INVALID_ID. */
    public static int checkResourceId(int resId) {
        return (resId >>> 24) == 0x7f ? resId : INVALID_ID;
    }
}
