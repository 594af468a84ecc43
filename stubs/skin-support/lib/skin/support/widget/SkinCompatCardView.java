// Stand-in for Android-skin-support's SkinCompatCardView (skin.support.widget): a CardView whose
// app:cardBackgroundColor follows the current skin.
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import skin.support.content.res.SkinCompatResources;

/**
 * Without app:cardBackgroundColor this stub leaves the card colour alone; the library then picks a
 * light or dark card colour from the theme's colorBackground.
 */
public class SkinCompatCardView extends CardView implements SkinCompatSupportable {
    private static final int[] ATTRS = {androidx.cardview.R.attr.cardBackgroundColor};
    private int backgroundColorResId = SkinCompatHelper.INVALID_ID;

    public SkinCompatCardView(Context context) {
        this(context, null);
    }

    public SkinCompatCardView(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.cardview.R.attr.cardViewStyle);
    }

    public SkinCompatCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        backgroundColorResId = SkinCompatHelper.checkResourceId(a.getResourceId(0, 0));
        a.recycle();
        applySkin();
    }

    @Override
    public void applySkin() {
        if (backgroundColorResId != SkinCompatHelper.INVALID_ID) {
            setCardBackgroundColor(SkinCompatResources.getColorStateList(getContext(), backgroundColorResId));
        }
    }
}
