/*
 * Modal prompt that shows a styled consent message with two clickable link spans, plus confirm and
 * decline buttons, and reports each tap to a single OnClickBottomListener. changeContent chooses
 * one of two wordings and button label pairs and stores them in fields. onCreate, which runs on
 * the first show, inflates the layout and copies those fields into the views, so changeContent
 * must run before that first show. Button taps call the listener and then dismiss; link taps only
 * call the listener.
 */
package com.fenlerix.bluetoothled.util.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.util.SpannableStringUtils;

import skin.support.utils.SkinPreference;

public class PromptDialog extends Dialog {

    /**
     * titleTv receives the spannable message, while the layout's dialogtitle view gets the fixed
     * heading in initView.
     */
    private TextView yesBn, noBn, titleTv;
    private String yesValue, noValue;
    /**
     * Built by changeContent and read only in onCreate; it stays null until changeContent runs.
     */
    private SpannableStringBuilder spannableStringBuilder;
    /**
     * Every button and span handler reads this at tap time, so it may be set before or after
     * changeContent; each handler skips the call when it is null.
     */
    public OnClickBottomListener onClickBottomListener;

    public PromptDialog(Context context) {
        super(context);
    }

    /**
     * Runs on each show: stretches the window to full width, wraps its height, centers it and
     * clears the window background so only the layout's own drawing is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Window dialogWindow = super.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prompt_dialog_layout);//这行一定要写在前面
        // A tap outside the window leaves the dialog open.
        setCanceledOnTouchOutside(false);
        initView();// 初始化窗口
        initEvent();  //初始化点击事件
        // LinkMovementMethod routes taps on the message to its clickable spans; without it the two
        // link handlers never fire.
        titleTv.setMovementMethod(LinkMovementMethod.getInstance());
        titleTv.setText(spannableStringBuilder);
        // A zero highlight color is fully transparent, so a tapped link shows no colored box.
        titleTv.setHighlightColor(0);
        noBn.setText(noValue);
        yesBn.setText(yesValue);
    }

    private void initView() {
        TextView dialogtitle = findViewById(R.id.dialogtitle);
        String string = getContext().getString(R.string.prompt_dialog_title);
        // Ordinary spaces become non-breaking spaces so the TextView will not wrap the line at
        // them; changeContent applies the same replacement to every piece of the message.
        dialogtitle.setText(string.replace(" ", "\u00A0"));
        noBn = findViewById(R.id.noBn);
        yesBn = findViewById(R.id.yesBn);
        titleTv = findViewById(R.id.title);
    }

    private void initEvent() {
        yesBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
                // The dialog closes after the callback whether or not a listener is set; the
                // decline button below behaves the same way.
                dismiss();
            }
        });
        noBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
                dismiss();
            }
        });
    }

    /**
     * Returns this so it can be chained with setOnClickBottomListener and show.
     */
    public PromptDialog changeContent(String mess) {
        // Exactly "1" selects the first wording and the dialog_re label; any other value, null
        // included, takes the else branch with privacyAgainContent1/2, login_and2 and dialog_re2.
        if (TextUtils.equals(mess, "1")) {
            yesValue = getContext().getString(R.string.dialog_ye);
            noValue = getContext().getString(R.string.dialog_re);
            int color;
            // An empty stored skin name selects the default link color; any other skin selects the
            // _night color resource. The else branch repeats this choice.
            if (SkinPreference.getInstance().getSkinName().isEmpty()) {
                color = ContextCompat.getColor(getContext(), R.color.newUiColor0088FF_FFFFFF);
            } else {
                color = ContextCompat.getColor(getContext(), R.color.newUiColor0088FF_FFFFFF_night);
            }
            // The message has five pieces: gray lead text, a bold colored link for the
            // user-privacy item, gray joining text, a bold colored link for the privacy item, and
            // gray closing text. Each setter styles the piece appended just before it.
            spannableStringBuilder = SpannableStringUtils.getBuilder("")
                    .append(getContext().getString(R.string.login_mess_s).replace(" ", "\u00A0"))
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.newUiColor8E8E93))
                    .append(getContext().getString(R.string.login_user_privacy).replace(" ", "\u00A0")).setBold()
                    .setForegroundColor(color)
                    .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTransparent))
                    .setClickSpan(new SpannableStringUtils.Clickable(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping this span only calls the listener; the dialog stays open.
                            if (onClickBottomListener != null) {
                                onClickBottomListener.onUserPrivacyClick();
                            }
                        }
                    }))
                    .append(getContext().getString(R.string.login_and).replace(" ", "\u00A0")).setForegroundColor(ContextCompat.getColor(getContext(), R.color.newUiColor8E8E93))
                    .append(getContext().getString(R.string.login_privacy).replace(" ", "\u00A0")).setBold()
                    .setForegroundColor(color)
                    .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTransparent))
                    .setClickSpan(new SpannableStringUtils.Clickable(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onClickBottomListener != null) {
                                onClickBottomListener.onPrivacyClick();
                            }
                        }
                    }))
                    .append(getContext().getString(R.string.login_mess_d).replace(" ", "\u00A0")).setForegroundColor(ContextCompat.getColor(getContext(), R.color.newUiColor8E8E93))
                    .create();
        } else {
            // Same five-piece structure as the branch above; only the lead, joiner, closing text
            // and decline label come from different string resources.
            yesValue = getContext().getString(R.string.dialog_ye);
            noValue = getContext().getString(R.string.dialog_re2);
            int color;
            if (SkinPreference.getInstance().getSkinName().isEmpty()) {
                color = ContextCompat.getColor(getContext(), R.color.newUiColor0088FF_FFFFFF);
            } else {
                color = ContextCompat.getColor(getContext(), R.color.newUiColor0088FF_FFFFFF_night);
            }
            spannableStringBuilder = SpannableStringUtils.getBuilder("")
                    .append(getContext().getString(R.string.privacyAgainContent1).replace(" ", "\u00A0"))
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.newUiColor8E8E93))
                    .append(getContext().getString(R.string.login_user_privacy).replace(" ", "\u00A0")).setBold()
                    .setForegroundColor(color)
                    .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTransparent))
                    .setClickSpan(new SpannableStringUtils.Clickable(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onClickBottomListener != null) {
                                onClickBottomListener.onUserPrivacyClick();
                            }
                        }
                    }))
                    .append(getContext().getString(R.string.login_and2).replace(" ", "\u00A0")).setForegroundColor(ContextCompat.getColor(getContext(), R.color.newUiColor8E8E93))
                    .append(getContext().getString(R.string.login_privacy).replace(" ", "\u00A0")).setBold()
                    .setForegroundColor(color)
                    .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTransparent))
                    .setClickSpan(new SpannableStringUtils.Clickable(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onClickBottomListener != null) {
                                onClickBottomListener.onPrivacyClick();
                            }
                        }
                    }))
                    .append(getContext().getString(R.string.privacyAgainContent2).replace(" ", "\u00A0")).setForegroundColor(ContextCompat.getColor(getContext(), R.color.newUiColor8E8E93))
                    .create();
        }
        return this;
    }

    /**
     * Adds nothing to Dialog.show; on the first call the framework runs onCreate, which is where
     * the stored content is applied.
     */
    @Override
    public void show() {
        super.show();
    }

    public PromptDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * Callbacks for the two buttons and the two link spans.
     */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();

        void onUserPrivacyClick();

        void onPrivacyClick();
    }


}
