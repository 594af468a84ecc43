/*
 * Lets this app be controlled remotely: it applies incoming remote commands to mesh groups and
 * devices and reports device state back through the remote control manager held by MeshApp. init
 * stores the context, scene and service, registers a local broadcast receiver, then collects the
 * scene's devices and starts a repeating battery report timer; setDevice refuses commands until
 * that last step has set inited. Mode parameter broadcasts arrive as a hex string, are parsed into
 * CCT, HSI, RGBW or FX beans and sent on as "<type>Info:" messages with a JSON body. destroy
 * unregisters the receiver, cancels the timer and clears all state, so init must run again before
 * the manager is reused.
 */
package com.fenlerix.bluetoothled.remoteControl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshGroup;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.LqVendorClient;
import com.google.gson.Gson;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.bean.ColorTemperatureParamBean;
import com.fenlerix.bluetoothled.bean.DeviceBatteryInfoBean;
import com.fenlerix.bluetoothled.bean.ItemCCT;
import com.fenlerix.bluetoothled.bean.ItemFX;
import com.fenlerix.bluetoothled.bean.ItemHSI;
import com.fenlerix.bluetoothled.common.bean.ItemINT;
import com.fenlerix.bluetoothled.bean.ItemRGBW;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;
import com.fenlerix.bluetoothled.bean.RemoteControlCommandBean;
import com.fenlerix.bluetoothled.bean.RemoteControlledDeviceInfoResponseBean;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.fragment.main.MainFragment;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.remoteControl.DeviceControlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BeControlledSceneManager {

    private String TAG = "BeControlledSceneManager";

    /**
     * One Gson instance serves both directions: it serialises outgoing beans and parses the JSON
     * in command values.
     */
    private final Gson mGson = new Gson();

    /**
     * Scene being served, set by init and cleared by destroy; setDevice reads its id for most
     * parameter commands.
     */
    private RecordsBean mScene;

    private BLEMeshNetwork mCurrentNetwork;
    /**
     * Filled by initBySceneBean; in this class it is only checked for emptiness, which decides
     * whether the battery timer starts, so order and repeated entries do not change behaviour.
     */
    private List<BLEMeshDevice> mAllDeviceList;

    /**
     * Created by queryDevicesBattery and cancelled only in destroy; it stays null when the scene
     * yields no devices.
     */
    private CountDownTimer mBatteryCountDownTimer;

    private Context mContext;

    private LightingService mServiceReference;

    /**
     * Becomes true only at the end of initBySceneBean and false again in destroy; setDevice
     * rejects every command while it is false.
     */
    private boolean inited = false;

    public BeControlledSceneManager() {

    }

    /**
     * 注册广播并根据场景初始化
     */
    public void init(Context context, RecordsBean sceneBean, LightingService lightingService) throws RuntimeException {
        this.mContext = context;
        this.mScene = sceneBean;
        this.mServiceReference = lightingService;
        // lightingService must be non-null, since it is dereferenced here before any check.
        this.mCurrentNetwork = lightingService.getCurrentNetwork();
        // The receiver is registered before initBySceneBean, which throws when the scene or
        // service is null; in that case the receiver stays registered, inited stays false, and
        // only destroy unregisters it.
        registerDeviceReceiver();
        initBySceneBean();
    }

    /**
     * Releases everything init set up. A second call does no extra work, because the unregister
     * step is guarded by mContext, which the first call sets to null.
     */
    public void destroy() {
        if (mContext != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        }
        mContext = null;
        mScene = null;
        mCurrentNetwork = null;
        mServiceReference = null;
        mAllDeviceList = null;
        // Cancelling stops further onTick calls, so no battery messages are sent after destroy.
        if (mBatteryCountDownTimer != null) {
            mBatteryCountDownTimer.cancel();
            mBatteryCountDownTimer = null;
        }
        inited = false;
    }

    /**
     * 注册广播接收器
     */
    private void registerDeviceReceiver() {
        Log.e(TAG, "registerDeviceReceiver: ");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("intent.action.devices_model");
        intentFilter.addAction("intent.action.battery");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Decodes a device's current mode parameters and forwards them. The DEVICES_MODEL extra is a
     * hex string: its first two characters select the mode, characters 2 to 5 are not read by any
     * branch, and fields are read as hex from offset 6 onward.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e(TAG, "Received intent: " + action);
            if ("intent.action.devices_model".equals(action)) {
                // SRC defaults to 0 when the extra is absent; the id is used as is in the reply
                // and as the key for getModelNameById, which yields "" when no device or group
                // matches.
                int src = intent.getIntExtra("SRC", 0);
                String modelName = getModelNameById(src);
                String date = intent.getStringExtra("DEVICES_MODEL");
                Log.e(TAG, "onReceive: =======src========" + src);
                Log.e(TAG, " : =======date========" + date);
                String modeCode = date.substring(0, 2);
                ItemCCT itemCCT = new ItemCCT();
                ItemRGBW itemRGBW = new ItemRGBW();
                ItemHSI itemHSI = new ItemHSI();
                ItemFX itemFX = new ItemFX();
                ItemINT itemINT = new ItemINT();

                // Hex fields that fail to parse or strings too short for a substring end up here,
                // and nothing is sent for that broadcast.
                try {
                    // CCT layout: chars 6 to 9 colour temperature, 10 to 11 brightness, 12 to 13
                    // green/magenta.
                    if (modeCode.equals("34")) {
                        String CCT = date.substring(6, 10);
                        String lum = date.substring(10, 12);
                        String GM = date.substring(12, 14);
                        // Each field is parsed as base-16, e.g. CCT "1388" gives 5000 and lum "32"
                        // gives 50.
                        int a = Integer.valueOf(CCT, 16);
                        int b = Integer.valueOf(lum, 16);
                        // The raw green/magenta byte is shifted down by 10 before use, so "0F"
                        // (15) becomes 5 and "00" becomes -10.
                        int c = Integer.valueOf(GM, 16) - 10;
                        Log.e(TAG, "onReceive: ======CCT=======" + CCT);
                        Log.e(TAG, "onReceive: ======lum=======" + lum);
                        Log.e(TAG, "onReceive: ======GM=======" + GM);
                        Log.e(TAG, "onReceive: ======a=======" + a);
                        Log.e(TAG, "onReceive: ======b=======" + b);
                        Log.e(TAG, "onReceive: ======c=======" + c);
                        itemINT.setINT(b);
                        itemCCT.setCCT(a);
                        itemCCT.setINT(b);
                        itemCCT.setGM(c);

                        RemoteControlledDeviceInfoResponseBean controlledDeviceInfoResponseBean = new RemoteControlledDeviceInfoResponseBean();
                        controlledDeviceInfoResponseBean.id = src;
                        controlledDeviceInfoResponseBean.groupOrDeviceName = modelName;
                        controlledDeviceInfoResponseBean.infoType = "cctInfo";
                        // The item is serialised into a JSON string and stored in value, so the
                        // outgoing JSON nests it as a quoted string rather than an object.
                        controlledDeviceInfoResponseBean.value = mGson.toJson(itemCCT);

                        // Outgoing messages are the info type, a colon, then the JSON of the
                        // response bean; the prefix repeats infoType so the receiver can route on
                        // it.
                        MeshApp.getInstance().getRemoteControlManager().sendData("cctInfo:" + mGson.toJson(controlledDeviceInfoResponseBean));

                    } else if (modeCode.equals("33")) {
                        // HSI layout: hue takes four hex characters (0 to 65535, e.g. "0168" is
                        // 360), saturation and intensity two each (0 to 255).
                        String hue = date.substring(6, 10);
                        String sat = date.substring(10, 12);
                        String in = date.substring(12, 14);
                        int a = Integer.valueOf(hue, 16);
                        int b = Integer.valueOf(sat, 16);
                        int c = Integer.valueOf(in, 16);

                        itemHSI.setHUE(a);
                        itemHSI.setSAT(b);
                        itemHSI.setINT(c);

                        Log.e(TAG, "onReceive: ======a=======" + a);
                        Log.e(TAG, "onReceive: ======b=======" + b);
                        Log.e(TAG, "onReceive: ======c=======" + c);

                        RemoteControlledDeviceInfoResponseBean controlledDeviceInfoResponseBean = new RemoteControlledDeviceInfoResponseBean();
                        controlledDeviceInfoResponseBean.id = src;
                        controlledDeviceInfoResponseBean.groupOrDeviceName = modelName;
                        controlledDeviceInfoResponseBean.infoType = "hsiInfo";
                        controlledDeviceInfoResponseBean.value = mGson.toJson(itemHSI);

                        String message = "hsiInfo:" + mGson.toJson(controlledDeviceInfoResponseBean);
                        LogUtils.log(LogUtils.Type.D, "Test->", "a->" + message);

                        MeshApp.getInstance().getRemoteControlManager().sendData(message);

                    } else if (modeCode.equals("36")) {
                        // RGBW layout: four one-byte channels in R, G, B, W order starting at
                        // offset 6, each 0 to 255, e.g. "FF" gives 255.
                        String R = date.substring(6, 8);
                        String G = date.substring(8, 10);
                        String B = date.substring(10, 12);
                        String W = date.substring(12, 14);
                        int a = Integer.valueOf(R, 16);
                        int b = Integer.valueOf(G, 16);
                        int c = Integer.valueOf(B, 16);
                        int d = Integer.valueOf(W, 16);
                        itemRGBW.setNumR(a);
                        itemRGBW.setNumG(b);
                        itemRGBW.setNumB(c);
                        itemRGBW.setNumW(d);

                        Log.e(TAG, "onReceive: ======a=======" + a);
                        Log.e(TAG, "onReceive: ======b=======" + b);
                        Log.e(TAG, "onReceive: ======c=======" + c);
                        Log.e(TAG, "onReceive: ======d=======" + d);

                        RemoteControlledDeviceInfoResponseBean controlledDeviceInfoResponseBean = new RemoteControlledDeviceInfoResponseBean();
                        controlledDeviceInfoResponseBean.id = src;
                        controlledDeviceInfoResponseBean.groupOrDeviceName = modelName;
                        controlledDeviceInfoResponseBean.infoType = "rgbwInfo";
                        controlledDeviceInfoResponseBean.value = mGson.toJson(itemRGBW);

                        MeshApp.getInstance().getRemoteControlManager().sendData("rgbwInfo:" + mGson.toJson(controlledDeviceInfoResponseBean));

                    } else if (modeCode.equals("35")) {
                        // FX layout: status, frequency and intensity are one byte each at offsets
                        // 6, 8 and 10.
                        String statue = date.substring(6, 8);
                        String freq = date.substring(8, 10);
                        String in = date.substring(10, 12);
                        String CCT = "";
                        int f = 0;
                        // A colour temperature is read only when the whole string is exactly 18
                        // characters long, from chars 12 to 15; for any other length f stays 0, so
                        // setCCT(0) is sent, e.g. a 14-character string reports CCT 0.
                        if (date.length() == 18) {
                            CCT = date.substring(12, 16);
                            Log.e(TAG, "onReceive: =======CCT======" + CCT);
                            f = Integer.valueOf(CCT, 16);
                        }
                        int a = Integer.valueOf(statue, 16);
                        int b = Integer.valueOf(freq, 16);
                        int c = Integer.valueOf(in, 16);
                        itemFX.setStatue(a);
                        itemFX.setFreq(b);
                        itemFX.setINT(c);
                        itemFX.setCCT(f);

                        Log.e(TAG, "onReceive: ======a=======" + a);
                        Log.e(TAG, "onReceive: ======b=======" + b);
                        Log.e(TAG, "onReceive: ======c=======" + c);
                        Log.e(TAG, "onReceive: ======d=======" + f);

                        RemoteControlledDeviceInfoResponseBean controlledDeviceInfoResponseBean = new RemoteControlledDeviceInfoResponseBean();
                        controlledDeviceInfoResponseBean.id = src;
                        controlledDeviceInfoResponseBean.groupOrDeviceName = modelName;
                        controlledDeviceInfoResponseBean.infoType = "fxInfo";
                        controlledDeviceInfoResponseBean.value = mGson.toJson(itemFX);

                        MeshApp.getInstance().getRemoteControlManager().sendData("fxInfo:" + mGson.toJson(controlledDeviceInfoResponseBean));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Applies one remote command. The network and service passed in are used for sending, while
     * the context and scene id come from init; an unknown command string matches no case and does
     * nothing.
     */
    public void setDevice(RemoteControlCommandBean commandBean, BLEMeshNetwork network, LightingService service) {
        // Commands arriving before init has finished, or after destroy, only show a toast and are
        // dropped.
        if (mScene == null || !inited) {
            ToastUitl.showShort("场景未初始化");
            return;
        }
        int groupOrDeviceId = commandBean.groupOrDeviceId;
        String groupOrDeviceName = commandBean.groupOrDeviceName;
        String type = commandBean.type;
        LogUtils.log(LogUtils.Type.D, "Test->", "数据准备-类型-" + commandBean.command);
        switch (commandBean.command) {
            case "lightingEfects":// 设置特效
                String json = commandBean.value;
                // The effects value is passed on as raw JSON; the other parameter commands parse
                // it into a bean first. An empty value sends nothing.
                if (!TextUtils.isEmpty(json)) {
                    DeviceControlUtil.setLightingEffects(mContext, network, service, groupOrDeviceId, groupOrDeviceName, json);
                }
                break;
            case "colorTemperature"://设置色温灯参数
                if (!TextUtils.isEmpty(commandBean.value)) {
                    ColorTemperatureParamBean colorTemperatureParamBean = mGson.fromJson(commandBean.value, ColorTemperatureParamBean.class);
                    if (colorTemperatureParamBean != null) {
                        DeviceControlUtil.setColorTemperature(mContext, network, service, groupOrDeviceId, mScene.getId(), groupOrDeviceName, colorTemperatureParamBean);
                    }
                }
                break;
            case "switch"://开关
                String valueStr = commandBean.value;
                if (!TextUtils.isEmpty(valueStr)) {
                    // Only the exact string "1" turns the target on; any other non-empty value,
                    // such as "0" or "true", turns it off.
                    boolean isOpen = TextUtils.equals(valueStr, "1");
                    // The command is sent only for type "group" or "device"; any other type sends
                    // nothing.
                    if (TextUtils.equals(type, "group")) {
                        DeviceControlUtil.setGroupSwitch(mContext, network, service, groupOrDeviceId, isOpen);
                        // After the group command is sent, the new state is copied into the shared
                        // MainFragment.myDevicesList for every group member, and isNotify is
                        // raised for each match. Any exception here is swallowed, and the mesh
                        // command has already gone out.
                        try {
                            BLEMeshGroup group = network.getGroupById(groupOrDeviceId);
                            // This return leaves setDevice entirely, which is harmless only
                            // because the switch case ends right after this block.
                            if (group == null || group.getAllDevices() == null) return;
                            for (BLEMeshDevice meshDevice : group.getAllDevices()) {
                                for (MainBean bean : MainFragment.myDevicesList) {
                                    if (bean.getBleMeshDevice().getId() == meshDevice.getId()) {
                                        bean.setSwitch(isOpen);
                                        MainFragment.isNotify = true;
                                        // Stops at the first bean with a matching mesh device id,
                                        // so duplicate beans for one device keep their old state.
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    } else if (TextUtils.equals(type, "device")) {
                        // A single device is updated the same way, but only the bean whose mesh
                        // device id equals the target id.
                        DeviceControlUtil.setDeviceSwitch(mContext, network, service, groupOrDeviceId, isOpen);
                        try {
                            for (MainBean bean : MainFragment.myDevicesList) {
                                if (bean.getBleMeshDevice().getId() == groupOrDeviceId) {
                                    bean.setSwitch(isOpen);
                                    MainFragment.isNotify = true;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            case "battery"://获取电量
                // battery and queryModeParam ignore the value field and need only the target id.
                DeviceControlUtil.getDeviceBattery(mContext, network, service, groupOrDeviceId);
                break;
            case "queryModeParam"://获取当前模式参数
                DeviceControlUtil.getCurrentModeParam(mContext, network, service, groupOrDeviceId);
                break;
            case "fx"://特效
                String fxJson = commandBean.value;
                if (!TextUtils.isEmpty(fxJson)) {
                    ItemFX itemFX = mGson.fromJson(fxJson, ItemFX.class);
                    if (itemFX != null) {
                        DeviceControlUtil.setFXParam(mContext, network, service, groupOrDeviceId, mScene.getId(), groupOrDeviceName, itemFX);
                    }
                }
                break;
            case "cct"://调光调色
                String cctJson = commandBean.value;
                if (!TextUtils.isEmpty(cctJson)) {
                    ItemCCT itemCCT = mGson.fromJson(cctJson, ItemCCT.class);
                    if (itemCCT != null) {
                        DeviceControlUtil.setCCTParam(mContext, network, service, groupOrDeviceId, mScene.getId(), groupOrDeviceName, itemCCT);
                    }
                }
                break;
            case "hsi"://HSI
                String hsiJson = commandBean.value;
                if (!TextUtils.isEmpty(hsiJson)) {
                    // hsi and hsl both parse into ItemHSI but are sent through different
                    // DeviceControlUtil methods.
                    ItemHSI itemHSL = mGson.fromJson(hsiJson, ItemHSI.class);
                    if (itemHSL != null) {
                        DeviceControlUtil.setHSIParam(mContext, network, service, groupOrDeviceId, mScene.getId(), groupOrDeviceName, itemHSL);
                    }
                }
                break;
            case "rgbw"://RGBW
                String rgbJson = commandBean.value;
                if (!TextUtils.isEmpty(rgbJson)) {
                    ItemRGBW itemRGBW = mGson.fromJson(rgbJson, ItemRGBW.class);
                    if (itemRGBW != null) {
                        DeviceControlUtil.setRGBWParam(mContext, network, service, groupOrDeviceId, mScene.getId(), groupOrDeviceName, itemRGBW);
                    }
                }
                break;
            case "hsl"://HSL
                String hslJson = commandBean.value;
                if (!TextUtils.isEmpty(hslJson)) {
                    ItemHSI itemHSL = mGson.fromJson(hslJson, ItemHSI.class);
                    if (itemHSL != null) {
                        DeviceControlUtil.setHSLParam(mContext, network, service, groupOrDeviceId, mScene.getId(), groupOrDeviceName, itemHSL);
                    }
                }
                break;
            case "brightness"://设置亮度
                String brightedStr = commandBean.value;
                // isDigitsOnly rejects signs and decimals, so "-5" and "50.5" are skipped; "150"
                // passes the digit check but fails the 0 to 100 range check, while "75" is sent.
                if (!TextUtils.isEmpty(brightedStr) && TextUtils.isDigitsOnly(brightedStr)) {
                    int brighted = Integer.parseInt(brightedStr);
                    if (brighted >= 0 && brighted <= 100) {
                        DeviceControlUtil.setBrightness(mContext, network, service, groupOrDeviceId, mScene.getId(), brighted);
                    }
                }
                break;
        }
    }

    /**
     * 根据场景信息获取场景下的所有设备
     */
    private void initBySceneBean() {
        // A missing scene or service aborts init with a RuntimeException, before mAllDeviceList is
        // created and before inited is set.
        if (mScene == null || mServiceReference == null) {
            throw new RuntimeException("场景信息为空");
        }
        //获取场景下面所有灯
        mAllDeviceList = new ArrayList<>();
        // Without a proxy connection, the device list stays empty and a toast is shown;
        // queryDevicesBattery then starts no timer, yet inited still becomes true, so commands are
        // accepted.
        if (mCurrentNetwork.isProxyConnected()) {
            if (mCurrentNetwork.getAllDevices() != null && mCurrentNetwork.getAllDevices().size() > 0) {
                // For each device in the network, all members of every scene group are added, and
                // the device itself is added when its id is among the scene's device ids.
                for (BLEMeshDevice device : mCurrentNetwork.getAllDevices()) {
                    if (mScene.getGroupId() != null && mScene.getGroupId().size() > 0) {
                        for (Integer groupId : mScene.getGroupId()) {
                            BLEMeshGroup group = mCurrentNetwork.getGroupById(groupId);
                            if (group != null && group.getAllDevices() != null) {
                                mAllDeviceList.addAll(group.getAllDevices());
                            }
                        }
                    }
                    if (mScene.getDevicesId() != null && mScene.getDevicesId().size() > 0) {
                        for (Integer id : mScene.getDevicesId()) {
                            if (device.getId() == id) {
                                mAllDeviceList.add(device);
                            }
                        }
                    }
                }
            }
        } else {
            ToastUitl.showShort("蓝牙未连接");
        }
        queryDevicesBattery();
        inited = true;
    }

    /**
     * 定时发送设备电量信息
     */
    private void queryDevicesBattery() {
        // An empty scene means no timer, so no battery reports are ever sent for this init.
        if (mAllDeviceList == null || mAllDeviceList.isEmpty())
            return;
        int groupId = -1;
        //先尝试获取全部的设备组
        List<BLEMeshGroup> groupList = mCurrentNetwork.getAllGroups();
        if (groupList != null && groupList.size() > 0) {
            for (BLEMeshGroup group : groupList) {
                // If several groups are named "ALL", the last one in the list sets groupId.
                if (group.getName().equals("ALL")) {
                    groupId = group.getId();
                }
            }
        }
        // A Long.MAX_VALUE duration with a 30000 ms interval makes onTick run every 30 seconds,
        // with no practical end, until destroy cancels it; onFinish is empty, because the
        // countdown does not run out in practice.
        mBatteryCountDownTimer = new CountDownTimer(Long.MAX_VALUE, 30000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils.log(LogUtils.Type.D, "Test->", "被控制方发送电量一次");
                // Each tick reports every entry in MainFragment.myDevicesList, not just the
                // devices gathered for the scene, sending one message per entry.
                for (MainBean bean : MainFragment.myDevicesList) {
                    int battery = bean.getBattery();
                    int percent = bean.getPercent();
                    int id = bean.getBleMeshDevice().getId();
                    String name = bean.getDataName();
                    int status = bean.getType();
                    boolean aSwitch = bean.isSwitch();

                    DeviceBatteryInfoBean deviceBatteryInfoBean = new DeviceBatteryInfoBean();
                    deviceBatteryInfoBean.battery = battery;
                    deviceBatteryInfoBean.percent = percent;
                    deviceBatteryInfoBean.id = id;
                    deviceBatteryInfoBean.devicename = name;
                    deviceBatteryInfoBean.status = status;
                    // The switch state is sent as "1" or "0", the same encoding the switch command
                    // accepts.
                    deviceBatteryInfoBean.isSwitch = aSwitch ? "1" : "0";

                    RemoteControlledDeviceInfoResponseBean controlledDeviceInfoResponseBean = new RemoteControlledDeviceInfoResponseBean();
                    controlledDeviceInfoResponseBean.id = id;
                    // The reported name is looked up in the mesh network, while devicename carries
                    // the bean's own data name, so the two can differ.
                    controlledDeviceInfoResponseBean.groupOrDeviceName = getModelNameById(id);
                    controlledDeviceInfoResponseBean.infoType = "deviceBattery";
                    controlledDeviceInfoResponseBean.value = mGson.toJson(deviceBatteryInfoBean);

                    MeshApp.getInstance().getRemoteControlManager().sendData("deviceBattery:" + mGson.toJson(controlledDeviceInfoResponseBean));
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * 发送获取电池指令
     */
    private void sendQueryBatteryData(int id) {
        // Without a service or network nothing is requested.
        if (mServiceReference == null || mCurrentNetwork == null) return;
        Log.e(TAG, "sendQueryBatteryData deviceId:" + id);
        byte[] prefix = "1".getBytes();
        byte[] command = {0x01, 0x0d};
        byte[] data = new byte[prefix.length + 2];
        System.arraycopy(prefix, 0, data, 0, prefix.length);
        System.arraycopy(command, 0, data, prefix.length, 2);

        // The capacity request goes through the service's vendor client with the device id and
        // 3000L; when no client is available, the call is silently skipped.
        LqVendorClient lqVendorClient = mServiceReference.getLqVendorClient();
        if (lqVendorClient != null) {
            LogUtils.log(LogUtils.Type.D, "Test->", "2开始获取设备电量信息1次-getCapacity-" + id);
            lqVendorClient.getCapacity(id, 3000L);
        }
    }

    /**
     * 根据id获取设备或组名称
     */
    private String getModelNameById(int deviceId) {
        // Devices are searched before groups, so an id shared by a device and a group resolves to
        // the device's name. A null network or no match returns "".
        if (mCurrentNetwork != null) {
            List<BLEMeshDevice> list = Objects.requireNonNull(mCurrentNetwork).getAllDevices();
            if (list != null && list.size() > 0) {
                for (BLEMeshDevice device : list) {
                    if (device.getId() == deviceId) {
                        return device.getName();
                    }
                }
            }
            List<BLEMeshGroup> groupList = Objects.requireNonNull(mCurrentNetwork).getAllGroups();
            if (groupList != null && groupList.size() > 0) {
                for (BLEMeshGroup group : groupList) {
                    if (group.getId() == deviceId) {
                        return group.getName();
                    }
                }
            }
        }
        return "";
    }
}
