/*
 * Builds a batch firmware upgrade screen for power devices. Saved device records are loaded from
 * the local database, then upgrade packages are requested twice: first with app type 3 and, once
 * that answer arrives, with app type 5. Packages are split into MCU and Bluetooth maps keyed by
 * device type. They are compared against each saved device's firmware versions to flag upgradeable
 * devices, then turned into a sorted list of device-type tabs used by both the indicator strip and
 * the "more" popup. Two fragments, for the upgradeable and upgrading pages, share one container
 * and are switched by hide and show; tab changes are broadcast over EventBus, with the chosen type
 * name kept in a public field.
 */
package com.fenlerix.bluetoothled.ui.main.power;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.commons.util.ToastUtils;

import com.donkingliang.labels.LabelsView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.zyyoona7.popup.EasyPopup;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.common.adapter.PagerTitleAdapter;
import com.fenlerix.bluetoothled.common.bean.BatchVersionBean;
import com.fenlerix.bluetoothled.common.bean.MainPowerDataBean;
import com.fenlerix.bluetoothled.common.bean.RxBusBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.databinding.ActivityPowerBatchUpgradeBinding;
import com.fenlerix.bluetoothled.ui.main.power.child.PowerBatchUpgradeableFragment;
import com.fenlerix.bluetoothled.ui.main.power.child.PowerBatchUpgradingFragment;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.Util;
import com.fenlerix.bluetoothled.util.power.PowerBluetoothManager;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.db.PowerDaoDataUtils;
import com.fenlerix.bluetoothled.util.view.db.PowerGreenDaoDataBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PageId("首页-电源-批量升级")
public class PowerBatchUpgradeActivity extends BaseMvvmActivity<ActivityPowerBatchUpgradeBinding, PowerUpgradeViewModel> {

