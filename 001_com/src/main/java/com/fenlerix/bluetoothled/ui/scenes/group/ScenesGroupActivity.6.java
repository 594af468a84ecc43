package com.fenlerix.bluetoothled.ui.scenes.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;

import cn.wandersnail.commons.util.ToastUtils;
import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshGroup;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.IBLEMeshNetworkCallback;
import com.caltemex.le.mesh.meshframework.LqVendorClient;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zyyoona7.popup.EasyPopup;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.ScenesDetailAdapter;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.app.track.TrackingHelper;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.bean.TrackPointBean;
import com.fenlerix.bluetoothled.databinding.ActivityScenesDetailZBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.util.HexUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.view.CommonDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

import skin.support.utils.SkinPreference;

/**
 * Screen listing the groups and devices of one scene. Scene id "0101010101010101" selects the demo
 * scene, which never sends mesh commands and opens the device tool page instead.
 */
@PageId("场景-场景详情")
public class ScenesGroupActivity extends BaseMvvmActivity<ActivityScenesDetailZBinding, ScenesGroupViewModel> implements IBLEMeshNetworkCallback {
    private static final String TAG;
    private ScenesDetailAdapter adapter;
    private List<MainBean> list = new ArrayList<>();
    private EasyPopup easyPopup;
    private boolean isJump = false;
    private boolean isSwitch = false;
    private int couType = 0;
    private CommonDialog commonDialog;
    private List<String> listWithout = new ArrayList<>();
    /**
     * Brightness percent taken from the bottom seek bar. It is updated only by user drags and sent
     * when the drag ends.
     */
    private short lum = 0;
    private String sceneId;
    private int source;
    private int groupId;
    private String groupName;
    private String deviceName;
    private int deviceType;
    private Timer timer;
    private String modelName;
    private LightingService lightingService;
    private RxPermissions rxPermission;
    private boolean isStop = false;
    private int goControlCountError = 0;
    int batteryDeviceId = -1;
    private List<Integer> batteryDeviceIds = new ArrayList<>();
    private LightingService serviceReference;
    private BLEMeshNetwork newNetwork;
    private boolean isSend = true;
    private MainBean goControlMainBean = null;

    //设置状态监听
    private void setListeners() {
        // The demo scene and real scenes use separate tracking tags for the same switch button.
        if (sceneId.equals("0101010101010101")) {
            TrackTools.setTag(mDataBinding.sceneSwitch, "场景-Demo-演示场景-切换场景按钮");

        } else {
            TrackTools.setTag(mDataBinding.sceneSwitch, "场景-场景详情-切换场景按钮");

        }
        mDataBinding.sceneSwitch.setOnClickListener(v -> {
            // In the demo scene the button does nothing, so no popup is shown and no page event is
            // uploaded.
            if (!sceneId.equals("0101010101010101")) {
                easyPopup.showAtLocation(v, Gravity.RIGHT, 0, 0);

                String pageId = TrackTools.getPageId(this);
                TrackPointBean uploadPageBean = TrackingHelper.getInstance(this).getUploadPageBean(pageId, "场景-场景详情-切换", null);
                if (TrackingHelper.getInstance(this).getCurrentId() != null) {
                    // Links this event to the current tracking session only when one exists.
                    // Otherwise the bean is uploaded without a relevance id.
                    uploadPageBean.setRelevanceId(TrackingHelper.getInstance(this).getCurrentId());
                }
                Calendar c2 = Calendar.getInstance();
                uploadPageBean.setStartTime(c2.getTimeInMillis());
                TrackingHelper.getInstance(this).uploadPageBean(uploadPageBean);
            }

        });
        // The master switch sends on/off to every row. Each row uses its device id first, then its
        // group id, and 0 when it has neither.
        mDataBinding.switchAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!sceneId.equals("0101010101010101")) {
                for (MainBean mainBean : list) {
                    BLEMeshDevice bleMeshDevice = mainBean.getBleMeshDevice();
                    BLEMeshGroup bleMeshGroup = mainBean.getBleMeshGroup();
                    setSwitchInstruc(isChecked, bleMeshDevice != null ? bleMeshDevice.getId() : bleMeshGroup != null ? bleMeshGroup.getId() : 0);
                    mainBean.setSwitch(isChecked);
                    if (mainBean.getDataType() == 0) {//组
                        if ((bleMeshGroup != null) && (bleMeshGroup.getAllDevices() != null) && (bleMeshGroup.getAllDevices().size() != 0)) {
                            if (mainBean.getIsOnline() == 1) {
                                mainBean.setSwitch(isChecked);
                            }
                        }
                    } else if (mainBean.getDataType() == 1) {
                        if (mainBean.getIsOnline() == 1) {
                            mainBean.setSwitch(isChecked);
                        }
                    }
                }
                // The adapter is refreshed once after the loop, not once per row.
                adapter.notifyDataSetChanged();
            }

