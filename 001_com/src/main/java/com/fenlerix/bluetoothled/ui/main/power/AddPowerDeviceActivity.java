/*
 * Lets the user pick power devices and add them to the local device database, optionally tagging
 * them with a scene passed in the intent. The grid starts with stored devices that are not yet in
 * that scene. A low-latency BLE scan then appends advertising devices whose model matches the
 * server-supplied model list. On confirm, the selected beans are copied to addBeans and handled
 * one at a time, with addBeanIndex and the success and failure counters shared across the chain. A
 * stored device only gets the scene appended. Any other device is connected, read, written to,
 * locked and inserted, and isContinueAdd then moves to the next device or shows the totals and
 * finishes.
 */
package com.fenlerix.bluetoothled.ui.main.power;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.common.adapter.AddScanPowerAdapter;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.common.bean.MainPowerDataBean;
import com.fenlerix.bluetoothled.databinding.ActivityAddPowerDeviceBinding;
import com.fenlerix.bluetoothled.ui.fragment.mainFrag.AddScanLigthViewModel;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.Util;
import com.fenlerix.bluetoothled.util.power.PowerBluetoothManager;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.util.view.db.PowerDaoDataUtils;
import com.fenlerix.bluetoothled.util.view.db.PowerGreenDaoDataBean;
import com.fenlerix.bluetoothled.util.view.dialog.DeviceLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The base activity is parameterised with the binding generated for the layout returned below and
 * with the shared scan view model; the PageId value labels this page for the tracking tools.
 */
