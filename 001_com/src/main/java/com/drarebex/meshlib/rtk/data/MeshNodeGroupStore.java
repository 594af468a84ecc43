package com.drarebex.meshlib.rtk.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Group membership and removals in the database. A node belongs to a group when the models of
 * its primary element subscribe to the group address.
 */
public class MeshNodeGroupStore {
    /** Generic OnOff Server, used when a node's primary element lists no models yet. */
    static final int GENERIC_ON_OFF_SERVER = 0x1000;

    final MeshDb meshDb;

    MeshNodeGroupStore(MeshDb meshDb) {
        this.meshDb = meshDb;
    }

    public static void addNodeToGroup(ProvisionedNode node, MeshGroup group) {
        MeshElement element = node.getElements().get(0);
        if (element == null) {
            element = new MeshElement(0, new ArrayList<>(), node.getName());
            node.getElements().put(0, element);
        }
        if (element.models.isEmpty()) {
            element.models.add(new MeshModel(GENERIC_ON_OFF_SERVER));
        }
        for (MeshModel model : element.models) {
            if (!model.subscribedAddresses.contains(group.getAddress())) {
                model.subscribedAddresses.add(group.getAddress());
            }
        }
        MeshDataStore.getInstance().meshDb.updateNodeAsync(node);
    }

    public static void removeNodeFromGroup(ProvisionedNode node, MeshGroup group) {
        MeshElement element = node.getElements().get(0);
        if (element == null) return;
        for (MeshModel model : element.models) {
            model.subscribedAddresses.remove(Integer.valueOf(group.getAddress()));
        }
        MeshDataStore.getInstance().meshDb.updateNodeAsync(node);
    }

    public void deleteGroup(MeshGroup group) {
        meshDb.removeGroupAsync(group);
    }

    public void deleteSchedulers(List<MeshScheduler> schedulers) {
        meshDb.removeSchedulersAsync(new ArrayList<>(schedulers));
    }

    public void deleteNodes(List<ProvisionedNode> nodes) {
        meshDb.removeNodesAsync(new ArrayList<>(nodes));
    }
}
