/*
 * Runs a queued firmware upgrade for power devices, one device at a time, with devices grouped by
 * type, and shows the queue for the type selected in the hosting PowerBatchUpgradeActivity.
 * Devices arrive through EventBus messages into upgradingMap, and addUpgradeBean starts the chain
 * when none is running. startUpgrade finds the device, connects it if needed and hands it to
 * isUpgradeMcuOrBle, which downloads an MCU or BLE package and flashes it through the shared
 * PowerBluetoothManager. Each finished or failed step goes through mcuCompleteNext or
 * bleCompleteNext after a 2-second delay; these update the rows via setProcess and call
 * startUpgrade again, so an MCU step can be followed by a BLE step on the same device before
 * setNextUpGrade picks the next queued one. A TimerExample, whose countdown every download and
 * upgrade callback sets to 0, treats its onFinish as a failed step, while isUpdatingSend,
 * currentUpdateDevice and currentUpgradeMacBleType carry state between these asynchronous steps.
 */
package com.fenlerix.bluetoothled.ui.main.power.child;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.clj.fastble.data.BleDevice;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.TimeUtil;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.adapter.PowerBatchUpgradingAdapter;
import com.fenlerix.bluetoothled.common.bean.BatchVersionBean;
import com.fenlerix.bluetoothled.common.bean.MainPowerDataBean;
import com.fenlerix.bluetoothled.common.bean.RxBusBean;
import com.fenlerix.bluetoothled.databinding.FragmentPowerBatchUpgradingBinding;
import com.fenlerix.bluetoothled.ui.main.power.PowerBatchUpgradeActivity;
import com.fenlerix.bluetoothled.ui.main.power.PowerUpgradeViewModel;
import com.fenlerix.bluetoothled.util.DownloadUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.TimerExample;
import com.fenlerix.bluetoothled.util.power.PowerBluetoothManager;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.util.view.db.PowerDaoDataUtils;
import com.fenlerix.bluetoothled.util.view.db.PowerGreenDaoDataBean;
import com.fenlerix.bluetoothled.util.view.dialog.CommonDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 电源 - 批量升级
 */
public class PowerBatchUpgradingFragment extends BaseMvvmFragment<FragmentPowerBatchUpgradingBinding, PowerUpgradeViewModel> {

    /****************************** 成员变量 ****************************/
    private PowerBatchUpgradeActivity powerBatchUpgradeActivity; // 电源批量升级页面
    /**
     * Adapter for the visible rows; the submit button and isAllCb count selections in its data
     * list rather than in upgradingMap.
     */
    private PowerBatchUpgradingAdapter powerBatchUpgradingAdapter; // 升级列表适配器
    /**
     * Set by startUpgrade when it finds the MAC in upgradingMap; setProcess, both completion steps
     * and both click handlers compare rows against its MAC. It is null until the first upgrade
     * starts.
     */
    private MainPowerDataBean currentUpdateDevice;//当前升级的设备
    /**
     * Type key under which currentUpdateDevice was found; used to fetch that type's MCU or BLE
     * server entry from the activity's two maps.
     */
    private String currentUpdateTypeName;//当前升级设备所属分类
    /**
     * Shared singleton through which connection, upgrade callbacks and destroy all go; one
     * callback of each kind is set on it at a time by this class.
     */
    private PowerBluetoothManager powerBluetoothManager; // 蓝牙管控类
    /**
     * Local device store; a successful flash clears the stored MCU or BLE version for the device's
     * MAC here.
     */
    private PowerDaoDataUtils powerDaoDataUtils; // 本地设备数据库

