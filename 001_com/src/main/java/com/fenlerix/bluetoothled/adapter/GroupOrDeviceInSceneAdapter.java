/*
 * Binds scene entries that are either a group or a single device into one row layout, showing the
 * group block or the device block according to the entry's type string. Both kinds get a name, a
 * type icon, a switch image with matching dimming, and an online or offline background. Devices
 * also get a battery or charging readout. The constructor measures a reference drawable once, and
 * every bind forces the type icon to that square size. Taps on the switch icon go, with the row
 * position and bean, to the listener set through setOnClickItemSwitch.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.bean.SceneShareInfoBean;
import com.fenlerix.bluetoothled.util.LightImageResourceIdUtils;
import com.fenlerix.bluetoothled.util.LogUtils;

import java.util.List;

import skin.support.utils.SkinPreference;
import skin.support.widget.SkinCompatCardView;
import skin.support.widget.SkinCompatTextView;

public class GroupOrDeviceInSceneAdapter extends BaseAdapter<SceneShareInfoBean.GroupOrDeviceBean> {

    /**
     * Intrinsic width in pixels of the reference light icon. It stays 0 when that drawable cannot
     * be loaded, and 0 turns off the icon resizing in bind.
     */
    private int size;
    private Context context;

    public GroupOrDeviceInSceneAdapter(Context context, int layoutId, Object data) {
        super(context, layoutId, data);
        this.context = context;
        // Measured once here, not in every bind, so each row's type icon gets the same fixed
        // square size whatever image is set on it later.
        Drawable drawableUsual = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.device_light_rgb_es, context.getTheme());
        if (drawableUsual != null) {
            size = drawableUsual.getIntrinsicWidth();
        }


    }

    @Override
    public void bind(BaseViewHolder helper, SceneShareInfoBean.GroupOrDeviceBean item, int position) {
        LinearLayout linear_group = (LinearLayout) helper.getView(R.id.linear_group);
        LinearLayout linear_device = (LinearLayout) helper.getView(R.id.linear_device);
        ImageView iv_device_type = (ImageView) helper.getView(R.id.iv_device_type);
        // Writes straight into the existing layout params, so it only works when the view already
        // has them; no new params are created.
        if (size != 0 && iv_device_type.getLayoutParams() != null) {
            iv_device_type.getLayoutParams().width = size;
            iv_device_type.getLayoutParams().height = size;
        }
        ImageView iv_device_switch = (ImageView) helper.getView(R.id.iv_device_switch);
        SkinCompatCardView myCardView = (SkinCompatCardView) helper.getView(R.id.myCardView);
        // A non-empty skin name means a skin is active. The card is then made transparent with no
        // elevation so the skin's own background shows through, while the default skin keeps the
        // layout's card styling.
        if (!SkinPreference.getInstance().getSkinName().isEmpty()) {
            myCardView.setBackgroundResource(R.color.transparent);
            myCardView.setElevation(0f);
        }


        SkinCompatTextView tv_item_name = (SkinCompatTextView) helper.getView(R.id.tv_item_name);
        TextView tv_item_elect = (TextView) helper.getView(R.id.tv_item_elect);
        TextView tv_item_device = (TextView) helper.getView(R.id.tv_item_device);
        LinearLayout linear_item_back = (LinearLayout) helper.getView(R.id.linear_item_back);

        // Only the exact strings "group" and "device" fill the row. Any other type leaves the row
        // content as it was, though the switch listener below is still attached.
        if (item.type.equals("group")) {
            linear_device.setVisibility(View.GONE);
            String name = item.group.name;
            List<SceneShareInfoBean.DeviceBean> allDevice = item.group.allDevice;
            // deviceSize stays 0 when allDevice is null, so a group with no list is shown as
            // empty.
            int deviceSize = 0;

            if (allDevice != null) {
                deviceSize = allDevice.size();
            }
            // Cuts the name at its first "(" when it ends with ")". For example, "Studio(3)"
            // becomes "Studio" and "A(b)(c)" becomes "A".
            if (name.contains("(") && name.endsWith(")")) {
                int i = name.indexOf("(");
                name = name.substring(0, i);
            }
            tv_item_name.setText(name);
            helper.setText(R.id.tv_item_num, "" + deviceSize);
            helper.setText(R.id.tv_item_class, "" + item.group.kindNum);
            // The icon depends only on whether the group has devices (full or empty). The group
            // block is made visible in both cases.
            if (deviceSize > 0) {
                linear_group.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getIsOnline()) && item.getIsOnline().equals("1")) {  //在线
                    iv_device_type.setImageResource(R.mipmap.icon_group_full);
                } else {
                    iv_device_type.setImageResource(R.mipmap.icon_group_full);
                }
            } else {
                linear_group.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getIsOnline()) && item.getIsOnline().equals("1")) {  //在线
                    iv_device_type.setImageResource(R.mipmap.icon_group_empty);
                } else {
                    iv_device_type.setImageResource(R.mipmap.icon_group_empty);
                }
            }
            // Only the string "1" counts as on, giving the enabled text style, the on image and
            // full opacity. Null, empty or any other value shows as off, with half opacity.
            if (!TextUtils.isEmpty(item.getIsSwitch()) && item.getIsSwitch().equals("1")) { //开
                tv_item_name.setTextAppearance(R.style.textEnable);

                iv_device_switch.setImageResource(R.mipmap.device_switch_es);
                iv_device_type.setAlpha(1f);
                LogUtils.log(LogUtils.Type.D, "Test->", "1设置参数为：" + 1 + "F");
            } else {
                tv_item_name.setTextAppearance(R.style.textTitleViewNormal);
                iv_device_switch.setImageResource(R.mipmap.device_switch_no);
                iv_device_type.setAlpha(0.5f);
                LogUtils.log(LogUtils.Type.D, "Test->", "1设置参数为：" + 0.5 + "F");
            }
            tv_item_name.setTypeface(Typeface.DEFAULT_BOLD);
            // Again only "1" counts as online; every other value gets the offline background.
            if (!TextUtils.isEmpty(item.getIsOnline()) && item.getIsOnline().equals("1")) {
                linear_item_back.setBackgroundResource(R.drawable.device_item_bg);
            } else {
                linear_item_back.setBackgroundResource(R.drawable.device_item_no);
            }
        } else if (item.type.equals("device")) {
            linear_group.setVisibility(View.GONE);
            linear_device.setVisibility(View.VISIBLE);
            // When the device or its name is missing, this block is skipped and both labels keep
            // whatever text the view already held.
            if (item.device != null && !TextUtils.isEmpty(item.device.name)) {
                String name = item.device.name;
                if (name.contains("(") && name.endsWith(")")) {
                    int i = name.indexOf("(");
                    name = name.substring(0, i);
                }

                // The name is split at its first "-", with the part after it as the item name and
                // the part before it as the device label. For example, "X1-Desk Lamp" shows "Desk
                // Lamp" over "X1". Without a "-", the whole name is shown and the device label
                // becomes the unknown string.
                if (TextUtils.isEmpty(name) || name.indexOf("-") == -1) {
                    tv_item_name.setText(name);
                    tv_item_device.setText(mContext.getString(R.string.item_un_known));
                } else {
                    tv_item_name.setText(name.substring(name.indexOf("-") + 1));
                    tv_item_device.setText(name.substring(0, name.indexOf("-")));
                }
            }


            // Everything from the icon through the background needs item.device, so a device entry
            // with a null device gets none of it.
            if (item.device != null) {
            String typeName = item.device.getTypeName();
            if (!TextUtils.isEmpty(typeName)) {
                // typeName is matched by substring against localized strings, in the order light,
                // earphone, microphone. Lights, unmatched types and a missing typeName all get
                // their icon from LightImageResourceIdUtils. That lookup uses the device label
                // text set above plus the on state, so the label must be filled before this runs.
                if (typeName.contains(context.getString(R.string.fill_in_light))) {  //灯具
                    iv_device_type.setImageResource(
                            LightImageResourceIdUtils.getLightResourceId(tv_item_device.getText().toString(),
                                    !TextUtils.isEmpty(item.device.getIsSwitch()) && item.device.getIsSwitch().equals("1")));
                } else if (typeName.contains(context.getString(R.string.fill_ear_phone))) { //耳机
                    iv_device_type.setImageResource(R.mipmap.device_headset_es);
                } else if (typeName.contains(context.getString(R.string.fill_micro_phone))) {
                    iv_device_type.setImageResource(R.mipmap.device_voice_es);
                } else {
                    iv_device_type.setImageResource(LightImageResourceIdUtils.
                            getLightResourceId(tv_item_device.getText().toString(),
                                    !TextUtils.isEmpty(item.device.getIsSwitch()) && item.device.getIsSwitch().equals("1")));
                }
            } else {
                iv_device_type.setImageResource(LightImageResourceIdUtils.
                        getLightResourceId(tv_item_device.getText().toString(), !TextUtils.isEmpty(item.device.getIsSwitch()) && item.device.getIsSwitch().equals("1")));
            }


            ImageView iv_battery = (ImageView) helper.getView(R.id.iv_battery);
            iv_battery.setVisibility(View.VISIBLE);
            // A status of 2 shows the full text and 1 shows the charging text, both with the
            // charging icon. Any other value falls through to the battery level.
            int chargeStatus = item.device.getChargeStatus();
            if (chargeStatus == 2) {
                iv_battery.setImageResource(R.mipmap.icon_charging);
                tv_item_elect.setText(mContext.getString(R.string.icon_has_full));
            } else if (chargeStatus == 1) {
                iv_battery.setImageResource(R.mipmap.icon_charging);
                tv_item_elect.setText(mContext.getString(R.string.charging_in));
            } else {
                int percent = item.device.getPercent();
                int battery = item.device.getBattery();
                Log.e("TAG", "bind: =========percent=====" + percent);
                Log.e("TAG", "bind: =========battery=====" + battery);
                // Battery thresholds work like this: below 15 gives battery0, 15 to 26 gives
                // battery1, 27 to 72 gives battery2 and 73 to 100 gives battery3. For example, 20
                // shows battery1 and 90 shows battery3.
                if (battery < 15) {
                    iv_battery.setImageResource(R.mipmap.battery0);
                } else if (battery <= 26) {
                    iv_battery.setImageResource(R.mipmap.battery1);
                } else if (battery <= 72) {
                    iv_battery.setImageResource(R.mipmap.battery2);
                } else if (battery <= 100) {
                    iv_battery.setImageResource(R.mipmap.battery3);
                }
                // The runtime text is Utils.div applied to percent with 10.0 and 1, followed by
                // "h".
                tv_item_elect.setText(Utils.div(percent, 10.0, 1) + "h");
            }

            // Same on/off rule as for groups, but it reads the device's own switch flag rather
            // than the entry's.
            if (!TextUtils.isEmpty(item.device.getIsSwitch()) && item.device.getIsSwitch().equals("1")) { //开
                tv_item_name.setTextAppearance(R.style.textEnable);

                iv_device_switch.setImageResource(R.mipmap.device_switch_es);
                LogUtils.log(LogUtils.Type.D, "Test->", "2设置参数为：" + 1 + "F");
                iv_device_type.setAlpha(1f);
            } else {
                tv_item_name.setTextAppearance(R.style.textTitleViewNormal);
                iv_device_switch.setImageResource(R.mipmap.device_switch_no);
                iv_device_type.setAlpha(0.5f);
                LogUtils.log(LogUtils.Type.D, "Test->", "2设置参数为：" + 0.5 + "F");
            }
            tv_item_name.setTypeface(Typeface.DEFAULT_BOLD);
            if (!TextUtils.isEmpty(item.device.getIsOnline()) && item.device.getIsOnline().equals("1")) { //在线
                linear_item_back.setBackgroundResource(R.drawable.device_item_bg);
            } else {
                linear_item_back.setBackgroundResource(R.drawable.device_item_no);
            }
            }

        }


        // A new listener is attached on every bind and captures this bind's position and item, so
        // a recycled view reports the data it now shows. The null check means taps do nothing
        // until a listener is set.
        iv_device_switch.setOnClickListener(v -> {

            if (onClickItemSwitch != null) {
                onClickItemSwitch.onClickItemSwitch(position, item);
            }

        });

    }


    /**
     * Replaces any earlier listener; passing null turns switch taps off.
     */
    public void setOnClickItemSwitch(OnClickItemSwitch onClickItemSwitch) {
        this.onClickItemSwitch = onClickItemSwitch;
    }

    OnClickItemSwitch onClickItemSwitch;


    /**
     * Receives the tapped row's adapter position and its group-or-device entry.
     */
    public interface OnClickItemSwitch {
        void onClickItemSwitch(int position, SceneShareInfoBean.GroupOrDeviceBean bean);
    }

}
