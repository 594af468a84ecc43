/*
 * Wraps the mesh library in one process-wide facade for scanning, provisioning, proxy connection,
 * network and group management, OTA and vendor light control. init builds the library clients and
 * registers internal handlers, and most public methods first call isInit and then delegate to one
 * of those clients. Every library callback is reposted through a main-looper Handler, so caller
 * callbacks run on the main thread. Proxy state, MCU version, BLE version, C status and capacity
 * replies do not reach the caller directly. They pass through handlers built in setDataCallback,
 * which turn them into RxBusBean events on the default EventBus.
 */
package com.fenlerix.bluetoothled.mesh;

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
import com.drarebex.meshlib.rtk.ota.RtkOta;
import com.drarebex.meshlib.rtk.ota.RtkOtaCallback;
import com.drarebex.meshlib.rtk.provision.BatchProvisionCallback;
import com.drarebex.meshlib.rtk.provision.BatchProvisionClient;
import com.drarebex.meshlib.rtk.scanner.MeshScanner;
import com.drarebex.meshlib.rtk.scanner.ProxyDevice;
import com.drarebex.meshlib.rtk.scanner.ProxyScanCallback;
import com.drarebex.meshlib.rtk.scanner.UnprovisionedDevice;
import com.drarebex.meshlib.rtk.scanner.UnprovisionedScanCallback;
import com.fenlerix.bluetoothled.api.Constant;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.common.bean.RxBusBean;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Bluetooth Mesh
 * 封装FuMeshManager，方便自定义扩展
 */
public class FuMeshManager {

    /**
     * Initialization-on-demand holder: the nested class, and so the single instance, is created
     * only when getInstance first touches it, and JVM class initialization runs once even if
     * several threads call getInstance together.
     */
    private static class FuMeshManagerHolder {
        private static FuMeshManager instance = new FuMeshManager();
    }

    /**
     * Private so getInstance is the only way in; every field below is therefore shared by all
     * callers in the process.
     */
    private FuMeshManager() {
    }

    public static FuMeshManager getInstance() {
        return FuMeshManagerHolder.instance;
    }

    private Context mContext;
    /**
     * Library clients assigned in init. isInit treats the object as uninitialized while any of
     * these seven is null, and almost every public operation calls it first.
     */
    private MeshManager mMeshManager;
    private MeshScanner mMeshScanner;
    private GenericClient mGenericClient;
    private ExportImportMesh mExportImportMesh;
    private MeshConnection mMeshConnection;
    private LqVendorClient mLqVendorClient;
    private BatchProvisionClient mBatchProvisionClient;

    /**
     * Internal reply handlers assigned in setDataCallback. The version, C status and capacity
     * request methods forward library replies to these fields rather than to a caller callback, so
     * init must have run before those requests are made.
     */
    private FuMeshManagerBleVersionCallback fuMeshManagerBleVersionCallback;
    private FuMeshManagerLqCStatusCallback fuMeshManagerLqCStatusCallback;
    private FuMeshManagerLqCapacityCallback fuMeshManagerLqCapacityCallback;
    private FuMeshManagerMcuVersionCallback fuMeshManagerMcuVersionCallback;

    private final String TAG = "FuMeshManager->";
    private boolean isDebugLog;

