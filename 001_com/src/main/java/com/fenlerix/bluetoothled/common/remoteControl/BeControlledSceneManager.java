/*
 * Runs the controlled side of a remote-control session for one scene. It applies commands from the
 * controlling side to mesh devices and reports device state back as text messages. init stores the
 * context, scene and mesh manager, then collects the scene's nodes. If any nodes were found, it
 * starts a 30-second repeating report of every device in the main device list. setDevice
 * dispatches each command by name to DeviceControlUtil and is refused until init has finished.
 * messageEventDevicesModel turns a device's hex mode report into a typed reply. Every outgoing
 * message is an infoType, a colon, then a JSON RemoteControlledDeviceInfoResponseBean, sent
 * through the app's RemoteControlManager. destroy cancels the timer and clears state, so init must
 * run again afterwards.
 */
package com.fenlerix.bluetoothled.common.remoteControl;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.drarebex.meshlib.rtk.data.MeshGroup;
import com.drarebex.meshlib.rtk.data.MeshNetwork;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.common.bean.ColorTemperatureParamBean;
import com.fenlerix.bluetoothled.common.bean.DeviceBatteryInfoBean;
import com.fenlerix.bluetoothled.common.bean.ItemCCT;
import com.fenlerix.bluetoothled.common.bean.ItemFX;
import com.fenlerix.bluetoothled.common.bean.ItemHSI;
import com.fenlerix.bluetoothled.common.bean.ItemINT;
import com.fenlerix.bluetoothled.common.bean.ItemLightingEfects;
import com.fenlerix.bluetoothled.common.bean.ItemRGBW;
import com.fenlerix.bluetoothled.common.bean.MainBean;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;
import com.fenlerix.bluetoothled.common.bean.RemoteControlCommandBean;
import com.fenlerix.bluetoothled.common.bean.RemoteControlledDeviceInfoResponseBean;
import com.fenlerix.bluetoothled.common.mesh.FuMeshManager;
import com.fenlerix.bluetoothled.ui.fragment.main.MainLightFragment;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.remoteControl.DeviceControlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class BeControlledSceneManager {

    private String TAG = "BeControlledSceneManager";
    /**
     * One Gson instance serves both jobs: parsing command values in setDevice and building every
     * outgoing JSON reply.
     */
    private final Gson mGson = new Gson();

    private Context mContext;

    /**
     * The scene being controlled. It is null before init and after destroy, and setDevice refuses
     * commands while it is null. Its id is passed to most DeviceControlUtil setters.
     */
    private RecordsBean mScene;

    /**
     * Taken from the mesh manager at init. It is used for the scene's node lookup and for name
     * lookups in getModelNameById. setDevice uses its own network parameter instead.
     */
    public MeshNetwork mCurrentNetwork;

    private FuMeshManager mFuMeshManager;

    /**
     * Only read by queryDevicesBattery to decide whether the report timer starts at all. The timer
     * itself reports from the main device list.
     */
    private List<ProvisionedNode> mAllDeviceList; //合并组和单个设备的所有设备列表

    /**
     * Created in queryDevicesBattery and cancelled and cleared in destroy.
     */
    private CountDownTimer mBatteryCountDownTimer;

    /**
     * Set at the end of initBySceneBean, even when Bluetooth was not connected. Cleared by
     * destroy. setDevice checks it.
     */
    private boolean inited = false;

    /**
     * 初始化
     */
    public void init(Context context, RecordsBean scene, FuMeshManager fuMeshManager) throws RuntimeException {
        // These three fields must be set before initBySceneBean runs, because it reads all of
        // them. A null scene makes it throw a RuntimeException, which leaves inited false.
        mContext = context;
        mScene = scene;
        mFuMeshManager = fuMeshManager;
        //初始化数据
        mCurrentNetwork = fuMeshManager.getCurrentMeshNetwork();
        initBySceneBean();
    }

    /**
     * Reads the source address under "SRC" (default 0) and a hex string under "DEVICES_MODEL_KEY".
     * It sends one reply for prefixes 34 (CCT), 33 (HSI), 36 (RGBW) and 35 (FX); any other prefix
     * sends nothing.
     */
    public void messageEventDevicesModel(Bundle extras) {
        int src = extras.getInt("SRC", 0x0000);
        // The reply's name is the mesh node or group name for that address, or "" when none
        // matches.
        String deviceName = getModelNameById(src);
        String deviceParams = extras.getString("DEVICES_MODEL_KEY");
        Log.e(TAG, "onReceive: =======src========" + src);
        Log.e(TAG, " : =======date========" + deviceParams);
        // The first two hex characters select the mode. A missing key or a string shorter than two
        // characters throws here, before the try block.
        String sub_str = deviceParams.substring(0, 2);
        String temp_a;
        String temp_b;
        String temp_c;
        String temp_d;
        int a;
        int b;
        int c;
        int d;
        ItemCCT itemCCT = new ItemCCT();
        ItemRGBW itemRGBW = new ItemRGBW();
        ItemHSI itemHSI = new ItemHSI();
        ItemFX itemFX = new ItemFX();
        ItemINT itemINT = new ItemINT();
        try {
            if (sub_str.equals("34")) {
                //============CCT===================================
                temp_a = deviceParams.substring(6, 10);
                // CCT layout: characters 6 to 9 are colour temperature, 10 to 11 intensity, and 12
                // to 13 green/magenta. Characters 2 to 5 are skipped. For example, 3400001450320F
                // gives CCT 0x1450 = 5200, intensity 0x32 = 50, and GM 0x0F = 15.
                temp_b = deviceParams.substring(10, 12);
                temp_c = deviceParams.substring(12, 14);
                // Parsing is base 16, so non-hex text throws NumberFormatException. That is caught
                // below, and nothing is sent.
                a = Integer.valueOf(temp_a, 16);
                b = Integer.valueOf(temp_b, 16);
                c = Integer.valueOf(temp_c, 16);
                // The GM byte carries an offset of 10. In the example, 15 becomes 5; 0x0A becomes
                // 0, and 0x00 becomes -10.
                c = c - 10;

                Log.e(TAG, "onReceive: ======CCT=======" + temp_a);
                Log.e(TAG, "onReceive: ======lum=======" + temp_b);
                Log.e(TAG, "onReceive: ======GM=======" + temp_c);
                Log.e(TAG, "onReceive: ======a=======" + a);
                Log.e(TAG, "onReceive: ======b=======" + b);
                Log.e(TAG, "onReceive: ======c=======" + c);
                itemINT.setINT(b);
                itemCCT.setCCT(a);
                itemCCT.setINT(b);
                itemCCT.setGM(c);
                String val = "cctInfo";
                RemoteControlledDeviceInfoResponseBean responseBean = new RemoteControlledDeviceInfoResponseBean();
                responseBean.id = src;
                responseBean.groupOrDeviceName = deviceName;
                responseBean.infoType = val;
                // The item is serialised to a JSON string first, so the reply's value field holds
                // JSON text nested inside the outer JSON.
                responseBean.value = mGson.toJson(itemCCT);
                // Example result: cctInfo: followed by the response bean's JSON. The prefix
                // repeats infoType so the receiver can route the message before parsing it.
                String allMsg = val + ":" + mGson.toJson(responseBean);

                MeshApp.getInstance().getRemoteControlManager().sendData(allMsg);
            } else if (sub_str.equals("33")) {
                //============HSI===================================
                temp_a = deviceParams.substring(6, 10);
                // HSI layout: characters 6 to 9 are hue (four hex digits), 10 to 11 saturation,
                // and 12 to 13 intensity. For example, 0168, 64 and 32 give hue 360, saturation
                // 100 and intensity 50.
                temp_b = deviceParams.substring(10, 12);
                temp_c = deviceParams.substring(12, 14);
                a = Integer.valueOf(temp_a, 16);
                b = Integer.valueOf(temp_b, 16);
                c = Integer.valueOf(temp_c, 16);
                itemHSI.setHUE(a);
                itemHSI.setSAT(b);
                itemHSI.setINT(c);
                Log.e(TAG, "onReceive: ======a=======" + a);
                Log.e(TAG, "onReceive: ======b=======" + b);
                Log.e(TAG, "onReceive: ======c=======" + c);

                String val = "hsiInfo";
                RemoteControlledDeviceInfoResponseBean responseBean = new RemoteControlledDeviceInfoResponseBean();
                responseBean.id = src;
                responseBean.groupOrDeviceName = deviceName;
                responseBean.infoType = val;
                responseBean.value = mGson.toJson(itemHSI);
                String allMsg = val + ":" + mGson.toJson(responseBean);

                LogUtils.log(LogUtils.Type.D, "Test->", "a->" + allMsg);

                MeshApp.getInstance().getRemoteControlManager().sendData(allMsg);
            } else if (sub_str.equals("36")) {
                //============RGBW===================================
                temp_a = deviceParams.substring(6, 8);
                // RGBW layout: four single bytes at 6 to 7, 8 to 9, 10 to 11 and 12 to 13, each 0
                // to 255. For example, FF 80 00 10 gives R 255, G 128, B 0 and W 16.
                temp_b = deviceParams.substring(8, 10);
                temp_c = deviceParams.substring(10, 12);
                temp_d = deviceParams.substring(12, 14);
                a = Integer.valueOf(temp_a, 16);
                b = Integer.valueOf(temp_b, 16);
                c = Integer.valueOf(temp_c, 16);
                d = Integer.valueOf(temp_d, 16);
                itemRGBW.setNumR(a);
                itemRGBW.setNumG(b);
                itemRGBW.setNumB(c);
                itemRGBW.setNumW(d);
                Log.e(TAG, "onReceive: ======a=======" + a);
                Log.e(TAG, "onReceive: ======b=======" + b);
                Log.e(TAG, "onReceive: ======c=======" + c);
                Log.e(TAG, "onReceive: ======d=======" + d);

                String val = "rgbwInfo";
                RemoteControlledDeviceInfoResponseBean responseBean = new RemoteControlledDeviceInfoResponseBean();
                responseBean.id = src;
                responseBean.groupOrDeviceName = deviceName;
                responseBean.infoType = val;
                responseBean.value = mGson.toJson(itemRGBW);
                String allMsg = val + ":" + mGson.toJson(responseBean);

                MeshApp.getInstance().getRemoteControlManager().sendData(allMsg);
            } else if (sub_str.equals("35")) {
                //============FX===================================
                temp_a = deviceParams.substring(6, 8);
                // FX layout: status, frequency and intensity are single bytes at 6 to 7, 8 to 9
                // and 10 to 11.
                temp_b = deviceParams.substring(8, 10);
                temp_c = deviceParams.substring(10, 12);
                // The CCT defaults to "0", which parses to 0. Only a string exactly 18 characters
                // long carries a four-digit CCT at 12 to 15, e.g. 1450 gives 5200.
                temp_d = "0";
                if (deviceParams.length() == 18) {
                    temp_d = deviceParams.substring(12, 16);
                    Log.e(TAG, "onReceive: =======CCT======" + temp_d);
                }
                a = Integer.valueOf(temp_a, 16);
                b = Integer.valueOf(temp_b, 16);
                c = Integer.valueOf(temp_c, 16);
                int as_int = Integer.valueOf(temp_d, 16);
                itemFX.setStatue(a);
                itemFX.setFreq(b);
                itemFX.setINT(c);
                itemFX.setCCT(as_int);
                Log.e(TAG, "onReceive: ======a=======" + a);
                Log.e(TAG, "onReceive: ======b=======" + b);
                Log.e(TAG, "onReceive: ======c=======" + c);
                Log.e(TAG, "onReceive: ======d=======" + as_int);

                String val = "fxInfo";
                RemoteControlledDeviceInfoResponseBean responseBean = new RemoteControlledDeviceInfoResponseBean();
                responseBean.id = src;
                responseBean.groupOrDeviceName = deviceName;
                responseBean.infoType = val;
                responseBean.value = mGson.toJson(itemFX);
                String allMsg = val + ":" + mGson.toJson(responseBean);

                MeshApp.getInstance().getRemoteControlManager().sendData(allMsg);
            }
        } catch (Exception ignored) {
            // A short string or bad hex in any branch ends here. It is only logged, so the
            // controller gets no reply for that report.
            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-messageEventDevicesModel");
        }
    }

    /**
     * 销毁
     */
    public void destroy() {

        // The context is unregistered while it is still held, because it is nulled just below.
        if (mContext != null) {
            EventBus.getDefault().unregister(mContext);
        }

        mContext = null;

        mScene = null;

        mCurrentNetwork = null;

        mAllDeviceList = null;

        // The timer runs for Long.MAX_VALUE, so only this cancel stops the 30-second reports.
        if (mBatteryCountDownTimer != null) {
            mBatteryCountDownTimer.cancel();
            mBatteryCountDownTimer = null;
        }

        // From here on, setDevice rejects commands until init runs again.
        inited = false;
    }

    /**
     * 设置单个属性
     *
     * @param remoteControlCommandBean
     */
    public void setDevice(RemoteControlCommandBean remoteControlCommandBean, MeshNetwork currentNetwork) {
        // Commands that arrive before init has finished, or after destroy, are dropped with a
        // short toast.
        if (mScene == null || !inited) {
            ToastUitl.showShort("场景未初始化");
            return;
        }
        // This is a group address or a node unicast address, depending on type being "group" or
        // "device".
        int groupOrDeviceId = remoteControlCommandBean.groupOrDeviceId;
        String deviceType = remoteControlCommandBean.type;

        LogUtils.log(LogUtils.Type.D, "Test->", "数据准备-类型-" + remoteControlCommandBean.command);

        // Commands are matched by exact string, and unknown commands do nothing. A null command
        // makes the string switch throw NullPointerException.
        switch (remoteControlCommandBean.command) {
            case "switch":
                if (!TextUtils.isEmpty(remoteControlCommandBean.value)) {
                    // Only "1" means on; any other non-empty value switches off. This is the same
                    // "1"/"0" encoding the battery report uses for isSwitch.
                    boolean isSwitch = TextUtils.equals(remoteControlCommandBean.value, "1");
                    // Any type other than "group" or "device" sends nothing for a switch command.
                    if (TextUtils.equals(deviceType, "group")) {
                        // 设置组开关
                        DeviceControlUtil.setGroupSwitch(mContext, groupOrDeviceId, isSwitch);
                        try {
                            // 更新设备开关
                            MeshGroup group = currentNetwork.getGroupByAddress(groupOrDeviceId);
                            if (group != null && group.getNodes() != null) {
                                for (ProvisionedNode node : group.getNodes()) {
                                    for (MainBean mainBean : MainLightFragment.myDevicesList) {
                                        if (mainBean.getBleMeshDevice().getUnicastAddress() == node.getUnicastAddress()) {
                                            mainBean.setSwitch(isSwitch);
                                            MainLightFragment.isNotify = true;
                                            // Only the first main-list entry per node is updated.
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    } else if (TextUtils.equals(deviceType, "device")) {
                        // 设置设备开关
                        DeviceControlUtil.setDeviceSwitch(mContext, groupOrDeviceId, isSwitch);
                        try {
                            // 更新设备开关
                            for (MainBean mainBean : MainLightFragment.myDevicesList) {
                                // This marks the matching entry and raises isNotify so the main
                                // list's state matches the device.
                                if (mainBean.getBleMeshDevice().getUnicastAddress() == groupOrDeviceId) {
                                    mainBean.setSwitch(isSwitch);
                                    MainLightFragment.isNotify = true;
                                    break;
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
                break;
            case "brightness":
                //亮度调节0-100
                if (!TextUtils.isEmpty(remoteControlCommandBean.value) && TextUtils.isDigitsOnly(remoteControlCommandBean.value)) {
                    int brightness = Integer.parseInt(remoteControlCommandBean.value);
                    if (!(brightness < 0 || brightness > 100)) {
                        DeviceControlUtil.setBrightness(mContext, groupOrDeviceId, mScene.getId(), brightness);
                    }
                }
                break;
            case "hsi":
                //HSI
                if (!TextUtils.isEmpty(remoteControlCommandBean.value)) {
                    // The value is JSON text for the item bean. Malformed JSON makes fromJson
                    // throw, and nothing here catches it.
                    ItemHSI itemHSI = mGson.fromJson(remoteControlCommandBean.value, ItemHSI.class);
                    if (itemHSI != null) {
                        DeviceControlUtil.setHSIParam(mContext, groupOrDeviceId, mScene.getId(), remoteControlCommandBean.groupOrDeviceName, itemHSI);
                    }
                }
                break;
            case "hsl":
                //HSL
                if (!TextUtils.isEmpty(remoteControlCommandBean.value)) {
                    // HSL reuses the ItemHSI bean and differs only in the DeviceControlUtil call.
                    ItemHSI itemHSI = mGson.fromJson(remoteControlCommandBean.value, ItemHSI.class);
                    if (itemHSI != null) {
                        DeviceControlUtil.setHSLParam(mContext, groupOrDeviceId, mScene.getId(), remoteControlCommandBean.groupOrDeviceName, itemHSI);
                    }
                }
                break;
            case "rgbw":
                //RGBW
                if (!TextUtils.isEmpty(remoteControlCommandBean.value)) {
                    ItemRGBW rgbW = mGson.fromJson(remoteControlCommandBean.value, ItemRGBW.class);
                    if (rgbW != null) {
                        DeviceControlUtil.setRGBWParam(mContext, groupOrDeviceId, mScene.getId(), remoteControlCommandBean.groupOrDeviceName, rgbW);
                    }
                }
                break;
            case "cct":
                //色温
                if (!TextUtils.isEmpty(remoteControlCommandBean.value)) {
                    ItemCCT itemCCT = mGson.fromJson(remoteControlCommandBean.value, ItemCCT.class);
                    if (itemCCT != null) {
                        LogUtils.log(LogUtils.Type.D, "Test->","COMMAND_CCT:"+itemCCT);
                        // Unlike the other setters, CCT is sent without the scene id or the
                        // group/device name.
                        DeviceControlUtil.setCCTParam(mContext, groupOrDeviceId, itemCCT);
                    }
                }
                break;
            case "fx":
                //FX
                if (!TextUtils.isEmpty(remoteControlCommandBean.value)) {
                    ItemFX itemFX = mGson.fromJson(remoteControlCommandBean.value, ItemFX.class);
                    if (itemFX != null) {
                        DeviceControlUtil.setFXParam(mContext, groupOrDeviceId, mScene.getId(), remoteControlCommandBean.groupOrDeviceName, itemFX);
                    }
                }
                break;
            case "lightingEfects":
                //灯光效果
                if (!TextUtils.isEmpty(remoteControlCommandBean.value)) {
                    ItemLightingEfects itemLightingEfects = new Gson().fromJson(remoteControlCommandBean.value, ItemLightingEfects.class);
                    if (!TextUtils.isEmpty(remoteControlCommandBean.value)) {
                        // Lighting effects are sent with only the id and the parsed bean, with no
                        // context or scene.
                        DeviceControlUtil.setLightingEffects(groupOrDeviceId, itemLightingEfects);
                    }
                }
                break;
            case "colorTemperature":
                //色温参数
                if (!TextUtils.isEmpty(remoteControlCommandBean.value)) {
                    ColorTemperatureParamBean colorTemperatureParamBean = mGson.fromJson(remoteControlCommandBean.value, ColorTemperatureParamBean.class);
                    if (colorTemperatureParamBean != null) {
                        DeviceControlUtil.setColorTemperature(mContext, groupOrDeviceId, mScene.getId(), colorTemperatureParamBean);
                    }
                }
                break;
            case "battery":
                // 电量
                DeviceControlUtil.getDeviceBattery(groupOrDeviceId);
                break;
            case "queryModeParam":
                // 当前模式参数
                DeviceControlUtil.getCurrentModeParam(groupOrDeviceId);
                break;
        }
    }

    private void initBySceneBean() {
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-initBySceneBean:" + mScene);
        // A null scene is the only case that throws, which is why init declares RuntimeException.
        if (mScene == null) {
            throw new RuntimeException("场景信息为空");
        }
        mAllDeviceList = new ArrayList<>();
        // Without a proxy connection, the list stays empty and a toast is shown.
        // queryDevicesBattery then returns without starting a timer, but inited still becomes
        // true.
        if (mFuMeshManager.isProxyConnected()) {
            //==========================================================

            //组
            if (mCurrentNetwork.getNodes() != null && mCurrentNetwork.getNodes().size() > 0) {
                // For each network node, the nodes of every scene group found by address are
                // added. The node itself is added when its unicast address is one of the scene's
                // device ids.
                for (ProvisionedNode provisionedNode : mCurrentNetwork.getNodes()) {
                    if (mScene.getGroupId() != null && mScene.getGroupId().size() > 0) {
                        for (Integer groupId : mScene.getGroupId()) {
                            MeshGroup group = mCurrentNetwork.getGroupByAddress(groupId);
                            if (group != null && group.getNodes() != null) {
                                mAllDeviceList.addAll(group.getNodes());
                            }
                        }
                    }
                    if (mScene.getDevicesId() != null && mScene.getDevicesId().size() > 0) {
                        //单个设备
                        for (Integer id : mScene.getDevicesId()) {
                            if (provisionedNode.getUnicastAddress() == id) {
                                mAllDeviceList.add(provisionedNode);
                            }
                        }
                    }
                }
            }
            //==========================================================
        } else {
            ToastUitl.showShort("蓝牙未连接");
        }

        // The list must be filled before this call, because an empty list means no report timer.
        queryDevicesBattery();
        // Set last, so a RuntimeException from a null scene leaves the manager uninitialised.
        inited = true;
    }

    /**
     * 查询设备电量
     */
    private void queryDevicesBattery() {
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-queryDevicesBattery:" + mAllDeviceList);
        // With no scene devices, no timer is created, and destroy has nothing to cancel.
        if (mAllDeviceList == null || mAllDeviceList.isEmpty()) {
            return;
        }

        List<MeshGroup> groups = mCurrentNetwork.getGroups();
        int allDeviceGroupId = -1;
        if (groups != null && groups.size() > 0) {
            for (MeshGroup group : groups) {
                if (group.getName().equals("ALL")) {
                    allDeviceGroupId = group.getAddress();
                }
            }
        }
        // Long.MAX_VALUE total time with a 30,000 ms interval makes this a repeating 30-second
        // task in practice, stopped only by destroy.
        mBatteryCountDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000 * 30) {
            public void onTick(long millisUntilFinished) {

                LogUtils.log(LogUtils.Type.D, "Test->", "被控制方发送电量一次");

                // 发送主界面设备信息
                for (MainBean mainBean : MainLightFragment.myDevicesList) {
                    int battery = mainBean.getBattery();
                    int percent = mainBean.getPercent();
                    int id = mainBean.getBleMeshDevice().getUnicastAddress();
                    String devicename = mainBean.getDataName();
                    int status = mainBean.getType();
                    boolean isSwitch = mainBean.isSwitch();

                    DeviceBatteryInfoBean deviceBatteryInfoBean = new DeviceBatteryInfoBean();
                    deviceBatteryInfoBean.battery = battery;
                    deviceBatteryInfoBean.percent = percent;
                    deviceBatteryInfoBean.id = id;
                    deviceBatteryInfoBean.devicename = devicename;
                    deviceBatteryInfoBean.status = status;
                    // The switch state travels as "1" or "0", matching what the switch command
                    // accepts.
                    deviceBatteryInfoBean.isSwitch = isSwitch ? "1" : "0";

                    String val = "deviceBattery";
                    RemoteControlledDeviceInfoResponseBean responseBean = new RemoteControlledDeviceInfoResponseBean();
                    responseBean.id = id;
                    // The reply name comes from the mesh network by address; devicename above
                    // carries the main list's own name.
                    responseBean.groupOrDeviceName = getModelNameById(id);
                    responseBean.infoType = val;
                    responseBean.value = mGson.toJson(deviceBatteryInfoBean);
                    // Example message: deviceBattery: followed by the response JSON, whose value
                    // holds the nested battery JSON.
                    String allMsg = val + ":" + mGson.toJson(responseBean);

                    MeshApp.getInstance().getRemoteControlManager().sendData(allMsg);
                }
            }

            // The total duration is Long.MAX_VALUE, so in practice this is never reached.
            public void onFinish() {

            }
        }.start();
    }

    /**
     * Nodes are searched before groups, so a node name wins if an address matches both. Returns ""
     * when there is no network or no match, e.g. getModelNameById(0) with no node or group at
     * address 0.
     */
    private String getModelNameById(int id) {
        if (mCurrentNetwork != null) {
            List<ProvisionedNode> nodes = Objects.requireNonNull(mCurrentNetwork).getNodes();
            if (nodes != null && nodes.size() > 0) {
                for (ProvisionedNode node : nodes) {
                    if (node.getUnicastAddress() == id) {
                        return node.getName();
                    }
                }
            }

            List<MeshGroup> groups = Objects.requireNonNull(mCurrentNetwork).getGroups();
            if (groups != null && groups.size() > 0) {
                for (MeshGroup group : groups) {
                    if (group.getAddress() == id) {
                        return group.getName();
                    }
                }
            }
        }
        return "";
    }

}
