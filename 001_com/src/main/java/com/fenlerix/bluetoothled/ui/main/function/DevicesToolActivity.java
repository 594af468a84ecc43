/*
 * Runs the light control screen. It reads the target group or device from the launching intent and
 * asks the view model which functions that target supports. It turns the reply into ToolBean tabs
 * and shows one fragment per tab in an indicator-driven pager. Mesh broadcasts that carry a hex
 * mode string are parsed into item beans and pushed into the matching tab's fragment, while
 * on/off, status and battery requests go out through the lighting service's vendor client. Three
 * popups let the user reorder or jump between tabs, pick a model inside a group, or switch to
 * another entry from the intent's list. Public static fields such as isSwitch, groupId, groupName,
 * deviceType and listName hold the current target, and they are overwritten as the user switches;
 * the groupType 99 path builds its first tool list locally and skips the on/off and status
 * commands.
 */
package com.fenlerix.bluetoothled.ui.main.function;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.wandersnail.commons.util.ToastUtils;

import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshManager;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.LqVendorClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zyyoona7.popup.EasyPopup;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.DevicesToolAdapter;
import com.fenlerix.bluetoothled.adapter.DevicesToolPopAdapter;
import com.fenlerix.bluetoothled.adapter.PopModelAdapter;
import com.fenlerix.bluetoothled.adapter.ToolPopAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.app.track.TrackingHelper;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.FunctionBean;
import com.fenlerix.bluetoothled.bean.ItemCCT;
import com.fenlerix.bluetoothled.bean.ItemEFF;
import com.fenlerix.bluetoothled.bean.ItemFX;
import com.fenlerix.bluetoothled.bean.ItemHSI;
import com.fenlerix.bluetoothled.common.bean.ItemINT;
import com.fenlerix.bluetoothled.bean.ItemManual;
import com.fenlerix.bluetoothled.bean.ItemRGBW;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.bean.ModelNameBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.bean.TrackPointBean;
import com.fenlerix.bluetoothled.databinding.ActivityDevicesToolZBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.tabHost.view.indicator.Indicator;
import com.fenlerix.bluetoothled.tabHost.view.indicator.IndicatorViewPager;
import com.fenlerix.bluetoothled.ui.fragment.tool.CCTFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.FXFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.INTFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.PickColorFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.ProfessionalFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.RGBFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.SwatchesFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.lightEffectPickup.RecordingFragment;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.main.preset.PreinstallActivity;
import com.fenlerix.bluetoothled.ui.mine.SynchActivity;
import com.fenlerix.bluetoothled.util.HexUtil;
import com.fenlerix.bluetoothled.util.LanguageUtils;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.view.GridItemDecoration;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.view.db.RecordsUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The class-level page id is the tracking label for this screen; onStart also sets the same label
 * through TrackTools, but only when groupType is 99.
 */
@PageId("控制页面")
public class DevicesToolActivity extends BaseMvvmActivity<ActivityDevicesToolZBinding, DevicesToolMvvmViewModel>{

    /**
     * Grid of tab tiles inside the tab-manager popup built by initPopup; the drag helper is
     * attached to it only while sort mode is active.
     */
    private RecyclerView recycler_tool;
    /**
     * Shared power state of the current target: true shows icon_open, hides the viewTool overlay,
     * moves the power button left and shows save. It is seeded from the intent, flipped by the
     * power button, restored from the preset screen's result 533 and passed to ctrlOnOff.
     */
    public static boolean isSwitch = false;
    /**
     * Tab-manager popup created in initPopup and opened from llMore; its dismiss listener ends
     * sort mode.
     */
    private EasyPopup easyPopup;

    /**
     * Tabs in display order, where each ToolBean's type selects the fragment kind and its index is
     * the pager position. The field is never reassigned, only cleared and refilled in place by
     * initDate, initDemo, initDemoDate, the drag helper and the sort restore.
     */
    private List<ToolBean> list = new ArrayList<>();

    /**
     * Selector drawables passed by index in initDemo; indexes 0 to 6 are read there in the order
     * CCT, HSI, RGBW, FX, swatches, pick, synthetic.
     */
    public static int[] RM75_TOOL_IMAGE = {R.drawable.select_cct_image, R.drawable.select_hsi_image,
            R.drawable.select_rgbw_image, R.drawable.select_fx_image, R.drawable.select_color_card_image,
            R.drawable.select_pickup_image, R.drawable.select_brightness_image, R.drawable.select_manual_image};
    /**
     * Two-tool set (INT then FX) that initDemo uses for the model names 120D, 350D and 450D.
     */
    public static int[] MY_120D_TOOL_IMAGE = {R.drawable.select_pickup_image, R.drawable.select_fx_image};
    /**
     * Two-tool set (CCT then FX) that initDemo uses for the model names 220B, 350B and 450B.
     */
    public static int[] MY_220B_TOOL_IMAGE = {R.drawable.select_cct_image, R.drawable.select_fx_image};
    /**
     * Adapter of the group and device list in toolPopup; the receiver also calls
     * refreshAdapter(itemTop) on it after moving to a tab.
     */
    private ToolPopAdapter popAdapter;
    private RecyclerView recycler_pop;
    /**
     * Pager adapter that supplies the tab fragments. It is null until the first function list or
     * the groupType 99 build arrives and is replaced whenever the tab list is rebuilt, so several
     * handlers check it before use.
     */
    private DevicesToolAdapter devicesToolAdapter;
    /**
     * Model chooser for groups; null until the first tap on tvToolTypeChoose.
     */
    private EasyPopup titlePopup;
    /**
     * Side popup opened by the header switch icon, listing mainList entries with a search box.
     */
    private EasyPopup toolPopup;
    /**
     * Binds indicatorTool to viewPage; it is recreated with each new DevicesToolAdapter in
     * initData and initDemo.
     */
    private IndicatorViewPager indicatorViewPager;
    /**
     * Grid adapter of the tab-manager popup; it must exist before initData refreshes it, which
     * initPopup ensures when initView reaches it.
     */
    private DevicesToolPopAdapter adapter;
    /**
     * Set true only by the done button; the popup's dismiss listener reads it to decide whether to
     * roll back the order, and llMore resets it to false each time the popup opens.
     */
    private boolean isSorting = false;
    /**
     * Copy of the tab order taken when manage is tapped; it is restored on dismiss unless done was
     * tapped, and it is null outside sort mode.
     */
    private List<ToolBean> sortBackup;
    /**
     * Entries that can be switched to, from the intent extra "list"; it feeds toolPopup and the
     * search filter and may be null when the extra is missing.
     */
    private List<MainBean> mainList = new ArrayList<>();
    /**
     * Mesh id the commands are sent to (on/off and status query); static, so it changes when the
     * user switches target in toolPopup.
     */
    public static int groupId;
    public static String groupName;
    /**
     * 0 marks a group (getCurrentDeviceType answers "GROUP") and 1 a single device; it is -1 when
     * the intent has no value, which takes neither branch in initView.
     */
    public static int deviceType;
    /**
     * Type catalogue from the intent extra "mainList"; each type carries model names that initType
     * matches against device names.
     */
    private List<MainLiseBean.DataBean> typeList = new ArrayList<>();
    /**
     * Distinct models found in the current group by initType, or the single entry initDemo adds;
     * it is shown by titlePopup and handed to the preset screen.
     */
    private List<ModelNameBean> modelList = new ArrayList<>();
    /**
     * Model names of the current target, sent to getFunctionList and used in tracking labels and
     * EasySP keys. It is static, so it is cleared in finish and onDestroy and refilled by
     * initType, the model chooser and toolPopup.
     */
    public static List<String> listName = new ArrayList<>();
    /**
     * Intent value 0 or 1; it selects the toolPopup title and hint, how a picked entry is applied
     * and which search branch runs; 1 also reads sceneId and creates recordsUtils.
     */
    private int source;
    /**
     * Model name from the intent; on the groupType 99 path it picks the tool set and forms part of
     * the saved-order key.
     */
    private String modelName;
    /**
     * Subscription of the battery polling chain; onDestroy disposes it if it is still active.
     */
    private Disposable disposable;
    private RecordsUtils recordsUtils;
    public static String sceneId;
    /**
     * Type label from the intent; when the view model returns no functions, initData compares it
     * with three string resources to choose the footer image and text.
     */
    private String typeNameT;
    /**
     * Taken from MeshApp in initView; when it is null, initView stops before the header setup,
     * popups and click handlers are built.
     */
    private LightingService lightingService;
    /**
     * Current mesh network; it is used for the proxy check before commands, the device lookup in
     * the receiver and the group member lookup in initType, and sendData refreshes it.
     */
    private BLEMeshNetwork newNetwork;
    /**
     * Read from EasySP key "synch" with default -1. Value 1 makes initData query the device status
     * instead of resetting page 0, and -1 shows the sync dialog.
     */
    public static int synch;
    public static boolean fristLoad = true;
    /**
     * Content view of toolPopup; the switch icon also uses it as the anchor for showAtLocation, so
     * it must be inflated by initToolPopup before that icon is tapped.
     */
    private View view;
    /**
     * Value 99 selects the locally built tool list and blocks device commands, the preset screen
     * and toolPopup; it is read in both onStart and initView.
     */
    public static int groupType;
    ImageView switchIv;
    ImageView recordIv;

    /**
     * Tracking id of the shown tab, formed as deviceName-pageId; it prefixes the save and power
     * click labels and is updated only when both parts are non-empty.
     */
    private String currentPageId="";

