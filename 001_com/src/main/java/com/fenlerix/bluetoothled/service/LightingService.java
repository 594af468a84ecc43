/*
 * Runs a bound Android service that fronts a Bluetooth mesh framework. It keeps the current
 * network, a set of per-network clients and static caches of groups, lights, brightness values and
 * schedulers. Commands from callers go to those clients, most of them tagged with the current
 * application id taken from MeshApp. Results come back through the callback interfaces this class
 * implements and leave as local broadcasts, EventBus posts, online-list updates or calls to
 * registered network callbacks. Callers should call setMeshApp and setMesh first, then let
 * onNetworkOpened(0) or changeNetwork build the clients; most commands either do nothing or throw
 * before that.
 */
package com.fenlerix.bluetoothled.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caltemex.le.mesh.meshframework.BLEMeshApplication;
import com.caltemex.le.mesh.meshframework.BLEMeshConfigurationClient;
import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshElement;
import com.caltemex.le.mesh.meshframework.BLEMeshGenericLevelClient;
import com.caltemex.le.mesh.meshframework.BLEMeshGenericOnOffClient;
import com.caltemex.le.mesh.meshframework.BLEMeshGroup;
import com.caltemex.le.mesh.meshframework.BLEMeshLightHSLClient;
import com.caltemex.le.mesh.meshframework.BLEMeshManager;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.BleMeshScene;
import com.caltemex.le.mesh.meshframework.BleMeshScheduler;
import com.caltemex.le.mesh.meshframework.BleMeshTimeSceneClient;
import com.caltemex.le.mesh.meshframework.BleMeshVendorClient;
import com.caltemex.le.mesh.meshframework.BleVendorScheduler;
import com.caltemex.le.mesh.meshframework.IBLEMeshGenericLevelCallback;
import com.caltemex.le.mesh.meshframework.IBLEMeshGenericOnOffCallback;
import com.caltemex.le.mesh.meshframework.IBLEMeshLightHSLCallback;
import com.caltemex.le.mesh.meshframework.IBLEMeshNetworkCallback;
import com.caltemex.le.mesh.meshframework.IBleMeshTimeSceneCallback;
import com.caltemex.le.mesh.meshframework.IBleVendorCallback;
import com.caltemex.le.mesh.meshframework.LqCStatus;
import com.caltemex.le.mesh.meshframework.LqCapacity;
import com.caltemex.le.mesh.meshframework.LqDeviceInfo;
import com.caltemex.le.mesh.meshframework.LqVendorClient;
import com.caltemex.le.mesh.meshframework.LqVersion;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.bean.FuRxBusBean;
import com.fenlerix.bluetoothled.util.HexUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The service is itself the callback object for every client it creates in changeNetwork, so
 * status, battery, version and schedule replies from the framework all arrive at the overrides
 * below.
 */
