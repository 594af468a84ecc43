/*
 * Lets the user pick mesh lights and add them either to a group (sourceType 2) or to a scene
 * record (sourceType 3), then returns the added device names with result code 50055. initView
 * reads the intent extras and loads the scene records. It seeds the list with devices already in
 * the network, keeping those that pass a group-membership check and a per-device limit. Scan
 * results reach onDeviceFound and are merged in by initDate. The confirm button hands the selected
 * rows to batchProvConfig or addLightScenes. Scanned devices are provisioned in one batch reported
 * to batchCallback. Network devices are added to the group one at a time: each
 * onDeviceAddedToGroup starts the next addition, using the field sizeBle as the index.
 */
package com.fenlerix.bluetoothled.ui;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.commons.util.ToastUtils;

import com.caltemex.le.mesh.meshframework.BLEMeshApplication;
import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshGroup;
import com.caltemex.le.mesh.meshframework.BLEMeshManager;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.BLEMeshProvisionClient;
import com.caltemex.le.mesh.meshframework.BLEMeshProvisionSettings;
import com.caltemex.le.mesh.meshframework.BleMeshBatchProcessClient;
import com.caltemex.le.mesh.meshframework.IBLEMeshNetworkCallback;
import com.caltemex.le.mesh.meshframework.IBLEProvisionCallback;
import com.caltemex.le.mesh.meshframework.IBleBatchCallback;
import com.caltemex.le.mesh.meshframework.MeshBluetoothDevice;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.AddLightAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;
import com.fenlerix.bluetoothled.databinding.ActivityLightZBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.fragment.mainFrag.AddScanLigthViewModel;
import com.fenlerix.bluetoothled.util.BluetoothUtil;
import com.fenlerix.bluetoothled.util.PermissionUtil;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.view.db.RecordsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 添加设备到场景
 */
@PageId("场景-场景详情-添加设备")
public class AddLightActivity extends BaseMvvmActivity<ActivityLightZBinding, AddScanLigthViewModel> implements IBLEProvisionCallback {
    private static final String TAG = "AddLightActivity";
    /**
     * Scan results, held once per BluetoothDevice; initDate turns the ones not yet shown into rows
     * of list.
     */
    private List<MeshBluetoothDevice> peerDevices = new ArrayList<>();
    /**
     * Provision client of the current network; it stays null when there is no network, so every
     * scan start or stop checks it first.
     */
    private BLEMeshProvisionClient mProv;
    private AddLightAdapter adapter;
    /**
     * Rows shown by the adapter, in adapter order, so item-click positions index straight into it.
     * Rows built from network devices have source 1 and carry a BLEMeshDevice. Rows built from
     * scan results have source 0 and carry a MeshBluetoothDevice.
     */
    private List<MainBean> list = new ArrayList<>();
    /**
     * Network devices that passed the filters in initView; copied once into list before any scan
     * row is added.
     */
    private List<MainBean> listOtherGroup = new ArrayList<>();
    private int groupId;//组id
    /**
     * Both default to 0 when the extra is absent. With sourceType 0, the confirm button only stops
     * the scan.
     */
    private int sourceType;//(2:分组详情，3:场景详情添加)
    private MeshApp meshApp;
    /**
     * Network current at creation; later used for the provisioning application and for looking up
     * the target group by groupId.
     */
    private BLEMeshNetwork newNetwork;
    /**
     * Target group, resolved before the first addToGroup and reused by the group callback for
     * every following device.
     */
    private BLEMeshGroup meshGroup;
    private LightingService serviceReference;
    private IBLEMeshNetworkCallback groupChangeCallback;
    /**
     * Device ids passed by the caller; in scene mode those devices are left out of the list. It is
     * null when the extra is missing, and every use checks for that.
     */
    private List<Integer> devicesId = new ArrayList<>();
    private RecordsBean bean; // 当前场景记录
    private RecordsUtils recordsUtils;
    private String sceneId;
    /**
     * Catalogue of device types and models from the caller; initDate uses it to label rows whose
     * device name contains a model name.
     */
    private List<MainLiseBean.DataBean> mainList = new ArrayList<>();
    //当前场景所属分组的Id
    private List<Integer> currentGroupIds = new ArrayList<>();
    /**
     * Progress of the chained group additions: how many devices have confirmed so far, and so the
     * index of the next one in bleMeshDeviceList. Several methods declare a local of the same name
     * that hides it.
     */
    private int sizeBle = 0;

    @Override
    public AddScanLigthViewModel initViewModel() {
        return new AddScanLigthViewModel(mContext);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_light_z;
    }

