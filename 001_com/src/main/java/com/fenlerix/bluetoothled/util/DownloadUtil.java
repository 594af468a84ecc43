/*
 * Downloads a URL to a file on disk with one OkHttp client held by a shared, lazily created
 * instance. download enqueues an asynchronous call and keeps it in the call field so
 * cancelDownload can stop it. The callback streams the response body into the target file and
 * reports progress, success or failure to the caller's listener on OkHttp's background thread.
 * Each new download replaces the stored call, so cancelDownload only reaches the most recent one.
 */
package com.fenlerix.bluetoothled.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    /** The download in progress, which cancelDownload stops. */
    private Call call;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param url             下载连接
     * @param destFileDir     下载的文件储存目录
     * @param destFileName    下载文件名称
     * @param listener        下载监听
     */
    public void download(final String url, final String destFileDir, final String destFileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // Overwrites any earlier call, so from here on only this download can be cancelled.
        call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached for network errors, and for a cancel that lands before any response
                // arrives.
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] buf = new byte[2048];
                int len = 0;
                InputStream is = null;
                FileOutputStream fos = null;
                //储存下载文件的目录
                File dir = new File(destFileDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, destFileName);
                try {
                    // A non-2xx status becomes an IOException, so the catch below reports it and
                    // the error body is never written to the file.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected code " + response.code());
                    }
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length; the total > 0 check
                    // then skips progress reports, but the file is still written.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // The float math keeps progress from rounding down to zero. Example:
                            // 512 of 2048 bytes gives 0.25 * 100 = 25.
                            int progress = (int) (sum * 1.0f / total * 100);
                            //下载中
                            listener.onDownloading(progress);
                        }
                    }
                    // Flushes before success is reported, so the listener receives a file whose
                    // bytes have all been written.
                    fos.flush();
                    //下载完成
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                } finally {
                    // Errors while closing are ignored, so the listener is not called a second
                    // time after it has already heard success or failure.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /** Stops the download in progress; its listener hears of a failure. */
    public void cancelDownload() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Receives the outcome of one download. onDownloading gets a percentage from 0 to 100, and
     * only when the response length is known.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
}
