/*
 * Shows the mesh lights of one device category in a two-column grid on the home screen, and runs
 * their status polling, version checks, deletion, renaming, and the jump to the control or
 * firmware pages. Once logged in, it opens or creates a mesh network. updataListData then rebuilds
 * myDevicesList from the network's nodes, the locally stored scene records and the cached category
 * list, carrying each device's state over from the previous build. Proxy, battery and version
 * results arrive as RxBusBean events on the main thread. Battery replies update rows and, while
 * batteryDeviceId is set, finish a navigation that goControl started. Two main-looper handlers
 * poll battery every 60 s and missing versions every 15 s, both paused by isStop, which the
 * lifecycle and visibility callbacks set.
 */
package com.fenlerix.bluetoothled.ui.fragment.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.commons.util.ToastUtils;

import com.google.gson.Gson;
import com.drarebex.meshlib.rtk.data.MeshGroup;
import com.drarebex.meshlib.rtk.data.MeshNetwork;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.zyyoona7.popup.EasyPopup;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.base.baseapp.AppManager;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.adapter.MainAdapter;
import com.fenlerix.bluetoothled.common.adapter.PopScenesAdapter;
import com.fenlerix.bluetoothled.common.bean.BatchVersionBean;
import com.fenlerix.bluetoothled.bean.BluetoothOnOffBean;
import com.fenlerix.bluetoothled.common.bean.MainBean;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.common.bean.MainTypeDataEventBean;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;
import com.fenlerix.bluetoothled.common.bean.RxBusBean;
import com.fenlerix.bluetoothled.common.bean.UpdateBean;
import com.fenlerix.bluetoothled.common.event.MacAddedEvent;
import com.fenlerix.bluetoothled.common.mesh.FuMeshManager;
import com.fenlerix.bluetoothled.databinding.FragmentMainLightBinding;
import com.fenlerix.bluetoothled.ui.ShowPdfActivity;
import com.fenlerix.bluetoothled.ui.fragment.mainFrag.AddScanLightActivity;
import com.fenlerix.bluetoothled.ui.fragment.scenes.ScenesFragment;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.main.MainActivity;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.ui.mine.BulkUpgradeActivity;
import com.fenlerix.bluetoothled.ui.mine.FirmwareActivity;
import com.fenlerix.bluetoothled.util.BluetoothUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.Util;
import com.fenlerix.bluetoothled.util.permission.PermissionConstant;
import com.fenlerix.bluetoothled.util.permission.PermissionUtils;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.util.view.db.RecordsUtils;
import com.fenlerix.bluetoothled.util.view.dialog.BottomSingleSelectedDialog;
import com.fenlerix.bluetoothled.util.view.dialog.CommonDialog;
import com.fenlerix.bluetoothled.util.view.dialog.RenameDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds FragmentMainLightBinding to MainFragmentViewModel through the base class. isLogin is read
 * once in onCreate, and when it is false the lifecycle methods return before touching
 * fuMeshManager, which then stays null.
 */
@PageId("首页")
public class MainLightFragment extends BaseMvvmFragment<FragmentMainLightBinding, MainFragmentViewModel> {
    private static final String TAG = MainLightFragment.class.getSimpleName();
    private MainAdapter adapter;
    private List<MainBean> historyList = new ArrayList<>();
    private FuMeshManager fuMeshManager;
    /**
     * Delay in milliseconds before reconnecting after a proxy disconnect, read by
     * messageEventProxyDisconnected. setDialog sets it to 3000 for a single delete and 10000 for a
     * batch delete.
     */
    private int delety = 3000;//时间
    private boolean isJump = false;
    /**
     * Localized category name taken from mainList. updataListData keeps only devices whose
     * typeName equals it, and falls back to R.string.fill_in_light when it is blank.
     */
    private String typeName = "";//设备分类名称
    /**
     * Public static flag. When it is set and the list is non-empty, onHiddenChanged does one full
     * notifyDataSetChanged and clears it.
     */
    public static boolean isNotify;
    /**
     * True only once a mesh network is open through isOpenDeviceNetwork. While false, the
     * rebuild's UI step stops right after refreshing the adapter, and clearing the search does not
     * trigger a rebuild.
     */
    private boolean isOpend = false;
    /**
     * Nodes in the delete currently running. setDialog, setRecordsRefresh and resetDeleteCallback
     * share it, and updateDevCount empties it when this list is the one passed in.
     */
    private List<ProvisionedNode> deleteList = new ArrayList<>();
    /**
     * Selected devices in a batch delete that are offline, or all selected devices when no proxy
     * is connected. They are force-deleted instead of reset.
     */
    private List<ProvisionedNode> offLinedeleteList = new ArrayList<>();
    private RecordsUtils recordsUtils;
    /**
     * Switch state of the device last passed to goControl, forwarded to DevicesToolActivity as
     * "isSwitch".
     */
    private boolean isSwitch = false;//是否开关灯
    /**
     * Public static, copy-on-write list, so background loops such as screening can iterate it
     * while the rebuild clears and refills it, without a ConcurrentModificationException.
     * onDestroy empties it.
     */
    public static List<MainBean> myDevicesList = new CopyOnWriteArrayList<>();
    /**
     * Category list from the view model, replaced by the first emission of mainListLiveData and
     * passed to AddScanLightActivity. The rebuild matches device names against its model names.
     */
    public static List<MainLiseBean.DataBean> mainList = new ArrayList<>();
    /**
     * While true, goControl shows its progress dialog and the rebuild may recompute isStop.
     * goControl sets it false once it requests the device's capacity, and a finished or failed
     * navigation sets it back to true.
     */
    private boolean isSend = true;//是否发送电量数据
    /**
     * Reused buffer for the comma-joined MAC list that a batch delete sends to the server.
     */
    private StringBuilder mStringBuilder = new StringBuilder();
    //批量升级用的是否设备升级提示框
    boolean hasUpdateHinted = false;
    /**
     * Number of devices found needing an upgrade, recomputed by isShowUpdateDialog and shown in
     * the upgrade prompt. Either prompt button resets it to 0.
     */
    int updateDevices = 0;
    private boolean canClickDevItem = true;
    /**
     * Main-looper handler for one-off delayed tasks: the reconnect, the 2 s resume poll, the 8 s
     * first poll and the 1 s failure dialog. onDestroy clears it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The 20 s loading dialog shown while the first proxy connection is attempted.
     * connectTimeExtracted closes it and sets it to null.
     */
    Dialog firstConnectingDialog = null;
    private boolean isLogin = false;
    /**
     * Makes the category observer in initData do its work only for the first emission it sees, so
     * later reloads of the cached JSON change nothing here.
     */
    private boolean loadingTypeData = false;
    boolean isInitLoad = false;
    private EasyPopup easyPopup;
    private boolean createNewNetwork;
    private List<String> networkList;

    public static MainLightFragment newInstance() {
        return new MainLightFragment();

    }

    /**
     * 相当于 Activity 的 onAttach()
     *
     * @param context Context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * 相当于 Activity 的 onCreate()
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The login flag comes from the "isLogin" preference. On the early return fuMeshManager
        // stays null, which is why later lifecycle methods check isLogin before using it.
        super.onCreate(savedInstanceState);
        isLogin = EasySP.init(requireActivity()).getBoolean("isLogin");
        if(!isLogin){
            return;
        }
        fuMeshManager = FuMeshManager.getInstance();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_main_light;
    }

    @Override
    public MainFragmentViewModel initViewModel() {
        return new MainFragmentViewModel(mContext);
    }

    @Override
    protected void initView() {
        // Reset before the login check, so a recreated view waits for its first battery reply
        // again before starting the version loop, and may show the upgrade prompt once more.
        isFirstGetBatteryData = true;
        hasUpdateHinted = false;
        if(!isLogin){
            return;
        }
        recordsUtils = new RecordsUtils(getActivity());
        // The item animator is removed so that refreshItem and notifyItemChanged, which run on
        // every battery reply, redraw rows without animating them.
        adapter = new MainAdapter(getActivity(),1);
        mDataBinding.mainLightList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mDataBinding.mainLightList.addItemDecoration(new GridSpaceItemDecoration(2, Utils.dip2px(getActivity(), 15), Utils.dip2px(getActivity(), 15)));
        mDataBinding.mainLightList.setItemAnimator(null);
        mDataBinding.mainLightList.setAdapter(adapter);
        //读取本地缓存的一级分类
        getMainTypeData();
        // Requests the latest BLE firmware record for app type 5. The bleVersionLiveData observer
        // then keeps its version code and starts the batch-version request.
        mViewModel.getBleVersion(5,"firmware_itonstd_sec",true);

        setListeners();
        //添加设备
        TrackTools.setTag(mDataBinding.iconAddLayout,"首页（设备）-加设备");
        TrackTools.setViewFragmentTag(mDataBinding.iconAddLayout,this);

        // Opens the scan page only after the permissions are granted, passing the "ALL" group
        // address and the category list. The result comes back through onActivityResult, which
        // checks the result code 50055 rather than the request code.
        mDataBinding.iconAddLayout.setOnClickListener(v -> {
            PermissionUtils permissionUtils = new PermissionUtils(getMyContext());
            permissionUtils.setCallBack(new PermissionUtils.CallBack() {
                @Override
                public void onGrant() {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("groupId", groupId);
                    mBundle.putParcelableArrayList("mainList",(ArrayList<? extends Parcelable>) mainList);
                    startActivityForResult(AddScanLightActivity.class, mBundle, 50055);
                }

                @Override
                public void onDenied(List<String> deniedList) {

                }
            });
            permissionUtils.setPermission(PermissionConstant.getPermissionList(false,false,false,true,false));

        });
        //移除设备
        TrackTools.setTag(mDataBinding.iconRemoveLayout,"首页（设备）-移除按钮");
        TrackTools.setViewFragmentTag(mDataBinding.iconRemoveLayout,this);

        mDataBinding.iconRemoveLayout.setOnClickListener(v -> {
            // The remove button needs at least one selected device. It then opens setDialog with
            // type 1, the batch path.
            long count = myDevicesList.stream().filter(MainBean::isSele).count();
            if (count > 0) {
                setDialog(getString(R.string.dialog_delete_que4), null,1);
            } else {
                ToastUitl.showShort(getString(R.string.dialog_delete_sele));
            }
        });

        //批量升级
        TrackTools.setTag(mDataBinding.iconUpgradeLayout,"首页（设备）-批量升级");
        TrackTools.setViewFragmentTag(mDataBinding.iconUpgradeLayout,this);

        mDataBinding.iconUpgradeLayout.setOnClickListener(v -> {
            PermissionUtils permissionUtils = new PermissionUtils(getMyContext());
            permissionUtils.setCallBack(new PermissionUtils.CallBack() {
                @Override
                public void onGrant() {
                    // BulkUpgradeActivity opens only when every device already reports the
                    // versions getIsAllDeviceVersion requires. Otherwise a toast is shown and the
                    // missing versions are requested below. Each reply arrives as a version event,
                    // which reruns isShowUpdateDialog.
                    boolean isAllDeviceVersion = getIsAllDeviceVersion();
                    LogUtils.log(LogUtils.Type.D, "Test->", "是否跳转批量固件升级页面：" + isAllDeviceVersion);
                    if (isAllDeviceVersion) {
                        Bundle mBundle = new Bundle();
                        startActivity(BulkUpgradeActivity.class, mBundle);
                    } else {
                        ToastUitl.showShort(R.string.add_bulk_upgrade_hint);
                        //在线并且没有版本号的设备就发命令去获取
                        for (int i = 0; i < myDevicesList.size(); i++) {
                            MainBean bean = myDevicesList.get(i);
                            int id = bean.getBleMeshDevice().getUnicastAddress();
                            String firmwareVersion = bean.getFirmwareVersion();
                            String bleVersion = bean.getBleVersion();
                            // Only online devices are queried, one request per missing version.
                            // Offline devices are left alone, because no reply could come back
                            // from them.
                            if (bean.isOnline == 1) {
                                if (StringUtil.isBlank(firmwareVersion)) {
                                    queryDeviceVersionMcu(id);
                                }
                                if (StringUtil.isBlank(bleVersion)) {
                                    queryDeviceVersionBle(id);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onDenied(List<String> deniedList) {

                }
            });
            permissionUtils.setPermission(PermissionConstant.getPermissionList(false,false,false,true,false));

        });

    }

    /**
     * Reloads the cached categories on request, but the observer acts only on its first emission,
     * so a later event does not change typeName or trigger a rebuild.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainTypeDataEventBean event) {
        getMainTypeData();
    }

    /**
     * Parses the JSON cached under "deviceTypeListJson" with Gson and publishes it with setValue,
     * which must run on the main thread. A blank cache publishes nothing, so the category observer
     * simply waits.
     */
    private void getMainTypeData() {
        String json = EasySP.init(mContext).getString("deviceTypeListJson");
        if(!StringUtil.isBlank(json)){
            MainLiseBean mainLiseBean = new Gson().fromJson(json, MainLiseBean.class);
            mViewModel.mainListLiveData.setValue(mainLiseBean);
        }
    }

