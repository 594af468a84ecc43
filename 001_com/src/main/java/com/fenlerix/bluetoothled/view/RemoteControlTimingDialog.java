/*
 * Shows a modal status dialog with a spinning loading icon, readouts for time, network speed and
 * delay, a title naming the controller, and a quit button whose clicks go to a caller listener.
 * The setters store the values and redraw the views; onCreate and each show also redraw from the
 * stored fields. As a result, values given to setValues before the views exist still appear once
 * the dialog is shown. The rotation starts when the views are built, and only the quit button
 * cancels it.
 */
package com.fenlerix.bluetoothled.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.view.customview.UIUtil;

public class RemoteControlTimingDialog extends Dialog {

    private Button quitBtn;
    private TextView timeTV;
    // 网速textview
    private TextView netSpeedTv;
    // 延时textview
    private TextView delayTv;
    private TextView titleTv;
    private ImageView loadingIv;
    private Animation animation;
    // 时间
    private String time;
    // 网络
    private String netSpeed;
    // 延时
    private String delayTime;
    /**
     * Name appended after the remote_control_user string to form the title.
     */
    private String controller;

    public RemoteControlTimingDialog.OnQuitListener onQuitClickListener;

    public RemoteControlTimingDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remote_control_timing_dialog_layout);
        setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        quitBtn.setOnClickListener(view -> {
            // Stops the endless rotation before handing off to the listener; the dialog itself is
            // not dismissed here.
            animation.cancel();
            if (onQuitClickListener != null) {
                onQuitClickListener.onClick();
            }
        });
    }

    /**
     * Each view is updated only when its value is non-empty, so passing null or an empty string
     * for one value keeps whatever that view already shows.
     */
    private void refreshView() {
        if (!TextUtils.isEmpty(time)) {
            timeTV.setText(time);
        }
        if (!TextUtils.isEmpty(netSpeed)) {
            netSpeedTv.setText(netSpeed);
        }
        if (!TextUtils.isEmpty(delayTime)) {
            delayTv.setText(delayTime);
        }
        if (!TextUtils.isEmpty(controller)) {
            titleTv.setText(getContext().getString(R.string.remote_control_user) + controller);
        }
    }

    @Override
    public void show() {
        super.show();
        refreshView();
    }

    private void initView() {
        titleTv = findViewById(R.id.title_tips);
        quitBtn = findViewById(R.id.quitBtn);
        timeTV = findViewById(R.id.time);
        netSpeedTv = findViewById(R.id.speed);
        delayTv = findViewById(R.id.delayTime);
        loadingIv = findViewById(R.id.loadingLogo);

        // Full turn clockwise about a pivot at UIUtil.dip2px of 20 on each axis, measured in
        // pixels from the icon's top-left corner, so the spin is centred only on an icon of about
        // twice that size.
        animation = new RotateAnimation(0, 359, UIUtil.dip2px(getContext(), 20f), UIUtil.dip2px(getContext(), 20f));//顺时针旋转
        animation.setDuration(1000);//动画时长
        // With infinite repeats, each cycle lasts 1000 ms and only animation.cancel ends it.
        animation.setRepeatCount(Animation.INFINITE);//设置无限循环
        animation.setFillAfter(true);//保持动画结束时的状态
        loadingIv.startAnimation(animation);
    }

    public RemoteControlTimingDialog setOnClickBottomListener(OnQuitListener onQuitClickListener) {
        this.onQuitClickListener = onQuitClickListener;
        return this;
    }

    /**
     * 设置内容
     *
     * @param time 时间
     * @param netSpeed 网络
     * @param delayTime 延时
     */
    public void setValues(String time, String netSpeed, String delayTime) {
        this.time = time;
        this.netSpeed = netSpeed;
        this.delayTime = delayTime;
        // timeTV is set only in initView, so before onCreate the values are just stored, and
        // onCreate's refreshView shows them later.
        if (timeTV != null) {
            refreshView();
        }
    }

    /**
     * 控制者
     * @param controller controller
     */
    public void setControllerName(String controller) {
        // Redraws all four views from the stored fields, not just the title.
        this.controller = controller;
        refreshView();
    }

    public interface OnQuitListener {
        void onClick();
    }

}
