/*
 * Lists the devices of the currently selected device type that need an MCU or BLE firmware update,
 * lets the user tick them one by one or all at once, and shows that type's firmware version
 * details. The fragment reads and changes shared state on its host PowerBatchUpgradeActivity: the
 * device list, the selected type name and the two per-type firmware maps. It rebuilds the list on
 * resume, when shown again, and on a refresh event. Confirming the upgrade posts one event per
 * ticked device, removes those devices from the host list, and then asks the host to switch pages.
 */
package com.fenlerix.bluetoothled.ui.main.power.child;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.TimeUtil;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.adapter.PowerBatchUpgradeableAdapter;
import com.fenlerix.bluetoothled.common.bean.BatchVersionBean;
import com.fenlerix.bluetoothled.common.bean.MainPowerDataBean;
import com.fenlerix.bluetoothled.common.bean.RxBusBean;
import com.fenlerix.bluetoothled.databinding.FragmentPowerBatchUpgradeableBinding;
import com.fenlerix.bluetoothled.ui.main.power.PowerBatchUpgradeActivity;
import com.fenlerix.bluetoothled.ui.main.power.PowerUpgradeViewModel;
import com.fenlerix.bluetoothled.util.permission.PermissionConstant;
import com.fenlerix.bluetoothled.util.permission.PermissionUtils;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.db.PowerDaoDataUtils;
import com.fenlerix.bluetoothled.util.view.dialog.CommonDialog;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 可以进行 版本更新的 Fragment
 */
public class PowerBatchUpgradeableFragment extends BaseMvvmFragment<FragmentPowerBatchUpgradeableBinding, PowerUpgradeViewModel> {

    /**
     * Adapter whose data list is checked when Submit is pressed; showUpdateRecyclerBeans holds the
     * same bean objects that the host activity owns, so selection flags set here also change the
     * host's beans.
     */
    private PowerBatchUpgradeableAdapter powerBatchUpgradeableAdapter;
    //更新栏数据源
    private LinkedList<MainPowerDataBean> showUpdateRecyclerBeans = new LinkedList<>();
    //PowerDaoDataUtils 工具
    private PowerDaoDataUtils powerDaoDataUtils;
    //上级
    private PowerBatchUpgradeActivity powerBatchUpgradeActivity;

