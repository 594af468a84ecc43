/*
 * Shows a list of battery strings in a RecyclerView inside a centred, full-width dialog with a
 * close button. The list passed to the constructor is bound to the adapter when the dialog is
 * first created. A posted check then caps the list at 150dp, so longer content scrolls inside the
 * list.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.common.adapter.ShowBatteryItemAdapter;
import com.fenlerix.bluetoothled.util.DisplayUtil;

import java.util.ArrayList;

public class ShowBatteryDialog extends Dialog {
    private ArrayList<String> mBatteryList;

    public ShowBatteryDialog(@NonNull Context context, ArrayList<String> batteryList) {
        super(context);
        // The list is kept by reference and read in onCreate, which runs on the first show, so its
        // contents at that time are what the dialog displays.
        this.mBatteryList = batteryList;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
        setContentView(R.layout.common_battery_dialog_layout);
        // Only the close button dismisses the dialog; touches outside are ignored.
        this.setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
        findViewById(R.id.showBatteryDialogCloseTv).setOnClickListener(v -> dismiss());
        RecyclerView contentRecycler = findViewById(R.id.showBatteryDialogList);
        contentRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        ShowBatteryItemAdapter adapter = new ShowBatteryItemAdapter(getContext());
        contentRecycler.setAdapter(adapter);
        // The runnable runs later on the UI thread, after refreshAdapter below has supplied the
        // data. This lets the measured height reflect the content before it is compared with the
        // cap.
        contentRecycler.post(new Runnable() {
            @Override
            public void run() {
                mBatteryList.size();
                // 150dp is three rows of 50dp, converted to pixels for this screen's density.
                int maxHeight = DisplayUtil.dip2px(getContext(), 50f * 3);//最大高度150dp
                if (contentRecycler.getHeight() > maxHeight) {//如果内容高度大于最大高度，则设置为最大高度，内部滚动
                    ViewGroup.LayoutParams lp = contentRecycler.getLayoutParams();
                    // Only shrinks the list: content shorter than the cap keeps its natural
                    // height.
                    lp.height = maxHeight;
                    contentRecycler.setLayoutParams(lp);
                    contentRecycler.requestLayout();
                }
            }
        });
        adapter.refreshAdapter(mBatteryList);
    }
}
