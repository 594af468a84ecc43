// Stand-in for Android-skin-support's SkinCompatEditText (skin.support.widget): an EditText whose
// background and text colour follow the current skin.
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import skin.support.content.res.SkinCompatResources;

public class SkinCompatEditText extends AppCompatEditText implements SkinCompatSupportable {
    private static final int[] ATTRS = {android.R.attr.textColor};
    private final SkinCompatBackgroundHelper backgroundHelper;
    private int textColorResId = SkinCompatHelper.INVALID_ID;

    public SkinCompatEditText(Context context) {
        this(context, null);
    }

    public SkinCompatEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public SkinCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        textColorResId = SkinCompatHelper.checkResourceId(a.getResourceId(0, 0));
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
        if (textColorResId != SkinCompatHelper.INVALID_ID) {
            setTextColor(SkinCompatResources.getColorStateList(getContext(), textColorResId));
        }
    }
}
