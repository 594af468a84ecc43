/*
 * Downloads one URL into a local file and resumes from the bytes already on disk. startDownload
 * first asks DownloadChecker whether the file is already complete. If it is, the listener gets a
 * done report with zero counts. Otherwise an HTTP Range request starts at the current file length,
 * and on a 206 reply the body is written at that offset while progress is passed on, shifted by
 * the bytes already on disk. The enqueued Call is kept in a field so that pauseDownload can cancel
 * it.
 */
package com.fenlerix.bluetoothled.util.okdownload;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {
    private String downloadUrl;
    private String localPath;
    private OkHttpDownLoadFileUtil.ProgressListener progressListener;
    private OkHttpClient client;
    /**
     * Assigned only when a ranged request is sent, so calling pauseDownload before that does
     * nothing.
     */
    private Call call;
    private final DownloadChecker downloadChecker;
    /**
     * The listener must be non-null, because every path calls it without a check.
     */
    public DownloadManager(String downloadUrl, String localPath, OkHttpDownLoadFileUtil.ProgressListener progressListener) {
        this.client = new OkHttpClient();
        this.downloadUrl = downloadUrl;
        this.localPath = localPath;
        this.progressListener = progressListener;
        downloadChecker = new DownloadChecker();
    }

    public void startDownload() {
        File file = new File(localPath);
        // The existing length becomes the resume offset. A 4000-byte partial file gives Range
        // bytes=4000-, and a missing file gives 0, which asks for the whole body.
        long downloadedLength = file.exists() ? file.length() : 0L;

        downloadChecker.isDownloadComplete(
                downloadUrl,
                file.getAbsolutePath(),
                new DownloadChecker.OnDownloadComplete() {
                    @Override
                    public void onComplete(boolean isDownloadComplete) {
                        if (isDownloadComplete) {
                            // Completion is reported with zero counts rather than real sizes, and
                            // no request is sent.
                            progressListener.onProgress(0, 0, true);
                        } else {
                            // Resume from the bytes already on disk
                            Request request = new Request.Builder()
                                    .url(downloadUrl)
                                    .addHeader("Range", "bytes=" + downloadedLength + "-")
                                    .build();

                            call = client.newCall(request);
                            // Failures from the network call, the checker and the progress wrapper
                            // all go to the listener's onError.
                            call.enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    progressListener.onError(e);
                                    e.printStackTrace();
                                    // 处理下载失败的情况
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // 206 Partial Content means the server honoured the Range
                                    // header. Any other code, a plain 200 with the full body
                                    // included, is not written, because appending a full body at
                                    // the offset would duplicate the leading bytes.
                                    if (response.code() == 206) {
                                        ResponseBody responseBody = response.body();
                                        InputStream inputStream = new ProgressResponseBody(
                                                responseBody,
                                                new OkHttpDownLoadFileUtil.ProgressListener() {
                                                    @Override
                                                    public void onProgress(long currentBytes, long totalBytes, boolean isDone) {
                                                        // The wrapper counts only this response's bytes, so
                                                        // the on-disk length is added to both values. With
                                                        // 4000 bytes on disk and a 6000-byte body, 1500
                                                        // bytes read reports 5500 of 10000.
                                                        long totalCurrentBytes = downloadedLength + currentBytes;
                                                        long totalTotalBytes = downloadedLength + totalBytes;
                                                        progressListener.onProgress(totalCurrentBytes, totalTotalBytes, isDone);
                                                    }

                                                    @Override
                                                    public void onError(Exception e) {
                                                        progressListener.onError(e);
                                                    }
                                                }).byteStream();

                                        // Mode "rw" keeps the existing bytes, and writing starts
                                        // at the seek offset instead of truncating the file.
                                        RandomAccessFile randomAccessFile = new RandomAccessFile(localPath, "rw");
                                        try {
                                            randomAccessFile.seek(downloadedLength);
                                            byte[] buffer = new byte[8192];
                                            int bytesRead;
                                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                                randomAccessFile.write(buffer, 0, bytesRead);
                                            }
                                        } finally {
                                            // The nested finally still closes the stream if
                                            // closing the file throws.
                                            try {
                                                randomAccessFile.close();
                                            } finally {
                                                inputStream.close();
                                            }
                                        }
                                        // 处理下载完成的情况
                                        Log.d("Download", "下载完成");
                                    } else {
                                        // 处理服务器不支持断点续传的情况
                                        Log.e("Download", "服务器不支持断点续传");
                                        response.close();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Exception e){
                        progressListener.onError(e);
                    }
                }
        );
    }
    /**
     * The bytes written before cancelling stay in the file, so a later startDownload resumes from
     * that length.
     */
    public void pauseDownload() {
        if (call != null) {
            call.cancel();
        }
    }
}
