/*
 * Renders one row per group or device in a scene's shortcut panel, where each row has a power
 * switch, a name and a slider. The slider controls brightness when showType is 0 and color
 * temperature otherwise. bind reads the item's state, the current skin and the two panel-wide
 * check flags to choose the icons, slider colors and slider range. User input is passed back
 * through the OnSeekbarChange and OnClickItemSwitch callbacks. Those listeners must be set before
 * interaction, or the events are dropped.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.bean.LightingType;
import com.fenlerix.bluetoothled.common.bean.SceneShareInfoBean;
import com.fenlerix.bluetoothled.util.ColorTemperatureConvertUtil;
import com.fenlerix.bluetoothled.util.view.seekbar.ShortcutPanelHorizontalProgressBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import skin.support.utils.SkinPreference;

/**
 * Each row's values come from the item's group when it is non-null, and from its device otherwise.
 */
public class ShortcutPanelDevice4RemoteControlAdapter extends BaseAdapter<SceneShareInfoBean.GroupOrDeviceBean> {

    /**
     * Panel-wide flags. A row is highlighted only when its own checked state and the matching flag
     * for the current mode are both true.
     */
    private boolean lightIsCheck, colorIsCheck;
    OnSeekbarChange onSeekbarChangeListener;
    OnClickItemSwitch onClickItemSwitch;
    private final Context context;
    /**
     * Last slider value seen during a drag, in percent or in hundreds of kelvin. It is shared by
     * every row, so a "1" event reports whatever value was dragged last.
     */
    private int mLeftValue = 0;
    /**
     * 0 selects brightness mode, and any other value selects color-temperature mode. Changing it
     * does not refresh rows, so the caller must notify the adapter.
     */
    private int showType;
    private String typeName = "";

    private final Gson gson = new Gson();
    /**
     * Scratch copy of the item's type names, rebuilt on each color-temperature bind and then
     * filtered by removeTypeList.
     */
    private final ArrayList<String> tempList = new ArrayList<>();

