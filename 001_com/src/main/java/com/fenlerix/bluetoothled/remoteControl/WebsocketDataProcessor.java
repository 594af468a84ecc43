/*
 * Turns each text message received over the remote-control WebSocket into a RemoteControlEvent
 * posted on EventBus. Messages are either bare keywords ("close", "getSceneInfo",
 * "remoteControlTimeOut") or a prefix followed by a payload, where most payloads are JSON parsed
 * with Gson into a bean that travels with the event. It is called for every incoming string and
 * also by RemoteControlManager's heartbeat, which feeds it "close" to end a silent session.
 */
package com.fenlerix.bluetoothled.remoteControl;

import android.util.Log;

import com.google.gson.Gson;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.bean.RemoteControlCommandBean;
import com.fenlerix.bluetoothled.bean.RemoteControlledDeviceInfoResponseBean;
import com.fenlerix.bluetoothled.bean.SceneShareInfoBean;
import com.fenlerix.bluetoothled.common.event.RemoteControlEvent;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 远程控制
 * 解析WebSocket收到的数据
 */
public class WebsocketDataProcessor {

    public static final String TAG = "WebsocketDataProcessor";

    /**
     * Null or empty input returns at once. Text matching no keyword or prefix is ignored without
     * an event.
     */
    public static void process(String socketData) {
        if (socketData == null || socketData.length() == 0) {
            return;
        }
        Log.e(TAG, "process data: " + socketData);
        Log.d(TAG, "mWebSocket-解析数据: +" + socketData);
        LogUtils.log(LogUtils.Type.D, "Test->", "mWebSocket-解析数据: +" + socketData);
        try {
            if (!StringUtil.isBlank(socketData)) {
                // Every "(null)" in the text is removed before matching, so it can neither break a
                // prefix match nor reach the JSON parser.
                socketData = socketData.replace("(null)", "");
            }

            if (socketData.startsWith("onLine:")) {
                // 检查设备是否在线
                EventBus.getDefault().post(new RemoteControlEvent(5, socketData.replace("onLine:", "")));
            } else if (socketData.equals("close")) {
                // 远程控制关闭
                EventBus.getDefault().post(new RemoteControlEvent(4, null));
            } else if (socketData.equals("getSceneInfo")) {
                // The heartbeat starts here, before event 6 is posted, and only if the socket is
                // open; a repeated request does not start a second one.
                MeshApp.getInstance().getRemoteControlManager().startNetStatusCheck();
                // 手机请求场景的基本信息
                EventBus.getDefault().post(new RemoteControlEvent(6, null));
            } else if (socketData.startsWith("sceneInfo:")) {
                // 获取场景基本信息
                SceneShareInfoBean data = new Gson().fromJson(socketData.replace("sceneInfo:", ""), SceneShareInfoBean.class);
                EventBus.getDefault().post(new RemoteControlEvent(7, data));
            } else if (socketData.startsWith("deviceBattery:")) {
                // 获取设备信息
                RemoteControlledDeviceInfoResponseBean data = new Gson().fromJson(socketData.replace("deviceBattery:", ""), RemoteControlledDeviceInfoResponseBean.class);
                EventBus.getDefault().post(new RemoteControlEvent(8, data));
            } else if (socketData.startsWith("cctInfo:")) {
                // 获取色温状态
                RemoteControlledDeviceInfoResponseBean data = new Gson().fromJson(socketData.replace("cctInfo:", ""), RemoteControlledDeviceInfoResponseBean.class);
                EventBus.getDefault().post(new RemoteControlEvent(8, data));
            } else if (socketData.startsWith("hsiInfo:")) {
                // 获取灯光 HSI 状态
                RemoteControlledDeviceInfoResponseBean data = new Gson().fromJson(socketData.replace("hsiInfo:", ""), RemoteControlledDeviceInfoResponseBean.class);
                EventBus.getDefault().post(new RemoteControlEvent(8, data));
            } else if (socketData.startsWith("rgbwInfo:")) {
                // 获取灯光 RGBW 状态
                RemoteControlledDeviceInfoResponseBean data = new Gson().fromJson(socketData.replace("rgbwInfo:", ""), RemoteControlledDeviceInfoResponseBean.class);
                EventBus.getDefault().post(new RemoteControlEvent(8, data));
            } else if (socketData.startsWith("fxInfo:")) {
                // 获取灯光 FX 状态
                RemoteControlledDeviceInfoResponseBean data = new Gson().fromJson(socketData.replace("fxInfo:", ""), RemoteControlledDeviceInfoResponseBean.class);
                EventBus.getDefault().post(new RemoteControlEvent(8, data));
            } else if (socketData.startsWith("intInfo:")) {
                // 获取灯光 INT 状态
                RemoteControlledDeviceInfoResponseBean data = new Gson().fromJson(socketData.replace("intInfo:", ""), RemoteControlledDeviceInfoResponseBean.class);
                EventBus.getDefault().post(new RemoteControlEvent(8, data));
            } else if (socketData.startsWith("deviceOffLine:")) {
                // 设备不在线
                RemoteControlledDeviceInfoResponseBean data = new Gson().fromJson(socketData.replace("deviceOffLine:", ""), RemoteControlledDeviceInfoResponseBean.class);
                // Every device-state prefix above and the offline notice are parsed into the same
                // bean and posted as event 8, so listeners cannot tell from the event code which
                // prefix arrived.
                EventBus.getDefault().post(new RemoteControlEvent(8, data));
            } else if (socketData.startsWith("command:")) {
                RemoteControlCommandBean commandBean = new Gson().fromJson(socketData.replace("command:", ""), RemoteControlCommandBean.class);
                // Event 3 carries a command sent by the peer, in the same "command:" JSON form
                // that RemoteControlManager.sendCommand produces.
                EventBus.getDefault().post(new RemoteControlEvent(3, commandBean));
            } else if (socketData.startsWith("heartBeat:")) {
                // 心跳，无需处理
            } else if (socketData.equals("remoteControlTimeOut")) {
                // 远程控制超时
                EventBus.getDefault().post(new RemoteControlEvent(9, null));
            }
        } catch (Exception e) {
            // A JSON syntax error or any other exception drops only this message; processing of
            // later messages continues normally.
            Log.e(TAG, "process data failed: " + socketData, e);
        }
    }


}
