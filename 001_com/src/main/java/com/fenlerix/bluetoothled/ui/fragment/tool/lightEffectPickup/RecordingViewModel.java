/*
 * Turns colour and temperature settings from the recording page into device commands and saves
 * recorded colour sequences as server presets. Both sendCmd variants return early when groupType
 * is 99, need a connected proxy and send to DevicesToolActivity.groupId. The first variant builds
 * an eight-byte frame for LightingService, and the second hands the values to FuMeshManager.
 * sendCmdToRemote builds the same frame but sends it as hex text through the app's remote control
 * manager. setDialog asks for a name, packs the colours and time range into JSON and calls
 * addPreset, whose result reaches observers through addPresetLiveData.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool.lightEffectPickup;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.google.gson.Gson;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.bean.ItemEFF;
import com.fenlerix.bluetoothled.bean.RGB;
import com.fenlerix.bluetoothled.bean.RemoteControlCommandBean;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.util.HexUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.view.RenameDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordingViewModel extends BaseMvvmViewModel {
    private static final String TAG="RecordingViewModel";
    /**
     * Receives the server's reply to addPreset on success; failures go to netErre instead.
     */
    public MutableLiveData<BaseBean> addPresetLiveData=new MediatorLiveData<>();
    public RecordingViewModel(Context context) {
        super(context);
    }

    /**
     * 添加预设
     */
    public void addPreset(Map<String,Object>map){
        // The request goes through doSubscribe with a loading dialog tied to the current context,
        // and the success body is passed on unchanged.
        doSubscribe(Api.getDefault(1).addPreset(map), new LoadingDialogObserver<BaseBean>(true,mContext.get()) {
            @Override
            public void onSuccess(BaseBean baseResponseBean) {

                addPresetLiveData.setValue(baseResponseBean);

            }

            @Override
            public void onFailure(String errorMessage,int code) {
                ToastUitl.showShort(errorMessage);
                netErre.setValue(code);
            }
        });
    }

    /**
     * 设置RGB
     */
    public void sendCmd(LightingService service, BLEMeshNetwork mesh,short deviceAddress, byte mz, byte flag, int type,
                        int value, int colSeek,int deviceState) {
        if ( DevicesToolActivity.groupType == 99) {
            return;
        }
        // Without a connected proxy nothing is sent and the user only sees a toast.
        if(mesh.isProxyConnected()){
            // Byte 0 is the first byte of the string's platform encoding, and byte 1 stays as
            // initialised. Both branches overwrite bytes 2 to 7, so the initial zeros and the 0x05
            // at index 5 never reach the device.
            byte[] headeSix = ("9").getBytes();
            byte[] datas = {headeSix[0], 0x05, 0x00, 0x00, 0x00, 0x05, 0x00, 0x00};
            // type 0 sends a colour temperature. value is a percentage mapped linearly onto
            // 2500..8500: value 50 gives 50/100*6000+2500 = 5500 = 0x157C, stored as high byte
            // 0x15 then low byte 0x7C, and colSeek 0 goes out as 10.
            if(type==0x00){
                int whiteTemperature= (int) (value/100f*6000f+2500f);
                byte[] voltage={0x01, (byte) (whiteTemperature >> 8), (byte) (whiteTemperature & 0xFF),(byte) (colSeek+10),flag};
                // Byte 2 is Utils.getXor over exactly the five bytes later stored at indexes 3 to
                // 7, so any change to those bytes must be made in both the array and the frame.
                datas[2]=Utils.getXor(voltage);
                datas[3]=0x01;//标志位
                datas[4]= (byte) (whiteTemperature >> 8);
                datas[5]= (byte) (whiteTemperature & 0xFF);
                datas[6]= (byte) (colSeek+10);
                datas[7]= flag;
            }else{
                // Any other type sends deviceAddress big-endian followed by mz and flag; address
                // 0x1234 becomes 0x12, 0x34.
                byte[] messData={0x02, (byte) (deviceAddress >> 8), (byte) (deviceAddress & 0xFF),mz,flag};//校验位数据
                datas[2]=Utils.getXor(messData);
                datas[3]=0x02;
                datas[4]=(byte) (deviceAddress >> 8);
                datas[5]=(byte) (deviceAddress & 0xFF);
                datas[6] = mz;
                datas[7] = flag;
            }

            Log.e("TAG", "sendCmd: >>>>>>>>>>>>>>>>"+ HexUtil.formatHexString(datas));
            if (service != null) {
                LogUtils.log(LogUtils.Type.D, "Test->", "sendCustomData-head = 9-"+DevicesToolActivity.groupId);
                // deviceState is passed through to sendCustomData untouched. With a null service
                // the frame is only logged.
                service.sendCustomData(DevicesToolActivity.groupId, deviceState, datas);
            }

        }else{
            ToastUitl.showShort(mContext.get().getString(R.string.device_not_conn));
        }

    }

    /** The plot's control page: the same colour or temperature as a pickup command over the Realtek mesh. */
    public void sendCmd(short hue, byte s, byte b, int type, int value, int colSeek) {
        if (DevicesToolActivity.groupType == 99) {
            return;
        }
        // This variant checks the manager's own proxy connection and leaves the byte layout and
        // the target encoding to LqPickup and ctrlPickup.
        com.fenlerix.bluetoothled.common.mesh.FuMeshManager mgr = com.fenlerix.bluetoothled.common.mesh.FuMeshManager.getInstance();
        if (!mgr.isProxyConnected()) {
            ToastUitl.showShort(mContext.get().getString(R.string.device_not_conn));
            return;
        }
        // type 0 uses the same 2500..8500 temperature mapping and colSeek+10 as the frame version,
        // with b as the other value. Any other type sends hue, s and b.
        mgr.ctrlPickup(DevicesToolActivity.groupId, type == 0x00
                ? com.drarebex.meshlib.rtk.lq.LqPickup.valueOf(com.drarebex.meshlib.rtk.lq.LqPickup.MODE_COLOR_TEMP, (int) (value / 100f * 6000f + 2500f), b, colSeek + 10)
                : com.drarebex.meshlib.rtk.lq.LqPickup.valueOf(com.drarebex.meshlib.rtk.lq.LqPickup.MODE_HUE, hue, s, b));
    }

    /**
     * 远程控制 设置RGB
     */
    public void sendCmdToRemote( short deviceAddress, byte mz, byte flag, int type,
                                int value, int colSeek,int groupOrDeviceId,String groupOrDeviceName) {

            // Builds the same frame as sendCmd byte for byte, but has no groupType or proxy check
            // and sends through the remote control manager rather than LightingService.
            byte[] headeSix = ("9").getBytes();
            byte[] datas = {headeSix[0], 0x05, 0x00, 0x00, 0x00, 0x05, 0x00, 0x00};
            if(type==0x00){
                int whiteTemperature= (int) (value/100f*6000f+2500f);
                byte[] voltage={0x01, (byte) (whiteTemperature >> 8), (byte) (whiteTemperature & 0xFF),(byte) (colSeek+10),flag};
                datas[2]=Utils.getXor(voltage);
                datas[3]=0x01;//标志位
                datas[4]= (byte) (whiteTemperature >> 8);
                datas[5]= (byte) (whiteTemperature & 0xFF);
                datas[6]= (byte) (colSeek+10);
                datas[7]= flag;
            }else{
                byte[] messData={0x02, (byte) (deviceAddress >> 8), (byte) (deviceAddress & 0xFF),mz,flag};//校验位数据
                datas[2]=Utils.getXor(messData);
                datas[3]=0x02;
                datas[4]=(byte) (deviceAddress >> 8);
                datas[5]=(byte) (deviceAddress & 0xFF);
                datas[6] = mz;
                datas[7] = flag;
            }

            RemoteControlCommandBean remoteControlCommandBean = new RemoteControlCommandBean();
            remoteControlCommandBean.groupOrDeviceName=groupOrDeviceName;
            remoteControlCommandBean.groupOrDeviceId=groupOrDeviceId;
            remoteControlCommandBean.type="device";
            remoteControlCommandBean.command= "lightingEfects";//远程控制灯效设置
            // The frame travels as the hex text HexUtil.formatHexString produces, the same text
            // sendCmd logs.
            remoteControlCommandBean.value= HexUtil.formatHexString(datas);

            LogUtils.log(LogUtils.Type.D, "Test->", "远程控制-"+"light>"+remoteControlCommandBean);
            MeshApp app = MeshApp.getInstance();
            // TAG is passed to the remote control manager together with the command.
            app.getRemoteControlManager().sendCommand(TAG,remoteControlCommandBean);



    }

    /**
     * 保存效果
     */
    public void setDialog(List<Integer> colorList,String name,String devTypeFunctionId,long rangeTime){
        RenameDialog dialog = new RenameDialog(mContext.get());
        dialog.setNegtive(mContext.get().getString(R.string.text8));
        dialog.setPositive(mContext.get().getString(R.string.save));
        dialog.setType(2);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setSingle(false).setTitle(name).setMessage("").setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(String text) {
                // An empty name leaves the dialog open. A non-empty name always dismisses it, but
                // with no recorded colours no preset is sent.
                if (!TextUtils.isEmpty(text)) {
                    if(colorList.size()>0){
                        Map<String,Object>map=new HashMap<>();
                        map.put("devTypeFunctionId",devTypeFunctionId);
                        map.put("presetName",text);
                        Gson gson = new Gson();
                        List<RGB>rgbList=new ArrayList<>();
                        for (Integer color : colorList) {
                            // Alpha is dropped: an ARGB int such as 0xFF336699 becomes RGB(51,
                            // 102, 153).
                            rgbList.add(new RGB(Color.red(color),Color.green(color),Color.blue(color)));
                        }

                        // The current time is stored with rangeTime and the colours, and the whole
                        // ItemEFF is sent as the JSON string in presetVal.
                        ItemEFF eff = new ItemEFF(System.currentTimeMillis(), rangeTime, rgbList);
                        String s = gson.toJson(eff);
                        map.put("presetVal",s);
                        addPreset(map);
                    }
                    dialog.dismiss();
                }
            }
            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();
    }
}
