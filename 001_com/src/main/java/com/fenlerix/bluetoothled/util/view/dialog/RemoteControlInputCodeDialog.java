/*
 * Asks the user for a code through an InputCodeView and passes it to an OnClickCallBackListener on
 * confirm, or reports a cancel. The code field is filled only when the view reports a complete
 * entry. Confirm checks that field, so tapping confirm before the entry is complete does nothing.
 * Neither button dismisses the dialog; the listener's owner decides when it closes.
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

import com.fenlerix.bluetoothled.databinding.RemoteControlInputCodeDialogLayoutBinding;
import com.fenlerix.bluetoothled.util.view.pwdedittext.InputCodeView;

public class RemoteControlInputCodeDialog extends Dialog {

    private RemoteControlInputCodeDialogLayoutBinding binding;

    public OnClickCallBackListener onClickCallBackListener;

    /**
     * Null until the first complete entry, then holds the most recent completed entry; it is not
     * cleared when the dialog is dismissed and shown again.
     */
    private String code;

    public RemoteControlInputCodeDialog(Context context) {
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
        binding = RemoteControlInputCodeDialogLayoutBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());//这行一定要写在前面
        // A tap outside the window leaves the dialog open.
        setCanceledOnTouchOutside(false);
        initView();// 初始化窗口
        refreshView();
        initEvent();  //初始化点击事件
    }

    private void initView() {


    }

    private void initEvent() {
        binding.remoteControlInputCodeDialogConfirmTv.setOnClickListener(v -> {
            // An empty or null code means no complete entry yet, so the tap is ignored and no
            // callback fires.
            if (!TextUtils.isEmpty(code)) {
                if (onClickCallBackListener != null) {
                    onClickCallBackListener.onConfirmClick(code);
                }
            }
        });

        binding.remoteControlInputCodeDialogCancelTv.setOnClickListener(v -> {
            if (onClickCallBackListener != null) {
                onClickCallBackListener.onCancelClick();
            }
        });

        // Only a completed entry updates code; per-keystroke input through inputCodeInput is not
        // used.
        binding.remoteControlInputCodeDialogCodeView.setOnCodeCompleteListener(new InputCodeView.OnCodeCompleteListener() {
            @Override
            public void inputCodeInput(String inputCodes) {

            }

            @Override
            public void inputCodeComplete(String inputCodes) {
                // Example: after the view reports "1234" as complete, a confirm tap calls
                // onConfirmClick("1234").
                code = inputCodes;
            }
        });
    }

    private void refreshView() {


    }

    @Override
    public void show() {
        super.show();
        refreshView();
    }

    /**
     * Returns this for chaining. The listener is read at tap time, so it can be set after show.
     */
    public RemoteControlInputCodeDialog setOnClickCallBackListener(OnClickCallBackListener onClickCallBackListener) {
        this.onClickCallBackListener = onClickCallBackListener;
        return this;
    }

    public interface OnClickCallBackListener {
        void onCancelClick();

        void onConfirmClick(String code);
    }


}
