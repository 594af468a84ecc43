/*
 * Binds MainBean rows for a list of scanned devices, with the same card styling, name split, check
 * box and kind-icon rules as the other device adapters. The name comes only from the mesh device;
 * when that device or its name is missing, both name views are cleared. The battery value is read
 * and logged, but the label always gets the battery3 icon and no percentage text. Selection shows
 * only through the check box and the row background.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.util.LightImageResourceIdUtils;

import skin.support.utils.SkinPreference;
import skin.support.widget.SkinCompatCardView;
import skin.support.widget.SkinCompatTextView;

public class AddScanLightAdapter extends BaseAdapter<MainBean> {
    private Context context;
    OnClickItemBrowse onClickItemBrowse;

    public interface OnClickItemBrowse{
        void onClickItemBrowse(int position,MainBean mainBean);
    }

    public void setOnClickItemBrowse(OnClickItemBrowse onClickItemBrowse){
        this.onClickItemBrowse = onClickItemBrowse;
    }

    /**
     * Passes 0 as the image argument to BaseAdapter, so callers supply just the context and layout
     * id.
     */
    public AddScanLightAdapter(Context mContext, int mViewID) {
        super(mContext, mViewID, 0);
        this.context = mContext;
    }

    @Override
    public void bind(BaseViewHolder holder, MainBean entity, int position) {
        RelativeLayout relative_item = (RelativeLayout) holder.getView(R.id.relative_item);
        ImageView iv_device_kind = (ImageView) holder.getView(R.id.iv_device_kind);
        TextView tv_item_device = (TextView) holder.getView(R.id.tv_item_device);
        SkinCompatTextView tv_item_elect = (SkinCompatTextView) holder.getView(R.id.tv_item_elect);
        TextView tv_item_name = (TextView) holder.getView(R.id.tv_item_name);
        SkinCompatCardView myCardView = (SkinCompatCardView) holder.getView(R.id.myCardView);
        if (!SkinPreference.getInstance().getSkinName().isEmpty()){
            myCardView.setBackgroundResource(R.color.transparent);
            myCardView.setElevation(0);
        }
        //设置设备名称
        if (entity.getMeshBluetoothDevice() != null && !TextUtils.isEmpty(entity.getMeshBluetoothDevice().getName())) {
            String name = entity.getMeshBluetoothDevice().getName();
            Log.e("22","======name======"+name);
            if (TextUtils.isEmpty(name)||name.indexOf("-")==-1){
                tv_item_name.setText(name);
                tv_item_device.setText(name);
            }else {
                // Only the first hyphen splits: "X1-Desk-2" gives name "Desk-2" and device "X1".
                tv_item_name.setText(name.substring(name.indexOf("-") + 1));
                tv_item_device.setText(name.substring(0, name.indexOf("-")));
            }
        } else {
            // Clearing both views matters because the model fallback below reads tv_item_device.
            // With no name, model stays empty unless the bean supplies one.
            tv_item_name.setText("");
            tv_item_device.setText("");
        }
        //获取电量
        int battery = entity.getBattery();
        Log.e("xxx","battery---->"+battery);
        // The icon is fixed to battery3 whatever the value, and tv_item_elect's text is not set in
        // this method.
        tv_item_elect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.battery3,0,0,0);

        //获取选中状态
        CheckBox check_item = (CheckBox) holder.getView(R.id.check_item);
        check_item.setChecked(entity.isSele);
        // Non-clickable, so the box shows only the bean's isSele.
        check_item.setClickable(false);

        String typeName = entity.getTypeName();
        String model = entity.getModelName();
        // Falls back to the device prefix set above, so naming has to run first.
        if (TextUtils.isEmpty(model)){
            model = tv_item_device.getText().toString();
        }
        //如果设备被选中
        if (entity.isSele) {
            relative_item.setBackgroundResource(R.drawable.device_scan_es);
            if (!TextUtils.isEmpty(typeName)){
                // Substring match against localized strings. Lights and unmatched types use the
                // model-derived icon, and headset and microphone types use fixed ones. The rules
                // are identical in both selection branches, which differ only in background.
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