    /**
     * Device-type tabs filled by settingDeviceShowView; both the indicator adapter and the popup
     * adapter are built from this list.
     */
    public ArrayList<ToolBean> toolBeans = new ArrayList<>();//工具箱数据源
    public ArrayList<MainPowerDataBean> mainPowerDataBeans = new ArrayList<>();//数据库查询出来的所有蓝牙连接数据源
    /**
     * Keyed by device type; holds kept entries whose appType is anything other than 3.
     */
    public HashMap<String, BatchVersionBean.DataBean> bleHttpToolMap = new HashMap<>();//蓝牙请求到的有升级包数据源
    /**
     * Keyed by device type; holds kept entries whose appType is 3.
     */
    public HashMap<String, BatchVersionBean.DataBean> mcuHttpToolMap = new HashMap<>();//MCU请求到的有升级包数据源
    private PowerDaoDataUtils powerDaoDataUtils;
    private PowerBluetoothManager powerBluetoothManager;
    private PagerTitleAdapter navagitorAdapter;
    private PowerBatchUpgradeableFragment upgradeableFragment;
    private PowerBatchUpgradingFragment upgradingFragment;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_power_batch_upgrade;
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
    protected void initView(Bundle savedInstanceState) {
        // Keeps the screen on while this page is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        powerDaoDataUtils = new PowerDaoDataUtils(mContext);
        //头布局名称
        setTitleName(R.string.tv_batch_upgrade);
        initMagicIndicator();
        // Registers the observer that drives the MCU-then-Bluetooth request chain and builds the
        // tabs at its end.
        callHttpData();
        initClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBean(RxBusBean bean) {
        // Acts only on events typed with this class's simple name and the SwitchPages child type.
        // The refreshSelectTypeName events this activity posts carry another child type and are
        // ignored here.
        if (TextUtils.equals(bean.getType(), this.getClass().getSimpleName())) {
            if (TextUtils.equals(bean.getChildType(), "SwitchPages")) {
                initFragment(bean.getPosition());
            }
        }
    }

    /**
     * Looks fragments up by tag first, so ones already attached (for example after the activity is
     * recreated) are reused instead of added twice. Both are hidden, then only the requested one
     * is shown, with the tab labels' selected state kept in step. Page 1 shows the upgrading
     * fragment; any other value shows the upgradeable one.
     */
    private void initFragment(int page) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        upgradeableFragment = (PowerBatchUpgradeableFragment) supportFragmentManager.findFragmentByTag("powerBatchUpgradeable");
        upgradingFragment = (PowerBatchUpgradingFragment) supportFragmentManager.findFragmentByTag("powerBatchUpgrading");
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        if (upgradeableFragment == null) {
            upgradeableFragment = PowerBatchUpgradeableFragment.newInstance();
            transaction.add(R.id.powerBatchFrameLayout, upgradeableFragment, "powerBatchUpgradeable");
        }
        if (upgradingFragment == null) {
            upgradingFragment = PowerBatchUpgradingFragment.newInstance();
            transaction.add(R.id.powerBatchFrameLayout, upgradingFragment, "powerBatchUpgrading");
        }
        if (upgradeableFragment != null) {
            transaction.hide(upgradeableFragment);
        }
        if (upgradingFragment != null) {
            transaction.hide(upgradingFragment);
        }

        if (page != 1) {
            mDataBinding.powerBatchUpgradeLayout1Tv.setSelected(true);
            mDataBinding.powerBatchUpgradeLayout2Tv.setSelected(false);
            transaction.show(upgradeableFragment);
        } else {
            mDataBinding.powerBatchUpgradeLayout1Tv.setSelected(false);
            mDataBinding.powerBatchUpgradeLayout2Tv.setSelected(true);
            transaction.show(upgradingFragment);
        }
        // Unlike commit, this does not throw after state has been saved, though the change may
        // then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    //导航适配器
    private void initMagicIndicator() {
        // The indicator starts empty, because toolBeans is only filled, and notifyDataSetChanged
        // called, in settingDeviceShowView.
        navagitorAdapter = new PagerTitleAdapter(mContext, toolBeans);
        mDataBinding.powerBatchUpgradeIndicator.setAdapter(navagitorAdapter);
        mDataBinding.powerBatchUpgradeIndicator.addItemDecoration(new
                        GridSpaceItemDecoration(999, 0, QMUIDisplayHelper.dp2px(mContext, 10)));
        mDataBinding.powerBatchUpgradeIndicator.setItemAnimator(null);
        navagitorAdapter.setOnClickItemBrowse(new PagerTitleAdapter.OnClickItemTool() {
            @Override
            public void onClickItemTool(int position, ToolBean bean) {
                selectSwitchTab(position);
            }
        });
    }

    /**
     * Marks the tapped tab, stores its name in selectTypeName for listeners to read, and posts a
     * refreshSelectTypeName event. position must be a valid index into toolBeans.
     */
    private void selectSwitchTab(int position) {
        navagitorAdapter.setSelPositon(position);
        selectTypeName = toolBeans.get(position).getName();
        //更换之后传递过去name,查询刷新 刷新列表
        if (navagitorAdapter != null)
            navagitorAdapter.setSelPositon(position);
        RxBusBean busBean = new RxBusBean();
        busBean.setType("PowerBatchUpgradeActivity");
        busBean.setChildType("refreshSelectTypeName");
        EventBus.getDefault().post(busBean);
    }

    private EasyPopup toolEasyPopup;
    private PagerTitleAdapter toolAdapter;
    private LabelsView labelsView;

    /**
     * Built only after toolBeans is filled. The popup lists the same device types in a wrapping
     * flexbox grid. Picking one mirrors the choice onto the indicator, updates selectTypeName,
     * posts the same refresh event as selectSwitchTab and closes the popup.
     */
    private void initToolShowPopup() {
        View toolPopContent = getLayoutInflater().inflate(R.layout.pop_main_back, null);
        int width = Utils.getScreenW(mContext);
        toolEasyPopup = EasyPopup.create()
                .setContentView(toolPopContent)
                .setWidth(width)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                    }
                })
                .apply();
        // Turns the arrow back on close, undoing the rotation done when the popup opens.
        toolEasyPopup.setOnDismissListener(() ->
                Utils.rotateArrow(mDataBinding.powerBatchUpgradeMostIv, true)
        );
        // The recycler is hidden here and shown again just below, so it ends visible.
        toolPopContent.findViewById(R.id.recycler_tool).setVisibility(View.GONE);
        RecyclerView toolRecycler1 = toolPopContent.findViewById(R.id.recycler_tool);
        toolRecycler1.setVisibility(View.VISIBLE);
        //一行个数,为了布局上下间距一致
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW);
        toolRecycler1.setLayoutManager(flexboxLayoutManager);
        toolRecycler1.addItemDecoration(new GridSpaceItemDecoration(4, Utils.dip2px(mContext, 5), Utils.dip2px(mContext, 20)));
        toolAdapter = new PagerTitleAdapter(mContext, toolBeans);
        toolRecycler1.setAdapter(toolAdapter);
        toolAdapter.setOnClickItemBrowse((position, bean) -> {
            mDataBinding.powerBatchUpgradeIndicator.setCurrentItem(position);
            //修改状态
            navagitorAdapter.setSelPositon(position);
            //滑动穿透，指示器滑动归中
            mDataBinding.powerBatchUpgradeIndicator.onPageScrolled(position, 0, 0);
            toolAdapter.setSelPositon(position);

            selectTypeName = toolBeans.get(position).getName();
            //更换之后传递过去name,查询刷新
            if (toolAdapter != null)
                toolAdapter.setSelPositon(position);
            RxBusBean busBean = new RxBusBean();
            busBean.setType("PowerBatchUpgradeActivity");
            busBean.setChildType("refreshSelectTypeName");
            EventBus.getDefault().post(busBean);
            toolEasyPopup.dismiss();
        });
    }

    private void initClick() {
        mDataBinding.powerBatchUpgradeLayout1Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initFragment(0);
            }
        });
        mDataBinding.powerBatchUpgradeLayout2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initFragment(1);
            }
        });
        //点击更多列表按钮
        mDataBinding.powerBatchUpgradeMostIv.setOnClickListener((v) -> {
            // The popup exists only after settingDeviceShowView has run, so taps before the tabs
            // are built do nothing.
            if (toolBeans != null && toolBeans.size() > 0 && toolEasyPopup != null) {
                Utils.rotateArrow(mDataBinding.powerBatchUpgradeMostIv, false);
                toolEasyPopup.showAtAnchorView(mDataBinding.powerBatchUpgradeToolLayout, 2, 0);
            }
        });
    }

    @Override
    protected void initData() {
        // Rebuilds the saved device list from every database row, converting each into a
        // MainPowerDataBean; a null query result leaves the list empty.
        List<PowerGreenDaoDataBean> powerGreenDaoDataBeans = powerDaoDataUtils.queryAll();
        mainPowerDataBeans.clear();
        if (powerGreenDaoDataBeans != null) {
            powerGreenDaoDataBeans.forEach((dataBean) -> {
                MainPowerDataBean mainPowerDataBean = Constant.getPowerBeanDaoToPowerMainBean(dataBean);
                mainPowerDataBeans.add(mainPowerDataBean);
            });
            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "Beans->" + mainPowerDataBeans);
        }
        // Old package maps and tabs are cleared before the app type 3 request starts the chain
        // handled in callHttpData.
        mcuHttpToolMap.clear();
        bleHttpToolMap.clear();
        toolBeans.clear();

        //升级包请求接口
        mViewModel.getVersion(3, true);
    }

    public String selectTypeName;
    /**
     * Set once the app type 3 answer is handled and the type 5 request sent; it only decides what
     * an empty response answers.
     */
    private boolean isBleRequested;

    /**
     * Every response passes through here. Entries whose versionNumber contains M1_APP_AT1 or
     * M1_APP_CH1 are kept: appType 3 goes to the MCU map, any other value to the Bluetooth map,
     * and all other entries are dropped. A null body only shows a network error toast and ends the
     * chain.
     */
    private void callHttpData() {
        //升级接口请求后回调
        mViewModel.getVersionLiveData.observe(this, bean -> {
            if (bean == null || bean.getData() == null) {
                ToastUtils.showShort(getString(R.string.net_error));
                return;
            }
            bean.getData().forEach((k, v) -> {
                //获取升级包版本名
                String versionNumber = v.getVersionNumber();
                //获取升级包添加的类型
                Integer appType = v.getAppType();
                if (versionNumber.contains("M1_APP_AT1") || versionNumber.contains("M1_APP_CH1")) {
                    if (appType == 3) {
                        mcuHttpToolMap.put(k, v);
                    } else {
                        bleHttpToolMap.put(k, v);
                    }
                }
            });
            // The response kind is read from its first entry only, so all entries in one response
            // are taken to share one appType. An empty response answers the request made last.
            Map<String, BatchVersionBean.DataBean> data = bean.getData();
            // Example: the first answer arrives empty while isBleRequested is false, so isMcuData
            // is true and the type 5 request is sent; a later empty answer then counts as the
            // Bluetooth one.
            boolean isMcuData = data.isEmpty() ? !isBleRequested : data.get(data.keySet().iterator().next()).getAppType() == 3;
            if (isMcuData) {//MCU开始检测固件需要升级
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + ("MCU_HTTP_DATA") + new Gson().toJson(bean));
                isBleRequested = true;
                // The answer to this request takes the else branch unless its first entry has
                // appType 3, which would send this request again.
                mViewModel.getVersion(5, true);
            } else {//蓝牙开始检测固件需要升级
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + ("BLE_HTTP_DATA") + new Gson().toJson(bean));
                //控制页面工具箱是否显示
                settingDeviceShowView();
                // Shows the upgradeable page once the tabs exist.
                initFragment(0);
            }
        });
    }

    //决定页面展示
    private void settingDeviceShowView() {
        //最终mcu和ble请求回来的有升级包的设备都没有，代表无升级项
        if (mcuHttpToolMap.size() == 0 && bleHttpToolMap.size() == 0) {
            // With no kept package of either kind the page closes, so toolBeans.get(0) below never
            // runs on an empty list.
            ToastUtils.showShort(getString(R.string.empty));
            finish();
            return;
        }
        //升级包比对先MCU再蓝牙
        // 历史连接列表和请求后的固件包
        //循环MCU请求回来的集合
        mcuHttpToolMap.forEach((key, bean) -> {
            //循环历史连接列表
            for (MainPowerDataBean dataBean : mainPowerDataBeans) {
                //获取现在循环到的设备型号
                String deviceType = dataBean.getDeviceType();
                //升级包的key和设备型号key一致，且设备型号不是CB75时进入
                if (TextUtils.equals(key, deviceType) && !TextUtils.equals(deviceType, "CB75")) {
                    //MCU固件升级包版本比较
                    String versionCode = bean.getVersionCode();
                    // Keeps the text from the V of the first _V onward, then turns underscores
                    // into dots. Example: ABC_V1_2 has _V at index 3, so the substring from index
                    // 4 is V1_2, compared as V1.2. Without _V, indexOf gives -1 and the whole code
                    // is kept. Only a result of 1 from Util.getVersionCompare marks an update.
                    if (!StringUtil.isBlank(versionCode))
                        versionCode = versionCode.substring(versionCode.indexOf("_V") + 1, versionCode.length());
                    String firmwareMcuVersion = dataBean.getFirmwareMcuVersion();
                    //使用工具版本对比如果请求回来的包版本大于当前设备版本，则有更新
                    boolean isMcuUpdate = !StringUtil.isBlank(versionCode) && Util.getVersionCompare(versionCode.replaceAll("_", "\\."), firmwareMcuVersion) == 1;
                    //记录设备的MCU是否可升级
                    dataBean.setMcuUpdate(isMcuUpdate);
                }
            }
            //记录设备
            ToolBean showBean = new ToolBean();
            // One tab per MCU key, added whether or not any saved device matched it.
            showBean.setName(key);
            toolBeans.add(showBean);
        });
        bleHttpToolMap.forEach((key, bean) -> {
            //循环历史连接列表
            for (MainPowerDataBean dataBean : mainPowerDataBeans) {
                //设备名相等
                if (TextUtils.equals(key, dataBean.getDeviceType())) {
                    // 蓝牙升级包版本比较
                    String versionCode1 = bean.getVersionCode();
                    // Same trimming and comparison as the MCU branch, but checked against the
                    // Bluetooth firmware version and with no CB75 exclusion.
                    if (!StringUtil.isBlank(versionCode1))
                        versionCode1 = versionCode1.substring(versionCode1.indexOf("_V") + 1, versionCode1.length());
                    String firmwareBleVersion = dataBean.getFirmwareBleVersion();

                    //使用工具版本对比
                    boolean isBleUpdate = !StringUtil.isBlank(versionCode1) && Util.getVersionCompare(versionCode1.replaceAll("_", "\\."), firmwareBleVersion) == 1;
                    //记录设备的蓝牙是否可升级
                    dataBean.setBleUpdate(isBleUpdate);
                }
            }

            //需要判断之前循环到的设备是否有，有就不添加
            for (ToolBean showBean : toolBeans) {
                // return inside the forEach lambda only skips this key, so a type already added
                // from the MCU map gets no second tab.
                String showBeanName = showBean.getName();
                //如果设备相等，就进掉出循环
                if (TextUtils.equals(showBeanName, key)) return;
            }
            ToolBean showBean = new ToolBean();
            showBean.setName(key);
            toolBeans.add(showBean);
        });
        //获取到历史连接列表的设备，设备升级包后，在历史连接列表和ToolBean记录升级数量
        for (ToolBean toolBean1 : toolBeans) {
            for (MainPowerDataBean dataBean : mainPowerDataBeans) {
                //设备相等
                if (TextUtils.equals(toolBean1.getName(), dataBean.getDeviceType())) {
                    // A tab's count is set to 1 as soon as a saved device of that type has an MCU
                    // or Bluetooth update; later devices of that type cannot set it back to 0.
                    if (toolBean1.getUpDateNums() == 0) {
                        //有可升级项则记为1
                        if (dataBean.isMcuUpdate() || dataBean.isBleUpdate())
                            toolBean1.setUpDateNums(1);
                        else toolBean1.setUpDateNums(0);
                    }
                }
            }
        }

        //升级数量由多到少列表排序--其中有更新的在前面
        Collections.sort(toolBeans, new Comparator<ToolBean>() {
            @Override
            public int compare(ToolBean o1, ToolBean o2) {
                // Sorts by count, highest first. Collections.sort is stable, so tabs with equal
                // counts keep their insertion order, MCU-derived types before Bluetooth-only ones.
                if (o1.getUpDateNums() > o2.getUpDateNums()) {
                    return -1;
                } else if (o1.getUpDateNums() == o2.getUpDateNums()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + ("toolBeans") + new Gson().toJson(toolBeans));
        navagitorAdapter.notifyDataSetChanged();
        // The first tab after sorting becomes the starting selection, which is a type with an
        // update whenever one exists.
        selectTypeName = toolBeans.get(0).getName();
        //创建更多选项弹窗
        initToolShowPopup();
    }

}
