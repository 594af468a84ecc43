/*
 * Sends vendor commands to mesh nodes through the shared VendorClient and gathers their replies in
 * query rounds for capacity, version, cstatus and BLE version. Each round keeps an active flag, a
 * pending list of node addresses and a SparseArray of results keyed by unicast address.
 * onReceiveVendorData hands replies to dispatchResponse, which matches them by opcode and removes
 * the node from the pending list. A round ends when the list empties or a delayed handler message
 * fires. getDeviceInfo chains the rounds as capacity, then version if requested, then cstatus, and
 * the device info callback fires when cstatus finishes. Continuous control calls are throttled by
 * isRateLimited.
 */
package com.drarebex.meshlib.rtk.lq;

import android.os.Looper;
import android.util.SparseArray;

import com.drarebex.meshlib.rtk.configuration.VendorCallback;
import com.drarebex.meshlib.rtk.configuration.VendorClient;
import com.drarebex.meshlib.rtk.data.MeshDataStore;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.drarebex.meshlib.rtk.data.util.HexCodec;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Replies that this class does not consume are forwarded to the optional vendorCallback. This lets
 * a caller still see unmatched data.
 */
public class LqVendorClient implements VendorCallback {

    /**
     * Shared singleton taken in the constructor, so every command from this class goes through the
     * same client.
     */
    public final VendorClient vendorClient;

    public static final int OP_CHECK_ONLINE = 0x0E;
    public static final int OP_GROUP_CAPACITY = 0x02;

    /**
     * Set by checkIfOnLine so the next successful finishCapacity reports OP_CHECK_ONLINE. It is
     * then reset to 0, and later rounds report OP_GROUP_CAPACITY.
     */
    public int checkOpCode;

    public LqVendorClient() {
        new LinkedList<>();
        new LinkedList<>();
        new LinkedList<>();
        // Registering this instance as the singleton's callback routes vendor data, version and
        // voltage events here. It replaces any callback set there before.
        vendorClient = VendorClient.getInstance();
        vendorClient.setVendorCallback(this);
    }

    /**
     * Starts an ordinary capacity round with a fixed 800 ms timeout, tagged so its capacity
     * callback carries OP_CHECK_ONLINE.
     */
    public void checkIfOnLine(int unicastAddress) {
        checkOpCode = OP_CHECK_ONLINE;
        getCapacity(unicastAddress, 800);
    }

    /**
     * Group or unicast address, version flag and timeout saved by getDeviceInfo. The later stages
     * of the chain reuse them.
     */
    public int groupAddress;
    public boolean useVersion = false;
    public long timeout = 1000;
    /**
     * One entry per node found by getNodes when getDeviceInfo starts. dispatchResponse fills the
     * entries in place.
     */
    public final SparseArray<LqDeviceInfo> deviceInfos = new SparseArray<>();
    public LqDevInfoCallback deviceInfoCallback;

    /**
     * 设置未处理数据的回调
     */
    public void setVendorCallback(VendorCallback vendorCallback) {
        this.vendorCallback = vendorCallback;
    }

    /**
     * 主动发起连续的控制过程中，两次请求之间的间隔。连续调色调光的过程中，每tick一下，判断与上次调用的间隔是否满足给定的值，如果不满足就跳过这次调用。
     */
    public int ctrlFrequency = 100;
    /**
     * 连续调色调光。在按住调色调光的加减键时，中途一直发起请求
     */
    public boolean continueCtrl = false;

    public int getCtrlFrequency() {
        return ctrlFrequency;
    }

    public VendorClient getVendorClient() {
        return vendorClient;
    }

    public boolean isContinueCtrl() {
        return continueCtrl;
    }

    public LqVendorClient setContinueCtrl(boolean continueCtrl) {
        this.continueCtrl = continueCtrl;
        return this;
    }

    public LqVendorClient setCtrlFrequency(int ctrlFrequency) {
        this.ctrlFrequency = ctrlFrequency;
        return this;
    }

    /* ------------------ configurable ------------------ */

    public int retry = 3;
    public long singleTimeout = 400;
    public long singleInterval = 200;
    public VendorCallback vendorCallback;

    /**
     * Bound to the main looper, so every posted task and timeout message for this client runs on
     * the main thread.
     */
    public final MsgHandler handler = new MsgHandler(this, Looper.getMainLooper());

