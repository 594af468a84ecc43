/*
 * Shows its text bold while the view is selected and in normal weight otherwise. Both typefaces
 * are built once in init, and each setSelected call applies the one that matches the new state.
 */
package com.fenlerix.bluetoothled.util.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import skin.support.widget.SkinCompatTextView;

/**
 * @ClassName SelectableTextView
 * @Description 自定义TextView，根据选中状态修改字体
 */
public class SelectableTextView extends SkinCompatTextView {

    private Typeface normalTypeface;
    private Typeface boldTypeface;

    public SelectableTextView(Context context) {
        super(context);
        init();
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 初始化加粗与不加粗的字体
        normalTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);

        // 根据初始状态设置字体
        updateTypeface();
    }

    @Override
    public void setSelected(boolean selected) {
        // The super call comes first so that isSelected() inside updateTypeface reads the new
        // state.
        super.setSelected(selected);
        updateTypeface(); // 选中状态改变时更新字体
    }

    private void updateTypeface() {
        if (isSelected()) {
            // 设置为加粗字体
            setTypeface(boldTypeface);
        } else {
            // 设置为不加粗字体
            setTypeface(normalTypeface);
        }
    }
}
