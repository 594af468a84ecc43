/*
 * Home screen of a mesh lighting app. It rebuilds a device list from the open mesh network and
 * saved scene records, shows it in a two-column grid filtered by product type or search text, and
 * lets the user switch, rename, delete or open each device. Data arrives through local broadcasts
 * (battery, versions, heartbeat, proxy state) that update the shared static myDevicesList and
 * refresh adapter rows. Opening a device starts with goControl, which asks for battery capacity.
 * handleBatteryStatus then either navigates through singStartFirmwareActivity or retries, and
 * after three failures it offers reconnect or delete. The isStop flag pauses the periodic battery
 * and version polling.
 */
package com.fenlerix.bluetoothled.ui.fragment.main;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.commons.util.ToastUtils;

import com.caltemex.le.mesh.meshframework.BLEMeshApplication;
import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshGroup;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.BatchDeleteNodesCallback;
import com.caltemex.le.mesh.meshframework.BleMeshBatchProcessClient;
import com.caltemex.le.mesh.meshframework.BleMeshVendorClient;
import com.caltemex.le.mesh.meshframework.IBLEMeshNetworkCallback;
import com.caltemex.le.mesh.meshframework.LqVendorClient;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zyyoona7.popup.EasyPopup;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.MainAdapter;
import com.fenlerix.bluetoothled.adapter.PagerTitleAdapter;
import com.fenlerix.bluetoothled.adapter.PopScenesAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.baseapp.AppManager;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.bean.BatchVersionBean;
import com.fenlerix.bluetoothled.bean.BluetoothOnOffBean;
import com.fenlerix.bluetoothled.bean.FuRxBusBean;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.common.bean.UpdateBean;
import com.fenlerix.bluetoothled.databinding.FragmentMainBinding;
import com.fenlerix.bluetoothled.common.event.MacAddedEvent;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.fragment.mainFrag.AddScanLightActivity;
import com.fenlerix.bluetoothled.ui.fragment.scenes.ScenesFragment;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.main.MainActivity;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterListActivity;
import com.fenlerix.bluetoothled.ui.mine.BulkUpgradeActivity;
import com.fenlerix.bluetoothled.ui.mine.FirmwareActivity;
import com.fenlerix.bluetoothled.util.DisplayUtil;
import com.fenlerix.bluetoothled.util.HexUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.Util;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.view.RenameDialog;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.view.customdialog.CustomQMUIBottomSheet;
import com.fenlerix.bluetoothled.view.db.RecordsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.widget.SkinCompatTextView;

/**
 * Acts as a network callback (open, close, group changes) and as MainActivity's service-connection
 * listener. It registers for the second in onAttach and for group changes in
 * onMeshServiceConnected.
 */
@PageId(value = "首页")
public class MainFragment extends BaseMvvmFragment<FragmentMainBinding, MainFragmentViewModel> implements IBLEMeshNetworkCallback, MainActivity.MeshServiceConnection {

    private final static String TAG = MainFragment.class.getSimpleName();
    /**
     * Within this class it is only read and cleared in setUserVisibleHint. There, a true value
     * with a non-empty list causes one full adapter refresh.
     */
    public static boolean isNotify = false;
    /**
     * Snapshot of the previous myDevicesList taken at the start of each rebuild. Selection,
     * switch, versions and online state are copied from it onto the freshly built MainBean
     * objects, matched by data id.
     */
    private List<MainBean> historyList = new ArrayList<>();
    private RxPermissions rxPermission;
    private EasyPopup scenesPopup;
    private MeshApp mApp;
    /**
     * Used by handleGATTProxyDisconnected as the delay before reconnecting. setDialog sets it to
     * 3000 for a single delete and 10000 for a batch delete, so after a batch delete the reconnect
     * waits longer.
     */
    private int delety = 3000; //代理断开后重新连接的延迟
    /**
     * Set when the user taps reconnect in the connection-failed dialog. handleMeshProxyConnected
     * then shows a success toast and calls goControl again. A proxy disconnect clears it with a
     * toast.
     */
    private boolean isJump = false;
    /**
     * typeName is the current type filter and allName the label meaning no filter. initView sets
     * both to the same fill_all text, and initDate keeps every device while they are equal.
     */
    private String allName = "";
    private String typeName = "";
    private MainAdapter adapter;
    /**
     * Devices handed to the remote batch delete. setDialog, setRecordsRefresh and nodesCallback
     * all share this list, and updateDevCount clears it on the UI thread once the scene counts are
     * updated.
     */
    private List<BLEMeshDevice> deleteList = new ArrayList<>();
    /**
     * Devices of a batch delete that are offline or reachable without a proxy; they are removed
     * only locally with forceDeleteNodesWithoutReset.
     */
    private List<BLEMeshDevice> offLinedeleteList = new ArrayList<>();
    private CommonDialog deleteCommonDialog;
    private boolean isSwitch = false;
    /**
     * True means goControl shows the progress dialog. goControl sets it false once a capacity
     * request is sent, so retries do not stack dialogs. Success or the failure dialog sets it back
     * to true. While it is false, initDate leaves isStop as goControl set it.
     */
    private boolean isSend = true;
    private CommonNavigator commonNavigator;
    private List<ToolBean> toolList = new ArrayList<>();
    /**
     * Product types from the server. In initDate, each entry's level-grade model names are matched
     * as substrings of device names to assign type and model names.
     */
    private List<MainLiseBean.DataBean> mainList = new ArrayList<>();
    /**
     * Reused buffer that joins BLE addresses with commas for the batch server delete request.
     */
    private StringBuilder mStringBuilder = new StringBuilder();
    private EasyPopup easyPopup; //筛选弹窗
    private RecordsUtils recordsUtils;
    private CommonDialog firmwareCommonDialog;
    /**
     * Dialog shown during the first automatic proxy connection. It is cancelled by the 20-second
     * timeout, by the first battery reply (closeFirstConnectingDialog) or when an update hint
     * takes priority.
     */
    Dialog firstConnectingDialog = null;
    /**
     * Marks that an initDate rebuild is running. It is set on the background thread and cleared on
     * the UI thread after the refresh, or on any early return or exception, so initDate returns at
     * once while it is true.
     */
    boolean isInitLoad = false; //是否正在加载数据

    /**
     * 连接时长超时Handler
     */
    private Handler timerFirstConnectingDialogHandler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Every message cancels the connecting dialog: the 20-second timeout, the zero-delay
            // message from closeFirstConnectingDialog and the one sent in onDestroy. Removing all
            // messages afterwards drops a still-pending timeout.
            connectTimeExtracted();