    /* ------------------ capacity ------------------ */

    public boolean deviceInfoActive = false;
    public boolean capacityActive = false;
    /**
     * Holds the addresses still awaiting a capacity reply. Entries are removed with
     * Integer.valueOf so the list removes by value, not by index.
     */
    public final ArrayList<Integer> capacityPending = new ArrayList<>();
    public final SparseArray<LqCapacity> capacities = new SparseArray<>();
    /**
     * Retry counters start from retry at construction and are reset to it only in the finish
     * methods. A later setRetry therefore takes effect only after a round ends.
     */
    public int capacityRetryLeft = retry;
    public LqCapacityCallback capacityCallback;

    public void setCapacityCallback(LqCapacityCallback capacityCallback) {
        this.capacityCallback = capacityCallback;
    }

    public interface LqCapacityCallback {
        void onCapacity(int opCode, SparseArray<LqCapacity> capacities);
    }

    /* ------------------ version ------------------ */

    public boolean versionActive = false;
    public final ArrayList<Integer> versionPending = new ArrayList<>();
    public final SparseArray<LqVersion> versions = new SparseArray<>();
    public int versionRetryLeft = retry;
    public LqVersionCallback versionCallback;

    public void setVersionCallback(LqVersionCallback versionCallback) {
        this.versionCallback = versionCallback;
    }

    public interface LqVersionCallback {
        void onVersion(SparseArray<LqVersion> versions);
    }

    /* ------------------ cstatus ------------------ */

    public boolean cstatusActive = false;
    public final ArrayList<Integer> cstatusPending = new ArrayList<>();
    public final SparseArray<LqCStatus> cstatuses = new SparseArray<>();
    public int cstatusRetryLeft = retry;
    public LqCStatusCallback cstatusCallback;

    public void setCstatusCallback(LqCStatusCallback cstatusCallback) {
        this.cstatusCallback = cstatusCallback;
    }

    public interface LqCStatusCallback {
        void onCStatus(SparseArray<LqCStatus> statuses);
    }

    /* ------------------ ble version ------------------ */

    public boolean bleVersionActive = false;
    public final ArrayList<Integer> bleVersionPending = new ArrayList<>();
    /**
     * Pre-filled with null for each queried address. Nodes that never answer before the timeout
     * stay null.
     */
    public final SparseArray<String> bleVersions = new SparseArray<>();
    public BleVersionCallback bleVersionCallback;

    public interface BleVersionCallback {
        void onBleVersion(SparseArray<String> versions);
    }

    public LqVendorClient setSingleTimeout(long singleTimeout) {
        this.singleTimeout = singleTimeout;
        return this;
    }

    public LqVendorClient setSingleInterval(long singleInterval) {
        this.singleInterval = singleInterval;
        return this;
    }

    public LqVendorClient setRetry(int retry) {
        this.retry = retry;
        return this;
    }

    public long lastCheckTime;

    /**
     * Throttles only while continueCtrl is set. For example, with ctrlFrequency 100: a first call
     * at 1000 ms records the time and passes. A call at 1050 is blocked and leaves the time
     * unchanged. A call at 1120 passes and moves the time to 1120.
     */
    public final boolean isRateLimited() {
        if (!continueCtrl) {
            return false; // 不启用节流功能
        }
        long currentTime = System.currentTimeMillis();
        if (lastCheckTime == 0) {
            lastCheckTime = currentTime;
            return false; // 首次调用，不触发节流
        }
        // 判断是否在控制频率时间内
        boolean isUnderRateLimit = (currentTime - lastCheckTime) < ctrlFrequency;
        if (!isUnderRateLimit) {
            // 仅在调用成功时更新时间戳
            lastCheckTime = currentTime;
        }
        return isUnderRateLimit;
    }

    /**
     * Addresses from 0xC000 up are mesh group addresses, so all subscribed nodes are returned. A
     * unicast address yields a list of zero or one node.
     */
    public static ArrayList<ProvisionedNode> getNodes(int address) {
        ArrayList<ProvisionedNode> list = new ArrayList<>();

        // 组地址
        if (address >= 0xC000) {
            return MeshDataStore.getInstance().findNodes(address);
        } else {
            ProvisionedNode n = MeshDataStore.getInstance().findNode(address);
            if(n != null) list.add(n);
        }
        return list;
    }

