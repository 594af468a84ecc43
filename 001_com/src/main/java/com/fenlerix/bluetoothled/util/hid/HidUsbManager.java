/*
 * Manages a single USB HID connection for the app. A broadcast receiver handles permission, attach
 * and detach events. The first claimable HID interface is opened, and a single-thread loop polls
 * its interrupt IN endpoint. Reads whose hex text starts with "060" drive shutter-key volume
 * control, replies during an upgrade drive the OTA frame sender, and other reads are posted to
 * data listeners on the main thread. Outgoing commands go through a separate single-thread
 * executor. init must run before startSearchDevice, and the connection fields are shared by the
 * main, read and send threads.
 */
package com.fenlerix.bluetoothled.util.hid;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.util.CommandHexUtil;
import com.fenlerix.bluetoothled.util.HexUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.Util;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * USB HID 设备管理类
 */
public class HidUsbManager {
    /**
     * Used both as the action of the permission PendingIntent and in the receiver's filter, so the
     * two must stay identical for the permission reply to arrive.
     */
    private static final String ACTION_USB_PERMISSION = "com.fenlerix.bluetoothled.USB_PERMISSION";
    /**
     * setTag prepends to this value on every call, so calling it twice stacks both prefixes in
     * front of the base tag.
     */
    private String TAG = "HidUsbManager-";
    private Context mContext;
    private UsbManager usbManager;
    /**
     * Listeners are keyed by a caller-chosen string. A second put with the same key replaces the
     * first. Data listeners are called from the main-thread handler; connect listeners are called
     * from the broadcast receiver.
     */
    private HashMap<String, OnHidDataListener> onHidDataListenerMap = new HashMap<>();
    private HashMap<String, OnHidUsbConnectListener> onHidUsbConnectListenerMap = new HashMap<>();

    /**
     * startSearchDevice does nothing unless this flag and showMicrophoneFragment are both true.
     */
    private boolean showDeviceFragment = false;
    private boolean showMicrophoneFragment = false;
    /**
     * When true, startSearchDevice scans the already-attached devices. It is cleared by a
     * successful connect or a permission request, and set again by a detach, a denied permission,
     * or onDestroy.
     */
    private boolean isNoDevicePlugged = true;
    /**
     * Main-looper handler that runs the 1 s heartbeat, the listener dispatch and the 5 s OTA
     * resume. releaseUsbResources clears everything queued on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());


    private BroadcastReceiver usbReceiver;

    /**
     * Set by init; when false, callLogMsg writes nothing, and neither does addOtaLogMes's log
     * line.
     */
    private boolean isDebugLog = true;
    /**
     * When true, onDestroy keeps a live connection open and only resets the flags.
     */
    private boolean isScenes = false;

    
    // 连接成功后必须保存这些对象，用于发指令
    public UsbDeviceConnection deviceConnection;
    /**
     * A non-null deviceConnection is what the code treats as "connected". The read loop runs while
     * it is non-null, and the search methods skip their work while it is set.
     */
    public UsbInterface usbInterface;

    //发送和读取数据使用线程池
    private ExecutorService sendExecutorService;
    /**
     * Both executors are single-threaded, so commands are written in call order and reads never
     * overlap.
     */
    private ExecutorService readExecutorService;

    /**
     * Chosen in connectToHidDevice and not cleared by releaseUsbResources; a later connect
     * overwrites them only when a matching endpoint is found.
     */
    private UsbEndpoint outEndpoint = null;
    private UsbEndpoint inEndpoint = null;

    // 快门键MIC相关
    private Runnable sendCommand10TypeRunnable;

    /**
     * Only gates the heartbeat write. The runnable keeps rescheduling itself whether this is true
     * or false.
     */
    private boolean isSendCommand10TypeLoop = false;

    /**
     * Both are cleared on connect and in onDestroy. On detach, if either is true, searching
     * restarts instead of notifying listeners of a disconnect.
     */
    private boolean isCommand14Type = false;
    private boolean isCommand23Type = false;
    /**
     * Together with lastShutterPressTime, this tracks one press at a time. A repeated "pressed"
     * report keeps the first timestamp.
     */
    private boolean isShutterPressed = false;        // 当前快门是否按下
    private long lastShutterPressTime = 0;           // 最后一次按下时间
    /**
     * A release arriving under this many milliseconds after the press counts as short. For
     * example, 300 ms lowers the volume, while 500 ms or more is only logged.
     */
    private static final long SHUTTER_LONG_PRESS_TIME = 500; // 短按/长按时间阈值（ms）


    // OTA相关
    private boolean isUpdate = false;

    /**
     * Whole firmware image read in startOtaUpgrade. releaseUpgrade drops it, but not the frame
     * list built from it.
     */
    private byte[] otaFileBytes;
    private String otaDeviceType = "";
    private String currentMac = "";

    /**
     * Each frame carries 63 file bytes after a one-byte 0x41 prefix, giving 64 bytes before
     * CommandHexUtil handles it. A 130-byte file becomes chunks of 63, 63 and 4 bytes.
     */
    private final int otaFilePacketLength = 63;
    /**
     * -1 means idle, 0 means frames are being built and the prepare command sent, and 1 means
     * frames may be streamed. Only the value 1 lets sendNewBinDataCommand send.
     */
    private int otaUpdateStepType = -1;
    /**
     * While frames are built, this counts them. While sending, it is a one-based cursor that is
     * incremented before use. -1 marks all frames sent.
     */
    private int otaFileDataFramePoi = 0;
    private ArrayList<byte[]> otaFileDataFrameList = new ArrayList<>();
    /**
     * Total frame count, used as the progress divisor. It stays -1 until processingBinDataCommand
     * publishes the count on the UI thread.
     */
    private int maxOtaFileDataFramePoi = 0;


    /**
     * Upgrade log buffer. While it is null, addOtaLogMes only logs. releaseUpgrade writes it to a
     * file and sets it back to null, so a caller must set it again for each upgrade it wants
     * recorded.
     */
    public StringBuilder otaLogMsgStringBuilder;

    /**
     * 用于停止发送ota指令，防止USB超载
     */
    private AtomicBoolean isOtaStopSend = new AtomicBoolean(true);


    public HidUsbManager() {

    }

    /**
     * The holder class creates the instance on first use. The constructor is public, so separately
     * constructed managers would not share this state.
     */
    public static HidUsbManager getInstance() {
        return HidUsbManagerHolder.instance;
    }

    private static class HidUsbManagerHolder {
        private static HidUsbManager instance = new HidUsbManager();
    }

    public boolean isShowDeviceFragment() {
        return showDeviceFragment;
    }

    public void setShowDeviceFragment(boolean showDeviceFragment) {
        this.showDeviceFragment = showDeviceFragment;
    }

    public boolean isShowMicrophoneFragment() {
        return showMicrophoneFragment;
    }

    public void setShowMicrophoneFragment(boolean showMicrophoneFragment) {
        this.showMicrophoneFragment = showMicrophoneFragment;
    }

    /**
     * 初始化USB管理器 app启动调用一次即可
     */
    public void init(Context context, boolean flag) {
        // The stored context is used to register the receiver, build the permission intent and
        // reach AudioManager, so init must come before any search.
        this.mContext = context;
        this.isDebugLog = flag;
        // Every permission check, device list and openDevice call goes through this UsbManager, so
        // it is null until init runs.
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

    }

