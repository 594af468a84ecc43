// Stand-in for the Realtek Bluetooth SDK's scanner base (com.realsil.sdk.core.bluetooth.scanner.ScannerPresenter):
// scan period, automatic re-scan and the name/address/RSSI filters shared by the LE and classic scanners.
package com.realsil.sdk.core.bluetooth.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.realsil.sdk.core.logger.ZLogger;

import java.util.ArrayList;
import java.util.List;

public abstract class ScannerPresenter {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DISCOVERY_STARTED = 2;

    protected final Context mContext;
    protected ScannerParams mScannerParams;
    protected ScannerCallback mScannerCallback;
    protected final BluetoothAdapter mBluetoothAdapter;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected volatile int mScannerState = STATE_IDLE;

    private final Runnable stopTask = () -> scanDevice(false);
    private final Runnable autoScanTask = () -> {
        if (mScannerCallback != null) mScannerCallback.onAutoScanTrigger();
        scanDevice(true);
    };

    protected ScannerPresenter(Context context, ScannerParams params, ScannerCallback callback) {
        mContext = context;
        mScannerParams = params != null ? params : new ScannerParams();
        mScannerCallback = callback;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public void setScannerParams(ScannerParams params) {
        if (params != null) mScannerParams = params;
    }

    public ScannerParams getScannerParams() {
        return mScannerParams;
    }

    public void setScanMode(int scanMode) {
        mScannerParams.setScanMode(scanMode);
    }

    public boolean isBluetoothEnabled() {
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    public boolean isScanning() {
        return mScannerState == STATE_DISCOVERY_STARTED;
    }

    /** Starts (true) or stops (false) a scan; a started scan ends after the scan period. */
    public synchronized boolean scanDevice(boolean enable) {
        mHandler.removeCallbacks(stopTask);
        mHandler.removeCallbacks(autoScanTask);
        if (enable) {
            if (!isBluetoothEnabled()) {
                ZLogger.w("bluetooth is disabled");
                return false;
            }
            if (isScanning()) stopScanImpl();
            if (!startScanImpl()) {
                notifyState(STATE_IDLE);
                return false;
            }
            notifyState(STATE_DISCOVERY_STARTED);
            if (mScannerParams.getScanPeriod() > 0) {
                mHandler.postDelayed(stopTask, mScannerParams.getScanPeriod());
            }
            return true;
        }
        if (isScanning()) {
            stopScanImpl();
            notifyState(STATE_IDLE);
            if (mScannerParams.isAutoDiscovery()) {
                mHandler.postDelayed(autoScanTask, mScannerParams.getAutoScanDelay());
            }
        }
        return true;
    }

    public boolean startScan() {
        return scanDevice(true);
    }

    protected void notifyState(int state) {
        mScannerState = state;
        if (mScannerCallback != null) mScannerCallback.onScanStateChanged(state);
    }

    /** Applies the name, address and RSSI settings, then reports the device. */
    protected void dispatchDevice(ExtendedBluetoothDevice device) {
        ScannerParams p = mScannerParams;
        if (p.getRssiFilter() > -1000 && device.rssi < p.getRssiFilter()) return;
        String name = device.name;
        if (name == null || name.isEmpty()) {
            if (!p.isNameNullable()) return;
        } else if (p.getNameFilter() != null && !p.getNameFilter().isEmpty()) {
            boolean match = p.isNameFuzzyMatchEnable() ? name.contains(p.getNameFilter()) : name.equals(p.getNameFilter());
            if (!match) return;
        }
        String address = p.getAddressFilter();
        if (address != null && !address.isEmpty() && device.device != null
                && !address.equalsIgnoreCase(device.device.getAddress())) {
            return;
        }
        if (mScannerCallback != null) mScannerCallback.onNewDevice(device);
    }

    public List<ExtendedBluetoothDevice> getPairedDevices() {
        List<ExtendedBluetoothDevice> list = new ArrayList<>();
        if (mBluetoothAdapter == null) return list;
        for (BluetoothDevice device : mBluetoothAdapter.getBondedDevices()) {
            list.add(new ExtendedBluetoothDevice(device, device.getName(), -1000, true, null));
        }
        return list;
    }

    /** Bonded devices connected on the given profile (1 = A2DP, 4 = HID host). */
    public List<ExtendedBluetoothDevice> getPairedDevicesByProfile(int profile) {
        List<ExtendedBluetoothDevice> list = new ArrayList<>();
        if (mBluetoothAdapter == null) return list;
        for (ExtendedBluetoothDevice device : getPairedDevices()) {
            if (mBluetoothAdapter.getProfileConnectionState(profile) == BluetoothProfile.STATE_CONNECTED) {
                list.add(device);
            }
        }
        return list;
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (isScanning()) stopScanImpl();
        mScannerState = STATE_IDLE;
    }

    protected abstract boolean startScanImpl();

    protected abstract void stopScanImpl();
}
