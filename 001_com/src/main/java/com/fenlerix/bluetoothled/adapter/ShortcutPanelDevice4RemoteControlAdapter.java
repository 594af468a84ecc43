/*
 * Binds scene groups and devices to rows of a shortcut panel, each with a power icon, a name and a
 * slider that edits brightness or color temperature, depending on showType. getItemViewType picks
 * a plain or highlighted row layout from showType, the adapter-wide check flags and each item's
 * own checked flag, and onCreateViewHolder inflates the matching layout. bind reads the item's
 * values into the row and clamps the stored color temperature into the model's range. It then
 * forwards slider movement to an OnSeekbarChange listener and power-icon taps to an
 * OnClickItemSwitch listener. The tempList and mLeftValue fields are shared scratch state reused
 * across every row.
 */
package com.fenlerix.bluetoothled.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.bean.LightingType;
import com.fenlerix.bluetoothled.bean.SceneShareInfoBean;
import com.fenlerix.bluetoothled.util.ColorTemperatureConvertUtil;
import com.fenlerix.bluetoothled.view.seekbar.OnRangeChangedListener;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import skin.support.utils.SkinPreference;

public class ShortcutPanelDevice4RemoteControlAdapter extends BaseAdapter<SceneShareInfoBean.GroupOrDeviceBean> {

    private final Context context;
    /**
     * 0: 亮度 1: 色温
     */
    private int showType = 0;

    /**
     * Together with each item's isLightChecked flag, decides whether brightness rows use the
     * checked layout; colorIsCheck plays the same role for color temperature rows.
     */
    private boolean lightIsCheck;
    private boolean colorIsCheck;
    /**
     * Last slider value reported by any row, so onStopTrackingTouch sends the value from the most
     * recent onRangeChanged.
     */
    private int mLeftValue = 0;
    private String typeName = "";

    public ShortcutPanelDevice4RemoteControlAdapter(Context context, int layoutId, Object data, int type) {
        super(context, layoutId, data);
        this.showType = type;
        this.context = context;
    }

    /**
     * Changes the row layout and slider meaning but does not refresh rows itself, so the caller
     * must notify the adapter afterwards.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setLightIsCheck(boolean lightIsCheck) {
        this.lightIsCheck = lightIsCheck;
        // All rows are rebound because getItemViewType depends on this flag, and rows may need to
        // switch layout.
        notifyItemRangeChanged(0, getItemCount());
    }

    public void setColorIsCheck(boolean colorIsCheck) {
        this.colorIsCheck = colorIsCheck;
        notifyItemRangeChanged(0, getItemCount());
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    private final Gson gson = new Gson();
    /**
     * Scratch copy of an item's model names, refilled on each color-temperature bind, so it only
     * holds valid data during that bind.
     */
    private final ArrayList<String> tempList = new ArrayList<>();

    @Override
    public void bind(final BaseViewHolder holder, SceneShareInfoBean.GroupOrDeviceBean item, int position) {
        // 开关
        final ImageView ivPower = holder.getView(R.id.iv_power);
        // 拖动条
        final RangeSeekBar seekBar = holder.getView(R.id.seekbar);
        boolean power = false;
        // Only the exact string "1" counts as powered on; null, empty or any other value shows the
        // off icon and a disabled, half-transparent slider.
        if (!TextUtils.isEmpty(item.getIsSwitch()) && item.getIsSwitch().equals("1")) {
            power = true;
        }
        ivPower.setImageResource(power ? R.mipmap.icon_open : R.mipmap.icon_power_off);
        seekBar.setEnabled(power ? true : false);
        seekBar.setAlpha(power ? 1.0f : 0.5f);
        // 百分比
        final TextView percent = holder.getView(R.id.tv_percent);
        final TextView colorTemp = holder.getView(R.id.tv_color_tem_value);
        colorTemp.setVisibility(showType == 0 ? View.GONE : View.VISIBLE);
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            // The percent color is only set for the unchecked layout (view type 0); the checked
            // layout keeps its own text color.
            if (getItemViewType(position) == 0) {
                percent.setTextColor(context.getResources().getColor(showType == 0 ? R.color.color_596066 : R.color.color_A0A8B7_4_shortcut));
            }
            colorTemp.setTextColor(context.getResources().getColor(showType == 1 ? item.isColorChecked() ? R.color.white : R.color.color_596066 : R.color.color_A0A8B7_4_shortcut));
        } else {
            if (getItemViewType(position) == 0) {
                percent.setTextColor(context.getResources().getColor(showType == 1 ? R.color.color_596066 : R.color.color_A0A8B7_4_shortcut));
            }
            colorTemp.setTextColor(context.getResources().getColor(showType == 0 ? R.color.color_596066 : item.isColorChecked() ? R.color.white : R.color.color_A0A8B7_4_shortcut));

        }


