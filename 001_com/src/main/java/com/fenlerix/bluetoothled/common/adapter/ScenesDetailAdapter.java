/*
 * Binds MainBean items for a scene's detail screen, choosing one of three card layouts: a mesh
 * group, a single mesh device, or a shared-scene entry with neither. Group cards show a
 * switch-state background and the group's node count. Device cards load logo and background images
 * with Glide from the image host and show battery or charge state, an upgrade badge and the name
 * split at its first hyphen. Shared entries from source 9 use fixed counts and images, and switch,
 * more and select taps go with the position and bean to three listeners set through their setters.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarebex.meshlib.rtk.data.MeshGroup;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.common.bean.MainBean;
import com.fenlerix.bluetoothled.util.DisplayUtil;
import com.fenlerix.bluetoothled.util.FitXYTransformation;
import com.fenlerix.bluetoothled.util.StringUtil;

import eightbitlab.com.blurview.BlurView;

import java.util.List;

/**
 * 场景详情-设备列表适配器
 */
public class ScenesDetailAdapter extends BaseAdapter<MainBean> {
    private Context context;
    OnClickItemCheck onClickItemCheck;
    OnClickItemBrowse onClickItemBrowse;
    OnClickItemSwitch onClickItemSwitch;

    public ScenesDetailAdapter(Context context, Object data) {
        super(context, R.layout.group_devices_item_z, data);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, MainBean itemData, int position) {
        ImageView bgIv = (ImageView) holder.getView(R.id.scenesDetailsItemBgIv);//背景图片
        ImageView logoIv = (ImageView) holder.getView(R.id.scenesDetailsItemLogoIv);//logo图片
        FrameLayout moreLayout = (FrameLayout) holder.getView(R.id.scenesDetailsMoreLayout);
        FrameLayout cbLayout = (FrameLayout) holder.getView(R.id.scenesDetailsItemCbLayout);
        CheckBox selectCb = (CheckBox) holder.getView(R.id.scenesDetailsItemSelectCb);
        BlurView bottomBgLayout = (BlurView) holder.getView(R.id.scenesDetailsBottomBgView);
        TextView groupNameTv = (TextView) holder.getView(R.id.scenesDetailsItemNameTv);//名称
        ImageView upgradeIv = (ImageView) holder.getView(R.id.scenesDetailsItemUpgradeIv);
        //组
        LinearLayout groupLayout = (LinearLayout) holder.getView(R.id.scenesDetailsGroupLayout);
        TextView groupClassTv = (TextView) holder.getView(R.id.scenesDetailsGroupClassTv);
        TextView groupNumTv = (TextView) holder.getView(R.id.scenesDetailsGroupNumTv);
        //设备
        LinearLayout deviceLayout = (LinearLayout) holder.getView(R.id.scenesDetailsDeviceLayout);
        TextView deviceTypeTv = (TextView) holder.getView(R.id.scenesDetailsDeviceTypeTv);
        ImageView batteryIv = (ImageView) holder.getView(R.id.scenesDetailsDeviceBatteryIv);
        TextView batteryTv = (TextView) holder.getView(R.id.scenesDetailsDeviceElectTv);
        FrameLayout switchCbLayout = (FrameLayout) holder.getView(R.id.scenesDetailsItemSwitchCbLayout);
        CheckBox switchCb = (CheckBox) holder.getView(R.id.scenesDetailsItemSwitchCb);

        // The position is copied into a final local so the click lambdas below capture the value
        // from this bind.
        final int pos = position;
        // The blur is set up as in the scene cards: mContext must be an Activity, and the strip
        // blurs its content view.
        final View decorView = ((Activity) mContext).getWindow().getDecorView();
        ViewGroup rootView = decorView.findViewById(android.R.id.content);
        final Drawable windowBackground = decorView.getBackground();
        //bottom
        bottomBgLayout.setupWith(rootView)
                .setFrameClearDrawable(windowBackground)
                .setBlurRadius(DisplayUtil.dip2px(mContext, 3.5f));
        bottomBgLayout.invalidate();
        // The switch box is set from isSwitch() on every bind, so it follows the bean rather than
        // what a recycled row showed before.
        switchCb.setChecked(itemData.isSwitch());

        if (itemData.isSele) {
            selectCb.setChecked(true);
        } else {
            selectCb.setChecked(false);
        }
        // These resets run before the branches so a recycled row starts with no upgrade badge and
        // full opacity; later branches may change them again.
        upgradeIv.setVisibility(View.GONE);
        bgIv.setAlpha(1.0F);
        logoIv.setAlpha(1.0F);
        //组
        if(itemData.bleMeshGroup != null){
            groupLayout.setVisibility(View.VISIBLE);
            deviceLayout.setVisibility(View.GONE);
            // Group cards hide the logo and crop a local switch-state image to fill the card
            // instead of loading images from the network.
            logoIv.setVisibility(View.GONE);//不显示logo
            bgIv.setScaleType(ImageView.ScaleType.CENTER_CROP);//设置铺满整屏
            //设置开关背景
            if (itemData.isSwitch()) {//开
                bgIv.setImageResource(R.mipmap.scenes_switch_open);
            } else {//关
                bgIv.setImageResource(R.mipmap.scenes_switch_close);
            }
            MeshGroup item = itemData.getBleMeshGroup();
            String name = item.getName();
            List<ProvisionedNode> devices = item.getNodes();
            // A group with a null node list shows 0 devices; the kind count comes from the bean's
            // species field.
            int count = devices != null ? devices.size() : 0;
            groupNameTv.setText(name);
            groupClassTv.setText(itemData.getSpecies() + "");
            groupNumTv.setText(count + "");
        }else if(itemData.getBleMeshDevice() != null){
            groupLayout.setVisibility(View.GONE);
            deviceLayout.setVisibility(View.VISIBLE);
            bgIv.setScaleType(ImageView.ScaleType.FIT_XY);
            logoIv.setVisibility(View.VISIBLE);
            // The logo file is chosen by switch state and appended to the image base URL.
            String logoUrl = itemData.isSwitch() ? itemData.getImgOpenUrl() : itemData.getImgCloseUrl();
            Glide.with(context).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://images.example/imgs/") + logoUrl).into(logoIv);

            String bgUrl = itemData.getImgNormalBgUrl();
            // A blank background name skips the load and leaves bgIv's current image in place.
            if (!StringUtil.isBlank(bgUrl)) {
                Glide.with(context)
                        .load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://images.example/imgs/") + bgUrl)
                        .apply(new RequestOptions().transform(new FitXYTransformation()))
                        .into(bgIv);
            }
            // The upgrade badge needs both a pending MCU update and an isOnline value of exactly
            // 1.
            if (itemData.isUpdateMcu() && itemData.getIsOnline() == 1) {
                upgradeIv.setVisibility(View.VISIBLE);
            } else {
                upgradeIv.setVisibility(View.GONE);
            }

            // A type of 2 shows full, 1 shows charging, and any other value shows a level icon
            // with a runtime in hours.
            int batteryStatus = itemData.getType();
            if (batteryStatus == 2) { // 充满电满电
                batteryIv.setImageResource(R.mipmap.newui_battery);
                batteryTv.setText(mContext.getString(R.string.icon_has_full));
            } else if (batteryStatus == 1) {// 充电中
                batteryIv.setImageResource(R.mipmap.newui_battery);
                batteryTv.setText(mContext.getString(R.string.charging_in));
            } else { // 电池
                int poweraHour = itemData.getPercent();
                int batteryLevel = itemData.getBattery();
                // Levels map to four icons: below 15 the first, 15 to 26 the second, 27 to 72 the
                // third, 73 to 100 the fourth; a level above 100 sets no icon.
                if (batteryLevel < 15) {
                    batteryIv.setImageResource(R.mipmap.newui_battery_1);
                } else if (batteryLevel <= 26) {
                    batteryIv.setImageResource(R.mipmap.newui_battery_2);
                } else if (batteryLevel <= 72) {
                    batteryIv.setImageResource(R.mipmap.newui_battery_3);
                } else if (batteryLevel <= 100) {
                    batteryIv.setImageResource(R.mipmap.newui_battery_4);
                }
                // The runtime is the percent field divided by 10 through Utils.div with 1 as its
                // last argument, followed by "h".
                batteryTv.setText(Utils.div((double) poweraHour, 10D, 1) + "h");
            }

            //在线离线处理
            if (itemData.getIsOnline() == 0) {
                bgIv.setAlpha(0.5F);
                logoIv.setAlpha(0.5F);
            } else {
                bgIv.setAlpha(1.0F);
                logoIv.setAlpha(1.0F);
            }
            String displayName = "";
            if (itemData.getBleMeshDevice() != null && !TextUtils.isEmpty(itemData.getBleMeshDevice().getName())) {
                displayName = itemData.getBleMeshDevice().getName();
                // Only the first hyphen splits: "Tube-Desk-Lamp" shows the name "Desk-Lamp" and
                // the type "Tube". With no hyphen the whole name is shown and the type reads as
                // unknown; an empty device name sets neither text.
                if (TextUtils.isEmpty(displayName) || displayName.indexOf("-") == -1) {
                    groupNameTv.setText(displayName);
                    deviceTypeTv.setText( mContext.getString(R.string.item_un_known));
                } else {
                    groupNameTv.setText(displayName.substring(displayName.indexOf("-") + 1));
                    deviceTypeTv.setText(displayName.substring(0, displayName.indexOf("-")));
                }
            }
        }else {
            //分享的场景
            groupNameTv.setText(itemData.getGroupName());
            upgradeIv.setVisibility(View.VISIBLE);
            // Only source 9 fills the rest: dataType 0 draws a group card with fixed counts of 1
            // and the open background, and dataType 1 draws a light with its model name, host
            // images, a fixed battery icon and "20h". Other values leave the remaining views as
            // set earlier.
            if (itemData.getSource() == 9) {
                if(itemData.getDataType() == 0){//组
                    deviceLayout.setVisibility(View.GONE);
                    groupLayout.setVisibility(View.VISIBLE);
                    groupNumTv.setText("1");
                    groupClassTv.setText("1");
                    //设置开关背景
                    bgIv.setImageResource(R.mipmap.scenes_switch_open);

                }else if(itemData.getDataType() == 1){//灯
                    deviceLayout.setVisibility(View.VISIBLE);
                    groupLayout.setVisibility(View.GONE);
                    deviceTypeTv.setText(itemData.getModelName());
                    String url = itemData.isSwitch() ? itemData.getImgOpenUrl() : itemData.getImgCloseUrl();
                    Glide.with(context).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://images.example/imgs/") + url).into(logoIv);
                    String bgUrl = itemData.getImgNormalBgUrl();
                    if (!StringUtil.isBlank(bgUrl)) {
                        Glide.with(context)
                                .load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://images.example/imgs/") + bgUrl)
                                .apply(new RequestOptions().transform(new FitXYTransformation()))
                                .into(bgIv);
                    }
                    batteryIv.setVisibility(View.VISIBLE);
                    batteryIv.setImageResource(R.mipmap.battery3);
                    batteryTv.setText("20h");
                }
            }

        }

        /**
         * 单个item的开关按钮点击事件
         */
        switchCbLayout.setOnClickListener((view) -> {
            if (onClickItemSwitch != null) {
                onClickItemSwitch.onClickItemSwitch(pos, itemData);
            }
        });

        moreLayout.setOnClickListener(view -> {
            if (onClickItemBrowse != null) {
                onClickItemBrowse.onClickItemBrowse(pos, itemData);
            }
        });
        // The listener receives the opposite of isSele as the requested state; the adapter itself
        // changes neither isSele nor the checkbox.
        cbLayout.setOnClickListener((view) -> {
            if (onClickItemCheck != null) {
                onClickItemCheck.onClickItemCheck(pos, itemData, !itemData.isSele());
            }
        });

    }

    /**
     * Each setter replaces any earlier listener; a null listener makes the matching taps do
     * nothing.
     */
    public void setOnClickItemSwitch(OnClickItemSwitch onClickItemSwitch) {
        this.onClickItemSwitch = onClickItemSwitch;
    }

    public void setOnClickItemBrowse(OnClickItemBrowse onClickItemBrowse) {
        this.onClickItemBrowse = onClickItemBrowse;
    }

    public void setOnClickItemCheck(OnClickItemCheck onClickItemCheck) {
        this.onClickItemCheck = onClickItemCheck;
    }


    /**
     * 设备开关接口
     */
    public interface OnClickItemSwitch {
        void onClickItemSwitch(int position, MainBean bean);
    }

    /**
     * 更多信彩弹窗
     */
    public interface OnClickItemBrowse {
        void onClickItemBrowse(int position, MainBean bean);
    }

    /**
     * 设备选中状态
     */
    public interface OnClickItemCheck {
        void onClickItemCheck(int position, MainBean bean, boolean isSelect);
    }


}
