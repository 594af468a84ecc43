/*
 * Shows the devices of the currently selected model that need an MCU or BLE firmware update, along
 * with the version, size, date and notes of the package to install. Device data is read from
 * fields of the hosting BulkUpgradeActivity (selectTypeName, homeMainDevieList, binMcuMap,
 * bleBinData), which initData captures before any refresh can use it. The list is rebuilt on
 * resume, when the fragment becomes visible again, and on a "refreshSelectTypeName" EventBus
 * event. Submitting asks for confirmation and permissions, then posts an "addUpgrading" event for
 * each selected device and removes it from the activity's list. Finally it posts "SwitchPages"
 * with position 1 so the host switches pages.
 */
package com.fenlerix.bluetoothled.ui.mine.bulkchild;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.TimeUtil;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.adapter.LightUpgradeableAdapter;
import com.fenlerix.bluetoothled.common.bean.BatchVersionBean;
import com.fenlerix.bluetoothled.common.bean.MainBean;
import com.fenlerix.bluetoothled.common.bean.RxBusBean;
import com.fenlerix.bluetoothled.common.bean.UpdateBean;
import com.fenlerix.bluetoothled.databinding.FragmentBulkLightUpgradeableBinding;
import com.fenlerix.bluetoothled.ui.mine.BulkUpgradeActivity;
import com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel;
import com.fenlerix.bluetoothled.util.permission.PermissionConstant;
import com.fenlerix.bluetoothled.util.permission.PermissionUtils;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BulkLightUpgradeableFragment extends BaseMvvmFragment<FragmentBulkLightUpgradeableBinding, AboutViewModel> {

    private BulkUpgradeActivity bulkUpgradeActivity;
    //待升级灯的数据
    private LightUpgradeableAdapter lightUpgradeableAdapter;
    //示例当前升级包的更新灯beans
    private List<MainBean> showUpdateRecyclerBeans = new ArrayList<>();

    public static BulkLightUpgradeableFragment newInstance() {
        return new BulkLightUpgradeableFragment();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_bulk_light_upgradeable;
    }

    @Override
    public AboutViewModel initViewModel() {
        return new AboutViewModel(mContext);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBean(RxBusBean event) {
        // Events are filtered by both type and child type, so other BulkUpgradeActivity messages
        // pass through without effect.
        if (TextUtils.equals(event.getType(), "BulkUpgradeActivity")) {
            if (TextUtils.equals(event.getChildType(), "refreshSelectTypeName")) {
                refreshData();
            }
        }
    }

    @Override
    protected void initView() {
        initList();
        setListener();
    }

    private void initList() {
        // Callers need the same adapter list both to toggle items and to collect the selected
        // devices on submit.
        lightUpgradeableAdapter = new LightUpgradeableAdapter(getMyContext(), 0);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getMyContext(), 1);
        mDataBinding.bulkLightUpgradeableList.setLayoutManager(mGridLayoutManager);
        mDataBinding.bulkLightUpgradeableList.addItemDecoration(new GridSpaceItemDecoration(1, Utils.dip2px(getMyContext(), 20), 0));
        mDataBinding.bulkLightUpgradeableList.setItemAnimator(null);//解决闪烁问题
        mDataBinding.bulkLightUpgradeableList.setAdapter(lightUpgradeableAdapter);
        //点击选择灯
        lightUpgradeableAdapter.setOnClickItemCheck((position, bean) -> {
            List<MainBean> dataList = lightUpgradeableAdapter.getDataList();
            // The selection is flipped on the adapter's own list item, so the adapter and
            // showUpdateRecyclerBeans stay in step as long as both hold the same list.
            dataList.get(position).setSele(!bean.isSele);
            lightUpgradeableAdapter.notifyItemChanged(position);
            // After each tap the select-all box is ticked only when every row is selected; for
            // example, 3 selected out of 3 ticks it and 2 out of 3 clears it.
            if (dataList.stream().filter(MainBean::isSele).count() == dataList.size()) {
                mDataBinding.bulkLightUpgradeableAllCb.setChecked(true);
            } else {
                mDataBinding.bulkLightUpgradeableAllCb.setChecked(false);
            }
        });
    }

    private void setListener() {
        mDataBinding.bulkLightUpgradeableAllCbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box's state before the click decides the new state, and that new state is
                // then copied to every shown bean.
                boolean allSele = mDataBinding.bulkLightUpgradeableAllCb.isChecked();
                mDataBinding.bulkLightUpgradeableAllCb.setChecked(!allSele);
                for (MainBean showUpdateRecyclerBean : showUpdateRecyclerBeans) {
                    showUpdateRecyclerBean.setSele(!allSele);
                }
                lightUpgradeableAdapter.refreshAdapter(showUpdateRecyclerBeans);
            }
        });

        mDataBinding.bulkLightUpgradeableSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //部分升级埋点
                TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(getActivity()), "首页（设备）-批量升级-立即升级按钮", false);
                // The selection is read from the adapter's data at click time; with nothing
                // selected, a toast appears and no dialog opens.
                List<MainBean> selectLightList = lightUpgradeableAdapter.getDataList().stream().filter(MainBean::isSele).collect(Collectors.toList());
                if (selectLightList.size() > 0) {
                    setUpdateHintDialog();
                } else {
                    ToastUitl.showShort(R.string.firm_choose);
                }
            }
        });
    }


    @Override
    protected void initData() {
        // Every refresh depends on this cast host; the fragment assumes it is always attached to
        // BulkUpgradeActivity.
        bulkUpgradeActivity = (BulkUpgradeActivity) requireActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    private void refreshData() {
        //设置展示的数据
        setShowUpDataDate(bulkUpgradeActivity.selectTypeName);
    }


    private void setShowUpDataDate(String str) {
        //设置展示的数据
        showUpdateRecyclerBeans.clear();
        mDataBinding.bulkLightUpgradeableAllCb.setChecked(false);
        // The selection flag is reset on every device in the host list, not only on those of the
        // chosen model, so no stale selection carries over.
        List<MainBean> homeMainDevieList = bulkUpgradeActivity.homeMainDevieList;
        for (MainBean bean : homeMainDevieList) {
            bean.setSele(false);
            if (TextUtils.equals(bean.getModelName(), str)) {
                boolean mcuUpdate = bean.isUpdateMcu();
                boolean bleUpdate = bean.isUpdateBle();
                // A device matching the model is listed if either flag is set; a device with
                // neither flag is skipped.
                if (mcuUpdate || bleUpdate) {
                    showUpdateRecyclerBeans.add(bean);
                }
                // MCU data takes precedence: a device needing both updates shows the MCU package
                // when the map has the model, and BLE data is used only for a BLE-only device.
                if (mcuUpdate) {
                    if (bulkUpgradeActivity.binMcuMap.containsKey(str)) {
                        BatchVersionBean.DataBean mcuVersionDataBean = bulkUpgradeActivity.binMcuMap.get(str);
                        // Each matching device overwrites the version panel, so the last matching
                        // device decides what is shown. For example, an MCU device followed by a
                        // BLE-only device leaves the BLE data on screen.
                        showVersionTextView(mcuVersionDataBean, null);
                    }
                } else if (bleUpdate) {
                    UpdateBean.DataBean bleBinData = bulkUpgradeActivity.bleBinData;
                    showVersionTextView(null, bleBinData);
                }
            }
        }
        lightUpgradeableAdapter.refreshAdapter(showUpdateRecyclerBeans);
        //判断是否为全选
        isAllCb();
        // With no device needing an update, the panel still shows the model's MCU package when one
        // is known; otherwise it keeps its previous text.
        if (showUpdateRecyclerBeans.size() == 0) {
            if (bulkUpgradeActivity.binMcuMap.containsKey(str)) {
                BatchVersionBean.DataBean mcuVersionDataBean = bulkUpgradeActivity.binMcuMap.get(str);
                showVersionTextView(mcuVersionDataBean, null);
            }
        }
    }


    private void showVersionTextView(BatchVersionBean.DataBean mcuVersionDataBean, UpdateBean.DataBean updateBleBinData) {
        String versionName;
        Long createTime;
        String perfectBug;
        String perfectBugOne;
        String perfectBugTow;
        Long fileSize;
        // A non-null BLE bean wins; otherwise the MCU bean is read and must be non-null.
        if (updateBleBinData != null) {
            versionName = updateBleBinData.getVersionName();
            createTime = updateBleBinData.getCreateTime();
            perfectBug = updateBleBinData.getPerfectBug();
            perfectBugOne = updateBleBinData.getPerfectBugOne();
            perfectBugTow = updateBleBinData.getPerfectBugTow();
            fileSize = updateBleBinData.getFileSize();
        } else {
            versionName = mcuVersionDataBean.getVersionName();
            createTime = mcuVersionDataBean.getCreateTime();
            perfectBug = mcuVersionDataBean.getPerfectBug();
            perfectBugOne = mcuVersionDataBean.getPerfectBugOne();
            perfectBugTow = mcuVersionDataBean.getPerfectBugTow();
            fileSize = mcuVersionDataBean.getFileSize();
        }
        String language = EasySP.init(getMyContext()).getString("language");
        //中文使用默认说明，其余语言使用对应说明
        if (!language.equals("zh")) {
            if (language.equals("tw")) {
                perfectBug = perfectBugTow;
            } else if (language.equals("en")) {
                perfectBug = perfectBugOne;
            } else {
                perfectBug = "";
            }
        }
        String stringByFormat = "";
        String byteToString = "";
        // createTime is treated as seconds and scaled by 1000 before formatting. Both conversions
        // share one try block, so if the date conversion throws, the size is also left as an empty
        // string.
        try {
            stringByFormat = TimeUtil.getStringByFormat(createTime * 1000, TimeUtil.dateFormatYMD);
            byteToString = Utils.byteToString(fileSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDataBinding.bulkLightUpgradeableFirmNewVersionTv.setText(versionName);
        mDataBinding.bulkLightUpgradeableFirmFileTv.setText(byteToString);
        mDataBinding.bulkLightUpgradeableFirmTimeTv.setText(stringByFormat);
        mDataBinding.bulkLightUpgradeableFirmMsgTv.setText(perfectBug);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //重新刷新列表
        if (!hidden) {
            refreshData();
        }
    }

    private void isAllCb() {
        List<MainBean> allLightList = showUpdateRecyclerBeans;
        List<MainBean> selectLightList = allLightList.stream().filter(MainBean::isSele).collect(Collectors.toList());
        // An empty list never ticks the box; it is ticked only when at least one row exists and
        // all rows are selected.
        if (allLightList.size() > 0 && selectLightList.size() == allLightList.size()) {
            mDataBinding.bulkLightUpgradeableAllCb.setChecked(true);
        } else {
            mDataBinding.bulkLightUpgradeableAllCb.setChecked(false);
        }
    }


    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    //设置升级的提示弹窗
    private void setUpdateHintDialog() {
        CommonDialog dialog = new CommonDialog(getMyContext());
        dialog.setContent(getString(R.string.upgrade_dialog_hint)).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onConfirmClick() {
                //申请升级所需权限
                PermissionUtils permissionUtils = new PermissionUtils(getMyContext());
                permissionUtils.setCallBack(new PermissionUtils.CallBack() {
                    @Override
                    public void onGrant() {
                        // This reads the adapter's live list at grant time, so it reflects any
                        // changes made while the dialog was open.
                        List<MainBean> dataList = lightUpgradeableAdapter.getDataList();
                        for (MainBean bean : dataList) {
                            if (bean.isSele) {
                                //发送展示正在升级的展示
                                RxBusBean rxBusBean = new RxBusBean();
                                rxBusBean.setType("BulkUpgradeActivity");
                                rxBusBean.setChildType("addUpgrading");
                                Bundle bundle = new Bundle();
                                // Each selected device travels in its own event as a Parcelable
                                // under the "beans" key.
                                bundle.putParcelable("beans", bean);
                                rxBusBean.setBundle(bundle);
                                EventBus.getDefault().post(rxBusBean);
                                //移除已经执行升级的灯
                                Iterator<MainBean> iterator = bulkUpgradeActivity.homeMainDevieList.iterator();
                                while (iterator.hasNext()) {
                                    MainBean next = iterator.next();
                                    String deviceMac = next.getBleMeshDevice().getMac();
                                    String beanMac = bean.getBleMeshDevice().getMac();
                                    if (TextUtils.equals(beanMac, deviceMac)) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                                //判断是否为全选
                                isAllCb();
                            }
                        }
                        //刷新当前的列表
                        lightUpgradeableAdapter.refreshAdapter(dataList);
                        // The host switches pages only after all selected devices have been posted
                        // and removed.
                        RxBusBean rxBusBean = new RxBusBean();
                        rxBusBean.setType("BulkUpgradeActivity");
                        rxBusBean.setChildType("SwitchPages");
                        rxBusBean.setPosition(1);
                        EventBus.getDefault().post(rxBusBean);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {

                    }
                });
                // The dialog is dismissed right after the request is made; the upgrade work runs
                // only from onGrant, and a denial does nothing.
                permissionUtils.setPermission(PermissionConstant.getPermissionList(false, true, false, false, false));
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        }).show();
    }
}