    public static PowerBatchUpgradingFragment newInstance() {
        return new PowerBatchUpgradingFragment();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_power_batch_upgrading;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public PowerUpgradeViewModel initViewModel() {
        return new PowerUpgradeViewModel(mContext);
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        powerDaoDataUtils = new PowerDaoDataUtils(mContext);
        powerBluetoothManager = PowerBluetoothManager.getInstance();
        // Initialised with this fragment's TAG before any click or list handler can reach it.
        powerBluetoothManager.init(mContext, TAG, true);
        // The click and item handlers read powerBatchUpgradeActivity, which is assigned only in
        // refreshData (called from onResume), so they rely on the fragment having resumed.
        initClick();
        initList();
    }

    @Override
    protected void initData() {
    }

    /**
     * 初始化点击事件
     */
    private void initClick() {
        // 点击底部全选CB
        mDataBinding.powerBatchUpgradingAllCbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box is toggled first, so its new checked state is the one copied to the rows
                // below.
                mDataBinding.powerBatchUpgradingAllCb.setChecked(!mDataBinding.powerBatchUpgradingAllCb.isChecked());
                // Works on the selected type's stored queue, so changed flags persist in
                // upgradingMap; a type with no queue yields a detached empty list and nothing
                // changes.
                List<MainPowerDataBean> list = getUpdataingList(powerBatchUpgradeActivity.selectTypeName);
                for (MainPowerDataBean itemBean : list) {
                    // The device being upgraded keeps its flag as it is, so select-all never ticks
                    // or unticks it.
                    if (TextUtils.equals(itemBean.getDeviceMac(), currentUpdateDevice.getDeviceMac())) {
                        continue;
                    }
                    itemBean.setUpgradingIsSelect(mDataBinding.powerBatchUpgradingAllCb.isChecked());
                }
                // 修改当前集合并且刷新列表
                showUpdateRecyclerBeans.clear();
                // The display list is rebuilt from the queue, so rows follow queue order.
                showUpdateRecyclerBeans.addAll(list);
                powerBatchUpgradingAdapter.refreshAdapter(showUpdateRecyclerBeans);
            }
        });
        // 提交按钮
        mDataBinding.powerBatchUpgradingSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts selected rows in the adapter's list; with none selected, only a toast is
                // shown and no dialog opens.
                if (powerBatchUpgradingAdapter.getDataList().stream().filter(MainPowerDataBean::isUpgradingIsSelect).count() > 0)
                    setUpdateHintDialog();
                else ToastUitl.showShort(R.string.toast_device_sele);
            }
        });
    }

    /****************************** 升级列表数据 ****************************/
    private void initList() {
        powerBatchUpgradingAdapter = new PowerBatchUpgradingAdapter(getMyContext());
        // A one-column grid gives each device a full-width row, with rows spaced 20 dp apart by
        // the decoration.
        mDataBinding.powerBatchUpgradingList.setLayoutManager(new GridLayoutManager(getMyContext(), 1));
        mDataBinding.powerBatchUpgradingList.addItemDecoration(new GridSpaceItemDecoration(1, Utils.dip2px(getMyContext(), 20), 0));
        // With the animator removed, the frequent notifyItemChanged calls from upgrade progress
        // redraw rows without a change cross-fade.
        mDataBinding.powerBatchUpgradingList.setItemAnimator(null); // 关闭条目动画
        mDataBinding.powerBatchUpgradingList.setAdapter(powerBatchUpgradingAdapter);
        // Starts with whatever the display list holds, which is empty until refreshData or an add
        // runs.
        powerBatchUpgradingAdapter.refreshAdapter(showUpdateRecyclerBeans);
        powerBatchUpgradingAdapter.setOnClickItemCheck(new PowerBatchUpgradingAdapter.OnClickItemCheck() {
            @Override
            public void onClickItemCheck(int position, MainPowerDataBean bean) {
                // Uses contains, so any row whose MAC contains the running device's MAC is refused
                // as well; it is forced back to unselected and redrawn.
                if (bean.getDeviceMac().contains(currentUpdateDevice.getDeviceMac())) {
                    bean.setUpgradingIsSelect(false);
                    ToastUitl.showShort(getResources().getString(R.string.toast_updateing_not_click));
                    powerBatchUpgradingAdapter.notifyItemChanged(position);
                } else {
                    // 点击反选
                    bean.setUpgradingIsSelect(!bean.isUpgradingIsSelect());
                    // Only this row is redrawn, and then the select-all box is re-evaluated from
                    // all rows.
                    powerBatchUpgradingAdapter.notifyItemChanged(position); // 刷新这一项
                    isAllCb(); // 判断并且刷新ALLCB
                }
            }
        });
    }

    /** evnetbus回执 */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBean(RxBusBean rxBusBean) {
        // 页面衔接消息
        if (TextUtils.equals(rxBusBean.getType(), "PowerBatchUpgradeActivity")) {
            // Only messages of type "PowerBatchUpgradeActivity" get here, and child types other
            // than the two below are ignored.
            String childType = rxBusBean.getChildType();
            if (TextUtils.equals(childType, "refreshSelectTypeName")) {
                // Sent when the activity changes its selected type, so the list and the version
                // panel follow selectTypeName.
                refreshData();
            } else if (TextUtils.equals(childType, "addUpgrading")) {
                Bundle bundle = rxBusBean.getBundle();
                // From API 33 the typed getParcelable overload is used; older releases fall back
                // to the untyped one.
                MainPowerDataBean itemBean = Build.VERSION.SDK_INT >= 33 ? bundle.getParcelable("beans", MainPowerDataBean.class) : bundle.getParcelable("beans");
                printLog("接收到可升级发送的数据：" + itemBean);
                // Each message adds one device, always to the queue of the type selected at that
                // moment.
                addUpgradeBean(itemBean);
            }
        }
    }

    /*************************** 生命周期 *******************************/
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list and the panel are rebuilt when the page is shown
        // again.
        refreshData();
    }

    private void refreshData() {
        // The hosting context must be a PowerBatchUpgradeActivity, or the cast throws; the
        // reference is taken again on each refresh.
        powerBatchUpgradeActivity = (PowerBatchUpgradeActivity) getMyContext();
        setShowUpDataDate(powerBatchUpgradeActivity.selectTypeName);
    }

    /** 设备集合 */
    private LinkedList<MainPowerDataBean> showUpdateRecyclerBeans = new LinkedList<MainPowerDataBean>();

    /**
     * 设置展示的固件升级列表
     *
     * @param selectTypeName 展示的固件类型
     */
    private void setShowUpDataDate(String selectTypeName) {
        // Cleared first so that rows from a previously selected type do not linger.
        showUpdateRecyclerBeans.clear();
        List<MainPowerDataBean> list = getUpdataingList(selectTypeName);
        // 分别检查是否有MCU或者BLE需要更新
        for (MainPowerDataBean itemBean : list) {
            boolean isMcu = itemBean.isMcuUpdate();
            boolean isBle = itemBean.isBleUpdate();
            // Only queued devices still flagged for an MCU or BLE update are shown; a device with
            // both flags cleared stays queued but hidden.
            if (isMcu || isBle) {
                showUpdateRecyclerBeans.add(itemBean);
            }
            // For a device needing both updates, the MCU server entry wins. Because this runs for
            // each row, the panel ends up showing the choice made for the last flagged row.
            if (isMcu) {
                if (powerBatchUpgradeActivity.mcuHttpToolMap.containsKey(selectTypeName))
                    showVersionTextView(powerBatchUpgradeActivity.mcuHttpToolMap.get(selectTypeName));
            } else {
                if (isBle) {
                    if (powerBatchUpgradeActivity.bleHttpToolMap.containsKey(selectTypeName))
                        showVersionTextView(powerBatchUpgradeActivity.bleHttpToolMap.get(selectTypeName));
                }
            }
        }
        printLog("切换列表数据更新：" + showUpdateRecyclerBeans);
        powerBatchUpgradingAdapter.refreshAdapter(showUpdateRecyclerBeans);
        // The box follows the new rows; for example, it is unchecked when no row is shown.
        isAllCb(); // 判断并且刷新ALLCB
        // 设备若是没有需要更新的项，那默认展示服务器的固件信息
        if (showUpdateRecyclerBeans.size() == 0) {
            if (powerBatchUpgradeActivity.mcuHttpToolMap.containsKey(selectTypeName)) {
                showVersionTextView(powerBatchUpgradeActivity.mcuHttpToolMap.get(selectTypeName));
            } else if (powerBatchUpgradeActivity.bleHttpToolMap.containsKey(selectTypeName)) {
                showVersionTextView(powerBatchUpgradeActivity.bleHttpToolMap.get(selectTypeName));
            }
        }
    }

    /** 判断并且刷新ALL的CB */
    private void isAllCb() {
        List<MainPowerDataBean> dataList = powerBatchUpgradingAdapter.getDataList();
        // Example: 3 rows with 3 selected checks the box; 3 rows with 2 selected, or 0 rows,
        // leaves it unchecked.
        long numberIsSearch = dataList.stream().filter(MainPowerDataBean::isUpgradingIsSelect).count();
        if (numberIsSearch == dataList.size() && dataList.size() != 0) {
            mDataBinding.powerBatchUpgradingAllCb.setChecked(true);
        } else {
            mDataBinding.powerBatchUpgradingAllCb.setChecked(false);
        }
    }

    /************************* 服务器固件日志展示 ***************************/
    private void showVersionTextView(BatchVersionBean.DataBean bean) {
        String versionName = bean.getVersionName();
        // Release notes are chosen by the stored language code: "zh", "tw" and "en" each map to
        // one of three note fields, and any other code leaves the notes empty.
        String language = EasySP.init(getMyContext()).getString("language");
        boolean isZh = language.equals("zh");
        String bugName = "";
        if (isZh) bugName = bean.getPerfectBug(); //中
        else if (language.equals("tw")) bugName = bean.getPerfectBugTow(); //繁
        else if (language.equals("en")) bugName = bean.getPerfectBugOne(); //英

        String timeName = "", fileSizeStr = "";
        // Date and size share this try, so a failure in the date step also leaves the size empty,
        // while a failure in the size step keeps the date.
        try {
            // createTime is treated as seconds and scaled to milliseconds; for example, 1000
            // becomes 1,000,000 ms before formatting.
            timeName = TimeUtil.getStringByFormat(bean.getCreateTime() * 1000, TimeUtil.dateFormatYMD);
            fileSizeStr = Utils.byteToString(bean.getFileSize());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mDataBinding.powerBatchUpgradingFirmNewVersionTv.setText(versionName);
        mDataBinding.powerBatchUpgradingFirmFileTv.setText(fileSizeStr);
        mDataBinding.powerBatchUpgradingFirmTimeTv.setText(timeName);
        mDataBinding.powerBatchUpgradingFirmMsgTv.setText(bugName);
    }

    /**************************** 批量升级流程 ******************************/

    /**
     * 提示框：确定取消正在升级的设备
     * 确定后移除所有选中且未开始升级的设备
     * */
    private void setUpdateHintDialog() {
        // On confirm, every ticked device in the selected type's queue whose progress is still 0
        // is removed from that queue; cancel only closes the dialog.
        CommonDialog commonDialog = new CommonDialog(getMyContext());
        commonDialog.setContent(getString(R.string.cancel_upgrade_dialog_hint))
                .setConfirm(getString(R.string.dialog_que))
                .setCancel(getString(R.string.dialog_cancel))
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onConfirmClick() {
                        // 从下往上检查勾选项，变更集合
                        List<MainPowerDataBean> updataingList = getUpdataingList(powerBatchUpgradeActivity.selectTypeName);
                        // Walks from the end, so removing index i leaves the indices still to be
                        // visited unchanged.
                        for (int i = updataingList.size() - 1; i >= 0; i--) {
                            MainPowerDataBean bean = updataingList.get(i);
                            // A ticked device with any progress, including the one being upgraded,
                            // stays in the queue.
                            if (bean.isUpgradingIsSelect() && bean.getUpgradingProgress() == 0) {
                                // 加入展示集合
                                showUpdateRecyclerBeans.add((getUpdataingList(powerBatchUpgradeActivity.selectTypeName).get(i)));
                                // 原集合移除当前数据
                                getUpdataingList(powerBatchUpgradeActivity.selectTypeName).remove(i);
                            }
                        }
                        // The display list is then rebuilt from what remains in the queue,
                        // replacing the rows added inside the loop.
                        showUpdateRecyclerBeans.clear();
                        showUpdateRecyclerBeans.addAll(getUpdataingList(powerBatchUpgradeActivity.selectTypeName));
                        powerBatchUpgradingAdapter.refreshAdapter(showUpdateRecyclerBeans);
                        commonDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        commonDialog.dismiss();
                    }
                })
                .show();
    }

    /** 待升级列表 <分类,设备列表> */
    private Map<String, List<MainPowerDataBean>> upgradingMap = new LinkedHashMap<>();
    // 记录最后一次升级更新
    private boolean isUpdatingSend; // 是否正在更新流程中
    /**
     * Wall-clock milliseconds, stored when setNextUpGrade finds every queue drained.
     */
    private long lastDeviceTime; // 最近一条设备的更新时间

    /**
     * 添加升级项
     *
     * @param itemBean 添加的数据
     */
    private void addUpgradeBean(MainPowerDataBean itemBean) {
        // 单个添加
        List<MainPowerDataBean> list = getUpdataingList(powerBatchUpgradeActivity.selectTypeName);
        // When the type had no queue yet, getUpdataingList returned a detached list, so the put
        // below is what stores it.
        list.add(itemBean);
        upgradingMap.put(powerBatchUpgradeActivity.selectTypeName, list);
        showUpdateRecyclerBeans.clear();
        showUpdateRecyclerBeans.addAll(list);
        powerBatchUpgradingAdapter.refreshAdapter(showUpdateRecyclerBeans);
        printLog("当前升级中数据：" + getUpdataingList(powerBatchUpgradeActivity.selectTypeName));
        // Only an add made while no session runs starts the chain; later adds are reached by
        // setNextUpGrade once the running device finishes.
        if (isUpdatingSend) return; // 正在更新时
        for (MainPowerDataBean bean : list) {
            // 进度未完成的设备开启升级
            if (bean.getDeviceMac() != null && bean.getUpgradingProgress() != 100) {
                String deviceMac = bean.getDeviceMac();
                printLog("开启更新设备：" + deviceMac);
                startUpgrade(deviceMac);
                return;
            }
            // An entry with no MAC or already at 100 stops the timer, shows the not-connected
            // toast and finishes the activity, after which the loop goes on to the next entry.
            stopTimerExample();
            ToastUitl.showShort(getString(R.string.toast_bluetooth_not_connect));
            powerBatchUpgradeActivity.finish();
        }
    }

    /**
     * 获取升级集合，若无生成新的集合
     * @param typeName 分类名称
     * @return
     */
    private List<MainPowerDataBean> getUpdataingList(String typeName) {
        // For an unknown type, a new list is returned without being stored, so changes to it are
        // lost unless the caller puts it into upgradingMap, as addUpgradeBean does.
        if (upgradingMap.get(typeName) == null) {
            return new ArrayList<>();
        } else {
            return upgradingMap.get(typeName);
        }
    }

    /**
     * Main-looper handler for the 2-second delays between upgrade steps; onDestroy clears its
     * queue.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private TimerExample timerExample;

    /** 启动计时器 */
    private void startTimerExample() {
        // A timer is built only when none exists; stopTimerExample nulls it, so the next session
        // gets a fresh one. The listener is attached right after start.
        if (timerExample == null) {
            timerExample = new TimerExample(30, "PowerBatchUpgradingFragment-");
            timerExample.startTimer();
            timerExample.setOnTimerListener(timerExampleListener);
        }
        // Runs even when a timer already existed, so each startUpgrade call sets the countdown
        // back to 0.
        setTimerExampleSecondTotal(0);
    }

    /**
     * 设置duration归零
     * */
    private void setTimerExampleSecondTotal(int num) {
        // Does nothing while no timer exists; every download and upgrade callback in this class
        // passes 0 here.
        if (timerExample != null) timerExample.setCountdownSecond(num);
    }

    TimerExample.OnTimerListener timerExampleListener = new TimerExample.OnTimerListener() {
        @Override
        public void onTimer() {

        }

        @Override
        public void onFinish() {
            // The step in progress fails through its matching completion path; with type 0, when
            // no download or flash is marked as running, only the timer is stopped.
            printLog("当前计时结束当前设备升级视为失败");
            stopTimerExample();
            if (currentUpgradeMacBleType == 1) { // ble升级超时
                bleCompleteNext(false);
            } else if (currentUpgradeMacBleType == 2) { // mcu升级超时
                mcuCompleteNext(false);
            }
        }
    };

    private void stopTimerExample() {
        if (timerExample != null) {
            timerExample.stopTimer();
            // Nulling the field lets startTimerExample build a new timer next time.
            timerExample = null; // 重新实例化
        }
    }

    /**
     * 开始升级指定Mac的设备，找不到则检查下一个
     */
    private void startUpgrade(String deviceMac) {
        // Marks the session as running first, so addUpgradeBean starts no second chain while this
        // one goes on.
        isUpdatingSend = true;
        startTimerExample();
        printLog("准备开始升级->startUpgrade-Mac：" + deviceMac);

        // 1.获取当前升级设备的数据类，判断是否已经更新完毕
        boolean isOverUpdate = true;
        // Searches every type for the MAC; break leaves only the inner loop, so a MAC present in
        // two types resolves to the last one in map order.
        for (String typeName : upgradingMap.keySet()) {
            List<MainPowerDataBean> beans = upgradingMap.get(typeName);
            for (MainPowerDataBean bean : beans) {
                if (TextUtils.equals(deviceMac, bean.getDeviceMac())) {
                    currentUpdateDevice = bean;
                    currentUpdateTypeName = typeName;
                    isOverUpdate = false;
                    break;
                }
            }
        }
        // No match means the device was already removed by setProcess when its upgrade completed,
        // or the MAC is empty, as after a connection failure; either way the next queued device is
        // looked for.
        if (isOverUpdate) {
            setNextUpGrade();
            return;
        }
        // 2.检查设备是否已连接，未连接则重新连接
        if (powerBluetoothManager.isConnected(currentUpdateDevice.getDeviceMac())) {
            // An already connected device goes straight to the MCU/BLE choice.
            isUpgradeMcuOrBle(currentUpdateDevice);
        } else {
            PowerBluetoothManager.OnPowerBluetoothConnectCallback callBack = new PowerBluetoothManager.OnPowerBluetoothConnectCallback() {
                @Override
                public void onSuccessful(BleDevice bleDevice) {
                    // Reads currentUpdateDevice when the connection succeeds, not when the
                    // callback was made.
                    isUpgradeMcuOrBle(currentUpdateDevice);
                }

                @Override
                public void onError(String s, int code) {
                    // On connection failure, downloads are cancelled, the timer is stopped and the
                    // manager is destroyed before the next device is tried.
                    release();
                    ThreadUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUitl.showShort(R.string.toast_conn_fail);
                            // Sets the device to 100 and removes it from its queue; type 3 matches
                            // neither toast branch in setProcess, so only the connection-failure
                            // toast appears.
                            setProcess(100, true, false, 3);
                            // An empty MAC matches no queued device, which sends startUpgrade
                            // straight on to setNextUpGrade.
                            startUpgrade("");
                        }
                    });
                }
            };
            // The callback is set before connecting so that the result is delivered to it.
            powerBluetoothManager.setOnPowerBluetoothConnectCallback(callBack);
            powerBluetoothManager.startConnectedDevice(false, currentUpdateDevice.getDeviceMac());
        }
    }

    /** 检查升级的类型 */
    private void isUpgradeMcuOrBle(MainPowerDataBean currentBean) {
        boolean isMcu = currentBean.isMcuUpdate();
        boolean isBle = currentBean.isBleUpdate();
        printLog("准备开始升级->startUpgrade-更新状态->Mac：" + isMcu + "-Ble:" + isBle);
        String moduleName = currentBean.getDeviceType();

        // MCU goes first; a "CB75" device skips the MCU step even when flagged and goes to BLE if
        // that is flagged.
        if (isMcu && !TextUtils.equals(moduleName, "CB75")) {
            BatchVersionBean.DataBean dataBean = powerBatchUpgradeActivity.mcuHttpToolMap.get(currentUpdateTypeName);
            // The package name becomes the local file name, and getApkWrap becomes the path added
            // to the download URL.
            downLoadMcu(dataBean.getPkgName(), dataBean.getApkWrap());
        } else if (isBle) {
            BatchVersionBean.DataBean dataBean = powerBatchUpgradeActivity.bleHttpToolMap.get(currentUpdateTypeName);
            downLoadBle(dataBean.getPkgName(), dataBean.getApkWrap());
        } else {
            // Nothing left to flash, e.g. a "CB75" flagged only for MCU: the device is set to 100
            // and removed with no toast (type 0), then the next one is sought.
            setProcess(100, true, true, 0);
            if (isUpdatingSend) setNextUpGrade();
        }
    }

    /** 检查是否还有设备进行升级 */
    private void setNextUpGrade() {
        printLog("setNextUpGrade->检查下一个更新设备");
        printLog("setNextUpGrade->待升级的数据:" + upgradingMap);
        boolean isOverUpdate = true;
        // Types are visited in the LinkedHashMap's insertion order and devices in queue order; the
        // first device below 100 is started and the search stops.
        for (Map.Entry<String, List<MainPowerDataBean>> entry : upgradingMap.entrySet()) {
            Object key = entry.getKey();
            List<MainPowerDataBean> beans = getUpdataingList(key.toString());
            printLog("setNextUpGrade->检查设备类型:" + beans);
            for (MainPowerDataBean bean : beans) {
                if (bean.getUpgradingProgress() != 100) {
                    isOverUpdate = false;
                    printLog("setNextUpGrade->准备升级设备:" + bean);
                    startUpgrade(bean.getDeviceMac());
                    break;
                }
            }
            if (!isOverUpdate) break;
        }

        // Every queue is drained, so the session ends: the flag is cleared, the timer is stopped
        // and the bluetooth manager is destroyed.
        if (isOverUpdate) {
            isUpdatingSend = false;
            lastDeviceTime = System.currentTimeMillis();
            stopTimerExample();

            // 升级结束后自动断开并且清空蓝牙服务
            powerBluetoothManager.destroy();
        }
    }

    /**************************** MCU升级 ******************************/

    // 记录正在升级事发的类型，1=ble；2=mcu
    private int currentUpgradeMacBleType = 0;

    /**
     * 开始升级MCU
     * 1.下载升级包
     * 2.下载完成直接升级即可
     */
    private void downLoadMcu(String fileName, String pkgUrl) {
        // Marks the running step as MCU, so a timeout and setProcess take the MCU paths.
        currentUpgradeMacBleType = 2;
        printLog("准备开始下载MCU固件->pkgName:" + fileName + "-pkgUrl:" + pkgUrl);
        // The URL is the server base returned by follow with the package path appended.
        String downloadUrl = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://firmware.example/imgs/") + pkgUrl;

        // The download is started from a background thread, and each result is posted back to the
        // UI thread before it touches the queue or the views.
        ThreadUtil.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                // Kept in a field so that release can cancel this download.
                downloadUtilMcu = DownloadUtil.get();
                // Saved in the firmware directory under the last path segment of the package name.
                downloadUtilMcu.download(downloadUrl, Utils.getFirmware(), firmwareFileName(fileName), new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        printLog("downLoadMcu-onDownloadSuccess:下载完成");
                        // Each download callback sets the countdown back to 0.
                        setTimerExampleSecondTotal(0);
                        // 下载完成后开始升级
                        ThreadUtil.runOnUIThread(() -> {
                            startMcuUpgrade(file.getAbsolutePath());
                        });
                    }

                    @Override
                    public void onDownloading(int progress) {
                        // progress 表示下载进度
                        printLog("downLoadMcu-onDownloading:" + progress);
                        setTimerExampleSecondTotal(0);
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        printLog("downLoadMcu-onDownloadFailed:" + e.getMessage());
                        setTimerExampleSecondTotal(0);
                        ThreadUtil.runOnUIThread(() -> {
                            // A failed download counts as a failed MCU step.
                            mcuCompleteNext(false);
                        });
                    }
                });
            }
        });
    }

    private DownloadUtil downloadUtilMcu;

    /**
     * 处理完成 MCU开始升级
     * */
    private void startMcuUpgrade(String path) {
        printLog("准备开始升级MCU固件->mcuFilePath:" + path);
        PowerBluetoothManager.OnPowerUpgradeCallback upgradeCallback = new PowerBluetoothManager.OnPowerUpgradeCallback() {
            @Override
            public void onUpgradeSuccessful(String mac) {
                setTimerExampleSecondTotal(0);
                ThreadUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        PowerGreenDaoDataBean powerGreenDaoDataBean = powerDaoDataUtils.queryByWhereDeviceMac(mac);
                        String mcuHttpVersion = powerBatchUpgradeActivity.mcuHttpToolMap.get(currentUpdateTypeName).getVersionCode();
                        // Reformats the server version for the log only: the text from the V after
                        // "_V" onward, with underscores turned into dots, e.g. "AB_V1_2_3" gives
                        // "V1.2.3"; without "_V", indexOf is -1 and the whole code is used.
                        int indexOf = mcuHttpVersion.indexOf("_V");
                        String formatted = mcuHttpVersion.substring(indexOf + 1, mcuHttpVersion.length()).replaceAll("_", "\\.");
                        printLog("MCU固件更新成功:" + formatted);
                        // 清空本地记录的MCU版本
                        powerGreenDaoDataBean.setFirmwareMcuVersion("");
                        powerDaoDataUtils.updatePowerBean(powerGreenDaoDataBean);
                        mcuCompleteNext(true);
                    }
                });
            }

            @Override
            public void onUpgradeProgress(String mac, int progress) {
                // Progress only updates the device's row; completion is left to the success and
                // error callbacks.
                setTimerExampleSecondTotal(0);
                ThreadUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // 更新进度实时修改数据&&刷新适配器
                        setProcess(progress, false, false, currentUpgradeMacBleType);
                    }
                });
            }

            @Override
            public void onUpgradeError(String mac, int code, String errorMsg) {
                setTimerExampleSecondTotal(0);
                ThreadUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        printLog("MCU固件更新失败");
                        mcuCompleteNext(false);
                    }
                });
            }
        };
        // The callback is set before startMcuUpgrade, so the flash's events reach it.
        powerBluetoothManager.setOnPowerUpgradeCallback(upgradeCallback);
        powerBluetoothManager.startMcuUpgrade(path);
    }

    /**************************** 蓝牙升级 ******************************/

    /**
     * 开始升级蓝牙
     * 1.下载升级包
     * 2.下载完成直接升级即可
     */
    private void downLoadBle(String fileName, String pkgUrl) {
        // Marks the running step as BLE and sets the countdown back to 0 before the download
        // begins.
        currentUpgradeMacBleType = 1;
        setTimerExampleSecondTotal(0);
        printLog("准备开始下载BLE固件->pkgName:" + fileName + "-pkgUrl:" + pkgUrl);

        String downloadUrl = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://firmware.example/imgs/") + pkgUrl;

        ThreadUtil.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                downloadUtilBle = DownloadUtil.get();
                downloadUtilBle.download(downloadUrl, Utils.getFirmware(), firmwareFileName(fileName), new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        printLog("downLoadBle-onDownloadSuccess:下载完成");
                        setTimerExampleSecondTotal(0);
                        // 下载完成后开始升级
                        ThreadUtil.runOnUIThread(() -> {
                            startBleUpgrade(file.getAbsolutePath());
                        });
                    }

                    @Override
                    public void onDownloading(int progress) {
                        // progress 表示下载进度
                        printLog("downLoadBle-onDownloading:" + progress);
                        setTimerExampleSecondTotal(0);
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        printLog("downLoadBle-onDownloadFailed:" + e.getMessage());
                        setTimerExampleSecondTotal(0);
                        ThreadUtil.runOnUIThread(() -> {
                            bleCompleteNext(false);
                        });
                    }
                });
            }
        });
    }

    private DownloadUtil downloadUtilBle;

    /** 固件包在本地固件目录中的文件名（只取最后一段） */
    private static String firmwareFileName(String pkgName) {
        // Keeps only the last path segment, so the download gets a name with no directory parts:
        // "dir/sub/fw.bin" and "../fw.bin" both give "fw.bin"; an empty name, "." or ".." gives
        // "firmware", and null stays null.
        if (pkgName == null) return null;
        String name = new File(pkgName).getName();
        if (name.isEmpty() || ".".equals(name) || "..".equals(name)) return "firmware";
        return name;
    }

    /**
     * 处理完成 Ble开始升级
     * */
    private void startBleUpgrade(String path) {
        printLog("准备开始升级BLE固件->bleFilePath:" + path);
        PowerBluetoothManager.OnPowerUpgradeCallback upgradeCallback = new PowerBluetoothManager.OnPowerUpgradeCallback() {
            @Override
            public void onUpgradeSuccessful(String mac) {
                // Runs on the callback thread, before the database update that is posted below.
                powerBluetoothManager.destroy();		// 释放服务->重新开启
                setTimerExampleSecondTotal(0);
                ThreadUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        PowerGreenDaoDataBean powerGreenDaoDataBean = powerDaoDataUtils.queryByWhereDeviceMac(mac);
                        String bleHttpVersion = powerBatchUpgradeActivity.bleHttpToolMap.get(currentUpdateTypeName).getVersionCode();
                        int indexOf = bleHttpVersion.indexOf("_V");
                        // Same formatting as the MCU path, used only for the log; e.g. "AB_V2_0"
                        // gives "V2.0".
                        String formatted = bleHttpVersion.substring(indexOf + 1, bleHttpVersion.length()).replaceAll("_", "\\.");
                        printLog("BLE固件更新成功:" + formatted);
                        // The stored BLE version is cleared rather than set to the new one.
                        powerGreenDaoDataBean.setFirmwareBleVersion("");
                        powerDaoDataUtils.updatePowerBean(powerGreenDaoDataBean);

                        bleCompleteNext(true);
                    }
                });
            }

            @Override
            public void onUpgradeProgress(String mac, int progress) {
                setTimerExampleSecondTotal(0);
                ThreadUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        setProcess(progress, false, false, currentUpgradeMacBleType);
                    }
                });
            }

            @Override
            public void onUpgradeError(String mac, int code, String errorMsg) {
                setTimerExampleSecondTotal(0);
                ThreadUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // This device-specific toast is followed by the BLE-failed toast that
                        // setProcess shows through bleCompleteNext.
                        ToastUitl.showShort(currentUpdateDevice.getDeviceName() + getString(R.string.toast_ble_firm_fail));
                        printLog("BLE固件更新失败");
                        bleCompleteNext(false);
                    }
                });
            }
        };
        powerBluetoothManager.setOnPowerUpgradeCallback(upgradeCallback);
        // The BLE flash takes the device type along with the file path.
        powerBluetoothManager.startBleUpgrade(currentUpdateDevice.getDeviceType(), path);
    }

    /**
     * 升级进度数据&&完结弹窗处理
     *
     * @param progress     实时进度
     * @param isCompleted  升级是否完结
     * @param isFinished   升级是否成功
     * @param updateTypeBt 升级类型 1=ble；2=mcu
     */
    private void setProcess(int progress, boolean isCompleted, boolean isFinished, int updateTypeBt) {
        // Finds the running device in any type's queue and records the progress on it.
        for (String typeName : upgradingMap.keySet()) {
            List<MainPowerDataBean> list = getUpdataingList(typeName);
            for (int i = 0; i < list.size(); i++) {
                MainPowerDataBean itemBean = list.get(i);
                if (TextUtils.equals(currentUpdateDevice.getDeviceMac(), itemBean.getDeviceMac())) {
                    // A value of 100 here is what setNextUpGrade relies on to skip a device.
                    itemBean.setUpgradingProgress(progress);
                    // 如果此时已经更新结束，那么移除当前实体类，同理Map中移除
                    if (isCompleted) {
                        // 每次更新完成的提示消息
                        PictureThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 防止业务流程延迟，页面已经销毁
                                if (getActivity() == null || getActivity().isFinishing()) return;
                                // The toast is chosen by outcome and type, 2 for MCU and 1 for
                                // BLE; types 0 and 3 show nothing.
                                if (isFinished) {
                                    if (updateTypeBt == 2) {
                                        ToastUitl.showShort(String.format(getString(R.string.mcuUpdateSuccessful), itemBean.getDeviceName()));
                                    } else if (updateTypeBt == 1) {
                                        ToastUitl.showShort(String.format(getString(R.string.bleUpdateSuccessful), itemBean.getDeviceName()));
                                    }
                                } else {
                                    if (updateTypeBt == 2) {
                                        ToastUitl.showShort(String.format(getString(R.string.mcuUpdateFailed), itemBean.getDeviceName()));
                                    } else if (updateTypeBt == 1) {
                                        ToastUitl.showShort(String.format(getString(R.string.bleUpdateFailed), itemBean.getDeviceName()));
                                    }
                                }
                            }
                        });
                        // 成功/失败都要刷新适配器
                        getUpdataingList(typeName).remove(i);
                        // The finished device has just been removed from its own queue by index,
                        // and the display is rebuilt from the selected type; the return below
                        // keeps the loop from continuing over the shortened list.
                        showUpdateRecyclerBeans.clear();
                        showUpdateRecyclerBeans.addAll(getUpdataingList(powerBatchUpgradeActivity.selectTypeName));
                        powerBatchUpgradingAdapter.refreshAdapter(showUpdateRecyclerBeans);
                        return;
                    }
                    // 寻找适配器索引
                    int mLocation = -1;
                    // The row index comes from the selected type's queue; a device queued under
                    // another type leaves -1, and no row is refreshed.
                    for (int j = 0; j < getUpdataingList(powerBatchUpgradeActivity.selectTypeName).size(); j++) {
                        MainPowerDataBean dataBean = getUpdataingList(powerBatchUpgradeActivity.selectTypeName).get(j);
                        if (TextUtils.equals(dataBean.getDeviceMac(), itemBean.getDeviceMac())) {
                            mLocation = j;
                            break;
                        }
                    }
                    if (mLocation != -1) {
                        powerBatchUpgradingAdapter.notifyItemChanged(mLocation);
                    }
                    // Stops after the first matching device.
                    return;
                }
            }
        }
    }

    /**
     * MCU升级完成后，直接切换到BLE如果有要升级的，就把一些变量修改到蓝牙状态上
     *
     * @param successful 是否成功
     */
    private void mcuCompleteNext(boolean successful) {
        // Runs 2 seconds later on the main thread; onDestroy drops pending runs.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 检查是否还需要升级ble
                boolean isBleUpdate = currentUpdateDevice.isBleUpdate();
                // If BLE is still pending, MCU success shows nothing and failure shows only the
                // MCU-failed toast; the device stays queued for its BLE step.
                printLog("MCU_mcuCompleteNext-检查蓝牙的更新状态：" + isBleUpdate);
                // 如果蓝牙还需要升级，失败时只提示MCU升级失败
                if (isBleUpdate) {
                    if (!successful)
                        ToastUitl.showShort(String.format(getString(R.string.mcuUpdateFailed), currentUpdateDevice.getDeviceName()));
                } else {
                    // Otherwise the device is set to 100, removed and given the final MCU toast.
                    setProcess(100, true, successful, currentUpgradeMacBleType);
                }
                // 将当前升级状态置空
                if (currentUpgradeMacBleType == 2)
                    currentUpgradeMacBleType = 0;

                // Clearing the MCU flag makes the following startUpgrade choose BLE if the device
                // is still queued; if it was removed, startUpgrade finds nothing and moves on to
                // the next device.
                currentUpdateDevice.setMcuUpdate(false);
                // 如果都不升级就该检查下一个进度的设备了
                startUpgrade(currentUpdateDevice.getDeviceMac());
            }
        }, 2000);
    }

    /**
     * 蓝牙升级完成后，直接检查下一个
     *
     * @param successful 是否成功
     */
    private void bleCompleteNext(boolean successful) {
        // Also delayed 2 seconds on the main thread, and also dropped by onDestroy.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                printLog("BLE_bleCompleteNext");
                // A BLE step always ends the device: it is set to 100, removed from its queue and
                // given the BLE toast while the type is still 1.
                setProcess(100, true, successful, currentUpgradeMacBleType);
                // 将当前升级状态置空
                if (currentUpgradeMacBleType == 1)
                    currentUpgradeMacBleType = 0;

                // The following startUpgrade no longer finds the removed device and hands over to
                // setNextUpGrade.
                currentUpdateDevice.setBleUpdate(false);
                // 如果都不升级就该检查下一个进度的设备了
                startUpgrade(currentUpdateDevice.getDeviceMac());
            }
        }, 2000);
    }

    /** 日志打印 */
    private void printLog(String msg) {
        // Prefixes every message with this fragment's TAG.
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + msg);
    }

    /**
     * 释放本地数据
     */
    private void release() {
        printLog("release");

        // 停止两个下载任务
        if (downloadUtilBle != null) {
            // Each download is cancelled only if it was ever started; the timer and the bluetooth
            // manager are released afterwards.
            downloadUtilBle.cancelDownload();
        }
        if (downloadUtilMcu != null) {
            downloadUtilMcu.cancelDownload();
        }

        stopTimerExample();
        powerBluetoothManager.destroy();		// 释放服务->重新开启
    }

    /*************************** 销毁重置数据 ***********************************/

    @Override
    public void onDestroy() {
        super.onDestroy();
        printLog("下载onDestroy");
        // Pending 2-second completion steps are dropped first, so none of them runs after release
        // has destroyed the manager.
        mHandler.removeCallbacksAndMessages(null);
        release();
    }

}
