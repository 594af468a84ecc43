// Stand-in for Android-skin-support's SkinCompatTextView (skin.support.widget): a TextView whose
// background and text colour follow the current skin.
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import skin.support.content.res.SkinCompatResources;

public class SkinCompatTextView extends AppCompatTextView implements SkinCompatSupportable {
    private static final int[] ATTRS = {android.R.attr.textColor};
    private final SkinCompatBackgroundHelper backgroundHelper;
    private int textColorResId = SkinCompatHelper.INVALID_ID;

    public SkinCompatTextView(Context context) {
        this(context, null);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        textColorResId = SkinCompatHelper.checkResourceId(a.getResourceId(0, 0));
        a.recycle();
        backgroundHelper = new SkinCompatBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
        applySkin();
    }

    @Override
    public void setTextAppearance(int resId) {
        super.setTextAppearance(resId);
        TypedArray a = getContext().obtainStyledAttributes(resId, ATTRS);
        int colorResId = SkinCompatHelper.checkResourceId(a.getResourceId(0, 0));
        a.recycle();
        if (colorResId != SkinCompatHelper.INVALID_ID) {
            textColorResId = colorResId;
            applySkin();
        }
    }

    @Override
    public void applySkin() {
        if (backgroundHelper != null) {
            backgroundHelper.applySkin();
        }
        if (textColorResId != SkinCompatHelper.INVALID_ID) {
            setTextColor(SkinCompatResources.getColorStateList(getContext(), textColorResId));
        }
    }
}
