/*
 * Drives a professional-mode lighting screen with two pagers of child pages. The upper pager
 * chooses colour by colour temperature or HSI, and the lower pager chooses among three timing
 * pages. Values the pages post as ManualBean events are turned into small byte commands and sent
 * through the lighting service to DevicesToolActivity.groupId. onMessageEvent stores each bean,
 * saves it as JSON in EasySP and calls the one matching sender; every sender checks visibility,
 * state, group type 99 and the proxy connection, then frames its payload as a one-character head,
 * length, checksum, command code and values. ivProEnd sets state 1 and replays all colour and
 * timing commands on a timed chain, ivProStart sets state 0 and sends only the state command, and
 * basis, basisT and the beans can be saved as a named preset and restored with setPresetValue.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import cn.wandersnail.commons.util.ToastUtils;

import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.PagerTitleAdapter;
import com.fenlerix.bluetoothled.adapter.ViewPagerAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.bean.ItemManual;
import com.fenlerix.bluetoothled.bean.LightUnitBean;
import com.fenlerix.bluetoothled.bean.ManualBean;
import com.fenlerix.bluetoothled.bean.ManualCCTBean;
import com.fenlerix.bluetoothled.bean.ManualContinBean;
import com.fenlerix.bluetoothled.bean.ManualFlashBean;
import com.fenlerix.bluetoothled.bean.ManualHSIBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.databinding.FragmentProfessionalZBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorHSIFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorTemperFragment;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.util.HexUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.view.RenameDialog;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.widget.SkinCompatTextView;

/**
 * 专业模式
 */
public class ProfessionalFragment extends BaseMvvmFragment<FragmentProfessionalZBinding, HSIFViewModel>{

    /**
     * Taken from the lighting service in initView; every sender reads isProxyConnected from it
     * before building a frame, and a null network makes initView finish the host activity instead.
     */
    private BLEMeshNetwork currentNetwork;
    /**
     * Service that every command goes through via sendCustomData; each sender checks it for null
     * right before the send, after the frame is already built.
     */
    private LightingService serviceReference;
    private MeshApp mApp;
    /**
     * Application id of the current network, read once in initView and passed with every
     * sendCustomData call so the group command is sent under that application.
     */
    private int appId;
    /**
     * Titles of the upper pager: index 0 colour temperature, index 1 HSI. Its size is the tab
     * count, and the index of a tapped tab becomes basis.
     */
    private List<ToolBean> list = new ArrayList<>();
    /**
     * Titles of the lower pager, indices 0 to 2, shown through PagerTitleAdapter; the index of the
     * selected entry is what basisT holds.
     */
    private List<ToolBean> array = new ArrayList<>();
    private PagerTitleAdapter navagitorAdapter;
    /**
     * Adapters for the upper and lower pagers. setPresetValue reads child pages back from them by
     * index, so their fragment order must stay in step with list and array.
     */
    private ViewPagerAdapter adapterTmp, adapterFlash;
    /**
     * Second payload byte of the unit-time command (command 4). The tab click, the event types and
     * setPresetValue all keep it at basisT + 1, so it is 1, 2 or 3.
     */
    private int leu = 1;
    /**
     * 0 or 1, written into the last byte of every state command. While it is 0, every sender
     * except the three state senders returns without sending.
     */
    private int state = 0;
    /**
     * Upper page index, 0 for colour temperature and 1 for HSI. It picks which colour bean is
     * saved and replayed, and gives timing commands head '7' when 0 and head '8' otherwise.
     */
    private int basis = 0;
    /**
     * Lower page index, 0, 1 or 2. It picks which timing bean is saved in a preset, which branch
     * setUNIT replays and which state sender the ivProStart click calls.
     */
    private int basisT = 0;
    /**
     * Latest colour and timing values. Each is replaced by onMessageEvent or setPresetValue, and
     * the senders read them without null checks, so a sender must only run once its bean has
     * arrived.
     */
    private ManualCCTBean cctBean;
    private ManualHSIBean hsiBean;
    private ManualFlashBean flashBean;
    private ManualContinBean continBean;
    private LightUnitBean unitBean;
    /**
     * Read from the fragment arguments; stays null when there are none and is put into the preset
     * map unchanged.
     */
    private String devTypeFunctionId;