    @Override
    protected void initData() {

    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recordsUtils = new RecordsUtils(this);
        setTitleName(R.string.icon_add_device_on_line);
        //申请蓝牙权限
        RxPermissions rxPermissions = new RxPermissions(this);
        // The scan starts here only if mProv is already set when the grant arrives; the end of
        // initView starts a scan as well.
        rxPermissions.request(PermissionUtil.getBluetoothPermissionList(false)).subscribe(granted -> {
            if (granted && mProv != null) {
                mProv.scanMeshDevices(true);
            }
        });
        if (!BluetoothUtil.isBluetoothEnabled()) {
            // ACTION_REQUEST_ENABLE needs BLUETOOTH_CONNECT on Android 12 and later, so there the
            // prompt is shown only when that permission is already granted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
            }
        }
        // groupId also falls back to 0 when the extra is missing.
        sourceType = getIntent().getIntExtra("sourceType", 0);
        groupId = getIntent().getIntExtra("groupId", 0);
        Log.e("AddLightActivity", "groupId===" + groupId);
        sceneId = getIntent().getStringExtra("sceneId");
        Log.e("AddLightActivity", "sceneId===" + sceneId);
        // getIntegerArrayListExtra yields null when the extra is absent, which leaves devicesId
        // null.
        devicesId = getIntent().getIntegerArrayListExtra("devicesId");
        mainList = getIntent().getParcelableArrayListExtra("mainList");
        // The scene record is loaded only when a scene id was passed; otherwise bean stays null,
        // which is the usual case in group mode.
        if (!TextUtils.isEmpty(sceneId)) {
            bean = recordsUtils.queryRecords(sceneId);
            if (bean != null) {
                Log.e("AddLightActivity", "=====bean=====" + bean.toString());
            }
        }
        Log.e("AddLightActivity", "=====sourceType=====" + sourceType);
        //获取当前不属于此场景的所有设备的id
        currentGroupIds.clear();
        List<Integer> otherDivices = new ArrayList<>();
        // Every other record adds its device ids, duplicates kept, so a device listed in three
        // other scenes appears three times. The record of this scene adds only its group ids. With
        // a null sceneId, equals never matches, so every record counts as another scene.
        List<RecordsBean> listBean = recordsUtils.queryAll();
        for (RecordsBean records : listBean) {
            if (!records.getId().equals(sceneId)) {
                if (null != records.getDevicesId()) otherDivices.addAll(records.getDevicesId());
            }
            if (records.getId().equals(sceneId)) {
                if (null != records.getGroupId()) {
                    currentGroupIds.addAll(records.getGroupId());
                }
            }
        }
        // occurrenMap maps a device id to the number of other scenes that list it; groupMap maps a
        // device id to its group count minus one.
        Map<Integer, Integer> occurrenMap = new HashMap<>();
        Map<Integer, Integer> groupMap = new HashMap<>();
        //统计每个设备在其他场景中出现的次数
        for (Integer integer : otherDivices) {
            // Example: otherDivices [5, 5, 9] gives {5=2, 9=1}.
            if (occurrenMap.containsKey(integer)) {
                occurrenMap.put(integer, occurrenMap.get(integer) + 1);
            } else {
                Integer val = 1;
                occurrenMap.put(integer, val);
            }
        }
        Log.e("AddLightActivity", "=====devicesId===111==" + devicesId);
        meshApp = (MeshApp) getApplication();
        // An early return here leaves the adapter, the listeners and the group callback unset.
        if (meshApp == null) return;
        // Get the mesh's current network
        BLEMeshManager mCurrentMesh = meshApp.getMesh();
        if (mCurrentMesh == null) return;
        newNetwork = mCurrentMesh.getCurrentNetwork();
        Log.e("AddLightActivity", "==add==newNetwork=====" + newNetwork);
        if (newNetwork != null) {
            //Provision Client
            mProv = newNetwork.getInstance(this);
        }
        serviceReference = meshApp.getLightingService();
        //设备加组监听
        serviceReference.addGroupChangeCallback("AddScenesActivity", groupChangeCallback = new IBLEMeshNetworkCallback() {
            @Override
            public void onDeviceAddedToGroup(BLEMeshDevice incomingDevice, BLEMeshGroup modifiedGroup) {
                Log.e("TAG", "onDeviceAddedToGroup: >>>>>>>>>>>>>>>" + incomingDevice + ">>>>>>>" + modifiedGroup);
                // A null group ends the whole operation: error toast, dialog closed, screen
                // finished.
                if (modifiedGroup == null) {
                    ToastUitl.showShort(getString(R.string.toast_add_light_err));
                    stopProgressDialog();
                    finish();
                    return;
                }
                if (null != incomingDevice) {
                    // 添加到以前的场景
                    if (bean != null) {
                        List<Integer> mDevicesId = bean.getDevicesId();
                        int id = incomingDevice.getId();
                        if (null != mDevicesId && mDevicesId.size() > 0) {
                            for (int i = 0; i < mDevicesId.size(); i++) {
                                if (mDevicesId.get(i) == id) {
                                    mDevicesId.remove(i);
                                }
                            }
                        }
                        bean.setDevicesId(mDevicesId);
                        //新增设备时，场景里面灯的数量也要跟着增加 获取当前设备以前的数量
                        int sceneDevCount = bean.getSceneDevCount() + 1;
                        bean.setSceneDevCount(sceneDevCount);
                        recordsUtils.updateRecords(bean);
                    }
                }
                // Example with three queued devices: the first two confirmations raise the counter
                // to 1 and 2 and start the additions of items 1 and 2. The third raises it to 3,
                // which equals the size, so the screen closes.
                sizeBle++;
                Log.e("AddLightActivity", "======sizeBle=======" + sizeBle);
                // bleMeshDeviceList is built in batchProvConfig before the first addToGroup, so it
                // is set by the time this callback runs.
                if (sizeBle < bleMeshDeviceList.size()) {
                    // A failed synchronous addToGroup stops the chain: no further callback will
                    // come, so the screen closes with an error toast.
                    ThreadUtil.runOnUIThread(() -> {
                        boolean b = bleMeshDeviceList.get(sizeBle).addToGroup(meshGroup);
                        Log.e("AddLightActivity", "======isSucc=======" + b);
                        if (!b) {
                            ToastUitl.showShort(getString(R.string.toast_add_light_err));
                            stopProgressDialog();
                            finish();
                        }
                    });
                } else if (sizeBle == bleMeshDeviceList.size()) {
                    ThreadUtil.runOnUIThread(() -> {
                        stopProgressDialog();
                        if (modifiedGroup == null) {
                            ToastUitl.showShort(getString(R.string.toast_add_light_err));
                        } else {
                            ToastUitl.showShort(getString(R.string.dialog_in_succ));
                        }
                        // The result carries the names of every device in bleMeshDeviceList, under
                        // the key AddedMacList.
                        Intent intent = new Intent();
                        ArrayList<String> AddedMacList = new ArrayList<>();
                        for (BLEMeshDevice bleMesh : bleMeshDeviceList) {
                            AddedMacList.add(bleMesh.getName());
                        }
                        //返回已添加的设备名称
                        intent.putStringArrayListExtra("AddedMacList", AddedMacList);
                        setResult(50055, intent);
                        finish();
                    });
                }

            }

            // Only additions matter on this screen; the other network events are left empty.
            @Override
            public void onDeviceRemovedFromGroup(BLEMeshDevice incomingDevice, BLEMeshGroup modifiedGroup) {

            }

            @Override
            public void onGroupDeleted(BLEMeshGroup group) {

            }

            @Override
            public void onNetworkOpened(int prov_state) {

            }

            @Override
            public void onNetworkClosed() {

            }
        });
        // With no current network the list stays empty; in that case mProv is also null.
        List<BLEMeshDevice> currentAllDeviceList = newNetwork != null ? newNetwork.getAllDevices() : new ArrayList<>();
        for (int k = 0; k < currentAllDeviceList.size(); k++) {
            BLEMeshDevice device = currentAllDeviceList.get(k);
            // A device is offered only if none of its groups is among the groups of the current
            // scene. The nested loops stop at the first match.
            boolean isGroupIn = false;
            List<BLEMeshGroup> groups = device.getAllGroups();
            //记录当前设备所属的组数（减一）
            groupMap.put(device.getId(), groups.size() - 1);
            for (int i = 0; i < groups.size(); i++) {
                for (int j = 0; j < currentGroupIds.size(); j++) {
                    if (currentGroupIds.get(j) == groups.get(i).getId()) {
                        isGroupIn = true;
                        break;
                    }
                }
                if (isGroupIn) break;
            }
            if (!isGroupIn) {
                // The empty branch drops the device. A device is dropped when its other-scene
                // count plus its groupMap value exceeds 7. Example: 5 scenes and 4 groups gives 5
                // + 3 = 8, dropped; 4 scenes and 4 groups gives 7, kept. A device that no other
                // scene lists always passes.
                if (occurrenMap.containsKey(device.getId()) && occurrenMap.get(device.getId()) != null && (occurrenMap.get(device.getId()) + groupMap.get(device.getId())) > 7) {
                } else {
                    Log.e("TAG", "initView: >>>>////////2222//////>>>>>>>>>>");
                    Log.e("AddLightActivity", "=====devicesId===222==" + devicesId);
                    Log.e("AddLightActivity", "=====otherDivices===222==" + otherDivices);
                    // When the caller passed device ids, scene mode skips devices already in that
                    // list and group mode keeps every device that passed so far.
                    if (null != devicesId && devicesId.size() > 0) {
                        if (sourceType == 3) {
                            //添加场景
                            boolean isComExist = false;
                            for (int index = 0; index < devicesId.size(); index++) {
                                //包含当前设备
                                if (devicesId.get(index) == device.getId()) {
                                    isComExist = true;
                                    break;
                                }
                            }
                            if (!isComExist) {
                                MainBean bm = new MainBean(device, 1, false);
                                bm.setBleMeshDevice(device);
                                listOtherGroup.add(bm);
                            }
                        } else if (sourceType == 2) {
                            //添加分组设备
                            MainBean mb = new MainBean(device, 1, false);
                            mb.setBleMeshDevice(device);
                            listOtherGroup.add(mb);
                        }
                    } else {
                        Log.e("AddLightActivity", "=====bleMeshDevice=====" + device);
                        // Without caller ids the same 7 limit is checked again; when no other
                        // scene lists any device, every remaining device is kept.
                        if (otherDivices.size() > 0) {
                            //其他场景中出现的次数加上所属组数不大于7时才可以添加
                            if (occurrenMap.containsKey(device.getId()) && occurrenMap.get(device.getId()) != null && (occurrenMap.get(device.getId()) + groupMap.get(device.getId())) > 7) {
                            } else {
                                MainBean bm = new MainBean(device, 1, false);
                                bm.setBleMeshDevice(device);
                                listOtherGroup.add(bm);
                            }
                        } else {
                            MainBean bm = new MainBean(device, 1, false);
                            bm.setBleMeshDevice(device);
                            listOtherGroup.add(bm);
                        }
                    }
                }
            }
        }
        adapter = new AddLightAdapter(this, R.layout.device_scan_z, 3);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mDataBinding.recyclerLight.setLayoutManager(manager);
        mDataBinding.recyclerLight.setAdapter(adapter);
        // Network devices go in first; initDate then appends the scan results that do not match an
        // existing row.
        list.addAll(listOtherGroup);
        initDate();
        setListeners();
        // The activity was handed to getInstance as the IBLEProvisionCallback, so the devices
        // found by this scan arrive in onDeviceFound.
        if (mProv != null) {
            mProv.scanMeshDevices(true);
        }
        TrackTools.setTag(mDataBinding.shadowLight, "场景-添加设备-确认");
        TrackTools.setTag(mDataBinding.titleBar.ivLeftView, "场景-添加设备-返回");
        TrackTools.setTag(mDataBinding.tvSync, "场景-添加设备-刷新");
    }

    /**
     * 添加设备到场景
     */
    private void addLightScenes() {
        startProgressDialog(getString(R.string.dialog_add_in));
        // 获取要添加的设备
        List<MainBean> selectList = list.stream().filter(bean -> true == bean.isSele()).collect(Collectors.toList());
        ThreadUtil.runOnBackThread(() -> {
            // 添加scid到本地列表并更新数据库的场景信息
            long sizeBle = selectList.stream().filter(bean -> 1 == bean.getSource()).count();
            long sizeT = selectList.stream().filter(bean -> 0 == bean.getSource()).count();
            Log.e("AddLightActivity", "==addLightScenes===size======" + sizeBle);
            if (sizeBle > 0) {
                // This relies on bean having been loaded from sceneId in initView.
                List<Integer> mDevicesId = bean.getDevicesId();
                if (null == mDevicesId) {
                    mDevicesId = new ArrayList<>();
                }
                for (MainBean mainBean : selectList) {
                    Log.e("AddLightActivity", "==addLightScenes===getSource======" + mainBean.getSource());
                    if (mainBean.getSource() == 1) {
                        mDevicesId.add(mainBean.getBleMeshDevice().getId());
                    }
                }
                bean.setDevicesId(mDevicesId);
                ThreadUtil.runOnUIThread(() -> {
                    recordsUtils.updateRecords(bean);
                    stopProgressDialog();
                    // The screen closes here only when no scanned device was selected. Otherwise
                    // batchCallback closes it once provisioning ends. Example: 2 network rows and
                    // 0 scanned rows give a success toast with count 2.
                    if (sizeT == 0) {
                        Intent intent = new Intent();
                        int size = 0;
                        ArrayList<String> deviceMacsList = new ArrayList<>();
                        for (MainBean mainBean : selectList) {
                            if (mainBean.getSource() == 1) {
                                size += 1;
                                deviceMacsList.add(mainBean.getBleMeshDevice().getName());
                            }
                        }
                        ToastUitl.showShort(getString(R.string.dialog_in_succ) + size);
                        intent.putStringArrayListExtra("AddedMacList", deviceMacsList);
                        setResult(50055, intent);
                        finish();
                    }
                });
            }
            Log.e("AddLightActivity", "==addLightScenes===sizeT======" + sizeT);
            if (sizeT > 0) {
                List<MeshBluetoothDevice> processClients = new ArrayList<>();
                // Network rows carry no MeshBluetoothDevice, so the null check keeps only the
                // scanned devices for the batch.
                for (MainBean bean : selectList) {
                    MeshBluetoothDevice processCliens = bean.getMeshBluetoothDevice();
                    if (processCliens != null) {
                        processClients.add(processCliens);
                    }
                }
                BleMeshBatchProcessClient bleMeshProcess = BleMeshBatchProcessClient.getInstance(batchCallback);
                BLEMeshProvisionSettings.Builder provBuilder = new BLEMeshProvisionSettings.Builder();
                provBuilder.algorithm((byte) 0);
                provBuilder.authSize((byte) 0);
                provBuilder.authMethod((byte) 0);
                provBuilder.authAction((byte) 0);
                provBuilder.pubKeyType((byte) 0);
                BLEMeshApplication application = newNetwork.getApplication();
                Log.e("TAG", "batchProvConfig: >>>>>>>>>>>" + groupId);
                // The batch provisions the devices into groupId; its outcome arrives in
                // batchCallback.
                boolean isSucc = bleMeshProcess.batchProvisionConfigure(processClients, provBuilder.build(), application, groupId);
                // On failure only the dialog closes and the screen stays open. On success the
                // dialog is shown again until batchCallback finishes the screen.
                if (!isSucc) {
                    ThreadUtil.runOnUIThread(() -> {
                        stopProgressDialog();
                    });
                } else {
                    ThreadUtil.runOnUIThread(() -> startProgressDialog(getString(R.string.dialog_add_in)));
                }
            }
        });
    }

    /**
     * Network devices queued for one-by-one group addition; the group callback reads item sizeBle
     * from it.
     */
    private List<BLEMeshDevice> bleMeshDeviceList;
    /**
     * Number of devices sent to batch provisioning; batchCallback compares it with failed plus
     * succeeded to tell when the whole batch has reported.
     */
    private int processCliensize;
    /**
     * Number of queued network devices; when it is above zero, batchCallback starts the group
     * chain after provisioning.
     */
    private int bleMeshDeviceSize;

    /**
     * 批量添加设备到分组
     *
     * @param list 选中的设备
     */
    private void batchProvConfig(List<MainBean> list) {
        //过滤选中的设备
        List<MainBean> selectList = list.stream().filter(bean -> true == bean.isSele()).collect(Collectors.toList());
        if (null == list || list.size() == 0) return;
        // The rows handed in by the confirm button are split by what they carry: a
        // MeshBluetoothDevice for provisioning, a BLEMeshDevice for direct group addition.
        List<MeshBluetoothDevice> processClients = new ArrayList<>();
        bleMeshDeviceList = new ArrayList<>();
        for (MainBean bean : list) {
            MeshBluetoothDevice processCliens = bean.getMeshBluetoothDevice();
            if (processCliens != null) {
                processClients.add(processCliens);
            }
            BLEMeshDevice bleMesh = bean.getBleMeshDevice();
            if (bleMesh != null) {
                bleMeshDeviceList.add(bleMesh);
            }
        }
        processCliensize = processClients.size();
        bleMeshDeviceSize = bleMeshDeviceList.size();
        Log.e("AddLightActivity", "=====processCliensize=======" + processCliensize);
        Log.e("AddLightActivity", "=====bleMeshDeviceSize=======" + bleMeshDeviceSize);
        // Scanned devices go first, and the network devices wait until
        // onBatchConfigurationComplete starts their chain. Example: 2 scanned and 1 network device
        // give a batch of 2; the one network device is added afterwards.
        if (processCliensize > 0) {
            BleMeshBatchProcessClient bleMeshProcess = BleMeshBatchProcessClient.getInstance(batchCallback);
            BLEMeshProvisionSettings.Builder provBuilder = new BLEMeshProvisionSettings.Builder();
            provBuilder.algorithm((byte) 0);
            provBuilder.authSize((byte) 0);
            provBuilder.authMethod((byte) 0);
            provBuilder.authAction((byte) 0);
            provBuilder.pubKeyType((byte) 0);
            startProgressDialog(getString(R.string.dialog_add_in));
            BLEMeshApplication application = newNetwork.getApplication();
            boolean isSucc = bleMeshProcess.batchProvisionConfigure(processClients, provBuilder.build(), application, groupId);
            if (!isSucc) {
                Log.e("AddLightActivity", "==========batchProvConfig===失败======");
                stopProgressDialog();
            }
        } else if (bleMeshDeviceSize > 0) {
            Log.e("TAG", "batchProvConfig: ==========" + bleMeshDeviceList.size());
            meshGroup = newNetwork.getGroupById(groupId);
            sizeBle = 0;
            boolean isSucc = bleMeshDeviceList.get(0).addToGroup(meshGroup);
            Log.e("AddLightActivity", "========isSucc=======" + isSucc);
            // No dialog was opened in this branch, so a failure only shows a toast.
            if (!isSucc) {
                ToastUitl.showShort(R.string.toast_add_light_err);
            } else {
                startProgressDialog(getString(R.string.dialog_add_in));
            }
        }
    }

    private void setListeners() {
        // Browse clicks have no effect on this screen.
        adapter.setOnClickItemBrowse(new AddLightAdapter.OnClickItemBrowse() {
            @Override
            public void onClickItemBrowse(int pos, MainBean bean) {

            }
        });
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<MainBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, MainBean mould, Object obj) {
                //切换选中状态
                if (mould.isSele()) {
                    // The row is found by adapter position, which matches its index in list.
                    list.get(position).setSele(false);
                } else {
                    list.get(position).setSele(true);
                }
                adapter.refreshAdapter(list);
                //判断是否全选了
                long sizeBle = list.stream().filter(bean -> true == bean.isSele()).count();
                // The select-all box is ticked only when every row is selected.
                if (sizeBle == list.size()) {
                    mDataBinding.checkBox.setChecked(true);
                } else {
                    mDataBinding.checkBox.setChecked(false);
                }
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, MainBean mould, Object obj) {
            }
        });
        //添加确定
        mDataBinding.shadowLight.setOnClickListener(view -> {
            // Nothing happens without a selection except a prompt. With a selection, scanning
            // stops before adding starts.
            long countSele = list.stream().filter(MainBean::isSele).count();
            if (countSele > 0) {
                if (mProv != null) {
                    mProv.scanMeshDevices(false);
                }
                //(2:分组详情，3:场景详情添加)
                if (sourceType == 2) {
                    //批量添加设备
                    List<MainBean> selects = list.stream().filter(MainBean::isSele).collect(Collectors.toList());
                    batchProvConfig(selects);
                } else if (sourceType == 3) {
                    //添加设备到场景
                    addLightScenes();
                }
            } else ToastUitl.showShort(getString(R.string.toast_device_sele));
        });
        // 全选
        mDataBinding.linearCheck.setOnClickListener(view -> {
            // The box is flipped first, and its new state is then copied to every row.
            mDataBinding.checkBox.setChecked(!mDataBinding.checkBox.isChecked());
            for (MainBean bean : list) {
                bean.setSele(mDataBinding.checkBox.isChecked());
            }
            adapter.refreshAdapter(list);
        });

        //刷新，重新搜索灯
        mDataBinding.tvSync.setOnClickListener(view -> {
            // Restarting the scan keeps peerDevices, so devices already found are not listed a
            // second time.
            if (mProv != null) {
                mProv.scanMeshDevices(true);
            }
        });
    }

    private void initDate() {
        // The list is rebuilt on the UI thread, over a copy of the scan results, which the main
        // thread keeps adding to.
        ThreadUtil.runOnUIThread(() -> {
            // A scanned device is skipped if some row has an equal BluetoothDevice, or a network
            // device with the same address. A light that is already in the network and also shows
            // up in the scan therefore appears once.
            for (MeshBluetoothDevice listBean : new ArrayList<>(peerDevices)) {
                boolean exist = false;
                for (int i = 0; i < list.size(); i++) {
                    MeshBluetoothDevice mBt = list.get(i).getMeshBluetoothDevice();
                    BLEMeshDevice ble = list.get(i).getBleMeshDevice();
                    if (mBt != null && listBean.mBtDevice.equals(mBt.mBtDevice)) {
                        exist = true;
                        break;
                    } else if (ble != null && listBean.mBtDevice.getAddress().equals(ble.getBleAddress())) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    MainBean mBean = new MainBean(listBean, 0, false);
                    list.add(mBean);
                }
            }
            //根据型号匹配类型名称和型号名称
            if (mainList != null) {
                for (MainBean mouldBean : list) {
                    for (MainLiseBean.DataBean ixBean : mainList) {
                        List<MainLiseBean.DataBean.LevelGradeListBean> tBean = ixBean.getLevelGradeList();
                        for (MainLiseBean.DataBean.LevelGradeListBean nBean : tBean) {
                            if (mouldBean.getMeshBluetoothDevice() != null) {
                                if (mouldBean.getMeshBluetoothDevice().getName().contains(nBean.getModelName())) {
                                    mouldBean.setTypeName(ixBean.getTypeName());
                                    mouldBean.setModelName(nBean.getModelTypeName());
                                }
                            } else if (mouldBean.getBleMeshDevice() != null && mouldBean.getBleMeshDevice().getName().contains(nBean.getModelName())) {
                                mouldBean.setTypeName(ixBean.getTypeName());
                                mouldBean.setModelName(nBean.getModelTypeName());
                            }
                        }
                    }

                }
            }
            ThreadUtil.runOnUIThread(() -> {
                // With an empty list, a count of 0 equals a size of 0, so the box is ticked.
                long sizeBle = list.stream().filter(MainBean::isSele).count();
                if (sizeBle == list.size()) {
                    mDataBinding.checkBox.setChecked(true);
                } else {
                    mDataBinding.checkBox.setChecked(false);
                }
                adapter.refreshAdapter(list);
            });
        });
    }

    @Override
    public void onDeviceFound(MeshBluetoothDevice device, int msg) {
        Log.e("AddLightActivity", "==onDeviceFound device:" + device.mBtDevice.getAddress() + " rssi:" + msg);
        // Check if device is already in the list
        if (peerDevices != null) {
            for (int ii = 0; ii < peerDevices.size(); ii++) {
                MeshBluetoothDevice peerDevice = peerDevices.get(ii);
                // Device is already present in the list, so return from here
                if (peerDevice != null && peerDevice.mBtDevice.equals(device.mBtDevice))
                    return;
            }
        }
        // New device found, add it and refresh the list
        peerDevices.add(device);
        initDate();
    }

    @Override
    public void onDeviceDisappeared(BluetoothDevice device) {
        // Scan entries are dropped by address. Then, on the UI thread, only scanned rows whose
        // BluetoothDevice equals the lost device are removed; network rows stay. The select-all
        // box is then recomputed.
        if (peerDevices != null) {
            Iterator<MeshBluetoothDevice> it = peerDevices.iterator();
            while (it.hasNext()) {
                MeshBluetoothDevice peerDevice = it.next();
                if (peerDevice != null && peerDevice.mBtDevice != null && peerDevice.mBtDevice.getAddress().equals(device.getAddress())) {
                    it.remove();
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Iterator<MainBean> it = list.iterator();
                    while (it.hasNext()) {
                        MainBean mainBean = it.next();
                        if (mainBean != null && mainBean.getMeshBluetoothDevice() != null && mainBean.getMeshBluetoothDevice().mBtDevice.equals(device)) {
                            it.remove();
                        }
                    }
                    long sizeBle = list.stream().filter(MainBean::isSele).count();
                    if (sizeBle == list.size()) {
                        mDataBinding.checkBox.setChecked(true);
                    } else {
                        mDataBinding.checkBox.setChecked(false);
                    }
                    adapter.refreshAdapter(list);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Scanning stops, and the group callback is removed with the key it was registered under.
        if (mProv != null) {
            mProv.scanMeshDevices(false);
        }
        if (serviceReference != null) {
            serviceReference.removeGroupChangeCallback("AddScenesActivity", groupChangeCallback);
        }
    }

    private IBleBatchCallback batchCallback = new IBleBatchCallback() {
        @Override
        public void onBatchConfigurationProgress(int progress, String msg) {
        }

        @Override
        public void onBatchConfigurationComplete(List<BLEMeshDevice> failedList, List<BLEMeshDevice> successList, BLEMeshDevice networkDevice) {
            // Successful devices are reported to the view model as a list under "ledDev". Each
            // entry holds "devMac" (the BLE address) and "devModel".
            Log.e("TAG", "onBatchConfigurationComplete: >>>>>>>>>>>>>" + failedList.size() + ">>>>" + successList.size() + ">>>" + networkDevice);
            ThreadUtil.runOnUIThread(() -> {
                if (successList != null && successList.size() > 0) {
                    Map<String, Object> map = new HashMap<>();
                    List<Map<String, Object>> devList = new ArrayList<>();
                    for (BLEMeshDevice bleMeshDevice : successList) {
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("devMac", bleMeshDevice.getBleAddress());
                        // Expects names of the form model-suffix: "ABC-123" yields "ABC". A
                        // name without "-" is sent whole.
                        String devName = bleMeshDevice.getName();
                        map1.put("devModel", devName.indexOf("-") >= 0 ? devName.substring(0, devName.indexOf("-")) : devName);
                        devList.add(map1);
                    }
                    map.put("ledDev", devList);
                    Log.e("TAG", "onBatchConfigurationComplete: ========map========" + map.toString());
                    mViewModel.addDevices(map);
                }
                //(2:分组详情，3:场景详情添加)
                if (sourceType == 2) {
                    //组设备增加结果处理
                    if (processCliensize == (failedList.size() + successList.size())) {
                        // Pending network devices take over here; the screen is then finished by
                        // the group callback, not by this method.
                        if (bleMeshDeviceSize > 0) {
                            sizeBle = 0;
                            meshGroup = newNetwork.getGroupById(groupId);
                            boolean isSucc = bleMeshDeviceList.get(sizeBle).addToGroup(meshGroup);
                            if (!isSucc) {
                                ThreadUtil.runOnUIThread(() -> {
                                    ToastUitl.showShort(getString(R.string.toast_add_light_err));
                                });
                            } else {
                                ThreadUtil.runOnUIThread(() -> {
                                    startProgressDialog(getString(R.string.dialog_add_in));
                                });
                            }
                        } else {
                            // In group mode bean is set only when the caller also passed a scene
                            // id.
                            if (bean != null) {
                                List<Integer> mDevicesId = bean.getDevicesId();
                                if (null != successList && successList.size() > 0) {
                                    for (BLEMeshDevice bleMeshDevice : successList) {
                                        int id = bleMeshDevice.getId();
                                        if (null != mDevicesId && mDevicesId.size() > 0) {
                                            for (int i = 0; i < mDevicesId.size(); i++) {
                                                if (mDevicesId.get(i) == id) {
                                                    mDevicesId.remove(i);
                                                }
                                            }
                                        }
                                    }
                                }
                                bean.setDevicesId(mDevicesId);
                                //新增设备时，场景里面灯的数量也要跟着增加 获取当前设备以前的数量
                                int sceneDevCount = bean.getSceneDevCount() + successList.size();
                                bean.setSceneDevCount(sceneDevCount);
                                recordsUtils.updateRecords(bean);
                            }
                            ThreadUtil.runOnUIThread(() -> {
                                stopProgressDialog();
                                // 过滤选中的
                                List<MainBean> selectList = list.stream().filter(MainBean::isSele).collect(Collectors.toList());
                                // The success figure is the number of selected rows minus the
                                // failures. Example: 5 selected and 2 failed gives 3 and 2.
                                if (failedList.size() > 0) {
                                    ToastUtils.showShort(String.format(getString(R.string.add_device_succ_or_fail_hint), selectList.size() - failedList.size(), failedList.size()));
                                } else {
                                    ToastUtils.showShort(getString(R.string.dialog_in_succ) + " " + selectList.size());
                                }
                                Intent intent = new Intent();
                                ArrayList<String> AddedMacList = new ArrayList<>();
                                for (BLEMeshDevice bleMesh : successList) {
                                    AddedMacList.add(bleMesh.getName());
                                }
                                //返回已添加的设备名称
                                intent.putStringArrayListExtra("AddedMacList", AddedMacList);
                                setResult(50055, intent);
                                finish();
                            });
                        }
                    }
                } else if (sourceType == 3) {
                    // Scene mode appends the ids of the successful devices to the same record. Any
                    // network devices selected alongside were appended by addLightScenes before
                    // the batch started.
                    List<Integer> mDevicesId = bean.getDevicesId();
                    if (null == mDevicesId) {
                        mDevicesId = new ArrayList<>();
                    }
                    for (BLEMeshDevice bleMesh : successList) {
                        mDevicesId.add(bleMesh.getId());
                    }
                    bean.setDevicesId(mDevicesId);
                    ThreadUtil.runOnUIThread(() -> {
                        recordsUtils.updateRecords(bean);
                        stopProgressDialog();
                        // 过滤选中的
                        List<MainBean> selectList = list.stream().filter(MainBean::isSele).collect(Collectors.toList());
                        if (failedList.size() > 0) {
                            ToastUtils.showShort(String.format(getString(R.string.add_device_succ_or_fail_hint), selectList.size() - failedList.size(), failedList.size()));
                        } else {
                            ToastUtils.showShort(getString(R.string.dialog_in_succ) + " " + selectList.size());
                        }
                        Intent intent = new Intent();
                        ArrayList<String> AddedMacList = new ArrayList<>();
                        for (BLEMeshDevice bleMesh : successList) {
                            AddedMacList.add(bleMesh.getName());
                        }
                        //返回已添加的设备名称
                        intent.putStringArrayListExtra("AddedMacList", AddedMacList);
                        setResult(50055, intent);
                        finish();
                    });
                }
            });
        }

        @Override
        public void onSingleNodeResult(BLEMeshDevice device, boolean b) {
            // Per-device results are only logged; the totals come from
            // onBatchConfigurationComplete.
            Log.e("AddLightActivity", "=======b========" + b);
        }
    };
}
