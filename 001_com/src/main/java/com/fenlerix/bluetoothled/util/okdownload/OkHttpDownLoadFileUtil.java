package com.fenlerix.bluetoothled.util.okdownload;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 带进度的文件下载
 */
public class OkHttpDownLoadFileUtil {

    public interface ProgressListener {
        /** currentBytes read of totalBytes (-1 when unknown); isDone once the body has ended. */
        void onProgress(long currentBytes, long totalBytes, boolean isDone);

        void onError(Exception e);
    }

    /**
     * Downloads the url; the body given to the callback reports its reading to the listener.
     * Returns the call, so that it can be cancelled.
     */
    public static Call downloadFile(String url, ProgressListener listener, Callback callback) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    Response original = chain.proceed(chain.request());
                    return original.newBuilder()
                            .body(new ProgressResponseBody(original.body(), listener))
                            .build();
                })
                .build();
        Call call = client.newCall(new Request.Builder().url(url).build());
        call.enqueue(callback);
        return call;
    }
}
