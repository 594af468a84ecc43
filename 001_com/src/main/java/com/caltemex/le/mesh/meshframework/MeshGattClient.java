/*
 * Handles the Bluetooth LE side of mesh provisioning and proxy links. It scans for advertisers and
 * tracks each found device with a delayed "disappeared" message. It opens and retries GATT
 * connections through a MeshBleManager and relays packets both ways between that connection and
 * MeshNativeHelper. A main-looper Handler serializes the provisioning timeout, disappearance,
 * retry and disconnect-fallback events. provisionState decides what a ready link means: a native
 * provisioning session with a 5-second timeout, or a proxy connection reported to native code and
 * broadcast locally. initialize must run first, because it creates the handler and the GATT
 * manager that the other methods use without null checks.
 */
package com.caltemex.le.mesh.meshframework;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caltemex.le.mesh.meshcore.MeshNativeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Receives the GATT lifecycle and data callbacks from MeshBleManager, which is registered with
 * this object in ensureGattConnection and again in every connectGatt.
 */
public class MeshGattClient implements BleOtaCallbacks {
    private ProvisionCallback provisionListener = null;
    private BluetoothLeScanner leScanner = null;
    private List<BluetoothDevice> foundDevices = new ArrayList<>();
    private MeshBluetoothDevice meshDevice = null;
    private BLEMeshDevice targetDevice = null;
    private Context context = null;
    private BluetoothManager bluetoothManager = null;
    private BluetoothAdapter bluetoothAdapter = null;
    private MeshNativeHelper nativeHelper = null;
    /**
     * Set in onConnectionEstablished and cleared in onProxyDisconnected; together with connecting
     * it decides whether connectProvisioning may connect and whether connectProxy has a link to
     * tear down.
     */
    private Boolean connected = false;
    private boolean connecting = false;
    /**
     * Set only by onError and reset at the start of each connectGatt; a DEVICE_DISCONNECTED
     * message uses it to choose between a retry and a final disconnect.
     */
    private boolean connectionError = false;
    private boolean disconnecting = false;
    private long connectTimeout = 5000L;
    /**
     * Decremented on every onDeviceDisconnected; for example, starting from 3, the first two
     * disconnects leave 2 and 1 and queue retries, and the third leaves 0 and ends the link.
     * disconnectGatt sets it to 0, so its disconnect drops to -1 and is final at once.
     */
    private int retryCount = 3;
    private String deviceAddress;
    private boolean disconnectPending = false;
    private BluetoothDevice connectingDevice = null;
    /**
     * Holds one of the PROXYSTATE_* values; the ready, timeout and disconnect paths branch on it.
     */
    private int provisionState = 0;
    /**
     * Message codes for handler; PROXY_DATA shares the value 1 but is passed to native code as an
     * argument, not posted as a message.
     */
    static final int PROVISION_TIMEOUT = 1;
    private static final int DEVICE_DISAPPEARED = 3;
    private static final int DEVICE_DISCONNECTED = 4;
    private static final int PROXY_DISCONNECTED = 5;
    private static final int PROXY_DATA = 1;
    private static final int PROXYSTATE_IDLE = 0;
    private static final int PROXYSTATE_PROVISIONING = 1;
    private static final int PROXYSTATE_CONNECTED = 2;
    /**
     * Milliseconds without a new advertisement before a found device is reported as disappeared.
     */
    private static final int SCAN_TIMEOUT = 10000;
    private static final String LOG_TAG = "MeshGattClient";
    private BLEMeshProvisionSettings provisionSettings;
    private int sessionId;
    /**
     * Local broadcast actions; the intents carry the device address under the "uuid" extra and the
     * BluetoothDevice under "proxy".
     */
    public static final String MESH_PROXY_CONNECTED = "com.caltemex.meshproxy.action.ORDER_CONNECTED";
    public static final String MESH_PROXY_CONFIG_CONNECTED = "com.caltemex.meshproxy.action.config.ORDER_CONNECTED";
    public static final String MESH_PROXY_DISCONNECTED = "com.caltemex.meshproxy.action.ORDER_DISCONNECTED";
    private byte[] provisionData;
    private int provisionCounter;
    private byte provisionStatus;
    private static byte meshMarkA = 0x27;
    private static byte meshMarkB = 0x18;
    private HashMap<BluetoothDevice, Boolean> meshCapableDevices = new HashMap<>();
    private boolean provisioningActive = false;
    private MeshBleManager gattConnection;
    /**
     * Set after a successful provisioning run so that the next proxy-ready event sends
     * MESH_PROXY_CONFIG_CONNECTED once; onProxyConnected clears it.
     */
    private boolean configMode = false;
    private int scanLimit = 20;

