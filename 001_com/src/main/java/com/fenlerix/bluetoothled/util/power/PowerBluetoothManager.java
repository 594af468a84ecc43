/*
 * Drives one BLE device through FastBle: a timed connect that opens notifications on the FFF1
 * characteristic, a queue of text commands whose replies arrive as notifications, chained reads
 * from the 180A service, lock and unlock writes verified by a read-back, and two firmware upgrade
 * state machines. Commands are grouped by callback in an insertion-ordered map and sent one at a
 * time. currentWriteCommand marks the command awaiting a reply, and a notification, a write
 * failure or the write timer clears it so isContinueWrite sends the next. MCU upgrade steps
 * advance on notifications handed to settingSendMcuUpgrade, BLE upgrade steps advance on
 * read-backs of FEE1 in bleUpgradeReadInfo, and each upgrade's step number is run by its own
 * main-thread Handler. destroy tears down callbacks, timers, queues and the link, and stamps the
 * release time that delays the next connect.
 */
package com.fenlerix.bluetoothled.util.power;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.util.CommandHexUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.TimerExample;
import com.fenlerix.bluetoothled.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.zip.CRC32;

public class PowerBluetoothManager {
    private final static String TAG = "PowerBluetoothManager-";

    private Context mContext;

    //定时器
    private TimerExample connectTimerExample;
    private TimerExample writeTimerExample;
    //主线程Handler，用于延迟任务
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Prefix put before TAG in every log line and in the timer tags; set by init.
     */
    private String SOURCE_TAG = "";
    /**
     * When false, callLogMsg drops every message, but the direct LogUtils calls in this class
     * still log.
     */
    private boolean isDebugLog = true;
    //需要连接的蓝牙设备MAC
    private String startConnectDeviceMac = "";
    /**
     * Set on a successful connect and again by cb75Connect after the bootloader reconnect. Lock
     * writes, MCU and BLE upgrade writes and all upgrade error reports use it, so it must be set
     * before those calls.
     */
    public BleDevice connectedBleDevice;

    //连接相关
    private int connectionIntervalTime = 3000;
    private int connectErrorCount = 0;
    private BleGattCallback bleConnectGattCallback;
    /**
     * Consecutive failed lock writes; the third failure ends the attempt with a false result.
     */
    private int writeSendLockErrorCount = 0;
    /**
     * Read-backs of the lock characteristic that did not match the command; the third mismatch
     * gives a false result.
     */
    private int readLockErrorCount = 0;
    private OnPowerBluetoothConnectCallback mOnPowerBluetoothConnectCallback;

