package com.fenlerix.bluetoothled.ui.scenes.group;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshGroup;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.IBLEMeshNetworkCallback;
import com.fenlerix.bluetoothled.adapter.ScenesDetailAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.bean.MainLiseBean;
import com.fenlerix.bluetoothled.bean.RecordsBean;
import com.fenlerix.bluetoothled.databinding.ActivityScenesDetailZBinding;
import com.fenlerix.bluetoothled.ui.fragment.main.MainFragment;
import com.fenlerix.bluetoothled.view.ThreadUtil;
import com.fenlerix.bluetoothled.view.db.RecordsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 场景 场景详情
 */
@PageId("场景-场景详情")
public class ScenesGroupActivity extends BaseMvvmActivity<ActivityScenesDetailZBinding, ScenesGroupViewModel> implements IBLEMeshNetworkCallback {

    private int allGroupId;
    private int connectCount;
    private String allName = "";
    private String typeName = "";
    private String sceneId;
    private int groupId;
    private int id;
    private BLEMeshNetwork newNetwork;
    private ScenesDetailAdapter adapter;
    private List<MainBean> historyList = new ArrayList<>();
    private List<MainBean> list = new ArrayList<>();
    private List<MainBean> allDeviceOrGroupList = new ArrayList<>();
    private int sceneDevCount = 0;
    private List<Integer> devicesId = new ArrayList<>();

    private StringBuilder mStringBuilder = new StringBuilder();
    private StringBuilder speciesBuilder = new StringBuilder();
    private List<MainLiseBean.DataBean> mainList = new ArrayList<>();
    //设备种类的集合
    private Map<String, Integer> species = new HashMap<>();
    /**
     * 用于排重群组的种类
     */
    private Map<String, Integer> groupSpecie = new HashMap<>();

    private boolean lampDataGot = false;
    private boolean isStop = false;
    private boolean isSend = true;
    private List<String> addedMac = new ArrayList<>();
    private RecordsUtils recordsUtils;

