/*
 * Smart tab layout whose background follows the app skin. The three-argument constructor, which
 * the other two call, creates a background helper and loads the background attribute from attrs
 * and defStyle. applySkin then hands the reskin to that helper.
 */
package com.fenlerix.bluetoothled.view.skinview;

import android.content.Context;
import android.util.AttributeSet;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinSmartTabLayout extends SmartTabLayout implements SkinCompatSupportable {

    private int mBackgroundResId = 0;

    private SkinCompatBackgroundHelper mBackgroundHelper;

    public SkinSmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBackgroundHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundHelper.loadFromAttributes(attrs, defStyle);
    }

    public SkinSmartTabLayout(Context context) {
        this(context, null);
    }

    public SkinSmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void applySkin() {
        // The helper is assigned only after the super constructor returns, so this guard covers
        // any applySkin call made before then.
        if (mBackgroundHelper != null) {
            mBackgroundHelper.applySkin();
        }
    }
}
