package com.fenlerix.bluetoothled.ui.scenes.group;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.caltemex.le.mesh.meshframework.BLEMeshApplication;
import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshGroup;
import com.caltemex.le.mesh.meshframework.BLEMeshManager;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.IBLEMeshNetworkCallback;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zyyoona7.popup.EasyPopup;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.ScenesDetailAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.bean.ItemCCT;
import com.fenlerix.bluetoothled.bean.ItemINT;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.bean.MainLiseBean;
import com.fenlerix.bluetoothled.bean.ScenePresetParamBean;
import com.fenlerix.bluetoothled.bean.ToolBean;
import com.fenlerix.bluetoothled.databinding.ActivityScenesDetailZBinding;
import com.fenlerix.bluetoothled.event.SceneContentDataGotEvent;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.AddLightActivity;
import com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterListActivity;
import com.fenlerix.bluetoothled.ui.scenes.add.AddScenesActivity;
import com.fenlerix.bluetoothled.ui.scenes.persetstyle.PresetStyleActivity;
import com.fenlerix.bluetoothled.ui.scenes.shortcutpanel.ShortcutPanelActivity;
import com.fenlerix.bluetoothled.util.BluetoothUtil;
import com.fenlerix.bluetoothled.util.DeviceDefaultModeParamUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.Util;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.view.db.DeviceModeParamsUtils;
import com.fenlerix.bluetoothled.view.db.RecordsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import skin.support.utils.SkinPreference;

/**
 * Scene detail screen: lists the scene's devices and groups, adds or removes members, and saves
 * their current light parameters as a preset. The scene id "0101010101010101" is tagged as the
 * demo scene, and every action button returns early for it.
 */