    /**
     * Rebuilds the scene's item list from the stored record and the mesh network, saves the
     * corrected record, then refreshes the adapter and the select-all box.
     */
    private void initDate(String s) {
        // Each call uses up one pending connection. When the count reaches zero, the names in
        // addedMac stop being forced online further down.
        if (connectCount > 0) {
            connectCount--;
            if (connectCount == 0) {
                if (addedMac.size() > 0) {
                    addedMac.clear();
                }
            }
        }
        // Counters and builders restart on every call, so the stored totals describe only this
        // pass.
        sceneDevCount = 0;
        if (!TextUtils.isEmpty(mStringBuilder)) {
            mStringBuilder.delete(0, mStringBuilder.length());
        }
        if (!TextUtils.isEmpty(speciesBuilder)) {
            speciesBuilder.delete(0, speciesBuilder.length());
        }
        // This return leaves the record untouched.
        if (newNetwork == null) return;

        List<BLEMeshGroup> groupList = newNetwork.getAllGroups();
        Log.e("22", "====groupList=====" + groupList.toString());
        RecordsBean records = recordsUtils.queryRecords(sceneId);
        Log.e("22", "=====records====" + records);
        if (records != null && records.getDevicesId() != null && records.getDevicesId().size() > 0) {
            //先取记录中的设备
            List<Integer> deviceId = records.getDevicesId();
            for (MainBean data : MainFragment.myDevicesList) {
                for (int j = 0; j < deviceId.size(); j++) {
                    if (data.getBleMeshDevice().getId() == deviceId.get(j)) {
                        list.add(data);
                    }
                }
            }
        }

        // historyList keeps the previous items plus the recorded devices just matched. Their
        // selection and status are copied onto the rebuilt items below, so list must be copied
        // before it is cleared.
        historyList.clear();
        historyList.addAll(list);
        list.clear();
        //场景群组列表
        List<MainBean> groupBeanList = new ArrayList<>();
        if (records != null) {
            List<Integer> groupIds = records.getGroupId();
            if (groupIds != null && groupIds.size() > 0) {
                for (BLEMeshGroup groupData : groupList) {
                    // allGroupId is only ever overwritten here. If no group is named "ALL", the id
                    // found on an earlier call is kept.
                    if (groupData.getName().equals("ALL")) {
                        allGroupId = groupData.getId();
                    }
                    for (int j = 0; j < groupIds.size(); j++) {
                        if (groupIds.get(j) == groupData.getId()) {
                            List<BLEMeshDevice> devices = groupData.getAllDevices();
                            sceneDevCount += devices.size();
                            MainBean groupBean = new MainBean(groupData, false);
                            groupBean.setSwitch(false);
                            groupBean.setDataType(0);
                            groupBean.setDataName(groupData.getName());
                            groupBean.setDataId(groupData.getId());
                            groupBean.setDataSize(devices.size());

                            List<String> mLists = new ArrayList<>();
                            for (BLEMeshDevice device : devices) {
                                if (device != null) {
                                    MeshApp.getInstance().getOnlineList().get(device.getId(), 0);
                                    // Device names are expected to contain "-". The part before
                                    // the first one is the device type, so "Lamp-01" gives "Lamp".
                                    String name = device.getName().substring(0, device.getName().indexOf("-"));
                                    mLists.add(name);
                                    int id = device.getId();
                                    // The group shows as switched on as soon as one member device
                                    // in myDevicesList is switched on.
                                    forMyDevicesList:
                                    for (MainBean data : MainFragment.myDevicesList) {
                                        if (data.isOnline == 1) {
                                            groupBean.isOnline = 1;
                                        }
                                        groupBean.notOnlineCount = data.notOnlineCount;
                                        if (data.getDataId() == id && data.isSwitch()) {
                                            groupBean.setSwitch(true);
                                            break forMyDevicesList;
                                        }
                                    }
                                }

                            }
                            //设备名称去重
                            groupBean.setListName(mLists.stream().distinct().collect(Collectors.toList()));
                            groupBeanList.add(groupBean);
                        }
                    }
                }
            } else {
                for (BLEMeshGroup groupData : groupList) {
                    if (groupData.getName().equals("ALL")) {
                        allGroupId = groupData.getId();
                    }
                }
            }

            //需要判断下是否选择ALL群组，那就加上ALL群组的所有设备
            Log.e("22", "=====allGroupId====" + allGroupId);
            // Devices of the ALL group that are listed in the record become single-device items
            // (data type 1). Groups are data type 0.
            if (allGroupId > 0) {
                //获取设备id
                List<Integer> deviceIdList = records.getDevicesId();
                Log.e("22", "=====deviceIdList==1111==" + deviceIdList);
                if (deviceIdList != null && deviceIdList.size() > 0) {
                    List<BLEMeshDevice> devices = newNetwork.getGroupById(allGroupId).getAllDevices();
                    Log.e("22", "=====devices====" + devices);
                    if (devices != null && devices.size() > 0) {
                        for (BLEMeshDevice device : devices) {
                            //场景的设备+1
                            for (int j = 0; j < deviceIdList.size(); j++) {
                                Log.e("22", "=====deviceIdList.get(j)====" + deviceIdList.get(j));
                                Log.e("22", "=====device.getId()====" + device.getId());
                                if (deviceIdList.get(j) == device.getId()) {
                                    sceneDevCount += 1;
                                    MainBean groupBean = new MainBean(device, false);
                                    groupBean.setSwitch(false);
                                    groupBean.setDataType(1);
                                    groupBean.setDataName(device.getName());
                                    groupBean.setDataId(device.getId());
                                    groupBean.setDataSize(0);

                                    List<String> mLists = new ArrayList<>();
                                    String name = device.getName().substring(0, device.getName().indexOf("-"));
                                    mLists.add(name);
                                    groupBean.setListName(mLists);
                                    groupBeanList.add(groupBean);
                                    // This break adds a device only once, even if its id appears
                                    // several times in the record.
                                    break;
                                }
                            }
                        }
                        Log.e("22", "=====deviceIdList==2222==" + deviceIdList);
                        records.setDevicesId(deviceIdList);
                    } else {
                        //记录里没有该设备了
                        records.setDevicesId(null);
                    }
                } else {
                    //记录里没有该设备了
                    records.setDevicesId(null);
                }

            } else {
                records.setDevicesId(null);
            }

            // A device counts once per item that contains it. Groups of 3 and 2 devices plus 1
            // single device give 6.
            records.setSceneDevCount(sceneDevCount);

            //更新种类数据
            species.clear();
            for (MainBean groupBean : groupBeanList) {
                //排重 种类集合
                groupSpecie.clear();
                if (groupBean.getBleMeshGroup() != null) {
                    for (BLEMeshDevice device : groupBean.getBleMeshGroup().getAllDevices()) {
                        String name = device.getName().substring(0, device.getName().indexOf("-"));
                        //将群组下设备的种类放入种类集合，且去重
                        groupSpecie.put(name, 1);
                        species.put(name, 1);
                    }
                    groupBean.setSpecies(groupSpecie.keySet().size());
                } else if (groupBean.getBleMeshDevice() != null) {
                    BLEMeshDevice device = groupBean.getBleMeshDevice();
                    String name = device.getName().substring(0, device.getName().indexOf("-"));
                    //将设备的种类放入种类集合，且去重
                    species.put(name, 1);
                }
            }
            records.setSpecies(species.keySet().size());
        }

        //重新组合设备属性数据
        Log.e("TAG", "initDate: =========species=========" + species.keySet().size());
        Log.e("TAG", "initDate: =========groupSpecies=========" + groupSpecie.keySet().size());

        Log.e("TAG", "initDate: =========addedMac=========" + addedMac);

        // Type and model names come from the fetched lamp data. A device matches when its name
        // contains the model name, and the last match wins.
        for (MainBean mainBean : groupBeanList) {
            if (mainList != null && mainBean.getBleMeshDevice() != null) {
                for (MainLiseBean.DataBean data : mainList) {
                    for (MainLiseBean.DataBean.LevelGradeListBean levelGradeListBean : data.getLevelGradeList()) {
                        if (mainBean.getBleMeshDevice().getName().contains(levelGradeListBean.getModelName())) {
                            mainBean.setTypeName(data.getTypeName());
                            mainBean.setModelName(levelGradeListBean.getModelTypeName());
                        }
                    }
                }
            }
        }

        // With typeName equal to allName, every item is shown. Otherwise only items whose type
        // name matches are shown, and items without a type name are left out.
        if (typeName.equals(allName)) {
            list.addAll(groupBeanList);
            allDeviceOrGroupList = list;
        } else {
            for (MainBean mainBean : groupBeanList) {
                if (!TextUtils.isEmpty(mainBean.getTypeName())) {
                    if (mainBean.getTypeName().equals(typeName)) {
                        list.add(mainBean);
                    }
                }
            }
        }

        recordsUtils.updateRecords(records);

        // State is carried over from the first earlier item with the same data id.
        for (MainBean newData : list) {
            for (int i = 0; i < historyList.size(); i++) {
                MainBean oldData = historyList.get(i);
                if (oldData == null) continue;
                if (newData.getDataId() == oldData.getDataId()) {
                    newData.setSele(oldData.isSele());
                    newData.setFirmwareVersion(oldData.getFirmwareVersion());
                    newData.setBleVersion(oldData.getBleVersion());
                    newData.isOnline = oldData.getIsOnline();
                    newData.notOnlineCount = oldData.getNotOnlineCount();
                    newData.setBattery(oldData.getBattery());
                    newData.setPercent(oldData.getPercent());
                    newData.setSwitch(oldData.isSwitch());
                    newData.setType(oldData.getType());
                    break;
                }
            }
            // Names in addedMac are shown online and switched on until the pending connections are
            // used up.
            if (addedMac.size() > 0) {
                if (addedMac.contains(newData.getDataName())) {
                    newData.setIsOnline(1);
                    newData.setSwitch(true);
                }
            }
        }

        if (list != null && list.size() != 0) {
            //是否全选
            if (list.stream().filter(bean -> bean.isSele() == true).count() == list.size()) {
                mDataBinding.checkBox.setChecked(true);
            } else {
                mDataBinding.checkBox.setChecked(false);
            }
        } else {
            mDataBinding.checkBox.setChecked(false);
        }

        adapter.refreshAdapter(list);
        mDataBinding.emptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);

