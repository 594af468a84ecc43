package com.fenlerix.bluetoothled.ui.scenes.group;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshGroup;
import com.caltemex.le.mesh.meshframework.IBLEMeshNetworkCallback;
import com.caltemex.le.mesh.meshframework.LqVendorClient;
import com.zyyoona7.popup.EasyPopup;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.PagerTitleAdapter;
import com.fenlerix.bluetoothled.adapter.ScenesDetailAdapter;
import com.fenlerix.bluetoothled.adapter.ScenesPopAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.app.track.TrackingHelper;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.baseapp.AppManager;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.bean.MainLiseBean;
import com.fenlerix.bluetoothled.bean.RecordsBean;
import com.fenlerix.bluetoothled.bean.ToolBean;
import com.fenlerix.bluetoothled.bean.TrackPointBean;
import com.fenlerix.bluetoothled.databinding.ActivityScenesDetailZBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.ui.mine.FirmwareActivity;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.Util;
import com.fenlerix.bluetoothled.view.GridItemDecoration;
import com.fenlerix.bluetoothled.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.view.db.RecordsUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

@PageId(value = "\u573a\u666f-\u573a\u666f\u8be6\u60c5")
public class ScenesGroupActivity extends BaseMvvmActivity<ActivityScenesDetailZBinding, ScenesGroupViewModel> implements IBLEMeshNetworkCallback {
    private static final String TAG;
    private ScenesDetailAdapter adapter;
    private String deviceNameType;
    private int deviceType;
    private EasyPopup easyPopup;
    private EasyPopup easyPopupT;
    private int groupId;
    private String groupName;
    private int id;
    private MeshApp mApp;
    private String mac;
    private String modelName;
    private ScenesPopAdapter popAdapter;
    private RecordsUtils recordsUtils;
    private RecyclerView recycler_pop;
    private String sceneId;
    private String sceneName;
    private LightingService serviceReference;
    private int source;
    private Timer timer;
    private View view;
    private List<MainBean> list = new ArrayList();
    private List<RecordsBean> array = new ArrayList();
    private String typeName = "";
    private boolean isJump = false;
    private boolean isSwitch = false;
    private int couType = 0;
    private List<ToolBean> toolList = new ArrayList();
    private List<MainLiseBean.DataBean> mainList = new ArrayList();
    private List<String> listWithout = new ArrayList();
    private int pageIndex = 1;
    private boolean isStop = false;
    /**
     * Both handlers use the main looper, so the posted runnables can update views directly.
     */
    private Handler getBatteryTimeTaskHandler = new Handler(Looper.getMainLooper());
    private Handler getMcuOrBleTaskHandler = new Handler(Looper.getMainLooper());
    private int goControlCountError = 0;
    /**
     * -1 means no device is being waited on.
     */
    int batteryDeviceId = -1;
    private List<Integer> batteryDeviceIds = new ArrayList();
    private boolean isSend = true;

