/*
 * Keeps a single Android Bluetooth LE link manager for a mesh network. It opens GATT connections
 * to proxy nodes through GattLayer with timed retries, tracks the connection state, and passes
 * events to registered RtkMeshManagerCallback listeners. It also records the current and previous
 * proxy addresses in MeshPreferences. The static connectType, set by the connect and provisioning
 * entry points, decides what onDeviceConnected does once a link is up: invite a device for
 * provisioning, swap proxies, or hand off to fast provisioning. Connect loops wait on
 * signal_Reconnecting, which the GATT callback and disconnectAndCloseGatt notify. It also builds
 * fast-provisioning vendor commands and routes incoming vendor events to the fast-provision
 * callback.
 */
package com.realsil.sdk.mesh;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.realsil.sdk.core.RtkConfigure;
import com.realsil.sdk.core.RtkCore;
import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice;
import com.realsil.sdk.core.bluetooth.scanner.SpecScanRecord;
import com.realsil.sdk.core.compat.RtkContextCompat;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.core.utility.DataConverter;
import com.realsil.sdk.mesh.dao.MeshPreferences;
import com.realsil.sdk.mesh.gattlayer.GattLayer;
import com.realsil.sdk.mesh.gattlayer.GattLayerCallback;
import com.realsil.sdk.mesh.model.MeshNode;
import com.realsil.sdk.mesh.provision.FastProvisionConfigure;
import com.realsil.sdk.mesh.provision.FastProvisionDevice;
import com.realsil.sdk.mesh.provision.FastProvisionResult;
import com.realsil.sdk.mesh.scan.MeshScanCallback;
import com.realsil.sdk.mesh.scan.RtkMeshScanner;
import com.realsil.sdk.mesh.utils.MeshUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * getInstance returns null until initialize has run at least once.
 */
public class RtkMeshManager {
    /**
     * connState holds one of these values. It starts at 0x0000 (idle) because an int field
     * defaults to 0.
     */
    public static final int CONN_STATE_IDLE = 0x0000;
    public static final int CONN_STATE_CONNECTING = 0x0001;
    public static final int CONN_STATE_CONNECTED = 0x0002;
    public static final int CONN_STATE_DISCONNECTING = 0x0003;
    public static final int CONN_STATE_CLOSED = 0x0004;
    /**
     * These modes are stored in the static connectType, which selects the branch taken in
     * onDeviceConnected. Because the field is static, the last connect call made anywhere decides
     * how the next established link is handled.
     */
    public static final int CONNECT_TYPE_PROXY = 0;
    public static final int CONNECT_TYPE_PROV = 1;
    public static final int CONNECT_TYPE_FAST_PROV = 2;

    /**
     * buildCommand places these ids as the first byte of an outgoing command. The EVENT values are
     * compared with the first byte of incoming data in vendorCmdDataReceive.
     */
    public static final byte CMD_SET_FAST_PROVISION_MODE = 0x01;
    public static final byte CMD_SET_DEVICE_ADDRESS_AND_KEY = 0x03;
    public static final byte CMD_SET_NET_KEY = 0x05;
    public static final byte CMD_SET_APP_KEY = 0x06;
    public static final byte CMD_SET_IVINDEX = 0x07;
    public static final byte EVENT_NOTIFY_DEVICE_PROVISION_SUCCESS = 0x04;
    public static final byte EVENT_NOTIFY_UNPROVISION_DEVICE = 0x02;


