package com.fenlerix.bluetoothled.ui.scenes.group;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshGroup;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.IBLEMeshNetworkCallback;
import com.google.gson.Gson;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.bean.ItemCCT;
import com.fenlerix.bluetoothled.bean.ItemINT;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.bean.RecordsBean;
import com.fenlerix.bluetoothled.bean.ScenePresetParamBean;
import com.fenlerix.bluetoothled.databinding.ActivityScenesDetailZBinding;
import com.fenlerix.bluetoothled.event.RemoteControlEvent;
import com.fenlerix.bluetoothled.event.UpdatePresetStyleEvent;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.util.DeviceDefaultModeParamUtil;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.view.RenameDialog;
import com.fenlerix.bluetoothled.view.ThreadUtil;
import com.fenlerix.bluetoothled.view.db.DeviceModeParamsUtils;
import com.fenlerix.bluetoothled.view.db.RecordsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PageId("\u573a\u666f-\u573a\u666f\u8be6\u60c5")
public class ScenesGroupActivity extends BaseMvvmActivity<ActivityScenesDetailZBinding, ScenesGroupViewModel> implements IBLEMeshNetworkCallback {

    private LightingService serviceReference;
    private BLEMeshNetwork newNetwork;
    private List<MainBean> list = new ArrayList<>();
    private String sceneId, sceneName;
    private RecordsUtils recordsUtils;

    private Timer timer, timerConn;
    private boolean isJump = false;
    private int id;
    private int groupId;
    private int couType = 0;
    private CommonDialog commonDialog;
    private Handler handler = new Handler();
    private boolean isStop = false;
    private int goControlCountError = 0;

    int batteryDeviceId = -1; //电池类型设备

    /**
     * 主动重连次数
     */
    private int connectCount;

    private boolean isSend = true;

    private List<BLEMeshDevice> groupDevice = new ArrayList<>();

    private List<String> addedMac = new ArrayList<>();

    private void deleteBatch(MainBean backBean, int type) {
        ThreadUtil.runOnBackThread(() -> {
            // The size is counted with the same filter the loop uses. Count only matches it when
            // every selected entry that has a group was walked, and deleteDevices runs once after
            // the whole batch rather than once per group.
            long size = list.stream().filter(bean -> true == bean.isSele() && bean.getBleMeshGroup() != null).count();
            Log.e("22", "========deleteBatch====size====" + size);
            RecordsBean recordsBean = recordsUtils.queryRecords(sceneId);
            List<Integer> meshGroupId = recordsBean.getGroupId();
            groupDevice.clear();
            int count = 0;
            for (MainBean bean : list) {
                BLEMeshGroup group = bean.getBleMeshGroup();
                if (!bean.isSele() || group == null) {
                    continue;
                }
                int id2 = group.getId();
                count++;

                // Members are read into groupDevice before the group is force-deleted, so
                // groupDevice still holds this batch's nodes once the group is gone. It is cleared
                // before the loop, so it only ever holds nodes from the groups deleted in this
                // call.
                groupDevice.addAll(newNetwork.getAllNodesInGroup(id2));
                boolean delOk = newNetwork.forceDeleteGroupIgnoreDevice(group);
                if (delOk) {
                    int total = recordsBean.getSceneGroupCount();
                    int seleid = group.getId();
                    for (int i = 0; i < meshGroupId.size(); i++) {
                        if (meshGroupId.get(i) == seleid) {
                            meshGroupId.remove(i);
                        }
                    }
                    // The count is clamped so it never goes below zero, even if the record was
                    // already at zero.
                    if (total > 0) {
                        total = total - 1;
                    }
                    recordsBean.setSceneGroupCount(total);
                    recordsBean.setGroupId(meshGroupId);
                    // The record is written once for each group whose delete succeeded. A failed
                    // delete leaves that group's id and the scene's group count unchanged.
                    recordsUtils.updateRecords(recordsBean);
                }

            }
            Log.e("22", "========deleteBatch====count====" + count);
            // Both type 0 and type 1 pass null to deleteDevices. Any other type deletes the groups
            // but never calls deleteDevices.
            if (count == size) {
                if (type == 0) {
                    deleteDevices(null);
                } else if (type == 1) {
                    deleteDevices(null);
                }
            }
        });
    }