    /**
     * Index of the previously shown tab, so trackPointPage can send its hide event before the show
     * event of the new one.
     */
    private int lastPagePosition = 0;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_devices_tool_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }


    @Override
    protected void onStart() {
        groupType = getIntent().getIntExtra("groupType", 0);
        if (groupType == 99) {
            TrackTools.setPageId(this, "控制页面");
        }
        super.onStart();

    }

    @Override
    public DevicesToolMvvmViewModel initViewModel() {
        return new DevicesToolMvvmViewModel(mContext);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        fristLoad = true;
        setTitleName("");
        // Both header icons are inflated from the same layout and only differ by image and click
        // handler.
        switchIv = (ImageView) View.inflate(this, R.layout.layout_icon_right, null);
        switchIv.setImageResource(R.mipmap.icon_switch);
        switchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the groupType 99 path the popup stays closed, but the click is still tracked
                // below.
                if (groupType != 99) {

                    // The popup is positioned with its own content view as the anchor, which
                    // initToolPopup inflates, and RIGHT gravity so it slides in from the side.
                    toolPopup.showAtLocation(DevicesToolActivity.this.view, Gravity.RIGHT, 0, 0);
                    String pageId = TrackTools.getPageId(DevicesToolActivity.this);
                    // An entry bean with a start time is uploaded here; toolPopup's dismiss
                    // listener uploads the matching quit bean with the end time.
                    TrackPointBean newBean = TrackingHelper.getInstance(DevicesToolActivity.this).getUploadPageBean(pageId, "设备切换", null);
                    if (TrackingHelper.getInstance(DevicesToolActivity.this).getCurrentId() != null) {
                        newBean.setRelevanceId(TrackingHelper.getInstance(DevicesToolActivity.this).getCurrentId());
                    }
                    newBean.setStartTime(Calendar.getInstance().getTimeInMillis());
                    TrackingHelper.getInstance(DevicesToolActivity.this).uploadPageBean(newBean);
                }
                if (devicesToolAdapter != null) {
                    Fragment currentFragment = devicesToolAdapter.getCurrentFragment();
                    // deviceName and mode are set by the tracking helpers, so before the first tab
                    // is tracked they are null and the label contains the text "null".
                    String controlType = deviceName + "-" + TrackTools.getPageId(currentFragment);
                    TrackTools.CustromTrackViewOnClick(DevicesToolActivity.this, controlType,
                            "控制页面-" + deviceName + "-" + mode + "模式-侧边栏");
                }
            }
        });

        recordIv = (ImageView) View.inflate(this, R.layout.layout_icon_right, null);
        recordIv.setImageResource(R.mipmap.icon_record);
        recordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preset screen is opened with request code 435 and the whole current state;
                // onActivityResult handles its results 534 (apply a preset) and 533 (restore
                // isSwitch).
                if (groupType != 99) {
                    Bundle bundle = new Bundle();
                    bundle.putString("groupName", groupName);
                    bundle.putInt("deviceType", deviceType);
                    bundle.putString("modelName", modelName);
                    bundle.putString("typeNameT", typeNameT);
                    bundle.putBoolean("isSwitch", isSwitch);
                    bundle.putInt("groupId", groupId);
                    bundle.putParcelableArrayList("modelList", (ArrayList<? extends Parcelable>) modelList);
                    bundle.putParcelableArrayList("ToolList", (ArrayList<? extends Parcelable>) list);
                    bundle.putStringArrayList("listName", (ArrayList<String>) listName);
                    startActivityForResult(PreinstallActivity.class, bundle, 435);
                }

                if (devicesToolAdapter != null) {
                    Fragment currentFragment = devicesToolAdapter.getCurrentFragment();
                    String controlType = deviceName + "-" + TrackTools.getPageId(currentFragment);
                    TrackTools.CustromTrackViewOnClick(DevicesToolActivity.this, controlType,
                            "控制页面-" + deviceName + "-" + mode + "模式-预设");
                }
            }
        });

        llRight.addView(recordIv);
        llRight.addView(switchIv);

        ImmersionBar.with(this)
                .titleBar(findViewById(R.id.titleView))
                .init();
        // Defaults: source 0, deviceType -1 and isSwitch false when the launching intent lacks
        // them.
        source = getIntent().getIntExtra("source", 0);
        deviceType = getIntent().getIntExtra("deviceType", -1);
        isSwitch = getIntent().getBooleanExtra("isSwitch", false);
        Log.e("TAG", "initView: ======source=========" + source);

        // Even with a null listener, View.setOnClickListener marks viewTool clickable, so while it
        // is visible (power off) it consumes the touches that reach it.
        mDataBinding.viewTool.setOnClickListener(null);
        // Runs before any adapter exists, so only the button layout part is applied and the method
        // returns at its adapter check.
        setBottomMenuStatus();

        if (isSwitch){
            mDataBinding.viewTool.setVisibility(View.GONE);
        }else {
            mDataBinding.viewTool.setVisibility(View.VISIBLE);
        }

        // Only source 1 carries a scene id and needs the records helper.
        if (source == 1) {
            sceneId = getIntent().getStringExtra("sceneId");
            recordsUtils = new RecordsUtils(this);
        }
        groupType = getIntent().getIntExtra("groupType", 0);
        groupId = getIntent().getIntExtra("groupId", 0);
        groupName = getIntent().getStringExtra("groupName");

        // Both lists are replaced by the intent's lists and become null when the extras are
        // absent.
        mainList = getIntent().getParcelableArrayListExtra("list");
        typeList = getIntent().getParcelableArrayListExtra("mainList");

        Log.d("groupId", "=======groupId=====" + groupId);
        Log.d("deviceType", "=======groupId=====" + deviceType);


        // Tab clicks change the selection through the adapter and then send a tracking event for
        // the clicked position.
        mDataBinding.indicatorTool.setOnIndicatorItemClickListener(new Indicator.OnIndicatorItemClickListener() {
            @Override
            public boolean onItemClick(View v, int position) {
                Log.i("xxx", position + "setOnIndicatorItemClickListener");
                // Clicking the already selected tab skips the selection change but is still
                // tracked.
                if (devicesToolAdapter.getSelectPosition() != position) {
                    if (list.get(position).getType() == 6) {//光效拾取，打开相机获取权限
                        // The tab is only selected once the camera permission is granted; when it
                        // is denied a toast appears and the old tab stays selected.
                        // getFragmentForPage is called first in this branch only.
                        RxPermissions rxPermissions = new RxPermissions(DevicesToolActivity.this);
                        rxPermissions.request(Manifest.permission.CAMERA)
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        devicesToolAdapter.getFragmentForPage(position);
                                        devicesToolAdapter.setSelectedPosition(position);
                                        devicesToolAdapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtils.showShort(R.string.need_camera);
                                    }
                                });
                    } else {
                        devicesToolAdapter.setSelectedPosition(position);
                        devicesToolAdapter.notifyDataSetChanged();
                    }
                }
                // Same device-name rule as setTrackPointButton: group type name for groups, first
                // model name for devices, and fixed labels on the groupType 99 path.
                String pageName = "";
                if (deviceType == 0) {
                    pageName = TrackTools.getLightGroupType(listName);
                } else {
                    pageName = listName.get(0);
                }
                if (groupType == 99) {
                    if (deviceType == 0) {
                        pageName = "场景-Demo演示场景";
                    } else {
                        pageName = "场景-Demo演示场景-" + pageName + "控制页";
                    }
                }
                // The label uses the fragment at the clicked position, which may not be created
                // yet when the tab has not been shown.
                String toolName = TrackTools.getPageId(devicesToolAdapter.getExitFragment(position));
                String mode = list.get(devicesToolAdapter.getSelectPosition()).getName();
                //提交数据
                if (!TextUtils.isEmpty(pageName)) {
                    toolName = pageName + "-" + toolName;
                }
                Fragment currentFragment = devicesToolAdapter.getCurrentFragment();
                TrackTools.CustromTrackViewOnClick(DevicesToolActivity.this, toolName, "控制页面-" + list.get(position).getName(), false);
                return false;
            }

        });

        // registerBroadcast runs before this null check, so the receiver is registered even when
        // the service is missing and onDestroy can always unregister it.
        lightingService = ((MeshApp) getApplication()).getLightingService();
        Log.e("22", "==scenes==newNetwork=====" + lightingService);
        registerBroadcast();
        if (lightingService == null)
            return;
        BLEMeshManager mesh = lightingService.getMesh();
        // When there is no mesh, newNetwork stays null; setSaturation and setSwitchInstruc then
        // show a not-connected toast.
        if (mesh != null)
            newNetwork = mesh.getCurrentNetwork();
        Log.e("TAG", "initView: =====groupType=======" + groupType);
        if (groupType != 99) {
            // Groups first resolve their member models in initType, which calls getFunctionList
            // itself; devices request their functions at once with the intent's listName.
            if (deviceType == 0) {
                mDataBinding.tvToolTitle.setText(groupName);
                mDataBinding.tvToolType.setVisibility(View.GONE);
                mDataBinding.tvToolTypeChoose.setVisibility(View.VISIBLE);
                initType();
            } else if (deviceType == 1) {
                //区分设备名称和设备模考名称
                if (!TextUtils.isEmpty(groupName) && groupName.indexOf("-") != -1) {
                    // Example: groupName "AB-Desk" gives the title "Desk" and the type "AB"; only
                    // the first '-' splits, so "AB-Desk-2" gives "Desk-2".
                    mDataBinding.tvToolTitle.setText(groupName.substring(groupName.indexOf("-") + 1));
                    mDataBinding.tvToolType.setText(groupName.substring(0, groupName.indexOf("-")));
                    mDataBinding.tvToolTypeChoose.setText(groupName.substring(0, groupName.indexOf("-")));
                } else {
                    mDataBinding.tvToolTitle.setText(groupName);
                    mDataBinding.tvToolType.setText(groupName);
                    mDataBinding.tvToolTypeChoose.setText(groupName);
                }

                modelName = getIntent().getStringExtra("modelName");
                typeNameT = getIntent().getStringExtra("typeNameT");
                mDataBinding.tvToolType.setVisibility(View.VISIBLE);
                mDataBinding.tvToolTypeChoose.setVisibility(View.GONE);
                listName = getIntent().getStringArrayListExtra("listName");
                Log.e("TAG", "initView: ========listName=====" + listName);
                Log.e("TAG", "initView: ========typeNameT=====" + typeNameT);
                // The answer is delivered to getFunctionListLiveData, which initData observes.
                mViewModel.getFunctionList(listName);
            }

        } else {

            // The groupType 99 path never calls the view model here; initDemo builds the tabs from
            // fixed sets or a saved order.
            modelName = getIntent().getStringExtra("modelName");
            listName = getIntent().getStringArrayListExtra("listName");
            mDataBinding.tvToolTitle.setText(groupName);
            initDemo();
        }

        // The value is read from storage on each initView, so the sync dialog appears until
        // something stores a value other than -1.
        synch = EasySP.init(this).getInt("synch", -1);
        Log.e("TAG", "initView: =========synch======" + synch);
        if (synch == -1) {
            setSyncDialog();
        }
        // The popups come last because initToolPopup reads source, groupName and mainList, which
        // are only final at this point.
        initPopup();
        initToolPopup();
        setListeners();
        setClick();

    }


    /**
     * Stores the device name and mode for tab position's fragment and computes currentPageId; any
     * exception is swallowed, so a failure only leaves the old tracking values.
     */
    private void setTrackPointButton(int position) {
        Fragment fragment = devicesToolAdapter.getExitFragment(position);
        // With an empty or null listName nothing is updated and deviceName, mode and currentPageId
        // keep their previous values.
        if (listName != null && listName.size() > 0) {
            try {
                if (deviceType == 0) {
                    deviceName = TrackTools.getLightGroupType(listName);
                } else {
                    deviceName = listName.get(0);
                }
                // On the groupType 99 path fixed labels replace the device name, with the model
                // name embedded only for single devices.
                if (groupType == 99) {
                    if (deviceType == 0) {
                        deviceName = "场景-Demo演示场景";
                    } else {
                        deviceName = "场景-Demo演示场景-" + deviceName + "控制页";
                    }
                }
                TrackTools.setPageParams(fragment, deviceName);
                String toolName = TrackTools.getPageId(fragment);
                // mode comes from the adapter's selected position, not from the position argument,
                // so both can differ during a change.
                mode = list.get(devicesToolAdapter.getSelectPosition()).getName();
                if (!TextUtils.isEmpty(deviceName)) {
                    toolName = deviceName + "-" + toolName;
                }
                if (!TextUtils.isEmpty(toolName) && !TextUtils.isEmpty(deviceName)) {
                    currentPageId=toolName;
                }
            } catch (Exception e) {
            }
        }
    }
    /**
     * Device name and tool name used in click tracking labels; set by setTrackPointButton and
     * trackPointPage.
     */
    String deviceName;
    String mode;

    @Override
    protected void initData() {
        mViewModel.getFunctionListLiveData.observe(DevicesToolActivity.this, data -> {
            Log.e("TAG", "returnFunction: =======getData======" + data.getData());
            List<FunctionBean.DataBean> dataList = data.getData();
            if (dataList != null && dataList.size() > 0) {
                // The reply is cached under a key built from listName's text form, for example
                // "cct_change_[AB, CD]" for the names AB and CD.
                EasySP.init(MeshApp.getContext()).putString("cct_change_" + listName, new Gson().toJson(dataList));
                //初始化tab的Title与图片
                initDate(dataList);
                // When none of the returned functions is enabled or known, initDate adds nothing
                // and the view model's getFunctionBean for the same names is tried instead.
                if (list.size() == 0) {
                    FunctionBean functionBean = mViewModel.getFunctionBean(listName);
                    List<FunctionBean.DataBean> functionList = functionBean.getData();
                    initDate(functionList);
                }

                // The more button only appears with three or more tabs, so with two tabs the
                // tab-manager popup cannot be opened.
                if (adapter != null) {
                    if (list.size() < 3) {
                        mDataBinding.llMore.setVisibility(View.GONE);
                    } else {
                        mDataBinding.llMore.setVisibility(View.VISIBLE);
                    }
                    adapter.refreshAdapter(list);
                }
                mDataBinding.relativeMost.setVisibility(View.VISIBLE);
                // Old page views are removed before a new IndicatorViewPager and adapter replace
                // the previous pair.
                mDataBinding.viewPage.removeAllViews();
                mDataBinding.linearFoot.setVisibility(View.GONE);
                indicatorViewPager = null;
                indicatorViewPager = new IndicatorViewPager(mDataBinding.indicatorTool, mDataBinding.viewPage);
                devicesToolAdapter = null;
                // A new adapter is built for every reply, so fragments of the previous list are
                // not reused.
                devicesToolAdapter = new DevicesToolAdapter(getSupportFragmentManager(), DevicesToolActivity.this, list);
                indicatorViewPager.setAdapter(devicesToolAdapter);
                // Posted so the scroll view has been laid out; the pager is then given exactly its
                // measured height.
                mDataBinding.scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        int height = mDataBinding.scrollView.getHeight();

                        ViewGroup.LayoutParams layoutParams = mDataBinding.viewPage.getLayoutParams();
                        layoutParams.height = height;
                        mDataBinding.viewPage.setLayoutParams(layoutParams);
                    }
                });
                // A limit equal to the tab count keeps every page alive, so getExitFragment can
                // reach any tab when the receiver or a preset result targets it.
                mDataBinding.viewPage.setOffscreenPageLimit(list.size());
                // With sync value 1 the device is asked for its current mode, whose reply moves
                // the pager through the receiver; otherwise page 0 is shown with default values.
                if (synch == 1) {
                    setSaturation(groupId);
                } else {
                    mDataBinding.viewPage.setCurrentItem(0);
                    // The fragment may not exist yet right after setAdapter; instanceof is false
                    // for null, so nothing is reset then.
                    Fragment fragment = devicesToolAdapter.getExitFragment(0);
                    if (fragment instanceof RGBFragment) {
                        ((RGBFragment) fragment).setDefault();
                    } else if (fragment instanceof HSIFragment) {
                        ((HSIFragment) fragment).setDefault();
                    }
                    setTrackPointButton(0);
                }


            } else {
                // No functions at all: the tab area is hidden and the footer shows an image and
                // text chosen by typeNameT; other typeNameT values leave the footer content
                // unchanged.
                if (!TextUtils.isEmpty(typeNameT)) {
                    if (typeNameT.equals(getResources().getString(R.string.fill_in_light))) {
                        mDataBinding.ivFoot.setImageResource(R.mipmap.prein_light);
                        mDataBinding.tvFoot.setText(getResources().getString(R.string.fill_in_light));
                    } else if (typeNameT.equals(getResources().getString(R.string.fill_ear_phone))) {
                        mDataBinding.ivFoot.setImageResource(R.mipmap.prein_ear);
                        mDataBinding.tvFoot.setText(getResources().getString(R.string.fill_ear_phone));
                    } else if (typeNameT.equals(getResources().getString(R.string.fill_micro_phone))) {
                        mDataBinding.ivFoot.setImageResource(R.mipmap.prein_micro);
                        mDataBinding.tvFoot.setText(getResources().getString(R.string.fill_micro_phone));
                    }
                }
                mDataBinding.relativeMost.setVisibility(View.GONE);
                mDataBinding.linearFoot.setVisibility(View.VISIBLE);
            }
        });

        // Error code 5 clears both stored token values and replaces this screen with the login
        // screen.
        mViewModel.netErre.observe(this, integer -> {
            if (integer==5){
                EasySP.init(mContext).putString("token_type","");
                EasySP.init(mContext).putString("access_token","");
                startActivity(LoginActivity.class);
                finish();
            }
        });
    }

    /**
     * Wires the back, save, power, model-chooser and more buttons; every handler except more
     * records a tracking event before acting.
     */
    private void setClick() {
        // The back event is tracked with the current tab's page id before finish clears the static
        // listName.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (devicesToolAdapter != null) {
                    Fragment currentFragment = devicesToolAdapter.getCurrentFragment();
                    String controlType = deviceName + "-" + TrackTools.getPageId(currentFragment);
                    TrackTools.CustromTrackViewOnClick(DevicesToolActivity.this, controlType,
                            "控制页面-" + deviceName + "-" + mode + "模式-返回");
                }
                finish();
            }
        });
        TrackTools.setTag(backBtn, null);

        // Save delegates to savePreset, which asks the current tab's fragment to name and store
        // its values.
        mDataBinding.tvSavePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment currentFragment = devicesToolAdapter.getCurrentFragment();
                String controlType = deviceName + "-" + TrackTools.getPageId(currentFragment);
                TrackTools.CustromTrackViewOnClick(DevicesToolActivity.this, controlType,
                        currentPageId + "-保存预设");
                savePreset();
            }
        });
        // The order matters: isSwitch is flipped first because the overlay, the bottom menu layout
        // and the command all read the new value, and defaults are applied only after switching
        // on.
        mDataBinding.ivTurnOnOff.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                Fragment currentFragment = devicesToolAdapter.getCurrentFragment();
                String controlType = deviceName + "-" + TrackTools.getPageId(currentFragment);
                TrackTools.CustromTrackViewOnClick(DevicesToolActivity.this, controlType, currentPageId + "-开关按钮");
                isSwitch = !isSwitch;
                if (isSwitch) {
                    mDataBinding.viewTool.setVisibility(View.GONE);
                } else {
                    mDataBinding.viewTool.setVisibility(View.VISIBLE);
                }
                // The recording tab uses its own layout method with the remembered
                // isShowFromRecord flag, so its save button state survives the toggle.
                if (devicesToolAdapter != null && devicesToolAdapter.getCurrentFragment() != null && devicesToolAdapter.getCurrentFragment() instanceof RecordingFragment) {
                    DevicesToolActivity.this.setBottomMenuStatusFromRecord(isShowFromRecord);
                } else {
                    DevicesToolActivity.this.setBottomMenuStatus();
                }

                //设置设备的开关
                setSwitchInstruc(isSwitch, groupId);
                // Turning on resets the shown tab to its default values through setDefault;
                // turning off keeps them.
                if (isSwitch) {///恢复默认值
                    setDefault();
                }
            }
        });
        mDataBinding.tvToolTypeChoose.setOnClickListener(view -> {
            // Built on the first tap; initType rebuilds it when the models change.
            if (titlePopup == null) {
                initTitlePopup();
            }
            // The chooser only opens for groups and not while it is already showing.
            if (deviceType == 0 && !titlePopup.isShowing()) {
                titlePopup.showAtAnchorView(view, 2, 0);
            }
        });
        // Opening the manager resets isSorting, so a later dismiss without done rolls the order
        // back, and it marks the tab that the pager currently shows.
        mDataBinding.llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (easyPopup != null) {
                    isSorting = false;
                    easyPopup.showAtAnchorView(mDataBinding.relativeTool, 2, 0);

                    if (adapter != null) {
                        adapter.refreshAdapter(list);
                        adapter.setSelectedPosition(indicatorViewPager.getCurrentItem());
                    }
                }
            }
        });
    }

    /**
     * The progress dialog is closed after 3000 ms whatever the pending request does.
     */
    private void startLoading() {
        startProgressDialog();
        new Handler().postDelayed(() -> stopProgressDialog(), 3000);
    }

    /**
     * 首次进入提示同步
     */
    private void setSyncDialog() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTipsRes(R.mipmap.icon_sync_dialog);
        dialog.setTips(getString(R.string.sunc_dialog_title));
        dialog.setTitle(getString(R.string.sync_dialog_hint));
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                startActivity(SynchActivity.class);
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                // Only the static value is changed; nothing stores 0, so the next initView reads
                // the stored value again.
                synch = 0;
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Resets the visible tab to defaults; the tab type comes from the pager's current item and the
     * fragment from the adapter's current fragment, and the casts rely on both pointing at the
     * same tab.
     */
    private void setDefault() {
        if (devicesToolAdapter == null) {
            return;
        }
        Fragment fragment = devicesToolAdapter.getCurrentFragment();
        // Returns without change when there is no list or no current fragment, which happens
        // before the first function list arrives.
        if (list == null || list.isEmpty() || fragment == null) {
            return;
        }
        // Types 6 and 7 have no reset; every other type is cast to the fragment class that
        // initDate maps it to.
        int itemType = list.get(mDataBinding.viewPage.getCurrentItem()).getType();
        if (itemType == 0) {
            RGBFragment rgbFragment = (RGBFragment) fragment;
            rgbFragment.setDefault();
        } else if (itemType == 1) {
            HSIFragment hsiFragment = (HSIFragment) fragment;
            hsiFragment.setDefault();
        } else if (itemType == 2) {
            CCTFragment cctFragment = (CCTFragment) fragment;
            cctFragment.setDefault();
        } else if (itemType == 3) {
            FXFragment fxFragment = (FXFragment) fragment;
            fxFragment.setDefault();
        } else if (itemType == 4) {
            SwatchesFragment swatchesFragment = (SwatchesFragment) fragment;
            swatchesFragment.setDefault();
        } else if (itemType == 5) {
            PickColorFragment pickColorFragment = (PickColorFragment) fragment;
            pickColorFragment.setDefault();
        } else if (itemType == 6) {//记录
        } else if (itemType == 7) {//合成
        } else if (itemType == 8) {//INT
            INTFragment intFragment = (INTFragment) fragment;
            intFragment.setDefault();
        }
    }

    /**
     * 保存预览
     */
    private void savePreset() {
        if (devicesToolAdapter == null) {
            return;
        }
        Fragment fragment = devicesToolAdapter.getCurrentFragment();
        if (fragment == null) {
            return;
        }

        // Same type-to-fragment dispatch as setDefault, but here every type, including 6 and 7,
        // has a naming action.
        int itemType = list.get(mDataBinding.viewPage.getCurrentItem()).getType();
        if (itemType == 0) {
            RGBFragment rgbFragment = (RGBFragment) fragment;
            rgbFragment.setName();
        } else if (itemType == 1) {
            HSIFragment hsiFragment = (HSIFragment) fragment;
            hsiFragment.setName();
        } else if (itemType == 2) {
            CCTFragment cctFragment = (CCTFragment) fragment;
            cctFragment.setName();
        } else if (itemType == 3) {
            FXFragment fxFragment = (FXFragment) fragment;
            fxFragment.setName();
        } else if (itemType == 4) {
            SwatchesFragment swatchesFragment = (SwatchesFragment) fragment;
            swatchesFragment.setName();
        } else if (itemType == 5) {
            PickColorFragment pickColorFragment = (PickColorFragment) fragment;
            pickColorFragment.setName();
        } else if (itemType == 6) {//记录
            RecordingFragment recordingFragment = (RecordingFragment) fragment;
            recordingFragment.setName();
        } else if (itemType == 7) {//合成
            ProfessionalFragment professionalFragment = (ProfessionalFragment) fragment;
            professionalFragment.setName();
        } else if (itemType == 8) {//INT
            INTFragment intFragment = (INTFragment) fragment;
            intFragment.setName();
        }
    }


    /**
     * 底部按钮
     */
    private void setBottomMenuStatus() {
        // Both rules are set and the opposite one removed each time, because RelativeLayout keeps
        // earlier rules and the button could otherwise be left-aligned and centered at once.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDataBinding.ivTurnOnOff.getLayoutParams();
        params.addRule(isSwitch ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.CENTER_HORIZONTAL);
        params.removeRule(isSwitch ? RelativeLayout.CENTER_HORIZONTAL : RelativeLayout.ALIGN_PARENT_LEFT);
        mDataBinding.tvSavePreview.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
        mDataBinding.ivTurnOnOff.setLayoutParams(params);
        mDataBinding.ivTurnOnOff.setImageResource(isSwitch ? R.mipmap.icon_open : R.mipmap.icon_close);
        // The power button's background must be a GradientDrawable for this cast; its fill is the
        // accent color only when the target is on and night mode is off.
        GradientDrawable drawable = (GradientDrawable) this.mDataBinding.ivTurnOnOff.getBackground();
        if (isNight()) {
            drawable.setColor(this.mDataBinding.ivTurnOnOff.getResources().getColor(R.color.transparent));
        } else {
            drawable.setColor(this.mDataBinding.ivTurnOnOff.getResources().getColor(isSwitch ? R.color.color_C8000A : R.color.transparent));
        }
        // Outline shadow colors exist only from API 28, so older versions keep the default shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mDataBinding.ivTurnOnOff.setOutlineSpotShadowColor(isSwitch ? getResources().getColor(R.color.color_C8000A) : getResources().getColor(R.color.transparent));
        }

        // Without an adapter there is no current fragment, so the background and save rules below
        // cannot be evaluated.
        if (devicesToolAdapter == null) {
            return;
        }
        // The color pick and professional tabs always keep a transparent bottom menu; other tabs
        // get the gradient background only while on.
        if (devicesToolAdapter.getCurrentFragment() instanceof PickColorFragment || devicesToolAdapter.getCurrentFragment() instanceof ProfessionalFragment) {
            mDataBinding.bottomMenu.setBackgroundResource(R.color.transparent);
        } else {
            mDataBinding.bottomMenu.setBackgroundResource(isSwitch ? R.drawable.shape_swatches_bottom_bg : R.color.transparent);
        }

        //合成全亮不能保存
        if (devicesToolAdapter.getCurrentFragment() instanceof ProfessionalFragment && isSwitch) {
            mDataBinding.tvSavePreview.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the save button without touching the rest of the bottom menu.
     */
    public void hideRecord() {
        mDataBinding.tvSavePreview.setVisibility(View.GONE);
    }

    /**
     * Last save-button state chosen by setBottomMenuStatusFromRecord; it is only updated while on
     * and reapplied when the recording tab is shown again or power is toggled.
     */
    private boolean isShowFromRecord = false;

    /**
     * Variant of setBottomMenuStatus for the recording tab: the save button shows only when the
     * target is on and isShowRecord is true. With power off the button is centered and save
     * hidden, and the stored flag is left as it was.
     */
    public void setBottomMenuStatusFromRecord(boolean isShowRecord) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDataBinding.ivTurnOnOff.getLayoutParams();

        if (isSwitch) {
            if (isShowRecord) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                mDataBinding.tvSavePreview.setVisibility(View.VISIBLE);
                isShowFromRecord = true;
            } else {
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mDataBinding.tvSavePreview.setVisibility(View.GONE);
                isShowFromRecord = false;
            }
        } else {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mDataBinding.tvSavePreview.setVisibility(View.GONE);
        }


        mDataBinding.ivTurnOnOff.setLayoutParams(params);
        mDataBinding.ivTurnOnOff.setImageResource(isSwitch ? R.mipmap.icon_open : R.mipmap.icon_close);
        GradientDrawable drawable = (GradientDrawable) this.mDataBinding.ivTurnOnOff.getBackground();

        if (isNight()) {
            drawable.setColor(this.mDataBinding.ivTurnOnOff.getResources().getColor(R.color.transparent));
        } else {
            drawable.setColor(this.mDataBinding.ivTurnOnOff.getResources().getColor(isSwitch ? R.color.color_C8000A : R.color.transparent));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mDataBinding.ivTurnOnOff.setOutlineSpotShadowColor(isSwitch ? getResources().getColor(R.color.color_C8000A) : getResources().getColor(R.color.transparent));
        }

        // When off, the bottom menu is cleared before the adapter check, so this also holds when
        // no adapter exists yet.
        if (!isSwitch) {
            mDataBinding.bottomMenu.setBackgroundResource(R.color.transparent);
        }


        // The rest matches setBottomMenuStatus, so both methods must be changed together to keep
        // the same look.
        if (devicesToolAdapter == null) {
            return;
        }
        if (devicesToolAdapter.getCurrentFragment() instanceof PickColorFragment || devicesToolAdapter.getCurrentFragment() instanceof ProfessionalFragment) {
            mDataBinding.bottomMenu.setBackgroundResource(R.color.transparent);
        } else {
            mDataBinding.bottomMenu.setBackgroundResource(isSwitch ? R.drawable.shape_swatches_bottom_bg : R.color.transparent);
        }

        //合成全亮不能保存
        if (devicesToolAdapter.getCurrentFragment() instanceof ProfessionalFragment && isSwitch) {
            mDataBinding.tvSavePreview.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the pager listener that updates the bottom menu and the page tracking whenever a tab
     * becomes selected.
     */
    private void setListeners() {

        mDataBinding.viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("pageScroll", "onPageScrolled---->" + position);
            }

            @Override
            public void onPageSelected(int position) {
                // Runs before the status update; the called methods repeat the transparent
                // background for these tab types.
                if (devicesToolAdapter.getCurrentFragment() instanceof PickColorFragment || devicesToolAdapter.getCurrentFragment() instanceof ProfessionalFragment) {
                    mDataBinding.bottomMenu.setBackgroundResource(R.color.transparent);
                }

                if (devicesToolAdapter.getCurrentFragment() instanceof RecordingFragment) {
                    DevicesToolActivity.this.setBottomMenuStatusFromRecord(isShowFromRecord);
                } else {
                    DevicesToolActivity.this.setBottomMenuStatus();
                }

                // Tracking happens after the menu update, so a failure in tracking cannot leave
                // the menu in the old state.
                trackPointPage(position);

                Log.e("pageScroll", "onPageSelected---->" + position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

    }


    /**
     * Sends a hide event for the previously shown tab, stores the new position, then sends a show
     * event for the new tab and recomputes deviceName, mode and currentPageId.
     */
    private void trackPointPage(int position) {
        // A value of -1 would skip the hide event; the field starts at 0, so the first call hides
        // page 0 before showing the new page.
        if (lastPagePosition != -1) {
            Fragment lastPageFragment = devicesToolAdapter.getExitFragment(lastPagePosition);
            if (lastPageFragment != null) {

                if (listName != null && listName.size() > 0) {
                    try {
                        String pageId = "";
                        if (deviceType == 0) {
                            pageId = TrackTools.getLightGroupType(listName);
                        } else {
                            pageId = listName.get(0);
                        }
                        if (groupType == 99) {
                            if (deviceType == 0) {
                                pageId = "场景-Demo演示场景";
                            } else {
                                pageId = "场景-Demo演示场景-" + pageId + "控制页";
                            }
                        }
                        TrackTools.setPageParams(lastPageFragment, pageId);
                        TrackingHelper.getInstance(this.getApplicationContext()).onFragmentShowHide(lastPageFragment, false, true);
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Stored before the show event so the next call hides this page even if the tracking below
        // fails.
        lastPagePosition = position;

        // The show event is only sent when listName is non-empty; exceptions while building the
        // names are swallowed but the event is still sent.
        Fragment fragment = devicesToolAdapter.getExitFragment(position);
        if (listName != null && listName.size() > 0) {
            try {

                if (deviceType == 0) {
                    deviceName = TrackTools.getLightGroupType(listName);
                } else {
                    deviceName = listName.get(0);
                }
                if (groupType == 99) {
                    if (deviceType == 0) {
                        deviceName = "场景-Demo演示场景";
                    } else {
                        deviceName = "场景-Demo演示场景-" + deviceName + "控制页";
                    }
                }
                TrackTools.setPageParams(fragment, deviceName);
                String toolName = TrackTools.getPageId(fragment);
                mode = list.get(devicesToolAdapter.getSelectPosition()).getName();
                if (!TextUtils.isEmpty(deviceName)) {
                    toolName = deviceName + "-" + toolName;
                }
                if (!TextUtils.isEmpty(toolName) && !TextUtils.isEmpty(deviceName)) {
                    currentPageId=toolName;
                }
            } catch (Exception e) {
            }
            TrackingHelper.getInstance(this.getApplicationContext()).onFragmentShowHide(fragment, true, true);
        }
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this process arrive; of the seven
     * actions only "intent.action.devices_model" is handled in onReceive.
     */
    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.caltemex.meshproxy.action.CONNECTED");
        filter.addAction("com.caltemex.meshproxy.action.DISCONNECTED");
        filter.addAction("GENERIC_ON_OFF_STATUS");
        filter.addAction("MESSAGE_PROXY_DEVICE_FOUND");
        filter.addAction("com.caltemex.meshproxy.action.SPECIAL_PROXY_UNAVAILABLE");
        filter.addAction("com.caltemex.meshproxy.action.MESH_CONNECTED");
        filter.addAction("intent.action.devices_model");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }


    /**
     * Parses a device mode report into one item bean, selects the matching tab and hands the
     * values to that tab's fragment; the other registered actions only reach the log.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("2222", "Received intent: " + action);
            if ("intent.action.devices_model".equals(action)) {
                LogUtils.log(LogUtils.Type.D, "Test->","Test->广播DEVICES_MODEL_C:开始解析");
                // Type code of the tab to select; it stays 0 for unknown modes and for reports
                // that fail before a branch sets it.
                int top = 0;
                // Id of the reporting device, matched against BLEMeshDevice ids in the CCT branch.
                int src = intent.getIntExtra("SRC", 0);
                String date = intent.getStringExtra("DEVICES_MODEL");
                Log.e("TAG", "onReceive: =======src========" + src);
                Log.e("TAG", " : =======date========" + date);
                //36 RGBW 33 HSI 34 CCT 35 FX

                String type = date.substring(0, 2);
                // All item beans are created up front, so a branch that fails partway still passes
                // a bean with whatever fields were set.
                ItemCCT itemCCT = new ItemCCT();
                ItemRGBW itemRGBW = new ItemRGBW();
                ItemHSI itemHSI = new ItemHSI();
                ItemFX itemFX = new ItemFX();
                ItemINT itemINT = new ItemINT();
                try {
                    // Short reports are padded with '0' to 18 characters so the fixed substrings
                    // below exist; for example "36000011223344" becomes "360000112233440000".
                    // Longer reports are left as they are.
                    for (int i = 0; i < 18; i++) {
                        if (date.length() >= 18) {
                            break;
                        }
                        date += "0";
                    }

                    if (type.equals("36")) {//RGBW
                        top = 0;
                        // Each channel is one byte of two hex digits at positions 6 to 13; in the
                        // example above R is 0x11 = 17, G 0x22 = 34, B 0x33 = 51 and W 0x44 = 68.
                        String a = date.substring(6, 8);
                        String b = date.substring(8, 10);
                        String c = date.substring(10, 12);
                        String d = date.substring(12, 14);
                        int numR = Integer.valueOf(a, 16);
                        int numG = Integer.valueOf(b, 16);
                        int numB = Integer.valueOf(c, 16);
                        int numW = Integer.valueOf(d, 16);
                        itemRGBW.setNumR(numR);
                        itemRGBW.setNumG(numG);
                        itemRGBW.setNumB(numB);
                        itemRGBW.setNumW(numW);
                        Log.e("TAG", "onReceive: ======a=======" + numR);
                        Log.e("TAG", "onReceive: ======b=======" + numG);
                        Log.e("TAG", "onReceive: ======c=======" + numB);
                        Log.e("TAG", "onReceive: ======d=======" + numW);
                    } else if (type.equals("33")) {//HSI
                        top = 1;
                        // Hue takes four hex digits at positions 6 to 9, so "0168" gives 360;
                        // saturation and intensity take one byte each.
                        String a = date.substring(6, 10);
                        String b = date.substring(10, 12);
                        String c = date.substring(12, 14);
                        int hui = Integer.valueOf(a, 16);
                        int sat = Integer.valueOf(b, 16);
                        int itensiry = Integer.valueOf(c, 16);

                        itemHSI.setHUE(hui);
                        itemHSI.setSAT(sat);
                        itemHSI.setINT(itensiry);
                        Log.e("TAG", "onReceive: ======a=======" + hui);
                        Log.e("TAG", "onReceive: ======b=======" + sat);
                        Log.e("TAG", "onReceive: ======c=======" + itensiry);
                    } else if (type.equals("34")) {//CCT
                        top = 2;

                        // CCT takes four hex digits at positions 6 to 9 and brightness the next
                        // byte; the byte after that is the GM value.
                        String a = date.substring(6, 10);
                        String b = date.substring(10, 12);
                        String c = date.substring(12, 14);
                        int numCCT = Integer.valueOf(a, 16);
                        int numLum = Integer.valueOf(b, 16);
                        // The GM byte is offset by 10, so "0F" gives 15 - 10 = 5 and "00" gives
                        // -10.
                        int numGM = Integer.valueOf(c, 16) - 10;

                        // The reporting device is looked up by id to decide which values are
                        // passed on; with a null network the loop throws, and the catch below runs
                        // with top already 2.
                        for (BLEMeshDevice Device : newNetwork.getAllDevices()) {
                            if (Device.getId() == src) {
                                // For devices whose name does not start with "RM75", GM is passed
                                // on as Integer.MIN_VALUE instead of the parsed number.
                                if (!Device.getName().startsWith("RM75")) {
                                    numGM = Integer.MIN_VALUE;
                                }
                                // For names starting with 120D, 220D, 350D or 450D the CCT value
                                // is passed on as Integer.MIN_VALUE.
                                if (Device.getName().startsWith("120D") || Device.getName().startsWith("220D") || Device.getName().startsWith("350D") || Device.getName().startsWith("450D")) {
                                    numCCT = Integer.MIN_VALUE;
                                }
                                break;
                            }
                        }
                        Log.e("TAG", "onReceive: ======CCT=======" + a);
                        Log.e("TAG", "onReceive: ======lum=======" + b);
                        Log.e("TAG", "onReceive: ======GM=======" + c);
                        Log.e("TAG", "onReceive: ======a=======" + numCCT);
                        Log.e("TAG", "onReceive: ======b=======" + numLum);
                        Log.e("TAG", "onReceive: ======c=======" + numGM);
                        itemINT.setINT(numLum);
                        itemCCT.setCCT(numCCT);
                        itemCCT.setINT(numLum);
                        itemCCT.setGM(numGM);
                    } else if (type.equals("35")) {//FX
                        top = 3;
                        Log.d("2222", "Received intent: modelmodelmodel");
                        // Status, frequency and brightness take one byte each at positions 6 to
                        // 11.
                        String a = date.substring(6, 8);
                        String b = date.substring(8, 10);
                        String c = date.substring(10, 12);
                        // CCT is only parsed when the padded report is exactly 18 characters;
                        // reports longer than 18 leave it at 0, and a padded short report yields
                        // the padded zeros or part of them.
                        int cct = 0;
                        //CCT处理--start
                        if (date.length() == 18) {
                            String ccts = date.substring(12, 16);
                            Log.e("TAG", "onReceive: =======CCT======" + ccts);
                            cct = Integer.valueOf(ccts, 16);

                        }
                        //CCT处理--end
                        int statue = Integer.valueOf(a, 16);
                        int freq = Integer.valueOf(b, 16);
                        int lum = Integer.valueOf(c, 16);
                        itemFX.setStatue(statue);
                        itemFX.setFreq(freq);
                        itemFX.setINT(lum);
                        itemFX.setCCT(cct);
                        Log.e("TAG", "onReceive: ======a=======" + statue);
                        Log.e("TAG", "onReceive: ======b=======" + freq);
                        Log.e("TAG", "onReceive: ======c=======" + lum);
                        Log.e("TAG", "onReceive: ======d=======" + cct);
                    } else {//首页
                        mDataBinding.viewPage.setCurrentItem(0);

                    }
                } catch (Exception e) {
                    // A parse failure also jumps to page 0, but the code below still runs with the
                    // top value chosen before the failure.
                    Log.e("TAG", "mReceiver: ========Exception========" + e.getMessage());
                    e.printStackTrace();
                    mDataBinding.viewPage.setCurrentItem(0);
                }
                // Nothing more happens while no tabs exist, for example before the first function
                // list arrives.
                if (list == null || list.size() == 0) {
                    return;
                }
                // Falls back to index 0 when no tab has the wanted type.
                int itemTop = 0;
                // When several tabs share the type, the last one wins because the loop does not
                // stop at the first match.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getType() == top) {
                        itemTop = i;
                    }
                }
                Log.e("TAG", "mReceiver: ========top========" + itemTop);

                // The pager, the side popup's selection, the indicator and the adapter are all
                // moved to the same index so they agree.
                mDataBinding.viewPage.setCurrentItem(itemTop);
                // Relies on the offscreen page limit keeping every tab alive; a null fragment ends
                // handling after the selection change.
                Fragment fragment = devicesToolAdapter.getExitFragment(itemTop);
                if (popAdapter != null) {
                    popAdapter.refreshAdapter(itemTop);
                }
                if (devicesToolAdapter != null) {
                    indicatorViewPager.setCurrentItem(itemTop, true);
                    devicesToolAdapter.setSelectedPosition(itemTop);
                }

                Log.e("TAG", "mReceiver: =======fragment======" + (fragment != null ? fragment.getClass().getName() : null));

                if (fragment == null) {
                    return;
                }


                // Values are only applied when the fragment class matches the mode, so a report
                // whose tab is missing changes the selection but no values.
                if (top == 0 && fragment instanceof RGBFragment) {
                    ((RGBFragment) fragment).setPresetValue(itemRGBW, false);
                } else if (top == 1 && fragment instanceof HSIFragment) {
                    ((HSIFragment) fragment).setPresetValue(itemHSI, false);
                } else if (top == 2){
                    // Mode 2 feeds either tab: for a list [INT, FX] no tab has type 2, index 0 is
                    // chosen and the INT fragment receives the brightness.
                    if (fragment instanceof CCTFragment){
                        ((CCTFragment) fragment).setPresetValue(itemCCT, false);
                    }else if (fragment instanceof INTFragment){
                        ((INTFragment) fragment).setPresetValue(itemINT, false);
                    }
                } else if (top == 3 && fragment instanceof FXFragment) {
                    ((FXFragment) fragment).setPresetValue(itemFX, false);
                }
            }
        }
    };


    /**
     * Drag-only reordering for the tab-manager grid; swipe is disabled by passing 0 as swipe
     * flags, and it is attached only while sort mode is on.
     */
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            int dragFlag;
            // A grid allows dragging in all four directions, a list only up and down, any other
            // layout not at all.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                dragFlag = 0;
            }
            return makeMovementFlags(dragFlag, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                              @NonNull RecyclerView.ViewHolder target) {
            // Moves the item step by step so the others shift by one; from 0 to 2 on [A, B, C]
            // gives swap(0,1) then swap(1,2), resulting in [B, C, A].
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            //真正的交换数据
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(list, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(list, i, i - 1);
                }
            }
            // 刷新数据集合
            adapter.notifyItemMoved(from, to);
            return true;
        }


        @Override
        public boolean isLongPressDragEnabled() {
            // Dragging starts with a long press, so no drag handle view is needed.
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            // A short 70 ms vibration marks the start of a drag; the idle state at drop does not
            // vibrate.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                final Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(70);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            //刷新数据
            adapter.notifyDataSetChanged();
            // After the drop the whole grid is rebound with the reordered list so positions and
            // selection markers match.
            adapter.refreshAdapter(list);
        }
    });

    /**
     * 获取设备当前模式状态
     */
    private void setSaturation(int id) {
        // The groupType 99 path never queries a device.
        if (groupType == 99) {
            return;
        }
        Log.d("setSaturation", "setSaturation:" + id);
        // The request is only sent while the mesh proxy is connected; otherwise a not-connected
        // toast is shown.
        if (newNetwork != null && newNetwork.isProxyConnected()) {
            byte[] flag = "C".getBytes();
            byte[] updata = {0x01, 0x0d};
            byte[] data = new byte[flag.length + updata.length];
            System.arraycopy(flag, 0, data, 0, flag.length);
            System.arraycopy(updata, 0, data, flag.length, updata.length);
            Log.e("TAG", "=====setSaturation: >>>>>>>获取设备模式>>>>>>>" + HexUtil.formatHexString(data));
            if (lightingService != null) {
                // Ongoing device reads are stopped before the one-off status request, which waits
                // up to 2000 ms and uses the lighting service as its callback.
                lightingService.stopGetDeviceData(true, true, true, true);
                LqVendorClient client = lightingService.getLqVendorClient();
                if (client != null) {
                    LogUtils.log(LogUtils.Type.D, "Test->","2开始获取设备C_STATUS信息1次-getCstatus-" + id);
                    client.getCstatus(id, 2000, lightingService);
                }
            }
        } else {
            // The toast is posted through the pager so it runs on the view's message queue after
            // the current work.
            mDataBinding.viewPage.post(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
        }
    }

    /**
     * @param id        设备id
     */
    private void setSwitchInstruc(boolean isOffLine, int id) {
        // The groupType 99 path never sends an on/off command.
        if (groupType == 99) {
            return;
        }
        byte[] data = null;
        byte[] flag;
        // The proxy must be connected; otherwise a not-connected toast is shown and nothing is
        // sent.
        if (newNetwork != null && newNetwork.isProxyConnected()) {
            if (!isOffLine) {
                flag = "B".getBytes();
                byte[] aa = {0x02, Utils.getXor(new byte[]{-4, (byte) 0x00}), -4, (byte) 0x00};
                data = new byte[flag.length + aa.length];
                System.arraycopy(flag, 0, data, 0, flag.length);
                System.arraycopy(aa, 0, data, flag.length, aa.length);
            } else {
                flag = "B".getBytes();
                byte[] aa = {0x02, Utils.getXor(new byte[]{-2, (byte) 0x00}), -2, (byte) 0x00};
                data = new byte[flag.length + aa.length];
                System.arraycopy(flag, 0, data, 0, flag.length);
                System.arraycopy(aa, 0, data, flag.length, aa.length);
            }
            Log.e("TAG", "=====setSwitchInstruc: >>>>>>>>>>>>>>" + HexUtil.formatHexString(data));
            if (lightingService != null) {
                LqVendorClient client = lightingService.getLqVendorClient();
                if (client != null) {
                    LogUtils.log(LogUtils.Type.D, "Test->","ctrlOnOff1次");
                    // The command carries the same flag the caller passed, which the power button
                    // sets to the new isSwitch value.
                    client.ctrlOnOff(id, isOffLine);
                }
            }
        } else {
            ToastUitl.showShort(getString(R.string.device_not_conn));
        }
    }

    /**
     * Returns a stateful filter that passes only the first item for each key; its map lives inside
     * the predicate, so one instance must be used for a single stream. ConcurrentHashMap refuses
     * null keys, so an item with a null key throws.
     */
    private static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        Map<Object, Boolean> map = new ConcurrentHashMap<>();
        Log.e("TAG", "distinctByKey: =======keyExtractor======"+keyExtractor);
        // putIfAbsent returns null only for a key not seen before, so later items with an equal
        // key are filtered out.
        return t -> map.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }

    /**
     * Rebuilds the tab list from the server function list, keeping the server order and skipping
     * functions whose state is not 0 and names it does not know; it always returns true.
     */
    private boolean initDate(List<FunctionBean.DataBean> list) {
        // An empty input leaves the previous tabs untouched, so an empty reply does not wipe the
        // pager's list.
        if (list != null && list.size() > 0) {
            this.list.clear();
        }
        for (FunctionBean.DataBean functionBean : list) {
            String functionName = functionBean.getFunctionName();
            if (functionName.equals("CCT") && functionBean.getFunctionState() == 0) {

                ///每次CCT调色发生改变存到本地
                if (functionBean.getIsChange()==null || functionBean.getIsChange() == 0) {
                    // An enabled CCT function stores its own JSON under "cct_change" when its
                    // change flag is set, and an empty string otherwise.
                    EasySP.init(MeshApp.getContext()).putString("cct_change", "");
                } else {
                    EasySP.init(MeshApp.getContext()).putString("cct_change", new Gson().toJson(functionBean));
                }

                // Type numbers map to fragments: 0 RGBW, 1 HSI, 2 CCT, 3 FX, 4 swatches, 5 pick, 6
                // synthetic, 7 professional, 8 INT; setDefault, savePreset, the receiver and
                // onActivityResult all rely on this mapping.
                ToolBean toolBean = new ToolBean(getString(R.string.tool_cct), 2, functionBean.getId(), R.drawable.select_cct_image);
                this.list.add(toolBean);
            } else if (functionName.equals("HSI") && functionBean.getFunctionState() == 0) {
                ToolBean toolBean = new ToolBean(getString(R.string.tool_hsi), 1, functionBean.getId(), R.drawable.select_hsi_image);
                this.list.add(toolBean);
            } else if (functionName.equals("RGBW") && functionBean.getFunctionState() == 0) {
                ToolBean toolBean = new ToolBean(getString(R.string.tool_rgbw), 0, functionBean.getId(), R.drawable.select_rgbw_image);
                this.list.add(toolBean);
            } else if (functionName.equals("FX") && functionBean.getFunctionState() == 0) {
                ToolBean toolBean = new ToolBean(getString(R.string.tool_fx), 3, functionBean.getId(), R.drawable.select_fx_image);
                this.list.add(toolBean);
            } else if (functionName.equals("色卡") && functionBean.getFunctionState() == 0) {
                ToolBean toolBean = new ToolBean(getString(R.string.tool_swatches), 4, functionBean.getId(), R.drawable.select_color_card_image);
                this.list.add(toolBean);
            } else if (functionName.equals("拾色器") && functionBean.getFunctionState() == 0) {
                ToolBean toolBean = new ToolBean(getString(R.string.tool_pick), 5, functionBean.getId(), R.drawable.select_pickup_image);
                this.list.add(toolBean);
            } else if (functionName.equals("光效拾取") && functionBean.getFunctionState() == 0) {
                ToolBean toolBean = new ToolBean(getString(R.string.tool_synthetic), 6, functionBean.getId(), R.drawable.select_brightness_image);
                this.list.add(toolBean);
            } else if (functionName.equals("专业手动") && functionBean.getFunctionState() == 0) {
                ToolBean toolBean = new ToolBean(getString(R.string.tool_professional), 7, functionBean.getId(), R.drawable.select_manual_image);
                this.list.add(toolBean);
            }else if (functionName.equals("INT") && functionBean.getFunctionState() == 0) {
                // The INT tab uses a fixed name rather than a string resource, and initDemoDate
                // matches it by that literal.
                ToolBean toolBean = new ToolBean("INT", 8, functionBean.getId(), R.drawable.select_brightness_image);
                this.list.add(toolBean);
            }
        }
        return true;
    }

    /**
     * Builds the fixed tool list for the groupType 99 path. The list is cleared on the calling
     * thread and filled in a task posted to the UI thread. The pager is then built on the UI thread.
     */
    private void initDemo() {
        list.clear();
        mDataBinding.viewPage.post(() -> {
            // Without a model name the full tool set is used, or a previously saved order for this
            // groupType and language.
            if (TextUtils.isEmpty(modelName)) {
                // The saved-order key joins groupType, modelName and the language, for example
                // "99RM75en" for model RM75 when the language is "en"; a null modelName becomes
                // the text "null" in the key.
                if (TextUtils.isEmpty(EasySP.init(mContext).getString(groupType + modelName+LanguageUtils.getCurrentLanguage(), ""))) {
                    list.add(new ToolBean(getString(R.string.tool_cct), 2, RM75_TOOL_IMAGE[0], 0));
                    list.add(new ToolBean(getString(R.string.tool_hsi), 1, RM75_TOOL_IMAGE[1], 0));
                    list.add(new ToolBean(getString(R.string.tool_rgbw), 0, RM75_TOOL_IMAGE[2], 0));
                    list.add(new ToolBean(getString(R.string.tool_fx), 3, RM75_TOOL_IMAGE[3], 0));
                    list.add(new ToolBean(getString(R.string.tool_swatches), 4, RM75_TOOL_IMAGE[4], 0));
                    list.add(new ToolBean(getString(R.string.tool_pick), 5, RM75_TOOL_IMAGE[5], 0));
                    list.add(new ToolBean(getString(R.string.tool_synthetic), 6, RM75_TOOL_IMAGE[6], 0));
                } else {
                    // Gson needs the TypeToken to rebuild a List of ToolBean instead of a list of
                    // maps.
                    Type type = new TypeToken<List<ToolBean>>() {
                    }.getType();
                    List<ToolBean> dates = new Gson().fromJson(EasySP.init(mContext).getString(groupType + modelName+LanguageUtils.getCurrentLanguage(), ""), type);
                    initDemoDate(dates);
                }

                mDataBinding.tvToolType.setVisibility(View.GONE);
                mDataBinding.tvToolTypeChoose.setVisibility(View.VISIBLE);
                // This path is treated as a group, so the model chooser is shown and tracking uses
                // group labels.
                deviceType = 0;
                try {
                    modelList.clear();
                    ModelNameBean modelNameBean = new ModelNameBean();
                    modelNameBean.setModelName(getResources().getString(R.string.fill_in_light));
                    modelList.add(modelNameBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The chooser label is set from the single model entry added just before.
                ThreadUtil.runOnUIThread(() -> {
                    Log.e("TAG", "initType: ========modelList.size=======" + modelList.size());
                    if (modelList.size() > 0) {
                        mDataBinding.tvToolTypeChoose.setText(modelList.get(0).getModelName());
                        Log.e("TAG", "initType: ========listName=======" + listName);
                    }

                });

            } else {
                // With a model name the plain type label is shown and the tool set depends on that
                // name; names not listed below leave the list empty.
                mDataBinding.tvToolType.setVisibility(View.VISIBLE);
                mDataBinding.tvToolTypeChoose.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(modelName)) {
                    mDataBinding.tvToolType.setText(modelName);
                    mDataBinding.tvToolTypeChoose.setText(modelName);
                } else {
                    mDataBinding.tvToolType.setText(getString(R.string.item_un_known));
                    mDataBinding.tvToolTypeChoose.setText(getString(R.string.item_un_known));

                }
                if (modelName.equals("RM75")) {
                    if (TextUtils.isEmpty(EasySP.init(mContext).getString(groupType + modelName+LanguageUtils.getCurrentLanguage(), ""))) {
                        list.add(new ToolBean(getString(R.string.tool_cct), 2, RM75_TOOL_IMAGE[0], 0));
                        list.add(new ToolBean(getString(R.string.tool_hsi), 1, RM75_TOOL_IMAGE[1], 0));
                        list.add(new ToolBean(getString(R.string.tool_rgbw), 0, RM75_TOOL_IMAGE[2], 0));
                        list.add(new ToolBean(getString(R.string.tool_fx), 3, RM75_TOOL_IMAGE[3], 0));
                        list.add(new ToolBean(getString(R.string.tool_swatches), 4, RM75_TOOL_IMAGE[4], 0));
                        list.add(new ToolBean(getString(R.string.tool_pick), 5, RM75_TOOL_IMAGE[5], 0));
                        list.add(new ToolBean(getString(R.string.tool_synthetic), 6, RM75_TOOL_IMAGE[6], 0));
                    } else {
                        Type type = new TypeToken<List<ToolBean>>() {
                        }.getType();
                        List<ToolBean> dates = new Gson().fromJson(EasySP.init(mContext).getString(groupType + modelName+LanguageUtils.getCurrentLanguage(), ""), type);
                        initDemoDate(dates);
                    }
                } else if (modelName.equals("120D") || modelName.equals("450D") || modelName.equals("350D")) {
                    // These models get two tabs, INT and FX.
                    list.add(new ToolBean("INT", 8, MY_120D_TOOL_IMAGE[0], 0));
                    list.add(new ToolBean(getString(R.string.tool_fx), 3, MY_120D_TOOL_IMAGE[1], 0));
                } else if (modelName.equals("220B")|| modelName.equals("450B") || modelName.equals("350B")) {
                    // These models get two tabs, CCT and FX.
                    list.add(new ToolBean(getString(R.string.tool_cct), 2, MY_220B_TOOL_IMAGE[0], 0));
                    list.add(new ToolBean(getString(R.string.tool_fx), 3, MY_220B_TOOL_IMAGE[1], 0));
                }
            }
            // Builds the pager for whatever list the branches produced, including an empty one.
            ThreadUtil.runOnUIThread(() -> {
                mDataBinding.relativeMost.setVisibility(View.VISIBLE);
                mDataBinding.linearFoot.setVisibility(View.GONE);
                indicatorViewPager = new IndicatorViewPager(mDataBinding.indicatorTool, mDataBinding.viewPage);
                // With fewer than three tabs the more button is hidden; it is never made visible
                // on this path.
                if (list.size() < 3) {
                    mDataBinding.llMore.setVisibility(View.GONE);
                }

                devicesToolAdapter = new DevicesToolAdapter(getSupportFragmentManager(), DevicesToolActivity.this, list);
                indicatorViewPager.setAdapter(devicesToolAdapter);
                // Sets deviceName, mode and currentPageId for the first tab before it is shown.
                setTrackPointButton(0);

                // Keeps every tab alive, as in initData, so getExitFragment can reach any of them.
                mDataBinding.viewPage.setOffscreenPageLimit(list.size());
                mDataBinding.viewPage.setCurrentItem(0);

               // The opening tracking event is only sent when at least one tab exists.
               if (list.size()>0){
                    String pageName = "";
                    if (deviceType == 0) {
                        pageName = TrackTools.getLightGroupType(listName);
                    } else {
                        pageName = listName.get(0);
                    }
                    if (groupType == 99) {
                        if (deviceType == 0) {
                            pageName = "场景-Demo演示场景";
                        } else {
                            pageName = "场景-Demo演示场景-" + pageName + "控制页";
                        }
                    }
                    String toolName = TrackTools.getPageId(devicesToolAdapter.getExitFragment(0));
                    String mode = list.get(devicesToolAdapter.getSelectPosition()).getName();
                    //提交数据
                    if (!TextUtils.isEmpty(pageName)) {
                        toolName = pageName + "-" + toolName;
                    }
                    TrackTools.CustromTrackViewOnClick(DevicesToolActivity.this, toolName, "控制页面-" + list.get(0).getName(), false);
                }

                // Same height fix as in initData: the pager takes the scroll view's measured
                // height once layout has run.
                mDataBinding.scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        int height = mDataBinding.scrollView.getHeight();

                        ViewGroup.LayoutParams layoutParams = mDataBinding.viewPage.getLayoutParams();
                        layoutParams.height = height;
                        mDataBinding.viewPage.setLayoutParams(layoutParams);
                    }
                });


            });
        });
    }

    /**
     * Restores a saved tab order and reattaches the right drawable to each tab by its name,
     * because the stored JSON may carry image ids that no longer match.
     */
    private void initDemoDate(List<ToolBean> dates) {
        // A null or empty saved list leaves the current tabs as they are.
        if (dates != null && dates.size() > 0) {
            this.list.clear();
        }
        for (ToolBean functionBean : dates) {
            String functionName = functionBean.getName();
            // Names are compared with the current language's strings, which matches because the
            // saved key includes the language.
            if (functionName.equals(getString(R.string.tool_cct))) {
                functionBean.setName(getString(R.string.tool_cct));
                functionBean.setToolImageId(R.drawable.select_cct_image);
            } else if (functionName.equals(getString(R.string.tool_hsi))) {
                functionBean.setName(getString(R.string.tool_hsi));
                functionBean.setToolImageId(R.drawable.select_hsi_image);
            } else if (functionName.equals(getString(R.string.tool_rgbw))) {
                functionBean.setName(getString(R.string.tool_rgbw));
                functionBean.setToolImageId(R.drawable.select_rgbw_image);
            } else if (functionName.equals(getString(R.string.tool_fx))) {
                functionBean.setName(getString(R.string.tool_fx));
                functionBean.setToolImageId(R.drawable.select_fx_image);
            } else if (functionName.equals(getString(R.string.tool_swatches))) {
                functionBean.setName(getString(R.string.tool_swatches));
                functionBean.setToolImageId(R.drawable.select_color_card_image);
            } else if (functionName.equals(getString(R.string.tool_pick))) {
                functionBean.setName(getString(R.string.tool_pick));
                functionBean.setToolImageId(R.drawable.select_pickup_image);
            } else if (functionName.equals(getString(R.string.tool_synthetic))) {
                functionBean.setName(getString(R.string.tool_synthetic));
                functionBean.setToolImageId(R.drawable.select_brightness_image);
            } else if (functionName.equals(getString(R.string.tool_professional))) {
                functionBean.setName(getString(R.string.tool_professional));
                functionBean.setToolImageId(R.drawable.select_manual_image);
            }else if (functionName.equals("INT")) {
                functionBean.setName("INT");
                functionBean.setToolImageId(R.drawable.select_brightness_image);
            }
            // Every saved entry is kept, including names that match none of the cases, which keep
            // their stored image id.
            this.list.add(functionBean);
        }
    }

    /**
     * 获取类别
     */
    private void initType() {
        // Group members are resolved off the UI work, and the results come back through
        // runOnUIThread.
        ThreadUtil.runOnBackThread(() -> {
            // Needs newNetwork; initView only calls this after the service and mesh checks.
            List<BLEMeshDevice> allNodesInGroup = newNetwork.getAllNodesInGroup(groupId);
            List<ModelNameBean> listWithout = new ArrayList<>();
            for (BLEMeshDevice device : allNodesInGroup) {
                Log.e("TAG", "initType:typeList ========" + device.getName());
                Log.e("TAG", "initType:typeList ========" + new Gson().toJson(typeList));
                // One model bean per device, even when several devices share a model; duplicates
                // are removed below.
                ModelNameBean modelNameBean = new ModelNameBean();
                // Types are tried in order; the first type with at least one grade model name
                // contained in the device name wins. For device "X-RM75-1" with type A [120D] and
                // type B [RM75], A gives no match and B gives model name B with names [RM75].
                for (MainLiseBean.DataBean dataBean : typeList) {
                    List<MainLiseBean.DataBean.LevelGradeListBean> levelGradeList = dataBean.getLevelGradeList();
                    List<String> namList = new ArrayList<>();
                    for (MainLiseBean.DataBean.LevelGradeListBean gradeListBean : levelGradeList) {
                        if (device.getName().contains(gradeListBean.getModelName())) {
                            namList.add(gradeListBean.getModelName());
                        }
                    }
                    // Name and list are set on every pass, so a device with no match ends with the
                    // last type's name and an empty list.
                    modelNameBean.setListName(namList);
                    modelNameBean.setModelName(dataBean.getTypeName());
                    if (!namList.isEmpty()) {
                        break;
                    }
                }
                listWithout.add(modelNameBean);
                Log.e("TAG", "initType: ========listWithout.size=======" + new Gson().toJson(listWithout));
            }
            Log.e("TAG", "initType: ========modelList.size=======" + new Gson().toJson(listWithout));
            try {
                // Keeps the first bean per model name; if any bean has a null model name the
                // filter throws, the catch runs and modelList keeps its old content.
                modelList = listWithout.stream().filter(distinctByKey(p->p.getModelName())).collect(Collectors.toList());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("TAG", "initType: ========modelList.size=======" + new Gson().toJson(modelList));
            ThreadUtil.runOnUIThread(() -> {
                Log.e("TAG", "initType: ========modelList.size=======" + modelList.size());
                // An already built chooser is rebuilt so it shows the new models; an unbuilt one
                // will pick them up on first tap.
                if (titlePopup != null) {
                    initTitlePopup();
                }
                // The labels use the first member's model, which is also the first entry of the
                // deduplicated list.
                if (listWithout.size() > 0) {
                    mDataBinding.tvToolType.setText(listWithout.get(0).getModelName());
                    mDataBinding.tvToolTypeChoose.setText(listWithout.get(0).getModelName());
                    if (listName == null) {
                        listName = new ArrayList<>();
                    }
                    // Names of every member are appended, including repeats, so listName can
                    // contain the same model more than once before it is sent to getFunctionList.
                    for (ModelNameBean nameBean : listWithout) {
                        listName.addAll(nameBean.getListName());
                    }
                    Log.e("TAG", "initType: ========listName=======" + listName);
                    mViewModel.getFunctionList(listName);
                }

            });
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 435) {
            if (resultCode == 534) {
                String presetVal = data.getStringExtra("presetVal");
                int viewType = data.getIntExtra("viewType", -1);
                if (!TextUtils.isEmpty(presetVal)) {
                    Log.e("TAG", "onActivityResult: =======presetVal======" + presetVal);
                    Log.e("TAG", "onActivityResult: =======viewType======" + viewType);
                    int itemTop = 0;
                    // The last tab of the preset's type is used, or tab 0 when none matches.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getType() == viewType) {
                            itemTop = i;
                        }
                    }
                    Log.e("TAG", "onActivityResult: ========top========" + itemTop);

                    // The pager and the adapter selection are moved before the fragment is
                    // fetched, so the preset lands on the tab that is shown.
                    mDataBinding.viewPage.setCurrentItem(itemTop);
                    devicesToolAdapter.setSelectedPosition(itemTop);
                    Fragment fragment = devicesToolAdapter.getExitFragment(itemTop);


                    Log.e("TAG", "onActivityResult: =======fragment======" + fragment);

                    if (fragment == null) {
                        return;
                    }
                    // Each type parses the JSON into its own item class and casts the fragment to
                    // the class that initDate maps that type to; types 4 and 5 both use the HSI
                    // item.
                    Gson gson = new Gson();
                    if (viewType == 0) {
                        ItemRGBW rgbwFx = gson.fromJson(presetVal, ItemRGBW.class);
                        ((RGBFragment) fragment).setPresetValue(rgbwFx, true);

                    } else if (viewType == 1) {
                        ItemHSI hsi = gson.fromJson(presetVal, ItemHSI.class);
                        ((HSIFragment) fragment).setPresetValue(hsi, true);
                    } else if (viewType == 2) {
                        ItemCCT itemCCT = gson.fromJson(presetVal, ItemCCT.class);
                        ((CCTFragment) fragment).setPresetValue(itemCCT, true);

                    } else if (viewType == 3) {
                        ItemFX itemFX = gson.fromJson(presetVal, ItemFX.class);
                        ((FXFragment) fragment).setPresetValue(itemFX, true);
                    } else if (viewType == 4) {
                        ItemHSI hsi = gson.fromJson(presetVal, ItemHSI.class);
                        ((SwatchesFragment) fragment).setPresetValue(hsi);
                    } else if (viewType == 5) {
                        ItemHSI hsi = gson.fromJson(presetVal, ItemHSI.class);
                        ((PickColorFragment) fragment).setPresetValue(hsi);
                    } else if (viewType == 6) {
                        ItemEFF itemEFF = gson.fromJson(presetVal, ItemEFF.class);
                        ((RecordingFragment) fragment).setPresetValue(itemEFF);
                    } else if (viewType == 7) {
                        ItemManual itemManual = gson.fromJson(presetVal, ItemManual.class);
                        ((ProfessionalFragment) fragment).setPresetValue(itemManual);
                    }else if (viewType == 8) {
                        ItemINT itemInt = gson.fromJson(presetVal, ItemINT.class);
                        ((INTFragment) fragment).setPresetValue(itemInt,true);

                    }
                }
            } else if (resultCode == 533) {//从预设页面返回后保持了之前的状态后获取
                // The preset screen hands back its power state; the menu and overlay are then
                // redrawn from it.
                isSwitch = data.getBooleanExtra("isSwitch", false);
                Log.e("TAG", "onActivityResult: ======isSwitch======" + isSwitch);
                setBottomMenuStatus();
                if (isSwitch) {
                    mDataBinding.viewTool.setVisibility(View.GONE);
                }else {
                    mDataBinding.viewTool.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        // Only an active subscription is disposed and set to null; a disposed one is left
        // referenced.
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
                disposable = null;
            }
        }
        if (listName!=null){
            listName.clear();
        }
    }


    private void initTitlePopup() {
        // Builds a fresh popup each call; initType calls this again so the list reflects the newly
        // found models.
        View inflate = getLayoutInflater().inflate(R.layout.pop_type_recy_z, null);
        // Model chooser for groups. Its adapter is filled with modelList each time the popup is
        // built: on the first tap, and again when initType finds the models of a group.
        titlePopup = EasyPopup.create()
                //指定弹窗内容View
                .setContentView(inflate)
                .setWidth(Utils.dip2px(this, 100))
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                //是否允许背景变暗
                .setBackgroundDimEnable(true)
                //控制背景的透明度
                .setDimValue(0.6f)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {


                    }
                })
                .apply();
        titlePopup.setOnDismissListener(() -> {

        });
        RecyclerView recycler_model = inflate.findViewById(R.id.recycler_model);
        // The adapter gets modelList at build time only, so later changes to modelList need a
        // rebuild of the popup.
        PopModelAdapter adapter = new PopModelAdapter(this, R.layout.pop_tool_item_z, 78);
        recycler_model.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        GridItemDecoration decoration = new GridItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(R.drawable.shape_divider);
        recycler_model.addItemDecoration(decoration);
        recycler_model.setAdapter(adapter);
        adapter.refreshAdapter(modelList);
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<ModelNameBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int viewType, ModelNameBean data, Object obj) {
                // The callback's second argument is used as the row position for the selection
                // mark.
                adapter.setSelPosition(viewType);
                mDataBinding.tvToolType.setText(data.getModelName());
                mDataBinding.tvToolTypeChoose.setText(data.getModelName());
                // listName now points at the picked bean's own list rather than a copy, so later
                // clear or addAll calls on listName change that bean too.
                listName = data.getListName();
                mViewModel.getFunctionList(listName);
                titlePopup.dismiss();
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int viewType, ModelNameBean data, Object obj) {

            }
        });
    }

    /**
     * Builds the side popup for switching to another group or device. It shows mainList, filters
     * it by search text and, on a pick, updates the static target fields and reloads the tool
     * list.
     */
    private void initToolPopup() {
        view = getLayoutInflater().inflate(R.layout.pop_scenes_z, null);
        toolPopup = EasyPopup.create()
                //指定弹窗内容View
                .setContentView(view)
                //指定弹窗宽度
                .setWidth(Utils.dip2px(this, 280))
                .setAnimationStyle(R.style.RightPopAnim)
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                //是否允许背景变暗
                .setBackgroundDimEnable(true)
                //控制背景的透明度
                .setDimValue(0.4f)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {


                    }
                })
                .apply();
        // Each dismiss uploads a quit bean with an end time, pairing with the start bean uploaded
        // when the switch icon opens the popup.
        toolPopup.setOnDismissListener(() -> {
            String pageId = TrackTools.getPageId(DevicesToolActivity.this);
            TrackPointBean newBean = TrackingHelper.getInstance(DevicesToolActivity.this).getUploadPageBean(pageId, "设备切换", null);
            if (TrackingHelper.getInstance(DevicesToolActivity.this).getCurrentId() != null) {
                newBean.setRelevanceId(TrackingHelper.getInstance(DevicesToolActivity.this).getCurrentId());
            }
            newBean.setEndTime(Calendar.getInstance().getTimeInMillis());
            TrackingHelper.getInstance(DevicesToolActivity.this).uploadQuitPageBean(newBean);

        });
        EditText et_pop_device = view.findViewById(R.id.et_pop_device);
        TextView tv_pop_title = view.findViewById(R.id.tv_pop_title);
        // Title and hint differ by source; other source values keep the layout's texts.
        if (source == 0) {
            tv_pop_title.setText(R.string.pop_light_en);
            et_pop_device.setHint(R.string.light_name);
        } else if (source == 1) {
            tv_pop_title.setText(R.string.pop_light_dv);
            et_pop_device.setHint(R.string.pop_equi_na);
        }
        recycler_pop = view.findViewById(R.id.recycler_pop);
        // The current groupName is passed so the adapter can mark the current entry; it is updated
        // again after each pick.
        popAdapter = new ToolPopAdapter(this, R.layout.pop_scenes_item_z, 8);
        popAdapter.setGroupName(groupName);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycler_pop.setLayoutManager(linearLayoutManager);
        recycler_pop.setAdapter(popAdapter);
        // Starts with the full list; a search narrows it until a search with empty text restores
        // it.
        popAdapter.refreshAdapter(mainList);
        popAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<MainBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int viewType, MainBean data, Object obj) {
                TrackTools.CustromTrackViewOnClick(mContext, "设备切换", "设备切换-切换卡片", false);
                startLoading();
                fristLoad = true;
                groupId = data.getDataId();
                groupName = data.getDataName();
                deviceType = data.getDataType();
                // Clearing the static list also empties whatever list it currently points at, such
                // as a model bean's list set by the chooser.
                listName.clear();
                // For source 0 every entry is treated as a device: the title is split at the first
                // '-' and the entry's model names are requested.
                if (source == 0) {
                    groupId = data.getDataId();
                    groupName = data.getDataName();
                    Log.e("TAG", "onItemClick: ======groupName====设备===" + groupName);

                    //区分设备名称和设备模考名称
                    if (!TextUtils.isEmpty(groupName) && groupName.indexOf("-") != -1) {
                        mDataBinding.tvToolTitle.setText(groupName.substring(groupName.indexOf("-") + 1));
                        mDataBinding.tvToolType.setText(groupName.substring(0, groupName.indexOf("-")));
                        mDataBinding.tvToolTypeChoose.setText(groupName.substring(0, groupName.indexOf("-")));
                    } else {
                        mDataBinding.tvToolTitle.setText(groupName);
                        mDataBinding.tvToolType.setText(getString(R.string.item_un_known));
                        mDataBinding.tvToolTypeChoose.setText(getString(R.string.item_un_known));
                    }

                    // The function list is only requested when the entry brings model names.
                    listName.addAll(data.getListName());
                    if (listName != null && listName.size() > 0) {
                        mViewModel.getFunctionList(listName);
                    }
                } else if (source == 1) {
                    if (data.getDataType() == 0) {
                        // A group without species or members is refused with a toast and the popup
                        // stays open; groupId, groupName, deviceType and listName have already
                        // been changed above.
                        if (data.getSpecies() <= 0 || data.getDataSize() <= 0) {
                            ToastUitl.showShort(getString(R.string.toast_group_no));
                            return;
                        }
                        groupId = data.getDataId();
                        groupName = data.getDataName();
                        mDataBinding.tvToolTitle.setText(groupName);
                        Log.e("TAG", "onItemClick: ======groupName====组===" + groupName);
                        mDataBinding.tvToolType.setVisibility(View.GONE);
                        mDataBinding.tvToolTypeChoose.setVisibility(View.VISIBLE);
                        // Groups resolve their models in initType, which requests the function
                        // list itself.
                        initType();
                    } else {
                        groupId = data.getDataId();
                        groupName = data.getDataName();
                        mDataBinding.tvToolType.setVisibility(View.VISIBLE);
                        mDataBinding.tvToolTypeChoose.setVisibility(View.GONE);

                        //区分设备名称和设备模考名称
                        if (!TextUtils.isEmpty(groupName) && groupName.indexOf("-") != -1) {
                            mDataBinding.tvToolTitle.setText(groupName.substring(groupName.indexOf("-") + 1));
                            mDataBinding.tvToolType.setText(groupName.substring(0, groupName.indexOf("-")));
                            mDataBinding.tvToolTypeChoose.setText(groupName.substring(0, groupName.indexOf("-")));
                        } else {
                            mDataBinding.tvToolTitle.setText(groupName);
                            mDataBinding.tvToolType.setText(getString(R.string.item_un_known));
                            mDataBinding.tvToolTypeChoose.setText(getString(R.string.item_un_known));
                        }

                        // Single devices reuse the entry's model names directly, as in the source
                        // 0 branch.
                        listName.addAll(data.getListName());
                        if (listName != null && listName.size() > 0) {
                            mViewModel.getFunctionList(listName);
                        }
                    }
                }


                // The adapter is told the new name so the highlight follows the selection.
                popAdapter.setGroupName(groupName);
                toolPopup.dismiss();


            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int viewType, MainBean data, Object obj) {

            }
        });
        // Only the search action filters; the groupType 99 path or empty text shows the full list
        // again.
        et_pop_device.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                Utils.hintSoftInputFormWindow(et_pop_device);//隐藏软键盘
                String content = et_pop_device.getText().toString().trim();
                if (!TextUtils.isEmpty(content) && groupType != 99) {
                    screeningScenes(content, mainList);
                } else {
                    popAdapter.refreshAdapter(mainList);
                }
            }

            return false;
        });
        // The touch is only tracked; returning false lets the field still take focus and open the
        // keyboard.
        et_pop_device.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    TrackTools.CustromTrackViewOnClick(mContext, "设备切换", "设备切换-搜索", false);
                }
                return false;
            }
        });
    }


    /**
     * 筛选场景
     */
    private void screeningScenes(String content, List<MainBean> mainList) {
        // Filtering runs through runOnBackThread and the result is shown through runOnUIThread;
        // other source values produce an empty result.
        ThreadUtil.runOnBackThread(() -> {
            List<MainBean> mainBeans = new ArrayList<>();
            if (source == 0) {
                for (MainBean mainBean : mainList) {
                    String dataName = mainBean.getDataName();
                    // Only the part after the first '-' is searched, so for "AB-Desk" the text
                    // "Desk" matches but "AB" does not.
                    if (!TextUtils.isEmpty(dataName) && dataName.indexOf("-") != -1) {
                        dataName = dataName.substring(dataName.indexOf("-") + 1);
                    }
                    if (dataName.contains(content)) {
                        mainBeans.add(mainBean);
                    }
                }
            } else if (source == 1) {
                // Same rule as source 0, applied to the passed list.
                for (MainBean mainBean : mainList) {
                    String dataName = mainBean.getDataName();
                    if (!TextUtils.isEmpty(dataName) && dataName.indexOf("-") != -1) {
                        dataName = dataName.substring(dataName.indexOf("-") + 1);
                    }
                    if (dataName.contains(content)) {
                        mainBeans.add(mainBean);
                    }
                }
            }
            ThreadUtil.runOnUIThread(() -> {
                popAdapter.refreshAdapter(mainBeans);
            });
        });
    }


    private void initPopup() {
        // Builds the tab-manager popup: a four-column grid of tabs, a manage button that enters
        // drag mode and a done button that saves and applies the new order.
        View popView = getLayoutInflater().inflate(R.layout.pop_tool_z, null);
        // Full screen width less 16 dp on each side; on a 1080 px screen with dp2px(16) equal to
        // 48 this gives 1080 - 96 = 984 px.
        int width = Utils.getScreenW(this) - Utils.dp2px(this, 16) * 2;
        easyPopup = EasyPopup.create()
                //指定弹窗内容View
                .setContentView(popView)
                //指定弹窗宽度
                .setWidth(width)
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                //是否允许背景变暗
                .setBackgroundDimEnable(true)
                //控制背景的透明度
                .setDimValue(0.6f)
                .setDimColor(Color.BLACK)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        // Done confirms the order: isSorting stops the dismiss listener from
                        // restoring the backup.
                        view.findViewById(R.id.tv_drag_com).setOnClickListener(view12 -> {
                            isSorting = true;
                            Gson gson = new Gson();
                            // Normal targets save the order under listName's JSON plus the
                            // language; the groupType 99 path uses the same key that initDemo
                            // reads.
                            if (groupType != 99) {
                                EasySP.init(mContext).putString(gson.toJson(listName)+LanguageUtils.getCurrentLanguage(), gson.toJson(list));
                            } else {
                                Log.e("222", new Gson().toJson(list));
                                EasySP.init(mContext).putString(groupType + modelName+LanguageUtils.getCurrentLanguage(), gson.toJson(list));
                            }
                            // A new adapter is needed so the pager shows the tabs in the new
                            // order; the view then returns to the first tab.
                            devicesToolAdapter = new DevicesToolAdapter(getSupportFragmentManager(), DevicesToolActivity.this, list);
                            indicatorViewPager.setAdapter(devicesToolAdapter);
                            indicatorViewPager.setCurrentItem(0, true);
                            adapter.setSelectedPosition(0);
                            easyPopup.dismiss();
                        });
                    }
                })
                .apply();
        easyPopup.setOnDismissListener(() -> {
        });
        recycler_tool = popView.findViewById(R.id.recycler_tool);
        // Spacing of 5 dp and 10 dp is applied between the four columns and rows.
        recycler_tool.setLayoutManager(new GridLayoutManager(this, 4));
        recycler_tool.addItemDecoration(new GridSpaceItemDecoration(4, Utils.dip2px(this, 5), Utils.dip2px(this, 10)));
        adapter = new DevicesToolPopAdapter(mContext, R.layout.item_control_menu, 2);
        recycler_tool.setAdapter(adapter);
        adapter.refreshAdapter(list);

        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<ToolBean>() {

            @Override
            public void onItemClick(BaseViewHolder holder, int viewType, ToolBean data, Object obj) {
                // The callback's second argument is used as the tab position; pager, indicator and
                // adapter are moved together before the popup closes.
                adapter.setSelectedPosition(viewType);
                mDataBinding.viewPage.setCurrentItem(viewType);
                indicatorViewPager.setCurrentItem(viewType, true);
                devicesToolAdapter.setSelectedPosition(viewType);
                easyPopup.dismiss();
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int viewType, ToolBean data, Object obj) {

            }
        });
        //管理按钮
        TextView tv_drag_com = popView.findViewById(R.id.tv_drag_com);
        TextView tv_title_13 = popView.findViewById(R.id.tv_title_13);
        TextView tvManage = popView.findViewById(R.id.tv_manage_tool);
        tvManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_title_13.setVisibility(View.VISIBLE);
                tv_drag_com.setVisibility(View.VISIBLE);
                // The backup is a new list so later swaps on list do not change it.
                sortBackup = new ArrayList<>(list);
                // Dragging is only possible from here until the popup is dismissed, which detaches
                // the helper again.
                helper.attachToRecyclerView(recycler_tool);
                tvManage.setVisibility(View.GONE);
            }
        });

        // Resets sort mode on dismiss: hides the hints, shows the manage button again, puts back
        // the order from before a sort that was not confirmed with done, and detaches the drag
        // helper.
        easyPopup.setOnDismissListener(() -> {//恢复重置状态
            Utils.rotateArrow(mDataBinding.ivSetSw, true);
            tv_title_13.setVisibility(View.INVISIBLE);
            tv_drag_com.setVisibility(View.INVISIBLE);
            tvManage.setVisibility(View.VISIBLE);
            // Without done, the order from before sort mode is put back into the same list object.
            if (!isSorting && sortBackup != null) {
                list.clear();
                list.addAll(sortBackup);
            }
            sortBackup = null;
            helper.attachToRecyclerView(null);
        });
    }


    /**
     * Tints the bottom menu with a top-to-bottom gradient from fully transparent to the given
     * color at alpha 120 of 255; calls while off are ignored.
     */
    public void setBottomMenuBackGround(int R, int G, int B) {
        if (!isSwitch) {
            return;
        }
        Log.e("22", "=======ints[0]====1111===" + R);
        Log.e("22", "=======ints[0]====1111===" + G);
        Log.e("22", "=======ints[0]====1111===" + B);
        int[] ints = new int[]{Color.argb(0, 0, 0, 0), Color.argb(120, R, G, B)};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, ints);
        mDataBinding.bottomMenu.setBackground(gradientDrawable);
    }

    /**
     * Fades the bottom menu background by intensity: alpha = (100 - INT) * 2.55, so INT 100 gives
     * 0, INT 40 gives 153 and INT 0 gives 255; calls while off are ignored.
     */
    public void setBottomINTGround(int INT) {
        if (!isSwitch) {
            return;
        }
        GradientDrawable drawable = (GradientDrawable) mDataBinding.bottomMenu.getBackground();
        // With no background yet, the default drawable is loaded and used instead.
        if (drawable == null) {
            drawable = (GradientDrawable) getDrawable(R.drawable.shape_swatches_bottom_bg);
        }

        drawable.setAlpha((int) ((100 - INT) * 2.55));
        mDataBinding.bottomMenu.setBackground(drawable);
    }

    /**
     * Polls every mainList entry for its battery level, first after 10 s and then every 5 s, until
     * the subscription is disposed or the lifecycle binding ends it.
     */
    private void queryDevicesBattery() {
        if (mainList == null || mainList.isEmpty()) {
            return;
        }
        Observable.interval(10, 5, TimeUnit.SECONDS)
                .flatMap(new io.reactivex.functions.Function<Long, ObservableSource<MainBean>>() {
                    @Override
                    public ObservableSource<MainBean> apply(Long aLong) throws Exception {
                        // Each tick emits all entries, each shifted by the same 500 ms, so the
                        // requests of one tick go out together rather than spaced apart.
                        return Observable.fromIterable(mainList)
                                .compose(bindToLifecycle())
                                .delay(500, TimeUnit.MILLISECONDS);
                    }
                })
                .doOnNext(new Consumer<MainBean>() {
                    @Override
                    public void accept(MainBean bean) throws Exception {
                        sendData(bean.getQueryId());
                    }
                })
                .compose(bindToLifecycle())
                .subscribe(new Observer<MainBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is kept so onDestroy can dispose it.
                        disposable = d;
                    }

                    @Override
                    public void onNext(MainBean bean) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks one device for its battery level with a 3000 ms timeout, after stopping the ongoing
     * device reads, and sets the lighting service as the callback for the answer.
     */
    private void sendData(int deviceId) {
        Log.d("deviceId", "deviceId:" + deviceId);
        byte[] flag = "1".getBytes();
        byte[] updata = {0x01, 0x0d};
        byte[] data = new byte[flag.length + updata.length];
        System.arraycopy(flag, 0, data, 0, flag.length);
        System.arraycopy(updata, 0, data, flag.length, updata.length);
        BLEMeshManager mesh = lightingService.getMesh();
        if (lightingService != null) {
            lightingService.stopGetDeviceData(true, true, true, true);

            if (mesh != null) {
                // The network reference is refreshed from the mesh each time a request is sent.
                newNetwork = mesh.getCurrentNetwork();
                //获取电量信息
                LqVendorClient client = lightingService.getLqVendorClient();
                if (client != null) {
                    LogUtils.log(LogUtils.Type.D, "Test->","5开始获取设备电量信息1次-getCapacity-" + groupId);
                    client.setCapacityCallback(lightingService);
                    client.getCapacity(deviceId, 3000);
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (listName != null) {
            listName.clear();
        }
    }

    /**
     * Reports the target kind for other classes: "GROUP" for groups, the shown model label for
     * single devices, and an empty string for any other deviceType.
     */
    public String getCurrentDeviceType() {
        if (deviceType == 0) {
            return "GROUP";
        }
        if (deviceType == 1) {
            return mDataBinding.tvToolType.getText().toString();
        }

        return "";
    }

}
