/*
 * Drives one device's Bluetooth LE GATT link and a one-at-a-time request queue, all on a
 * main-thread handler so the queue, the current request and the state fields are touched from one
 * thread. connect opens the link and arms a timeout. GATT callbacks re-post onto the handler and
 * move the device through the connection states. On loss, every pending request fails and a
 * bounded reconnect may follow. execute enqueues a request, and next starts it only when none is
 * running and services are discovered. Each request ends through finish or fail, which clears
 * current and schedules the next request.
 */
package com.fenlerix.bluetoothled.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.UUID;

/**
 * The GATT link to one device. It connects and discovers the services, then runs the requests
 * queued by Request.execute one after the other on the main thread, each ending with its GATT
 * callback or with the configured request timeout.
 */
@SuppressLint("MissingPermission")
public class Connection {
    /**
     * Failure kinds passed to notifyRequestFailed: a GATT call returned false, a characteristic or
     * its descriptor is missing, a callback reported a non-success status, a timeout occurred, or
     * the link was down.
     */
    public static final int REQUEST_FAIL_TYPE_REQUEST_FAILED = 0;
    public static final int REQUEST_FAIL_TYPE_CHARACTERISTIC_NOT_EXIST = 1;
    public static final int REQUEST_FAIL_TYPE_GATT_STATUS_FAILED = 2;
    public static final int REQUEST_FAIL_TYPE_REQUEST_TIMEOUT = 3;
    public static final int REQUEST_FAIL_TYPE_CONNECTION_DISCONNECTED = 4;
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final EasyBLE easyBLE;
    private final Context context;
    private final Device device;
    private final ConnectionConfiguration config;
    /**
     * Every state change and request step is posted here, so the mutable fields below are only
     * changed from the main looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<Request> queue = new ArrayDeque<>();
    private BluetoothGatt gatt;
    private Request current;
    /**
     * Index in current.value of the next byte to send; reset to 0 when a write request starts.
     */
    private int writeOffset;
    /**
     * 23 is the default ATT MTU before any exchange. onDisconnected resets it, and options()
     * derives the default package size from it, e.g. 20 bytes at 23.
     */
    private int mtu = 23;
    private int reconnectTimes;
    /**
     * Once true, connect, reconnect, release and the connection and discovery callbacks return
     * early, and next fails any new request as disconnected.
     */
    private boolean released;

    private final Runnable connectTimeout = this::onConnectTimeout;

    /**
     * Fires if the running request's callback does not arrive within requestTimeoutMillis.
     * writePackage re-arms it for each package, so a long write is timed per package, not in
     * total.
     */
    private final Runnable requestTimeout = () -> fail(REQUEST_FAIL_TYPE_REQUEST_TIMEOUT);

    Connection(EasyBLE easyBLE, Context context, Device device, ConnectionConfiguration config) {
        this.easyBLE = easyBLE;
        this.context = context;
        this.device = device;
        this.config = config == null ? new ConnectionConfiguration() : config;
    }

    public Device getDevice() {
        return device;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public int getMtu() {
        return mtu;
    }

    /**
     * True only if the characteristic exists after discovery and has at least one bit of property
     * set; false while gatt is null.
     */
    public boolean hasProperty(UUID service, UUID characteristic, int property) {
        BluetoothGattCharacteristic c = characteristic(service, characteristic);
        return c != null && (c.getProperties() & property) != 0;
    }

    /**
     * Checks the descriptor's locally held value, which next sets before each descriptor write,
     * and accepts both the notify and the indicate enable values.
     */
    public boolean isNotificationOrIndicationEnabled(UUID service, UUID characteristic) {
        BluetoothGattCharacteristic c = characteristic(service, characteristic);
        BluetoothGattDescriptor d = c == null ? null : c.getDescriptor(CLIENT_CONFIG);
        byte[] value = d == null ? null : d.getValue();
        return value != null && (Arrays.equals(value, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                || Arrays.equals(value, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE));
    }

    // ------------------------------------------------------------------ link

    void connect() {
        handler.post(() -> {
            if (released) {
                return;
            }
            // Any earlier GATT object is closed first; callbacks still arriving from it are then
            // dropped by the g != gatt checks.
            closeGatt();
            setState(ConnectionState.CONNECTING);
            BluetoothDevice remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getAddress());
            // Passing false for autoConnect makes this a direct attempt; the timeout armed below
            // covers the case where no state change arrives.
            gatt = remote.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE);
            handler.postDelayed(connectTimeout, config.connectTimeoutMillis);
        });
    }

    void reconnect() {
        handler.post(() -> {
            if (released || device.connectionState != ConnectionState.DISCONNECTED) {
                return;
            }
            // Attempts stop after reconnectImmediatelyMaxTimes in a row, and only a successful
            // discovery resets the count. For example, with a limit of 3, the fourth drop in a row
            // without a successful discovery stays DISCONNECTED.
            if (reconnectTimes < config.reconnectImmediatelyMaxTimes) {
                reconnectTimes++;
                connect();
            }
        });
    }

