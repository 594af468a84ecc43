/*
 * Progress dialog for a multi-step device operation, showing an animated APNG header, an optional
 * "index/total" step message and a locked seek bar with a percentage. The caller sets totalCount,
 * total, index and isShow, shows the dialog, then calls setProgress once per tick; each call moves
 * the bar forward by one fixed slice of 100%. When the header animation ends while index is below
 * total, the drawable is paused. isShow is read only in onCreate, so it must be set before the
 * first show.
 */
package com.fenlerix.bluetoothled.util.view.dialog;

import android.app.Activity;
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
 * 设备相关等待OTA升级Dialog
 */
public class DeviceLoadingDialog extends Dialog {
    private Context context;
    private TextView tv_gif_mess;//进度
    private TextView tv_seek_progress;//进度条进度;
    private ImageView iv_title;
    private APNGDrawable apngDrawable;
    private RangeSeekBar rangeSeekBar;//进度条
    private ImageView iv_loading;//加载进度

    /**
     * Current step, read by refreshView and the animation callback; setIndex does not redraw, so
     * the message changes only on the next show.
     */
    private int index = 0;//进度条的位置  2/4
    /**
     * Number of steps; multiplied by totalCount, it gives the number of slices in the bar.
     */
    private int total = 0;//进度条的长度
    private boolean isStop = false;
    private boolean isShow = true;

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

    private void refreshView() {
        if (index > 0 && total > 0) {
            // For index 2 and total 4 the message is the loading_gif text followed by "2/4"; if
            // either value is 0 the message is left unchanged.
            tv_gif_mess.setText(context.getString(R.string.loading_gif) + index + "/" + total);//index目前已经进行到第几个 total一共多少个
        }
    }

    @Override
    public void show() {
        try {
            // A null context shows the dialog. Otherwise the context is cast to Activity: a
            // finishing activity skips the show, and a non-Activity context throws inside the try,
            // so the dialog is not shown.
            if (context == null || !((Activity) context).isFinishing()) {
                super.show();
                refreshView();
            }
        } catch (Exception e) {

        }
    }


    private void initView() {
        tv_gif_mess = findViewById(R.id.tv_gif_mess);
        tv_seek_progress = findViewById(R.id.tv_seek_progress);
        iv_title = findViewById(R.id.iv_title);
        iv_loading = findViewById(R.id.iv_loading);
        rangeSeekBar = findViewById(R.id.seek_up_progress);
        // Disabled so the user cannot drag the bar; only setProgress moves it.
        rangeSeekBar.setEnabled(false);
        // isShow is read just this once, when the dialog is created.
        if (isShow) {
            tv_gif_mess.setVisibility(View.VISIBLE);
        } else {
            tv_gif_mess.setVisibility(View.GONE);

        }
        initApng(iv_title, "anim_add_devies");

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
        apngDrawable = new APNGDrawable(assetStreamLoader);
        apngDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {

            @Override
            public void onAnimationStart(Drawable drawable) {
                super.onAnimationStart(drawable);

            }

            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
                // Calls pause on the drawable only while steps remain, that is while index is
                // below total.
                if (index < total) {
                    apngDrawable.pause();
                }
            }
        });
        view.setImageDrawable(apngDrawable);
        apngDrawable.start();
    }

    /**
     * 获取index
     *
     * @return
     */
    public int getIndex() {
        return this.index;
    }

    /**
     * Slice counter; it starts at 1, so the first setProgress call already shows one slice.
     */
    private int setCount = 1;
    /**
     * Percent per slice, computed in setTotal.
     */
    private float minProgress = 0;
    /**
     * Slices per step; 6 unless setTotalCount changes it.
     */
    private int totalCount = 6;

    /**
     * 设置OTA升级进度
     */
    public void setProgress() {
        // Before onCreate the bar is null, so the call does nothing and the counter does not
        // advance.
        if (rangeSeekBar != null) {
            rangeSeekBar.setProgress(setCount * minProgress);
            tv_seek_progress.setText(Math.round(setCount * minProgress) + "%");
            setCount++;
            // With total 2 and totalCount 6 there are 12 slices of about 8.33%: the first call
            // shows 8%, and the 11th shows 92%, then reaches the cap of 12 and jumps to 100%. With
            // total 0, minProgress is 0 and the cap is 0, so every call ends at 100%.
            if (setCount >= total * totalCount) {
                setCount = total * totalCount;
                rangeSeekBar.setProgress(100);
                tv_seek_progress.setText("100%");
            }
        }
    }

    /**
     * 设置进度
     *
     * @param index
     */
    public DeviceLoadingDialog setIndex(int index) {
        this.index = index;
        return this;
    }

    /**
     * 设置总条数量
     *
     * @param totalCount
     * @return
     */
    public DeviceLoadingDialog setTotalCount(int totalCount) {
        // This only takes effect through setTotal, which computes minProgress, so call it before
        // setTotal.
        this.totalCount = totalCount;
        return this;
    }

    /**
     * 获取进度条长度
     *
     * @return
     */
    public int getTotal() {
        return this.total;
    }

    /**
     * 设置进度条长度
     *
     * @param total
     */
    public DeviceLoadingDialog setTotal(int total) {
        this.total = total;
        // The guard avoids dividing by zero; a product of 0 or less gives a slice of 0.
        this.minProgress = total * totalCount > 0 ? 100f / (total * totalCount) : 0;
        return this;
    }

    /**
     * 是否停下
     *
     * @return
     */
    public boolean isStop() {
        return this.isStop;
    }

    /**
     * 是否停止
     *
     * @param isStop
     */
    public DeviceLoadingDialog setIsStop(boolean isStop) {
        this.isStop = isStop;
        return this;
    }

    /**
     * 是否显示msg
     *
     * @return
     */
    public boolean isShow() {
        return this.isShow;
    }

    /**
     * 是否显示msg
     *
     * @param isShow
     */
    public DeviceLoadingDialog setIsShow(boolean isShow) {
        this.isShow = isShow;
        return this;
    }

    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
        }
    };

    private void initEvent() {
    }

}
