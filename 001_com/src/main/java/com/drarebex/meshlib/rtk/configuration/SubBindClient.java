/*
 * Moves one provisioned node into or out of a mesh group as a chain of single steps over one
 * shared set of fields. Joining subscribes the node's models to the group one message at a time,
 * pushes the group's schedulers to the node, records the membership and then repeats for the
 * parent group. Leaving unsubscribes, pushes disabled copies of the schedulers, drops the
 * membership and repeats for each queued child group. Each step sends one message and returns, so
 * the chain moves on only when sendModelSubAdd, advanceSubBind or continueRemoveFromGroup is
 * called again, for example from the callbacks given this instance in the constructor. A 3 s
 * main-thread timeout retries a step once before reporting RESULT_TIMEOUT.
 */
package com.drarebex.meshlib.rtk.configuration;

import android.os.Handler;
import android.os.Looper;

import com.drarebex.meshlib.rtk.data.MeshGroup;
import com.drarebex.meshlib.rtk.data.MeshNodeGroupStore;
import com.drarebex.meshlib.rtk.data.MeshDataStore;
import com.drarebex.meshlib.rtk.data.MeshScheduler;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.drarebex.meshlib.rtk.data.util.AddressUtils;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.mesh.CoreMeshAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 订阅绑定客户端
 */
public class SubBindClient {

    public static final int RESULT_OK = 0;
    public static final int RESULT_FAIL = 1;
    public static final int RESULT_TIMEOUT = 2;

    private static final int DEFAULT_MODELID = 0x1000FFFF;
    private static final int VENDOR_MODELID = 0x1005D;


    public interface NodeSubGroupCallback {
        void onNodeAddToGroup(ProvisionedNode node, MeshGroup group, int result);

        void onNodeRemoveFromGroup(ProvisionedNode node, MeshGroup group, int result);
    }

    /**
     * Single instance shared by all callers. Only one operation is tracked at a time, so a new
     * addNodeToGroup or removeNodeFromGroup call overwrites the fields of any operation still
     * running.
     */
    public static final SubBindClient INSTANCE = new SubBindClient();

    /**
     * Bound to the main looper, so retryModelSub runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Model ids still to subscribe or unsubscribe for currentGroup. The head is moved into
     * lastModelId just before its message goes out, which is why a retry resends lastModelId
     * instead of reading the queue.
     */
    public final LinkedList<Integer> pendingModelIds = new LinkedList<>();
    public final LinkedList<MeshScheduler> pendingSchedulers = new LinkedList<>();
    /**
     * Child groups of the group passed to removeNodeFromGroup, consumed one at a time after each
     * group finishes.
     */
    public final LinkedList<MeshGroup> pendingChildGroups = new LinkedList<>();

    public final Runnable timeoutTask;

    public NodeSubGroupCallback callback;

    // 当前操作的节点、组和相关信息
    public ProvisionedNode node;
    public MeshGroup currentGroup;
    /**
     * targetGroup is the group the caller asked for and is what the callback reports. currentGroup
     * moves to parents during a join and to children during a leave.
     */
    public MeshGroup targetGroup;
    /**
     * Reset only by the notify methods, so it counts retries across every step of one operation,
     * not per model.
     */
    public int retryCount = 0;
    private static final int OPERATION_TYPE_IDLE = 0;
    private static final int OPERATION_TYPE_BIND = 1;
    private static final int OPERATION_TYPE_UNBIND = 2;

    public int operationType = OPERATION_TYPE_IDLE; // 0:空闲, 1:绑定, 2:解绑
    public int lastModelId;

    public static SubBindClient getInstance() {
        return INSTANCE;
    }

    /**
     * Registers both callbacks with the adapter singleton when the instance is built, so they are
     * in place as soon as INSTANCE exists.
     */
    public SubBindClient() {
        SubBindMeshCallback meshCallback = new SubBindMeshCallback(this);
        timeoutTask = this::retryModelSub;

        SubBindGroupCallback bindCallback = new SubBindGroupCallback(this);
        CoreMeshAdapter.getInstance().setMeshGroupBindCallback(bindCallback);
        CoreMeshAdapter.getInstance().registerCallback(meshCallback);

    }

