/*
 * Turns lighting settings chosen in the app into mesh commands and keeps each node's last-used
 * settings in a local table. Most senders first check that the mesh network has a proxy
 * connection. If it has, they may rewrite the node's stored record, build a framed byte command
 * (head character, length, XOR byte, payload), and pass typed values to the LqVendorClient held by
 * LightingService; a few send a raw frame through sendCustomData instead. Without a proxy they
 * show a toast and drop the command, and most of them also start a new proxy connection.
 * sendPresetParamToDevice replays saved presets, and light-effect playback runs on a Timer kept in
 * the shared static timer1, so starting a new playback stops the previous one.
 */
package com.fenlerix.bluetoothled.util.remoteControl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshGroup;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.LqCct;
import com.caltemex.le.mesh.meshframework.LqFx;
import com.caltemex.le.mesh.meshframework.LqHsi;
import com.caltemex.le.mesh.meshframework.LqLum;
import com.caltemex.le.mesh.meshframework.LqRgbw;
import com.caltemex.le.mesh.meshframework.LqVendorClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.bean.ColorTemperatureParamBean;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.bean.ItemBrightness;
import com.fenlerix.bluetoothled.bean.ItemCCT;
import com.fenlerix.bluetoothled.bean.ItemFX;
import com.fenlerix.bluetoothled.bean.ItemHSI;
import com.fenlerix.bluetoothled.common.bean.ItemINT;
import com.fenlerix.bluetoothled.bean.ItemLightEffect;
import com.fenlerix.bluetoothled.bean.ItemLightingEfects;
import com.fenlerix.bluetoothled.bean.ItemRGBW;
import com.fenlerix.bluetoothled.bean.ParamItem;
import com.fenlerix.bluetoothled.bean.PresetStyleListBean;
import com.fenlerix.bluetoothled.bean.RGB;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.util.ColorUtil;
import com.fenlerix.bluetoothled.util.HexUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.view.db.DeviceModeParamsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All members are static and callers pass the network, service and context on every call, so each
 * call stands alone except for the shared timer1.
 */
public class DeviceControlUtil {

    private static final String TAG = "DeviceControlUtil";

    /**
     * Shared by both sendPresetParamToDevice overloads: it holds the Timer of the light-effect
     * playback now running, so a new LEP preset can cancel the previous one first. It starts as an
     * idle Timer and is set to null when a playback ends by itself. It is written both from the
     * caller's thread and from the UI thread.
     */
    private static Timer timer1 = new Timer();

    /**
     * Asks target sceneId for its current mode parameters through LqVendorClient.getCstatus,
     * passing 2000L and the service as given. No reply is read or returned here. Without a proxy
     * connection the request is dropped and a reconnect is started instead.
     */
    public static void getCurrentModeParam(Context context, BLEMeshNetwork newNetwork, LightingService lightingService, int sceneId) {
        if (newNetwork.isProxyConnected()) {
            // 获取当前模式参数，头为 C
            byte[] headBytes = "C".getBytes();
            byte content[] = new byte[]{0x01, 0x0D};
            byte[] contentByte = new byte[headBytes.length + content.length];
            System.arraycopy(headBytes, 0, contentByte, 0, headBytes.length);
            System.arraycopy(content, 0, contentByte, headBytes.length, content.length);
            // A null service or a null vendor client skips the request silently, with no toast.
            if (lightingService != null) {
                Log.e(TAG, "send getCurrentModeParam command id=" + sceneId);
                LqVendorClient client = lightingService.getLqVendorClient();
                if (client != null) {
                    LogUtils.log(LogUtils.Type.D,"Test->","1开始获取设备C_STATUS信息1次-getCstatus-"+sceneId);
                    client.getCstatus(sceneId,2000L,lightingService);
                }
            }
        }else {
            // Toasts must be shown on the main thread, so the message is posted there. The request
            // itself is dropped, not queued, so the caller has to repeat it after the proxy is
            // back.
            ThreadUtil.runOnUIThread(()-> ToastUitl.showShort(MeshApp.getContext().getString(R.string.device_not_conn)));
            //重新获取可连接的proxy节点的地址
            newNetwork.setProxySearchMills(0);
            // The same toast and reconnect steps recur in nearly every sender below. Change them
            // together if the reconnect behaviour needs to change.
            newNetwork.connectToProxy(8000L);
        }
    }


    /**
     * Requests the battery capacity of sceneID through getCapacity, with 3000L passed as given.
     * Like getCurrentModeParam, it only fires the request and returns nothing.
     */
    public static void getDeviceBattery(Context context, BLEMeshNetwork newNetwork, LightingService mLightingService, int sceneID) {
        if (newNetwork.isProxyConnected()) {

            byte[] headBytes = "1".getBytes();
            byte content[] = new byte[]{0x01, 0x0D};
            byte[] contentByte = new byte[headBytes.length + content.length];
            System.arraycopy(headBytes, 0, contentByte, 0, headBytes.length);
            System.arraycopy(content, 0, contentByte, headBytes.length, content.length);
            if (mLightingService != null) {
                LqVendorClient client = mLightingService.getLqVendorClient();
                if (client != null) {
                    LogUtils.log(LogUtils.Type.D,"Test->","1开始获取设备电量信息1次-getCapacity-"+sceneID);
                    client.getCapacity(sceneID,3000L);
                }
            }
        }else {
            ThreadUtil.runOnUIThread(()-> ToastUitl.showShort(MeshApp.getContext().getString(R.string.device_not_conn)));
            //重新获取可连接的proxy节点的地址
            newNetwork.setProxySearchMills(0);
            newNetwork.connectToProxy(8000L);
        }
    }


    /**
     * Switches a group by sending one on/off command per member device, not one command addressed
     * to the group. An unknown group id, or a group with no devices, does nothing. Each member
     * call repeats the proxy check, so while disconnected the toast and reconnect run once per
     * device.
     */
    public static void setGroupSwitch(Context context, BLEMeshNetwork newNetwork, LightingService mLightingService, int groupId, boolean isChecked) {
        BLEMeshGroup parentGroup = newNetwork.getGroupById(groupId);
        if (parentGroup != null && parentGroup.getAllDevices() != null) {
            List<BLEMeshDevice> devices = parentGroup.getAllDevices();
            for (BLEMeshDevice device : devices) {
                setDeviceSwitch(context, newNetwork, mLightingService, device.getId(), isChecked);
            }
        }
    }

    /**
     * Sends on or off to a single node id through ctrlOnOff. No stored record is touched, so the
     * mode table keeps its last colour settings across power toggles.
     */
    public static void setDeviceSwitch(Context context, BLEMeshNetwork newNetwork, LightingService mLightingService, int id, boolean isChecked) {
        if (newNetwork.isProxyConnected()) {

            if (mLightingService != null) {
                LqVendorClient mLqVendorClient = mLightingService.getLqVendorClient();
                if (mLqVendorClient != null) {
                    LogUtils.log(LogUtils.Type.D,"Test->","设备->head = B");
                    mLqVendorClient.ctrlOnOff(id, isChecked);
                }
            }
        }else {
            // Unlike most senders, this toast reads its string through the passed context rather
            // than MeshApp, so context must not be null on this path.
            ThreadUtil.runOnUIThread(()-> ToastUitl.showShort(context.getString(R.string.device_not_conn)));
            //重新获取可连接的proxy节点的地址
            newNetwork.setProxySearchMills(0);
            newNetwork.connectToProxy(8000L);
        }
    }

