/*
 * Shows the locally stored scenes in a two-column grid, with a built-in demo card always placed
 * first, and lets the user add, rename, delete and search them. It also packages a scene's mesh
 * groups and devices for sharing and runs both sides of a remote-control session. MainActivity
 * reports the mesh service connection through onMeshServiceConnected, which stores the
 * LightingService, the current BLEMeshNetwork in newNetwork and a provisioning client in mProv.
 * Most mesh work assumes newNetwork is already set. initView builds the list and listeners, and
 * initData subscribes to the view model's LiveData, whose results drive sharing, remote-control
 * setup and forced logout. Remote-control progress then arrives as RemoteControlEvent messages
 * handled by onRemoteControlEvent, which moves remoteControlStatus from -1 to 0 to 1 and back to
 * -1.
 */
package com.fenlerix.bluetoothled.ui.fragment.scenes;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshGroup;
import com.caltemex.le.mesh.meshframework.BLEMeshManager;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.BLEMeshProvisionClient;
import com.caltemex.le.mesh.meshframework.IBLEMeshNetworkCallback;
import com.caltemex.le.mesh.meshframework.IBLEProvisionCallback;
import com.caltemex.le.mesh.meshframework.IBleBatchCallback;
import com.caltemex.le.mesh.meshframework.MeshBluetoothDevice;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.ScenesAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.app.track.TrackingHelper;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.TimeUtil;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.commonwidget.LoadingDialog;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.bean.CreateRemoteControlCodeResponse;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.bean.LocalBluetoothSharedSceneBean;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.bean.NetStatusBean;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;
import com.fenlerix.bluetoothled.bean.RemoteControlCommandBean;
import com.fenlerix.bluetoothled.bean.SceneShareInfoBean;
import com.fenlerix.bluetoothled.bean.TrackPointBean;
import com.fenlerix.bluetoothled.databinding.FragmentScenesBinding;
import com.fenlerix.bluetoothled.common.event.MacAddedEvent;
import com.fenlerix.bluetoothled.common.event.RemoteControlEvent;
import com.fenlerix.bluetoothled.remoteControl.RemoteControlManager;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.fragment.main.MainFragment;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.main.MainActivity;
import com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.SceneGroup4RemoteControlActivity;
import com.fenlerix.bluetoothled.util.BluetoothShareSceneUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.PermissionUtil;
import com.fenlerix.bluetoothled.util.Util;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.view.LoginHintDialog;
import com.fenlerix.bluetoothled.view.RemoteControlDialog;
import com.fenlerix.bluetoothled.view.RemoteControlInputCodeDialog;
import com.fenlerix.bluetoothled.view.RemoteControlTimingDialog;
import com.fenlerix.bluetoothled.view.RenameDialog;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.view.customdialog.CustomQMUIBottomSheet;
import com.fenlerix.bluetoothled.view.db.DeviceModeParamsUtils;
import com.fenlerix.bluetoothled.view.db.RecordsUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MainActivity calls this fragment when the mesh service connects, and
 * newNetwork.getInstance(this) passes it in as the provisioning callback, so mesh scan results
 * arrive in onDeviceFound. The PageId annotation supplies the page label that TrackTools.getPageId
 * reads for the click-tracking calls made throughout the class.
 */
@PageId("场景")
public class ScenesFragment extends BaseMvvmFragment<FragmentScenesBinding, ScenesViewModel> implements MainActivity.MeshServiceConnection, IBLEProvisionCallback {

    private final String TAG = "ScenesFragment";

    /**
     * Number of one-second ticks of remoteControlCountDownTimer after which the controlled side
     * ends a session on its own. remoteControlTimeCountdown starts from this value and is set back
     * to it after a timeout and whenever the peer closes the session.
     */
    private final long TIME_OUT_SECOND = 359999;

    /**
     * Two-column grid adapter; refreshAdapter receives either the full list or the filtered result
     * of screening.
     */
    private ScenesAdapter adapter;
    /**
     * Scenes last loaded by initDate, with the demo card at index 0. The add-scene handler scans
     * these names for the highest "scene-N" number, and screening filters this list. initDate
     * replaces the whole list from a background thread, and getGroupId empties it.
     */
    private List<RecordsBean> list = new ArrayList<>();
    /**
     * Mesh groups cached by initDate. setDialog looks up a deleted scene's group ids here, so the
     * lookup sees the network as it was at the last refresh.
     */
    private List<BLEMeshGroup> groupList = new ArrayList<>();
    private RecordsUtils recordsUtils;
    /**
     * Number for the next "scene-N" name. The add-scene handler recomputes it on every click from
     * the current list.
     */
    private int count = 1;
    private MeshApp meshApp;
    /**
     * Provisioning client from newNetwork.getInstance(this). It is created only while null, so a
     * repeated service connection reuses it. createSceneByRemoteData uses it to start a scan and
     * onDestroyView to stop one.
     */
    private BLEMeshProvisionClient mProv;
    /**
     * Scan results collected by onDeviceFound, with at most one entry per Bluetooth device.
     */
    private List<MeshBluetoothDevice> peerDevices = new ArrayList<>();
    /**
     * Id of the group named "ALL" as found by getGroupId. createSceneByRemoteData tags shared
     * standalone devices that are not yet in the app with it.
     */
    private int groupId;
    /**
     * Scene record being built by createSceneByRemoteData. addDevicesToScene later appends device
     * ids to the same object and saves it again.
     */
    private RecordsBean recordsBean;
    /**
     * Group ids that the scene newSceneId already owns, filled by getAllOtherGroupDevices. Devices
     * in any of these groups are left out of the candidates.
     */
    private List<Integer> currentGroupIds = new ArrayList<>();
    /**
     * Candidate devices found by getAllOtherGroupDevices, copied into allOtherDevices at the end
     * of that method.
     */
    private List<MainBean> listOtherGroup = new ArrayList<>();
    private List<MainBean> allOtherDevices = new ArrayList<>();
    /**
     * Existing local devices matched by MAC address to standalone devices in a shared scene. Only
     * this list is cleared at the start of createSceneByRemoteData, so it reflects the latest
     * import.
     */
    private List<MainBean> needAddedDevicesExistInApp = new ArrayList<>();
    /**
     * Shared devices with no local match, each paired with the group id they should join. Entries
     * from earlier imports stay because this list is never cleared.
     */
    private List<NeedAddedNewDevice> needAddedDevicesNotExistInApp = new ArrayList<>();
    /**
     * One entry per group created during an import. Like the list above, it keeps entries from
     * earlier imports.
     */
    private List<NeedAddedExistDevice> needAddedToGroupDevicesExistInApp = new ArrayList<>();
    /**
     * Mesh network currently open in the LightingService. It stays null until
     * onMeshServiceConnected finds one, and several methods dereference it without a check.
     */
    private BLEMeshNetwork newNetwork;
    /**
     * Id of the scene created by the latest import. getAllOtherGroupDevices and getGroupId key
     * their queries on it.
     */
    private String newSceneId;

    private RemoteControlInputCodeDialog remoteControlInputCodeDialog;
    private RemoteControlDialog remoteControlDialog;
    private RemoteControlTimingDialog remoteControlTimingDialog;

    /**
     * Response for the most recent remote-control code request. Its code is shown to the user and
     * its id is used in the socket URL and in the controller's "onLine:" message.
     */
    private CreateRemoteControlCodeResponse.DataBean currentRemoteControlCodeBean;

    /**
     * Remote-control session state. It is -1 when idle, 0 after a code was obtained and the socket
     * connect was issued, and 1 once CODE_CONNECTED arrives while at 0. Quitting, timeout, a peer
     * close or a scene-data failure set it back to -1.
     */
    private int remoteControlStatus = -1;
    /**
     * True when this device entered another user's code and acts as the controller. False when it
     * offered one of its own scenes and is the controlled side. The create-code observer and
     * several event cases branch on it.
     */
    private boolean isRemoteController = false;
    /**
     * One-second ticker for the controlled side's timing dialog. startTimer creates one only while
     * this is null, so every path that ends a session cancels it and sets it back to null.
     */
    private CountDownTimer remoteControlCountDownTimer;
    private long remoteControlTimeCountdown = TIME_OUT_SECOND;
    /**
     * Scene the controlled side offered for remote control, set by getRemoteControlCode.
     * createRemoteControlSceneData and the BeControlledSceneManager read it.
     */
    private RecordsBean remoteControlRecordsBean;
    private LightingService serviceReference;
    /**
     * Set in onPause and cleared in onResume. Incoming controller scene data is ignored while set,
     * so the control page is not opened behind another screen.
     */
    private boolean isOnPause = false;

    /**
     * Registered with LightingService under the key "SceneFragment" when the service connects. Of
     * its callbacks, only the add-to-group result is acted on, and only by logging.
     */
    private IBLEMeshNetworkCallback bleMeshNetworkCallback = new IBLEMeshNetworkCallback() {
        @Override
        public void onNetworkOpened(int MeshId) {

        }

        @Override
        public void onNetworkClosed() {

        }

        @Override
        public void onDeviceAddedToGroup(BLEMeshDevice bleMeshDevice, BLEMeshGroup bleMeshGroup) {
            // A null group in this callback stands for a failed add.
            if (bleMeshGroup != null) {
                Log.e(TAG, "onDeviceAddedToGroup success");
            } else {
                Log.e(TAG, "onDeviceAddedToGroup failure");
            }

        }

        @Override
        public void onDeviceRemovedFromGroup(BLEMeshDevice bleMeshDevice, BLEMeshGroup bleMeshGroup) {

        }

        @Override
        public void onGroupDeleted(BLEMeshGroup bleMeshGroup) {

        }
    };