    /**
     * Stays null until initialize succeeds; scan results, timeouts and disconnect handling all
     * post to it without a null check.
     */
    private Handler handler = null;

    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.i(LOG_TAG, "onScanFailed error :" + errorCode);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Any exception is caught here, so a malformed advertisement only skips that one
            // result and the scan continues.
            try {
                ScanRecord scanRecord = result.getScanRecord();
                if (scanRecord == null) {
                    return;
                }
                List<ParcelUuid> uuids = scanRecord.getServiceUuids();
                if (uuids == null) {
                    return;
                }
                byte[] serviceData = null;
                // Takes the service data of the first advertised UUID that matches the
                // provisioning service.
                for (ParcelUuid uuid : uuids) {
                    if (uuid.getUuid().equals(OtaConstants.meshProvisioningService)) {
                        serviceData = scanRecord.getServiceData(uuid);
                        break;
                    }
                }
                // The device UUID is copied from a fixed position in the raw advertisement, the 16
                // bytes starting at offset 11, not parsed from the AD structures.
                byte[] scanBytes = scanRecord.getBytes();
                byte[] uuidBytes = new byte[16]; // device uuid
                System.arraycopy(scanBytes, 11, uuidBytes, 0, 16);
                BluetoothDevice btDevice = result.getDevice();
                if (serviceData != null && serviceData.length >= 18) {
                    byte rfu = serviceData[16];
                    if (rfu == 0x1) {
                        byte oobData = serviceData[17];
                    }
                }
                if (isMeshSupported(scanBytes)) {
                    BluetoothDevice device = result.getDevice();
                    if (isMeshProxyAddress(device.getAddress())) {
                        byte[] data = scanRecord.getManufacturerSpecificData(0x3F6);
                        if (data != null && data[0] == -127) {
                            meshCapableDevices.put(device, true);
                        }
                        // For a device already listed, the stored instance is reused and its
                        // pending disappearance is cancelled, so the 10-second countdown restarts
                        // from each sighting: a device seen at 0 s and 4 s is reported gone at 14
                        // s unless it is seen again.
                        if (foundDevices.contains(device)) {
                            int index = foundDevices.indexOf(device);
                            btDevice = foundDevices.get(index);
                            handler.removeMessages(DEVICE_DISAPPEARED, btDevice);
                        } else {
                            foundDevices.add(device);
                        }
                        if (provisionListener != null) {
                            provisionListener.onProvDeviceFound(result.getDevice(), result.getRssi(), uuidBytes, result);
                        }
                        // removeMessages(what, obj) matches obj by identity, which is why btDevice
                        // is the stored instance rather than the new result object.
                        Message message = handler.obtainMessage(DEVICE_DISAPPEARED, btDevice);
                        handler.sendMessageDelayed(message, SCAN_TIMEOUT);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            BluetoothDevice device = null;
            switch (msg.what) {
                // On timeout the link is dropped and completion is reported with status 257, but
                // only while still provisioning, because completeProvisioning checks the state.
                case PROVISION_TIMEOUT:
                    logInfo("PROVISION_TIMEOUT");
                    disconnectGatt();
                    completeProvisioning(false, 257);
                    break;

                case DEVICE_DISAPPEARED:
                    logInfo("MSG_DEVICE_DISAPPEARED");
                    device = (BluetoothDevice) msg.obj;
                    if (provisionListener != null) {
                        provisionListener.onProvDeviceDisappeared(device);
                    }
                    foundDevices.remove(device);
                    break;

                // Posted 100 ms after a disconnect that still had retries left. A plain
                // disconnect, with no error and no disconnecting callback, is treated as final;
                // otherwise retryConnect decides whether to reconnect.
                case DEVICE_DISCONNECTED:
                    device = (BluetoothDevice) msg.obj;
                    if (!connectionError && !disconnecting) {
                        cancelTimeout();
                        onProxyDisconnected(device);
                    } else {
                        retryConnect(device);
                    }
                    break;

                // Fallback posted by connectProxy: onProxyDisconnected removes it, so it fires
                // only when no disconnect callback has ended the link within 200 ms.
                case PROXY_DISCONNECTED:
                    if (connectingDevice != null) {
                        onProxyDisconnected(connectingDevice);
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; on a plain Handler
            // that method does nothing.
            return false;
        }
    };

    /**
     * An early return leaves handler and gattConnection null, and every later scan or connect then
     * fails on them.
     */
    void initialize(Context context, MeshNativeHelper nativeHelper) {
        this.context = context;
        this.nativeHelper = nativeHelper;
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                logInfo("Bluetooth Manager is null");
                return;
            }
        }

        if (bluetoothAdapter == null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter == null) {
                logInfo("Bluetooth Adapter is null");
                return;
            }
        }

        // The main looper runs every timeout, disappearance and retry message on the UI thread in
        // posting order.
        handler = new Handler(Looper.getMainLooper(), messageCallback);

        ensureGattConnection();
    }