    //写入命令相关
    private HashMap<String, String> writeCommandParameterMap = new HashMap<>();
    /**
     * Pending batches keyed by their callback. LinkedHashMap keeps them in first-insertion order,
     * so the first key is the batch being worked on. Putting a callback already present replaces
     * its list but keeps its place.
     */
    private LinkedHashMap<OnPowerBluetoothWriteCommandCallback, LinkedList<String>> mWriteCommandLinkedMap = new LinkedHashMap<>();
    /**
     * Command awaiting a reply; empty or null means nothing is in flight and isContinueWrite may
     * send the next one.
     */
    private String currentWriteCommand;
    /**
     * Seconds the write timer runs per command before giving up on a reply; kept at least 1 by
     * setWriteCommandTimeoutSeconds.
     */
    private int writeCommandTimeoutSeconds = 5;
    /**
     * True only while a batch callback runs, so calls back into isContinueWrite from that callback
     * return without sending; the caller continues the queue once the callback returns.
     */
    private boolean isDispatchingWriteCallback = false;
    //只读取相关
    private HashMap<String, String> readDeviceParameterMap = new HashMap<>();
    /**
     * Index of the next UUID to read; shared by every chained read and reset to 0 when a run
     * completes or by clearReadInfoData.
     */
    private int readInfoIndex = 0;
    //升级相关
    private boolean isUpdate = true;
    /**
     * Which upgrade is running: 1 for MCU, 2 for BLE; each upgrade Handler ignores messages when
     * the value is not its own.
     */
    private int isUpdateType = 0;
    /**
     * MCU step: 0 start (E1), 1 image size (E2), 2 data frames (E3), 3 checksum (E4), 4 finished.
     */
    private int mcuUpdateStepType = 0;
    /**
     * Whole firmware image, read at MCU step 1 or BLE step 1; frames and the CRC are taken from
     * it.
     */
    private byte[] fileBytes;
    private String mcuFilePath = "";
    private String deviceType;
    private OnPowerUpgradeCallback mOnPowerUpgradeCallback;
    /**
     * Runs the MCU step named by mcuUpdateStepType on the main thread; settingSendMcuUpgrade sets
     * the next step after an accepted reply and posts an empty message here.
     */
    private Handler mcuUpgradeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isUpdateType != 1) return;
            if (mcuUpdateStepType == 0) {
                // Step 0 restarts the frame counter so a new upgrade sends from the first E3
                // frame.
                mcuFileDataFramePoi = 0;
                startMcuOta1Send();
            } else if (mcuUpdateStepType == 1) {
                startMcuOta2Send();
            } else if (mcuUpdateStepType == 2) {
                startMcuOta3Send();
            } else if (mcuUpdateStepType == 3) {
                startMcuOta4Send();
            } else if (mcuUpdateStepType == 4) {
                // Step 4 is reached only after an accepted E4 reply.
                callUpgradeSuccessful(connectedBleDevice.getMac());
            }
        }
    };
    /**
     * Bytes of firmware per E3 frame; the last frame carries the remainder.
     */
    private int mcuFilePacketLength = 128;
    /**
     * Count of E3 frames already built; startMcuOta3Send increments it before copying, so while a
     * frame is built it holds that frame's 1-based number.
     */
    private int mcuFileDataFramePoi = 0;
    /**
     * Consecutive failed MCU OTA writes; the third failure reports an upgrade error, and any
     * successful write resets it.
     */
    private int mcuFileDataFramePoiErrorCount = 0;
    /**
     * Bytes of firmware per 80/82 data frame in the BLE upgrade.
     */
    private int bleFilePacketLength = 208;
    private int bleFileDataFramePoi = 0;
    /**
     * BLE step: 0 query (8400), 1 size (85), 2 erase count (81), 3 first data pass (80), 4 second
     * data pass (82), 5 execute (83), 6 finished; -1 when idle or done.
     */
    private int bleUpdateStepType = -1;
    private String bleFilePath = "";
    /**
     * Set when a CB75 upgrade starts; the next disconnect then reconnects through cb75Connect
     * instead of reporting an error, and clears the flag.
     */
    private boolean isCB75ToBootloader = false;
    /**
     * Runs the BLE step named by bleUpdateStepType; bleUpgradeReadInfo, cb75Connect and
     * startBleOta5Send set the step and post here.
     */
    private Handler bleUpgradeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isUpdateType != 2) return;
            if (bleUpdateStepType == 0) {
                bleFileDataFramePoi = 0;
                // Progress pass 1 maps frames of the 80 pass onto 0 to 50 percent.
                bleProgressCount = 1;
                startBleOta1Send();
            } else if (bleUpdateStepType == 1) {
                startBleOta2Send();
            } else if (bleUpdateStepType == 2) {
                startBleOta3Send();
            } else if (bleUpdateStepType == 3) {
                startBleOta4Send("80");
            } else if (bleUpdateStepType == 4) {
                // The 82 pass resends the whole image from the first frame.
                bleFileDataFramePoi = 0;
                startBleOta4Send("82");
            } else if (bleUpdateStepType == 5) {
                startBleOta5Send();
            } else if (bleUpdateStepType == 6) {
                // Marks the upgrade idle, so late write failures of data frames are ignored.
                bleUpdateStepType = -1;
                callUpgradeSuccessful(connectedBleDevice.getMac());
            }
        }
    };
    /**
     * 1 while the 80 pass runs, 2 once its last frame is built; picks which half of 0 to 100 the
     * progress falls in.
     */
    private int bleProgressCount = 1;
    /**
     * Parsed from hex characters 2 to 10 of the 8400 reply after a byte swap.
     */
    private int eraseMaxSpaceSizeNumber = 0;
    /**
     * Parsed from hex characters 10 to 14 of the 8400 reply; startBleOta3Send divides the image
     * length by it, so step 0 must set it before step 2 runs.
     */
    private int eraseSizeNumber = 0;
    /**
     * Non-0000 read-backs after an 81 command; the fourth ends the upgrade with an error.
     */
    private int bleUpgrade81ReadInfoErrorCount = 0;
    // These counters are kept on the manager, so a retry that builds a new write callback adds
    // to the previous attempt's counts.
    private int bleFileDataFramePoiErrorCount = 0;
    /**
     * Frame index at the last data-frame write failure; a failure on a different frame restarts
     * the count at 0.
     */
    private int bleFileDataFramePoiError = 0;

    private PowerBluetoothManager() {
    }

    /**
     * Returns a new manager on each call, so every caller has its own queue, timers and upgrade
     * state.
     */
    public static PowerBluetoothManager getInstance() {
        return new PowerBluetoothManager();
    }

    /**
     * Sets the log prefix and whether callLogMsg logs; the context is only stored.
     */
    public void init(Context context, String tag, boolean isDebug) {
        mContext = context;
        SOURCE_TAG = tag;
        isDebugLog = isDebug;
    }

    /**
     * Besides asking FastBle, records the MAC as the connect target, which destroy later
     * disconnects and stamps with a time.
     */
    public boolean isConnected(String deviceMac) {
        boolean isConnected = BleManager.getInstance().isConnected(deviceMac);
        startConnectDeviceMac = deviceMac;
        return isConnected;
    }

    /**
     * Builds the connect watchdog once per attempt; its finish reports status 4 for the target
     * MAC. Both connect result callbacks stop and drop it.
     */
    private void startConnectTimerExample() {
        callLogMsg("准备开启定时器:" + connectTimerExample);
        if (connectTimerExample == null) {
            connectTimerExample = new TimerExample(6, SOURCE_TAG + "connectTimerExample-");
            connectTimerExample.startTimer();
            connectTimerExample.setOnTimerListener(new TimerExample.OnTimerListener() {
                @Override
                public void onTimer() {
                }

                @Override
                public void onFinish() {
                    callLogMsg("连接计时器执行完毕：" + mOnPowerBluetoothConnectCallback);
                    // A target that StringUtil.isBlank rejects, as destroy leaves it, finishes
                    // without a report.
                    if (!StringUtil.isBlank(startConnectDeviceMac)) {
                        callDeviceConnectErrorBack(startConnectDeviceMac, 4);
                        LogUtils.log(LogUtils.Type.D, "Test->", "测试1");
                    }
                }
            });
        }
        setConnectTimerExampleSecondTotal(0);
    }

    /**
     * Passes a count to the connect timer if it exists; each stage of a connect (start, service
     * check, MTU, notify) calls this with 0.
     */
    private void setConnectTimerExampleSecondTotal(int secondTotal) {
        if (connectTimerExample != null)
            connectTimerExample.setCountdownSecond(secondTotal);
    }

    /**
     * Stops and drops the timer so the next startConnectTimerExample builds a fresh one.
     */
    private void stopConnectTimerExample() {
        callLogMsg("准备停止计时器：" + connectTimerExample);
        if (connectTimerExample != null) {
            connectTimerExample.stopTimer();
            connectTimerExample = null;
        }
    }

    //开始连接设备
    public void startConnectedDevice(boolean isReconnect, String deviceMac) {
        //check是否需要根据时间间隔多少秒连接设备
        if (isReconnect) {
            // Reconnects wait 1500 ms after the last recorded release; a fresh connect waits 3000
            // ms and clears the error count.
            connectionIntervalTime = 10 * 150;
        } else {
            connectErrorCount = 0;
            connectionIntervalTime = 10 * 300;
        }
        startConnectDeviceMac = deviceMac;
        startConnectTimerExample();
        // Constant.macConnectTime holds when destroy last released this MAC; a connect inside the
        // interval is delayed for the rest of it.
        if (Constant.macConnectTime.containsKey(deviceMac)) {
            Long connectTime = Constant.macConnectTime.get(deviceMac);
            long intervalTime = System.currentTimeMillis() - connectTime;
            if (intervalTime <= connectionIntervalTime) {
                // Example: a fresh connect 1000 ms after release waits 3000 - 1000 = 2000 ms; a
                // reconnect 1200 ms after waits 300 ms, raised to the 500 ms floor.
                long nextTime = (connectionIntervalTime - intervalTime);
                nextTime = nextTime < 500 ? 500 : nextTime;
                callLogMsg("延迟" + (nextTime) + "毫秒后开始连接");
                setConnectTimerExampleSecondTotal(0);
                // Posted on mHandler, so destroy's removeCallbacksAndMessages cancels a connect
                // still waiting here.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callLogMsg("延迟连接结束");
                        toConnect(deviceMac);
                    }
                }, nextTime);
            } else {
                toConnect(deviceMac);
            }
        } else {
            toConnect(deviceMac);
        }
    }

    /**
     * Builds the GATT callback that walks the connect chain: connect, check service FFF0, wait 1
     * s, request MTU 247, open notifications, then report success.
     */
    private void toConnect(String deviceMac) {
        setConnectTimerExampleSecondTotal(0);
        callLogMsg("准备开始连接");
        bleConnectGattCallback = new BleGattCallback() {
            @Override
            public void onStartConnect() {
                callLogMsg(deviceMac + "->onStartConnect-开始连接");
                setConnectTimerExampleSecondTotal(0);
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                callLogMsg(bleDevice.getMac() + "->onConnectFail-连接失败:" + bleConnectGattCallback);
                // Status 1 covers a failed connect, a missing FFF0 service, a failed notify and a
                // success that arrives with no target.
                callDeviceConnectErrorBack(startConnectDeviceMac, 1);
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // A success with no target MAC, as after destroy, is disconnected and reported
                // instead of used.
                if (StringUtil.isBlank(startConnectDeviceMac)) {
                    disconnect(bleDevice);
                    callDeviceConnectErrorBack(bleDevice.getMac(), 1);
                    return;
                }
                setConnectTimerExampleSecondTotal(0);
                BluetoothGattService fff0Service = BleManager.getInstance().
                        getBluetoothGatt(bleDevice).
                        getService(UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB"));
                // Without FFF0 the link stays up but the attempt is reported as failed.
                if (fff0Service == null) {
                    callDeviceConnectErrorBack(startConnectDeviceMac, 1);
                    return;
                }
                BluetoothGattCharacteristic fff2Characteristic =
                        fff0Service.getCharacteristic(UUID.fromString("0000FFF2-0000-1000-8000-00805F9B34FB"));
                fff2Characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                // Stored before notifications open, so later writes can target it as soon as
                // onSuccessful fires.
                connectedBleDevice = bleDevice;
                callLogMsg(bleDevice.getMac() + "->onConnectSuccess-连接成功->" + status);
                // The MTU request waits one second after the connect; both its success and its
                // failure go on to setBleNotify, so a refused MTU does not stop the connect.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setConnectTimerExampleSecondTotal(0);
                        BleManager.getInstance().setMtu(bleDevice, 247, new BleMtuChangedCallback() {
                            @Override
                            public void onSetMTUFailure(BleException exception) {
                                callLogMsg(bleDevice.getMac() + "-onMtuChanged-设置MTU失败->" + exception.getDescription());
                                setBleNotify(bleDevice);
                            }

                            @Override
                            public void onMtuChanged(int mtu) {
                                callLogMsg(bleDevice.getMac() + "-onMtuChanged-设置MTU成功->" + mtu);
                                setBleNotify(bleDevice);
                            }
                        });
                    }
                }, 1000);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                callLogMsg(bleDevice.getMac() + "->onDisConnected-断开连接->"
                        + (isActiveDisConnected ? "主动断开" : "被动断开"));
                // A disconnect after the CB75 bootloader command is expected: the flag is cleared
                // and the device is reconnected through cb75Connect instead of reporting status 3.
                if (isCB75ToBootloader) {
                    isCB75ToBootloader = false;
                    cb75Connect(bleDevice.getMac());
                } else {
                    // Only a disconnect not started by this side is reported, with status 3.
                    if (!isActiveDisConnected) {
                        callDeviceConnectErrorBack(bleDevice.getMac(), 3);
                    }
                }
            }
        };
        BleManager.getInstance().connect(deviceMac, bleConnectGattCallback);
    }


    /**
     * Stops and drops the connect timer before reporting; without a listener the error is only
     * logged.
     */
    private void callDeviceConnectErrorBack(String deviceMac, int status) {
        callLogMsg("连接失败状态回调-deviceMac:" + deviceMac + "-status:" + status + "-" + mOnPowerBluetoothConnectCallback);
        stopConnectTimerExample();
        if (mOnPowerBluetoothConnectCallback != null) {
            mOnPowerBluetoothConnectCallback.onError(deviceMac, status);
        }
    }

    private void callDeviceConnectSuccessfulBack(BleDevice bleDevice) {
        callLogMsg("连接成功状态回调：" + bleDevice.getMac() + "-" + mOnPowerBluetoothConnectCallback);
        stopConnectTimerExample();
        if (mOnPowerBluetoothConnectCallback != null) {
            mOnPowerBluetoothConnectCallback.onSuccessful(bleDevice);
        }
    }

    /**
     * Opening notifications on FFF1 is the last connect stage; every command reply, MCU upgrade
     * replies included, comes back through onCharacteristicChanged.
     */
    private void setBleNotify(BleDevice bleDevice) {
        setConnectTimerExampleSecondTotal(0);
        BleManager.getInstance().notify(bleDevice, "0000FFF0-0000-1000-8000-00805F9B34FB",
                "0000FFF1-0000-1000-8000-00805F9B34FB", new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        callLogMsg(bleDevice.getMac() + "-onNotifySuccess-打开通知操作成功");
                        callDeviceConnectSuccessfulBack(bleDevice);
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        callLogMsg(bleDevice.getMac() + "-onNotifyFailure-打开通知操作失败->" + exception.toString());
                        callDeviceConnectErrorBack(bleDevice.getMac(), 1);
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        String resultData = HexUtil.formatHexString(data).toUpperCase();
                        CommandHexUtil.getHexToString(resultData);
                        if (TextUtils.equals(resultData, "00")) {
                            //收到00不处理
                            return;
                        }
                        callLogMsg(bleDevice.getMac() + "-onCharacteristicChanged-接收到命令->" + resultData);
                        callLogMsg(bleDevice.getMac() + "-onCharacteristicChanged-命令上下文->" +
                                "currentWriteCommand:" + currentWriteCommand +
                                "-queueActionCount:" + mWriteCommandLinkedMap.size() +
                                "-parameterKeys:" + writeCommandParameterMap.keySet());
                        if (!StringUtil.isBlank(resultData) && resultData.startsWith("0000000000000000000000")) {
                            //以全0开头的数据忽略
                            return;
                        }
                        // With no batch queued, a notification can only be an upgrade reply; it
                        // reaches the MCU steps when isUpdate is set and isUpdateType is 1, and is
                        // dropped otherwise.
                        if (mWriteCommandLinkedMap.isEmpty()) {
                            //如果写入队列存在，则不触发
                            if (isUpdate) {
                                if (isUpdateType == 1) {//升级MCU
                                    settingSendMcuUpgrade(resultData);
                                }
                            }
                        } else {
                            // Each matched prefix stores the full reply under its AT key for the
                            // batch callback; a second reply for the same key replaces the first,
                            // and an unmatched reply is not stored.
                            if (resultData.startsWith("41542B4F54413D45303A")) {
                                writeCommandParameterMap.put("AT+OTA=E0:", resultData);
                            } else if (resultData.startsWith("41542B51554552593D51313A")) {
                                writeCommandParameterMap.put("AT+QUERY=Q1:", resultData);
                            } else if (resultData.startsWith("41542B51554552593D51323A")) {
                                writeCommandParameterMap.put("AT+QUERY=Q2:", resultData);
                            } else if (resultData.startsWith("41542B51554552593D51333A")) {
                                writeCommandParameterMap.put("AT+QUERY=Q3:", resultData);
                            } else if (resultData.startsWith("41542B51554552593D51343A")) {
                                writeCommandParameterMap.put("AT+QUERY=Q4:", resultData);
                            } else if (resultData.startsWith("41542B51554552593D51353A")) {
                                writeCommandParameterMap.put("AT+QUERY=Q5:", resultData);
                            } else if (resultData.startsWith("41542B51554552593D51363A")) {
                                writeCommandParameterMap.put("AT+QUERY=Q6:", resultData);
                            } else if (resultData.startsWith("41542B51554552593D51373A")) {
                                writeCommandParameterMap.put("AT+QUERY=Q7:", resultData);
                            } else if (resultData.startsWith("41542B4354524C3D43313A")) {
                                writeCommandParameterMap.put("AT+CTRL=C1:", resultData);
                            } else if (resultData.startsWith("41542B4354524C3D43383A")) {
                                writeCommandParameterMap.put("AT+CTRL=C8:", resultData);
                            } else if (resultData.startsWith("41542B4354524C3D43393A")) {
                                writeCommandParameterMap.put("AT+CTRL=C9:", resultData);
                            }
                            // After 50 ms any notification that arrived while batches were queued,
                            // matched or not, ends the in-flight command and continues the queue;
                            // the blank check keeps a second notification from advancing again
                            // when nothing is in flight.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!StringUtil.isBlank(currentWriteCommand)) {
                                        currentWriteCommand = "";
                                        isContinueWrite(bleDevice);
                                    }
                                }
                            }, 50);
                        }
                    }
                });
    }

    /**
     * Handles MCU replies: each branch matches one reply prefix, decodes the next two hex digits
     * to text as the status, and on "1" sets the next step and posts to mcuUpgradeHandler.
     */
    private void settingSendMcuUpgrade(String valueData) {
        String errStr = "";
        String status = "";
        if (valueData.startsWith("41542B4F54413D45313A")) {
            callLogMsg("AT+OTA=E1:收到回复:" + valueData);
            //发送回复
            status = valueData.replace("41542B4F54413D45313A", "");//去掉前面的标识
            status = CommandHexUtil.getHexToString(status.substring(0, 2));
            if (TextUtils.equals(status, "1")) {
                //发送成功，进入发送AT+OTA=E2:
                mcuUpdateStepType = 1;
                mcuUpgradeHandler.sendEmptyMessage(0);
            } else {
                errStr = "开始升级失败";
            }
        } else if (valueData.startsWith("41542B4F54413D45323A")) {
            callLogMsg("AT+OTA=E2:收到回复:" + valueData);
            //发送回复
            status = valueData.replace("41542B4F54413D45323A", "");//去掉前面的标识
            status = CommandHexUtil.getHexToString(status.substring(0, 2));
            if (TextUtils.equals(status, "1")) {
                //发送成功，进入发送AT+OTA=E3:
                mcuUpdateStepType = 2;
                mcuUpgradeHandler.sendEmptyMessage(0);
            } else {
                //发送失败，
                errStr = "固件大小设置失败";
            }
        } else if (valueData.startsWith("41542B4F54413D45333A")) {
            //发送回复
            status = valueData.replace("41542B4F54413D45333A", "");//去掉前面的标识
            status = CommandHexUtil.getHexToString(status.substring(0, 2));
            // An accepted frame keeps step 2, so the posted message builds the next E3 frame;
            // startMcuOta3Send moves to step 3 once the image is used up.
            String result = status;
            if (TextUtils.equals(result, "1")) {
                //发送成功，进入发送AT+OTA=E3:
                mcuUpgradeHandler.sendEmptyMessage(0);
            } else {
                //发送失败，
                errStr = "固件数据失败";
            }
        } else if (valueData.startsWith("41542B4F54413D45343A")) {
            callLogMsg("AT+OTA=E4:收到回复:" + valueData);
            //发送回复
            status = valueData.replace("41542B4F54413D45343A", "");//去掉前面的标识
            status = CommandHexUtil.getHexToString(status.substring(0, 2));
            if (TextUtils.equals(status, "1")) {
                //发送成功，升级完成结束
                mcuUpdateStepType = 4;
                mcuUpgradeHandler.sendEmptyMessage(0);
            } else {
                //发送失败，
                errStr = "固件校验码失败";
            }
        }
        // Any rejected status, and any reply matching none of the four prefixes (status stays
        // empty), is reported as an error at the current step, and no message is posted.
        if (!TextUtils.equals(status, "1")) {
            callLogMsg("AT+OTA=E4:收到回复:" + errStr + "-" + valueData);
            callUpgradeError(connectedBleDevice.getMac(), mcuUpdateStepType, errStr);
        }
    }

    //发送锁状态
    //true为锁车
    //false为开锁
    public void writeConnectSendLockData(boolean isLock, OnPowerLockCallback onPowerLockCallback) {
        String command;
        if (isLock) {
            //锁车
            command = "M-LOCK";
        } else {
            //开锁
            command = "UNLOCK";
        }
        // The command text's bytes go unpadded to FFE1; this method calls itself on failure until
        // three failures in a row report false.
        byte[] writeCommandByte = command.getBytes();
        BleManager.getInstance().write(connectedBleDevice,
                "0000FFE0-0000-1000-8000-00805F9B34FB",
                "0000FFE1-0000-1000-8000-00805F9B34FB",
                writeCommandByte, new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        callLogMsg(connectedBleDevice.getMac() + "writeConnectSendLockData-onWriteSuccess-写入成功->" + HexUtil.formatHexString(justWrite));
                        writeSendLockErrorCount = 0;
                        // A write success resets the failure count and starts the read-back.
                        readLockData(command, onPowerLockCallback);
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        callLogMsg(connectedBleDevice.getMac() + "writeConnectSendLockData-onWriteFailure-写入失败->" + exception.getDescription());
                        writeSendLockErrorCount++;
                        // The third consecutive failure reports false; earlier ones retry the same
                        // write at once.
                        if (writeSendLockErrorCount >= 3) {
                            if (onPowerLockCallback != null) {
                                writeSendLockErrorCount = 0;
                                onPowerLockCallback.onSendWriteLock(command, false);
                            }
                            return;
                        }
                        writeConnectSendLockData(isLock, onPowerLockCallback);
                    }
                });
    }

    /**
     * Reads FFE2 and decodes it to text; a match reports true, a mismatch reads again until three
     * mismatches report false, and a read failure reports false at once.
     */
    private void readLockData(String command, OnPowerLockCallback onPowerLockCallback) {
        BleManager.getInstance().read(connectedBleDevice, "0000FFE0-0000-1000-8000-00805F9B34FB", "0000FFE2-0000-1000-8000-00805F9B34FB", new BleReadCallback() {
            @Override
            public void onReadSuccess(byte[] data) {
                String resultHex = HexUtil.formatHexString(data);
                String resultStr = CommandHexUtil.getHexToString(resultHex);
                callLogMsg(connectedBleDevice.getMac() + "-readLockData-读取成功->" + resultHex + "-" + resultStr);
                if (TextUtils.equals(command, resultStr)) {
                    readLockErrorCount = 0;
                    if (onPowerLockCallback != null) {
                        onPowerLockCallback.onSendWriteLock(command, true);
                    }
                } else {
                    readLockErrorCount++;
                    if (readLockErrorCount >= 3) {
                        if (onPowerLockCallback != null) {
                            readLockErrorCount = 0;
                            onPowerLockCallback.onSendWriteLock(command, false);
                        }
                        return;
                    }
                    readLockData(command, onPowerLockCallback);
                }
            }

            @Override
            public void onReadFailure(BleException exception) {
                callLogMsg(connectedBleDevice.getMac() + "-readLockData-读取失败->" + exception.getDescription());
                readLockErrorCount = 0;
                if (onPowerLockCallback != null) {
                    onPowerLockCallback.onSendWriteLock(command, false);
                }
            }
        });
    }


    /***************************************************************************
     * 写入命令类
     ***************************************************************************/

    public void addWriteCommand(BleDevice bleDevice,
                                ArrayList<String> writeCommandList,
                                OnPowerBluetoothWriteCommandCallback mOnPowerBluetoothWriteCommandCallback
    ) {
        callLogMsg("addWriteCommand->writeCommandList:" + writeCommandList +
                "-mOnPowerBluetoothWriteCommandCallback:" + mOnPowerBluetoothWriteCommandCallback
                + "-queueActionCount:" + mWriteCommandLinkedMap.size() + "-currentWriteCommand:" + currentWriteCommand);
        // A new callback goes to the end of the queue; a callback already queued gets its list
        // replaced in place. The list is copied into a new LinkedList, so the queue polls its own
        // copy.
        mWriteCommandLinkedMap.put(mOnPowerBluetoothWriteCommandCallback, new LinkedList<>(writeCommandList));
        // Sends now only if nothing is in flight; otherwise the batch waits for the current reply.
        isContinueWrite(bleDevice);
    }

    /**
     * Keep the command currently awaiting a response, but drop all queued/pending commands.
     * When no command is in flight, the parameter cache is cleared as well.
     */
    public void clearQueuedWriteActionsKeepInFlight(String scene) {
        // Example: batches A, B and C with A's command in flight leave only A with its remaining
        // commands; with nothing in flight all three and the collected replies are dropped.
        int beforeSize = mWriteCommandLinkedMap.size();
        if (mWriteCommandLinkedMap.isEmpty()) {
            callLogMsg("clearQueuedWriteActionsKeepInFlight->" + scene + "-empty");
            return;
        }
        // Nothing awaiting a reply means no batch needs its collected replies, so everything is
        // dropped and the write timer stopped.
        if (StringUtil.isBlank(currentWriteCommand)) {
            mWriteCommandLinkedMap.clear();
            writeCommandParameterMap.clear();
            stopWriteTimerExample();
            callLogMsg("clearQueuedWriteActionsKeepInFlight->" + scene
                    + "-clearedAll, beforeSize=" + beforeSize);
            return;
        }

        // Keep only the first action bucket which contains current in-flight command.
        OnPowerBluetoothWriteCommandCallback inFlightActionKey = mWriteCommandLinkedMap.keySet().iterator().next();
        LinkedList<String> inFlightQueue = mWriteCommandLinkedMap.get(inFlightActionKey);
        LinkedHashMap<OnPowerBluetoothWriteCommandCallback, LinkedList<String>> keptMap = new LinkedHashMap<>();
        keptMap.put(inFlightActionKey, inFlightQueue == null ? new LinkedList<>() : inFlightQueue);
        mWriteCommandLinkedMap.clear();
        mWriteCommandLinkedMap.putAll(keptMap);
        callLogMsg("clearQueuedWriteActionsKeepInFlight->" + scene
                + "-keptInFlight, beforeSize=" + beforeSize
                + ", afterSize=" + mWriteCommandLinkedMap.size()
                + ", currentWriteCommand=" + currentWriteCommand);
    }

    /**
     * Marks the command in flight before writing. Success only resets the write timer; the command
     * ends when a notification, the timer or a write failure clears currentWriteCommand.
     */
    public void writeCommandDeviceData(BleDevice bleDevice, String writeCommand) {
        currentWriteCommand = writeCommand;
        // Text bytes pass through CommandHexUtil.getCommandByteToByteLength150 before going to
        // FFF2.
        byte[] writeCommandByte = CommandHexUtil.getCommandByteToByteLength150(writeCommand.getBytes());
        String commandStr = HexUtil.formatHexString(writeCommandByte).toUpperCase();
        BleManager.getInstance().write(bleDevice,
                "0000FFF0-0000-1000-8000-00805F9B34FB",
                "0000FFF2-0000-1000-8000-00805F9B34FB",
                writeCommandByte, new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        setWriteTimerExampleSecondTotal(0);
                        callLogMsg(bleDevice.getMac()
                                + "writeCommandDeviceData-onWriteSuccess-写入成功->" + commandStr);
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        callLogMsg(bleDevice.getMac() + "writeCommandDeviceData-onWriteFailure-写入失败->"
                                + commandStr
                                + "-currentWriteCommand:" + currentWriteCommand
                                + "-exceptionCode:" + exception.getCode()
                                + "-exceptionDescription:" + exception.getDescription()
                                + "-queueActionCount:" + mWriteCommandLinkedMap.size()
                                + "-parameterKeys:" + writeCommandParameterMap.keySet());
                        // A failed write gives up on this command and moves to the next; no retry
                        // is made.
                        currentWriteCommand = "";
                        isContinueWrite(bleDevice);
                    }
                });
    }

    /**
     * Example: 0 or a negative value becomes 1. A running timer takes the new total at once;
     * otherwise it applies when the next timer is built.
     */
    public void setWriteCommandTimeoutSeconds(int seconds) {
        writeCommandTimeoutSeconds = Math.max(1, seconds);
        if (writeTimerExample != null) {
            writeTimerExample.setCountdownSecondTotal(writeCommandTimeoutSeconds);
        }
        callLogMsg("setWriteCommandTimeoutSeconds->" + writeCommandTimeoutSeconds);
    }

    /**
     * Builds the write timer once and reuses it, refreshing its total from
     * writeCommandTimeoutSeconds; isContinueWrite calls this before each command. On finish the
     * in-flight command is abandoned and the queue continues.
     */
    private void startWriteTimerExample(BleDevice bleDevice) {
        if (writeTimerExample == null) {
            writeTimerExample = new TimerExample(
                    writeCommandTimeoutSeconds,
                    SOURCE_TAG + "writeTimerExample-");
            writeTimerExample.startTimer();
            writeTimerExample.setOnTimerListener(new TimerExample.OnTimerListener() {
                @Override
                public void onTimer() {
                }

                @Override
                public void onFinish() {
                    callLogMsg("写入命令计时器执行完毕"
                            + "-currentWriteCommand:" + currentWriteCommand
                            + "-queueActionCount:" + mWriteCommandLinkedMap.size()
                            + "-parameterKeys:" + writeCommandParameterMap.keySet()
                            + "-timeoutSec:" + writeCommandTimeoutSeconds);
                    // The timer is dropped before continuing, so isContinueWrite builds a new one
                    // for the next command.
                    stopWriteTimerExample();
                    currentWriteCommand = "";
                    isContinueWrite(bleDevice);
                }
            });
        } else {
            writeTimerExample.setCountdownSecondTotal(writeCommandTimeoutSeconds);
        }
        setWriteTimerExampleSecondTotal(0);
    }

    private void setWriteTimerExampleSecondTotal(int secondTotal) {
        if (writeTimerExample != null)
            writeTimerExample.setCountdownSecond(secondTotal);
    }

    private void stopWriteTimerExample() {
        if (writeTimerExample != null) {
            writeTimerExample.stopTimer();
            writeTimerExample = null;
        }
    }

    /**
     * Sends the next command when nothing is in flight by polling the first batch's list. Once
     * that list is empty the batch is removed, its callback gets a copy of the collected replies,
     * and the method calls itself to start the next batch.
     */
    private void isContinueWrite(BleDevice bleDevice) {
        // Calls made from inside a batch callback stop here; the recursive call that follows the
        // callback continues the queue instead.
        if (isDispatchingWriteCallback) {
            callLogMsg("isContinueWrite-deferredDuringCallback->queueActionCount:"
                    + mWriteCommandLinkedMap.size()
                    + "-currentWriteCommand:" + currentWriteCommand);
            return;
        }
        if (!mWriteCommandLinkedMap.isEmpty() && StringUtil.isBlank(currentWriteCommand)) {
            //还有命令需要写入
            startWriteTimerExample(bleDevice);
            OnPowerBluetoothWriteCommandCallback currentPowerBluetoothWriteCommandCallback =
                    mWriteCommandLinkedMap.keySet().iterator().next();
            LinkedList<String> currentWriteCommandList = mWriteCommandLinkedMap.get(currentPowerBluetoothWriteCommandCallback);
            // A null list cannot be sent; the batch is dropped without calling back.
            if (currentWriteCommandList == null) {
                mWriteCommandLinkedMap.remove(currentPowerBluetoothWriteCommandCallback);
                isContinueWrite(bleDevice);
                return;
            }
            String command = currentWriteCommandList.poll();
            callLogMsg("isContinueWrite->mWriteCommandLinkedMap:" + mWriteCommandLinkedMap +
                    "-writeCommandParameterMap:" + writeCommandParameterMap);
            // A blank or null poll means the batch is done; a blank entry inside a list also ends
            // that batch, and the entries after it are dropped with it.
            if (StringUtil.isBlank(command)) {
                stopWriteTimerExample();
                // The copy is handed out and the shared map cleared before the callback, so
                // replies for the next batch are not mixed in.
                HashMap<String, String> tmpMap = new HashMap<>(writeCommandParameterMap);
                writeCommandParameterMap.clear();
                mWriteCommandLinkedMap.remove(currentPowerBluetoothWriteCommandCallback);
                isDispatchingWriteCallback = true;
                try {
                    currentPowerBluetoothWriteCommandCallback.onWriteSuccess(tmpMap);
                } finally {
                    isDispatchingWriteCallback = false;
                }
                isContinueWrite(bleDevice);
            } else {
                writeCommandDeviceData(bleDevice, command);
            }
        } else {
            callLogMsg("isContinueWrite-return:" + mWriteCommandLinkedMap + "->" + currentWriteCommand);
        }
    }

    public void writeCommandDeviceNoResponseData(BleDevice bleDevice,
                                                 String writeCommand,
                                                 OnPowerBluetoothWriteCommandCallback writeCallback
    ) {
        // Writes one command outside the queue without waiting for a reply; every queued batch is
        // dropped first, while currentWriteCommand is left as it was.
        mWriteCommandLinkedMap.clear();
        byte[] writeCommandByte = CommandHexUtil.getCommandByteToByteLength150(writeCommand.getBytes());
        String commandStr = HexUtil.formatHexString(writeCommandByte).toUpperCase();
        BleManager.getInstance().write(bleDevice,
                "0000FFF0-0000-1000-8000-00805F9B34FB",
                "0000FFF2-0000-1000-8000-00805F9B34FB",
                writeCommandByte, new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        callLogMsg(bleDevice.getMac()
                                + "writeCommandDeviceNoResponseData-onWriteSuccess-写入成功->" + commandStr);
                        // The callback gets null instead of a reply map, on success and on failure
                        // alike.
                        if (writeCallback != null)
                            writeCallback.onWriteSuccess(null);
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        int code = exception.getCode();
                        String description = exception.getDescription();
                        // A failure with code 102 whose description contains the not-connected
                        // text is also reported as connect status 4.
                        if (code == 102) {
                            if (description.contains("This device not connect")) {
                                callDeviceConnectErrorBack(bleDevice.getMac(), 4);
                            }
                        }
                        callLogMsg(bleDevice.getMac()
                                + "writeCommandDeviceNoResponseData-onWriteFailure-写入失败->" + commandStr);
                        if (writeCallback != null)
                            writeCallback.onWriteSuccess(null);
                    }
                });
    }

    /**
     * Resets a read run so the next readInfoDeviceData starts from the first UUID.
     */
    public void clearReadInfoData() {
        readInfoIndex = 0;
        readDeviceParameterMap.clear();
    }

    /**
     * Reads the listed characteristics of service 180A one at a time, each read starting the next
     * from its callback, and passes every value to the callback after the last. The list must be
     * non-empty, since get(0) on an empty list throws. readInfoIndex is shared, so a second run
     * started before the first ends continues its index.
     */
    public void readInfoDeviceData(BleDevice bleDevice,
                                   ArrayList<String> readInfoUuidList,
                                   final OnPowerBluetoothReadInfoCallback onPowerBluetoothReadInfoCallback) {
        // Index 0 marks a new run, so values left from an unfinished run are discarded.
        if (readInfoIndex == 0) readDeviceParameterMap.clear();
        String characteristicUuid = readInfoUuidList.get(readInfoIndex);
        readInfoIndex++;
        BleManager.getInstance().read(bleDevice, "0000180A-0000-1000-8000-00805F9B34FB", characteristicUuid, new BleReadCallback() {
            @Override
            public void onReadSuccess(byte[] data) {
                String resultStringContent = HexUtil.formatHexString(data);
                callLogMsg(bleDevice.getMac() + "->readInfoDeviceData-读取成功<->" + resultStringContent);
                String resultContent = "";
                try {
                    // Example: a decoded value of 2150 becomes 2150 / 100f, stored as "21.5".
                    if (TextUtils.equals(characteristicUuid, "00002A6E-0000-1000-8000-00805F9B34FB")) {
                        //温度
                        String swappedContent = CommandHexUtil.getHexByteSwap(resultStringContent);
                        if (!StringUtil.isBlank(swappedContent))
                            resultContent = CommandHexUtil.getHexToDecimal(swappedContent) / (float) 100 + "";
                        else
                            resultContent = resultStringContent;
                    } else if (TextUtils.equals(characteristicUuid, "00002A19-0000-1000-8000-00805F9B34FB")) {
                        //电量
                        resultContent = CommandHexUtil.getHexToDecimal(resultStringContent) + "";
                        LogUtils.log(LogUtils.Type.D, "PowerBatteryTrace",
                                "[BatteryRawRead] mac=" + bleDevice.getMac()
                                        + ", serviceUuid=0000180A-0000-1000-8000-00805F9B34FB"
                                        + ", characteristicUuid=" + characteristicUuid
                                        + ", rawHex=" + resultStringContent
                                        + ", decimal=" + resultContent
                        );
                    } else if (TextUtils.equals(characteristicUuid, "00002A26-0000-1000-8000-00805F9B34FB")) {
                        //版本
                        resultContent = CommandHexUtil.getHexToString(resultStringContent);
                    } else {
                        resultContent = resultStringContent;
                    }
                } catch (Exception ignored) {
                }
                // A parse exception leaves an empty string, the same value a failed read stores.
                readDeviceParameterMap.put(characteristicUuid, resultContent);
                isContinueRead();
            }

            @Override
            public void onReadFailure(BleException exception) {
                callLogMsg(bleDevice.getMac() + "->readInfoDeviceData-读取失败<->" + exception.getDescription());
                readDeviceParameterMap.put(characteristicUuid, "");
                isContinueRead();
            }

            // When the index has reached the list size, hands out a copy, resets index and map,
            // then calls back; otherwise reads the next UUID.
            private void isContinueRead() {
                if (readInfoIndex == readInfoUuidList.size()) {
                    HashMap<String, String> tmpMap = new HashMap<>(readDeviceParameterMap);
                    readInfoIndex = 0;
                    readDeviceParameterMap.clear();
                    if (onPowerBluetoothReadInfoCallback != null) {
                        callLogMsg("读取到的参数Map:" + tmpMap);
                        onPowerBluetoothReadInfoCallback.onReadSuccess(tmpMap);
                    }
                } else {
                    readInfoDeviceData(bleDevice, readInfoUuidList, onPowerBluetoothReadInfoCallback);
                }
            }
        });
    }


    /***************************************************************************
     * 固件升级相关
     ***************************************************************************/

    //启动MCU升级
    //filePath -> 升级文件路径
    public boolean startMcuUpgrade(String filePath) {
        // Starts the MCU upgrade at step 0, or returns false with nothing changed when no device
        // is connected; later steps advance only on device replies through settingSendMcuUpgrade.
        callLogMsg("startMcuUpgrade：" + filePath + "-" + connectedBleDevice);
        if (connectedBleDevice == null) return false;
        mcuFilePath = filePath;
        isUpdate = true;
        isUpdateType = 1;
        mcuUpdateStepType = 0;
        mcuUpgradeHandler.sendEmptyMessage(0);
        return true;
    }

    private void startMcuOta1Send() {
        // The E1 text ends with a carriage return and is passed through
        // getCommandByteToByteLength150 like every MCU command.
        String commandStr = "AT+OTA=E1:1\r";
        byte[] writeCommandByte = CommandHexUtil.getCommandByteToByteLength150(commandStr.getBytes());
        String command = HexUtil.formatHexString(writeCommandByte).toUpperCase();
        callLogMsg("startMcuOta1Send_发送AT+OTA=E1:->command:" + command);
        writeMcuOtaUpgradeData(writeCommandByte, command);
    }

    /**
     * Reads the image into fileBytes and sends E2 with its length as four bytes, their XOR and
     * byte 13; a read failure reports an error at step 1.
     */
    private void startMcuOta2Send() {
        try {
            //读取文件
            fileBytes = Util.readFileToByteArray(mcuFilePath);
            callLogMsg("startMcuOta2Send：" + fileBytes.length);
            //拼接E2命令
            byte[] intArray = CommandHexUtil.intToBytesLength4Array(fileBytes.length);
            String commandStr = "AT+OTA=E2:";
            byte[] mCommandByte = commandStr.getBytes();
            // Example: length bytes 00 00 30 39 give XOR 09, so the tail is 00 00 30 39 09 0D.
            byte[] commandArray = new byte[]{intArray[0], intArray[1], intArray[2], intArray[3], (byte) (intArray[0] ^ intArray[1] ^ intArray[2] ^ intArray[3]), 13};
            byte[] writeCommandByte = new byte[mCommandByte.length + commandArray.length];
            System.arraycopy(mCommandByte, 0, writeCommandByte, 0, mCommandByte.length);
            System.arraycopy(commandArray, 0, writeCommandByte, mCommandByte.length, commandArray.length);
            writeCommandByte = CommandHexUtil.getCommandByteToByteLength150(writeCommandByte);
            String command = HexUtil.formatHexString(writeCommandByte).toUpperCase();
            callLogMsg("startMcuOta2Send_发送AT+OTA=E2:->command:" + command);
            writeMcuOtaUpgradeData(writeCommandByte, command);
        } catch (Exception e) {
            callUpgradeError(connectedBleDevice.getMac(), mcuUpdateStepType, "startMcuOta2Send-Error" + e.getMessage());
        }
    }

    /**
     * Builds one E3 frame per call from the frame number, a slice of up to 128 bytes, the slice's
     * XOR and byte 13; when no bytes remain it moves to step 3 and posts instead.
     */
    private void startMcuOta3Send() {
        try {
            // Example with a 300-byte image: the first three calls give pos 0, 128 and 256 with
            // 128, 128 and 44 bytes and progress 0, 42 and 85; the fourth call has left -84 and
            // starts E4.
            int pos = mcuFileDataFramePoi++ * mcuFilePacketLength;
            if (fileBytes != null) {
                int left = fileBytes.length - pos;
                int progress = (pos * 100) / fileBytes.length;
                callUpgradeProgress(connectedBleDevice.getMac(), progress);
                if (left > 0) {
                    byte[] fileData = (left >= mcuFilePacketLength) ? new byte[mcuFilePacketLength] : new byte[left];
                    // (mcuFileDataFramePoi - 1) * 128 equals pos, since the counter was already
                    // incremented.
                    System.arraycopy(fileBytes, (mcuFileDataFramePoi - 1) * mcuFilePacketLength, fileData, 0, fileData.length);
                    //拼接E3命令
                    String commandStr = "AT+OTA=E3:";
                    byte[] mCommandByte = commandStr.getBytes();
                    // The frame field carries the 1-based frame number, not a byte offset.
                    byte[] mFileLengthByte = CommandHexUtil.intToBytesLength4Array(mcuFileDataFramePoi);
                    byte[] commandArray = new byte[7 + fileData.length];
                    // Layout after the E3 text: length byte, four frame-number bytes, data, XOR,
                    // 13; commandArray is seven bytes longer than the slice.
                    commandArray[0] = (byte) fileData.length;
                    commandArray[1] = mFileLengthByte[0];
                    commandArray[2] = mFileLengthByte[1];
                    commandArray[3] = mFileLengthByte[2];
                    commandArray[4] = mFileLengthByte[3];
                    System.arraycopy(fileData, 0, commandArray, 5, fileData.length);
                    // XOR of every data byte, seeded with the first; the header bytes are not
                    // included.
                    byte sum = 0;
                    for (int i = 0; i < fileData.length; i++) {
                        if (i == 0) {
                            sum = fileData[0];
                        } else {
                            sum = (byte) (sum ^ fileData[i]);
                        }
                    }
                    commandArray[fileData.length + 5] = sum;
                    commandArray[fileData.length + 6] = 13;
                    byte[] writeCommandByte = new byte[mCommandByte.length + commandArray.length];
                    System.arraycopy(mCommandByte, 0, writeCommandByte, 0, mCommandByte.length);
                    System.arraycopy(commandArray, 0, writeCommandByte, mCommandByte.length, commandArray.length);
                    writeCommandByte = CommandHexUtil.getCommandByteToByteLength150(writeCommandByte);
                    String command = HexUtil.formatHexString(writeCommandByte).toUpperCase();
                    callLogMsg("startMcuOta3Send_发送AT+OTA=E3:->poi:" + mcuFileDataFramePoi + "->command:" + command);
                    writeMcuOtaUpgradeData(writeCommandByte, command);
                } else {
                    mcuUpdateStepType = 3;
                    mcuUpgradeHandler.sendEmptyMessage(0);
                }
            }
        } catch (Exception e) {
            callUpgradeError(connectedBleDevice.getMac(), mcuUpdateStepType, "startMcuOta3Send-Error-" + e.getMessage());
        }
    }

    /**
     * Sends E4 with the CRC32 of the whole image, its four bytes in reverse order, their XOR and
     * byte 13.
     */
    private void startMcuOta4Send() {
        try {
            callLogMsg("startMcuOta4Send：" + fileBytes.length);
            //拼接E4命令
            CRC32 crc32 = new CRC32();
            crc32.update(fileBytes);
            long value = crc32.getValue();
            // Example: a CRC of 0x1A2B gives "1a2b", padded to "00001a2b", bytes 00 00 1A 2B, sent
            // as 2B 1A 00 00 followed by XOR 31 and 0D.
            String crcStr = Long.toHexString(value);
            //补齐为8位十六进制
            while (crcStr.length() < 8) {
                crcStr = "0" + crcStr;
            }
            byte[] intArray = HexUtil.hexStringToBytes(crcStr);
            String commandStr = "AT+OTA=E4:";
            byte[] mCommandByte = commandStr.getBytes();
            byte[] commandArray = new byte[]{intArray[3], intArray[2], intArray[1], intArray[0], (byte) (intArray[0] ^ intArray[1] ^ intArray[2] ^ intArray[3]), 13};
            byte[] writeCommandByte = new byte[mCommandByte.length + commandArray.length];
            System.arraycopy(mCommandByte, 0, writeCommandByte, 0, mCommandByte.length);
            System.arraycopy(commandArray, 0, writeCommandByte, mCommandByte.length, commandArray.length);
            writeCommandByte = CommandHexUtil.getCommandByteToByteLength150(writeCommandByte);
            String command = HexUtil.formatHexString(writeCommandByte).toUpperCase();
            callLogMsg("startMcuOta4Send_发送AT+OTA=E4:->command:" + command);
            writeMcuOtaUpgradeData(writeCommandByte, command);
        } catch (Exception e) {
            callUpgradeError(connectedBleDevice.getMac(), mcuUpdateStepType, "startMcuOta4Send-Error-" + e.getMessage());
        }
    }

    /**
     * Writes to FFF2 with the split flag false. Success only resets the failure count, because the
     * step advances on the device's reply; a failure rewrites the same bytes at once, and the
     * third in a row reports an upgrade error.
     */
    public void writeMcuOtaUpgradeData(byte[] writeCommandByte, String command) {
        BleManager.getInstance().write(
                connectedBleDevice,
                "0000FFF0-0000-1000-8000-00805F9B34FB",
                "0000FFF2-0000-1000-8000-00805F9B34FB",
                writeCommandByte,
                false,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        mcuFileDataFramePoiErrorCount = 0;
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        mcuFileDataFramePoiErrorCount++;
                        if (mcuFileDataFramePoiErrorCount >= 3) {
                            callUpgradeError(connectedBleDevice.getMac(), mcuUpdateStepType, "写入失败");
                            return;
                        }
                        writeMcuOtaUpgradeData(writeCommandByte, command);
                        callLogMsg("writeMcuOtaUpgradeData-命令写入失败：" + command);
                    }
                }
        );
    }

    //启动BLE升级
    public boolean startBleUpgrade(String deviceType, String filePath) {
        // The device type is stored even when no device is connected.
        this.deviceType = deviceType;
        if (connectedBleDevice == null) return false;
        bleFilePath = filePath;
        isUpdate = true;
        isUpdateType = 2;
        bleUpdateStepType = 0;
        // CB75 first gets a "U" on FFE3; the disconnect that follows runs cb75Connect, which posts
        // step 0 once the reconnected link has MTU 512. Other types start at step 0 at once.
        if (TextUtils.equals(deviceType, "CB75")) {
            isCB75ToBootloader = true;
            writeCB75BleUpgradeToBootloaderData();
        } else {
            bleUpgradeHandler.sendEmptyMessage(0);
        }
        return true;
    }

    /**
     * 8400 asks for the sizes that bleUpgradeReadInfo parses at step 0.
     */
    private void startBleOta1Send() {
        String command = "8400";
        writeBleOtaUpgradeData(command, true, "");
    }

    /**
     * Reads the image and sends 85 04 plus the four length bytes in hex; the read-back then moves
     * to step 2.
     */
    private void startBleOta2Send() {
        try {
            fileBytes = Util.readFileToByteArray(bleFilePath);
            byte[] fileSizeBytes = CommandHexUtil.intToBytesLength4Array(fileBytes.length);
            String command = "8504" + HexUtil.formatHexString(fileSizeBytes).toUpperCase();
            callLogMsg("startBleOta2Send_发送-85->" + command);
            writeBleOtaUpgradeData(command, true, "");
        } catch (Exception e) {
            callUpgradeError(connectedBleDevice.getMac(), bleUpdateStepType, "startBleOta2Send-Error" + e.getMessage());
        }
    }

    private void startBleOta3Send() {
        try {
            callLogMsg("startBleOta3Send_计算1：" + fileBytes.length + "-" + eraseSizeNumber);
            // Example: a 10000-byte image with eraseSizeNumber 4096 gives ceil(2.44) = 3 units.
            String sectorCountHexStr = CommandHexUtil.getDecimalToHexString((int) Math.ceil(fileBytes.length * (float) 1 / eraseSizeNumber));
            // A hex string of up to two characters gets "00" prepended before the byte swap.
            if (sectorCountHexStr.length() <= 2) sectorCountHexStr = "00" + sectorCountHexStr;
            callLogMsg("startBleOta3Send_计算2：" + sectorCountHexStr);
            sectorCountHexStr = CommandHexUtil.getHexByteSwap(sectorCountHexStr);
            String command = "81040001" + sectorCountHexStr;
            callLogMsg("startBleOta3Send_发送81->" + command);
            writeBleOtaUpgradeData(command, true, "");
        } catch (Exception e) {
            callUpgradeError(connectedBleDevice.getMac(), bleUpdateStepType, "startBleOta3Send-Error" + e.getMessage());
        }
    }

    /**
     * Sends one data frame of the 80 or 82 pass per call: command byte, length, offset, data.
     * Frames before the last are paced by the write callback; the last is read back, and a 0000
     * reply moves to the next step.
     */
    public void startBleOta4Send(String commandStart) {
        try {
            // Example with a 500-byte image: frames start at 0, 208 and 416 and carry 208, 208 and
            // 84 bytes; the third is the last.
            int pos = bleFileDataFramePoi++ * bleFilePacketLength;
            if (fileBytes != null) {
                int left = fileBytes.length - pos;
                int progress = (pos * 100) / fileBytes.length;
                // Example: at raw progress 83 the 80 pass reports 41 and the 82 pass reports 91.
                if (bleProgressCount == 1) {
                    progress = (int) (progress * 0.5f);
                } else {
                    progress = (int) (progress * 0.5f) + 50;
                }
                callUpgradeProgress(connectedBleDevice.getMac(), progress);
                // When no bytes are left nothing is sent and this frame chain stops.
                if (left > 0) {
                    // A slice exactly 208 bytes long still counts as the last frame, since the
                    // test is left > 208.
                    byte[] fileData = (left > bleFilePacketLength) ? new byte[bleFilePacketLength] : new byte[left];
                    System.arraycopy(fileBytes, (bleFileDataFramePoi - 1) * bleFilePacketLength, fileData, 0, fileData.length);
                    String sectorLengthHexStr = CommandHexUtil.getDecimalToHexString(fileData.length);
                    // Offset in 16-byte units counted from byte 4096: frame 1 gives 4096 / 16 =
                    // 256 and frame 2 gives (208 + 4096) / 16 = 269, written in hex and
                    // byte-swapped.
                    String offer = CommandHexUtil.getDecimalToHexString((bleFilePacketLength * (bleFileDataFramePoi - 1) + 4096) / 16);
                    String command = commandStart + sectorLengthHexStr + CommandHexUtil.getHexByteSwap(offer) + HexUtil.formatHexString(fileData);
                    boolean isReadInfo = true;
                    // Only the last frame is read back, and bleProgressCount turns to 2 so the 82
                    // pass reports the upper half.
                    if (left > bleFilePacketLength) {
                        isReadInfo = false;
                    } else {
                        bleProgressCount = 2;
                    }
                    callLogMsg("startBleOta4Send_发送" + commandStart
                            + "->" + bleFileDataFramePoi
                            + "->" + commandStart + sectorLengthHexStr + CommandHexUtil.getHexByteSwap(offer)
                            + "->" + HexUtil.formatHexString(fileData));
                    writeBleOtaUpgradeData(command, isReadInfo, commandStart);
                }
            }
        } catch (Exception e) {
            callUpgradeError(connectedBleDevice.getMac(), bleUpdateStepType, "startBleOta4Send-Error-" + e.getMessage());
        }
    }

    /**
     * Sends 83 with no read-back, and after 100 ms posts step 6 to report success, independent of
     * the write callback.
     */
    public void startBleOta5Send() {
        String command;
        command = "83020000";//执行升级
        callLogMsg("startBleOta5Send_发送83->" + command);
        writeBleOtaUpgradeData(command, false, "");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bleUpdateStepType = 6;
                bleUpgradeHandler.sendEmptyMessage(0);
            }
        }, 100);
    }

    /**
     * Reconnects to the same MAC after the CB75 bootloader disconnect; with service FEE0 present
     * it sets connectedBleDevice, waits 1 s, asks for MTU 512 and restarts the BLE upgrade at step
     * 0. Every failure here goes to callUpgradeError, not the connect listener.
     */
    private void cb75Connect(String mac) {
        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                callLogMsg(mac + "->onStartConnect-开始连接");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                callLogMsg(bleDevice.getMac() + "->onConnectFail-连接失败");
                callUpgradeError(connectedBleDevice.getMac(), bleUpdateStepType,
                        "cb75Connect-onConnectFail:" + exception.getDescription());
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // A target cleared by destroy ends the upgrade with an error.
                if (StringUtil.isBlank(startConnectDeviceMac)) {
                    disconnect(bleDevice);
                    callUpgradeError(connectedBleDevice.getMac(), bleUpdateStepType,
                            "cb75Connect-onConnectSuccess:无特征值");
                    return;
                }
                callLogMsg(bleDevice.getMac() + "->onConnectSuccess-连接成功->" + status);
                BluetoothGattService mbleGattService = BleManager.getInstance().
                        getBluetoothGatt(bleDevice).
                        getService(UUID.fromString("0000FEE0-0000-1000-8000-00805F9B34FB"));
                List<BluetoothGattCharacteristic> bluetoothGattCharacteristicList = mbleGattService.getCharacteristics();
                ArrayList<String> stringArrayList = new ArrayList<>();
                for (BluetoothGattCharacteristic bluetoothGattCharacteristic : bluetoothGattCharacteristicList) {
                    stringArrayList.add(bluetoothGattCharacteristic.getUuid().toString());
                }
                callLogMsg(mac + "->CB重新连接后的特征值列表：" + stringArrayList);
                // An empty characteristic list on FEE0 is reported as an error instead of
                // continuing.
                if (stringArrayList.size() > 0) {
                    BluetoothGattCharacteristic mKeyOtaRxCharacteristic =
                            mbleGattService.getCharacteristic(UUID.fromString("0000FEE1-0000-1000-8000-00805F9B34FB"));
                    mKeyOtaRxCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                    connectedBleDevice = bleDevice;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BleManager.getInstance().setMtu(bleDevice, 512, new BleMtuChangedCallback() {
                                @Override
                                public void onSetMTUFailure(BleException exception) {
                                    callUpgradeError(connectedBleDevice.getMac(), bleUpdateStepType,
                                            bleDevice.getMac() + "-onMtuChanged-设置MTU失败->" + exception.getDescription());
                                }

                                @Override
                                public void onMtuChanged(int mtu) {
                                    callLogMsg(bleDevice.getMac() + "-onMtuChanged-设置MTU成功->" + mtu);
                                    bleUpdateStepType = 0;
                                    bleUpgradeHandler.sendEmptyMessage(0);
                                }
                            });
                        }
                    }, 1000);
                } else {
                    callUpgradeError(connectedBleDevice.getMac(), bleUpdateStepType,
                            "cb75Connect-onConnectSuccess:无特征值");
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice,
                                       BluetoothGatt gatt, int status) {
                callLogMsg(bleDevice.getMac() + "->onDisConnected-连接断开->"
                        + status);
            }
        });
    }

    /**
     * Writes a hex command to FEE1 with the split flag false. With isReadInfo a success reads FEE1
     * back; otherwise an 80/82 frame starts the next frame no sooner than 100 ms after this write
     * began. Failures of 80/82 frames are retried; other failures are only logged.
     */
    public void writeBleOtaUpgradeData(String command, boolean isReadInfo, String commandStart) {
        byte[] writeCommandByte = HexUtil.hexStringToBytes(command);
        BleManager.getInstance().getBleBluetooth(connectedBleDevice);
        long startTime = System.currentTimeMillis();
        BleManager.getInstance().write(
                connectedBleDevice,
                "0000FEE0-0000-1000-8000-00805F9B34FB",
                "0000FEE1-0000-1000-8000-00805F9B34FB",
                writeCommandByte,
                false,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        if (isReadInfo) {
                            bleUpgradeReadInfo(command);
                        } else {
                            if (TextUtils.equals(commandStart, "80") || TextUtils.equals(commandStart, "82")) {
                                long endTime = System.currentTimeMillis();
                                long diffTime = endTime - startTime;
                                // Example: a write that took 30 ms waits 70 ms more; one that took
                                // 120 ms goes on at once.
                                if ((100 - diffTime) <= 0) {
                                    diffTime = 0;
                                } else {
                                    diffTime = 100 - diffTime;
                                }
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startBleOta4Send(commandStart);
                                    }
                                }, diffTime);
                            }
                        }
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        callLogMsg(connectedBleDevice.getMac() + "-writeBleOtaUpgradeData-onWriteFailure-写入失败->" + exception.getDescription() + "->" + command);
                        if (TextUtils.equals(commandStart, "80") || TextUtils.equals(commandStart, "82")) {
                            // Step -1 means the upgrade has ended, so a late failure is ignored.
                            if (bleUpdateStepType == -1) return;
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Counts failures per frame index; since a new failing frame
                                    // restarts at 0, the fourth failure on one frame ends the
                                    // upgrade, and earlier ones step the counter back so the same
                                    // slice is rebuilt and resent.
                                    if (bleFileDataFramePoiError != bleFileDataFramePoi) {
                                        bleFileDataFramePoiError = bleFileDataFramePoi;
                                        bleFileDataFramePoiErrorCount = 0;
                                    } else {
                                        bleFileDataFramePoiErrorCount = bleFileDataFramePoiErrorCount + 1;
                                    }
                                    if (bleFileDataFramePoiErrorCount >= 3) {
                                        callUpgradeError(connectedBleDevice.getMac(), bleUpdateStepType,
                                                "errorCount:" + bleUpgrade81ReadInfoErrorCount);
                                        bleFileDataFramePoiErrorCount = 0;
                                    } else {
                                        bleFileDataFramePoi--;
                                        startBleOta4Send(commandStart);
                                    }
                                }
                            }, 100);
                        }
                    }
                }
        );
    }

    /**
     * Sends "U" to FFE3 and only logs the outcome; the upgrade continues from the disconnect that
     * follows, caught in the connect callback through isCB75ToBootloader.
     */
    public void writeCB75BleUpgradeToBootloaderData() {
        String command = "U";
        byte[] writeCommandByte = command.getBytes();
        BleManager.getInstance().write(
                connectedBleDevice,
                "0000FFE0-0000-1000-8000-00805F9B34FB",
                "0000FFE3-0000-1000-8000-00805F9B34FB",
                writeCommandByte,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        callLogMsg(connectedBleDevice.getMac() + "-CB75onWriteSuccess-写入成功->" + "U");
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        callLogMsg(connectedBleDevice.getMac() + "-CB75onWriteFailure-写入失败->" + "U");
                    }
                }
        );
    }

    /**
     * Reads FEE1 after a command. At step 0 the reply holds the sizes; at later steps 0000 means
     * accepted and advances the step after 300 ms. Other replies to an 81 are read again after 500
     * ms, and any other command fails at once.
     */
    private void bleUpgradeReadInfo(String writeCommand) {
        BleManager.getInstance().read(connectedBleDevice, "0000FEE0-0000-1000-8000-00805F9B34FB", "0000FEE1-0000-1000-8000-00805F9B34FB", new BleReadCallback() {
            @Override
            public void onReadSuccess(byte[] data) {
                String resultStringContent = HexUtil.formatHexString(data);
                callLogMsg(connectedBleDevice.getMac() + "-onReadSuccess-Ble读取成功->" + resultStringContent);
                if (bleUpdateStepType == 0) {
                    // Hex characters 2 to 10 (bytes 1 to 4) and 10 to 14 (bytes 5 and 6) are
                    // byte-swapped before conversion; the first byte is skipped.
                    String mainSectorSize = CommandHexUtil.getHexByteSwap(resultStringContent.substring(2, 10));
                    if (!StringUtil.isBlank(mainSectorSize)) {
                        eraseMaxSpaceSizeNumber = CommandHexUtil.getHexToDecimal(mainSectorSize);
                    }
                    String mainSectorCount = CommandHexUtil.getHexByteSwap(resultStringContent.substring(10, 14));
                    if (!StringUtil.isBlank(mainSectorCount)) {
                        eraseSizeNumber = CommandHexUtil.getHexToDecimal(mainSectorCount);
                    }
                    callLogMsg("解析8400回复信息：" + eraseMaxSpaceSizeNumber + "-" + eraseSizeNumber);
                    bleUpdateStepType = 1;
                    bleUpgradeHandler.sendEmptyMessage(0);
                } else {
                    if (TextUtils.equals(resultStringContent, "0000")) {
                        bleUpgrade81ReadInfoErrorCount = 0;
                        // Advancing goes 1 to 2, 2 to 3, 3 to 4 (the 82 pass) and 4 to 5
                        // (execute).
                        bleUpdateStepType++;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bleUpgradeHandler.sendEmptyMessage(0);
                            }
                        }, 300);
                    } else {
                        String typeCommand = writeCommand.substring(0, 2);
                        if (TextUtils.equals(typeCommand, "81")) {
                            bleUpgrade81ReadInfoErrorCount++;
                            // The fourth mismatch reports the error; the first three read again.
                            if (bleUpgrade81ReadInfoErrorCount > 3) {
                                callUpgradeError(connectedBleDevice.getMac(), bleUpdateStepType,
                                        "errorCount:" + bleUpgrade81ReadInfoErrorCount);
                                bleUpgrade81ReadInfoErrorCount = 0;
                            } else {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        bleUpgradeReadInfo(writeCommand);
                                    }
                                }, 500);
                            }
                        } else {
                            callUpgradeError(connectedBleDevice.getMac(), bleUpdateStepType,
                                    "typeCommand:" + typeCommand);
                        }
                    }
                }
            }

            @Override
            public void onReadFailure(BleException exception) {
                callUpgradeError(connectedBleDevice.getMac(), bleUpdateStepType,
                        "onReadFailure:" + exception.getDescription());
            }
        });
    }

    /**
     * Every upgrade failure ends here; without a listener nothing is logged or reported, and the
     * upgrade state is left as it was.
     */
    private void callUpgradeError(String deviceMac, int updateStepType, String errorMsg) {
        if (mOnPowerUpgradeCallback != null) {
            callLogMsg("升级失败->isUpdateType:" + isUpdateType
                    + "-mac:" + deviceMac + "->updateStepType：" + updateStepType + "->errorMsg:" + errorMsg);
            mOnPowerUpgradeCallback.onUpgradeError(deviceMac, updateStepType, errorMsg);
        }
    }

    private void callUpgradeSuccessful(String deviceMac) {
        if (mOnPowerUpgradeCallback != null) {
            callLogMsg("升级成功->isUpdateType:" + isUpdateType + "mac:" + deviceMac);
            mOnPowerUpgradeCallback.onUpgradeSuccessful(deviceMac);
        }
    }

    private void callUpgradeProgress(String deviceMac, int progress) {
        if (mOnPowerUpgradeCallback != null) {
            mOnPowerUpgradeCallback.onUpgradeProgress(deviceMac, progress);
        }
    }


    /**
     * Upgrade listener; the step number in onUpgradeError is mcuUpdateStepType or
     * bleUpdateStepType, depending on the upgrade.
     */
    public interface OnPowerUpgradeCallback {
        void onUpgradeSuccessful(String deviceMac);

        void onUpgradeProgress(String deviceMac, int progress);

        void onUpgradeError(String deviceMac, int updateStepType, String errorMsg);
    }

    /**
     * Connect listener; onError gets status 1 for a failed connect or setup, 3 for a disconnect
     * not started here, and 4 when the connect timer finishes or a no-response write fails with
     * code 102 and the not-connected text.
     */
    public interface OnPowerBluetoothConnectCallback {
        void onSuccessful(BleDevice bleDevice);

        void onError(String deviceMac, int status);
    }

    /**
     * Gets characteristic UUIDs mapped to decoded values; a failed or unparsable read maps to an
     * empty string.
     */
    public interface OnPowerBluetoothReadInfoCallback {
        void onReadSuccess(HashMap<String, String> resultHashMap);
    }

    /**
     * Queued batches get the reply map keyed by AT prefix; writeCommandDeviceNoResponseData passes
     * null.
     */
    public interface OnPowerBluetoothWriteCommandCallback {
        void onWriteSuccess(HashMap<String, String> parameterLinkedHashMap);
    }

    /**
     * lockStatus is the command sent, M-LOCK or UNLOCK; result is true only when the read-back
     * matched it.
     */
    public interface OnPowerLockCallback {
        void onSendWriteLock(String lockStatus, boolean result);
    }

    private static class PowerBluetoothManagerHolder {
        private static PowerBluetoothManager instance = new PowerBluetoothManager();
    }

