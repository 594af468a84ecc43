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
import com.fenlerix.bluetoothled.bean.MainLiseBean;
import com.fenlerix.bluetoothled.bean.RecordsBean;
import com.fenlerix.bluetoothled.bean.ToolBean;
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

/**
 * * 场景详情
 *      获取电量
 *      获取版本
 */
@PageId(value = "场景-场景详情")
public class ScenesGroupActivity extends BaseMvvmActivity<ActivityScenesDetailZBinding, ScenesGroupViewModel> implements IBLEMeshNetworkCallback {


    private static final String TAG = ScenesGroupActivity.class.getSimpleName();

    private RecordsUtils recordsUtils;

    private EasyPopup lightPopup;

    private View view;

    private List<MainBean> historyList = new ArrayList<>();

    private EasyPopup easyPopup;

    private EasyPopup easyPopupT;

    private ScenesPopAdapter popAdapter;

    private RecyclerView recycler_pop;

    private List<MainBean> list = new ArrayList<>();

    private List<MainBean> allDeviceOrGroupList = new ArrayList<>();

    private List<RecordsBean> array = new ArrayList<>();

    private String sceneId, deviceNameType;

    private String sceneName;

    private String modelName;

    private String mac;

    private MeshApp mApp;

    private LightingService lightingService;

    private String allName = "", typeName = "", groupName;

    private String deviceName;

    private int sceneDevCount = 0;

    private int source, deviceType;

    private boolean isJump = false;

    private boolean isRefresh = false;

    private boolean isSwitch = false;

    private List<Integer> devicesId = new ArrayList<>();

    private RxPermissions rxPermission;

    private int couType = 0;

    private int groupId, id, appId;

    private List<ToolBean> toolList = new ArrayList<>();

    private StringBuilder mStringBuilder = new StringBuilder();
    private StringBuilder speciesBuilder = new StringBuilder();
    private StringBuilder deleteBuilder = new StringBuilder();

    private List<MainLiseBean.DataBean> mainList = new ArrayList<>();
    private List<String> listWithout = new ArrayList<>();
    private Map<String, Integer> species = new HashMap<>();
    private Map<String, Integer> groupSpecie = new HashMap<>();

    private int pageIndex = 1;

    private short lum = 0;

    private boolean lampDataGot = false;

    private LightingService serviceReference;
    private Handler handler = new Handler();

    private ScenesDetailAdapter adapter;

    private CommonDialog commonDialog;

    private int connectCount;

