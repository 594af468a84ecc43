/*
 * Lists the saved preset styles of one scene, twenty per page, with pull-to-refresh, load-more and
 * keyword search, and lets the user apply, rename, update, revert or delete each preset. initView
 * first resolves the current mesh network from the lighting service and closes the screen if it
 * cannot. It then wires the list adapter, the refresh layout and the search box. initData
 * subscribes to the view model's LiveData results and requests the first page. Every successful
 * change, and the update-success event, sets pageIndex back to 1 and reloads through getData,
 * which also clears the search key. Applying a preset sends each entry's chosen parameter set to
 * the matching mesh devices and groups and then closes the screen.
 */
package com.fenlerix.bluetoothled.ui.scenes.persetstyle;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshGroup;
import com.caltemex.le.mesh.meshframework.BLEMeshManager;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.PresetStyleAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.PresetStyleListBean;
import com.fenlerix.bluetoothled.databinding.ActivityPersetStyleBinding;
import com.fenlerix.bluetoothled.common.event.UpdatePresetStyleEvent;
import com.fenlerix.bluetoothled.common.event.UpdatePresetStyleSuccessEvent;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.remoteControl.DeviceControlUtil;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.view.RenameDialog;
import com.fenlerix.bluetoothled.view.customdialog.CustomQMUIBottomSheet;
import com.fenlerix.bluetoothled.view.db.DeviceModeParamsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PageId("场景-场景详情-风格预设")
public class PresetStyleActivity extends BaseMvvmActivity<ActivityPersetStyleBinding, PresetStyleViewModel> {
    private static final String TAG = "PresetStyleActivity";
    /**
     * Lighting service taken from the application in initView; it supplies the mesh and is passed
     * on to every parameter send.
     */
    private LightingService serviceReference;
    private MeshApp mApp;
    /**
     * Current mesh network, read once in initView; applying a preset matches entries against its
     * devices and groups, and the field is read again when the proxy is not connected.
     */
    private BLEMeshNetwork newNetwork;
    /**
     * Id of the network's application; the screen closes in initView if the network has no
     * application.
     */
    private int appId;
    private PresetStyleAdapter adapter;
    /**
     * Records of all pages loaded so far, in response order; a page-1 response replaces them and
     * later pages append.
     */
    private ArrayList<PresetStyleListBean.DataBean.SceneBean> dataBeans = new ArrayList<>();
    /**
     * One-based page number of the latest request; load-more raises it before asking, and a
     * load-more answered with null data lowers it back.
     */
    private int pageIndex = 1;
    private String sceneId;
    /**
     * Keyword reused by load-more so that later pages keep the same filter; getData resets it to
     * empty.
     */
    private String searchKey = "";
    private DeviceModeParamsUtils deviceModeParamsUtils;
    @Override
    public PresetStyleViewModel initViewModel() {
        return new PresetStyleViewModel(mContext);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_perset_style;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    /**
     * Each of the three checks (service, mesh, network application) finishes the activity and
     * returns before any listener is set, so the rest of the screen is wired only when a network
     * application exists.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        deviceModeParamsUtils = new DeviceModeParamsUtils(this);
        mApp = (MeshApp) Objects.requireNonNull(this).getApplication();
        serviceReference = mApp.getLightingService();
        if (serviceReference != null) {
            BLEMeshManager mesh = serviceReference.getMesh();
            if (mesh != null) {
                newNetwork = mesh.getCurrentNetwork();
                if (newNetwork.getApplication() != null) {
                    appId = newNetwork.getApplication().getId();
                } else {
                    ToastUitl.showShort(getString(R.string.toast_network_ab));
                    this.finish();
                    return;
                }
            } else {
                this.finish();
                return;
            }
        } else {
            this.finish();
            return;
        }

        // Scene whose presets are listed; it is sent with every list request and every parameter
        // send.
        sceneId = getIntent().getStringExtra("sceneId");
        adapter = new PresetStyleAdapter(this, R.layout.item_preset_style, 1);
        // The more button opens the sheet of rename, update, revert and delete actions for that
        // preset.
        adapter.setOnClickItemMore((position, bean) -> {
            TrackTools.CustromTrackViewOnClick(PresetStyleActivity.this, "场景-场景详情-风格预设", "场景-场景详情-风格预设-更多");
            showSimpleBottomSheetList(bean);
        });
        // Applies a preset. Each entry with a non-empty deviceId is matched by numeric value
        // against the network's device ids and, separately, against its group ids, so an id found
        // in both lists receives the parameters twice. The activity finishes afterwards whether or
        // not anything was sent.
        adapter.setOnClickItemUse((position, bean) -> {
            TrackTools.CustromTrackViewOnClick(PresetStyleActivity.this, "场景-场景详情-风格预设", "场景-场景详情-风格预设-使用");
            if (newNetwork != null) {
                boolean connectStatus = newNetwork.isProxyConnected();
                Log.e("22", "==tool==isConnect=====" + connectStatus);
                if (connectStatus) {
                    if (bean.devices != null && bean.devices.size() > 0) {
                        List<BLEMeshGroup> meshGroups = newNetwork.getAllGroups();
                        List<BLEMeshDevice> meshDevices = newNetwork.getAllDevices();
                        for (PresetStyleListBean.DataBean.DeviceBean deviceBean : bean.devices) {
                            if (!TextUtils.isEmpty(deviceBean.deviceId)) {
                                // Position of the entry's chosen parameter set. When it is past
                                // the end of parameters, nothing is sent for that entry; for
                                // example, with three parameters an index of 3 sends nothing.
                                int index = deviceBean.selectedParameterPosition;
                                if (meshDevices != null && meshDevices.size() > 0) {
                                    for (BLEMeshDevice device : meshDevices) {
                                        if (device.getId() == Integer.parseInt(deviceBean.deviceId)) {
                                            PresetStyleListBean.DataBean.ParameterBean parameterBean;
                                            if (deviceBean.parameters != null && deviceBean.parameters.size() > index) {
                                                parameterBean = deviceBean.parameters.get(index);
                                            } else {
                                                parameterBean = null;
                                            }
                                            if (parameterBean != null) {
                                                Gson gson = new Gson();
                                                Log.e("AAA", "lastParam=" + gson.toJson(parameterBean));
                                                // Sends with the device's own mesh name; the group
                                                // branch below passes the group name instead.
                                                DeviceControlUtil.sendPresetParamToDevice(deviceBean.deviceId, sceneId, device.getName(), parameterBean, deviceModeParamsUtils, newNetwork, serviceReference);
                                                try {
                                                    // Waits 100 ms after each send, blocking the calling
                                                    // thread, so consecutive sends are spaced apart; an
                                                    // interrupt is rethrown as an unchecked exception.
                                                    Thread.sleep(100);
                                                } catch (InterruptedException e) {
                                                    throw new RuntimeException(e);
                                                }
                                            }
                                        }
                                        Log.e("AAA", "deviceBean.deviceId=" + deviceBean.deviceId + "  device.getId()=" + device.getId());
                                    }
                                }
                                if (meshGroups != null && meshGroups.size() > 0) {
                                    for (BLEMeshGroup group : meshGroups) {
                                        // Same lookup as for devices, but over groups; it runs
                                        // even when a device already matched this id.
                                        if (group.getId() == Integer.parseInt(deviceBean.deviceId)) {
                                            PresetStyleListBean.DataBean.ParameterBean parameterBean;
                                            if (deviceBean.parameters != null && deviceBean.parameters.size() > index) {
                                                parameterBean = deviceBean.parameters.get(index);
                                            } else {
                                                parameterBean = null;
                                            }
                                            if (parameterBean != null) {
                                                Gson gson = new Gson();
                                                Log.e("AAA", "lastParam=" + gson.toJson(parameterBean));
                                                DeviceControlUtil.sendPresetParamToDevice(deviceBean.deviceId, sceneId, group.getName(), parameterBean, deviceModeParamsUtils, newNetwork, serviceReference);
                                                try {
                                                    Thread.sleep(100);
                                                } catch (InterruptedException e) {
                                                    throw new RuntimeException(e);
                                                }
                                            }
                                        }
                                        Log.e("AAA", "deviceBean.deviceId=" + deviceBean.deviceId + "  device.getId()=" + group.getId());
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Not connected: the handler only warns and reads the network again. Nothing
                    // is sent, and the finish below still runs.
                    ToastUitl.showShort(getString(R.string.device_not_conn));
                    newNetwork = serviceReference.getMesh().getCurrentNetwork();
                }
            }
            finish();
        });
        // Toggles the expanded state of the row and redraws the whole list; a position beyond the
        // loaded records is ignored.
        adapter.setOnClickItemOpen((position, bean) -> {
            if (position >= dataBeans.size()) {
                return;
            }
            dataBeans.get(position).isOpened = !dataBeans.get(position).isOpened;
            adapter.refreshAdapter(dataBeans);
        });
        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.recyclerView.setAdapter(adapter);

        // Pull-to-refresh clears the loaded records and restarts at page 1. Because getData clears
        // the search key, this also drops any search filter.
        mDataBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            dataBeans.clear();
            pageIndex = 1;
            getData();
        });

        // Load-more increments the page before asking and keeps the current search key. If the
        // response has no data, the observer undoes the increment.
        mDataBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageIndex++;
            mViewModel.getPresetStyleList(pageIndex, 20, sceneId, searchKey);
        });
        // Search starts again at page 1 with the trimmed text, and the page-1 response then
        // replaces the list. Returning false leaves the editor action to its default handling as
        // well.
        mDataBinding.child.etScenesSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Utils.hintSoftInputFormWindow(mDataBinding.child.etScenesSearch);
                String key = mDataBinding.child.etScenesSearch.getText().toString().trim();
                pageIndex = 1;
                searchKey = key;
                mViewModel.getPresetStyleList(pageIndex, 20, sceneId, key);
                return false;
            }
            return false;
        });
        // Only records a tracking click on press; returning false lets the touch continue to the
        // field's normal handling.
        mDataBinding.child.etScenesSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    TrackTools.CustromTrackViewOnClick(PresetStyleActivity.this, "场景-场景详情-风格预设", "场景-场景详情-风格预设-搜索");
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Page 1 replaces the list and later pages append. A response with null data only finishes
        // the refresh or load-more indicator and undoes the load-more page step.
        mViewModel.getTeleprompterListLiveData.observe(this, listBodyBaseBean -> {
            if (listBodyBaseBean.getData() != null) {
                LogUtils.maxPrint(LogUtils.Type.D, "Test->", new Gson().toJson(listBodyBaseBean.getData()));
                if (pageIndex == 1) {
                    mDataBinding.refreshLayout.finishRefresh();
                    dataBeans.clear();
                } else {
                    mDataBinding.refreshLayout.finishLoadMore();
                }
                Log.e("TAG", "returnPresetList: ======body=======" + listBodyBaseBean.getData().toString());
                dataBeans.addAll(listBodyBaseBean.getData().getRecords());
                // Uses the size of the last page: a page of 12 disables load-more, a page of 20
                // keeps it enabled.
                if (listBodyBaseBean.getData().getRecords().size() < 20) {
                    mDataBinding.refreshLayout.setEnableLoadMore(false);
                } else {
                    mDataBinding.refreshLayout.setEnableLoadMore(true);
                }
                // Sorting runs over every loaded record, not only the new page, before the adapter
                // is refreshed.
                DeviceModeParamsUtils.resetParamOrder(dataBeans);
                adapter.refreshAdapter(dataBeans);
                // The empty view shows only when no record is loaded at all; its click listener
                // does nothing.
                if (adapter.getDataList().size() == 0) {
                    mDataBinding.emptyView.setVisibility(View.VISIBLE);
                    mDataBinding.emptyView.setOnClickListener(v -> {

                    });
                } else {
                    mDataBinding.emptyView.setVisibility(View.GONE);
                }
            } else if (pageIndex == 1) {
                mDataBinding.refreshLayout.finishRefresh();
            } else {
                mDataBinding.refreshLayout.finishLoadMore();
                pageIndex--;
            }
        });
        // Delete, rename, update and rollback results all reload from page 1 when their data is
        // non-null; null data leaves the list as it is.
        mViewModel.deletePresetStyleLiveData.observe(this, listBodyBaseBean -> {
            if (listBodyBaseBean.getData() != null) {
                pageIndex = 1;
                getData();
            }
        });
        mViewModel.renamePresetStyleLiveData.observe(this, listBodyBaseBean -> {
            if (listBodyBaseBean.getData() != null) {
                pageIndex = 1;
                getData();
            }
        });
        mViewModel.updatePresetStyleLiveData.observe(this, listBodyBaseBean -> {
            if (listBodyBaseBean.getData() != null) {
                pageIndex = 1;
                getData();
            }
        });
        mViewModel.rollbackPresetStyleLiveData.observe(this, listBodyBaseBean -> {
            if (listBodyBaseBean.getData() != null) {
                pageIndex = 1;
                getData();
            }
        });
        // First page request; the observers above are registered before it so that its response is
        // handled.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requests page pageIndex with size 20 and no keyword, and clears searchKey so that a later
     * load-more also continues unfiltered. It does not reset pageIndex, so callers set it first.
     */
    private void getData() {
        LogUtils.log(LogUtils.Type.D, "Test->", "风格预设页面：" + "开始调用接口");
        searchKey = "";
        mViewModel.getPresetStyleList(pageIndex, 20, sceneId, "");
    }

    /**
     * Sorts the parameter sets of every entry in every scene in place, newest first. Each value is
     * parsed as a JSON object of strings, and its "time" entry is read as a long; an empty value
     * or a missing time counts as 0. For example, times 200, 0 and 150 end up ordered 200, 150, 0.
     * Each scene's devices and each entry's parameters must be non-null.
     */
    private void resetParamOrder(List<PresetStyleListBean.DataBean.SceneBean> dataBeans) {
        for (PresetStyleListBean.DataBean.SceneBean sceneBean : dataBeans) {
            for (PresetStyleListBean.DataBean.DeviceBean bean : sceneBean.devices) {
                Collections.sort(bean.parameters, new Comparator<PresetStyleListBean.DataBean.ParameterBean>() {
                    @Override
                    public int compare(PresetStyleListBean.DataBean.ParameterBean lhs, PresetStyleListBean.DataBean.ParameterBean rhs) {
                        String leftValue = lhs.value;
                        String rightValue = rhs.value;
                        long leftTime = 0;
                        long rightTime = 0;
                        if (!TextUtils.isEmpty(leftValue)) {
                            String leftTimeStr = new Gson().<Map<String, String>>fromJson(leftValue, new TypeToken<Map<String, String>>() {
                            }.getType()).get("time");
                            if (!TextUtils.isEmpty(leftTimeStr)) {
                                leftTime = Long.parseLong(leftTimeStr);
                            }
                        }
                        if (!TextUtils.isEmpty(rightValue)) {
                            String rightTimeStr = new Gson().<Map<String, String>>fromJson(rightValue, new TypeToken<Map<String, String>>() {
                            }.getType()).get("time");
                            if (!TextUtils.isEmpty(rightTimeStr)) {
                                rightTime = Long.parseLong(rightTimeStr);
                            }
                        }
                        // The arguments are swapped so that larger times sort first.
                        return Long.compare(rightTime, leftTime);
                    }
                });
            }
        }
    }

    /**
     * Sheet rows are added in the order rename, update, revert, delete, and this order must match
     * positions 0 to 3 in the click listener.
     */
    private void showSimpleBottomSheetList(PresetStyleListBean.DataBean.SceneBean dataBean) {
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
                            setRename(getString(R.string.dialog_mess_preset), dataBean);
                        } else if (position == 1) {// 更新
                            setDialog(getString(R.string.dialog_update_mess), dataBean, 1);
                        } else if (position == 2) {// 还原
                            setDialog(getString(R.string.dialog_revert_mess), dataBean, 2);
                        } else if (position == 3) {// 删除
                            setDialog(getString(R.string.dialog_delete_mess), dataBean, 3);
                        }
                        // The sheet closes after any row, once the follow-up dialog has been
                        // opened.
                        dialog.dismiss();
                    }
                });
        builder.addItem(R.mipmap.icon_edit_06, getString(R.string.rename_sheet));
        builder.addItem(R.mipmap.icon_preset_update, getString(R.string.update));
        builder.addItem(R.mipmap.icon_preset_rollback, getString(R.string.revert));
        builder.addItem(R.mipmap.icon_delete, getString(R.string.delete_preset));
        builder.build().show();
    }

    /**
     * Prefills the dialog with the current style name. Confirming sends the preset id with the
     * edited text, and the list reloads when the rename result arrives.
     */
    private void setRename(String title, PresetStyleListBean.DataBean.SceneBean dataBean) {
        RenameDialog renameDialog = new RenameDialog(this);
        renameDialog.setSingle(false).setType(4).setTitle(title).setMessage(dataBean.styleName)
                .setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(String editContent) {
                        mViewModel.updatePresetStyleName(dataBean.id, editContent);
                        renameDialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        renameDialog.dismiss();
                    }
                }).show();
    }

    /**
     * type selects the confirmed action: 1 update, 2 revert, 3 delete; any other value only
     * dismisses the dialog.
     */
    private void setDialog(String title, PresetStyleListBean.DataBean.SceneBean dataBean, int type) {
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setSingle(false).setTitle(title).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                switch (type) {
                    case 1:
                        updateParams(dataBean);
                        break;
                    case 2:
                        mViewModel.rollbackPresetStyle(dataBean.id);
                        break;
                    case 3:
                        mViewModel.deletePresetStyle(dataBean.id);
                        break;
                }
                commonDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                commonDialog.dismiss();
            }
        }).show();
    }

    /**
     * Update is not requested here. This method only posts an event with the preset id and name,
     * and the list reloads when an UpdatePresetStyleSuccessEvent comes back.
     */
    private void updateParams(PresetStyleListBean.DataBean.SceneBean dataBean) {
        EventBus.getDefault().post(new UpdatePresetStyleEvent(dataBean.id, dataBean.styleName));
    }

    /**
     * Runs on the main thread and, like the other change results, reloads from page 1 with the
     * search key cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePresetStyleSuccessEvent(UpdatePresetStyleSuccessEvent event) {
        pageIndex = 1;
        getData();
    }
}
