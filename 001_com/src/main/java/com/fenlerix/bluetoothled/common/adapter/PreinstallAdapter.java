/*
 * Shows a device's saved light presets in a RecyclerView, one card per record, and renders each
 * record's JSON preset value as labeled readings. The caller sets one display mode with
 * setViewType. getItemViewType returns that mode for every row, onCreateViewHolder inflates the
 * layout and holder for it, and onBindViewHolder parses the JSON with Gson into the bean for that
 * mode and fills the holder. setListNameType shows or hides a few mode-specific rows, and setDate
 * swaps the list and redraws. Two optional listeners receive body taps and arrow taps with the row
 * position and the record at that position.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lihang.ShadowLayout;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.commonutils.TimeUtil;
import com.fenlerix.bluetoothled.common.bean.ItemCCT;
import com.fenlerix.bluetoothled.bean.ItemEFF;
import com.fenlerix.bluetoothled.common.bean.ItemFX;
import com.fenlerix.bluetoothled.common.bean.ItemHSI;
import com.fenlerix.bluetoothled.common.bean.ItemINT;
import com.fenlerix.bluetoothled.common.bean.ItemManual;
import com.fenlerix.bluetoothled.common.bean.ItemRGBW;
import com.fenlerix.bluetoothled.common.bean.LightUnitBean;
import com.fenlerix.bluetoothled.common.bean.ManualCCTBean;
import com.fenlerix.bluetoothled.common.bean.ManualContinBean;
import com.fenlerix.bluetoothled.common.bean.ManualFlashBean;
import com.fenlerix.bluetoothled.common.bean.ManualHSIBean;
import com.fenlerix.bluetoothled.common.bean.PreinstallBean;
import com.fenlerix.bluetoothled.bean.RGB;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.SpannableStringUtils;
import com.fenlerix.bluetoothled.util.TextChmatingUtils;
import com.fenlerix.bluetoothled.util.view.MyDoubleColorTextView;

import java.util.List;

import skin.support.utils.SkinPreference;

/***
 * 单设备列表预设适配类
 */
public class PreinstallAdapter extends RecyclerView.Adapter {

    /**
     * Used on every bind to inflate layouts, resolve theme colors and load string resources, so it
     * must stay valid for as long as the adapter is attached.
     */
    private Context context;
    /**
     * Display mode chosen by setViewType. It stays 0 until set, and 0 selects the RGBW layout, so
     * an adapter whose mode was never set renders every row as RGBW.
     */
    private int viewType;
    /**
     * Secondary page selector, read only while binding. A value of 0 shows the G/M row in the CCT
     * layout and 2 shows the CCT row in the FX layout; any other value hides both rows.
     */
    private int listNameType;//页面类型
    /**
     * Records behind the rows. Its size is the item count, and the click lambdas read records from
     * it by position at the moment of the tap, not at bind time.
     */
    private List<PreinstallBean.DataBean.RecordsBean> array;
    /**
     * Optional listener for the arrow icon on each row. While it is null, arrow taps do nothing
     * because every lambda checks it first.
     */
    OnClickItemBrowse onClickItemBrowse;
    /**
     * Optional listener for taps on a row body. The lambdas read this field when tapped, so it can
     * be set before or after rows are bound.
     */
    OnClickItemDetail onClickItemDetail;
    /**
     * Keeps the given list reference rather than a copy made here. Mode and page type stay 0 until
     * their setters run, and those setters do not refresh the list, so call them before attaching
     * the adapter or follow them with setDate.
     */
    public PreinstallAdapter(Context context, List<PreinstallBean.DataBean.RecordsBean> array) {
        this.context = context;
        this.array = array;
    }

    /**
     * Only stores the mode. Rows already created keep their old holder class until a full refresh,
     * such as setDate, makes RecyclerView ask for view types again.
     */
    public void setViewType(int viewType) {
        //设置模式
        this.viewType = viewType;
    }

    /**
     * Only stores the page type. Rows already bound keep their G/M or CCT row visibility until
     * they are bound again.
     */
    public void setListNameType(int listNameType) {
        //设置显示界面
        this.listNameType = listNameType;
    }

    /**
     * Replaces the whole backing list and redraws. The list must not be null, because getItemCount
     * calls size on it. An empty list simply shows no rows.
     */
    public void setDate(List<PreinstallBean.DataBean.RecordsBean> array) {
        //刷下页面显示用
        this.array = array;
        // A full refresh rebinds every visible row, which is also when earlier changes from
        // setViewType or setListNameType reach rows already on screen.
        notifyDataSetChanged();
    }

