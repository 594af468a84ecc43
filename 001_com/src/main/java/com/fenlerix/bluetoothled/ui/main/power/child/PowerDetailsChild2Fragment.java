/*
 * Shows one power device's ports in a two-column switch grid, lets the user switch a single port
 * or all ports over Bluetooth, and loads a 3D model of the device. The device bean comes from the
 * arguments or from refresh events, and setViewData turns it into the adapter list. A port switch
 * runs as a numbered control session: beginPortControl, then a write, then an optimistic UI
 * update, then Q6/Q7 queries with retries, then finishPortControl. Each async callback checks that
 * the session id is still current and that the view is alive. The model is fetched through the
 * ViewModel, and the handler then downloads the OBJ file and then the MTL file before attaching an
 * ObjView. The view binding, the Bluetooth manager taken from PowerDetailsActivity and the session
 * flags are shared by both paths.
 */
package com.fenlerix.bluetoothled.ui.main.power.child;

import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.adapter.PowerDetailsSwitchItemAdapter;
import com.fenlerix.bluetoothled.common.bean.MainPowerDataBean;
import com.fenlerix.bluetoothled.common.bean.Power3dModelBean;
import com.fenlerix.bluetoothled.common.bean.RxBusBean;
import com.fenlerix.bluetoothled.databinding.FragmentPowerDetailsChild2Binding;
import com.fenlerix.bluetoothled.ui.main.power.PowerDetailsActivity;
import com.fenlerix.bluetoothled.ui.main.power.PowerDetailsViewModel;
import com.fenlerix.bluetoothled.util.CommandHexUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.logfile.FileUtils;
import com.fenlerix.bluetoothled.util.obj.ObjView;
import com.fenlerix.bluetoothled.util.okdownload.DownloadManager;
import com.fenlerix.bluetoothled.util.okdownload.OkHttpDownLoadFileUtil;
import com.fenlerix.bluetoothled.util.power.PowerBluetoothManager;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.util.view.db.PowerDaoDataUtils;
import com.fenlerix.bluetoothled.util.view.db.PowerGreenDaoDataBean;
import com.fenlerix.bluetoothled.util.view.dialog.CommonDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Needs a PowerDetailsActivity host, because initView and the session code cast the activity to
 * reach its Bluetooth manager and report control state. Also handles clicks on the all-port row.
 */
public class PowerDetailsChild2Fragment extends BaseMvvmFragment<FragmentPowerDetailsChild2Binding, PowerDetailsViewModel> implements View.OnClickListener {
    /**
     * The device currently shown. It comes from the arguments, is replaced by refresh events, and
     * is changed in place by optimistic switches and query parsing, so the dialog, the queries and
     * the model paths all read this one object.
     */
    private MainPowerDataBean currentConnectDeviceDataBean;
    /**
     * Holds at most one active download. It is paused and dropped before a new chain starts and in
     * releaseModelResources.
     */
    private DownloadManager downloadManager;
    /**
     * The model view currently added to the top model layout, or null when none is attached.
     */
    private ObjView objView;
    /**
     * The list the adapter renders. setViewData clears and refills it, so its indices match the
     * adapter positions used by notifyItemChanged in the click and Q1 handlers.
     */
    private ArrayList<MainPowerDataBean.PortDataBean> portDataBeans;
    private PowerDetailsSwitchItemAdapter powerDetailsSwitchItemAdapter;
    private PowerBluetoothManager powerBluetoothManager;
    private PowerDaoDataUtils powerDaoDataUtils;
    /**
     * Makes requestModelLoadIfNeeded schedule at most one load. It is reset on a device switch, on
     * a stop event and in onDestroyView, so a later request can load again.
     */
    private boolean isModelLoadRequested = false;
    private boolean isChildPageSelected = false;
    /**
     * Volatile because shouldDropUiCallback reads it from download progress callbacks, which
     * arrive off the UI thread as the showModelProgress note says.
     */
    private volatile boolean isFragmentDestroyed = false;
    /**
     * Threshold for isModelHeapUnderPressure. With 150 MB used of a 200 MB max heap, 150*100/200 =
     * 75, which is at least 72, so the model is skipped.
     */
    private static final int MODEL_MAX_HEAP_USED_PERCENT = 72;
    /**
     * Incremented on each setViewData render that reaches the adapter; it is used only to match
     * log lines with their posted layout check.
     */
    private int portRenderSequence = 0;
    /**
     * Session generation id. Each beginPortControl increments it, and every write, query and retry
     * callback compares the id it captured with this value, so callbacks from an older session are
     * logged as stale and ignored.
     */
    private long portControlSequence = 0;
    /**
     * True from beginPortControl until finishPortControl or onDestroyView. While it is set,
     * refresh events are dropped and a new control is refused unless its loading was already
     * dismissed.
     */
    private volatile boolean isPortControlRunning = false;
    /**
     * Set once the Q6/Q7 query is enqueued. After that, empty write callbacks for the same session
     * are ignored instead of retried.
     */
    private boolean portQueryStartedForCurrentControl = false;
    /**
     * Set when the loading dialog was hidden early after an optimistic update. It lets a new
     * control preempt the pending query and stops finishPortControl from hiding the dialog twice.
     */
    private boolean portControlLoadingDismissed = false;
    /**
     * Q6 and Q7 flags build up across query retries within one session, so a retry asks only for
     * the reply still missing and a complete pair can be assembled from separate replies.
     */
    private boolean controlSessionGotQ6 = false;
    private boolean controlSessionGotQ7 = false;
    /**
     * Delay before each query retry. With a maximum of 2 retries, one session sends at most 3
     * query rounds, 150 ms apart after each reply.
     */
    private static final long PORT_QUERY_RETRY_DELAY_MS = 150L;
    private static final int PORT_QUERY_MAX_RETRY_COUNT = 2;
    /**
     * Write timeout used while querying. finishPortControl and the next beginPortControl restore
     * the 5 second control timeout.
     */
    private static final int PORT_QUERY_WRITE_TIMEOUT_SECONDS = 3;
    private static final int PORT_CONTROL_WRITE_TIMEOUT_SECONDS = 5;
    /**
     * An empty write reply is retried up to 2 times, so the same switch command is sent at most 3
     * times before the session ends.
     */
    private static final int PORT_WRITE_MAX_RETRY_COUNT = 2;

    /**
     * Stores the bean under "powerBeanData", the key initData reads back.
     */
    public static PowerDetailsChild2Fragment newInstance(MainPowerDataBean item) {
        Bundle args = new Bundle();
        PowerDetailsChild2Fragment fragment = new PowerDetailsChild2Fragment();
        args.putParcelable("powerBeanData", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_power_details_child2;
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
     * Clears the destroyed flag so a view created again after onDestroyView accepts async
     * callbacks again. The cast fails if the host is not a PowerDetailsActivity.
     */
    @Override
    protected void initView() {
        isFragmentDestroyed = false;
        powerBluetoothManager = ((PowerDetailsActivity) requireActivity()).powerBluetoothManager;
        logDetailsTrace("INIT_VIEW", "manager=" + powerBluetoothManager + ", eventBusRegistered=" + isEventBus());
        powerDaoDataUtils = new PowerDaoDataUtils(mContext);
        // Creates portDataBeans and the adapter. It has to run before any setViewData call, which
        // clears and fills both.
        initList();
        mDataBinding.powerDetailsChild2AllLayout.setOnClickListener(this);
    }

    /**
     * Two columns with 20 dp spacing. The item animator is removed, so notifyItemChanged rebinds
     * rows without a change animation.
     */
    private void initList() {
        portDataBeans = new ArrayList<>();
        powerDetailsSwitchItemAdapter = new PowerDetailsSwitchItemAdapter(getActivity());
        mDataBinding.powerDetailsChild2ContentList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mDataBinding.powerDetailsChild2ContentList.addItemDecoration(new GridSpaceItemDecoration(2, Utils.dip2px(mContext, 20), Utils.dip2px(getActivity(), 20)));
        mDataBinding.powerDetailsChild2ContentList.setItemAnimator(null);
        mDataBinding.powerDetailsChild2ContentList.setAdapter(powerDetailsSwitchItemAdapter);
        powerDetailsSwitchItemAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<MainPowerDataBean.PortDataBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, MainPowerDataBean.PortDataBean entityBean, Object data) {
                // Clears every selected row and marks the tapped one, notifying each changed
                // position. Tapping the row that is already selected clears it and sets it again,
                // which notifies that row twice.
                for (int i = 0; i < portDataBeans.size(); i++) {
                    MainPowerDataBean.PortDataBean portDataBean = portDataBeans.get(i);
                    if (portDataBean.isSelected()) {
                        portDataBean.setSelected(false);
                        powerDetailsSwitchItemAdapter.notifyItemChanged(i);
                    }
                    if (position == i) {
                        portDataBean.setSelected(true);
                        powerDetailsSwitchItemAdapter.notifyItemChanged(i);
                    }
                }

                // After the selection changes, asks the device for that port's current readings
                // with a Q1 query.
                getWriteCommandPortData(entityBean.getTitle());
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, MainPowerDataBean.PortDataBean entityBean, Object data) {

            }
        });

