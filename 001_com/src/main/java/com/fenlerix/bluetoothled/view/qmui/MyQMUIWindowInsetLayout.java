/*
 * Extends the QMUI window-inset layout so its background takes part in skin switching through the
 * skin-support library. Every constructor funnels into the three-argument one, which builds a
 * background helper and has it read the background attributes from the XML. applySkin runs when
 * the skin changes and hands the work to that helper.
 */
package com.fenlerix.bluetoothled.view.qmui;

import android.content.Context;
import android.util.AttributeSet;

import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class MyQMUIWindowInsetLayout extends QMUIWindowInsetLayout implements SkinCompatSupportable {
    private int mBackgroundResId = 0;
    private SkinCompatBackgroundHelper mBackgroundHelper;

    public MyQMUIWindowInsetLayout(Context context) {
        this(context, null);
    }

    public MyQMUIWindowInsetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyQMUIWindowInsetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void applySkin() {
        if (mBackgroundHelper != null) {
            mBackgroundHelper.applySkin();
        }
    }
}
