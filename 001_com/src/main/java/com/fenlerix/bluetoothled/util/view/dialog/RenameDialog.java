/*
 * A name-entry dialog: callers configure it through chained setters, and refreshView applies those
 * values when the dialog is created and again after every show(), so setter calls made before a
 * later show() still take effect. A text watcher caps the input by a weighted length in which each
 * ASCII code point counts 1 and any other counts 2. The cap is 20 units, or 60 when type is 8.
 * Confirm and cancel are reported through OnClickBottomListener, and neither branch dismisses the
 * dialog itself. For type 3 the name is split at its first hyphen: only the tail is editable, and
 * the head is added back on confirm.
 */
package com.fenlerix.bluetoothled.util.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.commonutils.KeyBordUtil;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.databinding.RenameDialogLayoutBinding;
import com.fenlerix.bluetoothled.util.StringUtil;

public class RenameDialog extends Dialog implements View.OnClickListener {
    /**
     * Measured in weighted units, not chars: 20 units hold 20 ASCII characters or 10 wide ones.
     */
    private static final int MAX_NAME_LENGTH = 20;//最大允许的名字长度
    private static final int MAX_NAME_LENGTH2 = 60;
    public OnClickBottomListener onClickBottomListener;
    /**
     * Chooses the hint text in refreshView, the 60-unit cap when 8, and the hyphen-prefix handling
     * when 3; the default 0 gives the generic hint.
     */
    private int type = 0;
    private String mTitle;
    private String mName;
    private boolean isTitleHide;
    private String mConfirm;
    private String mCancel;
    private boolean isCancelHide;
    /**
     * -1 means no custom icon; refreshView then shows the default tips image.
     */
    private int tipsRes = -1;
    /**
     * Holds the part of mName up to and including its first hyphen when type is 3, otherwise
     * empty; confirm prepends it to the edited text.
     */
    private String startName;
    private RenameDialogLayoutBinding binding;