    /**
     * Maps the mode returned by getItemViewType to a layout and a holder class: 0 RGBW, 1 HSI, 2
     * CCT, 3 FX, 4 ATLA, 5 pick, 6 IM, 7 Manual, 8 INT. Modes 1, 2, 4 and 5 inflate the same
     * perin_item_cct layout, and each gets its own holder class only so that onBindViewHolder can
     * tell them apart with instanceof.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Debug trace of which mode RecyclerView asked for when a new holder is needed.
        LogUtils.log(LogUtils.Type.D, "Test->", "单设备列表预设适配器1-viewType:" + viewType);
        View view;
        if (viewType == 2) { //普色界面显示
            view = LayoutInflater.from(context).inflate(R.layout.perin_item_cct, parent, false);
            return new CCTHolder(view);
        } else if (viewType == 1) {//HSI界面显示
            view = LayoutInflater.from(context).inflate(R.layout.perin_item_cct, parent, false);
            return new HSIHolder(view);
        } else if (viewType == 0) {//RGBW界面显示
            view = LayoutInflater.from(context).inflate(R.layout.perin_item_rgb, parent, false);
            return new RGBHolder(view);
        } else if (viewType == 3) {//FX界面显示
            view = LayoutInflater.from(context).inflate(R.layout.perin_item_fx, parent, false);
            return new FXHolder(view);
        } else if (viewType == 4) {//ATLA模式
            view = LayoutInflater.from(context).inflate(R.layout.perin_item_cct, parent, false);
            return new ATLAHolder(view);
        } else if (viewType == 5) {//吸值
            view = LayoutInflater.from(context).inflate(R.layout.perin_item_cct, parent, false);
            return new PICKHolder(view);
        } else if (viewType == 6) {//IM
            view = LayoutInflater.from(context).inflate(R.layout.perin_item_im, parent, false);
            return new IMHolder(view);
        } else if (viewType == 7) {//Manual
            view = LayoutInflater.from(context).inflate(R.layout.perin_item_manual, parent, false);
            return new ManualHolder(view);
        } else if (viewType == 8) {//INT
            view = LayoutInflater.from(context).inflate(R.layout.perin_item_int, parent, false);
            return new INTHolder(view);
        }
        // Reached for any mode outside 0 to 8, where no layout is inflated.
        return null;
    }

    /**
     * Parses the record's presetVal JSON anew on every bind and writes the values into the holder.
     * The branch is chosen by the holder's runtime class, so it always matches what
     * onCreateViewHolder built. Each branch also re-attaches two click listeners that capture this
     * bind's position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Record for this row. The position comes from RecyclerView and lies within the current
        // list size reported by getItemCount.
        PreinstallBean.DataBean.RecordsBean recordsBean = array.get(position);
        LogUtils.log(LogUtils.Type.D, "Test->", "单设备列表预设适配器2-holder:" + holder);

        // Scratch text shared by the IM and Manual branches. Each use assigns it again before
        // building a new value, so nothing carries over between readings.
        String str;

        // Chooses the title color from the skin setting. When no skin name is stored, the day
        // color resource is used; any stored name selects the night variant.
        int mTheme = SkinPreference.getInstance().getSkinName().isEmpty() ? ContextCompat.getColor(context, R.color.newUiColor000000_FFFFFF) : ContextCompat.getColor(context, R.color.newUiColor000000_FFFFFF_night);
        // Builds the preset name as bold text in the theme color once, before branching, so every
        // mode uses the same styled title.
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder("")
                .append(recordsBean.getPresetName()).setForegroundColor(mTheme).setBold()
                .create();
        // Color-temperature card: intensity, temperature in kelvin and, on page type 0 only, the
        // G/M offset.
        if (holder instanceof CCTHolder) {
            //显示预设色温表格
            CCTHolder cctHolder = (CCTHolder) holder;
            // The shared layout contains a color swatch that this mode never fills, so it is
            // hidden here. The HSI-style branches draw into the same view instead.
            cctHolder.iv_cct_color.setVisibility(View.GONE);
            cctHolder.tv_cct_title.setText(builder);
            String presetVal = recordsBean.getPresetVal();
            // Gson maps the JSON keys onto the ItemCCT fields, so presetVal has to be JSON shaped
            // for that class.
            ItemCCT itemCCT = new Gson().fromJson(presetVal, ItemCCT.class);
            // The custom text view takes the label and the value as separate arguments. Here the
            // value is the intensity with a percent sign, e.g. 80 becomes "80%".
            cctHolder.tv_cct_int.setText("INT： ", itemCCT.getINT() + "%");
            // Temperature gets a kelvin suffix, e.g. 5600 becomes "5600K".
            cctHolder.tv_cct_num.setText("CCT： ", itemCCT.getCCT() + "K");
            // Visibility is set in both directions on every bind, so a recycled card never keeps a
            // G/M row from a different page type.
            if (listNameType == 0) {
                cctHolder.tv_cct_gm.setVisibility(View.VISIBLE);
                // A plus sign is added only for positive values, because negatives already print
                // their own minus: 3 becomes "+3", -2 stays "-2" and 0 stays "0".
                String str2 = itemCCT.getGM() > 0 ? "+" : "";
                str2 += itemCCT.getGM();
                cctHolder.tv_cct_gm.setText("G/M： ", str2);
            } else {
                cctHolder.tv_cct_gm.setVisibility(View.GONE);
            }
            // Body tap reports the position captured at bind time, together with the record found
            // at that index in the list when the tap happens.
            cctHolder.linear_cct.setOnClickListener(view -> {
                //点击进详情界面
                if (onClickItemDetail != null) {
                    onClickItemDetail.onClickItemDetail(position, array.get(position));
                }
            });

            // Arrow tap sends the same position and record to the browse listener instead of the
            // detail listener.
            cctHolder.tv_cct_right.setOnClickListener(view -> {
                //点击进设备界面
                if (onClickItemBrowse != null) {
                    onClickItemBrowse.onClickItemBrowse(position, array.get(position));
                }
            });
        } else if (holder instanceof HSIHolder) {
            //显示预设HSI表格
            HSIHolder hsiHolder = (HSIHolder) holder;
            // HSI card: a swatch drawn from the bean's RGB, plus hue, saturation and intensity as
            // text.
            hsiHolder.tv_cct_title.setText(builder);
            String presetVal = recordsBean.getPresetVal();
            // Renames the short keys "H", "S" and "I" to "HUE", "SAT" and "INT" before parsing, so
            // values stored under either spelling reach the ItemHSI getters used below.
            presetVal = resolveHSIData(presetVal);
            ItemHSI itemCCT = new Gson().fromJson(presetVal, ItemHSI.class);
            // The swatch color comes from the RGB object inside the bean, not from the hue and
            // saturation numbers, so the swatch and the text can only agree if the saved RGB
            // matches them.
            RGB numColor = itemCCT.getRgb();
            // The swatch is made clickable only while its background is set and is turned back off
            // right after, so it ends every bind non-clickable.
            hsiHolder.iv_cct_color.setClickable(true);
            // Color.rgb packs the three channels into an opaque ARGB int, e.g. (255, 128, 0)
            // becomes 0xFFFF8000.
            hsiHolder.iv_cct_color.setLayoutBackground(Color.rgb(numColor.red, numColor.green, numColor.blue));
            hsiHolder.iv_cct_color.setClickable(false);
            hsiHolder.tv_cct_int.setText("INT： ", itemCCT.getINT() + "%");
            // Hue is shown in degrees, e.g. 200 becomes "200°". Because this layout is shared with
            // the CCT mode, tv_cct_num carries hue and tv_cct_gm carries saturation.
            hsiHolder.tv_cct_num.setText("HUE： ", itemCCT.getHUE() + "°");
            hsiHolder.tv_cct_gm.setText("SAT： ", itemCCT.getSAT() + "%");

            hsiHolder.linear_cct.setOnClickListener(view -> {
                //点击进详情界面
                if (onClickItemDetail != null) {
                    onClickItemDetail.onClickItemDetail(position, array.get(position));
                }
            });

            hsiHolder.tv_cct_right.setOnClickListener(view -> {
                //点击进设备界面
                if (onClickItemBrowse != null) {
                    onClickItemBrowse.onClickItemBrowse(position, array.get(position));
                }
            });
        } else if (holder instanceof RGBHolder) {
            //显示预设RGB表格
            RGBHolder rgbHolder = (RGBHolder) holder;
            // RGBW card: a swatch built from the red, green and blue channels, plus all four
            // channel values as text.
            rgbHolder.tv_rgb_title.setText(builder);
            String presetVal = recordsBean.getPresetVal();
            // ItemRGBW supplies R, G, B and W. White is shown as text only and does not affect the
            // swatch color.
            ItemRGBW numColor = new Gson().fromJson(presetVal, ItemRGBW.class);
            rgbHolder.iv_rgb_color.setClickable(true);
            // For example, R 0, G 64, B 255 gives the opaque swatch color 0xFF0040FF; white leaves
            // it unchanged.
            rgbHolder.iv_rgb_color.setLayoutBackground(Color.rgb(numColor.getNumR(), numColor.getNumG(), numColor.getNumB()));
            rgbHolder.iv_rgb_color.setClickable(false);
            // Concatenation turns each int channel into its decimal text, e.g. 128 becomes "128",
            // with no unit.
            rgbHolder.tv_rgb_r.setText("R： ", "" + numColor.getNumR());
            rgbHolder.tv_rgb_g.setText("G： ", "" + numColor.getNumG());
            rgbHolder.tv_rgb_b.setText("B： ", "" + numColor.getNumB());
            rgbHolder.tv_rgb_w.setText("W： ", "" + numColor.getNumW());

            // Body and arrow listeners follow the same pattern as the other modes, reporting the
            // bind-time position and the record read when tapped.
            rgbHolder.linear_rgb.setOnClickListener(view -> {
                //点击进详情界面
                if (onClickItemDetail != null) {
                    onClickItemDetail.onClickItemDetail(position, array.get(position));
                }
            });

            rgbHolder.iv_rgb_right.setOnClickListener(view -> {
                //点击进设备界面
                if (onClickItemBrowse != null) {
                    onClickItemBrowse.onClickItemBrowse(position, array.get(position));
                }
            });

        } else if (holder instanceof FXHolder) {
            //显示预设FX表格
            FXHolder fxHolder = (FXHolder) holder;
            // FX card: effect value, frequency, intensity and, on page type 2 only, color
            // temperature.
            fxHolder.tv_fx_title.setText(builder);
            String presetVal = recordsBean.getPresetVal();
            ItemFX itemCCT = new Gson().fromJson(presetVal, ItemFX.class);
            // A missing FX value is replaced with an empty string before formatting, so
            // TextChmatingUtils.chmating is not given null from this branch.
            if (itemCCT.getFX() == null) {
                itemCCT.setFX("");
            }

            // The stored FX value is passed through TextChmatingUtils.chmating before display, not
            // shown raw.
            fxHolder.tv_fx_p.setText("FX： ", TextChmatingUtils.chmating(itemCCT.getFX()));
            // Frequency is shown exactly as the bean returns it, with no unit appended.
            fxHolder.tv_fx_f.setText("Freq： ", itemCCT.getFreq());
            // The CCT row exists in every FX card but is shown only when listNameType is 2, and it
            // is explicitly hidden otherwise so recycled cards stay consistent.
            if (listNameType == 2) {
                fxHolder.tv_fx_t.setVisibility(View.VISIBLE);
                fxHolder.tv_fx_t.setText("CCT： ", itemCCT.getCCT() + "K");
            } else {
                fxHolder.tv_fx_t.setVisibility(View.GONE);
            }
            // Intensity is appended with a percent sign, as in the other modes.
            fxHolder.tv_fx_i.setText("INT： ", itemCCT.getINT() + "%");

            fxHolder.linear_fx.setOnClickListener(view -> {
                //点击进详情界面
                if (onClickItemDetail != null) {
                    onClickItemDetail.onClickItemDetail(position, array.get(position));
                }
            });

            fxHolder.iv_fx_right.setOnClickListener(view -> {
                //点击进设备界面
                if (onClickItemBrowse != null) {
                    onClickItemBrowse.onClickItemBrowse(position, array.get(position));
                }
            });
        } else if (holder instanceof ATLAHolder) {
            // ATLA cards reuse the HSI rendering step for step: key renaming, a swatch from the
            // embedded RGB, then hue, saturation and intensity.
            ATLAHolder hsiHolder = (ATLAHolder) holder;
            hsiHolder.tv_cct_title.setText(builder);
            String presetVal = recordsBean.getPresetVal();
            // The same short-key renaming as for HSI, so ATLA presets may also store H, S and I.
            presetVal = resolveHSIData(presetVal);
            ItemHSI itemCCT = new Gson().fromJson(presetVal, ItemHSI.class);
            RGB numColor = itemCCT.getRgb();
            hsiHolder.iv_cct_color.setClickable(true);
            hsiHolder.iv_cct_color.setLayoutBackground(Color.rgb(numColor.red, numColor.green, numColor.blue));
            hsiHolder.iv_cct_color.setClickable(false);
            hsiHolder.tv_cct_int.setText("INT： ", itemCCT.getINT() + "%");
            hsiHolder.tv_cct_num.setText("HUE： ", itemCCT.getHUE() + "°");
            hsiHolder.tv_cct_gm.setText("SAT： ", itemCCT.getSAT() + "%");
            // Listeners are attached again on each bind because the captured position changes when
            // the holder is reused for another row.
            hsiHolder.linear_cct.setOnClickListener(view -> {
                //点击进详情界面
                if (onClickItemDetail != null) {
                    onClickItemDetail.onClickItemDetail(position, array.get(position));
                }
            });

            hsiHolder.tv_cct_right.setOnClickListener(view -> {
                //点击进设备界面
                if (onClickItemBrowse != null) {
                    onClickItemBrowse.onClickItemBrowse(position, array.get(position));
                }
            });
        } else if (holder instanceof PICKHolder) {
            // Pick cards are rendered exactly like HSI and ATLA cards, from the same ItemHSI
            // fields on the shared layout.
            PICKHolder hsiHolder = (PICKHolder) holder;
            hsiHolder.tv_cct_title.setText(builder);
            String presetVal = recordsBean.getPresetVal();
            // Short keys are renamed here too before Gson parses the value.
            presetVal = resolveHSIData(presetVal);
            ItemHSI itemCCT = new Gson().fromJson(presetVal, ItemHSI.class);
            RGB numColor = itemCCT.getRgb();
            hsiHolder.iv_cct_color.setClickable(true);
            hsiHolder.iv_cct_color.setLayoutBackground(Color.rgb(numColor.red, numColor.green, numColor.blue));
            hsiHolder.iv_cct_color.setClickable(false);
            hsiHolder.tv_cct_int.setText("INT： ", itemCCT.getINT() + "%");
            hsiHolder.tv_cct_num.setText("HUE： ", itemCCT.getHUE() + "°");
            hsiHolder.tv_cct_gm.setText("SAT： ", itemCCT.getSAT() + "%");
            // Same tap handling as the other HSI-style cards.
            hsiHolder.linear_cct.setOnClickListener(view -> {
                //点击进详情界面
                if (onClickItemDetail != null) {
                    onClickItemDetail.onClickItemDetail(position, array.get(position));
                }
            });

            hsiHolder.tv_cct_right.setOnClickListener(view -> {
                //点击进设备界面
                if (onClickItemBrowse != null) {
                    onClickItemBrowse.onClickItemBrowse(position, array.get(position));
                }
            });
        } else if (holder instanceof IMHolder) {
            // IM card: only a duration and a date derived from the bean's id are displayed.
            IMHolder imHolder = (IMHolder) holder;
            imHolder.tv_im_title.setText(builder);
            String eff = recordsBean.getPresetVal();
            // Logs the raw preset JSON at error level on every bind.
            Log.e("TAG", "onBindViewHolder: ====IMHolder===presetVal======" + eff);
            // IM presets parse into ItemEFF, whose id is treated below as a timestamp.
            ItemEFF itemEFF = new Gson().fromJson(eff, ItemEFF.class);

            // Duration is shown in seconds, e.g. 12 becomes "12s".
            imHolder.tv_im_dura.setText("DU： ", itemEFF.getTime() + "s");
            // The date text stays empty when the bean carries no id.
            str = "";
            // Ids below 10000000000 are read as second-based timestamps and multiplied by 1000,
            // e.g. 1234567890 becomes 1234567890000. Larger ids are taken as milliseconds already.
            // The change applies only to the freshly parsed bean, not to the stored record.
            if (itemEFF.getId() != null) {
                //秒级时间戳转为毫秒
                if (itemEFF.getId() < 10000000000L) {
                    itemEFF.setId(itemEFF.getId() * 1000L);
                }
                // TimeUtil formats the millisecond value with its shared dateFormat pattern.
                str = TimeUtil.getStringByFormat(itemEFF.getId(), TimeUtil.dateFormat);
            }
            imHolder.tv_im_date.setText("DT： ", str);
            // Body and arrow taps report the bind-time position, like the other cards.
            imHolder.linear_im.setOnClickListener(view -> {
                //点击进详情界面
                if (onClickItemDetail != null) {
                    onClickItemDetail.onClickItemDetail(position, array.get(position));
                }
            });

            imHolder.iv_im_right.setOnClickListener(view -> {
                //点击进设备界面
                if (onClickItemBrowse != null) {
                    onClickItemBrowse.onClickItemBrowse(position, array.get(position));
                }
            });
        } else if (holder instanceof ManualHolder) {
            // Manual card: up to three base readings chosen by basis, then a timing section chosen
            // by basisT. Every reading prints a single value or a range, plus an optional mode
            // row.
            ManualHolder manualHolder = (ManualHolder) holder;
            manualHolder.tv_manual_title.setText(builder);
            String eff = recordsBean.getPresetVal();
            // ItemManual nests a bean for each base and timing kind, and only the beans selected
            // by basis and basisT are read.
            ItemManual itemCCT = new Gson().fromJson(eff, ItemManual.class);
            // Basis 0 renders the color-temperature readings, but only when the CCT bean is
            // present; basis 1 renders the hue-based readings. Any other value, or basis 0 without
            // a CCT bean, leaves the three base rows as they were last bound.
            int basis = itemCCT.getBasis();//基础模式选择
            // basisT 0 renders the flash section, 1 the continuous-fade section and 2 the
            // light-unit section. Each branch sets the visibility of the rows it owns, because
            // holders are recycled between presets of different kinds.
            int basisT = itemCCT.getBasisT();//频闪方式
            str = "";
            if (basis == 0 && itemCCT.getCctBean() != null) {
                //普色
                ManualCCTBean cctBean = itemCCT.getCctBean();
                if (cctBean == null) {
                    return;
                }
                //色温
                str = cctBean.getTemM() != 0 ? cctBean.getTemL() + "-" + cctBean.getTemH() : cctBean.getTemL() + "";
                // A nonzero mode shows a low-to-high range, otherwise only the low value, e.g.
                // temL 3200, temH 5600, temM 2 gives "3200-5600K", and temM 0 gives "3200K".
                manualHolder.tv_manual_tem.setText(context.getString(R.string.cct_tempe) + "：", str + "K");
                // Mode 0 hides the mode row. Modes 1 to 4 label it with one of four string
                // resources. Any other nonzero value shows the row with empty text, because str is
                // reset first.
                int i = cctBean.getTemM();
                if (i == 0) {
                    manualHolder.tv_manual_tem_model.setVisibility(View.GONE);
                } else {
                    manualHolder.tv_manual_tem_model.setVisibility(View.VISIBLE);
                    str = "";
                    if (i == 1) {
                        str = context.getString(R.string.temp3) + "：" + context.getString(R.string.text_color15);
                    } else if (i == 2) {
                        str = context.getString(R.string.temp3) + "：" + context.getString(R.string.text_color16);
                    } else if (i == 3) {
                        str = context.getString(R.string.temp3) + "：" + context.getString(R.string.text_color17);
                    } else if (i == 4) {
                        str = context.getString(R.string.temp3) + "：" + context.getString(R.string.text_color18);
                    }
                    manualHolder.tv_manual_tem_model.setText(str);
                }

                //绿色
                str = cctBean.getGreenM() != 0 ? ((cctBean.getGreenL() - 10) + "-" + ((cctBean.getGreenH() - 10))) : ((cctBean.getGreenL() - 10) + "");
                // Green values are stored offset by 10 and shifted back for display, e.g. greenL
                // 8, greenH 14 with a nonzero mode gives "-2-4", and greenL 10 with mode 0 gives
                // "0".
                manualHolder.tv_manual_green.setText(context.getString(R.string.temp1) + "：", str);
                // Same four-way mode labeling as the temperature row, using the temp6 label
                // instead.
                int i_g = cctBean.getGreenM();
                if (i_g == 0) {
                    manualHolder.tv_manual_green_model.setVisibility(View.GONE);
                } else {
                    manualHolder.tv_manual_green_model.setVisibility(View.VISIBLE);
                    str = "";
                    if (i_g == 1) {
                        str = context.getString(R.string.temp6) + "：" + context.getString(R.string.text_color15);
                    } else if (i_g == 2) {
                        str = context.getString(R.string.temp6) + "：" + context.getString(R.string.text_color16);
                    } else if (i_g == 3) {
                        str = context.getString(R.string.temp6) + "：" + context.getString(R.string.text_color17);
                    } else if (i_g == 4) {
                        str = context.getString(R.string.temp6) + "：" + context.getString(R.string.text_color18);
                    }
                    manualHolder.tv_manual_green_model.setText(str);
                }

                //亮度
                str = cctBean.getBirM() != 0 ? cctBean.getBirL() + "-" + cctBean.getBirH() : cctBean.getBirL() + "";

                // Brightness is shown without a unit. The range rule is the same: nonzero birM
                // gives "birL-birH".
                manualHolder.tv_manual_bright.setText(context.getString(R.string.shi3) + "：", str);
                // Brightness mode labels use hsi9; the same label is used for brightness in the
                // hue-based branch.
                int i_b = cctBean.getBirM();
                if (i_b == 0) {
                    manualHolder.tv_manual_bright_model.setVisibility(View.GONE);
                } else {
                    manualHolder.tv_manual_bright_model.setVisibility(View.VISIBLE);
                    str = "";
                    if (i_b == 1) {
                        str = context.getString(R.string.hsi9) + "：" + context.getString(R.string.text_color15);
                    } else if (i_b == 2) {
                        str = context.getString(R.string.hsi9) + "：" + context.getString(R.string.text_color16);
                    } else if (i_b == 3) {
                        str = context.getString(R.string.hsi9) + "：" + context.getString(R.string.text_color17);
                    } else if (i_b == 4) {
                        str = context.getString(R.string.hsi9) + "：" + context.getString(R.string.text_color18);
                    }
                    manualHolder.tv_manual_bright_model.setText(str);
                }
            } else if (basis == 1) {
                //hsi
                ManualHSIBean hsiBean = itemCCT.getHsiBean();
                // The hue-based branch reuses the temperature, green and brightness rows for hue,
                // saturation and brightness, changing only labels and values. For example, hueL
                // 30, hueH 90 with a nonzero mode gives "30-90".
                str = hsiBean.getHueM() != 0 ? (hsiBean.getHueL() + "-" + hsiBean.getHueH()) : (hsiBean.getHueL() + "");
                manualHolder.tv_manual_tem.setText(context.getString(R.string.shi1) + "：", str);
                // This branch writes label and value through the two-argument setText and does not
                // reset text first. So a mode outside 0 to 4 shows the row with whatever text it
                // held before.
                int i = hsiBean.getHueM();
                if (i == 0) {
                    manualHolder.tv_manual_tem_model.setVisibility(View.GONE);
                } else {
                    manualHolder.tv_manual_tem_model.setVisibility(View.VISIBLE);
                    if (i == 1) {
                        manualHolder.tv_manual_tem_model.setText(context.getString(R.string.hsi5) + "：", context.getString(R.string.text_color15));
                    } else if (i == 2) {
                        manualHolder.tv_manual_tem_model.setText(context.getString(R.string.hsi5) + "：", context.getString(R.string.text_color16));
                    } else if (i == 3) {
                        manualHolder.tv_manual_tem_model.setText(context.getString(R.string.hsi5) + "：", context.getString(R.string.text_color17));
                    } else if (i == 4) {
                        manualHolder.tv_manual_tem_model.setText(context.getString(R.string.hsi5) + "：", context.getString(R.string.text_color18));
                    }
                }

                //绿色，SA
                str = hsiBean.getSaM() != 0 ? (hsiBean.getSaL() + "-" + hsiBean.getSaH()) : (hsiBean.getSaL() + "");
                // Saturation is shown as a percentage, e.g. saL 40 alone gives "40%".
                manualHolder.tv_manual_green.setText(context.getString(R.string.shi2) + "：", str + "%");
                int i_g = hsiBean.getSaM();
                if (i_g == 0) {
                    manualHolder.tv_manual_green_model.setVisibility(View.GONE);
                } else {
                    manualHolder.tv_manual_green_model.setVisibility(View.VISIBLE);
                    if (i_g == 1) {
                        manualHolder.tv_manual_green_model.setText(context.getString(R.string.hsi7) + "：", context.getString(R.string.text_color15));
                    } else if (i_g == 2) {
                        manualHolder.tv_manual_green_model.setText(context.getString(R.string.hsi7) + "：", context.getString(R.string.text_color16));
                    } else if (i_g == 3) {
                        manualHolder.tv_manual_green_model.setText(context.getString(R.string.hsi7) + "：", context.getString(R.string.text_color17));
                    } else if (i_g == 4) {
                        manualHolder.tv_manual_green_model.setText(context.getString(R.string.hsi7) + "：", context.getString(R.string.text_color18));
                    }
                }

                //亮度
                str = hsiBean.getBirM() != 0 ? (hsiBean.getBirL() + "-" + hsiBean.getBirH()) : (hsiBean.getBirL() + "");
                // Brightness goes to the same row and mode row as in the temperature branch.
                manualHolder.tv_manual_bright.setText(context.getString(R.string.shi3) + "：", str);
                int i_b = hsiBean.getBirM();
                if (i_b == 0) {
                    manualHolder.tv_manual_bright_model.setVisibility(View.GONE);
                } else {
                    manualHolder.tv_manual_bright_model.setVisibility(View.VISIBLE);
                    if (i_b == 1) {
                        manualHolder.tv_manual_bright_model.setText(context.getString(R.string.hsi9) + "：", context.getString(R.string.text_color15));
                    } else if (i_b == 2) {
                        manualHolder.tv_manual_bright_model.setText(context.getString(R.string.hsi9) + "：", context.getString(R.string.text_color16));
                    } else if (i_b == 3) {
                        manualHolder.tv_manual_bright_model.setText(context.getString(R.string.hsi9) + "：", context.getString(R.string.text_color17));
                    } else if (i_b == 4) {
                        manualHolder.tv_manual_bright_model.setText(context.getString(R.string.hsi9) + "：", context.getString(R.string.text_color18));
                    }
                }
            }

            // The flash section shows unit time, vacancy, cycle, frequency and count, and hides
            // all fade, overlap, probability and ratio rows.
            if (basisT == 0) {
                //动作多级
                ManualFlashBean flashBean = itemCCT.getFlashBean();
                // Both rows are made visible explicitly, because a card bound earlier with basisT
                // 1 may have hidden them.
                manualHolder.tv_manual_flash.setVisibility(View.VISIBLE);
                manualHolder.tv_manual_non.setVisibility(View.VISIBLE);
                // Unit time uses the A and B values as the range ends, e.g. unitTimeA 1, unitTimeB
                // 3 with a nonzero mode gives "1-3s".
                str = flashBean.getUnitTimeM() != 0 ? (flashBean.getUnitTimeA() + "-" + flashBean.getUnitTimeB()) : (flashBean.getUnitTimeA() + "");
                manualHolder.tv_manual_flash.setText(context.getString(R.string.flash1) + "：", str + "s");
                // Mode 0 hides the row; modes 1 to 4 pick one of four labels under flash9.
                int i_f = flashBean.getUnitTimeM();
                if (i_f == 0) {
                    manualHolder.tv_manual_flash_model.setVisibility(View.GONE);
                } else {
                    manualHolder.tv_manual_flash_model.setVisibility(View.VISIBLE);
                    if (i_f == 1) {
                        manualHolder.tv_manual_flash_model.setText(context.getString(R.string.flash9) + "：", context.getString(R.string.text_color15));
                    } else if (i_f == 2) {
                        manualHolder.tv_manual_flash_model.setText(context.getString(R.string.flash9) + "：", context.getString(R.string.text_color16));
                    } else if (i_f == 3) {
                        manualHolder.tv_manual_flash_model.setText(context.getString(R.string.flash9) + "：", context.getString(R.string.text_color17));
                    } else if (i_f == 4) {
                        manualHolder.tv_manual_flash_model.setText(context.getString(R.string.flash9) + "：", context.getString(R.string.text_color18));
                    }
                }

                //空档
                str = flashBean.getVacUnitM() != 0 ? (flashBean.getVacUnitA() + "-" + flashBean.getVacUnitB()) : (flashBean.getVacUnitA() + "");
                // Vacancy time follows the same range and mode pattern and is shown in seconds.
                manualHolder.tv_manual_non.setText(context.getString(R.string.flash2) + "：", str + "s");
                int f_n = flashBean.getVacUnitM();
                if (f_n == 0) {
                    manualHolder.tv_manual_non_model.setVisibility(View.GONE);
                } else {
                    manualHolder.tv_manual_non_model.setVisibility(View.VISIBLE);
                    if (f_n == 1) {
                        manualHolder.tv_manual_non_model.setText(context.getString(R.string.flash7) + "：", context.getString(R.string.text_color15));
                    } else if (f_n == 2) {
                        manualHolder.tv_manual_non_model.setText(context.getString(R.string.flash7) + "：", context.getString(R.string.text_color16));
                    } else if (f_n == 3) {
                        manualHolder.tv_manual_non_model.setText(context.getString(R.string.flash7) + "：", context.getString(R.string.text_color17));
                    } else if (f_n == 4) {
                        manualHolder.tv_manual_non_model.setText(context.getString(R.string.flash7) + "：", context.getString(R.string.text_color18));
                    }
                }

                //循环
                str = flashBean.getCycleM() != 0 ? (flashBean.getCycleA() + "-" + flashBean.getCycleB()) : (flashBean.getCycleA() + "");
                // The cycle row is never hidden in any section, so it appears on every manual card
                // that has a known basisT.
                manualHolder.tv_manual_cycle.setText(context.getString(R.string.text_color3) + "：", str + "s");
                int i_c = flashBean.getCycleM();
                if (i_c == 0) {
                    manualHolder.tv_manual_cycle_model.setVisibility(View.GONE);
                } else {
                    manualHolder.tv_manual_cycle_model.setVisibility(View.VISIBLE);
                    if (i_c == 1) {
                        manualHolder.tv_manual_cycle_model.setText(context.getString(R.string.tx112) + "：", context.getString(R.string.text_color15));
                    } else if (i_c == 2) {
                        manualHolder.tv_manual_cycle_model.setText(context.getString(R.string.tx112) + "：", context.getString(R.string.text_color16));
                    } else if (i_c == 3) {
                        manualHolder.tv_manual_cycle_model.setText(context.getString(R.string.tx112) + "：", context.getString(R.string.text_color17));
                    } else if (i_c == 4) {
                        manualHolder.tv_manual_cycle_model.setText(context.getString(R.string.tx112) + "：", context.getString(R.string.text_color18));
                    }
                }

                //频率
                str = flashBean.getHzM() != 0 ? (flashBean.getHzA() + "-" + flashBean.getHzB()) : (flashBean.getHzA() + "");
                // Frequency follows the same A/B range pattern as the other timing readings.
                manualHolder.tv_manual_hz.setText(context.getString(R.string.text_color4) + "：", str + "s");
                int f_h = flashBean.getHzM();
                if (f_h == 0) {
                    manualHolder.tv_manual_hz_model.setVisibility(View.GONE);
                } else {
                    manualHolder.tv_manual_hz_model.setVisibility(View.VISIBLE);
                    if (f_h == 1) {
                        manualHolder.tv_manual_hz_model.setText(context.getString(R.string.flash6) + "：", context.getString(R.string.text_color15));
                    } else if (f_h == 2) {
                        manualHolder.tv_manual_hz_model.setText(context.getString(R.string.flash6) + "：", context.getString(R.string.text_color16));
                    } else if (f_h == 3) {
                        manualHolder.tv_manual_hz_model.setText(context.getString(R.string.flash6) + "：", context.getString(R.string.text_color17));
                    } else if (f_h == 4) {
                        manualHolder.tv_manual_hz_model.setText(context.getString(R.string.flash6) + "：", context.getString(R.string.text_color18));
                    }
                }

                //次数
                str = flashBean.getCount() + context.getString(R.string.text_color6);

                // The count is followed by the text_color6 string resource, e.g. 3 followed by
                // that resource text.
                manualHolder.tv_manual_count.setText(context.getString(R.string.text_color5) + "：", str);

                //渐入渐亮等隐藏
                manualHolder.tv_manual_fadeIn.setVisibility(View.GONE);
                // Every row belonging only to the other two sections is hidden explicitly here, so
                // a recycled card does not keep rows shown by a previous binding.
                manualHolder.tv_manual_fadeIn_model.setVisibility(View.GONE);
                manualHolder.tv_manual_fadeIn_cur.setVisibility(View.GONE);
                manualHolder.tv_manual_fadeOut.setVisibility(View.GONE);
                manualHolder.tv_manual_fadeOut_model.setVisibility(View.GONE);
                manualHolder.tv_manual_fadeOut_cur.setVisibility(View.GONE);
                manualHolder.tv_manual_overlapM.setVisibility(View.GONE);
                manualHolder.tv_manual_prob.setVisibility(View.GONE);
                manualHolder.tv_manual_prob_m.setVisibility(View.GONE);
                manualHolder.tv_manual_ratio.setVisibility(View.GONE);
                manualHolder.tv_manual_ratio_m.setVisibility(View.GONE);

            } else if (basisT == 1) {
                //连续
                ManualContinBean continBean = itemCCT.getContinBean();
                // The continuous section shows fade-in and fade-out with their current-value rows,
                // together with cycle, frequency and count, and hides the flash, vacancy and
                // unit-only rows.
                manualHolder.tv_manual_fadeIn.setVisibility(View.VISIBLE);
                manualHolder.tv_manual_fadeIn_cur.setVisibility(View.VISIBLE);
                manualHolder.tv_manual_fadeOut.setVisibility(View.VISIBLE);
                manualHolder.tv_manual_fadeOut_cur.setVisibility(View.VISIBLE);
                //渐入
                str = continBean.getFadeInM() != 0 ? (continBean.getFadeInA() + "-" + continBean.getFadeInB()) : (continBean.getFadeInA() + "");
                // Fade-in uses the A/B range rule and is shown in seconds, e.g. fadeInA 2 with
                // mode 0 gives "2s".
                manualHolder.tv_manual_fadeIn.setText(context.getString(R.string.text_color1) + "：", str + "s");
                int i_f_i = continBean.getFadeInM();
                if (i_f_i == 0) {
                    manualHolder.tv_manual_fadeIn_model.setVisibility(View.GONE);
                } else {
                    manualHolder.tv_manual_fadeIn_model.setVisibility(View.VISIBLE);
                    if (i_f_i == 1) {
                        manualHolder.tv_manual_fadeIn_model.setText(context.getString(R.string.tx3) + "：", context.getString(R.string.text_color15));
                    } else if (i_f_i == 2) {
                        manualHolder.tv_manual_fadeIn_model.setText(context.getString(R.string.tx3) + "：", context.getString(R.string.text_color16));
                    } else if (i_f_i == 3) {
                        manualHolder.tv_manual_fadeIn_model.setText(context.getString(R.string.tx3) + "：", context.getString(R.string.text_color17));
                    } else if (i_f_i == 4) {
                        manualHolder.tv_manual_fadeIn_model.setText(context.getString(R.string.tx3) + "：", context.getString(R.string.text_color18));
                    }
                }
                //当前值
                int cur = continBean.getFadeInCur();
                // The current value 1 to 4 picks one of four further string resources under tx4.
                // Any other value leaves this row's earlier text, because no default is written.
                if (cur == 1) {
                    manualHolder.tv_manual_fadeIn_cur.setText(context.getString(R.string.tx4) + "：", context.getString(R.string.text_color19));
                } else if (cur == 2) {
                    manualHolder.tv_manual_fadeIn_cur.setText(context.getString(R.string.tx4) + "：", context.getString(R.string.text_color20));
                } else if (cur == 3) {
                    manualHolder.tv_manual_fadeIn_cur.setText(context.getString(R.string.tx4) + "：", context.getString(R.string.text_color21));
                } else if (cur == 4) {
                    manualHolder.tv_manual_fadeIn_cur.setText(context.getString(R.string.tx4) + "：", context.getString(R.string.text_color22));
                }

                //渐出
                str = continBean.getFadeOutM() != 0 ? (continBean.getFadeOutA() + "-" + continBean.getFadeOutB()) : (continBean.getFadeOutA() + "");
                // Fade-out is formatted like fade-in, in seconds, with tx13 as the label of its
                // mode row.
                manualHolder.tv_manual_fadeOut.setText(context.getString(R.string.text_color2) + "：", str + "s");
                int i_f_o = continBean.getFadeOutM();
                if (i_f_o == 0) {
                    manualHolder.tv_manual_fadeOut_model.setVisibility(View.GONE);
                } else {
                    manualHolder.tv_manual_fadeOut_model.setVisibility(View.VISIBLE);
                    if (i_f_o == 1) {
                        // Here label and value are joined into one string and passed to the
                        // one-argument setText.
                        manualHolder.tv_manual_fadeOut_model.setText(context.getString(R.string.tx13) + "：" + context.getString(R.string.text_color15));
                    } else if (i_f_o == 2) {
                        manualHolder.tv_manual_fadeOut_model.setText(context.getString(R.string.tx13) + "：" + context.getString(R.string.text_color16));
                    } else if (i_f_o == 3) {
                        manualHolder.tv_manual_fadeOut_model.setText(context.getString(R.string.tx13) + "：" + context.getString(R.string.text_color17));
                    } else if (i_f_o == 4) {
                        manualHolder.tv_manual_fadeOut_model.setText(context.getString(R.string.tx13) + "：" + context.getString(R.string.text_color18));
                    }
                }
                //当前值
                int current_o = continBean.getFadeOutCur();
                // Starts empty, so a fade-out current value outside 1 to 4 shows a blank row.
                str = "";
                if (current_o == 1) {
                    str = context.getString(R.string.tx12) + "：" + context.getString(R.string.text_color19);
                } else if (current_o == 2) {
                    str = context.getString(R.string.tx12) + "：" + context.getString(R.string.text_color20);
                } else if (current_o == 3) {
                    str = context.getString(R.string.tx12) + "：" + context.getString(R.string.text_color21);
                } else if (current_o == 4) {
                    str = context.getString(R.string.tx12) + "：" + context.getString(R.string.text_color22);
                }
                manualHolder.tv_manual_fadeOut_cur.setText(str);

                //循环
                str = continBean.getCycleM() != 0 ? (continBean.getCycleA() + "-" + continBean.getCycleB()) : (continBean.getCycleA() + "");
                // Cycle uses the same range rule as in the flash section.
                manualHolder.tv_manual_cycle.setText(context.getString(R.string.text_color3) + "：", str + "s");
                int i_c = continBean.getCycleM();
                if (i_c == 0) {
                    manualHolder.tv_manual_cycle_model.setVisibility(View.GONE);
                } else {
                    manualHolder.tv_manual_cycle_model.setVisibility(View.VISIBLE);
                    // Reset first, so a cycle mode outside 1 to 4 shows an empty mode row.
                    str = "";
                    if (i_c == 1) {
                        str = context.getString(R.string.tx112) + "：" + context.getString(R.string.text_color15);
                    } else if (i_c == 2) {
                        str = context.getString(R.string.tx112) + "：" + context.getString(R.string.text_color16);
                    } else if (i_c == 3) {
                        str = context.getString(R.string.tx112) + "：" + context.getString(R.string.text_color17);
                    } else if (i_c == 4) {
                        str = context.getString(R.string.tx112) + "：" + context.getString(R.string.text_color18);
                    }
                    manualHolder.tv_manual_cycle_model.setText(str);
                }

                //频率
                str = continBean.getHzM() != 0 ? (continBean.getHzA() + "-" + continBean.getHzB()) : (continBean.getHzA() + "");
                // Frequency in this section is shown without a unit suffix.
                manualHolder.tv_manual_hz.setText(context.getString(R.string.text_color4) + "：", str);
                int f_h = continBean.getHzM();
                if (f_h == 0) {
                    manualHolder.tv_manual_hz_model.setVisibility(View.GONE);
                } else {
                    manualHolder.tv_manual_hz_model.setVisibility(View.VISIBLE);
                    str = "";
                    if (f_h == 1) {
                        str = context.getString(R.string.flash6) + "：" + context.getString(R.string.text_color15);
                    } else if (f_h == 2) {
                        str = context.getString(R.string.flash6) + "：" + context.getString(R.string.text_color16);
                    } else if (f_h == 3) {
                        str = context.getString(R.string.flash6) + "：" + context.getString(R.string.text_color17);
                    } else if (f_h == 4) {
                        str = context.getString(R.string.flash6) + "：" + context.getString(R.string.text_color18);
                    }
                    manualHolder.tv_manual_hz_model.setText(str);
                }

                //次数
                str = continBean.getCount() + context.getString(R.string.text_color6);
                // Count is shown as one combined string through the one-argument setText.
                manualHolder.tv_manual_count.setText(context.getString(R.string.text_color5) + "：" + str);

                //空档和多等级隐藏
                manualHolder.tv_manual_flash.setVisibility(View.GONE);
                // Flash and vacancy rows, with their mode rows, exist only for the other sections
                // and are hidden here.
                manualHolder.tv_manual_flash_model.setVisibility(View.GONE);

                manualHolder.tv_manual_non.setVisibility(View.GONE);
                manualHolder.tv_manual_non_model.setVisibility(View.GONE);

                // Overlap, probability and ratio rows are shown only in the unit section.
                manualHolder.tv_manual_overlapM.setVisibility(View.GONE);
                manualHolder.tv_manual_prob.setVisibility(View.GONE);
                manualHolder.tv_manual_prob_m.setVisibility(View.GONE);
                manualHolder.tv_manual_ratio.setVisibility(View.GONE);
                manualHolder.tv_manual_ratio_m.setVisibility(View.GONE);

            } else if (basisT == 2) {
                //单元
                LightUnitBean unitBean = itemCCT.getUnitBean();
                // The unit section shows every timing row: unit time, vacancy, both fades with
                // current values, overlap, probability and ratio, plus cycle, frequency and count.
                manualHolder.tv_manual_flash.setVisibility(View.VISIBLE);
                manualHolder.tv_manual_non.setVisibility(View.VISIBLE);
                manualHolder.tv_manual_fadeIn.setVisibility(View.VISIBLE);
                manualHolder.tv_manual_fadeIn_cur.setVisibility(View.VISIBLE);
                manualHolder.tv_manual_fadeOut.setVisibility(View.VISIBLE);
                manualHolder.tv_manual_fadeOut_cur.setVisibility(View.VISIBLE);
                manualHolder.tv_manual_overlapM.setVisibility(View.VISIBLE);
                manualHolder.tv_manual_prob.setVisibility(View.VISIBLE);
                manualHolder.tv_manual_ratio.setVisibility(View.VISIBLE);

                //多级值
                str = unitBean.getUnitTimeM() != 0 ? (unitBean.getUnitTimeA() + "-" + unitBean.getUnitTimeB()) : (unitBean.getUnitTimeA() + "");
                // Unit time is formatted like the flash section, e.g. unitTimeA 0.5 style values
                // print as the bean returns them, followed by "s".
                manualHolder.tv_manual_flash.setText(context.getString(R.string.flash1) + "：", str + "s");
                int i_f_t = unitBean.getUnitTimeM();
                if (i_f_t == 0) {
                    manualHolder.tv_manual_flash_model.setVisibility(View.GONE);
                } else {
                    manualHolder.tv_manual_flash_model.setVisibility(View.VISIBLE);
                    // Building into a reset str means an out-of-range mode yields an empty but
                    // visible mode row.
                    str = "";
                    if (i_f_t == 1) {
                        str = context.getString(R.string.flash9) + "：" + context.getString(R.string.text_color15);
                    } else if (i_f_t == 2) {
                        str = context.getString(R.string.flash9) + "：" + context.getString(R.string.text_color16);
                    } else if (i_f_t == 3) {
                        str = context.getString(R.string.flash9) + "：" + context.getString(R.string.text_color17);
                    } else if (i_f_t == 4) {
                        str = context.getString(R.string.flash9) + "：" + context.getString(R.string.text_color18);
                    }
                    manualHolder.tv_manual_flash_model.setText(str);
                }

                //渐入
                str = unitBean.getFadeInM() != 0 ? (unitBean.getFadeInA() + "-" + unitBean.getFadeInB()) : (unitBean.getFadeInA() + "");
                // Fade-in and fade-out below mirror the continuous section, but always reset str,
                // so unknown modes or current values give empty rows.
                manualHolder.tv_manual_fadeIn.setText(context.getString(R.string.text_color1) + "：", str + "s");
                int i_f_i = unitBean.getFadeInM();
                if (i_f_i == 0) {
                    manualHolder.tv_manual_fadeIn_model.setVisibility(View.GONE);
                } else {
                    manualHolder.tv_manual_fadeIn_model.setVisibility(View.VISIBLE);
                    str = "";
                    if (i_f_i == 1) {
                        str = context.getString(R.string.tx3) + "：" + context.getString(R.string.text_color15);
                    } else if (i_f_i == 2) {
                        str = context.getString(R.string.tx3) + "：" + context.getString(R.string.text_color16);
                    } else if (i_f_i == 3) {
                        str = context.getString(R.string.tx3) + "：" + context.getString(R.string.text_color17);
                    } else if (i_f_i == 4) {
                        str = context.getString(R.string.tx3) + "：" + context.getString(R.string.text_color18);
                    }
                    manualHolder.tv_manual_fadeIn_model.setText(str);
                }
                //当前值
                int cur = unitBean.getFadeInCur();
                // Current values 1 to 4 map to text_color19 to text_color22, the same mapping used
                // in the continuous section.
                str = "";
                if (cur == 1) {
                    str = context.getString(R.string.tx4) + "：" + context.getString(R.string.text_color19);
                } else if (cur == 2) {
                    str = context.getString(R.string.tx4) + "：" + context.getString(R.string.text_color20);
                } else if (cur == 3) {
                    str = context.getString(R.string.tx4) + "：" + context.getString(R.string.text_color21);
                } else if (cur == 4) {
                    str = context.getString(R.string.tx4) + "：" + context.getString(R.string.text_color22);
                }
                manualHolder.tv_manual_fadeIn_cur.setText(str);

                //渐出
                str = unitBean.getFadeOutM() != 0 ? (unitBean.getFadeOutA() + "-" + unitBean.getFadeOutB()) : (unitBean.getFadeOutA() + "");
                // Fade-out is shown in seconds, with its mode row labeled by tx13.
                manualHolder.tv_manual_fadeOut.setText(context.getString(R.string.text_color2) + "：", str + "s");
                int i_f_o = unitBean.getFadeOutM();
                if (i_f_o == 0) {
                    manualHolder.tv_manual_fadeOut_model.setVisibility(View.GONE);
                } else {
                    manualHolder.tv_manual_fadeOut_model.setVisibility(View.VISIBLE);
                    str = "";
                    if (i_f_o == 1) {
                        str = context.getString(R.string.tx13) + "：" + context.getString(R.string.text_color15);
                    } else if (i_f_o == 2) {
                        str = context.getString(R.string.tx13) + "：" + context.getString(R.string.text_color16);
                    } else if (i_f_o == 3) {
                        str = context.getString(R.string.tx13) + "：" + context.getString(R.string.text_color17);
                    } else if (i_f_o == 4) {
                        str = context.getString(R.string.tx13) + "：" + context.getString(R.string.text_color18);
                    }
                    manualHolder.tv_manual_fadeOut_model.setText(str);
                }
                //当前值
                int current_o = unitBean.getFadeOutCur();
                str = "";
                if (current_o == 1) {
                    str = context.getString(R.string.tx12) + "：" + context.getString(R.string.text_color19);
                } else if (current_o == 2) {
                    str = context.getString(R.string.tx12) + "：" + context.getString(R.string.text_color20);
                } else if (current_o == 3) {
                    str = context.getString(R.string.tx12) + "：" + context.getString(R.string.text_color21);
                } else if (current_o == 4) {
                    str = context.getString(R.string.tx12) + "：" + context.getString(R.string.text_color22);
                }
                manualHolder.tv_manual_fadeOut_cur.setText(str);

                //空档
                str = unitBean.getVacUnitM() != 0 ? (unitBean.getVacUnitA() + "-" + unitBean.getVacUnitB()) : (unitBean.getVacUnitA() + "");
                // Vacancy uses A/B range ends and seconds, as in the flash section.
                manualHolder.tv_manual_non.setText(context.getString(R.string.flash2) + "：", str + "s");
                int f_n = unitBean.getVacUnitM();
                if (f_n == 0) {
                    manualHolder.tv_manual_non_model.setVisibility(View.GONE);
                } else {
                    manualHolder.tv_manual_non_model.setVisibility(View.VISIBLE);
                    str = "";
                    if (f_n == 1) {
                        str = context.getString(R.string.flash7) + "：" + context.getString(R.string.text_color15);
                    } else if (f_n == 2) {
                        str = context.getString(R.string.flash7) + "：" + context.getString(R.string.text_color16);
                    } else if (f_n == 3) {
                        str = context.getString(R.string.flash7) + "：" + context.getString(R.string.text_color17);
                    } else if (f_n == 4) {
                        str = context.getString(R.string.flash7) + "：" + context.getString(R.string.text_color18);
                    }
                    manualHolder.tv_manual_non_model.setText(str);
                }

                //循环
                str = unitBean.getCycleM() != 0 ? (unitBean.getCycleA() + "-" + unitBean.getCycleB()) : (unitBean.getCycleA() + "");

                // The cycle row is shown in seconds, with tx112 labeling its mode row.
                manualHolder.tv_manual_cycle.setText(context.getString(R.string.text_color3) + "：", str + "s");
                int i_c = unitBean.getCycleM();
                if (i_c == 0) {
                    manualHolder.tv_manual_cycle_model.setVisibility(View.GONE);
                } else {
                    manualHolder.tv_manual_cycle_model.setVisibility(View.VISIBLE);
                    str = "";
                    if (i_c == 1) {
                        str = context.getString(R.string.tx112) + "：" + context.getString(R.string.text_color15);
                    } else if (i_c == 2) {
                        str = context.getString(R.string.tx112) + "：" + context.getString(R.string.text_color16);
                    } else if (i_c == 3) {
                        str = context.getString(R.string.tx112) + "：" + context.getString(R.string.text_color17);
                    } else if (i_c == 4) {
                        str = context.getString(R.string.tx112) + "：" + context.getString(R.string.text_color18);
                    }
                    manualHolder.tv_manual_cycle_model.setText(str);
                }

                //频率
                str = unitBean.getHzM() != 0 ? (unitBean.getHzA() + "-" + unitBean.getHzB()) : (unitBean.getHzA() + "");
                // In this section the frequency value carries an "s" suffix, as it does in the
                // flash section.
                manualHolder.tv_manual_hz.setText(context.getString(R.string.text_color4) + "：", str + "s");
                int f_h = unitBean.getHzM();
                if (f_h == 0) {
                    manualHolder.tv_manual_hz_model.setVisibility(View.GONE);
                } else {
                    manualHolder.tv_manual_hz_model.setVisibility(View.VISIBLE);
                    str = "";
                    if (f_h == 1) {
                        str = context.getString(R.string.flash6) + "：" + context.getString(R.string.text_color15);
                    } else if (f_h == 2) {
                        str = context.getString(R.string.flash6) + "：" + context.getString(R.string.text_color16);
                    } else if (f_h == 3) {
                        str = context.getString(R.string.flash6) + "：" + context.getString(R.string.text_color17);
                    } else if (f_h == 4) {
                        str = context.getString(R.string.flash6) + "：" + context.getString(R.string.text_color18);
                    }
                    manualHolder.tv_manual_hz_model.setText(str);
                }

                //混合模式
                int mixModel = unitBean.getOverlapM();
                // The overlap value 1 to 4 picks one of four labels under slide8. Other values,
                // including 0, leave the row visible but empty, since this row has no hidden
                // state.
                str = "";
                if (mixModel == 1) {
                    str = context.getString(R.string.slide8) + "：" + context.getString(R.string.text_color15);
                } else if (mixModel == 2) {
                    str = context.getString(R.string.slide8) + "：" + context.getString(R.string.text_color16);
                } else if (mixModel == 3) {
                    str = context.getString(R.string.slide8) + "：" + context.getString(R.string.text_color17);
                } else if (mixModel == 4) {
                    str = context.getString(R.string.slide8) + "：" + context.getString(R.string.text_color18);
                }
                manualHolder.tv_manual_overlapM.setText(str);

                //发生概率
                str = unitBean.getProbM() != 0 ? (unitBean.getProbA() + "-" + unitBean.getProbB()) : (unitBean.getProbA() + "");
                // Probability is a percentage with the usual range rule, e.g. probA 20, probB 60
                // with a nonzero mode gives "20-60%".
                manualHolder.tv_manual_prob.setText(context.getString(R.string.slide2) + "：", str + "%");
                int prot_m = unitBean.getProbM();
                if (prot_m == 0) {
                    manualHolder.tv_manual_prob_m.setVisibility(View.GONE);
                } else {
                    manualHolder.tv_manual_prob_m.setVisibility(View.VISIBLE);
                    str = "";
                    if (prot_m == 1) {
                        str = context.getString(R.string.slide6) + "：" + context.getString(R.string.text_color15);
                    } else if (prot_m == 2) {
                        str = context.getString(R.string.slide6) + "：" + context.getString(R.string.text_color16);
                    } else if (prot_m == 3) {
                        str = context.getString(R.string.slide6) + "：" + context.getString(R.string.text_color17);
                    } else if (prot_m == 4) {
                        str = context.getString(R.string.slide6) + "：" + context.getString(R.string.text_color18);
                    }
                    manualHolder.tv_manual_prob_m.setText(str);
                }

                //分光占比
                str = unitBean.getRatioM() != 0 ? (unitBean.getRatioA() + "-" + unitBean.getRatioB()) : (unitBean.getRatioA() + "");
                // Ratio follows the probability pattern, with its own slide4 mode label.
                manualHolder.tv_manual_ratio.setText(context.getString(R.string.slide3) + "：", str + "%");
                int ratio_m = unitBean.getRatioM();
                if (ratio_m == 0) {
                    manualHolder.tv_manual_ratio_m.setVisibility(View.GONE);
                } else {
                    manualHolder.tv_manual_ratio_m.setVisibility(View.VISIBLE);
                    str = "";
                    if (ratio_m == 1) {
                        str = context.getString(R.string.slide4) + "：" + context.getString(R.string.text_color15);
                    } else if (ratio_m == 2) {
                        str = context.getString(R.string.slide4) + "：" + context.getString(R.string.text_color16);
                    } else if (ratio_m == 3) {
                        str = context.getString(R.string.slide4) + "：" + context.getString(R.string.text_color17);
                    } else if (ratio_m == 4) {
                        str = context.getString(R.string.slide4) + "：" + context.getString(R.string.text_color18);
                    }
                    manualHolder.tv_manual_ratio_m.setText(str);
                }

                //次数
                str = unitBean.getCount() + context.getString(R.string.text_color6);
                // Count here uses the two-argument form with the text_color6 suffix, as in the
                // flash section.
                manualHolder.tv_manual_count.setText(context.getString(R.string.text_color5) + "：", str);
            }

            // Manual cards attach the same body and arrow listeners as every other mode.
            manualHolder.linear_manual.setOnClickListener(view -> {
                //点击进详情界面
                if (onClickItemDetail != null) {
                    onClickItemDetail.onClickItemDetail(position, array.get(position));
                }
            });

            manualHolder.iv_manual_right.setOnClickListener(view -> {
                //点击进设备界面
                if (onClickItemBrowse != null) {
                    onClickItemBrowse.onClickItemBrowse(position, array.get(position));
                }
            });
        } else if (holder instanceof INTHolder) {
            // INT card: only the title and the intensity percentage.
            INTHolder intHolder = (INTHolder) holder;
            intHolder.tv_int_title.setText(builder);
            String presetVal = recordsBean.getPresetVal();
            // Logs the raw preset JSON at error level on each bind.
            Log.e("TAG", "onBindViewHolder: ====INTHolder===presetVal======" + presetVal);
            // ItemINT needs only an intensity value from the JSON.
            ItemINT itemEFF = new Gson().fromJson(presetVal, ItemINT.class);
            // Intensity is shown as a percentage, e.g. 100 becomes "100%".
            intHolder.tv_int_int.setText("INT：", itemEFF.getINT() + "%");


            // Body and arrow taps report the bind-time position and the record read when tapped.
            intHolder.linear_int.setOnClickListener(view -> {
                //点击进详情界面
                if (onClickItemDetail != null) {
                    onClickItemDetail.onClickItemDetail(position, array.get(position));
                }
            });

            intHolder.tv_int_right.setOnClickListener(view -> {
                //点击进设备界面
                if (onClickItemBrowse != null) {
                    onClickItemBrowse.onClickItemBrowse(position, array.get(position));
                }
            });
        }
    }

    /**
     * Row count is the current list size, so it follows whatever list setDate installed last.
     */
    @Override
    public int getItemCount() {
        return array.size();
    }