    /**
     * 将节点添加到组
     *
     * @param node  目标节点
     * @param group 目标组 (可能是子组)
     */
    public void addNodeToGroup(ProvisionedNode node, MeshGroup group) {
        this.targetGroup = group;
        this.operationType = OPERATION_TYPE_BIND;
        this.node = node;
        this.currentGroup = group; // 当前需要绑定的组

        // 1. 构造需要绑定的模型列表
        pendingModelIds.clear();
        // Every node gets DEFAULT_MODELID. VENDOR_MODELID is added second only for nodes that
        // AddressUtils reports as supporting it, so the queue holds one or two ids.
        pendingModelIds.add(DEFAULT_MODELID); // 总是订阅默认模型
        if (AddressUtils.supportsVendorModel(node)) {
            pendingModelIds.add(VENDOR_MODELID); // 仅支持厂商模型的节点订阅厂商模型
        }

        // 2. 开始第一步：绑定模型
        sendModelSubAdd();
    }

    /**
     * 执行模型订阅操作
     */
    public final void sendModelSubAdd() {
        // An empty queue means every model of currentGroup is subscribed. The group's schedulers
        // are then copied into pendingSchedulers, and advanceSubBind sends the first one.
        if (pendingModelIds.isEmpty()) {
            // 所有模型绑定完成，进入第二步：将该组的定时任务下发到节点
            List<MeshScheduler> schedulerList = MeshDataStore.getInstance().getSchedulersInGroup(currentGroup.getAddress());
            pendingSchedulers.clear();
            pendingSchedulers.addAll(schedulerList);
            advanceSubBind();
            return;
        }

        lastModelId = pendingModelIds.remove();
        // Arms the 3000 ms timeout before sending. The group goes out as its offset from 0xC000,
        // so group 0xC005 is sent as 5.
        handler.postDelayed(timeoutTask, 3000);
        // 绑定模型到组
        CoreMeshAdapter.getInstance().cfgModelSubAddToGroup(
                (short) node.getUnicastAddress(),
                lastModelId,
                (short) (currentGroup.getAddress() - 0xC000),
                false,
                0
        );
    }


    public void setSubGroupCallback(NodeSubGroupCallback callback) {
        this.callback = callback;
    }

    /**
     * 将节点从组中移除
     *
     * @param node  节点
     * @param group 组 (可能是子组)
     */
    public void removeNodeFromGroup(ProvisionedNode node, MeshGroup group) {
        this.targetGroup = group;
        pendingChildGroups.clear();
        // Child groups are queued before the first unsubscribe, so that continueRemoveFromGroup
        // walks them one by one after the target group is done. A child's own children are not
        // added.
        pendingChildGroups.addAll(group.getChildGroups());
        removeNodeFromGroupInner(node, group);
    }

    public void removeNodeFromGroupInner(ProvisionedNode node, MeshGroup group) {
        // Shared by removeNodeFromGroup and the child-group step. It resets the model queue but
        // leaves pendingChildGroups and targetGroup as they are.
        this.operationType = OPERATION_TYPE_UNBIND;
        this.node = node;
        this.currentGroup = group; // 当前需要解绑的组

        // 1. 构造需要解绑的模型列表
        pendingModelIds.clear();
        pendingModelIds.add(DEFAULT_MODELID);
        if (AddressUtils.supportsVendorModel(node)) {
            pendingModelIds.add(VENDOR_MODELID);
        }

        //无模型需要解绑时，直接停用节点在该组下的所有定时任务
        if(pendingModelIds.isEmpty()){
            List<MeshScheduler> schedulerList = MeshDataStore.getInstance().getSchedulersInGroup(currentGroup.getAddress());
            pendingSchedulers.clear();
            pendingSchedulers.addAll(schedulerList);
            continueRemoveFromGroup();
            return;
        }

        // 2. 开始第一步：解绑模型
        lastModelId = pendingModelIds.remove();
        handler.postDelayed(timeoutTask, 3000);
        ZLogger.i("remove sub " + node.getUnicastAddress() + ",group" + group.getAddress());
        // 解绑模型
        CoreMeshAdapter.getInstance().cfgModelSubDeleteFromGroup(
                (short) node.getUnicastAddress(),
                lastModelId,
                (short) (group.getAddress() - 0xC000),
                false,
                0
        );
    }

