/*
 * Lists power devices in a drawer, showing each device's name, type text and logo, and highlights
 * the row whose MAC matches the current device. Logos are loaded with Glide from a base address
 * plus the bean's logo name. The current MAC is only stored by its setter, so the list must be
 * refreshed for the highlight to move.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
    public void bind(BaseViewHolder viewHolder, MainPowerDataBean bean, int position) {

        LinearLayout layout = (LinearLayout) viewHolder.getView(R.id.relative_scenes);
        TextView titleTv = (TextView) viewHolder.getView(R.id.popPowerDrawerItemTitleTv);
        ImageView iconIv = (ImageView) viewHolder.getView(R.id.popPowerDrawerItemContentIv);
        TextView textTv = (TextView) viewHolder.getView(R.id.popPowerDrawerItemContentTv);

        String deviceName = bean.getDeviceName();
        String deviceType = bean.getDeviceType();

        titleTv.setText(deviceName);

        textTv.setText(deviceType);

        // TextUtils.equals treats two nulls as equal, so with no current MAC set, a device with no
        // MAC is highlighted.
        if (TextUtils.equals(currentDeviceMac, bean.getDeviceMac())) {
            // Row, title, icon and type text are selected together so their selected-state looks
            // switch as one.
            layout.setSelected(true);
            titleTv.setSelected(true);
            iconIv.setSelected(true);
            textTv.setSelected(true);
        } else {
            // Selection is cleared explicitly because recycled views keep the state of the row
            // they showed before.
            layout.setSelected(false);
            titleTv.setSelected(false);
            iconIv.setSelected(false);
            textTv.setSelected(false);
        }

        String imgLogoUrl = bean.getImgLogoUrl();
        // With a blank logo name no load starts, and any pending load and the icon view are
        // cleared.
        if (!StringUtil.isBlank(imgLogoUrl)) {
            ImageView imageView = (ImageView) viewHolder.getView(R.id.popPowerDrawerItemIconIv);
            Glide.with(mContext).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://cdn.example/imgs/") + imgLogoUrl).into(imageView);
        } else {
            // Clearing also keeps a recycled row from showing the previous device's logo.
            Glide.with(mContext).clear((ImageView) viewHolder.getView(R.id.popPowerDrawerItemIconIv));
        }

    }

}