        if (showType == 0) {
            // 亮度
            seekBar.setRange(0, 100, 1);
            // The group's value wins when a group is present; otherwise a device is assumed to be
            // present.
            seekBar.setProgress(item.group == null ? item.device.brightness : item.group.brightness);

        } else {
            //色温
            ColorTemperatureConvertUtil.ColorTemperatureScopeBean colorTemperatureScopeBean = ColorTemperatureConvertUtil.getColorTemperatureScopeByModeName(gson.toJson(item.getListName()));
            // Clamps the stored value into the model's range, writing it back into the item, so
            // the slider and the label show the same in-range number.
            if (item.group == null) {
                if (item.device.colorTemperature < colorTemperatureScopeBean.min) {
                    item.device.colorTemperature = colorTemperatureScopeBean.min;
                }
                if (item.device.colorTemperature > colorTemperatureScopeBean.max) {
                    item.device.colorTemperature = colorTemperatureScopeBean.max;
                }
            } else {
                if (item.group.colorTemperature < colorTemperatureScopeBean.min) {
                    item.group.colorTemperature = colorTemperatureScopeBean.min;
                }
                if (item.group.colorTemperature > colorTemperatureScopeBean.max) {
                    item.group.colorTemperature = colorTemperatureScopeBean.max;
                }
            }

            // The slider works in hundreds of kelvin: a range of 2700 to 6500 becomes 27 to 65,
            // and a stored 3200 sets progress 32.
            seekBar.setRange(colorTemperatureScopeBean.min / 100f, colorTemperatureScopeBean.max / 100f, 1);
            seekBar.setProgress((item.group == null ? item.device.colorTemperature : item.group.colorTemperature) / 100f);
            tempList.clear();
            if (item.getListName() != null) {
                tempList.addAll(item.getListName());
            }
            removeTypeList("单色温灯");
            // When nothing is left after removal, the slider is disabled, reset to its minimum and
            // the kelvin label is hidden.
            if (tempList.isEmpty()) {
                seekBar.setAlpha(0.5f);
                seekBar.setEnabled(false);
                seekBar.setProgress(seekBar.getMinProgress());
                colorTemp.setVisibility(View.GONE);
            }
        }
        // Both labels are filled on every bind; the one not matching showType is either hidden or
        // unused.
        percent.setText(String.format(Locale.getDefault(), "%d%%", item.group == null ? item.device.brightness : item.group.brightness));
        colorTemp.setText(String.format(Locale.getDefault(), "%dK", item.group == null ? item.device.colorTemperature : item.group.colorTemperature));

        seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Truncates to an integer, so 32.7 becomes 32, which displays as "3200K" in color
                // temperature mode.
                mLeftValue = (int) leftValue;
                if (showType == 0) {
                    percent.setText(String.format(Locale.getDefault(), "%d%%", mLeftValue));
                } else {
                    colorTemp.setText(String.format(Locale.getDefault(), "%dK", mLeftValue * 100));
                }
                if (onSeekbarChangeListener != null) {
                    // Live updates pass the given isFromUser and isFromStop false; deltaX is
                    // always 0. position and item are the values captured at bind time.
                    onSeekbarChangeListener.onChange(position, item, mLeftValue, 0f, isFromUser, false);
                }
            }


            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                //埋点
                if (showType == 0) {
                    // mContext is cast to Activity here, so a non-Activity context would throw
                    // ClassCastException when a drag ends.
                    TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId((Activity) mContext), "场景-场景详情-快捷面板-亮度拖动条", false);
                } else {
                    TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId((Activity) mContext), "场景-场景详情-快捷面板-色温拖动条", false);
                }
                if (onSeekbarChangeListener != null) {
                    // The release is reported with isFromUser and isFromStop both true, carrying
                    // the last value stored in mLeftValue.
                    onSeekbarChangeListener.onChange(position, item, mLeftValue, 0f, true, true);
                }
            }
        });

        ivPower.setOnClickListener(v -> {
            if (onClickItemSwitch != null) {
                onClickItemSwitch.onClickItemSwitch(position, item);
            }
        });
        // A group always shows its plain name with no tool-type label, and returns before any
        // device handling.
        if (item.group != null) {
            holder.setVisibility(R.id.tv_tool_type, false);
            holder.setText(R.id.tv_deviceName, item.group.name);
            return;
        }
        if (item.device != null) {
            holder.setVisibility(R.id.tv_tool_type, true);
            // A device name such as "Lamp-Desk(2)" shows "Lamp" as the tool type and "Desk" as the
            // name; for "A-B-C" only "A" and "B" are used. A name without "-" shows whole, with
            // the tool-type label hidden.
            String[] split = item.device.name.split("-");
            if (split.length > 1) {
                String tmp = split[1];
                // The suffix is cut only when the part both contains "(" and ends with ")";
                // "Desk(2" is kept as it is.
                if (tmp.contains("(") && tmp.endsWith(")")) {
                    tmp = tmp.substring(0, tmp.indexOf("("));
                }
                holder.setText(R.id.tv_tool_type, split[0]);
                holder.setText(R.id.tv_deviceName, tmp);
            } else {
                holder.setVisibility(R.id.tv_tool_type, false);
                holder.setText(R.id.tv_deviceName, item.device.name);
            }
        }

    }


    /**
     * 根据光源类型从列表中去除对应的灯型号
     *
     * @param typeName:光源类型
     */
    private void removeTypeList(String typeName) {
        // The parameter shadows the typeName field, so only the passed-in argument is matched
        // here. The list comes from a JSON string stored under "TYPE_LIST_TAG".
        String dataStr = EasySP.init(MeshApp.getContext()).getString("TYPE_LIST_TAG", "");
        if (TextUtils.isEmpty(dataStr)) {
            //没有保存的类型列表时，采用这个默认值
            tempList.remove("单色温灯");
            tempList.remove("120D");
            tempList.remove("220D");
            tempList.remove("350D");
            tempList.remove("450D");
        } else {
            Type jsonType = new TypeToken<List<LightingType.DataBean>>() {
            }.getType();
            Gson gson = new Gson();
            List<LightingType.DataBean> dataBeanList = gson.fromJson(dataStr, jsonType);
            // Each stored entry whose type name equals the argument has every model name in its
            // list removed from tempList; entries that don't match leave tempList unchanged.
            for (LightingType.DataBean dataBean : dataBeanList) {
                if (typeName.equals(dataBean.getTypeName())) {
                    for (LightingType.LightingTypeList type : dataBean.getList()) {
                        tempList.remove(type.getTypeName());
                    }
                }
            }
        }

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shortcut_panel_device, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shortcut_panel_device_checked, parent, false);
        }
        return new BaseViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        if (showType == 0) {
            // Returns 1 (the checked layout) only when the item's own flag and the adapter-wide
            // flag for the current mode are both true; otherwise it returns 0.
            if (mDataList.get(position).isLightChecked() && lightIsCheck) {
                return 1;
            } else {
                return 0;
            }
        } else {
            if (mDataList.get(position).isColorChecked() && colorIsCheck) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    public interface OnSeekbarChange {
        /**
         * deltaX is always passed as 0 by this adapter; isFromStop marks the final call when the
         * drag ends.
         */
        void onChange(int position, SceneShareInfoBean.GroupOrDeviceBean bean, float progress, float deltaX, boolean isFromUser, boolean isFromStop);
    }

    OnSeekbarChange onSeekbarChangeListener;

    public void setOnSeekbarChangeListener(OnSeekbarChange onSeekbarChangeListener) {
        this.onSeekbarChangeListener = onSeekbarChangeListener;
    }

    OnClickItemSwitch onClickItemSwitch;

    public interface OnClickItemSwitch {
        void onClickItemSwitch(int position, SceneShareInfoBean.GroupOrDeviceBean bean);
    }

    public void setOnClickItemSwitch(OnClickItemSwitch onClickItemSwitch) {
        this.onClickItemSwitch = onClickItemSwitch;
    }
}
