/*
 * Collects a name, a note and up to two images for a diagram, and hands them to a
 * DiagramSaveListener on confirm. Values from setInitialData are kept in fields and pushed into
 * the views by refreshView. initView also calls refreshView, so the values may be set before or
 * after the layout exists. Each image slot switches between an add layout and a preview with a
 * close icon: picking goes through DiagramPhotoCameraDialog, and clearing sets the slot's path to
 * empty. Confirm checks the name, switches to the saving state and passes the trimmed text plus
 * the raw image paths to the listener.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.databinding.DialogDiagramSaveLayoutBinding;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.BaseDiagramDialog;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramCanvasImageHelper;
import com.fenlerix.bluetoothled.util.StringUtil;

import java.util.ArrayList;

/**
 * 描述：组件图，保存
 */
public class DiagramSaveDialog extends BaseDiagramDialog implements View.OnClickListener {

    /**
     * Null until createContentView inflates the layout; refreshView and setSaving check it because
     * callers may run them earlier.
     */
    private DialogDiagramSaveLayoutBinding binding;
    private DiagramSaveListener onDiagramSaveListener;
    /**
     * Set to true by confirm and cleared only by an outside call to setSaving(false); while true,
     * confirm clicks are ignored and both buttons are disabled.
     */
    private boolean saving;
    /**
     * Raw paths for the two image slots; an empty string means no image, and setInitialData maps
     * null to "", so these are never null.
     */
    private String imgPath1 = "";
    private String imgPath2 = "";
    /**
     * Kept in fields so setInitialData can run before the layout exists and the values still
     * appear once refreshView runs from initView.
     */
    private String initialName = "";
    private String initialContent = "";

