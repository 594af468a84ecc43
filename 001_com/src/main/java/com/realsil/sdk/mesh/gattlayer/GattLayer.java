/*
 * Sets up BLE GATT links to mesh nodes through the shared GlobalGatt, then moves provisioning,
 * proxy and fast-provisioning packets over them. A connect call hands gattCallback to GlobalGatt.
 * A link that comes up then runs an MTU request, then service discovery, then characteristic
 * caching, the optional software revision read and notification enabling, with connectProgress
 * recording each stage. Blocking steps wait on the static connectLock, which the callbacks
 * release, so the default setup runs on its own thread. Characteristics are cached per device
 * address: deviceAddress is the node being set up, while connectedAddress is the active proxy that
 * sends use and that incoming data must come from. Link results go to GattLayerCallback, data and
 * write results to GattLayerSendAndControlCallback, and mesh link state to CoreMeshAdapter.
 */
package com.realsil.sdk.mesh.gattlayer;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.realsil.sdk.core.bluetooth.GlobalGatt;
import com.realsil.sdk.core.bluetooth.connection.le.BluetoothGattCallbackCompat;
import com.realsil.sdk.core.bluetooth.utils.BluetoothHelper;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.core.utility.DataConverter;
import com.realsil.sdk.mesh.CoreMeshAdapter;
import com.realsil.sdk.mesh.RtkMeshManager;
import com.realsil.sdk.mesh.dao.MeshPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

/**
 * Holds the per-link state that the setup chain, the callbacks and the send methods share. Callers
 * must register a send-and-control callback before traffic starts, because notifications, write
 * results and MTU results use it without a null check.
 */
public class GattLayer {

    /**
     * Used only when the current and previous proxy addresses are stored through MeshPreferences.
     */
    public Context context;
    public GlobalGatt globalGatt;
    /**
     * Setup stage, from CONNECT_INITIAL (0) to ENABLED_CCCD_SUCCESS (4). Only the value 4 makes
     * isConnected return true.
     */
    public int connectProgress;
    /**
     * 0 selects the threaded setupCharacteristics path after discovery, and any other value
     * selects cacheFastProvCharacteristics on the callback thread. Only connectNoProv changes it.
     */
    public int provType = 0;

    /**
     * Stage values in the order the callbacks reach them: link up, MTU answered, services
     * discovered, notifications enabled. The MTU and discovery stages are recorded even when that
     * step's status is a failure.
     */
    public static final int CONNECT_INITIAL = 0;
    public static final int CONNECT_ESTABLISH = 1;
    public static final int REQ_MTU_SUCCESS = 2;
    public static final int DISCOVERY_SERVICE_SUCCESS = 3;
    public static final int ENABLED_CCCD_SUCCESS = 4;

