/*
 * Provisions a list of unprovisioned mesh devices one at a time and subscribes each success to one
 * group. batchProvision resets the counters, result lists and queue, then calls provisionNext,
 * which takes one device, creates its node and sends the invite. The state machine later reports
 * through provisionCallback into onDeviceProvisioned, which notifies the caller. On failure it
 * resets and removes the node and moves to the next device; on success it hands the node to
 * SubBindClient. Each run keeps its state in instance fields, so starting a new batch clears the
 * queue and lists of one still running.
 */
package com.drarebex.meshlib.rtk.provision;

import provisioner.ProvisionStateMachine;

import com.drarebex.meshlib.rtk.MeshManager;
import com.drarebex.meshlib.rtk.configuration.SubBindClient;
import com.drarebex.meshlib.rtk.data.MeshGroup;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.drarebex.meshlib.rtk.data.MeshDataStore;
import com.drarebex.meshlib.rtk.scanner.UnprovisionedDevice;
import com.realsil.sdk.mesh.CoreMeshAdapter;
import com.realsil.sdk.mesh.RtkMeshManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BatchProvisionClient {
    /**
     * FIFO queue; poll takes from the head, so devices are tried in the order of the given list.
     */
    public final LinkedList<UnprovisionedDevice> pendingDevices = new LinkedList<>();
    public int groupId;
    public BatchProvisionCallback callback;
    /**
     * Incremented once per attempt before polling, so a null entry in the list is counted too.
     */
    public int processedCount = 0;
    public final ArrayList provisionedDevices = new ArrayList<>();
    public final ArrayList failedDevices = new ArrayList<>();
    /**
     * Set just before the invite; onDeviceProvisioned reports and records this device, not its own
     * node argument.
     */
    public UnprovisionedDevice currentDevice;

    public SubBindClient subBindClient;
    public final ProvisionListener provisionCallback = new ProvisionListener(this);
    public final SubBindListener subBindCallback = new SubBindListener(this);
    public final ProvisionStateMachine stateMachine = new ProvisionStateMachine();



    public void batchProvision(List<UnprovisionedDevice> devices, int groupId, BatchProvisionCallback callback) {
        this.callback = callback;
        this.groupId = groupId;
        this.processedCount = 0;
        this.provisionedDevices.clear();
        this.failedDevices.clear();

        // 初始化待处理队列
        pendingDevices.clear();
        pendingDevices.addAll(devices);
        provisionNext();
    }

    public final void provisionNext() {
        if (pendingDevices.isEmpty()) {
            if (callback != null) {
                callback.onProvisionAllDone(provisionedDevices, failedDevices);
            }
            return;
        }
        // 配网数量加一
        processedCount++;

        // A LinkedList may hold null; such an entry is skipped by recursing to the next one.
        UnprovisionedDevice device = pendingDevices.poll();
        if (device == null) {
            provisionNext();
            return;
        }

        // 确保gatt已经断开
        RtkMeshManager.getInstance().closeGatt();


        currentDevice = device;
        // 开始配网
        int unicastAddress = MeshDataStore.getInstance().getNextUnicastAddress();
        stateMachine.device = device;
        stateMachine.listener = provisionCallback;
        // 257 is 0x101, the value getMessageByState labels "Connecting".
        stateMachine.handler.sendEmptyMessage(257);
        stateMachine.node = MeshDataStore.getInstance().createNode(stateMachine.device);
        // No unicast address left: the device fails without an invite.
        if (stateMachine.node == null) {
            failedDevices.add(device);
            // Reported with address 0, then the queue moves on at once without waiting for any
            // state machine event.
            if (callback != null) callback.onProvisionCurrentDone(device, false, 0);
            provisionNext();
            return;
        }
        // 10秒后连接超时
        stateMachine.handler.sendEmptyMessageDelayed(529, 10000L);
        RtkMeshManager.getInstance().meshInviteDeviceProvision(device.getMac(), (byte) 0, null, unicastAddress, 35000L, false);
    }

    /**
     * Called with the outcome of the current device; the success branch does not call
     * provisionNext, so the queue only advances here on failure.
     */
    public final void onDeviceProvisioned(boolean success, int addr, ProvisionedNode device) {
        // 通知回调
        if (callback != null) {
            callback.onProvisionCurrentDone(currentDevice, success, addr);
        }

        if (success) {
            if (subBindClient == null) {
                // Fetched lazily once; the group callback is set again on every success.
                subBindClient = SubBindClient.getInstance();
            }
            subBindClient.setSubGroupCallback(subBindCallback);
            MeshGroup g = MeshDataStore.getInstance().getGroup(groupId);
            subBindClient.addNodeToGroup(device, g);
        } else {
            // Guards against listing the same device twice if it was already recorded.
            if (!failedDevices.contains(currentDevice)) {
                failedDevices.add(currentDevice);
            }

            // Resets the node at its unicast address, drops it from the store and clears the proxy
            // before trying the next device.
            CoreMeshAdapter.getInstance().cfgNodeReset((short) device.getUnicastAddress());
            MeshDataStore.getInstance().removeNode(device);
            MeshManager.getInstance(null).setProxy(null);

            // 继续处理下一个设备
            provisionNext();
        }
    }

    public void destroy() {
        // Detaches the state machine's mesh callback from the adapter.
        CoreMeshAdapter.getInstance().unregisterCallback(stateMachine.meshCallback);
    }

    /**
     * Maps a state code to a label; any unlisted code, including 0, gives "Idle". Example: 0x211
     * returns "Connect timeout" and 0x207 returns "Add AppKey Fail".
     */
    public static String getMessageByState(int state) {

        switch (state) {
            case 0x101:
                return "Connecting";
            case 0x103:
                return "Get data";
            case 0x104:
                return "Add AppKey";
            case 0x105:
                return "Bind Light Model";
            case 0x106:
                return "Bind Color Model";
            case 0x210:
                return "Configure complete";
            case 0x211:
                return "Connect timeout";
            case 0x207:
                return "Add AppKey Fail";
            case 0x208:
                return "Bind Model Fail";
            case 0x205:
                return "Get data timeout";
            case 0x206:
                return "Add app key timeout";
            case 0x209:
                return "Bind model timeout";
            case 0x2FF:
                return "Fail";
            default:
                return "Idle";
        }
    }
}
