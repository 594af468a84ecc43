/*
 * Shows a text-input dialog with a tip icon, title and confirm and cancel buttons, configured
 * through chained setters before display. The setters only store values; refreshView applies them
 * to the bound views and substitutes a default icon or default strings when a value is unset or
 * blank. Confirm passes the trimmed input to the callback and cancel notifies it; either one then
 * closes the dialog.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog;

import android.content.Context;
import android.view.View;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.databinding.DialogDiagramInputEditLayoutBinding;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.BaseDiagramDialog;
import com.fenlerix.bluetoothled.util.StringUtil;

public class DiagramInputEditTextDialog extends BaseDiagramDialog implements View.OnClickListener {

    private DialogDiagramInputEditLayoutBinding binding;

    /**
     * Public, and also set by setOnClickListener. It is the nested interface below, not the
     * View.OnClickListener that this class implements for its own buttons.
     */
    public OnClickListener onClickListener;

    public interface OnClickListener {
        void onConfirmClick(String content);

        void onCancelClick();
    }

    private String mTitle;// 标题
    private boolean isTitleHide;// 是否隐藏标题
    private String mContent;// 内容
    private String mContentHint;// 内容说明
    private String mConfirm;// 确定
    private String mCancel;// 取消
    private boolean isCancelHide;// 是否隐藏取消按钮

    /**
     * -1 means no icon was set, and refreshView then shows newui_ic_tips.
     */
    private int tipsRes = -1;// 提示icon

    public DiagramInputEditTextDialog(Context context) {
        super(context);
    }


    @Override
    protected View createContentView() {
        binding = DialogDiagramInputEditLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        initClick();
    }

    private void initClick() {
        binding.dialogDiagramInputConfirmTv.setOnClickListener(this);
        binding.dialogDiagramInputCancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialogDiagramInputConfirmTv) {
            if (onClickListener != null) {
                // The input is read only when a callback exists; it is trimmed and may be empty.
                String content = binding.dialogDiagramInputEdit.getText().toString().trim();
                onClickListener.onConfirmClick(content);
            }
            // Dismisses whether or not a callback is registered.
            dismiss();
        }else if (v.getId() == R.id.dialogDiagramInputCancelTv) {
            if (onClickListener != null) {
                onClickListener.onCancelClick();
            }
            dismiss();
        }
    }

    @Override
    protected void refreshView() {
        if (tipsRes == -1) {
            binding.dialogDiagramInputTipsIv.setImageResource(R.mipmap.newui_ic_tips);
        } else {
            binding.dialogDiagramInputTipsIv.setImageResource(tipsRes);
        }
        // Hiding changes only visibility; the title text is still set below.
        binding.dialogDiagramInputTitleTv.setVisibility(isTitleHide ? View.GONE : View.VISIBLE);
        if (StringUtil.isBlank(mTitle)) {
            binding.dialogDiagramInputTitleTv.setText(R.string.dialog_tips);
        } else {
            binding.dialogDiagramInputTitleTv.setText(mTitle);
        }
        
        // Each refresh replaces whatever is in the field with mContent.
        binding.dialogDiagramInputEdit.setText(mContent);
        binding.dialogDiagramInputEdit.setHint(mContentHint);

        if (StringUtil.isBlank(mConfirm)) {
            binding.dialogDiagramInputConfirmTv.setText(R.string.dialog_que);
        } else {
            binding.dialogDiagramInputConfirmTv.setText(mConfirm);
        }

        // When the button is hidden, its text is left unchanged.
        if (isCancelHide){
            binding.dialogDiagramInputCancelTv.setVisibility(View.GONE);
        }else{
            binding.dialogDiagramInputCancelTv.setVisibility(View.VISIBLE);
            if (StringUtil.isBlank(mCancel)) {
                binding.dialogDiagramInputCancelTv.setText(R.string.dialog_cancel);
            } else {
                binding.dialogDiagramInputCancelTv.setText(mCancel);
            }
        }
    }

    public DiagramInputEditTextDialog setTipsRes(int tipsRes) {
        this.tipsRes = tipsRes;
        return this;
    }

    /**
     * This overload takes a String, not Dialog's setTitle(CharSequence). It only stores the text
     * for the custom title view, which refreshView fills in.
     */
    public DiagramInputEditTextDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public DiagramInputEditTextDialog setTitleHide(boolean titleHide) {
        isTitleHide = titleHide;
        return this;
    }

    public DiagramInputEditTextDialog setContent(String content) {
        mContent = content;
        return this;
    }

    public DiagramInputEditTextDialog setContentHint(String contentHint) {
        mContentHint = contentHint;
        return this;
    }

    public DiagramInputEditTextDialog setConfirm(String confirm) {
        mConfirm = confirm;
        return this;
    }

    public DiagramInputEditTextDialog setCancel(String cancel) {
        mCancel = cancel;
        return this;
    }

    public DiagramInputEditTextDialog setCancelHide(boolean cancelHide) {
        isCancelHide = cancelHide;
        return this;
    }

    /**
     * Same effect as assigning the public field directly; returns this for chaining.
     */
    public DiagramInputEditTextDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
}
