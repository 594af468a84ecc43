/*
 * Binds each power device into a drawer list row showing its name, its type, a selection mark and
 * a logo loaded with Glide. The mark appears only on the row whose MAC equals the value given to
 * setCurrentDeviceMac, so set that value before the list binds or refreshes.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.MainPowerDataBean;
import com.fenlerix.bluetoothled.util.StringUtil;

public class PowerSwitchDeviceDrawerItemAdapter extends BaseAdapter<MainPowerDataBean> {
    private String currentDeviceMac;

    public void setCurrentDeviceMac(String currentDeviceMac) {
        this.currentDeviceMac = currentDeviceMac;
    }

    public PowerSwitchDeviceDrawerItemAdapter(Context context) {
        super(context, R.layout.pop_power_drawer_item, 0);
    }

    @Override
    public void bind(BaseViewHolder holder, MainPowerDataBean item, int pos) {
        String deviceName = item.getDeviceName();//设备名称
        String deviceType = item.getDeviceType();//设备型号
        holder.setText(R.id.popPowerDrawerItemTitleIv, deviceName);
        holder.setText(R.id.popPowerDrawerItemContentIv, deviceType);

        // TextUtils.equals treats two nulls as equal, so if no current MAC is set, a device with a
        // null MAC also shows the mark.
        boolean equals = TextUtils.equals(currentDeviceMac, item.getDeviceMac());
        holder.setVisibility(R.id.popPowerDrawerItemSelectIv, equals);

        String imgLogoUrl = item.getImgLogoUrl();
        // A blank logo name skips loading and clears the ImageView.
        if (!StringUtil.isBlank(imgLogoUrl)) {
            ImageView popPowerDrawerItemIconIv = (ImageView) holder.getView(R.id.popPowerDrawerItemIconIv);
            // The logo name is appended to the base address returned by ApiConstants.follow, so
            // the stored value must be a path relative to that base.
            String imgUrl = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://images.example/imgs/") + imgLogoUrl;
            Glide.with(mContext).load(imgUrl).into(popPowerDrawerItemIconIv);
        } else {
            Glide.with(mContext).load((String) null).into((ImageView) holder.getView(R.id.popPowerDrawerItemIconIv));
        }
    }
}