    /** Closes the link for good; the device is reported DISCONNECTED. */
    void release() {
        handler.post(() -> {
            if (released) {
                return;
            }
            released = true;
            // Removing every callback also cancels pending timeouts, delayed package writes and
            // posted next calls before the queue is failed.
            handler.removeCallbacksAndMessages(null);
            failAll();
            closeGatt();
            setState(ConnectionState.DISCONNECTED);
        });
    }

    private void closeGatt() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    private void onConnectTimeout() {
        easyBLE.log("connect timeout " + device.getAddress());
        onDisconnected();
    }

    /**
     * Shared path for a connect timeout, a disconnect event and a failed discovery. It fails the
     * running and queued requests, drops the GATT object and resets mtu before reporting
     * DISCONNECTED, so any reconnect starts from defaults.
     */
    private void onDisconnected() {
        handler.removeCallbacks(connectTimeout);
        failAll();
        closeGatt();
        mtu = 23;
        setState(ConnectionState.DISCONNECTED);
        if (config.autoReconnect) {
            reconnect();
        }
    }

    private void setState(ConnectionState state) {
        // The state is written to the device before listeners are told, so a listener reading
        // device.connectionState sees the new value.
        device.connectionState = state;
        easyBLE.log(device.toString());
        easyBLE.notifyConnectionStateChanged(device);
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> {
                if (released || g != gatt) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    setState(ConnectionState.CONNECTED);
                    // CONNECTED and SERVICE_DISCOVERING are reported back to back; the connect
                    // timeout keeps running until discovery finishes.
                    setState(ConnectionState.SERVICE_DISCOVERING);
                    if (!g.discoverServices()) {
                        onDisconnected();
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    onDisconnected();
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (released || g != gatt) {
                    return;
                }
                // Discovery ends the connect phase whatever its status, so the timer stops here.
                handler.removeCallbacks(connectTimeout);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    reconnectTimes = 0;
                    setState(ConnectionState.SERVICE_DISCOVERED);
                } else {
                    onDisconnected();
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            handler.post(() -> {
                // The MTU is stored on any successful change, even one not requested through the
                // queue.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mtu = newMtu;
                }
                // Only a running CHANGE_MTU request is completed. r is kept because finish clears
                // current before the listener is told.
                if (current != null && current.type == RequestType.CHANGE_MTU) {
                    Request r = current;
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        finish(0);
                        easyBLE.notifyMtuChanged(r, newMtu);
                    } else {
                        fail(REQUEST_FAIL_TYPE_GATT_STATUS_FAILED);
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> {
                if (current != null && current.type == RequestType.SET_NOTIFICATION) {
                    Request r = current;
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        finish(0);
                        easyBLE.notifyNotificationChanged(r, r.enable);
                    } else {
                        fail(REQUEST_FAIL_TYPE_GATT_STATUS_FAILED);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(() -> {
                // Matters only when waitWriteResult is set; otherwise writePackage moves on
                // without waiting for this callback.
                if (current != null && current.type == RequestType.WRITE_CHARACTERISTIC && options(current).waitWriteResult) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        afterPackage();
                    } else {
                        fail(REQUEST_FAIL_TYPE_GATT_STATUS_FAILED);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // The value is cloned before posting, so the handler sees this notification's bytes
            // even if the shared characteristic object gets a new value first.
            byte[] value = characteristic.getValue() == null ? new byte[0] : characteristic.getValue().clone();
            UUID service = characteristic.getService() == null ? null : characteristic.getService().getUuid();
            UUID uuid = characteristic.getUuid();
            handler.post(() -> {
                if (!released) {
                    easyBLE.notifyCharacteristicChanged(device, service, uuid, value);
                }
            });
        }
    };

    // ------------------------------------------------------------------ requests

    void execute(Request request) {
        request.device = device;
        handler.post(() -> {
            queue.add(request);
            next();
        });
    }

    private void next() {
        if (current != null || queue.isEmpty()) {
            return;
        }
        current = queue.poll();
        // A request taken while the link is not fully discovered fails at once. Because fail posts
        // next, the rest of the queue drains the same way.
        if (released || gatt == null || device.connectionState != ConnectionState.SERVICE_DISCOVERED) {
            fail(REQUEST_FAIL_TYPE_CONNECTION_DISCONNECTED);
            return;
        }
        // The timeout is armed before the GATT call, so a request whose callback never comes still
        // ends and frees the queue.
        handler.postDelayed(requestTimeout, config.requestTimeoutMillis);
        switch (current.type) {
            case CHANGE_MTU:
                if (!gatt.requestMtu(current.mtu)) {
                    fail(REQUEST_FAIL_TYPE_REQUEST_FAILED);
                }
                break;
            case SET_NOTIFICATION: {
                BluetoothGattCharacteristic c = characteristic(current.service, current.characteristic);
                BluetoothGattDescriptor d = c == null ? null : c.getDescriptor(CLIENT_CONFIG);
                if (d == null) {
                    fail(REQUEST_FAIL_TYPE_CHARACTERISTIC_NOT_EXIST);
                    return;
                }
                if (!gatt.setCharacteristicNotification(c, current.enable)) {
                    fail(REQUEST_FAIL_TYPE_REQUEST_FAILED);
                    return;
                }
                // Indication is used only when the characteristic lacks notify but has indicate;
                // when both are present, notify wins.
                boolean indicate = (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                        && (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
                d.setValue(!current.enable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                        : indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (!gatt.writeDescriptor(d)) {
                    fail(REQUEST_FAIL_TYPE_REQUEST_FAILED);
                }
                break;
            }
            case WRITE_CHARACTERISTIC:
                writeOffset = 0;
                writePackage();
                break;
            default:
                fail(REQUEST_FAIL_TYPE_REQUEST_FAILED);
                break;
        }
    }

    private void writePackage() {
        Request r = current;
        if (r == null || r.type != RequestType.WRITE_CHARACTERISTIC || gatt == null) {
            return;
        }
        BluetoothGattCharacteristic c = characteristic(r.service, r.characteristic);
        if (c == null) {
            fail(REQUEST_FAIL_TYPE_CHARACTERISTIC_NOT_EXIST);
            return;
        }
        WriteOptions options = options(r);
        // Cuts the next slice of up to packageSize bytes. For example, a 50-byte value with
        // package size 20 goes out as 20, 20 and 10 bytes from offsets 0, 20 and 40.
        int end = Math.min(r.value.length, writeOffset + options.packageSize);
        byte[] pkg = Arrays.copyOfRange(r.value, writeOffset, end);
        writeOffset = end;
        handler.removeCallbacks(requestTimeout);
        handler.postDelayed(requestTimeout, config.requestTimeoutMillis);
        c.setWriteType(options.writeType);
        c.setValue(pkg);
        if (!gatt.writeCharacteristic(c)) {
            fail(REQUEST_FAIL_TYPE_REQUEST_FAILED);
            return;
        }
        if (!options.waitWriteResult) {
            afterPackage();
        }
    }

    private void afterPackage() {
        Request r = current;
        WriteOptions options = options(r);
        // If bytes remain, the next package follows after packageWriteDelayMillis. Otherwise the
        // request finishes, and the next request waits requestWriteDelayMillis.
        if (writeOffset < r.value.length) {
            handler.postDelayed(this::writePackage, options.packageWriteDelayMillis);
        } else {
            finish(options.requestWriteDelayMillis);
            easyBLE.notifyCharacteristicWrite(r, r.value);
        }
    }

    private WriteOptions options(Request r) {
        // A request without options gets defaults sized to the current MTU minus the 3-byte ATT
        // write header. These are cached on the request so every package of it uses the same size.
        if (r.writeOptions == null) {
            r.writeOptions = new WriteOptions.Builder().setPackageSize(mtu - 3).build();
        }
        return r.writeOptions;
    }

    private void finish(int delayMillis) {
        handler.removeCallbacks(requestTimeout);
        current = null;
        handler.postDelayed(this::next, Math.max(0, delayMillis));
    }

    /**
     * The failed request is reported with its value. next is posted rather than called, so a
     * failure raised inside next does not recurse.
     */
    private void fail(int failType) {
        handler.removeCallbacks(requestTimeout);
        Request r = current;
        current = null;
        if (r != null) {
            easyBLE.notifyRequestFailed(r, failType, r.value);
        }
        handler.post(this::next);
    }

    /**
     * Reports the running request and every queued request as disconnected and empties the queue;
     * it does not post next.
     */
    private void failAll() {
        handler.removeCallbacks(requestTimeout);
        if (current != null) {
            easyBLE.notifyRequestFailed(current, REQUEST_FAIL_TYPE_CONNECTION_DISCONNECTED, current.value);
            current = null;
        }
        for (Request r : queue) {
            easyBLE.notifyRequestFailed(r, REQUEST_FAIL_TYPE_CONNECTION_DISCONNECTED, r.value);
        }
        queue.clear();
    }

    /**
     * Returns null when gatt, either UUID, the service or the characteristic is missing, so
     * callers need to test only one value.
     */
    private BluetoothGattCharacteristic characteristic(UUID service, UUID characteristic) {
        if (gatt == null || service == null || characteristic == null) {
            return null;
        }
        BluetoothGattService s = gatt.getService(service);
        return s == null ? null : s.getCharacteristic(characteristic);
    }
}
