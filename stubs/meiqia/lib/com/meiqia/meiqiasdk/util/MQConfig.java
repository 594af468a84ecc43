// Stand-in for the chat SDK's (com.meiqia) switches and its controller.
package com.meiqia.meiqiasdk.util;

import android.content.Context;

import com.meiqia.meiqiasdk.controller.ControllerImpl;
import com.meiqia.meiqiasdk.controller.MQController;

public class MQConfig {
    public static boolean isVoiceSwitchOpen = true;
    public static boolean isSoundSwitchOpen = true;
    public static boolean isShowClientAvatar = true;
    public static boolean isLoadMessagesFromNativeOpen = true;

    private static MQController controller;

    public static synchronized MQController getController(Context context) {
        if (controller == null) {
            controller = new ControllerImpl(context);
        }
        return controller;
    }
}