            removeCallbacksAndMessages(null);
        }
    };


    /**
     * Armed for 10 seconds by singStartFirmwareActivity when a version needed for the firmware
     * page is missing. If the version reply does not arrive in time, this handler abandons the
     * attempt.
     */
    private Handler firmwareActivityTimeoutHandler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // 6 is above the threshold of 3 that goControl checks, so this call skips another
                // capacity request and goes straight to the connection-failed dialog.
                goControlCountError = 6;
                goControl(goControlMainBean);

                removeCallbacksAndMessages(null);
            }
        }
    };

    /**
     * Runs getBatteryRunnable on the main looper. getBattery removes any pending copy before
     * posting, so only one 60-second run is queued at a time.
     */
    private Handler getBatteryTimeTaskHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs getMcuOrBleVersionRunnable on the main looper every 15 seconds. The runnable removes
     * its own pending copies when it starts, so posting it twice still leaves one loop.
     */
    private Handler getMcuOrBleTaskHandler = new Handler(Looper.getMainLooper());

    boolean isFirstGetBattery = true;

    /**
     * 获取电量定时器
     */
    Runnable getBatteryRunnable = new Runnable() {

        @Override
        public void run() {

            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "<定时器>执行-发送命令-isStop：" + isStop);

            // Each run stops the service's other device data requests, makes sure the proxy is
            // connected, sends one capacity request to the ALL group, rebuilds the list and
            // schedules the next run. Nothing happens while the service reference is null.
            if (serviceReference != null) {
                //获取设备电量过程中发现停止了 则不再发送获取电量数据
                if (isStop) {
                    LogUtils.log(LogUtils.Type.D, "Test->", "5555");
                    getBattery(false);
                    return;
                }
                serviceReference.stopGetDeviceData(true, true, true, true);
                //连接代理
                checkProxyAndConnect();

                LqVendorClient lqVendorClient = serviceReference.getLqVendorClient();
                //--------------------获取设备电量信息 开始----------------------------
                if (lqVendorClient != null) {
                    LogUtils.log(LogUtils.Type.D, "Test->", "当前列表数据-" + myDevicesList);

                    LogUtils.log(LogUtils.Type.D, "Test->", "3开始获取设备电量信息1次-getCapacity-" + groupId);

                    lqVendorClient.setCapacityCallback(serviceReference);
                    // groupId holds the id of the group named ALL, found in initDate, so one
                    // request with a 3000 timeout covers every device. Each answer comes back as
                    // an intent.action.battery broadcast handled by handleBatteryStatus.
                    lqVendorClient.getCapacity(groupId, 3000);
                }
                //--------------------获取设备电量信息 结束----------------------------

                initDate();

                // getBattery(false) makes the loop self-sustaining: each run posts the next one 60
                // seconds later.
                LogUtils.log(LogUtils.Type.D, "Test->", "6666");
                //循环获取电量
                getBattery(false);
            }
        }

    };

    /**
     * 后台MCU固件版本信息
     */
    private Map<String, BatchVersionBean.DataBean> beanMap;
    /**
     * 上次查询电量的时间
     */
    private long lastQueryBattery;
    /**
     * 是否已尝试首次连接代理
     */
    private boolean isFirst = false;
    /**
     * Written by goControl for the device being opened.
     */
    String batteryDeviceName; // 当前获取电量的设备名称
    /**
     * True while the screen is not in front (onPause, goControl, or an empty list or other top
     * activity seen in initDate). Battery requests are skipped and the version loop only
     * reschedules while it is set.
     */
    private boolean isStop = false; //页面是否已停止，停止时不再获取设备数据
    /**
     * Stays null if getLightingService throws in onCreate. onMeshServiceConnected and checkConnect
     * assign it later.
     */
    private LightingService serviceReference;

    /**
     * Set in setUserVisibleHint. It gates the automatic connecting dialog and the update hint
     * dialog so they appear only while this page is visible.
     */
    private Boolean isVisibleToUser;

    //版本号获取定时器是否已启动
    private boolean isFirstGetVersion = false;
    /**
     * 新添加到首页列表的设备
     */
    private List<String> addedMac = new ArrayList<>();
    /**
     * 后台蓝牙固件版本号
     */
    private String httpBleVersionCode;
    /**
     * Number of devices found upgradable by the last isShowUpdateDialog pass. It is shown in the
     * hint dialog text and reset to 0 by either dialog button.
     */
    int updateDevices = 0;
    /**
     * Reset in initView and set when the hint dialog is built, so the hint appears at most once
     * per created view.
     */
    boolean hasUpdateHinted = false; //是否提示过了

    /**
     * 是否打开过网络
     */
    private boolean isOpend = false;
    /**
     * 创建一个新的网络
     */
    private boolean createNewNetwork;
    /**
     * 当前所有的网络名称
     */
    private List<String> networkList;
    private CommonDialog connectionFailedCommonDialog;
    /**
     * Id of the group named ALL in the current network, used for group-wide capacity requests and
     * passed to the add-device screen.
     */
    private int groupId;
    PopScenesAdapter modelAdapter;
    /**
     * Index into myDevicesList of the row whose scene popup is open. The popup's click handler
     * writes the chosen scene to that row.
     */
    private int scenesPopupPosi;
    private boolean canClickDevItem = true; //是否可点击设备列表项

    /**
     * Kept so that retries from battery replies, the firmware timeout and the reconnect path can
     * call goControl again for the same device.
     */
    private MainBean goControlMainBean = null; //当前要控制的实体类
    private String deviceName; //设备名称
    private int deviceId; //设备id
    private String modelName; //型号名称
    private String typeNameT;
    private BleMeshVendorClient vendorClient;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Target page after a successful capacity reply: 0 opens the control page, 1 opens the
     * firmware page. It is set just before goControl by the item click and the bottom sheet.
     */
    private int sourceType;
    private String mac;

    private int getBatteryDataCount = 0;
    /**
     * The first battery broadcast with no pending navigation schedules a full battery fetch 8
     * seconds later and clears this. initView sets it back to true.
     */
    private boolean isFirstGetBatteryData = true;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    /**
     * Static and copy-on-write so that UI-thread iterations and background rebuilds can overlap
     * without ConcurrentModificationException; each loop walks a snapshot. Being static, it
     * outlives the fragment until onDestroy clears it. It is passed as Serializable to the upgrade
     * page.
     */
    public static List<MainBean> myDevicesList = new CopyOnWriteArrayList<>();
    /**
     * -1 means no device is waiting to be opened. Otherwise it is the id goControl queried, and
     * battery and version broadcasts compare against it to decide whether to navigate.
     */
    int batteryDeviceId = -1; //当前获取电量的设备id

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be MainActivity, otherwise the cast throws. Registering here makes
        // onMeshServiceConnected fire when the lighting service binds.
        MainActivity activity = (MainActivity) context;
        activity.addConnectionCallback(MainFragment.this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mApp = (MeshApp) requireActivity().getApplication();

        // The service may not be available yet. A failure only logs, and the reference is filled
        // in later by onMeshServiceConnected or checkConnect.
        try {
            serviceReference = mApp.getLightingService();
        } catch (Exception e) {
            Log.e(TAG, "app == null or Not allowed to start service Intent { cmp=com.fenlerix.bluetoothled/.app.track.KeepLifeService }");
        }

        // The receiver is registered for the whole fragment lifetime and unregistered in
        // onDestroy, so broadcasts still update myDevicesList while another page is on top.
        registerBroadcast();
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        isFirstGetBatteryData = true;
        hasUpdateHinted = false;
        mDataBinding.topBar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        mDataBinding.topBar.updateBottomDivider(0, 0, 0, R.color.white);
        // Falls back to 28 dp when the status bar height cannot be read or reads as 0.
        int statusBarHeight = 0;
        try {
            statusBarHeight = QMUIDisplayHelper.getStatusBarHeight(getActivity());
        } catch (Exception ignored) {
        }
        Log.e("TAG", "initView: ========statusBarHeight====222===" + statusBarHeight);
        if (statusBarHeight == 0) {
            statusBarHeight = QMUIDisplayHelper.dp2px(getActivity(), 28);
        }
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The main layout is pushed down by the status bar height.
        linearParams.setMargins(0, statusBarHeight, 0, 0);
        mDataBinding.relativeMain.setLayoutParams(linearParams);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mDataBinding.mainItemLinearLayout.getLayoutParams();
        // The item row's top margin is reduced by the same amount, so it keeps its place on
        // screen. For example, a 200 px margin with a 72 px status bar becomes 128 px.
        layoutParams1.topMargin = layoutParams1.topMargin - statusBarHeight;
        mDataBinding.mainItemLinearLayout.setLayoutParams(layoutParams1);
        rxPermission = new RxPermissions(getActivity());

        recordsUtils = new RecordsUtils(getActivity());
        mApp = (MeshApp) getActivity().getApplication();
        adapter = new MainAdapter(getActivity(), R.layout.device_item_new_z, 1);
        mDataBinding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mDataBinding.recyclerView.addItemDecoration(new GridSpaceItemDecoration(2,
                Utils.dip2px(getActivity(), 15), Utils.dip2px(getActivity(), 15)));
        mDataBinding.recyclerView.setItemAnimator(null);
        mDataBinding.recyclerView.setAdapter(adapter);


        typeName = getString(R.string.fill_all);
        allName = getString(R.string.fill_all);

        //拉取主列表数据
        mViewModel.mainTypeErrorCount = 0;
        // These three server requests answer through the LiveData observers registered in
        // initData. Each error counter is reset first so a fresh view starts its retries from
        // zero.
        mViewModel.getMainList();

        mViewModel.mcuVersionErrorCount = 0;
        mViewModel.getBatchVersion();

        mViewModel.bleVersionErrorCount = 0;
        mViewModel.getVersion(5);

        setListeners();

        // The All tab always sits at index 0. Type tabs from the server response are appended with
        // indexes starting at 1.
        if (toolList.size() == 0) {
            toolList.add(new ToolBean(getString(R.string.fill_all), 0));
        }

        //设置筛选弹窗
        initPopup();

        TrackTools.setTag(mDataBinding.tvIconAdd, "首页（设备）-加设备");
        TrackTools.setViewFragmentTag(mDataBinding.tvIconAdd, this);
        mDataBinding.tvIconAdd.setOnClickListener(view -> {
            // From API 31, Bluetooth scanning needs BLUETOOTH_SCAN; older versions ask for
            // BLUETOOTH_ADMIN. A denial leaves the user on this page.
            rxPermission.request(Build.VERSION.SDK_INT >= 31 ?
                    "android.permission.BLUETOOTH_SCAN" : "android.permission.BLUETOOTH_ADMIN")
                    .subscribe(aBoolean -> {
                        if (!aBoolean) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("groupId", groupId);
                        // onActivityResult reads the AddedMacList extra when the result code is
                        // 50055.
                        bundle.putParcelableArrayList("mainList", (ArrayList) mainList);
                        startActivityForResult(AddScanLightActivity.class, bundle, 50055);
                    });
        });

        TrackTools.setTag(mDataBinding.tvIconRemove, "首页（设备）-移除按钮");
        TrackTools.setViewFragmentTag(mDataBinding.tvIconRemove, this);
        mDataBinding.tvIconRemove.setOnClickListener(view -> {
            // Batch removal needs at least one selected row. Dialog type 1 tells setDialog to
            // delete every selected device.
            long count = myDevicesList.stream()
                    .filter(MainBean::isSele)
                    .count();
            if (count > 0) {
                setDialog(getString(R.string.dialog_delete_mess), null, 1);
            } else {
                ToastUitl.showShort(getString(R.string.dialog_delete_sele));
            }
        });

        TrackTools.setTag(mDataBinding.tvIconUpgrade, "首页（设备）-批量升级");
        TrackTools.setViewFragmentTag(mDataBinding.tvIconUpgrade, this);
        mDataBinding.tvIconUpgrade.setOnClickListener(view -> {
            rxPermission.request(Build.VERSION.SDK_INT >= 31 ?
                    "android.permission.BLUETOOTH_SCAN" : "android.permission.BLUETOOTH_ADMIN")
                    .subscribe(aBoolean -> {
                        if (!aBoolean) {
                            return;
                        }

                        // The batch upgrade page opens only when every online device has both
                        // versions. Otherwise the missing versions of online devices are
                        // requested, so a later tap can succeed once the replies arrive in
                        // handleFirmwareVersion.
                        boolean allDeviceVersion = getIsAllDeviceVersion();

                        LogUtils.log(LogUtils.Type.D, "Test->", "是否跳转批量固件升级页面：" + allDeviceVersion);

                        if (allDeviceVersion == true) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("mainList", (CopyOnWriteArrayList) myDevicesList);
                            MainFragment.this.startActivity(BulkUpgradeActivity.class, bundle);
                        } else {
                            ToastUitl.showShort(R.string.add_bulk_upgrade_hint);

                            for (int i = 0; i < myDevicesList.size(); i++) {
                                MainBean dataBean = myDevicesList.get(i);

                                int dataId = dataBean.getBleMeshDevice().getId();

                                String firmwareVersion = dataBean.getFirmwareVersion();
                                String bleVersion = dataBean.getBleVersion();

                                if (dataBean.isOnline == 1) {
                                    if (StringUtil.isBlank(firmwareVersion)) {
                                        queryDeviceVersionMcu(dataId);
                                    }

                                    if (StringUtil.isBlank(bleVersion)) {
                                        queryDeviceVersionBle(dataId);
                                    }
                                }
                            }

                        }
                    });
        });


        TrackTools.setTag(mDataBinding.tvIconTeleprompter, "首页（设备）-提词器");
        TrackTools.setViewFragmentTag(mDataBinding.tvIconTeleprompter, this);
        mDataBinding.tvIconTeleprompter.setOnClickListener(view -> {
                    startActivity(TeleprompterListActivity.class);
                }
        );


        //更多按钮
        mDataBinding.ivMost.setOnClickListener(view -> {
            if (toolList != null && toolList.size() > 0) {
                if (easyPopup != null) {
                    Utils.rotateArrow(mDataBinding.ivMost, false);
                    easyPopup.showAtAnchorView(mDataBinding.relativeTool, 2, 0);
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Each response appends one tab per product type, using the name column that matches the
        // language code. A code other than zh, en or tw adds no tabs, which leaves only All. Tabs,
        // list and filter popup are then rebuilt.
        mViewModel.mainListLiveData.observe(this, mainLiseBean -> {
            Log.e(TAG, "returnMainList: =======getCode======" + mainLiseBean.getCode());

            LogUtils.log(LogUtils.Type.D, "Test->", "mainListLiveData-" + new Gson().toJson(mainLiseBean));

            String language = getCurrentLanguage();
            mainList = mainLiseBean.getData();
            for (int i = 0; i < mainList.size(); i++) {
                switch (language) {
                    case "zh":
                        toolList.add(new ToolBean(mainList.get(i).getTypeName(), i + 1));
                        break;
                    case "en":
                        toolList.add(new ToolBean(mainList.get(i).getEnglishName(), i + 1));
                        break;
                    case "tw":
                        toolList.add(new ToolBean(mainList.get(i).getTraditionalName(), i + 1));
                        break;
                }
            }
            Log.e(TAG, "returnMainList: =======mainList======" + mainList.toString());

            initMagicIndicator();
            initDate();
            initPopup();
        });

        mViewModel.batchVersionLiveData.observe(this, batchVersionBean -> {

            if (batchVersionBean.getData() != null) {
                LogUtils.printJson(LogUtils.Type.D, "Test->", new Gson().toJson(batchVersionBean), "获取到的后台MCU固件升级信息-");

                // Map of server MCU firmware info keyed by device name prefix. isShowUpdateDialog
                // looks up each device by the part of its name before the first dash.
                beanMap = batchVersionBean.getData();


            } else {
                ToastUtils.showShort(getString(R.string.empty));
            }
        });

        mViewModel.getVersionLiveData.observe(this, updateBean -> {

            if (updateBean != null && updateBean.getData() != null) {
                LogUtils.maxPrint(LogUtils.Type.D, "Test->", "获取到的后台蓝牙固件升级信息-" + new Gson().toJson(updateBean));

                UpdateBean.DataBean data = updateBean.getData();
                if (data.getAppType() == 5) {
                    // Only an appType of 5 is accepted as the BLE firmware version. It feeds
                    // shouldUpdateBle for every device.
                    httpBleVersionCode = data.getVersionCode();
                }
            } else {
                ToastUtils.showShort(getString(R.string.net_error));
            }
        });

        mViewModel.netErre.observe(this, integer -> {
            // A value of 5 clears the stored token type and access token and opens the login
            // screen.
            if (integer == 5) {
                EasySP.init(getActivity()).putString("token_type", "");
                EasySP.init(getActivity()).putString("access_token", "");
                startActivity(LoginActivity.class);
            }
        });
    }

    /**
     * 添加设备button 背景
     */
    private void initMainItemBg() {
        if (getActivity() != null) {
            // On a tablet in night mode the buttons use a bitmap background; otherwise they use
            // the drawable.
            mDataBinding.tvIconAdd.setBackgroundResource(isNight() && DisplayUtil.isPad(getActivity()) ? R.mipmap.main_item_bg_pad :
                    R.drawable.main_item_bg);
            mDataBinding.tvIconRemove.setBackgroundResource(isNight() && DisplayUtil.isPad(getActivity()) ? R.mipmap.main_item_bg_pad :
                    R.drawable.main_item_bg);
            mDataBinding.tvIconUpgrade.setBackgroundResource(isNight() && DisplayUtil.isPad(getActivity()) ? R.mipmap.main_item_bg_pad :
                    R.drawable.main_item_bg);
            mDataBinding.tvIconTeleprompter.setBackgroundResource(isNight() && DisplayUtil.isPad(getActivity()) ? R.mipmap.main_item_bg_pad :
                    R.drawable.main_item_bg);
        }
    }

    private void initMagicIndicator() {
        //----------------magicIndicator 开始-----------------
        mDataBinding.magicIndicator.setNavigator(initCommonNavigator(toolList));

        // Tab clicks reach this observer through commonNavigatorLiveData. It clears the search box
        // first so the rebuilt list is shown, because initDate skips the adapter refresh while
        // search text is present.
        mViewModel.commonNavigatorLiveData.observe(this, position -> {

            mDataBinding.etSearch.setText("");
            typeName = toolList.get(position).getName();
            mDataBinding.magicIndicator.onPageSelected(position);
            mDataBinding.magicIndicator.onPageScrolled(position, 0, 0);
            Log.e(TAG, "onClick: ==========initMagicIndicator==========");
            initDate();
        });

        //----------------magicIndicator 结束-----------------
    }

    /**
     * 处理onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log(LogUtils.Type.D, "Test->", "MainFragment-onResume->isStop=" + isStop + "-sourceType=" + sourceType);

        // Cleared so that the next battery broadcast re-posts the version loop after returning to
        // this page.
        isFirstGetVersion = false;

        // isStop is true only when coming back from a paused or navigated-away state. That is when
        // polling needs restarting.
        if (isStop) {
            isStop = false;

            if (serviceReference != null) {
                //重连meshProxy
                if (serviceReference.isProxyConnected()) {
                    LogUtils.log(LogUtils.Type.D, "Test->", "1111");
                    // The 2-second delay gives the connected proxy time before battery polling
                    // restarts. The isStop check drops the restart if the user left again.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isStop) {
                                getBattery(true);
                            }
                        }
                    }, 2 * 1000);
                } else {
                    // If the proxy is down, this starts a connection. The resulting MESH_CONNECTED
                    // broadcast restarts polling through handleMeshProxyConnected.
                    checkProxyAndConnect();
                }
            }
        }

        initMainItemBg();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.log(LogUtils.Type.D, "Test->", "MainFragment->setUserVisibleHint->" + isVisibleToUser + "-isOpend:" + isOpend);
        try {
            // setUserVisibleHint can run before initView creates the adapter; the catch covers
            // that case.
            if (myDevicesList.size() > 0) {
                if (isNotify) {
                    isNotify = false;
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }

        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * 刷新网络，获取数据
     */
    private void initDate() {
        // Returns without queuing when a rebuild is already marked running, so callers arriving
        // during one rely on that rebuild's result.
        if (isInitLoad) {
            return;
        }
        ThreadUtil.runOnBackThread(() -> {
            try {
                LogUtils.log(LogUtils.Type.D, "Test->", "首页数据测试->开始更新:" + "typeName：" + typeName);

                isInitLoad = true;

                LogUtils.log(LogUtils.Type.D, "Test->", "首页数据测试->serviceReference:" + serviceReference);
                // When the service or mesh is missing, checkConnect asks for a rebind and returns
                // false. This pass then ends after clearing isInitLoad.
                if (checkConnect()) {
                    BLEMeshNetwork network = serviceReference.getMesh().getCurrentNetwork();
                    if (network == null) {
                        isInitLoad = false;
                        return;
                    }
                    List<BLEMeshGroup> allGroups = network.getAllGroups();
                    BLEMeshGroup allRoom = null;
                    // If several groups are named ALL, the last one in the list sets groupId.
                    if (allGroups != null && allGroups.size() > 0) {
                        for (BLEMeshGroup group : allGroups) {
                            if (group.getName().equals("ALL")) {
                                allRoom = group;
                                groupId = allRoom.getId();
                            }
                        }
                    }
                    List<RecordsBean> query = recordsUtils.queryAll();

                    List<BLEMeshDevice> deviceList = network.getAllDevices();

                    LogUtils.log(LogUtils.Type.D, "Test->", "首页数据测试->deviceList:" + deviceList);

                    // The old rows are saved before clearing so their runtime state can be merged
                    // back. The list stays empty until the new rows are added below.
                    historyList.clear();
                    historyList.addAll(myDevicesList);
                    myDevicesList.clear();
                    List<MainBean> array = new ArrayList<>();
                    for (BLEMeshDevice device : deviceList) {
                        MainBean dataBean = new MainBean(device, false);
                        dataBean.setDataType(1);
                        dataBean.setDataName(device.getName());
                        dataBean.setDataId(device.getId());
                        dataBean.setDataSize(0);
                        List<String> listName = new ArrayList<>();
                        // The name part before the first dash becomes the list name; for example,
                        // X100-3A gives X100. A name without a dash leaves the list empty.
                        if (device.getName().indexOf("-") != -1) {
                            listName.add(device.getName().substring(0, device.getName().indexOf("-")));
                        }
                        dataBean.setListName(listName);

                        List<MainBean.ScenesBean> beanList = new ArrayList<>();

                        // A device is linked to a scene when the record lists its id directly, or
                        // when it belongs to one of the record's groups. Each match adds a scene
                        // entry, and the last match decides belong and scenesId.
                        if (query != null && query.size() > 0) {
                            for (RecordsBean record : query) {
                                if (record.getDevicesId() != null && record.getDevicesId().size() > 0) {
                                    for (int id : record.getDevicesId()) {
                                        if (id == device.getId()) {
                                            MainBean.ScenesBean scenesBean = new MainBean.ScenesBean();
                                            scenesBean.setScenesName(record.getSceneName());
                                            scenesBean.setScenesId(record.getId());
                                            beanList.add(scenesBean);
                                            Log.e("xxx", "=====record.getSceneName()==========" + record.getSceneName());
                                            dataBean.setBelong(record.getSceneName());
                                            dataBean.setScenesId(record.getId());
                                            dataBean.setDataName(device.getName());
                                            dataBean.setDataId(device.getId());
                                            dataBean.setListName(listName);
                                        }
                                    }
                                }
                                if (record.getGroupId() != null && record.getGroupId().size() > 0) {
                                    for (int groupId : record.getGroupId()) {
                                        List<BLEMeshDevice> devices = network.getAllNodesInGroup(groupId);
                                        for (BLEMeshDevice days : devices) {
                                            if (days.getId() == device.getId()) {
                                                MainBean.ScenesBean scenesBean = new MainBean.ScenesBean();
                                                scenesBean.setScenesName(record.getSceneName());
                                                scenesBean.setScenesId(record.getId());
                                                beanList.add(scenesBean);
                                                dataBean.setBelong(record.getSceneName());
                                                dataBean.setScenesId(record.getId());
                                                dataBean.setDataName(device.getName());
                                                dataBean.setDataId(device.getId());
                                                dataBean.setListName(listName);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        dataBean.setScenesBeanList(beanList);
                        array.add(dataBean);
                    }

                    LogUtils.log(LogUtils.Type.D, "Test->", "首页数据测试->mApp:" + mApp + "-" + new Gson().toJson(mainList));

                    // A device gets a type when a model name is a substring of its name. If
                    // several models match, the last one in mainList order wins. Devices with no
                    // match keep an empty type and appear only under All.
                    if (mApp != null) {
                        for (MainBean data : array) {
                            if (mainList != null) {
                                for (MainLiseBean.DataBean bean : mainList) {
                                    for (MainLiseBean.DataBean.LevelGradeListBean listBean : bean.getLevelGradeList()) {
                                        String deviceName = data.getBleMeshDevice().getName();
                                        String name = listBean.getModelName();
                                        if (deviceName.contains(name)) {
                                            data.setTypeName(bean.getTypeName());
                                            data.setModelName(listBean.getModelTypeName());
                                        }
                                    }
                                }
                            }
                        }
                    }

                    String fillAll = getString(R.string.fill_all);

                    LogUtils.log(LogUtils.Type.D, "Test->", "首页数据测试->typeName:" + typeName + "-" + fillAll);
                    LogUtils.log(LogUtils.Type.D, "Test->", "首页数据测试->array:" + array);
                    LogUtils.log(LogUtils.Type.D, "Test->", "首页数据测试->myDevicesList1:" + myDevicesList);

                    // With All selected every device is kept. Otherwise only devices whose
                    // assigned type equals the selected tab name are kept.
                    if (typeName.equals(allName)) {
                        myDevicesList.addAll(array);
                    } else {
                        for (MainBean data : array) {
                            if (!TextUtils.isEmpty(data.getTypeName()) && data.getTypeName().equals(typeName)) {
                                myDevicesList.add(data);
                            }
                        }
                    }
                    LogUtils.log(LogUtils.Type.D, "Test->", "首页数据测试->myDevicesList2:" + myDevicesList);

                    updateDevices = 0;
                    // Merge by data id with the previous rows. The first match copies selection,
                    // switch, versions and online counters; new devices keep the defaults of a
                    // fresh MainBean.
                    for (MainBean dataBean : myDevicesList) {
                        for (int i = 0; i < historyList.size(); i++) {
                            if (dataBean.getDataId() == historyList.get(i).getDataId()) {
                                dataBean.setSele(historyList.get(i).isSele());
                                dataBean.setSwitch(historyList.get(i).isSwitch());
                                dataBean.setFirmwareVersion(historyList.get(i).getFirmwareVersion());
                                dataBean.setBleVersion(historyList.get(i).getBleVersion());
                                dataBean.isOnline = historyList.get(i).getIsOnline();
                                dataBean.notOnlineCount = historyList.get(i).getNotOnlineCount();
                                break;
                            }
                        }

                        // addedMac holds names of freshly added devices, compared with the data
                        // name. Matches are shown as online and switched on and flagged as
                        // first-added.
                        if (addedMac.size() > 0) {
                            if (addedMac.contains(dataBean.getDataName())) {
                                dataBean.setIsOnline(1);
                                dataBean.setSwitch(true);
                                dataBean.setIsFirstAddDevice(true);
                            }
                        }
                    }
                    // getBattery(true) runs the battery runnable at once on this background
                    // thread. The initDate call inside it returns immediately because isInitLoad
                    // is still true.
                    if (addedMac.size() > 0) {
                        LogUtils.log(LogUtils.Type.D, "Test->", "首页数据测试设备列表：" + myDevicesList + "<->当前要添加的设备：" + addedMac);
                        getBattery(true);
                    }
                    addedMac.clear();

                    ThreadUtil.runOnUIThread(() -> {
                        isInitLoad = false;

                        // The select-all box is checked only when every row is selected and the
                        // list is not empty. With an empty list the count 0 equals the size 0, but
                        // the inner check leaves the box unchanged.
                        if (myDevicesList.stream().filter(MainBean::isSele).count() == myDevicesList.size()) {
                            if (myDevicesList.size() != 0) {
                                mDataBinding.checkBox.setChecked(true);
                            }
                        } else {
                            mDataBinding.checkBox.setChecked(false);
                        }

                        String topActivity = Utils.getTopActivity(getMyContext());
                        // Recomputed only while no navigation is pending. Polling stops when
                        // MainActivity is not on top or the list is empty.
                        if (isSend) {
                            if (!TextUtils.isEmpty(topActivity) && topActivity.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
                                if (myDevicesList != null && myDevicesList.size() > 0) {
                                    isStop = false;
                                } else {
                                    isStop = true;
                                }
                            } else {
                                isStop = true;
                            }
                        }

                        LogUtils.log(LogUtils.Type.D, "Test->", "首页数据测试->myDevicesList3:" + myDevicesList);

                        // An active search keeps its filtered results; the full list is shown
                        // again only when the search box is empty.
                        if (TextUtils.isEmpty(mDataBinding.etSearch.getText().toString())) {
                            adapter.refreshAdapter(myDevicesList);
                        }

                        // Before the network has opened, the automatic connect and the update
                        // check are skipped.
                        if (!isOpend) {
                            return;
                        }

                        boolean isConnect = network.isProxyConnected();

                        LogUtils.log(LogUtils.Type.D, "Test->", "首页数据测试->isConnect:" + isConnect + "-" + isFirst);

                        // The first automatic proxy connection happens once per instance, only
                        // when devices exist. isFirst is also set by onActivityResult after adding
                        // devices, which skips this step. The proxy search setting is shortened to
                        // 10 before connecting.
                        if (!isConnect && deviceList.size() > 0 && !isFirst) {
                            isFirst = true;
                            network.setProxySearchMills(10L);
                            checkProxyAndConnect();
                            if (isVisibleToUser) {
                                firstConnectingDialog = createProgressDialog(getString(R.string.toast_new_connection));
                            }

                            // Safety timeout: if no battery reply closes the dialog within 20
                            // seconds, the handler cancels it.
                            timerFirstConnectingDialogHandler.sendEmptyMessageDelayed(0, 20000L);
                        }

                        //获取固件升级信息
                        isShowUpdateDialog();
                    });
                } else {
                    isInitLoad = false;
                }
            } catch (Exception e) {
                isInitLoad = false;
                LogUtils.log(LogUtils.Type.D, "Test->", "3捕获到错误日志：" + e.getMessage());
            }
        });
    }

    /**
     * 检查是否有可升级的设备并提示
     */
    private void isShowUpdateDialog() {
        // Runs only when every online device has both versions. Each device is compared against
        // the server MCU entry for its name prefix and against the server BLE code. Its update
        // flag is set, changed rows are refreshed, and the hint dialog is shown when any are
        // found.
        updateDevices = 0;
        boolean isHasUpdate = false;

        boolean isAllDeviceVersion = getIsAllDeviceVersion();

        if (isAllDeviceVersion == true) {
            for (int i = 0; i < myDevicesList.size(); i++) {
                isHasUpdate = false;

                MainBean dataBean = myDevicesList.get(i);

                int dataId = dataBean.getDataId();
                String dataName = dataBean.getDataName();
                int isOnline = dataBean.getIsOnline();// 判断设备是否在线

                // Server MCU entries are keyed by the name part before the first dash, or by the
                // whole name if it has none.
                String batchName = dataName.indexOf("-") != -1 ? dataName.substring(0, dataName.indexOf("-")) : dataName;
                BatchVersionBean.DataBean bean = beanMap != null ? beanMap.get(batchName) : null;

                boolean isMcuUpdate = false;
                boolean isBleUpdate = false;
                String httpMcu = "";
                try {
                    String firmwareVersion = dataBean.getFirmwareVersion();
                    if (bean != null) {
                        httpMcu = bean.getVersionCode();
                        isMcuUpdate = shouldUpdate(firmwareVersion, httpMcu);
                    }

                    String bleVersion = dataBean.getBleVersion();
                    isBleUpdate = shouldUpdateBle(bleVersion, httpBleVersionCode);

                    LogUtils.log(LogUtils.Type.D, "Test->", "开始对比是否存在可升级设备：" + "dataId:" + dataId + "<->dataName:" + dataName + "<->isOnline:" + isOnline +
                            "<->firmwareVersion:" + firmwareVersion + "<->httpMcu:" + httpMcu + "<->isMcuUpdate:" + isMcuUpdate +
                            "<->bleVersion:" + bleVersion + "<->httpBle:" + httpBleVersionCode + "<->isBleUpdate:" + isBleUpdate);

                    if (isMcuUpdate || isBleUpdate) {
                        isHasUpdate = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isHasUpdate = false;
                }

                // The flag is rewritten on every pass, so a device that has been updated loses its
                // mark on the next check.
                dataBean.setUpdateMcu(isHasUpdate);
                if (isHasUpdate) {
                    try {
                        adapter.notifyItemChanged(i);
                    } catch (Exception e) {
                    }
                    updateDevices++;
                }
            }
            LogUtils.log(LogUtils.Type.D, "Test->", "是否显示批量升级弹窗：-" + "updateDevices:" + updateDevices + "-isVisibleToUser:" + isVisibleToUser + "-hasUpdateHinted:" + hasUpdateHinted);

            // The hint needs at least one upgradable device, no earlier hint in this view, and
            // this page visible. It takes over from the connecting and progress dialogs.
            if (updateDevices > 0 && hasUpdateHinted == false && isVisibleToUser) {
                if (firstConnectingDialog != null && firstConnectingDialog.isShowing()) {
                    firstConnectingDialog.cancel(); // 有升级设备，可优先提示升级
                }
                stopProgressDialog();
                setUpdateHintDialog();
            }
        }
    }

    private boolean getIsAllDeviceVersion() {
        // An empty list counts as complete and returns true.
        boolean isAllDeviceVersion = true;
        for (MainBean dataBean : myDevicesList) {

            int isOnline = dataBean.isOnline;

            String firmwareVersion = dataBean.getFirmwareVersion();
            String bleVersion = dataBean.getBleVersion();
            int dataId = dataBean.getDataId();
            String dataName = dataBean.getDataName();

            LogUtils.log(LogUtils.Type.D, "Test->", "当前设备的版本信息状态：" + "dataId:" + dataId + "<->dataName:" + dataName + "<->isOnline:" + isOnline +
                    "<->firmwareVersion:" + firmwareVersion + "<->bleVersion:" + bleVersion);

            // The check fails when an online device lacks its MCU or BLE version; offline devices
            // are not counted.
            if (isOnline == 1 && (StringUtil.isBlank(firmwareVersion) || StringUtil.isBlank(bleVersion))) {
                isAllDeviceVersion = false;
            }

        }
        return isAllDeviceVersion;
    }


    private void closeFirstConnectingDialog() {
        // A zero-delay message makes the handler cancel the dialog at once and drop the pending
        // 20-second timeout.
        timerFirstConnectingDialogHandler.sendEmptyMessageDelayed(0, 0);
    }

    /**
     * 连接超时
     */
    private void connectTimeExtracted() {
        // Can be reached from handler messages, so dialog work is posted to the UI thread.
        ThreadUtil.runOnUIThread(() -> {
            if (firstConnectingDialog != null && firstConnectingDialog.isShowing()) {
                firstConnectingDialog.cancel();
                firstConnectingDialog = null;
            }
        });

    }

    /**
     * 固件升级确认提示
     */
    private void setUpdateHintDialog() {
        // Any earlier hint dialog is dismissed and replaced so only one is on screen.
        if (firmwareCommonDialog != null) {
            if (firmwareCommonDialog.isShowing()) {
                firmwareCommonDialog.dismiss();
            }
            firmwareCommonDialog = null;
        }

        firmwareCommonDialog = new CommonDialog(getActivity());
        String title = getActivity().getString(R.string.firmware_upgrade_reminder);
        // The device count is inserted as text into the hint string. The negative button cancels
        // and the positive one opens batch upgrade.
        String content = String.format(getActivity().getString(R.string.find_upgrade_hint), updateDevices + "");
        String yes_content = getActivity().getString(R.string.config_cancel);
        String no_content = getActivity().getString(R.string.upgrade_immediately);

        String language = EasySP.init(getActivity()).getString("language");
        LogUtils.log(LogUtils.Type.D, "Test->", "language:" + language + "-title：" + title + "-content：" + content + "-yesContent：" + yes_content +
                "-noContent：" + no_content);

        // Set before the dialog is shown, so checks triggered by later version replies in this
        // view do not show it again.
        hasUpdateHinted = true;
        firmwareCommonDialog.setShow(true).setSingle(false).setTipsRes(
                        R.mipmap.icon_upgrade_06).setTips(title).setTitle(content)
                .setNegtive(yes_content).setPositive(no_content)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("mainList", (CopyOnWriteArrayList) myDevicesList);
                        MainFragment.this.startActivity(BulkUpgradeActivity.class, bundle);
                        firmwareCommonDialog.dismiss();
                        // Both buttons reset the count; the next isShowUpdateDialog pass
                        // recomputes it.
                        updateDevices = 0;
                    }

                    @Override
                    public void onNegativeClick() {
                        updateDevices = 0;
                        firmwareCommonDialog.dismiss();
                    }
                }).show();
    }

    private boolean shouldUpdateBle(String bleVersion, String httpBleVersionCode) {
        boolean isBleUpdate;

        // Either version missing means no BLE update.
        if (StringUtil.isBlank(bleVersion) || StringUtil.isBlank(httpBleVersionCode)) {
            isBleUpdate = false;
            return isBleUpdate;
        }

        try {
            // Only characters at index 1 to 3 are compared as a number. For example, V123 against
            // a server V125 compares 123 with 125 and returns true. Equal or lower server values,
            // strings shorter than 4 characters or non-digits return false.
            String substring = bleVersion.substring(1, 4);
            int parseInt = Integer.parseInt(substring);

            String substring1 = httpBleVersionCode.substring(1, 4);
            int parseInt1 = Integer.parseInt(substring1);

            if (parseInt1 > parseInt) {
                isBleUpdate = true;
            } else {
                isBleUpdate = false;
            }
        } catch (Exception e) {
            isBleUpdate = false;
        }

        return isBleUpdate;
    }

    private boolean shouldUpdate(String firmwareVersion, String httpMcuVersionCode) {
        boolean isNeedUpdate = false;
        // Empty device or server version means no update.
        if (TextUtils.isEmpty(firmwareVersion) || TextUtils.isEmpty(httpMcuVersionCode)) {
            return false;
        }

        try {
            // Versions containing these literals are never offered an MCU update.
            if (firmwareVersion.contains("AT+DATA")) {
                return false;
            }

            if (firmwareVersion.contains("V250R")) {
                return false;
            }

            // Both versions must contain an underscore. Each is split once at its first underscore
            // into a prefix and a rest, and updates are offered only within the same prefix.
            if (firmwareVersion.contains("_") && httpMcuVersionCode.contains("_")) {
                String[] firmwareVersions = firmwareVersion.split("_", 2);
                String[] httpMcuVersionCodes = httpMcuVersionCode.split("_", 2);

                if (firmwareVersions[0].equals(httpMcuVersionCodes[0])) {
                    if (!firmwareVersions[1].equals(httpMcuVersionCodes[1])) {
                        String[] split1 = firmwareVersions[1].split("V");
                        String[] split2 = httpMcuVersionCodes[1].split("V");

                        // The rest is split on V and then on underscores into major, minor and
                        // patch. For example, AB_V1_2_3 against server AB_V1_3_0 gives 1,2,3
                        // against 1,3,0. Major is equal and minor 3 is above 2, so the result is
                        // true.
                        String[] split3 = split1[1].split("_");
                        String[] split4 = split2[1].split("_");

                        // Compared in order: a higher server major wins outright. Only with equal
                        // majors does minor decide, and only with equal minors does patch decide.
                        if (Integer.parseInt(split4[0]) == Integer.parseInt(split3[0])) {
                            if (Integer.parseInt(split4[1]) == Integer.parseInt(split3[1])) {
                                if (Integer.parseInt(split4[2]) > Integer.parseInt(split3[2])) {
                                    isNeedUpdate = true;
                                }
                            } else {
                                if (Integer.parseInt(split4[1]) > Integer.parseInt(split3[1])) {
                                    isNeedUpdate = true;
                                }
                            }
                        } else {
                            if (Integer.parseInt(split4[0]) > Integer.parseInt(split3[0])) {
                                isNeedUpdate = true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any missing part or non-numeric piece lands here and means no update.
            isNeedUpdate = false;
        }

        return isNeedUpdate;
    }

    /**
     * 筛选设备
     *
     * @param condition
     */
    private void screening(String condition) {
        // Keeps rows whose device name or scene name contains the text, case-sensitively. Only the
        // adapter shows the result; myDevicesList itself is not filtered.
        ThreadUtil.runOnBackThread(() -> {
            List<MainBean> arrayList = new ArrayList<>();
            for (MainBean dataBean : myDevicesList) {
                if (dataBean.getBleMeshDevice().getName().contains(condition)) {
                    arrayList.add(dataBean);
                } else {
                    if (!TextUtils.isEmpty(dataBean.getBelong()) && dataBean.getBelong().contains(condition)) {
                        arrayList.add(dataBean);
                    }
                }
            }

            // The filtering runs off the UI thread; only the adapter refresh is posted back to it.
            ThreadUtil.runOnUIThread(() -> adapter.refreshAdapter(arrayList));
        });

    }

    private void initTitlePopup(View anchorView, int listPosi) {
        // Stored so the shared click handler, created only once, knows which row to update.
        scenesPopupPosi = listPosi;
        // The popup and its adapter are built on the first use only. Later calls reuse them and
        // just reload the scene list and selection for the new row.
        if (scenesPopup == null) {
            View contentView = getLayoutInflater().inflate(R.layout.pop_scenes_switch, null);
            int scenesPopupWidth = Utils.dip2px(getContext(), 210);
            scenesPopup = EasyPopup.create().setContentView(contentView)
                            .setWidth(scenesPopupWidth).setFocusAndOutsideEnable(true)
                            .setBackgroundDimEnable(true)
                    .setDimValue(0.6f)
                    .setOnViewListener((view1, easyPopup) -> {

                    })
                    .apply();
            scenesPopup.setOnDismissListener(() -> {

            });
            RecyclerView recyclerView = contentView.findViewById(R.id.recycler_model);
            modelAdapter = new PopScenesAdapter(getContext(), R.layout.pop_tool_scenes_z, 78);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            recyclerView.addItemDecoration(new GridSpaceItemDecoration(2,
                    Utils.dip2px(getActivity(), 11), Utils.dip2px(getActivity(), 8)));
            recyclerView.setAdapter(modelAdapter);
            modelAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<MainBean.ScenesBean>() {
                @Override
                public void onItemClick(BaseViewHolder viewHolder, int position, MainBean.ScenesBean data, Object bindData) {
                    // Picking a scene updates the row's belong value in memory and the highlight
                    // in both adapters.
                    modelAdapter.setSelName(data.getScenesName());
                    myDevicesList.get(scenesPopupPosi).setBelong(data.getScenesName());
                    adapter.setSelectSelName(data.getScenesName(), scenesPopupPosi);
                }

                @Override
                public void onItemLongClick(BaseViewHolder viewHolder, int position, MainBean.ScenesBean data, Object bindData) {

                }
            });
        }

        if (modelAdapter != null) {
            modelAdapter.refreshAdapter(myDevicesList.get(listPosi).getScenesBeanList());
            modelAdapter.setSelName(myDevicesList.get(listPosi).getBelong());
        }

        // Shown next to the anchor with a 68 dp offset.
        scenesPopup.showAtAnchorView(anchorView, 2, 0, Utils.dip2px(getContext(), 68), 0);
    }

    /**
     * 设备列表事件
     */
    private void setListeners() {
        adapter.setOnClickScenesSwitch(new MainAdapter.OnClickScenesSwitch() {
            @Override
            public void onClickScenesSwitch(View anchorView, int listPosi, MainBean dataBean) {
                if (Util.isFastClick(getActivity())) {
                    if (dataBean.getScenesBeanList() != null && dataBean.getScenesBeanList().size() > 0) {
                        initTitlePopup(anchorView, listPosi);
                    }
                }
            }
        });

        adapter.setOnClickItemBrowse((position, data) -> {
            if (Util.isFastClick(getActivity())) {
                showSimpleBottomSheetList(data);
            }
        });

        //设备列表选择事件
        adapter.setOnClickItemCheck((position, data, boo) -> {
            // Selecting a row refreshes with the full list, so an active search view is replaced.
            // The select-all box then follows the same rule as in initDate.
            if (Util.isFastClick(getActivity())) {
                data.setSele(boo);
                adapter.refreshAdapter(myDevicesList);
                if (myDevicesList.stream().filter(MainBean::isSele).count() == myDevicesList.size()) {
                    if (myDevicesList.size() != 0) {
                        mDataBinding.checkBox.setChecked(true);
                    }
                } else {
                    mDataBinding.checkBox.setChecked(false);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<MainBean>() {
            @Override
            public void onItemClick(BaseViewHolder viewHolder, int position, MainBean data, Object bindData) {
                if (Util.isFastClick(getActivity())) {

                    TrackTools.CustromTrackViewOnClick(getMyContext(), "首页",
                            "首页-单独控制", false);
                    String address = data.getBleMeshDevice().getBleAddress();
                    Log.e(TAG, "setListeners: =======address=======" + address);
                    // Control page; the isSend reset makes goControl show the progress dialog.
                    sourceType = 0; //0：设备控制页  1：设备详情页
                    isSend = true;
                    //点击设备item跳转到设备控制页面
                    goControl(data);
                }
            }

            @Override
            public void onItemLongClick(BaseViewHolder viewHolder, int position, MainBean data, Object bindData) {

            }
        });

        //单独开关事件
        adapter.setOnClickItemSwitch((position, data) -> {
            // The row switch flips and redraws before the command is sent.
            boolean isOpen = data.isSwitch();
            data.setSwitch(!isOpen);
            adapter.notifyItemChanged(position);
            // The target id comes from the device, else from the group, else 0.
            int dataId = data.getBleMeshDevice() != null ? data.getBleMeshDevice().getId() :
                    data.getBleMeshGroup() != null ? data.getBleMeshGroup().getId() : 0;
            setSwitchInstruc(!isOpen, dataId);
        });


        // The select-all box copies its new state to every row.
        mDataBinding.checkBox.setOnClickListener(view -> {
            boolean isChecked = mDataBinding.checkBox.isChecked();
            for (MainBean data : myDevicesList) {
                data.setSele(isChecked);
            }
            adapter.refreshAdapter(myDevicesList);
        });


        mDataBinding.etSearch.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // A search action with text filters the list. An empty search reloads the full list,
            // but only when the network is open.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Utils.hintSoftInputFormWindow(mDataBinding.etSearch);
                String s = mDataBinding.etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(s)) {
                    screening(s);
                } else {
                    Log.e(TAG, "setListeners: =========isOpend=====" + isOpend);
                    if (isOpend)
                        initDate();
                }
            }
            // Returning false lets the default editor action handling continue.
            return false;
        });

        mDataBinding.etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        TrackTools.CustromTrackViewOnClick(mContext, "首页",
                                "首页（设备）-搜索");
                        break;
                }

                return false;
            }
        });

        mDataBinding.ivSearch.setOnClickListener(view -> {
            String searchStr = mDataBinding.etSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(searchStr)) {
                screening(searchStr);
            }
        });


    }

    /**
     * 灯/灯组开关指令
     *
     * @param lightOpenOrNot
     * @param appId
     */
    private void setSwitchInstruc(boolean lightOpenOrNot, int appId) {

        // A switch command needs an open network with a connected proxy. Otherwise a not-connected
        // toast is shown and nothing is sent.
        BLEMeshNetwork currentNetwork = serviceReference.getMesh().getCurrentNetwork();
        if (currentNetwork == null || !currentNetwork.isProxyConnected()) {
            ToastUitl.showShort(getString(R.string.device_not_conn));
            return;
        }

        byte[] cmdBytes;
        if (lightOpenOrNot == false) {
            byte[] headBytes = "B".getBytes();
            byte[] contentBytes = new byte[]{2, Utils.getXor(new byte[]{(byte) 0xfc, (byte) 0}), (byte) 0xfc, 0};
            cmdBytes = new byte[headBytes.length + contentBytes.length];
            System.arraycopy(headBytes, 0, cmdBytes, 0, headBytes.length);
            System.arraycopy(contentBytes, 0, cmdBytes, headBytes.length, contentBytes.length);

        } else {
            byte[] headBytes = "B".getBytes();
            byte[] contentBytes = new byte[]{2, Utils.getXor(new byte[]{(byte) 0xfe, (byte) 0}), (byte) 0xfe, 0};
            cmdBytes = new byte[headBytes.length + contentBytes.length];
            System.arraycopy(headBytes, 0, cmdBytes, 0, headBytes.length);
            System.arraycopy(contentBytes, 0, cmdBytes, headBytes.length, contentBytes.length);

        }

        Log.e("TAG", "=====setSwitchInstruc: >>>>>>>>>>>>>>" + HexUtil.formatHexString(cmdBytes));
        Log.e("TAG", "=====serviceReference: >>>>>>>>>>>>>>" + serviceReference);
        Log.e("TAG", "=====appId: >>>>>>>>>>>>>>" + appId);
        if (serviceReference != null) {
            LqVendorClient lqVendorClient = serviceReference.getLqVendorClient();
            if (lqVendorClient != null) {
                LogUtils.log(LogUtils.Type.D, "Test->", "设备->" + "head = B");
                // The on/off request goes out through ctrlOnOff with the target id and the
                // requested state.
                lqVendorClient.ctrlOnOff(appId, lightOpenOrNot);
            }
        }
    }

    /**
     * 3次连接失败  弹框
     *
     * @param itemData
     */
    private void setGoControlErrorDialog(MainBean itemData) {

        // Ends the pending navigation: clicks are allowed again, polling may resume and
        // batteryDeviceId goes back to -1. The progress dialog closes if a request was in flight.
        canClickDevItem = true;
        isStop = false;

        batteryDeviceId = -1;
        if (!isSend) {
            isSend = true;
            stopProgressDialog();
        }

        // The failed device is marked offline and off in every matching row, and its offline
        // counter is reset.
        if (itemData.getBleMeshDevice() != null) {
            LogUtils.log(LogUtils.Type.D, "Test->", "电量测试调用1");
            itemData.setIsOnline(0);
            for (MainBean data : myDevicesList) {
                if (data.getBleMeshDevice().getId() == itemData.getBleMeshDevice().getId()) {
                    data.isOnline = 0;
                    data.setSwitch(false);
                    data.notOnlineCount = 0;
                }
            }
            adapter.refreshItem(itemData);
        }

        // The dialog appears only when MainActivity is on top, or when the top activity cannot be
        // read.
        String topActivity = Utils.getTopActivity(getActivity());
        if (!TextUtils.isEmpty(topActivity) && !topActivity.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
            return;
        }

        if (connectionFailedCommonDialog != null) {
            if (connectionFailedCommonDialog.isShowing()) {
                connectionFailedCommonDialog.dismiss();
            }
            connectionFailedCommonDialog = null;
        }
        connectionFailedCommonDialog = new CommonDialog(getActivity());
        connectionFailedCommonDialog.setShow(true).setSingle(false).setTitle(getString(R.string.toast_conn_fail))
                .setNegtive(getString(R.string.dialog_delete)).setPositive(getString(R.string.dialog_conn))
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // Reconnect sets isJump, so the next MESH_CONNECTED broadcast retries
                        // goControl as well as this immediate attempt.
                        isJump = true;
                        isSend = true;
                        goControl(itemData);
                        connectionFailedCommonDialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                        // Delete removes the unreachable device through setRecordsRefresh.
                        startProgressDialog(getString(R.string.toast_connection));
                        setRecordsRefresh(itemData);
                        connectionFailedCommonDialog.dismiss();
                    }
                }).show();
    }

    /**
     * 弹窗
     */
    private void initPopup() {
        // Builds a new full-width filter popup on each call (initView and each type list response)
        // so it shows the current toolList.
        View contentViewLv = getLayoutInflater().inflate(R.layout.pop_main_back, null);
        int toolPopupWidth = Utils.getScreenW(getActivity());
        easyPopup = EasyPopup.create().setContentView(contentViewLv)
                .setWidth(toolPopupWidth)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.8f)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup easyPopup) {

                    }
                })
                .apply();
        // Dismissing the popup turns the arrow back.
        easyPopup.setOnDismissListener(() -> Utils.rotateArrow(mDataBinding.ivMost, true));

        RecyclerView recyclerViewLv = contentViewLv.findViewById(R.id.recycler_tool);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getActivity(), FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        manager.setAlignItems(AlignItems.CENTER);
        recyclerViewLv.setLayoutManager(manager);
        recyclerViewLv.addItemDecoration(new GridSpaceItemDecoration(4, Utils.dip2px(getActivity(), 5),
                Utils.dip2px(getActivity(), 10)));

        PagerTitleAdapter pagerTitleAdapter = new PagerTitleAdapter(getActivity(), toolList);
        recyclerViewLv.setAdapter(pagerTitleAdapter);
        // A type chosen here updates the filter, moves the tab indicator to the same index and
        // rebuilds the list.
        pagerTitleAdapter.setOnClickItemBrowse((position, data) -> {
            typeName = toolList.get(position).getName();
            mDataBinding.magicIndicator.onPageSelected(position);
            mDataBinding.magicIndicator.onPageScrolled(position, 0, 0);
            pagerTitleAdapter.setSelPositon(position);
            initDate();
            easyPopup.dismiss();
        });
    }

    /**
     * 删除设备
     *
     * @param itemData
     */
    private void setRecordsRefresh(MainBean itemData) {
        Log.e("22", "=====setRecordsRefresh====itemData====" + itemData);
        // Runs off the UI thread. An online device is reset remotely with nodesCallback; otherwise
        // it is removed locally and the scene counts are updated at once.
        ThreadUtil.runOnBackThread(() -> {
            BLEMeshDevice device = itemData.getBleMeshDevice();

            Log.e("22", "=====setRecordsRefresh====device====" + device);
            deleteList.add(device);
            Log.e("22", "=====setRecordsRefresh====deleList====" + deleteList);
            if (deleteList.size() > 0) {
                BleMeshBatchProcessClient batchProcessClient = BleMeshBatchProcessClient.getInstance();
                Log.e("22", "=====setRecordsRefresh====itemData====" + itemData.getIsOnline());
                if (itemData.getIsOnline() == 1) {
                    batchProcessClient.batchDeleteNodes(deleteList, nodesCallback);
                } else {
                    boolean isSuccess = batchProcessClient.forceDeleteNodesWithoutReset(deleteList);
                    if (isSuccess) {
                        updateDevCount(deleteList);
                    }
                }
            }
        });
    }

    /**
     * Updates the row whose device id equals src and stops at the first match. Any call also
     * closes the first-connection dialog, so the first battery reply ends that wait.
     */
    private void getBatteryUpdataDeviceData(boolean isNull, int battery, int src, int percent, int type, boolean isSwitch) {
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-getBatteryUpdataDeviceData-src:" + src + "-battery:" + battery);
        try {
            if (myDevicesList != null) {

                Log.e(TAG, "onReceive: >>>>>>>>>>>>///////////>>>>" + src);
                for (int i = 0; i < myDevicesList.size(); i++) {
                    MainBean dataBean = myDevicesList.get(i);
                    if (dataBean.getBleMeshDevice().getId() == src) {

                        // Names starting with 100B, compared in upper case, get a battery value of
                        // 50 whenever the reply is not marked empty, replacing the reported
                        // number.
                        if (dataBean.getDataName().toUpperCase().startsWith("100B") && !isNull) {
                            battery = 50;
                        }

                        dataBean.setBattery(battery);
                        dataBean.setPercent(percent);
                        //更新电量的同时，设备返回了电池电量证明在线
                        if (battery == 0) {
                            // A battery of 0 means offline and switched off. Any other value means
                            // online, with the switch state taken from the reply.
                            dataBean.setIsOnline(0);
                            if (dataBean.getIsOnline() == 0) {
                                dataBean.setSwitch(false);
                            }
                        } else {
                            dataBean.setIsOnline(1);
                            dataBean.setSwitch(isSwitch);
                        }
                        dataBean.setType(type);
                        if (adapter != null) {
                            adapter.refreshItem(dataBean);
                        }
                        break;
                    }
                }
            }
            closeFirstConnectingDialog();
        } catch (Exception e) {
        }
    }

    /**
     * Acts only when src matches the pending device. Before opening the firmware page it makes
     * sure both versions are known. It then clears the pending state and opens the control or
     * firmware page.
     */
    private void singStartFirmwareActivity(int src) {

        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-singStartFirmwareActivity-src:" + src + "-sourceType:" + sourceType + "-isSend:" + isSend +
                "-isJump:" + isJump + "-isStop:" + isStop);

        if (batteryDeviceId == src) {
            // For the firmware page a missing version is requested first, BLE before MCU, with a
            // 10-second timeout. The version reply calls this method again, so two missing
            // versions take two round trips.
            if (sourceType == 1) {
                firmwareActivityTimeoutHandler.removeCallbacksAndMessages(null);

                for (MainBean dataBean : myDevicesList) {
                    if (src == dataBean.getDataId()) {
                        if (StringUtil.isBlank(dataBean.getBleVersion())) {
                            LogUtils.log(LogUtils.Type.D, "Test->", "跳转固件升级：蓝牙版本为空-重新获取");

                            firmwareActivityTimeoutHandler.sendEmptyMessageDelayed(1, 10 * 1000);

                            queryDeviceVersionBle(src);

                            return;
                        }
                        if (StringUtil.isBlank(dataBean.getFirmwareVersion())) {
                            LogUtils.log(LogUtils.Type.D, "Test->", "跳转固件升级：MCU版本为空-重新获取");

                            firmwareActivityTimeoutHandler.sendEmptyMessageDelayed(1, 10 * 1000);

                            queryDeviceVersionMcu(src);

                            return;
                        }
                    }
                }

            }

            // Navigation is going ahead: the next tap shows a dialog again, no device is pending
            // and the failure count restarts.
            isSend = true;
            batteryDeviceId = -1;
            goControlCountError = 0;

            String topActivity = Utils.getTopActivity(getActivity());
            if (!TextUtils.isEmpty(topActivity) && topActivity.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
                stopProgressDialog();
            }

            if (sourceType == 0) { //0：设备控制页  1：设备详情页
                // The control page opens only when the id is valid, the name is known and
                // MainActivity is on top.
                if (src != -1 && !TextUtils.isEmpty(deviceName) && !TextUtils.isEmpty(topActivity) && topActivity.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("source", 0);
                    bundle.putInt("groupId", src);
                    bundle.putString("groupName", deviceName);
                    ArrayList<String> listName = new ArrayList<>();
                    listName.add(deviceName.indexOf("-") != -1 ? deviceName.substring(0, deviceName.indexOf("-")) : deviceName);
                    bundle.putStringArrayList("listName", listName);
                    bundle.putInt("deviceType", 1);
                    bundle.putString("modelName", modelName);
                    bundle.putString("typeNameT", typeNameT);
                    bundle.putBoolean("isSwitch", isSwitch);
                    // The copy holds the same MainBean objects, so setting queryId also changes
                    // the rows in myDevicesList.
                    ArrayList<MainBean> mainBeans = new ArrayList<>();
                    mainBeans.addAll(myDevicesList);
                    for (MainBean mainBean : mainBeans) {
                        if (mainBean.getBleMeshDevice() != null) {
                            mainBean.setQueryId(mainBean.getBleMeshDevice().getId());
                        }
                    }
                    bundle.putParcelableArrayList("list", mainBeans);
                    startActivity(DevicesToolActivity.class, bundle);
                }
            } else if (sourceType == 1) {
                String firmwareVersion = "";
                String bleVersion = "";
                if (myDevicesList != null) {
                    for (MainBean dataBean : myDevicesList) {
                        if (src == dataBean.getBleMeshDevice().getId()) {
                            firmwareVersion = dataBean.getFirmwareVersion();
                            bleVersion = dataBean.getBleVersion();
                        }
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putString("firmwareVersion", firmwareVersion);
                bundle.putString("bleVersion", bleVersion);
                bundle.putString("mac", mac);
                bundle.putInt("id", src);
                // deviceType is the name part before the first dash, or the whole name if it has
                // none.
                int index = deviceName.indexOf("-");
                bundle.putString("deviceName", deviceName);
                if (index == -1 || index >= deviceName.length()) {
                    bundle.putString("deviceType", deviceName);
                } else {
                    bundle.putString("deviceType", deviceName.substring(0, index));
                }

                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "跳转固件升级页-name:" + deviceName + "-mcuVer:" + firmwareVersion + "-bleVer:" + bleVersion);

                startActivity(FirmwareActivity.class, bundle);
            }
        }
    }

    // 释放
    private void releaseBatteryTimeTaskHandler() {
        // Removing pending runs keeps the battery loop to a single queued run.
        if (getBatteryTimeTaskHandler != null) {
            getBatteryTimeTaskHandler.removeCallbacks(getBatteryRunnable);
        }
    }

    // 释放
    private void releaseMcuOrBleTaskHandler() {
        if (getMcuOrBleTaskHandler != null) {
            getMcuOrBleTaskHandler.removeCallbacks(getMcuOrBleVersionRunnable);
        }
    }

    //循环获取设备电量
    private void getBattery(boolean isResetTimer) {
        LogUtils.log(LogUtils.Type.D, "Test->", "开始调用getBattery一次:" + "isStop-" + isStop + "<->isResetTimer:" + isResetTimer);
        // Any pending run is dropped first, so each call either runs now or schedules exactly one
        // run.
        releaseBatteryTimeTaskHandler();

        // Result 3 (no devices) or 4 (no network or an error) ends the loop until something calls
        // getBattery again.
        String connectToProxyType = checkProxyAndConnect();
        if (TextUtils.equals(connectToProxyType, "3") || TextUtils.equals(connectToProxyType, "4")) {
            LogUtils.log(LogUtils.Type.D, "Test->", "取消本次数据同步-connectToProxyType:" + connectToProxyType);
            return;
        }
        // true runs the runnable now, unless stopped, and the runnable schedules the next run
        // itself. false waits 60 seconds.
        if (isResetTimer) {
            if (!isStop) {
                getBatteryRunnable.run();
            }
        } else {
            LogUtils.log(LogUtils.Type.D, "Test->", "MainFragment<定时器>开始-定时执行时间:" + "60000");
            getBatteryTimeTaskHandler.postDelayed(getBatteryRunnable, 60000);
        }
    }

    /**
     * Reports the proxy state as a code and, as a side effect, starts a connection with an 8000
     * timeout when the proxy is down. Codes: 1 connected, 2 connecting, 3 network has no devices,
     * 4 no network or an exception (for example, no service yet).
     */
    private String checkProxyAndConnect() {

        String ret = "4";

        try {
            BLEMeshNetwork currentNetwork = serviceReference.getMesh().getCurrentNetwork();
            if (currentNetwork != null) {

                List<BLEMeshDevice> allDevices = currentNetwork.getAllDevices();
                if (allDevices.size() > 0) {

                    boolean isProxyConnected = currentNetwork.isProxyConnected();

                    if (isProxyConnected) {
                        ret = "1";

                    } else {
                        ret = "2";
                        currentNetwork.connectToProxy(8 * 1000);

                    }
                } else {
                    ret = "3";
                }
            }
        } catch (Exception e) {
        }

        LogUtils.log(LogUtils.Type.D, "Test->", "当前的网络及代理状态：" + ret);

        return ret;
    }

    /**
     * The request is sent only with a connected proxy. handleFirmwareVersion handles the reply,
     * where VERSION_TYPE 2 fills the BLE version.
     */
    private void queryDeviceVersionBle(int id) {
        if (serviceReference != null) {
            if (serviceReference.getMesh() != null) {
                if (serviceReference.getMesh().getCurrentNetwork().isProxyConnected()) {
                    LogUtils.log(LogUtils.Type.D, "Test->", "开始获取设备蓝牙版本信息1次-getVendorCustomFirmwareVersion-" + id);

                    serviceReference.getVendorCustomFirmwareVersion(id);
                }
            }
        }
    }

    /**
     * Stops the service's other data requests, then asks for the MCU version with a 2000 timeout
     * when the proxy is connected. The reply arrives with VERSION_TYPE 1.
     */
    private void queryDeviceVersionMcu(int id) {
        if (serviceReference != null) {
            if (serviceReference.getMesh() != null) {

                serviceReference.stopGetDeviceData(true, false, true, true);

                if (serviceReference.getMesh().getCurrentNetwork().isProxyConnected()) {
                    LqVendorClient lqVendorClient = serviceReference.getLqVendorClient();
                    if (lqVendorClient != null) {
                        LogUtils.log(LogUtils.Type.D, "Test->", "开始获取设备MCU版本信息1次-getVersion-" + id);
                        lqVendorClient.getVersion(id, 2000, serviceReference);
                    }
                }
            }
        }
    }

    /**
     * 周期性获取设备蓝牙及MCU版本号
     */
    Runnable getMcuOrBleVersionRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears queued copies so re-posts from handleBatteryStatus cannot start a second
            // loop.
            releaseMcuOrBleTaskHandler();

            boolean allDeviceVersion = getIsAllDeviceVersion();
            // Versions are requested only while some online device still lacks one. Once all are
            // known, each run just reschedules itself.
            if (allDeviceVersion == false) {
                LogUtils.log(LogUtils.Type.D, "Test->", "MainFragment<定时器>开始-定时执行时间:版本号:" + isStop);

                // While stopped, the loop keeps ticking every 15 seconds without sending anything.
                if (isStop) {
                    getMcuOrBleTaskHandler.postDelayed(getMcuOrBleVersionRunnable, 15000);
                    return;
                }

                // Without a service the loop ends here without rescheduling. It starts again from
                // the next battery broadcast after onResume clears isFirstGetVersion.
                if (serviceReference == null) {
                    return;
                }

                LqVendorClient lqVendorClient = serviceReference.getLqVendorClient();
                if (lqVendorClient != null) {
                    List<Integer> devIds1 = new ArrayList<>();
                    List<Integer> devIds2 = new ArrayList<>();

                    for (int i = 0; i < myDevicesList.size(); i++) {
                        MainBean data = myDevicesList.get(i);

                        String bleVersion = data.getBleVersion();
                        String firmwareVersion = data.getFirmwareVersion();
                        boolean isSwitch = data.isSwitch();

                        int id = data.getBleMeshDevice().getId();

                        // Devices are picked by switch state: only switched-on devices with an
                        // empty version are asked. BLE and MCU requests are collected separately.
                        if (isSwitch && TextUtils.isEmpty(bleVersion)) {
                            devIds1.add(id);
                        }
                        if (isSwitch && TextUtils.isEmpty(firmwareVersion)) {
                            devIds2.add(id);
                        }
                    }

                    if (devIds1.size() > 0 || devIds2.size() > 0) {
                        serviceReference.stopGetDeviceData(true, false, true, true);
                    }

                    if (devIds1.size() > 0) {
                        LogUtils.log(LogUtils.Type.D, "Test->", "开始获取设备Ble信息1次-getBleVersion-ids:" + devIds1);

                        // BLE queries retry twice and MCU queries three times, each with a 500
                        // timeout and 300 between attempts. Replies arrive as firmware_version
                        // broadcasts.
                        lqVendorClient.setRetry(2).setSingleTimeout(500).setSingleInterval(300)
                                .getBleVersion(devIds1, serviceReference);
                    }

                    if (devIds2.size() > 0) {
                        LogUtils.log(LogUtils.Type.D, "Test->", "开始获取设备Mcu信息1次-getVersion-ids:" + devIds2);

                        lqVendorClient.setRetry(3).setSingleTimeout(500).setSingleInterval(300)
                                .getVersion(devIds2, serviceReference);
                    }
                }
            }

            // Reached whenever versions are still missing, the page is not stopped and a service
            // exists, so checks repeat every 15 seconds.
            getMcuOrBleTaskHandler.postDelayed(getMcuOrBleVersionRunnable, 15000);
        }
    };

    private void showSimpleBottomSheetList(MainBean data) {
        final CustomQMUIBottomSheet.BottomListSheetBuilder builder = new CustomQMUIBottomSheet.BottomListSheetBuilder(getActivity());
        builder
                .setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .setTitle(null)
                .setAddCancelBtn(true)
                .setAllowDrag(false)
                .setNeedRightMark(false)
                .setOnSheetItemClickListener(new CustomQMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(CustomQMUIBottomSheet dialog, View itemView, int position, String tag) {

                        // Sheet positions follow the order of addItem: 0 rename, 1 firmware page
                        // (sourceType 1, then goControl), 2 single-device delete confirmation.
                        if (position == 0) {
                            setRename(getString(R.string.device_dia_title), data);
                        } else if (position == 1) {
                            sourceType = 1; //0：设备控制页  1：设备详情页
                            isSend = true;
                            goControl(data);

                        } else if (position == 2) {
                            String context = getString(R.string.dialog_delete_start) + data.getBleMeshDevice().getName() + getString(R.string.dialog_delete_end);
                            setDialog(context, data, 0);
                        }

                        dialog.dismiss();
                    }
                })
                .addItem(R.mipmap.icon_edit_06, getString(R.string.rename_sheet))
                .addItem(R.mipmap.icon_upgrade_06, getString(R.string.firm_update))
                .addItem(R.mipmap.icon_delete, getString(R.string.device_remove))

                .build()
                .show();
    }

    /**
     * 删除确认弹窗
     */
    private void setDialog(String context, MainBean itemData, int timeTye) {
        // Replaces any earlier dialog. timeTye 0 deletes itemData and 1 deletes every selected
        // row. The work runs off the UI thread and ends in nodesCallback or updateDevCount.
        if (deleteCommonDialog != null) {
            if (deleteCommonDialog.isShowing()) {
                deleteCommonDialog.dismiss();
            }
            deleteCommonDialog = null;
        }
        deleteCommonDialog = new CommonDialog(getActivity());
        deleteCommonDialog.setSingle(false).setTitle(context)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // The network lookups run in the background; toasts and dialog calls are
                        // posted back to the UI thread.
                        ThreadUtil.runOnBackThread(() -> {
                            //连接状态下删除设备
                            if (serviceReference != null) {
                                if (serviceReference.getMesh() != null) {
                                    BLEMeshNetwork currentNetwork = serviceReference.getMesh().getCurrentNetwork();
                                    if (currentNetwork == null) {
                                        ThreadUtil.runOnUIThread(() -> {
                                            ToastUitl.showShort(getString(R.string.device_not_conn));
                                            deleteCommonDialog.dismiss();
                                        });
                                        return;
                                    }
                                    boolean proxyConnected = currentNetwork.isProxyConnected();

                                    BleMeshBatchProcessClient batchProcessClient = BleMeshBatchProcessClient.getInstance();
                                    deleteList.clear();
                                    // Single delete: reconnect delay 3000.
                                    if (timeTye == 0) {
                                        delety = 3000;
                                        if (itemData != null) {
                                            ThreadUtil.runOnUIThread(() -> startProgressDialog(getString(R.string.dialog_delete)));
                                            BLEMeshDevice device = itemData.getBleMeshDevice();
                                            deleteList.add(device);

                                            // Only an online device behind a connected proxy is
                                            // reset remotely. Otherwise it is removed locally and
                                            // the scene counts are updated right away.
                                            if (itemData.getIsOnline() == 1 && proxyConnected) {
                                                batchProcessClient.batchDeleteNodes(deleteList, nodesCallback);
                                            } else {
                                                boolean isSuccess = batchProcessClient.forceDeleteNodesWithoutReset(deleteList);
                                                if (isSuccess) {
                                                    updateDevCount(deleteList);
                                                }
                                            }
                                            // The server record is deleted by BLE address in both
                                            // cases.
                                            mViewModel.deleteDevices(device.getBleAddress());
                                        }
                                    } else if (timeTye == 1) {
                                        // Batch delete uses a longer 10000 reconnect delay because
                                        // the proxy may drop while nodes are reset.
                                        delety = 10000;
                                        ThreadUtil.runOnUIThread(() -> startProgressDialog(getString(R.string.dialog_delete)));
                                        List<MainBean> myDevices;
                                        myDevices = myDevicesList.stream().filter(MainBean::isSele).collect(Collectors.toList());

                                        deleteList.clear();
                                        offLinedeleteList.clear();
                                        mStringBuilder.delete(0, mStringBuilder.length());
                                        LogUtils.log(LogUtils.Type.D, "Test->", "批量删除-要删除的设备：" + myDevices);
                                        // Selected rows are split: online rows behind a connected
                                        // proxy go to the remote reset list, all others to the
                                        // local-only list.
                                        for (MainBean dataBean : myDevices) {
                                            if (dataBean.getIsOnline() == 1 && proxyConnected) {
                                                deleteList.add(dataBean.getBleMeshDevice());
                                            } else {
                                                offLinedeleteList.add(dataBean.getBleMeshDevice());
                                            }
                                        }

                                        List<BLEMeshDevice> deviceList = new ArrayList<>();
                                        deviceList.addAll(deleteList);
                                        deviceList.addAll(offLinedeleteList);
                                        try {
                                            if (deviceList.size() > 0) {
                                                for (BLEMeshDevice dataBean : deviceList) {
                                                    // All addresses, online and offline, go to the
                                                    // server in one comma-joined string, for example
                                                    // A,B,C.
                                                    if (mStringBuilder.length() > 0) {
                                                        mStringBuilder.append(",");
                                                    }
                                                    mStringBuilder.append(dataBean.getBleAddress());
                                                }
                                                mViewModel.deleteDevices(mStringBuilder.toString());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        LogUtils.log(LogUtils.Type.D, "Test->", "批量删除-在线设备：" + deleteList + "<->离线设备：" + offLinedeleteList);
                                        if (deleteList.size() > 0) {
                                            batchProcessClient.batchDeleteNodes(deleteList, nodesCallback);
                                        }

                                        if (offLinedeleteList.size() > 0) {
                                            boolean isSuccess = batchProcessClient.forceDeleteNodesWithoutReset(offLinedeleteList);
                                            if (isSuccess) {
                                                updateDevCount(offLinedeleteList);
                                            }
                                        }
                                    }

                                    return;
                                }
                            }

                            ThreadUtil.runOnUIThread(() -> {
                                ToastUitl.showShort(getString(R.string.device_not_conn));
                                deleteCommonDialog.dismiss();
                            });
                        });
                        // The confirmation closes as soon as the background work is posted. The
                        // progress dialog then shows the deletion.
                        deleteCommonDialog.dismiss();

                    }

                    @Override
                    public void onNegativeClick() {
                        deleteCommonDialog.dismiss();
                    }
                }).show();

    }

    /**
     * 删除设备后更新数据库场景设备数量
     *
     * @param deletList
     */
    private void updateDevCount(List<BLEMeshDevice> deletList) {
        // Recomputes every scene record after devices are removed. Deleted ids are dropped from
        // the direct id list. The device count becomes the remaining direct ids plus the current
        // size of each of the record's groups. Then the species count, the database and both
        // screens are refreshed.
        LogUtils.log(LogUtils.Type.D, "Test->", "删除设备时同步的场景数据：" + deletList);
        // The progress dialog closes first, before the records are rewritten.
        ThreadUtil.runOnUIThread(() -> stopProgressDialog());
        ThreadUtil.runOnBackThread(() -> {

            List<RecordsBean> query = recordsUtils.queryAll();
            BLEMeshNetwork currentNetwork = serviceReference.getMesh().getCurrentNetwork();
            for (RecordsBean record : query) {
                List<Integer> devicesId = record.getDevicesId();
                List<Integer> groupId = record.getGroupId();
                int dev = record.getSceneDevCount();
                int devCount = 0;
                if (devicesId != null && devicesId.size() > 0) {
                    devCount = devicesId.size();
                    for (BLEMeshDevice deviceIdList : deletList) {
                        // Walking backwards lets remove(i) drop an index without skipping the next
                        // one. For example, ids 5,7,9 with 7 deleted leave 5,9 and a count of 2.
                        for (int i = devicesId.size() - 1; i >= 0; i--) {
                            int id = devicesId.get(i);
                            if (id == deviceIdList.getId()) {
                                devicesId.remove(i);
                                if (devCount > 0) {
                                    devCount--;
                                }
                            }
                        }
                    }
                }
                // Group members are counted from the live network. For example, 2 direct ids plus
                // one group of 4 gives a scene count of 6.
                int groupDev = 0;
                if (groupId != null && groupId.size() > 0) {
                    for (int groups : groupId) {
                        List<BLEMeshDevice> devList = currentNetwork.getGroupById(groups).getAllDevices();
                        if (devList != null && devList.size() > 0) {
                            groupDev = groupDev + devList.size();
                        }
                    }
                }
                int devgCount = devCount + groupDev;
                List<BLEMeshDevice> currentDeviceList = new ArrayList<>();
                if (devicesId != null) {
                    for (Integer id : devicesId) {
                        BLEMeshDevice nodeByDst = currentNetwork.getNodeByDst(id);
                        if (nodeByDst != null)
                            currentDeviceList.add(nodeByDst);
                    }
                }
                if (groupId != null) {
                    for (int groups : groupId) {
                        List<BLEMeshDevice> devList = currentNetwork.getGroupById(groups).getAllDevices();
                        if (devList != null)
                            currentDeviceList.addAll(devList);
                    }
                }
                // Species counts runs of equal name prefixes in list order, not distinct prefixes.
                // Prefixes X,X,Y,X give 3 because each change starts a new run.
                if (currentDeviceList.size() > 0) {
                    speciesStringBuilder.delete(0, speciesStringBuilder.length());

                    species = 0;

                    for (BLEMeshDevice dataBean : currentDeviceList) {

                        String substring = dataBean.getName().indexOf("-") != -1 ? dataBean.getName().substring(0, dataBean.getName().indexOf("-")) : dataBean.getName();
                        if (!TextUtils.isEmpty(speciesStringBuilder)) {
                            if (!substring.equals(speciesStringBuilder.toString())) {
                                species += 1;

                                speciesStringBuilder.delete(0, speciesStringBuilder.length());
                                speciesStringBuilder.append(substring);
                            }
                        } else {
                            species += 1;
                            speciesStringBuilder.append(substring);
                        }
                    }
                    record.setSpecies(species);
                } else {
                    record.setSpecies(0);
                }
                record.setDevicesId(devicesId);
                record.setSceneDevCount(devgCount);
                record.setGroupId(groupId);
                Log.e("xxx", record.toString());
                LogUtils.log(LogUtils.Type.D, "Test->", "删除设备时更新场景：" + record);
                recordsUtils.updateRecords(record);
            }
            // The passed list (deleteList or offLinedeleteList) is cleared here. The scenes page,
            // if present, and this list are then reloaded.
            ThreadUtil.runOnUIThread(() -> {
                deletList.clear();
                List<Fragment> fragmentList = getParentFragmentManager().getFragments();
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof ScenesFragment) {
                        ((ScenesFragment) fragment).initDate();
                        break;
                    }
                }
                initDate();
            });
        });

    }

    /**
     * 批量删除回调
     */
    private BatchDeleteNodesCallback nodesCallback = new BatchDeleteNodesCallback() {
        // Devices in successList were reset remotely and are now also removed from the local
        // network. The toast shows how many local removals failed.
        @Override
        public void onDeleteDone(List<BLEMeshDevice> successList) {
            Log.e("22", "=======onDeleteDone======" + successList);
            LogUtils.log(LogUtils.Type.D, "Test->", "设备删除的回调->" + successList);
            ThreadUtil.runOnUIThread(() -> {
                if (successList.size() > 0) {
                    BleMeshBatchProcessClient bleClient = BleMeshBatchProcessClient.getInstance();
                    boolean isSuccess = bleClient.forceDeleteNodesWithoutReset(successList);
                    if (!isSuccess) {
                        ToastUitl.showShort(successList.size() + MainFragment.this.getString(R.string.toast_dele_failed));
                    }
                }

                // Scene counts are recomputed from the shared deleteList, which updateDevCount
                // then clears.
                updateDevCount(deleteList);
            });
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending delayed work is cancelled so it cannot run against a destroyed fragment.
        mHandler.removeCallbacksAndMessages(null);
        firmwareActivityTimeoutHandler.removeCallbacksAndMessages(null);

        // Cancels the connecting dialog and its timeout.
        timerFirstConnectingDialogHandler.sendEmptyMessageDelayed(0, 0);

        // The static list is also cleared, and the polling loops are cancelled, so a new instance
        // starts empty.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mReceiver);
        //清空获取电压数据
        myDevicesList.clear();

        //删除未执行的定时任务
        releaseBatteryTimeTaskHandler();
        releaseMcuOrBleTaskHandler();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page stops polling.
        isStop = true;
        LogUtils.log(LogUtils.Type.D, "Test->", "MainFragment-onPause->isStop=" + isStop);
        boolean screenOn = Util.isScreenOn(mContext);
        // The exception is screen-off while MainActivity is on top: polling continues.
        if (!screenOn) {
            Class<?> topActivity = AppManager.getAppManager().currentActivity().getClass();
            if (topActivity == MainActivity.class) {
                isStop = false;
                LogUtils.log(LogUtils.Type.D, "Test->", "MainActivity-onPause->中息屏的isStop=" + isStop);
            }
        }

    }

    /**
     * Scratch state for updateDevCount's background species count; it is reset for each record.
     */
    private StringBuilder speciesStringBuilder = new StringBuilder();
    private int species;

    /**
     * Renames the device in the mesh and rebuilds the list.
     */
    private void setRename(String dialogTitle, MainBean data) {
        RenameDialog renameDialog = new RenameDialog(getActivity());
        renameDialog.setSingle(false).setType(3).setTitle(dialogTitle).setMessage(data.getBleMeshDevice().getName())
                .setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(String name) {
                        Log.e("22", "===setRename====name=====" + name);
                        // Rejects an empty name or one equal to the old prefix up to and including
                        // the first dash. For example, X100-3A rejects X100-. For a name without a
                        // dash the prefix is empty, so only an empty entry is refused.
                        if (TextUtils.equals(data.getBleMeshDevice().getName().substring(0, data.getBleMeshDevice().getName().indexOf("-") + 1),
                                name) || TextUtils.isEmpty(name)) {
                            ToastUitl.showShort(R.string.input_not_null_hint);
                            return;
                        }

                        data.getBleMeshDevice().rename(name);
                        renameDialog.dismiss();
                        initDate();
                    }

                    @Override
                    public void onNegtiveClick() {
                        renameDialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onGroupDeleted(BLEMeshGroup group) {
        Log.e(TAG, "onGroupDeleted: >>>>>>>>>>>>>>>>");
    }

    @Override
    public void onDeviceRemovedFromGroup(BLEMeshDevice device, BLEMeshGroup group) {

    }

    @Override
    public void onDeviceAddedToGroup(BLEMeshDevice device, BLEMeshGroup group) {

    }

    @Override
    public void onNetworkOpened(int status) {
        // The network is open: initDate may now auto-connect the proxy and check for updates.
        // Status 0 also refreshes the current application and the ALL room.
        isOpend = true;
        Log.e(TAG, "onNetworkOpened: =======initDate=====" + status);
        initDate();
        if (status == 0) {
            networkChanged();
        }
    }

    @Override
    public void onNetworkClosed() {
        // Closed network: initDate's UI step stops before connecting, and empty searches do not
        // reload.
        isOpend = false;
    }

    @Override
    public MainFragmentViewModel initViewModel() {
        return new MainFragmentViewModel(mContext);
    }

    @Override
    public void onDestroyView() {
        // Leaving the view drops the proxy connection. onResume and the battery loop reconnect
        // through checkProxyAndConnect.
        super.onDestroyView();
        if (serviceReference != null) {
            if (serviceReference.getMesh() != null) {
                BLEMeshNetwork currentNetwork = serviceReference.getMesh().getCurrentNetwork();
                if (currentNetwork != null) {
                    currentNetwork.disconnectProxy();
                }
            }
        }
    }

    @Override
    public void onMeshServiceConnected() {
        // The service may bind before onCreate has stored the application.
        if (mApp == null) {
            this.mApp = (MeshApp) requireActivity().getApplication();
        }
        serviceReference = mApp.getLightingService();
        // Group change callbacks are registered under this class's simple name. The previous
        // network is then opened.
        serviceReference.addGroupChangeCallback(MainFragment.class.getSimpleName(), this);
        openPrevNetwork();
    }

    @Override
    public void onMeshServiceDisconnected() {

    }

    /**
     * Opens the first saved network. With no saved names it creates one named LED and opens it. A
     * null name list finishes the host activity.
     */
    private void openPrevNetwork() {
        if (mApp != null) {
            serviceReference.setMeshApp(mApp);
            mApp.setMesh(serviceReference.getMesh());
            if (serviceReference.getMesh() != null) {
                networkList = serviceReference.getMesh().getAllNetworkNames();
                if (networkList == null) {
                    requireActivity().finish();
                }
                if (networkList != null && networkList.size() > 0) {
                    String nwkName = networkList.get(0);
                    BLEMeshNetwork currentNetwork = serviceReference.getMesh().openNetwork(nwkName, mApp.getNetworkCallback());
                    if (currentNetwork != null) {
                        serviceReference.changeNetwork(currentNetwork);
                        mApp.setCurrApplication(currentNetwork.getApplication());
                    }
                } else {
                    BLEMeshNetwork meshNetwork = serviceReference.getMesh().createNetwork("LED");
                    if (meshNetwork == null) {
                        ToastUitl.showShort("Create mesh network failed");
                        return;
                    }

                    BLEMeshNetwork connectedNetwork = serviceReference.getMesh().getCurrentNetwork();
                    if (connectedNetwork == null) {
                        meshNetwork.open(mApp.getNetworkCallback());
                    } else {
                        serviceReference.getMesh().openNetwork("LED", mApp.getNetworkCallback());
                    }
                }
            } else {
                Log.d(TAG, "mesh is null");
            }
        } else {
            Log.e(TAG, "mApp is null");
        }
    }

    private void networkChanged() {
        BLEMeshNetwork currentNetwork = serviceReference.getMesh().getCurrentNetwork();
        if (currentNetwork != null) {
            String nwkName = currentNetwork.getName();
            BLEMeshApplication application = currentNetwork.getApplication();
            mApp.setCurrApplication(application);

            List<BLEMeshGroup> meshGroups = currentNetwork.getAllGroups();
            if (meshGroups != null && !meshGroups.isEmpty()) {

                // The first group of the current network becomes the service's all room.
                serviceReference.setallRoom(meshGroups.get(0));
            }

        }
    }

    private void goControl(MainBean dataBean) {
        // Records the target device and stops polling for the duration of the attempt. It then
        // connects the proxy and sends a capacity request for that device only.
        // handleBatteryStatus either navigates or calls back here with a higher failure count.
        goControlMainBean = dataBean;
        LogUtils.log(LogUtils.Type.D, "Test->", "goControl->" + dataBean.getDataName());

        isStop = true;
        BLEMeshDevice device = dataBean.getBleMeshDevice();
        batteryDeviceName = dataBean.getBleMeshDevice().getName();
        lastQueryBattery = System.currentTimeMillis();
        deviceId = dataBean.getBleMeshDevice().getId();
        deviceName = dataBean.getBleMeshDevice().getName();
        mac = dataBean.getBleMeshDevice().getBleAddress();
        modelName = dataBean.getModelName();
        typeNameT = dataBean.getTypeName();
        isSwitch = dataBean.isSwitch();
        // Only the first attempt shows the progress dialog. Retries run with isSend false.
        if (isSend) {
            startProgressDialog(getString(R.string.toast_connection));
        }

        if (serviceReference == null || serviceReference.getMesh() == null) {
            return;
        }
        serviceReference.stopGetDeviceData(true, true, true, true);
        //连接代理
        checkProxyAndConnect();

        // Marks the device as pending, so broadcasts for it are treated as navigation replies.
        batteryDeviceId = device.getId();

        Log.e(TAG, "goControl: ========batteryDeviceId======" + batteryDeviceId);

        ThreadUtil.runOnUIThread(() -> {
            // Three zero-battery replies lead here. For example, the first call (count 0) sends a
            // request, and replies of 0 raise the count to 1, 2 and 3. The fourth call shows the
            // connection-failed dialog, and the count restarts at 0.
            if (goControlCountError >= 3) {
                requireActivity().runOnUiThread(() -> {
                    stopProgressDialog();
                    goControlCountError = 0;

                    String topActivity = Utils.getTopActivity(getActivity());
                    if (!TextUtils.isEmpty(topActivity) && topActivity.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
                        stopProgressDialog();
                    }
                    isJump = false;
                    deviceId = 0;
                    deviceName = "";
                    setGoControlErrorDialog(dataBean);
                });
            } else {
                //获取电量
                LqVendorClient lqVendorClient = serviceReference.getLqVendorClient();
                // isSend false means later retries skip the progress dialog. The reply comes back
                // as a battery broadcast within the 3000 timeout.
                if (lqVendorClient != null) {
                    isSend = false;
                    lqVendorClient.setCapacityCallback(serviceReference);
                    LogUtils.log(LogUtils.Type.D, "Test->", "4开始获取设备电量信息1次-getCapacity-" + batteryDeviceId);
                    lqVendorClient.getCapacity(batteryDeviceId, 3000);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on the result code, not the request code. The added names are stored for
        // the next initDate, and isFirst skips the automatic connecting dialog.
        if (resultCode == 50055) {
            List<String> addMac = data.getStringArrayListExtra("AddedMacList");
            if (addMac != null) {
                isFirst = true;
                LogUtils.log(LogUtils.Type.D, "Test->", "2添加设备到首页列表");
                addedMac.clear();
                addedMac.addAll(addMac);
            }
        }
    }

    public CommonNavigator initCommonNavigator(List<ToolBean> toolList) {

        // Built once and reused; later calls return the same navigator. Its adapter reads the live
        // toolList each time it counts or builds titles.
        if (commonNavigator != null) {
            return commonNavigator;
        }
        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return toolList == null ? 0 : toolList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(getActivity());
                commonPagerTitleView.setContentView(R.layout.i_pager_title_layout);

                SkinCompatTextView tvTitle = commonPagerTitleView.findViewById(R.id.tv_i_page_title);

                LinearLayout llTitle = commonPagerTitleView.findViewById(R.id.ll_i_page_title);

                tvTitle.setText(toolList.get(index).getName());

                ImageView ivChoose = commonPagerTitleView.findViewById(R.id.ivChoose);

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The enabled state of the title row marks selection, so repeated select
                        // or deselect calls do nothing.
                        if (llTitle.isEnabled()) {
                            return;
                        }

                        tvTitle.setTextAppearance(R.style.textTitleViewChoosed);

                        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);

                        llTitle.setEnabled(true);
                        ivChoose.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        if (!llTitle.isEnabled()) {
                            return;
                        }

                        tvTitle.setTextAppearance(R.style.textTitleViewNormal);

                        tvTitle.setTypeface(Typeface.DEFAULT);

                        llTitle.setEnabled(false);
                        ivChoose.setVisibility(View.GONE);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks go through the view model's LiveData to the observer set up in
                        // initMagicIndicator.
                        mViewModel.commonNavigatorLiveData.setValue(index);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn; the ivChoose image shows the selected tab.
                return null;
            }
        });

        return commonNavigator;
    }

    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.caltemex.meshproxy.action.CONNECTED");
        filter.addAction("com.caltemex.meshproxy.action.DISCONNECTED");
        filter.addAction("GENERIC_ON_OFF_STATUS");
        filter.addAction("MESSAGE_PROXY_DEVICE_FOUND");
        filter.addAction("com.caltemex.meshproxy.action.SPECIAL_PROXY_UNAVAILABLE");
        filter.addAction("com.caltemex.meshproxy.action.MESH_CONNECTED");
        filter.addAction("intent.action.heart_beat");
        filter.addAction("intent.action.battery");
        filter.addAction("intent.action.firmware_version");
        filter.addAction("intent.action.devices_model");
        // Local broadcasts stay inside this process and are delivered on the main thread.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mReceiver, filter);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the actions listed below are handled; any other registered action is ignored.
            final String action = intent.getAction();

            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-onReceive:收到广播：" + action);

            if ("com.caltemex.meshproxy.action.CONNECTED".equals(action)) {
                handleGATTProxyConnected(intent);
            } else if ("com.caltemex.meshproxy.action.DISCONNECTED".equals(action)) {
                handleGATTProxyDisconnected(intent);
            } else if ("MESSAGE_PROXY_DEVICE_FOUND".equals(action)) {
                handleMessageProxyDeviceFound(intent);
            } else if ("com.caltemex.meshproxy.action.MESH_CONNECTED".equals(action)) {
                handleMeshProxyConnected(intent);
            } else if ("intent.action.heart_beat".equals(action)) {
                handleHeartBeat();
            } else if ("intent.action.battery".equals(action)) {
                handleBatteryStatus(intent);
            } else if ("intent.action.firmware_version".equals(action)) {
                handleFirmwareVersion(intent);
            }
        }
    };

    private void handleFirmwareVersion(Intent intent) {
        try {
            // Finds the row for src and stores the version by type: 1 is MCU and 2 is BLE. If a
            // navigation is pending it retries singStartFirmwareActivity and rechecks updates.
            int src = intent.getIntExtra("SRC", 0);
            int version_type = intent.getIntExtra("VERSION_TYPE", -1);

            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-收到版本数据1-src:" + src + "-version_type:" + version_type + "-batteryDeviceId:" + batteryDeviceId);

            for (MainBean data : myDevicesList) {
                if (data.getBleMeshDevice().getId() == src) {
                    if (version_type == 1) {
                        String firmware_version = intent.getStringExtra("FIRMWARE_VERSION");

                        if (!TextUtils.isEmpty(firmware_version)) {
                            try {
                                // For an MCU version, the device type is the text before _V; for
                                // example, AB_V1_2_3 gives AB. A version without _V keeps the old
                                // type.
                                String substring = firmware_version.substring(0, firmware_version.indexOf("_V"));
                                data.setDeviceType(substring);
                            } catch (Exception e) {
                            }
                        }
                        data.setFirmwareVersion(firmware_version);

                        // The pending id is passed instead of src, so a version reply for any
                        // device lets the pending navigation re-check its own versions.
                        if (batteryDeviceId != -1) {
                            singStartFirmwareActivity(batteryDeviceId);
                        }

                        isShowUpdateDialog();
                        return;
                    } else if (version_type == 2) {
                        String firmware_version = intent.getStringExtra("FIRMWARE_VERSION");
                        data.setBleVersion(firmware_version);
                        if (batteryDeviceId != -1) {
                            singStartFirmwareActivity(batteryDeviceId);
                        }

                        isShowUpdateDialog();
                        return;
                    }
                }
            }

        } catch (Exception ex) {

            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "版本接受异常-e:" + ex.getLocalizedMessage());

        }
    }

    /**
     * Failed capacity attempts for the current goControl target. At 3 or more, goControl shows the
     * failure dialog. The firmware timeout forces it to 6.
     */
    private int goControlCountError = 0;

    private void handleBatteryStatus(Intent intent) {
        try {
            // Missing extras default to an empty reply, battery 0 and source 0.
            boolean isNull = intent.getBooleanExtra("ISNULL", true);
            int battery = intent.getIntExtra("BATTERY", 0);
            int src = intent.getIntExtra("SRC", 0);
            int percent = intent.getIntExtra("PERCENT", 0);
            int type = intent.getIntExtra("TYPE", -1);
            boolean isSwitch = intent.getBooleanExtra("SWITCH", false);

            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-收到电量数据1-src:" + src + "-battery:" + battery + "-percent:" + percent +
                    "-type:" + type + "-isSwitch:" + isSwitch + "-batteryDeviceId:" + batteryDeviceId + "-deviceName:" + deviceName);
            // A reply of type 1 with battery 0 is raised to 1, so that device is treated as
            // online.
            if (battery == 0 && type == 1) {
                battery = 1;
            }
            // With no pending navigation the reply is a background poll result. It starts the
            // version loop once, updates the row and, after the first such reply, schedules a full
            // battery fetch 8 seconds later.
            if (batteryDeviceId == -1) {
                LogUtils.log(LogUtils.Type.D, "Test->", "查看当前版本获取定时器是否运行中:" + isFirstGetVersion);
                if (!isFirstGetVersion) {
                    isFirstGetVersion = true;

                    getMcuOrBleTaskHandler.postDelayed(getMcuOrBleVersionRunnable, 0);
                }
                getBatteryUpdataDeviceData(isNull, battery, src, percent, type, isSwitch);

                if (isFirstGetBatteryData) {
                    isFirstGetBatteryData = false;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getBattery(true);
                        }
                    }, 8 * 1000);
                }

                return;
            }

            // The pending device's name is filled from the list when goControl left it blank.
            if (StringUtil.isBlank(deviceName)) {
                for (MainBean dataBean : myDevicesList) {
                    if (dataBean.getBleMeshDevice().getId() == src) {
                        deviceName = dataBean.getDataName();
                        break;
                    }
                }
            }

            // Same 100B rule as getBatteryUpdataDeviceData, so the success check below sees 50.
            if (deviceName.toUpperCase().startsWith("100B") && !isNull) {
                battery = 50;
            }

            getBatteryUpdataDeviceData(isNull, battery, src, percent, type, isSwitch);

            // A non-zero battery counts as a successful contact and moves on to navigation. Zero
            // counts as a failed attempt and retries goControl with a higher count.
            if (battery != 0) {
                singStartFirmwareActivity(src);
            } else {
                goControlCountError += 1;
                goControl(goControlMainBean);
            }

        } catch (Exception ex) {
            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "电量接受异常-e:" + ex.getLocalizedMessage());
        }

    }

    private void handleHeartBeat() {
        // The online map is app-wide and keyed by device id. Ids missing from a SparseIntArray
        // read as 0, so those devices are marked offline.
        SparseIntArray onlineList = mApp.getOnlineList();
        if (myDevicesList != null) {
            for (int i = 0; i < myDevicesList.size(); i++) {
                MainBean dataBean = myDevicesList.get(i);
                int isOnline = onlineList.get(dataBean.getBleMeshDevice().getId());

                LogUtils.log(LogUtils.Type.D, "Test->", "电量测试调用3");
                dataBean.setIsOnline(isOnline);
                if (adapter != null)
                    adapter.refreshItem(dataBean);
            }
        }
    }

    private void handleMeshProxyConnected(Intent intent) {

        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-onReceive:Mesh 连接，设备可控==");

        // The progress dialog is dismissed only when no navigation is pending and MainActivity is
        // on top.
        String topActivity = Utils.getTopActivity(getActivity());
        if (!TextUtils.isEmpty(topActivity) && topActivity.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
            if (batteryDeviceId == -1) {
                stopProgressDialog();
            }
        }
        // Polling restarts at once once the mesh is usable, unless the page is stopped.
        if (!isStop) {
            LogUtils.log(LogUtils.Type.D, "Test->", "2222");
            getBattery(true);
        }
        Log.e("22", "=====Mesh===sourceType========" + sourceType);

        // After a reconnect chosen in the failure dialog, the device is opened again.
        if (isJump) {
            isJump = false;
            ToastUitl.showShort(getString(R.string.toast_conn_succ));
            goControl(goControlMainBean);
        }
    }

    private void handleGATTProxyConnected(Intent intent) {
        String uuid = intent.getStringExtra("uuid");

        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-onReceive:代理 GATT 蓝牙连接，此时只是蓝牙连接，设备还不一定是可控状态==" + uuid);
    }

    private void handleGATTProxyDisconnected(Intent intent) {
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-onReceive:代理断开");
        // The online map is cleared so that heartbeats after reconnection start from an empty
        // state.
        if (mApp != null) {
            //清空心跳包数据
            SparseIntArray sparseIntArray = new SparseIntArray();
            mApp.setOnlineList(sparseIntArray);
        }
        if (isJump) {
            ToastUitl.showShort(getString(R.string.toast_conn_disc));
            isJump = false;
        }

        // The reconnect waits delety: 3000 normally, 10000 after a batch delete.
        mHandler.postDelayed(() -> {
            checkProxyAndConnect();
        }, delety);
    }

    private void handleMessageProxyDeviceFound(Intent intent) {
        BluetoothDevice btDevice = intent.getParcelableExtra("proxy");
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-onReceive:Main-准备连接<->准备连接的代理-" + btDevice);

        // A null proxy means none was found. The progress dialog closes if no navigation is
        // pending, and another connection attempt starts. A found proxy needs no action here.
        if (btDevice == null) {
            ThreadUtil.runOnUIThread(() -> {
                String topActivity = Utils.getTopActivity(getActivity());
                if (!TextUtils.isEmpty(topActivity) && topActivity.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
                    if (batteryDeviceId == -1) {
                        stopProgressDialog();
                    }
                }
            });
            checkProxyAndConnect();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FuRxBusBean messageEvent) {
        if (TextUtils.equals(messageEvent.getType(), this.getClass().getSimpleName())) {
            if (TextUtils.equals(messageEvent.getChildType(), "resetTimer")) {
            }
        }
    }

    /**
     * Same effect as onActivityResult, except isFirst is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MacAddedEvent messageEvent) {
        if (messageEvent != null) {
            if (messageEvent.macs != null && messageEvent.macs.size() > 0) {
                LogUtils.log(LogUtils.Type.D, "Test->", "1添加设备到首页列表");
                addedMac.clear();
                addedMac.addAll(messageEvent.macs);
            }
        }
    }


    /**
     * 监听手机蓝牙连接状态
     *
     * @param bluetoothOnOffBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BluetoothOnOffBean bluetoothOnOffBean) {
        // When Bluetooth comes back on, the proxy is reconnected.
        if (bluetoothOnOffBean.isOn()) {
            checkProxyAndConnect();
        }
    }


    /**
     * 检查sdk是否连接
     */
    private boolean checkConnect() {

        // True only when both the service and its mesh exist.
        try {
            if (serviceReference != null) {
                if (serviceReference.getMesh() != null) {
                    return true;
                }
            }
            ((MainActivity) getActivity()).ageConnectBindService();

            // Otherwise MainActivity rebinds the service and the reference is read again after 800
            // ms. This call returns false, so the current initDate pass does nothing.
            mHandler.postDelayed(() -> {
                serviceReference = mApp.getLightingService();
            }, 800);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