    /**
     * Standard 16-bit assigned numbers on the Bluetooth base UUID for the mesh provisioning
     * (0x1827) and proxy (0x1828) services. Here each OUT characteristic is the one the send
     * methods write, and each IN characteristic is the one whose notifications are dispatched.
     */
    public static final UUID SERVICE_MESH_PROV_UUID = UUID.fromString("00001827-0000-1000-8000-00805f9b34fb");
    public static final UUID PROV_DATA_OUT_UUID = UUID.fromString("00002adb-0000-1000-8000-00805f9b34fb");
    public static final UUID PROV_DATA_IN_UUID = UUID.fromString("00002adc-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE_MESH_PROXY_UUID = UUID.fromString("00001828-0000-1000-8000-00805f9b34fb");
    public static final UUID PROXY_DATA_OUT_UUID = UUID.fromString("00002add-0000-1000-8000-00805f9b34fb");
    public static final UUID PROXY_DATA_IN_UUID = UUID.fromString("00002ade-0000-1000-8000-00805f9b34fb");
    /**
     * Fast-provisioning service with a 128-bit UUID outside the base range. Its two
     * characteristics are looked up only when CoreMeshAdapter reports fast-prov mode.
     */
    public static final UUID SERVICE_MESH_FAST_PROV_UUID = UUID.fromString("0000e3ff-3c17-d293-8e48-14fe2e4da212");
    public static final UUID FAST_PROV_DATA_OUT_UUID = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
    public static final UUID FAST_PROV_DATA_IN_UUID = UUID.fromString("0000ffe5-0000-1000-8000-00805f9b34fb");
    /**
     * Device Information service (0x180a) and its Software Revision String characteristic
     * (0x2a28), read only when supportsDeviceInfo is set.
     */
    public static final UUID SERVICE_MESH_DEVICE_INFO_UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID SOFTWARE_REVISION_UUID = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");

    /**
     * Active proxy address. The no-address send shortcuts target it, and notifications or write
     * results from any other address are dropped. enableNotifications sets it, and it is
     * reassigned or cleared when links drop.
     */
    public String connectedAddress;

    /**
     * Characteristic caches keyed by device address string. The values are
     * BluetoothGattCharacteristic objects and are cast when read back. An entry stays until it is
     * overwritten, or, for prov and proxy in setupCharacteristics, removed when that service is
     * missing.
     */
    public HashMap provOutCharacteristics;
    public HashMap provInCharacteristics;
    public HashMap proxyInCharacteristics;
    public HashMap proxyOutCharacteristics;
    public HashMap fastProvOutCharacteristics;
    public HashMap fastProvInCharacteristics;
    public HashMap deviceInfoCharacteristics;
    /**
     * Receives link results as (address, name, flag, flag). This class passes true,true when setup
     * finishes, false,false when no link is left, and false,true when another link remains.
     */
    public GattLayerCallback callback;
    public GattLayerSendAndControlCallback sendAndControlCallback;

    /**
     * Node currently being set up. Every cache put and every failure disconnect on the setup path
     * use it, not connectedAddress.
     */
    public String deviceAddress;
    /**
     * MTU asked for after each link comes up. It is static, so every instance asks for the same
     * value. The size actually granted arrives in onMtuChanged.
     */
    public static int maxMtu = 240;
    public boolean supportsDeviceInfo;//mesh device info service, 0x180a
    /**
     * Trimmed string from the last successful characteristic read. It is passed along with link
     * results.
     */
    public String deviceName;
    /**
     * While true, the connection-state, discovery, descriptor-write and MTU callbacks return
     * early. Read, write and notification callbacks keep running.
     */
    public boolean otaProcessing = false;
    /**
     * Set when a link reports connected. Later MTU and discovery requests go through it, so they
     * target the device that connected most recently.
     */
    public BluetoothGatt gatt;

    /**
     * Static, so all instances share it. Every wait on it is capped at 15000 ms, and notifyAll
     * wakes every waiter at once, whichever step it was meant for.
     */
    public static final Object connectLock = new Object();
    /**
     * Sends on the active address. It returns false until that address has a cached prov OUT
     * characteristic.
     */
    public boolean ProvOut(byte[] data) {
        return sendProvOut(connectedAddress, data);
    }

    /**
     * Same as ProvOut, but for the proxy OUT characteristic of the active address.
     */
    public boolean ProxyOut(byte[] data) {
        return ProxyOut(connectedAddress,data);
    }

    /**
     * Logs and stores only real changes, so repeated sets of the same stage stay quiet.
     */
    public final void setConnectProgress(int connectProgress) {
        if (this.connectProgress != connectProgress) {
            ZLogger.v(String.format(Locale.US, "updateConnectProgressState from %d to %d",
                    this.connectProgress, connectProgress));
            this.connectProgress = connectProgress;
        }
    }

    /**
     * Passed to GlobalGatt on every connect. Its callbacks move the setup chain forward one step
     * each time and route incoming data and write results.
     */
    public final BluetoothGattCallbackCompat gattCallback = new BluetoothGattCallbackCompat() {


        @Override
        public void onConnectionStateChange(BluetoothGatt gatt,  int status, int newState) {
            if (otaProcessing) {
                ZLogger.d("ignore, OTA is processing");
                return;
            }

            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // Starts the chain: the MTU request's callback starts discovery, and
                    // discovery's callback starts characteristic setup.
                    onConnectionStateChangeProcedure(gatt);
                    // Wakes any thread waiting on connectLock for the link to come up.
                    notifyConnectLock();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    ZLogger.i("Disconnected from GATT server connectedDeviceSize() = " + connectedDeviceSize());
                    // The address that just dropped is saved as the previous proxy, so
                    // changeGattConnect can report it when another link remains.
                    String preProxyAddr = gatt.getDevice().getAddress();
                    ZLogger.d("preProxyAddr gattAddress = " + preProxyAddr);
                    MeshPreferences.setPreviousProxyDevice(context, preProxyAddr);
                    changeGattConnect();
                    notifyConnectLock();
                }
            } else {
                // A non-success status is treated as a lost link whatever newState is. The
                // reconnect waiter is woken and this device's GATT is closed.
                ZLogger.w("error: status " + status + " newState: " + newState + " connectedDeviceSize() = " + connectedDeviceSize());
                // notify wakes a single thread waiting on RtkMeshManager.signal_Reconnecting. The
                // monitor must be held, hence the synchronized block.
                synchronized (RtkMeshManager.signal_Reconnecting) {
                    RtkMeshManager.signal_Reconnecting.notify();
                }
                String closeGattAddress = gatt.getDevice().getAddress();
                ZLogger.d("gattAddress = " + closeGattAddress);
                closeGatt(closeGattAddress);

                // No device is left. Report a drop for the saved proxy, reset progress, clear the
                // stored proxy and the active address, and take the mesh link down.
                if (connectedDeviceSize() == 0) {
                    ZLogger.i("GATT fail connectedDeviceSize() == 0 mCallback = " + callback);
                    if (callback != null && MeshPreferences.getProxyDevice() != null) {
                        callback.onConnectionStateChange(MeshPreferences.getProxyDevice(), deviceName, false, false);
                    }
                    setConnectProgress(CONNECT_INITIAL);
                    MeshPreferences.setProxyDevice(context, null);
                    connectedAddress = null;
                    CoreMeshAdapter.getInstance().disconnectMeshLink((byte) 0);
                } else {
                    ZLogger.i("GATT fail current mBluetoothDeviceConnectedAddress is" + connectedAddress);
                    // While the walked entry differs from connectedAddress, the last connected
                    // device becomes the proxy and is saved. Example: devices [A, B] with
                    // connectedAddress C. Step one sees A and sets B. Step two sees B, which now
                    // matches, and stops.
                    Iterator<BluetoothDevice> iterator = globalGatt.getConnectedDevices().iterator();
                    while (iterator.hasNext() && !iterator.next().getAddress().equals(connectedAddress)) {
                        int size = globalGatt.getConnectedDevices().size();
                        connectedAddress = globalGatt.getConnectedDevices().get(size - 1).getAddress();
                        MeshPreferences.setProxyDevice(context, connectedAddress);
                        ZLogger.i("GATT fail current proxy addr is" + connectedAddress);
                    }
                    // If the chosen proxy lacks any of the four prov and proxy entries, setup
                    // restarts from the MTU request. The request goes through the stored gatt
                    // field, not this callback's gatt.
                    if (proxyOutCharacteristics.get(connectedAddress) == null || provOutCharacteristics.get(connectedAddress) == null ||
                            provInCharacteristics.get(connectedAddress) == null || proxyInCharacteristics.get(connectedAddress) == null) {
                        ZLogger.i("Attempting to request mtu size, expect mtu size is: " + String.valueOf(maxMtu));
                        GattLayer.this.gatt.requestMtu(maxMtu);
                    }
                }
                // Lets any thread waiting on connectLock re-check the link after the failure.
                notifyConnectLock();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            // Only notifications from connectedAddress reach sendAndControlCallback. When
            // connectedAddress is null, every notification is dropped.
            String gattAddress = gatt.getDevice().getAddress();
            ZLogger.v("<<-- get message from " + gattAddress + "\n\t" + "mBluetoothDeviceConnectedAddress: " + connectedAddress);
            if (connectedAddress != null) {
                if (!connectedAddress.equals(gattAddress)) {
                    ZLogger.d("<<-- get message from delay, jump this message ");
                    return;
                }
                byte[] data = characteristic.getValue();
                ZLogger.v("<<-- olength: " + characteristic.getValue().length + ", data: " + DataConverter.bytes2Hex(data) + ", value: " + DataConverter.bytes2Hex(value));
                // Dispatch uses the callback's value argument. The characteristic's own value is
                // only logged. Notifications on other UUIDs are ignored.
                if (PROV_DATA_IN_UUID.equals(characteristic.getUuid())) {
                    sendAndControlCallback.onProvIn(value);
                } else if (PROXY_DATA_IN_UUID.equals(characteristic.getUuid())) {
                    sendAndControlCallback.onProxyIn(value);
                } else if (FAST_PROV_DATA_IN_UUID.equals(characteristic.getUuid())) {
                    sendAndControlCallback.onFastProvIn(value);
                }
            } else {
                ZLogger.i("onCharacteristicChanged nothing to do");
            }

        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            ZLogger.d("<<<--- status: " + status + " value: " + DataConverter.bytes2Hex(value));
            // getStringValue(0) decodes the whole value from offset 0 as a string. A null result
            // stays null and is not trimmed.
            String nameValue = characteristic.getStringValue(0) != null ? characteristic.getStringValue(0).trim() : null;
            ZLogger.d("<<<--- status: " + status + " nameValue: " + nameValue);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                ZLogger.d("onCharacteristicRead mCallback = " + callback);
                // After a failed read, deviceName keeps its earlier value.
                deviceName = nameValue;
                // On the fast-provisioning path with device info enabled, the prov-in
                // notification is turned on here once the read completes.
                if (supportsDeviceInfo && provType != 0) {
                    BluetoothGattCharacteristic characteristic2 = (BluetoothGattCharacteristic) provInCharacteristics.get(deviceAddress);
                    globalGatt.setCharacteristicNotification(deviceAddress, characteristic2, true);
                }
            }
            // Releases setupCharacteristics, which waits for this read before enabling notifications.
            notifyConnectLock();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Write results are matched against the active address only, so results for a node
            // still being set up are dropped.
            String gattAddress = gatt.getDevice().getAddress();
            ZLogger.v("<<-- get message from " + gattAddress + " status = " + status);
            // Comparing in this direction means a null connectedAddress drops the result instead
            // of throwing.
            if (!gattAddress.equals(connectedAddress)) {
                ZLogger.d("<<-- get message from delay, jump this message ");
                return;
            }
            // Each completion reports success as a boolean. Writes to any other characteristic
            // produce no callback.
            if (PROV_DATA_OUT_UUID.equals(characteristic.getUuid())) {
                sendAndControlCallback.onProvOut(status == BluetoothGatt.GATT_SUCCESS);
            } else if (PROXY_DATA_OUT_UUID.equals(characteristic.getUuid())) {
                sendAndControlCallback.onProxyOut(status == BluetoothGatt.GATT_SUCCESS);
            }else if (FAST_PROV_DATA_OUT_UUID.equals(characteristic.getUuid())) {
                sendAndControlCallback.onFastProvOut(status == BluetoothGatt.GATT_SUCCESS);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Progress is recorded before the OTA and status checks, so it advances even when
            // discovery failed or OTA is running.
            setConnectProgress(DISCOVERY_SERVICE_SUCCESS);

            if (otaProcessing) {
                ZLogger.d("ignore, OTA is processing");
                return;
            }

            if (status == BluetoothGatt.GATT_SUCCESS) {
                ZLogger.v(BluetoothHelper.dumpBluetoothGattService(gatt));
                ZLogger.w("currentProvType == " + provType);
                // Wakes discoverServicesWithResponse. This line runs only on success, so after a
                // failed discovery that waiter runs to its 15-second limit.
                notifyConnectLock();
                if (provType == 0) {
                    // setupCharacteristics blocks on connectLock for each read and descriptor
                    // write, so it runs on a new thread and this callback returns. Its waits are
                    // released by later callbacks.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // On failure, the reconnect waiter is woken and the node being set up
                            // is disconnected and closed, not the active proxy.
                            if (!setupCharacteristics(gatt)) {
                                synchronized (RtkMeshManager.signal_Reconnecting) {
                                    RtkMeshManager.signal_Reconnecting.notify();
                                }
                                disconnectGatt(deviceAddress);
                                closeGatt(deviceAddress);
                                return;
                            }
                        }
                    }).start();
                }else{
                    // The fast path makes no blocking waits, so it runs here on the callback
                    // thread.
                    if (!cacheFastProvCharacteristics(gatt)) {
                        synchronized (RtkMeshManager.signal_Reconnecting) {
                            RtkMeshManager.signal_Reconnecting.notify();
                        }
                        disconnectGatt(deviceAddress);
                        closeGatt(deviceAddress);
                        return;
                    }
                }
            } else {
                // A failed discovery drops the link the same way a failed setup does.
                synchronized (RtkMeshManager.signal_Reconnecting) {
                    RtkMeshManager.signal_Reconnecting.notify();
                }
                disconnectGatt(deviceAddress);
                closeGatt(deviceAddress);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

            if (otaProcessing) {
                ZLogger.d("ignore, OTA is processing");
                return;
            }
            // Released after a failed descriptor write has closed the link, so a waiting
            // enableNotifications step continues either way and sees the closed link.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                synchronized (RtkMeshManager.signal_Reconnecting) {
                    RtkMeshManager.signal_Reconnecting.notify();
                }
                disconnectGatt(deviceAddress);
                closeGatt(deviceAddress);
            }
            // Each descriptor write result releases the enableNotifications wait, whether it
            // succeeded or failed, so setup moves on to the next characteristic.
            synchronized (connectLock) {
                connectLock.notifyAll();
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            ZLogger.i("onMtuChanged status = " + status);
            // Recorded before the OTA check, just like the discovery stage.
            setConnectProgress(REQ_MTU_SUCCESS);
            if (otaProcessing) {
                ZLogger.d("ignore, OTA is processing");
                return;
            }

            // Only the reported size depends on success. Discovery starts either way, so a refused
            // MTU request does not stop setup.
            if (status == BluetoothGatt.GATT_SUCCESS)
                sendAndControlCallback.onDataLengthChanged(mtu);
            discoverServices();
        }
    };

    /**
     * Counts the devices GlobalGatt reports as connected, which decides between tearing down and
     * switching proxy.
     */
    public int connectedDeviceSize() {
        return globalGatt.getConnectedDevices().size();
    }

    /**
     * Runs after a clean disconnect. It either tears the mesh link down or picks another connected
     * device as proxy and reports the lost one.
     */
    public void changeGattConnect() {
        ZLogger.i("connectedDeviceSize = " + connectedDeviceSize());
        // No link is left. Report it, clear the stored proxy and the active address, reset
        // progress and take the mesh link down.
        if (connectedDeviceSize() == 0) {
            if (callback != null)
                callback.onConnectionStateChange(connectedAddress, deviceName, false, false);
            MeshPreferences.setProxyDevice(context, null);
            setConnectProgress(CONNECT_INITIAL);
            connectedAddress = null;
            CoreMeshAdapter.getInstance().disconnectMeshLink((byte) 0);
        } else {
            Iterator<BluetoothDevice> iterator = globalGatt.getConnectedDevices().iterator();
            // Same selection loop as in the failure branch of onConnectionStateChange. It ends on
            // the first entry that matches connectedAddress, after connectedAddress has been set
            // to the last connected device.
            while (iterator.hasNext() && !iterator.next().getAddress().equals(connectedAddress)) {
                int size = globalGatt.getConnectedDevices().size();
                ZLogger.d("changeGattConnect  mBluetoothDeviceConnectedAddress is " + connectedAddress);
                connectedAddress = globalGatt.getConnectedDevices().get(size - 1).getAddress();
                MeshPreferences.setProxyDevice(context, connectedAddress);
                ZLogger.i("current proxy addr is" + connectedAddress);
            }
            // Reports the dropped link as (previous proxy, name, false, true) while another link
            // remains.
            if (callback != null && MeshPreferences.getPreviousProxyDevice(context) != null) {
                callback.onConnectionStateChange(MeshPreferences.getPreviousProxyDevice(context), deviceName, false, true);
            }
        }

    }

    /**
     * Stores the connected gatt first, because the MTU request below and the later
     * discoverServices call both go through the field.
     */
    public void onConnectionStateChangeProcedure(BluetoothGatt mGatt) {
        this.gatt = mGatt;
        setConnectProgress(CONNECT_ESTABLISH);
        ZLogger.i("Attempting to request mtu size, expect mtu size is: " + String.valueOf(maxMtu));
        gatt.requestMtu(maxMtu);
    }

    /**
     * Returns false when device info is required but absent, or when a present prov or proxy
     * service lacks a characteristic. A missing prov or proxy service by itself is allowed, and
     * its cache entries are simply removed.
     */
    public final boolean setupCharacteristics(BluetoothGatt gatt) {
        if (supportsDeviceInfo) {
            BluetoothGattService deviceInfoService = gatt.getService(SERVICE_MESH_DEVICE_INFO_UUID);
            if (deviceInfoService == null) {
                ZLogger.w("SERVICE_MESH_DEVICE_INFO_UUID not supported");
                return false;
            }
            BluetoothGattCharacteristic deviceInfoCharacteristic = deviceInfoService.getCharacteristic(SOFTWARE_REVISION_UUID);
            if (deviceInfoCharacteristic == null) {
                ZLogger.w("CHAR_MESH_SOFTWARE_REVISION_UUID not supported");
                return false;
            }
            deviceInfoCharacteristics.put(deviceAddress, deviceInfoCharacteristic);
            ZLogger.w("CHAR_MESH_SOFTWARE_REVISION_UUID is supported");
            // connectLock is held from the read to the wait, so a quick reply cannot notify first.
            synchronized (connectLock) {
                // If the read cannot be started, the wait is skipped and setup goes on with the
                // earlier deviceName.
                if (globalGatt.readCharacteristic(deviceAddress, deviceInfoCharacteristic)) {
                    ZLogger.w("CHAR_MESH_SOFTWARE_REVISION_UUID is supported, to read characteristic");
                    waitConnectLock();
                }
            }
        }

        //Set up the characteristics
        BluetoothGattService provService = gatt.getService(SERVICE_MESH_PROV_UUID);
        // Removing the entries keeps characteristics cached from an earlier link to this address
        // from being used.
        if (provService == null) {
            ZLogger.w("SERVICE_MESH_PROV_UUID not supported");
            provInCharacteristics.remove(deviceAddress);
            provOutCharacteristics.remove(deviceAddress);
        } else {
            BluetoothGattCharacteristic inProvCharacteristic = provService.getCharacteristic(PROV_DATA_IN_UUID);
            if (inProvCharacteristic == null) {
                ZLogger.w("CHAR_MESH_PROV_DATA_IN_UUID not supported");
                return false;
            }
            final BluetoothGattCharacteristic outProvCharacteristic = provService.getCharacteristic(PROV_DATA_OUT_UUID);
            if (outProvCharacteristic == null) {
                ZLogger.w("CHAR_MESH_PROV_DATA_OUT_UUID not supported");
                return false;
            }
            // Both prov entries are stored only after both characteristics are found, so a failure
            // returns before either is written.
            provInCharacteristics.put(deviceAddress, inProvCharacteristic);
            provOutCharacteristics.put(deviceAddress, outProvCharacteristic);
        }

        BluetoothGattService proxyService = gatt.getService(SERVICE_MESH_PROXY_UUID);
        if (proxyService == null) {
            ZLogger.w("SERVICE_MESH_PROXY_UUID not supported");
            proxyInCharacteristics.remove(deviceAddress);
            proxyOutCharacteristics.remove(deviceAddress);
        } else {
            BluetoothGattCharacteristic inProxyCharacteristic = proxyService.getCharacteristic(PROXY_DATA_IN_UUID);
            if (inProxyCharacteristic == null) {
                ZLogger.w("CHAR_MESH_PROXY_DATA_IN_UUID not supported");
                return false;
            }
            final BluetoothGattCharacteristic outProxyCharacteristic = proxyService.getCharacteristic(PROXY_DATA_OUT_UUID);
            if (outProxyCharacteristic == null) {
                ZLogger.w("CHAR_MESH_PROXY_DATA_OUT_UUID not supported");
                return false;
            }
            // Same rule as for prov: both proxy entries are written together, after both lookups
            // succeed.
            proxyOutCharacteristics.put(deviceAddress, outProxyCharacteristic);
            proxyInCharacteristics.put(deviceAddress, inProxyCharacteristic);
        }

        // With device info enabled, notifications are set up after the software revision read.
        enableNotifications();
        return true;
    }

    /**
     * Enables notifications for each IN characteristic cached for deviceAddress, in turn: prov,
     * proxy, then fast-prov. After each request that is accepted, it waits up to 15 s for
     * onDescriptorWrite before going on. A rejected request is only logged and skips its wait.
     */
    public final void enableNotifications() {
        BluetoothGattCharacteristic provIn = (BluetoothGattCharacteristic) provInCharacteristics.get(deviceAddress);
        BluetoothGattCharacteristic proxyIn = (BluetoothGattCharacteristic) proxyInCharacteristics.get(deviceAddress);
        BluetoothGattCharacteristic fastProvIn = (BluetoothGattCharacteristic) fastProvInCharacteristics.get(deviceAddress);
        boolean isSuccess = false;
        if (provIn != null) {
            ZLogger.d("enable prov Notification");
            isSuccess = globalGatt.setCharacteristicNotification(deviceAddress, provIn, true);
            if (isSuccess) {
                synchronized (connectLock) {
                    try {
                        ZLogger.v("wait");
                        connectLock.wait(15000);
                    } catch (Exception e) {
                    }
                }
            } else {
                ZLogger.d("enable prov Notification failed");
            }
        }

        if (proxyIn != null) {
            ZLogger.d("enable proxy Notification");
            isSuccess = globalGatt.setCharacteristicNotification(deviceAddress, proxyIn, true);
            if (isSuccess) {
                synchronized (connectLock) {
                    try {
                        ZLogger.v("wait");
                        connectLock.wait(15000);
                    } catch (Exception e) {
                    }
                }
            } else {
                ZLogger.d("enable proxy Notification failed");
            }
        }

        if (fastProvIn != null) {
            ZLogger.d("enable fastProv Notification");
            isSuccess = globalGatt.setCharacteristicNotification(deviceAddress, fastProvIn, true);
            if (isSuccess) {
                waitConnectLock();
            } else {
                ZLogger.d("enable fastProv Notification failed");
            }
        }
        // Reached whatever the notification results were. A failed or timed-out enable still marks
        // the link as fully connected and opens the mesh link, unless the link was closed meanwhile.
        if (!globalGatt.isConnected(deviceAddress)) {
            ZLogger.w("link closed before notifications were enabled");
            return;
        }
        setConnectProgress(ENABLED_CCCD_SUCCESS);
        // Only here does the node being set up become the active address that the send shortcuts
        // and the notification filter use.
        connectedAddress = deviceAddress;
        if (callback != null)
            callback.onConnectionStateChange(connectedAddress, deviceName, true, true);
        // Opening the mesh link last means mesh traffic starts only once the active address and
        // its notifications are in place.
        CoreMeshAdapter.getInstance().connectMeshLink((byte) 0);
    }



    /**
     * Returns on notify, on the 15-second timeout or on interrupt, all in the same way. Callers
     * cannot tell which, so they re-check state afterwards.
     */
    public final void waitConnectLock() {
        synchronized (connectLock) {
            try {
                ZLogger.v("wait connect Lock");
                connectLock.wait(15000);
            } catch (Exception e) {
            }
        }
    }

    /**
     * notifyAll wakes every thread waiting on the shared lock, across all instances, since the
     * lock is static.
     */
    public final void notifyConnectLock() {
        synchronized (connectLock) {
            try {
                ZLogger.v("dispatch connect Lock");
                connectLock.notifyAll();
            } catch (Exception e) {
            }
        }
    }

    /**
     * @param type 0 runs the default setup, any other value the fast provisioning setup
     */
    public boolean connectNoProv(String address, GattLayerCallback callback, int type) {
        // Leaves supportsDeviceInfo and connectProgress as they were. The stored provType picks
        // the branch in onServicesDiscovered for this connect and for later ones.
        ZLogger.v(String.format(Locale.US, "connectNoProv:provType=%d",type));
        provType = type;
        deviceAddress = address;
        this.callback = callback;

        return globalGatt.connect(deviceAddress, gattCallback);
    }

    /**
     * Resets progress to stage 0. provType is not touched, so an earlier connectNoProv with a
     * non-zero type still sends later setups down the fast path.
     */
    public boolean connect(String address, boolean supportsDeviceInfo, GattLayerCallback callback) {
        ZLogger.d(String.format("address: %s, isSupportDeviceInfoService=%b", address, supportsDeviceInfo));
        this.deviceAddress = address;
        this.supportsDeviceInfo = supportsDeviceInfo;
        this.callback = callback;

        setConnectProgress(CONNECT_INITIAL);

        return globalGatt.connect(deviceAddress, gattCallback);
    }

    /**
     * Keeps the callback, device-info flag, provType and progress from earlier calls.
     */
    public boolean connect(String address) {
        deviceAddress = address;
        return globalGatt.connect(address, gattCallback);
    }

    /**
     * Link-level check. It can be true before notifications are set up.
     */
    public boolean isConnectedState(String address) {
        return globalGatt.isConnected(address);
    }

    /**
     * Reports whether setup reached stage 4, whatever address is passed.
     */
    public boolean isConnected(String deviceAddr) {
        ZLogger.v("isConnected connectProgress = " + connectProgress);
        return this.connectProgress == ENABLED_CCCD_SUCCESS;
    }

    /**
     * Gates the four callbacks that check otaProcessing.
     */
    public void setIsOTASERVICEOn(boolean bool) {
        this.otaProcessing = bool;
    }

    /**
     * Creates the seven empty caches and takes the shared GlobalGatt instance. This form also
     * stores the link callback.
     */
    public GattLayer(Context context, GattLayerCallback callback) {
        ZLogger.d("initial.");
        this.context = context;
        this.callback = callback;
        globalGatt = GlobalGatt.getInstance();
        provInCharacteristics = new HashMap();
        provOutCharacteristics = new HashMap();
        proxyInCharacteristics = new HashMap();
        proxyOutCharacteristics = new HashMap();
        fastProvInCharacteristics = new HashMap();
        fastProvOutCharacteristics = new HashMap();
        deviceInfoCharacteristics = new HashMap();
    }

    /**
     * Leaves callback null until a connect call supplies one. Every use of callback in this class
     * checks for null first.
     */
    public GattLayer(Context context) {
        ZLogger.d("initial.");
        this.context = context;
        globalGatt = GlobalGatt.getInstance();
        provInCharacteristics = new HashMap();
        provOutCharacteristics = new HashMap();
        proxyInCharacteristics = new HashMap();
        proxyOutCharacteristics = new HashMap();
        fastProvInCharacteristics = new HashMap();
        fastProvOutCharacteristics = new HashMap();
        deviceInfoCharacteristics = new HashMap();
    }


    /**
     * Queues a write without response to the address's cached prov OUT characteristic. The boolean
     * is whether GlobalGatt accepted the request. A completion arrives later through
     * onCharacteristicWrite, but only for the active address.
     */
    public final boolean sendProvOut(String address, byte[] value) {
        if (provOutCharacteristics == null) {
            ZLogger.w("ProvOut,CHAR_MESH_PROV_DATA_OUT_UUID not supported");
            return false;
        }
        BluetoothGattCharacteristic provOutCharacteristic = (BluetoothGattCharacteristic) provOutCharacteristics.get(address);
        if (provOutCharacteristic == null) {
            ZLogger.w("ProvOut not support, addr=" + address);
            return false;
        }
        ZLogger.v(String.format("<< ProvOut, %s : %s ", address, DataConverter.bytes2Hex(value)));
        // The value is set on the cached characteristic and is also passed to writeCharacteristic.
        provOutCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        provOutCharacteristic.setValue(value);
        return globalGatt.writeCharacteristic(address, provOutCharacteristic, value);
    }

    /**
     * Same flow as sendProvOut, using the proxy OUT cache and a separated hex dump in the log.
     */
    public boolean ProxyOut(String address, byte[] value) {
        if (proxyOutCharacteristics == null) {
            ZLogger.w("ProxyOut.CHAR_MESH_PROXY_DATA_OUT_UUID not supported");
            return false;
        }
        BluetoothGattCharacteristic proxyOutCharacteristic = (BluetoothGattCharacteristic) proxyOutCharacteristics.get(address);
        if (proxyOutCharacteristic == null) {
            ZLogger.w("ProxyOut not support, addr=" + address);
            return false;
        }
        ZLogger.v(String.format("<< ProxyOut, %s : %s ", address, DataConverter.bytes2HexWithSeparate(value)));
        proxyOutCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        proxyOutCharacteristic.setValue(value);
        return globalGatt.writeCharacteristic(address, proxyOutCharacteristic, value);
    }

    /*----------------fast prov service-------------*/

    public boolean fastProvOut(byte[] value) {
        // Uses the active address, like ProvOut and ProxyOut.
        return fastProvOut(connectedAddress, value);
    }

    /**
     * Same flow as sendProvOut, using the fast-prov OUT cache. Its completion is reported as
     * onFastProvOut.
     */
    public boolean fastProvOut(String address, byte[] value) {
        if (fastProvOutCharacteristics == null) {
            ZLogger.w("CHAR_MESH_FAST_PROV_DATA_OUT_UUID not supported");
            return false;
        }
        BluetoothGattCharacteristic fastProvOutCharacteristic = (BluetoothGattCharacteristic) fastProvOutCharacteristics.get(address);
        if (fastProvOutCharacteristic == null) {
            ZLogger.w("fastProvOut not support, addr=" + address);
            return false;
        }
        ZLogger.v(String.format("<< fastProvOut, %s : %s ", address, DataConverter.bytes2Hex(value)));
        fastProvOutCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        fastProvOutCharacteristic.setValue(value);
        return globalGatt.writeCharacteristic(address, fastProvOutCharacteristic, value);
    }

    /**
     * Makes no waits. It returns false as soon as a needed service or characteristic is missing
     * and leaves any entries already stored. Unlike setupCharacteristics, it requires both the
     * prov and the proxy service.
     */
    public final boolean cacheFastProvCharacteristics(BluetoothGatt gatt) {
        BluetoothGattService fastProvService = gatt.getService(SERVICE_MESH_FAST_PROV_UUID);
        // The fast branch needs both the fast-prov service on the device and fast-prov mode on in
        // CoreMeshAdapter.
        if (fastProvService != null && CoreMeshAdapter.getInstance().getFastProvMode()) {
            ZLogger.d("SERVICE_MESH_FAST_PROV_UUID is supported");
            BluetoothGattService provService = gatt.getService(SERVICE_MESH_PROV_UUID);
            if (provService == null) {
                ZLogger.w("SERVICE_MESH_PROV_UUID not supported");
                return false;
            } else {
                BluetoothGattCharacteristic inProvCharacteristic = provService.getCharacteristic(PROV_DATA_IN_UUID);
                if (inProvCharacteristic == null) {
                    ZLogger.w("CHAR_MESH_PROV_DATA_IN_UUID not supported");
                    return false;
                }
                provInCharacteristics.put(deviceAddress, inProvCharacteristic);
                // On this branch only the prov IN notification is requested. The fast-prov IN
                // characteristic is cached without one.
                globalGatt.setCharacteristicNotification(deviceAddress, inProvCharacteristic, true);


                final BluetoothGattCharacteristic outProvCharacteristic = provService.getCharacteristic(PROV_DATA_OUT_UUID);
                if (outProvCharacteristic == null) {
                    ZLogger.w("CHAR_MESH_PROV_DATA_OUT_UUID not supported");
                    return false;
                }
                provOutCharacteristics.put(deviceAddress, outProvCharacteristic);
            }

            BluetoothGattService proxyService = gatt.getService(SERVICE_MESH_PROXY_UUID);
            if (proxyService == null) {
                ZLogger.w("SERVICE_MESH_PROXY_UUID not supported");
                return false;
            } else {
                BluetoothGattCharacteristic inProxyCharacteristic = proxyService.getCharacteristic(PROXY_DATA_IN_UUID);
                if (inProxyCharacteristic == null) {
                    ZLogger.w("CHAR_MESH_PROXY_DATA_IN_UUID not supported");
                    return false;
                }
                proxyInCharacteristics.put(deviceAddress, inProxyCharacteristic);

                final BluetoothGattCharacteristic outProxyCharacteristic = proxyService.getCharacteristic(PROXY_DATA_OUT_UUID);
                if (outProxyCharacteristic == null) {
                    ZLogger.w("CHAR_MESH_PROXY_DATA_OUT_UUID not supported");
                    return false;
                }
                proxyOutCharacteristics.put(deviceAddress, outProxyCharacteristic);
            }
            BluetoothGattCharacteristic inFastProvCharacteristic = fastProvService.getCharacteristic(FAST_PROV_DATA_IN_UUID);
            if (inFastProvCharacteristic == null) {
                ZLogger.w("CHAR_MESH_FAST_PROV_DATA_IN_UUID not supported");
                return false;
            }
            fastProvInCharacteristics.put(deviceAddress, inFastProvCharacteristic);

            final BluetoothGattCharacteristic outFastProvCharacteristic = fastProvService.getCharacteristic(FAST_PROV_DATA_OUT_UUID);
            if (outFastProvCharacteristic == null) {
                ZLogger.w("CHAR_MESH_FAST_PROV_DATA_OUT_UUID not supported");
                return false;
            }
            fastProvOutCharacteristics.put(deviceAddress, outFastProvCharacteristic);
        } else if (fastProvService == null || !CoreMeshAdapter.getInstance().getFastProvMode()) {
            ZLogger.w("SERVICE_MESH_FAST_PROV_UUID not supported");
            if (supportsDeviceInfo) {
                BluetoothGattService deviceInfoService = gatt.getService(SERVICE_MESH_DEVICE_INFO_UUID);
                if (deviceInfoService == null) {
                    ZLogger.w("SERVICE_MESH_DEVICE_INFO_UUID not supported");
                    return false;
                }
                BluetoothGattCharacteristic deviceInfoCharacteristic = deviceInfoService.getCharacteristic(SOFTWARE_REVISION_UUID);
                if (deviceInfoCharacteristic == null) {
                    ZLogger.w("CHAR_MESH_SOFTWARE_REVISION_UUID not supported");
                    return false;
                }
                deviceInfoCharacteristics.put(deviceAddress, deviceInfoCharacteristic);
                ZLogger.w("CHAR_MESH_SOFTWARE_REVISION_UUID is supported");
                // The read is started without waiting. Its result reaches onCharacteristicRead,
                // which enables the prov IN notification that this branch skips below when device
                // info is on.
                globalGatt.readCharacteristic(deviceAddress, deviceInfoCharacteristic);
                ZLogger.w("CHAR_MESH_SOFTWARE_REVISION_UUID is supported, to read characteristic");
            }

            BluetoothGattService provService = gatt.getService(SERVICE_MESH_PROV_UUID);
            if (provService == null) {
                ZLogger.w("SERVICE_MESH_PROV_UUID not supported");
                return false;
            }
            BluetoothGattCharacteristic inProvCharacteristic = provService.getCharacteristic(PROV_DATA_IN_UUID);
            if (inProvCharacteristic == null) {
                ZLogger.w("CHAR_MESH_PROV_DATA_IN_UUID not supported");
                return false;
            }
            provInCharacteristics.put(deviceAddress, inProvCharacteristic);
            if (!supportsDeviceInfo) {
                globalGatt.setCharacteristicNotification(deviceAddress, inProvCharacteristic, true);
            }

            final BluetoothGattCharacteristic outProvCharacteristic = provService.getCharacteristic(PROV_DATA_OUT_UUID);
            if (outProvCharacteristic == null) {
                ZLogger.w("CHAR_MESH_PROV_DATA_OUT_UUID not supported");
                return false;
            }
            provOutCharacteristics.put(deviceAddress, outProvCharacteristic);

            BluetoothGattService proxyService = gatt.getService(SERVICE_MESH_PROXY_UUID);
            if (proxyService == null) {
                ZLogger.w("SERVICE_MESH_PROXY_UUID not supported");
                return false;
            }
            BluetoothGattCharacteristic inProxyCharacteristic = proxyService.getCharacteristic(PROXY_DATA_IN_UUID);
            if (inProxyCharacteristic == null) {
                ZLogger.w("CHAR_MESH_PROXY_DATA_IN_UUID not supported");
                return false;
            }
            proxyInCharacteristics.put(deviceAddress, inProxyCharacteristic);

            final BluetoothGattCharacteristic outProxyCharacteristic = proxyService.getCharacteristic(PROXY_DATA_OUT_UUID);
            if (outProxyCharacteristic == null) {
                ZLogger.w("CHAR_MESH_PROXY_DATA_OUT_UUID not supported");
                return false;
            }
            proxyOutCharacteristics.put(deviceAddress, outProxyCharacteristic);
        }
        return true;
    }

    /**
     * Checks the node being set up, not the active address.
     */
    public boolean isProxySupported() {
        return proxyOutCharacteristics.get(deviceAddress) != null;
    }

    /**
     * Blocks the caller for up to 15 s until onServicesDiscovered reports success. If discovery
     * cannot be started, it returns at once.
     */
    public void discoverServicesWithResponse() {
        boolean success = gatt.discoverServices();
        ZLogger.i("Attempting to start service discovery: " + success);
        if (success){
            waitConnectLock();
        }
    }

    /**
     * Needs gatt, which is set only once a link reports connected. The start result is only
     * logged, and onServicesDiscovered continues the chain.
     */
    public void discoverServices() {
        ZLogger.i("Attempting to start service discovery: " + gatt.discoverServices());
    }

    /**
     * Must be called before the first notification, write result or MTU change arrives.
     */
    public void setmGattLayerSendAndControlCallback(GattLayerSendAndControlCallback sendAndControlCallback) {
        this.sendAndControlCallback = sendAndControlCallback;
    }

    /**
     * Closes the active address. Exceptions are printed and not rethrown, so teardown code can go
     * on.
     */
    public void closeGatt() {
        ZLogger.d("closeGatt() mBluetoothDeviceConnectedAddress = "+connectedAddress);
        try{
            globalGatt.closeGatt(connectedAddress);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes any given address, for example the node being set up after a failed step.
     */
    public void closeGatt(String closeGattDeviceAddress ) {
        ZLogger.d("closeGatt() deviceAddress = "+closeGattDeviceAddress);
        try{
            globalGatt.closeGatt(closeGattDeviceAddress);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks GlobalGatt to disconnect the given address. Exceptions are printed and not rethrown.
     */
    public void disconnectGatt(String deviceAddressToDisconnect) {
        ZLogger.d("gatt disconnectGatt() deviceAddress = "+deviceAddressToDisconnect);
        try{
            globalGatt.disconnectGatt(deviceAddressToDisconnect);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disconnects the active proxy.
     */
    public void disconnectGatt() {
        ZLogger.d("gatt disconnectGatt() mBluetoothDeviceConnectedAddress = "+connectedAddress);
        try{
            globalGatt.disconnectGatt(connectedAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Blocks until the active proxy disconnects or the wait expires.
     */
    public void disconnectGattSync() {
        disconnectGattSync(connectedAddress);
    }

    /**
     * Does nothing if the address is not connected.
     */
    public void disconnectGattSync(String addressToDisconnect) {
        if(globalGatt.isConnected(addressToDisconnect)){
            ZLogger.d("disconnectGattSync() mBluetoothDeviceConnectedAddress = "+addressToDisconnect);
            globalGatt.disconnectGatt(addressToDisconnect);
            // Still connected: wait up to 15 s for the disconnect callback, which notifies
            // connectLock, then log the outcome.
            if(globalGatt.isConnected(addressToDisconnect)){
                waitConnectLock();
                if(globalGatt.isConnected(addressToDisconnect)){
                    ZLogger.v("disconnectGattSync failed");
                }else{
                    ZLogger.v("disconnectGattSync success");
                }

            }else{
                // Already reported as disconnected: pause 500 ms before returning.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ZLogger.v("disconnectGattSync success");
            }
        }
    }

    /**
     * getRemoteDevice throws IllegalArgumentException for a malformed address.
     */
    public BluetoothDevice getBluetoothDevice(String macAddress) {
        return globalGatt.getBluetoothAdapter().getRemoteDevice(macAddress);
    }

}
