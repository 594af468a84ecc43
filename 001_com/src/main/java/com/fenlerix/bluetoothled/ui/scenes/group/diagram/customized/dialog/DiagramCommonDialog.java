/*
 * Shows a dialog with confirm and cancel buttons. Its icon, title, body and button texts come from
 * chained setters that return the dialog. refreshView turns those fields into views, and blank
 * strings fall back to built-in string resources. When a content name is set, the body is built
 * from start, name and end parts, with the name in bold and in a color chosen by the active skin;
 * otherwise the plain content is used. Each button calls the matching OnClickListener method, if
 * one is set, and then dismisses the dialog.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.databinding.DialogDiagramCommonLayoutBinding;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.BaseDiagramDialog;
import com.fenlerix.bluetoothled.util.SpannableStringUtils;
import com.fenlerix.bluetoothled.util.StringUtil;

import skin.support.utils.SkinPreference;

/**
 * 描述 通用Dialog
 */
public class DiagramCommonDialog extends BaseDiagramDialog implements View.OnClickListener {

    private DialogDiagramCommonLayoutBinding binding;

    /**
     * The field is public and can also be set through setOnClickListener, and both buttons check
     * it for null before calling it.
     */
    public OnClickListener onClickListener;

    private String mTitle;

    /**
     * False by default, so the title shows unless it is hidden.
     */
    private boolean isTitleHide;

    /**
     * Plain body text, used only while mContentName is blank.
     */
    private String mContent;
    /**
     * The start, name and end parts of the styled body, used only when mContentName is not blank.
     */
    private String mContentStart;
    private String mContentName;
    private String mContentEnd;

    private String mConfirm;

    private String mCancel;

    /**
     * False by default, so the cancel button shows unless it is hidden.
     */
    private boolean isCancelHide;

    /**
     * -1 means no custom icon was set, and refreshView then shows the default tips image.
     */
    private int tipsRes = -1;

    public DiagramCommonDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        binding = DialogDiagramCommonLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Only the click handlers are set up here; the views get their texts, images and visibility in
     * refreshView.
     */
    @Override
    protected void initView() {
        initClick();
    }

    private void initClick() {
        binding.dialogDiagramCommonConfirmTv.setOnClickListener(this);
        binding.dialogDiagramCommonCancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss after notifying the listener, so a listener cannot keep the dialog
        // open.
        int viewId = v.getId();
        if (viewId == R.id.dialogDiagramCommonConfirmTv) {
            if (onClickListener != null) {
                onClickListener.onConfirmClick();
            }
            dismiss();
        } else if (viewId == R.id.dialogDiagramCommonCancelTv) {
            if (onClickListener != null) {
                onClickListener.onCancelClick();
            }
            dismiss();
        }
    }

    @Override
    protected void refreshView() {
        if (tipsRes == -1) {
            binding.dialogDiagramCommonTipsIv.setImageResource(R.mipmap.newui_ic_tips);
        } else {
            binding.dialogDiagramCommonTipsIv.setImageResource(tipsRes);
        }
        // Hiding the title only changes its visibility, and the title text below is still
        // assigned.
        binding.dialogDiagramCommonTitleTv.setVisibility(isTitleHide ? View.GONE : View.VISIBLE);
        if (StringUtil.isBlank(mTitle)) {
            binding.dialogDiagramCommonTitleTv.setText(R.string.dialog_tips);
        } else {
            binding.dialogDiagramCommonTitleTv.setText(mTitle);
        }
        // A blank name selects the plain body; if mContent is null, TextView shows an empty body.
        if (StringUtil.isBlank(mContentName)) {
            binding.dialogDiagramCommonContentTv.setVisibility(View.VISIBLE);
            binding.dialogDiagramCommonContentTv.setText(mContent);
        } else {
            int contentColor = ContextCompat.getColor(getContext(), R.color.newUiColor8E8E93);
            // A non-empty skin name picks the night variant of the name color, and an empty one
            // picks the day variant.
            int nameColor = !SkinPreference.getInstance().getSkinName().isEmpty() ?
                    ContextCompat.getColor(getContext(), R.color.newUiColor000000_FFFFFF_night) :
                    ContextCompat.getColor(getContext(), R.color.newUiColor000000_FFFFFF);
            // For example, start "Delete", name "Lamp" and end "?" give "Delete Lamp ?", with
            // spaces added around the name. The name is bold in the skin color, and the start and
            // end parts use the content color.
            CharSequence spannableStringBuilder = SpannableStringUtils
                    .getBuilder("")
                    .append(mContentStart)
                    .setForegroundColor(contentColor)
                    .append(" " + mContentName + " ")
                    .setBold()
                    .setForegroundColor(nameColor)
                    .append(mContentEnd)
                    .setForegroundColor(contentColor)
                    .create();
            binding.dialogDiagramCommonContentTv.setText(spannableStringBuilder);
        }
        if (StringUtil.isBlank(mConfirm)) {
            binding.dialogDiagramCommonConfirmTv.setText(R.string.dialog_que);
        } else {
            binding.dialogDiagramCommonConfirmTv.setText(mConfirm);
        }
        // When the cancel button is hidden, its text is left unchanged because the button is gone.
        if (isCancelHide) {
            binding.dialogDiagramCommonCancelTv.setVisibility(View.GONE);
        } else {
            binding.dialogDiagramCommonCancelTv.setVisibility(View.VISIBLE);
            if (StringUtil.isBlank(mCancel)) {
                binding.dialogDiagramCommonCancelTv.setText(R.string.dialog_cancel);
            } else {
                binding.dialogDiagramCommonCancelTv.setText(mCancel);
            }
        }
    }

    /**
     * The setters only store values, and refreshView reads them, so a change appears only after
     * refreshView runs.
     */
    public DiagramCommonDialog setTipsRes(int tipsRes) {
        this.tipsRes = tipsRes;
        return this;
    }

    public DiagramCommonDialog setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public DiagramCommonDialog setTitleHide(boolean isTitleHide) {
        this.isTitleHide = isTitleHide;
        return this;
    }

    public DiagramCommonDialog setContent(String content) {
        this.mContent = content;
        return this;
    }

    public DiagramCommonDialog setContentStart(String contentStart) {
        this.mContentStart = contentStart;
        return this;
    }

    public DiagramCommonDialog setContentName(String contentName) {
        this.mContentName = contentName;
        return this;
    }

    public DiagramCommonDialog setContentEnd(String contentEnd) {
        this.mContentEnd = contentEnd;
        return this;
    }

    public DiagramCommonDialog setConfirm(String confirm) {
        this.mConfirm = confirm;
        return this;
    }

    public DiagramCommonDialog setCancel(String cancel) {
        this.mCancel = cancel;
        return this;
    }

    public DiagramCommonDialog setCancelHide(boolean isHide) {
        this.isCancelHide = isHide;
        return this;
    }

    public DiagramCommonDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public interface OnClickListener {

        void onConfirmClick();

        void onCancelClick();
    }
}
