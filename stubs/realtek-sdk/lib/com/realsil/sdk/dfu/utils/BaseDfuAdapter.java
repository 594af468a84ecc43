// Stand-in for the Realtek DFU SDK's GATT updater (com.realsil.sdk.dfu.utils.BaseDfuAdapter):
// connects to the target over GlobalGatt, finds its OTA service and writes the image to the
// service's writable characteristic: a start frame [0x01, size LE32, version LE32], data frames
// [0x02, bytes...] and an end frame [0x03, CRC32 LE32], each write waiting for its callback. A link
// the target ends is reported as a connection error with the link's status, then the disconnected
// state, and the transfer stops there.
package com.realsil.sdk.dfu.utils;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.realsil.sdk.core.bluetooth.GlobalGatt;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.dfu.image.ImageFiles;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.OtaModeInfo;
import com.realsil.sdk.dfu.model.Throughput;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.CRC32;

public class BaseDfuAdapter {
    public static final int PROCESS_INITIALIZE = 513;
    public static final int PROCESS_START = 514;
    public static final int PROCESS_START_OTA = 521;
    public static final int PROCESS_PENDING_ACTIVE = 523;
    public static final int PROCESS_START_ACTIVE = 524;
    public static final int PROCESS_SUCCESS = 0x0102;
    public static final int PROCESS_ABORTED = 0x0103;
    public static final int PROCESS_ERROR = 260;
    /** onError types: 0 connection, 1 transfer. */
    public static final int ERROR_TYPE_CONNECTION = 0;
    public static final int ERROR_TYPE_OTA = 1;

    public static class DfuHelperCallback {
        public void onStateChanged(int state) {
        }

        public void onError(int type, int code) {
        }

        public void onProcessStateChanged(int state, Throughput throughput) {
        }

        public void onProgressChanged(DfuProgressInfo progressInfo) {
        }
    }

    protected final Context context;
    private final int stateReady;
    private final int stateConnected;
    private final int stateDisconnected;
    protected volatile DfuHelperCallback callback;
    private volatile String address;
    private volatile UUID serviceUuid;
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCharacteristic otaCharacteristic;
    private volatile OtaDeviceInfo otaDeviceInfo;
    private volatile int mtu = 23;
    private volatile boolean aborted;
    private volatile boolean linkLost;
    private final Object writeLock = new Object();
    private volatile Integer writeStatus;

