// Stand-in for Android-skin-support's SkinCompatTextHelper (skin.support.widget): keeps the
// android:textColor resource of a text view and sets it again from the current skin.
package skin.support.widget;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import skin.support.content.res.SkinCompatResources;

/**
 * Only android:textColor is kept here; the library's helper also skins the hint colour and
 * compound drawables.
 */
public class SkinCompatTextHelper {
    private static final int[] ATTRS = {android.R.attr.textColor};
    private final TextView view;
    private int textColorResId = SkinCompatHelper.INVALID_ID;

    public SkinCompatTextHelper(TextView view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        textColorResId = SkinCompatHelper.checkResourceId(a.getResourceId(0, 0));
        a.recycle();
    }

    public void onSetTextAppearance(int resId) {
        TypedArray a = view.getContext().obtainStyledAttributes(resId, ATTRS);
        int colorResId = SkinCompatHelper.checkResourceId(a.getResourceId(0, 0));
        a.recycle();
        if (colorResId != SkinCompatHelper.INVALID_ID) {
            textColorResId = colorResId;
            applySkin();
        }
    }

    public void applySkin() {
        if (textColorResId != SkinCompatHelper.INVALID_ID) {
            view.setTextColor(SkinCompatResources.getColorStateList(view.getContext(), textColorResId));
        }
    }
}