    /**
     * Changes intensity only. Every mode stored for the node (CCT, HSI, FX and INT) gets its INT
     * field set to lum, and then ctrlLum sends the value. When no record exists for the id and
     * type, the storage step is skipped but the command still goes out.
     */
    public static void setBrightness(Context context, BLEMeshNetwork newNetwork, LightingService mLightingService, int id, String type, int lum) {
        if (newNetwork.isProxyConnected()) {
            //=================修改数据库中的亮度数据
            DeviceModeParamsUtils utilsDB = new DeviceModeParamsUtils(context);
            DeviceModeParamsBean schemeBean = utilsDB.queryByDeviceId(String.valueOf(id),type);
            if (schemeBean != null) {
                String cctParam = schemeBean.getCctParams();
                // Each mode column holds the JSON of its own Item class. Empty columns are
                // skipped, so modes the node has never used are not created here.
                if (!TextUtils.isEmpty(cctParam)) {
                    ItemCCT paramCCT = new Gson().fromJson(cctParam, ItemCCT.class);
                    if (paramCCT != null) {
                        paramCCT.setINT(lum);
                        schemeBean.setCctParams(new Gson().toJson(paramCCT));
                        // The record is written after each column changes. Because the same
                        // schemeBean object carries all earlier edits, the last write holds every
                        // updated column.
                        utilsDB.update(schemeBean);
                    }
                }
                String hsiParam = schemeBean.getHsiParams();
                if (!TextUtils.isEmpty(hsiParam)) {
                    ItemHSI paramHSI = new Gson().fromJson(hsiParam, ItemHSI.class);
                    if (paramHSI != null) {
                        paramHSI.setINT(lum);
                        schemeBean.setHsiParams(new Gson().toJson(paramHSI));
                        utilsDB.update(schemeBean);
                    }
                }
                String fxParam = schemeBean.getFxParams();
                if (!TextUtils.isEmpty(fxParam)) {
                    ItemFX paramFX = new Gson().fromJson(fxParam, ItemFX.class);
                    if (paramFX != null) {
                        paramFX.setINT(lum);
                        schemeBean.setFxParams(new Gson().toJson(paramFX));
                        utilsDB.update(schemeBean);
                    }
                }
                String intParam = schemeBean.getIntParams();
                if (!TextUtils.isEmpty(intParam)) {
                    ItemINT paramINT = new Gson().fromJson(intParam, ItemINT.class);
                    if (paramINT != null) {
                        paramINT.setINT(lum);
                        schemeBean.setIntParams(new Gson().toJson(paramINT));
                        utilsDB.update(schemeBean);
                    }
                }
            }
            // lum is split big-endian into two bytes; for example, lum 300 gives 0x01 and 0x2C.
            final byte[] lumByte = new byte[2];
            lumByte[0] = (byte) (lum >> 8);
            lumByte[1] = (byte) (lum & 0x00ff);
            byte[] headBytes = "B".getBytes();
            Log.e(TAG, "=========lum=====" + lum);
            Log.e(TAG, "======发送数据==INT====headBytes==" + HexUtil.encodeHexStr(headBytes));
            // Frame layout: head 'B', a length byte of 2 for the payload, an XOR check over the
            // payload from Utils.getXor, then the two lum bytes.
            byte[] body = new byte[4];
            body[0] = 2;
            body[1] = Utils.getXor(lumByte);//异或校验
            body[2] = lumByte[0];
            body[3] = lumByte[1];
            byte[] contentByte = new byte[headBytes.length + body.length];
            System.arraycopy(headBytes, 0, contentByte, 0, headBytes.length);
            System.arraycopy(body, 0, contentByte, headBytes.length, body.length);

            Log.e(TAG, "=====setSaturation: >>>>>>>>>>>>>>" + HexUtil.formatHexString(contentByte));

            if (mLightingService != null) {
                LqVendorClient mLqVendorClient = mLightingService.getLqVendorClient();
                if (mLqVendorClient != null) {
                    LogUtils.log(LogUtils.Type.D,"Test->","设备->head = B");
                    // ctrlLum receives the same lum value that was written into the stored modes
                    // above.
                    mLqVendorClient.ctrlLum(id, LqLum.valueOf(lum));
                }
            }
        }else {
            ThreadUtil.runOnUIThread(()-> ToastUitl.showShort(MeshApp.getContext().getString(R.string.device_not_conn)));
            //重新获取可连接的proxy节点的地址
            newNetwork.setProxySearchMills(0);
            newNetwork.connectToProxy(8000L);
        }
    }

    /**
     * Changes colour temperature while keeping the node's stored intensity, GM and time. These
     * come from the stored CCT record when one exists; otherwise lum 100, GM 0 and a time one day
     * in the past are used. The merged ItemCCT goes to setCCTParam, which sends it and stores it
     * again. A null bean does nothing, not even the reconnect.
     */
    public static void setColorTemperature(Context context, BLEMeshNetwork newNetwork, LightingService mLightingService, int id, String type, String name, ColorTemperatureParamBean bean) {
        if (bean != null) {
            if (newNetwork.isProxyConnected()) {
                DeviceModeParamsUtils utilsDB = new DeviceModeParamsUtils(context);
                // 24*60*60*1000 is one day in milliseconds, so the default time is the current
                // time minus 86,400,000 ms.
                long time = System.currentTimeMillis() - (24*60*60*1000);
                byte lum = (byte) 100;//默认值
                byte mg = 0; //默认值
                DeviceModeParamsBean schemeBeanDB = utilsDB.queryByDeviceId(String.valueOf(id),type);
                if (schemeBeanDB != null) {
                    String cctParamDB = schemeBeanDB.getCctParams();
                    if (!TextUtils.isEmpty(cctParamDB)) {
                        ItemCCT paramCCTDB = new Gson().fromJson(cctParamDB, ItemCCT.class);
                        // The new CCT is written into the stored JSON first. setCCTParam later
                        // overwrites this record again and clears the other mode columns when type
                        // is non-empty.
                        paramCCTDB.setCCT(bean.value);
                        schemeBeanDB.setCctParams(new Gson().toJson(paramCCTDB));
                        utilsDB.update(schemeBeanDB);
                        // Stored INT and GM are narrowed to byte, so they are expected to fit in
                        // -128..127. Intensity 0..100 and GM -10..10 do.
                        lum = (byte) paramCCTDB.getINT();
                        mg = (byte) paramCCTDB.getGM();
                        time = paramCCTDB.getTime();
                    }
                }
                //------------------------------------------发送cct数据
                ItemCCT itemCCT = new ItemCCT();
                itemCCT.setINT(lum);
                itemCCT.setCCT(bean.value);
                itemCCT.setGM(mg);
                itemCCT.setTime(time);
                setCCTParam(context, newNetwork, mLightingService, id, type, name, itemCCT);
            }else {
                ThreadUtil.runOnUIThread(()-> ToastUitl.showShort(MeshApp.getContext().getString(R.string.device_not_conn)));
                //重新获取可连接的proxy节点的地址
                newNetwork.setProxySearchMills(0);
                newNetwork.connectToProxy(8000L);
            }
        }
    }

    /**
     * Sends a colour-temperature setting (CCT, intensity and GM) to node id with ctrlCct, and
     * records it as the node's only active mode. Storage is skipped when nodeType is empty, but
     * the command is still sent. A null bean does nothing.
     */
    public static void setCCTParam(Context context, BLEMeshNetwork newNetwork, LightingService mLightingService, int id, String nodeType, String name, ItemCCT bean) {
        if (bean != null) {
            if (newNetwork.isProxyConnected()) {
                DeviceModeParamsUtils utilsDB = new DeviceModeParamsUtils(context);

                // CCT is narrowed to short and split big-endian; for example, 5600 gives 0x15 and
                // 0xE0. Values above 32767 would wrap negative.
                short saturation = (short) bean.getCCT();
                byte lum  = (byte) bean.getINT();
                // GM is shifted from -10..10 to 0..20 and then scaled by 5 to 0..100. For example,
                // GM -3 gives mg 7 and mgHex 35; GM 10 gives 100, which still fits a byte.
                byte mg = (byte) (bean.getGM() + 10);
                byte mgHex = 0;
                mgHex = (byte) ((mg & 0xFF) * 5);

                final byte[] data = new byte[4];
                data[0] = (byte) (saturation >> 8);
                data[1] = (byte) (saturation & 0x00ff);
                data[2] = (byte) (lum & 0xFF);
                data[3] = (byte) (mgHex & 0xFF);

                byte[] headBytes = "4".getBytes();
                Log.e(TAG, "======发送数据==CCT====headBytes==" + HexUtil.encodeHexStr(headBytes));
                Log.e(TAG, "=====saturation===saturation=====" + saturation);
                Log.e(TAG, "=====saturation===lum=====" + (int) lum);
                Log.e(TAG, "=====saturation===mg=====" + (int) mgHex);
                if (!TextUtils.isEmpty(nodeType)) {
                    //=================修改数据库中的CCT数据
                    updateDeviceOrGroupCCTParams(utilsDB, bean, id, nodeType, name);
                }
                // Frame layout: head '4', length byte 4, XOR of the four data bytes, then CCT
                // high, CCT low, intensity and scaled GM.
                byte[] body = new byte[6];
                body[0] = 4;
                body[1] = Utils.getXor(data);
                body[2] = data[0];
                body[3] = data[1];
                body[4] = data[2];
                body[5] = data[3];
                byte[] contentByte = new byte[headBytes.length + body.length];
                System.arraycopy(headBytes, 0, contentByte, 0, headBytes.length);
                System.arraycopy(body, 0, contentByte, headBytes.length, body.length);
                Log.e(TAG, "setSaturation: >>>>>>>>>>>>>>" + HexUtil.formatHexString(contentByte));

                if (mLightingService != null) {
                    LqVendorClient mLqVendorClient = mLightingService.getLqVendorClient();
                    if (mLqVendorClient != null) {
                        LogUtils.log(LogUtils.Type.D,"Test->","写入CCT数据1次-ctrlCct-ID:"+id+"-S:"+saturation+"-L:"+lum+"-M:"+(int)mgHex);
                        // LqCct takes GM itself (-10..10) and scales it as the frame above does.
                        mLqVendorClient.ctrlCct(id, LqCct.valueOf(saturation, lum, bean.getGM()));
                    }
                    Log.e(TAG, "sendCustomData: CCT >>>>>>>>>>>>>> nodeID : " + id + " data : " + HexUtil.formatHexString(contentByte));
                }
            }else {
                ThreadUtil.runOnUIThread(()-> ToastUitl.showShort(context.getString(R.string.device_not_conn)));
                //重新获取可连接的proxy节点的地址
                newNetwork.setProxySearchMills(0);
                newNetwork.connectToProxy(8000L);
            }
        }
    }

