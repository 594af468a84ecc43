/*
 * Lets the user build a new mesh light group from selectable devices, or edit an existing group's
 * name and members, and keeps the matching scene record up to date. initView reads the intent,
 * counts how often each device id appears in other scene records, and fills the shared row list
 * from one of two sources: network devices plus live scan results (source 0), or the group's
 * current nodes (source 1). The confirm button creates or renames the group, then either hands the
 * ticked rows to batchProvConfig or removes the unticked rows from the group. Scanned devices that
 * have not joined go through batch provisioning, with retries in batchCallback. Devices that have
 * already joined are added one at a time through nextDevice and addDeviceToGroup, and each success
 * arrives in the group change callback, which calls nextDevice again.
 */
package com.fenlerix.bluetoothled.ui.scenes.add;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.wandersnail.commons.util.ToastUtils;

import com.caltemex.le.mesh.meshframework.BLEMeshApplication;
import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshGroup;
import com.caltemex.le.mesh.meshframework.BLEMeshManager;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.BLEMeshProvisionClient;
import com.caltemex.le.mesh.meshframework.BLEMeshProvisionSettings;
import com.caltemex.le.mesh.meshframework.BatchDeleteNodesCallback;
import com.caltemex.le.mesh.meshframework.BleMeshBatchProcessClient;
import com.caltemex.le.mesh.meshframework.IBLEMeshNetworkCallback;
import com.caltemex.le.mesh.meshframework.IBLEProvisionCallback;
import com.caltemex.le.mesh.meshframework.IBleBatchCallback;
import com.caltemex.le.mesh.meshframework.MeshBluetoothDevice;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.AddScenesAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;
import com.fenlerix.bluetoothled.databinding.ActivityScenesAddZBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.fragment.mainFrag.AddScanLigthViewModel;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.PermissionUtil;
import com.fenlerix.bluetoothled.util.Util;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.view.db.RecordsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Implementing IBLEProvisionCallback lets the provisioning client report scan results to
 * onDeviceFound and onDeviceDisappeared.
 */
@PageId("场景详情-添加组")
public class AddScenesActivity extends BaseMvvmActivity<ActivityScenesAddZBinding, AddScanLigthViewModel> implements IBLEProvisionCallback {

    private AddScenesAdapter adapter;
    private List<BLEMeshDevice> allNodesInGroup;
    /**
     * Provisioning client, created only on the source 0 path and only when a network is open. It
     * starts and stops the scan for devices that have not joined.
     */
    private BLEMeshProvisionClient mProv;
    /**
     * Current network from the mesh manager. It stays null when the manager is missing, and
     * several paths check it before use.
     */
    private BLEMeshNetwork newNetwork;
    /**
     * Service that holds the group change callback. It is registered under the key
     * "AddScenesActivity" and removed with the same key and instance in onDestroy.
     */
    private LightingService serviceReference;
    private IBLEMeshNetworkCallback groupChangeCallback;
    /**
     * Scene record for sceneId. It stays null when no sceneId was passed or the lookup found
     * nothing, and each write to it is guarded by a null check.
     */
    private RecordsBean bean;
    private String sceneId;
    private RecordsUtils recordsUtils;
    /**
     * Rows shown by the adapter. Each selection flag lives on its MainBean, and the list is
     * changed both from background loaders and on the main thread.
     */
    private List<MainBean> list = new ArrayList<>();
    /**
     * Staging list filled by the background loaders and then appended to list in one step.
     */
    private List<MainBean> listOtherGroup = new ArrayList<>();
    /**
     * Scan results, kept unique by comparing their BluetoothDevice objects.
     */
    private List<MeshBluetoothDevice> peerDevices = new ArrayList<>();
    private List<Integer> devicesId = new ArrayList<>();
    /**
     * Catalogue of type and model names passed in the intent. It may be null, and every naming
     * pass checks it first.
     */
    private List<MainLiseBean.DataBean> mainList = new ArrayList<>();
    /**
     * Target group for one at a time additions and for removals in edit mode.
     */
    private BLEMeshGroup group;
    /**
     * For source 1 this comes from the intent and defaults to 0. For source 0 it is replaced by
     * the id of the group created on confirm.
     */
    private int groupId;
    /**
     * Mode read from the intent: 0 builds a new group, 1 edits the group given by groupId. It
     * defaults to 0 when the extra is absent.
     */
    private int source;

    /**
     * Trimmed group name taken from the edit box on confirm. It is also returned as the single
     * entry of the "AddedMacList" result extra.
     */
    private String title;
    /**
     * Number of scanned, not yet joined devices in the current batch. batchCallback compares it
     * with the success and failure counts to tell all, none and some apart.
     */
    private int processCliensize;
    /**
     * Already joined devices of the current batch. The index size walks through it.
     */
    private List<BLEMeshDevice> bleMeshDeviceList;
    /**
     * Comma-joined BLE addresses of the devices being removed in edit mode. It is rebuilt on each
     * confirm and only logged.
     */
    private StringBuilder mStringBuilder = new StringBuilder();
    /**
     * Counts batch provisioning rounds that did not fully succeed. It is only ever incremented
     * here, and once it passes 3 the next incomplete round shows an error instead of retrying.
     */
    private int errorNumber;
    /**
     * Group ids the current scene already owns. The source 0 loader hides any device that belongs
     * to one of them.
     */
    private List<Integer> currentGroupIds = new ArrayList<>();
    private String groupName;
    /**
     * Device id mapped to how many other scene records list it. For example, id 12 listed in two
     * other scenes gives 12 -> 2.
     */
    Map<Integer, Integer> map = new HashMap<>();
    /**
     * Device id mapped to its group count minus one; a device in no group maps to -1. Only the
     * source 0 loader fills this map. A device is listed only while this value plus its map count
     * stays at or below 7. For example, 3 other scenes and 5 groups give 3 + 4 = 7, so the device
     * is shown; 6 groups give 8, so it is hidden.
     */
    Map<Integer, Integer> grouPmap = new HashMap<>();
    /**
     * Batch delete handler. Its work runs on the main thread, and the screen closes whatever the
     * outcome.
     */
    private BatchDeleteNodesCallback nodesCallback = new BatchDeleteNodesCallback() {
        @Override
        public void onDeleteDone(List<BLEMeshDevice> list) {
            Log.e("22", "======onDeleteDone=====" + list.size());
            ThreadUtil.runOnUIThread(() -> {
                stopProgressDialog();
                // An empty result shows success directly. Otherwise the reported devices are
                // force-deleted without a reset, and success is shown only if that call returns
                // true.
                if (list.isEmpty()){
                    ToastUitl.showShort(getString(R.string.toast_editor_succ));
                }else {
                     boolean isSuc = BleMeshBatchProcessClient.getInstance().forceDeleteNodesWithoutReset(list);
                     if (isSuc) {
                         ToastUitl.showShort(getString(R.string.toast_editor_succ));
                     }
                 }
                finish();
            });
        }
    };

