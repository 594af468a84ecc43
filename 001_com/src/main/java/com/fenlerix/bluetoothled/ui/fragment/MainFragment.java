/*
 * Shows the devices of the current Bluetooth mesh network in a searchable, selectable list and
 * drives proxy connection, navigation to per-device control or firmware screens, deletion and
 * periodic status polling. When the network is open, initDate checks Bluetooth and permissions and
 * then initBle rebuilds the shared list on a background thread and hands it to the adapter on the
 * UI thread. A local broadcast receiver registered in onCreate reacts to proxy connect and
 * disconnect, heartbeat and battery messages by updating online flags, starting the heartbeat and
 * poll timers and finishing pending navigations. Item actions pass through goControl, which
 * records the target device in shared fields (deviceId, deviceName, mac, sourceType,
 * batteryDeviceId) and arms the shared timeout timer that the receiver cancels on success.
 * Deletions go through BleMeshBatchProcessClient and then updateDevCount, which edits stored
 * records and reloads the list.
 */
package com.fenlerix.bluetoothled.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wandersnail.commons.util.ToastUtils;

import com.caltemex.le.mesh.meshframework.BLEMeshApplication;
import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshGroup;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.BatchDeleteNodesCallback;
import com.caltemex.le.mesh.meshframework.BleMeshBatchProcessClient;
import com.caltemex.le.mesh.meshframework.BleMeshVendorClient;
import com.caltemex.le.mesh.meshframework.IBLEMeshNetworkCallback;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.MainAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.BaseFragment;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.fragment.mainFrag.AddScanLightActivity;
import com.fenlerix.bluetoothled.ui.main.DevicesToolActivity;
import com.fenlerix.bluetoothled.ui.main.MainActivity;
import com.fenlerix.bluetoothled.ui.mine.FirmwareActivity;
import com.fenlerix.bluetoothled.util.BluetoothUtil;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.view.RenameDialog;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.view.db.RecordsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the network callback registered with the lighting service, as the service-connection
 * hook its MainActivity calls, and as the EasyPermissions callback target for the permission
 * request issued by initDate.
 */
public class MainFragment extends BaseFragment implements IBLEMeshNetworkCallback, MainActivity.MeshServiceConnection, EasyPermissions.PermissionCallbacks {
    static final String TAG = "MainFragment";

