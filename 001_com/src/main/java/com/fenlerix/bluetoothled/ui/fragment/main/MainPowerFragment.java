/*
 * Shows the user's saved power devices as a two-column grid, filtered by scene or by search text,
 * and keeps each entry's online status, firmware versions and battery value fresh over Bluetooth.
 * upDataMainPowerList rebuilds the entries from the local database. A once-per-second countdown
 * handler then refills a queue that queryDeviceInfo drains one device at a time through
 * connectDevice, startReadInfo, startWriteInfo and setSyncDataParameters, which saves the result
 * and pulls the next device. A battery sweep and a sequential delete reuse the same shared
 * PowerBluetoothManager, and they hold polling back through the isStop and isGetBattery flags.
 * Server firmware versions feed per-device upgrade flags and a one-time batch upgrade prompt.
 */
package com.fenlerix.bluetoothled.ui.fragment.main;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.wandersnail.commons.util.ToastUtils;

import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.adapter.MainPowerItemAdapter;
import com.fenlerix.bluetoothled.common.bean.BatchVersionBean;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.common.bean.MainPowerDataBean;
import com.fenlerix.bluetoothled.common.bean.MainTypeDataEventBean;
import com.fenlerix.bluetoothled.common.bean.PowerFunctionBean;
import com.fenlerix.bluetoothled.common.bean.RxBusBean;
import com.fenlerix.bluetoothled.databinding.FragmentMainPowerBinding;
import com.fenlerix.bluetoothled.ui.ShowPdfActivity;
import com.fenlerix.bluetoothled.ui.main.MainActivity;
import com.fenlerix.bluetoothled.ui.main.power.AddPowerDeviceActivity;
import com.fenlerix.bluetoothled.ui.main.power.FindPowerDeviceActivity;
import com.fenlerix.bluetoothled.ui.main.power.PowerBatchUpgradeActivity;
import com.fenlerix.bluetoothled.ui.main.power.PowerDetailsActivity;
import com.fenlerix.bluetoothled.ui.main.power.PowerSingleUpgradeActivity;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.Util;
import com.fenlerix.bluetoothled.util.permission.PermissionConstant;
import com.fenlerix.bluetoothled.util.permission.PermissionUtils;
import com.fenlerix.bluetoothled.util.power.PowerBluetoothManager;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.db.PowerDaoDataUtils;
import com.fenlerix.bluetoothled.util.view.db.PowerGreenDaoDataBean;
import com.fenlerix.bluetoothled.util.view.dialog.BottomSingleSelectedDialog;
import com.fenlerix.bluetoothled.util.view.dialog.CommonDialog;
import com.fenlerix.bluetoothled.util.view.dialog.RenameDialog;
import com.fenlerix.bluetoothled.util.view.dialog.ShowBatteryDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Clicks on the five bottom and header layouts registered in initClick arrive through onClick
 * below; item clicks come through the adapter listener set in initList.
 */
public class MainPowerFragment extends BaseMvvmFragment<FragmentMainPowerBinding, MainFragmentViewModel> implements View.OnClickListener {
    protected static final String TAG = MainPowerFragment.class.getSimpleName() + "-";
    /**
     * Holds every device for the current source (all devices or one scene), rebuilt from the
     * database. As a CopyOnWriteArrayList it iterates over a snapshot, so the delete code can
     * remove entries while looping without a concurrent-modification error.
     */
    private List<MainPowerDataBean> mainPowerDataBeans = new CopyOnWriteArrayList<>();
    /**
     * Holds the subset of mainPowerDataBeans whose names contain searchValue; the adapter shows it
     * instead of the full list while a search term is set.
     */
    private List<MainPowerDataBean> searchMainPowerDataBeans = new CopyOnWriteArrayList<>();
    private MainPowerItemAdapter mainPowerItemAdapter;
    public List<MainLiseBean.DataBean> typeListBeans;
    private String sourceType, mScenesName, mScenesId;
    /**
     * Set when the add button is pressed before the device types are loaded, so the
     * mainListLiveData observer opens the add screen once the types arrive; cleared when the
     * permission is granted.
     */
    private boolean isToAddDevice = false;
    /**
     * Set the first time the batch upgrade prompt is shown and never cleared here, so the prompt
     * appears at most once per fragment instance.
     */
    private boolean isAllUpgradeShow = false;
    private PowerDaoDataUtils powerDaoDataUtils;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Gates the mainListLiveData observer: only the first emission while this is false is used,
     * and the add button resets it to accept a reload.
     */
    private boolean loadingTypeData = false;
    /**
     * Bean and adapter position of the last tapped item, kept because the function-list reply that
     * decides what to open arrives later through an observer.
     */
    private MainPowerDataBean itemClickDataBean;
    private int itemClickPosition;
    private PowerBluetoothManager powerBluetoothManager;
    boolean isGetBattery = false;//展示电量的Dialog是否显示
    /**
     * Counts failed connection attempts for the current device in the battery sweep; it is reset
     * on success and when the sweep moves to the next device.
     */
    private int batteryConnectRetryCount = 0;
    /**
     * Retries allowed after the first failed attempt, so each device gets at most three connection
     * tries before it is recorded with "-".
     */
    private static final int BATTERY_CONNECT_MAX_RETRY = 2;
    /**
     * Battery sweep results, one "name/type/battery" string per finished device in list order,
     * handed to ShowBatteryDialog when the sweep ends.
     */
    private ArrayList<String> getAllDeviceBatteryDataList = new ArrayList<>();
    /**
     * Position of the device being read in the sweep; set to -1 once the end is reached, which the
     * error path and onResume read as "sweep finished".
     */
    private int getAllBatteryIndex = 0;
    /**
     * Devices waiting to be deleted, taken one at a time from the head by startDeleteDevice.
     */
    private LinkedList<MainPowerDataBean> powerDeleteLinked = new LinkedList<>();
    /**
     * Server version maps keyed by device type, filled by the batchVersionLiveData observer;
     * setIsAllDeviceUpgrade returns 0 until both are set.
     */
    private Map<String, BatchVersionBean.DataBean> mcuHttpVersion;
    private Map<String, BatchVersionBean.DataBean> bleHttpVersion;
    private CommonDialog firmwareCommonDialog;
    private String searchValue;
    /**
     * Drops by one at each minute check while the polling queue is still not empty; at 0 the queue
     * is refilled even though it has not drained. It starts at 2 and is set to 3 after each
     * refill.
     */
    private int queryDeviceInfoErrorCount = 2;
    /**
     * Seconds left until the next minute check; upDataMainPowerList sets it to 0 so the check
     * fires on the next tick.
     */
    private int countdown60Second = 60;
    /**
     * Ticks once a second by re-posting message 0 to itself, running the minute check that starts
     * polling rounds.
     */
    private Handler sendCountdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // A stopped screen ends the tick chain here, because the re-post at the end is
                // skipped; upDataMainPowerList or startDeleteDevice posts a new first tick.
                if (isStop) return;
                countdown60Second--;
                // Example: after upDataMainPowerList empties the queue and sets the counter to 0,
                // the first tick takes it to -1, resets it to 60 and, with the queue empty,
                // refills and starts querying. If a round is still running at the later minute
                // marks, the error count goes 3, 2, 1, 0, and the queue is refilled at the third
                // such minute.
                if (countdown60Second <= 0) {
                    countdown60Second = 60;
                    queryDeviceInfoErrorCount--;
                    LogUtils.log(LogUtils.Type.D, "Test->", "轮询定时器开启一次查询:" + powerDeviceAllLinked.size());
                    if (powerDeviceAllLinked.isEmpty() || queryDeviceInfoErrorCount == 0) {
                        queryDeviceInfoErrorCount = 3;
                        // addAll appends every current device after whatever is still queued, and
                        // queryDeviceInfo then takes the first one.
                        powerDeviceAllLinked.addAll(mainPowerDataBeans);
                        queryDeviceInfo();
                    }
                }
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
    /**
     * Polling queue drained by queryDeviceInfo; each finished query in setSyncDataParameters pulls
     * the next entry, so only one device is handled at a time.
     */
    private LinkedList<MainPowerDataBean> powerDeviceAllLinked = new LinkedList<>();
    /**
     * While true, polling, countdown ticks and Bluetooth callbacks do no work. It is set before
     * opening another screen and in onPause, and cleared in onResume when visible and at the end
     * of a delete run.
     */
    boolean isStop = false;
    /**
     * Mirrors onHiddenChanged; while hidden, the fragment neither clears isStop in onResume nor
     * queries devices.
     */
    boolean isVisibleToUser = true;
    /**
     * Makes upDataMainPowerList reset the stored online status and firmware versions only on its
     * first call.
     */
    boolean isFirstOpening = true;
    /**
     * Builds the all-devices view, where sourceType "main" sends deletes through Bluetooth and
     * removal from the database.
     */
    public static MainPowerFragment newInstance() {
        MainPowerFragment mainPowerFragment = new MainPowerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sourceType", "main");
        mainPowerFragment.setArguments(bundle);
        return mainPowerFragment;
    }

