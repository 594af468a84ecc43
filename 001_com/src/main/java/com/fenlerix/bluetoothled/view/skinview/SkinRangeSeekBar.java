/*
 * Range seek bar that can be reskinned at runtime. It reads the two progress drawable resource ids
 * from the view's XML attributes once, at construction. On each skin change, applySkin resolves
 * both ids through SkinCompatHelper, passes them to the parent bar's setters and redraws the view.
 */
package com.fenlerix.bluetoothled.view.skinview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.fenlerix.bluetoothled.R;
import com.jaygoo.widget.RangeSeekBar;

import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinRangeSeekBar extends RangeSeekBar implements SkinCompatSupportable {

    /**
     * Reuses the RangeSeekBar styleable, so the skinned view accepts the same XML attributes as
     * the plain bar.
     */
    private static final int[] TINT_ATTRS = R.styleable.RangeSeekBar;

    /**
     * Both ids are kept unresolved, so that each applySkin can check them again against the
     * current skin.
     */
    private int rsb_progress_drawable = 0;
    private int rsb_progress_drawable_default = 0;

    public SkinRangeSeekBar(Context context) {
        this(context, null);
    }

    public SkinRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the one-argument constructor attrs is null, so both ids fall back to the default 0.
        TypedArray a = context.obtainStyledAttributes(attrs, TINT_ATTRS, 0, 0);
        rsb_progress_drawable = a.getResourceId(R.styleable.RangeSeekBar_rsb_progress_drawable, 0);
        rsb_progress_drawable_default = a.getResourceId(R.styleable.RangeSeekBar_rsb_progress_drawable_default, 0);
        a.recycle();
    }

    @Override
    public void setProgressDrawableId(int progressDrawableId) {
        super.setProgressDrawableId(progressDrawableId);
    }

    @Override
    public void setProgressDefaultDrawableId(int progressDefaultDrawableId) {
        super.setProgressDefaultDrawableId(progressDefaultDrawableId);
    }

    @Override
    public void applySkin() {
        setProgressDrawableId(SkinCompatHelper.checkResourceId(rsb_progress_drawable));

        setProgressDefaultDrawableId(SkinCompatHelper.checkResourceId(rsb_progress_drawable_default));

        // The setters only store the new ids, so the view is invalidated to show the new drawables
        // right away.
        invalidate();
    }

}
