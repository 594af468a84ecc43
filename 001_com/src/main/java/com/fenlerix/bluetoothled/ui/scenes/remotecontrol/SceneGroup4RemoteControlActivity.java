/*
 * Shows the groups and single lights of a remotely controlled scene in a two-column grid, filtered
 * by a category tab or popup choice and by a name search, and sends switch commands for them
 * through the app's remote control manager. initView reads the scene from the intent and asks the
 * view model for the category list. When that list arrives, the observer in initData adds the
 * categories to toolList and rebuilds the tabs, the popup and the shown list. Remote status events
 * arriving over EventBus update battery, online, switch, brightness and colour temperature on the
 * entries of list, and can also replace the scene, show network speed or end the session. The
 * shared list is rebuilt by initDate, changed in place by the event handler and by onlineTask, and
 * passed to the control screen.
 */
package com.fenlerix.bluetoothled.ui.scenes.remotecontrol;

import android.Manifest;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.commons.util.ToastUtils;

import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zyyoona7.popup.EasyPopup;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.GroupOrDeviceInSceneAdapter;
import com.fenlerix.bluetoothled.adapter.PagerTitleAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.DeviceBatteryInfoBean;
import com.fenlerix.bluetoothled.bean.ItemCCT;
import com.fenlerix.bluetoothled.common.bean.ItemINT;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.bean.NetStatusBean;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;
import com.fenlerix.bluetoothled.bean.RemoteControlCommandBean;
import com.fenlerix.bluetoothled.bean.RemoteControlledDeviceInfoResponseBean;
import com.fenlerix.bluetoothled.bean.SceneShareInfoBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.databinding.ActivitySceneGroupForRemoteControlBinding;
import com.fenlerix.bluetoothled.common.event.RemoteControlEvent;
import com.fenlerix.bluetoothled.event.SceneContentDataGotEvent;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.Util;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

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
 * Description 场景详情首页
 */
@PageId(value = "场景-场景详情")
public class SceneGroup4RemoteControlActivity extends BaseMvvmActivity<ActivitySceneGroupForRemoteControlBinding, ScenesGroup4RemoteControlViewModel> {
    /**
     * Also used as the sender tag when switch commands go out through sendCommand.
     */
    private static final String TAG = "SceneGroup4RemoteControlActivity";
    private GroupOrDeviceInSceneAdapter adapter;
    /**
     * Only the entries of sceneShareInfoBean.groupOrDevice that pass the current category filter;
     * initDate clears and refills it, and it is the object the adapter shows unless a search
     * result replaced it.
     */
    private ArrayList<SceneShareInfoBean.GroupOrDeviceBean> list = new ArrayList<>();   //接收从接口返回的场景中的组和单灯
    /**
     * For a single light, connectDevices stores the device id and name here as well, so these
     * fields are not limited to groups.
     */
    private int groupId;                  //组ID
    private String groupName;           //组名
    /**
     * connectDevices sets this to 1 in both of its branches before putting it in the bundle.
     */
    private int source;
    private int connectCount;
    private String sceneName;
    /**
     * Comes from the starting intent and is replaced by scene data events (code 7); each initDate
     * call rebuilds list from its groupOrDevice.
     */
    private SceneShareInfoBean sceneShareInfoBean;
    /**
     * Posted as a sticky event for the shortcut panel half a second after that screen is opened.
     */
    private List<MainBean> allDeviceOrGroupList = new ArrayList<>();
    private List<RecordsBean> array = new ArrayList<>();
    /**
     * When this equals the localized "all" string, any item whose name matches a known model is
     * kept; otherwise the matched category name must be equal to it.
     */
    private String typeName = "";               // 选择的场景种类
    /**
     * Once true, each onResume asks the remote side for the scene info again. initView sets it on
     * the first run, so it is already true by the first onResume.
     */
    private boolean isRefresh = false;              //是否加载过选择的种类 分类
    /**
     * Switch state taken from the tapped item and handed to the control screen.
     */
    private boolean isSwitch = false;                    //当前组或者灯是否是开灯状态
    private RxPermissions rxPermission;
    /**
     * Index 0 is always the "all" entry with id 0, followed by one entry per category with id i +
     * 1, so tab positions, popup positions and ids line up.
     */
    private List<ToolBean> toolList = new ArrayList<>();
    /**
     * Categories, each with a list of model names; a device is matched by the part of its name
     * before the first "-".
     */
    private List<MainLiseBean.DataBean> mainList = new ArrayList<>();
    /**
     * Keyed by device id and written each time a deviceBattery message arrives; a device with no
     * entry reads as time 0, so it counts as silent for a very long time.
     */
    private HashMap<Integer, Long> deviceBatteryTime = new HashMap<>();//记录设备 deviceId ，最后一次收到消息的时间戳
    private String deviceNameType;
    /**
     * Cancelled in onDestroy and when the user confirms leaving with the back key.
     */
    private Timer timer = new Timer();
    /**
     * Marks as offline each device that has been silent for 20 seconds or more: the elapsed
     * milliseconds are divided by 5000 and checked against 4. For example, 19000 ms gives 3 and
     * the device is left alone, while 21000 ms gives 4 and it is marked offline. This task never
     * sets a device back to online; only a later battery message does that. A group ends up online
     * if any of its members is still "1" after the check.
     */
    private TimerTask onlineTask = new TimerTask() {
        @Override
        public void run() {
            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-onlineTask一次：" + deviceBatteryTime);
            for (SceneShareInfoBean.GroupOrDeviceBean itemData : list) {
                if (itemData.type.equals("device")) {
                    // With no recorded time this becomes 0, so the difference is the whole clock
                    // value and the device is marked offline at once.
                    long lastMessageTime = deviceBatteryTime.get(itemData.device.id) == null ? 0 : deviceBatteryTime.get(itemData.device.id);
                    long diff = System.currentTimeMillis() - lastMessageTime;
                    diff = diff / 5000;
                    if (diff >= 4) {
                        itemData.setIsOnline("0");
                        itemData.device.setIsOnline("0");
                    }

                } else if (itemData.type.equals("group")) {
                    // A group entry without group data has no members to check and is skipped.
                    if (itemData.group == null) {
                        continue;
                    }
                    boolean isOnline = false;
                    for (SceneShareInfoBean.DeviceBean device : itemData.group.allDevice) {
                        long diff = deviceBatteryTime.get(device.id) == null ? 0 : deviceBatteryTime.get(device.id);
                        diff = System.currentTimeMillis() - diff;
                        diff = diff / 5000;
                        if (diff >= 4) {
                            device.setIsOnline("0");
                        }
                        // Checked after the timeout step, so a member just set to "0" no longer
                        // keeps the group online.
                        isOnline = isOnline || "1".equals(device.getIsOnline());
                    }
                    itemData.setIsOnline(isOnline ? "1" : "0");
                }
            }
            // A Timer task runs on the timer's own thread, while adapter updates must run on the
            // UI thread.
            runOnUiThread(() -> adapter.notifyDataSetChanged());
        }
    };
    //------------------------------------------------------------------------

