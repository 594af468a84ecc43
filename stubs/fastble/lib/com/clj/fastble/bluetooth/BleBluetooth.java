// Stand-in for FastBle's BleBluetooth (com.clj.fastble.bluetooth): one GATT link to one device,
// over Android's BluetoothGatt. It reports every GATT event on the main thread to the callback the
// app gave for it, splits long writes into packets and sends them one after another.
package com.clj.fastble.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BleBluetooth {
    /** Packet size of a split write: the ATT payload of a link at the default MTU. */
    static final int SPLIT_WRITE_NUM = 20;
    /** A connection attempt that has not come up by then fails. */
    static final long CONNECT_TIMEOUT_MS = 10000;
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Handler main = new Handler(Looper.getMainLooper());
    private final BleDevice bleDevice;
    private final Listener listener;
    private BluetoothGatt gatt;
    private BleGattCallback connectCallback;
    private BleMtuChangedCallback mtuCallback;
    private final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
    private final Map<UUID, BleReadCallback> readCallbacks = new HashMap<>();
    private final Set<UUID> pendingReads = new HashSet<>();
    private final Map<UUID, ArrayDeque<WriteJob>> writes = new HashMap<>();
    private boolean connected;
    private boolean activeDisconnect;
    private final Runnable connectTimeout = this::onConnectTimeout;

    /** Told when the link comes up or goes down, so the manager can list it. */
    public interface Listener {
        void onLinkUp(BleBluetooth link);

        void onLinkDown(BleBluetooth link);
    }

    public BleBluetooth(BleDevice bleDevice, Listener listener) {
        this.bleDevice = bleDevice;
        this.listener = listener;
    }

    public BleDevice getDevice() {
        return bleDevice;
    }

    public BluetoothGatt getBluetoothGatt() {
        return gatt;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * This stub always connects with autoConnect off and makes one attempt, while FastBle's
     * connect takes an autoConnect flag and can retry a failed connection a set number of times.
     */
    public BluetoothGatt connect(BleGattCallback callback) {
        connectCallback = callback;
        if (callback != null) {
            callback.onStartConnect();
        }
        // the platform does not use the context of connectGatt
        gatt = bleDevice.getDevice().connectGatt(null, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        // The timeout is fixed here, while FastBle takes it from the connect timeout set on
        // BleManager.
        main.postDelayed(connectTimeout, CONNECT_TIMEOUT_MS);
        return gatt;
    }

    private void onConnectTimeout() {
        if (connected) {
            return;
        }
        activeDisconnect = true;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        BleGattCallback callback = connectCallback;
        if (callback != null) {
            callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
        }
    }

    public void disconnect() {
        activeDisconnect = true;
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public void removeConnectGattCallback() {
        connectCallback = null;
    }

    public void removeMtuChangedCallback() {
        mtuCallback = null;
    }

    public void removeNotifyCallback(String uuid) {
        notifyCallbacks.remove(UUID.fromString(uuid));
    }

    public void removeWriteCallback(String uuid) {
        writes.remove(UUID.fromString(uuid));
    }

    public void removeReadCallback(String uuid) {
        UUID key = UUID.fromString(uuid);
        readCallbacks.remove(key);
        pendingReads.remove(key);
    }

    private BluetoothGattCharacteristic find(String service, String characteristic) {
        if (gatt == null || service == null || characteristic == null) {
            return null;
        }
        BluetoothGattService s = gatt.getService(UUID.fromString(service));
        return s == null ? null : s.getCharacteristic(UUID.fromString(characteristic));
    }

    public void setMtu(int mtu, BleMtuChangedCallback callback) {
        mtuCallback = callback;
        if (!gatt.requestMtu(mtu)) {
            mtuCallback = null;
            callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt requestMtu fail"));
        }
    }

    /**
     * FastBle fails notify, read, write and MTU requests with a timeout error when no answer comes
     * within BleManager's operate timeout. This stub sets no timer for them, so a request that the
     * stack never answers gets no callback.
     */
    public void notify(String service, String characteristic, BleNotifyCallback callback) {
        BluetoothGattCharacteristic c = find(service, characteristic);
        if (c == null || (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!"));
            return;
        }
        if (!gatt.setCharacteristicNotification(c, true)) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt setCharacteristicNotification fail"));
            return;
        }
        BluetoothGattDescriptor descriptor = c.getDescriptor(CCCD);
        if (descriptor == null) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "descriptor equals null"));
            return;
        }
        notifyCallbacks.put(c.getUuid(), callback);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!gatt.writeDescriptor(descriptor)) {
            notifyCallbacks.remove(c.getUuid());
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeDescriptor fail"));
        }
    }

    public void read(String service, String characteristic, BleReadCallback callback) {
        BluetoothGattCharacteristic c = find(service, characteristic);
        if (c == null || (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            callback.onReadFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support read!"));
            return;
        }
        readCallbacks.put(c.getUuid(), callback);
        pendingReads.add(c.getUuid());
        if (!gatt.readCharacteristic(c)) {
            pendingReads.remove(c.getUuid());
            readCallbacks.remove(c.getUuid());
            callback.onReadFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt readCharacteristic fail"));
        }
    }

    public void write(String service, String characteristic, byte[] data, boolean split, BleWriteCallback callback) {
        BluetoothGattCharacteristic c = find(service, characteristic);
        if (c == null || (c.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!"));
            return;
        }
        // Packets are a fixed 20 bytes here, where FastBle uses the split size set on BleManager.
        WriteJob job = new WriteJob(c, data, split ? SPLIT_WRITE_NUM : data.length, callback);
        ArrayDeque<WriteJob> queue = writes.get(c.getUuid());
        if (queue == null) {
            queue = new ArrayDeque<>();
            writes.put(c.getUuid(), queue);
        }
        queue.add(job);
        if (queue.size() == 1) {
            job.sendNext();
        }
    }

    /** One write of the app, sent as packets of at most packetSize bytes, one at a time. */
    private final class WriteJob {
        final BluetoothGattCharacteristic characteristic;
        final byte[][] packets;
        final BleWriteCallback callback;
        int sent;

        WriteJob(BluetoothGattCharacteristic characteristic, byte[] data, int packetSize, BleWriteCallback callback) {
            this.characteristic = characteristic;
            this.callback = callback;
            int count = Math.max(1, (data.length + packetSize - 1) / packetSize);
            packets = new byte[count][];
            for (int i = 0; i < count; i++) {
                packets[i] = Arrays.copyOfRange(data, i * packetSize, Math.min(data.length, (i + 1) * packetSize));
            }
        }

        void sendNext() {
            characteristic.setValue(packets[sent]);
            if (!gatt.writeCharacteristic(characteristic)) {
                finish(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeCharacteristic fail"));
            }
        }

        void onWritten(int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                finish(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                return;
            }
            byte[] packet = packets[sent];
            sent++;
            if (callback != null) {
                callback.onWriteSuccess(sent, packets.length, packet);
            }
            if (sent < packets.length) {
                sendNext();
            } else {
                finish(null);
            }
        }

        void finish(BleException error) {
            if (error != null && callback != null) {
                callback.onWriteFailure(error);
            }
            ArrayDeque<WriteJob> queue = writes.get(characteristic.getUuid());
            if (queue != null && queue.peek() == this) {
                queue.poll();
                if (!queue.isEmpty()) {
                    queue.peek().sendNext();
                }
            }
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            main.post(() -> {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    if (!g.discoverServices()) {
                        onConnectFailed(status);
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    main.removeCallbacks(connectTimeout);
                    if (connected) {
                        connected = false;
                        writes.clear();
                        pendingReads.clear();
                        listener.onLinkDown(BleBluetooth.this);
                        g.close();
                        BleGattCallback callback = connectCallback;
                        if (callback != null) {
                            callback.onDisConnected(activeDisconnect, bleDevice, g, status);
                        }
                    } else if (!activeDisconnect) {
                        onConnectFailed(status);
                    }
                }
            });
        }

        private void onConnectFailed(int status) {
            main.removeCallbacks(connectTimeout);
            gatt.close();
            BleGattCallback callback = connectCallback;
            if (callback != null) {
                callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    onConnectFailed(status);
                    return;
                }
                main.removeCallbacks(connectTimeout);
                connected = true;
                listener.onLinkUp(BleBluetooth.this);
                BleGattCallback callback = connectCallback;
                if (callback != null) {
                    callback.onConnectSuccess(bleDevice, g, status);
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            main.post(() -> {
                BleMtuChangedCallback callback = mtuCallback;
                mtuCallback = null;
                if (callback == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onMtuChanged(mtu);
                } else {
                    callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            UUID uuid = descriptor.getCharacteristic().getUuid();
            main.post(() -> {
                BleNotifyCallback callback = notifyCallbacks.get(uuid);
                if (callback == null || !CCCD.equals(descriptor.getUuid())) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onNotifySuccess();
                } else {
                    notifyCallbacks.remove(uuid);
                    callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            changed(c.getUuid(), value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            changed(c.getUuid(), c.getValue());
        }

        private void changed(UUID uuid, byte[] value) {
            byte[] data = value == null ? null : value.clone();
            main.post(() -> {
                BleNotifyCallback callback = notifyCallbacks.get(uuid);
                if (callback != null) {
                    callback.onCharacteristicChanged(data);
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            read(c.getUuid(), value, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            read(c.getUuid(), c.getValue(), status);
        }

        private void read(UUID uuid, byte[] value, int status) {
            byte[] data = value == null ? null : value.clone();
            main.post(() -> {
                // one answer per read, though the platform may report it through both methods
                if (!pendingReads.remove(uuid)) {
                    return;
                }
                BleReadCallback callback = readCallbacks.get(uuid);
                if (callback == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onReadSuccess(data);
                } else {
                    callback.onReadFailure(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            UUID uuid = c.getUuid();
            main.post(() -> {
                ArrayDeque<WriteJob> queue = writes.get(uuid);
                WriteJob job = queue == null ? null : queue.peek();
                if (job != null) {
                    job.onWritten(status);
                }
            });
        }
    };
}
