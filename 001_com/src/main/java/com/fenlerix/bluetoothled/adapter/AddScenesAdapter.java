/*
 * Binds MainBean rows in a device picker: bind styles the card, splits the device name, mirrors
 * selection in the check box and background, and picks a kind icon. The name comes from the mesh
 * device, or else from the BLE mesh device. Unlike the other device adapters it shows no battery.
 * It draws the icon at half opacity for unselected rows and at full opacity for selected ones.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.text.TextUtils;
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

public class AddScenesAdapter extends BaseAdapter<MainBean> {
    private Context context;
    OnClickItemBrowse onClickItemBrowse;

    public interface OnClickItemBrowse{
        void onClickItemBrowse(int position,MainBean mainBean);
    }

    public void setOnClickItemBrowse(OnClickItemBrowse onClickItemBrowse){
        this.onClickItemBrowse = onClickItemBrowse;
    }

    public AddScenesAdapter(Context mContext, int mViewID, Object mImages) {
        super(mContext, mViewID, mImages);
        this.context = mContext;
    }

    @Override
    public void bind(BaseViewHolder holder, MainBean entity, int position) {
        RelativeLayout relative_item = (RelativeLayout) holder.getView(R.id.relative_item);
        ImageView iv_device_kind = (ImageView) holder.getView(R.id.iv_device_kind);
        TextView tv_item_device = (TextView) holder.getView(R.id.tv_item_device);
        SkinCompatCardView myCardView = (SkinCompatCardView) holder.getView(R.id.myCardView);
        // With a skin active (non-empty name), the card loses its background color and elevation;
        // otherwise the layout's look stays.
        if (!SkinPreference.getInstance().getSkinName().isEmpty()){
            myCardView.setBackgroundResource(R.color.transparent);
            myCardView.setElevation(0);
        }
        MeshBluetoothDevice meshBluetoothDevice = entity.getMeshBluetoothDevice();
        BLEMeshDevice bleMeshDevice = entity.getBleMeshDevice();

        //获取设备名称
        TextView tv_item_name = (TextView) holder.getView(R.id.tv_item_name);
        // Stays empty when the bean holds neither device; the mesh device is preferred when both
        // exist.
        String name = "";
        if (meshBluetoothDevice != null) {
            name = meshBluetoothDevice.getName();
        }else if (bleMeshDevice != null) {
            name = bleMeshDevice.getName();
        }
        // Splits at the first hyphen: "X1-Desk-2" shows "Desk-2" as the name and "X1" as the
        // device. Empty or hyphen-free names fill both views as they are.
        if (TextUtils.isEmpty(name)||name.indexOf("-")==-1){
            tv_item_name.setText(name);
            tv_item_device.setText(name);
        }else {
            tv_item_name.setText(name.substring(name.indexOf("-") + 1));
            tv_item_device.setText(name.substring(0, name.indexOf("-")));
        }

        //获取选中状态
        CheckBox check_item = (CheckBox) holder.getView(R.id.check_item);
        // Checked state mirrors isSele, and the box itself ignores taps.
        check_item.setChecked(entity.isSele);
        check_item.setClickable(false);
        String typeName = entity.getTypeName();
        String model = entity.getModelName();
        // An empty model falls back to the device prefix bound above, which is why naming comes
        // first.
        if (TextUtils.isEmpty(model)){
            model = tv_item_device.getText().toString();
        }
        //如果设备被选中
        if (entity.isSele) {
            relative_item.setBackgroundResource(R.drawable.device_scan_es);
            if (!TextUtils.isEmpty(typeName)){
                // Lights and unmatched types take the model-derived icon; headset and microphone
                // types, found by substring match on localized strings, take fixed mipmaps.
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
            // Alpha is set in both branches because a view keeps its last alpha. Without this, a
            // reused holder that was unselected would stay faded when selected.
            iv_device_kind.setAlpha(1f);
        } else {//没选中
            relative_item.setBackgroundResource(R.drawable.device_scan_no);
            iv_device_kind.setImageResource(LightImageResourceIdUtils.getLightResourceId(model,true));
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
            // Half opacity marks unselected devices; the icon rules above match the selected
            // branch.
            iv_device_kind.setAlpha(0.5f);
        }

    }
}
