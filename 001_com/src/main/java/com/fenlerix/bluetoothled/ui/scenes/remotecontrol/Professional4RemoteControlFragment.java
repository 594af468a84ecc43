/*
 * Drives a group of mesh lights from two tabbed panels. The colour panel offers colour temperature
 * or HSI, and the effect panel offers flash, continuous or sliced; the child fragments of both
 * panels post ManualBean events that arrive in onMessageEvent. Each event stores the changed
 * settings bean, saves it as JSON through EasySP, and calls one sender that packs a framed byte
 * command for LightingService.sendCustomData, addressed to the group id kept by
 * DeviceTool4RemoteControlActivity. The shared fields basis, basisT, leu, state and isVisible
 * decide the header byte, the unit byte and whether anything is sent. The play button replays
 * every current setting through a timed chain of Handler posts, and saving bundles the active
 * beans into an ItemManual preset that setPresetValue can restore.
 */
package com.fenlerix.bluetoothled.ui.scenes.remotecontrol;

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
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel;
import com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorHSIFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorTemperFragment;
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
 * Binds the professional layout to an HSIFViewModel; in this class the view model is used only to
 * hand a finished preset map to addPreset.
 */
public class Professional4RemoteControlFragment extends BaseMvvmFragment<FragmentProfessionalZBinding, HSIFViewModel> {

    /**
     * Pager adapter for the colour panel. Its page order, ColorTemperFragment at 0 and
     * ColorHSIFragment at 1, must match basis, because setPresetValue casts getItem(basis) to
     * those two types.
     */
    private ViewPagerAdapter adapterTmp;
    /**
     * Pager adapter for the effect panel. Its page order, ColorFlashFragment at 0,
     * ColorContinFragment at 1 and ColorSliceFragment at 2, matches basisT and the casts in
     * setPresetValue.
     */
    private ViewPagerAdapter adapterFlash;
    /**
     * Lighting service taken from MeshApp in initView. Every sender hands its finished frame to
     * sendCustomData on it, and quietly skips the send when it is null.
     */
    private LightingService serviceReference;
    /**
     * Titles for the colour panel navigator. getCount in initMagicIndicator reads the size of this
     * list, so initView must fill it before the navigator builds its title views.
     */
    private List<ToolBean> list=new ArrayList<>();
    /**
     * Titles for the effect tab row, handed to PagerTitleAdapter. Positions 0 to 2 line up with
     * basisT and with the three effect pages.
     */
    private List<ToolBean> array=new ArrayList<>();
    /**
     * Effect tab as a 1-based number: 1 for flash, 2 for continuous, 3 for sliced. Only the 0x04
     * unit-time frame carries it, as its first parameter byte. Tab clicks, events and
     * setPresetValue keep it equal to basisT + 1.
     */
    private int leu=1;
    /**
     * Set to 0 by ivProStart and to 1 by ivProEnd. Every parameter sender returns at once while it
     * is 0. The three state senders ignore it and put it in the last byte of their 0x0C frame. It
     * starts at 0, so only state frames go out until ivProEnd is clicked.
     */
    private int state=0;
    /**
     * Selected colour tab: 0 for temperature, 1 for HSI. It picks which colour bean is saved and
     * replayed, and whether effect frames use the "7" header (0) or the "8" header (anything
     * else).
     */
    private int basis=0;
    /**
     * Selected effect tab, 0 to 2. It chooses which state sender ivProStart calls, which chain
     * setUNIT runs and which effect bean a saved preset holds.
     */
    private int basisT=0;
    /**
     * Latest settings, one bean per panel page. onMessageEvent or setPresetValue fills them, and
     * the senders read them directly. The bean a sender uses must therefore be set before that
     * sender runs while state is 1 and the fragment is visible.
     */
    private ManualCCTBean cctBean;
    private ManualHSIBean hsiBean;
    private ManualFlashBean flashBean;
    private ManualContinBean continBean;
    /**
     * Besides feeding the sliced-effect senders, this bean gates setUNIT, which sends no effect
     * frames at all while it is null.
     */
    private LightUnitBean unitBean;
    /**
     * Adapter of the effect tab row. setPresetValue moves its highlight, so initView must have run
     * before a preset is applied.
     */
    private PagerTitleAdapter navagitorAdapter;
    /**
     * Read from the fragment arguments under "devTypeFunctionId". It stays null when there are no
     * arguments, and it is put as-is into every saved preset request.
     */
    private String devTypeFunctionId;
    /**
     * Mirrors the last value passed to setUserVisibleHint and starts false. Every sender, the
     * state senders included, returns at once while it is false. Chained Handler steps check it
     * when they run, so hiding the fragment partway through a replay stops the frames that remain.
     */
    private boolean isVisible;

    /**
     * Current mesh network, read once from the service. initView finishes the host activity when
     * it is null, and each sender calls isProxyConnected on it before building a frame.
     */
    private BLEMeshNetwork currentNetwork;
    private MeshApp mApp;
    /**
     * Application id of the current network. It is passed with the group id on every
     * sendCustomData call.
     */
    private int appId;
    @Override
    public HSIFViewModel initViewModel() {
        return new HSIFViewModel(mContext);
    }