    public RenameDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            // Stretches the window to full width with content height, centred, on a transparent
            // background so the layout's own shape shows through.
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RenameDialogLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Only the buttons in the layout can close or answer the dialog; a touch outside it does
        // not.
        this.setCanceledOnTouchOutside(false);
        refreshView();
        initClick();
        binding.renameDialogEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Bold while text is present, normal once the field is emptied, so the hint is
                // drawn in the plain style.
                if (s.length() > 0) {
                    binding.renameDialogEdit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    binding.renameDialogEdit.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                String input = s.toString();
                int maxLength;
                if (type == 8) {
                    maxLength = MAX_NAME_LENGTH2;
                } else {
                    maxLength = MAX_NAME_LENGTH;
                }
                if (!TextUtils.isEmpty(input)) {
                    // Example with cap 20: "a" followed by 10 Chinese characters weighs 1 + 20 =
                    // 21, so it is cut to "a" plus 9 Chinese characters (19). The setText below
                    // re-enters this watcher, but the shortened text is within the cap, so the
                    // second pass changes nothing.
                    if (getWeightedLength(input) > maxLength) {
                        // 截断到最大“单位长度”（中文算 2）
                        String truncated = truncateByWeightedLength(input, maxLength);
                        binding.renameDialogEdit.setText(truncated);
                        // setText moves the cursor to the start, so it is put back after the last
                        // character.
                        binding.renameDialogEdit.setSelection(binding.renameDialogEdit.getText().toString().length()); // 光标放到最后
                        ToastUitl.showShort(getContext().getString(type == 8 ? R.string.toast_edit_dialog3 : R.string.toast_edit_dialog2));
                    }
                }
            }
        });
    }

    /**
     * Walks by code point, so a surrogate pair counts as one wide character (2), not two. For
     * example, "ab中" weighs 1 + 1 + 2 = 4, and an empty string weighs 0.
     */
    private static int getWeightedLength(String s) {
        int len = 0;
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            i += Character.charCount(cp);
            if (cp <= 0x7F) {
                len += 1;          // 英文/数字/空格/大部分符号
            } else {
                len += 2;          // 中文及其他宽字符
            }
        }
        return len;
    }


    /**
     * Keeps the longest prefix whose weight fits in maxLen and stops at the first code point that
     * would overflow. Later ASCII characters that might still fit are dropped as well, and a
     * surrogate pair is never split.
     */
    private static String truncateByWeightedLength(String s, int maxLen) {
        StringBuilder sb = new StringBuilder();
        int len = 0;
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            int add = (cp <= 0x7F) ? 1 : 2;
            if (len + add > maxLen) break;
            sb.appendCodePoint(cp);
            i += Character.charCount(cp);
            len += add;
        }
        return sb.toString();
    }

    private void initClick() {
        binding.renameDialogConfirmTv.setOnClickListener(this);
        binding.renameDialogCancelTv.setOnClickListener(this);
        binding.renameDialogCloseIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.renameDialogConfirmTv) {
            if (onClickBottomListener != null) {
                String name = binding.renameDialogEdit.getText().toString().trim();
                KeyBordUtil.hideSoftKeyboard(binding.renameDialogEdit);
                // The text is trimmed first. For type 3 with startName "Lamp-" and input " 02 ",
                // the listener receives "Lamp-02"; with no hyphen in the original name the prefix
                // is empty.
                if (type != 3) {
                    onClickBottomListener.onConfirmClick(name);
                } else {
                    onClickBottomListener.onConfirmClick(startName + name);
                }
            }
        } else if (id == R.id.renameDialogCancelTv) {
            // Without a listener, Cancel does nothing, and the keyboard stays up as well.
            if (onClickBottomListener != null) {
                KeyBordUtil.hideSoftKeyboard(binding.renameDialogEdit);
                onClickBottomListener.onCancelClick();
            }
        } else if (id == R.id.renameDialogCloseIv) {
            // The close icon clears only the field; the dialog stays open.
            binding.renameDialogEdit.setText("");
        }
    }

    private void refreshView() {
        if (tipsRes == -1) {
            binding.renameDialogTipsIv.setImageResource(R.mipmap.newui_ic_tips_edit);
        } else {
            binding.renameDialogTipsIv.setImageResource(tipsRes);
        }
        if (StringUtil.isBlank(mTitle)) {
            binding.renameDialogTitleTv.setText(R.string.dialog_tips);
        } else {
            binding.renameDialogTitleTv.setText(mTitle);
        }
        if (StringUtil.isBlank(mConfirm)) {
            binding.renameDialogConfirmTv.setText(R.string.dialog_que);
        } else {
            binding.renameDialogConfirmTv.setText(mConfirm);
        }
        if (StringUtil.isBlank(mCancel)) {
            binding.renameDialogCancelTv.setText(R.string.dialog_cancel);
        } else {
            binding.renameDialogCancelTv.setText(mCancel);
        }
        // Reset on every refresh so a prefix from an earlier name does not carry over when the
        // name no longer has a hyphen.
        startName = "";
        if (!StringUtil.isBlank(mName)) {
            if (type != 3) {
                // Setting text here runs the length watcher, so an over-long preset name is
                // truncated and triggers the toast.
                binding.renameDialogEdit.setText(mName);
            } else {
                if (mName.contains("-")) {
                    // Example: "Lamp-01" gives startName "Lamp-" and shows "01" in the field; only
                    // the first hyphen is used, so "A-B-C" gives "A-" and "B-C".
                    startName = mName.substring(0, mName.indexOf("-") + 1);
                    binding.renameDialogEdit.setText(mName.substring(mName.indexOf("-") + 1));
                } else {
                    startName = "";
                    binding.renameDialogEdit.setText(mName);
                }
            }

        }
        if (type == 0) {
            //默认书写提示
            binding.renameDialogEdit.setHint(getContext().getString(R.string.Please_enter));
        } else if (type == 1) {
            //配置池
            binding.renameDialogEdit.setHint(getContext().getString(R.string.tool_swatches));
        } else if (type == 2) {
            //自定义效果
            binding.renameDialogEdit.setHint(getContext().getString(R.string.edit_effi));
        } else if (type == 3) {
            //设备名称
            binding.renameDialogEdit.setHint(getContext().getString(R.string.device_name));
        } else if (type == 4) {
            //场景
            binding.renameDialogEdit.setHint(getContext().getString(R.string.Scenes));
        } else if (type == 5) {
            //分组名称
            binding.renameDialogEdit.setHint(getContext().getString(R.string.group_name));
        } else if (type == 6) {
            binding.renameDialogEdit.setHint(getContext().getString(R.string.dialog_mess_preset));
        } else if (type == 7) {
            binding.renameDialogEdit.setHint(getContext().getString(R.string.device_name));
        } else if (type == 8) {
            binding.renameDialogEdit.setHint(getContext().getString(R.string.scenesDiagram2));
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), so on the first show it comes after onCreate's own call, and on
        // later shows it reapplies any changed setters.
        refreshView();
    }

    public RenameDialog setType(int type) {
        this.type = type;
        return this;
    }

    public RenameDialog setTipsRes(int tipsRes) {
        this.tipsRes = tipsRes;
        return this;
    }

    public RenameDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public RenameDialog setTitleHide(boolean titleHide) {
        isTitleHide = titleHide;
        return this;
    }

    public RenameDialog setNameValue(String name) {
        mName = name;
        return this;
    }

    public RenameDialog setConfirm(String confirm) {
        mConfirm = confirm;
        return this;
    }

    public RenameDialog setCancel(String cancel) {
        mCancel = cancel;
        return this;
    }

    public RenameDialog setCancelHide(boolean cancelHide) {
        isCancelHide = cancelHide;
        return this;
    }

    public RenameDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onCancelClick();

        void onConfirmClick(String name);
    }
}
