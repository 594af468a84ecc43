/*
 * Maintains a single WebSocket link for remote control and reports its state as RemoteControlEvent
 * posts on EventBus. connect opens the socket; after a failure it retries every 3 seconds until a
 * counter reaches 5. Once open, it routes each incoming text frame to WebsocketDataProcessor, and
 * a close triggers a fresh reconnect cycle. sendData is the single outbound path: both
 * sendCommand's resends and the heartbeat use it, and writing "close" schedules disconnect.
 * startNetStatusCheck starts a once-per-second heartbeat on its own thread, which times out a
 * silent link and posts delay and speed figures. The socket callbacks, the executor thread and the
 * main looper share the byte counters, so those counters are guarded by the instance lock.
 */
package com.fenlerix.bluetoothled.common.remoteControl;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.async.http.WebSocket;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.common.bean.NetStatusBean;
import com.fenlerix.bluetoothled.common.bean.RemoteControlCommandBean;
import com.fenlerix.bluetoothled.common.bean.SceneShareInfoBean;
import com.fenlerix.bluetoothled.common.event.RemoteControlEvent;
import com.fenlerix.bluetoothled.util.LogUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class RemoteControlManager {
    private static final String TAG = "RemoteControlManager";
    private WebSocket mWebSocket;
    private final Gson mGson = new Gson();
    private ReconnectTask mReconnectTask;
    private TimerTask mHeatBeatTask;
    private ScheduledExecutorService mExecutorService;
    private boolean mConnecting;
    /**
     * Set to the close time when the socket closes, and reset to zero on a successful connect or
     * on the final failed retry.
     */
    private long mDisconnectTime = 0;
    /**
     * Counts failed attempts since the last reset; the socket's closed callback resets it, and
     * setConnectCount lets callers reset it too.
     */
    private int connectCount = 0;
    /**
     * Zero means speed measurement is paused: bytes are not counted and the next heartbeat tick
     * only primes this timestamp.
     */
    private long mLastSpeedTime;
    /**
     * Bytes sent plus bytes received since the last heartbeat tick, guarded by the instance lock.
     */
    private long mSpeedDataSize;
    private long mLastSendTime;
    /**
     * Refreshed by each non-empty incoming frame and compared against 15 seconds by the heartbeat.
     */
    private long mLastReceiveTime;

    public void setConnectCount(int connectCount) {
        this.connectCount = connectCount;
    }

    /**
     * Delivers delayed command resends. The message obj holds the full command string, and the
     * message what holds the target id so that removeMessages can cancel resends per target.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                // Goes through sendData, so a resend that comes due after the socket has closed is
                // silently dropped.
                sendData(msg.obj.toString());
            }
        }
    };
    /**
     * Runs reconnect and delayed disconnect tasks on the main looper, apart from the resend messages.
     */
    private final Handler mTaskHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs once per second on the executor thread and does three jobs: it checks for a receive
     * timeout, it sends a keep-alive, and it reports network delay and speed.
     */
    private final Runnable mHeartBeatTask = () -> {
        long disconnectTime = System.currentTimeMillis() - mLastReceiveTime;
        LogUtils.log(LogUtils.Type.D, "Test->", "远程控制-mHeartBeatTask-检查超时时间：" + disconnectTime);
        // After 15 s without data, sendData("close") ends the session if the socket is still open,
        // and process("close") posts the same code-4 event locally even if the socket cannot send.
        if (disconnectTime >= 15 * 1000) {
            LogUtils.log(LogUtils.Type.D, "Test->", "7发送了COMMAND_CLOSE");
            sendData("close");
            WebsocketDataProcessor.process("close");
        }
        // A keep-alive is only sent when nothing else has gone out for 5 s, so busy links send no
        // extra heartbeats.
        if (System.currentTimeMillis() - mLastSendTime >= 5 * 1000) {
            sendData("heartBeat:" + 0);
        }
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.example")).build();
        client.newCall(request).enqueue(new Callback() {
            // Captured when the callback is built, just before enqueue, so delayTime spans the
            // whole request. A failed request posts nothing.
            private final long requestTime = System.currentTimeMillis();

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                NetStatusBean netStatusBean = new NetStatusBean();
                netStatusBean.delayTime = System.currentTimeMillis() - requestTime;
                EventBus.getDefault().post(new RemoteControlEvent(2, netStatusBean));
            }
        });
        synchronized (RemoteControlManager.this) {
            // The first tick after a (re)connect only records the time. The HTTP delay probe above
            // still runs on that tick.
            if (mLastSpeedTime == 0) {
                mLastSpeedTime = System.currentTimeMillis();
                return;
            }
            mLastSpeedTime = System.currentTimeMillis();
            NetStatusBean netStatusBean = new NetStatusBean();
            // Integer kilobytes over roughly one second, with zero raised to 1. For example, 3000
            // bytes gives 2 and 500 bytes gives 0, which is reported as 1.
            netStatusBean.netSpeed = mSpeedDataSize / 1024;
            if (netStatusBean.netSpeed == 0) {
                netStatusBean.netSpeed = 1;
            }
            mSpeedDataSize = 0;
            EventBus.getDefault().post(new RemoteControlEvent(2, netStatusBean));
        }
    };
    private SceneShareInfoBean currentSceneData;

    /**
     * Every call marks the manager as connecting, so a later failure or close keeps retrying until
     * disconnect clears the flag.
     */
    public void connect(Uri uri, String send) {
        mConnecting = true;
        if (mWebSocket != null) {
            try {
                // The old socket's closed callback is removed before closing it; otherwise that
                // close would post an event and schedule a second, competing reconnect.
                mWebSocket.setClosedCallback(null);
                mWebSocket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtils.log(LogUtils.Type.D, "Test->", "Socket-connect：");
        AsyncHttpRequest request = new AsyncHttpRequest(uri, send);
        request.setTimeout(10000);
        AsyncHttpClient.getDefaultInstance().websocket(request, "my-protocol", new AsyncHttpClient.WebSocketConnectCallback() {

            @Override
            public void onCompleted(Exception ex, WebSocket webSocket) {
                try {
                    LogUtils.log(LogUtils.Type.D, "Test->", "RemoteControlManager-websocket-onCompleted->Exception：" + ex);
                    // Pauses speed counting until the heartbeat primes it again, so bytes from the
                    // previous session are not carried over.
                    mLastSpeedTime = 0;
                    if (ex != null) {
                        ex.printStackTrace();
                        LogUtils.log(LogUtils.Type.D, "Test->", "RemoteControlManager-websocket-onCompleted->connectCount：" + connectCount);
                        // Starting from 0, attempts 1 to 5 fail, increment the counter and retry.
                        // The sixth failure finds 5, posts code 4 and stops retrying.
                        if (connectCount == 5) {
                            LogUtils.log(LogUtils.Type.D, "Test->", "RemoteControlManager-websocket-onCompleted->CODE_REMOTE_CONTROL_CLOSE：");
                            mDisconnectTime = 0;
                            EventBus.getDefault().post(new RemoteControlEvent(4, null));
                        } else {
                            connectCount++;
                            reconnect(uri, send);
                            return;
                        }
                    } else {
                        mDisconnectTime = 0;
                        mWebSocket = webSocket;
                        // Starts the 15 s receive window at connect time, so the heartbeat does
                        // not immediately see the old timestamp as a timeout.
                        mLastReceiveTime = System.currentTimeMillis();
                        EventBus.getDefault().post(new RemoteControlEvent(1, null));

                        mWebSocket.setStringCallback(s -> {
                            LogUtils.log(LogUtils.Type.D, "Test->", "远程控制：mWebSocket-收到数据: " + s);
                            synchronized (RemoteControlManager.this) {
                                if (mLastSpeedTime > 0) {
                                    mSpeedDataSize += s.getBytes(StandardCharsets.UTF_8).length;
                                }
                            }
                            // Empty frames are still passed on, but they do not refresh the
                            // receive time and so do not keep the link alive against the timeout.
                            if (!TextUtils.isEmpty(s)) {
                                mLastReceiveTime = System.currentTimeMillis();
                            }
                            WebsocketDataProcessor.process(s);
                        });
                        // Binary frames are only logged; the buffer is recycled and nothing
                        // reaches the processor.
                        mWebSocket.setDataCallback((emitter, bb) -> {
                            LogUtils.log(LogUtils.Type.D, "Test->", "远程控制：receive some bytes!");
                            bb.recycle();
                        });
                        mWebSocket.setPongCallback(s -> {
                            LogUtils.log(LogUtils.Type.D, "Test->", "远程控制：receive a pong string : " + s);
                        });
                        mWebSocket.setPingCallback(s -> {
                            LogUtils.log(LogUtils.Type.D, "Test->", "远程控制：receive a ping string : " + s);
                        });
                        // An unexpected close resets the retry counter, giving a new cycle of five
                        // retries. After disconnect, reconnect returns early because mConnecting
                        // is false.
                        mWebSocket.setClosedCallback(ex1 -> {
                            LogUtils.log(LogUtils.Type.D, "Test->", "远程控制：websocket connect closed");
                            EventBus.getDefault().post(new RemoteControlEvent(0, null));
                            mDisconnectTime = System.currentTimeMillis();
                            mLastSpeedTime = 0;
                            connectCount = 0;
                            reconnect(uri, send);
                        });
                        mWebSocket.setEndCallback(s -> {
                            LogUtils.log(LogUtils.Type.D, "Test->", "远程控制：websocket connect end");
                        });
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Only the most recent task is kept in mReconnectTask, which is what disconnect cancels.
     */
    private void reconnect(Uri uri, String send) {
        if (!mConnecting) {
            return;
        }
        mTaskHandler.postDelayed(mReconnectTask = new ReconnectTask(uri, send), 3000);
    }

    private class ReconnectTask implements Runnable {
        private final Uri uri;
        private final String send;

        ReconnectTask(Uri uri, String send) {
            this.uri = uri;
            this.send = send;
        }

        @Override
        public void run() {
            connect(uri, send);
        }
    }

    /**
     * Does nothing unless the socket is open. Outgoing bytes count toward the speed figure only
     * while measurement is active.
     */
    public void sendData(String data) {
        if (mWebSocket != null && mWebSocket.isOpen()) {
            synchronized (this) {
                if (mLastSpeedTime > 0) {
                    mSpeedDataSize += data.getBytes(StandardCharsets.UTF_8).length;
                }
            }
            mWebSocket.send(data);
            mLastSendTime = System.currentTimeMillis();
            LogUtils.log(LogUtils.Type.D, "Test->", "远程控制-发送命令：" + data);
            // Sending "close" tears the session down locally too; the 500 ms delay gives the frame
            // time to go out before disconnect closes the socket.
            if (!TextUtils.isEmpty(data) && data.equals("close")) {
                MeshApp.getInstance().getBeControlledSceneManager().destroy();
                LogUtils.log(LogUtils.Type.D, "Test->", "1关闭Socket");
                mTaskHandler.postDelayed(this::disconnect, 500);
            }
        }
    }

    /**
     * Each command is sent once now and twice more, at 300 ms and 600 ms.
     */
    public void sendCommand(String log, RemoteControlCommandBean bean) {
        int deviceId = bean.groupOrDeviceId;
        String command = "command:" + mGson.toJson(bean);
        sendData(command);
        // resend the command twice, replacing any pending resends for the same target
        handler.removeMessages(deviceId);
        handler.sendMessageDelayed(Message.obtain(handler, deviceId, command), 300);
        handler.sendMessageDelayed(Message.obtain(handler, deviceId, command), 600);
    }

    /**
     * Clearing mConnecting first matters: closing the socket still fires its closed callback,
     * which posts code 0 but then finds reconnect disabled.
     */
    public void disconnect() {
        LogUtils.log(LogUtils.Type.D, "Test->", "Socket-disconnect：");
        mConnecting = false;
        currentSceneData = null;

        if (mReconnectTask != null) {
            mTaskHandler.removeCallbacks(mReconnectTask);
            mReconnectTask = null;
        }
        MeshApp.getInstance().getBeControlledSceneManager().destroy();

        if (mWebSocket != null) {
            try {
                mWebSocket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mWebSocket = null;
        }
        if (mHeatBeatTask != null) {
            mHeatBeatTask.cancel();
            mHeatBeatTask = null;
        }
        // Setting this to null lets a later startNetStatusCheck create a new heartbeat executor.
        if (mExecutorService != null) {
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
    }

    public void startNetStatusCheck() {
        // The null check allows only one executor, and the open check means the heartbeat never
        // starts before a connection exists. The first run comes after 1 s.
        if (mWebSocket != null && mWebSocket.isOpen() && mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadScheduledExecutor();
            mExecutorService.scheduleAtFixedRate(mHeartBeatTask, 1, 1, TimeUnit.SECONDS);
        }
    }

    /**
     * Returns null when no scene data is set or no id matches. Plain devices and members of groups
     * are both searched.
     */
    public String getDeviceNameByDeviceId(int deviceId) {
        String deviceName = null;
        if (currentSceneData != null && currentSceneData.groupOrDevice != null) {
            for (SceneShareInfoBean.GroupOrDeviceBean bean : currentSceneData.groupOrDevice) {
                if (bean.type.equals("group")) {
                    if (bean.group.allDevice != null) {
                        for (SceneShareInfoBean.DeviceBean device : bean.group.allDevice) {
                            if (device.id == deviceId) {
                                deviceName = device.name;
                                // This break only leaves the member loop; the outer scan
                                // continues, so a later match overwrites the name and the last
                                // match wins.
                                break;
                            }
                        }
                    }
                } else if (bean.type.equals("device")) {
                    if (bean.device.id == deviceId) {
                        deviceName = bean.device.name;
                    }
                }
            }
        }
        return deviceName;
    }

    public void setCurrentSceneData(SceneShareInfoBean data) {
        currentSceneData = data;
    }

    public SceneShareInfoBean getCurrentSceneData() {
        return currentSceneData;
    }

    public boolean isSceneInRemoteControl(String sceneId) {
        return false;
    }

}