public class LightingService extends Service implements IBLEMeshGenericOnOffCallback, IBLEMeshGenericLevelCallback,
        IBLEMeshLightHSLCallback, IBLEMeshNetworkCallback,
        IBleVendorCallback, IBleMeshTimeSceneCallback, LqVendorClient.LqDevInfoCallback, LqVendorClient.LqCapacityCallback,
        LqVendorClient.LqVersionCallback, LqVendorClient.LqCStatusCallback, LqVendorClient.BleVersionCallback {
    /**
     * These are action names for local broadcasts; each handler that sends one pairs it with
     * extras such as SRC, so receivers must filter on the matching constant.
     */
    public static final String BATTERY_STATUS = "intent.action.battery";
    public static final String GENERIC_ON_OFF_STATUS = "GENERIC_ON_OFF_STATUS";
    public final static String SCHEDULE_DELETED = "intent.action.schedule_deleted";
    public final static String SCHEDULE_STATUS_GET = "intent.action.schedule_status_get";
    public static final String COUNTDOWN_GET = "intent.action.countdown_get";
    public static final String MOOD_TIMER_DELETED = "intent.action.mood_timer_deleted";
    public static final String VENDOR_SCHEDULER_SET = "intent.action.vendor_scheduler_set";
    public static final String VENDOR_SCHEDULER_CANCELED = "intent.action.vendor_scheduler_canceled";
    public static final String FIRMWARE_VERSION = "intent.action.firmware_version";
    public static final String DEVICES_MODEL = "intent.action.devices_model";
    public static final String HEART_BEAT = "intent.action.heart_beat";

    /**
     * This model id, with model 0x1000, decides which elements of a device the HSL and white
     * brightness methods address.
     */
    public static final short WICED_BT_MESH_CORE_MODEL_ID_HSL_SRV = (short) 0x1307;

    /**
     * Held only through setallRoom and getAllRoom; nothing else in this class reads or writes it.
     */
    static BLEMeshGroup mAllRoom;
    /**
     * Static cache of groups by id; changeNetwork swaps in an empty map, then getallRooms and
     * getTopLevelGroups refill it from the current network.
     */
    static HashMap<Integer, BLEMeshGroup> groups = new HashMap<>();
    /**
     * Static cache of devices by id; changeNetwork empties it, and only addLight and
     * getTopLevelLights add entries, so the per-light brightness methods find nothing until one of
     * those has run.
     */
    static HashMap<Integer, BLEMeshDevice> lights = new HashMap<>();
    /**
     * Brightness value per device id, read by getBrightnessValues, which stores 100 for any id it
     * has not seen.
     */
    static HashMap<Integer, Integer> seeks = new HashMap<>();
    /**
     * Schedulers by id, filled by updateScheduler and getAllSchedules.
     */
    static HashMap<Integer, BleMeshScheduler> timers = new HashMap<>();
    /**
     * The three model clients stay null until changeNetwork runs with a non-null network, and
     * several command methods call them without a null check.
     */
    public static BLEMeshGenericLevelClient mGenLevel;
    public static BLEMeshGenericOnOffClient mGenOnOff;
    public static BLEMeshLightHSLClient mHslClient;
    private static String TAG = LightingService.class.getSimpleName();
    /**
     * Group id kept for callers through getCurrentGroup and setCurrentGroup, starting at 0.
     */
    private static int mCurrentGroup = 0x00;
    /**
     * Static MeshApp that supplies the current application id and online list; setMeshApp must
     * assign it before any command or battery callback runs.
     */
    private static MeshApp mApp;
    private final IBinder mBinder = new MyBinder();
    public static BLEMeshConfigurationClient mConfigClient;
    /**
     * Mesh manager set through setMesh; getCurrentNetwork, deleteLight and onNetworkOpened read
     * the network through it, and onDestroy uninitializes it.
     */
    private BLEMeshManager mMesh;
    /**
     * Static network used by most commands; onNetworkOpened, changeNetwork and addNetworkToList
     * all overwrite it.
     */
    private static BLEMeshNetwork currentNetwork;
    /**
     * Listeners keyed by a caller-chosen tag, so registering a second callback under the same tag
     * replaces the first.
     */
    private HashMap<String, IBLEMeshNetworkCallback> networkCallbackHashMap = new HashMap<>();
    private long time = 0;
    private long lastTime = System.currentTimeMillis();
    private SparseIntArray saveArray = new SparseIntArray();


    public LightingService() {
    }

    /**
     * Reports false when no network has been set instead of querying the framework.
     */
    public boolean isProxyConnected() {
        boolean b = false;
        if (LightingService.currentNetwork != null) {
            b = LightingService.currentNetwork.isProxyConnected();
        }
        return b;
    }

    public void addGroupChangeCallback(String tag, IBLEMeshNetworkCallback callback) {
        networkCallbackHashMap.put(tag, callback);
    }

    /**
     * Drops the callback registered under the tag, unless another has taken its place since.
     */
    public void removeGroupChangeCallback(String tag, IBLEMeshNetworkCallback callback) {
        networkCallbackHashMap.remove(tag, callback);
    }

    @Override
    public void onNetworkOpened(int i) {
        // Only status 0 fetches the manager's current network and rebuilds the clients; other
        // statuses are just passed on.
        if (i == 0) {
            currentNetwork = mMesh.getCurrentNetwork();
            changeNetwork(currentNetwork);
        }
        // Listeners run after the rebuild, so on status 0 they can already use the new clients and
        // caches.
        for (IBLEMeshNetworkCallback callback : networkCallbackHashMap.values()) {
            callback.onNetworkOpened(i);
        }
    }

    public void changeNetwork(BLEMeshNetwork network) {
        // Clears the light and group caches before binding to the new network, so no entry from
        // the previous network survives.
        currentNetwork = network;
        lights = new HashMap<>();
        groups = new HashMap<>();
        // Refills the group cache at once; the light cache stays empty until addLight or
        // getTopLevelLights runs.
        getallRooms();
        // With a null network only the caches are reset, and the client fields keep the values
        // they held before.
        if (currentNetwork != null) {
            mGenOnOff = currentNetwork.getInstance((IBLEMeshGenericOnOffCallback) this);
            mGenLevel = currentNetwork.getInstance((IBLEMeshGenericLevelCallback) this);
            mHslClient = currentNetwork.getInstance((IBLEMeshLightHSLCallback) this);
            // A fresh vendor wrapper is created per network, and setContinueCtrl and
            // setCtrlFrequency must come after it, because both do nothing while mLqVendorClient
            // is null.
            mLqVendorClient = new LqVendorClient();
            mLqVendorClient.setVendorCallback(this);
            setContinueCtrl(true);
            setCtrlFrequency(0);
            // vendorClient comes from the wrapper, so countdown, heartbeat and custom-data
            // commands only work once a network has been bound here.
            vendorClient = mLqVendorClient.getVendorClient();
            timeSceneClient = currentNetwork.getTimeSceneInstance(this);
        }
    }

    /**
     * Sends with the app key id the caller passes; getVendorCustomFirmwareVersion sends the same
     * request with the current application id instead.
     */
    public void getFirmwareVersion(int destAddr, int appKeyId) {
        if (vendorClient != null) {
            vendorClient.getFirmwareVersion(destAddr, appKeyId);
        }
    }

    private LqVendorClient mLqVendorClient;

    public LqVendorClient getLqVendorClient() {
        return mLqVendorClient;
    }

    /**
     * Each flag stops one kind of pending SDK query on its own; with no vendor wrapper yet the
     * call does nothing.
     */
    public void stopGetDeviceData(boolean devInfo, boolean cap, boolean ver, boolean cStatus) {
        LogUtils.log(LogUtils.Type.D, "Test->", "清除SDK之前的信息获取：deviceInfo:" + devInfo + "-capacity:" + cap + "-version:" + ver + "-cstatus:" + cStatus);
        if (mLqVendorClient != null) {
            if (devInfo) {
                mLqVendorClient.stopDeviceInfo();
            }

            if (cap) {
                mLqVendorClient.stopCapacity();
            }

            if (ver) {
                mLqVendorClient.stopVersion();
            }

            if (cStatus) {
                mLqVendorClient.stopCstatus();
            }
        }
    }

    public void setContinueCtrl(boolean b) {
        if (mLqVendorClient != null) {
            mLqVendorClient.setContinueCtrl(b);
        }
    }

    public void setCtrlFrequency(int fre) {
        if (mLqVendorClient != null) {
            mLqVendorClient.setCtrlFrequency(fre);
        }
    }

    /**
     * Get all the groups
     *
     * @return all the groups
     */
    public List<BLEMeshGroup> getallRooms() {
        // Returns null when there is no network or the network gives no group list, so callers
        // must handle null rather than an empty list.
        if (currentNetwork == null)
            return null;
        List<BLEMeshGroup> groups_temp = currentNetwork.getAllGroups();
        if (groups_temp == null) {
            return null;
        }
        // Every group is stored by id and overwrites any cached instance with the same id, unlike
        // getTopLevelGroups, which only adds missing ids.
        for (int i = 0; i < groups_temp.size(); i++) {
            groups.put(groups_temp.get(i).getId(), groups_temp.get(i));
        }
        return groups_temp;
    }

    @Override
    public void onNetworkClosed() {
        // Passes the close event to every registered listener; it does not touch the caches or
        // clients.
        for (IBLEMeshNetworkCallback callback : networkCallbackHashMap.values()) {
            callback.onNetworkClosed();
        }
    }

    public void setMeshApp(MeshApp meshapp) {
        // Registers this service as the app's network callback, which is how onNetworkOpened and
        // the group events reach it.
        mApp = meshapp;
        mApp.setNetworkCallback(this);
    }

    private BleMeshVendorClient vendorClient;

    public void setVendorHeartBeatPub(){
        LogUtils.log(LogUtils.Type.D, "Test->", "发送心跳包");
        if (vendorClient != null) {
            // Needs both a bound vendor client and a current application in mApp; the numeric
            // arguments are passed to the SDK unchanged.
            vendorClient.setVendorHeartBeatPub((short) 0xC000,(short) mApp.getCurrApplication().getId(),0xFEFF,(byte) 7,(byte) 4,(byte) 5,(short) 7);
        }
    }

    @Override
    public void onHeartBeat(int src, int extra) {
        Intent intent = new Intent(HEART_BEAT);
        // Only the low 8 bits of the source go out, so a source of 0x1234 is broadcast as 0x34.
        intent.putExtra("src", src & 0xff);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Time of the last throttled send per destination address, read and written only by the
     * handler on the main thread.
     */
    private final HashMap<Integer, Long> SET_TIMES = new HashMap<>();
    /**
     * A payload whose first byte is one of these is sent through the throttled repeat path in
     * sendCustomData; any other payload is sent once.
     */
    private final static byte[] SET_COMMANDS = {0x33, 0x34, 0x35, 0x36};

    // Throttles repeated set commands per destination to one send every 200 ms
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Drops queued sends if the network or vendor client has gone away since they were
            // posted.
            if (vendorClient == null || currentNetwork == null) {
                return;
            }
            // A destination with no record counts as last sent at time 0, so its first message
            // always goes out at once.
            Long lastTime = SET_TIMES.get(msg.what);
            if (lastTime == null) {
                lastTime = 0L;
            }
            // Example: last send at t=1000 and a message handled at t=1150 gives 150 ms elapsed,
            // so the message is posted again 50 ms later instead of being sent.
            if (System.currentTimeMillis() - lastTime >= 200) {
                SET_TIMES.put(msg.what, System.currentTimeMillis());
                LogUtils.log(LogUtils.Type.D, "Test->", "sendCustomData-Handler");
                vendorClient.sendCustomData(msg.what, msg.arg1, (byte[]) msg.obj);
            } else {
                // A copy is posted because the Looper recycles the message once handleMessage
                // returns, so the original cannot be queued again.
                sendMessageDelayed(Message.obtain(msg), 200 - (System.currentTimeMillis() - lastTime));
            }
        }
    };

    /**
     * For throttled commands the payload goes out three times, about 200 ms apart; other payloads
     * go straight to the vendor client.
     */
    public void sendCustomData(final int dest, int appkeyindex, byte[] data) {
        Log.e(TAG, "sendCustomData: =========nodeId=======" + dest);
        // Reading data[0] below means an empty payload throws ArrayIndexOutOfBoundsException, and
        // a null payload throws NullPointerException.
        if (vendorClient == null || currentNetwork == null) {
            return;
        }
        // Cancels every queued send for this destination first, so a new command replaces any
        // repeats of an earlier one still waiting.
        this.handler.removeMessages(dest);
        boolean send = false;
        for (byte b : SET_COMMANDS) {
            if (b == data[0]) {
                // The three messages at 0, 200 and 400 ms share the same array, so changing it
                // after this call changes what the later sends carry.
                this.handler.sendMessage(Message.obtain(handler, dest, appkeyindex, 0, data));
                this.handler.sendMessageDelayed(Message.obtain(handler, dest, appkeyindex, 0, data), 200);
                this.handler.sendMessageDelayed(Message.obtain(handler, dest, appkeyindex, 0, data), 400);

                send = true;
                break;
            }
        }
        if (!send) {
            vendorClient.sendCustomData(dest, appkeyindex, data);
        }
    }

    @Override
    public void onDeviceAddedToGroup(BLEMeshDevice device, BLEMeshGroup group) {
        // Passes the group change on to every registered listener unchanged.
        for (IBLEMeshNetworkCallback callback : networkCallbackHashMap.values()) {
            callback.onDeviceAddedToGroup(device, group);
        }
    }

    @Override
    public void onCStatus(SparseArray<LqCStatus> array) {
        LogUtils.log(LogUtils.Type.D, "Test->", "接受到设备C_STATUS信息1次-" + array.toString());
        // Each entry is keyed by the source address, and entries with blank hex data produce no
        // broadcast.
        for (int i = 0; i < array.size(); i++) {
            LqCStatus pCStatus = array.valueAt(i);
            int pSrc = array.keyAt(i);
            String dataHex = pCStatus.getDataHex();
            LogUtils.log(LogUtils.Type.D, "Test->", "onCStatus-src-" + pSrc + "-dataHex-" + dataHex);
            if (!StringUtil.isBlank(dataHex)) {
                Intent intent = new Intent(DEVICES_MODEL);
                intent.putExtra("SRC", pSrc);
                intent.putExtra("DEVICES_MODEL", dataHex);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onBleVersion(SparseArray<String> array) {
        // A null array throws at the size call in the first log line, which the catch below
        // absorbs, so the null check after it never returns.
        try {
            LogUtils.log(LogUtils.Type.D, "Test->", "接受到蓝牙版本信息1次_共" + array.size() + "台设备->" + array.toString());
            if (array == null) {
                return;
            }
            // Each device with a non-blank version yields one FIRMWARE_VERSION broadcast with
            // VERSION_TYPE 2, the same type used by onCustomFirmwareVersionGet.
            for (int i = 0; i < array.size(); i++) {
                int pSrc = array.keyAt(i);
                String ver = array.valueAt(i);
                if (StringUtil.isBlank(ver)) {
                    continue;
                }
                Intent intent = new Intent(FIRMWARE_VERSION);
                intent.putExtra("SRC", pSrc);
                intent.putExtra("VERSION_TYPE", 2);
                intent.putExtra("FIRMWARE_VERSION", ver);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        } catch (Exception diss) {
            LogUtils.log(LogUtils.Type.D, "Test->", "接受到蓝牙版本信息1次_发生异常:" + diss.getLocalizedMessage());
        }
    }

    /**
     * Counts "Unknown" replies across all devices together, and any good reply resets it to zero.
     */
    private int getVersionErrorCount = 0;
    @Override
    public void onVersion(SparseArray<LqVersion> array) {
        try {
            LogUtils.log(LogUtils.Type.D, "Test->", "接受到Mcu版本信息1次_共" + array.size() + "台设备->" + array.toString());
            for (int i = 0; i < array.size(); i++) {
                LqVersion version = array.valueAt(i);
                int pSrc = array.keyAt(i);
                String type = version.getType();
                String fwVer = version.getFwVer();
                if (StringUtil.isBlank(fwVer)) {
                    continue;
                }
                // On "Unknown" the version is requested again with a 2000 ms argument, at most
                // three times in a row; a fourth consecutive "Unknown" from any device gets no new
                // request until a good version arrives.
                if (TextUtils.equals("Unknown", fwVer)) {
                    getVersionErrorCount++;
                    if (getVersionErrorCount <= 3 && mLqVendorClient != null) {
                        LogUtils.log(LogUtils.Type.D, "Test->", "收到Unknown-重新开始获取设备版本信息第" + getVersionErrorCount + "次-getVersion-" + pSrc);
                        mLqVendorClient.getVersion(pSrc, 2000L, this);
                    }
                } else {
                    // A real version resets the retry budget and is broadcast with VERSION_TYPE 1
                    // as type_version, trimmed by getResetVersion.
                    getVersionErrorCount = 0;
                    Intent intent = new Intent(FIRMWARE_VERSION);
                    intent.putExtra("SRC", pSrc);
                    intent.putExtra("VERSION_TYPE", 1);
                    String sourceVer = type + "_" + fwVer;
                    // This check always passes, because fwVer is non-blank at this point and the
                    // string also holds the underscore.
                    if (!StringUtil.isBlank(sourceVer)) {
                        sourceVer = getResetVersion(sourceVer);
                    }
                    intent.putExtra("FIRMWARE_VERSION", sourceVer);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
            }
        } catch (Exception diss) {
            LogUtils.log(LogUtils.Type.D, "Test->", "接受到Mcu版本信息1次_发生异常:" + diss.getLocalizedMessage());
        }
    }

    @Override
    public void onCapacity(int ok, SparseArray<LqCapacity> array) {
        try {
            List<BLEMeshDevice> devices = currentNetwork.getAllDevices();
            SparseIntArray onlineList = mApp.getOnlineList();
            // After clear the size is zero, so every device in the network is first marked 0, and
            // then onGetBattery marks each device in this report.
            onlineList.clear();
            if (onlineList.size() == 0) {
                for (BLEMeshDevice device : devices) {
                    onlineList.put(device.getId(), 0);
                }
            }
            JSONArray json = new JSONArray();
            for (int i = 0; i < array.size(); i++) {
                int pSrc = array.keyAt(i);
                LqCapacity mCapacity = array.valueAt(i);

                String dataHex = mCapacity.getDataHex();
                boolean isSwitch = mCapacity.isOn();
                boolean isNull = mCapacity.isNull();
                int battery = mCapacity.getBattery();
                // The framework's available time is scaled by ten and truncated, so 2.35 becomes
                // 23; this value goes out as the PERCENT extra.
                int availableTime = (int) (mCapacity.getAvailableTime() * 10.0f);
                LqCapacity.ChargeState chargeStateEnum = mCapacity.getChargeState();

                // The charge enum is mapped to an int for the broadcast: 1 for CHARGING, 2 for
                // CHARGED_FULL, and 0 for anything else, including null.
                int chargeState = 0;
                if (chargeStateEnum == LqCapacity.ChargeState.CHARGING) {
                    chargeState = 1;
                } else if (chargeStateEnum == LqCapacity.ChargeState.CHARGED_FULL) {
                    chargeState = 2;
                }

                // The online flag and battery broadcast for each device are sent before the JSON
                // entry is built, so they still go out if building the JSON throws.
                onGetBattery(pSrc, availableTime, battery, chargeState, isSwitch, isNull);
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("src", pSrc);
                jsonObj.put("battery", battery);
                jsonObj.put("availableTime", availableTime);
                jsonObj.put("isSwitch", isSwitch);
                jsonObj.put("chargeState", chargeStateEnum);
                jsonObj.put("dataHex", dataHex);
                jsonObj.put("isNull", isNull);
                json.put(jsonObj);
            }
            LogUtils.log(LogUtils.Type.D, "Test->", "接受到电量信息1次_共" + json.length() + "台设备->" + json);
            // Listeners receive this resetTimer event once per report, after all entries have been
            // handled.
            FuRxBusBean bean = new FuRxBusBean();
            bean.setType("MainFragment");
            bean.setChildType("resetTimer");
            EventBus.getDefault().post(bean);
        } catch (Exception diss) {
            LogUtils.log(LogUtils.Type.D, "Test->", "接受到电量信息1次_发生异常:" + diss.getLocalizedMessage());
        }
    }

    @Override
    public void onDeviceInfos(SparseArray<LqDeviceInfo> array) {
        List<BLEMeshDevice> devices = currentNetwork.getAllDevices();
        SparseIntArray onlineList = mApp.getOnlineList();
        // Resets every known device to offline before the report marks each listed device through
        // onGetBattery.
        onlineList.clear();
        if (onlineList.size() == 0) {
            for (BLEMeshDevice device : devices) {
                onlineList.put(device.getId(), 0);
            }
        }
        JSONArray json = new JSONArray();
        for (int i = 0; i < array.size(); i++) {
            // Each entry has its own try, but the catch breaks the loop, so one failing entry
            // stops all later entries while the resetTimer event is still posted.
            try {
                LqDeviceInfo deviceInfo = array.valueAt(i);
                if (deviceInfo != null) {
                    JSONObject jsonObj = new JSONObject();
                    int src = deviceInfo.getId();
                    String name = deviceInfo.getName();
                    boolean online = deviceInfo.isOnline();

                    jsonObj.put("id", src);
                    jsonObj.put("name", name);
                    jsonObj.put("online", online);

                    LqCapacity mCapacity = deviceInfo.getCapacity();
                    JSONObject jsonObjCapacity = new JSONObject();
                    // Reads the same capacity fields as onCapacity and uses the same 0, 1, 2
                    // charge mapping, so both reports update the online list and battery broadcast
                    // the same way.
                    boolean isNull = mCapacity.isNull();
                    int battery = mCapacity.getBattery();
                    int availableTime = (int) (mCapacity.getAvailableTime() * 10.0f);
                    LqCapacity.ChargeState chargeStateEnum = mCapacity.getChargeState();
                    boolean isSwitch = mCapacity.isOn();
                    int chargeState = 0;
                    if (chargeStateEnum == LqCapacity.ChargeState.CHARGING) {
                        chargeState = 1;
                    } else if (chargeStateEnum == LqCapacity.ChargeState.CHARGED_FULL) {
                        chargeState = 2;
                    }

                    jsonObjCapacity.put("battery", battery);
                    jsonObjCapacity.put("availableTime", availableTime);
                    jsonObjCapacity.put("chargeState", chargeStateEnum);
                    jsonObjCapacity.put("on", isSwitch);
                    onGetBattery(src, availableTime, battery, chargeState, isSwitch, isNull);
                    jsonObj.put("mCapacity", jsonObjCapacity);

                    LqVersion version = deviceInfo.getVersion();
                    String fwVer = version.getFwVer();
                    String type = version.getType();
                    JSONObject jsonObjVersion = new JSONObject();
                    jsonObjVersion.put("fwVer", fwVer);
                    jsonObjVersion.put("type", type);
                    // The firmware broadcast is only sent for a real version; "Unknown" here does
                    // not trigger the retry that onVersion performs.
                    if (!StringUtil.isBlank(fwVer) && !TextUtils.equals("Unknown", fwVer)) {
                        Intent intent = new Intent(FIRMWARE_VERSION);
                        intent.putExtra("SRC", src);
                        intent.putExtra("VERSION_TYPE", 1);
                        String sourceVer = type + "_" + fwVer;
                        if (!StringUtil.isBlank(sourceVer)) {
                            sourceVer = getResetVersion(sourceVer);
                        }
                        intent.putExtra("FIRMWARE_VERSION", sourceVer);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    }
                    jsonObj.put("mVersion", jsonObjVersion);

                    LqCStatus cstatus = deviceInfo.getCStatus();
                    JSONObject jsonObjCstatus = new JSONObject();
                    jsonObjCstatus.put("mode", cstatus.getMode());
                    jsonObjCstatus.put("value", cstatus.getValue());
                    jsonObj.put("mCStatus", jsonObjCstatus);

                    json.put(jsonObj);
                } else {
                    // A missing entry is logged as the string "null" so the JSON array keeps one
                    // slot per device.
                    json.put("null");
                }
            } catch (Exception diss) {
                break;
            }
        }
        LogUtils.log(LogUtils.Type.D, "Test->", "接受到综合设备信息1次_共" + array.size() + "台设备->" + json);
        // Listeners receive this event even when the loop ended early on an exception.
        FuRxBusBean bean = new FuRxBusBean();
        bean.setType("MainFragment");
        bean.setChildType("resetTimer");
        EventBus.getDefault().post(bean);
    }

    /**
     * Returns an empty string for blank input or on any exception.
     */
    private String getResetVersion(String pVersion) {
        try {
            if (StringUtil.isBlank(pVersion))
                return "";
            // Example: "X_V1_0_123" gives "V1_0_123", which splits into three parts whose last
            // part has three characters, so the result is "X_V1_0_12"; a string with no "V" makes
            // substring(-1) throw and returns "".
            String[] strArray = pVersion.substring(pVersion.indexOf("V")).split("_");
            // Any other shape, such as two parts or a last part of four characters, returns the
            // input unchanged.
            if (strArray.length == 3 && (strArray[strArray.length - 1].length() == 3)) {
                pVersion = pVersion.substring(0, pVersion.length() - 1);
            }
            return pVersion;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onCustomDataStatus(int src, byte[] data, int appKeyIndex) {
        String hexString = HexUtil.formatHexString(data);
        Log.e(TAG, "==========paramArrayOfbyte: >>>>>>>>>>>>>>" + hexString);

        // The bytes are decoded with the platform default charset, and blank content returns
        // before the content checks.
        String s = new String(data);
        if (StringUtil.isBlank(s)) {
            return;
        }
        Log.e(TAG, "======content======" + s);
        if ((s.contains("1:") && (s.length() == 10 || s.length() == 8)) || s.contains("2:")) {
        } else if (s.contains("C:")) {
        }
    }

    /**
     * isNull decides the online flag: false stores 1 and true stores 0, and the list is then
     * handed back to the app.
     */
    public void onGetBattery(int src, int availableTime, int battery, int chargeState, boolean isSwitch, boolean isNull) {
        SparseIntArray onlineList = mApp.getOnlineList();
        if (!isNull) {
            onlineList.put(src, 1);
            mApp.setOnlineList(onlineList);
        } else {
            onlineList.put(src, 0);
            mApp.setOnlineList(onlineList);
        }
        Log.e(LightingService.TAG, "onGetBattery: >>>>>>>>>>>>>>>>>>>> src : " + src + "   >>>>>>>>>>>>>>>>>>>>>>");

        Intent intent = new Intent(BATTERY_STATUS);
        intent.putExtra("SRC", src);
        // PERCENT carries the scaled available time that callers computed, not the battery value,
        // which goes in BATTERY.
        intent.putExtra("PERCENT", availableTime);
        intent.putExtra("BATTERY", battery);
        intent.putExtra("TYPE", chargeState);
        intent.putExtra("SWITCH", isSwitch);
        intent.putExtra("ISNULL", isNull);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Get a light based on its ID
     *
     * @param id
     * @return Returns the light
     */
    public static BLEMeshDevice getLight(int id) {
        return lights.get(id);
    }

    /**
     * Matches the proxy's Bluetooth address against devices of the manager's current network and
     * returns 0 when the address is blank or matches nothing; setRelay treats 0 as no proxy.
     */
    private int getProxyId(String proxy) {
        if (StringUtil.isBlank(proxy)) {
            return 0x00;
        }
        for (BLEMeshDevice device : getCurrentNetwork().getAllDevices()) {
            if (device.getBleAddress().equals(proxy)) {
                return device.getId();
            }
        }
        return 0x00;
    }

    /**
     * Get group based on its ID
     *
     * @param id
     * @return Returns the group
     */
    public static BLEMeshGroup getgroup(int id) {
        return groups.get(id);
    }


    /**
     * Has no null check, so an id not in the groups cache throws NullPointerException.
     */
    public static void setGroupName(int id, String name) {
        groups.get(id).rename(name);
    }

    /**
     * Set level of a node or group
     *
     * @param dest  destination address
     * @param level Level
     */
    public void OnLevelChange(int dest, int moveable, int level, boolean ackMode) {
        Log.d(TAG, "OnLevelChange  level=" + level);
        mGenLevel.setLevel(dest, ackMode, mApp.getCurrApplication().getId(), level, moveable, 0);
    }

    /**
     * set brightness of a light
     *
     * @param brightness
     */
    public void OnLightBrightinessChange(BLEMeshElement element, byte brightness, int transitionTime) {
        if (element == null) {
            Log.d(TAG, "OnLightBrightinessChange BLEMeshLightDevice null");
            return;
        }
        Log.d(TAG, "OnLightBrightinessChange id=" + element.getId() + " brightness=" + brightness);
        // brightness is a signed byte, so any unsigned value from 128 to 255 arrives negative and
        // turns the element off.
        if (brightness > 0) {
            mGenOnOff.setOnOff(element.getId(), true, mApp.getCurrApplication().getId(), true, transitionTime, 0);
        } else mGenOnOff.setOnOff(element.getId(), true, mApp.getCurrApplication().getId(), false, transitionTime, 0);
    }

    /**
     * Set lightness of a node or group
     *
     * @param dest      destination address
     * @param lightness Lightness
     */
    public void OnLightnessChange(int dest, int moveable, int lightness, boolean ackMode) {
        Log.d(TAG, "OnLevelChange  level=" + lightness);
        mGenLevel.setLightness(dest, ackMode, mApp.getCurrApplication().getId(), lightness, moveable, 0);
    }

    /**
     * Add a light to a group
     *
     * @param group_id
     * @param light
     */

    public boolean addLight(int group_id, BLEMeshDevice light) {
        BLEMeshGroup g = getgroup(group_id);
        lights.put(light.getId(), light);
        if (g != null) {
            Log.d(TAG, "group is not null");
            // The result is whatever the device's addToGroup returns; the group cache itself is
            // not changed here.
            return light.addToGroup(g);
        } else {
            Log.d(TAG, "group is null");
            return false;
        }

    }

    /**
     * Sets the given network as the current network
     *
     * @param newNetwork
     */
    public boolean addNetworkToList(BLEMeshNetwork newNetwork) {
        if (newNetwork != null) {
            Log.d(TAG, "addNetworkToList, newNetwork = " + newNetwork);
            currentNetwork = newNetwork;
            return true;
        } else {
            Log.e(TAG, "Error creating network!!");
            return false;
        }
    }

    /**
     * Lets a bound client get this service instance directly from the binder returned by onBind.
     */
    public class MyBinder extends Binder {
        public LightingService getService() {
            return LightingService.this;
        }
    }

    /**
     * When this method is called, it returns a pointer to the new service
     */
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * The three countdown commands pass the current application id and the caller's key index, and
     * they do nothing until changeNetwork has set vendorClient.
     */
    public void cancelCountdown(int pDest, short pApplicationKeyIndex) {
        Log.i(TAG, "cancelCountdown");
        if (vendorClient != null){
            vendorClient.cancelCountdown(pDest, mApp.getCurrApplication().getId(), pApplicationKeyIndex);
        }
    }

    /**
     * pCountDownMinuts is passed through unchanged; any reply arrives later through the countdown
     * callbacks below.
     */
    public void startCountdown(int pDest, int pCountDownMinuts, short pApplicationKeyIndex) {
        Log.i(TAG, "startCountdown");
        if (vendorClient != null){
            vendorClient.startCountdown(pDest, mApp.getCurrApplication().getId(), pCountDownMinuts, pApplicationKeyIndex);
        }
    }

    public void pauseCountdown(int pDest, short pApplicationKeyIndex) {
        Log.i(TAG, "pauseCountdown");
        if (vendorClient != null){
            vendorClient.pauseCountdown(pDest, mApp.getCurrApplication().getId(), pApplicationKeyIndex);
        }
    }


    /**
     * The new application becomes mApp's current one, so every later command that reads
     * getCurrApplication uses its id.
     */
    public BLEMeshApplication createApplication(BLEMeshNetwork net) {
        BLEMeshApplication mesh_app = net.createApplication();
        mApp.setCurrApplication(mesh_app);
        return mesh_app;
    }

    /**
     * Deletes a group
     *
     * @param group
     * @return
     */
    public boolean deleteGroup(BLEMeshGroup group) {
        Log.d(TAG, "deleteGroup" + currentNetwork.getName() + "id =" + group.getId());
        return currentNetwork.deleteGroup(group);
    }

    /**
     * Deletes through the manager's current network rather than the static field; a null light
     * returns false.
     */
    public boolean deleteLight(BLEMeshDevice light) {
        if (light == null)
            return false;
        BLEMeshManager mesh = getMesh();
        BLEMeshNetwork net = mesh.getCurrentNetwork();
        return net.deleteDevice(light);
    }

    /**
     * Does nothing without a network; the delete carries the current application id.
     */
    public void deleteScene(BleMeshScene scene) {
        if (currentNetwork != null) {
            currentNetwork.deleteScene(mApp.getCurrApplication().getId(), scene);
        }
    }

    /**
     * Time-scene client bound in changeNetwork; the schedule methods below fall back to empty
     * lists or null while it is null, except getSceneByNumber.
     */
    private BleMeshTimeSceneClient timeSceneClient;

    @Override
    public void onScheduleCreated() {

    }

    @Override
    public void onScheduleUpdated() {

    }

    /**
     * Only broadcasts that a delete finished, with no extras.
     */
    @Override
    public void onScheduleDeleted() {
        Intent intent = new Intent(SCHEDULE_DELETED);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onScheduleStatusGet(int pSrc, short pSceneId, byte pWeeklyOccurence, int pScheduleId) {
        Intent intent = new Intent(SCHEDULE_STATUS_GET);
        // Masks the source to 16 bits, so a negative int such as -1 is broadcast as 65535; the
        // schedule id goes in the STATUS extra.
        intent.putExtra("SRC", pSrc & 0xFFFF);
        intent.putExtra("STATUS", pScheduleId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Returns an empty list instead of null while no time-scene client exists.
     */
    public List<BLEMeshDevice> getNodesInSchedule(BleMeshScheduler scheduler) {
        return (timeSceneClient != null) ? timeSceneClient.getNodesInSchedule(scheduler) : new ArrayList<>();
    }

    public List<BLEMeshGroup> getGroupsInSchedule(BleMeshScheduler scheduler) {
        return (timeSceneClient != null) ? timeSceneClient.getGroupsInSchedule(scheduler) : new ArrayList<>();
    }

    /**
     * Deletes with the current application id; isAck is passed on to the client.
     */
    public void deleteSchedule(BleMeshScheduler scheduler, boolean isAck) {
        if (timeSceneClient != null) {
            timeSceneClient.deleteSchedule(mApp.getCurrApplication().getId(), scheduler, isAck);
        }
    }

    public void getScheduleStatus(int dest) {
        if (timeSceneClient != null) {
            timeSceneClient.getScheduleStatus(dest, mApp.getCurrApplication().getId());
        }
    }

    public BleMeshScheduler updateScheduler(BleMeshScheduler scheduler, String pName, short pNumberId, short pSceneNumbr,
                                            short pYear, short pMonth, short pDay,
                                            short pSecond, short pMinute,
                                            short pHour, long pWeeklyOccurence, short pAction,
                                            int reserve) {

        // Updated schedulers are cached by id in timers, and null comes back when no client exists
        // or the update yields nothing.
        BleMeshScheduler timer = (timeSceneClient != null) ? timeSceneClient.updateSchedule(scheduler, pName, pNumberId, pSceneNumbr, pYear, pMonth, pDay, pSecond, pMinute, pHour, pWeeklyOccurence, pAction, reserve, mApp.getCurrApplication().getId()) : null;
        if (timer != null) {
            timers.put(timer.getId(), timer);
        }
        return timer;
    }

    public BleMeshScheduler getScheduleById(int pSchedulerId) {
        return (timeSceneClient != null) ? timeSceneClient.getScheduleById(pSchedulerId) : null;
    }

    /**
     * Unlike the other time-scene wrappers, this one has no null guard and throws if no network
     * has been bound.
     */
    public BleMeshScene getSceneByNumber(int pSceneNumber) {
        return timeSceneClient.getSceneByNumber(pSceneNumber);
    }

    public void recallScene(BleMeshScene scene) {
        if (currentNetwork != null) {
            currentNetwork.recallScene(mApp.getCurrApplication().getId(), scene);
        }
    }

    /**
     * Both scene builders return null without a network and otherwise return whatever the network
     * gives.
     */
    public BleMeshScene updateScene(int pSceneNumber, String pName,
                                    List<BLEMeshGroup> selectedGroups,
                                    List<BLEMeshDevice> selectedLights) {
        return (currentNetwork != null) ? currentNetwork.updateScene(pSceneNumber, pName, selectedGroups, selectedLights) : null;
    }

    public BleMeshScene createScene(String pName,
                                    List<BLEMeshGroup> selectedGroups,
                                    List<BLEMeshDevice> selectedLights) {
        return (currentNetwork != null) ? currentNetwork.createScene(pName, selectedGroups, selectedLights) : null;
    }

    /**
     * Starts with an empty list so callers get an empty list, not null, when no network is set.
     */
    public List<BleMeshScene> getAllScenes() {
        List<BleMeshScene> scenes = new ArrayList<>();
        if (currentNetwork != null) {
            scenes = currentNetwork.getAllScenes();
        }
        return scenes;
    }

    /**
     * Dereferences currentNetwork directly, so it throws when none is set.
     */
    public BleMeshScene getSceneById(int pSceneId) {
        return currentNetwork.getSceneById(pSceneId);
    }

    /**
     * Every scheduler the network returns is also cached in timers by id, replacing older entries
     * with the same id.
     */
    public List<BleMeshScheduler> getAllSchedules() {
        List<BleMeshScheduler> schedules = new ArrayList<>();
        if (currentNetwork != null) {
            schedules = currentNetwork.getAllSchedules();
            for (BleMeshScheduler scheduler : schedules) {
                timers.put(scheduler.getId(), scheduler);
            }
        }
        return schedules;
    }

    @Override
    public void onVendorSetCountdown(int pSrc) {
        Log.e(LightingService.TAG, "onVendorSetCountdown: ><<>>>>>>>>>>");
    }

    @Override
    public void onCountdownStart(int pSrc) {
        Log.e(LightingService.TAG, "onCountdownStart: >>>>>>>>>>>>>>>>>");
    }

    @Override
    public void onCountdownPaused(int pSrc, int pCountDownMinuts) {
        Log.i(TAG, "onCountdownPaused->" + pSrc + " left->" + pCountDownMinuts);
    }

    @Override
    public void onCountdownCanceled(int pSrc) {

    }

    /**
     * Only requests the state; the answer arrives through genericOnOffStatus as a
     * GENERIC_ON_OFF_STATUS broadcast.
     */
    public void getLightBrightness(int dest) {
        mGenOnOff.getOnOff(dest, mApp.getCurrApplication().getId());
    }

    /**
     * The battery request goes out through vendorClient; onVendorBatteryGet receives the callback
     * and takes no action on it.
     */
    public void getVendorBattery(int pDest) {
        if (vendorClient != null) {
            Log.i(TAG, "getVendorBattery->" + pDest);
            vendorClient.getBattery(pDest, mApp.getCurrApplication().getId());
        }
    }

    public void getVendorCountdown(int pDest) {
        Log.i(TAG, "getVendorCountdown");
        if (vendorClient != null) {
            vendorClient.getCountDown(pDest, mApp.getCurrApplication().getId());
        }
    }

    public void getVendorCustomFirmwareVersion(int pDest) {
        if (vendorClient != null) {
            vendorClient.getFirmwareVersion(pDest, mApp.getCurrApplication().getId());
        }
    }

    /**
     * Creating a timer
     */
    public BleVendorScheduler createVendorScheduler(String name, int startDay, int startHour, int startMin, int endDay, int endHour, int endMin, int week, int hue, int saturation, int lightness, int moodIndex, boolean inUse, int address) {
        if (vendorClient != null) {
            return vendorClient.createVendorSchedule(name, startDay, startHour, startMin, endDay, endHour, endMin, week, hue, saturation, lightness, moodIndex, inUse, address, mApp.getCurrApplication().getId());
        } else {
            return null;
        }
    }

    /**
     * The boolean is passed on to the SDK unchanged, and the resulting deletion arrives through
     * onMoodSchedulerDeleted.
     */
    public void deleteVendorSchedule(BleVendorScheduler paramVendorScheduler, boolean paramBleVendorSchedulerStatus) {
        if (vendorClient != null) {
            vendorClient.deleteVendorSchedule(mApp.getCurrApplication().getId(), paramVendorScheduler, paramBleVendorSchedulerStatus);
        }
    }

    public void setMoodTimerInUse(BleVendorScheduler paramVendorScheduler, boolean isInUse) {
        if (vendorClient != null) {
            vendorClient.setTimerInUse(mApp.getCurrApplication().getId(), paramVendorScheduler, isInUse);
        }
    }

    /**
     * Returns null without a vendor client; otherwise the SDK gets the scheduler and new fields
     * plus the current application id.
     */
    public BleVendorScheduler updateVendorScheduler(BleVendorScheduler mBleTimer, String name, int startDay, int startHour, int startMin, int endDay, int endHour, int endMin, int week, int hue, int saturation, int lightness, int moodIndex, int address) {
        if (vendorClient != null) {
            return vendorClient.updateMoodTimer(mBleTimer, name, startDay, startHour, startMin, endDay, endHour, endMin, week, hue, saturation, lightness, moodIndex, address, mApp.getCurrApplication().getId());
        }
        return null;
    }

    /**
     * Dereferences currentNetwork without a check.
     */
    public BleVendorScheduler getMoodTimerById(int pSchedulerId) {
        return currentNetwork.getVendorSchedulerById(pSchedulerId);
    }

    /**
     * This local list shadows the static timers map, so mood timers fetched here are not cached.
     */
    public List<BleVendorScheduler> getAllMoodTimers() {
        List<BleVendorScheduler> timers = new ArrayList<>();
        if (currentNetwork != null) {
            timers = currentNetwork.getAllVendorSchedulers();
        }
        return timers;
    }

    /**
     * The id argument, not dest, is the address sent, and the level argument goes in the client's
     * second value slot with hue after the on-off values.
     */
    public void onHslValueChange(int dest, int id, int hue, int level, int lightness, int presentOnOff, int targetOnOff, boolean ackMode) {
        mHslClient.setHSL(id, ackMode, mApp.getCurrApplication().getId(), level, lightness, presentOnOff, hue, targetOnOff);
    }

    /**
     * Always sends without acknowledgement.
     */
    public void onSaturationChange(int dest, int saturation, int presentOnOff, int targetOnOff) {
        mHslClient.setSaturation(dest, false, mApp.getCurrApplication().getId(), saturation, presentOnOff, targetOnOff);
    }

    /**
     * Set on-off (switch) state of a light inside a group
     *
     * @param nodeId
     * @param isOn
     */
    public void setOnOff(int nodeId, boolean isOn, int remainingTime, boolean ackMode) {
        if (mGenOnOff == null) {
            return;
        }
        Log.d(TAG, "setOnOff   id=" + Integer.toHexString(nodeId) + " on off =" + isOn);
        mGenOnOff.setOnOff(nodeId, ackMode, currentNetwork.getApplication().getId(), isOn, remainingTime, 0);
    }

    /**
     * dest is not sent; the relay command targets the proxy node found by matching mApp's proxy
     * address, and returns without sending when no device matches.
     */
    public void setRelay(int dest, int isOn, int remainingTime, int ack) {
        if (mGenOnOff == null) {
            return;
        }
        int proxyId = getProxyId(mApp.getProxy());
        if (proxyId == 0) {
            return;
        }
        mGenOnOff.setRelay(proxyId, isOn, remainingTime, ack);
    }

    /**
     * Called when the service is created
     */
    @Override
    public void onCreate() {
        // Setup happens later through setMeshApp, setMesh and the network callbacks rather than
        // here.
        super.onCreate();
    }

    /**
     * Called every time the service is started
     *
     * @param intent
     * @param flags
     * @param startId
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Called when the service is closed
     */
    @Override
    public void onDestroy() {
        if (mMesh != null) {
            try {
                mMesh.unInitialize();
            } catch (Exception e) {
                //do nothing
            }
            mMesh = null;
            if (mApp != null) {
                mApp.setMesh(null);
            }
        }
        super.onDestroy();
    }

    /**
     * Sends an on-off per element that has both model 0x1000 and the HSL server model; a device
     * missing from the lights cache sends nothing.
     */
    public void onLightHslBrightnessChange(int dest, byte brightness, int remainingTime, boolean ack) {
        Log.d(TAG, "OnLightBrightinessChange id=" + dest + " brightness=" + brightness);
        BLEMeshDevice node = lights.get(dest);
        if (node == null) {
            return;
        }
        List<BLEMeshElement> elements = node.getAllElements();
        for (int i = 0; i < elements.size(); i++) {
            // An element must report both models to be addressed, so a device with no such element
            // sends nothing.
            boolean m = elements.get(i).containsModel((short) 0x1000);
            boolean p = elements.get(i).containsModel(WICED_BT_MESH_CORE_MODEL_ID_HSL_SRV);
            if (!m || !p) {
                continue;
            }
            BLEMeshElement element = elements.get(i);
            if (element == null) {
                Log.d(TAG, "OnLightBrightinessChange BLEMeshLightDevice null");
                continue;
            }
            // As in OnLightBrightinessChange, a negative signed byte turns the element off, and
            // only 1 to 127 turn it on.
            if (brightness > 0) {
                mGenOnOff.setOnOff(element.getId(), ack, mApp.getCurrApplication().getId(), true, remainingTime, 0);
            } else {
                mGenOnOff.setOnOff(element.getId(), ack, mApp.getCurrApplication().getId(), false, remainingTime, 0);
            }
        }
    }

    /**
     * Mirrors the HSL variant but addresses elements that have model 0x1000 and lack the HSL
     * server model.
     */
    public void onLightWhiteBrightnessChange(int dest, byte brightness, int remainingTime, boolean ack) {
        Log.d(TAG, "onLightWhiteBrightnessChange id=" + dest + " brightness=" + brightness);
        BLEMeshDevice node = lights.get(dest);
        if (node == null) {
            return;
        }
        List<BLEMeshElement> elements = node.getAllElements();
        for (int i = 0; i < elements.size(); i++) {
            boolean m = elements.get(i).containsModel((short) 0x1000);
            boolean p = elements.get(i).containsModel(WICED_BT_MESH_CORE_MODEL_ID_HSL_SRV);
            if (!m || p) {
                continue;
            }
            BLEMeshElement element = elements.get(i);
            if (element == null) {
                Log.d(TAG, "OnLightBrightinessChange BLEMeshLightDevice null");
                continue;
            }
            if (brightness > 0) {
                mGenOnOff.setOnOff(element.getId(), ack, mApp.getCurrApplication().getId(), true, remainingTime, 0);
            } else {
                mGenOnOff.setOnOff(element.getId(), ack, mApp.getCurrApplication().getId(), false, remainingTime, 0);
            }
        }
    }


    /**
     * Fans out per device and per element rather than sending one message to the group address, so
     * a group of 5 lights with one matching element each sends 5 messages.
     */
    public void onGroupWhiteBrightnessChange(int dest, byte brightness, int remainingTime, boolean ack) {
        Log.d(TAG, "OnGroupBrightinessChange group id=" + Integer.toHexString(dest) + " brightness=" + brightness);
        // Adds any groups missing from the cache before the lookup; the HSL variant below does not
        // refresh first.
        getTopLevelGroups(mCurrentGroup);
        BLEMeshGroup group = groups.get(dest);
        if (group == null) {
            Log.d(TAG, "OnGroupBrightinessChange null");
            return;
        }
        List<BLEMeshDevice> devices = group.getAllDevices();
        // An empty or missing device list ends the call with nothing sent.
        if (devices == null || devices.isEmpty()) {
            return;
        }

        for (BLEMeshDevice device : devices) {
            onLightWhiteBrightnessChange(device.getId(), brightness, remainingTime, ack);
        }

    }

    /**
     * Reads the group cache as it stands, so a group not yet loaded is logged as null and nothing
     * is sent.
     */
    public void onGroupHslBrightnessChange(int dest, byte brightness, int remainingTime, boolean ack) {
        Log.d(TAG, "onGroupHslBrightnessChange group id=" + Integer.toHexString(dest) + " brightness=" + brightness);
        BLEMeshGroup group = groups.get(dest);
        if (group == null) {
            Log.d(TAG, "OnGroupBrightinessChange null");
            return;
        }
        List<BLEMeshDevice> devices = group.getAllDevices();
        if (devices == null || devices.isEmpty()) {
            return;
        }
        for (BLEMeshDevice device : devices) {
            onLightHslBrightnessChange(device.getId(), brightness, remainingTime, ack);
        }

    }

    /**
     * Group lightness needs no fan-out: the group id goes straight to OnLightnessChange as the
     * destination.
     */
    public void onGroupLightnessChange(int dest, int moveable, int lightness, boolean ackMode) {
        OnLightnessChange(dest, moveable, lightness, ackMode);
    }

    /**
     * Forwards dest as both the destination and the id, with the remaining values shifted one slot
     * along onHslValueChange's parameters.
     */
    public void onGroupHslChange(int dest, int saturation, int presentOnOff, int targetOnOff, int delay, int reserv, boolean ackMode) {
        onHslValueChange(dest, dest, saturation, presentOnOff, targetOnOff, delay, reserv, ackMode);

    }

    public void onGroupLevelChange(int dest, int moveable, int level, boolean ackMode) {
        OnLevelChange(dest, moveable, level, ackMode);
    }


    /**
     * @param groupId    Group ID to remove light from
     * @param lightToRem Light to remove from group
     */
    public void removeDeviceFromGroup(BLEMeshDevice lightToRem, int groupId) {
        BLEMeshGroup groupToRem = groups.get(groupId);
        lightToRem.removeFromGroup(groupToRem);
    }

    public BLEMeshGroup getAllRoom() {
        return mAllRoom;
    }

    public void setallRoom(BLEMeshGroup pAllRoom) {
        mAllRoom = pAllRoom;
    }

    /**
     * Returns null without a network or node list; devices already cached keep their existing
     * instance and only new ids are added.
     */
    public List<BLEMeshDevice> getTopLevelLights(int groupId) {
        if (currentNetwork == null) {
            return null;
        }
        List<BLEMeshDevice> lights_temp = currentNetwork.getAllNodesInGroup(groupId);
        if (lights_temp == null) {
            return null;
        }
        for (int i = 0; i < lights_temp.size(); i++) {
            if (!lights.containsKey(lights_temp.get(i).getId())) {
                lights.put(lights_temp.get(i).getId(), lights_temp.get(i));
            }
        }
        return lights_temp;
    }

    /**
     * Returns one value per device in input order and stores 100 for any id not seen yet, so a
     * second call returns the same defaults.
     */
    public ArrayList<Integer> getBrightnessValues(ArrayList<BLEMeshDevice> lights_temp) {
        ArrayList<Integer> s = new ArrayList<Integer>();
        if (lights_temp == null || lights_temp.isEmpty())
            return s;
        for (int i = 0; i < lights_temp.size(); i++) {
            if (seeks.containsKey(lights_temp.get(i).getId())) {
                s.add(seeks.get(lights_temp.get(i).getId()));
            } else {
                seeks.put(lights_temp.get(i).getId(), 100);
                s.add(seeks.get(lights_temp.get(i).getId()));
            }
        }
        return s;

    }


    /**
     * Returns null without a network or group list and adds only ids missing from the cache,
     * keeping existing instances.
     */
    public ArrayList<BLEMeshGroup> getTopLevelGroups(int groupId) {
        if (currentNetwork == null) {
            return null;
        }
        ArrayList<BLEMeshGroup> groups_temp = (ArrayList) currentNetwork.getAllGroups();
        if (groups_temp == null) {
            Log.d(TAG, "group = null");
            return null;
        }
        for (int i = 0; i < groups_temp.size(); i++) {
            if (!groups.containsKey(groups_temp.get(i).getId())) {
                groups.put(groups_temp.get(i).getId(), groups_temp.get(i));
            }
        }
        return groups_temp;
    }

    /**
     * Reads through the mesh manager, so it throws if setMesh has not been called; the static
     * currentNetwork can point to a different network.
     */
    public BLEMeshNetwork getCurrentNetwork() {
        return getMesh().getCurrentNetwork();
    }

    public BLEMeshManager getMesh() {
        return mMesh;
    }

    public void setMesh(BLEMeshManager mMesh) {
        this.mMesh = mMesh;
    }

    public MeshApp getMeshApp() {
        return mApp;
    }

    public BLEMeshConfigurationClient getConfigClient() {
        return mConfigClient;
    }

    public int getCurrentGroup() {
        Log.d(TAG, "getCurrentGroup =" + mCurrentGroup);
        return mCurrentGroup;
    }

    public void setCurrentGroup(int group) {
        Log.d(TAG, "setCurrentGroup =" + group);
        mCurrentGroup = group;
    }

    /**
     * Sends the fixed frame once through vendorClient, bypassing the throttling handler, and takes
     * the application id from the network rather than from mApp.
     */
    public void sendCustomData(int dest) {
        if (vendorClient != null) {
            // 10-byte frame that starts and ends with 0x0E, zeros in between
            byte[] data = new byte[10];
            for (int i = 0; i < 10; i++) {
                if (i != 0 && i != 9) {
                    data[i] = 0;
                } else {
                    // Only indexes 0 and 9 are set to 14; the rest stay 0.
                    data[i] = 14;
                }
            }
            Log.i(TAG, "custom data len = 10data = " + Util.bytesToHex(data));
            LogUtils.log(LogUtils.Type.D, "Test->", "2sendCustomData-" + dest);
            vendorClient.sendCustomData(dest, currentNetwork.getApplication().getId(), data);
        }
    }

    /**
     * Sends the given payload once, without the repeat and throttle path of the three-argument
     * sendCustomData.
     */
    public void sendCustomData(byte[] data, int dest) {
        if (vendorClient != null) {
            Log.i(TAG, "custom data = " + Util.bytesToHex(data));
            LogUtils.log(LogUtils.Type.D, "Test->", "3sendCustomData-" + dest);
            vendorClient.sendCustomData(dest, mApp.getCurrApplication().getId(), data);
        }
    }

    @Override
    public void onMoodSet(int pMoodId) {
    }

    @Override
    public void onMoodGet(int pMoodId, byte pVendorMoodTimerStatus) {
        Log.e(TAG, "onMoodGet: >>>>>>>>>>>>>>>>>>>>");
    }

    /**
     * Broadcasts VENDOR_SCHEDULER_SET with no extras, so receivers must query again to learn which
     * scheduler changed.
     */
    @Override
    public void onMoodSchedulerSet() {
        Log.i(TAG, "onMoodSchedulerSet");

        Intent intent = new Intent(VENDOR_SCHEDULER_SET);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Log.e(TAG, "onMoodSchedulerSet: >>>>>>>>>>>>>>>>>>>>>>>>");

    }

    @Override
    public void onMoodSchedulerDeleted() {
        Log.i(TAG, "onMoodSchedulerDeleted");
        Intent intent = new Intent(MOOD_TIMER_DELETED);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Log.e(TAG, "onMoodSchedulerDeleted: >>>>>>>>>>>>>>>>>>>>>>>>");
    }

    /**
     * The remaining minutes reach receivers in the COUNTDOWN_GET extra, with the source address in
     * SRC.
     */
    @Override
    public void onVendorCountdownGet(int pSrc, int pCountDownMinuts) {
        Log.i(TAG, "onVendorCountdownGet->" + pCountDownMinuts);
        Log.e(TAG, "onVendorCountdownGet: >>>>>>>>>>>>>>>>>");
        Intent intent = new Intent(COUNTDOWN_GET);
        intent.putExtra("SRC", pSrc);
        intent.putExtra("COUNTDOWN_GET", pCountDownMinuts);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * The canceled scheduler object is not placed in the broadcast.
     */
    @Override
    public void onVendorSchedulerCanceled(BleVendorScheduler pVendorScheduler) {
        Intent intent = new Intent(VENDOR_SCHEDULER_CANCELED);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    @Override
    public void onVendorUUIDGet(int pSrc, UUID pVendorUUID) {
        Log.e(TAG, "onVendorUUIDGet: >>>>>>>>>>>>>>>>>>");
    }

    /**
     * Custom firmware versions use VERSION_TYPE 2, the same as onBleVersion, so receivers cannot
     * tell the two sources apart by type.
     */
    @Override
    public void onCustomFirmwareVersionGet(int pSrc, String pVersion) {
        LogUtils.log(LogUtils.Type.D, "Test->", "接受到设备自定义固件版本信息1次:" + pSrc + "-" + pVersion);

        Log.e(TAG, "onCustomFirmwareVersionGet: ========paramInt=======" + pSrc);
        Log.e(TAG, "onCustomFirmwareVersionGet: ========paramString=======" + pVersion);

        Log.i(TAG, "onCustomFirmwareVersionGet->" + pVersion);
        Intent intent = new Intent(FIRMWARE_VERSION);
        intent.putExtra("SRC", pSrc);
        intent.putExtra("VERSION_TYPE", 2);
        intent.putExtra("FIRMWARE_VERSION", pVersion);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    @Override
    public void genericOnOffStatus(byte presentOnOff, byte targetOnOff, int remainingTime, int nodeId) {
        Log.d(TAG, "genericOnOffStatus presentOnOff:" + presentOnOff + ", targetOnOff:" + targetOnOff + ", remainingTime:" + remainingTime + ", nodeId:" + nodeId);

        // Both branches only log; ids at or above 0xc000 get the remaining-time message.
        if (nodeId >= 0xc000) {
            Log.d(TAG, "group brightness change remainingtime =" + remainingTime);
        } else {
            Log.d(TAG, "group brightness change");
        }

        Intent intent = new Intent();
        intent.setAction(GENERIC_ON_OFF_STATUS);
        // STATUS is put as a byte extra, so receivers must read it with getByteExtra.
        intent.putExtra("STATUS", presentOnOff);
        intent.putExtra("NODE", nodeId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void genericLevelStatus(int currentLevel, int nodeId, int targetLevel, int remTime) {
    }

    /**
     * Passes the event on to every registered listener after logging it.
     */
    @Override
    public void onDeviceRemovedFromGroup(BLEMeshDevice device, BLEMeshGroup group) {
        Log.d(TAG, "NetworkCb : onDeviceRemovedFromGroup");
        for (IBLEMeshNetworkCallback callback : networkCallbackHashMap.values()) {
            callback.onDeviceRemovedFromGroup(device, group);
        }
    }

    /**
     * The cached groups map is not updated here; listeners receive the deleted group as is.
     */
    @Override
    public void onGroupDeleted(BLEMeshGroup group) {
        Log.d(TAG, "NetworkCb : onGroupDeleted");
        for (IBLEMeshNetworkCallback callback : networkCallbackHashMap.values()) {
            callback.onGroupDeleted(group);
        }
    }

    @Override
    public void lightHslStatus(int presentLight, int targetLight, int presentHslLightness, int targetHslLightness, int state) {
        Log.d(TAG, "lightHslStatus : lightHslStatus");
    }

    @Override
    public void lightHueStatus(int presentHue, int targetHue, int remainingTime, int extra) {

    }

    @Override
    public void lightSaturationStatus(int presentSat, int targetSat, int remainingTime, int extra) {
    }

    @Override
    public void lightDefaultStatus(int defaultLightness, int defaultHue, int defaultSaturation, int extra) {
    }

    @Override
    public void lightRangeStatus(byte status, int minHue, int maxHue, int minHslSaturation, int maxHslSaturation, int extra) {

    }

    @Override
    public void onVendorBatteryGet(int src, float value) {

    }
}