    @Override
    protected void initData() {
        if(!isLogin){
            return;
        }
        // The network is opened before the observers are registered. The rebuild it may start
        // therefore runs with whatever mainList and typeName hold at that moment.
        isOpenDeviceNetwork();

        mViewModel.mainListLiveData.observe(this, listBean -> {
            //分类数据只处理一次
            if (!loadingTypeData) {
                loadingTypeData = true;
                // Only "zh", "tw" and "en" pick a name from the category entry. Any other language
                // leaves typeName as it was, and updataListData then falls back to the localized
                // default.
                String currentLanguage = getCurrentLanguage();
                //筛选出填光灯的分类数据
                mainList = listBean.getData();
                for (MainLiseBean.DataBean bean : mainList) {
                    // Only the entry with this fixed id sets typeName and starts a rebuild. The
                    // loop stops at that entry, and if the id is missing no rebuild is triggered
                    // from here.
                    if (TextUtils.equals(bean.getId(), "1466277298352181250")) {//填光灯的id
                        //存入TypeName
                        switch (currentLanguage) {
                            case "zh":
                                typeName = bean.getTypeName();
                                break;
                            case "tw":
                                typeName = bean.getTraditionalName();
                                break;
                            case "en":
                                typeName = bean.getEnglishName();
                                break;
                            default:
                                break;
                        }
                        LogUtils.log(LogUtils.Type.D, "Test->", "请求到一级分类数据-typeName-" + typeName);
                        //刷新设备列表
                        updataListData();
                        break;
                    }
                }
            }
        });

        mViewModel.bleVersionLiveData.observe(this, bleVersionBean -> {
            //接口数据返回后，调用此方法获取批量版本
            mViewModel.getBatchVersion();
            if (bleVersionBean == null || bleVersionBean.getData() == null) {
                ToastUtils.showShort(getString(R.string.net_error));
            } else {
                UpdateBean.DataBean bleVersionBeanData = bleVersionBean.getData();
                // httpDeviceBleVersionCode is set only when the record is for app type 5.
                // shouldUpdateBle then compares each device's BLE version against it.
                if (bleVersionBeanData.getAppType() == 5) {
                    httpDeviceBleVersionCode = bleVersionBeanData.getVersionCode();
                }
            }
        });

        mViewModel.batchVersionLiveData.observe(this, batchVersionBean -> {
            //批量升级请求到的数据保存为map集合
            if (batchVersionBean.getData() != null) {
                String s = new Gson().toJson(batchVersionBean);
                LogUtils.log(LogUtils.Type.D, "Test->", ("batchVersionLiveData-" + s));
                // beanMap is keyed by model, which isShowUpdateDialog looks up with the part of
                // the device name before the first '-'. A response without data leaves the
                // previous map in place.
                beanMap = batchVersionBean.getData();
            } else {
                ToastUtils.showShort(getString(R.string.empty));
            }
        });

        mViewModel.netErre.observe(this, value -> {
            // Code 5 clears both stored token preferences and sends the user to LoginActivity.
            if (value == 5) {
                EasySP.init(getActivity()).putString("token_type", "");
                EasySP.init(getActivity()).putString("access_token", "");
                startActivity(LoginActivity.class);
            }
        });
    }

    private void initMainItemBg() {
        Activity activity = getActivity();
    }

    String batteryDeviceName;
    /**
     * The synchronized check and isInitLoad only keep a second rebuild from starting while one
     * runs. The flag is set before the background work starts and cleared in the UI-thread block
     * at the end, or when the rebuild stops early. A call made in between is dropped, not queued.
     */
    private synchronized void updataListData() {
        if (isInitLoad) {
            return;
        }
        isInitLoad = true;
        // The node scan, the scene lookup and the category matching run off the UI thread. Only
        // the final adapter and checkbox updates are posted back to it.
        ThreadUtil.runOnBackThread(() -> {
            try {
                MeshNetwork meshNetwork = fuMeshManager.getCurrentMeshNetwork();
                LogUtils.log(LogUtils.Type.D, "Test->","首页灯光数据->currentMeshNetwork:" + meshNetwork);
                // With no current network, the flag is cleared and the existing list is left
                // untouched.
                if (meshNetwork == null) {
                    isInitLoad = false;
                    return;
                }
                List<MeshGroup> groups = meshNetwork.getGroups();
                if (groups != null && groups.size() > 0) {
                    for (MeshGroup group : groups) {
                        // groupId becomes the address of the group named "ALL". If several share
                        // that name, the last one wins, and it stays 0 when none exists. Polling
                        // and the add page both use this address.
                        if (group.getName().equals("ALL")) {//填光灯的ALL组名
                            groupId = group.getAddress();
                        }
                    }
                }
                List<RecordsBean> recordsBeanList = recordsUtils.queryAll();

                List<ProvisionedNode> deviceList = meshNetwork.getNodes();
                LogUtils.log(LogUtils.Type.D, "Test->","首页灯光数据->deviceList:" + deviceList);
                // Snapshots the old list before clearing it, so selection, switch, version and
                // online state can be copied onto the new beans below. Until the filter step
                // refills it, the shared list is empty or only partly filled.
                historyList.clear();
                historyList.addAll(myDevicesList);
                myDevicesList.clear();
                List<MainBean> allList = new ArrayList<>();
                for (ProvisionedNode meshDevice : deviceList) {
                    int id = meshDevice.getUnicastAddress();
                    MainBean mainBean = new MainBean(meshDevice, false);
                    mainBean.setDataType(1);
                    mainBean.setDataName(meshDevice.getName());
                    mainBean.setDeviceName(meshDevice.getName());
                    mainBean.setDataId(id);
                    mainBean.setDataSize(0);
                    List<String> list = new ArrayList<>();
                    // listName holds the name prefix before the first '-', for example ["100B"]
                    // for a device named "100B-01". A name without '-' gives an empty list.
                    if (meshDevice.getName().indexOf("-") != -1) {
                        list.add(meshDevice.getName().substring(0, (meshDevice.getName().indexOf("-"))));
                    }
                    mainBean.setListName(list);
                    List<MainBean.ScenesBean> scenesBeanList = new ArrayList<>();
                    // A device picks up a ScenesBean for every record that lists its address
                    // directly, and another for every group of that record containing it. belong
                    // and scenesId end up as the last match. A device listed both ways in one
                    // record therefore gets two entries.
                    if (recordsBeanList != null && recordsBeanList.size() > 0) {
                        for (RecordsBean record : recordsBeanList) {//获取每个场景数据
                            //判断当前设备是否在这个场景中
                            List<Integer> devicesId = record.getDevicesId();
                            if (devicesId != null && devicesId.size() > 0) {
                                for (Integer idInteger : devicesId) {
                                    if (idInteger == id) {
                                        MainBean.ScenesBean scBean = new MainBean.ScenesBean();
                                        scBean.setScenesName(record.getSceneName());
                                        scBean.setScenesId(record.getId());
                                        scenesBeanList.add(scBean);
                                        Log.e("xxx", "=====record.getSceneName()==========" + record.getSceneName());
                                        mainBean.setBelong(record.getSceneName());
                                        mainBean.setScenesId(record.getId());
                                        mainBean.setDataName(meshDevice.getName());
                                        mainBean.setDataId(id);
                                        mainBean.setListName(list);
                                    }
                                }
                            }
                            //判断当前设备是否在这个场景的组中
                            List<Integer> groupId = record.getGroupId();
                            if (groupId != null && groupId.size() > 0) {
                                for (Integer gId : groupId) {
                                    MeshGroup group = fuMeshManager.getGroupByAddress(meshNetwork, gId);
                                    List<ProvisionedNode> reserveNodes = fuMeshManager.getNodes(group);
                                    for (ProvisionedNode reserveNode : reserveNodes) {
                                        if (reserveNode.getUnicastAddress() == id) {
                                            MainBean.ScenesBean scBean = new MainBean.ScenesBean();
                                            scBean.setScenesName(record.getSceneName());
                                            scBean.setScenesId(record.getId());
                                            scenesBeanList.add(scBean);
                                            mainBean.setBelong(record.getSceneName());
                                            mainBean.setScenesId(record.getId());
                                            mainBean.setDataName(meshDevice.getName());
                                            mainBean.setDataId(id);
                                            mainBean.setListName(list);
                                        }
                                    }
                                }
                            }

                        }
                    }
                    mainBean.setScenesBeanList(scenesBeanList);
                    allList.add(mainBean);
                }

                // A device takes the type and images of every category model whose name appears
                // inside its name. When several models match, the one checked last wins. Devices
                // that match no model keep an empty typeName and are dropped by the filter below.
                for (MainBean itemData : allList) {
                    if (mainList != null) {
                        for (MainLiseBean.DataBean item : mainList) {
                            List<MainLiseBean.DataBean.LevelGradeListBean> categoryList = item.getLevelGradeList();
                            for (MainLiseBean.DataBean.LevelGradeListBean item2 : categoryList) {
                                if (itemData.getDataName().contains(item2.getModelName())) {
                                    //设置背景
                                    itemData.setTypeName(item.getTypeName());
                                    itemData.setModelName(item2.getModelName());
                                    itemData.setImgOpenUrl(item2.getStartImg());
                                    itemData.setImgCloseUrl(item2.getEndImg());
                                    itemData.setImgLogoUrl(item2.getIconImg());
                                    itemData.setImgNormalBgUrl(item2.getBgImg());
                                }
                            }
                        }
                    }
                }

                LogUtils.log(LogUtils.Type.D, "Test->", "首页灯光数据->myDevicesList1:" + myDevicesList);
                if (StringUtil.isBlank(typeName)) {
                    typeName = getString(R.string.fill_in_light);
                }
                for (MainBean bean : allList) {//将填光灯数据筛选出来
                    if (!TextUtils.isEmpty(bean.getTypeName())) {
                        if (bean.getTypeName().equals(typeName)) {
                            myDevicesList.add(bean);
                        }
                    }
                }
                //设置原来的数据
                updateDevices = 0;
                // Old state is matched by dataId, the unicast address. A device absent from
                // historyList keeps the defaults set above.
                for (MainBean newDevice : myDevicesList) {
                    for (int i = 0; i < historyList.size(); i++) {
                        MainBean oldDevice = historyList.get(i);
                        if (newDevice.getDataId() == oldDevice.getDataId()) {
                            newDevice.setSele(oldDevice.isSele());
                            newDevice.setSwitch(oldDevice.isSwitch());
                            newDevice.setFirmwareVersion(oldDevice.getFirmwareVersion());
                            newDevice.setBleVersion(oldDevice.getBleVersion());
                            newDevice.isOnline = oldDevice.getIsOnline();
                            newDevice.notOnlineCount = oldDevice.getNotOnlineCount();
                            break;
                        }
                    }
                    // addedMac is compared against the device name, not its MAC. Matching devices
                    // are shown online and switched on before any battery reply confirms it.
                    if (addedMac.size() > 0) {
                        if (addedMac.contains(newDevice.getDataName())) {
                            //添加的设备设置为在线开灯
                            newDevice.setIsOnline(1);
                            newDevice.setSwitch(true);
                            newDevice.setIsFirstAddDevice(true);
                        }
                    }
                }
                if (addedMac.size() > 0) {
                    LogUtils.log(LogUtils.Type.D, "Test->", "首页灯光数据设备列表：" + myDevicesList + "<->当前要添加的设备：" + addedMac);
                    // Starts an immediate poll for the new devices. The updataListData call made
                    // inside that poll is dropped, because isInitLoad is still true until the UI
                    // step below.
                    getBattery(true);
                }
                // Cleared here, so the newly-added marking applies to this rebuild only.
                addedMac.clear();
                ThreadUtil.runOnUIThread(() -> {
                    isInitLoad = false;
                    // The select-all box is ticked only when every device is selected and the list
                    // is not empty. For example, 3 of 3 selected ticks it, while 0 of 0 leaves it
                    // clear.
                    long count = myDevicesList.stream().filter(i -> true == i.isSele()).count();
                    if (count == myDevicesList.size()) {
                        if (myDevicesList.size() != 0) {
                            mDataBinding.checkBox.setChecked(true);
                        } else {
                            mDataBinding.checkBox.setChecked(false);
                        }
                    } else {
                        mDataBinding.checkBox.setChecked(false);
                    }

                    String topActivity = Utils.getTopActivity(getMyContext());
                    // isStop is recomputed only while no navigation is pending. Polling is then
                    // enabled only when MainActivity is on top and at least one device is listed.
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
                    // While search text is present the adapter keeps showing the filtered list, so
                    // the rebuild does not overwrite the search results.
                    if (android.text.TextUtils.isEmpty(mDataBinding.etSearch.getText().toString())) {//搜索框内没有输入内容
                        adapter.refreshAdapter(myDevicesList);
                    }
                    if (!isOpend) {
                        return;
                    }
                    boolean isConnect = fuMeshManager.isProxyConnected();
                    LogUtils.log(LogUtils.Type.D, "Test->", "首页灯光数据->isConnect:" + isConnect + "-" + isFirst);
                    // The first-connect path runs once: the proxy is down, the network has nodes,
                    // and isFirst is still false. Setting isFirst prevents it from running again.
                    // onActivityResult sets isFirst after an add, which skips this path.
                    boolean isFirstSearch = !isConnect && deviceList.size() > 0 && !isFirst;
                    // Loading is suppressed only when the host is MainActivity, the proxy is
                    // connected or a first search is starting, and the activity consumes its
                    // restored-loading flag. Because of short-circuiting, the flag is consumed
                    // only when the first two conditions hold.
                    boolean shouldShowLoading = !(getActivity() instanceof MainActivity
                            && (isConnect || isFirstSearch)
                            && ((MainActivity) getActivity()).consumeRestoredLoadingSuppression());
                    LogUtils.log(LogUtils.Type.D, "MainLifecycleTrace",
                            "[MainLifecycleTrace][fragment=" + System.identityHashCode(MainLightFragment.this)
                                    + "][thread=" + Thread.currentThread().getName()
                                    + "][elapsed=" + SystemClock.elapsedRealtime()
                                    + "][PROXY_RECONNECT_EVALUATE] connected=" + isConnect
                                    + ", deviceCount=" + deviceList.size()
                                    + ", isFirst=" + isFirst
                                    + ", visible=" + isVisibleToUser
                                    + ", suppressRestoredLoading=" + !shouldShowLoading);
                    if (isFirstSearch) {
                        isFirst = true;
                        checkProxyAndConnect();
                        // The dialog appears only while the fragment is visible. The 20 s timer is
                        // posted either way, and its message closes whatever dialog is showing.
                        if (isVisibleToUser && shouldShowLoading) {
                            LogUtils.log(LogUtils.Type.D, "Test->", "展示20S加载弹窗");
                            firstConnectingDialog = createProgressDialog(getString(R.string.toast_new_connection));
                            LogUtils.log(LogUtils.Type.D, "MainLifecycleTrace",
                                    "[MainLifecycleTrace][fragment=" + System.identityHashCode(MainLightFragment.this)
                                            + "][elapsed=" + SystemClock.elapsedRealtime()
                                            + "][HOME_LOADING_SHOWN] timeoutMs=20000");
                        } else if (!shouldShowLoading) {
                            LogUtils.log(LogUtils.Type.D, "MainLifecycleTrace",
                                    "[MainLifecycleTrace][HOME_LOADING_SKIPPED] reason=restoredActivity");
                        }
                        timerFirstConnectingDialogHandler.sendEmptyMessageDelayed(0, 20000);
                    }
                    isShowUpdateDialog();
                });
            } catch (Exception e) {
                isInitLoad = false;
                LogUtils.log(LogUtils.Type.D, "Test->", "3捕获到错误日志：" + e.getMessage());
            }
        });
    }

