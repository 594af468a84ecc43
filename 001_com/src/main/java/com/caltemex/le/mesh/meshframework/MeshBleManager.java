/*
 * Manages one GATT connection to a mesh node through the Nordic BLE library, with write paths for
 * the provisioning and proxy services. Service discovery looks up the required provisioning
 * characteristics and the optional proxy characteristics, checks their notify and
 * write-without-response support and caches them in fields that disconnection clears. The mode set
 * before connecting decides whether initialize negotiates the MTU and enables provisioning or
 * proxy notifications, and completion is reported to the callbacks with the resulting MTU.
 * Incoming notifications from either service reach the callbacks as raw byte arrays.
 */
package com.caltemex.le.mesh.meshframework;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.callback.DataReceivedCallback;

class MeshBleManager extends BleManager<BleOtaCallbacks> {
    /**
     * The single callback instance returned by getGattCallback; it fills and clears the
     * characteristic fields below.
     */
    private final MeshGattCallback gattCallback = new MeshGattCallback();

    private boolean toggled;
    /**
     * Read in initialize: 1 sets up provisioning, 2 the proxy, and any other value queues no
     * setup, so set it before connecting.
     */
    private int mode;
    /**
     * Tried in order by chooseMtu.
     */
    private int[] mtuCandidates = {517, 248, 168};

    /**
     * Assigned only during service discovery and cleared on disconnect, so the send methods need a
     * connected, discovered device.
     */
    private BluetoothGattCharacteristic provisionNotifyChar;
    private BluetoothGattCharacteristic provisionWriteChar;
    private BluetoothGattCharacteristic proxyNotifyChar;
    private BluetoothGattCharacteristic proxyWriteChar;
    /**
     * These lambdas strip the library's Data wrapper and pass only the byte array on, one to
     * onDataSent and the other to onDataReceived.
     */
    private DataReceivedCallback proxyDataCallback = (device, data) -> callbacks.onDataSent(device, data.getValue());
    private DataReceivedCallback provDataCallback = (device, data) -> callbacks.onDataReceived(device, data.getValue());

    public MeshBleManager(final Context context) {
        super(context);
    }

    // Picks the first candidate that differs from the current MTU.
    private int chooseMtu() {
        // Example: with a current MTU of 23 the result is 517; if it is already 517 the result is
        // 248.
        int currentMtu = getMtu();
        for (int i : mtuCandidates) {
            if (i != currentMtu) {
                return i;
            }
        }

        return 128;
    }

    public void setMode(final int selectedMode) {
        this.mode = selectedMode;
    }

    @Override
    protected int getMtu() {
        return super.getMtu();
    }

