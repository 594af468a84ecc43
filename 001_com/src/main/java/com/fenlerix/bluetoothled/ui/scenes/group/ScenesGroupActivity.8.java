package com.fenlerix.bluetoothled.ui.scenes.group;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.BleMeshBatchProcessClient;
import com.caltemex.le.mesh.meshframework.IBLEMeshNetworkCallback;
import com.caltemex.le.mesh.meshframework.LqVendorClient;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zyyoona7.popup.EasyPopup;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.ScenesPopAdapter;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.bean.MainLiseBean;
import com.fenlerix.bluetoothled.bean.RecordsBean;
import com.fenlerix.bluetoothled.databinding.ActivityScenesDetailZBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.AddLightActivity;
import com.fenlerix.bluetoothled.ui.scenes.add.AddScenesActivity;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.view.ThreadUtil;
import com.fenlerix.bluetoothled.view.TriangleDrawable;
import com.fenlerix.bluetoothled.view.customdialog.CustomQMUIBottomSheet;
import com.fenlerix.bluetoothled.view.db.RecordsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;
import skin.support.widget.SkinCompatTextView;

@PageId("场景-场景详情")
public class ScenesGroupActivity extends BaseMvvmActivity<ActivityScenesDetailZBinding, ScenesGroupViewModel> implements IBLEMeshNetworkCallback {
    private static final String TAG;

    private List<MainBean> list = new ArrayList<>();
    private ScenesPopAdapter popAdapter;
    private List<RecordsBean> array = new ArrayList<>();

    private EasyPopup lightPopup;


    private int groupId;

    private CommonDialog commonDialog;

    private RxPermissions rxPermission;
    private boolean isJump = false;
    /**
     * This list is cast to ArrayList when passed in bundles, which relies on it staying an
     * ArrayList.
     */
    private List<Integer> devicesId = new ArrayList<>();
    private int couType = 0;
    private List<MainLiseBean.DataBean> mainList = new ArrayList<>();

    private boolean isStop = false;
    private int goControlCountError = 0;
    private Timer timerConn;
    private String mac, deviceName;
    private Timer timer;
    private int id;
    /**
     * -1 until goControl sets it to the id of the target device.
     */
    int batteryDeviceId = -1;
    /**
     * When true, goControl shows the progress dialog. goControl always clears it.
     */
    private boolean isSend = true;
    private LightingService serviceReference;
    private BLEMeshNetwork newNetwork;


    private String sceneId;
    private RecordsUtils recordsUtils;
    private MainBean goControlMainBean = null;
    /**
     * Holds the nodes of the group being deleted, captured before deletion for
     * deleteDevices(null).
     */
    private List<BLEMeshDevice> groupDevice = new ArrayList<>();

    private void initPopupLight() {
        View view = getLayoutInflater().inflate(R.layout.pop_light_z, null);
        SkinCompatTextView tvLight = view.findViewById(R.id.tv_pop_light);
        lightPopup = EasyPopup.create().setContentView(view).setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(0.6f).setDimColor(Color.BLACK).setOnViewListener(new EasyPopup.OnViewListener() {

            @Override
            public void initViews(View view, EasyPopup mEasyPopup) {
                //"箭头"
                View vArrow = view.findViewById(R.id.v_arrow);
                // The arrow is tinted to match the night or day background of the popup.
                if (isNight()) {
                    vArrow.setBackground(new TriangleDrawable(13, Color.parseColor("#24363B")));
                } else {
                    vArrow.setBackground(new TriangleDrawable(13, Color.parseColor("#FFFFFF")));
                }
            }
        }).apply();

        lightPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        tvLight.setOnClickListener(view1 -> {
            mDataBinding.tvBottomBright.setText(getString(R.string.shi3));
            tvLight.setTextAppearance(R.style.textTitleViewChoosed);
            lightPopup.dismiss();
        });


    }


    /**
     * Filters the cached scenes on a background thread and posts the result to the UI thread. The
     * match is a case-sensitive substring test, so an empty query keeps every scene.
     */
    private void screeningScenes(String query) {
        ThreadUtil.runOnBackThread(() -> {
            List<RecordsBean> mList = new ArrayList<>();
            for (RecordsBean scenes : array) {
                if (scenes.getSceneName().contains(query)) {
                    mList.add(scenes);
                }
            }
            ThreadUtil.runOnUIThread(() -> popAdapter.refreshAdapter(mList));
        });
    }