    /**
     * Sends hue, saturation and intensity to node id with ctrlHsi, and stores the ItemHSI as the
     * node's only active mode. Unlike setCCTParam, storage runs even when nodeType is empty, and
     * it happens before the command is built.
     */
    public static void setHSIParam(Context context, BLEMeshNetwork newNetwork, LightingService mLightingService, int id, String nodeType,String name,ItemHSI bean) {
        if (bean != null) {
            if (newNetwork.isProxyConnected()) {
                DeviceModeParamsUtils utilsDB = new DeviceModeParamsUtils(context);

                // Hue is split big-endian over two bytes because it can exceed 255; for example,
                // hue 300 gives 0x01 and 0x2C. Saturation and intensity take one byte each.
                short hue = (short) bean.getHUE();
                byte sat = (byte) bean.getSAT();
                byte lum = (byte) bean.getINT();

                //=================修改数据库中的HSI数据
                updateDeviceOrGroupHSIParams(utilsDB, bean, id, nodeType, name);

                final byte[] data = new byte[4];
                data[0] = (byte) (hue >> 8);
                data[1] = (byte) (hue & 0x00ff);
                data[2] = (byte) (sat & 0xFF);
                data[3] = (byte) (lum & 0xFF);

                byte[] headBytes = "3".getBytes();
                Log.e(TAG, "setListeners======发送数据==HSI====headBytes==" + HexUtil.encodeHexStr(headBytes));
                // Frame layout follows the CCT one with head '3': length 4, XOR, hue high, hue
                // low, saturation, intensity.
                byte[] body = new byte[6];
                body[0] = 4;
                body[1] = Utils.getXor(data);//异或校验
                body[2] = data[0];
                body[3] = data[1];
                body[4] = data[2];
                body[5] = data[3];
                byte[] contentByte = new byte[headBytes.length + body.length];
                System.arraycopy(headBytes, 0, contentByte, 0, headBytes.length);
                System.arraycopy(body, 0, contentByte, headBytes.length, body.length);

                if (mLightingService != null) {
                    LqVendorClient mLqVendorClient = mLightingService.getLqVendorClient();
                    if (mLqVendorClient != null) {
                        LogUtils.log(LogUtils.Type.D,"Test->","设备->head = 3----<h="+hue+"><s="+sat+"><i="+lum+">");
                        mLqVendorClient.ctrlHsi(id, LqHsi.valueOf(hue, sat, lum));
                    }
                    Log.e(TAG, "sendCustomData: HSI >>>>>>>>>>>>>> nodeID : " + id + " data : " + HexUtil.formatHexString(contentByte));
                }
            }else {
                ThreadUtil.runOnUIThread(()-> ToastUitl.showShort(MeshApp.getContext().getString(R.string.device_not_conn)));
                //重新获取可连接的proxy节点的地址
                newNetwork.setProxySearchMills(0);
                newNetwork.connectToProxy(8000L);
            }
        }
    }

    /**
     * Sends four channel levels to node id with ctrlRgbw, and stores the ItemRGBW as the only
     * active mode. Only the low byte of each channel goes into the frame, so channels are expected
     * in 0..255; a value of 300 would appear as 44.
     */
    public static void setRGBWParam(Context context, BLEMeshNetwork newNetwork, LightingService mLightingService, int id, String nodeType, String name, ItemRGBW bean) {
        if (bean != null) {
            if (newNetwork.isProxyConnected()) {
                DeviceModeParamsUtils utilsDB = new DeviceModeParamsUtils(context);

                short numR = (short) bean.getNumR();
                short numG = (short) bean.getNumG();
                short numB = (short) bean.getNumB();
                short numW = (short) bean.getNumW();

                final byte[] data = new byte[5];
                data[0] = (byte) (numR & 0x00ff);
                data[1] = (byte) (numG & 0x00ff);
                data[2] = (byte) (numB & 0x00ff);
                data[3] = (byte) (numW & 0x00ff);
                // A fifth data byte of 1 follows the four channels, so the length byte is 5 and
                // the XOR covers five bytes.
                data[4] = (byte) 1;

                byte[] headBytes = "6".getBytes();
                Log.e(TAG, "======发送数据==RGB====headBytes==" + HexUtil.encodeHexStr(headBytes));
                byte[] body = new byte[7];
                body[0] = 5;
                body[1] = Utils.getXor(data);//异或校验
                body[2] = data[0];
                body[3] = data[1];
                body[4] = data[2];
                body[5] = data[3];
                body[6] = data[4];
                byte[] contentByte = new byte[headBytes.length + body.length];
                System.arraycopy(headBytes, 0, contentByte, 0, headBytes.length);
                System.arraycopy(body, 0, contentByte, headBytes.length, body.length);

                //=================修改数据库中的RGBW数据
                updateDeviceOrGroupRGBWParams(utilsDB, bean, id, nodeType, name);
                Log.e(TAG, "setSaturation: >>>>>>>>>>>>>>" + HexUtil.formatHexString(contentByte));

                if (mLightingService != null) {
                    LqVendorClient mLqVendorClient = mLightingService.getLqVendorClient();
                    if (mLqVendorClient != null) {
                        // LqRgbw receives the full short channel values, not the masked frame
                        // bytes.
                        LqRgbw rgbw = LqRgbw.valueOf(numR,numG,numB,numW);
                        LogUtils.log(LogUtils.Type.D,"Test->","写入RGBW数据1次-ctrlRgbw-"+id);
                        mLqVendorClient.ctrlRgbw(id, rgbw);
                    }
                    Log.e(TAG, "sendCustomData: RGBW >>>>>>>>>>>>>> nodeID : " + id + " data : " + HexUtil.formatHexString(contentByte));
                }
            }else {
                ThreadUtil.runOnUIThread(()-> ToastUitl.showShort(MeshApp.getContext().getString(R.string.device_not_conn)));
                //重新获取可连接的proxy节点的地址
                newNetwork.setProxySearchMills(0);
                newNetwork.connectToProxy(8000L);
            }
        }
    }

    /**
     * Sends an effect (theme, speed, intensity and a two-byte colour temperature) with ctrlFx, and
     * stores the ItemFX as the only active mode. Here saturation holds the item's CCT and tem
     * holds its INT.
     */
    public static void setFXParam(Context context, BLEMeshNetwork newNetwork, LightingService mLightingService, int id, String nodeType,String name, ItemFX bean) {
        if (bean != null) {
            if (newNetwork.isProxyConnected()) {
                DeviceModeParamsUtils utilsDB = new DeviceModeParamsUtils(context);
                byte theme = (byte) bean.getStatue(); //整数类型
                byte speed  = (byte) bean.getFreq(); //整数类型
                int saturation = bean.getCCT();
                byte tem  = (byte) bean.getINT();//整数类型

                // Data order: theme, speed, intensity, CCT high, CCT low; for example, CCT 3200
                // gives 0x0C and 0x80.
                final byte[] data = new byte[5];
                data[0] = theme;
                data[1] = speed;
                data[2] = tem;
                data[3] = (byte) (saturation >> 8);
                data[4] = (byte) (saturation & 0x00ff);

                byte[] headBytes = "5".getBytes();
                Log.e(TAG, "======发送数据==FX====mode==" + theme);
                Log.e(TAG, "======发送数据==FX====fre==" + speed);
                Log.e(TAG, "======发送数据==FX====lum==" + tem);
                Log.e(TAG, "======发送数据==FX====tem==" + saturation);

                byte[] body = new byte[7];
                body[0] = 5;
                body[1] = Utils.getXor(data);//异或校验
                body[2] = data[0];
                body[3] = data[1];
                body[4] = data[2];
                body[5] = data[3];
                body[6] = data[4];
                byte[] contentByte = new byte[headBytes.length + body.length];

                //=================修改数据库中的FX 数据
                updateDeviceOrGroupFXParams(utilsDB, bean, id, nodeType, name);
                // Filling contentByte after the storage call leaves it unaffected, since the frame
                // depends only on headBytes and body.
                System.arraycopy(headBytes, 0, contentByte, 0, headBytes.length);
                System.arraycopy(body, 0, contentByte, headBytes.length, body.length);
                Log.e(TAG, "setSaturation: >>>>>>>>>>>>>>" + HexUtil.formatHexString(contentByte));
                Log.e(TAG, "======发送数据==FX====contentByte==" + HexUtil.encodeHexStr(contentByte));

                if (mLightingService != null) {
                    LqVendorClient mLqVendorClient = mLightingService.getLqVendorClient();
                    if (mLqVendorClient != null) {
                        LogUtils.log(LogUtils.Type.D,"Test->","设备->head = 5");
                        mLqVendorClient.ctrlFx(id, LqFx.valueOf(theme, speed, tem, saturation, 5));
                    }
                    Log.e(TAG, "sendCustomData: FX >>>>>>>>>>>>>> nodeID : " + id + " data : " + HexUtil.formatHexString(contentByte));
                }
            }else {
                ThreadUtil.runOnUIThread(()-> ToastUitl.showShort(MeshApp.getContext().getString(R.string.device_not_conn)));
                //重新获取可连接的proxy节点的地址
                newNetwork.setProxySearchMills(0);
                newNetwork.connectToProxy(8000L);
            }
        }
    }

