// Stand-in for Android-skin-support's SkinCompatBackgroundHelper (skin.support.widget): keeps the
// android:background resource of a view and sets it again from the current skin.
package skin.support.widget;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import skin.support.content.res.SkinCompatResources;

/**
 * No onSetBackgroundResource here, so a background set in code is not tracked and is lost on a
 * skin change, unlike the library's helper.
 */
public class SkinCompatBackgroundHelper {
    private static final int[] ATTRS = {android.R.attr.background};
    private final View view;
    private int backgroundResId = SkinCompatHelper.INVALID_ID;

    public SkinCompatBackgroundHelper(View view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        backgroundResId = SkinCompatHelper.checkResourceId(a.getResourceId(0, 0));
        a.recycle();
        applySkin();
    }

    public void applySkin() {
        if (backgroundResId == SkinCompatHelper.INVALID_ID) {
            return;
        }
        int left = view.getPaddingLeft(), top = view.getPaddingTop();
        int right = view.getPaddingRight(), bottom = view.getPaddingBottom();
        view.setBackground(SkinCompatResources.getDrawable(view.getContext(), backgroundResId));
        view.setPadding(left, top, right, bottom);
    }
}
