// Stand-in for the chat SDK's (com.meiqia) downloader of voice files into the cache.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class MQDownloadManager {
    private static MQDownloadManager instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onSuccess(File file);

        void onFailure();
    }

    private MQDownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MQDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new MQDownloadManager(context);
        }
        return instance;
    }

    public void downloadVoice(final String url, final Callback callback) {
        new Thread(() -> {
            File file = MQAudioRecorderManager.cacheFile(context, url);
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                main.post(() -> callback.onSuccess(file));
            } catch (Exception e) {
                file.delete();
                main.post(callback::onFailure);
            }
        }).start();
    }
}