        powerDetailsSwitchItemAdapter.setOnMyClickItemListener(new PowerDetailsSwitchItemAdapter.OnMyClickItemListener() {
            @Override
            public void onClickItemView(View v, int position, MainPowerDataBean.PortDataBean portDataBean) {
                int id = v.getId();
                // Only taps on a row's checkbox area open the switch prompt; other child views are
                // ignored.
                if (id == R.id.powerDetailsChild2ItemCbLayout) {
                    showPortHintDialog(1, portDataBean);
                }
            }
        });
    }

    /**
     * Type 1 handles one port and needs a non-null portDataBean. Any other type, as sent by
     * onClick with 2 and null, handles all ports and reads isAllPortStatus instead.
     */
    private void showPortHintDialog(int type, MainPowerDataBean.PortDataBean portDataBean) {
        CommonDialog connectionFailedCommonDialog = new CommonDialog(getActivity());
        if (type == 1) {
            String portName = portDataBean.getTitle();
            int portStatus = portDataBean.getPortStatus();

            // Status 5 shows the port_open prompt with the port name, status 2 shows the no_close
            // text, and every other status shows the port_close prompt.
            if (portStatus == 5) {
                connectionFailedCommonDialog.setContentStart(getString(R.string.port_open));
                connectionFailedCommonDialog.setContentName(portName);
                connectionFailedCommonDialog.setContentEnd(getString(R.string.wenhao));
            } else if (portStatus == 2) {
                connectionFailedCommonDialog.setContent(getString(R.string.no_close));
            } else {
                connectionFailedCommonDialog.setContentStart(getString(R.string.port_close));
                connectionFailedCommonDialog.setContentName(portName);
                connectionFailedCommonDialog.setContentEnd(getString(R.string.wenhao));
            }
        } else {
            // isAllPortStatus is the value computed by the last setViewData: true when no port has
            // status 5.
            if (isAllPortStatus) {
                connectionFailedCommonDialog.setContent(getString(R.string.port_close_all));
            } else {
                connectionFailedCommonDialog.setContent(getString(R.string.port_open_all));
            }
        }
        CommonDialog bottomDialog = connectionFailedCommonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onConfirmClick() {
                if (type == 1) {
                    // A port with status 2 only closes the dialog on confirm. Otherwise isChecked
                    // is status != 5: for example, status 5 gives false, which writeCommand sends
                    // as "-0", and status 0 gives true, sent as "-1".
                    if (portDataBean.getPortStatus() != 2) {
                        writeCommand(portDataBean.getTitle(), portDataBean.getPortStatus() != 5);
                    }
                } else {
                    // When all ports have a status other than 5, C8 is sent; otherwise C9 is sent.
                    // writeAllPortCommand works out the direction again from whether the command
                    // contains C9.
                    String allCommand = isAllPortStatus ? "AT+CTRL=C8:1\r" : "AT+CTRL=C9:1\r";
                    writeAllPortCommand(allCommand);
                }
                connectionFailedCommonDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                connectionFailedCommonDialog.dismiss();
            }
        });

        // For status 2 the cancel button is hidden and confirm gets the no_close2 label, so the
        // dialog can only be acknowledged.
        if (type == 1 && portDataBean.getPortStatus() == 2) {
            bottomDialog.setCancelHide(true).setConfirm(getString(R.string.no_close2));
        } else {
            bottomDialog.setCancelHide(false).setConfirm(getString(R.string.dialog_positive)).setCancel(getString(R.string.dialog_cancel));
        }
        bottomDialog.show();
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        // With no arguments, nothing is loaded or observed, and the page stays empty.
        Bundle bundle = getArguments();
        logDetailsTrace("INIT_DATA_START", "arguments=" + (bundle == null ? "null" : bundle.keySet()));
        if (bundle != null) {
            // From API 33 the typed getParcelable overload is used; older releases use the untyped
            // one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                currentConnectDeviceDataBean = bundle.getParcelable("powerBeanData", MainPowerDataBean.class);
            } else {
                currentConnectDeviceDataBean = bundle.getParcelable("powerBeanData");
            }
            logDetailsTrace("INIT_DATA_BEAN", getPowerDataSummary(currentConnectDeviceDataBean));
            // Observed with the fragment as owner. Each model response from isModelFile ends up
            // here and starts a new download chain.
            mViewModel.powerDeviceModelData.observe(this, new Observer<Power3dModelBean>() {
                @Override
                public void onChanged(Power3dModelBean result) {
                    Power3dModelBean.DataChild resultData = result.getData();
                    LogUtils.log(LogUtils.Type.D, "Test->", "请求的模型数据：" + new Gson().toJson(result));
                    // A response without data leaves the model area hidden, because isModelFile
                    // already hid it before the request.
                    if (resultData != null) {
                        String ObjUrl = resultData.getModelFile();
                        String MtlUrl = resultData.getModelMaterialFile();

                        // Hides the model and resets progress, then sends what=1 with obj=1
                        // carrying both URLs in the bundle, which starts the OBJ download in the
                        // handler.
                        mDataBinding.powerDetailsChild2TopModelLayout.setVisibility(View.GONE);
                        mDataBinding.downloadModelProgress.setVisibility(View.GONE);
                        mDataBinding.downloadModelProgress.setProgress(0);
                        Message message = new Message();
                        message.what = 1;
                        message.obj = 1;
                        Bundle b = new Bundle();
                        b.putString("objUrl", ObjUrl);
                        b.putString("mtlUrl", MtlUrl);
                        message.setData(b);
                        downloadModelProgressHandler.sendMessage(message);
                    }
                }
            });
            // Renders the ports first. Then the page is marked selected so the first model request
            // passes the lazy-load checks.
            updataData();
            isChildPageSelected = true;
            requestModelLoadIfNeeded("pageSelectedEvent");
        }
    }

    /**
     * Each line carries the instance hash, the thread name and elapsedRealtime, so traces from
     * several fragment instances and threads can be told apart.
     */
    private void logDetailsTrace(String step, String detail) {
        LogUtils.log(LogUtils.Type.D, "PowerDetailsTrace",
                "[PowerDetailsTrace][Child2][instance=" + System.identityHashCode(this)
                        + "][thread=" + Thread.currentThread().getName()
                        + "][elapsed=" + SystemClock.elapsedRealtime()
                        + "][" + step + "] " + detail);
    }

    /**
     * For example, "mac=..., type=T, portCount=2, ports=[A1(status=0), A2(status=5)]". A null bean
     * gives "bean=null", and a null port list gives portCount=null with an empty ports list.
     */
    private String getPowerDataSummary(MainPowerDataBean item) {
        if (item == null) {
            return "bean=null";
        }
        ArrayList<MainPowerDataBean.PortDataBean> ports = item.getPortDataBeans();
        ArrayList<String> portSummaries = new ArrayList<>();
        if (ports != null) {
            for (MainPowerDataBean.PortDataBean port : ports) {
                portSummaries.add(port == null ? "null"
                        : port.getTitle() + "(status=" + port.getPortStatus() + ")");
            }
        }
        return "mac=" + item.getDeviceMac()
                + ", type=" + item.getDeviceType()
                + ", portCount=" + (ports == null ? "null" : ports.size())
                + ", ports=" + portSummaries;
    }

    /** Progress comes on the download's thread; the bar is shown and filled on the UI thread. */
    private void showModelProgress(String step, int pro) {
        // The check is repeated inside the UI runnable, because the view can be destroyed between
        // posting and running.
        ThreadUtil.runOnUIThread(() -> {
            if (shouldDropUiCallback(step)) {
                return;
            }
            if (mDataBinding.downloadModelProgress.getVisibility() == View.GONE) {
                mDataBinding.downloadModelProgress.setVisibility(View.VISIBLE);
            }
            mDataBinding.downloadModelProgress.setProgress(pro);
        });
    }

    /**
     * Every async path calls this first. It returns true after onDestroyView or onDestroy, or when
     * the fragment is detached or has no activity, and logs which of these held.
     */
    private boolean shouldDropUiCallback(String step) {
        boolean added = isAdded();
        boolean hasActivity = getActivity() != null;
        if (isFragmentDestroyed || !added || !hasActivity) {
            logDetailsTrace("ASYNC_DROPPED", "stage=" + step
                    + ", fragmentDestroyed=" + isFragmentDestroyed
                    + ", added=" + added
                    + ", hasActivity=" + hasActivity
                    + ", thread=" + Thread.currentThread().getName());
            return true;
        }
        return false;
    }

    /**
     * Only records whether the page is visible. It does not itself request a model load, but a
     * later requestModelLoadIfNeeded call sees the flag.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isChildPageSelected = isVisibleToUser;
    }

    /**
     * Skips when a load was already requested, the page is not selected, the view is gone, there
     * is no bean, or the device type is CB75, which gets no model.
     */
    private void requestModelLoadIfNeeded(String reason) {
        if (isModelLoadRequested || !isChildPageSelected || isFragmentDestroyed || currentConnectDeviceDataBean == null
                || TextUtils.equals(currentConnectDeviceDataBean.getDeviceType(), "CB75")) {
            logDetailsTrace("MODEL_LAZY_LOAD_SKIPPED", "reason=" + reason
                    + ", requested=" + isModelLoadRequested
                    + ", selected=" + isChildPageSelected
                    + ", destroyed=" + isFragmentDestroyed);
            return;
        }
        // The flag is set before posting, so repeated calls made before the post runs schedule
        // only one load.
        isModelLoadRequested = true;
        logDetailsTrace("MODEL_LAZY_LOAD_SCHEDULED", "reason=" + reason + ", " + getMemorySummary());
        // The load runs later on the UI thread through the model layout's queue, and it checks
        // again that the fragment is still valid.
        mDataBinding.modelLayout.post(() -> {
            if (shouldDropUiCallback("MODEL_LAZY_LOAD")) {
                return;
            }
            isModelFile();
        });
    }

    /**
     * 端口功能显示配置
     */
    private boolean isSinglePortOpen = false;
    /**
     * Defaults used when no config entry exists for the device: single ports hidden and the
     * all-port row shown. Values from an earlier updataData call stay if a later one finds no
     * entry.
     */
    private boolean isBpPortOpen = false;
    private boolean isTapPortOpen = false;
    private boolean isAllPortOpen = true;
    /**
     * Written only by setViewData, and only while the all-port row is enabled. Read by the
     * all-port dialog to choose both its text and the command.
     */
    private boolean isAllPortStatus = false;

    /**
     * Reads the per-device-type display switches from the JSON stored under
     * "power_function_show_json". Any exception while reading or parsing is logged and the flags
     * keep their previous values.
     */
    private void updataData() {
        logDetailsTrace("UPDATE_DATA_START", getPowerDataSummary(currentConnectDeviceDataBean));
        try {
            String spString = EasySP.init(mContext).getString("power_function_show_json");
            JSONObject jsonObjectAllBean = new JSONObject(spString);
            JSONObject jsonObject = jsonObjectAllBean.optJSONObject(currentConnectDeviceDataBean.getDeviceType());
            if (jsonObject != null) {
                // optBoolean returns false for a missing key, so a config entry that lacks a key
                // turns that feature off, including the all-port row.
                isBpPortOpen = jsonObject.optBoolean("powerIsBpPortShow");
                isTapPortOpen = jsonObject.optBoolean("powerIsTapPortShow");
                isAllPortOpen = jsonObject.optBoolean("powerIsAllPortShow");
                isSinglePortOpen = jsonObject.optBoolean("powerIsSingPortShow");
            }
        } catch (Exception e) {
            logDetailsTrace("FUNCTION_CONFIG_ERROR", "type="
                    + (currentConnectDeviceDataBean == null ? "null" : currentConnectDeviceDataBean.getDeviceType())
                    + ", error=" + e);
        }
        String deviceType = currentConnectDeviceDataBean.getDeviceType();
        // The row is hidden or shown before setViewData runs, and setViewData updates the checkbox
        // only when the row is enabled.
        mDataBinding.powerDetailsChild2AllLayout.setVisibility(isAllPortOpen ? View.VISIBLE : View.GONE);
        powerDetailsSwitchItemAdapter.setDeviceType(deviceType);
        logDetailsTrace("FUNCTION_CONFIG_APPLIED", "deviceType=" + deviceType
                + ", singlePort=" + isSinglePortOpen
                + ", allPort=" + isAllPortOpen
                + ", bpPort=" + isBpPortOpen
                + ", tapPort=" + isTapPortOpen);

        // Matches the CB75 skip in requestModelLoadIfNeeded, so that device type shows no model
        // area at all.
        if (TextUtils.equals(deviceType, "CB75")) {
            mDataBinding.modelLayout.setVisibility(View.GONE);
        } else {
            mDataBinding.modelLayout.setVisibility(View.VISIBLE);
        }

        setViewData(currentConnectDeviceDataBean);
        logDetailsTrace("UPDATE_DATA_END", "titleText=" + mDataBinding.powerDetailsChild2TypeTitleTv.getText()
                + ", adapterPortCount=" + (portDataBeans == null ? "null" : portDataBeans.size()));
    }

    /**
     * 请求设备3D模型数据
     */
    private void isModelFile() {
        String deviceType = currentConnectDeviceDataBean.getDeviceType();
        LogUtils.log(LogUtils.Type.D, "Test->", "请求设备型号：" + deviceType);
        mDataBinding.powerDetailsChild2TopModelLayout.setVisibility(View.GONE);
        mDataBinding.downloadModelProgress.setVisibility(View.GONE);
        mDataBinding.downloadModelProgress.setProgress(0);
        if (downloadManager != null) {
            downloadManager.pauseDownload();
            downloadManager = null;
        }
        downloadModelProgressHandler.removeCallbacksAndMessages(null);
        mViewModel.getPowerDeviceModel(deviceType, "2", false);
    }

    /**
     * 获取端口数据
     */
    private void getWriteCommandPortData(String portName) {
        String portCommand = "AT+QUERY=Q1:" + portName + "\r";
        powerBluetoothManager.addWriteCommand(powerBluetoothManager.connectedBleDevice, new ArrayList<>(Arrays.asList(portCommand)), new PowerBluetoothManager.OnPowerBluetoothWriteCommandCallback() {
            @Override
            public void onWriteSuccess(HashMap<String, String> parameters) {
                if (parameters.containsKey("AT+QUERY=Q1:")) {
                    String parameterData = parameters.get("AT+QUERY=Q1:");
                    // After the fixed hex prefix is removed, at least 28 characters are needed.
                    // With exactly 28, dropping the first 2 leaves 26, and substring(14, 26) takes
                    // the last 12 characters for Constant.getPortData.
                    String removeHeaderData = parameterData.replace("41542B51554552593D51313A", "");
                    if (removeHeaderData.length() < 28) {
                        return;
                    }
                    String singParameterData = removeHeaderData.substring(2, removeHeaderData.length());
                    ArrayList<MainPowerDataBean.PortDataBean> tempPortDataBean = new ArrayList<>();
                    Constant.getPortData(portName, singParameterData.substring(14, 26), tempPortDataBean);
                    if (tempPortDataBean.size() > 0) {
                        MainPowerDataBean.PortDataBean portDataBean = tempPortDataBean.get(0);
                        // Copies power, status, voltage and exception count into the first row
                        // whose title matches, then notifies only that position. Any other fields
                        // of the row are kept.
                        for (int i = 0; i < portDataBeans.size(); i++) {
                            MainPowerDataBean.PortDataBean tempPortDataBean1 = portDataBeans.get(i);
                            if (TextUtils.equals(tempPortDataBean1.getTitle(), portDataBean.getTitle())) {
                                tempPortDataBean1.setPower(portDataBean.getPower());
                                tempPortDataBean1.setPortStatus(portDataBean.getPortStatus());
                                tempPortDataBean1.setVoltage(portDataBean.getVoltage());
                                tempPortDataBean1.setExceptionNumber(portDataBean.getExceptionNumber());

                                powerDetailsSwitchItemAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Only logs; the dialog itself is shown by startProgressDialog in beginPortControl.
     */
    public void startProgressDialogLog() {
        logDetailsTrace("CONTROL_LOADING_SHOW", "action=show, controlRunning=" + isPortControlRunning
                + ", controlId=" + portControlSequence);
    }

    public void stopProgressDialogLog() {
        logDetailsTrace("CONTROL_LOADING_HIDE", "action=hide, controlRunning=" + isPortControlRunning
                + ", controlId=" + portControlSequence
                + ", " + getPortUiState());
    }

    /**
     * Returns the new session id, or -1 when a write is still in flight with its loading dialog
     * showing. A session whose loading was already dismissed is preempted instead. For example,
     * running session 4 is bumped to 5 and then to 6, which is returned, so callbacks holding 4
     * are stale.
     */
    private long beginPortControl(String type, String detail) {
        if (isPortControlRunning) {
            if (!portControlLoadingDismissed) {
                logDetailsTrace("PORT_CONTROL_BUSY", "ignoredAction=" + type
                        + ", detail=" + detail
                        + ", currentControlId=" + portControlSequence
                        + ", reason=writeInFlight");
                return -1;
            }

            logDetailsTrace("PORT_CONTROL_PREEMPT", "previousControlId=" + portControlSequence
                    + ", previousLoadingDismissed=true"
                    + ", newAction=" + type
                    + ", detail=" + detail);
            portControlSequence++;
            isPortControlRunning = false;
            portQueryStartedForCurrentControl = false;
            controlSessionGotQ6 = false;
            controlSessionGotQ7 = false;
            if (powerBluetoothManager != null) {
                // Queued writes are cleared, but the one already in flight is kept. Its callback
                // still arrives and is dropped by the id check.
                powerBluetoothManager.clearQueuedWriteActionsKeepInFlight("portControlPreempt:" + type);
            }
        }

        portControlSequence++;
        isPortControlRunning = true;
        portQueryStartedForCurrentControl = false;
        portControlLoadingDismissed = false;
        controlSessionGotQ6 = false;
        controlSessionGotQ7 = false;
        if (powerBluetoothManager != null) {
            // Writes queued from an earlier action are dropped before the new command is enqueued,
            // and the write timeout is set to the 5 second control value.
            powerBluetoothManager.clearQueuedWriteActionsKeepInFlight("portControl:" + type);
            powerBluetoothManager.setWriteCommandTimeoutSeconds(PORT_CONTROL_WRITE_TIMEOUT_SECONDS);
        }
        if (getActivity() instanceof PowerDetailsActivity) {
            ((PowerDetailsActivity) getActivity()).setPortControlInProgress(true, portControlSequence);
        }
        startProgressDialogLog();
        startProgressDialog();
        logDetailsTrace("PORT_CONTROL_BEGIN", "controlId=" + portControlSequence
                + ", action=" + type
                + ", detail=" + detail
                + ", writeTimeoutSec=" + PORT_CONTROL_WRITE_TIMEOUT_SECONDS
                + ", before=" + getPowerDataSummary(currentConnectDeviceDataBean)
                + ", " + getPortUiState());
        return portControlSequence;
    }

    /**
     * Acts only for the current session and only once, so a late or repeated call neither hides a
     * newer session's dialog nor logs twice.
     */
    private void dismissPortControlLoadingEarly(long controlId, String reason) {
        if (controlId != portControlSequence || portControlLoadingDismissed) {
            return;
        }
        portControlLoadingDismissed = true;
        stopProgressDialogLog();
        stopProgressDialog();
        logDetailsTrace("PORT_CONTROL_LOADING_EARLY_HIDE", "controlId=" + controlId
                + ", reason=" + reason
                + ", " + getPortUiState());
    }

    /**
     * A stale id is only logged, so a late retry or callback cannot end a newer session. For the
     * current id it resets the session flags and hides the loading unless it was already hidden
     * early.
     */
    private void finishPortControl(long controlId, String reason) {
        if (controlId != portControlSequence) {
            logDetailsTrace("PORT_CONTROL_FINISH_STALE", "controlId=" + controlId
                    + ", currentControlId=" + portControlSequence
                    + ", reason=" + reason);
            return;
        }

        isPortControlRunning = false;
        portQueryStartedForCurrentControl = false;
        controlSessionGotQ6 = false;
        controlSessionGotQ7 = false;
        if (powerBluetoothManager != null) {
            // Restores the control timeout that queryPortsAfterControl lowered to 3 seconds.
            powerBluetoothManager.setWriteCommandTimeoutSeconds(PORT_CONTROL_WRITE_TIMEOUT_SECONDS);
        }
        if (getActivity() instanceof PowerDetailsActivity) {
            ((PowerDetailsActivity) getActivity()).setPortControlInProgress(false, controlId);
        }
        if (!portControlLoadingDismissed) {
            stopProgressDialogLog();
            stopProgressDialog();
        }
        // Reset after use so the next session starts with its loading counted as showing.
        portControlLoadingDismissed = false;
        logDetailsTrace("PORT_CONTROL_FINISH", "controlId=" + controlId
                + ", reason=" + reason
                + ", after=" + getPowerDataSummary(currentConnectDeviceDataBean)
                + ", " + getPortUiState());
    }

    /**
     * Shows the expected result before the device confirms it. Matching ports get status 0 when
     * isOpen is true and 5 when it is false, and the list is deduped and written back before
     * rendering.
     */
    private void applyOptimisticPortSwitch(boolean isAllPort, boolean isOpen, String portTitle) {
        if (currentConnectDeviceDataBean == null) {
            return;
        }
        ArrayList<MainPowerDataBean.PortDataBean> ports = currentConnectDeviceDataBean.getPortDataBeans();
        if (ports == null || ports.isEmpty()) {
            return;
        }
        ArrayList<MainPowerDataBean.PortDataBean> uniquePorts = Constant.dedupePortsByTitle(ports);
        currentConnectDeviceDataBean.setPortDataBeans(uniquePorts);
        for (MainPowerDataBean.PortDataBean port : uniquePorts) {
            if (port == null) {
                continue;
            }
            // For a single port, only the title equal to the trimmed portTitle changes; a null
            // portTitle matches only null titles. For all ports, every non-null entry changes.
            if (isAllPort || TextUtils.equals(port.getTitle(), portTitle == null ? null : portTitle.trim())) {
                port.setPortStatus(isOpen ? 0 : 5);
            }
        }
        setViewData(currentConnectDeviceDataBean);
        logDetailsTrace("PORT_OPTIMISTIC_APPLIED", "allPorts=" + isAllPort
                + ", turnOn=" + isOpen
                + ", portTitle=" + portTitle
                + ", " + getPortUiState());
    }

    /**
     * Returns true when the parsed reply was rejected and the previous port list was put back. The
     * snapshot is a new list, but it holds the same port objects the parser may change.
     */
    private boolean analyzeParametersPreservingPorts(HashMap<String, String> parameters, long controlId, String stage) {
        ArrayList<MainPowerDataBean.PortDataBean> oldPorts = Constant.dedupePortsByTitle(currentConnectDeviceDataBean.getPortDataBeans() == null
                ? null : new ArrayList<>(currentConnectDeviceDataBean.getPortDataBeans()));
        if (oldPorts != null) {
            currentConnectDeviceDataBean.setPortDataBeans(oldPorts);
        }
        Constant.setAnalyzeParameters(currentConnectDeviceDataBean, parameters);
        ArrayList<MainPowerDataBean.PortDataBean> newPorts = Constant.dedupePortsByTitle(currentConnectDeviceDataBean.getPortDataBeans());
        if (newPorts != null) {
            currentConnectDeviceDataBean.setPortDataBeans(newPorts);
        }
        int oldPortCount = oldPorts == null ? 0 : oldPorts.size();
        int newPortCount = newPorts == null ? 0 : newPorts.size();
        boolean hasQ6 = parameters != null && parameters.containsKey("AT+QUERY=Q6:");
        boolean hasQ7 = parameters != null && parameters.containsKey("AT+QUERY=Q7:");
        // Both replies count when they are in this map, or when both were received earlier in the
        // same session, because the caller updates the session flags before calling.
        boolean hasCompleteQ6Q7 = (hasQ6 && hasQ7) || (controlSessionGotQ6 && controlSessionGotQ7);
        if (hasCompleteQ6Q7 && newPortCount > 0) {
            logDetailsTrace("PORTS_PARSE_ACCEPTED", "controlId=" + controlId
                    + ", stage=" + stage
                    + ", reason=completeQ6Q7"
                    + ", hasQ6=" + hasQ6
                    + ", hasQ7=" + hasQ7
                    + ", sessionQ6=" + controlSessionGotQ6
                    + ", sessionQ7=" + controlSessionGotQ7
                    + ", previousUnique=" + oldPortCount
                    + ", parsedUnique=" + newPortCount
                    + ", " + getPowerDataSummary(currentConnectDeviceDataBean));
            return false;
        }
        // An incomplete reply that yields fewer unique ports than before is not applied. For
        // example, 6 old ports and 3 parsed from a Q6-only reply brings back the 6 old ones and
        // returns true.
        if (oldPortCount > 0 && newPortCount < oldPortCount) {
            currentConnectDeviceDataBean.setPortDataBeans(oldPorts);
            logDetailsTrace("PORTS_PRESERVED", "controlId=" + controlId
                    + ", stage=" + stage
                    + ", hasQ6=" + hasQ6
                    + ", hasQ7=" + hasQ7
                    + ", previousUnique=" + oldPortCount
                    + ", parsedUnique=" + newPortCount);
            return true;
        }
        // The reply is accepted without a complete pair only when it did not lose ports, for
        // example 6 old ports and 6 parsed.
        logDetailsTrace("PORTS_PARSE_ACCEPTED", "controlId=" + controlId
                + ", stage=" + stage
                + ", hasQ6=" + hasQ6
                + ", hasQ7=" + hasQ7
                + ", previousUnique=" + oldPortCount
                + ", parsedUnique=" + newPortCount
                + ", " + getPowerDataSummary(currentConnectDeviceDataBean));
        return false;
    }

    private void queryPortsAfterControl(long controlId, int retryCount) {
        // Asks only for what this session still lacks; at the start both flags are false, so both
        // Q6 and Q7 are sent.
        queryPortsAfterControl(controlId, retryCount, !controlSessionGotQ6, !controlSessionGotQ7);
    }

    /**
     * Enqueues the Q6 and/or Q7 queries and judges each reply. It either retries, keeps the
     * optimistic UI, or saves and applies the confirmed state, and every outcome ends in
     * finishPortControl.
     */
    private void queryPortsAfterControl(long controlId, int retryCount,
                                        boolean includeQ6, boolean includeQ7) {
        if (shouldDropUiCallback("PORT_QUERY_REQUEST")) {
            finishPortControl(controlId, "fragmentInvalidBeforeQuery");
            return;
        }
        // When both replies are already held, a request that names neither is widened to ask for
        // both again.
        if (!includeQ6 && !includeQ7) {
            includeQ6 = true;
            includeQ7 = true;
        }
        // Marked before enqueueing, so a late empty reply to the switch write is ignored instead
        // of being written again.
        portQueryStartedForCurrentControl = true;
        if (powerBluetoothManager != null) {
            // Queries use the shorter 3 second write timeout; finishPortControl puts back 5
            // seconds.
            powerBluetoothManager.setWriteCommandTimeoutSeconds(PORT_QUERY_WRITE_TIMEOUT_SECONDS);
        }
        ArrayList<String> commands = new ArrayList<>();
        if (includeQ6) {
            commands.add("AT+QUERY=Q6:1\r");
        }
        if (includeQ7) {
            commands.add("AT+QUERY=Q7:1\r");
        }
        logDetailsTrace("PORT_QUERY_ENQUEUE", "controlId=" + controlId
                + ", retryCount=" + retryCount
                + ", needQ6=" + includeQ6
                + ", needQ7=" + includeQ7
                + ", queryTimeoutSec=" + PORT_QUERY_WRITE_TIMEOUT_SECONDS
                + ", commands=" + commands
                + ", before=" + getPowerDataSummary(currentConnectDeviceDataBean));

        powerBluetoothManager.addWriteCommand(powerBluetoothManager.connectedBleDevice, commands, new PowerBluetoothManager.OnPowerBluetoothWriteCommandCallback() {
            @Override
            public void onWriteSuccess(HashMap<String, String> parameters) {
                // If the view is gone, the session is ended here so the activity is not left
                // marked as busy.
                if (shouldDropUiCallback("PORT_QUERY_CALLBACK")) {
                    finishPortControl(controlId, "fragmentInvalidOnQueryCallback");
                    return;
                }
                if (controlId != portControlSequence) {
                    logDetailsTrace("PORT_QUERY_STALE", "controlId=" + controlId
                            + ", currentControlId=" + portControlSequence);
                    return;
                }

                boolean hasQ6 = parameters != null && parameters.containsKey("AT+QUERY=Q6:");
                boolean hasQ7 = parameters != null && parameters.containsKey("AT+QUERY=Q7:");
                String q6Value = hasQ6 ? parameters.get("AT+QUERY=Q6:") : null;
                String q7Value = hasQ7 ? parameters.get("AT+QUERY=Q7:") : null;
                // A key with an empty value does not count, so an empty reply is asked for again
                // on retry.
                if (hasQ6 && !TextUtils.isEmpty(q6Value)) {
                    controlSessionGotQ6 = true;
                }
                if (hasQ7 && !TextUtils.isEmpty(q7Value)) {
                    controlSessionGotQ7 = true;
                }
                logDetailsTrace("PORT_QUERY_CALLBACK", "controlId=" + controlId
                        + ", retryCount=" + retryCount
                        + ", mapSize=" + (parameters == null ? "null" : parameters.size())
                        + ", keys=" + (parameters == null ? "null" : parameters.keySet())
                        + ", hasQ6=" + hasQ6
                        + ", q6Length=" + (q6Value == null ? "null" : q6Value.length())
                        + ", hasQ7=" + hasQ7
                        + ", q7Length=" + (q7Value == null ? "null" : q7Value.length())
                        + ", sessionQ6=" + controlSessionGotQ6
                        + ", sessionQ7=" + controlSessionGotQ7);

                // An empty map is retried up to twice, asking again for whatever is still missing.
                // After the third empty reply the session ends and the optimistic UI stays as it
                // is.
                if (parameters == null || parameters.isEmpty()) {
                    if (retryCount < PORT_QUERY_MAX_RETRY_COUNT) {
                        schedulePortQueryRetry(controlId, retryCount + 1, !controlSessionGotQ6, !controlSessionGotQ7, "emptyParameterMap");
                        return;
                    }
                    logDetailsTrace("PORT_QUERY_EMPTY_AFTER_RETRY", "controlId=" + controlId
                            + ", retryCount=" + retryCount
                            + ", " + getPortUiState());
                    finishPortControl(controlId, "emptyParameterMapAfterRetry");
                    return;
                }

                // Parses into the shared bean, then counts unique ports; the count is 0 when the
                // list is null.
                boolean preservedOptimisticPorts = analyzeParametersPreservingPorts(parameters, controlId, "controlQuery#" + retryCount);
                int uniquePortCount = 0;
                ArrayList<MainPowerDataBean.PortDataBean> uniquePorts = currentConnectDeviceDataBean.getPortDataBeans();
                if (uniquePorts != null) {
                    uniquePortCount = Constant.dedupePortsByTitle(uniquePorts).size();
                }
                // Complete means both replies seen this session, at least one port, and no
                // restored snapshot. For example, if round 0 gets only Q6, round 1 asks only for
                // Q7.
                boolean hasCompleteParameters = controlSessionGotQ6 && controlSessionGotQ7 && uniquePortCount > 0 && !preservedOptimisticPorts;
                if (!hasCompleteParameters && retryCount < PORT_QUERY_MAX_RETRY_COUNT) {
                    schedulePortQueryRetry(controlId, retryCount + 1, !controlSessionGotQ6, !controlSessionGotQ7,
                            "incompletePayload,preserved=" + preservedOptimisticPorts + ",portCount=" + uniquePortCount);
                    return;
                }
                // After the last retry the bean and the optimistic view are kept as they are and
                // re-rendered, without saving to the database or telling the activity.
                if (!hasCompleteParameters) {
                    logDetailsTrace("PORT_QUERY_FALLBACK_KEEP_UI", "controlId=" + controlId
                            + ", retryCount=" + retryCount
                            + ", preserved=" + preservedOptimisticPorts
                            + ", sessionQ6=" + controlSessionGotQ6
                            + ", sessionQ7=" + controlSessionGotQ7
                            + ", " + getPowerDataSummary(currentConnectDeviceDataBean)
                            + ", " + getPortUiState());
                    setViewData(currentConnectDeviceDataBean);
                    finishPortControl(controlId, "incompleteAfterRetryKeepUi");
                    return;
                }

                // Only a confirmed state is stored in the local database and passed to the
                // activity; the false argument passed there comes from this call.
                PowerGreenDaoDataBean powerGreenDaoDataBean = Constant.getPowerMainBeanToPowerBeanDao(currentConnectDeviceDataBean);
                powerDaoDataUtils.updatePowerBean(powerGreenDaoDataBean);
                setViewData(currentConnectDeviceDataBean);
                if (getActivity() instanceof PowerDetailsActivity) {
                    ((PowerDetailsActivity) getActivity()).applyChildPortControlResult(currentConnectDeviceDataBean, controlId, false);
                }
                logDetailsTrace("PORT_QUERY_UI_APPLIED", "controlId=" + controlId
                        + ", retryCount=" + retryCount
                        + ", " + getPortUiState());
                finishPortControl(controlId, "querySuccess");
            }
        });
    }

    /**
     * Posts the next round 150 ms later on the list view. On firing, a destroyed view or a changed
     * id ends the session, and finishPortControl only logs if the id is stale.
     */
    private void schedulePortQueryRetry(long controlId, int nextRetryCount,
                                        boolean includeQ6, boolean includeQ7, String reason) {
        logDetailsTrace("PORT_QUERY_RETRY_SCHEDULED", "controlId=" + controlId
                + ", nextRetryCount=" + nextRetryCount
                + ", needQ6=" + includeQ6
                + ", needQ7=" + includeQ7
                + ", reason=" + reason);
        mDataBinding.powerDetailsChild2ContentList.postDelayed(() -> {
            if (shouldDropUiCallback("PORT_QUERY_RETRY") || controlId != portControlSequence) {
                finishPortControl(controlId, "retryCancelled");
                return;
            }
            logDetailsTrace("PORT_QUERY_RETRY_START", "controlId=" + controlId
                    + ", retryCount=" + nextRetryCount
                    + ", needQ6=" + includeQ6
                    + ", needQ7=" + includeQ7);
            queryPortsAfterControl(controlId, nextRetryCount, includeQ6, includeQ7);
        }, PORT_QUERY_RETRY_DELAY_MS);
    }


    /**
     * 写入指令端口开启关闭
     */
    private void writeCommand(String dataTitle, boolean isChecked) {
        // A refused begin (-1) sends nothing, so the tapped port keeps its current state.
        long controlId = beginPortControl("singlePort", "title=" + dataTitle + ", isOn=" + isChecked);
        if (controlId < 0) {
            return;
        }
        int length = dataTitle.length();
        String titleTwo = dataTitle;
        for (int i = 0; i < 6 - length; i++) {
            titleTwo = titleTwo + " ";
        }
        String commandTwo = "AT+CTRL=C1:" + titleTwo + "-" + (isChecked ? "1" : "0") + "\r";
        enqueueSinglePortWrite(controlId, commandTwo, dataTitle, isChecked, 0);
    }

    /**
     * The retry resends the same command with the same session id. Any reply map that is not empty
     * but lacks the C1 key ends the session.
     */
    private void enqueueSinglePortWrite(long controlId, String command, String rawPortTitle,
                                        boolean isOn, int retryCount) {
        LogUtils.log(LogUtils.Type.D, "Test->", "命令：" + command);
        logDetailsTrace("PORT_WRITE_ENQUEUE", "controlId=" + controlId
                + ", retryCount=" + retryCount
                + ", maxRetry=" + PORT_WRITE_MAX_RETRY_COUNT
                + ", command=" + command);
        powerBluetoothManager.addWriteCommand(powerBluetoothManager.connectedBleDevice, new ArrayList<>(Arrays.asList(command)), new PowerBluetoothManager.OnPowerBluetoothWriteCommandCallback() {
            @Override
            public void onWriteSuccess(HashMap<String, String> parameters) {
                if (shouldDropUiCallback("PORT_WRITE_CALLBACK")) {
                    finishPortControl(controlId, "fragmentInvalidOnWriteCallback");
                    return;
                }
                if (controlId != portControlSequence) {
                    logDetailsTrace("PORT_WRITE_STALE", "controlId=" + controlId
                            + ", currentControlId=" + portControlSequence);
                    return;
                }

                logDetailsTrace("PORT_WRITE_CALLBACK", "controlId=" + controlId
                        + ", retryCount=" + retryCount
                        + ", mapSize=" + (parameters == null ? "null" : parameters.size())
                        + ", keys=" + (parameters == null ? "null" : parameters.keySet())
                        + ", queryStarted=" + portQueryStartedForCurrentControl);

                if (parameters != null && parameters.size() != 0) {
                    if (!parameters.containsKey("AT+CTRL=C1:")) {
                        finishPortControl(controlId, "writeMissingC1");
                        return;
                    }
                    String data = parameters.get("AT+CTRL=C1:");
                    // After the fixed hex prefix is removed, the first two hex characters are
                    // turned into text, and only "1" counts as accepted.
                    String parameterData = data.replace("41542B4354524C3D43313A", "");
                    if (parameterData.length() < 2) {
                        finishPortControl(controlId, "writeEmptyC1");
                        return;
                    }
                    String hexToString = CommandHexUtil.getHexToString(parameterData.substring(0, 2));
                    logDetailsTrace("PORT_WRITE_RESULT", "controlId=" + controlId + ", hexToString=" + hexToString);
                    if ("1".equals(hexToString)) {
                        // The optimistic status uses !isOn. isOn true, sent for a port whose
                        // status was not 5, sets status 5, and isOn false sets status 0. Loading
                        // is then hidden and the confirming query starts.
                        applyOptimisticPortSwitch(false, !isOn, rawPortTitle);
                        dismissPortControlLoadingEarly(controlId, "singlePortOptimistic");
                        queryPortsAfterControl(controlId, 0);
                    } else {
                        finishPortControl(controlId, "writeRejected:" + hexToString);
                    }
                } else {
                    // Once the query has started, an empty write reply does not trigger a rewrite,
                    // which would send the switch again.
                    if (portQueryStartedForCurrentControl) {
                        logDetailsTrace("PORT_WRITE_EMPTY_IGNORED", "controlId=" + controlId
                                + ", reason=queryAlreadyStarted");
                        return;
                    }
                    if (retryCount < PORT_WRITE_MAX_RETRY_COUNT) {
                        logDetailsTrace("PORT_WRITE_EMPTY_RETRY", "controlId=" + controlId
                                + ", nextRetry=" + (retryCount + 1)
                                + ", reason=emptyMap");
                        enqueueSinglePortWrite(controlId, command, rawPortTitle, isOn, retryCount + 1);
                        return;
                    }
                    finishPortControl(controlId, "writeEmptyMapAfterRetry");
                }
            }
        });
    }


    /**
     * 写入指令全端口开启关闭
     */
    private void writeAllPortCommand(String command) {
        // C9 means turning on, so the optimistic update sets every port to status 0. Any other
        // command, such as C8, sets every port to status 5.
        boolean isOn = command != null && command.contains("AT+CTRL=C9:");
        long controlId = beginPortControl("allPort", "command=" + command
                + ", isAllPortStatusBefore=" + isAllPortStatus
                + ", turnOn=" + isOn);
        if (controlId < 0) {
            return;
        }
        enqueueAllPortWrite(controlId, command, isOn, 0);
    }

    /**
     * Same retry rules as the single-port write. The reply is accepted if it carries either the C8
     * or the C9 key, whichever command was sent.
     */
    private void enqueueAllPortWrite(long controlId, String command, boolean isOn, int retryCount) {
        LogUtils.log(LogUtils.Type.D, "Test->", "命令：" + command);
        logDetailsTrace("ALL_PORT_WRITE_ENQUEUE", "controlId=" + controlId
                + ", retryCount=" + retryCount
                + ", maxRetry=" + PORT_WRITE_MAX_RETRY_COUNT
                + ", command=" + command);
        powerBluetoothManager.addWriteCommand(powerBluetoothManager.connectedBleDevice, new ArrayList<>(Arrays.asList(command)), new PowerBluetoothManager.OnPowerBluetoothWriteCommandCallback() {
            @Override
            public void onWriteSuccess(HashMap<String, String> parameters) {
                if (shouldDropUiCallback("ALL_PORT_WRITE_CALLBACK")) {
                    finishPortControl(controlId, "fragmentInvalidOnAllWriteCallback");
                    return;
                }
                if (controlId != portControlSequence) {
                    logDetailsTrace("ALL_PORT_WRITE_STALE", "controlId=" + controlId
                            + ", currentControlId=" + portControlSequence);
                    return;
                }

                logDetailsTrace("ALL_PORT_WRITE_CALLBACK", "controlId=" + controlId
                        + ", retryCount=" + retryCount
                        + ", mapSize=" + (parameters == null ? "null" : parameters.size())
                        + ", keys=" + (parameters == null ? "null" : parameters.keySet())
                        + ", queryStarted=" + portQueryStartedForCurrentControl);

                if (parameters == null || parameters.size() == 0) {
                    if (portQueryStartedForCurrentControl) {
                        logDetailsTrace("ALL_PORT_WRITE_EMPTY_IGNORED", "controlId=" + controlId
                                + ", reason=queryAlreadyStarted");
                        return;
                    }
                    if (retryCount < PORT_WRITE_MAX_RETRY_COUNT) {
                        logDetailsTrace("ALL_PORT_WRITE_EMPTY_RETRY", "controlId=" + controlId
                                + ", nextRetry=" + (retryCount + 1)
                                + ", reason=emptyMap");
                        enqueueAllPortWrite(controlId, command, isOn, retryCount + 1);
                        return;
                    }
                    finishPortControl(controlId, "allWriteEmptyMapAfterRetry");
                    return;
                }

                // A reply that has neither key stays unsuccessful with result "none" and ends the
                // session.
                boolean isSuccess = false;
                String writeResult = "none";
                if (parameters.containsKey("AT+CTRL=C8:")) {
                    String data = parameters.get("AT+CTRL=C8:");
                    String parameterData = data.replace("41542B4354524C3D43383A", "");
                    String hexToString = CommandHexUtil.getHexToString(parameterData.substring(0, 2));
                    writeResult = "C8:" + hexToString;
                    isSuccess = TextUtils.equals(hexToString, "1");
                } else if (parameters.containsKey("AT+CTRL=C9:")) {
                    String data = parameters.get("AT+CTRL=C9:");
                    String parameterData = data.replace("41542B4354524C3D43393A", "");
                    String hexToString = CommandHexUtil.getHexToString(parameterData.substring(0, 2));
                    writeResult = "C9:" + hexToString;
                    isSuccess = TextUtils.equals(hexToString, "1");
                }

                logDetailsTrace("ALL_PORT_WRITE_RESULT", "controlId=" + controlId
                        + ", result=" + writeResult
                        + ", isSuccess=" + isSuccess);

                // When accepted, all ports switch optimistically, the loading is hidden early, and
                // the Q6/Q7 confirmation starts at retry 0.
                if (isSuccess) {
                    applyOptimisticPortSwitch(true, isOn, null);
                    dismissPortControlLoadingEarly(controlId, "allPortOptimistic");
                    queryPortsAfterControl(controlId, 0);
                } else {
                    finishPortControl(controlId, "allWriteRejected:" + writeResult);
                }
            }
        });
    }

    //接收详情页发送的刷新和模型切换事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RxBusBean messageBean) {
        // Delivered on the main thread. Events are ignored once the view is destroyed or the
        // fragment is detached.
        if (shouldDropUiCallback("EVENT_BUS")) {
            return;
        }
        String type = messageBean.getType();
        logDetailsTrace("EVENT_RECEIVED", "type=" + type + ", childType=" + messageBean.getChildType() + ", controlRunning=" + isPortControlRunning);
        // Only events typed "PowerDetailsActivity" are handled; the child type chooses the action.
        if (TextUtils.equals(type, "PowerDetailsActivity")) {
            String childType = messageBean.getChildType();
            Bundle messageBundle = messageBean.getBundle();

            if (TextUtils.equals(childType, "RefreshPowerBeanData")) {
                // While a switch session runs, refreshes are dropped so the bean the pending query
                // parses into is not replaced. The incoming bean is read only for the log line.
                if (isPortControlRunning) {
                    logDetailsTrace("REFRESH_DROPPED_DURING_CONTROL", "controlId=" + portControlSequence
                            + ", incoming=" + getPowerDataSummary(messageBundle == null ? null : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                            ? messageBundle.getParcelable("powerBeanData", MainPowerDataBean.class)
                            : (MainPowerDataBean) messageBundle.getParcelable("powerBeanData"))));
                    return;
                }
                // The sender can set skipChild2 to leave this page's bean and view unchanged.
                if (messageBundle != null && messageBundle.getBoolean("skipChild2", false)) {
                    logDetailsTrace("REFRESH_SKIPPED_CHILD2", "reason=skipChild2Flag");
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    currentConnectDeviceDataBean = messageBundle.getParcelable("powerBeanData", MainPowerDataBean.class);
                } else {
                    currentConnectDeviceDataBean = messageBundle.getParcelable("powerBeanData");
                }
                logDetailsTrace("REFRESH_EVENT_BEAN", getPowerDataSummary(currentConnectDeviceDataBean));
                updataData();
            } else if (TextUtils.equals(childType, "UpdateSwitchDeviceModel")) {
                isModelLoadRequested = false;
                releaseModelResources();
                isChildPageSelected = true;
                requestModelLoadIfNeeded("switchDevice");
            } else if (TextUtils.equals(childType, "UpdateSwitchDeviceModelStop")) {
                mDataBinding.powerDetailsChild2TopModelLayout.setVisibility(View.GONE);
                mDataBinding.downloadModelProgress.setVisibility(View.GONE);
                mDataBinding.downloadModelProgress.setProgress(0);
                isModelLoadRequested = false;
                releaseModelResources();
            }
        }
    }

    /**
     * Renders the title, then the deduped ports with visibility flags, then the all-port checkbox.
     * A null bean or null port list leaves the list as it was. The deduped list is also written
     * back into the bean.
     */
    public void setViewData(MainPowerDataBean powerMainBeanData) {
        logDetailsTrace("SET_VIEW_START", getPowerDataSummary(powerMainBeanData));
        if (powerMainBeanData == null) {
            logDetailsTrace("SET_VIEW_SKIPPED", "reason=beanNull");
            return;
        }

        mDataBinding.powerDetailsChild2TypeTitleTv.setText(powerMainBeanData.getDeviceType());
        logDetailsTrace("TITLE_APPLIED", "titleText=" + mDataBinding.powerDetailsChild2TypeTitleTv.getText());

        ArrayList<MainPowerDataBean.PortDataBean> powerBeanDataList = Constant.dedupePortsByTitle(powerMainBeanData.getPortDataBeans());
        if (powerBeanDataList == null) {
            logDetailsTrace("SET_VIEW_SKIPPED", "portDataBeans=null"
                    + ", titleBefore=" + mDataBinding.powerDetailsChild2TypeTitleTv.getText()
                    + ", beanType=" + powerMainBeanData.getDeviceType());
            return;
        }
        powerMainBeanData.setPortDataBeans(powerBeanDataList);
        portDataBeans.clear();
        String deviceType = powerMainBeanData.getDeviceType();
        portDataBeans.addAll(powerBeanDataList);
        Iterator<MainPowerDataBean.PortDataBean> portDataBeanIterator2 = portDataBeans.iterator();
        while (portDataBeanIterator2.hasNext()) {
            MainPowerDataBean.PortDataBean portDataBean = portDataBeanIterator2.next();
            String title = portDataBean.getTitle();
            // With single ports off, every row is hidden. With it on, titles containing BP (any
            // case) follow the BP flag, titles containing TAP follow the TAP flag, and all others
            // are shown; a title containing both follows BP because it is checked first.
            if (isSinglePortOpen) {
                if (title.toUpperCase().contains("BP")) {
                    if (isBpPortOpen) {
                        portDataBean.setPortShow(true);
                    } else {
                        portDataBean.setPortShow(false);
                    }
                } else if (title.toUpperCase().contains("TAP")) {
                    if (isTapPortOpen) {
                        portDataBean.setPortShow(true);
                    } else {
                        portDataBean.setPortShow(false);
                    }
                } else {
                    portDataBean.setPortShow(true);
                }
            } else {
                portDataBean.setPortShow(false);
            }
        }

        // True only when no port has status 5, so an empty list gives true. When the all-port row
        // is disabled, the field keeps its previous value.
        if (isAllPortOpen) {
            isAllPortStatus = true;
            for (MainPowerDataBean.PortDataBean portDataBean : powerBeanDataList) {
                if (portDataBean.getPortStatus() == 5) {
                    isAllPortStatus = false;
                }
            }
            mDataBinding.powerDetailsChild2AllCb.setChecked(isAllPortStatus);
        }
        powerDetailsSwitchItemAdapter.refreshAdapter(portDataBeans);
        // The sequence number is captured so the posted layout check can be matched with this
        // render.
        int renderSequence = ++portRenderSequence;
        int visibleSwitchCount = 0;
        for (MainPowerDataBean.PortDataBean portDataBean : portDataBeans) {
            if (portDataBean != null && portDataBean.isPortShow()) {
                visibleSwitchCount++;
            }
        }
        logDetailsTrace("SET_VIEW_APPLIED", "titleText=" + mDataBinding.powerDetailsChild2TypeTitleTv.getText()
                + ", renderSequence=" + renderSequence
                + ", adapterPortCount=" + portDataBeans.size()
                + ", visibleSwitchCount=" + visibleSwitchCount
                + ", allPortChecked=" + isAllPortStatus
                + ", controlRunning=" + isPortControlRunning);
        // Runs after the list's pending layout and only logs adapter, child and size counts; it
        // does not change the view.
        mDataBinding.powerDetailsChild2ContentList.post(() -> {
            if (shouldDropUiCallback("PORT_LIST_LAYOUT_VERIFY")) {
                return;
            }
            int adapterItemCount = mDataBinding.powerDetailsChild2ContentList.getAdapter() == null
                    ? -1 : mDataBinding.powerDetailsChild2ContentList.getAdapter().getItemCount();
            logDetailsTrace("PORT_LIST_LAYOUT_VERIFIED", "renderSequence=" + renderSequence
                    + ", sourcePortCount=" + portDataBeans.size()
                    + ", adapterItemCount=" + adapterItemCount
                    + ", attachedChildCount=" + mDataBinding.powerDetailsChild2ContentList.getChildCount()
                    + ", width=" + mDataBinding.powerDetailsChild2ContentList.getWidth()
                    + ", height=" + mDataBinding.powerDetailsChild2ContentList.getHeight()
                    + ", shown=" + mDataBinding.powerDetailsChild2ContentList.isShown());
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        logDetailsTrace("FRAGMENT_RESUME", getPortUiState());
    }

    @Override
    public void onPause() {
        logDetailsTrace("FRAGMENT_PAUSE", getPortUiState());
        super.onPause();
    }

    /**
     * Returns a short form when the binding is null, because logging also runs during teardown.
     */
    private String getPortUiState() {
        if (mDataBinding == null) {
            return "binding=null, renderSequence=" + portRenderSequence;
        }
        RecyclerView.Adapter<?> adapter = mDataBinding.powerDetailsChild2ContentList.getAdapter();
        return "renderSequence=" + portRenderSequence
                + ", adapterItemCount=" + (adapter == null ? -1 : adapter.getItemCount())
                + ", attachedChildCount=" + mDataBinding.powerDetailsChild2ContentList.getChildCount()
                + ", listShown=" + mDataBinding.powerDetailsChild2ContentList.isShown()
                + ", titleText=" + mDataBinding.powerDetailsChild2TypeTitleTv.getText();
    }

    /**
     * Marks the view as destroyed first so pending callbacks drop out. A running session is closed
     * for the activity with its current id, and the sequence is not changed.
     */
    @Override
    public void onDestroyView() {
        isFragmentDestroyed = true;
        isChildPageSelected = false;
        isModelLoadRequested = false;
        if (isPortControlRunning) {
            long controlId = portControlSequence;
            isPortControlRunning = false;
            portControlLoadingDismissed = false;
            if (powerBluetoothManager != null) {
                powerBluetoothManager.setWriteCommandTimeoutSeconds(PORT_CONTROL_WRITE_TIMEOUT_SECONDS);
            }
            if (getActivity() instanceof PowerDetailsActivity) {
                ((PowerDetailsActivity) getActivity()).setPortControlInProgress(false, controlId);
            }
            logDetailsTrace("PORT_CONTROL_ABORT_DESTROY", "controlId=" + controlId);
        }
        logDetailsTrace("DESTROY_VIEW_START", "downloadManager=" + downloadManager
                + ", objView=" + objView
                + ", " + getMemorySummary());
        // Runs before super.onDestroyView while the binding still exists, so the model view can be
        // removed from its layout.
        releaseModelResources();
        super.onDestroyView();
        logDetailsTrace("DESTROY_VIEW_END", "resourcesReleased=true, " + getMemorySummary());
    }

    /**
     * Stops the download, removes queued handler messages and detaches the model view. A second
     * call, as from onDestroy after onDestroyView, only clears the handler queue again.
     */
    private void releaseModelResources() {
        if (downloadManager != null) {
            downloadManager.pauseDownload();
            downloadManager = null;
        }
        downloadModelProgressHandler.removeCallbacksAndMessages(null);
        if (objView != null) {
            objView.onPause();
            if (mDataBinding != null) {
                mDataBinding.powerDetailsChild2TopModelLayout.removeView(objView);
            }
            objView = null;
        }
    }

    /**
     * Called from the MTL done callback, so all view work is posted to the UI thread. When the
     * heap is under pressure, the whole model area is hidden instead of showing the model.
     */
    private void show3dModel(String objUrl) {
        if (shouldDropUiCallback("MODEL_RENDER_REQUEST")) {
            return;
        }
        if (isModelHeapUnderPressure()) {
            logDetailsTrace("MODEL_SKIPPED_MEMORY_PRESSURE", "objUrl=" + objUrl + ", " + getMemorySummary());
            ThreadUtil.runOnUIThread(() -> {
                if (shouldDropUiCallback("MODEL_SKIPPED_MEMORY_PRESSURE")) {
                    return;
                }
                mDataBinding.powerDetailsChild2TopModelLayout.setVisibility(View.GONE);
                mDataBinding.downloadModelProgress.setVisibility(View.GONE);
                mDataBinding.modelLayout.setVisibility(View.GONE);
            });
            return;
        }
        ThreadUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (shouldDropUiCallback("MODEL_RENDER_CALLBACK")) {
                    return;
                }
                try {
                    if (objView != null) {
                        objView.onPause();
                        mDataBinding.powerDetailsChild2TopModelLayout.removeView(objView);
                        objView = null;
                    }
                    // The path is rebuilt the same way the OBJ was saved, under model3d/<type>/
                    // with slashes replaced, so "a/b.obj" becomes "a_b.obj".
                    String newFileName = objUrl.replaceAll("/", "_");
                    File filePath = FileUtils.getFilePath(mContext, "model3d/" + currentConnectDeviceDataBean.getDeviceType() + "/" + newFileName);
                    ObjView objView1 = new ObjView(mContext, filePath.getAbsolutePath());
                    // Any previous view is paused and removed first. The new view is created
                    // paused and resumed only after it is added to the layout.
                    objView1.onPause();
                    objView = objView1;
                    mDataBinding.powerDetailsChild2TopModelLayout.addView(objView1);
                    objView1.onResume();

                    mDataBinding.modelLayout.setVisibility(View.VISIBLE);
                    mDataBinding.powerDetailsChild2TopModelLayout.setVisibility(View.VISIBLE);
                    mDataBinding.downloadModelProgress.setVisibility(View.GONE);
                    mDataBinding.downloadModelProgress.setProgress(0);
                    logDetailsTrace("MODEL_VIEW_ATTACHED", "view=" + System.identityHashCode(objView1)
                            + ", path=" + filePath.getAbsolutePath()
                            + ", " + getMemorySummary());
                } catch (OutOfMemoryError e) {
                    logDetailsTrace("MODEL_RENDER_OOM", "error=" + e + ", " + getMemorySummary());
                    mDataBinding.powerDetailsChild2TopModelLayout.setVisibility(View.GONE);
                    mDataBinding.downloadModelProgress.setVisibility(View.GONE);
                    mDataBinding.modelLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    logDetailsTrace("MODEL_RENDER_ERROR", "error=" + e + ", " + getMemorySummary());
                    mDataBinding.powerDetailsChild2TopModelLayout.setVisibility(View.GONE);
                    mDataBinding.downloadModelProgress.setVisibility(View.GONE);
                    mDataBinding.modelLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Measures only the Java heap, as totalMemory minus freeMemory against maxMemory. A zero max
     * returns false.
     */
    private boolean isModelHeapUnderPressure() {
        Runtime runtime = Runtime.getRuntime();
        long javaUsed = runtime.totalMemory() - runtime.freeMemory();
        long javaMax = runtime.maxMemory();
        return javaMax > 0 && (javaUsed * 100 / javaMax) >= MODEL_MAX_HEAP_USED_PERCENT;
    }

    /**
     * Sizes are in whole megabytes, rounded down, and the percent is -1 when maxMemory is 0. Used
     * only for logging.
     */
    private String getMemorySummary() {
        Runtime runtime = Runtime.getRuntime();
        long javaUsedMb = (runtime.totalMemory() - runtime.freeMemory()) / 1024 / 1024;
        long javaMaxMb = runtime.maxMemory() / 1024 / 1024;
        long nativeUsedMb = Debug.getNativeHeapAllocatedSize() / 1024 / 1024;
        long javaUsedPercent = runtime.maxMemory() > 0
                ? (runtime.totalMemory() - runtime.freeMemory()) * 100 / runtime.maxMemory()
                : -1;
        return "javaUsedMb=" + javaUsedMb
                + ", javaMaxMb=" + javaMaxMb
                + ", javaUsedPercent=" + javaUsedPercent
                + ", nativeUsedMb=" + nativeUsedMb;
    }

    @Override
    public void onDestroy() {
        // Sets the flag again, because onDestroy can run even when onDestroyView did not run, then
        // frees the model resources.
        isFragmentDestroyed = true;
        logDetailsTrace("DESTROY_START", "downloadManager=" + downloadManager + ", objView=" + objView);
        releaseModelResources();
        super.onDestroy();
        logDetailsTrace("DESTROY_END", "resourcesReleased=true");
    }

    // what=1: obj=1 downloads the OBJ file, obj=2 downloads the MTL file and then shows the model
    private Handler downloadModelProgressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Bound to the main looper, so downloads are started and chained on the UI thread. obj
            // must be an Integer, because it is cast to int.
            super.handleMessage(msg);
            if (shouldDropUiCallback("MODEL_DOWNLOAD_MESSAGE")) {
                return;
            }
            if (msg.what == 1) {
                Bundle data = msg.getData();
                int downType = (int) msg.obj;

                // Model files are kept in one folder per device type under model3d.
                File modelFile = FileUtils.getFilePath(mContext, "model3d/" + currentConnectDeviceDataBean.getDeviceType());
                String objUrl = data.getString("objUrl");
                String mtlUrl = data.getString("mtlUrl");
                if (downType == 1) {
                    String objFileName = objUrl.replaceAll("/", "_");
                    File filePath = new File(modelFile, objFileName);
                    // If the OBJ file is not already there, the device's model folder is emptied
                    // first, which also removes its old MTL file.
                    if (!filePath.isFile()) {
                        FileUtils.clearDirectory(modelFile);
                    }
                    LogUtils.log(LogUtils.Type.D, "Test->", "OBJ下载：URL：" + "https://app.device-vendor.example/api/download/chunk?fileName=" + objUrl + "<->本地路径" + filePath.getAbsolutePath());
                    downloadManager = new DownloadManager(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.device-vendor.example/api/download/chunk?fileName=") + objUrl, filePath.getAbsolutePath(), new OkHttpDownLoadFileUtil.ProgressListener() {
                        // Set on the first done event, so the chain step below runs only once even
                        // if done is reported again.
                        private boolean isDone = false;

                        @Override
                        public void onProgress(long progress, long total, boolean done) {
                            if (shouldDropUiCallback("OBJ_DOWNLOAD_PROGRESS")) {
                                return;
                            }
                            if (isDone) {
                                return;
                            }
                            // Sends obj=2 with the same bundle, so the MTL download starts from
                            // the handler on the UI thread.
                            if (done) {
                                LogUtils.log(LogUtils.Type.D, "Test->", "OBJ下载完成");
                                isDone = true;
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = 2;
                                msg.setData(data);
                                sendMessage(msg);
                            } else {
                                // The OBJ fills the first half of the bar: 300 of 600 bytes gives
                                // (300/600)*50 = 25.
                                int pro = (int) ((progress * 1.0f / total) * 1.0f * 50f);
                                LogUtils.log(LogUtils.Type.D, "Test->", "OBJ进度：" + pro + "-数值：" + progress + "-" + total + "-" + done);
                                showModelProgress("OBJ_DOWNLOAD_PROGRESS", pro);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            // Errors are only logged. The bar stays at its last value and no retry
                            // or fallback starts.
                            logDetailsTrace("MODEL_DOWNLOAD_ERROR", "type=obj, error=" + e);
                        }
                    });
                    downloadManager.startDownload();
                } else if (downType == 2) {
                    // The finished OBJ manager is released before a new one is created for the MTL
                    // file.
                    if (downloadManager != null) {
                        downloadManager.pauseDownload();
                        downloadManager = null;
                    }
                    // The MTL is saved as the upper-cased device type plus ".mtl", for example
                    // "ab12" gives "AB12.mtl".
                    String fileName = currentConnectDeviceDataBean.getDeviceType().toUpperCase() + ".mtl";
                    File filePath = new File(modelFile, fileName);
                    LogUtils.log(LogUtils.Type.D, "Test->", "OBJ下载：URL：" + "https://app.device-vendor.example/api/download/chunk?fileName=" + mtlUrl + "<->本地路径" + filePath.getAbsolutePath());
                    downloadManager = new DownloadManager(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.device-vendor.example/api/download/chunk?fileName=") + mtlUrl, filePath.getAbsolutePath(), new OkHttpDownLoadFileUtil.ProgressListener() {
                        private boolean isDone = false;

                        @Override
                        public void onProgress(long progress, long total, boolean done) {
                            if (shouldDropUiCallback("MTL_DOWNLOAD_PROGRESS")) {
                                return;
                            }
                            if (isDone) {
                                return;
                            }
                            if (done) {
                                LogUtils.log(LogUtils.Type.D, "Test->", "MTL下载完成");
                                isDone = true;
                                // Called on the download thread; show3dModel checks the heap there
                                // and posts its view work itself.
                                show3dModel(objUrl);
                            } else {
                                // The MTL fills the second half of the bar: 300 of 600 bytes gives
                                // 25 + 50 = 75.
                                int pro = (int) ((progress * 1.0f / total) * 1.0f * 50f + 50f);
                                LogUtils.log(LogUtils.Type.D, "Test->", "MTL进度：" + pro + "-数值：" + progress + "-" + total + "-" + done);
                                showModelProgress("MTL_DOWNLOAD_PROGRESS", pro);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            // As with the OBJ file, the failure is only logged and the model is
                            // not shown.
                            logDetailsTrace("MODEL_DOWNLOAD_ERROR", "type=mtl, error=" + e);
                        }
                    });
                    downloadManager.startDownload();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.powerDetailsChild2AllLayout) {
            // The all-port row opens the type 2 prompt with no port.
            showPortHintDialog(2, null);
        }
    }
}