    public ShortcutPanelDevice4RemoteControlAdapter(Context context, Object itemData, int showType) {
        super(context, R.layout.item_shortcut_panel_device, itemData);
        this.showType = showType;
        this.context = context;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Refreshes every row, because the highlight of each row depends on this flag.
     */
    public void setLightIsCheck(boolean lightIsCheck) {
        this.lightIsCheck = lightIsCheck;
        notifyItemRangeChanged(0,getItemCount());
    }

    public void setColorIsCheck(boolean colorIsCheck) {
        this.colorIsCheck = colorIsCheck;
        notifyItemRangeChanged(0,getItemCount());
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Binds in this order: highlight and switch icon, then the switch gate, labels and slider
     * range, then listeners and the name. The switch gate runs before the color-temperature
     * branch, so an empty type list can still disable the slider of a row that is switched on.
     */
    @Override
    public void bind(BaseViewHolder viewHolder, SceneShareInfoBean.GroupOrDeviceBean itemData, int position) {
        RelativeLayout rlBg = viewHolder.getView(R.id.linear_cct);
        ShortcutPanelHorizontalProgressBar mSeekBar = viewHolder.getView(R.id.shortcutPanelItemSeekbar);
        ImageView ivSwitch = viewHolder.getView(R.id.iv_power);
        int useId;//开关状态图片
        // 开关
        if (showType == 0) {
            // An empty skin name selects the default-skin icon and white foreground. Any other
            // skin uses the blue variants.
            if (itemData.isLightChecked() && lightIsCheck) {
                if (SkinPreference.getInstance().getSkinName().isEmpty()) {
                    useId = R.mipmap.newui_switch_se_se;
                } else {
                    useId = R.mipmap.newui_switch_se_4;
                }
                rlBg.setSelected(true);
                mSeekBar.setProgressBarForegroundAndIconDrawable(SkinPreference.getInstance().getSkinName().isEmpty() ? ContextCompat.getColor(mContext, R.color.newUiColorFFFFFF) : ContextCompat.getColor(mContext, R.color.newUiColor0088FF), ContextCompat.getDrawable(mContext, R.drawable.newui_shape_corners_1_8e8e93_60_null));
            } else {
                useId = R.mipmap.newui_switch_se_4;
                rlBg.setSelected(false);
                mSeekBar.setProgressBarForegroundAndIconDrawable(ContextCompat.getColor(mContext, R.color.newUiColor0088FF), ContextCompat.getDrawable(mContext, R.drawable.newui_shape_corners_21));
            }

        } else {
            if (itemData.isColorChecked() && colorIsCheck) {
                if (SkinPreference.getInstance().getSkinName().isEmpty()) {
                    useId = R.mipmap.newui_switch_se_se;
                } else {
                    useId = R.mipmap.newui_switch_se_4;
                }
                rlBg.setSelected(true);
                mSeekBar.setProgressBarForegroundAndIconDrawable(SkinPreference.getInstance().getSkinName().isEmpty() ? ContextCompat.getColor(mContext, R.color.newUiColorFFFFFF) : ContextCompat.getColor(mContext, R.color.newUiColor0088FF), ContextCompat.getDrawable(mContext, R.drawable.newui_shape_corners_1_8e8e93_60_null));
            } else {
                useId = R.mipmap.newui_switch_se_4;
                rlBg.setSelected(false);
                mSeekBar.setProgressBarForegroundAndIconDrawable(ContextCompat.getColor(mContext, R.color.newUiColor0088FF), ContextCompat.getDrawable(mContext, R.drawable.newui_shape_corners_21));
            }
        }

        // Only the exact string "1" counts as on. Null, empty or any other value shows the off
        // icon and greys out the slider at half alpha.
        boolean switchIsOn = !TextUtils.isEmpty(itemData.getIsSwitch()) && (itemData.getIsSwitch().equals("1"));
        ivSwitch.setImageResource(switchIsOn ? useId : R.mipmap.newui_switch_un_4);
        mSeekBar.setEnabled(switchIsOn);
        mSeekBar.setAlpha(switchIsOn ? 1.0F : 0.5F);

        //百分比
        TextView tvPercent = viewHolder.getView(R.id.tv_percent);
        //色温值
        TextView tvColorTemValue = viewHolder.getView(R.id.tv_color_tem_value);
        //色温值是否显示
        tvColorTemValue.setVisibility(showType == 0 ? View.GONE : View.VISIBLE);

        // 根据显示类型设置色温值显示与百分比字体
        if (showType == 0) {
            tvColorTemValue.setVisibility(View.GONE);
            tvPercent.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            tvColorTemValue.setVisibility(View.VISIBLE);
            tvPercent.setTypeface(Typeface.DEFAULT);
        }

        // Brightness is shown directly on a 0 to 100 slider with step 1.
        if (showType == 0) {
            mSeekBar.setRange(0, 100, 1f);
            mSeekBar.setProgress(itemData.group == null ? itemData.device.brightness : itemData.group.brightness);
        } else {
            // The allowed kelvin range is looked up from the item's type names serialized as JSON.
            ColorTemperatureConvertUtil.ColorTemperatureScopeBean scopeBean = ColorTemperatureConvertUtil.getColorTemperatureScopeByModeName(gson.toJson(itemData.getListName()));
            // Clamps the stored temperature into that range, writing it back into the bound item,
            // so the model itself changes. For example, with a range of 2700 to 6500, a stored
            // 2000 becomes 2700.
            if (itemData.group == null) {
                if (itemData.device.colorTemperature < scopeBean.min) {
                    itemData.device.colorTemperature = scopeBean.min;
                }
                if (itemData.device.colorTemperature > scopeBean.max) {
                    itemData.device.colorTemperature = scopeBean.max;
                }
            } else {
                if (itemData.group.colorTemperature < scopeBean.min) {
                    itemData.group.colorTemperature = scopeBean.min;
                }
                if (itemData.group.colorTemperature > scopeBean.max) {
                    itemData.group.colorTemperature = scopeBean.max;
                }
            }
            // The slider works in hundreds of kelvin. A range of 2700 to 6500 maps to 27 to 65,
            // and 5600 K shows as progress 56.
            mSeekBar.setRange(scopeBean.min / 100f, scopeBean.max / 100f, 1f);
            mSeekBar.setProgress((itemData.group == null ? itemData.device.colorTemperature : itemData.group.colorTemperature) / 100f);
            tempList.clear();
            if (itemData.getListName() != null) {
                tempList.addAll(itemData.getListName());
            }
            // Removes the sub-type names listed under the single-color-temperature category.
            removeTypeList("单色温灯");//移除单色温灯
            // If nothing is left after filtering, no adjustable type remains. The slider is then
            // parked at its minimum and disabled, and the kelvin label is hidden.
            if (tempList.isEmpty()) {
                mSeekBar.setAlpha(0.5f);
                mSeekBar.setEnabled(false);
                mSeekBar.setProgress(mSeekBar.getMinProgress());
                tvColorTemValue.setVisibility(View.GONE);
            }

        }

        // The percent label always shows brightness, in both modes. The kelvin label shows the
        // value clamped above.
        tvPercent.setText(String.format(Locale.getDefault(), "%d%%", itemData.group == null ? itemData.device.brightness : itemData.group.brightness));
        tvColorTemValue.setText(String.format(Locale.getDefault(), "%dK", itemData.group == null ? itemData.device.colorTemperature : itemData.group.colorTemperature));

        // SeekBar监听器
        mSeekBar.setOnProgressChangeListener(new ShortcutPanelHorizontalProgressBar.OnProgressChangeListener() {
            @Override
            public void onProgressChange(ShortcutPanelHorizontalProgressBar seekBar1, float progress, String changeType) {
                // Change types as handled here: "0" is reported as onType("2"), "1" is treated as
                // the end of a drag, "2" is forwarded as a click on the row, and anything else is
                // a live progress update.
                if (TextUtils.equals(changeType, "0")) {
                    if (onSeekbarChangeListener != null) {
                        onSeekbarChangeListener.onType("2");
                    }
                } else if (TextUtils.equals(changeType, "1")) {
                    // 点击功能跟踪
                    if (showType == 0) {
                        // mContext must be an Activity here, because it is cast to one to obtain
                        // the page id.
                        TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId((Activity) mContext), "场景-场景详情-快捷面板-亮度拖动条", false);
                    } else {
                        TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId((Activity) mContext), "场景-场景详情-快捷面板-色温拖动条", false);
                    }
                    if (onSeekbarChangeListener != null) {
                        onSeekbarChangeListener.onType("3");
                        // Sends the final value with stop true. It uses the shared mLeftValue
                        // rather than this event's progress.
                        onSeekbarChangeListener.onChange(position, itemData, mLeftValue, 0.0F, true, true);
                    }
                } else if (TextUtils.equals(changeType, "2")) {
                    viewHolder.itemView.performClick();
                } else {
                    // Truncates the float progress. A value of 56.7 shows as "56%" in brightness
                    // mode, or "5600K" in color-temperature mode after multiplying by 100.
                    mLeftValue = (int) progress;
                    if (showType == 0) {
                        tvPercent.setText(String.format(Locale.getDefault(), "%d%%", mLeftValue));
                    } else {
                        tvColorTemValue.setText(String.format(Locale.getDefault(), "%dK", mLeftValue * 100));
                    }

                    if (onSeekbarChangeListener != null) {
                        onSeekbarChangeListener.onType("1");
                        onSeekbarChangeListener.onChange(position, itemData, mLeftValue, 0.0F, true, false);
                    }
                }
            }
        });

        // 开关点击监听
        ivSwitch.setOnClickListener(v -> {

            // The switch icon does not change itself; the listener is expected to update the item
            // and rebind.
            if (onClickItemSwitch != null) {
                onClickItemSwitch.onClickItemSwitch(position, itemData);
            }
        });
        // 绑定设备和分组的名称
        if (itemData.group != null) {
            // Groups show only their name and hide the type label.
            viewHolder.setVisibility(R.id.tv_tool_type, false);
            viewHolder.setText(R.id.tv_deviceName, itemData.group.name);
        } else if (itemData.device != null) {
            viewHolder.setVisibility(R.id.tv_tool_type, true);
            // A device name is split on "-" into a type label and a display name, and any trailing
            // "(...)" is dropped. For example, "X-Desk(2)" shows "X" and "Desk". Parts after the
            // second are ignored, and a name without "-" is shown whole.
            String[] splitName = itemData.device.name.split("-");
            if (splitName.length > 1) {
                String name = splitName[1];
                if (name.contains("(") && name.endsWith(")")) {
                    name = name.substring(0, name.indexOf("("));
                }
                viewHolder.setText(R.id.tv_tool_type, splitName[0]);
                viewHolder.setText(R.id.tv_deviceName, name);
            } else {
                viewHolder.setVisibility(R.id.tv_tool_type, false);
                viewHolder.setText(R.id.tv_deviceName, itemData.device.name);
            }
        }
    }

