/*
 * Hosts the detail screen of one power device. It takes the device from the launch intent, shows
 * two child fragments in a pager, and connects over Bluetooth. It then runs a read step followed
 * by a write-query step, and the parsed bean is broadcast on EventBus to the children and saved to
 * the local database. A main-thread handler ticks once a second; every 30 ticks it either re-reads
 * the connected device or reconnects. Port results from a child set portControlInProgress or bump
 * detailsDataEpoch, and each later stage checks both so that an older poll cannot overwrite newer
 * port state.
 */
package com.fenlerix.bluetoothled.ui.main.power;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.clj.fastble.data.BleDevice;
import com.zyyoona7.popup.EasyPopup;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.commonwidget.LoadingDialog;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.common.adapter.PowerSwitchDeviceDrawerItemAdapter;
import com.fenlerix.bluetoothled.adapter.ViewPagerAdapter;
import com.fenlerix.bluetoothled.common.bean.MainPowerDataBean;
import com.fenlerix.bluetoothled.common.bean.PowerFunctionBean;
import com.fenlerix.bluetoothled.common.bean.RxBusBean;
import com.fenlerix.bluetoothled.databinding.ActivityPowerDetailsBinding;
import com.fenlerix.bluetoothled.ui.main.power.child.PowerDetailsChild1Fragment;
import com.fenlerix.bluetoothled.ui.main.power.child.PowerDetailsChild2Fragment;
import com.fenlerix.bluetoothled.util.DisplayUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.power.PowerBluetoothManager;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.db.PowerDaoDataUtils;
import com.fenlerix.bluetoothled.util.view.db.PowerGreenDaoDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The annotation value tags this page for tracking. The generic arguments bind the details layout
 * and PowerDetailsViewModel to the MVVM base class.
 */
@PageId("首页-电源-控制页面")
public class PowerDetailsActivity extends BaseMvvmActivity<ActivityPowerDetailsBinding, PowerDetailsViewModel> {
    /**
     * Created in initView. It is only used inside tasks on detailsIoExecutor: the cached-port
     * lookup, the drawer list query and the cache updates.
     */
    private PowerDaoDataUtils powerDaoDataUtils;
    /**
     * The adapter, popup and content view of the device drawer stay null until the first tap on
     * the switch button builds them through initDrawerPopViewIfNeeded.
     */
    private PowerSwitchDeviceDrawerItemAdapter drawerPowerItemAdapter;
    private EasyPopup drawerEasyPopup;
    private View popPowerDetailsSwitchView;
    /**
     * Guards initDrawerPopView so the drawer is inflated and wired only once per activity.
     */
    private boolean isDrawerInitialized = false;
    /**
     * Backing list for the drawer adapter. Each database load replaces it wholesale, and a
     * non-empty search narrows it in place.
     */
    private ArrayList<MainPowerDataBean> popPowerDataBeans = new ArrayList<>();
    /**
     * Both children are built once in initPager from the launch bean. Later data reaches them
     * through EventBus events, not through these references.
     */
    private ViewPagerAdapter viewPagerAdapter;
    private PowerDetailsChild1Fragment powerDetailsChild1Fragment;
    private PowerDetailsChild2Fragment powerDetailsChild2Fragment;

    /**
     * Set in initView from the shared singleton instance. onDestroy and every connect error tear
     * the connection down through it.
     */
    public PowerBluetoothManager powerBluetoothManager;

    // ========== 崩溃排查埋点 ==========
    private long detailsTraceSequence = 0L;
    /**
     * Set by finish and onDestroy and read by shouldDropAsyncResult. It is volatile so a read on
     * any thread sees the latest write.
     */
    private volatile boolean isPageClosing = false;
    /**
     * Tracks whether this page showed the loading dialog and when. This lets startProgressDialog
     * avoid a second show and lets stopProgressDialog log how long the dialog stayed visible.
     */
    private boolean isDetailsLoadingVisible = false;
    private long detailsLoadingShownElapsedTime = 0L;
    /**
     * Stays true until the first write result is applied on the UI thread. While true, connects
     * show the loading dialog and the function-list observer asks for it.
     */
    private boolean isInitialDataLoading = true;
    // 详情页的数据库读写在单线程中串行执行。
    private final ExecutorService detailsIoExecutor = Executors.newSingleThreadExecutor();
    // 端口控制期间，暂停详情页的读写和轮询。
    private volatile boolean portControlInProgress = false;
    /**
     * Bumped each time a child's port-control result is applied or the device is switched. A read, write or retry remembers
     * the value it started with and is dropped if the value has since changed, so an older device
     * poll can never overwrite ports that were just set by a port command.
     */
    private volatile long detailsDataEpoch = 0L;
    // =================================

    private boolean isSwitchDevice = false;
    //连接次数记录器
    private int deviceConnectCount = 0;
    /**
     * Becomes true when polling starts and false when polling stops.
     */
    private boolean isStart30SecondsRefreshData = false;
    /**
     * With value 2, a write-query step that comes back without complete port data is sent at most
     * three times: the first attempt plus retries 1 and 2.
     */
    private static final int PORT_QUERY_MAX_RETRY_COUNT = 2;

    /**
     * Builds one debug line tagged with the trace id, this instance's identity hash, the calling
     * thread and the elapsed-realtime clock. Lines from overlapping cycles, or from a recreated
     * activity, can then be told apart. Id 0 marks events outside a read cycle; read cycles take
     * ids from detailsTraceSequence, starting at 1.
     */
    private void logDetailsTrace(long traceId, String event, String detail) {
        LogUtils.log(LogUtils.Type.D, "PowerDetailsTrace", "[PowerDetailsTrace]"
                + "[trace=" + traceId + "]"
                + "[Activity]"
                + "[instance=" + System.identityHashCode(this) + "]"
                + "[thread=" + Thread.currentThread().getName() + "]"
                + "[elapsed=" + SystemClock.elapsedRealtime() + "]"
                + "[" + event + "] " + detail);
    }

    /**
     * Returns true, after logging the reason, when the page is closing, finishing or destroyed.
     * Callbacks and posted runnables call it first so a late result does not update views, start
     * polling or reconnect on a closed page. isDestroyed is read once so the logged value matches
     * the decision.
     */
    private boolean shouldDropAsyncResult(long traceId, String source) {
        boolean isDestroyed = this.isDestroyed();
        if (isPageClosing || this.isFinishing() || isDestroyed) {
            logDetailsTrace(traceId, "ASYNC_DROPPED", "stage=" + source
                    + ", closing=" + isPageClosing
                    + ", finishing=" + this.isFinishing()
                    + ", destroyed=" + isDestroyed
                    + ", thread=" + Thread.currentThread().getName());
            return true;
        }
        return false;
    }

    /**
     * Removing with a null token clears every pending message and runnable on mHandler, which ends
     * the once-a-second tick chain. Clearing the flag lets the next applied write start a fresh
     * 30-second cycle. hadRefreshTask is computed before the removal so the log shows what was
     * running.
     */
    private void stopDetailsRefresh(String reason) {
        boolean hadRefreshTask = isStart30SecondsRefreshData || (mHandler != null && mHandler.hasMessages(0));
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        isStart30SecondsRefreshData = false;
        logDetailsTrace(0L, "POLL_STOP", "reason=" + reason
                + ", hadRefreshTask=" + hadRefreshTask
                + ", secondsLeft=" + seconds30);
    }

