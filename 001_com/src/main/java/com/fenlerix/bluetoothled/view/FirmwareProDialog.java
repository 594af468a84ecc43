/*
 * Shows a firmware upgrade progress dialog that an outside touch does not close, with a
 * skin-dependent APNG header, a seek bar and a percentage label. setProgress stores the value and
 * calls refreshView, which skips the views while they are still null. A value set before the first
 * show is therefore applied by onCreate and again by show. A progress of 0 or less hides the bar
 * and label; anything above 0 shows both.
 */
package com.fenlerix.bluetoothled.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.jaygoo.widget.RangeSeekBar;
import com.fenlerix.bluetoothled.R;

import skin.support.utils.SkinPreference;

/**
 * 固件升级进度条
 */
public class FirmwareProDialog extends Dialog {
    private ImageView iv_title;
    private RangeSeekBar progress_bar;
    private TextView tv_progress;
    private int progress = 0;
    private Context context;
    private AnimationDrawable animation;


    public FirmwareProDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firmware_dialog_layout);
        setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        initEvent();
    }

    private void refreshView() {
        if (animation != null && !animation.isRunning()) {
            animation.start();
        }
        if (progress_bar != null) {
            // With setProgress(37) the bar moves to 37 and the label reads "37%".
            if (progress > 0) {
                progress_bar.setVisibility(View.VISIBLE);
                tv_progress.setVisibility(View.VISIBLE);
                progress_bar.setProgress(progress);
                tv_progress.setText(progress + "%");
            } else {
                // INVISIBLE keeps the space of both views, so the dialog does not change size when
                // progress first rises above 0.
                progress_bar.setVisibility(View.INVISIBLE);
                tv_progress.setVisibility(View.INVISIBLE);

            }
        }
    }


    @Override
    public void show() {
        super.show();
        refreshView();
    }

    private void initView() {
        iv_title = findViewById(R.id.iv_title);
        // An empty skin name means the default skin and picks update_white; any other skin name
        // picks update_night.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            initApng(iv_title, "update_white");
        } else {
            initApng(iv_title, "update_night");
        }
        progress_bar = findViewById(R.id.rectProgressBar);
        tv_progress = findViewById(R.id.tv_progress);
    }

    private void initApng(ImageView imageView, String name) {
        // Reads the asset at apng/<name>.png and sets it on the header view.
        AssetStreamLoader nmaproiLoader = new AssetStreamLoader(getContext(), "apng/" + name + ".png");
        APNGDrawable apngDrawable = new APNGDrawable(nmaproiLoader);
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
        imageView.setImageDrawable(apngDrawable);

    }



    public int getProgress() {
        return progress;
    }

    /**
     * Can be called before or after the dialog is shown; the views change only once onCreate has
     * bound them, and since it touches views it must then run on the main thread.
     */
    public FirmwareProDialog setProgress(int progress) {
        this.progress = progress;
        refreshView();
        return this;
    }


    private void initEvent() {

    }


}
