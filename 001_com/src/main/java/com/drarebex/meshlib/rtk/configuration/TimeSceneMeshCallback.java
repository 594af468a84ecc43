package com.drarebex.meshlib.rtk.configuration;

import com.drarebex.meshlib.rtk.data.MeshScheduler;
import com.realsil.sdk.mesh.CoreMeshAdapter;
import com.realsil.sdk.mesh.callback.CoreMeshCallback;

/**
 * Scene and scheduler replies for TimeSceneClient. Scene store and delete go address by address:
 * each success sends to the next address until none is left.
 */
public class TimeSceneMeshCallback extends CoreMeshCallback {
    private final TimeSceneClient client;

    public TimeSceneMeshCallback(TimeSceneClient client) {
        this.client = client;
    }

    // the stack passes (status, current scene, scene count, scene numbers)
    @Override
    public void meshSceneRegisterState(byte status, short currentScene, byte sceneCount, short[] scenes) {
        client.timeoutHandler.post(() -> {
            int op = client.operationState;
            if (op != 1 && op != 3) return;
            client.timeoutHandler.removeMessages(op);
            if (status != TimeSceneClient.SUCCESS) {
                if (op == 1) client.notifySceneStore(status);
                else client.notifySceneDelete(status);
                return;
            }
            if (client.pendingAddresses.isEmpty()) {
                if (op == 1) client.notifySceneStore(TimeSceneClient.SUCCESS);
                else client.notifySceneDelete(TimeSceneClient.SUCCESS);
                return;
            }
            int address = client.pendingAddresses.remove();
            client.timeoutHandler.sendEmptyMessageDelayed(op, client.timeoutMs);
            if (op == 1) {
                CoreMeshAdapter.getInstance().meshSceneStore((short) address, TimeSceneClient.appKeyIndex,
                        client.currentScene.getNumber(), true);
            } else {
                CoreMeshAdapter.getInstance().meshSceneDelete((short) address, TimeSceneClient.appKeyIndex,
                        client.currentScene.getNumber(), true);
            }
        });
    }

    // the stack passes (source, status, current scene, target scene)
    @Override
    public void meshSceneState(short src, byte status, short currentScene, short targetScene) {
        client.timeoutHandler.post(() -> {
            if (client.operationState != 2) return;
            client.timeoutHandler.removeMessages(2);
            client.recallNextScene(status == TimeSceneClient.SUCCESS);
        });
    }

    /**
     * A bit per register index that is in use; the network's schedulers of the queried address
     * with those indexes are reported.
     */
    @Override
    public void meshSchedulerState(short schedules) {
        client.timeoutHandler.post(() -> {
            if (client.operationState != 4) return;
            client.timeoutHandler.removeMessages(4);
            client.schedulerArrayList.clear();
            if (client.meshNetwork != null) {
                for (MeshScheduler scheduler : client.meshNetwork.getSchedulersInDst(client.targetAddress)) {
                    if (((schedules >> scheduler.getSchedulerIndex()) & 1) != 0) client.schedulerArrayList.add(scheduler);
                }
            }
            client.notifySchedulerStatus(TimeSceneClient.SUCCESS);
        });
    }

    // the stack passes the source address first; see CoreMeshAdapter.meshSchedulerStateAction
    @Override
    public void meshSchedulerStateAction(short src, short index, short year, short month, short day, short hour,
                                         short minute, short second, short week, short action,
                                         short transition, short sceneNumber, int unassigned) {
        client.timeoutHandler.post(() -> {
            int op = client.operationState;
            if (op == 5 || op == 6) {
                client.timeoutHandler.removeMessages(op);
                client.notifySchedulerAction(op, TimeSceneClient.SUCCESS);
            } else if (op == 7) {
                // deleteScheduler arms the set timeout
                client.timeoutHandler.removeMessages(5);
                client.notifySchedulerDelete(TimeSceneClient.SUCCESS);
            }
        });
    }
}
