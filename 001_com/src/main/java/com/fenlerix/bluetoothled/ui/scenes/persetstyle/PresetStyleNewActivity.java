/*
 * Shows a scene's preset styles as a paged, searchable list and applies, renames, edits, updates,
 * reverts or deletes them. Pages come from the view model's getPresetStyleList and arrive through
 * getTeleprompterListLiveData, whose observer appends them to dataBeans or replaces it. pageIndex
 * and searchKeyword are shared by pull-to-refresh, load-more, search and that observer. Each
 * successful change (delete, rename, update, revert, an edit result or an update-success event)
 * resets pageIndex to 1 and reloads. "Use" sends each device's selected parameter to every mesh
 * node or group whose address matches the device id, then closes the screen.
 */
package com.fenlerix.bluetoothled.ui.scenes.persetstyle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarebex.meshlib.rtk.data.MeshGroup;
import com.drarebex.meshlib.rtk.data.MeshNetwork;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.common.adapter.PresetStyleAdapter;
import com.fenlerix.bluetoothled.bean.PresetStyleListBean;
import com.fenlerix.bluetoothled.common.event.UpdatePresetStyleEvent;
import com.fenlerix.bluetoothled.common.event.UpdatePresetStyleSuccessEvent;
import com.fenlerix.bluetoothled.common.mesh.FuMeshManager;
import com.fenlerix.bluetoothled.databinding.ActivityPersetStyleNewBinding;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.remoteControl.DeviceControlUtil;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.db.DeviceModeParamsUtils;
import com.fenlerix.bluetoothled.util.view.dialog.BottomSingleSelectedDialog;
import com.fenlerix.bluetoothled.util.view.dialog.CommonDialog;
import com.fenlerix.bluetoothled.util.view.dialog.RenameDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PageId("场景-场景详情-风格预设")
public class PresetStyleNewActivity extends BaseMvvmActivity<ActivityPersetStyleNewBinding, PresetStyleViewModel> {
    private PresetStyleAdapter adapter;
    private static final String TAG = "PresetStyleNewActivity";
    private DeviceModeParamsUtils deviceModeParamsUtils;
    /**
     * One-based page number of the last requested page; the list observer reads it to choose
     * between replacing and appending, so it must be set before each request.
     */
    private int pageIndex = 1;
    private FuMeshManager fuMeshManager;
    /**
     * Mesh network read once in initView; "use" matches device ids against its nodes and groups.
     */
    private MeshNetwork currentMeshNetwork;
    private String sceneId;
    private String sceneName;

    /*************************************  重写方法  **************************************/