    /**
     * Sheet positions follow the addItem order below: 0 add device, 1 rename, 2 edit group, 3
     * remove.
     */
    private void showSimpleBottomGroup(MainBean bean) {
        CustomQMUIBottomSheet.BottomListSheetBuilder builder = new CustomQMUIBottomSheet.BottomListSheetBuilder(this);
        builder.setGravityCenter(false)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .setTitle(null)
                .setAddCancelBtn(true)
                .setAllowDrag(false)
                .setNeedRightMark(false)
                .setOnSheetItemClickListener(new CustomQMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(CustomQMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // "0101010101010101" is the demo scene
                        if (position == 0) {
                            // For the demo scene, "add device" and "remove" run demo steps 2 and
                            // 3. Rename and edit do nothing.
                            if (sceneId.equals("0101010101010101")) {
                                initDemo(2);
                            } else {

                                // The add-device screen opens only if the Bluetooth scan
                                // permission is granted; a denial does nothing.
                                rxPermission
                                        .request("android.permission.BLUETOOTH_SCAN")
                                        .subscribe(aBoolean -> {
                                            if (aBoolean) {
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("sourceType", 2);
                                                bundle.putString("sceneId", sceneId);
                                                bundle.putInt("groupId", bean.getBleMeshGroup().getId());
                                                bundle.putIntegerArrayList("devicesId", (ArrayList<Integer>) devicesId);
                                                bundle.putParcelableArrayList("mainList", (ArrayList<? extends Parcelable>) mainList);
                                                // The add-light and edit-group screens share request
                                                // code 50055.
                                                startActivityForResult(AddLightActivity.class, bundle, 50055);
                                            }
                                        });
                            }


                        } else if (position == 1) {


                            if (!sceneId.equals("0101010101010101")) {
                                setRename(getString(R.string.dialog_title_group), bean, 0);
                            }


                        } else if (position == 2) {
                            if (!sceneId.equals("0101010101010101")) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("source", 1);
                                bundle.putString("sceneId", sceneId);
                                bundle.putInt("groupId", bean.getBleMeshGroup().getId());
                                bundle.putString("groupName", bean.getBleMeshGroup().getName());
                                bundle.putIntegerArrayList("devicesId", (ArrayList<Integer>) devicesId);
                                bundle.putParcelableArrayList("mainList", (ArrayList<? extends Parcelable>) mainList);
                                startActivityForResult(AddScenesActivity.class, bundle, 50055);
                            }
                        } else if (position == 3) {
                            if (sceneId.equals("0101010101010101")) {
                                initDemo(3);
                            } else {
                                setDialog(getString(R.string.dialog_delete_mess), bean, 0);
                            }


                        }
                        // The sheet is dismissed after every item, including items that do nothing
                        // for the demo scene.
                        dialog.dismiss();
                    }
                });

        builder.addItem(R.mipmap.icon_add_light, getString(R.string.icon_add_device_on_line));
        builder.addItem(R.mipmap.icon_edit_06, getString(R.string.rename_sheet));
        builder.addItem(R.mipmap.icon_edit_group, getString(R.string.group_editor));
        builder.addItem(R.mipmap.icon_delete, getString(R.string.group_remove));
        builder.build().show();

        
    }

    /**
     * Sheet positions follow the addItem order below: 0 rename, 1 firmware update, 2 remove.
     */
    private void showSimpleBottomDevices(MainBean bean) {
        CustomQMUIBottomSheet.BottomListSheetBuilder builder = new CustomQMUIBottomSheet.BottomListSheetBuilder(this);
        builder.setGravityCenter(false)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .setTitle(null)
                .setAddCancelBtn(true)
                .setAllowDrag(false)
                .setNeedRightMark(false)
                .setOnSheetItemClickListener(new CustomQMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(CustomQMUIBottomSheet dialog, View itemView, int position, String tag) {
                        if (position == 0) {

                            setRename(getString(R.string.device_dia_title), bean, 1);

                        } else if (position == 1) {
                            BLEMeshDevice device = bean.getBleMeshDevice();
                            // Firmware update starts only when the bean carries a mesh device.
                            // couType is set to 2 before connecting.
                            if (null != device) {
                                mac = device.getBleAddress();
                                id = device.getId();
                                couType = 2;
                                goControl(bean);
                            }


                        } else if (position == 2) {

                            String name = bean.getBleMeshDevice().getName();
                            // Names that contain "Light-" and are exactly 12 characters long lose
                            // the two characters at indexes 6 and 7 for display, e.g.
                            // "Light-ABCDEF" becomes "Light-" + "CDEF" = "Light-CDEF". Other names
                            // are shown unchanged.
                            if (name.contains("Light-") && name.length() == 12) {
                                String start = name.substring(0, 6);
                                String end = name.substring(8);
                                name = start + end;
                            }

                            String dialog_delete_end = getString(R.string.dialog_delete_start) + name + getString(R.string.dialog_delete_end);
                            setDialog(dialog_delete_end, bean, 1);
                        }
                        dialog.dismiss();
                    }
                });

        builder.addItem(R.mipmap.icon_edit_06, getString(R.string.rename_sheet));
        builder.addItem(R.mipmap.icon_upgrade_06, getString(R.string.firm_update));
        builder.addItem(R.mipmap.icon_delete, getString(R.string.device_remove));
        builder.build().show();
    }

    private void setConnFirm(MainBean bean) {
        BLEMeshNetwork bleMeshNetwork = serviceReference.getMesh().getCurrentNetwork();
        if (bleMeshNetwork != null) {
            bleMeshNetwork.setProxySearchMills(10);
            bleMeshNetwork.connectToProxy(8000);
            startProgressDialog(getString(R.string.toast_connection));
            if (timerConn != null) {
                timerConn.cancel();
                timerConn = null;
            }
            timerConn = new Timer();
            // Checks the proxy link 10 s after the connect attempt, which is 2 s past its 8000 ms
            // timeout. If it is still not connected, the target id and mac are cleared and the
            // error dialog is shown. Any earlier pending check is cancelled above, so only one
            // check is ever outstanding.
            timerConn.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        // This cancels this TimerTask, since the call resolves to the enclosing
                        // task.
                        cancel();
                        timerConn = null;
                        String activity = Utils.getTopActivity(ScenesGroupActivity.this);
                        if (!TextUtils.isEmpty(activity) && activity.equals("com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity"))
                            stopProgressDialog();

                        if (!bleMeshNetwork.isProxyConnected()) {
                            id = 0;
                            mac = "";
                            setErrorDialog(bean, 2);
                        }
                    });
                }
            }, 10000);
        } else {
            // The demo scene has no network, so the "not connected" toast is suppressed for it.
            if (!sceneId.equals("0101010101010101")) {
                ToastUitl.showShort(getString(R.string.device_not_conn));
            }


        }

    }

    private void goControl(MainBean bean) {
        if (bean == null) {
            ToastUitl.showShort(R.string.toast_conn_fail);
            stopProgressDialog();
            return;
        }

        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "goControl->" + bean.getDataName());
        goControlMainBean = bean;
        // The progress dialog is shown only while isSend is true. isSend is then cleared, so
        // repeated calls do not stack dialogs.
        if (isSend) {
            startProgressDialog(getString(R.string.toast_connection));
        }
        isStop = true;
        this.isJump = true;
        isSend = false;

        BLEMeshDevice ccMeshFirmwareInfo = bean.getBleMeshDevice();
        id = ccMeshFirmwareInfo.getId();
        mac = ccMeshFirmwareInfo.getBleAddress();
        deviceName = ccMeshFirmwareInfo.getName();

        // The target id, mac and name are already stored even when this early return is taken.
        if (serviceReference == null || serviceReference.getMesh() == null) return;
        BLEMeshNetwork mesh = serviceReference.getMesh().getCurrentNetwork();
        // A proxy connection is attempted only if the network has at least one device and no proxy
        // is connected yet.
        if (mesh != null && mesh.getAllDevices().size() > 0 && !mesh.isProxyConnected()) {
            mesh.connectToProxy(8000);
        }
        batteryDeviceId = ccMeshFirmwareInfo.getId();
        Log.e(TAG, "goControl: ========batteryDeviceId======" + batteryDeviceId);
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-connectDevices：errorCount:" + goControlCountError + "-bean:" + goControlMainBean);

        Objects.requireNonNull(this).runOnUiThread(() -> {
            // When the error count exceeds 3 the counter is reset and the error dialog is shown
            // instead of another capacity request.
            if (goControlCountError > 3) {
                Objects.requireNonNull(this).runOnUiThread(() -> {
                    goControlCountError = 0;
                    timer = null;
                    stopProgressDialog();
                    timer = null;
                    String activity = Utils.getTopActivity(this);
                    if (!TextUtils.isEmpty(activity) && activity.equals("com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity")) {
                        stopProgressDialog();
                    }
                    id = 0;
                    setErrorDialog(bean, 2);

                });
            } else {

                LqVendorClient mVendorClient = serviceReference.getLqVendorClient();
                if (mVendorClient != null) {
                    isSend = false;
                    mVendorClient.setCapacityCallback(serviceReference);
                    LogUtils.log(LogUtils.Type.D, "Test->", "8开始获取设备电量信息1次-getCapacity-" + batteryDeviceId);
                    // Requests the battery capacity of the target device with a 3000 ms timeout.
                    // The result goes to the service, which was registered as the callback just
                    // above.
                    mVendorClient.getCapacity(batteryDeviceId, 3000);

                }
            }
        });


    }

    /**
     * @param des  dialog title
     * @param bean item to delete, or null for the selected items
     * @param type 0 - group, 1 - device, 3 - batch of selected items
     */
    private void setDialog(String des, MainBean bean, int type) {
        // Any earlier confirm dialog is dismissed and dropped first, so at most one is ever
        // showing and the listener acts on the latest bean and type.
        if (commonDialog != null) {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
            commonDialog = null;
        }
        commonDialog = new CommonDialog(this);
        commonDialog.setSingle(false)
                .setTitle(des)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // With no current network nothing is deleted; the confirm button just
                        // closes the dialog.
                        if (newNetwork == null) {
                            commonDialog.dismiss();
                            return;
                        }
                        startProgressDialog(getString(R.string.loading));
                        if (type == 0) {
                            if (bean != null) {
                                groupDevice.clear();
                                groupDevice.addAll(newNetwork.getAllNodesInGroup(bean.getBleMeshGroup().getId()));
                                // The group's nodes were captured into groupDevice just before
                                // this call. deleteDevices(null) below reads that list and drops
                                // those node ids from the scene record. The record is updated only
                                // when the group deletion returns true.
                                if (newNetwork.forceDeleteGroupIgnoreDevice(bean.getBleMeshGroup())) {
                                    RecordsBean records = recordsUtils.queryRecords(sceneId);
                                    int count = records.getSceneGroupCount();
                                    List<Integer> groupId = records.getGroupId();
                                    int id = bean.getBleMeshGroup().getId();
                                    for (int i = 0; i < groupId.size(); i++) {
                                        if (groupId.get(i) == id) {
                                            groupId.remove(i);
                                        }
                                    }
                                    // The stored group count is decremented but never goes below
                                    // zero.
                                    if (count > 0) {
                                        count--;
                                    }
                                    records.setSceneGroupCount(count);
                                    records.setGroupId(groupId);
                                    recordsUtils.updateRecords(records);
                                    deleteDevices(null);
                                }
                            } else {
                                deleteBatch(null, 0);
                            }

                        } else if (type == 1) {
                            deleteDevices(bean);
                        } else if (type == 3) {
                            // Counts selected groups and selected devices, then dispatches. Only
                            // groups selected goes to deleteBatch(null, 0), only devices goes to
                            // deleteDevices(null), and a mix, or nothing selected, goes to
                            // deleteBatch(null, 1).
                            ThreadUtil.runOnBackThread(() -> {
                                long size = list.stream().filter(item -> ((true == item.isSele()) && (item.getBleMeshGroup() != null))).count();
                                long sizeT = list.stream().filter(item -> ((true == item.isSele()) && item.getBleMeshDevice() != null)).count();
                                Log.e("22", "=====getBleMeshGroup========size===" + size);
                                Log.e("22", "=====getBleMeshDevice========sizeT===" + sizeT);
                                if (size > 0 && sizeT == 0) {
                                    deleteBatch(null, 0);
                                } else if (size == 0 && sizeT > 0) {
                                    deleteDevices(null);
                                } else {
                                    deleteBatch(null, 1);
                                }

                            });


                        }
                        // The dialog closes as soon as the work has been dispatched, without
                        // waiting for the background deletion to finish.
                        commonDialog.dismiss();

                    }

                    @Override
                    public void onNegativeClick() {
                        commonDialog.dismiss();
                    }
                }).show();
    }

    private void deleteDevices(MainBean bean) {

        Log.e("22", "======deleteDevices====bean===" + bean);
        ThreadUtil.runOnBackThread(() -> {
            List<BLEMeshDevice> onDeleteList = new ArrayList<>();
            List<BLEMeshDevice> offDeleteList = new ArrayList<>();
            newNetwork.isProxyConnected();

            BleMeshBatchProcessClient.getInstance();


            if (bean != null) {
                BLEMeshDevice info = bean.getBleMeshDevice();
                // The device is placed in the online or offline list by getIsOnline() == 1. Both
                // lists are merged below, so that split does not affect what is removed from the
                // record.
                if (bean.getIsOnline() == 1) {
                    onDeleteList.add(info);
                } else {
                    offDeleteList.add(info);
                }

                List<BLEMeshDevice> deviceInfos = new ArrayList<>();
                deviceInfos.addAll(offDeleteList);
                deviceInfos.addAll(onDeleteList);
                Log.e("22", "======deleteDevices====sceneId===" + sceneId);
                RecordsBean records = recordsUtils.queryRecords(sceneId);
                List<Integer> devicesId = records.getDevicesId();
                if (devicesId != null) {
                    // Each stored id is removed at most once per pass, because the inner loop
                    // stops at the first matching device.
                    for (Iterator<Integer> iterator = devicesId.iterator(); iterator.hasNext(); ) {
                        int deviceId = iterator.next();
                        for (BLEMeshDevice deviceInfo : deviceInfos) {
                            if (deviceId == (deviceInfo.getId())) {
                                try {
                                    iterator.remove();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                    }
                }
                // The record is saved even when it holds no device id list.
                records.setDevicesId(devicesId);
                recordsUtils.updateRecords(records);


                // Back on the UI thread, the progress dialog is closed and the list is reloaded.
                ThreadUtil.runOnUIThread(() -> {

                    stopProgressDialog();
                    initDate("");
                });


            } else {

                // With no bean, the ids to drop are the selected devices plus any nodes of a
                // just-deleted group held in groupDevice.
                List<MainBean> mainBeans = list.stream().filter(item -> item.isSele() && item.getBleMeshDevice() != null).collect(Collectors.toList());
                for (Iterator<MainBean> iterator = mainBeans.iterator(); iterator.hasNext(); ) {
                    MainBean mbean = iterator.next();
                    onDeleteList.add(mbean.getBleMeshDevice());
                }
                if (groupDevice != null && groupDevice.size() > 0) {
                    onDeleteList.addAll(groupDevice);
                }

                Log.e("22", "======deleteDevices====sceneId===" + sceneId);
                RecordsBean records = recordsUtils.queryRecords(sceneId);
                Log.e("TAG", "deleteDevices: ========records=======" + records.toString());
                List<Integer> devicesId = records.getDevicesId();
                if (devicesId != null) {
                    for (Iterator<Integer> iterator = devicesId.iterator(); iterator.hasNext(); ) {
                        int deviceId = iterator.next();
                        for (BLEMeshDevice deviceInfo : onDeleteList) {
                            if (deviceId == (deviceInfo.getId())) {
                                try {
                                    iterator.remove();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                    }
                }
                records.setDevicesId(devicesId);
                recordsUtils.updateRecords(records);


                ThreadUtil.runOnUIThread(() -> {
                    stopProgressDialog();
                    initDate("");
                });
            }


        });


    }

    /**
     * Removes the ids of the given beans' devices from the stored scene record. Beans without a
     * mesh device are skipped.
     */
    private void deleteLocalDevice(List<MainBean> offDeleteList) {
        RecordsBean records = recordsUtils.queryRecords(sceneId);
        List<Integer> devicesId = records.getDevicesId();
        for (MainBean mainBean : offDeleteList) {
            BLEMeshDevice deviceInfo = mainBean.getBleMeshDevice();
            if (deviceInfo == null) continue;
            int id = deviceInfo.getId();
            for (int i = 0; i < devicesId.size(); i++) {
                if (devicesId.get(i) == id) {
                    devicesId.remove(i);
                }
            }
        }

        records.setDevicesId(devicesId);
        recordsUtils.updateRecords(records);
    }


}
