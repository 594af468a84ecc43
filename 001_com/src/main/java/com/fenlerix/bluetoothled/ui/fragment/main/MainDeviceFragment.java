/*
 * Shows the device home screen: a row of tabs above a frame that holds one of three child pages
 * (light, power, microphone), plus a full-width popup listing the same tabs. When logged in,
 * initData asks the view model for the tab type list and arms a 10-second timeout on mainHandler.
 * The tabs are built from the first list that reaches mainTypeListLiveData; if the timeout fires
 * first, it replays a cached list, loads a bundled asset list or offers a retry dialog. Tab taps
 * go through commonNavigatorLiveData, whose observer marks the chosen ToolBean and swaps the child
 * page via showChildFragment; popup picks do the same work directly. When logged out, three fixed
 * tabs are built from string resources and no popup is created.
 */
package com.fenlerix.bluetoothled.ui.fragment.main;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.zyyoona7.popup.EasyPopup;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.adapter.PagerTitleAdapter;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.common.bean.MainTypeDataEventBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.databinding.FragmentMainDeviceBinding;
import com.fenlerix.bluetoothled.util.GetAssetsJsonDataUtil;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.Util;
import com.fenlerix.bluetoothled.util.hid.HidUsbManager;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;

import skin.support.widget.SkinCompatTextView;

public class MainDeviceFragment extends BaseMvvmFragment<FragmentMainDeviceBinding, MainFragmentViewModel> {
    /**
     * Tab models in display order. The navigator adapter and the popup adapter both hold this same
     * list instance, so it is cleared and refilled in place rather than replaced.
     */
    private List<ToolBean> toolList = new ArrayList<>();
    private CommonDialog commonDialog;
    private CommonNavigator commonNavigator;
    private EasyPopup easyPopup;
    private PagerTitleAdapter toolAdapter;
    /**
     * Refreshed from the child FragmentManager by tag on every showChildFragment call, so these
     * may be null until a page has been added.
     */
    private MainLightFragment lightFragment;
    private MainPowerFragment powerFragment;
    private MainMicrophoneFragment microphoneFragment;
    /**
     * Static, so the last type list received stays reachable from outside this instance. The
     * observer assigns it and also hands it to an existing power page.
     */
    public static List<MainLiseBean.DataBean> typeListBeans;
    /**
     * Read from EasySP in initView. It decides whether initData fetches the type list and whether
     * the popup is built.
     */
    private boolean isLogin = false;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_main_device;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public MainFragmentViewModel initViewModel() {
        return new MainFragmentViewModel(mContext);
    }

    @Override
    protected void initView() {
        initTitleBarTopHeight();
        isLogin = EasySP.init(requireActivity()).getBoolean("isLogin");
        //初始化Fragment
        showChildFragment("1466277298352181250");
        // Logged-out users get no popup, so easyPopup stays null and the more-arrow click does
        // nothing.
        if (!isLogin)
            return;
        initPopup();
    }

