/*
 * Shows a login prompt with a title, a tips line and a single positive button; touching outside
 * cancels it. Callers chain the setters and then call show. The first show runs onCreate, which
 * binds the views, fills them through refreshView and wires the button, and every show calls
 * refreshView again so that later setter values appear. Clicks are passed on to
 * onClickBottomListener, which is read at click time, so it may be set before or after showing.
 */
package com.fenlerix.bluetoothled.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;

/**
 * 登录提示弹窗
 */
public class LoginHintDialog extends Dialog {


    private String title;
    private String tips;
    private String message;
    private String positive;
    private TextView titleTv;
    private TextView titleTips;
    private Button positiveBn;
    private View columnLineView;
    private boolean isSingle = false;
    private boolean isShow = false;


    public LoginHintDialog(Context context) {
        super(context, R.style.CustomDialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_hint_dialog_layout);
        setCanceledOnTouchOutside(true);
        initView();
        refreshView();
        initEvent();

    }


    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
    }

    /**
     * A null or empty title or tips leaves the current text, so the layout's own text stays until
     * a value is set. The button label always falls back to log_in_immediately when positive is
     * empty.
     */
    private void refreshView() {
        if (!TextUtils.isEmpty(tips)) {
            titleTips.setText(tips);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText(getContext().getResources().getString(R.string.log_in_immediately));
        }


    }


    @Override
    public void show() {
        super.show();
        refreshView();
    }

    private void initView() {
        positiveBn = findViewById(R.id.positive);
        titleTv = findViewById(R.id.title);
        columnLineView = findViewById(R.id.column_line);
        titleTips = findViewById(R.id.title_tips);

    }


    public LoginHintDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * This dialog calls only onPositiveClick; implementers must still provide onNegtiveClick.
     */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    public OnClickBottomListener onClickBottomListener;


    /**
     * Like the other text setters, this only stores the value; a visible dialog shows it after the
     * next show.
     */
    public LoginHintDialog setTips(String tips) {
        this.tips = tips;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public LoginHintDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public LoginHintDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public LoginHintDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public LoginHintDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public boolean isShow() {
        return isShow;
    }

    public LoginHintDialog setShow(boolean show) {
        isShow = show;
        return this;
    }
}
