/*
 * Renders each device or group row of a shortcut panel as a power icon plus one range seek bar.
 * The bar edits brightness when showType is 0, and colour temperature in hundreds of kelvin for
 * any other showType. getItemViewType returns the checked layout when both the row's own check
 * flag and the matching adapter-wide flag are set, and onCreateViewHolder inflates the layout for
 * that view type. In colour mode, bind clamps the stored temperature to the model's range and
 * prunes the row's type names through removeTypeList into the shared tempList. Slider touches
 * reach OnSeekbarChange as type codes "2", "1" and "3" for start, move and stop.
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

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.bean.LightingType;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.util.ColorTemperatureConvertUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.view.seekbar.OnRangeChangedListener;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import skin.support.utils.SkinPreference;

public class ShortcutPanelDeviceAdapter extends BaseAdapter<MainBean> {

    /**
     * Last slider value, shared by every row's listener; the stop callback reports whatever the
     * most recent onRangeChanged stored.
     */
    private int mLeftValue = 0;
    OnSeekbarChange onSeekbarChangeListener;
    /**
     * 0 means brightness mode, any other value colour temperature mode; setShowType only stores
     * it, so rows change on the next notify.
     */
    private int showType;
    private String typeName = "";
    private final Context context;
    /**
     * Adapter-wide gates: a row uses the checked layout only when its own flag and the gate for
     * the current mode are both true.
     */
    private boolean lightIsCheck;
    private boolean colorIsCheck;
    private final Gson gson = new Gson();
    /**
     * Scratch list reused by every colour-mode bind: it is refilled from the row's list names,
     * pruned, and its emptiness decides whether the slider is disabled.
     */
    private final ArrayList<String> tempList = new ArrayList<>();
    OnClickItemSwitch onClickItemSwitch;


    public ShortcutPanelDeviceAdapter(Context context, int resLayout, Object dataList, int type) {
        super(context, resLayout, dataList);
        this.showType = type;
        this.context = context;
    }

    public void setShowType(int type) {
        this.showType = type;
    }

    public void setLightIsCheck(boolean lightIsCheck) {
        this.lightIsCheck = lightIsCheck;
        // Every row is refreshed because getItemViewType reads this flag, so any row may switch
        // layout.
        notifyItemRangeChanged(0, getItemCount());

    }

    public void setColorIsCheck(boolean colorIsCheck) {
        this.colorIsCheck = colorIsCheck;
        notifyItemRangeChanged(0, getItemCount());
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public void bind(BaseViewHolder helper, MainBean data, final int position) {
        String name = data.getDataName();
        float brightNess4ShortcutPanel = data.getBrightNess4ShortcutPanel();
        float colorTem4ShortcutPanel = data.getColorTem4ShortcutPanel();
        LogUtils.log(LogUtils.Type.D, "Test->", "name：" + name + "-亮度：" + brightNess4ShortcutPanel + "-色温：" + colorTem4ShortcutPanel);
        ImageView ivPower = helper.getView(R.id.iv_power);
        RangeSeekBar seekbar = helper.getView(R.id.seekbar);
        ivPower.setImageResource(data.isSwitch() ? R.mipmap.icon_open : R.mipmap.icon_power_off);
        seekbar.setEnabled(data.isSwitch());
        seekbar.setAlpha(data.isSwitch() ? 1f : 0.5f);
        TextView percent = helper.getView(R.id.tv_percent);
        TextView colorTem = helper.getView(R.id.tv_color_tem_value);
        colorTem.setVisibility(showType == 0 ? View.GONE : View.VISIBLE);
        // An empty skin name means no skin is applied, and the grey and highlight colours are
        // swapped between the two themes.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            if (getItemViewType(position) == 0)
                percent.setTextColor(context.getResources().getColor(showType == 0 ? R.color.color_596066 : R.color.color_A0A8B7_4_shortcut));//需要放进if里面 否则字体颜色会根据其他选中的item变色
            colorTem.setTextColor(context.getResources().getColor(showType == 1 ? (data.isColorChecked() ? R.color.white : R.color.color_596066) : R.color.color_A0A8B7_4_shortcut));
        } else {
            if (getItemViewType(position) == 0)
                percent.setTextColor(context.getResources().getColor(showType == 1 ? R.color.color_596066 : R.color.color_A0A8B7_4_shortcut));//需要放进if里面 否则字体颜色会根据其他选中的item变色
            colorTem.setTextColor(context.getResources().getColor(showType == 0 ? R.color.color_596066 : (data.isColorChecked() ? R.color.white : R.color.color_A0A8B7_4_shortcut)));
        }

        //条件是亮度 直接显示亮度
        if (showType == 0) {
            // Brightness runs 0 to 100 in steps of 1, so progress equals the percentage.
            seekbar.setRange(0, 100, 1);
            seekbar.setProgress(brightNess4ShortcutPanel);
        } else {
            //条件是色温
            ColorTemperatureConvertUtil.ColorTemperatureScopeBean scopeBean = ColorTemperatureConvertUtil.getColorTemperatureScopeByModeName(gson.toJson(data.getListName()));
            //当前色温小于设置的范围，则取正确的最小范围
            if (colorTem4ShortcutPanel < scopeBean.min) {
                data.setColorTem4ShortcutPanel(scopeBean.min);
            }
            //当前色温大于设置的范围，则取正确的最大范围
            if (colorTem4ShortcutPanel > scopeBean.max) {
                data.setColorTem4ShortcutPanel(scopeBean.max);
            }
            //范围为 scopeBean.min/100 到 scopeBean.max/100
            seekbar.setRange(scopeBean.min / 100f, scopeBean.max / 100f, 1);
            //设置色温进度时候，使用色温除以100
            seekbar.setProgress(colorTem4ShortcutPanel / 100);
            // Cleared first because the list is shared across rows.
            tempList.clear();
            if (data.getListName() != null) {
                tempList.addAll(data.getListName());
            }
            removeTypeList("单色温灯");
            // When no supported type remains, the bar is greyed, disabled, reset to its minimum
            // and the kelvin label hidden.
            if (tempList.isEmpty()) {
                seekbar.setAlpha(0.5f);
                seekbar.setEnabled(false);
                seekbar.setProgress(seekbar.getMinProgress());
                colorTem.setVisibility(View.GONE);
            }
        }

        // Brightness is truncated for display, e.g. 57.8 shows "57%"; values above 100 are written
        // back to the bean as 100.
        int brightness = (int) (brightNess4ShortcutPanel);
        if (brightness > 100) {
            data.setBrightNess4ShortcutPanel(100);
        }
        percent.setText(String.format(Locale.getDefault(), "%d%%", brightness));
        colorTem.setText(String.format(Locale.getDefault(), "%dK", (int) colorTem4ShortcutPanel));


        // The listener is replaced on every bind because holders are recycled and must report this
        // row's position and bean.
        seekbar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // In colour mode the label shows the value times 100 (56 becomes "5600K"), but
                // onChange receives 56, in hundreds of kelvin.
                mLeftValue = (int) leftValue;
                if (showType == 0) {
                    percent.setText(String.format(Locale.getDefault(), "%d%%", mLeftValue));
                } else {
                    colorTem.setText(String.format(Locale.getDefault(), "%dK", mLeftValue * 100));
                }
                if (onSeekbarChangeListener != null) {
                    // Type "1" precedes each move callback; value2 is always 0f here.
                    onSeekbarChangeListener.onType("1");
                    //回调数据
                    onSeekbarChangeListener.onChange(position, data, mLeftValue, 0f, isFromUser, false);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (onSeekbarChangeListener != null) {
                    onSeekbarChangeListener.onType("2");
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // The tracking call casts mContext to Activity, so the adapter must be built with
                // an Activity context.
                if (showType == 0) {
                    TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId((Activity) mContext), "场景-场景详情-快捷面板-亮度拖动条", false);
                } else {
                    TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId((Activity) mContext), "场景-场景详情-快捷面板-色温拖动条", false);
                }
                if (onSeekbarChangeListener != null) {
                    // The final onChange always has isFromUser and isStopTrack true, carrying the
                    // last mLeftValue.
                    onSeekbarChangeListener.onType("3");
                    onSeekbarChangeListener.onChange(position, data, mLeftValue, 0f, true, true);
                }
            }
        });
        ivPower.setOnClickListener(v -> {
            if (onClickItemSwitch != null) {
                onClickItemSwitch.onClickItemSwitch(position, data);
            }
        });

        // Groups show the full name with no type label. Device names split on "-": "ABC-Lamp1"
        // shows type "ABC" and name "Lamp1", and only the first two pieces are used. Names with no
        // "-" hide the type label.
        if (data.getBleMeshGroup() != null) {
            helper.setVisibility(R.id.tv_tool_type, false);
            helper.setText(R.id.tv_deviceName, data.getDataName());
        } else if (data.getBleMeshDevice() != null) {
            helper.setVisibility(R.id.tv_tool_type, true);

            String tjk=data.getDataName();
            String[] arrys=tjk.split("-");
            if (arrys.length>1){
                helper.setText(R.id.tv_tool_type, arrys[0]);
                helper.setText(R.id.tv_deviceName, arrys[1]);
            }else {
                helper.setVisibility(R.id.tv_tool_type, false);
                helper.setText(R.id.tv_deviceName, data.getDataName());
            }
        }
    }

    /**
     * 移除单品不支持的色温功能
     */
    private void removeTypeList(String typeName) {
        // When TYPE_LIST_TAG is empty, a fixed set of names is removed. Otherwise the stored JSON
        // list is parsed, and every entry name of each bean whose typeName matches the argument is
        // removed. ArrayList.remove drops only the first occurrence, so duplicates stay.
        String typeListTag = EasySP.init(MeshApp.getContext()).getString("TYPE_LIST_TAG", "");
        if (TextUtils.isEmpty(typeListTag)) {
            tempList.remove("单色温灯");
            tempList.remove("120D");
            tempList.remove("220D");
            tempList.remove("350D");
            tempList.remove("450D");
        } else {
            // A TypeToken keeps the generic element type, so Gson builds DataBean objects rather
            // than maps.
            Type type = new TypeToken<List<LightingType.DataBean>>() {
            }.getType();
            List<LightingType.DataBean> dataList = new Gson().fromJson(typeListTag, type);
            for (LightingType.DataBean bean : dataList) {
                if (typeName.equals(bean.getTypeName())) {
                    for (LightingType.LightingTypeList data : bean.getList()) {
                        tempList.remove(data.getTypeName());
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // View type 0 is the normal row; any other value uses the checked layout.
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
            return mDataList.get(position).isLightChecked() && lightIsCheck ? 1 : 0;
        } else {
            return mDataList.get(position).isColorChecked() && colorIsCheck ? 1 : 0;
        }
    }

    /**
     * onChange reports slider values for the position and bean captured at bind; isStopTrack is
     * true only from onStopTrackingTouch. onType receives "1" (move), "2" (start) or "3" (stop).
     */
    public interface OnSeekbarChange {
        /**
         * @param position 当前adapter的position
         * @param data     当前adapter的data
         * @param value    当前seekbar的值
         */
        void onChange(int position, MainBean data, float value, float value2, boolean isFromUser, boolean isStopTrack);

        void onType(String type);
    }

    public void setOnSeekbarChangeListener(OnSeekbarChange temperatureValue) {
        onSeekbarChangeListener = temperatureValue;
    }

    public interface OnClickItemSwitch {
        void onClickItemSwitch(int position, MainBean data);
    }

    public void setOnClickItemSwitch(OnClickItemSwitch onClickItemSwitch) {
        this.onClickItemSwitch = onClickItemSwitch;
    }
}
