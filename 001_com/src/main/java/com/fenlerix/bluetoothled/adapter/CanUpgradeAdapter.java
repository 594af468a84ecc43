/*
 * Binds MainBean rows for a firmware-upgrade list, showing the BLE mesh device's name and firmware
 * version beside a check box. Selection and whether a skin is active together choose the row
 * background and text colors. Tapping the box reports the position, bean and requested new state
 * through OnClickItemCheck. The adapter does not change the bean itself.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.bean.MainBean;

import skin.support.utils.SkinPreference;

public class CanUpgradeAdapter extends BaseAdapter<MainBean> {
    private Context context;
    OnClickItemCheck onClickItemCheck;
    OnClickItemSwitch onClickItemSwitch;

    /**
     * isCheck carries the inverse of the bean's current isSele, which is the state the tap asks
     * for.
     */
    public interface OnClickItemCheck{
        void onClickItemCheck(int position,MainBean mainBean,boolean isCheck);
    }

    public interface OnClickItemSwitch{
        void onClickItemSwitch(int position,MainBean mainBean);
    }

    public void setOnClickItemCheck(OnClickItemCheck onClickItemCheck){
        this.onClickItemCheck = onClickItemCheck;
    }

    public CanUpgradeAdapter(Context mContext, int mViewID, Object mImages) {
        super(mContext, mViewID, mImages);
        this.context = mContext;
    }

    @Override
    public void bind(BaseViewHolder holder, MainBean entity, int position) {
        //获取选中状态
        CheckBox check_item = (CheckBox) holder.getView(R.id.check_item);
        TextView tv_item_version = (TextView) holder.getView(R.id.tv_item_version);
        tv_item_version.setText(entity.getFirmwareVersion());
        // The box stays clickable, so a tap flips its display at once. The next bind resets it
        // from isSele().
        check_item.setChecked(entity.isSele());
        //获取设备名称
        TextView tv_item_name = (TextView) holder.getView(R.id.tv_item_name);
        BLEMeshDevice bleMeshDevice = entity.getBleMeshDevice();
        // Without a BLE mesh device or with an empty name, tv_item_name keeps its previous text.
        // Otherwise only the part after the first hyphen is shown, e.g. "X1-Desk" shows "Desk".
        if (bleMeshDevice != null && !TextUtils.isEmpty(bleMeshDevice.getName())) {
            String name = bleMeshDevice.getName();
            if (TextUtils.isEmpty(name)||name.indexOf("-")==-1){
                tv_item_name.setText(name);
            }else {
                tv_item_name.setText(name.substring(name.indexOf("-") + 1));
            }
        }
        LinearLayout linear_upgrade = (LinearLayout) holder.getView(R.id.linear_upgrade);
        //如果设备被选中
        if (entity.isSele()) {
            linear_upgrade.setBackgroundResource(R.drawable.device_scan_es);
            // An empty skin name means no skin, giving dark text when selected and grey text when
            // not. With a skin, the text is white when selected and a lighter white when not.
            if (SkinPreference.getInstance().getSkinName().isEmpty()){
                tv_item_name.setTextColor(ContextCompat.getColor(context,R.color.color_191E24));
                tv_item_version.setTextColor(ContextCompat.getColor(context,R.color.color_191E24));
            }else {
                tv_item_name.setTextColor(ContextCompat.getColor(context,R.color.white));
                tv_item_version.setTextColor(ContextCompat.getColor(context,R.color.white));
            }
        } else {//没选中
            linear_upgrade.setBackgroundResource(R.drawable.device_scan_no);
            if (SkinPreference.getInstance().getSkinName().isEmpty()){
                tv_item_name.setTextColor(ContextCompat.getColor(context,R.color.color_596066));
                tv_item_version.setTextColor(ContextCompat.getColor(context,R.color.color_596066));
            }else {
                tv_item_name.setTextColor(ContextCompat.getColor(context,R.color.color_80FFFFFF));
                tv_item_version.setTextColor(ContextCompat.getColor(context,R.color.color_80FFFFFF));
            }
        }

        // The listener captures this bind's position and entity. isSele changes only if the callee
        // updates it, and the next bind restores the box from the bean.
        check_item.setOnClickListener(v -> {
            if (onClickItemCheck!=null){
                onClickItemCheck.onClickItemCheck(position,entity,!entity.isSele());
            }
        });
    }
}