    /**
     * Filters tempList. When no type list is stored in preferences, a fixed set of names is
     * removed regardless of the type argument. Otherwise, the stored JSON list is parsed, and
     * every sub-type name under each entry whose name equals type is removed.
     */
    private void removeTypeList(String type) {
        EasySP easySP = EasySP.init(MeshApp.getContext());
        String listTag = easySP.getString("TYPE_LIST_TAG", "");
        if (TextUtils.isEmpty(listTag)) {
            tempList.remove("单色温灯");
            tempList.remove("120D");
            tempList.remove("220D");
            tempList.remove("350D");
            tempList.remove("450D");
        } else {
            Type listType = new TypeToken<List<LightingType.DataBean>>() {
            }.getType();
            List<LightingType.DataBean> fromJson = new Gson().fromJson(listTag, listType);
            // Each matching category is handled in turn, so duplicate category entries remove
            // their sub-types again without error.
            for (LightingType.DataBean lightingType : fromJson) {
                if (type.equals(lightingType.getTypeName())) {
                    for (LightingType.LightingTypeList typeList : lightingType.getList()) {
                        tempList.remove(typeList.getTypeName());
                    }
                }
            }
        }
    }

    /**
     * Inflates the same row layout for every view type.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shortcut_panel_device, parent, false);
        return new BaseViewHolder(itemView);
    }

    /**
     * isBtn and rightValue are always passed as true and 0 by this adapter. The stop flag
     * separates the final value from live updates. onType receives "1" for a live update, "2" for
     * changeType "0", and "3" for the end of a drag.
     */
    public interface OnSeekbarChange {
        void onChange(int position, SceneShareInfoBean.GroupOrDeviceBean itemData, float leftValue, float rightValue, boolean isBtn, boolean stop);

        void onType(String tip);
    }

    public void setOnSeekbarChangeListener(OnSeekbarChange onSeekbarChangeListener) {
        this.onSeekbarChangeListener = onSeekbarChangeListener;
    }

    /**
     * Called with the row's bound position and item when its power icon is tapped.
     */
    public interface OnClickItemSwitch {
        void onClickItemSwitch(int position, SceneShareInfoBean.GroupOrDeviceBean itemData);
    }

    public void setOnClickItemSwitch(OnClickItemSwitch onClickItemSwitch) {
        this.onClickItemSwitch = onClickItemSwitch;
    }
}
