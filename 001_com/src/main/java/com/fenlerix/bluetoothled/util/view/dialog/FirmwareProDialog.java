/*
 * Firmware upgrade dialog with a skin-dependent APNG header and a progress bar whose percentage
 * label stays hidden until progress is above 0. setProgress stores the value and redraws at once
 * if the views exist; otherwise show() applies it. show() goes ahead only while the hosting
 * activity is not finishing. onStart makes the window full width, centered, with a transparent
 * background.
 */
package com.fenlerix.bluetoothled.util.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.jaygoo.widget.RangeSeekBar;
import com.fenlerix.bluetoothled.R;

import skin.support.utils.SkinPreference;

/**
 * @Description: 固件升级进度弹窗
 */
public class FirmwareProDialog extends Dialog {

    private ImageView iv_title;
    private RangeSeekBar progress_bar;//进度
    private TextView tv_progress;//进度条进度;
    private AnimationDrawable animation;//进度条动画

    /**
     * Last value passed to setProgress; 0 or less keeps the bar hidden.
     */
    private int progress = 0;
    private Context context;

    public FirmwareProDialog(Context mContext) {
        super(mContext);
        this.context = mContext;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = super.getWindow();
        if (window != null) {
            // Full screen width and content height, centered; the transparent background lets the
            // layout's own shape show.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firmware_dialog_layout);
        // Outside taps do not close the dialog.
        setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        initEvent();
    }

    private void refreshView() {
        if (animation != null && !animation.isRunning()) {
            animation.start();
        }
        // Before onCreate the views are null, so only the stored value changes until show().
        if (progress_bar != null) {//根据进度，显示进度控件
            if (progress > 0) {
                progress_bar.setVisibility(View.VISIBLE);
                tv_progress.setVisibility(View.VISIBLE);
                progress_bar.setProgress(progress);
                tv_progress.setText(progress + "%");
            } else {
                // INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift
                // when progress first appears.
                progress_bar.setVisibility(View.INVISIBLE);
                tv_progress.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void show() {
        try {
            // The context is cast to Activity; a non-Activity context throws inside the try and
            // the dialog is not shown, as it is not while the activity is finishing.
            if (!((Activity) context).isFinishing()) {
                super.show();
                refreshView();
            }
        } catch (Exception e) {
        }
    }

    private void initView() {
        iv_title = findViewById(R.id.iv_title);
        // An empty skin name means the default skin and loads "apng/update_white.png"; any other
        // skin loads the night asset.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            initApng(iv_title, "update_white");
        } else {
            initApng(iv_title, "update_night");
        }
        progress_bar = findViewById(R.id.rectProgressBar);
        tv_progress = findViewById(R.id.tv_progress);
    }

    /**
     * APNG设置
     *
     * @param view
     * @param modeStr
     */
    private void initApng(ImageView view, String modeStr) {
        AssetStreamLoader assetStreamLoader =
                new AssetStreamLoader(getContext(), "apng/" + modeStr + ".png");
        APNGDrawable apngDrawable = new APNGDrawable(assetStreamLoader);
        apngDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {

            @Override
            public void onAnimationStart(Drawable drawable) {
                super.onAnimationStart(drawable);

            }

            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
            }
        });
        // The drawable is attached to the header view; its callbacks only pass through to the
        // super methods.
        view.setImageDrawable(apngDrawable);
    }

    private void initEvent() {
    }

    public int getProgress() {
        return this.progress;
    }

    /**
     * 设置OTA升级进度
     */
    public FirmwareProDialog setProgress(int progress) {
        // Redraws right away, for example 40 shows the bar at 40 with the label "40%".
        this.progress = progress;
        refreshView();
        return this;
    }
}
