// Stand-in for the chat SDK's (com.meiqia) input bar; the app uses only its callback.
package com.meiqia.meiqiasdk.widget;

public class MQCustomKeyboardLayout {
    public interface Callback {
        void scrollContentToBottom();

        void onAudioRecorderTooShort();

        void onAudioRecorderFinish(int time, String filePath);

        void onAudioRecorderNoPermission();
    }
}
