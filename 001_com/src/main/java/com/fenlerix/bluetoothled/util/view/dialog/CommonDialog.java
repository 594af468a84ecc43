/*
 * Centered confirmation dialog with an icon, a title, a message and one or two buttons, set up
 * through chained setters before it is shown. The setters only store values. refreshView copies
 * them into the views: it runs once in onCreate and again after every show(), so a change made
 * while the dialog is open appears only on the next show. Blank title and button texts fall back
 * to string resources. Button taps go only to the listener and never close the dialog, so the
 * caller must dismiss it.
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

import androidx.core.content.ContextCompat;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.databinding.CommonDialogLayoutBinding;
import com.fenlerix.bluetoothled.util.SpannableStringUtils;
import com.fenlerix.bluetoothled.util.StringUtil;

import skin.support.utils.SkinPreference;

/**
 * 通用弹窗
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    /**
     * Inflated in onCreate, so refreshView can only run once the first show() has created the
     * dialog.
     */
    private CommonDialogLayoutBinding binding;
    /**
     * Stored strings. Blank title, confirm and cancel values fall back to resources. mContent is
     * used only while mContentName is blank; otherwise the start, name and end parts form the
     * message.
     */
    private String mTitle, mContent, mConfirm, mCancel, mContentStart, mContentEnd, mContentName;
    /**
     * Public, so callers may also assign it directly; while it is null, button taps do nothing.
     */
    public OnClickBottomListener onClickBottomListener;
    /**
     * Both default to false, so the title and the cancel button are shown unless hidden.
     */
    private boolean isCancelHide, isTitleHide;
    /**
     * -1 means no custom icon was given and selects the default tips image.
     */
    private int tipsRes = -1;

    public CommonDialog(Context mContext) {
        super(mContext);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = super.getWindow();
        if (window != null) {
            // Full screen width and content height, centered; the transparent background lets the
            // layout's own shape show at the edges.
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
        binding = CommonDialogLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initClick();
        // Outside taps are ignored, so only code closes the dialog, usually from the listener.
        setCanceledOnTouchOutside(false);
        // First fill of the views from the stored values; show() repeats it.
        refreshView();
    }

    private void initClick() {
        binding.commonDialogConfirmTv.setOnClickListener(this);
        binding.commonDialogCancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Neither branch calls dismiss(); closing is left to the listener.
        if (id == R.id.commonDialogConfirmTv) {
            if (onClickBottomListener != null) {
                onClickBottomListener.onConfirmClick();
            }
        } else if (id == R.id.commonDialogCancelTv) {
            if (onClickBottomListener != null) {
                onClickBottomListener.onCancelClick();
            }
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public CommonDialog setTitle(String title) {
        // Because this overload takes a String, a String argument binds here rather than to
        // Dialog.setTitle(CharSequence); it only stores text for the title view and does not set a
        // window title.
        this.mTitle = title;
        return this;
    }

    /**
     * 隐藏标题
     */
    public CommonDialog setTitleHide(boolean isTitleHide) {
        this.isTitleHide = isTitleHide;
        return this;
    }

    /**
     * 设置内容
     *
     * @param content
     */
    public CommonDialog setContent(String content) {
        this.mContent = content;
        return this;
    }

    /**
     * 设置内容
     *
     * @param contentStart
     */
    public CommonDialog setContentStart(String contentStart) {
        this.mContentStart = contentStart;
        return this;
    }

    /**
     * 设置名称
     *
     * @param contentName
     */
    public CommonDialog setContentName(String contentName) {
        this.mContentName = contentName;
        return this;
    }

    /**
     * 设置内容
     *
     * @param contentEnd
     */
    public CommonDialog setContentEnd(String contentEnd) {
        this.mContentEnd = contentEnd;
        return this;
    }

    /**
     * 设置提示类型
     *
     * @param tipsRes
     */
    public CommonDialog setTipsRes(int tipsRes) {
        this.tipsRes = tipsRes;
        return this;
    }

    /**
     * 设置确定名称
     *
     * @param confirm
     */
    public CommonDialog setConfirm(String confirm) {
        this.mConfirm = confirm;
        return this;
    }

    /**
     * 设置取消名称
     *
     * @param cancel
     */
    public CommonDialog setCancel(String cancel) {
        this.mCancel = cancel;
        return this;
    }

    /**
     * 隐藏取消
     */
    public CommonDialog setCancelHide(boolean isCancelHide) {
        this.isCancelHide = isCancelHide;
        return this;
    }

    /**
     * 设置回调
     *
     * @param onClickBottomListener
     */
    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onConfirmClick();

        void onCancelClick();
    }

    private void refreshView() {
        // The default icon is used until setTipsRes gives another resource.
        if (tipsRes == -1) {
            binding.commonDialogTipsIv.setImageResource(R.mipmap.newui_ic_tips);
        } else {
            binding.commonDialogTipsIv.setImageResource(tipsRes);
        }

        // Hiding only changes visibility; the title text is still set below.
        binding.commonDialogTitleTv.setVisibility(isTitleHide ? View.GONE : View.VISIBLE);
        if (StringUtil.isBlank(mTitle)) {
            binding.commonDialogTitleTv.setText(R.string.dialog_tips);
        } else {
            binding.commonDialogTitleTv.setText(mTitle);
        }
        // Without a name the plain content is shown. With one, for example start "Delete", name
        // "Kitchen" and end "?", the text becomes "Delete Kitchen ?", with spaces added around the
        // bold name.
        if (StringUtil.isBlank(mContentName)) {
            binding.commonDialogContentTv.setVisibility(View.VISIBLE);
            binding.commonDialogContentTv.setText(mContent);
        } else {
            int blackColor = ContextCompat.getColor(getContext(), R.color.newUiColor8E8E93);
            // An empty skin name means the default skin and picks the day color; any other skin
            // picks the night variant.
            int accountColor = SkinPreference.getInstance().getSkinName().isEmpty()
                    ? ContextCompat.getColor(getContext(), R.color.newUiColor000000_FFFFFF) : ContextCompat.getColor(getContext(), R.color.newUiColor000000_FFFFFF_night);
            binding.commonDialogContentTv.setText(SpannableStringUtils.getBuilder("")
                    .append(mContentStart)
                    .setForegroundColor(blackColor)
                    .append(" " + mContentName + " ").setBold().setForegroundColor(accountColor)
                    .append(mContentEnd)
                    .setForegroundColor(blackColor)
                    .create());
        }
        if (StringUtil.isBlank(mConfirm)) {
            binding.commonDialogConfirmTv.setText(R.string.dialog_que);
        } else {
            binding.commonDialogConfirmTv.setText(mConfirm);
        }
        // When hidden, the cancel text is left as it was.
        if (isCancelHide) {
            binding.commonDialogCancelTv.setVisibility(View.GONE);
        } else {
            binding.commonDialogCancelTv.setVisibility(View.VISIBLE);
            if (StringUtil.isBlank(mCancel)) {
                binding.commonDialogCancelTv.setText(R.string.dialog_cancel);
            } else {
                binding.commonDialogCancelTv.setText(mCancel);
            }
        }
    }

    @Override
    public void show() {
        // On the first call super.show() creates the dialog and runs onCreate, so the binding
        // exists before this refresh.
        super.show();
        refreshView();
    }
}