    /**
     * Builds a scene view. Any sourceType other than "main" makes deletes only detach devices from
     * the scene, and "scenes" also filters the list by ScenesId and hides the upgrade button.
     */
    public static MainPowerFragment newInstance(String sourceType, String ScenesName, String ScenesId) {
        MainPowerFragment mainPowerFragment = new MainPowerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sourceType", sourceType);
        bundle.putString("scenesName", ScenesName);
        bundle.putString("scenesId", ScenesId);
        mainPowerFragment.setArguments(bundle);
        return mainPowerFragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_main_power;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public MainFragmentViewModel initViewModel() {
        return new MainFragmentViewModel(mContext);
    }

    /**
     * Reads the arguments and creates powerDaoDataUtils and the adapter, which upDataMainPowerList
     * relies on, then wires the shared Bluetooth manager, clicks and observers.
     */
    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            sourceType = bundle.getString("sourceType");
            mScenesName = bundle.getString("scenesName");
            mScenesId = bundle.getString("scenesId");
            if (TextUtils.equals(sourceType, "scenes")) {
                // The visibility change is posted to the view's queue, so it runs later on the UI
                // thread rather than at once.
                mDataBinding.relativeMain.post(() -> {
                    mDataBinding.iconUpgradeLayout.setVisibility(View.GONE);
                });
            }
        }
        powerDaoDataUtils = new PowerDaoDataUtils(mContext);
        powerBluetoothManager = PowerBluetoothManager.getInstance();
        // The manager is a shared singleton, so destroy is called on it before a new connection
        // chain starts and before another activity is opened.
        powerBluetoothManager.init(mContext, TAG, true);
        initClick();
        initList();
        initHttpCallbackData();
        // Search runs only on the keyboard's search action, not while typing; returning false
        // leaves the editor's default handling of the action in place.
        mDataBinding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //点击了搜索 根据输入内容，搜索设备
                Utils.hintSoftInputFormWindow(mDataBinding.etSearch);
                searchValue = mDataBinding.etSearch.getText().toString().trim();
                searchList();
            }
            return false;
        });
        mDataBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Bold text only marks a non-empty search box; this listener does not filter the
                // list.
                if (s.length() > 0) {
                    mDataBinding.etSearch.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    mDataBinding.etSearch.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Does a case-sensitive substring match on device names, so "Lab" matches "Lab 2" but not "lab
     * 2". A blank term instead reloads the full list from the database and restarts the polling
     * countdown.
     */
    private void searchList() {
        searchMainPowerDataBeans.clear();
        if (!TextUtils.isEmpty(searchValue)) {
            for (MainPowerDataBean dataBean : mainPowerDataBeans) {
                if (dataBean.getDeviceName().contains(searchValue)) {
                    searchMainPowerDataBeans.add(dataBean);
                }
            }
            mainPowerItemAdapter.refreshAdapter(searchMainPowerDataBeans);
        } else {
            upDataMainPowerList(true, mScenesId);
        }
    }

    /**
     * Sets up a two-column grid with 20 dp gaps; with the item animator removed, notifyItemChanged
     * redraws a card without a change animation.
     */
    private void initList() {
        mainPowerDataBeans.clear();
        mainPowerItemAdapter = new MainPowerItemAdapter(mContext, mScenesName, mScenesId);
        mDataBinding.mainPowerList.setLayoutManager(new GridLayoutManager(mContext, 2));
        mDataBinding.mainPowerList.addItemDecoration(new GridSpaceItemDecoration(2, Utils.dip2px(mContext, 20), Utils.dip2px(mContext, 20)));
        mDataBinding.mainPowerList.setItemAnimator(null);
        mDataBinding.mainPowerList.setAdapter(mainPowerItemAdapter);
        mainPowerItemAdapter.setOnMyClickItemListener(new MainPowerItemAdapter.OnMyClickItemListener() {
            @Override
            public void onClickItemView(View v, int position, MainPowerDataBean mainPowerDataBean) {
                int id = v.getId();
                // Stored before the request below because the observer that handles the reply
                // reads these fields, not this callback's arguments.
                itemClickDataBean = mainPowerDataBean;
                itemClickPosition = position;
                if (id == R.id.layout) {
                    //点击设备-跳转设备详情
                    LogUtils.log(LogUtils.Type.D, "Test->", "点击设备-跳转详情");
                    // The powerFunctionData observer opens details for type "2" and the more menu
                    // for type "1", the same values passed here and in the next branch.
                    mViewModel.getPowerFunctionList("2", mainPowerDataBean.getDeviceType(), true);
                } else if (id == R.id.mainPowerItemMoreLayout) {
                    //点击设备-查看更多
                    LogUtils.log(LogUtils.Type.D, "Test->", "点击设备-查看多更");
                    mViewModel.getPowerFunctionList("1", mainPowerDataBean.getDeviceType(), true);
                } else if (id == R.id.mainPowerItemCbLayout) {
                    // Toggles one card in place and recomputes the select-all box.
                    mainPowerDataBean.setSelected(!mainPowerDataBean.isSelected());
                    mainPowerItemAdapter.notifyItemChanged(position);
                    isAllDevice();
                }
            }
        });
    }

    private void initClick() {
        mDataBinding.iconAddLayout.setOnClickListener(this);
        mDataBinding.iconRemoveLayout.setOnClickListener(this);
        mDataBinding.iconUpgradeLayout.setOnClickListener(this);
        mDataBinding.iconBatteryLayout.setOnClickListener(this);
        mDataBinding.allCbLayout.setOnClickListener(this);
    }

    /**
     * Resets the view model's version error counter, requests the first server version map and
     * loads the cached device types; the second version request, getVersion(5), is made from the
     * batchVersionLiveData observer.
     */
    @Override
    protected void initData() {
        mViewModel.deviceVersionErrorCount = 0;
        mViewModel.getVersion(3, true);//获取http的v数据
        getMainTypeData();
    }

    /**
     * Reloads device types from the cache when this event is posted; mainListLiveData ignores the
     * result unless loadingTypeData has been reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainTypeDataEventBean mainTypeDataEventBean) {
        getMainTypeData();//重新获取主页数据
    }

    /**
     * Publishes with setValue, so observers run synchronously on the main thread; with no cached
     * JSON nothing is published and typeListBeans stays as it was.
     */
    private void getMainTypeData() {
        String deviceTypeListJson = EasySP.init(mContext).getString("deviceTypeListJson");
        if (!StringUtil.isBlank(deviceTypeListJson)) {
            MainLiseBean mainListBeans = new Gson().fromJson(deviceTypeListJson, MainLiseBean.class);
            mViewModel.mainListLiveData.setValue(mainListBeans);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.allCbLayout) {
            // The box is flipped first so every bean takes its new state; the adapter then shows
            // the full list even if a search was active.
            mDataBinding.allCb.setChecked(!mDataBinding.allCb.isChecked());
            //全选按钮点击
            mainPowerDataBeans.forEach(mainPowerDataBean -> {
                mainPowerDataBean.setSelected(mDataBinding.allCb.isChecked());
            });
            mainPowerItemAdapter.refreshAdapter(mainPowerDataBeans);
        } else if (id == R.id.iconAddLayout) {
            //添加设备
            if (typeListBeans == null) {
                // If the types are not loaded, the add request is marked as pending and the
                // observer is allowed to accept the next emission, which calls toAddDevices. With
                // no cached JSON nothing is emitted and the request stays pending.
                isToAddDevice = true;
                loadingTypeData = false;
                getMainTypeData();//重新获取主页数据
                return;
            }
            toAddDevices();
        } else if (id == R.id.iconRemoveLayout) {
            // Batch delete needs at least one selected device; dialog type "1" means "all
            // selected".
            boolean isCheckSelect = false;
            for (MainPowerDataBean mainPowerDataBean : mainPowerDataBeans) {
                if (mainPowerDataBean.isSelected()) {
                    isCheckSelect = true;
                    break;
                }
            }
            if (isCheckSelect) {
                showDeleteHintDialog("1", null);
            } else {
                ToastUitl.showShort(R.string.toast_device_sele);
            }
        } else if (id == R.id.iconUpgradeLayout) {
            //更新
            boolean allDeviceVersion = isAllDeviceVersion();
            // The batch upgrade opens only when every online device reports its versions (see
            // isAllDeviceVersion); the per-device update flags are recomputed first.
            if (allDeviceVersion) {
                setIsAllDeviceUpgrade();
                powerBluetoothManager.destroy();
                toBatchUpgradeActivity();
            } else {
                ToastUitl.showShort(R.string.add_bulk_upgrade_hint);
            }
        } else if (id == R.id.iconBatteryLayout) {
            //电量点击
            startProgressDialog();
            // Starts the battery sweep by releasing any polling connection and clearing earlier
            // results. It sets isGetBattery so queryDeviceInfo and its delayed runnable do nothing
            // until the results dialog is dismissed.
            powerBluetoothManager.destroy();
            getAllDeviceBatteryDataList.clear();
            getAllBatteryIndex = 0;
            isGetBattery = true;
            batteryConnectRetryCount = 0;
            powerBluetoothManager.clearReadInfoData();
            LogUtils.log(LogUtils.Type.D, "PowerBatteryTrace", "[BatteryStart] deviceCount=" + mainPowerDataBeans.size() + ", dbSnapshot=" + buildBatteryDbSnapshot());
            // The sweep begins after one second; onPause removes this runnable if the screen stops
            // first.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getStartBattery();
                }
            }, 1000);
        }
    }

    /**
     * Used by the upgrade button and by the upgrade prompt; isStop keeps polling off while the
     * other screen is open.
     */
    private void toBatchUpgradeActivity() {
        powerBluetoothManager.destroy();
        isStop = true;
        startActivity(PowerBatchUpgradeActivity.class);
    }

    /**
     * Registers three LiveData observers with this fragment as lifecycle owner, so their callbacks
     * arrive only while it is at least started.
     */
    private void initHttpCallbackData() {
        //获取设备类型
        mViewModel.mainListLiveData.observe(MainPowerFragment.this, mainListBeans -> {
            // After the first accepted list, later emissions are ignored until the add button
            // clears loadingTypeData.
            if (!loadingTypeData) {
                loadingTypeData = true;
                typeListBeans = mainListBeans.getData();
                if (isToAddDevice) {
                    toAddDevices();
                }
            }
        });
        //功能界面中设备的功能控制列表
        mViewModel.powerFunctionData.observe(MainPowerFragment.this, functionBean -> {
            // Builds visibility flags for one device type and merges them into the JSON stored
            // under "power_function_show_json", keyed by device type, keeping the entries of other
            // types.
            List<PowerFunctionBean.DataChild> functionList = functionBean.getData();
            try {
                JSONObject jsonObject;
                JSONObject deviceTypeJson;
                String stringJson = EasySP.init(mContext).getString("power_function_show_json");
                if (StringUtil.isBlank(stringJson)) {
                    jsonObject = new JSONObject();
                    deviceTypeJson = new JSONObject();
                } else {
                    jsonObject = new JSONObject(stringJson);
                    // A type not yet stored starts from an empty object.
                    deviceTypeJson = jsonObject.optJSONObject(functionBean.getDeviceType());//设备的功能控制列表
                    if (deviceTypeJson == null) {
                        deviceTypeJson = new JSONObject();
                    }
                }
                // Each recognised function name sets one flag, true when its functionState is 0.
                // Flags that the reply does not mention keep their stored value.
                if (functionList != null) {
                    for (PowerFunctionBean.DataChild data : functionList) {
                        String functionName = data.getFunctionName();
                        Integer functionState = data.getFunctionState();
                        if (TextUtils.equals(functionName, "BP端口控制")) {
                            deviceTypeJson.put("powerIsBpPortShow", functionState == 0);
                        } else if (TextUtils.equals(functionName, "D-Tap端口控制")) {
                            deviceTypeJson.put("powerIsTapPortShow", functionState == 0);
                        } else if (TextUtils.equals(functionName, "全部端口控制")) {
                            deviceTypeJson.put("powerIsAllPortShow", functionState == 0);
                        } else if (TextUtils.equals(functionName, "单端口控制")) {
                            deviceTypeJson.put("powerIsSingPortShow", functionState == 0);
                        } else if (TextUtils.equals(functionName, "背后灯珠")) {
                            deviceTypeJson.put("powerIsBackLightShow", functionState == 0);
                        } else if (TextUtils.equals(functionName, "屏幕亮度")) {
                            deviceTypeJson.put("powerIsScreenLightShow", functionState == 0);
                        } else if (TextUtils.equals(functionName, "查找设备")) {
                            deviceTypeJson.put("powerIsFindShow", functionState == 0);
                        }
                    }
                    jsonObject.put(functionBean.getDeviceType(), deviceTypeJson);
                    EasySP.init(mContext).putString("power_function_show_json", jsonObject.toString());
                } else {
                    // With no function list, only the all-ports flag is shown. Any exception in
                    // this block is swallowed, and navigation below still runs.
                    deviceTypeJson.put("powerIsBpPortShow", false);
                    deviceTypeJson.put("powerIsTapPortShow", false);
                    deviceTypeJson.put("powerIsAllPortShow", true);
                    deviceTypeJson.put("powerIsSingPortShow", false);
                    deviceTypeJson.put("powerIsBackLightShow", false);
                    deviceTypeJson.put("powerIsScreenLightShow", false);
                    deviceTypeJson.put("powerIsFindShow", false);
                    jsonObject.put(functionBean.getDeviceType(), deviceTypeJson);
                    EasySP.init(mContext).putString("power_function_show_json", jsonObject.toString());
                }
            } catch (Exception e) {
            }
            // Type "2" stops polling and opens details with the tapped bean; type "1" shows the
            // more menu.
            String type = functionBean.getType();
            if (TextUtils.equals(type, "2")) {
                isStop = true;
                powerBluetoothManager.destroy();
                Bundle bundle = new Bundle();
                bundle.putParcelable("powerBeanData", itemClickDataBean);
                startActivity(PowerDetailsActivity.class, bundle);
            } else if (TextUtils.equals(type, "1")) {
                // When Util.isFastClick returns false, the tap is dropped and no menu opens.
                if (!Util.isFastClick(mContext)) return;
                //点击多更
                BottomSingleSelectedDialog powerMoreUpdateDialog = new BottomSingleSelectedDialog(requireActivity());
                powerMoreUpdateDialog.setOnSingSelectedIndexListener(new BottomSingleSelectedDialog.SingleSelectedIndexListener() {
                    @Override
                    public void onSingleSelectedIndex(int index) {
                        // Indices follow the order of the five items added to bottomDialogBeans
                        // below: rename, find, firmware, manual, remove.
                        if (index == 0) {
                            //重命名
                            showRenameDialog(itemClickPosition, itemClickDataBean);
                        } else if (index == 1) {
                            //查找设备
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("powerDeviceBean", itemClickDataBean);
                            powerBluetoothManager.destroy();
                            isStop = true;
                            startActivity(FindPowerDeviceActivity.class, bundle);
                        } else if (index == 2) {
                            //固件升级
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("powerDeviceBean", itemClickDataBean);
                            powerBluetoothManager.destroy();
                            isStop = true;
                            startActivity(PowerSingleUpgradeActivity.class, bundle);
                        } else if (index == 3) {
                            //产品说明书
                            Bundle bundle = new Bundle();
                            bundle.putString("deviceType", itemClickDataBean.getDeviceType());
                            powerBluetoothManager.destroy();
                            isStop = true;
                            startActivity(ShowPdfActivity.class, bundle);
                        } else if (index == 4) {
                            //删除
                            showDeleteHintDialog("2", itemClickDataBean);
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                // The order here defines the indices handled in onSingleSelectedIndex, so both
                // must change together.
                ArrayList<BottomSingleSelectedDialog.BottomSingleItemBean> bottomDialogBeans = new ArrayList<>();
                bottomDialogBeans.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_1, getString(R.string.rename_sheet)));
                bottomDialogBeans.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_5, getString(R.string.find_devices)));
                bottomDialogBeans.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_2, getString(R.string.firm_update2)));
                bottomDialogBeans.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_3, getString(R.string.product_manual)));
                bottomDialogBeans.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_4, getString(R.string.device_remove2)));
                powerMoreUpdateDialog.setContent(bottomDialogBeans);
                powerMoreUpdateDialog.show();
            }
        });
        //检查版本号
        mViewModel.batchVersionLiveData.observe(this, batchVersionBean -> {
            // A null response or null data shows a network error toast and leaves both version
            // maps unchanged.
            if (batchVersionBean == null || batchVersionBean.getData() == null) {
                ToastUtils.showShort(getString(R.string.net_error));
                return;
            }
            Map<String, BatchVersionBean.DataBean> data = batchVersionBean.getData();
            // Only the first entry is read, and its appType decides which field gets the whole
            // map. A type 3 map is stored as MCU and triggers getVersion(5), whose reply lands in
            // bleHttpVersion if its first entry has another appType. An empty map stores nothing.
            for (String key : data.keySet()) {
                if (data.get(key).getAppType() == 3) {
                    mcuHttpVersion = data;
                    //获取到MCU的Http数据
                    mViewModel.deviceVersionErrorCount = 0;
                    mViewModel.getVersion(5, true);
                } else {
                    bleHttpVersion = data;
                }
                break;
            }
        });
    }

    /**
     * Rebuilds mainPowerDataBeans from the database while keeping state that lives only in memory,
     * then refreshes the grid. When isCountdown is true it also restarts the polling cycle; the
     * scene id argument replaces the stored one.
     */
    public void upDataMainPowerList(boolean isCountdown, String mScenesId) {
        this.mScenesId = mScenesId;
        ArrayList<MainPowerDataBean> powerDataBeans = new ArrayList<>();
        List<PowerGreenDaoDataBean> powerGreenDaoDataBeans = powerDaoDataUtils.queryAll();
        // On the first call only, every stored device is marked online with a zero offline count
        // and blank firmware versions, so polling must report the versions again before the
        // upgrade checks count them.
        if (isFirstOpening) {
            //程序首次进入电源列表界面
            isFirstOpening = false;
            //获取设备标识为在线时-查询离线计数为0
            for (PowerGreenDaoDataBean powerGreenDaoDataBean : powerGreenDaoDataBeans) {
                powerGreenDaoDataBean.setDeviceOnlineNotCount(0);
                powerGreenDaoDataBean.setDeviceOnline(1);
                powerGreenDaoDataBean.setFirmwareBleVersion("");
                powerGreenDaoDataBean.setFirmwareMcuVersion("");
                powerDaoDataUtils.updatePowerBean(powerGreenDaoDataBean);
            }
        }
        if (powerGreenDaoDataBeans != null) {
            powerGreenDaoDataBeans.forEach(powerGreenDaoDataBean -> {
                MainPowerDataBean powerMainBean = Constant.getPowerBeanDaoToPowerMainBean(powerGreenDaoDataBean);
                // In a scene, a device is kept only if its comma-separated scene ids contain
                // mScenesId as a whole token: ids "3,12" match "12" but not "1".
                if (TextUtils.equals(sourceType, "scenes")) {
                    String sceneId = powerMainBean.getSceneId();
                    if (!StringUtil.isBlank(sceneId)) {
                        List<String> list = new ArrayList<>(Arrays.asList(sceneId.split(",")));
                        if (list.contains(this.mScenesId)) {
                            powerDataBeans.add(powerMainBean);
                        }
                    }
                } else {
                    powerDataBeans.add(powerMainBean);
                }
            });
            //数据更新以后，更新选中状态
            for (MainPowerDataBean mainPowerDataBean : mainPowerDataBeans) {
                // Matched by MAC, each new bean takes selection, online status and offline count
                // from the old in-memory bean; update flags carry over only when the stored
                // version is not blank.
                for (MainPowerDataBean powerDataBean : powerDataBeans) {
                    if (TextUtils.equals(powerDataBean.getDeviceMac(), mainPowerDataBean.getDeviceMac())) {
                        powerDataBean.setSelected(mainPowerDataBean.isSelected());
                        //详情里可变的数据，不更新
                        if (!StringUtil.isBlank(powerDataBean.getFirmwareMcuVersion())) {
                            powerDataBean.setMcuUpdate(mainPowerDataBean.isMcuUpdate());
                        }
                        if (!StringUtil.isBlank(powerDataBean.getFirmwareBleVersion())) {
                            powerDataBean.setBleUpdate(mainPowerDataBean.isBleUpdate());
                        }
                        powerDataBean.setDirectDeviceOnline(mainPowerDataBean.getDeviceOnline());
                        powerDataBean.setDeviceOnlineNotCount(mainPowerDataBean.getDeviceOnlineNotCount());
                    }
                }
            }
            mainPowerDataBeans.clear();
            mainPowerDataBeans.addAll(powerDataBeans);
            // With an active search, the grid shows the filtered subset rebuilt from the new list.
            if (!StringUtil.isBlank(searchValue)) {
                searchList();
            } else {
                mainPowerItemAdapter.refreshAdapter(mainPowerDataBeans);
            }
            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "Beans->" + mainPowerDataBeans);
        }
        //更新数据时，更新全选按钮状态
        isAllDevice();
        // The restart empties the queue, cancels pending ticks and sets the counter to 0, so the
        // tick about one second later refills the queue and starts a polling round.
        if (isCountdown) {
            //刷新一次列表数据
            powerDeviceAllLinked.clear();
            //需要重新开始倒计时
            sendCountdownHandler.removeCallbacksAndMessages(null);
            countdown60Second = 0;
            sendCountdownHandler.sendEmptyMessageDelayed(0, 1000);
        }
        // The upgrade prompt is checked on every refresh; it shows only on the home tab, outside a
        // scene, and once per fragment.
        showAllUpgradeDialog();
    }

    /**
     * Re-checks the upgrade prompt when an event with child type "isHomeShow" arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RxBusBean event) {
        if (TextUtils.equals(event.getChildType(), "isHomeShow")) {
            //切换页面
            showAllUpgradeDialog();
        }
    }

    private void showAllUpgradeDialog() {
        if (MainActivity.isHomeShow && !isAllUpgradeShow) {
            //如果当前界面显示
            int setIsAllDeviceUpgrade = setIsAllDeviceUpgrade();
            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "电源-所有设备可升级数量：" + setIsAllDeviceUpgrade);
            if (setIsAllDeviceUpgrade != 0 && StringUtil.isBlank(mScenesName) && !isAllUpgradeShow) {
                //在全部设备界面弹出批量更新弹窗
                if (isAllDeviceVersion()) {
                    showAllUpdateDialog(setIsAllDeviceUpgrade);
                }
            }
        }
    }

    /**
     * Counts a device as ready when it is offline or has both versions, with CB75 needing only the
     * BLE version. It returns true only when every device is ready; an empty list gives 0 == 0, so
     * true.
     */
    private boolean isAllDeviceVersion() {
        int countALl = 0;
        for (MainPowerDataBean powerMainBean : mainPowerDataBeans) {
            String firmwareBleVersion = powerMainBean.getFirmwareBleVersion();
            String firmwareMcuVersion = powerMainBean.getFirmwareMcuVersion();
            String deviceType = powerMainBean.getDeviceType();
            boolean isMcuVersion = !StringUtil.isBlank(firmwareMcuVersion) || TextUtils.equals(deviceType, "CB75");//电源中，CB75设备只有蓝牙版本，没有MCU版本
            boolean isBleVersion = !StringUtil.isBlank(firmwareBleVersion);
            if (powerMainBean.getDeviceOnline() == 0 || (isBleVersion && isMcuVersion)) {
                countALl++;
            }
            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "Mac:" + powerMainBean.getDeviceMac() + "-版本号状态：isMcuVersion：" + isMcuVersion + "-isBleVersion:" + isBleVersion);
        }
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "版本号获取状态：" + countALl + "-deviceSize:" + mainPowerDataBeans.size());
        return countALl == mainPowerDataBeans.size();
    }


    /**
     * Requests the permissions from PermissionConstant before opening AddPowerDeviceActivity; on
     * denial nothing happens and isToAddDevice stays set.
     */
    private void toAddDevices() {
        PermissionUtils permissionUtils = new PermissionUtils(getMyContext());
        permissionUtils.setCallBack(new PermissionUtils.CallBack() {
            @Override
            public void onGrant() {
                isToAddDevice = false;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("deviceTypeBeans", (ArrayList<? extends Parcelable>) typeListBeans);
                if (!StringUtil.isBlank(mScenesName)) {
                    bundle.putString("scenesName", mScenesName);
                    bundle.putString("scenesId", mScenesId);
                }
                // Polling stops before leaving, and onResume rebuilds the list and restarts it on
                // return.
                powerBluetoothManager.destroy();
                isStop = true;
                startActivityForResult(AddPowerDeviceActivity.class, bundle, 50056);
            }

            @Override
            public void onDenied(List<String> deniedList) {

            }
        });
        permissionUtils.setPermission(PermissionConstant.getPermissionList(false, false, false, true, false));
    }

    /**
     * Handles one sweep step. Past the end it sets the index to -1, hides the progress dialog and
     * shows the results; otherwise it connects to the device at the current index. The success and
     * retry-exhausted paths each add one entry and call back in with the next index. Example: for
     * devices A, B and C where B fails three times, the list becomes "A/type/80", "B/type/-",
     * "C/type/55".
     */
    private void getStartBattery() {
        LogUtils.log(LogUtils.Type.D, "Test->", "测试2");
        powerBluetoothManager.destroy();
        if (getAllBatteryIndex >= mainPowerDataBeans.size()) {
            getAllBatteryIndex = -1;
            stopProgressDialog();
            LogUtils.log(LogUtils.Type.D, "PowerBatteryTrace", "[BatteryFinish] collectedList=" + getAllDeviceBatteryDataList);
            ShowBatteryDialog showBatteryDialog = new ShowBatteryDialog(mContext, getAllDeviceBatteryDataList);
            showBatteryDialog.show();
            // Dismissing the results clears isGetBattery and resumes draining the polling queue.
            showBatteryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isGetBattery = false;
                    queryDeviceInfo();
                }
            });
        } else {
            MainPowerDataBean powerMainBean = mainPowerDataBeans.get(getAllBatteryIndex);
            LogUtils.log(LogUtils.Type.D, "PowerBatteryTrace", "[BatteryQuery] index=" + getAllBatteryIndex + ", mac=" + powerMainBean.getDeviceMac() + ", name=" + powerMainBean.getDeviceName() + ", type=" + powerMainBean.getDeviceType() + ", dbBattery=" + powerMainBean.getBattery());
            connectDevice(powerMainBean, true);
        }
    }

    /**
     * Builds a log-only summary with one "mac(type,battery=value);" per non-null entry.
     */
    private String buildBatteryDbSnapshot() {
        StringBuilder stringBuilder = new StringBuilder();
        for (MainPowerDataBean bean : mainPowerDataBeans) {
            if (bean == null) continue;
            stringBuilder.append(bean.getDeviceMac()).append("(").append(bean.getDeviceType()).append(",battery=").append(bean.getBattery()).append(");");
        }
        return stringBuilder.toString();
    }

    /**
     * Renames both the list bean and its database row, found by MAC; blank input shows a toast and
     * keeps the dialog open.
     */
    private void showRenameDialog(int position, MainPowerDataBean powerMainBean) {
        RenameDialog renameDialog = new RenameDialog(getActivity());
        renameDialog.setType(7).setTitle(getString(R.string.rename_sheet)).setNameValue(powerMainBean.getDeviceName()).setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
            @Override
            public void onConfirmClick(String content) {
                if (StringUtil.isBlank(content)) {
                    ToastUitl.showShort(R.string.input_not_null_hint);
                    return;
                }
                powerMainBean.setDeviceName(content);
                //获取数据库-更改重命名
                MainPowerDataBean dataBean = powerMainBean;
                PowerGreenDaoDataBean powerGreenBean = powerDaoDataUtils.queryByWhereDeviceMac(dataBean.getDeviceMac());
                powerGreenBean.setDeviceName(content);
                powerDaoDataUtils.updatePowerBean(powerGreenBean);
                mainPowerItemAdapter.notifyItemChanged(position);
                renameDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                renameDialog.dismiss();
            }
        }).show();
    }

    /**
     * Type "2" deletes the one passed bean and names it in the message. Type "1" deletes every
     * selected device and does not use powerMainBean.
     */
    private void showDeleteHintDialog(String type, MainPowerDataBean powerMainBean) {
        CommonDialog commonDialog = new CommonDialog(mContext);
        if (TextUtils.equals(type, "2")) {
            commonDialog.setContentStart(getString(R.string.dialog_delete_que3_2));
            commonDialog.setContentName(powerMainBean.getDeviceName());
            commonDialog.setContentEnd(getString(R.string.wenhao));
        } else if (TextUtils.equals(type, "1")) {
            commonDialog.setContent(getString(R.string.dialog_delete_que4));
        }
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onConfirmClick() {
                //删除
                if (TextUtils.equals(type, "1")) {
                    // In the all-devices view, removal goes through Bluetooth and the database in
                    // deletePowerDevice.
                    if (TextUtils.equals(sourceType, "main")) {
                        //主页面选择删除
                        deletePowerDevice(type, powerMainBean);
                    } else {
                        //情景界面选择删除
                        for (MainPowerDataBean selectDataBean : mainPowerDataBeans) {
                            // In a scene, devices stay stored and only this scene's id and name
                            // are dropped from their comma lists before saving. Removing from
                            // mainPowerDataBeans inside this loop works because the copy-on-write
                            // list iterates over a snapshot.
                            if (selectDataBean.isSelected()) {
                                String sceneId = selectDataBean.getSceneId();
                                if (!StringUtil.isBlank(sceneId)) {
                                    // List.remove(Object) drops only the first equal token, so
                                    // "3,12,3" without "3" becomes "12,3".
                                    List<String> listInt = new ArrayList<>(Arrays.asList(sceneId.split(",")));
                                    listInt.remove(mScenesId);
                                    selectDataBean.setSceneId(Util.getStringComma(listInt));
                                }
                                String sceneName = selectDataBean.getSceneName();
                                if (!StringUtil.isBlank(sceneName)) {
                                    List<String> listInt = new ArrayList<>(Arrays.asList(sceneName.split(",")));
                                    listInt.remove(mScenesName);
                                    selectDataBean.setSceneName(Util.getStringComma(listInt));
                                }
                                PowerGreenDaoDataBean powerMainBeanToPowerBeanDao = Constant.getPowerMainBeanToPowerBeanDao(selectDataBean);
                                powerDaoDataUtils.updatePowerBean(powerMainBeanToPowerBeanDao);
                                mainPowerDataBeans.remove(selectDataBean);
                                powerDeviceAllLinked.remove(selectDataBean);
                            }
                        }
                        mainPowerItemAdapter.refreshAdapter(mainPowerDataBeans);
                        isAllDevice();
                    }
                } else if (TextUtils.equals(type, "2")) {
                    // sourceType ("main") is passed as deleteType, so deletePowerDevice takes its
                    // match-by-MAC branch for this one device.
                    if (TextUtils.equals(sourceType, "main")) {
                        //主界面选择删除
                        deletePowerDevice(sourceType, powerMainBean);
                    } else {
                        //情景界面选择删除
                        for (MainPowerDataBean selectDataBean : mainPowerDataBeans) {
                            if (TextUtils.equals(powerMainBean.getDeviceMac(), selectDataBean.getDeviceMac())) {
                                String sceneId = selectDataBean.getSceneId();
                                if (!StringUtil.isBlank(sceneId)) {
                                    List<String> listInt = new ArrayList<>(Arrays.asList(sceneId.split(",")));
                                    listInt.remove(mScenesId);
                                    selectDataBean.setSceneId(Util.getStringComma(listInt));
                                }
                                String sceneName = selectDataBean.getSceneName();
                                if (!StringUtil.isBlank(sceneName)) {
                                    List<String> listInt = new ArrayList<>(Arrays.asList(sceneName.split(",")));
                                    listInt.remove(mScenesName);
                                    selectDataBean.setSceneName(Util.getStringComma(listInt));
                                }
                                PowerGreenDaoDataBean powerMainBeanToPowerBeanDao = Constant.getPowerMainBeanToPowerBeanDao(selectDataBean);
                                powerDaoDataUtils.updatePowerBean(powerMainBeanToPowerBeanDao);
                                mainPowerDataBeans.remove(selectDataBean);
                                powerDeviceAllLinked.remove(selectDataBean);
                                // Only the first device with this MAC is detached.
                                break;
                            }
                        }
                        mainPowerItemAdapter.refreshAdapter(mainPowerDataBeans);
                        isAllDevice();
                    }
                }
                commonDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                commonDialog.dismiss();
            }
        }).show();
    }

    /**
     * Queues the devices to delete and starts the sequential chain. deleteType "1" takes every
     * selected device; any other value takes the first device with mainPowerBean's MAC. An empty
     * queue does nothing and leaves isStop as it was.
     */
    private void deletePowerDevice(String deleteType, MainPowerDataBean mainPowerBean) {
        powerDeleteLinked.clear();
        for (MainPowerDataBean dataBean : mainPowerDataBeans) {
            if (TextUtils.equals(deleteType, "1")) {
                if (dataBean.isSelected()) {
                    powerDeleteLinked.add(dataBean);
                }
            } else {
                if (TextUtils.equals(mainPowerBean.getDeviceMac(), dataBean.getDeviceMac())) {
                    powerDeleteLinked.add(dataBean);
                    break;
                }
            }
        }
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "准备删除设备-deleteType:" + deleteType + "-" + powerDeleteLinked);
        if (powerDeleteLinked.size() > 0) {
            powerBluetoothManager.destroy();
            isStop = true;
            startProgressDialog();
            startDeleteDevice();
        }
    }

    /**
     * Dismisses and replaces any earlier prompt so only one is on screen; the text puts updateNum
     * between two hint strings.
     */
    private void showAllUpdateDialog(int updateNum) {
        isAllUpgradeShow = true;
        if (firmwareCommonDialog != null) {
            if (firmwareCommonDialog.isShowing()) {
                firmwareCommonDialog.dismiss();
            }
            firmwareCommonDialog = null;
        }
        firmwareCommonDialog = new CommonDialog(getActivity());
        firmwareCommonDialog.setContentStart(getString(R.string.find_upgrade_hint_1)).setContentName(updateNum + "").setContentEnd(getString(R.string.find_upgrade_hint_2)).setConfirm(getString(R.string.upgrade_immediately)).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onConfirmClick() {
                toBatchUpgradeActivity();
                firmwareCommonDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                firmwareCommonDialog.dismiss();
            }
        }).show();
    }

    /**
     * Recomputes each device's MCU and BLE update flags against the server maps and returns how
     * many devices can be upgraded. It returns 0 until both maps are loaded, and offline devices
     * get both flags cleared.
     */
    private int setIsAllDeviceUpgrade() {
        if (mcuHttpVersion != null && bleHttpVersion != null) {
            int countALl = 0;
            for (MainPowerDataBean dataBean : mainPowerDataBeans) {
                if (dataBean.getDeviceOnline() == 0) {
                    dataBean.setMcuUpdate(false);
                    dataBean.setBleUpdate(false);
                    continue;
                }
                String deviceType = dataBean.getDeviceType();
                String firmwareMcuVersion = dataBean.getFirmwareMcuVersion();
                boolean isMcuUpdate = false;
                try {
                    String versionCode = mcuHttpVersion.get(deviceType).getVersionCode();
                    // The server code is cut from its "V" onward with underscores turned into
                    // dots, so "X_V1_2_3" gives "V1.2.3", and a comparison result of 1 marks an
                    // update. Without "_V", indexOf gives -1 and the whole code is used. A type
                    // missing from the map throws here and leaves the flag false.
                    int versionCompare = Util.getVersionCompare(versionCode.substring(versionCode.indexOf("_V") + 1, versionCode.length()).replaceAll("_", "\\."), firmwareMcuVersion);
                    isMcuUpdate = versionCompare == 1;//Http版本大于当前版本
                } catch (Exception e) {
                }
                String firmwareBleVersion = dataBean.getFirmwareBleVersion();
                boolean isBleUpdate = false;
                try {
                    String versionCode2 = bleHttpVersion.get(deviceType).getVersionCode();
                    int versionCompare = Util.getVersionCompare(versionCode2.substring(versionCode2.indexOf("_V") + 1, versionCode2.length()).replaceAll("_", "\\."), firmwareBleVersion);
                    isBleUpdate = versionCompare == 1;//Http版本大于当前版本
                } catch (Exception e) {
                }
                // CB75 counts on its BLE flag alone and has its MCU flag forced off; other types
                // count only when both flags are set.
                if (TextUtils.equals(deviceType, "CB75")) {//电源中
                    if (isBleUpdate) {
                        countALl++;
                    }
                    isMcuUpdate = false;
                } else {
                    if (isMcuUpdate && isBleUpdate) {
                        countALl++;
                    }
                }
                dataBean.setMcuUpdate(isMcuUpdate);
                dataBean.setBleUpdate(isBleUpdate);
            }
            LogUtils.log(LogUtils.Type.D, "Test->", "检查总的可升级数量：" + countALl + "-Bean:" + mainPowerDataBeans);
            return countALl;
        }
        return 0;
    }

    /**
     * Ticks select-all only when the list is non-empty and every device is selected.
     */
    private void isAllDevice() {
        boolean isAll = false;
        if (mainPowerDataBeans.size() > 0) {
            isAll = true;
            for (MainPowerDataBean dataBean : mainPowerDataBeans) {
                if (!dataBean.isSelected()) {
                    isAll = false;
                }
            }
        }
        mDataBinding.allCb.setChecked(isAll);
    }

    /**
     * Deletes queued devices one at a time: connect, call writeConnectSendLockData(false), then
     * remove. A failed connection still removes the device. An empty queue ends the run, refreshes
     * the grid, clears isStop and restarts polling ticks.
     */
    @SuppressLint("MissingPermission")
    private void startDeleteDevice() {
        powerBluetoothManager.destroy();
        MainPowerDataBean poll = powerDeleteLinked.poll();
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "删除设备-deleteBean:" + poll + "-剩余待删除设备：" + powerDeleteLinked);
        if (poll == null) {
            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "删除完成");
            mainPowerItemAdapter.refreshAdapter(mainPowerDataBeans);
            isAllDevice();
            isStop = false;
            // The countdown resumes from its current value rather than 0, and queryDeviceInfo
            // continues with any devices still queued.
            queryDeviceInfo();
            sendCountdownHandler.removeCallbacksAndMessages(null);
            sendCountdownHandler.sendEmptyMessageDelayed(0, 1000);
            stopProgressDialog();
            return;
        }
        String deleteMac = poll.getDeviceMac();
        // Both callbacks call deleteListUpdateBean with the captured MAC, so the chain advances
        // whether or not the connection worked.
        PowerBluetoothManager.OnPowerBluetoothConnectCallback powerBluetoothConnectListener = new PowerBluetoothManager.OnPowerBluetoothConnectCallback() {
            @Override
            public void onSuccessful(BleDevice bleDevice) {
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "删除设备连接成功：" + bleDevice.getMac());
                powerBluetoothManager.writeConnectSendLockData(false, new PowerBluetoothManager.OnPowerLockCallback() {
                    @Override
                    public void onSendWriteLock(String mac, boolean success) {
                        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "删除设备解锁回调：" + success);
                        deleteListUpdateBean(deleteMac);
                    }
                });
            }

            @Override
            public void onError(String deviceMac, int status) {
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "删除设备连接失败：" + deviceMac);
                deleteListUpdateBean(deleteMac);
            }
        };
        powerBluetoothManager.setOnPowerBluetoothConnectCallback(powerBluetoothConnectListener);
        powerBluetoothManager.startConnectedDevice(false, deleteMac);
    }

    /**
     * Removes the device by MAC from the list, the polling queue and the database, then moves on
     * to the next queued delete. The queue is a plain LinkedList, so entries are removed through
     * its iterator.
     */
    private void deleteListUpdateBean(String deleteMac) {
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "删除后更新数据：" + deleteMac);
        mainPowerDataBeans.removeIf(powerMainBean -> TextUtils.equals(powerMainBean.getDeviceMac(), deleteMac));

        Iterator<MainPowerDataBean> iterator = powerDeviceAllLinked.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().getDeviceMac(), deleteMac)) {
                iterator.remove();
            }
        }

        //这里需要删除下GreenDao下的数据
        powerDaoDataUtils.deleteMac(deleteMac);
        powerBluetoothManager.destroy();
        startDeleteDevice();
    }

    /**
     * Runs from the system and from onHiddenChanged when the fragment is shown again; rebuilding
     * the list here restarts polling with an empty queue.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment stays stopped even when its activity resumes.
        if (isVisibleToUser) isStop = false;
        // A battery sweep that was still running when the screen stopped cannot continue.
        if (isGetBattery && getAllBatteryIndex != -1) {
            isGetBattery = false;
            stopProgressDialog();
        }
        powerDeviceAllLinked.clear();//清空当前的查询列表
        upDataMainPowerList(true, mScenesId);
    }

    /**
     * Drops all pending runnables and ticks; onResume restarts the countdown through
     * upDataMainPowerList.
     */
    @Override
    public void onPause() {
        super.onPause();
        isStop = true;
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + ">isStop->" + isStop);
        mHandler.removeCallbacksAndMessages(null);
        sendCountdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisibleToUser = !hidden;
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + ">onHiddenChanged->" + isVisibleToUser);
        // When hidden, the Bluetooth connection is released but the countdown ticks stay queued;
        // each one returns without re-posting once isStop is set.
        if (isVisibleToUser) {
            onResume();
        } else {
            isStop = true;
            powerBluetoothManager.destroy();
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Takes the next device off the polling queue and connects to it after one second; an empty
     * queue ends the round. The guards here and in the runnable skip work while stopped, hidden or
     * sweeping, and a device already dequeued stays out of the queue.
     */
    private void queryDeviceInfo() {
        LogUtils.log(LogUtils.Type.D, "Test->", "当前电源页面更新状态判断-isStop:" + isStop + "-isGetBattery:" + isGetBattery + "-isVisibleToUser:" + isVisibleToUser);
        if (isStop || isGetBattery || !isVisibleToUser) return;
        powerBluetoothManager.destroy();
        MainPowerDataBean powerDataBean = powerDeviceAllLinked.poll();
        if (powerDataBean == null) {
            LogUtils.log(LogUtils.Type.D, "Test->", "当前查询队列已查询完毕");
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isStop || isGetBattery || !isVisibleToUser) return;
                connectDevice(powerDataBean, false);
            }
        }, 1000);
    }

    /**
     * Connects and then reads; isLoop true is the battery sweep, false is polling. The new
     * callback replaces the shared manager's listener, so it is set before startConnectedDevice.
     */
    private void connectDevice(MainPowerDataBean currentConnectDeviceDataBean, boolean isLoop) {
        if (isLoop) {
            LogUtils.log(LogUtils.Type.D, "PowerBatteryTrace", "[BatteryConnect] mac=" + currentConnectDeviceDataBean.getDeviceMac() + ", retryCount=" + batteryConnectRetryCount);
        }
        PowerBluetoothManager.OnPowerBluetoothConnectCallback powerBluetoothConnectListener = new PowerBluetoothManager.OnPowerBluetoothConnectCallback() {
            @Override
            public void onSuccessful(BleDevice bleDevice) {
                if (isStop) return;
                if (isLoop) {
                    batteryConnectRetryCount = 0;
                    LogUtils.log(LogUtils.Type.D, "PowerBatteryTrace", "[BatteryConnectSuccess] mac=" + currentConnectDeviceDataBean.getDeviceMac());
                }
                startReadInfo(bleDevice, currentConnectDeviceDataBean, isLoop);//开启读取
            }

            @Override
            public void onError(String deviceMac, int status) {
                powerBluetoothManager.destroy();
                // A status of 2 or a stopped screen returns without recording anything, so neither
                // the sweep nor the polling chain advances from this error.
                if (isStop || status == 2) {
                    return;
                }
                // An error for a different MAC skips the sweep handling and falls through to
                // marking the current device offline.
                if (isLoop && TextUtils.equals(currentConnectDeviceDataBean.getDeviceMac(), deviceMac)) {
                    LogUtils.log(LogUtils.Type.D, "PowerBatteryTrace", "[BatteryConnectFail] mac=" + deviceMac + ", status=" + status + ", retryCount=" + batteryConnectRetryCount);
                    // If the sweep has already finished, the error is handled like a polling
                    // failure and the device is marked offline.
                    if (getAllBatteryIndex == -1) {
                        setSyncDataParameters(0, new HashMap<>(), currentConnectDeviceDataBean);
                        return;
                    }

                    // With a maximum of 2, attempts run at retry counts 0, 1 and 2; the third
                    // failure records "name/type/-" and moves on.
                    if (batteryConnectRetryCount < BATTERY_CONNECT_MAX_RETRY) {
                        batteryConnectRetryCount++;
                        LogUtils.log(LogUtils.Type.D, "PowerBatteryTrace", "[BatteryConnectRetry] mac=" + deviceMac + ", nextRetry=" + batteryConnectRetryCount);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // State is checked again after the 800 ms wait so that a sweep
                                // which stopped or finished is not restarted.
                                if (isStop || !isLoop || getAllBatteryIndex == -1) return;
                                connectDevice(currentConnectDeviceDataBean, true);
                            }
                        }, 800);
                        return;
                    }
                    batteryConnectRetryCount = 0;
                    getAllDeviceBatteryDataList.add(currentConnectDeviceDataBean.getDeviceName() + "/" + currentConnectDeviceDataBean.getDeviceType() + "/" + "-");
                    getAllBatteryIndex++;
                    getStartBattery();
                    return;
                }
                // For a polling failure, the device is marked offline with an empty map and saved,
                // and setSyncDataParameters pulls the next queued device.
                setSyncDataParameters(0, new HashMap<>(), currentConnectDeviceDataBean);//设置当前设备数据在线状态为离线
            }
        };
        powerBluetoothManager.setOnPowerBluetoothConnectCallback(powerBluetoothConnectListener);
        powerBluetoothManager.startConnectedDevice(false, currentConnectDeviceDataBean.getDeviceMac());
    }


    /**
     * Clears the manager's earlier read results, then reads the listed characteristics: one for
     * the sweep, Constant.READ_INFO_UUID_LIST for polling.
     */
    @SuppressLint("MissingPermission")
    private void startReadInfo(BleDevice bleDevice, MainPowerDataBean mainPowerDataBean, boolean isLoop) {
        ArrayList<String> readUuidList = new ArrayList<>();
        if (isLoop) {
            readUuidList.add("00002A19-0000-1000-8000-00805F9B34FB");
        } else {
            readUuidList.addAll(Constant.READ_INFO_UUID_LIST);
        }
        powerBluetoothManager.clearReadInfoData();
        powerBluetoothManager.readInfoDeviceData(bleDevice, readUuidList, new PowerBluetoothManager.OnPowerBluetoothReadInfoCallback() {
            @Override
            public void onReadSuccess(HashMap<String, String> readUuidMap) {
                if (isStop) return;
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "isGetBattery：" + isLoop);
                // The reply is parsed into the bean first, so the battery value is set before the
                // no-response write's callback reports it.
                Constant.setAnalyzeParameters(mainPowerDataBean, readUuidMap);
                if (isLoop) {
                    LogUtils.log(LogUtils.Type.D, "PowerBatteryTrace", "[BatteryRead] mac=" + mainPowerDataBean.getDeviceMac() + ", rawMap=" + readUuidMap + ", parsedBattery=" + mainPowerDataBean.getBattery());
                    startWriteNoResponseInfo(bleDevice, mainPowerDataBean);//不循环写入防丢失
                    // Also saves the device as online; the queryDeviceInfo call inside returns at
                    // once because isGetBattery is still set.
                    setSyncDataParameters(1, readUuidMap, mainPowerDataBean);
                } else {
                    startWriteInfo(bleDevice, mainPowerDataBean);//轮询，循环写入
                }
            }
        });
    }

    /**
     * Sends one command with no response expected. Its callback records the device's entry, using
     * "-" when no battery value was parsed, and advances the sweep.
     */
    @SuppressLint("MissingPermission")
    private void startWriteNoResponseInfo(BleDevice bleDevice, MainPowerDataBean mainPowerDataBean) {
        String command = "AT+CTRL=C2:1\r";
        powerBluetoothManager.writeCommandDeviceNoResponseData(bleDevice, command, new PowerBluetoothManager.OnPowerBluetoothWriteCommandCallback() {
            @Override
            public void onWriteSuccess(HashMap<String, String> readUuidMap) {
                String battery = mainPowerDataBean.getBattery();
                if (StringUtil.isBlank(battery)) {
                    battery = "-";
                }
                LogUtils.log(LogUtils.Type.D, "PowerBatteryTrace", "[BatteryCollected] mac=" + mainPowerDataBean.getDeviceMac() + ", name=" + mainPowerDataBean.getDeviceName() + ", type=" + mainPowerDataBean.getDeviceType() + ", battery=" + battery);
                getAllDeviceBatteryDataList.add(mainPowerDataBean.getDeviceName() + "/" + mainPowerDataBean.getDeviceType() + "/" + battery);
                getAllBatteryIndex++;
                getStartBattery();
            }
        });
    }

    /**
     * Polling always sends the Q5 query and adds the E0 command only when the MCU version is still
     * blank and the type is not CB75. setSyncDataParameters parses and saves the reply map.
     */
    @SuppressLint("MissingPermission")
    private void startWriteInfo(BleDevice bleDevice, MainPowerDataBean mainPowerDataBean) {
        ArrayList<String> mList = new ArrayList<>();
        mList.add("AT+QUERY=Q5:1\r");
        if (StringUtil.isBlank(mainPowerDataBean.getFirmwareMcuVersion()) && !TextUtils.equals(mainPowerDataBean.getDeviceType(), "CB75")) {
            mList.add("AT+OTA=E0:1\r");
        }
        powerBluetoothManager.addWriteCommand(bleDevice, mList, new PowerBluetoothManager.OnPowerBluetoothWriteCommandCallback() {
            @Override
            public void onWriteSuccess(HashMap<String, String> readUuidMap) {
                if (isStop) return;
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "写入得到的参数Map：" + readUuidMap);
                setSyncDataParameters(1, readUuidMap, mainPowerDataBean);
            }
        });
    }

    /**
     * Writes one device's result: the online flag and parsed values go into the bean, then into
     * its database row, then into the list slot with the same MAC. The queryAll result is used
     * only for logging.
     */
    private void setSyncDataParameters(int isOnline, HashMap<String, String> readUuidMap, MainPowerDataBean mainPowerDataBean) {
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "设置在线状态一次：Mac" + mainPowerDataBean.getDeviceMac() + "-Online:" + isOnline);
        mainPowerDataBean.setDeviceOnline(isOnline);
        Constant.setAnalyzeParameters(mainPowerDataBean, readUuidMap);
        //更新设备的数据库
        PowerGreenDaoDataBean powerMainBeanToPowerBeanDao = Constant.getPowerMainBeanToPowerBeanDao(mainPowerDataBean);
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "当前要更新的数据：" + powerMainBeanToPowerBeanDao);
        powerDaoDataUtils.updatePowerBean(powerMainBeanToPowerBeanDao);
        List<PowerGreenDaoDataBean> powerGreenDaoDataBeans = powerDaoDataUtils.queryAll();
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "当前数据库中的数据：" + powerGreenDaoDataBeans);
        // A device no longer in the list, such as one just deleted, ends here without a next
        // query, so the polling round stops until the countdown refills the queue.
        for (int i = 0; i < mainPowerDataBeans.size(); i++) {
            MainPowerDataBean powerMainBean = mainPowerDataBeans.get(i);
            if (TextUtils.equals(powerMainBean.getDeviceMac(), mainPowerDataBean.getDeviceMac())) {
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "单设备设备数据更新一次：" + powerMainBean);
                // The passed bean may be a different object from the list entry, for example one
                // queued before the list was rebuilt; set puts it into the slot.
                mainPowerDataBeans.set(i, mainPowerDataBean);
                // Without a search, row i is refreshed; with a search, the filtered list is
                // rebuilt because its positions differ.
                if (StringUtil.isBlank(searchValue)) {
                    mainPowerItemAdapter.notifyItemChanged(i);
                } else {
                    searchList();
                }
                showAllUpgradeDialog();
                // Pulls the next queued device, which keeps the polling chain going.
                queryDeviceInfo();
                break;
            }
        }
    }


    /**
     * Releases the shared Bluetooth manager's connection when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        powerBluetoothManager.destroy();
    }
}
