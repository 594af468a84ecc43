/*
 * Shows a code string in a dialog with a quit button that reports taps to an OnQuitListener.
 * setCode stores the value, and refreshView copies it into the layout. refreshView runs from
 * onCreate on the first show and again from every later show, so a code set between shows appears
 * when the dialog reappears. A null or empty code leaves whatever text the view already has.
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

import com.fenlerix.bluetoothled.databinding.RemoteControlDialogLayoutBinding;

public class RemoteControlDialog extends Dialog {

    private RemoteControlDialogLayoutBinding binding;


    private String code;
    /**
     * Read when quit is tapped. The tap does not dismiss the dialog, so the listener's owner must
     * close it.
     */
    public OnQuitListener onQuitClickListener;

    public RemoteControlDialog(Context context) {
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
        // Inflated with no parent and then made the content view; binding stays null until the
        // first show runs onCreate.
        binding = RemoteControlDialogLayoutBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());//这行一定要写在前面
        setCanceledOnTouchOutside(false);
        initView();// 初始化窗口
        refreshView();
        initEvent();  //初始化点击事件
    }

    private void initView() {


    }

    private void initEvent() {
        binding.remoteControlDialogQuitTv.setOnClickListener(v -> {
            if (onQuitClickListener != null) {
                onQuitClickListener.onClick();
            }
        });
    }

    /**
     * Both callers reach this only after binding is set: onCreate assigns it first, and show calls
     * super.show, which creates the dialog on first use.
     */
    private void refreshView() {
        if (!TextUtils.isEmpty(code)) {
            binding.remoteControlDialogCodeTv.setText(code);
        }
    }

    @Override
    public void show() {
        super.show();
        refreshView();
    }

    /**
     * Despite its name, this sets the quit listener; it returns this for chaining.
     */
    public RemoteControlDialog setOnClickBottomListener(OnQuitListener onQuitClickListener) {
        this.onQuitClickListener = onQuitClickListener;
        return this;
    }

    public interface OnQuitListener {
        void onClick();
    }

    public RemoteControlDialog setCode(String code) {
        this.code = code;
        return this;
    }
}