        String topActivity = Utils.getTopActivity(this);
        // isStop stays false only while this activity is on top and has items to show.
        if (isSend) {
            if (!TextUtils.isEmpty(topActivity) && topActivity.equals("com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity")) {
                if (list != null && list.size() > 0) {
                    isStop = false;
                } else {
                    isStop = true;
                }
            } else {
                isStop = true;
            }
        }

        // The lamp data request is made only while lampDataGot is false. Type names are
        // de-duplicated across all items first.
        if (!lampDataGot) {
            List<String> nameList = new ArrayList<>();
            if (list != null && list.size() > 0) {
                for (MainBean deviceBean : list) {
                    nameList.addAll(deviceBean.getListName());
                }
                if (nameList.size() > 0) {
                    mViewModel.getLampList(nameList.stream().distinct().collect(Collectors.toList()));
                }
            }
        }
    }

    /**
     * 筛选单项组名
     *
     * @param name 名字
     */
    private void screeningDemoGroup(String name) {
        // Filters by item name on a background thread. The adapter is refreshed on the UI thread
        // with a new list, and list itself is left unchanged.
        ThreadUtil.runOnBackThread(() -> {
            List<MainBean> groups = new ArrayList<>();
            for (MainBean data : list) {
                if (data.getName().contains(name)) {
                    groups.add(data);
                }
            }
            ThreadUtil.runOnUIThread(() -> {
                adapter.refreshAdapter(groups);
            });
        });
    }

    /**
     * 筛选组name
     *
     * @param name 组名
     */
    private void screeningGroup(String name) {
        // Matches a group item by its group name and a device item by its device name. Items with
        // neither are never shown.
        ThreadUtil.runOnBackThread(() -> {
            List<MainBean> groups = new ArrayList<>();
            for (MainBean data : list) {
                if (data.getBleMeshGroup() != null) {
                    if (data.getBleMeshGroup().getName().contains(name)) {
                        groups.add(data);
                    }
                } else if (data.getBleMeshDevice() != null) {
                    if (data.getBleMeshDevice().getName().contains(name)) {
                        groups.add(data);
                    }
                }
            }
            ThreadUtil.runOnUIThread(() -> {
                adapter.refreshAdapter(groups);
            });
        });
    }

}