            // The brightness controls follow the master switch, so brightness can only be changed
            // while the switch is on.
            mDataBinding.seekBottom.setEnabled(isChecked);
            mDataBinding.tvBottomBright.setEnabled(isChecked);
            mDataBinding.relativeBright.setEnabled(isChecked);
            if (isChecked) {
                mDataBinding.relativeBright.setAlpha(1f);
                mDataBinding.seekBottom.setAlpha(1f);
            } else {
                mDataBinding.relativeBright.setAlpha(0.5f);
                mDataBinding.seekBottom.setAlpha(0.5f);
            }
            mDataBinding.ivBottom.setEnabled(isChecked);
            // An empty skin name means the default skin. Any other skin uses the night drawables.
            if (SkinPreference.getInstance().getSkinName().isEmpty()) {
                mDataBinding.seekBottom.setProgressDrawableId(isChecked ? R.drawable.bg_range_new : R.drawable.bg_range_noenable);
            } else {
                mDataBinding.seekBottom.setProgressDrawableId(isChecked ? R.drawable.bg_range_new_night : R.drawable.bg_range_noenable_night);

            }


        });
        mDataBinding.seekBottom.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Programmatic range changes are ignored, so setting the bar from code does not
                // overwrite lum.
                if (isFromUser) {
                    // The cast truncates the fraction, so 42.7 becomes 42.
                    lum = (short) (min);
                    mDataBinding.editBottom.setText(String.valueOf(lum) + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Ending the drag sends the value to every row. The device id is used first, and
                // rows with neither id are skipped.
                for (MainBean mainBean : list) {
                    if (mainBean.getBleMeshDevice() != null) {
                        setSaturation(mainBean.getBleMeshDevice().getId());
                    } else if (mainBean.getBleMeshGroup() != null) {
                        setSaturation(mainBean.getBleMeshGroup().getId());
                    }
                }
            }

        });

        adapter.setOnClickItemBrowse((position, mainBean) -> {
            TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(this), "场景-场景详情-更多", false);
            // A group row opens the group sheet, and a device row opens the device sheet. A row
            // with neither opens nothing.
            if (mainBean.getBleMeshGroup() != null) {
                showSimpleBottomGroup(mainBean);
            } else if (mainBean.getBleMeshDevice() != null) {
                showSimpleBottomDevices(mainBean);
            }
        });

        adapter.setOnClickItemSwitch((position, mainBean) -> {
            boolean aSwitch = mainBean.isSwitch();
            // The row is flipped and redrawn before the command is sent. The UI shows the new
            // state even when the proxy is not connected.
            list.get(position).setSwitch(!aSwitch);
            adapter.notifyItemChanged(position);

            BLEMeshDevice bleMeshDevice = mainBean.getBleMeshDevice();
            BLEMeshGroup bleMeshGroup = mainBean.getBleMeshGroup();
            setSwitchInstruc(!aSwitch, bleMeshDevice != null ? bleMeshDevice.getId() : bleMeshGroup != null ? bleMeshGroup.getId() : 0);
        });
        adapter.setOnClickItemCheck((position, mainBean, isCheck) -> {
            list.get(position).setSele(isCheck);
            adapter.refreshAdapter(list);
            // With an empty list the count is 0 and equals the size, so the select-all box ends up
            // checked.
            long count = list.stream().filter(s -> true == s.isSele()).count();
            if (count == list.size()) {
                mDataBinding.checkBox.setChecked(true);
            } else {
                mDataBinding.checkBox.setChecked(false);
            }
        });
        mDataBinding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                for (MainBean info : list) {
                    info.setSele(isChecked);
                }
                adapter.refreshAdapter(list);
            }
        });
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<MainBean>() {
            @Override
            public void onItemClick(BaseViewHolder baseViewHolder, int i, MainBean data, Object unused) {
                if (!sceneId.equals("0101010101010101")) {
                    // Resetting isSend makes connectDevices show the progress dialog for this tap.
                    isSend = true;
                    if (data.getBleMeshGroup() != null) {
                        TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(ScenesGroupActivity.this), "场景-场景详情-批量控制", false);

                        List<BLEMeshDevice> allDevices = data.getBleMeshGroup().getAllDevices();
                        // A group with no member devices is never connected. The user gets a toast
                        // instead.
                        if ((allDevices != null) && (allDevices.size() > 0)) {
                            connectDevices(data);
                        } else {
                            if (!sceneId.equals("0101010101010101")) {
                                ToastUitl.showShort(getString(R.string.toast_group_no));

                            }
                        }
                    } else {

                        TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(ScenesGroupActivity.this), "场景-场景详情-单独控制", false);
                        connectDevices(data);
                    }
                } else {
                    // Fast repeated taps are dropped so the tool page is not opened twice.
                    if (!Utils.isFastClick()) {

                        Bundle bundle = new Bundle();
                        bundle.putInt("groupType", 99);
                        bundle.putString("groupName", data.getName());
                        bundle.putString("modelName", data.getModelName());
                        bundle.putString("modelName", data.getModelName());
                        bundle.putBoolean("isSwitch", data.isSwitch());
                        // listWithout is shared with connectDevices, which replaces it. It is
                        // cleared here so the bundle holds only this tap's names.
                        listWithout.clear();
                        // The demo group is matched by its three localized names. It passes a
                        // fixed model list, while any other demo row passes its own name.
                        if (data.getName().equals("Demo组") || data.getName().equals("Demo Group") || data.getName().equals("Demo組")) {
                            TrackTools.CustromTrackViewOnClick(mContext, "场景-Demo演示场景", "场景-Demo-演示场景-" + data.getName() + "控制按钮");
                            listWithout.add("RM75");
                            listWithout.add("120B");
                            listWithout.add("220B");
                            listWithout.add("120D");
                            listWithout.add("220D");
                        } else {
                            TrackTools.CustromTrackViewOnClick(mContext, "场景-Demo演示场景", "场景-Demo-演示场景-" + data.getName() + "控制按钮");
                            listWithout.add(data.getName());
                        }

                        bundle.putStringArrayList("listName", (ArrayList<String>) listWithout);
                        // The tool page needs the camera. If permission is missing, a reason
                        // dialog is shown first and the request runs only on its positive button.
                        if (rxPermission.isGranted(android.Manifest.permission.CAMERA)) {
                            startActivity(DevicesToolActivity.class, bundle);
                            overridePendingTransition(0, 0);
                        } else {
                            // An existing dialog is dismissed and dropped before a new one is
                            // built, so dialogs never stack.
                            if (null != commonDialog) {
                                if (commonDialog.isShowing()) commonDialog.dismiss();
                                commonDialog = null;
                            }
                            commonDialog = new CommonDialog(ScenesGroupActivity.this);
                            commonDialog.setSingle(false).setTitle(getString(R.string.permission_request_reason_control_device)).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    commonDialog.dismiss();

                                    rxPermission.request(android.Manifest.permission.CAMERA)
                                            .subscribe(isGrant -> {
                                                if (isGrant) {
                                                    startActivity(DevicesToolActivity.class, bundle);
                                                    overridePendingTransition(0, 0);
                                                } else {
                                                    // A denied request shows a toast outside the demo
                                                    // scene. Since this branch runs only in the demo
                                                    // scene, the toast never appears here.
                                                    if (!sceneId.equals("0101010101010101")) {
                                                        ToastUtils.showShort(R.string.need_camera);

                                                    }
                                                }
                                            });
                                }

                                @Override
                                public void onNegativeClick() {
                                    commonDialog.dismiss();
                                }
                            }).show();
                        }
                    }
                }

            }

            @Override
            public void onItemLongClick(BaseViewHolder baseViewHolder, int i, MainBean data, Object unused) {
            }

        });
        // An empty or blank query reloads the full list, demo or real. Returning false leaves the
        // editor action to the default handling.
        mDataBinding.etScenesSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Utils.hintSoftInputFormWindow(mDataBinding.etScenesSearch);
                String key = mDataBinding.etScenesSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    if (sceneId.equals("0101010101010101")) {
                        screeningDemoGroup(key);
                    } else
                        screeningGroup(key);
                } else {
                    if (sceneId.equals("0101010101010101")) {
                        initDemo(0);
                    } else initDate("");
                }
            }
            return false;
        });
        mDataBinding.etScenesSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press is tracked. Returning false lets the field still take focus and
                // open the keyboard.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(ScenesGroupActivity.this), "场景-场景详情-搜索", false);
                }
                return false;
            }
        });


    }

    //开关组或单个灯指令设置
    private void setSwitchInstruc(boolean isOpen, int groupId) {
        // Commands go out only through a connected proxy. Otherwise nothing is sent, and the
        // not-connected toast appears outside the demo scene.
        if (newNetwork.isProxyConnected()) {
            /***
             * 关闭指令
             * 源数组
             */
            byte[] headBytes;
            byte[] bytes;
            /***
             * 打开指令
             * 源数组
             */
            byte[] headBytes1;
            byte[] bytes1;
            if (isOpen == false) {
                // Frame layout: head "B", then 0x02, then the XOR of the two payload bytes, then
                // the two payload bytes, five bytes in all.
                headBytes = "B".getBytes();
                bytes = new byte[]{0x02, Utils.getXor(new byte[]{-4, 00}), -4, 00};
                /***
                 * 将两个byte数组拷贝到目标数组。
                 */
                byte[] destMenus = new byte[headBytes.length + bytes.length];
                System.arraycopy(headBytes, 0, destMenus, 0, headBytes.length);
                System.arraycopy(bytes, 0, destMenus, headBytes.length, bytes.length);

                String hexStr = HexUtil.formatHexString(destMenus);

                Log.e("TAG", "=====setSaturation: >>>>>>>>>>>>>>" + hexStr);
                if (serviceReference != null) {
                    LqVendorClient mLqVendorClient = lightingService.getLqVendorClient();
                    if (mLqVendorClient != null) {
                        LogUtils.log(LogUtils.Type.D, "Test->", "设备->head = " + new String(headBytes));
                        // The vendor client call carries only the target id and the on/off state.
                        mLqVendorClient.ctrlOnOff(groupId, isOpen);
                    }
                }
            } else {
                headBytes1 = "B".getBytes();
                // Same layout as the off frame, with a different payload.
                bytes1 = new byte[]{0x02, Utils.getXor(new byte[]{-2, 00}), -2, 00};
                /***
                 * 将两个byte数组拷贝到目标数组。
                 */
                byte[] destNetworkId = new byte[headBytes1.length + bytes1.length];
                System.arraycopy(headBytes1, 0, destNetworkId, 0, headBytes1.length);
                System.arraycopy(bytes1, 0, destNetworkId, headBytes1.length, bytes1.length);


                String hexStr1 = HexUtil.formatHexString(destNetworkId);
                Log.e("TAG", "=====setSaturation: >>>>>>>>>>>>>>" + hexStr1);
                if (serviceReference != null) {
                    LqVendorClient mLqVendorClient = lightingService.getLqVendorClient();
                    if (mLqVendorClient != null) {
                        LogUtils.log(LogUtils.Type.D, "Test->", "设备->head = " + new String(headBytes1));

                        mLqVendorClient.ctrlOnOff(groupId, isOpen);
                    }
                }
            }
        } else {
            if (!sceneId.equals("0101010101010101")) {
                ToastUitl.showShort(getString(R.string.device_not_conn));

            }
        }
    }

    private void setSaturation(int groupId) {
        byte[] headBytes;
        if (newNetwork.isProxyConnected()) {
            /***
             * 亮度指令
             * 源数组
             */
            byte[] menuValue = new byte[2];
            // lum is split big-endian into two bytes. For lum 75 the bytes are 0x00 and 0x4B, and
            // the XOR of those two bytes gives the checksum.
            menuValue[0] = (byte) (lum >> 8);
            menuValue[1] = (byte) (lum & 0xFF);


            headBytes = "B".getBytes();

            Log.e("22", "=========lum=====" + lum);
            Log.e("22", "======发送数据==INT====headBytes==" + HexUtil.encodeHexStr(headBytes));

            // The checksum covers menuValue, which holds the same two bytes that end this frame.
            byte[] bytes = {0x02, Utils.getXor(menuValue), (byte) (lum >> 8), (byte) (lum & 0xFF)};
            /***
             * 将两个byte数组拷贝到目标数组。
             */
            byte[] destMenus = new byte[headBytes.length + bytes.length];
            System.arraycopy(headBytes, 0, destMenus, 0, headBytes.length);
            System.arraycopy(bytes, 0, destMenus, headBytes.length, bytes.length);

            String hexStr = HexUtil.formatHexString(destMenus);

            Log.e("TAG", "=====setSaturation: >>>>>>>>>>>>>>" + hexStr);
            if (serviceReference != null) {
                LqVendorClient mLqVendorClient = lightingService.getLqVendorClient();
                if (mLqVendorClient != null) {
                    LogUtils.log(LogUtils.Type.D, "Test->", "设备->head = " + new String(headBytes));
                    mLqVendorClient.ctrlOnOff(groupId, isSwitch);
                }
            }
        } else {
            if (!sceneId.equals("0101010101010101")) {
                ToastUitl.showShort(getString(R.string.device_not_conn));

            }
        }
    }


    private void connectDevices(MainBean bean) {
        // Nothing happens without a network. The bean is kept so later callbacks know which row is
        // being controlled.
        if (newNetwork != null) {
            goControlMainBean = bean;
            Log.e("22", "==tool==isConnect=====" + newNetwork.isProxyConnected());
            BLEMeshGroup bleMeshGroup = bean.getBleMeshGroup();
            if (bleMeshGroup != null) {
                groupId = bleMeshGroup.getId();
                groupName = bleMeshGroup.getName();
                source = 1;
                List<BLEMeshDevice> allDevices = bleMeshGroup.getAllDevices();
                // For a group, every member id is collected. batteryDeviceId ends up as the id of
                // the last member.
                batteryDeviceIds.clear();
                for (BLEMeshDevice allDevice : allDevices) {
                    batteryDeviceId = allDevice.getId();
                    batteryDeviceIds.add(batteryDeviceId);
                }

            } else {
                BLEMeshDevice bleMeshDevice = bean.getBleMeshDevice();
                // A row with neither a group nor a device is ignored.
                if (bleMeshDevice == null) return;
                groupId = bleMeshDevice.getId();
                groupName = bleMeshDevice.getName();
                deviceName = bleMeshDevice.getName();
                source = 1;
                // For a single device, the device id serves as both the target id and the battery
                // id.
                batteryDeviceId = groupId;
            }
            listWithout = bean.getListName();
            deviceType = bean.getDataType();
            modelName = bean.getModelName();
            isSwitch = bean.isSwitch();

            // The progress dialog is shown only when isSend is set. isSend is cleared below, so
            // repeated calls without a new item tap do not stack dialogs.
            if (isSend) startProgressDialog(getString(R.string.toast_connection));

            couType = 1;
            isJump = true;
            isStop = true;
            isSend = false;
            // Proxy search is set to 0 ms, and a connect with an 8000 ms timeout starts only when
            // no proxy is connected yet.
            newNetwork.setProxySearchMills(0);
            if (!newNetwork.isProxyConnected())
                newNetwork.connectToProxy(8000);
            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-connectDevices：errorCount:" + goControlCountError + "-bean:" + bean);
            // Once three or more errors are counted, the capacity request is skipped. The error
            // dialog is shown and the target id and name are cleared.
            if (goControlCountError >= 3) {
                runOnUiThread(() -> {
                    timer = null;
                    String s = Utils.getTopActivity(ScenesGroupActivity.this);
                    if (!TextUtils.isEmpty(s)) {
                        // The progress dialog is closed only while this screen is the top
                        // activity.
                        if (s.equals("com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity")) {
                            stopProgressDialog();
                        }
                    }
                    groupId = 0;
                    groupName = "";
                    setErrorDialog(bean, 1);
                });
            } else {
                if (serviceReference != null && serviceReference.getMesh() != null) {
                    serviceReference.getMesh().getCurrentNetwork();
                    Objects.requireNonNull(this).runOnUiThread(() -> {
                        LogUtils.log(LogUtils.Type.D, "Test->", "6开始获取设备电量信息1次-getCapacity:" + groupId + "-id:" + batteryDeviceId);
                        LqVendorClient mLqVendorClient = serviceReference.getLqVendorClient();
                        if (mLqVendorClient != null) {
                            mLqVendorClient.setCapacityCallback(serviceReference);
                            // The capacity request is sent to groupId with a 3000 ms timeout.
                            // groupId is the group id, or the device id for a single device.
                            // Results go to the service set as the callback just above.
                            mLqVendorClient.getCapacity(groupId, 3000);
                        }
                    });
                }
            }


        }
    }
}