    /**
     * The connect loops block on this monitor, and the GATT callback and disconnectAndCloseGatt
     * call notify on it. A waiting loop wakes early on connect, disconnect or cancel, and
     * otherwise after its timeout. notify wakes only one waiter.
     */
    public final static Object signal_Reconnecting = new Object();
    /**
     * startConnect writes this field and connectDevice resets it to an empty string.
     */
    public String targetAddress;
    public static Context appContext;
    // Signleton
    public static RtkMeshManager instance;
    public static int connectType = CONNECT_TYPE_PROXY;
    public final Object connStateLock = new Object();
    /**
     * The connect and disconnect callbacks set this field, and isConnect recomputes it from
     * GattLayer's live link count, so it can lag until one of those runs.
     */
    public boolean connected = false;
    public GattLayer gattLayer;
    public RtkMeshScanner scanner;
    /**
     * This is a raw list, and each dispatch casts every element to RtkMeshManagerCallback. The
     * copy-on-write list lets a listener be added while another thread is iterating over a
     * dispatch.
     */
    public List callbacks;
    /**
     * meshInviteDeviceProvision and meshConnectDeviceFastProvision save this address and the OOB
     * fields below. In provisioning mode, onDeviceConnected invites a device only when the
     * connected address equals provisionDeviceAddress.
     */
    public String provisionDeviceAddress;
    public byte attentionDuration = 0x00;
    public byte[] oobAuthValue = null;
    public int oobType = 0;
    /**
     * The GATT disconnect callback reuses this flag when it restarts auto-connect after a dropped
     * link.
     */
    public boolean supportDeviceInfo = false;
    /**
     * This value is passed only to the scanner's constructor. Every connect method takes its own
     * timeout argument instead.
     */
    public long connectTimeout = 6000;
    /**
     * The field is volatile so the retry thread sees state written by the GATT callback thread,
     * even though reads here happen outside connStateLock.
     */
    public volatile int connState;
    /**
     * disconnectAndCloseGatt sets this flag, and each connectDevice call clears it. The retry loop
     * reads it to stop retrying after a user-requested disconnect.
     */
    public boolean disconnectRequested = false;
    /**
     * This is true while a connectDevice worker thread is looping, and startConnect uses it to
     * decide between tearing down and connecting.
     */
    public boolean connectInProgress = false;
    public MeshReceiver meshReceiver;
    public boolean autoConnectEnabled = false;
    public String connectingAddress;
    public RtkMeshFastProvManagerCallback fastProvCallback;
    /**
     * Reacts to Bluetooth adapter power changes by informing listeners, stopping the scanner, and
     * failing any pending configuration step.
     */
    public class MeshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // If the extra is missing, the state defaults to 0, which matches no case, so
                // nothing happens.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                ZLogger.v("ACTION_STATE_CHANGED: state: " + state);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        try {
                            // onReceive blocks its thread for 200 ms before listeners receive
                            // onBtOn.
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        for (Object c : callbacks) {
                            ((RtkMeshManagerCallback) c).onBtOn();
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        // Stops the scanner while the adapter is turning off. A connect thread
                        // that is already running is not cancelled.
                        stopAutoConnect();
                        break;
                    case BluetoothAdapter.STATE_OFF:

                        ZLogger.w("May be close bluetooth, but not disconnect, something may be error!");
                        ZLogger.w("isConnected = " + connected);

                        for (Object c : callbacks) {
                            ((RtkMeshManagerCallback) c).onBtOff();
                        }

                        // Only the first pending operation, checked in the order provisioning,
                        // app-key add, then model bind, is completed with status 18. After that,
                        // all GATT links are disconnected and closed.
                        if (CoreMeshAdapter.getInstance().getProvisionState()) {
                            ZLogger.w("BT is STATE_OFF, Provision fail");
                            CoreMeshAdapter.getInstance().meshProvisionComplete((byte) 18, (byte) 0,
                                    null, (short) 0, (byte) 0, null);
                        } else if (CoreMeshAdapter.getInstance().getAddAppkeyState()) {
                            ZLogger.w("BT is STATE_OFF, AddAppkey fail");
                            CoreMeshAdapter.getInstance().meshCfgAppKeyAddComplete((byte) 18, 0, 0);
                        } else if (CoreMeshAdapter.getInstance().getBindModelState()) {
                            ZLogger.w("BT is STATE_OFF, BindModelToApp fail");
                            CoreMeshAdapter.getInstance().meshCfgBindModelToAppComplete((byte) 18, 0, 0, 0);
                        }
                        disconnectGatt();
                        closeGatt();
                        break;
                }

            }
        }
    }

    /**
     * Keeps the application context in the static appContext, which receiver registration and the
     * MeshPreferences writes use. Calling this constructor directly does not set instance.
     */
    public RtkMeshManager(RtkMeshConfigure meshConfigure) {
        appContext = meshConfigure.getContext().getApplicationContext();
        gattLayer = new GattLayer(appContext);
        scanner = new RtkMeshScanner(appContext, connectTimeout);
        autoConnectEnabled = meshConfigure.isAutoconnectEnabled();
        callbacks = new CopyOnWriteArrayList<>();
    }

    public static RtkMeshManager getInstance() {
        return instance;
    }

    public static void initialize(RtkMeshConfigure meshConfigure) {
        // The RtkCore logging configuration is applied before the singleton is created, so the
        // constructor's GattLayer and scanner already log with these settings.
        RtkConfigure configure = new RtkConfigure.Builder()
                .debugEnabled(true)
                .printLog(meshConfigure.isPrintLogEnabled())
                .logTag(meshConfigure.getLogTag())
                .globalLogLevel(meshConfigure.getGlobalLogLevel())
                .build();
        RtkCore.initialize(meshConfigure.getContext(), configure);

        // On repeated calls the first instance is kept, along with its context and auto-connect
        // setting. CoreMeshAdapter initialisation and the JNI log settings still run again on
        // every call.
        if (instance == null) {
            instance = new RtkMeshManager(meshConfigure);
        }
        CoreMeshAdapter.initial(meshConfigure.getContext());
        CoreMeshAdapter.getInstance().setMeshJniLog(meshConfigure.isPrintLogEnabled(), meshConfigure.getLogTag());
    }

    /**
     * The state is written under connStateLock and logged only when it changes. Listeners are
     * called whenever isNotify is true, even if the state did not change, and they receive
     * connState as read after the lock is released.
     */
    public void notifyConnStateChanged(int newState, boolean isNotify) {
        synchronized (connStateLock) {
            if (newState != connState) {
                ZLogger.d(String.format("ConnStateChanged 0x%04X > 0x%04X", connState, newState));
                connState = newState;
            }
        }


        if (isNotify) {
            ZLogger.v("notifyConnStateChanged mConnState = " + connState);
            for (Object c : callbacks) {
                ((RtkMeshManagerCallback) c).onConnectionStateChanged(connState);
            }
        }
    }

    /**
     * The method is synchronized so two callers cannot both see connectInProgress as false and
     * start two workers. If a connect is already running, this call only tears down
     * connectingAddress, which also wakes the running loop through disconnectRequested. In that
     * case deviceAddress is recorded in targetAddress and no new connection is started.
     */
    public final synchronized void startConnect(String deviceAddress, long deviceConnTimeout, boolean SupportDevInfo) {
        ZLogger.d(String.format("connect to %s,isSupportDeviceInfoService=%b", deviceAddress, SupportDevInfo));
        targetAddress = deviceAddress;
        if (connectInProgress) {
            disconnectAndCloseGatt(connectingAddress);
        } else {
            connectDevice(deviceAddress, deviceConnTimeout, SupportDevInfo);
        }
    }

    public boolean changeProxy(String newProxyAddr, long timeOut, boolean SupportDevInfo) {
        // The stored proxy address is what decides whether a change is needed, not the current
        // link state.
        final String oldProxyAddress = MeshPreferences.getProxyDevice();
        ZLogger.v(String.format("changeProxy from %s to %s", oldProxyAddress, newProxyAddr));

        // Returns false when the new address equals the stored one, including when both are null.
        // For example, stored "AA" and new "AA" returns false. Stored "AA" and new null returns
        // true without connecting.
        boolean needChange = (oldProxyAddress != null) ? !oldProxyAddress.equals(newProxyAddr) : newProxyAddr != null;//not equal
        if (!needChange) {
            return false;
        }

        if (newProxyAddr == null) {
            return true;
        }

        connectType = CONNECT_TYPE_PROXY;
        startConnect(newProxyAddr, timeOut, SupportDevInfo);

        return true;
    }

    public boolean changeProxy(String newProxyAddr, boolean SupportDevInfo) {
        final String oldProxyAddress = MeshPreferences.getProxyDevice();
        ZLogger.v(String.format("changeProxy from %s to %s", oldProxyAddress, newProxyAddr));

        // When no proxy is stored, this compares references, so a null new address means no
        // change, and any non-null address means a change. Each attempt then uses a fixed 9500 ms
        // timeout.
        boolean needChange = (oldProxyAddress != null) ? !oldProxyAddress.equals(newProxyAddr) : oldProxyAddress != newProxyAddr;//not equal
        if (!needChange) {
            return false;
        }

        if (newProxyAddr == null) {
            return true;
        }

        connectType = CONNECT_TYPE_PROXY;
        startConnect(newProxyAddr, 9500, SupportDevInfo);

        return true;

    }

    /**
     * Returns at once after starting a worker thread. The worker makes at most three counted
     * attempts, each waiting up to connectTimeout for gattCallback to report the result.
     */
    public final void connectDevice(final String deviceAddress, final long connectTimeout, final boolean isSupportDeviceInfoService) {

        if (gattLayer == null) {
            ZLogger.d("GattLayer == null");
            return;
        }
        connectingAddress = deviceAddress;
        targetAddress = "";
        disconnectRequested = false;
        // Listeners hear CONNECTING before the worker starts, so they see that state even if the
        // first attempt fails immediately.
        notifyConnStateChanged(CONN_STATE_CONNECTING, true);
        ZLogger.d("isConnected " + connected + " mConnState = " + connState + "isSupportDeviceInfoService=" + isSupportDeviceInfoService);
        ZLogger.v(String.format(Locale.US, "connectDevice:%s, timeout=%d", deviceAddress, connectTimeout));
        connectInProgress = true;
        new Thread(() -> {
            int reTryNum = 0;
            while ((reTryNum < 3) && (connState != CONN_STATE_CONNECTED)) {
                connectInProgress = true;
                String curProxyAddr = MeshPreferences.getProxyDevice();
                ZLogger.v("connectDevice curProxyAddr: " + curProxyAddr);

                // If this address is already the stored proxy, the loop stops without calling
                // GattLayer.connect.
                if (connectingAddress.equals(curProxyAddr)) {
                    ZLogger.v("connectDevice curProxyAddr is equal proxy");
                    break;
                }
                ZLogger.d("reTryNum =" + reTryNum);
                // The connect call is asynchronous. Its outcome arrives through gattCallback,
                // which updates connState and notifies signal_Reconnecting.
                gattLayer.connect(connectingAddress, isSupportDeviceInfoService, gattCallback);


                synchronized (signal_Reconnecting) {
                    try {
                        // The wait can end on a notify or on the timeout, so the checks below
                        // decide the outcome from live state, not from how the wait ended.
                        signal_Reconnecting.wait(connectTimeout);
                        if (gattLayer.isConnected(connectingAddress)) {
                            ZLogger.d("do not reTryNum ");
                            break;
                        } else if (connState != CONN_STATE_CONNECTED && connState != CONN_STATE_CLOSED) {
                            ZLogger.d("reTryNum mConnState = " + connState);
                            if (disconnectRequested) {
                                //user cancel, do not reTryNum
                                break;
                            }

                            closeGatt(connectingAddress);
                            sleepQuietly(100);
                            // only a timed-out attempt counts as a retry
                            reTryNum++;

                        } else if (connState == CONN_STATE_CLOSED && disconnectRequested) {
                            ZLogger.d("Do not try 2, mConnState = " + connState);
                            disconnectRequested = false;
                            break;
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            connectInProgress = false;
            // Failure is reported to CoreMeshAdapter only in provisioning mode, and only when all
            // three counted attempts timed out.
            if ((reTryNum == 3) && (connState != CONN_STATE_CONNECTED) && connectType == CONNECT_TYPE_PROV) {
                ZLogger.d("reTryNum == 3 meshProvisionComplete is fail");
                CoreMeshAdapter.getInstance().meshProvisionComplete((byte) 1, (byte) 0,
                        null, (short) 0, (byte) 0, null);
            }
        }).start();
    }


    /**
     * Unlike connectDevice, this method blocks the calling thread. It stops scanning first and
     * does not set connectingAddress or connectInProgress, so startConnect cannot see or cancel
     * it. Every pass counts as an attempt, including one where connectNoProv returns false and no
     * wait happens.
     */
    public final void connectNoProvision(final String deviceAddress, final long connectTimeout, final int prov) {
        stopAutoConnect();
        if (gattLayer == null) {
            ZLogger.d("GattLayer == null");
            return;
        }
        notifyConnStateChanged(CONN_STATE_CONNECTING, true);
        ZLogger.v(String.format(Locale.US, "connectDeviceNoProvision:%s, provType=%d, timeout=%d", deviceAddress, prov, connectTimeout));
        int reTryNum = 0;
        while ((reTryNum < 3) && (connState != CONN_STATE_CONNECTED)) {
            ZLogger.v("reTryNum =" + reTryNum);

            if (gattLayer.connectNoProv(deviceAddress, gattCallback, prov)) {
                synchronized (signal_Reconnecting) {
                    try {

                        signal_Reconnecting.wait(connectTimeout);
                        // A failed attempt closes the GATT for this address and pauses 500 ms
                        // before the next pass.
                        if (connState != CONN_STATE_CONNECTED) {
                            ZLogger.d("connect complete mConnState = " + connState);
                            closeGatt(deviceAddress);
                            sleepQuietly(500);
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            reTryNum++;
        }
    }

    /**
     * Receives GattLayer link changes. A connect goes to onDeviceConnected. A disconnect marks the
     * state CLOSED, wakes the connect loop, closes the GATT, remembers the address as the
     * disconnected proxy, informs listeners, and then tries auto-connect.
     */
    public final GattLayerCallback gattCallback = new GattLayerCallback() {
        @Override
        public void onConnectionStateChange(String deviceAddress, String readCharaValue, boolean newState, boolean isClosed) {
            super.onConnectionStateChange(deviceAddress, readCharaValue, newState, isClosed);

            ZLogger.d("address: " + deviceAddress + ", newState: "
                    + newState + ", readCharaValue: " + readCharaValue + ", connectType: " + connectType + ", connected: " + isClosed);

            if (newState) {
                onDeviceConnected(deviceAddress, readCharaValue);
            } else {
                connected = false;
                ZLogger.v("isConnected: " + connected);
                // The state is set to CLOSED before notify, so a woken retry loop sees CLOSED and
                // not a stale CONNECTING.
                notifyConnStateChanged(CONN_STATE_CLOSED, true);
                //notify runner
                synchronized (signal_Reconnecting) {
                    signal_Reconnecting.notify();
                }
                closeGatt(deviceAddress);

                MeshPreferences.setDisconnectProxyDevice(appContext, deviceAddress);


                for (Object c : callbacks) {
                    ((RtkMeshManagerCallback) c).onProxyDeviceDisconnected(deviceAddress, isClosed);
                }

                // Depending on the stored proxy, this may reconnect at once or start a scan. It
                // does nothing if auto-connect is disabled.
                startAutoConnect(supportDeviceInfo);
            }

        }
    };


    /**
     * Sets the state to CONNECTED and wakes the waiting retry loop so it stops, then performs the
     * bookkeeping for the current connectType.
     */
    public final void onDeviceConnected(final String address, final String deviceName) {
        connected = true;
        ZLogger.v("onConnectionStateChangeProcedure.isConnected: " + connected);
        notifyConnStateChanged(CONN_STATE_CONNECTED, true);
        //notify runner
        synchronized (signal_Reconnecting) {
            signal_Reconnecting.notify();
        }
        if (connectType == CONNECT_TYPE_PROV) {
            // The count already includes the new link. A count of 1 means there is no previous
            // proxy to remember. A count above 1 saves the old proxy before it is overwritten.
            int curConnectDeviceNum = connectedDeviceSize();
            ZLogger.d("onProvDeviceConnected curConnectDeviceNum = " + curConnectDeviceNum);


            if (curConnectDeviceNum == 1) {
                MeshPreferences.setPreviousProxyDevice(appContext, null);
            } else if (curConnectDeviceNum > 1) {
                String preProxyAddr = MeshPreferences.getProxyDevice();
                ZLogger.d("preProxyAddr = " + preProxyAddr);
                MeshPreferences.setPreviousProxyDevice(appContext, preProxyAddr);
            }


            MeshPreferences.setProxyDevice(appContext, address);

            for (Object c : callbacks) {
                ((RtkMeshManagerCallback) c).onProxyDeviceConnected(address, deviceName);
            }


            // The invite runs on its own thread so the GATT callback thread is not held up by
            // meshInviteDevice. It only runs for the address being provisioned.
            if (address.equals(provisionDeviceAddress)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CoreMeshAdapter.getInstance().meshInviteDevice(attentionDuration, oobAuthValue, oobType);
                        CoreMeshAdapter.getInstance().setProvisionStart(true);
                    }
                }).start();
            }

        } else if (connectType == CONNECT_TYPE_PROXY) {
            int curConnectDeviceNum = connectedDeviceSize();
            ZLogger.d("onProxyDeviceConnected curConnectDeviceNum = " + curConnectDeviceNum);

            // In proxy mode, the stored proxy always becomes the previous proxy. If more than one
            // link is open, the previous proxy is disconnected. For example, with proxy A linked,
            // connecting B gives a count of 2, previous A and proxy B, and then A is disconnected
            // and closed.
            String preProxyAddr = MeshPreferences.getProxyDevice();
            MeshPreferences.setPreviousProxyDevice(appContext, preProxyAddr);
            MeshPreferences.setProxyDevice(appContext, address);

            for (Object c : callbacks) {
                ((RtkMeshManagerCallback) c).onProxyDeviceConnected(address, deviceName);
            }


            if (curConnectDeviceNum > 1) {

                preProxyAddr = MeshPreferences.getPreviousProxyDevice(appContext);
                ZLogger.d("CONNECT_TYPE_PROXY curConnectDeviceNum > 1 preProxyAddr = " + preProxyAddr);
                if (preProxyAddr != null && !preProxyAddr.equals(address)) {
                    disconnectGatt(preProxyAddr);
                    closeGatt(preProxyAddr);
                }

            }
        } else if (connectType == CONNECT_TYPE_FAST_PROV) {
            // Does the same previous/current bookkeeping as provisioning mode, but only
            // fastProvCallback is informed, not the general listeners.
            final int curConnectDeviceNum = connectedDeviceSize();
            ZLogger.i("onFastProvDeviceConnected, curConnectDeviceNum = " + curConnectDeviceNum);
            if (curConnectDeviceNum == 1) {
                MeshPreferences.setPreviousProxyDevice(appContext, null);
            } else if (curConnectDeviceNum > 1) {

                final String preProxyAddr = MeshPreferences.getProxyDevice();
                ZLogger.d("curConnectDeviceNum > 1 preProxyAddr = " + preProxyAddr);
                MeshPreferences.setPreviousProxyDevice(appContext, preProxyAddr);
            }
            MeshPreferences.setProxyDevice(appContext, address);

            if (fastProvCallback != null) {
                fastProvCallback.onFastProDeviceConnected(address);
            }
        }
    }

    /**
     * Results arrive through scanCallback. The meaning of scanType is defined by RtkMeshScanner.
     */
    public void scanLeDevice(final int scanType) {
        scanner.scanDevice(scanType, scanCallback);
    }

    /**
     * Only stops the scanner. A connect thread that is already running keeps going.
     */
    public void stopAutoConnect() {
        scanner.stopScan();
    }

    public final MeshScanCallback scanCallback = new MeshScanCallback() {
        @Override
        public void onScanStateChanged(boolean scanRunning) {
            super.onScanStateChanged(scanRunning);
            ZLogger.v("onScanStateChanged enabled = " + scanRunning);
        }

        @Override
        public void onProxyDeviceFound(ExtendedBluetoothDevice device, byte[] scanRecord) {
            // Forwards every proxy advertisement, with its full raw scan record, to all listeners
            // through onBroadcastDeviceFound.
            super.onProxyDeviceFound(device, scanRecord);
            for (Object c : callbacks) {
                ((RtkMeshManagerCallback) c).onBroadcastDeviceFound(device.device.getAddress(), scanRecord);
            }
        }

        @Override
        public void onBroadcastDeviceFound(ExtendedBluetoothDevice device) {
            super.onBroadcastDeviceFound(device);
            BluetoothDevice bluetoothDevice = device.device;
            SpecScanRecord record = device.specScanRecord;

            // Only advertisements from the stored proxy address pass this filter, and nothing is
            // forwarded when no proxy is stored.
            String bondedDeviceAddress = MeshPreferences.getProxyDevice();
            ZLogger.v("onBroadcastDeviceFound bondedDeviceAddress = " + bondedDeviceAddress);
            if (bondedDeviceAddress == null
                    || !bondedDeviceAddress.equals(bluetoothDevice.getAddress())) {
                return;
            }
            // Listeners receive only the mesh proxy service data from the record, not the whole
            // advertisement.
            byte[] scanRecord = record.getServiceData(new ParcelUuid(GattLayer.SERVICE_MESH_PROXY_UUID));

            for (Object c : callbacks) {
                ((RtkMeshManagerCallback) c).onBroadcastDeviceFound(bondedDeviceAddress, scanRecord);
            }

        }
    };


    /**
     * Compare the Identity Service Data With Local generated
     *
     * @param elementAddr
     * @param hash
     * @param random
     * @return
     */
    public boolean isNodeIdentifyAdvAddress(int elementAddr, byte[] hash, byte[] random) {
        // Derives the identity key from the current network key, recomputes the hash over the
        // advertised random value and the given element address, and returns true only on a
        // byte-for-byte match.
        ZLogger.v("isNodeIdentifyAdvAddress elementAddr = " + elementAddr
                + " hashValueForAdv = " + DataConverter.bytes2Hex(hash) + " randomValueForAdv  = " + DataConverter.bytes2Hex(random));
        byte[] identityKey = CoreMeshAdapter.getInstance().identityKeyGen(CoreMeshAdapter.getInstance().getNetkey());
        byte[] hashValue = CoreMeshAdapter.getInstance().identityHashGen(random, identityKey, elementAddr);

        ZLogger.v(String.format("isNodeIdentifyAdvAddress: hashValue=%s",
                DataConverter.bytes2Hex(hashValue)));
        if (Arrays.equals(hashValue, hash)) {
            ZLogger.v("isNodeIdentifyAdvAddress hashValue is equals hash");
            return true;
        } else {
            ZLogger.v("isNodeIdentifyAdvAddress hashValue is not equals hash");
            return false;
        }
    }

    /**
     * Connect to proxy device
     *
     * @param address
     */
    public void connectProxyDevice(String address, boolean isSupportDeviceInfoService) {
        // Each attempt waits 9500 ms, through the asynchronous startConnect path.
        connectType = CONNECT_TYPE_PROXY;
        startConnect(address, 9500, isSupportDeviceInfoService);
    }

    /**
     * Connect to proxy to prov device
     *
     * @param address
     */
    public void connectProvDevice(String address, boolean isSupportDeviceInfoService) {
        // Sets provisioning mode but not provisionDeviceAddress, so onDeviceConnected sends an
        // invite only if an earlier meshInviteDeviceProvision call stored this same address.
        connectType = CONNECT_TYPE_PROV;
        startConnect(address, 9500, isSupportDeviceInfoService);
    }


    /**
     * Connect to proxy device
     *
     * @param address
     */
    public void connectProxyDeviceNoProvision(final String address) {
        connectType = CONNECT_TYPE_PROXY;
        // Blocks the caller for up to three 9500 ms attempts, plus pauses between them.
        connectNoProvision(address, 9500, 0);
    }

    /**
     * Connect to proxy to fastprovision device
     *
     * @param address
     */
    public void connectFastProvDevice(String address, long timeOut, boolean isSupportDeviceInfoService) {
        connectType = CONNECT_TYPE_FAST_PROV;
        startConnect(address, timeOut, isSupportDeviceInfoService);
    }

    /**
     * Connect to proxy to prov device
     *
     * @param deviceAddress
     */
    public void meshInviteDeviceProvision(final String deviceAddress, byte attentionDuration,
                                          byte[] oobAuthValue, int oobType, long timeOut, boolean isSupportDeviceInfoService) {
        ZLogger.d(String.format("meshInviteDeviceProvision :isSupportDeviceInfoService=%b, oobAuthValue = ", isSupportDeviceInfoService, DataConverter.bytes2Hex(oobAuthValue)));
        // Records the invite parameters before connecting, because onDeviceConnected reads them
        // from the fields once the link comes up.
        CoreMeshAdapter.getInstance().setProvisionStart(true);
        connectType = CONNECT_TYPE_PROV;
        this.attentionDuration = attentionDuration;
        this.oobAuthValue = oobAuthValue;
        this.oobType = oobType;
        this.provisionDeviceAddress = deviceAddress;
        this.supportDeviceInfo = isSupportDeviceInfoService;

        startConnect(deviceAddress, timeOut, isSupportDeviceInfoService);


    }

    /**
     * Connect to proxy to fastprovision device
     *
     * @param deviceAddress
     */
    public void meshConnectDeviceFastProvision(final String deviceAddress, byte attentionDuration,
                                               byte[] oobAuthValue, int oobType, long timeout, boolean isSupportDeviceInfoService) {
        ZLogger.d("meshConnectDeviceFastProvision");
        // Stores the same parameters as meshInviteDeviceProvision, but uses fast-provisioning mode
        // and the caller's timeout.
        CoreMeshAdapter.getInstance().setProvisionStart(true);
        connectType = CONNECT_TYPE_FAST_PROV;
        this.attentionDuration = attentionDuration;
        this.oobAuthValue = oobAuthValue;
        this.oobType = oobType;
        this.provisionDeviceAddress = deviceAddress;
        this.supportDeviceInfo = isSupportDeviceInfoService;
        startConnect(deviceAddress, timeout, isSupportDeviceInfoService);
    }


    /**
     * Set app key
     *
     * @param appKeyIndex 2 bytes
     * @param appkey      16 bytes,LS to MS.
     * @return
     */

    public boolean setCmdAppKey(byte[] appKeyIndex, byte[] appkey) {
        ZLogger.d("setCmdAppKey: appkeyIndex = " + DataConverter.bytes2Hex(appKeyIndex));
        // The command is built as [0x06][index 2 bytes][key]. A 16-byte key gives a 19-byte
        // command.
        return sendCommand(CMD_SET_APP_KEY, buildAppKeyPayload(appKeyIndex, appkey));
    }

    /**
     * Process Cmd device address and key
     *
     * @param deviceAddress 2 bytes
     * @param deviceKey     16 bytes,LS to MS.
     * @return
     */
    public boolean setCmdDeviceAddressAndKey(byte[] deviceAddress, byte[] deviceKey) {
        ZLogger.v("setCmdDeviceAddressAndKey: deviceAddress = " + DataConverter.bytes2Hex(deviceAddress));
        // The command is built as [0x03][address byte 0][address byte 1][key bytes].
        return sendCommand(CMD_SET_DEVICE_ADDRESS_AND_KEY, buildDeviceAddressAndKeyPayload(deviceAddress, deviceKey));
    }

    public boolean setCmdFastProvisionEnable(boolean enable) {
        ZLogger.v("setCmdFastProvisionEnable: " + enable);
        // Produces a 2-byte command: 0x01 followed by 0x01 for enable or 0x00 for disable.
        return sendCommand(CMD_SET_FAST_PROVISION_MODE, buildFlagPayload(enable));
    }

    public boolean setCmdIvindex(byte[] ivIndexUpdateFlag, byte[] ivIndex) {
        ZLogger.d("setCmdIvindex: ivIndexUpdateFlag = " + DataConverter.bytes2Hex(ivIndexUpdateFlag)
                + " ivIndex = " + DataConverter.bytes2Hex(ivIndex));
        // The command is built as [0x07][first flag byte][ivIndex bytes].
        return sendCommand(CMD_SET_IVINDEX, buildIvIndexPayload(ivIndexUpdateFlag, ivIndex));
    }

    /**
     * Set NetKey
     *
     * @param keyRefreshFlag 1 bytes
     * @param netkeyIndex    2 bytes
     * @param netKey         16 bytes,LS to MS.
     * @return
     */

    public boolean setCmdNetKey(byte[] keyRefreshFlag, byte[] netkeyIndex, byte[] netKey) {
        ZLogger.d("setCmdNetKey: KeyRefreshFlag = " + DataConverter.bytes2Hex(keyRefreshFlag) + " netkeyIndex = " + DataConverter.bytes2Hex(netkeyIndex));
        // The command is built as [0x05][flag][index byte 0][index byte 1][netKey]. With a 16-byte
        // key that is 1 + 1 + 2 + 16 = 20 bytes.
        return sendCommand(CMD_SET_NET_KEY, buildNetKeyPayload(keyRefreshFlag, netkeyIndex, netKey));
    }


    /**
     * Returns the result of CoreMeshAdapter.fastProvOut. The log shows the command id and payload
     * separately, while the framed array is what actually gets sent.
     */
    public final boolean sendCommand(byte commandId, byte[] cmdValue) {
        byte[] vendorCmdData = buildCommand(commandId, cmdValue);
        ZLogger.v(String.format("<< 0x%02X  %s", commandId, DataConverter.bytes2Hex(cmdValue)));
        return CoreMeshAdapter.getInstance().fastProvOut(vendorCmdData);
    }

    /**
     * Puts the id in front of the payload. An empty payload gives a one-byte command, and a null
     * payload throws NullPointerException.
     */
    public final byte[] buildCommand(byte commandId, byte[] cmdValue) {
        byte[] command = new byte[1 + cmdValue.length];
        command[0] = commandId;
        System.arraycopy(cmdValue, 0, command, 1, cmdValue.length);
        return command;
    }

    public final byte[] buildFlagPayload(boolean enable) {
        byte[] cmdValue = new byte[1];
        if (enable) {
            cmdValue[0] = 0x01;
        } else {
            cmdValue[0] = 0x00;
        }
        return cmdValue;
    }

    /**
     * Needs an address of at least two bytes. The key is copied after the full address length, so
     * any address bytes beyond index 1 stay zero.
     */
    public final byte[] buildDeviceAddressAndKeyPayload(byte[] deviceAddress, byte[] deviceKey) {
        byte[] cmdValue = new byte[deviceAddress.length + deviceKey.length];
        cmdValue[0] = deviceAddress[0];
        cmdValue[1] = deviceAddress[1];
        System.arraycopy(deviceKey, 0, cmdValue, deviceAddress.length, deviceKey.length);
        return cmdValue;
    }

    /**
     * Copies only the flag's first byte but reserves its full length. With a 1-byte flag and a
     * 4-byte index, the result is [flag][ivIndex 0..3].
     */
    public final byte[] buildIvIndexPayload(byte[] ivIndexUpdateFlag, byte[] ivIndex) {
        byte[] cmdValue = new byte[ivIndexUpdateFlag.length + ivIndex.length];
        cmdValue[0] = ivIndexUpdateFlag[0];
        System.arraycopy(ivIndex, 0, cmdValue, ivIndexUpdateFlag.length, ivIndex.length);
        return cmdValue;
    }

    /**
     * Needs a flag of at least one byte and an index of at least two. The key starts right after
     * both arrays, at offset 3 for 1- and 2-byte inputs.
     */
    public final byte[] buildNetKeyPayload(byte[] keyRefreshFlag, byte[] netkeyIndex, byte[] netkey) {
        byte[] cmdValue = new byte[keyRefreshFlag.length + netkeyIndex.length + netkey.length];
        cmdValue[0] = keyRefreshFlag[0];
        cmdValue[1] = netkeyIndex[0];
        cmdValue[2] = netkeyIndex[1];

        System.arraycopy(netkey, 0, cmdValue, keyRefreshFlag.length + netkeyIndex.length, netkey.length);
        return cmdValue;
    }

    /**
     * Needs an index of at least two bytes. The key is copied starting at offset
     * appkeyIndex.length.
     */
    public final byte[] buildAppKeyPayload(byte[] appkeyIndex, byte[] appKey) {
        byte[] cmdValue = new byte[appkeyIndex.length + appKey.length];
        cmdValue[0] = appkeyIndex[0];
        cmdValue[1] = appkeyIndex[1];

        System.arraycopy(appKey, 0, cmdValue, appkeyIndex.length, appKey.length);
        return cmdValue;
    }

    /**
     * Registers on the application context. Calling this twice registers two receivers, and only
     * the later one is kept for unregistering.
     */
    public void registerBluetoothOnOffAutoStartBroadcast() {
        ZLogger.v("registerMeshReceiver");
        meshReceiver = new MeshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        RtkContextCompat.registerReceiver(appContext, meshReceiver, intentFilter);
    }

    public void unregisterBluetoothOnOffAutoStartBroadcast() {
        ZLogger.v("unregisterMeshReceiver");
        if (meshReceiver != null) {
            // Only the receiver held in meshReceiver is removed. If there is none, unregistering
            // is skipped.
            appContext.unregisterReceiver(meshReceiver);
        }
        meshReceiver = null;
    }

    public void disconnectAndCloseGatt(String deviceAddress) {
        // Sets disconnectRequested and wakes the connect loop before tearing down, so the loop
        // exits without counting this as a timeout.
        disconnectRequested = true;
        ZLogger.v("disconnectAndCloseGatt deviceAddress = " + deviceAddress);
        synchronized (signal_Reconnecting) {
            signal_Reconnecting.notify();
        }

        String curProxy = MeshPreferences.getProxyDevice();

        ZLogger.v("disconnectAndCloseGatt curProxy = " + curProxy);
        // The proxy is cleared to an empty string, which TextUtils.isEmpty treats as no proxy. A
        // later startAutoConnect then scans instead of reconnecting to it.
        if (deviceAddress.equals(curProxy)) {
            //if disconnect current proxy , should clear it.
            MeshPreferences.setProxyDevice(appContext, "");
        }
        disconnectGatt(deviceAddress);
        closeGatt(deviceAddress);
    }

    /**
     * Tears down every link. Unlike the per-address version, it leaves disconnectRequested and the
     * stored proxy unchanged.
     */
    public void disconnectAndCloseGatt() {
        ZLogger.v("disconnectAndCloseGatt()");
        disconnectGatt();
        closeGatt();
    }

    public void disconnectGatt(String deviceAddress) {
        ZLogger.v("disconnectGatt deviceAddress : " + deviceAddress);

        if (gattLayer != null) {
            gattLayer.disconnectGatt(deviceAddress);
        }
    }

    public void disconnectGatt() {
        ZLogger.v("disconnectGatt()");
        if (gattLayer != null) {
            gattLayer.disconnectGatt();
        }
    }

    public void disconnectGattSync() {
        if (gattLayer != null) {
            ZLogger.v("disconnectGattSync()");
            //Sync
            gattLayer.disconnectGattSync();
        }
    }

    public void closeGatt(String deviceAddress) {
        ZLogger.v("closeGatt deviceAddress: " + deviceAddress);
        if (gattLayer != null) {
            gattLayer.closeGatt(deviceAddress);
        }
    }

    public void closeGatt() {
        ZLogger.v("closeGatt()");
        if (gattLayer != null) {
            gattLayer.closeGatt();
        }
    }

    /**
     * Returns 0 when no GattLayer exists, which isConnect reads as not connected.
     */
    public int connectedDeviceSize() {
        ZLogger.v("connectedDeviceSize: ");
        return gattLayer != null ? gattLayer.connectedDeviceSize() : 0;
    }

    /**
     * Recomputes connected from the live link count, so it is true when at least one GATT link is
     * open.
     */
    public boolean isConnect() {
        if (connectedDeviceSize() >= 1) {
            connected = true;
        } else {
            connected = false;
        }

        ZLogger.v("isConnected: " + connected);
        return connected;
    }

    /**
     * Checks one address through isConnectedState, which is a different GattLayer query from the
     * isConnected call used by the retry loop.
     */
    public boolean isConnected(String deviceAddress) {
        if (gattLayer == null)
            return false;

        return gattLayer.isConnectedState(deviceAddress);
    }

    public void setLogConfig(String logTag, boolean printStackTrace, int logLevel) {
        ZLogger.d("setLogConfig");
        // Sets the global log level and reinitialises the Java logger, then applies the same tag
        // and flag to the JNI side.
        ZLogger.GLOBAL_LOG_LEVEL = logLevel;
        ZLogger.initialize(logTag, printStackTrace);
        CoreMeshAdapter.getInstance().setMeshJniLog(printStackTrace, logTag);
    }

    public GattLayer getGattLayer() {
        return gattLayer;
    }

    /**
     * Set start auto connect
     *
     * @param isAutoConnectEnabled
     */
    public void setStartAutoConnect(boolean isAutoConnectEnabled) {
        // Only affects later startAutoConnect calls. A scan or connect that is already running
        // continues.
        this.autoConnectEnabled = isAutoConnectEnabled;
    }

    /**
     * Does nothing when auto-connect is disabled. If any link is open, it stops scanning.
     * Otherwise it reconnects to the stored proxy, or scans with type 2 when no proxy is stored.
     */
    public void startAutoConnect(boolean isSupportDeviceInfoService) {
        if (!autoConnectEnabled) {
            ZLogger.d("auto connect has already been disabled");
            return;
        }

        if (!isConnect()) {
            String proxyDevice = MeshPreferences.getProxyDevice();
            if (TextUtils.isEmpty(proxyDevice)) {
                scanLeDevice(2);
            } else {
                ZLogger.d("startAutoConnect proxyDevice: " + proxyDevice);
                connectProxyDevice(proxyDevice, isSupportDeviceInfoService);
            }
        } else {
            stopAutoConnect();
        }

    }

    public void setRtkMeshManagerCallback(RtkMeshManagerCallback callback) {
        // Duplicates are detected through contains, which uses equals, so registering the same
        // listener twice keeps only one entry.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void setRtkMeshFastProvManagerCallback(RtkMeshFastProvManagerCallback callback) {
        // Only one fast-provision listener is held, and a new one replaces the old.
        fastProvCallback = callback;
    }

    public void removeRtkMeshFastProvManagerCallback() {
        fastProvCallback = null;
    }

    /**
     * Registers the node's device key locally for its unicast address, encrypts that key with the
     * secure key, and sends the address-and-key command. The result of the send is not returned to
     * the caller.
     */
    public void provision(FastProvisionConfigure fastProvisionConfigure) {
        List<MeshNode> nodes = new ArrayList<>();
        MeshNode meshNode = new MeshNode(fastProvisionConfigure.getUnicast(),
                fastProvisionConfigure.getNodeElementNumber(), fastProvisionConfigure.getDeviceKey());
        nodes.add(meshNode);
        CoreMeshAdapter.getInstance().addDevKey(nodes);
        byte[] deviceAddress = MeshUtils.intToByteArray(fastProvisionConfigure.getUnicast());
        byte[] deviceKey = CoreMeshAdapter.getInstance().meshFastProvEncrypyKey(fastProvisionConfigure.getDeviceKey(),
                fastProvisionConfigure.getSecureKey());
        getInstance().setCmdDeviceAddressAndKey(deviceAddress, deviceKey);

    }

    public void vendorCmdDataReceive(byte[] vendorData) {
        // Reading the first byte throws ArrayIndexOutOfBoundsException on an empty array.
        final byte eventId = vendorData[0];
        if (eventId == EVENT_NOTIFY_UNPROVISION_DEVICE) {
            FastProvisionDevice device = FastProvisionDevice.parse(vendorData);
            if (device != null) {
                ZLogger.v(">> " + device.toString());
                if (fastProvCallback != null) {
                    fastProvCallback.onNotifyUnFastprovisionDevice(device);
                } else {
                    ZLogger.v("no callback registed");
                }
            } else {
                ZLogger.d("invalid FastProvisionDevice");
            }
        } else if (eventId == EVENT_NOTIFY_DEVICE_PROVISION_SUCCESS) {
            // On a valid success event, completion is reported to CoreMeshAdapter with all-zero
            // fields, whether or not a fast-provision listener is registered.
            FastProvisionResult fastProvisionResult = FastProvisionResult.parse(vendorData);
            if (fastProvisionResult != null) {
                ZLogger.v(">> " + fastProvisionResult.toString());
                if (fastProvCallback != null) {
                    fastProvCallback.onNotifyDeviceFastProvisionSuccess(fastProvisionResult);
                } else {
                    ZLogger.v("no callback registed");
                }
                CoreMeshAdapter.getInstance().dispatchFastProvisionCompleted((byte) 0,(byte) 0,
                         null,(short) 0,(byte) 0,null);
            } else {
                ZLogger.d("invalid FastProvisionResult");
            }
        } else {
            ZLogger.v("vendorCmdDataReceive eventId = " + eventId);
        }
    }

    /**
     * If interrupted, it logs the exception and returns early without rethrowing.
     */
    public final void sleepQuietly(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            ZLogger.d("e.toString() = " + e.toString());
        }
    }
}
