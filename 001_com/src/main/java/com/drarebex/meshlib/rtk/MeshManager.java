/*
 * Central singleton that starts the Realtek mesh stack and switches which stored mesh network is
 * active. changeMeshNetwork closes the current network, then asks MeshDataStore to load the chosen
 * one with this object as listener. onMeshNetworkLoadFromDb then feeds keys, nodes and the
 * sequence number into the stack, records the network as current, hands it to the generic, vendor
 * and time-scene clients and finally calls the MeshCallback. initializeAll must run before
 * networks are loaded, and getInstance must first be called with a non-null context, because other
 * classes call getInstance(null).
 */
package com.drarebex.meshlib.rtk;

import android.content.Context;

import com.drarebex.meshlib.rtk.configuration.GenericClient;
import com.drarebex.meshlib.rtk.configuration.TimeSceneClient;
import com.drarebex.meshlib.rtk.configuration.VendorClient;
import com.drarebex.meshlib.rtk.data.MeshAppKey;
import com.drarebex.meshlib.rtk.data.MeshDataStore;
import com.drarebex.meshlib.rtk.data.MeshNetKey;
import com.drarebex.meshlib.rtk.data.MeshNetwork;
import com.drarebex.meshlib.rtk.data.MeshNetworkLoadListener;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.drarebex.meshlib.rtk.sequence.SequenceHolder;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.core.utility.DataConverter;
import com.realsil.sdk.mesh.CoreMesh;
import com.realsil.sdk.mesh.CoreMeshAdapter;
import com.realsil.sdk.mesh.MeshStackInitConfig;
import com.realsil.sdk.mesh.RtkMeshConfigure;
import com.realsil.sdk.mesh.RtkMeshManager;
import com.realsil.sdk.mesh.model.MeshNode;
import com.realsil.sdk.support.RtkSupport;

import java.util.ArrayList;
import java.util.List;

public class MeshManager implements MeshNetworkLoadListener {

    /**
     * Registered with CoreMeshAdapter in initializeAll; it is given this manager when it is built.
     */
    public final MultipleMeshCallback coreCallback = new MultipleMeshCallback(this);
    /**
     * Static and set by whichever MeshManager is constructed; getContext returns null until then.
     * The application context is stored rather than the caller's context.
     */
    public static Context appContext;
    public static MeshManager instance;
    public final MeshDataStore store;
    public MeshCallback meshCallback;
    /**
     * Null from closeMesh until the next onMeshNetworkLoadFromDb finishes, so callers such as
     * MeshConnection see no network while a switch is in progress.
     */
    public MeshNetwork currentNetwork;

