/*
 * Binds one MainBean per row of a device-selection list: bind fills the card, battery label, name
 * pair, check box and kind icon for each position BaseAdapter hands it. The device name is taken
 * from the mesh device, or from the BLE mesh device when there is no mesh device. It is then split
 * at its first hyphen into a device prefix and a display name. Selection only mirrors
 * entity.isSele and swaps the row background; the icon choice is the same for selected and
 * unselected rows.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.MeshBluetoothDevice;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.util.LightImageResourceIdUtils;

import skin.support.utils.SkinPreference;
import skin.support.widget.SkinCompatCardView;
import skin.support.widget.SkinCompatTextView;

public class AddLightAdapter extends BaseAdapter<MainBean> {
    private Context context;
    OnClickItemBrowse onClickItemBrowse;

    public interface OnClickItemBrowse{
        void onClickItemBrowse(int position,MainBean mainBean);
    }

    public void setOnClickItemBrowse(OnClickItemBrowse onClickItemBrowse){
        this.onClickItemBrowse = onClickItemBrowse;
    }

    public AddLightAdapter(Context mContext, int mViewID, Object mImages) {
        super(mContext, mViewID, mImages);
        this.context = mContext;
    }

    @Override
    public void bind(BaseViewHolder holder, MainBean entity, int position) {
        RelativeLayout relative_item = (RelativeLayout) holder.getView(R.id.relative_item);
        ImageView iv_device_kind = (ImageView) holder.getView(R.id.iv_device_kind);
        TextView tv_item_device = (TextView) holder.getView(R.id.tv_item_device);
        SkinCompatTextView tv_item_elect = (SkinCompatTextView) holder.getView(R.id.tv_item_elect);
        SkinCompatCardView myCardView = (SkinCompatCardView) holder.getView(R.id.myCardView);
        // A non-empty skin name means a skin is active, and the card then gets a transparent
        // background and no elevation. An empty name leaves the card as its layout defines it.
        if (!SkinPreference.getInstance().getSkinName().isEmpty()){
            myCardView.setBackgroundResource(R.color.transparent);
            myCardView.setElevation(0);
        }
        //获取电量
        MeshBluetoothDevice meshBluetoothDevice = entity.getMeshBluetoothDevice();
        BLEMeshDevice bleMeshDevice = entity.getBleMeshDevice();
        int battery = entity.getBattery();
        Log.e("xxx","battery---->"+battery);
        // The raw value is shown without clamping, e.g. 42 becomes "42%".
        tv_item_elect.setText(battery+"%");
        // Chooses one of four icons by range: below 15 gives battery0, 15 to 26 battery1, 27 to 72
        // battery2, and 73 to 100 battery3. For example, 26 shows battery1 and 27 shows battery2.
        // Negative values land in the first branch. Values above 100 match no branch, so this call
        // sets no icon.
        if (battery < 15 ) {
            tv_item_elect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.battery0,0,0,0);
        }else if (battery <= 26) {
            tv_item_elect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.battery1,0,0,0);
        }else if (battery <= 72) {
            tv_item_elect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.battery2,0,0,0);
        }else if (battery <= 100) {
            tv_item_elect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.battery3,0,0,0);
        }
        Log.e("TAG","bind: >>>>>>>>>>>>>>>>");

        //获取设备名称
        TextView tv_item_name = (TextView) holder.getView(R.id.tv_item_name);
        // Starts empty so a bean with neither device still reaches the split below; the mesh
        // device wins when both are present.
        String name = "";
        if (meshBluetoothDevice != null) {
            name = meshBluetoothDevice.getName();
        }else if (bleMeshDevice != null) {
            name = bleMeshDevice.getName();
        }
        // Splits at the first hyphen only: "X1-Desk-2" puts "Desk-2" in the name view and "X1" in
        // the device view. Null, empty or hyphen-free names go unchanged into both views.
        if (TextUtils.isEmpty(name)||name.indexOf("-")==-1){
            tv_item_name.setText(name);
            tv_item_device.setText(name);
        }else {
            tv_item_name.setText(name.substring(name.indexOf("-") + 1));
            tv_item_device.setText(name.substring(0, name.indexOf("-")));
        }

        //获取选中状态
        CheckBox check_item = (CheckBox) holder.getView(R.id.check_item);
        // The box only reflects entity.isSele; making it non-clickable keeps a tap from changing
        // its checked state apart from the bean.
        check_item.setChecked(entity.isSele);
        check_item.setClickable(false);

        String typeName = entity.getTypeName();
        String model = entity.getModelName();
        // With no model name, the device prefix written to tv_item_device above is used, so the
        // name must be bound before this point.
        if (TextUtils.isEmpty(model)){
            model = tv_item_device.getText().toString();
        }
        //如果设备被选中
        if (entity.isSele) {
            relative_item.setBackgroundResource(R.drawable.device_scan_es);
            if (!TextUtils.isEmpty(typeName)){
                // typeName is matched by substring against localized resource strings, so it must
                // use the current locale's wording. Lights, and types matching none of the three
                // strings, get the icon LightImageResourceIdUtils derives from model. Headset and
                // microphone types get fixed mipmaps.
                if (typeName.contains(mContext.getString(R.string.fill_in_light))){//灯
                    iv_device_kind.setImageResource(LightImageResourceIdUtils.getLightResourceId(model,true));
                }else if (typeName.contains(mContext.getString(R.string.fill_ear_phone))){//耳机
                    iv_device_kind.setImageResource(R.mipmap.device_headset_es);
                }else if (typeName.contains(mContext.getString(R.string.fill_micro_phone))){//麦克风
                    iv_device_kind.setImageResource(R.mipmap.device_voice_es);
                }else {
                    iv_device_kind.setImageResource(LightImageResourceIdUtils.getLightResourceId(model,true));
                }
            }else {
                iv_device_kind.setImageResource(LightImageResourceIdUtils.getLightResourceId(model,true));
            }
        } else {//没选中
            relative_item.setBackgroundResource(R.drawable.device_scan_no);
            if (!TextUtils.isEmpty(typeName)){
                if (typeName.contains(mContext.getString(R.string.fill_in_light))){//灯
                    iv_device_kind.setImageResource(LightImageResourceIdUtils.getLightResourceId(model,true));
                }else if (typeName.contains(mContext.getString(R.string.fill_ear_phone))){//耳机
                    iv_device_kind.setImageResource(R.mipmap.device_headset_es);
                }else if (typeName.contains(mContext.getString(R.string.fill_micro_phone))){//麦克风
                    iv_device_kind.setImageResource(R.mipmap.device_voice_es);
                }else {
                    iv_device_kind.setImageResource(LightImageResourceIdUtils.getLightResourceId(model,true));
                }
            }else {
                iv_device_kind.setImageResource(LightImageResourceIdUtils.getLightResourceId(model,true));
            }
        }
    }
}
