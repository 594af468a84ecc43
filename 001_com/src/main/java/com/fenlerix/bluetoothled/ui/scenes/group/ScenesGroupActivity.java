/*
 * Shows one scene's groups and single devices and runs the control, firmware, delete and preset
 * flows for them. initView wires the buttons and popups, initData observes the view model, and
 * initDate rebuilds list from the stored scene record, the mesh network's groups and
 * MainFragment.myDevicesList, filtered by the selected type tab. A tap goes through connectDevices
 * or goControl. These connect the proxy, set isStop, record batteryDeviceId and request a capacity
 * reading. The battery broadcast then opens the next screen through singStartFirmwareActivity, or
 * retries until goControlCountError reaches 3 and setErrorDialog takes over. Two main-looper
 * runnables poll battery every 60 s and versions every 15 s, and skip their work while isStop is
 * true.
 */
package com.fenlerix.bluetoothled.ui.scenes.group;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshGroup;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.IBLEMeshNetworkCallback;
import com.caltemex.le.mesh.meshframework.LqLum;
import com.caltemex.le.mesh.meshframework.LqVendorClient;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zyyoona7.popup.EasyPopup;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.ScenesDetailAdapter;
import com.fenlerix.bluetoothled.adapter.ScenesPopAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.databinding.ActivityScenesDetailZBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.view.db.RecordsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import com.caltemex.le.mesh.meshframework.BatchDeleteNodesCallback;
import com.caltemex.le.mesh.meshframework.BleMeshBatchProcessClient;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import com.caltemex.le.mesh.meshframework.BLEMeshApplication;
import com.caltemex.le.mesh.meshframework.BLEMeshManager;
import com.google.gson.Gson;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.bean.ItemCCT;
import com.fenlerix.bluetoothled.common.bean.ItemINT;
import com.fenlerix.bluetoothled.bean.ScenePresetParamBean;
import com.fenlerix.bluetoothled.event.SceneContentDataGotEvent;
import com.fenlerix.bluetoothled.ui.AddLightActivity;
import com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterListActivity;
import com.fenlerix.bluetoothled.ui.scenes.add.AddScenesActivity;
import com.fenlerix.bluetoothled.ui.scenes.persetstyle.PresetStyleActivity;
import com.fenlerix.bluetoothled.ui.scenes.shortcutpanel.ShortcutPanelActivity;
import com.fenlerix.bluetoothled.util.BluetoothUtil;
import com.fenlerix.bluetoothled.util.DeviceDefaultModeParamUtil;
import com.fenlerix.bluetoothled.util.Util;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.view.db.DeviceModeParamsUtils;
import java.util.Objects;
import java.util.TimerTask;
import org.greenrobot.eventbus.EventBus;
import skin.support.utils.SkinPreference;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import cn.wandersnail.commons.util.ToastUtils;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.common.bean.LampBean;
import com.fenlerix.bluetoothled.bean.PresetStyleListBean;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.util.remoteControl.DeviceControlUtil;
import com.fenlerix.bluetoothled.view.RenameDialog;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import skin.support.widget.SkinCompatTextView;
import com.fenlerix.bluetoothled.ui.fragment.main.MainFragment;
import java.util.stream.Collectors;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.fenlerix.bluetoothled.app.track.TrackingHelper;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.bean.TrackPointBean;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.util.HexUtil;
import java.util.Calendar;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.fenlerix.bluetoothled.adapter.PagerTitleAdapter;
import com.fenlerix.bluetoothled.base.baseapp.AppManager;
import com.fenlerix.bluetoothled.ui.mine.FirmwareActivity;
import com.fenlerix.bluetoothled.view.GridItemDecoration;
import java.util.Iterator;
import android.graphics.Color;
import android.widget.PopupWindow;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.fenlerix.bluetoothled.util.view.TriangleDrawable;
import com.fenlerix.bluetoothled.view.customdialog.CustomQMUIBottomSheet;
import com.fenlerix.bluetoothled.common.event.RemoteControlEvent;
import com.fenlerix.bluetoothled.common.event.UpdatePresetStyleEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * * 场景详情
 *      获取电量
 *      获取版本
 *
 * Scene detail screen: lists the scene's devices and groups, adds or removes members, and saves
 * their current light parameters as a preset. The scene id "0101010101010101" is tagged as the
 * demo scene, and every action button returns early for it.
 *
 * 场景 场景详情
 *
 * Screen listing the groups and devices of one scene. Scene id "0101010101010101" selects the demo
 * scene, which never sends mesh commands and opens the device tool page instead.
 */
@PageId(value = "场景-场景详情")
public class ScenesGroupActivity extends BaseMvvmActivity<ActivityScenesDetailZBinding, ScenesGroupViewModel> implements IBLEMeshNetworkCallback {


    private static final String TAG = ScenesGroupActivity.class.getSimpleName();

    /**
     * Reads and writes the per-scene RecordsBean. queryRecords(sceneId) gives the group and device
     * ids that initDate turns into list items, and the delete paths write the trimmed record back
     * with updateRecords.
     */
    private RecordsUtils recordsUtils;

    private EasyPopup lightPopup;

    private View view;

    /**
     * Snapshot of list taken near the start of each initDate. Each rebuilt item with a matching
     * data id copies selection, versions, online state, battery, percent, switch and type from it,
     * so a rebuild does not lose what broadcasts had filled in.
     */
    private List<MainBean> historyList = new ArrayList<>();

    private EasyPopup easyPopup;

    private EasyPopup easyPopupT;

    private ScenesPopAdapter popAdapter;

    private RecyclerView recycler_pop;

    /**
     * Items on screen, each normally wrapping a BLEMeshGroup or a single BLEMeshDevice. initDate
     * clears and refills it and initDemo rebuilds it for the demo scene. The receiver, the polling
     * runnables and the button handlers read it and update its entries in place.
     */
    private List<MainBean> list = new ArrayList<>();

    /**
     * Set to the very list object after a rebuild on the All tab, not to a copy, so it follows
     * later changes to list. The shortcut panel receives it inside a sticky
     * SceneContentDataGotEvent.
     */
    private List<MainBean> allDeviceOrGroupList = new ArrayList<>();

    /**
     * All scene records, loaded once in initPopup for the scene-switch popup. screeningScenes
     * filters it by name, and an empty search shows it whole again.
     */
    private List<RecordsBean> array = new ArrayList<>();

    /**
     * sceneId comes from the intent extra and changes when another scene is picked in the scene
     * popup. Comparing it with the demo id gates almost every action on this screen.
     */
    private String sceneId, deviceNameType;

    private String sceneName;

    /**
     * Model name of the tapped item, copied in connectDevices and passed to DevicesToolActivity.
     */
    private String modelName;

    /**
     * Bluetooth address of the device whose firmware page is opened. goControl and the device
     * sheet set it, and setConnFirm clears it when the proxy is still down after 10 s.
     */
    private String mac;

    /**
     * Application object; its online list, keyed by mesh device id, feeds the heart-beat and group
     * battery updates.
     */
    private MeshApp mApp;

    /**
     * Read from MeshApp in initView, like serviceReference. The on/off and brightness commands
     * take their vendor client from this field, while polling, version queries and capacity
     * requests use serviceReference.
     */
    private LightingService lightingService;

    /**
     * typeName is the selected tab title. When it equals allName, the localized "all" label,
     * initDate shows every item; otherwise it shows only items whose type name matches. groupName
     * is the target name handed to DevicesToolActivity.
     */
    private String allName = "", typeName = "", groupName;

    /**
     * Name of the last targeted device. The battery branch fills it from list by src when it is
     * blank, and a name starting with "100B" makes a non-null reading count as 50.
     */
    private String deviceName;

    /**
     * Recounted in each initDate: the member count of every scene group plus one per matched
     * single device. The total is stored in the record.
     */
    private int sceneDevCount = 0;

    /**
     * Passed on to the next screen. connectDevices sets source to 1, and deviceType holds the
     * tapped item's data type, which initDate sets to 0 for groups and 1 for devices.
     */
    private int source, deviceType;

    /**
     * True while a tap waits for the proxy. MESH_CONNECTED clears it and resumes the pending
     * connectDevices or goControl, and DISCONNECTED shows its toast only while it is set.
     */
    private boolean isJump = false;

    /**
     * Set once the tab list has entries. onResume rebuilds list only when it is true.
     */
    private boolean isRefresh = false;

    private boolean isSwitch = false;

    /**
     * Device ids of the scene. They come from the intent at first and are re-read from the record
     * before opening the add screens, which receive them.
     */
    private List<Integer> devicesId = new ArrayList<>();

    private RxPermissions rxPermission;

    /**
     * Flow of the pending tap. 1 means connectDevices, ending in DevicesToolActivity; 2 means
     * goControl, ending in FirmwareActivity. The broadcast and timeout handlers branch on it to
     * retry the right flow.
     */
    private int couType = 0;

    /**
     * groupId has two uses: it holds the target of the current control tap, and getBatteryRunnable
     * overwrites it with the id of the group named ALL before sending its capacity request there.
     * id is the device for FirmwareActivity, and appId is the mesh application id read in
     * initView.
     */
    private int groupId, id, appId;

    /**
     * Tab titles for the indicator and the tab popup. initView or initDemo adds the "all" entry at
     * index 0, and the main-list observer appends one entry per product type after it.
     */
    private List<ToolBean> toolList = new ArrayList<>();

    private StringBuilder mStringBuilder = new StringBuilder();
    private StringBuilder speciesBuilder = new StringBuilder();
    private StringBuilder deleteBuilder = new StringBuilder();

    /**
     * Product types from the server. initDate matches device names against each type's model names
     * to set type and model names, and the list is forwarded to the add and control screens.
     */
    private List<MainLiseBean.DataBean> mainList = new ArrayList<>();
    /**
     * Model names passed as "listName" to DevicesToolActivity. connectDevices replaces it with the
     * tapped item's names, and demo taps fill it with fixed models.
     */
    private List<String> listWithout = new ArrayList<>();
    //设备种类的集合
    private Map<String, Integer> species = new HashMap<>();
    /**
     * 用于排重群组的种类
     */
    private Map<String, Integer> groupSpecie = new HashMap<>();

    /**
     * Page number for preset style requests: 1 at start, 0 after another scene is chosen in the
     * popup.
     */
    private int pageIndex = 1;

    /**
     * Brightness percent from seekBottom. setSaturation sends it as two bytes, high byte first.
     */
    private short lum = 0;

    /**
     * Set once initDate(List) has added a lamp entry. Until then, every initDate that finds names
     * in list requests the lamp list for them.
     */
    private boolean lampDataGot = false;

    /**
     * Lighting service taken from MeshApp. The polling runnables, version queries and capacity
     * requests go through it, and they return early while it is null.
     */
    private LightingService serviceReference;
    /**
     * Delays the battery restart in onResume by 2 s; onDestroy clears it.
     */
    private Handler handler = new Handler();

    private ScenesDetailAdapter adapter;

    /**
     * One dialog slot shared by delete, error, permission and timeout prompts. Each creator
     * dismisses the previous dialog first, so at most one shows.
     */
    private CommonDialog commonDialog;

 //电池类型设备
    /**
     * 主动重连次数
     */
    private int connectCount;

    /**
     * Timeout timer of setConnFirm; a new call cancels the old one, and onDestroy cancels it too.
     */
    private Timer timerConn;

    /**
     * Receives the mesh and service broadcasts registered in registerBroadcast. It keeps list's
     * online, battery and version fields current, and it moves a pending tap forward when the
     * proxy connects or a battery reading arrives.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            LogUtils.log(LogUtils.Type.D,"Test->",TAG + "-onReceive:收到广播：" + action);
            // A GATT link only. While it is not the demo scene, it cancels the save-preset timeout
            // so its failure dialog is not shown.
            if ("com.caltemex.meshproxy.action.CONNECTED".equals(action)) {
                String uuid = intent.getStringExtra("uuid");
                LogUtils.log(LogUtils.Type.D,"Test->",TAG + "-onReceive:代理 GATT 蓝牙连接，此时只是蓝牙连接，设备还不一定是可控状态=="+uuid);
                if (!sceneId.equals("0101010101010101")){
                    if (timer != null){
                        timer.cancel();
                        timer = null;
                    }
                }

            } else if ("intent.action.heart_beat".equals(action)) {
                // Heart beat: each device item takes its online flag from the app's online list.
                // Group items are left unchanged.
                SparseIntArray onlineList = mApp.getOnlineList();

                if (list != null){
                    //在主线程中操作
                    ThreadUtil.runOnUIThread(()->{
                        for (int i = 0; i < list.size(); i++) {
                            MainBean mainBean = list.get(i);
                            BLEMeshDevice bleMeshDevice = mainBean.getBleMeshDevice();
                            if (bleMeshDevice != null){
                                // SparseIntArray.get returns 0 for an id it does not hold, so an
                                // unknown device is marked offline.
                                int isOnline = onlineList.get(bleMeshDevice.getId());
                                Log.e("TAG","=====onReceive: >>>>onRec>>>>>>"+bleMeshDevice.getId() );
                                Log.e("TAG","=====onReceive: >>>>onRec>>>>>>"+bleMeshDevice.getName()+">>>>"+isOnline );
                                LogUtils.log(LogUtils.Type.D,"Test->","电量测试调用8");
                                mainBean.setIsOnline(isOnline);
                            }
                        }

                        //回到主线程刷新列表
                        ThreadUtil.runOnUIThread(()->{
                            if (adapter != null){
                                adapter.notifyDataSetChanged();
                            }
                        });
                    });
                }

            } else if ("com.caltemex.meshproxy.action.DISCONNECTED".equals(action)) {
                LogUtils.log(LogUtils.Type.D,"Test->",TAG + "-onReceive:代理断开");
                // On proxy loss it reconnects with an 8000 ms timeout, but only when the network
                // has devices.
                if (serviceReference != null && serviceReference.getMesh() != null) {
                    BLEMeshNetwork network = serviceReference.getMesh().getCurrentNetwork();
                    if (network != null) {
                        if (network.getAllDevices().size() > 0) {
                            network.connectToProxy(8000);
                        }
                    }
                }
                // The lost-connection toast appears only while a tap is waiting, so background
                // drops stay silent.
                if (isJump){
                    if (!sceneId.equals("0101010101010101")){
                        ToastUitl.showShort(getString(R.string.toast_conn_disc));
                    }
                }

            } else if ("GENERIC_ON_OFF_STATUS".equals(action)) {
                // 开关状态广播在此页面不处理
            } else if ("MESSAGE_PROXY_DEVICE_FOUND".equals(action)) {
                Log.e("22","======准备连接=======");
                if (sceneId.equals("0101010101010101")){
                }
            }else if ("com.caltemex.meshproxy.action.MESH_CONNECTED".equals(action)) {
                // The proxy is usable now. Battery polling restarts, and a waiting tap resumes
                // through the flow named by couType.
                BluetoothDevice proxy = intent.getParcelableExtra("proxy");
                LogUtils.log(LogUtils.Type.D,"Test->",TAG + "-onReceive:Main-准备连接<->准备连接的代理-" + proxy);

                String topActivity = Utils.getTopActivity(ScenesGroupActivity.this);
                if (!TextUtils.isEmpty(topActivity)){
                    if (topActivity.equals("com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity")){
                    }
                }
                // getBattery(true) first cancels the queued poll. With isStop true, which the tap
                // flows set, nothing runs and nothing is rescheduled.
                getBattery(true);
                if (isJump) {
                    isJump = false;
                    if (couType == 1){
                        connectDevices(goControlMainBean);
                    }else if (couType == 2){
                        goControl(goControlMainBean);
                    }
                }
            }  else if ("intent.action.battery".equals(action)) {

                // Defaults when an extra is missing: ISNULL true, BATTERY 0, SRC 0, PERCENT 0,
                // TYPE -1, SWITCH false.
                boolean isNull = intent.getBooleanExtra("ISNULL", true);
                int battery = intent.getIntExtra("BATTERY", 0);
                int src = intent.getIntExtra("SRC", 0);
                int percent = intent.getIntExtra("PERCENT", 0);
                int type = intent.getIntExtra("TYPE", -1);

                boolean isSwitch = intent.getBooleanExtra("SWITCH", false);
                LogUtils.log(LogUtils.Type.D,"Test->",TAG+"-收到电量数据1-src:"+src+"-battery:"+battery+"-percent:"+percent+"-type:"+type+"-isSwitch:"+isSwitch+"-batteryDeviceId:"+batteryDeviceId+"-deviceName:"+deviceName+"-isStop:"+isStop);

                // -1 means no tap is waiting, so the reading only updates rows. Otherwise it also
                // decides whether the pending flow succeeds or retries.
                if (batteryDeviceId == -1){
                    getBatteryUpdataDeviceData(isNull,battery,src,percent,type,isSwitch);
                }else {
                    // Looks up a display name for src: the name of its device item, or of a group
                    // item that contains it.
                    if (StringUtil.isBlank(deviceName)) {
                        for (MainBean mainBean : list) {
                            BLEMeshDevice bleMeshDevice = mainBean.getBleMeshDevice();
                            if (bleMeshDevice != null) {
                                if (bleMeshDevice.getId() == src) {
                                    deviceName = mainBean.getDataName();
                                    break;
                                }
                            } else {
                                BLEMeshGroup bleMeshGroup = mainBean.getBleMeshGroup();
                                if (bleMeshGroup != null) {
                                    if (bleMeshGroup.getAllDevices() != null &&
                                            bleMeshGroup.getAllDevices().size() > 0) {
                                        for (BLEMeshDevice mesh : bleMeshGroup.getAllDevices()) {
                                            if (mesh != null) {
                                                if (mesh.getId() == src) {
                                                    deviceName = mainBean.getDataName();
                                                    break;// 跳出for
                                                }
                                            }
                                        }
                                    }
                                }


                            }
                        }
                    }
                    if (!StringUtil.isBlank(deviceName)) {
                        // A "100B" device reporting a non-null reading is treated as 50, so it
                        // counts as reachable.
                        if (deviceName.toUpperCase().startsWith("100B")) {
                            if (!isNull) {
                                battery = 50;
                            }
                        }
                    }

                    getBatteryUpdataDeviceData(isNull,battery,src,percent,type, isSwitch);
                    // A non-zero reading is passed on, and singStartFirmwareActivity checks
                    // whether src is the awaited device. A zero reading counts as a failure. With
                    // batteryDeviceId 9 and three zero readings in a row, goControlCountError goes
                    // 1, 2, 3, and the third retry shows the error dialog instead of sending
                    // another request.
                    if (battery != 0) {
                        singStartFirmwareActivity(src);
                    } else {
                        goControlCountError++;
                        if (couType == 1){
                            connectDevices(goControlMainBean);
                        }else {
                            goControl(goControlMainBean);
                        }
                    }
                }
            } else if ("intent.action.firmware_version".equals(action)) {
                // VERSION_TYPE 1 fills the firmware version that getVersion asks for, and 2 fills
                // the BLE version. Only the device item with id src is updated.
                try {
                    int src = intent.getIntExtra("SRC", 0);
                    Log.e(TAG, "onReceive: >>>>>>FIRMWARE_VERSION>>>>>>>>>>>>>");

                    for (int i = 0; i < list.size(); i++) {
                        MainBean mainBean = list.get(i);
                        BLEMeshDevice bleMeshDevice = mainBean.getBleMeshDevice();
                        if (bleMeshDevice != null) {
                            if (bleMeshDevice.getId() == src) {
                                int vtype = intent.getIntExtra("VERSION_TYPE", -1);
                                if (vtype == 1) {
                                    String firmwareVersion = intent.getStringExtra("FIRMWARE_VERSION");
                                    if (!TextUtils.isEmpty(firmwareVersion)) {
                                        try {
                                            // The text before "_V" becomes the device type, so
                                            // "ABC_V1.2" gives "ABC". Without "_V", indexOf
                                            // returns -1 and substring throws, which leaves the
                                            // type unset.
                                            String deviceType = firmwareVersion.substring(0, firmwareVersion.indexOf("_V"));
                                            mainBean.setDeviceType(deviceType);
                                            Log.e("TAG", "onReceive: ========deviceType=======" + deviceType);
                                        } catch (Exception e) {
                                            // 版本号中没有 "_V" 时不设置设备类型
                                        }
                                    }
                                    mainBean.setFirmwareVersion(firmwareVersion);

                                    // While a tap waits, each version reply runs the success check
                                    // again, so the firmware flow can go on once both versions are
                                    // known.
                                    if (batteryDeviceId != -1) {
                                        singStartFirmwareActivity(batteryDeviceId);
                                    }
                                    Log.e("TAG", "onReceive: =========firmwareVersion====1=====" + firmwareVersion);
                                } else if (vtype == 2) {
                                    String ble = intent.getStringExtra("FIRMWARE_VERSION");
                                    mainBean.setBleVersion(ble);
                                    if (batteryDeviceId != -1) {
                                        singStartFirmwareActivity(batteryDeviceId);
                                    }
                                }
                                // Stops at the first device item with this id. Group items never
                                // receive versions here.
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.log(LogUtils.Type.D,"Test->","发生异常-"+e.getLocalizedMessage());
                }
            }


        }
    };

    /**
     * Dialog shown when a preset is saved while list is empty.
     */
    private CommonDialog timeOutDialog;
    /**
     * Connection timeout of the save-preset button. A CONNECTED broadcast cancels it before its
     * failure dialog appears.
     */
    private Timer timer;
    /**
     * Mesh network captured in initView. The screen finishes at once when it is null, and the
     * command, delete and preset code read it directly afterwards.
     */
    private BLEMeshNetwork newNetwork;
    /**
     * Id of the group named ALL, found during initDate. The scene's single device ids are looked
     * up among its members, and the add-light screen receives it.
     */
    private int allGroupId;