    @Override
    public AddScanLigthViewModel initViewModel() {
        return new AddScanLigthViewModel(mContext);
    }

    /**
     * Reads the intent and the scene records, registers the group change callback, then loads rows
     * by mode and attaches the listeners.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        recordsUtils = new RecordsUtils(this);
        setTitleName(R.string.group_add);
        RxPermissions rxPermissions = new RxPermissions(this);
        // The grant result is not acted on; setup carries on at once without waiting for the
        // user's answer.
        rxPermissions.request(PermissionUtil.getBluetoothPermissionList(false)).subscribe(granted -> {
        });
        source = getIntent().getIntExtra("source", 0);

        // getIntegerArrayListExtra returns null when the extra is absent. In this class the value
        // is only logged.
        devicesId = getIntent().getIntegerArrayListExtra("devicesId");
        Log.e("22", "==add==devicesId=====" + devicesId);

        sceneId = getIntent().getStringExtra("sceneId");
        Log.e("22", "=====sceneId=====" + sceneId);

        mainList = getIntent().getParcelableArrayListExtra("mainList");

        // The record is looked up only for a non-empty sceneId, so bean can stay null.
        if (!TextUtils.isEmpty(sceneId)) {
            bean = recordsUtils.queryRecords(sceneId);
            if (bean != null){
                Log.e("22", "=====bean=====" + bean.toString());
            }
        }
        currentGroupIds.clear();
        List<Integer> allDeviceIds = new ArrayList<>();
        List<RecordsBean> records = recordsUtils.queryAll();
        // A record whose id differs from sceneId adds its device ids to the usage tally, and the
        // matching record supplies currentGroupIds. With a null sceneId, equals(null) is false, so
        // every record counts as another scene and currentGroupIds stays empty.
        for (RecordsBean bean : records) {
            if (!bean.getId().equals(sceneId) && bean.getDevicesId() != null) {
                allDeviceIds.addAll(bean.getDevicesId());
            }
            if (bean.getId().equals(sceneId)){
                if (bean.getGroupId() != null) {
                    currentGroupIds.addAll(bean.getGroupId());
                }
            }
        }
        // Turns the collected ids into counts. For example, [5, 7, 5] gives 5 -> 2 and 7 -> 1.
        for (Integer o : allDeviceIds) {
            if (map.containsKey(o)) {//判断map集合中是否包含了键为o的对象，如果包含说明次数不止1次
                map.put(o, map.get(o) + 1);//如果包含 将该键对应的原value加上新value,作为新的value保存到map集合中
            } else {
                map.put(o, new Integer(1));//否则，将新的o--1添加到map集合中
            }
        }
        // Both modes leave the name box editable. Source 1 also fills it with the passed group
        // name, which is later compared against on confirm to detect a rename.
        if(source == 0){
            setTitleName(getString(R.string.group_add));
            mDataBinding.tvNetWork.setText(getString(R.string.network_equip));
            mDataBinding.editScenesName.setFocusable(true);
            mDataBinding.editScenesName.setEnabled(true);
        }else if(source == 1){
            setTitleName(getString(R.string.group_editor));
            mDataBinding.tvNetWork.setText(R.string.device_group);
            groupId = getIntent().getIntExtra("groupId", 0);
            groupName = getIntent().getStringExtra("groupName");
            mDataBinding.editScenesName.setText(groupName);
            mDataBinding.editScenesName.setFocusable(true);
            mDataBinding.editScenesName.setEnabled(true);
            Log.e("22", "==add==groupId=====" + groupId);
        }
        adapter = new AddScenesAdapter(this, R.layout.device_scan_z, 5);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mDataBinding.recyclerLight.setLayoutManager(linearLayoutManager);
        mDataBinding.recyclerLight.setAdapter(adapter);
        MeshApp meshApp = (MeshApp) getApplication();
        BLEMeshManager mMesh = meshApp.getMesh();
        Log.e("22", "==add==mesh=====" + mMesh);
        // Without a mesh manager the method returns before registering the callback, loading rows
        // or calling setListeners, so none of the buttons get listeners.
        if (mMesh == null) {
            return;
        }
        newNetwork = mMesh.getCurrentNetwork();
        Log.e("22", "==add==newNetwork=====" + newNetwork);
        serviceReference = meshApp.getLightingService();
        // Only the added-to-group event is handled; the other overrides are empty.
        serviceReference.addGroupChangeCallback("AddScenesActivity", groupChangeCallback = new IBLEMeshNetworkCallback() {
            @Override
            public void onDeviceAddedToGroup(BLEMeshDevice bleMeshDevice, BLEMeshGroup bleMeshGroup) {
                // A non-zero count means addToGroup just failed for the current index and a
                // delayed retry is pending. Returning here keeps this callback from moving the
                // index while that retry is still due.
                if (addGroupDeviceErrorCount != 0){
                    return;
                }
                Log.e("TAG", "onDeviceAddedToGroup: >>>>>>>>>>>>>>>" + bleMeshDevice + ">>>>>>>" + bleMeshGroup);
                if (bleMeshDevice != null) {
                    Log.e("2222", "======ggggggg====111====" + devicesId);
                    // When the scene record exists, the device id is taken out of its devicesId
                    // list and sceneDevCount rises by one, and the updated record is stored.
                    if (bean != null) {

                        List<Integer> LedList = bean.getDevicesId();
                        int id = bleMeshDevice.getId();
                        if (LedList != null && LedList.size() > 0) {
                            for (int i = 0; i < LedList.size(); i++) {
                                // Integer from the list is unboxed against the int id, so values
                                // are compared, not references.
                                if (LedList.get(i) == id) {
                                    LedList.remove(i);

                                }
                            }
                        }
                        bean.setDevicesId(LedList);
                        int count = bean.getSceneDevCount() + 1;
                        bean.setSceneDevCount(count);
                        recordsUtils.updateRecords(bean);
                    }
                }
                LogUtils.log(LogUtils.Type.D,"Test->","添加的设备-添加回调："+size);
                // Passing the group means that, if this was the last device, nextDevice reports
                // success.
                nextDevice(bleMeshGroup);
            }
            @Override
            public void onDeviceRemovedFromGroup(BLEMeshDevice bleMeshDevice, BLEMeshGroup bleMeshGroup) {

            }
            @Override
            public void onGroupDeleted(BLEMeshGroup bleMeshGroup) {

            }

            @Override
            public void onNetworkOpened(int i) {

            }
            @Override
            public void onNetworkClosed() {
            }
        });
        if (source == 0) {
            if (mProv == null && newNetwork != null) {
                // This activity is passed in as the IBLEProvisionCallback, so scan results come
                // back to onDeviceFound.
                mProv = newNetwork.getInstance(this);
            }
            if (mProv != null) {
                // true starts the scan and false stops it. The stop call is made on confirm with a
                // selection and in onDestroy.
                mProv.scanMeshDevices(true);
            }
            // Network devices are gathered off the main thread, and only the final adapter refresh
            // is posted back.
            ThreadUtil.runOnBackThread(new Runnable() {
                @Override
                public void run() {
                    List<RecordsBean> records = recordsUtils.queryAll();
                    List<Integer> allDeviceIds = new ArrayList<>();
                    for (RecordsBean bean1 : records) {
                        if (!bean1.getId().equals(sceneId) && bean1.getDevicesId() != null) {
                            allDeviceIds.addAll(bean1.getDevicesId());
                        }
                    }
                    // With no open network the device list stays empty. The null check above
                    // only guards the creation of the provisioning client.
                    List<BLEMeshDevice> allDevices = newNetwork != null ? newNetwork.getAllDevices() : new ArrayList<>();
                    for (int i = 0; i < allDevices.size(); i++) {
                        BLEMeshDevice bleMeshDevice = allDevices.get(i);
                        boolean isSele = false;
                        List<BLEMeshGroup> allGroups = bleMeshDevice.getAllGroups();
                        // Stores the group count minus one for the limit check a few lines below.
                        grouPmap.put(bleMeshDevice.getId(),allGroups.size()-1);
                        // isSele here means the device belongs to one of this scene's groups, and
                        // such devices are left out of the list entirely.
                        for (int g = 0; g < allGroups.size(); g++) {
                            for (int k = 0; k < currentGroupIds.size(); k++) {
                                if (currentGroupIds.get(k) == allGroups.get(g).getId()) {
                                    isSele = true;
                                    break;
                                }
                            }
                            if (isSele) {
                                break;
                            }
                        }
                        if (!isSele) {
                            // A device never listed by another scene is always shown. Otherwise
                            // the sum of both maps decides, with 7 as the highest allowed value.
                            if (!map.containsKey(bleMeshDevice.getId()) || map.get(bleMeshDevice.getId()) == null || grouPmap.get(bleMeshDevice.getId()) == null || ((map.get(bleMeshDevice.getId())+grouPmap.get(bleMeshDevice.getId())) <= 7)){
                                MainBean mainBean = new MainBean(bleMeshDevice, false);
                                mainBean.setBleMeshDevice(bleMeshDevice);
                                listOtherGroup.add(mainBean);
                            }
                        }
                    }
                    // Appended after any scan rows that initDate may already have added on the
                    // main thread.
                    list.addAll(listOtherGroup);
                    // Gives each row a type and model by checking whether its device name contains
                    // a model name from the catalogue. Scan rows use the scanned name and network
                    // rows use the network name. A later match overwrites an earlier one, so with
                    // entries "X1" and then "X10", the name "X10-A" ends with the "X10" entry's
                    // values.
                    if (mainList != null) {
                        for (MainBean mainBean : list) {
                            for (MainLiseBean.DataBean dataBean : mainList) {
                                List<MainLiseBean.DataBean.LevelGradeListBean> levelGradeList = dataBean.getLevelGradeList();
                                for (MainLiseBean.DataBean.LevelGradeListBean levelGradeListBean : levelGradeList) {
                                    if (mainBean.getMeshBluetoothDevice() != null) {
                                        if (mainBean.getMeshBluetoothDevice().getName().contains(levelGradeListBean.getModelName())) {
                                            mainBean.setTypeName(dataBean.getTypeName());
                                            mainBean.setModelName(levelGradeListBean.getModelTypeName());
                                        }
                                    } else {
                                        if (mainBean.getBleMeshDevice() != null) {
                                            if (mainBean.getBleMeshDevice().getName().contains(levelGradeListBean.getModelName())) {
                                                mainBean.setTypeName(dataBean.getTypeName());
                                                mainBean.setModelName(levelGradeListBean.getModelTypeName());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    ThreadUtil.runOnUIThread(() -> {
                        adapter.refreshAdapter(list);
                    });
                }
            });
        } else if (source == 1) {
            // Edit mode shows the group's current members instead of scanning.
            getGroupDevices();
        }
        setListeners();
    }

    @Override
    protected void initData() {
        // Error code 5 from the view model clears the stored token type and access token, opens
        // the login screen and closes this one.
        mViewModel.netErre.observe(this,errorCode->{
            if(errorCode==5){
                EasySP.init(this).putString("token_type","");
                EasySP.init(this).putString("access_token","");
                startActivity(LoginActivity.class);
                finish();
            }
        });
    }

    /**
     * Loads the members of groupId as preselected rows. The dialog opened here closes after the
     * refresh on the main thread.
     */
    private void getGroupDevices() {
        startProgressDialog(getString(R.string.loading_string));
        ThreadUtil.runOnBackThread(() -> {
            if (newNetwork != null) {
                // Only the staging list is cleared here, so the refresh button must clear list
                // before calling this to avoid duplicate rows.
                listOtherGroup.clear();
                List<BLEMeshDevice> allNodesInGroup = newNetwork.getAllNodesInGroup(groupId);
                for (BLEMeshDevice device : allNodesInGroup) {
                    if (map.containsKey(device.getId())) {
                        // The cut-off needs an entry in both maps, and grouPmap is only filled by
                        // the source 0 loader. When the cut-off applies, break stops the whole
                        // loop, so that device and every later member are left out.
                        if (map.get(device.getId())!=null && grouPmap.get(device.getId()) !=null &&  map.get(device.getId()) + grouPmap.get(device.getId())>7){
                            break;
                        }
                    }
                    // true marks the row as selected, so on confirm only the rows the user unticks
                    // are removed from the group.
                    MainBean mainBean = new MainBean(device,true);
                    mainBean.setBleMeshDevice(device);
                    listOtherGroup.add(mainBean);
                }

            }
            list.addAll(listOtherGroup);
            if (mainList != null) {
                for (MainBean mainBean : list) {
                    for (MainLiseBean.DataBean dataBean : mainList) {
                        List<MainLiseBean.DataBean.LevelGradeListBean> levelGradeList = dataBean.getLevelGradeList();
                        for (MainLiseBean.DataBean.LevelGradeListBean levelGradeListBean : levelGradeList) {
                            if (mainBean.getMeshBluetoothDevice() != null) {
                                if (mainBean.getMeshBluetoothDevice().getName().contains(levelGradeListBean.getModelName())) {
                                    mainBean.setTypeName(dataBean.getTypeName());
                                    mainBean.setModelName(levelGradeListBean.getModelTypeName());
                                }
                            } else {
                                if (mainBean.getBleMeshDevice() != null) {
                                    if (mainBean.getBleMeshDevice().getName().contains(levelGradeListBean.getModelName())) {
                                        mainBean.setTypeName(dataBean.getTypeName());
                                        mainBean.setModelName(levelGradeListBean.getModelTypeName());
                                    }
                                }
                            }
                        }
                    }
                }
            }
            ThreadUtil.runOnUIThread(() -> {
                // Since every loaded row starts selected, a non-empty list ticks the select-all
                // box.
                if (list != null && list.size() > 0) {
                    mDataBinding.checkBox.setChecked(true);
                }
                adapter.refreshAdapter(list);
                stopProgressDialog();
            });
        });
    }
    /**
     * Consecutive addToGroup failures for the current index. Up to 3 retries follow the first
     * failure, so each device gets at most 4 attempts before it is skipped.
     */
    private int addGroupDeviceErrorCount = 0;
    /**
     * Rows of the current provisioning batch. They are resent in full after a round where every
     * device failed.
     */
    private List<MainBean> addList = new ArrayList<>();
    private int bleMeshDeviceSize;
    /**
     * Receives the outcome of batchProvisionConfigure and decides between finishing, retrying and
     * giving up. All of its work runs on the main thread.
     */
    private IBleBatchCallback batchCallback = new IBleBatchCallback() {
        @Override
        public void onBatchConfigurationProgress(int i, String s) {

        }

        @Override
        public void onBatchConfigurationComplete(List<BLEMeshDevice> failedResult, List<BLEMeshDevice> successResult, BLEMeshDevice proxyNode) {
            LogUtils.log(LogUtils.Type.D,"Test->","组添加_配网a->失败："+failedResult + "-成功：" + successResult + "-proxyNode：" + proxyNode);
            LogUtils.log(LogUtils.Type.D,"Test->","组添加_配网b->"+errorNumber);
            ThreadUtil.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // Successful devices are reported to the view model as {"ledDev": [{devMac,
                    // devModel}, ...]}, and the batch list is cleared.
                    if (successResult != null && successResult.size() > 0) {

                        Map<String, Object> ledMap= new HashMap<>();
                        List<Map<String,String>> BleMeshDevice = new ArrayList<>();
                        for (BLEMeshDevice device : successResult){
                            Map<String,String> map = new HashMap<>();
                            map.put("devMac", device.getBleAddress());
                            String name = device.getName();
                            // The model is the part of the name before the first "-". For example,
                            // "ABC-1234" gives "ABC". A name without "-" is used whole.
                            map.put("devModel",name.indexOf("-") >= 0 ? name.substring(0,name.indexOf("-")) : name);
                            BleMeshDevice.add(map);
                        }
                        ledMap.put("ledDev",BleMeshDevice);

                        Log.e("TAG", "onBatchConfigurationComplete: ========map========"+ledMap.toString());
                        mViewModel.addDevices(ledMap);
                        addList.clear();

                    }
                    // All succeeded: the screen returns result code 50055 with the group title and
                    // closes.
                    if (processCliensize == successResult.size()) {
                        stopProgressDialog();
                        ToastUitl.showShort(getString(R.string.dialog_in_succ));
                        Intent intentEdit = new Intent();
                        List<String> strings = new ArrayList<>();
                        strings.add(title);
                        intentEdit.putStringArrayListExtra("AddedMacList", (ArrayList<String>) strings);
                        setResult(50055, intentEdit);
                        finish();
                    } else if (processCliensize == failedResult.size()) {

                        Log.e("TAG", "onBatchConfigurationCompletefailedResult:" + failedResult.size());
                        errorNumber++;
                        if (errorNumber>3){
                            ToastUitl.showShort(getString(R.string.toast_add_light_err));
                            stopProgressDialog();
                        }else {
                            batchProvConfig(addList);
                        }
                    } else {
                        errorNumber++;
                        if (errorNumber>3){
                            ToastUitl.showShort(getString(R.string.toast_add_light_err));
                            stopProgressDialog();
                        }else {
                            try {
                                for (BLEMeshDevice device : failedResult) {
                                    for (MainBean ledDev : addList) {
                                        Log.e("TAG", "onBatchConfigurationCompletefailedResult:" + "ledDev.id" + ledDev.getDataId() + "device:" + device.getId());
                                        if (device.getId() == ledDev.getDataId()) {
                                            // Breaking right after the removal leaves the for-each
                                            // before its iterator is used again. Continuing would
                                            // throw ConcurrentModificationException on the
                                            // ArrayList.
                                            addList.remove(ledDev);
                                            break;
                                        }
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            batchProvConfig(addList);
                        }
                    }
                }
            });
        }
        @Override
        public void onSingleNodeResult(BLEMeshDevice bleMeshDevice, boolean b) {
            Log.e("22", "=======b========" + b);
        }
    };
    /**
     * Index into bleMeshDeviceList of the device being added. batchProvConfig sets it to -1 so the
     * first nextDevice call moves it to 0.
     */
    private int size;