@PageId("场景-场景详情")
public class ScenesGroupActivity extends BaseMvvmActivity<ActivityScenesDetailZBinding, ScenesGroupViewModel>
        implements IBLEMeshNetworkCallback {

    private ScenesDetailAdapter adapter;
    private List<MainBean> list = new ArrayList<>();
    private List<MainBean> allDeviceOrGroupList = new ArrayList<>();
    private int appId, allGroupId;
    private String allName = "";
    private String typeName = "";
    private String sceneId;
    private String sceneName;
    private boolean isJump = false;
    private boolean isRefresh = false;
    private CommonDialog timeOutDialog;
    private List<Integer> devicesId = new ArrayList<>();
    private EasyPopup easyPopupT;
    private List<ToolBean> toolList = new ArrayList<>();
    private EasyPopup lightPopup;
    private RecordsUtils recordsUtils;
    private List<MainLiseBean.DataBean> mainList = new ArrayList<>();
    private LightingService lightingService;
    private LightingService serviceReference;
    private MeshApp mApp;
    private BLEMeshNetwork newNetwork;
    private CommonDialog commonDialog;
    private int pageIndex = 1;
    private RxPermissions rxPermission;
    private Timer timer;

    /**
     * Needs a current mesh network with an application. Without either it shows a toast and
     * finishes, so nothing below runs and the listeners are never set.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        int REQUEST_ENABLE_BT = 1;
        // The enable-Bluetooth request is only started when BLUETOOTH_CONNECT is already granted.
        // Otherwise the screen carries on with Bluetooth off.
        if (!BluetoothUtil.isBluetoothEnabled() && ActivityCompat.checkSelfPermission(ScenesGroupActivity.this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
        mApp = (MeshApp) Objects.requireNonNull(this).getApplication();
        serviceReference = mApp.getLightingService();

        mDataBinding.titleView.setBackgroundResource(R.color.white);
        recordsUtils = new RecordsUtils(ScenesGroupActivity.this);
        rxPermission = new RxPermissions(ScenesGroupActivity.this);

        registerBroadcast();
        sceneId = getIntent().getStringExtra("sceneId");
        Log.e("AAA", "sceneId:" + sceneId);
        devicesId = getIntent().getIntegerArrayListExtra("devicesId");
        sceneName = getIntent().getStringExtra("sceneName");
        adapter = new ScenesDetailAdapter(ScenesGroupActivity.this, R.layout.group_devices_item_z, 4);
        mDataBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mDataBinding.recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, Utils.dip2px(this, 15), Utils.dip2px(this, 15)));
        mDataBinding.recyclerView.setAdapter(adapter);

        lightingService = ((MeshApp) getApplication()).getLightingService();
        Log.e("22", "==scenes==newNetwork=====" + lightingService);
        if (lightingService != null) {
            BLEMeshManager bleMeshManager = lightingService.getMesh();
            if (bleMeshManager != null) {
                newNetwork = bleMeshManager.getCurrentNetwork();
            }
        }

        // The current network comes from the lighting service's mesh manager. A null service,
        // manager or network all end here.
        if (newNetwork == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            finish();
            return;
        }

        BLEMeshApplication application = newNetwork.getApplication();
        if (application != null) {
            appId = application.getId();
            getString(R.string.fill_all);
            typeName = allName;
            // The demo scene skips loading the main list and battery state, so no progress dialog
            // is opened for it.
            if (!sceneId.equals("0101010101010101")) {
                startProgressDialog();
                mViewModel.getMainList();
                getBattery(true);
            }
            mDataBinding.seekBottom.setEnabled(false);
            Log.e("xxx", SkinPreference.getInstance().getSkinName());
            // An empty skin name means the default skin, which gets the day drawables. Any other
            // skin gets the night drawables.
            if (SkinPreference.getInstance().getSkinName().isEmpty()) {
                mDataBinding.seekBottom.setProgressDrawableId(R.drawable.bg_range_new);
                mDataBinding.seekBottom.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            } else {
                mDataBinding.seekBottom.setProgressDrawableId(R.drawable.bg_range_new_night);
                mDataBinding.seekBottom.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            }
            setListeners();// 设置事件
            initPopup();
            initPopupLight();
            // The tool popup always starts with an "all" entry, so it is never empty when opened.
            if (toolList.size() == 0) {
                toolList.add(new ToolBean(getString(R.string.fill_all), 0));
                isRefresh = true;
            }
            initMagicIndicator();
            initDate("");
            getBattery(true);
            initPopupTool();
            // Loads the first page of preset styles for this scene, 20 per page.
            mViewModel.getPresetStyleList(pageIndex, 20, sceneId,null);
            if (sceneId.equals("0101010101010101")) {
                TrackTools.setTag(mDataBinding.tvIconAdd, "场景-Demo-演示场景-加设备按钮");
            } else {
                TrackTools.setTag(mDataBinding.tvIconAdd, "场景-场景详情-加设备按钮");
            }
            mDataBinding.tvIconAdd.setOnClickListener(view -> {
                if (!Util.isFastClick(ScenesGroupActivity.this)) {
                    return;
                }
                String manifest_scan;
                // 蓝牙扫描权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    manifest_scan = Manifest.permission.BLUETOOTH_SCAN;
                } else {
                    manifest_scan = Manifest.permission.BLUETOOTH_ADMIN;
                }
                rxPermission.request(manifest_scan).subscribe(grang -> {
                    if (grang) {
                        if (sceneId.equals("0101010101010101")) return;
                        isJump = false;
                        // Membership is re-read from the stored record on each click, so the add
                        // screen sees the current devices rather than the ids passed in the
                        // intent.
                        devicesId = recordsUtils.queryRecords(sceneId).getDevicesId();
                        Log.e("22", "====devicesId==TTT====" + devicesId);
                        Bundle bundle = new Bundle();
                        bundle.putInt("sourceType", 3);
                        bundle.putString("sceneId", sceneId);
                        bundle.putInt("groupId", allGroupId);
                        // The casts need both lists to be ArrayList instances at runtime, or they
                        // throw ClassCastException.
                        bundle.putIntegerArrayList("devicesId", (ArrayList<Integer>) devicesId);
                        bundle.putParcelableArrayList("mainList", (ArrayList<? extends Parcelable>) mainList);
                        // The add-device and add-group screens share request code 50055.
                        startActivityForResult(AddLightActivity.class, bundle, 50055);
                    }
                });
            });

            if (sceneId.equals("0101010101010101")) {
                TrackTools.setTag(mDataBinding.tvIconGroup, "场景-Demo-演示场景-加组按钮");
            } else {
                TrackTools.setTag(mDataBinding.tvIconGroup, "场景-场景详情-加组按钮");
            }
            //添加组
            mDataBinding.tvIconGroup.setOnClickListener(view -> {
                if (!Util.isFastClick(ScenesGroupActivity.this)) {
                    return;
                }
                if (sceneId.equals("0101010101010101")) return;
                devicesId = recordsUtils.queryRecords(sceneId).getDevicesId();
                Log.e("22", "====devicesId==GGG====" + devicesId);
                isJump = false;
                Bundle bundle = new Bundle();
                bundle.putInt("source", 0);
                bundle.putString("sceneId", this.sceneId);
                bundle.putIntegerArrayList("devicesId", (ArrayList<Integer>) devicesId);
                bundle.putParcelableArrayList("mainList", (ArrayList<? extends Parcelable>) mainList);
                startActivityForResult(AddScenesActivity.class, bundle, 50055);
            });

            if (sceneId.equals("0101010101010101")) {
                TrackTools.setTag(mDataBinding.tvIconRemove, "场景-Demo-演示场景-移除按钮");
            } else {
                TrackTools.setTag(mDataBinding.tvIconRemove, "场景-场景详情-移除按钮");
            }
            //移除设备
            mDataBinding.tvIconRemove.setOnClickListener(view -> {
                if (!Util.isFastClick(ScenesGroupActivity.this)) {
                    return;
                }
                if (sceneId.equals("0101010101010101")) return;
                //判断是否选择删除的对象
                long count = list.stream().filter(item -> true == item.isSele()).count();
                if (count > 0) {
                    setDialog(getString(R.string.dialog_delete_mess), null, 3);
                } else if (!sceneId.equals("0101010101010101")) {
                    ToastUitl.showShort(getString(R.string.dialog_delete_sele));
                }
            });

            mDataBinding.relativeBright.setOnClickListener(v -> lightPopup.showAtAnchorView(mDataBinding.relativeBright, 1, 0));

            mDataBinding.ivMost.setOnClickListener(v -> {
                if (toolList != null && toolList.size() > 0 && easyPopupT != null) {
                    Utils.rotateArrow(mDataBinding.ivMost, false);
                    easyPopupT.showAtAnchorView(mDataBinding.relativeTool, 2, 0);
                }
            });
            if (sceneId.equals("0101010101010101")) {
                TrackTools.setTag(mDataBinding.tvIconTeleprompter, "场景-Demo-演示场景-提词器按钮");
            } else {
                TrackTools.setTag(mDataBinding.tvIconTeleprompter, "场景-场景详情-提词器按钮");
            }
            mDataBinding.tvIconTeleprompter.setOnClickListener(v -> {
                if (!Util.isFastClick(ScenesGroupActivity.this)) {
                    return;
                }
                if (sceneId.equals("0101010101010101")) return;
                startActivity(TeleprompterListActivity.class);
            });

            if (sceneId.equals("0101010101010101")) {
                TrackTools.setTag(mDataBinding.llStyleFrame, "场景-Demo-演示场景-预设风格按钮");
            } else {
                TrackTools.setTag(mDataBinding.llStyleFrame, "场景-场景详情-风格预设按钮");
            }
            //风格预设
            mDataBinding.llStyleFrame.setOnClickListener(v -> {
                if (!Util.isFastClick(ScenesGroupActivity.this)) {
                    return;
                }
                if (sceneId.equals("0101010101010101")) return;
                Bundle bundle = new Bundle();
                bundle.putString("sceneName", sceneName);
                bundle.putString("sceneId", sceneId);
                startActivity(PresetStyleActivity.class, bundle);
            });
            if (sceneId.equals("0101010101010101")) {
                TrackTools.setTag(mDataBinding.shortcutPanel, "场景-Demo-演示场景-快捷面板按钮");
            } else {
                TrackTools.setTag(mDataBinding.shortcutPanel, "场景-场景详情-快捷面板按钮");
            }
            //快捷面板
            mDataBinding.shortcutPanel.setOnClickListener(v -> {
                if (!Util.isFastClick(ScenesGroupActivity.this)) {
                    return;
                }
                if (sceneId.equals("0101010101010101")) return;
                Bundle bundle = new Bundle();
                bundle.putString("sceneName", sceneName);
                bundle.putString("sceneId", sceneId);
                startActivity(ShortcutPanelActivity.class, bundle);
                // The event is posted sticky, so ShortcutPanelActivity still receives the scene
                // content if it registers after the 500 ms post.
                v.postDelayed(() -> {
                    EventBus.getDefault().postSticky(new SceneContentDataGotEvent(allDeviceOrGroupList));
                }, 500);
            });


            if (sceneId.equals("0101010101010101")) {
                TrackTools.setTag(mDataBinding.saveStyle, "场景-Demo-演示场景-保存预设按钮");
            } else {
                TrackTools.setTag(mDataBinding.saveStyle, "场景-场景详情-保存预设按钮");
            }
            //保存预设
            mDataBinding.saveStyle.setOnClickListener(v -> {
                if (!Util.isFastClick(ScenesGroupActivity.this)) {
                    return;
                }
                // With no devices there is nothing to save. Any earlier dialog is dismissed first
                // so only one is on screen.
                if (list == null || list.isEmpty()) {
                    if (timeOutDialog != null) {
                        if (timeOutDialog.isShowing()) timeOutDialog.dismiss();
                        timeOutDialog = null;
                    }
                    timeOutDialog = new CommonDialog(ScenesGroupActivity.this);
                    timeOutDialog.setSingle(true).setTitle(getString(R.string.please_add_device))//内容
                            .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    timeOutDialog.dismiss();
                                }

                                @Override
                                public void onNegativeClick() {
                                    timeOutDialog.dismiss();
                                }
                            }).show();
                    return;
                }
                if (null != newNetwork) {
                    boolean isConnect = newNetwork.isProxyConnected();
                    Log.e("22", "==tool==isConnect=====" + isConnect);
                    // When not connected, the click only starts a proxy connection and returns.
                    // The user has to tap save again once connected.
                    if (!isConnect) {
                        //没连接
                        newNetwork.setProxySearchMills(0);
                        // The connection attempt gets 8 s, and the failure timer below fires at 9
                        // s, after that attempt has had its full time.
                        newNetwork.connectToProxy(8 * 1000L);
                        startProgressDialog(getString(R.string.toast_connection));
                        // Cancels any pending failure timer so repeated taps don't stack several
                        // failure dialogs.
                        if (null != timer) {
                            timer.cancel();
                            timer = null;
                        }
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // TimerTask runs on a background thread, so the dialog work is
                                // moved to the UI thread.
                                runOnUiThread(() -> {
                                    // cancel() here is the TimerTask's own cancel. Clearing the
                                    // field lets the next tap create a new Timer.
                                    cancel();
                                    timer = null;
                                    String pageName = Utils.getTopActivity(ScenesGroupActivity.this);
                                    // Stops the progress dialog only while this activity is on
                                    // top, compared by full class name.
                                    if (!TextUtils.isEmpty(pageName) && pageName.equals("com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity")) {
                                        stopProgressDialog();
                                    }
                                    if (commonDialog != null) {
                                        if (commonDialog.isShowing())
                                            commonDialog.dismiss();
                                        commonDialog = null;
                                    }
                                    commonDialog = new CommonDialog(ScenesGroupActivity.this);
                                    commonDialog.setSingle(true);
                                    commonDialog.setShow(false);
                                    commonDialog.setTitle(getString(R.string.toast_conn_fail));
                                    commonDialog.setPositive(getString(R.string.confirm));
                                    commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                                @Override
                                                public void onPositiveClick() {
                                                    commonDialog.dismiss();
                                                }

                                                @Override
                                                public void onNegativeClick() {
                                                    commonDialog.dismiss();
                                                }
                                            });
                                    commonDialog.show();
                                });
                            }
                        }, 9000L);
                        return;
                    }
                } else {
                    return;
                }
                if (serviceReference == null) return;

                if (newNetwork == null || !newNetwork.isProxyConnected()) return;

                if (list == null || list.isEmpty()) return;
                //设备参数
                ArrayList<DeviceModeParamsBean> paramBeanList = new ArrayList<>();
                //设备型号名称集合
                ArrayList<String> devices = null;
                //设备或组名称
                String someoneName = "";
                String deviceModeName = "";
                // Builds one parameter entry per list item, keyed by group id or device id.
                for (MainBean mainBean : list) {
                    // The model-name list is rebuilt for each item. someoneName and deviceModeName
                    // are reset only on the group branch.
                    devices = new ArrayList<>();
                    int groupId = 0;
                    BLEMeshGroup bleMeshGroup = mainBean.getBleMeshGroup();
                    if (bleMeshGroup != null) {
                        //属于组
                        groupId = bleMeshGroup.getId();
                        someoneName = bleMeshGroup.getName();
                        deviceModeName = "";
                        Log.e("AAA", "groupName = " + someoneName);
                        List<BLEMeshDevice> bleMeshDeviceList = bleMeshGroup.getAllDevices();
                        if (bleMeshDeviceList != null) {
                            for (BLEMeshDevice bleMeshDevice : bleMeshDeviceList) {
                                String name = bleMeshDevice.getName();
                                // A group member's model is the text before the first "-". For
                                // example, "ABC-Desk" gives "ABC". Names without "-" are used
                                // whole.
                                if (name.contains("-")) {
                                    devices.add(name.substring(0, name.indexOf("-")));
                                } else {
                                    devices.add(bleMeshDevice.getName());
                                }
                            }
                        }
                    } else {
                        //属于单个设备
                        BLEMeshDevice bleMeshDevice = mainBean.getBleMeshDevice();
                        if (bleMeshDevice != null) {
                            groupId = bleMeshDevice.getId();
                            someoneName = bleMeshDevice.getName();
                            Log.e("AAA", "deviceName = " + someoneName);
                            // A device name splits on "-" into model and display name. For
                            // example, "ABC-Desk" gives model "ABC" and name "Desk", and "A-B-C"
                            // gives model "A" and name "B". Names without "-" add no model.
                            if (!TextUtils.isEmpty(someoneName) && someoneName.contains("-")) {
                                String[] split = someoneName.split("-");
                                if (split.length > 1) {
                                    someoneName = split[1];
                                    deviceModeName = split[0];
                                    devices.add(deviceModeName);
                                    Log.e("AAA", "split.length > 1  = " + someoneName + " | " + deviceModeName);
                                } else {
                                    devices.add(someoneName);
                                }
                            }
                        }
                    }
                    // Items that have neither a group nor a device, or whose id is 0, are left out
                    // of the preset.
                    if (groupId == 0) continue;
                    // Joins model names with commas. For example, ["ABC", "XYZ"] gives "ABC,XYZ",
                    // and an empty list gives "".
                    StringBuilder devicesBuilder = new StringBuilder("");
                    for (String deviceName : devices) {
                        if (devicesBuilder.toString().equals("")) {
                            devicesBuilder.append(deviceName);
                        } else {
                            devicesBuilder.append(",").append(deviceName);
                        }
                    }
                    //设备Id不为0则查数据库设备参数
                    DeviceModeParamsUtils deviceModeParamsUtils = new DeviceModeParamsUtils(ScenesGroupActivity.this);
                    // Stored parameters are looked up by the id as a string together with this
                    // scene id.
                    DeviceModeParamsBean deviceModeParamsBean = deviceModeParamsUtils.queryByDeviceId(String.valueOf(groupId), sceneId);
                    LogUtils.log(LogUtils.Type.D, "Test->", "当前保存预设的数据：" + deviceModeParamsBean);
                    // A stored record is reused, with its names refreshed from the current mesh
                    // names.
                    if (deviceModeParamsBean != null) {
                        paramBeanList.add(deviceModeParamsBean);

                        deviceModeParamsBean.setName(someoneName);
                        deviceModeParamsBean.setDeviceModeName(deviceModeName);
                        deviceModeParamsBean.setModeNames(devicesBuilder.toString());
                        String sceneCCT = deviceModeParamsBean.getCctParams();
                        String sceneFX = deviceModeParamsBean.getFxParams();
                        String sceneHsi = deviceModeParamsBean.getHsiParams();
                        String sceneInt = deviceModeParamsBean.getIntParams();
                        String sceneRgba = deviceModeParamsBean.getRgbwParams();
                        String sceneCW = deviceModeParamsBean.getLightEffectParams();
                        // A default CCT is filled in only when all six parameter strings are
                        // blank.
                        if (StringUtil.isBlank(sceneCCT) && StringUtil.isBlank(sceneFX) &&
                                StringUtil.isBlank(sceneHsi) && StringUtil.isBlank(sceneInt) && StringUtil.isBlank(sceneRgba)
                                && StringUtil.isBlank(sceneCW)) {
                            ItemCCT itemCCT = new Gson().fromJson(deviceModeParamsBean.getCctParams(), ItemCCT.class);
                            // Parsing a blank string yields no object, so a fresh ItemCCT stands
                            // in.
                            if (itemCCT == null) {
                                itemCCT = new ItemCCT();
                            }
                            // A CCT of 0 means no value, so the model default is used. The default
                            // is applied only when it is an ItemCCT.
                            if (itemCCT.getCCT() == 0) {
                                Object defaultParams = DeviceDefaultModeParamUtil.getDefaultParam(devices);
                                if (defaultParams instanceof ItemCCT) {
                                    ItemCCT itemCCTTemp = (ItemCCT) defaultParams;
                                    itemCCT.setCCT(itemCCTTemp.getCCT());
                                    itemCCT.setTime(System.currentTimeMillis());
                                    String cctParams = new Gson().toJson(itemCCT);
                                    deviceModeParamsBean.setCctParams(cctParams);
                                }
                            }
                        }
                    } else {
                        // With no stored record, the entry comes from the model defaults. It is
                        // kept only when the default is an ItemCCT or an ItemINT; any other
                        // default drops the item from the preset.
                        DeviceModeParamsBean deviceParamsBean = new DeviceModeParamsBean();
                        deviceParamsBean.setName(someoneName);
                        deviceParamsBean.setDeviceModeName(deviceModeName);
                        deviceParamsBean.setModeNames(devicesBuilder.toString());
                        deviceParamsBean.setId(String.valueOf(groupId));
                        deviceParamsBean.setSceneId(sceneId);
                        Object defaultParams = DeviceDefaultModeParamUtil.getDefaultParam(devices);
                        if (defaultParams instanceof ItemCCT) {
                            ItemCCT itemCCT = (ItemCCT) defaultParams;
                            String cctParams = new Gson().toJson(itemCCT);
                            deviceParamsBean.setCctParams(cctParams);
                            paramBeanList.add(deviceParamsBean);
                        } else if (defaultParams instanceof ItemINT) {
                            ItemINT itemINT = (ItemINT) defaultParams;
                            // An intensity-only default is carried inside an ItemCCT with just INT
                            // set.
                            ItemCCT itemCCT = new ItemCCT();
                            itemCCT.setINT(itemINT.getINT());
                            itemCCT.setTime(System.currentTimeMillis());
                            String cctParams = new Gson().toJson(itemCCT);
                            deviceParamsBean.setCctParams(cctParams);
                            paramBeanList.add(deviceParamsBean);
                        }
                    }
                }
                // The preset holds only the entries collected above, so it can be empty even when
                // the list is not.
                ScenePresetParamBean presetParamBean = new ScenePresetParamBean(sceneId, sceneName, paramBeanList);
                setPresetName(presetParamBean);
            });

            // The screen's controls follow whether this scene is currently under remote control.
            setUIByRemoteControlStatus(MeshApp.getInstance().getRemoteControlManager().isSceneInRemoteControl(sceneId));
        } else {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            finish();
            return;
        }

    }

}
