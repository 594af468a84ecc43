/*
 * Sends scene and scheduler configuration messages to mesh nodes and groups, and reports the
 * results through SceneCallback and SchedulerCallback. operationState allows one operation at a
 * time: requests such as createScene or createScheduler report ERR_BUSY while another runs,
 * otherwise they set the state, arm a timeout message whose what is the operation code, and send
 * the first message. The notify methods report the result and, unless it is ERR_BUSY, return to
 * OPERATION_NONE; scene store and delete, and scheduler set and delete, also update MeshDataStore
 * on SUCCESS. Multi-target scene work walks pendingAddresses one address per call.
 * changeMeshNetwork must run first, since meshNetwork and the static appKeyIndex used by every
 * send come from it.
 */
package com.drarebex.meshlib.rtk.configuration;

import android.os.Looper;

import com.drarebex.meshlib.rtk.data.MeshAppKey;
import com.drarebex.meshlib.rtk.data.MeshDataStore;
import com.drarebex.meshlib.rtk.data.MeshGroup;
import com.drarebex.meshlib.rtk.data.MeshNetwork;
import com.drarebex.meshlib.rtk.data.MeshScene;
import com.drarebex.meshlib.rtk.data.MeshScheduler;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.drarebex.meshlib.rtk.data.SchedulerRegister;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.mesh.CoreMeshAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TimeSceneClient {

    /**
     * Status codes passed to the callbacks. ERR_BUSY is special because the notify methods leave
     * operationState alone for it, so rejecting a second request does not end the one in progress.
     */
    public static final byte ERR_BUSY = 18;
    public static final byte ERR_NOT_FOUND = 2;
    public static final byte ERR_PARAMS = 16;
    public static final byte ERR_REGISTER_FULL = 1;
    public static final byte ERR_TIMEOUT = 17;
    public static final byte SUCCESS = 0;

    public static final TimeSceneClient INSTANCE = new TimeSceneClient();

    public static class RecallStatus {
        public RecallStatus(int src, byte sceneStatus, short targetScene, short currentScene) {
        }


    }

    /**
     * These codes also serve as the `what` of the timeout message.
     */
    private static final int OPERATION_NONE = 0; // 空闲
    private static final int OPERATION_SCENE_CREATE = 1; // 场景创建
    private static final int OPERATION_SCENE_RECALL = 2; // 场景召回
    private static final int OPERATION_SCENE_DELETE = 3; // 场景删除
    private static final int OPERATION_SCHEDULER_GET = 4; // 时间场景获取
    private static final int OPERATION_SCHEDULER_SET = 5; // 时间场景设置
    private static final int OPERATION_SCHEDULER_CHANGE = 6; // 时间场景改变
    private static final int OPERATION_SCHEDULER_DELETE = 7; // 时间场景删除


    public SceneCallback sceneCallback;
    public SchedulerCallback schedulerCallback;

    /**
     * Static so the static setSchToNode and sendSchedulerActionSet can use it. It stays 0 until
     * changeMeshNetwork runs.
     */
    public static short appKeyIndex;
    public MeshNetwork meshNetwork;

    public final TimeSceneHandler timeoutHandler;
    /**
     * Fixed at 2000 ms in the constructor; every operation in this class uses the same timeout.
     */
    public final int timeoutMs;

    /**
     * Holds one of the OPERATION_ codes. Any value but OPERATION_NONE blocks new requests.
     */
    public int operationState;
    public MeshScene currentScene;
    public MeshScheduler currentScheduler;
    public int targetAddress;


    /**
     * Addresses still to be sent for the current scene operation, without duplicates, in the order
     * collectTargetAddresses found them.
     */
    public final LinkedList<Integer> pendingAddresses = new LinkedList<>();
    /**
     * 所有的scheduler状态
     */
    public final ArrayList<MeshScheduler> schedulerArrayList = new ArrayList<>();

    public static TimeSceneClient getInstance() {
        return INSTANCE;
    }

    public TimeSceneClient() {
        timeoutMs = 2000;
        // TimeSceneHandler is tied to the main looper, so timeout messages arrive on the main
        // thread.
        timeoutHandler = new TimeSceneHandler(this, Looper.getMainLooper());

        TimeSceneMeshCallback timeSceneMeshCallback = new TimeSceneMeshCallback(this);
        CoreMeshAdapter.getInstance().registerCallback(timeSceneMeshCallback);

    }

    /**
     * 修改网络
     *
     * @param meshNetwork 网络信息
     */
    public void changeMeshNetwork(MeshNetwork meshNetwork) {
        this.meshNetwork = meshNetwork;
        List<MeshAppKey> ayKeyList = meshNetwork.getAppKeys();
        // Uses the first app key of the network. An empty key list makes get(0) throw
        // IndexOutOfBoundsException.
        appKeyIndex = (short) ayKeyList.get(0).getKeyIndex();
    }

    /**
     * 设置场景回调通知
     *
     * @param callback 回调
     */
    public void setSceneCallback(SceneCallback callback) {
        this.sceneCallback = callback;
    }

    /**
     * 设置时间场景结果回调
     *
     * @param callback 回调
     */
    public void setSchedulerCallback(SchedulerCallback callback) {
        this.schedulerCallback = callback;
    }

    /**
     * 收集场景的目标地址
     *
     * @param useGroupAddress 组内有节点时使用组地址，否则使用组内各节点的单播地址
     */
    public final void collectTargetAddresses(boolean useGroupAddress) {
        // Groups with no nodes add nothing in either mode. Example: a scene with group 0xC001
        // holding nodes 2 and 3, plus node address 3, gives [0xC001, 3] with group addresses and
        // [2, 3] without.
        pendingAddresses.clear();
        for (MeshGroup group : currentScene.getGroups()) {
            List<ProvisionedNode> nodes = group.getNodes();
            if (useGroupAddress && !nodes.isEmpty()) {
                int address = group.getAddress();
                if (!pendingAddresses.contains(address)) {
                    pendingAddresses.add(address);
                }
                continue;
            }
            for (ProvisionedNode node : nodes) {
                int unicastAddress = node.getUnicastAddress();
                if (!pendingAddresses.contains(unicastAddress)) {
                    pendingAddresses.add(unicastAddress);
                }
            }
        }
        for (Integer address : currentScene.getNodeAddress()) {
            if (!pendingAddresses.contains(address)) {
                pendingAddresses.add(address);
            }
        }
    }

    /**
     * 召回下一个目标的场景，全部完成后回调结果
     *
     * @param success 上一步是否成功
     */
    public final void recallNextScene(boolean success) {
        // The final status reflects only the success flag of the last call: true gives SUCCESS and
        // false gives ERR_TIMEOUT.
        if (pendingAddresses.isEmpty()) {
            byte status = success ? SUCCESS : ERR_TIMEOUT;
            if (status != ERR_BUSY) {
                operationState = OPERATION_NONE;
            }
            if (sceneCallback != null) {
                sceneCallback.onSceneRecall(status, currentScene);
            }
            return;
        }

        int address = pendingAddresses.remove();
        // Each address gets its own timeout message before its recall is sent.
        timeoutHandler.sendEmptyMessageDelayed(OPERATION_SCENE_RECALL, timeoutMs);
        CoreMeshAdapter.getInstance().meshSceneRecall(
                (short) address,
                appKeyIndex,
                currentScene.getNumber(),
                (byte) 0,
                true);
    }

    /**
     * 新建场景
     *
     * @param sceneName 场景名称
     * @param nodes     目标，分组或者节点的单播地址
     */
    public void createScene(String sceneName, List<Integer> nodes) {

        // 1. 检查操作状态，检查上一个操作是否完成
        if (operationState != OPERATION_NONE) {
            notifySceneStore(ERR_BUSY);
            return;
        }

        // 2. 检查目标列表
        if (nodes.isEmpty()) {
            notifySceneStore(ERR_PARAMS);
            return;
        }

        // 3. 生成场景编号
        String uuid = meshNetwork.getMeshUuid();
        // With scenes listed in ascending order, this takes the first free number starting at 1.
        // Example: scenes 1, 2 and 4 give 3, and an empty list gives 1.
        short sceneId = 1;
        for (MeshScene scene : meshNetwork.getScenes()) {
            if (sceneId < scene.getNumber()) {
                break;
            }
            sceneId = (short) (scene.getNumber() + 1);
        }

        MeshScene scene = new MeshScene(uuid, sceneId, sceneName, nodes);

        // The state is set before collecting addresses, so the ERR_PARAMS report below returns it
        // to OPERATION_NONE.
        operationState = OPERATION_SCENE_CREATE;
        currentScene = scene;

        // Scene store goes to each node's unicast address rather than to group addresses.
        collectTargetAddresses(false);

        if (pendingAddresses.isEmpty()) {
            notifySceneStore(ERR_PARAMS);
            return;
        }

        // 4. 目标设备非空
        if (pendingAddresses.isEmpty()) {
            notifySceneStore(SUCCESS);
            return;
        }

        // 5. 启动第一个设备配置
        timeoutHandler.sendEmptyMessageDelayed(OPERATION_SCENE_CREATE, timeoutMs);
        int address = pendingAddresses.remove();


        CoreMeshAdapter.getInstance().meshSceneStore(
                (short) address,
                appKeyIndex,
                currentScene.getNumber(),
                true);

    }

    /**
     * 删除场景
     *
     * @param scene 场景
     */
    public void deleteScene(MeshScene scene) {

        // 1. 检查操作状态
        if (operationState != OPERATION_NONE) {
            notifySceneDelete(ERR_BUSY);
            return;
        }

        operationState = OPERATION_SCENE_DELETE;
        currentScene = scene;

        // Deletion and recall use the group address where a group has nodes, so one message covers
        // the group.
        collectTargetAddresses(true);

        // 2. 检查目标地址
        if (pendingAddresses.isEmpty()) {
            notifySceneDelete(SUCCESS);
            return;
        }

        // 3. 启动第一个删除操作
        int address = pendingAddresses.remove();
        timeoutHandler.sendEmptyMessageDelayed(OPERATION_SCENE_DELETE, timeoutMs);

        CoreMeshAdapter.getInstance().meshSceneDelete(
                (short) address,
                appKeyIndex,
                currentScene.getNumber(),
                true);
    }

    /**
     * 召回场景
     *
     * @param scene 场景
     */
    public void recallScene(MeshScene scene) {

        // 1. 检查检查操作状态
        if (operationState != OPERATION_NONE) {
            // A busy recall is reported with the scene already in progress, not the one requested,
            // and the state is unchanged.
            if (sceneCallback != null) {
                sceneCallback.onSceneRecall(ERR_BUSY, currentScene);
            }
            return;
        }

        operationState = OPERATION_SCENE_RECALL;
        currentScene = scene;

        collectTargetAddresses(true);

        // The state is reset here because ERR_PARAMS is reported straight to the callback instead
        // of through a notify method.
        if (pendingAddresses.isEmpty()) {
            operationState = OPERATION_NONE;
            if (sceneCallback != null) {
                sceneCallback.onSceneRecall(ERR_PARAMS, currentScene);
            }
            return;
        }

        recallNextScene(true);
    }

    /**
     * 场景存储结果回调
     *
     * @param status 结果
     */
    public final void notifySceneStore(byte status) {
        // Only SUCCESS saves the scene; any other status leaves MeshDataStore unchanged.
        if (status == SUCCESS) {
            MeshDataStore.getInstance().saveScene(currentScene);
        }

        if (status != ERR_BUSY) {
            operationState = OPERATION_NONE;
        }

        if (sceneCallback != null) {
            sceneCallback.onSceneStore(status, currentScene);
        }
    }

    /**
     * 场景删除结果回调
     *
     * @param status 结果
     */
    public final void notifySceneDelete(byte status) {
        if (status == SUCCESS) {
            MeshDataStore.getInstance().deleteScene(currentScene);
        }

        if (status != ERR_BUSY) {
            operationState = OPERATION_NONE;
        }

        if (sceneCallback != null) {
            sceneCallback.onSceneDelete(status, currentScene);
        }
    }

    public void createScheduler(int address, String name, SchedulerRegister schedulerRegister) {

        ZLogger.i("create scheduler  " + name +" , " + operationState);
        // 1. 检查操作状态
        if (operationState != OPERATION_NONE) {
            notifySchedulerAction(OPERATION_SCHEDULER_SET, ERR_BUSY);
            return;
        }

        // Unicast destinations use indexes 0–7 and group addresses (0xC000 and up) use 8–15. The
        // lowest index not taken by a scheduler already stored for that destination is picked.
        // Example: a group with 8 and 9 in use gets 10, and with all eight taken it gets
        // ERR_REGISTER_FULL.
        int indexBase = 0;

        int index = -1;
        // 获取当前存储的scheduler
        if (meshNetwork != null) {
            // 确定索引范围
            if (address >= 0xC000) {
                indexBase = 8;
            }

            List<Integer> usedIndexes = new ArrayList<>();
            //根据目的地址获取对应scheduler
            List<MeshScheduler> schedulerList = meshNetwork.getSchedulersInDst(address);
            for (MeshScheduler scheduler : schedulerList) {
                usedIndexes.add(scheduler.getSchedulerIndex());
            }

            // 寻找可用索引
            for (int i = indexBase; i < indexBase + 8; ++i) {
                if (!usedIndexes.contains(i)) {
                    index = i;
                    break;
                }
            }
        }

        // index stays -1 both when meshNetwork is null, reported as ERR_PARAMS, and when the range
        // is full.
        if (index == -1) {
            notifySchedulerAction(OPERATION_SCHEDULER_SET, meshNetwork == null ? ERR_PARAMS : ERR_REGISTER_FULL);
            return;
        }

        MeshScheduler scheduler = new MeshScheduler(meshNetwork.getMeshUuid(), index, name, schedulerRegister, address);
        operationState = OPERATION_SCHEDULER_SET;
        currentScheduler = scheduler;
        // The new scheduler is not saved until notifySchedulerAction receives SUCCESS.
        timeoutHandler.sendEmptyMessageDelayed(OPERATION_SCHEDULER_SET, timeoutMs);
        sendSchedulerActionSet(currentScheduler);
    }


    /**
     * @param forceError         强制停用，实现节点复位操作
     * @param scheduler          要下发的scheduler
     * @param destinationAddress 目标地址
     */
    public static void setSchToNode(boolean forceError, MeshScheduler scheduler, int destinationAddress) {
        // Unlike sendSchedulerActionSet, the message goes to destinationAddress instead of the
        // scheduler's own address, which lets SubBindClient copy a group's schedulers to a single
        // node. With forceError true, the node gets action 15 whatever the scheduler holds.
        int action = scheduler.getAction();
        if (forceError || !scheduler.isValid()) {
            action = 15; // 停用
        }
        CoreMeshAdapter.getInstance().meshSchedulerActionSet(
                (short) destinationAddress,
                appKeyIndex,
                (byte) scheduler.getSchedulerIndex(),
                (byte) scheduler.getYear(),
                (short) scheduler.getMonth(),
                (byte) scheduler.getDay(),
                (byte) scheduler.getHour(),
                (byte) scheduler.getMinute(),
                (byte) scheduler.getSecond(),
                (byte) scheduler.getWeek(),
                (byte) action,
                (byte) 0,
                (byte) 0,
                (short) scheduler.getSceneNumber(),
                true
        );
    }

    /**
     * scheduler状态出来回调
     *
     * @param status 结果
     */
    public final void notifySchedulerStatus(byte status) {

        // Unlike the other notify methods, nothing is written to MeshDataStore. schedulerArrayList
        // is handed over as collected since getSchedulerStatus cleared it.
        if (status != ERR_BUSY) {
            operationState = OPERATION_NONE;
        }

        if (schedulerCallback != null) {
            schedulerCallback.onSchedulerStatus(status, schedulerArrayList);
        }
    }

    /**
     * scheduler常用操作结果返回
     *
     * @param action 类型
     * @param status 结果
     */
    public final void notifySchedulerAction(int action, byte status) {

        if (status != ERR_BUSY) {
            operationState = OPERATION_NONE;
        }

        ZLogger.i("scheduler action end action = " + operationState);
        // 1. 成功则更新本地数据
        if (status == SUCCESS) {
            MeshDataStore.getInstance().saveScheduler(currentScheduler);

        }

        // 2. 触发回调
        if (schedulerCallback != null) {
            // On a busy report nothing is saved, and the callback receives the scheduler of the
            // operation still running.
            schedulerCallback.onSchedulerAction(action, status, currentScheduler);
        }
    }

    /**
     * scheduler删除结果回调
     *
     * @param status 结果
     */
    public final void notifySchedulerDelete(byte status) {

        if (status != ERR_BUSY) {
            operationState = OPERATION_NONE;
        }

        // Removal from MeshDataStore happens only on SUCCESS, after the state reset.
        if (status == SUCCESS) {
            MeshDataStore.getInstance().deleteScheduler(currentScheduler);
        }

        if (schedulerCallback != null) {
            schedulerCallback.onSchedulerDelete(status, currentScheduler);
        }
    }

    /**
     * 切换scheduler启用状态
     *
     * @param scheduler scheduler
     */
    public void changeSchedulerUse(MeshScheduler scheduler) {
        if (operationState != OPERATION_NONE) {
            notifySchedulerAction(OPERATION_SCHEDULER_CHANGE, ERR_BUSY);
            return;
        }
        // The valid flag is flipped on the caller's object before sending, so
        // sendSchedulerActionSet sends either the stored action or action 15.
        scheduler.setValid(!scheduler.isValid());
        currentScheduler = scheduler;

        operationState = OPERATION_SCHEDULER_CHANGE;
        timeoutHandler.sendEmptyMessageDelayed(OPERATION_SCHEDULER_CHANGE, timeoutMs);

        sendSchedulerActionSet(scheduler);
    }

    /**
     * scheduler删除
     *
     * @param scheduler scheduler
     */
    public void deleteScheduler(MeshScheduler scheduler) {
        ZLogger.i("delete scheduler action = " + operationState);

        if (operationState != OPERATION_NONE) {
            //busy
            notifySchedulerDelete(ERR_BUSY);
            return;
        }

        // A scheduler that is not valid is only removed locally, with no mesh message. This check
        // comes after the busy check.
        if (!scheduler.isValid()) {
            forceDelScheduler(scheduler);
            return;
        }

        operationState = OPERATION_SCHEDULER_DELETE;
        // Deleting a valid scheduler sends it to its own address with the disable action. The
        // local entry is removed only when notifySchedulerDelete gets SUCCESS.
        scheduler.setValid(false);
        currentScheduler = scheduler;
        timeoutHandler.sendEmptyMessageDelayed(OPERATION_SCHEDULER_SET, timeoutMs);
        sendSchedulerActionSet(scheduler);
    }


    /**
     * There is no busy check. It reports SUCCESS through notifySchedulerDelete, which removes the
     * scheduler from MeshDataStore, sets operationState to OPERATION_NONE and calls
     * onSchedulerDelete.
     */
    public void forceDelScheduler(MeshScheduler scheduler) {
        currentScheduler = scheduler;
        notifySchedulerDelete(SUCCESS);
    }


    /**
     * 删除组时的处理
     *
     * @param scene 场景
     */
    public void forceDelete(MeshScene scene) {
        // Removes the scene from MeshDataStore only, with no mesh message, no callback and no
        // state change.
        MeshDataStore.getInstance().deleteScene(scene);
    }


    public void getSchedulerStatus(int address) {

        // 检查状态
        if (operationState != OPERATION_NONE) {
            notifySchedulerStatus(ERR_BUSY);//busy
            return;
        }

        // 检查节点数
        if (address >= 0xC000) {
            MeshGroup group = MeshDataStore.getInstance().getGroup(address);
            if (group.getNodes().isEmpty()) {
                notifySchedulerStatus(ERR_PARAMS);
                return;
            }
        }

        // 执行Scheduler获取操作
        targetAddress = address;
        operationState = OPERATION_SCHEDULER_GET;
        // Cleared before the request, so earlier results are not carried into this request's
        // report.
        schedulerArrayList.clear();
        timeoutHandler.sendEmptyMessageDelayed(OPERATION_SCHEDULER_GET, timeoutMs);
        CoreMeshAdapter.getInstance().meshSchedulerGet((short) targetAddress, appKeyIndex);
    }

    /**
     * 下载scheduler
     *
     * @param scheduler scheduler
     */
    public static void sendSchedulerActionSet(MeshScheduler scheduler) {
        // Sends to scheduler.getAddress() with the stored action, or with action 15 when the
        // scheduler is not valid. createScheduler, changeSchedulerUse and deleteScheduler all send
        // through it.
        int action = scheduler.getAction();
        if (!scheduler.isValid()) {
            action = 15; // 停用
        }

        CoreMeshAdapter.getInstance().meshSchedulerActionSet(
                (short) scheduler.getAddress(),
                appKeyIndex,
                (byte) scheduler.getSchedulerIndex(),
                (byte) scheduler.getYear(),
                (short) scheduler.getMonth(),
                (byte) scheduler.getDay(),
                (byte) scheduler.getHour(),
                (byte) scheduler.getMinute(),
                (byte) scheduler.getSecond(),
                (byte) scheduler.getWeek(),
                (byte) action,
                (byte) 0,
                (byte) 0,
                (short) scheduler.getSceneNumber(),
                true
        );
    }
}