    /**
     * Ignores position and returns the configured mode for every row, so a list shows one layout
     * at a time. Values 0 to 9 are returned as they are; anything else falls back to the base
     * class result, which is 0 and so selects the RGBW layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (viewType == 0) {
            return 0;
        } else if (viewType == 1) {
            return 1;
        } else if (viewType == 2) {
            return 2;
        } else if (viewType == 3) {
            return 3;
        } else if (viewType == 4) {
            return 4;
        } else if (viewType == 5) {
            return 5;
        } else if (viewType == 6) {
            return 6;
        } else if (viewType == 7) {
            return 7;
        } else if (viewType == 8) {
            return 8;
        } else if (viewType == 9) {
            return 9;
        }
        return super.getItemViewType(position);
    }

    /**
     * Replaces any earlier browse listener. Because taps read the field when they happen, the
     * change needs no rebind; passing null disables arrow taps.
     */
    public void setOnClickItemBrowse(OnClickItemBrowse ocib) {
        this.onClickItemBrowse = ocib;
    }

    /**
     * Replaces any earlier detail listener, with the same tap-time lookup, so null disables body
     * taps at once.
     */
    public void setOnClickItemDetail(OnClickItemDetail ocid) {
        this.onClickItemDetail = ocid;
    }

    /**
     * Receives arrow taps with the row's bind-time position and the record stored at that index
     * when tapped.
     */
    public interface OnClickItemBrowse {
        void onClickItemBrowse(int position, PreinstallBean.DataBean.RecordsBean recordsBean);
    }

