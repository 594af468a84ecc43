// Stand-in for Android-skin-support's SkinCompatImageView (skin.support.widget): an ImageView whose
// background and android:src follow the current skin.
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import skin.support.content.res.SkinCompatResources;

/**
 * Only android:src is read and setImageResource is not overridden here, while the library's image
 * helper also reads app:srcCompat and tracks images set in code.
 */
public class SkinCompatImageView extends AppCompatImageView implements SkinCompatSupportable {
    private static final int[] ATTRS = {android.R.attr.src};
    private final SkinCompatBackgroundHelper backgroundHelper;
    private int srcResId = SkinCompatHelper.INVALID_ID;

    public SkinCompatImageView(Context context) {
        this(context, null);
    }

    public SkinCompatImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        srcResId = SkinCompatHelper.checkResourceId(a.getResourceId(0, 0));
        a.recycle();
        backgroundHelper = new SkinCompatBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
        applySkin();
    }

    @Override
    public void applySkin() {
        if (backgroundHelper != null) {
            backgroundHelper.applySkin();
        }
        if (srcResId != SkinCompatHelper.INVALID_ID) {
            setImageDrawable(SkinCompatResources.getDrawable(getContext(), srcResId));
        }
    }
}