    /**
     * Builds the one-line bean description used in traces. It tolerates a null bean, a null port
     * list and null entries. For example, a bean with no port list logs portCount=null and
     * ports=[].
     */
    private String getPowerDataSummary(MainPowerDataBean bean) {
        if (bean == null) {
            return "bean=null";
        }
        java.util.ArrayList<MainPowerDataBean.PortDataBean> portDataBeans = bean.getPortDataBeans();
        java.util.ArrayList<String> portSummaries = new java.util.ArrayList<>();
        if (portDataBeans != null) {
            for (MainPowerDataBean.PortDataBean portDataBean : portDataBeans) {
                portSummaries.add(portDataBean == null
                        ? "null"
                        : portDataBean.getTitle() + "(status=" + portDataBean.getPortStatus() + ")");
            }
        }
        return "mac=" + bean.getDeviceMac()
                + ", name=" + bean.getDeviceName()
                + ", type=" + bean.getDeviceType()
                + ", portCount=" + (portDataBeans == null ? "null" : portDataBeans.size())
                + ", ports=" + portSummaries;
    }

    /**
     * Fills in ports from the database only when the bean has a MAC but no ports. The query runs
     * on the IO thread and the result is applied on the UI thread. There the live list is checked
     * again, because a read or write may have filled the ports while the query ran; live data then
     * wins over the cache.
     */
    private void restoreCachedPortsIfNeededAsync(MainPowerDataBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getDeviceMac())) {
            logDetailsTrace(0L, "CACHE_PORTS_MISS", "reason=invalidBean, " + getPowerDataSummary(bean));
            return;
        }
        java.util.ArrayList<MainPowerDataBean.PortDataBean> portDataBeans = bean.getPortDataBeans();
        if (portDataBeans != null && !portDataBeans.isEmpty()) {
            logDetailsTrace(0L, "CACHE_PORTS_SKIPPED", "reason=currentDataAvailable, " + getPowerDataSummary(bean));
            return;
        }
        String deviceMac = bean.getDeviceMac();
        // This lookup belongs to no read cycle, so all of its traces use id 0.
        long traceId = 0L;
        long startElapsed = SystemClock.elapsedRealtime();
        detailsIoExecutor.execute(() -> {
            try {
                PowerGreenDaoDataBean cachedBeanDao = powerDaoDataUtils.queryByWhereDeviceMac(deviceMac);
                MainPowerDataBean cachedBean = cachedBeanDao == null
                        ? null
                        : Constant.getPowerBeanDaoToPowerMainBean(cachedBeanDao);
                java.util.ArrayList<MainPowerDataBean.PortDataBean> cachedPorts = cachedBean == null
                        ? null : cachedBean.getPortDataBeans();
                runOnUiThread(() -> {
                    if (shouldDropAsyncResult(traceId, "CACHE_PORTS_UI")) {
                        return;
                    }
                    java.util.ArrayList<MainPowerDataBean.PortDataBean> currentPorts = bean.getPortDataBeans();
                    if (cachedPorts == null || cachedPorts.isEmpty() || (currentPorts != null && !currentPorts.isEmpty())) {
                        logDetailsTrace(traceId, "CACHE_PORTS_MISS", "reason=noCacheOrLiveDataAvailable, costMs="
                                + (SystemClock.elapsedRealtime() - startElapsed) + ", " + getPowerDataSummary(bean));
                        return;
                    }
                    // Stores a new list built from the cached entries, then broadcasts the bean so
                    // both children redraw with the cached ports.
                    bean.setPortDataBeans(new java.util.ArrayList<>(cachedPorts));
                    postPowerDataRefresh(bean, traceId, "CACHE_PORTS_APPLIED");
                });
            } catch (Exception e) {
                logDetailsTrace(traceId, "CACHE_PORTS_ERROR", "error=" + e
                        + ", costMs=" + (SystemClock.elapsedRealtime() - startElapsed)
                        + ", mac=" + deviceMac);
            }
        });
    }

    /**
     * Wraps the bean as a parcelable under powerBeanData in a
     * PowerDetailsActivity/RefreshPowerBeanData event. It is used after the cache restore, after
     * each applied write and after a child's port result.
     */
    private void postPowerDataRefresh(MainPowerDataBean bean, long traceId, String stage) {
        RxBusBean rxBusBean = new RxBusBean();
        rxBusBean.setType("PowerDetailsActivity");
        rxBusBean.setChildType("RefreshPowerBeanData");
        Bundle bundle = new Bundle();
        bundle.putParcelable("powerBeanData", bean);
        rxBusBean.setBundle(bundle);
        EventBus.getDefault().post(rxBusBean);
        logDetailsTrace(traceId, stage, getPowerDataSummary(bean));
    }

    /**
     * While the flag is true, new reads are skipped and results from read, write and the UI apply
     * are dropped. The 30-second countdown is also held at 1, so the poll fires on the first tick
     * after the flag clears.
     */
    public void setPortControlInProgress(boolean inProgress, long traceId) {
        this.portControlInProgress = inProgress;
        logDetailsTrace(traceId, "PORT_CONTROL_FLAG", "inProgress=" + inProgress
                + ", secondsLeft=" + seconds30
                + ", " + getPowerDataSummary(currentConnectDeviceDataBean));
    }

    /**
     * Dedupes the child's port list by title, stores a copy on the shared bean and bumps
     * detailsDataEpoch. Any read, write or retry started earlier is then discarded at its next
     * check. The method then republishes the bean and queues a database update. A null port list
     * leaves the current ports in place but still bumps the epoch.
     */
    public void applyChildPortControlResult(MainPowerDataBean childBean, long traceId, boolean notifyChild2) {
        if (shouldDropAsyncResult(traceId, "CHILD_PORT_RESULT")) {
            return;
        }
        if (childBean == null || currentConnectDeviceDataBean == null) {
            return;
        }
        java.util.ArrayList<MainPowerDataBean.PortDataBean> remappedPorts =
                Constant.dedupePortsByTitle(childBean.getPortDataBeans());
        int previousPortCount = currentConnectDeviceDataBean.getPortDataBeans() == null
                ? 0 : currentConnectDeviceDataBean.getPortDataBeans().size();
        int nextPortCount = remappedPorts == null ? 0 : remappedPorts.size();
        if (remappedPorts != null) {
            currentConnectDeviceDataBean.setPortDataBeans(new java.util.ArrayList<>(remappedPorts));
        }
        detailsDataEpoch++;
        logDetailsTrace(traceId, "CHILD_PORT_RESULT_APPLIED", "notifyChild2=" + notifyChild2
                + ", previousCount=" + previousPortCount
                + ", nextCount=" + nextPortCount
                + ", dataEpoch=" + detailsDataEpoch + ", " + getPowerDataSummary(currentConnectDeviceDataBean));

        // True sends the plain refresh event. False sends the same event with skipChild2 set in
        // the bundle, which the trace labels as a child-1-only refresh.
        if (notifyChild2) {
            postPowerDataRefresh(currentConnectDeviceDataBean, traceId, "CHILD_PORT_RESULT_REFRESH");
        } else {
            RxBusBean rxBusBean = new RxBusBean();
            rxBusBean.setType("PowerDetailsActivity");
            rxBusBean.setChildType("RefreshPowerBeanData");
            Bundle bundle = new Bundle();
            bundle.putParcelable("powerBeanData", currentConnectDeviceDataBean);
            bundle.putBoolean("skipChild2", true);
            rxBusBean.setBundle(bundle);
            EventBus.getDefault().post(rxBusBean);
            logDetailsTrace(traceId, "CHILD_PORT_RESULT_REFRESH_CHILD1", getPowerDataSummary(currentConnectDeviceDataBean));
        }

        // The conversion runs after the new ports are stored, so the saved row matches what was
        // just broadcast.
        PowerGreenDaoDataBean powerBeanDao = Constant.getPowerMainBeanToPowerBeanDao(currentConnectDeviceDataBean);
        updatePowerCacheAsync(powerBeanDao, traceId);
    }

    /**
     * Queues the database write on the single IO thread, so cache writes land in the order they
     * were submitted. After onDestroy's shutdownNow the submit is skipped. If execute rejects the
     * task, the outer catch logs the skip instead of throwing.
     */
    private void updatePowerCacheAsync(PowerGreenDaoDataBean powerBeanDao, long traceId) {
        try {
            if (detailsIoExecutor.isShutdown()) {
                logDetailsTrace(traceId, "CACHE_UPDATE_SKIPPED", "reason=executorShutdown");
                return;
            }
            detailsIoExecutor.execute(() -> {
                long startElapsed = SystemClock.elapsedRealtime();
                try {
                    powerDaoDataUtils.updatePowerBean(powerBeanDao);
                    logDetailsTrace(traceId, "CACHE_UPDATE_FINISHED", "costMs="
                            + (SystemClock.elapsedRealtime() - startElapsed));
                } catch (Exception e) {
                    logDetailsTrace(traceId, "CACHE_UPDATE_ERROR", "error=" + e);
                }
            });
        } catch (RuntimeException e) {
            logDetailsTrace(traceId, "CACHE_UPDATE_SKIPPED", "reason=submitFailed, error=" + e);
        }
    }

    /**
     * Parses a reply map into the bean while protecting the port list from partial replies.
     * Current ports are snapshotted and deduped first. setAnalyzeParameters then updates the bean,
     * and the parsed ports are deduped again. A reply with both Q6 and Q7 keys and at least one
     * port is kept. Otherwise, if fewer unique ports came out than existed, the snapshot is put
     * back. Example: 4 known ports and a reply without Q7 that parses to 1 port gives 1 < 4, so
     * the 4 ports are restored.
     */
    private void analyzeParametersPreservingPorts(MainPowerDataBean bean, HashMap<String, String> map, long traceId, String stage) {
        // The list is copied before deduping, so the snapshot is a different list object from the
        // one setAnalyzeParameters works on.
        java.util.ArrayList<MainPowerDataBean.PortDataBean> existingPorts = Constant.dedupePortsByTitle(
                bean.getPortDataBeans() == null ? null : new java.util.ArrayList<>(bean.getPortDataBeans()));
        if (existingPorts != null) {
            bean.setPortDataBeans(existingPorts);
        }
        Constant.setAnalyzeParameters(bean, map);
        java.util.ArrayList<MainPowerDataBean.PortDataBean> parsedPorts =
                Constant.dedupePortsByTitle(bean.getPortDataBeans());
        if (parsedPorts != null) {
            bean.setPortDataBeans(parsedPorts);
        }
        int existingCount = existingPorts == null ? 0 : existingPorts.size();
        int parsedCount = parsedPorts == null ? 0 : parsedPorts.size();
        boolean hasQ6 = map != null && map.containsKey("AT+QUERY=Q6:");
        boolean hasQ7 = map != null && map.containsKey("AT+QUERY=Q7:");
        if (hasQ6 && hasQ7 && parsedCount > 0) {
            logDetailsTrace(traceId, "PORTS_PARSE_ACCEPTED", "stage=" + stage
                    + ", reason=completeQ6Q7"
                    + ", hasQ6=" + hasQ6
                    + ", hasQ7=" + hasQ7
                    + ", previousUnique=" + existingCount
                    + ", parsedUnique=" + parsedCount);
            return;
        }
        // The fallback applies only when ports existed before. With existingCount 0, any parse
        // result is accepted, even an empty one.
        if (existingCount > 0 && parsedCount < existingCount) {
            bean.setPortDataBeans(existingPorts);
            logDetailsTrace(traceId, "PORTS_PRESERVED", "stage=" + stage
                    + ", hasQ6=" + hasQ6
                    + ", hasQ7=" + hasQ7
                    + ", previousUnique=" + existingCount
                    + ", parsedUnique=" + parsedCount);
            return;
        }
        logDetailsTrace(traceId, "PORTS_PARSE_ACCEPTED", "stage=" + stage
                + ", hasQ6=" + hasQ6
                + ", hasQ7=" + hasQ7
                + ", previousUnique=" + existingCount
                + ", parsedUnique=" + parsedCount);
    }

    /**
     * 设备详情页--数据，由1、2号子fragment共用即可 通过RxBus传递 不用单独在每个子界面中拿了 因为写入和读取时，拿到的数据能判断出是哪些 直接提取刷新
     */
    private MainPowerDataBean currentConnectDeviceDataBean;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_power_details;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public PowerDetailsViewModel initViewModel() {
        return new PowerDetailsViewModel(mContext);
    }

    /**
     * Sets up the database helper and the Bluetooth manager and wires the drawer button and the
     * indicator taps. It also registers the observer that turns each function-list response into
     * stored visibility flags before connecting.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        powerDaoDataUtils = new PowerDaoDataUtils(mContext);
        powerBluetoothManager = PowerBluetoothManager.getInstance();
        powerBluetoothManager.init(mContext, TAG, true);
        initAddSwitchDevice();

        // A tap only changes the pager page. The indicator animation follows through the page
        // listener's onPageSelected.
        mDataBinding.powerDetailsBottomIndicatorView1.setOnClickListener(v -> mDataBinding.powerDetailsViewPager.setCurrentItem(0));
        mDataBinding.powerDetailsBottomIndicatorView2.setOnClickListener(v -> mDataBinding.powerDetailsViewPager.setCurrentItem(1));

        //监听功能列表请求数据
        mViewModel.powerFunctionData.observe(this, powerFunctionBean -> {
            // Flags are stored per device type inside one JSON string in preferences. Entries
            // saved for other device types are kept, and only this type's object is merged and
            // replaced.
            if (shouldDropAsyncResult(0L, "POWER_FUNCTION_OBSERVER")) {
                return;
            }
            List<PowerFunctionBean.DataChild> data = powerFunctionBean.getData();
            try {
                String powerFunctionShowBeanJson = EasySP.init(mContext).getString("power_function_show_json");
                JSONObject rootObject;
                JSONObject deviceObject;
                
                if (StringUtil.isBlank(powerFunctionShowBeanJson)) {
                    // 初始化根JSON对象和设备对象
                    rootObject = new JSONObject();
                    deviceObject = new JSONObject();
                } else {
                    // 解析根JSON对象
                    rootObject = new JSONObject(powerFunctionShowBeanJson);
                    // 获取设备特定的JSON对象，若不存在则初始化
                    deviceObject = rootObject.optJSONObject(powerFunctionBean.getDeviceType());
                    if (deviceObject == null) {
                        deviceObject = new JSONObject();
                    }
                }

                if (data != null) {
                    for (PowerFunctionBean.DataChild dataChild : data) {
                        String functionName = dataChild.getFunctionName();
                        Integer state = dataChild.getFunctionState();
                        
                        if (TextUtils.equals(functionName, "BP端口控制")) {
                            // State 0 stores true and any other number stores false. A function
                            // absent from the response leaves its previously stored flag for this
                            // type unchanged.
                            deviceObject.put("powerIsBpPortShow", state == 0);
                        } else if (TextUtils.equals(functionName, "D-Tap端口控制")) {
                            deviceObject.put("powerIsTapPortShow", state == 0);
                        } else if (TextUtils.equals(functionName, "全部端口控制")) {
                            deviceObject.put("powerIsAllPortShow", state == 0);
                        } else if (TextUtils.equals(functionName, "单端口控制")) {
                            deviceObject.put("powerIsSingPortShow", state == 0);
                        } else if (TextUtils.equals(functionName, "背后灯珠")) {
                            deviceObject.put("powerIsBackLightShow", state == 0);
                        }else if (TextUtils.equals(functionName, "屏幕亮度")) {
                            deviceObject.put("powerIsScreenLightShow", state == 0);
                        } else if (TextUtils.equals(functionName, "查找设备")) {
                            deviceObject.put("powerIsFindShow", state == 0);
                        }
                    }
                    // 存储重组后的完整JSON
                    rootObject.put(powerFunctionBean.getDeviceType(), deviceObject);
                    EasySP.init(mContext).putString("power_function_show_json", rootObject.toString());
                } else {
                    // With no function data, every flag for this type is written false except
                    // all-port control, which is marked shown.
                    deviceObject.put("powerIsBpPortShow", false);
                    deviceObject.put("powerIsTapPortShow", false);
                    deviceObject.put("powerIsAllPortShow", true);
                    deviceObject.put("powerIsSingPortShow", false);
                    deviceObject.put("powerIsBackLightShow", false);
                    deviceObject.put("powerIsScreenLightShow", false);
                    deviceObject.put("powerIsFindShow", false);
                    // 存储重组后的完整JSON
                    rootObject.put(powerFunctionBean.getDeviceType(), deviceObject);
                    EasySP.init(mContext).putString("power_function_show_json", rootObject.toString());
                }
                //功能列表请求完毕 开始请求连接设备并且将数据存储
                connectDevice(currentConnectDeviceDataBean, isInitialDataLoading || isSwitchDevice);
            } catch (Exception e) {
                // 空catch块，避免程序崩溃
            }
        });
    }

    /**
     * 添加切换设备
     */
    private void initAddSwitchDevice() {
        // Shows the right-hand toolbar view and makes it open the device drawer.
        mDataBinding.child.llRightChildView2.setVisibility(View.VISIBLE);
        mDataBinding.child.llRightChildView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the popup on first use and reloads the device list from the database on
                // every open. The list arrives asynchronously, so the drawer may briefly show the
                // previous list. The current MAC is passed to the adapter before showing.
                initDrawerPopViewIfNeeded();
                getPowerDeviceDataListAsync();
                if (currentConnectDeviceDataBean != null) {
                    drawerPowerItemAdapter.setCurrentDeviceMac(currentConnectDeviceDataBean.getDeviceMac());
                    drawerPowerItemAdapter.notifyDataSetChanged();
                }
                drawerEasyPopup.showAtLocation(popPowerDetailsSwitchView, Gravity.RIGHT, 0, 0);
            }
        });
    }

    /**
     * Resume, pause and stop only record lifecycle state. Polling is not paused here; it stops
     * only on a device switch, in finish, in onDestroy, or when a tick finds the page closing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        logDetailsTrace(0L, "PAGE_RESUME", "finishing=" + isFinishing()
                + ", loadingVisible=" + isDetailsLoadingVisible
                + ", currentPage=" + (mDataBinding == null ? -1 : mDataBinding.powerDetailsViewPager.getCurrentItem())
                + ", " + getPowerDataSummary(currentConnectDeviceDataBean));
    }

    @Override
    protected void onPause() {
        logDetailsTrace(0L, "PAGE_PAUSE", "finishing=" + isFinishing()
                + ", loadingVisible=" + isDetailsLoadingVisible
                + ", currentPage=" + (mDataBinding == null ? -1 : mDataBinding.powerDetailsViewPager.getCurrentItem()));
        super.onPause();
    }

    @Override
    protected void onStop() {
        logDetailsTrace(0L, "PAGE_STOP", "finishing=" + isFinishing()
                + ", changingConfigurations=" + isChangingConfigurations()
                + ", pageClosing=" + isPageClosing);
        super.onStop();
    }

    /**
     * Reads the device from the launch intent, using the typed getParcelableExtra on API 33 and
     * later and the untyped overload below that. It then starts the cached-port fallback, sets the
     * title and builds the pager, all before the first Bluetooth connect is attempted.
     */
    @Override
    protected void initData() {
        long startElapsed = SystemClock.elapsedRealtime();
        Intent intent = getIntent();
        if (intent != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                currentConnectDeviceDataBean = intent.getParcelableExtra("powerBeanData", MainPowerDataBean.class);
            } else {
                currentConnectDeviceDataBean = intent.getParcelableExtra("powerBeanData");
            }
            restoreCachedPortsIfNeededAsync(currentConnectDeviceDataBean);
            logDetailsTrace(0L, "INIT_DATA", getPowerDataSummary(currentConnectDeviceDataBean));
            setTitleName(currentConnectDeviceDataBean.getDeviceName());
            // 先初始化 ViewPager，不阻塞页面首帧。蓝牙连接放到下一帧开始。
            initPager();
            // Posting to the pager's view queue runs the connect on the main thread after the
            // current work. The connect always shows the dialog and selects page 0, which sets the
            // initial indicator widths.
            mDataBinding.powerDetailsViewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (shouldDropAsyncResult(0L, "INITIAL_CONNECT_POST")) {
                        return;
                    }
                    connectDevice(currentConnectDeviceDataBean, true);
                    selectView(0);
                }
            });
            logDetailsTrace(0L, "INIT_MAIN_FINISHED", "costMs="
                    + (SystemClock.elapsedRealtime() - startElapsed)
                    + ", databaseWork=async, modelWork=lazy");
        }
    }

    /**
     * Both children are built from the same launch bean. The pager adapter and the page listener
     * are attached here once.
     */
    private void initPager() {
        long startElapsed = SystemClock.elapsedRealtime();
        powerDetailsChild1Fragment = PowerDetailsChild1Fragment.newInstance(currentConnectDeviceDataBean);
        powerDetailsChild2Fragment = PowerDetailsChild2Fragment.newInstance(currentConnectDeviceDataBean);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(powerDetailsChild1Fragment);
        fragments.add(powerDetailsChild2Fragment);

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        mDataBinding.powerDetailsViewPager.setAdapter(viewPagerAdapter);
        // A limit of 4 exceeds the two pages, so neither fragment's view is destroyed when the
        // other page is shown.
        mDataBinding.powerDetailsViewPager.setOffscreenPageLimit(4);
        mDataBinding.powerDetailsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        logDetailsTrace(0L, "PAGER_INIT_FINISHED", "costMs="
                + (SystemClock.elapsedRealtime() - startElapsed));
    }

    /**
     * 电源设备-数据 初始化抽屉中的电源设备数据
     */
    private void getPowerDeviceDataListAsync() {
        // Loads every stored device on the IO thread, converting each row to a bean. It then
        // replaces the drawer list on the UI thread. The null check covers an adapter that has not
        // been built yet.
        long startElapsed = SystemClock.elapsedRealtime();
        detailsIoExecutor.execute(() -> {
            try {
                List<PowerGreenDaoDataBean> queryAll = powerDaoDataUtils.queryAll();
                ArrayList<MainPowerDataBean> nextData = new ArrayList<>();
                if (queryAll != null) {
                    for (PowerGreenDaoDataBean dataBean : queryAll) {
                        nextData.add(Constant.getPowerBeanDaoToPowerMainBean(dataBean));
                    }
                }
                runOnUiThread(() -> {
                    if (shouldDropAsyncResult(0L, "DRAWER_DATA_UI")) {
                        return;
                    }
                    popPowerDataBeans.clear();
                    popPowerDataBeans.addAll(nextData);
                    if (drawerPowerItemAdapter != null) {
                        drawerPowerItemAdapter.refreshAdapter(popPowerDataBeans);
                    }
                    logDetailsTrace(0L, "DRAWER_DATA_APPLIED", "count=" + nextData.size()
                            + ", costMs=" + (SystemClock.elapsedRealtime() - startElapsed));
                });
            } catch (Exception e) {
                // Query or conversion errors are only logged, and the drawer keeps its previous
                // list.
                logDetailsTrace(0L, "DRAWER_DATA_ERROR", "error=" + e
                        + ", costMs=" + (SystemClock.elapsedRealtime() - startElapsed));
            }
        });
    }

    /**
     * Inflates the drawer layout and wraps it in a popup 311 dp wide and full height. The popup
     * dims the background to 0.4 and closes on outside taps. The method then attaches the device
     * list, the item clicks and the search box.
     */
    private void initDrawerPopView() {
        //右边侧面弹出设备View
        popPowerDetailsSwitchView = getLayoutInflater().inflate(R.layout.pop_power_details_switch, null);
        final View popEmptyView = popPowerDetailsSwitchView.findViewById(R.id.popEmptyView);
        // Posted so the height is read after layout; the drawer's spacer then matches the
        // on-screen height of the page's emptyView.
        mDataBinding.child.emptyView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = popEmptyView.getLayoutParams();
                params.height = mDataBinding.child.emptyView.getHeight();
                popEmptyView.setLayoutParams(params);
            }
        });

        drawerEasyPopup = EasyPopup.create()
                .setContentView(popPowerDetailsSwitchView)
                .setWidth(Utils.dip2px(this, 311))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                //设置弹窗动画
                .setAnimationStyle(R.style.RightPopAnim)
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                //pop背景be弹窗背景alpha值
                .setDimValue(0.4f)
                .setOnViewListener((view, popup) -> {
                })
                .apply();
        // With clipping disabled, the popup window is not clamped to the screen bounds.
        drawerEasyPopup.getPopupWindow().setClippingEnabled(false);
        drawerEasyPopup.setOnDismissListener(() -> {

        });
        RecyclerView popPowerDetailsSwitchList = popPowerDetailsSwitchView.findViewById(R.id.popPowerDetailsSwitchList);
        drawerPowerItemAdapter = new PowerSwitchDeviceDrawerItemAdapter(mContext);
        drawerPowerItemAdapter.refreshAdapter(popPowerDataBeans);
        popPowerDetailsSwitchList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        popPowerDetailsSwitchList.addItemDecoration(new GridSpaceItemDecoration(1, Utils.dip2px(this, 20), 0));
        popPowerDetailsSwitchList.setAdapter(drawerPowerItemAdapter);
        drawerPowerItemAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<MainPowerDataBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, MainPowerDataBean item, Object data) {
                // The item is read from popPowerDataBeans by position, not from the item argument.
                MainPowerDataBean mainPowerDataBean = popPowerDataBeans.get(position);
                String mac = mainPowerDataBean.getDeviceMac();
                //点击当前连接设备 就不做处理
                if (!TextUtils.equals(currentConnectDeviceDataBean.getDeviceMac(), mac)) {
                    // Switch sequence: stop the poll and bump the epoch so in-flight reads, writes
                    // and retries for the old device are dropped. Then send the stop event, mark
                    // the switch so the loading dialog may show, and refetch the function list.
                    // The observer connects to the new device and calls startProgressDialog, and
                    // the next applied write completes the switch.
                    stopDetailsRefresh("switchDevice");
                    detailsDataEpoch++;
                    RxBusBean rxBusBean = new RxBusBean();
                    rxBusBean.setType("PowerDetailsActivity");
                    rxBusBean.setChildType("UpdateSwitchDeviceModelStop");
                    EventBus.getDefault().post(rxBusBean);
                    //是切换设备
                    isSwitchDevice = true;
                    currentConnectDeviceDataBean = mainPowerDataBean;
                    //切换设备后 需要重新拉取设备对应的功能列表
                    mViewModel.getPowerFunctionList(mainPowerDataBean.getDeviceType(), false);
                }
                drawerEasyPopup.dismiss();
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, MainPowerDataBean item, Object data) {
            }
        });
        EditText popPowerDetailsSwitchSearchEdit = popPowerDetailsSwitchView.findViewById(R.id.popPowerDetailsSwitchSearchEdit);
        // An empty query reloads the full list from the database. A non-empty one filters the list
        // currently shown by substring match on the device name, so each search narrows from the
        // last result. Returning false leaves the editor's own action handling in place.
        popPowerDetailsSwitchSearchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String value = popPowerDetailsSwitchSearchEdit.getText().toString();
                if (StringUtil.isBlank(value)) {
                    getPowerDeviceDataListAsync();
                } else {
                    List<MainPowerDataBean> collect = popPowerDataBeans.stream().filter(item -> item.getDeviceName().contains(value)).collect(Collectors.toList());
                    popPowerDataBeans.clear();
                    popPowerDataBeans.addAll(collect);
                    drawerPowerItemAdapter.refreshAdapter(popPowerDataBeans);
                }
                //隐藏回车收起键盘
                Utils.hintSoftInputFormWindow(popPowerDetailsSwitchSearchEdit);//隐藏键盘
            }
            return false;
        });
        popPowerDetailsSwitchSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Bold while the box holds text, normal once it is empty.
                if (s.length() > 0) {
                    //加粗
                    popPowerDetailsSwitchSearchEdit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    //取消加粗
                    popPowerDetailsSwitchSearchEdit.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The flag is set only after initDrawerPopView returns, so if building throws, the next tap
     * tries again.
     */
    private void initDrawerPopViewIfNeeded() {
        if (isDrawerInitialized) {
            return;
        }
        long startElapsed = SystemClock.elapsedRealtime();
        initDrawerPopView();
        isDrawerInitialized = true;
        logDetailsTrace(0L, "DRAWER_INIT_FINISHED", "costMs="
                + (SystemClock.elapsedRealtime() - startElapsed));
    }

    /**
     * Shows the dialog only during the first load or a pending device switch, so background polls
     * and reconnects never show it. It shows at most once until stopProgressDialog clears the
     * visible flag.
     */
    @Override
    public void startProgressDialog() {
        if (!isInitialDataLoading && !isSwitchDevice) {
            logDetailsTrace(0L, "DETAILS_LOADING_SHOW_IGNORED", "reason=initialLoadCompletedAndNotSwitch");
            return;
        }
        boolean wasVisible = isDetailsLoadingVisible;
        if (wasVisible) {
            logDetailsTrace(0L, "DETAILS_LOADING_SHOW_IGNORED", "reason=alreadyVisible");
            return;
        }
        isDetailsLoadingVisible = true;
        detailsLoadingShownElapsedTime = SystemClock.elapsedRealtime();
        logDetailsTrace(0L, "DETAILS_LOADING_SHOW", "wasVisible=" + wasVisible
                + ", " + getPowerDataSummary(currentConnectDeviceDataBean));
        LoadingDialog.showDialogForLoading(this, false);
    }

    @Override
    public void stopProgressDialog() {
        // Logs -1 as the duration when this page had not shown the dialog. The base stop is still
        // called in that case.
        long durationMs = isDetailsLoadingVisible && detailsLoadingShownElapsedTime > 0L
                ? SystemClock.elapsedRealtime() - detailsLoadingShownElapsedTime
                : -1L;
        logDetailsTrace(0L, "DETAILS_LOADING_CANCEL", "wasVisible=" + isDetailsLoadingVisible
                + ", visibleDurationMs=" + durationMs
                + ", " + getPowerDataSummary(currentConnectDeviceDataBean));
        isDetailsLoadingVisible = false;
        detailsLoadingShownElapsedTime = 0L;
        super.stopProgressDialog();
    }

    /**
     * 连接设备
     */
    private void connectDevice(MainPowerDataBean currentConnectDeviceDataBean, boolean isShowDialog) {
        if (shouldDropAsyncResult(0L, "CONNECT_REQUEST")) {
            return;
        }
        logDetailsTrace(0L, "CONNECT_START", "showDialog=" + isShowDialog
                + ", retryCount=" + deviceConnectCount
                + ", " + getPowerDataSummary(currentConnectDeviceDataBean));
        if (isShowDialog) {
            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "开启连接弹窗");
            startProgressDialog();
        }
        PowerBluetoothManager.OnPowerBluetoothConnectCallback callback = new PowerBluetoothManager.OnPowerBluetoothConnectCallback() {
            @Override
            public void onSuccessful(BleDevice bleDevice) {
                if (shouldDropAsyncResult(0L, "CONNECT_SUCCESS")) {
                    return;
                }
                // 连接成功后重置重连次数
                deviceConnectCount = 0;
                logDetailsTrace(0L, "CONNECT_SUCCESS", "callbackMac=" + (bleDevice == null ? "null" : bleDevice.getMac())
                        + ", targetMac=" + currentConnectDeviceDataBean.getDeviceMac());
                //读取设备信息
                startReadInfo(bleDevice, currentConnectDeviceDataBean);
            }

            @Override
            public void onError(String mac, int status) {
                if (shouldDropAsyncResult(0L, "CONNECT_ERROR")) {
                    return;
                }
                logDetailsTrace(0L, "CONNECT_ERROR", "callbackMac=" + mac
                        + ", status=" + status
                        + ", showDialog=" + isShowDialog
                        + ", retryCount=" + deviceConnectCount);
                // Every error tears the manager's connection down before any retry is started.
                powerBluetoothManager.destroy();
                //弹窗连接才会连接失败 后台直连不会出现连接失败
                if (isShowDialog && status != 2) {
                    if (deviceConnectCount >= 2) {
                        showConnectErrorDialog();
                        return;
                    }
                    deviceConnectCount++;
                    connectDevice(currentConnectDeviceDataBean, true);
                }
            }
        };
        powerBluetoothManager.setOnPowerBluetoothConnectCallback(callback);
        powerBluetoothManager.startConnectedDevice(false, currentConnectDeviceDataBean.getDeviceMac());
    }

    /**
     * 读取数据
     */
    private void startReadInfo(BleDevice bleDevice, MainPowerDataBean mainPowerDataBean) {
        // Starts a poll cycle with a fresh trace id and records the epoch at start. Nothing is
        // read while port control is active. The callback is dropped if port control began or the
        // epoch moved during the read. Otherwise the map is parsed into the bean and the
        // write-query step follows with retry count 0 and the same epoch.
        long traceId = ++detailsTraceSequence;
        long dataEpochAtStart = detailsDataEpoch;
        if (shouldDropAsyncResult(traceId, "READ_REQUEST")) {
            return;
        }
        if (portControlInProgress) {
            logDetailsTrace(traceId, "READ_SKIPPED_PORT_CONTROL", "epoch=" + dataEpochAtStart);
            return;
        }
        logDetailsTrace(traceId, "READ_START", "bleMac="
                + (bleDevice == null ? "null" : bleDevice.getMac())
                + ", epoch=" + dataEpochAtStart
                + ", " + getPowerDataSummary(mainPowerDataBean));
        powerBluetoothManager.readInfoDeviceData(bleDevice, Constant.READ_INFO_UUID_LIST, new PowerBluetoothManager.OnPowerBluetoothReadInfoCallback() {
            @Override
            public void onReadSuccess(HashMap<String, String> map) {
                if (shouldDropAsyncResult(traceId, "READ_CALLBACK")) {
                    return;
                }
                if (portControlInProgress || dataEpochAtStart != detailsDataEpoch) {
                    logDetailsTrace(traceId, "READ_DROPPED_STALE", "portControl=" + portControlInProgress
                            + ", epochAtStart=" + dataEpochAtStart
                            + ", currentEpoch=" + detailsDataEpoch);
                    return;
                }
                logDetailsTrace(traceId, "READ_CALLBACK", "keys="
                        + (map == null ? "null" : map.keySet())
                        + ", values=" + map);
                analyzeParametersPreservingPorts(mainPowerDataBean, map, traceId, "read");
                logDetailsTrace(traceId, "READ_PARSED", getPowerDataSummary(mainPowerDataBean));
                startWriteInfo(bleDevice, mainPowerDataBean, traceId, 0, dataEpochAtStart);
            }
        });
    }

    /**
     * 写入数据
     */
    private void startWriteInfo(BleDevice bleDevice, MainPowerDataBean mainPowerDataBean, long traceId, int portRetryCount, long dataEpochAtStart) {
        // Second step of a cycle. Retries re-enter it with the same trace id and start epoch, so a
        // device switch or child port result during the 500 ms wait cancels them here.
        if (shouldDropAsyncResult(traceId, "WRITE_REQUEST")) {
            return;
        }
        if (portControlInProgress || dataEpochAtStart != detailsDataEpoch) {
            logDetailsTrace(traceId, "WRITE_SKIPPED_STALE", "portControl=" + portControlInProgress
                    + ", epochAtStart=" + dataEpochAtStart
                    + ", currentEpoch=" + detailsDataEpoch
                    + ", portRetryCount=" + portRetryCount);
            return;
        }
        String deviceType = mainPowerDataBean.getDeviceType();
        ArrayList<String> stringArrayList = new ArrayList<>();
        // Q5, Q6 and Q7 are always sent. Every other command depends on the device type, whether a
        // firmware version is already known, and the stored function flags.
        stringArrayList.add("AT+QUERY=Q5:1\r");
        stringArrayList.add("AT+QUERY=Q6:1\r");
        stringArrayList.add("AT+QUERY=Q7:1\r");
        //CB75只查询Q5、Q6、Q7这几条命令
        if (!TextUtils.equals(deviceType, "CB75")) {
            //E0如果没有拿到固件信息 就继续拉取固件版本信息
            if (StringUtil.isBlank(mainPowerDataBean.getFirmwareMcuVersion())) {
                stringArrayList.add("AT+OTA=E0:1\r");
            }
            boolean isSignBackLightShow = false;
            boolean isSignScreenLightShow = false;
            //读取功能列表的数据--查看设备信息的功能列表 有的功能是不显示的，轮询的时候就不生效该条数据了
            try {
                // Reads the flags that the function-list observer stored for the current device's
                // type. A missing or unparseable JSON leaves both flags false, so Q2, Q3 and Q4
                // are not sent.
                String powerFunctionShowBeanJson = EasySP.init(mContext).getString("power_function_show_json");
                JSONObject jsonObject = new JSONObject(powerFunctionShowBeanJson);
                JSONObject jsonObject1 = jsonObject.optJSONObject(currentConnectDeviceDataBean.getDeviceType());
                if (jsonObject1 != null) {
                    isSignBackLightShow = jsonObject1.optBoolean("powerIsBackLightShow");
                    isSignScreenLightShow = jsonObject1.optBoolean("powerIsScreenLightShow");
                }
            } catch (Exception e) {

            }
            if (isSignScreenLightShow) {
                stringArrayList.add("AT+QUERY=Q2:1\r");
            }
            if (isSignBackLightShow){
                stringArrayList.add("AT+QUERY=Q3:1\r");
                stringArrayList.add("AT+QUERY=Q4:1\r");
            }
        }
        logDetailsTrace(traceId, "WRITE_ENQUEUE", "commands=" + stringArrayList
                + ", deviceType=" + deviceType
                + ", portRetryCount=" + portRetryCount
                + ", epoch=" + dataEpochAtStart);
        //需要写入多条命令，所以就使用List
        powerBluetoothManager.addWriteCommand(bleDevice, stringArrayList, new PowerBluetoothManager.OnPowerBluetoothWriteCommandCallback() {
            @Override
            public void onWriteSuccess(HashMap<String, String> map) {
                if (shouldDropAsyncResult(traceId, "WRITE_CALLBACK")) {
                    return;
                }
                if (portControlInProgress || dataEpochAtStart != detailsDataEpoch) {
                    logDetailsTrace(traceId, "WRITE_DROPPED_STALE", "portControl=" + portControlInProgress
                            + ", epochAtStart=" + dataEpochAtStart
                            + ", currentEpoch=" + detailsDataEpoch);
                    return;
                }
                // Completeness needs the Q6 and Q7 keys and non-empty values for both. This is
                // stricter than analyzeParametersPreservingPorts, which only checks that the keys
                // are present.
                boolean hasQ6 = map != null && map.containsKey("AT+QUERY=Q6:");
                boolean hasQ7 = map != null && map.containsKey("AT+QUERY=Q7:");
                String q6Value = hasQ6 ? map.get("AT+QUERY=Q6:") : null;
                String q7Value = hasQ7 ? map.get("AT+QUERY=Q7:") : null;
                logDetailsTrace(traceId, "WRITE_CALLBACK", "keys="
                        + (map == null ? "null" : map.keySet())
                        + ", hasQ6=" + hasQ6
                        + ", q6Length=" + (q6Value == null ? "null" : q6Value.length())
                        + ", hasQ7=" + hasQ7
                        + ", q7Length=" + (q7Value == null ? "null" : q7Value.length()));
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "写入得到的参数Map：" + map);
                analyzeParametersPreservingPorts(mainPowerDataBean, map, traceId, "write");
                logDetailsTrace(traceId, "WRITE_PARSED", getPowerDataSummary(mainPowerDataBean));
                // Checked again after parsing, so no retry, cache write or UI work is scheduled
                // for a closing page.
                if (shouldDropAsyncResult(traceId, "WRITE_APPLY")) {
                    return;
                }

                ArrayList<MainPowerDataBean.PortDataBean> parsedPorts = mainPowerDataBean.getPortDataBeans();
                // Ports restored by the preserve step still count as incomplete when the Q6 or Q7
                // value was empty, so restored ports alone never stop a retry.
                boolean portPayloadComplete = hasQ6 && !TextUtils.isEmpty(q6Value)
                        && hasQ7 && !TextUtils.isEmpty(q7Value)
                        && parsedPorts != null && !parsedPorts.isEmpty();
                // Example: the first reply lacks Q7 at count 0, so retry 1 runs 500 ms later. If
                // it is still missing at count 1, retry 2 runs. At count 2 the data is accepted as
                // it stands and the fallback is logged.
                if (!portPayloadComplete && portRetryCount < PORT_QUERY_MAX_RETRY_COUNT) {
                    int nextRetryCount = portRetryCount + 1;
                    logDetailsTrace(traceId, "PORTS_RETRY_SCHEDULED", "nextRetryCount=" + nextRetryCount
                            + ", hasQ6=" + hasQ6
                            + ", hasQ7=" + hasQ7
                            + ", parsedCount=" + (parsedPorts == null ? "null" : parsedPorts.size()));
                    // The delay is posted on the pager's view, so the retried write starts from
                    // the main thread.
                    mDataBinding.powerDetailsViewPager.postDelayed(() -> {
                        if (shouldDropAsyncResult(traceId, "PORTS_RETRY")) {
                            return;
                        }
                        logDetailsTrace(traceId, "PORTS_RETRY_START", "retryCount=" + nextRetryCount);
                        startWriteInfo(bleDevice, mainPowerDataBean, traceId, nextRetryCount, dataEpochAtStart);
                    }, 500L);
                    return;
                }
                if (!portPayloadComplete) {
                    logDetailsTrace(traceId, "PORTS_FALLBACK_AFTER_RETRY", "retryCount=" + portRetryCount
                            + ", " + getPowerDataSummary(mainPowerDataBean));
                }
                // Both the complete path and the fallback path save to the cache and apply the
                // result on the UI thread.
                PowerGreenDaoDataBean powerBeanDao = Constant.getPowerMainBeanToPowerBeanDao(mainPowerDataBean);
                updatePowerCacheAsync(powerBeanDao, traceId);
                applyWriteResultOnMainThread(mainPowerDataBean, traceId, portRetryCount, portPayloadComplete, dataEpochAtStart);
            }
        });
    }

    /**
     * Final step of a cycle, run on the UI thread. Liveness and staleness are checked again
     * because state may have changed before the runnable ran. It then broadcasts the bean,
     * completes a pending device switch, closes the first-load dialog and starts polling if it is
     * not already running.
     */
    private void applyWriteResultOnMainThread(MainPowerDataBean mainPowerDataBean,
                                              long traceId,
                                              int portRetryCount,
                                              boolean portPayloadComplete,
                                              long dataEpochAtStart) {
        runOnUiThread(() -> {
            if (shouldDropAsyncResult(traceId, "WRITE_UI_APPLY")) {
                return;
            }
            if (portControlInProgress || dataEpochAtStart != detailsDataEpoch) {
                logDetailsTrace(traceId, "WRITE_UI_DROPPED_STALE", "portControl=" + portControlInProgress
                        + ", epochAtStart=" + dataEpochAtStart
                        + ", currentEpoch=" + detailsDataEpoch);
                return;
            }
            postPowerDataRefresh(mainPowerDataBean, traceId, "REFRESH_POSTED");

            // Completes a device switch: sets the new title and clears the flag before
            // stopProgressDialog, so later dialog requests are ignored. It then sends
            // UpdateSwitchDeviceModel and returns to page 0.
            if (isSwitchDevice) {
                //更新设备名称
                setTitleName(currentConnectDeviceDataBean.getDeviceName());

                isSwitchDevice = false;
                //发送设备切换了
                RxBusBean rxBusBean2 = new RxBusBean();
                rxBusBean2.setType("PowerDetailsActivity");
                rxBusBean2.setChildType("UpdateSwitchDeviceModel");
                EventBus.getDefault().post(rxBusBean2);
                mDataBinding.powerDetailsViewPager.setCurrentItem(0);
                selectView(0);
                stopProgressDialog();
                logDetailsTrace(traceId, "SWITCH_LOADING_COMPLETED", "portPayloadComplete="
                        + portPayloadComplete
                        + ", retryCount=" + portRetryCount
                        + ", " + getPowerDataSummary(mainPowerDataBean));
            }

            // The first applied write ends initial loading. From then on, with no switch pending,
            // startProgressDialog ignores requests and this branch only logs.
            if (isInitialDataLoading) {
                isInitialDataLoading = false;
                stopProgressDialog();
                logDetailsTrace(traceId, "INITIAL_LOADING_COMPLETED", "portPayloadComplete="
                        + portPayloadComplete
                        + ", retryCount=" + portRetryCount
                        + ", " + getPowerDataSummary(mainPowerDataBean));
            } else {
                logDetailsTrace(traceId, "POLL_REFRESH_APPLIED_WITHOUT_LOADING", "retryCount="
                        + portRetryCount
                        + ", " + getPowerDataSummary(mainPowerDataBean));
            }

            // Only one tick chain is started. The flag stays true while the handler keeps
            // reposting, so later cycles do not post a second chain.
            if (!isStart30SecondsRefreshData) {
                isStart30SecondsRefreshData = true;
                seconds30 = 30;
                mHandler.sendEmptyMessageDelayed(0, 1000);
                logDetailsTrace(traceId, "POLL_START", "seconds=" + seconds30);
            }
        });
    }

    /**
     * Countdown in handler ticks. Thirty one-second ticks give the 30-second poll period.
     */
    private int seconds30 = 30;

    /**
     * Reposts itself every second on the main looper. When the count reaches zero it holds at 1
     * during port control. Otherwise it re-reads if the device is connected or reconnects without
     * a dialog, then resets to 30. A tick on a closing page returns before reposting, which ends
     * the chain.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (shouldDropAsyncResult(0L, "POLL_TICK")) {
                isStart30SecondsRefreshData = false;
                return;
            }
            isStart30SecondsRefreshData = true;
            seconds30--;
            if (seconds30 == 0) {
                if (portControlInProgress) {
                    logDetailsTrace(0L, "POLL_SKIPPED_PORT_CONTROL", "secondsLeftReset=1, "
                            + getPowerDataSummary(currentConnectDeviceDataBean));
                    seconds30 = 1;
                } else {
                    //每隔30秒检测设备连接情况
                    String targetMac = currentConnectDeviceDataBean.getDeviceMac();
                    boolean isConnected = powerBluetoothManager.isConnected(targetMac);
                    LogUtils.log(LogUtils.Type.D, "Test->", TAG + "设备详情30秒刷新数据一次->connected:" + isConnected + "-Mac:" + targetMac);
                    if (isConnected) {
                        //重新拉取数据
                        startReadInfo(powerBluetoothManager.connectedBleDevice, currentConnectDeviceDataBean);
                    } else {
                        //重新连接设备 连接成功后 重新拉取数据
                        connectDevice(currentConnectDeviceDataBean, false);
                    }
                    seconds30 = 30;
                }
            }
            //隔一秒执行一次
            sendEmptyMessageDelayed(0, 1000);
        }
    };

    /**
     * 选中页面
     */
    private void selectView(int position) {
        // Marks the chosen indicator selected and animates the widths. The selected indicator goes
        // to 20 dp and the other to 40 dp. Choosing page 1 also posts LoadModelIfNeeded every time
        // it is selected; other positions only log.
        logDetailsTrace(0L, "PAGE_SELECTED", "targetPage=" + position
                + ", loadingVisible=" + isDetailsLoadingVisible
                + ", traceSequence=" + detailsTraceSequence
                + ", " + getPowerDataSummary(currentConnectDeviceDataBean));
        ViewGroup.LayoutParams indicator1LayoutParams = mDataBinding.powerDetailsBottomIndicatorView1.getLayoutParams();
        ViewGroup.LayoutParams indicator2LayoutParams = mDataBinding.powerDetailsBottomIndicatorView2.getLayoutParams();
        if (position == 0) {
            final int width1 = DisplayUtil.dip2px(mContext, 20);
            final int width2 = DisplayUtil.dip2px(mContext, 40);
            mDataBinding.powerDetailsBottomIndicatorView1.setSelected(true);
            mDataBinding.powerDetailsBottomIndicatorView2.setSelected(false);
            startAnimator(mDataBinding.powerDetailsBottomIndicatorView1, indicator1LayoutParams.width, width1, true);
            startAnimator(mDataBinding.powerDetailsBottomIndicatorView2, indicator2LayoutParams.width, width2, false);
        } else if (position == 1) {
            final int width1 = DisplayUtil.dip2px(mContext, 40);
            final int width2 = DisplayUtil.dip2px(mContext, 20);
            mDataBinding.powerDetailsBottomIndicatorView1.setSelected(false);
            mDataBinding.powerDetailsBottomIndicatorView2.setSelected(true);
            startAnimator(mDataBinding.powerDetailsBottomIndicatorView1, indicator1LayoutParams.width, width1, false);
            startAnimator(mDataBinding.powerDetailsBottomIndicatorView2, indicator2LayoutParams.width, width2, true);

            //进入设备参数引导页 触发事件
            RxBusBean rxBusBean = new RxBusBean();
            rxBusBean.setType("PowerDetailsActivity");
            rxBusBean.setChildType("LoadModelIfNeeded");
            EventBus.getDefault().post(rxBusBean);
        }
    }

    /**
     * Animates a fraction from 0 to 1 over 200 ms and sets the width each frame. Both branches
     * compute the same linear value; for example, from 40 to 20 at fraction 0.5 both give 30. The
     * start width is whatever the layout params hold at the call. When it already equals the
     * target, no animation starts.
     */
    private void startAnimator(final View indicatorView, int currentWidth, final int destWidth, final boolean isSelect) {
        if (currentWidth == destWidth) {
            return;
        }
        ValueAnimator fraction = ValueAnimator.ofFloat(0f, 1f);
        fraction.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float fraction = (Float) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = indicatorView.getLayoutParams();
                if (isSelect) {
                    params.width = (int) (currentWidth - (currentWidth - destWidth) * fraction);
                } else {
                    params.width = (int) (currentWidth + (destWidth - currentWidth) * fraction);
                }
                indicatorView.setLayoutParams(params);
            }
        });
        fraction.setDuration(200);
        fraction.start();
    }

    /**
     * 连接失败的时候 提示并关闭页面
     */
    private void showConnectErrorDialog() {
        //在finish()之前将状态设置为false
        isSwitchDevice = false;
        ToastUitl.showShort(R.string.toast_conn_fail);
        finish();
    }

    /**
     * Marks the page closing and stops polling before the base finish runs, so callbacks that
     * arrive afterwards are dropped. The guard makes repeated calls log and stop only once.
     */
    @Override
    public void finish() {
        if (!isPageClosing) {
            isPageClosing = true;
            logDetailsTrace(0L, "FINISH_REQUEST", "thread=" + Thread.currentThread().getName()
                    + ", traceSequence=" + detailsTraceSequence);
            stopDetailsRefresh("finish");
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Set again for destruction that did not pass through finish.
        isPageClosing = true;
        logDetailsTrace(0L, "DESTROY_START", "finishing=" + isFinishing()
                + ", traceSequence=" + detailsTraceSequence);
        stopDetailsRefresh("onDestroy");
        // shutdownNow interrupts the running task and discards queued tasks, so pending cache
        // writes that have not started are lost.
        detailsIoExecutor.shutdownNow();
        if (isDetailsLoadingVisible) {
            stopProgressDialog();
        }
        // Bluetooth teardown runs after polling and IO have stopped, so no tick starts a new read
        // on a connection being destroyed.
        if (powerBluetoothManager != null) {
            logDetailsTrace(0L, "BLE_DESTROY_START", "manager=" + powerBluetoothManager);
            powerBluetoothManager.destroy();
            logDetailsTrace(0L, "BLE_DESTROY_END", "manager=" + powerBluetoothManager);
        }
        super.onDestroy();
        logDetailsTrace(0L, "DESTROY_END", "finishing=" + isFinishing());
    }
}