    private Timer timerConn;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            LogUtils.log(LogUtils.Type.D,"Test->",TAG + "-onReceive:收到广播：" + action);
            if ("com.caltemex.meshproxy.action.CONNECTED".equals(action)) {
                String uuid = intent.getStringExtra("uuid");
                LogUtils.log(LogUtils.Type.D,"Test->",TAG + "-onReceive:代理 GATT 蓝牙连接，此时只是蓝牙连接，设备还不一定是可控状态=="+uuid);
                // For every scene except "0101010101010101", a proxy connection cancels the
                // pending timer. sceneId must be set before this receiver gets broadcasts.
                if (!sceneId.equals("0101010101010101")){
                    if (timer != null){
                        timer.cancel();
                        timer = null;
                    }
                }

            } else if ("intent.action.heart_beat".equals(action)) {
                SparseIntArray onlineList = mApp.getOnlineList();

                if (list != null){
                    //在子线程中操作
                    ThreadUtil.runOnBackThread(()->{
                        for (int i = 0; i < list.size(); i++) {
                            MainBean mainBean = list.get(i);
                            BLEMeshDevice bleMeshDevice = mainBean.getBleMeshDevice();
                            if (bleMeshDevice != null){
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
                if (serviceReference != null && serviceReference.getMesh() != null) {
                    BLEMeshNetwork network = serviceReference.getMesh().getCurrentNetwork();
                    if (network != null) {
                        if (network.getAllDevices().size() > 0) {
                            // Reconnects only when the network still has devices, with an 8000 ms
                            // timeout.
                            network.connectToProxy(8000);
                        }
                    }
                }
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
                BluetoothDevice proxy = intent.getParcelableExtra("proxy");
                LogUtils.log(LogUtils.Type.D,"Test->",TAG + "-onReceive:Main-准备连接<->准备连接的代理-" + proxy);

                String topActivity = Utils.getTopActivity(ScenesGroupActivity.this);
                if (!TextUtils.isEmpty(topActivity)){
                    if (topActivity.equals("com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity")){
                    }
                }
                // Restarts battery polling on every mesh connection.
                getBattery(true);
                if (isJump) {
                    // Cleared before resuming, so a second connect broadcast does not repeat the
                    // pending action. couType 1 resumes connectDevices, couType 2 resumes
                    // goControl, both for goControlMainBean.
                    isJump = false;
                    if (couType == 1){
                        connectDevices(goControlMainBean);
                    }else if (couType == 2){
                        goControl(goControlMainBean);
                    }
                }
            }  else if ("intent.action.battery".equals(action)) {

                // With no extras, the reply counts as empty with battery 0, src 0 and type -1.
                boolean isNull = intent.getBooleanExtra("ISNULL", true);
                int battery = intent.getIntExtra("BATTERY", 0);
                int src = intent.getIntExtra("SRC", 0);
                int percent = intent.getIntExtra("PERCENT", 0);
                int type = intent.getIntExtra("TYPE", -1);

                // This local value hides the field of the same name inside this branch.
                boolean isSwitch = intent.getBooleanExtra("SWITCH", false);
                LogUtils.log(LogUtils.Type.D,"Test->",TAG+"-收到电量数据1-src:"+src+"-battery:"+battery+"-percent:"+percent+"-type:"+type+"-isSwitch:"+isSwitch+"-batteryDeviceId:"+batteryDeviceId+"-deviceName:"+deviceName+"-isStop:"+isStop);

                // A value of -1 means no single device is waiting on its battery reading, so the
                // data is only stored. Any other id means a device is waiting: a non-zero battery
                // opens its firmware page, and zero counts as a failed attempt and repeats the
                // pending action.
                if (batteryDeviceId == -1){
                    getBatteryUpdataDeviceData(isNull,battery,src,percent,type,isSwitch);
                }else {
                    // The name is looked up only when it is still blank. It matches either a
                    // device whose id equals src or a group that contains that id.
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
                        // Names starting with "100B", in any case, get a fixed battery of 50
                        // whenever the reply is not empty. For example, a reading of 0 becomes 50,
                        // so the firmware page opens instead of a retry.
                        if (deviceName.toUpperCase().startsWith("100B")) {
                            if (!isNull) {
                                battery = 50;
                            }
                        }
                    }

                    getBatteryUpdataDeviceData(isNull,battery,src,percent,type, isSwitch);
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
                                            // Keeps the part before "_V". For example, "ABC_V1.2"
                                            // gives "ABC".
                                            String deviceType = firmwareVersion.substring(0, firmwareVersion.indexOf("_V"));
                                            mainBean.setDeviceType(deviceType);
                                            Log.e("TAG", "onReceive: ========deviceType=======" + deviceType);
                                        } catch (Exception e) {
                                            // 版本号中没有 "_V" 时不设置设备类型
                                        }
                                    }
                                    // The version is stored even when it is empty. The version
                                    // task below treats an empty value as unknown and asks for it
                                    // again.
                                    mainBean.setFirmwareVersion(firmwareVersion);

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
                                // Only the first entry whose device id equals src is updated.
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

    private CommonDialog timeOutDialog;
    private Timer timer;
    private BLEMeshNetwork newNetwork;
    private int allGroupId;

    /**
     * Message 1 sets the error count to 3 before retrying the pending action. It then drops all
     * queued messages, so the timeout acts only once.
     */
    private Handler firmwareActivityTimeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                goControlCountError = 3;
                if (couType == 1){
                    connectDevices(goControlMainBean);
                }else {
                    goControl(goControlMainBean);
                }
                
                removeCallbacksAndMessages(null);
            }
        }
    };

    private boolean isStop = false;
    private Handler getBatteryTimeTaskHandler = new Handler(Looper.getMainLooper());
    private Runnable getBatteryRunnable = new Runnable() {
        @Override
        public void run() {
            if (serviceReference != null && serviceReference.getMesh() != null) {
                LogUtils.log(LogUtils.Type.D,"Test->","ScenesGroupActivity<定时器>执行-发送命令-isStop："+isStop);
                // While stopped, no command is sent; the task is only rescheduled through
                // getBattery(false).
                if (isStop){
                    getBattery(false);
                    return;
                }
                // Pending device queries are stopped before new ones are sent.
                serviceReference.stopGetDeviceData(true, true,true,true);
                BLEMeshNetwork currentNetwork = serviceReference.getMesh().getCurrentNetwork();
                if (currentNetwork != null) {
                    if (currentNetwork.getAllDevices().size()>0){
                        if (!currentNetwork.isProxyConnected()) {
                            LogUtils.log(LogUtils.Type.D,"Test->","重新连接代理");
                            currentNetwork.connectToProxy(8000);
                        }
                    }
                    // groupId is taken from the group named "ALL". If no group has that name, it
                    // keeps its previous value.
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

                LqVendorClient lqVendorClient = serviceReference.getLqVendorClient();
                if (lqVendorClient != null) {
                    // Starts the version task right away unless it is already queued.
                    if (!getMcuOrBleTaskHandler.hasMessages(getMcuOrBleVersionRunnable.hashCode())) {
                        getMcuOrBleTaskHandler.postDelayed(getMcuOrBleVersionRunnable, 0);
                    }
                    // setCapacityCallback回调在getCapacity之前设置
                    LogUtils.log(LogUtils.Type.D,"Test->","7开始获取设备电量信息1次"+"-getCapacity-"+groupId);
                    lqVendorClient.setCapacityCallback(serviceReference);
                    // Asks the whole group for capacity with a 3000 ms timeout.
                    lqVendorClient.getCapacity(groupId, 3000);
                }
                getBattery(false);
            }
        }
    };


    private Handler getMcuOrBleTaskHandler = new Handler(Looper.getMainLooper());


    Runnable getMcuOrBleVersionRunnable = new Runnable() {
        @Override
        public void run() {
            // Pending runs are removed first, so only one version chain exists at a time.
            releaseMcuOrBleTaskHandler();
            // Once every device has both versions, the chain ends and is not rescheduled.
            if (!getIsAllDeviceVersion()){
                LogUtils.log(LogUtils.Type.D,"Test->","ScenesGroupActivity场景页<定时器>开始-定时执行时间:版本号:"+isStop);
                if (isStop){
                    // While stopped, no request is sent and the task checks again in 15 s.
                    getMcuOrBleTaskHandler.postDelayed(getMcuOrBleVersionRunnable, 15000);
                    return;
                }
                // Without a service, the chain ends and nothing reschedules it.
                if (serviceReference == null){
                    return;
                }
                LqVendorClient lqVendorClient = serviceReference.getLqVendorClient();
                if (lqVendorClient != null) {
                    List<Integer> bleIds = new ArrayList<>();
                    List<Integer> mcuIds = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        MainBean mainBean = list.get(i);
                        String bleVersion = mainBean.getBleVersion();
                        String firmwareVersion = mainBean.getFirmwareVersion();
                        boolean aSwitch = mainBean.isSwitch();
                        BLEMeshDevice bleMeshDevice = mainBean.bleMeshDevice;
                        if (bleMeshDevice != null) {
                            int id = bleMeshDevice.getId();
                            // Only devices that report as switched on and still lack a version are
                            // queried.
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
                    // Other pending queries are stopped only when there is something to ask for.
                    if (bleIds.size()>0 || mcuIds.size()>0){
                        serviceReference.stopGetDeviceData(true, false,true,true);
                    }

                    if (bleIds.size()>0){
                        //调用版本
                        LogUtils.log(LogUtils.Type.D,"Test->","场景页-开始获取设备Ble信息1次-getBleVersion-ids:"+bleIds);
                        // BLE versions: 2 retries, 500 ms per attempt, 300 ms between attempts.
                        lqVendorClient.setRetry(2).setSingleTimeout(500).setSingleInterval(300).getBleVersion(bleIds, serviceReference);
                    }
                    if (mcuIds.size()>0){
                        LogUtils.log(LogUtils.Type.D,"Test->","场景页-开始获取设备Mcu信息1次-getVersion-ids:"+mcuIds);
                        // MCU versions: 3 retries, same timeout and interval.
                        lqVendorClient.setRetry(3).setSingleTimeout(500).setSingleInterval(300).getVersion(mcuIds, serviceReference);
                    }
                }

                // Repeats every 15 s until every version is known.
                getMcuOrBleTaskHandler.postDelayed(getMcuOrBleVersionRunnable, 15000);
            }
        }
    };

    private int goControlCountError = 0;

    /**
     * -1 means no device is waiting for its battery reading.
     */
    int batteryDeviceId = -1;

    private List<Integer> batteryDeviceIds = new ArrayList<>();

    private boolean isSend = true;

    /**
     * The entry that connectDevices or goControl runs with once the mesh connects or a battery
     * reply arrives.
     */
    private MainBean goControlMainBean = null;

    private List<BLEMeshDevice> groupDevice = new ArrayList<>();
}
