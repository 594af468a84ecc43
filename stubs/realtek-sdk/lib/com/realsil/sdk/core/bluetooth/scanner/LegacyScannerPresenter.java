// Stand-in for the Realtek Bluetooth SDK's classic scanner (com.realsil.sdk.core.bluetooth.scanner.LegacyScannerPresenter):
// BluetoothAdapter discovery, devices taken from ACTION_FOUND broadcasts.
package com.realsil.sdk.core.bluetooth.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.realsil.sdk.core.compat.RtkContextCompat;

public class LegacyScannerPresenter extends ScannerPresenter {
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device == null) return;
                short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
                String name = intent.getStringExtra(BluetoothDevice.EXTRA_NAME);
                dispatchDevice(new ExtendedBluetoothDevice(device, name != null ? name : device.getName(),
                        rssi, device.getBondState() == BluetoothDevice.BOND_BONDED, null));
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction()) && isScanning()) {
                scanDevice(false);
            }
        }
    };

    public LegacyScannerPresenter(Context context, ScannerParams params, ScannerCallback callback) {
        super(context, params, callback);
    }

    @Override
    protected boolean startScanImpl() {
        if (!registered) {
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            RtkContextCompat.registerReceiver(mContext, receiver, filter);
            registered = true;
        }
        return mBluetoothAdapter.startDiscovery();
    }

    @Override
    protected void stopScanImpl() {
        mBluetoothAdapter.cancelDiscovery();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (registered) {
            mContext.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
