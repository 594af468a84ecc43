/*
 * Landscape, full-screen screen for controlling the lights of one diagram. A left panel lists the
 * devices or shows the diagram canvas. A ViewPager of tool tabs drives the selected device, or the
 * checked devices in multi-select mode. Each panel load follows a generation-guarded pipeline:
 * beginToolPanelSwitchLoading hides the panel and bumps toolPanelLoadGeneration, the function-list
 * observer or initDemo fills the tab list, setupToolTabs builds the adapter,
 * applyDataSyncAfterTabsReady either queries device status or applies first-tab defaults, and
 * finishRevealToolPanel shows the panel and ends loading. Device status arrives over EventBus as a
 * hex string and is written into the matching tab fragment. After most state changes the shared
 * state is mirrored into DiagramControlDeviceContext and the static fields of DevicesToolActivity.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarebex.meshlib.rtk.data.MeshNetwork;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.FunctionBean;
import com.fenlerix.bluetoothled.common.bean.ItemCCT;
import com.fenlerix.bluetoothled.common.bean.ItemFX;
import com.fenlerix.bluetoothled.common.bean.ItemHSI;
import com.fenlerix.bluetoothled.common.bean.ItemINT;
import com.fenlerix.bluetoothled.common.bean.ItemRGBW;
import com.fenlerix.bluetoothled.common.bean.MainBean;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.common.bean.ModelNameBean;
import com.fenlerix.bluetoothled.common.bean.RxBusBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.common.mesh.FuMeshManager;
import com.fenlerix.bluetoothled.databinding.ActivityDiagramControlBinding;
import com.fenlerix.bluetoothled.databinding.PopupDiagramControlOpenTabLayoutBinding;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolMvvmViewModel;
import com.fenlerix.bluetoothled.ui.mine.SynchActivity;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.DiagramCanvasActivity;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.adapter.DiagramControlOpenTabAdapter;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog.DiagramCommonDialog;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog.DiagramControlOpenTabPopupWindow;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramCanvasPayloadCache;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.DiagramPresetsActivity;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlDeviceContext;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlDeviceStateHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlDevicesToolAdapter;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlFragmentHost;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlInitHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlLeftPanelController;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlMeshHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlMultiSelectHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlMultiSelectStateSync;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlToolBridge;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlToolSyncCache;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlToolSyncSnapshot;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.model.DiagramViewModel;
import com.fenlerix.bluetoothled.tabHost.view.indicator.Indicator;
import com.fenlerix.bluetoothled.tabHost.view.indicator.IndicatorViewPager;
import com.fenlerix.bluetoothled.util.ColorTemperatureConvertUtil;
import com.fenlerix.bluetoothled.util.DisplayUtil;
import com.fenlerix.bluetoothled.util.LanguageUtils;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.permission.PermissionConstant;
import com.fenlerix.bluetoothled.util.permission.PermissionUtils;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.util.view.seekbar.MyHorizontalRoundProgressBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.utils.SkinPreference;

/**
 * 图表控制页。
 */