    @Override
    public ScenesGroup4RemoteControlViewModel initViewModel() {
        return new ScenesGroup4RemoteControlViewModel(mContext);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Clears the base class's title bar back handler, so leaving goes through the back key
        // dialog or the power button, and both send "close" to the other side.
        backBtn.setOnClickListener(null);
        mDataBinding.titleView.setBackgroundResource(R.color.white);
        rxPermission = new RxPermissions(this);
        sceneShareInfoBean = (SceneShareInfoBean) getIntent().getSerializableExtra("sceneInfoBean");
        // Without scene data nothing can be shown, so the session is closed on the remote side and
        // the screen finishes; the return keeps later steps from reading the null scene.
        if (sceneShareInfoBean == null) {
            ToastUtils.showShort(R.string.get_scene_info_error);
            LogUtils.log(LogUtils.Type.D, "Test->", "3发送了COMMAND_CLOSE");
            MeshApp.getInstance().getRemoteControlManager().sendData("close");
            finish();
            return;
        }
        sceneName = sceneShareInfoBean.sceneName;


        adapter = new GroupOrDeviceInSceneAdapter(this, R.layout.group_devices_item_4_remote_control, 1);
        // Two-column grid with 15 dp spacing both ways.
        mDataBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mDataBinding.recyclerView.addItemDecoration(new GridSpaceItemDecoration(2,
                Utils.dip2px(this, 15), Utils.dip2px(this, 15)));
        mDataBinding.recyclerView.setAdapter(adapter);
        // At this point mainList is still empty, so the initDate call below matches no model and
        // shows the empty view; items appear when the category list arrives and the observer runs
        // initDate again.
        typeName = getString(R.string.fill_all);
        startProgressDialog();
        // The reply arrives through getMainListLiveData, which is observed in initData.
        mViewModel.getMainList();
        setListeners();
        // On the first run only the "all" tab exists, so the strip has something to select before
        // the categories load.
        if (toolList.size() == 0) {
            toolList.add(new ToolBean(getString(R.string.fill_all), 0));
            isRefresh = true;
        }
        // These three are built from the current toolList, and the main list observer calls them
        // again once categories are added.
        initMagicIndicator(); //tab 布局
        initDate();//初始化 数据
        initPopupTool();
        // Opens the category popup under the tool bar and turns the arrow; the popup's dismiss
        // listener turns the arrow back.
        mDataBinding.ivMost.setOnClickListener(v -> {
            if (toolList != null && toolList.size() > 0) {
                if (easyPopupT != null) {
                    Utils.rotateArrow(mDataBinding.ivMost, false);
                    easyPopupT.showAtAnchorView(mDataBinding.relativeTool, 2, 0);
                }
            }
        });

        // The power icon asks for confirmation, and only a confirmed choice sends "close" and
        // leaves. The whole action only runs when Util.isFastClick returns true.
        mDataBinding.ivRemotePower.setOnClickListener(v -> {
            if (Util.isFastClick(this)) {
                CommonDialog disconnectDialog = new CommonDialog(this);
                disconnectDialog.setSingle(false).setTitle(getString(R.string.sure_to_disconnect_remote_control)).
                        setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                LogUtils.log(LogUtils.Type.D, "Test->", "2发送了COMMAND_CLOSE");
                                MeshApp.getInstance().getRemoteControlManager().sendData("close");
                                disconnectDialog.dismiss();
                                finish();
                            }

                            @Override
                            public void onNegativeClick() {
                                disconnectDialog.dismiss();
                            }
                        }).show();

            }
        });
