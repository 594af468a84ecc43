/*
 * Shows a loading dialog with optional message text and keeps at most one on screen through a
 * static reference. showDialogForLoading first dismisses the previous dialog. It then builds a new
 * one with createDialogForLoading and shows it unless the activity is finishing.
 * cancelDialogForLoading dismisses the dialog and forgets it.
 */
package com.fenlerix.bluetoothled.base.commonwidget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;

/**
 * 加载中对话框：同一时间只显示一个
 */
public class LoadingDialog {

    /**
     * The last dialog made by showDialogForLoading, or null after cancelDialogForLoading.
     */
    private static Dialog mLoadingDialog;

    public static Dialog showDialogForLoading(Activity context) {
        return showDialogForLoading(context, context.getString(R.string.loading), true);
    }

    public static Dialog showDialogForLoading(Activity context, boolean cancelable) {
        return showDialogForLoading(context, context.getString(R.string.loading), cancelable);
    }

    /**
     * Closes the one shown before, then shows a new one with the message (no text when empty).
     */
    public static Dialog showDialogForLoading(Activity context, String msg, boolean cancelable) {
        cancelDialogForLoading();
        mLoadingDialog = createDialogForLoading(context, msg, cancelable);
        // A finishing activity gets the dialog built, stored and returned, but never shown.
        if (!context.isFinishing()) {
            mLoadingDialog.show();
        }
        return mLoadingDialog;
    }

    public static Dialog createDialogForLoading(Activity context, String msg, boolean cancelable) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_layout, null);
        TextView loadingText = view.findViewById(R.id.id_tv_loading_dialog_text);
        // Null or empty text hides the label, so no blank line shows under the spinner area.
        if (TextUtils.isEmpty(msg)) {
            loadingText.setVisibility(View.GONE);
        } else {
            loadingText.setText(msg);
        }
        Dialog dialog = new Dialog(context, R.style.CustomProgressDialog);
        dialog.setCancelable(cancelable);
        // Touches outside never close the dialog; the back key closes it only when cancelable is
        // true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        return dialog;
    }

    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null) {
            try {
                mLoadingDialog.dismiss();
            } catch (RuntimeException ignored) {
                // its window is already gone
            }
            // The reference is cleared even when dismiss threw, so the next show call starts
            // clean.
            mLoadingDialog = null;
        }
    }
}