    /**
     * Receives body taps with the same position and record arguments as the browse callback.
     */
    public interface OnClickItemDetail {
        void onClickItemDetail(int position, PreinstallBean.DataBean.RecordsBean recordsBean);
    }


    private String resolveHSIData(String stytle){
        // Each replace matches only the exact quoted single letter, so "HUE" is never matched by
        // the "H" pattern and the order of the three calls does not change the result. The match
        // is applied wherever that quoted token appears in the text.
        stytle=stytle.replace("\"H\"","\"HUE\"")
                .replace("\"S\"","\"SAT\"")
                .replace("\"I\"","\"INT\"");
        // Returns a new string; the record's stored presetVal itself is left unchanged.
        return stytle;
    }


    /**
     * Caches the views of the perin_item_cct layout for the CCT mode, so each bind avoids repeated
     * findViewById calls. The swatch is a ShadowLayout that this mode keeps hidden.
     */
    class CCTHolder extends RecyclerView.ViewHolder {
        private TextView tv_cct_title;
        private MyDoubleColorTextView tv_cct_num, tv_cct_gm, tv_cct_int;
        private ImageView tv_cct_right;
        private ShadowLayout iv_cct_color;
        private LinearLayout linear_cct;

        /**
         * Looks up every view once when the holder is created; RecyclerView then reuses the holder
         * for many rows.
         */
        public CCTHolder(View itemView) {
            super(itemView);
            tv_cct_title = (TextView) itemView.findViewById(R.id.tv_cct_title);
            tv_cct_num = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_cct_num);
            tv_cct_gm = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_cct_gm);
            tv_cct_int = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_cct_int);
            tv_cct_right = (ImageView) itemView.findViewById(R.id.tv_cct_right);
            iv_cct_color = (ShadowLayout) itemView.findViewById(R.id.iv_cct_color);
            linear_cct = (LinearLayout) itemView.findViewById(R.id.linear_cct);
        }
    }

    /**
     * Same fields and ids as CCTHolder, because the HSI mode inflates the same layout; the
     * separate class lets onBindViewHolder choose the HSI rendering.
     */
    class HSIHolder extends RecyclerView.ViewHolder {
        private TextView tv_cct_title;
        private MyDoubleColorTextView tv_cct_num, tv_cct_gm, tv_cct_int;
        private ImageView tv_cct_right;
        private ShadowLayout iv_cct_color;
        private LinearLayout linear_cct;

        public HSIHolder(View itemView) {
            super(itemView);
            tv_cct_title = (TextView) itemView.findViewById(R.id.tv_cct_title);
            tv_cct_num = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_cct_num);
            tv_cct_gm = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_cct_gm);
            tv_cct_int = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_cct_int);
            tv_cct_right = (ImageView) itemView.findViewById(R.id.tv_cct_right);
            iv_cct_color = (ShadowLayout) itemView.findViewById(R.id.iv_cct_color);
            linear_cct = (LinearLayout) itemView.findViewById(R.id.linear_cct);
        }
    }

    /**
     * Holds the RGBW card views: the title, four channel texts, a color swatch, an arrow icon and
     * the clickable body.
     */
    class RGBHolder extends RecyclerView.ViewHolder {
        private TextView tv_rgb_title;
        private MyDoubleColorTextView tv_rgb_r, tv_rgb_g, tv_rgb_b, tv_rgb_w;
        private ImageView iv_rgb_right;
        private ShadowLayout iv_rgb_color;
        private LinearLayout linear_rgb;

        public RGBHolder(View itemView) {
            super(itemView);
            tv_rgb_title = (TextView) itemView.findViewById(R.id.tv_rgb_title);
            tv_rgb_r = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_rgb_r);
            tv_rgb_g = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_rgb_g);
            tv_rgb_b = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_rgb_b);
            tv_rgb_w = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_rgb_w);
            iv_rgb_right = (ImageView) itemView.findViewById(R.id.iv_rgb_right);
            iv_rgb_color = (ShadowLayout) itemView.findViewById(R.id.iv_rgb_color);
            linear_rgb = (LinearLayout) itemView.findViewById(R.id.linear_rgb);
        }
    }

    /**
     * Holds the FX card views. The tv_fx_t row is the one shown only on page type 2.
     */
    class FXHolder extends RecyclerView.ViewHolder {
        private TextView tv_fx_title;
        private MyDoubleColorTextView tv_fx_p, tv_fx_f, tv_fx_t, tv_fx_i;
        private ImageView iv_fx_right;
        private LinearLayout linear_fx;

        public FXHolder(View itemView) {
            super(itemView);
            tv_fx_title = (TextView) itemView.findViewById(R.id.tv_fx_title);
            tv_fx_p = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_fx_p);
            tv_fx_f = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_fx_f);
            tv_fx_t = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_fx_t);
            tv_fx_i = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_fx_i);
            iv_fx_right = (ImageView) itemView.findViewById(R.id.iv_fx_right);
            linear_fx = (LinearLayout) itemView.findViewById(R.id.linear_fx);
        }
    }

    /**
     * Same views as HSIHolder on the shared layout; being a separate class is what routes binding
     * to the ATLA branch.
     */
    class ATLAHolder extends RecyclerView.ViewHolder {
        private TextView tv_cct_title;
        private MyDoubleColorTextView tv_cct_num, tv_cct_gm, tv_cct_int;
        private ImageView tv_cct_right;
        private ShadowLayout iv_cct_color;
        private LinearLayout linear_cct;

        public ATLAHolder(View itemView) {
            super(itemView);
            tv_cct_title = (TextView) itemView.findViewById(R.id.tv_cct_title);
            tv_cct_num = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_cct_num);
            tv_cct_gm = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_cct_gm);
            tv_cct_int = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_cct_int);
            tv_cct_right = (ImageView) itemView.findViewById(R.id.tv_cct_right);
            iv_cct_color = (ShadowLayout) itemView.findViewById(R.id.iv_cct_color);
            linear_cct = (LinearLayout) itemView.findViewById(R.id.linear_cct);
        }
    }

    /**
     * Same views as HSIHolder on the shared layout; being a separate class is what routes binding
     * to the pick branch.
     */
    class PICKHolder extends RecyclerView.ViewHolder {
        private TextView tv_cct_title;
        private MyDoubleColorTextView tv_cct_num, tv_cct_gm, tv_cct_int;
        private ImageView tv_cct_right;
        private ShadowLayout iv_cct_color;
        private LinearLayout linear_cct;

        public PICKHolder(View itemView) {
            super(itemView);
            tv_cct_title = (TextView) itemView.findViewById(R.id.tv_cct_title);
            tv_cct_num = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_cct_num);
            tv_cct_gm = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_cct_gm);
            tv_cct_int = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_cct_int);
            tv_cct_right = (ImageView) itemView.findViewById(R.id.tv_cct_right);
            iv_cct_color = (ShadowLayout) itemView.findViewById(R.id.iv_cct_color);
            linear_cct = (LinearLayout) itemView.findViewById(R.id.linear_cct);
        }
    }

    /**
     * Holds the IM card views: title, duration, date, arrow icon and clickable body.
     */
    class IMHolder extends RecyclerView.ViewHolder {
        private TextView tv_im_title;
        private MyDoubleColorTextView tv_im_dura, tv_im_date;
        private ImageView iv_im_right;
        private LinearLayout linear_im;

        public IMHolder(View itemView) {
            super(itemView);
            tv_im_title = (TextView) itemView.findViewById(R.id.tv_im_title);
            tv_im_dura = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_im_dura);
            tv_im_date = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_im_date);
            iv_im_right = (ImageView) itemView.findViewById(R.id.iv_im_right);
            linear_im = (LinearLayout) itemView.findViewById(R.id.linear_im);
        }
    }

    /**
     * Holds every row that any manual preset can show. Binding toggles visibility per basis and
     * basisT instead of inflating a different layout for each combination.
     */
    class ManualHolder extends RecyclerView.ViewHolder {
        private TextView tv_manual_title;
        /**
         * Each reading has a value row and a matching _model row. The model row names one of four
         * variation modes and is hidden when the mode is 0.
         */
        private MyDoubleColorTextView tv_manual_tem,
                tv_manual_tem_model,
                tv_manual_green,
                tv_manual_green_model,
                tv_manual_bright,
                tv_manual_bright_model,
                tv_manual_flash,
                tv_manual_flash_model,
                tv_manual_non,
                tv_manual_non_model,
                tv_manual_hz,
                tv_manual_hz_model,
                tv_manual_count;
        private ImageView iv_manual_right;
        /**
         * Cycle rows are shown in every timing section, so they are never hidden.
         */
        private MyDoubleColorTextView tv_manual_cycle, tv_manual_cycle_model;
        private LinearLayout linear_manual;
        /**
         * Fade rows also have a _cur row, filled from the bean's current-value field with one of
         * four further strings.
         */
        private MyDoubleColorTextView tv_manual_fadeIn, tv_manual_fadeIn_model, tv_manual_fadeIn_cur;
        private MyDoubleColorTextView tv_manual_fadeOut, tv_manual_fadeOut_model, tv_manual_fadeOut_cur;
        /**
         * Overlap, probability and ratio rows are made visible only in the unit section.
         */
        private MyDoubleColorTextView tv_manual_overlapM, tv_manual_prob, tv_manual_prob_m;
        private MyDoubleColorTextView tv_manual_ratio, tv_manual_ratio_m;


        /**
         * Looks up all rows once. Later binds only change their text and visibility.
         */
        public ManualHolder(View itemView) {
            super(itemView);
            tv_manual_title = (TextView) itemView.findViewById(R.id.tv_manual_title);
            tv_manual_tem = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_manual_tem);
            tv_manual_tem_model = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_manual_tem_model);
            tv_manual_green = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_manual_green);
            tv_manual_green_model = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_manual_green_model);
            tv_manual_bright = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_manual_bright);
            tv_manual_bright_model = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_manual_bright_model);
            tv_manual_flash = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_manual_flash);
            tv_manual_flash_model = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_manual_flash_model);
            tv_manual_non = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_manual_non);
            tv_manual_non_model = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_manual_non_model);
            tv_manual_hz = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_manual_hz);
            tv_manual_hz_model = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_manual_hz_model);
            tv_manual_count = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_manual_count);
            iv_manual_right = (ImageView) itemView.findViewById(R.id.iv_manual_right);
            tv_manual_cycle = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_manual_cycle);
            tv_manual_cycle_model = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_manual_cycle_model);
            linear_manual = (LinearLayout) itemView.findViewById(R.id.linear_manual);
            tv_manual_fadeIn = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_manual_fadeIn);
            tv_manual_fadeIn_model = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_manual_fadeIn_model);
            tv_manual_fadeIn_cur = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_manual_fadeIn_cur);
            tv_manual_fadeOut = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_manual_fadeOut);
            tv_manual_fadeOut_model = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_manual_fadeOut_model);
            tv_manual_fadeOut_cur = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_manual_fadeOut_cur);
            tv_manual_overlapM = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_manual_overlapM);
            tv_manual_prob = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_manual_prob);
            tv_manual_prob_m = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_manual_prob_m);
            tv_manual_ratio = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_manual_ratio);
            tv_manual_ratio_m = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_manual_ratio_m);
        }
    }

    /**
     * Holds the INT card views: title, intensity text, arrow icon and clickable body.
     */
    class INTHolder extends RecyclerView.ViewHolder {
        private TextView tv_int_title;
        private MyDoubleColorTextView tv_int_int;
        private ImageView tv_int_right;
        private LinearLayout linear_int;

        public INTHolder(View itemView) {
            super(itemView);
            tv_int_title = (TextView) itemView.findViewById(R.id.tv_int_title);
            tv_int_int = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_int_int);
            tv_int_right = (ImageView) itemView.findViewById(R.id.tv_int_right);
            linear_int = (LinearLayout) itemView.findViewById(R.id.linear_int);
        }
    }
}