    /**
     * Sends the same payload and command as setHSIParam (ctrlHsi with hue, saturation and
     * intensity). Here the logged frame is seven bytes long with a trailing 0x0D, and storage
     * happens after the frame is built. The trailing byte is outside the XOR range, which covers
     * only the four data bytes.
     */
    public static void setHSLParam(Context context, BLEMeshNetwork newNetwork,LightingService mLightingService, int id, String nodeType, String name, ItemHSI bean) {
        if (bean != null) {
            if (newNetwork.isProxyConnected()) {
                DeviceModeParamsUtils utilsDB = new DeviceModeParamsUtils(context);

                short hue = (short) bean.getHUE();
                byte sat = (byte) bean.getSAT();
                byte lum = (byte) bean.getINT();

                final byte[] data = new byte[4];
                data[0] = (byte) (hue >> 8);
                data[1] = (byte) (hue & 0x00ff);
                data[2] = (byte) (sat & 0xFF);
                data[3] = (byte) (lum & 0xFF);

                Log.e("22", "======发送数据==色卡====headBytes==" + HexUtil.encodeHexStr(data));
                byte[] headBytes = "3".getBytes();
                byte[] body = new byte[7];
                body[0] = 4;
                body[1] = Utils.getXor(data);//异或校验
                body[2] = data[0];
                body[3] = data[1];
                body[4] = data[2];
                body[5] = data[3];
                body[6] = 0x0D;
                byte[] contentByte = new byte[headBytes.length + body.length];
                System.arraycopy(headBytes, 0, contentByte, 0, headBytes.length);
                System.arraycopy(body, 0, contentByte, headBytes.length, body.length);

                //=================修改数据库中的HSI 数据
                updateDeviceOrGroupHSIParams(utilsDB, bean, id, nodeType, name);

                if (mLightingService != null) {
                    LogUtils.log(LogUtils.Type.D,"Test->","sendCustomData-head = 3-"+id);
                    LqVendorClient mLqVendorClient = mLightingService.getLqVendorClient();
                    if (mLqVendorClient != null) {
                        LogUtils.log(LogUtils.Type.D,"Test->","设备->head = 3----<h="+hue+"><s="+sat+"><i="+lum+">");
                        mLqVendorClient.ctrlHsi(id, LqHsi.valueOf(hue, sat, lum));
                    }
                }
            }else {
                ThreadUtil.runOnUIThread(()-> ToastUitl.showShort(MeshApp.getContext().getString(R.string.device_not_conn)));
                //重新获取可连接的proxy节点的地址
                newNetwork.setProxySearchMills(0);
                newNetwork.connectToProxy(8000L);
            }
        }
    }

    /**
     * Sends a light-effect colour as a raw eight-byte frame through sendCustomData, addressed with
     * the network application's id, instead of through LqVendorClient. Type 0 selects the
     * colour-temperature form and any other type selects the hue form. Nothing is stored, and a
     * null item does nothing.
     */
    public static void setLightingEffects(Context context, BLEMeshNetwork newNetwork, LightingService mLightingService, int id, String type, ItemLightingEfects paramLightingEfects) {
        if (paramLightingEfects != null) {
            if (newNetwork.isProxyConnected()) {
                int effectMode = paramLightingEfects.getType();
                int saturation = paramLightingEfects.getSctt();
                int HGBColor   = paramLightingEfects.getGreenRed();
                short hue = paramLightingEfects.getH();
                byte save_int_lum = paramLightingEfects.getI();
                byte save_sat_lum = paramLightingEfects.getS();

                byte[] head = "9".getBytes();
                // Frame: byte 0 is the head '9', byte 1 the length 5, byte 2 the XOR of the five
                // data bytes, and bytes 3..7 the data. The first data byte names the form, 0x01 or
                // 0x02.
                byte[] resultByte = new byte[8];
                resultByte[0] = head[0];
                if (effectMode == 0){
                    // 0-100 映射到色温 2500-8500
                    int sctt = (int)(2500 + saturation / 100.0F * 6000.0F);

                    final byte[] data = new byte[5];
                    data[0] = 0x01;
                    data[1] = (byte) (sctt >> 8);
                    data[2] = (byte) (sctt & 0x00ff);
                    // GreenRed is offset by 10 (for example, -3 becomes 7) and, unlike the CCT
                    // frame in setCCTParam, is not multiplied by 5.
                    data[3] = (byte)(10+HGBColor);
                    data[4] = save_int_lum;
                    resultByte[1] = 0x05;
                    resultByte[2] = Utils.getXor(data);
                    resultByte[3] = data[0];
                    resultByte[4] = data[1];
                    resultByte[5] = data[2];
                    resultByte[6] = data[3];
                    resultByte[7] = data[4];
                }else {
                    /*HSL模式*/
                    final byte[] data = new byte[5];
                    data[0] = 0x02;
                    // Hue takes two bytes here as well, while saturation and intensity already
                    // come from the item as bytes.
                    data[1] = (byte) (hue >> 8);
                    data[2] = (byte) (hue & 0x00ff);
                    data[3] = save_sat_lum;
                    data[4] = save_int_lum;
                    resultByte[1] = 0x05;
                    resultByte[2] = Utils.getXor(data);
                    resultByte[3] = data[0];
                    resultByte[4] = data[1];
                    resultByte[5] = data[2];
                    resultByte[6] = data[3];
                    resultByte[7] = data[4];
                }

                Log.e("TAG", "sendCmd: >>>>>>>>>>>>>>>>" + HexUtil.formatHexString(resultByte));
                if (mLightingService != null) {
                    LogUtils.log(LogUtils.Type.D,"Test->","sendCustomData-head = 9-"+id);
                    // The network's application id is sent along with the data. getApplication()
                    // is used directly, so the network must have an application.
                    mLightingService.sendCustomData(id, newNetwork.getApplication().getId(), resultByte);
                }
            }else {
                ThreadUtil.runOnUIThread(()-> ToastUitl.showShort(MeshApp.getContext().getString(R.string.device_not_conn)));
                //重新获取可连接的proxy节点的地址
                newNetwork.setProxySearchMills(0);
                newNetwork.connectToProxy(8000L);
            }
        }
    }

