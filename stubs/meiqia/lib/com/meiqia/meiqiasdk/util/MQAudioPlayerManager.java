// Stand-in for the chat SDK's (com.meiqia) player of voice messages.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

public class MQAudioPlayerManager {
    private static MediaPlayer player;

    public interface Callback {
        void onError();

        void onCompletion();
    }

    public static void playSound(String path, final Callback callback) {
        stop();
        player = new MediaPlayer();
        player.setOnCompletionListener(mp -> {
            stop();
            callback.onCompletion();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            stop();
            callback.onError();
            return true;
        });
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            stop();
            callback.onError();
        }
    }

    public static void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Length in seconds, 0 when the file can't be read. */
    public static int getDurationByFilePath(Context context, String filePath) {
        MediaPlayer mp = MediaPlayer.create(context, Uri.fromFile(new File(filePath)));
        if (mp == null) {
            return 0;
        }
        int seconds = mp.getDuration() / 1000;
        mp.release();
        return seconds;
    }
}