    @Override
    protected void initView() {
        // The fragment registers for events before the network check, so even the early-return
        // path stays registered until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // The service and network come from the application object, and currentNetwork is kept for
        // the life of the fragment rather than fetched again per send.
        mApp = (MeshApp) requireActivity().getApplication();
        serviceReference = mApp.getLightingService();
        currentNetwork = serviceReference.getCurrentNetwork();
        if (getArguments() != null) {
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");
        }
       // With no current network, a toast is shown, the host activity is finished and setup stops.
       // The titles, pagers and button listeners are then never set.
       if (currentNetwork==null){
           ToastUitl.showShort(getString(R.string.toast_network_ab));
           getActivity().finish();
           return;
        }
        // appId is resolved once here, so a later change of network application is not seen by the
        // senders.
        appId=currentNetwork.getApplication().getId();
        // Each title's second argument matches its position: 0 and 1 for the colour tabs, 0 to 2
        // for the effect tabs.
        list.add(new ToolBean(getString(R.string.cct_tempe),0));
        list.add(new ToolBean(getString(R.string.tool_hsi),1));
        array.add(new ToolBean(getString(R.string.pro1),0));
        array.add(new ToolBean(getString(R.string.pro2),1));
        array.add(new ToolBean(getString(R.string.pro3),2));
        // Offscreen limits of 2 and 3 are at least the page count minus one for pagers of two and
        // three pages, so ViewPager keeps every child page attached while the user switches tabs.
        mDataBinding.viewPage.setOffscreenPageLimit(2);
        mDataBinding.viewPageT.setOffscreenPageLimit(3);
        // The pagers get their adapters before their navigators are built and bound, and list and
        // array are already filled, since both title builders read them.
        initViewPager();
        initMagicIndicator();
        initViewPagerT();
        initMagicIndicatorT();
        initOnClick();


    }
    /**
     * Wires the three bottom buttons. ivProStart sends only a state frame with state 0, ivProEnd
     * sets state 1 and replays all settings, and ivProSave opens the preset-name dialog.
     */
    private void initOnClick() {
        mDataBinding.ivProStart.setOnClickListener(v -> {
            // state is set to 0 first, so the state sender below encodes 0 in its last byte. Every
            // later parameter frame from events is then blocked until ivProEnd is pressed.
            state=0;
            // Only the state frame of the current effect tab goes out. For example, basisT 1 sends
            // a 0x0C frame built from continBean's count and repeat, with state 0.
            if (basisT==0){
                setManualStateS();
            }else if (basisT==1){
                setManualStateC();

            }else if (basisT==2){
                setManualStateP();
            }
            // Only text appearance and icons swap here; the ivProEnd handler does the reverse.
            // Both click listeners stay attached whatever these styles show.
            mDataBinding.ivProStart.setTextAppearance(R.style.textNotEnable);
            mDataBinding.ivProStart.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.icon_stop_normal,0,0);
            mDataBinding.ivProEnd.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.icon_play_es,0,0);
            mDataBinding.ivProEnd.setTextAppearance(R.style.textEnable);

        });
        mDataBinding.ivProEnd.setOnClickListener(v -> {
            // state must be 1 before setCCTToHSI runs, because every sender in that chain returns
            // while state is 0.
            state=1;
            // Replays the whole configuration: the three colour frames, then the effect frames
            // from setUNIT, spaced by Handler delays.
            setCCTToHSI();
            mDataBinding.ivProEnd.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.icon_play_normal,0,0);
            mDataBinding.ivProEnd.setTextAppearance(R.style.textNotEnable);
            mDataBinding.ivProStart.setTextAppearance(R.style.textEnable);
            mDataBinding.ivProStart.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.icon_stop_es,0,0);

        });
        // Follows the same path as the public setName, using the save-preset title.
        mDataBinding.ivProSave.setOnClickListener(v -> {
            setRename(getString(R.string.save_preset));
        });

    }
    @Override
    public void setUserVisibleHint(boolean index) {
        super.setUserVisibleHint(index);
        Log.e("22","===专业手动==="+"VisibleHint======="+index);
        isVisible=index;
    }

    /**
     * Builds the colour panel's tab strip with a CommonNavigator: one custom title view per list
     * entry and no sliding indicator, with selection shown by styling inside each title.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from list, so titles exist only for entries added in initView;
                // the null guard gives 0 titles.
                return list==null?0:list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each title inflates i_pager_title_layout and looks up its text, check image and
                // container by id. The listener and click handler below close over these views.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(getActivity());
                commonPagerTitleView.setContentView(R.layout.i_pager_title_layout);
                SkinCompatTextView tvTitle = commonPagerTitleView.findViewById(R.id.tv_i_page_title);
                tvTitle.setText(list.get(index).getName());
                ImageView ivChoose = commonPagerTitleView.findViewById(R.id.ivChoose);
                LinearLayout llTitle = commonPagerTitleView.findViewById(R.id.ll_i_page_title);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // A selected title gets the selected style, bold text, an enabled
                        // container and a visible check image. onDeselected reverses all four, so
                        // only one title looks selected.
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

                    // Both scroll callbacks are empty, so titles change look only on select and
                    // deselect, not while a page is being dragged.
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
                        // basis changes only here. Swiping the pager moves the indicator through
                        // ViewPagerHelper but leaves basis as it was, and basis drives the effect
                        // header byte and which colour bean is saved or replayed.
                        basis=index;
                        mDataBinding.viewPage.setCurrentItem(index);
                        // After the switch, the pager's height is pinned to its current measured
                        // height. The cast requires viewPage's parent to be a LinearLayout, or it
                        // throws ClassCastException.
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
                // A null indicator means no moving line under the titles; the ivChoose image in
                // each title marks the selection instead.
                return null;
            }
        });
        mDataBinding.magicIndicator.setNavigator(commonNavigator);
        // Keeps the navigator in step with page scrolls and selections made by swiping.
        ViewPagerHelper.bind(mDataBinding.magicIndicator, mDataBinding.viewPage);

    }
    /**
     * The effect tab row is a list driven by PagerTitleAdapter rather than a MagicIndicator
     * navigator. Its click handler selects the page, sets the pager height and sends the unit-time
     * frame for that effect.
     */
    private void initMagicIndicatorT() {
        navagitorAdapter = new PagerTitleAdapter(getActivity(), array);
        mDataBinding.magicIndicatorT.setAdapter(navagitorAdapter);
        // Sets item spacing, with 10 dp converted to pixels by QMUIDisplayHelper.
        mDataBinding.magicIndicatorT.addItemDecoration(new GridSpaceItemDecoration(999, 0, QMUIDisplayHelper.dp2px(getActivity(), 10)));
        navagitorAdapter.setOnClickItemBrowse(new PagerTitleAdapter.OnClickItemTool() {
            @Override
            public void onClickItemTool(int position, ToolBean toolBean) {
                // Moves the highlight in the adapter, so the row shows the tapped tab even before
                // the pager changes page.
                navagitorAdapter.setSelPositon(position);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)  mDataBinding.viewPageT.getLayoutParams();
                // basisT and leu are set before the sender runs, so the 0x04 frame carries the new
                // tab number as its leu byte.
                basisT=position;
                // Each branch sets leu, a fixed pager height and the first frame. For example,
                // position 1 gives leu 2 and a 1060 dp height, and setManualUnitEmpty sends 0x04
                // with 2 and five zero bytes. These heights must match those in setPresetValue.
                if (position == 0) {
                    leu=1;
                    params.height = Utils.dp2px(getActivity(),880);
                    setManualUnitTimeS();
                } else if (position == 1) {
                    leu=2;
                    params.height = Utils.dp2px(getActivity(),1060);
                    setManualUnitEmpty();
                } else if (position == 2) {
                    leu=3;
                    params.height = Utils.dp2px(getActivity(),1900);
                    setManualUnitTimeP();
                }
                // The height is applied before setCurrentItem, so the new page appears at the size
                // chosen for it.
                mDataBinding.viewPageT.setLayoutParams(params);

                 mDataBinding.viewPageT.setCurrentItem(position);

            }

        });
    }
    /**
     * Two colour pages in a fixed order that basis and setPresetValue depend on.
     */
    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ColorTemperFragment());
        fragments.add(new ColorHSIFragment());
        adapterTmp = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        mDataBinding.viewPage.setAdapter(adapterTmp);

    }
    /**
     * Three effect pages in a fixed order matching basisT, leu - 1 and the casts in
     * setPresetValue.
     */
    private void initViewPagerT() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ColorFlashFragment());
        fragments.add(new ColorContinFragment());
        fragments.add(new ColorSliceFragment());
        adapterFlash = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        mDataBinding.viewPageT.setAdapter(adapterFlash);

    }
    /**
     * EventBus delivers this on the main thread. The type chooses the bean and sender: 1 to 3
     * update cctBean, 4 to 6 hsiBean, 7 to 11 flashBean, 12 to 16 continBean and 17 to 25
     * unitBean, each followed by one sender. Types 26 to 30 only replace a bean. Any other type is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ManualBean manualBean) {
        // Beans are saved as JSON strings under the keys cctBean, hsiBean, flashBean, continBean
        // and unitBean, and each write replaces the last one under that key.
        Gson gson=new Gson();
        int type=manualBean.getType();
        switch (type){
            case 1:
                // The bean is replaced and saved before the sender runs, so the frame uses the new
                // values. When state is 0 or the fragment is hidden, the bean is still stored but
                // no frame goes out.
                cctBean=manualBean.getCctBean();
                EasySP.init(getActivity()).putString("cctBean", gson.toJson(cctBean));
                setManualTem();
                break;
            case 2:
                cctBean=manualBean.getCctBean();
                EasySP.init(getActivity()).putString("cctBean", gson.toJson(cctBean));
                setManualGreen();
               break;
            case 3:
                cctBean=manualBean.getCctBean();
                EasySP.init(getActivity()).putString("cctBean", gson.toJson(cctBean));
                setManualBir();
               break;
            case 4:
                hsiBean=manualBean.getHsiBean();
                EasySP.init(getActivity()).putString("hsiBean", gson.toJson(hsiBean));
                setManualHue();
               break;
            case 5:
                hsiBean=manualBean.getHsiBean();
                EasySP.init(getActivity()).putString("hsiBean", gson.toJson(hsiBean));
                setManualSa();
               break;
            case 6:
                hsiBean=manualBean.getHsiBean();
                EasySP.init(getActivity()).putString("hsiBean", gson.toJson(hsiBean));
                setManualI();
                break;
            case 7:
                // Flash events force leu to 1 whatever the effect tab row shows, so a unit-time
                // frame built from this event carries the flash number.
                leu=1;
                flashBean=manualBean.getFlashBean();
                EasySP.init(getActivity()).putString("flashBean", gson.toJson(flashBean));
                setManualUnitTimeS();
                break;
            case 8:
                leu=1;
                flashBean=manualBean.getFlashBean();
                EasySP.init(getActivity()).putString("flashBean", gson.toJson(flashBean));
                setManualVacUnitS();
                break;
            case 9:
                leu=1;
                flashBean=manualBean.getFlashBean();
                EasySP.init(getActivity()).putString("flashBean", gson.toJson(flashBean));
                setManualCycleS();
                break;
                case 10:
                leu=1;
                flashBean=manualBean.getFlashBean();
                EasySP.init(getActivity()).putString("flashBean", gson.toJson(flashBean));
                setManualHzS();
                break;
                case 11:
                leu=1;
                flashBean=manualBean.getFlashBean();
                EasySP.init(getActivity()).putString("flashBean", gson.toJson(flashBean));
                // The state sender has no state gate, so this event sends even after ivProStart
                // has set state to 0, carrying that 0 in its last byte.
                setManualStateS();
                break;
                case 12:
                // Continuous events force leu to 2, the number the continuous page's unit frame
                // uses.
                leu=2;
                continBean=manualBean.getContinBean();
                EasySP.init(getActivity()).putString("continBean", gson.toJson(continBean));
                setManualFadeInC();
                break;
                case 13:
                leu=2;
                continBean=manualBean.getContinBean();
                EasySP.init(getActivity()).putString("continBean", gson.toJson(continBean));
                setManualFadeOutC();
                break;
                case 14:
                leu=2;
                continBean=manualBean.getContinBean();
                EasySP.init(getActivity()).putString("continBean", gson.toJson(continBean));
                setManualCycleC();
                break;
                case 15:
                leu=2;
                continBean=manualBean.getContinBean();
                EasySP.init(getActivity()).putString("continBean", gson.toJson(continBean));
                setManualHzC();
                break;
                case 16:
                leu=2;
                continBean=manualBean.getContinBean();
                EasySP.init(getActivity()).putString("continBean", gson.toJson(continBean));
               setManualStateC();
                break;
                case 17:
                // Sliced events force leu to 3, and each one replaces the whole unitBean with the
                // one carried by the event.
                leu=3;
                unitBean    =manualBean.getUnitBean();
                EasySP.init(getActivity()).putString("unitBean", gson.toJson(unitBean));
                setManualUnitTimeP();
                break;
                case 18:
                leu=3;
                unitBean    =manualBean.getUnitBean();
                EasySP.init(getActivity()).putString("unitBean", gson.toJson(unitBean));
               setManualFadeInP();
                break;
                case 19:
                leu=3;
                unitBean    =manualBean.getUnitBean();
                EasySP.init(getActivity()).putString("unitBean", gson.toJson(unitBean));
                setManualFadeOutP();
                break;
                case 20:
                leu=3;
                unitBean    =manualBean.getUnitBean();
                EasySP.init(getActivity()).putString("unitBean", gson.toJson(unitBean));
                setManualVacUnitP();
                break;
                case 21:
                leu=3;
                unitBean    =manualBean.getUnitBean();
               EasySP.init(getActivity()).putString("unitBean", gson.toJson(unitBean));
                setManualCycleP();
                break;
                case 22:
                leu=3;
                unitBean    =manualBean.getUnitBean();
                EasySP.init(getActivity()).putString("unitBean", gson.toJson(unitBean));
                setManualHzP();
                break;
                case 23:
                leu=3;
                unitBean    =manualBean.getUnitBean();
                EasySP.init(getActivity()).putString("unitBean", gson.toJson(unitBean));
                // Overlap (type 23) and ratio (type 24) exist only for the sliced effect; the
                // flash and continuous pages have no matching senders.
                setManualOverlap();
                break;
                 case 24:
                leu=3;
                unitBean    =manualBean.getUnitBean();
                EasySP.init(getActivity()).putString("unitBean", gson.toJson(unitBean));
                setManualRatio();
                break;
                 case 25:
                leu=3;
                unitBean    =manualBean.getUnitBean();
                EasySP.init(getActivity()).putString("unitBean", gson.toJson(unitBean));
                setManualStateP();
                break;
                 // Types 26 to 30 replace the field only: nothing is written to EasySP, no frame
                 // is sent and leu keeps its value. A later play or save then uses these values.
                 case 26:
                cctBean=manualBean.getCctBean();
                break;
                 case 27:
                hsiBean=manualBean.getHsiBean();
                break;
                 case 28:
                flashBean=manualBean.getFlashBean();
                break;
                 case 29:
                continBean=manualBean.getContinBean();
                break;
                 case 30:
                unitBean    =manualBean.getUnitBean();
                break;

        }
    }

    /**
     * 设置名称
     */
    private void setRename(String title) {
        // A two-button rename dialog. The title is the save-preset string passed in by callers.
        RenameDialog dialog = new RenameDialog(getActivity());
        dialog.setSingle(false);
        dialog.setTitle(title);
        dialog.setType(6);
        dialog.setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(String name) {
                Log.e("22","===setRename====name====="+name);
                Log.e("22","===setRename====devTypeFunctionId====="+devTypeFunctionId);
                // An empty name shows a toast and returns before dismiss, so the dialog stays open
                // for another try.
                if (TextUtils.isEmpty(name)){
                    ToastUtils.showShort(getString(R.string.toast_mess_preset));
                    return;
                }
                // The request map holds three keys: devTypeFunctionId, presetName, and presetVal,
                // which is the ItemManual serialised to JSON.
                HashMap<String, Object> hs=new HashMap<>();
                hs.put("devTypeFunctionId",devTypeFunctionId);
                hs.put("presetName",name);
                Gson gson=new Gson();
                ItemManual manual=new ItemManual();
                // Only the beans of the active tabs are stored. For example, basis 1 and basisT 2
                // store hsiBean and unitBean and leave the other bean fields of ItemManual unset.
                // basis and basisT are saved too, so setPresetValue knows which beans to restore.
                manual.setBasis(basis);
                if (basis==0){//调色温
                    manual.setCctBean(cctBean);
                }else if (basis==1) {//HSI 色彩
                    manual.setHsiBean(hsiBean);
                }
                manual.setBasisT(basisT);
                if (basisT==0){//闪光
                    manual.setFlashBean(flashBean);
                }else if (basisT==1){//连续
                    manual.setContinBean(continBean);
                }else if (basisT==2){//分割
                    manual.setUnitBean(unitBean);
                }
                hs.put("presetVal",gson.toJson(manual));
                // The dialog is dismissed once addPreset returns, whatever the request's outcome.
                mViewModel.addPreset(hs);
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {

                // Cancel only closes the dialog; no fields change.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Restores a saved preset into the UI: the tab indices, leu, the tab highlight, the pager
     * height and pages, then each stored bean pushed into its child fragment. It sends no frames
     * itself, and it requires initView to have finished so that the adapters exist.
     */
    public void setPresetValue(ItemManual manual) {
        basis=manual.getBasis();
        basisT=manual.getBasisT();
        // leu comes from basisT: 0 gives 1, 1 gives 2, 2 gives 3, as with tab clicks.
        leu = basisT + 1;
        navagitorAdapter.setSelPositon(basisT);
        LinearLayout.LayoutParams paramsT = (LinearLayout.LayoutParams) mDataBinding.viewPageT.getLayoutParams();
        // Heights per effect tab are 880, 1060 and 1900 dp for positions 0, 1 and 2. These are the
        // same values as in the tab click handler, so the two must change together.
        paramsT.height = Utils.dp2px(getActivity(), basisT == 0 ? 880 : basisT == 1 ? 1060 : 1900);
        mDataBinding.viewPageT.setLayoutParams(paramsT);
        mDataBinding.viewPage.setCurrentItem(basis);
        mDataBinding.viewPageT.setCurrentItem(basisT);

         // Fragments come straight from the adapters' lists by index. The casts below hold only
         // while the page order in initViewPager and initViewPagerT matches basis and basisT.
         Fragment fragment = adapterTmp.getItem(basis);
         Fragment fragmentT = adapterFlash.getItem(basisT);
        Log.e("TAG", "setPresetValue: =======fragment====="+fragment);
        Log.e("TAG", "setPresetValue: =======fragmentT====="+fragmentT);
        if (basis==0) {//调色温
           // The stored bean is copied into the field before the fragment gets it. Beans of
           // inactive tabs keep the values they had before.
           this.cctBean= manual.getCctBean();
            ((ColorTemperFragment) fragment).setPresetValue(cctBean);
        } else if (basis==1) {//HSI 色彩
            this.hsiBean=manual.getHsiBean();
            ((ColorHSIFragment) fragment).setPresetValue(hsiBean);
        }
        if (basisT==0) {//闪光
            this.flashBean=manual.getFlashBean();
            ((ColorFlashFragment) fragmentT).setPresetValue(flashBean);
        } else if (basisT==1) {//连续
            this.continBean=manual.getContinBean();
            ((ColorContinFragment) fragmentT).setPresetValue(continBean);
        } else if (basisT==2) {//分割
            this.unitBean=manual.getUnitBean();
            ((ColorSliceFragment) fragmentT).setPresetValue(unitBean);
        }
    }
    //依次发送当前调色温或HSI的参数，随后发送效果参数
    private void setCCTToHSI() {
        Gson gson=new Gson();
        // The first colour frame goes out at once, the second at 500 ms, the third at 1000 ms, and
        // setUNIT runs at 1500 ms. If the active colour bean is null, nothing is scheduled,
        // including the effect frames.
        if (basis==0){
            if (cctBean!=null){
                // The bean is saved again under the same key that onMessageEvent uses, so stored
                // settings match what is replayed.
                EasySP.init(getActivity()).putString("cctBean", gson.toJson(cctBean));
                setManualTem();
                // Each step posts the next only after it has run, so the delays add up. Handler()
                // binds to the calling thread's looper, which is the main thread when started from
                // the click listener.
                new Handler().postDelayed(() -> {
                    setManualGreen();
                    new Handler().postDelayed(() -> {
                        setManualBir();
                        new Handler().postDelayed(this::setUNIT, 500);
                    }, 500);
                }, 500);
            }
        }else if (basis==1){
            if (hsiBean!=null){
                EasySP.init(getActivity()).putString("hsiBean", gson.toJson(hsiBean));
                setManualHue();
                new Handler().postDelayed(() -> {
                    setManualSa();
                    new Handler().postDelayed(() -> {
                        setManualI();
                        new Handler().postDelayed(this::setUNIT, 500);
                    }, 500);
                }, 500);
            }
        }
    }

    /**
     * The effect half of a replay. It returns at once while unitBean is null, for every basisT.
     * Otherwise it saves the active effect bean and sends that effect's parameter frames 500 ms
     * apart, ending with its state frame 200 ms after the last one.
     */
    private void setUNIT() {
        Gson gson=new Gson();
        if (unitBean==null)return;
        // The flash timeline, counted from this call: unit time at 500 ms, vacancy at 1000, cycle
        // at 1500 and Hz at 2000, with the state frame at 2200. With the 1500 ms colour prefix,
        // the state frame leaves 3700 ms after play.
        if (basisT==0){
            EasySP.init(getActivity()).putString("flashBean", gson.toJson(flashBean));
            new Handler().postDelayed(() -> {
                setManualUnitTimeS();
                new Handler().postDelayed(() -> {
                    setManualVacUnitS();
                    new Handler().postDelayed(() -> {
                        setManualCycleS();
                        new Handler().postDelayed(() -> {
                            setManualHzS();
                            new Handler().postDelayed(this::setManualStateS, 200);
                        }, 500);
                    }, 500);
                }, 500);
            }, 500);
        }else if (basisT==1){//连续
            EasySP.init(getActivity()).putString("continBean", gson.toJson(continBean));
            new Handler().postDelayed(() -> {
                setManualUnitEmpty();
                new Handler().postDelayed(() -> {
                    setManualFadeInC();
                    new Handler().postDelayed(() -> {
                        setManualFadeOutC();
                        new Handler().postDelayed(() -> {
                            setManualCycleC();
                            new Handler().postDelayed(() -> {
                                setManualHzC();
                                new Handler().postDelayed(this::setManualStateC, 200);
                            }, 500);
                        }, 500);
                    }, 500);
                }, 500);
            }, 500);
        }else if (basisT==2){//分割
            EasySP.init(getActivity()).putString("unitBean", gson.toJson(unitBean));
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
                                new Handler().postDelayed(() -> {
                                    setManualOverlap();
                                    new Handler().postDelayed(() -> {
                                        setManualRatio();
                                        new Handler().postDelayed(() -> {
                                            setManualHzP();
                                            new Handler().postDelayed(this::setManualStateP, 200);
                                        }, 500);
                                    }, 500);
                                }, 500);
                            }, 500);
                        }, 500);
                    }, 500);
                }, 500);
            }, 500);
        }
    }

    //数据帧：头部("7"/"8") + 长度 + 异或校验 + 命令 + 参数
    private void setManualTem() {
        // All parameter senders share these guards: return when hidden, return when state is 0,
        // and when the proxy is not connected, show a toast on the UI thread and stop. Visibility
        // is checked first, so a hidden fragment never shows the toast.
        if (!isVisible)return;
        if (state==0)return;
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // hue ends up equal to temH; a zero temH leaves it at 0.
        int hue = 0;
        if (cctBean.getTemH() != 0) {
            hue = cctBean.getTemH();
        }
        Log.e("22","====cctBean.getTemL()========="+cctBean.getTemL());
        Log.e("22","====hue========="+cctBean.getTemL());
        // Command 0x01 carries temL and hue as two bytes each, high byte first, followed by the
        // low byte of temM. For example, temL 5600 is 0x15E0 and is sent as 0x15, 0xE0.
        byte[] hexContent = new byte[]{0x01,
                (byte) ((cctBean.getTemL() >> 8) & 0xFF),
                (byte) (cctBean.getTemL() & 0xFF),
                (byte) ((hue >> 8) & 0xFF),
                (byte) (hue & 0xFF),
                (byte) cctBean.getTemM()
        };
        // Colour temperature frames always use the "7" header, whatever basis is, while the HSI
        // senders use "8". The header is the single byte produced by String.getBytes for the
        // digit.
        byte[] headerByte = "7".getBytes();
        // The length byte 0x06 counts the six command and parameter bytes. Next comes the checksum
        // that Utils.getXor computes over those bytes, then the same six bytes again. Adding a
        // parameter means changing both the array and this length.
        byte[] wrapContent = new byte[]{(byte) 0x06,
                Utils.getXor(hexContent),
                (byte) 0x01,
                (byte) ((cctBean.getTemL() >> 8) & 0xFF),
                (byte) (cctBean.getTemL() & 0xFF),
                (byte) ((hue >> 8) & 0xFF),
                (byte) (hue & 0xFF),
                (byte) cctBean.getTemM()};

        // The header is placed before the wrapped content; here that is 1 + 8 = 9 bytes in all.
        byte[] mixByte = new byte[headerByte.length + wrapContent.length];
        System.arraycopy(headerByte, 0, mixByte, 0, headerByte.length);
        System.arraycopy(wrapContent, 0, mixByte, headerByte.length, wrapContent.length);
        Log.e("22", "=====setManualTem===contentByte====" + HexUtil.formatHexString(mixByte));

        // Frames go to the group id held statically by DeviceTool4RemoteControlActivity and to
        // this network's appId.
        if (serviceReference != null) {
            LogUtils.log(LogUtils.Type.D, "Test->", "sendCustomData" + "-head = 7" + "-" + DeviceTool4RemoteControlActivity.groupId);
            serviceReference.sendCustomData(DeviceTool4RemoteControlActivity.groupId, appId, mixByte);
        }


    }

    /**
     * Command 0x02 carries GreenL, GreenH and GreenM, one byte each. Each int is cast to byte,
     * which keeps only its low 8 bits, so 300 would go out as 0x2C.
     */
    private void setManualGreen() {
        if (!isVisible)return;
        if (state==0)return;
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        byte[] hexContent = new byte[]{0x02,
                (byte) cctBean.getGreenL(),
                (byte) cctBean.getGreenH(),
                (byte) cctBean.getGreenM()
        };
        byte[] headerByte = "7".getBytes();
        // For example, GreenL 10, GreenH 20 and GreenM 1 give the 7-byte frame "7", 0x04,
        // checksum, 0x02, 0x0A, 0x14, 0x01.
        byte[] wrapContent = new byte[]{(byte) 0x04,
                Utils.getXor(hexContent),
                (byte) 0x02,
                (byte) cctBean.getGreenL(),
                (byte) cctBean.getGreenH(),
                (byte) cctBean.getGreenM()
        };

        byte[] mixByte = new byte[headerByte.length + wrapContent.length];
        System.arraycopy(headerByte, 0, mixByte, 0, headerByte.length);
        System.arraycopy(wrapContent, 0, mixByte, headerByte.length, wrapContent.length);
        Log.e("22", "=====setManualGreen===contentByte====" + HexUtil.formatHexString(mixByte));

        if (serviceReference != null) {
            LogUtils.log(LogUtils.Type.D, "Test->", "sendCustomData" + "-head = 7" + "-" + DeviceTool4RemoteControlActivity.groupId);
            serviceReference.sendCustomData(DeviceTool4RemoteControlActivity.groupId, appId, mixByte);
        }

    }

    /**
     * Command 0x03 uses the same three-single-byte layout as the green frame, filled from
     * cctBean's Bir values.
     */
    private void setManualBir() {
        if (!isVisible)return;
        if (state==0)return;
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        byte[] hexContent = new byte[]{0x03,
                (byte) cctBean.getBirL(),
                (byte) cctBean.getBirH(),
                (byte) cctBean.getBirM()
        };
        byte[] headerByte = "7".getBytes();
        byte[] wrapContent = new byte[]{(byte) 0x04,
                Utils.getXor(hexContent),
                (byte) 0x03,
                (byte) cctBean.getBirL(),
                (byte) cctBean.getBirH(),
                (byte) cctBean.getBirM()
        };

        byte[] mixByte = new byte[headerByte.length + wrapContent.length];
        System.arraycopy(headerByte, 0, mixByte, 0, headerByte.length);
        System.arraycopy(wrapContent, 0, mixByte, headerByte.length, wrapContent.length);
        Log.e("22", "=====setManualBir===contentByte====" + HexUtil.formatHexString(mixByte));

        if (serviceReference != null) {
            LogUtils.log(LogUtils.Type.D, "Test->", "sendCustomData" + "-head = 7" + "-" + DeviceTool4RemoteControlActivity.groupId);
            serviceReference.sendCustomData(DeviceTool4RemoteControlActivity.groupId, appId, mixByte);
        }

    }

    /**
     * Command 0x04 carries leu, UnitTimeA, 0, UnitTimeB, 0 and UnitTimeM, with fixed zero bytes
     * after A and B, so its length byte is 7.
     */
    private void setManualUnitTimeS() {
        if (!isVisible)return;
        if (state==0)return;
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        byte[] hexContent = new byte[]{0x04,
                (byte)leu,
                (byte) flashBean.getUnitTimeA(),
                (byte) 0,
                (byte) flashBean.getUnitTimeB(),
                (byte) 0,
                (byte) flashBean.getUnitTimeM()
        };
        // The effect header follows the colour tab: "7" when basis is 0, "8" otherwise.
        byte[] headerByte = "8".getBytes();
        if (basis==0){
            headerByte = "7".getBytes();
        }
        byte[] wrapContent = new byte[]{(byte) 0x07,
                Utils.getXor(hexContent),
                (byte) 0x04,
                (byte)leu,
                (byte) flashBean.getUnitTimeA(),
                (byte) 0,
                (byte) flashBean.getUnitTimeB(),
                (byte) 0,
                (byte) flashBean.getUnitTimeM()
        };

        byte[] mixByte = new byte[headerByte.length + wrapContent.length];
        System.arraycopy(headerByte, 0, mixByte, 0, headerByte.length);
        System.arraycopy(wrapContent, 0, mixByte, headerByte.length, wrapContent.length);
        Log.e("22", "=====setManualUnitTime===contentByte====" + HexUtil.formatHexString(mixByte));

        if (serviceReference != null) {
            LogUtils.log(LogUtils.Type.D, "Test->", "sendCustomData" + "-head = 7/8" + "-" + DeviceTool4RemoteControlActivity.groupId);
            serviceReference.sendCustomData(DeviceTool4RemoteControlActivity.groupId, appId, mixByte);
        }


    }
    /**
     * Uses the same 0x04 layout as the unit-time frames with every value zeroed, so only leu
     * varies. For example, with leu 2 the command and parameters are 0x04, 0x02, 0, 0, 0, 0, 0.
     * The continuous effect sends this in place of a unit time.
     */
    private void setManualUnitEmpty() {
        if (!isVisible)return;
        if (state==0)return;
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        byte[] hexContent = new byte[]{0x04,
                (byte)leu,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0
        };
        byte[] headerByte = "8".getBytes();
        if (basis==0){
            headerByte = "7".getBytes();
        }
        byte[] wrapContent = new byte[]{(byte) 0x07,
                Utils.getXor(hexContent),
                (byte) 0x04,
                (byte)leu,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte)0
        };

        byte[] mixByte = new byte[headerByte.length + wrapContent.length];
        System.arraycopy(headerByte, 0, mixByte, 0, headerByte.length);
        System.arraycopy(wrapContent, 0, mixByte, headerByte.length, wrapContent.length);
        Log.e("22", "=====setManualUnitTime===contentByte====" + HexUtil.formatHexString(mixByte));

        if (serviceReference != null) {
            LogUtils.log(LogUtils.Type.D, "Test->", "sendCustomData" + "-head = 7/8" + "-" + DeviceTool4RemoteControlActivity.groupId);
            serviceReference.sendCustomData(DeviceTool4RemoteControlActivity.groupId, appId, mixByte);
        }

    }

    /**
     * Same 0x04 frame as setManualUnitTimeS, but the values come from unitBean for the sliced
     * effect.
     */
    private void setManualUnitTimeP() {
        if (!isVisible)return;
        if (state==0)return;
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        byte[] hexContent = new byte[]{0x04,
                (byte)leu,
                (byte) unitBean.getUnitTimeA(),
                (byte) 0,
                (byte) unitBean.getUnitTimeB(),
                (byte) 0,
                (byte) unitBean.getUnitTimeM()
        };
        byte[] headerByte = "8".getBytes();
        if (basis==0){
            headerByte = "7".getBytes();
        }
        byte[] wrapContent = new byte[]{(byte) 0x07,
                Utils.getXor(hexContent),
                (byte) 0x04,
                (byte)leu,
                (byte) unitBean.getUnitTimeA(),
                (byte) 0,
                (byte) unitBean.getUnitTimeB(),
                (byte) 0,
                (byte) unitBean.getUnitTimeM()
        };

        byte[] mixByte = new byte[headerByte.length + wrapContent.length];
        System.arraycopy(headerByte, 0, mixByte, 0, headerByte.length);
        System.arraycopy(wrapContent, 0, mixByte, headerByte.length, wrapContent.length);
        Log.e("22", "=====setManualUnitTime===contentByte====" + HexUtil.formatHexString(mixByte));

        if (serviceReference != null) {
            LogUtils.log(LogUtils.Type.D, "Test->", "sendCustomData" + "-head = 7/8" + DeviceTool4RemoteControlActivity.groupId);
            serviceReference.sendCustomData(DeviceTool4RemoteControlActivity.groupId, appId, mixByte);
        }


    }

    /**
     * Command 0x05 carries VacUnitA, 0, VacUnitB, 0 and VacUnitM from flashBean, six bytes with
     * the command, so the length is 6.
     */
    private void setManualVacUnitS() {
        if (!isVisible)return;
        if (state==0)return;
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        byte[] hexContent = new byte[]{0x05,
                (byte) flashBean.getVacUnitA(),
                (byte) 0,
                (byte) flashBean.getVacUnitB(),
                (byte) 0,
                (byte) flashBean.getVacUnitM()
        };
        byte[] headerByte = "8".getBytes();
        if (basis==0){
            headerByte = "7".getBytes();
        }
        byte[] wrapContent = new byte[]{(byte) 0x06,
                Utils.getXor(hexContent),
                (byte) 0x05,
                (byte) flashBean.getVacUnitA(),
                (byte) 0,
                (byte) flashBean.getVacUnitB(),
                (byte) 0,
                (byte) flashBean.getVacUnitM()
        };

        byte[] mixByte = new byte[headerByte.length + wrapContent.length];
        System.arraycopy(headerByte, 0, mixByte, 0, headerByte.length);
        System.arraycopy(wrapContent, 0, mixByte, headerByte.length, wrapContent.length);
        Log.e("22", "=====setManualVacUnit===contentByte====" + HexUtil.formatHexString(mixByte));

        if (serviceReference != null) {
            LogUtils.log(LogUtils.Type.D, "Test->", "sendCustomData" + "-head = 7/8" + DeviceTool4RemoteControlActivity.groupId);
            serviceReference.sendCustomData(DeviceTool4RemoteControlActivity.groupId, appId, mixByte);
        }


    }
    /**
     * The sliced effect's 0x05 frame, built like the flash one from unitBean's VacUnit values.
     */
    private void setManualVacUnitP() {
        if (!isVisible)return;
        if (state==0)return;
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        byte[] hexContent = new byte[]{0x05,
                (byte) unitBean.getVacUnitA(),
                (byte) 0,
                (byte) unitBean.getVacUnitB(),
                (byte) 0,
                (byte) unitBean.getVacUnitM()
        };
        byte[] headerByte = "8".getBytes();
        if (basis==0){
            headerByte = "7".getBytes();
        }
        byte[] wrapContent = new byte[]{(byte) 0x06,
                Utils.getXor(hexContent),
                (byte) 0x05,
                (byte) unitBean.getVacUnitA(),
                (byte) 0,
                (byte) unitBean.getVacUnitB(),
                (byte) 0,
                (byte) unitBean.getVacUnitM()
        };
        Log.e("22","======unitBean.getVacUnitA()======="+unitBean.getVacUnitA());
        Log.e("22","======unitBean.getVacUnitA() & 0xFF======="+(unitBean.getVacUnitA() & 0xFF));
        byte[] mixByte = new byte[headerByte.length + wrapContent.length];
        System.arraycopy(headerByte, 0, mixByte, 0, headerByte.length);
        System.arraycopy(wrapContent, 0, mixByte, headerByte.length, wrapContent.length);
        Log.e("22", "=====setManualVacUnit===contentByte====" + HexUtil.formatHexString(mixByte));

        if (serviceReference != null) {
            LogUtils.log(LogUtils.Type.D, "Test->", "sendCustomData" + "-head = 7/8" + DeviceTool4RemoteControlActivity.groupId);
            serviceReference.sendCustomData(DeviceTool4RemoteControlActivity.groupId, appId, mixByte);
        }


    }
    /**
     * Command 0x06 carries FadeInA, 0, FadeInB, 0, FadeInM and FadeInCur from continBean, seven
     * bytes with the command.
     */
    private void setManualFadeInC() {
        if (!isVisible)return;
        if (state==0)return;
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        byte[] hexContent = new byte[]{0x06,
                (byte) continBean.getFadeInA(),
                (byte) 0,
                (byte) continBean.getFadeInB(),
                (byte) 0,
                (byte) continBean.getFadeInM(),
                (byte) continBean.getFadeInCur()
        };
        byte[] headerByte = "8".getBytes();
        if (basis==0){
            headerByte = "7".getBytes();
        }
        byte[] wrapContent = new byte[]{(byte) 0x07,
                Utils.getXor(hexContent),
                (byte) 0x06,
                (byte) continBean.getFadeInA(),
                (byte) 0,
                (byte) continBean.getFadeInB(),
                (byte) 0,
                (byte) continBean.getFadeInM(),
                (byte) continBean.getFadeInCur(),
        };

        byte[] mixByte = new byte[headerByte.length + wrapContent.length];
        System.arraycopy(headerByte, 0, mixByte, 0, headerByte.length);
        System.arraycopy(wrapContent, 0, mixByte, headerByte.length, wrapContent.length);
        Log.e("22", "=====setManualFadeIn===contentByte====" + HexUtil.formatHexString(mixByte));

        if (serviceReference != null) {
            LogUtils.log(LogUtils.Type.D, "Test->", "sendCustomData" + "-head = 7/8" + DeviceTool4RemoteControlActivity.groupId);
            serviceReference.sendCustomData(DeviceTool4RemoteControlActivity.groupId, appId, mixByte);
        }


    }

    /**
     * The sliced effect's 0x06 fade-in frame, with the same layout read from unitBean.
     */
    private void setManualFadeInP() {
        if (!isVisible)return;
        if (state==0)return;
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        byte[] hexContent = new byte[]{0x06,
                (byte) unitBean.getFadeInA(),
                (byte) 0,
                (byte) unitBean.getFadeInB(),
                (byte) 0,
                (byte) unitBean.getFadeInM(),
                (byte) unitBean.getFadeInCur()
        };
        byte[] headerByte = "8".getBytes();
        if (basis==0){
            headerByte = "7".getBytes();
        }
        byte[] wrapContent = new byte[]{(byte) 0x07,
                Utils.getXor(hexContent),
                (byte) 0x06,
                (byte) unitBean.getFadeInA(),
                (byte) 0,
                (byte) unitBean.getFadeInB(),
                (byte) 0,
                (byte) unitBean.getFadeInM(),
                (byte) unitBean.getFadeInCur(),
        };

        byte[] mixByte = new byte[headerByte.length + wrapContent.length];
        System.arraycopy(headerByte, 0, mixByte, 0, headerByte.length);
        System.arraycopy(wrapContent, 0, mixByte, headerByte.length, wrapContent.length);
        Log.e("22", "=====setManualFadeIn===contentByte====" + HexUtil.formatHexString(mixByte));

        if (serviceReference != null) {
            LogUtils.log(LogUtils.Type.D, "Test->", "sendCustomData" + "-head = 7/8" + DeviceTool4RemoteControlActivity.groupId);
            serviceReference.sendCustomData(DeviceTool4RemoteControlActivity.groupId, appId, mixByte);
        }


    }
    /**
     * Command 0x07 mirrors the fade-in layout with FadeOut values. Here the length byte and the
     * command byte are both 0x07.
     */
    private void setManualFadeOutC() {
        if (!isVisible)return;
        if (state==0)return;
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        byte[] hexContent = new byte[]{0x07,
                (byte) continBean.getFadeOutA(),
                (byte) 0,
                (byte) continBean.getFadeOutB(),
                (byte) 0,
                (byte) continBean.getFadeOutM(),
                (byte) continBean.getFadeOutCur()
        };
        byte[] headerByte = "8".getBytes();
        if (basis==0){
            headerByte = "7".getBytes();
        }
        byte[] wrapContent = new byte[]{(byte) 0x07,
                Utils.getXor(hexContent),
                (byte) 0x07,
                (byte) continBean.getFadeOutA(),
                (byte) 0,
                (byte) continBean.getFadeOutB(),
                (byte) 0,
                (byte) continBean.getFadeOutM(),
                (byte) continBean.getFadeOutCur()
        };

        byte[] mixByte = new byte[headerByte.length + wrapContent.length];
        System.arraycopy(headerByte, 0, mixByte, 0, headerByte.length);
        System.arraycopy(wrapContent, 0, mixByte, headerByte.length, wrapContent.length);
        Log.e("22", "=====setManualFadeOut===contentByte====" + HexUtil.formatHexString(mixByte));

        if (serviceReference != null) {
            LogUtils.log(LogUtils.Type.D, "Test->", "sendCustomData" + "-head = 7/8" + DeviceTool4RemoteControlActivity.groupId);
            serviceReference.sendCustomData(DeviceTool4RemoteControlActivity.groupId, appId, mixByte);
        }


    }

    /**
     * The sliced effect's 0x07 fade-out frame, read from unitBean.
     */
    private void setManualFadeOutP() {
        if (!isVisible)return;
        if (state==0)return;
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        byte[] hexContent = new byte[]{0x07,
                (byte) unitBean.getFadeOutA(),
                (byte) 0,
                (byte) unitBean.getFadeOutB(),
                (byte) 0,
                (byte) unitBean.getFadeOutM(),
                (byte) unitBean.getFadeOutCur()
        };
        byte[] headerByte = "8".getBytes();
        if (basis==0){
            headerByte = "7".getBytes();
        }
        byte[] wrapContent = new byte[]{(byte) 0x07,
                Utils.getXor(hexContent),
                (byte) 0x07,
                (byte) unitBean.getFadeOutA(),
                (byte) 0,
                (byte) unitBean.getFadeOutB(),
                (byte) 0,
                (byte) unitBean.getFadeOutM(),
                (byte) unitBean.getFadeOutCur()
        };

        byte[] mixByte = new byte[headerByte.length + wrapContent.length];
        System.arraycopy(headerByte, 0, mixByte, 0, headerByte.length);
        System.arraycopy(wrapContent, 0, mixByte, headerByte.length, wrapContent.length);
        Log.e("22", "=====setManualFadeOut===contentByte====" + HexUtil.formatHexString(mixByte));

        if (serviceReference != null) {
            LogUtils.log(LogUtils.Type.D, "Test->", "sendCustomData" + "-head = 7/8" + DeviceTool4RemoteControlActivity.groupId);
            serviceReference.sendCustomData(DeviceTool4RemoteControlActivity.groupId, appId, mixByte);
        }


    }
    /**
     * Command 0x08 carries CycleA, 0, CycleB, 0 and CycleM from flashBean, so the length is 6.
     */
    private void setManualCycleS() {
        if (!isVisible)return;
        if (state==0)return;
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        byte[] hexContent = new byte[]{0x08,
                (byte) flashBean.getCycleA(),
                (byte) 0,
                (byte) flashBean.getCycleB(),
                (byte) 0,
                (byte) flashBean.getCycleM()
        };
        byte[] headerByte = "8".getBytes();
        if (basis==0){
            headerByte = "7".getBytes();
        }
        byte[] wrapContent = new byte[]{(byte) 0x06,
                Utils.getXor(hexContent),
                (byte) 0x08,
                (byte) flashBean.getCycleA(),
                (byte) 0,
                (byte) flashBean.getCycleB(),
                (byte) 0,
                (byte) flashBean.getCycleM()
        };
        Log.e("22","=====循环周期变化模式======"+flashBean.getCycleM());

        byte[] mixByte = new byte[headerByte.length + wrapContent.length];
        System.arraycopy(headerByte, 0, mixByte, 0, headerByte.length);
        System.arraycopy(wrapContent, 0, mixByte, headerByte.length, wrapContent.length);
        Log.e("22", "=====setManualCycle===contentByte====" + HexUtil.formatHexString(mixByte));

        if (serviceReference != null) {
            LogUtils.log(LogUtils.Type.D, "Test->", "sendCustomData" + "-head = 7/8" + DeviceTool4RemoteControlActivity.groupId);
            serviceReference.sendCustomData(DeviceTool4RemoteControlActivity.groupId, appId, mixByte);
        }


    }
    /**
     * The continuous effect's 0x08 cycle frame, read from continBean.
     */
    private void setManualCycleC() {
        if (!isVisible)return;
        if (state==0)return;
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        byte[] hexContent = new byte[]{0x08,
                (byte) continBean.getCycleA(),
                (byte) 0,
                (byte) continBean.getCycleB(),
                (byte) 0,
                (byte) continBean.getCycleM()
        };
        byte[] headerByte = "8".getBytes();
        if (basis==0){
            headerByte = "7".getBytes();
        }
        byte[] wrapContent = new byte[]{(byte) 0x06,
                Utils.getXor(hexContent),
                (byte) 0x08,
                (byte) continBean.getCycleA(),
                (byte) 0,
                (byte) continBean.getCycleB(),
                (byte) 0,
                (byte) continBean.getCycleM()
        };
        Log.e("22","=====循环周期变化模式======"+continBean.getCycleM());

        byte[] mixByte = new byte[headerByte.length + wrapContent.length];
        System.arraycopy(headerByte, 0, mixByte, 0, headerByte.length);
        System.arraycopy(wrapContent, 0, mixByte, headerByte.length, wrapContent.length);
        Log.e("22", "=====setManualCycle===contentByte====" + HexUtil.formatHexString(mixByte));

        if (serviceReference != null) {
            LogUtils.log(LogUtils.Type.D, "Test->", "sendCustomData" + "-head = 7/8" + DeviceTool4RemoteControlActivity.groupId);
            serviceReference.sendCustomData(DeviceTool4RemoteControlActivity.groupId, appId, mixByte);
        }


    }

    /**
     * The sliced effect's 0x08 cycle frame, read from unitBean.
     */
    private void setManualCycleP() {
        if (!isVisible)return;
        if (state==0)return;
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        byte[] hexContent = new byte[]{0x08,
                (byte) unitBean.getCycleA(),
                (byte) 0,
                (byte) unitBean.getCycleB(),
                (byte) 0,
                (byte) unitBean.getCycleM()
        };
        byte[] headerByte = "8".getBytes();
        if (basis==0){
            headerByte = "7".getBytes();
        }
        byte[] wrapContent = new byte[]{(byte) 0x06,
                Utils.getXor(hexContent),
                (byte) 0x08,
                (byte) unitBean.getCycleA(),
                (byte) 0,
                (byte) unitBean.getCycleB(),
                (byte) 0,
                (byte) unitBean.getCycleM()
        };
        Log.e("22","=====循环周期变化模式======"+unitBean.getCycleM());

        byte[] mixByte = new byte[headerByte.length + wrapContent.length];
        System.arraycopy(headerByte, 0, mixByte, 0, headerByte.length);
        System.arraycopy(wrapContent, 0, mixByte, headerByte.length, wrapContent.length);
        Log.e("22", "=====setManualCycle===contentByte====" + HexUtil.formatHexString(mixByte));

        if (serviceReference != null) {
            LogUtils.log(LogUtils.Type.D, "Test->", "sendCustomData" + "-head = 7/8" + DeviceTool4RemoteControlActivity.groupId);
            serviceReference.sendCustomData(DeviceTool4RemoteControlActivity.groupId, appId, mixByte);
        }


    }
    /**
     * Command 0x09 carries OverlapM, ProbA, ProbB and ProbM, five bytes with the command. Only the
     * sliced effect has this frame.
     */
    private void setManualOverlap() {
        if (!isVisible)return;
        if (state==0)return;
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        byte[] hexContent = new byte[]{0x09,
                (byte) unitBean.getOverlapM(),
                (byte) unitBean.getProbA(),
                (byte) unitBean.getProbB(),
                (byte) unitBean.getProbM()
        };
        byte[] headerByte = "8".getBytes();
        if (basis==0){
            headerByte = "7".getBytes();
        }
        byte[] wrapContent = new byte[]{(byte) 0x05,
                Utils.getXor(hexContent),
                (byte) 0x09,
                (byte) unitBean.getOverlapM(),
                (byte) unitBean.getProbA(),
                (byte) unitBean.getProbB(),
                (byte) unitBean.getProbM()
        };

        byte[] mixByte = new byte[headerByte.length + wrapContent.length];
        System.arraycopy(headerByte, 0, mixByte, 0, headerByte.length);
        System.arraycopy(wrapContent, 0, mixByte, headerByte.length, wrapContent.length);
        Log.e("22", "=====setManualOverlap===contentByte====" + HexUtil.formatHexString(mixByte));

        if (serviceReference != null) {
            LogUtils.log(LogUtils.Type.D, "Test->", "sendCustomData" + "-head = 7/8" + DeviceTool4RemoteControlActivity.groupId);
            serviceReference.sendCustomData(DeviceTool4RemoteControlActivity.groupId, appId, mixByte);
        }


    }
    /**
     * Command 0x0A carries RatioA, RatioB and RatioM, so the length is 4. Only the sliced effect
     * has this frame.
     */
    private void setManualRatio() {
        if (!isVisible)return;
        if (state==0)return;
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        byte[] hexContent = new byte[]{0x0A,
                (byte) unitBean.getRatioA(),
                (byte) unitBean.getRatioB(),
                (byte) unitBean.getRatioM()
        };
        byte[] headerByte = "8".getBytes();
        if (basis==0){
            headerByte = "7".getBytes();
        }
        byte[] wrapContent = new byte[]{(byte) 0x04,
                Utils.getXor(hexContent),
                (byte) 0x0A,
                (byte) unitBean.getRatioA(),
                (byte) unitBean.getRatioB(),
                (byte) unitBean.getRatioM()
        };

        byte[] mixByte = new byte[headerByte.length + wrapContent.length];
        System.arraycopy(headerByte, 0, mixByte, 0, headerByte.length);
        System.arraycopy(wrapContent, 0, mixByte, headerByte.length, wrapContent.length);
        Log.e("22", "=====setManualRatio===contentByte====" + HexUtil.formatHexString(mixByte));

        if (serviceReference != null) {
            LogUtils.log(LogUtils.Type.D, "Test->", "sendCustomData" + "-head = 7/8" + DeviceTool4RemoteControlActivity.groupId);
            serviceReference.sendCustomData(DeviceTool4RemoteControlActivity.groupId, appId, mixByte);
        }


    }
    /**
     * Command 0x0B carries HzA, HzB and HzM from flashBean as single bytes, so the length is 4.
     */
    private void setManualHzS() {
        if (!isVisible)return;
        if (state==0)return;
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        byte[] hexContent = new byte[]{0x0B,
                (byte) flashBean.getHzA(),
                (byte) flashBean.getHzB(),
                (byte) flashBean.getHzM()
        };
        byte[] headerByte = "8".getBytes();
        if (basis==0){
            headerByte = "7".getBytes();
        }
        byte[] wrapContent = new byte[]{(byte) 0x04,
                Utils.getXor(hexContent),
                (byte) 0x0B,
                (byte) flashBean.getHzA(),
                (byte) flashBean.getHzB(),
                (byte) flashBean.getHzM()
        };

        byte[] mixByte = new byte[headerByte.length + wrapContent.length];
        System.arraycopy(headerByte, 0, mixByte, 0, headerByte.length);
        System.arraycopy(wrapContent, 0, mixByte, headerByte.length, wrapContent.length);
        Log.e("22", "=====setManualHz===contentByte====" + HexUtil.formatHexString(mixByte));

        if (serviceReference != null) {
            LogUtils.log(LogUtils.Type.D, "Test->", "sendCustomData" + "-head = 7/8" + DeviceTool4RemoteControlActivity.groupId);
            serviceReference.sendCustomData(DeviceTool4RemoteControlActivity.groupId, appId, mixByte);
        }


    }
    /**
     * The continuous effect's 0x0B frame, read from continBean.
     */
    private void setManualHzC() {
        if (!isVisible)return;
        if (state==0)return;
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        byte[] hexContent = new byte[]{0x0B,
                (byte) continBean.getHzA(),
                (byte) continBean.getHzB(),
                (byte) continBean.getHzM()
        };
        byte[] headerByte = "8".getBytes();
        if (basis==0){
            headerByte = "7".getBytes();
        }
        byte[] wrapContent = new byte[]{(byte) 0x04,
                Utils.getXor(hexContent),
                (byte) 0x0B,
                (byte) continBean.getHzA(),
                (byte) continBean.getHzB(),
                (byte) continBean.getHzM()
        };

        byte[] mixByte = new byte[headerByte.length + wrapContent.length];
        System.arraycopy(headerByte, 0, mixByte, 0, headerByte.length);
        System.arraycopy(wrapContent, 0, mixByte, headerByte.length, wrapContent.length);
        Log.e("22", "=====setManualHz===contentByte====" + HexUtil.formatHexString(mixByte));

        if (serviceReference != null) {
            LogUtils.log(LogUtils.Type.D, "Test->", "sendCustomData" + "-head = 7/8" + DeviceTool4RemoteControlActivity.groupId);
            serviceReference.sendCustomData(DeviceTool4RemoteControlActivity.groupId, appId, mixByte);
        }


    }
    /**
     * The sliced effect's 0x0B frame, read from unitBean.
     */
    private void setManualHzP() {
        if (!isVisible)return;
        if (state==0)return;
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        byte[] hexContent = new byte[]{0x0B,
                (byte) unitBean.getHzA(),
                (byte) unitBean.getHzB(),
                (byte) unitBean.getHzM()
        };
        byte[] headerByte = "8".getBytes();
        if (basis==0){
            headerByte = "7".getBytes();
        }
        byte[] wrapContent = new byte[]{(byte) 0x04,
                Utils.getXor(hexContent),
                (byte) 0x0B,
                (byte) unitBean.getHzA(),
                (byte) unitBean.getHzB(),
                (byte) unitBean.getHzM()
        };

        byte[] mixByte = new byte[headerByte.length + wrapContent.length];
        System.arraycopy(headerByte, 0, mixByte, 0, headerByte.length);
        System.arraycopy(wrapContent, 0, mixByte, headerByte.length, wrapContent.length);
        Log.e("22", "=====setManualHz===contentByte====" + HexUtil.formatHexString(mixByte));

        if (serviceReference != null) {
            Log.e(getClass().getSimpleName(), "Test->" + "sendCustomData" + "-head = 7/8" + DeviceTool4RemoteControlActivity.groupId);
            serviceReference.sendCustomData(DeviceTool4RemoteControlActivity.groupId, appId, mixByte);
        }


    }

    /**
     * Command 0x0C is built from flashBean's count and repeat plus the current state. Unlike the
     * parameter senders it has no state gate, so both buttons, event 11 and the end of the flash
     * replay chain reach the device through it.
     */
    private void setManualStateS() {
        if (!isVisible) return;
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        byte[] hexContent = new byte[]{0x0C,
                (byte) flashBean.getRepeat(),
                (byte) flashBean.getCount(),
                (byte) state
        };
        byte[] headerByte = "8".getBytes();
        if (basis==0){
            headerByte = "7".getBytes();
        }
        byte[] wrapContent = new byte[]{(byte) 0x04,
                Utils.getXor(hexContent),
                (byte) 0x0C,
                (byte) flashBean.getCount(),
                (byte) flashBean.getRepeat(),
                (byte)state
        };
        Log.e("22", "====flashBean.getRepeat()======" + flashBean.getRepeat());
        byte[] mixByte = new byte[headerByte.length + wrapContent.length];
        System.arraycopy(headerByte, 0, mixByte, 0, headerByte.length);
        System.arraycopy(wrapContent, 0, mixByte, headerByte.length, wrapContent.length);
        Log.e("22", "=====setManualState===contentByte====" + HexUtil.formatHexString(mixByte));

        if (serviceReference != null) {
            serviceReference.sendCustomData(DeviceTool4RemoteControlActivity.groupId, appId, mixByte);
        }
    }

    /**
     * The continuous effect's 0x0C state frame, read from continBean and called by the start
     * button, event 16 and the continuous replay chain.
     */
    private void setManualStateC() {
        if (!isVisible) return;
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        byte[] hexContent = new byte[]{0x0C,
                (byte) continBean.getRepeat(),
                (byte) continBean.getCount(),
                (byte) state
        };
        byte[] headerByte = "8".getBytes();
        if (basis==0){
            headerByte = "7".getBytes();
        }
        byte[] wrapContent = new byte[]{(byte) 0x04,
                Utils.getXor(hexContent),
                (byte) 0x0C,
                (byte) continBean.getCount(),
                (byte) continBean.getRepeat(),
                (byte)state
        };
        Log.e("22", "====continBean.getRepeat()======" + continBean.getRepeat());
        byte[] mixByte = new byte[headerByte.length + wrapContent.length];
        System.arraycopy(headerByte, 0, mixByte, 0, headerByte.length);
        System.arraycopy(wrapContent, 0, mixByte, headerByte.length, wrapContent.length);
        Log.e("22", "=====setManualState===contentByte====" + HexUtil.formatHexString(mixByte));

        if (serviceReference != null) {
            serviceReference.sendCustomData(DeviceTool4RemoteControlActivity.groupId, appId, mixByte);
        }
    }
    /**
     * The sliced effect's 0x0C state frame, read from unitBean and called by the start button,
     * event 25 and the sliced replay chain.
     */
    private void setManualStateP() {
        if (!isVisible) return;
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        byte[] hexContent = new byte[]{0x0C,
                (byte) unitBean.getRepeat(),
                (byte) unitBean.getCount(),
                (byte) state
        };
        byte[] headerByte = "8".getBytes();
        if (basis==0){
            headerByte = "7".getBytes();
        }
        byte[] wrapContent = new byte[]{(byte) 0x04,
                Utils.getXor(hexContent),
                (byte) 0x0C,
                (byte) unitBean.getCount(),
                (byte) unitBean.getRepeat(),
                (byte) state
        };
        Log.e("22", "====unitBean.getRepeat()======" + unitBean.getRepeat());
        byte[] mixByte = new byte[headerByte.length + wrapContent.length];
        System.arraycopy(headerByte, 0, mixByte, 0, headerByte.length);
        System.arraycopy(wrapContent, 0, mixByte, headerByte.length, wrapContent.length);
        Log.e("22", "=====setManualState===contentByte====" + HexUtil.formatHexString(mixByte));

        if (serviceReference != null) {
            serviceReference.sendCustomData(DeviceTool4RemoteControlActivity.groupId, appId, mixByte);
        }
    }
    /**
     * Command 0x01 carries hueL and hueH as two bytes each, high byte first, then the low byte of
     * hueM. The header is always "8". For example, hueL 300 is sent as 0x01, 0x2C.
     */
    private void setManualHue() {
        if (!isVisible)return;
        if (state==0)return;
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        byte[] hexContent = new byte[]{0x01,
                (byte) ((hsiBean.getHueL() >> 8) & 0xFF),
                (byte) (hsiBean.getHueL() & 0xFF),
                (byte) ((hsiBean.getHueH() >> 8) & 0xFF),
                (byte) (hsiBean.getHueH() & 0xFF),
                (byte) hsiBean.getHueM()
        };
        byte[] headerByte = "8".getBytes();
        byte[] wrapContent = new byte[]{(byte) 0x06,
                Utils.getXor(hexContent),
                (byte) 0x01,
                (byte) ((hsiBean.getHueL() >> 8) & 0xFF),
                (byte) (hsiBean.getHueL() & 0xFF),
                (byte) ((hsiBean.getHueH() >> 8) & 0xFF),
                (byte) (hsiBean.getHueH() & 0xFF),
                (byte) hsiBean.getHueM()
        };

        byte[] mixByte = new byte[headerByte.length + wrapContent.length];
        System.arraycopy(headerByte, 0, mixByte, 0, headerByte.length);
        System.arraycopy(wrapContent, 0, mixByte, headerByte.length, wrapContent.length);
        Log.e("22", "=====setManualTem===contentByte====" + HexUtil.formatHexString(mixByte));

        if (serviceReference != null) {
            serviceReference.sendCustomData(DeviceTool4RemoteControlActivity.groupId, appId, mixByte);
        }


    }

    /**
     * Command 0x02 carries hsiBean's SaL, SaH and SaM as single bytes under the "8" header.
     */
    private void setManualSa() {
        if (!isVisible)return;
        if (state==0)return;
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        byte[] hexContent = new byte[]{0x02,
                (byte) hsiBean.getSaL(),
                (byte) hsiBean.getSaH(),
                (byte) hsiBean.getSaM()
        };
        byte[] headerByte = "8".getBytes();
        byte[] wrapContent = new byte[]{(byte) 0x04,
                Utils.getXor(hexContent),
                (byte) 0x02,
                (byte) hsiBean.getSaL(),
                (byte) hsiBean.getSaH(),
                (byte) hsiBean.getSaM()
        };

        byte[] mixByte = new byte[headerByte.length + wrapContent.length];
        System.arraycopy(headerByte, 0, mixByte, 0, headerByte.length);
        System.arraycopy(wrapContent, 0, mixByte, headerByte.length, wrapContent.length);
        Log.e("22", "=====setManualTem===contentByte====" + HexUtil.formatHexString(mixByte));

        if (serviceReference != null) {
            serviceReference.sendCustomData(DeviceTool4RemoteControlActivity.groupId, appId, mixByte);
        }


    }

    /**
     * Command 0x03 carries hsiBean's Bir values under the "8" header, mirroring the temperature
     * Bir frame, which uses "7".
     */
    private void setManualI() {
        if (!isVisible)return;
        if (state==0)return;
        if (!currentNetwork.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        byte[] hexContent = new byte[]{0x03,
                (byte) hsiBean.getBirL(),
                (byte) hsiBean.getBirH(),
                (byte) hsiBean.getBirM()
        };
        byte[] headerByte = "8".getBytes();
        byte[] wrapContent = new byte[]{(byte) 0x04,
                Utils.getXor(hexContent),
                (byte) 0x03,
                (byte) hsiBean.getBirL(),
                (byte) hsiBean.getBirH(),
                (byte) hsiBean.getBirM()
        };

        byte[] mixByte = new byte[headerByte.length + wrapContent.length];
        System.arraycopy(headerByte, 0, mixByte, 0, headerByte.length);
        System.arraycopy(wrapContent, 0, mixByte, headerByte.length, wrapContent.length);
        Log.e("22", "=====setManualTem===contentByte====" + HexUtil.formatHexString(mixByte));

        if (serviceReference != null) {
            serviceReference.sendCustomData(DeviceTool4RemoteControlActivity.groupId, appId, mixByte);
        }


    }
    /**
     * Left empty; all setup happens in initView.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_professional_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void onDestroy() {
        // Unregisters the subscriber that initView registered, so no more ManualBean events reach
        // onMessageEvent after this.
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Public entry that opens the same save-preset dialog as ivProSave.
     */
    public void setName() {
        setRename(getString(R.string.save_preset));
    }

}