    /**
     * Uses local broadcasts only, so just intents sent inside this app reach mReceiver.
     */
    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.caltemex.meshproxy.action.CONNECTED");
        filter.addAction("com.caltemex.meshproxy.action.DISCONNECTED");
        filter.addAction("GENERIC_ON_OFF_STATUS");
        filter.addAction("MESSAGE_PROXY_DEVICE_FOUND");
        filter.addAction("com.caltemex.meshproxy.action.SPECIAL_PROXY_UNAVAILABLE");
        filter.addAction("com.caltemex.meshproxy.action.MESH_CONNECTED");
        filter.addAction("intent.action.heart_beat");
        filter.addAction("intent.action.battery");
        filter.addAction("intent.action.firmware_version");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mReceiver, filter);
    }

    /**
     * Runs when a reply arrives from device src. It checks whether src is the device this page is
     * waiting on. If batteryDeviceIds is non-empty, src must be one of those ids; otherwise it
     * must equal batteryDeviceId. The id list is cleared after one check whether or not src
     * matched, so a later reply is compared only against batteryDeviceId.
     */
    private void singStartFirmwareActivity(int src) {
        boolean isDeviceOnline;
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-singStartFirmwareActivity-src:" + src + "-couType:" + this.couType + "-isSend:" + this.isSend + "-isJump:" + this.isJump + "-isStop:" + this.isStop + "-id:" + this.batteryDeviceId + "-ids:" + this.batteryDeviceIds);
        if (this.batteryDeviceIds.size() > 0) {
            Iterator<Integer> it = this.batteryDeviceIds.iterator();
            while (true) {
                if (it.hasNext()) {
                    int deviceId = it.next().intValue();
                    if (deviceId == src) {
                        isDeviceOnline = true;
                        break;
                    }
                } else {
                    isDeviceOnline = false;
                    break;
                }
            }
            this.batteryDeviceIds.clear();
        } else {
            isDeviceOnline = this.batteryDeviceId == src;
        }
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-singStartFirmwareActivity-\u8bbe\u5907isDeviceOnline\uff1a" + isDeviceOnline + "-id:" + src);
        if (isDeviceOnline) {
            // For the firmware page (couType 2), both versions must be known before leaving. The
            // BLE version is checked before the MCU version, so only one query is sent per pass.
            // After a query the method returns without resetting the wait state, so the next reply
            // from src comes back here.
            if (this.couType == 2) {
                // Any pending timeout message is removed before one may be re-armed, so at most
                // one 10 s timeout is pending at a time.
                this.firmwareActivityTimeoutHandler.removeCallbacksAndMessages(null);
                for (MainBean bean : this.list) {
                    if (src == bean.getDataId()) {
                        String bleVersion = bean.getBleVersion();
                        if (StringUtil.isBlank(bleVersion)) {
                            LogUtils.log(LogUtils.Type.D, "Test->", "\u8df3\u8f6c\u56fa\u4ef6\u5347\u7ea7\uff1a\u84dd\u7259\u7248\u672c\u4e3a\u7a7a-\u91cd\u65b0\u83b7\u53d6");
                            this.firmwareActivityTimeoutHandler.sendEmptyMessageDelayed(1, 10000L);
                            queryDeviceVersionBle(src);
                            return;
                        }
                        String firmwareVersion = bean.getFirmwareVersion();
                        if (StringUtil.isBlank(firmwareVersion)) {
                            LogUtils.log(LogUtils.Type.D, "Test->", "\u8df3\u8f6c\u56fa\u4ef6\u5347\u7ea7\uff1aMCU\u7248\u672c\u4e3a\u7a7a-\u91cd\u65b0\u83b7\u53d6");
                            this.firmwareActivityTimeoutHandler.sendEmptyMessageDelayed(1, 10000L);
                            queryDeviceVersionMcu(src);
                            return;
                        }
                    }
                }
            }
            // The wait state is reset before navigating. With batteryDeviceId at -1 and the id
            // list empty, later replies do not trigger a second navigation.
            this.isSend = true;
            this.batteryDeviceId = -1;
            this.goControlCountError = 0;
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }
            if (this.couType == 1) {
                // No success toast is shown for this one fixed scene id; navigation still happens.
                if (!this.sceneId.equals("0101010101010101")) {
                    ToastUitl.showShort(getString(R.string.toast_conn_succ));
                }
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-singStartFirmwareActivity-\u8df3\u8f6c\u8be6\u60c5DevicesToolActivity");
                Bundle bundle = new Bundle();
                bundle.putInt("source", this.source);
                bundle.putString("sceneId", this.sceneId);
                bundle.putInt("groupId", this.groupId);
                bundle.putString("groupName", this.groupName);
                bundle.putStringArrayList("listName", (ArrayList) this.listWithout);
                bundle.putParcelableArrayList("list", (ArrayList) this.list);
                bundle.putInt("deviceType", this.deviceType);
                bundle.putString("modelName", this.modelName);
                bundle.putBoolean("isSwitch", this.isSwitch);
                bundle.putParcelableArrayList("mainList", (ArrayList) this.mainList);
                startActivity(DevicesToolActivity.class, bundle);
                return;
            }
            if (this.couType == 2) {
                // These stay empty strings when no entry's mesh device id equals src. If several
                // entries match, the last one wins. This loop matches on the BLEMeshDevice id,
                // whereas the check above matched on getDataId.
                String firmwareVersion2 = "";
                String bleVersion2 = "";
                if (this.list != null) {
                    for (MainBean bean2 : this.list) {
                        BLEMeshDevice bleMeshDevice = bean2.getBleMeshDevice();
                        if (bleMeshDevice != null && src == bleMeshDevice.getId()) {
                            firmwareVersion2 = bean2.getFirmwareVersion();
                            bleVersion2 = bean2.getBleVersion();
                        }
                    }
                }
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-singStartFirmwareActivity-\u8df3\u8f6c\u5347\u7ea7FirmwareActivity");
                Bundle bundle2 = new Bundle();
                bundle2.putString("firmwareVersion", firmwareVersion2);
                bundle2.putString("bleVersion", bleVersion2);
                bundle2.putString("mac", this.mac);
                bundle2.putInt("id", this.id);
                bundle2.putInt("deviceType", this.deviceType);
                bundle2.putString("deviceName", this.deviceNameType);
                startActivity(FirmwareActivity.class, bundle2);
            }
        }
    }

    /**
     * Stops the service's periodic device-data fetch with these flags before asking. The request
     * is sent only while a proxy is connected; otherwise only the caller's 10 s timeout remains to
     * end the wait.
     */
    private void queryDeviceVersionBle(int deviceId) {
        if (this.serviceReference != null && this.serviceReference.getMesh() != null) {
            this.serviceReference.stopGetDeviceData(true, false, true, true);
            if (this.serviceReference.getMesh().getCurrentNetwork().isProxyConnected()) {
                LogUtils.log(LogUtils.Type.D, "Test->", "\u5f00\u59cb\u83b7\u53d6\u8bbe\u5907\u84dd\u7259\u7248\u672c\u4fe1\u606f1\u6b21-getVendorCustomFirmwareVersion-" + deviceId);
                this.serviceReference.getVendorCustomFirmwareVersion(deviceId);
            }
        }
    }

    /**
     * Asks for the MCU version through the vendor client with a 2000 ms timeout. The reply goes to
     * the service, not to this activity. Nothing is sent if there is no proxy connection or no
     * vendor client.
     */
    private void queryDeviceVersionMcu(int deviceId) {
        if (this.serviceReference != null && this.serviceReference.getMesh() != null) {
            this.serviceReference.stopGetDeviceData(true, false, true, true);
            if (this.serviceReference.getMesh().getCurrentNetwork().isProxyConnected()) {
                LqVendorClient lqVendorClient = this.serviceReference.getLqVendorClient();
                if (lqVendorClient != null) {
                    LogUtils.log(LogUtils.Type.D, "Test->", "\u5f00\u59cb\u83b7\u53d6\u8bbe\u5907MCU\u7248\u672c\u4fe1\u606f1\u6b21-getVersion-" + deviceId);
                    lqVendorClient.getVersion(deviceId, 2000L, this.serviceReference);
                }
            }
        }
    }

    /**
     * Applies a battery/status report from device src to the list. An entry that is the device
     * itself gets the battery value and stops the scan. A battery of 0 marks that entry offline
     * and switched off. Any other value marks it online with the reported switch state. For names
     * starting with "100B" (case-insensitive), the battery is forced to 50 when the isSend
     * argument is false.
     */
    private void getBatteryUpdataDeviceData(boolean isSend, int battery, int src, int percent, int type, boolean status) {
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-getBatteryUpdataDeviceData-src:" + src + "-battery:" + battery);
        if (this.list != null) {
            for (int i = 0; i < this.list.size(); i++) {
                MainBean bean = this.list.get(i);
                BLEMeshDevice bleMeshDevice = bean.getBleMeshDevice();
                if (bleMeshDevice != null && bleMeshDevice.getId() == src) {
                    if (bean.getDataName().toUpperCase().startsWith("100B") && !isSend) {
                        battery = 50;
                    }
                    bean.setBattery(battery);
                    bean.setPercent(percent);
                    if (battery == 0) {
                        LogUtils.log(LogUtils.Type.D, "Test->", "\u7535\u91cf\u6d4b\u8bd5\u8c03\u75287");
                        bean.setIsOnline(0);
                        if (bean.getIsOnline() == 0) {
                            bean.setSwitch(false);
                        }
                    } else {
                        bean.setIsOnline(1);
                        bean.setSwitch(status);
                    }
                    bean.setType(type);
                    break;
                } else {
                    // A group entry holding src takes the same battery, type and switch values. It
                    // does not apply the zero-battery offline rule; its online state comes from
                    // the app's online list for that device id.
                    BLEMeshGroup group = bean.getBleMeshGroup();
                    if (group != null && group.getAllDevices() != null && group.getAllDevices().size() > 0) {
                        Iterator<BLEMeshDevice> it = group.getAllDevices().iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            BLEMeshDevice groupBleDevice = it.next();
                            if (groupBleDevice.getId() == src) {
                                bean.setBattery(battery);
                                bean.setPercent(percent);
                                LogUtils.log(LogUtils.Type.D, "Test->", "\u7535\u91cf\u6d4b\u8bd5\u8c03\u75289");
                                bean.setIsOnline(this.mApp.getOnlineList().get(groupBleDevice.getId()));
                                bean.setType(type);
                                bean.setSwitch(status);
                                // This break leaves only the group's device loop. The outer scan
                                // continues, so every group holding src is updated until a direct
                                // device entry for src is found.
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (this.adapter != null) {
            if (this.isSend) {
                stopProgressDialog();
            }
            this.adapter.notifyDataSetChanged();
        }
        // This runs on every report, even when the list is null.
        initDate("1");
    }

    @Override
    public void onPause() {
        super.onPause();
        // isStop blocks only the immediate poll in getBattery(true).
        this.isStop = true;
        LogUtils.log(LogUtils.Type.D, "Test->", "ScenesGroupActivity-onPause->isStop=" + this.isStop);
        // If the screen turned off while this activity was on top, the pause is not treated as
        // leaving the page, and isStop goes back to false.
        if (!Util.isScreenOn(this.mContext) && AppManager.getAppManager().currentActivity().getClass() == ScenesGroupActivity.class) {
            this.isStop = false;
            LogUtils.log(LogUtils.Type.D, "Test->", "ScenesGroupActivity-onPause->\u4e2d\u606f\u5c4f\u7684isStop=" + this.isStop);
        }
    }

    private void releaseBatteryTimeTaskHandler() {
        if (this.getBatteryTimeTaskHandler != null) {
            this.getBatteryTimeTaskHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Any queued poll is cancelled first, so at most one battery poll is ever pending. isFirst
     * true polls now unless the page is stopped; false schedules the next poll in 60 000 ms. With
     * an empty list nothing is queued, and because the pending poll was already removed, polling
     * stops.
     */
    private void getBattery(boolean isFirst) {
        releaseBatteryTimeTaskHandler();
        LogUtils.log(LogUtils.Type.D, "Test->", "\u573a\u666f\u9875-\u5f00\u59cb\u8c03\u7528getBattery\u4e00\u6b21:isStop-" + this.isStop + "<->isResetTimer:" + isFirst);
        if (this.list != null && this.list.size() > 0) {
            if (isFirst) {
                if (!this.isStop) {
                    this.getBatteryRunnable.run();
                }
            } else {
                LogUtils.log(LogUtils.Type.D, "Test->", "ScenesGroupActivity<\u5b9a\u65f6\u5668>\u5f00\u59cb-\u5b9a\u65f6\u6267\u884c\u65f6\u95f4:60000");
                this.getBatteryTimeTaskHandler.postDelayed(this.getBatteryRunnable, 60000L);
            }
        } else {
            LogUtils.log(LogUtils.Type.D, "Test->", "\u5f53\u524d\u65e0\u8bbe\u5907\u53d6\u6d88\u672c\u6b21\u6570\u636e\u540c\u6b65");
        }
    }

    /**
     * Only the version runnable is removed here. The battery handler release clears every callback
     * and message instead.
     */
    private void releaseMcuOrBleTaskHandler() {
        if (this.getMcuOrBleTaskHandler != null) {
            this.getMcuOrBleTaskHandler.removeCallbacks(this.getMcuOrBleVersionRunnable);
        }
    }

    /**
     * Returns false if any entry has a blank BLE version, or if it is online and has a blank MCU
     * firmware version. An empty list returns true.
     */
    private boolean getIsAllDeviceVersion() {
        boolean allVersionsKnown = true;
        for (MainBean bean : this.list) {
            int isOnline = bean.isOnline;
            String firmwareVersion = bean.getFirmwareVersion();
            String bleVersion = bean.getBleVersion();
            int dataId = bean.getDataId();
            String dataName = bean.getDataName();
            LogUtils.log(LogUtils.Type.D, "Test->", "\u573a\u666f\u9875-\u5f53\u524d\u8bbe\u5907\u7684\u7248\u672c\u4fe1\u606f\u72b6\u6001\uff1adataId:" + dataId + "-dataName:" + dataName + "isOnline:" + isOnline + "<->firmwareVersion:" + firmwareVersion + "<->bleVersion:" + bleVersion);
            if ((isOnline == 1 && StringUtil.isBlank(firmwareVersion)) || StringUtil.isBlank(bleVersion)) {
                allVersionsKnown = false;
            }
        }
        return allVersionsKnown;
    }

    /**
     * Full-width tool picker laid out as a 4-column grid with 10 dp spacing. Picking a tool
     * records its name as the type filter, moves the indicator to that tab, reloads with
     * initDate("") and closes the popup.
     */
    private void initPopupTool() {
        View view = getLayoutInflater().inflate(R.layout.pop_main_back, null);
        int mBasePopWidth = Utils.getScreenW(this);
        this.easyPopupT = (EasyPopup) ((EasyPopup) ((EasyPopup) EasyPopup.create().setContentView(view).setWidth(mBasePopWidth).setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(0.7f)).setOnViewListener(new EasyPopup.OnViewListener() {
            @Override
            public void initViews(View view2, EasyPopup easyPopup) {
            }
        }).apply()).setOnDismissListener(() -> {
            Utils.rotateArrow(((ActivityScenesDetailZBinding) ScenesGroupActivity.this.mDataBinding).ivMost, true);
        });
        RecyclerView recycler_tool = (RecyclerView) view.findViewById(R.id.recycler_tool);
        recycler_tool.setLayoutManager(new GridLayoutManager(this, 4));
        recycler_tool.addItemDecoration(new GridSpaceItemDecoration(4, Utils.dip2px(this, 10.0f), Utils.dip2px(this, 10.0f)));
        final PagerTitleAdapter toolAdapter = new PagerTitleAdapter(this, this.toolList);
        recycler_tool.setAdapter(toolAdapter);
        toolAdapter.setOnClickItemBrowse((position, itemView) -> {
            ScenesGroupActivity.this.typeName = ScenesGroupActivity.this.toolList.get(position).getName();
            ((ActivityScenesDetailZBinding) ScenesGroupActivity.this.mDataBinding).magicIndicator.onPageSelected(position);
            ((ActivityScenesDetailZBinding) ScenesGroupActivity.this.mDataBinding).magicIndicator.onPageScrolled(position, 0.0f, 0);
            toolAdapter.setSelPositon(position);
            ScenesGroupActivity.this.initDate("");
            ScenesGroupActivity.this.easyPopupT.dismiss();
        });
    }

    /**
     * Scene switcher popup, 280 dp wide. array holds every stored record, so a cleared search can
     * restore the full list without a new query.
     */
    private void initPopup() {
        this.view = getLayoutInflater().inflate(R.layout.pop_scenes_z, null);
        this.easyPopup = (EasyPopup) ((EasyPopup) ((EasyPopup) ((EasyPopup) EasyPopup.create().setContentView(this.view).setWidth(Utils.dip2px(this, 280.0f)).setAnimationStyle(R.style.RightPopAnim).setFocusAndOutsideEnable(true).setBackgroundDimEnable(true)).setDimValue(0.7f)).setOnViewListener(new EasyPopup.OnViewListener() {
            @Override
            public void initViews(View view, EasyPopup easyPopup) {
            }
        }).apply()).setOnDismissListener(() -> {
            String pageId = TrackTools.getPageId(this);
            TrackPointBean trackPointBean = TrackingHelper.getInstance(this).getUploadPageBean(pageId, "\u573a\u666f-\u573a\u666f\u8be6\u60c5-\u5207\u6362", null);
            if (TrackingHelper.getInstance(this).getCurrentId() != null) {
                trackPointBean.setRelevanceId(TrackingHelper.getInstance(this).getCurrentId());
            }
            trackPointBean.setEndTime(Calendar.getInstance().getTimeInMillis());
            TrackingHelper.getInstance(this).uploadQuitPageBean(trackPointBean);
        });
        final EditText et_pop_device = (EditText) this.view.findViewById(R.id.et_pop_device);
        this.recycler_pop = (RecyclerView) this.view.findViewById(R.id.recycler_pop);
        this.popAdapter = new ScenesPopAdapter(this, R.layout.pop_item_z, 2);
        this.popAdapter.setSceneName(this.sceneName);
        LinearLayoutManager manager = new LinearLayoutManager(this, 1, false);
        this.recycler_pop.setLayoutManager(manager);
        GridItemDecoration itemDecoration = new GridItemDecoration(this, 1);
        itemDecoration.setDrawable(R.drawable.divider_eeeeee_1);
        this.recycler_pop.addItemDecoration(itemDecoration);
        this.recycler_pop.setAdapter(this.popAdapter);
        this.array = this.recordsUtils.queryAll();
        this.popAdapter.refreshAdapter(this.array);
        this.popAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<RecordsBean>() {
            @Override
            public void onItemClick(BaseViewHolder viewHolder, int position, RecordsBean bean, Object object) {
                TrackTools.CustromTrackViewOnClick(ScenesGroupActivity.this.mContext, "\u573a\u666f-\u573a\u666f\u8be6\u60c5-\u5207\u6362", "\u573a\u666f-\u573a\u666f\u8be6\u60c5-\u5207\u6362\u5361\u7247", false);
                ScenesGroupActivity.this.sceneId = bean.getId();
                // The new id is written back into the intent, so later reads of the intent extras
                // see the chosen scene.
                ScenesGroupActivity.this.getIntent().putExtra("sceneId", ScenesGroupActivity.this.sceneId);
                ScenesGroupActivity.this.popAdapter.setSceneName(bean.getSceneName());
                ScenesGroupActivity.this.popAdapter.notifyDataSetChanged();
                // Paging restarts at index 0 with 20 items per page for the new scene.
                ScenesGroupActivity.this.pageIndex = 0;
                ((ScenesGroupViewModel) ScenesGroupActivity.this.mViewModel).getPresetStyleList(ScenesGroupActivity.this.pageIndex, 20, ScenesGroupActivity.this.sceneId, null);
                ScenesGroupActivity.this.initDate("");
                ScenesGroupActivity.this.easyPopup.dismiss();
            }

            @Override
            public void onItemLongClick(BaseViewHolder viewHolder, int position, RecordsBean bean, Object object) {
            }
        });
        et_pop_device.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is EditorInfo.IME_ACTION_SEARCH. A blank query shows all stored records again.
                // Returning false leaves the default editor handling in place.
                if (actionId == 3) {
                    Utils.hintSoftInputFormWindow(et_pop_device);
                    String nameText = et_pop_device.getText().toString().trim();
                    if (!TextUtils.isEmpty(nameText)) {
                        ScenesGroupActivity.this.screeningScenes(nameText);
                    } else {
                        ScenesGroupActivity.this.popAdapter.refreshAdapter(ScenesGroupActivity.this.array);
                    }
                    return false;
                }
                return false;
            }
        });
        et_pop_device.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 0 is MotionEvent.ACTION_DOWN. Returning false lets the touch still reach the
                // EditText, so it gains focus as usual.
                if (event.getAction() == 0) {
                    TrackTools.CustromTrackViewOnClick(ScenesGroupActivity.this.mContext, "\u573a\u666f-\u573a\u666f\u8be6\u60c5-\u5207\u6362", "\u573a\u666f-\u573a\u666f\u8be6\u60c5-\u5207\u6362-\u641c\u7d22", false);
                    return false;
                }
                return false;
            }
        });
    }
}