    @BindView(R.id.top_bar)
    QMUITopBarLayout topBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Select-all box; its checked state is recomputed from the selection flags of the whole list,
     * not of the filtered rows, and clicking it applies its state to every bean in list.
     */
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.tv_icon_add)
    TextView tvIconAdd;
    @BindView(R.id.tv_icon_upgrade)
    TextView tvIconUpgrade;
    @BindView(R.id.tv_icon_remove)
    TextView tvIconRemove;
    @BindView(R.id.qmui_main_relativeLayout)
    QMUIRelativeLayout qmuiMainRelativeLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Used only to ask for the camera permission right before DevicesToolActivity is opened.
     */
    private RxPermissions rxPermission;
    private RecordsUtils recordsUtils;
    private MainAdapter adapter;
    /**
     * Master list of every device bean for the current network. Selection and online flags live on
     * these beans, and search results are separate lists built from them, so a change made through
     * a filtered row is seen here too.
     */
    private List<MainBean> list = new ArrayList<>();
    /**
     * Delay in milliseconds before reconnecting after a proxy disconnect. A single delete sets it
     * to 3000 and a batch delete to 10000, so the reconnect waits longer after removing several
     * nodes.
     */
    private int delety = 3000;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    /**
     * 处理服务
     */
    private LightingService serviceReference;
    private MeshApp mApp;
    private List<String> networkList;
    /**
     * Id of the group named ALL, found by initBle. It stays 0 until then, and is passed to
     * AddScanLightActivity and used as the target of the periodic poll payload.
     */
    private int groupId;
    /**
     * Set by onNetworkOpened and cleared by onNetworkClosed; resume, visibility and an empty
     * search only reload the list while it is true.
     */
    private boolean isOpend;
    /**
     * Guards the automatic proxy connect in initBle so it fires once per view; onDestroyView
     * resets it.
     */
    private boolean isFirst;
    /**
     * Set by onPause and goControl and cleared by onResume; while true each tick of the poll timer
     * returns without sending.
     */
    private boolean isStop;
    /**
     * Time goControl started a retry; the single-device timer compares the clock against it to
     * wait 4000 ms before connecting.
     */
    private long lastQueryBattery;
    private boolean createNewNetwork;
    String batteryDeviceName;
    private BleMeshVendorClient vendorClient;

    /**
     * The cast requires the host to be MainActivity; any other host fails here with a
     * ClassCastException before the fragment attaches.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ((MainActivity) context).addConnectionCallback(this);
    }

    /**
     * The service taken from the application may not exist yet; onMeshServiceConnected fetches it
     * again. The receiver is registered here and removed in onDestroy, so it outlives view
     * recreation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = (MeshApp) getActivity().getApplication();
        serviceReference = mApp.getLightingService();
        registerBroadcast();
    }

    /**
     * True while a connection started from this screen should end in navigation: MESH_CONNECTED
     * then opens the target screen and a disconnect shows a toast; both clear it.
     */
    boolean isJump = false;
    /**
     * Online devices of the deletion in progress. Every deletion path clears and refills it, and
     * nodesCallback reads it when the batch finishes.
     */
    private List<BLEMeshDevice> deleteList = new ArrayList<>();
    /**
     * Offline devices picked in a batch delete while online ones are also being deleted;
     * nodesCallback force-deletes them after the online batch completes.
     */
    private List<BLEMeshDevice> offLinedeleteList = new ArrayList<>();
    private List<BLEMeshDevice> otaList = new ArrayList<>();
    /**
     * Target chosen for the device being opened: 0 opens DevicesToolActivity, 1 opens
     * FirmwareActivity. It is read later by asynchronous branches of the receiver, so it must be
     * set before goControl runs.
     */
    private int sourceType;
    private String mac;

    /**
     * Makes the top bar transparent with an empty title, builds the adapter and layout manager,
     * then wires the listeners; setListeners must come after the adapter exists because it
     * registers on it.
     */
    @Override
    protected void initView() {
        topBar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        topBar.updateBottomDivider(0, 0, 0, R.color.transparent);
        topBar.setTitle("").setTextColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        rxPermission = new RxPermissions(getActivity());
        qmuiMainRelativeLayout.setRadiusAndShadow(4, QMUIDisplayHelper.dp2px(getActivity(), 4), 0.2f);
        recordsUtils = new RecordsUtils(getActivity());
        mApp = (MeshApp) getActivity().getApplication();
        adapter = new MainAdapter(getActivity(), R.layout.device_item_z, 1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        setListeners();
    }

    /**
     * Add opens scanning with groupId, which is still 0 if initBle has not found the ALL group.
     * Remove needs at least one selected bean and asks through setDialog with type 1. Upgrade
     * needs exactly one selected bean.
     */
    @OnClick({R.id.tv_icon_add, R.id.tv_icon_remove, R.id.tv_icon_upgrade})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_icon_add:
                Bundle bundle = new Bundle();
                bundle.putInt("groupId", groupId);
                startActivity(AddScanLightActivity.class, bundle);
                break;
            case R.id.tv_icon_remove:
                // Counts selections across the full list, including beans hidden by the current
                // search.
                long sele = list.stream().filter(MainBean::isSele).count();
                if (sele > 0) {
                    setDialog(getString(R.string.dialog_delete_mess), null, 1);
                } else {
                    ToastUitl.showShort(getString(R.string.dialog_delete_sele));
                }
                break;
            case R.id.tv_icon_upgrade:
                List<MainBean> selectList = list.stream().filter(a -> a.isSele()).collect(Collectors.toList());
                if (selectList != null && selectList.size() > 0) {
                    // With two or more selected beans only a toast is shown; with exactly one,
                    // sourceType becomes 1 so a later reply or connection opens the firmware
                    // screen.
                    if (selectList.size() > 1) {
                        ToastUitl.showShort(getString(R.string.firm_up_sele));
                    } else {
                        sourceType = 1;
                        mac = selectList.get(0).getBleMeshDevice().getBleAddress();
                        // dataType 1 sends the payload straight to the device and waits up to 5000
                        // ms for its reply, with no proxy connect first.
                        goControl(selectList.get(0), sourceType, 1);
                    }
                } else {
                    ToastUitl.showShort(getString(R.string.firm_choose));
                }
                break;
        }
    }

    /**
     * Clearing isStop lets the poll timer send again. The reload is posted 1000 ms later and only
     * when a network is open; setUserVisibleHint can post another one, so two reloads may run
     * close together.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("22", "=====onResume===sourceType========" + sourceType);
        isStop = false;
        Log.e("22", "=====onResume===isOpend========" + isOpend);
        if (isOpend) {
            new Handler().postDelayed(() -> {
                initDate();
            }, 1000);
        }
    }

    /**
     * Reloads one second after the fragment becomes visible to the user, again only while a
     * network is open.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("22", "===main===VisibleHint=======" + isVisibleToUser);
        Log.e("22", "===main===isOpend=======" + isOpend);
        if (isVisibleToUser && isOpend) {
            new Handler().postDelayed(() -> {
                initDate();
            }, 1000);
        }
    }

    /**
     * Checks run in a fixed order: Bluetooth must be on, then location and camera permissions, and
     * only then initBle. Request code 1 is handled in onActivityResult, and code 200 matches
     * onPermissionSuccess, which calls initDate again after a grant.
     */
    private void initDate() {
        if (!BluetoothUtil.isBluetoothEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1);
            return;
        } else {
            String permissions[] = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA};
            if (EasyPermissions.hasPermissions(getActivity(), permissions)) {
                initBle();
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.permi_title_es),
                        200, permissions);
            }
        }
    }

    /**
     * Reads the current network on a background thread and does nothing if there is none. If
     * several groups are named ALL, the last one in the list sets groupId; if none is, groupId
     * keeps its previous value.
     */
    private void initBle() {
        ThreadUtil.runOnBackThread(() -> {
            Log.e(TAG, "initDate: ========serviceReference=======" + serviceReference);
            if (serviceReference != null && serviceReference.getMesh() != null) {
                List<BLEMeshGroup> allGroups;
                BLEMeshNetwork currentNetwork = serviceReference.getMesh().getCurrentNetwork();
                if (currentNetwork == null) {
                    return;
                } else {
                    allGroups = currentNetwork.getAllGroups();
                    if (allGroups != null) {
                        if (allGroups.size() > 0) {
                            for (BLEMeshGroup bleMeshGroup : allGroups) {
                                if (bleMeshGroup.getName().equals("ALL")) {
                                    groupId = bleMeshGroup.getId();
                                }
                            }
                        }
                    }
                }
                List<BLEMeshDevice> deviceList1 = currentNetwork.getAllDevices();
                Log.e(TAG, "initDate: =======deviceList======" + deviceList1.size());
                // The list is rebuilt from scratch; selection flags are carried over by device id
                // and the select-all box follows them.
                List<MainBean> newList = new ArrayList<>();
                // Each device gets a fresh bean with its selection off; online state, battery and
                // selection are copied in afterwards on the UI thread.
                for (BLEMeshDevice bleMeshDevice : deviceList1) {
                    MainBean mainBean = new MainBean(bleMeshDevice, false);
                    newList.add(mainBean);
                }
                Log.e(TAG, "initDate: =======list======" + newList.size());
                // Merging happens on the UI thread, where the receiver also changes dateLine and
                // list, so the two never run at the same time.
                ThreadUtil.runOnUIThread(() -> {
                    if (mApp != null) {
                        for (MainBean mainBean : newList) {
                            // dateLine holds beans that answered the latest group poll. For
                            // example, if device 5 answered with battery 80, the new bean for id 5
                            // is marked online with that battery and percent; beans without a
                            // match keep their default state.
                            for (MainBean m : dateLine) {
                                if (mainBean.getBleMeshDevice().getId() == m.getBleMeshDevice().getId()) {
                                    mainBean.setIsOnline(1);
                                    mainBean.setPercent(m.getPercent());
                                    mainBean.setBattery(m.getBattery());
                                }
                            }
                        }
                    }
                    for (MainBean mainBean : newList) {
                        for (MainBean old : list) {
                            if (mainBean.getBleMeshDevice().getId() == old.getBleMeshDevice().getId()) {
                                mainBean.setSele(old.isSele());
                            }
                        }
                    }
                    list.clear();
                    list.addAll(newList);
                    // An empty list leaves the box unchecked, since allMatch alone would be true
                    // for no elements.
                    checkBox.setChecked(!list.isEmpty() && list.stream().allMatch(MainBean::isSele));
                    // Re-applies the text in the search box so a background refresh does not drop
                    // the user's filter.
                    String query = etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(query)) {
                        adapter.refreshAdapter(list);
                    } else {
                        screening(query);
                    }
                    Log.e(TAG, "检查代理连接是否存在: >>>>>>>>>>>>>>>>");
                    // The connection check runs after the list is shown, so devices appear even
                    // while the proxy connect is pending.
                    if (!currentNetwork.isProxyConnected()) {
                        if (deviceList1.size() > 0) {
                            // The automatic proxy connect happens once per view of the fragment,
                            // and only when the network has devices and no proxy is connected.
                            if (!isFirst) {
                                isFirst = true;
                                currentNetwork.setProxySearchMills(10);
                                currentNetwork.connectToProxy(8000);
                                startProgressDialog(getString(R.string.toast_connection));
                                // The shared timer holds one connection timeout at a time; any
                                // earlier timeout is cancelled before a new one is armed.
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                                timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // TimerTask runs on the timer's own thread, so UI work is
                                        // posted to the activity. cancel() here stops this task,
                                        // and the field is cleared so later code sees no timeout
                                        // pending.
                                        getActivity().runOnUiThread(() -> {
                                            cancel();
                                            timer = null;
                                            // The progress dialog is only dismissed when
                                            // MainActivity is the top activity, compared by class
                                            // name; this check repeats wherever the dialog is
                                            // closed.
                                            String top = Utils.getTopActivity(getActivity());
                                            if (!TextUtils.isEmpty(top)) {
                                                if (top.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
                                                    stopProgressDialog();
                                                }
                                            }
                                        });
                                    }
                                }, 10000);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Filters the full list by case-sensitive substring match on the device name. The result is
     * only given to the adapter, not stored, so list keeps every device.
     */
    private void screening(String string) {
        ThreadUtil.runOnBackThread(() -> {
            List<MainBean> selectList = new ArrayList<>();
            for (MainBean mainBean : list) {
                if (mainBean.getBleMeshDevice().getName().contains(string)) {
                    selectList.add(mainBean);
                }
            }
            ThreadUtil.runOnUIThread(() -> {
                adapter.refreshAdapter(selectList);
            });
        });

    }

    private void setListeners() {
        // Tapping the browse control of a row opens the rename, firmware and remove sheet for that
        // bean.
        adapter.setOnClickItemBrowse((position, dataBean) -> {
            showSimpleBottomSheetList(dataBean);
        });
        // The box is checked only when the count of selected beans equals the size of the full
        // list; for example 3 selected out of 4 leaves it unchecked.
        adapter.setOnClickItemCheck((position, dataBean, isCheck) -> {
            dataBean.setSele(isCheck);
            adapter.notifyDataSetChanged();
            long sele = list.stream().filter(a -> a.isSele()).count();
            if (sele == list.size()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        });
        // A row tap opens the control screen: sourceType 0 and dataType 1, so the device is
        // queried directly and navigation waits for its reply.
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<MainBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, MainBean itemData, Object itemLayoutRes) {
                sourceType = 0;
                goControl(itemData, sourceType, 1);
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, MainBean itemData, Object itemLayoutRes) {

            }
        });
        // Applying the box to every bean and refreshing with the full list also clears any search
        // filter from the display.
        checkBox.setOnClickListener(v -> {
            boolean sele = checkBox.isChecked();
            for (MainBean mainBean : list) {
                mainBean.setSele(sele);
            }
            adapter.refreshAdapter(list);
        });
        // On the search key the keyboard is hidden; a non-empty query filters, and an empty one
        // reloads the whole list if a network is open. Returning false lets the editor keep its
        // default action handling.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hintSoftInputFormWindow(etSearch);
                    String string = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(string)) {
                        screening(string);
                    } else {
                        if (isOpend) {
                            initDate();
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Beans that reported in the current poll round. getBattery clears it at each tick, the
     * battery branch of the receiver appends to it, and initBle reads it to mark beans online.
     */
    private List<MainBean> dateLine = new ArrayList<>();
    /**
     * 连接
     *
     * @param itemData
     */
    private void connectDevices(MainBean itemData, int sourceType) {
        Log.e("22", "=====connectDevices===sourceType========" + this.sourceType);
        if (serviceReference != null && serviceReference.getMesh() != null) {
            BLEMeshNetwork currentNetwork = serviceReference.getMesh().getCurrentNetwork();
            Log.e(TAG, "connectDevices: >>>>>>>currentNetwork>>>>>>" + currentNetwork);
            if (currentNetwork != null) {
                boolean isConnect = currentNetwork.isProxyConnected();
                // These fields are what the later bundle carries, both here and in the receiver
                // branches that finish the navigation.
                deviceId = itemData.getBleMeshDevice().getId();
                deviceName = itemData.getBleMeshDevice().getName();
                mac = itemData.getBleMeshDevice().getBleAddress();
                Log.e(TAG, "connectDevices: >>>>>>>isConnect>>>>>>" + isConnect);
                if (isConnect) {
                    isJump = false;
                    if (sourceType == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("source", 0);
                        bundle.putInt("groupId", deviceId);
                        bundle.putString("groupName", deviceName);
                        rxPermission.request(Manifest.permission.CAMERA).subscribe(granted -> {
                            if (granted) {
                                startActivity(DevicesToolActivity.class, bundle);
                            } else {
                                ToastUtils.showShort(R.string.need_camera);
                            }
                        });
                    } else if (sourceType == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("mac", mac);
                        bundle.putInt("id", deviceId);
                        startActivity(FirmwareActivity.class, bundle);
                    }
                } else {
                    isJump = true;
                    currentNetwork.setProxySearchMills(10);
                    currentNetwork.connectToProxy(itemData.getBleMeshDevice().getBleAddress());
                    startProgressDialog(getString(R.string.toast_connection));
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            getActivity().runOnUiThread(() -> {
                                cancel();
                                timer = null;
                                String top = Utils.getTopActivity(getActivity());
                                if (!TextUtils.isEmpty(top)) {
                                    if (top.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
                                        stopProgressDialog();
                                    }
                                }
                                Log.e(TAG, "connectDevices: >>>>>>>isProxyConnected>>>>>>" + currentNetwork.isProxyConnected());
                                deviceId = 0;
                                deviceName = "";
                                setErrorDialog(itemData, sourceType);
                            });
                        }
                    }, 10000);
                }
            }
        }
    }

    /**
     * Shared connection timeout. Every scheduling site cancels the previous one first, and
     * MESH_CONNECTED, a null proxy-found broadcast and a matching battery reply cancel it, so at
     * most one timeout stays pending.
     */
    Timer timer;

    /**
     * Hides the progress dialog when the fragment stops while MainActivity is still on top, so it
     * does not stay up after the fragment leaves view.
     */
    @Override
    public void onStop() {
        super.onStop();
        String top = Utils.getTopActivity(getActivity());
        if (!TextUtils.isEmpty(top)) {
            if (top.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
                stopProgressDialog();
            }
        }
    }

    /**
     * Offers two ways out after a failed connection: the positive button removes the device
     * through setRecordsRefresh, and the negative button retries with dataType 0, which connects
     * through the device as proxy.
     */
    final void setErrorDialog(MainBean itemData, int sourceType) {
        CommonDialog commonDialog = new CommonDialog(getActivity());
        commonDialog.setSingle(false).setTitle(getString(R.string.toast_conn_fail)).setNegtive(getString(R.string.dialog_conn)).setPositive(getString(R.string.dialog_delete))
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        setRecordsRefresh(itemData);
                        commonDialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        // The field is restored from the value captured when the dialog opened,
                        // since another tap may have changed it in the meantime.
                        MainFragment.this.sourceType = sourceType;
                        goControl(itemData, MainFragment.this.sourceType, 0);
                        commonDialog.dismiss();
                    }
                }).show();
    }

    /**
     * Deletes one device on a background thread: an online device goes through batchDeleteNodes
     * and finishes in nodesCallback, while an offline one is force-deleted at once and, on
     * success, its stored records are updated.
     */
    private void setRecordsRefresh(MainBean itemData) {
        Log.e("22", "=====setRecordsRefresh====itemData====" + itemData);
        ThreadUtil.runOnBackThread(() -> {
            BLEMeshDevice device = itemData.getBleMeshDevice();
            Log.e("22", "=====setRecordsRefresh====device====" + device);
            // deleteList is cleared first, so only this device is sent.
            deleteList.clear();
            deleteList.add(device);
            Log.e("22", "=====setRecordsRefresh====deleList====" + deleteList);
            if (deleteList.size() > 0) {
                BleMeshBatchProcessClient meshBatchProcessClient = BleMeshBatchProcessClient.getInstance();
                Log.e("22", "=====setRecordsRefresh====itemData====" + itemData.getIsOnline());
                if (itemData.getIsOnline() == 1) {
                    meshBatchProcessClient.batchDeleteNodes(deleteList, nodesCallback);
                } else {
                    boolean result = meshBatchProcessClient.forceDeleteNodesWithoutReset(deleteList);
                    if (result) {
                        // A copy is passed because deleteList is cleared and refilled by the next
                        // deletion while updateDevCount still works in the background.
                        updateDevCount(new ArrayList<>(deleteList));
                    }
                }
            }
        });
    }

    /**
     * Receives the result of batchDeleteNodes and continues on the UI thread. The code treats an
     * empty list as the whole batch being removed and a non-empty one as devices still to be
     * force-deleted.
     */
    private BatchDeleteNodesCallback nodesCallback = new BatchDeleteNodesCallback() {
        @Override
        public void onDeleteDone(List<BLEMeshDevice> deviceList) {
            Log.e("22", "=======onDeleteDone======" + deviceList);
            ThreadUtil.runOnUIThread(() -> {
                // Example: a batch of three online and two offline devices sends only the three
                // first; when this list comes back empty, records are updated for those three,
                // then the two offline ones are force-deleted and updated too.
                if (deviceList.isEmpty()) {
                    String top = Utils.getTopActivity(getActivity());
                    if (!TextUtils.isEmpty(top)) {
                        if (top.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
                            stopProgressDialog();
                        }
                    }
                    updateDevCount(new ArrayList<>(deleteList));
                    BleMeshBatchProcessClient meshBatchProcessClient = BleMeshBatchProcessClient.getInstance();
                    if (offLinedeleteList.size() > 0) { //离线
                        boolean result = meshBatchProcessClient.forceDeleteNodesWithoutReset(offLinedeleteList);
                        if (result) {
                            updateDevCount(new ArrayList<>(offLinedeleteList));
                        }
                        offLinedeleteList.clear();
                    }
                } else {
                    // The returned devices are force-deleted without reset; if that fails, the
                    // toast starts with their count.
                    BleMeshBatchProcessClient meshBatchProcessClient = BleMeshBatchProcessClient.getInstance();
                    boolean result = meshBatchProcessClient.forceDeleteNodesWithoutReset(deviceList);
                    String top = Utils.getTopActivity(getActivity());
                    if (!TextUtils.isEmpty(top)) {
                        if (top.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
                            stopProgressDialog();
                        }
                    }
                    if (result) {
                        updateDevCount(deviceList);
                    } else {
                        ToastUitl.showShort(deviceList.size() + getString(R.string.toast_dele_failed));
                    }
                }
            });
        }
    };

    /**
     * On a background thread, removes the deleted device ids from every stored record and lowers
     * its device count without going below 0, writes each record back, and then reloads the list
     * through initDate on the UI thread.
     */
    private void updateDevCount(List<BLEMeshDevice> deviceList) {
        ThreadUtil.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                List<RecordsBean> beanList = recordsUtils.queryAll();
                List<BLEMeshGroup> groups = new ArrayList<>();
                for (BLEMeshDevice device : deviceList) {
                    groups.addAll(device.getAllGroups());
                }
                for (RecordsBean recordsBean : beanList) {
                    List<Integer> devices = recordsBean.getDevicesId();
                    List<Integer> sceneGroups = recordsBean.getGroupId();
                    int sceneDevCount = recordsBean.getSceneDevCount();
                    if (devices != null && devices.size() > 0) {
                        for (BLEMeshDevice devi : deviceList) {
                            for (int i = 0; i < devices.size(); i++) {
                                // The Integer from the record is unboxed for the comparison, so
                                // ids are compared by value. Example: a record holding ids 4 and 7
                                // with count 2 becomes id 4 with count 1 when device 7 is deleted.
                                if (devices.get(i) == devi.getId()) {
                                    // remove is given an int here, so it removes the element at
                                    // that index rather than by value.
                                    devices.remove(i);
                                    if (sceneDevCount > 0) {
                                        sceneDevCount -= 1;
                                    }
                                }
                            }
                        }
                    }
                    recordsBean.setDevicesId(devices);
                    recordsBean.setSceneDevCount(sceneDevCount);
                    recordsBean.setGroupId(sceneGroups);
                    recordsUtils.updateRecords(recordsBean);
                }
                ThreadUtil.runOnUIThread(() -> {
                    initDate();
                });
            }
        });
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this process reach mReceiver.
     */
    private void registerBroadcast() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.caltemex.meshproxy.action.CONNECTED");
        intentFilter.addAction("com.caltemex.meshproxy.action.DISCONNECTED"); //断开
        intentFilter.addAction("GENERIC_ON_OFF_STATUS");  //开关状态
        intentFilter.addAction("MESSAGE_PROXY_DEVICE_FOUND"); //找到代理设备
        intentFilter.addAction("com.caltemex.meshproxy.action.SPECIAL_PROXY_UNAVAILABLE"); //指定代理设备不可用
        intentFilter.addAction("com.caltemex.meshproxy.action.MESH_CONNECTED"); //已可用
        intentFilter.addAction("intent.action.heart_beat"); //心跳包
        intentFilter.addAction("intent.action.battery"); //获取电池
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intentFilter); //注册
    }

    /**
     * Name and id of the device being opened, written by goControl and connectDevices and read
     * when building the navigation bundle; failure timeouts reset them to "" and 0.
     */
    String deviceName;
    int deviceId;
    /**
     * Runs on the main thread for local broadcasts and routes each action: connection events close
     * dialogs and start timers, status events update bean flags and refresh the adapter.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.e("2222", "Received intent: " + action);
            // A plain GATT connection is only logged; the screen waits for MESH_CONNECTED before
            // treating devices as controllable.
            if ("com.caltemex.meshproxy.action.CONNECTED".equals(action)) {
                Log.e("TAG", "onReceive: >>>>>>>>代理 GATT 蓝牙连接，此时只是蓝牙连接，设备还不一定是可控状态==" + intent.getStringExtra("uuid"));
            } else if ("com.caltemex.meshproxy.action.DISCONNECTED".equals(action)) { //代理断开连接
                Log.e("22", "==========代理断开=======");
                // Stopping the heartbeat first keeps it from sending while no proxy is connected;
                // MESH_CONNECTED starts it again.
                if (heartBeatPubTimer != null) {
                    heartBeatPubTimer.cancel();
                    heartBeatPubTimer = null;
                }
                if (mApp != null) {
                    // Replacing the online map with an empty SparseIntArray makes every lookup
                    // below return its default 0, so all beans show offline.
                    SparseIntArray mainList = new SparseIntArray();
                    mApp.setOnlineList(mainList);
                }
                SparseIntArray lineList = mApp.getOnlineList();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        MainBean mainBean = list.get(i);
                        mainBean.setIsOnline(lineList.get(mainBean.getBleMeshDevice().getId()));
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // A toast is shown only when this disconnect ends a connect started for
                // navigation.
                if (isJump) {
                    ToastUitl.showShort(getString(R.string.toast_conn_disc));
                    isJump = false;
                }
                // Reconnects after delety ms, while the view is shown: onDestroyView drops the
                // proxy itself.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null && serviceReference != null && serviceReference.getMesh() != null && serviceReference.getMesh().getCurrentNetwork() != null) {
                            serviceReference.getMesh().getCurrentNetwork().connectToProxy(8000);
                        }
                    }
                }, delety);
            } else if ("GENERIC_ON_OFF_STATUS".equals(action)) {

            } else if ("MESSAGE_PROXY_DEVICE_FOUND".equals(action)) { //找到代理
                Log.e("22", "===main===准备连接=======");
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra("proxy");
                if (bluetoothDevice == null) {
                    getActivity().runOnUiThread(() -> {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        String top = Utils.getTopActivity(getActivity());
                        if (!TextUtils.isEmpty(top)) {
                            if (top.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
                                stopProgressDialog();
                            }
                        }
                    });
                }
                Log.e("TAG", "onReceive: >>>>>>>>找 到 代 理 设 备 并 准 备 连 接==" + bluetoothDevice);
            } else if ("com.caltemex.meshproxy.action.MESH_CONNECTED".equals(action)) { //Mesh 连接
                Log.e("TAG", "onReceive: >>>>>>>>Mesh 连接，设备可控==");
                String top = Utils.getTopActivity(getActivity());
                if (!TextUtils.isEmpty(top)) {
                    if (top.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
                        stopProgressDialog();
                    }
                }
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                heartBeatPubtTimer();
                getBattery();
                Log.e("22", "=====Mesh===sourceType========" + sourceType);
                if (isJump) {
                    ToastUitl.showShort(getString(R.string.toast_conn_succ));
                    if (sourceType == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("source", 0);
                        bundle.putInt("groupId", deviceId);
                        bundle.putString("groupName", deviceName);
                        rxPermission.request(Manifest.permission.CAMERA).subscribe(granted -> {
                            if (granted) {
                                startActivity(DevicesToolActivity.class, bundle);
                            } else {
                                ToastUtils.showShort(R.string.need_camera);
                            }
                        });

                    } else if (sourceType == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("mac", mac);
                        bundle.putInt("id", deviceId);
                        startActivityForResult(FirmwareActivity.class, bundle, 111);
                    }
                    isJump = false;
                }
            } else if ("intent.action.heart_beat".equals(action)) {
                SparseIntArray lineList = mApp.getOnlineList();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        MainBean mainBean = list.get(i);
                        mainBean.setIsOnline(lineList.get(mainBean.getBleMeshDevice().getId()));
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if ("intent.action.battery".equals(action)) {
                int battery = intent.getIntExtra("BATTERY", 0);
                int src = intent.getIntExtra("SRC", 0);
                int percent = intent.getIntExtra("PERCENT", 0);
                Log.e(TAG, "onReceive: =========src=========" + src);
                Log.e(TAG, "onReceive: =========percent=========" + percent);
                Log.e(TAG, "onReceive: =========battery=========" + battery);
                Log.e(TAG, "onReceive: =========batteryDeviceId===" + batteryDeviceId);
                Log.e(TAG, "onReceive: =========sourceType===" + sourceType);
                Log.e(TAG, "onReceive: >>>>>>>>>>>>>>>>>>>");
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        MainBean mainBean = list.get(i);
                        int meshId = mainBean.getBleMeshDevice().getId();
                        Log.e(TAG, "onReceive: >>>>>>>>>>>>///////////>>>>" + meshId + ">>>>>>>>>" + src);
                        if (meshId == src) {
                            mainBean.setBattery(battery);
                            mainBean.setPercent(percent);
                            mainBean.setIsOnline(1);
                            dateLine.add(mainBean);
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // Finishes a navigation that goControl is waiting for. Example: goControl on
                // device 12 sets batteryDeviceId to 12; a reply with SRC 12 resets it to -1,
                // cancels both timers and navigates one second later, while a reply with SRC 3
                // only updates the list.
                if (batteryDeviceId == src) {
                    batteryDeviceId = -1;
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (singlebatterytimer != null) {
                        singlebatterytimer.cancel();
                        singlebatterytimer = null;
                    }
                    handler.postDelayed(() -> {
                        String top = Utils.getTopActivity(getActivity());
                        if (!TextUtils.isEmpty(top)) {
                            if (top.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
                                stopProgressDialog();
                            }
                        }
                        if (sourceType == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("source", 0);
                            bundle.putInt("groupId", deviceId);
                            bundle.putString("groupName", deviceName);
                            rxPermission.request(Manifest.permission.CAMERA).subscribe(granted -> {
                                if (granted) {
                                    startActivity(DevicesToolActivity.class, bundle);
                                } else {
                                    ToastUtils.showShort(R.string.need_camera);
                                }
                            });

                        } else if (sourceType == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("mac", mac);
                            bundle.putInt("id", deviceId);
                            startActivity(FirmwareActivity.class, bundle);
                        }
                    }, 1000);
                }
            }
        }
    };
    private int currentPosi = 0;
    /**
     * Runs the delayed reconnect, the delayed navigation and the poll-driven reloads; onDestroy
     * removes everything still queued on it.
     */
    private Handler handler = new Handler();
    /**
     * Id of the device whose reply goControl awaits; -1 means none, so no reply triggers
     * navigation.
     */
    int batteryDeviceId = -1;
    private Timer batterytimer;
    /**
     * Timer of the dataType 0 retry in goControl; a matching reply cancels it, as does
     * onDestroyView.
     */
    Timer singlebatterytimer;

    /**
     * 保持心跳连接
     */
    private Timer heartBeatPubTimer;

    /**
     * Restarts the heartbeat: the first send runs at once and then every 8 * 60 * 1000 = 480000
     * ms, each posted to the UI thread before calling the service.
     */
    private void heartBeatPubtTimer() {
        Log.e(TAG, "heartBeatPubtTimer: ================");
        if (heartBeatPubTimer != null) {
            heartBeatPubTimer.cancel();
            heartBeatPubTimer = null;
        }
        heartBeatPubTimer = new Timer();
        heartBeatPubTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e(TAG, "heartBeatPubtTimer: =========run=======");
                getActivity().runOnUiThread(() -> serviceReference.setVendorHeartBeatPub());
            }
        }, 0, 8 * 60 * 1000);
    }

    /**
     * Only sets the flag; the poll timer keeps ticking, but each tick returns without sending
     * until onResume clears it.
     */
    @Override
    public void onPause() {
        super.onPause();
        isStop = true;
    }

    /**
     * 获取电池
     */
    private void getBattery() {
        // Starts the group poll 100 ms after the call and then every 10000 ms. Each tick clears
        // dateLine, sends the payload to groupId and reloads the list 6000 ms later, so only
        // devices that reply within about six seconds show online.
        currentPosi = 0;
        if (batterytimer != null) {
            batterytimer.cancel();
            batterytimer = null;
        }
        batterytimer = new Timer();
        batterytimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e(TAG, "run: =====getBattery===isStop===========" + isStop);
                if (isStop) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    // Payload is the bytes of "1" followed by two fixed bytes; goControl builds
                    // the same one for single devices.
                    byte[] startBytes = "1".getBytes();
                    byte[] endBytes = new byte[]{0x01, 0x0D};
                    byte[] sendBytes = new byte[startBytes.length + endBytes.length];
                    System.arraycopy(startBytes, 0, sendBytes, 0, startBytes.length);
                    System.arraycopy(endBytes, 0, sendBytes, startBytes.length, endBytes.length);
                    if (serviceReference != null && serviceReference.getMesh() != null) {
                        BLEMeshNetwork currentNetwork = serviceReference.getMesh().getCurrentNetwork();
                        currentNetwork.getAllDevices();
                        dateLine.clear();
                        serviceReference.sendCustomData(groupId, currentNetwork.getApplication().getId(), sendBytes);
                        handler.postDelayed(() -> {
                            initDate();
                        }, 6000);
                    }
                });
            }
        }, 100, 10000);
    }


    /**
     * Opens a sheet for one device. Item positions map to actions: 0 renames, 1 opens firmware
     * with sourceType 1, and 2 asks to delete this single device with setDialog type 0.
     */
    private void showSimpleBottomSheetList(MainBean dataBean) {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(getActivity());
        builder.setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .setTitle(null)
                .setAddCancelBtn(false)
                .setAllowDrag(false)
                .setNeedRightMark(false)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        if (position == 0) {
                            setRename(getString(R.string.device_dia_title), dataBean);
                        } else if (position == 1) {
                            sourceType = 1;
                            goControl(dataBean, sourceType, 1);
                        } else if (position == 2) {
                            String string = getString(R.string.dialog_delete_start) + dataBean.getBleMeshDevice().getName() +
                                    getString(R.string.dialog_delete_end);
                            setDialog(string, dataBean, 0);
                        }
                        dialog.dismiss();
                    }
                });
        // The order of these addItem calls fixes the positions that the click listener above
        // tests.
        builder.addItem(getString(R.string.rename_sheet));
        builder.addItem(getString(R.string.firm_update));
        builder.addItem(getString(R.string.device_remove));
        builder.build().show();
    }

    /**
     * Confirms and runs a deletion: type 0 removes dataBean alone, type 1 removes every selected
     * bean of the full list. The dialog closes right after the work is posted, while a loading
     * dialog stays up until a result path hides it.
     */
    private void setDialog(String title, MainBean dataBean, int type) {
        CommonDialog commonDialog = new CommonDialog(getActivity());
        commonDialog.setSingle(false).setTitle(title).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                startProgressDialog(getString(R.string.loading));
                ThreadUtil.runOnBackThread(() -> {
                    if (serviceReference != null && serviceReference.getMesh() != null) {
                        BLEMeshNetwork currentNetwork = serviceReference.getMesh().getCurrentNetwork();
                        // Without a current network nothing is deleted; the user sees a toast and
                        // the loading dialog is closed.
                        if (currentNetwork == null) {
                            ThreadUtil.runOnUIThread(() -> {
                                ToastUitl.showShort(getString(R.string.device_not_conn));
                                String top = Utils.getTopActivity(getActivity());
                                if (!TextUtils.isEmpty(top)) {
                                    if (top.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
                                        stopProgressDialog();
                                    }
                                }
                                commonDialog.dismiss();
                            });
                            return;
                        } else {
                            currentNetwork.isProxyConnected();
                            BleMeshBatchProcessClient meshBatchProcessClient = BleMeshBatchProcessClient.getInstance();
                            deleteList.clear();
                            if (type == 0) {
                                delety = 3000;
                                if (dataBean != null) {
                                    BLEMeshDevice device = dataBean.getBleMeshDevice();
                                    deleteList.add(device);
                                    // An online device goes through the batch client, whose result
                                    // arrives in nodesCallback; an offline one is force-deleted
                                    // here and its records updated.
                                    if (dataBean.getIsOnline() == 1) {
                                        meshBatchProcessClient.batchDeleteNodes(deleteList, nodesCallback);
                                    } else {
                                        boolean result = meshBatchProcessClient.forceDeleteNodesWithoutReset(deleteList);
                                        String top = Utils.getTopActivity(getActivity());
                                        if (!TextUtils.isEmpty(top)) {
                                            if (top.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
                                                stopProgressDialog();
                                            }
                                        }
                                        if (result) {
                                            updateDevCount(new ArrayList<>(deleteList));
                                        }
                                    }
                                }
                            } else if (type == 1) {
                                delety = 10000;
                                // Selected beans are split by online flag: online ones are deleted
                                // in a batch first, and offline ones wait in offLinedeleteList for
                                // nodesCallback. Only when none are online are the offline ones
                                // force-deleted right away.
                                List<MainBean> oList = list.stream().filter(a -> a.isSele()).collect(Collectors.toList());
                                Log.e("22", "=======main========" + oList.size());
                                deleteList.clear();
                                offLinedeleteList.clear();
                                for (MainBean b : oList) {
                                    if (b.getIsOnline() == 1) {
                                        deleteList.add(b.getBleMeshDevice());
                                    } else {
                                        offLinedeleteList.add(b.getBleMeshDevice());
                                    }
                                }
                                if (deleteList.size() > 0) { //在线
                                    meshBatchProcessClient.batchDeleteNodes(deleteList, nodesCallback);
                                } else if (offLinedeleteList.size() > 0) { //离线
                                    boolean result = meshBatchProcessClient.forceDeleteNodesWithoutReset(offLinedeleteList);
                                    String top = Utils.getTopActivity(getActivity());
                                    if (!TextUtils.isEmpty(top)) {
                                        if (top.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
                                            stopProgressDialog();
                                        }
                                    }
                                    if (result) {
                                        updateDevCount(new ArrayList<>(offLinedeleteList));
                                        offLinedeleteList.clear();
                                    }
                                }
                            }
                        }
                    } else {
                        ThreadUtil.runOnUIThread(() -> {
                            ToastUitl.showShort(getString(R.string.device_not_conn));
                            String top = Utils.getTopActivity(getActivity());
                            if (!TextUtils.isEmpty(top)) {
                                if (top.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
                                    stopProgressDialog();
                                }
                            }
                            commonDialog.dismiss();
                        });
                    }
                });
                commonDialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                commonDialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroadcast in onCreate. The single-battery timer is stopped in
        // onDestroyView; the heartbeat is stopped there and again here, since a later connect
        // can restart it.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (batterytimer != null) {
            batterytimer.cancel();
            batterytimer = null;
        }
        if (heartBeatPubTimer != null) {
            heartBeatPubTimer.cancel();
            heartBeatPubTimer = null;
        }
        // Drops any reconnect, delayed navigation or reload still queued, so none runs after the
        // fragment is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Renames the device through its mesh object and then reloads so the list shows the new name.
     */
    private void setRename(String title, MainBean dataBean) {
        RenameDialog renameDialog = new RenameDialog(getActivity());
        renameDialog.setSingle(false).setType(3).setTitle(title).setMessage(dataBean.getBleMeshDevice().getName()).setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(String name) {
                Log.e("22", "===setRename====name=====" + name);
                dataBean.getBleMeshDevice().rename(name);
                renameDialog.dismiss();
                initDate();
            }

            @Override
            public void onNegtiveClick() {
                renameDialog.dismiss();
            }
        }).show();
    }

    /**
     * Group membership changes are not acted on here; group deletion is only logged.
     */
    @Override
    public void onDeviceAddedToGroup(BLEMeshDevice bleMeshDevice, BLEMeshGroup bleMeshGroup) {

    }

    @Override
    public void onDeviceRemovedFromGroup(BLEMeshDevice bleMeshDevice, BLEMeshGroup bleMeshGroup) {

    }

    @Override
    public void onGroupDeleted(BLEMeshGroup bleMeshGroup) {
        Log.e(TAG, "onGroupDeleted: >>>>>>>>>>>>>>>>");
    }

    /**
     * Marks the network open so later resume, visibility and search events may reload, and loads
     * now. Status 0 also refreshes the current application and the all-room group in
     * networkChanged.
     */
    @Override
    public void onNetworkOpened(int status) {
        isOpend = true;
        initDate();
        if (status == 0) {
            networkChanged();
        }
    }

    /**
     * Clearing the flag stops later resume and visibility events from reloading.
     */
    @Override
    public void onNetworkClosed() {
        isOpend = false;
    }

    @Override
    public void onDestroyView() {
        // Leaving the view drops the proxy connection; the next view's load connects again.
        super.onDestroyView();
        // Resetting isFirst lets the next view connect to a proxy automatically once again.
        isFirst = false;
        /** 断开代理连接*/
        if (serviceReference != null && serviceReference.getMesh() != null) {
            BLEMeshNetwork currentNetwork = serviceReference.getMesh().getCurrentNetwork();
            if (currentNetwork != null) {
                currentNetwork.disconnectProxy();
            }
        }
        // Heartbeat and retry timers stop with the view, since the proxy they use has just been
        // disconnected.
        if (heartBeatPubTimer != null) {
            heartBeatPubTimer.cancel();
            heartBeatPubTimer = null;
        }
        if (singlebatterytimer != null) {
            singlebatterytimer.cancel();
            singlebatterytimer = null;
        }
    }

    /**
     * Forwarding to EasyPermissions is what makes onPermissionsGranted, onPermissionsDenied and
     * the method marked for request 200 run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_main;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Fetches the service again now that it is bound, registers this fragment as a group-change
     * callback under the key MainFragment, and opens a network.
     */
    @Override
    public void onMeshServiceConnected() {
        if (mApp == null) {
            mApp = (MeshApp) getActivity().getApplication();
        }
        serviceReference = mApp.getLightingService();
        serviceReference.addGroupChangeCallback("MainFragment", this);
        openPrevNetwork();
    }

    @Override
    public void onMeshServiceDisconnected() {
    }

    /**
     * Open Network
     */
    private void openPrevNetwork() {
        // Links the service and the application to each other before any network is opened, since
        // the open calls below pass the application's network callback.
        if (mApp != null) {
            serviceReference.setMeshApp(mApp);
            mApp.setMesh(serviceReference.getMesh());
        } else {
            Log.e(TAG, "mApp is null");
        }

        // A null list of network names finishes the host activity; with no mesh at all, the method
        // stops here.
        if (serviceReference.getMesh() != null) {
            networkList = serviceReference.getMesh().getAllNetworkNames();
            if (networkList == null) {
                getActivity().finish();
            }

        } else {
            Log.d(TAG, "mesh is null");
            return;
        }

        // With stored networks, the first name is opened and made current on the service, and its
        // application is stored on the app.
        if (networkList != null && networkList.size() > 0) {
            String networkName = networkList.get(0);
            BLEMeshNetwork network;

            network = serviceReference.getMesh().openNetwork(networkName, mApp.getNetworkCallback());

            if (network != null) {
                serviceReference.changeNetwork(network);

                BLEMeshApplication app = network.getApplication();
                mApp.setCurrApplication(app);
            }

        } else {
            BLEMeshNetwork network;
            //Empty database, create a new network
            network = serviceReference.getMesh().createNetwork("LED");
            if (network == null) {
                ToastUitl.showShort("Create mesh network failed");
                return;
            }

            // If nothing is current yet, the new network is opened directly; otherwise it is
            // opened by its name through the mesh.
            if (serviceReference.getMesh() != null && serviceReference.getMesh().getCurrentNetwork() == null) {
                network.open(mApp.getNetworkCallback());
            } else {
                network = serviceReference.getMesh().openNetwork("LED", mApp.getNetworkCallback());
            }
        }
    }

    /**
     * Takes the first group of the current network in list order as the all-room group for the
     * service, which need not be the group named ALL that initBle uses for groupId.
     */
    private void networkChanged() {
        BLEMeshNetwork network = serviceReference.getMesh().getCurrentNetwork();
        if (network != null) {
            network.getName();
            BLEMeshApplication app = network.getApplication();
            mApp.setCurrApplication(app);

            List<BLEMeshGroup> groupList = network.getAllGroups();
            if (groupList != null && !groupList.isEmpty()) {
                BLEMeshGroup allRoomGroup = groupList.get(0);
                serviceReference.setallRoom(allRoomGroup);
            }
        }
    }

    /**
     * Prepares navigation to one device and shows a progress dialog. dataType 1 sends the payload
     * to the device and arms a 5000 ms timeout; dataType 0 also sends it but, if no reply arrives,
     * connects through the device as proxy. In both cases a matching battery reply navigates and a
     * timeout opens the error dialog.
     */
    private void goControl(MainBean itemData, int sourceType, int dataType) {
        // Pauses the group poll so its ticks do not send while this device is being reached;
        // onResume clears the flag.
        isStop = true;
        BLEMeshDevice device = itemData.getBleMeshDevice();
        batteryDeviceName = itemData.getBleMeshDevice().getName();
        lastQueryBattery = System.currentTimeMillis();
        deviceId = itemData.getBleMeshDevice().getId();
        deviceName = itemData.getBleMeshDevice().getName();
        mac = itemData.getBleMeshDevice().getBleAddress();
        startProgressDialog(getString(R.string.toast_connection));
        if (dataType == 0) {
            if (singlebatterytimer != null) {
                singlebatterytimer.cancel();
                singlebatterytimer = null;
            }
            singlebatterytimer = new Timer();
            // Ticks every 1000 ms from now. Example: a retry at time 0 sends the payload at once;
            // if no reply has cancelled this timer, the first tick more than 4000 ms later, at
            // about 5000 ms, connects through the device and arms a 10000 ms timeout, so failure
            // shows the dialog again at about 15 seconds.
            singlebatterytimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (System.currentTimeMillis() - lastQueryBattery > 4000) {
                        cancel();
                        // The connect and timer setup are posted to the handler instead of running
                        // on the timer thread.
                        handler.post(() -> {
                        singlebatterytimer = null;
                        if (serviceReference != null && serviceReference.getMesh() != null) {
                            isJump = true;
                            String address = itemData.getBleMeshDevice().getBleAddress();
                            BLEMeshNetwork currentNetwork = serviceReference.getMesh().getCurrentNetwork();
                            currentNetwork.connectToProxy(address);
                            Log.e(TAG, "run: ===========itemData==========" + itemData.getBleMeshDevice());
                            Log.e(TAG, "run: ===========bleAddress==========" + address);
                            Log.e(TAG, "run: ===========sourceType==========" + MainFragment.this.sourceType);
                            Log.e(TAG, "run: ===========isJump==========" + isJump);
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    getActivity().runOnUiThread(() -> {
                                        cancel();
                                        timer = null;
                                        String top = Utils.getTopActivity(getActivity());
                                        if (!TextUtils.isEmpty(top)) {
                                            if (top.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
                                                stopProgressDialog();
                                            }
                                        }
                                        isJump = false;
                                        Log.e(TAG, "run: ===========isProxyConnected==========" + currentNetwork.isProxyConnected());
                                        deviceId = 0;
                                        deviceName = "";
                                        setErrorDialog(itemData, sourceType);
                                    });
                                }
                            }, 10000);
                        }
                        });
                    }
                }
            }, 0, 1000);
            byte[] startBytes = "1".getBytes();
            byte[] endBytes = new byte[]{0x01, 0x0D};
            byte[] sendBytes = new byte[startBytes.length + endBytes.length];
            System.arraycopy(startBytes, 0, sendBytes, 0, startBytes.length);
            System.arraycopy(endBytes, 0, sendBytes, startBytes.length, endBytes.length);
            if (serviceReference != null && serviceReference.getMesh() != null) {
                BLEMeshNetwork currentNetwork = serviceReference.getMesh().getCurrentNetwork();
                // Recording the id before sending lets the receiver's battery branch recognise
                // this device's reply.
                batteryDeviceId = device.getId();
                getActivity().runOnUiThread(() -> {
                    serviceReference.sendCustomData(batteryDeviceId, currentNetwork.getApplication().getId(), sendBytes);
                });
            }
        } else if (dataType == 1) {
            byte[] startBytes = "1".getBytes();
            byte[] endBytes = new byte[]{0x01, 0x0D};
            byte[] sendBytes = new byte[startBytes.length + endBytes.length];
            System.arraycopy(startBytes, 0, sendBytes, 0, startBytes.length);
            System.arraycopy(endBytes, 0, sendBytes, startBytes.length, endBytes.length);
            if (serviceReference != null && serviceReference.getMesh() != null) {
                BLEMeshNetwork currentNetwork = serviceReference.getMesh().getCurrentNetwork();
                batteryDeviceId = device.getId();
                Log.e(TAG, "goControl: ========batteryDeviceId======" + batteryDeviceId);
                getActivity().runOnUiThread(() -> {
                    serviceReference.sendCustomData(batteryDeviceId, currentNetwork.getApplication().getId(), sendBytes);
                    // The timeout is armed only after the send has been posted, and a reply from
                    // this device cancels it before it fires.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            getActivity().runOnUiThread(() -> {
                                cancel();
                                timer = null;
                                String top = Utils.getTopActivity(getActivity());
                                if (!TextUtils.isEmpty(top)) {
                                    if (top.equals("com.fenlerix.bluetoothled.ui.main.MainActivity")) {
                                        stopProgressDialog();
                                    }
                                }
                                isJump = false;
                                Log.e(TAG, "run: ===========isProxyConnected==========" + currentNetwork.isProxyConnected());
                                deviceId = 0;
                                deviceName = "";
                                setErrorDialog(itemData, sourceType);
                            });
                        }
                    }, 5000);
                });
            }
        }
    }

    /**
     * Request code 1 comes from the Bluetooth enable prompt: on success loading starts again,
     * otherwise the host activity finishes if Bluetooth is still off.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                initDate();
            } else {
                Log.e("22", "======onActivityResult======");
                if (!BluetoothUtil.isBluetoothEnabled()) {
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * Only logs; the reload after a grant comes from onPermissionSuccess, which EasyPermissions
     * runs for request 200.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.e(TAG, "onPermissionsGranted: >>>>>>>>>>>>>>>");
    }

    @AfterPermissionGranted(200)
    public void onPermissionSuccess() {
        initDate();
    }

    /**
     * Only when a permission was permanently denied is the user sent to app settings; a plain
     * denial does nothing more here.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.e(TAG, "onPermissionsDenied: >>>>>>>>>>>>>>>");
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(getString(R.string.set_dialog_title))
                    .setNegativeButton(getString(R.string.dialog_cancel))
                    .setPositiveButton(getString(R.string.dialog_que))
                    .setRationale(getString(R.string.set_dialog_mess))
                    .build()
                    .show();
        }
    }
}