    // 超时重试
    public final void retryModelSub() {
        // operationType picks which message to resend. In the idle state the timeout does nothing.
        if (operationType == OPERATION_TYPE_BIND) {
            // One retry per operation: the first timeout resends and re-arms the timer, and the
            // second reports RESULT_TIMEOUT.
            if (retryCount < 1) {
                retryCount += 1;
                handler.postDelayed(timeoutTask, 3000);
                CoreMeshAdapter.getInstance().cfgModelSubAddToGroup(
                        (short) node.getUnicastAddress(),
                        lastModelId,
                        (short) (currentGroup.getAddress() - 0xC000),
                        false,
                        0
                );
            } else {
                // 重试失败回调
                notifyAddToGroupDone(RESULT_TIMEOUT);
            }
        } else if (operationType == OPERATION_TYPE_UNBIND) {
            if (retryCount < 1) {
                retryCount += 1;
                // 解绑操作超时重试
                handler.postDelayed(timeoutTask, 3000);
                ZLogger.i("remove sub " + node.getUnicastAddress() + ",group" + currentGroup.getAddress());
                CoreMeshAdapter.getInstance().cfgModelSubDeleteFromGroup(
                        (short) node.getUnicastAddress(),
                        lastModelId,
                        (short) (currentGroup.getAddress() - 0xC000),
                        false,
                        0
                );
            } else {
                // 重试失败回调
                notifyRemoveFromGroupDone(RESULT_TIMEOUT);
            }
        }
    }

    // 继续解绑
    public final void continueRemoveFromGroup() {
        // When no schedulers are left, the membership of currentGroup is removed from
        // MeshDataStore before moving to the next child group or reporting RESULT_OK.
        if (pendingSchedulers.isEmpty()) {
            MeshDataStore.getInstance().removeNodeFromGroup(node, currentGroup);

            // 检查是否有子组需要解绑
            if (pendingChildGroups.isEmpty()) {
                // 所有子组处理完成，触发最终回调
                notifyRemoveFromGroupDone(RESULT_OK);
            } else {
                // 递归处理子组
                MeshGroup childGroup = pendingChildGroups.remove();
                removeNodeFromGroupInner(node, childGroup);
            }
            return;
        }

        // forceError true makes setSchToNode send each scheduler to the node's unicast address
        // with the disable action.
        TimeSceneClient.setSchToNode(true, pendingSchedulers.remove(), node.getUnicastAddress());
    }

    // 绑定完成通知
    public final void notifyAddToGroupDone(int result) {
        ZLogger.i(" add node to group done result = " + result);
        // Cancels a pending timeout so a retry cannot fire after the result is reported, and
        // returns the client to idle with retryCount at 0.
        handler.removeCallbacks(timeoutTask);
        retryCount = 0;
        operationType = OPERATION_TYPE_IDLE;
        if (this.callback != null) {
            this.callback.onNodeAddToGroup(this.node, this.targetGroup, result);
        }
    }


    // 解绑完成通知
    public final void notifyRemoveFromGroupDone(int result) {
        ZLogger.i("remove node to group done result = " + result);
        // Same timeout cancel and reset as notifyAddToGroupDone, done before the remove result is
        // reported.
        handler.removeCallbacks(timeoutTask);
        retryCount = 0;
        operationType = OPERATION_TYPE_IDLE;
        if (this.callback != null) {
            this.callback.onNodeRemoveFromGroup(this.node, this.targetGroup, result);
        }
    }

    /**
     * Sends the next queued scheduler to the node. When none are left, it records the node in
     * currentGroup and climbs to the parent group. Example: joining child group C under parent P
     * subscribes and configures C, then P, and reports once with targetGroup C.
     */
    public final void advanceSubBind() {
        if (pendingSchedulers.isEmpty()) {
            MeshNodeGroupStore.addNodeToGroup(node, currentGroup);

            // 检查是否有父组需要处理
            if (currentGroup.isChildGroup()) {
                MeshGroup parentGroup = MeshDataStore.getInstance().getGroup(
                        currentGroup.getParentAddress());
                // A child whose parent is not found in MeshDataStore ends the chain with
                // RESULT_OK.
                if (parentGroup != null) {
                    // 递归处理父组
                    ProvisionedNode currentNode = node;
                    operationType = OPERATION_TYPE_BIND;
                    node = currentNode;
                    currentGroup = parentGroup;
                    pendingModelIds.clear();
                    pendingModelIds.add(DEFAULT_MODELID); // 总是订阅默认模型
                    if (AddressUtils.supportsVendorModel(currentNode)) {
                        pendingModelIds.add(VENDOR_MODELID); // 仅支持厂商模型的节点订阅厂商模型
                    }
                    sendModelSubAdd();
                    return;
                }
            }

            // 无父组可处理，触发最终回调
            notifyAddToGroupDone(RESULT_OK);
            return;
        }

        // forceError false keeps each scheduler's own action, or the disable action if the
        // scheduler is not valid.
        TimeSceneClient.setSchToNode(false, pendingSchedulers.remove(), node.getUnicastAddress());
    }


}
