/*
 * Shows a code and a quit button in a dialog that an outside touch does not close. setCode only
 * stores the value; refreshView writes it in onCreate and on every show, skipping a null or empty
 * code so the previous text stays. A quit tap calls onQuitClickListener, which is read at tap
 * time, and the handler does not dismiss the dialog itself.
 */
package com.fenlerix.bluetoothled.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;

public class RemoteControlDialog extends Dialog {


    private Button quitBtn;
    private String code;
    private TextView codeTV;


    public RemoteControlDialog(Context context) {
        super(context, R.style.CustomDialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remote_control_dialog_layout);
        setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        initEvent();

    }


    private void initEvent() {
        quitBtn.setOnClickListener(v -> {
            if (onQuitClickListener != null) {
                onQuitClickListener.onClick();
            }
        });
    }

    private void refreshView() {

        if (!TextUtils.isEmpty(code)) {
            codeTV.setText(code);
        }
    }


    @Override
    public void show() {
        super.show();
        refreshView();
    }

    private void initView() {
        quitBtn = findViewById(R.id.quitBtn);
        codeTV = findViewById(R.id.code);
    }


    /**
     * Sets the OnQuitListener that quitBtn calls.
     */
    public RemoteControlDialog setOnQuitListener(OnQuitListener onQuitClickListener) {
        this.onQuitClickListener = onQuitClickListener;
        return this;
    }



    /**
     * A code set while the dialog is visible appears only after the next show.
     */
    public RemoteControlDialog setCode(String code) {
        this.code = code;
        return this;
    }

    public interface OnQuitListener {
        void onClick();

    }

    public OnQuitListener onQuitClickListener;


}