    /**
     * Starts adding the chosen rows: devices that have not joined are batch provisioned, and
     * devices already in the network are added to the group one at a time.
     */
    private void batchProvConfig(List<MainBean> selectedList) {
        // The copy is taken before addList is cleared, because retries pass addList itself and
        // clearing first would empty the selection.
        List<MainBean> selected = new ArrayList<>(selectedList);
        addList.clear();
        addList.addAll(selected);
        if (selectedList == null || selectedList.size() == 0 ) {
            // A retry with nothing left to add ends the round.
            stopProgressDialog();
            return;
        }
        List<MeshBluetoothDevice> deviceList = new ArrayList<>();
        bleMeshDeviceList = new ArrayList<>();
        // Each row adds its scanned device and its network device to the matching list, whichever
        // of the two are present.
        for (MainBean mainBean : selectedList) {
            MeshBluetoothDevice meshBluetoothDevice = mainBean.getMeshBluetoothDevice();
            if (meshBluetoothDevice != null) {
                deviceList.add(meshBluetoothDevice);
            }
            BLEMeshDevice bleMeshDevice = mainBean.getBleMeshDevice();
            if (bleMeshDevice != null) {
                bleMeshDeviceList.add(bleMeshDevice);
            }
        }
        processCliensize = deviceList.size();
        bleMeshDeviceSize = bleMeshDeviceList.size();
        // Devices that have not joined take precedence. For example, 2 scanned and 1 network
        // device selected gives processCliensize 2, and only the provisioning batch runs in this
        // call.
        if (processCliensize > 0) {
            //未配网的设备
            LogUtils.log(LogUtils.Type.D,"Test->","添加的设备-开始准备添加未配网的设备:"+deviceList);
            // Registers batchCallback with the shared batch client, so the outcome of this call
            // arrives there.
            BleMeshBatchProcessClient mBleMeshBatchProcessClient = BleMeshBatchProcessClient.getInstance(batchCallback);
            BLEMeshProvisionSettings.Builder builder = new BLEMeshProvisionSettings.Builder();
            builder.algorithm((byte) 0);
            builder.authSize((byte) 0);
            builder.authMethod((byte) 0);
            builder.authAction((byte) 0x00);
            builder.pubKeyType((byte) 0);
            startProgressDialog(getString(R.string.dialog_add_in));
            BLEMeshApplication bleMeshApplication = newNetwork.getApplication();
            boolean isSuc = mBleMeshBatchProcessClient.batchProvisionConfigure(deviceList, builder.build(), bleMeshApplication,groupId);
            // A false return closes the dialog here; a true return leaves it open until
            // batchCallback handles the outcome.
            if (!isSuc) {
                Log.e("22", "==========batchProvConfig===失败======");
                stopProgressDialog();
            }
        } else if (bleMeshDeviceSize > 0) {
            //直接添加到组的设备

            LogUtils.log(LogUtils.Type.D,"Test->","添加的设备-准备添加到组的设备集合:"+bleMeshDeviceList);
            Log.e("TAG", "batchProvConfig: >>>>>>>>>>>>>>" + bleMeshDeviceList.size());
            // Looks up the group created on confirm. addDeviceToGroup uses this field for every
            // device.
            group = newNetwork.getGroupById(groupId);
            size = -1;
            nextDevice(null);
        }
    }

