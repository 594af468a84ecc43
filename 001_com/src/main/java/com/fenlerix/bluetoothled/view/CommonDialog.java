/*
 * A configurable confirmation dialog whose setters only store values in fields, so they can be
 * called before or after showing. On creation it binds its views, pushes the stored values into
 * them through refreshView and wires the two buttons. Each later show() pushes the values again,
 * so changes made between shows appear. The click handlers read the listener at click time, so a
 * listener set after showing still receives clicks.
 */
package com.fenlerix.bluetoothled.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;

/**
 * 通用弹窗 (old API): a heading (tips), a message (title), an optional icon and a positive and a
 * negative button. Setters store values; refreshView applies them on create and on each show().
 * The buttons only call the listener; dismissing is up to the caller.
 */
public class CommonDialog extends Dialog {

    private String title;
    private String tips;
    private String positive;
    private String negtive;
    /**
     * -1 means no icon was chosen; refreshView then leaves the layout's own image in place.
     */
    private int tipsRes = -1;
    private boolean isSingle = false;
    private boolean isShow = false;

    private TextView tipsTv;
    private TextView titleTv;
    private ImageView tipsIv;
    private TextView positiveBn;
    private TextView negtiveBn;

    public OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_layout);
        // Only taps outside are blocked; the back key can still cancel, since cancelable keeps its
        // default.
        setCanceledOnTouchOutside(false);
        initView();
        // initView must run first, because refreshView and initEvent both use the views it finds.
        refreshView();
        initEvent();
    }

    private void initView() {
        tipsIv = findViewById(R.id.commonDialogTipsIv);
        // The heading view gets tips and the content view gets title, whatever the ids suggest.
        tipsTv = findViewById(R.id.commonDialogTitleTv);
        titleTv = findViewById(R.id.commonDialogContentTv);
        positiveBn = findViewById(R.id.commonDialogConfirmTv);
        negtiveBn = findViewById(R.id.commonDialogCancelTv);
    }

    private void initEvent() {
        positiveBn.setOnClickListener(v -> {
            // With no listener set, a tap does nothing at all, not even dismiss the dialog.
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
        negtiveBn.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegativeClick();
            }
        });
    }

    private void refreshView() {
        // Views stay null until onCreate has run, so values set before the first show wait in the
        // fields until then.
        if (tipsTv == null) {
            return;
        }
        if (tipsRes != -1) {
            tipsIv.setImageResource(tipsRes);
        }
        tipsTv.setText(TextUtils.isEmpty(tips) ? getContext().getString(R.string.dialog_tips) : tips);
        // An empty title leaves the message view's visibility and text as they were, so the
        // layout's or an earlier show's content stays.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
        positiveBn.setText(TextUtils.isEmpty(positive) ? getContext().getString(R.string.dialog_que) : positive);
        negtiveBn.setText(TextUtils.isEmpty(negtive) ? getContext().getString(R.string.dialog_cancel) : negtive);
        // Single mode leaves only the positive button.
        negtiveBn.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() because the first show is what creates the views; e.g.
        // setSingle(true) and then show() hides the cancel button on that same show.
        refreshView();
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    public String getTitle() {
        return title;
    }

    /**
     * The message of the dialog.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * The heading above the message; empty shows dialog_tips.
     */
    public CommonDialog setTips(String tips) {
        this.tips = tips;
        return this;
    }

    public CommonDialog setTipsRes(int tipsRes) {
        this.tipsRes = tipsRes;
        return this;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public CommonDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public boolean isShow() {
        return isShow;
    }

    public CommonDialog setShow(boolean show) {
        isShow = show;
        return this;
    }
}
