/*
 * Blends a tab item's text colour and size between unselected and selected values as
 * positionOffset goes from 0 to 1. Sizes given directly are applied through setTextSize in its
 * default unit, sp. Sizes loaded from dimension resources are applied as pixels, and isPxSize
 * records which unit applies. Each setter returns this so calls can be chained before the listener
 * is attached.
 */
package com.fenlerix.bluetoothled.tabHost.view.indicator.transition;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.tabHost.view.indicator.Indicator;
import com.fenlerix.bluetoothled.tabHost.view.utils.ColorGradient;

public class OnTransitionMenuListener implements Indicator.OnTransitionListener {

    private ColorGradient gradient;
    /**
     * -1 marks the size as unset; onTransition resizes text only when both sizes are positive.
     */
    private float selectSize = -1;
    private float unSelectSize = -1;
    private float dFontFize = -1;
    private boolean isPxSize = false;

    public OnTransitionMenuListener() {
    }

    public OnTransitionMenuListener(float selectSize, float unSelectSize, int selectColor, int unSelectColor) {
        setColor(selectColor, unSelectColor);
        setSize(selectSize, unSelectSize);
    }

    public final OnTransitionMenuListener setSize(float selectSize, float unSelectSize) {
        isPxSize = false;
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        // For example, select 16 and unselect 12 give 4, so an offset of 0.5 yields 12 + 4 × 0.5 =
        // 14.
        dFontFize = selectSize - unSelectSize;
        return this;
    }

    public final OnTransitionMenuListener setValueFromRes(Context context, @ColorRes int selectColorId, @ColorRes int unSelectColorId, @DimenRes int selectSizeId, @DimenRes int unSelectSizeId) {
        setColorId(context, selectColorId, unSelectColorId);
        setSizeId(context, selectSizeId, unSelectSizeId);
        return this;
    }

    public final OnTransitionMenuListener setColorId(Context context, @ColorRes int selectColorId, @ColorRes int unSelectColorId) {
        Resources resources = context.getResources();
        setColor(resources.getColor(selectColorId), resources.getColor(unSelectColorId));
        return this;
    }

    public final OnTransitionMenuListener setSizeId(Context context, @DimenRes int selectSizeId, @DimenRes int unSelectSizeId) {
        Resources resources = context.getResources();
        // setSize clears isPxSize, so the flag has to be set after this call, not before.
        setSize(resources.getDimensionPixelSize(selectSizeId), resources.getDimensionPixelSize(unSelectSizeId));
        isPxSize = true;
        return this;
    }

    public final OnTransitionMenuListener setColor(int selectColor, int unSelectColor) {
        // Unselected comes first and 100 is the step count; onTransition asks for step offset ×
        // 100, so an offset of 0.25 requests step 25.
        gradient = new ColorGradient(unSelectColor, selectColor, 100);
        return this;
    }

    public TextView getTextView(View tabItemView, int position) {
        return tabItemView.findViewById(R.id.tv_menu);
    }


    public ImageView getImageView(View tabItemView, int position) {
        return (ImageView) tabItemView.findViewById(R.id.iv_menu);
    }

    @Override
    public void onTransition(View view, int position, float positionOffset) {
        TextView textView = getTextView(view, position);
        ImageView imageView = getImageView(view,position);
        // The returned views are used without a null check, so each tab item must contain both
        // tv_menu and iv_menu.
        imageView.setEnabled(true);
        if (gradient != null) {
            // Colour is left untouched until setColor has built a gradient.
            textView.setTextColor(gradient.getColor((int) (positionOffset * 100)));
        }
        if (unSelectSize > 0 && selectSize > 0) {
            if (isPxSize) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unSelectSize + (dFontFize * positionOffset));
            } else {
                // setTextSize(float) interprets the value as scaled pixels (sp).
                textView.setTextSize(unSelectSize + (dFontFize * positionOffset));
            }
        }

    }
}
