/*
 * Collects the settings for a copy action: a count from 1 to 5, one of four directions and a pixel
 * interval. On confirm it hands them to DiagramCopyListener. The count exists only as the text of
 * the number view and is changed by the plus and minus buttons. The direction is a code string in
 * mCopyDirection, and only its matching checkbox is checked. refreshView resets the direction to
 * up during init and on each show, but leaves the count and the interval text as they are.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog;

import android.content.Context;
import android.view.View;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.databinding.DialogDiagramCopyLayoutBinding;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.BaseDiagramDialog;
import com.fenlerix.bluetoothled.util.StringUtil;

/**
 * 描述 拷贝Dialog
 */
public class DiagramCopyDialog extends BaseDiagramDialog implements View.OnClickListener {

    private DialogDiagramCopyLayoutBinding binding;

    /**
     * Codes are "1" up, "2" down, "3" left and "4" right; the empty value lasts only until
     * refreshView first runs.
     */
    private String mCopyDirection = "";//1向上 2向下 3向左 4向右

    private DiagramCopyListener onDiagramCopyListener;

    public DiagramCopyDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        binding = DialogDiagramCopyLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        initClick();
        // Runs after the click setup so the dialog opens with up selected.
        setCanceledOnTouchOutside(false);
        refreshView();
    }

    @Override
    protected void refreshView() {
        setCopyDirection("1");
    }

    private void initClick() {
        binding.dialogDiagramCopyJiaIv.setOnClickListener(this);//+
        binding.dialogDiagramCopyJianIv.setOnClickListener(this);//-
        binding.dialogDiagramCopyUpLayout.setOnClickListener(this);
        binding.dialogDiagramCopyDownLayout.setOnClickListener(this);
        binding.dialogDiagramCopyLeftLayout.setOnClickListener(this);
        binding.dialogDiagramCopyRightLayout.setOnClickListener(this);
        binding.dialogDiagramCopyCancelTv.setOnClickListener(this);
        binding.dialogDiagramCopyConfirmTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.dialogDiagramCopyJiaIv) {
            // The count is read back from the displayed text each time. For example, 5 plus 1
            // gives 6, which is capped back to 5.
            int count = Integer.parseInt(binding.dialogDiagramCopyNumberTv.getText().toString()) + 1;
            if (count > 5) {
                count = 5;
            }
            binding.dialogDiagramCopyNumberTv.setText(count + "");
        } else if (viewId == R.id.dialogDiagramCopyJianIv) {
            // Lower bound: 1 minus 1 gives 0, which is held at 1, so the count stays within 1 to
            // 5.
            int count = Integer.parseInt(binding.dialogDiagramCopyNumberTv.getText().toString()) - 1;
            if (count < 1) {
                count = 1;
            }
            binding.dialogDiagramCopyNumberTv.setText(count + "");
        } else if (viewId == R.id.dialogDiagramCopyUpLayout) {
            setCopyDirection("1");
        } else if (viewId == R.id.dialogDiagramCopyDownLayout) {
            setCopyDirection("2");
        } else if (viewId == R.id.dialogDiagramCopyLeftLayout) {
            setCopyDirection("3");
        } else if (viewId == R.id.dialogDiagramCopyRightLayout) {
            setCopyDirection("4");
        } else if (viewId == R.id.dialogDiagramCopyCancelTv) {
            if (onDiagramCopyListener != null) {
                onDiagramCopyListener.onDismiss();
            }
            dismiss();
        } else if (viewId == R.id.dialogDiagramCopyConfirmTv) {
            // With no listener set, confirm only dismisses and never checks the interval.
            if (onDiagramCopyListener != null) {
                String number = binding.dialogDiagramCopyNumberTv.getText().toString();
                String px = binding.dialogDiagramCopyIntervalPxEdit.getText().toString().trim();
                // A blank or whitespace-only interval shows a toast, and the return skips dismiss
                // so the user can fix the entry.
                if (StringUtil.isBlank(px)) {
                    ToastUitl.showShort(R.string.scenesDiagram43);
                    return;
                }
                int pxCount = Integer.parseInt(px);
                onDiagramCopyListener.onConfirm(Integer.parseInt(number), mCopyDirection, pxCount);
            }
            dismiss();
        }
    }

    /**
     * Stores the code and checks only its matching checkbox. A code other than "1" to "4" is
     * stored but leaves all checkboxes as they were.
     */
    private void setCopyDirection(String direction) {
        mCopyDirection = direction;
        switch (direction) {
            case "1":
                binding.dialogDiagramCopyUpCb.setChecked(true);
                binding.dialogDiagramCopyDownCb.setChecked(false);
                binding.dialogDiagramCopyLeftCb.setChecked(false);
                binding.dialogDiagramCopyRightCb.setChecked(false);
                break;
            case "2":
                binding.dialogDiagramCopyUpCb.setChecked(false);
                binding.dialogDiagramCopyDownCb.setChecked(true);
                binding.dialogDiagramCopyLeftCb.setChecked(false);
                binding.dialogDiagramCopyRightCb.setChecked(false);
                break;
            case "3":
                binding.dialogDiagramCopyUpCb.setChecked(false);
                binding.dialogDiagramCopyDownCb.setChecked(false);
                binding.dialogDiagramCopyLeftCb.setChecked(true);
                binding.dialogDiagramCopyRightCb.setChecked(false);
                break;
            case "4":
                binding.dialogDiagramCopyUpCb.setChecked(false);
                binding.dialogDiagramCopyDownCb.setChecked(false);
                binding.dialogDiagramCopyLeftCb.setChecked(false);
                binding.dialogDiagramCopyRightCb.setChecked(true);
                break;
        }
    }

    public DiagramCopyDialog setOnDiagramCopyListener(DiagramCopyListener onDiagramCopyListener) {
        this.onDiagramCopyListener = onDiagramCopyListener;
        return this;
    }

    /**
     * Showing the dialog again resets the direction to up, while the count and interval keep their
     * last values.
     */
    @Override
    public void show() {
        super.show();
        refreshView();
    }

    public interface DiagramCopyListener {

        void onConfirm(int count, String direction, int px);

        void onDismiss();
    }
}
