/*
 * Dialog showing a download percentage and size; an outside tap does not close it. Every show()
 * resets it to 0% and "0/0M", and the caller then pushes updates.
 */
package com.fenlerix.bluetoothled.util.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;

/**
 * @Description: 文件下载进度Dialog
 */
public class FileDownloadProgressDialog extends Dialog {

    private ProgressBar progressBar;
    /**
     * Looked up in onCreate, so the setters work only after the first show().
     */
    private TextView scheduleTv, sizeTv;

    public FileDownloadProgressDialog(Context mContext) {
        super(mContext, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_progress_dialog_layout);
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public void show() {
        super.show();
        setProgressBar(0);
        setSizeTv("0","0");
    }

    private void initView() {
        progressBar = findViewById(R.id.commonProgressDialogProgressbar);
        scheduleTv = findViewById(R.id.commonProgressDialogScheduleTv);
        sizeTv = findViewById(R.id.commonProgressDialogSizeTv);
    }

    public void setProgressBar(int rate) {
        progressBar.setProgress(rate);
        // The rate is used as given for both the bar and the label, for example 45 gives "45%".
        scheduleTv.setText(rate+"%");
    }

    public void setSizeTv(String finishBytes,String totalBytes) {
        // For example, "1.5" and "10" give "1.5/10M".
        sizeTv.setText(String.format("%1$s/%2$sM", finishBytes, totalBytes));
    }

}