    public static PowerBatchUpgradeableFragment newInstance() {
        return new PowerBatchUpgradeableFragment();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_power_batch_upgradeable;
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    public PowerUpgradeViewModel initViewModel() {
        return new PowerUpgradeViewModel(mContext);
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        powerDaoDataUtils = new PowerDaoDataUtils(mContext);
        initClick();
        initList();
    }

    private void initList() {
        powerBatchUpgradeableAdapter = new PowerBatchUpgradeableAdapter(getMyContext());
        // One column with 20dp spacing converted to pixels, which gives a vertical list of cards.
        mDataBinding.powerBatchUpgradeableList.setLayoutManager(new GridLayoutManager(getMyContext(), 1));

        mDataBinding.powerBatchUpgradeableList.addItemDecoration(new GridSpaceItemDecoration(1,
                Utils.dip2px(getMyContext(), 20), 0));

        // With no item animator, notifyItemChanged redraws the row without the default change
        // animation.
        mDataBinding.powerBatchUpgradeableList.setItemAnimator(null);
        mDataBinding.powerBatchUpgradeableList.setAdapter(powerBatchUpgradeableAdapter);

        // Toggles the clicked bean's selection flag, redraws only that row, then re-syncs the
        // select-all box.
        powerBatchUpgradeableAdapter.setOnClickItemListener((position, itemBean) -> {
            MainPowerDataBean mainPowerDataBean = powerBatchUpgradeableAdapter.getDataList().get(position);
            mainPowerDataBean.setUpgradingIsSelect(!mainPowerDataBean.isUpgradingIsSelect());
            powerBatchUpgradeableAdapter.notifyItemChanged(position);
            isAllCb();
        });

    }

    /**
     * Ticks the select-all box only when the list is non-empty and every bean is selected; for
     * example, 3 of 3 ticks it, 2 of 3 clears it. The size check keeps an empty list from counting
     * as all selected, since 0 equals 0.
     */
    private void isAllCb() {
        long count = showUpdateRecyclerBeans.stream().filter(MainPowerDataBean::isUpgradingIsSelect).count();
        if (showUpdateRecyclerBeans.size() > 0 && count == showUpdateRecyclerBeans.size()) {
            mDataBinding.powerBatchUpgradeableAllCb.setChecked(true);
        } else {
            mDataBinding.powerBatchUpgradeableAllCb.setChecked(false);
        }
    }

    private void initClick() {
        mDataBinding.powerBatchUpgradeableAllCbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the box state before flipping it and applies the opposite value to every
                // bean. For example, if the box is unchecked, every bean becomes selected and the
                // box becomes checked, even when only some beans were selected before.
                boolean cb = mDataBinding.powerBatchUpgradeableAllCb.isChecked();
                mDataBinding.powerBatchUpgradeableAllCb.setChecked(!cb);

                for (MainPowerDataBean bean : showUpdateRecyclerBeans) {
                    bean.setUpgradingIsSelect(!cb);
                }
                powerBatchUpgradeableAdapter.refreshAdapter(showUpdateRecyclerBeans);
            }
        });
        mDataBinding.powerBatchUpgradeableSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts selected beans in the adapter's data list; with none selected, a toast
                // appears and the confirm dialog does not open.
                long count = powerBatchUpgradeableAdapter.getDataList().stream().filter(MainPowerDataBean::isUpgradingIsSelect)
                        .count();

                if (count > 0) {   //弹出
                    setUpdateHintDialog();
                } else {
                    ToastUitl.showShort(R.string.firm_choose);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBean(RxBusBean rxBusBean) {
        // Reacts only when both the type and the child type match, so other events posted on the
        // same bus are ignored.
        if (TextUtils.equals(rxBusBean.getType(), "PowerBatchUpgradeActivity") &&
                TextUtils.equals(rxBusBean.getChildType(), "refreshSelectTypeName")) {
            refreshData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    private void refreshData() {
        // Needs the hosting context to be a PowerBatchUpgradeActivity, otherwise the cast throws;
        // the reference is kept for the dialog callbacks.
        powerBatchUpgradeActivity = (PowerBatchUpgradeActivity) getMyContext();
        setShowUpDataDate(powerBatchUpgradeActivity.selectTypeName);
    }

    //设置要展示更新版本的数据
    //设置 要更新的 灯信息
    private void setShowUpDataDate(String deviceType) {

        // Clears the previous list and the select-all box before rebuilding. Every device in the
        // host list, including those of other types, has its selection flag reset.
        showUpdateRecyclerBeans.clear();
        mDataBinding.powerBatchUpgradeableAllCb.setChecked(false);

        for (MainPowerDataBean mainPowerDataBean : powerBatchUpgradeActivity.mainPowerDataBeans) {
            //先设置所有灯 的 未被  选中
            mainPowerDataBean.setUpgradingIsSelect(false);
            //筛选 出 同一个 设备型号的灯
            if (TextUtils.equals(mainPowerDataBean.getDeviceType(), deviceType)) {
                // A device is listed if either flag is set; a device whose MCU and BLE firmware
                // are both current is skipped. For the version panel, MCU data is preferred over
                // BLE for each device. Because every bean is handled the same way, the panel ends
                // up showing whatever the last qualifying device picked.
                boolean mcuUpdate = mainPowerDataBean.isMcuUpdate();
                boolean bleUpdate = mainPowerDataBean.isBleUpdate();
                //确保 不是已是最新的
                if (mcuUpdate || bleUpdate) {
                    showUpdateRecyclerBeans.add(mainPowerDataBean);
                }

                if (mcuUpdate) {
                    if (powerBatchUpgradeActivity.mcuHttpToolMap.containsKey(deviceType)) {
                        BatchVersionBean.DataBean dataBean = powerBatchUpgradeActivity.mcuHttpToolMap.get(deviceType);
                        showVersionTextView(dataBean);
                    }
                } else if (bleUpdate) {
                    if (powerBatchUpgradeActivity.bleHttpToolMap.containsKey(deviceType)) {
                        BatchVersionBean.DataBean dataBean = powerBatchUpgradeActivity.bleHttpToolMap.get(deviceType);
                        showVersionTextView(dataBean);
                    }
                }

            }
        }

        // Refreshes the adapter and the select-all box once, after the loop, from the rebuilt
        // list.
        powerBatchUpgradeableAdapter.refreshAdapter(showUpdateRecyclerBeans);
        isAllCb();

        //列表为空时仍展示 mcu 固件版本信息
        if (showUpdateRecyclerBeans.size() == 0 && powerBatchUpgradeActivity.mcuHttpToolMap.containsKey(deviceType)) {
            BatchVersionBean.DataBean dataBean = powerBatchUpgradeActivity.mcuHttpToolMap.get(deviceType);
            showVersionTextView(dataBean);
        }
    }


    private void showVersionTextView(BatchVersionBean.DataBean dataBean) {

        String versionName = dataBean.getVersionName();
        String perfectBug = "";
        String timeString = "";
        String fileSize = "";

        // Chooses the release-notes field by the saved language code: zh, tw and en each map to
        // their own getter, and any other code leaves the notes empty.
        String content = EasySP.init(getMyContext()).getString("language");
        if (content.equals("zh")) {
            perfectBug = dataBean.getPerfectBug();
        } else if (content.equals("tw")) {
            perfectBug = dataBean.getPerfectBugTow();
        } else if (content.equals("en")) {
            perfectBug = dataBean.getPerfectBugOne();
        }

        try {
            // Multiplies createTime by 1000 in long arithmetic before formatting, so 5 becomes
            // 5000. If formatting or size conversion throws, the time and size stay empty while
            // the version and notes are still shown.
            timeString = TimeUtil.getStringByFormat(dataBean.getCreateTime() * 1000L, TimeUtil.dateFormatYMD);
            fileSize = Utils.byteToString(dataBean.getFileSize());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mDataBinding.powerBatchUpgradeableFirmNewVersionTv.setText(versionName);
        mDataBinding.powerBatchUpgradeableFirmFileTv.setText(fileSize);
        mDataBinding.powerBatchUpgradeableFirmTimeTv.setText(timeString);
        mDataBinding.powerBatchUpgradeableFirmMsgTv.setText(perfectBug);
    }

    //升级确认 dialog
    private void setUpdateHintDialog() {
        // 1.弹出提示对话框
        CommonDialog commonDialog = new CommonDialog(getMyContext());
        commonDialog.setContent(getString(R.string.upgrade_dialog_hint))
                .setConfirm(getString(R.string.dialog_que))
                .setCancel(getString(R.string.dialog_cancel))
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onConfirmClick() {
                        // 2.动态權限
                        PermissionUtils permission = new PermissionUtils(getMyContext());
                        permission.setCallBack(new PermissionUtils.CallBack() {
                            @Override
                            public void onGrant() {

                                // For each ticked device, the flag is cleared and an addUpgrading
                                // event is posted carrying the bean under the key "beans". The
                                // first host entry with the same MAC is then removed. The stop
                                // after the first match means a duplicate MAC removes only one
                                // entry. The adapter and box are refreshed once per ticked device.
                                for (MainPowerDataBean bean : showUpdateRecyclerBeans) {
                                    if (bean.isUpgradingIsSelect()) {
                                        bean.setUpgradingIsSelect(false);
                                        RxBusBean rxBusBean = new RxBusBean();
                                        rxBusBean.setType("PowerBatchUpgradeActivity");
                                        rxBusBean.setChildType("addUpgrading");
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("beans", bean);
                                        rxBusBean.setBundle(bundle);
                                        EventBus.getDefault().post(rxBusBean);

                                        Iterator<MainPowerDataBean> iterator = powerBatchUpgradeActivity.mainPowerDataBeans.iterator();
                                        while (iterator.hasNext()) {
                                            String deviceMac1 = iterator.next().getDeviceMac();
                                            if (TextUtils.equals(bean.getDeviceMac(), deviceMac1)) {
                                                iterator.remove();
                                                break;
                                            }
                                        }
                                        powerBatchUpgradeableAdapter.refreshAdapter(showUpdateRecyclerBeans);
                                        isAllCb();
                                    }
                                }

                                //去更新界面
                                RxBusBean rxBusBean = new RxBusBean();
                                // Posted only after every selected device has been handed over, so
                                // the page switch to position 1 follows all addUpgrading events.
                                rxBusBean.setType("PowerBatchUpgradeActivity");
                                rxBusBean.setChildType("SwitchPages");
                                rxBusBean.setPosition(1);
                                EventBus.getDefault().post(rxBusBean);

                            }

                            @Override
                            public void onDenied(List<String> notGrantedPermissions) {

                            }
                        });
                        permission.setPermission(PermissionConstant.getPermissionList(
                                false,
                                true,
                                false,
                                false,
                                false));

                        // Closes the dialog right after the permission request is issued, without
                        // waiting for the grant result; if permission is denied, nothing else
                        // happens.
                        commonDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        commonDialog.dismiss();
                    }
                })
                .show();
    }
}
