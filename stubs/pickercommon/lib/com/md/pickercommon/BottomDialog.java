// Stand-in for com.md.pickercommon's BottomDialog: a dialog across the bottom of the screen showing
// the view its subclass creates, built when the dialog is (its callers fill it before show());
// initView() follows once that view is set.
package com.md.pickercommon;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class BottomDialog extends Dialog implements DialogInterface.OnDismissListener {

    public BottomDialog(Activity activity) {
        super(activity);
        setOnDismissListener(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContentView());
        initView();
    }

    /** The content of the dialog. */
    protected abstract View createContentView();

    /** Called after the content view is set. */
    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
