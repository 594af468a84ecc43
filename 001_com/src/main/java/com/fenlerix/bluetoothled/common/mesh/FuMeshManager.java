/*
 * Wraps a Bluetooth mesh library behind one process-wide object: `init` builds seven library
 * objects (manager, scanner, batch provisioner, proxy connection, generic client, export/import
 * helper and vendor client), and `isInit` guards most later calls on them. Most asynchronous
 * operations take a caller callback and pass each library notification on through `mHandler`, so
 * the caller's code runs on the main looper. Replies to the vendor queries for capacity, MCU
 * version, BLE version and C_Status go to private handlers installed during `init`. Those handlers
 * turn each per-source reply into an `RxBusBean` posted on the default EventBus, with a `Bundle`
 * keyed by "SRC". The capacity handler also rewrites the app's online list. OTA runs on a
 * separate, lazily created `RtkOta`, and many small helpers read fields from networks, groups and
 * nodes, returning an empty, zero or null default when the argument is null.
 */
package com.fenlerix.bluetoothled.common.mesh;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.drarebex.meshlib.rtk.MeshCallback;
import com.drarebex.meshlib.rtk.MeshManager;
import com.drarebex.meshlib.rtk.Result;
import com.drarebex.meshlib.rtk.configuration.AddToGroupCallback;
import com.drarebex.meshlib.rtk.configuration.DeleteGroupCallback;
import com.drarebex.meshlib.rtk.configuration.GenericClient;
import com.drarebex.meshlib.rtk.configuration.MeshConnection;
import com.drarebex.meshlib.rtk.configuration.MeshConnectionCallback;
import com.drarebex.meshlib.rtk.configuration.RemoveFromGroupCallback;
import com.drarebex.meshlib.rtk.configuration.ResetCallback;
import com.drarebex.meshlib.rtk.configuration.VendorCallback;
import com.drarebex.meshlib.rtk.data.ExportImportMesh;
import com.drarebex.meshlib.rtk.data.MeshExportCallback;
import com.drarebex.meshlib.rtk.data.MeshGroup;
import com.drarebex.meshlib.rtk.data.MeshImportCallback;
import com.drarebex.meshlib.rtk.data.MeshNetwork;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.drarebex.meshlib.rtk.lq.LqCStatus;
import com.drarebex.meshlib.rtk.lq.LqCapacity;
import com.drarebex.meshlib.rtk.lq.LqCct;
import com.drarebex.meshlib.rtk.lq.LqDeviceInfo;
import com.drarebex.meshlib.rtk.lq.LqFx;
import com.drarebex.meshlib.rtk.lq.LqHsi;
import com.drarebex.meshlib.rtk.lq.LqLum;
import com.drarebex.meshlib.rtk.lq.LqManualCct;
import com.drarebex.meshlib.rtk.lq.LqManualHsi;
import com.drarebex.meshlib.rtk.lq.LqPickup;
import com.drarebex.meshlib.rtk.lq.LqRgbw;
import com.drarebex.meshlib.rtk.lq.LqVendorClient;
import com.drarebex.meshlib.rtk.lq.LqVersion;
import com.drarebex.meshlib.rtk.ota.OtaInfo;
import com.drarebex.rtk.ota.RtkOta;
import com.drarebex.meshlib.rtk.ota.RtkOtaCallback;
import com.drarebex.meshlib.rtk.provision.BatchProvisionCallback;
import com.drarebex.meshlib.rtk.provision.BatchProvisionClient;
import com.drarebex.meshlib.rtk.scanner.MeshScanner;
import com.drarebex.meshlib.rtk.scanner.ProxyDevice;
import com.drarebex.meshlib.rtk.scanner.ProxyScanCallback;
import com.drarebex.meshlib.rtk.scanner.UnprovisionedDevice;
import com.drarebex.meshlib.rtk.scanner.UnprovisionedScanCallback;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.common.bean.RxBusBean;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Only one instance exists, obtained through `getInstance`, so the library objects, the
 * main-thread handler, the version retry counter and the four reply handlers are shared by every
 * caller in the process.
 */
public class FuMeshManager {

    private final String TAG = "FuMeshManager->";
    // Handler
    private Handler mHandler = new Handler(Looper.getMainLooper());
    // 全局
    private Context mContext;
    //是否是Debug Log模式
    private boolean isDebugLog;
    // RTKBLEPlugin 插件 入口类，它提供对网格网络的创建、删除、加载等操作
    private MeshManager mMeshManager;
    //扫描器
    private MeshScanner mMeshScanner;
    //配网
    private BatchProvisionClient mBatchProvisionClient;
    // 代理连接管理器
    private MeshConnection mMeshConnection;
    // 一些固定格式的报文生成封装
    private GenericClient mGenericClient;
    //服务工具
    private ExportImportMesh mExportImportMesh;
    // 厂家客户端
    private LqVendorClient mLqVendorClient;

    /**
     * Created by the first `startOta` call and kept for later calls; `stopOta(true)` destroys it
     * and sets it back to null. It is not among the fields `isInit` checks, so the OTA methods
     * work before `init`.
     */
    private RtkOta mRtkOta;//OTA工具类

    /**
     * Counts consecutive "Unknown" MCU firmware replies across all sources together, not per
     * device. A valid version from any source sets it back to 0, and only the first three
     * "Unknown" replies trigger a re-query.
     */
    private int getVersionErrorCount = 0;

    /**
     * Returns the underlying library manager directly, bypassing `isInit`; it is null until `init`
     * has run.
     */
    public MeshManager getmMeshManager() {
        return mMeshManager;
    }

    /**
     * The holder idiom creates the instance when `FuMeshManagerHolder` is first loaded. The JVM
     * initialises that class once and thread-safely, so no locking is needed here.
     */
    public static FuMeshManager getInstance() {
        return FuMeshManager.FuMeshManagerHolder.instance;
    }

    /**
     * Private so that the holder's static field is the only instance.
     */
    private FuMeshManager() {
    }

    /**
     * Loaded only on the first `getInstance` call, which is when the singleton is built.
     */
    private static class FuMeshManagerHolder {
        private static FuMeshManager instance = new FuMeshManager();
    }

    /**
     * 这里初始化所有NativeAPI
     *
     * @param context
     * @param isDebugLog
     */
    public void init(Context context, boolean isDebugLog) {
        // Must run before any guarded method. The order matters: `setContinueCtrl` and
        // `setCtrlFrequency` below call `isInit`, which throws unless all seven library fields are
        // already assigned. `setDataCallback` must come last because it calls
        // `setProxyConnectionCallback`, which also runs `isInit`. The context is stored as given
        // and is used only by `MeshManager.getInstance`.
        mContext = context;
        this.isDebugLog = isDebugLog;
        // 初始化
        mMeshManager = MeshManager.getInstance(mContext);
        // 初始化
        mMeshManager.initializeAll(true);
        // 初始化扫描器
        mMeshScanner = new MeshScanner();
        // 初始化配网器
        mBatchProvisionClient = new BatchProvisionClient();
        //初始化连接类
        mMeshConnection = new MeshConnection();
        //初始化，GenericClient是一些固定格式的报文生成封装
        mGenericClient = GenericClient.getInstance();
        //初始化服务工具
        mExportImportMesh = new ExportImportMesh();
        //初始化控制类
        mLqVendorClient = new LqVendorClient();
        //设置连续控制
        setContinueCtrl(true);
        //设置连续控制的间隔
        setCtrlFrequency(0);
        //注册回调
        setDataCallback();
    }

    /**
     * Implemented by callers of `setMeshNetworkLoadCallback`; it is called on the main looper.
     */
    public interface FuMeshManagerNetworkLoadCallback {
        /**
         * 网格网络加载回调，在加载完成时触发
         *
         * @param networkLoad
         */
        void onMeshNetworkLoad(MeshNetwork networkLoad);
    }

