/*
 * Lists the groups and devices recorded for one scene in a two-column grid, and starts control,
 * preset, rename and removal flows from it. initDate(String) rebuilds the shared list from three
 * sources: the stored scene record, the current mesh network and the home page's device list. It
 * carries selection, battery, version and switch state over from the previous build. Device
 * control is a chain: connectDevices or goControl connects the proxy and asks one node for a
 * capacity report; EventBus battery and version events feed messageEventBatteryStatus and
 * messageEventFirmwareVersion; singStartFirmwareActivity then opens DevicesToolActivity or
 * FirmwareActivity, with couType, isJump, isSend, isStop, batteryDeviceId and the retry counters
 * as shared state. Two main-thread handlers poll battery every 60 seconds and missing versions
 * every 15 seconds while isStop is false, and one fixed scene id switches the page to a built-in
 * demo list filled by initDemo.
 */
package com.fenlerix.bluetoothled.ui.scenes.group;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.wandersnail.commons.util.ToastUtils;

import com.google.gson.Gson;
import com.drarebex.meshlib.rtk.data.MeshGroup;
import com.drarebex.meshlib.rtk.data.MeshNetwork;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.zyyoona7.popup.EasyPopup;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.base.baseapp.AppManager;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.adapter.ScenesDetailAdapter;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.common.bean.ItemCCT;
import com.fenlerix.bluetoothled.common.bean.ItemINT;
import com.fenlerix.bluetoothled.common.bean.LampBean;
import com.fenlerix.bluetoothled.common.bean.MainBean;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.bean.PresetStyleListBean;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;
import com.fenlerix.bluetoothled.common.bean.RxBusBean;
import com.fenlerix.bluetoothled.bean.ScenePresetParamBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.common.event.RemoteControlEvent;
import com.fenlerix.bluetoothled.common.event.SceneContentDataGotEvent;
import com.fenlerix.bluetoothled.common.event.UpdatePresetStyleEvent;
import com.fenlerix.bluetoothled.common.mesh.FuMeshManager;
import com.fenlerix.bluetoothled.databinding.FragmentScenesGroupChildLightBinding;
import com.fenlerix.bluetoothled.ui.AddLightActivity;
import com.fenlerix.bluetoothled.ui.ShowPdfActivity;
import com.fenlerix.bluetoothled.ui.fragment.main.MainLightFragment;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.ui.mine.FirmwareActivity;
import com.fenlerix.bluetoothled.ui.scenes.add.AddScenesActivity;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.DiagramListActivity;
import com.fenlerix.bluetoothled.ui.scenes.persetstyle.PresetStyleAddEditActivity;
import com.fenlerix.bluetoothled.ui.scenes.shortcutpanel.ShortcutPanelActivity;
import com.fenlerix.bluetoothled.util.BluetoothUtil;
import com.fenlerix.bluetoothled.util.DeviceDefaultModeParamUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.Util;
import com.fenlerix.bluetoothled.util.permission.PermissionConstant;
import com.fenlerix.bluetoothled.util.permission.PermissionUtils;
import com.fenlerix.bluetoothled.util.remoteControl.DeviceControlUtil;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.util.view.TriangleDrawable;
import com.fenlerix.bluetoothled.util.view.db.DeviceModeParamsUtils;
import com.fenlerix.bluetoothled.util.view.db.RecordsUtils;
import com.fenlerix.bluetoothled.util.view.dialog.BottomSingleSelectedDialog;
import com.fenlerix.bluetoothled.util.view.dialog.CommonDialog;
import com.fenlerix.bluetoothled.util.view.dialog.RenameDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 组 及 设备 Fragment
 */
public class ScenesGroupChildLightFragment extends BaseMvvmFragment<FragmentScenesGroupChildLightBinding, ScenesGroupViewModel> {
    /**
     * Grid adapter built with mode argument 4. Every rebuild, filter and selection change ends in
     * refreshAdapter with the list to show.
     */
    private ScenesDetailAdapter adapter;

    /**
     * Snapshot of the entries from the previous build. initDate matches new beans to it by dataId
     * and copies selection, versions, battery, online, switch and type state, so a rebuild keeps
     * what events have reported.
     */
    private List<MainBean> historyList = new ArrayList<>();
    /**
     * Entries currently in the scene and on screen, with groups added before single devices. It is
     * read and changed from background threads (initDemo, the screening methods, deleteBatch,
     * deleteDevices) as well as from the main thread.
     */
    private List<MainBean> list = new ArrayList<>();

    /**
     * Bean of the control flow in progress. The proxy-connected handler, the battery handler and
     * the firmware timeout all retry with it.
     */
    private MainBean goControlMainBean = null;

    /**
     * allName and typeName are both set to the same "all" string in initView, and the shown code
     * never assigns the typeName field again. initDate therefore always takes the branch that
     * shows every built entry.
     */
    private String allName = "";
    private String typeName = "";
    /**
     * Shared dialog for delete confirmations, connection failures and the save timeout. Each use
     * dismisses and drops the previous dialog before building a new one.
     */
    private CommonDialog commonDialog;
    private CommonDialog timeOutDialog;

    /**
     * Reset at the start of each initDate, then raised by the node count of every scene group and
     * by one per scene device. For example, one group of 3 nodes plus 2 single devices gives 5,
     * which is stored in the record.
     */
    private int sceneDevCount = 0;

    private EasyPopup lightPopup;
    /**
     * Set when a control flow starts. The proxy-connected handler re-enters the flow only while it
     * is true, and clears it first.
     */
    private boolean isJump = false;
    private MeshNetwork newNetwork;
    private FuMeshManager fuMeshManager;
    /**
     * Filled by connectDevices and goControl and copied into the bundles sent to
     * DevicesToolActivity and FirmwareActivity. The periodic battery poll also writes the ALL
     * group address into groupId.
     */
    private int groupId, deviceId, deviceType;
    private String groupName, deviceName, deviceNameType, mac, modelName;
    private RecordsUtils recordsUtils;
    /**
     * Connection timeout armed by saveStyle. It is cancelled by the proxy-found event, by a
     * finished control flow and by onDestroy.
     */
    private Timer timer;
    private Timer timerConn;
    private MeshApp mApp;
    private String sceneId;
    private String sceneName;
    private boolean isRefresh = false;
    private List<MainBean> allDeviceOrGroupList = new ArrayList<>();
    private List<ProvisionedNode> groupDevice = new ArrayList<>();
    /**
     * Names returned in AddedMacList by the add screens. initDate marks entries whose dataName is
     * among them as online and switched on until connectCount runs out.
     */
    private List<String> addedMac = new ArrayList<>();
    /**
     * Device addresses of the scene. They come first from the arguments and are re-read from the
     * stored record before the add screens open.
     */
    private List<Integer> devicesId = new ArrayList<>();
    private boolean isSwitch = false;
    /**
     * Which control chain is running: 1 ends in DevicesToolActivity through connectDevices, 2 ends
     * in FirmwareActivity through goControl. Retries in the battery handler and in the firmware
     * timeout use it to pick the method to call again.
     */
    private int couType = 0;
    private StringBuilder mStringBuilder = new StringBuilder();
    private StringBuilder speciesBuilder = new StringBuilder();
    private StringBuilder deleteBuilder = new StringBuilder();
    /**
     * Address of the mesh group named "ALL", refreshed by initDate. Scene devices are looked up
     * only among its nodes, and it is passed as groupId to AddLightActivity.
     */
    private int allGroupId, source;
    private List<MainLiseBean.DataBean> mainList = new ArrayList<>();
    /**
     * Model name list sent as "listName" to DevicesToolActivity. It is set from the bean being
     * controlled or from the fixed demo models.
     */
    private List<String> listWithout = new ArrayList<>();
    /**
     * species and groupSpecie are used as sets keyed by model prefix; the value is always 1. Their
     * key counts become the scene's and each group's product type counts.
     */
    private Map<String, Integer> species = new HashMap<>();
    private Map<String, Integer> groupSpecie = new HashMap<>();
    private int pageIndex = 1;
    /**
     * Set by initDate(List) once at least one lamp with state 0 arrives. While it is false, each
     * initDate(String) asks the view model for the lamp list again.
     */
    private boolean lampDataGot = false;
    /**
     * Countdown set to 2 when the add screens return names. initDate explains how it limits
     * addedMac to one rebuild.
     */
    private int connectCount;
    /**
     * When true, the battery and version runnables skip their mesh commands and only reschedule.
     * onPause and every control flow set it; onResume, setErrorDialog and initDate clear it.
     */
    private boolean isStop = false;

    /**
     * Posts the delayed battery poll from onResume; onDestroy clears it.
     */
    private Handler handler = new Handler();
    private static final String TAG = "ScenesGroupChildLightFragment-";
    private short lum = 0;

