/*
 * Presents a bottom sheet with three add choices plus cancel and reports which one was tapped.
 * Each choice sends its position (0, 1 or 2) to the registered listener and then dismisses. Cancel
 * dismisses first and reports -1. The onDismiss override also forwards to the listener's
 * onDismiss.
 */
package com.fenlerix.bluetoothled.util.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.md.pickercommon.BottomDialog;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.databinding.DialogBottomAddTeleprompterLayoutBinding;

public class BottomAddTeleprompterDialog extends BottomDialog implements View.OnClickListener {

    public BottomAddTeleprompterDialog(Activity activity) {
        super(activity);
    }

    /**
     * Created in createContentView; initClick dereferences it, so createContentView must have run
     * before initView.
     */
    private DialogBottomAddTeleprompterLayoutBinding binding;

    @Override
    protected View createContentView() {
        binding = DialogBottomAddTeleprompterLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    protected void onStart() {
        super.onStart();
        Window window = super.getWindow();
        if (window != null) {
            // Lets the content lay out under the navigation bar and makes that bar transparent.
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets the window apply the navigation bar
            // color.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initList();
        initClick();
    }

    private void initClick() {
        binding.addTeleprompterCancelTv.setOnClickListener(this);
        binding.addTeleprompterLayout1.setOnClickListener(this);
        binding.addTeleprompterLayout2.setOnClickListener(this);
        binding.addTeleprompterLayout3.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel reports -1, and unlike the choices below it dismisses before calling the
            // listener.
            case R.id.addTeleprompterCancelTv:
                dismiss();
                if (onClickTypeListener != null) {
                    onClickTypeListener.onClick(v, -1);
                }
                break;
            // Positions follow the row order: the first row is 0, the second 1 and the third 2.
            case R.id.addTeleprompterLayout1:
                if (onClickTypeListener != null) {
                    onClickTypeListener.onClick(v, 0);
                }
                dismiss();
                break;
            case R.id.addTeleprompterLayout2:
                if (onClickTypeListener != null) {
                    onClickTypeListener.onClick(v, 1);
                }
                dismiss();
                break;
            case R.id.addTeleprompterLayout3:
                if (onClickTypeListener != null) {
                    onClickTypeListener.onClick(v, 2);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Forwards to the listener after the base handling, so a choice that dismisses can lead to
        // both an onClick and an onDismiss call.
        super.onDismiss(dialogInterface);
        if (onClickTypeListener != null) {
            onClickTypeListener.onDismiss();
        }
    }

    private OnClickTypeListener onClickTypeListener;

    public OnClickTypeListener getOnClickTypeListener() {
        return onClickTypeListener;
    }

    public void setOnClickTypeListener(OnClickTypeListener onClickTypeListener) {
        this.onClickTypeListener = onClickTypeListener;
    }

    private void initList() {


    }

    public interface OnClickTypeListener {
        /**
         * position is 0 to 2 for the choices and -1 for cancel.
         */
        void onClick(View v, int position);

        void onDismiss();
    }
}
