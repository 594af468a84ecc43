/*
 * Shows a modal rename dialog with a text field, a clear icon and positive and negative buttons.
 * It is configured through chained setters and redrawn from those fields in onCreate and on every
 * show. The integer type chooses the field's hint; for type 3 it also splits the message at its
 * first "-", so only the part after the dash can be edited and the prefix is put back on confirm.
 * The positive button reports the trimmed text to OnClickBottomListener and the negative one
 * reports cancellation; both hide the soft keyboard first, and neither dismisses the dialog.
 */
package com.fenlerix.bluetoothled.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.commonutils.KeyBordUtil;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;

/**
 * 重命名dialog
 */

public class RenameDialog extends Dialog {

    private EditText edit_name;
    private View columnLineView;
    private TextView titleTv;
    private ImageView iv_close;
    private Button positiveBn, negtiveBn;
    /**
     * Caller-set texts; empty positive or negative labels fall back to the dialog_que and
     * dialog_cancel strings.
     */
    private String title, message, positive, negtive;
    public OnClickBottomListener onClickBottomListener;

    /**
     * Selects the hint, as 0 generic, 1 swatches, 2 effect, 3 device, 4 scene, 5 group or 6 data
     * preset, with any other value setting no hint; only 3 also changes how the message is split
     * and rebuilt.
     */
    private int type = 0;//默认
    /**
     * When true, the negative button and the divider beside it are hidden, leaving the positive
     * button alone.
     */
    private boolean isSingle = false;

    /**
     * In type 3, the part of the message up to and including its first dash, which is put back on
     * confirm; every refresh resets it to empty.
     */
    private String start;

    public RenameDialog(Context context) {
        super(context, R.style.CustomDialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rename_dialog_layout);
        setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = edit_name.getText().toString().trim();
                // Warns each time the trimmed text is exactly 14 characters long; it only shows a
                // toast and does not stop further typing.
                if (!TextUtils.isEmpty(string) && string.length() == 14) {
                    ToastUitl.showShort(getContext().getString(R.string.toast_edit_dialog));
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged with empty text, so no warning appears.
                edit_name.setText("");
            }
        });
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    // Trimmed text is passed on as-is, so input made only of spaces is reported as
                    // an empty name; no empty check is made here.
                    String string = edit_name.getText().toString().trim();
                    KeyBordUtil.hideSoftKeyboard(edit_name);
                    // For example, in type 3 with the message "Lamp-Kitchen", start is "Lamp-" and
                    // the field shows "Kitchen"; editing it to "Hall" reports "Lamp-Hall".
                    if(type!=3){
                        onClickBottomListener.onPositiveClick(string);
                    }else {
                        onClickBottomListener.onPositiveClick(start + string);
                    }
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    KeyBordUtil.hideSoftKeyboard(edit_name);
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    private void refreshView() {
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        // Reset first, so a prefix from an earlier type-3 message is not reused when the message
        // is empty or has no dash.
        start = "";
        if (!TextUtils.isEmpty(message)) {
            // Because show calls this again, text typed during an earlier showing is replaced by
            // message every time the dialog reopens.
            if(type!=3){
                edit_name.setText(message);
            }else if(message.indexOf("-")!=-1){
                // Cutting at indexOf + 1 keeps the dash in the prefix; a message that ends in "-"
                // leaves the field empty, and a leading dash gives the prefix "-".
                start = message.substring(0, message.indexOf("-")+1);
                edit_name.setText(message.substring(message.indexOf("-")+1));
            }else {
                start = "";
                edit_name.setText(message);
            }

        }

        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText(getContext().getResources().getString(R.string.dialog_que));

        }
        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText(getContext().getResources().getString(R.string.dialog_cancel));
        }
        // The visibility is set in both directions, so calling setSingle(false) before a later
        // show brings the negative button back.
        if (isSingle) {
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }
        // Hints are reapplied on every refresh, so a type changed between showings takes effect on
        // the next show.
        if (type == 0) {
            edit_name.setHint(getContext().getString(R.string.Please_enter));
        } else if (type == 1) {
            edit_name.setHint(getContext().getString(R.string.tool_swatches));
        } else if (type == 2) {//编辑效果
            edit_name.setHint(getContext().getString(R.string.edit_effi));
        } else if (type == 3) {//设备
            edit_name.setHint(getContext().getString(R.string.device_name));
        } else if (type == 4) {//场景
            edit_name.setHint(getContext().getString(R.string.Scenes));
        } else if (type == 5) {//分组
            edit_name.setHint(getContext().getString(R.string.group_name));
        }else if (type == 6) {//数据预设
            edit_name.setHint(getContext().getString(R.string.dialog_mess_preset));
        }
    }

    @Override
    public void show() {
        super.show();
        refreshView();
    }

    private void initView() {
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        titleTv = findViewById(R.id.title);
        edit_name = findViewById(R.id.edit_name);
        columnLineView = findViewById(R.id.column_line);
        iv_close = findViewById(R.id.iv_close);
    }

    public RenameDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public RenameDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Takes effect only at the next onCreate or show, because the hint and the type-3 split are
     * computed in refreshView.
     */
    public RenameDialog setType(int type) {
        this.type = type;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public RenameDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public RenameDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public RenameDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public RenameDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick(String string);

        void onNegtiveClick();

    }


}
