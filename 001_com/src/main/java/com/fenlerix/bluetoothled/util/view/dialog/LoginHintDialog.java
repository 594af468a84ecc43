/*
 * Prompt asking the user to log in, with a title, a message and a confirm button that all have
 * default texts. The confirm button reports to the listener, while the close icon or an outside
 * tap dismisses the dialog. Setters only store text; refreshView applies it in onCreate and again
 * after every show(), so a change made while the dialog is open appears on the next show.
 */
package com.fenlerix.bluetoothled.util.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.databinding.LoginHintDialogLayoutBinding;
import com.fenlerix.bluetoothled.util.StringUtil;

/**
 * @Description: 登录提示Dialog
 */
public class LoginHintDialog extends Dialog {

    /**
     * Inflated in onCreate; refreshView and initEvent use it, so they run only after the first
     * show().
     */
    private LoginHintDialogLayoutBinding binding;
    /**
     * Null or blank values fall back to the dialog_tips, login_title_hint and log_in_immediately
     * strings.
     */
    private String mTitle, mContent, mConfirm;
    /**
     * Public, so callers may also assign it directly; while it is null, a confirm tap does
     * nothing.
     */
    public OnClickBottomListener onClickBottomListener;

    public LoginHintDialog(Context mContext) {
        super(mContext);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = super.getWindow();
        if (window != null) {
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
        binding = LoginHintDialogLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Unlike the confirm button, a tap outside the dialog closes it.
        setCanceledOnTouchOutside(true);
        refreshView();
        initEvent();
    }

    private void initEvent() {
        // Confirm does not dismiss the dialog; the listener decides what happens next.
        binding.notLoginHintDialogConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onConfirmClick();
                }
            }
        });
        // The close icon dismisses the dialog without telling the listener.
        binding.notLoginHintDialogCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void refreshView() {
        if (StringUtil.isBlank(mTitle)) {
            binding.notLoginHintDialogTitleTv.setText(R.string.dialog_tips);
        } else {
            binding.notLoginHintDialogTitleTv.setText(mTitle);
        }
        if (StringUtil.isBlank(mContent)) {
            binding.notLoginHintDialogContentTv.setText(R.string.login_title_hint);
        } else {
            binding.notLoginHintDialogContentTv.setText(mContent);
        }
        if (StringUtil.isBlank(mConfirm)) {
            binding.notLoginHintDialogConfirmTv.setText(R.string.log_in_immediately);
        } else {
            binding.notLoginHintDialogConfirmTv.setText(mConfirm);
        }
    }

    @Override
    public void show() {
        // On the first call super.show() runs onCreate, so the binding exists before this refresh.
        super.show();
        refreshView();
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public LoginHintDialog setTitle(String title) {
        // Because this overload takes a String, a String argument binds here rather than to
        // Dialog.setTitle(CharSequence); it only stores text for the title view.
        this.mTitle = title;
        return this;
    }

    /**
     * 设置内容
     *
     * @param content
     */
    public LoginHintDialog setContent(String content) {
        this.mContent = content;
        return this;
    }

    /**
     * 设置确定名称
     *
     * @param confirm
     */
    public LoginHintDialog setConfirm(String confirm) {
        this.mConfirm = confirm;
        return this;
    }

    /**
     * 设置回调
     *
     * @param onClickBottomListener
     */
    public LoginHintDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * onConfirmClick fires when the confirm button is tapped.
     */
    public interface OnClickBottomListener {
        void onConfirmClick();

        void onCancelClick();
    }
}
