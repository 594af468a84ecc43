/*
 * Shows a modal dialog where the user types a code into an InputCodeView and then confirms or
 * cancels through listeners the caller supplies. The code is stored only when the input view
 * reports a complete entry, so the confirm button does nothing until then. Callers chain setTitle
 * and the listener setters; the title is applied in onCreate and again on every show, so a title
 * set between showings appears the next time the dialog opens. Neither button dismisses the dialog
 * itself; the listeners must do that.
 */
package com.fenlerix.bluetoothled.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.util.view.pwdedittext.InputCodeView;

import skin.support.utils.SkinPreference;

public class RemoteControlInputCodeDialog extends Dialog {

    private Button confirmBtn;
    private Button cancelBtn;
    private TextView titleTV;
    private String title;
    private InputCodeView inputCodeView;
    /**
     * Last completed code from inputCodeView; it is assigned only in inputCodeComplete, so it
     * stays null until the first complete entry and is not cleared afterwards.
     */
    private String code;

    // 按钮监听
    public RemoteControlInputCodeDialog.OnCancelListener onCancelClickListener;
    public OnConfirmListener onConfirmClickListener;

    public RemoteControlInputCodeDialog(Context context) {
        // Views are not looked up here because the content view is only set later, in onCreate.
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remote_control_input_code_dialog_layout);
        // Touching outside does not dismiss, so closing is left to the caller's listeners.
        setCanceledOnTouchOutside(false);
        // initView must run first, because both refreshView and initEvent use the views it looks
        // up.
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        confirmBtn.setOnClickListener(view -> {
            // An empty or not-yet-complete code makes confirm a no-op, and the listener is not
            // told.
            if (TextUtils.isEmpty(code)) {
                return;
            }
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onClick(code);
            }
        });
        cancelBtn.setOnClickListener(view -> {
            if (onCancelClickListener != null) {
                onCancelClickListener.onClick();
            }
        });
        inputCodeView.setOnCodeCompleteListener(new InputCodeView.OnCodeCompleteListener() {
            @Override
            public void inputCodeInput(String s) {

            }

            @Override
            public void inputCodeComplete(String s) {
                // Only completed values are kept and partial input is ignored, so editing after a
                // completion leaves the earlier complete code in place until the next completion.
                code = s;
            }
        });
    }

    private void refreshView() {
        // An empty title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            titleTV.setText(title);
        }
    }

    @Override
    public void show() {
        super.show();
        // On the first show, super.show has already run onCreate, so titleTV exists by the time
        // the title is reapplied here.
        refreshView();
    }

    private void initView() {
        confirmBtn = findViewById(R.id.confirmBtn);
        cancelBtn = findViewById(R.id.cancelBtn);
        titleTV = findViewById(R.id.title_tips);
        inputCodeView = findViewById(R.id.inputCodeView);

        // When SkinPreference reports a non-empty skin name, the boxes get a transparent
        // background, white text and the same colour for normal and focused borders; otherwise
        // only the background and text colours are set, and the borders keep the view's defaults.
        if (!SkinPreference.getInstance().getSkinName().isEmpty()) {
            inputCodeView.setBackgroundColor(Color.parseColor("#00000000"));
            inputCodeView.setTextPaintColor(Color.parseColor("#ffffff"));
            inputCodeView.setBorderColor(Color.parseColor("#425D65"));
            inputCodeView.setFocusBorderColor(Color.parseColor("#425D65"));
        } else {
            inputCodeView.setBackgroundColor(Color.parseColor("#ffffff"));
            inputCodeView.setTextPaintColor(Color.parseColor("#101010"));
        }
    }

    /**
     * Returns this so the setters can be chained before show.
     */
    public RemoteControlInputCodeDialog setOnClickConfirmListener(OnConfirmListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
        return this;
    }

    public RemoteControlInputCodeDialog setOnClickCancelListener(OnCancelListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
        return this;
    }

    public interface OnConfirmListener {
        void onClick(String code);
    }


    public interface OnCancelListener {
        void onClick();
    }

    public RemoteControlInputCodeDialog setTitle(String title) {
        this.title = title;
        return this;
    }

}