public class DiagramControlActivity extends BaseMvvmActivity<ActivityDiagramControlBinding, DevicesToolMvvmViewModel>
        implements DiagramControlFragmentHost, View.OnClickListener {

    /**
     * Wraps the tab indicator and the ViewPager together; it is rebuilt each time the tab list is
     * rebuilt, so it is null until the first setupToolTabs call.
     */
    private IndicatorViewPager indicatorViewPager;
    /**
     * Stays null until tabs are first built; almost every panel method returns early on null, so
     * nothing touches fragments before the first load.
     */
    private DiagramControlDevicesToolAdapter devicesToolAdapter;
    /**
     * Tool tabs currently shown, in ViewPager page order. The list is final and is only cleared
     * and refilled, so references handed to the adapter stay the same list object.
     */
    private final List<ToolBean> list = new ArrayList<>();
    /**
     * Read from the intent only when source is 1; it prefixes every tool sync cache key and
     * session key, with null written as an empty string.
     */
    private String sceneId;
    /**
     * groupId is the device being driven (the primary checked device in multi-select mode).
     * groupType 99 is the demo path that skips all mesh traffic. deviceType is 1 for a single
     * device and 0 for a group or multi-select. synch comes from preferences, where -1 means unset
     * and 1 means query device status on load.
     */
    private int groupId, groupType, synch, source, deviceType;
    /**
     * Published to the device context; it is true while a panel load or data sync is in progress
     * and set false only in finishRevealToolPanel and in the no-rebuild branch of
     * restoreSingleDeviceControl.
     */
    private boolean fristLoad = true;
    /**
     * Mesh network captured once in initView. Its node list is searched by unicast address when
     * parsing colour-temperature status, and a null value makes status events be ignored.
     */
    private MeshNetwork currentMeshNetwork;
    /**
     * On/off state of the current target; it gates colour previews, the brightness bar and mesh
     * pushes on tab switch.
     */
    private boolean isSwitch;

    //图表控制页使用的图表数据字段。
    private String diagramId;
    /**
     * Canvas JSON shown in the left panel; it starts from the intent, is refreshed from the server
     * in loadDiagramCanvasJsonIfNeeded and is replaced by editor results.
     */
    private String diagramCanvasJson = "";
    private String diagramCanvasBgUrl = "";
    private String diagramCanvasBgPath = "";
    private String diagramTemplateName = "";
    private String diagramTemplateInfo = "";
    private String diagramTemplateImg = "";
    private String diagramEffectImg = "";
    private String diagramInformationContent1 = "";
    private String diagramInformationContent2 = "";
    private String diagramInformationImgs1Url = "";
    private String diagramInformationImgs2Url = "";
    /**
     * Request code for DiagramCanvasActivity; its result is handled by handleCanvasEditResult,
     * which only accepts result code 1007.
     */
    private static final int REQUEST_EDIT_CANVAS = 436;
    /**
     * Set once an editor result is applied; after that a late server response no longer overwrites
     * the edited canvas JSON.
     */
    private boolean canvasEditResultApplied;
    /**
     * Created lazily in loadDiagramCanvasJsonIfNeeded so its LiveData observer is registered only
     * once per activity.
     */
    private DiagramViewModel diagramViewModel;

    private String modelName;
    private String typeNameT;
    private List<String> listName = new ArrayList<>();
    private List<MainBean> mainList = new ArrayList<>();
    private List<MainLiseBean.DataBean> typeList = new ArrayList<>();
    private List<ModelNameBean> modelList = new ArrayList<>();
    /**
     * Last previewed colour components; -1 means no preview yet, and values are only stored while
     * the light is on.
     */
    private int bottomRed = -1, bottomGreen = -1, bottomBlue = -1;
    /**
     * Mirrors whether the recording bottom menu currently shows its save button, as reported
     * through the fragment host callbacks.
     */
    private boolean isShowFromRecord = false;

    /**
     * Request code for DiagramPresetsActivity; result 534 delivers a preset value and 533 delivers
     * a switch state.
     */
    private static final int REQUEST_PREINSTALL = 435;
    private String groupName;
    /**
     * True while the left panel is in checkbox mode; it changes the mesh targets, the status
     * filter and the cache key namespace.
     */
    private boolean multiSelectEnabled;
    /**
     * Light category the multi-select panel is built for; it feeds the multi cache key and the
     * session key, and is empty outside multi-select.
     */
    private String multiSelectPriorityLightType = "";
    /**
     * Category and function signature of the tabs actually on screen; comparing a new device's
     * signature against displayedPanelFunctionSignature lets the panel skip a rebuild when the
     * function modules are the same.
     */
    private String displayedPanelLightCategory = "";
    private String displayedPanelFunctionSignature = "";
    /**
     * Key of the last function-list response turned into tabs; an identical response for the same
     * scene, group type and category is ignored. Each new request resets it.
     */
    private String lastToolPanelSessionKey = "";
    /**
     * Category the next built tab list must match; responses for another category are dropped. It
     * is cleared when loading ends or the panel is revealed.
     */
    private String pendingToolPanelTargetCategory = "";
    /**
     * Raw JSON of the last accepted function list; it is only written in the shown code.
     */
    private String lastFunctionListJson = "";
    /**
     * Checked-device set as of the last change event, used to work out which devices were just
     * added.
     */
    private final Set<Integer> previousMultiCheckedDeviceIds = new LinkedHashSet<>();
    /**
     * Tool state captured when multi-select is exited; it is sent to the unchecked secondaries and
     * cleared in restoreSingleDeviceControl.
     */
    private DiagramControlToolSyncSnapshot pendingExitMultiSelectSnapshot;
    /**
     * Device that was controlled before multi-select began; -1 when none, and any value of 0 or
     * below makes exit fall back to the kept primary device.
     */
    private int deviceIdBeforeMultiSelect = -1;
    /**
     * Newly checked devices still waiting for the primary's state; entries are removed only after
     * a successful sync and retried after each panel reveal.
     */
    private final Set<Integer> pendingMultiSyncNewDeviceIds = new LinkedHashSet<>();
    /**
     * 功能模块列表；生成请求代次，避免旧请求返回旧页签。
     */
    private int toolPanelLoadGeneration = 0;
    /**
     * Generation stamped on the outstanding function-list request; the observer drops responses
     * whose stamp differs from toolPanelLoadGeneration.
     */
    private int functionListRequestGeneration = -1;
    /**
     * Generation whose device data sync is running; status parsing and dispatch stop as soon as it
     * no longer matches the current load.
     */
    private int activeDataSyncGeneration = -1;
    /**
     * True between beginToolPanelSwitchLoading and endToolPanelSwitchLoading; while set,
     * tab-switch mesh pushes, brightness bar changes and new-device syncs are held back.
     */
    private boolean toolPanelSwitchLoading;
    /**
     * Holds the latest status event that arrived before any tabs existed; only the last one is
     * kept and it is replayed at the start of the next data sync.
     */
    private Bundle pendingDeviceStatusBundle;
    /**
     * Upper bound of main-thread re-posts while waiting for a tab fragment view and its brightness
     * to be ready before revealing the panel.
     */
    private static final int TOOL_PANEL_READY_MAX_ATTEMPTS = 32;
    /**
     * After a status query, if no reply has been applied within 3.5 s the first tab's defaults are
     * applied instead.
     */
    private static final long CSTATUS_SYNC_TIMEOUT_MS = 3500L;

    /**
     * Pending timeout task, kept so it can be removed when status arrives or a new load begins.
     */
    private Runnable cStatusSyncTimeoutRunnable;

    /**
     * 左侧面板控制器；负责列表、画布以及多选同步。
     */
    private DiagramControlLeftPanelController leftPanelController;

    /**
     * 首次 onResume 不刷新；之后返回页面时刷新当前设备状态。
     */
    private boolean hasResumedOnce;

    /**
     * 程序切换页签时抑制 ViewPager → Fragment → Mesh 的重复下发。
     */
    private int suppressTabMeshPushCount;

    /**
     * Records the device the last status query targeted; the shown code only writes it.
     */
    private int lastSyncedGroupId = -1;

    /**
     * 向新勾选设备同步主设备状态的待执行任务。
     */
    private final List<Runnable> pendingNewDeviceSyncTasks = new ArrayList<>();

    /**
     * 退出多选后向其他设备同步最终状态的待执行任务。
     */
    private final List<Runnable> pendingExitSyncTasks = new ArrayList<>();

    /**
     * Maximum retries when reading the active tab's brightness for the first brightness bar sync
     * of a load.
     */
    private static final int DEVICE_LIGHT_PROGRESS_SYNC_MAX_ATTEMPTS = 32;

    /**
     * Mesh manager singleton taken in initView; proxy connection is checked before every send.
     */
    private FuMeshManager fuMeshManager;

    /**
     * Sets the top brightness bar from a tool panel value, clamped to 0..100 (130 becomes 100, -5
     * becomes 0). syncingDeviceLightProgress is raised around setProgress so the bar's own
     * listener does not echo the value back to the fragment.
     */
    public void syncDeviceLightProgress(int progress) {
        if (!deviceLightProgressSyncEnabled || syncingDeviceLightProgress || mDataBinding == null || groupType == 99) {
            return;
        }
        // Clamping here keeps the bar inside its range even if a fragment reports an out-of-range
        // brightness.
        int safeProgress = Math.max(0, Math.min(100, progress));
        syncingDeviceLightProgress = true;
        mDataBinding.diagramControlDeviceLightProgress.setProgress(safeProgress);
        syncingDeviceLightProgress = false;
    }

    /**
     * Only the currently shown tool fragment may move the top bar; previews from off-screen
     * fragments kept alive by the offscreen limit are ignored.
     */
    public void onToolBrightnessPreview(Fragment fragment, int progress) {
        if (!deviceLightProgressSyncEnabled || syncingDeviceLightProgress || mDataBinding == null || groupType == 99
                || devicesToolAdapter == null) {
            return;
        }
        Fragment currentFragment = getCurrentToolFragment();
        if (currentFragment != null && fragment == currentFragment) {
            syncDeviceLightProgress(progress);
        }
    }

    /**
     * 等待工具面板就绪后同步顶部亮度进度条的任务。
     */
    private Runnable deviceLightProgressSyncRunnable;

    /**
     * 是否允许根据当前 Tab 同步顶部亮度进度条数值。
     */
    private boolean deviceLightProgressSyncEnabled;

    /**
     * 顶部亮度联动同步锁；程序下发/刷新进度时不要再触发一次拖动回调。
     */
    private boolean syncingDeviceLightProgress;

    /**
     * 每次面板加载后，按工具面板亮度只刷新一次顶部进度条。
     */
    private boolean deviceLightProgressInitialSyncComplete;

    @Override
    public int initVariableId() {
        return 2;
    }

    public static void enterThis(Context context) {
        context.startActivity(new Intent(context, DiagramControlActivity.class));
    }

    public static void enterThis(Context context, Bundle bundle) {
        Intent intent = new Intent(context, DiagramControlActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }


    @Override
    protected int initLayoutId() {
        // The full-screen flag is set here because this hook runs before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //隐藏状态栏
        return R.layout.activity_diagram_control;
    }

    @Override
    public DevicesToolMvvmViewModel initViewModel() {
        return new DevicesToolMvvmViewModel(mContext);
    }

    @Override
    public int screenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * Reads launch extras, publishes the shared context, wires the UI and then starts the first
     * panel load. The load starts only for demo mode or for deviceType 0 or 1 with a non-empty
     * listName; in every other case no loading begins and the panel stays hidden.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registration is guarded so a second initView on the same instance does not register
        // twice on EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        fristLoad = true;
        hasResumedOnce = false;
        lastSyncedGroupId = -1;
        source = getIntent().getIntExtra("source", 0);
        deviceType = getIntent().getIntExtra("deviceType", -1);
        isSwitch = getIntent().getBooleanExtra("isSwitch", false);
        groupType = getIntent().getIntExtra("groupType", 0);
        groupId = getIntent().getIntExtra("groupId", 0);
        groupName = getIntent().getStringExtra("groupName");

        diagramId = getIntent().getStringExtra("diagramId");
        // valueOrEmpty keeps diagramCanvasJson non-null, so later emptiness checks and the left
        // panel never see null.
        diagramCanvasJson = valueOrEmpty(getIntent().getStringExtra("json"));
        diagramCanvasBgUrl = getIntent().getStringExtra("bgUrl");
        diagramCanvasBgPath = getIntent().getStringExtra("bgPath");
        diagramTemplateName = getIntent().getStringExtra("templateName");
        diagramTemplateInfo = getIntent().getStringExtra("templateInfo");
        diagramTemplateImg = getIntent().getStringExtra("templateImg");
        diagramEffectImg = getIntent().getStringExtra("effectImg");
        diagramInformationContent1 = getIntent().getStringExtra("informationContent1");
        diagramInformationContent2 = getIntent().getStringExtra("informationContent2");
        diagramInformationImgs1Url = getIntent().getStringExtra("informationImgs1Url");
        diagramInformationImgs2Url = getIntent().getStringExtra("informationImgs2Url");

        modelName = getIntent().getStringExtra("modelName");
        typeNameT = getIntent().getStringExtra("typeNameT");
        // The Parcelable lists replace the empty defaults only when present, so the fields never
        // become null here.
        List<MainBean> mainBeans = getIntent().getParcelableArrayListExtra("list");
        if (null != mainBeans) {
            mainList = mainBeans;
        }
        List<MainLiseBean.DataBean> typeLists = getIntent().getParcelableArrayListExtra("mainList");
        if (null != typeLists) {
            typeList = typeLists;
        }
        List<String> listNames = getIntent().getStringArrayListExtra("listName");
        if (null != listNames) {
            listName = listNames;
        }

        if (source == 1) {
            sceneId = getIntent().getStringExtra("sceneId");
        }

        fuMeshManager = FuMeshManager.getInstance();
        currentMeshNetwork = fuMeshManager.getCurrentMeshNetwork();

        // A synch value of -1 means the user has never chosen, so the sync dialog is shown;
        // choosing cancel sets synch to 0 for this screen.
        synch = EasySP.init(this).getInt("synch", -1);
        if (synch == -1) {
            setSyncDialog();
        }

        // Context is published before the helpers are created so fragments and helpers built next
        // read the intent values.
        publishContext();
        updateSwitchUi();
        updateTitle();
        initLeftPanel();
        initDeviceLightProgress();
        initOpenTabPanel();
        initIndicatorListener();
        bindClicks();
        initMultiSelectToggle();
        loadDiagramCanvasJsonIfNeeded();
        // The tool panel stays invisible until the first data sync finishes in
        // finishRevealToolPanel.
        setToolPanelVisible(false);
        DiagramControlMeshHelper.bindActivity(this);

        LogUtils.log(LogUtils.Type.D, "DiagramFuncModule",
                "[InitView] source=" + source + ", groupType=" + groupType + ", deviceType=" + deviceType
                        + ", listName=" + listName + ", modelName=" + modelName);
        // Demo mode builds a local tab list. Group and single devices both ask for the function
        // list, with the expected category taken from the model name, so a response for another
        // category is rejected.
        if (groupType == 99) {
            beginToolPanelSwitchLoading();
            initDemo();
        } else if (deviceType == 0) {
            if (listName != null && !listName.isEmpty()) {
                beginToolPanelSwitchLoading();
                pendingToolPanelTargetCategory = TrackTools.getLightType(modelName);
                LogUtils.log(LogUtils.Type.D, "DiagramFuncModule",
                        "[InitView] request group deviceType=0, pendingCategory=" + pendingToolPanelTargetCategory);
                requestToolFunctionList(listName);
            }
        } else if (deviceType == 1) {
            if (listName != null && !listName.isEmpty()) {
                beginToolPanelSwitchLoading();
                pendingToolPanelTargetCategory = TrackTools.getLightType(modelName);
                LogUtils.log(LogUtils.Type.D, "DiagramFuncModule",
                        "[InitView] request single deviceType=1, pendingCategory=" + pendingToolPanelTargetCategory);
                requestToolFunctionList(listName);
            }
        }

        // A blank skin name selects the default (day) background; any skin name selects the night
        // drawable.
        if (StringUtil.isBlank(SkinPreference.getInstance().getSkinName())) {
            mDataBinding.diagramControlRootContainerFrameLayout.setBackgroundResource(R.drawable.newui_shape_corners_7_f2f2f7_000000);
        } else {
            mDataBinding.diagramControlRootContainerFrameLayout.setBackgroundResource(R.drawable.newui_shape_corners_7_f2f2f7_000000_night);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows initView, which has already started a load, so only later
        // resumes refresh device state.
        if (!hasResumedOnce) {
            hasResumedOnce = true;
            return;
        }
        refreshDeviceStateWhenReturning();
    }

    /**
     * 从子页面返回时重新加载设备状态，不重建控制器也不重复走首次进入页流程。
     */
    private void refreshDeviceStateWhenReturning() {
        // Refreshes device state when returning from another page. It reuses the existing tabs and
        // only starts a new generation and data sync; demo mode, an ongoing load, a missing
        // adapter or a missing proxy connection make it do nothing.
        if (groupType == 99 || toolPanelSwitchLoading) {
            return;
        }
        if (devicesToolAdapter == null || list.isEmpty()) {
            return;
        }
        FuMeshManager mgr = fuMeshManager;
        if (mgr == null || !mgr.isProxyConnected()) {
            return;
        }
        beginToolPanelSwitchLoading();
        fristLoad = true;
        publishContext();
        applyDataSyncAfterTabsReady();
    }

    /**
     * Rebuilds the adapter over the current tab list without a network request, selects tab 0 and
     * starts a data sync for the current generation.
     */
    private void reloadCurrentToolTabFromLocalPrefs() {
        if (list.isEmpty()) {
            return;
        }
        indicatorViewPager = new IndicatorViewPager(mDataBinding.indicatorTool, mDataBinding.viewPage);
        mDataBinding.indicatorTool.setSplitAuto(false);
        devicesToolAdapter = new DiagramControlDevicesToolAdapter(getSupportFragmentManager(), this, list, modelName, mDataBinding.indicatorTool);
        indicatorViewPager.setAdapter(devicesToolAdapter);
        // An offscreen limit equal to the tab count keeps every tab fragment alive, which the
        // index-based fragment lookups used throughout depend on.
        mDataBinding.viewPage.setOffscreenPageLimit(list.size());
        devicesToolAdapter.setSelectedPosition(0);
        mDataBinding.viewPage.setCurrentItem(0, false);
        scheduleToolTabWidthRefresh();
        refreshOpenTabData();
        fristLoad = true;
        applyDataSyncAfterTabsReady();
    }

    @Override
    protected void initData() {
        // Function-list responses feed the tab pipeline. Only a response whose request generation
        // matches the current load is used. A response that matches the last session key is
        // deduplicated; a built list whose category differs from the expected one is discarded.
        mViewModel.getFunctionListLiveData.observe(this, functionBean -> {
            if (functionBean == null || functionBean.getData() == null) {
                // An empty response for the current generation ends loading so the progress dialog
                // closes, though the panel stays hidden.
                if (functionListRequestGeneration != toolPanelLoadGeneration) {
                    return;
                }
                endToolPanelSwitchLoading(toolPanelLoadGeneration);
                return;
            }
            if (functionListRequestGeneration != toolPanelLoadGeneration) {
                return;
            }
            List<FunctionBean.DataBean> dataBeans = functionBean.getData();
            String dataBeansJson = new Gson().toJson(dataBeans);
            String sessionKey = buildToolPanelSessionKey(dataBeansJson);
            LogUtils.log(LogUtils.Type.D, "DiagramFuncModule",
                    "[Observe] sessionKey=" + sessionKey + ", lastSessionKey=" + lastToolPanelSessionKey
                            + ", dataBeans=" + dataBeansJson);
            // The same session key means the same tabs are already built. If they are on screen,
            // loading is finished and queued new-device syncs are flushed; otherwise the in-flight
            // reveal will do that.
            if (sessionKey.equals(lastToolPanelSessionKey) && devicesToolAdapter != null && !list.isEmpty()) {
                LogUtils.log(LogUtils.Type.D, "DiagramFuncModule",
                        "[Observe] dedup hit, skip rebuild. currentTabs=" + toolTypesToString(list));
                if (isToolPanelDisplayed()) {
                    endToolPanelSwitchLoading(toolPanelLoadGeneration);
                    flushPendingMultiSyncNewDevicesIfNeeded();
                }
                return;
            }
            List<ToolBean> tmp = new ArrayList<>();
            DiagramControlInitHelper.buildToolListFromFunctions(mContext, dataBeans, tmp);
            // If the network list yields no tabs, the view model's locally derived function list
            // for the same names is used instead.
            if (tmp.isEmpty()) {
                LogUtils.log(LogUtils.Type.D, "DiagramFuncModule",
                        "[Observe] network list empty, use fallback getFunctionBean(" + listName + ")");
                List<FunctionBean.DataBean> fallbackBeans = mViewModel.getFunctionBean(listName).getData();
                DiagramControlInitHelper.buildToolListFromFunctions(mContext, fallbackBeans, tmp);
            }
            boolean expectedMatch = isBuiltToolListMatchingExpectedCategory(tmp);
            LogUtils.log(LogUtils.Type.D, "DiagramFuncModule",
                    "[Observe] builtTabs=" + toolTypesToString(tmp)
                            + ", expectedCategory=" + resolveExpectedToolPanelCategory()
                            + ", matchingExpected=" + expectedMatch);
            // A mismatching list is dropped without ending loading, so the panel stays hidden
            // until a matching response arrives or another load begins.
            if (!expectedMatch) {
                return;
            }
            lastToolPanelSessionKey = sessionKey;
            lastFunctionListJson = dataBeansJson;
            // The key uses the list's string form, e.g. "cct_change_[A1, B2]" for names A1 and B2.
            EasySP.init(mContext).putString("cct_change_" + listName, dataBeansJson);
            list.clear();
            list.addAll(tmp);
            // The build uses the current generation, so setupToolTabs can stop early if another
            // load began meanwhile.
            setupToolTabs(toolPanelLoadGeneration);
        });

        mViewModel.netErre.observe(this, code -> {
            // Code 5 from the view model's error stream closes this screen.
            if (code == 5) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Editor results return early here, whatever the result code; handleCanvasEditResult
        // applies its own check.
        if (requestCode == REQUEST_EDIT_CANVAS) {
            handleCanvasEditResult(resultCode, data);
            return;
        }
        if (requestCode == REQUEST_PREINSTALL && data != null) {
            if (resultCode == 534) {
                String presetVal = data.getStringExtra("presetVal");
                int viewType = data.getIntExtra("viewType", -1);
                if (!TextUtils.isEmpty(presetVal) && devicesToolAdapter != null) {
                    int position = 0;
                    // Picks the last tab whose type equals viewType; with no match it stays at 0,
                    // so the preset goes to the first tab.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getType() == viewType) {
                            position = i;
                        }
                    }
                    selectToolTab(position);
                    // The fragment is looked up by index after selecting the tab; the offscreen
                    // limit keeps it alive even if it was never shown.
                    Fragment fragment = devicesToolAdapter.getExitFragment(position);
                    DiagramControlToolBridge.dispatchPresetValueFromPreinstall(fragment, viewType, presetVal);
                }
            } else if (resultCode == 533) {
                isSwitch = data.getBooleanExtra("isSwitch", false);
                persistSwitchStateForCurrentDevice();
                publishContext();
                updateSwitchUi();
            }
        }
    }

    /**
     * Removes every posted task before super.onDestroy so no retry loop touches the binding after
     * teardown. listName is the same list object handed to DevicesToolActivity.listName, so
     * clearing it also empties that static reference.
     */
    @Override
    public void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (listName != null) {
            listName.clear();
        }
        dismissOpenTabPopup();
        cancelCStatusSyncTimeout();
        cancelPendingDeviceLightProgressSync();
        cancelPendingNewDeviceSync();
        cancelPendingExitSync();
        pendingMultiSyncNewDeviceIds.clear();
        pendingToolPanelTargetCategory = "";
        endToolPanelSwitchLoading();
        DiagramControlMeshHelper.unbindActivity();
        DiagramControlToolSyncCache.clearAll();
        super.onDestroy();
    }

    /**
     * Colour previews are recorded only while the light is on.
     */
    @Override
    public void onToolColorPreview(int r, int g, int b) {
        if (!isSwitch) {
            return;
        }
        bottomRed = r;
        bottomGreen = g;
        bottomBlue = b;
    }

    @Override
    public void onToolIntPreview(int value) {
    }

    @Override
    public void onRecordingBottomMenuChanged(boolean showSaveButton) {
        isShowFromRecord = showSaveButton;
    }

    @Override
    public void onHideRecordingSaveButton() {
        isShowFromRecord = false;
    }

    @Override
    public Fragment getCurrentToolFragment() {
        return devicesToolAdapter != null ? devicesToolAdapter.getCurrentFragment() : null;
    }

    /**
     * Returns the fragment of the first tab whose type matches, or null when no tab has that type.
     */
    @Override
    public Fragment getToolFragmentByType(int type) {
        if (devicesToolAdapter == null || list == null) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == type) {
                return devicesToolAdapter.getExitFragment(i);
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Routes every click bound in bindClicks and initMultiSelectToggle by view id.
        int id = v.getId();
        if (id == R.id.tvPresets) {
            openPreinstall();
        } else if (id == R.id.diagramControlSwitchLayout) {
            toggleSwitch();
        } else if (id == R.id.diagramControlListOrControlIv) {
            toggleListOrCanvasPanel();
        } else if (id == R.id.diagramControlDownOrTopIv) {
            toggleTabOpenLayout();
        } else if (id == R.id.diagramControlMultiLayout) {
            toggleMultiSelect();
        } else if (id == R.id.diagramControlRootContainerEditTv) {
            openDiagramCanvasEditor();
        }
    }

    /**
     * 打开图表编辑器编辑当前图表。
     */
    private void openDiagramCanvasEditor() {
        // Editing needs a diagram id; the full current diagram state and sceneId are passed so the
        // editor can save and return result 1007.
        if (TextUtils.isEmpty(diagramId)) {
            return;
        }
        DiagramCanvasActivity.enterForEditFromControl(this, REQUEST_EDIT_CANVAS,
                diagramId, diagramCanvasJson, diagramCanvasBgUrl, diagramCanvasBgPath,
                diagramTemplateName, diagramTemplateInfo, diagramTemplateImg, diagramEffectImg,
                diagramInformationContent1, diagramInformationContent2,
                diagramInformationImgs1Url, diagramInformationImgs2Url, sceneId);
    }

    /**
     * 编辑保存后刷新本地图表数据。
     */
    private void handleCanvasEditResult(int resultCode, Intent data) {
        // Only result code 1007 counts as a saved edit. The JSON travels through
        // DiagramCanvasPayloadCache rather than the Intent and is consumed once; an empty value
        // keeps the current JSON.
        if (resultCode != 1007) {
            return;
        }
        String resultJson = DiagramCanvasPayloadCache.consumeResultJson();
        if (!TextUtils.isEmpty(resultJson)) {
            diagramCanvasJson = resultJson;
        }
        // Set before the extras are read so a server response that arrives later cannot replace
        // the edited canvas.
        canvasEditResultApplied = true;
        // Each extra replaces its field even when absent, so missing extras become null;
        // valueOrEmpty guards the two values passed to the left panel.
        if (data != null) {
            diagramCanvasBgUrl = data.getStringExtra("bgUrl");
            diagramCanvasBgPath = data.getStringExtra("bgPath");
            diagramTemplateName = data.getStringExtra("templateName");
            diagramTemplateInfo = data.getStringExtra("templateInfo");
            diagramTemplateImg = data.getStringExtra("templateImg");
            diagramEffectImg = data.getStringExtra("effectImg");
            diagramInformationContent1 = data.getStringExtra("informationContent1");
            diagramInformationContent2 = data.getStringExtra("informationContent2");
            diagramInformationImgs1Url = data.getStringExtra("informationImgs1Url");
            diagramInformationImgs2Url = data.getStringExtra("informationImgs2Url");
        }
        if (leftPanelController != null) {
            leftPanelController.setCanvasJson(diagramCanvasJson,
                    valueOrEmpty(diagramCanvasBgUrl), valueOrEmpty(diagramCanvasBgPath));
        }
    }

    /**
     * 转换 null 为空串。
     */
    private String valueOrEmpty(String value) {
        return value != null ? value : "";
    }

    /**
     * 多选入口。
     */
    private void initMultiSelectToggle() {
        updateMultiSelectUi();
        mDataBinding.diagramControlMultiLayout.setOnClickListener(this);
    }

    /**
     * Toggles multi-select. Leaving keeps the primary checked device (or groupId without a left
     * panel) and hands it to exitMultiSelectMode. Entering remembers the current device, switches
     * the list to checkboxes and seeds the checked-set baseline.
     */
    private void toggleMultiSelect() {
        if (multiSelectEnabled) {
            int keepDeviceId = leftPanelController != null
                    ? leftPanelController.getPrimaryMultiCheckedDeviceId()
                    : groupId;
            exitMultiSelectMode(keepDeviceId);
            return;
        }
        multiSelectEnabled = true;
        deviceIdBeforeMultiSelect = groupId;
        updateMultiSelectUi();
        if (leftPanelController != null) {
            leftPanelController.setMultiSelectEnabled(true);
            // isFromToggle=true only seeds the category and signature fields; it never rebuilds
            // tabs on entry, so the current panel keeps showing.
            applyMultiSelectControl(true);
            // The baseline must be taken after the controller switches to checkbox mode so its
            // initial checks are not treated as newly added.
            resetMultiSelectCheckedSnapshot();
        }
    }

    /**
     * Leaves multi-select and pushes the panel's final state to every checked device except
     * keepDeviceId. The state is captured before any flag is cleared, because snapshot merging
     * reads the active fragment while multi-select is still on. Single-device control of the
     * earlier device is restored last.
     */
    private void exitMultiSelectMode(int keepDeviceId) {
        Set<Integer> checkedIds = leftPanelController != null
                ? new LinkedHashSet<>(leftPanelController.getMultiCheckedDeviceIds())
                : new LinkedHashSet<>();
        // Persists every tab fragment's state and sets pendingExitMultiSelectSnapshot from the
        // active tab.
        captureCurrentToolPanelState();
        DiagramControlToolSyncSnapshot exitSyncSnapshot = pendingExitMultiSelectSnapshot;
        if (exitSyncSnapshot != null && devicesToolAdapter != null) {
            mergeActiveFragmentIntoSnapshot(exitSyncSnapshot, devicesToolAdapter.getSelectPosition());
        }
        // Secondary targets are every checked id except the kept one; for checked {3, 5, 9} with
        // keep 5 they are [3, 9].
        List<Integer> removeSyncTargetIds = new ArrayList<>();
        for (Integer deviceId : checkedIds) {
            if (deviceId != null && deviceId != keepDeviceId) {
                removeSyncTargetIds.add(deviceId);
            }
        }
        List<MainBean> checkedDevicesForSync = leftPanelController != null
                ? new ArrayList<>(leftPanelController.getCheckedDevices())
                : new ArrayList<>();
        // The switch state is copied now because restoreSingleDeviceControl later overwrites
        // isSwitch with the restored device's value.
        boolean exitIsSwitch = isSwitch;
        // Sends once immediately, then again after 300 ms and 800 ms; earlier pending exit sends
        // are cancelled first so they cannot overlap.
        if (!removeSyncTargetIds.isEmpty()) {
            cancelPendingExitSync();
            runExitMultiSelectStateSync(removeSyncTargetIds, checkedDevicesForSync,
                    exitIsSwitch, exitSyncSnapshot);
            scheduleExitMultiSelectStateSync(removeSyncTargetIds, checkedDevicesForSync,
                    exitIsSwitch, exitSyncSnapshot);
        }
        // Every checked device, including the kept one, gets the exit snapshot in the in-memory
        // cache, so later single-device control of any of them starts from it.
        if (exitSyncSnapshot != null) {
            propagateToolSyncCacheToDevices(exitSyncSnapshot, checkedIds);
        }
        if (leftPanelController != null) {
            leftPanelController.updateDeviceSwitchState(keepDeviceId, isSwitch);
            updateMainListSwitchState(keepDeviceId, isSwitch);
        }
        // Queued new-device syncs are dropped, because those devices have just received the final
        // state.
        cancelPendingNewDeviceSync();
        pendingMultiSyncNewDeviceIds.clear();
        multiSelectEnabled = false;
        multiSelectPriorityLightType = "";
        previousMultiCheckedDeviceIds.clear();
        updateMultiSelectUi();
        if (leftPanelController != null) {
            leftPanelController.setMultiSelectEnabled(false);
        }
        // Returns to the device controlled before multi-select when one was recorded, otherwise to
        // the kept primary.
        int restoreTargetId = deviceIdBeforeMultiSelect > 0 ? deviceIdBeforeMultiSelect : keepDeviceId;
        deviceIdBeforeMultiSelect = -1;
        restoreSingleDeviceControl(restoreTargetId);
    }

    /**
     * Called on each checkbox change. Compares the checked set with the previous one; for previous
     * {5, 7} and current {5, 7, 9} the new set is {9}. Added devices are queued for the primary's
     * state, and the panel is re-targeted through applyMultiSelectControl.
     */
    private void onMultiCheckedDevicesChanged() {
        if (!multiSelectEnabled || leftPanelController == null) {
            return;
        }
        Set<Integer> current = new LinkedHashSet<>(leftPanelController.getMultiCheckedDeviceIds());
        Set<Integer> newlyAdded = new LinkedHashSet<>(current);
        newlyAdded.removeAll(previousMultiCheckedDeviceIds);
        applyMultiSelectControl(false);
        if (!newlyAdded.isEmpty()) {
            pendingMultiSyncNewDeviceIds.addAll(newlyAdded);
            // While a panel load runs, new devices wait in pendingMultiSyncNewDeviceIds and are
            // flushed by finishRevealToolPanel.
            if (!toolPanelSwitchLoading) {
                scheduleSyncPrimaryStateToNewDevices(newlyAdded);
            }
        }
        // The baseline is replaced after every change, so unchecking a device never schedules a
        // sync.
        previousMultiCheckedDeviceIds.clear();
        previousMultiCheckedDeviceIds.addAll(current);
    }

    /**
     * 分多次延迟向新勾选的设备同步主设备状态。
     */
    private void scheduleSyncPrimaryStateToNewDevices(Set<Integer> newDeviceIds) {
        // Sends the primary's state to newly checked devices at 0, 300 and 800 ms. Any earlier
        // new-device or exit syncs are cancelled so only one series is queued.
        cancelPendingNewDeviceSync();
        cancelPendingExitSync();
        long[] delays = new long[]{0L, 300L, 800L};
        for (long delay : delays) {
            // Each task re-checks the mode and the loading flag at run time, because the user may
            // leave multi-select or start a rebuild before it fires.
            Runnable task = () -> {
                if (!multiSelectEnabled || leftPanelController == null || toolPanelSwitchLoading) {
                    return;
                }
                syncPrimaryStateToNewlyAddedDevices(new LinkedHashSet<>(newDeviceIds));
            };
            // Tasks are kept so cancelPendingNewDeviceSync can remove them from the ViewPager's
            // message queue.
            pendingNewDeviceSyncTasks.add(task);
            if (delay <= 0L) {
                mDataBinding.viewPage.post(task);
            } else {
                mDataBinding.viewPage.postDelayed(task, delay);
            }
        }
    }

    private void cancelPendingNewDeviceSync() {
        for (Runnable task : pendingNewDeviceSyncTasks) {
            mDataBinding.viewPage.removeCallbacks(task);
        }
        pendingNewDeviceSyncTasks.clear();
    }

    /**
     * 把主设备的开关与面板状态同步到新勾选的设备。
     */
    private void syncPrimaryStateToNewlyAddedDevices(Set<Integer> newDeviceIds) {
        // Gives newly checked devices the primary's switch state and the tool state of the active
        // tab. The primary's switch is read from the left panel's device entry, and a missing
        // entry counts as off. Ids are removed from the pending set only when the sync reaches the
        // end.
        if (groupType == 99 || newDeviceIds.isEmpty() || list.isEmpty()
                || devicesToolAdapter == null) {
            return;
        }
        FuMeshManager mgr = fuMeshManager;
        if (mgr == null || !mgr.isProxyConnected()) {
            return;
        }
        if (leftPanelController == null) {
            return;
        }
        // Re-queues instead of sending, since fragments may be rebuilt mid-load.
        if (toolPanelSwitchLoading) {
            pendingMultiSyncNewDeviceIds.addAll(newDeviceIds);
            return;
        }

        int primaryDeviceId = leftPanelController.getPrimaryMultiCheckedDeviceId();
        MainBean primaryDevice = leftPanelController.findDeviceById(primaryDeviceId);
        boolean primarySwitchOn = primaryDevice != null && primaryDevice.isSwitch();
        // Switch states are updated in the list and the device entries before the snapshot is
        // built, even when the snapshot later turns out to be null.
        for (Integer deviceId : newDeviceIds) {
            leftPanelController.updateDeviceSwitchState(deviceId, primarySwitchOn);
            updateMainListSwitchState(deviceId, primarySwitchOn);
        }

        DiagramControlToolSyncSnapshot primarySyncSnapshot =
                buildPrimaryActiveTabSyncSnapshot();
        if (primarySyncSnapshot == null) {
            return;
        }
        DiagramControlMultiSelectStateSync.syncPrimaryStateToDevices(
                mContext, mgr, devicesToolAdapter, list,
                leftPanelController.getCheckedDevices(), primarySwitchOn,
                new ArrayList<>(newDeviceIds), primarySyncSnapshot);
        // The new devices' cache entries receive the same snapshot object that was just sent.
        propagateToolSyncCacheToDevices(primarySyncSnapshot, newDeviceIds);
        updateMultiSelectToolSyncCacheFromPanel();
        pendingMultiSyncNewDeviceIds.removeAll(newDeviceIds);
    }

    /**
     * Gives removed secondaries the final switch state and tool state. Without a snapshot, the
     * current panel state is used.
     */
    private void syncFinalStateToSecondaryDevices(List<Integer> removedDeviceIds,
            List<MainBean> checkedDevices, boolean finalSwitchOn,
            DiagramControlToolSyncSnapshot syncSnapshot) {
        if (groupType == 99 || removedDeviceIds.isEmpty() || list.isEmpty()
                || devicesToolAdapter == null) {
            return;
        }
        FuMeshManager mgr = fuMeshManager;
        if (mgr == null || !mgr.isProxyConnected()) {
            return;
        }
        for (Integer deviceId : removedDeviceIds) {
            if (leftPanelController != null) {
                leftPanelController.updateDeviceSwitchState(deviceId, finalSwitchOn);
            }
            updateMainListSwitchState(deviceId, finalSwitchOn);
        }
        // Without a snapshot the current panel state is used. With one, the active fragment's live
        // values are merged in first while multi-select is still on.
        DiagramControlToolSyncSnapshot effectiveSnapshot = syncSnapshot;
        if (effectiveSnapshot == null) {
            effectiveSnapshot = buildMultiSyncSnapshot();
        } else if (devicesToolAdapter != null && multiSelectEnabled) {
            mergeActiveFragmentIntoSnapshot(effectiveSnapshot, devicesToolAdapter.getSelectPosition());
        }
        // The helper receives the whole checked list plus the removed ids.
        DiagramControlMultiSelectStateSync.syncFinalStateToDevices(
                mContext, mgr, devicesToolAdapter, list,
                checkedDevices, finalSwitchOn, removedDeviceIds, effectiveSnapshot);
        updateMultiSelectToolSyncCacheFromPanel();
    }

    /**
     * Single point both the immediate exit sync and the delayed retries go through.
     */
    private void runExitMultiSelectStateSync(List<Integer> removedDeviceIds,
            List<MainBean> checkedDevices, boolean finalSwitchOn,
            DiagramControlToolSyncSnapshot syncSnapshot) {
        syncFinalStateToSecondaryDevices(removedDeviceIds, checkedDevices, finalSwitchOn, syncSnapshot);
    }

    private void scheduleExitMultiSelectStateSync(List<Integer> removedDeviceIds,
            List<MainBean> checkedDevices, boolean finalSwitchOn,
            DiagramControlToolSyncSnapshot syncSnapshot) {
        // Retries at 300 and 800 ms; each skips when the activity is finishing or the proxy is
        // disconnected. The captured lists and snapshot are reused unchanged.
        long[] delays = new long[]{300L, 800L};
        for (long delay : delays) {
            Runnable task = () -> {
                if (isFinishing()) {
                    return;
                }
                FuMeshManager mgr = fuMeshManager;
                if (mgr == null || !mgr.isProxyConnected()) {
                    return;
                }
                runExitMultiSelectStateSync(removedDeviceIds, checkedDevices, finalSwitchOn, syncSnapshot);
            };
            pendingExitSyncTasks.add(task);
            mDataBinding.viewPage.postDelayed(task, delay);
        }
    }

    /**
     * Removes queued exit retries; called before scheduling new ones, on destroy and when a
     * new-device sync starts.
     */
    private void cancelPendingExitSync() {
        for (Runnable task : pendingExitSyncTasks) {
            mDataBinding.viewPage.removeCallbacks(task);
        }
        pendingExitSyncTasks.clear();
    }

    /**
     * 多选时收集 Mesh 目标设备 ID；否则回退 {@link DiagramControlDeviceContext#multiTargetDeviceIds}，
     * 仍为空时使用当前设备 ID。
     */
    public List<Integer> collectMultiSelectMeshTargetIds() {
        // In multi-select mode returns the checked ids and republishes them to the context.
        // Otherwise it uses the context's multi ids; if that is empty and groupId > 0, it returns
        // [groupId].
        List<Integer> ids = new ArrayList<>();
        if (multiSelectEnabled && leftPanelController != null) {
            ids.addAll(leftPanelController.getMultiCheckedDeviceIds());
            DiagramControlDeviceContext.publishMultiSelect(true, ids);
            return ids;
        }
        if (DiagramControlDeviceContext.multiTargetDeviceIds != null) {
            ids.addAll(DiagramControlDeviceContext.multiTargetDeviceIds);
        }
        if (ids.isEmpty() && groupId > 0) {
            ids.add(groupId);
        }
        return ids;
    }

    /**
     * 多选时以面板状态刷新各勾选设备的内存工具同步缓存。
     */
    public void updateDeviceToolSyncCacheFromPanel() {
        // Skipped during loading, since fragments then hold values not yet synced from the device.
        if (!multiSelectEnabled || toolPanelSwitchLoading
                || devicesToolAdapter == null || list.isEmpty() || leftPanelController == null) {
            return;
        }
        DiagramControlToolSyncSnapshot syncSnapshot = buildMultiSyncSnapshot();
        if (syncSnapshot == null) {
            return;
        }
        propagateToolSyncCacheToDevices(syncSnapshot, leftPanelController.getMultiCheckedDeviceIds());
    }

    public void updateMultiSelectToolSyncCacheFromPanel() {
        updateDeviceToolSyncCacheFromPanel();
    }

    /**
     * Per-device key in the same format as buildToolSyncCacheKey's single branch; scene "s1",
     * group type 2 and device 17 give "s1|2|single|17".
     */
    private String buildToolSyncCacheKeyForDevice(int deviceId) {
        return (sceneId == null ? "" : sceneId) + '|' + groupType + "|single|" + deviceId;
    }

    /**
     * Writes one snapshot object under each device's key; null ids and ids of 0 or below are
     * skipped.
     */
    private void propagateToolSyncCacheToDevices(DiagramControlToolSyncSnapshot syncSnapshot,
            Collection<Integer> deviceIds) {
        if (syncSnapshot == null || deviceIds == null || deviceIds.isEmpty()) {
            return;
        }
        for (Integer deviceId : deviceIds) {
            if (deviceId == null || deviceId <= 0) {
                continue;
            }
            DiagramControlToolSyncCache.put(buildToolSyncCacheKeyForDevice(deviceId), syncSnapshot);
        }
    }

    /**
     * Captures all tabs with the selected tab marked active, then overwrites the active tab's
     * entry with the live values from its fragment.
     */
    private DiagramControlToolSyncSnapshot buildMultiSyncSnapshot() {
        if (devicesToolAdapter == null || list.isEmpty()) {
            return null;
        }
        int syncTab = devicesToolAdapter.getSelectPosition();
        DiagramControlToolSyncSnapshot snapshot = DiagramControlToolBridge.captureCurrentSnapshot(
                devicesToolAdapter, list, syncTab);
        mergeActiveFragmentIntoSnapshot(snapshot, syncTab);
        return snapshot;
    }

    /**
     * 以当前面板快照为基础，合并主设备的预设与模式。
     */
    private DiagramControlToolSyncSnapshot buildPrimaryActiveTabSyncSnapshot() {
        // Starts from the live panel snapshot and layers the primary device's own state on top.
        // That state comes from the in-memory cache first, then from persisted values. If neither
        // exists, the live snapshot is only realigned to the current tab indices.
        if (leftPanelController == null) {
            return buildMultiSyncSnapshot();
        }
        DiagramControlToolSyncSnapshot activeTabSnapshot = buildMultiSyncSnapshot();
        if (activeTabSnapshot == null) {
            return null;
        }
        int primaryDeviceId = leftPanelController.getPrimaryMultiCheckedDeviceId();
        String primaryKey = buildToolSyncCacheKeyForDevice(primaryDeviceId);
        DiagramControlToolSyncSnapshot primarySnapshot = DiagramControlToolSyncCache.get(primaryKey);
        if (primarySnapshot == null) {
            primarySnapshot = DiagramControlDeviceStateHelper.buildSnapshotFromPersisted(
                    mContext, String.valueOf(primaryDeviceId), sceneId);
        }
        if (primarySnapshot == null) {
            DiagramControlDeviceStateHelper.alignSnapshotTabIndex(activeTabSnapshot, list);
            return activeTabSnapshot;
        }
        DiagramControlDeviceStateHelper.mergeSnapshotPresets(activeTabSnapshot, primarySnapshot);
        mapPrimaryModeToCurrentTabs(activeTabSnapshot, primarySnapshot);
        return activeTabSnapshot;
    }

    /**
     * Maps the primary's active mode onto the tabs that exist now. For example, primary mode 8
     * with INT 60 and tabs [2, 3] gives active type 2 with CCT INT 60. A mode the tabs lack keeps
     * the current active type and copies the primary's preset for that type.
     */
    private void mapPrimaryModeToCurrentTabs(DiagramControlToolSyncSnapshot activeTabSnapshot,
            DiagramControlToolSyncSnapshot primarySnapshot) {
        if (activeTabSnapshot == null || primarySnapshot == null || list.isEmpty()) {
            return;
        }
        int primaryTab = primarySnapshot.activeViewType >= 0
                ? primarySnapshot.activeViewType : activeTabSnapshot.activeViewType;
        // 主设备为 INT 模式但当前面板只有 CCT 时，以 CCT 页签承载其亮度
        if (primaryTab == 8 && !containsToolType(8)
                && containsToolType(2)) {
            activeTabSnapshot.activeViewType = 2;
            if (primarySnapshot.itemInt != null) {
                ItemCCT cct = activeTabSnapshot.cct != null ? activeTabSnapshot.cct : new ItemCCT();
                cct.setINT(primarySnapshot.itemInt.getINT());
                // Integer.MIN_VALUE is the same sentinel the status parser assigns to colour
                // temperature and G/M values it rejects.
                cct.setCCT(Integer.MIN_VALUE);
                cct.setGM(Integer.MIN_VALUE);
                activeTabSnapshot.cct = cct;
            }
        } else if (primaryTab >= 0 && containsToolType(primaryTab)) {
            activeTabSnapshot.activeViewType = primaryTab;
            copyActivePresetFromPrimary(activeTabSnapshot, primarySnapshot, primaryTab);
        } else if (primaryTab >= 0) {
            // The primary's mode has no tab here, so only the preset for the current active type
            // is taken from it.
            copyActivePresetFromPrimary(activeTabSnapshot, primarySnapshot, activeTabSnapshot.activeViewType);
        }
        DiagramControlDeviceStateHelper.alignSnapshotTabIndex(activeTabSnapshot, list);
    }

    /**
     * Assignments share the primary snapshot's item objects rather than copying them. Types 2 and
     * 8 fall back to each other's item; other types take their own item only when present.
     */
    private void copyActivePresetFromPrimary(DiagramControlToolSyncSnapshot activeTabSnapshot,
            DiagramControlToolSyncSnapshot primarySnapshot, int viewType) {
        if (activeTabSnapshot == null || primarySnapshot == null) {
            return;
        }
        switch (viewType) {
            case 2:
                if (primarySnapshot.cct != null) {
                    activeTabSnapshot.cct = primarySnapshot.cct;
                } else if (primarySnapshot.itemInt != null) {
                    activeTabSnapshot.itemInt = primarySnapshot.itemInt;
                }
                break;
            case 8:
                if (primarySnapshot.itemInt != null) {
                    activeTabSnapshot.itemInt = primarySnapshot.itemInt;
                } else if (primarySnapshot.cct != null) {
                    activeTabSnapshot.cct = primarySnapshot.cct;
                }
                break;
            case 0:
                if (primarySnapshot.rgbw != null) {
                    activeTabSnapshot.rgbw = primarySnapshot.rgbw;
                }
                break;
            case 1:
                if (primarySnapshot.hsi != null) {
                    activeTabSnapshot.hsi = primarySnapshot.hsi;
                }
                break;
            case 3:
                if (primarySnapshot.fx != null) {
                    activeTabSnapshot.fx = primarySnapshot.fx;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces one item in the snapshot with values read live from a fragment. The current
     * fragment is preferred and need not sit at activeTab; the instanceof checks then prevent a
     * wrong-type read.
     */
    private void mergeActiveFragmentIntoSnapshot(DiagramControlToolSyncSnapshot snapshot, int activeTab) {
        if (snapshot == null || activeTab < 0 || activeTab >= list.size()) {
            return;
        }
        Fragment fragment = getCurrentToolFragment();
        if (fragment == null) {
            fragment = devicesToolAdapter.getExitFragment(activeTab);
        }
        if (fragment == null) {
            return;
        }
        int viewType = list.get(activeTab).getType();
        if (viewType == 3 && fragment instanceof DiagramControlFxFragment) {
            snapshot.fx = ((DiagramControlFxFragment) fragment).buildCurrentItemFx();
        } else if (viewType == 2 && fragment instanceof DiagramControlCctFragment) {
            snapshot.cct = ((DiagramControlCctFragment) fragment).buildCurrentItemCct();
        } else if (viewType == 1 && fragment instanceof DiagramControlHsiFragment) {
            snapshot.hsi = ((DiagramControlHsiFragment) fragment).buildCurrentItemHsi();
        } else if (viewType == 0 && fragment instanceof DiagramControlRgbwFragment) {
            snapshot.rgbw = ((DiagramControlRgbwFragment) fragment).buildCurrentItemRgbw();
        } else if (viewType == 8 && fragment instanceof DiagramControlIntFragment) {
            snapshot.itemInt = ((DiagramControlIntFragment) fragment).buildCurrentItemInt();
        }
    }

    /**
     * Updates only the first entry with a matching id.
     */
    private void updateMainListSwitchState(int deviceId, boolean switchOn) {
        if (mainList == null) {
            return;
        }
        for (MainBean mainBean : mainList) {
            if (mainBean != null && mainBean.getDataId() == deviceId) {
                mainBean.setSwitch(switchOn);
                break;
            }
        }
    }

    /**
     * Resets the baseline used to detect newly checked devices.
     */
    private void resetMultiSelectCheckedSnapshot() {
        previousMultiCheckedDeviceIds.clear();
        if (leftPanelController != null) {
            previousMultiCheckedDeviceIds.addAll(leftPanelController.getMultiCheckedDeviceIds());
        }
    }

    /**
     * Points the panel at the primary checked device: it sets deviceType 0 and rebuilds listName,
     * the title and the switch state. On entry from the toggle it only seeds empty category and
     * signature fields. On later changes it rebuilds tabs only when the primary's function
     * signature differs from the displayed one.
     */
    private void applyMultiSelectControl(boolean isFromToggle) {
        if (leftPanelController == null || !multiSelectEnabled) {
            return;
        }
        // With nothing checked the panel keeps driving the previous target.
        Set<Integer> checkedIds = leftPanelController.getMultiCheckedDeviceIds();
        if (checkedIds.isEmpty()) {
            return;
        }
        List<MainBean> checkedDevices = leftPanelController.getCheckedDevices();
        if (checkedDevices.isEmpty()) {
            return;
        }

        final MainBean primaryDevice = DiagramControlMultiSelectHelper.resolvePrimaryDevice(
                checkedDevices, checkedIds);
        final String priorityLightType = DiagramControlMultiSelectHelper.resolvePriorityLightType(
                checkedDevices, checkedIds);
        final String functionSignature = primaryDevice == null
                ? "" : Constant.getLightFunctionSignature(
                        DiagramControlMultiSelectHelper.resolveModelName(primaryDevice));

        // 多选模式：以主设备驱动面板，groupId 指向主设备
        deviceType = 0;

        if (primaryDevice != null) {
            groupId = primaryDevice.getDataId();
            groupName = primaryDevice.getDataName();
            modelName = DiagramControlMultiSelectHelper.resolveModelName(primaryDevice);
        }
        // listName is filled from the primary's name list, else its model name, else the text
        // before the first '-' in groupName ("X1-Desk" gives "X1").
        listName.clear();
        if (primaryDevice != null && primaryDevice.getListName() != null
                && !primaryDevice.getListName().isEmpty()) {
            listName.addAll(primaryDevice.getListName());
        } else if (primaryDevice != null && !TextUtils.isEmpty(primaryDevice.getModelName())) {
            listName.add(primaryDevice.getModelName());
        } else if (!TextUtils.isEmpty(groupName) && groupName.contains("-")) {
            listName.add(groupName.substring(0, groupName.indexOf("-")));
        }

        // In multi-select mode the switch shows on if at least one checked device is on.
        isSwitch = DiagramControlMultiSelectHelper.isAnySwitchOn(checkedDevices);
        publishContext();
        updateSwitchUi();
        updateTitle();

        String currentPanelCategory = resolveDisplayedPanelLightCategory();
        LogUtils.log(LogUtils.Type.D, "DiagramFuncModule",
                "[Multi] newLightType=" + priorityLightType
                        + ", currentPanelCategory=" + currentPanelCategory
                        + ", newSignature=" + functionSignature
                        + ", displayedSignature=" + displayedPanelFunctionSignature
                        + ", primary=" + (primaryDevice == null ? "null" : primaryDevice.getDataId())
                        + ", listName=" + listName + ", modelName=" + modelName);
        // First call after enabling multi-select only records what is already shown, so no tab
        // rebuild or data sync happens on entry.
        if (isFromToggle) {
            if (TextUtils.isEmpty(multiSelectPriorityLightType)) {
                multiSelectPriorityLightType = !TextUtils.isEmpty(currentPanelCategory)
                        ? currentPanelCategory : priorityLightType;
            }
            if (TextUtils.isEmpty(displayedPanelLightCategory) && !TextUtils.isEmpty(currentPanelCategory)) {
                displayedPanelLightCategory = currentPanelCategory;
            }
            if (TextUtils.isEmpty(displayedPanelFunctionSignature) && !TextUtils.isEmpty(functionSignature)) {
                displayedPanelFunctionSignature = functionSignature;
            }
            return;
        }

        // The priority category is updated before deciding, so the multi cache key follows the new
        // primary even when tabs are kept.
        boolean sameSignature = isCurrentPanelMatchingFunctionSignature(functionSignature);
        multiSelectPriorityLightType = priorityLightType;
        if (sameSignature) {
            LogUtils.log(LogUtils.Type.D, "DiagramFuncModule",
                    "[Multi] function modules unchanged, skip rebuild. currentTabs=" + toolTypesToString(list));
            return;
        }
        // With an empty listName nothing is requested and the current tabs stay.
        if (!listName.isEmpty()) {
            beginToolPanelSwitchLoading();
            fristLoad = true;
            publishContext();
            pendingToolPanelTargetCategory = priorityLightType;
            LogUtils.log(LogUtils.Type.D, "DiagramFuncModule",
                    "[Multi] rebuild, pendingCategory=" + priorityLightType
                            + ", request listName=" + listName);
            requestToolFunctionList(new ArrayList<>(listName));
        }
    }

    /**
     * Makes keepDeviceId (or, if not found, the list's selected device) the single target after
     * multi-select. If the current tabs already match its signature, only the context and UI are
     * refreshed, with no rebuild or status query. Otherwise a forced applySingleDeviceControl
     * reloads everything.
     */
    private void restoreSingleDeviceControl(int keepDeviceId) {
        multiSelectPriorityLightType = "";
        if (leftPanelController == null) {
            return;
        }
        MainBean primary = leftPanelController.findDeviceById(keepDeviceId);
        if (primary == null) {
            primary = leftPanelController.findDeviceById(leftPanelController.getSelectedDeviceId());
        }
        if (primary == null) {
            return;
        }
        deviceType = 1;
        groupId = primary.getDataId();
        groupName = primary.getDataName();
        listName.clear();
        if (primary.getListName() != null && !primary.getListName().isEmpty()) {
            listName.addAll(primary.getListName());
        } else if (!TextUtils.isEmpty(primary.getModelName())) {
            listName.add(primary.getModelName());
        } else if (!TextUtils.isEmpty(groupName) && groupName.contains("-")) {
            listName.add(groupName.substring(0, groupName.indexOf("-")));
        }
        isSwitch = primary.isSwitch();
        if (!TextUtils.isEmpty(primary.getModelName())) {
            modelName = primary.getModelName();
        } else if (!listName.isEmpty()) {
            modelName = listName.get(0);
        }
        // Tells the left panel which device is now selected without firing its selection callback
        // into selectControlDevice.
        leftPanelController.onDeviceSelectedExternally(groupId);

        String singleModelName = DiagramControlMultiSelectHelper.resolveModelName(primary);
        String targetLightCategory = TrackTools.getLightType(singleModelName);
        String targetSignature = Constant.getLightFunctionSignature(singleModelName);
        if (devicesToolAdapter != null && !list.isEmpty()
                && isCurrentPanelMatchingFunctionSignature(targetSignature)) {
            displayedPanelLightCategory = targetLightCategory;
            displayedPanelFunctionSignature = targetSignature;
            pendingExitMultiSelectSnapshot = null;
            fristLoad = false;
            publishContext();
            updateSwitchUi();
            updateTitle();
            return;
        }
        pendingExitMultiSelectSnapshot = null;
        fristLoad = true;
        applySingleDeviceControl(primary, true);
    }

    /**
     * Prefers the recorded category; otherwise derives it from the current tabs, or returns an
     * empty string when there are none.
     */
    private String resolveDisplayedPanelLightCategory() {
        if (!TextUtils.isEmpty(displayedPanelLightCategory)) {
            return displayedPanelLightCategory;
        }
        if (!list.isEmpty()) {
            return DiagramControlMultiSelectHelper.resolveLightCategoryFromToolList(list);
        }
        return "";
    }

    /**
     * Both signatures must be non-empty and tabs must exist, so an unknown signature always forces
     * a rebuild.
     */
    private boolean isCurrentPanelMatchingFunctionSignature(String functionSignature) {
        return !TextUtils.isEmpty(functionSignature)
                && !TextUtils.isEmpty(displayedPanelFunctionSignature)
                && !list.isEmpty()
                && devicesToolAdapter != null
                && displayedPanelFunctionSignature.equals(functionSignature);
    }

    /**
     * Log text for a tab list, e.g. "[CCT(2), FX(3)]"; null entries are skipped.
     */
    private String toolTypesToString(List<ToolBean> tabs) {
        if (tabs == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("[");
        for (ToolBean t : tabs) {
            if (t == null) {
                continue;
            }
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(t.getName()).append("(").append(t.getType()).append(")");
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Session key used to deduplicate function-list responses. The category is the pending target,
     * else the multi priority type, else the displayed category, so the same JSON for another
     * category still rebuilds.
     */
    private String buildToolPanelSessionKey(String dataBeansJson) {
        String category = !TextUtils.isEmpty(pendingToolPanelTargetCategory)
                ? pendingToolPanelTargetCategory
                : (multiSelectEnabled && !TextUtils.isEmpty(multiSelectPriorityLightType)
                ? multiSelectPriorityLightType
                : resolveDisplayedPanelLightCategory());
        return (sceneId == null ? "" : sceneId) + '|' + groupType + '|' + category + '|' + dataBeansJson;
    }

    /**
     * Called on reveal; records what the new tabs show and clears the pending target, so later
     * device switches compare against these values.
     */
    private void updateDisplayedPanelLightCategoryFromTabs() {
        if (list.isEmpty()) {
            return;
        }
        displayedPanelLightCategory = DiagramControlMultiSelectHelper.resolveLightCategoryFromToolList(list);
        displayedPanelFunctionSignature = Constant.getLightFunctionSignature(modelName);
        pendingToolPanelTargetCategory = "";
        if (multiSelectEnabled) {
            multiSelectPriorityLightType = displayedPanelLightCategory;
        }
    }

    /**
     * Saves every tab fragment's state to local storage, then captures
     * pendingExitMultiSelectSnapshot with the live active-tab values merged in.
     */
    private void captureCurrentToolPanelState() {
        if (devicesToolAdapter == null || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Fragment exitFragment = devicesToolAdapter.getExitFragment(i);
            if (exitFragment != null) {
                DiagramControlToolBridge.persistCurrentStateToLocalSp(exitFragment, list.get(i).getType());
            }
        }
        int activeTab = devicesToolAdapter.getSelectPosition();
        pendingExitMultiSelectSnapshot = DiagramControlToolBridge.captureCurrentSnapshot(
                devicesToolAdapter, list, activeTab);
        mergeActiveFragmentIntoSnapshot(pendingExitMultiSelectSnapshot, activeTab);
    }

    private void updateMultiSelectUi() {
        mDataBinding.diagramControlMultiCb.setChecked(multiSelectEnabled);
    }

    /**
     * Delivered on the main thread by EventBus, so the handlers below can touch views and fields
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RxBusBean event) {
        if (event == null) {
            return;
        }
        if (TextUtils.equals(event.getChildType(), Constant.EVENT_TAG_DEVICES_MODEL_TYPE)) {
            messageEventDeviceModel(event.getBundle());
        }
    }

    /**
     * Filters status events to the current target. Events that arrive before any tabs exist are
     * held for replay instead of being applied.
     */
    private void messageEventDeviceModel(Bundle bundle) {
        if (bundle == null || currentMeshNetwork == null) {
            return;
        }
        int src = bundle.getInt("SRC");
        if (!isDeviceStatusForCurrentTarget(src)) {
            return;
        }
        if (list.isEmpty()) {
            pendingDeviceStatusBundle = new Bundle(bundle);
            return;
        }
        applyDeviceStatusFromBundle(bundle);
    }

    /**
     * Parses a status string and applies it to the matching tab. It works only while the active
     * data sync is the current loading generation, so events outside a load are ignored. The first
     * two characters choose the layout, and fields are fixed-position hex pairs or quads.
     */
    private void applyDeviceStatusFromBundle(Bundle bundle) {
        if (!isDataSyncStillValid(activeDataSyncGeneration)) {
            return;
        }
        final int expectedGeneration = activeDataSyncGeneration;
        String devicesModelKey = bundle.getString("DEVICES_MODEL_KEY");
        if (TextUtils.isEmpty(devicesModelKey)) {
            return;
        }
        String type = devicesModelKey.substring(0, 2);
        int NumR = 0, NumG = 0, NumB = 0, NumW = 0;
        int hue, sat, cctIntensity;
        int cct, gm;
        int strobeState, playbackRate, strobeIntensity;
        ItemCCT cctData = new ItemCCT();
        ItemRGBW rgbwData = new ItemRGBW();
        ItemHSI hsiData = new ItemHSI();
        ItemINT intData = new ItemINT();
        ItemFX fxData = new ItemFX();
        int tabViewType;
        try {
            // Pads with zeros to 18 characters so the fixed substrings below cannot run past the
            // end.
            while (devicesModelKey.length() < 18) {
                devicesModelKey = devicesModelKey + "0";
            }
            // Example: "3400001388321400" pads to 18 characters and gives CCT 0x1388 = 5000, INT
            // 0x32 = 50, and G/M 0x14 - 10 = 10.
            if ("34".equals(type)) {
                String cctStr = devicesModelKey.substring(6, 10);
                String cctIntStr = devicesModelKey.substring(10, 12);
                String cctGmStr = devicesModelKey.substring(12, 14);
                cct = Integer.valueOf(cctStr, 16);
                cctIntensity = Integer.valueOf(cctIntStr, 16);
                gm = Integer.valueOf(cctGmStr, 16) - 10;
                int deviceAddress = bundle.getInt("SRC");
                boolean isHaveCCT = false;
                // The reporting node is found by unicast address. G/M is kept only for one name
                // prefix. The CCT is dropped for a set of other prefixes; for the remaining names
                // it is range-checked against the model's scope when it is 0 or less or the name
                // has another specific prefix.
                for (ProvisionedNode node : currentMeshNetwork.getNodes()) {
                    if (node.getUnicastAddress() != deviceAddress) {
                        continue;
                    }
                    if (!node.getName().startsWith("RM75")) {
                        gm = Integer.MIN_VALUE;
                    }
                    if (node.getName().startsWith("120D") || node.getName().startsWith("220D")
                            || node.getName().startsWith("350D") || node.getName().startsWith("450D")) {
                        cct = Integer.MIN_VALUE;
                    } else if (cct <= 0 || node.getName().startsWith("60C")) {
                        ColorTemperatureConvertUtil.ColorTemperatureScopeBean scope = ColorTemperatureConvertUtil
                                .getColorTemperatureScopeByModeName(node.getName());
                        if (cct < scope.min || cct > scope.max) {
                            cct = Integer.MIN_VALUE;
                        }
                    }
                    isHaveCCT = true;
                    break;
                }
                // A device not found in the network with a CCT of 0 or less gets the
                // rejected-value sentinel.
                if (!isHaveCCT && cct <= 0) {
                    cct = Integer.MIN_VALUE;
                }
                // The intensity is also written to the INT item so a panel without a CCT tab can
                // still show it.
                intData.setINT(cctIntensity);
                cctData.setCCT(cct);
                cctData.setINT(cctIntensity);
                cctData.setGM(gm);
                tabViewType = 2;
            } else if ("33".equals(type)) {
                // Hue is a 4-digit hex field; saturation and intensity are 2-digit fields.
                String hueStr = devicesModelKey.substring(6, 10);
                String satStr = devicesModelKey.substring(10, 12);
                String cctIntStr = devicesModelKey.substring(12, 14);
                hue = Integer.valueOf(hueStr, 16);
                sat = Integer.valueOf(satStr, 16);
                cctIntensity = Integer.valueOf(cctIntStr, 16);
                hsiData.setHUE(hue);
                hsiData.setSAT(sat);
                hsiData.setINT(cctIntensity);
                tabViewType = 1;
            } else if ("36".equals(type)) {
                // Four 2-digit hex channels, e.g. "ff" gives 255.
                String nrStr = devicesModelKey.substring(6, 8);
                String ngStr = devicesModelKey.substring(8, 10);
                String nbStr = devicesModelKey.substring(10, 12);
                String nwStr = devicesModelKey.substring(12, 14);
                NumR = Integer.valueOf(nrStr, 16);
                NumG = Integer.valueOf(ngStr, 16);
                NumB = Integer.valueOf(nbStr, 16);
                NumW = Integer.valueOf(nwStr, 16);
                rgbwData.setNumR(NumR);
                rgbwData.setNumG(NumG);
                rgbwData.setNumB(NumB);
                rgbwData.setNumW(NumW);
                tabViewType = 0;
            } else if ("35".equals(type)) {
                String eState = devicesModelKey.substring(6, 8);
                String eRate = devicesModelKey.substring(8, 10);
                String eIntensity = devicesModelKey.substring(10, 12);
                strobeState = Integer.valueOf(eState, 16);
                playbackRate = Integer.valueOf(eRate, 16);
                strobeIntensity = Integer.valueOf(eIntensity, 16);
                // After padding the length is at least 18, so this reads CCT for every key of 18
                // characters or fewer and skips it for longer keys.
                if (devicesModelKey.length() == 18) {
                    String cctStr = devicesModelKey.substring(12, 16);
                    int modeCCT = Integer.valueOf(cctStr, 16);
                    fxData.setCCT(modeCCT);
                }
                fxData.setStatue(strobeState);
                fxData.setFreq(playbackRate);
                fxData.setINT(strobeIntensity);
                tabViewType = 3;
            } else {
                // Unknown layouts still end the sync by revealing tab 0, so the panel never stays
                // hidden.
                revealToolPanelAfterSync(0, expectedGeneration);
                return;
            }
        } catch (Exception e) {
            // A malformed hex field lands here and reveals tab 0, the same as an unknown layout.
            Log.e("DiagramControl", "messageEventDeviceModel", e);
            revealToolPanelAfterSync(0, expectedGeneration);
            return;
        }
        // Re-checked after parsing, because the parse may have started a reload (through
        // resolveColorTemperature lookups) only if the generation is still current.
        if (!isDataSyncStillValid(expectedGeneration)) {
            return;
        }
        if (list.isEmpty()) {
            pendingDeviceStatusBundle = new Bundle(bundle);
            return;
        }
        // Chooses the tab for the parsed type, falling back to the INT tab when CCT data arrives
        // for a panel without a CCT tab.
        final int targetPage = resolvePresetTabIndex(tabViewType);
        final int finalViewType = tabViewType;
        final ItemRGBW capturedRgbwData = rgbwData;
        final ItemHSI capturedHsiData = hsiData;
        final ItemCCT capturedCctData = cctData;
        final ItemFX capturedFxData = fxData;
        final ItemINT capturedIntData = intData;
        // Status arrived, so the 3.5 s fallback to first-tab defaults is cancelled.
        cancelCStatusSyncTimeout();
        // In multi-select mode the live status is cached under both the multi key and the
        // primary's single key, so exiting later finds it.
        if (multiSelectEnabled) {
            DiagramControlToolSyncSnapshot liveSnapshot = DiagramControlToolSyncSnapshot.fromDeviceStatus(
                    targetPage,
                    finalViewType,
                    capturedRgbwData,
                    capturedHsiData,
                    capturedCctData,
                    capturedFxData,
                    capturedIntData);
            DiagramControlToolSyncCache.put(buildToolSyncCacheKey(), liveSnapshot);
            if (leftPanelController != null) {
                int primaryDeviceId = leftPanelController.getPrimaryMultiCheckedDeviceId();
                DiagramControlToolSyncCache.put(buildToolSyncCacheKeyForDevice(primaryDeviceId), liveSnapshot);
            }
        }
        // The tab is selected first; the values are written once its fragment view exists, and
        // only then is the panel revealed.
        selectToolTab(targetPage, true);
        dispatchPresetValueWhenReady(targetPage, finalViewType, capturedRgbwData, capturedHsiData, capturedCctData, capturedFxData,
                capturedIntData, expectedGeneration, () -> revealToolPanelAfterSync(targetPage, expectedGeneration));
    }

    /**
     * Demo mode and group targets accept any source. Multi-select mode accepts only the primary
     * checked device, and single mode only groupId.
     */
    private boolean isDeviceStatusForCurrentTarget(int src) {
        if (groupType == 99) {
            return true;
        }
        if (multiSelectEnabled && leftPanelController != null) {
            return src == leftPanelController.getPrimaryMultiCheckedDeviceId();
        }
        if (deviceType == 1) {
            return src == groupId;
        }
        return true;
    }

    /**
     * Returns true when a buffered status was handed on, telling the caller not to start its own
     * query.
     */
    private boolean replayPendingDeviceStatusIfAny() {
        Bundle pending = pendingDeviceStatusBundle;
        if (pending == null) {
            return false;
        }
        pendingDeviceStatusBundle = null;
        applyDeviceStatusFromBundle(pending);
        return true;
    }

    /**
     * 等待目标页签 Fragment 就绪后应用预设值，再揭晓面板。
     */
    private void dispatchPresetValueWhenReady(int targetPage, int viewType, ItemRGBW rgbw, ItemHSI hsi,
            ItemCCT cct, ItemFX fx, ItemINT intData) {
        // Uses the active data-sync generation and no completion callback.
        dispatchPresetValueWhenReady(targetPage, viewType, rgbw, hsi, cct, fx, intData, activeDataSyncGeneration, null);
    }

    private void dispatchPresetValueWhenReady(int targetPage, int viewType, ItemRGBW rgbw, ItemHSI hsi,
            ItemCCT cct, ItemFX fx, ItemINT intData, Runnable afterApplied) {
        dispatchPresetValueWhenReady(targetPage, viewType, rgbw, hsi, cct, fx, intData, activeDataSyncGeneration, afterApplied);
    }

    private void dispatchPresetValueWhenReady(int targetPage, int viewType, ItemRGBW rgbw, ItemHSI hsi,
            ItemCCT cct, ItemFX fx, ItemINT intData, int expectedGeneration, Runnable afterApplied) {
        dispatchPresetValueWhenReady(targetPage, viewType, rgbw, hsi, cct, fx, intData, expectedGeneration, 0, afterApplied);
    }

    /**
     * Writes the parsed status into the tab fragment, re-posting up to 24 times until the fragment
     * has a view. If the view never appears, afterApplied still runs so the panel is revealed
     * without the values. Every step re-checks the generation.
     */
    private void dispatchPresetValueWhenReady(int targetPage, int viewType, ItemRGBW rgbw, ItemHSI hsi,
            ItemCCT cct, ItemFX fx, ItemINT intData, int expectedGeneration, int attempt, Runnable afterApplied) {
        if (!isDataSyncStillValid(expectedGeneration)) {
            return;
        }
        Fragment fragment = devicesToolAdapter != null
                ? devicesToolAdapter.getExitFragment(targetPage) : null;
        if (fragment == null || fragment.getView() == null) {
            if (attempt < 24) {
                mDataBinding.viewPage.post(() ->
                        dispatchPresetValueWhenReady(targetPage, viewType, rgbw, hsi, cct, fx, intData,
                                expectedGeneration, attempt + 1, afterApplied));
            } else if (afterApplied != null && isDataSyncStillValid(expectedGeneration)) {
                afterApplied.run();
            }
            return;
        }
        // Posting to the fragment's own view queues the write behind that view's pending UI work.
        fragment.getView().post(() -> {
            if (!isDataSyncStillValid(expectedGeneration)) {
                return;
            }
            // The last argument is false, passed to the bridge along with the values.
            DiagramControlToolBridge.dispatchPresetValue(fragment, viewType, rgbw, hsi, cct, fx, intData, false);
            if (afterApplied != null && isDataSyncStillValid(expectedGeneration)) {
                afterApplied.run();
            }
        });
    }

    /**
     * 按 viewType 查找页签；没有 CCT 页签时回退到 INT 页签。
     */
    private int resolvePresetTabIndex(int viewType) {
        // Last matching tab wins; with no match the result is 0. For tabs [8, 3] and type 2 the
        // INT tab at index 0 is chosen.
        int targetPage = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == viewType) {
                targetPage = i;
            }
        }
        if (viewType == 2 && !containsToolType(2)
                && containsToolType(8)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType() == 8) {
                    targetPage = i;
                    break;
                }
            }
        }
        return targetPage;
    }

    /**
     * Linear scan of the current tab types.
     */
    private boolean containsToolType(int viewType) {
        for (ToolBean tool : list) {
            if (tool.getType() == viewType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mirrors this screen's target into DiagramControlDeviceContext and DevicesToolActivity's
     * static fields so tool fragments read the current device. listName is shared by reference,
     * not copied.
     */
    private void publishContext() {
        DiagramControlDeviceContext.publish(groupId, groupType, synch, fristLoad, groupName, sceneId, isSwitch,
                listName, deviceType, diagramId);
        List<Integer> multiIds = new ArrayList<>();
        if (multiSelectEnabled && leftPanelController != null) {
            multiIds.addAll(leftPanelController.getMultiCheckedDeviceIds());
        }
        DiagramControlDeviceContext.publishMultiSelect(multiSelectEnabled, multiIds);
        DevicesToolActivity.groupId = groupId;
        DevicesToolActivity.groupType = groupType;
        DevicesToolActivity.synch = synch;
        DevicesToolActivity.fristLoad = fristLoad;
        DevicesToolActivity.groupName = groupName;
        DevicesToolActivity.sceneId = sceneId;
        DevicesToolActivity.isSwitch = isSwitch;
        DevicesToolActivity.listName = listName;
        DevicesToolActivity.deviceType = deviceType;
    }

    /**
     * 把当前多选勾选的设备同步到设备上下文。
     */
    public void syncMultiSelectContextForMesh() {
        // Only refreshes the multi-select ids, leaving the rest of the context as last published.
        if (!multiSelectEnabled || leftPanelController == null) {
            return;
        }
        List<Integer> multiIds = new ArrayList<>();
        multiIds.addAll(leftPanelController.getMultiCheckedDeviceIds());
        DiagramControlDeviceContext.publishMultiSelect(true, multiIds);
    }

    private void updateTitle() {
        // Single devices drop the prefix before the first '-': "X1-Desk" shows "Desk". Groups show
        // the full name.
        if (!TextUtils.isEmpty(groupName) && groupName.contains("-") && deviceType == 1) {
            setTitleName(groupName.substring(groupName.indexOf("-") + 1));
        } else {
            setTitleName(groupName == null ? "" : groupName);
        }
    }

    private void updateSwitchUi() {
        mDataBinding.diagramControlSwitchCb.setChecked(isSwitch);
    }

    /**
     * 开关变更后写回当前单设备或多选设备集合。
     */
    private void persistSwitchStateForCurrentDevice() {
        // In multi-select mode every checked device takes the new state in both lists; otherwise
        // only groupId's first matching entry does.
        if (multiSelectEnabled && leftPanelController != null) {
            Set<Integer> checkedIds = leftPanelController.getMultiCheckedDeviceIds();
            if (mainList != null) {
                for (MainBean mainBean : mainList) {
                    if (checkedIds.contains(mainBean.getDataId())) {
                        mainBean.setSwitch(isSwitch);
                    }
                }
            }
            for (Integer deviceId : checkedIds) {
                leftPanelController.updateDeviceSwitchState(deviceId, isSwitch);
            }
            return;
        }
        if (mainList != null) {
            for (MainBean mainBean : mainList) {
                if (mainBean.getDataId() == groupId) {
                    mainBean.setSwitch(isSwitch);
                    break;
                }
            }
        }
        if (leftPanelController != null) {
            leftPanelController.updateDeviceSwitchState(groupId, isSwitch);
        }
    }

    /**
     * Order matters: the state is stored and published before the mesh command, so fragments
     * reading the context see the new value. Turning on also resends the current tab's defaults.
     */
    private void toggleSwitch() {
        isSwitch = !isSwitch;
        persistSwitchStateForCurrentDevice();
        publishContext();
        updateSwitchUi();
        setSwitchInstruc(isSwitch, groupId);
        if (isSwitch) {
            dispatchSetDefaultOnCurrentTab();
        }
    }

    /**
     * The tab type comes from the ViewPager's current item while the fragment comes from the
     * adapter's current fragment.
     */
    private void dispatchSetDefaultOnCurrentTab() {
        if (devicesToolAdapter == null || list.isEmpty()) {
            return;
        }
        Fragment current = devicesToolAdapter.getCurrentFragment();
        int position = mDataBinding.viewPage.getCurrentItem();
        DiagramControlToolBridge.dispatchSetDefault(current, list.get(position).getType());
    }

    /**
     * Sends on/off to dataId only when the proxy is connected; otherwise shows a not-connected
     * toast.
     */
    private void setSwitchInstruc(boolean isOpen, int dataId) {
        if (groupType == 99) {
            return;
        }
        if (fuMeshManager.isProxyConnected()) {
            DiagramControlMeshHelper.ctrlOnOff(fuMeshManager, dataId, isOpen);
        } else {
            ToastUitl.showShort(getString(R.string.device_not_conn));
        }
    }

    /**
     * 查询设备当前状态。
     */
    private void setSaturation(int dataId) {
        // Requests the device's current status. Ongoing data polling is stopped first, then a
        // status query with a 2000 ms argument is sent to dataId. The reply arrives later as a
        // status event.
        if (groupType == 99) {
            return;
        }
        if (fuMeshManager.isProxyConnected()) {
            fuMeshManager.stopGetDeviceData(true, true, true, true);
            DiagramControlMeshHelper.getCStatus(fuMeshManager, dataId, 2000L);
        } else {
            mDataBinding.viewPage.post(() ->
                        ToastUitl.showShort(getString(R.string.device_not_conn)));
        }
    }

    /**
     * Begins data sync for the current generation. A buffered status is replayed if present;
     * otherwise synch 1 queries the device with a 3.5 s fallback, and any other synch value
     * applies the first tab's defaults on the next frame.
     */
    private void applyDataSyncAfterTabsReady() {
        activeDataSyncGeneration = toolPanelLoadGeneration;
        publishContext();
        cancelCStatusSyncTimeout();

        // Without tabs there is nothing to fill, so loading ends straight away through the reveal
        // path.
        if (devicesToolAdapter == null || list.isEmpty()) {
            revealToolPanelAfterSync(0, activeDataSyncGeneration);
            return;
        }
        if (replayPendingDeviceStatusIfAny()) {
            return;
        }

        lastSyncedGroupId = resolveCStatusTargetDeviceId();
        if (synch == 1) {
            setSaturation(resolveCStatusTargetDeviceId());
            scheduleCStatusSyncTimeout(activeDataSyncGeneration);
        } else {
            mDataBinding.viewPage.post(() ->
                    applySynchZeroOnFirstTab(activeDataSyncGeneration, 0));
        }
    }

    /**
     * Replaces any earlier timeout; the task does nothing if the generation has moved on.
     */
    private void scheduleCStatusSyncTimeout(int generation) {
        cancelCStatusSyncTimeout();
        cStatusSyncTimeoutRunnable = () -> {
            if (!isDataSyncStillValid(generation)) {
                return;
            }
            applySynchZeroOnFirstTab(generation, 0);
        };
        mDataBinding.viewPage.postDelayed(cStatusSyncTimeoutRunnable, CSTATUS_SYNC_TIMEOUT_MS);
    }

    private void cancelCStatusSyncTimeout() {
        if (cStatusSyncTimeoutRunnable != null) {
            mDataBinding.viewPage.removeCallbacks(cStatusSyncTimeoutRunnable);
            cStatusSyncTimeoutRunnable = null;
        }
    }

    /**
     * synch=0 或状态查询超时：应用首页签预设并下发状态，就绪后揭晓面板。
     */
    private void applySynchZeroOnFirstTab(int generation, int attempt) {
        // Applies the first tab's defaults and flushes them to the mesh, then reveals tab 0. It
        // waits up to 12 posts for the first fragment and reveals without applying if it never
        // appears.
        if (!isDataSyncStillValid(generation)) {
            return;
        }
        if (devicesToolAdapter == null || list.isEmpty()) {
            revealToolPanelAfterSync(0, generation);
            return;
        }

        Fragment first = devicesToolAdapter.getExitFragment(0);
        if (first == null) {
            if (attempt < 12) {
                mDataBinding.viewPage.post(() ->
                        applySynchZeroOnFirstTab(generation, attempt + 1));
            } else {
                revealToolPanelAfterSync(0, generation);
            }
            return;
        }

        cancelCStatusSyncTimeout();
        selectToolTab(0);
        // Mesh sending is re-enabled before the defaults are dispatched, since loading had
        // suppressed it.
        DiagramControlDeviceContext.suppressMeshSend = false;
        publishContext();
        int firstViewType = list.get(0).getType();
        // With a view, the dispatch is queued behind the view's pending work; without one it runs
        // at once.
        if (first.getView() != null) {
            first.getView().post(() -> {
                if (!isDataSyncStillValid(generation)) {
                    return;
                }
                DiagramControlToolBridge.dispatchSetDefault(first, firstViewType);
                DiagramControlToolBridge.dispatchFlushMeshState(first, firstViewType);
                revealToolPanelAfterSync(0, generation);
            });
        } else {
            DiagramControlToolBridge.dispatchSetDefault(first, firstViewType);
            DiagramControlToolBridge.dispatchFlushMeshState(first, firstViewType);
            revealToolPanelAfterSync(0, generation);
        }
    }

    /**
     * 等待工具面板亮度就绪后再显示面板。
     */
    private void revealToolPanelAfterSync(int select) {
        // Uses the newest load generation instead of the active data-sync generation.
        revealToolPanelAfterSync(select, toolPanelLoadGeneration);
    }

    private void revealToolPanelAfterSync(int select, int generation) {
        if (!isDataSyncStillValid(generation)) {
            return;
        }
        waitForToolPanelReadyThenReveal(select, generation, 0);
    }

    /**
     * Waits until the target tab's fragment has a view and reports its brightness as ready. After
     * 32 posts it reveals anyway, so the panel cannot stay hidden for good. An out-of-range select
     * falls back to the selected tab, then to 0.
     */
    private void waitForToolPanelReadyThenReveal(int select, int generation, int attempt) {
        if (!isDataSyncStillValid(generation)) {
            return;
        }
        if (devicesToolAdapter == null || list.isEmpty()) {
            finishRevealToolPanel(select, generation);
            return;
        }
        int demoSelect = select;
        if (demoSelect < 0 || demoSelect >= list.size()) {
            demoSelect = devicesToolAdapter.getSelectPosition();
        }
        if (demoSelect < 0 || demoSelect >= list.size()) {
            demoSelect = 0;
        }
        final int targetTab = demoSelect;
        Fragment fragment = devicesToolAdapter.getExitFragment(targetTab);
        if (fragment == null || fragment.getView() == null) {
            if (attempt < TOOL_PANEL_READY_MAX_ATTEMPTS) {
                mDataBinding.viewPage.post(() ->
                        waitForToolPanelReadyThenReveal(targetTab, generation, attempt + 1));
            } else {
                finishRevealToolPanel(targetTab, generation);
            }
            return;
        }
        int viewType = list.get(targetTab).getType();
        fragment.getView().post(() -> {
            if (!isDataSyncStillValid(generation)) {
                return;
            }
            if (!DiagramControlToolBridge.isToolPanelBrightnessReady(fragment, viewType)
                    && attempt < TOOL_PANEL_READY_MAX_ATTEMPTS) {
                mDataBinding.viewPage.post(() ->
                        waitForToolPanelReadyThenReveal(targetTab, generation, attempt + 1));
                return;
            }
            finishRevealToolPanel(targetTab, generation);
        });
    }

    /**
     * Ends a load. It selects the target tab with mesh pushes suppressed for one frame, shows the
     * panel, records the shown category, ends loading and starts the one-time brightness bar sync.
     * Queued new-device syncs are sent last, once loading has ended.
     */
    private void finishRevealToolPanel(int select, int generation) {
        if (!isDataSyncStillValid(generation)) {
            return;
        }
        cancelCStatusSyncTimeout();
        fristLoad = false;
        DiagramControlDeviceContext.suppressMeshSend = false;
        publishContext();

        if (devicesToolAdapter != null && select >= 0 && select < list.size()) {
            devicesToolAdapter.setSelectedPosition(select);
            syncOpenTabSelection(select);
            // Without suppression, the programmatic page change would run onPageSelected and push
            // the tab state to the device again.
            beginSuppressTabMeshPush();
            if (indicatorViewPager != null) {
                indicatorViewPager.setCurrentItem(select, false);
            } else {
                mDataBinding.viewPage.setCurrentItem(select, false);
            }
        }
        setToolPanelVisible(true);
        updateDisplayedPanelLightCategoryFromTabs();
        endToolPanelSwitchLoading(generation);
        scheduleDeviceLightProgressSyncWhenToolReady(select);
        flushPendingMultiSyncNewDevicesIfNeeded();
    }

    /**
     * Status queries go to the primary checked device in multi-select mode, otherwise to groupId.
     */
    private int resolveCStatusTargetDeviceId() {
        if (multiSelectEnabled
                && leftPanelController != null) {
            return leftPanelController.getPrimaryMultiCheckedDeviceId();
        }
        return groupId;
    }

    /**
     * Re-sends to the devices still owed the primary's state; the set is copied so later removals
     * do not affect scheduled tasks.
     */
    private void flushPendingMultiSyncNewDevicesIfNeeded() {
        if (!multiSelectEnabled || pendingMultiSyncNewDeviceIds.isEmpty()) {
            return;
        }
        scheduleSyncPrimaryStateToNewDevices(new LinkedHashSet<>(pendingMultiSyncNewDeviceIds));
    }

    /**
     * 亮度联动首次只在工具区真正就绪后触发一次；后续只跟随用户在 Tab 间切换。
     */
    private void cancelPendingDeviceLightProgressSync() {
        if (deviceLightProgressSyncRunnable != null && mDataBinding != null) {
            mDataBinding.viewPage.removeCallbacks(deviceLightProgressSyncRunnable);
            deviceLightProgressSyncRunnable = null;
        }
    }

    /**
     * Replaces any pending first sync of the brightness bar with one aimed at select.
     */
    private void scheduleDeviceLightProgressSyncWhenToolReady(int select) {
        cancelPendingDeviceLightProgressSync();
        final int targetTab = select;
        deviceLightProgressSyncRunnable = () ->
                trySyncDeviceLightProgressFromToolPanel(targetTab, 0);
        mDataBinding.viewPage.post(deviceLightProgressSyncRunnable);
    }

    /**
     * Reads the active tab's brightness once per load and moves the top bar to it, retrying until
     * the fragment reports ready. If the selected tab has changed meanwhile, the selected one is
     * used. The bar's user input is only enabled one post later, after this programmatic update
     * has settled.
     */
    private void trySyncDeviceLightProgressFromToolPanel(int targetTab, int attempt) {
        if (deviceLightProgressInitialSyncComplete || mDataBinding == null
                || devicesToolAdapter == null || list.isEmpty()) {
            return;
        }
        int tab = targetTab;
        if (tab < 0 || tab >= list.size()) {
            tab = devicesToolAdapter.getSelectPosition();
        }
        if (tab < 0 || tab >= list.size()) {
            return;
        }
        if (devicesToolAdapter.getSelectPosition() != tab) {
            tab = devicesToolAdapter.getSelectPosition();
            if (tab < 0 || tab >= list.size()) {
                retryDeviceLightProgressSync(targetTab, attempt);
                return;
            }
        }
        final int lightTab = tab;
        Fragment fragment = devicesToolAdapter.getExitFragment(lightTab);
        if (fragment == null || fragment.getView() == null) {
            retryDeviceLightProgressSync(lightTab, attempt);
            return;
        }
        int viewType = list.get(lightTab).getType();
        fragment.getView().post(() -> {
            if (deviceLightProgressInitialSyncComplete) {
                deviceLightProgressSyncRunnable = null;
                return;
            }
            if (!DiagramControlToolBridge.isToolPanelBrightnessReady(fragment, viewType)) {
                retryDeviceLightProgressSync(lightTab, attempt);
                return;
            }
            int brightness = DiagramControlToolBridge.getCurrentBrightness(fragment, viewType);
            applyDeviceLightProgressFromToolPanel(lightTab, brightness);
            deviceLightProgressInitialSyncComplete = true;
            deviceLightProgressSyncRunnable = null;
            mDataBinding.viewPage.post(() ->
                    deviceLightProgressSyncEnabled = true);
        });
    }

    /**
     * Up to 32 re-posts; after that the sync is abandoned and the bar stays disabled for this
     * load.
     */
    private void retryDeviceLightProgressSync(int targetTab, int attempt) {
        if (attempt < DEVICE_LIGHT_PROGRESS_SYNC_MAX_ATTEMPTS && mDataBinding != null) {
            mDataBinding.viewPage.post(() ->
                    trySyncDeviceLightProgressFromToolPanel(targetTab, attempt + 1));
        } else {
            deviceLightProgressSyncRunnable = null;
        }
    }

    /**
     * A negative brightness means the tab has none. The bar is then disabled at alpha 0.45 and
     * keeps its value, as it also does in demo mode or when the light is off.
     */
    private void applyDeviceLightProgressFromToolPanel(int position, int brightness) {
        if (mDataBinding == null || position < 0 || position >= list.size()) {
            return;
        }
        applyDeviceLightProgressColors();
        boolean hasBrightness = brightness >= 0 && groupType != 99;
        boolean enabled = hasBrightness && isSwitch;
        mDataBinding.diagramControlDeviceLightProgress.setEnabled(enabled);
        mDataBinding.diagramControlDeviceLightProgress.setAlpha(enabled ? 1f : 0.45f);
        if (hasBrightness) {
            syncingDeviceLightProgress = true;
            mDataBinding.diagramControlDeviceLightProgress.setProgress(
                    Math.max(0, Math.min(100, brightness)));
            syncingDeviceLightProgress = false;
        }
    }

    /**
     * Returns the bar to 0 with user sync disabled; the guard flag keeps this reset from reaching
     * any fragment.
     */
    private void resetDeviceLightProgressToIdle() {
        cancelPendingDeviceLightProgressSync();
        deviceLightProgressSyncEnabled = false;
        deviceLightProgressInitialSyncComplete = false;
        if (mDataBinding == null) {
            return;
        }
        syncingDeviceLightProgress = true;
        mDataBinding.diagramControlDeviceLightProgress.setProgress(0);
        syncingDeviceLightProgress = false;
    }

    /**
     * 在下一帧之前抑制程序切页触发的 Mesh 下发。
     */
    private void beginSuppressTabMeshPush() {
        // A counter rather than a flag, so overlapping programmatic selections each keep
        // suppression until their own next frame. It is clamped at 0.
        suppressTabMeshPushCount++;
        mDataBinding.viewPage.post(() -> {
            suppressTabMeshPushCount--;
            if (suppressTabMeshPushCount < 0) {
                suppressTabMeshPushCount = 0;
            }
        });
    }

    /**
     * 用户切换页签时，把当前页签状态下发到设备（多选时下发到所有勾选设备）。
     */
    private void pushMeshStateForUserTabSwitch(int position) {
        // Sends the newly shown tab's state when the user changes pages. It skips programmatic
        // changes, loading, demo mode, the off state, out-of-range positions and a disconnected
        // proxy.
        if (suppressTabMeshPushCount > 0 || toolPanelSwitchLoading
                || DiagramControlDeviceContext.suppressMeshSend) {
            return;
        }
        if (groupType == 99 || !isSwitch || devicesToolAdapter == null
                || position < 0 || position >= list.size()) {
            return;
        }
        FuMeshManager mgr = fuMeshManager;
        if (mgr == null || !mgr.isProxyConnected()) {
            return;
        }
        int viewType = list.get(position).getType();
        mDataBinding.viewPage.post(() ->
                flushMeshForToolTabWhenReady(position, viewType, 0));
    }

    /**
     * Waits up to 16 posts for the fragment to have a view and be user-visible, then gives up
     * silently. In multi-select mode the state goes to every target id; otherwise the fragment
     * flushes its own state.
     */
    private void flushMeshForToolTabWhenReady(int position, int viewType, int attempt) {
        if (suppressTabMeshPushCount > 0 || toolPanelSwitchLoading
                || DiagramControlDeviceContext.suppressMeshSend) {
            return;
        }
        if (devicesToolAdapter == null) {
            return;
        }
        Fragment fragment = devicesToolAdapter.getExitFragment(position);
        if (fragment == null || fragment.getView() == null || !fragment.getUserVisibleHint()) {
            if (attempt < 16) {
                mDataBinding.viewPage.post(() ->
                        flushMeshForToolTabWhenReady(position, viewType, attempt + 1));
            }
            return;
        }
        fragment.getView().post(() -> {
            if (multiSelectEnabled) {
                List<Integer> targetIds = collectMultiSelectMeshTargetIds();
                if (!targetIds.isEmpty()) {
                    DiagramControlToolBridge.pushCurrentStateToDevices(
                            fragment, viewType, fuMeshManager, targetIds);
                }
                return;
            }
            DiagramControlToolBridge.dispatchFlushMeshState(fragment, viewType);
        });
    }

    /**
     * Starts a new load. The generation increment makes every pending callback of an earlier load
     * stop at its validity check. The brightness bar is reset and the panel hidden. The progress
     * dialog opens only when not already loading; mesh sending is suppressed either way.
     */
    private void beginToolPanelSwitchLoading() {
        toolPanelLoadGeneration++;
        cancelCStatusSyncTimeout();
        cancelPendingDeviceLightProgressSync();
        resetDeviceLightProgressToIdle();
        setToolPanelVisible(false);
        if (!toolPanelSwitchLoading) {
            toolPanelSwitchLoading = true;
            DiagramControlDeviceContext.suppressMeshSend = true;
            publishContext();
            startProgressDialog();
        } else {
            DiagramControlDeviceContext.suppressMeshSend = true;
            publishContext();
        }
    }

    /**
     * Ignores calls from stale generations and repeated calls, so the dialog is stopped once per
     * load.
     */
    private void endToolPanelSwitchLoading(int generation) {
        if (generation != toolPanelLoadGeneration || !toolPanelSwitchLoading) {
            return;
        }
        toolPanelSwitchLoading = false;
        pendingToolPanelTargetCategory = "";
        DiagramControlDeviceContext.suppressMeshSend = false;
        publishContext();
        stopProgressDialog();
    }

    private void endToolPanelSwitchLoading() {
        endToolPanelSwitchLoading(toolPanelLoadGeneration);
    }

    /**
     * Both checks are needed: a matching generation alone would also pass after loading ended.
     */
    private boolean isDataSyncStillValid(int generation) {
        return generation == toolPanelLoadGeneration && toolPanelSwitchLoading;
    }

    private boolean isToolPanelDisplayed() {
        return mDataBinding != null
                && mDataBinding.viewPage.getVisibility() == View.VISIBLE;
    }

    /**
     * Expected category order: pending target, then displayed category, then the category derived
     * from modelName.
     */
    private String resolveExpectedToolPanelCategory() {
        if (!TextUtils.isEmpty(pendingToolPanelTargetCategory)) {
            return pendingToolPanelTargetCategory;
        }
        if (!TextUtils.isEmpty(displayedPanelLightCategory)) {
            return displayedPanelLightCategory;
        }
        if (!TextUtils.isEmpty(modelName)) {
            return TrackTools.getLightType(modelName);
        }
        return "";
    }

    /**
     * An empty list never matches; an empty expected category accepts any list.
     */
    private boolean isBuiltToolListMatchingExpectedCategory(List<ToolBean> built) {
        if (built == null || built.isEmpty()) {
            return false;
        }
        String expectedCategory = resolveExpectedToolPanelCategory();
        if (TextUtils.isEmpty(expectedCategory)) {
            return true;
        }
        String builtCategory = DiagramControlMultiSelectHelper.resolveLightCategoryFromToolList(built);
        return DiagramControlMultiSelectHelper.isSameLightCategory(builtCategory, expectedCategory);
    }

    /**
     * INVISIBLE keeps the views in layout, so the tab strip keeps its measured width while hidden.
     */
    private void setToolPanelVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        mDataBinding.tabLayout.setVisibility(visibility);
        mDataBinding.viewPage.setVisibility(visibility);
    }

    /**
     * 工具面板同步缓存键；单设备与多选使用不同命名空间，避免互相覆盖。
     */
    private String buildToolSyncCacheKey() {
        // Single keys use groupId. Multi keys add the priority category and the checked ids sorted
        // by TreeSet, so {9, 3} and {3, 9} give the same key, e.g. "s1|2|multi|CAT,3,9".
        StringBuilder sb = new StringBuilder();
        sb.append(sceneId == null ? "" : sceneId);
        sb.append('|').append(groupType);
        if (!multiSelectEnabled || leftPanelController == null) {
            sb.append("|single|").append(groupId);
            return sb.toString();
        }
        sb.append("|multi|").append(multiSelectPriorityLightType);
        Set<Integer> sortedIds = new TreeSet<>(leftPanelController.getMultiCheckedDeviceIds());
        for (Integer deviceId : sortedIds) {
            sb.append(',').append(deviceId);
        }
        return sb.toString();
    }

    private void initLeftPanel() {
        // With no device list the controller stays null, and every use of leftPanelController is
        // null-checked.
        if (mainList == null || mainList.isEmpty()) {
            mDataBinding.diagramControlListLayout.setVisibility(View.GONE);
            return;
        }
        // Tapping a device calls selectControlDevice, and checkbox changes call
        // onMultiCheckedDevicesChanged.
        leftPanelController = new DiagramControlLeftPanelController(this, mDataBinding,
                this::selectControlDevice);
        leftPanelController.setMultiSelectChangeListener(this::onMultiCheckedDevicesChanged);
        leftPanelController.init(sceneId, diagramId, mainList, groupId);
        mDataBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on each edit with surrounding spaces trimmed.
                if (leftPanelController != null) {
                    leftPanelController.filterDevices(s.toString().trim());
                }
            }
        });
        // The search action only hides the keyboard; filtering already happens as the text
        // changes.
        mDataBinding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Utils.hintSoftInputFormWindow(mDataBinding.etSearch);
                return true;
            }
            return false;
        });
    }

    //加载当前图表的画布 JSON。

    private void loadDiagramCanvasJsonIfNeeded() {
        // Shows the JSON already at hand, then asks the server for the diagram's canvas. A
        // successful response (code 0) replaces the JSON unless an edit result has already been
        // applied.
        if (TextUtils.isEmpty(diagramId) || leftPanelController == null) {
            return;
        }
        if (!TextUtils.isEmpty(diagramCanvasJson)) {
            leftPanelController.setCanvasJson(diagramCanvasJson,
                    valueOrEmpty(diagramCanvasBgUrl), valueOrEmpty(diagramCanvasBgPath));
        }
        if (diagramViewModel == null) {
            diagramViewModel = new DiagramViewModel(mContext);
            diagramViewModel.diagramCustomInfoLiveData.observe(this, response -> {
                if (response == null || response.getCode() != 0 || leftPanelController == null) {
                    return;
                }
                // Background fields are not in the response, so the current background values are
                // reused.
                if (!canvasEditResultApplied && !TextUtils.isEmpty(response.getData())) {
                    diagramCanvasJson = response.getData();
                }
                leftPanelController.setCanvasJson(diagramCanvasJson,
                        valueOrEmpty(diagramCanvasBgUrl), valueOrEmpty(diagramCanvasBgPath));
            });
        }
        diagramViewModel.getDiagramCustomInfoForDiagramControl(diagramId);
    }

    /**
     * Taps in multi-select mode only toggle checkboxes, handled by the controller.
     */
    private void selectControlDevice(MainBean device) {
        if (multiSelectEnabled) {
            return;
        }
        applySingleDeviceControl(device, false);
    }

    /**
     * Makes device the single target. Re-tapping the current single device does nothing unless
     * forced. When the current tabs match its function signature, only device data is reloaded.
     * Otherwise the function list is requested again, demo tabs are rebuilt, or loading ends with
     * no tabs.
     */
    private void applySingleDeviceControl(MainBean device, boolean force) {
        if (device == null) {
            return;
        }
        if (!force && !multiSelectEnabled && device.getDataId() == groupId && deviceType == 1) {
            return;
        }
        // The device's fields replace the target, with listName rebuilt by the same fallback order
        // as in multi-select mode.
        deviceType = 1;
        groupId = device.getDataId();
        groupName = device.getDataName();
        listName.clear();
        if (device.getListName() != null && !device.getListName().isEmpty()) {
            listName.addAll(device.getListName());
        } else if (!TextUtils.isEmpty(device.getModelName())) {
            listName.add(device.getModelName());
        } else if (!TextUtils.isEmpty(groupName) && groupName.contains("-")) {
            listName.add(groupName.substring(0, groupName.indexOf("-")));
        }
        isSwitch = device.isSwitch();
        if (!TextUtils.isEmpty(device.getModelName())) {
            modelName = device.getModelName();
        } else if (!listName.isEmpty()) {
            modelName = listName.get(0);
        }
        String deviceModelName = DiagramControlMultiSelectHelper.resolveModelName(device);
        String singleLightCategory = TrackTools.getLightType(deviceModelName);
        String singleSignature = Constant.getLightFunctionSignature(deviceModelName);
        LogUtils.log(LogUtils.Type.D, "DiagramFuncModule",
                "[Single] dataId=" + device.getDataId()
                        + ", dataName=" + device.getDataName()
                        + ", listName=" + listName
                        + ", modelName=" + modelName
                        + ", targetCategory=" + singleLightCategory
                        + ", targetSignature=" + singleSignature
                        + ", currentCategory=" + resolveDisplayedPanelLightCategory()
                        + ", displayedSignature=" + displayedPanelFunctionSignature);

        // Same function modules: a new generation is started so old callbacks stop, then the
        // existing fragments are filled from the new device's status.
        if (!force && !multiSelectEnabled && devicesToolAdapter != null
                && !list.isEmpty() && isCurrentPanelMatchingFunctionSignature(singleSignature)) {
            LogUtils.log(LogUtils.Type.D, "DiagramFuncModule",
                    "[Single] same function modules, skip rebuild. currentTabs=" + toolTypesToString(list));
            beginToolPanelSwitchLoading();
            fristLoad = true;
            publishContext();
            updateSwitchUi();
            updateTitle();
            if (leftPanelController != null) {
                leftPanelController.onDeviceSelectedExternally(groupId);
            }
            displayedPanelLightCategory = singleLightCategory;
            displayedPanelFunctionSignature = singleSignature;
            applyDataSyncAfterTabsReady();
            return;
        }

        beginToolPanelSwitchLoading();
        fristLoad = true;
        publishContext();
        updateSwitchUi();
        updateTitle();
        if (leftPanelController != null) {
            leftPanelController.onDeviceSelectedExternally(groupId);
        }

        // The pending category makes the observer reject a function list built for another device
        // type.
        if (!listName.isEmpty()) {
            pendingToolPanelTargetCategory = TrackTools.getLightType(modelName);
            LogUtils.log(LogUtils.Type.D, "DiagramFuncModule",
                    "[Single] rebuild, pendingCategory=" + pendingToolPanelTargetCategory
                            + ", request listName=" + listName);
            requestToolFunctionList(listName);
        } else if (groupType == 99) {
            initDemo();
        } else {
            endToolPanelSwitchLoading(toolPanelLoadGeneration);
        }
    }

    //控制面板与图表画布之间的切换按钮切换

    private void toggleListOrCanvasPanel() {
        // Switches the left panel between device list and canvas.
        if (leftPanelController != null) {
            leftPanelController.toggleListOrCanvas();
        }
    }

    /**
     * Columns in the expanded tab grid popup.
     */
    private static final int OPEN_TAB_GRID_SPAN = 4;
    /**
     * Adapter is created once and reattached to each new popup's recycler.
     */
    private DiagramControlOpenTabAdapter openTabAdapter;
    private DiagramControlOpenTabPopupWindow openTabPopupWindow;

    /**
     * Selecting a tab in the popup closes the popup first, then goes through the permission-aware
     * selection path.
     */
    private void initOpenTabPanel() {
        openTabAdapter = new DiagramControlOpenTabAdapter(mContext);
        openTabAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<ToolBean>() {
            @Override
            public void onItemClick(BaseViewHolder viewHolder, int position, ToolBean data, Object payload) {
                dismissOpenTabPopup();
                requestSelectToolTab(position);
            }

            @Override
            public void onItemLongClick(BaseViewHolder viewHolder, int position, ToolBean data, Object payload) {
            }
        });
        // The tag records expansion state: "" collapsed, "1" expanded.
        mDataBinding.diagramControlDownOrTopIv.setTag("");
        mDataBinding.diagramControlDownOrTopIv.setImageResource(R.mipmap.b_icon_add_dialog_down);
    }

    /**
     * Item animations are disabled, and the spacing decoration is added only if the recycler has
     * none.
     */
    private void bindOpenTabRecycler(RecyclerView recyclerView) {
        if (recyclerView == null || openTabAdapter == null) {
            return;
        }
        int spacing = DisplayUtil.dp2px(mContext, 7);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, OPEN_TAB_GRID_SPAN));
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpaceItemDecoration(OPEN_TAB_GRID_SPAN, spacing, spacing));
        }
        recyclerView.setAdapter(openTabAdapter);
    }

    private void toggleTabOpenLayout() {
        if (isOpenTabPopupShowing()) {
            dismissOpenTabPopup();
            return;
        }
        showOpenTabPopup();
    }

    private boolean isOpenTabPopupShowing() {
        return openTabPopupWindow != null && openTabPopupWindow.isShowing();
    }

    /**
     * Any old popup is closed first. The width follows the tab strip; before it is measured (width
     * 0) MATCH_PARENT is used.
     */
    private void showOpenTabPopup() {
        dismissOpenTabPopup();
        PopupDiagramControlOpenTabLayoutBinding popupBinding =
                PopupDiagramControlOpenTabLayoutBinding.inflate(getLayoutInflater());
        int popupWidth = mDataBinding.tabLayout.getWidth();
        openTabPopupWindow = new DiagramControlOpenTabPopupWindow(popupBinding,
                popupWidth > 0 ? popupWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView popupRecyclerView = openTabPopupWindow.getOpenTabRecycler();
        bindOpenTabRecycler(popupRecyclerView);
        openTabPopupWindow.setClickOutsideClose(true);
        openTabPopupWindow.setBackgroundAlpha(false);
        openTabPopupWindow.setYOffset(DisplayUtil.dp2px(mContext, 7));
        openTabPopupWindow.setOnMyDismissListener(this::onOpenTabPopupDismissed);
        refreshOpenTabData();
        setOpenTabExpandedUi(true);
        openTabPopupWindow.showBottomPop(mDataBinding.tabLayout);
    }

    /**
     * The dismiss listener is removed before dismissing so onOpenTabPopupDismissed does not run
     * for a dismissal started here.
     */
    private void dismissOpenTabPopup() {
        if (openTabPopupWindow != null) {
            openTabPopupWindow.setOnMyDismissListener(null);
            openTabPopupWindow.dismiss();
            openTabPopupWindow = null;
        }
        setOpenTabExpandedUi(false);
    }

    /**
     * Runs when the popup closes itself, for example on an outside tap.
     */
    private void onOpenTabPopupDismissed() {
        openTabPopupWindow = null;
        setOpenTabExpandedUi(false);
    }

    private void setOpenTabExpandedUi(boolean expanded) {
        mDataBinding.diagramControlDownOrTopIv.setImageResource(expanded
                ? R.mipmap.b_icon_add_dialog_top : R.mipmap.b_icon_add_dialog_down);
        mDataBinding.diagramControlDownOrTopIv.setTag(expanded ? "1" : "");
    }

    /**
     * Also hides the expand button for short lists; the adapter selection follows the tab adapter,
     * or the ViewPager before tabs exist.
     */
    private void refreshOpenTabData() {
        updateOpenTabExpandVisibility();
        if (openTabAdapter == null || list.isEmpty()) {
            return;
        }
        openTabAdapter.refreshAdapter(list);
        int selectPosition = devicesToolAdapter != null
                ? devicesToolAdapter.getSelectPosition()
                : mDataBinding.viewPage.getCurrentItem();
        openTabAdapter.setSelectedPosition(selectPosition);
    }

    private void updateOpenTabExpandVisibility() {
        if (mDataBinding == null) {
            return;
        }
        // The expand button shows only for 3 or more tabs; shrinking below that also closes an
        // open popup.
        boolean needExpand = list.size() >= 3;
        if (!needExpand && isOpenTabPopupShowing()) {
            dismissOpenTabPopup();
        }
        mDataBinding.diagramControlDownOrTopIv.setVisibility(needExpand
                ? View.VISIBLE : View.GONE);
    }

    private void syncOpenTabSelection(int position) {
        if (openTabAdapter != null) {
            openTabAdapter.setSelectedPosition(position);
        }
    }

    /**
     * Selects a tab in the adapter and popup, optionally moving the ViewPager. Invalid positions
     * are ignored. In multi-select mode the checked devices' cache entries are refreshed
     * afterwards.
     */
    private void selectToolTab(int position, boolean syncViewPager) {
        if (devicesToolAdapter == null || list.isEmpty() || position < 0 || position >= list.size()) {
            return;
        }
        devicesToolAdapter.setSelectedPosition(position);
        syncOpenTabSelection(position);
        if (syncViewPager) {
            if (indicatorViewPager != null) {
                indicatorViewPager.setCurrentItem(position, false);
            } else {
                mDataBinding.viewPage.setCurrentItem(position, false);
            }
        }
        if (multiSelectEnabled) {
            updateDeviceToolSyncCacheFromPanel();
        }
    }

    private void selectToolTab(int position) {
        selectToolTab(position, true);
    }

    /**
     * Type 6 tabs are selected only after the permission request is granted; denial leaves the
     * current tab. Re-selecting the current tab does nothing.
     */
    private void requestSelectToolTab(int position) {
        if (devicesToolAdapter == null || list.isEmpty() || position < 0 || position >= list.size()) {
            return;
        }
        if (devicesToolAdapter.getSelectPosition() == position) {
            return;
        }
        // 该页签需要先申请权限
        if (list.get(position).getType() == 6) {
            PermissionUtils permissionUtils = new PermissionUtils(mContext);
            permissionUtils.setCallBack(new PermissionUtils.CallBack() {
                @Override
                public void onGrant() {
                    selectToolTab(position);
                }

                @Override
                public void onDenied(List<String> permissions) {
                }
            });
            permissionUtils.setPermission(PermissionConstant.getPermissionList(true,
                    false, false, false, false));
            return;
        }
        selectToolTab(position);
    }

    /**
     * Tab strip clicks: a type 6 tab returns true and waits for permission; other tabs only update
     * the selection state and return false.
     */
    private void initIndicatorListener() {
        mDataBinding.indicatorTool.setOnIndicatorItemClickListener(new Indicator.OnIndicatorItemClickListener() {
            @Override
            public boolean onItemClick(View clickItemView, int position) {
                if (devicesToolAdapter == null || list.isEmpty()) {
                    return false;
                }
                if (devicesToolAdapter.getSelectPosition() == position) {
                    return false;
                }
                if (list.get(position).getType() == 6) {
                    PermissionUtils permissionUtils = new PermissionUtils(mContext);
                    permissionUtils.setCallBack(new PermissionUtils.CallBack() {
                        @Override
                        public void onGrant() {
                            selectToolTab(position, true);
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                        }
                    });
                    permissionUtils.setPermission(PermissionConstant.getPermissionList(true,
                            false, false, false, false));
                    return true;
                }
                // 主动点击 Tab 只同步选中状态，不直接切换 ViewPager
                selectToolTab(position, false);
                return false;
            }
        });
        // onPageSelected runs for both user and programmatic page changes; the suppression counter
        // and loading flag tell them apart for mesh pushes and brightness refresh.
        mDataBinding.viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (devicesToolAdapter != null) {
                    devicesToolAdapter.setSelectedPosition(position);
                }
                syncOpenTabSelection(position);
                pushMeshStateForUserTabSwitch(position);
                if (deviceLightProgressSyncEnabled && suppressTabMeshPushCount == 0
                        && !toolPanelSwitchLoading) {
                    refreshDeviceLightProgressFromActiveTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Top brightness bar listener. User drags are applied to the active tab's brightness only when
     * enabled, not syncing, not loading, on, not demo and the tab has a brightness. In
     * multi-select mode, user drags are applied locally without sending (false), then the full tab
     * state is pushed to every target.
     */
    private void initDeviceLightProgress() {
        mDataBinding.diagramControlDeviceLightProgress
                .setOnProgressChangeListener(new MyHorizontalRoundProgressBar.OnProgressChangeListener() {
                    @Override
                    public void onProgressChange(MyHorizontalRoundProgressBar view, float progress, boolean fromUser) {
                        if (!deviceLightProgressSyncEnabled || syncingDeviceLightProgress
                                || toolPanelSwitchLoading || !isSwitch || groupType == 99
                                || devicesToolAdapter == null || list.isEmpty()) {
                            return;
                        }
                        Fragment controlFragment = getCurrentToolFragment();
                        if (controlFragment == null) {
                            return;
                        }
                        int position = devicesToolAdapter.getSelectPosition();
                        if (position < 0 || position >= list.size()) {
                            return;
                        }
                        int viewType = list.get(position).getType();
                        int brightness = DiagramControlToolBridge.getCurrentBrightness(controlFragment, viewType);
                        if (brightness < 0) {
                            return;
                        }
                        // The float progress is rounded, so 49.5 gives 50.
                        int percent = Math.round(progress);
                        if (multiSelectEnabled && fromUser) {
                            DiagramControlToolBridge.applyBrightness(controlFragment, viewType, percent, false);
                            List<Integer> targets = collectMultiSelectMeshTargetIds();
                            if (!targets.isEmpty()) {
                                DiagramControlToolBridge.pushCurrentStateToDevices(controlFragment,
                                        viewType, fuMeshManager, targets);
                            }
                        } else {
                            DiagramControlToolBridge.applyBrightness(controlFragment, viewType, percent, fromUser);
                        }
                    }
                });
        resetDeviceLightProgressToIdle();
    }

    /**
     * An empty skin name selects the day colours; any other selects the night colours.
     */
    private void applyDeviceLightProgressColors() {
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            mDataBinding.diagramControlDeviceLightProgress.setColor(
                    ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93),
                    ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF),
                    ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF),
                    ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF));
            return;
        }
        mDataBinding.diagramControlDeviceLightProgress.setColor(
                ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night),
                ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF_night),
                ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF_night),
                ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF_night));
    }

    /**
     * 按当前激活 Tab 刷新顶部亮度进度。
     */
    public void refreshDeviceLightProgressFromActiveTab() {
        // Refreshes the bar from the adapter's selected tab.
        if (devicesToolAdapter == null || list.isEmpty()) {
            return;
        }
        refreshDeviceLightProgressFromActiveTab(devicesToolAdapter.getSelectPosition());
    }

    /**
     * 根据指定页签同步顶部亮度进度条。
     */
    public void refreshDeviceLightProgressFromActiveTab(int position) {
        // Only runs after the first sync of the load has enabled the bar and the fragment reports
        // brightness as ready; otherwise the bar keeps its value.
        if (!deviceLightProgressSyncEnabled || syncingDeviceLightProgress || mDataBinding == null
                || devicesToolAdapter == null || list.isEmpty()
                || position < 0 || position >= list.size()) {
            return;
        }
        Fragment fragment = devicesToolAdapter.getExitFragment(position);
        if (fragment == null) {
            return;
        }
        int viewType = list.get(position).getType();
        if (!DiagramControlToolBridge.isToolPanelBrightnessReady(fragment, viewType)) {
            return;
        }
        int brightness = DiagramControlToolBridge.getCurrentBrightness(fragment, viewType);
        applyDeviceLightProgressFromToolPanel(position, brightness);
    }

    /**
     * Builds the adapter over list for the given generation and selects tab 0 with the panel
     * hidden, then starts data sync. modelName is reset to listName's first entry when there is
     * one. An empty list ends loading with no panel.
     */
    private void setupToolTabs(int generation) {
        if (generation != toolPanelLoadGeneration) {
            return;
        }
        if (list.isEmpty()) {
            endToolPanelSwitchLoading(generation);
            return;
        }
        if (!listName.isEmpty()) {
            modelName = listName.get(0);
        }
        indicatorViewPager = new IndicatorViewPager(mDataBinding.indicatorTool, mDataBinding.viewPage);
        mDataBinding.indicatorTool.setSplitAuto(false);
        devicesToolAdapter = new DiagramControlDevicesToolAdapter(getSupportFragmentManager(), this, list, modelName, mDataBinding.indicatorTool);
        indicatorViewPager.setAdapter(devicesToolAdapter);
        mDataBinding.viewPage.setOffscreenPageLimit(list.size());
        devicesToolAdapter.setSelectedPosition(0);
        mDataBinding.viewPage.setCurrentItem(0, false);
        scheduleToolTabWidthRefresh();
        refreshOpenTabData();
        setToolPanelVisible(false);
        // Re-checked because adapter creation can run callbacks that start a newer load.
        if (generation != toolPanelLoadGeneration) {
            return;
        }
        applyDataSyncAfterTabsReady();
    }

    /**
     * If the tab strip has no width yet, the adapter is notified once the first layout with a
     * width happens, so the tabs can size themselves.
     */
    private void scheduleToolTabWidthRefresh() {
        if (mDataBinding.indicatorTool.getWidth() > 0) {
            return;
        }
        mDataBinding.indicatorTool.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mDataBinding.indicatorTool.getWidth() > 0) {
                    mDataBinding.indicatorTool.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (devicesToolAdapter != null) {
                        devicesToolAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    /**
     * Chooses demo tabs by modelName. An empty name or one specific name loads a saved list (key:
     * groupType + modelName + language) or else seven default tabs. Two other name sets get
     * two-tab lists, and any other name gets none, so setupToolTabs ends loading with no panel.
     */
    private void initDemo() {
        // The tabs are built into a local list on a background thread. The shared list is
        // replaced and setupToolTabs runs on the main thread afterwards.
        final List<ToolBean> demoList = new ArrayList<>();
        ThreadUtil.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(modelName)) {
                    String key = groupType + modelName + LanguageUtils.getCurrentLanguage();
                    String jsonString = EasySP.init(mContext).getString(key, "");
                    if (TextUtils.isEmpty(jsonString)) {
                        demoList.add(new ToolBean(getString(R.string.tool_cct), 2, DevicesToolActivity.RM75_TOOL_IMAGE[0], 0));
                        demoList.add(new ToolBean(getString(R.string.tool_hsi), 1, DevicesToolActivity.RM75_TOOL_IMAGE[1], 0));
                        demoList.add(new ToolBean(getString(R.string.tool_rgbw), 0, DevicesToolActivity.RM75_TOOL_IMAGE[2], 0));
                        demoList.add(new ToolBean(getString(R.string.tool_fx), 3, DevicesToolActivity.RM75_TOOL_IMAGE[3], 0));
                        demoList.add(new ToolBean(getString(R.string.tool_swatches), 4, DevicesToolActivity.RM75_TOOL_IMAGE[4], 0));
                        demoList.add(new ToolBean(getString(R.string.tool_pick), 5, DevicesToolActivity.RM75_TOOL_IMAGE[5], 0));
                        demoList.add(new ToolBean(getString(R.string.tool_synthetic), 6, DevicesToolActivity.RM75_TOOL_IMAGE[6], 0));
                    } else {
                        Type type = new TypeToken<List<ToolBean>>() {
                        }.getType();
                        List<ToolBean> dataBeanList = new Gson().fromJson(jsonString, type);
                        DiagramControlInitHelper.applyDemoSavedToolList(mContext, dataBeanList, demoList);
                    }
                } else if ("RM75".equals(modelName)) {
                    String key = groupType + modelName + LanguageUtils.getCurrentLanguage();
                    String jsonString = EasySP.init(mContext).getString(key, "");
                    if (TextUtils.isEmpty(jsonString)) {
                        demoList.add(new ToolBean(getString(R.string.tool_cct), 2, DevicesToolActivity.RM75_TOOL_IMAGE[0], 0));
                        demoList.add(new ToolBean(getString(R.string.tool_hsi), 1, DevicesToolActivity.RM75_TOOL_IMAGE[1], 0));
                        demoList.add(new ToolBean(getString(R.string.tool_rgbw), 0, DevicesToolActivity.RM75_TOOL_IMAGE[2], 0));
                        demoList.add(new ToolBean(getString(R.string.tool_fx), 3, DevicesToolActivity.RM75_TOOL_IMAGE[3], 0));
                        demoList.add(new ToolBean(getString(R.string.tool_swatches), 4, DevicesToolActivity.RM75_TOOL_IMAGE[4], 0));
                        demoList.add(new ToolBean(getString(R.string.tool_pick), 5, DevicesToolActivity.RM75_TOOL_IMAGE[5], 0));
                        demoList.add(new ToolBean(getString(R.string.tool_synthetic), 6, DevicesToolActivity.RM75_TOOL_IMAGE[6], 0));
                    } else {
                        Type type = new TypeToken<List<ToolBean>>() {
                        }.getType();
                        List<ToolBean> dataBeanList = new Gson().fromJson(jsonString, type);
                        DiagramControlInitHelper.applyDemoSavedToolList(mContext, dataBeanList, demoList);
                    }
                } else if ("120D".equals(modelName) || "450D".equals(modelName) || "350D".equals(modelName)) {
                    demoList.add(new ToolBean("INT", 8, DevicesToolActivity.MY_120D_TOOL_IMAGE[0], 0));
                    demoList.add(new ToolBean(getString(R.string.tool_fx), 3, DevicesToolActivity.MY_120D_TOOL_IMAGE[1], 0));
                } else if ("220B".equals(modelName) || "450B".equals(modelName) || "350B".equals(modelName)) {
                    demoList.add(new ToolBean(getString(R.string.tool_cct), 2, DevicesToolActivity.MY_220B_TOOL_IMAGE[0], 0));
                    demoList.add(new ToolBean(getString(R.string.tool_fx), 3, DevicesToolActivity.MY_220B_TOOL_IMAGE[1], 0));
                }
                // Only the main thread touches list and the adapter; the current generation is
                // read when this runs.
                ThreadUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        list.clear();
                        list.addAll(demoList);
                        setupToolTabs(toolPanelLoadGeneration);
                    }
                });
            }
        });

    }

    /**
     * The multi-select layout's listener is set in initMultiSelectToggle.
     */
    private void bindClicks() {
        mDataBinding.tvPresets.setOnClickListener(this);
        mDataBinding.diagramControlSwitchLayout.setOnClickListener(this);
        mDataBinding.diagramControlListOrControlIv.setOnClickListener(this);
        mDataBinding.diagramControlDownOrTopIv.setOnClickListener(this);
        mDataBinding.diagramControlRootContainerEditTv.setOnClickListener(this);
    }

    /**
     * Confirm opens the sync settings page without changing synch; cancel sets synch to 0 in
     * memory only, which makes data syncs apply first-tab defaults instead of querying.
     */
    private void setSyncDialog() {
        new DiagramCommonDialog(this).setTitle(getString(R.string.sunc_dialog_title)).setContent(getString(R.string.sync_dialog_hint)).setOnClickListener(new DiagramCommonDialog.OnClickListener() {
            @Override
            public void onConfirmClick() {
                startActivity(SynchActivity.class);
            }

            @Override
            public void onCancelClick() {
                synch = 0;
                publishContext();
            }
        }).show();
    }

    /**
     * Stamps the request with the current generation and clears the dedup key, so the next
     * response always rebuilds tabs.
     */
    private void requestToolFunctionList(List<String> names) {
        functionListRequestGeneration = toolPanelLoadGeneration;
        lastToolPanelSessionKey = "";
        mViewModel.getFunctionListForDiagramControl(names, false);
    }

    /**
     * Opens presets with the current target and tab list; results come back through
     * onActivityResult as 534 or 533. Demo mode and a missing adapter disable it.
     */
    private void openPreinstall() {
        if (groupType == 99 || devicesToolAdapter == null) {
            return;
        }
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
        DiagramPresetsActivity.enterThis(this, bundle, REQUEST_PREINSTALL);
    }
}