    /**
     * Batch provisioning listener. When a batch finishes, it reports the devices that were
     * configured successfully to the server through mViewModel.addDevices.
     */
    private IBleBatchCallback batchCallback = new IBleBatchCallback() {
        @Override
        public void onBatchConfigurationProgress(int total, String stage) {

        }

        @Override
        public void onSingleNodeResult(BLEMeshDevice device, boolean b) {
            Log.e("AAA", "=======b========" + b);
        }

        @Override
        public void onBatchConfigurationComplete(@NonNull List<BLEMeshDevice> existedNodes, @NonNull List<BLEMeshDevice> success, @Nullable BLEMeshDevice groupNode) {
            Log.e("TAG", "onBatchConfigurationComplete: >>>>>>>>>>>>>" + existedNodes.size() + ">>>>" + success.size() + ">>>" + groupNode);
            // The payload is built on a background thread. It has the form {"ledDev": [{"devMac":
            // address, "devModel": model}, ...]}, with one entry per successful device.
            ThreadUtil.runOnBackThread(() -> {
                // If no device succeeded, no request is sent.
                if (success != null && success.size() > 0) {
                    Map<String, Object> map = new HashMap<>();
                    List<Map<String, String>> list = new ArrayList<>();
                    for (BLEMeshDevice device : success) {
                        Map<String, String> map1 = new HashMap<>();
                        map1.put("devMac", device.getBleAddress());
                        // The model is the part of the name before the first "-", for example
                        // "X1-00A3" gives "X1". A name without "-" is used whole.
                        String devName = device.getName();
                        int dashIndex = devName.indexOf("-");
                        map1.put("devModel", dashIndex >= 0 ? devName.substring(0, dashIndex) : devName);
                        list.add(map1);
                    }
                    map.put("ledDev", list);
                    Log.e("TAG", "onBatchConfigurationComplete: " + "========map========" + map.toString());
                    mViewModel.addDevices(map);
                }
            });

        }
    };
    /**
     * Set when the local timer ends a session, so the close that comes back from the peer does not
     * bring up the "remote closed" dialog. startTimer clears it for the next session.
     */
    private boolean exitByTimeout = false;

