/*
 * Binds each MainBean row of a shortcut panel to a horizontal progress bar, a power icon and name
 * labels. The bar edits brightness when showType is 0 and colour temperature for any other
 * showType. bind picks colours from whether a skin name is set, and highlights a row only when
 * both the bean's own flag and the adapter-wide lightIsCheck or colorIsCheck flag are true. Bar
 * events become onType codes and onChange calls on OnSeekbarChange, and power-icon taps go to
 * OnClickItemSwitch. mLeftValue is one field shared by every row and holds the last progress any
 * bar reported.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import com.fenlerix.bluetoothled.common.bean.MainBean;
import com.fenlerix.bluetoothled.util.ColorTemperatureConvertUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.view.seekbar.ShortcutPanelHorizontalProgressBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import skin.support.utils.SkinPreference;

public class ShortcutPanelDeviceAdapter extends BaseAdapter<MainBean> {

    /**
     * May be null; every call site checks it before use, so rows still bind and drag without a
     * listener.
     */
    OnSeekbarChange onSeekbarChangeListener;

    /**
     * 最新的进度值
     */
    private int mLeftValue = 0;
    private String typeName = "";
    /**
     * Turns the bean's type-name list into a JSON string, which is the key
     * ColorTemperatureConvertUtil uses to look up the min/max range.
     */
    private final Gson gson = new Gson();
    /**
     * Scratch list reused by every colour-temperature bind: it is cleared, refilled from the
     * bean's names and filtered by removeTypeList. Its contents only mean something during that
     * one bind.
     */
    private final ArrayList<String> tempList = new ArrayList<>();
    private final Context context;
    /**
     * Every branch in bind tests showType == 0, so any value other than 0 behaves like 1.
     */
    private int showType = 0; // 亮度和色温的显示   0-亮度的显示  1-色温的显示
    /**
     * Adapter-wide switch; in brightness mode a row is drawn as selected only when this and
     * bean.isLightChecked() are both true.
     */
    private boolean lightIsCheck;
    private boolean colorIsCheck;

    /**
     * showType set here can be changed later through setShowType.
     */
    public ShortcutPanelDeviceAdapter(Context context, int layoutRes, Object list, int showType) {
        super(context, layoutRes, list);
        this.showType = showType;
        this.context = context;
    }

    /**
     * Does not notify the list, so rows already on screen keep the old mode until they are bound
     * again.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setLightIsCheck(boolean lightIsCheck) {
        this.lightIsCheck = lightIsCheck;
        // Rebinds every row so the selection highlight follows the new flag.
        notifyItemRangeChanged(0, getItemCount());
    }

    public void setColorIsCheck(boolean colorIsCheck) {
        this.colorIsCheck = colorIsCheck;
        // Rebinds every row so the selection highlight follows the new flag.
        notifyItemRangeChanged(0, getItemCount());
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public void bind(BaseViewHolder holder, MainBean bean, int position) {
        ShortcutPanelHorizontalProgressBar seekBar = holder.getView(R.id.shortcutPanelItemSeekbar);
        Drawable drawable = ((ImageView) holder.getView(R.id.deviceTagIv)).getDrawable();

        // An empty skin name means the default skin; any other name switches to the _night colour
        // resources.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            drawable.setTint(ContextCompat.getColor(mContext, R.color.newUiColor000000_60));
            seekBar.setProgressBarBackgroundColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93));
        } else {
            drawable.setTint(ContextCompat.getColor(mContext, R.color.newUiColorFFFFFF_60));
            seekBar.setProgressBarBackgroundColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night));
        }

        final RelativeLayout colorTemLayout = holder.getView(R.id.linear_cct);
        // Default icon, replaced by the selected variant only when the row is selected and the
        // default skin is active.
        int mode_icon = R.mipmap.newui_switch_se_4;
        ImageView iv_power = holder.getView(R.id.iv_power);
        if (showType == 0) {
            // Both the per-row flag and the adapter-wide flag must be true; either one false gives
            // the unselected look.
            if (bean.isLightChecked() && lightIsCheck) {
                mode_icon = SkinPreference.getInstance().getSkinName().isEmpty() ? R.mipmap.newui_switch_se_se : R.mipmap.newui_switch_se_4;
                colorTemLayout.setSelected(true);
                Drawable progressDrawable;
                int colorInt;
                if (SkinPreference.getInstance().getSkinName().isEmpty()) {
                    progressDrawable = ContextCompat.getDrawable(mContext, R.drawable.newui_shape_corners_1_8e8e93_60_null);
                    colorInt = ContextCompat.getColor(mContext, R.color.newUiColorFFFFFF);
                } else {
                    progressDrawable = ContextCompat.getDrawable(mContext, R.drawable.newui_shape_corners_1_ffffff_60_null);
                    colorInt = ContextCompat.getColor(mContext, R.color.newUiColor0088FF);
                }
                seekBar.setProgressBarForegroundAndIconDrawable(colorInt, progressDrawable);
            } else {
                mode_icon = R.mipmap.newui_switch_se_4;
                colorTemLayout.setSelected(false);
                seekBar.setProgressBarForegroundAndIconDrawable(ContextCompat.getColor(mContext, R.color.newUiColor0088FF), ContextCompat.getDrawable(mContext, R.drawable.newui_shape_corners_1_ffffff_60_null));
            }
        } else {
            if (bean.isColorChecked() && colorIsCheck) {
                mode_icon = SkinPreference.getInstance().getSkinName().isEmpty() ? R.mipmap.newui_switch_se_se : R.mipmap.newui_switch_se_4;
                colorTemLayout.setSelected(true);
                Drawable progressDrawable;
                int colorInt;
                if (SkinPreference.getInstance().getSkinName().isEmpty()) {
                    progressDrawable = ContextCompat.getDrawable(mContext, R.drawable.newui_shape_corners_1_8e8e93_60_null);
                    colorInt = ContextCompat.getColor(mContext, R.color.newUiColorFFFFFF);
                } else {
                    progressDrawable = ContextCompat.getDrawable(mContext, R.drawable.newui_shape_corners_1_ffffff_60_null);
                    colorInt = ContextCompat.getColor(mContext, R.color.newUiColor0088FF);
                }
                seekBar.setProgressBarForegroundAndIconDrawable(colorInt, progressDrawable);
            } else {
                mode_icon = R.mipmap.newui_switch_se_4;
                colorTemLayout.setSelected(false);
                seekBar.setProgressBarForegroundAndIconDrawable(ContextCompat.getColor(mContext, R.color.newUiColor0088FF), ContextCompat.getDrawable(mContext, R.drawable.newui_shape_corners_1_ffffff_60_null));
            }
        }

        String name = bean.getDataName();
        float value = bean.getBrightNess4ShortcutPanel();
        float br = bean.getColorTem4ShortcutPanel();
        LogUtils.log(LogUtils.Type.D, "Test->", "name：" + name + "-亮度：" + value + "-色温：" + br);
        // When the switch is off, the off icon wins over any selection state, and the bar is
        // disabled and drawn at half opacity.
        iv_power.setImageResource(bean.isSwitch() ? mode_icon : R.mipmap.newui_switch_un_4);
        seekBar.setEnabled(bean.isSwitch());
        seekBar.setAlpha(bean.isSwitch() ? 1f : 0.5f);

        final TextView tv_percent = holder.getView(R.id.tv_percent);
        final TextView tv_color_tem_value = holder.getView(R.id.tv_color_tem_value);

        tv_color_tem_value.setVisibility(showType == 0 ? View.GONE : View.VISIBLE);
        if (showType == 0) {
            tv_color_tem_value.setVisibility(View.GONE);
            tv_percent.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            tv_color_tem_value.setVisibility(View.VISIBLE);
            tv_percent.setTypeface(Typeface.DEFAULT);
        }
        // Reset on every bind because views are recycled and an earlier bind may have turned
        // sliding off in the empty-list branch below.
        seekBar.isSliding(true);
        if (showType == 0) {
            // Brightness uses the stored value directly on a 0–100 scale with step 1.
            seekBar.setRange(0, 100, 1);
            seekBar.setProgress(value);
        } else {
            String typeNameList = gson.toJson(bean.getListName());
            ColorTemperatureConvertUtil.ColorTemperatureScopeBean bean2 = ColorTemperatureConvertUtil.getColorTemperatureScopeByModeName(typeNameList);
            // Clamps the stored value into the looked-up range and writes it back to the bean.
            // Example: min 3200, max 5600, stored 3000 gives bean 3200, bar range 32–56, progress
            // 32.
            if (br < bean2.min) {
                bean.setColorTem4ShortcutPanel(bean2.min);
            }
            if (br > bean2.max) {
                bean.setColorTem4ShortcutPanel(bean2.max);
            }
            br = bean.getColorTem4ShortcutPanel();
            // The bar works in hundreds, so one step equals 100 in bean units. This is why the
            // moving-text branch multiplies by 100 before showing K.
            seekBar.setRange(bean2.min / 100f, bean2.max / 100f, 1);
            seekBar.setProgress(br / 100f);
            tempList.clear();
            if (bean.getListName() != null) {
                tempList.addAll(bean.getListName());
            }
            // If removing the names linked to this tag leaves nothing, the bar is disabled, pinned
            // to its minimum, stops sliding and the K text is hidden.
            removeTypeList("单色温灯");
            if (tempList.isEmpty()) {
                seekBar.setAlpha(0.5f);
                seekBar.setEnabled(false);
                seekBar.setProgress(seekBar.getMinProgress());
                seekBar.isSliding(false);
                tv_color_tem_value.setVisibility(View.GONE);
            }
        }

        // Truncates toward zero for display. A value above 100 is written back to the bean as 100.
        int intPercent = (int) value;
        if (intPercent > 100) {
            bean.setBrightNess4ShortcutPanel(100);
        }

        tv_percent.setText(String.format(Locale.getDefault(), "%d%%", intPercent));
        // In colour mode br is the clamped value; in brightness mode this text is hidden.
        tv_color_tem_value.setText(String.format(Locale.getDefault(), "%dK", (int) br));
        // A new listener is set on each bind, capturing this row's position, bean and text views.
        // It replaces whatever listener a recycled view had.
        seekBar.setOnProgressChangeListener(new ShortcutPanelHorizontalProgressBar.OnProgressChangeListener() {
            @Override
            public synchronized void onProgressChange(ShortcutPanelHorizontalProgressBar progressBar, float progress, String tag) {
                // Tag "0" is reported only as onType("2"), with no value.
                if (TextUtils.equals(tag, "0")) {
                    if (onSeekbarChangeListener != null) {
                        onSeekbarChangeListener.onType("2");
                    }
                } else if (TextUtils.equals(tag, "1")) {
                    // The tracking label depends on the mode. The cast requires mContext to be an
                    // Activity.
                    if (showType == 0) {
                        TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId((Activity) mContext), "场景-场景详情-快捷面板-亮度拖动条", false);
                    } else {
                        TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId((Activity) mContext), "场景-场景详情-快捷面板-色温拖动条", false);
                    }
                    if (onSeekbarChangeListener != null) {
                        onSeekbarChangeListener.onType("3");
                        // Final report with isDrag true. It sends mLeftValue, the last value from
                        // any bar's move branch, and always passes 0 for br.
                        onSeekbarChangeListener.onChange(position, bean, mLeftValue, 0, true, true);
                    }
                } else if (TextUtils.equals(tag, "2")) {
                    // Tag "2" forwards to the row's own click handling.
                    holder.itemView.performClick();
                } else {
                    // Moving updates are truncated to int. In colour mode the text shows hundreds,
                    // e.g. progress 45.7 → 45 → "4500K".
                    mLeftValue = (int) progress;
                    if (showType == 0) {
                        tv_percent.setText(String.format(Locale.getDefault(), "%d%%", mLeftValue));
                    } else {
                        tv_color_tem_value.setText(String.format(Locale.getDefault(), "%dK", mLeftValue * 100));
                    }
                    if (onSeekbarChangeListener != null) {
                        onSeekbarChangeListener.onType("1");
                        // Continuous updates are sent with isDrag false.
                        onSeekbarChangeListener.onChange(position, bean, mLeftValue, 0, true, false);
                    }
                }
            }
        });
        iv_power.setOnClickListener(v -> {
            if (onClickItemSwitch != null) {
                onClickItemSwitch.onClickItemSwitch(position, bean);
            }
        });

        // Group rows show the full name. Device rows split on "-", e.g. "A-B" shows type "A" and
        // name "B", and parts after the second are dropped. Rows with neither leave both labels
        // unchanged.
        if (bean.getBleMeshGroup() != null) {
            holder.setVisibility(R.id.tv_tool_type, false);
            holder.setText(R.id.tv_deviceName, bean.getDataName());
        } else {
            if (bean.getBleMeshDevice() != null) {
                holder.setVisibility(R.id.tv_tool_type, true);
                String[] name2 = bean.getDataName().split("-");
                if (name2.length > 1) {
                    holder.setText(R.id.tv_tool_type, name2[0]);
                    holder.setText(R.id.tv_deviceName, name2[1]);
                } else {
                    holder.setVisibility(R.id.tv_tool_type, false);
                    holder.setText(R.id.tv_deviceName, bean.getDataName());
                }
            }
        }
    }

    /**
     * Reads a JSON list of LightingType.DataBean stored under "TYPE_LIST_TAG". For every entry
     * whose type name equals tag, it removes each of that entry's sub-type names from tempList.
     * With nothing stored, it removes a fixed set of names instead. List.remove drops only the
     * first match, so duplicates survive.
     */
    private void removeTypeList(String tag) {
        EasySP sp = EasySP.init(MeshApp.getContext());
        String typeStr = sp.getString("TYPE_LIST_TAG", "");
        if (!TextUtils.isEmpty(typeStr)) {
            Type mType = new TypeToken<List<LightingType.DataBean>>() {
            }.getType();
            List<LightingType.DataBean> typeList = new Gson().fromJson(typeStr, mType);
            for (LightingType.DataBean dataBean : typeList) {
                if (tag.equals(dataBean.getTypeName())) {
                    for (LightingType.LightingTypeList light : dataBean.getList()) {
                        tempList.remove(light.getTypeName());
                    }
                }
            }
        } else {
            tempList.remove("单色温灯");
            tempList.remove("120D");
            tempList.remove("220D");
            tempList.remove("350D");
            tempList.remove("450D");
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shortcut_panel_device, parent, false);
        return new BaseViewHolder(view);
    }

    public void setOnSeekbarChangeListener(OnSeekbarChange onSeekbarChangeListener) {
        this.onSeekbarChangeListener = onSeekbarChangeListener;
    }

    public void setOnClickItemSwitch(OnClickItemSwitch onClickItemSwitch) {
        this.onClickItemSwitch = onClickItemSwitch;
    }

    OnClickItemSwitch onClickItemSwitch;

    /**
     * onType receives "1" while moving, "2" for bar tag "0" and "3" for bar tag "1". onChange
     * follows "1" and "3".
     */
    public interface OnSeekbarChange {
        void onChange(int pos, MainBean bean, float value, float br, boolean isConnect, boolean isDrag);

        void onType(String type);
    }

    public interface OnClickItemSwitch {
        void onClickItemSwitch(int pos, MainBean bean);
    }
}
