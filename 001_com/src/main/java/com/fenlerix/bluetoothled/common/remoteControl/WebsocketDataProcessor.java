/*
 * Interprets each text frame as a message of the form prefix:payload, or as a bare keyword. It
 * turns the frame into a RemoteControlEvent whose code depends on the prefix, with the payload
 * parsed from JSON by Gson where the message carries one. The socket's string callback feeds it,
 * and so does the heartbeat's local "close". It calls back into the manager only for getSceneInfo.
 * Frames that match no branch are ignored, and any parse exception is caught and logged so it does
 * not escape into the socket or heartbeat thread.
 */
package com.fenlerix.bluetoothled.common.remoteControl;

import android.util.Log;

import com.google.gson.Gson;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.common.bean.RemoteControlCommandBean;
import com.fenlerix.bluetoothled.common.bean.RemoteControlledDeviceInfoResponseBean;
import com.fenlerix.bluetoothled.common.bean.SceneShareInfoBean;
import com.fenlerix.bluetoothled.common.event.RemoteControlEvent;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class WebsocketDataProcessor {
    public static final String TAG = "WebsocketDataProcessor";

    public static void process(String data) {
        if (data == null || data.length() == 0) {
            return;
        }
        Log.e(TAG, "process data: " + data);
        Log.d(TAG, "mWebSocket-解析数据: " + data);
        LogUtils.log(LogUtils.Type.D, "Test->", "mWebSocket-解析数据: +" + data);
        try {
            if (!StringUtil.isBlank(data)) {
                // Every "(null)" is removed before matching. For example, "onLine:(null)" becomes
                // "onLine:" and posts an empty operator type.
                data = data.replace("(null)", "");
            }
            if (data.startsWith("onLine:")) {
                // replace removes every occurrence of the prefix, not just the leading one, so a
                // payload that repeats the prefix text loses it too.
                String operatorType = data.replace("onLine:", "");
                EventBus.getDefault().post(new RemoteControlEvent(5, operatorType));
            } else if (data.equals("close")) {
                EventBus.getDefault().post(new RemoteControlEvent(4, null));
            } else if (data.equals("getSceneInfo")) {
                //获取当前场景信息
                MeshApp.getInstance().getRemoteControlManager().startNetStatusCheck();
                EventBus.getDefault().post(new RemoteControlEvent(6, null));
            } else if (data.startsWith("sceneInfo:")) {
                //服务器发来的场景信息
                String dataJson = data.replace("sceneInfo:", "");
                SceneShareInfoBean shareInfoBean = new Gson().fromJson(dataJson, SceneShareInfoBean.class);
                EventBus.getDefault().post(new RemoteControlEvent(7, shareInfoBean));
            } else if (data.startsWith("deviceBattery:")) {
                // The six status prefixes from here through deviceOffLine all parse into the same
                // response bean and post code 8, so subscribers cannot tell them apart by event
                // code.
                String dataJson = data.replace("deviceBattery:", "");
                RemoteControlledDeviceInfoResponseBean shareInfoBean = new Gson().fromJson(dataJson, RemoteControlledDeviceInfoResponseBean.class);
                EventBus.getDefault().post(new RemoteControlEvent(8, shareInfoBean));
            } else if (data.startsWith("cctInfo:")) {
                String dataJson = data.replace("cctInfo:", "");
                RemoteControlledDeviceInfoResponseBean shareInfoBean = new Gson().fromJson(dataJson, RemoteControlledDeviceInfoResponseBean.class);
                EventBus.getDefault().post(new RemoteControlEvent(8, shareInfoBean));
            } else if (data.startsWith("hsiInfo:")) {
                String dataJson = data.replace("hsiInfo:", "");
                RemoteControlledDeviceInfoResponseBean shareInfoBean = new Gson().fromJson(dataJson, RemoteControlledDeviceInfoResponseBean.class);
                EventBus.getDefault().post(new RemoteControlEvent(8, shareInfoBean));
            } else if (data.startsWith("rgbwInfo:")) {
                String dataJson = data.replace("rgbwInfo:", "");
                RemoteControlledDeviceInfoResponseBean shareInfoBean = new Gson().fromJson(dataJson, RemoteControlledDeviceInfoResponseBean.class);
                EventBus.getDefault().post(new RemoteControlEvent(8, shareInfoBean));
            } else if (data.startsWith("fxInfo:")) {
                String dataJson = data.replace("fxInfo:", "");
                RemoteControlledDeviceInfoResponseBean shareInfoBean = new Gson().fromJson(dataJson, RemoteControlledDeviceInfoResponseBean.class);
                EventBus.getDefault().post(new RemoteControlEvent(8, shareInfoBean));
            } else if (data.startsWith("intInfo:")) {
                String dataJson = data.replace("intInfo:", "");
                RemoteControlledDeviceInfoResponseBean shareInfoBean = new Gson().fromJson(dataJson, RemoteControlledDeviceInfoResponseBean.class);
                EventBus.getDefault().post(new RemoteControlEvent(8, shareInfoBean));
            } else if (data.startsWith("deviceOffLine:")) {
                String dataJson = data.replace("deviceOffLine:", "");
                RemoteControlledDeviceInfoResponseBean shareInfoBean = new Gson().fromJson(dataJson, RemoteControlledDeviceInfoResponseBean.class);
                EventBus.getDefault().post(new RemoteControlEvent(8, shareInfoBean));
            } else if (data.startsWith("command:")) {
                String dataJson = data.replace("command:", "");
                // Incoming commands use the same "command:" plus JSON form that sendCommand
                // writes, and they are posted with code 3.
                RemoteControlCommandBean bean = new Gson().fromJson(dataJson, RemoteControlCommandBean.class);
                EventBus.getDefault().post(new RemoteControlEvent(3, bean));
            } else if (data.startsWith("heartBeat:")) {
                // heartbeat replies need no handling
            } else if (data.equals("remoteControlTimeOut")) {
                // Matched only as an exact string; any trailing text makes the frame fall through
                // and be ignored.
                EventBus.getDefault().post(new RemoteControlEvent(9, null));
            }

        } catch (Exception e) {
            Log.e(TAG, "process data failed: " + data, e);
        }
    }

}