    /**
     * The context is cast straight to MainActivity, so hosting this fragment anywhere else throws
     * a ClassCastException here.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ((MainActivity) context).addConnectionCallback(this);
    }

    @Override
    public void onMeshServiceConnected() {
        // requireActivity below throws once the fragment is detached, so a late service callback
        // is only logged.
        if (!isAdded()) {
            LogUtils.log(LogUtils.Type.D, "Test->", "Fragment is not added to the activity.");
            return;
        }
        Log.e(TAG, "onMeshServiceConnected()");
        meshApp = (MeshApp) requireActivity().getApplication();
        serviceReference = meshApp.getLightingService();
        // Adding the callback under a fixed key links this fragment's group listener to the
        // service for its lifetime.
        serviceReference.addGroupChangeCallback("SceneFragment", bleMeshNetworkCallback);
        BLEMeshManager mesh = serviceReference.getMesh();
        // The network may not be open yet when the service first connects. In that case the lookup
        // is retried once, 1000 ms later, by posting to the add button's view. If the network is
        // still null then, mProv stays null until the service connects again.
        if (mesh != null) {
            newNetwork = mesh.getCurrentNetwork();
            if (newNetwork == null) {
                mDataBinding.ibtnAddSence.postDelayed(() -> {
                    newNetwork = mesh.getCurrentNetwork();
                    if (mProv == null && newNetwork != null) {
                        mProv = newNetwork.getInstance(this);
                    }

                }, 1000);
                return;
            }
            // Checking for null keeps a second provisioning client from being created when the
            // service reconnects.
            if (mProv == null && newNetwork != null) {
                Log.e(TAG, "mProv == null && newNetwork != null");
                mProv = newNetwork.getInstance(this);
            }
        }

    }

    //创建
    @Override
    public ScenesViewModel initViewModel() {
        return new ScenesViewModel(mContext);
    }

    //layout绑定
    @Override
    protected int initLayoutId() {
        return R.layout.fragment_scenes;
    }

    //变量绑定
    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        // QMUI can report a status bar height of 0. In that case a 28 dp fallback is used, and the
        // value becomes the top margin that keeps the header below the status bar.
        int statusBarHeight = QMUIDisplayHelper.getStatusBarHeight(getActivity());
        Log.e(TAG, "initView: " + "========statusBarHeight====000===" + statusBarHeight);
        if (statusBarHeight == 0) {
            statusBarHeight = QMUIDisplayHelper.dp2px(getActivity(), 28);
        }

        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fl.setMargins(0, statusBarHeight, 0, 0);
        mDataBinding.relativeScenes.setLayoutParams(fl);

        recordsUtils = new RecordsUtils(getActivity());
        meshApp = (MeshApp) requireActivity().getApplication();

        // The adapter and layout manager both use two columns, and the decoration adds 20 dp
        // spacing in both directions between cards.
        adapter = new ScenesAdapter(getActivity(), R.layout.scenes_item_z, 2);
        mDataBinding.recyclerScenes.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mDataBinding.recyclerScenes.addItemDecoration(new GridSpaceItemDecoration(2, Utils.dip2px(getActivity(), 20), Utils.dip2px(getActivity(), 20)));
        mDataBinding.recyclerScenes.setAdapter(adapter);
        TrackTools.setViewFragmentTag(mDataBinding.recyclerScenes, this);
        // setListeners registers callbacks on the adapter, so it must run after the adapter
        // exists.
        setListeners();

    }

    @Override
    protected void initData() {

        // "shareCode" holds a JSON string array of Bluetooth share codes created on this device.
        // The checking timer is built only when at least one code is stored.
        String shareCode = EasySP.init(getActivity()).getString("shareCode");
        if (!TextUtils.isEmpty(shareCode)) {
            List<String> list = new Gson().fromJson(shareCode, new TypeToken<List<String>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                createBluetoothSharedSceneCodeUsedCheckTimer();
            }
        }

        mViewModel.getScenesLiveData.observe(this, recordsBean -> {

        });

        //创建蓝牙分享场景成功
        mViewModel.createBluetoothShareScenesLiveData.observe(this, bean -> {
            if (sharedRecordsBean != null) {
                LocalBluetoothSharedSceneBean localBluetoothSharedSceneBean = new LocalBluetoothSharedSceneBean();
                localBluetoothSharedSceneBean.shareCode = bean.getData().getCode();
                localBluetoothSharedSceneBean.id = bean.getData().getId();
                localBluetoothSharedSceneBean.sceneId = sharedRecordsBean.getId();
                BluetoothShareSceneUtil.addLocalBluetoothSharedScene(getActivity(), localBluetoothSharedSceneBean);

                String shareCode1 = EasySP.init(getActivity()).getString("shareCode");
                if (!TextUtils.isEmpty(shareCode1)) {
                    List<String> list = new Gson().fromJson(shareCode1, new TypeToken<List<String>>() {
                    }.getType());
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(bean.getData().getCode());
                    EasySP.init(getActivity()).putString("shareCode", new Gson().toJson(list));
                } else {
                    List<String> list = new ArrayList<>();
                    list.add(bean.getData().getCode());
                    EasySP.init(getActivity()).putString("shareCode", new Gson().toJson(list));
                }
                // The checking timer is built at most once. Later codes are picked up because each
                // tick rereads the stored list.
                if (bluetoothSharedSceneCodeCheckCountDownTimer == null) {
                    createBluetoothSharedSceneCodeUsedCheckTimer();
                }

                adapter.notifyDataSetChanged();
            }
        });

        //删除蓝牙分享场景成功
        mViewModel.deleteBluetoothShareScenesLiveData.observe(this, bean -> {
            // needToDeletedBluetoothSharedSceneBean is set by the close-share dialog. The code is
            // removed from the stored list by value (List.remove(Object) drops the first equal
            // entry), and then the local share record is dropped and the cards are redrawn.
            if (needToDeletedBluetoothSharedSceneBean != null) {
                LocalBluetoothSharedSceneBean localBluetoothSharedScene = BluetoothShareSceneUtil.getLocalBluetoothSharedScene(getActivity(), needToDeletedBluetoothSharedSceneBean.id);
                if (localBluetoothSharedScene != null) {
                    String savedShareCodeListSt = EasySP.init(getActivity()).getString("shareCode");
                    if (!TextUtils.isEmpty(savedShareCodeListSt)) {
                        List<String> savedShareCodeList = new Gson().fromJson(savedShareCodeListSt, new TypeToken<List<String>>() {
                        }.getType());
                        if (savedShareCodeList != null && savedShareCodeList.size() > 0) {
                            savedShareCodeList.remove(localBluetoothSharedScene.shareCode);
                            EasySP.init(getActivity()).putString("shareCode", new Gson().toJson(savedShareCodeList));
                        }
                    }
                }
                BluetoothShareSceneUtil.removeLocalBluetoothSharedScene(getActivity(), needToDeletedBluetoothSharedSceneBean.id);
                adapter.notifyDataSetChanged();
            }

        });

        //获取分享场景详细信息成功
        mViewModel.getBluetoothShareScenesLiveData.observe(this, bean -> {
            // The share payload holds a JSON SceneShareInfoBean in its content.
            // createSceneByRemoteData is called with type 0, which makes it prefix the new scene's
            // name with "[BS]".
            if (bean != null
                    && bean.getData() != null
                    && !TextUtils.isEmpty(bean.getData().getContent())) {
                String content = bean.getData().getContent();
                SceneShareInfoBean sceneShareInfoBean = new Gson().fromJson(content, SceneShareInfoBean.class);
                createSceneByRemoteData(0, sceneShareInfoBean);
            }
        });

        //获取分享场景信息失败
        mViewModel.getBluetoothShareScenesErrorLiveData.observe(this, errorCode -> {
            ToastUitl.showShort(R.string.getSharedSceneDataInavailable);
        });

        //分享蓝牙场景码是否可用
        mViewModel.checkBluetoothShareScenesCodeUsedLiveData.observe(this, bean -> {
            if (bean != null) {
                bean.getData();
            }
        });

        //获取远程控制分享码
        mViewModel.createRemoteControlCodeLiveData.observe(this, bean -> {
            // Both sides get here. The controlled side (isRemoteController false) hides the
            // loading dialog and shows the code for the peer to enter, while the controller's
            // loading dialog stays up until the socket connects. Either way the socket URL ends
            // with the response id, and the status moves to 0 so that CODE_CONNECTED is acted on.
            if (bean != null) {
                currentRemoteControlCodeBean = bean.getData();

                LogUtils.log(LogUtils.Type.D, "Test->", "开始连接Socket-isRemoteController：" + isRemoteController);
                if (!isRemoteController) {
                    LoadingDialog.cancelDialogForLoading();
                    setRemoteControlDialog("" + currentRemoteControlCodeBean.code);
                }
                RemoteControlManager remoteControlManager = MeshApp.getInstance().getRemoteControlManager();
                remoteControlManager.setConnectCount(0);
                remoteControlManager.connect(Uri.parse(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.example/websocket/server?id=") + currentRemoteControlCodeBean.id), "GET");
                remoteControlStatus = 0;
            }
        });

        // Code 1000 only hides the loading dialog. Any other code clears the stored login fields,
        // opens LoginActivity and finishes the host activity.
        mViewModel.netErre.observe(this, error_code -> {
            if (error_code == 1000) {
                LoadingDialog.cancelDialogForLoading();
            } else {
                EasySP.init(getActivity()).putString("token_type", "");
                EasySP.init(getActivity()).putString("access_token", "");
                EasySP.init(getActivity()).putString("userName", "");
                EasySP.init(getActivity()).putString("sex", "");
                EasySP.init(getActivity()).putString("avatar", "");
                EasySP.init(getActivity()).putString("country", "");
                startActivity(LoginActivity.class);
                requireActivity().finish();
            }
        });
    }

    /**
     * Creates a CountDownTimer whose Long.MAX_VALUE duration means it never finishes in practice.
     * While running, each one-second tick rereads the stored "shareCode" list and asks the view
     * model to check only the first code in it.
     */
    private void createBluetoothSharedSceneCodeUsedCheckTimer() {
        bluetoothSharedSceneCodeCheckCountDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String shareCode = EasySP.init(getActivity()).getString("shareCode");
                if (!TextUtils.isEmpty(shareCode)) {
                    List<String> list = new Gson().fromJson(shareCode, new TypeToken<List<String>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        String id = list.get(0);
                        mViewModel.checkBluetoothSharedSceneCodeUsed(id);
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        };
    }

    private CountDownTimer bluetoothSharedSceneCodeCheckCountDownTimer;

    /**
     * Collects the network devices that may still join the scene newSceneId into listOtherGroup
     * and allOtherDevices. A device is left out when it is already in one of the scene's groups,
     * or when the number of other scenes listing it plus its group count minus one exceeds 7. For
     * example, a device in 3 groups (2 after subtracting) listed by 6 other scenes gives 8 and is
     * skipped, while the same device listed by 5 gives 7 and is kept.
     */
    private void getAllOtherGroupDevices() {

        // All three lists are rebuilt from scratch on each call.
        currentGroupIds.clear();
        listOtherGroup.clear();
        allOtherDevices.clear();

        List<RecordsBean> recordsBeans = recordsUtils.queryAll();
        ArrayList<Integer> otherDevices = new ArrayList<>();
        // Device ids are gathered from every stored scene except the new one, and group ids only
        // from the new one.
        for (RecordsBean recordsBean : recordsBeans) {
            if (!recordsBean.getId().equals(newSceneId)) {
                if (recordsBean.getDevicesId() != null) {
                    otherDevices.addAll(recordsBean.getDevicesId());
                }
            }
            if (recordsBean.getId().equals(newSceneId)) {
                if (recordsBean.getGroupId() != null) {
                    currentGroupIds.addAll(recordsBean.getGroupId());
                }
            }

        }
        Map<Integer, Integer> map = new HashMap<>();
        Map<Integer, Integer> groupIdCountMap = new HashMap<>();

        // Counts how many other scenes list each device id. A device listed twice in one scene
        // counts twice.
        for (Integer integer : otherDevices) {
            if (map.containsKey(integer)) {
                map.put(integer, map.get(integer) + 1);
            } else {
                map.put(integer, 1);
            }
        }

        // requireNonNull throws a NullPointerException here if the mesh network was never found.
        List<BLEMeshDevice> allDevices = Objects.requireNonNull(newNetwork).getAllDevices();
        deviceLoop:
        for (int i = 0; i < allDevices.size(); i++) {
            BLEMeshDevice device = allDevices.get(i);
            List<BLEMeshGroup> allGroups = device.getAllGroups();
            // A device in no group gets -1 here, which lowers its total by one in the limit checks
            // below.
            groupIdCountMap.put(device.getId(), allGroups.size() - 1);

            for (int j = 0; j < allGroups.size(); j++) {
                for (int k = 0; k < currentGroupIds.size(); k++) {
                    // A match means the device already belongs to the new scene through one of its
                    // groups, so the labelled continue skips to the next device.
                    if (currentGroupIds.get(k) == allGroups.get(j).getId()) {
                        // 找到相同元素，跳转到外层循环的下一次迭代
                        continue deviceLoop;
                    }
                }
            }
            if (map.containsKey(device.getId()) && map.get(device.getId()) != null) {
                if (map.get(device.getId()) + groupIdCountMap.get(device.getId()) > 7) {
                    continue;
                }
            }

            Log.e(TAG, "initView: >>>>////////2222//////>>>>>>>>>>");
            Log.e(TAG, "=====otherDivices===222==" + otherDevices);
            Log.e(TAG, "=====bleMeshDevice=====" + device);
            // A device that passed the checks above is added in the same way whichever branch
            // runs.
            if (otherDevices.size() > 0) {
                if (map.containsKey(device.getId()) && map.get(device.getId()) != null) {
                    if (map.get(device.getId()) + groupIdCountMap.get(device.getId()) > 7) {//合计小于7
                        continue;
                    }
                }
                MainBean m = new MainBean(device, 1, false);
                m.setBleMeshDevice(device);
                listOtherGroup.add(m);
            } else {
                MainBean m = new MainBean(device, 1, false);
                m.setBleMeshDevice(device);
                listOtherGroup.add(m);
            }
        }

        allOtherDevices.addAll(listOtherGroup);
    }

    private LocalBluetoothSharedSceneBean needToDeletedBluetoothSharedSceneBean;

    /**
     * Saves a new scene built from shared data, then maps the shared groups and devices onto the
     * local mesh. Each shared group becomes a newly created mesh group linked to the scene. Its
     * devices found locally by MAC address are added to that group, and the others are queued in
     * needAddedDevicesNotExistInApp. Shared standalone devices found locally go to
     * needAddedDevicesExistInApp and are then saved by addDevicesToScene.
     */
    private void createSceneByRemoteData(int type, SceneShareInfoBean sceneShareInfoBean) {
        needAddedDevicesExistInApp.clear();
        if (sceneShareInfoBean != null) {
            ToastUitl.showShort("收到分享场景数据： " + sceneShareInfoBean.toString());
            recordsBean = new RecordsBean();
            String uuid = Utils.getUUID();
            // newSceneId must be set before getAllOtherGroupDevices and getGroupId, because both
            // query by it.
            newSceneId = uuid;
            recordsBean.setId(uuid);
            recordsBean.setSceneGroupCount(0);
            recordsBean.setSceneDevCount(0);
            recordsBean.setSpecies(0);
            // The name is the remark if there is one, otherwise the scene name. Type 0 adds a
            // "[BS]" prefix and any other type adds "[RC]". For example, type 0 with name "Party"
            // and an empty remark gives "[BS]Party".
            if (type == 0) {
                if (TextUtils.isEmpty(sceneShareInfoBean.sceneRemark)) {
                    recordsBean.setSceneName("[BS]" + sceneShareInfoBean.sceneName);
                } else {
                    recordsBean.setSceneName("[BS]" + sceneShareInfoBean.sceneRemark);
                }
            } else {
                if (TextUtils.isEmpty(sceneShareInfoBean.sceneRemark)) {
                    recordsBean.setSceneName("[RC]" + sceneShareInfoBean.sceneName);
                } else {
                    recordsBean.setSceneName("[RC]" + sceneShareInfoBean.sceneRemark);
                }
            }
            recordsBean.setTime(TimeUtil.getCurrentDay());

            boolean b = recordsUtils.insertRecords(recordsBean);
            Log.e("22", "======insertRecords======" + b);
            // If the insert fails, only a toast is shown, and no groups or devices are touched.
            if (!b) {
                ToastUitl.showShort("创建场景失败");
            } else {
                // Starts a mesh scan whose results arrive in onDeviceFound. onDestroyView stops
                // it.
                if (mProv != null) {
                    Log.e(TAG, "设置mProv开始扫描");
                    mProv.scanMeshDevices(true);//遍历所有设备
                }
                // Candidates are computed once, before any group is created, so groups created
                // below do not change which devices count as local.
                getAllOtherGroupDevices();
                getGroupId();
                if (allOtherDevices != null) {
                    Log.e(TAG, "allOtherDevices != null");
                    for (SceneShareInfoBean.GroupOrDeviceBean groupOrDeviceBean : sceneShareInfoBean.groupOrDevice) {
                        Log.e(TAG, "groupOrDeviceBean device :" + new Gson().toJson(groupOrDeviceBean));

                        if (groupOrDeviceBean.group != null) {
                            String name = groupOrDeviceBean.group.name;
                            newNetwork.getAllGroups();
                            recordsBean.getGroupId();

                            // Each shared group becomes a new mesh group under the shared name,
                            // and the scene record is linked to its id.
                            BLEMeshGroup group = newNetwork.createGroup(name);
                            int id = group.getId();
                            NeedAddedExistDevice deviceGroupTemp = new NeedAddedExistDevice();
                            deviceGroupTemp.groupId = id;
                            List<BLEMeshDevice> devices = new ArrayList<>();
                            needAddedToGroupDevicesExistInApp.add(deviceGroupTemp);
                            if (recordsBean != null) {
                                List<Integer> groupId1 = recordsBean.getGroupId();
                                if (groupId1 != null) {
                                    groupId1.add(id);
                                } else {
                                    // When the record has no group list yet, a new one is created
                                    // here, and setGroupId below stores it.
                                    groupId1 = new ArrayList<>();
                                    groupId1.add(id);
                                }
                                int sceneGroupCount = recordsBean.getSceneGroupCount() + 1;
                                recordsBean.setSceneGroupCount(sceneGroupCount);
                                recordsBean.setGroupId(groupId1);
                                // The record is saved and the cards reloaded after each group, so
                                // the group count grows one step at a time. For example, two
                                // shared groups save counts 1 and then 2.
                                recordsUtils.updateRecords(recordsBean);
                                initDate();
                                if (allOtherDevices != null && allOtherDevices.size() > 0) {
                                    if (groupOrDeviceBean.group.allDevice != null && groupOrDeviceBean.group.allDevice.size() > 0) {
                                        for (SceneShareInfoBean.DeviceBean remoteDeviceBean : groupOrDeviceBean.group.allDevice) {
                                            boolean deviceExistLocally = false;
                                            for (MainBean mainBean : allOtherDevices) {
                                                // Local and shared devices are matched by Bluetooth
                                                // address. The first local match is added to the
                                                // group, and the search stops there.
                                                if (mainBean.getBleMeshDevice().getBleAddress().equals(remoteDeviceBean.blueAddress)) {
                                                    boolean b1 = mainBean.getBleMeshDevice().addToGroup(group);
                                                    if (b1) {
                                                        Log.e(TAG, "添加到组中成功 device = " + new Gson().toJson(mainBean.getBleMeshDevice()));
                                                    } else {
                                                        Log.e(TAG, "添加到组中失败 device = " + new Gson().toJson(mainBean.getBleMeshDevice()));
                                                    }
                                                    deviceExistLocally = true;
                                                    break;
                                                }
                                            }
                                            // A shared device with no local match is queued
                                            // together with the id of the group it should join.
                                            if (!deviceExistLocally) {
                                                NeedAddedNewDevice deviceTemp = new NeedAddedNewDevice();
                                                deviceTemp.groupId = id;
                                                deviceTemp.device = remoteDeviceBean;
                                                needAddedDevicesNotExistInApp.add(deviceTemp);
                                            }

                                        }
                                    }
                                } else {
                                    for (SceneShareInfoBean.DeviceBean remoteDeviceBean : groupOrDeviceBean.group.allDevice) {
                                        NeedAddedNewDevice deviceTemp = new NeedAddedNewDevice();
                                        deviceTemp.groupId = id;
                                        deviceTemp.device = remoteDeviceBean;
                                        needAddedDevicesNotExistInApp.add(deviceTemp);

                                    }
                                }
                            }

                        }

                    }
                    // Runs addDevicesToGroup once for each group created by this and earlier
                    // imports.
                    for (NeedAddedExistDevice needAddedToGroupDevicesExistInApp : needAddedToGroupDevicesExistInApp) {
                        addDevicesToGroup(needAddedToGroupDevicesExistInApp);
                    }

                    // In a second pass, only standalone devices are handled, and they are sorted
                    // by whether their address exists locally.
                    if (allOtherDevices != null) {
                        for (SceneShareInfoBean.GroupOrDeviceBean groupOrDeviceBean : sceneShareInfoBean.groupOrDevice) {
                            Log.e(TAG, "groupOrDeviceBean device :" + new Gson().toJson(groupOrDeviceBean));
                            if (groupOrDeviceBean.device != null) {
                                Log.e(TAG, "groupOrDeviceBean.device != null");
                                Log.e(TAG, "groupOrDeviceBean.device size " + allOtherDevices.size());
                                boolean deviceExistInAPP = false;
                                for (MainBean mainBean : allOtherDevices) {
                                    Log.e(TAG, "allOtherDevices device :" + new Gson().toJson(mainBean));
                                    if (mainBean.getBleMeshDevice().getBleAddress().equals(groupOrDeviceBean.device.blueAddress)) {
                                        Log.e(TAG, "MAC 相同添加进入needAddedDevices中");
                                        deviceExistInAPP = true;
                                        needAddedDevicesExistInApp.add(mainBean);
                                        break;
                                    }
                                }
                                if (!deviceExistInAPP) {
                                    Log.e(TAG, "MAC 不相同，添加进入needAddedDevices中");
                                    NeedAddedNewDevice deviceTemp = new NeedAddedNewDevice();
                                    deviceTemp.device = groupOrDeviceBean.device;
                                    // Standalone devices that are not yet in the app are tagged
                                    // with the "ALL" group id that getGroupId found.
                                    deviceTemp.groupId = groupId;
                                    needAddedDevicesNotExistInApp.add(deviceTemp);
                                }
                            }
                        }
                    }
                    // Only devices already present in the app are saved into the scene now. The
                    // others stay queued.
                    if (!needAddedDevicesExistInApp.isEmpty()) {
                        addDevicesToScene();
                    }
                }
            }
        }
    }

    private void addDevicesToGroup(NeedAddedExistDevice needAddedToGroupDevicesExistInApp) {
        Log.e(TAG, "addDevicesToGroup");

    }

    /**
     * Sets groupId to the id of the mesh group named "ALL". Whether or not the scene newSceneId
     * already has groups, the same lookup runs. If several groups carry that name the last one
     * wins, and if none does groupId keeps its previous value. The lookup happens only when the
     * scene record exists. The method also empties the list field, so screening sees no scenes
     * until initDate reloads them.
     */
    private void getGroupId() {
        List<BLEMeshGroup> groupList = newNetwork.getAllGroups();
        Log.e("22", "====groupList=====" + groupList.toString());
        RecordsBean records = recordsUtils.queryRecords(newSceneId);
        Log.e("22", "=====records====" + records);
        list.clear();
        List<BLEMeshGroup> list1 = new ArrayList<>();

        if (records != null) {
            List<Integer> groupId = records.getGroupId();
            if (groupId != null && groupId.size() > 0) {
                for (BLEMeshGroup item : groupList) {
                    if (item.getName().equals("ALL")) {
                        this.groupId = item.getId();
                    }
                }
            } else {
                for (BLEMeshGroup item : groupList) {
                    if (item.getName().equals("ALL")) {
                        this.groupId = item.getId();
                    }
                }
            }
            Log.e("22", "=====groupId====" + this.groupId);
        }


    }

    /**
     * Splits needAddedDevicesExistInApp by MainBean source. Entries with source 1 have their mesh
     * device ids appended to the scene record, which is saved on the UI thread. Entries with
     * source 0 are gathered as MeshBluetoothDevice objects. For example, sources [1, 1, 0] give
     * existDevicesNum 2 and T1Num 1: two ids are appended, and no MacAddedEvent is posted because
     * T1Num is not 0.
     */
    private void addDevicesToScene() {
        ThreadUtil.runOnBackThread(() -> {
            long existDevicesNum = needAddedDevicesExistInApp.stream().filter(e -> 1 == (e.getSource())).count();
            long T1Num = needAddedDevicesExistInApp.stream().filter(e -> e.getSource() == 0).count();
            Log.e(TAG, "==addLightScenes===size======" + existDevicesNum);
            if (existDevicesNum > 0) {
                List<Integer> list = recordsBean.getDevicesId();
                if (list == null) {
                    list = new ArrayList<>();
                }
                for (MainBean item : needAddedDevicesExistInApp) {
                    Log.e(TAG, "==addLightScenes===getSource======" + item.getSource());
                    if (item.getSource() == 1) {
                        list.add(item.getBleMeshDevice().getId());
                    }
                }
                recordsBean.setDevicesId(list);
                long finalT1Num = T1Num;
                ThreadUtil.runOnUIThread(() -> {
                    // The device count is taken from the id list after appending, so ids already
                    // on the record are counted too.
                    recordsBean.setSceneDevCount(recordsBean.getDevicesId().size());
                    recordsUtils.updateRecords(recordsBean);
                    initDate();
                    // The sticky MacAddedEvent is posted only when every queued device had source
                    // 1. It carries the device names, which are collected into macList.
                    if (finalT1Num == 0) {
                        Intent intent = new Intent();
                        List<String> macList = new ArrayList<>();
                        for (MainBean item : needAddedDevicesExistInApp) {
                            macList.add(item.getBleMeshDevice().getName());
                        }
                        EventBus.getDefault().postSticky(new MacAddedEvent(macList));
                    }

                });
            }
            Log.e(TAG, "==addLightScenes===sizeT======" + T1Num);
            // For source-0 entries, devices with a MeshBluetoothDevice are collected and their
            // count and the groupId are logged.
            if (T1Num > 0) {
                List<MeshBluetoothDevice> addedDevice = new ArrayList<>();
                for (MainBean item : needAddedDevicesExistInApp) {
                    MeshBluetoothDevice device = item.getMeshBluetoothDevice();
                    if (device != null) {
                        addedDevice.add(device);
                    }
                }
                Log.e(TAG, "==addLightScenes===devices======" + addedDevice.size());
                Log.e(TAG, "==addLightScenes===groupId======" + groupId);

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        isOnPause = false;
        // Reloads on every resume so that scenes changed on other screens show up. It also clears
        // isOnPause so that remote scene data can open the control page again.
        initDate();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads when the fragment becomes the visible page of a pager.
        if (isVisibleToUser) {
            initDate();
        }
    }

    private void setListeners() {
        // Adds an empty scene named "scene-" followed by one more than the highest numeric suffix
        // among current names containing "scene-". For example, "scene-1", "scene-4" and "party"
        // give "scene-5". A name like "my scene-x" becomes "my x" after the replace, is not
        // numeric and is ignored. With an empty list the number is 1.
        mDataBinding.ibtnAddSence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(ScenesFragment.this), "场景-添加场景", false);
                ThreadUtil.runOnBackThread(() -> {
                    if (list != null && list.size() != 0) {
                        int count_z = 0;
                        for (RecordsBean recordsBean : list) {

                            String sceneName = recordsBean.getSceneName();
                            if (!TextUtils.isEmpty(sceneName) && sceneName.contains("scene-")) {
                                String replace = sceneName.replace("scene-", "");
                                if (!TextUtils.isEmpty(replace) && Utils.isNumeric(replace)) {
                                    int i = Integer.parseInt(replace);
                                    if (i > count_z) {
                                        count_z = i;
                                    }
                                }
                            }
                        }
                        ScenesFragment.this.count = count_z + 1;
                    } else {
                        count = 1;
                    }

                    RecordsBean recordsBean = new RecordsBean();
                    recordsBean.setId(Utils.getUUID());//场景的唯一id
                    recordsBean.setSceneGroupCount(0);
                    recordsBean.setSceneDevCount(0);
                    recordsBean.setSpecies(0);
                    recordsBean.setSceneName("scene-" + count);//场景名称的唯一性
                    recordsBean.setTime(TimeUtil.getCurrentDay());

                    // The insert runs on a background thread, and the cards reload only if it
                    // succeeded.
                    boolean b = recordsUtils.insertRecords(recordsBean);
                    Log.e("22", "======insertRecords======" + b);
                    if (b) {
                        initDate();
                    }
                });
            }
        });

        // The card's "more" control opens the rename, remote-control and delete sheet for that
        // scene.
        adapter.setOnClickItemBrowse((position, dataBean) -> {
            //更多Item
            showSimpleBottomSheetList(dataBean);

        });

        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<RecordsBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, RecordsBean dataBean, Object chooseData) {
                // The scene page opens only when Util.isFastClick returns true for this click.
                if (Util.isFastClick(getActivity())) {
                    Bundle bundle = new Bundle();
                    Log.e("22", "=======getSceneName=====" + dataBean.getSceneName());
                    Log.e("22", "=======getId=====" + dataBean.getId());
                    bundle.putString("sceneName", dataBean.getSceneName());
                    bundle.putString("sceneId", dataBean.getId());

                    // The demo card id only changes the tracking label. The demo card still opens
                    // ScenesGroupActivity with its id and name like any other scene.
                    if ("0101010101010101".equals(dataBean.getId())) {
                        TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(ScenesFragment.this), "场景-演示场景点击", false);
                    } else {
                        TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(ScenesFragment.this), "场景-卡片点击", false);
                    }