    protected BaseDfuAdapter(Context context, int stateReady, int stateConnected, int stateDisconnected) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.stateReady = stateReady;
        this.stateConnected = stateConnected;
        this.stateDisconnected = stateDisconnected;
    }

    public boolean initialize(DfuHelperCallback callback) {
        this.callback = callback;
        if (callback != null) callback.onStateChanged(stateReady);
        return true;
    }

    public OtaDeviceInfo getOtaDeviceInfo() {
        return otaDeviceInfo;
    }

    public List<OtaModeInfo> getSupportedModes() {
        List<OtaModeInfo> list = new ArrayList<>();
        if (otaCharacteristic != null) list.add(new OtaModeInfo(16));
        return list;
    }

    /** The mode asked for when the target supports it, else null. */
    public OtaModeInfo getPriorityWorkMode(int workMode) {
        for (OtaModeInfo mode : getSupportedModes()) if (mode.getWorkmode() == workMode) return mode;
        return null;
    }

    public boolean connectDevice(ConnectParams params) {
        address = params.address;
        serviceUuid = params.otaServiceUuid;
        aborted = false;
        linkLost = false;
        return GlobalGatt.getInstance().connect(address, gattCallback);
    }

    public void disconnect() {
        String a = address;
        if (a != null) {
            GlobalGatt.getInstance().disconnectGatt(a);
            GlobalGatt.getInstance().closeGatt(a);
        }
    }

    public void abort() {
        aborted = true;
        synchronized (writeLock) {
            writeLock.notifyAll();
        }
    }

    public void close() {
        abort();
        disconnect();
        callback = null;
    }

    public void destroy() {
        close();
    }

    /** Starts the transfer on its own thread; false when not connected to an OTA service. */
    protected boolean startTransfer(DfuConfig config) {
        if (otaCharacteristic == null || config == null || config.getFilePath() == null) return false;
        aborted = false;
        new Thread(() -> transfer(config), "rtk-dfu").start();
        return true;
    }

    private void process(int state, Throughput throughput) {
        DfuHelperCallback cb = callback;
        if (cb != null) cb.onProcessStateChanged(state, throughput);
    }

    private void transfer(DfuConfig config) {
        byte[] image;
        process(PROCESS_INITIALIZE, null);
        try {
            image = ImageFiles.read(context, config.getFilePath(), config.getFileLocation());
        } catch (Exception e) {
            fail(ERROR_TYPE_OTA, 4097);
            return;
        }
        process(PROCESS_START, null);
        int version = image.length >= 8
                ? (image[4] & 0xFF) | (image[5] & 0xFF) << 8 | (image[6] & 0xFF) << 16 | (image[7] & 0xFF) << 24 : 0;
        long started = System.currentTimeMillis();
        process(PROCESS_START_OTA, null);
        if (!write(new byte[]{0x01, (byte) image.length, (byte) (image.length >> 8), (byte) (image.length >> 16),
                (byte) (image.length >> 24), (byte) version, (byte) (version >> 8), (byte) (version >> 16), (byte) (version >> 24)})) {
            return;
        }
        int chunk = Math.max(1, mtu - 4);
        for (int offset = 0; offset < image.length; offset += chunk) {
            int n = Math.min(chunk, image.length - offset);
            byte[] frame = new byte[n + 1];
            frame[0] = 0x02;
            System.arraycopy(image, offset, frame, 1, n);
            if (!write(frame)) return;
            DfuHelperCallback cb = callback;
            if (cb != null) cb.onProgressChanged(new DfuProgressInfo(offset + n, image.length, 0, 1));
        }
        CRC32 crc = new CRC32();
        crc.update(image);
        long value = crc.getValue();
        if (!write(new byte[]{0x03, (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)})) return;
        Throughput throughput = new Throughput(image.length, System.currentTimeMillis() - started);
        process(PROCESS_PENDING_ACTIVE, throughput);
        process(PROCESS_START_ACTIVE, throughput);
        process(PROCESS_SUCCESS, throughput);
    }

    private boolean write(byte[] frame) {
        if (aborted) {
            process(PROCESS_ABORTED, null);
            return false;
        }
        if (linkLost) {
            return false;
        }
        synchronized (writeLock) {
            writeStatus = null;
            if (!GlobalGatt.getInstance().writeCharacteristic(address, otaCharacteristic, frame)) {
                fail(ERROR_TYPE_OTA, 0x0105);
                return false;
            }
            long deadline = System.currentTimeMillis() + 5000;
            while (writeStatus == null && !aborted && !linkLost && System.currentTimeMillis() < deadline) {
                try {
                    writeLock.wait(100);
                } catch (InterruptedException e) {
                    return false;
                }
            }
        }
        if (aborted) {
            process(PROCESS_ABORTED, null);
            return false;
        }
        if (linkLost) {
            return false; // reported when the link went
        }
        if (writeStatus == null || writeStatus != BluetoothGatt.GATT_SUCCESS) {
            fail(ERROR_TYPE_OTA, writeStatus == null ? 0x0106 : writeStatus);
            return false;
        }
        return true;
    }

    private void fail(int type, int code) {
        process(PROCESS_ERROR, null);
        DfuHelperCallback cb = callback;
        if (cb != null) cb.onError(type, code);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                gatt = g;
                if (!g.requestMtu(247)) g.discoverServices();
            } else {
                otaCharacteristic = null;
                linkLost = true;
                synchronized (writeLock) {
                    writeLock.notifyAll();
                }
                DfuHelperCallback cb = callback;
                if (cb != null) {
                    if (status != BluetoothGatt.GATT_SUCCESS) cb.onError(ERROR_TYPE_CONNECTION, status);
                    cb.onStateChanged(stateDisconnected);
                }
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS && newMtu > 0) mtu = newMtu;
            g.discoverServices();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = serviceUuid == null ? null : g.getService(serviceUuid);
            if (service != null) {
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    if ((c.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        otaCharacteristic = c;
                        break;
                    }
                }
            }
            DfuHelperCallback cb = callback;
            if (otaCharacteristic == null) {
                ZLogger.w("no OTA service on " + address);
                if (cb != null) cb.onError(ERROR_TYPE_CONNECTION, 0x0101);
                return;
            }
            otaDeviceInfo = new OtaDeviceInfo(address, 0, mtu);
            if (cb != null) cb.onStateChanged(stateConnected);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            synchronized (writeLock) {
                writeStatus = status;
                writeLock.notifyAll();
            }
        }
    };
}
