/*
 * Inflates its layout with view binding in onCreate. In onStart it stretches its window to full
 * width with wrap-content height, centred, over a transparent background. Touches outside do not
 * close it, and the cancel text dismisses it before calling the listener, if one is set.
 */
package com.fenlerix.bluetoothled.util.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.fenlerix.bluetoothled.databinding.MicrophoneAddDeviceDialogLayoutBinding;

/**
 * Asks the user to plug in the microphone receiver. It stays up until the caller dismisses it
 * (when the receiver is found) or the user cancels; cancel closes it and reports index 0.
 */
public class MicrophoneAddDeviceDialog extends Dialog {

    private MicrophoneAddDeviceDialogLayoutBinding binding;
    private OnClickListener onClickListener;

    public MicrophoneAddDeviceDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent background removes the default dialog frame, so only the layout's own
            // background shows.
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
        binding = MicrophoneAddDeviceDialogLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // From the user's side, only the cancel text or the back key can now close the dialog.
        setCanceledOnTouchOutside(false);
        binding.microphoneAddDialogCancelTv.setOnClickListener(v -> {
            // Dismiss comes first, so the dialog is already closing when the listener runs.
            dismiss();
            if (onClickListener != null) {
                onClickListener.onClickView(0);
            }
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClickView(int index);
    }
}