                    startActivity(ScenesGroupActivity.class, bundle);//获取数据，然后传给设备页
                }
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, RecordsBean dataBean, Object chooseData) {

            }
        });

        // Touches are only tracked. Returning false lets the text field still receive focus and
        // input.
        mDataBinding.etSearchDevice.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(ScenesFragment.this), "场景-搜索", false);
            }
            return false;
        });

        // A non-empty search filters the cards, while an empty one reloads the full list.
        // Returning false leaves the default IME handling in place.
        mDataBinding.etSearchDevice.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                Utils.hintSoftInputFormWindow(mDataBinding.etSearchDevice);
                String searchContext = mDataBinding.etSearchDevice.getText().toString().trim();
                if (!TextUtils.isEmpty(searchContext)) {
                    screening(searchContext);
                } else {
                    initDate();
                }

            }
            return false;
        });

        mDataBinding.ivSearch.setOnClickListener(view -> {
            Utils.hintSoftInputFormWindow(mDataBinding.etSearchDevice);
            String searchContext = mDataBinding.etSearchDevice.getText().toString().trim();
            if (!TextUtils.isEmpty(searchContext)) {
                screening(searchContext);
            } else {
                initDate();
            }
        });

        // Controller entry point. Visitors get a login prompt. Other users are asked for the
        // Bluetooth permissions and can then enter a peer's share code.
        mDataBinding.remoteControl.setOnClickListener(view -> {
            LogUtils.log(LogUtils.Type.D, "Test->", "开始准备连接远程控制");
            boolean visitor = EasySP.init(getActivity()).getBoolean("visitor");
            TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(ScenesFragment.this), "场景-远程控制按钮", false);
            if (visitor) {
                setLoginDialog();
            } else {
                new RxPermissions(getActivity()).request(PermissionUtil.getBluetoothPermissionList(true)).subscribe(granted -> {
                    if (Util.isFastClick(getActivity())) {

                        remoteControlInputCodeDialog = new RemoteControlInputCodeDialog(getActivity());
                        remoteControlInputCodeDialog.setTitle(getString(R.string.share_code)).setOnClickConfirmListener(code -> {
                            LogUtils.log(LogUtils.Type.D, "Test->", "远程控制-分享码：" + code);
                            LoadingDialog.showDialogForLoading((Activity) mContext, "", true);
                            // Setting isRemoteController before the request makes the create-code
                            // observer skip the code dialog and makes CODE_CONNECTED send the
                            // "onLine:" and "getSceneInfo" messages.
                            isRemoteController = true;
                            mViewModel.createRemoteControlCode(code,
                                    "1");
                            remoteControlInputCodeDialog.dismiss();
                        }).setOnClickCancelListener(() -> {
                            // Cancelling the input asks for confirmation first. On confirm, the
                            // state goes back to -1 and both dialogs close.
                            CommonDialog quitDialog = new CommonDialog(getActivity());
                            quitDialog.setSingle(false).setTitle(getString(R.string.close_remote_control_tip)).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    stopProgressDialog();
                                    quitDialog.dismiss();
                                    remoteControlStatus = -1;
                                    remoteControlInputCodeDialog.dismiss();

                                }

                                @Override
                                public void onNegativeClick() {
                                    quitDialog.dismiss();
                                }
                            }).show();
                        }).show();
                    }
                });
            }
        });

    }

    /**
     * Prompt shown to visitors. Choosing to log in opens LoginActivity and finishes the host
     * activity.
     */
    private void setLoginDialog() {
        LoginHintDialog commonDialog = new LoginHintDialog(getActivity());
        commonDialog.setSingle(false).setOnClickBottomListener(new LoginHintDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                commonDialog.dismiss();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }

            @Override
            public void onNegtiveClick() {
                commonDialog.dismiss();
            }
        }).show();
    }

    /**
     * Reloads groups and scenes on a background thread, puts a demo card first and hands the list
     * to the adapter on the UI thread. The demo card is built in memory on each call and never
     * saved. If the query returns null, the adapter keeps what it had.
     */
    public void initDate() {
        ThreadUtil.runOnBackThread(() -> {

            if (newNetwork != null) {
                // groupList is refreshed only while the network is known. Otherwise the previous
                // cache stays.
                groupList = newNetwork.getAllGroups();
            }

            list = recordsUtils.queryAll();
            if (list == null) return;

            // demo scene shown as the first card
            RecordsBean recordsBean = new RecordsBean();
            recordsBean.setId("0101010101010101");
            recordsBean.setSceneGroupCount(1);
            recordsBean.setSceneDevCount(4);
            recordsBean.setSpecies(3);
            recordsBean.setSceneName(getString(R.string.demo_scene));
            recordsBean.setTime("");

            list.add(0, recordsBean);

            Log.e("22", "======list======" + list);
            ThreadUtil.runOnUIThread(() -> {
                adapter.refreshAdapter(list);
            });
        });
    }

    /**
     * Filters the current list, demo card included, by substring match on the scene name and shows
     * the result. String.contains is case-sensitive, so "scene" matches "scene-3" but not
     * "Scene-3". The list field itself is left unchanged, so clearing the search restores all
     * cards through initDate.
     */
    private void screening(String name) {
        ThreadUtil.runOnBackThread(() -> {
            List<RecordsBean> list2 = new ArrayList<>();
            for (RecordsBean recordsBean : list) {
                if (recordsBean.getSceneName().contains(name)) {
                    list2.add(recordsBean);
                }
            }

            ThreadUtil.runOnUIThread(() -> {
                adapter.refreshAdapter(list2);
            });
        });

    }

    private void showSimpleBottomSheetList(RecordsBean dataBean) {
        // The opening of the sheet is recorded as a page start with its start time, and the
        // matching end is uploaded from the dismiss listener below.
        String pageId = TrackTools.getPageId(ScenesFragment.this);
        TrackPointBean uploadPageBean = TrackingHelper.getInstance(getContext()).getUploadPageBean(pageId, "场景-卡片-更多", null);
        if (TrackingHelper.getInstance(getContext()).getCurrentId() != null) {
            uploadPageBean.setRelevanceId(TrackingHelper.getInstance(getContext()).getCurrentId());//关联的ID
        }
        uploadPageBean.setStartTime(Calendar.getInstance().getTimeInMillis());//上传页面开始时间
        TrackingHelper.getInstance(getContext()).uploadPageBean(uploadPageBean);

        TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(ScenesFragment.this), "场景-卡片-更多", false);
        CustomQMUIBottomSheet.BottomListSheetBuilder builder = new CustomQMUIBottomSheet.BottomListSheetBuilder(getActivity());
        builder.setGravityCenter(false)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .setTitle(null)
                .setAddCancelBtn(true)
                .setAllowDrag(false)
                .setNeedRightMark(false)
                .setOnBottomDialogDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        TrackPointBean uploadPageBean = TrackingHelper.getInstance(getContext()).getUploadPageBean(pageId, "场景-卡片-更多", null);
                        if (TrackingHelper.getInstance(getContext()).getCurrentId() != null) {
                            uploadPageBean.setRelevanceId(TrackingHelper.getInstance(getContext()).getCurrentId());//关联的ID
                        }
                        uploadPageBean.setEndTime(Calendar.getInstance().getTimeInMillis());//上传页面结束时间
                        TrackingHelper.getInstance(getContext()).uploadQuitPageBean(uploadPageBean);
                    }
                })
                .setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrackTools.CustromTrackViewOnClick(mContext, "场景-卡片-更多", "场景-卡片-更多-取消", false);
                    }
                })
                .setOnSheetItemClickListener(new CustomQMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(CustomQMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // Positions follow the order of the addItem calls at the end of this
                        // method: 0 is rename, 1 is remote control and 2 is delete. Reordering
                        // those calls changes which action each row runs.
                        if (position == 0) {
                            TrackTools.CustromTrackViewOnClick(mContext, "场景-卡片-更多", "场景-卡片-更多-重命名", false);
                            setRename(getString(R.string.scenario_name), dataBean);
                        } else if (position == 1) {
                            TrackTools.CustromTrackViewOnClick(mContext, "场景-卡片-更多", "场景-卡片-更多-远程控制", false);
                            //remoteControl
                            if (dataBean.getId().equals("0101010101010101")) {
                                ToastUitl.showShort(R.string.demo_scene_unsupport_this_function);
                                dialog.dismiss();
                                return;
                            }
                            if (EasySP.init(getActivity()).getBoolean("visitor")) {
                                setLoginDialog();
                                return;
                            }
                            new RxPermissions(getActivity()).
                                    request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE).
                                    subscribe(permission -> {
                                        // Marks this device as the controlled side before
                                        // requesting a code for the chosen scene.
                                        isRemoteController = false;
                                        getRemoteControlCode(dataBean);
                                    });
                        } else if (position == 2) {
                            TrackTools.CustromTrackViewOnClick(mContext, "场景-卡片-更多", "场景-卡片-更多-删除场景", false);
                            setDialog(getString(R.string.dialog_delete_mess), dataBean);
                        }
                        dialog.dismiss();
                    }
                });

        builder.addItem(R.mipmap.icon_edit_06, getString(R.string.rename_sheet));
        builder.addItem(R.mipmap.icon_remote_control, getString(R.string.remote_control));
        builder.addItem(R.mipmap.icon_delete, getString(R.string.scenario_remove));
        builder.build().show();
    }

    private String mControllerName;

    /**
     * Builds the scene payload sent to a remote controller for remoteControlRecordsBean. It lists
     * each scene group that still exists on the network (with its devices, model prefixes and
     * saved mode parameters) and each scene device, then copies live status from
     * MainFragment.myDevicesList. It returns null only when the network is missing, and the caller
     * then closes the session.
     */
    private SceneShareInfoBean createRemoteControlSceneData() {
        Log.e(TAG, "====createRemoteControlSceneData=====");
        if (newNetwork == null) {
            Log.e(TAG, "====newNetwork == null=====");
            ToastUitl.showShort(R.string.net_error);
            return null;
        }
        SceneShareInfoBean sceneShareInfoBean = new SceneShareInfoBean();
        // A stored "synch" value of -1 or a missing one sends syncType 0.
        int synch = EasySP.init(getActivity()).getInt("synch", -1);
        if (synch != -1) {
            sceneShareInfoBean.syncType = synch;
        } else {
            sceneShareInfoBean.syncType = 0;
        }
        sceneShareInfoBean.sceneId = remoteControlRecordsBean.getId();
        sceneShareInfoBean.sceneName = remoteControlRecordsBean.getSceneName();
        sceneShareInfoBean.sceneRemark = remoteControlRecordsBean.getSceneRemarks();
        List<SceneShareInfoBean.GroupOrDeviceBean> groupOrDevice = new ArrayList<>();
        sceneShareInfoBean.groupOrDevice = groupOrDevice;
        DeviceModeParamsUtils deviceModeParamsUtils = new DeviceModeParamsUtils(getContext());
        List<BLEMeshGroup> groupList = newNetwork.getAllGroups();
        Log.e(TAG, "====groupList=====" + groupList.toString());
        List<Integer> groupId = remoteControlRecordsBean.getGroupId();
        if (groupId != null) {
            for (Integer integer : groupId) {
                for (BLEMeshGroup item : groupList) {
                    // Group ids that no longer exist on the network are dropped from the payload
                    // without notice.
                    if (item.getId() == integer) {
                        SceneShareInfoBean.GroupOrDeviceBean groupOrDeviceBean = new SceneShareInfoBean.GroupOrDeviceBean();
                        List<String> listName = new ArrayList<>();
                        groupOrDeviceBean.group = new SceneShareInfoBean.GroupBean();
                        groupOrDeviceBean.group.id = item.getId();
                        groupOrDeviceBean.group.name = item.getName();
                        groupOrDeviceBean.setListName(listName);
                        groupOrDeviceBean.type = "group";
                        // Mode parameters are looked up by the group id and the scene id, so the
                        // same group can carry different settings in different scenes.
                        DeviceModeParamsBean deviceModeParamsBean = deviceModeParamsUtils.queryByDeviceId(String.valueOf(integer), remoteControlRecordsBean.getId());
                        if (deviceModeParamsBean != null) {
                            groupOrDeviceBean.group.deviceModeParams = deviceModeParamsBean;
                        }
                        groupOrDevice.add(groupOrDeviceBean);
                        List<BLEMeshDevice> allDevices = item.getAllDevices();
                        if (allDevices != null) {
                            List<SceneShareInfoBean.DeviceBean> allInGroupDeviceList = new ArrayList<>();
                            for (BLEMeshDevice device : allDevices) {
                                SceneShareInfoBean.DeviceBean deviceBean = new SceneShareInfoBean.DeviceBean();
                                deviceBean.uuid = device.getUuid();
                                deviceBean.id = device.getId();
                                deviceBean.name = device.getName();
                                // listName collects the distinct parts before the first "-" of
                                // each device name. For example, "A-1", "A-2" and "B-7" give ["A",
                                // "B"]. Names without "-" add nothing.
                                if (!TextUtils.isEmpty(deviceBean.name) && deviceBean.name.contains("-")) {
                                    String[] split = deviceBean.name.split("-");
                                    String deviceName = split[0];
                                    if (!listName.contains(deviceName)) {
                                        listName.add(deviceName);
                                    }
                                }
                                deviceBean.blueAddress = device.getBleAddress();
                                allInGroupDeviceList.add(deviceBean);
                            }
                            groupOrDeviceBean.group.allDevice = allInGroupDeviceList;
                        }
                        Log.e(TAG, "add group " + new Gson().toJson(groupOrDeviceBean));
                    }
                }
            }
        }
        List<BLEMeshDevice> deviceList = newNetwork.getAllDevices();
        Log.e(TAG, "====deviceList=====" + deviceList.toString());
        List<Integer> devicesId = remoteControlRecordsBean.getDevicesId();
        if (devicesId != null) {
            for (Integer integer : devicesId) {
                for (BLEMeshDevice item : deviceList) {
                    if (integer == item.getId()) {
                        SceneShareInfoBean.GroupOrDeviceBean groupOrDeviceBean = new SceneShareInfoBean.GroupOrDeviceBean();
                        List<String> listName = new ArrayList<>();
                        groupOrDeviceBean.setListName(listName);
                        SceneShareInfoBean.DeviceBean deviceBean = new SceneShareInfoBean.DeviceBean();
                        deviceBean.id = item.getId();
                        deviceBean.uuid = item.getUuid();
                        deviceBean.name = item.getName();
                        if (!TextUtils.isEmpty(deviceBean.name) && deviceBean.name.contains("-")) {
                            String[] split = deviceBean.name.split("-");
                            String deviceName = split[0];
                            if (!listName.contains(deviceName)) {
                                listName.add(deviceName);
                            }
                        }
                        DeviceModeParamsBean deviceModeParamsBean = deviceModeParamsUtils.queryByDeviceId(String.valueOf(item.getId()), remoteControlRecordsBean.getId());
                        if (deviceModeParamsBean != null) {
                            deviceBean.deviceModeParams = deviceModeParamsBean;
                        }

                        deviceBean.blueAddress = item.getBleAddress();
                        groupOrDeviceBean.device = deviceBean;
                        groupOrDeviceBean.type = "device";
                        groupOrDevice.add(groupOrDeviceBean);
                        Log.e(TAG, "add device " + new Gson().toJson(groupOrDeviceBean));
                    }
                }
            }
        }

        // For each known device, every payload entry containing it gets that device's online
        // state, switch state, battery, charge status, percent and type name. An entry is also
        // marked online, with that device's switch state, when the device is online. Offline
        // devices never clear an earlier mark, so a group with at least one online device stays
        // online.
        for (MainBean mainBean : MainFragment.myDevicesList) {
            int id = mainBean.getBleMeshDevice().getId();
            for (SceneShareInfoBean.GroupOrDeviceBean e : groupOrDevice) {
                boolean contains = false;
                String isSwitch = "0";
                if (e.group != null) {
                    if (e.group.allDevice.size() > 0) {
                        for (SceneShareInfoBean.DeviceBean deviceBean1 : e.group.allDevice) {
                            if (deviceBean1.id == id) {
                                int isOnline = mainBean.getIsOnline();
                                contains = isOnline == 1;
                                deviceBean1.setIsOnline(String.valueOf(isOnline));
                                if (mainBean.isSwitch()) {
                                    isSwitch = "1";
                                }
                                deviceBean1.setIsSwitch(mainBean.isSwitch() ? "1" : "0");
                                deviceBean1.setBattery(mainBean.getBattery());
                                deviceBean1.setChargeStatus(mainBean.getType());
                                deviceBean1.setPercent(mainBean.getPercent());
                                deviceBean1.setTypeName(mainBean.getTypeName());
                            }
                        }
                    }
                } else {
                    if (e.device != null) {
                        if (e.device.id == id) {
                            int isOnline = mainBean.getIsOnline();
                            contains = isOnline == 1;
                            e.device.setIsOnline(String.valueOf(isOnline));
                            if (mainBean.isSwitch()) {
                                isSwitch = "1";
                            }
                            e.device.setIsSwitch(isSwitch);
                            e.device.setBattery(mainBean.getBattery());
                            e.device.setChargeStatus(mainBean.getType());
                            e.device.setPercent(mainBean.getPercent());
                            e.device.setTypeName(mainBean.getTypeName());
                        }
                    }
                }

                if (contains) {
                    e.setIsSwitch(isSwitch);
                    e.setIsOnline("1");
                }
            }
        }
        return sceneShareInfoBean;
    }

    /**
     * Scene whose Bluetooth share code is being requested. The create-share observer reads it to
     * link the returned code to the scene.
     */
    private RecordsBean sharedRecordsBean;

    /**
     * Toggles Bluetooth sharing for a scene. If the scene already has a local share record, a
     * dialog offers to close it. Otherwise a payload of the scene's existing groups (with their
     * devices) and devices is sent to get a share code. The payload carries only ids, uuids, names
     * and addresses, with none of the status or mode fields of the remote-control payload.
     */
    private void createBluetoothShareCode(RecordsBean dataBean) {
        if (newNetwork == null) {
            return;
        }
        ArrayList<LocalBluetoothSharedSceneBean> bluetoothSharedSceneBeans = BluetoothShareSceneUtil.getLocalBluetoothSharedSceneList(getContext());
        LocalBluetoothSharedSceneBean localBluetoothSharedSceneBean = null;
        if (bluetoothSharedSceneBeans != null && !bluetoothSharedSceneBeans.isEmpty()) {
            for (LocalBluetoothSharedSceneBean item : bluetoothSharedSceneBeans) {
                if (item.sceneId.equals(dataBean.getId())) {
                    localBluetoothSharedSceneBean = item;
                    break;
                }
            }
        }

        if (localBluetoothSharedSceneBean == null) {
            RecordsBean records = recordsUtils.queryRecords(dataBean.getId());
            if (records != null) {
                SceneShareInfoBean sceneShareInfoBean = new SceneShareInfoBean();
                sceneShareInfoBean.sceneId = records.getId();
                sceneShareInfoBean.sceneName = records.getSceneName();
                sceneShareInfoBean.sceneRemark = records.getSceneRemarks();
                List<SceneShareInfoBean.GroupOrDeviceBean> groupOrDevice = new ArrayList<>();
                sceneShareInfoBean.groupOrDevice = groupOrDevice;
                List<BLEMeshGroup> groupList = newNetwork.getAllGroups();
                Log.e("22", "====groupList=====" + groupList.toString());
                List<Integer> groupId = records.getGroupId();
                if (groupId != null) {
                    for (Integer integer : groupId) {
                        for (BLEMeshGroup item : groupList) {
                            if (item.getId() == integer) {
                                SceneShareInfoBean.GroupOrDeviceBean groupOrDeviceBean = new SceneShareInfoBean.GroupOrDeviceBean();
                                groupOrDeviceBean.group = new SceneShareInfoBean.GroupBean();
                                groupOrDeviceBean.group.id = item.getId();
                                groupOrDeviceBean.group.name = item.getName();
                                groupOrDevice.add(groupOrDeviceBean);
                                List<BLEMeshDevice> allDevices = item.getAllDevices();
                                if (allDevices != null) {
                                    List<SceneShareInfoBean.DeviceBean> allInGroupDeviceList = new ArrayList<>();
                                    for (BLEMeshDevice device : allDevices) {
                                        SceneShareInfoBean.DeviceBean deviceBean = new SceneShareInfoBean.DeviceBean();
                                        deviceBean.uuid = device.getUuid();
                                        deviceBean.id = device.getId();
                                        deviceBean.name = device.getName();
                                        deviceBean.blueAddress = device.getBleAddress();
                                        allInGroupDeviceList.add(deviceBean);
                                    }
                                    groupOrDeviceBean.group.allDevice = allInGroupDeviceList;
                                }
                                Log.e("22", "add group " + new Gson().toJson(groupOrDeviceBean));
                            }
                        }
                    }
                }
                List<BLEMeshDevice> deviceList = newNetwork.getAllDevices();
                Log.e("22", "====deviceList=====" + deviceList.toString());
                List<Integer> devicesId = records.getDevicesId();
                if (devicesId != null) {
                    for (Integer integer : devicesId) {
                        for (BLEMeshDevice item : deviceList) {
                            if (integer == item.getId()) {
                                SceneShareInfoBean.GroupOrDeviceBean groupOrDeviceBean = new SceneShareInfoBean.GroupOrDeviceBean();
                                SceneShareInfoBean.DeviceBean deviceBean = new SceneShareInfoBean.DeviceBean();
                                deviceBean.id = item.getId();
                                deviceBean.uuid = item.getUuid();
                                deviceBean.name = item.getName();
                                deviceBean.blueAddress = item.getBleAddress();
                                groupOrDeviceBean.device = deviceBean;
                                groupOrDevice.add(groupOrDeviceBean);
                                Log.e("22", "add device " + new Gson().toJson(groupOrDeviceBean));
                            }
                        }
                    }
                }
                Log.e(TAG, new Gson().toJson(sceneShareInfoBean));
                // This must be set before the request, because the response observer reads it to
                // save the returned code.
                sharedRecordsBean = dataBean;
                mViewModel.createBluetoothShareCode(new Gson().toJson(sceneShareInfoBean));
            }
        } else {
            showCloseBluetoothShareDialog(getString(R.string.dialog_close_bluetooth_share), localBluetoothSharedSceneBean);
        }


    }

    /**
     * The controlled side asks for a code with the fixed values "1234" and "0", where the
     * controller side sends the entered code and "1". The scene is remembered for the payload and
     * the BeControlledSceneManager.
     */
    private void getRemoteControlCode(RecordsBean dataBean) {

        LoadingDialog.showDialogForLoading(getActivity(), mContext.getString(R.string.loading), true);
        mViewModel.createRemoteControlCode("1234", "0");
        remoteControlRecordsBean = dataBean;
    }

    /**
     * Shows the code to pass to the controller. The dialog cannot be dismissed by back or an
     * outside touch, so quitting always goes through the confirmation, which disconnects the
     * socket.
     */
    private void setRemoteControlDialog(String code) {
        remoteControlDialog = new RemoteControlDialog(getActivity());
        remoteControlDialog.setCancelable(false);
        remoteControlDialog.setCanceledOnTouchOutside(false);
        remoteControlDialog.setCode(code).setOnQuitListener(() -> {
            CommonDialog quitDialog = new CommonDialog(getActivity());
            quitDialog.setSingle(false).setTitle(getString(R.string.close_remote_control_tip)).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    quitDialog.dismiss();
                    LogUtils.log(LogUtils.Type.D, "Test->", "关闭Socket");
                    MeshApp.getInstance().getRemoteControlManager().disconnect();
                    remoteControlDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    quitDialog.dismiss();
                }
            }).show();
        }).show();

    }

    /**
     * Deleting a scene also force-deletes each of its mesh groups found in the cached groupList,
     * leaving the member devices alone. Once the record is deleted, its saved mode parameters are
     * removed and the cards reload.
     */
    private void setDialog(String sting, RecordsBean dataBean) {
        CommonDialog commonDialog = new CommonDialog(getActivity());
        commonDialog.setSingle(false).setTitle(sting).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                ThreadUtil.runOnBackThread(() -> {
                    List<Integer> groupId = dataBean.getGroupId();
                    if (groupId != null && groupId.size() > 0) {
                        if (groupList != null && groupList.size() > 0) {
                            for (int i = 0; i < groupId.size(); i++) {
                                for (BLEMeshGroup item : groupList) {
                                    if (item.getId() == groupId.get(i)) {
                                        newNetwork.forceDeleteGroupIgnoreDevice(item);
                                    }
                                }
                            }
                        }
                    }
                    boolean b = recordsUtils.deleteRecords(dataBean);
                    if (b) {
                        DeviceModeParamsUtils deviceModeParamsUtils = new DeviceModeParamsUtils(getContext());
                        deviceModeParamsUtils.deleteBySceneId(dataBean.getId());
                        initDate();
                    }
                });

                commonDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                commonDialog.dismiss();
            }
        }).show();
    }

    /**
     * Stores the share to close before the request, so the delete observer knows which local code
     * and record to remove.
     */
    private void showCloseBluetoothShareDialog(String sting, LocalBluetoothSharedSceneBean dataBean) {
        CommonDialog commonDialog = new CommonDialog(getActivity());
        commonDialog.setSingle(false).setTitle(sting).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                needToDeletedBluetoothSharedSceneBean = dataBean;
                mViewModel.deleteBluetoothShareCode(dataBean.id);

                commonDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                commonDialog.dismiss();
            }
        }).show();
    }

    /**
     * Rejects an empty name, and a name equal to the current name up to and including its first
     * "-". For "scene-3" that rejects "scene-". For a name without "-", indexOf gives -1, the
     * prefix is "", and only the empty check applies. The record is updated on a background
     * thread, followed by a reload on success or a redraw on failure.
     */
    private void setRename(String sting, RecordsBean dataBean) {
        RenameDialog renameDialog = new RenameDialog(getActivity());
        renameDialog.setSingle(false).setType(4).setTitle(sting).setMessage(dataBean.getSceneName()).setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {

            @Override
            public void onPositiveClick(String name) {
                Log.e("22", "===setRename====name=====" + name);
                if (TextUtils.equals(dataBean.getSceneName().substring(0, dataBean.getSceneName().indexOf("-") + 1), name) || TextUtils.isEmpty(name)) {
                    ToastUitl.showShort(R.string.input_not_null_hint);
                    return;
                }
                Log.e("22", "===setRename====name=====" + name);
                ThreadUtil.runOnBackThread(() -> {
                    dataBean.setSceneName(name);
                    boolean b = recordsUtils.updateRecords(dataBean);
                    if (b) {
                        initDate();
                    } else {
                        ThreadUtil.runOnUIThread(() -> {
                            adapter.notifyDataSetChanged();
                        });

                    }

                });
                renameDialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                renameDialog.dismiss();
            }

        }).show();

    }

    /**
     * Stops the mesh scan started in createSceneByRemoteData and the remote-control timer.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mProv != null) {
            mProv.scanMeshDevices(false);
        }
        if (remoteControlCountDownTimer != null) {
            remoteControlCountDownTimer.cancel();
            // Setting the timer to null lets startTimer create a fresh one when the view comes
            // back.
            remoteControlCountDownTimer = null;
        }

    }

    @Override
    public void onMeshServiceDisconnected() {

    }

    /**
     * Keeps one entry per scanned device. Entries are compared by their BluetoothDevice, whose
     * equals compares hardware addresses.
     */
    @Override
    public void onDeviceFound(MeshBluetoothDevice device, int rssi) {
        boolean add = true;
        if (peerDevices != null) {
            for (int i = 0; i < peerDevices.size(); i++) {
                MeshBluetoothDevice meshBluetoothDevice = peerDevices.get(i);
                if (meshBluetoothDevice != null && meshBluetoothDevice.mBtDevice.equals(device.mBtDevice)) {
                    add = false;
                    break;
                }
            }
        }
        if (add) {
            peerDevices.add(device);
        }
    }

    @Override
    public void onDeviceDisappeared(BluetoothDevice device) {

    }

    /**
     * Runs on the main thread. It handles both roles: the controller receives connection and scene
     * data, and the controlled side receives commands, timing, scene requests and close notices.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteControlEvent(RemoteControlEvent event) {
        switch (event.getCode()) {
            case RemoteControlEvent.CODE_DISCONNECTED:
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-onRemoteControlEvent-WebSocket链接断开");
                break;
            case RemoteControlEvent.CODE_CONNECTED:
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-onRemoteControlEvent-WebSocket链接成功");
                Log.e(TAG, "websocket链接成功");
                // Only the first connect in state 0 acts, so a later reconnect in state 1 is
                // ignored. The controller announces itself with the stored user email, or the code
                // id when there is none, then asks for the scene and starts the network checks.
                if (remoteControlStatus == 0) {
                    remoteControlStatus = 1;
                    if (isRemoteController) {
                        LoadingDialog.cancelDialogForLoading();
                        String userEmail = EasySP.init(getActivity()).getString("user_email", "");
                        if (!TextUtils.isEmpty(userEmail)) {
                            MeshApp.getInstance().getRemoteControlManager().sendData("onLine:" + userEmail);
                        } else {
                            MeshApp.getInstance().getRemoteControlManager().sendData("onLine:" + currentRemoteControlCodeBean.id);
                        }
                        MeshApp.getInstance().getRemoteControlManager().sendData("getSceneInfo");
                        MeshApp.getInstance().getRemoteControlManager().startNetStatusCheck();
                    }
                }
                break;
            // Values are shown only while the timing dialog is visible. Non-positive values are
            // passed as null, and mem is always null here. For example, netSpeed 120 and delayTime
            // 35 show "120k/s" and "35ms".
            case RemoteControlEvent.CODE_NET_STATUS:
                Log.e(TAG, "CODE_NET_STATUS");
                NetStatusBean data = (NetStatusBean) event.getData();
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-onRemoteControlEvent-WebSocket状态数据：" + data);
                if (data != null) {
                    if (remoteControlTimingDialog != null) {
                        if (remoteControlTimingDialog.isShowing()) {
                            String netSpeed = null;
                            String delayTime = null;
                            String mem = null;

                            if (data.netSpeed > 0) {
                                netSpeed = "" + data.netSpeed + "k/s";
                            }
                            if (data.delayTime > 0) {
                                delayTime = data.delayTime + "ms";
                            }
                            remoteControlTimingDialog.setValues(mem, netSpeed, delayTime);
                        }
                    }
                }
                break;
            case RemoteControlEvent.CODE_REMOTE_CONTROL_COMMAND_DATA:
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-onRemoteControlEvent-被控制方开始显示计时器-控制方名为：" + mControllerName);
                Log.e(TAG, "CODE_REMOTE_CONTROL_COMMAND_DATA");
                Log.e(TAG, "COMMAND DATA = " + new Gson().toJson(event.getData()));
                RemoteControlCommandBean commandBean = (RemoteControlCommandBean) event.getData();
                if (commandBean != null) {
                    LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-onRemoteControlEvent-指令数据准备：" + commandBean);
                    // Each command is passed to the BeControlledSceneManager together with the
                    // current network and service.
                    MeshApp.getInstance().getBeControlledSceneManager().setDevice(commandBean, newNetwork, serviceReference);
                }
                break;
            case RemoteControlEvent.CODE_REMOTE_CONTROL_CLOSE:
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-onRemoteControlEvent-对方关闭了远程控制：");
                // The countdown is reset first, so the next session starts with the full time even
                // when this close follows a timeout.
                remoteControlTimeCountdown = TIME_OUT_SECOND;
                // After a local timeout, the peer's close is expected, and the timeout dialog has
                // already told the user.
                if (exitByTimeout) {
                    return;
                }
                // The teardown and notice run only while MainActivity is the top activity.
                // Otherwise this close event is not acted on.
                if (isTopActivity((MainActivity) requireActivity())) {
                    Log.e(TAG, "CODE_REMOTE_CONTROL_CLOSE");
                    LogUtils.log(LogUtils.Type.D, "Test->", "关闭Socket");
                    MeshApp.getInstance().getRemoteControlManager().disconnect();
                    remoteControlStatus = -1;
                    if (remoteControlDialog != null) {
                        if (remoteControlDialog.isShowing()) {
                            remoteControlDialog.cancel();
                            remoteControlDialog = null;
                        }
                    }

                    if (remoteControlTimingDialog != null) {
                        if (remoteControlTimingDialog.isShowing()) {
                            remoteControlTimingDialog.dismiss();
                            remoteControlTimingDialog = null;
                            if (remoteControlCountDownTimer != null) {
                                remoteControlCountDownTimer.cancel();
                                remoteControlCountDownTimer = null;
                            }
                        }
                    }

                    CommonDialog quitDialog = new CommonDialog(getActivity());
                    quitDialog.setSingle(true).setTitle(getString(R.string.remote_closed)).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            stopProgressDialog();
                            if (remoteControlTimingDialog != null && remoteControlTimingDialog.isShowing()) {
                                remoteControlTimingDialog.dismiss();
                            }
                            quitDialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {
                            quitDialog.dismiss();
                        }
                    }).show();
                }
                break;
            case RemoteControlEvent.CODE_REMOTE_CONTROL_SHOW_TIME_DIALOG:
                Log.e(TAG, "CODE_REMOTE_CONTROL_SHOW_TIME_DIALOG");
                mControllerName = (String) event.getData();
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-onRemoteControlEvent-被控制方开始显示计时器-控制方名为：" + mControllerName);
                // The controlled side prepares the BeControlledSceneManager with the offered
                // scene. The code dialog gives way to the timing dialog, which is created only if
                // none exists yet.
                MeshApp.getInstance().getBeControlledSceneManager().init(getActivity(), remoteControlRecordsBean, serviceReference);
                if (!isRemoteController) {
                    if (remoteControlDialog != null) {
                        if (remoteControlDialog.isShowing()) {
                            remoteControlDialog.dismiss();
                        }
                    }
                    if (remoteControlTimingDialog == null) {
                        showRemoteControlTimingDialog();
                    }
                }
                break;
            case RemoteControlEvent.CODE_REMOTE_CONTROL_GET_SCENE_DATA:
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-onRemoteControlEvent-收到对方发送来的获取场景信息的指令，获取场景数据返回给对方，如果获取失败则关闭远程控制：");
                Log.e(TAG, "CODE_REMOTE_CONTROL_GET_SCENE_DATA");
                // The controller asked for the scene. The payload is stored in the manager and
                // sent as "sceneInfo:" followed by its JSON. If it cannot be built, "close" is
                // sent and the session goes back to idle.
                SceneShareInfoBean sceneShareInfoBean = createRemoteControlSceneData();
                if (sceneShareInfoBean != null) {
                    String scene = new Gson().toJson(sceneShareInfoBean);
                    LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-onRemoteControlEvent-发送场景数据：" + scene);
                    MeshApp.getInstance().getRemoteControlManager().setCurrentSceneData(sceneShareInfoBean);
                    MeshApp.getInstance().getRemoteControlManager().sendData("sceneInfo:" + scene);
                } else {
                    LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-onRemoteControlEvent-发送关闭命令：close");
                    if (remoteControlTimingDialog != null && remoteControlTimingDialog.isShowing()) {
                        remoteControlTimingDialog.dismiss();
                    }
                    ToastUitl.showShort(R.string.get_scene_info_error);
                    LogUtils.log(LogUtils.Type.D, "Test->", "6发送了COMMAND_CLOSE");
                    MeshApp.getInstance().getRemoteControlManager().sendData("close");
                    remoteControlStatus = -1;
                }
                break;
            case RemoteControlEvent.CODE_REMOTE_CONTROL_SCENE_DATA:
                // Scene data from the controlled side opens the remote-control scene page, unless
                // the fragment is paused.
                if (event.getData() != null && !isOnPause) {
                    SceneShareInfoBean sceneInfoBean = (SceneShareInfoBean) event.getData();
                    LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-onRemoteControlEvent-收到被控制方发送来的场景数据，解析数据并进入场景控制页面:" + sceneInfoBean);
                    if (sceneInfoBean != null) {
                        Intent intent = new Intent(getActivity(), SceneGroup4RemoteControlActivity.class);
                        intent.putExtra("sceneInfoBean", sceneInfoBean);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Reports whether the foreground task's top activity class name contains the given activity's
     * local class name. getRunningTasks(1) returns at most one task, and newer Android versions
     * return only the caller's own tasks.
     */
    private boolean isTopActivity(Activity activity) {
        ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> ar = am.getRunningTasks(1);
        return ar.get(0).topActivity.getClassName().contains(activity.getLocalClassName());
    }


    /**
     * Only one timeout notice is kept at a time. Its buttons set the field back to null so the
     * next timeout can show a new one.
     */
    private CommonDialog timeOutDialog;

    /**
     * The controlled side's session dialog. It cannot be dismissed by back or an outside touch, so
     * quitting confirms, sends "close", goes back to idle and stops the ticker. startTimer must
     * run after the dialog is assigned, because it sets the controller name on it.
     */
    private void showRemoteControlTimingDialog() {
        remoteControlTimingDialog = new RemoteControlTimingDialog(getActivity());
        remoteControlTimingDialog.setCancelable(false);
        remoteControlTimingDialog.setCanceledOnTouchOutside(false);
        remoteControlTimingDialog.setOnClickBottomListener(() -> {
            CommonDialog quitDialog = new CommonDialog(getActivity());
            quitDialog.setSingle(false).setTitle(getString(R.string.close_remote_control_quit_tip)).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    quitDialog.dismiss();
                    LogUtils.log(LogUtils.Type.D, "Test->", "5发送了COMMAND_CLOSE");
                    MeshApp.getInstance().getRemoteControlManager().sendData("close");
                    remoteControlStatus = -1;
                    remoteControlTimingDialog.dismiss();
                    remoteControlTimingDialog = null;
                    if (remoteControlCountDownTimer != null) {
                        remoteControlCountDownTimer.cancel();
                        remoteControlCountDownTimer = null;
                    }
                }

                @Override
                public void onNegativeClick() {
                    quitDialog.dismiss();
                }
            }).show();
        }).show();
        startTimer();
    }

    /**
     * Starts the session ticker if none is running. Elapsed time is Long.MAX_VALUE minus
     * millisUntilFinished. For example, 3723000 ms elapsed is 3723 seconds and shows "01:02:03".
     * Each tick with a dialog present also uses up one unit of remoteControlTimeCountdown.
     */
    private void startTimer() {
        if (remoteControlCountDownTimer == null) {
            exitByTimeout = false;
            remoteControlCountDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (remoteControlTimingDialog != null) {
                        String content = String.format("%02d:%02d:%02d",
                                ((Long.MAX_VALUE - millisUntilFinished) / 1000) / 3600,
                                (((Long.MAX_VALUE - millisUntilFinished) / 1000) % 3600) / 60,
                                ((Long.MAX_VALUE - millisUntilFinished) / 1000) % 60);
                        remoteControlTimingDialog.setValues(content, null, null);
                        remoteControlTimeCountdown--;
                        // When the countdown runs out, the peer gets "remoteControlTimeOut" and
                        // then "close" 500 ms later. exitByTimeout is set so the returning close
                        // is ignored, and local state, dialog and timer are cleared before the
                        // timeout notice is shown.
                        if (remoteControlTimeCountdown == 0) {

                            remoteControlCountDownTimer.cancel();
                            MeshApp.getInstance().getRemoteControlManager().sendData("remoteControlTimeOut");
                            exitByTimeout = true;
                            mDataBinding.ibtnAddSence.postDelayed(() -> {
                                LogUtils.log(LogUtils.Type.D, "Test->", "4发送了COMMAND_CLOSE");
                                MeshApp.getInstance().getRemoteControlManager().sendData("close");
                            }, 500);
                            remoteControlStatus = -1;

                            remoteControlTimingDialog.dismiss();
                            remoteControlTimingDialog = null;
                            remoteControlCountDownTimer = null;
                            if (timeOutDialog == null) {
                                timeOutDialog = new CommonDialog(getActivity());
                                timeOutDialog.setSingle(true).setTitle(getString(R.string.remoteControlTimeOut)).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        timeOutDialog.dismiss();
                                        timeOutDialog = null;
                                    }

                                    @Override
                                    public void onNegativeClick() {
                                        timeOutDialog.dismiss();
                                        timeOutDialog = null;
                                    }
                                }).show();

                            }

                            remoteControlTimeCountdown = TIME_OUT_SECOND;
                        }
                    }
                }

                @Override
                public void onFinish() {

                }
            }.start();
            // Sets the controller name received in CODE_REMOTE_CONTROL_SHOW_TIME_DIALOG on the new
            // dialog.
            remoteControlTimingDialog.setControllerName(mControllerName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set here so CODE_REMOTE_CONTROL_SCENE_DATA does not open the control page while the
        // fragment is in the background.
        isOnPause = true;
    }

    /**
     * Records a group created during an import, by group id. The devices list is not filled in
     * this class.
     */
    static class NeedAddedExistDevice {
        public int groupId;
        public List<BLEMeshDevice> devices;
    }

    /**
     * A shared device with no local match, together with the id of the group it should join. For
     * standalone devices that is the "ALL" group id.
     */
    static class NeedAddedNewDevice {
        public int groupId;
        public SceneShareInfoBean.DeviceBean device;
    }
}