    public DiagramSaveDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        binding = DialogDiagramSaveLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        initClick();
        initKeyboardActions();
        // Touching outside does not close the dialog, so typed data is only dropped through the
        // cancel button.
        setCanceledOnTouchOutside(false);
        // Applies any initial data that was stored before the layout was inflated.
        refreshView();
    }

    /**
     * 给输入框增加软键盘动作，用于切换焦点/隐藏键盘
     * 名称上按"下一项" -> 焦点切到备注并弹出键盘
     * 名称/备注上按"完成" -> 隐藏键盘
     */
    private void initKeyboardActions() {
        // 显式覆盖 XML，备注多行显示 + 键盘上显示"完成"按钮
        binding.dialogDiagramSaveContentEdit.setSingleLine(false);
        binding.dialogDiagramSaveContentEdit.setHorizontallyScrolling(false);
        binding.dialogDiagramSaveContentEdit.setImeOptions(
                EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // The raw input type has no multi-line flag, so the keyboard offers the Done action
        // instead of a newline key, while setSingleLine(false) above still lets the note wrap over
        // several lines.
        binding.dialogDiagramSaveContentEdit.setRawInputType(
                android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        // 名称：下一项 -> 切换焦点到备注并显示键盘；完成 -> 隐藏键盘
        binding.dialogDiagramSaveNameEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                binding.dialogDiagramSaveContentEdit.requestFocus();
                // Moves the cursor after any existing note text; showing the keyboard is posted so
                // it runs after the focus change.
                binding.dialogDiagramSaveContentEdit.setSelection(binding.dialogDiagramSaveContentEdit.length());
                binding.dialogDiagramSaveContentEdit.post(() -> Utils.showSoftInputFromWindow(binding.dialogDiagramSaveContentEdit));
                return true;
            }
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Utils.hintSoftInputFormWindow(binding.dialogDiagramSaveNameEdit);
                return true;
            }
            return false;
        });
        // 备注：完成 -> 隐藏键盘；其他动作不拦截（返回 false），交给系统处理
        binding.dialogDiagramSaveContentEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Utils.hintSoftInputFormWindow(binding.dialogDiagramSaveContentEdit);
                return true;
            }
            return false;
        });
    }

    @Override
    protected void refreshView() {
        // setInitialData may call this before createContentView; the values stay in fields and are
        // applied by the later call from initView.
        if (binding == null) {
            return;
        }
        // Empty initial values are skipped, so a call with an empty name leaves whatever the field
        // already holds.
        if (!TextUtils.isEmpty(initialName)) {
            binding.dialogDiagramSaveNameEdit.setText(initialName);
        }
        if (!TextUtils.isEmpty(initialContent)) {
            binding.dialogDiagramSaveContentEdit.setText(initialContent);
        }
        applyImagePreview(true, imgPath1);
        applyImagePreview(false, imgPath2);
    }

    /**
     * 回显初始名称/备注/图片
     */
    public DiagramSaveDialog setInitialData(String name, String content, String path1, String path2) {
        initialName = name == null ? "" : name;
        initialContent = content == null ? "" : content;
        imgPath1 = path1 == null ? "" : path1;
        imgPath2 = path2 == null ? "" : path2;
        refreshView();
        return this;
    }

    /**
     * Shows the preview for one slot; an empty path returns without touching the views, which is
     * why clearing a slot goes through clearImage instead.
     */
    private void applyImagePreview(boolean isFirst, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Only the URL passed to Glide is converted; the field keeps the raw path that onConfirm
        // later receives.
        String displayPath = DiagramCanvasImageHelper.toDisplayImageUrl(path);
        if (isFirst) {
            binding.dialogDiagramSaveImg1Iv.setVisibility(View.VISIBLE);
            binding.dialogDiagramSaveAddImg1Layout.setVisibility(View.GONE);
            binding.dialogDiagramSaveCloseImg1Iv.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(displayPath).into(binding.dialogDiagramSaveImg1Iv);
        } else {
            binding.dialogDiagramSaveImg2Iv.setVisibility(View.VISIBLE);
            binding.dialogDiagramSaveAddImg2Layout.setVisibility(View.GONE);
            binding.dialogDiagramSaveCloseImg2Iv.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(displayPath).into(binding.dialogDiagramSaveImg2Iv);
        }
    }

    private void initClick() {
        binding.dialogDiagramSaveAddImg1Layout.setOnClickListener(this);
        binding.dialogDiagramSaveCloseImg1Iv.setOnClickListener(this);

        binding.dialogDiagramSaveAddImg2Layout.setOnClickListener(this);
        binding.dialogDiagramSaveCloseImg2Iv.setOnClickListener(this);

        binding.dialogDiagramSaveCancelTv.setOnClickListener(this);
        binding.dialogDiagramSaveConfirmTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The views are told apart by id; slot 1 and slot 2 share the same pick and clear logic,
        // chosen by a boolean flag.
        if (id == R.id.dialogDiagramSaveAddImg1Layout) {
            pickImage(true);
        } else if (id == R.id.dialogDiagramSaveCloseImg1Iv) {
            clearImage(true);
        } else if (id == R.id.dialogDiagramSaveAddImg2Layout) {
            pickImage(false);
        } else if (id == R.id.dialogDiagramSaveCloseImg2Iv) {
            clearImage(false);
        } else if (id == R.id.dialogDiagramSaveCancelTv) {
            // The listener gets onDismiss before the dialog closes; this branch cannot run while
            // saving, because setSaving disables the cancel button.
            if (onDiagramSaveListener != null) {
                onDiagramSaveListener.onDismiss();
            }
            dismiss();
        } else if (id == R.id.dialogDiagramSaveConfirmTv) {
            // 保存中不响应确定，避免重复提交
            if (saving || onDiagramSaveListener == null) {
                // Without a listener, confirm does nothing and the dialog stays open.
                return;
            }
            String name = binding.dialogDiagramSaveNameEdit.getText().toString().trim();
            // Checked after trim, so a name of only spaces such as "   " becomes "" and shows the
            // toast instead of saving.
            if (StringUtil.isBlank(name)) {
                ToastUitl.showShort(R.string.scenesDiagram55);
                return;
            }
            String content = binding.dialogDiagramSaveContentEdit.getText().toString().trim();
            // 提交时切换到保存中状态，屏蔽按钮
            setSaving(true);
            // The dialog is not dismissed here; the listener decides whether to close it or to
            // call setSaving(false) for another try.
            onDiagramSaveListener.onConfirm(name, content, imgPath1, imgPath2);
        }
    }

    /**
     * 切换“保存中”状态：禁用确定/取消按钮并降低透明度
     */
    public void setSaving(boolean saving) {
        // Stored even when binding is null, so the flag holds before the layout exists;
        // refreshView does not reapply the button state later.
        this.saving = saving;
        if (binding == null) {
            return;
        }
        binding.dialogDiagramSaveConfirmTv.setEnabled(!saving);
        binding.dialogDiagramSaveCancelTv.setEnabled(!saving);
        // Half opacity marks both buttons as disabled while a save is running.
        float alpha = saving ? 0.5f : 1f;
        binding.dialogDiagramSaveConfirmTv.setAlpha(alpha);
        binding.dialogDiagramSaveCancelTv.setAlpha(alpha);
    }

    public boolean isSaving() {
        return saving;
    }

    /**
     * Each pick builds a new picker dialog; the callback captures isFirst to choose which slot
     * gets the result.
     */
    private void pickImage(boolean isFirst) {
        DiagramPhotoCameraDialog photoCameraDialog = new DiagramPhotoCameraDialog(mContext);
        photoCameraDialog.setOnClickListener(new DiagramPhotoCameraDialog.OnClickListener() {
            @Override
            public void onSelectPhotoCameraPath(ArrayList<LocalMedia> localMedia) {
                if (localMedia != null && !localMedia.isEmpty()) {
                    // Only the first selected item is used, and an empty real path leaves the slot
                    // unchanged.
                    String path = localMedia.get(0).getRealPath();
                    if (!TextUtils.isEmpty(path)) {
                        if (isFirst) {
                            imgPath1 = path;
                            applyImagePreview(true, imgPath1);
                        } else {
                            imgPath2 = path;
                            applyImagePreview(false, imgPath2);
                        }
                    }
                }
            }

            @Override
            public void onCancelClick() {
            }
        });
        photoCameraDialog.show();
    }

    /**
     * Sets the slot to "" and restores the add layout, so onConfirm then passes an empty path for
     * that slot.
     */
    private void clearImage(boolean isFirst) {
        if (isFirst) {
            imgPath1 = "";
            binding.dialogDiagramSaveImg1Iv.setVisibility(View.GONE);
            binding.dialogDiagramSaveAddImg1Layout.setVisibility(View.VISIBLE);
            binding.dialogDiagramSaveCloseImg1Iv.setVisibility(View.GONE);
        } else {
            imgPath2 = "";
            binding.dialogDiagramSaveImg2Iv.setVisibility(View.GONE);
            binding.dialogDiagramSaveAddImg2Layout.setVisibility(View.VISIBLE);
            binding.dialogDiagramSaveCloseImg2Iv.setVisibility(View.GONE);
        }
    }

    public DiagramSaveDialog setOnDiagramSaveListener(DiagramSaveListener onDiagramSaveListener) {
        this.onDiagramSaveListener = onDiagramSaveListener;
        return this;
    }

    /**
     * onConfirm gets the trimmed name and note and the two paths, each possibly ""; onDismiss
     * fires only from the cancel button.
     */
    public interface DiagramSaveListener {
        void onConfirm(String name, String content, String imgPath1, String imgPath2);

        void onDismiss();
    }
}