    /* ================== 回调接口 ================== */

    public interface LqDevInfoCallback {
        void onDeviceInfos(SparseArray<LqDeviceInfo> infos);
    }

    /**
     * The active guard makes repeated or late calls a no-op, for example a timeout arriving after
     * completion. Removing message 1 cancels the pending timeout scheduled in getCapacity.
     */
    public final void finishCapacity(boolean success) {
        if (!capacityActive) return;
        handler.removeMessages(1);
        capacityRetryLeft = retry;
        capacityActive = false;

        // 设备信息请求进行中时，继续获取版本或状态
        if (deviceInfoActive && success) {
            if (useVersion) {
                getVersion(groupAddress, timeout, null);
            } else {
                getCstatus(groupAddress, timeout, null);
            }
        }

        // 执行 LqCapacity 回调
        if (capacityCallback != null && success) {
            int opCode = OP_CHECK_ONLINE;
            if (checkOpCode == OP_CHECK_ONLINE) {
                checkOpCode = 0;
            } else {
                opCode = OP_GROUP_CAPACITY;
            }
            // The callback gets the live capacities array, which the next getCapacity clears.
            capacityCallback.onCapacity(opCode, capacities);
        }
    }

    /**
     * Ends the getDeviceInfo chain. deviceInfoActive is cleared before the callback so replies
     * arriving afterwards no longer update deviceInfos.
     */
    public final void finishCstatus(boolean success) {
        if (!cstatusActive) return;
        handler.removeMessages(3);
        cstatusRetryLeft = retry;
        cstatusActive = false;

        if (deviceInfoActive && success) {
            // 执行 deviceInfo 回调
            deviceInfoActive = false;
            if (deviceInfoCallback != null) {
                // Passes a clone, so a new getDeviceInfo clearing deviceInfos does not empty the
                // array the callback holds.
                deviceInfoCallback.onDeviceInfos(deviceInfos.clone());
            }
        }

        // 执行 LqCstatus 回调
        if (cstatusCallback != null && success) {
            cstatusCallback.onCStatus(cstatuses);
        }
    }

    /**
     * In a device info chain, a successful version stage always continues to cstatus with the
     * saved address and timeout.
     */
    public final void finishVersion(boolean success) {
        if (!versionActive) return;
        handler.removeMessages(2);
        versionRetryLeft = retry;
        versionActive = false;

        if (deviceInfoActive && success) {
            getCstatus(groupAddress, timeout, null);
        }

        if (versionCallback != null && success) {
            versionCallback.onVersion(versions);
        }
    }

    /* ================== 原生命令 ================== */

    public abstract static class BaseCmd extends LqLimits {

        public BaseCmd() {
        }

        /**
         * Only multiParam and params reach the superclass.
         */
        public BaseCmd(boolean withId, boolean multiParam, byte[] params) {
            super(multiParam, params);
        }

        /**
         * A command with no params is sent as its opcode byte alone by sendCmdAndSchedule.
         */
        public boolean isNull() {
            return params == null;
        }

        public String getDataHex() {
            return HexCodec.toHex(params);
        }
    }

    /* ------------------ LUM ------------------ */

    public interface LqOnOffCallback {
        void onOnOff(ProvisionedNode node, LqCapacity capacity);
    }

    public int ctrlOpCode;
    public LqOnOffCallback onOffCallback;

    public void setOnOffCallback(LqOnOffCallback onOffCallback) {
        this.onOffCallback = onOffCallback;
    }

    /**
     * Unlike the typed ctrl methods, this leaves ctrlOpCode unchanged, so a pending on/off reply
     * still goes to onOffCallback.
     */
    public boolean ctrlCmd(int unicastAddress, BaseCmd cmd) {
        // Each ctrl method returns false when throttled and then sends nothing.
        if (isRateLimited()) return false;
        sendCmd(unicastAddress, cmd);
        return true;
    }

    /* ---------------- RGBW ----------------- */
    public boolean ctrlRgbw(int unicastAddress, LqRgbw rgbw) {
        if (isRateLimited()) return false;
        ctrlOpCode = 8;
        sendCmd(unicastAddress, rgbw);
        return true;
    }