    @Override
    protected int initLayoutId() {
        return R.layout.fragment_professional_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public HSIFViewModel initViewModel() {
        return new HSIFViewModel(mContext);
    }

    @Override
    protected void initView() {
        // Registered before the null-network check, so even when initView returns early the
        // fragment stays registered until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mApp = (MeshApp) requireActivity().getApplication();
        serviceReference = mApp.getLightingService();
        currentNetwork = serviceReference.getCurrentNetwork();

        if (getArguments()!=null) {
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");
        }
        // Without a network nothing can be sent, so a toast is shown and the host activity
        // finishes; the pagers, indicators and click listeners below are then never set up.
        if (currentNetwork == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            getActivity().finish();
            return;
        }
        // Read once here; later sends keep using this id even if the service's current network
        // changes.
        appId = currentNetwork.getApplication().getId();

        // The number passed to each ToolBean equals its position in the list.
        list.add(new ToolBean(getString(R.string.cct_tempe),0));
        list.add(new ToolBean(getString(R.string.tool_hsi),1));

        array.add(new ToolBean(getString(R.string.pro1),0));
        array.add(new ToolBean(getString(R.string.pro2),1));
        array.add(new ToolBean(getString(R.string.pro3),2));
        // A limit of 2 on the two-page pager and 3 on the three-page pager keeps every child page
        // retained instead of destroyed when it is off-screen.
        mDataBinding.viewPage.setOffscreenPageLimit(2);
        mDataBinding.viewPageT.setOffscreenPageLimit(3);

        // Adapters are set on both pagers before the indicators are built, because
        // ViewPagerHelper.bind and the tab clicks act on the pagers.
        initViewPager();
        initMagicIndicator();
        initViewPagerT();
        initMagicIndicatorT();
        initOnClick();
    }

    private void initOnClick() {
        // Sets state to 0 first, so the state command for the current lower page carries 0; no
        // colour or timing command is resent. Then it swaps icons and text styles so ivProEnd
        // shows as the enabled one.
        mDataBinding.ivProStart.setOnClickListener(view -> {
            state = 0;
            // A basisT outside 0 to 2 sends nothing, but the button icons and styles still change.
            if (basisT == 0) {
                setManualStateS();
            }else if (basisT == 1) {
                setManualStateC();
            }else if (basisT == 2) {
                setManualStateP();
            }
            mDataBinding.ivProStart.setTextAppearance(R.style.textNotEnable);
            mDataBinding.ivProStart.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.icon_stop_normal,0,0);
            mDataBinding.ivProEnd.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.icon_play_es,0,0);
            mDataBinding.ivProEnd.setTextAppearance(R.style.textEnable);
        });
        mDataBinding.ivProEnd.setOnClickListener(view -> {
            // State 1 must be set before setCCTToHSI runs, because every non-state sender in that
            // chain returns while state is 0.
            state = 1;
            setCCTToHSI();
            mDataBinding.ivProEnd.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.icon_play_normal,0,0);
            mDataBinding.ivProEnd.setTextAppearance(R.style.textNotEnable);
            mDataBinding.ivProStart.setTextAppearance(R.style.textEnable);
            mDataBinding.ivProStart.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.icon_stop_es,0,0);
        });
        mDataBinding.ivProSave.setOnClickListener(view -> {
            // For group type 99 the save button does nothing. Otherwise the rename dialog collects
            // the preset name.
            if (DevicesToolActivity.groupType != 99)//不是灯组才有我选方案保存
                setRename(getString(R.string.save_preset));
        });
    }

    /**
     * False until the host calls setUserVisibleHint(true). Every sender returns while it is false,
     * so commands only go out while this page is the visible one.
     */
    private boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("22","===专业手动===VisibleHint======="+isVisibleToUser);
        // The only place isVisible changes; a host that never calls setUserVisibleHint leaves it
        // false and blocks all sends.
        this.isVisible = isVisibleToUser;
    }

    /**
     * Builds the tab strip for the upper pager from list. No indicator line is drawn, because
     * getIndicator returns null.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list == null ? 0 : list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each tab inflates i_pager_title_layout and shows the list entry at the same
                // index.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(getActivity());
                commonPagerTitleView.setContentView(R.layout.i_pager_title_layout);
                SkinCompatTextView tvTitle = commonPagerTitleView.findViewById(R.id.tv_i_page_title);
                tvTitle.setText(list.get(index).getName());
                ImageView ivChoose = commonPagerTitleView.findViewById(R.id.ivChoose);
                LinearLayout llTitle = commonPagerTitleView.findViewById(R.id.ll_i_page_title);

                // A selected tab gets a bold highlighted title, an enabled layout and a visible
                // check image, and deselecting reverses all three. Leave and enter progress is
                // ignored.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        tvTitle.setTextAppearance(R.style.textTitleViewChoosed);
                        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                        llTitle.setEnabled(true);
                        ivChoose.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tvTitle.setTextAppearance(R.style.textTitleViewNormal);
                        tvTitle.setTypeface(Typeface.DEFAULT);
                        llTitle.setEnabled(false);
                        ivChoose.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Besides setPresetValue, tapping a tab is the only code in this class
                        // that changes basis. Tapping tab 1 makes later timing commands use head
                        // '8'.
                        basis = index;
                        mDataBinding.viewPage.setCurrentItem(index);
                        // Before the switch, the pager's layout height is set to its current
                        // measured height, fixing it at that value. The layout params must be
                        // LinearLayout params or the cast throws.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDataBinding.viewPage.getLayoutParams();
                        params.height = mDataBinding.viewPage.getMeasuredHeight();
                        Log.e("xxx", "params.height----->" + params.height);
                        mDataBinding.viewPage.setLayoutParams(params);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        mDataBinding.magicIndicator.setNavigator(commonNavigator);
        // Ties the tab strip to the pager's page changes, so swiping also moves the highlighted
        // tab.
        ViewPagerHelper.bind(mDataBinding.magicIndicator, mDataBinding.viewPage);
    }

    private void initMagicIndicatorT() {
        // The lower strip is a list adapter over array with 10 dp spacing between items, not a
        // CommonNavigator like the upper one.
        navagitorAdapter = new PagerTitleAdapter(getActivity(), array);
        mDataBinding.magicIndicatorT.setAdapter(navagitorAdapter);
        mDataBinding.magicIndicatorT.addItemDecoration(new GridSpaceItemDecoration(999, 0,
                QMUIDisplayHelper.dp2px(getActivity(), 10)));
        // Tapping lower tab N marks it selected, sets basisT to N and leu to N + 1, gives the
        // pager a fixed height, sends the unit-time command for that page, then switches the page.
        // For example, tapping position 2 sets leu 3, height 1900 dp, and sends setManualUnitTimeP
        // with 3 in its leu byte.
        navagitorAdapter.setOnClickItemBrowse(new PagerTitleAdapter.OnClickItemTool() {
            @Override
            public void onClickItemTool(int position, ToolBean item) {
                navagitorAdapter.setSelPositon(position);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDataBinding.viewPageT.getLayoutParams();
                basisT = position;
                if (position == 0) {
                    leu = 1;
                    params.height = Utils.dp2px(getActivity(),880);
                    setManualUnitTimeS();
                }else if (position == 1) {
                    leu = 2;
                    params.height = Utils.dp2px(getActivity(),1060);
                    // Page 1 sends the unit-time command with leu 2 and zero in all five value
                    // bytes, so it does not need continBean to be set.
                    setManualUnitEmpty();
                }else if (position == 2) {
                    leu = 3;
                    params.height = Utils.dp2px(getActivity(),1900);
                    setManualUnitTimeP();
                }
                // The height is applied before setCurrentItem, so the new page is laid out at the
                // new height.
                mDataBinding.viewPageT.setLayoutParams(params);
                mDataBinding.viewPageT.setCurrentItem(position);
            }
        });
    }

    // 初始化ViewPager
    private void initViewPager() {
        // This order fixes the upper page indices: 0 is ColorTemperFragment and 1 is
        // ColorHSIFragment, matching list and the casts in setPresetValue.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new ColorTemperFragment());
        fragmentList.add(new ColorHSIFragment());
        adapterTmp = new ViewPagerAdapter(getChildFragmentManager(), fragmentList);
        mDataBinding.viewPage.setAdapter(adapterTmp);
    }

    // 初始化ViewPager
    private void initViewPagerT() {
        // This order fixes the lower page indices: 0 is ColorFlashFragment (flashBean), 1 is
        // ColorContinFragment (continBean) and 2 is ColorSliceFragment (unitBean), matching array
        // and the casts in setPresetValue.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new ColorFlashFragment());
        fragmentList.add(new ColorContinFragment());
        fragmentList.add(new ColorSliceFragment());
        adapterFlash = new ViewPagerAdapter(getChildFragmentManager(), fragmentList);
        mDataBinding.viewPageT.setAdapter(adapterFlash);
    }

    @Override
    protected void initData() {
    }

    /**
     * Runs on the main thread for each ManualBean on the default EventBus. Types 1–3 send colour
     * temperature, 4–6 HSI, 7–11 page-0 timing (leu 1), 12–16 page-1 timing (leu 2) and 17–25
     * page-2 timing (leu 3). Each of these stores the bean, writes it to EasySP as JSON under the
     * field's name, then calls one sender, which still applies its own guards. Types 26–30 only
     * replace the bean, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ManualBean manualbean) {
        switch (manualbean.getType()) {
            case 1:
                cctBean = manualbean.getCctBean();
                // The same key is overwritten by types 1–3 and by setCCTToHSI, so EasySP holds the
                // last cctBean seen, whether or not it was sent.
                EasySP.init(getActivity()).putString("cctBean",new Gson().toJson(cctBean));
                setManualTem();
                break;
            case 2:
                cctBean = manualbean.getCctBean();
                EasySP.init(getActivity()).putString("cctBean",new Gson().toJson(cctBean));
                setManualGreen();
                break;
            case 3:
                cctBean = manualbean.getCctBean();
                EasySP.init(getActivity()).putString("cctBean",new Gson().toJson(cctBean));
                setManualBir();
                break;
            case 4:
                hsiBean = manualbean.getHsiBean();
                EasySP.init(getActivity()).putString("hsiBean",new Gson().toJson(hsiBean));
                setManualHue();
                break;
            case 5:
                hsiBean = manualbean.getHsiBean();
                EasySP.init(getActivity()).putString("hsiBean",new Gson().toJson(hsiBean));
                setManualSa();
                break;
            case 6:
                hsiBean = manualbean.getHsiBean();
                EasySP.init(getActivity()).putString("hsiBean",new Gson().toJson(hsiBean));
                setManualI();
                break;
            case 7:
                // leu only enters the frame for type 7, the unit-time send, but every type in this
                // range resets it to 1 so later unit-time sends match page 0.
                leu = 1;
                flashBean = manualbean.getFlashBean();
                EasySP.init(getActivity()).putString("flashBean",new Gson().toJson(flashBean));
                setManualUnitTimeS();
                break;
            case 8:
                leu = 1;
                flashBean = manualbean.getFlashBean();
                EasySP.init(getActivity()).putString("flashBean",new Gson().toJson(flashBean));
                setManualVacUnitS();
                break;
            case 9:
                leu = 1;
                flashBean = manualbean.getFlashBean();
                EasySP.init(getActivity()).putString("flashBean",new Gson().toJson(flashBean));
                setManualCycleS();
                break;
            case 10:
                leu = 1;
                flashBean = manualbean.getFlashBean();
                EasySP.init(getActivity()).putString("flashBean",new Gson().toJson(flashBean));
                setManualHzS();
                break;
            case 11:
                leu = 1;
                flashBean = manualbean.getFlashBean();
                EasySP.init(getActivity()).putString("flashBean",new Gson().toJson(flashBean));
                // setManualStateS has no state check, so type 11 sends even while state is 0,
                // carrying that 0. Types 16 and 25 behave the same through their state senders.
                setManualStateS();
                break;
            case 12:
                // Page-1 types set leu to 2. setManualUnitEmpty uses that value, while the senders
                // in these cases do not read it.
                leu = 2;
                continBean = manualbean.getContinBean();
                EasySP.init(getActivity()).putString("continBean",new Gson().toJson(continBean));
                setManualFadeInC();
                break;
            case 13:
                leu = 2;
                continBean = manualbean.getContinBean();
                EasySP.init(getActivity()).putString("continBean",new Gson().toJson(continBean));
                setManualFadeOutC();
                break;
            case 14:
                leu = 2;
                continBean = manualbean.getContinBean();
                EasySP.init(getActivity()).putString("continBean",new Gson().toJson(continBean));
                setManualCycleC();
                break;
            case 15:
                leu = 2;
                continBean = manualbean.getContinBean();
                EasySP.init(getActivity()).putString("continBean",new Gson().toJson(continBean));
                setManualHzC();
                break;
            case 16:
                leu = 2;
                continBean = manualbean.getContinBean();
                EasySP.init(getActivity()).putString("continBean",new Gson().toJson(continBean));
                setManualStateC();
                break;
            case 17:
                // Page-2 types set leu to 3 before the send; for type 17 it becomes byte 2 of the
                // unit-time command built from unitBean.
                leu = 3;
                unitBean = manualbean.getUnitBean();
                EasySP.init(getActivity()).putString("unitBean",new Gson().toJson(unitBean));
                setManualUnitTimeP();
                break;
            case 18:
                leu = 3;
                unitBean = manualbean.getUnitBean();
                EasySP.init(getActivity()).putString("unitBean",new Gson().toJson(unitBean));
                setManualFadeInP();
                break;
            case 19:
                leu = 3;
                unitBean = manualbean.getUnitBean();
                EasySP.init(getActivity()).putString("unitBean",new Gson().toJson(unitBean));
                setManualFadeOutP();
                break;
            case 20:
                leu = 3;
                unitBean = manualbean.getUnitBean();
                EasySP.init(getActivity()).putString("unitBean",new Gson().toJson(unitBean));
                setManualVacUnitP();
                break;
            case 21:
                leu = 3;
                unitBean = manualbean.getUnitBean();
                EasySP.init(getActivity()).putString("unitBean",new Gson().toJson(unitBean));
                setManualCycleP();
                break;
            case 22:
                leu = 3;
                unitBean = manualbean.getUnitBean();
                EasySP.init(getActivity()).putString("unitBean",new Gson().toJson(unitBean));
                setManualHzP();
                break;
            case 23:
                leu = 3;
                unitBean = manualbean.getUnitBean();
                EasySP.init(getActivity()).putString("unitBean",new Gson().toJson(unitBean));
                setManualOverlap();
                break;
            case 24:
                leu = 3;
                unitBean = manualbean.getUnitBean();
                EasySP.init(getActivity()).putString("unitBean",new Gson().toJson(unitBean));
                setManualRatio();
                break;
            case 25:
                leu = 3;
                unitBean = manualbean.getUnitBean();
                EasySP.init(getActivity()).putString("unitBean",new Gson().toJson(unitBean));
                setManualStateP();
                break;
            case 26:
                // Types 26–30 refresh the stored bean only. Nothing is saved to EasySP or sent, so
                // the lights change only on the next send that reads that bean.
                cctBean = manualbean.getCctBean();
                break;
            case 27:
                hsiBean = manualbean.getHsiBean();
                break;
            case 28:
                flashBean = manualbean.getFlashBean();
                break;
            case 29:
                continBean = manualbean.getContinBean();
                break;
            case 30:
                unitBean = manualbean.getUnitBean();
                break;
        }
    }

    /**
     * Opens RenameDialog for a preset name. On confirm, it builds the map passed to
     * mViewModel.addPreset from the current indices and beans; cancel just dismisses.
     */
    private void setRename(String title) {
        RenameDialog dialog = new RenameDialog(getActivity());
        dialog.setSingle(false);
        dialog.setTitle(title);
        dialog.setType(6);
        dialog.setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(String name) {
                Log.e("22","===setRename====name====="+name);
                Log.e("22","===setRename====devTypeFunctionId====="+devTypeFunctionId);
                // An empty or null name shows a toast and returns with the dialog still open, so
                // the user can enter a name again.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort(getString(R.string.toast_mess_preset));
                    return;
                }
                // Three keys: devTypeFunctionId (possibly null), presetName, and presetVal holding
                // the ItemManual as JSON.
                HashMap<String, Object> map = new HashMap<>();
                map.put("devTypeFunctionId", devTypeFunctionId);
                map.put("presetName", name);

                Gson gson = new Gson();
                // Holds basis and basisT plus only the beans of the selected pages. For example,
                // basis 1 with basisT 2 stores hsiBean and unitBean and leaves the rest unset,
                // which is exactly what setPresetValue reads back. A bean that never arrived goes
                // in as null, and Gson drops null fields by default.
                ItemManual item = new ItemManual();
                item.setBasis(basis);
                if (basis == 0) {
                    item.setCctBean(cctBean);
                }else if (basis == 1) {
                    item.setHsiBean(hsiBean);
                }
                item.setBasisT(basisT);
                if (basisT == 0) {
                    item.setFlashBean(flashBean);
                }else if (basisT == 1) {
                    item.setContinBean(continBean);
                }else if (basisT == 2) {
                    item.setUnitBean(unitBean);
                }

                map.put("presetVal", gson.toJson(item));
                // The dialog is dismissed only after addPreset has been called with the finished
                // map.
                mViewModel.addPreset(map);
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** 应用预设值到各子页面 */
    public void setPresetValue(ItemManual item ) {
        // Restores both page indices from the preset and derives leu as basisT + 1, so basisT 2
        // gives leu 3. Nothing is sent here; the lights change only when a later send runs, such
        // as the ivProEnd chain.
        basis = item.getBasis();
        basisT = item.getBasisT();
        leu = basisT + 1;
        // Selection, height and current page are all set here, because no tab click runs for a
        // preset and none of its side effects happen on their own.
        navagitorAdapter.setSelPositon(basisT);
        LinearLayout.LayoutParams paramsT = (LinearLayout.LayoutParams) mDataBinding.viewPageT.getLayoutParams();
        // Same heights as the lower tab click: 880 dp for page 0, 1060 for page 1, and 1900 for
        // any other index.
        paramsT.height = Utils.dp2px(getActivity(), basisT == 0 ? 880 : basisT == 1 ? 1060 : 1900);
        mDataBinding.viewPageT.setLayoutParams(paramsT);
        mDataBinding.viewPage.setCurrentItem(basis);
        mDataBinding.viewPageT.setCurrentItem(basisT);

        // Child pages are taken from the adapters by index; the casts below rely on the page order
        // fixed in initViewPager and initViewPagerT.
        Fragment fragment = adapterTmp.getItem(basis);
        Fragment fragmentT = adapterFlash.getItem(basisT);
        Log.e("TAG", "setPresetValue: =======fragment====="+fragment);
        Log.e("TAG", "setPresetValue: =======fragmentT====="+fragmentT);
        if (basis == 0) {
            // The restored bean goes into the field and into the child page, so a later save or
            // replay uses the same values the page shows.
            cctBean = item.getCctBean();
            ((ColorTemperFragment) fragment).setPresetValue(cctBean);
        }else if (basis == 1) {
            hsiBean = item.getHsiBean();
            ((ColorHSIFragment) fragment).setPresetValue(hsiBean);
        }

        if (basisT == 0) {
            // Only the bean of the chosen lower page is restored; beans of the other two lower
            // pages keep whatever values they held before.
            flashBean = item.getFlashBean();
            ((ColorFlashFragment) fragmentT).setPresetValue(flashBean);
        }else if (basisT == 1) {
            continBean = item.getContinBean();
            ((ColorContinFragment) fragmentT).setPresetValue(continBean);
        }else if (basisT == 2) {
            unitBean = item.getUnitBean();
            ((ColorSliceFragment) fragmentT).setPresetValue(unitBean);
        }
    }

    /** 依次重发当前CCT或HSI参数，之后发送单元参数 */
    private void setCCTToHSI() {
        // Replays the current colour values and then the timing values through delayed posts on a
        // Handler of the calling thread. If the bean for basis is null, nothing is sent, not even
        // timing. For basis 0, temperature goes at 0 ms, green at 500, illuminance at 1000 and
        // setUNIT at 1500. Each step checks its sender's guards when it runs, so pressing
        // ivProStart mid-chain stops the remaining non-state sends.
        if (basis == 0) {
            if (cctBean != null) {
                // Saved under the same key onMessageEvent uses, before the first send.
                EasySP.init(getActivity()).putString("cctBean",new Gson().toJson(cctBean));
                setManualTem();

                // Each post is made inside the previous step, so the 500 ms gaps add up and the
                // sends leave strictly in this order.
                new Handler().postDelayed(() -> {
                    setManualGreen();

                    new Handler().postDelayed(() -> {
                        setManualBir();

                        new Handler().postDelayed(() -> {
                            setUNIT();
                        },500);
                    },500);
                },500);
            }
        }else if (basis == 1) {
            if (hsiBean != null) {
                EasySP.init(getActivity()).putString("hsiBean",new Gson().toJson(hsiBean));
                setManualHue();

                new Handler().postDelayed(() -> {
                    setManualSa();

                    new Handler().postDelayed(() -> {
                        setManualI();

                        new Handler().postDelayed(() -> {
                            setUNIT();
                        },500);
                    },500);
                },500);
            }
        }
    }

    /**
     * Sends the lower page's timing commands in order, each in its own delayed post. The chain
     * runs only when unitBean is non-null, whatever basisT is, and basisT then picks the bean. For
     * basisT 0, counting from this call: unit time at 500 ms, vac unit 1000, cycle 1500, Hz 2000,
     * state 2200. From the ivProEnd click add 1500, so the state command goes 3.7 s after it.
     */
    private void setUNIT() {
        if (unitBean != null) {
            if (basisT == 0) {
                // The bean of the chosen page is saved to EasySP under its key before the first
                // delayed send.
                EasySP.init(getActivity()).putString("flashBean",new Gson().toJson(flashBean));
                new Handler().postDelayed(() ->{
                    setManualUnitTimeS();
                    new Handler().postDelayed(() ->{
                        setManualVacUnitS();
                        new Handler().postDelayed(() ->{
                            setManualCycleS();
                            new Handler().postDelayed(() ->{
                                setManualHzS();
                                new Handler().postDelayed(() ->{
                                    // The last gap is 200 ms instead of 500. The state command
                                    // carries the current state, which is 1 in this chain unless
                                    // ivProStart was pressed meanwhile.
                                    setManualStateS();
                                },200);
                            },500);
                        },500);

                    },500);
                },500);
            }else if (basisT == 1) {
                // Page 1 order: zero unit time at 500 ms, fade in 1000, fade out 1500, cycle 2000,
                // Hz 2500, state 2700. The state command goes 4.2 s after the ivProEnd click.
                EasySP.init(getActivity()).putString("continBean",new Gson().toJson(continBean));
                new Handler().postDelayed(() ->{
                    setManualUnitEmpty();
                    new Handler().postDelayed(() ->{
                        setManualFadeInC();
                        new Handler().postDelayed(() ->{
                            setManualFadeOutC();
                            new Handler().postDelayed(() ->{
                                setManualCycleC();
                                new Handler().postDelayed(() ->{
                                    setManualHzC();
                                    new Handler().postDelayed(() ->{
                                        setManualStateC();
                                    },200);
                                },500);
                            },500);
                        },500);
                    },500);
                },500);
            }else if (basisT == 2) {
                // Page 2 sends nine commands: unit time at 500 ms, vac unit 1000, fade in 1500,
                // fade out 2000, cycle 2500, overlap 3000, ratio 3500, Hz 4000, state 4200. The
                // state command goes 5.7 s after the ivProEnd click.
                EasySP.init(getActivity()).putString("unitBean",new Gson().toJson(unitBean));
                new Handler().postDelayed(() -> {
                    setManualUnitTimeP();
                    new Handler().postDelayed(() -> {
                        setManualVacUnitP();
                        new Handler().postDelayed(() -> {
                            setManualFadeInP();
                            new Handler().postDelayed(() -> {
                                setManualFadeOutP();
                                new Handler().postDelayed(() -> {
                                    setManualCycleP();
                                    new Handler().postDelayed(() ->{
                                        setManualOverlap();

                                        new Handler().postDelayed(() ->{
                                            setManualRatio();
                                            new Handler().postDelayed(() -> {
                                                setManualHzP();
                                                new Handler().postDelayed(() ->{
                                                    setManualStateP();
                                                },200);
                                            },500);
                                        },500);
                                    },500);

                                },500);
                            },500);

                        },500);
                    },500);
                },500);
            }
        }
    }

    /**
     * 色温-色温
     */
    private void setManualTem() {
        //不是当前页下不相应
        if (!isVisible) return;
        //state为0时不响应
        if (state == 0) return;
        //选中灯组时不响应
        if (DevicesToolActivity.groupType == 99) return;
        //判断蓝牙连接不
        if (!currentNetwork.isProxyConnected()) {
            // The toast is posted through ThreadUtil to the UI thread, and nothing is sent while
            // the proxy is disconnected.
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }

        // hue takes temH, and temL and hue are packed as two big-endian 16-bit values. For
        // example, temL 5600 = 0x15E0 gives bytes 0x15 then 0xE0; temM goes in as a single byte.
        int hue = 0;
        int temL = cctBean.getTemL();
        if (cctBean.getTemH() != 0) {
            hue = cctBean.getTemH();
        }
        Log.e("22","====cctBean.getTemL()========="+cctBean.getTemL());
        Log.e("22","====hue========="+temL);
        // Six bytes: command 1 and five value bytes. The checksum in the frame is derived from
        // exactly these bytes.
        byte[] content = new byte[]{1, (byte) (temL >> 8), (byte) (temL & 0xFF), (byte) (hue >> 8), (byte) (hue & 0xFF), (byte) cctBean.getTemM()};

        // Colour-temperature commands always use head '7', whatever basis holds.
        byte[] head = "7".getBytes();
        // After the head comes the content length (6), the checksum byte from
        // Utils.getXor(content), then the same six bytes as content, so the whole frame is 1 + 8
        // bytes.
        byte[] opCode = new byte[]{6, Utils.getXor(content), 0x01, (byte) (temL >> 8), (byte) (temL & 0xFF), (byte) (hue >> 8), (byte) (hue & 0xFF), (byte) cctBean.getTemM()};
        byte[] contentByte = new byte[head.length + opCode.length];

        // The head is copied first and opCode right after it, giving one contiguous frame.
        System.arraycopy(head, 0, contentByte, 0, head.length);
        System.arraycopy(opCode, 0, contentByte, head.length, opCode.length);
        Log.e("22", "=====setManualTem===contentByte====" + HexUtil.formatHexString(contentByte));
        if (null != serviceReference) {
            LogUtils.log(LogUtils.Type.D, "Test->", "sendCustomData-head = 7-" + DevicesToolActivity.groupId);
            // Sent to the group id held by DevicesToolActivity under this network's appId.
            serviceReference.sendCustomData(DevicesToolActivity.groupId, appId, contentByte);
        }
    }

    /**
     * 色温-绿因子
     */
    private void setManualGreen() {
       //不是当前页下不相应
        if (!isVisible) return;
        //state为0时不响应
        if (state == 0) return;
        //选中灯组时不响应
        if (DevicesToolActivity.groupType == 99) return;
        //判断蓝牙连接不
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // Command 2 with greenL, greenH and greenM as one byte each. A value above 255 keeps only
        // its low 8 bits, so 300 is sent as 0x2C.
        byte[] content = new byte[]{2, (byte) cctBean.getGreenL(), (byte) cctBean.getGreenH(), (byte) cctBean.getGreenM()};

        byte[] head = "7".getBytes();
        // The length byte 4 is the size of content, and the three values follow the command code
        // in the same order.
        byte[] opCode = new byte[]{4, Utils.getXor(content), 0x02, (byte) cctBean.getGreenL(), (byte) cctBean.getGreenH(), (byte) cctBean.getGreenM()};
        byte[] contentByte = new byte[head.length + opCode.length];

        System.arraycopy(head, 0, contentByte, 0, head.length);
        System.arraycopy(opCode, 0, contentByte, head.length, opCode.length);
        Log.e("22", "=====setManualGreen===contentByte====" + HexUtil.formatHexString(contentByte));
        if (null != serviceReference) {
            LogUtils.log(LogUtils.Type.D, "Test->", "sendCustomData-head = 7-" + DevicesToolActivity.groupId);
            serviceReference.sendCustomData(DevicesToolActivity.groupId, appId, contentByte);
        }
    }

    /**
     * 色温-照度
     */
    private void setManualBir() {
        //不是当前页下不相应
        if (!isVisible) return;
        //state为0时不响应
        if (state == 0) return;
        //选中灯组时不响应
        if (DevicesToolActivity.groupType == 99) return;
        //判断蓝牙连接不
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // Command 3 has the same four-byte layout as command 2, filled from the bir fields of
        // cctBean, under head '7'.
        byte[] content = new byte[]{3, (byte) cctBean.getBirL(), (byte) cctBean.getBirH(), (byte) cctBean.getBirM()};

        byte[] head = "7".getBytes();
        byte[] opCode = new byte[]{4, Utils.getXor(content), 0x03, (byte) cctBean.getBirL(), (byte) cctBean.getBirH(), (byte) cctBean.getBirM()};
        byte[] contentByte = new byte[head.length + opCode.length];

        System.arraycopy(head, 0, contentByte, 0, head.length);
        System.arraycopy(opCode, 0, contentByte, head.length, opCode.length);
        Log.e("22", "=====setManualBir===contentByte====" + HexUtil.formatHexString(contentByte));
        if (null != serviceReference) {
            LogUtils.log(LogUtils.Type.D, "Test->", "sendCustomData-head = 7-" + DevicesToolActivity.groupId);
            serviceReference.sendCustomData(DevicesToolActivity.groupId, appId, contentByte);
        }
    }

    /**
     * 流音-unit time
     */
    private void setManualUnitTimeS() {
        //不是当前页下不相应
        if (!isVisible) return;
        //state为0时不响应
        if (state == 0) return;
        //选中灯组时不响应
        if (DevicesToolActivity.groupType == 99) return;
        //判断蓝牙连接不
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // Command 4 holds leu, then unitTimeA and unitTimeB each followed by a fixed 0 byte, then
        // unitTimeM: 7 bytes. For example, leu 1, A 10, B 20, M 2 gives content 04 01 0A 00 14 00
        // 02.
        byte[] content = new byte[]{4, (byte) leu, (byte) flashBean.getUnitTimeA(), 0, (byte) flashBean.getUnitTimeB(), 0, (byte) flashBean.getUnitTimeM()};
        // Timing commands pick their head from basis, '7' when the colour-temperature page is
        // chosen and '8' otherwise.
        byte[] head = basis == 0 ? "7".getBytes() : "8".getBytes();
        // The length byte is 7, followed by the checksum and the seven content bytes in the same
        // order.
        byte[] opCode = new byte[]{7, Utils.getXor(content), 0x04, (byte) leu, (byte) flashBean.getUnitTimeA(), 0, (byte) flashBean.getUnitTimeB(), 0, (byte) flashBean.getUnitTimeM()};
        byte[] contentByte = new byte[head.length + opCode.length];

        System.arraycopy(head, 0, contentByte, 0, head.length);
        System.arraycopy(opCode, 0, contentByte, head.length, opCode.length);
        Log.e("22", "=====setManualUnitTime===contentByte====" + HexUtil.formatHexString(contentByte));
        if (null != serviceReference) {
            LogUtils.log(LogUtils.Type.D, "Test->", "sendCustomData-head = 7/8-" + DevicesToolActivity.groupId);
            serviceReference.sendCustomData(DevicesToolActivity.groupId, appId, contentByte);
        }
    }

    /**
     * 发送全零的unit time
     */
    private void setManualUnitEmpty() {
        //不是当前页下不相应
        if (!isVisible) return;
        //state为0时不响应
        if (state == 0) return;
        //选中灯组时不响应
        if (DevicesToolActivity.groupType == 99) return;
        //判断蓝牙连接不
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // Same command 4 as the unit-time senders, but all value bytes are 0 and only leu varies.
        // Because it reads no bean, it can run before any event has arrived.
        byte[] content = new byte[]{4, (byte) leu, 0, 0, 0, 0, 0};
        byte[] head = basis == 0 ? "7".getBytes() : "8".getBytes();
        byte[] opCode = new byte[]{7, Utils.getXor(content), 0x04, (byte) leu, 0, 0, 0, 0, 0};
        byte[] contentByte = new byte[head.length + opCode.length];

        System.arraycopy(head, 0, contentByte, 0, head.length);
        System.arraycopy(opCode, 0, contentByte, head.length, opCode.length);
        Log.e("22", "=====setManualUnitTime===contentByte====" + HexUtil.formatHexString(contentByte));
        if (null != serviceReference) {
            Log.e(getClass().getSimpleName(), "Test->sendCustomData-head = 7/8-" + DevicesToolActivity.groupId);
            serviceReference.sendCustomData(DevicesToolActivity.groupId, appId, contentByte);
        }
    }

    /**
     * 断音-unit time
     */
    private void setManualUnitTimeP() {
        //不是当前页下不相应
        if (!isVisible) return;
        //state为0时不响应
        if (state == 0) return;
        //选中灯组时不响应
        if (DevicesToolActivity.groupType == 99) return;
        //判断蓝牙连接不
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // Same layout as setManualUnitTimeS, filled from unitBean. leu is 3 when this is reached
        // from lower tab 2 or event types 17–25.
        byte[] content = new byte[]{4, (byte) leu, (byte) unitBean.getUnitTimeA(), 0, (byte) unitBean.getUnitTimeB(), 0, (byte) unitBean.getUnitTimeM()};
        byte[] head = basis == 0 ? "7".getBytes() : "8".getBytes();
        byte[] opCode = new byte[]{7, Utils.getXor(content), 0x04, (byte) leu, (byte) unitBean.getUnitTimeA(), 0, (byte) unitBean.getUnitTimeB(), 0, (byte) unitBean.getUnitTimeM()};
        byte[] contentByte = new byte[head.length + opCode.length];

        System.arraycopy(head, 0, contentByte, 0, head.length);
        System.arraycopy(opCode, 0, contentByte, head.length, opCode.length);
        Log.e("22", "=====setManualUnitTime===contentByte====" + HexUtil.formatHexString(contentByte));
        if (null != serviceReference) {
            Log.e(getClass().getSimpleName(), "Test->sendCustomData-head = 7/8-" + DevicesToolActivity.groupId);
            serviceReference.sendCustomData(DevicesToolActivity.groupId, appId, contentByte);
        }
    }

    /**
     * 流音-vac unit
     */
    private void setManualVacUnitS() {
        //不是当前页下不相应
        if (!isVisible) return;
        //state为0时不响应
        if (state == 0) return;
        //选中灯组时不响应
        if (DevicesToolActivity.groupType == 99) return;
        //判断蓝牙连接不
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // Command 5 holds vacUnitA, 0, vacUnitB, 0 and vacUnitM: 6 bytes in all, which is why the
        // length byte is 6.
        byte[] content = new byte[]{5, (byte) flashBean.getVacUnitA(), 0, (byte) flashBean.getVacUnitB(), 0, (byte) flashBean.getVacUnitM()};
        byte[] head = basis == 0 ? "7".getBytes() : "8".getBytes();
        byte[] opCode = new byte[]{6, Utils.getXor(content), 0x05, (byte) flashBean.getVacUnitA(), 0, (byte) flashBean.getVacUnitB(), 0, (byte) flashBean.getVacUnitM()};
        byte[] contentByte = new byte[head.length + opCode.length];

        System.arraycopy(head, 0, contentByte, 0, head.length);
        System.arraycopy(opCode, 0, contentByte, head.length, opCode.length);
        Log.e("22", "=====setManualVacUnit===contentByte====" + HexUtil.formatHexString(contentByte));
        if (null != serviceReference) {
            Log.e(getClass().getSimpleName(), "Test->sendCustomData-head = 7/8-" + DevicesToolActivity.groupId);
            serviceReference.sendCustomData(DevicesToolActivity.groupId, appId, contentByte);
        }
    }

    /**
     * 断音-vac unit
     */
    private void setManualVacUnitP() {
        //不是当前页下不相应
        if (!isVisible) return;
        //state为0时不响应
        if (state == 0) return;
        //选中灯组时不响应
        if (DevicesToolActivity.groupType == 99) return;
        //判断蓝牙连接不
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // Same command 5 layout as setManualVacUnitS, filled from unitBean.
        byte[] content = new byte[]{5, (byte) unitBean.getVacUnitA(), 0, (byte) unitBean.getVacUnitB(), 0, (byte) unitBean.getVacUnitM()};
        byte[] head = basis == 0 ? "7".getBytes() : "8".getBytes();
        byte[] opCode = new byte[]{6, Utils.getXor(content), 0x05, (byte) unitBean.getVacUnitA(), 0, (byte) unitBean.getVacUnitB(), 0, (byte) unitBean.getVacUnitM()};
        // The second log shows the value masked to its low 8 bits, which is all the byte cast
        // keeps.
        Log.e("22", "======unitBean.getVacUnitA()======="+unitBean.getVacUnitA());
        Log.e("22", "======unitBean.getVacUnitA() & 0xFF======="+(unitBean.getVacUnitA() & 0xFF));

        byte[] contentByte = new byte[head.length + opCode.length];

        System.arraycopy(head, 0, contentByte, 0, head.length);
        System.arraycopy(opCode, 0, contentByte, head.length, opCode.length);
        Log.e("22", "=====setManualVacUnit===contentByte====" + HexUtil.formatHexString(contentByte));
        if (null != serviceReference) {
            Log.e(getClass().getSimpleName(), "Test->sendCustomData-head = 7/8-" + DevicesToolActivity.groupId);
            serviceReference.sendCustomData(DevicesToolActivity.groupId, appId, contentByte);
        }
    }

    /**
     * 流音-fade in
     */
    private void setManualFadeInC() {
        //不是当前页下不相应
        if (!isVisible) return;
        //state为0时不响应
        if (state == 0) return;
        //选中灯组时不响应
        if (DevicesToolActivity.groupType == 99) return;
        //判断蓝牙连接不
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // Command 6 holds fadeInA, 0, fadeInB, 0, fadeInM and fadeInCur: 7 bytes, so the length
        // byte is 7.
        byte[] content = new byte[]{6, (byte) continBean.getFadeInA(), 0, (byte) continBean.getFadeInB(), 0, (byte) continBean.getFadeInM(),(byte)continBean.getFadeInCur()};
        byte[] head = basis == 0 ? "7".getBytes() : "8".getBytes();
        byte[] opCode = new byte[]{7, Utils.getXor(content), 0x06, (byte) continBean.getFadeInA(), 0, (byte) continBean.getFadeInB(), 0, (byte) continBean.getFadeInM(), (byte) continBean.getFadeInCur()};
        byte[] contentByte = new byte[head.length + opCode.length];

        System.arraycopy(head, 0, contentByte, 0, head.length);
        System.arraycopy(opCode, 0, contentByte, head.length, opCode.length);
        Log.e("22", "=====setManualFadeIn===contentByte====" + HexUtil.formatHexString(contentByte));
        if (null != serviceReference) {
            Log.e(getClass().getSimpleName(), "Test->sendCustomData-head = 7/8-" + DevicesToolActivity.groupId);
            serviceReference.sendCustomData(DevicesToolActivity.groupId, appId, contentByte);
        }
    }

    /**
     * 断音-fade in
     */
    private void setManualFadeInP() {
        //不是当前页下不相应
        if (!isVisible) return;
        //state为0时不响应
        if (state == 0) return;
        //选中灯组时不响应
        if (DevicesToolActivity.groupType == 99) return;
        //判断蓝牙连接不
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // Same command 6 layout as setManualFadeInC, filled from unitBean.
        byte[] content = new byte[]{6, (byte) unitBean.getFadeInA(), 0, (byte) unitBean.getFadeInB(), 0, (byte) unitBean.getFadeInM(), (byte) unitBean.getFadeInCur()};
        byte[] head = basis == 0 ? "7".getBytes() : "8".getBytes();
        byte[] opCode = new byte[]{7, Utils.getXor(content), 0x06, (byte) unitBean.getFadeInA(), 0, (byte) unitBean.getFadeInB(), 0, (byte) unitBean.getFadeInM(), (byte) unitBean.getFadeInCur()};
        byte[] contentByte = new byte[head.length + opCode.length];

        System.arraycopy(head, 0, contentByte, 0, head.length);
        System.arraycopy(opCode, 0, contentByte, head.length, opCode.length);
        Log.e("22", "=====setManualFadeIn===contentByte====" + HexUtil.formatHexString(contentByte));
        if (null != serviceReference) {
            Log.e(getClass().getSimpleName(), "Test->sendCustomData-head = 7/8-" + DevicesToolActivity.groupId);
            serviceReference.sendCustomData(DevicesToolActivity.groupId, appId, contentByte);
        }
    }

    /**
     * 流音-fade out
     */
    private void setManualFadeOutC() {
        //不是当前页下不相应
        if (!isVisible) return;
        //state为0时不响应
        if (state == 0) return;
        //选中灯组时不响应
        if (DevicesToolActivity.groupType == 99) return;
        //判断蓝牙连接不
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // Command 7 has the same 7-byte layout as command 6, filled from the fade-out fields.
        byte[] content = new byte[]{7, (byte) continBean.getFadeOutA(), 0, (byte) continBean.getFadeOutB(), 0, (byte) continBean.getFadeOutM(),(byte) continBean.getFadeOutCur()};
        byte[] head = basis == 0 ? "7".getBytes() : "8".getBytes();
        byte[] opCode = new byte[]{7, Utils.getXor(content), 0x07, (byte) continBean.getFadeOutA(), 0, (byte) continBean.getFadeOutB(), 0, (byte) continBean.getFadeOutM(), (byte) continBean.getFadeOutCur()};
        byte[] contentByte = new byte[head.length + opCode.length];

        System.arraycopy(head, 0, contentByte, 0, head.length);
        System.arraycopy(opCode, 0, contentByte, head.length, opCode.length);
        Log.e("22", "=====setManualFadeOut===contentByte====" + HexUtil.formatHexString(contentByte));
        if (null != serviceReference) {
            Log.e(getClass().getSimpleName(), "Test->sendCustomData-head = 7/8-" + DevicesToolActivity.groupId);
            serviceReference.sendCustomData(DevicesToolActivity.groupId, appId, contentByte);
        }
    }

    /**
     * 断音-fade out
     */
    private void setManualFadeOutP() {
        //不是当前页下不相应
        if (!isVisible) return;
        //state为0时不响应
        if (state == 0) return;
        //选中灯组时不响应
        if (DevicesToolActivity.groupType == 99) return;
        //判断蓝牙连接不
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // Same command 7 layout as setManualFadeOutC, filled from unitBean.
        byte[] content = new byte[]{7, (byte) unitBean.getFadeOutA(), 0, (byte) unitBean.getFadeOutB(), 0, (byte) unitBean.getFadeOutM(), (byte) unitBean.getFadeOutCur()};
        byte[] head = basis == 0 ? "7".getBytes() : "8".getBytes();
        byte[] opCode = new byte[]{7, Utils.getXor(content), 0x07, (byte) unitBean.getFadeOutA(), 0, (byte) unitBean.getFadeOutB(), 0, (byte) unitBean.getFadeOutM(), (byte) unitBean.getFadeOutCur()};
        byte[] contentByte = new byte[head.length + opCode.length];

        System.arraycopy(head, 0, contentByte, 0, head.length);
        System.arraycopy(opCode, 0, contentByte, head.length, opCode.length);
        Log.e("22", "=====setManualFadeOut===contentByte====" + HexUtil.formatHexString(contentByte));
        if (null != serviceReference) {
            Log.e(getClass().getSimpleName(), "Test->sendCustomData-head = 7/8-" + DevicesToolActivity.groupId);
            serviceReference.sendCustomData(DevicesToolActivity.groupId, appId, contentByte);
        }
    }

    /**
     * 流音-cycle
     */
    private void setManualCycleS() {
        //不是当前页下不相应
        if (!isVisible) return;
        //state为0时不响应
        if (state == 0) return;
        //选中灯组时不响应
        if (DevicesToolActivity.groupType == 99) return;
        //判断蓝牙连接不
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // Command 8 holds cycleA, 0, cycleB, 0 and cycleM: 6 bytes, with length byte 6.
        byte[] content = new byte[]{8, (byte) flashBean.getCycleA(), 0, (byte) flashBean.getCycleB(), 0, (byte) flashBean.getCycleM()};
        byte[] head = basis == 0 ? "7".getBytes() : "8".getBytes();
        byte[] opCode = new byte[]{6, Utils.getXor(content), 0x08, (byte) flashBean.getCycleA(), 0, (byte) flashBean.getCycleB(), 0, (byte) flashBean.getCycleM()};
        Log.e("22","=====循环周期变化模式======"+flashBean.getCycleM());

        byte[] contentByte = new byte[head.length + opCode.length];

        System.arraycopy(head, 0, contentByte, 0, head.length);
        System.arraycopy(opCode, 0, contentByte, head.length, opCode.length);
        Log.e("22", "=====setManualCycle===contentByte====" + HexUtil.formatHexString(contentByte));
        if (null != serviceReference) {
            Log.e(getClass().getSimpleName(), "Test->sendCustomData-head = 7/8-" + DevicesToolActivity.groupId);
            serviceReference.sendCustomData(DevicesToolActivity.groupId, appId, contentByte);
        }
    }

    /**
     * 流音-cycle
     */
    private void setManualCycleC() {
        //不是当前页下不相应
        if (!isVisible) return;
        //state为0时不响应
        if (state == 0) return;
        //选中灯组时不响应
        if (DevicesToolActivity.groupType == 99) return;
        //判断蓝牙连接不
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // Same command 8 layout, filled from continBean.
        byte[] content = new byte[]{8, (byte) continBean.getCycleA(), 0, (byte) continBean.getCycleB(), 0, (byte) continBean.getCycleM()};
        byte[] head = basis == 0 ? "7".getBytes() : "8".getBytes();
        byte[] opCode = new byte[]{6, Utils.getXor(content), 0x08, (byte) continBean.getCycleA(), 0, (byte) continBean.getCycleB(), 0, (byte) continBean.getCycleM()};
        Log.e("22","=====循环周期变化模式======"+continBean.getCycleM());

        byte[] contentByte = new byte[head.length + opCode.length];

        System.arraycopy(head, 0, contentByte, 0, head.length);
        System.arraycopy(opCode, 0, contentByte, head.length, opCode.length);
        Log.e("22", "=====setManualCycle===contentByte====" + HexUtil.formatHexString(contentByte));
        if (null != serviceReference) {
            Log.e(getClass().getSimpleName(), "Test->sendCustomData-head = 7/8-" + DevicesToolActivity.groupId);
            serviceReference.sendCustomData(DevicesToolActivity.groupId, appId, contentByte);
        }
    }

    /**
     * 断音-cycle
     */
    private void setManualCycleP() {
        //不是当前页下不相应
        if (!isVisible) return;
        //state为0时不响应
        if (state == 0) return;
        //选中灯组时不响应
        if (DevicesToolActivity.groupType == 99) return;
        //判断蓝牙连接不
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // Same command 8 layout, filled from unitBean.
        byte[] content = new byte[]{8, (byte) unitBean.getCycleA(), 0, (byte) unitBean.getCycleB(), 0, (byte) unitBean.getCycleM()};
        byte[] head = basis == 0 ? "7".getBytes() : "8".getBytes();
        byte[] opCode = new byte[]{6, Utils.getXor(content), 0x08, (byte) unitBean.getCycleA(), 0, (byte) unitBean.getCycleB(), 0, (byte) unitBean.getCycleM()};
        Log.e("22","=====循环周期变化模式======"+unitBean.getCycleM());

        byte[] contentByte = new byte[head.length + opCode.length];

        System.arraycopy(head, 0, contentByte, 0, head.length);
        System.arraycopy(opCode, 0, contentByte, head.length, opCode.length);
        Log.e("22", "=====setManualCycle===contentByte====" + HexUtil.formatHexString(contentByte));
        if (null != serviceReference) {
            Log.e(getClass().getSimpleName(), "Test->sendCustomData-head = 7/8-" + DevicesToolActivity.groupId);
            serviceReference.sendCustomData(DevicesToolActivity.groupId, appId, contentByte);
        }
    }

    /**
     * 流音-overlap
     */
    private void setManualOverlap() {
        //不是当前页下不相应
        if (!isVisible) return;
        //state为0时不响应
        if (state == 0) return;
        //选中灯组时不响应
        if (DevicesToolActivity.groupType == 99) return;
        //判断蓝牙连接不
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // Command 9 holds overlapM, then probA, probB and probM: 5 bytes with no padding zeros, so
        // the length byte is 5.
        byte[] content = new byte[]{9, (byte) unitBean.getOverlapM(), (byte) unitBean.getProbA(), (byte) unitBean.getProbB(), (byte) unitBean.getProbM()};
        byte[] head = basis == 0 ? "7".getBytes() : "8".getBytes();
        byte[] opCode = new byte[]{5, Utils.getXor(content), 0x09, (byte) unitBean.getOverlapM(), (byte) unitBean.getProbA(), (byte) unitBean.getProbB(), (byte) unitBean.getProbM()};
        byte[] contentByte = new byte[head.length + opCode.length];

        System.arraycopy(head, 0, contentByte, 0, head.length);
        System.arraycopy(opCode, 0, contentByte, head.length, opCode.length);
        Log.e("22", "=====setManualOverlap===contentByte====" + HexUtil.formatHexString(contentByte));
        if (null != serviceReference) {
            Log.e(getClass().getSimpleName(), "Test->sendCustomData-head = 7/8-" + DevicesToolActivity.groupId);
            serviceReference.sendCustomData(DevicesToolActivity.groupId, appId, contentByte);
        }
    }

    /**
     * 流音-ratio
     */
    private void setManualRatio() {
        //不是当前页下不相应
        if (!isVisible) return;
        //state为0时不响应
        if (state == 0) return;
        //选中灯组时不响应
        if (DevicesToolActivity.groupType == 99) return;
        //判断蓝牙连接不
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // Command 10 (0x0A) holds ratioA, ratioB and ratioM one byte each; length 4.
        byte[] content = new byte[]{10, (byte) unitBean.getRatioA(), (byte) unitBean.getRatioB(), (byte) unitBean.getRatioM()};
        byte[] head = basis == 0 ? "7".getBytes() : "8".getBytes();
        byte[] opCode = new byte[]{4, Utils.getXor(content), 0x0A, (byte) unitBean.getRatioA(), (byte) unitBean.getRatioB(), (byte) unitBean.getRatioM()};
        byte[] contentByte = new byte[head.length + opCode.length];

        System.arraycopy(head, 0, contentByte, 0, head.length);
        System.arraycopy(opCode, 0, contentByte, head.length, opCode.length);
        Log.e("22", "=====setManualRatio===contentByte====" + HexUtil.formatHexString(contentByte));
        if (null != serviceReference) {
            Log.e(getClass().getSimpleName(), "Test->sendCustomData-head = 7/8-" + DevicesToolActivity.groupId);
            serviceReference.sendCustomData(DevicesToolActivity.groupId, appId, contentByte);
        }
    }

    /**
     * 流音-hz
     */
    private void setManualHzS() {
        //不是当前页下不相应
        if (!isVisible) return;
        //state为0时不响应
        if (state == 0) return;
        //选中灯组时不响应
        if (DevicesToolActivity.groupType == 99) return;
        //判断蓝牙连接不
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // Command 11 (0x0B) holds hzA, hzB and hzM one byte each; length 4.
        byte[] content = new byte[]{11, (byte) flashBean.getHzA(), (byte) flashBean.getHzB(), (byte) flashBean.getHzM()};
        byte[] head = basis == 0 ? "7".getBytes() : "8".getBytes();
        byte[] opCode = new byte[]{4, Utils.getXor(content), 0x0B, (byte) flashBean.getHzA(), (byte) flashBean.getHzB(), (byte) flashBean.getHzM()};
        byte[] contentByte = new byte[head.length + opCode.length];

        System.arraycopy(head, 0, contentByte, 0, head.length);
        System.arraycopy(opCode, 0, contentByte, head.length, opCode.length);
        Log.e("22", "=====setManualHz===contentByte====" + HexUtil.formatHexString(contentByte));
        if (null != serviceReference) {
            Log.e(getClass().getSimpleName(), "Test->sendCustomData-head = 7/8-" + DevicesToolActivity.groupId);
            serviceReference.sendCustomData(DevicesToolActivity.groupId, appId, contentByte);
        }
    }

    /**
     * 流音-hz
     */
    private void setManualHzC() {
        //不是当前页下不相应
        if (!isVisible) return;
        //state为0时不响应
        if (state == 0) return;
        //选中灯组时不响应
        if (DevicesToolActivity.groupType == 99) return;
        //判断蓝牙连接不
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // Same command 11 layout, filled from continBean.
        byte[] content = new byte[]{11, (byte) continBean.getHzA(), (byte) continBean.getHzB(), (byte) continBean.getHzM()};
        byte[] head = basis == 0 ? "7".getBytes() : "8".getBytes();
        byte[] opCode = new byte[]{4, Utils.getXor(content), 0x0B, (byte) continBean.getHzA(), (byte) continBean.getHzB(), (byte) continBean.getHzM()};
        byte[] contentByte = new byte[head.length + opCode.length];

        System.arraycopy(head, 0, contentByte, 0, head.length);
        System.arraycopy(opCode, 0, contentByte, head.length, opCode.length);
        Log.e("22", "=====setManualHz===contentByte====" + HexUtil.formatHexString(contentByte));
        if (null != serviceReference) {
            Log.e(getClass().getSimpleName(), "Test->sendCustomData-head = 7/8-" + DevicesToolActivity.groupId);
            serviceReference.sendCustomData(DevicesToolActivity.groupId, appId, contentByte);
        }
    }

    /**
     * 流音-hz
     */
    private void setManualHzP() {
        //不是当前页下不相应
        if (!isVisible) return;
        //state为0时不响应
        if (state == 0) return;
        //选中灯组时不响应
        if (DevicesToolActivity.groupType == 99) return;
        //判断蓝牙连接不
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // Same command 11 layout, filled from unitBean.
        byte[] content = new byte[]{11, (byte) unitBean.getHzA(), (byte) unitBean.getHzB(), (byte) unitBean.getHzM()};
        byte[] head = basis == 0 ? "7".getBytes() : "8".getBytes();
        byte[] opCode = new byte[]{4, Utils.getXor(content), 0x0B, (byte) unitBean.getHzA(), (byte) unitBean.getHzB(), (byte) unitBean.getHzM()};
        byte[] contentByte = new byte[head.length + opCode.length];

        System.arraycopy(head, 0, contentByte, 0, head.length);
        System.arraycopy(opCode, 0, contentByte, head.length, opCode.length);
        Log.e("22", "=====setManualHz===contentByte====" + HexUtil.formatHexString(contentByte));
        if (null != serviceReference) {
            Log.e(getClass().getSimpleName(), "Test->sendCustomData-head = 7/8-" + DevicesToolActivity.groupId);
            serviceReference.sendCustomData(DevicesToolActivity.groupId, appId, contentByte);
        }
    }

    /**
     * 流音-状态
     */
    private void setManualStateS() {
        //不是当前页下不相应
        if (!isVisible) return;
        //选中灯组时不响应
        if (DevicesToolActivity.groupType == 99) return;
        //判断蓝牙连接不
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // Command 12 (0x0C) carries repeat, count and the current state. The state senders are the
        // only ones without the state check, so this is how state 0 from ivProStart is sent; in
        // that case the last byte is 0.
        byte[] content = new byte[]{12, (byte) flashBean.getRepeat(), (byte) flashBean.getCount(), (byte) state};
        byte[] head = basis == 0 ? "7".getBytes() : "8".getBytes();
        byte[] opCode = new byte[]{4, Utils.getXor(content), 0x0C, (byte) flashBean.getCount(), (byte) flashBean.getRepeat(), (byte) state};
        Log.e("22","====unitBean.getRepeat()======"+flashBean.getRepeat());

        byte[] contentByte = new byte[head.length + opCode.length];

        System.arraycopy(head, 0, contentByte, 0, head.length);
        System.arraycopy(opCode, 0, contentByte, head.length, opCode.length);
        Log.e("22", "=====setManualState===contentByte====" + HexUtil.formatHexString(contentByte));
        if (null != serviceReference) {
            Log.e(getClass().getSimpleName(), "Test->sendCustomData-head = 7/8-" + DevicesToolActivity.groupId);
            serviceReference.sendCustomData(DevicesToolActivity.groupId, appId, contentByte);
        }
    }

    /**
     * 流音-状态
     */
    private void setManualStateC() {
        //不是当前页下不相应
        if (!isVisible) return;
        //选中灯组时不响应
        if (DevicesToolActivity.groupType == 99) return;
        //判断蓝牙连接不
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // Same command 12 for page 1, filled from continBean, with state as the last byte.
        byte[] content = new byte[]{12, (byte) continBean.getRepeat(), (byte) continBean.getCount(), (byte) state};
        byte[] head = basis == 0 ? "7".getBytes() : "8".getBytes();
        byte[] opCode = new byte[]{4, Utils.getXor(content), 0x0C, (byte) continBean.getCount(), (byte) continBean.getRepeat(), (byte) state};
        Log.e("22","====unitBean.getRepeat()======"+continBean.getRepeat());

        byte[] contentByte = new byte[head.length + opCode.length];

        System.arraycopy(head, 0, contentByte, 0, head.length);
        System.arraycopy(opCode, 0, contentByte, head.length, opCode.length);
        Log.e("22", "=====setManualState===contentByte====" + HexUtil.formatHexString(contentByte));
        if (null != serviceReference) {
            Log.e(getClass().getSimpleName(), "Test->sendCustomData-head = 7/8-" + DevicesToolActivity.groupId);
            serviceReference.sendCustomData(DevicesToolActivity.groupId, appId, contentByte);
        }
    }

    /**
     * 断音-状态
     */
    private void setManualStateP() {
        //不是当前页下不相应
        if (!isVisible) return;
        //选中灯组时不响应
        if (DevicesToolActivity.groupType == 99) return;
        //判断蓝牙连接不
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // Same command 12 for page 2, filled from unitBean, with state as the last byte.
        byte[] content = new byte[]{12, (byte) unitBean.getRepeat(), (byte) unitBean.getCount(), (byte) state};
        byte[] head = basis == 0 ? "7".getBytes() : "8".getBytes();
        byte[] opCode = new byte[]{4, Utils.getXor(content), 0x0C, (byte) unitBean.getCount(), (byte) unitBean.getRepeat(), (byte) state};
        Log.e("22","====unitBean.getRepeat()======"+unitBean.getRepeat());

        byte[] contentByte = new byte[head.length + opCode.length];

        System.arraycopy(head, 0, contentByte, 0, head.length);
        System.arraycopy(opCode, 0, contentByte, head.length, opCode.length);
        Log.e("22", "=====setManualState===contentByte====" + HexUtil.formatHexString(contentByte));
        if (null != serviceReference) {
            Log.e(getClass().getSimpleName(), "Test->sendCustomData-head = 7/8-" + DevicesToolActivity.groupId);
            serviceReference.sendCustomData(DevicesToolActivity.groupId, appId, contentByte);
        }
    }

    /**HSI-Hue*/
    private void setManualHue() {
        //不是当前页下不相应
        if (!isVisible) return;
        //state为0时不响应
        if (state == 0) return;
        //选中灯组时不响应
        if (DevicesToolActivity.groupType == 99) return;
        //判断蓝牙连接不
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // Command 1 under head '8' holds hueL and hueH as big-endian 16-bit values, then hueM. For
        // example, hueL 300 = 0x012C gives 0x01 then 0x2C. It shares code 1 with colour
        // temperature, and only the head tells them apart.
        byte[] content = new byte[]{1,(byte)(hsiBean.getHueL()>>8),(byte)(hsiBean.getHueL()&0xFF),
                (byte)(hsiBean.getHueH()>>8),(byte)(hsiBean.getHueH()&0xFF),(byte)hsiBean.getHueM()};

        // HSI commands always use head '8', whatever basis holds.
        byte[] head = "8".getBytes();
        byte[] opCode = new byte[]{6, Utils.getXor(content), 0x01,(byte)(hsiBean.getHueL()>>8),(byte)(hsiBean.getHueL()&0xFF),
                (byte)(hsiBean.getHueH()>>8),(byte)(hsiBean.getHueH()&0xFF),(byte)hsiBean.getHueM()};

        byte[] contentByte = new byte[head.length + opCode.length];
        System.arraycopy(head, 0, contentByte, 0, head.length);
        System.arraycopy(opCode, 0, contentByte, head.length, opCode.length);
        Log.e("22", "=====setManualTem===contentByte====" + HexUtil.formatHexString(contentByte));
        if (null != serviceReference) {
            Log.e(getClass().getSimpleName(), "Test->sendCustomData-head = 8-" + DevicesToolActivity.groupId);
            serviceReference.sendCustomData(DevicesToolActivity.groupId, appId, contentByte);
        }
    }

    /**HSI-SA*/
    private void setManualSa() {
        //不是当前页下不相应
        if (!isVisible) return;
        //state为0时不响应
        if (state == 0) return;
        //选中灯组时不响应
        if (DevicesToolActivity.groupType == 99) return;
        //判断蓝牙连接不
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // Command 2 under head '8' holds saL, saH and saM one byte each, the same layout as the
        // green command under head '7'.
        byte[] content = new byte[]{2,(byte)hsiBean.getSaL(),(byte)hsiBean.getSaH(),(byte)hsiBean.getSaM()};

        byte[] head = "8".getBytes();
        byte[] opCode = new byte[]{4, Utils.getXor(content), 0x02,(byte)hsiBean.getSaL(),(byte)hsiBean.getSaH(),(byte)hsiBean.getSaM()};

        byte[] contentByte = new byte[head.length + opCode.length];
        System.arraycopy(head, 0, contentByte, 0, head.length);
        System.arraycopy(opCode, 0, contentByte, head.length, opCode.length);
        Log.e("22", "=====setManualTem===contentByte====" + HexUtil.formatHexString(contentByte));
        if (null != serviceReference) {
            Log.e(getClass().getSimpleName(), "Test->sendCustomData-head = 8-" + DevicesToolActivity.groupId);
            serviceReference.sendCustomData(DevicesToolActivity.groupId, appId, contentByte);
        }
    }

    /**HSI-I*/
    private void setManualI() {
        //不是当前页下不相应
        if (!isVisible) return;
        //state为0时不响应
        if (state == 0) return;
        //选中灯组时不响应
        if (DevicesToolActivity.groupType == 99) return;
        //判断蓝牙连接不
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // Command 3 under head '8' holds the bir fields of hsiBean, the same layout as the
        // colour-temperature command 3.
        byte[] content = new byte[]{3,(byte)hsiBean.getBirL(),(byte)hsiBean.getBirH(),(byte)hsiBean.getBirM()};

        byte[] head = "8".getBytes();
        byte[] opCode = new byte[]{4, Utils.getXor(content), 0x03,(byte)hsiBean.getBirL(),(byte)hsiBean.getBirH(),(byte)hsiBean.getBirM()};

        byte[] contentByte = new byte[head.length + opCode.length];
        System.arraycopy(head, 0, contentByte, 0, head.length);
        System.arraycopy(opCode, 0, contentByte, head.length, opCode.length);
        Log.e("22", "=====setManualTem===contentByte====" + HexUtil.formatHexString(contentByte));
        if (null != serviceReference) {
            Log.e(getClass().getSimpleName(), "Test->sendCustomData-head = 8-" + DevicesToolActivity.groupId);
            serviceReference.sendCustomData(DevicesToolActivity.groupId, appId, contentByte);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so ManualBean events stop reaching this
        // fragment only once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does the same as the ivProSave click, including skipping group type 99, for callers outside
     * this class.
     */
    public void setName() {
        if (DevicesToolActivity.groupType != 99)//不是灯组才有我选方案保存
            setRename(getString(R.string.save_preset));
    }
}
