/*
 * Runs a queued firmware upgrade for mesh lights, one device at a time. The radio (BLE) image is
 * flashed through the mesh manager's OTA, and the microcontroller (MCU) image is sent as AT+OTA
 * frames over a direct BLE connection. Devices arrive as EventBus events and are queued per type
 * name in upgradingMap. startUpgrade picks the current device and asks for any missing version;
 * isUpgradeMcuOrBle then downloads and flashes the BLE image first and the MCU image after. Each
 * step ends in bleCompleteNext or mcuCompleteNext, which after a delay re-enter startUpgrade or
 * setNextUpGrade. When the queue is empty, the timer, downloads, connections and EventBus
 * registration are released. A shared timer watches every step: progress callbacks pass 0 to its
 * countdown, its ticks retry version queries, and its finish marks the device failed.
 */
package com.fenlerix.bluetoothled.ui.mine.bulkchild;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.wandersnail.commons.util.ToastUtils;

import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.drarebex.meshlib.rtk.ota.OtaInfo;
import com.drarebex.rtk.ota.RtkOta;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.base.commonutils.TimeUtil;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.adapter.LightUpgradingAdapter;
import com.fenlerix.bluetoothled.common.bean.BatchVersionBean;
import com.fenlerix.bluetoothled.common.bean.MainBean;
import com.fenlerix.bluetoothled.common.bean.RxBusBean;
import com.fenlerix.bluetoothled.common.bean.UpdateBean;
import com.fenlerix.bluetoothled.common.mesh.FuMeshManager;
import com.fenlerix.bluetoothled.databinding.FragmentBulkLightUpgradingBinding;
import com.fenlerix.bluetoothled.ui.mine.BulkUpgradeActivity;
import com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel;
import com.fenlerix.bluetoothled.util.DownloadUtil;
import com.fenlerix.bluetoothled.util.HexUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.TimerExample;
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
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most state here is shared between the main thread, download callbacks, the frame sender thread
 * and EasyBLE callbacks. currentUpdateDevice is the device that every progress, completion and
 * connection handler acts on.
 */
public class BulkLightUpgradingFragment extends BaseMvvmFragment<FragmentBulkLightUpgradingBinding, AboutViewModel> {

    private BulkUpgradeActivity bulkUpgradeActivity;
    private LightUpgradingAdapter lightUpgradingAdapter;
    /**
     * Rows shown after a type refresh: only queued beans that need an MCU or BLE update. isAllCb
     * counts selection against this list.
     */
    private List<MainBean> showUpdateRecyclerBeans = new ArrayList<>();
    /**
     * Upgrade queue keyed by type name. The LinkedHashMap's insertion order decides which type
     * setNextUpGrade scans first, and setProcess removes a bean once it reports it complete.
     */
    private Map<String, List<MainBean>> upgradingMap = new LinkedHashMap<>();

    private DownloadUtil downloadUtilMcu;
    private DownloadUtil downloadUtilBle;

    private FuMeshManager fuMeshManager;
    /**
     * Set by startUpgrade from the queue. setProcess, the completion handlers and the timer all
     * act on it, so it must be set before any of them runs.
     */
    private MainBean currentUpdateDevice;

    /**
     * Runs the 300 ms frame sender. It is nulled after the CRC frame, after a disconnect
     * mid-transfer, or in releaseResources.
     */
    private ScheduledExecutorService mcuSendBinExecutors;
    /**
     * Bytes of the downloaded MCU image. The length frame, frame slicing and the CRC all read it.
     */
    private byte[] currentMcuBinBytes;
    /**
     * True from startUpgrade until setNextUpGrade finds nothing left. While it is true, a newly
     * added device only joins the queue instead of starting.
     */
    private boolean isUpdatingSend;
    /**
     * Main-looper handler used for the 3-second delays before the next step.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private TimerExample timerExample;

    /**
     * Timer callbacks: onTimer counts down the version-query waits, and onFinish gives up on the
     * current device.
     */
    TimerExample.OnTimerListener timerExampleListener = new TimerExample.OnTimerListener() {
        @Override
        public void onTimer() {
            // -1 means no MCU version query is pending. startUpgrade sets 15, so after 15 ticks
            // with no reply startUpgrade runs again for the same device. Because isBleComplete was
            // already cleared, that run skips the query and goes straight to isUpgradeMcuOrBle
            // with whatever flags the device has.
            if (getMcuTimeout != -1) {
                getMcuTimeout--;
                if (getMcuTimeout == 0) {
                    // Set back to -1 before the retry so the same wait cannot fire twice.
                    getMcuTimeout = -1;
                    startUpgrade(currentUpdateDevice.getBleMeshDevice().getMac());
                }
            }

            // Same pattern for the BLE version query that is started after an MCU step.
            if (getBleTimeout != -1) {
                getBleTimeout--;
                if (getBleTimeout == 0) {
                    getBleTimeout = -1;
                    startUpgrade(currentUpdateDevice.getBleMeshDevice().getMac());
                }
            }
        }

        @Override
        public void onFinish() {
            stopTimerExample();
            printLog("当前计时结束当前设备升级视为失败");
            // Progress 100 with complete set removes the device from its queue list and shows the
            // failure toast.
            setProcess(100, true, false);

            if (TextUtils.equals(currentUpgradeMacBleType, "1")) {
                bleCompleteNext();
            } else if (TextUtils.equals(currentUpgradeMacBleType, "2")) {
                mcuCompleteNext();
            }
        }
    };
    // "1" while a BLE upgrade runs, "2" while an MCU upgrade runs
    private String currentUpgradeMacBleType = "";
    /**
     * Direct EasyBLE connection used for the MCU transfer. sendData returns without writing while
     * it is null.
     */
    private Connection upgradeMcuConnection;
    /**
     * Built once in initMcuEasyBle and reused for every MCU connect and reconnect.
     */
    private ConnectionConfiguration easyBleConfig;
    /**
     * Remaining timer ticks to wait for a version reply, or -1 when no query is outstanding.
     * onMessageEvent sets it to -1 as soon as the matching reply arrives.
     */
    private int getMcuTimeout = -1;
    private int getBleTimeout = -1;

    public static BulkLightUpgradingFragment newInstance() {
        return new BulkLightUpgradingFragment();
    }