    /* ---------------- FX -------------------- */
    public boolean ctrlFx(int unicastAddress, LqFx fx) {
        if (isRateLimited()) return false;
        ctrlOpCode = 7;
        sendCmd(unicastAddress, fx);
        return true;
    }

    /* ---------------- HSI ------------------- */
    public boolean ctrlHsi(int unicastAddress, LqHsi hsi) {
        if (isRateLimited()) return false;
        ctrlOpCode = 5;
        sendCmd(unicastAddress, hsi);
        return true;
    }

    /* ---------------- ManualHsi ------------- */
    public boolean ctrlManualHsi(int unicastAddress, LqManualHsi mc) {
        if (isRateLimited()) return false;
        ctrlOpCode = 10;
        sendCmd(unicastAddress, mc);
        return true;
    }

    /* ---------------- CCT ------------------- */
    public boolean ctrlCct(int unicastAddress, LqCct cct) {
        if (isRateLimited()) return false;
        ctrlOpCode = 6;
        sendCmd(unicastAddress, cct);
        return true;
    }

    /* ---------------- ManualCct ------------- */
    public boolean ctrlManualCct(int unicastAddress, LqManualCct mc) {
        if (isRateLimited()) return false;
        ctrlOpCode = 9;
        sendCmd(unicastAddress, mc);
        return true;
    }

    /* ---------------- LUM ------------------- */
    public boolean ctrlLum(int unicastAddress, LqLum lum) {
        if (isRateLimited()) return false;
        ctrlOpCode = 12;
        sendCmd(unicastAddress, lum);
        return true;
    }

    /* ------------------ PICKUP ------------------ */
    public boolean ctrlPickup(int unicastAddress, LqPickup pickup) {
        if (isRateLimited()) return false;
        ctrlOpCode = 11;
        sendCmd(unicastAddress, pickup);
        return true;
    }

    /**
     * Sends a fixed LqLum preset with no retry task. Setting ctrlOpCode 13 makes dispatchResponse
     * give the next parsed reply to onOffCallback.
     */
    public boolean ctrlOnOff(int unicastAddress, boolean onOff) {
        if (isRateLimited()) return false;
        LqLum lum = onOff ? LqLum.ON : LqLum.OFF;
        ctrlOpCode = 13;
        sendCmdAndSchedule(unicastAddress, lum, false);
        return true;
    }

    @Override
    public void onReceiveVendorData(int src, byte[] data) {
        ProvisionedNode node = MeshDataStore.getInstance().findNode(src);

        boolean consumed = false;

        if (node != null) {
            String result = new String(data);
            // When a marker is present, only the bytes before it are parsed. For example, 5 bytes
            // followed by "AT+DATA@0001=" dispatch just those 5 bytes. If both markers occur,
            // dispatchResponse runs once per marker.
            if (result.contains("AT+DATA@0001=") || result.contains("AT+DATAX@0001=") ) {
                if (result.contains("AT+DATA@0001=")) {
                    int pos = result.indexOf("AT+DATA@0001=");
                    byte[] subArray;
                    if (pos < 0) {
                        subArray = data;
                    } else {
                        //截取符合条件的子数组
                        subArray = new byte[pos];
                        System.arraycopy(data, 0, subArray, 0, pos);
                    }
                    if (dispatchResponse(node, subArray)) {
                        consumed = true;
                    }
                }

                if (result.contains("AT+DATAX@0001=")) {
                    int pos = result.indexOf("AT+DATAX@0001=");
                    byte[] subArray;
                    if (pos < 0) {
                        subArray = data;
                    } else {
                        //截取符合条件的子数组
                        subArray = new byte[pos];
                        System.arraycopy(data, 0, subArray, 0, pos);
                    }
                    if (dispatchResponse(node, subArray)) {
                        consumed = true;
                    }
                }
            } else {
                if (dispatchResponse(node, data)) {
                    consumed = true;
                }
            }
        }

        // Anything not matched, including data from nodes missing in MeshDataStore, is forwarded
        // unchanged.
        if (!consumed && vendorCallback != null) {
            vendorCallback.onReceiveVendorData(src, data);
        }
    }

