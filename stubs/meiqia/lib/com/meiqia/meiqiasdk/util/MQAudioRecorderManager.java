// Stand-in for the chat SDK's (com.meiqia) voice file cache.
package com.meiqia.meiqiasdk.util;

import android.content.Context;

import java.io.File;

public class MQAudioRecorderManager {
    /** The cache file of a voice URL, whether or not it was downloaded yet. */
    static File cacheFile(Context context, String url) {
        File dir = new File(context.getCacheDir(), "voice");
        dir.mkdirs();
        return new File(dir, Integer.toHexString(String.valueOf(url).hashCode()) + ".amr");
    }

    /** The downloaded file of a voice URL, or null. */
    public static File getCachedVoiceFileByUrl(Context context, String url) {
        File file = cacheFile(context, url);
        return file.exists() ? file : null;
    }
}
