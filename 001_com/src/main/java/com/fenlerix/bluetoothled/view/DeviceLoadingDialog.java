/*
 * Shows a loading dialog that an outside touch does not close, with an animated APNG header, a
 * disabled seek bar, a percentage label and an optional "index/total" message. Callers chain
 * setIndex, setTotal and setIsShow, then call show. The first show runs onCreate, which binds the
 * views and starts the animation, and show then calls refreshView so the counter reflects the
 * latest index. setTotal fixes the step size that setProgress multiplies by its own wrapping
 * counter, so it must come before the progress calls.
 */
package com.fenlerix.bluetoothled.view;

import android.app.Dialog;
import android.content.Context;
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

import java.util.TimerTask;

/**
 * 加载动画
 */
public class DeviceLoadingDialog extends Dialog {
    private RangeSeekBar rangeSeekBar;
    private Context context;
    private ImageView iv_title;
    private ImageView iv_loading;
    private TextView tv_gif_mess;
    private TextView tv_seek_progress;
    /**
     * Current item number for the message; while it is below total, the header animation is paused
     * whenever a run ends.
     */
    private int index = 0;
    private int total = 0;
    private boolean isStop = false;
    private boolean isShow = true;
    private APNGDrawable apngDrawable;
    private float minProgress = 0.f;
    /**
     * Step counter for setProgress; it runs from 0 to total*3-1 and then wraps back to 0.
     */
    private int setCount;
    private int current;

    public DeviceLoadingDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog_layout);
        setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        initEvent();
    }

    /**
     * Leaves the layout's text in place unless both counters are positive; with index 2 and total
     * 5 it shows the loading_gif string followed by "2/5".
     */
    private void refreshView() {
        if (index > 0 && total > 0) {
            tv_gif_mess.setText(context.getString(R.string.loading_gif) + index + "/" + total);
        }


    }


    @Override
    public void show() {
        super.show();
        refreshView();
    }

    private void initView() {
        tv_gif_mess = findViewById(R.id.tv_gif_mess);
        tv_seek_progress = findViewById(R.id.tv_seek_progress);
        iv_title = findViewById(R.id.iv_title);
        iv_loading = findViewById(R.id.iv_loading);
        rangeSeekBar = findViewById(R.id.seek_up_progress);
        rangeSeekBar.setEnabled(false);
        // isShow is read only here, so setIsShow must be called before the first show to change
        // the message visibility.
        if (isShow) {
            tv_gif_mess.setVisibility(View.VISIBLE);
        } else {
            tv_gif_mess.setVisibility(View.GONE);
        }
        initApng(iv_title, "anim_add_devies");

    }

    private void initApng(ImageView imageView, String name) {
        // Reads the asset at apng/<name>.png.
        AssetStreamLoader nmaproiLoader = new AssetStreamLoader(getContext(), "apng/" + name + ".png");
        apngDrawable = new APNGDrawable(nmaproiLoader);
        apngDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationStart(Drawable drawable) {
                super.onAnimationStart(drawable);
            }

            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
                if (index < total) {
                    apngDrawable.pause();
                }
            }
        });
        imageView.setImageDrawable(apngDrawable);
        apngDrawable.start();
    }


    public int getIndex() {
        return index;
    }

    public void setProgress() {
        // Before onCreate the views are null, so calls made then are dropped without moving the
        // counter.
        if (rangeSeekBar == null) return;
        rangeSeekBar.setProgress(setCount * minProgress);
        // The label is rounded: with total 3 the step is 12.5, so step 1 shows 13% while the bar
        // gets 12.5.
        tv_seek_progress.setText(Math.round(setCount * minProgress) + "%");
        setCount++;
        // The counter resets after the step that shows 100%; with total 0 the limit is -1, so
        // every call shows 0%.
        if (setCount > total * 3 - 1) setCount = 0;

    }

    public DeviceLoadingDialog setIndex(int index) {
        this.index = index;
        return this;
    }


    public int getTotal() {
        return total;
    }

    /**
     * Values of 0 or below give a step of 0, which leaves the bar at 0.
     */
    public DeviceLoadingDialog setTotal(int total) {
        this.total = total;
        // total = 2 gives 100 / 5 = 20, and total = 3 gives 100 / 8 = 12.5, so the last step shows
        // 100%.
        minProgress = total > 0 ? 100f / (total * 3 - 1) : 0;
        return this;
    }


    private void initEvent() {

    }


    public boolean isStop() {
        return isStop;
    }

    public DeviceLoadingDialog setIsStop(boolean isStop) {
        this.isStop = isStop;
        return this;
    }

    public boolean isShow() {
        return isShow;
    }

    public DeviceLoadingDialog setIsShow(boolean isShow) {
        this.isShow = isShow;
        return this;
    }


    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {

        }
    };

}