    @Override
    public void onVersionGet(int unicastAddress, String versionString) {
        // Only addresses awaiting a BLE version round are consumed here. Unrequested version
        // reports are forwarded.
        if (!bleVersionPending.contains(unicastAddress)) {
            if (vendorCallback != null) vendorCallback.onVersionGet(unicastAddress, versionString);
            return;
        }

        bleVersionPending.remove(Integer.valueOf(unicastAddress));
        bleVersions.put(unicastAddress, versionString);

        // Message 9 is sent once the last pending node has answered.
        if (bleVersionPending.isEmpty()) {
            handler.sendEmptyMessage(9);
        }
    }

    @Override
    public void onVoltageGet(int unicastAddress, float voltage) {
        if (vendorCallback != null) vendorCallback.onVoltageGet(unicastAddress, voltage);
    }

    /* ------------------ VendorClient ------------------ */

    public final boolean dispatchResponse(ProvisionedNode node, byte[] data) {
        boolean handled = false;
        LqLimits result = CmdParser.parse(data);
        //hex -> byte[]
        if (result == null && data.length >= 18) {
            String dataString = new String(data);
            byte[] parseData = HexCodec.fromHex(dataString);
            result = CmdParser.parse(parseData);
        }
        if (result == null) return false;

        // LUM 控制反馈
        if (ctrlOpCode == 13) {
            LqCapacity capacity = result instanceof LqCapacity ? (LqCapacity) result : null;
            handled = capacity != null;
            ctrlOpCode = 0;
            if (onOffCallback != null) onOffCallback.onOnOff(node, capacity);
        }

        // 设备信息的控制反馈
        if (capacityActive || deviceInfoActive) {
            // A capacity reply (opcode 49) is accepted while the capacity round or a device info
            // chain is active. The completion message is sent only if the capacity round itself is
            // still active.
            if (!handled && result.opCode == 49) {
                handled = true;

                capacityPending.remove(Integer.valueOf(node.getUnicastAddress()));

                if (result instanceof LqCapacity) {
                    capacities.put(node.getUnicastAddress(), (LqCapacity) result);
                }

                if (capacityPending.isEmpty() && capacityActive) {
                    handler.sendEmptyMessage(5);
                }
            }
        }

        if (versionActive || deviceInfoActive) {
            // Opcode 50 is the value LqVersion returns from getOpCode.
            if (!handled && result.opCode == 50) {
                handled = true;

                versionPending.remove(Integer.valueOf(node.getUnicastAddress()));

                if (result instanceof LqVersion) {
                    versions.put(node.getUnicastAddress(), (LqVersion) result);
                }

                if (versionPending.isEmpty() && versionActive) {
                    handler.sendEmptyMessage(6);
                }
            }
        }

        if (cstatusActive || deviceInfoActive) {
            if (!handled && result.opCode == 67) {
                handled = true;

                cstatusPending.remove(Integer.valueOf(node.getUnicastAddress()));

                if (result instanceof LqCStatus) {
                    cstatuses.put(node.getUnicastAddress(), (LqCStatus) result);
                }

                if (cstatusPending.isEmpty() && cstatusActive) {
                    handler.sendEmptyMessage(7);
                }
            }
        }

        // Any parsed reply from a node in deviceInfos marks it online, even one already consumed
        // by another stage.
        if (deviceInfoActive) {
            LqDeviceInfo info = deviceInfos.get(node.getUnicastAddress());
            if (info != null) {
                info.online = true;
                if (result instanceof LqCapacity) info.setCapacity((LqCapacity) result);
                else if (result instanceof LqVersion) info.version = (LqVersion) result;
                else if (result instanceof LqCStatus) info.cStatus = (LqCStatus) result;
            }
        }

        return handled;
    }


    /* ------------------ LQ ------------------ */

    public void getDeviceInfo(int unicastAddress, long timeout, LqDevInfoCallback callback) {
        getDeviceInfo(unicastAddress, timeout, true, callback);
    }

    /**
     * Saves the chain settings, pre-creates one LqDeviceInfo per target node, then starts the
     * capacity stage. A new call replaces the previous chain's callback and clears its results.
     */
    public void getDeviceInfo(int unicastAddress, long timeout, boolean continueVersion, LqDevInfoCallback callback) {
        deviceInfoActive = true;

        groupAddress = unicastAddress;
        useVersion = continueVersion;
        this.timeout = timeout;
        deviceInfoCallback = callback;
        deviceInfos.clear();

        ArrayList<ProvisionedNode> nodes = getNodes(unicastAddress);
        for (ProvisionedNode node:nodes) {
            LqDeviceInfo info = new LqDeviceInfo(node);
            deviceInfos.put(node.getUnicastAddress(), info);
        }
        getCapacity(unicastAddress, timeout);
    }