    /**
     * 注册回调
     */
    private void setDataCallback() {
        // Installs the app-wide listeners. Proxy connection events are forwarded, already on the
        // main looper, as EventBus events. The three version and status handlers below are stored
        // in fields, and the `get…` query methods later deliver their replies to them.
        setProxyConnectionCallback(new FuMeshManagerProxyConnectionCallback() {
            @Override
            public void onProxyConnection(ProvisionedNode proxyNode, int event) {
                log("接受到代理连接回调1次_onProxyConnection:" + proxyNode + "-" + event);
                //Constant.EVENT_TAG_PROXY_DEVICE_FOUND_TYPE 检测到代理设备的事件代码
                //Constant.EVENT_TAG_PROXY_CONNECTED_TYPE 代理连接成功的事件代码
                //Constant.EVENT_TAG_PROXY_DISCONNECTED_TYPE 代理断开连接的事件代码
                //Constant.EVENT_TAG_PROXY_DEVICE_NOT_FOUND_TYPE  未检测到代理设备的事件代码
                String EVENT_TYPE = "";
                // Maps the numeric proxy event to an event tag: 1 means a proxy device was found,
                // 2 connected, 0 disconnected and 255 not found. Any other value leaves
                // `EVENT_TYPE` as "", and the bean is still posted with that empty child type.
                if (event == 1) {
                    EVENT_TYPE = Constant.EVENT_TAG_PROXY_DEVICE_FOUND_TYPE;
                } else if (event == 2) {
                    EVENT_TYPE = Constant.EVENT_TAG_PROXY_CONNECTED_TYPE;
                } else if (event == 0) {
                    EVENT_TYPE = Constant.EVENT_TAG_PROXY_DISCONNECTED_TYPE;
                } else if (event == 255) {
                    EVENT_TYPE = Constant.EVENT_TAG_PROXY_DEVICE_NOT_FOUND_TYPE;
                }
                // The top-level type is set to "", so subscribers tell proxy events apart by the
                // child type and read the device address from the "MAC" key.
                RxBusBean rxBusBean = new RxBusBean();
                rxBusBean.setType("");
                rxBusBean.setChildType(EVENT_TYPE);
                Bundle bundle = new Bundle();
                // A null proxy node, which is possible on the not-found path, posts an empty MAC
                // string rather than skipping the event.
                bundle.putString("MAC", proxyNode != null ? proxyNode.getMac() : "");
                rxBusBean.setBundle(bundle);
                EventBus.getDefault().post(rxBusBean);
            }
        });
        /**
         * LQ 厂家定制 通道数据回调设置
         */
        mLqVendorClient.setVendorCallback(new VendorCallback() {
            // These three vendor notifications are only logged; version and voltage data reaches
            // the app through the dedicated version and capacity handlers instead.
            @Override
            public void onVersionGet(int src, String version) {
                LogUtils.log(LogUtils.Type.D, "Test->", "FuMeshManager->onVersionGet:");
            }

            @Override
            public void onVoltageGet(int src, float voltage) {
                LogUtils.log(LogUtils.Type.D, "Test->", "FuMeshManager->onVoltageGet:");

            }

            @Override
            public void onReceiveVendorData(int src, byte[] data) {
                LogUtils.log(LogUtils.Type.D, "Test->", "FuMeshManager->onReceiveVendorData:");
            }
        });
        /**
         * Mcu 回调
         */
        fuMeshManagerMcuVersionCallback = new FuMeshManagerMcuVersionCallback() {
            // Handles replies from `getMcuVersion`, which always arrive on the main looper. Each
            // source address with a usable firmware string produces one
            // `EVENT_TAG_FIRMWARE_MCU_VERSION_TYPE` event carrying "SRC" and "MCU_VERSION".
            @Override
            public void onVersion(SparseArray<LqVersion> versionInfos) {
                log("接受到Mcu版本回调1次_onVersion:" + versionInfos);
                // Any exception stops processing of the remaining entries in this reply and is
                // only logged, so later sources in the same array get no event.
                try {
                    for (int i = 0; i < versionInfos.size(); i++) {
                        LqVersion lqVersion = versionInfos.valueAt(i);
                        int Src = versionInfos.keyAt(i);
                        String type = lqVersion.getType();

                        String fWVersion = lqVersion.getFwVer();
                        // A blank firmware string is skipped without an event and without touching
                        // the retry counter.
                        if (StringUtil.isBlank(fWVersion)) {
                            continue;
                        }
                        // An "Unknown" firmware string re-queries only that source, through
                        // `getMcuVersion`, while the shared counter is 3 or less. For example, the
                        // first three such replies trigger retries 1 to 3; a fourth only raises
                        // the counter to 4 and is dropped. No event is posted for "Unknown".
                        if (TextUtils.equals("Unknown", fWVersion)) {
                            getVersionErrorCount = getVersionErrorCount + 1;
                            if (getVersionErrorCount <= 3) {
                                log("接受到Mcu版本回调1次_onVersion_收到Unknown重新获取：" + getVersionErrorCount + "次-getMcuVersion-" + Src);
                                getMcuVersion(Collections.singletonList(Src));
                            }
                            continue;
                        }
                        // Any valid version clears the counter, so a later run of "Unknown"
                        // replies gets three new retries.
                        getVersionErrorCount = 0;

                        // The posted string is the device type, an underscore and the firmware
                        // version, passed through `getResetVersion`. For example, type "A" and
                        // firmware "V1_02_345" give "A_V1_02_345".
                        String Mcu_Version = type + "_" + fWVersion;
                        if (!StringUtil.isBlank(Mcu_Version)) {
                            Mcu_Version = getResetVersion(Mcu_Version);
                        }

                        // Subscribers read the reply's mesh address from "SRC" and the final
                        // string from "MCU_VERSION".
                        Bundle bundle = new Bundle();
                        bundle.putInt("SRC", Src);
                        bundle.putString("MCU_VERSION", Mcu_Version);

                        RxBusBean rxBusBean = new RxBusBean();
                        rxBusBean.setType("");
                        rxBusBean.setChildType(Constant.EVENT_TAG_FIRMWARE_MCU_VERSION_TYPE);
                        rxBusBean.setBundle(bundle);
                        EventBus.getDefault().post(rxBusBean);
                    }
                } catch (Exception e) {
                    log("接受到Mcu版本回调1次_onVersion_发生异常:" + e.getLocalizedMessage());
                }
            }
        };
        /**
         * Ble 回调
         */
        fuMeshManagerBleVersionCallback = new FuMeshManagerBleVersionCallback() {
            // Handles replies from `getBleVersion` on the main looper and posts one
            // `EVENT_TAG_FIRMWARE_BLE_VERSION_TYPE` event per source, carrying "SRC" and
            // "BLE_VERSION" unchanged.
            @Override
            public void onBleVersion(SparseArray<String> bleVersions) {
                try {
                    log("接受到Ble版本回调1次_onBleVersion:" + bleVersions);
                    // A null array posts nothing. An exception is only logged, and it ends the
                    // loop for the remaining entries.
                    if (bleVersions != null) {
                        for (int i = 0; i < bleVersions.size(); i++) {
                            int Src = bleVersions.keyAt(i);
                            String bleVersion = bleVersions.valueAt(i);
                            // A blank version is skipped without an event, and later entries in
                            // the same array are still handled, as in the MCU and C_Status
                            // handlers.
                            if (StringUtil.isBlank(bleVersion)) {
                                continue;
                            }

                            Bundle bundle = new Bundle();
                            bundle.putInt("SRC", Src);
                            bundle.putString("BLE_VERSION", bleVersion);

                            RxBusBean rxBusBean = new RxBusBean();
                            rxBusBean.setType("");
                            rxBusBean.setChildType(Constant.EVENT_TAG_FIRMWARE_BLE_VERSION_TYPE);
                            rxBusBean.setBundle(bundle);
                            EventBus.getDefault().post(rxBusBean);
                        }
                    }
                } catch (Exception e) {
                    log("接受到Ble版本回调1次_发生异常:" + e.getLocalizedMessage());
                }
            }
        };
        /**
         * C_Status 查询回调
         */
        fuMeshManagerLqCStatusCallback = new FuMeshManagerLqCStatusCallback() {
            // Handles replies from `getCStatus` and posts, for each source with non-blank hex
            // data, an `EVENT_TAG_DEVICES_MODEL_TYPE` event carrying the raw hex under
            // "DEVICES_MODEL_KEY". Unlike the version handlers, this one has no try/catch or null
            // check around the array.
            @Override
            public void onCStatus(SparseArray<LqCStatus> cStatuses) {
                log("接受到C_STATUS信息1次_onCStatus:" + cStatuses);
                // Reassigned on each pass; only the current entry's value is used within that
                // pass.
                String dataHex = "";
                for (int i = 0; i < cStatuses.size(); i++) {
                    LqCStatus lqCStatus = cStatuses.valueAt(i);
                    int Src = cStatuses.keyAt(i);
                    dataHex = lqCStatus.getDataHex();

                    log("onCStatus_for:" + Src + "-dataHex-" + dataHex);

                    // Entries with blank hex data are skipped silently, and later entries are
                    // still processed.
                    if (StringUtil.isBlank(dataHex)) {
                        continue;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putInt("SRC", Src);
                    // The hex string is passed through as-is; subscribers decode it.
                    bundle.putString("DEVICES_MODEL_KEY", dataHex);

                    RxBusBean rxBusBean = new RxBusBean();
                    rxBusBean.setType("");
                    rxBusBean.setChildType(Constant.EVENT_TAG_DEVICES_MODEL_TYPE);
                    rxBusBean.setBundle(bundle);
                    EventBus.getDefault().post(rxBusBean);

                }
            }
        };
        /**
         * 查询电量信息回调
         */
        fuMeshManagerLqCapacityCallback = new FuMeshManagerLqCapacityCallback() {
            // Handles replies from `getCapacity`. It first rebuilds the app's online list from the
            // current network's nodes. Then, for each reporting source, it records online or
            // offline, posts a battery event and logs a JSON summary. After the loop it posts one
            // "resetTimer" event to "MainLightFragment".
            @Override
            public void onCapacity(int src, SparseArray<LqCapacity> capacity) {
                log("接受到电量信息1次_onCapacity:" + capacity);
                // If there is no current network, dereferencing it throws. The catch below then
                // logs the error, and no battery or "resetTimer" event is posted for this reply.
                try {
                    //更新在线、离线设备列表
                    List<ProvisionedNode> nodes = getCurrentMeshNetwork().getNodes();
                    // `MeshApp` holds the shared `SparseIntArray` keyed by unicast address, where
                    // 1 means online and 0 means offline.
                    MeshApp mMeshApp = MeshApp.getInstance();
                    SparseIntArray onlineList = mMeshApp.getOnlineList();
                    // Clearing the list in place leaves it empty, so the block below always seeds
                    // every node of the current network with 0. Each call therefore starts from
                    // "all offline", and only sources in this reply can be marked online.
                    onlineList.clear();
                    if (onlineList.size() == 0) {
                        for (ProvisionedNode provisionedNode : nodes) {
                            int unicastAddress = provisionedNode.getUnicastAddress();
                            onlineList.put(unicastAddress, 0);
                        }
                    }
                    // The `src` argument of `onCapacity` is not used here; each entry's own key in
                    // the array gives the source address.
                    for (int i = 0; i < capacity.size(); i++) {
                        int Src = capacity.keyAt(i);
                        LqCapacity lqCapacity = capacity.valueAt(i);
                        String dataHex = lqCapacity.getDataHex();/* 电量数据 */
                        /*true 开启,false 关闭*/
                        boolean isOn = lqCapacity.isOn();/* 开关 */
                        boolean isNull = lqCapacity.isNull();
                        int BATTERY_NUMBER = lqCapacity.getBattery();/* 电量 */
                        float availableTime = lqCapacity.getAvailableTime();
                        // Stores the available time scaled by 10 and truncated to an int, for
                        // example 1.5 gives 15 and 2.37 gives 23. Despite the key
                        // "BATTERY_PERCENT", this is the time value; the battery level goes under
                        // "BATTERY_NUMBER".
                        int BATTERY_PERCENT = (int) (10 * availableTime);/* 可用时长 */

                        LqCapacity.ChargeState state = lqCapacity.getChargeState();
                        // Encodes the charge state as 1 for charging, 2 for fully charged and 0
                        // for any other state, including null.
                        int BATTERY_STATE_TYPE = 0;
                        if (state == LqCapacity.ChargeState.CHARGING) {
                            BATTERY_STATE_TYPE = 1; /* 充电 */
                        } else if (state == LqCapacity.ChargeState.CHARGED_FULL) {
                            BATTERY_STATE_TYPE = 2;/* 已满电 */
                        }

                        // A reply whose `isNull()` is false marks the source online (1); otherwise
                        // it is marked offline (0). Sources not present in this reply stay at the
                        // 0 seeded above.
                        if (!isNull) {
                            onlineList.put(Src, 1);
                            mMeshApp.setOnlineList(onlineList);
                        } else {
                            onlineList.put(Src, 0);
                            mMeshApp.setOnlineList(onlineList);
                        }

                        /**
                         * 发送消息刷新分组主页面电量
                         */
                        Bundle bundle = new Bundle();
                        // Each battery event carries the source address, the scaled time, the
                        // battery level, the charge code, the on/off state and the null flag.
                        bundle.putInt("SRC", Src);
                        bundle.putInt("BATTERY_PERCENT", BATTERY_PERCENT);
                        bundle.putInt("BATTERY_NUMBER", BATTERY_NUMBER);
                        bundle.putInt("BATTERY_STATE_TYPE", BATTERY_STATE_TYPE);
                        bundle.putBoolean("BATTERY_SWITCH", isOn);
                        bundle.putBoolean("BATTERY_ISNULL", isNull);

                        RxBusBean rxBusBean = new RxBusBean();
                        rxBusBean.setType("");
                        rxBusBean.setChildType(Constant.EVENT_TAG_BATTERY_DATA_TYPE);
                        rxBusBean.setBundle(bundle);
                        EventBus.getDefault().post(rxBusBean);

                        // Builds a log-only summary. `JSONObject.put` can throw `JSONException`,
                        // which the outer catch swallows, and that also skips the final
                        // "resetTimer" post.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("src", Src);
                        jsonObject.put("battery", BATTERY_NUMBER);
                        jsonObject.put("availableTime", BATTERY_PERCENT);
                        jsonObject.put("isSwitch", isOn);
                        jsonObject.put("chargeState", state);
                        jsonObject.put("dataHex", dataHex);
                        jsonObject.put("isNull", isNull);
                        log("设备:" + jsonObject);
                    }
                    // Posted once per capacity reply after all entries are handled, so the
                    // subscriber gets exactly one "resetTimer" event per successful reply.
                    RxBusBean rxBusBean = new RxBusBean();
                    rxBusBean.setType("MainLightFragment");
                    rxBusBean.setChildType("resetTimer");
                    EventBus.getDefault().post(rxBusBean);

                } catch (Exception e) {
                    // Only the localized message is logged; the exception is not rethrown.
                    log("接受到电量信息1次_onCapacity_发生异常:" + e.getLocalizedMessage());
                }

            }
        };
    }

    /**
     * Every trace goes through `LogUtils` at debug level with the "Test->" tag. `isDebugLog` is
     * stored by `init` but not consulted here.
     */
    private void log(String msg) {
        LogUtils.log(LogUtils.Type.D, "Test->", "FuMeshManager->" + msg);
    }

    /**
     * 判断是否已经初始化FuMeshManager，未初始化时抛出RuntimeException
     */
    private void isInit() {
        // Checks the seven fields that `init` assigns. It throws a `RuntimeException` if any is
        // null, so guarded methods called before `init` fail here instead of with a
        // `NullPointerException`.
        if (mMeshManager == null || mMeshScanner == null || mBatchProvisionClient == null
                || mMeshConnection == null || mGenericClient == null || mExportImportMesh == null || mLqVendorClient == null) {
            log("请先在Application 中初始化");
            throw new RuntimeException("FuMeshManager->请先在Application 中初始化");
        }
    }

    /**
     * 创建网络
     *
     * @param meshName 网格网络名称
     * @return MeshNetwork
     */
    public MeshNetwork createNetworkMesh(String meshName) {
        // Returns the library's result as-is; whether the new network becomes current is up to
        // `MeshManager`.
        isInit();
        log("createNetworkMesh:" + meshName);
        return mMeshManager.createMesh(meshName);
    }

    /**
     * 网络切换
     *
     * @param meshNetwork 需要改变的网络，用新的网络 去 覆盖老网络
     * @param isCreated   是否创建新网络 false true
     * @return boolean
     */
    public boolean changeNetworkMesh(MeshNetwork meshNetwork, boolean isCreated) {
        // Passes the `isCreated` flag straight through to the library and returns its boolean
        // result.
        isInit();
        log("changeNetworkMesh:" + meshNetwork + "-" + isCreated);
        return mMeshManager.changeMeshNetwork(meshNetwork, isCreated);
    }

    /**
     * 设置网络加载回调
     *
     * @param fuMeshManagerNetworkLoadCallback 回调，在加载完成时触发
     */
    public void setMeshNetworkLoadCallback(FuMeshManagerNetworkLoadCallback fuMeshManagerNetworkLoadCallback) {
        // Sets the manager's mesh callback. The caller's callback is invoked on the main looper
        // and captured by the anonymous class, so a null argument fails only when a load event
        // arrives.
        isInit();
        log("setMeshNetworkLoadCallback:");
        mMeshManager.setMeshCallback(new MeshCallback() {
            @Override
            public void onMeshNetworkLoad(MeshNetwork networkLoad) {
                log("onMeshNetworkLoad:" + networkLoad);
                // Moves the notification off whatever thread the library used, so the caller can
                // touch UI state directly.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerNetworkLoadCallback.onMeshNetworkLoad(networkLoad);
                    }
                });
            }
        });
    }

    /**
     * 关闭网络
     */
    public void closeMesh() {
        // Delegates to the library after the init check; this class keeps no state of its own
        // about the network being open.
        isInit();
        log("closeMesh:");
        mMeshManager.closeMesh();
    }

    /**
     * Both methods are invoked on the main looper by `startScanUnprovisionedDevices`.
     */
    public interface FuMeshManagerScanCallback {
        /**
         * 扫描到未配网设备回调
         *
         * @param unProvDevice 未配网设备
         */
        void onFoundDevice(UnprovisionedDevice unProvDevice);

        /**
         * 扫描状态更改的回调
         *
         * @param isScanning 设备的扫描状态：true 扫描 false 停止扫描
         */
        void onScanStateChanged(boolean isScanning);
    }

    /**
     * 扫描未配网设备
     *
     * @param fuMeshManagerScanCallback
     * @return
     */
    public boolean startScanUnprovisionedDevices(FuMeshManagerScanCallback fuMeshManagerScanCallback) {
        // The boolean comes from `scanUnprovisionedDevices`. Device-found events are not logged
        // here, only scan-state changes, so a busy scan does not flood the log.
        isInit();
        log("startScanUnprovisionedDevices:");
        return mMeshScanner.scanUnprovisionedDevices(new UnprovisionedScanCallback() {
            @Override
            public void onUnprovDevFound(UnprovisionedDevice unProvDevice) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerScanCallback.onFoundDevice(unProvDevice);
                    }
                });
            }

            @Override
            public void onScanStateChanged(boolean isScanning) {
                log("onScanStateChanged:" + isScanning);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerScanCallback.onScanStateChanged(isScanning);
                    }
                });
            }
        });
    }

    /**
     * All three methods are invoked on the main looper, in the order the library reports them.
     */
    public interface FuMeshManagerBatchProvisionCallback {
        /**
         * 所有设备配置过程完成后调用
         *
         * @param success 配网成功设备
         * @param failed  配网失败设备
         */
        void onProvisionAllDone(List<ProvisionedNode> success, List<UnprovisionedDevice> failed);

        /**
         * 每个设备失败/超时时调用
         *
         * @param device       独立设备
         * @param result       失败=false，成功=true
         * @param resultOrStep 失败时为resultCode，请根据码查询问题
         */
        void onProvisionCurrentDone(UnprovisionedDevice device, boolean result, int resultOrStep);

        /**
         * 配网进度回调
         *
         * @param device     正在配网的设备
         * @param step       正在配网的步骤
         * @param estimation 预计剩余时间秒
         */
        void onProvisionProgress(UnprovisionedDevice device, int step, int estimation);
    }

    /**
     * 批量配网
     *
     * @param unprovisionedDevices
     * @param estimation
     * @param fuMeshManagerBatchProvisionCallback
     */
    public void startBatchProvision(List<UnprovisionedDevice> unprovisionedDevices,
                                    int estimation,
                                    FuMeshManagerBatchProvisionCallback fuMeshManagerBatchProvisionCallback) {
        // The device list and the estimation value are passed to the library unchanged. Each of
        // the three library notifications is logged and then posted to the main looper, so the
        // caller's callbacks stay in the library's order.
        isInit();
        log("startBatchProvision:" + unprovisionedDevices + "-" + estimation);
        mBatchProvisionClient.batchProvision(unprovisionedDevices, estimation, new BatchProvisionCallback() {
            @Override
            public void onProvisionProgress(UnprovisionedDevice unProvDevice, int currentPosition, int estimation) {
                log("onProvisionProgress:" + unProvDevice + "-" + currentPosition + "-" + estimation);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerBatchProvisionCallback.onProvisionProgress(unProvDevice, currentPosition, estimation);
                    }
                });
            }

            @Override
            public void onProvisionCurrentDone(UnprovisionedDevice unProvisionedDevice, boolean result, int statusCode) {
                log("UnprovisionedDevice:" + unProvisionedDevice + "-" + result + "-" + statusCode);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerBatchProvisionCallback.onProvisionCurrentDone(unProvisionedDevice, result, statusCode);
                    }
                });
            }

            @Override
            public void onProvisionAllDone(List<ProvisionedNode> provisionedNodes, List<UnprovisionedDevice> failedDevices) {
                log("onProvisionAllDone:" + provisionedNodes + "-" + failedDevices);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerBatchProvisionCallback.onProvisionAllDone(provisionedNodes, failedDevices);
                    }
                });
            }
        });
    }

    /**
     * 连接Proxy
     *
     * @param mac
     * @return Result.ConnectProxy
     */
    public Result.ConnectProxy connectProxy(long mac) {
        // Connects through the node with the given MAC, packed into a `long`; the outcome is the
        // library's `Result.ConnectProxy`.
        isInit();
        log("connectProxy:" + mac);
        return mMeshConnection.connectProxy(mac);
    }

    /**
     * 连接Proxy
     *
     * @return Result.ConnectProxy
     */
    public Result.ConnectProxy connectProxy() {
        // Lets the library choose the proxy; the proxy events are delivered through the callback
        // that `setDataCallback` registered during `init`.
        isInit();
        log("connectProxy:");
        return mMeshConnection.connectProxy();
    }

    /**
     * 设置代理连接回调
     *
     * @param fuMeshManagerProxyConnectionCallback 连接的监听，确保在连接前设置回调。连接状态的监听回调
     */
    public void setProxyConnectionCallback(FuMeshManagerProxyConnectionCallback fuMeshManagerProxyConnectionCallback) {
        // Called by `setDataCallback` during `init`, where the callback turns events into EventBus
        // posts. Each proxy event is logged here and then forwarded on the main looper.
        isInit();
        log("setProxyConnectionCallback:");
        mMeshConnection.registerConnectionCallback(new MeshConnectionCallback() {
            @Override
            public void onProxyConnection(ProvisionedNode proxy, int event) {
                log("onProxyConnection:" + proxy + "-" + event);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerProxyConnectionCallback.onProxyConnection(proxy, event);
                    }
                });

            }
        });
    }


    /**
     * The `event` codes 0, 1, 2 and 255 are mapped to EventBus tags in `setDataCallback`.
     */
    public interface FuMeshManagerProxyConnectionCallback {
        /**
         * 连接的监听，确保在连接前设置回调。参考MeshConnectionCallback
         *
         * @param proxy
         * @param event 连接事件
         */
        void onProxyConnection(ProvisionedNode proxy, int event);
    }

    /**
     * 断开代理
     */
    public void disconnectProxy() {
        // Delegates to the connection after the init check; the resulting disconnect event, if
        // any, arrives through the registered connection callback.
        isInit();
        log("disconnectProxy:");
        mMeshConnection.disconnectProxy();
    }

    /**
     * Invoked on the main looper by `resetDeleteMeshNodes`.
     */
    public interface FuMeshManagerResetDeleteCallback {
        /**
         * 重置进度回调
         *
         * @param current 当前节点
         * @param result  true 成功 false 失败
         */
        void resetProgress(ProvisionedNode current, boolean result);

        /**
         * 重置的结果
         *
         * @param successNodes 重置成功的设备
         * @param failedNodes  没有任何回应重置的设备
         */
        void resetResult(List<ProvisionedNode> successNodes, List<ProvisionedNode> failedNodes);
    }

    /**
     * 重置和删除一批网格节点
     *
     * @param nodes                             需要重置的节点
     * @param fuMeshManagerResetDeleteCallback 回调 进程和结果
     */
    public void resetDeleteMeshNodes(List<ProvisionedNode> nodes, FuMeshManagerResetDeleteCallback fuMeshManagerResetDeleteCallback) {
        // The library reports a boolean per node (named `isRecovery` here), which is passed to the
        // caller as `result`. The final success and failure lists are also posted to the main
        // looper.
        isInit();
        log("resetDeleteMeshNodes:" + nodes);
        mGenericClient.resetMeshNodes(nodes, new ResetCallback() {
            @Override
            public void resetProgress(ProvisionedNode current, boolean isRecovery) {
                log("resetProgress:" + current + "-" + isRecovery);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerResetDeleteCallback.resetProgress(current, isRecovery);
                    }
                });
            }

            @Override
            public void resetResult(List<ProvisionedNode> successNodes, List<ProvisionedNode> failedNodes) {
                log("resetResult:" + successNodes + "-" + failedNodes);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerResetDeleteCallback.resetResult(successNodes, failedNodes);
                    }
                });
            }
        });
    }

    /**
     * 强制删除节点。踢出节点
     *
     * @param nodes 需要强制删除的节点
     * @return true 删除成功 false 删除失败
     */
    public boolean forceDeleteNodes(List<ProvisionedNode> nodes) {
        // Returns false only when there is no current network. Otherwise it calls the network's
        // own forced delete and returns true without checking how that call went.
        isInit();
        log("forceDeleteNodes:" + nodes);
        MeshNetwork network = this.mMeshManager.getCurrentMeshNetwork();
        if (network == null) {
            return false;
        } else {
            network.forceDeleteNodes(nodes);
            return true;
        }
    }

    /**
     * Invoked on the main looper by `deleteGroup`.
     */
    public interface FuMeshManagerGroupDeleteCallback {
        /**
         * 删除组的通知
         *
         * @param result true 成功 false 失败
         */
        void onGroupDeleted(MeshGroup group, boolean result);
    }

    /**
     * 删除组
     *
     * @param group 需要删除的组
     * @param fuMeshManagerGroupDeleteCallback true 成功 false 失败
     */
    public void deleteGroup(MeshGroup group, FuMeshManagerGroupDeleteCallback fuMeshManagerGroupDeleteCallback) {
        // Goes through `GenericClient`, which reports asynchronously through the callback.
        // `forceDeleteGroup` below, by contrast, acts on the stored network.
        isInit();
        log("deleteGroup:" + group);
        mGenericClient.deleteGroup(group, new DeleteGroupCallback() {
            @Override
            public void onGroupDeleted(MeshGroup group, boolean result) {
                log("onGroupDeleted:" + group + "-" + result);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerGroupDeleteCallback.onGroupDeleted(group, result);
                    }
                });
            }
        });
    }

    /**
     * 强制删除组
     *
     * @param group 需要删除的组
     * @return true 删除成功 false 删除失败
     */
    public boolean forceDeleteGroup(MeshGroup group) {
        // Returns false when there is no current network; otherwise it returns the network's own
        // result.
        isInit();
        log("forceDeleteGroup:" + group);
        MeshNetwork network = mMeshManager.getCurrentMeshNetwork();
        if (network == null) {
            return false;
        } else {
            return network.forceDeleteGroup(group);
        }
    }

    /**
     * Invoked on the main looper with the library's split into succeeded and failed nodes.
     */
    public interface FuMeshManagerAddToGroupCallback {
        /**
         * 添加到组的通知。通知添加节点到组的结果
         *
         * @param successful 添加到组的成功节点
         * @param failed     添加到组的失败节点
         * @param meshGroup  添加到的组
         */
        void onNodesAddToGroup(List<ProvisionedNode> successful, List<ProvisionedNode> failed, MeshGroup meshGroup);


    }

    /**
     * 将节点添加到组
     *
     * @param nodes                            将要添加的节点
     * @param group                            目标组
     * @param fuMeshManagerAddToGroupCallback 添加完成的回调 参考AddToGroupCallback
     */
    public void addNodesToGroup(List<ProvisionedNode> nodes,
                                MeshGroup group,
                                FuMeshManagerAddToGroupCallback fuMeshManagerAddToGroupCallback) {
        // The node list and the group pass straight to `GenericClient`; the single result callback
        // is reposted to the main looper.
        isInit();
        log("addNodesToGroup:" + nodes + "-" + group);
        mGenericClient.addNodesToGroup(nodes, group, new AddToGroupCallback() {
            @Override
            public void onNodesAddToGroup(List<ProvisionedNode> successful, List<ProvisionedNode> failed, MeshGroup meshGroup) {
                log("onNodesAddToGroup:" + successful + "-" + failed + "-" + meshGroup);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerAddToGroupCallback.onNodesAddToGroup(successful, failed, meshGroup);
                    }
                });
            }
        });
    }

    /**
     * Invoked on the main looper by `removeNodesFromGroup`.
     */
    public interface FuMeshManagerRemoveFromGroupCallback {
        /**
         * 将节点从组中删除的结果
         *
         * @param successful 删除成功
         * @param failed     删除失败
         * @param meshGroup  删除的组
         */
        void onNodesRemoveFromGroup(List<ProvisionedNode> successful, List<ProvisionedNode> failed, MeshGroup meshGroup);

    }

    /**
     * 将节点从组中删除。
     *
     * @param nodes                                 删除的节点
     * @param group                                 删除的组
     * @param fuMeshManagerRemoveFromGroupCallback 回调
     */
    public void removeNodesFromGroup(List<ProvisionedNode> nodes,
                                     MeshGroup group,
                                     FuMeshManagerRemoveFromGroupCallback fuMeshManagerRemoveFromGroupCallback) {
        // Mirrors `addNodesToGroup`: the library reports the succeeded and failed nodes once, and
        // that report is reposted to the main looper.
        isInit();
        log("removeNodesFromGroup:" + nodes + "-" + group);
        mGenericClient.removeNodesFromGroup(nodes, group, new RemoveFromGroupCallback() {
            @Override
            public void onNodesRemoveFromGroup(List<ProvisionedNode> successful, List<ProvisionedNode> failed, MeshGroup meshGroup) {
                log("onNodesRemoveFromGroup:" + successful + "-" + failed + "-" + meshGroup);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerRemoveFromGroupCallback.onNodesRemoveFromGroup(successful, failed, meshGroup);
                    }
                });

            }
        });
    }

    /**
     * Invoked on the main looper by `exportMeshNetwork`.
     */
    public interface FuMeshManagerExportMeshNetworkCallback {
        /**
         * 通知网格导出事件
         *
         * @param meshNetwork 网格网络
         */
        void onMeshExport(MeshNetwork meshNetwork);
    }

    /**
     * Shared by `importMeshNetwork` and `importCoverMeshNetwork`; both methods are invoked on the
     * main looper.
     */
    public interface FuMeshManagerImportMeshNetworkCallback {
        /**
         * 同一Mesh 已存在网络中，提示用户
         *
         * @param meshNetwork 网格网络
         */
        void onSameMeshExists(MeshNetwork meshNetwork);

        /**
         * 通知网格导入事件
         *
         * @param meshNetwork 网格网络
         */
        void onMeshImport(MeshNetwork meshNetwork);
    }

    /**
     * 导出网格网络
     *
     * @param meshNetwork                                网格网络
     * @param fuMeshManagerExportMeshNetworkCallback 回调监听
     */
    public void exportMeshNetwork(MeshNetwork meshNetwork,
                                  FuMeshManagerExportMeshNetworkCallback fuMeshManagerExportMeshNetworkCallback) {
        // The export outcome arrives only through the callback, which is reposted to the main
        // looper; this method returns nothing.
        isInit();
        log("exportMeshNetwork:" + meshNetwork);
        mExportImportMesh.exportMeshNetwork(meshNetwork, new MeshExportCallback() {
            @Override
            public void onMeshExport(MeshNetwork meshNetwork) {
                log("onMeshExport:" + meshNetwork);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerExportMeshNetworkCallback.onMeshExport(meshNetwork);
                    }
                });

            }
        });
    }

    /**
     * 导入网格网络
     *
     * @param path                                       路径
     * @param fuMeshManagerImportMeshNetworkCallback 回调
     */
    public void importMeshNetwork(String path,
                                  FuMeshManagerImportMeshNetworkCallback fuMeshManagerImportMeshNetworkCallback) {
        // Imports from a file path. If the library reports that the same mesh already exists, the
        // caller is told through `onSameMeshExists`, for example to offer
        // `importCoverMeshNetwork`.
        isInit();
        log("importMeshNetwork:" + path);
        mExportImportMesh.importMeshNetwork(path, new MeshImportCallback() {
            @Override
            public void onSameMeshExists(MeshNetwork meshNetwork) {
                log("onSameMeshExists:" + meshNetwork);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerImportMeshNetworkCallback.onSameMeshExists(meshNetwork);
                    }
                });
            }

            @Override
            public void onMeshImport(MeshNetwork meshNetwork) {
                log("onMeshImport:" + meshNetwork);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerImportMeshNetworkCallback.onMeshImport(meshNetwork);
                    }
                });
            }
        });
    }

    /**
     * 导入并覆盖现有网络
     *
     * @param meshNetwork 网格网络
     * @param fuMeshManagerImportMeshNetworkCallback 回调
     */
    public void importCoverMeshNetwork(MeshNetwork meshNetwork,
                                       FuMeshManagerImportMeshNetworkCallback fuMeshManagerImportMeshNetworkCallback) {
        // Takes a `MeshNetwork` object instead of a path and uses the library's cover-import call.
        // Its notifications reach the caller through the same two callback methods as
        // `importMeshNetwork`.
        isInit();
        log("importCoverMeshNetwork:" + meshNetwork);
        mExportImportMesh.importCoverMeshNetwork(meshNetwork, new MeshImportCallback() {
            @Override
            public void onSameMeshExists(MeshNetwork meshNetwork) {
                log("onSameMeshExists:" + meshNetwork);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerImportMeshNetworkCallback.onSameMeshExists(meshNetwork);
                    }
                });
            }

            @Override
            public void onMeshImport(MeshNetwork meshNetwork) {
                log("onMeshImport:" + meshNetwork);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerImportMeshNetworkCallback.onMeshImport(meshNetwork);
                    }
                });
            }
        });
    }

    /**
     * Invoked on the main looper by `startOta`.
     */
    public interface FuMeshManagerStartOtaCallback {
        /**
         * 状态变化回调
         *
         * @param otaError 参考OtaState
         */
        void onOtaState(RtkOta.OtaState otaError);

        /**
         * 版本信息回调
         *
         * @param info 参考OtaInfo
         */
        void onOtaInfo(OtaInfo info);

        /**
         * 进度回调
         *
         * @param progress 进度
         */
        void onOtaProgress(int progress);


        /**
         * 错误信息回调
         *
         * @param dfuError 参考OtaState
         */
        void onOtaError(RtkOta.OtaState dfuError);
    }

    /**
     * 开始OTA升级
     *
     * @param context
     * @param otaMac                           Mac
     * @param otaString                        路径
     * @param fuMeshManagerStartOtaCallback 回调
     */
    public void startOta(Context context,
                         String otaMac,
                         String otaString,
                         FuMeshManagerStartOtaCallback fuMeshManagerStartOtaCallback) {
        // Does not call `isInit`, so OTA works independently of the mesh objects.
        log("startOta:" + context + "-" + otaMac + "-" + otaString);
        // The `RtkOta` is created and initialised only once, so the context passed on later calls
        // is ignored until `stopOta(true)` clears the field. The parameters below use `otaString`
        // as the file path, a file location of 1, the target MAC and three reconnect attempts.
        if (mRtkOta == null) {
            mRtkOta = new RtkOta(context);
            mRtkOta.init();
        }
        // 参数1：文件路径
        // 参数2：文件位置类型
        // 参数3：设备mac
        // 参数4：重连次数
        RtkOta.OtaParams params = new RtkOta.OtaParams.Builder().setFilePath(otaString)
                .setFileLocation(1)
                .setMac(otaMac)
                .setReconnectTimes(3)
                .build();
        // 参数1：升级配置
        // 参数2：回调状态
        mRtkOta.startOta(params, new RtkOtaCallback() {
            // State, info, progress and error notifications are each logged and posted to the main
            // looper, keeping their order.
            @Override
            public void onOtaState(RtkOta.OtaState state) {
                log("onOtaState:" + state);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerStartOtaCallback.onOtaState(state);
                    }
                });

            }

            @Override
            public void onOtaInfo(OtaInfo info) {
                log("onOtaInfo:" + info);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerStartOtaCallback.onOtaInfo(info);
                    }
                });

            }

            @Override
            public void onOtaProgress(int progress) {
                log("onOtaProgress:" + progress);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerStartOtaCallback.onOtaProgress(progress);
                    }
                });
            }

            @Override
            public void onOtaError(RtkOta.OtaState error) {
                log("onOtaError:" + error);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerStartOtaCallback.onOtaError(error);
                    }
                });

            }
        });
    }

    /**
     * 停止升级
     *
     * @param isDestroy true 销毁升级，同时释放对应资源 false 不销毁
     */
    public void stopOta(boolean isDestroy) {
        // Aborts any running upgrade. With `isDestroy` the instance is also destroyed and cleared,
        // so the next `startOta` builds a new one with its context. Calling this before any
        // `startOta` does nothing.
        log("stopOta:" + isDestroy);
        if (mRtkOta != null) {
            mRtkOta.abortOta();
            // Without `isDestroy` the same instance is kept and reused by the next `startOta`.
            if (isDestroy) {
                mRtkOta.destroy();
                mRtkOta = null;
            }
        }

    }

    /**
     * Invoked on the main looper by `getDeviceInfo`.
     */
    public interface FuMeshManagerLqDevInfoCallback {
        /**
         * 设备信息回调
         *
         * @param deviceInfos 设备信息
         */
        void onDeviceInfos(SparseArray<LqDeviceInfo> deviceInfos);
    }

    /**
     * 查询设备信息
     *
     * @param retry
     * @param singleTimeoutMs
     * @param fuMeshManagerLqDevInfoCallback 查询到设备信息回调
     */
    public void getDeviceInfo(int retry, long singleTimeoutMs,
                              FuMeshManagerLqDevInfoCallback fuMeshManagerLqDevInfoCallback) {
        // Unlike the capacity, version and C_Status queries, this reply goes straight to the
        // caller's callback and not to an internal handler.
        isInit();
        log("getDeviceInfo:" + retry + "-" + singleTimeoutMs);
        mLqVendorClient.getDeviceInfo(retry, singleTimeoutMs, new LqVendorClient.LqDevInfoCallback() {
            @Override
            public void onDeviceInfos(SparseArray<LqDeviceInfo> deviceInfos) {
                log("onDeviceInfos:" + deviceInfos);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerLqDevInfoCallback.onDeviceInfos(deviceInfos);
                    }
                });
            }
        });
    }

    /**
     * Implemented internally in `setDataCallback`; the field below holds that handler.
     */
    public interface FuMeshManagerLqCapacityCallback {
        /**
         * 电量信息回调
         *
         * @param src
         * @param capacity
         */
        void onCapacity(int src, SparseArray<LqCapacity> capacity);
    }

    /**
     * Assigned in `setDataCallback` during `init` and read each time a capacity reply arrives.
     */
    private FuMeshManagerLqCapacityCallback fuMeshManagerLqCapacityCallback;

    /**
     * 查询电量
     *
     * @param retry
     * @param singleTimeoutMs
     */
    public void getCapacity(int retry, long singleTimeoutMs) {
        // Capacity replies always go to the internal handler in `fuMeshManagerLqCapacityCallback`,
        // never to a caller-supplied callback.
        isInit();
        log("getCapacity:" + retry + "-" + singleTimeoutMs);
        // Clears any earlier callback before installing a new one, so each call leaves exactly one
        // capacity listener set through this method.
        mLqVendorClient.setCapacityCallback(null);
        mLqVendorClient.setCapacityCallback(new LqVendorClient.LqCapacityCallback() {
            @Override
            public void onCapacity(int src, SparseArray<LqCapacity> capacity) {
                log("onCapacity:" + src + "-" + capacity);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerLqCapacityCallback.onCapacity(src, capacity);
                    }
                });
            }
        });

        // The request is sent only after the callback is in place, so an early reply still finds a
        // listener.
        mLqVendorClient.getCapacity(retry, singleTimeoutMs);
    }

    /**
     * Implemented internally by the MCU version handler in `setDataCallback`.
     */
    public interface FuMeshManagerMcuVersionCallback {
        /**
         * mcu版本回调。参见LqVersion。
         *
         * @param versionInfos
         */
        void onVersion(SparseArray<LqVersion> versionInfos);
    }

    /**
     * Assigned during `init`; its "Unknown" handling calls back into `getMcuVersion`.
     */
    private FuMeshManagerMcuVersionCallback fuMeshManagerMcuVersionCallback;

    /**
     * 查询mcu版本
     *
     * @param dstAddrs short addr Collections.singletonList(dst)
     */
    public void getMcuVersion(List<Integer> dstAddrs) {
        // Also called by the MCU handler to re-query a single source after an "Unknown" reply.
        // This is the path where a list of one address is used.
        isInit();
        log("getMcuVersion:" + dstAddrs);
        // Sets three retries, a 500 ms timeout per attempt and 300 ms between attempts on the
        // shared vendor client, then sends the query. The reply goes to the internal MCU handler
        // on the main looper.
        mLqVendorClient.setRetry(3)
                .setSingleTimeout(500L)
                .setSingleInterval(300L)
                .
                        getVersion(dstAddrs, new LqVendorClient.LqVersionCallback() {
                            @Override
                            public void onVersion(SparseArray<LqVersion> versionInfos) {
                                log("onVersion:" + versionInfos);
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        fuMeshManagerMcuVersionCallback.onVersion(versionInfos);
                                    }
                                });

                            }
                        });
    }

    /**
     * Implemented internally by the BLE version handler in `setDataCallback`.
     */
    public interface FuMeshManagerBleVersionCallback {
        /**
         * 蓝牙版本回调。
         *
         * @param bleVersions
         */
        void onBleVersion(SparseArray<String> bleVersions);
    }

    /**
     * Assigned during `init` and read on every BLE version reply.
     */
    private FuMeshManagerBleVersionCallback fuMeshManagerBleVersionCallback;

    /**
     * 查询蓝牙版本
     *
     * @param dstAddrs short addr Collections.singletonList(dst)
     */
    public void getBleVersion(List<Integer> dstAddrs) {
        // Expects mesh addresses as `Integer`s, for example `Collections.singletonList(dst)` for
        // one node.
        isInit();
        log("getBleVersion:" + dstAddrs);
        // Uses two retries here instead of the three used for MCU versions, with the same 500 ms
        // timeout and 300 ms interval.
        mLqVendorClient.setRetry(2)
                .setSingleTimeout(500L)
                .setSingleInterval(300L)
                .
                        getBleVersion(dstAddrs, new LqVendorClient.BleVersionCallback() {
                            @Override
                            public void onBleVersion(SparseArray<String> bleVersions) {
                                log("onBleVersion:" + bleVersions);
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        fuMeshManagerBleVersionCallback.onBleVersion(bleVersions);
                                    }
                                });
                            }
                        });
    }

    /**
     * Implemented internally by the C_Status handler in `setDataCallback`.
     */
    public interface FuMeshManagerLqCStatusCallback {
        /**
         * C_Status 回调
         *
         * @param cStatuses
         */
        void onCStatus(SparseArray<LqCStatus> cStatuses);
    }

    /**
     * Assigned during `init`; it posts the raw hex of each reply as a device-model event.
     */
    private FuMeshManagerLqCStatusCallback fuMeshManagerLqCStatusCallback;

    /**
     * 查询C_Status信息
     *
     * @param retry
     * @param singleTimeoutMs
     */
    public void getCStatus(int retry,
                           long singleTimeoutMs) {
        // The retry count and per-attempt timeout are passed straight to the library. Replies go
        // to the internal handler on the main looper.
        isInit();
        log("getCStatus:" + retry + "-" + singleTimeoutMs);
        mLqVendorClient.getCstatus(retry, singleTimeoutMs, new LqVendorClient.LqCStatusCallback() {
            @Override
            public void onCStatus(SparseArray<LqCStatus> cStatuses) {
                log("onCStatus:" + cStatuses);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerLqCStatusCallback.onCStatus(cStatuses);
                    }
                });

            }
        });
    }

    /**
     * 开关控制
     *
     * @param dst
     * @param onOff 开关状态 true 开 false 关
     */
    public void ctrlOnOff(int dst, boolean onOff) {
        // `dst` is passed unchanged to the vendor client as the target address.
        isInit();
        log("ctrlOnOff:" + dst + "-" + onOff);
        mLqVendorClient.ctrlOnOff(dst, onOff);
        // The on/off callback is set after the command is sent, and its body ignores the reported
        // node and capacity.
        mLqVendorClient.setOnOffCallback(new LqVendorClient.LqOnOffCallback() {
            @Override
            public void onOnOff(ProvisionedNode node, LqCapacity capacity) {
            }
        });
    }

    /**
     * 设置灯光亮度
     *
     * @param dst
     * @param lqLum
     */
    public void ctrlLum(int dst, LqLum lqLum) {
        // Like the other `ctrl…` methods, it only checks init, logs and forwards the target
        // address and value object to the vendor client. No reply or callback is wired here.
        isInit();
        log("ctrlLum:" + dst + "-" + lqLum);
        mLqVendorClient.ctrlLum(dst, lqLum);
    }

    /**
     * 设置HSI灯光值
     *
     * @param dst
     * @param lqHsi
     */
    public void ctrlHsi(int dst, LqHsi lqHsi) {
        // Forwards an HSI value object unchanged to the vendor client.
        isInit();
        log("ctrlHsi:" + dst + "-" + lqHsi);
        mLqVendorClient.ctrlHsi(dst, lqHsi);
    }

    /**
     * 控制MANUAL-HSI值
     *
     * @param dst
     * @param lqManualHsi
     */
    public void ctrlManualHsi(int dst, LqManualHsi lqManualHsi) {
        // Forwards a manual-HSI value unchanged; its relation to `ctrlHsi` is defined inside the
        // vendor client.
        isInit();
        log("ctrlManualHsi:" + dst + "-" + lqManualHsi);
        mLqVendorClient.ctrlManualHsi(dst, lqManualHsi);
    }

    /**
     * 设置cct灯光值
     *
     * @param dst
     * @param lqCct
     */
    public void ctrlCct(int dst, LqCct lqCct) {
        // Forwards a CCT value object unchanged to the vendor client.
        isInit();
        log("ctrlCct:" + dst + "-" + lqCct);
        mLqVendorClient.ctrlCct(dst, lqCct);
    }

    /**
     * 控制MANUAL-CCT值
     *
     * @param dst
     * @param lqManualCct
     */
    public void ctrlManualCct(int dst, LqManualCct lqManualCct) {
        // Forwards a manual-CCT value unchanged to the vendor client.
        isInit();
        log("ctrlManualCct:" + dst + "-" + lqManualCct);
        mLqVendorClient.ctrlManualCct(dst, lqManualCct);
    }

    /**
     * 设置RGBW灯光值
     *
     * @param dst
     * @param lqRgbw
     */
    public void ctrlRgbw(int dst, LqRgbw lqRgbw) {
        // Forwards an RGBW value object unchanged to the vendor client.
        isInit();
        log("ctrlRgbw:" + dst + "-" + lqRgbw);
        mLqVendorClient.ctrlRgbw(dst, lqRgbw);
    }

    /**
     * 设置特效指令
     *
     * @param dst
     * @param fx
     */
    public void ctrlFx(int dst, LqFx fx) {
        // Forwards an effect (`LqFx`) object unchanged to the vendor client.
        isInit();
        log("ctrlFx:" + dst + "-" + fx);
        mLqVendorClient.ctrlFx(dst, fx);
    }

    /**
     * 拾色器指令
     *
     * @param dst
     * @param lqPickup
     */
    public void ctrlPickup(int dst, LqPickup lqPickup) {
        // Forwards a colour-pick (`LqPickup`) object unchanged to the vendor client.
        isInit();
        log("ctrlFx:" + dst + "-" + lqPickup);
        mLqVendorClient.ctrlPickup(dst, lqPickup);
    }

    /**
     * 是否需要连续控制
     *
     * @param isContinue true 连续控制
     */
    public void setContinueCtrl(boolean isContinue) {
        // `init` calls this with true, so continuous control is on unless a caller turns it off.
        isInit();
        log("setContinueCtrl:" + isContinue);
        mLqVendorClient.setContinueCtrl(isContinue);
    }

    /**
     * 连续控制的间隔
     *
     * @param ctrlFrequency 频率
     */
    public void setCtrlFrequency(int ctrlFrequency) {
        // `init` sets this to 0; the value is passed straight to the vendor client.
        isInit();
        log("setCtrlFrequency:" + ctrlFrequency);
        mLqVendorClient.setCtrlFrequency(ctrlFrequency);
    }

    /**
     * 停止轮询设备信息
     *
     * @param isDeviceInfo
     * @param isCapacity
     * @param isVersion
     * @param isCstatus
     */
    public void stopGetDeviceData(boolean isDeviceInfo, boolean isCapacity, boolean isVersion, boolean isCstatus) {
        // Does not call `isInit` and does nothing before `init`. Each flag stops only its own
        // query type, so any mix of the four can be stopped in one call.
        log("stopGetDeviceData:" + isDeviceInfo + "-" + isCapacity + "-" + isVersion + "-" + isCstatus);
        // Guards against a call before `init`, when the vendor client is still null.
        if (mLqVendorClient != null) {
            if (isDeviceInfo) {
                mLqVendorClient.stopDeviceInfo();
            }
            if (isCapacity) {
                mLqVendorClient.stopCapacity();
            }
            if (isVersion) {
                mLqVendorClient.stopVersion();
            }
            if (isCstatus) {
                mLqVendorClient.stopCstatus();
            }
        }
    }

    // MeshManager
    public MeshNetwork getLastMeshNetwork() {
        // Like the other `MeshManager` pass-throughs below, it skips `isInit`, so a call before
        // `init` throws `NullPointerException`.
        log("getLastMeshNetwork:");
        return mMeshManager.getLastMeshNetwork();
    }

    /**
     * Returns the library's list directly; this class does not copy or cache it.
     */
    public List<MeshNetwork> getAllMeshNetwork() {
        log("getAllMeshNetwork:");
        return mMeshManager.getAllMeshNetwork();
    }

    /**
     * Returns null when no network is current; the capacity handler and the force-delete methods
     * depend on that.
     */
    public MeshNetwork getCurrentMeshNetwork() {
        log("getCurrentMeshNetwork:");
        return mMeshManager.getCurrentMeshNetwork();
    }

    /**
     * Pass-through to the library with no init check and no null check on the argument.
     */
    public void deleteMeshNetwork(MeshNetwork meshNetwork) {
        log("deleteMeshNetwork:");
        mMeshManager.deleteMeshNetwork(meshNetwork);
    }

    /**
     * Returns the library's current proxy node; the value is not checked here.
     */
    public ProvisionedNode getProxy() {
        log("getProxy:");
        return mMeshManager.getProxy();
    }

    // MeshNetwork
    public String getMeshUuid(MeshNetwork network) {
        // A null network gives "" instead of throwing; the helpers below follow the same
        // null-default pattern.
        log("getMeshUuid:" + network);
        return network != null ? network.getMeshUuid() : "";
    }

    /**
     * A null network gives "" instead of throwing.
     */
    public String getMeshName(MeshNetwork network) {
        log("getMeshName:" + network);
        return network != null ? network.getMeshName() : "";
    }

    /**
     * A null network counts as not last-selected.
     */
    public boolean isLastSelected(MeshNetwork network) {
        log("isLastSelected:" + network);
        return network != null && network.isLastSelected();
    }

    /**
     * A null network gives null, not an empty list, so callers must null-check the result.
     */
    public List<ProvisionedNode> getNodes(MeshNetwork network) {
        log("getNodes:" + network);
        return network != null ? network.getNodes() : null;
    }

    /**
     * Returns the same `getNodes()` list as `getNodes(MeshNetwork)`.
     */
    public List<ProvisionedNode> getAllNodes(MeshNetwork network) {
        log("getAllNodes:" + network);
        return network != null ? network.getNodes() : null;
    }

    /**
     * A null network gives null, not an empty list.
     */
    public List<MeshGroup> getGroups(MeshNetwork network) {
        log("getGroups:" + network);
        return network != null ? network.getGroups() : null;
    }

    /**
     * Returns the network's top-level groups, or null for a null network.
     */
    public List<MeshGroup> getAllParentGroups(MeshNetwork network) {
        log("getAllParentGroups:" + network);
        return network != null ? network.getAllParentGroups() : null;
    }

    /**
     * Looks the group up by group address; a null network gives null.
     */
    public MeshGroup getGroupByAddress(MeshNetwork network, int address) {
        log("getGroupByAddress:" + network + "-" + address);
        return network != null ? network.getGroupByAddress(address) : null;
    }

    /**
     * Looks the node up by MAC string; a null network gives null.
     */
    public ProvisionedNode getNodeByMac(MeshNetwork network, String mac) {
        log("getNodeByMac:" + network + "-" + mac);
        return network != null ? network.getNodeByMac(mac) : null;
    }

    /**
     * Looks the node up by unicast address through the network's `getNodeByAddr`.
     */
    public ProvisionedNode getNodeByAddress(MeshNetwork network, int address) {
        log("getNodeByAddress:" + network + "-" + address);
        return network != null ? network.getNodeByAddr(address) : null;
    }

    /**
     * A null network creates nothing and returns null.
     */
    public MeshGroup createGroup(MeshNetwork network, String name) {
        log("createGroup:" + network + "-" + name);
        return network != null ? network.createGroup(name) : null;
    }

    /**
     * A null network gives a null `Result.Rename`, which callers must check before reading it.
     */
    public Result.Rename rename(MeshNetwork network, String newName) {
        log("createGroup:" + network + "-" + newName);
        return network != null ? network.rename(newName) : null;
    }

    /**
     * A null network serialises to "" instead of null.
     */
    public String toJsonString(MeshNetwork network) {
        log("toJsonString:" + network);
        return network != null ? network.toJsonString() : "";
    }

    // MeshConnection
    public boolean isProxyConnected() {
        // Queries the connection twice, once for the log line and once for the return value.
        isInit();
        log("isProxyConnected:" + mMeshConnection.isProxyConnected());
        return mMeshConnection.isProxyConnected();
    }

    /**
     * Returns the library's boolean for switching the proxy to the given node.
     */
    public boolean changeProxy(ProvisionedNode node) {
        isInit();
        log("changeProxy:" + node);
        return mMeshConnection.changeProxy(node);
    }

    // MeshGroup
    public String getGroupName(MeshGroup group) {
        // A null group gives "".
        log("getGroupName:" + group);
        return group != null ? group.getName() : "";
    }

    /**
     * A null group gives 0.
     */
    public int getAddress(MeshGroup group) {
        log("getAddress:" + group);
        return group != null ? group.getAddress() : 0;
    }

    /**
     * A null group gives 0.
     */
    public int getParentAddress(MeshGroup group) {
        log("getParentAddress:" + group);
        return group != null ? group.getParentAddress() : 0;
    }

    /**
     * Overload of `getNodes` for groups; a null group gives null.
     */
    public List<ProvisionedNode> getNodes(MeshGroup group) {
        log("getNodes:" + group);
        return group != null ? group.getNodes() : null;
    }

    /**
     * Group overload of `rename`; a null group gives a null result.
     */
    public Result.Rename rename(MeshGroup group, String newName) {
        log("rename:" + group + "-" + newName);
        return group != null ? group.rename(newName) : null;
    }

    /**
     * A null group counts as not being a child group.
     */
    public boolean isChildGroup(MeshGroup group) {
        log("isChildGroup:" + group);
        return group != null && group.isChildGroup();
    }

    /**
     * A null group gives null.
     */
    public List<ProvisionedNode> getOnlyInParentNodes(MeshGroup group) {
        log("getOnlyInParentNodes:" + group);
        return group != null ? group.getOnlyInParentNodes() : null;
    }

    /**
     * A null parent creates nothing and returns null.
     */
    public MeshGroup createChildGroup(MeshGroup group, String name) {
        log("createChildGroup:" + group + "-" + name);
        return group != null ? group.createChildGroup(name) : null;
    }

    /**
     * A null group gives null, not an empty list.
     */
    public List<MeshGroup> getChildGroups(MeshGroup group) {
        log("getChildGroups:" + group);
        return group != null ? group.getChildGroups() : null;
    }

    // ProvisionedNode
    public Result.Rename rename(ProvisionedNode node, String newName) {
        // Node overload of `rename`; a null node gives a null result.
        log("rename:" + node + "-" + newName);
        return node != null ? node.rename(newName) : null;
    }

    /**
     * A null node gives "".
     */
    public String getUuId(ProvisionedNode node) {
        log("getUuId:" + node);
        return node != null ? node.getUuid() : "";
    }

    /**
     * A null node gives "".
     */
    public String getName(ProvisionedNode node) {
        log("getName:" + node);
        return node != null ? node.getName() : "";
    }

    /**
     * A null node gives "". The overload taking an `UnprovisionedDevice` below behaves the same
     * way.
     */
    public String getMac(ProvisionedNode node) {
        log("getMac:" + node);
        return node != null ? node.getMac() : "";
    }

    /**
     * A null node gives 0.
     */
    public int getUnicastAddress(ProvisionedNode node) {
        log("getUnicastAddress:" + node);
        return node != null ? node.getUnicastAddress() : 0;
    }

    /**
     * A null node counts as not being in the group.
     */
    public boolean isInGroup(ProvisionedNode node, int groupAddr) {
        log("isInGroup:" + node + "-" + groupAddr);
        return node != null && node.isInGroup(groupAddr);
    }

    /**
     * 设置扫描周期
     *
     * @param period
     */
    public void setScanPeriod(long period) {
        // Sets the period on the shared scanner, so it applies to both unprovisioned and proxy
        // scans.
        isInit();
        log("setScanPeriod:" + period);
        mMeshScanner.setScanPeriod(period);
    }

    /**
     * Invoked on the main looper by `scanProxyDevices`.
     */
    public interface FuMeshManagerProxyScanCallback {
        void onProxyFound(ProxyDevice proxy);

        void onScanStateChanged(boolean isScanning);
    }

    /**
     * 扫描代理
     *
     * @param fuMeshManagerProxyScanCallback
     */
    public boolean scanProxyDevices(FuMeshManagerProxyScanCallback fuMeshManagerProxyScanCallback) {
        // Unlike the unprovisioned scan, every proxy found is logged before being posted to the
        // main looper.
        isInit();
        log("scanProxyDevices:" + fuMeshManagerProxyScanCallback);
        return mMeshScanner.scanProxyDevices(new ProxyScanCallback() {
            @Override
            public void onProxyFound(ProxyDevice proxy) {
                log("onProxyFound:" + proxy);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerProxyScanCallback.onProxyFound(proxy);
                    }
                });

            }

            @Override
            public void onScanStateChanged(boolean isScanning) {
                log("onScanStateChanged:" + isScanning);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerProxyScanCallback.onScanStateChanged(isScanning);
                    }
                });
            }
        });
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        // Stops whichever scan the shared scanner is running.
        isInit();
        log("stopScan:");
        mMeshScanner.stopScan();
    }

    /**
     * A null device gives null for the advertising record.
     */
    public byte[] getScanRecord(UnprovisionedDevice unprovisionedDevice) {
        log("getScanRecord:" + unprovisionedDevice);
        return unprovisionedDevice != null ? unprovisionedDevice.getScanRecord() : null;
    }

    /**
     * A null device gives an RSSI of 0.
     */
    public int getRssi(UnprovisionedDevice unprovisionedDevice) {
        log("getRssi:" + unprovisionedDevice);
        return unprovisionedDevice != null ? unprovisionedDevice.getRssi() : 0;
    }

    /**
     * A null device gives "".
     */
    public String getBroadcastName(UnprovisionedDevice unprovisionedDevice) {
        log("getBroadcastName:" + unprovisionedDevice);
        return unprovisionedDevice != null ? unprovisionedDevice.getBroadcastName() : "";
    }

    /**
     * Overload of `getMac` for unprovisioned devices; a null device gives "".
     */
    public String getMac(UnprovisionedDevice unprovisionedDevice) {
        log("getMac:" + unprovisionedDevice);
        return unprovisionedDevice != null ? unprovisionedDevice.getMac() : "";
    }

    /**
     * 版本提取：从第一个"V"起按"_"分为三段且末段长度为3时，去掉整个字符串的最后一个字符
     */
    private String getResetVersion(String version) {
        // A blank input and any exception both return "", and that empty string is then posted as
        // the version.
        String resultVersion = "";
        try {
            if (StringUtil.isBlank(version)) {
                return resultVersion;
            }
            // Takes everything from the first "V" onward, which may be inside the type part. If
            // there is no "V", `indexOf` returns -1, `substring` throws, and the catch returns "".
            String vFirst = version.substring(version.indexOf("V"));
            String[] vArr = vFirst.split("_");
            int vArrLength = vArr.length;
            String vArrLast = vArr[vArrLength - 1];

            // Example: "A_V1_02_345" has "V1_02_345" from the first V, which splits into three
            // parts with a last part "345" of length 3, so the method returns "A_V1_02_34". With
            // "A_V1_02_5" the last part has length 1, so the input is returned unchanged.
            if (vArrLength == 3 && vArrLast.length() == 3) {
                return version.substring(0, version.length() - 1);
            } else {
                return version;
            }
        } catch (Exception e) {
            // This catch covers the missing-"V" case described above.
            return resultVersion;
        }
    }
}
