// Stand-in for FastBle's BleManager (com.clj.fastble): connects to BLE devices by address through
// Android's BluetoothAdapter and BluetoothGatt, and runs MTU, notify, write and read requests on the
// links it holds. Every result reaches the app's callback on the main thread.
package com.clj.fastble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.bluetooth.BleBluetooth;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    /** The links that are up, by device address. */
    private final Map<String, BleBluetooth> links = new LinkedHashMap<>();

    private final BleBluetooth.Listener listener = new BleBluetooth.Listener() {
        @Override
        public void onLinkUp(BleBluetooth link) {
            links.put(link.getDevice().getMac(), link);
        }

        @Override
        public void onLinkDown(BleBluetooth link) {
            if (links.get(link.getDevice().getMac()) == link) {
                links.remove(link.getDevice().getMac());
            }
        }
    };

    public static BleManager getInstance() {
        return INSTANCE;
    }

    private static BleException notConnected() {
        return new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!");
    }

    private BleBluetooth link(BleDevice bleDevice) {
        return bleDevice == null ? null : links.get(bleDevice.getMac());
    }

    public BluetoothGatt connect(String mac, BleGattCallback bleGattCallback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BleDevice bleDevice = new BleDevice(adapter == null ? null : adapter.getRemoteDevice(mac));
        if (adapter == null || !adapter.isEnabled()) {
            // Posted to the main thread in this stub, so onConnectFail arrives after connect has
            // returned null; FastBle calls onConnectFail directly, before connect returns.
            main.post(() -> bleGattCallback.onConnectFail(bleDevice,
                    new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!")));
            return null;
        }
        // as FastBle, a new link (GATT client) even to a device already connected: onStartConnect,
        // then onConnectSuccess once its services are found; the newest link serves the device
        return new BleBluetooth(bleDevice, listener).connect(bleGattCallback);
    }

    public boolean isConnected(String mac) {
        BleBluetooth link = links.get(mac);
        return link != null && link.isConnected();
    }

    public BleBluetooth getBleBluetooth(BleDevice bleDevice) {
        return link(bleDevice);
    }

    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        BleBluetooth link = link(bleDevice);
        return link == null ? null : link.getBluetoothGatt();
    }

    public void disconnect(BleDevice bleDevice) {
        BleBluetooth link = link(bleDevice);
        if (link != null) {
            link.disconnect();
        }
    }

    public void disconnectAllDevice() {
        for (BleBluetooth link : new ArrayList<>(links.values())) {
            link.disconnect();
        }
    }

    public void setMtu(BleDevice bleDevice, int mtu, BleMtuChangedCallback callback) {
        BleBluetooth link = link(bleDevice);
        if (link == null) {
            callback.onSetMTUFailure(notConnected());
            return;
        }
        link.setMtu(mtu, callback);
    }

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        BleBluetooth link = link(bleDevice);
        if (link == null) {
            callback.onNotifyFailure(notConnected());
            return;
        }
        link.notify(uuidService, uuidNotify, callback);
    }

    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, BleWriteCallback callback) {
        write(bleDevice, uuidService, uuidWrite, data, true, callback);
    }

    /** Writes data; when split, as packets of 20 bytes one after another. */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, boolean split,
                      BleWriteCallback callback) {
        if (data == null || data.length == 0) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "the data to be written is empty"));
            return;
        }
        BleBluetooth link = link(bleDevice);
        if (link == null) {
            callback.onWriteFailure(notConnected());
            return;
        }
        link.write(uuidService, uuidWrite, data, split, callback);
    }

    public void read(BleDevice bleDevice, String uuidService, String uuidRead, BleReadCallback callback) {
        BleBluetooth link = link(bleDevice);
        if (link == null) {
            callback.onReadFailure(notConnected());
            return;
        }
        link.read(uuidService, uuidRead, callback);
    }

    public void removeConnectGattCallback(BleDevice bleDevice) {
        BleBluetooth link = link(bleDevice);
        if (link != null) {
            link.removeConnectGattCallback();
        }
    }

    public void removeMtuChangedCallback(BleDevice bleDevice) {
        BleBluetooth link = link(bleDevice);
        if (link != null) {
            link.removeMtuChangedCallback();
        }
    }

    public void removeNotifyCallback(BleDevice bleDevice, String uuidNotify) {
        BleBluetooth link = link(bleDevice);
        if (link != null) {
            link.removeNotifyCallback(uuidNotify);
        }
    }

    public void removeWriteCallback(BleDevice bleDevice, String uuidWrite) {
        BleBluetooth link = link(bleDevice);
        if (link != null) {
            link.removeWriteCallback(uuidWrite);
        }
    }

    public void removeReadCallback(BleDevice bleDevice, String uuidRead) {
        BleBluetooth link = link(bleDevice);
        if (link != null) {
            link.removeReadCallback(uuidRead);
        }
    }
}
