/*
 * Singleton client that sends generic on/off, vendor color and node-reset messages through
 * CoreMeshAdapter for the current mesh network. Node reset and group add/remove run as queues.
 * Each step sends one request; for reset, finishResetNode moves on to the next entry, and for
 * groups the remaining nodes stay in nodeQueue for the SubGroupCallback handed to SubBindClient.
 * The queues and the success and failure lists are single fields on this object, so starting a
 * second run clears the lists of one still in progress. changeMeshNetwork must run before sending,
 * because the network and the app key index come from it.
 */
package com.drarebex.meshlib.rtk.configuration;

import android.os.Handler;
import android.os.Looper;

import com.drarebex.meshlib.rtk.MeshManager;
import com.drarebex.meshlib.rtk.data.MeshAppKey;
import com.drarebex.meshlib.rtk.data.MeshDataStore;
import com.drarebex.meshlib.rtk.data.MeshGroup;
import com.drarebex.meshlib.rtk.data.MeshNetwork;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.core.utility.DataConverter;
import com.realsil.sdk.mesh.CoreMeshAdapter;
import com.realsil.sdk.mesh.RtkMeshManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GenericClient {

    /**
     * Created eagerly, so the constructor registers its callback with CoreMeshAdapter on first use
     * of the class.
     */
    public static final GenericClient instance = new GenericClient();

    public GenericClient() {
        GenericMeshCallback onoffCallback = new GenericMeshCallback(this);
        subGroupCallback = new SubGroupCallback(this);
        CoreMeshAdapter.getInstance().registerCallback(onoffCallback);
    }

    public static GenericClient getInstance() {
        return instance;
    }

    public MeshNetwork network;
    /**
     * Stays 0 until changeMeshNetwork runs; the on/off and color messages all use it.
     */
    public int appKeyIndex;

    public void changeMeshNetwork(MeshNetwork network) {
        this.network = network;
        // Uses the first app key, the same one MeshManager binds to the first net key.
        this.appKeyIndex = this.network.getAppKeys().get(0).getKeyIndex();
    }

    /* On Off */
    public GenericOnOffCallback onOffCallback;

    public void setOnOff(int address, boolean on) {
        CoreMeshAdapter.getInstance().meshSetGenericOnOff(on, address, appKeyIndex, (byte) 0);
    }

    /**
     * Only one callback is held, so a second request made before a reply replaces the first.
     */
    public void getOnOff(int address, GenericOnOffCallback callback) {
        onOffCallback = callback;
        CoreMeshAdapter.getInstance().meshGetGenericOnOff(address, appKeyIndex);
    }



    /* Color */
    public void setLightColor(int address, int r, int g, int b, int ww, int cw) {
        // Builds the vendor message from a 3-byte header, whose third byte stays 0, and five value
        // bytes in the order r, g, b, ww, cw.
        byte[] cmdHeader;
        byte[] valueArray;
        cmdHeader = new byte[3];
        cmdHeader[0] = (byte) 0xC5;
        cmdHeader[1] = (byte) (0x5D);
        valueArray = new byte[5];
        // Each cast keeps the low 8 bits, so values 0 to 255 pass unchanged and 300 becomes 44.
        valueArray[0] = (byte) r;   //red
        valueArray[1] = (byte) g;   //green
        valueArray[2] = (byte) b;
        valueArray[3] = (byte) ww;
        valueArray[4] = (byte) cw;
        ZLogger.w("color data:" + DataConverter.bytes2HexWithSeparate(valueArray) +
                "groupId = " + address);
        CoreMeshAdapter.getInstance()
                .meshSendVendorModelData(valueArray, cmdHeader, address, appKeyIndex, 0x02005d);
    }



    public final LinkedList<ProvisionedNode> delQueue = new LinkedList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<ProvisionedNode> sucDels = new ArrayList<>();
    public final ArrayList<ProvisionedNode> errDels = new ArrayList<>();
    public ResetCallback resetCallback;

    public void resetMeshNodes(List<ProvisionedNode> nodes, ResetCallback callback) {
        // Clears the lists of any earlier run, so the results of an unfinished earlier run are
        // lost.
        this.resetCallback = callback;
        delQueue.clear();
        sucDels.clear();
        errDels.clear();
        ProvisionedNode proxy = MeshManager.getInstance(null).getProxy();
        // The proxy goes last because resetting it closes the GATT link in finishResetNode.
        // Example: nodes [A, P, B] with proxy P give the queue A, B, P. The caller's list is
        // changed as well, because P is removed from it.
        if (nodes.contains(proxy)) {
            nodes.remove(proxy);
            delQueue.addAll(nodes);
            delQueue.add(proxy); // the proxy is reset last
        } else
            delQueue.addAll(nodes);
        deleteNextNode();
    }

    public ProvisionedNode nodeToDel;

    /**
     * Takes one node, arms a 3000 ms timeout that counts it as failed, then asks the stack to
     * reset it. When the queue is empty, it reports sucDels and errDels to the callback instead.
     */
    public final void deleteNextNode() {
        if (delQueue.isEmpty()) {
            if (resetCallback != null)
                resetCallback.resetResult(sucDels, errDels);
            return;
        }
        nodeToDel = delQueue.remove();
        // The timeout ends the node as failed unless finishResetNode runs first and removes it.
        handler.postDelayed(reset, 3000);
        ZLogger.i("reset node " + nodeToDel.getUnicastAddress());
        CoreMeshAdapter.getInstance().cfgNodeReset((short) nodeToDel.getUnicastAddress());
    }

    /**
     * Ends the current node either from a reply (true) or from the timeout (false); removing the
     * pending timeout first stops a second finish for the same node.
     */
    public final void finishResetNode(boolean reseted) {
        handler.removeCallbacks(reset);
        if (resetCallback != null)
            resetCallback.resetProgress(nodeToDel, reseted);
        if (reseted) {
            // Resetting the proxy is followed by closing the GATT link, which is why the proxy is
            // queued last.
            if (nodeToDel != null &&
                    nodeToDel.equals(MeshManager.getInstance(null).getProxy()))
                RtkMeshManager.getInstance().disconnectAndCloseGatt();
            // Removing it first keeps a node out of both lists; only on success is the node also
            // dropped from the data store.
            errDels.remove(nodeToDel);
            sucDels.add(nodeToDel);
            MeshDataStore.getInstance().removeNode(nodeToDel);
        } else if (!errDels.contains(nodeToDel))
            errDels.add(nodeToDel);
        deleteNextNode();
    }

    /**
     * A single shared Runnable, so removeCallbacks can cancel the timeout that deleteNextNode
     * armed.
     */
    public final Runnable reset = () -> finishResetNode(false);

    /* Add to group */
    public MeshGroup group;
    public AddToGroupCallback addToGroupCallback;
    public void addNodesToGroup(List<ProvisionedNode> nodes, MeshGroup group,
                                AddToGroupCallback callback) {
        // Sends only the first node here; the rest stay in nodeQueue, with successNodes and
        // failedNodes cleared for the callback set on SubBindClient to fill. An empty list reports
        // two empty lists at once.
        addToGroupCallback = callback;
        nodeQueue.clear();
        nodeQueue.addAll(nodes);
        successNodes.clear();
        failedNodes.clear();

        this.group = group;
        // SubBindClient is fetched lazily and then reused.
        if (subBindClient == null)
            subBindClient = SubBindClient.getInstance();
        subBindClient.setSubGroupCallback(subGroupCallback);

        if (nodeQueue.isEmpty()) {
            if (addToGroupCallback != null)
                addToGroupCallback.onNodesAddToGroup(successNodes, failedNodes, this.group);
            return;
        }
        ProvisionedNode node = nodeQueue.remove();
        subBindClient.addNodeToGroup(node, this.group);
    }

    /**
     * Shared by add and remove runs, so starting one clears the other's state.
     */
    public final LinkedList<ProvisionedNode> nodeQueue = new LinkedList<>();
    public final ArrayList<ProvisionedNode> successNodes = new ArrayList<>();
    public final ArrayList<ProvisionedNode> failedNodes = new ArrayList<>();

    public SubBindClient subBindClient;
    public final SubGroupCallback subGroupCallback;

    /* Remove from group */
    public RemoveFromGroupCallback removeFromGroupCallback;
    public void removeNodesFromGroup(List<ProvisionedNode> nodes, MeshGroup group,
                                     RemoveFromGroupCallback callback) {
        // Group address 0xC000 is refused: every node is reported as failed at once, and the
        // callback is called directly without being stored.
        if (group.getAddress() == 0xC000) {
            callback.onNodesRemoveFromGroup(new ArrayList<>(), nodes, group);
            return;
        }
        removeFromGroupCallback = callback;
        nodeQueue.clear();
        nodeQueue.addAll(nodes);
        successNodes.clear();
        failedNodes.clear();

        this.group = group;
        if (subBindClient == null)
            subBindClient = SubBindClient.getInstance();
        subBindClient.setSubGroupCallback(subGroupCallback);

        if (nodeQueue.isEmpty()) {
            if (removeFromGroupCallback != null)
                removeFromGroupCallback.onNodesRemoveFromGroup(successNodes, failedNodes, this.group);
            return;
        }
        ProvisionedNode node = nodeQueue.remove();
        subBindClient.removeNodeFromGroup(node, this.group);
    }

    /**
     * Deletes a group only after every member has been removed from it; any failure leaves the
     * group in place and reports false. An empty group is deleted from the network right away,
     * which needs network to have been set by changeMeshNetwork.
     */
    public void deleteGroup(MeshGroup group, DeleteGroupCallback callback) {
        // The same 0xC000 refusal as removeNodesFromGroup, reported as a failed delete.
        if (group.getAddress() == 0xC000) {
            if (callback != null)
                callback.onGroupDeleted(group, false);
            return;
        }
        List<ProvisionedNode> nodes = group.getNodes();
        if (nodes.isEmpty()) {
            network.forceDeleteGroup(group);
            if (callback != null)
                callback.onGroupDeleted(group, true);
            return;
        }
        removeNodesFromGroup(nodes, group, (successNodes, failedNodes, group1) -> {
            if (failedNodes.isEmpty()) {
                this.network.forceDeleteGroup(group1);
                if (callback != null)
                    callback.onGroupDeleted(group1, true);
            } else {
                if (callback != null)
                    callback.onGroupDeleted(group1, false);
            }
        });

    }
}