    /**
     * Moves to the next device, or finishes once the index reaches the list size. The message
     * depends only on how the last step ended: null comes from the give-up path and a group from
     * the success callback. For example, with 3 devices, if the first is skipped and the next two
     * succeed, the final call carries a group and shows success.
     */
    private void nextDevice(BLEMeshGroup bean) {
        size = size + 1;
        if (size == bleMeshDeviceList.size()) {
            ThreadUtil.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.log(LogUtils.Type.D,"Test->","添加的设备-添加到组:已添加完成:size"+bleMeshDeviceList.size()+"-bleMeshGroup:"+bean);
                    stopProgressDialog();
                    if (bean == null){
                        ToastUitl.showShort(getString(R.string.toast_add_light_err));
                    }else {
                        ToastUitl.showShort(getString(R.string.dialog_in_succ));
                    }
                    Intent intentEdit = new Intent();
                    List<String> strings = new ArrayList<>();
                    strings.add(title);
                    intentEdit.putStringArrayListExtra("AddedMacList", (ArrayList<String>) strings);
                    setResult(50055, intentEdit);
                    finish();
                }
            });
        } else {
            // The whole list is passed, and addDeviceToGroup picks the device at the current
            // index.
            addDeviceToGroup(bleMeshDeviceList);
        }
    }
    /**
     * Tries to add the device at index size to group on the main thread. A true return waits for
     * onDeviceAddedToGroup to call nextDevice, while a false return retries or skips.
     */
    private void addDeviceToGroup(List<BLEMeshDevice> mMeshDeviceList) {
        try {
            ThreadUtil.runOnUIThread(new Runnable() {

                @Override
                public void run() {
                    BLEMeshDevice device = mMeshDeviceList.get(size);
                    LogUtils.log(LogUtils.Type.D,"Test->","添加的设备-准备添加:index-"+size+"-"+device);
                    if (device.addToGroup(group)) {
                        addGroupDeviceErrorCount = 0;
                        LogUtils.log(LogUtils.Type.D,"Test->","添加的设备-添加成功:index-"+size+"-"+device);
                        // The count was just reset, so this amounts to size == 0: the progress
                        // dialog opens once the first device is accepted.
                        if (size==0 && addGroupDeviceErrorCount == 0){
                            AddScenesActivity.this.startProgressDialog(AddScenesActivity.this.getString(R.string.dialog_add_in));
                        }
                    } else {
                        addGroupDeviceErrorCount++;
                        LogUtils.log(LogUtils.Type.D,"Test->","添加的设备-添加失败:index-"+size+"-"+device+"-errorCount:"+addGroupDeviceErrorCount);
                        if (addGroupDeviceErrorCount<=3){
                            // A no-argument Handler binds to the current thread's looper, which
                            // here is the main thread, so the retry also runs there after 200 ms.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // A retry due after the screen has started closing is dropped.
                                    if (!isFinishing()){
                                        addDeviceToGroup(mMeshDeviceList);
                                    }
                                }
                            },200);
                        }else {
                            // After the fourth failure the counter resets for the next device, an
                            // error toast is shown, and nextDevice(null) moves on.
                            addGroupDeviceErrorCount = 0;
                            ToastUitl.showShort(getString(R.string.toast_add_light_err));
                            nextDevice(null);
                            Log.e("batchProvConfig", "batchProvConfig=group.toString()" + group.toString());
                        }
                    }
                }
            });
        }catch (Exception e){

        }
    }

    private void setListeners() {
        // Returning false lets the text box handle the touch itself; the listener only records a
        // tracking event when the finger lifts.
        mDataBinding.editScenesName.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                TrackTools.CustromTrackViewOnClick(this, TrackTools.getPageId(this),"场景-加组-组名输入",false);
            }
            return false;
        });
        adapter.setOnClickItemBrowse(new AddScenesAdapter.OnClickItemBrowse() {
            @Override
            public void onClickItemBrowse(int position, MainBean mainBean) {

            }
        });
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<MainBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, MainBean item, Object viewType) {
                // The toggle is applied to list at the clicked position, which matches the adapter
                // because the adapter is always refreshed from list.
                if (item.isSele()) {
                    list.get(position).setSele(false);
                } else {
                    list.get(position).setSele(true);
                }
                adapter.refreshAdapter(list);
                // The select-all box is ticked only when every row is selected.
                long count = list.stream().filter(mainBean -> true == mainBean.isSele()).count();
                if (count == list.size()) {
                    mDataBinding.checkBox.setChecked(true);
                } else {
                    mDataBinding.checkBox.setChecked(false);
                }
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, MainBean item, Object viewType) {

            }
        });
        TrackTools.setTag(mDataBinding.titleBar.ivLeftView,"场景-加组-返回");
        TrackTools.setTag(mDataBinding.shadowGroup,"场景-加组-确认按钮");
        mDataBinding.shadowGroup.setOnClickListener(view -> {
            // Clicks go through only when Util.isFastClick returns true.
            if (Util.isFastClick(this)){
                // The selected count is taken on the main thread before the work moves to the
                // background.
                long count = list.stream().filter(mainBean -> true == mainBean.isSele()).count();
                if (source == 0) {
                    ThreadUtil.runOnBackThread(()->{
                        // The trimmed name is stored in title as it is tested; an empty name shows
                        // a toast and nothing else happens.
                        if (!TextUtils.isEmpty(title = mDataBinding.editScenesName.getText().toString().trim())) {
                            List<BLEMeshGroup> allGroups = null;
                            if (newNetwork != null) {
                                allGroups = newNetwork.getAllGroups();
                                // A name already used by any group in the network stops the flow
                                // before anything is created.
                                for (BLEMeshGroup group : allGroups) {
                                    String name = group.getName();
                                    if (title.equals(name)) {
                                        ThreadUtil.runOnUIThread(()-> ToastUtils.showShort(getString(R.string.toast_group_name)));
                                        return;
                                    }
                                }
                                BLEMeshGroup group = newNetwork.createGroup(title);
                                if (group == null) {
                                    ThreadUtil.runOnUIThread(()-> ToastUitl.showShort(getString(R.string.toast_edit_group_error)));
                                    return;
                                }
                                groupId = group.getId();
                                if (source == 0) {
                                    // The new group id is appended to the scene record, and
                                    // sceneGroupCount rises by one. sceneDevCount rises by one
                                    // when anything is selected, however many rows that is; for
                                    // example, 3 ticked rows still add 1.
                                    if (bean != null) {
                                        List<Integer> groupList = bean.getGroupId();
                                        if (groupList != null) {
                                            groupList.add(groupId);
                                        } else {
                                            groupList = new ArrayList<>();
                                            groupList.add(groupId);
                                        }
                                        int sceneGroupCount = bean.getSceneGroupCount()+1;
                                        bean.setSceneGroupCount(sceneGroupCount);
                                        if (count > 0) {
                                            int sceneDevCount = bean.getSceneDevCount() + 1;
                                            bean.setSceneDevCount(sceneDevCount);
                                        }
                                        // Needed because a list created in the branch above is not
                                        // yet attached to the record.
                                        bean.setGroupId(groupList);
                                        recordsUtils.updateRecords(bean);
                                    }
                                }
                            }

                            // Scanning stops before provisioning starts, and the selection is
                            // snapshotted on this thread before being handed to the main thread.
                            if (count > 0) {
                                if (mProv != null) {
                                    mProv.scanMeshDevices(false);
                                }
                                List<MainBean> selectedList = list.stream().filter(mainBean -> mainBean.isSele()).collect(Collectors.toList());
                                ThreadUtil.runOnUIThread(()->{
                                    batchProvConfig(selectedList);
                                });
                            } else {
                                ThreadUtil.runOnUIThread(()->{
                                    finish();
                                });
                            }

                        }else {
                            ThreadUtil.runOnUIThread(()-> ToastUitl.showShort(getString(R.string.toast_edit_group)));
                        }
                    });
                } else if (source == 1) {
                    //编辑组
                    ThreadUtil.runOnBackThread(()->{
                        if (newNetwork != null) {
                            title = mDataBinding.editScenesName.getText().toString().trim();
                            Log.e("TAG", "onClick: ======groupName======"+groupName);
                            Log.e("TAG", "onClick: ======title======"+title);
                            // The duplicate check runs only when the name changed, and only
                            // against groups listed in this scene's record, not every group in the
                            // network.
                            if (!title.equals(groupName)){
                                List<BLEMeshGroup> allGroups = newNetwork.getAllGroups();
                                List<Integer> groupList = bean.getGroupId();
                                if (groupList != null && groupList.size()>0) {
                                    for (BLEMeshGroup group : allGroups) {
                                        for (int i = 0; i < groupList.size(); i++) {
                                            if (groupList.get(i) == group.getId()) {
                                                String name = group.getName();
                                                if (title.equals(name)) {
                                                    ThreadUtil.runOnUIThread(()-> ToastUtils.showShort(getString(R.string.toast_group_name)));
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            ThreadUtil.runOnUIThread(()-> startProgressDialog(getString(R.string.loading_string)));
                            group = newNetwork.getGroupById(groupId);
                            group.rename(title);
                            // Despite its name, this list holds the rows the user unticked; those
                            // are the members to remove from the group.
                            List<MainBean> selectedList = list.stream().filter(mainBean -> !mainBean.isSele()).collect(Collectors.toList());
                            if (selectedList != null && selectedList.size() > 0) {
                                if (newNetwork == null){
                                    ToastUitl.showShort(getString(R.string.device_not_conn));
                                    ThreadUtil.runOnUIThread(()-> stopProgressDialog());
                                    return;
                                }
                                // Rebuilds the comma-joined address list for logging; for example,
                                // two devices give "first,second".
                                mStringBuilder.delete(0, mStringBuilder.length());
                                BleMeshBatchProcessClient processClient = BleMeshBatchProcessClient.getInstance();
                                List<BLEMeshDevice> devices = new ArrayList<>();
                                for (MainBean mainBean : selectedList) {
                                    devices.add(mainBean.getBleMeshDevice());
                                }
                                try {
                                    if (devices.size() > 0) {
                                        for (BLEMeshDevice device : devices) {
                                            if (mStringBuilder.length() > 0) {
                                                mStringBuilder.append(",");
                                            }
                                            mStringBuilder.append(device.getBleAddress());
                                        }
                                        Log.e("TAG", "onPositiveClick: =========mStringBuilder====="+mStringBuilder);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                // Removal happens only while a proxy is connected; otherwise the
                                // network toast is shown and the screen closes without removing
                                // anyone.
                                if (newNetwork.isProxyConnected()){
                                    BLEMeshGroup group = newNetwork.getGroupById(groupId);
                                    for( BLEMeshDevice device :devices){
                                        device.removeFromGroup(group);
                                    }
                                    ThreadUtil.runOnUIThread(()->{
                                        ToastUitl.showShort(getString(R.string.toast_editor_succ));
                                        stopProgressDialog();
                                        finish();
                                    });
                                }else {
                                    ThreadUtil.runOnUIThread(()->{
                                        ToastUitl.showShort(getString(R.string.toast_network_ab));
                                        stopProgressDialog();
                                        finish();
                                    });
                                }

                            } else {
                                // Nothing was unticked, so only the rename applies.
                                ThreadUtil.runOnUIThread(()->{
                                    stopProgressDialog();
                                    ToastUitl.showShort(getString(R.string.toast_editor_succ));
                                    finish();
                                });

                            }
                        }
                    });
                }

            }

        });
        // Flips the select-all box, then copies its new state onto every row.
        mDataBinding.linearCheck.setOnClickListener(view -> {
            Log.e("22", "======linear_check======");
            mDataBinding.checkBox.setChecked(!mDataBinding.checkBox.isChecked());
            for (MainBean mainBean : list) {
                mainBean.setSele(mDataBinding.checkBox.isChecked());
            }
            adapter.refreshAdapter(list);
        });
        TrackTools.setTag(mDataBinding.tvSync,"场景-加组-刷新按钮");
        // Refresh restarts the scan in add mode. In edit mode it clears list and the box first,
        // because getGroupDevices appends.
        mDataBinding.tvSync.setOnClickListener(view -> {
            if (source == 0) {
                if (mProv != null) {
                    mProv.scanMeshDevices(true);
                }
            } else if (source == 1) {
                list.clear();
                mDataBinding.checkBox.setChecked(false);
                getGroupDevices();
            }
        });
    }

    private void initDate() {
        // One rebuild at a time on the main thread, over a copy of the scan results.
        ThreadUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Each scan result is skipped when a row already has the same scanned device, or a
                // network device with the same BLE address. This keeps a device from showing
                // twice.
                for (MeshBluetoothDevice bean : new ArrayList<>(peerDevices)) {
                    boolean isSele = false;
                    for (int i = 0; i < list.size(); i++) {
                        MeshBluetoothDevice meshBluetoothDevice = list.get(i).getMeshBluetoothDevice();
                        BLEMeshDevice bleMeshDevice = list.get(i).getBleMeshDevice();
                        if (meshBluetoothDevice != null) {
                            if (bean.mBtDevice.equals(meshBluetoothDevice.mBtDevice)) {
                                isSele = true;
                                break;
                            }
                        }
                        if (bleMeshDevice != null) {
                            if (bean.mBtDevice.getAddress().equals(bleMeshDevice.getBleAddress())) {
                                isSele = true;
                                break;
                            }
                        }
                    }
                    if (isSele) {
                        continue;
                    }
                    // New scan rows start unselected, so adding one unticks the select-all box
                    // unless every row ends up selected.
                    MainBean mainBean = new MainBean(bean, false);
                    list.add(mainBean);
                }
                // Naming is redone over every row, including ones named by earlier passes.
                if (mainList != null) {
                    for (MainBean mainBean : list) {
                        for (MainLiseBean.DataBean dataBean : mainList) {
                            List<MainLiseBean.DataBean.LevelGradeListBean> levelGradeList = dataBean.getLevelGradeList();
                            for (MainLiseBean.DataBean.LevelGradeListBean levelGradeListBean : levelGradeList) {
                                if (mainBean.getMeshBluetoothDevice() != null) {
                                    if (mainBean.getMeshBluetoothDevice().getName().contains(levelGradeListBean.getModelName())) {
                                        mainBean.setTypeName(dataBean.getTypeName());
                                        mainBean.setModelName(levelGradeListBean.getModelTypeName());
                                    }
                                } else {
                                    if (mainBean.getBleMeshDevice() != null) {
                                        if (mainBean.getBleMeshDevice().getName().contains(levelGradeListBean.getModelName())) {
                                            mainBean.setTypeName(dataBean.getTypeName());
                                            mainBean.setModelName(levelGradeListBean.getModelTypeName());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                ThreadUtil.runOnUIThread(()->{
                    // Ticks the box only when every row is selected.
                    mDataBinding.checkBox.setChecked(list.stream().filter(MainBean::isSele).count() == list.size());
                    adapter.refreshAdapter(list);
                });
            }
        });
    }

    @Override
    protected int initLayoutId() {

        return R.layout.activity_scenes_add_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void onDeviceFound(MeshBluetoothDevice meshBluetoothDevice, int i) {
        // The signal strength is only logged.
        Log.e("22", "==onDeviceFound device:" + meshBluetoothDevice.mBtDevice.getAddress() + " rssi:" + i);

        // A device already present, compared by its BluetoothDevice, is ignored, so repeated
        // advertisements do not trigger a rebuild.
        if (peerDevices != null) {
            //peerDevices -> List<MeshBluetoothDevice>
            for (int index = 0; index < peerDevices.size(); index++) {
                MeshBluetoothDevice device = peerDevices.get(index);
                if (device != null) {
                    if (device.mBtDevice.equals(meshBluetoothDevice.mBtDevice)) {
                        return;
                    }
                }
            }
        }
        peerDevices.add(meshBluetoothDevice);
        initDate();
    }
    /**
     * Drops a vanished device from the scan results by address, then on the main thread removes
     * rows whose scanned device equals it. Network rows are left in place.
     */
    @Override
    public void onDeviceDisappeared(BluetoothDevice bluetoothDevice) {
        if (peerDevices != null){
            Iterator<MeshBluetoothDevice> iterator = peerDevices.iterator();
            while (iterator.hasNext()) {
                MeshBluetoothDevice peerDevice = iterator.next();
                if (peerDevice != null && peerDevice.mBtDevice != null && peerDevice.mBtDevice.getAddress().equals(bluetoothDevice.getAddress())) {
                    iterator.remove();
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Iterator<MainBean> iterator1 = list.iterator();
                    while (iterator1.hasNext()) {
                        MainBean next = iterator1.next();
                        if (next != null && next.getMeshBluetoothDevice() != null && next.getMeshBluetoothDevice().mBtDevice.equals(bluetoothDevice)) {
                            iterator1.remove();
                        }
                    }
                    long count = list.stream().filter(MainBean::isSele).count();
                    // If the last row disappears, 0 equals 0 and the box ends up ticked.
                    mDataBinding.checkBox.setChecked(count == list.size());
                    adapter.refreshAdapter(list);
                }
            });
        }
    }
    /**
     * Stops any running scan and unregisters the group change callback with the same key and
     * instance used at registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProv != null) {
            mProv.scanMeshDevices(false);
        }
        if (serviceReference != null) {
            serviceReference.removeGroupChangeCallback("AddScenesActivity", groupChangeCallback);
        }
    }

}