    /**
     * Main-looper handler. Each wrapped library callback posts a Runnable here, so caller
     * callbacks and the EventBus posts in setDataCallback run on the main thread, in the order the
     * posts were made.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public void init(Context context, boolean isDebugLog) {
        // Order matters: all seven clients must be assigned before the setContinueCtrl,
        // setCtrlFrequency and setDataCallback calls below. Each of those goes through isInit,
        // which throws while any client is still null.
        this.mContext = context;
        this.isDebugLog = isDebugLog;
        mMeshManager = MeshManager.getInstance(context);
        mMeshManager.initializeAll(true);
        mMeshScanner = new MeshScanner();
        mBatchProvisionClient = new BatchProvisionClient();
        mMeshConnection = new MeshConnection();
        // GenericClient comes from the library's getInstance, while the scanner, provisioning,
        // connection, import/export and vendor clients are new objects. Calling init again creates
        // fresh copies of those five and registers the callbacks on the new ones.
        mGenericClient = GenericClient.getInstance();
        mExportImportMesh = new ExportImportMesh();
        mLqVendorClient = new LqVendorClient();
        // Defaults applied on every init: continuous control on and control frequency 0. Callers
        // can change both later through setContinueCtrl and setCtrlFrequency.
        setContinueCtrl(true);
        setCtrlFrequency(0);
        setDataCallback();
    }

    public MeshManager getmMeshManager() {
        return mMeshManager;
    }

    /**
     * Registers the proxy connection handler and the vendor callback, and builds the four reply
     * handlers. Each handler copies fields into a Bundle and posts an RxBusBean with an empty type
     * and a Constant child type, so screens learn results by subscribing to EventBus, not by
     * passing callbacks.
     */
    private void setDataCallback() {
        // Goes through setProxyConnectionCallback, so this handler already runs on the main thread
        // when it posts to EventBus.
        setProxyConnectionCallback(new FuMeshManagerProxyConnectionCallback() {
            @Override
            public void onProxyConnection(ProvisionedNode proxyDevice, int state) {
                log("接受到代理连接回调1次_onProxyConnection:" + proxyDevice + "-" + state);
                // A state other than the four MeshConnection constants leaves childType empty, and
                // the event is still posted with that empty child type.
                String childType = "";
                if (state == MeshConnection.PROXY_STATE_FOUND) {
                    childType = Constant.EVENT_TAG_PROXY_DEVICE_FOUND_TYPE;
                } else if (state == MeshConnection.PROXY_STATE_CONNECTED) {
                    childType = Constant.EVENT_TAG_PROXY_CONNECTED_TYPE;
                } else if (state == MeshConnection.PROXY_STATE_DISCONNECTED) {
                    childType = Constant.EVENT_TAG_PROXY_DISCONNECTED_TYPE;
                } else if (state == MeshConnection.PROXY_STATE_NOT_FOUND) {
                    childType = Constant.EVENT_TAG_PROXY_DEVICE_NOT_FOUND_TYPE;
                }
                //通知
                RxBusBean busBean = new RxBusBean();
                busBean.setType("");
                busBean.setChildType(childType);
                Bundle bundle = new Bundle();
                // The MAC is an empty string when the library reports no node, so subscribers
                // always find a non-null MAC entry.
                bundle.putString("MAC",proxyDevice!=null?proxyDevice.getMac():"");
                busBean.setBundle(bundle);
                EventBus.getDefault().post(busBean);
            }
        });
        // These overrides only write debug log lines. Version, voltage and raw vendor data
        // arriving here are not forwarded to any caller or event.
        mLqVendorClient.setVendorCallback(new VendorCallback() {
            @Override
            public void onVersionGet(int i, String s) {
                LogUtils.log(LogUtils.Type.D,"Test->","FuMeshManager->onVersionGet:");
            }

            @Override
            public void onVoltageGet(int i, float v) {
                LogUtils.log(LogUtils.Type.D,"Test->","FuMeshManager->onVoltageGet:");
            }

            @Override
            public void onReceiveVendorData(int src, byte[] sdu) {
                LogUtils.log(LogUtils.Type.D,"Test->","FuMeshManager->onReceiveVendorData:");
            }
        });
        fuMeshManagerMcuVersionCallback = new FuMeshManagerMcuVersionCallback() {
            @Override
            public void onVersion(SparseArray<LqVersion> versions) {
                log("接受到Mcu版本回调1次_onVersion:" + versions);
                // The try wraps the whole loop, so an exception from one entry is logged once and
                // all entries after it in the same reply are skipped.
                try {
                    for (int i = 0; i < versions.size(); i++) {
                        LqVersion mLqVersion = versions.valueAt(i);
                        int src = versions.keyAt(i);
                        String type = mLqVersion.getType();
                        String mcuVersion = mLqVersion.getFwVer();
                        if (!StringUtil.isBlank(mcuVersion)) {
                            // An "Unknown" firmware string triggers a fresh request for that one
                            // source, limited by a shared counter. For example, three Unknown
                            // replies in a row raise the counter to 1, 2 and 3, and each
                            // re-requests. A fourth raises it to 4 and is dropped. No event is
                            // posted for any Unknown reply.
                            if (TextUtils.equals("Unknown",mcuVersion)){
                                //收到Unknown,重新获取
                                getVersionErrorCount ++;
                                if(getVersionErrorCount <= 3){
                                    log("接受到Mcu版本回调1次_onVersion_收到Unknown重新获取："+getVersionErrorCount+"次-getMcuVersion-"+src);
                                    // The re-request goes through getMcuVersion, so its reply
                                    // comes back into this same handler and may increment the
                                    // counter again.
                                    getMcuVersion(Collections.singletonList(src));
                                }
                            }else {
                                // Any real version resets the counter. It therefore counts
                                // consecutive Unknown replies across all sources, not per source
                                // address.
                                getVersionErrorCount = 0;
                                // Type and firmware are joined with an underscore, for example
                                // "LED" and "V1_02_003" give "LED_V1_02_003". getResetVersion then
                                // gives "LED_V1_02_00". That string is posted even when
                                // getResetVersion returns an empty string.
                                String version = type + "_" + mcuVersion;
                                if (!StringUtil.isBlank(version)) {
                                    version = getResetVersion(version);
                                }

                                Bundle bundle = new Bundle();
                                bundle.putInt("SRC", src);
                                bundle.putString("MCU_VERSION", version);

                                //事件通知
                                RxBusBean busBean = new RxBusBean();
                                busBean.setType("");
                                busBean.setChildType(Constant.EVENT_TAG_FIRMWARE_MCU_VERSION_TYPE);
                                busBean.setBundle(bundle);
                                EventBus.getDefault().post(busBean);
                            }
                        }
                    }
                } catch (Exception e) {
                    log("接受到Mcu版本回调1次_onVersion_发生异常:" + e.getLocalizedMessage());
                }
            }
        };
        fuMeshManagerBleVersionCallback = new FuMeshManagerBleVersionCallback() {
            @Override
            public void onBleVersion(SparseArray<String> versions) {
                try {
                    log("接受到Ble版本回调1次_onBleVersion:" + versions);
                    // A null reply is ignored. The try also catches anything thrown while reading
                    // entries, which ends the loop for that reply.
                    if (versions == null) {
                        return;
                    }
                    for (int i = 0; i < versions.size(); i++) {
                        int src = versions.keyAt(i);
                        String version = versions.valueAt(i);
                        // A blank version is skipped, so that source gets no BLE version event at
                        // all.
                        if(StringUtil.isBlank(version)){
                            continue;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("SRC", src);
                        bundle.putString("BLE_VERSION", version);
                        //事件通知
                        RxBusBean busBean = new RxBusBean();
                        busBean.setType("");
                        busBean.setChildType(Constant.EVENT_TAG_FIRMWARE_BLE_VERSION_TYPE);
                        busBean.setBundle(bundle);
                        EventBus.getDefault().post(busBean);
                    }
                } catch (Exception e) {
                    log("接受到Ble版本回调1次_发生异常:" + e.getLocalizedMessage());
                }
            }
        };
        fuMeshManagerLqCStatusCallback = new FuMeshManagerLqCStatusCallback() {
            @Override
            public void onCStatus(SparseArray<LqCStatus> cStatuss) {
                log("接受到C_STATUS信息1次_onCStatus:" + cStatuss);
                // One event per source whose data hex is not blank. The hex string goes into the
                // bundle unchanged under DEVICES_MODEL_KEY, and blank entries produce nothing.
                for (int i = 0; i < cStatuss.size(); i++) {
                    LqCStatus lqCStatus = cStatuss.valueAt(i);
                    int src = cStatuss.keyAt(i);
                    String cStatusToJson = lqCStatus.getDataHex();
                    log("onCStatus_for:" + src + "-dataHex-" + cStatusToJson);
                    if (!StringUtil.isBlank(cStatusToJson)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("SRC", src);
                        bundle.putString("DEVICES_MODEL_KEY",cStatusToJson);
                        //通知
                        RxBusBean busBean = new RxBusBean();
                        busBean.setType("");
                        busBean.setChildType(Constant.EVENT_TAG_DEVICES_MODEL_TYPE);
                        busBean.setBundle(bundle);
                        EventBus.getDefault().post(busBean);
                    }
                }
            }
        };
        fuMeshManagerLqCapacityCallback = new FuMeshManagerLqCapacityCallback() {
            @Override
            public void onCapacity(int protocol, SparseArray<LqCapacity> capacitys) {
                log("接受到电量信息1次_onCapacity:" + capacitys);
                try {
                    // With no current network this dereference throws. The catch at the end logs
                    // it, so the reply produces no events and the online list stays as it was.
                    List<ProvisionedNode> nodes = getCurrentMeshNetwork().getNodes();
                    MeshApp mApp = MeshApp.getInstance();
                    SparseIntArray mOnlineList = mApp.getOnlineList();
                    // The shared online map is rebuilt on each capacity reply. After clear() its
                    // size is 0, so every node of the current network is first written as 0. Only
                    // sources in this reply can then become 1. Example: nodes 2, 3 and 4, and a
                    // reply where only 3 has a non-null reading, give {2:0, 3:1, 4:0}.
                    mOnlineList.clear();
                    if (mOnlineList.size() == 0) {
                        //默认写入离线
                        for (ProvisionedNode node : nodes) {
                            int addr = node.getUnicastAddress();
                            mOnlineList.put(addr,0);
                        }
                    }

                    for (int i = 0; i < capacitys.size(); i++) {
                        int src = capacitys.keyAt(i);
                        LqCapacity lqCapacity = capacitys.valueAt(i);
                        String dataHex = lqCapacity.getDataHex();
                        boolean isSwitch = lqCapacity.isOn();
                        boolean isNull = lqCapacity.isNull();
                        int battery = lqCapacity.getBattery();
                        // Available time is scaled by 10 and truncated toward zero by the int
                        // cast. For example, 2.57 becomes 25.7 and then 25.
                        int availableTime = (int) (lqCapacity.getAvailableTime() * 10.0F);
                        LqCapacity.ChargeState chargeState = lqCapacity.getChargeState();
                        // Charge state becomes an int for the bundle: 1 for CHARGING, 2 for
                        // CHARGED_FULL, and 0 for any other state, including null.
                        int type = 0;
                        if (chargeState == LqCapacity.ChargeState.CHARGING) {
                            type = 1;//充电中
                        } else if (chargeState == LqCapacity.ChargeState.CHARGED_FULL) {
                            type = 2;//充满
                        }
                        //电压是空就是离线，不为空就是在线
                        if(!isNull){
                            mOnlineList.put(src, 1);
                            mApp.setOnlineList(mOnlineList);
                        }else {
                            mOnlineList.put(src, 0);
                            mApp.setOnlineList(mOnlineList);
                        }

                        //把变量放到bundle中
                        Bundle bundle = new Bundle();
                        bundle.putInt("SRC", src);
                        bundle.putInt("BATTERY_PERCENT", availableTime);
                        bundle.putInt("BATTERY_NUMBER", battery);
                        bundle.putInt("BATTERY_STATE_TYPE", type);
                        bundle.putBoolean("BATTERY_SWITCH", isSwitch);
                        bundle.putBoolean("BATTERY_ISNULL",isNull);

                        //事件通知
                        RxBusBean busBean = new RxBusBean();
                        busBean.setType("");
                        busBean.setChildType(Constant.EVENT_TAG_BATTERY_DATA_TYPE);
                        busBean.setBundle(bundle);
                        EventBus.getDefault().post(busBean);

                        // This JSON is built only for the log line. JSONObject.put can throw
                        // JSONException, which the outer catch absorbs and which skips the
                        // remaining entries.
                        JSONObject onLineJSONObject = new JSONObject();
                        onLineJSONObject.put("src",src);
                        onLineJSONObject.put("battery",battery);
                        onLineJSONObject.put("availableTime",availableTime);
                        onLineJSONObject.put("isSwitch",isSwitch);
                        onLineJSONObject.put("chargeState",chargeState);
                        onLineJSONObject.put("dataHex",dataHex);
                        onLineJSONObject.put("isNull",isNull);
                        log("设备:"+onLineJSONObject);
                    }

                    // One extra resetTimer event addressed to MainLightFragment follows the
                    // per-source events. It is posted even for an empty reply, but not when an
                    // exception ended the loop early.
                    RxBusBean busBean = new RxBusBean();
                    busBean.setType("MainLightFragment");
                    busBean.setChildType("resetTimer");
                    EventBus.getDefault().post(busBean);

                } catch (Exception e) {
                    log("接受到电量信息1次_onCapacity_发生异常:" + e.getLocalizedMessage());
                }
            }
        };
    }

    /**
     * Consecutive Unknown MCU version replies. It is read and written only inside the MCU handler,
     * which runs on the main thread through mHandler.
     */
    private int getVersionErrorCount = 0;

    /**
     * Guard used by most public methods: it throws a RuntimeException naming TAG while any of the
     * seven clients is null. Calls made before init therefore fail here with a clear message.
     * startOta, stopOta, stopGetDeviceData, the network getters and the null-tolerant accessors
     * further down do not call it.
     */
    private void isInit() {
        if (mMeshManager == null || mMeshScanner == null || mBatchProvisionClient == null || mMeshConnection == null || mGenericClient == null || mExportImportMesh == null || mLqVendorClient == null) {
            log("请先在Application 中初始化");
            throw new RuntimeException(TAG + "请先在Application 中初始化");
        }
    }

    /**
     * 创建网络
     *
     * @param networkName 网络名字
     * @return
     */
    public MeshNetwork createNetworkMesh(String networkName) {
        isInit();
        log("createNetworkMesh:" + networkName);
        // The new network object comes straight from the library; this wrapper keeps no copy of
        // it.
        return mMeshManager.createMesh(networkName);
    }

    /**
     * 切换网络
     */
    public boolean changeNetworkMesh(MeshNetwork networkMesh, boolean isTemp) {
        isInit();
        log("changeNetworkMesh:" + networkMesh + "-" + isTemp);
        // The isTemp flag and the boolean result are passed through unchanged.
        return mMeshManager.changeMeshNetwork(networkMesh, isTemp);
    }


    /**
     * 数据回调
     *
     * @param fuMeshManagerNetworkLoadCallback
     */
    public void setMeshNetworkLoadCallback(FuMeshManagerNetworkLoadCallback fuMeshManagerNetworkLoadCallback) {
        isInit();
        log("setMeshNetworkLoadCallback:");
        // Only onMeshNetworkLoad is overridden. The loaded network is passed to the caller's
        // callback on the main thread, after being logged here on the library's callback thread.
        mMeshManager.setMeshCallback(new MeshCallback() {
            @Override
            public void onMeshNetworkLoad(MeshNetwork session) {
                log("onMeshNetworkLoad:" + session);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerNetworkLoadCallback.onMeshNetworkLoad(session);
                    }
                });
            }
        });
    }

    /**
     * 关闭网络
     */
    public void closeMesh() {
        isInit();
        log("closeMesh:");
        mMeshManager.closeMesh();
    }


    /**
     * Interface FuMeshManagerNetworkLoadCallback
     */
    public interface FuMeshManagerNetworkLoadCallback {
        void onMeshNetworkLoad(MeshNetwork meshSession);
    }


    /**
     * 扫描设备
     *
     * @param fuMeshManagerScanCallback
     */
    public boolean startScanUnprovisionedDevices(FuMeshManagerScanCallback fuMeshManagerScanCallback) {
        isInit();
        log("startScanUnprovisionedDevices:");
        // The boolean from the scanner is returned as is. Found devices and scan state changes are
        // both reposted to the main thread, but only state changes are logged.
        return mMeshScanner.scanUnprovisionedDevices(new UnprovisionedScanCallback() {
            @Override
            public void onUnprovDevFound(UnprovisionedDevice unprovisionedDevice) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerScanCallback.onFoundDevice(unprovisionedDevice);
                    }
                });
            }

            @Override
            public void onScanStateChanged(boolean b) {
                log("onScanStateChanged:" + b);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerScanCallback.onScanStateChanged(b);
                    }
                });
            }

        });
    }

    /**
     * Interface FuMeshManagerScanCallback
     */
    public interface FuMeshManagerScanCallback {
        void onFoundDevice(UnprovisionedDevice unprovisionedDevice);

        void onScanStateChanged(boolean b);
    }


    /**
     * 开始配网 批量配网
     *
     * @param unprovisionedDevices
     * @param provisionMode
     * @param fuMeshManagerBatchProvisionCallback
     */
    public void startBatchProvision(List<UnprovisionedDevice> unprovisionedDevices, int provisionMode, FuMeshManagerBatchProvisionCallback fuMeshManagerBatchProvisionCallback) {
        isInit();
        log("startBatchProvision:" + unprovisionedDevices + "-" + provisionMode);
        // All three provisioning callbacks are reposted to the main thread with the library's
        // arguments untouched. The two ints map to the index and state parameters of the caller
        // interface in the same order.
        mBatchProvisionClient.batchProvision(unprovisionedDevices, provisionMode, new BatchProvisionCallback() {
            @Override
            public void onProvisionProgress(UnprovisionedDevice unprovisionedDevice, int i, int i1) {
                log("onProvisionProgress:" + unprovisionedDevice + "-" + i + "-" + i1);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerBatchProvisionCallback.onProvisionProgress(unprovisionedDevice, i, i1);
                    }
                });
            }

            @Override
            public void onProvisionCurrentDone(UnprovisionedDevice unprovisionedDevice, boolean b, int i1) {
                log("UnprovisionedDevice:" + unprovisionedDevice + "-" + b + "-" + i1);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerBatchProvisionCallback.onProvisionCurrentDone(unprovisionedDevice, b, i1);
                    }
                });
            }

            @Override
            public void onProvisionAllDone(List<ProvisionedNode> list, List<UnprovisionedDevice> list1) {
                log("onProvisionAllDone:" + list + "-" + list1);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerBatchProvisionCallback.onProvisionAllDone(list, list1);
                    }
                });
            }
        });
    }


    /**
     * Interface FuMeshManagerBatchProvisionCallback
     */
    public interface FuMeshManagerBatchProvisionCallback {
        void onProvisionProgress(UnprovisionedDevice unprovisionedDevice, int index, int state);

        void onProvisionCurrentDone(UnprovisionedDevice unprovisionedDevice, boolean isSuccess, int state);

        void onProvisionAllDone(List<ProvisionedNode> nodes, List<UnprovisionedDevice> failedDevice);
    }


    /**
     * 开始连接代理
     *
     * @param connectionTimeout
     */
    public Result.ConnectProxy connectProxy(long connectionTimeout) {
        isInit();
        log("connectProxy:" + connectionTimeout);
        // Timeout overload. The value is passed straight to MeshConnection, and its Result
        // describes how the attempt started.
        return mMeshConnection.connectProxy(connectionTimeout);
    }


    /**
     * 开始连接代理
     */
    public Result.ConnectProxy connectProxy() {
        isInit();
        log("connectProxy:");
        // Default-timeout overload. The timeout is chosen inside MeshConnection.
        return mMeshConnection.connectProxy();
    }


    /**
     * 设置代理回调
     *
     * @param fuMeshManagerProxyConnectionCallback
     */
    public void setProxyConnectionCallback(FuMeshManagerProxyConnectionCallback fuMeshManagerProxyConnectionCallback) {
        isInit();
        log("setProxyConnectionCallback:");
        // init already calls this once with the handler that posts proxy events. Whether a later
        // call adds a second listener or replaces that one is decided by MeshConnection.
        mMeshConnection.registerConnectionCallback(new MeshConnectionCallback() {
            @Override
            public void onProxyConnection(ProvisionedNode proxyDevice, int state) {
                log("onProxyConnection:" + proxyDevice + "-" + state);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerProxyConnectionCallback.onProxyConnection(proxyDevice, state);
                    }
                });
            }
        });
    }


    /**
     * Interface FuMeshManagerProxyConnectionCallback
     */
    public interface FuMeshManagerProxyConnectionCallback {
        void onProxyConnection(ProvisionedNode proxyDevice, int state);
    }


    /**
     * 断开蓝牙代理连接
     */
    public void disconnectProxy() {
        isInit();
        log("disconnectProxy:");
        mMeshConnection.disconnectProxy();
    }


    /**
     * 重置删除网络节点
     *
     * @param resetDeleteNodeList
     * @param fuMeshManagerResetDeleteCallback
     */
    public void resetDeleteMeshNodes(List<ProvisionedNode> resetDeleteNodeList, FuMeshManagerResetDeleteCallback fuMeshManagerResetDeleteCallback) {
        isInit();
        log("resetDeleteMeshNodes:" + resetDeleteNodeList);
        // The reset runs through GenericClient. resetProgress fires per node with its outcome,
        // then resetResult gives the two final lists, all reposted to the main thread.
        mGenericClient.resetMeshNodes(resetDeleteNodeList, new ResetCallback() {
            @Override
            public void resetProgress(ProvisionedNode provisionedNode, boolean b) {
                log("resetProgress:" + provisionedNode + "-" + b);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerResetDeleteCallback.resetProgress(provisionedNode, b);
                    }
                });
            }

            @Override
            public void resetResult(List<ProvisionedNode> list, List<ProvisionedNode> list1) {
                log("resetResult:" + list + "-" + list1);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerResetDeleteCallback.resetResult(list, list1);
                    }
                });
            }
        });
    }


    /**
     * 强制单/多为删除节点
     *
     * @param forceNodeList
     * @return
     */
    public boolean forceDeleteNodes(List<ProvisionedNode> forceNodeList) {
        isInit();
        log("forceDeleteNodes:" + forceNodeList);
        // Returns false only when there is no current network. Otherwise it returns true without
        // reading any outcome from forceDeleteNodes.
        MeshNetwork meshNetwork = mMeshManager.getCurrentMeshNetwork();
        if (meshNetwork == null) {
            return false;
        }
        meshNetwork.forceDeleteNodes(forceNodeList);
        return true;
    }


    /**
     * Interface FuMeshManagerResetDeleteCallback
     */
    public interface FuMeshManagerResetDeleteCallback {
        void resetProgress(ProvisionedNode node, boolean result);

        void resetResult(List<ProvisionedNode> successList, List<ProvisionedNode> failList);
    }


    /**
     * 删除组
     *
     * @param deleteGroup
     * @param fuMeshManagerGroupDeleteCallback
     */
    public void deleteGroup(MeshGroup deleteGroup, FuMeshManagerGroupDeleteCallback fuMeshManagerGroupDeleteCallback) {
        isInit();
        log("deleteGroup:" + deleteGroup);
        // Deletes the group through the mesh client. The outcome arrives later as onGroupDeleted
        // on the main thread, not as a return value.
        mGenericClient.deleteGroup(deleteGroup, new DeleteGroupCallback() {
            @Override
            public void onGroupDeleted(MeshGroup meshGroup, boolean b) {
                log("onGroupDeleted:" + meshGroup + "-" + b);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerGroupDeleteCallback.onGroupDeleted(meshGroup, b);
                    }
                });
            }
        });
    }

    /**
     * 强制删除组
     *
     * @param groupForceDelete
     * @return
     */
    public boolean forceDeleteGroup(MeshGroup groupForceDelete) {
        isInit();
        log("forceDeleteGroup:" + groupForceDelete);
        // Unlike forceDeleteNodes, this returns the library's own boolean once a current network
        // exists.
        MeshNetwork meshNetwork = mMeshManager.getCurrentMeshNetwork();
        if (meshNetwork == null) {
            return false;
        }
        return meshNetwork.forceDeleteGroup(groupForceDelete);
    }


    /**
     * Interface FuMeshManagerGroupDeleteCallback
     */
    public interface FuMeshManagerGroupDeleteCallback {
        void onGroupDeleted(MeshGroup group, boolean state);
    }


    /**
     * 添加到组
     *
     * @param displays
     * @param group
     * @param fuMeshManagerAddToGroupCallback
     */
    public void addNodesToGroup(List<ProvisionedNode> displays, MeshGroup group, FuMeshManagerAddToGroupCallback fuMeshManagerAddToGroupCallback) {
        isInit();
        log("addNodesToGroup:" + displays + "-" + group);
        // The result callback carries two node lists and the group. The caller interface names
        // them successList and failList, in that order.
        mGenericClient.addNodesToGroup(displays, group, new AddToGroupCallback() {
            @Override
            public void onNodesAddToGroup(List<ProvisionedNode> list, List<ProvisionedNode> list1, MeshGroup meshGroup) {
                log("onNodesAddToGroup:" + list + "-" + list1 + "-" + meshGroup);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerAddToGroupCallback.onNodesAddToGroup(list, list1, meshGroup);
                    }
                });
            }
        });
    }


    /**
     * Interface FuMeshManagerAddToGroupCallback
     */
    public interface FuMeshManagerAddToGroupCallback {
        void onNodesAddToGroup(List<ProvisionedNode> successList, List<ProvisionedNode> failList, MeshGroup group);
    }


    /**
     * 移除组
     *
     * @param displays
     * @param group
     * @param fuMeshManagerRemoveFromGroupCallback
     */
    public void removeNodesFromGroup(List<ProvisionedNode> displays, MeshGroup group, FuMeshManagerRemoveFromGroupCallback fuMeshManagerRemoveFromGroupCallback) {
        isInit();
        log("removeNodesFromGroup:" + displays + "-" + group);
        // Same shape as addNodesToGroup: two node lists and the group, reposted to the main
        // thread.
        mGenericClient.removeNodesFromGroup(displays, group, new RemoveFromGroupCallback() {
            @Override
            public void onNodesRemoveFromGroup(List<ProvisionedNode> list, List<ProvisionedNode> list1, MeshGroup meshGroup) {
                log("onNodesRemoveFromGroup:" + list + "-" + list1 + "-" + meshGroup);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerRemoveFromGroupCallback.onNodesRemoveFromGroup(list, list1, meshGroup);
                    }
                });
            }
        });
    }


    /**
     * Interface FuMeshManagerRemoveFromGroupCallback
     */
    public interface FuMeshManagerRemoveFromGroupCallback {
        void onNodesRemoveFromGroup(List<ProvisionedNode> successList, List<ProvisionedNode> failList, MeshGroup group);
    }


    /**
     * 导出网络
     *
     * @param exportMesh
     * @param fuMeshManagerExportMeshNetworkCallback
     */
    public void exportMeshNetwork(MeshNetwork exportMesh, FuMeshManagerExportMeshNetworkCallback fuMeshManagerExportMeshNetworkCallback) {
        isInit();
        log("exportMeshNetwork:" + exportMesh);
        // The exported network arrives asynchronously through onMeshExport on the main thread.
        mExportImportMesh.exportMeshNetwork(exportMesh, new MeshExportCallback() {
            @Override
            public void onMeshExport(MeshNetwork meshExport) {
                log("onMeshExport:" + meshExport);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerExportMeshNetworkCallback.onMeshExport(meshExport);
                    }
                });
            }
        });
    }


    /**
     * Interface FuMeshManagerExportMeshNetworkCallback
     */
    public interface FuMeshManagerExportMeshNetworkCallback {
        void onMeshExport(MeshNetwork exportMesh);
    }


    /**
     * 导入网络
     *
     * @param jsonFile
     * @param fuMeshManagerImportMeshNetworkCallback
     */
    public void importMeshNetwork(String jsonFile, FuMeshManagerImportMeshNetworkCallback fuMeshManagerImportMeshNetworkCallback) {
        isInit();
        log("importMeshNetwork:" + jsonFile);
        // An import ends in one of two callbacks: onSameMeshExists when the library reports a
        // matching network, or onMeshImport otherwise. importCoverMeshNetwork takes a MeshNetwork,
        // the same type onSameMeshExists delivers.
        mExportImportMesh.importMeshNetwork(jsonFile, new MeshImportCallback() {
            @Override
            public void onSameMeshExists(MeshNetwork meshImport) {
                log("onSameMeshExists:" + meshImport);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerImportMeshNetworkCallback.onSameMeshExists(meshImport);
                    }
                });
            }

            @Override
            public void onMeshImport(MeshNetwork meshImport) {
                log("onMeshImport:" + meshImport);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerImportMeshNetworkCallback.onMeshImport(meshImport);
                    }
                });
            }
        });
    }

    /**
     * 直接覆盖导入
     *
     * @param meshName
     * @param fuMeshManagerImportMeshNetworkCallback
     */
    public void importCoverMeshNetwork(MeshNetwork meshName, FuMeshManagerImportMeshNetworkCallback fuMeshManagerImportMeshNetworkCallback) {
        isInit();
        log("importCoverMeshNetwork:" + meshName);
        // Same two callbacks as importMeshNetwork, but the input is a MeshNetwork object instead
        // of a string.
        mExportImportMesh.importCoverMeshNetwork(meshName, new MeshImportCallback() {
            @Override
            public void onSameMeshExists(MeshNetwork existMesh) {
                log("onSameMeshExists:" + existMesh);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerImportMeshNetworkCallback.onSameMeshExists(existMesh);
                    }
                });
            }

            @Override
            public void onMeshImport(MeshNetwork meshImport) {
                log("onMeshImport:" + meshImport);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerImportMeshNetworkCallback.onMeshImport(meshImport);
                    }
                });
            }
        });
    }

    /**
     * Interface FuMeshManagerImportMeshNetworkCallback
     */
    public interface FuMeshManagerImportMeshNetworkCallback {
        void onSameMeshExists(MeshNetwork existMesh);

        void onMeshImport(MeshNetwork meshImport);
    }


    /**
     * Created lazily by startOta and kept until stopOta(true) destroys it and clears this field.
     */
    private RtkOta mRtkOta;

    /**
     * 启动OTA
     *
     * @param context
     * @param otaMac
     * @param otaFilePath
     * @param fuMeshManagerStartOtaCallback
     */
    public void startOta(Context context, String otaMac, String otaFilePath, FuMeshManagerStartOtaCallback fuMeshManagerStartOtaCallback) {
        // No isInit check: OTA uses its own RtkOta object, not the mesh clients built in init.
        log("startOta:" + context + "-" + otaMac + "-" + otaFilePath);
        // The context is used only when the OTA object is first created. Later calls reuse that
        // object whatever context they pass, until stopOta(true).
        if (mRtkOta == null) {
            mRtkOta = new RtkOta(context);
            mRtkOta.init();
        }
        // File path and target MAC come from the caller. Reconnect attempts are fixed at 3, and
        // the file location value is passed through to the library.
        RtkOta.OtaParams otaParams = new RtkOta.OtaParams.Builder()
                .setFilePath(otaFilePath)
                .setFileLocation(1)
                .setMac(otaMac).setReconnectTimes(3)
                .build();
        // All four OTA callbacks are logged and reposted to the main thread unchanged.
        mRtkOta.startOta(otaParams, new RtkOtaCallback() {
            @Override
            public void onOtaError(RtkOta.OtaState otaState) {
                log("onOtaError:" + otaState);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerStartOtaCallback.onOtaError(otaState);
                    }
                });
            }

            @Override
            public void onOtaState(RtkOta.OtaState otaState) {
                log("onOtaState:" + otaState);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerStartOtaCallback.onOtaState(otaState);
                    }
                });
            }

            @Override
            public void onOtaInfo(OtaInfo otaInfo) {
                log("onOtaInfo:" + otaInfo);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerStartOtaCallback.onOtaInfo(otaInfo);
                    }
                });
            }

            @Override
            public void onOtaProgress(int OtaProgress) {
                log("onOtaProgress:" + OtaProgress);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerStartOtaCallback.onOtaProgress(OtaProgress);
                    }
                });
            }
        });
    }


    /**
     * Interface FuMeshManagerStartOtaCallback
     */
    public interface FuMeshManagerStartOtaCallback {
        void onOtaError(RtkOta.OtaState otaState);

        void onOtaState(RtkOta.OtaState otaState);

        void onOtaInfo(OtaInfo otaInfo);

        void onOtaProgress(int OtaProgress);
    }


    /**
     * 停止OTA
     *
     * @param isDestroy
     */
    public void stopOta(boolean isDestroy) {
        log("stopOta:" + isDestroy);
        if (mRtkOta != null) {
            // The OTA is aborted whenever an OTA object exists. It is destroyed and dropped only
            // when isDestroy is true, and the next startOta then builds and initializes a new one.
            mRtkOta.abortOta();
            if (isDestroy) {
                mRtkOta.destroy();
                mRtkOta = null;
            }
        }
    }


    /**
     * 获取设备基础信息
     *
     * @param dst
     * @param timeOut
     * @param fuMeshManagerLqDevInfoCallback
     */
    public void getDeviceInfo(int dst, long timeOut, FuMeshManagerLqDevInfoCallback fuMeshManagerLqDevInfoCallback) {
        isInit();
        log("getDeviceInfo:" + dst + "-" + timeOut);
        // Unlike capacity, version and C status, device info goes straight to the caller's
        // callback, reposted to the main thread.
        mLqVendorClient.getDeviceInfo(dst, timeOut, new LqVendorClient.LqDevInfoCallback() {
            @Override
            public void onDeviceInfos(SparseArray<LqDeviceInfo> lqDeviceInfos) {
                log("onDeviceInfos:" + lqDeviceInfos);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerLqDevInfoCallback.onDeviceInfos(lqDeviceInfos);
                    }
                });
            }
        });
    }


    /**
     * Interface FuMeshManagerLqDevInfoCallback
     */
    public interface FuMeshManagerLqDevInfoCallback {
        void onDeviceInfos(SparseArray<LqDeviceInfo> lqDeviceInfos);
    }


    /**
     * 获取电量
     *
     * @param dst
     * @param timeOut
     */
    public void getCapacity(int dst, long timeOut) {
        isInit();
        log("getCapacity:" + dst + "-" + timeOut);
        // The capacity callback is cleared and then replaced before each request. Replies reach
        // fuMeshManagerLqCapacityCallback, which reports through EventBus battery events and the
        // online list, not through anything the caller passes.
        mLqVendorClient.setCapacityCallback(null);
        mLqVendorClient.setCapacityCallback(new LqVendorClient.LqCapacityCallback() {
            @Override
            public void onCapacity(int dst, SparseArray<LqCapacity> lqCapacitys) {
                log("onCapacity:" + dst + "-" + lqCapacitys);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback's first int shadows the method's dst and is forwarded as
                        // the handler's protocol argument.
                        fuMeshManagerLqCapacityCallback.onCapacity(dst, lqCapacitys);
                    }
                });

            }
        });
        // The request is sent only after the callback is registered, so an early reply still has a
        // handler.
        mLqVendorClient.getCapacity(dst, timeOut);
    }


    /**
     * Interface FuMeshManagerLqCapacityCallback
     */
    public interface FuMeshManagerLqCapacityCallback {
        void onCapacity(int protocol, SparseArray<LqCapacity> capacitys);
    }


    /**
     * 获取MCU版本
     *
     * @param dstList
     */
    public void getMcuVersion(List<Integer> dstList) {
        isInit();
        log("getMcuVersion:" + dstList);
        // MCU version reads use 3 retries, a single timeout of 500 and an interval of 300 on the
        // vendor client. Replies always go to the internal MCU handler, which can call back into
        // this method for Unknown sources.
        mLqVendorClient.setRetry(3).setSingleTimeout(500).setSingleInterval(300).getVersion(dstList, new LqVendorClient.LqVersionCallback() {
            @Override
            public void onVersion(SparseArray<LqVersion> lqVersions) {
                log("onVersion:" + lqVersions);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerMcuVersionCallback.onVersion(lqVersions);
                    }
                });

            }
        });
    }


    /**
     * Interface FuMeshManagerMcuVersionCallback
     */
    public interface FuMeshManagerMcuVersionCallback {
        void onVersion(SparseArray<LqVersion> lqVersions);
    }

    /**
     * 获取Ble版本
     *
     * @param destinationList
     */
    public void getBleVersion(List<Integer> destinationList) {
        isInit();
        log("getBleVersion:" + destinationList);
        // BLE version reads use 2 retries with the same timeout and interval values, and replies
        // go to the internal BLE handler.
        mLqVendorClient.setRetry(2).setSingleTimeout(500).setSingleInterval(300).getBleVersion(destinationList, new LqVendorClient.BleVersionCallback() {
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
     * Interface FuMeshManagerBleVersionCallback
     */
    public interface FuMeshManagerBleVersionCallback {
        void onBleVersion(SparseArray<String> bleVersions);
    }


    /**
     * 获取C状态
     *
     * @param destination
     * @param timeout
     */
    public void getCStatus(int destination, long timeout) {
        isInit();
        log("getCStatus:" + destination + "-" + timeout);
        // C status replies are reposted to the internal handler, which turns them into
        // DEVICES_MODEL events.
        mLqVendorClient.getCstatus(destination, timeout, new LqVendorClient.LqCStatusCallback() {
            @Override
            public void onCStatus(SparseArray<LqCStatus> lqCStatuss) {
                log("onCStatus:" + lqCStatuss);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerLqCStatusCallback.onCStatus(lqCStatuss);
                    }
                });
            }
        });
    }


    /**
     * Interface FuMeshManagerLqCStatusCallback
     */
    public interface FuMeshManagerLqCStatusCallback {
        void onCStatus(SparseArray<LqCStatus> lqCStatuss);
    }


    /**
     * 控制开关
     *
     * @param dst
     * @param onoff
     */
    public void ctrlOnOff(int dst, boolean onoff) {
        isInit();
        log("ctrlOnOff:" + dst + "-" + onoff);
        // The command is sent before the on-off callback is registered. The registered callback
        // has an empty body, so on-off reports are received and ignored.
        mLqVendorClient.ctrlOnOff(dst, onoff);
        mLqVendorClient.setOnOffCallback(new LqVendorClient.LqOnOffCallback() {
            @Override
            public void onOnOff(ProvisionedNode provisionedNode, LqCapacity lqCapacity) {

            }
        });
    }


    /**
     * 控制亮度
     *
     * @param dst
     * @param lum
     */
    public void ctrlLum(int dst, LqLum lum) {
        isInit();
        log("ctrlLum:" + dst + "-" + lum);
        // Fire-and-forget, like the other ctrl methods below: the destination address and the
        // value object go to the vendor client, and no result is returned or called back.
        mLqVendorClient.ctrlLum(dst, lum);
    }


    /**
     * 控制颜色
     *
     * @param dst
     * @param hsi
     */
    public void ctrlHsi(int dst, LqHsi hsi) {
        isInit();
        log("ctrlHsi:" + dst + "-" + hsi);
        // Colour command. It is sent with the continuous-control and frequency settings currently
        // applied to the vendor client.
        mLqVendorClient.ctrlHsi(dst, hsi);
    }


    /**
     * 控制手动HSI
     *
     * @param dst
     * @param manualHsi
     */
    public void ctrlManualHsi(int dst, LqManualHsi manualHsi) {
        isInit();
        log("ctrlManualHsi:" + dst + "-" + manualHsi);
        // Manual HSI command, sent the same way as ctrlHsi with no reply handling.
        mLqVendorClient.ctrlManualHsi(dst, manualHsi);
    }


    /**
     * 控制色温
     *
     * @param dst
     * @param cct
     */
    public void ctrlCct(int dst, LqCct cct) {
        isInit();
        log("ctrlCct:" + dst + "-" + cct);
        // Colour temperature command, with no callback.
        mLqVendorClient.ctrlCct(dst, cct);
    }

    /**
     * 控制手动色温
     *
     * @param dst
     * @param manualCct
     */
    public void ctrlManualCct(int dst, LqManualCct manualCct) {
        isInit();
        log("ctrlManualCct:" + dst + "-" + manualCct);
        // Manual colour temperature command, with no callback.
        mLqVendorClient.ctrlManualCct(dst, manualCct);
    }

    /**
     * 控制RGBW
     *
     * @param dst
     * @param rgbw
     */
    public void ctrlRgbw(int dst, LqRgbw rgbw) {
        isInit();
        log("ctrlRgbw:" + dst + "-" + rgbw);
        // RGBW command. The vendor client receives the LqRgbw object as given.
        mLqVendorClient.ctrlRgbw(dst, rgbw);
    }

    /**
     * 控制FX
     *
     * @param dst
     * @param fx
     */
    public void ctrlFx(int dst, LqFx fx) {
        isInit();
        log("ctrlFx:" + dst + "-" + fx);
        // Effect command, with no callback.
        mLqVendorClient.ctrlFx(dst, fx);
    }

    /**
     * 控制拾色
     *
     * @param dst
     * @param pickup
     */
    public void ctrlPickup(int dst, LqPickup pickup) {
        isInit();
        log("ctrlFx:" + dst + "-" + pickup);
        // Pickup command, sent through ctrlPickup.
        mLqVendorClient.ctrlPickup(dst, pickup);
    }

    /**
     * 连续控制
     *
     * @param isContinue
     */
    public void setContinueCtrl(boolean isContinue) {
        isInit();
        log("setContinueCtrl:" + isContinue);
        // init sets this to true. Changing it affects every ctrl call made afterwards through the
        // vendor client.
        mLqVendorClient.setContinueCtrl(isContinue);
    }


    /**
     * 设置控制频率
     *
     * @param freq
     */
    public void setCtrlFrequency(int freq) {
        isInit();
        log("setCtrlFrequency:" + freq);
        // init sets this to 0. The value is passed unchanged to the vendor client.
        mLqVendorClient.setCtrlFrequency(freq);
    }


    /**
     * 停止获取设备数据
     *
     * @param isStopDevInfo
     * @param isStopCap
     * @param isStopVersion
     * @param isStopCstatus
     */
    public void stopGetDeviceData(boolean isStopDevInfo, boolean isStopCap, boolean isStopVersion, boolean isStopCstatus) {
        log("stopGetDeviceData:" + isStopDevInfo + "-" + isStopCap + "-" + isStopVersion + "-" + isStopCstatus);
        // A null check is used here instead of isInit, so calling this before init does nothing
        // rather than throwing. Each flag stops one kind of pending read independently.
        if (mLqVendorClient != null) {
            if (isStopDevInfo) {
                mLqVendorClient.stopDeviceInfo();
            }
            if (isStopCap) {
                mLqVendorClient.stopCapacity();
            }
            if (isStopVersion) {
                mLqVendorClient.stopVersion();
            }
            if (isStopCstatus) {
                mLqVendorClient.stopCstatus();
            }
        }
    }


    /**
     * 获取最后使用的Mesh网络
     *
     * @return
     */
    public MeshNetwork getLastMeshNetwork() {
        log("getLastMeshNetwork:");
        // This getter and the next four skip isInit and use mMeshManager directly, so they expect
        // init to have run.
        return mMeshManager.getLastMeshNetwork();
    }


    /**
     * 获取所有Mesh网络
     *
     * @return
     */
    public List<MeshNetwork> getAllMeshNetwork() {
        log("getAllMeshNetwork:");
        return mMeshManager.getAllMeshNetwork();
    }


    /**
     * 获取当前Mesh网络
     *
     * @return
     */
    public MeshNetwork getCurrentMeshNetwork() {
        log("getCurrentMeshNetwork:");
        // onCapacity also calls this to list the nodes it marks offline before applying a reply.
        return mMeshManager.getCurrentMeshNetwork();
    }


    /**
     * 删除Mesh网络
     *
     * @param deleteMeshNetwork
     */
    public void deleteMeshNetwork(MeshNetwork deleteMeshNetwork) {
        log("deleteMeshNetwork:");
        mMeshManager.deleteMeshNetwork(deleteMeshNetwork);
    }


    /**
     * 获取代理
     *
     * @return
     */
    public ProvisionedNode getProxy() {
        log("getProxy:");
        return mMeshManager.getProxy();
    }


    /**
     * 获取Mesh UUID
     *
     * @param getMeshUuid
     * @return
     */
    public String getMeshUuid(MeshNetwork getMeshUuid) {
        log("getMeshUuid:" + getMeshUuid);
        // The accessors from here down tolerate a null argument and return a fixed default
        // instead: "" for strings, 0 for ints, false for booleans, and null for lists and objects.
        return getMeshUuid != null ? getMeshUuid.getMeshUuid() : "";
    }


    /**
     * 获取Mesh 名字
     *
     * @param getMeshName
     * @return
     */
    public String getMeshName(MeshNetwork getMeshName) {
        log("getMeshName:" + getMeshName);
        return getMeshName != null ? getMeshName.getMeshName() : "";
    }


    /**
     * 是否使用
     *
     * @param isLastSelected
     * @return
     */
    public boolean isLastSelected(MeshNetwork isLastSelected) {
        log("isLastSelected:" + isLastSelected);
        return isLastSelected != null ? isLastSelected.isLastSelected() : false;
    }


    /**
     * 获取所有节点/设备
     *
     * @param getNodes
     * @return
     */
    public List<ProvisionedNode> getNodes(MeshNetwork getNodes) {
        log("getNodes:" + getNodes);
        // Returns null, not an empty list, for a null network, so callers must check before
        // iterating.
        return getNodes != null ? getNodes.getNodes() : null;
    }


    /**
     * 获取所有节点/设备
     *
     * @param getAllNodes
     * @return
     */
    public List<ProvisionedNode> getAllNodes(MeshNetwork getAllNodes) {
        log("getAllNodes:" + getAllNodes);
        // Returns the same getNodes() list as getNodes(MeshNetwork).
        return getAllNodes != null ? getAllNodes.getNodes() : null;
    }


    /**
     * 获取组
     *
     * @param getGroups
     * @return
     */
    public List<MeshGroup> getGroups(MeshNetwork getGroups) {
        log("getGroups:" + getGroups);
        // Returns null for a null network.
        return getGroups != null ? getGroups.getGroups() : null;
    }


    /**
     * 获取所有组
     *
     * @param getAllParentGroups
     * @return
     */
    public List<MeshGroup> getAllParentGroups(MeshNetwork getAllParentGroups) {
        log("getAllParentGroups:" + getAllParentGroups);
        // The list comes from the network's getAllParentGroups.
        return getAllParentGroups != null ? getAllParentGroups.getAllParentGroups() : null;
    }

    /**
     * 通过地址获取组
     *
     * @param getGroupByAddress
     * @param address
     * @return
     */
    public MeshGroup getGroupByAddress(MeshNetwork getGroupByAddress, int address) {
        log("getGroupByAddress:" + getGroupByAddress + "-" + address);
        // Looks up the group by its address in the given network, or returns null without a
        // network.
        return getGroupByAddress != null ? getGroupByAddress.getGroupByAddress(address) : null;
    }


    /**
     * 通过mac获取节点
     *
     * @param getNodeByMac
     * @param mac
     * @return
     */
    public ProvisionedNode getNodeByMac(MeshNetwork getNodeByMac, String mac) {
        log("getNodeByMac:" + getNodeByMac + "-" + mac);
        // Returns null both for a null network and whenever the network's own lookup finds
        // nothing.
        return getNodeByMac != null ? getNodeByMac.getNodeByMac(mac) : null;
    }


    /**
     * 通过地址获取节点
     *
     * @param getNodeByAddr
     * @param addr
     * @return
     */
    public ProvisionedNode getNodeByAddress(MeshNetwork getNodeByAddr, int addr) {
        log("getNodeByAddress:" + getNodeByAddr + "-" + addr);
        return getNodeByAddr != null ? getNodeByAddr.getNodeByAddr(addr) : null;
    }


    /**
     * 创建组
     *
     * @param createGroup
     * @param groupName
     * @return
     */
    public MeshGroup createGroup(MeshNetwork createGroup, String groupName) {
        log("createGroup:" + createGroup + "-" + groupName);
        // Creating a group needs a network; a null network yields null and creates nothing.
        return createGroup != null ? createGroup.createGroup(groupName) : null;
    }


    /**
     * 重命名MeshNetwork
     *
     * @param meshNetwork
     * @param meshName
     * @return
     */
    public Result.Rename rename(MeshNetwork meshNetwork, String meshName) {
        log("createGroup:" + meshNetwork + "-" + meshName);
        // Returns the library's rename result, or null when no network is given.
        return meshNetwork != null ? meshNetwork.rename(meshName) : null;
    }


    /**
     * Json数据
     *
     * @param toJsonString
     * @return
     */
    public String toJsonString(MeshNetwork toJsonString) {
        log("toJsonString:" + toJsonString);
        return toJsonString != null ? toJsonString.toJsonString() : "";
    }


    /**
     * 蓝牙连接是否连接
     *
     * @return
     */
    public boolean isProxyConnected() {
        isInit();
        log("isProxyConnected:");
        // Connection state comes from MeshConnection after the isInit guard.
        return mMeshConnection.isProxyConnected();
    }


    /**
     * 切换代理
     *
     * @param proxyNode
     * @return
     */
    public boolean changeProxy(ProvisionedNode proxyNode) {
        isInit();
        log("changeProxy:" + proxyNode);
        // The chosen proxy node is passed to MeshConnection, whose boolean is returned unchanged.
        return mMeshConnection.changeProxy(proxyNode);
    }


    /**
     * 获取组名
     *
     * @param groupName
     * @return
     */
    public String getGroupName(MeshGroup groupName) {
        log("getGroupName:" + groupName);
        return groupName != null ? groupName.getName() : "";
    }


    /**
     * 获取组地址
     *
     * @param address
     * @return
     */
    public int getAddress(MeshGroup address) {
        log("getAddress:" + address);
        // A null group yields 0.
        return address != null ? address.getAddress() : 0;
    }


    /**
     * 获取父组地址
     *
     * @param parentAddress
     * @return
     */
    public int getParentAddress(MeshGroup parentAddress) {
        log("getParentAddress:" + parentAddress);
        // A null group yields 0, as in getAddress.
        return parentAddress != null ? parentAddress.getParentAddress() : 0;
    }


    /**
     * 获取组节点
     *
     * @param nodes
     * @return
     */
    public List<ProvisionedNode> getNodes(MeshGroup nodes) {
        log("getNodes:" + nodes);
        // Overload on MeshGroup; it returns null for a null group.
        return nodes != null ? nodes.getNodes() : null;
    }


    /**
     * 重命名组
     *
     * @param meshGroup
     * @param groupName
     * @return
     */
    public Result.Rename rename(MeshGroup meshGroup, String groupName) {
        log("rename:" + meshGroup + "-" + groupName);
        // Group rename. Returns null, not a Result, for a null group.
        return meshGroup != null ? meshGroup.rename(groupName) : null;
    }


    /**
     * 判断是子组
     *
     * @param isChildGroup
     * @return
     */
    public boolean isChildGroup(MeshGroup isChildGroup) {
        log("isChildGroup:" + isChildGroup);
        // A null group reports false.
        return isChildGroup != null ? isChildGroup.isChildGroup() : false;
    }


    /**
     * 获取OnlyInParentNodes数据
     *
     * @param getOnlyInParentNodes
     * @return
     */
    public List<ProvisionedNode> getOnlyInParentNodes(MeshGroup getOnlyInParentNodes) {
        log("getOnlyInParentNodes:" + getOnlyInParentNodes);
        // Returns the group's own getOnlyInParentNodes list, or null for a null group.
        return getOnlyInParentNodes != null ? getOnlyInParentNodes.getOnlyInParentNodes() : null;
    }


    /**
     * 创建子组
     *
     * @param parentMeshGroup
     * @param createName
     * @return
     */
    public MeshGroup createChildGroup(MeshGroup parentMeshGroup, String createName) {
        log("createChildGroup:" + parentMeshGroup + "-" + createName);
        // Creating a child group needs a parent; a null parent yields null and creates nothing.
        return parentMeshGroup != null ? parentMeshGroup.createChildGroup(createName) : null;
    }


    /**
     * 获取子组列表
     *
     * @param getChildGroups
     * @return
     */
    public List<MeshGroup> getChildGroups(MeshGroup getChildGroups) {
        log("getChildGroups:" + getChildGroups);
        // Returns null for a null group.
        return getChildGroups != null ? getChildGroups.getChildGroups() : null;
    }


    /**
     * 重命名节点
     *
     * @param node
     * @param nodeName
     * @return
     */
    public Result.Rename rename(ProvisionedNode node, String nodeName) {
        log("rename:" + node + "-" + nodeName);
        // Node rename, with the same null-in, null-out rule as the other rename overloads.
        return node != null ? node.rename(nodeName) : null;
    }


    /**
     * 获取UUID
     *
     * @param uuid
     * @return
     */
    public String getUuId(ProvisionedNode uuid) {
        log("getUuId:" + uuid);
        // A null node yields "".
        return uuid != null ? uuid.getUuid() : "";
    }


    /**
     * 获取名字
     *
     * @param name
     * @return
     */
    public String getName(ProvisionedNode name) {
        log("getName:" + name);
        return name != null ? name.getName() : "";
    }


    /**
     * 获取Mac
     *
     * @param mac
     * @return
     */
    public String getMac(ProvisionedNode mac) {
        log("getMac:" + mac);
        return mac != null ? mac.getMac() : "";
    }


    /**
     * 获取地址
     *
     * @param unicastAddress
     * @return
     */
    public int getUnicastAddress(ProvisionedNode unicastAddress) {
        log("getUnicastAddress:" + unicastAddress);
        // A null node yields 0.
        return unicastAddress != null ? unicastAddress.getUnicastAddress() : 0;
    }


    /**
     * 是否在组中
     *
     * @param isInGroup
     * @param addr
     * @return
     */
    public boolean isInGroup(ProvisionedNode isInGroup, int addr) {
        log("isInGroup:" + isInGroup + "-" + addr);
        // Asks the node whether it is in the group at addr, and reports false for a null node.
        return isInGroup != null ? isInGroup.isInGroup(addr) : false;
    }


    /**
     * 设置搜索时长
     *
     * @param scanDuration
     */
    public void setScanPeriod(long scanDuration) {
        isInit();
        log("setScanPeriod:" + scanDuration);
        // The duration is passed unchanged to the scanner and applies to the scans it starts
        // afterwards.
        mMeshScanner.setScanPeriod(scanDuration);
    }


    /**
     * 扫描代理设备
     *
     * @param fuMeshManagerProxyScanCallback
     * @return
     */
    public boolean scanProxyDevices(FuMeshManagerProxyScanCallback fuMeshManagerProxyScanCallback) {
        isInit();
        log("scanProxyDevices:" + fuMeshManagerProxyScanCallback);
        // The scanner's boolean is returned as is. Found proxies and scan state changes are logged
        // and reposted to the main thread.
        return mMeshScanner.scanProxyDevices(new ProxyScanCallback() {
            @Override
            public void onProxyFound(ProxyDevice proxyDevice) {
                log("onProxyFound:" + proxyDevice);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerProxyScanCallback.onProxyFound(proxyDevice);
                    }
                });
            }

            @Override
            public void onScanStateChanged(boolean b) {
                log("onScanStateChanged:" + b);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fuMeshManagerProxyScanCallback.onScanStateChanged(b);
                    }
                });
            }
        });
    }


    /**
     * Interface FuMeshManagerProxyScanCallback
     */
    public interface FuMeshManagerProxyScanCallback {
        void onProxyFound(ProxyDevice proxyDevice);

        void onScanStateChanged(boolean b);
    }


    /**
     * 停止扫描
     */
    public void stopScan() {
        isInit();
        log("stopScan:");
        // Stops whatever scan the scanner has running, unprovisioned or proxy.
        mMeshScanner.stopScan();
    }


    /**
     * 获取扫描到数据
     *
     * @param getScanRecord
     * @return
     */
    public byte[] getScanRecord(UnprovisionedDevice getScanRecord) {
        log("getScanRecord:" + getScanRecord);
        // Returns the raw advertising bytes, or null for a null device.
        return getScanRecord != null ? getScanRecord.getScanRecord() : null;
    }


    /**
     * 获取扫描到数据
     *
     * @param getRssi
     * @return
     */
    public int getRssi(UnprovisionedDevice getRssi) {
        log("getRssi:" + getRssi);
        // A null device yields 0.
        return getRssi != null ? getRssi.getRssi() : 0;
    }


    /**
     * 获取扫描到数据
     *
     * @param getBroadcastName
     * @return
     */
    public String getBroadcastName(UnprovisionedDevice getBroadcastName) {
        log("getBroadcastName:" + getBroadcastName);
        // A null device yields "".
        return getBroadcastName != null ? getBroadcastName.getBroadcastName() : "";
    }


    /**
     * 获取扫描到数据
     *
     * @param getMac
     * @return
     */
    public String getMac(UnprovisionedDevice getMac) {
        log("getMac:" + getMac);
        // Overload on UnprovisionedDevice; a null device yields "".
        return getMac != null ? getMac.getMac() : "";
    }

    // 版本号末段为3位时去掉最后一个字符
    private String getResetVersion(String version) {
        // Trims the last character when the part from the first "V" onward splits on "_" into
        // exactly three pieces and the last piece is three characters long. Example:
        // "LED_V1_02_003" gives "V1_02_003", which splits into "V1", "02" and "003" and becomes
        // "LED_V1_02_00". "LED_V1_02_03" has a two-character last piece and is returned unchanged.
        try {
            if (StringUtil.isBlank(version)) {
                return "";
            }
            // With no "V" in the string, indexOf returns -1 and substring(-1) throws. The catch
            // then returns an empty string.
            int index = version.indexOf("V");
            String lastStr = version.substring(index);
            String[] split = lastStr.split("_");
            // Any other shape, such as two or four pieces, falls through and returns the input
            // unchanged.
            if (split.length == 3 && split[split.length - 1].length() == 3) {
                return version.substring(0, version.length() - 1);
            }
        } catch (Exception e) {
            return "";
        }
        return version;
    }

    private void log(String msg) {
    }

}
