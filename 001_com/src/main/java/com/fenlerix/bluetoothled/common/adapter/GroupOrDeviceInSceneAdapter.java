/*
 * Binds each group or device entry of a shared scene into a card with a blurred bottom bar. It
 * picks the group layout or the device layout from the entry's type string. Groups show a
 * switch-state background, a trimmed name, their kind count and device count. Devices show a split
 * name and type, remote logo and background images, a battery state and an online fade. Tapping
 * the switch area only passes the row's position and entry to the listener set through
 * setOnClickItemSwitch, so the caller owns any state change and refresh.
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
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.common.bean.SceneShareInfoBean;
import com.fenlerix.bluetoothled.util.DisplayUtil;
import com.fenlerix.bluetoothled.util.FitXYTransformation;
import com.fenlerix.bluetoothled.util.StringUtil;

import eightbitlab.com.blurview.BlurView;

import java.util.List;

public class GroupOrDeviceInSceneAdapter extends BaseAdapter<SceneShareInfoBean.GroupOrDeviceBean> {
    private Context context;

    /**
     * The second argument goes unchanged to the base adapter, while the item layout is always
     * group_devices_item_z.
     */
    public GroupOrDeviceInSceneAdapter(Context context, Object object) {
        super(context, R.layout.group_devices_item_z, object);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder viewHolder, SceneShareInfoBean.GroupOrDeviceBean itemBean, int position) {
        ImageView bgIv = (ImageView) viewHolder.getView(R.id.scenesDetailsItemBgIv);
        ImageView logoIv = (ImageView) viewHolder.getView(R.id.scenesDetailsItemLogoIv);
        View moreLayout = viewHolder.getView(R.id.scenesDetailsMoreLayout);
        // The more-options and checkbox areas are hidden on every bind, so these cards offer no
        // selection; only the switch area reacts to taps.
        moreLayout.setVisibility(View.GONE);
        View cbLayout = viewHolder.getView(R.id.scenesDetailsItemCbLayout);
        cbLayout.setVisibility(View.GONE);

        CheckBox selectCb = (CheckBox) viewHolder.getView(R.id.scenesDetailsItemSelectCb);

        BlurView bottomBgView = (BlurView) viewHolder.getView(R.id.scenesDetailsBottomBgView);
        TextView nameTv = (TextView) viewHolder.getView(R.id.scenesDetailsItemNameTv);
        ImageView upgradeIv = (ImageView) viewHolder.getView(R.id.scenesDetailsItemUpgradeIv);

        LinearLayout groupLayout = (LinearLayout) viewHolder.getView(R.id.scenesDetailsGroupLayout);
        TextView groupClassTv = (TextView) viewHolder.getView(R.id.scenesDetailsGroupClassTv);
        TextView groupNumTv = (TextView) viewHolder.getView(R.id.scenesDetailsGroupNumTv);

        LinearLayout deviceLayout = (LinearLayout) viewHolder.getView(R.id.scenesDetailsDeviceLayout);
        TextView deviceTypeTv = (TextView) viewHolder.getView(R.id.scenesDetailsDeviceTypeTv);
        ImageView batteryIv = (ImageView) viewHolder.getView(R.id.scenesDetailsDeviceBatteryIv);
        TextView electTv = (TextView) viewHolder.getView(R.id.scenesDetailsDeviceElectTv);

        FrameLayout switchCbLayout = (FrameLayout) viewHolder.getView(R.id.scenesDetailsItemSwitchCbLayout);
        CheckBox switchCb = (CheckBox) viewHolder.getView(R.id.scenesDetailsItemSwitchCb);

        // mContext must be an Activity or this cast throws. The blur samples the activity's
        // content view and clears each frame with the window background, so the bottom bar blurs
        // whatever lies behind the card.
        View decorView = ((Activity) mContext).getWindow().getDecorView();
        ViewGroup rootView = decorView.findViewById(android.R.id.content);
        // Activity’.getWindow().getDecorView()获得DecorView
        Drawable windowBackground = decorView.getBackground();
        // The blur radius is 3.5 dp converted to pixels for the current screen density.
        bottomBgView.setupWith(rootView)
                .setFrameClearDrawable(windowBackground)
                .setBlurRadius(DisplayUtil.dip2px(mContext, 3.5f));

        bottomBgView.invalidate();
        // The switch is checked only when isSwitch is exactly the string "1"; null or any other
        // value leaves it unchecked.
        switchCb.setChecked(TextUtils.equals(itemBean.getIsSwitch(), "1"));

        // Type is matched against the exact strings "group" and "device"; any other value leaves
        // both layouts as the recycled view last set them.
        if (TextUtils.equals(itemBean.type, "group")) {
            groupLayout.setVisibility(View.VISIBLE);
            deviceLayout.setVisibility(View.GONE);
            logoIv.setVisibility(View.GONE);
            bgIv.setScaleType(ImageView.ScaleType.CENTER_CROP);

            if (TextUtils.equals(itemBean.getIsSwitch(), "1")) {
                bgIv.setImageResource(R.mipmap.scenes_switch_open);
            } else {
                bgIv.setImageResource(R.mipmap.scenes_switch_close);
            }

            // group and its name must be non-null here, because nothing above checks them before
            // contains is called.
            String groupName = itemBean.group.name;
            List<SceneShareInfoBean.DeviceBean> allDevice = itemBean.group.allDevice;
            int num = 0;
            if (allDevice != null) {
                num = allDevice.size();
            }
            // A trailing parenthesised suffix is cut from the first "(", so "Kitchen(3)" becomes
            // "Kitchen"; "A(b)c" is kept whole because it does not end with ")".
            if (groupName.contains("(") && groupName.endsWith(")")) {
                groupName = groupName.substring(0, groupName.indexOf("("));
            }
            nameTv.setText(groupName);
            // The kind count is shown as given, while the device count is the size of allDevice,
            // or 0 when that list is null.
            groupClassTv.setText(itemBean.group.kindNum + "");
            groupNumTv.setText(num + "");
        } else if (TextUtils.equals(itemBean.type, "device")) {
            groupLayout.setVisibility(View.GONE);
            deviceLayout.setVisibility(View.VISIBLE);
            bgIv.setScaleType(ImageView.ScaleType.FIT_XY);
            logoIv.setVisibility(View.VISIBLE);

            // Device names drop a trailing "(...)" suffix and are then split at the first "-". For
            // example, "Lamp-Desk(2)" shows "Desk" as the name and "Lamp" as the type. With no
            // "-", the whole name is shown and the type reads as unknown. A name that is only a
            // suffix, such as "(2)", becomes empty and also gets the unknown type.
            if (itemBean.device != null && !TextUtils.isEmpty(itemBean.device.name)) {
                String nickname = itemBean.device.name;
                if (nickname.contains("(") && nickname.endsWith(")")) {
                    nickname = nickname.substring(0, nickname.indexOf("("));
                }
                if (!TextUtils.isEmpty(nickname) && nickname.indexOf("-") != -1) {
                    nameTv.setText(nickname.substring(nickname.indexOf("-") + 1));
                    deviceTypeTv.setText(nickname.substring(0, nickname.indexOf("-")));
                } else {
                    nameTv.setText(nickname);
                    deviceTypeTv.setText(mContext.getString(R.string.item_un_known));
                }
            }

            if (itemBean.device != null) {
            String imgUrl;
            // The logo follows the device's own isSwitch, not the entry's. The open or closed
            // image path is appended to the base returned by ApiConstants.follow.
            if (TextUtils.equals(itemBean.device.getIsSwitch(), "1")) {
                imgUrl = itemBean.device.getImgOpenUrl();
            } else {
                imgUrl = itemBean.device.getImgCloseUrl();
            }
            Glide.with(context).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.example/imgs/") + imgUrl).into(logoIv);

            //设备背景
            String bgImgUrl = itemBean.device.getImgNormalBgUrl();
            // A blank background path skips loading, so bgIv keeps whatever image it already had;
            // otherwise Glide stretches the image through FitXYTransformation.
            if (!StringUtil.isBlank(bgImgUrl)) {
                RequestOptions requestOptions = new RequestOptions()
                        .transform(new FitXYTransformation());
                Glide.with(context)
                        .load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.example/imgs/") + bgImgUrl)
                        .apply(requestOptions)
                        .into(bgIv);
            }
            //电量
            int charge = itemBean.device.getChargeStatus();
            // Charge statuses 2 and 1 show the same battery icon with different text; any other
            // value falls through to the level icon and the hour text.
            if (charge == 2) {
                //已充满
                batteryIv.setImageResource(R.mipmap.newui_battery);
                electTv.setText(mContext.getString(R.string.icon_has_full));
            } else if (charge == 1) {
                batteryIv.setImageResource(R.mipmap.newui_battery);
                electTv.setText(mContext.getString(R.string.charging_in));
            } else {
                int power = itemBean.device.getPercent();
                int battery = itemBean.device.getBattery();
                // The battery level picks one of four icons: below 15, 15 to 26, 27 to 72, and 73
                // to 100. For example, 50 gets newui_battery_3, and a value above 100 sets no
                // icon.
                if (battery < 15) {
                    batteryIv.setImageResource(R.mipmap.newui_battery_1);
                } else if (battery <= 26) {
                    batteryIv.setImageResource(R.mipmap.newui_battery_2);
                } else if (battery <= 72) {
                    batteryIv.setImageResource(R.mipmap.newui_battery_3);
                } else if (battery <= 100) {
                    batteryIv.setImageResource(R.mipmap.newui_battery_4);
                }
                // The text is built from the percent value, not the battery level. It is passed to
                // Utils.div with 10.0 and 1, and "h" is appended.
                electTv.setText(Utils.div(power, 10.0, 1) + "h");
            }
            // Online means the exact string "1"; anything else fades both images to half opacity.
            if (TextUtils.equals(itemBean.device.getIsOnline(), "1")) {
                //在线
                bgIv.setAlpha(1.0f);
                logoIv.setAlpha(1.0f);
            } else {
                //离线
                bgIv.setAlpha(0.5f);
                logoIv.setAlpha(0.5f);
            }
            }
        }


        // The listener captures this bind's position and entry and is replaced on every bind; taps
        // do nothing until a listener is set.
        switchCbLayout.setOnClickListener(v -> {
            if (onClickItemSwitch != null) {
                onClickItemSwitch.onClickItemSwitch(position, itemBean);
            }
        });
    }

    /**
     * This is null until setOnClickItemSwitch is called, and switch taps are ignored while it
     * stays null.
     */
    OnClickItemSwitch onClickItemSwitch;

    public interface OnClickItemSwitch {
        void onClickItemSwitch(int position, SceneShareInfoBean.GroupOrDeviceBean itemBean);
    }

    public void setOnClickItemSwitch(OnClickItemSwitch onClickItemSwitch) {
        this.onClickItemSwitch = onClickItemSwitch;
    }


}