    void setProvisionListener(ProvisionCallback listener) {
        provisionListener = listener;
    }

    /**
     * Fetches the adapter and the LE scanner lazily and caches them. It returns false when there
     * is no adapter, Bluetooth is off, or no scanner is available.
     */
    private boolean isBluetoothReady() {
        if (bluetoothAdapter == null) {
            if ((bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()) == null) {
                return false;
            }
        }

        if (!bluetoothAdapter.isEnabled()) {
            return false;
        }

        if (leScanner == null) {
            leScanner = bluetoothAdapter.getBluetoothLeScanner();
        }

        if (leScanner == null) {
            return false;
        }

        return true;
    }

    /**
     * Returns false without scanning when Bluetooth is not ready. A null service leaves the filter
     * list empty, which the platform treats as an unfiltered scan.
     */
    private boolean startScan(UUID service, ScanCallback callback) {
        boolean started = false;
        if (isBluetoothReady()) {
            ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            ScanFilter filter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(service)).build();
            ArrayList<ScanFilter> scanFilterList = new ArrayList<ScanFilter>();
            if (service != null) {
                scanFilterList.add(filter);
            }
            leScanner.startScan(scanFilterList, scanSettings, callback);
            started = true;
        }
        return started;
    }

    /**
     * Returns false without calling the scanner when Bluetooth is not ready, for example when it
     * has been switched off during a scan.
     */
    boolean stopScan(ScanCallback callback) {
        boolean stopped = false;
        if (isBluetoothReady()) {
            leScanner.stopScan(callback);
            stopped = true;
        }
        return stopped;
    }

    /**
     * Stores the targets and settings that the later callbacks read, and closes native link 1
     * first. A device UUID with zero high bits goes through a GATT connection with 3 retries and a
     * 5-second timeout; any other UUID is handed straight to native provisionConnect, and true is
     * returned at once.
     */
    boolean beginProvisioning(BLEMeshDevice device, MeshBluetoothDevice btDevice, BLEMeshProvisionSettings provisionSettings) {
        provisionState = PROXYSTATE_PROVISIONING;
        meshDevice = btDevice;
        targetDevice = device;
        this.provisionSettings = provisionSettings;
        nativeHelper.disconnect(1);
        provisioningActive = false;
        boolean started = false;
        if (meshDevice.uuid.getMostSignificantBits() == 0) {
            retryCount = 3;
            started = connectGatt(btDevice.mBtDevice, 5000L);
        } else {
            nativeHelper.provisionConnect((short) device.getId(), 1, btDevice.uuid, (byte) 0x0A,
                    (byte) 0x01);
            started = true;
        }
        return started;
    }

    static void logInfo(String logText) {
        Log.i(LOG_TAG, logText);
    }

    /**
     * Accepts only addresses that start with one of ten fixed prefixes. The comparison is
     * case-sensitive, so a lower-case address is rejected.
     */
    boolean isMeshProxyAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        boolean isValidAddress = address.startsWith("DC:2C:26:") || address.startsWith("BC:14:EF:") || address.startsWith("E0:9F:2A:")
                || address.startsWith("70:3E:97:") || address.startsWith("2C:78:4C:") || address.startsWith("10:A5:62:");
        boolean isValidAddress2 = address.startsWith("FC:14:EF:") || address.startsWith("F0:3E:97:")
                || address.startsWith("EC:78:4C:") || address.startsWith("D0:A5:62:");
        return isValidAddress || isValidAddress2;
    }

    /**
     * Stopping also cancels every pending disappearance message and clears the list, so no
     * onProvDeviceDisappeared arrives after the scan ends.
     */
    boolean scanForProxies(boolean start) {
        boolean started = false;
        if (start) {
            started = startScan(OtaConstants.meshProvisioningService, scanCallback);
        } else {
            handler.removeMessages(DEVICE_DISAPPEARED);
            foundDevices.clear();
            started = stopScan(scanCallback);
        }
        return started;
    }

    /**
     * Uses the caller's callback, so these results skip the device tracking done by scanCallback.
     */
    boolean scanMeshProxyDevices(boolean start, ScanCallback callback) {
        Log.e(LOG_TAG, "scanMeshProxyDevices , start =" + start);
        if (start) {
            return startScan(OtaConstants.meshProxyService, callback);
        }
        return stopScan(callback);
    }

    /**
     * Creates the GATT manager only once; later connects reuse it.
     */
    private void ensureGattConnection() {
        if (gattConnection == null) {
            gattConnection = new MeshBleManager(context);
            gattConnection.setGattCallbacks(this);
        }
    }

    /**
     * Resets the per-attempt flags before enqueueing, so a stale onError or disconnecting flag
     * from a previous attempt cannot steer the next disconnect into a retry. It returns true once
     * the request is queued; success or failure arrives only through the callbacks.
     */
    private boolean connectGatt(BluetoothDevice device, long timeout) {
        if (device == null) {
            return false;
        }
        connecting = true;
        connectingDevice = device;
        connectTimeout = timeout;
        connectionError = false;
        disconnecting = false;
        gattConnection.setGattCallbacks(this);
        gattConnection.connect(device)
                .useAutoConnect(false)
                .timeout(timeout)
                .enqueue();
        return true;
    }

    /**
     * Zeroing retryCount makes the resulting onDeviceDisconnected final instead of scheduling a
     * reconnect.
     */
    private void disconnectGatt() {
        retryCount = 0;
        gattConnection.disconnect().enqueue();
    }

    /**
     * Runs on the GATT-ready callback: native provisionConnect is issued first, then after a 100
     * ms pause the negotiated MTU is passed to native code, and finally the 5-second provisioning
     * timeout is armed.
     */
    private void onProvisionReady(BluetoothDevice device) {
        provisionListener.onUnprovDeviceConnected(device);
        try {
            sendProvisionConnect();
            Thread.sleep(100);
            nativeHelper.setMtu(gattConnection.getMtu());
            handler.sendEmptyMessageDelayed(PROVISION_TIMEOUT, 5000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void sendProvisionConnect() {
        short id = (short) targetDevice.getId();
        UUID uuid = new UUID(0, 0);
        nativeHelper.provisionConnect(id, 1, uuid, (byte) 0x0A, (byte) 0x01);
    }

    // Checks for the 16-bit service UUID 0x1827 (little-endian) in the advertising data
    boolean isMeshSupported(byte[] scanRecord) {
        boolean supported = false;
        if (scanRecord[5] == meshMarkA && scanRecord[6] == meshMarkB) {
            supported = true;
            logInfo("This device Supports Mesh");
        }
        return supported;
    }

    /**
     * Cancels every pending PROVISION_TIMEOUT, whichever step armed it.
     */
    private void cancelTimeout() {
        handler.removeMessages(PROVISION_TIMEOUT);
    }

    /**
     * Arms the timeout only in the provisioning state; proxy connections have none.
     */
    private void scheduleTimeout() {
        if (provisionState == PROXYSTATE_PROVISIONING) {
            handler.sendEmptyMessageDelayed(PROVISION_TIMEOUT, 5000L);
        }
    }

    /**
     * Stores the address that onProxyConnected later broadcasts. Because onDeviceConnected cancels
     * first, the timeout restarts from the moment of connection.
     */
    private void onConnectionEstablished(BluetoothDevice device) {
        connected = true;
        connecting = false;
        connectingDevice = device;
        scheduleTimeout();
        deviceAddress = connectingDevice.getAddress();
    }

    void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void onBonded(BluetoothDevice device) {
        logInfo("onBonded :" + device);
    }

    @Override
    public void onBondingFailed(BluetoothDevice device) {
        logInfo("onBondingFailed :" + device);
    }

    @Override
    public void onBondingRequired(BluetoothDevice device) {
        logInfo("onBondingRequired :" + device);
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        logInfo("onDeviceConnected device : " + device);
        cancelTimeout();
        onConnectionEstablished(device);
    }

    @Override
    public void onDeviceConnecting(BluetoothDevice device) {
    }

    /**
     * Sleeps 100 ms on the calling thread, then reports the proxy link and its MTU to native code.
     * It broadcasts the config action once after provisioning and the normal connected action
     * otherwise.
     */
    private void onProxyConnected(BluetoothDevice device) {
        try {
            Thread.sleep(100);
            logInfo("connectForConfigOrProxy proxyConnected " + gattConnection.getMtu());
            nativeHelper.proxyConnected(PROXY_DATA, (short) gattConnection.getMtu());
            String address = deviceAddress;
            if (configMode) {
                Intent intent = new Intent(MESH_PROXY_CONFIG_CONNECTED);
                intent.putExtra("uuid", address);
                intent.putExtra("proxy", device);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                configMode = false;
            } else {
                Intent intent = new Intent(MESH_PROXY_CONNECTED);
                intent.putExtra("uuid", address);
                intent.putExtra("proxy", device);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * While retries remain, the decision is deferred 100 ms to the handler so that the onError and
     * onDeviceDisconnecting flags are already set; otherwise the link is closed for good.
     */
    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        logInfo("onDeviceDisconnected device :" + device);
        retryCount--;
        if (retryCount > 0) {
            Message deviceDisconnectedMsg = handler.obtainMessage(DEVICE_DISCONNECTED, device);
            handler.sendMessageDelayed(deviceDisconnectedMsg, 100L);
        } else {
            cancelTimeout();
            onProxyDisconnected(device);
        }
    }

    /**
     * Stays true until the next connectGatt, which sends the following DEVICE_DISCONNECTED message
     * into retryConnect.
     */
    @Override
    public void onDeviceDisconnecting(BluetoothDevice device) {
        logInfo("onDeviceDisconnecting");
        disconnecting = true;
    }

    @Override
    public void onDeviceNotSupported(BluetoothDevice device) {
        logInfo("onDeviceNotSupported " + device);
    }

    /**
     * In the idle state only the timeout is cancelled and nothing else happens.
     */
    @Override
    public void onDeviceReady(BluetoothDevice device) {
        logInfo("onDeviceReady :" + device);
        cancelTimeout();
        if (provisionState == PROXYSTATE_PROVISIONING) {
            onProvisionReady(device);
        } else if (provisionState == PROXYSTATE_CONNECTED) {
            onProxyConnected(device);
        }
    }

    @Override
    public void onError(BluetoothDevice device, String methodName, int errorCode) {
        logInfo("onError :" + methodName + " error " + errorCode);
        connectionError = true;
    }

    @Override
    public void onLinkLossOccurred(BluetoothDevice device) {
        logInfo("onLinkLossOccurred " + device);
    }

    /**
     * Hands provisionState to the manager as its mode before the check; missing optional services
     * end the link through disconnectGatt.
     */
    @Override
    public void onServicesDiscovered(BluetoothDevice device, boolean optionalServicesFound) {
        logInfo("onServicesDiscovered device " + device + ", found proxy " + optionalServicesFound);
        cancelTimeout();
        gattConnection.setMode(provisionState);
        handleProxyNotFound(device, optionalServicesFound);
    }

    private void handleProxyNotFound(BluetoothDevice device, boolean optionalServicesFound) {
        if (!optionalServicesFound) {
            disconnectGatt();
        }
    }

    @Override
    public void onCommandStatus(BluetoothDevice device, int cmdStatus) {
    }

    /**
     * In config mode, right after provisioning, this status is treated as the proxy being ready.
     */
    @Override
    public void onOtaStatus(BluetoothDevice device, int status) {
        if (configMode) {
            onProxyConnected(device);
        }
    }

    /**
     * Data from the GATT manager goes to native code as a provisioning packet, and receiving it
     * cancels the provisioning timeout.
     */
    @Override
    public void onDataSent(BluetoothDevice device, byte[] data) {
        handler.removeMessages(PROVISION_TIMEOUT);
        nativeHelper.SendGattProvisionPacket(data, data.length);
    }

    /**
     * Data from the GATT manager goes to native code as a proxy packet.
     */
    @Override
    public void onDataReceived(BluetoothDevice device, byte[] data) {
        nativeHelper.SendGattProxyPacket(data, data.length);
    }

    public void sendProvisionData(byte[] data, int length) {
        gattConnection.sendProvisionData(data);
    }

    void sendProxyData(byte[] data, int length) {
        gattConnection.sendProxyData(data);
    }

    /**
     * The values passed to native code come from provisionSettings, which beginProvisioning
     * stores, so beginProvisioning must run first.
     */
    void startProvisioning(int method, byte algorithm, short publicKey, byte oob,
                           byte authMethod, byte authAction, short size, byte action, short durationSec) {
        nativeHelper.provisionProcessStart(provisionSettings.algorithm, provisionSettings.pubKeyType,
                provisionSettings.authMethod, provisionSettings.authAction,
                provisionSettings.getAuthSize(), method);
    }

    /**
     * Resetting the state to idle makes sure completion is reported at most once per provisioning
     * run; data and address are null.
     */
    private void completeProvisioning(boolean success, int status) {
        if (provisionState == PROXYSTATE_PROVISIONING) {
            provisionState = PROXYSTATE_IDLE;
            provisionListener.onProvComplete(targetDevice, status, null, null, 0);
        }
    }

    /**
     * After reporting, a non-zero status tears the link down through connectProxy. Zero switches
     * the same link to proxy mode with configMode set, so the next ready or status event
     * broadcasts the config-connected action.
     */
    void onProvisionEnd(int msgLen, int msgType, byte[] data, byte status,
                        int counter) {
        logInfo("provision_end " + status);
        handler.removeMessages(PROVISION_TIMEOUT);
        provisionListener.onProvComplete(targetDevice, status, data, meshDevice.mBtDevice.getAddress(), counter);
        if (status != 0) {
            connectProxy();
        } else {
            provisionState = PROXYSTATE_CONNECTED;
            gattConnection.setMode(PROXYSTATE_CONNECTED);
            configMode = true;
            gattConnection.initializeProxy();
        }
    }

    boolean connectToAddress(String address) {
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        return connectProvisioning(device, 5000L);
    }

    /**
     * Sets the state to PROXYSTATE_CONNECTED before checking, so a ready link leads to
     * onProxyConnected. It returns false while a link is connected or connecting, although the
     * state and retryCount are still changed.
     */
    boolean connectProvisioning(BluetoothDevice device, long timeout) {
        provisionState = PROXYSTATE_CONNECTED;
        retryCount = 3;
        if (!connected && !connecting) {
            return connectGatt(device, timeout);
        } else {
            return false;
        }
    }

    /**
     * The 200 ms fallback message makes sure onProxyDisconnected runs even if no disconnect
     * callback arrives. It returns false when there is no link to close.
     */
    public boolean connectProxy() {
        logInfo("connected ? " + connected);
        if (connected || connecting) {
            handler.sendEmptyMessageDelayed(PROXY_DISCONNECTED, 200);
            disconnectGatt();
            return true;
        }
        return false;
    }

    /**
     * Clears the link flags and the fallback message. A provisioning run reports to the listener;
     * any other state broadcasts MESH_PROXY_DISCONNECTED with status 0.
     */
    private void onProxyDisconnected(BluetoothDevice device) {
        handler.removeMessages(PROXY_DISCONNECTED);
        connected = false;
        connecting = false;
        if (provisionState == PROXYSTATE_PROVISIONING) {
            provisionListener.onProvDisconnected(false);
        } else {
            String address = device.getAddress();
            Intent intent = new Intent(MESH_PROXY_DISCONNECTED);
            intent.putExtra("status", 0);
            intent.putExtra("uuid", address);
            intent.putExtra("proxy", device);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Reconnects with a 4-second timeout while provisioning with retries left, and on every call
     * in the connected state; in any other case the link is closed for good.
     */
    private void retryConnect(BluetoothDevice device) {
        logInfo("retry connect " + retryCount);
        if ((provisionState == PROXYSTATE_PROVISIONING && retryCount > 0) || provisionState == PROXYSTATE_CONNECTED) {
            connectGatt(device, 4000L);
        } else {
            cancelTimeout();
            onProxyDisconnected(device);
        }
    }

    /**
     * Acts only when disconnectPending is set, then closes native link 1 and reports the stored
     * provisioning result.
     */
    public void handleDisconnect(int msgLen) {
        logInfo("disconnected");
        if (disconnectPending) {
            disconnectPending = false;
            nativeHelper.disconnect(1);
            provisionListener.onProvComplete(targetDevice, provisionStatus, provisionData, meshDevice.uuid.toString(), provisionCounter);
        }
    }

    boolean isProvisioningActive() {
        return provisioningActive;
    }
}
