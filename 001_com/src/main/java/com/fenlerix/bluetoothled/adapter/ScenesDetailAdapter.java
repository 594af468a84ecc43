/*
 * Binds scene members into rows, where each item is a mesh group, a mesh device, or a plain entry
 * with source 9 drawn as either a group or a device. bind picks the branch by checking the mesh
 * group first, then the mesh device, then source and data type, and fills in name, counts, icon,
 * battery and online styling. Switch, browse and checkbox clicks go to three optional listeners
 * set from outside. The icon size is measured once in the constructor and applied to every row.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.util.LightImageResourceIdUtils;

import java.util.List;

import skin.support.utils.SkinPreference;
import skin.support.widget.SkinCompatCardView;
import skin.support.widget.SkinCompatTextView;

public class ScenesDetailAdapter extends BaseAdapter<MainBean> {
    private Context context;

    /**
     * Side length in pixels for the square device icon; 0 when the reference drawable could not be
     * loaded, in which case bind leaves the icon's layout size alone.
     */
    private int size = 0;

    public ScenesDetailAdapter(Context context, int layoutId, Object mData) {
        super(context, layoutId, mData);
        this.context = context;
        // Measures device_light_rgb_es once so every row's icon uses its intrinsic width as both
        // width and height, and only when the view already has layout params.
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.device_light_rgb_es, context.getTheme());
        if (drawable != null) {
            size = drawable.getIntrinsicWidth();
        } else {
            size = 0;
        }
    }

    @Override
    public void bind(BaseViewHolder holder, MainBean data, int position) {

        LinearLayout linearGroup = holder.getView(R.id.linear_group);
        LinearLayout linearDevice = holder.getView(R.id.linear_device);
        ImageView iv_device_type = holder.getView(R.id.iv_device_type);
        if (size != 0) {
            if (iv_device_type.getLayoutParams() != null) {
                iv_device_type.getLayoutParams().width = size;
                iv_device_type.getLayoutParams().height = size;
            }
        }

        CheckBox checkbox = holder.getView(R.id.check_item);
        ImageView iv_item_right = holder.getView(R.id.iv_item_right);
        ImageView iv_device_switch = holder.getView(R.id.iv_device_switch);
        SkinCompatCardView myCardView = holder.getView(R.id.myCardView);
        // Under a non-default skin the card drops its background colour and shadow so the skin's
        // own look shows through.
        if (!SkinPreference.getInstance().getSkinName().isEmpty()){
            myCardView.setBackgroundResource(R.color.transparent);
            myCardView.setElevation(0);
        }
        // The checkbox mirrors the bean's selection flag; the click handler below does not change
        // that flag, so keeping isSele current is the listener's job.
        checkbox.setChecked(data.isSele());
        SkinCompatTextView tv_item_name = holder.getView(R.id.tv_item_name);
        TextView tv_item_elect = holder.getView(R.id.tv_item_elect);
        TextView tv_item_device = holder.getView(R.id.tv_item_device);
        LinearLayout linear_item_back = holder.getView(R.id.linear_item_back);
        // Switched-on items get the enabled text style and a fully opaque icon, and switched-off
        // ones get the normal style and a half-transparent icon. Bold is applied afterwards so it
        // holds under both styles.
        if (data.isSwitch()) {
            tv_item_name.setTextAppearance(R.style.textEnable);
            iv_device_switch.setImageResource(R.mipmap.device_switch_es);
            iv_device_type.setAlpha(1f);
        } else {
            tv_item_name.setTextAppearance(R.style.textTitleViewNormal);
            iv_device_switch.setImageResource(R.mipmap.device_switch_no);
            iv_device_type.setAlpha(0.5f);
        }
        tv_item_name.setTypeface(Typeface.DEFAULT_BOLD);
        int isOnline = data.getIsOnline();
        // An online value of 0 picks the grey checkbox and the offline row background; every other
        // value is treated as online.
        if (isOnline == 0) {
            checkbox.setButtonDrawable(R.drawable.bg_check);
            linear_item_back.setBackgroundResource(R.drawable.device_item_no);
        } else {
            checkbox.setButtonDrawable(R.drawable.bg_check_white);
            linear_item_back.setBackgroundResource(R.drawable.device_item_bg);
        }
        // Group branch: the device line is hidden, and the group line shows the member count and
        // the species count. The member count is 0 when the group returns no device list.
        if (data.bleMeshGroup != null) {
            linearDevice.setVisibility(View.GONE);
            //获取群组信息
            String groupName = data.getBleMeshGroup().getName();
            List<BLEMeshDevice> bleMeshDevices = data.getBleMeshGroup().getAllDevices();
            int devNum = 0;
            if (bleMeshDevices != null) {
                devNum = bleMeshDevices.size();
            }
            tv_item_name.setText(groupName);
            holder.setText(R.id.tv_item_num, devNum + "");
            holder.setText(R.id.tv_item_class, data.getSpecies() + "");
            // A group with members shows the full group icon and an empty group shows the empty
            // icon; the online value does not change the choice.
            if (devNum > 0) {
                linearGroup.setVisibility(View.VISIBLE);
                if (isOnline == 1) {
                    iv_device_type.setImageResource(R.mipmap.icon_group_full);
                } else {
                    iv_device_type.setImageResource(R.mipmap.icon_group_full);
                }
            } else {
                linearGroup.setVisibility(View.VISIBLE);
                if (isOnline == 1) {
                    iv_device_type.setImageResource(R.mipmap.icon_group_empty);
                } else {
                    iv_device_type.setImageResource(R.mipmap.icon_group_empty);
                }
            }
        } else if (data.getBleMeshDevice() != null) {
            linearGroup.setVisibility(View.GONE);
            linearDevice.setVisibility(View.VISIBLE);
            if (data.getBleMeshDevice() != null && !TextUtils.isEmpty(data.getBleMeshDevice().getName())) {
                // 名称按 "-" 拆分为型号和名称
                String deviceName = data.getBleMeshDevice().getName();
                // For example, "X1-Desk Lamp" shows "Desk Lamp" as the name and "X1" as the model,
                // and "A-B-C" shows "B-C" and "A". A name without a hyphen is shown whole, with
                // the unknown-model string as its model.
                if (!TextUtils.isEmpty(deviceName) && deviceName.indexOf("-") != -1) {
                    tv_item_name.setText(deviceName.substring(deviceName.indexOf("-") + 1));
                    tv_item_device.setText(deviceName.substring(0, deviceName.indexOf("-")));
                } else {
                    tv_item_name.setText(deviceName);
                    tv_item_device.setText(mContext.getString(R.string.item_un_known));
                }
            }
            String typeName = data.getTypeName();
            String modelName = data.getModelName();
            // The icon lookup uses the model name and falls back to the raw mesh device name when
            // the bean has none.
            if (TextUtils.isEmpty(modelName)) {
                modelName = data.getBleMeshDevice().getName();
            }
            // The type name is tested for the light, earphone and microphone strings in that
            // order. A light type, or any unmatched or empty type, uses the model-based light
            // icon, which also depends on the switch state. The online and offline paths pick the
            // same icons.
            if (isOnline == 1) {
                if (!TextUtils.isEmpty(typeName)) {
                    if (typeName.contains(context.getString(R.string.fill_in_light))) {
                        iv_device_type.setImageResource(LightImageResourceIdUtils.getLightResourceId(modelName, data.isSwitch()));
                    } else if (typeName.contains(context.getString(R.string.fill_ear_phone))) {
                        iv_device_type.setImageResource(R.mipmap.device_headset_es);
                    } else if (typeName.contains(context.getString(R.string.fill_micro_phone))) {
                        iv_device_type.setImageResource(R.mipmap.device_voice_es);
                    } else {
                        iv_device_type.setImageResource(LightImageResourceIdUtils.getLightResourceId(modelName, data.isSwitch()));
                    }
                } else {
                    iv_device_type.setImageResource(LightImageResourceIdUtils.getLightResourceId(modelName, data.isSwitch()));
                }
            } else {
                if (!TextUtils.isEmpty(typeName)) {
                    if (typeName.contains(context.getString(R.string.fill_in_light))) {
                        iv_device_type.setImageResource(LightImageResourceIdUtils.getLightResourceId(modelName, data.isSwitch()));
                    } else if (typeName.contains(context.getString(R.string.fill_ear_phone))) {
                        iv_device_type.setImageResource(R.mipmap.device_headset_es);
                    } else if (typeName.contains(context.getString(R.string.fill_micro_phone))) {
                        iv_device_type.setImageResource(R.mipmap.device_voice_es);
                    } else {
                        iv_device_type.setImageResource(LightImageResourceIdUtils.getLightResourceId(modelName, data.isSwitch()));
                    }
                } else {
                    iv_device_type.setImageResource(LightImageResourceIdUtils.getLightResourceId(modelName, data.isSwitch()));
                }
            }
            //电量
            ImageView imageView = holder.getView(R.id.iv_battery);
            imageView.setVisibility(View.VISIBLE);
            // Type 2 shows the full-charge text and type 1 the charging text, both with the
            // charging icon; any other type shows a battery-level icon and a time text.
            int battteryType = data.getType();
            if (battteryType == 2) {
                imageView.setImageResource(R.mipmap.icon_charging);
                tv_item_elect.setText(mContext.getString(R.string.icon_has_full));
            } else if (battteryType == 1) {
                imageView.setImageResource(R.mipmap.icon_charging);
                tv_item_elect.setText(mContext.getString(R.string.charging_in));
            } else {
                int percent = data.getPercent();
                int battery = data.getBattery();
                Log.e("TAG", "bind: =========percent=====" + percent);
                Log.e("TAG", "bind: =========battery=====" + battery);
                // Battery maps to four icons: below 15 is battery0, 15 to 26 battery1, 27 to 72
                // battery2, and 73 to 100 battery3, so a value of 50 gives battery2. A value above
                // 100 sets no image and leaves whatever the reused view held.
                if (battery < 15) {
                    imageView.setImageResource(R.mipmap.battery0);
                } else if (battery <= 26) {
                    imageView.setImageResource(R.mipmap.battery1);
                } else if (battery <= 72) {
                    imageView.setImageResource(R.mipmap.battery2);
                } else if (battery <= 100) {
                    imageView.setImageResource(R.mipmap.battery3);
                }
                // The time text is Utils.div applied to percent, 10.0 and 1, with an "h" suffix;
                // it is based on percent, not on battery.
                tv_item_elect.setText(Utils.div(percent, 10.0, 1) + "h");
            }
        } else {
            // Neither a mesh group nor a mesh device. Only items with source 9 get more than the
            // name: data type 0 is drawn as a one-member group and data type 1 as a device. Other
            // sources leave the rest of the row as the reused view had it.
            tv_item_name.setText(data.getName());
            int source = data.getSource();
            if (source == 9) {
                if (data.getDataType() == 0) {
                    linearDevice.setVisibility(View.GONE);
                    linearGroup.setVisibility(View.VISIBLE);
                    iv_device_type.setImageResource(R.mipmap.icon_group_full);
                    holder.setText(R.id.tv_item_num, "1");
                    holder.setText(R.id.tv_item_class, "1");
                } else if (data.getDataType() == 1) {
                    linearDevice.setVisibility(View.VISIBLE);
                    linearGroup.setVisibility(View.GONE);
                    tv_item_device.setText(data.getModelName());
                    String modelName = data.getModelName();
                    // Same model-name fallback as the device branch, here falling back to the
                    // bean's own name.
                    if (TextUtils.isEmpty(modelName))
                        modelName = data.getName();
                    iv_device_type.setImageResource(LightImageResourceIdUtils.getLightResourceId(modelName, data.isSwitch()));
                    //电量
                    ImageView imageView = holder.getView(R.id.iv_battery);
                    imageView.setVisibility(View.VISIBLE);
                    // Here the battery icon and time text are fixed values rather than read from
                    // the bean.
                    imageView.setImageResource(R.mipmap.battery3);

                    tv_item_elect.setText("20h");
                }
            }
        }

        // Listeners are set again on each bind so they capture this row's position and bean; a
        // null listener makes the click do nothing.
        iv_device_switch.setOnClickListener(view -> {
            if (onClickItemSwitch != null) {
                onClickItemSwitch.onClickItemSwitch(position, data);
            }
        });
        iv_item_right.setOnClickListener(view -> {
            if (onClickItemBrowse != null) {
                onClickItemBrowse.onClickItemBrowse(position, data);
            }
        });
        checkbox.setOnClickListener(view -> {
            if (onClickItemCheck != null) {
                // The third argument is the inverse of the bean's current selection, which is the
                // state the click asks for.
                onClickItemCheck.onClickItemCheck(position, data, !data.isSele());
            }
        });

    }

    /**
     * Three optional callbacks, one per clickable control, each replaced by its own setter. The
     * setters do not rebind rows, and each listener is read at click time, so one set after
     * binding still takes effect.
     */
    ScenesDetailAdapter.OnClickItemSwitch onClickItemSwitch;

    public interface OnClickItemSwitch {
        void onClickItemSwitch(int pos, MainBean data);
    }

    public void setOnClickItemSwitch(ScenesDetailAdapter.OnClickItemSwitch onClickItemSwitch) {
        this.onClickItemSwitch = onClickItemSwitch;
    }

    ScenesDetailAdapter.OnClickItemBrowse onClickItemBrowse;

    public interface OnClickItemBrowse {
        void onClickItemBrowse(int pos, MainBean data);
    }

    public void setOnClickItemBrowse(ScenesDetailAdapter.OnClickItemBrowse onClickItemBrowse) {
        this.onClickItemBrowse = onClickItemBrowse;
    }

    ScenesDetailAdapter.OnClickItemCheck onClickItemCheck;

    public interface OnClickItemCheck {
        void onClickItemCheck(int pos, MainBean data, boolean checked);
    }

    public void setOnClickItemCheck(ScenesDetailAdapter.OnClickItemCheck onClickItemCheck) {
        this.onClickItemCheck = onClickItemCheck;
    }
}
