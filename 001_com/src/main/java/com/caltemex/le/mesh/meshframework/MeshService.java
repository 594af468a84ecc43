/*
 * Keeps one network open at a time by name and routes most store lookups through that name. Batch
 * provisioning is a queue driven on the main handler. provisionNext creates one node and starts
 * provisioning. onProvComplete saves the node's device key and prepares a ConfigurationHelper. The
 * proxy receiver starts configuration when the configuration link comes up.
 * onConfigurationComplete, a link drop or a 30 s timeout ends the node before the next is taken.
 * Group changes outside a batch run through per-node helpers that receive subscription replies by
 * source address. Batch resets wait in pendingResets until onNodeReset answers or a timer ends
 * them.
 */
package com.caltemex.le.mesh.meshframework;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caltemex.le.mesh.meshcore.IMeshNativeCallback;
import com.caltemex.le.mesh.meshcore.MeshNativeHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

/**
 * Bound service behind BLEMeshManager. It owns the native mesh core, the GATT link
 * (MeshGattClient) and the network store, and turns the core's callbacks into the client
 * callbacks. Core callbacks arrive on the core's thread and are handled on the main looper.
 */
public class MeshService extends Service implements IMeshNativeCallback, ProvisionCallback,
        ConfigurationHelper.IConfigurationCb {

    private static final String TAG = "MeshService";
    /**
     * App key index used when no network is open or the open network has no application.
     */
    private static final int APP_KEY_INDEX_DEFAULT = 0;
    /**
     * Per-node limit in ms covering provisioning plus configuration; armed in provisionNext and
     * cleared in finishBatchNode.
     */
    private static final long BATCH_NODE_TIMEOUT = 30000L;

    /**
     * Handed out by onBind, so a client in the same process can reach this service instance
     * directly.
     */
    public class LocalBinder extends Binder {
        MeshService getService() {
            return MeshService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    /**
     * Main-thread handler for posted core callbacks, the batch timeouts and the batch steps;
     * onDestroy clears everything still queued on it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final NetworkStore store = NetworkStore.getInstance();
    private final MeshGattClient gattClient = new MeshGattClient();
    /**
     * Null until onCreate fetches the core's shared instance.
     */
    private MeshNativeHelper nativeHelper;

    /**
     * Each listener field holds the last one set; events for a listener that is null are skipped.
     */
    private IBLEMeshNetworkCallback networkCallback;
    private IBLEProvisionCallback provisionCallback;
    private IBLEMeshConfigurationCallback configurationCallback;
    private IBLEMeshGenericOnOffCallback onOffCallback;
    private IBLEMeshGenericLevelCallback levelCallback;
    private IBLEMeshLightHSLCallback hslCallback;
    private IBleVendorCallback vendorCallback;
    private IBleMeshTimeSceneCallback timeSceneCallback;
    private IMeshDefaultTtlStatusCallback ttlCallback;

    /**
     * Name of the open network, or null. currentRecord, appKeyIndex and the batch and reset steps
     * reach the store through it.
     */
    private String openNetworkName;
    /**
     * Set and cleared by proxyReceiver and disconnectProxy; while it is true, provisionNext drops
     * the link before provisioning.
     */
    private boolean proxyConnected;
    /**
     * Taken from the uuid extra of the last connect broadcast; finishBatch looks it up as a node's
     * BLE address to report the proxy node.
     */
    private String proxyAddress;
    /**
     * The one live proxy scan, or null. Comparing against it lets stale scan results and timeouts
     * see they were replaced.
     */
    private ScanCallback proxyScanCallback;

    /** The helper driving the configuration now running, or null. */
    private ConfigurationHelper configHelper;
    /**
     * Helpers for group changes made outside a batch. onModelSubscriptionStatus hands a node's
     * replies to the first helper for that node.
     */
    private final List<ConfigurationHelper> groupHelpers = new ArrayList<>();

    /** Batch provisioning state. */
    private final Queue<MeshBluetoothDevice> batchQueue = new LinkedList<>();
    /**
     * Filled as nodes finish; batchFailed gets a null entry when the store could not create a
     * device.
     */
    private final List<BLEMeshDevice> batchSuccess = new ArrayList<>();
    private final List<BLEMeshDevice> batchFailed = new ArrayList<>();
    private IBleBatchCallback batchCallback;
    private BLEMeshProvisionSettings batchSettings;
    private BLEMeshApplication batchApplication;
    private int batchGroupId;
    /**
     * Device count of the running batch, used as the denominator of the progress percentage.
     */
    private int batchTotal;
    /**
     * Node now being provisioned or configured, or null. A non-null value blocks a new batch, and
     * provisioning results for any other device are ignored.
     */
    private BLEMeshDevice provisioningDevice;
    private MeshBluetoothDevice provisioningBtDevice;
    /**
     * Element count from the device's capabilities; reset to 1 for each node and stored with the
     * node info.
     */
    private int provisionElements = 1;
    /**
     * True while provisionNext waits for the proxy link to drop; the disconnect broadcast clears
     * it and resumes the queue.
     */
    private boolean waitingForLink;
    /**
     * Fails the current node if it has not finished within BATCH_NODE_TIMEOUT.
     */
    private final Runnable batchNodeTimeout = () -> finishBatchNode(false);

    /** Batch node reset state. */
    private final List<BLEMeshDevice> pendingResets = new ArrayList<>();
    private final List<BLEMeshDevice> resetDone = new ArrayList<>();
    private BatchDeleteNodesCallback deleteCallback;
    /**
     * Ends a batch reset with whatever has answered when the wait runs out.
     */
    private final Runnable resetTimeout = this::finishBatchDelete;

    /**
     * Tracks the proxy link from the GATT client's local broadcasts; it is registered in onCreate
     * and unregistered in onDestroy.
     */
    private final BroadcastReceiver proxyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (MeshGattClient.MESH_PROXY_CONNECTED.equals(action)) {
                proxyConnected = true;
                proxyAddress = intent.getStringExtra("uuid");
            } else if (MeshGattClient.MESH_PROXY_CONFIG_CONNECTED.equals(action)) {
                proxyConnected = true;
                proxyAddress = intent.getStringExtra("uuid");
                // A configuration connection starts the configuration that onProvComplete prepared
                // for the node in flight.
                if (configHelper != null) {
                    configHelper.startConfiguration();
                }
            } else if (MeshGattClient.MESH_PROXY_DISCONNECTED.equals(action)) {
                proxyConnected = false;
                // A disconnect that provisionNext asked for resumes the queue. It is posted, so
                // provisionNext runs after this broadcast returns.
                if (waitingForLink) {
                    waitingForLink = false;
                    mainHandler.post(MeshService.this::provisionNext);
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        nativeHelper = MeshNativeHelper.getInstance();
        // The service registers itself as the core's callback and the GATT client's provisioning
        // listener, so core events and provisioning results come back here.
        nativeHelper.registerNativeCallback(this);
        MeshNativeHelper.MeshAppInit();
        nativeHelper.setData();
        store.init(this);
        gattClient.initialize(this, nativeHelper);
        gattClient.setProvisionListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(MeshGattClient.MESH_PROXY_CONNECTED);
        filter.addAction(MeshGattClient.MESH_PROXY_CONFIG_CONNECTED);
        filter.addAction(MeshGattClient.MESH_PROXY_DISCONNECTED);
        // LocalBroadcastManager delivers only broadcasts sent within this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(proxyReceiver, filter);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(proxyReceiver);
        // Drops queued timeouts and posted callbacks so none run on a destroyed service.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private static void log(String msg) {
        Log.i(TAG, msg);
    }

    private MeshNetworkRecord currentRecord() {
        // Returns null when no network is open, so callers check before using the record.
        return openNetworkName == null ? null : store.getNetworkState(openNetworkName);
    }

    private int appKeyIndex() {
        MeshNetworkRecord record = currentRecord();
        if (record != null && record.getNetwork().getApplication() != null) {
            // Uses the open network's application id as the app key index, e.g. an application
            // with id 2 gives 2; otherwise 0.
            return record.getNetwork().getApplication().getId();
        }
        return APP_KEY_INDEX_DEFAULT;
    }

    // ---------------------------------------------------------------- networks

    BLEMeshNetwork createNetwork(String networkName) {
        return store.createNetwork(networkName);
    }

    boolean deleteNetwork(String networkName) {
        // Closing first runs the close path (sequence save, proxy drop, onNetworkClosed) before
        // the store deletes the network.
        if (networkName.equals(openNetworkName)) {
            closeNetwork(networkName);
        }
        return store.deleteNetwork(networkName);
    }

    boolean deleteNodeInNetwork(String networkName, String address) {
        return store.deleteNodeInNetwork(networkName, address);
    }

    boolean renameNetwork(String oldName, String newName) {
        boolean renamed = store.renameNetwork(oldName, newName);
        // Keeps the open name in step with the store; otherwise currentRecord would look up the
        // old name.
        if (renamed && oldName.equals(openNetworkName)) {
            openNetworkName = newName;
        }
        return renamed;
    }

    boolean networkExists(String networkName) {
        return store.listNetworkNames().contains(networkName);
    }

    List<String> getAllNetworkNames() {
        return store.listNetworkNames();
    }

    void refreshNetworks() {
        store.loadAllNetworks();
    }

    /**
     * Makes the network the active one and hands its provisioner to the core as the local node.
     */
    BLEMeshNetwork openNetwork(String networkName, IBLEMeshNetworkCallback callback) {
        // Set first, so even an open that fails reports to this callback.
        networkCallback = callback;
        // Opening a different network closes the current one, so only one is open at a time.
        if (openNetworkName != null && !openNetworkName.equals(networkName)) {
            closeNetwork(openNetworkName);
        }
        MeshNetworkRecord record = store.getNetworkStateOrOpen(networkName);
        // When the store yields no record, STATUS_OPEN_FAIL is reported and openNetworkName is
        // left unchanged.
        if (record == null) {
            notifyNetworkOpened(BLEMeshNetwork.STATUS_OPEN_FAIL);
            return null;
        }
        openNetworkName = networkName;
        BLEMeshNetwork network = record.getNetwork();
        if (network.getApplication() == null) {
            // A network without an application gets the record's first one.
            network.setApplication(record.getFirstApplication());
        }
        BLEMeshDevice provisioner = network.getProvisioner();
        if (provisioner == null) {
            // Without a stored provisioner, the first gateway-type device becomes it. If there is
            // none, the core's local node is left unset, but the open still reports success.
            for (BLEMeshDevice device : record.getDevices(false)) {
                if (device.isGatewayType()) {
                    provisioner = device;
                    network.setProvisioner(device);
                    break;
                }
            }
        }
        SequenceState seq = record.getSequenceState();
        // With no saved sequence state, the IV index is four zero bytes and the core's sequence
        // number is left as it is.
        byte[] ivIndex = seq != null ? seq.getIvIndex() : new byte[4];
        if (seq != null) {
            MeshNativeHelper.setSequenceNumber(seq.getSeqNum());
        }
        if (provisioner != null) {
            // The provisioner's address and device key become the core's local node, together with
            // the network's index and the IV index.
            nativeHelper.setLocalDevice((short) provisioner.getId(), provisioner.getDeviceKey(),
                    (short) network.getIndex(), ivIndex, (byte) 0, (byte) 63);
        }
        notifyNetworkOpened(BLEMeshNetwork.STATUS_OPEN_SUCCESS);
        return network;
    }

    private void notifyNetworkOpened(int status) {
        if (networkCallback != null) {
            networkCallback.onNetworkOpened(status);
        }
    }

    boolean closeNetwork(String name) {
        // Only the open network can be closed; any other name returns false with no side effects.
        if (openNetworkName == null || !openNetworkName.equals(name)) {
            return false;
        }
        MeshNetworkRecord record = currentRecord();
        if (record != null) {
            // Saves the core's current sequence number with the network before the link is
            // dropped.
            store.updateIvIndex(name, MeshNativeHelper.getSequenceNumber());
        }
        disconnectProxy(name);
        openNetworkName = null;
        store.clearCurrentNetwork();
        if (networkCallback != null) {
            networkCallback.onNetworkClosed();
        }
        return true;
    }

    BLEMeshApplication getOrCreateApplication(String name) {
        MeshNetworkRecord record = store.getNetworkState(name);
        if (record == null) {
            return null;
        }
        BLEMeshNetwork network = record.getNetwork();
        BLEMeshApplication application = store.getOrCreateApplication(network);
        // Attaches and saves the application only when the network had none; otherwise the
        // application is returned with nothing saved.
        if (network.getApplication() == null) {
            network.setApplication(application);
            record.addApplication(application);
            store.saveNetworkJson(name);
        }
        return application;
    }

    // ---------------------------------------------------------------- proxy link

    void connectToProxy(String name, String macAddress) {
        gattClient.connectToAddress(macAddress);
    }

    /**
     * Scans for proxy adverts and connects to the first one that belongs to a node of the network.
     * Scanning stops at the first match or after searchTimeout ms.
     */
    boolean connectToProxyDevice(String name, long proxyTimeOut, long searchMills, long searchTimeout) {
        MeshNetworkRecord record = store.getNetworkState(name);
        if (record == null) {
            return false;
        }
        // Stops an earlier scan so only the new callback stays active.
        if (proxyScanCallback != null) {
            gattClient.scanMeshProxyDevices(false, proxyScanCallback);
        }
        final List<String> addresses = new ArrayList<>();
        // Only non-gateway nodes of the network are accepted as proxies.
        for (BLEMeshDevice device : record.getNonGatewayDevices()) {
            addresses.add(device.getBleAddress());
        }
        proxyScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                // The identity check makes results from a replaced or timed-out scan do nothing;
                // the first match stops the scan before connecting.
                if (proxyScanCallback == this && addresses.contains(device.getAddress())) {
                    gattClient.scanMeshProxyDevices(false, this);
                    proxyScanCallback = null;
                    gattClient.connectProvisioning(device, proxyTimeOut);
                }
            }
        };
        final ScanCallback callback = proxyScanCallback;
        // After searchTimeout ms the scan stops, unless a match or a later call has already
        // replaced this callback.
        mainHandler.postDelayed(() -> {
            if (proxyScanCallback == callback) {
                gattClient.scanMeshProxyDevices(false, callback);
                proxyScanCallback = null;
            }
        }, searchTimeout);
        // Returns the scan start result; the connection itself happens later, in onScanResult.
        return gattClient.scanMeshProxyDevices(true, proxyScanCallback);
    }

    boolean disconnectProxy(String name) {
        // Any pending proxy scan is stopped first, and proxyConnected is cleared at once rather
        // than waiting for the broadcast.
        cancelProxyScan();
        boolean result = gattClient.connectProxy();
        proxyConnected = false;
        return result;
    }

    void cancelConnect(String name) {
        // Same steps as disconnectProxy, but proxyConnected is left as it is.
        cancelProxyScan();
        gattClient.connectProxy();
    }

    private void cancelProxyScan() {
        if (proxyScanCallback != null) {
            gattClient.scanMeshProxyDevices(false, proxyScanCallback);
            proxyScanCallback = null;
        }
    }

    boolean isProxyConnected(String name) {
        // True only for the open network's name, and only while proxyConnected is set.
        return proxyConnected && name != null && name.equals(openNetworkName);
    }

    void setNetworkTtl(int ttl) {
        MeshNativeHelper.setNetworkTtl(ttl);
    }

    // ---------------------------------------------------------------- provisioning

    void setProvisionCallback(IBLEProvisionCallback callback) {
        provisionCallback = callback;
    }

    boolean startMeshScan(boolean isScanning) {
        return gattClient.scanForProxies(isScanning);
    }

    @Override
    public void onProvDeviceFound(BluetoothDevice device, int rssi, byte[] uuidBytes, ScanResult result) {
        ScanRecord record = result.getScanRecord();
        // A result without a scan record yields an empty advert byte array.
        byte[] raw = record != null ? record.getBytes() : new byte[0];
        MeshBluetoothDevice meshDevice = new MeshBluetoothDevice(device, raw, result);
        // The advertised device name, when present, is set on the wrapped device.
        if (record != null && record.getDeviceName() != null) {
            meshDevice.setName(record.getDeviceName());
        }
        if (provisionCallback != null) {
            provisionCallback.onDeviceFound(meshDevice, rssi);
        }
    }

    @Override
    public void onProvDeviceDisappeared(BluetoothDevice device) {
        if (provisionCallback != null) {
            provisionCallback.onDeviceDisappeared(device);
        }
    }

    @Override
    public void onUnprovDeviceConnected(BluetoothDevice device) {
        log("unprovisioned device connected " + device);
    }

    @Override
    public void onProvDisconnected(boolean isProvisioner) {
        // A dropped link during a batch node fails that node; outside a batch nothing happens.
        if (provisioningDevice != null) {
            finishBatchNode(false);
        }
    }

    /**
     * Called twice per node by MeshGattClient: with a null key on failure or timeout, and with the
     * device key at the end of a provisioning run (status 0 on success).
     */
    @Override
    public void onProvComplete(BLEMeshDevice device, int status, byte[] deviceKey, String address, int counter) {
        // Results for any device other than the batch node, including late ones after a timeout,
        // are ignored.
        if (device == null || device != provisioningDevice) {
            return;
        }
        // A non-zero status or a missing key fails the node, which removes it from the store and
        // moves on to the next.
        if (status != 0 || deviceKey == null) {
            finishBatchNode(false);
            return;
        }
        store.setNodeInfo(openNetworkName, device, address, provisionElements, deviceKey);
        // The core needs the node's device key to send it configuration messages.
        nativeHelper.setDeviceKey(deviceKey, (short) device.getId());
        // Configuration does not start here; proxyReceiver starts it when the configuration
        // connection comes up.
        configHelper = new ConfigurationHelper(device, batchApplication, batchGroupId);
        configHelper.setCallback(this);
        notifyBatchProgress("configuring");
    }

    /**
     * Provisions and configures the devices one after another, adding each to groupId.
     */
    boolean batchProvision(List<MeshBluetoothDevice> devices, BLEMeshProvisionSettings settings,
                           BLEMeshApplication application, int groupId, IBleBatchCallback callback) {
        // Refuses when no network is open, the list is null or empty, or a batch is queued or a
        // node is in flight; nothing is changed then.
        if (openNetworkName == null || devices == null || devices.isEmpty() || !batchQueue.isEmpty()
                || provisioningDevice != null) {
            return false;
        }
        // Stops the scan for unprovisioned devices before the queue starts.
        startMeshScan(false);
        batchCallback = callback;
        batchSettings = settings;
        // Falls back to the open network's application, creating one if needed.
        batchApplication = application != null ? application : getOrCreateApplication(openNetworkName);
        batchGroupId = groupId;
        batchSuccess.clear();
        batchFailed.clear();
        batchQueue.addAll(devices);
        batchTotal = devices.size();
        // Posted, so the first node starts after this call has returned true.
        mainHandler.post(this::provisionNext);
        return true;
    }

    private void provisionNext() {
        // While a proxy link is up, provisioning waits: the link is asked to drop, and the
        // disconnect broadcast calls back into this method.
        if (proxyConnected && !batchQueue.isEmpty()) {
            // the GATT link carries one device at a time: drop the proxy link first
            waitingForLink = true;
            gattClient.connectProxy();
            return;
        }
        MeshBluetoothDevice btDevice = batchQueue.poll();
        // An empty queue ends the batch.
        if (btDevice == null) {
            finishBatch();
            return;
        }
        String address = btDevice.mBtDevice.getAddress();
        MeshNetworkRecord record = currentRecord();
        if (record != null) {
            // A device already stored under the same BLE address is removed first, so
            // re-provisioning does not leave two nodes.
            BLEMeshDevice old = record.getDeviceByBleAddress(address);
            if (old != null) {
                store.removeNode(openNetworkName, old);
            }
        }
        BLEMeshDevice device = store.createDevice(openNetworkName, btDevice.getName(), address, btDevice.uuid.toString());
        if (device == null) {
            // A device the store could not create counts as a null failure, so the progress count
            // still advances; the next device is tried at once.
            batchFailed.add(null);
            provisionNext();
            return;
        }
        provisioningDevice = device;
        provisioningBtDevice = btDevice;
        provisionElements = 1;
        notifyBatchProgress("provisioning");
        // The timeout is armed before provisioning starts, so a stalled node fails after
        // BATCH_NODE_TIMEOUT.
        mainHandler.postDelayed(batchNodeTimeout, BATCH_NODE_TIMEOUT);
        // If provisioning cannot start, the node fails at once.
        if (!gattClient.beginProvisioning(device, btDevice, batchSettings)) {
            finishBatchNode(false);
        }
    }

    private void notifyBatchProgress(String stage) {
        if (batchCallback != null) {
            int done = batchSuccess.size() + batchFailed.size();
            // Percent of finished nodes with integer division, so 2 done of 3 gives 66; an empty
            // batch reports 100.
            batchCallback.onBatchConfigurationProgress(batchTotal == 0 ? 100 : done * 100 / batchTotal, stage);
        }
    }

    private void finishBatchNode(boolean success) {
        // The timeout is cleared first; a call with no node in flight then returns without
        // counting anything.
        mainHandler.removeCallbacks(batchNodeTimeout);
        BLEMeshDevice device = provisioningDevice;
        if (device == null) {
            return;
        }
        provisioningDevice = null;
        provisioningBtDevice = null;
        configHelper = null;
        if (success) {
            // A success is marked ready and saved with the network; a failure is removed from the
            // store.
            device.setReady(true);
            device.setEnabled(false);
            store.saveNetworkJson(openNetworkName);
            batchSuccess.add(device);
        } else {
            store.removeNode(openNetworkName, device);
            batchFailed.add(device);
        }
        if (batchCallback != null) {
            batchCallback.onSingleNodeResult(device, success);
        }
        // Posted, so the next node starts after the current callbacks return.
        mainHandler.post(this::provisionNext);
    }

    private void finishBatch() {
        // The listener is taken and cleared, so the completion is delivered once.
        IBleBatchCallback callback = batchCallback;
        // Every queued device has been counted as a success or a failure by now, so this reports
        // 100.
        notifyBatchProgress("done");
        batchCallback = null;
        if (callback != null) {
            BLEMeshDevice proxy = null;
            MeshNetworkRecord record = currentRecord();
            // The proxy node is the stored device whose BLE address matches the last proxy
            // connection, or null.
            if (record != null && proxyAddress != null) {
                proxy = record.getDeviceByBleAddress(proxyAddress);
            }
            // Copies are passed, so a later batch clearing the lists does not change what the
            // listener holds.
            callback.onBatchConfigurationComplete(new ArrayList<>(batchFailed), new ArrayList<>(batchSuccess), proxy);
        }
    }

    @Override
    public void onConfigurationComplete(BLEMeshDevice device, boolean success) {
        // Only the batch node's completion affects the batch; completions for other devices are
        // ignored here.
        if (device == provisioningDevice) {
            if (success) {
                // On success, the node joins the batch group in the store if the open network has
                // that group.
                BLEMeshGroup group = currentRecord() == null ? null : currentRecord().getGroup(batchGroupId);
                if (group != null) {
                    store.addNodeToGroup(openNetworkName, group, device);
                }
            }
            finishBatchNode(success);
        }
    }

    // ---------------------------------------------------------------- groups

    boolean addNodeToGroupRequest(String netName, int groupId, int nodeId) {
        MeshNetworkRecord record = store.getNetworkState(netName);
        // Needs the network, the node and the group to exist; the group is looked up by the same
        // id that is sent as its address.
        if (record == null || record.getDevice(nodeId) == null || record.getGroup(groupId) == null) {
            return false;
        }
        ConfigurationHelper helper = new ConfigurationHelper(record.getDevice(nodeId), record.getNetwork().getApplication(), groupId);
        helper.setCallback(this);
        // Registered before the request goes out, so the subscription reply finds this helper.
        addGroupHelper(helper);
        return helper.addNodeToGroup(groupId, record.getDevice(nodeId));
    }

    boolean configureNodeForGroup(String netName, int groupId, int nodeId) {
        MeshNetworkRecord record = store.getNetworkState(netName);
        if (record == null || record.getDevice(nodeId) == null) {
            return false;
        }
        ConfigurationHelper helper = new ConfigurationHelper(record.getDevice(nodeId), record.getNetwork().getApplication(), groupId);
        helper.setCallback(this);
        addGroupHelper(helper);
        // Asks for the node's removal from the group and returns true without waiting for the
        // reply.
        helper.deleteFromGroup(groupId, record.getDevice(nodeId));
        return true;
    }

    private void addGroupHelper(ConfigurationHelper helper) {
        // Keeps one helper per node id: a new request for node 5 replaces an older helper for node
        // 5, so replies go to the newest one.
        for (Iterator<ConfigurationHelper> it = groupHelpers.iterator(); it.hasNext(); ) {
            ConfigurationHelper h = it.next();
            if (h.device != null && h.device.getId() == helper.device.getId()) {
                it.remove();
            }
        }
        groupHelpers.add(helper);
    }

    /**
     * Removes every node of the group from it, then deletes the group.
     */
    boolean deleteGroup(String name, BLEMeshGroup group) {
        MeshNetworkRecord record = store.getNetworkState(name);
        if (record == null) {
            return false;
        }
        List<BLEMeshDevice> devices = new ArrayList<>();
        // Collects every stored node that lists the group.
        for (BLEMeshDevice device : record.getDevices(true)) {
            if (device.hasGroup(group.getId())) {
                devices.add(device);
            }
        }
        if (devices.isEmpty()) {
            // A group with no members is deleted at once.
            return deleteGroupNow(name, group);
        }
        ConfigurationHelper helper = new ConfigurationHelper(devices.get(0), record.getNetwork().getApplication(), group.getId());
        helper.setCallback(new ConfigurationHelper.IConfigurationCb() {
            // Counts the outstanding removals; each reply lowers it by one.
            int left = devices.size();

            @Override
            public void onConfigurationComplete(BLEMeshDevice device, boolean success) {
            }

            @Override
            public void onAddToGroupComplete(BLEMeshDevice node, int address, boolean success) {
            }

            @Override
            public void onDeleteFromGroupComplete(BLEMeshDevice node, int address) {
                // Each reply first updates the node in the store through the service's own
                // handler.
                MeshService.this.onDeleteFromGroupComplete(node, address);
                // The group is deleted after the last reply, or early when a reply carries no
                // node; the helper is then dropped from routing.
                if (--left <= 0 || node == null) {
                    groupHelpers.remove(helper);
                    deleteGroupNow(name, group);
                }
            }
        });
        helper.addGroupNodes(group, devices);
        // added after the node helper that addGroupNodes starts, so addGroupHelper keeps it, and
        // first, so it takes the node's replies
        groupHelpers.add(0, helper);
        return true;
    }

    private boolean deleteGroupNow(String name, BLEMeshGroup group) {
        boolean deleted = store.deleteGroup(name, group);
        if (deleted && networkCallback != null) {
            networkCallback.onGroupDeleted(group);
        }
        return deleted;
    }

    @Override
    public void onAddToGroupComplete(BLEMeshDevice node, int address, boolean success) {
        MeshNetworkRecord record = currentRecord();
        if (!success || node == null || record == null) {
            return;
        }
        // The reported address is used as the group id to find the group.
        BLEMeshGroup group = record.getGroup(address);
        store.addNodeToGroup(openNetworkName, group, node);
        store.saveNetworkJson(openNetworkName);
        if (networkCallback != null) {
            networkCallback.onDeviceAddedToGroup(node, group);
        }
    }

    @Override
    public void onDeleteFromGroupComplete(BLEMeshDevice node, int address) {
        MeshNetworkRecord record = currentRecord();
        if (node == null || record == null) {
            return;
        }
        BLEMeshGroup group = record.getGroup(address);
        // The group is taken off the node, and the node is passed back to the record before the
        // network is saved.
        node.removeGroup(group);
        record.addDevice(node);
        store.saveNetworkJson(openNetworkName);
        if (networkCallback != null) {
            networkCallback.onDeviceRemovedFromGroup(node, group);
        }
    }

    void addModelSubscription(int elementAddress, int companyIdentifier, int modelIdentifier, int groupAddress) {
        // Addresses and the company id are narrowed to 16 bits for the native call.
        nativeHelper.modelSubscriptionChange(MeshNativeHelper.OPERATION_ADD, (short) companyIdentifier,
                (short) elementAddress, modelIdentifier, (short) groupAddress);
    }

    void removeModelSubscription(int elementAddress, int companyIdentifier, int modelIdentifier, int groupAddress) {
        nativeHelper.modelSubscriptionChange(MeshNativeHelper.OPERATION_DELETE, (short) companyIdentifier,
                (short) elementAddress, modelIdentifier, (short) groupAddress);
    }

    void getModelSubscription(short elementAddress, short companyIdentifier, int modelIdentifier) {
        nativeHelper.modelSubscriptionGet(companyIdentifier, elementAddress, modelIdentifier);
    }

    boolean addElementToNetwork(BLEMeshElement element, int modelId) {
        MeshNetworkRecord record = store.getNetworkState(element.getNetworkName());
        if (record == null) {
            return false;
        }
        record.addElement(element);
        // The last argument 1 is the same flag used for SIG models when composition data is
        // parsed.
        return store.createModel(element.getNetworkName(), element, modelId, 1) != null;
    }

    void setConfigurationCallback(IBLEMeshConfigurationCallback callback) {
        configurationCallback = callback;
    }

    // ---------------------------------------------------------------- nodes

    /**
     * Sends a node reset. The node leaves the store when it answers (onNodeReset).
     */
    boolean resetNodeRequest(String name, BLEMeshDevice node) {
        // A reset needs the proxy link of that same network; otherwise nothing is sent and false
        // is returned.
        if (!isProxyConnected(name)) {
            return false;
        }
        // Added before sending, so onNodeReset can match the reply by node address.
        pendingResets.add(node);
        nativeHelper.resetNode((short) node.getId());
        return true;
    }

    void batchDeleteNodes(List<BLEMeshDevice> devices, BatchDeleteNodesCallback callback) {
        deleteCallback = callback;
        resetDone.clear();
        pendingResets.clear();
        for (BLEMeshDevice device : devices) {
            // Nodes refused by resetNodeRequest never become pending and are not reported as
            // deleted.
            resetNodeRequest(openNetworkName, device);
        }
        mainHandler.removeCallbacks(resetTimeout);
        // With none pending, the result (an empty list) is posted at once. Otherwise the wait is 3
        // s per pending node, e.g. 4 nodes give 12000 ms.
        if (pendingResets.isEmpty()) {
            mainHandler.post(resetTimeout);
        } else {
            mainHandler.postDelayed(resetTimeout, 3000L * pendingResets.size());
        }
    }

    boolean forceDeleteNodes(List<BLEMeshDevice> devices) {
        // Removes the nodes from the stored network only; no message is sent to them.
        return openNetworkName != null && store.removeNodesFromNetwork(openNetworkName, devices);
    }

    private void finishBatchDelete() {
        mainHandler.removeCallbacks(resetTimeout);
        // Clearing pendingResets leaves later replies unmatched, so they neither remove nodes nor
        // call back again.
        pendingResets.clear();
        BatchDeleteNodesCallback callback = deleteCallback;
        deleteCallback = null;
        if (callback != null) {
            // The listener gets a copy of the nodes that answered in time.
            callback.onDeleteDone(new ArrayList<>(resetDone));
        }
    }

    // ---------------------------------------------------------------- scenes and schedules

    BleMeshScene createScene(String name, String sceneName, List<BLEMeshGroup> groups, List<BLEMeshDevice> deviceNodes) {
        MeshNetworkRecord record = store.getNetworkState(name);
        BleMeshScene scene = store.createScene(record, sceneName, groups, deviceNodes);
        // The scene is sent to its members only after the store has created it.
        if (scene != null) {
            sendSceneStore(scene, false);
        }
        return scene;
    }

    BleMeshScene updateScene(String name, int sceneId, String sceneName, List<BLEMeshGroup> groups, List<BLEMeshDevice> deviceNodes) {
        MeshNetworkRecord record = store.getNetworkState(name);
        // Only an existing scene id is updated; the store rewrites it under that id, and the new
        // content is stored on the members again.
        if (record == null || record.getScene(sceneId) == null) {
            return null;
        }
        BleMeshScene scene = store.createScene(record, sceneId, sceneName, groups, deviceNodes);
        if (scene != null) {
            sendSceneStore(scene, false);
        }
        return scene;
    }

    private void sendSceneStore(BleMeshScene scene, boolean delete) {
        // The app key index comes from the open network, not from a caller.
        int appKey = appKeyIndex();
        // Each group and each non-null node gets its own store or delete message, addressed by its
        // id and carrying the scene number.
        for (BLEMeshGroup group : scene.getGroups()) {
            if (delete) {
                nativeHelper.sceneDelete((short) appKey, (byte) 1, (short) group.getId(), (short) scene.getSceneNumber());
            } else {
                nativeHelper.sceneStore((short) appKey, (byte) 1, (short) group.getId(), (short) scene.getSceneNumber());
            }
        }
        for (BLEMeshDevice device : scene.getDevices()) {
            if (device == null) {
                continue;
            }
            if (delete) {
                nativeHelper.sceneDelete((short) appKey, (byte) 1, (short) device.getId(), (short) scene.getSceneNumber());
            } else {
                nativeHelper.sceneStore((short) appKey, (byte) 1, (short) device.getId(), (short) scene.getSceneNumber());
            }
        }
    }

    /** Deletes the scene from its members and from the store. */
    void deleteSceneMembers(int appKeyIndex, BleMeshScene scene) {
        if (scene == null) {
            return;
        }
        // Members are told to delete the scene before it leaves the store.
        sendSceneStore(scene, true);
        store.deleteScene(scene.getNetName(), scene);
    }

    void recallSceneMembers(int appKeyIndex, BleMeshScene scene) {
        if (scene == null) {
            return;
        }
        for (BLEMeshGroup group : scene.getGroups()) {
            // Recall messages use the caller's app key index, one message per group and node.
            nativeHelper.sceneRecall((short) appKeyIndex, (byte) 0, (short) group.getId(), (short) scene.getSceneNumber(), 0, (short) 0);
        }
        for (BLEMeshDevice device : scene.getDevices()) {
            if (device != null) {
                nativeHelper.sceneRecall((short) appKeyIndex, (byte) 0, (short) device.getId(), (short) scene.getSceneNumber(), 0, (short) 0);
            }
        }
    }

    /**
     * Removes the scheduler entry from its target. With schedulerAct false it is also dropped from
     * the store.
     */
    void deleteTimeScheduler(int appKeyIndex, BleMeshScheduler scheduler, boolean schedulerAct) {
        if (scheduler == null) {
            return;
        }
        // Overwrites the entry at the target address with fixed values; the entry number selects
        // which entry.
        nativeHelper.schedulerActionSet((short) appKeyIndex, (short) scheduler.getAddress(), (short) scheduler.getNumber(),
                (short) 0x64, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0xF, 0, (short) 0);
        // schedulerAct true keeps the entry but marks it unused.
        if (schedulerAct) {
            store.setSchedulerInUse(scheduler.getNetName(), scheduler, false);
        } else {
            store.deleteScheduler(scheduler.getNetName(), scheduler);
        }
        if (timeSceneCallback != null) {
            timeSceneCallback.onScheduleDeleted();
        }
    }

    BleMeshScheduler updateSchedule(BleMeshScheduler scheduler, String name, short number, short sceneNumber, short year,
                                    short month, short day, short second, short minute, short hour, long week, short action,
                                    int reserve, int appKeyIndex) {
        MeshNetworkRecord record = currentRecord();
        if (record == null) {
            return null;
        }
        // Without an existing entry, a new one is created in use with the given number; otherwise
        // the entry is rewritten at its old address.
        BleMeshScheduler result = scheduler == null
                ? store.createScheduler(record, name, year, month, day, hour, minute, second, (short) week, action, reserve, sceneNumber, true, number)
                : store.updateScheduler(scheduler, record, name, year, month, day, hour, minute, second, (short) week, action, reserve, sceneNumber, scheduler.getAddress());
        if (result != null) {
            // The node receives the caller's values, addressed by the stored entry's address and
            // number; week is narrowed to a short.
            nativeHelper.schedulerActionSet((short) appKeyIndex, (short) result.getAddress(), (short) result.getNumber(), year, month,
                    day, hour, minute, second, (short) week, action, sceneNumber, (short) 0);
            if (timeSceneCallback != null) {
                // The listener hears created or updated, depending on whether an entry was passed
                // in.
                if (scheduler == null) {
                    timeSceneCallback.onScheduleCreated();
                } else {
                    timeSceneCallback.onScheduleUpdated();
                }
            }
        }
        return result;
    }

    void getScheduleStatus(int dest, int appKeyIndex) {
        nativeHelper.schedulerGet((short) appKeyIndex, (short) dest);
    }

    void setTimeSceneCallback(IBleMeshTimeSceneCallback callback) {
        timeSceneCallback = callback;
    }

    BleMeshScene getSceneByNumber(int number) {
        MeshNetworkRecord record = currentRecord();
        return record == null ? null : record.getSceneByNumber(number);
    }

    // ---------------------------------------------------------------- model clients

    void setGenericOnOffCallback(IBLEMeshGenericOnOffCallback callback) {
        onOffCallback = callback;
    }

    void setGenericLevelCallback(IBLEMeshGenericLevelCallback callback) {
        levelCallback = callback;
    }

    void setLightHslCallback(IBLEMeshLightHSLCallback callback) {
        hslCallback = callback;
    }

    void setVendorCallback(IBleVendorCallback callback) {
        vendorCallback = callback;
    }

    void getOnOffState(short destinationAddress, int appKeyIndex) {
        nativeHelper.OnOffSendGet(destinationAddress, (short) appKeyIndex);
    }

    void setGenericOnOff(int destinationAddress, int appKeyIndex, boolean state, boolean acknowledged, int transitionTimeMs, int delayMs) {
        // Booleans become 0 or 1 bytes for the core.
        nativeHelper.OnOffSendSet(destinationAddress, (short) appKeyIndex, (byte) (state ? 1 : 0), (byte) (acknowledged ? 1 : 0),
                transitionTimeMs, delayMs);
    }

    void getGattRelay(int gattProxyAddress) {
        nativeHelper.gattRelayGet((short) gattProxyAddress);
    }

    void setGattRelay(int gattProxyAddress, int relayState, int transmitCount, int transitionTimeMs) {
        nativeHelper.gattRelaySet((short) gattProxyAddress, (byte) relayState, (byte) transmitCount, (short) transitionTimeMs);
    }

    void setLevelSet(boolean acknowledged, int ttl, int transitionTime, int delayMillis, int destinationAddress, int appKeyIndex) {
        // Level and lightness setters narrow the ttl and delay to 16 bits and pass the transition
        // time as an int.
        nativeHelper.levelSendSetMsg(destinationAddress, (short) appKeyIndex, (byte) (acknowledged ? 1 : 0), (short) ttl,
                transitionTime, (short) delayMillis);
    }

    void setLevelMove(boolean acknowledged, int ttl, int transitionTime, int delayMillis, int destinationAddress, int appKeyIndex) {
        nativeHelper.levelSendMoveSet((short) destinationAddress, (short) appKeyIndex, (byte) (acknowledged ? 1 : 0), (short) ttl,
                transitionTime, (short) delayMillis);
    }

    void setLevelDelta(boolean acknowledged, int ttl, int transitionTime, int delayMillis, int destinationAddress, byte delta, int appKeyIndex) {
        nativeHelper.levelSendDeltaSet((short) destinationAddress, (short) appKeyIndex, (byte) (acknowledged ? 1 : 0), (short) ttl,
                transitionTime, (short) delayMillis, delta);
    }

    void setLightness(boolean acknowledged, int ttl, int transitionTime, int delayMillis, int destinationAddress, int appKeyIndex) {
        nativeHelper.lightnessSendSetMsg(destinationAddress, (short) appKeyIndex, (byte) (acknowledged ? 1 : 0), (short) ttl,
                transitionTime, (short) delayMillis);
    }

    void getLightHsl(int address, int appKeyIndex) {
        nativeHelper.lightHslSendGet((short) address, (short) appKeyIndex);
    }

    void getLightHslTarget(int address, int appKeyIndex) {
        nativeHelper.lightHslSendTargetGet((short) address, (short) appKeyIndex);
    }

    void getLightHslDefault(int address, int appKeyIndex) {
        nativeHelper.lightHslSendDefaultGet((short) address, (short) appKeyIndex);
    }

    void getLightHslHue(int address, int appKeyIndex) {
        nativeHelper.lightHslSendGetHue((short) address, (short) appKeyIndex);
    }

    void getLightHslSaturation(int address, int appKeyIndex) {
        nativeHelper.lightHsLSendSaturationGet((short) address, appKeyIndex);
    }

    void getLightHslRange(int address, int appKeyIndex) {
        nativeHelper.lightHslSendRangeGet((short) address, (short) appKeyIndex);
    }

    void setLightHsl(boolean ack, int hue, int saturation, int lightness, int delay, int transition, int address, int appKeyIndex) {
        nativeHelper.lightHslSendSet((short) address, (short) appKeyIndex, (byte) (ack ? 1 : 0), (short) lightness,
                (short) saturation, (short) hue, transition, (short) delay);
    }

    void setLightHslDefault(int address, boolean ack, int hue, int saturation, int lightness, int appKeyIndex) {
        nativeHelper.lightHslSendDefaultSet((short) address, (byte) (ack ? 1 : 0), (short) appKeyIndex, (short) hue,
                (short) saturation, (short) lightness);
    }

    void setLightHslHue(int address, boolean ack, int hue, int appKeyIndex, int duration, int delay) {
        nativeHelper.lightHslSendSetHue((short) address, (byte) (ack ? 1 : 0), (short) appKeyIndex, (short) hue, duration, (short) delay);
    }

    void setLightHslSaturation(int address, boolean ack, int saturation, int appKeyIndex, int duration, int delay) {
        nativeHelper.lightHslSendSaturationSet((short) address, (byte) (ack ? 1 : 0), (short) appKeyIndex, (short) saturation,
                duration, (short) delay);
    }

    void setLightHslRange(int address, boolean ack, int appKeyIndex, int minL, int maxL, int minH, int maxH) {
        nativeHelper.lightHslSendRangeSet((short) address, (byte) (ack ? 1 : 0), (short) appKeyIndex, (short) minL, (short) maxL,
                (short) minH, (short) maxH);
    }

    void getDefaultTtl(int targetDst, IMeshDefaultTtlStatusCallback callback) {
        // The listener is replaced on each call, so only the latest request's caller hears the TTL
        // status.
        ttlCallback = callback;
        nativeHelper.defaultTtlGet((short) targetDst);
    }

    void setDefaultTtl(int targetDst, byte ttl, IMeshDefaultTtlStatusCallback callback) {
        ttlCallback = callback;
        nativeHelper.defaultTtlSet((short) targetDst, ttl);
    }

    // ---------------------------------------------------------------- vendor model

    void sendVendorData(int dst, int appKeyIndex, byte[] data) {
        // data must not be null, since its length is read here; BleMeshVendorClient checks that
        // before calling.
        nativeHelper.vendor_TxData((short) dst, (short) appKeyIndex, data, (short) data.length);
    }

    MeshNativeHelper getNativeHelper() {
        return nativeHelper;
    }

    // ---------------------------------------------------------------- OTA

    void startOtaFile(String address, String filePath, int prevFirmwareTypes, IOtaCallback callback, boolean isOta, long delay, long timeout) {
        if (callback != null) {
            // Both OTA entry points only report an error to the callback; nothing is sent.
            callback.otaError("OTA over the mesh proxy is not supported");
        }
    }

    void startOtaStream(String address, InputStream stream, int prevFirmwareTypes, IOtaCallback callback, boolean isOta, long delay, long timeout) {
        if (callback != null) {
            callback.otaError("OTA over the mesh proxy is not supported");
        }
    }

    void releaseOtaUpdater() {
    }

    // ---------------------------------------------------------------- native core callbacks

    @Override
    public void onDeviceFound(UUID deviceUUID, short unicastAddr, int deviceOOBInfo) {
        log("adv device found " + deviceUUID);
    }

    @Override
    public void onProxyGattPktReceivedCallback(byte[] pkt, int type) {
        // Not posted: proxy packets go straight to the GATT client on the core's calling thread.
        gattClient.sendProxyData(pkt, pkt.length);
    }

    @Override
    public void onProvGattPktReceivedCallback(byte[] pkt, int type) {
        gattClient.sendProvisionData(pkt, pkt.length);
    }

    @Override
    public void onLinkStatus(int linkStatus, short provisioningGattConnID, byte bearerTypeEvent, byte disconnectReason) {
        log("link status " + linkStatus + " reason " + disconnectReason);
    }

    @Override
    public void onProvisionDeviceCapabilities(int deviceUUIDHash, byte numOfElements, short provPublicKeyType,
                                              byte prvAuthenticationType, byte prvStaticDataSize, byte prvStaticDataSizeHash,
                                              short prvstaticDataType, byte provInputSize, short provInputType) {
        mainHandler.post(() -> {
            // The element count is read as unsigned and is at least 1, e.g. 0 gives 1 and (byte)
            // 0x83 gives 131.
            provisionElements = Math.max(1, numOfElements & 0xFF);
            gattClient.startProvisioning(deviceUUIDHash, (byte) 0, provPublicKeyType, prvAuthenticationType,
                    prvStaticDataSize, prvStaticDataSizeHash, prvstaticDataType, provInputSize, provInputType);
        });
    }

    @Override
    public void onProvisionEnd(int provLinkStatus, short proxyGattConnId, byte provStatus, byte[] deviceKey) {
        // The device id is read when the post runs; with no node in flight, 0 is passed.
        mainHandler.post(() -> gattClient.onProvisionEnd(provLinkStatus, proxyGattConnId, deviceKey, provStatus,
                provisioningDevice == null ? 0 : provisioningDevice.getId()));
    }

    @Override
    public void defaultTtlStatus(short sourceAddress, byte status) {
        mainHandler.post(() -> {
            if (ttlCallback != null) {
                // The source address is masked to an unsigned 16-bit value, e.g. (short) 0x8001
                // becomes 32769.
                ttlCallback.defaultTtlStatus(sourceAddress & 0xFFFF, status);
            }
        });
    }

    /**
     * Parses composition page 0 (company, product, version, replay, features, then per element its
     * location, SIG model ids and vendor model ids) into the node's models.
     */
    @Override
    public void onDeviceCompositionDataStatus(short sourceAddress, byte page, byte[] raw, short length) {
        mainHandler.post(() -> {
            // Composition data is used only while a configuration helper is active.
            ConfigurationHelper helper = configHelper;
            MeshNetworkRecord record = currentRecord();
            if (helper == null || record == null) {
                return;
            }
            // The node is found by its source address, with a fallback to the helper's own device.
            BLEMeshDevice device = record.getDevice(sourceAddress & 0xFFFF);
            if (device == null) {
                device = helper.device;
            }
            List<BLEMeshModel> models = new ArrayList<>();
            List<BLEMeshElement> elements = device.getElements();
            // Skips the five two-byte header fields of page 0 to reach the first element.
            int pos = 10;
            int index = 0;
            // Stops when the data runs out or every known element of the node is filled; surplus
            // elements in the data are ignored.
            while (pos + 4 <= raw.length && index < elements.size()) {
                BLEMeshElement element = elements.get(index++);
                // After a two-byte location come one-byte counts of SIG and vendor models.
                int sigCount = raw[pos + 2] & 0xFF;
                int vendorCount = raw[pos + 3] & 0xFF;
                pos += 4;
                for (int i = 0; i < sigCount && pos + 2 <= raw.length; i++, pos += 2) {
                    // SIG model ids are two bytes, little-endian, e.g. 00 10 gives 0x1000.
                    int modelId = (raw[pos] & 0xFF) | ((raw[pos + 1] & 0xFF) << 8);
                    BLEMeshModel model = store.createModel(openNetworkName, element, modelId, 1);
                    if (model != null) {
                        models.add(model);
                    }
                }
                for (int i = 0; i < vendorCount && pos + 4 <= raw.length; i++, pos += 4) {
                    // Vendor model ids are four bytes read little-endian into one int; flag 0
                    // marks them as vendor models in the store.
                    int modelId = (raw[pos] & 0xFF) | ((raw[pos + 1] & 0xFF) << 8)
                            | ((raw[pos + 2] & 0xFF) << 16) | ((raw[pos + 3] & 0xFF) << 24);
                    BLEMeshModel model = store.createModel(openNetworkName, element, modelId, 0);
                    if (model != null) {
                        models.add(model);
                    }
                }
            }
            // The helper gets the collected models with the network index and node id.
            helper.notifyModelList(record.getNetwork().getIndex(), device.getId(), models, 0);
        });
    }

    @Override
    public void onAppKeyStatus(short status, byte appIndex, short netKeyIndex, short appKeyIndex) {
        // event layout: source, status, net key index, app key index
        mainHandler.post(() -> {
            if (configHelper != null) {
                configHelper.notifyConfig(appIndex, status & 0xFFFF, netKeyIndex, netKeyIndex, appKeyIndex);
            }
        });
    }

    @Override
    public void onModelAppStatus(short status, byte opcode, short modelId, int elemID, short appKeyIndex) {
        // event layout: source, status, element address, model id, app key index
        mainHandler.post(() -> {
            if (configHelper != null) {
                configHelper.notifyModelState(opcode, status & 0xFFFF, appKeyIndex, modelId & 0xFFFF, 0, elemID);
            }
        });
    }

    @Override
    public void onModelPublicationStatus(int unicastAddress, int status, int elementAddress, int publishAddress, int appKeyIndex,
                                         int credentialFlag, byte ttl, int period, int retransmit) {
        // event layout: source, status, element address, model id, publish address
        mainHandler.post(() -> {
            if (configHelper != null) {
                configHelper.notifyExtendedData(status, unicastAddress & 0xFFFF, elementAddress & 0xFFFF, publishAddress,
                        0, appKeyIndex, credentialFlag, ttl, period, retransmit);
            }
        });
    }

    @Override
    public void onModelSubscriptionStatus(short sourceAddress, byte status, short elementAddress, int modelIdentifier,
                                          short subscriptionAddress) {
        // event layout: source, status, element address, model id, group address
        mainHandler.post(() -> {
            int src = sourceAddress & 0xFFFF;
            ConfigurationHelper helper = null;
            // Replies from the batch node go to configHelper. Others go to the first group helper
            // whose node sent them, and unmatched replies are dropped.
            if (configHelper != null && configHelper.device != null && configHelper.device.getId() == src) {
                helper = configHelper;
            } else {
                for (ConfigurationHelper h : groupHelpers) {
                    if (h.device != null && h.device.getId() == src) {
                        helper = h;
                        break;
                    }
                }
            }
            if (helper != null) {
                helper.notifyVendorData(src, status, (byte) 0, elementAddress & 0xFFFF, subscriptionAddress & 0xFFFF, modelIdentifier);
            }
        });
    }

    @Override
    public void onModelSubscriptionList(short destinationAddress, byte companyIdentifier, short elementAddress, int modelIdentifier,
                                        int[] subscriptionAddresses) {
        log("subscription list of " + (destinationAddress & 0xFFFF) + ": " + subscriptionAddresses.length);
    }

    @Override
    public void defaultStatus(short status, short target, byte ttl, short netKeyIndex, short flag, short relayStatus) {
        mainHandler.post(() -> {
            if (hslCallback != null) {
                hslCallback.lightDefaultStatus(ttl & 0xFF, netKeyIndex, flag, status & 0xFFFF);
            }
        });
    }

    @Override
    public void onNodeReset(short status) {
        mainHandler.post(() -> {
            // The status argument carries the replying node's address here.
            int address = status & 0xFFFF;
            BLEMeshDevice done = null;
            for (BLEMeshDevice device : pendingResets) {
                if (device.getId() == address) {
                    done = device;
                    break;
                }
            }
            // Replies from nodes not in pendingResets are ignored.
            if (done == null) {
                return;
            }
            pendingResets.remove(done);
            resetDone.add(done);
            // The answering node leaves the store and is counted as deleted.
            store.removeNode(openNetworkName, done);
            // The last answer ends the batch early instead of waiting for resetTimeout.
            if (pendingResets.isEmpty() && deleteCallback != null) {
                finishBatchDelete();
            }
        });
    }

    @Override
    public void onoffStatus(short valid, short targetAddress, byte status, byte presentOnOff, byte targetOnOff, int remainingTime) {
        // event layout: source, destination, present, target, remaining time
        mainHandler.post(() -> {
            if (onOffCallback != null) {
                onOffCallback.genericOnOffStatus(status, presentOnOff, remainingTime, valid & 0xFFFF);
            }
        });
    }

    @Override
    public void levelStatus(short valid, short targetAddress, byte status, byte presentLevel, byte targetLevel, int remainingTime) {
        mainHandler.post(() -> {
            if (levelCallback != null) {
                levelCallback.genericLevelStatus(status, valid & 0xFFFF, presentLevel, targetLevel);
            }
        });
    }

    @Override
    public void hslStatus(short valid, short targetAddress, byte status, short presentLight, short presentHue,
                          short presentSaturation, int remainingTime) {
        mainHandler.post(() -> {
            if (hslCallback != null) {
                hslCallback.lightHslStatus(status & 0xFF, presentLight & 0xFFFF, presentHue & 0xFFFF, presentSaturation & 0xFFFF,
                        valid & 0xFFFF);
            }
        });
    }

    @Override
    public void saturationStatus(short valid, short targetAddress, byte status, short presentSaturation, short targetSaturation,
                                 int remainingTime) {
        mainHandler.post(() -> {
            if (hslCallback != null) {
                hslCallback.lightSaturationStatus(presentSaturation & 0xFFFF, targetSaturation & 0xFFFF, remainingTime, valid & 0xFFFF);
            }
        });
    }

    @Override
    public void hueStatus(short valid, short targetAddress, byte status, short presentHue, short targetHue, int remainingTime) {
        mainHandler.post(() -> {
            if (hslCallback != null) {
                hslCallback.lightHueStatus(presentHue & 0xFFFF, targetHue & 0xFFFF, remainingTime, valid & 0xFFFF);
            }
        });
    }

    @Override
    public void sceneStatus(short validMask, short targetAddress, byte status, short currentScene, short targetScene,
                            short remainingTime, int extraDataLength) {
        // Scene, scene register and time statuses are only logged.
        log("scene status " + currentScene);
    }

    @Override
    public void sceneRegisterStatus(short validMask, short targetAddress, byte status, short statusLength, short sceneCount,
                                    short[] scenesBitmask, short sceneListLength) {
        log("scene register status " + sceneListLength);
    }

    @Override
    public void timeStatus(short validMask, short targetAddress, byte status, long timestamp, short taiSecondsOne,
                           short subsecond, short uncertainty, short updateFlag, short taiSecondsTwo) {
        log("time status " + timestamp);
    }

    @Override
    public void schedulerStatus(short validMask, short targetAddress, byte status, short schedules) {
        mainHandler.post(() -> {
            if (timeSceneCallback != null) {
                timeSceneCallback.onScheduleStatusGet(validMask, (short) 0, status, schedules & 0xFFFF);
            }
        });
    }

    @Override
    public void schedulerActionStatus(short validMask, short targetAddress, byte status, byte[] amAction, short amOthers) {
        log("scheduler action status " + status);
    }

    @Override
    public void heartbeatPubStatus(short dst, byte status, short dstAddress, int hbPubCountLogRaw, short countLog, byte ttl,
                                   byte hbPubIndexFeatuersRaw, byte relayingFeature, byte proxyFeature, byte friendFeature,
                                   short lpnFeature) {
        log("heartbeat publication status " + status);
    }

    @Override
    public void rangeStatus(short validMask, short targetAddress, byte status, byte rangeStatus, short presentRangeMin,
                            short presentRangeMax, short targetRangeMin, short targetRangeMax) {
        mainHandler.post(() -> {
            if (hslCallback != null) {
                hslCallback.lightRangeStatus(rangeStatus, presentRangeMin, presentRangeMax, targetRangeMin, targetRangeMax,
                        validMask & 0xFFFF);
            }
        });
    }

    /**
     * Vendor model replies: [source][reply opcode][app key index][data]. 0x24 carries the LQ
     * protocol frames; the others answer the vendor_* queries.
     */
    @Override
    public void vendorStatus(short sourceAddress, short opcode, byte appKeyIndex, byte[] message, short length) {
        mainHandler.post(() -> {
            IBleVendorCallback callback = vendorCallback;
            if (callback == null) {
                return;
            }
            int src = sourceAddress & 0xFFFF;
            // The opcode is compared by its low byte.
            switch (opcode & 0xFF) {
                case 0x24:
                    callback.onCustomDataStatus(src, message, appKeyIndex & 0xFF);
                    break;
                case 0x21:
                case 0x33:
                    // The version text is decoded with the platform default charset and trimmed.
                    callback.onCustomFirmwareVersionGet(src, new String(message).trim());
                    break;
                case 0x23:
                    // Needs 16 bytes. The first eight form the UUID's high half and the next eight
                    // its low half, each read big-endian.
                    if (message.length >= 16) {
                        long msb = 0;
                        long lsb = 0;
                        for (int i = 0; i < 8; i++) {
                            msb = (msb << 8) | (message[i] & 0xFF);
                            lsb = (lsb << 8) | (message[i + 8] & 0xFF);
                        }
                        callback.onVendorUUIDGet(src, new UUID(msb, lsb));
                    }
                    break;
                case 0x2e:
                    callback.onVendorSetCountdown(src);
                    break;
                case 0x2f:
                    if (message.length >= 2) {
                        // Two bytes, little-endian, e.g. 2C 01 gives 300.
                        callback.onVendorCountdownGet(src, (message[0] & 0xFF) | ((message[1] & 0xFF) << 8));
                    }
                    break;
                case 0x30:
                    if (message.length >= 2) {
                        // Little-endian value divided by 1000, e.g. 2C 0B gives 2860, which
                        // becomes 2.86.
                        callback.onVendorBatteryGet(src, ((message[0] & 0xFF) | ((message[1] & 0xFF) << 8)) / 1000f);
                    }
                    break;
                case 0x34:
                    callback.onMoodSet(src);
                    break;
                case 0x35:
                    // Too-short replies for 0x2f, 0x30 and 0x35 are dropped without any callback.
                    if (message.length >= 1) {
                        callback.onMoodGet(src, message[0]);
                    }
                    break;
                case 0x36:
                    callback.onMoodSchedulerSet();
                    break;
                case 0x38:
                    callback.onMoodSchedulerDeleted();
                    break;
                case 0x28:
                    // Reports the first byte, or 0 for an empty message.
                    callback.onHeartBeat(src, message.length > 0 ? message[0] & 0xFF : 0);
                    break;
                default:
                    // Any other opcode is passed on raw, the same way as 0x24.
                    callback.onCustomDataStatus(src, message, appKeyIndex & 0xFF);
                    break;
            }
        });
    }
}