    /**
     * While isStop is set, each tick only reschedules itself for 60 s later and sends nothing.
     * Otherwise it clears pending device queries, reconnects the proxy, starts the version loop
     * once first battery data has arrived, asks the "ALL" group for capacity, rebuilds the list
     * and schedules the next tick.
     */
    Runnable getBatteryRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.log(LogUtils.Type.D, "Test->", "MainLightFragment<定时器>执行-发送命令-isStop：" + isStop);
            if (isStop) {
                LogUtils.log(LogUtils.Type.D, "Test->", "5555");
                getBattery(false);
            } else {
                //清理阻塞的数据请求
                fuMeshManager.stopGetDeviceData(true, true, true, true);
                checkProxyAndConnect();
                LogUtils.log(LogUtils.Type.D, "Test->", "当前列表数据-" + myDevicesList);
                //获取版本信息 需要等第一次获取到电量信息后再开始执行
                if (!isFirstGetBatteryData) {
                    // The version runnable removes its own pending copies whenever it runs, so an
                    // extra post here does not double the 15 s loop.
                    boolean isCheckRunnable = getMcuOrBleTaskHandler.hasMessages(getMcuOrBleVersionRunnable.hashCode());
                    if (!isCheckRunnable) {
                        getMcuOrBleTaskHandler.postDelayed(getMcuOrBleVersionRunnable, 0);
                    }
                }
                LogUtils.log(LogUtils.Type.D, "Test->", "3开始获取设备电量信息1次-getCapacity-" + groupId);
                // A single group request with a 3000 argument. Each device answers through its own
                // battery event, which updates that row.
                fuMeshManager.getCapacity(groupId, 3000);
                updataListData();
                LogUtils.log(LogUtils.Type.D, "Test->", "6666");
                getBattery(false);
            }
        }
    };

    /**
     * messageEventBatteryStatus drops the first battery event it receives while this is false.
     * getBattery(true) sets it before polling, so only events that arrive before any immediate
     * poll are dropped.
     */
    boolean isFirstGetBattery = false;

    /**
     * Set when isShowUpdateDialog wants the prompt but it is not shown yet. setUpdateHintDialog
     * requires it, so the "isHomeShow" event can show the prompt later.
     */
    private boolean isUpgradeDialogShow = false;
    /**
     * Created on the main thread, so the no-argument Handler uses the main looper. Any message
     * closes the first-connect dialog and removes all pending messages, so an early close through
     * closeFirstConnectingDialog also cancels the 20 s timer.
     */
    private Handler timerFirstConnectingDialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            connectTimeExtracted();
            removeCallbacksAndMessages(null);
        }
    };
    /**
     * Fires 10 s after singStartFirmwareActivity re-requests a missing version. Setting the error
     * count to 6 makes goControl take its failure branch, so the connection-failed dialog appears
     * 1 s later. Any version reply before then removes the pending timeout.
     */
    private Handler firmwareActivityTimeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x01) {
                goControlCountError = 6;
                goControl(goControlMainBean);
                removeCallbacksAndMessages(null);
            }
        }
    };

    /**
     * While true, the battery and version loops skip their queries. onPause, hiding and goControl
     * set it. onResume, the failure dialog and the rebuild's UI step clear it.
     */
    private boolean isStop;
    private int sourceType;
    private String httpDeviceBleVersionCode;
    /**
     * Set once the first-connect dialog path has run, or after devices were added, so later
     * rebuilds skip that path.
     */
    private boolean isFirst;
    /**
     * goControl shows the connection-failed dialog once this reaches 3. It is set to 3 when the
     * proxy is not connected, to 6 by the firmware timeout, and raised by 1 for each zero battery
     * reply. Success and the failure path reset it to 0.
     */
    private int goControlCountError = 0;
    /**
     * The device whose control or firmware page is being opened. Retries, the timeout and the
     * reconnect handler call goControl again with it.
     */
    private MainBean goControlMainBean = null;
    /**
     * Names of devices just added, filled by onActivityResult or MacAddedEvent and used by the
     * next rebuild only.
     */
    private List<String> addedMac = new ArrayList<>();
    private long lastQueryBattery;
    private int deviceId;
    /**
     * Name of the device being opened. Navigation reads it, and the battery handler fills it from
     * the list when it is blank.
     */
    private String deviceName;
    /**
     * Address of the "ALL" group. It is 0 until a rebuild finds that group, and the capacity poll
     * and the add page both use it.
     */
    private int groupId;
    private String mac;
    private String modelName;
    private String typeNameT;
    /**
     * Mirrors !hidden from onHiddenChanged and starts true. It gates the loading dialog, the
     * upgrade prompt and whether onResume clears isStop.
     */
    private boolean isVisibleToUser = true;

    /**
     * 更新设备电量数据
     *
     * @param src 设备地址
     */
    private void getBatteryUpdataDeviceData(boolean state, int battery, int src, int percent, int type, boolean isSwitch) {
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-getBatteryUpdataDeviceData-src:" + src + "-battery:" + battery);
        try {
            if (myDevicesList != null) {
                Log.e(TAG, "onReceive: >>>>>>>>>>>>///////////>>>>" + src);
                for (int i = 0; i < myDevicesList.size(); i++) {
                    MainBean deviceData = myDevicesList.get(i);
                    if (deviceData.getBleMeshDevice().getUnicastAddress() == src) {
                        //100B型号的灯电量转换为50
                        if (deviceData.getDataName().toUpperCase().startsWith("100B")) {
                            if (!state) {
                                battery = 50;
                            }
                        }
                        deviceData.setBattery(battery);
                        deviceData.setPercent(percent);
                        if (battery == 0) {
                            deviceData.setIsOnline(0);
                            if (deviceData.getIsOnline() == 0) {
                                deviceData.setSwitch(false);
                            }
                        } else {
                            deviceData.setIsOnline(1);
                            deviceData.setSwitch(isSwitch);
                        }
                        deviceData.setType(type);

                        if (adapter != null) {
                            adapter.refreshItem(deviceData);
                        }
                        break;
                    }
                }
            }
            closeFirstConnectingDialog();

        } catch (Exception ignored) {
        }
    }

    /**
     * Acts only on the device that goControl is waiting for. For the firmware page, both versions
     * must be known first. A missing BLE version is re-requested before a missing MCU version,
     * with a 10 s timeout, and the version reply calls back in here. Once ready, the pending state
     * is cleared, the progress dialog is hidden and the matching page is opened.
     */
    private void singStartFirmwareActivity(int srcId) {
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-singStartFirmwareActivity-src:" + srcId + "-sourceType:" + sourceType + "-isSend:" + isSend + "-isJump:" + isJump + "-isStop:" + isStop);
        if (batteryDeviceId == srcId) {
            if (sourceType == 1) {

                firmwareActivityTimeoutHandler.removeCallbacksAndMessages(null);
                for (MainBean deviceData : myDevicesList) {
                    if (srcId == deviceData.getDataId()) {
                        if (StringUtil.isBlank(deviceData.getBleVersion())) {
                            LogUtils.log(LogUtils.Type.D, "Test->", "跳转固件升级：蓝牙版本为空-重新获取");
                            firmwareActivityTimeoutHandler.sendEmptyMessageDelayed(0x01, 10 * 1000);
                            queryDeviceVersionBle(srcId);
                            return;
                        }
                        if (StringUtil.isBlank(deviceData.getFirmwareVersion())) {
                            LogUtils.log(LogUtils.Type.D, "Test->", "跳转固件升级：MCU版本为空-重新获取");
                            firmwareActivityTimeoutHandler.sendEmptyMessageDelayed(0x01, 10 * 1000);
                            queryDeviceVersionMcu(srcId);
                            return;
                        }
                    }
                }
            }
            // Clearing batteryDeviceId ends the pending navigation, so later battery replies go
            // through the normal path again.
            isSend = true;
            batteryDeviceId = -1;
            goControlCountError = 0;
            String topActivity = Utils.getTopActivity(getActivity());
            if (!TextUtils.isEmpty(topActivity) && topActivity.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
                stopProgressDialog();
            }
            //起始位置（0：首页-灯光单独控制，1：固件升级）
            if (sourceType == 0) {
                // Navigation to the control page happens only while MainActivity is on top.
                // A deviceName without '-' is used whole.
                if (srcId != -1 && !TextUtils.isEmpty(deviceName) && !TextUtils.isEmpty(topActivity) && topActivity.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("source", 0);
                    mBundle.putInt("groupId", srcId);
                    mBundle.putString("groupName", deviceName);
                    ArrayList<String> list = new ArrayList<>();
                    list.add(deviceName.indexOf("-") != -1 ? deviceName.substring(0, deviceName.indexOf("-")) : deviceName);
                    mBundle.putStringArrayList("listName", list);
                    mBundle.putInt("deviceType", 1);
                    mBundle.putString("modelName", modelName);
                    mBundle.putString("typeNameT", typeNameT);
                    mBundle.putBoolean("isSwitch", isSwitch);
                    // temp is a new list but holds the same MainBean objects, so setQueryId also
                    // changes the beans inside myDevicesList.
                    List<MainBean> temp = new ArrayList<>();
                    temp.addAll(MainLightFragment.myDevicesList);//填光灯的数据
                    for (MainBean data : temp) {
                        if (data.getBleMeshDevice() != null) {
                            data.setQueryId(data.getBleMeshDevice().getUnicastAddress());
                        }
                    }
                    mBundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) temp);
                    startActivity(DevicesToolActivity.class, mBundle);
                }
            } else if (sourceType == 1) {
                // Versions are copied from the device with this address. If several match, the
                // last one wins, and an empty string is sent when none match.
                String firmwareVersion = "";
                String bleVersion = "";
                if (myDevicesList != null) {
                    for (MainBean deviceData : myDevicesList) {
                        if (srcId == deviceData.getBleMeshDevice().getUnicastAddress()) {
                            firmwareVersion = deviceData.getFirmwareVersion();
                            bleVersion = deviceData.getBleVersion();
                        }
                    }
                }
                Bundle mBundle = new Bundle();
                mBundle.putString("firmwareVersion", firmwareVersion);
                mBundle.putString("bleVersion", bleVersion);
                mBundle.putString("mac", mac);
                mBundle.putInt("id", srcId);
                // deviceType is the prefix before the first '-', for example "100B" for "100B-01",
                // or the whole name when there is no '-'.
                int index = deviceName.indexOf("-");
                mBundle.putString("deviceName", deviceName);
                if (index != -1 && index < deviceName.length()) {
                    mBundle.putString("deviceType", deviceName.substring(0, index));
                } else {
                    mBundle.putString("deviceType", deviceName);
                }
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "跳转固件升级页");
                startActivity(FirmwareActivity.class, mBundle);
            }
        }
    }

    /**
     * Removes only the pending poll. A poll already running continues and may post the next one.
     */
    private void releaseBatteryTimeTaskHandler() {
        if (getBatteryTimeTaskHandler != null) {
            getBatteryTimeTaskHandler.removeCallbacks(getBatteryRunnable);
        }
    }

    private void releaseMcuOrBleTaskHandler() {
        if (getMcuOrBleTaskHandler != null) {
            getMcuOrBleTaskHandler.removeCallbacks(getMcuOrBleVersionRunnable);
        }
    }

    private Handler getBatteryTimeTaskHandler = new Handler(Looper.getMainLooper());

    /**
     * Cancels the pending poll, then checks the proxy, which also starts a connect. Result "3" (no
     * nodes) or "4" (no network or an error) drops the cycle, and polling stays stopped until
     * something calls this again. Otherwise, true runs a poll now when not stopped, and that poll
     * schedules the next one. False schedules a poll 60 s later. For example, a network with 4
     * nodes and the proxy down returns "2" and still continues.
     */
    private void getBattery(boolean timeOfSending) {
        LogUtils.log(LogUtils.Type.D, "Test->", "开始调用getBattery一次:isStop-" + isStop + "<->isResetTimer:" + timeOfSending);
        releaseBatteryTimeTaskHandler();
        String connectToProxyType = checkProxyAndConnect();
        boolean isConnectTypeNull = TextUtils.equals(connectToProxyType, "3");
        boolean isNotConnect = TextUtils.equals(connectToProxyType, "4");
        if (!isConnectTypeNull && !isNotConnect) {
            if (timeOfSending) {
                if (!isStop) {
                    isFirstGetBattery = true;
                    //调用获取请求灯电量数据
                    getBatteryRunnable.run();
                }
            } else {
                //轮询请求灯电量数据
                int GET_BATTERY_TIME_TASK_CIRCLE_TIME = 60 * 1000;
                LogUtils.log(LogUtils.Type.D, "Test->", "MainLightFragment<定时器>开始-定时执行时间:" + GET_BATTERY_TIME_TASK_CIRCLE_TIME);
                getBatteryTimeTaskHandler.postDelayed(getBatteryRunnable, GET_BATTERY_TIME_TASK_CIRCLE_TIME);
            }
        } else {
            LogUtils.log(LogUtils.Type.D, "Test->", "取消本次数据同步-connectToProxyType:" + connectToProxyType);
        }
    }

    /**
     * Calls connectProxy(8000) whenever the network has nodes, connected or
     * not. It returns "1" for connected, "2" for not yet connected, "3" for no nodes, and "4" for
     * no current network or an exception.
     */
    private String checkProxyAndConnect() {
        String connectToProxyType = "4";
        try {
            //获取当前网络
            MeshNetwork meshNetwork = fuMeshManager.getCurrentMeshNetwork();
            if (meshNetwork != null) {
                List<ProvisionedNode> deviceList = meshNetwork.getNodes();
                if (deviceList.size() > 0) {
                    boolean isConnected = fuMeshManager.isProxyConnected();
                    if (isConnected) {
                        fuMeshManager.connectProxy(8000);
                        connectToProxyType = "1";
                    } else {
                        fuMeshManager.connectProxy(8000);
                        connectToProxyType = "2";
                    }
                } else {
                    connectToProxyType = "3";
                }
            }
        } catch (Exception ignored) {
        }
        LogUtils.log(LogUtils.Type.D, "Test->", "当前的网络及代理状态：" + connectToProxyType);
        return connectToProxyType;
    }

    /**
     * Each run first removes its own pending copies, then reposts itself 15 s later. The loop
     * keeps going until releaseMcuOrBleTaskHandler is called. When not stopped, it gathers the
     * addresses with an empty BLE or MCU version and requests each kind in one batch call. Replies
     * arrive as version events.
     */
    Runnable getMcuOrBleVersionRunnable = new Runnable() {
        @Override
        public void run() {
            releaseMcuOrBleTaskHandler();
            LogUtils.log(LogUtils.Type.D, "Test->", "MainLightFragment<定时器>开始-定时执行时间:版本号:" + isStop);
            if (isStop) {
                getMcuOrBleTaskHandler.postDelayed(getMcuOrBleVersionRunnable, 15 * 1000);
                return;
            }
            List<Integer> bleIds = new ArrayList<>();
            List<Integer> mcuIds = new ArrayList<>();
            for (int i = 0; i < myDevicesList.size(); i++) {
                MainBean bean = myDevicesList.get(i);
                String bleVersion = bean.getBleVersion();
                String firmwareVersion = bean.getFirmwareVersion();
                boolean switchState = bean.isSwitch();
                int id = bean.getBleMeshDevice().getUnicastAddress();
                if (TextUtils.isEmpty(bleVersion)) {
                    bleIds.add(id);
                }
                if (TextUtils.isEmpty(firmwareVersion)) {
                    mcuIds.add(id);
                }
            }
            // Pending device queries are stopped only when there is something to request, so a
            // full version set leaves other queries running.
            if (bleIds.size() > 0 || mcuIds.size() > 0) {
                fuMeshManager.stopGetDeviceData(true, false, true, true);
            }
            if (bleIds.size() > 0) {
                LogUtils.log(LogUtils.Type.D, "Test->", "开始获取设备Ble信息1次-getBleVersion-ids:" + bleIds);
                fuMeshManager.getBleVersion(bleIds);
            }
            if (mcuIds.size() > 0) {
                LogUtils.log(LogUtils.Type.D, "Test->", "开始获取设备Mcu信息1次-getVersion-ids:" + mcuIds);
                fuMeshManager.getMcuVersion(mcuIds);
            }
            getMcuOrBleTaskHandler.postDelayed(getMcuOrBleVersionRunnable, 15 * 1000);
        }
    };
    private Handler getMcuOrBleTaskHandler = new Handler(Looper.getMainLooper());


    /**
     * Sends the request only while a proxy is connected. The pending queries are stopped either
     * way, and without a connection nothing is sent and no reply will come.
     */
    private void queryDeviceVersionBle(int srcId) {
        fuMeshManager.stopGetDeviceData(true, false, true, true);
        boolean isConnected = fuMeshManager.isProxyConnected();
        if (isConnected) {
            LogUtils.log(LogUtils.Type.D, "Test->", "开始获取设备蓝牙版本信息1次-queryDeviceVersionBle-" + srcId);
            fuMeshManager.getBleVersion(Collections.singletonList(srcId));
        }
    }

    private void queryDeviceVersionMcu(int srcId) {
        fuMeshManager.stopGetDeviceData(true, false, true, true);
        boolean isConnected = fuMeshManager.isProxyConnected();
        if (isConnected) {
            LogUtils.log(LogUtils.Type.D, "Test->", "开始获取设备MCU版本信息1次-getVersion-" + srcId);
            fuMeshManager.getMcuVersion(Collections.singletonList(srcId));
        }
    }

    private Map<String, BatchVersionBean.DataBean> beanMap;

    /**
     * Compares characters 1 to 3 of both strings as integers. For example, "V102" against "V105"
     * gives 102 and 105, so an update is due. A blank value, a string shorter than four characters
     * or non-digits there gives false.
     */
    private boolean shouldUpdateBle(String bleVersion, String httpDeviceBleVersionCode) {
        if (!StringUtil.isBlank(bleVersion) && !StringUtil.isBlank(httpDeviceBleVersionCode)) {
            try {
                int bleV = Integer.parseInt(bleVersion.substring(1, 4));
                int vCode = Integer.parseInt(httpDeviceBleVersionCode.substring(1, 4));
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "后台蓝牙版本：" + vCode + "-升级设备蓝牙版本：" + bleV);
                Log.e("TAG", "returnUpdateBean: ========bleV======" + bleV);
                Log.e("TAG", "returnUpdateBean: ========vCode======" + vCode);
                if (vCode > bleV) return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * Both codes need a model prefix before the first '_', and the prefixes must match. The part
     * after the prefix is split on 'V' and then on '_' into major, minor and patch numbers,
     * compared in that order. For example, "ABC_V1_2_3" against "ABC_V1_3_0" gives minor 3 > 2, so
     * true. Equal strings, a lower major, or any parse or index error give false.
     */
    private boolean shouldUpdate(String deviceMcuVersionCode,//设备当前的固件版本号
                                 String httpVersionCode//服务器返回的最新固件版本号
    ) {
        try {
            if (!TextUtils.isEmpty(deviceMcuVersionCode) && !TextUtils.isEmpty(httpVersionCode)) {
                // Device versions containing either of these two markers are never offered an
                // update.
                if (deviceMcuVersionCode.contains("AT+DATA")) return false;

                if (deviceMcuVersionCode.contains("V250R")) return false;

                if (deviceMcuVersionCode.contains("_") && httpVersionCode.contains("_")) {
                    String[] split1 = deviceMcuVersionCode.split("_", 2);
                    String[] split2 = httpVersionCode.split("_", 2);
                    Log.e("TAG", "returnUpdateBean: =======firm[0]======" + split1[0]);
                    Log.e("TAG", "returnUpdateBean: =======version[0]======" + split2[0]);
                    Log.e("TAG", "returnUpdateBean: =======firm[1]======" + split1[1]);
                    Log.e("TAG", "returnUpdateBean: =======version[1]======" + split2[1]);
                    //型号一致才继续比较
                    if (split1[0].equals(split2[0])) {
                        //型号一致时,版本号不一致
                        if (!split1[1].equals(split2[1])) {
                            String[] deviceVersion = split1[1].split("V");
                            String[] serverVersion = split2[1].split("V");
                            Log.e("TAG", "returnUpdateBean: =======firmV[0]======" + deviceVersion[0]);
                            Log.e("TAG", "returnUpdateBean: =======versionV[0]======" + serverVersion[0]);
                            Log.e("TAG", "returnUpdateBean: =======firmV[1]======" + deviceVersion[1]);
                            Log.e("TAG", "returnUpdateBean: =======versionV[1]======" + serverVersion[1]);

                            String[] deviceNumbers = deviceVersion[1].split("_");
                            String[] serverNumbers = serverVersion[1].split("_");
                            Log.e("TAG", "=======firmN[0]======" + deviceNumbers[0]);
                            Log.e("TAG", "=======versionN[0]======" + serverNumbers[0]);
                            Log.e("TAG", "=======firmN[1]======" + deviceNumbers[1]);
                            Log.e("TAG", "=======versionN[1]======" + serverNumbers[1]);
                            // The server code must have at least three numbers, because the third
                            // is read here before any comparison. With fewer, the exception path
                            // returns false.
                            Log.e("TAG", "=======versionN[2]======" + serverNumbers[2]);
                            if (Integer.parseInt(serverNumbers[0]) == Integer.parseInt(deviceNumbers[0])) {
                                if (Integer.parseInt(serverNumbers[1]) == Integer.parseInt(deviceNumbers[1])) {
                                    return Integer.parseInt(serverNumbers[2]) > Integer.parseInt(deviceNumbers[2]);
                                } else {
                                    return Integer.parseInt(serverNumbers[1]) > Integer.parseInt(deviceNumbers[1]);
                                }
                            } else if (Integer.parseInt(serverNumbers[0]) > Integer.parseInt(deviceNumbers[0])) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Matching is case-sensitive: a device is kept when its node name contains the text, or else
     * when its scene name does. The filtered list replaces the adapter contents but not
     * myDevicesList, so an empty result shows an empty grid.
     */
    private void screening(String screeningHint) {
        ThreadUtil.runOnBackThread(() -> {
            List<MainBean> filterList = new ArrayList<>();
            //查找名字包含搜索关键字的填光灯
            for (MainBean data : myDevicesList) {
                if (data.getBleMeshDevice().getName().contains(screeningHint)) {
                    filterList.add(data);
                } else if (!TextUtils.isEmpty(data.getBelong())) {//查找场景名包含搜索关键字的填光灯。
                    if (data.getBelong().contains(screeningHint)) {
                        filterList.add(data);
                    }
                }
            }
            ThreadUtil.runOnUIThread(() -> adapter.refreshAdapter(filterList));
        });
    }

    /**
     * 关闭首次连接的加载弹窗
     */
    private void closeFirstConnectingDialog() {
        // Goes through the handler instead of closing directly, so the same message also removes
        // the pending 20 s timer.
        timerFirstConnectingDialogHandler.sendEmptyMessageDelayed(0, 0);
    }

    /**
     * The dialog is closed on the UI thread, and the field is set to null so later checks see that
     * no dialog is showing.
     */
    private void connectTimeExtracted() {
        ThreadUtil.runOnUIThread(() -> {
            if (firstConnectingDialog != null && firstConnectingDialog.isShowing()) {
                LogUtils.log(LogUtils.Type.D, "Test->", "connectTimeExtracted_关闭20S加载弹窗");
                firstConnectingDialog.cancel();
                firstConnectingDialog = null;
            }
        });
    }

    private void setUpdateHintDialog() {
        // The prompt shows only when isShowUpdateDialog asked for it, the home page is showing,
        // and no prompt has appeared since the view was created. hasUpdateHinted is set before
        // showing, so repeated version replies do not stack dialogs.
        if (isUpgradeDialogShow && MainActivity.isHomeShow && !hasUpdateHinted) {
            if (firmwareCommonDialog != null) {
                if (firmwareCommonDialog.isShowing()) {
                    firmwareCommonDialog.dismiss();
                }
                firmwareCommonDialog = null;
            }
            firmwareCommonDialog = new CommonDialog(getActivity());
            hasUpdateHinted = true;
            firmwareCommonDialog.setContentStart(getString(R.string.find_upgrade_hint_1))
                    .setContentName(updateDevices + "")
                    .setContentEnd(getString(R.string.find_upgrade_hint_2))
                    .setConfirm(getString(R.string.upgrade_immediately))
                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {

                        @Override
                        public void onConfirmClick() {
                            Bundle mBundle = new Bundle();
                            startActivity(BulkUpgradeActivity.class, mBundle);
                            firmwareCommonDialog.dismiss();
                            updateDevices = 0;
                        }

                        @Override
                        public void onCancelClick() {
                            updateDevices = 0;
                            firmwareCommonDialog.dismiss();
                        }
                    }).show();
            firmwareCommonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
    }

    /**
     * Online devices need both versions and offline devices need only the BLE version. For
     * example, one online device with only a BLE version makes this false. An empty list gives
     * true.
     */
    private boolean getIsAllDeviceVersion() {
        boolean isAllDeviceVersion = true;
        for (MainBean item : myDevicesList) {
            int isOnline = item.isOnline;
            String firmwareVersion = item.getFirmwareVersion();
            String bleVersion = item.getBleVersion();
            //判断是否有设备的版本信息还没返回
            LogUtils.log(LogUtils.Type.D, "Test->", "当前设备的版本信息状态：isOnline:" + isOnline + "<->firmwareVersion:" + firmwareVersion + "<->bleVersion:" + bleVersion);
            if (isOnline == 1) {
                if ((StringUtil.isBlank(firmwareVersion)) || StringUtil.isBlank(bleVersion)) {
                    isAllDeviceVersion = false;
                }
            } else {
                if (StringUtil.isBlank(bleVersion)) {
                    isAllDeviceVersion = false;
                }
            }
        }
        return isAllDeviceVersion;
    }

    private CommonDialog firmwareCommonDialog;

    /**
     * Nothing is counted until every device has the versions getIsAllDeviceVersion requires. A
     * device name without '-' is used whole as the model key. A device counts when its MCU or BLE
     * version is older than the server's. The prompt appears only while the fragment is visible
     * and has not prompted yet, after the loading dialogs are closed.
     */
    private void isShowUpdateDialog() {
        //重置需要升级的设备数
        updateDevices = 0;
        boolean isAllDeviceVersion = getIsAllDeviceVersion();
        if (isAllDeviceVersion) {
            for (int i = 0; i < myDevicesList.size(); i++) {
                MainBean item = myDevicesList.get(i);
                String substring = item.getDataName().indexOf("-") != -1 ? item.getDataName().substring(0, item.getDataName().indexOf("-")) : item.getDataName();
                if (beanMap != null && beanMap.get(substring) != null) {
                    boolean flag = false;
                    try {
                        String deviceFirmwareVersion = item.getFirmwareVersion();
                        String deviceBleVersion = item.getBleVersion();
                        if (shouldUpdate(deviceFirmwareVersion, beanMap.get(substring).getVersionCode()) ||
                                shouldUpdateBle(deviceBleVersion, httpDeviceBleVersionCode)) {
                            flag = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The flag is rewritten for each device that has a server entry, so a device
                    // that no longer needs an upgrade is cleared. Devices without an entry keep
                    // their previous flag.
                    item.setUpdateMcu(flag);
                    if (flag) {
                        try {
                            // The device's index in myDevicesList is used as the adapter position.
                            adapter.notifyItemChanged(i);
                        } catch (Exception ignored) {
                        }
                        updateDevices += 1;
                    }
                }
            }
            LogUtils.log(LogUtils.Type.D, "Test->", "是否显示批量升级弹窗：updateDevices:" + updateDevices + "isVisibleToUser:" + isVisibleToUser);
            //有升级数据且未提示过时弹窗
            if (updateDevices > 0 && !hasUpdateHinted) {
                // When hidden, nothing is shown, but a later call made while visible can still
                // show the prompt, because hasUpdateHinted stays false.
                if(isVisibleToUser) {
                    //首页加载弹窗隐藏
                    if (firstConnectingDialog != null && firstConnectingDialog.isShowing()) {
                        LogUtils.log(LogUtils.Type.D, "Test->", "isShowUpdateDialog_关闭20S加载弹窗");
                        firstConnectingDialog.cancel();
                    }
                    stopProgressDialog();
                    isUpgradeDialogShow = true;
                    setUpdateHintDialog();
                }
            }
        }
    }

    private void setListeners() {

        // The scene popup opens only for devices that belong to at least one scene. The tapped
        // bean and position are stored for the popup's click handler.
        adapter.setOnClickScenesSwitch((view, position, e) -> {
            if (Util.isFastClick(getActivity())) {
                if (e.getScenesBeanList() != null && e.getScenesBeanList().size() > 0) {
                    scenesItem = e;
                    scenesPosition = position;
                    initTitlePopup(view, position);
                }
            }

        });
        adapter.setOnClickItemBrowse((position, itemData) -> {
            if (Util.isFastClick(getActivity())) {
                showSimpleBottomSheetList(itemData);
            }

        });

        adapter.setOnClickItemCheck((position, itemData, isSelect) -> {
            if (Util.isFastClick(getActivity())) {
                itemData.setSele(isSelect);
                adapter.notifyItemChanged(position);

                long count = myDevicesList.stream().filter(i -> true == i.isSele()).count();
                if (count == myDevicesList.size()) {
                    if (myDevicesList.size() != 0) {
                        mDataBinding.checkBox.setChecked(true);
                    } else {
                        mDataBinding.checkBox.setChecked(false);
                    }
                } else {
                    mDataBinding.checkBox.setChecked(false);
                }
            }
        });


        // A tap opens the control page: sourceType 0, and isSend true so goControl shows its
        // progress dialog.
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<MainBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, MainBean itemData, Object tag) {
                if (Util.isFastClick(getActivity())) {
                    TrackTools.CustromTrackViewOnClick(getMyContext(), "首页", "首页-单独控制", false);
                    ProvisionedNode appDeviceData = itemData.getBleMeshDevice();
                    String address = appDeviceData.getMac();

                    Log.e(TAG, "setListeners: =======address=======" + address);
                    sourceType = 0;
                    isSend = true;
                    LogUtils.log(LogUtils.Type.D, "Test->", "灯光点击-进入详情");
                    goControl(itemData);
                }
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, MainBean itemData, Object tag) {

            }
        });
        //设置开关监听
        adapter.setOnClickItemSwitch((position, itemData) -> {
            boolean isSwitch = itemData.isSwitch();
            itemData.setSwitch(!isSwitch);
            adapter.notifyItemChanged(position);
            setSwitchInstruc(!isSwitch, itemData.getBleMeshDevice() != null ? itemData.getBleMeshDevice().getUnicastAddress() : itemData.getBleMeshGroup() != null ? itemData.getBleMeshGroup().getAddress() : 0);
        });


        // The select-all box flips every device's selection at once and then redraws the whole
        // grid.
        mDataBinding.checkBoxLayout.setOnClickListener(v -> {
            mDataBinding.checkBox.setChecked(!mDataBinding.checkBox.isChecked());
            boolean isSelectAll = mDataBinding.checkBox.isChecked();
            for (MainBean data : myDevicesList) {
                data.setSele(isSelectAll);
            }
            adapter.refreshAdapter(myDevicesList);
        });

        // Searching with empty text restores the full list through a rebuild, but only once a
        // network is open. Returning false leaves the IME action to its default handling.
        mDataBinding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //隐藏输入法
                Utils.hintSoftInputFormWindow(mDataBinding.etSearch);
                String trim = mDataBinding.etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    screening(trim);
                } else {
                    Log.e(TAG, "setListeners: =========isOpend====="+isOpend);
                    if (isOpend) {
                        updataListData();
                    }
                }
            }
            return false;
        });

        // Only records a tracking event on touch. Returning false lets the field handle the touch
        // normally.
        mDataBinding.etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN://当手指按下的时候
                        TrackTools.CustromTrackViewOnClick(mContext,"首页","首页（设备）-搜索");
                        break;
                }
                return false;
            }
        });

        mDataBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() > 0){
                    mDataBinding.etSearch.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); // 加粗
                }else{
                    mDataBinding.etSearch.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); // 正常
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Unlike the keyboard action, the icon ignores empty text and does not restore the full
        // list.
        mDataBinding.ivSearch.setOnClickListener(v -> {
            String trim = mDataBinding.etSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(trim)) {
                screening(trim);
            }
        });
    }

    //设置开关灯指令
    private void setSwitchInstruc(boolean isSwitch, int mDeviceId) {
        // The command is sent only when a network is open and a proxy is connected. Otherwise a
        // toast is shown.
        MeshNetwork meshNetwork = fuMeshManager.getCurrentMeshNetwork();
        if (meshNetwork != null && fuMeshManager.isProxyConnected()) {
            LogUtils.log(LogUtils.Type.D, "Test->", "设备->ctrlOnOff:" + isSwitch);
            fuMeshManager.ctrlOnOff(mDeviceId, isSwitch);
        } else {
            ToastUitl.showShort(getString(R.string.device_not_conn));
        }
    }

    private EasyPopup scenesPopup;
    PopScenesAdapter modelAdapter;
    private MainBean scenesItem;
    private int scenesPosition;

    //设置自定义弹窗
    private void initTitlePopup(View view, int posito) {
        // The popup and its adapter are built once and reused. Each call refreshes the scene list
        // and the selection from the tapped device.
        if (scenesPopup == null) {
            // 设置弹窗内容View
            View contentView = getLayoutInflater().inflate(R.layout.pop_scenes_switch, null);
            scenesPopup = EasyPopup.create()
                    .setContentView(contentView)
                    .setWidth(Utils.dip2px(getContext(), 210))
                    .setFocusAndOutsideEnable(true)
                    .setBackgroundDimEnable(true)
                    .setDimValue(0.6f)
                    .setOnViewListener((contentViewView, popup) -> {
            }).apply();


            scenesPopup.setOnDismissListener(() -> {

            });


            RecyclerView tvColor = contentView.findViewById(R.id.recycler_model);
            modelAdapter = new PopScenesAdapter(getContext(), R.layout.pop_tool_scenes_z, 78);
            tvColor.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            tvColor.addItemDecoration(new GridSpaceItemDecoration(2, Utils.dip2px(getActivity(), 11), Utils.dip2px(getActivity(), 8)));
            tvColor.setAdapter(modelAdapter);

            modelAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<MainBean.ScenesBean>() {
                @Override
                public void onItemClick(BaseViewHolder holder, int position, MainBean.ScenesBean itemData, Object tag) {
                    // Choosing a scene only changes which scene name the row shows. Nothing is
                    // sent to the mesh.
                    modelAdapter.setSelName(itemData.getScenesName());
                    scenesItem.setBelong(itemData.getScenesName());
                    adapter.setSelectSelName(itemData.getScenesName(), scenesPosition);
                }

                @Override
                public void onItemLongClick(BaseViewHolder holder, int position, MainBean.ScenesBean itemData, Object tag) {

                }
            });
        }
        if (modelAdapter != null) {
            modelAdapter.refreshAdapter(scenesItem.getScenesBeanList());
            modelAdapter.setSelName(scenesItem.getBelong());
        }
        scenesPopup.showAtAnchorView(view, 2, 0,
                Utils.dip2px(getContext(), 68), 0);
    }

    private CommonDialog connectionFailedCommonDialog;

    //控制灯超时错误时弹出的提示框
    private void setGoControlErrorDialog(MainBean itemData) {
        // Ends any pending navigation so polling can resume, and hides the progress dialog if
        // goControl had shown it.
        canClickDevItem = true;
        isStop = false;
        batteryDeviceId = -1;
        if (!isSend) {
            isSend = true;
            stopProgressDialog();
        }

        // The failed device is shown offline and switched off, and its offline counter is reset.
        if (itemData.getBleMeshDevice() != null) {
            LogUtils.log(LogUtils.Type.D, "Test->", "电量测试调用1");
            itemData.setIsOnline(0);
            for (MainBean add : myDevicesList) {
                if (add.getBleMeshDevice().getUnicastAddress() == itemData.getBleMeshDevice().getUnicastAddress()) {
                    add.isOnline = 0;
                    add.setSwitch(false);
                    add.notOnlineCount = 0;
                }
            }
            adapter.refreshItem(itemData);
        }
        String topActivity = Utils.getTopActivity(getActivity());
        // The failure dialog appears when MainActivity is on top or the top activity is unknown.
        // Any earlier failure dialog is dismissed first.
        if (TextUtils.isEmpty(topActivity) || topActivity.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
            if (connectionFailedCommonDialog != null) {
                if (connectionFailedCommonDialog.isShowing()) {
                    connectionFailedCommonDialog.dismiss();
                }
                connectionFailedCommonDialog = null;
            }
            connectionFailedCommonDialog = new CommonDialog(getActivity());
            connectionFailedCommonDialog.setTipsRes(R.mipmap.newui_ic_tips_mic)
                    .setTitle(getString(R.string.hidConnectHintTitle))
                    .setContent(getString(R.string.toast_conn_fail))
                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {

                        @Override
                        public void onConfirmClick() {
                            connectionFailedCommonDialog.dismiss();
                        }

                        @Override
                        public void onCancelClick() {
                            connectionFailedCommonDialog.dismiss();
                        }
                    }).show();
        }
    }

    private void setRecordsRefresh(MainBean itemData) {
        LogUtils.log(LogUtils.Type.D, "Test->", "setRecordsRefresh-itemData:" + itemData);
        // An online device is reset through resetDeleteCallback, which finishes asynchronously. An
        // offline one is force-deleted at once, and scenes are synced only if that succeeds.
        ThreadUtil.runOnBackThread(() -> {
            ProvisionedNode secMeshDevice = itemData.getBleMeshDevice();
            deleteList.add(secMeshDevice);
            LogUtils.log(LogUtils.Type.D, "Test->", "setRecordsRefresh-deleteList:" + deleteList + "-isOnline:" + itemData.getIsOnline());
            if (deleteList.size() > 0) {
                if (itemData.getIsOnline() == 1) {
                    fuMeshManager.resetDeleteMeshNodes(deleteList, resetDeleteCallback);
                } else {
                    //强制删除
                    boolean isDeleteSuccess = fuMeshManager.forceDeleteNodes(deleteList);
                    if (isDeleteSuccess) {
                        updateDevCount(deleteList);
                    }
                }
            }
        });
    }

    //从列表移除时同步设备
    private FuMeshManager.FuMeshManagerResetDeleteCallback resetDeleteCallback = new FuMeshManager.FuMeshManagerResetDeleteCallback() {
        @Override
        public void resetProgress(ProvisionedNode node, boolean isSuccess) {

        }

        @Override
        public void resetResult(List<ProvisionedNode> successList, List<ProvisionedNode> failList) {
            LogUtils.log(LogUtils.Type.D, "Test->", "设备删除的回调->successList:" + successList + "-failList:" + failList);
            ThreadUtil.runOnUIThread(() -> {
                if (failList.size() > 0) {
                    //强制删除重置失败的设备
                    boolean isDeleteSuccess = fuMeshManager.forceDeleteNodes(failList);
                    if (!isDeleteSuccess) {
                        ToastUitl.showShort(failList.size() + getString(R.string.toast_dele_failed));
                    }
                }
                updateDevCount(deleteList);
            });
        }
    };

    private StringBuilder speciesBuilder = new StringBuilder();
    /**
     * -1 means no navigation is pending. goControl sets it to the target address, and battery and
     * version replies from that device then drive singStartFirmwareActivity.
     */
    int batteryDeviceId = -1;
    /**
     * True until the first battery reply arrives with no navigation pending. That reply starts the
     * regular poll after 8 s, and the version loop waits for it.
     */
    private boolean isFirstGetBatteryData = true;
    private int getBatteryDataCount = 0;

    /**
     * For each stored scene, removes the deleted addresses, recounts the direct devices plus all
     * group members, recomputes species and saves the record. Then, on the UI thread, it empties
     * the passed list, reloads ScenesFragment and rebuilds the home list. For example, devices
     * [3,5,7] minus 5 plus a group of 4 gives a count of 6.
     */
    private void updateDevCount(List<ProvisionedNode> finalDeleteList) {
        LogUtils.log(LogUtils.Type.D, "Test->", "删除设备时同步的场景数据：" + finalDeleteList);
        ThreadUtil.runOnUIThread(() -> stopProgressDialog());
        ThreadUtil.runOnBackThread(() -> {
            List<RecordsBean> scenesBeanList = recordsUtils.queryAll();
            MeshNetwork currentMeshNetwork = fuMeshManager.getCurrentMeshNetwork();
            for (RecordsBean bean : scenesBeanList) {//更新每个场景的设备数据
                int nodeUserAllSize = 0;//场景内填光灯总数
                int nodeUserDevSize = 0;//场景内设备总数
                int nodeUserGroupSize = 0;//场景内组数量
                //查询当前场景下的设备
                List<Integer> devicesId = bean.getDevicesId();
                int sceneDevCount = bean.getSceneDevCount();
                if (devicesId != null && devicesId.size() > 0) {
                    nodeUserDevSize = devicesId.size();//场景内设备数
                    for (ProvisionedNode deleteNode : finalDeleteList) {
                        //删除的设备是在列表中，则就去对应的list中进行删除数据
                        for (int i = devicesId.size() - 1; i >= 0; i--) {
                            if (devicesId.get(i) == deleteNode.getUnicastAddress()) {
                                devicesId.remove(i);
                                if (nodeUserDevSize > 0) {
                                    nodeUserDevSize--;
                                }
                            }
                        }
                    }

                }
                //判断groudId  然后sig中去取数据。
                List<Integer> groupId = bean.getGroupId();
                if (groupId != null && groupId.size() > 0) {//表示场景中有组
                    for (Integer id : groupId) {//遍历组
                        List<ProvisionedNode> nodesByGroup = currentMeshNetwork.getGroupByAddress(id).getNodes();
                        if (nodesByGroup != null && nodesByGroup.size() > 0) {
                            nodeUserGroupSize += nodesByGroup.size();
                        }
                    }
                }
                nodeUserAllSize = nodeUserGroupSize + nodeUserDevSize;
                List<ProvisionedNode> reserveListNode = new ArrayList<>();
                if (devicesId != null) {
                    for (Integer integer : devicesId) {
                        ProvisionedNode nodeByAddr = currentMeshNetwork.getNodeByAddr(integer);
                        if (nodeByAddr != null) {
                            reserveListNode.add(nodeByAddr);
                        }
                    }
                }
                if (groupId != null) {
                    for (Integer gId : groupId) {
                        MeshGroup group = currentMeshNetwork.getGroupByAddress(gId);
                        List<ProvisionedNode> nodeList2 = group.getNodes();
                        if (nodeList2 != null) {
                            reserveListNode.addAll(nodeList2);
                        }
                    }
                }
                // species counts prefix changes in list order, not distinct prefixes: A, A, B, A
                // gives 3. A name without '-' counts whole.
                if (reserveListNode.size() > 0) {
                    speciesBuilder.delete(0, speciesBuilder.length());
                    species = 0;
                    for (ProvisionedNode item : reserveListNode) {
                        String nameLeft = item.getName().indexOf("-") != -1 ? item.getName().substring(0, item.getName().indexOf("-")) : item.getName();
                        //第一个字符串
                        if (!TextUtils.isEmpty(speciesBuilder)) {
                            //第二个字符串
                            if (!nameLeft.equals(speciesBuilder.toString())) {
                                species += 1;
                                speciesBuilder.delete(0, speciesBuilder.length());
                                speciesBuilder.append(nameLeft);
                            }
                        } else {
                            species += 1;
                            speciesBuilder.append(nameLeft);
                        }
                    }
                    bean.setSpecies(species);
                } else {
                    bean.setSpecies(0);
                }
                bean.setDevicesId(devicesId);
                bean.setSceneDevCount(nodeUserAllSize);
                bean.setGroupId(groupId);
                Log.e("xxx", bean.toString());
                LogUtils.log(LogUtils.Type.D, "Test->", "删除设备时更新场景：" + bean);
                recordsUtils.updateRecords(bean);
            }

            ThreadUtil.runOnUIThread(() -> {//更新场景界面
                // Clears the caller's own list, deleteList or offLinedeleteList, not a copy.
                finalDeleteList.clear();
                List<Fragment> fragmentList = getParentFragmentManager().getFragments();
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof ScenesFragment) {
                        ScenesFragment scenesFragment = (ScenesFragment) fragment;
                        scenesFragment.initDate();
                        break;
                    }
                }
                //首页数据刷新
                updataListData();
            });
        });
    }

    private int species;

    /**
     * Rejects empty input, and input equal to the name's prefix including the '-'. For example,
     * "100B-" is rejected for "100B-01". For a name without '-', the prefix is empty, so only
     * empty input is rejected. The node is renamed through the mesh library, then the list is
     * rebuilt.
     */
    private void setRename(String title, MainBean itemData) {
        RenameDialog renameDialog = new RenameDialog(getActivity());
        renameDialog.setType(3).setTitle(title).setNameValue(itemData.getBleMeshDevice().getName())
                .setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
                    @Override
                    public void onConfirmClick(String name) {
                        Log.e("22", "===setRename====name=====" + name);
                        if (TextUtils.equals(itemData.getBleMeshDevice().getName().substring(0, itemData.getBleMeshDevice().getName().indexOf("-") + 1), name) || TextUtils.isEmpty(name)) {
                            ToastUitl.showShort(R.string.input_not_null_hint);
                        } else {
                            itemData.getBleMeshDevice().rename(name);
                            renameDialog.dismiss();
                            updataListData();
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        renameDialog.dismiss();
                    }
                }).show();
    }

    private void showSimpleBottomSheetList(MainBean itemData) {
        BottomSingleSelectedDialog singleSelectedDialog = new BottomSingleSelectedDialog(requireActivity());
        singleSelectedDialog.setOnSingSelectedIndexListener(new BottomSingleSelectedDialog.SingleSelectedIndexListener() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onSingleSelectedIndex(int index) {
                // The indexes follow the order in which the four items are added below: rename,
                // firmware, manual, remove.
                if (index == 0) {
                    setRename(getString(R.string.rename_sheet), itemData);
                } else if (index == 1) {
                    // Firmware goes through the same battery check as the control page, with
                    // sourceType 1 selecting the firmware branch.
                    sourceType = 1;
                    isSend = true;
                    goControl(itemData);
                } else if (index == 2) {//产品说明书
                    Bundle mBundle = new Bundle();
                    mBundle.putString("deviceType", itemData.getModelName());
                    startActivity(ShowPdfActivity.class, mBundle);
                } else if (index == 3) {
                    setDialog(itemData.getBleMeshDevice().getName(), itemData, 0);
                }
            }
        });
        ArrayList<BottomSingleSelectedDialog.BottomSingleItemBean> mList = new ArrayList<>();
        BottomSingleSelectedDialog.BottomSingleItemBean bean;
        bean = new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_1, getString(R.string.rename_sheet));
        mList.add(bean);
        bean = new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_2, getString(R.string.firm_update2));
        mList.add(bean);
        bean = new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_3, getString(R.string.product_manual));
        mList.add(bean);
        bean = new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_4, getString(R.string.device_remove2));
        mList.add(bean);
        singleSelectedDialog.setContent(mList);
        singleSelectedDialog.show();
    }

    private CommonDialog deleteCommonDialog;

    /**
     * Type 0 deletes itemData alone. Type 1 deletes every selected device. Any earlier dialog is
     * dismissed and replaced. On confirm, the work runs on a background thread while the dialog is
     * dismissed straight away.
     */
    private void setDialog(String title, MainBean itemData, int type) {
        if (deleteCommonDialog != null) {
            if (deleteCommonDialog.isShowing()) {
                deleteCommonDialog.dismiss();
            }
            deleteCommonDialog = null;
        }
        deleteCommonDialog = new CommonDialog(getActivity());
        if (type == 0) {
            deleteCommonDialog.setContentStart(getString(R.string.dialog_delete_que3_2))
                    .setContentName(title)
                    .setContentEnd(getString(R.string.wenhao));
        } else {
            deleteCommonDialog.setContent(title);
        }
        deleteCommonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {

            @Override
            public void onConfirmClick() {
                ThreadUtil.runOnBackThread(() -> {
                    // The proxy state is read once, so every device in this delete follows the
                    // same decision.
                    boolean proxyConnected = fuMeshManager.isProxyConnected();
                    MeshNetwork currentMeshNetwork = fuMeshManager.getCurrentMeshNetwork();
                    if (currentMeshNetwork == null) {
                        ThreadUtil.runOnUIThread(() -> {
                            ToastUitl.showShort(getString(R.string.device_not_conn));
                            deleteCommonDialog.dismiss();
                        });
                    } else {
                        deleteList.clear();
                        if (type == 0) {
                            delety = 3000;
                            if (itemData != null) {
                                ThreadUtil.runOnUIThread(() -> {
                                    startProgressDialog(getString(R.string.dialog_delete));
                                });
                                ProvisionedNode secMeshDevice = itemData.getBleMeshDevice();
                                deleteList.add(secMeshDevice);

                                //单个删除
                                if (itemData.getIsOnline() == 1 && proxyConnected) {
                                    fuMeshManager.resetDeleteMeshNodes(deleteList, resetDeleteCallback);
                                } else {
                                    //强制删除
                                    boolean isDeleteSuccess = fuMeshManager.forceDeleteNodes(deleteList);
                                    if (isDeleteSuccess) {
                                        updateDevCount(deleteList);
                                    }
                                }
                                // The server delete is sent by MAC whatever the mesh result.
                                mViewModel.deleteDevices(secMeshDevice.getMac());
                            }
                        } else if (type == 1) {
                            delety = 10000;
                            ThreadUtil.runOnUIThread(() -> {
                                startProgressDialog(getString(R.string.dialog_delete));
                            });

                            //批量删除
                            List<MainBean> finalList = myDevicesList.stream().filter(MainBean::isSele).collect(Collectors.toList());
                            deleteList.clear();
                            offLinedeleteList.clear();
                            mStringBuilder.delete(0, mStringBuilder.length());
                            LogUtils.log(LogUtils.Type.D, "Test->", "批量删除-要删除的设备：" + finalList);
                            for (MainBean itemDeleteData : finalList) {
                                if (itemDeleteData.getIsOnline() == 1 && proxyConnected) {
                                    deleteList.add(itemDeleteData.getBleMeshDevice());
                                } else {
                                    offLinedeleteList.add(itemDeleteData.getBleMeshDevice());
                                }
                            }
                            //拼接要删除设备的mac
                            List<ProvisionedNode> DeleteList = new ArrayList<>();
                            DeleteList.addAll(deleteList);
                            DeleteList.addAll(offLinedeleteList);
                            try {
                                if (DeleteList.size() > 0) {
                                    for (ProvisionedNode deviceItem : DeleteList) {
                                        if (mStringBuilder.length() > 0) {
                                            mStringBuilder.append(",");
                                        }
                                        mStringBuilder.append(deviceItem.getMac());
                                    }
                                    mViewModel.deleteDevices(mStringBuilder.toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LogUtils.log(LogUtils.Type.D, "Test->", "批量删除-在线设备：" + String.valueOf(deleteList) + "<->离线设备：" + String.valueOf(offLinedeleteList));
                            // Online devices finish through resetDeleteCallback, which syncs
                            // scenes for deleteList. Offline devices are force-deleted here and
                            // synced right away.
                            if (deleteList.size() > 0) {
                                fuMeshManager.resetDeleteMeshNodes(deleteList, resetDeleteCallback);
                            }
                            if (offLinedeleteList.size() > 0) {
                                boolean isDeleteSuccess = fuMeshManager.forceDeleteNodes(offLinedeleteList);
                                if (isDeleteSuccess) {
                                    updateDevCount(offLinedeleteList);
                                }
                            }
                        }

                    }
                });
                deleteCommonDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                deleteCommonDialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onDestroyView() {
        Activity activity = getActivity();
        boolean hostFinishing = activity != null && activity.isFinishing();
        boolean hostChanging = activity != null && activity.isChangingConfigurations();
        LogUtils.log(LogUtils.Type.D, "MainLifecycleTrace",
                "[MainLifecycleTrace][fragment=" + System.identityHashCode(this)
                        + "][thread=" + Thread.currentThread().getName()
                        + "][elapsed=" + SystemClock.elapsedRealtime()
                        + "][FRAGMENT_DESTROY_VIEW_START] hostInstance="
                        + (activity == null ? "null" : System.identityHashCode(activity))
                        + ", hostFinishing=" + hostFinishing
                        + ", hostChangingConfigurations=" + hostChanging
                        + ", isLogin=" + isLogin);
        super.onDestroyView();
        if(!isLogin){
            return;
        }
        if (hostFinishing) {
            fuMeshManager.closeMesh();
            LogUtils.log(LogUtils.Type.D, "MainLifecycleTrace",
                    "[MainLifecycleTrace][FRAGMENT_MESH_CLOSED] reason=hostFinishing");
        } else {
            LogUtils.log(LogUtils.Type.D, "MainLifecycleTrace",
                    "[MainLifecycleTrace][FRAGMENT_MESH_PRESERVED] hostChangingConfigurations=" + hostChanging);
        }
    }

    /**
     * An already-current network counts as open at once. Otherwise the first stored network is
     * used, or a new one named "LED" is created. The fragment then waits for the load callback
     * before marking it open and rebuilding. If creation fails, a toast is shown and isOpend stays
     * false.
     */
    private void isOpenDeviceNetwork() {
        isOpend = false;
        MeshNetwork network = fuMeshManager.getCurrentMeshNetwork();
        if (network == null) {
            List<MeshNetwork> mdList = fuMeshManager.getAllMeshNetwork();
            if (mdList != null && mdList.size() > 0) {
                network = mdList.get(0);
            } else {
                network = fuMeshManager.createNetworkMesh("LED");
                if (network == null) {
                    ToastUitl.showShort("Create mesh network failed");
                    return;
                }
            }
            fuMeshManager.changeNetworkMesh(network, false);
            fuMeshManager.setMeshNetworkLoadCallback(new FuMeshManager.FuMeshManagerNetworkLoadCallback() {
                @Override
                public void onMeshNetworkLoad(MeshNetwork network) {
                    LogUtils.log(LogUtils.Type.D, "Test->", TAG + "网络已打开：" + network.getMeshName());
                    isOpend = true;
                    updataListData();
                }
            });

        } else {
            isOpend = true;
            updataListData();
        }
    }

    /**
     * 跳转控制页
     *
     * @param itemData
     */
    private void goControl(MainBean itemData) {
        goControlMainBean = itemData;
        LogUtils.log(LogUtils.Type.D, "Test->", "goControl->" + itemData.getDataName());
        isStop = true;
        ProvisionedNode secMeshDevice = itemData.getBleMeshDevice();
        batteryDeviceName = secMeshDevice.getName();
        lastQueryBattery = System.currentTimeMillis();
        deviceId = secMeshDevice.getUnicastAddress();
        deviceName = secMeshDevice.getName();
        mac = secMeshDevice.getMac();
        modelName = itemData.getModelName();
        typeNameT = itemData.getTypeName();
        isSwitch = itemData.isSwitch();

        if (isSend) {
            startProgressDialog(getString(R.string.toast_connection));
        }

        fuMeshManager.stopGetDeviceData(true, true, true, true);
        String type = checkProxyAndConnect();
        // Any result other than "1" counts as not connected, including "2" when a connect was just
        // started.
        if (!TextUtils.equals(type, "1")) {
            goControlCountError = 3;
        }

        batteryDeviceId = secMeshDevice.getUnicastAddress();
        Log.e(TAG, "goControl: ========batteryDeviceId======" + batteryDeviceId);
        ThreadUtil.runOnUIThread(() -> {
            if (goControlCountError >= 3) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressDialog();
                        goControlCountError = 0;
                        String topActivity = Utils.getTopActivity(getActivity());
                        if (!TextUtils.isEmpty(topActivity) && topActivity.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
                            stopProgressDialog();
                        }
                        isJump = false;
                        deviceId = 0;
                        deviceName = "";
                        setGoControlErrorDialog(itemData);
                    }
                }, 1000);
            } else {
                // isSend is cleared, so retries after a zero reply do not reopen the progress
                // dialog.
                isSend = false;
                LogUtils.log(LogUtils.Type.D, "Test->", "goControl_getCapacity->" + batteryDeviceId + "_count:" + goControlCountError);
                fuMeshManager.getCapacity(batteryDeviceId, 3000);
            }
        });
    }

    /**
     * 添加设备到首页
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code, not the request code. Setting isFirst skips the first-connect
        // dialog path, and the names are applied by the next rebuild.
        if (resultCode == 50055) {//更新设备列表
            if (data.getStringArrayListExtra("AddedMacList") != null) {
                isFirst = true;
                LogUtils.log(LogUtils.Type.D, "Test->", "2添加设备到首页列表");
                addedMac.clear();
                addedMac.addAll(data.getStringArrayListExtra("AddedMacList"));
            }
        }
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(!isLogin){
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
        firmwareActivityTimeoutHandler.removeCallbacksAndMessages(null);
        timerFirstConnectingDialogHandler.sendEmptyMessageDelayed(0, 0);
        EventBus.getDefault().unregister(this);
        myDevicesList.clear();
        releaseBatteryTimeTaskHandler();
        releaseMcuOrBleTaskHandler();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!isLogin){
            return;
        }
        LogUtils.log(LogUtils.Type.D, "Test->",
                "MainLightFragment-onResume->" + "isStop=" + isStop + "-sourceType=" + sourceType +
                        "-isProxyConnected:" + fuMeshManager.isProxyConnected());
        // Polling may resume only while the fragment is visible. A hidden fragment keeps isStop as
        // set.
        if (isVisibleToUser) {
            isStop = false;
        }
        // With a proxy connected, it rebuilds now and starts an immediate poll after 2 s if still
        // not stopped. Without one, it only starts a connect.
        if (fuMeshManager.isProxyConnected()) {
            LogUtils.log(LogUtils.Type.D, "Test->", "1111");
            if (!isStop) {
                updataListData();
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isStop) {
                    } else {
                        getBattery(true);
                    }
                }
            }, 2000);
        } else {
            checkProxyAndConnect();
        }
        initMainItemBg();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(!isLogin){
            return;
        }
        // Pausing stops polling, except while the screen is off with MainActivity in front. In
        // that case polling continues.
        isStop = true;
        LogUtils.log(LogUtils.Type.D, "Test->", "MainLightFragment-onPause->" + "isStop=" + isStop);
        if (!Util.isScreenOn(mContext) && AppManager.getAppManager().currentActivity().getClass() == MainActivity.class) {//息屏且当前页面为首页
            isStop = false;
            LogUtils.log(LogUtils.Type.D, "Test->", "MainActivity-onPause->中息屏的isStop=" + isStop);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!isLogin){
            return;
        }
        LogUtils.log(LogUtils.Type.D, "Test->", "MainLightFragment->onHiddenChanged->" + isVisibleToUser+"-isOpend:"+isOpend);
        // Becoming visible reruns onResume by hand, because showing or hiding a fragment does not
        // call it. Hiding only stops polling.
        isVisibleToUser = !hidden;
        try {
            if (myDevicesList.size() > 0 && isNotify) {
                isNotify = false;
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {
        }
        if (isVisibleToUser) {
            onResume();
        } else {
            isStop = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//响应事件
    public void onMessageEvent(RxBusBean event) {
        event.getType();
        String childType = event.getChildType();
        Bundle messageBundle = event.getBundle();
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-onMessageEvent：" + childType);
        if (TextUtils.equals(childType, Constant.EVENT_TAG_PROXY_CONNECTED_TYPE)) {//已连接
            messageEventProxyConnected(messageBundle);
        } else if (TextUtils.equals(childType, Constant.EVENT_TAG_PROXY_DISCONNECTED_TYPE)) {//断开连接
            messageEventProxyDisconnected(messageBundle);
        } else if (TextUtils.equals(childType, Constant.EVENT_TAG_PROXY_DEVICE_NOT_FOUND_TYPE)) {//未搜索到代理
            messageEventProxyDeviceNotFound();
        } else if (TextUtils.equals(childType, Constant.EVENT_TAG_PROXY_DEVICE_FOUND_TYPE)) {//搜索到代理
            messageEventProxyDeviceFound(messageBundle);
        } else if (TextUtils.equals(childType, Constant.EVENT_TAG_BATTERY_DATA_TYPE)) {//电量数据
            messageEventBatteryStatus(messageBundle);
        } else if (TextUtils.equals(childType, Constant.EVENT_TAG_FIRMWARE_MCU_VERSION_TYPE)) {
            messageEventFirmwareVersion(messageBundle, 1);
        } else if (TextUtils.equals(childType, Constant.EVENT_TAG_FIRMWARE_BLE_VERSION_TYPE)) {
            messageEventFirmwareVersion(messageBundle, 2);
        } else if (TextUtils.equals(childType, "resetTimer")) {//不处理
        } else if (TextUtils.equals(childType, "isHomeShow")) {//首页显示时判断是否弹出升级提示
            setUpdateHintDialog();
        }
    }

    private void messageEventProxyConnected(Bundle messageBundle) {
        String macMcuConnected = messageBundle.getString("MAC");
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-messageEvent:Mesh 已连接-" + macMcuConnected);
        // An empty list is rebuilt once the proxy is up. A non-empty one waits for the next poll.
        if (myDevicesList.size() == 0) {
            updataListData();
        }

        String topActivity = Utils.getTopActivity(getActivity());
        if (!TextUtils.isEmpty(topActivity) && topActivity.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
            // The progress dialog is hidden only when no navigation is waiting for a battery
            // reply.
            if (batteryDeviceId == -1) {
                stopProgressDialog();
            }
        }
        if (!isStop) {
            LogUtils.log(LogUtils.Type.D, "Test->", "2222");
            getBattery(true);
        }
        Log.e("22", "=====Mesh===sourceType========" + sourceType);
        if (isJump) {
            isJump = false;
            ToastUitl.showShort(getString(R.string.toast_conn_succ));
            goControl(goControlMainBean);
        }
    }

    private void messageEventProxyDisconnected(Bundle messageBundle) {
        String macLogout = messageBundle.getString("MAC");
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-messageEvent:代理断开-" + macLogout);
        // Replaces the app-wide online list with an empty one. A reconnect is then tried after
        // delety milliseconds, 3000 unless a delete changed it.
        SparseIntArray onlineList = new SparseIntArray();
        MeshApp.getInstance().setOnlineList(onlineList);
        if (isJump) {
            ToastUitl.showShort(getString(R.string.toast_conn_disc));
            isJump = false;
        }

        mHandler.postDelayed(() -> {
            checkProxyAndConnect();
        }, delety);
    }

    private void messageEventProxyDeviceNotFound() {
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-messageEvent:未搜索到代理");
        String topActivity = Utils.getTopActivity(getActivity());
        if (!TextUtils.isEmpty(topActivity) && topActivity.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
            if (batteryDeviceId == -1) {
                stopProgressDialog();
            }
        }
        // Tries to connect again right away. Each further not-found event repeats this.
        checkProxyAndConnect();
    }

    private void messageEventProxyDeviceFound(Bundle messageBundle) {
        String macDiscovered = messageBundle.getString("MAC");
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-messageEvent:搜索到代理-" + macDiscovered);
        if (myDevicesList.size() == 0) {
            updataListData();
        }
    }

    private void messageEventBatteryStatus(Bundle messageBundle) {
        try {
            // Missing keys fall back to these defaults. For example, a bundle without "SRC"
            // matches no device unless one has address 0.
            boolean reStart = messageBundle.getBoolean("BATTERY_ISNULL", true);
            int battery = messageBundle.getInt("BATTERY_NUMBER", 0);
            int src = messageBundle.getInt("SRC", 0);
            int percent = messageBundle.getInt("BATTERY_PERCENT", 0);
            int batteryType = messageBundle.getInt("BATTERY_STATE_TYPE", -1);
            boolean isSwitch = messageBundle.getBoolean("BATTERY_SWITCH", false);
            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-messageEvent:收到电量数据1-src:" + src + "-battery:" + battery +
                    "-percent:" + percent + "-type:" + batteryType + "-isSwitch:" + isSwitch + "-batteryDeviceId:" + batteryDeviceId + "-deviceName:" + deviceName);
            // For battery-type devices, 0 is raised to 1 so the device is not marked offline. For
            // example, battery 0 with type 1 gives 1, which counts as online.
            if (battery == 0 && batteryType == 1) {//电池型的设备电量为0时按1处理
                battery = 1;
            }

            // Replies are ignored while Bluetooth is on but no proxy is connected. With Bluetooth
            // off, they are still processed.
            if (!fuMeshManager.isProxyConnected() && BluetoothUtil.isBluetoothEnabled()) {
                return;
            }
            //第一次收到电量信息不予以处理
            if (!isFirstGetBattery) {
                isFirstGetBattery = true;
                return;
            }

            //点击设备进入控制页或固件升级页时
            if (batteryDeviceId != -1) {
                if (StringUtil.isBlank(deviceName)) {
                    for (MainBean item : myDevicesList) {
                        if (item.getBleMeshDevice().getUnicastAddress() == src) {
                            deviceName = item.getDataName();
                            break;
                        }
                    }
                }
                //100B型号的灯电量转换为50
                if (deviceName.toUpperCase().startsWith("100B")) {
                    if (!reStart) {
                        battery = 50;
                    }
                }
                getBatteryUpdataDeviceData(reStart, battery, src, percent, batteryType, isSwitch);
                // A non-zero reply lets the pending navigation go ahead. A zero reply counts as a
                // failure and retries through goControl.
                if (battery != 0) {

                    singStartFirmwareActivity(src);
                } else if (battery == 0) {
                    goControlCountError++;
                    goControl(goControlMainBean);

                }
            } else {
                getBatteryUpdataDeviceData(reStart, battery, src, percent, batteryType, isSwitch);

                //第一次获取电量信息成功后 接着开始正常的轮询获取
                if (isFirstGetBatteryData) {
                    isFirstGetBatteryData = false;
                    LogUtils.log(LogUtils.Type.D, "Test->", "刚进来获取一次电量信息成功后 接着开始正常的轮询获取");
                    //单次延迟运行
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getBattery(true);//轮询执行
                        }
                    }, 8 * 1000);
                }
            }
        } catch (Exception e) {
            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "电量接受异常-e:" + e.getLocalizedMessage());
        }
    }

    /**
     * Type 1 stores the MCU version and type 2 the BLE version, on the first device with that
     * address. An empty version is stored as well. The MCU reply also sets deviceType to the part
     * before "_V", for example "ABC" for "ABC_V1_2_3". A version without "_V" leaves deviceType as
     * it was.
     */
    private void messageEventFirmwareVersion(Bundle mBundle, int type) {
        try {
            int src = mBundle.getInt("SRC", 0);
            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-messageEvent:收到版本数据1-src:" + src + "-batteryDeviceId:" + batteryDeviceId + "-mBundle:" + mBundle);
            for (MainBean item : myDevicesList) {
                if (item.getBleMeshDevice().getUnicastAddress() == src) {
                    if (type == 1) {
                        String firmwareVersion = mBundle.getString("MCU_VERSION");
                        if (!TextUtils.isEmpty(firmwareVersion)) {
                            try {
                                item.setDeviceType(firmwareVersion.substring(0, firmwareVersion.indexOf("_V")));
                            } catch (Exception ignored) {
                            }
                        }
                        item.setFirmwareVersion(firmwareVersion);
                        // A pending navigation is rechecked, because the firmware page waits for
                        // both versions.
                        if (batteryDeviceId != -1) {
                            singStartFirmwareActivity(batteryDeviceId);
                        }
                        isShowUpdateDialog();
                    } else if (type == 2) {
                        String stringExtra = mBundle.getString("BLE_VERSION");
                        item.setBleVersion(stringExtra);
                        if (batteryDeviceId != -1) {
                            singStartFirmwareActivity(batteryDeviceId);
                        }

                        isShowUpdateDialog();
                    }
                    break;
                }
            }
        } catch (Exception e) {
            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "版本接受异常-e:" + e.getLocalizedMessage());
        }
    }

    /**
     * 新添加的设备
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MacAddedEvent event) {
        // Replaces any earlier names. They take effect on the next rebuild, which marks those
        // devices online and switched on.
        if (event != null && event.macs != null && event.macs.size() > 0) {
            LogUtils.log(LogUtils.Type.D, "Test->", "1添加设备到首页列表");
            addedMac.clear();
            addedMac.addAll(event.macs);
        }
    }

    /**
     * 蓝牙开关状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BluetoothOnOffBean event) {
        // Only switching Bluetooth on starts a connect. Switching it off is ignored here.
        if (event.isOn()) {
            checkProxyAndConnect();
        }
    }

}
