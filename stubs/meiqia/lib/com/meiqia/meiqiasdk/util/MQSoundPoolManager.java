// Stand-in for the chat SDK's (com.meiqia) player of the short send / receive sounds.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

public class MQSoundPoolManager {
    private static MQSoundPoolManager instance;
    private final Context context;
    private SoundPool soundPool;
    private final SparseIntArray loaded = new SparseIntArray();

    private MQSoundPoolManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MQSoundPoolManager getInstance(Context context) {
        if (instance == null) {
            instance = new MQSoundPoolManager(context);
        }
        return instance;
    }

    /** Plays a raw sound resource, loading it first when needed. */
    public void playSound(int rawResId) {
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().setMaxStreams(2)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT).build())
                    .build();
            soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
                if (status == 0) {
                    pool.play(sampleId, 1f, 1f, 0, 0, 1f);
                }
            });
        }
        int soundId = loaded.get(rawResId);
        if (soundId == 0) {
            loaded.put(rawResId, soundPool.load(context, rawResId, 1));
        } else {
            soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
        }
    }

    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
            loaded.clear();
        }
    }
}