    /**
     * Message 1 is posted 10 s after a missing version is queried again from
     * singStartFirmwareActivity. If no answer clears it first, the retry runs with the error limit
     * reached.
     */
    private Handler firmwareActivityTimeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                // Forcing the count to 3 makes the retry below show the error dialog rather than
                // send another capacity request.
                goControlCountError = 3;
                if (couType == 1){
                    connectDevices(goControlMainBean);
                }else {
                    goControl(goControlMainBean);
                }
                
                // Drops any other queued timeout so the dialog is not raised twice.
                removeCallbacksAndMessages(null);
            }
        }
    };

    /**
     * True while the page is paused, list is empty or a tap is waiting. The polling runnables then
     * skip their requests but keep rescheduling.
     */
    private boolean isStop = false;
    /**
     * Runs getBatteryRunnable on the main looper; getBattery schedules it and
     * releaseBatteryTimeTaskHandler clears it.
     */
    private Handler getBatteryTimeTaskHandler = new Handler(Looper.getMainLooper());
    /**
     * One battery poll. It reconnects the proxy if the network has devices, points groupId at the
     * ALL group, starts the version poll and sends a capacity request. Then getBattery(false)
     * queues the next run 60 s later.
     */
    private Runnable getBatteryRunnable = new Runnable() {
        @Override
        public void run() {
            if (serviceReference != null && serviceReference.getMesh() != null) {
                LogUtils.log(LogUtils.Type.D,"Test->","ScenesGroupActivity<定时器>执行-发送命令-isStop："+isStop);
                // While stopped it sends nothing but still queues the next run, so polling resumes
                // by itself once isStop clears.
                if (isStop){
                    getBattery(false);
                    return;
                }
                serviceReference.stopGetDeviceData(true, true,true,true);
                BLEMeshNetwork currentNetwork = serviceReference.getMesh().getCurrentNetwork();
                if (currentNetwork != null) {
                    if (currentNetwork.getAllDevices().size()>0){
                        // Reconnects only when devices exist and the proxy is down, with an 8000
                        // ms timeout.
                        if (!currentNetwork.isProxyConnected()) {
                            LogUtils.log(LogUtils.Type.D,"Test->","重新连接代理");
                            currentNetwork.connectToProxy(8000);
                        }
                    }
                    // With several groups named ALL the last one wins. If there is none, groupId
                    // keeps whatever the last tap set.
                    List<BLEMeshGroup> allGroups1 = currentNetwork.getAllGroups();
                    if (allGroups1 != null && allGroups1.size() > 0) {
                        //如果存在
                        for (BLEMeshGroup bleGroup : allGroups1) {
                            String groupName = bleGroup.getName();
                            if (groupName.equals("ALL")) {
                                groupId = bleGroup.getId();
                            }
                        }
                    }
                }

                // Nothing beyond rescheduling happens without a vendor client.
                LqVendorClient lqVendorClient = serviceReference.getLqVendorClient();
                if (lqVendorClient != null) {
                    if (!getMcuOrBleTaskHandler.hasMessages(getMcuOrBleVersionRunnable.hashCode())) {
                        getMcuOrBleTaskHandler.postDelayed(getMcuOrBleVersionRunnable, 0);
                    }
                    // setCapacityCallback回调在getCapacity之前设置
                    LogUtils.log(LogUtils.Type.D,"Test->","7开始获取设备电量信息1次"+"-getCapacity-"+groupId);
                    lqVendorClient.setCapacityCallback(serviceReference);
                    lqVendorClient.getCapacity(groupId, 3000);
                }
                // Reschedules even when the network was null, so the poll keeps going for as long
                // as list is non-empty.
                getBattery(false);
            }
        }
    };


    /**
     * Main-looper handler for the 15 s version poll; releaseMcuOrBleTaskHandler removes its
     * runnable.
     */
    private Handler getMcuOrBleTaskHandler = new Handler(Looper.getMainLooper());


    /**
     * Version poll. For each switched-on device item it asks for a missing BLE or MCU version,
     * then runs again 15 s later until getIsAllDeviceVersion reports every version known.
     */
    Runnable getMcuOrBleVersionRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing the queued copy first keeps at most one run pending when several starters
            // fire.
            releaseMcuOrBleTaskHandler();
            // When every version is known the method returns without reposting, which ends the
            // poll until something starts it again.
            if (!getIsAllDeviceVersion()){
                LogUtils.log(LogUtils.Type.D,"Test->","ScenesGroupActivity场景页<定时器>开始-定时执行时间:版本号:"+isStop);
                // While stopped it only reposts itself 15 s later.
                if (isStop){
                    getMcuOrBleTaskHandler.postDelayed(getMcuOrBleVersionRunnable, 15000);
                    return;
                }
                if (serviceReference == null){
                    return;
                }
                LqVendorClient lqVendorClient = serviceReference.getLqVendorClient();
                if (lqVendorClient != null) {
                    List<Integer> bleIds = new ArrayList<>();
                    List<Integer> mcuIds = new ArrayList<>();
                    // Only switched-on device items are asked; groups and items that are off are
                    // skipped. For example, device 5, on, with an empty BLE version and a firmware
                    // version present gives bleIds [5] and mcuIds [].
                    for (int i = 0; i < list.size(); i++) {
                        MainBean mainBean = list.get(i);
                        String bleVersion = mainBean.getBleVersion();
                        String firmwareVersion = mainBean.getFirmwareVersion();
                        boolean aSwitch = mainBean.isSwitch();
                        BLEMeshDevice bleMeshDevice = mainBean.bleMeshDevice;
                        if (bleMeshDevice != null) {
                            int id = bleMeshDevice.getId();
                            if (aSwitch) {
                                if (TextUtils.isEmpty(bleVersion)) {
                                    bleIds.add(id);
                                }
                                if (TextUtils.isEmpty(firmwareVersion)) {
                                    mcuIds.add(id);
                                }
                            }
                        }
                    }
                    // The service's own data requests are stopped only when at least one version
                    // query will follow.
                    if (bleIds.size()>0 || mcuIds.size()>0){
                        serviceReference.stopGetDeviceData(true, false,true,true);
                    }

                    if (bleIds.size()>0){
                        //调用版本
                        LogUtils.log(LogUtils.Type.D,"Test->","场景页-开始获取设备Ble信息1次-getBleVersion-ids:"+bleIds);
                        // BLE query: 2 retries, 500 ms per attempt, 300 ms between devices. The
                        // service object receives the answers.
                        lqVendorClient.setRetry(2).setSingleTimeout(500).setSingleInterval(300).getBleVersion(bleIds, serviceReference);
                    }
                    if (mcuIds.size()>0){
                        LogUtils.log(LogUtils.Type.D,"Test->","场景页-开始获取设备Mcu信息1次-getVersion-ids:"+mcuIds);
                        // MCU query uses 3 retries with the same timing.
                        lqVendorClient.setRetry(3).setSingleTimeout(500).setSingleInterval(300).getVersion(mcuIds, serviceReference);
                    }
                }

                getMcuOrBleTaskHandler.postDelayed(getMcuOrBleVersionRunnable, 15000);
            }
        }
    };

    /**
     * Failed readings for the pending tap. connectDevices and goControl show the error dialog at
     * 3; success and setErrorDialog reset it to 0.
     */
    private int goControlCountError = 0;

    /**
     * -1 until goControl sets it to the id of the target device.
     *
     * -1 means no device is being waited on.
     *
     * -1 means no device is waiting for its battery reading.
     */
    int batteryDeviceId = -1; //电池类型设备

    /**
     * Member ids of a tapped group. A reading from any of them counts as success, and the list is
     * cleared after the first check.
     */
    private List<Integer> batteryDeviceIds = new ArrayList<>();

    /**
     * True when no tap is waiting. The first attempt clears it so retries do not reopen the
     * progress dialog, and success or the error dialog sets it again. It also gates the isStop
     * update in initDate and the dialog stop in getBatteryUpdataDeviceData.
     */
    private boolean isSend = true;

    /**
     * Item of the pending tap; the broadcast and timeout handlers pass it back into connectDevices
     * or goControl.
     */
    private MainBean goControlMainBean = null;

    /**
     * Nodes of the groups being deleted, collected before each group deletion so that
     * deleteDevices(null) can strip their ids from the scene record.
     */
    private List<BLEMeshDevice> groupDevice = new ArrayList<>();
    /**
     * Result handler for a batch node reset. With no failures the list is rebuilt right away.
     */
    private BatchDeleteNodesCallback nodesCallback = new BatchDeleteNodesCallback() {
        @Override
        public void onDeleteDone(List<BLEMeshDevice> failedNodes) {
            Log.e("22", "======onDeleteDone==22===" + failedNodes.size());
            ThreadUtil.runOnUIThread(() -> {
                // Runs on the UI thread because initDate and the toast touch views.
                if (failedNodes.isEmpty()) {
                    initDate("");
                } else {
                    // nodes that could not be reset are removed from the network without a reset
                    boolean successNodes = BleMeshBatchProcessClient.getInstance().forceDeleteNodesWithoutReset(failedNodes);
                    if (successNodes) {
                        initDate("");
                    } else if (!sceneId.equals("0101010101010101")) {
                        ToastUitl.showShort(failedNodes.size() + getString(R.string.toast_dele_failed));
                    }
                }
            });
        }
    };
    /**
     * Names returned by the add screens. initDate compares them with item data names and marks
     * matches online and on.
     */
    private List<String> addedMac = new ArrayList<>();
    /**
     * Reads sceneId again so the tracking tags name the demo page or the detail page. Picking a
     * scene in the popup writes the intent extra, so this keeps the newly picked id.
     */
    @Override
    protected void onStart() {
        super.onStart();

        sceneId = getIntent().getStringExtra("sceneId");
        if ("0101010101010101".equals(sceneId)) {
            TrackTools.setPageId(this, "场景-Demo演示场景");
            TrackTools.setTag(backBtn, "场景-Demo演示场景-返回");
        } else {
            TrackTools.setTag(backBtn, "场景-场景详情-返回");
        }
    }

    @Override
    public ScenesGroupViewModel initViewModel() {
        return new ScenesGroupViewModel(mContext);
    }

    /**
     * Checks Bluetooth and the mesh network, then builds the list, popups and tabs and wires every
     * button. The screen finishes early when there is no current network or application. initDate
     * runs after the listeners are attached and before the first battery request.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        int REQUEST_ENABLE_BT = 1;
        // From Android 12 on, the enable-Bluetooth request is only started when BLUETOOTH_CONNECT
        // is already granted. Otherwise the screen carries on with Bluetooth off.
        if (!BluetoothUtil.isBluetoothEnabled() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ActivityCompat.checkSelfPermission(ScenesGroupActivity.this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
        mApp = (MeshApp) Objects.requireNonNull(this).getApplication();
        serviceReference = mApp.getLightingService();

        mDataBinding.titleView.setBackgroundResource(R.color.white);
        recordsUtils = new RecordsUtils(ScenesGroupActivity.this);
        rxPermission = new RxPermissions(ScenesGroupActivity.this);

        registerBroadcast();
        sceneId = getIntent().getStringExtra("sceneId");
        Log.e("AAA", "sceneId:" + sceneId);
        // The extra may be absent, leaving devicesId null until a record is read.
        devicesId = getIntent().getIntegerArrayListExtra("devicesId");
        sceneName = getIntent().getStringExtra("sceneName");
        adapter = new ScenesDetailAdapter(ScenesGroupActivity.this, R.layout.group_devices_item_z, 4);
        // Two-column grid with 15 dp spacing both ways.
        mDataBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mDataBinding.recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, Utils.dip2px(this, 15), Utils.dip2px(this, 15)));
        mDataBinding.recyclerView.setAdapter(adapter);

        lightingService = ((MeshApp) getApplication()).getLightingService();
        Log.e("22", "==scenes==newNetwork=====" + lightingService);
        if (lightingService != null) {
            BLEMeshManager bleMeshManager = lightingService.getMesh();
            if (bleMeshManager != null) {
                newNetwork = bleMeshManager.getCurrentNetwork();
            }
        }

        if (newNetwork == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            finish();
            return;
        }

        // A missing mesh application is handled like a missing network by the else branch at the
        // end: a toast, then finish.
        BLEMeshApplication application = newNetwork.getApplication();
        if (application != null) {
            appId = application.getId();
            allName = getString(R.string.fill_all);
            typeName = allName;
            // The demo scene skips the server type list and battery polling. Other scenes show a
            // progress dialog until the list arrives.
            if (!sceneId.equals("0101010101010101")) {
                startProgressDialog();
                mViewModel.getMainList();
                getBattery(true);
            }
            // The brightness bar stays disabled until switchAll is turned on.
            mDataBinding.seekBottom.setEnabled(false);
            Log.e("xxx", SkinPreference.getInstance().getSkinName());
            // An empty skin name selects the day drawables; any other name selects the night ones.
            // The same rule is repeated when switchAll changes.
            if (SkinPreference.getInstance().getSkinName().isEmpty()) {
                mDataBinding.seekBottom.setProgressDrawableId(R.drawable.bg_range_new);
                mDataBinding.seekBottom.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            } else {
                mDataBinding.seekBottom.setProgressDrawableId(R.drawable.bg_range_new_night);
                mDataBinding.seekBottom.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            }
            // Listeners and popups are set up before the first initDate. That rebuild reads
            // typeName and calls setChecked on the select-all box, whose listener must already
            // exist.
            setListeners();// 设置事件
            initPopup();
            initPopupLight();
            // Seeds the "all" tab at index 0 and sets isRefresh so onResume may rebuild.
            if (toolList.size() == 0) {
                toolList.add(new ToolBean(getString(R.string.fill_all), 0));
                isRefresh = true;
            }
            initMagicIndicator();
            // initDate must run before getBattery, because getBattery does nothing while list is
            // empty.
            initDate("");
            getBattery(true);
            initPopupTool();
            // First 20 presets of this scene. The observer in initData sends the first preset's
            // parameters to the devices.
            mViewModel.getPresetStyleList(pageIndex, 20, sceneId,null);
            if (sceneId.equals("0101010101010101")) {
                TrackTools.setTag(mDataBinding.tvIconAdd, "场景-Demo-演示场景-加设备按钮");
            } else {
                TrackTools.setTag(mDataBinding.tvIconAdd, "场景-场景详情-加设备按钮");
            }
            // Opens the add-light screen after the scan permission is granted: BLUETOOTH_SCAN from
            // Android 12, BLUETOOTH_ADMIN before.
            mDataBinding.tvIconAdd.setOnClickListener(view -> {
                if (!Util.isFastClick(ScenesGroupActivity.this)) {
                    return;
                }
                String manifest_scan;
                // 蓝牙扫描权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    manifest_scan = Manifest.permission.BLUETOOTH_SCAN;
                } else {
                    manifest_scan = Manifest.permission.BLUETOOTH_ADMIN;
                }
                rxPermission.request(manifest_scan).subscribe(grang -> {
                    if (grang) {
                        if (sceneId.equals("0101010101010101")) return;
                        isJump = false;
                        // Device ids are re-read from the record so the add screen sees the
                        // current members.
                        devicesId = recordsUtils.queryRecords(sceneId).getDevicesId();
                        Log.e("22", "====devicesId==TTT====" + devicesId);
                        Bundle bundle = new Bundle();
                        bundle.putInt("sourceType", 3);
                        bundle.putString("sceneId", sceneId);
                        bundle.putInt("groupId", allGroupId);
                        bundle.putIntegerArrayList("devicesId", (ArrayList<Integer>) devicesId);
                        bundle.putParcelableArrayList("mainList", (ArrayList<? extends Parcelable>) mainList);
                        // Request code 50055. onActivityResult checks the result code for the same
                        // number before reading the added names.
                        startActivityForResult(AddLightActivity.class, bundle, 50055);
                    }
                });
            });

            if (sceneId.equals("0101010101010101")) {
                TrackTools.setTag(mDataBinding.tvIconGroup, "场景-Demo-演示场景-加组按钮");
            } else {
                TrackTools.setTag(mDataBinding.tvIconGroup, "场景-场景详情-加组按钮");
            }
            //添加组
            mDataBinding.tvIconGroup.setOnClickListener(view -> {
                if (!Util.isFastClick(ScenesGroupActivity.this)) {
                    return;
                }
                if (sceneId.equals("0101010101010101")) return;
                // Opens the add-group screen with the current device ids and product types. source
                // 0 marks a new group.
                devicesId = recordsUtils.queryRecords(sceneId).getDevicesId();
                Log.e("22", "====devicesId==GGG====" + devicesId);
                isJump = false;
                Bundle bundle = new Bundle();
                bundle.putInt("source", 0);
                bundle.putString("sceneId", this.sceneId);
                bundle.putIntegerArrayList("devicesId", (ArrayList<Integer>) devicesId);
                bundle.putParcelableArrayList("mainList", (ArrayList<? extends Parcelable>) mainList);
                startActivityForResult(AddScenesActivity.class, bundle, 50055);
            });

            if (sceneId.equals("0101010101010101")) {
                TrackTools.setTag(mDataBinding.tvIconRemove, "场景-Demo-演示场景-移除按钮");
            } else {
                TrackTools.setTag(mDataBinding.tvIconRemove, "场景-场景详情-移除按钮");
            }
            //移除设备
            mDataBinding.tvIconRemove.setOnClickListener(view -> {
                if (!Util.isFastClick(ScenesGroupActivity.this)) {
                    return;
                }
                if (sceneId.equals("0101010101010101")) return;
                //判断是否选择删除的对象
                long count = list.stream().filter(item -> true == item.isSele()).count();
                if (count > 0) {
                    // Type 3 means a batch delete of the selected items. The prompt appears only
                    // when at least one item is selected; otherwise a toast asks for a selection.
                    setDialog(getString(R.string.dialog_delete_mess), null, 3);
                } else if (!sceneId.equals("0101010101010101")) {
                    ToastUitl.showShort(getString(R.string.dialog_delete_sele));
                }
            });

            // Brightness mode popup anchored under relativeBright.
            mDataBinding.relativeBright.setOnClickListener(v -> lightPopup.showAtAnchorView(mDataBinding.relativeBright, 1, 0));

            // The tab grid opens only after initPopupTool has built it and tabs exist; its dismiss
            // listener turns the arrow back.
            mDataBinding.ivMost.setOnClickListener(v -> {
                if (toolList != null && toolList.size() > 0 && easyPopupT != null) {
                    Utils.rotateArrow(mDataBinding.ivMost, false);
                    easyPopupT.showAtAnchorView(mDataBinding.relativeTool, 2, 0);
                }
            });
            if (sceneId.equals("0101010101010101")) {
                TrackTools.setTag(mDataBinding.tvIconTeleprompter, "场景-Demo-演示场景-提词器按钮");
            } else {
                TrackTools.setTag(mDataBinding.tvIconTeleprompter, "场景-场景详情-提词器按钮");
            }
            mDataBinding.tvIconTeleprompter.setOnClickListener(v -> {
                if (!Util.isFastClick(ScenesGroupActivity.this)) {
                    return;
                }
                if (sceneId.equals("0101010101010101")) return;
                // Teleprompter list, not offered in the demo scene.
                startActivity(TeleprompterListActivity.class);
            });

            if (sceneId.equals("0101010101010101")) {
                TrackTools.setTag(mDataBinding.llStyleFrame, "场景-Demo-演示场景-预设风格按钮");
            } else {
                TrackTools.setTag(mDataBinding.llStyleFrame, "场景-场景详情-风格预设按钮");
            }
            //风格预设
            mDataBinding.llStyleFrame.setOnClickListener(v -> {
                if (!Util.isFastClick(ScenesGroupActivity.this)) {
                    return;
                }
                if (sceneId.equals("0101010101010101")) return;
                Bundle bundle = new Bundle();
                bundle.putString("sceneName", sceneName);
                bundle.putString("sceneId", sceneId);
                // Preset style list for this scene, keyed by sceneId and titled with sceneName.
                startActivity(PresetStyleActivity.class, bundle);
            });
            if (sceneId.equals("0101010101010101")) {
                TrackTools.setTag(mDataBinding.shortcutPanel, "场景-Demo-演示场景-快捷面板按钮");
            } else {
                TrackTools.setTag(mDataBinding.shortcutPanel, "场景-场景详情-快捷面板按钮");
            }
            //快捷面板
            mDataBinding.shortcutPanel.setOnClickListener(v -> {
                if (!Util.isFastClick(ScenesGroupActivity.this)) {
                    return;
                }
                if (sceneId.equals("0101010101010101")) return;
                Bundle bundle = new Bundle();
                bundle.putString("sceneName", sceneName);
                bundle.putString("sceneId", sceneId);
                startActivity(ShortcutPanelActivity.class, bundle);
                // Posted 500 ms after the panel starts. Being sticky, the event still reaches the
                // panel when it registers later.
                v.postDelayed(() -> {
                    EventBus.getDefault().postSticky(new SceneContentDataGotEvent(allDeviceOrGroupList));
                }, 500);
            });


            if (sceneId.equals("0101010101010101")) {
                TrackTools.setTag(mDataBinding.saveStyle, "场景-Demo-演示场景-保存预设按钮");
            } else {
                TrackTools.setTag(mDataBinding.saveStyle, "场景-场景详情-保存预设按钮");
            }
            //保存预设
            mDataBinding.saveStyle.setOnClickListener(v -> {
                if (!Util.isFastClick(ScenesGroupActivity.this)) {
                    return;
                }
                // With an empty list the user is asked to add a device and nothing is saved.
                if (list == null || list.isEmpty()) {
                    if (timeOutDialog != null) {
                        if (timeOutDialog.isShowing()) timeOutDialog.dismiss();
                        timeOutDialog = null;
                    }
                    timeOutDialog = new CommonDialog(ScenesGroupActivity.this);
                    timeOutDialog.setSingle(true).setTitle(getString(R.string.please_add_device))//内容
                            .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    timeOutDialog.dismiss();
                                }

                                @Override
                                public void onNegativeClick() {
                                    timeOutDialog.dismiss();
                                }
                            }).show();
                    return;
                }
                // Without a proxy it starts connecting, shows progress and returns. The user taps
                // again once connected. If no CONNECTED broadcast cancels the 9 s timer, a failure
                // dialog appears.
                if (null != newNetwork) {
                    boolean isConnect = newNetwork.isProxyConnected();
                    Log.e("22", "==tool==isConnect=====" + isConnect);
                    if (!isConnect) {
                        //没连接
                        newNetwork.setProxySearchMills(0);
                        newNetwork.connectToProxy(8 * 1000L);
                        startProgressDialog(getString(R.string.toast_connection));
                        if (null != timer) {
                            timer.cancel();
                            timer = null;
                        }
                        timer = new Timer();
                        // The TimerTask runs on a timer thread, so its work is moved to the UI
                        // thread. The cancel() there stops this TimerTask.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(() -> {
                                    cancel();
                                    if (timer != null) {
                                        timer.cancel();
                                    }
                                    timer = null;
                                    String pageName = Utils.getTopActivity(ScenesGroupActivity.this);
                                    // The progress dialog is stopped only when this page is on
                                    // top.
                                    if (!TextUtils.isEmpty(pageName) && pageName.equals("com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity")) {
                                        stopProgressDialog();
                                    }
                                    if (commonDialog != null) {
                                        if (commonDialog.isShowing())
                                            commonDialog.dismiss();
                                        commonDialog = null;
                                    }
                                    commonDialog = new CommonDialog(ScenesGroupActivity.this);
                                    commonDialog.setSingle(true);
                                    commonDialog.setShow(false);
                                    commonDialog.setTitle(getString(R.string.toast_conn_fail));
                                    commonDialog.setPositive(getString(R.string.confirm));
                                    commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                                @Override
                                                public void onPositiveClick() {
                                                    commonDialog.dismiss();
                                                }

                                                @Override
                                                public void onNegativeClick() {
                                                    commonDialog.dismiss();
                                                }
                                            });
                                    commonDialog.show();
                                });
                            }
                        }, 9000L);
                        return;
                    }
                } else {
                    return;
                }
                // Checks again after the connect branch so nothing is built without a service, a
                // proxy or items.
                if (serviceReference == null) return;

                if (newNetwork == null || !newNetwork.isProxyConnected()) return;

                if (list == null || list.isEmpty()) return;
                //设备参数
                ArrayList<DeviceModeParamsBean> paramBeanList = new ArrayList<>();
                //设备型号名称集合
                ArrayList<String> devices = null;
                //设备或组名称
                String someoneName = "";
                String deviceModeName = "";
                // Builds one parameter entry per list item. Group items use the group name and
                // each member's type prefix. Device items split "Type-Name": "RM75-Desk" gives
                // name "Desk", model "RM75" and devices [RM75].
                for (MainBean mainBean : list) {
                    devices = new ArrayList<>();
                    int groupId = 0;
                    BLEMeshGroup bleMeshGroup = mainBean.getBleMeshGroup();
                    if (bleMeshGroup != null) {
                        //属于组
                        groupId = bleMeshGroup.getId();
                        someoneName = bleMeshGroup.getName();
                        deviceModeName = "";
                        Log.e("AAA", "groupName = " + someoneName);
                        List<BLEMeshDevice> bleMeshDeviceList = bleMeshGroup.getAllDevices();
                        if (bleMeshDeviceList != null) {
                            for (BLEMeshDevice bleMeshDevice : bleMeshDeviceList) {
                                String name = bleMeshDevice.getName();
                                if (name.contains("-")) {
                                    devices.add(name.substring(0, name.indexOf("-")));
                                } else {
                                    devices.add(bleMeshDevice.getName());
                                }
                            }
                        }
                    } else {
                        //属于单个设备
                        BLEMeshDevice bleMeshDevice = mainBean.getBleMeshDevice();
                        if (bleMeshDevice != null) {
                            groupId = bleMeshDevice.getId();
                            someoneName = bleMeshDevice.getName();
                            Log.e("AAA", "deviceName = " + someoneName);
                            // A device name without "-" adds no model name, so devices stays empty
                            // for that item.
                            if (!TextUtils.isEmpty(someoneName) && someoneName.contains("-")) {
                                String[] split = someoneName.split("-");
                                if (split.length > 1) {
                                    someoneName = split[1];
                                    deviceModeName = split[0];
                                    devices.add(deviceModeName);
                                    Log.e("AAA", "split.length > 1  = " + someoneName + " | " + deviceModeName);
                                } else {
                                    devices.add(someoneName);
                                }
                            }
                        }
                    }
                    // Items whose id is 0 are left out of the preset.
                    if (groupId == 0) continue;
                    // Joins the model names with commas: [RM75, 120D] gives "RM75,120D".
                    StringBuilder devicesBuilder = new StringBuilder("");
                    for (String deviceName : devices) {
                        if (devicesBuilder.toString().equals("")) {
                            devicesBuilder.append(deviceName);
                        } else {
                            devicesBuilder.append(",").append(deviceName);
                        }
                    }
                    //设备Id不为0则查数据库设备参数
                    DeviceModeParamsUtils deviceModeParamsUtils = new DeviceModeParamsUtils(ScenesGroupActivity.this);
                    // Stored parameters are keyed by item id and scene id.
                    DeviceModeParamsBean deviceModeParamsBean = deviceModeParamsUtils.queryByDeviceId(String.valueOf(groupId), sceneId);
                    LogUtils.log(LogUtils.Type.D, "Test->", "当前保存预设的数据：" + deviceModeParamsBean);
                    if (deviceModeParamsBean != null) {
                        paramBeanList.add(deviceModeParamsBean);

                        deviceModeParamsBean.setName(someoneName);
                        deviceModeParamsBean.setDeviceModeName(deviceModeName);
                        deviceModeParamsBean.setModeNames(devicesBuilder.toString());
                        String sceneCCT = deviceModeParamsBean.getCctParams();
                        String sceneFX = deviceModeParamsBean.getFxParams();
                        String sceneHsi = deviceModeParamsBean.getHsiParams();
                        String sceneInt = deviceModeParamsBean.getIntParams();
                        String sceneRgba = deviceModeParamsBean.getRgbwParams();
                        String sceneCW = deviceModeParamsBean.getLightEffectParams();
                        // When all six parameter strings are blank, the CCT field gets a default.
                        // Gson returns null for a blank string, so a fresh ItemCCT is used.
                        if (StringUtil.isBlank(sceneCCT) && StringUtil.isBlank(sceneFX) &&
                                StringUtil.isBlank(sceneHsi) && StringUtil.isBlank(sceneInt) && StringUtil.isBlank(sceneRgba)
                                && StringUtil.isBlank(sceneCW)) {
                            ItemCCT itemCCT = new Gson().fromJson(deviceModeParamsBean.getCctParams(), ItemCCT.class);
                            if (itemCCT == null) {
                                itemCCT = new ItemCCT();
                            }
                            // A CCT of 0 counts as unset. Only an ItemCCT default supplies a
                            // value, and it gets the current time.
                            if (itemCCT.getCCT() == 0) {
                                Object defaultParams = DeviceDefaultModeParamUtil.getDefaultParam(devices);
                                if (defaultParams instanceof ItemCCT) {
                                    ItemCCT itemCCTTemp = (ItemCCT) defaultParams;
                                    itemCCT.setCCT(itemCCTTemp.getCCT());
                                    itemCCT.setTime(System.currentTimeMillis());
                                    String cctParams = new Gson().toJson(itemCCT);
                                    deviceModeParamsBean.setCctParams(cctParams);
                                }
                            }
                        }
                    } else {
                        // No stored row: a new entry is built from the defaults for these model
                        // names. It joins the preset only when the default is an ItemCCT or an
                        // ItemINT.
                        DeviceModeParamsBean deviceParamsBean = new DeviceModeParamsBean();
                        deviceParamsBean.setName(someoneName);
                        deviceParamsBean.setDeviceModeName(deviceModeName);
                        deviceParamsBean.setModeNames(devicesBuilder.toString());
                        deviceParamsBean.setId(String.valueOf(groupId));
                        deviceParamsBean.setSceneId(sceneId);
                        Object defaultParams = DeviceDefaultModeParamUtil.getDefaultParam(devices);
                        if (defaultParams instanceof ItemCCT) {
                            ItemCCT itemCCT = (ItemCCT) defaultParams;
                            String cctParams = new Gson().toJson(itemCCT);
                            deviceParamsBean.setCctParams(cctParams);
                            paramBeanList.add(deviceParamsBean);
                        } else if (defaultParams instanceof ItemINT) {
                            ItemINT itemINT = (ItemINT) defaultParams;
                            ItemCCT itemCCT = new ItemCCT();
                            itemCCT.setINT(itemINT.getINT());
                            itemCCT.setTime(System.currentTimeMillis());
                            String cctParams = new Gson().toJson(itemCCT);
                            deviceParamsBean.setCctParams(cctParams);
                            paramBeanList.add(deviceParamsBean);
                        }
                    }
                }
                // The entries are uploaded only after the user names the preset.
                ScenePresetParamBean presetParamBean = new ScenePresetParamBean(sceneId, sceneName, paramBeanList);
                setPresetName(presetParamBean);
            });

            setUIByRemoteControlStatus(MeshApp.getInstance().getRemoteControlManager().isSceneInRemoteControl(sceneId));
        } else {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            finish();
            return;
        }

    }


    /**
     * Asks for the preset name in a rename dialog of type 6. An empty name leaves the dialog open
     * with a toast. Otherwise the named preset is uploaded and the dialog closes.
     */
    private void setPresetName(ScenePresetParamBean presetParamBean) {

        RenameDialog renameDialog = new RenameDialog(this);
        renameDialog.setSingle(false);
        renameDialog.setTitle(getString(R.string.save_preset));
        renameDialog.setType(6);
        renameDialog.setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(String name) {
                LogUtils.log(LogUtils.Type.D, "Test->", "保存预设-name:" + name);
                Log.e("22", "===setRename====name====="+name);
                if (TextUtils.isEmpty(name)){
                    ToastUtils.showShort(getString(R.string.toast_mess_preset));
                    return;
                }
                presetParamBean.setPresetName(name);
                LogUtils.log(LogUtils.Type.D, "Test->", "预设提交数据：" + presetParamBean);
                mViewModel.uploadScenePresetData(presetParamBean);
                renameDialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                renameDialog.dismiss();
            }

        });
        renameDialog.show();


    }

    /**
     * Flattens list into devices: a group item adds all its members, a device item adds itself. A
     * device that appears both ways is added twice. Returns null when list is null.
     */
    private ArrayList<BLEMeshDevice> getAllDevicesInScene() {
        if (list == null) {
            return null;
        }

        ArrayList<BLEMeshDevice> allDevices = new ArrayList<>();
        for (MainBean mainBean : list) {
            if (mainBean.getBleMeshGroup() != null) {
                List<BLEMeshDevice> devices = mainBean.getBleMeshGroup().getAllDevices();
                if (devices != null && devices.size() > 0) {
                    allDevices.addAll(devices);
                }
            } else if (mainBean.getBleMeshDevice() != null) {
                allDevices.add(mainBean.getBleMeshDevice());
            }
        }
        return allDevices;
    }

    /**
     * Connects the view model results to the screen: type tabs, save confirmation, login expiry,
     * lamp list and preset styles.
     */
    @Override
    protected void initData() {


        // Each delivery appends one tab per product type at index i + 1 after "all", then rebuilds
        // the indicator, the list and the tab popup.
        mViewModel.getMainListLiveData.observe(this, res -> {
            isRefresh = true;
            mainList = res.getData();

            for (int i = 0; i < mainList.size(); i++) {
                toolList.add(new ToolBean(mainList.get(i).getTypeName(), (i + 1)));
            }
            initMagicIndicator();
            initDate("");
            initPopupTool();

        });
        mViewModel.uploadSceneParamLiveData.observe(this, objectResult -> {
            ToastUitl.showShort(getString(R.string.save_preset_success));
        });
        // Error code 5 clears the stored token and sends the user to login.
        mViewModel.netErre.observe(this, aInteger -> {
            if (aInteger == 5) {
                EasySP.init(this).putString("token_type", "");
                EasySP.init(this).putString("access_token", "");
                startActivity(LoginActivity.class);
                finish();
            }

        });
        mViewModel.getLampListLiveData.observe(this, returnLampList -> {

            Log.e(TAG, "returnLampList: ======getCode===="+returnLampList.getCode());
            // This local list is the lamp data and hides the field of the same name.
            List<LampBean.DataBean> list = returnLampList.getData().getApiGroupLamplListVos();
            Log.e(TAG, "returnLampList: =======list======"+list.toString());
            initDate(list);


        });

        // Presets are reordered first, and then the first record's parameters are sent.
        mViewModel.getPresetStyleListLiveData.observe(this, presetStyleListBean -> {
            if (presetStyleListBean.getData() != null &&
                    presetStyleListBean.getData().getRecords() != null &&
                    presetStyleListBean.getData().getRecords().size() > 0) {
                DeviceModeParamsUtils.resetParamOrder(presetStyleListBean.getData().getRecords());
                setParamToDevice(presetStyleListBean.getData().getRecords().get(0));
            }

        });


    }

    /**
     * Sends a preset's selected parameter to each device and each group whose id matches an entry.
     * The sends run on a background thread with 200 ms between them, and the thread stops once the
     * activity is finishing. Without a proxy it only toasts and re-reads the current network.
     */
    private void setParamToDevice(PresetStyleListBean.DataBean.SceneBean dataBean) {

        if (newNetwork == null || !newNetwork.isProxyConnected()) {
            ToastUitl.showShort(getString(R.string.device_not_conn));
            newNetwork = serviceReference.getMesh().getCurrentNetwork();
            return;
        }

        if (dataBean.devices != null && !dataBean.devices.isEmpty()) {


            new Thread() {


                @Override
                public void run() {
                    // Groups and devices are read once, before the sends start.
                    List<BLEMeshGroup> groups = ScenesGroupActivity.this.newNetwork.getAllGroups();
                    List<BLEMeshDevice> devices = newNetwork.getAllDevices();
                    for (PresetStyleListBean.DataBean.DeviceBean deviceBean : dataBean.devices) {
                        if (isFinishing()) {
                            return;
                        }
                        if (TextUtils.isEmpty(deviceBean.deviceId)) {
                            continue;
                        }

                        // Index into the entry's parameters. An entry whose list is too short for
                        // it is skipped.
                        int position = deviceBean.selectedParameterPosition;

                        if (devices != null) {
                            for (BLEMeshDevice bleMeshDevice : devices) {
                                if (isFinishing()) {
                                    return;
                                }
                                // deviceId is expected to be a decimal mesh id, as
                                // Integer.parseInt requires. For entry "12" at position 1 with
                                // three parameters, parameters.get(1) is sent to device 12, and
                                // also to a group whose id is 12.
                                if (bleMeshDevice.getId() == Integer.parseInt(deviceBean.deviceId)) {
                                    if (deviceBean.parameters != null && deviceBean.parameters.size() > position) {
                                        DeviceControlUtil.sendPresetParamToDevice(deviceBean.deviceId,
                                                sceneId,
                                                bleMeshDevice.getName(),
                                                deviceBean.parameters.get(position),
                                                new DeviceModeParamsUtils(ScenesGroupActivity.this),
                                                newNetwork,
                                                lightingService);
                                        // Pauses 200 ms so back-to-back mesh commands are spaced
                                        // out.
                                        sleepThread();
                                    }
                                }

                            }
                        }

                        if (groups != null) {
                            for (BLEMeshGroup group : groups) {
                                if (isFinishing()) {
                                    return;
                                }
                                if (group.getId() == Integer.parseInt(deviceBean.deviceId)) {
                                    if (deviceBean.parameters != null && deviceBean.parameters.size() > position) {
                                        DeviceControlUtil.sendPresetParamToDevice(deviceBean.deviceId,
                                                sceneId,
                                                group.getName(),
                                                deviceBean.parameters.get(position),
                                                new DeviceModeParamsUtils(ScenesGroupActivity.this),
                                                newNetwork,
                                                lightingService);
                                        sleepThread();
                                    }
                                }
                            }
                        }

                    }

                }

                // Sleeps the sending thread; an interrupt only cuts the pause short.
                private void sleepThread() {
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                        //ignore
                    }
                }
            }.start();
        }


    }

    /**
     * Maps the stored language type to a code: 0 gives "zh", 1 gives "tw", 2 gives "en", and
     * anything else falls back to "zh".
     */
    public String getCurrentLanguage() {
        String language = "";
        int languageType = EasySP.init(MeshApp.getContext()).getInt("languageType");
        switch (languageType) {
            case 0:
                language = "zh";
                break;
            case 1:
                language = "tw";
                break;
            case 2:
                language = "en";
                break;
            default:
                language = "zh";
                break;
        }
        return language;
    }

    /**
     * Builds lamp tool entries for lamps with state 0, titled in the current language. lampDataGot
     * becomes true once one is added, which stops initDate from requesting the lamp list again.
     */
    private void initDate(List<LampBean.DataBean> list) {
        String language = getCurrentLanguage();
        List<ToolBean> lampList = new ArrayList<>();

        for (LampBean.DataBean dataBean : list) {

            if (dataBean.getLampState() == 0) {
                String filePath = "";
                if (dataBean.getAdminComFileInfosVo() != null && dataBean.getAdminComFileInfosVo().size() > 0) {
                    filePath = dataBean.getAdminComFileInfosVo().get(0).getFilePath();
                }
                try {
                    switch (language) {
                        case "zh":
                            lampList.add(new ToolBean(dataBean.getLampName(), filePath, dataBean.getDirective()));
                            break;
                        case "tw":
                            lampList.add(new ToolBean(dataBean.getTraditionalName(), filePath, dataBean.getDirective()));
                            break;
                        case "en":
                            lampList.add(new ToolBean(dataBean.getEnglishName(), filePath, dataBean.getDirective()));
                            break;
                    }
                    // Set inside the loop, so a list with no state-0 lamp leaves it false and a
                    // later initDate asks again.
                    lampDataGot = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Coming back from a pause clears isStop and restarts battery polling 2 s later if the proxy
     * is connected. A normal scene is rebuilt when tabs exist; the demo scene hides the tab button
     * and reloads its fixed content.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.log(LogUtils.Type.D, "Test->", "ScenesGroupActivity-onResume->isStop=" + isStop);
        // Only a return from onPause, with isStop set, restarts polling. The later branch clears
        // isStop again for non-demo scenes in every case.
        if (isStop) {
            isStop = false;
            if (!sceneId.equals("0101010101010101")) {
                if (serviceReference != null && serviceReference.isProxyConnected()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getBattery(true);
                        }
                    }, 2000);
                }

            }
        }


        if (!sceneId.equals("0101010101010101")) {
            isStop = false;
            if (isRefresh) {
                initDate("");
            }
        } else {
            mDataBinding.ivMost.setVisibility(View.GONE);
            initDemo(0);
        }


    }

    /**
     * Builds the tab strip from toolList with no indicator line. Selection restyles the title, and
     * a click clears the search, sets typeName and rebuilds the list.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null toolList shows no tabs.
                return toolList == null ? 0 : toolList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {

                CommonPagerTitleView iPagerTitleView = new CommonPagerTitleView(context);
                iPagerTitleView.setContentView(R.layout.i_pager_title_layout);

                SkinCompatTextView tvTitle = iPagerTitleView.findViewById(R.id.tv_i_page_title);
                LinearLayout llTitle = iPagerTitleView.findViewById(R.id.ll_i_page_title);
                tvTitle.setText(toolList.get(index).getName());
                ImageView ivChoose = iPagerTitleView.findViewById(R.id.ivChoose);
                //观察者模式回调页面选中状态。
                iPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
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
                    public void onEnter(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {

                    }

                });


                // index is the tab position captured when the view was built, and it picks the
                // filter name.
                iPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDataBinding.etScenesSearch.setText("");
                        typeName = toolList.get(index).getName();

                        // Moves the strip's selection by hand, because no pager drives this
                        // indicator.
                        mDataBinding.magicIndicator.onPageSelected(index);
                        mDataBinding.magicIndicator.onPageScrolled(index, 0, 0);

                        if (!sceneId.equals("0101010101010101")) {
                            initDate("");
                        }

                    }
                });

                return iPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });


        mDataBinding.magicIndicator.setNavigator(commonNavigator);

    }

    /**
     * Fills the screen with fixed demo content for position 0 to 3. list is cleared on the calling
     * thread, and toolList and list are then rebuilt on the UI thread.
     */
    private void initDemo(int position) {
        list.clear();
        ThreadUtil.runOnUIThread(() -> {
            toolList.clear();
            toolList.add(new ToolBean(getString(R.string.fill_all), 0));
            toolList.add(new ToolBean(getString(R.string.fill_in_light), 1));
            toolList.add(new ToolBean(getString(R.string.fill_ear_phone), 2));
            toolList.add(new ToolBean(getString(R.string.fill_micro_phone), 3));
            // Position 0 shows the full demo: one demo group and three devices, all online and on.
            if (position == 0) {

                MainBean bean = new MainBean(getString(R.string.demo_group_text), 3, 9);
                bean.setDataType(0);
                bean.setIsOnline(1);
                bean.setSwitch(true);

                MainBean bean1 = new MainBean("RM75", 1, 9);
                bean1.setDataType(1);
                bean1.setIsOnline(1);
                bean1.setSwitch(true);
                bean1.setModelName("RM75");

                MainBean bean2 = new MainBean("120D", 1, 9);
                bean2.setDataType(1);
                bean2.setIsOnline(1);
                bean2.setSwitch(true);
                bean2.setModelName("120D");

                MainBean bean3 = new MainBean("220B", 1, 9);
                bean3.setDataType(1);
                bean3.setIsOnline(1);
                bean3.setSwitch(true);
                bean3.setModelName("220B");

                list.add(bean);
                list.add(bean1);
                list.add(bean2);
                list.add(bean3);
            } else if (position == 1) {
                MainBean bean1 = new MainBean("test01", 2, 9);
                list.add(bean1);
            } else if (position == 2) {
                MainBean bean1 = new MainBean("light-test", 1, 8);
                list.add(bean1);
            } else if (position == 3) {
                // Removes the first demo entry if one exists.
                if (list.size() > 0) {
                    list.remove(0);
                }
            }
            // Views and the adapter are touched only on the UI thread, after the work above
            // has finished filling both lists.
            ThreadUtil.runOnUIThread(() -> {
                initMagicIndicator();
                adapter.refreshAdapter(list);
                mDataBinding.emptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            });
        });
    }

    /**
     * Rebuilds list from the scene record. It reads group items from the network's groups in the
     * record, and single devices from the ALL group members in the record. It restores saved state
     * from historyList, applies the tab filter, writes counts back to the record and refreshes the
     * adapter. It also updates isStop and may request the lamp list.
     */
    private void initDate(String s) {
        // Counts down the two rebuilds that follow an add screen; see connectCount.
        if (connectCount > 0) {
            connectCount--;
            if (connectCount == 0) {
                if (addedMac.size() > 0) {
                    addedMac.clear();
                }
            }
        }
        // sceneDevCount starts from 0 on each rebuild.
        sceneDevCount = 0;
        if (!TextUtils.isEmpty(mStringBuilder)) {
            mStringBuilder.delete(0, mStringBuilder.length());
        }
        if (!TextUtils.isEmpty(speciesBuilder)) {
            speciesBuilder.delete(0, speciesBuilder.length());
        }
        // Returns before touching list when there is no network.
        if (newNetwork == null) return;

        List<BLEMeshGroup> groupList = newNetwork.getAllGroups();
        Log.e("22", "====groupList=====" + groupList.toString());
        RecordsBean records = recordsUtils.queryRecords(sceneId);
        Log.e("22", "=====records====" + records);
        // list still holds the previous rebuild's items here. Record devices found in
        // MainFragment.myDevicesList are appended, and all of them go into historyList before list
        // is cleared.
        if (records != null && records.getDevicesId() != null && records.getDevicesId().size() > 0) {
            //先取记录中的设备
            List<Integer> deviceId = records.getDevicesId();
            for (MainBean data : MainFragment.myDevicesList) {
                for (int j = 0; j < deviceId.size(); j++) {
                    // Every entry of MainFragment.myDevicesList is expected to carry a device.
                    if (data.getBleMeshDevice().getId() == deviceId.get(j)) {
                        list.add(data);
                    }
                }
            }
        }

        historyList.clear();
        historyList.addAll(list);
        list.clear();
        //场景群组列表
        List<MainBean> groupBeanList = new ArrayList<>();
        // Without a record, nothing is read from it, so list ends up empty.
        if (records != null) {
            List<Integer> groupIds = records.getGroupId();
            if (groupIds != null && groupIds.size() > 0) {
                for (BLEMeshGroup groupData : groupList) {
                    // The ALL group id is captured while scanning for the scene's groups.
                    if (groupData.getName().equals("ALL")) {
                        allGroupId = groupData.getId();
                    }
                    for (int j = 0; j < groupIds.size(); j++) {
                        // The Integer from the record unboxes for the comparison with the group's
                        // int id.
                        if (groupIds.get(j) == groupData.getId()) {
                            List<BLEMeshDevice> devices = groupData.getAllDevices();
                            // Adds the member count, so a scene with groups of 3 and 2 devices
                            // starts at 5.
                            sceneDevCount += devices.size();
                            MainBean groupBean = new MainBean(groupData, false);
                            groupBean.setSwitch(false);
                            groupBean.setDataType(0);
                            groupBean.setDataName(groupData.getName());
                            groupBean.setDataId(groupData.getId());
                            groupBean.setDataSize(devices.size());

                            List<String> mLists = new ArrayList<>();
                            for (BLEMeshDevice device : devices) {
                                if (device != null) {
                                    MeshApp.getInstance().getOnlineList().get(device.getId(), 0);
                                    // The part of a device name before the first "-" is the device
                                    // type, so "Lamp-01" gives "Lamp"; a name without "-" counts whole.
                                    String name = device.getName().indexOf("-") != -1 ? device.getName().substring(0, device.getName().indexOf("-")) : device.getName();
                                    mLists.add(name);
                                    int id = device.getId();
                                    // A group is online if any member is online in
                                    // MainFragment.myDevicesList. It is on once a member is on,
                                    // and the labelled break then stops the scan for that member.
                                    forMyDevicesList:
                                    for (MainBean data : MainFragment.myDevicesList) {
                                        if (data.getDataId() == id) {
                                            if (data.isOnline == 1) {
                                                groupBean.isOnline = 1;
                                            }
                                            groupBean.notOnlineCount = data.notOnlineCount;
                                            if (data.isSwitch()) {
                                                groupBean.setSwitch(true);
                                                break forMyDevicesList;
                                            }
                                        }
                                    }
                                }

                            }
                            //设备名称去重
                            groupBean.setListName(mLists.stream().distinct().collect(Collectors.toList()));
                            groupBeanList.add(groupBean);
                        }
                    }
                }
            } else {
                // Even with no scene groups, the ALL group id is needed for the single-device
                // lookup below.
                for (BLEMeshGroup groupData : groupList) {
                    if (groupData.getName().equals("ALL")) {
                        allGroupId = groupData.getId();
                    }
                }
            }

            //需要判断下是否选择ALL群组，那就加上ALL群组的所有设备
            Log.e("22", "=====allGroupId====" + allGroupId);
            // Single devices of the scene are the record's device ids that are members of the ALL
            // group. With record ids [3, 7] and ALL members 3 and 5, one item for device 3 is
            // added and sceneDevCount grows by 1.
            if (allGroupId > 0) {
                //获取设备id
                List<Integer> deviceIdList = records.getDevicesId();
                Log.e("22", "=====deviceIdList==1111==" + deviceIdList);
                if (deviceIdList != null && deviceIdList.size() > 0) {
                    // getGroupById is expected to find the group just seen in getAllGroups.
                    List<BLEMeshDevice> devices = newNetwork.getGroupById(allGroupId).getAllDevices();
                    Log.e("22", "=====devices====" + devices);
                    if (devices != null && devices.size() > 0) {
                        for (BLEMeshDevice device : devices) {
                            //场景的设备+1
                            for (int j = 0; j < deviceIdList.size(); j++) {
                                Log.e("22", "=====deviceIdList.get(j)====" + deviceIdList.get(j));
                                Log.e("22", "=====device.getId()====" + device.getId());
                                if (deviceIdList.get(j) == device.getId()) {
                                    sceneDevCount += 1;
                                    MainBean groupBean = new MainBean(device, false);
                                    groupBean.setSwitch(false);
                                    groupBean.setDataType(1);
                                    groupBean.setDataName(device.getName());
                                    groupBean.setDataId(device.getId());
                                    groupBean.setDataSize(0);

                                    List<String> mLists = new ArrayList<>();
                                    String name = device.getName().indexOf("-") != -1 ? device.getName().substring(0, device.getName().indexOf("-")) : device.getName();
                                    mLists.add(name);
                                    groupBean.setListName(mLists);
                                    groupBeanList.add(groupBean);
                                    // Stops at the first matching id, so a duplicated id in the
                                    // record still yields one item.
                                    break;
                                }
                            }
                        }
                        Log.e("22", "=====deviceIdList==2222==" + deviceIdList);
                        records.setDevicesId(deviceIdList);
                    } else {
                        //记录里没有该设备了
                        records.setDevicesId(null);
                    }
                } else {
                    //记录里没有该设备了
                    records.setDevicesId(null);
                }

            } else {
                // With no ALL group the record loses its device list.
                records.setDevicesId(null);
            }

            // The recount is stored even when list ends up filtered by a tab.
            records.setSceneDevCount(sceneDevCount);

            //更新种类数据
            species.clear();
            for (MainBean groupBean : groupBeanList) {
                //排重 种类集合
                groupSpecie.clear();
                // groupSpecie is cleared per group, so each group's species count covers its own
                // members only. species keeps the distinct prefixes across the whole scene.
                if (groupBean.getBleMeshGroup() != null) {
                    for (BLEMeshDevice device : groupBean.getBleMeshGroup().getAllDevices()) {
                        String name = device.getName().indexOf("-") != -1 ? device.getName().substring(0, device.getName().indexOf("-")) : device.getName();
                        //将群组下设备的种类放入种类集合，且去重
                        groupSpecie.put(name, 1);
                        species.put(name, 1);
                    }
                    // Members "RM75-A", "RM75-B" and "120D-C" give a species count of 2.
                    groupBean.setSpecies(groupSpecie.keySet().size());
                } else if (groupBean.getBleMeshDevice() != null) {
                    BLEMeshDevice device = groupBean.getBleMeshDevice();
                    String name = device.getName().indexOf("-") != -1 ? device.getName().substring(0, device.getName().indexOf("-")) : device.getName();
                    //将设备的种类放入种类集合，且去重
                    species.put(name, 1);
                }
            }
            // For the same group plus a single "220B-X", the scene's species count is 3.
            records.setSpecies(species.keySet().size());
        }

        //重新组合设备属性数据
        Log.e("TAG", "initDate: =========species=========" + species.keySet().size());
        Log.e("TAG", "initDate: =========groupSpecies=========" + groupSpecie.keySet().size());

        Log.e("TAG", "initDate: =========addedMac=========" + addedMac);

        // Only device items get a type here. A device whose name contains a model name takes that
        // type's name and model type name, and a later match overwrites an earlier one.
        for (MainBean mainBean : groupBeanList) {
            if (mainList != null && mainBean.getBleMeshDevice() != null) {
                for (MainLiseBean.DataBean data : mainList) {
                    for (MainLiseBean.DataBean.LevelGradeListBean levelGradeListBean : data.getLevelGradeList()) {
                        // Substring match: a device named "RM75-Desk" matches model "RM75".
                        if (mainBean.getBleMeshDevice().getName().contains(levelGradeListBean.getModelName())) {
                            mainBean.setTypeName(data.getTypeName());
                            mainBean.setModelName(levelGradeListBean.getModelTypeName());
                        }
                    }
                }
            }
        }

        // On the All tab every item is shown. Other tabs show only items with an equal type name,
        // so group items, which get no type above, appear only under All.
        if (typeName.equals(allName)) {
            list.addAll(groupBeanList);
            allDeviceOrGroupList = list;
        } else {
            for (MainBean mainBean : groupBeanList) {
                if (!TextUtils.isEmpty(mainBean.getTypeName())) {
                    if (mainBean.getTypeName().equals(typeName)) {
                        list.add(mainBean);
                    }
                }
            }
        }

        // The record is written back on every rebuild with the recomputed counts and device ids.
        recordsUtils.updateRecords(records);

        // Matches by data id and copies saved fields, so a version or battery read earlier
        // survives the rebuild.
        for (MainBean newData : list) {
            for (int i = 0; i < historyList.size(); i++) {
                MainBean oldData = historyList.get(i);
                if (oldData == null) continue;
                if (newData.getDataId() == oldData.getDataId()) {
                    newData.setSele(oldData.isSele());
                    newData.setFirmwareVersion(oldData.getFirmwareVersion());
                    newData.setBleVersion(oldData.getBleVersion());
                    newData.isOnline = oldData.getIsOnline();
                    newData.notOnlineCount = oldData.getNotOnlineCount();
                    newData.setBattery(oldData.getBattery());
                    newData.setPercent(oldData.getPercent());
                    newData.setSwitch(oldData.isSwitch());
                    newData.setType(oldData.getType());
                    break;
                }
            }
            // Items whose data name is in addedMac are shown online and on until that list is
            // cleared.
            if (addedMac.size() > 0) {
                if (addedMac.contains(newData.getDataName())) {
                    newData.setIsOnline(1);
                    newData.setSwitch(true);
                }
            }
        }

        // The select-all box is checked only when every item is selected; an empty list leaves it
        // unchecked.
        if (list != null && list.size() != 0) {
            //是否全选
            if (list.stream().filter(bean -> bean.isSele() == true).count() == list.size()) {
                mDataBinding.checkBox.setChecked(true);
            } else {
                mDataBinding.checkBox.setChecked(false);
            }
        } else {
            mDataBinding.checkBox.setChecked(false);
        }

        adapter.refreshAdapter(list);
        mDataBinding.emptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);

        // isStop is recomputed only when no tap is waiting. It is false only when this page is on
        // top and list has items.
        String topActivity = Utils.getTopActivity(this);
        if (isSend) {
            if (!TextUtils.isEmpty(topActivity) && topActivity.equals("com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity")) {
                if (list != null && list.size() > 0) {
                    isStop = false;
                } else {
                    isStop = true;
                }
            } else {
                isStop = true;
            }
        }

        // Requests lamp data for the distinct model names in list until initDate(List) has added
        // one.
        if (!lampDataGot) {
            List<String> nameList = new ArrayList<>();
            if (list != null && list.size() > 0) {
                for (MainBean deviceBean : list) {
                    nameList.addAll(deviceBean.getListName());
                }
                if (nameList.size() > 0) {
                    mViewModel.getLampList(nameList.stream().distinct().collect(Collectors.toList()));
                }
            }
        }
    }

    /**
     * 筛选单项组名
     *
     * @param name 名字
     */
    private void screeningDemoGroup(String name) {
        // Filters the demo items by name on a background thread and shows the matches. list itself
        // is not changed.
        ThreadUtil.runOnBackThread(() -> {
            List<MainBean> groups = new ArrayList<>();
            for (MainBean data : list) {
                if (data.getName().contains(name)) {
                    groups.add(data);
                }
            }
            ThreadUtil.runOnUIThread(() -> {
                adapter.refreshAdapter(groups);
            });
        });
    }

    /**
     * 筛选组name
     *
     * @param name 组名
     */
    private void screeningGroup(String name) {
        // Keeps group or device items whose name contains the text, case-sensitively, and shows
        // them without changing list.
        ThreadUtil.runOnBackThread(() -> {
            List<MainBean> groups = new ArrayList<>();
            for (MainBean data : list) {
                if (data.getBleMeshGroup() != null) {
                    if (data.getBleMeshGroup().getName().contains(name)) {
                        groups.add(data);
                    }
                } else if (data.getBleMeshDevice() != null) {
                    if (data.getBleMeshDevice().getName().contains(name)) {
                        groups.add(data);
                    }
                }
            }
            ThreadUtil.runOnUIThread(() -> {
                adapter.refreshAdapter(groups);
            });
        });
    }

    //设置状态监听
    private void setListeners() {
        // Wires the scene popup, the master switch, brightness, the item callbacks, select-all and
        // search.
        if (sceneId.equals("0101010101010101")) {
            TrackTools.setTag(mDataBinding.sceneSwitch, "场景-Demo-演示场景-切换场景按钮");

        } else {
            TrackTools.setTag(mDataBinding.sceneSwitch, "场景-场景详情-切换场景按钮");

        }
        // Opens the scene popup from the right and records the popup's start time for tracking.
        // The demo scene does nothing here.
        mDataBinding.sceneSwitch.setOnClickListener(v -> {
            if (!sceneId.equals("0101010101010101")) {
                easyPopup.showAtLocation(v, Gravity.RIGHT, 0, 0);

                String pageId = TrackTools.getPageId(this);
                TrackPointBean uploadPageBean = TrackingHelper.getInstance(this).getUploadPageBean(pageId, "场景-场景详情-切换", null);
                if (TrackingHelper.getInstance(this).getCurrentId() != null) {
                    uploadPageBean.setRelevanceId(TrackingHelper.getInstance(this).getCurrentId());
                }
                Calendar c2 = Calendar.getInstance();
                uploadPageBean.setStartTime(c2.getTimeInMillis());
                TrackingHelper.getInstance(this).uploadPageBean(uploadPageBean);
            }

        });
        // Sends on/off to each item's id, using 0 when it has neither group nor device, and sets
        // its switch. In every scene it then enables or greys out the brightness controls.
        mDataBinding.switchAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!sceneId.equals("0101010101010101")) {
                for (MainBean mainBean : list) {
                    BLEMeshDevice bleMeshDevice = mainBean.getBleMeshDevice();
                    BLEMeshGroup bleMeshGroup = mainBean.getBleMeshGroup();
                    setSwitchInstruc(isChecked, bleMeshDevice != null ? bleMeshDevice.getId() : bleMeshGroup != null ? bleMeshGroup.getId() : 0);
                    mainBean.setSwitch(isChecked);
                    // These checks set the switch to the value already set above, so offline items
                    // also show the new state.
                    if (mainBean.getDataType() == 0) {//组
                        if ((bleMeshGroup != null) && (bleMeshGroup.getAllDevices() != null) && (bleMeshGroup.getAllDevices().size() != 0)) {
                            if (mainBean.getIsOnline() == 1) {
                                mainBean.setSwitch(isChecked);
                            }
                        }
                    } else if (mainBean.getDataType() == 1) {
                        if (mainBean.getIsOnline() == 1) {
                            mainBean.setSwitch(isChecked);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            // Brightness controls follow the master switch, at half alpha when it is off.
            mDataBinding.seekBottom.setEnabled(isChecked);
            mDataBinding.tvBottomBright.setEnabled(isChecked);
            mDataBinding.relativeBright.setEnabled(isChecked);
            if (isChecked) {
                mDataBinding.relativeBright.setAlpha(1f);
                mDataBinding.seekBottom.setAlpha(1f);
            } else {
                mDataBinding.relativeBright.setAlpha(0.5f);
                mDataBinding.seekBottom.setAlpha(0.5f);
            }
            mDataBinding.ivBottom.setEnabled(isChecked);
            if (SkinPreference.getInstance().getSkinName().isEmpty()) {
                mDataBinding.seekBottom.setProgressDrawableId(isChecked ? R.drawable.bg_range_new : R.drawable.bg_range_noenable);
            } else {
                mDataBinding.seekBottom.setProgressDrawableId(isChecked ? R.drawable.bg_range_new_night : R.drawable.bg_range_noenable_night);

            }


        });
        mDataBinding.seekBottom.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Only user drags change lum. The left value is truncated, so 42.7 becomes 42 and
                // shows "42%".
                if (isFromUser) {
                    lum = (short) (min);
                    mDataBinding.editBottom.setText(String.valueOf(lum) + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // On release the current lum is sent to every item, whether group or device.
                for (MainBean mainBean : list) {
                    if (mainBean.getBleMeshDevice() != null) {
                        setSaturation(mainBean.getBleMeshDevice().getId());
                    } else if (mainBean.getBleMeshGroup() != null) {
                        setSaturation(mainBean.getBleMeshGroup().getId());
                    }
                }
            }

        });

        // The "more" button opens the group sheet or the device sheet.
        adapter.setOnClickItemBrowse((position, mainBean) -> {
            TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(this), "场景-场景详情-更多", false);
            if (mainBean.getBleMeshGroup() != null) {
                showSimpleBottomGroup(mainBean);
            } else if (mainBean.getBleMeshDevice() != null) {
                showSimpleBottomDevices(mainBean);
            }
        });

        // The row flips at once, and then the matching on/off command is sent for the new state.
        adapter.setOnClickItemSwitch((position, mainBean) -> {
            boolean aSwitch = mainBean.isSwitch();
            mainBean.setSwitch(!aSwitch);
            adapter.notifyItemChanged(position);

            BLEMeshDevice bleMeshDevice = mainBean.getBleMeshDevice();
            BLEMeshGroup bleMeshGroup = mainBean.getBleMeshGroup();
            setSwitchInstruc(!aSwitch, bleMeshDevice != null ? bleMeshDevice.getId() : bleMeshGroup != null ? bleMeshGroup.getId() : 0);
        });
        // The select-all box follows the item checks: checked only when every item is selected.
        adapter.setOnClickItemCheck((position, mainBean, isCheck) -> {
            mainBean.setSele(isCheck);
            adapter.refreshAdapter(list);
            long count = list.stream().filter(s -> true == s.isSele()).count();
            if (count == list.size()) {
                mDataBinding.checkBox.setChecked(true);
            } else {
                mDataBinding.checkBox.setChecked(false);
            }
        });
        mDataBinding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                // Selects or clears every item and redraws.
                for (MainBean info : list) {
                    info.setSele(isChecked);
                }
                adapter.refreshAdapter(list);
            }
        });
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<MainBean>() {
            @Override
            public void onItemClick(BaseViewHolder baseViewHolder, int i, MainBean data, Object unused) {
                // A real scene connects to a group with members or to a single device; an empty
                // group only toasts. isSend is set so the first attempt shows the progress dialog.
                if (!sceneId.equals("0101010101010101")) {
                    isSend = true;
                    if (data.getBleMeshGroup() != null) {
                        TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(ScenesGroupActivity.this), "场景-场景详情-批量控制", false);

                        List<BLEMeshDevice> allDevices = data.getBleMeshGroup().getAllDevices();
                        if ((allDevices != null) && (allDevices.size() > 0)) {
                            connectDevices(data);
                        } else {
                            if (!sceneId.equals("0101010101010101")) {
                                ToastUitl.showShort(getString(R.string.toast_group_no));

                            }
                        }
                    } else {

                        TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(ScenesGroupActivity.this), "场景-场景详情-单独控制", false);
                        connectDevices(data);
                    }
                } else {
                    // The demo opens the control page directly, with no mesh traffic.
                    if (!Utils.isFastClick()) {

                        Bundle bundle = new Bundle();
                        bundle.putInt("groupType", 99);
                        bundle.putString("groupName", data.getName());
                        bundle.putString("modelName", data.getModelName());
                        bundle.putString("modelName", data.getModelName());
                        bundle.putBoolean("isSwitch", data.isSwitch());
                        listWithout.clear();
                        // The demo group matches its three localized names and gets five fixed
                        // models; any other demo item passes its own name.
                        if (data.getName().equals("Demo组") || data.getName().equals("Demo Group") || data.getName().equals("Demo組")) {
                            TrackTools.CustromTrackViewOnClick(mContext, "场景-Demo演示场景", "场景-Demo-演示场景-" + data.getName() + "控制按钮");
                            listWithout.add("RM75");
                            listWithout.add("120B");
                            listWithout.add("220B");
                            listWithout.add("120D");
                            listWithout.add("220D");
                        } else {
                            TrackTools.CustromTrackViewOnClick(mContext, "场景-Demo演示场景", "场景-Demo-演示场景-" + data.getName() + "控制按钮");
                            listWithout.add(data.getName());
                        }

                        bundle.putStringArrayList("listName", (ArrayList<String>) listWithout);
                        // Without camera permission a prompt comes first, and the permission
                        // request runs only if the user confirms.
                        if (rxPermission.isGranted(android.Manifest.permission.CAMERA)) {
                            startActivity(DevicesToolActivity.class, bundle);
                            overridePendingTransition(0, 0);
                        } else {
                            if (null != commonDialog) {
                                if (commonDialog.isShowing()) commonDialog.dismiss();
                                commonDialog = null;
                            }
                            commonDialog = new CommonDialog(ScenesGroupActivity.this);
                            commonDialog.setSingle(false).setTitle(getString(R.string.permission_request_reason_control_device)).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    commonDialog.dismiss();

                                    rxPermission.request(android.Manifest.permission.CAMERA)
                                            .subscribe(isGrant -> {
                                                if (isGrant) {
                                                    startActivity(DevicesToolActivity.class, bundle);
                                                    overridePendingTransition(0, 0);
                                                } else {
                                                    if (!sceneId.equals("0101010101010101")) {
                                                        ToastUtils.showShort(R.string.need_camera);

                                                    }
                                                }
                                            });
                                }

                                @Override
                                public void onNegativeClick() {
                                    commonDialog.dismiss();
                                }
                            }).show();
                        }
                    }
                }

            }

            @Override
            public void onItemLongClick(BaseViewHolder baseViewHolder, int i, MainBean data, Object unused) {
            }

        });
        // The search key filters the list; an empty key restores the full list. Returning false
        // lets the keyboard go on with its default handling.
        mDataBinding.etScenesSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Utils.hintSoftInputFormWindow(mDataBinding.etScenesSearch);
                String key = mDataBinding.etScenesSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    if (sceneId.equals("0101010101010101")) {
                        screeningDemoGroup(key);
                    } else
                        screeningGroup(key);
                } else {
                    if (sceneId.equals("0101010101010101")) {
                        initDemo(0);
                    } else initDate("");
                }
            }
            return false;
        });
        mDataBinding.etScenesSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(ScenesGroupActivity.this), "场景-场景详情-搜索", false);
                }
                // Returning false lets the text field handle the touch after it is tracked.
                return false;
            }
        });


    }

    //开关组或单个灯指令设置
    private void setSwitchInstruc(boolean isOpen, int groupId) {
        // Switches a group or device on or off through the vendor client when the proxy is
        // connected; otherwise it toasts. The framed bytes, "B" then 0x02, a checksum and a
        // payload, are built only to be logged as hex. ctrlOnOff carries the command.
        if (newNetwork.isProxyConnected()) {
            /***
             * 关闭指令
             * 源数组
             */
            byte[] headBytes;
            byte[] bytes;
            /***
             * 打开指令
             * 源数组
             */
            byte[] headBytes1;
            byte[] bytes1;
            if (isOpen == false) {
                headBytes = "B".getBytes();
                // The checksum comes from Utils.getXor over the two payload bytes that follow it.
                bytes = new byte[]{0x02, Utils.getXor(new byte[]{-4, 00}), -4, 00};
                /***
                 * 将两个byte数组拷贝到目标数组。
                 */
                byte[] destMenus = new byte[headBytes.length + bytes.length];
                System.arraycopy(headBytes, 0, destMenus, 0, headBytes.length);
                System.arraycopy(bytes, 0, destMenus, headBytes.length, bytes.length);

                String hexStr = HexUtil.formatHexString(destMenus);

                Log.e("TAG", "=====setSaturation: >>>>>>>>>>>>>>" + hexStr);
                if (serviceReference != null) {
                    LqVendorClient mLqVendorClient = lightingService.getLqVendorClient();
                    if (mLqVendorClient != null) {
                        LogUtils.log(LogUtils.Type.D, "Test->", "设备->head = " + new String(headBytes));
                        // Sent to the id given, which is a group id or a device id.
                        mLqVendorClient.ctrlOnOff(groupId, isOpen);
                    }
                }
            } else {
                headBytes1 = "B".getBytes();
                bytes1 = new byte[]{0x02, Utils.getXor(new byte[]{-2, 00}), -2, 00};
                /***
                 * 将两个byte数组拷贝到目标数组。
                 */
                byte[] destNetworkId = new byte[headBytes1.length + bytes1.length];
                System.arraycopy(headBytes1, 0, destNetworkId, 0, headBytes1.length);
                System.arraycopy(bytes1, 0, destNetworkId, headBytes1.length, bytes1.length);


                String hexStr1 = HexUtil.formatHexString(destNetworkId);
                Log.e("TAG", "=====setSaturation: >>>>>>>>>>>>>>" + hexStr1);
                if (serviceReference != null) {
                    LqVendorClient mLqVendorClient = lightingService.getLqVendorClient();
                    if (mLqVendorClient != null) {
                        LogUtils.log(LogUtils.Type.D, "Test->", "设备->head = " + new String(headBytes1));

                        mLqVendorClient.ctrlOnOff(groupId, isOpen);
                    }
                }
            }
        } else {
            if (!sceneId.equals("0101010101010101")) {
                ToastUitl.showShort(getString(R.string.device_not_conn));

            }
        }
    }

    /**
     * Sends lum as brightness to one group or device. Without a proxy it only toasts.
     */
    private void setSaturation(int groupId) {
        byte[] headBytes;
        if (newNetwork.isProxyConnected()) {
            /***
             * 亮度指令
             * 源数组
             */
            byte[] menuValue = new byte[2];
            // Splits lum into high and low bytes: 75 gives 0x00, 0x4B.
            menuValue[0] = (byte) (lum >> 8);
            menuValue[1] = (byte) (lum & 0xFF);


            headBytes = "B".getBytes();

            Log.e("22", "=========lum=====" + lum);
            Log.e("22", "======发送数据==INT====headBytes==" + HexUtil.encodeHexStr(headBytes));

            // The frame built here is only logged; ctrlLum sends the value.
            byte[] bytes = {0x02, Utils.getXor(menuValue), (byte) (lum >> 8), (byte) (lum & 0xFF)};
            /***
             * 将两个byte数组拷贝到目标数组。
             */
            byte[] destMenus = new byte[headBytes.length + bytes.length];
            System.arraycopy(headBytes, 0, destMenus, 0, headBytes.length);
            System.arraycopy(bytes, 0, destMenus, headBytes.length, bytes.length);

            String hexStr = HexUtil.formatHexString(destMenus);

            Log.e("TAG", "=====setSaturation: >>>>>>>>>>>>>>" + hexStr);
            if (serviceReference != null) {
                LqVendorClient mLqVendorClient = lightingService.getLqVendorClient();
                if (mLqVendorClient != null) {
                    LogUtils.log(LogUtils.Type.D, "Test->", "设备->head = " + new String(headBytes));
                    mLqVendorClient.ctrlLum(groupId, LqLum.valueOf(lum));
                }
            }
        } else {
            if (!sceneId.equals("0101010101010101")) {
                ToastUitl.showShort(getString(R.string.device_not_conn));

            }
        }
    }


    /**
     * Starts the control flow for a tapped item. It stores the target for the next screen, marks a
     * tap as waiting and connects the proxy if needed. Then it asks for a capacity reading, or
     * shows the error dialog after three failures.
     */
    private void connectDevices(MainBean bean) {
        if (newNetwork != null) {
            goControlMainBean = bean;
            Log.e("22", "==tool==isConnect=====" + newNetwork.isProxyConnected());
            BLEMeshGroup bleMeshGroup = bean.getBleMeshGroup();
            if (bleMeshGroup != null) {
                // For a group, the target is the group and every member is a possible battery
                // source.
                groupId = bleMeshGroup.getId();
                groupName = bleMeshGroup.getName();
                source = 1;
                List<BLEMeshDevice> allDevices = bleMeshGroup.getAllDevices();
                batteryDeviceIds.clear();
                // Each member id is recorded, and batteryDeviceId ends as the last one: members 4
                // and 9 give ids [4, 9] and batteryDeviceId 9.
                for (BLEMeshDevice allDevice : allDevices) {
                    batteryDeviceId = allDevice.getId();
                    batteryDeviceIds.add(batteryDeviceId);
                }

            } else {
                BLEMeshDevice bleMeshDevice = bean.getBleMeshDevice();
                // An item with neither group nor device is ignored.
                if (bleMeshDevice == null) return;
                groupId = bleMeshDevice.getId();
                groupName = bleMeshDevice.getName();
                deviceName = bleMeshDevice.getName();
                source = 1;
                batteryDeviceId = groupId;
            }
            listWithout = bean.getListName();
            deviceType = bean.getDataType();
            modelName = bean.getModelName();
            isSwitch = bean.isSwitch();

            // The progress dialog opens only on the first attempt of a tap.
            if (isSend) startProgressDialog(getString(R.string.toast_connection));

            // These flags route the following broadcasts to this flow and pause polling until it
            // ends.
            couType = 1;
            isJump = true;
            isStop = true;
            isSend = false;
            newNetwork.setProxySearchMills(0);
            // Connects only if needed, with an 8000 ms timeout.
            if (!newNetwork.isProxyConnected())
                newNetwork.connectToProxy(8000);
            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-connectDevices：errorCount:" + goControlCountError + "-bean:" + bean);
            // After three failed readings the tap ends with the error dialog, whose reconnect
            // button calls this method again.
            if (goControlCountError >= 3) {
                runOnUiThread(() -> {
                    timer = null;
                    String s = Utils.getTopActivity(ScenesGroupActivity.this);
                    if (!TextUtils.isEmpty(s)) {
                        if (s.equals("com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity")) {
                            stopProgressDialog();
                        }
                    }
                    // Clears the stored target before the dialog resets the remaining tap state.
                    groupId = 0;
                    groupName = "";
                    setErrorDialog(bean, 1);
                });
            } else {
                // Asks the target, group or device, for its capacity with a 3000 ms timeout. The
                // callback is set before the request.
                if (serviceReference != null && serviceReference.getMesh() != null) {
                    serviceReference.getMesh().getCurrentNetwork();
                    Objects.requireNonNull(this).runOnUiThread(() -> {
                        LogUtils.log(LogUtils.Type.D, "Test->", "6开始获取设备电量信息1次-getCapacity:" + groupId + "-id:" + batteryDeviceId);
                        LqVendorClient mLqVendorClient = serviceReference.getLqVendorClient();
                        if (mLqVendorClient != null) {
                            mLqVendorClient.setCapacityCallback(serviceReference);
                            mLqVendorClient.getCapacity(groupId, 3000);
                        }
                    });
                }
            }


        }
    }

    /**
     * Listens on the local broadcast manager, so only broadcasts sent inside this app arrive.
     * onDestroy unregisters it.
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
     * Decides whether the battery reading from src completes the waiting tap. On success it resets
     * the tap state and opens DevicesToolActivity for flow 1 or FirmwareActivity for flow 2. For
     * flow 2 with a missing version, it asks for that version first and returns.
     */
    private void singStartFirmwareActivity(int src) {
        boolean isDeviceOnline;
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-singStartFirmwareActivity-src:" + src + "-couType:" + this.couType + "-isSend:" + this.isSend + "-isJump:" + this.isJump + "-isStop:" + this.isStop + "-id:" + this.batteryDeviceId + "-ids:" + this.batteryDeviceIds);
        // For a group, any member's reading counts. The member list is cleared after this one
        // check, matched or not.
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
            // For a single device, the reading must come from batteryDeviceId itself.
            isDeviceOnline = this.batteryDeviceId == src;
        }
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-singStartFirmwareActivity-\u8bbe\u5907isDeviceOnline\uff1a" + isDeviceOnline + "-id:" + src);
        if (isDeviceOnline) {
            // The firmware screen needs both versions. A missing one is queried with a 10 s
            // timeout, and the version broadcast calls this method again when it arrives.
            if (this.couType == 2) {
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
            // Success: no tap waits any more, and the save-preset timer is cancelled.
            this.isSend = true;
            this.batteryDeviceId = -1;
            this.goControlCountError = 0;
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }
            // Flow 1 hands the target, the scene items and the product types to the control
            // screen.
            if (this.couType == 1) {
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
            // Flow 2 passes the versions held by the device item with id src, blank if none is
            // found.
            if (this.couType == 2) {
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
     * Asks the device for its BLE version once, and only while the proxy is connected.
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
     * Asks the device for its MCU version once, with a 2000 ms timeout, while the proxy is
     * connected.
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
     * Writes a battery reading into list and rebuilds. Its isSend parameter carries the ISNULL
     * extra, not the field. A device item with id src gets battery, percent, online and switch; a
     * group containing src gets battery, percent, type, switch, and online from the app list.
     */
    private void getBatteryUpdataDeviceData(boolean isSend, int battery, int src, int percent, int type, boolean status) {
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-getBatteryUpdataDeviceData-src:" + src + "-battery:" + battery);
        if (this.list != null) {
            for (int i = 0; i < this.list.size(); i++) {
                MainBean bean = this.list.get(i);
                BLEMeshDevice bleMeshDevice = bean.getBleMeshDevice();
                if (bleMeshDevice != null && bleMeshDevice.getId() == src) {
                    // A "100B" device with a non-null reading is treated as 50.
                    if (bean.getDataName().toUpperCase().startsWith("100B") && !isSend) {
                        battery = 50;
                    }
                    bean.setBattery(battery);
                    bean.setPercent(percent);
                    // A zero reading marks the device offline and off; any other reading marks it
                    // online with the reported switch state.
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
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The field isSend, not the parameter, decides whether the progress dialog is stopped:
        // only when no tap is waiting.
        if (this.adapter != null) {
            if (this.isSend) {
                stopProgressDialog();
            }
            this.adapter.notifyDataSetChanged();
        }
        // Rebuilds at once so the new values pass through filtering and the counts.
        initDate("1");
    }

    /**
     * Pausing stops polling, except when the screen is off while this page is the current
     * activity. In that case isStop stays false and polling goes on.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.isStop = true;
        LogUtils.log(LogUtils.Type.D, "Test->", "ScenesGroupActivity-onPause->isStop=" + this.isStop);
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
     * true cancels any queued battery poll and runs one now unless isStop is set. false cancels
     * and queues the next run 60 s later. With an empty list both only cancel.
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
     * Removes only the version runnable; other messages on that handler are kept.
     */
    private void releaseMcuOrBleTaskHandler() {
        if (this.getMcuOrBleTaskHandler != null) {
            this.getMcuOrBleTaskHandler.removeCallbacks(this.getMcuOrBleVersionRunnable);
        }
    }

    /**
     * Returns false if any online item lacks a firmware version or any item, online or not, lacks
     * a BLE version. One online item with firmware "X" and a blank BLE version gives false.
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
     * Builds the full-width tab grid popup with 4 columns. Picking a tab does what a strip tab
     * click does and also marks the choice in the grid.
     */
    private void initPopupTool() {
        View view = getLayoutInflater().inflate(R.layout.pop_main_back, null);
        int mBasePopWidth = Utils.getScreenW(this);
        // Dismissing turns the arrow on ivMost back.
        this.easyPopupT = EasyPopup.create().setContentView(view).setWidth(mBasePopWidth).setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(0.7f).setOnViewListener(new EasyPopup.OnViewListener() {
            @Override
            public void initViews(View view2, EasyPopup easyPopup) {
            }
        }).apply().setOnDismissListener(() -> {
            Utils.rotateArrow(ScenesGroupActivity.this.mDataBinding.ivMost, true);
        });
        RecyclerView recycler_tool = (RecyclerView) view.findViewById(R.id.recycler_tool);
        recycler_tool.setLayoutManager(new GridLayoutManager(this, 4));
        recycler_tool.addItemDecoration(new GridSpaceItemDecoration(4, Utils.dip2px(this, 10.0f), Utils.dip2px(this, 10.0f)));
        final PagerTitleAdapter toolAdapter = new PagerTitleAdapter(this, this.toolList);
        recycler_tool.setAdapter(toolAdapter);
        // Sets the filter, moves the strip to the same position, rebuilds and closes.
        toolAdapter.setOnClickItemBrowse((position, itemView) -> {
            ScenesGroupActivity.this.typeName = ScenesGroupActivity.this.toolList.get(position).getName();
            ScenesGroupActivity.this.mDataBinding.magicIndicator.onPageSelected(position);
            ScenesGroupActivity.this.mDataBinding.magicIndicator.onPageScrolled(position, 0.0f, 0);
            toolAdapter.setSelPositon(position);
            ScenesGroupActivity.this.initDate("");
            ScenesGroupActivity.this.easyPopupT.dismiss();
        });
    }

    /**
     * Builds the scene-switch popup. It lists every stored scene, filters by name, and on a pick
     * loads the chosen scene into this screen. Closing the popup sends its end time to tracking.
     */
    private void initPopup() {
        this.view = getLayoutInflater().inflate(R.layout.pop_scenes_z, null);
        this.easyPopup = EasyPopup.create().setContentView(this.view).setWidth(Utils.dip2px(this, 280.0f)).setAnimationStyle(R.style.RightPopAnim).setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(0.7f).setOnViewListener(new EasyPopup.OnViewListener() {
            @Override
            public void initViews(View view, EasyPopup easyPopup) {
            }
        }).apply().setOnDismissListener(() -> {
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
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.recycler_pop.setLayoutManager(manager);
        GridItemDecoration itemDecoration = new GridItemDecoration(this, 1);
        itemDecoration.setDrawable(R.drawable.divider_eeeeee_1);
        this.recycler_pop.addItemDecoration(itemDecoration);
        this.recycler_pop.setAdapter(this.popAdapter);
        // The scene list is read once here; scenes added later appear only after the screen is
        // recreated.
        this.array = this.recordsUtils.queryAll();
        this.popAdapter.refreshAdapter(this.array);
        this.popAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<RecordsBean>() {
            @Override
            public void onItemClick(BaseViewHolder viewHolder, int position, RecordsBean bean, Object object) {
                TrackTools.CustromTrackViewOnClick(ScenesGroupActivity.this.mContext, "\u573a\u666f-\u573a\u666f\u8be6\u60c5-\u5207\u6362", "\u573a\u666f-\u573a\u666f\u8be6\u60c5-\u5207\u6362\u5361\u7247", false);
                // Switching scenes changes sceneId, sceneName, the intent extra and the
                // highlighted row, then reloads presets and the list.
                ScenesGroupActivity.this.sceneId = bean.getId();
                ScenesGroupActivity.this.sceneName = bean.getSceneName();
                // The extra keeps onStart from restoring the previous scene's id.
                ScenesGroupActivity.this.getIntent().putExtra("sceneId", ScenesGroupActivity.this.sceneId);
                ScenesGroupActivity.this.popAdapter.setSceneName(bean.getSceneName());
                ScenesGroupActivity.this.popAdapter.notifyDataSetChanged();
                // The preset list restarts at page 0 for the new scene.
                ScenesGroupActivity.this.pageIndex = 0;
                ScenesGroupActivity.this.mViewModel.getPresetStyleList(ScenesGroupActivity.this.pageIndex, 20, ScenesGroupActivity.this.sceneId, null);
                ScenesGroupActivity.this.initDate("");
                ScenesGroupActivity.this.easyPopup.dismiss();
            }

            @Override
            public void onItemLongClick(BaseViewHolder viewHolder, int position, RecordsBean bean, Object object) {
            }
        });
        // A search with text filters the scene names; an empty search shows them all.
        et_pop_device.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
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
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    TrackTools.CustromTrackViewOnClick(ScenesGroupActivity.this.mContext, "\u573a\u666f-\u573a\u666f\u8be6\u60c5-\u5207\u6362", "\u573a\u666f-\u573a\u666f\u8be6\u60c5-\u5207\u6362-\u641c\u7d22", false);
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Builds the brightness mode popup with a 13-unit arrow coloured for night or day. Picking its
     * entry sets the bottom label and closes it.
     */
    private void initPopupLight() {
        View view = getLayoutInflater().inflate(R.layout.pop_light_z, null);
        SkinCompatTextView tvLight = view.findViewById(R.id.tv_pop_light);
        lightPopup = EasyPopup.create().setContentView(view).setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(0.6f).setDimColor(Color.BLACK).setOnViewListener(new EasyPopup.OnViewListener() {

            @Override
            public void initViews(View view, EasyPopup mEasyPopup) {
                //"箭头"
                View vArrow = view.findViewById(R.id.v_arrow);
                if (isNight()) {
                    vArrow.setBackground(new TriangleDrawable(13, Color.parseColor("#24363B")));
                } else {
                    vArrow.setBackground(new TriangleDrawable(13, Color.parseColor("#FFFFFF")));
                }
            }
        }).apply();

        lightPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        tvLight.setOnClickListener(view1 -> {
            mDataBinding.tvBottomBright.setText(getString(R.string.shi3));
            tvLight.setTextAppearance(R.style.textTitleViewChoosed);
            lightPopup.dismiss();
        });


    }


    /**
     * Case-sensitive substring filter over the scene names, done off the UI thread.
     */
    private void screeningScenes(String query) {
        ThreadUtil.runOnBackThread(() -> {
            List<RecordsBean> mList = new ArrayList<>();
            for (RecordsBean scenes : array) {
                if (scenes.getSceneName().contains(query)) {
                    mList.add(scenes);
                }
            }
            ThreadUtil.runOnUIThread(() -> popAdapter.refreshAdapter(mList));
        });
    }


    /**
     * Group menu with four entries in this order: add online lights, rename, edit group, remove.
     * The demo scene replays demo content for add and remove and ignores the others.
     */
    private void showSimpleBottomGroup(MainBean bean) {
        CustomQMUIBottomSheet.BottomListSheetBuilder builder = new CustomQMUIBottomSheet.BottomListSheetBuilder(this);
        builder.setGravityCenter(false)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .setTitle(null)
                .setAddCancelBtn(true)
                .setAllowDrag(false)
                .setNeedRightMark(false)
                .setOnSheetItemClickListener(new CustomQMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(CustomQMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // "0101010101010101" is the demo scene
                        if (position == 0) {
                            if (sceneId.equals("0101010101010101")) {
                                initDemo(2);
                            } else {

                                // The scan permission is needed before opening the add-light
                                // screen for this group, with sourceType 2.
                                rxPermission
                                        .request(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? Manifest.permission.BLUETOOTH_SCAN : Manifest.permission.BLUETOOTH_ADMIN)
                                        .subscribe(aBoolean -> {
                                            if (aBoolean) {
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("sourceType", 2);
                                                bundle.putString("sceneId", sceneId);
                                                bundle.putInt("groupId", bean.getBleMeshGroup().getId());
                                                bundle.putIntegerArrayList("devicesId", (ArrayList<Integer>) devicesId);
                                                bundle.putParcelableArrayList("mainList", (ArrayList<? extends Parcelable>) mainList);
                                                startActivityForResult(AddLightActivity.class, bundle, 50055);
                                            }
                                        });
                            }


                        } else if (position == 1) {


                            // Rename uses dialog type 0, which refuses empty names and "ALL".
                            if (!sceneId.equals("0101010101010101")) {
                                setRename(getString(R.string.dialog_title_group), bean, 0);
                            }


                        } else if (position == 2) {
                            // Edits the group on the add-group screen with source 1 and the
                            // group's id and name.
                            if (!sceneId.equals("0101010101010101")) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("source", 1);
                                bundle.putString("sceneId", sceneId);
                                bundle.putInt("groupId", bean.getBleMeshGroup().getId());
                                bundle.putString("groupName", bean.getBleMeshGroup().getName());
                                bundle.putIntegerArrayList("devicesId", (ArrayList<Integer>) devicesId);
                                bundle.putParcelableArrayList("mainList", (ArrayList<? extends Parcelable>) mainList);
                                startActivityForResult(AddScenesActivity.class, bundle, 50055);
                            }
                        } else if (position == 3) {
                            // Remove asks for confirmation as a type 0 delete of this group.
                            if (sceneId.equals("0101010101010101")) {
                                initDemo(3);
                            } else {
                                setDialog(getString(R.string.dialog_delete_mess), bean, 0);
                            }


                        }
                        dialog.dismiss();
                    }
                });

        builder.addItem(R.mipmap.icon_add_light, getString(R.string.icon_add_device_on_line));
        builder.addItem(R.mipmap.icon_edit_06, getString(R.string.rename_sheet));
        builder.addItem(R.mipmap.icon_edit_group, getString(R.string.group_editor));
        builder.addItem(R.mipmap.icon_delete, getString(R.string.group_remove));
        builder.build().show();

        
    }

    /**
     * Device menu: rename, firmware update, remove, in that order.
     */
    private void showSimpleBottomDevices(MainBean bean) {
        CustomQMUIBottomSheet.BottomListSheetBuilder builder = new CustomQMUIBottomSheet.BottomListSheetBuilder(this);
        builder.setGravityCenter(false)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .setTitle(null)
                .setAddCancelBtn(true)
                .setAllowDrag(false)
                .setNeedRightMark(false)
                .setOnSheetItemClickListener(new CustomQMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(CustomQMUIBottomSheet dialog, View itemView, int position, String tag) {
                        if (position == 0) {

                            setRename(getString(R.string.device_dia_title), bean, 1);

                        } else if (position == 1) {
                            // Firmware update stores the device's address and id and starts flow 2
                            // through goControl.
                            BLEMeshDevice device = bean.getBleMeshDevice();
                            if (null != device) {
                                mac = device.getBleAddress();
                                id = device.getId();
                                couType = 2;
                                goControl(bean);
                            }


                        } else if (position == 2) {

                            // A 12-character "Light-" name drops its characters 6 and 7 for
                            // display: "Light-AB1234" becomes "Light-1234".
                            String name = bean.getBleMeshDevice().getName();
                            if (name.contains("Light-") && name.length() == 12) {
                                String start = name.substring(0, 6);
                                String end = name.substring(8);
                                name = start + end;
                            }

                            String dialog_delete_end = getString(R.string.dialog_delete_start) + name + getString(R.string.dialog_delete_end);
                            setDialog(dialog_delete_end, bean, 1);
                        }
                        dialog.dismiss();
                    }
                });

        builder.addItem(R.mipmap.icon_edit_06, getString(R.string.rename_sheet));
        builder.addItem(R.mipmap.icon_upgrade_06, getString(R.string.firm_update));
        builder.addItem(R.mipmap.icon_delete, getString(R.string.device_remove));
        builder.build().show();
    }

    /**
     * Connects the proxy, with a proxy search value of 10, and checks it after 10 s. If it is
     * still down, the stored id and address are cleared and the error dialog offers a reconnect
     * through flow 2.
     */
    private void setConnFirm(MainBean bean) {
        BLEMeshNetwork bleMeshNetwork = serviceReference.getMesh().getCurrentNetwork();
        if (bleMeshNetwork != null) {
            bleMeshNetwork.setProxySearchMills(10);
            bleMeshNetwork.connectToProxy(8000);
            startProgressDialog(getString(R.string.toast_connection));
            if (timerConn != null) {
                timerConn.cancel();
                timerConn = null;
            }
            timerConn = new Timer();
            timerConn.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        cancel();
                        timerConn = null;
                        String activity = Utils.getTopActivity(ScenesGroupActivity.this);
                        if (!TextUtils.isEmpty(activity) && activity.equals("com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity"))
                            stopProgressDialog();

                        // bleMeshNetwork is read on the UI thread when the timer fires.
                        if (!bleMeshNetwork.isProxyConnected()) {
                            id = 0;
                            mac = "";
                            setErrorDialog(bean, 2);
                        }
                    });
                }
            }, 10000);
        } else {
            if (!sceneId.equals("0101010101010101")) {
                ToastUitl.showShort(getString(R.string.device_not_conn));
            }


        }

    }

    /**
     * Starts the firmware flow for a device item. It stores the device's id, address and name,
     * marks a tap as waiting, connects the proxy if needed and asks that device for a capacity
     * reading. A null item ends the flow with a failure toast.
     */
    private void goControl(MainBean bean) {
        if (bean == null) {
            ToastUitl.showShort(R.string.toast_conn_fail);
            stopProgressDialog();
            return;
        }

        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "goControl->" + bean.getDataName());
        goControlMainBean = bean;
        // The progress dialog opens only on the first attempt.
        if (isSend) {
            startProgressDialog(getString(R.string.toast_connection));
        }
        isStop = true;
        this.isJump = true;
        isSend = false;

        // The item must wrap a device; group items are never passed here.
        BLEMeshDevice ccMeshFirmwareInfo = bean.getBleMeshDevice();
        id = ccMeshFirmwareInfo.getId();
        mac = ccMeshFirmwareInfo.getBleAddress();
        deviceName = ccMeshFirmwareInfo.getName();

        if (serviceReference == null || serviceReference.getMesh() == null) return;
        BLEMeshNetwork mesh = serviceReference.getMesh().getCurrentNetwork();
        // Connects only when the network has devices and the proxy is down.
        if (mesh != null && mesh.getAllDevices().size() > 0 && !mesh.isProxyConnected()) {
            mesh.connectToProxy(8000);
        }
        // The battery broadcast matches its SRC against this id.
        batteryDeviceId = ccMeshFirmwareInfo.getId();
        Log.e(TAG, "goControl: ========batteryDeviceId======" + batteryDeviceId);
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-connectDevices：errorCount:" + goControlCountError + "-bean:" + goControlMainBean);

        Objects.requireNonNull(this).runOnUiThread(() -> {
            // When the error count reaches 3 the counter is reset and the error dialog is shown
            // instead of another capacity request.
            if (goControlCountError >= 3) {
                Objects.requireNonNull(this).runOnUiThread(() -> {
                    goControlCountError = 0;
                    timer = null;
                    stopProgressDialog();
                    timer = null;
                    String activity = Utils.getTopActivity(this);
                    if (!TextUtils.isEmpty(activity) && activity.equals("com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity")) {
                        stopProgressDialog();
                    }
                    id = 0;
                    setErrorDialog(bean, 2);

                });
            } else {

                // Asks the device for its capacity with a 3000 ms timeout.
                LqVendorClient mVendorClient = serviceReference.getLqVendorClient();
                if (mVendorClient != null) {
                    isSend = false;
                    mVendorClient.setCapacityCallback(serviceReference);
                    LogUtils.log(LogUtils.Type.D, "Test->", "8开始获取设备电量信息1次-getCapacity-" + batteryDeviceId);
                    mVendorClient.getCapacity(batteryDeviceId, 3000);

                }
            }
        });


    }

    /**
     * @param des  dialog title
     * @param bean item to delete, or null for the selected items
     * @param type 0 - group, 1 - device, 3 - batch of selected items
     */
    private void setDialog(String des, MainBean bean, int type) {
        // Replaces any open dialog before building the confirmation.
        if (commonDialog != null) {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
            commonDialog = null;
        }
        commonDialog = new CommonDialog(this);
        commonDialog.setSingle(false)
                .setTitle(des)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // Without a network nothing is deleted.
                        if (newNetwork == null) {
                            commonDialog.dismiss();
                            return;
                        }
                        startProgressDialog(getString(R.string.loading));
                        // Type 0 with an item deletes that group from the network, ignoring its
                        // devices, and drops the group from the record. deleteDevices(null) then
                        // removes its collected member ids from the record too.
                        if (type == 0) {
                            if (bean != null) {
                                groupDevice.clear();
                                // Members are collected before the group is deleted.
                                groupDevice.addAll(newNetwork.getAllNodesInGroup(bean.getBleMeshGroup().getId()));
                                if (newNetwork.forceDeleteGroupIgnoreDevice(bean.getBleMeshGroup())) {
                                    RecordsBean records = recordsUtils.queryRecords(sceneId);
                                    int count = records.getSceneGroupCount();
                                    List<Integer> groupId = records.getGroupId();
                                    int id = bean.getBleMeshGroup().getId();
                                    // Removes the group id from the record's list.
                                    for (int i = 0; i < groupId.size(); i++) {
                                        if (groupId.get(i) == id) {
                                            groupId.remove(i);
                                        }
                                    }
                                    // The stored group count never drops below 0.
                                    if (count > 0) {
                                        count--;
                                    }
                                    records.setSceneGroupCount(count);
                                    records.setGroupId(groupId);
                                    recordsUtils.updateRecords(records);
                                    deleteDevices(null);
                                } else {
                                    stopProgressDialog();
                                }
                            } else {
                                deleteBatch(null, 0);
                            }

                        } else if (type == 1) {
                            deleteDevices(bean);
                        } else if (type == 3) {
                            // Type 3 sorts the selection: groups only go to deleteBatch type 0,
                            // devices only to deleteDevices(null), a mix to deleteBatch type 1.
                            // Two groups and one device give size 2 and sizeT 1, so deleteBatch
                            // type 1 runs.
                            ThreadUtil.runOnBackThread(() -> {
                                long size = list.stream().filter(item -> ((true == item.isSele()) && (item.getBleMeshGroup() != null))).count();
                                long sizeT = list.stream().filter(item -> ((true == item.isSele()) && item.getBleMeshDevice() != null)).count();
                                Log.e("22", "=====getBleMeshGroup========size===" + size);
                                Log.e("22", "=====getBleMeshDevice========sizeT===" + sizeT);
                                if (size > 0 && sizeT == 0) {
                                    deleteBatch(null, 0);
                                } else if (size == 0 && sizeT > 0) {
                                    deleteDevices(null);
                                } else {
                                    deleteBatch(null, 1);
                                }

                            });


                        }
                        commonDialog.dismiss();

                    }

                    @Override
                    public void onNegativeClick() {
                        commonDialog.dismiss();
                    }
                }).show();
    }

    /**
     * Removes devices from the scene record, not from the mesh network, then rebuilds on the UI
     * thread. With an item it removes that device's id. With null it removes the selected device
     * items plus the nodes in groupDevice.
     */
    private void deleteDevices(MainBean bean) {

        Log.e("22", "======deleteDevices====bean===" + bean);
        ThreadUtil.runOnBackThread(() -> {
            List<BLEMeshDevice> onDeleteList = new ArrayList<>();
            List<BLEMeshDevice> offDeleteList = new ArrayList<>();
            newNetwork.isProxyConnected();

            BleMeshBatchProcessClient.getInstance();


            // Online or offline, the device ends up in the same removal list.
            if (bean != null) {
                BLEMeshDevice info = bean.getBleMeshDevice();
                if (bean.getIsOnline() == 1) {
                    onDeleteList.add(info);
                } else {
                    offDeleteList.add(info);
                }

                // Both lists are merged, so the online state does not change the result.
                List<BLEMeshDevice> deviceInfos = new ArrayList<>();
                deviceInfos.addAll(offDeleteList);
                deviceInfos.addAll(onDeleteList);
                Log.e("22", "======deleteDevices====sceneId===" + sceneId);
                RecordsBean records = recordsUtils.queryRecords(sceneId);
                List<Integer> devicesId = records.getDevicesId();
                if (devicesId != null) {
                    // The iterator removes each id that matches one being deleted.
                    for (Iterator<Integer> iterator = devicesId.iterator(); iterator.hasNext(); ) {
                        int deviceId = iterator.next();
                        for (BLEMeshDevice deviceInfo : deviceInfos) {
                            if (deviceId == (deviceInfo.getId())) {
                                try {
                                    iterator.remove();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                    }
                }
                // The shortened list is written back before the rebuild.
                records.setDevicesId(devicesId);
                recordsUtils.updateRecords(records);


                ThreadUtil.runOnUIThread(() -> {

                    stopProgressDialog();
                    initDate("");
                });


            } else {

                // Only selected device items; selected groups are handled through groupDevice.
                List<MainBean> mainBeans = list.stream().filter(item -> item.isSele() && item.getBleMeshDevice() != null).collect(Collectors.toList());
                for (Iterator<MainBean> iterator = mainBeans.iterator(); iterator.hasNext(); ) {
                    MainBean mbean = iterator.next();
                    onDeleteList.add(mbean.getBleMeshDevice());
                }
                // Members of the groups just deleted are dropped from the record as well.
                if (groupDevice != null && groupDevice.size() > 0) {
                    onDeleteList.addAll(groupDevice);
                }

                Log.e("22", "======deleteDevices====sceneId===" + sceneId);
                RecordsBean records = recordsUtils.queryRecords(sceneId);
                Log.e("TAG", "deleteDevices: ========records=======" + records.toString());
                List<Integer> devicesId = records.getDevicesId();
                if (devicesId != null) {
                    for (Iterator<Integer> iterator = devicesId.iterator(); iterator.hasNext(); ) {
                        int deviceId = iterator.next();
                        for (BLEMeshDevice deviceInfo : onDeleteList) {
                            if (deviceId == (deviceInfo.getId())) {
                                try {
                                    iterator.remove();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                    }
                }
                records.setDevicesId(devicesId);
                recordsUtils.updateRecords(records);


                ThreadUtil.runOnUIThread(() -> {
                    stopProgressDialog();
                    initDate("");
                });
            }


        });


    }

    /**
     * Removes the given items' device ids from the scene record. Items without a device are
     * skipped.
     */
    private void deleteLocalDevice(List<MainBean> offDeleteList) {
        RecordsBean records = recordsUtils.queryRecords(sceneId);
        List<Integer> devicesId = records.getDevicesId();
        for (MainBean mainBean : offDeleteList) {
            BLEMeshDevice deviceInfo = mainBean.getBleMeshDevice();
            if (deviceInfo == null) continue;
            int id = deviceInfo.getId();
            for (int i = 0; i < devicesId.size(); i++) {
                if (devicesId.get(i) == id) {
                    devicesId.remove(i);
                }
            }
        }

        records.setDevicesId(devicesId);
        recordsUtils.updateRecords(records);
    }


    /**
     * Deletes every selected group from the network on a background thread. Each success is
     * removed from the record, with the group count kept at 0 or above. Then it removes devices
     * through deleteDevices(null).
     */
    private void deleteBatch(MainBean backBean, int type) {
        ThreadUtil.runOnBackThread(() -> {
            long size = list.stream().filter(bean -> true == bean.isSele() && bean.getBleMeshGroup() != null).count();
            Log.e("22", "========deleteBatch====size====" + size);
            RecordsBean recordsBean = recordsUtils.queryRecords(sceneId);
            List<Integer> meshGroupId = recordsBean.getGroupId();
            // groupDevice is refilled from the groups deleted in this run only.
            groupDevice.clear();
            int count = 0;
            for (MainBean bean : list) {
                BLEMeshGroup group = bean.getBleMeshGroup();
                if (!bean.isSele() || group == null) {
                    continue;
                }
                int id2 = group.getId();
                // count rises for each selected group whether or not its deletion succeeds.
                count++;

                groupDevice.addAll(newNetwork.getAllNodesInGroup(id2));
                boolean delOk = newNetwork.forceDeleteGroupIgnoreDevice(group);
                if (delOk) {
                    int total = recordsBean.getSceneGroupCount();
                    int seleid = group.getId();
                    for (int i = 0; i < meshGroupId.size(); i++) {
                        if (meshGroupId.get(i) == seleid) {
                            meshGroupId.remove(i);
                        }
                    }
                    if (total > 0) {
                        total = total - 1;
                    }
                    recordsBean.setSceneGroupCount(total);
                    recordsBean.setGroupId(meshGroupId);
                    recordsUtils.updateRecords(recordsBean);
                }

            }
            Log.e("22", "========deleteBatch====count====" + count);
            // Both types go on to deleteDevices(null) once every selected group was processed.
            if (count == size) {
                if (type == 0) {
                    deleteDevices(null);
                } else if (type == 1) {
                    deleteDevices(null);
                }
            }
        });
    }

    /**
     * Ends a failed tap. It resets the tap state so polling and taps work again, then offers
     * reconnect or delete. Reconnect repeats flow 1 or 2 as type says. Delete removes the group
     * from the network and record, or the device from the record.
     */
    private void setErrorDialog(MainBean bean, int type) {
        batteryDeviceId = -1;
        goControlCountError = 0;
        isJump = false;
        isStop = false;
        isSend = true;
        if (commonDialog != null) {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
            commonDialog = null;
        }
        commonDialog = new CommonDialog(this);
        commonDialog.setSingle(false);
        commonDialog.setShow(true);
        commonDialog.setTitle(getString(R.string.toast_conn_fail));
        commonDialog.setNegtive(getString(R.string.dialog_delete));
        commonDialog.setPositive(getString(R.string.dialog_conn));
        // Reconnect starts a fresh attempt, with the progress dialog, because isSend is set again.
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                isSend = true;
                isJump = true;
                if (type == 1) {
                    connectDevices(bean);
                } else if (type == 2) {
                    couType = 2;
                    goControl(bean);
                }
                commonDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                // Delete works like the group removal in setDialog, including the member cleanup
                // through deleteDevices(null).
                BLEMeshGroup group = bean.getBleMeshGroup();
                if (group != null) {
                    groupDevice.clear();
                    groupDevice.addAll(newNetwork.getAllNodesInGroup(group.getId()));
                    boolean delOk = newNetwork.forceDeleteGroupIgnoreDevice(group);
                    if (delOk) {
                        RecordsBean recordsBean = recordsUtils.queryRecords(sceneId);
                        int total = recordsBean.getSceneGroupCount();
                        List<Integer> gro = recordsBean.getGroupId();
                        int seleid = group.getId();
                        for (int i = 0; i < gro.size(); i++) {
                            if (gro.get(i) == seleid) {
                                gro.remove(i);
                            }
                        }
                        if (total > 0) {
                            total = total - 1;
                        }
                        recordsBean.setSceneGroupCount(total);
                        recordsBean.setGroupId(gro);
                        recordsUtils.updateRecords(recordsBean);
                        deleteDevices(null);
                    }

                } else {
                    // A device item is removed from the scene record only.
                    if (bean.getBleMeshDevice() != null) {
                        deleteDevices(bean);
                    }
                }
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    /**
     * Opens a rename dialog prefilled with the current name: type 5 for groups, 3 for devices.
     * Group names must be non-empty and not "ALL". Device names are accepted as entered. A
     * successful rename rebuilds the list.
     */
    private void setRename(String title, MainBean bean, int type) {
        RenameDialog rd = new RenameDialog(this);
        String brdName = "";
        int tp = 0;
        if (type == 0) {
            brdName = bean.getBleMeshGroup().getName();
            tp = 5;
        } else if (type == 1) {
            brdName = bean.getBleMeshDevice().getName();
            tp = 3;
        }
        rd.setSingle(false).setType(tp).setTitle(title).setMessage(brdName).setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {

            @Override
            public void onPositiveClick(String name) {
                Log.e("22", "===setRename====name=====" + name);
                if (type == 0) {
                    if (!TextUtils.isEmpty(name)) {
                        // "ALL" is refused because initDate and the battery poll look that group
                        // up by name.
                        if (!name.equals("ALL")) {
                            bean.getBleMeshGroup().rename(name);
                            rd.dismiss();
                            initDate("");
                        } else {
                            if (!sceneId.equals("0101010101010101")) {
                                ToastUitl.showShort(getString(R.string.toast_group_all));
                            }
                        }
                    } else {
                        if (!sceneId.equals("0101010101010101")) {
                            ToastUitl.showShort(getString(R.string.toast_group_empty));
                        }
                    }
                } else if (type == 1) {
                    // A device accepts any name, empty included.
                    bean.getBleMeshDevice().rename(name);
                    rd.dismiss();
                    initDate("");
                }
            }

            @Override
            public void onNegtiveClick() {
                rd.dismiss();
            }
        }).show();
    }


    /**
     * Releases everything this screen started: the delay and timeout handlers, the receiver, both
     * timers and both polling runnables. The receiver must be unregistered because
     * registerBroadcast added it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        firmwareActivityTimeoutHandler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerConn != null) {
            timerConn.cancel();
            timerConn = null;
        }

        releaseBatteryTimeTaskHandler();
        releaseMcuOrBleTaskHandler();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_scenes_detail_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    /**
     * A newly opened network rebuilds the list.
     */
    @Override
    public void onNetworkOpened(int nwkIndex) {
        initDate("");
    }

    @Override
    public void onNetworkClosed() {

    }

    @Override
    public void onDeviceAddedToGroup(BLEMeshDevice device, BLEMeshGroup group) {

    }

    @Override
    public void onDeviceRemovedFromGroup(BLEMeshDevice device, BLEMeshGroup group) {

    }

    @Override
    public void onGroupDeleted(BLEMeshGroup group) {
        Log.e("22", "=====onGroupDeleted==组删除成功===");
    }

    /**
     * Result code 50055 carries the names added on the add screens. Half a second later, every
     * item without stored parameters for this scene gets a default row inserted, built the same
     * way as for a saved preset.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with code 50055 is expected to come with data.
        if (resultCode == 50055) {
            if (data.getStringArrayListExtra("AddedMacList") != null) {
                addedMac.addAll(data.getStringArrayListExtra("AddedMacList"));
                // Keeps the added names marked for the next rebuild; see connectCount.
                connectCount = 2;
            }
        }

        mDataBinding.saveStyle.postDelayed(() -> {
            if (list != null && !list.isEmpty()) {
                String deviceName = "";
                String deviceModeName = "";
                for (MainBean bean : list) {
                    ArrayList<String> deviceNames = new ArrayList<>();
                    int id = 0;
                    BLEMeshGroup group = bean.getBleMeshGroup();
                    if (group != null) {
                        id = group.getId();
                        deviceName = group.getName();
                        Log.e("AAA", "groupName = " + deviceName);
                        List<BLEMeshDevice> meshDevices = group.getAllDevices();
                        if (meshDevices != null) {
                            for (BLEMeshDevice device : meshDevices) {
                                String itemDeviceName = device.getName();
                                if (itemDeviceName.contains("-")) {
                                    deviceNames.add(itemDeviceName.substring(0, itemDeviceName.indexOf("-")));
                                } else {
                                    deviceNames.add(device.getName());
                                }
                            }
                        }
                        // Group rows carry no model name.
                        deviceModeName = "";
                    } else {
                        BLEMeshDevice device = bean.getBleMeshDevice();
                        if (device != null) {
                            id = device.getId();
                            deviceName = device.getName();
                            Log.e("AAA", "deviceName = " + deviceName);
                            // A device name without "-" adds no model name.
                            if (!TextUtils.isEmpty(deviceName) && deviceName.contains("-")) {
                                String[] split = deviceName.split("-");
                                if (split.length > 1) {
                                    deviceName = split[1];
                                    deviceModeName = split[0];
                                    deviceNames.add(deviceModeName);
                                    Log.e("AAA", "split.length > 1  = " + deviceName + " | " + deviceModeName);
                                } else {
                                    deviceNames.add(deviceName);
                                }
                            }
                        }
                    }

                    // Items with id 0 are skipped.
                    if (id == 0) {
                        continue;
                    }
                    StringBuilder stringBuilder = new StringBuilder("");
                    for (String name : deviceNames) {
                        if (stringBuilder.toString().equals("")) {
                            stringBuilder.append(name);
                        } else {
                            stringBuilder.append(",").append(name);
                        }
                    }
                    // Only missing rows are inserted; stored parameters are left as they are.
                    DeviceModeParamsBean deviceModeParamsBean = new DeviceModeParamsUtils(ScenesGroupActivity.this).queryByDeviceId(String.valueOf(id), sceneId) ;
                    if (deviceModeParamsBean == null) {
                        //说明没查到，默认插入
                        deviceModeParamsBean = new DeviceModeParamsBean();
                        deviceModeParamsBean.setName(deviceName);
                        deviceModeParamsBean.setDeviceModeName(deviceModeName);
                        deviceModeParamsBean.setModeNames(stringBuilder.toString());
                        deviceModeParamsBean.setId(String.valueOf(id));
                        deviceModeParamsBean.setSceneId(sceneId);
                        // The default depends on the model names: an ItemCCT is stored as is with
                        // a timestamp, and an ItemINT is wrapped in an ItemCCT.
                        Object object = DeviceDefaultModeParamUtil.getDefaultParam(deviceNames);
                        if (object instanceof ItemCCT) {
                            ItemCCT param = (ItemCCT) object;
                            param.setTime(System.currentTimeMillis());
                            String paramJson = new Gson().toJson(param);
                            deviceModeParamsBean.setCctParams(paramJson);
                        } else if (object instanceof ItemINT) {
                            ItemINT param = (ItemINT) object;
                            ItemCCT itemCCT = new ItemCCT();
                            itemCCT.setINT(param.getINT());
                            itemCCT.setTime(System.currentTimeMillis());
                            String paramJson = new Gson().toJson(itemCCT);
                            deviceModeParamsBean.setCctParams(paramJson);
                        }
                        new DeviceModeParamsUtils(ScenesGroupActivity.this).insert(deviceModeParamsBean);
                    }
                }

            }

        }, 500);
    }

    /**
     * Remote control state arrives on the main thread: code 1 hides the preset controls and 0
     * shows them. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteConnectedEvent(RemoteControlEvent event) {
        if (event.getCode() == 1) {
            //连接
            setUIByRemoteControlStatus(true);
        } else if (event.getCode() == 0) {
            //断开
            setUIByRemoteControlStatus(false);
        }
    }

    /**
     * While a remote control holds the scene, the preset frame, the save button and the middle
     * view are hidden. initView applies the starting state.
     */
    private void setUIByRemoteControlStatus(boolean isConnected) {
        if (isConnected) {
            //连接后，UI隐藏
            mDataBinding.llStyleFrame.setVisibility(View.GONE);
            mDataBinding.saveStyle.setVisibility(View.GONE);
            mDataBinding.middleView.setVisibility(View.GONE);
        } else {
            mDataBinding.llStyleFrame.setVisibility(View.VISIBLE);
            mDataBinding.saveStyle.setVisibility(View.VISIBLE);
            mDataBinding.middleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates an existing preset, using the event's id and name, with the current parameters of
     * every item. It runs only with a connected proxy and a non-empty list, and otherwise does
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePresetStyleEvent(UpdatePresetStyleEvent event) {
        if (event != null && !TextUtils.isEmpty(event.id) && !TextUtils.isEmpty(event.name) && list != null && !list.isEmpty() && newNetwork != null) {
            boolean isConnect = newNetwork.isProxyConnected();
            Log.e("22", "==tool==isConnect=====" + isConnect);
            // The checks repeat the outer condition and add that the service exists.
            if (isConnect && serviceReference != null && (newNetwork != null && newNetwork.isProxyConnected()) && (list != null && !list.isEmpty()) ) {
                {
                    ArrayList<DeviceModeParamsBean> listModeParamsBeans = new ArrayList<>();
                    String deviceName = "";
                    String deviceModeName = "";
                    for (MainBean bean : list) {
                        ArrayList<String> deviceNames = new ArrayList<>();
                        int id = 0;
                        BLEMeshGroup group = bean.getBleMeshGroup();
                        if (group != null) {
                            id = group.getId();
                            deviceName = group.getName();
                            Log.e("AAA", "groupName = " + deviceName);
                            List<BLEMeshDevice> meshDevices = group.getAllDevices();
                            if (meshDevices != null) {
                                for (BLEMeshDevice device : meshDevices) {
                                    String itemDeviceName = device.getName();
                                    if (itemDeviceName.contains("-")) {
                                        deviceNames.add(itemDeviceName.substring(0, itemDeviceName.indexOf("-")));
                                    } else {
                                        deviceNames.add(device.getName());
                                    }
                                }
                            }
                            deviceModeName = "";
                        } else {
                            BLEMeshDevice device = bean.getBleMeshDevice();
                            if (device != null) {
                                id = device.getId();
                                deviceName = device.getName();
                                Log.e("AAA", "deviceName = " + deviceName);
                                if (!TextUtils.isEmpty(deviceName) && deviceName.contains("-")) {
                                    String[] split = deviceName.split("-");
                                    if (split.length > 1) {
                                        deviceName = split[1];
                                        deviceModeName = split[0];
                                        deviceNames.add(deviceModeName);
                                        Log.e("AAA", "split.length > 1  = " + deviceName + " | " + deviceModeName);
                                    } else {
                                        deviceNames.add(deviceName);
                                    }
                                }
                            }
                        }

                        if (id == 0) {
                            continue;
                        }
                        StringBuilder stringBuilder = new StringBuilder("");
                        for (String name : deviceNames) {
                            if (stringBuilder.toString().equals("")) {
                                stringBuilder.append(name);
                            } else {
                                stringBuilder.append(",").append(name);
                            }
                        }
                        // Missing rows get defaults, the same way as on save. Stored rows are used
                        // with refreshed names.
                        DeviceModeParamsBean deviceModeParamsBean = new DeviceModeParamsUtils(ScenesGroupActivity.this).queryByDeviceId(String.valueOf(id), sceneId) ;
                        if (deviceModeParamsBean == null) {
                            //说明没查到，默认插入
                            deviceModeParamsBean = new DeviceModeParamsBean();
                            deviceModeParamsBean.setName(deviceName);
                            deviceModeParamsBean.setDeviceModeName(deviceModeName);
                            deviceModeParamsBean.setModeNames(stringBuilder.toString());
                            deviceModeParamsBean.setId(String.valueOf(id));
                            Object object = DeviceDefaultModeParamUtil.getDefaultParam(deviceNames);
                            if (object instanceof ItemCCT) {
                                ItemCCT param = (ItemCCT) object;
                                String paramJson = new Gson().toJson(param);
                                deviceModeParamsBean.setCctParams(paramJson);
                                listModeParamsBeans.add(deviceModeParamsBean);
                            } else if (object instanceof ItemINT) {
                                ItemINT param = (ItemINT) object;
                                ItemCCT itemCCT = new ItemCCT();
                                itemCCT.setINT(param.getINT());
                                itemCCT.setTime(System.currentTimeMillis());
                                String paramJson = new Gson().toJson(itemCCT);
                                deviceModeParamsBean.setCctParams(paramJson);
                                listModeParamsBeans.add(deviceModeParamsBean);
                            }
                        } else {
                            // Stored rows are added as stored, with only the name fields updated.
                            listModeParamsBeans.add(deviceModeParamsBean);
                            deviceModeParamsBean.setName(deviceName);
                            deviceModeParamsBean.setDeviceModeName(deviceModeName);
                            deviceModeParamsBean.setModeNames(stringBuilder.toString());
                        }
                    }
                    // The preset keeps its id and takes the name from the event.
                    ScenePresetParamBean bean = new ScenePresetParamBean(sceneId, sceneName, listModeParamsBeans);
                    bean.setId(event.id);
                    bean.setPresetName(event.name);
                    mViewModel.updatePresetStyle(bean);
                }
            }
        }
    }}