    @Override
    protected void initView() {
        // The cast only works when the fragment is hosted by BulkUpgradeActivity. Its
        // selectTypeName, bin maps and device list are read throughout.
        this.bulkUpgradeActivity = (BulkUpgradeActivity) requireActivity();
        fuMeshManager = FuMeshManager.getInstance();

        // The observer must be registered before any MCU connect so that connection and
        // notification events reach this fragment.
        initMcuEasyBle();
        initList();

        // Toggles the select-all box and applies it to every queued bean of the current type
        // except the one being upgraded, which keeps its current selection.
        mDataBinding.bulkLightUpgradingAllCbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDataBinding.bulkLightUpgradingAllCb.setChecked(!mDataBinding.bulkLightUpgradingAllCb.isChecked());
                List<MainBean> beans = getUpdataingList(bulkUpgradeActivity.selectTypeName);
                for (MainBean bean : beans) {
                    // Compares MAC strings with contains; currentUpdateDevice must already be set
                    // when this runs.
                    if (bean.getBleMeshDevice().getMac().contains(currentUpdateDevice.getBleMeshDevice().getMac())) {
                        continue;
                    }
                    bean.setSele(mDataBinding.bulkLightUpgradingAllCb.isChecked());
                }
                lightUpgradingAdapter.refreshAdapter(beans);
            }
        });
        // Takes the selected rows out of the current type's queue and hands them back to the
        // activity's device list.
        mDataBinding.bulkLightUpgradingSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<MainBean> beans = getUpdataingList(bulkUpgradeActivity.selectTypeName);
                // Removing through the iterator lets beans be dropped from the queue list while it
                // is being walked.
                Iterator<MainBean> iterator = beans.iterator();
                while (iterator.hasNext()) {
                    MainBean bean = iterator.next();
                    for (MainBean data : lightUpgradingAdapter.getDataList()) {
                        if (data.isSele && TextUtils.equals(data.getBleMeshDevice().getMac(), bean.getBleMeshDevice().getMac())) {
                            iterator.remove();
                            bulkUpgradeActivity.homeMainDevieList.add(bean);
                        }
                    }
                }
                lightUpgradingAdapter.refreshAdapter(beans);
            }
        });
    }

    /**
     * Connection settings for the MCU link: 10 s connect timeout, 1 s per request, up to 3
     * immediate reconnects and no automatic reconnect. Reconnects after a drop therefore come from
     * onConnectionStateChanged.
     */
    private void initMcuEasyBle() {
        easyBleConfig = new ConnectionConfiguration();
        easyBleConfig.setConnectTimeoutMillis(10000);
        easyBleConfig.setRequestTimeoutMillis(1000);
        easyBleConfig.setReconnectImmediatelyMaxTimes(3);
        easyBleConfig.setAutoReconnect(false);

        EasyBLE.getInstance().setLogEnabled(true);
        EasyBLE.getInstance().registerObserver(eventObserver);
    }

    private void initList() {
        lightUpgradingAdapter = new LightUpgradingAdapter(getMyContext(), 0);
        mDataBinding.bulkLightUpgradingList.setLayoutManager(new GridLayoutManager(getMyContext(), 1));
        mDataBinding.bulkLightUpgradingList.addItemDecoration(new GridSpaceItemDecoration(1, Utils.dip2px(getMyContext(), 20), 0));
        // With no item animator, the frequent notifyItemChanged progress updates redraw rows
        // without animation.
        mDataBinding.bulkLightUpgradingList.setItemAnimator(null);
        mDataBinding.bulkLightUpgradingList.setAdapter(lightUpgradingAdapter);
        // The device being upgraded cannot be ticked: its box is forced off and a toast explains
        // why. Other rows toggle and then re-check the select-all box.
        lightUpgradingAdapter.setOnClickItemCheck(new LightUpgradingAdapter.OnClickItemCheck() {
            @Override
            public void onClickItemCheck(int position, MainBean mainBean) {
                if (mainBean.getBleMeshDevice().getMac().contains(currentUpdateDevice.getBleMeshDevice().getMac())) {
                    mainBean.setSele(false);
                    ToastUitl.showShort(getResources().getString(R.string.toast_updateing_not_click));
                    lightUpgradingAdapter.notifyItemChanged(position);
                } else {
                    mainBean.setSele(!mainBean.isSele());
                    lightUpgradingAdapter.notifyItemChanged(position);
                    isAllCb();
                }
            }
        });
        lightUpgradingAdapter.refreshAdapter(showUpdateRecyclerBeans);
    }

    /**
     * Rebuilds the shown list for the type the activity has selected. It is called on resume and
     * on a type-change event.
     */
    private void refreshData() {
        setShowUpDataDate(bulkUpgradeActivity.selectTypeName);
    }

    /**
     * Appends the device to the current type's queue. The list is put back into the map because
     * getUpdataingList returns a detached empty list for an unknown type.
     */
    private void addUpgradeBean(MainBean homeMainDevice) {
        List<MainBean> beans = getUpdataingList(bulkUpgradeActivity.selectTypeName);
        beans.add(homeMainDevice);
        upgradingMap.put(bulkUpgradeActivity.selectTypeName, beans);
        lightUpgradingAdapter.refreshAdapter(beans);

        // With no upgrade running, starts the first queued bean that has a mesh node and is not at
        // 100. If none qualifies, the timer stops, a not-connected toast shows and the activity
        // closes.
        if (!isUpdatingSend) {
            for (MainBean bean : beans) {
                ProvisionedNode node = bean.getBleMeshDevice();
                if (node != null && bean.getProgress() != 100) {
                    String mac = node.getMac();
                    printLog("开启更新设备：" + mac);
                    startUpgrade(mac);
                    return;
                }
            }
            stopTimerExample();
            ToastUitl.showShort(getString(R.string.toast_bluetooth_not_connect));
            bulkUpgradeActivity.finish();
        }
    }

    /**
     * Clears selection, keeps only beans that need an MCU or BLE update, and fills the version
     * panel. The last bean in the loop decides which panel text remains; for a bean needing both
     * updates, the type's MCU release is shown rather than the BLE one.
     */
    private void setShowUpDataDate(String selectTypeName) {
        showUpdateRecyclerBeans.clear();
        mDataBinding.bulkLightUpgradingAllCb.setChecked(false);
        List<MainBean> beans = getUpdataingList(selectTypeName);
        for (MainBean mainBean : beans) {
            mainBean.setSele(false);
            boolean updateMcu = mainBean.isUpdateMcu();
            boolean updateBle = mainBean.isUpdateBle();
            if (updateMcu || updateBle) {
                showUpdateRecyclerBeans.add(mainBean);
            }

            if (updateMcu) {
                if (bulkUpgradeActivity.binMcuMap.containsKey(selectTypeName)) {
                    showVersionTextView(bulkUpgradeActivity.binMcuMap.get(selectTypeName), null);
                }
            } else if (updateBle) {
                showVersionTextView(null, bulkUpgradeActivity.bleBinData);
            }
        }
        lightUpgradingAdapter.refreshAdapter(showUpdateRecyclerBeans);
        isAllCb();

        // With no rows to show, the panel still shows the type's MCU release when one is known.
        if (showUpdateRecyclerBeans.size() == 0 && bulkUpgradeActivity.binMcuMap.containsKey(selectTypeName)) {
            showVersionTextView(bulkUpgradeActivity.binMcuMap.get(selectTypeName), null);
        }
    }

    /**
     * Only one source is read: the BLE bean when it is given, otherwise the MCU bean, which must
     * then be non-null.
     */
    private void showVersionTextView(BatchVersionBean.DataBean dataBean, UpdateBean.DataBean bleBinBean) {

        String versionName, perfectBug, perfectBugOne, perfectBugTow;
        Long createTime, fileSize;
        if (bleBinBean != null) {
            versionName = bleBinBean.getVersionName();
            createTime = bleBinBean.getCreateTime();
            perfectBug = bleBinBean.getPerfectBug();
            perfectBugOne = bleBinBean.getPerfectBugOne();
            perfectBugTow = bleBinBean.getPerfectBugTow();
            fileSize = bleBinBean.getFileSize();
        } else {
            versionName = dataBean.getVersionName();
            createTime = dataBean.getCreateTime();
            perfectBug = dataBean.getPerfectBug();
            perfectBugOne = dataBean.getPerfectBugOne();
            perfectBugTow = dataBean.getPerfectBugTow();
            fileSize = dataBean.getFileSize();
        }

        // Chooses release notes by the stored language: zh keeps the default text, tw uses the
        // second alternative, en the first, and any other language shows none.
        String lang = EasySP.init(getMyContext()).getString("language");
        if (lang.equals("zh")) {
            //中文
        } else if (lang.equals("tw")) {
            perfectBug = perfectBugTow;
        } else if (lang.equals("en")) {
            perfectBug = perfectBugOne;
        } else {
            perfectBug = "";
        }

        // Both stay empty if formatting throws, for example when createTime or fileSize is null
        // and unboxing fails.
        String timeStamp = "";
        String str = "";
        try {
            // createTime is treated as seconds and multiplied by 1000 for the millisecond
            // formatter, so a value of 5 becomes 5000.
            timeStamp = TimeUtil.getStringByFormat(createTime * 1000, TimeUtil.dateFormatYMD);
            str = Utils.byteToString(fileSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mDataBinding.bulkLightUpgradingFirmNewVersionTv.setText(versionName);
        mDataBinding.bulkLightUpgradingFirmFileTv.setText(str);
        mDataBinding.bulkLightUpgradingFirmTimeTv.setText(timeStamp);
        mDataBinding.bulkLightUpgradingFirmMsgTv.setText(perfectBug);
    }

    /**
     * Ticks select-all only when the shown list is non-empty and every row in it is selected. For
     * example, 3 of 3 ticks it, while 2 of 3 or 0 of 0 leaves it off.
     */
    private void isAllCb() {
        long count = showUpdateRecyclerBeans.stream().filter(MainBean::isSele).count();
        if (showUpdateRecyclerBeans.size() > 0 && count == showUpdateRecyclerBeans.size()) {
            mDataBinding.bulkLightUpgradingAllCb.setChecked(true);
        } else {
            mDataBinding.bulkLightUpgradingAllCb.setChecked(false);
        }
    }

    /**
     * An unknown type yields a new empty list that is not stored in the map, so changes to it are
     * lost unless the caller puts it back, as addUpgradeBean does.
     */
    private List<MainBean> getUpdataingList(String selectTypeName) {
        if (upgradingMap.get(selectTypeName) == null) {
            return new ArrayList<>();
        }
        return upgradingMap.get(selectTypeName);
    }

    /**
     * Finds the queue key that holds the device, using MainBean equality, so the MCU image matches
     * the device's own type rather than the selected one. Falls back to the selected type when no
     * list holds the device.
     */
    private String getQueuedTypeName(MainBean device) {
        for (Map.Entry<String, List<MainBean>> entry : upgradingMap.entrySet()) {
            if (entry.getValue().contains(device)) {
                return entry.getKey();
            }
        }
        return bulkUpgradeActivity.selectTypeName;
    }

    /**
     * Creates and starts the shared timer only once. Later calls just pass 0 to its countdown, so
     * starting a new device reuses a running timer.
     */
    private void startTimerExample() {
        if (timerExample == null) {
            timerExample = new TimerExample(30, "BulkLightUpgradingFragment-");
            timerExample.startTimer();
            timerExample.setOnTimerListener(timerExampleListener);
        }
        setTimerExampleSecondTotal(0);
    }

    private void setTimerExampleSecondTotal(int secondTotals) {
        if (timerExample != null)
            timerExample.setCountdownSecond(secondTotals);
    }

    /**
     * Nulling the timer lets the next startTimerExample build a fresh one;
     * setTimerExampleSecondTotal does nothing in the meantime.
     */
    private void stopTimerExample() {
        if (timerExample != null) {
            timerExample.stopTimer();
            timerExample = null;
        }
    }


    /**
     * Entry point for each device and for each re-entry after a BLE step. The search covers every
     * type, and because break only leaves the inner loop, a MAC queued under two types resolves to
     * the later one.
     */
    private void startUpgrade(String mac) {
        isUpdatingSend = true;
        startTimerExample();
        printLog("准备开始升级->startUpgrade-Mac：" + mac);
        for (String selectTypeName : upgradingMap.keySet()) {
            for (MainBean bean : upgradingMap.get(selectTypeName)) {
                if (TextUtils.equals(mac, bean.getBleMeshDevice().getMac())) {
                    currentUpdateDevice = bean;
                    break;
                }
            }
        }
        printLog("检查要更新的设备数据->" + currentUpdateDevice.toString());

        // Nothing more happens while the mesh proxy is disconnected. messageEventProxyConnected
        // re-enters once it connects, but only after a completed step.
        if (fuMeshManager.isProxyConnected()) {
            // After a BLE step, the MCU version is queried if it is still unknown, and the reply
            // continues through onMessageEvent. The flag is cleared first so the next entry does
            // not query again.
            if (isBleComplete) {//已完成蓝牙升级
                isBleComplete = false;
                if (StringUtil.isBlank(currentUpdateDevice.getFirmwareVersion())) {
                    printLog("获取MCU版本号->" + currentUpdateDevice.toString());
                    getMcuTimeout = 15;
                    fuMeshManager.getMcuVersion(Collections.singletonList(currentUpdateDevice.getBleMeshDevice().getUnicastAddress()));
                    return;
                }
            } else if (isMcuComplete) {//已完成MCU升级
                isMcuComplete = false;
                if (StringUtil.isBlank(currentUpdateDevice.getBleVersion())) {
                    printLog("获取BLE版本号->" + currentUpdateDevice.toString());
                    getBleTimeout = 15;
                    fuMeshManager.getBleVersion(Collections.singletonList(currentUpdateDevice.getBleMeshDevice().getUnicastAddress()));
                    return;
                }
            }
            printLog("直接开始检查更新->" + currentUpdateDevice.toString());
            isUpgradeMcuOrBle(currentUpdateDevice);
        }
    }

    /**
     * EventBus delivers each RxBusBean to both this method and onEventBean, so each one filters by
     * child type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RxBusBean event) {
        event.getType();
        String messageEvent = event.getChildType();
        Bundle mBundle = event.getBundle();
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-：" + messageEvent);
        printLog("onMessageEvent:" + messageEvent);
        // A reply clears its pending timeout so the timer does not also re-enter startUpgrade.
        // Type code 1 stands for MCU and 2 for BLE below.
        if (TextUtils.equals(messageEvent, Constant.EVENT_TAG_FIRMWARE_MCU_VERSION_TYPE)) {
            getMcuTimeout = -1;
            messageEventFirmwareVersion(mBundle, 1);
        } else if (TextUtils.equals(messageEvent, Constant.EVENT_TAG_FIRMWARE_BLE_VERSION_TYPE)) {
            getBleTimeout = -1;
            messageEventFirmwareVersion(mBundle, 2);
        } else if (TextUtils.equals(messageEvent, Constant.EVENT_TAG_PROXY_CONNECTED_TYPE)) {
            messageEventProxyConnected(mBundle);
        }
    }

    /**
     * A proxy reconnect only resumes work if a step has just completed; otherwise the event is
     * ignored.
     */
    private void messageEventProxyConnected(Bundle mBundle) {
        printLog("messageEventProxyConnected-messageEvent:Mesh 已连接:" + mBundle.getString("MAC"));
        if (!isBleComplete && !isMcuComplete) {
            return;
        }
        startUpgrade(currentUpdateDevice.getBleMeshDevice().getMac());
    }

    /**
     * Updates the current device's need-to-update flags from a version reply. It then always
     * continues with isUpgradeMcuOrBle, even when the reply is blank or comes from another
     * address.
     */
    private void messageEventFirmwareVersion(Bundle mBundle, int upDevType) {
        int Src = mBundle.getInt("SRC", 0);
        printLog("messageEventFirmwareVersion-接收到查询的版本数据->Src:" + Src + "-mBundle:" + mBundle);

        // BLE replies are not checked against the source address.
        if (upDevType == 2) {
            String bleFirmwareVersion = mBundle.getString("BLE_VERSION");
            if (!StringUtil.isBlank(bleFirmwareVersion)) {
                boolean needToUpgrade = bulkUpgradeActivity.shouldUpdateBle(bleFirmwareVersion, bulkUpgradeActivity.bleBinData.getVersionCode());
                currentUpdateDevice.setUpdateBle(needToUpgrade);
            }
        } else if (upDevType == 1) {
            if (currentUpdateDevice.getBleMeshDevice().getUnicastAddress() == Src) {
                String firmwareVersion = mBundle.getString("MCU_VERSION");
                if (!StringUtil.isBlank(firmwareVersion)) {
                    // The device type is the text before "_V": "ABC_V1.2" gives "ABC". A version
                    // without "_V" leaves the type unchanged.
                    if (firmwareVersion.contains("_V")) {
                        currentUpdateDevice.setDeviceType(firmwareVersion.substring(0, firmwareVersion.indexOf("_V")));
                    }
                    currentUpdateDevice.setFirmwareVersion(firmwareVersion);
                    BatchVersionBean.DataBean binMcu = bulkUpgradeActivity.binMcuMap.get(getQueuedTypeName(currentUpdateDevice));
                    // When no MCU image is known for the device's queue type, no MCU update is
                    // scheduled.
                    boolean needToUpgrade = binMcu != null && bulkUpgradeActivity.shouldUpdateMcu(firmwareVersion, binMcu.getVersionCode());
                    currentUpdateDevice.setUpdateMcu(needToUpgrade);
                }
            }
        }
        isUpgradeMcuOrBle(currentUpdateDevice);
    }

    /**
     * BLE takes priority over MCU. With neither needed and an upgrade running, the queue advances.
     */
    private void isUpgradeMcuOrBle(MainBean homeMainDevice) {
        boolean isUpdateMcu = homeMainDevice.isUpdateMcu();
        boolean isUpdateBle = homeMainDevice.isUpdateBle();
        printLog("准备开始升级->startUpgrade-更新状态->Mac：" + isUpdateMcu + "-Ble:" + isUpdateBle);
        if (isUpdateBle) {
            downLoadBle();
        } else if (isUpdateMcu) {
            // The MCU image is looked up by the queue type the device sits in, not by the selected
            // type.
            BatchVersionBean.DataBean binMcu = bulkUpgradeActivity.binMcuMap.get(getQueuedTypeName(homeMainDevice));
            downLoadMcu(binMcu.getApkWrap(), binMcu.getPkgName());
        } else {
            if (isUpdatingSend) setNextUpGrade();
        }
    }

    /**
     * Picks the first bean whose progress is not 100, scanning types in insertion order and then
     * each list in order. Completed and failed beans have already been removed by setProcess.
     */
    private void setNextUpGrade() {
        printLog("setNextUpGrade->检查下一个更新设备");
        printLog("setNextUpGrade->待升级的数据:" + upgradingMap);
        for (Map.Entry<String, List<MainBean>> entry : upgradingMap.entrySet()) {
            List<MainBean> upBeans = getUpdataingList(entry.getKey().toString());
            printLog("setNextUpGrade->检查设备类型:" + upBeans);

            for (MainBean upBean : upBeans) {
                if (upBean.getProgress() != 100) {
                    printLog("setNextUpGrade->准备升级设备:" + upBean);
                    startUpgrade(upBean.getBleMeshDevice().getMac());
                    return;
                }
            }
        }
        // With nothing left, records the finish time on the activity, marks the run idle and
        // releases all resources, which also unregisters this fragment from EventBus.
        bulkUpgradeActivity.lastDeviceTime = System.currentTimeMillis();
        isUpdatingSend = false;
        releaseResources();
    }

    private void downLoadBle() {
        // Marks a BLE step for the timer's onFinish. The URL is the configured firmware base plus
        // the BLE image's path.
        currentUpgradeMacBleType = "1";
        setTimerExampleSecondTotal(0);
        final String downLoadUrl = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.firmware.example/imgs/") + bulkUpgradeActivity.bleBinData.getApkWrap();
        String fileName = bulkUpgradeActivity.bleBinData.getPkgName();
        // Downloads off the main thread. Each callback passes 0 to the timer while data keeps
        // arriving.
        ThreadUtil.runOnBackThread(() -> {
            downloadUtilBle = DownloadUtil.get();
            downloadUtilBle.download(downLoadUrl, Utils.getFirmware(), fileName, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    setTimerExampleSecondTotal(0);
                    printLog("downLoadBle_onDownloadSuccess-下载成功");
                    ThreadUtil.runOnUIThread(() -> {
                        ToastUitl.showShort(getString(R.string.toast_firm_succ));
                        startBleOta(file.getPath());
                    });
                }

                @Override
                public void onDownloading(int progress) {
                    setTimerExampleSecondTotal(0);
                    printLog("downLoadBle_onDownloadSuccess-下载进度：" + progress);
                }

                // A failed download counts as a failed upgrade of this device, and the flow moves
                // on through bleCompleteNext after the delay.
                @Override
                public void onDownloadFailed(Exception e) {
                    printLog("downLoadBle_onDownloadSuccess-下载失败：" + e.getLocalizedMessage());
                    setTimerExampleSecondTotal(0);
                    ThreadUtil.runOnUIThread(() -> {
                        ToastUitl.showShort(getString(R.string.toast_firm_fail));
                        setProcess(100, true, false);
                        bleCompleteNext();
                    });
                }

                private void startBleOta(String path) {
                    setTimerExampleSecondTotal(0);
                    // The mesh manager runs OTA against the device's MAC and the downloaded file
                    // path.
                    fuMeshManager.startOta(getMyContext(), currentUpdateDevice.getBleMeshDevice().getMac(), path, new FuMeshManager.FuMeshManagerStartOtaCallback() {
                        @Override
                        public void onOtaError(RtkOta.OtaState otaState) {
                            int state = otaState.getState();
                            printLog("蓝牙onOtaError：" + state);
                            ThreadUtil.runOnUIThread(() -> {
                                setProcess(100, true, false);
                                bleCompleteNext();
                            });
                        }

                        @Override
                        public void onOtaState(RtkOta.OtaState otaState) {
                            int state = otaState.getState();
                            printLog("蓝牙onOtaState：" + state);
                            ThreadUtil.runOnUIThread(() -> {
                                setTimerExampleSecondTotal(0);
                                // States 4097 and 4098 move on through bleCompleteNext without
                                // marking the row complete. State 7 first stops OTA with
                                // stopOta(true). Any other state only passes 0 to the timer.
                                if (state == 4097 || state == 4098) {
                                    bleCompleteNext();
                                } else {
                                    if (state == 7) {
                                        bleDisConnect();
                                        bleCompleteNext();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onOtaInfo(OtaInfo otaInfo) {
                            printLog("蓝牙onOtaInfo：" + otaInfo);
                            ThreadUtil.runOnUIThread(() -> {

                            });
                        }

                        // Progress is written onto the device's bean and its row is refreshed; the
                        // device is not marked complete.
                        @Override
                        public void onOtaProgress(int progress) {
                            printLog("蓝牙onOtaProgress：" + progress);
                            ThreadUtil.runOnUIThread(() -> {
                                setTimerExampleSecondTotal(0);
                                setProcess(progress, false, false);
                            });
                        }
                    });
                }
            });
        });
    }

    /**
     * Marks an MCU step. On success, the image bytes are kept and a direct EasyBLE connection is
     * opened, after which the observer callbacks drive the AT+OTA exchange.
     */
    private void downLoadMcu(String apkWrap, String mPkgName) {
        currentUpgradeMacBleType = "2";
        setTimerExampleSecondTotal(0);
        final String downLoadUrl = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.firmware.example/imgs/") + apkWrap;
        ThreadUtil.runOnBackThread(() -> {
            downloadUtilMcu = DownloadUtil.get();
            downloadUtilMcu.download(downLoadUrl, Utils.getFirmware(), mPkgName, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    printLog("downLoadMcu_onDownloadSuccess->下载成功");
                    // Must be set before connecting, because the length frame and the frame sender
                    // read it.
                    currentMcuBinBytes = HexUtil.readFileToByteArray(file);
                    setTimerExampleSecondTotal(0);
                    ThreadUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            upgradeMcuConnection = EasyBLE.getInstance().connect(currentUpdateDevice.getBleMeshDevice().getMac(), easyBleConfig);
                        }
                    });
                }

                @Override
                public void onDownloading(int progress) {
                    printLog("downLoadMcu_onDownloading->下载进度：" + progress);
                    setTimerExampleSecondTotal(0);
                    ThreadUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }


                @Override
                public void onDownloadFailed(Exception e) {
                    printLog("downLoadMcu_onDownloading->下载失败：" + e.getLocalizedMessage());
                    setTimerExampleSecondTotal(0);
                    ThreadUtil.runOnUIThread(() -> {
                        ToastUitl.showShort(getString(R.string.toast_firm_fail));
                        setProcess(100, true, false);
                        mcuCompleteNext();
                    });
                }
            });
        });
    }

    /**
     * 1-based index of the last MCU frame sent, or 0 when no transfer is running.
     */
    private int binDataFramePoi;

    /**
     * Receives EasyBLE events for the MCU link and drives the transfer: services are discovered,
     * notifications are turned on, and each AT+OTA reply triggers the next command.
     */
    private EventObserver eventObserver = new EventObserver() {
        // Scratch list of services and characteristics, built in setNotifi.
        private ArrayList<Item> uuids = new ArrayList<>();

        @Override
        public void onCharacteristicChanged(Device device, UUID serviceUUID, UUID characterUUID, byte[] value) {
            if (value == null) {
                return;
            }
            String hexResult = HexUtil.formatHexString(value);
            // Replies are matched on their text up to the first zero byte.
            String result = byteToString(value);
            printLog("onCharacteristicChanged:收到->" + hexResult + "<->" + result);
            // MCU OTA handshake: 1 = start, 2 = firmware length, 3 = data frames, 4 = CRC32 check
            if (result.contains("AT+OTA=1:")) {
                setTimerExampleSecondTotal(0);
                setProcess(1, false, false);
                // The length frame is "AT+OTA=2:", then the four bytes from HexUtil.int2bytes of
                // the image length in reverse order, then CR (13).
                byte[] bytes2 = HexUtil.int2bytes(currentMcuBinBytes.length);
                byte[] writeDataAT = "AT+OTA=2:".getBytes();
                byte[] bytes53 = {bytes2[3], bytes2[2], bytes2[1], bytes2[0], 13};
                byte[] writeData = new byte[writeDataAT.length + bytes53.length];
                System.arraycopy(writeDataAT, 0, writeData, 0, writeDataAT.length);
                System.arraycopy(bytes53, 0, writeData, writeDataAT.length, bytes53.length);
                String s = HexUtil.formatHexString(writeData);
                printLog("sendData->发送AT+OTA=2:" + s);
                sendData(writeData);
            } else if (result.contains("AT+OTA=2:")) {
                setTimerExampleSecondTotal(0);
                printLog("onCharacteristicChanged:->开始升级");
                mcuBinUpdateOta();
            } else if (result.contains("AT+OTA=4:")) {
                setTimerExampleSecondTotal(0);
                // Counts as success only when the hex text of the reply ends with "00". Either
                // way, the device is completed and the queue advances after the delay.
                setProcess(100, true, TextUtils.equals(hexResult.substring(hexResult.length() - 2), "00"));
                ThreadUtil.runOnUIThread(() -> mcuCompleteNext());
            }
        }

        @Override
        public void onNotificationChanged(Request request, boolean success) {
            printLog("onNotificationChanged:" + request.getType() + "-" + success);
            if (request.getType() == RequestType.SET_NOTIFICATION) {
                if (success) {
                    setTimerExampleSecondTotal(0);
                    byte[] writeDataAT = "AT+OTA=1:".getBytes();
                    byte[] bytes53 = {1, 13};
                    byte[] writeData = new byte[writeDataAT.length + bytes53.length];
                    System.arraycopy(writeDataAT, 0, writeData, 0, writeDataAT.length);
                    System.arraycopy(bytes53, 0, writeData, writeDataAT.length, bytes53.length);
                    String s = HexUtil.formatHexString(writeData);
                    printLog("sendData->发送AT+OTA=1:" + s);
                    sendData(writeData);
                } else {
                    ToastUtils.showShort(getString(R.string.notifica_fail));
                }
            }
        }

        @Override
        public void onBluetoothAdapterStateChanged(int state) {
            printLog("onBluetoothAdapterStateChanged->蓝牙开关状态:" + state);
            // Turning the adapter off drops every EasyBLE connection, and those disconnections are
            // then reported here.
            if (BluetoothAdapter.STATE_OFF == state) {
                EasyBLE.getInstance().disconnectAllConnections();
            }
        }

        @Override
        public void onConnectionStateChanged(Device device) {
            printLog("onConnectionStateChanged:" + device);
            boolean isUpdataing = false;
            for (String selectTypeName : upgradingMap.keySet()) {
                List<MainBean> beans = getUpdataingList(selectTypeName);
                for (int i = beans.size() - 1; i >= 0; i--) {
                    MainBean bean = beans.get(i);
                    if (device.getAddress().equals(bean.getBleMeshDevice().getMac())) {
                        // A drop after progress has started fails the device, stops the frame
                        // sender and advances the queue. A drop before any progress reconnects
                        // with the same settings.
                        if (device.getConnectionState() == ConnectionState.DISCONNECTED) {
                            if (bean.getProgress() != 0) {
                                ToastUtils.showShort(getString(R.string.ble_update_fail));
                                ThreadUtil.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setProcess(100, true, false);
                                    }
                                });

                                if (mcuSendBinExecutors != null) {
                                    mcuSendBinExecutors.shutdown();
                                    mcuSendBinExecutors = null;
                                    binDataFramePoi = 0;
                                }
                                printLog("onConnectionStateChanged-setNextUpGrade");
                                mcuCompleteNext();
                            } else {
                                upgradeMcuConnection = EasyBLE.getInstance().connect(bean.getBleMeshDevice().getMac(), easyBleConfig);
                            }
                        } else {
                            // The device is still connected or connecting; the switch below
                            // handles it by state.
                            isUpdataing = true;
                        }
                        break;
                    }
                }
            }
            if (isUpdataing) {
                switch (device.getConnectionState()) {
                    case SCANNING_FOR_RECONNECTION:
                        printLog("onConnectionStateChanged:正在搜索重连");
                        break;
                    case CONNECTING:
                        printLog("onConnectionStateChanged:正在连接");
                        break;
                    case DISCONNECTED:
                        printLog("onConnectionStateChanged:已断开连接");
                        EasyBLE.getInstance().reconnect(device);
                        setTimerExampleSecondTotal(0);
                        break;
                    // Services are ready, so notifications are requested on the SPP notify
                    // characteristic.
                    case SERVICE_DISCOVERED:
                        printLog("onConnectionStateChanged:已连接，成功发现服务");
                        setTimerExampleSecondTotal(0);
                        uuids.clear();
                        setNotifi();
                        break;
                }
            }
        }

        // Sends one frame every 300 ms on its own thread, starting immediately. Frame n carries
        // image bytes from offset 128*(n-1), and the first tick with nothing left sends the CRC
        // and stops.
        private void mcuBinUpdateOta() {
            binDataFramePoi = 0;
            mcuSendBinExecutors = Executors.newSingleThreadScheduledExecutor();
            mcuSendBinExecutors.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    setTimerExampleSecondTotal(0);
                    binDataFramePoi++;
                    // For a 1000-byte image, frames 1 to 7 carry 128 bytes each. Frame 8 carries
                    // the last 104 bytes from offset 896, at progress 89. Tick 9 finds -24 bytes
                    // left and sends the CRC.
                    int total = 128 * (binDataFramePoi - 1);
                    if (currentMcuBinBytes != null) {
                        int length = currentMcuBinBytes.length;
                        int surTotal = length - total;
                        int progress = 100 * 128 * (binDataFramePoi - 1) / length;
                        printLog("mcuBinUpdateOta->binDataFramePoi:" + binDataFramePoi + "-total:" + total + "-length:" + length + "-surTotal:" + surTotal + "-progress:" + progress);
                        ThreadUtil.runOnUIThread(() -> {
                            // Frame 1 computes progress 0 and is skipped, so the 1 set at the
                            // start of the exchange stays.
                            if (progress > 0) {
                                setProcess(progress, false, false);
                            }
                        });
                        if (surTotal >= 128) {
                            byte[] oneBytes128 = new byte[128];
                            System.arraycopy(currentMcuBinBytes, 128 * (binDataFramePoi - 1), oneBytes128, 0, 128);

                            byte[] writeDataAT = "AT+OTA=3:".getBytes();
                            byte[] bytes2 = HexUtil.int2bytes(binDataFramePoi);
                            // length byte, 4-byte frame index, 128 data bytes, CR
                            byte[] bytes134 = new byte[134];
                            // 128 does not fit a signed byte and is stored as -128, which has the
                            // same bit pattern, 0x80.
                            bytes134[0] = (byte) 128;
                            bytes134[1] = bytes2[0];
                            bytes134[2] = bytes2[1];
                            bytes134[3] = bytes2[2];
                            bytes134[4] = bytes2[3];
                            System.arraycopy(oneBytes128, 0, bytes134, 5, 128);
                            bytes134[bytes134.length - 1] = 13;

                            byte[] writeData = new byte[writeDataAT.length + bytes134.length];
                            System.arraycopy(writeDataAT, 0, writeData, 0, writeDataAT.length);
                            System.arraycopy(bytes134, 0, writeData, writeDataAT.length, bytes134.length);
                            sendData(writeData);
                        } else if (surTotal > 0) {
                            byte[] finalBinBytes = new byte[surTotal];
                            System.arraycopy(currentMcuBinBytes, 128 * (binDataFramePoi - 1), finalBinBytes, 0, surTotal);

                            byte[] writeDataAT = "AT+OTA=3:".getBytes();
                            byte[] bytes2 = HexUtil.int2bytes(binDataFramePoi);
                            // The last frame has the same layout with its shorter length in the
                            // first byte, so it is surTotal + 6 bytes long.
                            byte[] bytes53 = new byte[surTotal + 6];
                            bytes53[0] = (byte) surTotal;
                            bytes53[1] = bytes2[0];
                            bytes53[2] = bytes2[1];
                            bytes53[3] = bytes2[2];
                            bytes53[4] = bytes2[3];
                            System.arraycopy(finalBinBytes, 0, bytes53, 5, surTotal);
                            bytes53[bytes53.length - 1] = 13;

                            byte[] writeData = new byte[writeDataAT.length + bytes53.length];
                            System.arraycopy(writeDataAT, 0, writeData, 0, writeDataAT.length);
                            System.arraycopy(bytes53, 0, writeData, writeDataAT.length, bytes53.length);
                            String s = HexUtil.formatHexString(writeData);
                            printLog("sendData->发送AT+OTA=3:" + s);
                            sendData(writeData);
                        } else {
                            // CRC32 of the whole image. Padding keeps eight hex digits, so 0x1a2b
                            // becomes "00001a2b". Its four bytes are sent last-first, after
                            // "AT+OTA=4:" and before CR.
                            CRC32 crc32 = new CRC32();
                            crc32.update(currentMcuBinBytes);
                            String hexString = Long.toHexString(crc32.getValue());
                            while (hexString.length() < 8) {
                                hexString = "0" + hexString;
                            }
                            byte[] bytes8 = HexUtil.hexStringToBytes(hexString);

                            byte[] writeDataAT = "AT+OTA=4:".getBytes();
                            byte[] bytes53 = {bytes8[3], bytes8[2], bytes8[1], bytes8[0], 13};
                            byte[] writeData = new byte[writeDataAT.length + bytes53.length];
                            System.arraycopy(writeDataAT, 0, writeData, 0, writeDataAT.length);
                            System.arraycopy(bytes53, 0, writeData, writeDataAT.length, bytes53.length);
                            String s = HexUtil.formatHexString(writeData);
                            printLog("sendData->发送AT+OTA=4:" + s);
                            sendData(writeData);
                            binDataFramePoi = 0;
                            // Calling shutdownNow from inside the task stops further ticks. The
                            // device's "AT+OTA=4:" reply then finishes the step.
                            mcuSendBinExecutors.shutdownNow();
                            mcuSendBinExecutors = null;
                        }
                    }
                }
            }, 0, 300, TimeUnit.MILLISECONDS);
        }

        // Lists every service and characteristic of the MCU connection, then looks for the SPP
        // notify characteristic. Notifications are requested only if that characteristic supports
        // notify and they are not yet on, and the search stops at the first match.
        private void setNotifi() {
            printLog("setNotifi");
            if (upgradeMcuConnection != null) {
                uuids.clear();
                // requireNonNull throws if the connection has no GATT yet.
                for (BluetoothGattService service : Objects.requireNonNull(upgradeMcuConnection.getGatt()).getServices()) {
                    Item servitem = new Item(0, 0, 0);
                    servitem.isService = true;
                    servitem.service = service;
                    uuids.add(servitem);
                    int i = 1;
                    for (BluetoothGattCharacteristic cha : service.getCharacteristics()) {
                        Item item = new Item(i, 0, 1);
                        item.service = service;
                        item.characteristic = cha;
                        uuids.add(item);
                        i++;
                    }
                }
                for (int i = 0; i < uuids.size(); i++) {
                    Item item = uuids.get(i);
                    BluetoothGattService service = item.service;
                    if (service.getUuid().toString().equals(BleSppGattAttributes.BLE_SPP_Service)) {
                        List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                        for (int i1 = 0; i1 < characteristics.size(); i1++) {
                            UUID aUuid = characteristics.get(i1).getUuid();
                            boolean property = upgradeMcuConnection.hasProperty(UUID.fromString(BleSppGattAttributes.BLE_SPP_Service), UUID.fromString(BleSppGattAttributes.BLE_SPP_Notify_Characteristic), BluetoothGattCharacteristic.PROPERTY_NOTIFY);
                            printLog("setNotifi:" + aUuid.toString() + "-property:" + property);

                            if (aUuid.toString().equals(BleSppGattAttributes.BLE_SPP_Notify_Characteristic) && property) {
                                boolean enabled = upgradeMcuConnection.isNotificationOrIndicationEnabled(UUID.fromString(BleSppGattAttributes.BLE_SPP_Service), UUID.fromString(BleSppGattAttributes.BLE_SPP_Notify_Characteristic));
                                if (!enabled) {
                                    new RequestBuilderFactory().getSetNotificationBuilder(
                                            UUID.fromString(BleSppGattAttributes.BLE_SPP_Service),
                                            UUID.fromString(BleSppGattAttributes.BLE_SPP_Notify_Characteristic),
                                            true).build().execute(upgradeMcuConnection);
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }

        // Decodes bytes up to the first zero as UTF-8: 41 42 00 43 gives "AB". Without a zero
        // byte, the whole array is decoded.
        public String byteToString(byte[] byteArray) {
            int endIndex = byteArray.length;

            // 找到第一个二进制0的位置
            for (int i = 0; i < byteArray.length; i++) {
                if (byteArray[i] == 0) {
                    endIndex = i;
                    break;
                }
            }

            // 复制结束位置之前的字节
            byte[] trimmedArray = new byte[endIndex];
            Arrays.fill(trimmedArray, (byte) 0);
            System.arraycopy(byteArray, 0, trimmedArray, 0, endIndex);

            try {
                return new String(trimmedArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
        }

    };

    /**
     * Synchronized because the frame sender thread and the main-thread callbacks both write
     * through the same connection.
     */
    private synchronized void sendData(byte[] data) {
        if (upgradeMcuConnection == null) {
            return;
        }
        RequestBuilderFactory API = new RequestBuilderFactory();
        // An MTU change to 225 is requested whenever the connection reports another value, before
        // the write is queued.
        if (upgradeMcuConnection.getMtu() != 225) {
            API.getChangeMtuBuilder(225).build().execute(upgradeMcuConnection);
        }
        WriteCharacteristicBuilder writeCharacteristicBuilder = API.getWriteCharacteristicBuilder(UUID.fromString(BleSppGattAttributes.BLE_SPP_Service), UUID.fromString(BleSppGattAttributes.BLE_SPP_Write_Characteristic), data);

        // Uses write without response when the characteristic allows it, otherwise the default
        // write. The package size equals the data length, so each frame goes out as one package,
        // and the write waits for its result with 5 ms and 10 ms delays.
        boolean property = upgradeMcuConnection.hasProperty(UUID.fromString(BleSppGattAttributes.BLE_SPP_Service), UUID.fromString(BleSppGattAttributes.BLE_SPP_Write_Characteristic), BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        writeCharacteristicBuilder.setWriteOptions(new WriteOptions.Builder()
                .setPackageSize(data.length)
                .setPackageWriteDelayMillis(5)
                .setRequestWriteDelayMillis(10)
                .setWaitWriteResult(true)
                .setWriteType(property ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
                .build());
        writeCharacteristicBuilder.build().execute(upgradeMcuConnection);
    }

    /**
     * Stops the mesh OTA; true is the only argument used here.
     */
    private void bleDisConnect() {
        if (fuMeshManager != null) {
            fuMeshManager.stopOta(true);
        }
    }

    /**
     * Applies progress to the current device's bean in whichever queue holds it, stopping at the
     * first match. With complete set, it shows a success or failure toast and removes the bean
     * from that queue. Otherwise it refreshes only the matching row, if the bean is in the
     * selected type's list.
     */
    private void setProcess(int progress, boolean isComolete, boolean isSucc) {
        Set<String> strings = upgradingMap.keySet();
        for (String selectTypeName : strings) {
            List<MainBean> upgradingList = getUpdataingList(selectTypeName);
            for (int i = 0; i < upgradingList.size(); i++) {
                MainBean bean = upgradingList.get(i);
                if (TextUtils.equals(currentUpdateDevice.getBleMeshDevice().getMac(), bean.getBleMeshDevice().getMac())) {
                    bean.setProgress(progress);
                    if (isComolete) {
                        ThreadUtil.runOnUIThread(() -> {
                            if (isSucc) {
                                ToastUitl.showShort(bean.getBleMeshDevice().getName() + getString(R.string.toast_ota_succ));
                            } else {
                                ToastUitl.showShort(bean.getBleMeshDevice().getName() + getString(R.string.toast_ota_fail));
                            }
                        });
                        // Removal by index is followed by the return, so the loop never continues
                        // over the shortened list.
                        getUpdataingList(selectTypeName).remove(i);
                        lightUpgradingAdapter.refreshAdapter(getUpdataingList(bulkUpgradeActivity.selectTypeName));
                    } else {
                        int position = -1;
                        for (int k = 0; k < getUpdataingList(bulkUpgradeActivity.selectTypeName).size(); k++) {
                            if (getUpdataingList(bulkUpgradeActivity.selectTypeName).get(k).getBleMeshDevice().getMac().equals(bean.getBleMeshDevice().getMac())) {
                                position = k;
                                break;
                            }
                        }
                        if (position != -1) {
                            lightUpgradingAdapter.notifyItemChanged(position);
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Set by the completion handlers and read by startUpgrade to decide which version to query.
     * Each stays set until startUpgrade clears it.
     */
    private boolean isMcuComplete, isBleComplete;

    /**
     * Waits 3 seconds on the main thread, then clears the MCU step, drops the device's MCU flag
     * and moves on to the next queued device.
     */
    private void mcuCompleteNext() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.equals(currentUpgradeMacBleType, "2")) {
                    currentUpgradeMacBleType = "";
                }
                isMcuComplete = true;
                setTimerExampleSecondTotal(0);
                currentUpdateDevice.setUpdateMcu(false);
                setNextUpGrade();
            }
        }, 3000);

    }

    /**
     * Waits 3 seconds, then clears the BLE step and re-enters startUpgrade for the same device,
     * which may query its MCU version and run an MCU step next.
     */
    private void bleCompleteNext() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isBleComplete = true;
                if (TextUtils.equals(currentUpgradeMacBleType, "1")) {
                    currentUpgradeMacBleType = "";
                }
                setTimerExampleSecondTotal(0);
                currentUpdateDevice.setUpdateBle(false);
                startUpgrade(currentUpdateDevice.getBleMeshDevice().getMac());
            }
        }, 3000);
    }

    private void printLog(String log) {
        LogUtils.log(LogUtils.Type.D, "Test->", "BulkLightUpgradingFragment-" + log);
    }


    /**
     * Stops the timer, cancels both downloads, stops OTA and the frame sender, tears down EasyBLE
     * and unregisters from EventBus. Any exception is swallowed, so teardown never throws.
     */
    public void releaseResources() {
        try {
            printLog("releaseResources");
            stopTimerExample();
            if (downloadUtilMcu != null) {
                downloadUtilMcu.cancelDownload();
            }
            if (downloadUtilBle != null) {
                downloadUtilBle.cancelDownload();
            }
            bleDisConnect();
            if (mcuSendBinExecutors != null) {
                mcuSendBinExecutors.shutdownNow();
                mcuSendBinExecutors = null;
            }
            EasyBLE.getInstance().disconnectAllConnections();
            EasyBLE.getInstance().release();
            EasyBLE.getInstance().destroy();
            eventObserver = null;
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_bulk_light_upgrading;
    }

    @Override
    protected void initData() {

    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    public AboutViewModel initViewModel() {
        return new AboutViewModel(mContext);
    }

    /**
     * Handles events from BulkUpgradeActivity: a type change rebuilds the shown list, and an added
     * device is read from the bundle under "beans" and queued.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBean(RxBusBean event) {
        String type = event.getType();
        if (TextUtils.equals(type, "BulkUpgradeActivity")) {
            String childType = event.getChildType();
            if (TextUtils.equals(childType, "refreshSelectTypeName")) {
                refreshData();
            } else if (TextUtils.equals(childType, "addUpgrading")) {
                //收到数据
                Bundle mBundle = event.getBundle();
                MainBean homeMainDevice;
                // Android 13 (TIRAMISU) and later use the typed getParcelable; earlier versions
                // use the untyped form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    homeMainDevice = mBundle.getParcelable("beans", MainBean.class);
                } else {
                    homeMainDevice = mBundle.getParcelable("beans");
                }
                // A queued device always starts unselected.
                homeMainDevice.setSele(false);
                addUpgradeBean(homeMainDevice);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list each time the fragment returns to the foreground.
        refreshData();
    }


}