    /**
     * Sizes emptyView to the height returned by Util.getInternalDimensionSize. It falls back to
     * 28dp when that lookup throws or returns 0, so a 0 result becomes dp2px(28).
     */
    public void initTitleBarTopHeight() {
        int statusH = 0;
        try {
            statusH = Util.getInternalDimensionSize(mContext);
        } catch (Exception e) {
        }
        if (statusH == 0)
            statusH = QMUIDisplayHelper.dp2px(mContext, 28);
        ViewGroup.LayoutParams layoutParams = mDataBinding.emptyView.getLayoutParams();
        layoutParams.height = statusH;
        mDataBinding.emptyView.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData() {
        // Logged-out tabs carry names but no ids. Tapping one passes a null id to
        // showChildFragment, which falls to its default branch and shows the power page.
        if (!isLogin) {
            ToolBean toolBean;
            toolBean = new ToolBean();
            toolBean.setName(getString(R.string.tv_light_hint));
            toolList.add(toolBean);
            toolBean = new ToolBean();
            toolBean.setName(getString(R.string.tv_power_hint));
            toolList.add(toolBean);
            toolBean = new ToolBean();
            toolBean.setName(getString(R.string.tv_microphone_hint));
            toolList.add(toolBean);
            initMagicIndicator();
            return;
        }
        mViewModel.mainTypeErrorCount = 0;
        // Set to -1 because getMainTypeData increments first, so the first request runs with a
        // count of 0. Each retry from the dialog adds one, and the asset fallback runs on the
        // timeout after the third retry, when the count is 3.
        mainTypeErrorCount = -1;
        getMainTypeData();

        mViewModel.netErre.observe(this, errorCode -> {
        });

        //主页类型数据
        mViewModel.mainTypeListLiveData.observe(this, typeBean -> {
            // Any arriving list cancels the pending 10-second timeout, along with anything else
            // queued on mainHandler.
            mainHandler.removeCallbacksAndMessages(null);
            try {
                // Every list, including a replayed or asset one, is cached as JSON for the timeout
                // path and posted on EventBus for its subscribers.
                String typeStr = new Gson().toJson(typeBean);
                EasySP.init(requireActivity()).put("deviceTypeListJson", typeStr);
                EventBus.getDefault().post(new MainTypeDataEventBean(typeStr));
            } catch (Exception e) {
            }
            // Only the first list builds the tabs; later emissions just refresh the cache and the
            // event.
            if (loadingTypeData) {
                return;
            }
            loadingTypeData = true;

            String currentLanguage = getCurrentLanguage();
            List<MainLiseBean.DataBean> typeListBeans = typeBean.getData();
            this.typeListBeans = typeListBeans;
            if (powerFragment != null)
                powerFragment.typeListBeans = typeListBeans;

            ToolBean toolBean;
            ToolBean power = new ToolBean(), light = new ToolBean(), microphone = new ToolBean();
            for (int i = 0; i < typeListBeans.size(); i++) {
                MainLiseBean.DataBean dataBean = typeListBeans.get(i);
                toolBean = new ToolBean();
                toolBean.setId(dataBean.getId());
                // Type is the 1-based position in the server list, so the third entry gets 3.
                toolBean.setType(i + 1);
                // A language other than en, tw or zh leaves the tab name unset.
                switch (currentLanguage) {
                    case "en":
                        toolBean.setName(dataBean.getEnglishName());
                        break;
                    case "tw":
                        toolBean.setName(dataBean.getTraditionalName());
                        break;
                    case "zh":
                        toolBean.setName(dataBean.getTypeName());
                        break;
                }
                // Tabs are matched by id, not by position, so the server order does not matter. An
                // id absent from the list leaves its slot holding the blank ToolBean created
                // above.
                if (TextUtils.equals(dataBean.getId(), "1914962730058518529")) {
                    power = toolBean;
                } else if (TextUtils.equals(dataBean.getId(), "1466277298352181250")) {
                    light = toolBean;
                } else if (TextUtils.equals(dataBean.getId(), "1981192721460629505")) {
                    microphone = toolBean;
                }
            }
            // Fixed order: light, power, microphone. Indexes 0 to 2 from the navigator and the
            // popup refer to this order.
            toolList.clear();
            toolList.add(light);
            toolList.add(power);
            toolList.add(microphone);
            initMagicIndicator();
        });
    }

    /**
     * Timeout for the type request. If a cached list exists, it is replayed through
     * mainTypeListLiveData, which runs the observer as if the request had succeeded. With no
     * cache, a count of 3 loads main_top_tab.json from assets and shows dialog type 2; any lower
     * count shows the retry dialog.
     */
    Runnable mainType10Wait = new Runnable() {
        @Override
        public void run() {
            mainHandler.removeCallbacksAndMessages(null);
            String deviceTypeListJson = EasySP.init(mContext).getString("deviceTypeListJson");
            if (StringUtil.isBlank(deviceTypeListJson)) {
                if (mainTypeErrorCount == 3) {
                    String json = new GetAssetsJsonDataUtil().getJson(mContext, "main_top_tab.json");
                    MainLiseBean mainLiseBean = new Gson().fromJson(json, MainLiseBean.class);
                    mViewModel.mainTypeListLiveData.setValue(mainLiseBean);
                    mainTypeErrorDialog("2");
                } else {
                    mainTypeErrorDialog("1");
                }
            } else {
                MainLiseBean typeBean = new Gson().fromJson(deviceTypeListJson, MainLiseBean.class);
                mViewModel.mainTypeListLiveData.setValue(typeBean);
            }
        }
    };
    private int mainTypeErrorCount = 0;
    /**
     * Set once the tabs have been built. Nothing in this class resets it, so later lists never
     * rebuild the tabs.
     */
    private boolean loadingTypeData = false;

    /**
     * Counts an attempt, asks the view model for the list and arms mainType10Wait 10 s later. If
     * data arrives first, the observer removes that callback.
     */
    private void getMainTypeData() {
        mainTypeErrorCount++;
        mViewModel.getMainTypeList(true);
        mainHandler.postDelayed(mainType10Wait, 10000);
    }

    /**
     * Replaces any earlier dialog, so only one is on screen. Type 1 offers a retry whose confirm
     * calls getMainTypeData again and so counts another attempt. Type 2 follows the asset
     * fallback, and its confirm resets the counter to 0.
     */
    private void mainTypeErrorDialog(String type) {
        if (commonDialog != null) {
            if (commonDialog.isShowing())
                commonDialog.dismiss();
            commonDialog = null;
        }
        commonDialog = new CommonDialog(getActivity());
        String content = "", cancelStr = "";
        if (TextUtils.equals(type, "1")) {
            content = getString(R.string.mainTypeErrorContent);
            cancelStr = getString(R.string.mainTypeErrorCancel);
            String confirmStr = getString(R.string.mainTypeErrorRetry);
            commonDialog.setCancelHide(false);
            commonDialog.setConfirm(confirmStr);
        } else if (TextUtils.equals(type, "2")) {
            content = getString(R.string.mainTypeErrorContent2);
            cancelStr = getString(R.string.mainTypeErrorClose);
            commonDialog.setCancelHide(true);
        }
        commonDialog.setContent(content).setCancel(cancelStr);
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onConfirmClick() {
                commonDialog.dismiss();
                if (TextUtils.equals(type, "1")) {
                    getMainTypeData();
                } else if (TextUtils.equals(type, "2")) {
                    mainTypeErrorCount = 0;
                }
            }

            @Override
            public void onCancelClick() {
                commonDialog.dismiss();
            }
        }).show();
    }

    /**
     * 初始化顶部导航栏
     */
    private void initMagicIndicator() {
        // After the first call, initCommonNavigator returns the cached navigator, whose adapter
        // reads this same toolList instance.
        mDataBinding.magicIndicator.setNavigator(initCommonNavigator(toolList));
        // The single path for tab taps: clear every selection flag, mark the tapped index, move
        // the indicator to that position with zero offset, then swap the child page by the tab's
        // id.
        mViewModel.commonNavigatorLiveData.observe(this, index -> {
            ToolBean toolBean;
            for (int i = 0; i < toolList.size(); i++) {
                toolBean = toolList.get(i);
                toolBean.setSele(false);
            }
            toolList.get(index).setSele(true);
            mDataBinding.magicIndicator.onPageSelected(index);
            mDataBinding.magicIndicator.onPageScrolled(index, 0, 0);
            //显示相应的子Fragment
            showChildFragment(toolList.get(index).getId());
        });

        // Before showing the popup, tells its adapter which tab is selected so both highlight the
        // same one. Nothing happens if the list is empty or the popup was never built.
        mDataBinding.ivMost.setOnClickListener(v -> {
            if (toolList != null && toolList.size() > 0) {
                if (easyPopup != null) {
                    Utils.rotateArrow(mDataBinding.ivMost, false);
                    for (int i = 0; i < toolList.size(); i++) {
                        //根据不同的指令下的popup，定位选中状态
                        if (toolList.get(i).isSele()) {
                            toolAdapter.setSelPositon(i);
                        }
                    }
                    toolAdapter.notifyDataSetChanged();
                    easyPopup.showAtAnchorView(mDataBinding.relativeTool, 2, 0);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // the device tab is in front (before its pages resume): its microphone page may look for receivers
        HidUsbManager.getInstance().setShowDeviceFragment(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the flag set in onResume, so it is true only while this fragment is resumed.
        HidUsbManager.getInstance().setShowDeviceFragment(false);
    }

    /**
     * 切换Tab对应显示的Fragment
     */
    private void showChildFragment(String type) {
        // Looking up children by tag each time means pages that the FragmentManager restores after
        // recreation are reused instead of being added twice.
        FragmentManager childFragmentManager = getChildFragmentManager();
        lightFragment = (MainLightFragment) childFragmentManager.findFragmentByTag("mainChildLight");
        powerFragment = (MainPowerFragment) childFragmentManager.findFragmentByTag("mainChildPower");
        microphoneFragment = (MainMicrophoneFragment) childFragmentManager.findFragmentByTag("mainChildMicrophone");
        // Every existing page is hidden first, and then each switch branch adds or shows exactly
        // one page. After the commit, only the requested page is visible.
        FragmentTransaction ft = childFragmentManager.beginTransaction();
        //先将已显示的fragment统统隐藏
        if (lightFragment != null) ft.hide(lightFragment);
        if (powerFragment != null) ft.hide(powerFragment);
        if (microphoneFragment != null) ft.hide(microphoneFragment);
        //再判断对应类型Fragment是否存在，存在则显示，不存在则添加并显示
        switch (type == null ? "" : type) {
            case "1466277298352181250"://灯光设备
                if (lightFragment == null) {
                    lightFragment = MainLightFragment.newInstance();
                    ft.add(R.id.mainDeviceFrameLayout, lightFragment, "mainChildLight");
                } else {
                    ft.show(lightFragment);
                }
                break;
            case "1914962730058518529"://电源设备
                if (powerFragment == null) {
                    powerFragment = MainPowerFragment.newInstance();
                    ft.add(R.id.mainDeviceFrameLayout, powerFragment, "mainChildPower");
                } else {
                    ft.show(powerFragment);
                }
                break;
            case "1981192721460629505"://麦克风设备
                if (microphoneFragment == null) {
                    microphoneFragment = MainMicrophoneFragment.newInstance();
                    ft.add(R.id.mainDeviceFrameLayout, microphoneFragment, "mainChildMicrophone");
                } else {
                    ft.show(microphoneFragment);
                }
                break;
            default:
                if (powerFragment == null) {
                    powerFragment = MainPowerFragment.newInstance();
                    ft.add(R.id.mainDeviceFrameLayout, powerFragment, "mainChildPower");
                } else {
                    ft.show(powerFragment);
                }
                break;
        }
        // Allows the commit even after state has been saved, at the cost of the change possibly
        // not surviving a restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Builds the navigator once; later calls return it unchanged. Titles are inflated from
     * i_pager_title_layout2. Selection is shown through the selected state and bold type on the
     * text and its container. getIndicator returns null, so no indicator is drawn.
     */
    public CommonNavigator initCommonNavigator(final List<ToolBean> toolList) {
        if (commonNavigator != null) {
            return commonNavigator;
        }
        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return toolList == null ? 0 : toolList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView pagerTitleView = new CommonPagerTitleView(getActivity());
                pagerTitleView.setContentView(R.layout.i_pager_title_layout2);
                SkinCompatTextView tvTitle = pagerTitleView.findViewById(R.id.tv_i_page_title);
                LinearLayout llTitle = pagerTitleView.findViewById(R.id.ll_i_page_title);
                tvTitle.setText(toolList.get(index).getName());
                pagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        tvTitle.setSelected(true);
                        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                        llTitle.setSelected(true);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tvTitle.setSelected(false);
                        tvTitle.setTypeface(Typeface.DEFAULT);
                        llTitle.setSelected(false);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks only post the index; the observer in initMagicIndicator does the
                        // selection and the page swap.
                        mViewModel.commonNavigatorLiveData.setValue(index);
                    }
                });

                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        return commonNavigator;
    }

    /**
     * 更多选择layout
     */
    private void initPopup() {
        //加载视图
        View view = getLayoutInflater().inflate(R.layout.pop_main_back, null);
        // The popup spans the full screen width, dims the window behind it to 0.8 and closes on an
        // outside touch.
        int ww = Utils.getScreenW(getActivity());
        easyPopup = EasyPopup.create()
                .setContentView(view)
                .setWidth(ww)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.8f)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                    }
                })
                .apply();
        //popup消失事件
        easyPopup.setOnDismissListener(() -> Utils.rotateArrow(mDataBinding.ivMost, true));

        // The popup grid wraps items left to right and centres them on the cross axis.
        RecyclerView rvTool = view.findViewById(R.id.recycler_tool);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity(), FlexDirection.ROW);
        //主轴对齐方式
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        //交叉轴对齐方式
        flexboxLayoutManager.setAlignItems(AlignItems.CENTER);
        rvTool.setLayoutManager(flexboxLayoutManager);
        rvTool.addItemDecoration(new GridSpaceItemDecoration(4, Utils.dip2px(getActivity(), 5), Utils.dip2px(getActivity(), 14)));
        // The adapter is given the same toolList, so its entries follow the tabs built in
        // initData.
        rvTool.setAdapter(toolAdapter = new PagerTitleAdapter(getActivity(), toolList));
        // Mirrors the tab observer without going through commonNavigatorLiveData. It moves the
        // indicator, resets and sets the selection flags, updates the adapter selection, shows the
        // page for the picked bean's id and then closes the popup.
        toolAdapter.setOnClickItemBrowse((item, items) -> {
            mDataBinding.magicIndicator.onPageSelected(item);
            mDataBinding.magicIndicator.onPageScrolled(item, 0, 0);
            for (ToolBean toolBean : toolList) {
                toolBean.setSele(false);
            }
            toolList.get(item).setSele(true);
            toolAdapter.setSelPositon(item);
            showChildFragment(items.getId());
            easyPopup.dismiss();
        });
    }

}
