/*
 * Shows timing details (time, net speed, delay and a controller name) beside a spinning logo, with
 * a quit button that reports to an OnQuitListener. Callers may set values at any time. setValues
 * and setControllerName store them in fields and call refreshView, which returns early until
 * onCreate has built the binding; after that it writes each non-empty value into its view. The
 * logo's infinite rotation starts when the view is built, is cancelled by dismiss and is restarted
 * by show.
 */
package com.fenlerix.bluetoothled.util.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.fenlerix.bluetoothled.databinding.RemoteControlTimingDialogLayoutBinding;
import com.fenlerix.bluetoothled.view.customview.UIUtil;

public class RemoteControlTimingDialog extends Dialog {

    private RemoteControlTimingDialogLayoutBinding binding;

    /**
     * Built once in initView and reused across shows; null before the first show.
     */
    private Animation animation;

    public OnQuitListener onQuitClickListener;

    /**
     * Kept in fields so that values supplied before the first show are applied by the refreshView
     * call in onCreate.
     */
    private String mTime,mNetSpeed,mDelayTime,mControllerName;

    public RemoteControlTimingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window dialogWindow = super.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RemoteControlTimingDialogLayoutBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());//这行一定要写在前面
        setCanceledOnTouchOutside(false);
        initView();// 初始化窗口
        refreshView();
        initEvent();  //初始化点击事件
    }

    private void initView() {
        // Rotates from 0 to 359 degrees about a pivot dip2px(20) pixels from the view's left and
        // top edges, because this constructor takes absolute pivot coordinates.
        animation = new RotateAnimation(0f, 359f, UIUtil.dip2px(getContext(), 20f), UIUtil.dip2px(getContext(), 20f));
        animation.setDuration(1000);//设置动画持续周期
        animation.setRepeatCount(Animation.INFINITE);//设置重复次数
        // Keeps the end-frame transformation applied after the animation ends.
        animation.setFillAfter(true);
        // The animation first starts here, in onCreate, which runs once per instance. After dismiss
        // cancels it, show starts it again.
        binding.remoteControlTimingDialogLoadingLogoIv.startAnimation(animation);
    }

    private void initEvent() {
        // Quit only calls the listener; it does not dismiss the dialog.
        binding.remoteControlTimingDialogQuitTv.setOnClickListener(v -> {
            if (onQuitClickListener != null) {
                onQuitClickListener.onClick();
            }
        });
    }

    private void refreshView() {
        // Guards calls from setValues or setControllerName made before the first show, when the
        // views do not exist yet.
        if (binding == null) {
            return;
        }
        // Each field is written only when non-empty, so passing null or "" leaves the previous
        // text on screen.
        if (!TextUtils.isEmpty(mTime)) {
            binding.remoteControlTimingDialogTimeTv.setText(mTime);
        }

        if (!TextUtils.isEmpty(mNetSpeed)) {
            binding.remoteControlTimingDialogSpeedTv.setText(mNetSpeed);
        }

        if (!TextUtils.isEmpty(mDelayTime)) {
            binding.remoteControlTimingDialogDelayTimeTv.setText(mDelayTime);
        }

        if (!TextUtils.isEmpty(mControllerName)) {
            binding.remoteControlTimingDialogUserNameTv.setText(mControllerName);
        }
    }

    @Override
    public void show() {
        super.show();
        // Applies values that were set while the dialog was hidden.
        refreshView();
        // Restarts the rotation that dismiss cancelled; on the first show this restarts the
        // rotation that initView has just started.
        if (animation != null) {
            binding.remoteControlTimingDialogLoadingLogoIv.startAnimation(animation);
        }
    }

    @Override
    public void dismiss() {
        // Cancelled on every dismiss so the rotation does not keep running while the dialog is
        // hidden.
        super.dismiss();
        if (animation != null) {
            animation.cancel();
        }
    }

    public RemoteControlTimingDialog setOnClickBottomListener(OnQuitListener onQuitClickListener) {
        this.onQuitClickListener = onQuitClickListener;
        return this;
    }

    public interface OnQuitListener {
        void onClick();
    }

    /**
     * Example: setValues("10:00", "2 MB/s", null) before show stores all three values. When the
     * dialog is created, the time and speed are written, and the delay view keeps its layout text.
     */
    public void setValues(String time, String netSpeed, String delayTime) {
        this.mTime = time;
        this.mNetSpeed = netSpeed;
        this.mDelayTime = delayTime;
        refreshView();
    }

    public void setControllerName(String name) {
        this.mControllerName = name;
        refreshView();
    }
}
