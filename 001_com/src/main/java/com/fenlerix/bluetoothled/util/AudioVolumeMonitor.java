/*
 * Samples the microphone as 16-bit stereo at 44.1 kHz on a background thread and splits each read
 * into left and right channels. It converts each channel's RMS to dBFS and posts the pair to the
 * listener on the main thread. The volatile isRecording flag, set by startRecording and cleared by
 * stopRecording, is what ends the worker loop. The worker also keeps running per-channel peak
 * levels in fields.
 */
package com.fenlerix.bluetoothled.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

public class AudioVolumeMonitor {

    private static final String TAG = "AudioVolumeMonitor-";
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    private AudioRecord audioRecord;
    /**
     * Volatile so the worker thread sees the false written by stopRecording and leaves its loop.
     */
    private volatile boolean isRecording = false;
    private Thread recordingThread;
    private int bufferSize;
    /**
     * Starts at negative infinity so the first finite reading replaces it; stopRecording does not
     * reset it.
     */
    private double leftPeakDBFS = Double.NEGATIVE_INFINITY;
    private double rightPeakDBFS = Double.NEGATIVE_INFINITY;

    public interface VolumeListener {
        void onVolumeChanged(double leftDBFS, double rightDBFS);
    }

    // 开始录制
    public void startRecording(VolumeListener volumeListener) {
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, bufferSize);

        // 确保 AudioRecord 初始化成功
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            // On failure the record is released and the method returns before any thread starts,
            // so the listener is never called.
            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "AudioRecord initialization failed");
            audioRecord.release();
            audioRecord = null;
            return;
        }
        audioRecord.startRecording();
        isRecording = true;

        // 在新线程中处理音频数据
        final AudioRecord record = audioRecord;
        // The worker reads through the captured local, so stopRecording setting the field to null
        // does not change the instance the loop uses.
        recordingThread = new Thread(() -> {
            // getMinBufferSize returns bytes; halving it gives the number of 16-bit samples that
            // fit.
            short[] buffer = new short[bufferSize / 2];  // 16位样本缓冲区
            while (isRecording) {
                int bytesRead = record.read(buffer, 0, buffer.length);
                if (bytesRead > 0) {
                    // Samples arrive interleaved as left, right, left, right; with a count of 4,
                    // buffer [L0,R0,L1,R1] becomes left [L0,L1] and right [R0,R1], and the index
                    // guard keeps i/2 inside the half-length arrays.
                    short[] leftBuffer = new short[bytesRead / 2];
                    short[] rightBuffer = new short[bytesRead / 2];

                    // 从立体声数据中提取左右声道
                    for (int i = 0; i < bytesRead; i += 2) {
                        if (i / 2 < leftBuffer.length) {
                            leftBuffer[i / 2] = buffer[i];        // 左声道
                            rightBuffer[i / 2] = buffer[i + 1];   // 右声道
                        }
                    }
                    // 计算左右声道的音量（dB）
                    double leftDBFS = 20 * Math.log10(calculateRMS(leftBuffer) / 32767.0);
                    // Full scale is 32767, so an RMS of 32767 gives 0 dB and 3277 gives about -20
                    // dB; silence gives RMS 0 and log10(0), which is negative infinity.
                    double rightDBFS = 20 * Math.log10(calculateRMS(rightBuffer) / 32767.0);
                    if (leftDBFS > leftPeakDBFS)
                        leftPeakDBFS = leftDBFS;  // 更新左声道峰値
                    if (rightDBFS > rightPeakDBFS)
                        rightPeakDBFS = rightDBFS; // 更新右声道峰値
                    // 在主线程更新 UI
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // A fresh main-looper Handler runs each callback on the UI thread, and
                        // each post carries the values from its own read.
                        if (volumeListener != null) {
                            volumeListener.onVolumeChanged(leftDBFS, rightDBFS);
                        }
                    });
                }
            }
        });

        recordingThread.start();
    }

    // 计算均方根（RMS）
    private double calculateRMS(short[] buffer) {
        if (buffer == null || buffer.length == 0) return 0.0;
        double sum = 0;
        for (short value : buffer) {
            // The product is computed as an int; the largest square, (-32768)² = 1,073,741,824,
            // fits before it is added to the double sum.
            sum += value * value;
        }
        return Math.sqrt(sum / buffer.length);
    }

    // 停止录制并释放资源
    public void stopRecording() {
        // Clearing the flag lets the worker exit at its next loop check; stop and release then run
        // on the calling thread, and the worker thread is not joined.
        isRecording = false;
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }

}
