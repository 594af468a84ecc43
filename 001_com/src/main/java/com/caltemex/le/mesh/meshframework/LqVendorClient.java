/*
 * Sends vendor-specific control and query commands to BLE mesh nodes through BleMeshVendorClient,
 * then routes the replies that arrive on the IBleVendorCallback methods back to per-query
 * callbacks. There are four queries: capacity, version, cstatus and BLE firmware version. Each
 * keeps an active flag, a list of node ids still owed a reply and a SparseArray of results. A
 * reply removes its node's id, and the query ends through a message on a main-looper Handler when
 * the last reply arrives, a timeout fires or the retries run out. A device-info query chains them:
 * capacity first, then version when readVersion is set, then cstatus, and every parsed reply also
 * updates the matching LqDeviceInfo. Callbacks not consumed here are passed on to the optional
 * vendorCallback.
 */
package com.caltemex.le.mesh.meshframework;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

@SuppressWarnings({"unused", "DuplicatedCode"})
public class LqVendorClient implements IBleVendorCallback {
    // Passed to LqCapacityCallback.onCapacity in place of OP_GROUP_CAPACITY when the capacity
    // query was started by checkIfOnLine.
    public static final int OP_CHECK_ONLINE = 14;
    public static final int OP_GROUP_CAPACITY = 2;
    // Stored in ctrlMode by ctrlOnOff; while ctrlMode holds this value, the next parsed reply goes
    // to handleOnOff, which resets ctrlMode to 0.
    private static final int OP_ON_OFF = 13;
    // Minimum gap in milliseconds between accepted control commands, enforced only while
    // continueCtrl is true.
    private int ctrlFrequency = 100;
    // When true, control commands are throttled by ctrlFrequency and sendCmd skips the follow-up
    // online check.
    private boolean continueCtrl = false;
    private final Queue<BLEMeshDevice> pendingDevices = new LinkedList<>();
    private final Queue<BLEMeshDevice> retryDevices = new LinkedList<>();
    private final Queue<Integer> pendingIds = new LinkedList<>();
    // Retries allowed per batch query after its first timeout; the per-query counters copy it at
    // construction and again whenever their query finishes, so a value from setRetry applies from
    // the query after the next finish.
    private int retryCount = 3;
    // Per-node budget in milliseconds that sizes the shared timeout of a staggered batch: 100 +
    // ids.size() * singleTimeout.
    private long singleTimeout = 400L;
    // Delay in milliseconds between consecutive per-node requests within a staggered batch.
    private long singleInterval = 200L;
    private LqCapacityCallback capacityCallback;
    private LqVersionCallback versionCallback;
    private LqCStatusCallback cstatusCallback;
    private BleVersionCallback bleVersionCallback;
    private LqOnOffCallback onOffCallback;
    private LqDevInfoCallback devInfoCallback;
    private IBleVendorCallback vendorCallback;
    // Delayed sends, timeouts, retries and finishes all run on the main thread through this
    // handler; each query has its own timeout and finish codes, so removeMessages on one code
    // leaves the other queries' timers untouched.
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case M_CAPACITY_TIMEOUT: {
                    retryCapacity();
                    break;
                }
                case M_VERSION_TIMEOUT: {
                    retryVersion();
                    break;
                }
                case M_CSTATUS_TIMEOUT: {
                    retryCstatus();
                    break;
                }
                // Finish messages can come from reply handlers, retries and empty batches; each
                // finish method returns early once its query is inactive, so a duplicate message
                // does nothing.
                case M_CAPACITY_FINISH: {
                    finishCapacity(true);
                    break;
                }
                case M_VERSION_FINISH: {
                    finishVersion(true);
                    break;
                }
                case M_CSTATUS_FINISH: {
                    finishCstatus(true);
                    break;
                }
                // The BLE version query has no retry: its timeout finishes it at once, leaving
                // null versions for nodes that never answered.
                case M_BLE_VERSION_TIMEOUT: {
                    triggerBleVersionFinish();
                    break;
                }
                case M_BLE_VERSION_FINISH: {
                    finishBleVersion();
                    break;
                }
            }
        }
    };
    private boolean deviceInfoActive = false;
    private boolean capacityActive = false;
    // Node ids still owed a capacity reply; capacities holds one entry per node, pre-filled with a
    // placeholder so nodes that never answer still appear in the callback.
    private List<Integer> capacityIds = new ArrayList<>();
    private SparseArray<LqCapacity> capacities = new SparseArray<>();
    // Remaining retries for the capacity query; reset to retryCount only in finishCapacity.
    private int capacityRetries = retryCount;
    private static final int M_CAPACITY_TIMEOUT = 1;
    private static final int M_CAPACITY_FINISH = 5;
    private boolean versionActive = false;
    private List<Integer> versionIds = new ArrayList<>();
    private SparseArray<LqVersion> versions = new SparseArray<>();
    private int versionRetries = retryCount;
    private static final int M_VERSION_TIMEOUT = 2;
    private static final int M_VERSION_FINISH = 6;
    private boolean cstatusActive = false;
    private final List<Integer> cstatusIds = new ArrayList<>();
    private final SparseArray<LqCStatus> cstatuses = new SparseArray<>();
    private int cstatusRetries = retryCount;
    private static final int M_CSTATUS_TIMEOUT = 3;
    private static final int M_CSTATUS_FINISH = 7;
    private boolean bleVersionActive = false;
    private List<Integer> bleVersionIds = new ArrayList<>();
    private SparseArray<String> bleVersions = new SparseArray<>();
    private int bleRetryCount = retryCount;
    private static final int M_BLE_VERSION_TIMEOUT = 8;
    private static final int M_BLE_VERSION_FINISH = 9;
    private int nodeId;
    private int ctrlMode;
    // Address of the current device-info query, reused when the chain moves on to the version and
    // cstatus steps.
    private int deviceInfoId;
    // Decides whether the device-info chain queries version after capacity or goes straight to
    // cstatus.
    private boolean readVersion = false;
    private long deviceInfoTimeout = 1000L;
    private final SparseArray<LqDeviceInfo> deviceInfos = new SparseArray<>();
    private final BleMeshVendorClient vendorClient;
    // Time of the last control command accepted by isCtrlThrottled; 0 means none has been accepted
    // yet.
    private long lastCtrlTime;
    // Set to OP_CHECK_ONLINE by checkIfOnLine and cleared when finishCapacity reports to a
    // callback, so the callback can tell an online check from a plain capacity query.
    private int pendingOpCode;

    // A missing mesh service is only logged; the vendor client is still obtained with this
    // instance, and its replies are handled by the IBleVendorCallback methods below.
    public LqVendorClient() {
        if (BLEMeshManager.getMeshService() == null) {
            Log.e("Lq", "you should bind MeshService first," +
                    "or you will not receive any callback");
        }
        vendorClient = BleMeshVendorClient.getInstance(this);
    }

    // Turns an address into the devices it covers. A group address yields the network's devices
    // for that address, and a node address yields at most one device. With no current network or
    // an unknown node the list is empty, which callers treat as nothing to query.
    private List<BLEMeshDevice> resolveDevices(int deviceId) {
        List<BLEMeshDevice> devices = new ArrayList<>();
        MeshNetworkRecord network = getMeshNetwork();
        if (network == null) {
            return devices;
        }
        if (isGroupId(deviceId)) {
            devices = network.getDevicesByAddress(deviceId);
        } else {
            BLEMeshDevice device = network.getDevice(deviceId);
            if (device != null) {
                devices.add(device);
            }
        }
        return devices;
    }

    /**
     * 组地址从0xC000开始
     */
    private boolean isGroupId(int deviceId) {
        return deviceId >= 0xC000;
    }

    // Returns true when the command must be dropped. Example with ctrlFrequency 100: a first call
    // at time T records T and passes; a call at T+50 is rejected without moving the mark; a call
    // at T+120 passes and moves the mark to T+120.
    private boolean isCtrlThrottled() {
        if (!continueCtrl) {
            return false;
        }
        long time = System.currentTimeMillis();
        if (lastCtrlTime == 0L) {
            lastCtrlTime = time;
            return false;
        }
        boolean result = time - lastCtrlTime < ctrlFrequency;
        if (!result) {
            lastCtrlTime = time;
        }
        return result;
    }

    // The online check is skipped during continuous control, so rapid commands do not each start a
    // capacity query.
    private void sendCmd(int deviceId, BaseCmd cmd) {
        sendCmdData(deviceId, cmd, !continueCtrl);
    }

    // The send is delayed 100 ms and the optional online check 200 ms, so the check's capacity
    // request always follows the command it checks.
    private void sendCmdData(int deviceId, BaseCmd cmd, boolean checkOnline) {
        byte[] data = cmd.encode();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                vendorClient.sendCustomData(deviceId, getApplicationId(), data);
            }
        }, 100);
        if (checkOnline) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // checkIfOnLine starts a new capacity query, which replaces any capacity query
                    // already running.
                    checkIfOnLine(deviceId);
                }
            }, 200);
        }
    }

    private MeshNetworkRecord getMeshNetwork() {
        return MeshNetworkManager2.getInstance().getCurrentNetworkData();
    }

    // Falls back to 0 when there is no current network or the network has no application.
    private int getApplicationId() {
        MeshNetworkRecord network = getMeshNetwork();
        if (network == null) {
            return 0;
        }
        BLEMeshApplication application = network.getFirstApplication();
        if (application == null) {
            return 0;
        }
        return application.getId();
    }

    // Staggered retry path: one request per remaining id, spaced singleInterval apart, under one
    // shared timeout. Example with 3 ids and the defaults: requests go out at 0, 200 and 400 ms,
    // and the timeout fires at 100 + 3 * 400 = 1300 ms. An empty list finishes the query at once.
    private void requestCstatuses(List<Integer> ids) {
        if (ids.isEmpty()) {
            handler.sendEmptyMessage(M_CSTATUS_FINISH);
            return;
        }
        for (int i = 0; i < ids.size(); i++) {
            final int id = ids.get(i);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The -1 stops each single request from arming its own timeout; the batch
                    // timeout below covers them all.
                    requestCstatus(id, -1L);
                }
            }, i * singleInterval);
        }
        handler.sendEmptyMessageDelayed(M_CSTATUS_TIMEOUT, 100 + ids.size() * singleTimeout);
    }

    // Same staggering and shared timeout as requestCstatuses, applied to capacity requests.
    private void requestCapacities(List<Integer> ids) {
        if (ids.isEmpty()) {
            handler.sendEmptyMessage(M_CAPACITY_FINISH);
            return;
        }
        for (int i = 0; i < ids.size(); i++) {
            final int id = ids.get(i);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestCapacity(id, -1L);
                }
            }, i * singleInterval);
        }
        handler.sendEmptyMessageDelayed(M_CAPACITY_TIMEOUT, 100 + ids.size() * singleTimeout);
    }

    // A positive timeout arms the capacity timeout; zero or a negative value sends without one, so
    // the query then ends only when every reply arrives or it is stopped. Passing false skips the
    // online check, which would itself restart this capacity query.
    private void requestCapacity(int deviceId, long timeout) {
        if (timeout > 0) {
            handler.sendEmptyMessageDelayed(M_CAPACITY_TIMEOUT, timeout);
        }
        sendCmdData(deviceId, new LqCapacity(), false);
    }

    private void requestCstatus(int deviceId, long timeout) {
        if (timeout > 0) {
            handler.sendEmptyMessageDelayed(M_CSTATUS_TIMEOUT, timeout);
        }
        sendCmdData(deviceId, new LqCStatus(), false);
    }

    // Same staggering and shared timeout as requestCstatuses, applied to version requests.
    private void requestVersions(List<Integer> ids) {
        if (ids.isEmpty()) {
            handler.sendEmptyMessage(M_VERSION_FINISH);
            return;
        }
        for (int i = 0; i < ids.size(); i++) {
            final int id = ids.get(i);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestVersion(id, -1L);
                }
            }, i * singleInterval);
        }
        handler.sendEmptyMessageDelayed(M_VERSION_TIMEOUT, 100 + ids.size() * singleTimeout);
    }

    private void requestVersion(int deviceId, long timeout) {
        if (timeout > 0) {
            handler.sendEmptyMessageDelayed(M_VERSION_TIMEOUT, timeout);
        }
        sendCmdData(deviceId, new LqVersion(), false);
    }

    // Staggers firmware version requests like the other batches, but its timeout ends the query
    // directly because BLE versions have no retry.
    private void requestBleVersions(List<Integer> ids) {
        if (ids.isEmpty()) {
            handler.sendEmptyMessage(M_BLE_VERSION_FINISH);
            return;
        }
        for (int i = 0; i < ids.size(); i++) {
            final int id = ids.get(i);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestFirmwareVersion(id, -1L);
                }
            }, i * singleInterval);
        }
        handler.sendEmptyMessageDelayed(M_BLE_VERSION_TIMEOUT,
                100 + ids.size() * singleTimeout);
    }

    // Unlike the other requests, this uses getFirmwareVersion instead of encoded custom data,
    // delayed 100 ms like sendCmdData.
    private void requestFirmwareVersion(int nodeId, long timeout) {
        if (timeout > 0) {
            handler.sendEmptyMessageDelayed(M_BLE_VERSION_TIMEOUT, timeout);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                vendorClient.getFirmwareVersion(nodeId, getApplicationId());
            }
        }, 100);
    }

    // Finishing clears the pending timeout and resets the retry budget. With isFinished false, as
    // in a stop, no callback fires and the device-info chain does not advance. The callback
    // receives the capacities field itself, which the next getCapacity clears.
    private void finishCapacity(boolean isFinished) {
        if (!capacityActive) {
            return;
        }
        handler.removeMessages(M_CAPACITY_TIMEOUT);
        capacityRetries = retryCount;
        capacityActive = false;
        // In a device-info query, the chain moves on to its next step before the capacity callback
        // fires.
        if (deviceInfoActive && isFinished) {
            requestVersionForDeviceInfo();
        }
        if (capacityCallback != null && isFinished) {
            int opCode = OP_GROUP_CAPACITY;
            if (pendingOpCode == OP_CHECK_ONLINE) {
                opCode = OP_CHECK_ONLINE;
                pendingOpCode = 0;
            }
            capacityCallback.onCapacity(opCode, capacities);
        }
    }

    // Next device-info step after capacity. Passing a null callback keeps whatever version or
    // cstatus callback is already registered, and that callback therefore also receives the
    // result.
    private void requestVersionForDeviceInfo() {
        if (readVersion) {
            getVersion(deviceInfoId, deviceInfoTimeout, null);
        } else {
            getCstatus(deviceInfoId, deviceInfoTimeout, null);
        }
    }

    // Example with retryCount 3: the first three timeouts leave 2, 1 and 0 retries and re-send to
    // the ids still missing; the fourth drops the count to -1 and finishes with the replies
    // collected so far.
    private void retryCapacity() {
        capacityRetries--;
        if (capacityRetries < 0) {
            handler.sendEmptyMessage(M_CAPACITY_FINISH);
        } else {
            requestCapacities(capacityIds);
        }
    }

    // Last step of the device-info chain: a completed cstatus query also completes the device-info
    // query.
    private void finishCstatus(boolean isFinished) {
        if (!cstatusActive) {
            return;
        }
        handler.removeMessages(M_CSTATUS_TIMEOUT);
        cstatusRetries = retryCount;
        cstatusActive = false;
        if (deviceInfoActive && isFinished) {
            finishDeviceInfo(true);
        }
        if (cstatusCallback != null && isFinished) {
            cstatusCallback.onCStatus(cstatuses);
        }
    }

    // Hands the callback a shallow copy of deviceInfos, so a later getDeviceInfo clearing the
    // field does not empty the array the callback holds.
    private void finishDeviceInfo(boolean isFinished) {
        deviceInfoActive = false;
        if (devInfoCallback != null && isFinished) {
            devInfoCallback.onDeviceInfos(deviceInfos.clone());
        }
    }

    // Same budget rule as retryCapacity, re-sending to the ids left in cstatusIds.
    private void retryCstatus() {
        cstatusRetries--;
        if (cstatusRetries < 0) {
            handler.sendEmptyMessage(M_CSTATUS_FINISH);
        } else {
            requestCstatuses(cstatusIds);
        }
    }

    // In a device-info query, the chain moves on to cstatus before the version callback fires.
    private void finishVersion(boolean isFinished) {
        if (!versionActive) {
            return;
        }
        handler.removeMessages(M_VERSION_TIMEOUT);
        versionRetries = retryCount;
        versionActive = false;
        if (deviceInfoActive && isFinished) {
            requestCstatusForDeviceInfo();
        }
        if (versionCallback != null && isFinished) {
            versionCallback.onVersion(versions);
        }
    }

    private void requestCstatusForDeviceInfo() {
        getCstatus(deviceInfoId, deviceInfoTimeout, null);
    }

    // Same budget rule as retryCapacity, re-sending to the ids left in versionIds.
    private void retryVersion() {
        versionRetries--;
        if (versionRetries < 0) {
            handler.sendEmptyMessage(M_VERSION_FINISH);
        } else {
            requestVersions(versionIds);
        }
    }

    // There is no retry counter to reset here; nodes without a reply keep the null entry put in
    // when the query started.
    private void finishBleVersion() {
        if (!bleVersionActive) {
            return;
        }
        handler.removeMessages(M_BLE_VERSION_TIMEOUT);
        bleVersionActive = false;
        if (bleVersionCallback != null) {
            bleVersionCallback.onBleVersion(bleVersions);
        }
    }

    // Routes the timeout through a finish message, and finishBleVersion then removes any timeout
    // still pending.
    private void triggerBleVersionFinish() {
        handler.sendEmptyMessage(M_BLE_VERSION_FINISH);
    }

    // Returns false for nodes outside the current BLE version query, so onCustomFirmwareVersionGet
    // forwards those replies to vendorCallback. The Integer cast selects remove(Object); a plain
    // int would remove by index.
    private boolean handleFirmwareVersion(int nodeId, String version) {
        if (!bleVersionIds.contains(nodeId)) {
            return false;
        }
        bleVersionIds.remove((Integer) nodeId);
        bleVersions.put(nodeId, version);
        if (bleVersionIds.isEmpty()) {
            handler.sendEmptyMessage(M_BLE_VERSION_FINISH);
        }
        return true;
    }

    // Claims any reply with opcode 49, even from a node not being queried. isFinished is passed as
    // capacityActive, so when capacity is not the active device-info step the id list is still
    // updated but no finish is sent. The Integer cast makes remove match the value, not an index.
    private boolean handleCapacity(BLEMeshDevice device, BaseCmd cmd, boolean isFinished) {
        if (cmd.opcode != 49) {
            return false;
        }
        capacityIds.remove((Integer) device.getId());
        if (cmd instanceof LqCapacity) {
            capacities.put(device.getId(), (LqCapacity) cmd);
        }
        if (capacityIds.isEmpty() && isFinished) {
            handler.sendEmptyMessage(M_CAPACITY_FINISH);
        }
        return true;
    }

    // Same as handleCapacity, for replies with opcode 50.
    private boolean handleVersion(BLEMeshDevice device, BaseCmd cmd, boolean isFinished) {
        if (cmd.opcode != 50) {
            return false;
        }
        versionIds.remove((Integer) device.getId());
        if (cmd instanceof LqVersion) {
            versions.put(device.getId(), (LqVersion) cmd);
        }
        if (versionIds.isEmpty() && isFinished) {
            handler.sendEmptyMessage(M_VERSION_FINISH);
        }
        return true;
    }

    // Same as handleCapacity, for replies with opcode 67.
    private boolean handleCstatus(BLEMeshDevice device, BaseCmd cmd, boolean isFinished) {
        if (cmd.opcode != 67) {
            return false;
        }
        cstatusIds.remove((Integer) device.getId());
        if (cmd instanceof LqCStatus) {
            cstatuses.put(device.getId(), (LqCStatus) cmd);
        }
        if (cstatusIds.isEmpty() && isFinished) {
            handler.sendEmptyMessage(M_CSTATUS_FINISH);
        }
        return true;
    }

    // Resets ctrlMode so that only the first reply after ctrlOnOff is taken as its answer. The
    // callback gets a null capacity when that reply is not an LqCapacity, and the method then
    // returns false.
    private boolean handleOnOff(BLEMeshDevice device, BaseCmd cmd) {
        LqCapacity capacity = null;
        if (cmd instanceof LqCapacity) {
            capacity = (LqCapacity) cmd;
        }
        boolean result = capacity != null;
        ctrlMode = 0;
        if (onOffCallback != null) {
            onOffCallback.onOnOff(device, capacity);
        }
        return result;
    }

    // Replies from nodes unknown to the current network, or received with no network, are left for
    // onCustomDataStatus to forward. The bytes are read as text only to detect the AT data tags;
    // anything else is parsed as a raw command.
    private boolean handleCustomData(int nodeId, byte[] data) {
        MeshNetworkRecord network = getMeshNetwork();
        if (network == null) {
            return false;
        }
        BLEMeshDevice device = network.getDevice(nodeId);
        if (device == null) {
            return false;
        }
        String content = new String(data);
        boolean result;
        if (content.contains("AT+DATA@0001=") || content.contains("AT+DATAX@0001=")) {
            result = handleTextData(device, content, data);
        } else {
            result = handleRawData(device, data);
        }
        return result;
    }

    // When both tags are present, both parts are tried, and success of either makes the result
    // true.
    private boolean handleTextData(BLEMeshDevice device, String content, byte[] data) {
        boolean result = false;
        if (content.contains("AT+DATA@0001=")) {
            result = handleRawData(device, tryClearLqTag(content, data, "AT+DATA@0001="));
        }
        if (content.contains("AT+DATAX@0001=")) {
            if (handleRawData(device, tryClearLqTag(content, data, "AT+DATAX@0001="))) {
                return true;
            }
        }
        return result;
    }

    // Keeps the bytes before the tag, using the tag's character index in content as the byte
    // count. Example: content of "12AB" followed by the tag gives start 4, so the first four bytes
    // of data are returned.
    private byte[] tryClearLqTag(String content, byte[] data, String tag) {
        int start = content.indexOf(tag);
        if (start < 0) {
            return data;
        }
        byte[] newData = new byte[start];
        System.arraycopy(data, 0, newData, 0, newData.length);
        return newData;
    }

    // Tries the bytes as a binary command first, then as hex text. Handlers run in the order
    // on/off, capacity, version, cstatus; once one claims the reply, the || short-circuits and the
    // later handlers are not called. During a device-info query every parsed reply is also merged
    // into that node's LqDeviceInfo, whether or not a handler claimed it.
    private boolean handleRawData(BLEMeshDevice device, byte[] data) {
        BaseCmd cmd = CommandParser.parseCommand(data);
        if (cmd == null) {
            cmd = CommandParser.parseCommand(
                    MeshUtils.hexToBytes(new String(data)));
        }
        if (cmd == null) {
            return false;
        }
        boolean result = false;
        if (ctrlMode == OP_ON_OFF) {
            result = handleOnOff(device, cmd);
        }
        // While a device-info query runs, all three handlers are tried even for steps that are not
        // active, so those replies are still claimed and not forwarded.
        if (capacityActive || deviceInfoActive) {
            if (result || handleCapacity(device, cmd, capacityActive)) {
                result = true;
            }
        }
        if (versionActive || deviceInfoActive) {
            if (result || handleVersion(device, cmd, versionActive)) {
                result = true;
            }
        }
        if (cstatusActive || deviceInfoActive) {
            if (result || handleCstatus(device, cmd, cstatusActive)) {
                result = true;
            }
        }
        if (deviceInfoActive) {
            LqDeviceInfo deviceInfo = deviceInfos.get(device.getId());
            if (deviceInfo != null) {
                deviceInfo.update(cmd);
            }
        }
        return result;
    }

    /**
     * 设置合灯指令发送频率
     *
     * @param frequency ms
     */
    public LqVendorClient setCtrlFrequency(int frequency) {
        ctrlFrequency = frequency;
        return this;
    }

    /**
     * 连续发送的合灯指令是否不回调状态
     */
    public LqVendorClient setContinueCtrl(boolean contrinueCtrl) {
        this.continueCtrl = contrinueCtrl;
        return this;
    }

    /**
     * 设置重试次数
     */
    public LqVendorClient setRetry(int retry) {
        this.retryCount = retry;
        return this;
    }

    /**
     * 设置超时时间
     */
    public LqVendorClient setSingleTimeout(long timeout) {
        // Read when a batch is scheduled, so a change affects later batches, not a timeout already
        // armed.
        singleTimeout = timeout;
        return this;
    }

    /**
     * 设置命令间隔
     */
    public LqVendorClient setSingleInterval(long interval) {
        singleInterval = interval;
        return this;
    }

    /**
     * 查询蓝牙版本号
     *
     * @param deviceId 设备地址，49152及以上为组地址
     */
    public void getBleVersion(int deviceId, long timeout, BleVersionCallback callback) {
        // The single request goes to the address itself, so one request to a group address asks
        // all its members, and handleFirmwareVersion matches each member's reply. With no devices
        // the callback fires at once with an empty array.
        bleVersionActive = true;
        if (callback != null) {
            bleVersionCallback = callback;
        }
        bleVersionIds.clear();
        bleVersions.clear();
        List<BLEMeshDevice> devices = resolveDevices(deviceId);
        for (BLEMeshDevice device : devices) {
            bleVersionIds.add(device.getId());
            bleVersions.put(device.getId(), null);
        }
        if (devices.isEmpty()) {
            finishBleVersion();
        } else {
            requestFirmwareVersion(deviceId, timeout);
        }
    }

    /**
     * 批量查询蓝牙版本号
     *
     * @param deviceIds 设备地址列表
     */
    public void getBleVersion(List<Integer> deviceIds, BleVersionCallback callback) {
        // The ids are taken as given, with no network lookup; an empty list finishes through a
        // posted message.
        bleVersionActive = true;
        if (callback != null) {
            bleVersionCallback = callback;
        }
        bleVersionIds.clear();
        bleVersions.clear();
        bleVersionIds.addAll(deviceIds);
        for (int id : deviceIds) {
            bleVersions.put(id, null);
        }
        // requestBleVersions copies each id as it schedules, so ids that replies later remove from
        // bleVersionIds do not change which requests go out.
        requestBleVersions(bleVersionIds);
    }

    /**
     * 停止查询盒子能力值
     */
    public void stopCapacity() {
        if (!capacityActive) {
            return;
        }
        // A stop ends the query without a callback and without advancing a device-info query;
        // stopVersion and stopCstatus behave the same way.
        finishCapacity(false);
    }

    /**
     * 停止查询盒子版本号
     */
    public void stopVersion() {
        if (!versionActive) {
            return;
        }
        finishVersion(false);
    }

    /**
     * 停止查询盒子状态
     */
    public void stopCstatus() {
        if (!cstatusActive) {
            return;
        }
        finishCstatus(false);
    }

    /**
     * 停止查询设备信息，包括查询的能力值，版本号和盒子状态
     */
    public void stopDeviceInfo() {
        if (!deviceInfoActive) {
            return;
        }
        // deviceInfoActive is cleared first, so none of the finishes below touch the device-info
        // chain.
        finishDeviceInfo(false);
        if (capacityActive) {
            finishCapacity(false);
        }
        if (versionActive) {
            finishVersion(false);
        }
        if (cstatusActive) {
            finishCstatus(false);
        }
    }

    /**
     * 查询能力值
     *
     * @param deviceId 设备地址，49152及以上为组地址
     */
    public void getCapacity(int deviceId, long timeout) {
        // Starts a fresh capacity query and discards any query in progress; results go to the
        // callback set by setCapacityCallback. Each node gets a placeholder entry, so silent nodes
        // are still reported.
        capacityActive = true;
        capacityIds.clear();
        capacities.clear();
        List<BLEMeshDevice> devices = resolveDevices(deviceId);
        for (BLEMeshDevice device : devices) {
            capacityIds.add(device.getId());
            capacities.put(device.getId(), new LqCapacity(null));
        }
        if (devices.isEmpty()) {
            finishCapacity(true);
        } else {
            // One request to deviceId reaches every member of a group address; any retries then go
            // to the remaining nodes one at a time.
            requestCapacity(deviceId, timeout);
        }
    }

    /**
     * 查询版本号
     *
     * @param deviceId 设备地址，49152及以上为组地址
     */
    public void getVersion(int deviceId, long timeout, LqVersionCallback callback) {
        // A null callback keeps the one already registered; the device-info chain passes null
        // here.
        versionActive = true;
        if (callback != null) {
            versionCallback = callback;
        }
        versionIds.clear();
        versions.clear();
        List<BLEMeshDevice> devices = resolveDevices(deviceId);
        for (BLEMeshDevice device : devices) {
            versionIds.add(device.getId());
            versions.put(device.getId(), new LqVersion(null));
        }
        if (devices.isEmpty()) {
            finishVersion(true);
        } else {
            requestVersion(deviceId, timeout);
        }
    }

    /**
     * 查询版本号
     *
     * @param deviceIds 设备地址列表
     */
    public void getVersion(List<Integer> deviceIds, LqVersionCallback callback) {
        // No network lookup and no single group request: the ids are queried one at a time right
        // away, and the timeout comes from singleTimeout instead of a parameter.
        versionActive = true;
        if (callback != null) {
            versionCallback = callback;
        }
        versionIds.clear();
        versions.clear();
        for (int id : deviceIds) {
            versionIds.add(id);
            versions.put(id, new LqVersion(null));
        }
        requestVersions(versionIds);
    }

    /**
     * 查询盒子状态
     *
     * @param deviceId 设备地址，49152及以上为组地址
     */
    public void getCstatus(int deviceId, long timeout, LqCStatusCallback callback) {
        // Follows getVersion's pattern for cstatus; when the address resolves to no devices the
        // query finishes at once, which also completes a running device-info query.
        cstatusActive = true;
        if (callback != null) {
            cstatusCallback = callback;
        }
        cstatusIds.clear();
        cstatuses.clear();
        List<BLEMeshDevice> devices = resolveDevices(deviceId);
        for (BLEMeshDevice device : devices) {
            cstatusIds.add(device.getId());
            cstatuses.put(device.getId(), new LqCStatus(null));
        }
        if (devices.isEmpty()) {
            finishCstatus(true);
        } else {
            requestCstatus(deviceId, timeout);
        }
    }

    /**
     * 查询设备信息
     *
     * @param deviceId 设备地址，49152及以上为组地址
     * @see #getDeviceInfo(int, long, boolean, LqDevInfoCallback)
     */
    public void getDeviceInfo(int deviceId, long timeout, LqDevInfoCallback callback) {
        getDeviceInfo(deviceId, timeout, true, callback);
    }

    /**
     * 查询设备信息
     *
     * @param deviceId    设备地址，49152及以上为组地址
     * @param timeout     超时时间
     * @param readVersion 是否读取版本号
     */
    public void getDeviceInfo(int deviceId, long timeout, boolean readVersion,
                              LqDevInfoCallback callback) {
        // Unlike the other queries, the callback here is overwritten even with null. A placeholder
        // is made for each node before the chain starts with getCapacity, and the same timeout is
        // reused for every step.
        deviceInfoActive = true;
        this.deviceInfoId = deviceId;
        this.readVersion = readVersion;
        this.deviceInfoTimeout = timeout;
        this.devInfoCallback = callback;
        deviceInfos.clear();
        List<BLEMeshDevice> devices = resolveDevices(deviceId);
        for (BLEMeshDevice device : devices) {
            LqDeviceInfo deviceInfo = new LqDeviceInfo(device);
            deviceInfos.put(device.getId(), deviceInfo);
        }
        getCapacity(deviceId, timeout);
    }

    /**
     * 调色调光
     */
    public boolean ctrlCct(int nodeId, LqCct cct) {
        // Of the ctrlMode values set by the control methods, only OP_ON_OFF is read, by
        // handleRawData. Returns false without sending anything when throttled.
        if (isCtrlThrottled()) {
            return false;
        }
        ctrlMode = 6;
        this.nodeId = nodeId;
        sendCmd(nodeId, cct);
        return true;
    }

    /**
     * 混色调光
     */
    public boolean ctrlHsi(int nodeId, LqHsi hsi) {
        if (isCtrlThrottled()) {
            return false;
        }
        ctrlMode = 5;
        this.nodeId = nodeId;
        sendCmd(nodeId, hsi);
        return true;
    }

    /**
     * 拾取
     */
    public boolean ctrlPickup(int nodeId, LqPickup pickup) {
        if (isCtrlThrottled()) {
            return false;
        }
        ctrlMode = 11;
        this.nodeId = nodeId;
        sendCmd(nodeId, pickup);
        return true;
    }

    /**
     * 调光
     */
    public boolean ctrlLum(int nodeId, LqLum lum) {
        if (isCtrlThrottled()) {
            return false;
        }
        ctrlMode = 12;
        this.nodeId = nodeId;
        sendCmd(nodeId, lum);
        return true;
    }

    /**
     * 红绿蓝白调色
     */
    public boolean ctrlRgbw(int nodeId, LqRgbw rgbw) {
        if (isCtrlThrottled()) {
            return false;
        }
        ctrlMode = 8;
        this.nodeId = nodeId;
        sendCmd(nodeId, rgbw);
        return true;
    }

    /**
     * 特效
     */
    public boolean ctrlFx(int nodeId, LqFx fx) {
        if (isCtrlThrottled()) {
            return false;
        }
        ctrlMode = 7;
        this.nodeId = nodeId;
        sendCmd(nodeId, fx);
        return true;
    }

    /**
     * 手动调色
     */
    public boolean ctrlManualCct(int nodeId, LqManualCct cct) {
        if (isCtrlThrottled()) {
            return false;
        }
        ctrlMode = 9;
        this.nodeId = nodeId;
        sendCmd(nodeId, cct);
        return true;
    }

    /**
     * 手动混色
     */
    public boolean ctrlManualHsi(int nodeId, LqManualHsi hsi) {
        if (isCtrlThrottled()) {
            return false;
        }
        ctrlMode = 10;
        this.nodeId = nodeId;
        sendCmd(nodeId, hsi);
        return true;
    }

    /**
     * 开关
     */
    public boolean ctrlOnOff(int nodeId, boolean isOn) {
        if (isCtrlThrottled()) {
            return false;
        }
        // Sent without an online check; the reply is handled by handleOnOff instead, selected
        // through ctrlMode.
        BaseCmd cmd = isOn ? LqLum.ON : LqLum.OFF;
        ctrlMode = OP_ON_OFF;
        sendCmdData(nodeId, cmd, false);
        return true;
    }

    /**
     * 控制设备
     */
    public boolean ctrlCmd(int nodeId, BaseCmd cmd) {
        // ctrlMode is left unchanged, so replies are routed the same way as before this call.
        if (isCtrlThrottled()) {
            return false;
        }
        this.nodeId = nodeId;
        sendCmd(nodeId, cmd);
        return true;
    }

    // Also scheduled after control commands. The capacity query with an 800 ms timeout reports
    // through onCapacity with OP_CHECK_ONLINE.
    public void checkIfOnLine(int nodeId) {
        pendingOpCode = OP_CHECK_ONLINE;
        getCapacity(nodeId, 800);
    }

    /**
     * 设置设备onoff回调
     */
    public void setOnOffCallback(LqOnOffCallback callback) {
        this.onOffCallback = callback;
    }

    /**
     * only handle LQ protocol data
     * {@inheritDoc}
     */
    @Override
    public void onCustomDataStatus(int nodeId, byte[] data, int status) {
        // Only data not claimed by handleCustomData reaches vendorCallback.
        if (!handleCustomData(nodeId, data)) {
            if (vendorCallback != null) {
                vendorCallback.onCustomDataStatus(nodeId, data, status);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCustomFirmwareVersionGet(int nodeId, String version) {
        // Versions from nodes outside the current BLE version query are passed on.
        if (!handleFirmwareVersion(nodeId, version)) {
            if (vendorCallback != null) {
                vendorCallback.onCustomFirmwareVersionGet(nodeId, version);
            }
        }
    }

    @Override
    public void onVendorUUIDGet(int nodeId, UUID uuid) {
        // This and the remaining callbacks are not used here and go straight to vendorCallback
        // when one is set.
        if (vendorCallback != null) {
            vendorCallback.onVendorUUIDGet(nodeId, uuid);
        }
    }

    @Override
    public void onVendorSetCountdown(int nodeId) {
        if (vendorCallback != null) {
            vendorCallback.onVendorSetCountdown(nodeId);
        }
    }

    @Override
    public void onVendorCountdownGet(int nodeId, int count) {
        if (vendorCallback != null) {
            vendorCallback.onVendorCountdownGet(nodeId, count);
        }
    }

    @Override
    public void onCountdownStart(int nodeId) {
        if (vendorCallback != null) {
            vendorCallback.onCountdownStart(nodeId);
        }
    }

    @Override
    public void onCountdownCanceled(int nodeId) {
        if (vendorCallback != null) {
            vendorCallback.onCountdownCanceled(nodeId);
        }
    }

    @Override
    public void onCountdownPaused(int nodeId, int remainTime) {
        if (vendorCallback != null) {
            vendorCallback.onCountdownPaused(nodeId, remainTime);
        }
    }

    @Override
    public void onVendorBatteryGet(int nodeId, float voltage) {
        if (vendorCallback != null) {
            vendorCallback.onVendorBatteryGet(nodeId, voltage);
        }
    }

    @Override
    public void onMoodSchedulerSet() {
        if (vendorCallback != null) {
            vendorCallback.onMoodSchedulerSet();
        }
    }

    @Override
    public void onVendorSchedulerCanceled(BleVendorScheduler scheduler) {
        if (vendorCallback != null) {
            vendorCallback.onVendorSchedulerCanceled(scheduler);
        }
    }

    @Override
    public void onMoodSchedulerDeleted() {
        if (vendorCallback != null) {
            vendorCallback.onMoodSchedulerDeleted();
        }
    }

    @Override
    public void onMoodSet(int nodeId) {
        if (vendorCallback != null) {
            vendorCallback.onMoodSet(nodeId);
        }
    }

    @Override
    public void onMoodGet(int nodeId, byte moodId) {
        if (vendorCallback != null) {
            vendorCallback.onMoodGet(nodeId, moodId);
        }
    }

    @Override
    public void onHeartBeat(int nodeId, int cmd) {
        if (vendorCallback != null) {
            vendorCallback.onHeartBeat(nodeId, cmd);
        }
    }

    // opCode is OP_CHECK_ONLINE for a query started by checkIfOnLine and OP_GROUP_CAPACITY
    // otherwise; the array is the capacities field itself.
    public interface LqCapacityCallback {
        void onCapacity(int opCode, SparseArray<LqCapacity> capacities);
    }

    public interface LqVersionCallback {
        void onVersion(SparseArray<LqVersion> versions);
    }

    public interface LqCStatusCallback {
        void onCStatus(SparseArray<LqCStatus> cstatuses);
    }

    public interface BleVersionCallback {
        void onBleVersion(SparseArray<String> versions);
    }

    public interface LqOnOffCallback {
        void onOnOff(BLEMeshDevice device, LqCapacity lqCapacity);
    }

    // Receives a copy of the device-info array, taken when the chain finishes.
    public interface LqDevInfoCallback {
        void onDeviceInfos(SparseArray<LqDeviceInfo> deviceInfos);
    }

    public BleMeshVendorClient getVendorClient() {
        return vendorClient;
    }

    public void setCapacityCallback(LqCapacityCallback callback) {
        this.capacityCallback = callback;
    }

    public void setVendorCallback(IBleVendorCallback callback) {
        this.vendorCallback = callback;
    }

    public int getCtrlFrequency() {
        return ctrlFrequency;
    }

    public boolean isContinueCtrl() {
        return continueCtrl;
    }

    // Base for the commands sent and parsed here; getDataHex and isNull both read the parsed
    // packet's payload.
    public static abstract class BaseCmd extends CommandParser.PacketCommand {
        BaseCmd(boolean idle) {
            super(idle);
        }

        BaseCmd(boolean checkSum, boolean status, byte[] payload) {
            super(checkSum, status, payload);
        }

        public String getDataHex() {
            return MeshUtils.bytesToHex(payload);
        }

        /**
         * Lets a caller recognise a command that carries no payload.
         */
        public boolean isNull() {
            return payload == null;
        }
    }
}
