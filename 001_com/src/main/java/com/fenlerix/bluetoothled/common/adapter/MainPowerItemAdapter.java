/*
 * Binds one power device row: bind builds a standby time string from day, hour and minute, then
 * shows the name, model and battery percentage. It also loads background and logo images, dims
 * offline devices, and shows an upgrade badge unless the adapter lists a group's members. Clicks
 * on the checkbox area, the more area and the row are passed, together with the clicked view, to
 * one OnMyClickItemListener.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.MainPowerDataBean;
import com.fenlerix.bluetoothled.util.FitXYTransformation;
import com.fenlerix.bluetoothled.util.StringUtil;

/**
 * 主页item适配器
 */
public class MainPowerItemAdapter extends BaseAdapter<MainPowerDataBean> {
    private Context context;
    private String mScenesName;//分组名称
    private String mScenesId;//分组id

    public MainPowerItemAdapter(Context context, String scenesName, String scenesId) {
        super(context, R.layout.main_power_tem_layout, 0);
        this.context = context;
        mScenesName = scenesName;
        mScenesId = scenesId;
    }

    @Override
    public void bind(BaseViewHolder holder, MainPowerDataBean data, int position) {

        String deviceName = data.getDeviceName();
        String imgNormalBgUrl = data.getImgNormalBgUrl();
        String imgLogoUrl = data.getImgLogoUrl();
        String deviceType = data.getDeviceType();//型号
        String battery = data.getBattery();//电量
        String deviceMac = data.getDeviceMac();

        StringBuffer stringBuffer = new StringBuffer();
        int day = data.getDay();
        int hour = data.getHour();
        int minute = data.getMinute();
        // Days and hours are shown when the day count is non-zero, otherwise hours and minutes. So
        // 2 days 5 hours 40 minutes reads "2D 5H" with the minutes dropped, while 0 days 5 hours
        // 40 minutes reads "5H 40m".
        if (day != 0) {
            stringBuffer.append(day).append("D ");
            stringBuffer.append(hour).append("H");
        } else {
            stringBuffer.append(hour).append("H ");
            stringBuffer.append(minute).append("m");
        }

        // 待命时间
        holder.setText(R.id.mainPowerItemTimeTv, stringBuffer.toString());

        // 设备名称
        holder.setText(R.id.mainPowerItemNameTv, StringUtil.getTextLimitLength(deviceName, 20, ""));

//型号
        if (!StringUtil.isBlank(deviceType)) {
            holder.setText(R.id.mainPowerItemContentTv, deviceType);
        }

//        电量
        holder.setText(R.id.mainPowerItemBatteryTv, battery + "%");

//背景
        ImageView bgIv = (ImageView) holder.getView(R.id.mainPowerItemBgIv);
        // Images load only for a non-blank name, appended to the prefix from ApiConstants.follow.
        // The background goes through FitXYTransformation and the logo does not.
        if (!StringUtil.isBlank(imgNormalBgUrl)) {
            Glide.with(context).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.lightmaker.example/imgs/") + imgNormalBgUrl).apply(new RequestOptions().transform(new FitXYTransformation())).into(bgIv);
        }

//logo
        ImageView logoIv = (ImageView) holder.getView(R.id.mainPowerItemLogoIv);
        if (!StringUtil.isBlank(imgLogoUrl)) {
            Glide.with(context).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.lightmaker.example/imgs/") + imgLogoUrl).into(logoIv);
        }

        // 设备在线状态
        int deviceOnline = data.getDeviceOnline();
//                正常是1、离线是0
        if (deviceOnline == 0) {
            bgIv.setAlpha(0.5f);
            logoIv.setAlpha(0.5f);
        } else {
            bgIv.setAlpha(1f);
            logoIv.setAlpha(1f);
        }

        // 选择状态
        boolean selected = data.isSelected();
        CheckBox checkBox = (CheckBox) holder.getView(R.id.mainPowerItemCb);
        checkBox.setChecked(selected);

        ImageView upgradeIv = (ImageView) holder.getView(R.id.mainPowerItemUpgradeIv);
        // 如果是分组内部的设备，则不显示升级；否则显示有没有升级
        if (!StringUtil.isBlank(mScenesName)) {
            upgradeIv.setVisibility(View.GONE);
        } else {
            boolean bleUpdate = data.isBleUpdate();
            boolean mcuUpdate = data.isMcuUpdate();
            if (bleUpdate || mcuUpdate) {
                upgradeIv.setVisibility(View.VISIBLE);
            } else {
                upgradeIv.setVisibility(View.GONE);
            }
        }

        View cbLayout = holder.getView(R.id.mainPowerItemCbLayout);
        // Each handler passes the clicked view v and reads the listener field at click time, so
        // with no listener set the click is a no-op.
        cbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyClickItemListener != null) {
                    onMyClickItemListener.onClickItemView(v, position, data);
                }
            }
        });
        FrameLayout moreLayout = (FrameLayout) holder.getView(R.id.mainPowerItemMoreLayout);
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyClickItemListener != null) {
                    onMyClickItemListener.onClickItemView(v, position, data);
                }
            }
        });
        View layout = holder.getView(R.id.layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyClickItemListener != null) {
                    onMyClickItemListener.onClickItemView(v, position, data);
                }
            }
        });
    }

    public void setScenesName(String scenesName) {
    }

    public void setScenesId(String scenesId) {
    }

    public interface OnMyClickItemListener {
        void onClickItemView(View v, int position, MainPowerDataBean data);
    }

    /**
     * Package-private and null until setOnMyClickItemListener is called.
     */
    OnMyClickItemListener onMyClickItemListener;

    public void setOnMyClickItemListener(OnMyClickItemListener onMyClickItemListener) {
        this.onMyClickItemListener = onMyClickItemListener;
    }

}
