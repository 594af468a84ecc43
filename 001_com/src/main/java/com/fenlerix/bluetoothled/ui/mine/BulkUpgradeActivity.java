/*
 * Runs batch firmware upgrades for mesh lighting devices from a two-tab screen. One tab lists
 * owned devices whose MCU or Bluetooth firmware is older than the server's, and the other lists
 * devices queued or being upgraded. Server version data arrives through AboutViewModel LiveData
 * and device versions through local broadcasts; both feed the type tabs in toolList and the
 * per-type queues in updateMap. Devices are upgraded one at a time: startUpgrade first sends an
 * outdated Bluetooth image through RtkOta, then downloads the MCU image, connects through EasyBLE
 * and streams it as AT+OTA frames from a timer. Each finished, failed or timed-out device leads to
 * setNextUpGrade, which picks the next queued device, while a one-second countdown moves the chain
 * on when a device stalls.
 */
package com.fenlerix.bluetoothled.ui.mine;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.commons.observer.Observe;
import cn.wandersnail.commons.poster.RunOn;
import cn.wandersnail.commons.poster.Tag;
import cn.wandersnail.commons.poster.ThreadMode;
import cn.wandersnail.commons.util.StringUtils;
import cn.wandersnail.commons.util.ToastUtils;

import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshGroup;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.LqVendorClient;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.drarebex.rtk.ota.RtkOta;
import com.drarebex.rtk.ota.RtkOtaCallback;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zyyoona7.popup.EasyPopup;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.PagerTitleAdapter;
import com.fenlerix.bluetoothled.adapter.UpgradingAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.app.track.TrackingHelper;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.TimeUtil;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.common.bean.BatchVersionBean;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.bean.TrackPointBean;
import com.fenlerix.bluetoothled.common.bean.UpdateBean;
import com.fenlerix.bluetoothled.ble.BleSppGattAttributes;
import com.fenlerix.bluetoothled.ble.Connection;
import com.fenlerix.bluetoothled.ble.ConnectionConfiguration;
import com.fenlerix.bluetoothled.ble.ConnectionState;
import com.fenlerix.bluetoothled.ble.Device;
import com.fenlerix.bluetoothled.ble.EasyBLE;
import com.fenlerix.bluetoothled.ble.EventObserver;
import com.fenlerix.bluetoothled.ble.Item;
import com.fenlerix.bluetoothled.ble.Request;
import com.fenlerix.bluetoothled.ble.RequestBuilderFactory;
import com.fenlerix.bluetoothled.ble.RequestType;
import com.fenlerix.bluetoothled.ble.WriteCharacteristicBuilder;
import com.fenlerix.bluetoothled.ble.WriteOptions;
import com.fenlerix.bluetoothled.databinding.ActivityBulkUpgradeZBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.fragment.main.MainFragment;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel;
import com.fenlerix.bluetoothled.util.DownloadUtil;
import com.fenlerix.bluetoothled.util.HexUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.view.db.RecordsUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

/**
 * Implements EventObserver so EasyBLE delivers connection, notification and characteristic
 * callbacks here; it registers in initView and unregisters in onDestroy. State is kept in fields
 * shared by UI callbacks, download threads and the frame timer thread of updateOta, so several
 * maps are concurrent and several steps post back to the UI thread.
 */
@PageId("首页（设备）-批量升级-可升级")
public class BulkUpgradeActivity extends BaseMvvmActivity<ActivityBulkUpgradeZBinding, AboutViewModel> implements EventObserver {
    public final String TAG = "BulkUpgradeActivity-";
    private RxPermissions rxPermission;

    /**
     * Built once in initView and reused for every MCU connection made by downLoadMcu and for the
     * manual reconnects in onConnectionStateChanged.
     */
    private ConnectionConfiguration config;
    /**
     * The EasyBLE link to the device currently receiving an MCU image; each connect replaces it,
     * and sendData and setNotifi do nothing while it is null.
     */
    private Connection connection;
    /**
     * Flattened GATT tree of services and their characteristics, rebuilt by setNotifi after each
     * service discovery.
     */
    private List<Item> itemList = new ArrayList<>();

    private EasyPopup easyPopup;
    private int loadType = 0;
    /**
     * Path of the downloaded Bluetooth image that connectRemoteDevice hands to RtkOta.
     */
    private String otaFilePath;

    private MeshApp mApp;
    private RecordsUtils recordsUtils;


    /**
     * Type key of the selected tab. It indexes beanMap, updateMap and binMcuMap, and is compared
     * with the part of MainBean.getDataName() before the first '-'.
     */
    private String typeName;
    private String pkgName;
    private String apkWrap;
    /**
     * wrapOta and nameOta come from the appType 5 version response: wrapOta is appended to the
     * download base to form the Bluetooth image address, and nameOta is the file name it is saved
     * under.
     */
    private String wrapOta;
    private String nameOta;
    private UpgradingAdapter canUpgradeAdapter;
    private BLEMeshNetwork currentNetwork;
    private int groupId;
    private LightingService lightingService;
    private int size;
    private Timer timer;

    private PagerTitleAdapter navagitorAdapter;
    private PagerTitleAdapter toolAdapter;
    /**
     * MCU image bytes keyed by BLE address. downLoadMcu fills an entry, the timer thread of
     * updateOta reads it, and setNextUpGrade removes it once the device is done, whatever the
     * result; hence a concurrent map.
     */
    private Map<String, byte[]> byteMaps = new ConcurrentHashMap<>();
    /**
     * One frame-sending Timer per address. A cancelled java.util.Timer cannot schedule again, so
     * an entry is set to null after cancel and updateOta creates a fresh Timer next time.
     */
    private Map<String, Timer> otaTimerMap = new HashMap<>();
    /**
     * Tab list, one ToolBean per device type. The same list object backs navagitorAdapter and
     * toolAdapter, so it is cleared and refilled in place instead of replaced.
     */
    private List<ToolBean> toolList = new ArrayList<>();
    /**
     * References to the MainBean objects of MainFragment.myDevicesList, minus those moved into
     * updateMap. Flags set on these objects are also seen through the shared list.
     */
    private List<MainBean> mainList = new ArrayList<>();
    /**
     * Reused output list of getUpdataList and setUpdataDate; it is cleared and refilled, so an
     * adapter that was given this list sees the new contents.
     */
    private List<MainBean> updateList = new ArrayList<>();
    /**
     * Upgrade queues keyed by type name. Insertion order decides which type setNextUpGrade,
     * startUpgrade and isStartBleVersion search first.
     */
    private Map<String, List<MainBean>> updateMap = new LinkedHashMap<>();
    /**
     * Moment the whole queue last emptied; onBackPressed waits 3 seconds before leaving if that
     * was under 5 seconds ago.
     */
    private long lastDeviceTime = 0L;
    /**
     * Newest Bluetooth firmware version from the appType 5 response. Until it arrives it is empty,
     * and shouldUpdateBle returns false for it because substring(1, 4) throws and is caught.
     */
    private String httpDeviceBleVersionCode = "";
    private List<MainLiseBean.DataBean> mainDataBeanList = new ArrayList<>();
    private List<MainBean> dateLine = new ArrayList<>();
    /**
     * 0 for the upgradable tab, 1 for the upgrading tab; only changeCheckstatus assigns it.
     */
    private int checkType;
    /**
     * Per type, {pkgName, apkWrap} of the MCU image. setUpdataDate records it when that type's
     * data is shown, and startUpgrade reads it to download the image for the type that needs it.
     */
    private Map<String, String[]> binMcuMap = new LinkedHashMap<>();
    /**
     * Server version data per type name from the batch response; the tabs and all MCU comparisons
     * are built from it.
     */
    private Map<String, BatchVersionBean.DataBean> beanMap;
    /**
     * Address of the device the upgrade chain is on. The timeout handler, the RtkOta callbacks and
     * the mesh-reconnect resume in mReceiver all act on it.
     */
    private String updatingDeviceAddress = "";
    /**
     * Reset to false at each startUpgrade and set true only when startUpgrade has to wait for the
     * mesh proxy; the timeout handler passes it to setProcess as the success flag.
     */
    private boolean isCurrentBleSuccess = false;


    @Override
    public AboutViewModel initViewModel() {
        return new AboutViewModel(mContext);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rxPermission = new RxPermissions(this);
        // initDate must run before the version requests, so mainList is filled when the batch
        // response builds the tabs and bleIdMap. The progress dialog shown here is closed by
        // setFirmwareVersionMsg once all replies are in, or by netErre.
        initDate();
        startProgressDialog();
        mViewModel.getVersion(5, "", true);


        // Two local broadcasts drive this screen: per-device version replies and mesh proxy
        // connection events; mReceiver handles both.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("intent.action.firmware_version");
        intentFilter.addAction("com.caltemex.meshproxy.action.MESH_CONNECTED");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
        config = new ConnectionConfiguration();
        config.setConnectTimeoutMillis(10000); //连接超时时间，单位：毫秒
        config.setRequestTimeoutMillis(1000); //默认情况下的请求超时时间，单位：毫秒
        config.setReconnectImmediatelyMaxTimes(3); //立即重连的最大次数
        // Auto reconnect stays off; onConnectionStateChanged reconnects by hand, and only for
        // queued devices whose progress is still 0.
        config.setAutoReconnect(false); //连接断开时是否自动重连


        EasyBLE.getInstance().setLogEnabled(true);
        // Registering routes EasyBLE callbacks such as onConnectionStateChanged,
        // onNotificationChanged and onCharacteristicChanged to this activity until onDestroy
        // unregisters it.
        EasyBLE.getInstance().registerObserver(this);
        initRtkOta();

        setTopBarView();
        initMagicIndicator();
        initPopup();
        // Created before setListener, which attaches the row check listener to it.
        canUpgradeAdapter = new UpgradingAdapter(this, R.layout.item_upgrading_devices, 0);
        mDataBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mDataBinding.recyclerView.addItemDecoration(new GridSpaceItemDecoration(1,
                0, Utils.dip2px(this, 20)));

        mDataBinding.recyclerView.setAdapter(canUpgradeAdapter);
        TrackTools.setTag(mDataBinding.childView.findViewById(R.id.ivLeftView), "首页（设备）-批量升级-返回");


        setListener();
    }
    private RtkOta rtkOta;

    /**
     * Creates and initialises the RtkOta engine only when none exists, so a second call has no
     * effect and a call after mDfuAdapterDisconnect builds a new engine.
     */
    private void initRtkOta() {
        //初始化
        if(rtkOta==null){
            rtkOta = new RtkOta(this);
            rtkOta.init();
        }
    }


