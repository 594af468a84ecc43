// Stand-in for the Realtek Bluetooth SDK's LE scanner (com.realsil.sdk.core.bluetooth.scanner.LeScannerPresenter):
// runs Android's BluetoothLeScanner with the filters of the ScannerParams.
package com.realsil.sdk.core.bluetooth.scanner;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import com.realsil.sdk.core.bluetooth.scanner.compat.CompatScanFilter;

import java.util.ArrayList;
import java.util.List;

public class LeScannerPresenter extends ScannerPresenter {
    private BluetoothLeScanner leScanner;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
            String name = result.getScanRecord() != null && result.getScanRecord().getDeviceName() != null
                    ? result.getScanRecord().getDeviceName() : result.getDevice().getName();
            dispatchDevice(new ExtendedBluetoothDevice(result.getDevice(), name, result.getRssi(), false, record));
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }

        @Override
        public void onScanFailed(int errorCode) {
            notifyState(STATE_IDLE);
        }
    };

    public LeScannerPresenter(Context context, ScannerParams params, ScannerCallback callback) {
        super(context, params, callback);
    }

    @Override
    protected boolean startScanImpl() {
        leScanner = mBluetoothAdapter.getBluetoothLeScanner();
        if (leScanner == null) return false;
        List<ScanFilter> filters = new ArrayList<>();
        for (CompatScanFilter f : mScannerParams.getScanFilters()) {
            if (f != null) filters.add(f.toScanFilter());
        }
        int mode;
        switch (mScannerParams.getScanMode() & 0x0F) {
            case 1: mode = ScanSettings.SCAN_MODE_LOW_LATENCY; break;
            case 2: mode = ScanSettings.SCAN_MODE_BALANCED; break;
            default: mode = ScanSettings.SCAN_MODE_LOW_POWER; break;
        }
        ScanSettings settings = new ScanSettings.Builder().setScanMode(mode).build();
        leScanner.startScan(filters, settings, scanCallback);
        return true;
    }

    @Override
    protected void stopScanImpl() {
        if (leScanner != null) leScanner.stopScan(scanCallback);
    }
}