    @Override
    protected int initLayoutId() {
        return R.layout.activity_perset_style_new;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public PresetStyleViewModel initViewModel() {
        return new PresetStyleViewModel(mContext);
    }


    /************************************* 初始化 **************************************/
    @Override
    protected void initView(Bundle savedInstanceState) {
        //公共协议帮助类
        deviceModeParamsUtils = new DeviceModeParamsUtils(this);
        fuMeshManager = FuMeshManager.getInstance();
        currentMeshNetwork = fuMeshManager.getCurrentMeshNetwork();
        // Without a current network the toast is shown, the activity finishes and the rest of the
        // setup is skipped.
        if (null == currentMeshNetwork) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            finish();
            return;
        }
        sceneId = getIntent().getStringExtra("sceneId");
        sceneName = getIntent().getStringExtra("sceneName");
        mDataBinding.child.tvTitle.setText(R.string.scenes_preset);

        // 适配器
        adapter = new PresetStyleAdapter(this, R.layout.item_preset_style, 1);
        adapter.setOnClickItemMore((pos, data) -> {
            TrackTools.CustromTrackViewOnClick(this, "场景-场景详情-风格预设", "场景-场景详情-风格预设-更多");
            showSimpleBottomSheetList(data);
        });
        adapter.setOnClickItemUse((pos, data) -> {
            TrackTools.CustromTrackViewOnClick(this, "场景-场景详情-风格预设", "场景-场景详情-风格预设-使用");

            // Without a proxy connection nothing is sent, but the screen still finishes at the end
            // of this handler.
            if (fuMeshManager.isProxyConnected()) {
                if (null != data.devices && data.devices.size() > 0) {
                    List<MeshGroup> groups = currentMeshNetwork.getGroups();
                    List<ProvisionedNode> nodes = currentMeshNetwork.getNodes();

                    // Each device with a non-empty id is matched against both nodes and groups, so
                    // an id equal to a node's unicast address and to a group's address is sent
                    // twice, once under each name.
                    for (PresetStyleListBean.DataBean.DeviceBean entry : data.devices) {
                        if (!TextUtils.isEmpty(entry.deviceId)) {
                            // Index into this device's saved parameters; it chooses which
                            // parameter is applied.
                            int position = entry.selectedParameterPosition;
                            // 根据设备id获取当前参数
                            if (nodes != null && nodes.size() > 0) {
                                for (ProvisionedNode node : nodes) {
                                    // deviceId must be a decimal integer string, since it is
                                    // parsed again for each node compared.
                                    if (node.getUnicastAddress() == Integer.parseInt(entry.deviceId)) {
                                        //使用
                                        PresetStyleListBean.DataBean.ParameterBean lastParam = null;
                                        // lastParam stays null when parameters is null or the
                                        // position is past its end; for example, 2 saved
                                        // parameters and position 2 send nothing for this node.
                                        if (null != entry.parameters && entry.parameters.size() > position) {
                                            lastParam = entry.parameters.get(position);
                                        }
                                        if (lastParam != null) {
                                            DeviceControlUtil.sendPresetParamToDevice(entry.deviceId, sceneId, node.getName(), lastParam, deviceModeParamsUtils);

                                            try {
                                                // Puts 100 ms between consecutive sends on the
                                                // calling thread; an interrupt is rethrown
                                                // unchecked, which ends the handler before finish().
                                                Thread.sleep(100);
                                            } catch (InterruptedException e) {
                                                throw new RuntimeException(e);
                                            }
                                        }
                                    }
                                }
                            }
                            if (groups != null && groups.size() > 0) {
                                for (MeshGroup group : groups) {
                                    // Same matching as for nodes, but against group addresses,
                                    // with the group's name passed to the send.
                                    if (group.getAddress() == Integer.parseInt(entry.deviceId)) {
                                        //使用
                                        PresetStyleListBean.DataBean.ParameterBean lastParam = null;
                                        if (null != entry.parameters && entry.parameters.size() > position) {
                                            lastParam = entry.parameters.get(position);
                                        }
                                        if (lastParam != null) {
                                            Log.e("AAA", "lastParam=" + new Gson().toJson(lastParam));
                                            DeviceControlUtil.sendPresetParamToDevice(entry.deviceId, sceneId, group.getName(), lastParam, deviceModeParamsUtils);

                                            try {
                                                Thread.sleep(100);
                                            } catch (InterruptedException e) {
                                                throw new RuntimeException(e);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                ToastUitl.showShort(getString(R.string.device_not_conn));
            }
            // Runs after every send, or after the not-connected toast, so the user returns to the
            // previous screen either way.
            finish();
        });

        adapter.setOnClickItemOpen((pos, data) -> {
            // Flips the expanded state of the tapped row in the activity's own list, then hands
            // the whole list back to the adapter to redraw.
            dataBeans.get(pos).isOpened = !dataBeans.get(pos).isOpened;
            adapter.refreshAdapter(dataBeans);
        });

        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.recyclerView.addItemDecoration(new GridSpaceItemDecoration(1, Utils.dip2px(mContext, 20), 0));
        mDataBinding.recyclerView.setAdapter(adapter);

        // SmartRefreshLayout设置下拉刷新和上拉加载
        mDataBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // The list is emptied and shown before the request, so page 1 results replace it.
            dataBeans.clear();
            adapter.refreshAdapter(dataBeans);
            // 页面重置为1
            pageIndex = 1;
            // 下拉重置列表
            getData();
        });
        mDataBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more reuses searchKeyword, so the next page follows the current search; on a
            // failed page the observer steps pageIndex back.
            pageIndex = pageIndex + 1;
            mViewModel.getPresetStyleList(pageIndex, 20, sceneId, searchKeyword);
        });
        mDataBinding.ivSearch.setOnClickListener(v -> {
            // A blank box is ignored here, while the keyboard search action below also accepts an
            // empty query.
            if (!StringUtil.isBlank(mDataBinding.etSearch.getText().toString())) {
                // 页面重置为1
                pageIndex = 1;
                // Only pageIndex is reset; the old rows are cleared by the observer when the
                // page-1 result arrives.
                searchKeyword = mDataBinding.etSearch.getText().toString();
                mViewModel.getPresetStyleList(pageIndex, 20, sceneId, searchKeyword);
            }
        });
        /*编辑框搜索*/
        mDataBinding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断是否是“SEARCH”键
                //隐藏键盘
                Utils.hintSoftInputFormWindow(mDataBinding.etSearch);
                String content = mDataBinding.etSearch.getText().toString().trim();
                //进行搜索操作的方法，请求网络数据
                // 页面重置为1
                pageIndex = 1;
                // The trimmed text is stored for later load-more calls; an empty string asks for
                // the unfiltered list.
                searchKeyword = content;
                mViewModel.getPresetStyleList(pageIndex, 20, sceneId, content);
                // Both paths return false, leaving the editor action to its default handling after
                // the search starts.
                return false;
            }
            return false;
        });
        mDataBinding.etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    TrackTools.CustromTrackViewOnClick(PresetStyleNewActivity.this, "场景-场景详情-风格预设", "场景-场景详情-风格预设-搜索");
                }
                // Returning false lets the EditText still handle the touch (focus, cursor) after
                // the tap is tracked.
                return false;
            }
        });

        mDataBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Bold while the box holds text, normal when it is empty.
                if (s.length() > 0) {
                    mDataBinding.etSearch.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
                } else {
                    mDataBinding.etSearch.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//正常
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * All rows loaded so far across pages; cleared on page-1 responses and on pull-to-refresh.
     */
    private ArrayList<PresetStyleListBean.DataBean.SceneBean> dataBeans = new ArrayList<>();

    /**
     * Keyword of the current search, reused by load-more; getData resets it to empty.
     */
    private String searchKeyword = "";

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        /*************************************  接口  **************************************/
        /**
         * 风格预设列表
         */
        mViewModel.getTeleprompterListLiveData.observe(this, resultBean -> {
            // A null payload counts as a failed request; only the refresh or load-more indicator
            // is stopped.
            if (resultBean.getData() != null) {
                LogUtils.maxPrint(LogUtils.Type.D, "Test->", new Gson().toJson(resultBean.getData()));
                // Page 1 replaces the list, any later page is appended.
                if (pageIndex == 1) {
                    mDataBinding.refreshLayout.finishRefresh();
                    dataBeans.clear();
                } else {
                    mDataBinding.refreshLayout.finishLoadMore();
                }
                Log.e("TAG", "returnPresetList: ======body=======" + resultBean.getData().toString());
                List<PresetStyleListBean.DataBean.SceneBean> newData = resultBean.getData().getRecords();
                dataBeans.addAll(newData);
                // The test is on the size of the last page. A page shorter than 20 disables load
                // more.
                if (newData.size() < 20) {
                    mDataBinding.refreshLayout.setEnableLoadMore(false);
                } else {
                    mDataBinding.refreshLayout.setEnableLoadMore(true);
                }
                // Reorders the parameters of every device in all loaded rows, not just the new
                // page, before the adapter is refreshed.
                DeviceModeParamsUtils.resetParamOrder(dataBeans);
                adapter.refreshAdapter(dataBeans);
                // Empty state is decided from the adapter's list after the refresh, so it shows
                // when a page-1 result has no records.
                if (adapter.getDataList().size() == 0) {
                    mDataBinding.emptyView.setVisibility(View.VISIBLE);
                    mDataBinding.emptyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } else {
                    mDataBinding.emptyView.setVisibility(View.GONE);
                }
            } else if (pageIndex == 1) {
                mDataBinding.refreshLayout.finishRefresh();
            } else {
                mDataBinding.refreshLayout.finishLoadMore();
                // Steps back so the next load-more asks for the same page again; for example, a
                // failed page 3 sets pageIndex to 2 and the next pull requests 3.
                pageIndex--;
            }
        });

        /**
         * 删除预设风格
         */
        mViewModel.deletePresetStyleLiveData.observe(this, resultBean -> {
            // After a delete the list is reloaded from page 1, which also drops any search
            // keyword.
            if (resultBean.getData() != null) {
                // 页面重置为1
                pageIndex = 1;
                getData();
            }
        });
        /**
         * 重命名预设风格
         */
        mViewModel.renamePresetStyleLiveData.observe(this, resultBean -> {
            if (resultBean.getData() != null) {
                // 页面重置为1
                pageIndex = 1;
                getData();
            }
        });
        /**
         * 更新预设风格
         */
        mViewModel.updatePresetStyleLiveData.observe(this, resultBean -> {
            if (resultBean.getData() != null) {
                // 页面重置为1
                pageIndex = 1;
                getData();
            }
        });
        /**
         * 撤销预设风格
         */
        mViewModel.rollbackPresetStyleLiveData.observe(this, resultBean -> {
            if (resultBean.getData() != null) {
                // 页面重置为1
                pageIndex = 1;
                getData();
            }
        });
        //发起接口请求
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used when the edit screen is opened from the bottom sheet; only
        // an OK result reloads.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // 页面重置为1
            pageIndex = 1;
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Always requests with an empty keyword and clears searchKeyword, so a reload leaves search
     * mode while the text box keeps its content.
     */
    private void getData() {
        LogUtils.log(LogUtils.Type.D, "Test->", "风格预设页面：开始调用接口");
        searchKeyword = "";

        mViewModel.getPresetStyleList(pageIndex, 20, sceneId, "");
    }

    /**
     * @description
     * 对 SceneBean 列表中的每个设备的参数列表按创建时间排序。
     * @param list 场景 Bean 对象的列表。
     */
    private void resetParamOrder(List<PresetStyleListBean.DataBean.SceneBean> list) {
        // Sorts each device's parameters in place; every scene's devices list and every device's
        // parameters list must be non-null.
        for (PresetStyleListBean.DataBean.SceneBean sceneBean : list) {
            for (PresetStyleListBean.DataBean.DeviceBean deviceBean : sceneBean.devices) {
                Collections.sort(deviceBean.parameters, new Comparator<PresetStyleListBean.DataBean.ParameterBean>() {
                    @Override
                    public int compare(PresetStyleListBean.DataBean.ParameterBean o1, PresetStyleListBean.DataBean.ParameterBean o2) {
                        String json1 = o1.value;
                        String json2 = o2.value;
                        Map<String, String> jsonMap1;
                        long time1 = 0;
                        if (TextUtils.isEmpty(json1)) {
                        } else {
                            // Each value is parsed as a JSON object of string fields; only its
                            // "time" field is used, and that must be a decimal long.
                            jsonMap1 = new Gson().fromJson(json1, new TypeToken<Map<String, String>>() {
                            }.getType());
                            String timeStr1 = jsonMap1.get("time");
                            if (!TextUtils.isEmpty(timeStr1)) {
                                time1 = Long.parseLong(timeStr1);
                            }
                        }

                        // 解析json2
                        Map<String, String> jsonMap2;
                        // An empty value or a missing "time" counts as 0.
                        long time2 = 0;
                        if (TextUtils.isEmpty(json2)) {

                        } else {
                            jsonMap2 = new Gson().fromJson(json2, new TypeToken<Map<String, String>>() {
                            }.getType());
                            String timeStr2 = jsonMap2.get("time");
                            if (!TextUtils.isEmpty(timeStr2)) {
                                time2 = Long.parseLong(timeStr2);
                            }
                        }

                        // 按时间从大到小排序
                        return (int) (time2 - time1);
                    }
                });
            }
        }
    }

    /**
     * @description
     * 显示一个简单的底部表单列表。
     * @param data 场景Bean数据。
     */
    private void showSimpleBottomSheetList(PresetStyleListBean.DataBean.SceneBean data) {
        BottomSingleSelectedDialog simpleBottomSheetList = new BottomSingleSelectedDialog(this);
        simpleBottomSheetList.setOnSingSelectedIndexListener(new BottomSingleSelectedDialog.SingleSelectedIndexListener() {
            @Override
            public void onSingleSelectedIndex(int position) {
                // Positions follow the order of the items added below: 0 rename, 1 edit, 2 update,
                // 3 revert, 4 delete; reordering that list changes which branch each item
                // triggers.
                if (position == 0) {
                    /* 通过弹窗编辑 以及更新名字*/
                    setRename(getString(R.string.dialog_mess_preset), data);
                } else if (position == 1) {
                    /*编辑*/
                    LogUtils.log(LogUtils.Type.D, "Test->", "Val数据2：" + data.presetVal);
                    // Opens the editor in edit mode with this preset's id, name, scene and stored
                    // value; its OK result comes back through onActivityResult with code 1000.
                    Intent intent = new Intent(mContext, PresetStyleAddEditActivity.class);
                    intent.putExtra("sceneId", data.sceneId);
                    intent.putExtra("presetVal", data.presetVal);
                    intent.putExtra("type", "edit");
                    intent.putExtra("name", data.styleName);
                    intent.putExtra("presetId", data.id);
                    startActivityForResult(intent, 1000);
                } else if (position == 2) {
                    // Update, revert and delete first ask for confirmation; the number passed is
                    // the action code setDialog switches on.
                    setDialog(getString(R.string.dialog_update_mess), data, 2);
                } else if (position == 3) {
                    setDialog(getString(R.string.dialog_revert_mess), data, 3);
                } else if (position == 4) {
                    setDialog(getString(R.string.dialog_delete_mess), data, 4);
                }
            }

            @Override
            public void onDismiss() {

            }
        });
        // Icons and labels for the five items, in the same order as the branches above.
        ArrayList<BottomSingleSelectedDialog.BottomSingleItemBean> list = new ArrayList<>();
        list.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_1, getString(R.string.rename_sheet)));
        list.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_6, getString(R.string.edit_string)));
        list.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_2, getString(R.string.update)));
        list.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_7, getString(R.string.revert)));
        list.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_4, getString(R.string.delete_preset)));
        simpleBottomSheetList.setContent(list);
        simpleBottomSheetList.show();
    }

    /**
     * @description
     * 弹出一个重命名对话框，用于修改预设样式的名称。
     * @param title 对话框的标题文本。
     * @param data 预设样式的数据对象。
     */
    private void setRename(String title, PresetStyleListBean.DataBean.SceneBean data) {
        RenameDialog renameDialog = new RenameDialog(this);
        // The dialog opens with the current style name; confirming sends the new text without
        // checking it.
        renameDialog.setType(4).setTitle(title).setNameValue(data.styleName).setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
            @Override
            public void onConfirmClick(String content) {
                // The dialog closes as soon as the request is sent; a reload happens only when
                // renamePresetStyleLiveData later delivers non-null data.
                mViewModel.updatePresetStyleName(data.id, content);
                renameDialog.dismiss();

            }

            @Override
            public void onCancelClick() {
                renameDialog.dismiss();
            }
        }).show();
    }

    /**
     * 设置对话框
     * @param content
     * @param data
     * @param type
     */
    private void setDialog(String content, PresetStyleListBean.DataBean.SceneBean data, int type) {
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setContent(content).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onConfirmClick() {
                // Codes 4 delete, 3 revert and 2 update match the values given by the bottom
                // sheet; any other code only closes the dialog.
                switch (type) {
                    case 4:
                        /*删除*/
                        mViewModel.deletePresetStyle(data.id);
                        break;
                    case 3:
                        /*撤销*/
                        mViewModel.rollbackPresetStyle(data.id);
                        break;
                    case 2:
                        /*更新*/
                        updateParams(data);
                        break;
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
     * @description
     * 更新参数
     * @param data 场景数据。
     */
    private void updateParams(PresetStyleListBean.DataBean.SceneBean data) {
        // Carries the preset id and style name; whichever subscriber handles it performs the
        // update.
        EventBus.getDefault().post(new UpdatePresetStyleEvent(data.id, data.styleName));
    }

    /**
     * Delivered on the main thread, so the list and paging fields are touched from the UI thread
     * like the other handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePresetStyleSuccessEvent(UpdatePresetStyleSuccessEvent event) {
        // 页面重置为1
        pageIndex = 1;
        getData();
    }


}