/***************************************************************************
 * 功能回调类
 ***************************************************************************/

    //监听连接设备是否成功的回调
    public void setOnPowerBluetoothConnectCallback(OnPowerBluetoothConnectCallback mOnPowerBluetoothConnectCallback) {
        // Replaced by each call and nulled by destroy.
        callLogMsg("设置连接回调:" + mOnPowerBluetoothConnectCallback);
        this.mOnPowerBluetoothConnectCallback = mOnPowerBluetoothConnectCallback;
    }

    //断开连接
    public void disconnect(BleDevice bleDevice) {
        BleManager.getInstance().disconnect(bleDevice);
    }

    //监听升级回调
    public void setOnPowerUpgradeCallback(OnPowerUpgradeCallback mOnPowerUpgradeCallback) {
        // Without a listener, upgrade progress, success and errors are dropped.
        this.mOnPowerUpgradeCallback = mOnPowerUpgradeCallback;
    }

    //释放所有资源
    public void destroy() {
        // The connect listener is dropped before the disconnects below.
        bleConnectGattCallback = null;
        mOnPowerBluetoothConnectCallback = null;
        callLogMsg("释放资源");
        stopConnectTimerExample();
        stopWriteTimerExample();
        BleManager.getInstance().removeConnectGattCallback(connectedBleDevice);
        BleManager.getInstance().removeMtuChangedCallback(connectedBleDevice);
        BleManager.getInstance().removeNotifyCallback(connectedBleDevice, "0000FFF1-0000-1000-8000-00805F9B34FB");
        BleManager.getInstance().removeWriteCallback(connectedBleDevice, "0000FFF2-0000-1000-8000-00805F9B34FB");
        BleManager.getInstance().removeReadCallback(connectedBleDevice, "0000180A-0000-1000-8000-00805F9B34FB");
        BleManager.getInstance().removeWriteCallback(connectedBleDevice, "0000FEE1-0000-1000-8000-00805F9B34FB");
        BleManager.getInstance().removeWriteCallback(connectedBleDevice, "0000FFE3-0000-1000-8000-00805F9B34FB");
        BleManager.getInstance().removeReadCallback(connectedBleDevice, "0000FEE1-0000-1000-8000-00805F9B34FB");
        // Cancels delayed connects, MTU requests, queue steps and frame retries posted on
        // mHandler; messages on the two upgrade Handlers are not removed.
        mHandler.removeCallbacksAndMessages(null);
        mWriteCommandLinkedMap.clear();
        currentWriteCommand = "";
        writeCommandParameterMap.clear();
        readDeviceParameterMap.clear();
        BleManager instance = BleManager.getInstance();
        // If the target is linked, only that device is disconnected; otherwise every FastBle
        // device is.
        if (!StringUtil.isBlank(startConnectDeviceMac)) {
            if (instance.isConnected(startConnectDeviceMac)) {
                callLogMsg("当前有设备连接开始关闭连接：" + startConnectDeviceMac);
                if (connectedBleDevice != null) {
                    try {
                        instance.disconnect(connectedBleDevice);
                        BluetoothGatt bluetoothGatt = instance.getBluetoothGatt(connectedBleDevice);
                        if (bluetoothGatt != null) {
                            bluetoothGatt.disconnect();
                        }
                    } catch (Exception ignored) {
                    }
                }
            } else {
                callLogMsg("当前无设备连接 调用关闭所有设备连接：" + startConnectDeviceMac);
                instance.disconnectAllDevice();
            }
            // startConnectedDevice measures its wait from this stamp.
            Constant.macConnectTime.put(startConnectDeviceMac, System.currentTimeMillis());
            startConnectDeviceMac = null;
        }
    }

    /**
     * 打印LOG
     *
     * @param msg Log内容
     */
    private void callLogMsg(String msg) {
        // Every manager log uses the same debug tag and carries SOURCE_TAG and TAG before the
        // message.
        if (isDebugLog) {
            LogUtils.log(LogUtils.Type.D, "Test->", SOURCE_TAG + TAG + msg);
        }
    }
}