    public void setTag(String tag) {
        // Example: setTag("A") then setTag("B") gives "BAHidUsbManager-".
        TAG = tag + TAG;
    }

    public void setScenes(boolean scenes) {
        isScenes = scenes;
    }

    /**
     * 开始搜索USB HID设备
     */
    public void startSearchDevice() {
        this.callLogMsg("startSearchDevice-检查是否开始搜索-<showDeviceFragment-" + showDeviceFragment + ">-<showMicrophoneFragment-" + showMicrophoneFragment + ">-<isStartRequestPermission-" + isStartRequestPermission + ">-<deviceConnection-" + deviceConnection + ">-<isNoDevicePlugged-" + isNoDevicePlugged + ">-<isScenes-" + isScenes + ">", true);
        // Search is skipped while a permission dialog is pending or a connection exists. It also
        // needs both fragment flags to be true.
        if (!isStartRequestPermission && deviceConnection == null)
            if (showDeviceFragment && showMicrophoneFragment) {

                // Any earlier receiver is removed first, so repeated searches never register two
                // receivers. Unregister failures are swallowed.
                try {
                    if (usbReceiver != null) {
                        mContext.unregisterReceiver(usbReceiver);
                        usbReceiver = null;
                    }
                } catch (Exception e) {
                    // ignore
                }


                this.callLogMsg("startSearchDevice-开始搜索HID设备-" + showDeviceFragment + "-" + showMicrophoneFragment, true);

                // 注册广播接收器
                usbReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Runs on the main thread, because the receiver is registered without a
                        // handler.
                        String action = intent.getAction();
                        callLogMsg("接收到广播：" + action, true);
                        if (ACTION_USB_PERMISSION.equals(action)) {
                            // Clearing the pending flag lets later startSearchDevice and
                            // stopSearchDevice calls act again.
                            isStartRequestPermission = false;
                            boolean permission = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                            callLogMsg("设备的使用权限请求-" + permission, true);
                            // handleUsbPermission ignores the granted extra and asks UsbManager
                            // again.
                            handleUsbPermission(intent);
                        } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {

                            // Fired for every attached USB device, HID or not.
                            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                            if (device != null) {
                                boolean permission = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                                callLogMsg("识别到设备->Product Name:" + device.getProductName() + "->VID:" + device.getVendorId() + "-" + permission, true);
                                permission = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                                // Listeners hear about any attached device before the HID and
                                // connection checks are made.
                                onHidUsbNewDevice();

                                // Only one connection is kept, so a second HID device plugged in
                                // while connected is ignored.
                                if (deviceConnection != null || !hasHidInterface(device)) {
                                    callLogMsg("忽略设备", true);
                                } else if (checkUsbPermission(device)) {
                                    connectToHidDevice(device);
                                } else {
                                    requestUsbPermission(device);
                                }


                            }
                        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                            // The detached device is not compared with the connected one. Any
                            // detach releases the current connection and any upgrade in progress.
                            isNoDevicePlugged = true;
                            callLogMsg("识别到设备断开", true);
                            // releaseUsbResources already restarts searching when a connection
                            // existed. The branch below covers the case where none did.
                            releaseUsbResources();
                            releaseUpgrade();
                            if (isCommand23Type || isCommand14Type) {
                                startSearchDevice();//快门线断开就可以再次自动检查是否接入了USB
                            } else {
                                onHidUsbDisconnect();
                            }

                        }
                    }

                    // Connects only if UsbManager now reports permission. Otherwise
                    // isNoDevicePlugged is set back so the next search rescans the device list.
                    private void handleUsbPermission(Intent intent) {
                        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                        if (device != null) {
                            if (checkUsbPermission(device)) {
                                connectToHidDevice(device);
                            } else {
                                isNoDevicePlugged = true;
                            }
                        } else {
                            callLogMsg("连接失败(Device is null in permission intent)", true);
                        }
                    }


                };