    /**
     * Clearing deviceInfoActive first means the finish calls below neither chain onward nor fire
     * the device info callback.
     */
    public void stopDeviceInfo() {
        if (!deviceInfoActive) return;

        deviceInfoActive = false;
        if (capacityActive) finishCapacity(false);
        if (versionActive) finishVersion(false);
        if (cstatusActive) finishCstatus(false);
    }

    /**
     * When a round is started without a callback, the one from the previous round is kept. An
     * empty target list ends the round at once with message 9, with no query sent.
     */
    public void getBleVersion(int unicastAddress, long timeout, BleVersionCallback callback) {
        bleVersionActive = true;

        if (callback != null) this.bleVersionCallback = callback;
        bleVersionPending.clear();
        bleVersions.clear();

        ArrayList<ProvisionedNode> nodes = getNodes(unicastAddress);
        for (ProvisionedNode node:nodes) {
            bleVersionPending.add(node.getUnicastAddress());
            bleVersions.put(node.getUnicastAddress(), null);
        }

        if (nodes.isEmpty()) {
            handler.sendEmptyMessage(9);
            return;
        }

        // A timeout of 0 or less schedules no timeout message, so the round then ends only when
        // every node has answered.
        if (timeout > 0) {
            handler.sendEmptyMessageDelayed(8, timeout);
        }

        // One query task is sent to the given address after 100 ms.
        handler.postDelayed(new BleVersionQueryTask(this, unicastAddress), 100);
    }

    /**
     * Queries are staggered. With 3 addresses, singleInterval 200 and singleTimeout 400, tasks run
     * at 0, 200 and 400 ms and message 8 at 1300 ms. A duplicate address stays pending until it
     * has answered once per occurrence.
     */
    public void getBleVersion(List<Integer> deviceAddressList, BleVersionCallback callback) {
        bleVersionActive = true;

        if (callback != null) this.bleVersionCallback = callback;
        bleVersionPending.clear();
        bleVersions.clear();

        bleVersionPending.addAll(deviceAddressList);

        for (Integer address : deviceAddressList)
            bleVersions.put(address, null);

        if (bleVersionPending.isEmpty()) {
            handler.sendEmptyMessage(9);
            return;
        }

        for (int i = 0; i < bleVersionPending.size(); i++) {
            int deviceAddress = bleVersionPending.get(i);
            // 延迟发送版本查询指令
            handler.postDelayed(new BleVersionSingleTask(this, deviceAddress), (i * singleInterval));
        }

        handler.sendEmptyMessageDelayed(8, (singleTimeout * bleVersionPending.size() + 100));
    }

    /**
     * Every node gets an empty LqCapacity placeholder, so nodes that never reply still appear in
     * the results. With no nodes, the round finishes at once as a success, which also lets a
     * device info chain continue.
     */
    public void getCapacity(int unicastAddress, long timeout) {
        capacityActive = true;

        capacityPending.clear();
        capacities.clear();

        ArrayList<ProvisionedNode> nodes = getNodes(unicastAddress);
        for (ProvisionedNode node:nodes) {
            capacityPending.add(node.getUnicastAddress());
            capacities.put(node.getUnicastAddress(), new LqCapacity(null));
        }

        if (nodes.isEmpty()) {
            finishCapacity(true);
            return;
        }

        if (timeout > 0) {
            handler.sendEmptyMessageDelayed(1, timeout);
        }
        // One command goes to the given address, which may be a group, with no retry task.
        sendCmdAndSchedule(unicastAddress, new LqCapacity(), false);
    }

    public void stopCapacity() {
        if (capacityActive) finishCapacity(false);
    }

    public void getVersion(int unicastAddress, long timeout, LqVersionCallback callback) {
        versionActive = true;
        if (callback != null) this.versionCallback = callback;

        versionPending.clear();
        versions.clear();

        ArrayList<ProvisionedNode> nodes = getNodes(unicastAddress);
        for (ProvisionedNode node:nodes) {
            versionPending.add(node.getUnicastAddress());
            versions.put(node.getUnicastAddress(), new LqVersion(null));
        }

        if (nodes.isEmpty()) {
            finishVersion(true);
            return;
        }

        if (timeout > 0) {
            handler.sendEmptyMessageDelayed(2, timeout);
        }
        sendCmdAndSchedule(unicastAddress, new LqVersion(), false);
    }

