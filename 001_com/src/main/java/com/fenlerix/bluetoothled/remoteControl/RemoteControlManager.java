/*
 * Keeps one remote-control WebSocket open, retries it on failure and reports its state to the rest
 * of the app as RemoteControlEvent posts on EventBus. connect opens the socket and installs
 * callbacks that hand each incoming text to WebsocketDataProcessor.process. A 3 s ReconnectTask on
 * the main looper retries until disconnect clears mConnecting. sendData and sendCommand write to
 * the socket, and sendCommand resends each command twice through the main-looper handler.
 * startNetStatusCheck starts a one-second heartbeat on a single background thread that detects
 * silence, sends keep-alives and reports latency and throughput; disconnect stops all of this.
 */
package com.fenlerix.bluetoothled.remoteControl;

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
import com.fenlerix.bluetoothled.bean.NetStatusBean;
import com.fenlerix.bluetoothled.bean.RemoteControlCommandBean;
import com.fenlerix.bluetoothled.bean.SceneShareInfoBean;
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
    /**
     * Resend queue for sendCommand: each message's what is a device index and its obj is the text
     * to send again.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                sendData(msg.obj.toString());
            }
        }
    };
    /**
     * Runs reconnect and delayed disconnect tasks on the main looper, apart from the resend messages.
     */
    private final Handler mTaskHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();
    /**
     * Replaced on every successful connect and set to null by disconnect; every send checks it is
     * non-null and open first.
     */
    private WebSocket mWebSocket;
    private long mLastSendTime;
    /**
     * Updated only for non-empty incoming text; the heartbeat treats 15 s without an update as a
     * lost connection.
     */
    private long mLastReceiveTime;
    private long mDisconnectTime = 0L;
    /**
     * Failed attempts in the current retry run; connect gives up when a failure arrives with this
     * at 5, so starting from 0 there are six attempts in all.
     */
    private int connectCount = 0;
    /**
     * Guard for reconnect: set by connect, cleared by disconnect, so a failure or close after
     * disconnect schedules no retry.
     */
    private boolean mConnecting;
    private ReconnectTask mReconnectTask;
    /**
     * Start of the current throughput window; 0 means bytes are not being counted, and the
     * heartbeat opens the window on its next tick.
     */
    private long mLastSpeedTime;
    private long mSpeedDataSize;
    private ScheduledExecutorService mExecutorService;
    private TimerTask mHeatBeatTask;
    private SceneShareInfoBean currentSceneData;

    public void setConnectCount(int connectCount) {
        this.connectCount = connectCount;
    }

    /**
     * Replaces any existing socket and completes asynchronously; the outcome arrives in
     * onCompleted, not as a return value.
     */
    public void connect(Uri uri, String method) {
        mConnecting = true;
        if (mWebSocket != null) {
            try {
                // The old socket's closed callback is cleared first, so closing it on purpose does
                // not post event 0 or schedule a reconnect.
                mWebSocket.setClosedCallback(null);
                mWebSocket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtils.log(LogUtils.Type.D, "Test->", "Socket-connect：");
        AsyncHttpRequest request = new AsyncHttpRequest(uri, method);
        request.setTimeout(10000);
        AsyncHttpClient.getDefaultInstance().websocket(request, "my-protocol", new AsyncHttpClient.WebSocketConnectCallback() {
            @Override
            public void onCompleted(Exception ex, WebSocket webSocket) {
                try {
                    LogUtils.log(LogUtils.Type.D, "Test->", "RemoteControlManager-websocket-onCompleted->Exception：" + ex);
                    mLastSpeedTime = 0;
                    if (ex != null) {
                        ex.printStackTrace();
                        LogUtils.log(LogUtils.Type.D, "Test->", "RemoteControlManager-websocket-onCompleted->connectCount：" + connectCount);
                        // Example: a first connect with connectCount 0 that keeps failing retries
                        // at counts 1 through 5, then posts event 4 on the sixth failure;
                        // setConnectCount can preset the count to shorten or extend this.
                        if (connectCount == 5) {
                            LogUtils.log(LogUtils.Type.D, "Test->", "RemoteControlManager-websocket-onCompleted->CODE_REMOTE_CONTROL_CLOSE：");
                            mDisconnectTime = 0L;
                            // 重连次数用尽，关闭远程控制
                            EventBus.getDefault().post(new RemoteControlEvent(4, null));
                        } else {
                            connectCount++;
                            reconnect(uri, method);
                        }
                        return;
                    }
                    mDisconnectTime = 0L;
                    mWebSocket = webSocket;
                    mLastReceiveTime = System.currentTimeMillis();
                    // 网络已连接
                    EventBus.getDefault().post(new RemoteControlEvent(1, null));
                    // Bytes are added to mSpeedDataSize under the manager's lock because the
                    // heartbeat thread reads and resets the same counter.
                    mWebSocket.setStringCallback(s -> {
                        LogUtils.log(LogUtils.Type.D, "Test->", "远程控制：mWebSocket-收到数据: +" + s);
                        synchronized (RemoteControlManager.this) {
                            if (mLastSpeedTime > 0) {
                                mSpeedDataSize += s.getBytes(StandardCharsets.UTF_8).length;
                            }
                        }
                        if (!TextUtils.isEmpty(s)) {
                            mLastReceiveTime = System.currentTimeMillis();
                        }
                        // 处理数据
                        WebsocketDataProcessor.process(s);
                    });
                    mWebSocket.setDataCallback((dataEmitter1, byteBufferList) -> {
                        LogUtils.log(LogUtils.Type.D, "Test->", "远程控制：" + "receive some bytes!");
                        byteBufferList.recycle();
                    });
                    mWebSocket.setPongCallback(s -> LogUtils.log(LogUtils.Type.D, "Test->", "远程控制：" + "receive a pong string : " + s));
                    mWebSocket.setPingCallback(s -> LogUtils.log(LogUtils.Type.D, "Test->", "远程控制：" + "receive a ping string : " + s));
                    // A socket that drops after a successful connect starts a fresh retry run with
                    // the count reset to 0, rather than continuing an earlier run.
                    mWebSocket.setClosedCallback(ex1 -> {
                        LogUtils.log(LogUtils.Type.D, "Test->", "远程控制：" + "websocket connect closed");
                        // 网络未连接
                        EventBus.getDefault().post(new RemoteControlEvent(0, null));
                        mDisconnectTime = System.currentTimeMillis();
                        mLastSpeedTime = 0L;
                        connectCount = 0;
                        reconnect(uri, method);
                    });

                    mWebSocket.setEndCallback(ex1 -> {
                        LogUtils.log(LogUtils.Type.D, "Test->", "远程控制：" + "websocket connect end");
                    });
                } catch (Exception r) {
                }
            }
        });
    }

    private void reconnect(Uri uri, String method) {
        if (!mConnecting) {
            return;
        }
        // The task is kept in mReconnectTask so disconnect can remove it before it fires.
        mTaskHandler.postDelayed(mReconnectTask = new ReconnectTask(uri, method), 3000);
    }

    /**
     * Silently drops data when no socket is open; outgoing bytes count toward throughput only
     * while a speed window is open.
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
            LogUtils.log(LogUtils.Type.D, "Test->", "远程控制-" + "发送命令：" + data);
            // Sending "close" also ends the local session: the controlled-scene manager is
            // destroyed at once, and disconnect runs 500 ms later on the main looper.
            if (!TextUtils.isEmpty(data) && data.equals("close")) {
                MeshApp.getInstance().getBeControlledSceneManager().destroy();
                LogUtils.log(LogUtils.Type.D, "Test->", "1关闭Socket");
                mTaskHandler.postDelayed(this::disconnect, 500);
            }
        }
    }

    /**
     * Sends immediately, then queues the same text again at 300 ms and 600 ms. Removing earlier
     * messages keyed by the same groupOrDeviceId first means rapid commands to one target only
     * repeat the newest one.
     */
    public void sendCommand(String groupAddress, RemoteControlCommandBean commandBean) {
        int deviceIndex = commandBean.groupOrDeviceId;
        String data = "command:" + mGson.toJson(commandBean);
        sendData(data);
        // 延时重发两次，同一设备的旧重发消息先移除
        handler.removeMessages(deviceIndex);
        handler.sendMessageDelayed(Message.obtain(handler, deviceIndex, data), 300);
        handler.sendMessageDelayed(Message.obtain(handler, deviceIndex, data), 600);
    }


    /**
     * Cancels the pending reconnect, closes and forgets the socket and stops the heartbeat
     * executor. After this, the next startNetStatusCheck creates a new executor.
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
        if (mExecutorService != null) {
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
    }


    /**
     * Does nothing unless the socket is open. The null check keeps repeated calls, such as several
     * getSceneInfo messages, from starting a second heartbeat.
     */
    public void startNetStatusCheck() {
        if (mWebSocket != null && mWebSocket.isOpen()) {
            if (mExecutorService == null) {
                mExecutorService = Executors.newSingleThreadScheduledExecutor();
                mExecutorService.scheduleAtFixedRate(mHeartBeatTask, 1, 1, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Runs every second after a one-second delay on the executor thread, so the time fields it
     * reads are also written from other threads.
     */
    private final Runnable mHeartBeatTask = () -> {
        long sinceLastReceive = System.currentTimeMillis() - mLastReceiveTime;
        LogUtils.log(LogUtils.Type.D, "Test->", "远程控制-" + "mHeartBeatTask-检查超时时间：" + sinceLastReceive);
        // On 15 s of silence, "close" is both sent to the peer and fed to the local processor,
        // which posts event 4.
        if (sinceLastReceive >= 15000) {
            LogUtils.log(LogUtils.Type.D, "Test->", "7发送了COMMAND_CLOSE");
            sendData("close");
            WebsocketDataProcessor.process("close");
        }
        // A keep-alive goes out only when nothing else was sent in the last 5 s, so regular
        // traffic suppresses it.
        if (System.currentTimeMillis() - mLastSendTime >= 5000) {
            sendData("heartBeat:0");
        }
        // A new HTTP GET each tick measures round-trip latency, posted as delayTime in event 2;
        // failed requests post nothing.
        new OkHttpClient().newCall(new Request.Builder().get().url(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.meshlight.example")).build()).enqueue(new Callback() {
            final long requestTime = System.currentTimeMillis();

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                NetStatusBean netStatusBean = new NetStatusBean();
                netStatusBean.delayTime = System.currentTimeMillis() - requestTime;
                EventBus.getDefault().post(new RemoteControlEvent(2, netStatusBean));
                response.close();
            }
        });
        synchronized (RemoteControlManager.this) {
            if (mLastSpeedTime == 0) {
                mLastSpeedTime = System.currentTimeMillis();
            } else {
                mLastSpeedTime = System.currentTimeMillis();
                NetStatusBean netStatusBean1 = new NetStatusBean();
                // Throughput is KiB per tick, at least 1. Example: 3000 bytes counted gives
                // 3000/1024 = 2; 500 bytes gives 0, which is raised to 1.
                netStatusBean1.netSpeed = mSpeedDataSize / 1024;
                if (netStatusBean1.netSpeed == 0) {
                    netStatusBean1.netSpeed = 1;
                }
                mSpeedDataSize = 0;
                EventBus.getDefault().post(new RemoteControlEvent(2, netStatusBean1));
            }
        }
    };

    /**
     * Searches device members of groups and standalone devices. A later match overwrites an
     * earlier one, because the inner break only leaves the group's device list and returns null
     * when nothing matches.
     */
    public String getDeviceNameByDeviceId(int deviceId) {
        String deviceName = null;
        if (currentSceneData == null) return null;
        if (currentSceneData.groupOrDevice == null) return null;
        for (SceneShareInfoBean.GroupOrDeviceBean groupOrDevice : currentSceneData.groupOrDevice) {
            if (groupOrDevice.type.equals("group")) {
                if (groupOrDevice.group.allDevice != null) {
                    for (SceneShareInfoBean.DeviceBean allDevice : groupOrDevice.group.allDevice) {
                        if (allDevice.id == deviceId) {
                            deviceName = allDevice.name;
                            break;
                        }
                    }
                }
            } else if (groupOrDevice.type.equals("device")) {
                if (groupOrDevice.device.id == deviceId) {
                    deviceName = groupOrDevice.device.name;
                }
            }
        }
        return deviceName;
    }

    public void setCurrentSceneData(SceneShareInfoBean data) {
        this.currentSceneData = data;
    }

    public SceneShareInfoBean getCurrentSceneData() {
        return currentSceneData;
    }

    public boolean isSceneInRemoteControl(String sceneJson) {
        return false;
    }

    /**
     * Holds the URI and method so a delayed retry reconnects to the same endpoint.
     */
    private class ReconnectTask implements Runnable {
        private final Uri uri;
        private final String method;

        ReconnectTask(Uri uri, String method) {
            this.uri = uri;
            this.method = method;
        }

        @Override
        public void run() {
            connect(uri, method);
        }
    }
}
