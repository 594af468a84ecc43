/*
 * Treats a local file as fully downloaded when its byte length equals the Content-Length from a
 * HEAD request to the url. The answer comes through OnDownloadComplete. A missing file is reported
 * at once on the calling thread, and other results come later on an OkHttp callback thread. A
 * network failure goes to onError, and an absent or non-numeric header counts as not complete.
 */
package com.fenlerix.bluetoothled.util.okdownload;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 判断本地文件是否已完整下载：与服务端的 Content-Length 比较
 */
public class DownloadChecker {

    public interface OnDownloadComplete {
        void onComplete(boolean isDownloadComplete);

        void onError(Exception e);
    }

    /**
     * Each checker owns its client, and every check it makes goes through that client.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Asks the server for the size of the url (HEAD) and reports whether the local file has
     * exactly that many bytes. A missing file is never complete.
     */
    public void isDownloadComplete(String url, String localPath, OnDownloadComplete listener) {
        File file = new File(localPath);
        if (!file.exists()) {
            listener.onComplete(false);
            return;
        }
        client.newCall(new Request.Builder().url(url).head().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String length = response.header("Content-Length");
                // Only the header is needed, so the response is closed right after reading it.
                response.close();
                long remote;
                try {
                    remote = length == null ? -1 : Long.parseLong(length);
                } catch (NumberFormatException e) {
                    remote = -1;
                }
                // -1 marks an unknown size and never matches. A header of "2048" and a 2048-byte
                // file give true. Equal length is all that is compared, not content.
                listener.onComplete(remote >= 0 && remote == file.length());
            }
        });
    }
}
