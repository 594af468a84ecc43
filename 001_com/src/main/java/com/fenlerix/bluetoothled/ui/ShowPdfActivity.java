/*
 * Shows the product manual PDF for the device type passed in the intent. initData asks the view
 * model for the document record; when the LiveData delivers it, isCheckPdfUrl builds a local name
 * from the last URL segment. An existing file is shown at once; otherwise storage permission is
 * requested, and the file is downloaded with a progress bar, written to the pdf folder and then
 * displayed. The download callbacks and stopDownload share call, fileName and isFileDone, so
 * leaving the page cancels the transfer and deletes the file unless it completed.
 */
package com.fenlerix.bluetoothled.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.common.bean.DocumentDataBean;
import com.fenlerix.bluetoothled.common.bean.MainPowerDataBean;
import com.fenlerix.bluetoothled.databinding.ActivityShowPdfBinding;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.logfile.FileUtils;
import com.fenlerix.bluetoothled.util.okdownload.OkHttpDownLoadFileUtil;
import com.fenlerix.bluetoothled.util.permission.PermissionConstant;
import com.fenlerix.bluetoothled.util.permission.PermissionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@PageId("首页-电源-产品说明书")
public class ShowPdfActivity extends BaseMvvmActivity<ActivityShowPdfBinding, ShowPdfViewModel> {
    //文件下载监听
    private Call call;
    /**
     * Read from the intent and used both as the page title and as the document request argument.
     */
    private String deviceType;
    private MainPowerDataBean currentConnectDeviceDataBean;
    /**
     * Set by downloadFile, because onResponse and stopDownload must locate the same file later.
     */
    private String fileName;
    //判断pdf文件下载是否完成
    private boolean isFileDone = false;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_show_pdf;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    public ShowPdfViewModel initViewModel() {
        return new ShowPdfViewModel(mContext);
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without an intent nothing is requested and the page stays empty.
        if (intent != null) {
            //获取设备类型
            deviceType = intent.getStringExtra("deviceType");
            setTitleName(deviceType);
            //请求网络数据(获取PDF文件的url)
            mViewModel.getDocument(deviceType);
            //网络数据
            mViewModel.getDocumentData.observe(this, documentDataBean -> {
                DocumentDataBean.DataChild data = documentDataBean.getData();
                // A response without data shows nothing and gives no message.
                if (data != null) {
                    // The relative path from the response is joined to the base returned by
                    // ApiConstants.follow.
                    isCheckPdfUrl(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://files.example/imgs/") + data.getPdfUrl());
                }
            });
            mDataBinding.pdfView.post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    private void isCheckPdfUrl(String pdfUrl) {
        if (StringUtil.isBlank(pdfUrl)) {
            ToastUitl.showShort(R.string.errorText);
            return;
        }
        // The last path segment names the cached copy; for ".../docs/manual.pdf" the file becomes
        // "pdf-manual.pdf".
        String[] split = pdfUrl.split("/");
        if (split.length > 0) {
            File file = FileUtils.getFilePath(mContext, "pdf");
            String fileName = "pdf-" + split[split.length - 1];
            File filePath = new File(file, fileName);
            // An existing file is reused without a new download, so a server file with the same
            // name keeps the old local copy.
            if (filePath.exists()) {
                //已下载完成
                showPDFFile(filePath);
            } else {
                //未下载
                showCheckPermissions(pdfUrl, fileName);
            }
        }
    }

    private void showCheckPermissions(final String pdfUrl, final String fileName) {
        //请求权限
        final PermissionUtils permissionUtils = new PermissionUtils(mContext);
        permissionUtils.setCallBack(new PermissionUtils.CallBack() {
            @Override
            public void onGrant() {
                // Downloading starts only after the grant; onDenied is empty, so a denial leaves
                // the page without a document.
                downloadFile(fileName, pdfUrl);
            }

            @Override
            public void onDenied(List<String> deniedPermissionList) {

            }
        });
        permissionUtils.setPermission(PermissionConstant.getPermissionList(
                false, true,
                false, false, false));
    }

    /**
     * @param fileName 文件名
     * @param url      下载地址
     */
    private void downloadFile(String fileName, String url) {
        //每次进来回调把标志位改为false
        isFileDone = false;
        // Stored in the field because the network callbacks and stopDownload read it after this
        // method returns.
        this.fileName = fileName;
        mDataBinding.showPdfProgress.setVisibility(View.VISIBLE);
        // The returned call is kept so stopDownload can cancel it when the page is destroyed.
        call = OkHttpDownLoadFileUtil.downloadFile(url, new OkHttpDownLoadFileUtil.ProgressListener() {
            @Override
            public void onProgress(long currentByte, long totalByte, boolean isDone) {
                LogUtils.log(LogUtils.Type.D, "Test->", "加载进度：" + currentByte);
                //获取整体百分比
                int progress = (int) (currentByte * 100 / totalByte);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The progress bar is a view, so it is changed only on the UI thread.
                        mDataBinding.showPdfProgress.setProgress(progress);
                    }
                });
                //获取已经下载内容大小
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                // Converts bytes to MiB with one decimal place, e.g. 1572864 bytes becomes "1.5".
                float currentSize = currentByte / (1024.f * 1024.f);
                String androidMemory = decimalFormat.format(currentSize);
                //获取总大小
                float totalSize = totalByte / (1024.f * 1024.f);
                String androidMemory2 = decimalFormat.format(totalSize);
            }

            @Override
            public void onError(Exception e) {

            }
        }, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // A network failure shows an error toast and closes the page on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUitl.showShort(R.string.tv_pdf_download_error);
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A non-success HTTP status closes the response body, shows the same error and
                // closes the page.
                if (response != null && !response.isSuccessful()) {
                    response.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUitl.showShort(R.string.tv_pdf_download_error);
                            finish();
                        }
                    });
                    return;
                }
                if (response != null) {
                    File file = FileUtils.getFilePath(mContext, "pdf");
                    // Written to the same path that isCheckPdfUrl checks, so a later visit opens
                    // the cached file.
                    final File filePath = new File(file, fileName);
                    //最后记得关闭
                    try (InputStream is = response.body().byteStream();
                         FileOutputStream fileOutputStream = new FileOutputStream(filePath)) {
                        int len = 0;
                        byte[] buf = new byte[2048];
                        // Copies in 2048-byte chunks until read returns -1; try-with-resources
                        // closes both streams even if a write throws.
                        while (-1 != (len = is.read(buf))) {
                            fileOutputStream.write(buf, 0, len);
                        }
                        fileOutputStream.flush();
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDataBinding.pdfView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // isFileDone turns true only after the whole body is written,
                                    // so stopDownload keeps the file from then on.
                                    isFileDone = true;
                                    mDataBinding.showPdfProgress.setVisibility(View.GONE);
                                    showPDFFile(filePath);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the download and removes an incomplete file when the page closes.
        stopDownload();
    }

    /**
     * 关闭下载流
     */
    private void stopDownload() {
        //退出页面，停止文件下载
        if (call != null && !call.isCanceled()) {
            call.cancel();
            // Cleared after cancelling so a later call to stopDownload does not cancel it again.
            call = null;
        }
        //删除未下载完成的文件
        try {
            // While isFileDone is false, any partly written file is deleted so isCheckPdfUrl
            // cannot mistake it for a finished download.
            if (!isFileDone) {
                File file = FileUtils.getFilePath(mContext, "pdf");
                File filePath = new File(file, fileName);
                filePath.delete();
            }
        } catch (Exception e) {
        }
    }

    private void showPDFFile(File filePath) {
        // The page counter layout is shown before loading so the labels below can fill in.
        mDataBinding.showPdfPageLayout.setVisibility(View.VISIBLE);
        mDataBinding.pdfView.fromFile(filePath)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(true)
                .password(null)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int numberOfPages) {
                        // Shows the total as "/N", beside the current page label.
                        mDataBinding.showPdfViewSizePage.setText("/" + numberOfPages);
                    }
                })
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // Pages are zero-based, so page 0 is shown as "1".
                        mDataBinding.showPdfViewCurrentPage.setText("" + (page + 1));
                    }
                })
                .load();
    }
}