    public MeshManager(Context context) {
        appContext = context.getApplicationContext();
        store = MeshDataStore.getInstance();
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Lazy singleton without locking; the first call needs a context, and later calls may pass
     * null because it is ignored.
     */
    public static MeshManager getInstance(Context context) {
        if (instance == null) {
            if (context == null)
                throw new RuntimeException("You must getInstance(@NonNull context) first");
            instance = new MeshManager(context);
        }
        return instance;
    }

    public void initializeAll(boolean logcat) {
        // Autoconnect is off, so the stack is not told to connect on its own; MeshConnection
        // issues proxy connections explicitly.
        final RtkMeshConfigure configure = new RtkMeshConfigure.Builder(appContext)
                .logcat(logcat, "MeshRtk", ZLogger.GLOBAL_LOG_LEVEL)
                .autoconnect(false)
                .build();

        RtkMeshManager.initialize(configure);

        RtkSupport.INSTANCE.initialize(appContext, false);

        CoreMeshAdapter.getInstance().registerCallback(coreCallback);
    }

    public void setMeshCallback(MeshCallback callback) {
        meshCallback = callback;
    }

    /**
     * Returns false without reloading when the network is already current and force is false,
     * though meshCallback is still told. Otherwise loading runs through the store and the callback
     * fires later from onMeshNetworkLoadFromDb.
     */
    public boolean changeMeshNetwork(MeshNetwork network, boolean force) {
        ZLogger.i(force + " change mesh " + network.getMeshName());
        if (!force && network.equals(currentNetwork)) {
            if (meshCallback != null)
                meshCallback.onMeshNetworkLoad(network);
            return false;
        }
        // Reached only when force is set or the network differs, so the old network's
        // last-selected flag is cleared whenever it is a different network, and a forced reload of
        // the same network keeps the flag. This must come before closeMesh, which nulls
        // currentNetwork.
        if (!force || !network.equals(currentNetwork)) {
            if (currentNetwork != null)
                currentNetwork.setLastSelected(false);
        }
        closeMesh();
        store.loadNetwork(network, this);
        return true;
    }

    @Override
    public void onMeshNetworkLoadFromDb(MeshNetwork network) {
        ZLogger.i("onMeshNetworkLoadFromDb");
        SequenceHolder sequenceHolder = SequenceHolder.sSequenceHolder;
        // The provisioner, net key and app key lists must each hold at least one entry, or get(0)
        // throws. The first provisioner's address becomes the source address, and the stored
        // sequence number is restored through SequenceHolder.
        int provisioner = network.getProvisioners().get(0).address;
        sequenceHolder.sequence = network.getSeq();

        // ivIndex is only written to the log below.
        short ivIndex = 0;
        MeshNetKey netKey = network.getNetKeys().get(0);
        MeshAppKey appKey = network.getAppKeys().get(0);

        List<ProvisionedNode> nodes = network.getAllNodes();
        ArrayList<MeshNode> coreNodes = new ArrayList<>();
        for (ProvisionedNode node : nodes) {
            // Each node goes to the stack as unicast address, element count and device key; for
            // example, a node at 0x0005 with three elements becomes MeshNode(0x0005, 3, key).
            coreNodes.add(new MeshNode(node.getUnicastAddress(), node.getElements().size(),
                    node.getDeviceKey()));
        }
        // The cast keeps only the low 16 bits of the provisioner address.
        short src = (short) provisioner;
        List<MeshNetKey> netKeys = network.getNetKeys();
        List<MeshAppKey> appKeys = network.getAppKeys();
        long seq = sequenceHolder.sequence;
        ZLogger.d("initMeshNode: src = " + src + ", netKey = " +
                DataConverter.bytes2Hex(netKeys.get(0).getKey()) + ", appKey =" +
                DataConverter.bytes2Hex(appKeys.get(0).getKey()) + ", ivIndex=" +
                ivIndex + ", seqNum =" + seq + " ");

        // Every net and app key is passed to the stack, not only the first ones that are bound
        // below.
        ArrayList<byte[]> netKeyBytes = new ArrayList<>();
        for (MeshNetKey netKey1 : netKeys)
            netKeyBytes.add(netKey1.getKey());

        ArrayList<byte[]> appKeyBytes = new ArrayList<>();
        for (MeshAppKey appKey1 : appKeys)
            appKeyBytes.add(appKey1.getKey());
        CoreMeshAdapter.getInstance().meshStackInit(new MeshStackInitConfig(src,
                netKeyBytes, appKeyBytes, coreNodes, 0L, seq));
        // Registers the vendor model id that GenericClient.setLightColor also sends with.
        CoreMeshAdapter.getInstance().meshVendorModelRegister((short) 0x00, 0x02005d);

        // Binds only the first net key to the first app key, after the stack has been initialised
        // above.
        CoreMesh.bindNetKeyAndAppKey((short) netKey.getKeyIndex(), netKey.getKey(),
                (short) appKey.getKeyIndex(), appKey.getKey());

        // currentNetwork is set before the clients are updated and before the callback runs, so
        // they already see the new network through getCurrentMeshNetwork.
        currentNetwork = network;
        store.saveNetwork(currentNetwork);
        GenericClient.getInstance().changeMeshNetwork(currentNetwork);
        VendorClient.getInstance().changeMeshNetwork(currentNetwork);
        TimeSceneClient.getInstance().changeMeshNetwork(currentNetwork);
        if (meshCallback != null)
            meshCallback.onMeshNetworkLoad(currentNetwork);
    }

    public MeshNetwork getCurrentMeshNetwork() {
        return currentNetwork;
    }

    public List<MeshNetwork> getAllMeshNetwork() {
        return store.getAllNetworks();
    }

    /**
     * Each part is skipped when it is not open: the GATT link is not closed when there is no
     * connection, and the store is not called when no network is current.
     */
    public void closeMesh() {
        if (RtkMeshManager.getInstance().isConnect())
            RtkMeshManager.getInstance().disconnectAndCloseGatt();
        if (currentNetwork != null) {
            store.closeNetwork(currentNetwork);
            currentNetwork = null;
        }
    }

    public MeshNetwork createMesh(String meshName) {
        return store.createNetwork(meshName);
    }

    public MeshNetwork getLastMeshNetwork() {
        // Falls back to the store's first network when none is marked as last selected.
        MeshNetwork network = store.getLastSelectedNetwork();
        return network == null ? store.getFirstNetwork() : network;
    }

    public void deleteMeshNetwork(MeshNetwork network) {
        store.deleteNetwork(network);
    }

    /**
     * Node currently used as proxy. GenericClient compares against it so the proxy is reset last,
     * and MeshConnection uses it to decide whether a proxy change must disconnect first.
     */
    public ProvisionedNode proxy;

    public void setProxy(ProvisionedNode provisionedNode) {
        this.proxy = provisionedNode;
    }

    public ProvisionedNode getProxy() {
        return proxy;
    }
}