    /**
     * initView reads the arguments back. sceneId must be present, because the page compares it
     * with equals throughout.
     */
    public static ScenesGroupChildLightFragment newInstance(String sceneId, String sceneName, ArrayList<Integer> devicesId) {
        ScenesGroupChildLightFragment fragment = new ScenesGroupChildLightFragment();
        Bundle args = new Bundle();
        args.putString("sceneId", sceneId);
        args.putString("sceneName", sceneName);
        args.putIntegerArrayList("devicesId", devicesId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_scenes_group_child_light;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public ScenesGroupViewModel initViewModel() {
        return new ScenesGroupViewModel(mContext);
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }


    @Override
    protected void initView() {
        // Without arguments sceneId stays null and the first equals call below throws, so
        // newInstance is the way to create this fragment.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sceneId = bundle.getString("sceneId");
            sceneName = bundle.getString("sceneName");
            devicesId = bundle.getIntegerArrayList("devicesId");
        }

        //蓝牙未开启时请求开启
        if (!BluetoothUtil.isBluetoothEnabled()) {
            // From Android 12 on, the enable request is sent only when BLUETOOTH_CONNECT is already
            // granted. Otherwise the page continues with Bluetooth off.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                // Asks the system to turn Bluetooth on with request code 1. The page goes on
                // loading whatever the user answers.
                Intent bluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(bluetoothIntent, 1);
            }
        }

        mApp = (MeshApp) requireActivity().getApplication();
        fuMeshManager = FuMeshManager.getInstance();
        recordsUtils = new RecordsUtils(requireActivity());

        // Two columns with 15 dp gaps both ways. The item animator is removed, so the frequent
        // refreshAdapter and notifyItemChanged calls caused by battery events redraw without
        // animating.
        adapter = new ScenesDetailAdapter(requireActivity(), 4);
        mDataBinding.recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        int dip2px = Utils.dip2px(requireActivity(), 15f);
        mDataBinding.recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, dip2px, dip2px));
        mDataBinding.recyclerView.setItemAnimator(null);
        mDataBinding.recyclerView.setAdapter(adapter);

        // Without a current mesh network the host activity closes. No listeners, popup or data
        // load are set up in that case.
        newNetwork = fuMeshManager.getCurrentMeshNetwork();
        if (newNetwork == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            requireActivity().finish();
            return;
        }
        allName = getString(R.string.fill_all);
        typeName = getString(R.string.fill_all);
        // Starts with the product catalogue already held by MainLightFragment. getMainListLiveData
        // replaces it when a fresh copy arrives.
        mainList = MainLightFragment.mainList;
        mViewModel.getMainList();
        // For a real scene this first getBattery(true) finds the list still empty, so it only
        // clears pending polls. The second call, made after initDate("") has filled the list, is
        // the one that polls and starts the 60 s cycle.
        if (!sceneId.equals("0101010101010101")) {
            LogUtils.log(LogUtils.Type.D, "Test->", "加载弹窗1");
            startProgressDialog();
            getBattery(true);
        }
        setListeners();

        initPopupLight();
        initDate("");
        getBattery(true);
        // Loads the first page of up to 20 saved presets for the scene. The observer in initData
        // applies the first record to the lights.
        mViewModel.getPresetStyleList(pageIndex, 20, sceneId, null);
        if (sceneId.equals("0101010101010101")) {
            TrackTools.setTag(mDataBinding.iconAddLayout, "场景-Demo-演示场景-加设备按钮");
        } else {
            TrackTools.setTag(mDataBinding.iconAddLayout, "场景-场景详情-加设备按钮");
        }
        // Add-device button. After the permission check it opens AddLightActivity with source type
        // 3, the ALL group address and the scene's current device ids, using request code 50055,
        // which onActivityResult handles.
        mDataBinding.iconAddLayout.setOnClickListener(v -> {
            if (Util.isFastClick(requireActivity())) {
                PermissionUtils permissionUtils = new PermissionUtils(getMyContext());
                permissionUtils.setCallBack(new PermissionUtils.CallBack() {
                    @Override
                    public void onGrant() {
                        if (!sceneId.equals("0101010101010101")) {
                            isJump = false;
                            // Re-reads the record so the ids sent reflect removals and additions
                            // made since the fragment was created, not the original arguments.
                            RecordsBean records = recordsUtils.queryRecords(sceneId);
                            devicesId = records.getDevicesId();
                            Log.e("22", "====devicesId==TTT====" + devicesId);
                            Bundle bundle = new Bundle();
                            bundle.putInt("sourceType", 3);
                            bundle.putString("sceneId", sceneId);
                            bundle.putInt("groupId", allGroupId);
                            bundle.putIntegerArrayList("devicesId", (ArrayList<Integer>) devicesId);
                            bundle.putParcelableArrayList("mainList", (ArrayList<? extends Parcelable>) mainList);
                            startActivityForResult(AddLightActivity.class, bundle, 50055);
                        }

                    }

                    @Override
                    public void onDenied(List<String> permissions) {

                    }

                });
                permissionUtils.setPermission(PermissionConstant.getPermissionList(false, false, false, true, false));


            }
        });


        if (sceneId.equals("0101010101010101")) {
            TrackTools.setTag(mDataBinding.iconAddGroupLayout, "场景-Demo-演示场景-加组按钮");
        } else {
            TrackTools.setTag(mDataBinding.iconAddGroupLayout, "场景-场景详情-加组按钮");
        }
        // Add-group button: opens AddScenesActivity with source 0 and the current device ids. The
        // demo scene ignores the tap.
        mDataBinding.iconAddGroupLayout.setOnClickListener(v -> {
            if (Util.isFastClick(requireActivity())) {
                if (!sceneId.equals("0101010101010101")) {
                    RecordsBean records = recordsUtils.queryRecords(sceneId);
                    devicesId = records.getDevicesId();
                    Log.e("22", "====devicesId==GGG====" + devicesId);
                    isJump = false;
                    Bundle bundle = new Bundle();
                    bundle.putInt("source", 0);
                    bundle.putString("sceneId", sceneId);
                    bundle.putIntegerArrayList("devicesId", (ArrayList<Integer>) devicesId);
                    bundle.putParcelableArrayList("mainList", (ArrayList<? extends Parcelable>) mainList);
                    startActivityForResult(AddScenesActivity.class, bundle, 50055);
                }

            }
        });

        if (sceneId.equals("0101010101010101")) {
            TrackTools.setTag(mDataBinding.iconRemoveLayout, "场景-Demo-演示场景-移除按钮");
        } else {
            TrackTools.setTag(mDataBinding.iconRemoveLayout, "场景-场景详情-移除按钮");
        }
        mDataBinding.iconRemoveLayout.setOnClickListener(v -> {
            if (Util.isFastClick(requireActivity())) {
                if (!sceneId.equals("0101010101010101")) {
                    // Removal needs at least one checked entry. With any checked, it asks for
                    // confirmation with type 3, which sorts the selection into groups and devices.
                    long count = list.stream().filter(bean -> true == bean.isSele()).count();
                    if (count > 0) {
                        setDialog(getString(R.string.dialog_delete_que4), null, 3);
                    } else {
                        if (!sceneId.equals("0101010101010101")) {
                            ToastUitl.showShort(getString(R.string.dialog_delete_sele));
                        }
                    }
                }

            }
        });

        mDataBinding.iconDiagramLayout.setOnClickListener(v -> {
            if (Util.isFastClick(requireActivity())) {
                if (!sceneId.equals("0101010101010101")) {
                    DiagramListActivity.enterThis(mContext, false, sceneId);
                }
            }
        });

        if (sceneId.equals("0101010101010101")) {
            TrackTools.setTag(mDataBinding.shortcutPanel, "场景-Demo-演示场景-快捷面板按钮");
        } else {
            TrackTools.setTag(mDataBinding.shortcutPanel, "场景-场景详情-快捷面板按钮");
        }
        mDataBinding.shortcutPanel.setOnClickListener(v -> {

            if (Util.isFastClick(requireActivity())) {
                if (!sceneId.equals("0101010101010101")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("sceneName", sceneName);
                    bundle.putString("sceneId", sceneId);
                    startActivity(ShortcutPanelActivity.class, bundle);
                    // The list is posted as a sticky event half a second after the panel starts,
                    // so the new activity still receives it if it registers after the post.
                    v.postDelayed(() -> EventBus.getDefault().postSticky(new SceneContentDataGotEvent(allDeviceOrGroupList)), 500);
                }

            }
        });

        if (sceneId.equals("0101010101010101")) {
            TrackTools.setTag(mDataBinding.saveStyle, "场景-Demo-演示场景-保存预设按钮");
        } else {
            TrackTools.setTag(mDataBinding.saveStyle, "场景-场景详情-保存预设按钮");
        }

        mDataBinding.saveStyle.setOnClickListener(v -> {
            saveStyle();

        });

        // Hides the save-preset button while the scene is under remote control.
        // onRemoteConnectedEvent keeps it in step afterwards.
        setUIByRemoteControlStatus(MeshApp.getInstance().getRemoteControlManager().isSceneInRemoteControl(sceneId));
    }

    /**
     * Turns every scene entry into a DeviceModeParamsBean, from stored parameters or from the
     * model's default, and opens PresetStyleAddEditActivity in "add" mode with them as JSON. It
     * needs a connected proxy; otherwise it only starts connecting. Nothing in this class calls it
     * again, so the user taps a second time once connected.
     */
    private void saveStyle() {
        if (!Util.isFastClick(requireActivity())) {
            return;
        }

        // An empty scene gets a prompt to add devices instead of an empty preset.
        if (list == null || list.isEmpty()) {
            if (timeOutDialog != null) {
                if (timeOutDialog.isShowing()) {
                    timeOutDialog.dismiss();
                }
                timeOutDialog = null;
            }
            timeOutDialog = new CommonDialog(requireActivity());
            timeOutDialog.setCancelHide(true).setTitle(getString(R.string.please_add_device)).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onConfirmClick() {
                    timeOutDialog.dismiss();
                }

                @Override
                public void onCancelClick() {
                    timeOutDialog.dismiss();
                }
            }).show();
            return;
        }

        if (newNetwork == null) {
            return;
        }

        boolean proxyConnected = fuMeshManager.isProxyConnected();
        Log.e("22", "==tool==isConnect=====" + proxyConnected);
        // Not connected: starts the proxy connection, shows progress and arms a 9-second timer.
        // The timer shows a connection-failure dialog unless the proxy-found event cancels it
        // first.
        if (!proxyConnected) {
            fuMeshManager.connectProxy(8000);
            LogUtils.log(LogUtils.Type.D, "Test->", "加载弹窗2");
            startProgressDialog(getString(R.string.toast_connection));
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    PictureThreadUtils.runOnUiThread(() -> {
                        // Inside this lambda, cancel resolves to TimerTask.cancel and stops this
                        // task. The Timer itself is cancelled and dropped on the next lines.
                        cancel();
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = null;
                        String topActivity = Utils.getTopActivity(requireActivity());
                        // The progress dialog is closed only when ScenesGroupActivity is still on
                        // top, so a dialog owned by a screen opened meanwhile is left alone.
                        if (!TextUtils.isEmpty(topActivity) && topActivity.equals("com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity")) {
                            stopProgressDialog();
                        }
                        if (commonDialog != null) {
                            if (commonDialog.isShowing()) {
                                commonDialog.dismiss();
                            }
                            commonDialog = null;
                        }
                        commonDialog = new CommonDialog(requireActivity());
                        commonDialog.setCancelHide(true);
                        commonDialog.setContent(getString(R.string.toast_conn_fail));
                        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onConfirmClick() {
                                commonDialog.dismiss();
                            }

                            @Override
                            public void onCancelClick() {
                                commonDialog.dismiss();
                            }
                        });
                        commonDialog.show();
                    });
                }
            }, 9000);

        } else if (fuMeshManager.isProxyConnected()) {
            if (list == null || list.isEmpty()) {
                return;
            }

            ArrayList<DeviceModeParamsBean> deviceParams = new ArrayList<>();

            String groupName = "";
            String name = "";
            // For a group, groupName is its own name, name is cleared, and names holds the prefix
            // of each node. For a device named like "RM75-Desk", the split gives groupName "Desk",
            // name "RM75" and names ["RM75"]. A name with more dashes keeps only its first two
            // parts.
            for (MainBean mainBean : list) {
                List<String> names = new ArrayList<>();
                int groupAdd = 0;
                MeshGroup bleMeshGroup = mainBean.getBleMeshGroup();
                if (bleMeshGroup != null) {
                    groupAdd = bleMeshGroup.getAddress();
                    groupName = bleMeshGroup.getName();
                    Log.e("AAA", "groupName = " + groupName);
                    List<ProvisionedNode> nodes = bleMeshGroup.getNodes();
                    if (nodes != null) {
                        for (ProvisionedNode node : nodes) {
                            String provisionedName = "";
                            String nodeName = node.getName();
                            // The model prefix is the text before the first dash, or the whole
                            // name if there is none; "120D-01" gives "120D".
                            if (nodeName.contains("-")) {
                                int indexOf = nodeName.indexOf("-");
                                provisionedName = nodeName.substring(0, indexOf);
                            } else {
                                provisionedName = node.getName();
                            }
                            names.add(provisionedName);

                            if (provisionedName.contains("RM") || provisionedName.contains("C")) {


                            } else if (provisionedName.contains("B")) {

                            }
                        }
                    }
                    name = "";
                } else {
                    ProvisionedNode bleMeshDevice = mainBean.getBleMeshDevice();
                    if (bleMeshDevice != null) {
                        groupAdd = bleMeshDevice.getUnicastAddress();
                        groupName = bleMeshDevice.getName();
                        Log.e("AAA", "deviceName = " + groupName);
                        if (!TextUtils.isEmpty(groupName)) {
                            if (groupName.contains("-")) {
                                String[] split = groupName.split("-");
                                if (split.length > 1) {

                                    groupName = split[1];
                                    name = split[0];
                                    names.add(name);
                                    Log.e("AAA", "split.length > 1  = " + groupName + " | " + name);
                                } else {
                                    names.add(groupName);
                                }
                            }
                        }

                    }
                }
                // Entries that resolved to neither a group nor a device have address 0 and are
                // left out of the preset.
                if (groupAdd == 0) {
                    continue;
                }
                // Joins the prefixes with commas and keeps repeats. A group of RM75, RM75 and 120D
                // gives "RM75,RM75,120D".
                StringBuilder modeNameBuild = new StringBuilder("");
                for (String nameStr : names
                ) {
                    if (modeNameBuild.toString().equals("")) {
                        modeNameBuild.append(nameStr);
                    } else {
                        modeNameBuild.append(",").append(nameStr);
                    }
                }
                DeviceModeParamsUtils paramsUtils = new DeviceModeParamsUtils(requireActivity());
                // Stored parameters are keyed by the entry's mesh address as a string together
                // with the scene id.
                DeviceModeParamsBean paramsBean = paramsUtils.queryByDeviceId(String.valueOf(groupAdd), sceneId);

                LogUtils.log(LogUtils.Type.D, "Test->", "当前保存预设的数据：" + paramsBean);
                // A stored row goes into the preset with the names worked out above. Only the
                // non-blank branch below writes it back to the database.
                if (paramsBean != null) {
                    deviceParams.add(paramsBean);

                    paramsBean.setName(groupName);
                    paramsBean.setDeviceModeName(name);
                    paramsBean.setModeNames(modeNameBuild.toString());

                    String cctParams = paramsBean.getCctParams();
                    String tvParams = paramsBean.getFxParams();
                    String hsiParams = paramsBean.getHsiParams();
                    String scenesParams = paramsBean.getIntParams();
                    String varietyParams = paramsBean.getRgbwParams();
                    String sceneParams = paramsBean.getLightEffectParams();

                    // With all six parameter strings blank, the stored row has no mode yet. A
                    // fresh ItemCCT is used when parsing yields null. If its CCT is 0 and the
                    // model default is an ItemCCT, the recommended CCT and the current time are
                    // filled in.
                    if (StringUtil.isBlank(cctParams) &&
                            StringUtil.isBlank(tvParams) &&
                            StringUtil.isBlank(hsiParams) &&
                            StringUtil.isBlank(scenesParams) &&
                            StringUtil.isBlank(varietyParams) &&
                            StringUtil.isBlank(sceneParams)
                    ) {
                        ItemCCT itemCCT = new Gson().fromJson(paramsBean.getCctParams(), ItemCCT.class);
                        if (itemCCT == null) {
                            itemCCT = new ItemCCT();
                        }
                        if (itemCCT.getCCT() == 0) {
                            Object recommendedValue = DeviceDefaultModeParamUtil.getDefaultParam(names);
                            if (recommendedValue instanceof ItemCCT) {
                                ItemCCT itemCCTRec = (ItemCCT) recommendedValue;
                                itemCCT.setCCT(itemCCTRec.getCCT());

                                itemCCT.setTime(System.currentTimeMillis());
                                paramsBean.setCctParams(new Gson().toJson(itemCCT));
                            }
                        }
                    } else {
                        // A stored CCT string is parsed into ItemCCT and serialised again, so the
                        // saved row and the preset carry only the fields ItemCCT maps. The row is
                        // then updated.
                        if (!StringUtil.isBlank(cctParams)) {
                            ItemCCT itemCCT = new Gson().fromJson(cctParams, ItemCCT.class);
                            paramsBean.setCctParams(new Gson().toJson(itemCCT));
                            paramsUtils.update(paramsBean);
                        }
                    }

                } else {
                    // No stored row, so a new one is built from the model default. An ItemINT
                    // default is wrapped in an ItemCCT holding only its INT value and a timestamp.
                    // When the default is neither type, the entry is not added to the preset. This
                    // path does not insert the row; onActivityResult does.
                    DeviceModeParamsBean params = new DeviceModeParamsBean();
                    params.setName(groupName);
                    params.setDeviceModeName(name);
                    params.setModeNames(modeNameBuild.toString());
                    params.setId(String.valueOf(groupAdd));
                    params.setSceneId(sceneId);
                    Object recommendedValue = DeviceDefaultModeParamUtil.getDefaultParam(names);
                    if (recommendedValue instanceof ItemCCT) {
                        ItemCCT itemCCT = (ItemCCT) recommendedValue;
                        params.setCctParams(new Gson().toJson(itemCCT));
                        deviceParams.add(params);
                    } else if (recommendedValue instanceof ItemINT) {
                        ItemINT itemINT = (ItemINT) recommendedValue;
                        ItemCCT itemCCT = new ItemCCT();
                        itemCCT.setINT(itemINT.getINT());
                        itemCCT.setTime(System.currentTimeMillis());
                        params.setCctParams(new Gson().toJson(itemCCT));
                        deviceParams.add(params);
                    }
                }

            }
            // The editor receives the scene id, the parameter list as JSON and type "add"; saving
            // happens there, not here.
            ScenePresetParamBean scenePresetParamBean = new ScenePresetParamBean(sceneId, sceneName, deviceParams);
            LogUtils.log(LogUtils.Type.D, "Test->", "保存预设：" + new Gson().toJson(scenePresetParamBean.getDeviceParams()));
            LogUtils.log(LogUtils.Type.D, "Test->", "Val数据1：" + new Gson().toJson(scenePresetParamBean.getDeviceParams()));
            Intent intent = new Intent(getContext(), PresetStyleAddEditActivity.class);
            intent.putExtra("sceneId", scenePresetParamBean.getSceneId());
            intent.putExtra("presetVal", new Gson().toJson(scenePresetParamBean.getDeviceParams()));
            intent.putExtra("type", "add");
            startActivity(intent);

        }
    }

    /**
     * Asks for a preset name and uploads the bean with it. An empty name only shows a toast and
     * leaves the dialog open for another try.
     */
    private void setPresetName(ScenePresetParamBean scenePresetParamBean) {
        RenameDialog renameDialog = new RenameDialog(requireActivity());
        renameDialog.setTitle(getString(R.string.save_preset)).setType(6).setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
            @Override
            public void onConfirmClick(String name) {
                LogUtils.log(LogUtils.Type.D, "Test->", "保存预设-name:" + name);
                Log.e("22", "===setRename====name=====" + name);
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort(getString(R.string.toast_mess_preset));
                    return;
                }
                scenePresetParamBean.setPresetName(name);
                LogUtils.log(LogUtils.Type.D, "Test->", "预设提交数据：" + scenePresetParamBean);
                mViewModel.uploadScenePresetData(scenePresetParamBean);
                renameDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                renameDialog.dismiss();
            }
        });
        renameDialog.show();
    }

    @Override
    protected void initData() {
        // A fresh catalogue sets isRefresh, so onResume also rebuilds from then on. The demo scene
        // is rebuilt through initDemo before the normal rebuild runs.
        mViewModel.getMainListLiveData.observe(this, mainLiseBean -> {
            isRefresh = true;
            mainList = mainLiseBean.getData();
            if (sceneId.equals("0101010101010101")) {
                initDemo(0);
            }

            initDate("");
        });

        mViewModel.uploadSceneParamLiveData.observe(this, stringBaseBean -> {
            ToastUitl.showShort(getString(R.string.save_preset_success));
        });

        // Error code 5 from the view model logs the user out through MeshApp.outLog and closes the
        // host screen.
        mViewModel.netErre.observe(this, integer -> {
            if (integer == 5) {
                MeshApp.outLog(requireActivity());
                requireActivity().finish();
            }
        });


        // The lamp list reply goes to initDate(List), which can set lampDataGot and so stop
        // further lamp requests.
        mViewModel.getLampListLiveData.observe(this, lampBean -> {
            Log.e(TAG, "returnLampList: ======getCode====" + lampBean.getCode());
            List<LampBean.DataBean> list = lampBean.getData().getApiGroupLamplListVos();
            Log.e(TAG, "returnLampList: =======list======" + list.toString());
            initDate(list);
        });

        mViewModel.getPresetStyleListLiveData.observe(this, scenePresetParamBeanBaseBean -> {
            if (scenePresetParamBeanBaseBean.getData() != null && scenePresetParamBeanBaseBean.getData().getRecords() != null && scenePresetParamBeanBaseBean.getData().getRecords().size() > 0) {
                //重置参数顺序
                DeviceModeParamsUtils.resetParamOrder(scenePresetParamBeanBaseBean.getData().getRecords());
                // Only the first record of the reordered page is applied to the lights.
                setParamToDevice(scenePresetParamBeanBaseBean.getData().getRecords().get(0));
            }
        });
    }

    /**
     * Lets the host switch this fragment to another scene. It reloads presets from page index 0
     * and rebuilds the list for the new id.
     */
    public void refreshData(String sceneId) {
        this.sceneId = sceneId;
        pageIndex = 0;
        mViewModel.getPresetStyleList(pageIndex, 20, this.sceneId, null);
        initDate("");
    }

    /**
     * Sends the selected parameter set of each device entry in a preset to the matching mesh node
     * and mesh group. Without a proxy it only warns and refreshes the network reference. With one,
     * it works on a new thread, pausing 200 ms after each send so messages are spaced out, and
     * stops once the host activity is gone.
     */
    private void setParamToDevice(PresetStyleListBean.DataBean.SceneBean presetParamBean) {
        if (!fuMeshManager.isProxyConnected()) {
            ToastUitl.showShort(getString(R.string.device_not_conn));
            newNetwork = fuMeshManager.getCurrentMeshNetwork();
        } else {
            if (presetParamBean.devices == null || presetParamBean.devices.isEmpty()) {
                return;
            }
            new Thread() {
                @Override
                public void run() {
                    List<MeshGroup> groups = newNetwork.getGroups();
                    List<ProvisionedNode> nodes = newNetwork.getNodes();
                    for (PresetStyleListBean.DataBean.DeviceBean deviceBean :
                            presetParamBean.devices) {
                        if (isHostFinishing()) {
                            break;
                        }

                        if (TextUtils.isEmpty(deviceBean.deviceId)) {
                            continue;
                        }

                        // selectedParameterPosition picks one of the entry's parameter sets. For
                        // example, position 2 is sent only when parameters has at least 3 items;
                        // otherwise the entry is skipped.
                        int selectedParameterPosition = deviceBean.selectedParameterPosition;

                        if (nodes != null) {
                            for (ProvisionedNode node : nodes) {
                                if (isHostFinishing()) {
                                    return;
                                }
                                // The device id is parsed as a decimal mesh address and compared
                                // with both node unicast addresses and group addresses, so one id
                                // can drive a node and a group that share the number. A
                                // non-numeric id throws and ends the thread.
                                if (node.getUnicastAddress() == Integer.parseInt(deviceBean.deviceId)) {
                                    if (deviceBean.parameters != null && deviceBean.parameters.size() > selectedParameterPosition) {
                                        DeviceControlUtil.sendPresetParamToDevice(deviceBean.deviceId, sceneId, node.getName(), deviceBean.parameters.get(selectedParameterPosition), new DeviceModeParamsUtils(requireActivity()));
                                        sleepThread();
                                    }
                                }
                            }

                        }

                        if (groups != null) {
                            for (MeshGroup meshGroup : groups) {
                                if (isHostFinishing()) {
                                    return;
                                }
                                if (meshGroup.getAddress() == Integer.parseInt(deviceBean.deviceId)) {
                                    if (deviceBean.parameters != null && deviceBean.parameters.size() > selectedParameterPosition) {
                                        DeviceControlUtil.sendPresetParamToDevice(deviceBean.deviceId, sceneId, meshGroup.getName(), deviceBean.parameters.get(selectedParameterPosition), new DeviceModeParamsUtils(requireActivity()));
                                        sleepThread();
                                    }
                                }
                            }
                        }
                    }


                }

                private void sleepThread() {
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                    }
                }
            }.start();
        }

    }

    /**
     * A detached fragment has no activity, which counts as finishing, so background loops stop
     * after the fragment leaves its host.
     */
    private boolean isHostFinishing() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    /**
     * Returns the text before the first dash, or the whole name: "RM75-A1" gives "RM75", and
     * "120D" stays "120D". The name must not be null.
     */
    private String getModelPrefix(String name) {
        int index = name.indexOf("-");
        return index >= 0 ? name.substring(0, index) : name;
    }

    /**
     * 当前语言
     */
    @Override
    public String getCurrentLanguage() {
        // Maps the saved languageType to a code: 0 gives "zh", 1 "tw", 2 "en", and any other value
        // keeps "zh".
        String language = "zh";
        EasySP sp = EasySP.init(MeshApp.getContext());
        int languageType = sp.getInt("languageType");
        if (languageType == 0) {
            language = "zh";
        } else if (languageType == 1) {
            language = "tw";
        } else if (languageType == 2) {
            language = "en";
        }
        return language;
    }

    /**
     * Builds localized tool entries from lamps whose state is 0, using the first attached file as
     * the image. lampDataGot becomes true only when at least one lamp passes that state check, so
     * a reply with no such lamp lets initDate request the list again.
     */
    private void initDate(List<LampBean.DataBean> list) {

        String languageCode = getCurrentLanguage();
        List<ToolBean> toolList = new ArrayList<>();
        for (LampBean.DataBean data :
                list) {
            if (data.getLampState() == 0) {
                String imgUrl = "";

                if (data.getAdminComFileInfosVo() != null && data.getAdminComFileInfosVo().size() > 0) {
                    imgUrl = data.getAdminComFileInfosVo().get(0).getFilePath();
                }
                try {
                    switch (languageCode) {
                        case "zh":
                            toolList.add(new ToolBean(data.getLampName(), imgUrl, data.getDirective()));
                            break;
                        case "tw":
                            toolList.add(new ToolBean(data.getTraditionalName(), imgUrl, data.getDirective()));
                            break;
                        case "en":
                            toolList.add(new ToolBean(data.getEnglishName(), imgUrl, data.getDirective()));
                            break;
                        default:
                            break;
                    }

                    if (!list.isEmpty()) {
                        lampDataGot = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * After a pause or a control flow (isStop true), a connected page polls battery again 2 s
     * later. For a real scene isStop is then cleared in any case, and the list is rebuilt once the
     * catalogue has loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log(LogUtils.Type.D, "Test->", "ScenesGroupActivity-onResume->isStop=" + isStop);
        if (isStop) {
            isStop = false;
            if (!sceneId.equals("0101010101010101")) {
                if (fuMeshManager.isProxyConnected()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getBattery(true);
                        }
                    }, 2000);
                }
            }
        }


        if (!sceneId.equals("0101010101010101")) {
            isStop = false;

            if (isRefresh) {
                initDate("");
            }
        }

    }

    /**
     * Rebuilds the demo list. The list is cleared on the calling thread, and beans are built on a
     * background thread by type: 0 is the four-entry demo, 1 and 2 are single test entries, and 3
     * removes the first entry when one remains. On the UI thread each bean then takes image URLs
     * from the catalogue entry with a fixed id whose model name equals the bean's group name, and
     * the adapter refreshes.
     */
    private void initDemo(int type) {
        list.clear();
        ThreadUtil.runOnBackThread(() -> {
            if (type == 0) {
                String name = getString(R.string.demo_group_text);
                int tpye = 3;
                int mDataSize = 9;
                MainBean bean01 = new MainBean(name, tpye, mDataSize);
                bean01.setDataType(0);
                bean01.setIsOnline(1);
                bean01.setSwitch(true);

                int dataId001 = 1;
                int dataSize001 = 9;
                MainBean bean02 = new MainBean("RM75", dataId001, dataSize001);
                bean02.setDataType(1);
                bean02.setIsOnline(1);
                bean02.setSwitch(true);
                bean02.setModelName("RM75");

                int dataId002 = 1;
                int dataSize002 = 9;
                MainBean bean003 = new MainBean("120D", dataId002, dataSize002);
                bean003.setDataType(1);
                bean003.setIsOnline(1);
                bean003.setSwitch(true);
                bean003.setModelName("120D");

                int dataId003 = 1;
                int dataSize003 = 9;
                MainBean bean004 = new MainBean("220B", dataId003, dataSize003);
                bean004.setDataType(1);
                bean004.setIsOnline(1);
                bean004.setSwitch(true);
                bean004.setModelName("220B");

                list.add(bean01);
                list.add(bean02);
                list.add(bean003);
                list.add(bean004);
            } else if (type == 1) {
                String name = "test01";
                int tpye = 2;
                int mDataSize = 9;
                MainBean bean01 = new MainBean(name, tpye, mDataSize);

                list.add(bean01);
            } else if (type == 2) {
                String name = "light-test";
                int tpye = 1;
                int mDataSize = 8;
                MainBean bean01 = new MainBean(name, tpye, mDataSize);

                list.add(bean01);
            } else if (type == 3) {
                if (list.size() > 0) {
                    list.remove(0);
                }

            }
            ThreadUtil.runOnUIThread(() -> {
                for (MainBean bean01 : list
                ) {
                    for (MainLiseBean.DataBean bean01main : mainList) {
                        if (TextUtils.equals(bean01main.getId(), "1466277298352181250")) {
                            for (MainLiseBean.DataBean.LevelGradeListBean gradeListBean : bean01main.getLevelGradeList()) {
                                if (TextUtils.equals(gradeListBean.getModelName(), bean01.getGroupName())) {
                                    bean01.setImgOpenUrl(gradeListBean.getStartImg());
                                    bean01.setImgLogoUrl(gradeListBean.getIconImg());
                                    bean01.setImgCloseUrl(gradeListBean.getEndImg());
                                    bean01.setImgNormalBgUrl(gradeListBean.getBgImg());
                                    break;
                                }
                            }

                        }
                    }

                }
                adapter.refreshAdapter(list);
            });

        });
    }


    /**
     * Rebuilds list from the stored scene record, and the order of steps matters. Known scene
     * devices are collected into historyList before list is cleared, and groups and devices are
     * rebuilt as new beans. The record is written back, then state from historyList and addedMac
     * is laid over the new beans before the adapter refreshes. The argument is not read.
     */
    private void initDate(String type) {
        // After the add screens return, connectCount is 2. The first rebuild lowers it to 1 and
        // still applies addedMac; the second lowers it to 0 and clears addedMac before building.
        // The returned names therefore affect exactly one rebuild.
        if (connectCount > 0) {
            int i = connectCount - 1;
            connectCount = i;
            if (i == 0) {
                if (addedMac.size() > 0) {
                    addedMac.clear();
                }
            }
        }
        sceneDevCount = 0;
        if (!TextUtils.isEmpty(mStringBuilder)) {
            mStringBuilder.delete(0, mStringBuilder.length());
        }

        if (!TextUtils.isEmpty(speciesBuilder)) {
            speciesBuilder.delete(0, speciesBuilder.length());
        }

        if (newNetwork != null) {
            //灯组
            List<MeshGroup> groupList = newNetwork.getGroups();
            Log.e("22", "====groupList=====" + groupList.toString());
            //获取当前的场景设置的信息。当前包含的组id
            RecordsBean records = recordsUtils.queryRecords(sceneId);
            // Without a stored record nothing changes: list, adapter and counters keep their last
            // values.
            if (records == null) {
                return;
            }
            Log.e("22", "=====records====" + records);

            // Each bean of the home page's device list whose unicast address is in the record is
            // appended to list before the snapshot, so its battery, versions and online state
            // reach the rebuilt entries. Every bean there must carry a mesh device. The address is
            // compared with an unboxed Integer, so values, not references, are compared.
            if (records != null && records.getDevicesId() != null && records.getDevicesId().size() > 0) {
                for (MainBean bean01 : MainLightFragment.myDevicesList) {
                    List<Integer> devicesId = records.getDevicesId();
                    for (int i = 0; i < devicesId.size(); i++) {
                        if (bean01.getBleMeshDevice().getUnicastAddress() == devicesId.get(i)) {
                            list.add(bean01);
                        }
                    }
                }
            }

            //刷新时使用
            historyList.clear();
            // historyList becomes the old list plus those home-page beans. list is then emptied
            // and refilled only with new beans.
            historyList.addAll(list);
            //清除原来的数据
            list.clear();

            List<MainBean> groupListBean = new ArrayList<>();
            if (records != null) {
                List<Integer> resultsList = records.getGroupId();
                if (resultsList != null && resultsList.size() > 0) {

                    //组
                    for (MeshGroup group : groupList
                    ) {
                        // The ALL group is found while scanning for scene groups, so allGroupId is
                        // known before the device pass below.
                        if (group.getName().equals("ALL")) {
                            allGroupId = group.getAddress();
                        }
                        for (int i = 0; i < resultsList.size(); i++) {
                            if (resultsList.get(i) == group.getAddress()) {
                                List<ProvisionedNode> nodes = group.getNodes();
                                sceneDevCount = sceneDevCount + nodes.size();
                                // A scene group becomes a bean of data type 0 whose size is its
                                // node count. It starts switched off until a member says
                                // otherwise.
                                MainBean mainBean = new MainBean(group, false);
                                mainBean.setSwitch(false);
                                mainBean.setDataType(0);
                                mainBean.setDataName(group.getName());
                                mainBean.setDataId(group.getAddress());
                                mainBean.setDataSize(nodes.size());
                                //设备类型名称集合
                                List<String> stringList = new ArrayList<>();
                                //组里面的灯取并集
                                labelPoint:
                                for (ProvisionedNode node : nodes) {
                                    // Group state is the union of its members as listed on the
                                    // home page: the group is marked online if any member bean is
                                    // online and switched on if any member bean is on.
                                    // notOnlineCount comes from the last matched member. Once a
                                    // member is found on, the labelled continue skips the rest of
                                    // the home-page scan for that node.
                                    if (node != null) {
                                        int onlineState = MeshApp.getInstance().getOnlineList().get(node.getUnicastAddress(), 0);
                                        //设备类型
                                        String typeName = getModelPrefix(node.getName());
                                        // Model prefixes of all nodes are collected, then
                                        // deduplicated in first-seen order. Nodes RM75-a, RM75-b
                                        // and 120D-c give [RM75, 120D].
                                        stringList.add(typeName);
                                        //设备地址
                                        int unicastAddress = node.getUnicastAddress();
                                        for (MainBean bean01 : MainLightFragment.myDevicesList) {
                                            if (bean01.getDataId() == unicastAddress) {
                                                if (bean01.getIsOnline() == 1) {
                                                    mainBean.isOnline = 1;
                                                }
                                                mainBean.notOnlineCount = bean01.notOnlineCount;
                                                if (bean01.isSwitch()) {
                                                    mainBean.setSwitch(true);
                                                    continue labelPoint;
                                                }
                                            }
                                        }
                                    }
                                }

                                //设备类型名称集合去重
                                List<String> resultList = stringList.stream()
                                        .distinct() // 去重
                                        .collect(Collectors.toList()); // 收集到新的列表中
                                //记录设备类型名称
                                mainBean.setListName(resultList);
                                //加到数据集合总
                                groupListBean.add(mainBean);
                            }
                        }
                    }


                } else {
                    // Without scene groups, the loop only looks for the ALL group.
                    for (MeshGroup group : groupList
                    ) {
                        if (group.getName().equals("ALL")) {
                            allGroupId = group.getAddress();
                        }
                    }
                }

                // Scene devices are taken only from the nodes of the ALL group. When allGroupId is
                // not positive, the record holds no ids, or the ALL group has no nodes, the
                // record's device ids are set to null and saved, and the scene loses its single
                // devices.
                Log.e("22", "=====allGroupId====" + allGroupId);
                //判断所有设备组是否存在
                if (allGroupId > 0) {
                    //判断是否存在设备
                    List<Integer> deviceIdList = records.getDevicesId();
                    Log.e("22", "=====deviceIdList==1111==" + deviceIdList);
                    if (deviceIdList != null && deviceIdList.size() > 0) {
                        // getGroupByAddress must find the ALL group here, because its node list is
                        // the pool of devices.
                        MeshGroup groupAll = newNetwork.getGroupByAddress(allGroupId);
                        List<ProvisionedNode> devicesAll = groupAll.getNodes();//所有灯
                        Log.e("22", "=====devices====" + devicesAll);
                        if (devicesAll != null && devicesAll.size() > 0) {
                            //组下灯作为场景灯
                            for (ProvisionedNode group : devicesAll
                            ) {
                                // The inner break adds each node at most once even if its id
                                // appears twice in the record. sceneDevCount goes up once per node
                                // added.
                                for (int i = 0; i < deviceIdList.size(); i++) {
                                    if (deviceIdList.get(i) == group.getUnicastAddress()) {
                                        //设备信息
                                        sceneDevCount++;
                                        MainBean mainBean = new MainBean(group, false);
                                        mainBean.setSwitch(false);
                                        mainBean.setDataType(1);
                                        mainBean.setDataName(group.getName());
                                        mainBean.setDataId(group.getUnicastAddress());
                                        mainBean.setDataSize(0);
                                        //设备类型名称
                                        List<String> stringList = new ArrayList<>();
                                        // Same prefix rule as getModelPrefix; a single device
                                        // lists only its own model.
                                        String s01 = group.getName();
                                        int indexOf01 = s01.indexOf("-");
                                        String s02 = indexOf01 >= 0 ? s01.substring(0, indexOf01) : s01;
                                        //设备类型
                                        stringList.add(s02);
                                        mainBean.setListName(stringList);
                                        groupListBean.add(mainBean);
                                        break;
                                    }
                                }
                            }
                            Log.e("22", "=====deviceIdList==2222==" + deviceIdList);
                            records.setDevicesId(deviceIdList);
                        } else {
                            records.setDevicesId(null);
                        }
                    } else {
                        records.setDevicesId(null);
                    }
                } else {
                    records.setDevicesId(null);
                }
                // Count fields are written into the record object here and saved further down
                // together with the device ids.
                records.setSceneDevCount(sceneDevCount);
                // 统计各组及场景内的设备种类
                species.clear();
                // groupSpecie is cleared for each group, so each group gets its own count, while
                // species collects across the whole scene. For example, a group of RM75, RM75 and
                // 120D counts 2, and adding a single 220B makes the scene count 3.
                for (MainBean bean : groupListBean) {
                    groupSpecie.clear();
                    MeshGroup bleMeshGroup = bean.getBleMeshGroup();
                    if (bleMeshGroup != null) {
                        for (ProvisionedNode node : bleMeshGroup.getNodes()) {
                            String devName = getModelPrefix(node.getName());
                            groupSpecie.put(devName, 1);
                            species.put(devName, 1);
                        }
                        // 设置每个组自身的产品种类
                        bean.setSpecies(groupSpecie.keySet().size());
                    } else {
                        ProvisionedNode bleMeshDevice = bean.getBleMeshDevice();
                        if (bleMeshDevice != null) {
                            String devName = getModelPrefix(bleMeshDevice.getName());
                            species.put(devName, 1);
                        }
                    }
                }
                // 设置场景内所有产品的种类
                records.setSpecies(species.keySet().size());
            }

            // Catalogue images and the type name are set only on device beans. Every catalogue
            // model whose name occurs in the device name is applied in turn, so when several
            // match, the one met last in catalogue order wins.
            for (MainBean bean01 : groupListBean) {
                if (mainList != null && bean01.getBleMeshDevice() != null) {
                    for (MainLiseBean.DataBean bean01main : mainList) {
                        for (MainLiseBean.DataBean.LevelGradeListBean gradeListBean : bean01main.getLevelGradeList()) {
                            if (bean01.getBleMeshDevice().getName().contains(gradeListBean.getModelName())) {
                                bean01.setTypeName(bean01main.getTypeName());
                                bean01.setModelName(gradeListBean.getModelName());
                                bean01.setImgOpenUrl(gradeListBean.getStartImg());
                                bean01.setImgLogoUrl(gradeListBean.getIconImg());
                                bean01.setImgCloseUrl(gradeListBean.getEndImg());
                                bean01.setImgNormalBgUrl(gradeListBean.getBgImg());
                            }
                        }
                    }

                }
            }

            // Because typeName equals allName in the shown code, every built bean is shown. The
            // else branch keeps only beans whose catalogue type name matches typeName.
            if (typeName.equals(allName)) {
                list.addAll(groupListBean);
                // allDeviceOrGroupList now refers to the same object as list. The shortcut panel
                // event therefore carries the live list, and a later clear empties both.
                allDeviceOrGroupList = list;
            } else {
                for (MainBean bean : groupListBean) {
                    if (!TextUtils.isEmpty(bean.getTypeName())) {
                        if (bean.getTypeName().equals(typeName)) {
                            list.add(bean);
                        }
                    }
                }
            }
            //存储设备信息
            recordsUtils.updateRecords(records);

            // After the record is saved, each rebuilt bean takes back the state of the old bean
            // with the same dataId. Names from the add screens then force those entries online and
            // on.
            for (MainBean bean : list
            ) {
                for (int i = 0; i < historyList.size(); i++) {
                    //刷新时使用
                    MainBean mainBean = historyList.get(i);
                    if (mainBean != null) {
                        if (bean.getDataId() == mainBean.getDataId()) {
                            bean.setSele(mainBean.isSele());
                            bean.setFirmwareVersion(mainBean.getFirmwareVersion());
                            bean.setBleVersion(mainBean.getBleVersion());
                            bean.isOnline = mainBean.getIsOnline();
                            bean.notOnlineCount = mainBean.getNotOnlineCount();
                            bean.setBattery(mainBean.getBattery());
                            bean.setPercent(mainBean.getPercent());
                            bean.setSwitch(mainBean.isSwitch());
                            bean.setType(mainBean.getType());
                            break;
                        }
                    }
                }
                if (addedMac.size() > 0) {
                    if (addedMac.contains(bean.getDataName())) {
                        bean.setIsOnline(1);
                        bean.setSwitch(true);
                    }
                }
            }


            // setChecked fires the select-all listener only when the state changes, and that
            // listener sets every entry's selection. Going from checked to unchecked here
            // therefore clears all selections.
            if (list == null || list.size() == 0) {
                mDataBinding.checkBox.setChecked(false);
            } else {
                long count = list.stream().filter(bean -> true == bean.isSele()).count();
                if (count == list.size()) {
                    mDataBinding.checkBox.setChecked(true);
                } else {
                    mDataBinding.checkBox.setChecked(false);
                }
            }

            adapter.refreshAdapter(list);

            // With no flow pending (isSend true), polling resumes only if ScenesGroupActivity is
            // on top and the scene has entries. Any other case sets isStop and pauses the
            // runnables.
            String topActivity = Utils.getTopActivity(requireActivity());
            if (isSend) {
                if (TextUtils.isEmpty(topActivity)) {
                    isStop = true;
                } else if (topActivity.equals("com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity")) {
                    if (list != null && list.size() > 0) {
                        isStop = false;
                    } else {
                        isStop = true;
                    }
                } else {
                    isStop = true;
                }
            }

            // Until lampDataGot is set, each rebuild asks for lamps matching the distinct model
            // prefixes of all shown entries. An empty scene sends no request.
            if (!lampDataGot) {
                ArrayList<String> typeList = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (MainBean bean : list) {
                        List<String> list = bean.getListName();
                        typeList.addAll(list);
                    }
                    if (typeList.size() > 0) {
                        List<String> list1 = typeList.stream()
                                .distinct() // 去重
                                .collect(Collectors.toList()); // 收集到新的列表中
                        mViewModel.getLampList(list1);
                    }
                }

            }
        }
    }


    /**
     * Filters the demo entries by group name with a case-sensitive contains. Only the adapter
     * receives the filtered copy; list keeps every entry.
     */
    private void screeningDemoGroup(String name) {
        ThreadUtil.runOnBackThread(() -> {
            List<MainBean> newList = new ArrayList<>();
            for (MainBean mainBean : list) {
                String namePer = mainBean.getGroupName();
                if (namePer.contains(name)) {
                    newList.add(mainBean);
                }
            }

            ThreadUtil.runOnUIThread(() -> {
                adapter.refreshAdapter(newList);
            });
        });
    }

    /**
     * Same filter for real scenes, on the mesh group or device name. Entries with neither are
     * dropped from the result, and list itself is left unchanged.
     */
    private void screeningGroup(String name) {
        ThreadUtil.runOnBackThread(() -> {
            List<MainBean> newList = new ArrayList<>();
            for (MainBean bean : list) {
                if (bean.getBleMeshGroup() != null) {
                    String namePer = bean.getBleMeshGroup().getName();
                    if (namePer.contains(name)) {
                        newList.add(bean);
                    }
                } else {
                    if (bean.getBleMeshDevice() != null) {
                        String namePer = bean.getBleMeshDevice().getName();
                        if (namePer.contains(name)) {
                            newList.add(bean);
                        }
                    }
                }
            }

            ThreadUtil.runOnUIThread(() -> {
                adapter.refreshAdapter(newList);
            });
        });
    }

    private void setListeners() {


        // The "more" button opens the group sheet for group entries and the device sheet for
        // device entries.
        adapter.setOnClickItemBrowse((position, bean) -> {
            //事件统计
            TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(requireActivity()), "场景-场景详情-更多", false);
            if (bean.getBleMeshGroup() != null) {
                showSimpleBottomGroup(bean);
            } else {
                if (bean.getBleMeshDevice() != null) {
                    showSimpleBottomDevices(bean);
                }
            }
        });

        // The switch flips in the UI first, then on/off is sent to the device's unicast address or
        // the group address. With no proxy, only a toast follows and the UI keeps the new state
        // until the next battery update.
        adapter.setOnClickItemSwitch((position, bean) -> {
            boolean aSwitch = bean.isSwitch();
            bean.setSwitch(!aSwitch);
            adapter.notifyItemChanged(position);

            //开关控制
            ProvisionedNode bleMeshDevice = bean.getBleMeshDevice();
            MeshGroup bleMeshGroup = bean.getBleMeshGroup();
            int boxId = 0;
            if (bleMeshDevice != null) {
                boxId = bleMeshDevice.getUnicastAddress();
            } else {
                if (bleMeshGroup != null) {
                    boxId = bleMeshGroup.getAddress();
                }
            }
            setSwitchInstruc(!aSwitch, boxId);
        });

        // Selection lives on the bean, and initDate copies it onto rebuilt beans through
        // historyList.
        adapter.setOnClickItemCheck((position, bean, isCheck) -> {
            bean.setSele(isCheck);
            adapter.refreshAdapter(list);

            if (list == null || list.size() == 0) {
                mDataBinding.checkBox.setChecked(false);
            } else {
                long count = list.stream().filter(bean01 -> true == bean01.isSele()).count();
                if (count == list.size()) {
                    mDataBinding.checkBox.setChecked(true);
                } else {
                    mDataBinding.checkBox.setChecked(false);
                }
            }

        });

        // Applies the box's state to every entry, including when setChecked is called from code.
        mDataBinding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (MainBean bean : list
                ) {
                    bean.setSele(isChecked);
                }
                adapter.refreshAdapter(list);
            }
        });
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<MainBean>() {
            @Override
            public void onItemClick(BaseViewHolder baseViewHolder, int position, MainBean mainBean, Object o) {

                if (!sceneId.equals("0101010101010101")) {
                    isSend = true;
                    //单个设备控制
                    if (mainBean.getBleMeshGroup() == null) {
                        //事件统计
                        TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(requireActivity()), "场景-场景详情-单独控制", false);
                        // Each new tap resets the retry counters, so the chain starts with a fresh
                        // budget of three failed checks and probes a group from its first node.
                        goControlCountError = 0;
                        goControlCountIndex = 0;
                        connectDevices(mainBean);
                    } else {
                        //事件统计
                        TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(requireActivity()), "场景-场景详情-批量控制", false);
                        List<ProvisionedNode> nodes = mainBean.getBleMeshGroup().getNodes();
                        if (nodes != null && nodes.size() > 0) {
                            goControlCountError = 0;
                            goControlCountIndex = 0;
                            connectDevices(mainBean);
                        } else {
                            if (!sceneId.equals("0101010101010101")) {
                                ToastUitl.showShort(getString(R.string.toast_group_no));
                            }
                        }
                    }
                } else {
                    if (!Utils.isFastClick()) {
                        //Demo组列表页面
                        Bundle bundle = new Bundle();
                        // Demo entries open the tool screen directly with group type 99. The demo
                        // group, under any of its three language names, lists five fixed models;
                        // other demo entries list only their own name.
                        bundle.putInt("groupType", 99);
                        bundle.putString("groupName", mainBean.getGroupName());
                        bundle.putString("modelName", mainBean.getModelName());
                        bundle.putString("modelName", mainBean.getModelName());
                        bundle.putBoolean("isSwitch", mainBean.isSwitch());

                        //清空记录的设备名称集合
                        listWithout.clear();

                        if (mainBean.getGroupName().equals("Demo组") || mainBean.getGroupName().equals("Demo Group") ||
                                mainBean.getGroupName().equals("Demo組")) {
                            TrackTools.CustromTrackViewOnClick(mContext, "场景-Demo演示场景", "场景-Demo-演示场景-" + mainBean.getGroupName() + "控制按钮");
                            listWithout.add("RM75");
                            listWithout.add("120B");
                            listWithout.add("220B");
                            listWithout.add("120D");
                            listWithout.add("220D");
                        } else {
                            TrackTools.CustromTrackViewOnClick(mContext, "场景-Demo演示场景", "场景-Demo-演示场景-" + mainBean.getGroupName() + "控制按钮");
                            listWithout.add(mainBean.getGroupName());
                        }

                        bundle.putStringArrayList("listName", (ArrayList<String>) listWithout);
                        startActivity(DevicesToolActivity.class, bundle);
                    }
                }


            }

            @Override
            public void onItemLongClick(BaseViewHolder baseViewHolder, int position, MainBean mainBean, Object o) {

            }
        });

        // Submitting the search filters by name, and submitting an empty field restores the full
        // list through a rebuild. Returning false lets the editor handle the action as well.
        mDataBinding.etScenesSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //隐藏键盘
                Utils.hintSoftInputFormWindow(mDataBinding.etScenesSearch);
                String name = mDataBinding.etScenesSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    if (sceneId.equals("0101010101010101")) {
                        screeningDemoGroup(name);
                    } else {
                        screeningGroup(name);
                    }
                } else {
                    if (sceneId.equals("0101010101010101")) {
                        initDemo(0);
                    } else {
                        initDate("");
                    }
                }
            }
            return false;
        });
        // The touch is only logged for analytics; returning false keeps normal focus and cursor
        // handling.
        mDataBinding.etScenesSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //事件统计
                        TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(requireActivity()), "场景-场景详情-搜索", false);
                        break;
                }
                return false;
            }
        });
        mDataBinding.etScenesSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text is bold while the field holds a query and normal when it is empty.
                if (s.length() > 0) {
                    mDataBinding.etScenesSearch.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    mDataBinding.etScenesSearch.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    //设备开关
    private void setSwitchInstruc(boolean switch01, int id) {
        // Sends an on/off state to a mesh address, either unicast or group. Without a proxy, real
        // scenes get a toast and nothing is sent.
        if (fuMeshManager.isProxyConnected()) {
            LogUtils.log(LogUtils.Type.D, "Test->", "设备->head = B");
            fuMeshManager.ctrlOnOff(id, switch01);
        } else {
            if (!sceneId.equals("0101010101010101")) {
                ToastUitl.showShort(getString(R.string.device_not_conn));
            }
        }
    }

    /**
     * Sends the isSwitch value remembered from the last controlled bean as an on/off command to
     * id.
     */
    private void setSaturation(int id) {
        if (fuMeshManager.isProxyConnected()) {
            LogUtils.log(LogUtils.Type.D, "Test->", "设备->head = B");
            fuMeshManager.ctrlOnOff(id, isSwitch);
        } else {
            if (!sceneId.equals("0101010101010101")) {
                ToastUitl.showShort(getString(R.string.device_not_conn));
            }
        }
    }

    /**
     * goControlCountError counts failed capacity checks in the current flow; at 3 the flow stops
     * with the error dialog. goControlCountIndex picks which node of a group is probed next.
     */
    private int goControlCountError = 0;
    private int goControlCountIndex = 0;
    /**
     * Address whose capacity report completes the control flow. -1 means no flow is waiting, and
     * battery reports only update the list.
     */
    int batteryDeviceId = -1;
    /**
     * True while idle. A flow sets it false so retries do not open another progress dialog, and
     * finishing or failing sets it back.
     */
    private boolean isSend = true;

    /**
     * 建立代理链接
     */
    private void connectDevices(MainBean mainBean) {
        // First step and retry step of the couType 1 chain. For a group it probes one member per
        // call, rotating: with 3 nodes, successive calls probe nodes 0, 1, 2 and then 0 again. It
        // records the target, marks the flow, connects the proxy and asks the probe for a capacity
        // report. messageEventBatteryStatus then either continues toward DevicesToolActivity or
        // calls back here with one more error.
        if (newNetwork != null) {
            goControlMainBean = mainBean;
            boolean proxyConnected = fuMeshManager.isProxyConnected();
            Log.e("22", "==tool==isConnect=====" + proxyConnected);
            MeshGroup bleMeshGroup = mainBean.getBleMeshGroup();
            if (bleMeshGroup != null) {
                groupId = bleMeshGroup.getAddress();
                groupName = bleMeshGroup.getName();
                source = 1;
                List<ProvisionedNode> nodes = bleMeshGroup.getNodes();
                if (nodes.size() > 0) {
                    if (goControlCountIndex >= nodes.size()) {
                        goControlCountIndex = 0;
                    }
                    ProvisionedNode node = nodes.get(goControlCountIndex);
                    batteryDeviceId = node.getUnicastAddress();
                    goControlCountIndex++;
                }
            } else {
                ProvisionedNode bleMeshDevice = mainBean.getBleMeshDevice();
                if (bleMeshDevice == null) {
                    return;
                }
                groupId = bleMeshDevice.getUnicastAddress();
                groupName = bleMeshDevice.getName();
                deviceName = bleMeshDevice.getName();
                source = 1;
                batteryDeviceId = groupId;
            }
            // listWithout now refers to the bean's own name list, which is sent as "listName".
            listWithout = mainBean.getListName();
            deviceType = mainBean.getDataType();
            modelName = mainBean.getModelName();
            isSwitch = mainBean.isSwitch();

            if (isSend) {
                LogUtils.log(LogUtils.Type.D, "Test->", "加载弹窗3");
                startProgressDialog(getString(R.string.toast_connection));
            }

            couType = 1;
            isJump = true;
            isStop = true;
            isSend = false;
            fuMeshManager.connectProxy(8000);

            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-connectDevices：errorCount:" + goControlCountError + "-bean:" + mainBean);

            // After three failed checks the error dialog replaces the capacity request. groupId
            // and groupName are cleared so no later bundle carries this target.
            if (goControlCountError >= 3) {
                PictureThreadUtils.runOnUiThread(() -> {
                    timer = null;
                    String topActivity = Utils.getTopActivity(requireActivity());
                    if (!TextUtils.isEmpty(topActivity)) {
                        if (topActivity.equals("com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity")) {
                            stopProgressDialog();
                        }
                    }
                    groupId = 0;
                    groupName = "";
                    setErrorDialog(mainBean, 1);
                });
            } else {
                LogUtils.log(LogUtils.Type.D, "Test->", "6开始获取设备电量信息1次-getCapacity-" + batteryDeviceId);
                fuMeshManager.getCapacity(batteryDeviceId, 5000);
            }

        }
    }

    /**
     * 蓝牙连接通道的几个状态
     *
     * @param messageEventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RxBusBean messageEventBus) {
        // Dispatches on the event's child type only. Each handled type returns, and unknown types
        // are ignored.
        int type = messageEventBus.getType();
        String event = messageEventBus.getChildType();
        Bundle bundle = messageEventBus.getBundle();
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-onMessageEvent：" + event);
        if (TextUtils.equals(event, Constant.EVENT_TAG_PROXY_CONNECTED_TYPE)) {
            //Mesh已连接
            messageEventProxyConnected(bundle);
            return;
        }

        if (TextUtils.equals(event, Constant.EVENT_TAG_PROXY_DISCONNECTED_TYPE)) {
            //代理断开
            messageEventProxyDisconnected(bundle);
            return;
        }

        if (TextUtils.equals(event, Constant.EVENT_TAG_PROXY_DEVICE_NOT_FOUND_TYPE)) {
            //未搜索到代理
            messageEventProxyDeviceNotFound();
            return;
        }
        if (TextUtils.equals(event, Constant.EVENT_TAG_PROXY_DEVICE_FOUND_TYPE)) {
            //搜索到代理
            messageEventProxyDeviceFound(bundle);
            return;
        }
        if (TextUtils.equals(event, Constant.EVENT_TAG_BATTERY_DATA_TYPE)) {
            //同步电量数据
            messageEventBatteryStatus(bundle);
            return;
        }
        if (TextUtils.equals(event, Constant.EVENT_TAG_FIRMWARE_MCU_VERSION_TYPE)) {
            //同步MCU版本信息
            messageEventFirmwareVersion(bundle, 1);
            return;
        }
        if (TextUtils.equals(event, Constant.EVENT_TAG_FIRMWARE_BLE_VERSION_TYPE)) {
            //同步蓝牙版本信息
            messageEventFirmwareVersion(bundle, 2);
        }
    }

    /**
     * A connected proxy triggers an immediate battery poll and, if a flow is waiting, one more
     * step of it. connectDevices and goControl set isJump again themselves.
     */
    private void messageEventProxyConnected(Bundle bundle) {
        String mac = bundle.getString("MAC");
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-messageEvent:Mesh 已连接-" + mac);
        getBattery(true);

        if (isJump) {
            isJump = false;
            if (couType == 1) {
                connectDevices(goControlMainBean);
            } else if (couType == 2) {
                goControl(goControlMainBean);
            }
        }
    }

    /**
     * A dropped proxy is reconnected right away, and during a flow real scenes also get a toast.
     */
    private void messageEventProxyDisconnected(Bundle bundle) {
        String mac = bundle.getString("MAC");
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-messageEvent:代理断开-" + mac);
        fuMeshManager.connectProxy(8000);
        if (isJump) {
            if (!sceneId.equals("0101010101010101")) {
                ToastUitl.showShort(getString(R.string.toast_conn_disc));
            }
        }
    }

    private void messageEventProxyDeviceNotFound() {
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-messageEvent:未搜索到代理");
    }

    /**
     * Finding a proxy stops the saveStyle timeout, so its failure dialog is not shown.
     */
    private void messageEventProxyDeviceFound(Bundle bundle) {
        String mac = bundle.getString("MAC");
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-messageEvent:搜索到代理-" + mac);
        if (!sceneId.equals("0101010101010101")) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }


    /**
     * Handles a capacity report; without a pending flow it only updates the list. With one, a
     * missing device name is looked up from the entry that owns src, and a 100B device with a
     * non-null report counts as battery 50. A non-zero value advances the flow; zero counts an
     * error and retries with the method matching couType. Any report arriving while
     * batteryDeviceId is set takes this path, whatever its src.
     */
    private void messageEventBatteryStatus(Bundle bundle) {
        boolean isNull = bundle.getBoolean("BATTERY_ISNULL", true);
        int battery = bundle.getInt("BATTERY_NUMBER", 0);
        int src = bundle.getInt("SRC", 0);
        int percent = bundle.getInt("BATTERY_PERCENT", 0);
        int type = bundle.getInt("BATTERY_STATE_TYPE", -1);
        boolean isSwitch = bundle.getBoolean("BATTERY_SWITCH", false);
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-messageEvent:收到电量数据1-src:" + src + "-battery:" + battery + "-percent:"
                + percent + "-type:" + type + "-isSwitch:" + isSwitch + "-batteryDeviceId:" + batteryDeviceId + "-deviceName:" + deviceName + "-isStop:" + isStop);
        if (batteryDeviceId == -1) {
            getBatteryUpdataDeviceData(isNull, battery, src, percent, type, isSwitch);
            return;
        }

        if (StringUtil.isBlank(deviceName)) {
            for (MainBean bean01 : list) {
                ProvisionedNode deviceNew = bean01.getBleMeshDevice();
                if (deviceNew != null) {
                    if (deviceNew.getUnicastAddress() == src) {
                        deviceName = bean01.getDataName();
                        break;
                    }
                } else {
                    MeshGroup bleMeshGroup = bean01.getBleMeshGroup();
                    if (bleMeshGroup != null && bleMeshGroup.getNodes() != null && bleMeshGroup.getNodes().size() > 0) {
                        for (ProvisionedNode node : bleMeshGroup.getNodes()) {
                            if (node != null && node.getUnicastAddress() == src) {
                                deviceName = bean01.getDataName();
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (!StringUtil.isBlank(deviceName)) {
            if (deviceName.toUpperCase().startsWith("100B") && !isNull) {
                battery = 50;
            }
        }

        getBatteryUpdataDeviceData(isNull, battery, src, percent, type, isSwitch);
        if (battery != 0) {
            singStartFirmwareActivity(src);
        } else {
            goControlCountError++;
            if (couType == 1) {
                connectDevices(goControlMainBean);
            } else {
                goControl(goControlMainBean);
            }
        }
    }

    /**
     * Stores a reported MCU (stype 1) or BLE (stype 2) version on the device entry at src, then
     * lets a pending flow check whether it can finish. The device type is the MCU text before
     * "_V": "220B_V1.3" gives "220B". Without "_V", substring throws and the type stays unchanged.
     * Only the first matching entry is updated.
     */
    private void messageEventFirmwareVersion(Bundle bundle, int stype) {
        try {
            int src = bundle.getInt("SRC", 0);
            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-messageEvent:收到版本数据-src:" + src + "-batteryDeviceId:" + batteryDeviceId + "-mBundle:" + bundle);
            for (int i = 0; i < list.size(); i++) {
                MainBean mainBean = list.get(i);
                ProvisionedNode deviceNew = mainBean.getBleMeshDevice();
                if (deviceNew != null && deviceNew.getUnicastAddress() == src) {
                    if (stype == 1) {
                        String versionMcu = bundle.getString("MCU_VERSION");

                        if (!TextUtils.isEmpty(versionMcu)) {
                            try {
                                // 取"_V"之前的部分作为设备类型
                                String deviceType = versionMcu.substring(0, versionMcu.indexOf("_V"));
                                mainBean.setDeviceType(deviceType);
                                Log.e("TAG", "onReceive: ========deviceType=======" + deviceType);
                            } catch (Exception e) {
                            }
                        }

                        mainBean.setFirmwareVersion(versionMcu);
                        // When batteryDeviceId is -1 no flow is waiting, so versions arriving
                        // outside a flow only update the entry.
                        if (batteryDeviceId != -1) {
                            singStartFirmwareActivity(batteryDeviceId);
                        }
                    } else if (stype == 2) {
                        String versionBle = bundle.getString("BLE_VERSION");
                        mainBean.setBleVersion(versionBle);
                        if (batteryDeviceId != -1) {
                            singStartFirmwareActivity(batteryDeviceId);
                        }
                    }
                    return;
                }
            }
        } catch (Exception e) {
            LogUtils.log(LogUtils.Type.D, "Test->", "发生异常-" + e.getLocalizedMessage());
        }
    }

    /**
     * Final step of a control flow, acting only for the probed address. For couType 2 both
     * versions must be known first: a missing one is queried and a 10 s timeout armed, and the
     * version event calls back here. Once ready, flow state is reset and the timer cancelled.
     * couType 1 then opens DevicesToolActivity with the group, list and catalogue, and couType 2
     * opens FirmwareActivity with the device's versions, MAC and id.
     */
    private void singStartFirmwareActivity(int src) {
        LogUtils.log(LogUtils.Type.D, "Test->"
                , TAG + "-singStartFirmwareActivity-src:" + src + "-couType:" + couType + "-isSend:" + isSend + "-isJump:" + isJump + "-isStop:" + isStop);
        if (batteryDeviceId == src) {
            if (couType == 2) {
                // Clears any earlier timeout, so each missing version gets a full 10 seconds.
                firmwareActivityTimeoutHandler.removeCallbacksAndMessages(null);
                for (MainBean mainBean : list) {
                    if (src == mainBean.getDataId()) {
                        String bleVersion = mainBean.getBleVersion();
                        if (StringUtil.isBlank(bleVersion)) {
                            LogUtils.log(LogUtils.Type.D, "Test->", "跳转固件升级：蓝牙版本为空-重新获取");
                            firmwareActivityTimeoutHandler.sendEmptyMessageDelayed(1, 10 * 1000);
                            queryDeviceVersionBle(src);
                            return;
                        }
                        String firmwareVersion = mainBean.getFirmwareVersion();
                        if (StringUtil.isBlank(firmwareVersion)) {
                            LogUtils.log(LogUtils.Type.D, "Test->", "跳转固件升级：MCU版本为空-重新获取");
                            firmwareActivityTimeoutHandler.sendEmptyMessageDelayed(1, 10 * 1000);
                            queryDeviceVersionMcu(src);
                            return;
                        }
                    }
                }
            }


            isSend = true;
            isJump = false;
            // With batteryDeviceId back at -1, later battery reports are plain list updates again.
            batteryDeviceId = -1;
            goControlCountError = 0;
            goControlCountIndex = 0;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (couType == 1) {
                LogUtils.log(LogUtils.Type.D, "Test->", "场景详情跳转设备详情：" + new Gson().toJson(mainList));
                //跳转到设备页面
                Bundle bundle = new Bundle();
                bundle.putInt("source", source);
                bundle.putString("sceneId", sceneId);
                bundle.putInt("groupId", groupId);
                bundle.putString("groupName", groupName);
                bundle.putStringArrayList("listName", (ArrayList<String>) listWithout);
                bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) list);
                bundle.putInt("deviceType", deviceType);
                bundle.putString("modelName", modelName);
                bundle.putBoolean("isSwitch", isSwitch);
                bundle.putParcelableArrayList("mainList", (ArrayList<? extends Parcelable>) mainList);
                startActivity(DevicesToolActivity.class, bundle);
            } else if (couType == 2) {
                // Versions come from the device entry at src; if none matches, empty strings are
                // sent.
                String firmwareVersion = "";
                String bleVersion = "";
                if (list != null) {
                    for (MainBean mainBean : list) {
                        ProvisionedNode deviceNew = mainBean.getBleMeshDevice();
                        if (deviceNew != null) {
                            if (src == deviceNew.getUnicastAddress()) {
                                firmwareVersion = mainBean.getFirmwareVersion();
                                bleVersion = mainBean.getBleVersion();
                            }
                        }
                    }
                }


                Bundle bundle = new Bundle();
                bundle.putString("firmwareVersion", firmwareVersion);
                bundle.putString("bleVersion", bleVersion);
                bundle.putString("mac", mac);
                bundle.putInt("id", deviceId);
                bundle.putInt("deviceType", deviceType);
                bundle.putString("deviceName", deviceNameType);
                startActivity(FirmwareActivity.class, bundle);
            }

        }

    }

    /**
     * 获取蓝牙版本
     */
    private void queryDeviceVersionBle(int id) {
        // Requests the BLE version of one node. Without a proxy it only reconnects, leaving the
        // retry to the version runnable or to the firmware timeout.
        if (fuMeshManager.isProxyConnected()) {
            LogUtils.log(LogUtils.Type.D, "Test->", "开始获取设备蓝牙版本信息1次-getVendorCustomFirmwareVersion-" + id);
            fuMeshManager.getBleVersion(Collections.singletonList(id));
        } else {
            fuMeshManager.connectProxy(8000);
        }
    }

    /**
     * 获取MCU版本
     */
    private void queryDeviceVersionMcu(int id) {
        // Same as queryDeviceVersionBle, for the MCU version.
        if (fuMeshManager.isProxyConnected()) {
            LogUtils.log(LogUtils.Type.D, "Test->", "开始获取设备MCU版本信息1次-getVersion-" + id);
            fuMeshManager.getMcuVersion(Collections.singletonList(id));
        } else {
            fuMeshManager.connectProxy(8000);
        }
    }

    /**
     * Applies a capacity report to the entry for src. A device entry gets battery, percent and
     * type; 0 marks it offline and off, any other value marks it online with the reported switch
     * state. A group entry containing src takes the same values, with its online state from the
     * app's online list. Then it refreshes the adapter, closes progress when no flow is pending
     * and rebuilds through initDate, whose history pass carries these values into the new beans.
     */
    private void getBatteryUpdataDeviceData(boolean isNull, int battery, int src, int percent, int type, boolean isSwitch) {
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-getBatteryUpdataDeviceData-src:" + src + "-battery:" + battery);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                MainBean mainBean = list.get(i);
                ProvisionedNode deviceNew = mainBean.getBleMeshDevice();
                if (deviceNew != null && deviceNew.getUnicastAddress() == src) {
                    if (mainBean.getDataName().toUpperCase().startsWith("100B") && !isNull) {
                        battery = 50;
                    }
                    mainBean.setBattery(battery);
                    mainBean.setPercent(percent);
                    if (battery == 0) {
                        LogUtils.log(LogUtils.Type.D, "Test->", "电量测试调用7");
                        mainBean.setIsOnline(0);
                        if (mainBean.getIsOnline() == 0) {
                            mainBean.setSwitch(false);
                        }
                    } else {
                        mainBean.setIsOnline(1);
                        mainBean.setSwitch(isSwitch);
                    }
                    mainBean.setType(type);
                    // A device match ends the whole scan, so groups listed after that device keep
                    // their old values. A group match only ends the node loop, and the scan goes
                    // on.
                    break;
                }
                MeshGroup bleMeshGroup = mainBean.getBleMeshGroup();
                if (bleMeshGroup != null && bleMeshGroup.getNodes() != null && bleMeshGroup.getNodes().size() > 0) {
                    for (ProvisionedNode node : bleMeshGroup.getNodes()) {
                        if (node.getUnicastAddress() == src) {
                            mainBean.setBattery(battery);
                            mainBean.setPercent(percent);
                            mainBean.setIsOnline(mApp.getOnlineList().get(node.getUnicastAddress()));
                            mainBean.setType(type);
                            mainBean.setSwitch(isSwitch);
                            break;
                        }
                    }
                }
            }
        }

        if (adapter != null) {
            if (isSend) {
                stopProgressDialog();
            }
            adapter.notifyDataSetChanged();
        }
        initDate("1");
    }

    /**
     * Pausing stops polling, except when the screen is off while ScenesGroupActivity is
     * AppManager's current activity. Locking the phone on this page therefore keeps the polls
     * going.
     */
    @Override
    public void onPause() {
        super.onPause();
        isStop = true;
        LogUtils.log(LogUtils.Type.D, "Test->", "ScenesGroupActivity-onPause->isStop=" + isStop);
        if (!Util.isScreenOn(mContext)) {
            if (AppManager.getAppManager().currentActivity().getClass() == ScenesGroupActivity.class) {
                isStop = false;
                LogUtils.log(LogUtils.Type.D, "Test->", "ScenesGroupActivity-onPause->中息屏的isStop=" + isStop);
            }
        }
    }

    /**
     * Main-thread handler for the 60-second battery cycle; releaseBatteryTimeTaskHandler empties
     * it before each scheduling.
     */
    private Handler getBatteryTimeTaskHandler = new Handler(Looper.getMainLooper());
    /**
     * While not stopped, one poll stops outstanding device queries, reconnects the proxy if the
     * network has nodes, starts the version runnable, asks the ALL group for capacity and
     * schedules the next run in 60 s. While stopped, it only schedules the next run, so the cycle
     * keeps ticking until onDestroy.
     */
    private Runnable getBatteryRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.log(LogUtils.Type.D, "Test->", "ScenesGroupActivity<定时器>执行-发送命令-isStop：" + isStop);
            if (!isStop) {
                fuMeshManager.stopGetDeviceData(true, true, true, true);
                if (newNetwork.getNodes().size() > 0) {
                    if (!fuMeshManager.isProxyConnected()) {
                        LogUtils.log(LogUtils.Type.D, "Test->", "重新连接代理");
                        fuMeshManager.connectProxy(8000);
                    }
                }
                // The ALL group address is written into the shared groupId field and used as the
                // target of the capacity request below.
                List<MeshGroup> groups = newNetwork.getGroups();
                if (groups != null && groups.size() > 0) {
                    for (MeshGroup group : groups
                    ) {
                        if (group.getName().equals("ALL")) {
                            groupId = group.getAddress();
                        }
                    }
                }

                if (!getMcuOrBleTaskHandler.hasMessages(getMcuOrBleVersionRunnable.hashCode())) {
                    getMcuOrBleTaskHandler.postDelayed(getMcuOrBleVersionRunnable, 0);
                }

                LogUtils.log(LogUtils.Type.D, "Test->", "7开始获取设备电量信息1次-getCapacity-" + groupId);
                fuMeshManager.getCapacity(groupId, 3000);
                getBattery(false);
            } else {
                getBattery(false);
            }
        }
    };

    private void releaseBatteryTimeTaskHandler() {
        if (getBatteryTimeTaskHandler != null) {
            getBatteryTimeTaskHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Every call first removes pending polls, so only one cycle exists. With isResetTimer the poll
     * runs now (unless stopped) and reschedules itself; without it, the next poll is set 60 s
     * ahead. With no entries nothing is scheduled, and polling stays off until a later call finds
     * entries.
     */
    private void getBattery(boolean isResetTimer) {
        releaseBatteryTimeTaskHandler();
        LogUtils.log(LogUtils.Type.D, "Test->", "场景页-开始调用getBattery一次:isStop-" + isStop + "<->isResetTimer:" + isResetTimer);

        if (list != null && list.size() > 0) {
            if (isResetTimer) {
                if (!isStop) {
                    getBatteryRunnable.run();
                }
            } else {
                LogUtils.log(LogUtils.Type.D, "Test->", "ScenesGroupActivity<定时器>开始-定时执行时间:" + 60000);
                getBatteryTimeTaskHandler.postDelayed(getBatteryRunnable, 60000);
            }
        } else {
            LogUtils.log(LogUtils.Type.D, "Test->", "当前无设备取消本次数据同步");
        }
    }

    /**
     * Fires 10 s after singStartFirmwareActivity finds a version missing; what 1 is the only
     * message it handles.
     */
    private Handler firmwareActivityTimeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // On timeout the error count is forced to 3. connectDevices and goControl show the
                // error dialog at 3 or more, so both give up at once.
                goControlCountError = 3;
                if (couType == 1) {
                    connectDevices(goControlMainBean);
                } else {
                    goControl(goControlMainBean);
                }
                removeCallbacksAndMessages(null);
            }
        }
    };

    private Handler getMcuOrBleTaskHandler = new Handler(Looper.getMainLooper());
    /**
     * Every 15 s, while some entry still lacks versions and the page is not stopped, asks all
     * switched-on devices that miss a BLE or MCU version for it, in one batch per kind. For
     * example, three devices of which two are on and lack BLE give one BLE request for those two
     * addresses. Once getIsAllDeviceVersion is true, the runnable stops rescheduling itself.
     */
    Runnable getMcuOrBleVersionRunnable = new Runnable() {
        @Override
        public void run() {
            releaseMcuOrBleTaskHandler();

            if (!getIsAllDeviceVersion()) {
                LogUtils.log(LogUtils.Type.D, "Test->", "ScenesGroupActivity场景页<定时器>开始-定时执行时间:版本号:" + isStop);
                if (!isStop) {
                    ArrayList<Integer> bleList = new ArrayList<>();
                    ArrayList<Integer> mcuList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        MainBean mainBean = list.get(i);
                        String bleVersion = mainBean.getBleVersion();
                        String firmwareVersion = mainBean.getFirmwareVersion();
                        boolean isSwitchInfo = mainBean.isSwitch();
                        ProvisionedNode deviceNew = mainBean.getBleMeshDevice();
                        if (deviceNew != null) {
                            int src = deviceNew.getUnicastAddress();
                            // Only device entries that are switched on are asked; groups are never
                            // queried here.
                            if (isSwitchInfo && TextUtils.isEmpty(bleVersion)) {
                                bleList.add(src);
                            }
                            if (isSwitchInfo && TextUtils.isEmpty(firmwareVersion)) {
                                mcuList.add(src);
                            }
                        }
                    }

                    // Pending device data queries are stopped before any version request is sent.
                    if (bleList.size() > 0 || mcuList.size() > 0) {
                        fuMeshManager.stopGetDeviceData(true, false, true, true);
                    }

                    if (bleList.size() > 0) {
                        LogUtils.log(LogUtils.Type.D, "Test->", "场景页-开始获取设备Ble信息1次-getBleVersion-ids:" + bleList);
                        fuMeshManager.getBleVersion(bleList);
                    }

                    if (mcuList.size() > 0) {
                        LogUtils.log(LogUtils.Type.D, "Test->", "场景页-开始获取设备Mcu信息1次-getVersion-ids:" + mcuList);
                        fuMeshManager.getMcuVersion(mcuList);
                    }
                    // Both branches reschedule in 15 s; only the all-versions check at the top
                    // ends the cycle.
                    getMcuOrBleTaskHandler.postDelayed(getMcuOrBleVersionRunnable, 15 * 1000);
                } else {
                    getMcuOrBleTaskHandler.postDelayed(getMcuOrBleVersionRunnable, 15 * 1000);
                }
            }
        }
    };

    private void releaseMcuOrBleTaskHandler() {
        if (getMcuOrBleTaskHandler != null) {
            getMcuOrBleTaskHandler.removeCallbacks(getMcuOrBleVersionRunnable);
        }
    }

    /**
     * Returns false when any entry is online with a blank MCU version, or has a blank BLE version
     * whatever its online state, because && binds tighter than ||. An empty list returns true.
     */
    private boolean getIsAllDeviceVersion() {
        boolean allSuccess = true;
        for (MainBean mainBean : list) {
            int isOnLine = mainBean.getIsOnline();
            String firmwareVersion = mainBean.getFirmwareVersion();
            String bleVersion = mainBean.getBleVersion();
            LogUtils.log(LogUtils.Type.D, "Test->",
                    "场景页-当前设备的版本信息状态：isOnline:" + isOnLine + "<->firmwareVersion:" + firmwareVersion + "<->bleVersion:" + bleVersion);

            if (isOnLine == 1 && StringUtil.isBlank(firmwareVersion) || StringUtil.isBlank(bleVersion)) {
                allSuccess = false;
            }
        }
        return allSuccess;
    }


    /**
     * Sets up the light popup with a dimmed black background. The arrow triangle takes the night
     * or day background colour.
     */
    private void initPopupLight() {
        View view = getLayoutInflater().inflate(R.layout.pop_light_z, null);
        lightPopup = EasyPopup.create().setContentView(view).setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.6f)
                .setDimColor(Color.BLACK)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        View view1 = view.findViewById(R.id.v_arrow);
                        if (isNight()) {
                            view1.setBackground(new TriangleDrawable(13, Color.parseColor("#24363B")));
                        } else {
                            view1.setBackground(new TriangleDrawable(13, Color.parseColor("#FFFFFF")));
                        }
                    }
                })
                .apply();
        lightPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

    }


    /**
     * Sheet for a group entry; items are added in the order the index checks expect. 0 adds
     * devices to the group via AddLightActivity with source type 2, 1 renames, 2 edits the group
     * via AddScenesActivity with source 1, and 3 removes it. In the demo scene, 0 and 3 change the
     * demo list instead.
     */
    private void showSimpleBottomGroup(MainBean dataBean) {
        BottomSingleSelectedDialog dialog = new BottomSingleSelectedDialog(requireActivity());
        dialog.setOnSingSelectedIndexListener(new BottomSingleSelectedDialog.SingleSelectedIndexListener() {
                    @Override
                    public void onSingleSelectedIndex(int pos) {
                        if (pos == 0) {
                            if (!sceneId.equals("0101010101010101")) {
                                PermissionUtils permissionUtils = new PermissionUtils(getMyContext());
                                permissionUtils.setCallBack(new PermissionUtils.CallBack() {
                                    @Override
                                    public void onGrant() {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("sourceType", 2);
                                        bundle.putString("sceneId", sceneId);
                                        bundle.putInt("groupId", dataBean.getBleMeshGroup().getAddress());
                                        bundle.putIntegerArrayList("devicesId", (ArrayList<Integer>) devicesId);
                                        bundle.putParcelableArrayList("mainList", (ArrayList<? extends Parcelable>) mainList);
                                        startActivityForResult(AddLightActivity.class, bundle, 50055);
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions) {

                                    }

                                });
                                permissionUtils.setPermission(PermissionConstant.getPermissionList(false, false, false, true, false));

                            } else {
                                //Demo添加灯具
                                initDemo(2);
                            }

                        } else if (pos == 1) {
                            if (!sceneId.equals("0101010101010101")) {
                                setRename(getString(R.string.dialog_title_group), dataBean, 0);
                            }
                        } else if (pos == 2) {
                            if (!sceneId.equals("0101010101010101")) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("source", 1);
                                bundle.putString("sceneId", sceneId);
                                bundle.putInt("groupId", dataBean.getBleMeshGroup().getAddress());
                                bundle.putString("groupName", dataBean.getBleMeshGroup().getName());
                                bundle.putIntegerArrayList("devicesId", (ArrayList<Integer>) devicesId);
                                bundle.putParcelableArrayList("mainList", (ArrayList<? extends Parcelable>) mainList);
                                startActivityForResult(AddScenesActivity.class, bundle, 50055);
                            }
                        } else if (pos == 3) {
                            if (!sceneId.equals("0101010101010101")) {
                                setDialog(dataBean.getDataName(), dataBean, 0);
                            } else {
                                //demo组删除
                                initDemo(3);
                            }
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                }

        );
        ArrayList<BottomSingleSelectedDialog.BottomSingleItemBean> data = new ArrayList<>();
        data.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_9, getString(R.string.icon_add_device_on_line)));
        data.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_1, getString(R.string.rename_sheet)));
        data.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_6, getString(R.string.group_editor)));
        data.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_4, getString(R.string.group_remove)));
        dialog.setContent(data);
        dialog.show();
    }


    /**
     * Sheet for a device entry: 0 renames, 1 opens the manual for the entry's model, and 2 removes
     * the device after confirmation.
     */
    private void showSimpleBottomDevices(MainBean dataBean) {
        BottomSingleSelectedDialog dialog = new BottomSingleSelectedDialog(requireActivity());
        dialog.setOnSingSelectedIndexListener(new BottomSingleSelectedDialog.SingleSelectedIndexListener() {
                    @Override
                    public void onSingleSelectedIndex(int pos) {
                        if (pos == 0) {
                            setRename(getString(R.string.device_dia_title), dataBean, 1);
                        } else if (pos == 1) {
                            //查看说明书
                            Bundle bundle = new Bundle();
                            bundle.putString("deviceType", dataBean.getModelName());
                            startActivity(ShowPdfActivity.class, bundle);
                        } else if (pos == 2) {
                            //移除
                            String deviceName = dataBean.getBleMeshDevice().getName();
                            // A 12-character name containing "Light-" is shown without characters
                            // 6 and 7; for example, "Light-AB1234" becomes "Light-1234".
                            if (deviceName.contains("Light-")) {
                                if (deviceName.length() == 12) {
                                    deviceName = deviceName.substring(0, 6) + deviceName.substring(8);
                                }
                            }
                            setDialog(deviceName, dataBean, 1);
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                }

        );
        ArrayList<BottomSingleSelectedDialog.BottomSingleItemBean> data = new ArrayList<>();
        data.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_1, getString(R.string.rename_sheet)));
        data.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_3, getString(R.string.product_manual)));
        data.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_4, getString(R.string.device_remove)));
        dialog.setContent(data);
        dialog.show();
    }


    /**
     * Control chain for a single device, ending in FirmwareActivity when couType is 2. A null bean
     * ends the flow with a failure toast, and the bean must hold a mesh device. It records the
     * device's address, MAC and name, marks the flow, connects the proxy when needed and asks the
     * device for capacity. After three failed checks it resets the counters and shows the type 2
     * error dialog instead.
     */
    private void goControl(MainBean mainBean) {
        if (mainBean == null) {
            ToastUitl.showShort(R.string.toast_conn_fail);
            stopProgressDialog();
            return;
        }
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "goControl->" + mainBean.getDataName());
        goControlMainBean = mainBean;
        if (isSend) {
            LogUtils.log(LogUtils.Type.D, "Test->", "加载弹窗4");
            startProgressDialog(getString(R.string.toast_connection));
        }
        isStop = true;
        isJump = true;
        isSend = false;
        ProvisionedNode bleMeshDevice = mainBean.getBleMeshDevice();
        deviceId = bleMeshDevice.getUnicastAddress();
        mac = bleMeshDevice.getMac();
        deviceName = bleMeshDevice.getName();
        if (newNetwork.getNodes().size() > 0) {
            if (!fuMeshManager.isProxyConnected()) {
                fuMeshManager.connectProxy(8000);
            }
        }

        batteryDeviceId = bleMeshDevice.getUnicastAddress();
        Log.e(TAG, "goControl: ========batteryDeviceId======" + batteryDeviceId);
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-connectDevices：errorCount:" + goControlCountError + "-bean:" + goControlMainBean);

        requireActivity().runOnUiThread(() -> {
            if (goControlCountError >= 3) {
                requireActivity().runOnUiThread(() -> {
                    goControlCountError = 0;
                    goControlCountIndex = 0;
                    timer = null;
                    stopProgressDialog();
                    timer = null;
                    String topActivity = Utils.getTopActivity(requireActivity());
                    if (!TextUtils.isEmpty(topActivity)) {
                        if (topActivity.equals("com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity")) {
                            stopProgressDialog();
                        }
                    }
                    deviceId = 0;
                    setErrorDialog(mainBean, 2);
                });
            } else {
                isSend = false;
                LogUtils.log(LogUtils.Type.D, "Test->", "8开始获取设备电量信息1次-getCapacity-" + batteryDeviceId);
                fuMeshManager.getCapacity(batteryDeviceId, 3000);
            }
        });
    }

    /**
     * Confirmation for removal. typeId 0 deletes one group, or runs deleteBatch when no bean is
     * given; 1 removes one device from the scene; 3 removes the current selection. Type 3 shows
     * str1 as the whole message, while the others wrap the name in a "delete ... ?" sentence. The
     * dialog closes at once, and the progress dialog is closed by the rebuild that deleteDevices
     * posts.
     */
    private void setDialog(String str1, MainBean dataBean, int typeId) {
        if (commonDialog != null) {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
            commonDialog = null;
        }

        commonDialog = new CommonDialog(requireActivity());
        if (typeId == 3) {
            commonDialog.setContent(str1);
        } else {
            commonDialog.setContentStart(getString(R.string.dialog_delete_que3_2)).setContentName(str1).setContentEnd(getString(R.string.wenhao));
        }
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onConfirmClick() {
                if (newNetwork == null) {
                    commonDialog.dismiss();
                    return;
                }
                LogUtils.log(LogUtils.Type.D, "Test->", "加载弹窗5");
                startProgressDialog(getString(R.string.loading));
                //组
                if (typeId == 0) {
                    if (dataBean != null) {
                        groupDevice.clear();
                        //记录组内已有的设备
                        MeshGroup group = newNetwork.getGroupByAddress(dataBean.getBleMeshGroup().getAddress());
                        List<ProvisionedNode> devices = group.getNodes();
                        groupDevice.addAll(devices);

                        // forceDeleteGroup is asked to delete the group. Only when it returns true
                        // is the address removed from the scene record and the scene group count
                        // lowered (never below 0); deleteDevices(null) then drops the group's
                        // former members and the selected devices from the record. On false, only
                        // the progress dialog closes.
                        boolean result = fuMeshManager.forceDeleteGroup(dataBean.getBleMeshGroup());
                        if (result) {
                            //组(移除组并更新设备信息)
                            RecordsBean records = recordsUtils.queryRecords(sceneId);
                            int sceneGroupCount = records.getSceneGroupCount();
                            List<Integer> resultsList = records.getGroupId();
                            int groupId = dataBean.getBleMeshGroup().getAddress();
                            for (int i = 0; i < resultsList.size(); i++) {
                                if (resultsList.get(i) == groupId) {
                                    resultsList.remove(i);
                                }
                            }
                            if (sceneGroupCount > 0) {
                                sceneGroupCount--;
                            }
                            records.setSceneGroupCount(sceneGroupCount);
                            records.setGroupId(resultsList);
                            recordsUtils.updateRecords(records);

                            deleteDevices(null);
                        } else {
                            stopProgressDialog();
                        }
                    } else {
                        //批量删除
                        deleteBatch(null, 0);
                    }
                } else if (typeId == 1) {
                    //设备
                    deleteDevices(dataBean);
                } else if (typeId == 3) {
                    //批量删除
                    ThreadUtil.runOnBackThread(() -> {
                        // Counts selected groups and devices off the main thread. Only groups go
                        // to deleteBatch type 0, only devices to deleteDevices, and a mix or an
                        // empty count to deleteBatch type 1. For example, two groups and one
                        // device go to deleteBatch(null, 1).
                        long groupCount = list.stream().filter(bean -> true == bean.isSele() && bean.getBleMeshGroup() != null).count();
                        long deviceCount = list.stream().filter(bean -> true == bean.isSele() && bean.getBleMeshDevice() != null).count();
                        Log.e("22", "=====getBleMeshGroup========size===" + groupCount);
                        Log.e("22", "=====getBleMeshDevice========sizeT===" + deviceCount);


                        if (groupCount > 0 && deviceCount == 0) {
                            //组
                            deleteBatch(null, 0);
                        } else if (groupCount == 0 && deviceCount > 0) {
                            //设备
                            deleteDevices(null);
                        } else {
                            //组&设备
                            deleteBatch(null, 1);
                        }
                    });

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
     * Removes device ids from the stored scene record and calls no mesh operation. With a bean,
     * that one device is removed. Without one, the selected devices plus groupDevice, the members
     * of groups deleted just before, are removed, and every occurrence of a matching id goes
     * through the iterator. Afterwards the UI thread closes progress and rebuilds.
     */
    private void deleteDevices(MainBean mainBean) {
        Log.e("22", "======deleteDevices====bean===" + mainBean);
        ThreadUtil.runOnBackThread(() -> {
            List<ProvisionedNode> devicesList = new ArrayList<>();
            List<ProvisionedNode> onlineList = new ArrayList<>();
            if (mainBean != null) {
                //单个设备删除
                ProvisionedNode device = mainBean.getBleMeshDevice();
                //判断是否有在线灯
                int onlineState = mainBean.getIsOnline();
                if (onlineState == 1) {
                    onlineList.add(device);
                } else {
                    devicesList.add(device);
                }
                List<ProvisionedNode> devices = new ArrayList<>();
                devices.addAll(devicesList);
                devices.addAll(onlineList);
                Log.e("22", "======deleteDevices====sceneId===" + sceneId);
                RecordsBean records = recordsUtils.queryRecords(sceneId);
                List<Integer> deviceIdList = records.getDevicesId();

                //存在
                if (deviceIdList != null) {
                    Iterator<Integer> it = deviceIdList.iterator();
                    while (it.hasNext()) {
                        int id = it.next();
                        for (ProvisionedNode group : devices
                        ) {
                            if (id == group.getUnicastAddress()) {
                                try {
                                    it.remove();
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }
                    }
                }
                records.setDevicesId(deviceIdList);
                recordsUtils.updateRecords(records);

                ThreadUtil.runOnUIThread(() -> {
                    stopProgressDialog();
                    initDate("");
                });
            } else {

                //多个设备
                List<ProvisionedNode> devicesAll = list.stream().filter(bean -> true == bean.isSele() && bean.getBleMeshDevice() != null)
                        .collect(Collectors.toList())  // 转换为 List
                        .stream()  // 转换为 Stream
                        .map(MainBean::getBleMeshDevice)  // 映射到设备列表
                        .collect(Collectors.toList());  // 收集结果
                //添加组设备
                devicesAll.addAll(groupDevice);
                Log.e("22", "======deleteDevices====sceneId===" + sceneId);
                RecordsBean records = recordsUtils.queryRecords(sceneId);
                Log.e("TAG", "deleteDevices: ========records=======" + records.toString());
                List<Integer> deviceIdList = records.getDevicesId();

                //存在
                if (deviceIdList != null) {
                    Iterator<Integer> it = deviceIdList.iterator();
                    while (it.hasNext()) {
                        int id = it.next();
                        for (ProvisionedNode group : devicesAll
                        ) {
                            if (id == group.getUnicastAddress()) {
                                try {
                                    it.remove();
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }
                    }
                }
                records.setDevicesId(deviceIdList);
                recordsUtils.updateRecords(records);

                ThreadUtil.runOnUIThread(() -> {
                    stopProgressDialog();
                    initDate("");
                });
            }
        });
    }

    //批量删除
    private void deleteBatch(MainBean mainBean, int type) {
        // Asks forceDeleteGroup to delete each selected group, collecting its members into
        // groupDevice and updating the scene record after each delete that returns true. sizeCount
        // counts attempts whatever their result, so when the selection is unchanged during the
        // loop it equals count and deleteDevices(null) follows. Both type values lead to that same
        // call.
        ThreadUtil.runOnBackThread(() -> {
            long count = list.stream().filter(bean -> true == bean.isSele() && bean.getBleMeshGroup() != null).count();
            Log.e("22", "========deleteBatch====size====" + count);
            RecordsBean records = recordsUtils.queryRecords(sceneId);
            List<Integer> groupId = records.getGroupId();
            //删除数量
            int sizeCount = 0;
            groupDevice.clear();
            for (MainBean bean : list
            ) {
                MeshGroup device = bean.getBleMeshGroup();
                //删除组
                if (bean.isSele() && device != null) {
                    sizeCount++;
                    //记录组内已有的设备
                    MeshGroup group = newNetwork.getGroupByAddress(device.getAddress());
                    List<ProvisionedNode> devices = group.getNodes();
                    groupDevice.addAll(devices);

                    boolean result = fuMeshManager.forceDeleteGroup(device);
                    if (result) {
                        //组(移除组并更新设备信息)
                        int sceneGroupCount = records.getSceneGroupCount();
                        int groupId1 = device.getAddress();
                        for (int i = 0; i < groupId.size(); i++) {
                            if (groupId.get(i) == groupId1) {
                                groupId.remove(i);
                            }
                        }
                        if (sceneGroupCount > 0) {
                            sceneGroupCount--;
                        }
                        records.setSceneGroupCount(sceneGroupCount);
                        records.setGroupId(groupId);
                        recordsUtils.updateRecords(records);
                    }


                }

            }
            Log.e("22", "========deleteBatch====count====" + sizeCount);
            if (sizeCount == count) {
                //删除设备
                if (type == 0) {
                    deleteDevices(null);
                } else if (type == 1) {
                    deleteDevices(null);
                }
            }
        });

    }

    /**
     * Mesh 未连接
     */
    private void setErrorDialog(MainBean itemData, int type) {
        // Ends the flow by clearing the probe, counters and flags, so polling resumes. "Connect"
        // retries with a fresh flow: type 1 calls connectDevices, type 2 sets couType 2 and calls
        // goControl. The cancel button, labelled delete, removes the group through
        // forceDeleteGroup plus the scene record with its members, or removes the single device
        // from the record.
        batteryDeviceId = -1;
        goControlCountError = 0;
        goControlCountIndex = 0;
        isJump = false;
        isStop = false;
        isSend = true;

        if (commonDialog != null) {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
            commonDialog = null;
        }

        commonDialog = new CommonDialog(requireActivity());
        commonDialog.setContent(getString(R.string.toast_conn_fail));
        commonDialog.setCancel(getString(R.string.dialog_delete));
        commonDialog.setConfirm(getString(R.string.dialog_conn));
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onConfirmClick() {
                isSend = true;
                isJump = true;
                if (type == 1) {
                    connectDevices(itemData);
                } else if (type == 2) {
                    couType = 2;
                    goControl(itemData);
                }
                commonDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                MeshGroup device = itemData.getBleMeshGroup();
                if (device != null) {
                    groupDevice.clear();

                    //记录组内已有的设备
                    MeshGroup group = newNetwork.getGroupByAddress(device.getAddress());
                    List<ProvisionedNode> devices = group.getNodes();
                    groupDevice.addAll(devices);
                    boolean result = fuMeshManager.forceDeleteGroup(device);
                    if (result) {
                        //组(移除组并更新设备信息)
                        RecordsBean records = recordsUtils.queryRecords(sceneId);
                        int sceneGroupCount = records.getSceneGroupCount();
                        List<Integer> groupId = records.getGroupId();
                        int groupId1 = device.getAddress();
                        for (int i = 0; i < groupId.size(); i++) {
                            if (groupId.get(i) == groupId1) {
                                groupId.remove(i);
                            }
                        }
                        if (sceneGroupCount > 0) {
                            sceneGroupCount--;
                        }
                        records.setSceneGroupCount(sceneGroupCount);
                        records.setGroupId(groupId);
                        recordsUtils.updateRecords(records);

                        deleteDevices(null);
                    }
                } else {
                    if (itemData.getBleMeshDevice() != null) {
                        deleteDevices(itemData);
                    }
                }
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    /**
     * Rename dialog: typeId 0 renames a group (dialog type 5), 1 renames a device (dialog type 3).
     * Group names may be neither empty nor "ALL", because initDate finds the all-devices group by
     * that exact name; on rejection the dialog stays open. Device names are taken as entered, and
     * each accepted rename rebuilds the list.
     */
    private void setRename(String from, MainBean dataBean, int typeId) {
        RenameDialog renameDialog = new RenameDialog(requireActivity());
        String message = "";
        int type = 0;
        if (typeId == 0) {
            message = dataBean.getBleMeshGroup().getName();
            type = 5;
        } else if (typeId == 1) {
            message = dataBean.getBleMeshDevice().getName();
            type = 3;
        }
        renameDialog.setType(type).setTitle(from).setNameValue(message).setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
            @Override
            public void onConfirmClick(String name) {
                Log.e("22", "===setRename====name=====" + name);
                if (typeId == 0) {
                    if (TextUtils.isEmpty(name)) {
                        if (!sceneId.equals("0101010101010101")) {
                            ToastUitl.showShort(getString(R.string.toast_group_empty));
                        }
                    } else {
                        if (name.equals("ALL")) {
                            if (!sceneId.equals("0101010101010101")) {
                                ToastUitl.showShort(getString(R.string.toast_group_all));
                            }
                        } else {
                            dataBean.getBleMeshGroup().rename(name);
                            renameDialog.dismiss();
                            initDate("");
                        }
                    }


                } else if (typeId == 1) {
                    dataBean.getBleMeshDevice().rename(name);
                    renameDialog.dismiss();
                    initDate("");
                }
            }

            @Override
            public void onCancelClick() {
                renameDialog.dismiss();
            }
        }).show();

    }

    /**
     * Public no-argument constructor so the system can recreate the fragment; its arguments come
     * from the bundle set in newInstance.
     */
    public ScenesGroupChildLightFragment() {
    }

    /**
     * Stops the delay handlers, both timers and both poll cycles, and unregisters from EventBus,
     * so no callbacks reach the destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        firmwareActivityTimeoutHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerConn != null) {
            timerConn.cancel();
            timerConn = null;
        }

        releaseBatteryTimeTaskHandler();
        releaseMcuOrBleTaskHandler();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 50055 is checked, the same value the add screens were started with. Returned
        // names feed addedMac, and connectCount is set to 2.
        if (resultCode == 50055) {
            if (data.getStringArrayListExtra("AddedMacList") != null) {
                addedMac.addAll(data.getStringArrayListExtra("AddedMacList"));
                connectCount = 2;
            }
        }

        // Half a second later, each entry without a stored parameter row gets one inserted from
        // its model default, derived as in saveStyle; an ItemCCT default also gets the current
        // time. This runs after every result, including the Bluetooth request. The delay gives
        // onResume, which follows this callback, a chance to rebuild list first when the catalogue
        // has loaded.
        mDataBinding.saveStyle.postDelayed(() -> {
            if (list == null || list.isEmpty()) {
                return;
            }

            String groupName = "";
            String name = "";
            for (MainBean mainBean : list) {
                List<String> names = new ArrayList<>();
                int groupAdd = 0;
                MeshGroup bleMeshGroup = mainBean.getBleMeshGroup();
                if (bleMeshGroup != null) {
                    groupAdd = bleMeshGroup.getAddress();
                    groupName = bleMeshGroup.getName();
                    Log.e("AAA", "groupName = " + groupName);
                    List<ProvisionedNode> nodes = bleMeshGroup.getNodes();
                    if (nodes != null) {
                        for (ProvisionedNode node : nodes) {
                            String provisionedName = "";
                            String nodeName = node.getName();
                            if (nodeName.contains("-")) {
                                int indexOf = nodeName.indexOf("-");
                                provisionedName = nodeName.substring(0, indexOf);
                            } else {
                                provisionedName = node.getName();
                            }
                            names.add(provisionedName);
                        }
                    }
                    name = "";
                } else {
                    ProvisionedNode bleMeshDevice = mainBean.getBleMeshDevice();
                    if (bleMeshDevice != null) {
                        groupAdd = bleMeshDevice.getUnicastAddress();
                        groupName = bleMeshDevice.getName();
                        Log.e("AAA", "deviceName = " + groupName);
                        if (!TextUtils.isEmpty(groupName)) {
                            if (groupName.contains("-")) {
                                String[] split = groupName.split("-");
                                if (split.length > 1) {

                                    groupName = split[1];
                                    name = split[0];
                                    names.add(name);
                                    Log.e("AAA", "split.length > 1  = " + groupName + " | " + name);
                                } else {
                                    names.add(groupName);
                                }
                            }
                        }

                    }
                }
                if (groupAdd == 0) {
                    continue;
                }
                StringBuilder modeNameBuild = new StringBuilder("");
                for (String nameStr : names
                ) {
                    if (modeNameBuild.toString().equals("")) {
                        modeNameBuild.append(nameStr);
                    } else {
                        modeNameBuild.append(",").append(nameStr);
                    }
                }
                DeviceModeParamsUtils paramsUtils = new DeviceModeParamsUtils(requireActivity());
                DeviceModeParamsBean paramsBean = paramsUtils.queryByDeviceId(String.valueOf(groupAdd), sceneId);


                if (paramsBean == null) {
                    DeviceModeParamsBean params = new DeviceModeParamsBean();
                    params.setName(groupName);
                    params.setDeviceModeName(name);
                    params.setModeNames(modeNameBuild.toString());
                    params.setId(String.valueOf(groupAdd));
                    params.setSceneId(sceneId);
                    Object recommendedValue = DeviceDefaultModeParamUtil.getDefaultParam(names);
                    if (recommendedValue instanceof ItemCCT) {
                        ItemCCT itemCCT = (ItemCCT) recommendedValue;
                        itemCCT.setTime(System.currentTimeMillis());
                        params.setCctParams(new Gson().toJson(itemCCT));
                    } else if (recommendedValue instanceof ItemINT) {
                        ItemINT itemINT = (ItemINT) recommendedValue;
                        ItemCCT itemCCT = new ItemCCT();
                        itemCCT.setINT(itemINT.getINT());
                        itemCCT.setTime(System.currentTimeMillis());
                        params.setCctParams(new Gson().toJson(itemCCT));

                    }
                    new DeviceModeParamsUtils(requireActivity()).insert(params);
                }

            }
        }, 500);
    }

    /**
     * Code 1 hides the save-preset button and 0 shows it; other codes change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteConnectedEvent(RemoteControlEvent event) {
        if (event.getCode() == 1) {
            setUIByRemoteControlStatus(true);
        } else if (event.getCode() == 0) {
            setUIByRemoteControlStatus(false);
        }
    }

    private void setUIByRemoteControlStatus(boolean inProgress) {
        if (inProgress) {
            mDataBinding.saveStyle.setVisibility(View.GONE);
        } else {
            mDataBinding.saveStyle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rewrites an existing preset with the scene's current parameters when the proxy is connected.
     * It uses the same per-entry derivation as saveStyle, clears photo and position images on
     * stored rows and uses defaults for entries without a row. It then sends the event's id and
     * name with the list to updatePresetStyle. Without a proxy, or with an empty scene, the event
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePresetStyleEvent(UpdatePresetStyleEvent event) {
        if (event != null && !TextUtils.isEmpty(event.id) && !TextUtils.isEmpty(event.name)
                && list != null && !list.isEmpty()) {
            boolean proxyConnected = fuMeshManager.isProxyConnected();
            Log.e("22", "==tool==isConnect=====" + proxyConnected);
            if (proxyConnected && newNetwork != null && fuMeshManager.isProxyConnected()) {
                if (list != null && !list.isEmpty()) {

                    ArrayList<DeviceModeParamsBean> deviceParams = new ArrayList<>();

                    String groupName = "";
                    String name = "";
                    for (MainBean mainBean : list) {
                        List<String> names = new ArrayList<>();
                        int groupAdd = 0;
                        MeshGroup bleMeshGroup = mainBean.getBleMeshGroup();
                        if (bleMeshGroup != null) {
                            groupAdd = bleMeshGroup.getAddress();
                            groupName = bleMeshGroup.getName();
                            Log.e("AAA", "groupName = " + groupName);
                            List<ProvisionedNode> nodes = bleMeshGroup.getNodes();
                            if (nodes != null) {
                                for (ProvisionedNode node : nodes) {
                                    String provisionedName = "";
                                    String nodeName = node.getName();
                                    if (nodeName.contains("-")) {
                                        int indexOf = nodeName.indexOf("-");
                                        provisionedName = nodeName.substring(0, indexOf);
                                    } else {
                                        provisionedName = node.getName();
                                    }
                                    names.add(provisionedName);
                                }
                            }
                            name = "";
                        } else {
                            ProvisionedNode bleMeshDevice = mainBean.getBleMeshDevice();
                            if (bleMeshDevice != null) {
                                groupAdd = bleMeshDevice.getUnicastAddress();
                                groupName = bleMeshDevice.getName();
                                Log.e("AAA", "deviceName = " + groupName);
                                if (!TextUtils.isEmpty(groupName)) {
                                    if (groupName.contains("-")) {
                                        String[] split = groupName.split("-");
                                        if (split.length > 1) {

                                            groupName = split[1];
                                            name = split[0];
                                            names.add(name);
                                            Log.e("AAA", "split.length > 1  = " + groupName + " | " + name);
                                        } else {
                                            names.add(groupName);
                                        }
                                    }
                                }

                            }
                        }
                        if (groupAdd == 0) {
                            continue;
                        }
                        StringBuilder modeNameBuild = new StringBuilder("");
                        for (String nameStr : names
                        ) {
                            if (modeNameBuild.toString().equals("")) {
                                modeNameBuild.append(nameStr);
                            } else {
                                modeNameBuild.append(",").append(nameStr);
                            }
                        }
                        DeviceModeParamsUtils paramsUtils = new DeviceModeParamsUtils(requireActivity());
                        DeviceModeParamsBean paramsBean = paramsUtils.queryByDeviceId(String.valueOf(groupAdd), sceneId);

                        if (paramsBean != null) {
                            paramsBean.setPhotographyImg("");
                            paramsBean.setPositionImg("");
                            deviceParams.add(paramsBean);
                            paramsBean.setName(groupName);
                            paramsBean.setDeviceModeName(name);
                            paramsBean.setModeNames(modeNameBuild.toString());
                        } else {
                            DeviceModeParamsBean params = new DeviceModeParamsBean();
                            params.setName(groupName);
                            params.setDeviceModeName(name);
                            params.setModeNames(modeNameBuild.toString());
                            params.setId(String.valueOf(groupAdd));
                            Object recommendedValue = DeviceDefaultModeParamUtil.getDefaultParam(names);
                            if (recommendedValue instanceof ItemCCT) {
                                ItemCCT itemCCT = (ItemCCT) recommendedValue;
                                params.setCctParams(new Gson().toJson(itemCCT));
                                deviceParams.add(params);
                            } else if (recommendedValue instanceof ItemINT) {
                                ItemINT itemINT = (ItemINT) recommendedValue;
                                ItemCCT itemCCT = new ItemCCT();
                                itemCCT.setINT(itemINT.getINT());
                                itemCCT.setTime(System.currentTimeMillis());
                                params.setCctParams(new Gson().toJson(itemCCT));
                                deviceParams.add(params);
                            }
                        }

                    }
                    ScenePresetParamBean scenePresetParamBean = new ScenePresetParamBean(sceneId, sceneName, deviceParams);
                    scenePresetParamBean.setId(event.id);
                    scenePresetParamBean.setPresetName(event.name);
                    mViewModel.updatePresetStyle(scenePresetParamBean);
                }
            }
        }
    }
}