@PageId(value = "首页-电源-添加设备")
public class AddPowerDeviceActivity extends BaseMvvmActivity<ActivityAddPowerDeviceBinding, AddScanLigthViewModel>
        implements View.OnClickListener {
    @Override
    protected int initLayoutId() {
        return R.layout.activity_add_power_device;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public AddScanLigthViewModel initViewModel() {
        return new AddScanLigthViewModel(mContext);
    }
    /**
     * Filled by isBluetoothEnable, together with the scanner; scanLeDevice fetches the scanner
     * again from this adapter when it is still null.
     */
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mBluetoothLeScanner;
    /**
     * Taken from the singleton and re-initialised for every device that needs a connection;
     * destroyed on a connect error and in onDestroy.
     */
    private PowerBluetoothManager powerBluetoothManager;
    /**
     * Backing list of the grid, holding both stored and scanned entries; the selection state lives
     * on the beans themselves, so select-all and confirm both read it from here.
     */
    private List<MainPowerDataBean> addScanPowerDataBeans;
    private AddScanPowerAdapter addScanPowerAdapter;
    private String mScenesName, mScenesId;
    private List<MainLiseBean.DataBean> deviceTypeList;//设备数据
    private List<MainLiseBean.DataBean.LevelGradeListBean> levelGradeList = null;//详细的设备数据
    /**
     * Snapshot of every stored device, read once in initData and never queried again in this
     * class; both the scan filter and the duplicate check in addPowerDevice use it.
     */
    private List<PowerGreenDaoDataBean> powerGreenDaoDataBeans;
    private PowerDaoDataUtils powerDaoDataUtils;
    /**
     * Copy of the selected beans made on confirm; addBeanIndex points at the next one to handle
     * and is incremented before that device's work starts.
     */
    private ArrayList<MainPowerDataBean> addBeans = new ArrayList<>();
    private int addBeanIndex = 0;
    /**
     * Both counters start at zero and are only ever incremented; the totals toast reads them after
     * the last device.
     */
    private int addSuccessfullyCount = 0,//成功数量
            addFailedCount = 0;//添加失败数量
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleName(R.string.icon_add_device_on_line);
        initClick();
        // initList must run before initData, which clears and fills the list and adapter created
        // here.
        initList();
    }

    private void initList() {
        addScanPowerDataBeans = new ArrayList<>();
        addScanPowerAdapter = new AddScanPowerAdapter(mContext);
        // Two columns with 20dp spacing in both directions; item animations are turned off, so
        // toggling a row only rebinds it.
        mDataBinding.addPowerDeviceList.setLayoutManager(new GridLayoutManager(mContext, 2));
        mDataBinding.addPowerDeviceList.addItemDecoration(new GridSpaceItemDecoration(2, Utils.dip2px(mContext, 20), Utils.dip2px(mContext, 20)));
        mDataBinding.addPowerDeviceList.setItemAnimator(null);
        mDataBinding.addPowerDeviceList.setAdapter(addScanPowerAdapter);
        addScanPowerAdapter.setOnMyClickItemListener(new AddScanPowerAdapter.OnMyClickItemListener() {
            @Override
            public void onClickItemView(View view, int position, MainPowerDataBean powerDataBean) {
                // The checkbox state is recomputed before the row is rebound, so deselecting one
                // item in a fully selected grid unchecks select-all.
                powerDataBean.setSelected(!powerDataBean.isSelected());
                isAllChecked();
                addScanPowerAdapter.refreshAdapter(position, powerDataBean);
            }
        });
    }

    private void initClick() {
        mDataBinding.addPowerDeviceSaveTv.setOnClickListener(this);
        mDataBinding.addPowerDeviceAllCbLayout.setOnClickListener(this);
        mDataBinding.addPowerDeviceRefreshLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        TrackTools.setTag(mDataBinding.addPowerDeviceSaveTv, "首页-电源-添加设备-确认");
        TrackTools.setTag(mDataBinding.child.ivLeftView, "首页-电源-添加设备-返回");
        TrackTools.setTag(mDataBinding.addPowerDeviceRefreshLayout, "首页-电源-添加设备-刷新");

        Intent intent = getIntent();
        if (intent != null) {
            mScenesName = intent.getStringExtra("scenesName");
            mScenesId = intent.getStringExtra("scenesId");
            // From API 33 the typed overload is used; older versions fall back to the untyped
            // call.
            if (Build.VERSION.SDK_INT >= 33) {
                deviceTypeList = intent.getParcelableArrayListExtra("deviceTypeBeans", MainLiseBean.DataBean.class);
            } else {
                deviceTypeList = intent.getParcelableArrayListExtra("deviceTypeBeans");
            }
        }
        // Takes the model list from the device-type entry with that fixed id. If no entry matches
        // or no list was passed, levelGradeList stays null and no scan result is ever listed.
        if (deviceTypeList != null) {
            for (MainLiseBean.DataBean dataBean : deviceTypeList) {
                if (TextUtils.equals(dataBean.getId(), "1914962730058518529")) {
                    levelGradeList = dataBean.getLevelGradeList();
                    break;
                }
            }
        }
        powerDaoDataUtils = new PowerDaoDataUtils(mContext);
        powerGreenDaoDataBeans = powerDaoDataUtils.queryAll();
        addScanPowerDataBeans.clear();
        for (PowerGreenDaoDataBean powerDataBean : powerGreenDaoDataBeans) {
            // With a scene name, stored devices whose scene names do not include it are listed up
            // front so they can also be added to this scene. Without a scene name, nothing from the
            // database is listed.
            if (!StringUtil.isBlank(mScenesName) && !isInCurrentScene(powerDataBean.getSceneName())) {
                addScanPowerDataBeans.add(Constant.getPowerBeanDaoToPowerMainBean(powerDataBean));
            }
        }
        // With no scene name this shows an empty grid until scan results arrive.
        addScanPowerAdapter.refreshAdapter(addScanPowerDataBeans);

        // isBluetoothEnable also stores the adapter and scanner. When Bluetooth is off it asks the
        // adapter to enable and returns false, so no scan starts here and the refresh button has
        // to start it.
        if (isBluetoothEnable()) {
            scanLeDevice(true);
        }
    }

    /**
     * 是否全选
     */
    private void isAllChecked() {
        // Counts the selected beans. For an empty list the count 0 equals the size 0, so the box
        // is checked; with 3 items and 2 selected it is unchecked.
        long count = addScanPowerDataBeans.stream().filter(MainPowerDataBean::isSelected).count();
        if (count == addScanPowerDataBeans.size()) {
            mDataBinding.addPowerDeviceAllCb.setChecked(true);
        } else {
            mDataBinding.addPowerDeviceAllCb.setChecked(false);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The current checkbox value is inverted and the new value is applied to every item: a
        // checked box deselects all, an unchecked one selects all.
        if (viewId == R.id.addPowerDeviceAllCbLayout) {//全选
            boolean isSelected = mDataBinding.addPowerDeviceAllCb.isChecked();
            mDataBinding.addPowerDeviceAllCb.setChecked(!isSelected);
            addScanPowerDataBeans.forEach(device -> device.setSelected(!isSelected));
            addScanPowerAdapter.refreshAdapter(addScanPowerDataBeans);
        } else if (viewId == R.id.addPowerDeviceRefreshLayout) {
            // The refresh only runs when Util.isFastClick returns true; scanLeDevice dismisses the
            // progress dialog once the scan starts, or at once when no scanner is available.
            if (Util.isFastClick(mContext)) {
                startProgressDialog();
                scanLeDevice(true);
            }
        } else if (viewId == R.id.addPowerDeviceSaveTv) {
            // Rebuilt on every confirm, so a second press collects the current selection again; an
            // empty selection only shows a toast.
            addBeans.clear();
            for (MainPowerDataBean addDevice : addScanPowerDataBeans) {
                if (addDevice.isSelected()) {
                    addBeans.add(addDevice);
                }
            }
            if (addBeans.size() <= 0) {
                ToastUitl.showShort(R.string.toast_device_sele2);
                return;
            }
            // The scan is stopped before any connection starts and the index is reset; the success
            // and failure counters are not reset here.
            scanLeDevice(false);
            addBeanIndex = 0;
            addPowerDevice(addBeans);
        }
    }

    /**
     * 电源添加设备
     */
    private void addPowerDevice(ArrayList<MainPowerDataBean> mainPowers) {
        // Takes the bean at addBeanIndex and advances the index first, so progress is 1-based:
        // with 3 selected beans, the first call reports index 1 of 3.
        MainPowerDataBean powerDataBean = mainPowers.get(addBeanIndex);
        powerDataBean.setId(-1L);
        addBeanIndex++;

        showAddSizeLoadingDialog(mainPowers.size(), addBeanIndex, false);
        // With a scene set, a MAC already in the database needs no connection. Its scene id and
        // name are joined onto the stored values with Util.getStringComma, the row is updated, the
        // device counts as a success, and the chain moves straight on.
        if (!StringUtil.isBlank(mScenesName)) {//重复添加过滤
            String deviceMac = powerDataBean.getDeviceMac();
            for (PowerGreenDaoDataBean mainGreenDaoBean : powerGreenDaoDataBeans) {
                if (TextUtils.equals(mainGreenDaoBean.getDeviceMac(), deviceMac)) {
                    showAddSizeLoadingDialog(mainPowers.size(), addBeanIndex, false);
                    showAddSizeLoadingDialog(mainPowers.size(), addBeanIndex, false);
                    showAddSizeLoadingDialog(mainPowers.size(), addBeanIndex, false);
                    mainGreenDaoBean.setSceneId(Util.getStringComma(mainGreenDaoBean.getSceneId(), mScenesId));
                    mainGreenDaoBean.setSceneName(Util.getStringComma(mainGreenDaoBean.getSceneName(), mScenesName));
                    powerDaoDataUtils.updatePowerBean(mainGreenDaoBean);
                    addSuccessfullyCount++;
                    isContinueAdd();
                    return;
                }
            }
        }
        // The connect callback is replaced for each device, so only the device currently being
        // connected reports to it.
        powerBluetoothManager = PowerBluetoothManager.getInstance();
        powerBluetoothManager.init(mContext, TAG, true);
        PowerBluetoothManager.OnPowerBluetoothConnectCallback connectCallback = new PowerBluetoothManager.OnPowerBluetoothConnectCallback() {//连接回调
            @Override
            public void onSuccessful(BleDevice bleDevice) {
                // Success is counted as soon as the connection succeeds, before the read and write
                // steps finish.
                addSuccessfullyCount++;
                showAddSizeLoadingDialog(mainPowers.size(), addBeanIndex, false);
                startReadInfo(bleDevice, powerDataBean);
            }

            @Override
            public void onError(String errorMessage, int errorType) {
                powerBluetoothManager.destroy();
                // An error of type 2 only destroys the manager; it neither counts as a failure nor
                // calls isContinueAdd, so the chain does not advance from this callback.
                if (errorType != 2) {
                    addFailedCount++;
                    isContinueAdd();
                }
            }
        };
        powerBluetoothManager.setOnPowerBluetoothConnectCallback(connectCallback);
        powerBluetoothManager.startConnectedDevice(false, powerDataBean.getDeviceMac());//开始连接设备
    }

    /**
     * 确认添加是否完成
     */
    private void isContinueAdd() {
        // The index has already passed the last bean, so this means every device has been started.
        // Finishing is posted 500ms later on mainHandler, which onDestroy clears.
        if (addBeanIndex >= addBeans.size()) {
            LogUtils.log(LogUtils.Type.D, "Test->", "设备添加完成：addBeanIndex" + addBeanIndex + "-deviceSize:" + addBeans.size());
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.log(LogUtils.Type.D, "Test->", "成功设备数：" + addSuccessfullyCount + "-失败设备数:" + addFailedCount);
                    // The format string receives the success count and then the failure count.
                    ToastUitl.showShort(String.format(getString(R.string.add_device_succ_or_fail_hint2), addSuccessfullyCount, addFailedCount));
                    hideAddSizeLoadingDialog();
                    finish();
                }
            }, 500);
        } else {
            addPowerDevice(addBeans);
        }
    }

    /**
     * 开始读取信息
     */
    private void startReadInfo(BleDevice bleDevice, MainPowerDataBean powerDataBean) {
        // The values read from the listed characteristics are parsed into the same bean, and only
        // then does the write step start.
        powerBluetoothManager.readInfoDeviceData(bleDevice, Constant.READ_INFO_UUID_LIST, new PowerBluetoothManager.OnPowerBluetoothReadInfoCallback() {
            @Override
            public void onReadSuccess(HashMap<String, String> readHashMapDatas) {
                Constant.setAnalyzeParameters(powerDataBean, readHashMapDatas);
                showAddSizeLoadingDialog(addBeans.size(), addBeanIndex, false);
                startWriteInfo(bleDevice, powerDataBean);
            }
        });
    }

    /**
     * 开始写入信息
     */
    private void startWriteInfo(BleDevice bleDevice, MainPowerDataBean powerDataBean) {
        String deviceType = powerDataBean.getDeviceType();
        ArrayList<String> writeCommandList = new ArrayList<>();
        // The query command is always sent; the second command is left out for one device type,
        // the same code that scanned names of another model are renamed to.
        writeCommandList.add("AT+QUERY=Q5:1\r");
        if (!TextUtils.equals(deviceType, "CB75")) {
            writeCommandList.add("AT+OTA=E0:1\r");
        }
        PowerBluetoothManager.OnPowerBluetoothWriteCommandCallback writeCallback = new PowerBluetoothManager.OnPowerBluetoothWriteCommandCallback() {
            @Override
            public void onWriteSuccess(HashMap<String, String> writeHashMapDatas) {
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "写入得到的参数Map：" + writeHashMapDatas);
                // Values returned by the writes are merged into the bean that already holds the
                // read values, and the bean is then converted into a database row.
                Constant.setAnalyzeParameters(powerDataBean, writeHashMapDatas);
                showAddSizeLoadingDialog(addBeans.size(), addBeanIndex, false);
                PowerGreenDaoDataBean powerGreenDaoDataBean = Constant.getPowerMainBeanToPowerBeanDao(powerDataBean);
                // This is a new row, so the scene is set outright rather than joined onto an
                // existing value.
                if (!StringUtil.isBlank(mScenesName)) {
                    powerGreenDaoDataBean.setSceneName(mScenesName);
                    powerGreenDaoDataBean.setSceneId(mScenesId);
                }
                // Whatever the lock result, the row is inserted, the device is disconnected, the
                // display settings are written and the chain continues; isError is only logged.
                powerBluetoothManager.writeConnectSendLockData(true, new PowerBluetoothManager.OnPowerLockCallback() {
                    @Override
                    public void onSendWriteLock(String errorMessage, boolean isError) {
                        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "添加设备锁回调：" + isError);
                        powerDaoDataUtils.insertPowerBean(powerGreenDaoDataBean);
                        powerBluetoothManager.disconnect(bleDevice);
                        // 新设备添加后默认展示全部端口
                        try {
                            // The preference holds one JSON object keyed by device type, such as
                            // {"TYPE":{"powerIsAllPortShow":true,...}}. Other types and any other
                            // keys already under this type are kept, and only the seven flags
                            // below are overwritten.
                            String functionJson = EasySP.init(mContext).getString("power_function_show_json");
                            JSONObject functionShowdata;
                            JSONObject powerData;
                            if (StringUtil.isBlank(functionJson)) {
                                functionShowdata = new JSONObject();
                                powerData = new JSONObject();
                            } else {
                                functionShowdata = new JSONObject(functionJson);
                                powerData = functionShowdata.optJSONObject(powerGreenDaoDataBean.getDeviceType());
                                if (powerData == null) {
                                    powerData = new JSONObject();
                                }
                            }
                            powerData.put("powerIsBpPortShow", false);
                            powerData.put("powerIsTapPortShow", false);
                            powerData.put("powerIsAllPortShow", true);
                            powerData.put("powerIsSingPortShow", false);
                            powerData.put("powerIsBackLightShow", false);
                            powerData.put("powerIsScreenLightShow", false);
                            powerData.put("powerIsFindShow", false);
                            functionShowdata.put(powerGreenDaoDataBean.getDeviceType(), powerData);
                            EasySP.init(mContext).putString("power_function_show_json", functionShowdata.toString());
                        } catch (Exception ignored) {
                        }
                        isContinueAdd();
                    }
                });
            }
        };
        powerBluetoothManager.addWriteCommand(bleDevice, writeCommandList, writeCallback);
    }

    /**
     * Created by the first progress call and dropped by hideAddSizeLoadingDialog, so the next add
     * sequence starts a new dialog.
     */
    private DeviceLoadingDialog loadingDialog;

    /**
     * 添加进度
     *
     * @param total   总数
     * @param index   索引
     * @param IsStop  是否卡住不动
     */
    private void showAddSizeLoadingDialog(int total, int index, boolean IsStop) {
        // The first call creates and shows the dialog with the total and index. Every call in this
        // class passes false for IsStop, so each later call goes through setProgress and then
        // updates the index.
        LogUtils.log(LogUtils.Type.D, "Test->", "当前进度-total：" + total + "-index:" + index + "-isStop:" + IsStop);
        if (loadingDialog == null) {
            loadingDialog = new DeviceLoadingDialog(this);
            loadingDialog.setTotalCount(4).setIndex(index).setIsShow(true).setTotal(total).show();
        } else {
            if (IsStop) {
                loadingDialog.setIsStop(false).show();
            } else {
                loadingDialog.setProgress();
                loadingDialog.setIndex(index).show();
            }
        }
    }

    private void hideAddSizeLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so that a later call creates a new dialog instead of reusing a dismissed
            // one.
            loadingDialog = null;
        }
    }

    /**
     * Splits the stored comma-joined names and looks for an exact match. With "Studio,Outdoor" and
     * scene "Outdoor" the result is true; with scene "Out" it is false. Blank input, or a null
     * scene name, gives false.
     */
    private boolean isInCurrentScene(String sceneNames) {
        if (StringUtil.isBlank(sceneNames)) {
            return false;
        }
        for (String name : sceneNames.split(",")) {
            if (TextUtils.equals(name, mScenesName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Guards against starting a second scan; it is cleared only by a stop request or by an
     * exception.
     */
    private boolean isScanning = false;

    /**
     * 开始/停止扫描
     */
    private void scanLeDevice(final boolean enable) {
        try {
            // The scanner is fetched again from the adapter when missing; if it is still null, a
            // scan request only dismisses the progress dialog and shows a toast.
            if (mBluetoothLeScanner == null && mBluetoothAdapter != null) {
                mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
            }
            if (mBluetoothLeScanner == null) {
                stopProgressDialog();
                ThreadUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUitl.showShort(R.string.bluetoothFailed);
                    }
                });
                return;
            }
            // Not scanning and enable starts a scan, while not scanning and disable does nothing.
            // Scanning and enable stops the scan and restarts it after 500ms. Scanning and disable
            // stops the scan.
            if (!isScanning) {
                if (enable) {
                    isScanning = true;
                    // The filter list is empty, so every advertisement reaches the callback and
                    // all filtering happens in onScanResult.
                    ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
                    ArrayList<ScanFilter> leScanFilters = new ArrayList<>();
                    LogUtils.log(LogUtils.Type.D, "Test->", "开始扫描");
                    stopProgressDialog();
                    mBluetoothLeScanner.startScan(leScanFilters, scanSettings, mLeScanCallback);
                }
            } else {
                if (enable) {
                    mBluetoothLeScanner.stopScan(mLeScanCallback);
                    // The restart runs on a Handler other than mainHandler, so onDestroy does not
                    // cancel it; the isFinishing check skips the restart once the activity is
                    // closing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                LogUtils.log(LogUtils.Type.D, "Test->", "开始扫描");
                                isScanning = true;
                                ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
                                ArrayList<ScanFilter> leScanFilters = new ArrayList<>();
                                stopProgressDialog();
                                mBluetoothLeScanner.startScan(leScanFilters, scanSettings, mLeScanCallback);
                            }
                        }
                    }, 500);
                } else {
                    isScanning = false;
                    LogUtils.log(LogUtils.Type.D, "Test->", "停止扫描");
                    mBluetoothLeScanner.stopScan(mLeScanCallback);
                }
            }
        } catch (Exception e) {
            // Any failure while starting or stopping resets the flag, so the next refresh starts a
            // new scan, and the exception message is shown in a toast.
            isScanning = false;
            ThreadUtil.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    ToastUitl.showShort(getString(R.string.errorText) + e.getLocalizedMessage());
                }
            });
        }
    }

    private ScanCallback mLeScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) { //扫描结果
            super.onScanResult(callbackType, result);
            BluetoothDevice device = result.getDevice();
            String deviceName = device.getName();
            String deviceAddress = device.getAddress();
            // Devices with a blank name, or results without a scan record, are ignored.
            if (!StringUtil.isBlank(deviceName) && deviceName != null && result.getScanRecord() != null) {
                if (deviceName.contains("SmallRig-")) {
                    LogUtils.log(LogUtils.Type.D, "Test->", "搜索到的电源设备->" + deviceName + "-" + deviceAddress);
                    try {
                        // The raw advertisement is turned into a hex string. Characters 30 and 31
                        // are the byte at index 15, and a record whose byte there is AA is
                        // skipped. A record too short for the substring throws, the exception is
                        // swallowed, and the device is still processed.
                        String scanRecord = HexUtil.encodeHexStr(result.getScanRecord().getBytes());
                        if (!StringUtil.isBlank(scanRecord) && TextUtils.equals(scanRecord.substring(30, 32).toUpperCase(), "AA")) {
                            return;
                        }
                    } catch (Exception ignored) {
                    }
                    // 电源新设备进行适配
                    if (deviceName.contains("PB74")) {
                        // The rename happens before the split, so the model match, the displayed
                        // name and the stored device type all use the replacement code.
                        deviceName = deviceName.replace("PB74", "CB75");
                    }
                    // The segment after the first dash is the model, for example "Prefix-AB12-01"
                    // gives "AB12". A name with no dash after the prefix would have no second
                    // segment.
                    String[] deviceNameList = deviceName.split("-");
                    // 起名字问题
                    if (deviceNameList[1].contains("VB212")) {
                        deviceNameList[1] = "VB 212";
                    }
                    // A MAC such as AA:BB:CC:DD:EE:FF with model AB12 becomes the display name
                    // "AB12_DD:EE:FF", built from the last three octets.
                    String[] deviceMacList = deviceAddress.split(":");
                    if (levelGradeList != null) {
                        for (MainLiseBean.DataBean.LevelGradeListBean levelGradeListBean : levelGradeList) {
                            String modelName = levelGradeListBean.getModelName();
                            // Only the first model entry that matches is used; every path inside
                            // this branch returns, so the loop never reaches a second match.
                            if (TextUtils.equals(deviceNameList[1], modelName)) {
                                // Repeated advertisements from the same device, and devices
                                // already listed from the database, are dropped by MAC.
                                for (MainPowerDataBean powerDataBean : addScanPowerDataBeans) {
                                    if (TextUtils.equals(powerDataBean.getDeviceMac(), deviceAddress)) {//过滤搜到的设备
                                        return;
                                    }
                                }
                                //过滤数据库
                                for (PowerGreenDaoDataBean powerGreenDaoBean : powerGreenDaoDataBeans) {
                                    // Without a scene, any stored device is hidden. With a scene,
                                    // only devices already in that scene are hidden; the others
                                    // were listed by initData and are caught by the loop above.
                                    if (StringUtil.isBlank(mScenesName)) {
                                        if (TextUtils.equals(powerGreenDaoBean.getDeviceMac(), device.getAddress())) {
                                            return;
                                        }
                                    } else {
                                        if (TextUtils.equals(powerGreenDaoBean.getDeviceMac(), device.getAddress()) && isInCurrentScene(powerGreenDaoBean.getSceneName())) {
                                            return;
                                        }
                                    }
                                }
                                LogUtils.log(LogUtils.Type.D, "Test->", "显示搜索到的电源设备->" + deviceName + "-" + deviceAddress);
                                MainPowerDataBean powerDataBean = new MainPowerDataBean();
                                powerDataBean.setDeviceName(deviceNameList[1] + "_" + deviceMacList[3] + ":" + deviceMacList[4] + ":" + deviceMacList[5]);
                                powerDataBean.setDeviceMac(deviceAddress);
                                // A blank model drops the bean after it is built, so nothing is
                                // added.
                                if (StringUtil.isBlank(deviceNameList[1])) {
                                    return;
                                }
                                powerDataBean.setDeviceType(deviceNameList[1]);

                                if (levelGradeList != null) {
                                    // This always finds the entry the outer loop matched, and
                                    // copies that model's four image URLs onto the bean.
                                    for (MainLiseBean.DataBean.LevelGradeListBean levelGradeListBean2 : levelGradeList) {
                                        if (TextUtils.equals(levelGradeListBean2.getModelName(), powerDataBean.getDeviceType())) {
                                            String bgImg = levelGradeListBean2.getBgImg();
                                            String iconImg = levelGradeListBean2.getIconImg();
                                            String startImg = levelGradeListBean2.getStartImg();
                                            String endImg = levelGradeListBean2.getEndImg();
                                            powerDataBean.setImgNormalBgUrl(bgImg);
                                            powerDataBean.setImgLogoUrl(iconImg);
                                            powerDataBean.setImgOpenUrl(startImg);
                                            powerDataBean.setImgCloseUrl(endImg);
                                            break;
                                        }
                                    }
                                }
                                addScanPowerDataBeans.add(powerDataBean);
                                // A newly added bean is unselected, so this unchecks select-all
                                // whenever the grid was fully selected.
                                isAllChecked();
                                addScanPowerAdapter.refreshAdapter(addScanPowerDataBeans);
                                return;
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            ToastUitl.showShort(R.string.errorText);
        }
    };

    @Override
    protected void onDestroy() {
        // The dialog is dismissed, the scan is stopped, the delayed finish is cancelled, and the
        // connection manager is destroyed only if an add sequence created it.
        super.onDestroy();
        hideAddSizeLoadingDialog();
        scanLeDevice(false);
        mainHandler.removeCallbacksAndMessages(null);
        if (powerBluetoothManager != null) {
            powerBluetoothManager.destroy();
        }
    }

    /**
     * 是否打开蓝牙
     */
    private boolean isBluetoothEnable() {
        // Falls back to the adapter from the Bluetooth system service when the default adapter is
        // null; if both are null, scanning stays disabled and scanLeDevice will report the
        // failure.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();
        }
        if (mBluetoothAdapter == null) return false;
        mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();//设备搜索工具
        if (mBluetoothAdapter.isEnabled()) {
            return true;
        } else {
            // Only requests enabling and reports false, so the caller does not scan until the user
            // refreshes.
            mBluetoothAdapter.enable();
            return false;
        }
    }
}