    /**
     * Sends a command given as a hex string, decoded by HexUtil.hexStringToBytes and passed
     * unchanged to sendCustomData. No head, length or XOR byte is added, so those must already be
     * in the string. An empty or null string does nothing.
     */
    public static void setLightingEffects(Context context, BLEMeshNetwork newNetwork, LightingService mLightingService, int id, String type, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (newNetwork.isProxyConnected()) {
                byte[] data = HexUtil.hexStringToBytes(value);
                if (mLightingService != null) {
                    LogUtils.log(LogUtils.Type.D,"Test->","sendCustomData-setLightingEffects-"+value);
                    mLightingService.sendCustomData(id, newNetwork.getApplication().getId(), data);
                }
            }else {
                ThreadUtil.runOnUIThread(()-> ToastUitl.showShort(MeshApp.getContext().getString(R.string.device_not_conn)));
                //重新获取可连接的proxy节点的地址
                newNetwork.setProxySearchMills(0);
                newNetwork.connectToProxy(8000L);
            }
        }
    }

    /**
     * Makes CCT the record's only filled mode. A new record gets id, name and the CCT JSON. An
     * existing record has its FX, INT, HSI, RGBW and light-effect columns cleared before the CCT
     * JSON is set.
     */
    private static void updateDeviceOrGroupCCTParams(DeviceModeParamsUtils utilsDB, ItemCCT bean, int id, String nodeType, String name) {
        DeviceModeParamsBean schemeBeanDB = utilsDB.queryByDeviceId(String.valueOf(id), nodeType);
        if (schemeBeanDB == null) {
            schemeBeanDB = new DeviceModeParamsBean();
            schemeBeanDB.setCctParams(new Gson().toJson(bean));
            schemeBeanDB.setId(String.valueOf(id));
            schemeBeanDB.setName(name);
            utilsDB.insert(schemeBeanDB);
        }else {
            schemeBeanDB.setFxParams(null);
            schemeBeanDB.setIntParams(null);
            schemeBeanDB.setHsiParams(null);
            schemeBeanDB.setRgbwParams(null);
            schemeBeanDB.setLightEffectParams(null);
            schemeBeanDB.setCctParams(new Gson().toJson(bean));
            utilsDB.update(schemeBeanDB);
        }
    }

    /**
     * Same one-mode rule as updateDeviceOrGroupCCTParams, with HSI as the column kept.
     */
    private static void updateDeviceOrGroupHSIParams(DeviceModeParamsUtils utilsDB, ItemHSI bean, int id, String nodeType, String name) {
        DeviceModeParamsBean schemeBeanDB = utilsDB.queryByDeviceId(String.valueOf(id), nodeType);
        if (schemeBeanDB == null) {
            schemeBeanDB = new DeviceModeParamsBean();
            schemeBeanDB.setHsiParams(new Gson().toJson(bean));
            schemeBeanDB.setId(String.valueOf(id));
            schemeBeanDB.setName(name);
            utilsDB.insert(schemeBeanDB);
        }else {
            schemeBeanDB.setFxParams(null);
            schemeBeanDB.setIntParams(null);
            schemeBeanDB.setCctParams(null);
            schemeBeanDB.setRgbwParams(null);
            schemeBeanDB.setLightEffectParams(null);
            schemeBeanDB.setHsiParams(new Gson().toJson(bean));
            utilsDB.update(schemeBeanDB);
        }
    }

    /**
     * Same one-mode rule as updateDeviceOrGroupCCTParams, with RGBW as the column kept.
     */
    private static void updateDeviceOrGroupRGBWParams(DeviceModeParamsUtils utilsDB, ItemRGBW bean, int id, String nodeType, String name) {
        DeviceModeParamsBean schemeBeanDB = utilsDB.queryByDeviceId(String.valueOf(id), nodeType);
        if (schemeBeanDB == null) {
            schemeBeanDB = new DeviceModeParamsBean();
            schemeBeanDB.setRgbwParams(new Gson().toJson(bean));
            schemeBeanDB.setId(String.valueOf(id));
            schemeBeanDB.setName(name);
            utilsDB.insert(schemeBeanDB);
        }else {
            schemeBeanDB.setFxParams(null);
            schemeBeanDB.setIntParams(null);
            schemeBeanDB.setCctParams(null);
            schemeBeanDB.setHsiParams(null);
            schemeBeanDB.setLightEffectParams(null);
            schemeBeanDB.setRgbwParams(new Gson().toJson(bean));
            utilsDB.update(schemeBeanDB);
        }
    }

    /**
     * Same one-mode rule as updateDeviceOrGroupCCTParams, with FX as the column kept.
     */
    private static void updateDeviceOrGroupFXParams(DeviceModeParamsUtils utilsDB, ItemFX bean, int id, String nodeType, String name) {
        DeviceModeParamsBean schemeBeanDB = utilsDB.queryByDeviceId(String.valueOf(id), nodeType);
        if (schemeBeanDB == null) {
            schemeBeanDB = new DeviceModeParamsBean();
            schemeBeanDB.setFxParams(new Gson().toJson(bean));
            schemeBeanDB.setId(String.valueOf(id));
            schemeBeanDB.setName(name);
            utilsDB.insert(schemeBeanDB);
        }else {
            schemeBeanDB.setRgbwParams(null);
            schemeBeanDB.setIntParams(null);
            schemeBeanDB.setCctParams(null);
            schemeBeanDB.setHsiParams(null);
            schemeBeanDB.setLightEffectParams(null);
            schemeBeanDB.setFxParams(new Gson().toJson(bean));
            utilsDB.update(schemeBeanDB);
        }
    }

    /**
     * Applies a saved preset to nodeId. For FX, CCT, HSI and RGBW it parses parameterBean.value as
     * JSON of that type, stamps the current time, stores it as the node's only active mode and
     * sends it through LqVendorClient. LEP presets are not stored; they start a timed colour
     * playback instead. This path has no proxy check of its own, and nodeId must parse as an int
     * or Integer.parseInt throws.
     */
    public static void sendPresetParamToDevice(String nodeId, String nodeType, String nodeName, PresetStyleListBean.DataBean.ParameterBean parameterBean, DeviceModeParamsUtils utilsDB, BLEMeshNetwork newNetwork, LightingService mLightingService) {
        if (parameterBean != null && !TextUtils.isEmpty(parameterBean.name)) {
            // Queried once before the switch; each storing case either inserts a new record or
            // overwrites this one.
            DeviceModeParamsBean schemeBeanDB = utilsDB.queryByDeviceId(nodeId, nodeType);
            switch (parameterBean.name) {
                case "FX": {
                    // Gson returns null for empty input, which would fail at setTime, so value
                    // must hold an ItemFX JSON object. The same holds for the other cases.
                    ItemFX paramFX = new Gson().fromJson(parameterBean.value, ItemFX.class);
                    // The current time replaces any time the preset carried, so the stored entry
                    // records when the preset was applied.
                    paramFX.setTime(System.currentTimeMillis());
                    if (schemeBeanDB == null) {
                        schemeBeanDB = new DeviceModeParamsBean();
                        schemeBeanDB.setFxParams(new Gson().toJson(paramFX));
                        schemeBeanDB.setId(nodeId);
                        schemeBeanDB.setName(nodeName);
                        utilsDB.insert(schemeBeanDB);
                    }else {
                        schemeBeanDB.setRgbwParams(null);
                        schemeBeanDB.setIntParams(null);
                        schemeBeanDB.setHsiParams(null);
                        schemeBeanDB.setCctParams(null);
                        schemeBeanDB.setLightEffectParams(null);
                        schemeBeanDB.setFxParams(new Gson().toJson(paramFX));
                        utilsDB.update(schemeBeanDB);
                    }
                    LogUtils.log(LogUtils.Type.D,"Test->","当前数据预设数据库中的数据："+utilsDB.queryAll());
                    //===预设数据发送给设备===
                    byte theme = (byte) paramFX.getStatue(); //整数类型
                    byte speed  = (byte) paramFX.getFreq(); //整数类型
                    int saturation = paramFX.getCCT();
                    byte tem  = (byte) paramFX.getINT();//整数类型

                    final byte[] data = new byte[5];
                    data[0] = theme;
                    data[1] = speed;
                    data[2] = tem;
                    data[3] = (byte) (saturation >> 8);
                    data[4] = (byte) (saturation & 0x00ff);

                    byte[] headBytes = "5".getBytes();
                    Log.e("22", "======发送数据==FX====mode==" + theme);
                    Log.e("22", "======发送数据==FX====fre==" + speed);
                    Log.e("22", "======发送数据==FX====lum==" + tem);
                    Log.e("22", "======发送数据==FX====tem==" + saturation);
                    byte[] body = new byte[7];
                    body[0] = 5;
                    body[1] = Utils.getXor(data);//异或校验
                    body[2] = data[0];
                    body[3] = data[1];
                    body[4] = data[2];
                    body[5] = data[3];
                    body[6] = data[4];
                    byte[] contentByte = new byte[headBytes.length + body.length];
                    System.arraycopy(headBytes, 0, contentByte, 0, headBytes.length);
                    System.arraycopy(body, 0, contentByte, headBytes.length, body.length);

                    // The FX record is already stored at this point, even if the service or client
                    // is null and nothing is sent.
                    if (mLightingService != null) {
                        LogUtils.log(LogUtils.Type.D,"Test->","sendCustomData-head = 5-"+nodeId);
                        LqVendorClient mLqVendorClient = mLightingService.getLqVendorClient();
                        if (mLqVendorClient != null) {
                            LqFx paramLqFx = LqFx.valueOf(theme, speed, tem, saturation, 5);
                            LogUtils.log(LogUtils.Type.D,"Test->","写入FX数据1次-ctrlFx-"+Integer.parseInt(nodeId));
                            mLqVendorClient.ctrlFx(Integer.parseInt(nodeId), paramLqFx);
                        }
                    }
                    break;
                }
                case "CCT": {
                    ItemCCT paramCCT = new Gson().fromJson(parameterBean.value, ItemCCT.class);
                    paramCCT.setTime(System.currentTimeMillis());

                    if (schemeBeanDB == null) {
                        schemeBeanDB = new DeviceModeParamsBean();
                        schemeBeanDB.setCctParams(new Gson().toJson(paramCCT));
                        schemeBeanDB.setId(nodeId);
                        schemeBeanDB.setName(nodeName);
                        utilsDB.insert(schemeBeanDB);
                    }else {
                        schemeBeanDB.setRgbwParams(null);
                        schemeBeanDB.setIntParams(null);
                        schemeBeanDB.setFxParams(null);
                        schemeBeanDB.setHsiParams(null);
                        schemeBeanDB.setLightEffectParams(null);
                        schemeBeanDB.setCctParams(new Gson().toJson(paramCCT));
                        utilsDB.update(schemeBeanDB);
                    }
                    //===预设数据发送给设备===
                    short saturation = (short) paramCCT.getCCT();
                    byte lum  = (byte) paramCCT.getINT();
                    // Same scaling as setCCTParam written another way: GM*5+50 equals (GM+10)*5,
                    // so GM -3 gives 35. The LqCct call below undoes it with mg/5-10, giving -3
                    // back.
                    byte mg = (byte) (paramCCT.getGM() * 5 + 50);


                    final byte[] data = new byte[4];
                    data[0] = (byte) (saturation >> 8);
                    data[1] = (byte) (saturation & 0x00ff);
                    data[2] = (byte) (lum & 0xFF);
                    data[3] = (byte) (mg & 0xFF);

                    byte[] headBytes = "4".getBytes();

                    byte[] body = new byte[6];
                    body[0] = 4;
                    body[1] = Utils.getXor(data);
                    body[2] = data[0];
                    body[3] = data[1];
                    body[4] = data[2];
                    body[5] = data[3];
                    byte[] contentByte = new byte[headBytes.length + body.length];
                    System.arraycopy(headBytes, 0, contentByte, 0, headBytes.length);
                    System.arraycopy(body, 0, contentByte, headBytes.length, body.length);
                    if (mLightingService != null) {
                        LqVendorClient mLqVendorClient = mLightingService.getLqVendorClient();
                        if (mLqVendorClient != null) {
                            LogUtils.log(LogUtils.Type.D,"Test->","写入CCT数据1次-ctrlCct-"+Integer.parseInt(nodeId));
                            LqCct paramCct = LqCct.valueOf(saturation, lum, mg/5-10);
                            mLqVendorClient.ctrlCct(Integer.parseInt(nodeId), paramCct);
                        }
                    }
                    break;
                }
                case "HSI": {
                    ItemHSI paramHSI = new Gson().fromJson(parameterBean.value, ItemHSI.class);
                    paramHSI.setTime(System.currentTimeMillis());
                    if (schemeBeanDB == null) {
                        schemeBeanDB = new DeviceModeParamsBean();
                        schemeBeanDB.setHsiParams(new Gson().toJson(paramHSI));
                        schemeBeanDB.setId(nodeId);
                        schemeBeanDB.setName(nodeName);
                        utilsDB.insert(schemeBeanDB);
                    }else {
                        schemeBeanDB.setRgbwParams(null);
                        schemeBeanDB.setIntParams(null);
                        schemeBeanDB.setFxParams(null);
                        schemeBeanDB.setCctParams(null);
                        schemeBeanDB.setLightEffectParams(null);
                        schemeBeanDB.setHsiParams(new Gson().toJson(paramHSI));
                        utilsDB.update(schemeBeanDB);
                    }

                    short hue = (short) paramHSI.getHUE();
                    byte sat = (byte) paramHSI.getSAT();
                    byte i = (byte) paramHSI.getINT();

                    final byte[] dataHSI = new byte[4];
                    dataHSI[0] = (byte) (hue >> 8);
                    dataHSI[1] = (byte) (hue & 0x00ff);
                    dataHSI[2] = (byte) (sat & 0xFF);
                    dataHSI[3] = (byte) (i & 0xFF);

                    byte[] headBytesHSI = "3".getBytes();
                    Log.e("555", "setListeners======发送数据==HSI====headBytes==" + HexUtil.encodeHexStr(headBytesHSI));
                    byte[] bodyHSI = new byte[6];
                    bodyHSI[0] = 4;
                    bodyHSI[1] = Utils.getXor(dataHSI);//异或校验
                    bodyHSI[2] = dataHSI[0];
                    bodyHSI[3] = dataHSI[1];
                    bodyHSI[4] = dataHSI[2];
                    bodyHSI[5] = dataHSI[3];
                    byte[] contentByteHSI = new byte[headBytesHSI.length + bodyHSI.length];
                    System.arraycopy(headBytesHSI, 0, contentByteHSI, 0, headBytesHSI.length);
                    System.arraycopy(bodyHSI, 0, contentByteHSI, headBytesHSI.length, bodyHSI.length);
                    Log.e("TAG", "setSaturation: >>>>>>>>>>>>>>" + HexUtil.formatHexString(contentByteHSI));
                    if (mLightingService != null) {
                        LogUtils.log(LogUtils.Type.D,"Test->","sendCustomData-head = 3-"+nodeId);
                        LqVendorClient mLqVendorClient = mLightingService.getLqVendorClient();
                        if (mLqVendorClient != null) {
                            LogUtils.log(LogUtils.Type.D,"Test->","写入HSI数据1次-ctrlHsi-"+nodeId);
                            LqHsi paramLqHsi = LqHsi.valueOf(hue, sat, i);
                            mLqVendorClient.ctrlHsi(Integer.parseInt(nodeId), paramLqHsi);
                        }
                    }

                    break;
                }
                case "RGBW": {
                    ItemRGBW paramRGBW = new Gson().fromJson(parameterBean.value, ItemRGBW.class);
                    paramRGBW.setTime(System.currentTimeMillis());
                    if (schemeBeanDB == null) {
                        schemeBeanDB = new DeviceModeParamsBean();
                        schemeBeanDB.setRgbwParams(new Gson().toJson(paramRGBW));
                        schemeBeanDB.setId(nodeId);
                        schemeBeanDB.setName(nodeName);
                        utilsDB.insert(schemeBeanDB);
                    }else {
                        schemeBeanDB.setHsiParams(null);
                        schemeBeanDB.setIntParams(null);
                        schemeBeanDB.setFxParams(null);
                        schemeBeanDB.setCctParams(null);
                        schemeBeanDB.setLightEffectParams(null);
                        schemeBeanDB.setRgbwParams(new Gson().toJson(paramRGBW));
                        utilsDB.update(schemeBeanDB);
                    }

                    short numR = (short) paramRGBW.getNumR();
                    short numG = (short) paramRGBW.getNumG();
                    short numB = (short) paramRGBW.getNumB();
                    short numW = (short) paramRGBW.getNumW();

                    final byte[] dataRGB = new byte[5];
                    dataRGB[0] = (byte) (numR & 0x00ff);
                    dataRGB[1] = (byte) (numG & 0x00ff);
                    dataRGB[2] = (byte) (numB & 0x00ff);
                    dataRGB[3] = (byte) (numW & 0x00ff);
                    dataRGB[4] = (byte) 1;

                    byte[] headBytesRGB = "6".getBytes();
                    Log.e("22", "======发送数据==RGB====headBytes==" + HexUtil.encodeHexStr(headBytesRGB));
                    byte[] bodyRGB = new byte[7];
                    bodyRGB[0] = 5;
                    bodyRGB[1] = Utils.getXor(dataRGB);//异或校验
                    bodyRGB[2] = dataRGB[0];
                    bodyRGB[3] = dataRGB[1];
                    bodyRGB[4] = dataRGB[2];
                    bodyRGB[5] = dataRGB[3];
                    bodyRGB[6] = dataRGB[4];
                    byte[] contentByteRGB = new byte[headBytesRGB.length + bodyRGB.length];
                    System.arraycopy(headBytesRGB, 0, contentByteRGB, 0, headBytesRGB.length);
                    System.arraycopy(bodyRGB, 0, contentByteRGB, headBytesRGB.length, bodyRGB.length);
                    Log.e("TAG", "setSaturation: >>>>>>>>>>>>>>" + HexUtil.formatHexString(contentByteRGB));
                    if (mLightingService != null) {
                        LogUtils.log(LogUtils.Type.D,"Test->","sendCustomData-head = 6-"+nodeId);
                        LqVendorClient mLqVendorClient = mLightingService.getLqVendorClient();
                        if (mLqVendorClient != null) {
                            LogUtils.log(LogUtils.Type.D,"Test->","写入RGBW数据1次-ctrlRgbw-"+Integer.parseInt(nodeId));
                            LqRgbw paramLqRgbw = LqRgbw.valueOf(numR,numG,numB,numW);
                            mLqVendorClient.ctrlRgbw(Integer.parseInt(nodeId), paramLqRgbw);
                        }
                    }


                    break;
                }
                case "LEP": {
                    // poi is a one-element array so the timer lambda can advance the index, since
                    // a plain local would have to be effectively final.
                    int[] poi = {0};
                    List<Integer> mColor = new ArrayList<>();
                    ItemLightEffect lightEffectInfo = new Gson().fromJson(parameterBean.value, ItemLightEffect.class);
                    if (lightEffectInfo!=null){
                        String lightEffect = lightEffectInfo.lightEffect;
                        ItemLightEffect.ItemEffect effect = new Gson().fromJson(lightEffect, ItemLightEffect.ItemEffect.class);
                        String colorList = effect.colorList;
                        // Each stored colour is packed into an int with Color.rgb and later split
                        // again with Color.red, green and blue on each tick.
                        List<RGB> rgbList = new Gson().fromJson(colorList,new TypeToken<List<RGB>>(){}.getType());
                        mColor.clear();
                        for (RGB rgb: rgbList) {
                            mColor.add(Color.rgb(rgb.red,rgb.green,rgb.blue));
                        }
                        long duration = effect.time;
                        int receiver = mColor.size();
                        // An empty colour list returns before the timer is touched, so any
                        // playback already running goes on.
                        if (receiver==0){
                            return;
                        }
                        //========模拟调色盘发送数据=======
                        if (timer1!=null){
                            // Stopping the earlier playback first means at most one LEP sequence
                            // drives a node from here at a time.
                            timer1.cancel();
                            timer1=null;
                        }
                        // The period is duration * 5 / colour count, because only every fifth
                        // colour is sent. For example, 40 colours over 2000 give 250 ms per tick:
                        // colours 0, 5, ... 35 are sent at 0 to 1750 ms, and the tick at 2000 ms
                        // ends the timer. Timer.schedule throws IllegalArgumentException for a
                        // period of 0, so duration * 5 must be at least the colour count.
                        long delay = duration * 5L / receiver;
                        final Timer playTimer = new Timer();
                        timer1 = playTimer;
                        playTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                ThreadUtil.runOnUIThread(() -> {
                                    // Each tick posts to the UI thread, so after scheduling, poi
                                    // and mColor are read and written only there. Past the end the
                                    // timer cancels itself and the index stays past the end, so the
                                    // sequence plays once and does not loop.
                                    if (poi[0] >= mColor.size()) {
                                        playTimer.cancel();
                                        // Cleared only if no newer playback has replaced it, so a
                                        // finished run cannot null out the timer of the next one.
                                        if (timer1 == playTimer) {
                                            timer1 = null;
                                        }
                                    } else {
                                        Integer integer = mColor.get(poi[0]);
                                        //转换为色卡发给灯，数组存储HSB值
                                        int[] aHSB = ColorUtil.rgb2hsb(Color.red(integer), Color.green(integer), Color.blue(integer));
                                        Log.e("TAG", "run: >>>>>>>>>>>>>>>>HSB==" + Arrays.toString(aHSB));
                                        // Hue is clamped to 0..360 and saturation to 0..100, while
                                        // aHSB[2] is cast to byte with no clamp.
                                        short hue1 = (short) (aHSB[0] < 0 ? 0 : (aHSB[0] > 360 ? 360 : aHSB[0]));
                                        byte sat1 = (byte) (aHSB[1] < 0 ? 0 : (aHSB[1] > 100 ? 100 : aHSB[1]));
                                        // Type 1 selects the hue form of sendCmd, so the sctt
                                        // (aHSB[1]) and HGBColor (0) arguments affect only the
                                        // type 0 form. The frame goes out with the application id
                                        // of newNetwork.
                                        sendCmd(mLightingService,newNetwork,Integer.parseInt(nodeId),hue1, sat1, (byte) (aHSB[2]), 1, aHSB[1], 0, newNetwork.getApplication().getId());
                                        poi[0] += 5;
                                    }
                                });
                            }
                        },0L,delay);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * The newer style preset page: the parameter is stored for the node as above and sent over the
     * Realtek mesh (FuMeshManager). A light effect (LEP) is played as pickup colours, every fifth
     * one, over its recorded time.
     */
    public static void sendPresetParamToDevice(String nodeId, String nodeType, String nodeName, PresetStyleListBean.DataBean.ParameterBean parameterBean, com.fenlerix.bluetoothled.util.view.db.DeviceModeParamsUtils utilsDB) {
        // A null parameter or an empty name returns before any lookup or send.
        if (parameterBean == null || TextUtils.isEmpty(parameterBean.name)) {
            return;
        }
        // Every send in this overload goes through the FuMeshManager singleton, with no proxy
        // check and no LightingService.
        com.fenlerix.bluetoothled.common.mesh.FuMeshManager mesh = com.fenlerix.bluetoothled.common.mesh.FuMeshManager.getInstance();
        // Parsed up front, so a non-numeric nodeId throws NumberFormatException before anything is
        // sent or stored.
        int dst = Integer.parseInt(nodeId);
        if (TextUtils.equals(parameterBean.name, "LEP")) {
            ItemLightEffect lightEffectInfo = new Gson().fromJson(parameterBean.value, ItemLightEffect.class);
            if (lightEffectInfo == null) {
                return;
            }
            ItemLightEffect.ItemEffect effect = new Gson().fromJson(lightEffectInfo.lightEffect, ItemLightEffect.ItemEffect.class);
            List<RGB> rgbList = new Gson().fromJson(effect.colorList, new TypeToken<List<RGB>>(){}.getType());
            // A null or empty list returns before the running timer is cancelled, so the current
            // playback continues. The check also keeps the period's divisor from being zero.
            if (rgbList == null || rgbList.isEmpty()) {
                return;
            }
            // Unlike the first overload, timer1 is only cancelled here and is replaced right away
            // on the next lines.
            if (timer1 != null) {
                timer1.cancel();
            }
            int[] poi = {0};
            final Timer playTimer = new Timer();
            timer1 = playTimer;
            // Uses the same timing as the first overload: period effect.time * 5 / colour count,
            // with every fifth colour sent. A result of 0 makes Timer.schedule throw
            // IllegalArgumentException.
            playTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ThreadUtil.runOnUIThread(() -> {
                        if (poi[0] >= rgbList.size()) {
                            playTimer.cancel();
                            if (timer1 == playTimer) {
                                timer1 = null;
                            }
                            return;
                        }
                        RGB rgb = rgbList.get(poi[0]);
                        int[] aHSB = ColorUtil.rgb2hsb(rgb.red, rgb.green, rgb.blue);
                        // Each tick sends one colour as a hue-mode pickup. Hue and saturation are
                        // clamped to 0..360 and 0..100, while brightness aHSB[2] passes through
                        // unchanged.
                        mesh.ctrlPickup(dst, com.drarebex.meshlib.rtk.lq.LqPickup.valueOf(com.drarebex.meshlib.rtk.lq.LqPickup.MODE_HUE,
                                Math.max(0, Math.min(360, aHSB[0])), Math.max(0, Math.min(100, aHSB[1])), aHSB[2]));
                        poi[0] += 5;
                    });
                }
            }, 0L, effect.time * 5L / rgbList.size());
            return;
        }
        // The record is prepared before the switch. A new one gets id and name, an existing one
        // has every mode column cleared, and the case below fills in the one column for the
        // preset.
        DeviceModeParamsBean schemeBeanDB = utilsDB.queryByDeviceId(nodeId, nodeType);
        boolean isNew = schemeBeanDB == null;
        if (isNew) {
            schemeBeanDB = new DeviceModeParamsBean();
            schemeBeanDB.setId(nodeId);
            schemeBeanDB.setName(nodeName);
        } else {
            schemeBeanDB.setRgbwParams(null);
            schemeBeanDB.setIntParams(null);
            schemeBeanDB.setHsiParams(null);
            schemeBeanDB.setCctParams(null);
            schemeBeanDB.setFxParams(null);
            schemeBeanDB.setLightEffectParams(null);
        }
        switch (parameterBean.name) {
            case "FX": {
                ItemFX paramFX = new Gson().fromJson(parameterBean.value, ItemFX.class);
                paramFX.setTime(System.currentTimeMillis());
                schemeBeanDB.setFxParams(new Gson().toJson(paramFX));
                // Arguments are in the same order as the ctrlFx call of the first overload,
                // including the trailing 5.
                mesh.ctrlFx(dst, com.drarebex.meshlib.rtk.lq.LqFx.valueOf((byte) paramFX.getStatue(), (byte) paramFX.getFreq(), (byte) paramFX.getINT(), paramFX.getCCT(), 5));
                break;
            }
            case "CCT": {
                ItemCCT paramCCT = new Gson().fromJson(parameterBean.value, ItemCCT.class);
                paramCCT.setTime(System.currentTimeMillis());
                schemeBeanDB.setCctParams(new Gson().toJson(paramCCT));
                // GM goes to LqCct unscaled here, matching the ctrlCct call in setCCTParam.
                mesh.ctrlCct(dst, com.drarebex.meshlib.rtk.lq.LqCct.valueOf((short) paramCCT.getCCT(), (byte) paramCCT.getINT(), paramCCT.getGM()));
                break;
            }
            case "HSI": {
                ItemHSI paramHSI = new Gson().fromJson(parameterBean.value, ItemHSI.class);
                paramHSI.setTime(System.currentTimeMillis());
                schemeBeanDB.setHsiParams(new Gson().toJson(paramHSI));
                mesh.ctrlHsi(dst, com.drarebex.meshlib.rtk.lq.LqHsi.valueOf((short) paramHSI.getHUE(), (byte) paramHSI.getSAT(), (byte) paramHSI.getINT()));
                break;
            }
            case "RGBW": {
                ItemRGBW paramRGBW = new Gson().fromJson(parameterBean.value, ItemRGBW.class);
                paramRGBW.setTime(System.currentTimeMillis());
                schemeBeanDB.setRgbwParams(new Gson().toJson(paramRGBW));
                // The RGBW values are passed at full width, with no byte masking.
                mesh.ctrlRgbw(dst, com.drarebex.meshlib.rtk.lq.LqRgbw.valueOf(paramRGBW.getNumR(), paramRGBW.getNumG(), paramRGBW.getNumB(), paramRGBW.getNumW()));
                break;
            }
            default:
                // An unknown name returns before the write, so an existing record's cleared
                // columns stay in memory only and the table is left unchanged.
                return;
        }
        // The write comes after the send and chooses insert or update by whether the query found a
        // record.
        if (isNew) {
            utilsDB.insert(schemeBeanDB);
        } else {
            utilsDB.update(schemeBeanDB);
        }
    }

    /**
     * Builds and sends the same eight-byte '9' frame as setLightingEffects from loose values,
     * using appKeyIndex as given rather than reading it from the network. The first
     * sendPresetParamToDevice calls it on each LEP tick. When disconnected it only shows the
     * toast; unlike the other senders it does not start a new proxy connection.
     */
    public static void sendCmd(LightingService mLightingService,BLEMeshNetwork newNetwork, int nodeId, short hue, byte sat, byte lum, int type, int sctt, int HGBColor, int appKeyIndex) {
        if (newNetwork.isProxyConnected()) {
            byte[] resultByte=new byte[8];
            byte[] headBytes="9".getBytes();
            resultByte[0]=headBytes[0];

            if (type == 0){
                /*CCT数据设置，0-100 映射到色温 2500-8500*/
                int ssctt = (int)(2500 + sctt / 100.0F * 6000.0F);

                final byte[] data = new byte[5];
                data[0] = 0x01;
                data[1] = (byte) (ssctt >> 8);
                data[2] = (byte) (ssctt & 0x00ff);
                // HGBColor is offset by 10 and, as in setLightingEffects, not scaled.
                data[3] = (byte)(10+HGBColor);
                data[4] = lum;

                resultByte[1] = 0x05;
                resultByte[2] = Utils.getXor(data);//异或校验
                resultByte[3] = data[0];
                resultByte[4] = data[1];
                resultByte[5] = data[2];
                resultByte[6] = data[3];
                resultByte[7] = data[4];
            }else{
                /*HSL模式*/
                final byte[] data = new byte[5];
                data[0] = 0x02;
                data[1] = (byte) (hue >> 8);
                data[2] = (byte) (hue & 0x00ff);
                data[3] = sat;
                data[4] = lum;
                resultByte[1] = 0x05;
                resultByte[2] = Utils.getXor(data);//异或校验
                resultByte[3] = data[0];
                resultByte[4] = data[1];
                resultByte[5] = data[2];
                resultByte[6] = data[3];
                resultByte[7] = data[4];
            }
            Log.e("TAG", "sendCmd: >>>>>>>>>>>>>>>>" + HexUtil.formatHexString(resultByte));
            if (mLightingService != null) {
                LogUtils.log(LogUtils.Type.D,"Test->","sendCustomData-head = 9-"+nodeId);
                mLightingService.sendCustomData(nodeId, appKeyIndex, resultByte);
            }
        }else {
            ThreadUtil.runOnUIThread(()-> ToastUitl.showShort(MeshApp.getContext().getString(R.string.device_not_conn)));
        }
    }

    /**
     * Sends the brightness frame ('B', length 2, XOR, lum high, lum low) as raw data through
     * sendCustomData. Unlike setBrightness, which uses ctrlLum and also rewrites the stored modes,
     * nothing is stored here.
     */
    public static void doSetBrightness(Context context, BLEMeshNetwork newNetwork, LightingService mLightingService, int id, int lum) {
        if (newNetwork.isProxyConnected()) {
            final byte[] lumByte = new byte[2];
            // Only the low 16 bits of lum are sent; for example, 1000 becomes 0x03 and 0xE8.
            lumByte[0] = (byte) (lum >> 8);
            lumByte[1] = (byte) (lum & 0x00ff);
            byte[] headBytes = "B".getBytes();
            Log.e(TAG, "=========lum=====" + lum);
            Log.e(TAG, "======发送数据==INT====headBytes==" + HexUtil.encodeHexStr(headBytes));
            byte[] body = new byte[4];
            body[0] = 2;
            body[1] = Utils.getXor(lumByte);//异或校验
            body[2] = lumByte[0];
            body[3] = lumByte[1];
            byte[] contentByte = new byte[headBytes.length + body.length];
            System.arraycopy(headBytes, 0, contentByte, 0, headBytes.length);
            System.arraycopy(body, 0, contentByte, headBytes.length, body.length);

            Log.e(TAG, "=====setSaturation: >>>>>>>>>>>>>>" + HexUtil.formatHexString(contentByte));
            if (mLightingService != null) {
                LogUtils.log(LogUtils.Type.D,"Test->","sendCustomData-head = B-");
                mLightingService.sendCustomData(id, newNetwork.getApplication().getId(), contentByte);
            }
        }else {
            ThreadUtil.runOnUIThread(()-> ToastUitl.showShort(MeshApp.getContext().getString(R.string.device_not_conn)));
            //重新获取可连接的proxy节点的地址
            newNetwork.setProxySearchMills(0);
            newNetwork.connectToProxy(8000L);
        }
    }

    /**
     * Wraps a mode item as a preset parameter: name is the mode tag and value is the item's Gson
     * JSON. Brightness is the exception; its value is just the number as text. Returns null for
     * null input or for an item of none of the listed classes. Checks run in the order shown, so
     * an object matching several classes takes the first name.
     */
    public static PresetStyleListBean.DataBean.ParameterBean convertParamItem2ParamBean(ParamItem paramItem) {
        PresetStyleListBean.DataBean.ParameterBean parameterBean = null;
        if (paramItem != null) {
            if (paramItem instanceof ItemCCT) {
                parameterBean = new PresetStyleListBean.DataBean.ParameterBean();
                parameterBean.name = "CCT";
                parameterBean.value = new Gson().toJson(paramItem);
            }else if (paramItem instanceof ItemHSI) {
                parameterBean = new PresetStyleListBean.DataBean.ParameterBean();
                parameterBean.name = "HSI";
                parameterBean.value = new Gson().toJson(paramItem);
            }else if (paramItem instanceof ItemRGBW) {
                parameterBean = new PresetStyleListBean.DataBean.ParameterBean();
                parameterBean.name = "RGBW";
                parameterBean.value = new Gson().toJson(paramItem);
            }else if (paramItem instanceof ItemFX) {
                parameterBean = new PresetStyleListBean.DataBean.ParameterBean();
                parameterBean.name = "FX";
                parameterBean.value = new Gson().toJson(paramItem);
            }else if (paramItem instanceof ItemINT) {
                parameterBean = new PresetStyleListBean.DataBean.ParameterBean();
                parameterBean.name = "INT";
                parameterBean.value = new Gson().toJson(paramItem);
            }else if (paramItem instanceof ItemBrightness) {
                parameterBean = new PresetStyleListBean.DataBean.ParameterBean();
                parameterBean.name = "Brightness";
                parameterBean.value = String.valueOf(((ItemBrightness) paramItem).brightness);
            }
        }
        return parameterBean;
    }

    public static String getNodeTypeByNodeId(int id) {
        // Only ids strictly greater than 0xc000 (49152) count as "group", so 0xc001 gives "group",
        // while 0xc000 itself and every lower id give "device".
        return id > 0xc000  ? "group" : "device";
    }

}
