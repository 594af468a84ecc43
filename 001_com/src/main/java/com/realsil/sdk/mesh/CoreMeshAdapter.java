/*
 * Bridges a GATT transport and the native mesh stack reached through CoreMesh, as a singleton
 * built once by initial(Context). Requests flow from the public methods into the inner MeshThread,
 * whose wrapper methods call CoreMesh on the caller's thread. meshSend writes outgoing packets
 * through GattLayer and blocks on a shared lock until the matching out-callback sets
 * mGattCallbackCalled. Incoming provisioning and proxy packets are queued on a single-thread
 * executor and fed to CoreMesh.proxyReceive. Completion methods clear busy flags, cancel timeout
 * timers and fan out to the registered CoreMeshCallback list. App-key, proxy and relay
 * configuration requests each arm a scheduled timeout that reports failure through the same
 * completion method when nothing cancels it first.
 */
package com.realsil.sdk.mesh;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.core.utility.DataConverter;
import com.realsil.sdk.mesh.callback.CoreMeshCallback;
import com.realsil.sdk.mesh.callback.CoreMeshGroupBindCallback;
import com.realsil.sdk.mesh.dao.MeshPreferences;
import com.realsil.sdk.mesh.gattlayer.GattLayer;
import com.realsil.sdk.mesh.gattlayer.GattLayerSendAndControlCallback;
import com.realsil.sdk.mesh.model.MeshCompositionData;
import com.realsil.sdk.mesh.model.MeshNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class CoreMeshAdapter {

    /**
     * Set only by initial() and null until then. The timeout tasks reach the adapter through
     * getInstance(), so they act on this instance, not on whichever object armed them.
     */
    public static CoreMeshAdapter mInstance;

    /**
     * Single worker that runs proxyReceive for each incoming provisioning or proxy packet. Packets
     * therefore reach CoreMesh one at a time, in the order the GATT callbacks queued them, and
     * never on the callback thread itself.
     */
    public ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    /**
     * Listeners notified by the dispatch methods. Being a CopyOnWriteArrayList, each loop walks a
     * snapshot, so a listener may register or unregister from inside a callback without a
     * ConcurrentModificationException.
     */
    public List<CoreMeshCallback> mCallbacks;
    /**
     * Static, so it is shared by every instance and overwritten by each constructor call;
     * filePath() returns an empty string while it is null.
     */
    public static Context mContext;
    /**
     * Defaults to 240 until the GATT layer reports a new data length through onDataLengthChanged.
     */
    public static int mtuSize = 240;
    /**
     * Handshake between the senders and the GATT out-callbacks. A sender clears it under lock
     * before writing, and onProvOut, onProxyOut or onFastProvOut set it from another thread. It is
     * volatile so the sender sees that write even when it checks before waiting. One flag serves
     * all three paths, which holds because every sender keeps lock for its whole write-and-wait.
     */
    public volatile boolean mGattCallbackCalled;
    public GattLayer mGattLayer;
    /**
     * Monitor used by sendProvData, sendProxyData and fastProvOut to serialize writes and wait for
     * the out-callback. wait() releases it, which lets the callback's synchronized notifyAll get
     * in.
     */
    public final Object lock = new Object();
    /**
     * Created with the adapter and started in the constructor. Only its run() executes on its own
     * thread; its other methods run on whichever thread calls them.
     */
    public MeshThread mMeshThread = new MeshThread();

    /**
     * Bound to the Looper of the thread that constructs the adapter. Android's no-argument Handler
     * constructor throws when that thread has no Looper, so initial() must run on a thread that
     * has one, such as the main thread.
     */
    public final Handler handler = new Handler();

    /**
     * False until the first successful MeshThread.meshStackInit; after that, further inits go
     * through CoreMesh.MeshStackReInit instead.
     */
    public Boolean isMeshStackInit = false;
    /**
     * One-byte placeholder until meshStackInit stores the first entry of the configured net keys.
     */
    public byte[] currentNetKey = new byte[]{0};
    public boolean isProvisionStart = false;
    /**
     * Busy flag for an app-key add. MeshThread.cfgAppKeyAdd sets it and meshCfgAppKeyAddComplete
     * clears it. The 6 second timeout reads it to decide whether to report a failure.
     */
    public boolean isAddingAppKey = false;
    /**
     * Set by MeshThread.cfgModelAppBind and cleared by meshCfgBindModelToAppComplete; no timer
     * guards it.
     */
    public boolean isBindingModel = false;

    /**
     * Raised along with the get or set flag below each time a proxy or relay request is sent.
     */
    public boolean isCfgProxying = false;
    public boolean isCfgRelaying = false;

    /**
     * Tell meshCfgProxyStatComplete which timer to stop when a reply carries neither timeout code.
     * Get is checked before set.
     */
    public boolean isGetCfgProxying = false;
    public boolean isSetCfgProxying = false;

    /**
     * Relay counterparts of the proxy flags, set by getCfgRelay and setCfgRelay.
     */
    public boolean isGetCfgRelaying = false;
    public boolean isSetCfgRelaying = false;

    public boolean mFastProvMode = false;
    /**
     * Receives the GATT layer's events. Out-callbacks wake the sender blocked on lock. The
     * provisioning and proxy in-callbacks only queue the packet on mExecutorService, so the GATT
     * thread does not run the stack for them.
     */
    public GattLayerSendAndControlCallback gattCallback = new GattLayerSendAndControlCallback() {

        @Override
        public void onDataLengthChanged(int value) {
            super.onDataLengthChanged(value);
            // Stored statically, so getMtuSize() returns the latest reported value to every
            // caller.
            mtuSize = value;
        }

        @Override
        public void onFastProvIn(byte[] data) {
            super.onFastProvIn(data);

            ZLogger.v("onFastProvIn");

            // Unlike the other in-callbacks, fast-provisioning data goes straight to
            // RtkMeshManager on the callback thread instead of through the executor.
            RtkMeshManager.getInstance().vendorCmdDataReceive(data);
        }

        @Override
        public void onFastProvOut(boolean result) {
            super.onFastProvOut(result);
            ZLogger.v("onFastProvOut status: " + result);
            // The flag is written before the synchronized block. A sender that has not yet reached
            // wait() still sees it on its check and skips waiting altogether.
            mGattCallbackCalled = true;
            synchronized (lock) {
                lock.notifyAll();
            }
        }

        @Override
        public void onProvIn(byte[] data) {

            ZLogger.v("onProvIn");
            super.onProvIn(data);
            // The Runnable captures the array as passed. The length is cast to short, so a packet
            // longer than 32767 bytes would arrive with a negative length.
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    proxyReceive((byte) 0x00, data, (short) data.length);
                }
            });
        }

        @Override
        public void onProvOut(boolean result) {
            super.onProvOut(result);
            // Same wake-up as onFastProvOut. The result is only logged, so the waiting sender
            // learns only that the callback fired.
            mGattCallbackCalled = true;
            synchronized (lock) {
                lock.notifyAll();
            }
            ZLogger.d("onProvOut status: " + result);
        }

        @Override
        public void onProxyIn(byte[] data) {
            ZLogger.v("onProxyIn");
            super.onProxyIn(data);
            // Proxy packets take the same executor as provisioning packets, tagged 0x01 instead of
            // 0x00, so both kinds keep one arrival order.
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    proxyReceive((byte) 0x01, data, (short) data.length);
                }
            });
        }

        @Override
        public void onProxyOut(boolean result) {
            super.onProxyOut(result);
            mGattCallbackCalled = true;
            synchronized (lock) {
                lock.notifyAll();
            }
            ZLogger.d("onProxyOut status: " + result);
        }
    };


    /**
     * Each configuration request type owns a lazily created single-thread scheduler plus the
     * future of its pending timeout. The matching shutDown method cancels both and nulls them, so
     * the next start builds a fresh scheduler.
     */
    public ScheduledExecutorService cfgAddAppkeyScheduledExecutorService = null;
    public ScheduledFuture cfgAddAppkeyFuture = null;

    public ScheduledExecutorService cfgSetProxyScheduledExecutorService = null;
    public ScheduledFuture cfgSetProxyFutureScheduled = null;

    public ScheduledExecutorService cfgGetProxyScheduledExecutorService = null;
    public ScheduledFuture cfgGetProxyFutureScheduled = null;

    public ScheduledExecutorService cfgSetRelayScheduledExecutorService = null;
    public ScheduledFuture cfgSetRelayFutureScheduled = null;

    public ScheduledExecutorService cfgGetRelayScheduledExecutorService = null;
    public ScheduledFuture cfgGetRelayFutureScheduled = null;

    // 存储多个 mesh 网络的 netId
    public List<byte[]> netIds = new ArrayList<>();

    /**
     * Does nothing unless both the scheduler and a future exist. cancel(true) interrupts the task
     * if it has already started, and shutdown() lets its thread end. Nulling the fields is what
     * makes startAppKeyAddTimeout create a new scheduler next time.
     */
    public final void shutDownAppKeyExecutor() {
        ZLogger.d("shutDownThreadPool() ");
        if (cfgAddAppkeyScheduledExecutorService != null && cfgAddAppkeyFuture != null) {
            cfgAddAppkeyFuture.cancel(true);
            cfgAddAppkeyScheduledExecutorService.shutdown();
            cfgAddAppkeyScheduledExecutorService = null;
            cfgAddAppkeyFuture = null;
        }
    }

    /**
     * Synchronized on the adapter, like startSetProxyTimeout, so arming and tearing down the
     * set-proxy timer cannot interleave; the other timer pairs carry no such guard.
     */
    public final synchronized void shutDownSetProxyExecutor() {
        ZLogger.d("shutDownSetCfgProxyThreadPool() ");
        if (cfgSetProxyScheduledExecutorService != null && cfgSetProxyFutureScheduled != null) {
            cfgSetProxyFutureScheduled.cancel(true);
            cfgSetProxyScheduledExecutorService.shutdown();
            cfgSetProxyScheduledExecutorService = null;
            cfgSetProxyFutureScheduled = null;
        }
    }

    public final void shutDownGetProxyExecutor() {
        ZLogger.d("shutDownGetCfgProxyThreadPool() ");
        if (cfgGetProxyScheduledExecutorService != null && cfgGetProxyFutureScheduled != null) {
            cfgGetProxyFutureScheduled.cancel(true);
            cfgGetProxyScheduledExecutorService.shutdown();
            cfgGetProxyScheduledExecutorService = null;
            cfgGetProxyFutureScheduled = null;
        }
    }

    public final void shutDownSetRelayExecutor() {
        ZLogger.d("shutDownSetCfgRelayThreadPool() ");
        if (cfgSetRelayScheduledExecutorService != null && cfgSetRelayFutureScheduled != null) {
            cfgSetRelayFutureScheduled.cancel(true);
            cfgSetRelayScheduledExecutorService.shutdown();
            cfgSetRelayScheduledExecutorService = null;
            cfgSetRelayFutureScheduled = null;
        }
    }

    public final void shutDownGetRelayExecutor() {
        ZLogger.d("shutDownGetCfgRelayThreadPool() ");
        if (cfgGetRelayScheduledExecutorService != null && cfgGetRelayFutureScheduled != null) {
            cfgGetRelayFutureScheduled.cancel(true);
            cfgGetRelayScheduledExecutorService.shutdown();
            cfgGetRelayScheduledExecutorService = null;
            cfgGetRelayFutureScheduled = null;
        }
    }

    /**
     * The order matters. The GATT layer is fetched from RtkMeshManager, gattCallback is installed
     * so replies reach this adapter, and only then is MeshThread started, which calls
     * meshStartQueueAndCustomer.
     */
    public CoreMeshAdapter(Context context) {
        mContext = context;
        mCallbacks = new CopyOnWriteArrayList<>();//请注意这里，这是线程安全的，因为涉及到丛子线程的回调
        mGattLayer = RtkMeshManager.getInstance().getGattLayer();
        mGattLayer.setmGattLayerSendAndControlCallback(gattCallback);
        mMeshThread.start();

    }

    /**
     * Static shortcut that disconnects and then closes the GATT connection held by RtkMeshManager.
     */
    public static void disconnect() {
        RtkMeshManager.getInstance().disconnectGatt();
        RtkMeshManager.getInstance().closeGatt();
    }

    public static String getBondedDeviceMac() {
        return MeshPreferences.getProxyDevice();
    }

    /**
     * Returns null until initial() has run.
     */
    public static CoreMeshAdapter getInstance() {
        return mInstance;
    }

    public static int getMtuSize() {
        return mtuSize;
    }

    /**
     * Only the first call creates the adapter; later calls and their contexts are ignored.
     */
    public static void initial(Context context) {
        if (mInstance == null) {
            mInstance = new CoreMeshAdapter(context);
        }
    }

    /**
     * Logs the bytes as hex at verbose level and has no other effect.
     */
    public static void logDump(byte[] data) {
        ZLogger.v("<< >> " + DataConverter.bytes2Hex(data));
    }

    public final void setAddingAppKey(boolean state) {
        isAddingAppKey = state;
    }

    /*同步方法*/
    public void addDevKey(final List<MeshNode> nodes) {
        // Runs CoreMesh.addDevKey on the calling thread, not on MeshThread, as do the other
        // delegating methods below.
        mMeshThread.addDevKey(nodes);
    }

    public final void setBindingModel(boolean state) {
        isBindingModel = state;
    }

    /**
     * MeshThread widens the byte app-key index to short, with sign extension. A byte of 0x80
     * therefore reaches CoreMesh as -128, not 128.
     */
    public void bindNetKeyAndAppKey(final short netKeyIndex, final byte[] netKey, final byte appKeyIndex, final byte[] appKey) {
        mMeshThread.bindNetKeyAndAppKey(netKeyIndex, netKey, appKeyIndex, appKey);
    }

    /**
     * Marks the add as busy, hands the request to CoreMesh and arms a 6 second timeout;
     * meshCfgAppKeyAddComplete ends both the flag and the timer.
     */
    public void cfgAppKeyAdd(final short dst, final short netKeyIndex, final short appKeyIndex, final byte[] appKey) {
        mMeshThread.cfgAppKeyAdd(dst, netKeyIndex, appKeyIndex, appKey);
    }

    public void cfgAppKeyDelete(final short dst, final short netKeyIndex, final short appKeyIndex) {
        mMeshThread.cfgAppKeyDelete(dst, netKeyIndex, appKeyIndex);
    }

    public void cfgCompoDataGet(final short dst, final byte page) {
        mMeshThread.cfgCompoDataGet(dst, page);
    }


    /**
     * Sets isBindingModel before the request; only meshCfgBindModelToAppComplete clears it.
     */
    public void cfgModelAppBind(final short dst, final short elementAddr, final short appKeyIndex, final int modelid) {
        mMeshThread.cfgModelAppBind(dst, elementAddr, appKeyIndex, modelid);

    }

    public byte cfgModelAppUnbind(final short dst, final short elementAddr, final short appKeyIndex, final int modelId) {
        return mMeshThread.cfgModelAppUnbind(dst, elementAddr, appKeyIndex, modelId);
    }

    /**
     * MeshThread computes the target element as elementAddress plus elementIndex and offsets the
     * group by 0xC000, so callers pass a plain group number.
     */
    public void cfgModelSubAddToGroup(final short elementAddress, final int modelId, final short groupAddress, final boolean isVirtual, final int elementIndex) {
        mMeshThread.cfgModelSubAddToGroup(elementAddress, modelId, groupAddress, isVirtual, elementIndex);
    }

    public void cfgModelSubDeleteFromGroup(final short elementAddress, final int modelId, final short groupAddress, final boolean isVirtual, final int elementIndex) {
        mMeshThread.cfgModelSubDeleteFromGroup(elementAddress, modelId, groupAddress, isVirtual, elementIndex);
    }

    public void cfgNodeIdentitySet(final short dst, final short netKeyIndex, final byte identity) {
        mMeshThread.cfgNodeIdentitySet(dst, netKeyIndex, identity);
    }

    public void cfgNodeReset(final short dst) {
        mMeshThread.cfgNodeReset(dst);

    }

    /**
     * Tells CoreMesh that a link of the given type has come up; disconnectMeshLink reports the
     * matching teardown.
     */
    public void connectMeshLink(final byte type) {
        mMeshThread.connectMeshLink(type);
    }

    public void disconnectMeshLink(final byte type) {
        mMeshThread.disconnectMeshLink(type);

    }

    /**
     * Ends a fast-provisioning run by clearing isProvisionStart. When RtkMeshManager holds more
     * than one GATT connection and a previous proxy address is stored, it disconnects and closes
     * that previous link. With two connections and a stored address, the old link is dropped. With
     * one connection, or no stored address, nothing is closed. Unlike meshProvisionComplete, it
     * notifies no callbacks.
     */
    public void dispatchFastProvisionCompleted(byte failType, byte failCode, byte[] deviceKey, short proxyUnicastAddr, byte vElemCount, String deviceUuid) {
        ZLogger.d("dispatchFastProvisionCompleted failType = "
                + failType + " failReason = " + failCode + " devKey = "
                + DataConverter.bytes2Hex(deviceKey) + " addr = "
                + proxyUnicastAddr + " elementNum = " + vElemCount + " bleAddr = " + deviceUuid);

        isProvisionStart = false;
        String preProxyAddr = MeshPreferences.getPreviousProxyDevice(mContext);
        ZLogger.d(String.format(Locale.US, "dispatchFastProvisionCompleted connectedDeviceSize=%d, preProxyAddr =%s ",
                RtkMeshManager.getInstance().connectedDeviceSize(), preProxyAddr));

        if (RtkMeshManager.getInstance().connectedDeviceSize() > 1 && preProxyAddr != null) {
            ZLogger.i("proxy changed, clear provice proxy gatt connection");
            RtkMeshManager.getInstance().disconnectGatt(preProxyAddr);
            RtkMeshManager.getInstance().closeGatt(preProxyAddr);
        }
    }

    /**
     * Writes a fast-provisioning packet and blocks until onFastProvOut fires, all under lock so
     * concurrent senders queue up. A rejected write is retried up to three times, 100 ms apart,
     * followed by a wait of up to 5000 ms. Worst case is about 300 ms of retries plus 5 s of
     * waiting before false comes back. An interrupt during a sleep or the wait also returns false.
     */
    public boolean fastProvOut(final byte[] data) {
        synchronized (lock) {
            // Cleared inside the lock, before writing, so a callback left over from an earlier
            // write cannot count for this one.
            mGattCallbackCalled = false;
            try {
                if (!mGattLayer.fastProvOut(data)) {
                    // 最大重试3次，每次休眠100ms，重试后再判断
                    boolean isSuccess = false;
                    for (int i = 0; i < 3; i++) {
                        Thread.sleep(100);
                        isSuccess = mGattLayer.fastProvOut(data);
                        if (isSuccess)
                            break;
                    }
                    if(!isSuccess){
                        ZLogger.d("fastProvOut false");
                        return false;
                    }
                }

                // Skips the wait when the callback already fired between the write and this check.
                // Waiting then would sleep out the full timeout for a notify that has already
                // passed.
                if (!mGattCallbackCalled) {
                    // wait releases lock so onFastProvOut can enter its synchronized block. A
                    // timeout and a notify both end the wait, hence the second flag check.
                    lock.wait(5000);
                    if (!mGattCallbackCalled) {
                        ZLogger.d("fastProvOut timeout\n");
                        return false;
                    } else {
                        ZLogger.i("fastProvOut complete\n");
                    }
                } else {
                    ZLogger.i("fastProvOut complete\n");
                }
            } catch (InterruptedException e) {
                ZLogger.e(e.toString());
                return false;
            }
        }

        return true;
    }

    /**
     * Builds the flash file path from the app's private files directory and the hex of the first
     * netId, as filesDir + "/flash" + hex(netIds[0]) + ".bin". It needs setNetKeys to have stored
     * at least one netId, which meshStackInit does. Without a context it returns an empty string.
     */
    public String filePath() {
        if (mContext == null) {
            return "";
        }

        // 使用第一个 netId 生成 flash 文件名
        String filePath = mContext.getFilesDir().getAbsolutePath() + "/flash" + DataConverter.bytes2Hex(getNetId(0)) + ".bin";
        ZLogger.v("filePath:" + filePath);

        return filePath;
    }

    public boolean getAddAppkeyState() {
        return isAddingAppKey;
    }

    public boolean getBindModelState() {
        return isBindingModel;
    }

    /**
     * Returns null when no GATT layer is set; otherwise the GATT layer performs the lookup.
     */
    public BluetoothDevice getBluetoothDevice(String macAddress) {
        if (mGattLayer != null) {
            return mGattLayer.getBluetoothDevice(macAddress);
        }

        return null;
    }

    public void getCfgProxy(final short dst) {
        mMeshThread.getCfgProxy(dst);
    }

    public void getCfgRelay(final short dst) {
        mMeshThread.getCfgRelay(dst);
    }

    public boolean getFastProvMode() {
        return mFastProvMode;
    }

    /**
     * MeshThread narrows both ints to short, so only their low 16 bits reach CoreMesh.
     */
    public void getLight(final int dst, final int appKeyIndex) {
        mMeshThread.getLight(dst, appKeyIndex);
    }

    /**
     * 根据索引获取 netId
     *
     * @param index netId的索引
     * @return 对应索引的 netId，如果索引无效则返回 null
     */
    public byte[] getNetId(int index) {
        // Any out-of-range index, including every index while the list is empty, logs a warning
        // and returns null instead of throwing.
        if (index >= 0 && index < netIds.size()) {
            return netIds.get(index);
        }
        ZLogger.w("getNetId: invalid index " + index);
        return null;
    }

    /**
     * 获取所有 netId 的列表
     *
     * @return netId 列表的副本
     */
    public List<byte[]> getNetIds() {
        // The list is copied, but the byte arrays are the same objects as those stored. Changing
        // an array's contents changes the stored netId too.
        return new ArrayList<>(netIds);
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getNetkey() {
        ZLogger.d("getNetkey,currentNetKey = " + DataConverter.bytes2Hex(currentNetKey));
        return currentNetKey;
    }

    public boolean getProvisionState() {
        return isProvisionStart;
    }

    public byte getTtlValue() {
        return mMeshThread.getTtlValue();
    }


    /**
     * The int key index is cast to short before it reaches CoreMesh.identityHashGen.
     */
    public byte[] identityHashGen(byte[] hashWidth, byte[] netKey, int keyIndex) {
        return mMeshThread.identityHashGen(hashWidth, netKey, (short) keyIndex);
    }

    public byte[] identityKeyGen(byte[] networkId) {
        return mMeshThread.identityKeyGen(networkId);
    }

    /**
     * Pattern shared by the notification methods: log, then call each registered callback in
     * registration order, on the thread that invoked this method. The null check matters only if
     * mCallbacks is nulled from outside, since the constructor sets it.
     */
    public void ivUpdateFlagNotification(final int flag) {
        ZLogger.d("ivUpdateFlagNotification ivUpdateIndex= " + flag);
        if (mCallbacks != null) {
            for (CoreMeshCallback callback : mCallbacks) {
                callback.ivUpdateFlagNotification(flag);
            }
        }

    }

    /**
     * Completes an app-key add, whether the node replied or the 6 second timer fired. In the timer
     * case, result is 18 and both indexes are 0.
     */
    public void meshCfgAppKeyAddComplete(final byte result, final int net_key_index, final int appkey_index) {
        ZLogger.d("meshCfgAppKeyAddComplete result = " + result
                + " netKeyIndex = " + net_key_index + " appKeyIndex = " + appkey_index);

        // The timer is cancelled and the busy flag cleared before listeners run. A listener that
        // immediately starts another add therefore gets a fresh timer and flag.
        shutDownAppKeyExecutor();
        setAddingAppKey(false);

        if (mCallbacks != null) {
            for (CoreMeshCallback callback : mCallbacks) {
                ZLogger.d("meshCfgAppKeyAddComplete callback size = " + mCallbacks.size());
                callback.meshCfgAppKeyAddComplete(result, net_key_index, appkey_index);
            }
        }
    }

    /**
     * Clears isBindingModel before notifying listeners; binds have no timer to cancel.
     */
    public void meshCfgBindModelToAppComplete(final byte result, final int modelid, final int appkey_index, final int element_addr) {
        ZLogger.d("meshCfgBindModelToAppComplete result = " + result
                + " modelId = " + modelid + " appKeyIndex = " + appkey_index + " elementAddr = " + element_addr);
        setBindingModel(false);
        if (mCallbacks != null) {
            for (CoreMeshCallback callback : mCallbacks) {
                callback.meshCfgBindModelToAppComplete(result, modelid, appkey_index, element_addr);
            }
        }

    }

    public CoreMeshGroupBindCallback groupBindCallback;

    public void setMeshGroupBindCallback(CoreMeshGroupBindCallback callback) {
        this.groupBindCallback = callback;
    }

    /**
     * Reaches only the single group-bind callback, not mCallbacks, and reduces the status to a
     * boolean: 0 means success, any other value failure.
     */
    public void meshCfgBindModelToGroupComplete(int resultStatus, int gourpAddress, int elemtAddress, int modelId) {
        if (groupBindCallback != null)
            groupBindCallback.meshCfgBindModelToGroupComplete(resultStatus == 0);
    }

    public void meshCfgCompoDataGetComplete(final short src, final short cid, final short pid, final short vid, final short crpl, final short features, final byte[] data, final byte length) {
        ZLogger.d("meshCfgCompoDataGetComplete src = " + src + " cid = " + cid + " pid = "
                + pid + " rpl = " + crpl + " features = " + features + " pdata = "
                + DataConverter.bytes2Hex(data) + " length = " + length);
        if (mCallbacks != null) {
            for (CoreMeshCallback callback : mCallbacks) {
                ZLogger.d("meshCfgCompoDataGetComplete callback size = " + mCallbacks.size());
                // MeshCompositionData.parse runs once per listener, so each listener receives its
                // own parsed object built from the same bytes.
                callback.meshCfgCompoDataGetComplete(src, cid, pid, vid, crpl, features, MeshCompositionData.parse(data));
            }
        }
    }

    public void meshCfgNodeIdentityStatusComplete(final byte status, final int node_identity, final int net_key_index) {
        ZLogger.d("meshCfgNodeIdentityStatusComplete status = " + status
                + " identity = " + node_identity + " netKeyIndex = " + net_key_index);
        if (mCallbacks != null) {
            for (CoreMeshCallback callback : mCallbacks) {
                callback.meshCfgNodeIdentityStatusComplete(status, node_identity, net_key_index);
            }
        }
    }

    /**
     * Always reports true; this method has no failure variant.
     */
    public void meshCfgNodeResetSuccess() {
        ZLogger.d("meshCfgNodeResetSuccess");
        if (mCallbacks != null) {
            for (CoreMeshCallback callback : mCallbacks) {
                callback.meshCfgResetNodeResult(true);
            }
        }
    }

    /**
     * Completes a proxy get or set, from a reply or from a timeout. The timeouts pass state 0x20
     * for set and 0x21 for get, with the destination in result and 0 in src, and those two codes
     * pick the timer to stop directly. Any other state falls back to the flags: with only
     * isSetCfgProxying true, the set timer is stopped and that flag cleared. isCfgProxying keeps
     * its value on every path.
     */
    public void meshCfgProxyStatComplete(final int result, final byte state, final int src) {
        ZLogger.d("meshCfgProxyStatComplete src = " + result + " errorCode = "
                + state + " status = " + src);
        ZLogger.d("meshCfgProxyStatComplete isGetCfgProxying = " + isGetCfgProxying + " isSetCfgProxying = " + isSetCfgProxying);
        // 1.根据code，2.根据isGetCfgProxying/isSetCfgProxying状态
        if (state == (byte) 0x20) {
            shutDownSetProxyExecutor();
            isSetCfgProxying = false;
        } else if (state == (byte) 0x21) {
            shutDownGetProxyExecutor();
            isGetCfgProxying = false;
        } else {
            // Get takes precedence when both flags are set, so a set still pending keeps its timer
            // until its own reply or timeout.
            if (isGetCfgProxying) {
                shutDownGetProxyExecutor();
                isGetCfgProxying = false;
            } else if (isSetCfgProxying) {
                shutDownSetProxyExecutor();
                isSetCfgProxying = false;
            }
        }
        if (mCallbacks != null) {
            for (CoreMeshCallback callback : mCallbacks) {
                callback.meshCfgProxyStatComplete(result, state, src);
            }
        }
    }

    /**
     * Relay counterpart of meshCfgProxyStatComplete. The timeouts pass 0x30 for set and 0x31 for
     * get, and each of those stops only its own timer and flag.
     */
    public void meshCfgRelayStatComplete(final int result, final byte state, final byte count, final byte interval, byte steps) {
        ZLogger.d("meshCfgRelayStatComplete src = " + result + " errorCode = " + state
                + " status = " + count + " count = " + interval + " steps = " + steps);
        ZLogger.d("meshCfgRelayStatComplete isGetCfgRelaying = " + isGetCfgRelaying + " isSetCfgRelaying = " + isSetCfgRelaying);

        if (state == (byte) 0x30) {

            shutDownSetRelayExecutor();
            isSetCfgRelaying = false;
        } else if (state == (byte) 0x31) {
            shutDownGetRelayExecutor();
            isGetCfgRelaying = false;
        } else {
            // Any other state stops both relay timers, while the get and set flags keep their
            // values.
            shutDownGetRelayExecutor();
            shutDownSetRelayExecutor();
        }
        // Cleared on every path, timeout included, before listeners are told.
        isCfgRelaying = false;
        if (mCallbacks != null) {
            for (CoreMeshCallback callback : mCallbacks) {
                callback.meshCfgRelayStatComplete(result, state, count, interval, steps);
            }
        }

    }

    /**
     * MeshThread turns both key lists into arrays in list order and hands them to CoreMesh on the
     * calling thread.
     */
    public void meshChangeNetwork(final short addr, final List<byte[]> netKeys, final List<byte[]> appKeys, final long ivIndex, final long seqNumber) {
        mMeshThread.meshChangeNetwork(addr, netKeys, appKeys, ivIndex, seqNumber);

    }

    public byte[] meshFastProvEncrypyKey(final byte[] deviceKey, final byte[] pdu) {
        return mMeshThread.meshFastProvEncrypyKey(deviceKey, pdu);
    }

    public void meshGetGenericOnOff(final int elementAddress, final int appKeyIndex) {
        mMeshThread.meshGetGenericOnOff(elementAddress, appKeyIndex);
    }

    public void meshInviteDevice(final byte ads, final byte[] oobData, final int oobLen) {
        mMeshThread.meshInviteDevice(ads, oobData, oobLen);
    }

    public void meshLightCwrgbState(final byte[] pdata) {
        ZLogger.d("meshLightCwrgbState state = " + DataConverter.bytes2Hex(pdata));
        if (mCallbacks != null) {
            for (CoreMeshCallback callback : mCallbacks) {
                callback.meshLightCwrgbState(pdata);
            }
        }
    }

    public void meshLightOnOffState(final byte onoff, final short addr) {
        ZLogger.v("meshLightOnOffState = " + onoff + " nodeUnicast = " + addr);
        if (mCallbacks != null) {
            for (CoreMeshCallback callback : mCallbacks) {
                callback.meshLightOnOffState(onoff, addr);
            }
        }
    }

    public boolean meshModelSub(final short rem_addr, final int pmodel, final short sub_addr) {

        return mMeshThread.meshModelSub(rem_addr, pmodel, sub_addr);
    }

    public void meshProvRejectDevice() {
        mMeshThread.meshProvRejectDevice();
    }

    /**
     * Clears isProvisionStart before listeners run, so a listener calling getProvisionState()
     * already sees false.
     */
    public void meshProvisionComplete(final byte result, final byte status, final byte[] devKey, final short addr, final byte netkeyNum, final String uuid) {
        ZLogger.d("meshProvisionComplete failType = " + result + " failReason = "
                + status + " devKey = " + DataConverter.bytes2Hex(devKey)
                + " addr = " + addr + " elementNum = " + netkeyNum + " bleAddr = " + uuid);
        isProvisionStart = false;

        if (mCallbacks != null) {
            ZLogger.v("meshProvisionComplete callback size = " + mCallbacks.size());
            for (CoreMeshCallback callback : mCallbacks) {

                callback.meshProvisionComplete(result, status, devKey, addr, netkeyNum, uuid);
            }
        }
    }

    public void meshSceneDelete(final short dstAddr, final short appkeyIndex, final short sceneNumber, final boolean state) {
        mMeshThread.meshSceneDelete(dstAddr, appkeyIndex, sceneNumber, state);
    }

    public void meshSceneRecall(final short dstAddr, final short appkeyIndex, final short sceneNumber, final byte tid, final boolean transTime) {
        mMeshThread.meshSceneRecall(dstAddr, appkeyIndex, sceneNumber, tid, transTime);
    }


    public void meshSceneRegisterState(final byte state, final short currentScene, final byte sceneArrayLen, final short[] sceneArray) {
        ZLogger.v("meshSceneRegisterState  state = " + state + " currentScene = " + currentScene + " sceneArrayLen = " + sceneArrayLen);
        // sceneArray must hold at least sceneArrayLen entries or this loop throws; a negative
        // sceneArrayLen byte skips the loop.
        for (int i = 0; i < sceneArrayLen; i++) {
            ZLogger.v("i = " + i + " sceneArray = " + sceneArray[i]);
        }
        if (mCallbacks != null) {
            for (CoreMeshCallback callback : mCallbacks) {
                callback.meshSceneRegisterState(state, currentScene, sceneArrayLen, sceneArray);
            }
        }
    }

    public void meshSceneState(final short addr, final byte state, final short currentScene, final short targetScene) {
        ZLogger.v("meshSceneState state = " + state
                + " nodeUnicast = " + addr
                + " currentScene = " + currentScene
                + " targetScene = " + targetScene);
        if (mCallbacks != null) {
            for (CoreMeshCallback callback : mCallbacks) {
                callback.meshSceneState(addr, state, currentScene, targetScene);
            }
        }
    }


    public void meshSceneStore(final short dstAddr, final short appKeyIndex, final short sceneNumber, final boolean transition) {
        mMeshThread.meshSceneStore(dstAddr, appKeyIndex, sceneNumber, transition);
    }

    public void meshSchedulerActionSet(final short dstAddr, final short appKeyIndex, final byte schedIndex, final byte year, final short month, final byte day, final byte hour,
                                       final byte minute, final byte second, final byte dayOfWeek, final byte sceneAction, final byte numSteps,
                                       final byte stepResolution, final short sceneNumber, final boolean result) {

        mMeshThread.meshSchedulerActionSet(dstAddr, appKeyIndex, schedIndex, year, month, day, hour, minute, second, dayOfWeek,
                sceneAction, numSteps, stepResolution, sceneNumber, result);
    }

    public void meshSchedulerGet(final short dstAddr, final short appKeyIndex) {
        mMeshThread.meshSchedulerGet(dstAddr, appKeyIndex);

    }

    public void meshSchedulerState(final short schedulers) {
        ZLogger.v("meshSchedulerState schedulers = " + schedulers);
        if (mCallbacks != null) {
            for (CoreMeshCallback callback : mCallbacks) {
                callback.meshSchedulerState(schedulers);
            }
        }
    }

    public void meshSchedulerStateAction(final short addr, final short schedIndex, final short year, final short month, final short day,
                                         final short hour, final short minute, final short second, final short dayOfWeek, final short action,
                                         final short transitionTime, final short sceneNumber, final int unassignScene) {
        ZLogger.v("meshSchedulerStateAction src = " + addr
                + " index = " + schedIndex + " year = " + year
                + " month = " + month + " day = " + day + " hour = " + hour + " minute = "
                + minute + " second = " + second + " dayOfWeek = "
                + dayOfWeek + " action = " + action + " numSteps = " + transitionTime + " stepResolution = "
                + sceneNumber + " sceneNumber = " + unassignScene);
        if (mCallbacks != null) {
            for (CoreMeshCallback callback : mCallbacks) {
                callback.meshSchedulerStateAction(addr, schedIndex, year, month, day, hour,
                        minute, second, dayOfWeek, action, transitionTime, sceneNumber, unassignScene);
            }
        }
    }

    /**
     * Routes an outgoing packet: isProv true goes through sendProvData, false through
     * sendProxyData. Either way the caller can block for about 2.3 s, from three 100 ms retries
     * plus a 2000 ms wait.
     */
    public boolean meshSend(final byte[] data, final boolean isProv) {
        ZLogger.v("meshSend bIsProv = " + isProv);
        if (isProv) {
            return sendProvData(data);
        } else {
            return sendProxyData(data);
        }
    }

    /**
     * Prepends the company id to the vendor bytes and sends the result. For example, a 2-byte
     * company id and 3 vendor bytes form a 5-byte payload with the company id first.
     */
    public void meshSendVendorModelData(byte[] vendorId, byte[] vendorCompanyId, int modelId, int dstAddress, int netKeyIndex) {
        ZLogger.d("meshSendVendorModelData vendorModelData = "
                + DataConverter.bytes2Hex(vendorId));
        byte[] modelData = concatBytes(vendorCompanyId, vendorId);
        sendVendorModelData(modelId, dstAddress, modelData, modelData.length, netKeyIndex);
    }

    public void meshSetGenericOnOff(final boolean turnOn, final int netKeyIndex, final int elementAddress, final byte tid) {
        mMeshThread.meshSetGenericOnOff(turnOn, netKeyIndex, elementAddress, tid);

    }

    /**
     * Kept for older callers. It packs the arguments into a MeshStackInitConfig and returns the
     * same codes as the config overload.
     */
    @Deprecated
    public int meshStackInit(final short src, final List<byte[]> netKeys, final List<byte[]> appKeys, final List<MeshNode> meshNodeList,
                             final long ivIndex, final long seqNum) {
        return meshStackInit(new MeshStackInitConfig(src, netKeys, appKeys, meshNodeList, ivIndex, seqNum));
    }

    /**
     * Returns 0 on success, 1 when the config's source address fails isSrcValid() and 2 for a
     * negative IV index.
     */
    public int meshStackInit(final MeshStackInitConfig config) {
        return mMeshThread.meshStackInit(config);
    }

    /**
     * MeshThread.run calls this, so it runs on the adapter's own thread.
     */
    public void meshStartQueueAndCustomer() {
        CoreMesh.meshStartQueueAndCustomer();
    }

    public boolean meshVendorModelRegister(final short elementAddr, final int modelId) {
        return mMeshThread.meshVendorModelRegister(elementAddr, modelId);
    }

    /**
     * Forwards all twelve values to each listener in the order received.
     */
    public void onVendorModelData(int modelId, int elementAddress, int rspAddr, int updateIndex,
                                  int netKeyIndex, int appKeyIndex, int seqNumber, int ttl,
                                  int status, int ivIndex, int ar, byte[] data) {
        ZLogger.d("onVendorModelData modelId = " + modelId + " dst = "
                + elementAddress + " src = " + rspAddr
                + " elementIndex = " + updateIndex + " ttl = " + netKeyIndex + " rssi = "
                + appKeyIndex + " seq = " + seqNumber + " ivIndex = "
                + ttl + " appKeyIndex = " + status + " netKeyIndex = " + ivIndex + " opcode = " + ar
                + " modelData = " + DataConverter.bytes2HexWithSeparate(data));
        if (mCallbacks != null) {
            for (CoreMeshCallback callback : mCallbacks) {
                callback.onVendorModelData(modelId, elementAddress, rspAddr, updateIndex,
                        netKeyIndex, appKeyIndex, seqNumber, ttl,
                        status, ivIndex, ar, data);
            }
        }
    }

    public void onVendorModelDatatrans(int opcode) {
        ZLogger.d("onVendorModelDatatrans status = " + opcode);
        if (mCallbacks != null) {
            for (CoreMeshCallback callback : mCallbacks) {
                callback.onVendorModelDatatrans(opcode);
            }
        }
    }

    public boolean proxyCfgAddRemoveAddr(final short nextAddr, final boolean destAddr, final short[] rawd, final short proxyAddr) {

        return mMeshThread.proxyCfgAddRemoveAddr(nextAddr, destAddr, rawd, proxyAddr);
    }


    public boolean proxyCfgSetFilterType(final int netKeyIndex) {

        return mMeshThread.proxyCfgSetFilterType(netKeyIndex);
    }

    /**
     * Called from the executor for each incoming packet, with type 0x00 for packets from onProvIn
     * and 0x01 for packets from onProxyIn.
     */
    public boolean proxyReceive(final byte type, final byte[] data, final short lenth) {
        return mMeshThread.proxyReceive(type, data, lenth);
    }

    public void receiveProxyConfigurationMessage(final int vUpdateAddr, final int seqNumber, final short filterSize) {
        ZLogger.d("receiveProxyConfigurationMessage src = " + vUpdateAddr
                + " filterType = " + seqNumber + " listSize = " + filterSize);
        if (mCallbacks != null) {
            for (CoreMeshCallback callback : mCallbacks) {
                callback.receiveProxyConfigurationMessage(vUpdateAddr, seqNumber, filterSize);
            }
        }
    }

    /**
     * A callback already present is ignored, so registering twice still yields one notification
     * per event. The list is recreated if it was nulled.
     */
    public void registerCallback(CoreMeshCallback callback) {
        if (mCallbacks == null) {
            mCallbacks = new CopyOnWriteArrayList<>();//请注意这里，这是线程安全的
        }
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public byte sendVendorModelData(final int vModelId, final int vElemAddress, final byte[] vPayload,
                                    final int vPayloadLen, final int appkeyIndex) {
        return mMeshThread.sendVendorModelData(vModelId, vElemAddress, vPayload, vPayloadLen, appkeyIndex);
    }

    public void seqNumberNotification(final int seqNumber) {
        ZLogger.d("seqNumberNotification seqNumber = " + seqNumber);

        if (mCallbacks != null) {
            for (CoreMeshCallback callback : mCallbacks) {
                callback.seqNumberNotification(seqNumber);
            }
        }
    }

    public void setCfgNodeIdentity(final short dstAddr, final short netKeyIndex, final byte value) {
        mMeshThread.setCfgNodeIdentity(dstAddr, netKeyIndex, value);
    }

    public void setCfgProxy(final short dstAddr, final byte value) {

        mMeshThread.setCfgProxy(dstAddr, value);

    }

    public void setCfgRelay(final short dstAddr, final byte value, final byte interval, final byte count) {

        mMeshThread.setCfgRelay(dstAddr, value, interval, count);

    }

    public void setFastProvMode(boolean isFastPdvMode) {
        this.mFastProvMode = isFastPdvMode;
    }

    public void setLight(final byte[] pdata, int netKeyIndex, int elementAddress) {
        mMeshThread.setLight(pdata, netKeyIndex, elementAddress);
    }

    public void setMeshJniLog(boolean saveToFile, String path) {
        mMeshThread.setMeshJniLog(saveToFile, path);
    }

    /**
     * Callers set this flag; meshProvisionComplete and dispatchFastProvisionCompleted reset it to
     * false.
     */
    public void setProvisionStart(boolean isStart) {
        isProvisionStart = isStart;
    }

    public void setTtlValue(int value) {
        mMeshThread.setTtlValue(value);
    }

    /**
     * Removing a callback that was never registered does nothing.
     */
    public void unregisterCallback(CoreMeshCallback callback) {
        if (mCallbacks != null) {
            mCallbacks.remove(callback);
        }
    }

    /**
     * Returns A followed by B in a new array. For example, lengths 2 and 3 give 5 bytes with B
     * starting at index 2. A null argument throws NullPointerException.
     */
    public final byte[] concatBytes(byte[] ObjectA, byte[] ObjectB) {
        byte[] result = new byte[ObjectA.length + ObjectB.length];
        System.arraycopy(ObjectA, 0, result, 0, ObjectA.length);
        System.arraycopy(ObjectB, 0, result, ObjectA.length, ObjectB.length);
        return result;
    }

    /**
     * Writes a proxy packet and blocks until onProxyOut fires, using the same lock handshake as
     * fastProvOut but with a 2000 ms wait. It returns false when all four write attempts fail, the
     * wait times out or the thread is interrupted, and true otherwise.
     */
    public final boolean sendProxyData(final byte[] data) {
        ZLogger.d("ProxyOut:" + DataConverter.bytes2Hex(data));
        synchronized (lock) {
            mGattCallbackCalled = false;
            try {
                boolean sendResult = mGattLayer.ProxyOut(data);
                ZLogger.d("ProxyOut,sendResult = " + sendResult);
                // One initial write plus up to three retries, 100 ms apart. All of them run while
                // holding lock, so other senders wait too.
                if (!sendResult) {
                    // 最大重试3次，每次休眠100ms，重试后再判断
                    boolean isSuccess = false;
                    for (int i = 0; i < 3; i++) {
                        Thread.sleep(100);
                        isSuccess = mGattLayer.ProxyOut(data);
                        if (isSuccess) {
                            sendResult = true;
                            break;
                        }
                    }
                    if (!isSuccess) {
                        ZLogger.d("ProxyOut false");
                        return false;
                    }
                }

                ZLogger.d("ProxyOut wait for mGattCallbackCalled = " + mGattCallbackCalled);
                if (!mGattCallbackCalled) {
                    ZLogger.d("ProxyOut wait for 2000ms");
                    // wait releases lock so onProxyOut can enter its synchronized block and
                    // notify. A timeout and a notify both end the wait, so the flag is checked
                    // again afterwards.
                    lock.wait(2000);
                    ZLogger.d("ProxyOut wait for 2000ms mGattCallbackCalled = " + mGattCallbackCalled);
                    if (!mGattCallbackCalled) {
                        ZLogger.d("ProxyOut wait time reached");
                        return false;
                    } else {
                        ZLogger.v("ProxyOut complete");

                    }
                } else {
                    ZLogger.v("ProxyOut complete");

                }
                return sendResult;
            } catch (InterruptedException e) {
                ZLogger.e(e.toString());
                return false;
            }
        }
    }

    /**
     * Holds the thin wrappers that call CoreMesh and set the adapter's busy flags and timers
     * around configuration requests. Starting the thread runs only run(); every other method
     * executes on the caller's thread.
     */
    public class MeshThread extends Thread {

        public void addDevKey(final List<MeshNode> nodes) {
            ZLogger.d("addDevKey ");
            CoreMesh.addDevKey(nodes);
        }

        public void bindNetKeyAndAppKey(final short netKeyIndex, final byte[] netKey, final byte appKeyIndex, final byte[] appKey) {
            ZLogger.v(String.format(Locale.US, "bindNetKeyAndAppKey:(%d)%s to (%d)%s", netKeyIndex, netKey, appKeyIndex, appKey));

            CoreMesh.bindNetKeyAndAppKey(netKeyIndex, netKey, (short) (appKeyIndex), appKey);
        }

        public void cfgAppKeyAdd(final short dst, final short netKeyIndex, final short appKeyIndex, final byte[] appKey) {
            ZLogger.d("cfgAppKeyAdd");
            // The flag is raised before the request and the timer armed after it, so a reply that
            // arrives during CoreMesh.cfgAppKeyAdd still finds the flag set. A timer armed by a
            // later call replaces the stored future.
            setAddingAppKey(true);

            CoreMesh.cfgAppKeyAdd(dst, netKeyIndex, appKeyIndex, appKey);

            startAppKeyAddTimeout();

        }

        public void cfgAppKeyDelete(final short dst, final short netKeyIndex, final short appKeyIndex) {
            ZLogger.d("cfgAppKeyDelete");
            CoreMesh.cfgAppKeyDelete(dst, netKeyIndex, appKeyIndex);
        }

        public void cfgCompoDataGet(final short dst, final byte page) {
            ZLogger.v("cfgCompoDataGet");
            CoreMesh.cfgCompoDataGet(dst, page);
        }

        public void cfgModelAppBind(final short dst, final short elementAddr, final short appKeyIndex, final int modelid) {
            ZLogger.d("cfgModelAppBind");
            // Raised before the request so a reply arriving during CoreMesh.cfgModelAppBind still
            // finds it set.
            CoreMeshAdapter.this.setBindingModel(true);
            CoreMesh.cfgModelAppBind(dst, elementAddr, appKeyIndex, modelid);

        }

        public byte cfgModelAppUnbind(final short dst, final short elementAddr, final short appKeyIndex, final int modelId) {
            ZLogger.d("cfgModelAppUnbind");
            return CoreMesh.cfgModelAppUnbind(dst, elementAddr, appKeyIndex, modelId);

        }

        public void cfgModelSubAddToGroup(final short elementAddress, final int modelId, final short groupAddress, final boolean isVirtual, final int elementIndex) {
            ZLogger.d("cfgModelSubAddToGroup,modelId=" + modelId);
            // Example: elementAddress 0x0002 with elementIndex 1 targets element 0x0003, and group
            // 5 becomes 0xC005. Both sums are truncated to 16 bits by the casts.
            CoreMesh.cfgModelSubAdd(elementAddress, (short) (elementAddress + elementIndex), isVirtual, (short) (groupAddress + 0xC000), modelId);
        }

        public void cfgModelSubDeleteFromGroup(final short elementAddress, final int modelId, final short groupAddress, final boolean isVirtual, final int elementIndex) {
            ZLogger.d("cfgModelSubDeleteFromGroup");
            CoreMesh.cfgModelSubDelete(elementAddress, (short) (elementAddress + elementIndex), isVirtual, (short) (groupAddress + 0xC000), modelId);
        }

        public void cfgNodeIdentitySet(final short dst, final short netKeyIndex, final byte identity) {
            ZLogger.d("cfgNodeIdentitySet dst = " + dst + " netKeyIndex = " + netKeyIndex + " identity = " + identity);
            CoreMesh.cfgNodeIdentitySet(dst, netKeyIndex, identity);
        }

        public void cfgNodeReset(final short dst) {
            ZLogger.d("cfgNodeReset dst = " + dst);
            CoreMesh.cfgNodeReset(dst);
        }

        public void connectMeshLink(final byte type) {
            ZLogger.d("connectMeshLink connId = " + type);
            CoreMesh.noticeMeshProtocalConnected(type);
        }

        public void disconnectMeshLink(final byte type) {
            ZLogger.d("disconnectMeshLink connId = " + type);
            CoreMesh.noticeMeshProtocalDisConnected(type);


        }

        public void getCfgProxy(final short dst) {
            ZLogger.d("getCfgProxy dst = " + dst);
            // Flags first, then the request, then a 2 second timer that reports state 0x21 unless
            // a reply stops it.
            isCfgProxying = true;
            isGetCfgProxying = true;
            CoreMesh.getCfgProxy(dst);
            startGetProxyTimeout(dst);
        }

        public void getCfgRelay(final short dst) {
            ZLogger.d("getCfgRelay dst = " + dst);
            isCfgRelaying = true;
            isGetCfgRelaying = true;
            CoreMesh.getCfgRelay(dst);
            startGetRelayTimeout(dst);
        }

        public void getLight(final int lightAddess, final int netkeyIndex) {
            ZLogger.v("start get Light Color");
            CoreMesh.lightCwrgbGet((short) lightAddess, (short) netkeyIndex);
        }

        public byte getTtlValue() {
            ZLogger.d("getTtlValue ");
            return CoreMesh.getTtlValue();
        }


        public byte[] identityHashGen(byte[] hashWidth, byte[] netId, int addr) {
            return CoreMesh.identityHashGen(hashWidth, netId, (short) addr);
        }

        public byte[] identityKeyGen(byte[] networkId) {
            return CoreMesh.identityKeyGen(networkId);
        }

        public void meshChangeNetwork(final short addr, final List<byte[]> netKeys, final List<byte[]> appKeys, final long ivIndex, final long seqNumber) {
            ZLogger.d("meshChangeNetwork ");
            // toArray with a zero-length template allocates arrays sized to each list and keeps
            // the list order.
            CoreMesh.meshChangeNetwork(addr, netKeys.toArray(new byte[0][0]), appKeys.toArray(new byte[0][0]), ivIndex, seqNumber);
        }

        public byte[] meshFastProvEncrypyKey(final byte[] data, final byte[] responseData) {
            return CoreMesh.meshFastProvEncrypyKey(data, responseData);
        }

        public void meshGetGenericOnOff(final int elementAddress, final int appKeyIndex) {

            ZLogger.v("meshGetGenericOnOff dst = " + elementAddress + " appKeyIndex = " + appKeyIndex);
            CoreMesh.genericOnOffGet((short) elementAddress, (short) appKeyIndex);
        }

        public void meshInviteDevice(final byte ads, final byte[] oobData, final int oobLen) {

            ZLogger.d("meshInviteDevice oobAuthValue = " + DataConverter.bytes2Hex(oobData));
            CoreMesh.provInvite(ads, oobData, oobLen);
        }

        public boolean meshModelSub(final short rem_addr, final int pmodel, final short sub_addr) {
            return CoreMesh.meshModelSub(rem_addr, pmodel, sub_addr);
        }

        public void meshProvRejectDevice() {

            ZLogger.d("meshProvRejectDevice");
            CoreMesh.ProvReject();
        }

        public void meshSceneDelete(final short dstAddr, final short appkeyIndex, final short sceneNumber, final boolean state) {
            ZLogger.v(String.format("meshSceneDelete: dst=%d, appKeyIndex=%d, sceneNumber=%d, ack=%b", dstAddr, appkeyIndex, sceneNumber, state));
            CoreMesh.sceneDelete(dstAddr, appkeyIndex, sceneNumber, state);
        }

        public void meshSceneRecall(final short dstAddr, final short appkeyIndex, final short sceneNumber, final byte tid, final boolean transTime) {
            ZLogger.v(String.format("meshSceneRecall: dst=%d, appKeyIndex=%d, sceneNumber=%d, tid=%02X, ack=%b", dstAddr, appkeyIndex, sceneNumber, tid, transTime));
            CoreMesh.sceneRecall(dstAddr, appkeyIndex, sceneNumber, tid, transTime);
        }

        public void meshSceneStore(final short dstAddr, final short appkeyIndex, final short sceneNumber, final boolean state) {
            ZLogger.v(String.format("meshSceneStore: dst=%d, appKeyIndex=%d, sceneNumber=%d, ack=%b", dstAddr, appkeyIndex, sceneNumber, state));
            CoreMesh.sceneStore(dstAddr, appkeyIndex, sceneNumber, state);
        }

        public void meshSchedulerActionSet(final short dstAddr, final short appKeyIndex, final byte schedIndex, final byte year, final short month, final byte day, final byte hour,
                                           final byte minute, final byte second, final byte dayOfWeek, final byte sceneAction, final byte numSteps,
                                           final byte stepResolution, final short sceneNumber, final boolean result) {
            ZLogger.v(String.format("meshSchedulerActionSet: dst=%d, appKeyIndex=%d, index=%02X, year=%02X, month=%04X, day=%02X, hour=%02X, minute=%02X, second=%02X, dayOfWeek=%02X, action=%02X, numSteps=%02X, stepResolution=%02X, sceneNumber=%04X, ack=%b",
                    dstAddr, appKeyIndex, schedIndex, year, month, day, hour, minute, second, dayOfWeek, sceneAction, numSteps, stepResolution, sceneNumber, result));

            CoreMesh.schedulerActionSet(dstAddr, appKeyIndex, schedIndex, year, month, day, hour, minute, second, dayOfWeek,
                    sceneAction, numSteps, stepResolution, sceneNumber, result);
        }

        public void meshSchedulerGet(final short dstAddr, final short appKeyIndex) {
            ZLogger.v(String.format("meshSchedulerGet: dst=%d, appKeyIndex=%d", dstAddr, appKeyIndex));
            CoreMesh.schedulerGet(dstAddr, appKeyIndex);
        }

        public void meshSetGenericOnOff(final boolean turnOn, final int netKeyIndex, final int elementAddress, final byte tid) {
            ZLogger.v(String.format("meshSetGenericOnOff: bOn = %b, dst=%d, appKeyIndex=%d, tid=%02X", turnOn, netKeyIndex, elementAddress, tid));

            // netKeyIndex and elementAddress are narrowed to short and passed in that order, with
            // the last argument fixed to false.
            CoreMesh.genericOnOffSet((short) netKeyIndex, (short) elementAddress, turnOn, tid, false);
        }

        /**
         * Validates the config, records the keys, then either initializes or reinitializes
         * CoreMesh. It returns 1 when config.isSrcValid() fails and 2 when ivIndex is negative,
         * leaving the stack untouched in both cases.
         */
        public int meshStackInit(final MeshStackInitConfig config) {
            ZLogger.d("meshStackInit " + config.toString());

            // Runs before any check, so config.netKeys must be non-empty even for a call that is
            // later rejected. currentNetKey is updated in that case as well.
            CoreMeshAdapter.this.currentNetKey = config.netKeys.get(0);

            if (!config.isSrcValid()) {
                ZLogger.w("meshStackInit src = " + config.src);
                return 1;
            }

            if (config.ivIndex < 0) {
                ZLogger.d("meshStackInit ivIndex = " + config.ivIndex);
                return 2;
            }
            currentNetKey = config.netKeys.get(0);
            // Recomputes netIds from the keys on every call that passes validation, replacing the
            // previous network's entries.
            setNetKeys(config.netKeys);// 保存所有 netId

            // The first successful call initializes the stack and raises the flag; each later one
            // goes through MeshStackReInit with the new values.
            if (!CoreMeshAdapter.this.isMeshStackInit) {
                CoreMesh.meshStackInit(config.src, config.netKeys.toArray(new byte[0][0]),
                        config.appKeys.toArray(new byte[0][0]), config.meshNodeList, config.ivIndex, config.seqNum);
                // 标志一下mesh初始化完成
                CoreMeshAdapter.this.isMeshStackInit = true;
            } else {

                CoreMesh.MeshStackReInit(config.src, config.netKeys.toArray(new byte[0][0]), config.appKeys.toArray(new byte[0][0]),
                        config.meshNodeList, config.ivIndex, config.seqNum);
            }

            return 0;
        }

        /**
         * Older variant taking separate arguments, with the same return codes and the same
         * init-or-reinit choice as meshStackInit. netKeys and appKeys must each be non-empty,
         * because the log reads their first entries.
         */
        public int meshStackInit1(final short addr, final List<byte[]> netKeys, final List<byte[]> appKeys, final List<MeshNode> deviceList,
                                  final long ivIndex, final long seqNumber) {
            ZLogger.d("meshStackInit netKey = " + DataConverter.bytes2HexWithSeparate(netKeys.get(0))
                    + " src = " + addr + " appKey = "
                    + DataConverter.bytes2HexWithSeparate(appKeys.get(0))
                    + " ivIndex = " + ivIndex
                    + " seqNum = " + seqNumber + " isMeshStackInit = " + isMeshStackInit);
            currentNetKey = netKeys.get(0);
            // Rejects addresses outside 0x0001..0x7FFF. For example, 0 returns 1, and 16-bit
            // values from 0x8000 up arrive as negative shorts and fail the lower bound.
            if (addr > 0x7FFF | addr < 0x0001) {
                ZLogger.d("meshStackInit src = " + addr);
                return 1;
            }

            if (ivIndex < 0) {
                ZLogger.d("meshStackInit ivIndex = " + ivIndex);
                return 2;
            }

            // 保存所有 netId
            setNetKeys(netKeys);

            if (!isMeshStackInit) {
                CoreMesh.meshStackInit(addr, netKeys.toArray(new byte[0][0]),
                        appKeys.toArray(new byte[0][0]), deviceList, ivIndex, seqNumber);
                // 标志一下mesh初始化完成
                isMeshStackInit = true;
            } else {

                CoreMesh.MeshStackReInit(addr, netKeys.toArray(new byte[0][0]), appKeys.toArray(new byte[0][0]),
                        deviceList, ivIndex, seqNumber);

            }
            return 0;
        }

        public boolean meshVendorModelRegister(final short elementAddr, final int modelId) {
            ZLogger.d("meshVendorModelRegister ");
            return CoreMesh.meshModelRegister(elementAddr, modelId);
        }

        public boolean proxyCfgAddRemoveAddr(final short nextAddr, final boolean destAddr, final short[] rawd,
                                             final short proxyAddr) {
            ZLogger.d("proxyCfgAddRemoveAddr");
            return CoreMesh.proxyCfgAddRemoveAddr(nextAddr, destAddr, rawd, proxyAddr);
        }

        public boolean proxyCfgSetFilterType(final int netKeyIndex) {
            ZLogger.v("proxyCfgSetFilterType typeId = " + netKeyIndex);
            return CoreMesh.proxyCfgSetFilterType(0, netKeyIndex);
        }

        public byte proxyFilterAddAddr(final short addr) {
            ZLogger.v("proxyFilterAddAddr nodeAddress = " + addr);
            return CoreMesh.proxyFilterAddAddr(0, addr);
        }

        public byte proxyFilterRemoveAddr(final short addr) {
            ZLogger.v("proxyFilterRemoveAddr nodeAddress = " + addr);
            return CoreMesh.proxyFilterRemoveAddr(0, addr);
        }

        public boolean proxyReceive(final byte type, final byte[] data, final short lenth) {
            return CoreMesh.proxyReceive(type, data, lenth);
        }


        /**
         * Runs once, when the constructor starts the thread, and calls meshStartQueueAndCustomer;
         * the thread ends when that call returns.
         */
        @Override
        public void run() {
            super.run();
            ZLogger.v("meshStartQueueAndCustomer ");
            meshStartQueueAndCustomer();
        }

        public byte sendVendorModelData(final int vModelId, final int vElemAddress,
                                        final byte[] vPayload, final int vPayloadLen, final int appKeyIndex) {
            // The element address is narrowed to short, while payload, length and app-key index
            // pass through unchanged.
            return CoreMesh.sendModelData(vModelId, (short) vElemAddress, vPayload, vPayloadLen, appKeyIndex);
        }

        public void setCfgNodeIdentity(final short dstAddr, final short netKeyIndex, final byte value) {
            ZLogger.d("setCfgNodeIdentity dst = " + dstAddr
                    + " net_key_index = " + netKeyIndex + " identity = " + value);
            CoreMesh.setCfgNodeIdentity(dstAddr, netKeyIndex, value);
        }

        public void setCfgProxy(final short dstAddr, final byte value) {
            ZLogger.d("setCfgProxy dst = " + dstAddr + " state = " + value);
            // Same sequence as getCfgProxy, but the timer reports state 0x20.
            isCfgProxying = true;
            isSetCfgProxying = true;
            CoreMesh.setCfgProxy(dstAddr, value);
            startSetProxyTimeout(dstAddr);
        }

        public void setCfgRelay(final short dstAddr, final byte value, final byte interval, final byte count) {
            ZLogger.d("setCfgRelay dst = " + dstAddr + " state = " + value + " count = " + interval
                    + " steps = " + count);
            // Same sequence as getCfgRelay, but the timer reports state 0x30.
            isCfgRelaying = true;
            isSetCfgRelaying = true;
            CoreMesh.setCfgRelay(dstAddr, value, interval, count);
            startSetRelayTimeout(dstAddr);
        }

        public void setLight(final byte[] pdata, int netKeyIndex, int elementAddress) {
            ZLogger.v("start set Light Color");
            CoreMesh.lightCwrgbSet((short) netKeyIndex, (short) elementAddress, pdata, false);
        }

        public void setMeshJniLog(boolean saveToFile, String path) {
            CoreMesh.setMeshJniLog(saveToFile, path);
        }

        public void setTtlValue(int value) {
            ZLogger.d("setTtlValue ");
            CoreMesh.setTtlValue((short) value);
        }

    }

    /**
     * Creates the scheduler on first use and schedules a single check 6 seconds out. If
     * isAddingAppKey is still true then, the check reports failure through
     * meshCfgAppKeyAddComplete, which also tears this timer down and clears the flag. A completion
     * that arrives earlier cancels the task instead.
     */
    public final void startAppKeyAddTimeout() {
        if (cfgAddAppkeyScheduledExecutorService == null) {
            cfgAddAppkeyScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }

        cfgAddAppkeyFuture = cfgAddAppkeyScheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                ZLogger.d("scheduledExecutorService isAddAppkeying = " + isAddingAppKey);
                if (isAddingAppKey) {
                    CoreMeshAdapter.getInstance().meshCfgAppKeyAddComplete((byte) 18,
                            0, 0);
                    ZLogger.d("scheduledExecutorService mesh configuration add app key is fail");
                }
            }
        }, 6, TimeUnit.SECONDS);
    }

    /**
     * Synchronized with shutDownSetProxyExecutor. Unlike the app-key timer, the 2 second task
     * reports without checking isSetCfgProxying; meshCfgProxyStatComplete cancels it when a reply
     * stops the set timer.
     */
    public final synchronized void startSetProxyTimeout(final int src) {
        if (cfgSetProxyScheduledExecutorService == null) {
            cfgSetProxyScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }

        cfgSetProxyFutureScheduled = cfgSetProxyScheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                ZLogger.d("cfgSetProxyScheduledExecutorService isSetCfgProxying = " + isSetCfgProxying);
                // src goes into the result parameter, and state 0x20 routes the call to
                // shutDownSetProxyExecutor.
                CoreMeshAdapter.getInstance().meshCfgProxyStatComplete(src, (byte) 0x20, 0);
                ZLogger.d("cfgSetProxyScheduledExecutorService mesh configuration proxy is fail : timeout ");
            }
        }, 2, TimeUnit.SECONDS);
    }

    public final void startGetProxyTimeout(final int src) {
        if (cfgGetProxyScheduledExecutorService == null) {
            cfgGetProxyScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }

        cfgGetProxyFutureScheduled = cfgGetProxyScheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                ZLogger.d("cfgGetProxyScheduledExecutorService isGetCfgProxying = " + isGetCfgProxying);
                // State 0x21 routes the call to shutDownGetProxyExecutor and clears
                // isGetCfgProxying.
                CoreMeshAdapter.getInstance().meshCfgProxyStatComplete(src, (byte) 0x21, 0);
                ZLogger.d("cfgGetProxyScheduledExecutorService mesh configuration proxy is fail : timeout ");
            }
        }, 2, TimeUnit.SECONDS);
    }

    public final void startSetRelayTimeout(final int src) {
        if (cfgSetRelayScheduledExecutorService == null) {
            cfgSetRelayScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }

        // After 2 seconds, reports state 0x30 with zero count, interval and steps, which stops the
        // set-relay timer and clears isCfgRelaying.
        cfgSetRelayFutureScheduled = cfgSetRelayScheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                ZLogger.d("cfgSetRelayScheduledExecutorService isSetCfgRelaying = " + isSetCfgRelaying);
                CoreMeshAdapter.getInstance().meshCfgRelayStatComplete(src, (byte) 0x30, (byte) 0, (byte) 0, (byte) 0);
                ZLogger.d("cfgSetRelayScheduledExecutorService mesh configuration relay is fail : timeout ");
            }
        }, 2, TimeUnit.SECONDS);
    }

    public final void startGetRelayTimeout(final int src) {
        if (cfgGetRelayScheduledExecutorService == null) {
            cfgGetRelayScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }

        // After 2 seconds, reports state 0x31, which stops only the get-relay timer.
        cfgGetRelayFutureScheduled = cfgGetRelayScheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                ZLogger.d("cfgGetRelayScheduledExecutorService isGetCfgRelaying = " + isGetCfgRelaying);
                CoreMeshAdapter.getInstance().meshCfgRelayStatComplete(src, (byte) 0x31, (byte) 0, (byte) 0, (byte) 0);
                ZLogger.d("cfgGetRelayScheduledExecutorService mesh configuration relay is fail : timeout ");
            }
        }, 2, TimeUnit.SECONDS);
    }

    /**
     * Provisioning twin of sendProxyData: same lock, same retries and same 2000 ms wait, but
     * completed by onProvOut. Because both share lock and mGattCallbackCalled, a provisioning
     * write and a proxy write never overlap.
     */
    public final boolean sendProvData(final byte[] data) {
        ZLogger.v("ProvOut:" + DataConverter.bytes2Hex(data));
        synchronized (lock) {
            mGattCallbackCalled = false;
            try {
                boolean sendResult = mGattLayer.ProvOut(data);
                ZLogger.d("ProvOut,sendResult = " + sendResult);
                if (!sendResult) {
                    // 最大重试3次，每次休眠100ms，重试后再判断
                    boolean isSuccess = false;
                    for (int i = 0; i < 3; i++) {
                        Thread.sleep(100);
                        isSuccess = mGattLayer.ProvOut(data);
                        if (isSuccess) {
                            sendResult = true;
                            break;
                        }
                    }
                    if (!isSuccess) {
                        ZLogger.d("ProvOut false");
                        return false;
                    }
                }

                ZLogger.d("ProvOut wait for mGattCallbackCalled = " + mGattCallbackCalled);
                if (!mGattCallbackCalled) {
                    ZLogger.d("ProvOut wait for 2000ms");
                    // Woken by onProvOut's notifyAll. The flag is rechecked because the wait also
                    // ends on timeout.
                    lock.wait(2000);
                    if (!mGattCallbackCalled) {
                        ZLogger.d("ProvOut wait time reached");
                        return false;
                    } else {
                        ZLogger.v("ProvOut complete");

                    }
                } else {
                    ZLogger.v("ProvOut complete");

                }
                return sendResult;
            } catch (InterruptedException e) {
                ZLogger.e(e.toString());
                return false;
            }
        }
    }

    /**
     * 将 netKeys 转换为 netId 并保存
     * 根据 netKey 生成 netId（使用 meshK3 算法）
     *
     * @param netKeys 网络密钥列表
     */
    public final void setNetKeys(List netKeys) {
        // Clears first, so a null or empty list leaves no netIds, and getNetId(0) then returns
        // null.
        netIds.clear();
        if (netKeys != null && !netKeys.isEmpty()) {
            for (int i = 0; i < netKeys.size(); i++) {
                byte[] netKey = (byte[]) netKeys.get(i);
                // Only 16-byte keys are used; others are skipped with a warning, so netIds can be
                // shorter than netKeys and indexes shift. For example, keys of 16, 10 and 16 bytes
                // give two netIds, and netIds[1] comes from netKeys[2].
                if (netKey != null && netKey.length == 16) {
                    ZLogger.d("setNetKeys: netKey[" + i + "] = " + DataConverter.bytes2HexWithSeparate(netKey));

                    // 使用 meshK3 算法从 netKey 生成 netId
                    byte[] netId = CoreMesh.meshK3(netKey);
                    // An 8-byte result from CoreMesh.meshK3 is kept. A null or other-length result
                    // is skipped just like an invalid key.
                    if (netId != null && netId.length == 8) {
                        netIds.add(netId);
                        ZLogger.d("setNetKey: netId[" + i + "] = " + DataConverter.bytes2HexWithSeparate(netId));
                    } else {
                        ZLogger.w("setNetKey: failed to generate valid netId for netKey[" + i + "]");
                    }
                } else {
                    ZLogger.w("setNetKeys: invalid netKey at index " + i + " (must be 16 bytes)");
                }
            }
        } else {
            ZLogger.d("setNetKeys: netKeys is null or empty");
        }
    }
}