    @Override
    protected void initData() {
        // Handles the Bluetooth firmware response. getBatchVersion is requested before the null
        // check, so the per-type MCU data is fetched even when this response failed.
        mViewModel.getVersionLiveData.observe(this, bean -> {
            mViewModel.getBatchVersion();
            if (bean == null || bean.getData() == null) {
                ToastUtils.showShort(getString(R.string.net_error));
                return;
            }
            UpdateBean.DataBean data = bean.getData();
            // Only appType 5 carries the Bluetooth image data; a response of another type leaves
            // wrapOta, nameOta and httpDeviceBleVersionCode unchanged.
            if (data.getAppType() == 5) {
                wrapOta = data.getApkWrap();
                nameOta = data.getPkgName();
                httpDeviceBleVersionCode = data.getVersionCode();
            }

        });

        // Batch response: first asks every owned device for its versions, then rebuilds the type
        // tabs from the per-type server data and shows the first tab.
        mViewModel.getBatchVersioniveData.observe(this, bean -> {
            // bleIdMap works as the set of mesh ids still awaiting a version reply;
            // setFirmwareVersionMsg removes each id as its reply arrives and closes the dialog
            // when the set is empty.
            bleIdMap = new HashMap<>();
            for (int i = 0; i < mainList.size(); i++) {
                int id = mainList.get(i).getBleMeshDevice().getId();
                bleIdMap.put(id, "");
            }
            if (bleIdMap.size() > 0 && serviceReference != null) {
                LqVendorClient lqVendorClient = serviceReference.getLqVendorClient();
                List<Integer> ids = new ArrayList<>(bleIdMap.keySet());

                LogUtils.log(LogUtils.Type.D, "Test->", "批量获取蓝牙固件一次" + ids);
                startProgressDialog();
                // The replies are not returned here; they arrive later as firmware_version
                // broadcasts handled by mReceiver.
                lqVendorClient.setRetry(2)//max retries times
                        .setSingleTimeout(500)//each request respos timeout
                        .setSingleInterval(300)//request interval
                        .getBleVersion(ids, serviceReference);
            }


            if (bean.getData() != null) {
                beanMap = bean.getData();
                toolList.clear();
                if (mainList != null && mainList.size() > 0) {
                    // First pass: types that match an owned device, in beanMap key order.
                    // upDateNums is 1 when the first matching device already has its MCU flag set,
                    // else 0. Example: key Lamp and an owned device named Lamp-01 give a tab Lamp,
                    // since only the text before the first '-' is compared.
                    int i = 0;
                    for (String key : beanMap.keySet()) {
                        for (int i1 = 0; i1 < mainList.size(); i1++) {
                            String dataName = mainList.get(i1).getDataName();
                            dataName = dataName.substring(0, mainList.get(i1).getDataName().indexOf("-"));
                            if (key.equals(dataName)) {
                                ToolBean toolBean = new ToolBean();
                                int upDateIndex = 0;
                                upDateIndex = mainList.get(i1).isUpdateMcu() ? 1 : 0;
                                toolBean.setUpDateNums(upDateIndex);
                                toolBean.setType(i);
                                toolBean.setName(key);
                                toolList.add(toolBean);
                                i++;
                                break;
                            }
                        }
                    }

                    // 自己未绑定设备的类型 排在后面
                    for (String key : beanMap.keySet()) {
                        boolean toolEx = false;
                        for (int i1 = 0; i1 < toolList.size(); i1++) {
                            if (key.equals(toolList.get(i1).getName())) {
                                toolEx = true;
                                break;
                            }
                        }
                        if (!toolEx) {
                            toolList.add(new ToolBean(key, i));
                            i++;
                        }
                    }
                } else {
                    // With no owned devices, every server type becomes a tab in key order.
                    int i = 0;
                    for (String key : beanMap.keySet()) {
                        toolList.add(new ToolBean(key, i));
                        i++;
                    }
                }

                if (toolList.size() == 0) return;
                // Sorts descending by upDateNums. Collections.sort is stable, so types flagged for
                // an update move to the front and keep their order among themselves. Example:
                // [A:0, B:1, C:0] becomes [B, A, C].
                Collections.sort(toolList, new Comparator<ToolBean>() {
                    @Override
                    public int compare(ToolBean o1, ToolBean o2) {
                        // 根据结果进行降序排序
                        if (o1.getUpDateNums() > o2.getUpDateNums()) {
                            return -1;
                        } else if (o1.getUpDateNums() == o2.getUpDateNums()) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
                Log.e("22", "=======toolList======" + toolList);
                // Both adapters read toolList; only the indicator adapter is notified here, and
                // the popup adapter is refreshed when it is shown.
                navagitorAdapter.notifyDataSetChanged();

                // The first tab after sorting becomes current and its data and devices are shown.
                typeName = toolList.get(0).getName();
                BatchVersionBean.DataBean dataBean = beanMap.get(typeName);
                setUpdataDate(dataBean);

                Log.e("22", "=======beanData======" + dataBean.toString());
            } else {
                ToastUtils.showShort(getString(R.string.empty));
            }
        });
        // Any network error closes the dialog; error code 5 also clears the stored tokens and
        // restarts at the login screen.
        mViewModel.netErre.observe(this, error -> {
            stopProgressDialog();
            if (error == 5) {
                EasySP.init(this).putString("token_type", "");
                EasySP.init(this).putString("access_token", "");
                startActivity(LoginActivity.class);
                finish();
            }
        });
    }

    /**
     * At most one hint dialog exists: showBle250HintDialog dismisses any previous one before
     * building a new one, and onDestroy dismisses it.
     */
    private CommonDialog ble250HintCommonDialog;

    //蓝牙是250开头（由V250R改过来的）
    private void showBle250HintDialog() {
        // Single-button dialog; its positive button dismisses it and clears the field so the next
        // call starts fresh.
        if (ble250HintCommonDialog != null) {
            if (ble250HintCommonDialog.isShowing()) {
                ble250HintCommonDialog.dismiss();
            }
            ble250HintCommonDialog = null;
        }
        ble250HintCommonDialog = new CommonDialog(mContext);
        String tips = getString(R.string.dialog_tips);
        String title = getString(R.string.ble250Hint);
        LogUtils.log(LogUtils.Type.D, "Test->", "V250R版本的用户提示弹窗");
        ble250HintCommonDialog.setShow(false)
                .setSingle(true)
                .setTipsRes(R.mipmap.icon_tips)
                .setTips(tips)
                .setTitle(title)
                .setNegtive(getString(R.string.connfig_determine))
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        ble250HintCommonDialog.dismiss();
                        ble250HintCommonDialog = null;
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                }).show();
    }

    private void setListener() {
        // Select-all acts on the list of the current tab. While isUpdatingSend it is refused and
        // unchecked, so the list cannot be changed in bulk during a transfer.
        mDataBinding.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isUpdatingSend) {//处于发送状态 不能切换
                    ToastUitl.showShort(R.string.toast_all_updateing_not_click);
                    mDataBinding.checkBox.setChecked(false);
                } else {
                    boolean chec = mDataBinding.checkBox.isChecked();
                    // getUpdataList is called twice and rebuilds updateList each time; the
                    // selection survives because it is stored on the MainBean objects, not in the
                    // list.
                    if (checkType == 0) {
                        for (MainBean mainBean : getUpdataList(typeName)) {
                            mainBean.setSele(chec);
                        }
                        canUpgradeAdapter.refreshAdapter(getUpdataList(typeName));
                    } else {
                        for (MainBean mainBean : getUpdataingList(typeName)) {
                            mainBean.setSele(chec);
                        }
                        canUpgradeAdapter.refreshAdapter(getUpdataingList(typeName));
                    }

                }
            }
        });
        // Keeps select-all in step with the rows: it is checked only when every row in the adapter
        // is selected.
        canUpgradeAdapter.setOnClickItemCheck(new UpgradingAdapter.OnClickItemCheck() {
            @Override
            public void onClickItemCheck(int pos, MainBean bean, boolean isCheck) {
                canUpgradeAdapter.getDataList().get(pos).setSele(isCheck);
                canUpgradeAdapter.notifyItemChanged(pos);
                //全部选中时勾选全选框
                long count = canUpgradeAdapter.getDataList().stream().filter(item -> item.isSele()).count();
                if (count == canUpgradeAdapter.getDataList().size()) {
                    mDataBinding.checkBox.setChecked(true);
                } else {
                    mDataBinding.checkBox.setChecked(false);
                }
            }
        });

        // One button with two roles by tab: start upgrading the selected rows, or cancel selected
        // queued rows. Both need at least one selected row and go through setUpdateHintDialog.
        mDataBinding.shadowChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkType == 0) {
                    TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(BulkUpgradeActivity.this), "首页（设备）-批量升级-立即升级按钮", false);
                    long count = canUpgradeAdapter.getDataList().stream().filter(bean -> bean.isSele()).count();
                    if (count > 0) {
                        setUpdateHintDialog();
                    } else {
                        ToastUitl.showShort(R.string.firm_choose);
                    }
                } else {
                    TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(BulkUpgradeActivity.this), "首页（设备）-批量升级-取消升级按钮", false);
                    if (updateMap != null && updateMap.size() > 0) {
                        if (getUpdataingList(typeName).stream().filter(bean -> bean.isSele()).count() > 0) {
                            setUpdateHintDialog();
                        } else {
                            ToastUitl.showShort(R.string.toast_device_sele);
                        }
                    } else {
                        ToastUitl.showShort(R.string.toast_device_sele);
                    }
                }
            }
        });

        // The popup lists all tabs; the arrow is rotated here and rotated back by the popup's
        // dismiss listener.
        mDataBinding.ivMost.setOnClickListener((v) -> {
            if (toolList != null && toolList.size() > 0 && easyPopup != null) {
                Utils.rotateArrow(mDataBinding.ivMost, false);
                easyPopup.showAtAnchorView(mDataBinding.relativeTool, 2, 0);
            }
        });

    }

    private int mProcessState;


    /**
     * Reads the lighting service from the application, finds the id of the group named ALL in the
     * current network and copies the device list. Without a service, mesh or current network,
     * mainList stays empty and later steps see no devices.
     */
    private void initDate() {
        mApp = (MeshApp) getApplication();
        serviceReference = mApp.getLightingService();
        recordsUtils = new RecordsUtils(this);
        Log.e("TAG", "initDate: =========serviceReference========" + serviceReference);
        if (serviceReference != null && serviceReference.getMesh() != null) {
            BLEMeshNetwork currentNetwork = serviceReference.getMesh().getCurrentNetwork();
            if (currentNetwork == null) return;
            List<BLEMeshGroup> allGroups = currentNetwork.getAllGroups();// 获取全部组
            if (allGroups != null && allGroups.size() > 0) {
                for (BLEMeshGroup group : allGroups) {
                    if (group.getName().equals("ALL")) {
                        groupId = group.getId();
                    }
                }
            }

            mainList.clear();
            // addAll copies references, so these are the same MainBean objects as in
            // MainFragment.myDevicesList; setProcess and the RtkOta callback rely on this when
            // they clear version flags through that list.
            mainList.addAll(MainFragment.myDevicesList);
            Log.e("TAG", "initDate: =========deviceListBull========" + mainList);
        }
    }

    RelativeLayout rl_pop_menu;
    RelativeLayout rl_teleprompter_menu;
    View teleprompterChecked, popChecked;

    TextView id_teleprompter_name, id_pop_name;

    private void setTopBarView() {
        rl_pop_menu = findViewById(R.id.rl_pop_menu);
        rl_teleprompter_menu = findViewById(R.id.rl_teleprompter_menu);
        popChecked = findViewById(R.id.popChecked);
        teleprompterChecked = findViewById(R.id.teleprompterChecked);
        id_pop_name = findViewById(R.id.id_pop_name);
        id_teleprompter_name = findViewById(R.id.id_teleprompter_name);

        // Switching tabs uploads a page-leave event for the current page id and a page-enter event
        // for the new one; clicking the tab already active skips tracking but still refreshes the
        // list.
        rl_pop_menu.setOnClickListener(v -> {

            if (checkType != 0) {
                TrackTools.CustromTrackViewOnClick(this, TrackTools.getPageId(this), "首页（设备）-批量升级-可升级按钮", false);
                String fromId = TrackTools.getPageId(this);
                TrackPointBean quitPageBean = TrackingHelper.getInstance(this).getUploadPageBean("首页", fromId, null);
                if (TrackingHelper.getInstance(this).getCurrentId() != null) {
                    quitPageBean.setRelevanceId(TrackingHelper.getInstance(this).getCurrentId());
                }
                quitPageBean.setEndTime(Calendar.getInstance().getTimeInMillis());
                TrackingHelper.getInstance(this).uploadQuitPageBean(quitPageBean);
                TrackPointBean pageBean = TrackingHelper.getInstance(this).getUploadPageBean("首页", "首页（设备）-批量升级-可升级", null);
                if (TrackingHelper.getInstance(this).getCurrentId() != null) {
                    pageBean.setRelevanceId(TrackingHelper.getInstance(this).getCurrentId());
                }
                pageBean.setStartTime(Calendar.getInstance().getTimeInMillis());//获取当前时间戳
                TrackingHelper.getInstance(this).uploadPageBean(pageBean);
            }

            changeCheckstatus(0);
            TrackTools.setPageId(this,"首页（设备）-批量升级-可升级");


        });

        rl_teleprompter_menu.setOnClickListener(v -> {
            if (checkType != 1) {
                TrackTools.CustromTrackViewOnClick(this, TrackTools.getPageId(this), "首页（设备）-批量升级-升级中按钮", false);
                String fromId = TrackTools.getPageId(this);
                TrackPointBean quitPageBean = TrackingHelper.getInstance(this).getUploadPageBean("首页", fromId, null);
                if (TrackingHelper.getInstance(this).getCurrentId() != null) {
                    quitPageBean.setRelevanceId(TrackingHelper.getInstance(this).getCurrentId());
                }
                quitPageBean.setEndTime(Calendar.getInstance().getTimeInMillis());
                TrackingHelper.getInstance(this).uploadQuitPageBean(quitPageBean);
                TrackPointBean pageBean = TrackingHelper.getInstance(this).getUploadPageBean("首页", "首页（设备）-批量升级-升级中", null);
                if (TrackingHelper.getInstance(this).getCurrentId() != null) {
                    pageBean.setRelevanceId(TrackingHelper.getInstance(this).getCurrentId());
                }
                pageBean.setStartTime(Calendar.getInstance().getTimeInMillis());//获取当前时间戳
                TrackingHelper.getInstance(this).uploadPageBean(pageBean);
            }
            changeCheckstatus(1);
            TrackTools.setPageId(this,"首页（设备）-批量升级-升级中");

        });
    }

    /**
     * Switches the screen between tab 0 and tab 1: title and button texts, highlight, fonts and
     * day or night colours, then the list content, the adapter type and the select-all state.
     */
    private void changeCheckstatus(int index) {
        checkType = index;
        if (index == 0) {
            mDataBinding.recyclerTitle.setText(R.string.upgradable_list);
            mDataBinding.shadowChange.setText(getResources().getString(R.string.upgrade_immediately));
            popChecked.setBackgroundResource(R.drawable.shape_c8000a_cor4);
            teleprompterChecked.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            id_pop_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            id_teleprompter_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            if (isNight()) {
                id_pop_name.setTextColor(getResources().getColor(R.color.white));
                id_teleprompter_name.setTextColor(getResources().getColor(R.color.color_80FFFFFF));
            } else {
                id_teleprompter_name.setTextColor(getResources().getColor(R.color.color_596066));
                id_pop_name.setTextColor(getResources().getColor(R.color.color_101010));
            }
            // Tab 0 rebuilds its list from mainList through getUpdataList; tab 1 shows the queue
            // of typeName, or an empty list when that type has no queue.
            canUpgradeAdapter.refreshAdapter(getUpdataList(typeName));
            canUpgradeAdapter.setType(0);

        } else {
            mDataBinding.shadowChange.setText(R.string.cancel_upgrade);
            mDataBinding.recyclerTitle.setText(R.string.upgrading_list);
            popChecked.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            teleprompterChecked.setBackgroundResource(R.drawable.shape_c8000a_cor4);
            id_pop_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            id_teleprompter_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (isNight()) {
                id_teleprompter_name.setTextColor(getResources().getColor(R.color.white));
                id_pop_name.setTextColor(getResources().getColor(R.color.color_80FFFFFF));
            } else {
                id_teleprompter_name.setTextColor(getResources().getColor(R.color.color_101010));
                id_pop_name.setTextColor(getResources().getColor(R.color.color_596066));
            }
            canUpgradeAdapter.refreshAdapter(getUpdataingList(typeName));
            canUpgradeAdapter.setType(1);
        }

        //列表非空且全部选中时勾选全选框
        long count = canUpgradeAdapter.getDataList().stream().filter(bean -> bean.isSele()).count();
        // count > 0 keeps the box unchecked for an empty list, where 0 equals the size 0 and would
        // otherwise check it.
        if (count == canUpgradeAdapter.getDataList().size() && count > 0) {
            mDataBinding.checkBox.setChecked(true);
        } else {
            mDataBinding.checkBox.setChecked(false);
        }
    }

    /**
     * The indicator and the popup both render toolList; choosing a tab in either moves the other's
     * selection to match.
     */
    private void initMagicIndicator() {
        navagitorAdapter = new PagerTitleAdapter(mContext, toolList);

        mDataBinding.magicIndicator.setAdapter(navagitorAdapter);
        mDataBinding.magicIndicator.addItemDecoration(new GridSpaceItemDecoration(999, 0,
                QMUIDisplayHelper.dp2px(mContext, 10)));
        navagitorAdapter.setOnClickItemBrowse(new PagerTitleAdapter.OnClickItemTool() {
            @Override
            public void onClickItemTool(int pos, ToolBean bean) {
                selectSwitchTab(pos);
            }
        });
    }

    /**
     * Marks tab i in both adapters, makes its type current and shows its server data and devices
     * through setUpdataDate.
     */
    private void selectSwitchTab(int i) {
        navagitorAdapter.setSelPositon(i);
        BatchVersionBean.DataBean dataBean = beanMap.get(toolList.get(i).getName());
        typeName = toolList.get(i).getName();
        if (toolAdapter != null) {
            toolAdapter.setSelPositon(i);
        }
        setUpdataDate(dataBean);
    }

    /**
     * Builds a full-width popup with 40% background dim that holds a flexbox grid of all tabs.
     */
    private void initPopup() {
        //创建view
        View view = getLayoutInflater().inflate(R.layout.pop_main_back, null);
        int popW = Utils.getScreenW(mContext);
        //先对easyPopup进行初始化
        easyPopup = EasyPopup.create()
                .setContentView(view)
                .setWidth(popW)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                //变暗的透明度(0-1)，0为完全透明
                .setDimValue(0.4f)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {

                    }
                })
                .apply();
        easyPopup.setOnDismissListener(() -> {
            Utils.rotateArrow(mDataBinding.ivMost, true);
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycler_tool);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this, 0);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(4, Utils.dip2px(mContext, 5),
                Utils.dip2px(mContext, 20)));
        toolAdapter = new PagerTitleAdapter(mContext, toolList);
        recyclerView.setAdapter(toolAdapter);
        // Choosing a type in the popup scrolls and selects the same position in the indicator,
        // makes the type current, loads its data and closes the popup.
        toolAdapter.setOnClickItemBrowse((pos, bean) -> {
            mDataBinding.magicIndicator.setCurrentItem(pos);
            navagitorAdapter.setSelPositon(pos);

            mDataBinding.magicIndicator.onPageScrolled(pos, 0, 0);
            toolAdapter.setSelPositon(pos);

            typeName = toolList.get(pos).getName();
            if (toolAdapter != null) {
                toolAdapter.setSelPositon(pos);

            }
            setUpdataDate(beanMap.get(toolList.get(pos).getName()));
            easyPopup.dismiss();
        });

    }

    private HashMap<Integer, String> bleIdMap;

    /**
     * 查询单个设备蓝牙版本
     */
    private void queryDeviceVersionBle(int id) {
        if (serviceReference != null && serviceReference.getMesh() != null && serviceReference.getMesh().getCurrentNetwork().isProxyConnected()) {
            LogUtils.log(LogUtils.Type.D, "Test->", "开始获取设备蓝牙版本信息1次-getVendorCustomFirmwareVersion-" + id);
            serviceReference.getVendorCustomFirmwareVersion(id);
        }

    }

    /**
     * 查询单个设备MCU版本
     *
     * @param id
     */
    private void queryDeviceVersionMcu(int id) {
        if (serviceReference != null && serviceReference.getMesh() != null && serviceReference.getMesh().getCurrentNetwork().isProxyConnected()) {
            LqVendorClient lqVendorClient = serviceReference.getLqVendorClient();

            if (lqVendorClient != null) {
                LogUtils.log(LogUtils.Type.D, "Test->", "开始获取设备MCU版本信息1次-getVersion-" + id);
                lqVendorClient.getVersion(id, 2000, serviceReference);
            }
        }

    }

    /**
     * LocalBroadcastManager delivers on the main thread, so this receiver may touch views and
     * adapters directly.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "收到广播");
            Log.e("2222", "Received intent: " + action);
            // Skipped while finishing, because setFirmwareVersionMsg updates views and adapters.
            if ("intent.action.firmware_version".equals(action)) {
                if (!BulkUpgradeActivity.this.isFinishing()) {
                    setFirmwareVersionMsg(intent);
                }
            } else if ("com.caltemex.meshproxy.action.MESH_CONNECTED".equals(action)) {
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-onReceive:Mesh 连接，设备可控==");
                stopProgressDialog();
                if (isUpdatingSend) {
                    startUpgrade(true, updatingDeviceAddress, true);
                } else {
                    if (isFinish) {
                        finish();
                    }
                }
            }
        }
    };

    /**
     * Confirm dialog whose text and positive action depend on checkType: tab 0 queues and starts
     * upgrades, tab 1 cancels queued rows.
     */
    private void setUpdateHintDialog() {
        CommonDialog mCommonDialog = new CommonDialog(this);
        String hint = getString(checkType == 0 ? R.string.upgrade_dialog_hint : R.string.cancel_upgrade_dialog_hint);
        mCommonDialog.setShow(true).setSingle(false).setTitle(hint)
                .setNegtive(getString(R.string.dialog_cancel)).setPositive(getString(R.string.dialog_que))
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        if (checkType == 0) {//升级
                            //检查读写权限
                            rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .subscribe(aBoolean -> {
                                        // The one-second countdown restarts before queuing, so a
                                        // start that never gets going is still timed out.
                                        countdown60Second = 60;
                                        timeOutHandler.removeCallbacksAndMessages(null);
                                        timeOutHandler.sendEmptyMessageDelayed(0, 1000);
                                        // getUpdataingList may return a new list not yet stored in
                                        // updateMap; the put below stores it. updatingBefore is
                                        // taken before the selected rows are added, so the check
                                        // below sees the queue as it was.
                                        List<MainBean> updating = getUpdataingList(typeName);
                                        int updatingBefore = updating.size();
                                        int updataingNull = 1;
                                        // Each selected row is unselected, appended to the queue
                                        // and removed from mainList by BLE address, so it no
                                        // longer appears on the upgradable tab.
                                        for (int i = 0; i < updateList.size(); i++) {
                                            if (updateList.get(i).isSele()) {
                                                MainBean bean = updateList.get(i);//在升级中添加
                                                bean.setSele(false);
                                                updating.add(bean);
                                                for (int j = mainList.size() - 1; j >= 0; j--) {//并且移除原始数据
                                                    if (bean.getBleMeshDevice().getBleAddress().equals(mainList.get(j).getBleMeshDevice().getBleAddress())) {
                                                        mainList.remove(j);
                                                        break;
                                                    }
                                                }
                                            }

                                        }
                                        // updataingNull drops to 0 when any type already had
                                        // queued devices; a chain is then running and
                                        // setNextUpGrade reaches the new devices later. Example:
                                        // type A had 2 queued and 1 is added, so updatingBefore is
                                        // 2 and no new start is made here.
                                        if (updateMap.size() > 0) {
                                            for (Map.Entry<String, List<MainBean>> entry : updateMap.entrySet()) {
                                                if ((entry.getKey().equals(typeName) ? updatingBefore : getUpdataingList(entry.getKey().toString()).size()) > 0) {//已有升级中的设备
                                                    updataingNull = 0;
                                                }
                                            }
                                        }
                                        updateMap.put(typeName, updating);
                                        changeCheckstatus(1);
                                        // Starts only the first queued device that has an address
                                        // and a progress other than 100; a row without that shows
                                        // a not-connected toast, stops the countdown and the loop
                                        // moves on.
                                        if (updataingNull == 1 && !isUpdatingSend) {
                                            for (int j = 0; j < updating.size(); j++) {

                                                String address = updating.get(j).getBleMeshDevice().getBleAddress();
                                                if (address != null && (updating.get(j).getProgress()) != 100) {
                                                    startUpgrade(true, address, true);
                                                    break;
                                                } else {
                                                    timeOutHandler.removeCallbacksAndMessages(null);
                                                    ToastUitl.showShort(getString(R.string.toast_bluetooth_not_connect));
                                                    continue;
                                                }

                                            }
                                        }
                                    });
                        } else {//取消升级
                            // Runs backwards so remove(i) does not shift rows not yet visited.
                            // Only selected rows with progress 0 go back to mainList; a device
                            // whose transfer began stays queued.
                            for (int i = getUpdataingList(typeName).size() - 1; i >= 0; i--) {
                                if (getUpdataingList(typeName).get(i).isSele) {
                                    if (getUpdataingList(typeName).get(i).getProgress() == 0) {//只能移除未开始的设备
                                        mainList.add(getUpdataingList(typeName).get(i));
                                        getUpdataingList(typeName).remove(i);
                                    }
                                }
                            }
                            canUpgradeAdapter.refreshAdapter(getUpdataingList(typeName));
                        }
                        mCommonDialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                        mCommonDialog.dismiss();
                    }
                }).show();
    }


    /**
     * Main-thread handler for the 3-second pauses between OTA stages and before finishing.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Shows the server firmware data of one type and, on tab 0, rebuilds the upgradable list by
     * comparing each owned device of that type with the server versions.
     */
    private void setUpdataDate(BatchVersionBean.DataBean dataBean) {

        // Only appType 3 entries are used as MCU image data; any other value clears the labels and
        // the list.
        if (dataBean.getAppType() == 3) {
            String versionCode = "";
            String message = "";

            loadType = 2;
            apkWrap = dataBean.getApkWrap();
            pkgName = dataBean.getPkgName();

            // Remembered per type so startUpgrade can download the right MCU image even after
            // another tab was selected.
            binMcuMap.put(typeName, new String[]{pkgName, apkWrap});
            dataBean.getVersionName();
            versionCode = dataBean.getVersionCode();


            message = dataBean.getPerfectBug();
            // Release notes in the stored language: zh, tw and en each pick a field, and any other
            // value keeps the default field read just above.
            String language = EasySP.init(this).getString("language");
            if (language.equals("zh")) {
                message = dataBean.getPerfectBug();
            } else if (language.equals("tw")) {
                message = dataBean.getPerfectBugTow();
            } else if (language.equals("en")) {
                message = dataBean.getPerfectBugOne();
            }
            mDataBinding.tvFirmNewVersion.setText(":  " + versionCode);
            mDataBinding.tvUpdateMess.setText(message);
            Log.e("22", "=======versionCode======" + versionCode);
            try {
                // createTime is in seconds, so it is scaled to milliseconds before formatting; an
                // error is printed and leaves the date and size labels as they were.
                String time = TimeUtil.getStringByFormat(dataBean.getCreateTime() * 1000L, TimeUtil.dateFormatYMD);
                mDataBinding.tvFirmTime.setText(":  " + time);
                String after = Utils.byteToString(dataBean.getFileSize());
                mDataBinding.tvFirmFile.setText(":  " + after);

            } catch (Exception exception) {
                exception.printStackTrace();
            }

            if (checkType == 0) {
                updateList.clear();
                for (int i = 0; i < mainList.size(); i++) {
                    MainBean mainBean = mainList.get(i);
                    String dataName = mainBean.getDataName();
                    dataName = dataName.substring(0, mainBean.getDataName().indexOf("-"));
                    if (dataBean.getTypeName().equals(dataName)) {
                        // A true comparison sets the flag, while a false one leaves any earlier
                        // value in place; an exception clears both flags.
                        try {
                            if (shouldUpdateBle(mainBean.getBleVersion(), httpDeviceBleVersionCode)) {
                                mainBean.setUpdateBle(true);
                            }

                            if (shouldUpdateMcu(mainBean.getFirmwareVersion(), versionCode)) {
                                mainBean.setUpdateMcu(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mainBean.setUpdateBle(false);
                            mainBean.setUpdateMcu(false);
                        }

                        LogUtils.log(LogUtils.Type.D, "Test->",
                                mainBean.getDataName() + "->Ble升级:" + mainBean.isUpdateBle() + "-Mcu升级:" +
                                        mainBean.isUpdateMcu());

                        // A device joins the list when either its Bluetooth or its MCU firmware is
                        // older; with select-all checked it starts out selected.
                        if (mainBean.isUpdateBle() || mainBean.isUpdateMcu()) {
                            if (mDataBinding.checkBox.isChecked()) {
                                mainBean.setSele(true);
                            }
                            updateList.add(mainBean);
                        }
                    }
                }
                canUpgradeAdapter.refreshAdapter(updateList);
            } else {
                canUpgradeAdapter.refreshAdapter(getUpdataingList(typeName));
            }
        } else {//暂无数据
            mDataBinding.tvFirmNewVersion.setText(":  ");
            mDataBinding.tvUpdateMess.setText("");
            mDataBinding.tvFirmTime.setText(":  ");
            mDataBinding.tvFirmFile.setText(":  ");
            updateList.clear();
            canUpgradeAdapter.refreshAdapter(updateList);

        }


    }

    /**
     * Returns the stored queue for the type, or a fresh empty list that is not put into updateMap,
     * so additions to it are lost unless the caller stores it, as onPositiveClick does.
     */
    private List<MainBean> getUpdataingList(String typeName) {
        List<MainBean> mainBeanList;
        if (updateMap.get(typeName) == null) {
            mainBeanList = new ArrayList<>();
        } else {
            mainBeanList = updateMap.get(typeName);
        }
        return mainBeanList;
    }

    /**
     * Rebuilds the shared updateList from mainList: devices whose type prefix equals typeName and
     * whose MCU flag is set. Unlike setUpdataDate it leaves out devices flagged only for
     * Bluetooth. A null typeName returns the current contents unchanged.
     */
    private List<MainBean> getUpdataList(String typeName) {
        if (typeName == null) return updateList;
        updateList.clear();
        for (int i = 0; i < mainList.size(); i++) {
            String dataName = mainList.get(i).getDataName();
            dataName = dataName.substring(0, mainList.get(i).getDataName().indexOf("-"));
            if (typeName.equals(dataName)) {
                if (mainList.get(i).isUpdateMcu()) {
                    MainBean bean = mainList.get(i);
                    updateList.add(bean);
                }
            }

        }
        return updateList;
    }

    /**
     * 如果目标版本大于 固件版本。就升级
     *
     * @param findFirmVersion
     * @param host
     * @return
     */
    private boolean shouldUpdateBle(String findFirmVersion, String host) {
        // Compares the three characters at positions 1 to 3 of each version as integers and
        // returns true when the server's number is larger. Example: device X105abc and server
        // X112abc give 105 < 112, so true; equal numbers give false. Null, short or non-numeric
        // input returns false.
        boolean isUpdate = false;
        if (findFirmVersion == null || host == null) {
            return false;
        }
        try {
            int bleV = Integer.parseInt(findFirmVersion.substring(1, 4)); //设备
            int vCode = Integer.parseInt(host.substring(1, 4));//最新
            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "后台蓝牙版本：" + vCode + "-升级设备蓝牙版本：" + bleV);
            Log.e("TAG", "returnUpdateBean: ========bleV======" + bleV);
            Log.e("TAG", "returnUpdateBean: ========vCode======" + vCode);
            isUpdate = vCode > bleV;
        } catch (Exception e) {
            isUpdate = false;
        }

        return isUpdate;
    }


    /**
     * Versions have the form TYPE_Vmajor_minor_patch. The part before the first '_' must match,
     * and identical strings return false. The rest is split on 'V' and then '_' and compared by
     * major, then minor, then patch. Example: device ABC_V1_2_3 and server ABC_V1_3_0 have equal
     * majors and 3 > 2, so true. Empty input, a missing '_', fewer than three parts or non-numeric
     * parts return false.
     */
    private boolean shouldUpdateMcu(String findFirmVersion, String host) {
        boolean isUpdate = false;
        try {
            if (TextUtils.isEmpty(findFirmVersion) || TextUtils.isEmpty(host) || !findFirmVersion.contains("_")
                    || !host.contains("_")) return false;

            String[] split = findFirmVersion.split("_", 2);
            String[] split1 = host.split("_", 2);
            Log.e("TAG", "returnUpdateBean: =======firm[0]======" + split[0]);
            Log.e("TAG", "returnUpdateBean: =======version[0]======" + split1[0]);
            Log.e("TAG", "returnUpdateBean: =======firm[1]======" + split[1]);
            Log.e("TAG", "returnUpdateBean: =======version[1]======" + split1[1]);
            if (split[0].equals(split1[0])) {//类型相同 可以升级
                if (!split[1].equals(split1[1])) {
                    String[] split2 = split[1].split("V");
                    String[] split3 = split1[1].split("V");
                    Log.e("TAG", "returnUpdateBean: =======firmV[0]======" + split2[0]);
                    Log.e("TAG", "returnUpdateBean: =======versionV[0]======" + split3[0]);
                    Log.e("TAG", "returnUpdateBean: =======firmV[1]======" + split2[1]);
                    Log.e("TAG", "returnUpdateBean: =======versionV[1]======" + split3[1]);
                    String[] S1 = split2[1].split("_");
                    String[] S2 = split3[1].split("_");
                    Log.e("TAG", "=======firmN[0]======" + S1[0]);
                    Log.e("TAG", "=======versionN[0]======" + S2[0]);
                    Log.e("TAG", "=======firmN[1]======" + S1[1]);
                    Log.e("TAG", "=======versionN[1]======" + S2[1]);
                    Log.e("TAG", "=======firmN[2]======" + S1[2]);
                    Log.e("TAG", "=======versionN[2]======" + S2[2]);
                    int v1 = Integer.parseInt(S2[0]);
                    int b1 = Integer.parseInt(S1[0]);
                    if (v1 == b1) {
                        int v2 = Integer.parseInt(S2[1]);
                        int b2 = Integer.parseInt(S1[1]);
                        if (v2 == b2) {
                            int v3 = Integer.parseInt(S2[2]);
                            int b3 = Integer.parseInt(S1[2]);
                            isUpdate = v3 > b3;

                        } else {
                            isUpdate = v2 > b2;
                        }
                    } else {
                        isUpdate = v1 > b1;
                    }
                }


            }

        } catch (Exception exception) {
            isUpdate = false;
        }

        return isUpdate;
    }

    /**
     * Seconds left for the current device; nearly every step of the OTA flow sets it back to 60 as
     * proof of progress.
     */
    private int countdown60Second = 60;
    // 每秒倒计时，超时则当前设备视为升级结束并开始下一个
    private Handler timeOutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    countdown60Second--;
                    if (countdown60Second < 0) {
                        LogUtils.log(LogUtils.Type.D, "Test->", "当前倒计时结束当前设备升级视为失败" + countdown60Second + "-isCurrentBleSuccess:" + isCurrentBleSuccess);
                        countdown60Second = 60;
                        setProcess(updatingDeviceAddress, 100, true, isCurrentBleSuccess);
                        setNextUpGrade(updatingDeviceAddress);

                    } else {
                        timeOutHandler.sendEmptyMessageDelayed(0, 1000);
                    }

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set by onBackPressed when the proxy had to be reconnected; mReceiver then finishes the
     * activity on MESH_CONNECTED, unless an upgrade is being sent.
     */
    private boolean isFinish = false;

    /**
     * 开始升级操作
     *
     * @param checkBle      是否先检查蓝牙版本
     * @param deviceAddress
     * @param success       MCU无需升级时按此结果提示
     */
    private void startUpgrade(boolean checkBle, String deviceAddress, boolean success) {
        // With the mesh proxy down, this call only starts a proxy reconnect and returns; mReceiver
        // resumes with updatingDeviceAddress on MESH_CONNECTED. isCurrentBleSuccess becomes true
        // on this path, so a timeout reported by the countdown counts as success.
        countdown60Second = 60;
        isCurrentBleSuccess = false;
        if (serviceReference != null && serviceReference.getMesh() != null) {
            BLEMeshNetwork currentNetwork = serviceReference.getMesh().getCurrentNetwork();
            if (currentNetwork != null) {
                boolean proxyConnected = currentNetwork.isProxyConnected();
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "检查下代理:" + proxyConnected);
                if (!proxyConnected) {
                    isCurrentBleSuccess = true;
                    currentNetwork.connectToProxy(8000);
                    LogUtils.log(LogUtils.Type.D, "Test->", TAG + "downLoadMcu-代理断开了");
                    return;
                }
            }
        }
        // Any pending tick is dropped before a new one is queued, so only one countdown chain runs
        // for the device.
        timeOutHandler.removeCallbacksAndMessages(null);
        timeOutHandler.sendEmptyMessageDelayed(0, 1000);
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "准备开始升级->address：" + deviceAddress + "-isCheckBle：" + checkBle);
        updatingDeviceAddress = deviceAddress;
        boolean onOtaLingCheck = true;
        // If isStartBleVersion starts a Bluetooth download it returns false and this call ends;
        // the RtkOta callbacks later call back with checkBle false to continue with the MCU step.
        if (checkBle) {//先升级蓝牙后升级mcu
            onOtaLingCheck = isStartBleVersion(deviceAddress);//如果蓝牙版本不是最新 先升级蓝牙
        }
        if (!onOtaLingCheck) {
            return;
        }
        // Looks for the queued bean with this address whose MCU firmware is older than its type's
        // server versionCode; decideKey then names that type's image in binMcuMap.
        boolean checkDecide = false;
        String decideKey = typeName;
        for (Map.Entry<String, List<MainBean>> entry : updateMap.entrySet()) {
            String key = entry.getKey();
            BatchVersionBean.DataBean jsonDataBean = beanMap.get(key);
            for (MainBean bean : updateMap.get(key)) {
                if (TextUtils.equals(bean.getBleMeshDevice().getBleAddress(), deviceAddress)
                        && shouldUpdateMcu(bean.getFirmwareVersion(), jsonDataBean.getVersionCode())) {
                    checkDecide = true;
                    decideKey = key;
                    break;
                }
            }
            if (checkDecide) {//跳出外循环
                break;
            }
        }

        if (checkDecide) {
            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "开始更新MCU流程");
            String[] strings = binMcuMap.get(decideKey);
            downLoadMcu(deviceAddress, strings[0], strings[1]);
        } else {
            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "当前MCU不需要更新开始下一个设备");
            setProcess(deviceAddress, 100, true, success);
            ThreadUtil.runOnUIThread(() -> {
                setNextUpGrade(deviceAddress);
            });
        }

    }

    /**
     * Returns false after starting downLoadBle when a queued bean with this address has a
     * Bluetooth version older than httpDeviceBleVersionCode; returns true when no such bean
     * exists, so startUpgrade goes straight to the MCU step.
     */
    private boolean isStartBleVersion(String updtingMac) {
        boolean checkDecide = true;
        for (Map.Entry<String, List<MainBean>> entry : updateMap.entrySet()) {
            for (MainBean bean : entry.getValue()) {
                BLEMeshDevice meshDevice = bean.getBleMeshDevice();
                meshDevice.getId();
                String address = meshDevice.getBleAddress();
                String sourceBle = bean.getBleVersion();

                if (TextUtils.equals(updtingMac, address) && shouldUpdateBle(sourceBle, httpDeviceBleVersionCode)) {//是需要升级的
                    downLoadBle();
                    checkDecide = false;
                }
            }
        }
        return checkDecide;
    }


    /**
     * Marks the batch as sending and downloads the Bluetooth image on a background thread into the
     * firmware folder under nameOta. Success resets the countdown and passes the file to
     * connectRemoteDevice on the UI thread; failure stops the countdown and shows a toast, and no
     * next device is started from here.
     */
    private void downLoadBle() {
        countdown60Second = 60;
        isUpdatingSend = true;
        String url = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://downloads.example/imgs/") + wrapOta;
        String fileFirnName = nameOta;
        ThreadUtil.runOnBackThread(() -> {
            DownloadUtil.get().download(url, Utils.getFirmware(), fileFirnName, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    countdown60Second = 60;
                    LogUtils.log(LogUtils.Type.D, "Test->", TAG + "downLoadBle_onDownloadSuccess-下载成功");
                    ThreadUtil.runOnUIThread(() -> {
                        ToastUitl.showShort(getString(R.string.toast_firm_succ));
                        otaFilePath = file.getPath();
                        connectRemoteDevice();
                    });
                }

                @Override
                public void onDownloading(int progress) {
                    LogUtils.log(LogUtils.Type.D, "Test->", TAG + "downLoadBle_onDownloadSuccess-下载进度：" + progress);
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    LogUtils.log(LogUtils.Type.D, "Test->", TAG + "downLoadBle_onDownloadSuccess-下载失败：" + e.getLocalizedMessage());
                    timeOutHandler.removeCallbacksAndMessages(null);
                    ThreadUtil.runOnUIThread(() -> {
                        ToastUitl.showShort(getString(R.string.toast_firm_fail));
                    });
                }
            });
        });


    }


    /**
     * 连接远端设备
     */
    public void connectRemoteDevice() {
        // Builds the engine again if mDfuAdapterDisconnect released it, unless the activity is
        // finishing.
        if (!isFinishing() && rtkOta == null) {
            initRtkOta();
        }

        // Runs the RtkOta transfer for updatingDeviceAddress with the downloaded file and 3
        // reconnect attempts. Both an error and state 0x102 wait 3 seconds on mHandler and then
        // call startUpgrade without the Bluetooth check, so the MCU step follows either way; the
        // success flag is false after an error and true after 0x102.
        RtkOta.OtaParams build = new RtkOta.OtaParams.Builder().setMac(updatingDeviceAddress)
                .setFilePath(otaFilePath)
                .setReconnectTimes(3)
                .setFileLocation(0)
                .build();
        rtkOta.startOta(build, new RtkOtaCallback() {

            private boolean isManuallyDisConnect = false;

            @Override
            public void onOtaError(RtkOta.OtaState otaState) {
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "startOta_onError-otaState：" + otaState.toString());

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The countdown is cleared here because startUpgrade starts a fresh one.
                        timeOutHandler.removeCallbacksAndMessages(null);
                        startUpgrade(false, updatingDeviceAddress, false);
                    }
                }, 3000);

            }

            @Override
            public void onOtaState(RtkOta.OtaState otaState) {
                int state = otaState.getState();
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "startOta_onOtaState-otaState：" + otaState.toString());

                ThreadUtil.runOnUIThread(() -> {
                    // State 0x102 is the only state acted on. The device's Bluetooth version and
                    // flag are cleared in the shared list, so shouldUpdateBle sees an empty
                    // version and isStartBleVersion does not pick the device again, then startMcu
                    // continues after 3 seconds.
                    if (state == 0x102) {
                        try {
                            for (MainBean mainBean : MainFragment.myDevicesList) {
                                String bleAddr = mainBean.getBleMeshDevice().getBleAddress();
                                if (TextUtils.equals(updatingDeviceAddress, bleAddr)) {
                                    mainBean.setBleVersion("");
                                    mainBean.setUpdateBle(false);
                                }
                            }
                        } catch (Exception exception) {

                        }
                        startMcu();

                    }
                });
            }

            private void startMcu() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startUpgrade(false, updatingDeviceAddress, true);
                    }
                }, 3000);

            }

            @Override
            public void onOtaProgress(int progress) {
                // Bluetooth progress goes to the device row through setProcess, which also resets
                // the countdown.
                LogUtils.log(LogUtils.Type.D, "Test->", "startOta_onOtaState-onOtaProgress：" + progress);
                ThreadUtil.runOnUIThread(() -> {
                    setProcess(updatingDeviceAddress, progress, false, false);
                });
            }
        });

    }

    /**
     * 释放 RtkOta
     */
    private void mDfuAdapterDisconnect() {
        // Destroys the RtkOta engine and clears the field so connectRemoteDevice can create a new
        // one.
        if (rtkOta != null) {
            rtkOta.destroy();
            rtkOta = null;
        }
    }


    /**
     * 寻找准备升级的下一个设备 开始升级
     *
     * @param address
     */
    private void setNextUpGrade(String address) {
        // The finished device's image bytes are dropped whatever the outcome.
        if (!StringUtil.isBlank(address)) {
            byteMaps.remove(address);//不管成功失败 都记得移除了
        }
        LogUtils.log(LogUtils.Type.D, "Test->",TAG + "检查下一个待升级设备->" + updateMap);
        boolean devicesOk = true;
        // Searches queues in updateMap order for the first bean with an address and a progress
        // other than 100; finished beans are normally already removed by setProcess. All EasyBLE
        // links are closed before the next start so only one MCU link is open.
        for (Map.Entry<String, List<MainBean>> entry : updateMap.entrySet()) {
            List<MainBean> updateingBeans = getUpdataingList(entry.getKey().toString());
            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "准备升级设备->" + updateingBeans);
            for (int i = 0; i < updateingBeans.size(); i++) {
                MainBean bean = updateingBeans.get(i);
                if (bean.getBleMeshDevice().getBleAddress() != null && bean.getProgress() != 100) {
                    EasyBLE.getInstance().disconnectAllConnections();
                    startUpgrade(true, bean.getBleMeshDevice().getBleAddress(), true);
                    devicesOk = false;
                    break;
                } else {
                    continue;
                }

            }
            if (!devicesOk) {
                break;
            }
        }
        // Nothing left to send: the batch ends, the finish time is noted for onBackPressed and the
        // countdown stops.
        if (devicesOk) {//全部升级结束
            isUpdatingSend = false;
            lastDeviceTime = System.currentTimeMillis();
            timeOutHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 蓝牙开关状态变化
     * @param state
     */
    @Override
    public void onBluetoothAdapterStateChanged(int state) {
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "蓝牙开关状态->" + state);
        // Bluetooth switched off closes every EasyBLE link.
        if (BluetoothAdapter.STATE_OFF == state) {//蓝牙关闭
            EasyBLE.getInstance().disconnectAllConnections();
        }
    }


    /**
     * Downloads the MCU image as pkgName.bin, stores its bytes in byteMaps under the device
     * address and connects with config. The rest of the MCU flow is driven by EasyBLE callbacks:
     * service discovery, notification enable, then the AT+OTA exchange.
     */
    private void downLoadMcu(String bluetoothAddress, String pkgName, String apkWrap) {
        countdown60Second = 60;
        isUpdatingSend = true;
        String url = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://downloads.example/imgs/") + apkWrap;
        String fileSaveName = pkgName + ".bin";
        Log.e("xxx", url);
        ThreadUtil.runOnBackThread(() -> {
            DownloadUtil.get().download(url, Utils.getFirmware(), fileSaveName, new DownloadUtil.OnDownloadListener() {

                @Override
                public void onDownloadSuccess(File file) {
                    stopProgressDialog();
                    LogUtils.log(LogUtils.Type.D, "Test->", TAG + "downLoadMcu_onDownloadSuccess->下载成功");
                    byteMaps.put(bluetoothAddress, HexUtil.readFileToByteArray(file));
                    connection = EasyBLE.getInstance().connect(bluetoothAddress, config);
                }

                @Override
                public void onDownloading(int progress) {
                    LogUtils.log(LogUtils.Type.D, "Test->", TAG + "downLoadMcu_onDownloading->下载进度：" + progress);
                    // Each progress report resets the countdown, so a slow but moving download is
                    // not timed out.
                    countdown60Second = 60;
                    ThreadUtil.runOnUIThread(() -> {
                    });
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    stopProgressDialog();
                    LogUtils.log(LogUtils.Type.D, "Test->", TAG + "downLoadMcu_onDownloading->下载失败：" + e.getLocalizedMessage());
                    ThreadUtil.runOnUIThread(() -> {
                        timeOutHandler.removeCallbacksAndMessages(null);
                        ToastUitl.showShort(getString(R.string.toast_firm_fail));
                    });
                }
            });
        });
    }

    /**
     * Only devices in the upgrade queues are handled. A queued device that drops after its
     * transfer began is failed and the chain moves on; one that drops while its progress is still
     * 0 is reconnected with config. Any other state of a queued device falls through to the
     * switch.
     */
    @Observe
    @Tag("onConnectionStateChanged")
    @RunOn(ThreadMode.MAIN)
    @Override
    public void onConnectionStateChanged(Device device) {
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "onConnectionStateChanged:" + device);
        Log.e("TAG", "主线程：" + "111111111111" + (Looper.getMainLooper() == Looper.myLooper()) + ", 连接状态：" + device.getConnectionState() + "蓝牙地址：---》" + device.getAddress());
        boolean idEx = false;
        for (Map.Entry<String, List<MainBean>> entry : updateMap.entrySet()) {
            List<MainBean> list = getUpdataingList(entry.getKey().toString());
            for (int j = list.size() - 1; j >= 0; j--) {
                if (device.getAddress().equals(list.get(j).getBleMeshDevice().getBleAddress())) {
                    if (device.getConnectionState() == ConnectionState.DISCONNECTED) {
                        if (list.get(j).getProgress() != 0) {
                            ToastUtils.showShort(getString(R.string.ble_update_fail));
                            setProcess(device.getAddress(), 100, true, false);
                            // The frame timer is cancelled and the frame counter reset, so a later
                            // attempt for this address starts at frame 1 with a new Timer.
                            if (otaTimerMap.get(device.getAddress()) != null) {
                                otaTimerMap.get(device.getAddress()).cancel();
                                otaTimerMap.get(device.getAddress()).purge();
                                dataFramePoiMap.put(device.getAddress(), 0);
                                otaTimerMap.put(device.getAddress(), null);
                            }
                            LogUtils.log(LogUtils.Type.D, "Test->",  TAG + "onConnectionStateChanged-setNextUpGrade");
                            setNextUpGrade(device.getAddress());
                        } else {//进度条没有开始
                            connection = EasyBLE.getInstance().connect(list.get(j).getBleMeshDevice().getBleAddress(), config);
                        }
                    } else {
                        idEx = true;
                    }
                    break;
                }

            }

        }
        if (!idEx) {
            return;
        }
        switch (device.getConnectionState()) {
            case DISCONNECTED:
                Log.e("TAG", "onConnectionStateChanged:22222 >>>>>>>>>>>>>>>已断开连接");
                EasyBLE.getInstance().reconnect(device);
                timeOutHandler.removeCallbacksAndMessages(null);
                break;
            case CONNECTING:
                Log.e("TAG", "onConnectionStateChanged: 22222>>>>>>>>>>>>>>>正在连接");
                break;
            case SCANNING_FOR_RECONNECTION:
                Log.e("TAG", "onConnectionStateChanged: 22222>>>>>>>>>>>>>>>正在搜索重连");
                break;
            // Services are known: the countdown restarts and setNotifi enables notifications,
            // which leads to the first AT+OTA command.
            case SERVICE_DISCOVERED:
                Log.e("TAG", "onConnectionStateChanged: 22222>>>>>>>>>>>>>>>已连接，成功发现服务");
                countdown60Second = 60;
                itemList.clear();
                setNotifi();
                break;
        }

    }

    /**
     * Flattens the GATT services and characteristics into itemList, then looks for the SPP notify
     * characteristic in the SPP service and enables notifications once it is found. Without a
     * connection or without that characteristic nothing is sent, and the countdown eventually
     * moves the chain on.
     */
    private void setNotifi() {
        Log.e("TAG", "onConnectionStateChanged: >>>>>>>>>>>>>6666666666666666666666");
        if (connection == null) {
            return;
        }
        itemList.clear();
        for (BluetoothGattService service : Objects.requireNonNull(connection.getGatt()).getServices()) {
            Item item = new Item(0, 0, 0);//level 0 service
            item.isService = true;
            item.service = service;
            itemList.add(item);
            int characteristicCount = 1;
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                item = new Item(characteristicCount, 0, 1);//grade characteristic
                item.service = service;
                item.characteristic = characteristic;
                itemList.add(item);
                characteristicCount++;
            }
        }
        for (int j = 0; j < itemList.size(); j++) {
            BluetoothGattService service = itemList.get(j).service;
            if (service.getUuid().toString().equals(BleSppGattAttributes.BLE_SPP_Service)) {
                List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                for (int i = 0; i < characteristics.size(); i++) {
                    UUID uuid = characteristics.get(i).getUuid();
                    boolean property = connection.hasProperty(UUID.fromString(BleSppGattAttributes.BLE_SPP_Service), UUID.fromString(BleSppGattAttributes.BLE_SPP_Notify_Characteristic), BluetoothGattCharacteristic.PROPERTY_NOTIFY);//判断Characteristic的属性
                    LogUtils.log(LogUtils.Type.D, "Test->", TAG +  "onConnectionStateChanged:" + uuid.toString() + "-property:" + property);
                    if (uuid.toString().equals(BleSppGattAttributes.BLE_SPP_Notify_Characteristic) && property) {
                        setNotification(connection);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 通知开启结果回调
     *
     * @param request
     * @param b
     */
    @Observe
    @Override
    public void onNotificationChanged(Request request, boolean b) {
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "onNotificationChanged:" + request.getType() + "-" + b);
        Log.e("TAG", "request.getType(): >>>>>>>>>>>>>" + request.getType());
        // Once notifications are on, the command AT+OTA=1: followed by 0x01 and 0x0D starts the
        // handshake; the device answers with a frame containing AT+OTA=1:, handled in
        // onCharacteristicChanged.
        if (request.getType() == RequestType.SET_NOTIFICATION) {
            if (b) {
                countdown60Second = 60;
                byte[] ota = "AT+OTA=1:".getBytes();
                byte[] end = new byte[]{0x01, 0x0D};
                byte[] mbyte = new byte[ota.length + end.length];
                System.arraycopy(ota, 0, mbyte, 0, ota.length);
                System.arraycopy(end, 0, mbyte, ota.length, end.length);
                request.getDevice().getAddress();
                sendData(mbyte);
            } else {
                ToastUtils.showShort(getString(R.string.notifica_fail));
            }
        }
    }

    @Override
    public void onCharacteristicWrite(Request request, byte[] value) {
        String datas = StringUtils.toHex(value, " ");
        LogUtils.log(LogUtils.Type.D, "Test->",TAG + "onCharacteristicWrite:" + datas);
        Log.d("EasyBLE", "主线程：" + (Looper.getMainLooper() == Looper.myLooper()) + ", 成功写入：" + datas);
    }

    /**
     * 设置Notification特征通知
     *
     * @param connection
     */
    private void setNotification(Connection connection) {
        // Sends the enable request only when notifications are off; the result comes back through
        // onNotificationChanged.
        boolean has = connection.isNotificationOrIndicationEnabled(UUID.fromString(BleSppGattAttributes.BLE_SPP_Service), UUID.fromString(BleSppGattAttributes.BLE_SPP_Notify_Characteristic));
        if (!has) {
            new RequestBuilderFactory().getSetNotificationBuilder(UUID.fromString(BleSppGattAttributes.BLE_SPP_Service), UUID.fromString(BleSppGattAttributes.BLE_SPP_Notify_Characteristic), true).build().execute(connection);
        }
    }

    /*接受Characteristic被写的通知*/
    @Override
    public void onCharacteristicChanged(Device device, UUID service, UUID characteristic, final byte[] data) {
        if (data != null) {
            final String hex = HexUtil.formatHexString(data);
            String s = byteToString(data);
            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "onCharacteristicChanged:收到->" + hex + "<->" + s);
            Log.e("TAG", "onCharacteristicChanged: >>>>>>>>>>>>>>>" + hex + ">>>>" + s);
            // Only 10-byte replies take part in the handshake; each is matched by its AT+OTA stage
            // text, decoded by byteToString up to the first zero byte.
            if (data.length == 10) {
                if (s.contains("AT+OTA=1:")) {
                    countdown60Second = 60;
                    // Progress 1 marks the row as started, so a later drop is treated as a failure
                    // in onConnectionStateChanged rather than reconnected.
                    setProcess(device.getAddress(), 1, false, false);
                    int updateLength = byteMaps.get(device.getAddress()).length;//总数据量
                    // Stage 2 request: AT+OTA=2:, then the image length as the four bytes of
                    // HexUtil.int2bytes in reverse order, then 0x0D.
                    byte[] lengths = HexUtil.int2bytes(updateLength);

                    byte[] start = "AT+OTA=2:".getBytes();
                    byte[] end = new byte[]{lengths[3], lengths[2], lengths[1], lengths[0], 0x0D};
                    byte[] mbyte = new byte[start.length + end.length];
                    System.arraycopy(start, 0, mbyte, 0, start.length);//数组1全部copy 到新数组0开始
                    System.arraycopy(end, 0, mbyte, start.length, end.length);
                    String s1 = HexUtil.formatHexString(mbyte);
                    LogUtils.log(LogUtils.Type.D, "Test->", TAG + "onCharacteristicChanged:发送AT+OTA=2:" + s1);
                    sendData(mbyte);
                } else if (s.contains("AT+OTA=2:")) {
                    // The device accepted the length; updateOta now sends frames every 300 ms.
                    countdown60Second = 60;
                    Log.e("TAG", "onCharacteristicChanged: >>>>>>>>>>>>>>>>>>开始升级");
                    updateOta(device.getAddress());
                } else if (s.contains("AT+OTA=4:")) {
                    // Reply to the CRC frame: the device is finished and the next one starts on
                    // the UI thread.
                    countdown60Second = 60;
                    LogUtils.log(LogUtils.Type.D, "Test->", TAG + "updateOta:收到AT+OTA=4:");
                    //末字节 00 表示成功
                    setProcess(device.getAddress(), 100, true, TextUtils.equals(hex.substring(hex.length() - 2), "00") );
                    ThreadUtil.runOnUIThread(() -> {
                        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "updateOta:开始下一个设备升级");
                        setNextUpGrade(device.getAddress());
                    });
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "准备退出页面-进行相关逻辑处理");
        // If the proxy is down it is reconnected and isFinish lets mReceiver finish on
        // MESH_CONNECTED; the code below also finishes without waiting for it.
        isFinish = false;
        if (serviceReference != null && serviceReference.getMesh() != null) {
            BLEMeshNetwork currentNetwork = serviceReference.getMesh().getCurrentNetwork();
            if (currentNetwork != null) {
                boolean proxyConnected = currentNetwork.isProxyConnected();
                if (!proxyConnected) {
                    isFinish = true;
                    currentNetwork.connectToProxy(8000);
                }
            }

        }
        // Leaving within 5 seconds of the last batch finishing waits 3 seconds behind a progress
        // dialog; otherwise the activity finishes at once.
        if (System.currentTimeMillis() - lastDeviceTime < 5*1000) {
            startProgressDialog();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopProgressDialog();
                    finish();
                }
            }, 3 * 1000);
        } else {
            finish();
        }

    }

    /**
     * 反馈进度给页面显示 结束时提示结果
     *
     * @param deviceAddress
     * @param progress
     * @param finished
     */
    private void setProcess(String deviceAddress, int progress, boolean finished, boolean success) {
        // Any progress report counts as activity and resets the countdown.
        countdown60Second = 60;
        // A successful finish clears the firmware version and MCU flag on the shared MainBean, so
        // the device no longer passes the filter in getUpdataList.
        if (success) {//更新 完毕才会修改
            try {
                for (MainBean mainBean : MainFragment.myDevicesList) {
                    String bleAddr = mainBean.getBleMeshDevice().getBleAddress();
                    if (TextUtils.equals(deviceAddress, bleAddr)) {
                        mainBean.setFirmwareVersion("");
                        mainBean.setUpdateMcu(false);
                    }
                }
            } catch (Exception exception) {

            }
        }
        // Finds the bean by address in each queue and stores its progress. A finish posts a
        // success or failure toast and removes the bean from its queue, so setNextUpGrade does not
        // pick it again; each queue is scanned backwards and left after its first match.
        for (Map.Entry<String, List<MainBean>> entry : updateMap.entrySet()) {
            for (int j = getUpdataingList(entry.getKey()).size() - 1; j >= 0; j--) {
                if (deviceAddress.equals(getUpdataingList(entry.getKey()).get(j).getBleMeshDevice().getBleAddress())) {
                    getUpdataingList(entry.getKey()).get(j).setProgress(progress);
                    if (finished) {//结束后移出升级中列表，根据是否成功来提示
                        int finalJ = j;
                        String key = entry.getKey();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (success) {
                                    ToastUitl.showShort(getUpdataingList(key).get(finalJ).getBleMeshDevice().getName() + getString(R.string.toast_ota_succ));
                                } else {
                                    ToastUitl.showShort(getUpdataingList(key).get(finalJ).getBleMeshDevice().getName() + getString(R.string.toast_ota_fail));
                                }
                            }
                        });

                        getUpdataingList(key).remove(j);
                    }
                    break;
                }

            }
        }
        // The visible list is refreshed for whichever tab is active.
        if (checkType == 0) {
            canUpgradeAdapter.refreshAdapter(getUpdataList(typeName));
        } else {
            canUpgradeAdapter.refreshAdapter(getUpdataingList(typeName));
        }

    }

    /**
     * Streams byteMaps[address] in 128-byte frames from a Timer thread every 300 ms, starting at
     * once. Frame n sends AT+OTA=3:, a marker byte (0x80 for a full frame, the byte count for a
     * short last one), the four bytes of int2bytes(n), the data and 0x0D. Example for a 300-byte
     * image: frame 1 at offset 0, frame 2 at 128, frame 3 sends the last 44 bytes with marker 44,
     * and tick 4 sends the CRC.
     */
    private void updateOta(String bluetoothAddress) {

        // Reuses the address's live Timer; a null entry, left after cancel, gets a new Timer.
        Timer mTimer = otaTimerMap.get(bluetoothAddress);
        if (mTimer == null) {
            mTimer = new Timer();
            otaTimerMap.put(bluetoothAddress, mTimer);
        }
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                countdown60Second = 60;
                // dataFramePoiMap holds the last frame number sent per address; after the
                // increment it is 1-based, so the byte offset is (n - 1) * 128.
                if (dataFramePoiMap.get(bluetoothAddress) == null) {
                    dataFramePoiMap.put(bluetoothAddress, 0);
                }
                int dataFramePoi = dataFramePoiMap.get(bluetoothAddress);
                dataFramePoi = dataFramePoi + 1;
                dataFramePoiMap.put(bluetoothAddress, dataFramePoi);//目前的包数
                int total = (dataFramePoi - 1) * 128;//已发送的数据量
                byte[] source = byteMaps.get(bluetoothAddress);
                // Without image bytes, as after setNextUpGrade removed them, the tick sends
                // nothing.
                if (source == null) return;
                int appSource = source.length;

                int surTotal = appSource - total;//剩余::本次之后
                Log.e("TAG", "run: ======length=======" + appSource);
                Log.e("TAG", "run: ======total=======" + total);
                Log.e("TAG", "run: ======surTotal=======" + surTotal);
                // Percent of the bytes sent before this frame, e.g. 256 of 300 gives 85; a value
                // of 0 is not reported.
                int progress = total * 100 / appSource;
                Log.e("TAG", "run: ======progress=======" + progress);
                ThreadUtil.runOnUIThread(() -> {
                    if (progress > 0) {
                        setProcess(bluetoothAddress, progress, false, false);
                    }
                });

                // A full frame is 143 bytes (9 + 1 + 4 + 128 + 1), which sendData writes as one
                // package after asking for an MTU of 225.
                if (surTotal >= 128) {
                    byte[] appValueArr = new byte[128];
                    System.arraycopy(source, total, appValueArr, 0, 128);
                    byte[] start = "AT+OTA=3:".getBytes();
                    byte[] dacfs = HexUtil.int2bytes(dataFramePoi);
                    byte[] end = new byte[6 + appValueArr.length];
                    end[0] = (byte) 0x80;
                    end[1] = dacfs[0];//新数组 0-4存起来
                    end[2] = dacfs[1];
                    end[3] = dacfs[2];
                    end[4] = dacfs[3];
                    System.arraycopy(appValueArr, 0, end, 5, appValueArr.length);
                    end[end.length - 1] = 0x0D;
                    byte[] mbyte = new byte[start.length + end.length];
                    System.arraycopy(start, 0, mbyte, 0, start.length);
                    System.arraycopy(end, 0, mbyte, start.length, end.length);
                    String s = HexUtil.formatHexString(mbyte);
                    LogUtils.log(LogUtils.Type.D, "Test->", TAG + "updateOta:dataFramePoi->" + dataFramePoi + "-发送AT+OTA=3:" + s);
                    sendData(mbyte);
                } else if (surTotal > 0) {//最后一次

                    byte[] appValueArr = new byte[surTotal];
                    System.arraycopy(source, total, appValueArr, 0, appValueArr.length);
                    byte[] start = "AT+OTA=3:".getBytes();

                    byte[] dacfs = HexUtil.int2bytes(dataFramePoi);
                    byte[] end = new byte[6 + appValueArr.length];
                    // surTotal is between 1 and 127 here, so it fits in the single marker byte.
                    end[0] = (byte) surTotal;
                    end[1] = dacfs[0];//新数组 0-4存起来
                    end[2] = dacfs[1];
                    end[3] = dacfs[2];
                    end[4] = dacfs[3];
                    System.arraycopy(appValueArr, 0, end, 5, appValueArr.length);
                    end[end.length - 1] = 0x0D;
                    byte[] mbyte = new byte[start.length + end.length];
                    System.arraycopy(start, 0, mbyte, 0, start.length);
                    System.arraycopy(end, 0, mbyte, start.length, end.length);
                    String s = HexUtil.formatHexString(mbyte);
                    LogUtils.log(LogUtils.Type.D, "Test->", TAG + "updateOta:dataFramePoi->" + dataFramePoi + "-发送AT+OTA=3:" + s);
                    sendData(mbyte);
                } else {//数据发完 发送CRC校验

                    // All bytes sent: the CRC32 of the whole image as 8 hex digits, zero-padded on
                    // the left, becomes 4 bytes sent low byte first after AT+OTA=4:. Example:
                    // 0x1A2B3C becomes 001a2b3c and is sent as 3c 2b 1a 00. The timer is then
                    // cancelled and the frame counter reset.
                    CRC32 crc = new CRC32();
                    crc.update(source);
                    String crcValue = Long.toHexString(crc.getValue());
                    while (crcValue.length() < 8) {
                        crcValue = "0" + crcValue;
                    }
                    byte[] appLengthArr = HexUtil.hexStringToBytes(crcValue);

                    byte[] start = "AT+OTA=4:".getBytes();
                    byte[] tail = new byte[]{appLengthArr[3], appLengthArr[2], appLengthArr[1], appLengthArr[0], 0x0D};
                    byte[] mbyte = new byte[start.length + tail.length];
                    System.arraycopy(start, 0, mbyte, 0, start.length);
                    System.arraycopy(tail, 0, mbyte, start.length, tail.length);
                    String s = HexUtil.formatHexString(mbyte);
                    LogUtils.log(LogUtils.Type.D, "Test->", TAG + "updateOta:发送AT+OTA=4:" + s);

                    sendData(mbyte);
                    if (otaTimerMap.get(bluetoothAddress) != null) {
                        dataFramePoiMap.put(bluetoothAddress, 0);
                        otaTimerMap.get(bluetoothAddress).cancel();
                        otaTimerMap.get(bluetoothAddress).purge();
                        otaTimerMap.put(bluetoothAddress, null);
                    }

                }
            }
        }, 0, 300);


    }

    /**
     * Synchronized because the updateOta timer thread and the main thread both write. Requests an
     * MTU of 225 when it differs, then writes the whole message as one package to the SPP write
     * characteristic, without response when the characteristic allows it, waiting for each write
     * result. A null connection drops the message.
     */
    private synchronized void sendData(byte[] mbyte) {
        if(connection==null){
            return;
        }
        RequestBuilderFactory factory = new RequestBuilderFactory();
        int mtu = 225;
        int currentMtu = connection.getMtu();
        if (currentMtu != mtu) {
            factory.getChangeMtuBuilder(mtu).build().execute(connection);
        }
        WriteCharacteristicBuilder builder = factory.getWriteCharacteristicBuilder(UUID.fromString(BleSppGattAttributes.BLE_SPP_Service), UUID.fromString(BleSppGattAttributes.BLE_SPP_Write_Characteristic), mbyte);
        boolean property = connection.hasProperty(UUID.fromString(BleSppGattAttributes.BLE_SPP_Service), UUID.fromString(BleSppGattAttributes.BLE_SPP_Write_Characteristic), BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);//判断Characteristic的属性
        int type = property ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
        Log.e("TAG", "sendData: >>>>>>>>>>>>>>>>>>>>>" + (connection.getMtu() - 3));
        builder.setWriteOptions(new WriteOptions.Builder()
                .setPackageSize(mbyte.length)//数据包大小
                .setPackageWriteDelayMillis(5)//数据包分别间隔时间
                .setRequestWriteDelayMillis(10)//每次写入操作间隔时间
                .setWaitWriteResult(true)//等待写入结果
                .setWriteType(type)//是否有应答的属性
                .build());
        builder.build().execute(connection);
    }


    @Override
    public void onRequestFailed(Request request, int failType, Object value) {
        // Failures are only logged here; a device that stalls is moved on by the countdown.
        Log.e("TAG", "onRequestFailed: >>>>>>>>>>>>>>>>>>>>>" + request.getType() + ">>>>>" + request.getCharacteristic());
    }

    @Override
    public void onMtuChanged(Request request, int mtu) {
        Log.e("TAG", "onMtuChanged: >>>>>>>>>>>>>>>>>>>>>" + request.getTag() + ">>>>>" + mtu);
    }

    /**
     * Decodes bytes up to the first 0x00 as UTF-8. Example: 41 54 00 58 gives AT. An array with no
     * zero byte is decoded whole.
     */
    public String byteToString(byte[] b) {
        int l = b.length;
        for (int i = 0; i < b.length; i++) {
            if (b[i] == 0x0) {
                l = i;
                break;
            }
        }
        byte[] newByte = new byte[l];
        Arrays.fill(newByte, (byte) 0x00);
        System.arraycopy(b, 0, newByte, 0, l);
        try {
            return new String(newByte, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Set in initDate from MeshApp; it may be null, and the uses in this class check it before
     * calling it.
     */
    private LightingService serviceReference;
    /**
     * True from the first download of a batch until setNextUpGrade finds no device left; it blocks
     * select-all and decides whether MESH_CONNECTED resumes an upgrade.
     */
    private boolean isUpdatingSend;
    /**
     * Concurrent because the updateOta timer thread and the main-thread callbacks both write it.
     */
    private Map<String, Integer> dataFramePoiMap = new ConcurrentHashMap<>();
    /**
     * Records that a reply in the current round contained 250R, so the hint dialog is shown once
     * when the last pending reply arrives.
     */
    private boolean isBle250HintShow = false;

    /**
     * Handles one version reply: SRC is the mesh id, VERSION_TYPE 1 an MCU version and 2 a
     * Bluetooth version. Ids outside bleIdMap still update any matching device.
     */
    private void setFirmwareVersionMsg(Intent intent) {
        int addr = intent.getIntExtra("SRC", 0);
        int versionType = intent.getIntExtra("VERSION_TYPE", -1);
        String versionR = intent.getStringExtra("FIRMWARE_VERSION");
        LogUtils.log(LogUtils.Type.D, "Test->",TAG + "固件广播：Type-" + versionType + "<->versionR-" + versionR);
        if (bleIdMap != null && bleIdMap.size() > 0) {
            bleIdMap.remove(addr);
            if (!StringUtil.isBlank(versionR) && versionR.contains("250R")) {
                isBle250HintShow = true;
            }
            // Last pending reply: the dialog closes and the 250R hint is shown if any reply needed
            // it.
            if (bleIdMap.size() == 0) {
                stopProgressDialog();
                if (isBle250HintShow) {
                    isBle250HintShow = false;
                    showBle250HintDialog();
                }

            }
        }
        for (int i = 0; i < mainList.size(); i++) {
            int id = mainList.get(i).getBleMeshDevice().getId();
            if (id == addr) {
                if (versionType == 1) {//MCU固件版本
                    // The device type is the text before _V; e.g. ABC_V1_2_3 gives ABC.
                    if (!TextUtils.isEmpty(versionR) && versionR.contains("_V")) {
                        String deviceType = versionR.substring(0, versionR.indexOf("_V"));
                        mainList.get(i).setDeviceType(deviceType);
                        Log.e("TAG", "onReceive: ========deviceType=======" + deviceType);
                    }
                    mainList.get(i).setFirmwareVersion(versionR);
                    // Recomputes the MCU flag against the server versionName of the tab whose name
                    // matches this device's type prefix; a missing server entry throws and clears
                    // the flag.
                    for (int j = 0; j < toolList.size(); j++) {
                        String dataName = mainList.get(i).getDataName();
                        dataName = dataName.substring(0, mainList.get(i).getDataName().indexOf("-"));
                        if (toolList.get(j).getName().equals(dataName)) {
                            try {
                                MainBean mainBean = mainList.get(i);
                                mainBean.setUpdateMcu(shouldUpdateMcu(mainBean.getFirmwareVersion(), beanMap.get(toolList.get(j).getName()).getVersionName()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                mainList.get(i).setUpdateMcu(false);
                            }
                        }
                    }


                    Log.e("TAG", "onReceive: =========firmwareVersion====1=====" + versionR);
                } else if (versionType == 2) {//蓝牙版本
                    mainList.get(i).setBleVersion(versionR);

                }
            }
        }
        canUpgradeAdapter.notifyDataSetChanged();
        // Only tab 0 is rebuilt, since new versions change which devices are upgradable; the queue
        // tab keeps its rows.
        if (checkType == 0) {
            canUpgradeAdapter.refreshAdapter(getUpdataList(typeName));
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_bulk_upgrade_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tear-down dismisses the hint, stops the countdown, cancels every frame timer so no more
        // frames are written, destroys RtkOta, stops observing EasyBLE, drops all links and
        // unregisters the receiver.
        if (ble250HintCommonDialog != null) {
            ble250HintCommonDialog.dismiss();
            ble250HintCommonDialog = null;
        }
        timeOutHandler.removeCallbacksAndMessages(null);
        for (Timer otaTimer : otaTimerMap.values()) {
            if (otaTimer != null) otaTimer.cancel();
        }
        mDfuAdapterDisconnect();
        EasyBLE.getInstance().unregisterObserver(this);
        EasyBLE.getInstance().disconnectAllConnections();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }
}