    /**
     * Unlike the address overload, the list is used as given without a MeshDataStore lookup. The
     * timeout is derived in queryVersions.
     */
    public void getVersion(List<Integer> deviceAddressList, LqVersionCallback callback) {
        versionActive = true;

        if (callback != null) this.versionCallback = callback;
        versionPending.clear();
        versions.clear();

        for (int deviceAddress : deviceAddressList) {
            versionPending.add(deviceAddress);
            versions.put(deviceAddress, new LqVersion(null));
        }

        // The pending list itself is passed, so its size at this moment sets the overall timeout.
        queryVersions(versionPending);
    }


    public void stopVersion() {
        if (versionActive) finishVersion(false);
    }

    public void getCstatus(int unicastAddress, long timeout, LqCStatusCallback callback) {
        cstatusActive = true;

        if (callback != null) this.cstatusCallback = callback;
        cstatusPending.clear();
        cstatuses.clear();

        ArrayList<ProvisionedNode> nodes = getNodes(unicastAddress);
        for (ProvisionedNode node:nodes) {
            cstatusPending.add(node.getUnicastAddress());
            cstatuses.put(node.getUnicastAddress(), new LqCStatus(null));
        }

        if (nodes.isEmpty()) {
            finishCstatus(true);
            return;
        }

        if (timeout > 0) {
            handler.sendEmptyMessageDelayed(3, timeout);
        }
        sendCmdAndSchedule(unicastAddress, new LqCStatus(), false);
    }

    public void stopCstatus() {
        if (cstatusActive) finishCstatus(false);
    }

    /* ---------------- Query ----------------- */

    public final void queryVersions(List<Integer> pendings) {
        // An empty list ends the round immediately through message 6.
        if (pendings.isEmpty()) {
            handler.sendEmptyMessage(6);
            return;
        }

        //延迟发送版本查询指令
        for (int i = 0; i < pendings.size(); i++) {
            int deviceAddress = pendings.get(i);
            handler.postDelayed(new VersionQueryTask(this, deviceAddress), (i * singleInterval));
        }

        // This uses the same timeout message 2 that finishVersion removes, so finishing early
        // cancels it.
        handler.sendEmptyMessageDelayed(2, (singleTimeout * pendings.size() + 100));
    }

    public final void sendCmd(int unicastAddress, BaseCmd cmd) {
        // Retry tasks are scheduled only for single commands. Continuous control sends without
        // them.
        sendCmdAndSchedule(unicastAddress, cmd, !continueCtrl);
    }

    /**
     * Frame layout: with no params, [opCode]. With a checksum, [opCode, length, XOR of params,
     * params...]. Otherwise, [opCode, params...]. For example, params 01 02 03 with a checksum
     * give length 3 and XOR 00, a 6-byte frame.
     */
    public final void sendCmdAndSchedule(int unicastAddress, BaseCmd cmd, boolean schedule) {
        byte opCode = cmd.opCode;
        int paramOffset = 1;
        int paramLen = cmd.params == null ? 0 : cmd.params.length;

        byte[] data = cmd.params == null ? new byte[]{ opCode } : new byte[paramLen + (cmd.withChecksum ? 3 : 1)];
        data[0] = opCode;
        if(cmd.params != null) {
            if (cmd.withChecksum) {
                // The length is cast to a byte, so it fits only params shorter than 256 bytes.
                data[1] = (byte) paramLen;

                byte checksum = 0;
                for (byte datum : cmd.params) checksum ^= datum;
                data[2] = checksum;

                paramOffset = 3;
            }

            System.arraycopy(cmd.params, 0, data, paramOffset, paramLen);
        }

        // The send is deferred 100 ms through the main-looper handler, and any retry task runs 100
        // ms after it.
        handler.postDelayed(new CmdSendTask(this, unicastAddress, data), 100);

        if (schedule) handler.postDelayed(new CmdRetryTask(this, unicastAddress), 200);
    }
}
