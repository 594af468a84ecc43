/*
 * Tints its drawable with the colour a ColorStateList picks for the current drawable state, such
 * as pressed or selected. The list comes from the tint attribute or from setColorFilter, and
 * drawableStateChanged reapplies it whenever the state changes.
 */
package com.fenlerix.bluetoothled.util.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.fenlerix.bluetoothled.R;

import skin.support.widget.SkinCompatImageView;

public class TintableImageView extends SkinCompatImageView {
    private ColorStateList tint;

    /**
     * This constructor reads no attributes, so tint stays null until setColorFilter is called.
     */
    public TintableImageView(Context context) {
        super(context);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TintableImageView, defStyleAttr, 0);
        tint = a.getColorStateList(R.styleable.TintableImageView_tint);
        a.recycle();
        if (tint != null) {
            updateTintColor();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only stateful lists need reapplying, since a non-stateful list gives the same colour in
        // every state.
        if (tint != null && tint.isStateful()) {
            updateTintColor();
        }
    }

    public void setColorFilter(ColorStateList colorFilter) {
        this.tint = colorFilter;
        // Falls back to 0, which is fully transparent, when no state matches; colorFilter must not
        // be null.
        super.setColorFilter(colorFilter.getColorForState(getDrawableState(), 0));
    }

    private void updateTintColor() {
        // The int argument resolves to the base setColorFilter(int), not to the ColorStateList
        // overload above.
        setColorFilter(tint.getColorForState(getDrawableState(), 0));
    }

}