    void sendProvisionData(byte[] provisionFrames) {
        try {
            // The atomic queue keeps this write from interleaving with other queued requests;
            // exceptions while building or enqueuing are only printed.
            beginAtomicRequestQueue()
                    .add(writeCharacteristic(provisionWriteChar, provisionFrames))
                    .enqueue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void initializeProxy() {
        // The MTU request runs before proxy notifications are enabled; the done callback reports
        // the MTU then in effect through onOtaStatus.
        beginAtomicRequestQueue()
                .add(requestMtu(chooseMtu())
                        .with((device, mtu) -> log(Log.INFO, "MTU set to " + mtu))
                        .fail((device, mtu) -> log(Log.WARN, "Requested MTU not supported: " + mtu)))
                .add(enableNotifications(proxyNotifyChar))
                .done(device -> {
                    log(Log.INFO, "Target initialized proxy");
                    callbacks.onOtaStatus(device, getMtu());
                })
                .enqueue();
    }

    void sendProxyData(byte[] proxyFrame) {
        try {
            beginAtomicRequestQueue()
                    .add(writeCharacteristic(proxyWriteChar, proxyFrame))
                    .enqueue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BleManagerGattCallback getGattCallback() {
        return gattCallback;
    }

    @Override
    public void log(int priority, String message) {
        // Library log messages go to Logcat under a fixed tag at the given priority.
        Log.println(priority, "MeshBleManager", message);
    }

    @Override
    protected boolean shouldClearCacheWhenDisconnected() {
        // Keeps the Android GATT service cache after a disconnect.
        return false;
    }

    private class MeshGattCallback extends BleManagerGattCallback {
        @Override
        protected void initialize() {
            log(Log.INFO, "initialize");

            // Mode 1 repeats the proxy sequence on the provisioning characteristic but reports
            // through onCommandStatus.
            if (mode == 1) {
                beginAtomicRequestQueue()
                        .add(requestMtu(chooseMtu())
                                .with((device, mtu) -> log(Log.INFO, "MTU set to " + mtu))
                                .fail((device, mtu) -> log(Log.WARN, "Requested MTU not supported: " + mtu)))
                        .add(enableNotifications(provisionNotifyChar))
                        .done(device -> {
                            log(Log.INFO, "Target initialized provision");
                            callbacks.onCommandStatus(device, getMtu());
                        })
                        .enqueue();
            } else if (mode == 2) {
                initializeProxy();
            }

            toggled = !toggled;

            // Notifications on the provisioning characteristic reach onDataSent through
            // proxyDataCallback, and proxy notifications reach onDataReceived; both are registered
            // whatever the mode.
            setNotificationCallback(provisionNotifyChar)
                    .with(proxyDataCallback);

            setNotificationCallback(proxyNotifyChar)
                    .with(provDataCallback);
        }

        @Override
        protected boolean isOptionalServiceSupported(final BluetoothGatt gatt) {
            boolean supported = true;
            // If the proxy service is absent the fields keep their previous values, which after a
            // disconnect are null, so the check below fails.
            BluetoothGattService proxyService = gatt.getService(OtaConstants.meshProxyService);
            if (proxyService != null) {
                proxyNotifyChar = proxyService.getCharacteristic(OtaConstants.proxyDataOutUuid);
                proxyWriteChar = proxyService.getCharacteristic(OtaConstants.proxyDataInUuid);
            }

            boolean proxyNotificationPresent = false;
            boolean proxyWritePresent = false;
            if (proxyNotifyChar != null)
                proxyNotificationPresent = (proxyNotifyChar.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
            if (proxyWriteChar != null) {
                proxyWritePresent = (proxyWriteChar.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0;
                // Writes on this characteristic are switched to write without response, matching
                // the property checked just above.
                proxyWriteChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            }

            // Both characteristics must exist, the outgoing one with notify and the incoming one
            // with write-without-response.
            if (proxyNotifyChar == null || proxyWriteChar == null ||
                    !proxyNotificationPresent || !proxyWritePresent) {
                supported = false;
            }

            return supported;
        }

        @Override
        protected boolean isRequiredServiceSupported(final BluetoothGatt gatt) {
            boolean supported = true;
            // Same checks as for the proxy service, but each missing piece is logged and the
            // result decides whether the device is accepted.
            BluetoothGattService provService = gatt.getService(OtaConstants.meshProvisioningService);
            if (provService != null) {
                provisionNotifyChar = provService.getCharacteristic(OtaConstants.provisioningDataOutUuid);
                provisionWriteChar = provService.getCharacteristic(OtaConstants.provisioningDataInUuid);
            } else {
                log(Log.ERROR, "provision service null");
            }

            boolean proxyNotificationPresent = false;
            if (provisionNotifyChar != null)
                proxyNotificationPresent = (provisionNotifyChar.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
            else
                log(Log.ERROR, "provision notify null");

            boolean proxyWritePresent = false;
            if (provisionWriteChar != null) {
                proxyWritePresent = (provisionWriteChar.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0;
                provisionWriteChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            } else
                log(Log.ERROR, "provision write null");

            if (provisionNotifyChar == null || provisionWriteChar == null ||
                    !proxyNotificationPresent || !proxyWritePresent) {
                supported = false;
            }

            return supported;
        }

        @Override
        protected void onDeviceDisconnected() {
            // Dropping the handles keeps them from being reused on the next connection, where
            // discovery assigns them again.
            provisionNotifyChar = null;
            provisionWriteChar = null;
            proxyNotifyChar = null;
            proxyWriteChar = null;
        }
    }
}