//        快捷控制
        mDataBinding.shortcutPanel.setOnClickListener(v -> {
            // Opens the shortcut panel with the scene. The sticky post 500 ms later stays
            // available to a subscriber that registers after the post.
            if (Util.isFastClick(this)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("sceneInfoBean", sceneShareInfoBean);
                startActivity(ShortcutPanel4RemoteControlActivity.class, bundle);
                v.postDelayed(() ->
                        EventBus.getDefault().postSticky(new SceneContentDataGotEvent(allDeviceOrGroupList))
                        , 500);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A back key press only asks first. Confirming stops the timer, sends "close" to the
        // remote side, and then calls the outer class's super.onBackPressed, because plain super
        // inside the anonymous listener would refer to the listener.
        CommonDialog disconnectDialog = new CommonDialog(this);
        disconnectDialog.setSingle(false).setTitle(getString(R.string.sure_to_disconnect_remote_control))
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        timer.cancel();
                        timer.purge();
                        LogUtils.log(LogUtils.Type.D, "Test->", "1发送了COMMAND_CLOSE");
                        MeshApp.getInstance().getRemoteControlManager().sendData("close");
                        disconnectDialog.dismiss();
                        SceneGroup4RemoteControlActivity.super.onBackPressed();
                    }

                    @Override
                    public void onNegativeClick() {
                        disconnectDialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected void initData() {
        // Each delivery adds one tab per category after the entries already present, with ids
        // starting at 1 so that 0 stays with "all", and then rebuilds the tabs, the list and the
        // popup.
        mViewModel.getMainListLiveData.observe(this, mainListBean -> {
            isRefresh = true;
            mainList = mainListBean.getData();
            for (int i = 0; i < mainList.size(); i++) {
                toolList.add(new ToolBean(mainList.get(i).getTypeName(), i + 1));
            }
            initMagicIndicator();
            initDate();
            initPopupTool();
        });
        mViewModel.uploadSceneParamLiveData.observe(this, preSetBean -> ToastUitl.showShort(getString(R.string.save_preset_success)));
        //token失效重登
        mViewModel.netErre.observe(this, integer -> {
            // Error code 5 is handled as an expired login: the stored token type and access token
            // are blanked, the login screen is opened and this screen finishes.
            if (integer == 5) {
                EasySP.init(this).putString("token_type", "");
                EasySP.init(this).putString("access_token", "");
                startActivity(LoginActivity.class);
                finish();
            }
        });
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_scene_group_for_remote_control;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // inTop decides whether a remote close or timeout shows a dialog (true) or just finishes
        // (false); it is set in onStart, onResume and onRestart and cleared in onPause and onStop.
        inTop = true;
        if (isRefresh) {
            // Asks the other side for the current scene; the answer arrives as event code 7.
            MeshApp.getInstance().getRemoteControlManager().sendData("getSceneInfo");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        inTop = false;

    }

    @Override
    protected void onStop() {
        super.onStop();
        inTop = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        inTop = true;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected void onStart() {
        super.onStart();
        inTop = true;
    }

    /**
     * 展示 initMagicIndicator
     */
    private void initMagicIndicator() {
        // A new navigator is built on each call, so getCount always reflects toolList as it is at
        // that moment.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives no tabs instead of throwing.
                return toolList == null ? 0 : toolList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.i_pager_title_layout);
                final SkinCompatTextView tvTitle = (SkinCompatTextView) commonPagerTitleView.findViewById(R.id.tv_i_page_title);
                final LinearLayout llTitle = (LinearLayout) commonPagerTitleView.findViewById(R.id.ll_i_page_title);
                tvTitle.setText(toolList.get(index).getName());
                final ImageView ivChoose = (ImageView) commonPagerTitleView.findViewById(R.id.ivChoose);

                // A selected tab gets the chosen style, bold text and a check icon; a deselected
                // tab goes back to normal.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int i, int i1) {
                        tvTitle.setTextAppearance(R.style.textTitleViewChoosed);
                        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                        llTitle.setEnabled(true);
                        ivChoose.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        tvTitle.setTextAppearance(R.style.textTitleViewNormal);
                        tvTitle.setTypeface(Typeface.DEFAULT);
                        llTitle.setEnabled(false);
                        ivChoose.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {
                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {
                    }
                });

                // There is no pager, so a tap moves the indicator by hand through onPageSelected
                // and onPageScrolled. It also clears the search text, so the rebuilt list is not
                // filtered by an old search.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDataBinding.etScenesSearch.setText("");
                        typeName = toolList.get(index).getName();
                        mDataBinding.magicIndicator.onPageSelected(index);
                        mDataBinding.magicIndicator.onPageScrolled(index, 0, 0);
                        initDate();
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn; the selected tab is shown only by its styling.
                return null;
            }
        });
        mDataBinding.magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        // Rebuilds list from the scene. A device is kept if its name prefix equals a model name of
        // some category and that category passes typeName. A group is kept if at least one member
        // passes. For example, with typeName "Panel", a device named "X1-3" has the prefix "X1";
        // if model "X1" belongs to "Panel", the device is kept. A name that matches no model is
        // dropped even under "all".
        list.clear();
        boolean insertDef;
        for (SceneShareInfoBean.GroupOrDeviceBean data : sceneShareInfoBean.groupOrDevice) {
            insertDef = false;
            if (data.type.equals("group")) {
                Map<String, Integer> kindName = new HashMap<>();
                // A group whose member list is null gets kindNum 0 and is never added, because
                // insertDef stays false.
                if (data.group.allDevice != null) {
                    for (SceneShareInfoBean.DeviceBean deviceBean : data.group.allDevice) {
                        // kindNum counts distinct name prefixes before the first "-". For example,
                        // "A-1", "A-2" and "B-7" give 2. A name without "-" counts whole.
                        kindName.put(deviceBean.name.indexOf("-") != -1 ? deviceBean.name.substring(0, deviceBean.name.indexOf("-")) : deviceBean.name, 1);
                        for (MainLiseBean.DataBean dataBean : mainList) {
                            for (MainLiseBean.DataBean.LevelGradeListBean levelGradeListBean : dataBean.getLevelGradeList()) {
                                // split("-")[0] returns the whole name when there is no "-"; a
                                // blank name is compared as it is.
                                String ss = !StringUtil.isBlank(deviceBean.name) ? deviceBean.name.split("-")[0] : deviceBean.name;
                                if (TextUtils.equals(ss, levelGradeListBean.getModelName())) {
                                    // The type name is set before the filter test, so if a name
                                    // matches models in several categories, the last match wins.
                                    deviceBean.setTypeName(dataBean.getTypeName());
                                    if (typeName.equals(getString(R.string.fill_all)) || deviceBean.getTypeName().equals(typeName)) {
                                        insertDef = true;
                                    }
                                }
                            }
                        }
                    }
                }
                // Set for every group, including groups the filter drops.
                data.group.kindNum = kindName.keySet().size();
            }

            if (data.type.equals("device")) {
                for (MainLiseBean.DataBean dataBean : mainList) {
                    for (MainLiseBean.DataBean.LevelGradeListBean levelGradeListBean : dataBean.getLevelGradeList()) {
                        String ss = !StringUtil.isBlank(data.device.name) ? data.device.name.split("-")[0] : data.device.name;
                        if (TextUtils.equals(ss, levelGradeListBean.getModelName())) {
                            data.device.setTypeName(dataBean.getTypeName());
                            if (typeName.equals(getString(R.string.fill_all)) || data.device.getTypeName().equals(typeName)) {
                                insertDef = true;
                            }
                        }
                    }
                }

            }
            if (insertDef) {
                list.add(data);
            }
        }
        // The adapter receives list itself, so later in-place changes to its entries show up after
        // a notify call.
        adapter.refreshAdapter(list);
        mDataBinding.emptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * 筛选组或设备 包含关键字的需要展示的对象
     */
    private void screeningGroup(final String name) {
        // The copy is taken on the UI thread so the background loop doesn't iterate list while
        // UI-thread code refills it. The search only looks inside the current category result and
        // uses case-sensitive substring matching.
        final List<SceneShareInfoBean.GroupOrDeviceBean> snapshot = new ArrayList<>(list);
        ThreadUtil.runOnBackThread(() -> {
            if (!TextUtils.isEmpty(name)) {
                List<SceneShareInfoBean.GroupOrDeviceBean> deviceBeans = new ArrayList<>();
                for (SceneShareInfoBean.GroupOrDeviceBean data : snapshot) {
                    // An entry with group data is matched only by the group name; the device name
                    // is checked only when there is no group.
                    if (data.group != null) {
                        if (data.group.name.contains(name)) {
                            deviceBeans.add(data);
                        }
                    } else if (data.device != null) {
                        if (data.device.name.contains(name)) {
                            deviceBeans.add(data);
                        }
                    }
                }
                // The adapter and the empty view may only be touched on the UI thread.
                ThreadUtil.runOnUIThread(() -> {
                    adapter.refreshAdapter(deviceBeans);
                    mDataBinding.emptyView.setVisibility(deviceBeans.size() == 0 ? View.VISIBLE : View.GONE);
                });

            } else {
                // An empty term restores the whole category list.
                ThreadUtil.runOnUIThread(() -> {
                    adapter.refreshAdapter(list);
                    mDataBinding.emptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                });

            }
        });
    }

    private void setListeners() {

        // The switch flips at once: "1" becomes "0", and anything else (null, empty, "0") becomes
        // "1". The item is redrawn before the command goes out. For a group, only the group flag
        // changes; member flags wait for status events.
        adapter.setOnClickItemSwitch((position, itemData) -> {
            if (itemData.type.equals("device")) {
                String isSwitch = itemData.device.getIsSwitch();
                boolean isOn = !TextUtils.isEmpty(isSwitch) && isSwitch.equals("1");
                itemData.device.setIsSwitch(isOn ? "0" : "1");
                itemData.setIsSwitch(isOn ? "0" : "1");
                adapter.notifyItemChanged(position);
                setSwitchInstruc(!isOn, itemData.device.id, itemData.type, itemData.device.name);
            } else if (itemData.type.equals("group")) {
                String isSwitch = itemData.getIsSwitch();
                boolean isOn = !TextUtils.isEmpty(isSwitch) && isSwitch.equals("1");
                itemData.setIsSwitch(isOn ? "0" : "1");
                adapter.notifyItemChanged(position);
                setSwitchInstruc(!isOn, itemData.group.id, itemData.type, itemData.group.name);
            }
        });

        mDataBinding.checkBox.setOnClickListener((view) -> {

        });

        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<SceneShareInfoBean.GroupOrDeviceBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, SceneShareInfoBean.GroupOrDeviceBean itemData, Object extra) {
                // A group needs an online flag of "1" and at least one member before the control
                // screen opens; a single light needs only its own online flag of "1".
                if (itemData.group != null) {
                    if (TextUtils.isEmpty(itemData.getIsOnline()) || !itemData.getIsOnline().equals("1")) {
                        ToastUitl.showShort(getString(R.string.group_offline));
                    } else {
                        if (itemData.group.allDevice != null && itemData.group.allDevice.size() > 0) {
                            connectDevices(itemData);
                        } else {
                            ToastUitl.showShort(getString(R.string.toast_group_no));
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(itemData.device.getIsOnline()) || !itemData.device.getIsOnline().equals("1")) {
                        ToastUitl.showShort(getString(R.string.device_offline));
                    } else {
                        connectDevices(itemData);
                    }
                }
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, SceneShareInfoBean.GroupOrDeviceBean itemData, Object extra) {
            }
        });
        //搜索设备
        mDataBinding.etScenesSearch.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // On the keyboard search action the keyboard is hidden and the text is trimmed; an
            // empty term rebuilds the category list instead of filtering. Returning false leaves
            // the action to the default handling as well.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Utils.hintSoftInputFormWindow(mDataBinding.etScenesSearch);
                String search = mDataBinding.etScenesSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(search)) {
                    screeningGroup(search);
                } else {
                    initDate();
                }
            }
            return false;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * @param isSwitch   开关的状态
     * @param Id         设备/组Id
     * @param deviceType 设备/组的类型
     * @brief 组/设备 开关指令
     */
    private void setSwitchInstruc(boolean isSwitch, int Id, String deviceType, String name) {
        // Builds a "switch" command for one group or device with value "1" for on and "0" for off,
        // and hands it to the remote control manager under this screen's tag.
        RemoteControlCommandBean commandBean = new RemoteControlCommandBean();
        commandBean.command = "switch";
        commandBean.groupOrDeviceId = Id;
        commandBean.groupOrDeviceName = name;
        commandBean.type = deviceType;
        commandBean.value = isSwitch ? "1" : "0";
        LogUtils.log(LogUtils.Type.D, "Test->", "远程控制-switch_2>" + commandBean);
        MeshApp.getInstance().getRemoteControlManager().sendCommand(TAG, commandBean);
    }

    /**
     * @param itemData
     * @brief 携参跳转到控灯界面
     */
    private void connectDevices(SceneShareInfoBean.GroupOrDeviceBean itemData) {
        Log.e(TAG, "initView: ========itemData=====" + new Gson().toJson(itemData));
        // An item whose type is neither "group" nor "device" leaves without opening anything.
        if (itemData.type.equals("group")) {
            groupId = itemData.group.id;
            groupName = itemData.group.name;
            isSwitch = !TextUtils.isEmpty(itemData.getIsSwitch()) && itemData.getIsSwitch().equals("1");
            source = 1;
        } else if (itemData.type.equals("device")) {
            groupId = itemData.device.id;
            groupName = itemData.device.name;
            isSwitch = !TextUtils.isEmpty(itemData.device.getIsSwitch()) && itemData.device.getIsSwitch().equals("1");
            source = 1;
        } else {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("sceneShareInfoBean", sceneShareInfoBean);
        bundle.putInt("source", source);
        bundle.putInt("groupId", groupId);
        bundle.putString("groupName", groupName);
        // The control screen receives 0 for a group and 1 for a single light.
        bundle.putInt("deviceType", itemData.type.equals("device") ? 1 : 0);   //0为组，1为单灯
        bundle.putSerializable("listName", (ArrayList) itemData.getListName());
        Log.e(TAG, "listName in bundle  = " + new Gson().toJson(itemData.getListName()));
        // Passes the filtered category list, not the search result or the whole scene list.
        bundle.putSerializable("list", list);  //把list传过去
        bundle.putParcelableArrayList("mainList", (ArrayList<MainLiseBean.DataBean>) mainList);
        bundle.putBoolean("isSwitch", isSwitch);
        // The bundle is ready before the prompt; the control screen opens only if CAMERA is
        // granted, and otherwise a toast explains that the camera is needed.
        rxPermission.request(Manifest.permission.CAMERA).subscribe(aBoolean -> {
            if (aBoolean) {
                startActivity(DeviceTool4RemoteControlActivity.class, bundle);
            } else {
                ToastUtils.showShort(R.string.need_camera);
            }
        });
    }

    private EasyPopup easyPopupT;//用于展示工具的浮动框

    /**
     * 工具弹框
     */
    private void initPopupTool() {
        // A new popup is built on each call, with a four-column grid bound to the same toolList as
        // the tabs.
        View view = getLayoutInflater().inflate(R.layout.pop_main_back, null);
        int screenW = Utils.getScreenW(this);
        easyPopupT = EasyPopup.create()
                .setContentView(view)
                .setWidth(screenW)
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.7f)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {

                    }
                })
                .apply();
        easyPopupT.setOnDismissListener(() -> Utils.rotateArrow(mDataBinding.ivMost, true));

        RecyclerView recyclerTool = view.findViewById(R.id.recycler_tool);
        recyclerTool.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerTool.addItemDecoration(new GridSpaceItemDecoration(4, Utils.dip2px(this, 10), Utils.dip2px(this, 10)));
        PagerTitleAdapter adapter_tool = new PagerTitleAdapter(this, toolList);
        recyclerTool.setAdapter(adapter_tool);
        // A choice in the popup works like a tab tap: it sets the category, moves the indicator,
        // marks the choice in the popup, rebuilds the list and closes the popup.
        adapter_tool.setOnClickItemBrowse((position, itemData) -> {
            typeName = toolList.get(position).getName();
            mDataBinding.magicIndicator.onPageSelected(position);
            mDataBinding.magicIndicator.onPageScrolled(position, 0, 0);
            adapter_tool.setSelPositon(position);
            initDate();
            easyPopupT.dismiss();
        });
    }

    private short lum = 0;

    //是否在顶端
    private boolean inTop = true;

    /**
     * Runs on the main thread. Codes handled here: 8 device status, 7 scene data, 4 remote side
     * closed, 2 network status and 9 timeout; any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteConnectedEvent(RemoteControlEvent event) {
        if (event != null) {
            switch (event.getCode()) {
                //收到状态信息数据
                case 8:
                    LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-收到状态信息数据" + new Gson().toJson(event.getData()));
                    Log.e(TAG, "CODE_REMOTE_CONTROL_DEVICE_INFO_NOTIFY");
                    Log.e(TAG, "data = " + new Gson().toJson(event.getData()));
                    if (event.getData() != null) {
                        RemoteControlledDeviceInfoResponseBean deviceInfo = (RemoteControlledDeviceInfoResponseBean) event.getData();
                        if (deviceInfo != null) {
                            // Id of the device the status is about; it is matched against
                            // standalone devices and against the members of groups.
                            int Id = deviceInfo.id;
                            Gson gson = new Gson();
                            new ItemINT();
                            switch (deviceInfo.infoType) {
                                // The time is recorded before parsing is checked, so even a
                                // message whose value parses to null counts for onlineTask. The
                                // loop stops at the first entry that holds the device, whether
                                // that is a standalone entry or a group, so a device listed twice
                                // updates only the earlier entry.
                                case "deviceBattery":
                                    DeviceBatteryInfoBean data = gson.fromJson(deviceInfo.value, DeviceBatteryInfoBean.class);
                                    LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-收到电量一次：" + data);
                                    deviceBatteryTime.put(Id, System.currentTimeMillis());
                                    if (data != null) {
                                        for (SceneShareInfoBean.GroupOrDeviceBean deviceBean : list) {
                                            if (deviceBean.type.equals("device") && deviceBean.device != null) {
                                                if (deviceBean.device.id == Id) {
                                                    Log.e(TAG, "deviceBean.device");
                                                    deviceBean.device.setBattery(data.battery);
                                                    deviceBean.device.setPercent(data.percent);
                                                    deviceBean.device.setChargeStatus(data.status);
                                                    deviceBean.device.setIsSwitch(!TextUtils.isEmpty(data.isSwitch)
                                                            && data.isSwitch.equals("1") ? "1" : "0");
                                                    deviceBean.device.setIsOnline("1");

                                                    deviceBean.setIsSwitch(!TextUtils.isEmpty(data.isSwitch)
                                                            && data.isSwitch.equals("1") ? "1" : "0");
                                                    deviceBean.setIsOnline("1");
                                                    break;
                                                }

                                            } else if (deviceBean.type.equals("group") && deviceBean.group != null) {
                                                if (deviceBean.group.allDevice != null) {
                                                    boolean isfound = false;
                                                    for (SceneShareInfoBean.DeviceBean deviceData : deviceBean.group.allDevice) {
                                                        if (deviceData.id == Id) {
                                                            deviceData.setBattery(data.battery);
                                                            deviceData.setPercent(data.percent);
                                                            deviceData.setChargeStatus(data.status);
                                                            deviceData.setIsSwitch(!TextUtils.isEmpty(data.isSwitch)
                                                                    && data.isSwitch.equals("1") ? "1" : "0");
                                                            deviceData.setIsOnline("1");
                                                            isfound = true;
                                                            break;
                                                        }
                                                    }
                                                    // The group becomes online because one member
                                                    // reported in, and it counts as on if any member is
                                                    // on.
                                                    if (isfound) {
                                                        deviceBean.setIsOnline("1");
                                                        boolean isSwtich = false;
                                                        for (SceneShareInfoBean.DeviceBean deviceData : deviceBean.group.allDevice) {
                                                            if (!TextUtils.isEmpty(deviceData.getIsSwitch()) && deviceData.getIsSwitch().equals("1")) {
                                                                isSwtich = true;
                                                                break;
                                                            }
                                                        }
                                                        if (isSwtich) {
                                                            deviceBean.setIsSwitch("1");
                                                        } else {
                                                            deviceBean.setIsSwitch("0");
                                                        }
                                                        break;
                                                    }
                                                } else {
                                                    // A group with no member list is marked on and
                                                    // online by any battery message the loop passes
                                                    // through, and the loop goes on to the next entry.
                                                    deviceBean.setIsSwitch("1");
                                                    deviceBean.setIsOnline("1");
                                                    continue;
                                                }
                                            }
                                        }
                                        adapter.notifyDataSetChanged();

                                    }
                                    break;
                                // Brightness is always copied. Colour temperature is copied only
                                // when it is 2500 or more, so a report of 0 keeps the last value.
                                // For a group, one member's report sets the group-level values.
                                case "cctInfo":
                                    if (!TextUtils.isEmpty(deviceInfo.value)) {
                                        ItemCCT cctInfo = gson.fromJson(deviceInfo.value, ItemCCT.class);
                                        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-收到CCT一次：" + cctInfo);
                                        if (cctInfo != null) {
                                            for (SceneShareInfoBean.GroupOrDeviceBean deviceBean : list) {
                                                if (deviceBean.type.equals("device") && deviceBean.device != null) {
                                                    if (deviceBean.device.id == Id) {
                                                        Log.e(TAG, "deviceBean.device");
                                                        deviceBean.device.brightness = cctInfo.getINT();
                                                        if (cctInfo.getCCT() >= 2500) {
                                                            deviceBean.device.colorTemperature = cctInfo.getCCT();
                                                        }
                                                        break;
                                                    }

                                                } else if (deviceBean.type.equals("group") && deviceBean.group != null) {
                                                    if (deviceBean.group.allDevice != null) {
                                                        for (SceneShareInfoBean.DeviceBean deviceData : deviceBean.group.allDevice) {
                                                            if (deviceData.id == Id) {
                                                                deviceBean.group.brightness = cctInfo.getINT();
                                                                if (cctInfo.getCCT() >= 2500) {
                                                                    deviceBean.group.colorTemperature = cctInfo.getCCT();
                                                                }
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            adapter.notifyDataSetChanged();

                                        }
                                    }
                                    break;
                                // For a standalone device, only its online state is cleared. A
                                // group member is set offline and off, and the group's online and
                                // switch states are then recomputed as "any member online" and
                                // "any member on". A group without a member list is set offline
                                // and off, and the search goes on.
                                case "deviceOffLine":     //收到离线消息
                                    LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-收到离线消息");
                                    boolean isSwitch;
                                    for (SceneShareInfoBean.GroupOrDeviceBean deviceBean : list) {
                                        if (deviceBean.type.equals("device") && deviceBean.device.id == Id) {
                                            deviceBean.setIsOnline("0");
                                            deviceBean.device.setIsOnline("0");
                                            break;
                                        } else if (deviceBean.type.equals("group")) {
                                            if (deviceBean.group.allDevice != null) {
                                                boolean isFound = false;
                                                for (SceneShareInfoBean.DeviceBean deviceData : deviceBean.group.allDevice) {
                                                    if (deviceData.id == Id) {
                                                        deviceData.setIsOnline("0");
                                                        deviceData.setIsSwitch("0");
                                                        isFound = true;
                                                        break;
                                                    }
                                                }
                                                if (isFound) {
                                                    isSwitch = false;
                                                    boolean isOnline = false;
                                                    for (SceneShareInfoBean.DeviceBean deviceData : deviceBean.group.allDevice) {
                                                        // The group is online if any member is online, and
                                                        // switched on if any member is on.
                                                        if (!TextUtils.isEmpty(deviceData.getIsOnline()) && deviceData.getIsOnline().equals("1")) {
                                                            isOnline = true;
                                                        }
                                                        if (!TextUtils.isEmpty(deviceData.getIsSwitch()) && deviceData.getIsSwitch().equals("1")) {
                                                            isSwitch = true;
                                                        }
                                                    }
                                                    deviceBean.setIsOnline(isOnline ? "1" : "0");
                                                    deviceBean.setIsSwitch(isSwitch ? "1" : "0");
                                                    break;
                                                }
                                            } else {
                                                deviceBean.setIsOnline("0");
                                                deviceBean.setIsSwitch("0");
                                            }
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    break;
                            }
                        }
                    }
                    break;
                //收到场景数据==
                case 7:
                    if (event.getData() != null) {
                        SceneShareInfoBean data = (SceneShareInfoBean) event.getData();
                        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-收到被控制方发送来的场景数据，解析数据替换当前场景信息：" + data);
                        if (data != null) {
                            sceneShareInfoBean = data;
                        }
                    }
                    break;
                // The remote side ended the session. In the foreground the socket is closed and a
                // one-button dialog leaves the screen when confirmed; in the background the screen
                // just finishes.
                case 4:   //对方关闭了远程控制
                    LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-对方关闭了远程控制");
                    if (inTop) {
                        Log.e(TAG, "CODE_REMOTE_CONTROL_CLOSE");
                        LogUtils.log(LogUtils.Type.D, "Test->", "4关闭Socket");
                        MeshApp.getInstance().getRemoteControlManager().disconnect();
                        CommonDialog quitDialog = new CommonDialog(this);
                        quitDialog.setSingle(true).setTitle(getString(R.string.remote_closed)).
                                setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        quitDialog.dismiss();
                                        finish();
                                    }

                                    @Override
                                    public void onNegativeClick() {
                                        quitDialog.dismiss();
                                    }
                                }).show();
                    } else {
                        finish();
                    }
                    break;
                // Only positive values replace the stored ones, so a missing reading keeps the
                // last value. For example, with a stored speed of 120, a report of speed 0 and
                // delay 80 shows "120KB/s | 80ms".
                case 2:      //网速数据
                    Log.e(TAG, "CODE_NET_STATUS");
                    NetStatusBean netInfo = (NetStatusBean) event.getData();
                    LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-Socket状态：CODE_NET_STATUS：" + netInfo);
                    if (netInfo != null) {
                        if (netInfo.delayTime > 0) {
                            lastDelayTime = netInfo.delayTime;
                        }
                        if (netInfo.netSpeed > 0) {
                            lastNetSpeed = netInfo.netSpeed;
                        }
                        mDataBinding.tvNetStatus.setText(lastNetSpeed + "KB/s" + " | " + lastDelayTime + "ms");
                    }
                    break;
                // Handled like a remote close, but with the timeout message in the dialog.
                case 9:  //远程控制超时
                    LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-远程控制超时");
                    if (inTop) {
                        Log.e(TAG, "CODE_REMOTE_CONTROL_TIME_OUT");
                        LogUtils.log(LogUtils.Type.D, "Test->", "5关闭Socket");
                        MeshApp.getInstance().getRemoteControlManager().disconnect();
                        CommonDialog quitDialog = new CommonDialog(this);
                        quitDialog.setSingle(true).setTitle(getString(R.string.remoteControlTimeOut)).
                                setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        quitDialog.dismiss();
                                        finish();
                                    }

                                    @Override
                                    public void onNegativeClick() {
                                        quitDialog.dismiss();
                                    }
                                }).show();
                    } else {
                        finish();
                    }
                    break;
            }
        }
    }

    private List<BLEMeshDevice> groupDevice = new ArrayList<>();
    private List<String> addedMac = new ArrayList<>();
    /**
     * Shown until the first positive network status replaces them.
     */
    private long lastNetSpeed = 0;
    private long lastDelayTime = 0;
}