    /**
     * The flags are reset and any earlier dialog is closed first, so only one connect-failure
     * dialog is ever on screen.
     */
    private void setErrorDialog(MainBean bean, int type) {
        batteryDeviceId = -1;
        goControlCountError = 0;
        isJump = false;
        isStop = false;
        isSend = true;
        if (commonDialog != null) {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
            commonDialog = null;
        }
        commonDialog = new CommonDialog(this);
        commonDialog.setSingle(false);
        commonDialog.setShow(true);
        commonDialog.setTitle(getString(R.string.toast_conn_fail));
        commonDialog.setNegtive(getString(R.string.dialog_delete));
        commonDialog.setPositive(getString(R.string.dialog_conn));
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // isSend and isJump are set before retrying. Type 1 reconnects the entry. Type 2
                // goes to control with couType 2. Any other type only closes the dialog.
                isSend = true;
                isJump = true;
                if (type == 1) {
                    connectDevices(bean);
                } else if (type == 2) {
                    couType = 2;
                    goControl(bean);
                }
                commonDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                // For a group entry, the group is force-deleted, and the scene record and
                // deleteDevices only run if that delete succeeded. A device-only entry goes
                // straight to deleteDevices(bean). An entry with neither is only dismissed.
                BLEMeshGroup group = bean.getBleMeshGroup();
                if (group != null) {
                    groupDevice.clear();
                    groupDevice.addAll(newNetwork.getAllNodesInGroup(group.getId()));
                    boolean delOk = newNetwork.forceDeleteGroupIgnoreDevice(group);
                    if (delOk) {
                        RecordsBean recordsBean = recordsUtils.queryRecords(sceneId);
                        int total = recordsBean.getSceneGroupCount();
                        List<Integer> gro = recordsBean.getGroupId();
                        int seleid = group.getId();
                        for (int i = 0; i < gro.size(); i++) {
                            if (gro.get(i) == seleid) {
                                gro.remove(i);
                            }
                        }
                        if (total > 0) {
                            total = total - 1;
                        }
                        recordsBean.setSceneGroupCount(total);
                        recordsBean.setGroupId(gro);
                        recordsUtils.updateRecords(recordsBean);
                        deleteDevices(null);
                    }

                } else {
                    if (bean.getBleMeshDevice() != null) {
                        deleteDevices(bean);
                    }
                }
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    /**
     * Type 0 renames the bean's group and type 1 renames its device, so the bean must hold that
     * object. Any other type opens the dialog with an empty name and tp 0.
     */
    private void setRename(String title, MainBean bean, int type) {
        RenameDialog rd = new RenameDialog(this);
        String brdName = "";
        int tp = 0;
        if (type == 0) {
            brdName = bean.getBleMeshGroup().getName();
            tp = 5;
        } else if (type == 1) {
            brdName = bean.getBleMeshDevice().getName();
            tp = 3;
        }
        rd.setSingle(false).setType(tp).setTitle(title).setMessage(brdName).setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {

            @Override
            public void onPositiveClick(String name) {
                Log.e("22", "===setRename====name=====" + name);
                if (type == 0) {
                    // A group name must be non-empty and not "ALL". Otherwise the dialog stays
                    // open, and the toast is shown unless sceneId is "0101010101010101".
                    if (!TextUtils.isEmpty(name)) {
                        if (!name.equals("ALL")) {
                            bean.getBleMeshGroup().rename(name);
                            rd.dismiss();
                            initDate("");
                        } else {
                            if (!sceneId.equals("0101010101010101")) {
                                ToastUitl.showShort(getString(R.string.toast_group_all));
                            }
                        }
                    } else {
                        if (!sceneId.equals("0101010101010101")) {
                            ToastUitl.showShort(getString(R.string.toast_group_empty));
                        }
                    }
                } else if (type == 1) {
                    // A device rename takes any text, including an empty one, and always closes
                    // the dialog.
                    bean.getBleMeshDevice().rename(name);
                    rd.dismiss();
                    initDate("");
                }
            }

            @Override
            public void onNegtiveClick() {
                rd.dismiss();
            }
        }).show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted runnables are removed and both timers are cancelled and nulled, so nothing
        // scheduled runs against the destroyed activity.
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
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
    protected int initLayoutId() {
        return R.layout.activity_scenes_detail_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    /**
     * Each time the network opens, the scene list is reloaded.
     */
    @Override
    public void onNetworkOpened(int nwkIndex) {
        initDate("");
    }

    @Override
    public void onNetworkClosed() {

    }

    @Override
    public void onDeviceAddedToGroup(BLEMeshDevice device, BLEMeshGroup group) {

    }

    @Override
    public void onDeviceRemovedFromGroup(BLEMeshDevice device, BLEMeshGroup group) {

    }

    @Override
    public void onGroupDeleted(BLEMeshGroup group) {
        Log.e("22", "=====onGroupDeleted==组删除成功===");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this result code appends the returned MACs and sets connectCount to 2. Any other
        // result code still runs the delayed default-parameter pass below.
        if (resultCode == 50055) {
            if (data.getStringArrayListExtra("AddedMacList") != null) {
                addedMac.addAll(data.getStringArrayListExtra("AddedMacList"));
                connectCount = 2;
            }
        }

        // This runs 500 ms later, whatever the result code was. It only inserts rows for entries
        // that have no stored row for the pair (id, sceneId). Existing rows are left untouched.
        mDataBinding.saveStyle.postDelayed(() -> {
            if (list != null && !list.isEmpty()) {
                String deviceName = "";
                String deviceModeName = "";
                for (MainBean bean : list) {
                    ArrayList<String> deviceNames = new ArrayList<>();
                    int id = 0;
                    BLEMeshGroup group = bean.getBleMeshGroup();
                    if (group != null) {
                        id = group.getId();
                        deviceName = group.getName();
                        Log.e("AAA", "groupName = " + deviceName);
                        List<BLEMeshDevice> meshDevices = group.getAllDevices();
                        if (meshDevices != null) {
                            for (BLEMeshDevice device : meshDevices) {
                                String itemDeviceName = device.getName();
                                // For a group, each member contributes the text before its first
                                // "-". For example, "M1-Desk" gives "M1". A name without "-" is
                                // added whole.
                                if (itemDeviceName.contains("-")) {
                                    deviceNames.add(itemDeviceName.substring(0, itemDeviceName.indexOf("-")));
                                } else {
                                    deviceNames.add(device.getName());
                                }
                            }
                        }
                        deviceModeName = "";
                    } else {
                        BLEMeshDevice device = bean.getBleMeshDevice();
                        if (device != null) {
                            id = device.getId();
                            deviceName = device.getName();
                            Log.e("AAA", "deviceName = " + deviceName);
                            // For a single device, "M1-Desk" sets deviceName to "Desk" and
                            // deviceModeName to "M1", and adds "M1" to deviceNames. A name with no
                            // "-" adds nothing, so deviceNames stays empty. "M1-" splits to one
                            // part and is added whole.
                            if (!TextUtils.isEmpty(deviceName) && deviceName.contains("-")) {
                                String[] split = deviceName.split("-");
                                if (split.length > 1) {
                                    deviceName = split[1];
                                    deviceModeName = split[0];
                                    deviceNames.add(deviceModeName);
                                    Log.e("AAA", "split.length > 1  = " + deviceName + " | " + deviceModeName);
                                } else {
                                    deviceNames.add(deviceName);
                                }
                            }
                        }
                    }

                    // An entry with neither a group nor a device keeps id 0 and is skipped, so no
                    // row is ever written under id "0".
                    if (id == 0) {
                        continue;
                    }
                    // The names are joined with commas, so ["M1", "M2"] gives "M1,M2". An empty
                    // list gives "".
                    StringBuilder stringBuilder = new StringBuilder("");
                    for (String name : deviceNames) {
                        if (stringBuilder.toString().equals("")) {
                            stringBuilder.append(name);
                        } else {
                            stringBuilder.append(",").append(name);
                        }
                    }
                    DeviceModeParamsBean deviceModeParamsBean = new DeviceModeParamsUtils(ScenesGroupActivity.this).queryByDeviceId(String.valueOf(id), sceneId) ;
                    if (deviceModeParamsBean == null) {
                        //说明没查到，默认插入
                        deviceModeParamsBean = new DeviceModeParamsBean();
                        deviceModeParamsBean.setName(deviceName);
                        deviceModeParamsBean.setDeviceModeName(deviceModeName);
                        deviceModeParamsBean.setModeNames(stringBuilder.toString());
                        deviceModeParamsBean.setId(String.valueOf(id));
                        deviceModeParamsBean.setSceneId(sceneId);
                        // The default comes from the model names. An ItemCCT is stored as is, with
                        // the current time. An ItemINT is wrapped in a new ItemCCT that carries
                        // only its INT value. Any other result leaves cctParams unset, but the row
                        // is still inserted.
                        Object object = DeviceDefaultModeParamUtil.getDefaultParam(deviceNames);
                        if (object instanceof ItemCCT) {
                            ItemCCT param = (ItemCCT) object;
                            param.setTime(System.currentTimeMillis());
                            String paramJson = new Gson().toJson(param);
                            deviceModeParamsBean.setCctParams(paramJson);
                        } else if (object instanceof ItemINT) {
                            ItemINT param = (ItemINT) object;
                            ItemCCT itemCCT = new ItemCCT();
                            itemCCT.setINT(param.getINT());
                            itemCCT.setTime(System.currentTimeMillis());
                            String paramJson = new Gson().toJson(itemCCT);
                            deviceModeParamsBean.setCctParams(paramJson);
                        }
                        new DeviceModeParamsUtils(ScenesGroupActivity.this).insert(deviceModeParamsBean);
                    }
                }

            }

        }, 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteConnectedEvent(RemoteControlEvent event) {
        // Code 1 hides the style controls and code 0 shows them. Any other code leaves them as
        // they are.
        if (event.getCode() == 1) {
            //连接
            setUIByRemoteControlStatus(true);
        } else if (event.getCode() == 0) {
            //断开
            setUIByRemoteControlStatus(false);
        }
    }

    private void setUIByRemoteControlStatus(boolean isConnected) {
        // While a remote control is connected, the style frame, the save button and the middle
        // view are all hidden.
        if (isConnected) {
            //连接后，UI隐藏
            mDataBinding.llStyleFrame.setVisibility(View.GONE);
            mDataBinding.saveStyle.setVisibility(View.GONE);
            mDataBinding.middleView.setVisibility(View.GONE);
        } else {
            mDataBinding.llStyleFrame.setVisibility(View.VISIBLE);
            mDataBinding.saveStyle.setVisibility(View.VISIBLE);
            mDataBinding.middleView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePresetStyleEvent(UpdatePresetStyleEvent event) {
        // The event is dropped without any message unless it has an id and a name, the list has
        // entries, the proxy is connected and the service is bound.
        if (event != null && !TextUtils.isEmpty(event.id) && !TextUtils.isEmpty(event.name) && list != null && !list.isEmpty() && newNetwork != null) {
            boolean isConnect = newNetwork.isProxyConnected();
            Log.e("22", "==tool==isConnect=====" + isConnect);
            if (isConnect && serviceReference != null && (newNetwork != null && newNetwork.isProxyConnected()) && (list != null && !list.isEmpty()) ) {
                {
                    ArrayList<DeviceModeParamsBean> listModeParamsBeans = new ArrayList<>();
                    String deviceName = "";
                    String deviceModeName = "";
                    for (MainBean bean : list) {
                        ArrayList<String> deviceNames = new ArrayList<>();
                        int id = 0;
                        BLEMeshGroup group = bean.getBleMeshGroup();
                        if (group != null) {
                            id = group.getId();
                            deviceName = group.getName();
                            Log.e("AAA", "groupName = " + deviceName);
                            List<BLEMeshDevice> meshDevices = group.getAllDevices();
                            if (meshDevices != null) {
                                for (BLEMeshDevice device : meshDevices) {
                                    String itemDeviceName = device.getName();
                                    if (itemDeviceName.contains("-")) {
                                        deviceNames.add(itemDeviceName.substring(0, itemDeviceName.indexOf("-")));
                                    } else {
                                        deviceNames.add(device.getName());
                                    }
                                }
                            }
                            deviceModeName = "";
                        } else {
                            BLEMeshDevice device = bean.getBleMeshDevice();
                            if (device != null) {
                                id = device.getId();
                                deviceName = device.getName();
                                Log.e("AAA", "deviceName = " + deviceName);
                                if (!TextUtils.isEmpty(deviceName) && deviceName.contains("-")) {
                                    String[] split = deviceName.split("-");
                                    if (split.length > 1) {
                                        deviceName = split[1];
                                        deviceModeName = split[0];
                                        deviceNames.add(deviceModeName);
                                        Log.e("AAA", "split.length > 1  = " + deviceName + " | " + deviceModeName);
                                    } else {
                                        deviceNames.add(deviceName);
                                    }
                                }
                            }
                        }

                        if (id == 0) {
                            continue;
                        }
                        StringBuilder stringBuilder = new StringBuilder("");
                        for (String name : deviceNames) {
                            if (stringBuilder.toString().equals("")) {
                                stringBuilder.append(name);
                            } else {
                                stringBuilder.append(",").append(name);
                            }
                        }
                        DeviceModeParamsBean deviceModeParamsBean = new DeviceModeParamsUtils(ScenesGroupActivity.this).queryByDeviceId(String.valueOf(id), sceneId) ;
                        if (deviceModeParamsBean == null) {
                            //说明没查到，默认插入
                            deviceModeParamsBean = new DeviceModeParamsBean();
                            deviceModeParamsBean.setName(deviceName);
                            deviceModeParamsBean.setDeviceModeName(deviceModeName);
                            deviceModeParamsBean.setModeNames(stringBuilder.toString());
                            deviceModeParamsBean.setId(String.valueOf(id));
                            // Beans created here are not inserted into the database; they only go
                            // into the preset. If the default is neither ItemCCT nor ItemINT, the
                            // entry is left out of the preset. No sceneId is set on these new
                            // beans.
                            Object object = DeviceDefaultModeParamUtil.getDefaultParam(deviceNames);
                            if (object instanceof ItemCCT) {
                                ItemCCT param = (ItemCCT) object;
                                String paramJson = new Gson().toJson(param);
                                deviceModeParamsBean.setCctParams(paramJson);
                                listModeParamsBeans.add(deviceModeParamsBean);
                            } else if (object instanceof ItemINT) {
                                ItemINT param = (ItemINT) object;
                                ItemCCT itemCCT = new ItemCCT();
                                itemCCT.setINT(param.getINT());
                                itemCCT.setTime(System.currentTimeMillis());
                                String paramJson = new Gson().toJson(itemCCT);
                                deviceModeParamsBean.setCctParams(paramJson);
                                listModeParamsBeans.add(deviceModeParamsBean);
                            }
                        } else {
                            listModeParamsBeans.add(deviceModeParamsBean);
                            deviceModeParamsBean.setName(deviceName);
                            deviceModeParamsBean.setDeviceModeName(deviceModeName);
                            deviceModeParamsBean.setModeNames(stringBuilder.toString());
                        }
                    }
                    // The preset is built from the scene's id and name and the collected
                    // parameters. Its own id and name then come from the event.
                    ScenePresetParamBean bean = new ScenePresetParamBean(sceneId, sceneName, listModeParamsBeans);
                    bean.setId(event.id);
                    bean.setPresetName(event.name);
                    mViewModel.updatePresetStyle(bean);
                }
            }
        }
    }
}
