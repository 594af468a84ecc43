/*
 * Shows a privacy agreement prompt with an agree button, a refuse-and-exit button and a message
 * whose middle part is blue and clickable; an outside touch does not close it. onCreate binds the
 * views, sets both button labels and the span-styled message, then wires the buttons. Every tap
 * goes to onClickBottomListener, which is read at tap time and may therefore be set before or
 * after showing. The tap handlers do not dismiss the dialog themselves.
 */
package com.fenlerix.bluetoothled.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenlerix.bluetoothled.R;

/**
 * 隐私协议提示弹窗
 */
public class PromptDialog extends Dialog {

    private Button negtiveBn;
    private Button positiveBn;
    private TextView titleTv;


    public PromptDialog(Context context) {
        super(context, R.style.CustomDialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prompt_dialog_layout);
        setCanceledOnTouchOutside(false);
        initView();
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

        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }


    /**
     * No refresh is needed, because all content is fixed in onCreate.
     */
    @Override
    public void show() {
        super.show();

    }

    private void initView() {
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        titleTv = findViewById(R.id.title);

        SpannableString spannableString;
        positiveBn.setText(getContext().getResources().getString(R.string.dialog_ye));
        negtiveBn.setText(getContext().getResources().getString(R.string.not_agree_and_exit));
        // LinkMovementMethod routes taps to the ClickableSpan; without it the privacy text would
        // not respond.
        titleTv.setMovementMethod(LinkMovementMethod.getInstance());
        // The message must be login_mess_s, login_privacy and login_mess_d joined in this order,
        // since generateSp recomputes its offsets from the same three strings.
        spannableString = generateSp(titleTv, getContext().getString(R.string.login_mess_s) +
                getContext().getString(R.string.login_privacy) +
                getContext().getString(R.string.login_mess_d));
        titleTv.setText(spannableString);
    }

    /**
     * 设置协议点击内容
     *
     * @param tv     协议内容相应控件
     * @param mess   协议完整句子
     * @return 返回设置好的协议内容
     */
    private SpannableString generateSp(TextView tv, String mess) {
        String s = getContext().getString(R.string.login_mess_s);
        String product = getContext().getString(R.string.login_privacy);
        String d = getContext().getString(R.string.login_mess_d);
        SpannableString spannableString = new SpannableString(mess);
        // Offsets follow the three parts. If login_mess_s has 10 characters and login_privacy has
        // 6, grey covers 0-10, blue and clickable covers 10-16, and grey again covers 16 to the
        // end.
        int start = s.length();
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_596066));
        spannableString.setSpan(foregroundColorSpan, 0, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        int end = start + product.length();
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getContext().getResources().getColor(R.color.blue_0B5));
        spannableString.setSpan(foregroundColorSpan1, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPrivacyClick();
                }
            }
        };
        spannableString.setSpan(clickableSpan1, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        int d_s = end + d.length();

        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_596066));
        spannableString.setSpan(foregroundColorSpan3, end, d_s, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


    public PromptDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * This dialog calls onPositiveClick, onNegtiveClick and onPrivacyClick; implementers must
     * still supply all five methods.
     */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();

        void onAgreementClick();

        void onPrivacyClick();

        void onUserPrivacyClick();
    }

    public OnClickBottomListener onClickBottomListener;


}