                IntentFilter filter = new IntentFilter();
                filter.addAction(ACTION_USB_PERMISSION);
                filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
                filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
                if (usbReceiver != null) {
                    // API 31 and later both pass RECEIVER_EXPORTED. Releases before API 31 use the
                    // overload without flags.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13 = API 33
                        mContext.registerReceiver(usbReceiver, filter, Context.RECEIVER_EXPORTED);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            mContext.registerReceiver(usbReceiver, filter, Context.RECEIVER_EXPORTED);
                        } else {
                            mContext.registerReceiver(usbReceiver, filter);
                        }
                    }
                }

                // The list is scanned only while no device is considered plugged. A pending
                // request or a connection clears that state.
                if (isNoDevicePlugged) {
                    // 获取连接的USB设备列表
                    HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
                    if (!deviceList.isEmpty()) {
                        // The first device with a HID interface wins. It is either connected at
                        // once or asked for permission, and the scan then ends.
                        for (UsbDevice device : deviceList.values()) {
                            for (int i = 0; i < device.getInterfaceCount(); i++) {
                                UsbInterface usbInterface = device.getInterface(i);
                                if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_HID) {
                                    if (checkUsbPermission(device)) {
                                        connectToHidDevice(device);
                                        return;
                                    } else {
                                        requestUsbPermission(device);
                                        return;//请求权限就不继续其他了
                                    }
                                }
                            }
                        }
                        // Reached only when devices are attached but none has a HID interface.
                        // onDestroy resets state and main-thread callbacks, and the receiver stays
                        // registered for future attaches.
                        onDestroy();
                    }
                }
            }

    }

    /**
     * True from requestUsbPermission until the permission broadcast arrives. While it is true,
     * neither search method touches the receiver.
     */
    private boolean isStartRequestPermission = false;

    /**
     * True if any interface reports the HID class; endpoints are not examined here.
     */
    private boolean hasHidInterface(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_HID) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查USB设备权限
     */
    private boolean checkUsbPermission(UsbDevice device) {
        // Logged on every check, which includes each attach event and each list scan.
        boolean hasPermission = usbManager.hasPermission(device);
        this.callLogMsg("设备使用权限：" + hasPermission, true);
        return hasPermission;
    }

    /**
     * 停止搜索USB HID设备
     */
    public void stopSearchDevice() {
        // The receiver stays registered while connected or while a permission reply is pending, so
        // those broadcasts still arrive.
        this.callLogMsg("stopSearchDevice-停止搜索HID设备-deviceConnection:" + deviceConnection + "-isStartRequestPermission:" + isStartRequestPermission, true);
        // unregisterReceiver throws if the receiver is not registered; that failure is swallowed.
        try {
            if (deviceConnection == null) {
                if (!isStartRequestPermission) {
                    if (usbReceiver != null) {
                        this.callLogMsg("注销USB事件接收器", true);
                        mContext.unregisterReceiver(usbReceiver);
                        usbReceiver = null;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Together with claimInterface, this lets a caller hand the interface over and take it back
     * without closing the connection. Both do nothing until a connection exists.
     */
    public void releaseInterface() {
        try {
            if (deviceConnection != null && usbInterface != null) {
                deviceConnection.releaseInterface(usbInterface);
            }
        } catch (Exception e) {
        }
    }

    public void claimInterface() {
        try {
            if (deviceConnection != null && usbInterface != null) {
                // Passing true as the force flag asks Android to detach a kernel driver that holds
                // the interface.
                deviceConnection.claimInterface(usbInterface, true);
            }
        } catch (Exception e) {
        }
    }


    /**
     * 请求USB设备权限
     */
    private void requestUsbPermission(UsbDevice device) {
        // Setting both flags before the system dialog appears keeps startSearchDevice from
        // rescanning or starting a second request meanwhile.
        isNoDevicePlugged = false;
        isStartRequestPermission = true;
        Intent intent = new Intent(ACTION_USB_PERMISSION);
        // The explicit package limits the permission broadcast to this app. FLAG_IMMUTABLE
        // satisfies the mutability flag that Android 12 and later require on PendingIntents.
        intent.setPackage(mContext.getPackageName());
        intent.putExtra(UsbManager.EXTRA_DEVICE, device);
        PendingIntent permissionIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        usbManager.requestPermission(device, permissionIntent);
    }

    /**
     * 连接HID设备并获取接口、端点
     */
    private void connectToHidDevice(UsbDevice usbDevice) {
        // Each HID interface is tried in turn. The first one whose claim succeeds becomes the
        // connection.
        for (int i = 0; i < usbDevice.getInterfaceCount(); i++) {
            UsbInterface usbInterface = usbDevice.getInterface(i);
            if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_HID) {
                try {
                    // The device is opened again for each HID interface tried. A failed claim
                    // closes that connection before the next interface is tried.
                    deviceConnection = usbManager.openDevice(usbDevice);
                    if (deviceConnection != null && deviceConnection.claimInterface(usbInterface, true)) {
                        HidUsbManager.this.usbInterface = usbInterface;
                        // The public usbInterface field is set through HidUsbManager.this, because
                        // the local variable shadows it.
                        this.usbDevice = usbDevice;
                        isNoDevicePlugged = false;
                        // A fresh connection clears the flags that, on detach, would make the code
                        // restart searching instead of reporting a disconnect.
                        isCommand23Type = false;
                        isCommand14Type = false;

                        // 获取 OUT 端点（主机 → 设备）
                        for (int endpointIndex = 0; endpointIndex < usbInterface.getEndpointCount(); endpointIndex++) {
                            final UsbEndpoint outEndpointTemp = usbInterface.getEndpoint(endpointIndex);
                            if (outEndpointTemp.getDirection() == UsbConstants.USB_DIR_OUT) {
                                outEndpoint = outEndpointTemp;
                                break;
                            }
                        }

                        // 获取中断类型的 IN 端点（设备 → 主机）
                        for (int endpointIndex = 0; endpointIndex < usbInterface.getEndpointCount(); endpointIndex++) {
                            final UsbEndpoint inEndpointTemp = usbInterface.getEndpoint(endpointIndex);
                            if (inEndpointTemp.getAttributes() == UsbConstants.USB_ENDPOINT_XFER_INT && inEndpointTemp.getDirection() == UsbConstants.USB_DIR_IN) {
                                inEndpoint = inEndpointTemp;
                                break;
                            }
                        }

                        String result = String.format("已连接：%s\n设备信息：\nProduct：%s\nProductId：%d\nDeviceId：%d\nVendorId：%d\nInterfaces-mClass：%d", usbDevice.getDeviceName(), usbDevice.getProductName()
                                , usbDevice.getProductId()
                                , usbDevice.getDeviceId()
                                , usbDevice.getVendorId(), usbInterface.getInterfaceClass());
                        StringBuilder outPer = new StringBuilder();
                        for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                            UsbEndpoint endpoint = usbInterface.getEndpoint(j);
                            // 128 is the value of UsbConstants.USB_DIR_IN, so any other direction
                            // is printed with the OUT label.
                            outPer.append(String.format("\n端口信息：\n地址=0x%02X\n属性=%d\n方向=%s\n包大小=%d\n", endpoint.getAddress(), endpoint.getAttributes(), endpoint.getDirection() == 128 ? "IN(Address=130(device to host))" : "OUT(AddressAdd=3(host to device))", endpoint.getMaxPacketSize()));
                        }

                        result += "\n" + outPer.toString();
                        callLogMsg("已连接的设备信息：" + result, true);
                        // The read loop starts before connect listeners run, so a listener's first
                        // command can already be answered.
                        startReadingHidData();
                        onHidUsbConnect();
                        return;
                    } else if (deviceConnection != null) {
                        deviceConnection.close();
                        deviceConnection = null;
                    }
                } catch (SecurityException e) {
                    Log.e("USB_ERROR", "Security exception when opening device", e);
                }
            }
        }
    }


    // 每秒循环发送 0x10 指令
    public void sendCommand10Type() {
        // The first call creates one runnable that reposts itself every 1000 ms on the main
        // handler. It runs until releaseUsbResources removes it and nulls this field. Later calls
        // only re-enable sending.
        if (sendCommand10TypeRunnable == null) {
            isSendCommand10TypeLoop = true;
            sendCommand10TypeRunnable = new Runnable() {
                @Override
                public void run() {
                    if (isSendCommand10TypeLoop) {
                        // Every command in this class is a short byte array passed through
                        // CommandHexUtil.getCommandByteToByteLength64 before the send.
                        byte[] byte10Type = new byte[]{(byte) 0x55, (byte) 0x45, (byte) 0x10};
                        byte10Type = CommandHexUtil.getCommandByteToByteLength64(byte10Type);
                        sendCommand(byte10Type);
                    }
                    // Reposted even while sending is disabled, so stopSendCommand10Type mutes the
                    // heartbeat without ending it.
                    mHandler.postDelayed(this, 1000);
                }
            };
            mHandler.post(sendCommand10TypeRunnable);
        } else {
            isSendCommand10TypeLoop = true;
        }

    }

    public void stopSendCommand10Type() {
        isSendCommand10TypeLoop = false;
    }

    public void startSendCommand10Type() {
        sendCommand10Type();
    }

    /**
     * Keys "1" to "3" go into byte 3. Any other key, including null, leaves 0 there.
     */
    public void sendCommand11Type(String key) {
        byte[] byte11Type = new byte[]{(byte) 0x55, (byte) 0x45, (byte) 0x11, (byte) 0x00};
        if (TextUtils.equals(key, "1")) {
            byte11Type[3] = 1;
        } else if (TextUtils.equals(key, "2")) {
            byte11Type[3] = 2;
        } else if (TextUtils.equals(key, "3")) {
            byte11Type[3] = 3;
        }
        // The send is only queued, so the flag is true again before the write runs. Afterwards the
        // heartbeat is enabled whatever its state was before this call.
        isSendCommand10TypeLoop = false;
        byte11Type = CommandHexUtil.getCommandByteToByteLength64(byte11Type);
        sendCommand(byte11Type);
        isSendCommand10TypeLoop = true;
    }

    /**
     * Keys "0" to "2" set byte 3. An unknown key also produces 0, the same as "0".
     */
    public void sendCommand12Type(String key) {
        byte[] byte12Type = new byte[]{(byte) 0x55, (byte) 0x45, (byte) 0x12, (byte) 0x00};
        if (TextUtils.equals(key, "0")) {
            byte12Type[3] = 0;
        } else if (TextUtils.equals(key, "1")) {
            byte12Type[3] = 1;
        } else if (TextUtils.equals(key, "2")) {
            byte12Type[3] = 2;
        }
        isSendCommand10TypeLoop = false;
        byte12Type = CommandHexUtil.getCommandByteToByteLength64(byte12Type);
        sendCommand(byte12Type);
        isSendCommand10TypeLoop = true;
    }

    public void sendCommand13Type(String key) {
        byte[] byte13Type = new byte[]{(byte) 0x55, (byte) 0x45, (byte) 0x13, (byte) 0x00};
        if (TextUtils.equals(key, "1")) {
            byte13Type[3] = 1;
        } else if (TextUtils.equals(key, "2")) {
            byte13Type[3] = 2;
        } else if (TextUtils.equals(key, "3")) {
            byte13Type[3] = 3;
        }
        isSendCommand10TypeLoop = false;
        byte13Type = CommandHexUtil.getCommandByteToByteLength64(byte13Type);
        sendCommand(byte13Type);
        isSendCommand10TypeLoop = true;
    }

    /**
     * Only "0" and "1" are distinguished. Any other key sends 0.
     */
    public void sendCommand14Type(String key) {
        byte[] byte14Type = new byte[]{(byte) 0x55, (byte) 0x45, (byte) 0x14, (byte) 0x00};
        if (TextUtils.equals(key, "0")) {
            byte14Type[3] = 0;
        } else if (TextUtils.equals(key, "1")) {
            byte14Type[3] = 1;
        }
        isSendCommand10TypeLoop = false;
        byte14Type = CommandHexUtil.getCommandByteToByteLength64(byte14Type);
        sendCommand(byte14Type);
        isSendCommand10TypeLoop = true;
    }

    public void sendCommand17Type(String key) {
        byte[] byte17Type = new byte[]{(byte) 0x55, (byte) 0x45, (byte) 0x17, (byte) 0x00};
        if (TextUtils.equals(key, "0")) {
            byte17Type[3] = 0;
        } else if (TextUtils.equals(key, "1")) {
            byte17Type[3] = 1;
        }
        isSendCommand10TypeLoop = false;
        byte17Type = CommandHexUtil.getCommandByteToByteLength64(byte17Type);
        sendCommand(byte17Type);
        isSendCommand10TypeLoop = true;
    }

    public void sendCommand18Type(String key) {
        byte[] byte18Type = new byte[]{(byte) 0x55, (byte) 0x45, (byte) 0x18, (byte) 0x00};
        if (TextUtils.equals(key, "0")) {
            byte18Type[3] = 0;
        } else if (TextUtils.equals(key, "1")) {
            byte18Type[3] = 1;
        }
        isSendCommand10TypeLoop = false;
        byte18Type = CommandHexUtil.getCommandByteToByteLength64(byte18Type);
        sendCommand(byte18Type);
        isSendCommand10TypeLoop = true;
    }

    /**
     * Keys "0", "1" and "2" map to the same byte values. Anything else sends 0.
     */
    public void sendCommand19Type(String key) {
        byte[] byte19Type = new byte[]{(byte) 0x55, (byte) 0x45, (byte) 0x19, (byte) 0x00};
        if (TextUtils.equals(key, "0")) {
            byte19Type[3] = 0;
        } else if (TextUtils.equals(key, "1")) {
            byte19Type[3] = 1;
        } else if (TextUtils.equals(key, "2")) {
            byte19Type[3] = 2;
        }
        isSendCommand10TypeLoop = false;
        byte19Type = CommandHexUtil.getCommandByteToByteLength64(byte19Type);
        sendCommand(byte19Type);
        isSendCommand10TypeLoop = true;
    }

    public void sendCommand24Type(String key) {
        byte[] byte24Type = new byte[]{(byte) 0x55, (byte) 0x45, (byte) 0x24, (byte) 0x00};
        if (TextUtils.equals(key, "0")) {
            byte24Type[3] = 0;
        } else if (TextUtils.equals(key, "1")) {
            byte24Type[3] = 1;
        }
        isSendCommand10TypeLoop = false;
        byte24Type = CommandHexUtil.getCommandByteToByteLength64(byte24Type);
        sendCommand(byte24Type);
        isSendCommand10TypeLoop = true;
    }

    public void sendCommand23Type(String key) {
        byte[] byte23Type = new byte[]{(byte) 0x55, (byte) 0x45, (byte) 0x23, (byte) 0x00};
        if (TextUtils.equals(key, "0")) {
            byte23Type[3] = 0;
        } else if (TextUtils.equals(key, "1")) {
            byte23Type[3] = 1;
        }
        isSendCommand10TypeLoop = false;
        byte23Type = CommandHexUtil.getCommandByteToByteLength64(byte23Type);
        sendCommand(byte23Type);
        isSendCommand10TypeLoop = true;
    }

    public void sendCommand25Type(String key) {
        byte[] byte25Type = new byte[]{(byte) 0x55, (byte) 0x45, (byte) 0x25, (byte) 0x00};
        if (TextUtils.equals(key, "0")) {
            byte25Type[3] = 0;
        } else if (TextUtils.equals(key, "1")) {
            byte25Type[3] = 1;
        }
        isSendCommand10TypeLoop = false;
        byte25Type = CommandHexUtil.getCommandByteToByteLength64(byte25Type);
        sendCommand(byte25Type);
        isSendCommand10TypeLoop = true;
    }

    public void sendCommand26Type(String key) {
        byte[] byte26Type = new byte[]{(byte) 0x55, (byte) 0x45, (byte) 0x26, (byte) 0x00};
        if (TextUtils.equals(key, "0")) {
            byte26Type[3] = 0;
        } else if (TextUtils.equals(key, "1")) {
            byte26Type[3] = 1;
        }
        isSendCommand10TypeLoop = false;
        byte26Type = CommandHexUtil.getCommandByteToByteLength64(byte26Type);
        sendCommand(byte26Type);
        isSendCommand10TypeLoop = true;
    }

    /**
     * No argument; byte 3 is always 0.
     */
    public void sendCommand27Type() {
        byte[] byte27Type = new byte[]{(byte) 0x55, (byte) 0x45, (byte) 0x27, (byte) 0x00};
        isSendCommand10TypeLoop = false;
        byte27Type = CommandHexUtil.getCommandByteToByteLength64(byte27Type);
        sendCommand(byte27Type);
        isSendCommand10TypeLoop = true;
    }

    public void sendCommand21Type() {
        byte[] byte21Type = new byte[]{(byte) 0x55, (byte) 0x45, (byte) 0x21, (byte) 0x00};
        isSendCommand10TypeLoop = false;
        byte21Type = CommandHexUtil.getCommandByteToByteLength64(byte21Type);
        sendCommand(byte21Type);
        isSendCommand10TypeLoop = true;
    }

    public void sendCommand22Type(String key) {
        byte[] byte22Type = new byte[]{(byte) 0x55, (byte) 0x45, (byte) 0x22};
        // The key's UTF-8 bytes go through HexUtil's encode and decode and are appended right
        // after the three-byte prefix, with no length byte. A null key throws at getBytes.
        byte[] newData = HexUtil.hexStringToBytes(HexUtil.encodeHexStr(key.getBytes(StandardCharsets.UTF_8)));
        // 合并为一个新数组
        byte[] cmdBytes = new byte[byte22Type.length + newData.length];
        System.arraycopy(byte22Type, 0, cmdBytes, 0, byte22Type.length);
        System.arraycopy(newData, 0, cmdBytes, byte22Type.length, newData.length);

        isSendCommand10TypeLoop = false;
        byte[] commandByteToByteLength64 = CommandHexUtil.getCommandByteToByteLength64(cmdBytes);
        sendCommand(commandByteToByteLength64);
        isSendCommand10TypeLoop = true;
    }

    public void sendCommand15Type() {
        byte[] byte15Type = new byte[]{(byte) 0x55, (byte) 0x45, (byte) 0x15, (byte) 0x00};
        isSendCommand10TypeLoop = false;
        byte15Type = CommandHexUtil.getCommandByteToByteLength64(byte15Type);
        sendCommand(byte15Type);
        isSendCommand10TypeLoop = true;
    }

    /**
     * Keys "0" through "9" put that digit's value in byte 3. Any other key sends 0.
     */
    public void sendCommand28Type(String key) {
        byte[] byte28Type = new byte[]{(byte) 0x55, (byte) 0x45, (byte) 0x28, (byte) 0x00};
        if (TextUtils.equals(key, "0")) {
            byte28Type[3] = 0;
        } else if (TextUtils.equals(key, "1")) {
            byte28Type[3] = 1;
        } else if (TextUtils.equals(key, "2")) {
            byte28Type[3] = 2;
        } else if (TextUtils.equals(key, "3")) {
            byte28Type[3] = 3;
        } else if (TextUtils.equals(key, "4")) {
            byte28Type[3] = 4;
        } else if (TextUtils.equals(key, "5")) {
            byte28Type[3] = 5;
        } else if (TextUtils.equals(key, "6")) {
            byte28Type[3] = 6;
        } else if (TextUtils.equals(key, "7")) {
            byte28Type[3] = 7;
        } else if (TextUtils.equals(key, "8")) {
            byte28Type[3] = 8;
        } else if (TextUtils.equals(key, "9")) {
            byte28Type[3] = 9;
        }
        isSendCommand10TypeLoop = false;
        byte28Type = CommandHexUtil.getCommandByteToByteLength64(byte28Type);
        sendCommand(byte28Type);
        isSendCommand10TypeLoop = true;
    }

    public void sendCommand29Type(String key) {
        byte[] byte29Type = new byte[]{(byte) 0x55, (byte) 0x45, (byte) 0x29, (byte) 0x00};
        if (TextUtils.equals(key, "0")) {
            byte29Type[3] = 0;
        } else if (TextUtils.equals(key, "1")) {
            byte29Type[3] = 1;
        }
        isSendCommand10TypeLoop = false;
        byte29Type = CommandHexUtil.getCommandByteToByteLength64(byte29Type);
        sendCommand(byte29Type);
        isSendCommand10TypeLoop = true;
    }

    public void sendCommand2AType(String key) {
        byte[] byte2AType = new byte[]{(byte) 0x55, (byte) 0x45, (byte) 0x2A, (byte) 0x00};
        if (TextUtils.equals(key, "0")) {
            byte2AType[3] = 0;
        } else if (TextUtils.equals(key, "1")) {
            byte2AType[3] = 1;
        }
        isSendCommand10TypeLoop = false;
        byte2AType = CommandHexUtil.getCommandByteToByteLength64(byte2AType);
        sendCommand(byte2AType);
        isSendCommand10TypeLoop = true;
    }


    /**
     * 启动数据读取线程
     */
    private void startReadingHidData() {
        // Without an interrupt IN endpoint, no data reaches listeners. OTA frames are not sent
        // either, since only this loop and its resume runnable call sendNewBinDataCommand.
        if (inEndpoint == null) return;
        // A new executor is made on each connect. releaseUsbResources shuts down the previous one
        // before the connection closes.
        readExecutorService = Executors.newSingleThreadExecutor();
        readExecutorService.execute(new Runnable() {

            // Posted 5 s after a pause reply. If sending is still paused when it runs, it switches
            // streaming back on and sends the next frame from the main thread.
            Runnable sendBinDataCommandRunnable = new Runnable() {
                @Override
                public void run() {
                    callLogMsg("60FF5延迟结束，继续发送", true);
                    if (isOtaStopSend.get()) {
                        isOtaStopSend.set(false);
                        otaUpdateStepType = 1;
                        sendNewBinDataCommand();
                    }
                }
            };
            // Last percentage reported, so each value reaches the callback once.
            private int oldProgress = 0;

            @Override
            public void run() {
                try {
                    // The buffer is reused and never cleared. A short read is formatted together
                    // with bytes left from earlier reads.
                    final byte[] buffer = new byte[64];
                    while (deviceConnection != null) {
                        // The 5 ms timeout keeps the loop spinning when nothing arrives, and each
                        // pass also gives the OTA sender a chance to send one frame.
                        int length = deviceConnection.bulkTransfer(inEndpoint, buffer, buffer.length, 5);
                        if (length > 0) {
                            final String hexDataString = HexUtil.formatHexString(buffer);
                            // Shutter reports skip the OTA frame send for that pass, because
                            // continue jumps past sendNewBinDataCommand.
                            if (hexDataString.startsWith("060")) {
                                callLogMsg("快门键事件透传: " + hexDataString, true);
                                // 关键：解析快门状态并控制音量
                                handleShutterKey(hexDataString);
                                continue;
                            } else {
                                if (isUpdate) {
                                    // Any non-shutter reply during an upgrade cancels a pending 5
                                    // s resume.
                                    mHandler.removeCallbacks(sendBinDataCommandRunnable);
                                    addOtaLogMes("OTA命令_读取：" + hexDataString);
                                } else {
                                    addOtaLogMes("读取到的命令：" + hexDataString);
                                }
                                //如果进入升级 其他激活可以取消掉
                                if (isUpdate) {
                                    // isOtaStopSend starts true and releaseUpgrade sets it again.
                                    // This reply is what first allows frames to stream.
                                    if (hexDataString.startsWith("556000")) {
                                        // 进入 发送新的固件 文件过程
                                        if (isOtaStopSend.get()) {
                                            isOtaStopSend.set(false);
                                            otaUpdateStepType = 1; // 新的固件 文件过程的标识！！
                                        }
                                    } else if (hexDataString.startsWith("5560ff")) {// 暂停发送，5秒后继续
                                        // Pausing stops sendNewBinDataCommand at its first check.
                                        // The delayed runnable resumes it unless another reply
                                        // arrives first and removes it.
                                        isOtaStopSend.set(true);
                                        mHandler.postDelayed(sendBinDataCommandRunnable, 5000);
                                    } else if (hexDataString.startsWith("550200")) {// 升级失败
                                        // Either failure reply ends the upgrade before the error
                                        // callback runs.
                                        releaseUpgrade();
                                        callUpgradeError(currentMac, otaDeviceType, otaUpdateStepType, hexDataString);
                                    } else if (hexDataString.startsWith("550100")) {// 升级失败
                                        releaseUpgrade();
                                        callUpgradeError(currentMac, otaDeviceType, otaUpdateStepType, hexDataString);
                                    } else if (hexDataString.startsWith("550101")) {// 模块OTA完成
                                        // Progress is forced to 100 before release, and success is
                                        // reported after it.
                                        callUpgradeProgress(currentMac, 100);
                                        releaseUpgrade();
                                        callUpgradeSuccessful(currentMac, otaDeviceType);

                                    }
                                } else {
                                    // Dispatch is posted to the main thread. releaseUsbResources
                                    // drops any dispatch still queued.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (Map.Entry<String, OnHidDataListener> entry : onHidDataListenerMap.entrySet()) {
                                                OnHidDataListener listener = entry.getValue();
                                                if (listener != null) {
                                                    listener.onHidDataReceived(hexDataString);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                        // 新的固件 文件过程
                        sendNewBinDataCommand();
                    }
                } catch (Exception e) {
                    // Any exception ends the read loop, and only a log line records it. Reads stop
                    // until the next connect.
                    LogUtils.log(LogUtils.Type.D, "Test->", "解析报错1:" + e.getMessage());
                }
            }

            /**
             * 发送下一个固件数据包
             */
            private synchronized void sendNewBinDataCommand() {
                try {
                    // Sends only while upgrading, in streaming state, not finished and not paused.
                    // Otherwise each call does nothing.
                    if (isUpdate && otaUpdateStepType == 1 && otaFileDataFramePoi != -1 && !isOtaStopSend.get()) {
                        // Example with three frames: the cursor goes 0→1 and sends index 0, and so
                        // on up to 3, which sends index 2. The next call makes it 4, hits the end
                        // check, and marks completion with -1.
                        otaFileDataFramePoi++;
                        if (otaFileDataFramePoi - 1 >= otaFileDataFrameList.size()) {
                            oldProgress = 0;
                            callUpgradeProgress(currentMac, 100);
                            otaFileDataFramePoi = -1;
                            otaFileDataFrameList.clear();
                            addOtaLogMes("OTA命令_BinData_" + otaDeviceType + "_发送完成");
                            return;
                        }
                        byte[] command1 = otaFileDataFrameList.get(otaFileDataFramePoi - 1);
                        // Re-checked after reading the frame, because the main thread can pause
                        // sending meanwhile. The cursor is stepped back so the same frame is sent
                        // later.
                        if (isOtaStopSend.get()) {
                            otaFileDataFramePoi = otaFileDataFramePoi - 1;
                            return;
                        }
                        // 阻塞
                        final int transferred = deviceConnection.bulkTransfer(outEndpoint, command1, command1.length, 5);
                        // Example: 3 frames and cursor 2 give (2-1)*100/3 = 33.
                        // maxOtaFileDataFramePoi is positive here, because streaming starts only
                        // after it is published.
                        final int progress = (otaFileDataFramePoi - 1) * 100 / maxOtaFileDataFramePoi;
                        if (oldProgress != progress) {
                            oldProgress = progress;
                            callUpgradeProgress(currentMac, progress);
                        }
                        if (transferred != command1.length) {
                            addOtaLogMes("OTA命令_发送失败:" + otaDeviceType + "-poi:" + (otaFileDataFramePoi - 1) + "<->" + transferred);
                            // A short or failed write steps the cursor back, so the same frame is
                            // tried again on the next pass.
                            otaFileDataFramePoi = otaFileDataFramePoi - 1;
                            return;
                        } else {
                            addOtaLogMes("OTA命令_发送成功:" + otaDeviceType + "-poi:" + (otaFileDataFramePoi - 1) + "-" + otaFileDataFrameList.size() + "<->" + HexUtil.formatHexString(command1));
                        }
                        // Reports 100 once the last frame is written. The completion branch on the
                        // next call reports 100 again and resets oldProgress.
                        if (otaFileDataFramePoi == otaFileDataFrameList.size()) { //当前是最后一个包的数量，如果等于说明传出去了
                            callUpgradeProgress(currentMac, 100);
                        }

                    }
                } catch (Exception e) {
                    LogUtils.log(LogUtils.Type.D, "Test->", "解析报错2:" + e.getMessage());
                }
            }

        });
    }

    /**
     * 处理快门键事件
     */
    private void handleShutterKey(String hexData) {
        // Needs at least four hex characters. Since the caller checked the "060" prefix, the
        // status always begins with '0'.
        String header = hexData.substring(0, 2);    // "06"
        String status = hexData.substring(2, 4);    // "01"=按下, "00"=松开

        // Status values other than "01" and "00" are ignored, and so are repeated presses or
        // releases.
        if (TextUtils.equals(header, "06")) {  // 识别快门键事件
            long currentTime = System.currentTimeMillis();
            if (TextUtils.equals(status, "01")) {  // 快门按下
                if (!isShutterPressed) {
                    isShutterPressed = true;
                    lastShutterPressTime = currentTime;
                    callLogMsg("快门键按下", true);
                }
            } else if (TextUtils.equals(status, "00")) {  // 快门松开
                if (isShutterPressed) {
                    isShutterPressed = false;
                    long pressDuration = currentTime - lastShutterPressTime;
                    // Example: a press at 1000 ms and a release at 1300 ms give 300, so the volume
                    // goes down; a 700 ms hold is only logged.
                    if (pressDuration < SHUTTER_LONG_PRESS_TIME) {
                        callLogMsg("快门短按，执行音量减", true);
                        simulateVolumeDown(); // 仅音量减
                    } else {
                        callLogMsg("快门长按已处理", true);
                    }
                }
            }
        }
    }

    // 减小系统音量
    private void simulateVolumeDown() {
        adjustSystemVolume(false); // false = 减小音量
    }

    /**
     * 调整系统媒体音量
     *
     * @param isVolumeUp true=增加，false=减小
     */
    private void adjustSystemVolume(boolean isVolumeUp) {
        // Steps STREAM_MUSIC by one, clamped to 0 and the stream maximum. Example: volume 0 stays
        // 0. Flags 0 means no volume UI is shown.
        if (mContext == null) return;
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) return;
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int delta = 1;
        int newVolume = isVolumeUp ? Math.min(currentVolume + delta, maxVolume) : Math.max(currentVolume - delta, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
        callLogMsg("系统音量已" + (isVolumeUp ? "增加" : "减小") + ": " + newVolume, true);
    }

    /**
     * Set on a successful connect. Only onDestroy clears it; releaseUsbResources does not.
     */
    private UsbDevice usbDevice;


    // 发送指令
    private void sendCommand(byte[] command) {
        // The transfer runs on a shared single-thread executor with a 500 ms timeout. Only a
        // full-length write is logged, and a short write is dropped without retry.
        if (deviceConnection == null || usbInterface == null) {
            // Commands sent while disconnected are dropped after a log line and are not queued.
            this.callLogMsg("发送命令失败（设备未连接）", true);
            return;
        }
        // No OUT endpoint means the command is dropped silently.
        if (outEndpoint == null) return;
        // The executor is created on first use and again after destroySendReadExecutor shut it
        // down.
        if (sendExecutorService == null || sendExecutorService.isShutdown()) {
            sendExecutorService = Executors.newSingleThreadExecutor();
        }
        sendExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                if (deviceConnection.bulkTransfer(outEndpoint, command, command.length, 500) == command.length) {
                    addOtaLogMes("发送命令成功:" + HexUtil.formatHexString(command));
                }
            }
        });
    }

    // Called from the read loop, the send threads and the main thread; one at a time (releaseUpgrade too).
    public synchronized void addOtaLogMes(String mes) {
        long currentTime = System.currentTimeMillis();
        if (otaLogMsgStringBuilder != null) {
            // Entries are quoted with the timestamp and device type and end with a comma.
            // releaseUpgrade wraps the whole text in brackets before saving it.
            otaLogMsgStringBuilder.append("\"" + currentTime + "-" + otaDeviceType + "-" + mes + "\",");
        }
        callLogMsg(mes, false);
    }

    // OTA升级――start
    public boolean startOtaUpgrade(String mac, String deviceType, String path) {
        // Resets the upgrade state. The chunking then runs in the background, and the method
        // returns true without checking the file or the connection.
        otaDeviceType = deviceType;
        currentMac = mac;
        isUpdate = true;
        otaFileBytes = Util.readFileToByteArray(path);
        // -1 until the UI-thread step publishes the frame count.
        maxOtaFileDataFramePoi = -1;
        otaFileDataFramePoi = 0;
        otaFileDataFrameList.clear();
        otaUpdateStepType = 0;
        addOtaLogMes("开始升级流程启动：" + path + "-数据包长度：" + otaFileBytes.length);
        ThreadUtil.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                processingBinDataCommand();
            }
        });
        return true;
    }

    /**
     * 开始发送命令给固件，进入OTA 准备升级状态
     */
    private void startOta1Send() {
        // Four bytes: 0x55, 0x55, a type byte and 0. TX1 and TX2_1 get 0x01 and TX2 gets 0x02. RX
        // and any unknown type get 0x00.
        byte[] command1 = new byte[4];
        command1[0] = (byte) 0x55;
        command1[1] = (byte) 0x55;
        if (TextUtils.equals(otaDeviceType, "TX1") || TextUtils.equals(otaDeviceType, "TX2_1")) { //第一个TX1 第二个TX2_1
            command1[2] = (byte) 0x01;
        } else if (TextUtils.equals(otaDeviceType, "TX2")) {
            command1[2] = (byte) 0x02;
        } else if (TextUtils.equals(otaDeviceType, "RX")) {
            command1[2] = (byte) 0x00;
        }
        // Turns the heartbeat off and leaves it off. The command-sending methods or
        // sendCommand10Type turn it back on.
        isSendCommand10TypeLoop = false;
        command1 = CommandHexUtil.getCommandByteToByteLength64(command1);
        sendCommand(command1);
    }

    /**
     * 处理固件包 64字节的处理
     */
    private void processingBinDataCommand() {
        // The cursor is reused as a frame counter while the list is built, and the UI-thread step
        // later resets it to 0.
        otaFileDataFramePoi = 0;
        if (otaFileBytes == null) return;
        int packageIndex = 0;
        int dataLength = otaFileBytes.length;
        int packageLength = otaFilePacketLength;
        // Example: 130 bytes give three frames, 0x41 followed by 63, 63 and then 4 data bytes, and
        // the counter ends at 3.
        while (packageIndex < dataLength) {
            otaFileDataFramePoi++;
            int bytesRemaining = dataLength - packageIndex;
            byte[] packetData;
            if (bytesRemaining >= packageLength) {
                packetData = new byte[packageLength];
            } else {
                packetData = new byte[bytesRemaining];
            }
            System.arraycopy(otaFileBytes, packageIndex, packetData, 0, packetData.length);
            packageIndex += packetData.length;
            byte[] command1 = new byte[packetData.length + 1];
            command1[0] = (byte) 0x41;
            System.arraycopy(packetData, 0, command1, 1, packetData.length);
            command1 = CommandHexUtil.getCommandByteToByteLength64(command1);
            otaFileDataFrameList.add(command1);
        }

        // The total and the cursor reset are published on the UI thread before the prepare command
        // is sent. The device's 556000 reply then starts streaming from frame 0.
        ThreadUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                maxOtaFileDataFramePoi = otaFileDataFramePoi;
                otaFileDataFramePoi = 0;
                addOtaLogMes("OTA_固件包处理完成开始升级:" + maxOtaFileDataFramePoi);
                startOta1Send();
            }
        });
    }

    /**
     * Setting isOtaStopSend stops further frame sends from the read loop. The frame list and
     * cursor are left as they are until the next startOtaUpgrade clears them.
     */
    public synchronized void releaseUpgrade() {
        otaUpdateStepType = -1;
        isOtaStopSend.set(true);
        isUpdate = false;
        // The type is kept before it is cleared, because it names the saved log file.
        String deviceType = otaDeviceType;
        otaDeviceType = "";
        currentMac = "";
        otaFileBytes = null;
        // The log is saved only when both the buffer and the app's log saver exist; otherwise the
        // buffer is kept.
        if (otaLogMsgStringBuilder != null && MeshApp.logSaveFileUtil != null) {
            MeshApp.logSaveFileUtil.logSaveFileOta("[" + otaLogMsgStringBuilder.toString() + "]", deviceType);
            otaLogMsgStringBuilder = null;
        }
    }
    // OTA升级――end


    // 停止 接收数据 和 发送数据线程池，并关闭连接
    public void releaseUsbResources() {
        this.callLogMsg("释放资源" + isNoDevicePlugged, true);
        // 清除所有延迟任务
        mHandler.removeCallbacksAndMessages(null);
        // Nulled so the next sendCommand10Type builds and posts a new loop.
        sendCommand10TypeRunnable = null;
        // Both executors are stopped before the connection closes. Each stop can block the calling
        // thread for up to one second.
        destroyReadReadExecutor();
        destroySendReadExecutor();
        if (deviceConnection != null) {
            if (usbInterface != null) {
                deviceConnection.releaseInterface(usbInterface);
                usbInterface = null;
            }
            deviceConnection.close();
            deviceConnection = null;
            // Runs only when a connection existed. With deviceConnection now null,
            // stopSearchDevice unregisters the old receiver unless a permission reply is pending,
            // and startSearchDevice registers a new one if both fragment flags are set.
            stopSearchDevice();
            startSearchDevice(); //启动新广播接收器
        }
    }


    /**
     * 释放资源
     */
    public void onDestroy() {
        // Outside scenes, resources are always released. In scenes mode they are released only
        // when nothing is connected, so an open connection survives. The flags below are reset in
        // both cases.
        if (!isScenes) {
            releaseUsbResources();
        }
        if (isScenes && deviceConnection == null) {
            releaseUsbResources();
        }

        isNoDevicePlugged = true;
        usbDevice = null;
        isCommand14Type = false;
        isCommand23Type = false;
    }


    // 停止 接收数据 线程池
    public void destroyReadReadExecutor() {
        if (readExecutorService == null || readExecutorService.isShutdown()) {
            return;
        }
        // shutdownNow interrupts the worker. The loop checks only deviceConnection, so it may run
        // until the one-second wait ends.
        readExecutorService.shutdownNow(); // 尝试停止所有任务
        try {
            // 等待任务结束
            if (!readExecutorService.awaitTermination(1, TimeUnit.SECONDS)) {
                readExecutorService.shutdownNow(); // 强制关闭
            }
        } catch (InterruptedException e) {
            readExecutorService.shutdownNow(); // 强制关闭
            // The interrupt flag is restored, so callers further up still see the interruption.
            Thread.currentThread().interrupt(); // 恢复中断状态
        }
        readExecutorService = null; // 清空引用
    }

    // 停止 发送数据 线程池
    public void destroySendReadExecutor() {
        // Same shutdown sequence as the read executor. Queued commands not yet written are
        // discarded.
        if (sendExecutorService == null || sendExecutorService.isShutdown()) {
            return;
        }
        sendExecutorService.shutdownNow(); // 尝试停止所有任务
        try {
            // 等待任务结束
            if (!sendExecutorService.awaitTermination(1, TimeUnit.SECONDS)) {
                sendExecutorService.shutdownNow(); // 强制关闭
            }
        } catch (InterruptedException e) {
            sendExecutorService.shutdownNow(); // 强制关闭
            Thread.currentThread().interrupt(); // 恢复中断状态
        }
        sendExecutorService = null; // 清空引用
    }


    /**
     * 获取当前USB连接
     */
    public UsbDeviceConnection getDeviceConnection() {
        // Shared with callers; closing it from outside would bypass releaseUsbResources.
        return deviceConnection;
    }

    /**
     * 获取当前USB设备
     */
    public UsbDevice getUsbDevice() {
        return usbDevice;
    }


    private void callLogMsg(String msg, boolean isSave) {
        // Only when isDebugLog is true. isSave is forwarded to LogUtils, and addOtaLogMes passes
        // false.
        if (isDebugLog) {
            LogUtils.log(LogUtils.Type.D, "Test->", TAG + msg, isSave);
        }
    }

    public void setOnHidDataListener(String key, OnHidDataListener listener) {
        onHidDataListenerMap.put(key, listener);
    }

    public void removeOnHidDataListener(String key) {
        onHidDataListenerMap.remove(key);
    }

    public void setOnHidUsbConnectListener(String key, OnHidUsbConnectListener listener) {
        onHidUsbConnectListenerMap.put(key, listener);
    }

    public void removeOnHidUsbConnectListener(String key) {
        onHidUsbConnectListenerMap.remove(key);
    }


    /**
     * Called for every attached device with a non-null extra, before the HID check.
     */
    private void onHidUsbNewDevice() {
        for (Map.Entry<String, OnHidUsbConnectListener> entry : onHidUsbConnectListenerMap.entrySet()) {
            OnHidUsbConnectListener listener = entry.getValue();
            if (listener != null) {
                listener.onHidUsbNewDevice();
            }
        }
    }

    /**
     * Called only on a detach while neither command flag is set. Otherwise searching restarts
     * silently.
     */
    private void onHidUsbDisconnect() {
        for (Map.Entry<String, OnHidUsbConnectListener> entry : onHidUsbConnectListenerMap.entrySet()) {
            OnHidUsbConnectListener listener = entry.getValue();
            if (listener != null) {
                listener.onHidUsbDisconnect();
            }
        }
    }

    /**
     * Called after the read loop starts, on the receiver's thread or the thread that called
     * startSearchDevice.
     */
    private void onHidUsbConnect() {
        for (Map.Entry<String, OnHidUsbConnectListener> entry : onHidUsbConnectListenerMap.entrySet()) {
            OnHidUsbConnectListener listener = entry.getValue();
            if (listener != null) {
                listener.onHidUsbConnect();
            }
        }
    }


    /**
     * USB HID数据解析回调接口
     */
    public interface OnHidDataListener {
        /**
         * Receives HexUtil.formatHexString of the whole 64-byte read buffer, on the main thread,
         * only when no upgrade is running.
         */
        void onHidDataReceived(String hexData);
    }

    /**
     * All three callbacks run on the thread that delivered the USB event or ran the search, not
     * through mHandler.
     */
    public interface OnHidUsbConnectListener {

        void onHidUsbNewDevice();

        void onHidUsbDisconnect();

        void onHidUsbConnect();
    }


    /**
     * Only one upgrade callback is kept; setting another replaces it, and null disables all
     * upgrade reports.
     */
    private OnMicrophoneUpgradeCallback mOnMicrophoneUpgradeCallback;

    public void setOnMicrophoneUpgradeCallback(OnMicrophoneUpgradeCallback callback) {
        this.mOnMicrophoneUpgradeCallback = callback;
    }


    /**
     * 升级失败回调
     *
     * @param mac            模块的Mac地址
     * @param otaDeviceType  TX1、TX2_1、TX2、RX
     * @param updateStepType 升级时的指令
     * @param errorMsg       失败描述
     */
    private void callUpgradeError(String mac, String otaDeviceType, int updateStepType, String errorMsg) {
        // The failure is logged only when a callback is set.
        if (mOnMicrophoneUpgradeCallback != null) {
            addOtaLogMes("升级失败->mac:" + mac + "-otaDeviceType:" + otaDeviceType + "->updateStepType：" + updateStepType + "->errorMsg:" + errorMsg);
            mOnMicrophoneUpgradeCallback.onUpgradeError(mac, otaDeviceType, updateStepType, errorMsg);
        }
    }

    /**
     * 升级成功回调
     *
     * @param mac           模块的Mac地址
     * @param otaDeviceType TX1、TX2_1、TX2、RX
     */
    private void callUpgradeSuccessful(String mac, String otaDeviceType) {
        if (mOnMicrophoneUpgradeCallback != null) {
            addOtaLogMes("升级成功->mac:" + mac + "-otaDeviceType:" + otaDeviceType);
            mOnMicrophoneUpgradeCallback.onUpgradeSuccessful(mac, otaDeviceType);
        }
    }

    /**
     * 升级进度回调
     *
     * @param mac      模块的Mac地址
     * @param progress 进度
     */
    private void callUpgradeProgress(String mac, int progress) {
        // Progress is not logged. It comes from the read thread, or from the main thread when a
        // resume sends a frame.
        if (mOnMicrophoneUpgradeCallback != null) {
            mOnMicrophoneUpgradeCallback.onUpgradeProgress(mac, progress);
        }
    }

    /**
     * All three methods are called without switching threads, often on the USB read thread, so UI
     * work must be posted by the implementer.
     */
    public interface OnMicrophoneUpgradeCallback {
        /**
         * 升级失败回调
         *
         * @param mac            模块的Mac地址
         * @param otaDeviceType  TX1、TX2_1、TX2、RX
         * @param updateStepType 升级时的指令
         * @param errorMsg       失败描述
         */
        void onUpgradeError(String mac, String otaDeviceType, int updateStepType, String errorMsg);

        /**
         * 升级成功回调
         *
         * @param mac           模块的Mac地址
         * @param otaDeviceType TX1、TX2_1、TX2、RX
         */
        void onUpgradeSuccessful(String mac, String otaDeviceType);

        /**
         * 升级进度回调
         *
         * @param mac      模块的Mac地址
         * @param progress 进度
         */
        void onUpgradeProgress(String mac, int progress);
    }


}
