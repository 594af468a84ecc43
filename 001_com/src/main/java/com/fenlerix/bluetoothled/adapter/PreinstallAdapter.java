/*
 * Turns a list of saved lighting presets into RecyclerView rows, with one row layout per preset
 * kind. The caller picks a single kind for the whole list with setViewType. getItemViewType
 * returns that same value for every position, onCreateViewHolder inflates the matching layout and
 * holder class, and onBindViewHolder parses each record's presetVal JSON with Gson into the
 * matching item bean before writing labelled values into the holder's views. listNameType adds or
 * hides one row on CCT and FX rows. Each row has two tap targets, the row body and a side icon,
 * which go to the optional detail and browse listeners with the bound position and record.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.commonutils.TimeUtil;
import com.fenlerix.bluetoothled.bean.ItemCCT;
import com.fenlerix.bluetoothled.bean.ItemEFF;
import com.fenlerix.bluetoothled.bean.ItemFX;
import com.fenlerix.bluetoothled.bean.ItemHSI;
import com.fenlerix.bluetoothled.common.bean.ItemINT;
import com.fenlerix.bluetoothled.bean.ItemManual;
import com.fenlerix.bluetoothled.bean.ItemRGBW;
import com.fenlerix.bluetoothled.bean.LightUnitBean;
import com.fenlerix.bluetoothled.bean.ManualCCTBean;
import com.fenlerix.bluetoothled.bean.ManualContinBean;
import com.fenlerix.bluetoothled.bean.ManualFlashBean;
import com.fenlerix.bluetoothled.bean.ManualHSIBean;
import com.fenlerix.bluetoothled.common.bean.PreinstallBean;
import com.fenlerix.bluetoothled.bean.RGB;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.TextChmatingUtils;
import com.fenlerix.bluetoothled.view.MyDoubleColorTextView;

import java.util.List;

/**
 * Keeps no per-row state of its own. The list, the single view type and the listNameType flag are
 * shared by every row, so a change to any of them reaches all rows the next time they are bound.
 */
public class PreinstallAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate every row layout and, in the manual rows, to look up the localised label
     * strings.
     */
    private Context context;
    /**
     * Read by getItemCount, by onBindViewHolder, and again inside each click listener when the tap
     * happens. The field holds the caller's list reference itself, so changes the caller makes to
     * that list show up only after a notify call such as the one in setDate.
     */
    private List<PreinstallBean.DataBean.RecordsBean> array;
    /**
     * One view type for the whole list, from 0 to 9. As an int field it starts at 0, so rows are
     * built as RGB rows until setViewType is called.
     */
    private int viewType;
    /**
     * Both listeners are package-visible and may stay null. Every click handler below checks for
     * null before calling them, so a missing listener just makes the tap do nothing.
     */
    OnClickItemBrowse onClickItemBrowse;
    OnClickItemDetail onClickItemDetail;
    /**
     * Switch read only during binding. A value of 0 shows the G/M row on CCT rows, a value of 2
     * shows the CCT row on FX rows, and any other value hides both. Because the int defaults to 0,
     * G/M is shown until a caller changes it.
     */
    private int listNameType;

    /**
     * Takes the list as given without checking it. getItemCount reads its size, so the list must
     * not be null.
     */
    public PreinstallAdapter(Context context, List<PreinstallBean.DataBean.RecordsBean> array) {
        this.context = context;
        this.array = array;
    }

    /**
     * Stores the type without notifying the RecyclerView. Holders that already exist keep their
     * old layout until a refresh, such as the one in setDate, makes the RecyclerView ask
     * getItemViewType again.
     */
    public void setViewType(int type) {
        this.viewType = type;
    }

    /**
     * Also does not notify. The new flag applies only to rows as they are next bound.
     */
    public void setListNameType(int type) {
        this.listNameType = type;
    }

    /**
     * Swaps in a new list reference and calls notifyDataSetChanged. That call rebinds every
     * visible row, so it also applies any earlier setViewType or setListNameType change.
     */
    public void setDate(List<PreinstallBean.DataBean.RecordsBean> array) {
        this.array = array;
        notifyDataSetChanged();
    }

    /**
     * Maps each view type to a layout and a holder. Type 0 uses the RGB layout. Types 1, 2, 4 and
     * 5 share the CCT layout through the HSI, CCT, ATLA and PICK holders. Type 3 uses FX, 6 IM, 7
     * manual and 8 INT. Any other type reaches the last branch, which returns null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Debug log of each view type as holders are created. It uses the same tag as the bind log
        // in onBindViewHolder.
        LogUtils.log(LogUtils.Type.D,"Test->","单设备列表预设适配器1-viewType:"+viewType);
        View viewCCT;
        // The four holder classes built on perin_item_cct look up the same view ids. They differ
        // only in which branch of onBindViewHolder fills them.
        if(viewType == 2){
            viewCCT = LayoutInflater.from(context).inflate(R.layout.perin_item_cct, viewGroup, false);
            return new CCTHolder(viewCCT);
        }else if(viewType == 1){
            viewCCT = LayoutInflater.from(context).inflate(R.layout.perin_item_cct, viewGroup, false);
            return new HSIHolder(viewCCT);
        }else if(viewType == 0){
            viewCCT = LayoutInflater.from(context).inflate(R.layout.perin_item_rgb, viewGroup, false);
            return new RGBHolder(viewCCT);
        }else if(viewType == 3){
            viewCCT = LayoutInflater.from(context).inflate(R.layout.perin_item_fx, viewGroup, false);
            return new FXHolder(viewCCT);
        }else if(viewType == 4){
            viewCCT = LayoutInflater.from(context).inflate(R.layout.perin_item_cct, viewGroup, false);
            return new ATLAHolder(viewCCT);
        }else if(viewType == 5){
            viewCCT = LayoutInflater.from(context).inflate(R.layout.perin_item_cct, viewGroup, false);
            return new PICKHolder(viewCCT);
        }else if(viewType == 6){
            viewCCT = LayoutInflater.from(context).inflate(R.layout.perin_item_im, viewGroup, false);
            return new IMHolder(viewCCT);
        }else if(viewType == 7){
            viewCCT = LayoutInflater.from(context).inflate(R.layout.perin_item_manual, viewGroup, false);
            return new ManualHolder(viewCCT);
        }else if(viewType == 8){
            viewCCT = LayoutInflater.from(context).inflate(R.layout.perin_item_int, viewGroup, false);
            return new INTHolder(viewCCT);
        }else{
            return null;
        }
    }

    /**
     * Reads the record once for its name and presetVal, then picks a branch by the holder's class
     * rather than by the view type. Each branch assumes presetVal has the JSON shape that goes
     * with that holder. Every branch ends by installing two new click listeners, which replace the
     * ones left from the holder's previous row.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // position comes from RecyclerView and lies in 0 to getItemCount()-1, so this get stays in
        // range as long as the list has not been changed without a notify.
        PreinstallBean.DataBean.RecordsBean p = this.array.get(position);
        LogUtils.log(LogUtils.Type.D,"Test->","单设备列表预设适配器2-holder:"+viewHolder);
        // CCT rows have no colour swatch, so the swatch is hidden again on every bind.
        if(viewHolder instanceof CCTHolder){
            CCTHolder cholder = (CCTHolder)viewHolder;
            cholder.iv_cct_color.setVisibility(View.GONE);
            cholder.tv_cct_title.setText(p.getPresetName());
            // presetVal must hold a JSON object. Gson returns null for null or empty input, and
            // the getter calls below need a parsed bean.
            String data = p.getPresetVal();
            ItemCCT itemCCT = new Gson().fromJson(data, ItemCCT.class);
            // The two-argument setText of MyDoubleColorTextView takes a fixed label and a value
            // separately. A CCT of 5600 gives the value text 5600K.
            cholder.tv_cct_num.setText("CCT：",itemCCT.getCCT() + "K");
            // G/M appears only when listNameType is 0. Positive values get an explicit plus sign:
            // 5 shows +5, 0 shows 0, and -3 keeps its own minus sign.
            if (listNameType ==0){
                cholder.tv_cct_gm.setVisibility(View.VISIBLE);
                cholder.tv_cct_gm.setText("G/M：",(itemCCT.getGM() > 0 ? "+" : "")+itemCCT.getGM());
            }else {
                cholder.tv_cct_gm.setVisibility(View.GONE);
            }
            cholder.tv_cct_int.setText("INT：",itemCCT.getINT() + "%");
            // A tap on the row body goes to the detail listener. The position is the one captured
            // at bind time, and the record is looked up in array at the moment of the tap.
            cholder.linear_cct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemDetail != null){
                        onClickItemDetail.onClickItemDetail(position,array.get(position));
                    }
                }
            });

            // The side icon goes to the browse listener instead, with the same position and record
            // lookup.
            cholder.tv_cct_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemBrowse != null){
                        onClickItemBrowse.onClickItemBrowse(position,array.get(position));
                    }
                }
            });
        }else if(viewHolder instanceof HSIHolder){
            // HSI, ATLA and PICK rows are bound the same way. Each renames the short keys, parses
            // into ItemHSI, paints the swatch from its RGB, and shows hue, saturation and
            // intensity.
            HSIHolder cholder = (HSIHolder)viewHolder;
            cholder.tv_cct_title.setText(p.getPresetName());
            String data = p.getPresetVal();

            // The keys must be renamed before parsing. Otherwise presets stored with the short
            // keys would leave the HUE, SAT and INT getters without values. See resolveHSIData.
            data = resolveHSIData(data);
            ItemHSI itemHSI = new Gson().fromJson(data, ItemHSI.class);
            // getRgb must return a colour object here, because the next line reads its red, green
            // and blue fields directly.
            RGB rgb = itemHSI.getRgb();
            // Color.rgb packs the three channels with full alpha. Red 255, green 128 and blue 0
            // give the swatch colour 0xFFFF8000. Each channel is expected to be in the range 0 to
            // 255.
            cholder.iv_cct_color.setBackgroundColor(Color.rgb(rgb.red,rgb.green,rgb.blue));
            // Hue gets a degree sign and saturation and intensity get a percent sign, so hue 120
            // reads 120° and saturation 50 reads 50%.
            cholder.tv_cct_num.setText("HUE：",itemHSI.getHUE() + "°");
            cholder.tv_cct_gm.setText("SAT：",itemHSI.getSAT() + "%");
            cholder.tv_cct_int.setText("INT：",itemHSI.getINT() + "%");

            // Same tap wiring as the CCT branch: the row body goes to the detail listener with the
            // position captured when this row was bound.
            cholder.linear_cct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemDetail != null){
                        onClickItemDetail.onClickItemDetail(position,array.get(position));
                    }
                }
            });

            cholder.tv_cct_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemBrowse != null){
                        onClickItemBrowse.onClickItemBrowse(position,array.get(position));
                    }
                }
            });
        }else if(viewHolder instanceof RGBHolder){
            // RGB rows use plain TextViews and show the four channel values as bare numbers
            // without labels. The swatch is built from R, G and B only, so W changes the text but
            // never the colour.
            RGBHolder cholder = (RGBHolder)viewHolder;
            cholder.tv_rgb_title.setText(p.getPresetName());
            String data = p.getPresetVal();
            ItemRGBW itemRGBW = new Gson().fromJson(data, ItemRGBW.class);
            // For NumR 0, NumG 255 and NumB 64 the swatch colour is 0xFF00FF40.
            cholder.iv_rgb_color.setBackgroundColor(Color.rgb(itemRGBW.getNumR(),itemRGBW.getNumG(),itemRGBW.getNumB()));
            // Appending an empty string turns each number into text. Passing an int straight to
            // TextView.setText would be read as a string resource id instead.
            cholder.tv_rgb_r.setText(itemRGBW.getNumR()+"");
            cholder.tv_rgb_g.setText(itemRGBW.getNumG()+"");
            cholder.tv_rgb_b.setText(itemRGBW.getNumB()+"");
            cholder.tv_rgb_w.setText(itemRGBW.getNumW()+"");


            cholder.linear_rgb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemDetail != null){
                        onClickItemDetail.onClickItemDetail(position,array.get(position));
                    }
                }
            });

            // On RGB rows the browse target is iv_rgb_right. It reports the same position and
            // record as the row body.
            cholder.iv_rgb_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemBrowse != null){
                        onClickItemBrowse.onClickItemBrowse(position,array.get(position));
                    }
                }
            });
        }else if(viewHolder instanceof FXHolder){
            // FX rows parse into ItemFX. The local variable reuses the name itemRGBW.
            FXHolder cholder = (FXHolder)viewHolder;
            cholder.tv_fx_title.setText(p.getPresetName());
            String data = p.getPresetVal();
            ItemFX itemRGBW = new Gson().fromJson(data, ItemFX.class);
            // A missing FX value is replaced with an empty string before display, so the formatter
            // below receives a non-null string.
            if(itemRGBW.getFX() == null){
                itemRGBW.setFX("");
            }
            // The FX text passes through TextChmatingUtils.Companion.chmating before it is shown.
            // Companion is how Java code reaches a Kotlin companion object.
            cholder.tv_fx_p.setText("FX：",TextChmatingUtils.Companion.chmating(itemRGBW.getFX()));
            // Frequency is passed through as returned, with no unit suffix added.
            cholder.tv_fx_f.setText("Freq：",itemRGBW.getFreq());
            // The CCT row appears only when listNameType is 2 and then shows kelvin, so 3200 reads
            // 3200K. For every other value it is hidden, so a recycled FX holder does not keep an
            // old CCT value.
            if (listNameType ==2){
                cholder.tv_fx_t.setVisibility(View.VISIBLE);
                cholder.tv_fx_t.setText("CCT：",itemRGBW.getCCT()+"K");
            }else {
                cholder.tv_fx_t.setVisibility(View.GONE);
            }
            // Intensity is shown as a percentage on FX rows, as on the other preset kinds.
            cholder.tv_fx_i.setText("INT：",itemRGBW.getINT()+"%");

            cholder.linear_fx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickItemDetail != null){
                        onClickItemDetail.onClickItemDetail(position,array.get(position));
                    }
                }
            });
            // Browse taps on FX rows come from iv_fx_right.
            cholder.iv_fx_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickItemBrowse != null){
                        onClickItemBrowse.onClickItemBrowse(position,array.get(position));
                    }
                }
            });
        }else if(viewHolder instanceof ATLAHolder){
            // Same binding as the HSI branch, key renaming included. Only the holder class
            // differs.
            ATLAHolder cholder = (ATLAHolder)viewHolder;
            cholder.tv_cct_title.setText(p.getPresetName());
            String data = p.getPresetVal();
            data = resolveHSIData(data);
            ItemHSI itemHSI = new Gson().fromJson(data, ItemHSI.class);
            RGB rgb = itemHSI.getRgb();
            // As in the HSI branch, the swatch colour comes from the parsed RGB object, not from
            // the hue and saturation values shown beside it.
            cholder.iv_cct_color.setBackgroundColor(Color.rgb(rgb.red,rgb.green,rgb.blue));
            cholder.tv_cct_num.setText("HUE：",itemHSI.getHUE() + "°");
            cholder.tv_cct_gm.setText("SAT：",itemHSI.getSAT() + "%");
            cholder.tv_cct_int.setText("INT：",itemHSI.getINT() + "%");

            cholder.linear_cct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemDetail != null){
                        onClickItemDetail.onClickItemDetail(position,array.get(position));
                    }
                }
            });

            cholder.tv_cct_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemBrowse != null){
                        onClickItemBrowse.onClickItemBrowse(position,array.get(position));
                    }
                }
            });
        }else if(viewHolder instanceof PICKHolder){
            // Same binding as the HSI and ATLA branches, through PICKHolder.
            PICKHolder cholder = (PICKHolder)viewHolder;
            cholder.tv_cct_title.setText(p.getPresetName());
            String data = p.getPresetVal();
            data = resolveHSIData(data);
            ItemHSI itemHSI = new Gson().fromJson(data, ItemHSI.class);
            RGB rgb = itemHSI.getRgb();
            cholder.iv_cct_color.setBackgroundColor(Color.rgb(rgb.red,rgb.green,rgb.blue));
            cholder.tv_cct_num.setText("HUE：",itemHSI.getHUE() + "°");
            cholder.tv_cct_gm.setText("SAT：",itemHSI.getSAT() + "%");
            cholder.tv_cct_int.setText("INT：",itemHSI.getINT() + "%");

            cholder.linear_cct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemDetail != null){
                        onClickItemDetail.onClickItemDetail(position,array.get(position));
                    }
                }
            });

            cholder.tv_cct_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemBrowse != null){
                        onClickItemBrowse.onClickItemBrowse(position,array.get(position));
                    }
                }
            });
        }else if(viewHolder instanceof IMHolder){
            // IM rows show a duration in seconds and a date taken from the bean's id.
            IMHolder cholder = (IMHolder)viewHolder;
            cholder.tv_im_title.setText(p.getPresetName());
            String data = p.getPresetVal();
            // Logs the raw JSON at error level for every IM row that is bound.
            Log.e("TAG", "onBindViewHolder: ====IMHolder===presetVal======"+data );
            ItemEFF itemEFF = new Gson().fromJson(data, ItemEFF.class);
            // The duration value gets an s suffix, so a time of 12 reads 12s.
            cholder.tv_im_dura.setText("DU：",itemEFF.getTime()+"s");
            // The date stays empty when the id is null, so the DT row then shows only its label.
            String date = "";
            if(itemEFF.getId() != null){
                // An id below 10,000,000,000 is multiplied by 1000 before formatting. For example,
                // 1,700,000,000 becomes 1,700,000,000,000, while a 13-digit id passes through
                // unchanged. The scaled value goes into the freshly parsed bean only, not into the
                // record in array.
                if(itemEFF.getId() < 10000000000L){
                    itemEFF.setId(itemEFF.getId()*1000L);
                }
                // TimeUtil.getStringByFormat gets the scaled number and the shared
                // TimeUtil.dateFormat pattern.
                date = TimeUtil.getStringByFormat(itemEFF.getId(),TimeUtil.dateFormat);
            }
            cholder.tv_im_date.setText("DT：",date);

            // Detail taps on IM rows come from linear_im, and browse taps from iv_im_right below.
            cholder.linear_im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemDetail != null){
                        onClickItemDetail.onClickItemDetail(position,array.get(position));
                    }
                }
            });

            cholder.iv_im_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemBrowse != null){
                        onClickItemBrowse.onClickItemBrowse(position,array.get(position));
                    }
                }
            });
        }else if(viewHolder instanceof ManualHolder){
            // Manual rows combine two separate choices: basis picks the colour part (0 CCT bean, 1
            // HSI bean) and basisT picks the activity part (0 flash bean, 1 contin bean, 2 unit
            // bean). Every numeric parameter follows one pattern. When its M mode is 0, a single
            // low value is shown and its model row is hidden. Otherwise the low-high range is
            // shown and the model row names the mode.
            ManualHolder cholder = (ManualHolder)viewHolder;
            cholder.tv_manual_title.setText(p.getPresetName());
            String data = p.getPresetVal();
            ItemManual itemManual = new Gson().fromJson(data, ItemManual.class);

            // Both mode numbers are read once from the parsed ItemManual and select the sections
            // below.
            int circulationMode = itemManual.getBasis();
            int activityMode = itemManual.getBasisT();

            // A missing CCT bean skips the colour rows; the activity rows and click listeners
            // are still set.
            if (circulationMode == 0 && itemManual.getCctBean() != null){
                ManualCCTBean cctBean = itemManual.getCctBean();

                // TemM chooses between a single temperature and a range. TemL 3200 with TemM 0
                // reads 3200K, and TemL 3200, TemH 5600 with TemM 2 reads 3200-5600K.
                String temStr = "";
                if(cctBean.getTemM() != 0){
                    temStr = cctBean.getTemL()+"-"+cctBean.getTemH();
                }else {
                    temStr = cctBean.getTemL() + "";
                }
                cholder.tv_manual_tem.setText(context.getString(R.string.cct_tempe) +"：",temStr+"K");

                // This model label is built as one string and passed to the one-argument setText.
                // The values use the two-argument label-and-value form instead.
                if (cctBean.getTemM() != 0){
                    cholder.tv_manual_tem_model.setVisibility(View.VISIBLE);
                    String modelStr = "";
                    // Modes 1 to 4 select text_color15 to text_color18 in that order. A nonzero
                    // mode outside that range leaves the row visible with empty text.
                    if (cctBean.getTemM() == 1){
                        modelStr = context.getString(R.string.temp3)+"："+context.getString(R.string.text_color15);
                    }else if (cctBean.getTemM() == 2){
                        modelStr = context.getString(R.string.temp3)+"："+context.getString(R.string.text_color16);
                    }else if (cctBean.getTemM() == 3){
                        modelStr = context.getString(R.string.temp3)+"："+context.getString(R.string.text_color17);
                    }else if (cctBean.getTemM() == 4){
                        modelStr = context.getString(R.string.temp3)+"："+context.getString(R.string.text_color18);
                    }
                    cholder.tv_manual_tem_model.setText(modelStr);
                }else {
                    cholder.tv_manual_tem_model.setVisibility(View.GONE);
                }

                // Green values are stored with an offset of 10 and shown shifted back. GreenL 7
                // reads -3, GreenL 10 reads 0, and a range of 5 to 15 reads -5-5.
                String greenStr = "";
                if(cctBean.getGreenM() != 0){
                    greenStr = (cctBean.getGreenL()-10) +"-"+(cctBean.getGreenH()-10);
                }else {
                    greenStr = (cctBean.getGreenL()-10) + "";
                }
                cholder.tv_manual_green.setText(context.getString(R.string.temp1)+"：",greenStr);

                // The green model row follows the same four-label scheme as temperature, with the
                // temp6 prefix.
                if (cctBean.getGreenM() != 0){
                    cholder.tv_manual_green_model.setVisibility(View.VISIBLE);
                    String modelStr = "";
                    if (cctBean.getGreenM() == 1){
                        modelStr = context.getString(R.string.temp6)+"："+context.getString(R.string.text_color15);
                    }else if (cctBean.getGreenM() == 2){
                        modelStr = context.getString(R.string.temp6)+"："+context.getString(R.string.text_color16);
                    }else if (cctBean.getGreenM() == 3){
                        modelStr = context.getString(R.string.temp6)+"："+context.getString(R.string.text_color17);
                    }else if (cctBean.getGreenM() == 4){
                        modelStr = context.getString(R.string.temp6)+"："+context.getString(R.string.text_color18);
                    }
                    cholder.tv_manual_green_model.setText(modelStr);
                }else {
                    cholder.tv_manual_green_model.setVisibility(View.GONE);
                }

                // Brightness is shown without a unit, as BirL alone or BirL-BirH when BirM is
                // nonzero.
                String brightStr = "";
                if(cctBean.getBirM() != 0){
                    brightStr = cctBean.getBirL()+"-"+cctBean.getBirH();
                }else {
                    brightStr = cctBean.getBirL() + "";
                }
                cholder.tv_manual_bright.setText(context.getString(R.string.shi3)+"：",brightStr);

                if (cctBean.getBirM() != 0){
                    cholder.tv_manual_bright_model.setVisibility(View.VISIBLE);
                    String modelStr = "";
                    if (cctBean.getBirM() == 1){
                        modelStr = context.getString(R.string.hsi9)+"："+context.getString(R.string.text_color15);
                    }else if (cctBean.getBirM() == 2){
                        modelStr = context.getString(R.string.hsi9)+"："+context.getString(R.string.text_color16);
                    }else if (cctBean.getBirM() == 3){
                        modelStr = context.getString(R.string.hsi9)+"："+context.getString(R.string.text_color17);
                    }else if (cctBean.getBirM() == 4){
                        modelStr = context.getString(R.string.hsi9)+"："+context.getString(R.string.text_color18);
                    }
                    cholder.tv_manual_bright_model.setText(modelStr);
                }else {
                    cholder.tv_manual_bright_model.setVisibility(View.GONE);
                }
            }else if (circulationMode == 1){
                ManualHSIBean hsiBean = itemManual.getHsiBean();

                String temStr = "";
                // Hue is shown without a unit, as HueL alone or HueL-HueH, for example 30-200.
                if(hsiBean.getHueM() != 0){
                    temStr = hsiBean.getHueL()+"-"+hsiBean.getHueH();
                }else {
                    temStr = hsiBean.getHueL() + "";
                }
                cholder.tv_manual_tem.setText(context.getString(R.string.shi1)+"：",temStr);

                if (hsiBean.getHueM() != 0){
                    cholder.tv_manual_tem_model.setVisibility(View.VISIBLE);
                    // In this branch the model text is set through the two-argument setText, with
                    // the hsi5 label and the mode label passed separately.
                    if (hsiBean.getHueM() == 1){
                        cholder.tv_manual_tem_model.setText(context.getString(R.string.hsi5)+"：",context.getString(R.string.text_color15));
                    }else if (hsiBean.getHueM() == 2){
                        cholder.tv_manual_tem_model.setText(context.getString(R.string.hsi5)+"：",context.getString(R.string.text_color16));
                    }else if (hsiBean.getHueM() == 3){
                        cholder.tv_manual_tem_model.setText(context.getString(R.string.hsi5)+"：",context.getString(R.string.text_color17));
                    }else if (hsiBean.getHueM() == 4){
                        cholder.tv_manual_tem_model.setText(context.getString(R.string.hsi5)+"：",context.getString(R.string.text_color18));
                    }
                }else {
                    cholder.tv_manual_tem_model.setVisibility(View.GONE);
                }

                String greenStr = "";
                if(hsiBean.getSaM() != 0){
                    greenStr = hsiBean.getSaL()+"-"+hsiBean.getSaH();
                }else {
                    greenStr = hsiBean.getSaL() + "";
                }
                // Saturation gets a percent sign, so SaL 40 and SaH 90 with a nonzero mode read
                // 40-90%.
                cholder.tv_manual_green.setText(context.getString(R.string.shi2)+"：",greenStr+"%");

                if (hsiBean.getSaM() != 0){
                    cholder.tv_manual_green_model.setVisibility(View.VISIBLE);
                    if (hsiBean.getSaM() == 1){
                        cholder.tv_manual_green_model.setText(context.getString(R.string.hsi7)+"：",context.getString(R.string.text_color15));
                    }else if (hsiBean.getSaM() == 2){
                        cholder.tv_manual_green_model.setText(context.getString(R.string.hsi7)+"：",context.getString(R.string.text_color16));
                    }else if (hsiBean.getSaM() == 3){
                        cholder.tv_manual_green_model.setText(context.getString(R.string.hsi7)+"：",context.getString(R.string.text_color17));
                    }else if (hsiBean.getSaM() == 4){
                        cholder.tv_manual_green_model.setText(context.getString(R.string.hsi7)+"：",context.getString(R.string.text_color18));
                    }
                }else {
                    cholder.tv_manual_green_model.setVisibility(View.GONE);
                }

                // Brightness here uses the same shi3 label and unsuffixed format as on CCT manual
                // rows.
                String brightStr = "";
                if(hsiBean.getBirM() != 0){
                    brightStr = hsiBean.getBirL()+"-"+hsiBean.getBirH();
                }else {
                    brightStr = hsiBean.getBirL() + "";
                }
                cholder.tv_manual_bright.setText(context.getString(R.string.shi3)+"：",brightStr);

                if (hsiBean.getBirM() != 0){
                    cholder.tv_manual_bright_model.setVisibility(View.VISIBLE);
                    if (hsiBean.getBirM() == 1){
                        cholder.tv_manual_bright_model.setText(context.getString(R.string.hsi9)+"：",context.getString(R.string.text_color15));
                    }else if (hsiBean.getBirM() == 2){
                        cholder.tv_manual_bright_model.setText(context.getString(R.string.hsi9)+"：",context.getString(R.string.text_color16));
                    }else if (hsiBean.getBirM() == 3){
                        cholder.tv_manual_bright_model.setText(context.getString(R.string.hsi9)+"：",context.getString(R.string.text_color17));
                    }else if (hsiBean.getBirM() == 4){
                        cholder.tv_manual_bright_model.setText(context.getString(R.string.hsi9)+"：",context.getString(R.string.text_color18));
                    }
                }else {
                    cholder.tv_manual_bright_model.setVisibility(View.GONE);
                }
            }

            // basisT 0 reads getFlashBean and needs it to be present. This section runs after the
            // colour section and does not depend on basis.
            if (activityMode == 0){
                ManualFlashBean flashBean = itemManual.getFlashBean();
                // Flash mode shows again the two rows that basisT 1 hides, because a recycled
                // holder may come from a row with a different activity mode.
                cholder.tv_manual_flash.setVisibility(View.VISIBLE);
                cholder.tv_manual_non.setVisibility(View.VISIBLE);

                String flashStr = "";
                // Flash unit time is shown in seconds: UnitTimeA 1 and UnitTimeB 3 with a nonzero
                // mode read 1-3s.
                if(flashBean.getUnitTimeM() != 0){
                    flashStr = flashBean.getUnitTimeA()+"-"+flashBean.getUnitTimeB();
                }else {
                    flashStr = flashBean.getUnitTimeA() + "";
                }
                cholder.tv_manual_flash.setText(context.getString(R.string.flash1)+"：",flashStr+"s");

                if (flashBean.getUnitTimeM() != 0){
                    cholder.tv_manual_flash_model.setVisibility(View.VISIBLE);
                    if (flashBean.getUnitTimeM() == 1){
                        cholder.tv_manual_flash_model.setText(context.getString(R.string.flash9)+"：",context.getString(R.string.text_color15));
                    }else if (flashBean.getUnitTimeM() == 2){
                        cholder.tv_manual_flash_model.setText(context.getString(R.string.flash9)+"：",context.getString(R.string.text_color16));
                    }else if (flashBean.getUnitTimeM() == 3){
                        cholder.tv_manual_flash_model.setText(context.getString(R.string.flash9)+"：",context.getString(R.string.text_color17));
                    }else if (flashBean.getUnitTimeM() == 4){
                        cholder.tv_manual_flash_model.setText(context.getString(R.string.flash9)+"：",context.getString(R.string.text_color18));
                    }
                }else {
                    cholder.tv_manual_flash_model.setVisibility(View.GONE);
                }


                // The non row shows the vac unit values in seconds, with the same single-or-range
                // rule.
                String nonStr = "";
                if(flashBean.getVacUnitM() != 0){
                    nonStr = flashBean.getVacUnitA()+"-"+flashBean.getVacUnitB();
                }else {
                    nonStr = flashBean.getVacUnitA() + "";
                }
                cholder.tv_manual_non.setText(context.getString(R.string.flash2)+"：",nonStr+"s");

                if (flashBean.getVacUnitM() != 0){
                    cholder.tv_manual_non_model.setVisibility(View.VISIBLE);
                    if (flashBean.getVacUnitM() == 1){
                        cholder.tv_manual_non_model.setText(context.getString(R.string.flash7)+"：",context.getString(R.string.text_color15));
                    }else if (flashBean.getVacUnitM() == 2){
                        cholder.tv_manual_non_model.setText(context.getString(R.string.flash7)+"：",context.getString(R.string.text_color16));
                    }else if (flashBean.getVacUnitM() == 3){
                        cholder.tv_manual_non_model.setText(context.getString(R.string.flash7)+"：",context.getString(R.string.text_color17));
                    }else if (flashBean.getVacUnitM() == 4){
                        cholder.tv_manual_non_model.setText(context.getString(R.string.flash7)+"：",context.getString(R.string.text_color18));
                    }
                }else {
                    cholder.tv_manual_non_model.setVisibility(View.GONE);
                }

                // The cycle and hz rows are shared by all three activity modes and are never
                // hidden here. They keep whatever visibility the layout gives them, and only their
                // model rows are toggled.
                String cycleStr = "";
                if(flashBean.getCycleM() != 0){
                    cycleStr = flashBean.getCycleA()+"-"+flashBean.getCycleB();
                }else {
                    cycleStr = flashBean.getCycleA() + "";
                }
                cholder.tv_manual_cycle.setText(context.getString(R.string.text_color3)+"：",cycleStr+"s");

                if (flashBean.getCycleM() != 0){
                    cholder.tv_manual_cycle_model.setVisibility(View.VISIBLE);
                    if (flashBean.getCycleM() == 1){
                        cholder.tv_manual_cycle_model.setText(context.getString(R.string.tx112)+"：",context.getString(R.string.text_color15));
                    }else if (flashBean.getCycleM() == 2){
                        cholder.tv_manual_cycle_model.setText(context.getString(R.string.tx112)+"：",context.getString(R.string.text_color16));
                    }else if (flashBean.getCycleM() == 3){
                        cholder.tv_manual_cycle_model.setText(context.getString(R.string.tx112)+"：",context.getString(R.string.text_color17));
                    }else if (flashBean.getCycleM() == 4){
                        cholder.tv_manual_cycle_model.setText(context.getString(R.string.tx112)+"：",context.getString(R.string.text_color18));
                    }
                }else {
                    cholder.tv_manual_cycle_model.setVisibility(View.GONE);
                }

                // In flash mode the hz value also gets the s suffix.
                String hzStr = "";
                if(flashBean.getHzM() != 0){
                    hzStr = flashBean.getHzA()+"-"+flashBean.getHzB();
                }else {
                    hzStr = flashBean.getHzA() + "";
                }
                cholder.tv_manual_hz.setText(context.getString(R.string.text_color4)+"：",hzStr+"s");

                if (flashBean.getHzM() != 0){
                    cholder.tv_manual_hz_model.setVisibility(View.VISIBLE);
                    if (flashBean.getHzM() == 1){
                        cholder.tv_manual_hz_model.setText(context.getString(R.string.flash6)+"：",context.getString(R.string.text_color15));
                    }else if (flashBean.getHzM() == 2){
                        cholder.tv_manual_hz_model.setText(context.getString(R.string.flash6)+"：",context.getString(R.string.text_color16));
                    }else if (flashBean.getHzM() == 3){
                        cholder.tv_manual_hz_model.setText(context.getString(R.string.flash6)+"：",context.getString(R.string.text_color17));
                    }else if (flashBean.getHzM() == 4){
                        cholder.tv_manual_hz_model.setText(context.getString(R.string.flash6)+"：",context.getString(R.string.text_color18));
                    }
                }else {
                    cholder.tv_manual_hz_model.setVisibility(View.GONE);
                }

                // The count is followed by the text_color6 string as its suffix.
                cholder.tv_manual_count.setText(context.getString(R.string.text_color5)+"：",flashBean.getCount()+context.getString(R.string.text_color6));

                // Hides every row that only the other two activity modes fill, so a holder reused
                // from such a row does not show their old values.
                cholder.tv_manual_fadeIn.setVisibility(View.GONE);
                cholder.tv_manual_fadeIn_model.setVisibility(View.GONE);
                cholder.tv_manual_fadeIn_cur.setVisibility(View.GONE);
                cholder.tv_manual_fadeOut.setVisibility(View.GONE);
                cholder.tv_manual_fadeOut_model.setVisibility(View.GONE);
                cholder.tv_manual_fadeOut_cur.setVisibility(View.GONE);
                cholder.tv_manual_overlapM.setVisibility(View.GONE);
                cholder.tv_manual_prob.setVisibility(View.GONE);
                cholder.tv_manual_prob_m.setVisibility(View.GONE);
                cholder.tv_manual_ratio.setVisibility(View.GONE);
                cholder.tv_manual_ratio_m.setVisibility(View.GONE);
            }else if (activityMode == 1){
                // basisT 1 reads getContinBean and needs it to be present. The fade rows and their
                // curve rows are made visible, while the fade model rows follow their own modes.
                ManualContinBean continBean = itemManual.getContinBean();
                cholder.tv_manual_fadeIn.setVisibility(View.VISIBLE);
                cholder.tv_manual_fadeIn_cur.setVisibility(View.VISIBLE);
                cholder.tv_manual_fadeOut.setVisibility(View.VISIBLE);
                cholder.tv_manual_fadeOut_cur.setVisibility(View.VISIBLE);

                // Fade-in is shown in seconds, as one value or as FadeInA-FadeInB when FadeInM is
                // nonzero.
                String fadeInStr = "";
                if(continBean.getFadeInM() != 0){
                    fadeInStr = continBean.getFadeInA()+"-"+continBean.getFadeInB();
                }else {
                    fadeInStr = continBean.getFadeInA() + "";
                }
                cholder.tv_manual_fadeIn.setText(context.getString(R.string.text_color1)+"：",fadeInStr+"s");

                if (continBean.getFadeInM() != 0){
                    cholder.tv_manual_fadeIn_model.setVisibility(View.VISIBLE);
                    if (continBean.getFadeInM() == 1){
                        cholder.tv_manual_fadeIn_model.setText(context.getString(R.string.tx3)+"：",context.getString(R.string.text_color15));
                    }else if (continBean.getFadeInM() == 2){
                        cholder.tv_manual_fadeIn_model.setText(context.getString(R.string.tx3)+"：",context.getString(R.string.text_color16));
                    }else if (continBean.getFadeInM() == 3){
                        cholder.tv_manual_fadeIn_model.setText(context.getString(R.string.tx3)+"：",context.getString(R.string.text_color17));
                    }else if (continBean.getFadeInM() == 4){
                        cholder.tv_manual_fadeIn_model.setText(context.getString(R.string.tx3)+"：",context.getString(R.string.text_color18));
                    }
                }else {
                    cholder.tv_manual_fadeIn_model.setVisibility(View.GONE);
                }

                // Fade-in curve values 1 to 4 select text_color19 to text_color22. Any other value
                // sets no text here.
                if (continBean.getFadeInCur() == 1) {
                    cholder.tv_manual_fadeIn_cur.setText(context.getString(R.string.tx4)+"：",context.getString(R.string.text_color19));
                }else if(continBean.getFadeInCur() == 2) {
                    cholder.tv_manual_fadeIn_cur.setText(context.getString(R.string.tx4)+"：",context.getString(R.string.text_color20));
                }else if(continBean.getFadeInCur() == 3) {
                    cholder.tv_manual_fadeIn_cur.setText(context.getString(R.string.tx4)+"：",context.getString(R.string.text_color21));
                }else if(continBean.getFadeInCur() == 4) {
                    cholder.tv_manual_fadeIn_cur.setText(context.getString(R.string.tx4)+"：",context.getString(R.string.text_color22));
                }

                String fadeOutStr = "";
                if(continBean.getFadeOutM() != 0){
                    fadeOutStr = continBean.getFadeOutA()+"-"+continBean.getFadeOutB();
                }else {
                    fadeOutStr = continBean.getFadeOutA() + "";
                }
                cholder.tv_manual_fadeOut.setText(context.getString(R.string.text_color2)+"：",fadeOutStr+"s");

                // Fade-out model labels are joined into one string for the one-argument setText,
                // unlike the fade-in model labels above.
                if (continBean.getFadeOutM() != 0){
                    cholder.tv_manual_fadeOut_model.setVisibility(View.VISIBLE);
                    if (continBean.getFadeOutM() == 1){
                        cholder.tv_manual_fadeOut_model.setText(context.getString(R.string.tx13)+"："+context.getString(R.string.text_color15));
                    }else if (continBean.getFadeOutM() == 2){
                        cholder.tv_manual_fadeOut_model.setText(context.getString(R.string.tx13)+"："+context.getString(R.string.text_color16));
                    }else if (continBean.getFadeOutM() == 3){
                        cholder.tv_manual_fadeOut_model.setText(context.getString(R.string.tx13)+"："+context.getString(R.string.text_color17));
                    }else if (continBean.getFadeOutM() == 4){
                        cholder.tv_manual_fadeOut_model.setText(context.getString(R.string.tx13)+"："+context.getString(R.string.text_color18));
                    }
                }else {
                    cholder.tv_manual_fadeOut_model.setVisibility(View.GONE);
                }

                // cur starts empty, so a fade-out curve value outside 1 to 4 clears the row's
                // text.
                String cur = "";
                if (continBean.getFadeOutCur() == 1) {
                     cur = context.getString(R.string.tx12)+"："+context.getString(R.string.text_color19);
                }else if(continBean.getFadeOutCur() == 2) {
                     cur = context.getString(R.string.tx12)+"："+context.getString(R.string.text_color20);
                }else if(continBean.getFadeOutCur() == 3) {
                     cur = context.getString(R.string.tx12)+"："+context.getString(R.string.text_color21);
                }else if(continBean.getFadeOutCur() == 4) {
                     cur = context.getString(R.string.tx12)+"："+context.getString(R.string.text_color22);
                }

                cholder.tv_manual_fadeOut_cur.setText(cur);

                // The cycle row uses the same seconds format as in flash mode, and its model row
                // is toggled by CycleM.
                String cycleStr = "";
                if(continBean.getCycleM() != 0){
                    cycleStr = continBean.getCycleA()+"-"+continBean.getCycleB();
                }else {
                    cycleStr = continBean.getCycleA() + "";
                }
                cholder.tv_manual_cycle.setText(context.getString(R.string.text_color3)+"：",cycleStr+"s");

                if (continBean.getCycleM() != 0){
                    cholder.tv_manual_cycle_model.setVisibility(View.VISIBLE);
                    String modelStr = "";
                    if (continBean.getCycleM() == 1){
                        modelStr = context.getString(R.string.tx112)+"："+context.getString(R.string.text_color15);
                    }else if (continBean.getCycleM() == 2){
                        modelStr = context.getString(R.string.tx112)+"："+context.getString(R.string.text_color16);
                    }else if (continBean.getCycleM() == 3){
                        modelStr = context.getString(R.string.tx112)+"："+context.getString(R.string.text_color17);
                    }else if (continBean.getCycleM() == 4){
                        modelStr = context.getString(R.string.tx112)+"："+context.getString(R.string.text_color18);
                    }
                    cholder.tv_manual_cycle_model.setText(modelStr);
                }else {
                    cholder.tv_manual_cycle_model.setVisibility(View.GONE);
                }

                // Hz values from the contin bean are shown with no unit suffix.
                String hzStr = "";
                if(continBean.getHzM() != 0){
                    hzStr = continBean.getHzA()+"-"+continBean.getHzB();
                }else {
                    hzStr = continBean.getHzA() + "";
                }
                cholder.tv_manual_hz.setText(context.getString(R.string.text_color4)+"：",hzStr);

                if (continBean.getHzM() != 0){
                    cholder.tv_manual_hz_model.setVisibility(View.VISIBLE);
                    String modelStr = "";
                    if (continBean.getHzM() == 1){
                        modelStr = context.getString(R.string.flash6)+"："+context.getString(R.string.text_color15);
                    }else if (continBean.getHzM() == 2){
                        modelStr = context.getString(R.string.flash6)+"："+context.getString(R.string.text_color16);
                    }else if (continBean.getHzM() == 3){
                        modelStr = context.getString(R.string.flash6)+"："+context.getString(R.string.text_color17);
                    }else if (continBean.getHzM() == 4){
                        modelStr = context.getString(R.string.flash6)+"："+context.getString(R.string.text_color18);
                    }
                    cholder.tv_manual_hz_model.setText(modelStr);
                }else {
                    cholder.tv_manual_hz_model.setVisibility(View.GONE);
                }

                // The count label, value and suffix are joined into one string for the
                // one-argument setText.
                cholder.tv_manual_count.setText(context.getString(R.string.text_color5)+"："+continBean.getCount()+context.getString(R.string.text_color6));

                // Hides the flash, non, overlap, probability and ratio rows, which this mode does
                // not fill. The flash_model and non_model rows are hidden as well.
                cholder.tv_manual_flash.setVisibility(View.GONE);
                cholder.tv_manual_flash_model.setVisibility(View.GONE);
                cholder.tv_manual_non.setVisibility(View.GONE);
                cholder.tv_manual_non_model.setVisibility(View.GONE);
                cholder.tv_manual_overlapM.setVisibility(View.GONE);
                cholder.tv_manual_prob.setVisibility(View.GONE);
                cholder.tv_manual_prob_m.setVisibility(View.GONE);
                cholder.tv_manual_ratio.setVisibility(View.GONE);
                cholder.tv_manual_ratio_m.setVisibility(View.GONE);
            }else if (activityMode == 2){
                LightUnitBean unitBean = itemManual.getUnitBean();
                cholder.tv_manual_flash.setVisibility(View.VISIBLE);
                cholder.tv_manual_fadeIn.setVisibility(View.VISIBLE);
                cholder.tv_manual_fadeIn_cur.setVisibility(View.VISIBLE);
                cholder.tv_manual_fadeOut.setVisibility(View.VISIBLE);
                cholder.tv_manual_fadeOut_cur.setVisibility(View.VISIBLE);
                cholder.tv_manual_non.setVisibility(View.VISIBLE);
                cholder.tv_manual_overlapM.setVisibility(View.VISIBLE);
                cholder.tv_manual_prob.setVisibility(View.VISIBLE);
                cholder.tv_manual_ratio.setVisibility(View.VISIBLE);

                // Unit time uses the same seconds format and range rule as the flash bean's unit
                // time.
                String flashStr = "";
                if(unitBean.getUnitTimeM() != 0){
                    flashStr = unitBean.getUnitTimeA()+"-"+unitBean.getUnitTimeB();
                }else {
                    flashStr = unitBean.getUnitTimeA() + "";
                }
                cholder.tv_manual_flash.setText(context.getString(R.string.flash1)+"：",flashStr+"s");

                if (unitBean.getUnitTimeM() != 0){
                    cholder.tv_manual_flash_model.setVisibility(View.VISIBLE);
                    String modelStr = "";
                    if (unitBean.getUnitTimeM() == 1){
                        modelStr = context.getString(R.string.flash9)+"："+context.getString(R.string.text_color15);
                    }else if (unitBean.getUnitTimeM() == 2){
                        modelStr = context.getString(R.string.flash9)+"："+context.getString(R.string.text_color16);
                    }else if (unitBean.getUnitTimeM() == 3){
                        modelStr = context.getString(R.string.flash9)+"："+context.getString(R.string.text_color17);
                    }else if (unitBean.getUnitTimeM() == 4){
                        modelStr = context.getString(R.string.flash9)+"："+context.getString(R.string.text_color18);
                    }
                    cholder.tv_manual_flash_model.setText(modelStr);
                }else {
                    cholder.tv_manual_flash_model.setVisibility(View.GONE);
                }

                // Fade-in for the unit bean works like the contin bean version: one value, or
                // FadeInA-FadeInB when the mode is nonzero.
                String fadeInStr = "";
                if(unitBean.getFadeInM() != 0){
                    fadeInStr = unitBean.getFadeInA()+"-"+unitBean.getFadeInB();
                }else {
                    fadeInStr = unitBean.getFadeInA() + "";
                }
                cholder.tv_manual_fadeIn.setText(context.getString(R.string.text_color1)+"：",fadeInStr+"s");

                if (unitBean.getFadeInM() != 0){
                    cholder.tv_manual_fadeIn_model.setVisibility(View.VISIBLE);
                    String modelStr = "";
                    if (unitBean.getFadeInM() == 1){
                        modelStr = context.getString(R.string.tx3)+"："+context.getString(R.string.text_color15);
                    }else if (unitBean.getFadeInM() == 2){
                        modelStr = context.getString(R.string.tx3)+"："+context.getString(R.string.text_color16);
                    }else if (unitBean.getFadeInM() == 3){
                        modelStr = context.getString(R.string.tx3)+"："+context.getString(R.string.text_color17);
                    }else if (unitBean.getFadeInM() == 4){
                        modelStr = context.getString(R.string.tx3)+"："+context.getString(R.string.text_color18);
                    }
                    cholder.tv_manual_fadeIn_model.setText(modelStr);
                }else {
                    cholder.tv_manual_fadeIn_model.setVisibility(View.GONE);
                }

                // fadeInCur starts empty, so a curve value outside 1 to 4 blanks the row instead
                // of keeping text from a previous bind.
                String fadeInCur = "";
                if (unitBean.getFadeInCur() == 1) {
                    fadeInCur = context.getString(R.string.tx4)+"："+context.getString(R.string.text_color19);
                }else if(unitBean.getFadeInCur() == 2) {
                    fadeInCur = context.getString(R.string.tx4)+"："+context.getString(R.string.text_color20);
                }else if(unitBean.getFadeInCur() == 3) {
                    fadeInCur = context.getString(R.string.tx4)+"："+context.getString(R.string.text_color21);
                }else if(unitBean.getFadeInCur() == 4) {
                    fadeInCur = context.getString(R.string.tx4)+"："+context.getString(R.string.text_color22);
                }
                cholder.tv_manual_fadeIn_cur.setText(fadeInCur);

                String fadeOutStr = "";
                if(unitBean.getFadeOutM() != 0){
                    fadeOutStr = unitBean.getFadeOutA()+"-"+unitBean.getFadeOutB();
                }else {
                    fadeOutStr = unitBean.getFadeOutA() + "";
                }
                cholder.tv_manual_fadeOut.setText(context.getString(R.string.text_color2)+"：",fadeOutStr+"s");

                if (unitBean.getFadeOutM() != 0){
                    cholder.tv_manual_fadeOut_model.setVisibility(View.VISIBLE);
                    String modelStr = "";
                    if (unitBean.getFadeOutM() == 1){
                        modelStr = context.getString(R.string.tx13)+"："+context.getString(R.string.text_color15);
                    }else if (unitBean.getFadeOutM() == 2){
                        modelStr = context.getString(R.string.tx13)+"："+context.getString(R.string.text_color16);
                    }else if (unitBean.getFadeOutM() == 3){
                        modelStr = context.getString(R.string.tx13)+"："+context.getString(R.string.text_color17);
                    }else if (unitBean.getFadeOutM() == 4){
                        modelStr = context.getString(R.string.tx13)+"："+context.getString(R.string.text_color18);
                    }
                    cholder.tv_manual_fadeOut_model.setText(modelStr);
                }else {
                    cholder.tv_manual_fadeOut_model.setVisibility(View.GONE);
                }

                // The fade-out curve follows the same mapping of values 1 to 4 to text_color19 to
                // text_color22, and starts empty for the same reason.
                String fadeOutCur = "";
                if (unitBean.getFadeOutCur() == 1) {
                     fadeOutCur = context.getString(R.string.tx12)+"："+context.getString(R.string.text_color19);
                }else if(unitBean.getFadeOutCur() == 2) {
                     fadeOutCur = context.getString(R.string.tx12)+"："+context.getString(R.string.text_color20);
                }else if(unitBean.getFadeOutCur() == 3) {
                     fadeOutCur = context.getString(R.string.tx12)+"："+context.getString(R.string.text_color21);
                }else if(unitBean.getFadeOutCur() == 4) {
                     fadeOutCur = context.getString(R.string.tx12)+"："+context.getString(R.string.text_color22);
                }
                cholder.tv_manual_fadeOut_cur.setText(fadeOutCur);

                // Vac unit values are shown in seconds on the non row, for example 2 or 2-5s.
                String nonStr = "";
                if(unitBean.getVacUnitM() != 0){
                    nonStr = unitBean.getVacUnitA()+"-"+unitBean.getVacUnitB();
                }else {
                    nonStr = unitBean.getVacUnitA() + "";
                }
                cholder.tv_manual_non.setText(context.getString(R.string.flash2)+"：",nonStr+"s");

                if (unitBean.getVacUnitM() != 0){
                    cholder.tv_manual_non_model.setVisibility(View.VISIBLE);
                    String modelStr = "";
                    if (unitBean.getVacUnitM()== 1){
                        modelStr = context.getString(R.string.flash7)+"："+context.getString(R.string.text_color15);
                    }else if (unitBean.getVacUnitM() == 2){
                        modelStr = context.getString(R.string.flash7)+"："+context.getString(R.string.text_color16);
                    }else if (unitBean.getVacUnitM() == 3){
                        modelStr = context.getString(R.string.flash7)+"："+context.getString(R.string.text_color17);
                    }else if (unitBean.getVacUnitM() == 4){
                        modelStr = context.getString(R.string.flash7)+"："+context.getString(R.string.text_color18);
                    }
                    cholder.tv_manual_non_model.setText(modelStr);
                }else {
                    cholder.tv_manual_non_model.setVisibility(View.GONE);
                }

                // Cycle uses the unit bean's own CycleA, CycleB and CycleM with the same seconds
                // format.
                String cycleStr = "";
                if(unitBean.getCycleM() != 0){
                    cycleStr = unitBean.getCycleA()+"-"+unitBean.getCycleB();
                }else {
                    cycleStr = unitBean.getCycleA() + "";
                }
                cholder.tv_manual_cycle.setText(context.getString(R.string.text_color3)+"：",cycleStr+"s");

                if (unitBean.getCycleM() != 0){
                    cholder.tv_manual_cycle_model.setVisibility(View.VISIBLE);
                    String modelStr = "";
                    if (unitBean.getCycleM() == 1){
                        modelStr = context.getString(R.string.tx112)+"："+context.getString(R.string.text_color15);
                    }else if (unitBean.getCycleM() == 2){
                        modelStr = context.getString(R.string.tx112)+"："+context.getString(R.string.text_color16);
                    }else if (unitBean.getCycleM() == 3){
                        modelStr = context.getString(R.string.tx112)+"："+context.getString(R.string.text_color17);
                    }else if (unitBean.getCycleM() == 4){
                        modelStr = context.getString(R.string.tx112)+"："+context.getString(R.string.text_color18);
                    }
                    cholder.tv_manual_cycle_model.setText(modelStr);
                }else {
                    cholder.tv_manual_cycle_model.setVisibility(View.GONE);
                }

                // In unit mode the hz value gets the s suffix, as in flash mode.
                String hzStr = "";
                if(unitBean.getHzM() != 0){
                    hzStr = unitBean.getHzA()+"-"+unitBean.getHzB();
                }else {
                    hzStr = unitBean.getHzA() + "";
                }
                cholder.tv_manual_hz.setText(context.getString(R.string.text_color4)+"：",hzStr+"s");

                if (unitBean.getHzM() != 0){
                    cholder.tv_manual_hz_model.setVisibility(View.VISIBLE);
                    String modelStr = "";
                    if (unitBean.getHzM() == 1){
                        modelStr = context.getString(R.string.flash6)+"："+context.getString(R.string.text_color15);
                    }else if (unitBean.getHzM() == 2){
                        modelStr = context.getString(R.string.flash6)+"："+context.getString(R.string.text_color16);
                    }else if (unitBean.getHzM() == 3){
                        modelStr = context.getString(R.string.flash6)+"："+context.getString(R.string.text_color17);
                    }else if (unitBean.getHzM() == 4){
                        modelStr = context.getString(R.string.flash6)+"："+context.getString(R.string.text_color18);
                    }
                    cholder.tv_manual_hz_model.setText(modelStr);
                }else {
                    cholder.tv_manual_hz_model.setVisibility(View.GONE);
                }


                // Overlap has only a mode and no value. Modes 1 to 4 pick a label, and any other
                // mode, 0 included, leaves overlapStr empty, so the row stays visible with no
                // text.
                String overlapStr = "";
                if (unitBean.getOverlapM() == 1){
                    overlapStr = context.getString(R.string.slide8)+"："+context.getString(R.string.text_color15);
                }else if (unitBean.getOverlapM() == 2){
                    overlapStr = context.getString(R.string.slide8)+"："+context.getString(R.string.text_color16);
                }else if (unitBean.getOverlapM() == 3){
                    overlapStr = context.getString(R.string.slide8)+"："+context.getString(R.string.text_color17);
                }else if (unitBean.getOverlapM() == 4){
                    overlapStr = context.getString(R.string.slide8)+"："+context.getString(R.string.text_color18);
                }
                cholder.tv_manual_overlapM.setText(overlapStr);


                // Probability is shown as a percentage. ProbA 20 and ProbB 60 with a nonzero ProbM
                // read 20-60%, and ProbM 0 with ProbA 20 reads 20%.
                String flashStr1 = "";
                if(unitBean.getProbM() != 0){
                    flashStr1 = unitBean.getProbA()+"-"+unitBean.getProbB();
                }else {
                    flashStr1 = unitBean.getProbA() + "";
                }
                cholder.tv_manual_prob.setText(context.getString(R.string.slide2)+"：",flashStr1+"%");

                if (unitBean.getProbM() != 0){
                    cholder.tv_manual_prob_m.setVisibility(View.VISIBLE);
                    String modelStr = "";
                    if (unitBean.getProbM() == 1){
                        modelStr = context.getString(R.string.slide6)+"："+context.getString(R.string.text_color15);
                    }else if (unitBean.getProbM() == 2){
                        modelStr = context.getString(R.string.slide6)+"："+context.getString(R.string.text_color16);
                    }else if (unitBean.getProbM() == 3){
                        modelStr = context.getString(R.string.slide6)+"："+context.getString(R.string.text_color17);
                    }else if (unitBean.getProbM() == 4){
                        modelStr = context.getString(R.string.slide6)+"："+context.getString(R.string.text_color18);
                    }
                    cholder.tv_manual_prob_m.setText(modelStr);
                }else {
                    cholder.tv_manual_prob_m.setVisibility(View.GONE);
                }


                // Ratio follows the same percent format, for example 30-70% when RatioM is
                // nonzero.
                String ratioStr = "";
                if(unitBean.getRatioM() != 0){
                    ratioStr = unitBean.getRatioA()+"-"+unitBean.getRatioB();
                }else {
                    ratioStr = unitBean.getRatioA() + "";
                }
                cholder.tv_manual_ratio.setText(context.getString(R.string.slide3)+"：",ratioStr+"%");

                if (unitBean.getRatioM() != 0){
                    cholder.tv_manual_ratio_m.setVisibility(View.VISIBLE);
                    String modelStr = "";
                    if (unitBean.getRatioM() == 1){
                        modelStr = context.getString(R.string.slide4)+"："+context.getString(R.string.text_color15);
                    }else if (unitBean.getRatioM() == 2){
                        modelStr = context.getString(R.string.slide4)+"："+context.getString(R.string.text_color16);
                    }else if (unitBean.getRatioM() == 3){
                        modelStr = context.getString(R.string.slide4)+"："+context.getString(R.string.text_color17);
                    }else if (unitBean.getRatioM() == 4){
                        modelStr = context.getString(R.string.slide4)+"："+context.getString(R.string.text_color18);
                    }
                    cholder.tv_manual_ratio_m.setText(modelStr);
                }else {
                    cholder.tv_manual_ratio_m.setVisibility(View.GONE);
                }


                // Count uses the two-argument form, with the text_color6 suffix appended to the
                // value.
                cholder.tv_manual_count.setText(context.getString(R.string.text_color5)+"：",unitBean.getCount()+context.getString(R.string.text_color6));

            }

            // These listeners are attached after the mode sections, whatever values basis and
            // basisT have.
            cholder.linear_manual.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickItemDetail != null){
                        onClickItemDetail.onClickItemDetail(position,array.get(position));
                    }
                }
            });
            // Browse taps on manual rows come from iv_manual_right.
            cholder.iv_manual_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickItemBrowse != null){
                        onClickItemBrowse.onClickItemBrowse(position,array.get(position));
                    }
                }
            });
        }else if(viewHolder instanceof INTHolder){
            // INT rows show only the preset name and its intensity percentage, so an INT of 75
            // reads 75%.
            INTHolder cholder = (INTHolder)viewHolder;
            cholder.tv_int_title.setText(p.getPresetName());
            String data = p.getPresetVal();
            // Logs the raw JSON at error level for every INT row that is bound.
            Log.e("TAG", "onBindViewHolder: ====INTHolder===presetVal======"+data );
            ItemINT itemINT = new Gson().fromJson(data, ItemINT.class);
            cholder.tv_int_int.setText("INT：",itemINT.getINT() + "%");

            cholder.linear_int.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemDetail != null){
                        onClickItemDetail.onClickItemDetail(position,array.get(position));
                    }
                }
            });
            // On INT rows the browse target is the ImageView tv_int_right.
            cholder.tv_int_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemBrowse != null){
                        onClickItemBrowse.onClickItemBrowse(position,array.get(position));
                    }
                }
            });
        }

    }

    /**
     * Renames the quoted short keys "H", "S" and "I" to "HUE", "SAT" and "INT", so presets stored
     * with either naming parse into the same ItemHSI getters. For example, {"H":120,"S":50,"I":80}
     * becomes {"HUE":120,"SAT":50,"INT":80}. Full keys are left alone because each search includes
     * both quotes, and the text "HUE" does not contain the token "H" with its closing quote. data
     * must not be null.
     */
    private String resolveHSIData(String data) {
        // Java strings are immutable, so each replace returns a new string that must be assigned
        // back to data.
        data =data.replace("\"H\"","\"HUE\"");
        data =data.replace("\"S\"","\"SAT\"");
        data =data.replace("\"I\"","\"INT\"");
        return data;
    }

    @Override
    public int getItemCount() {
        // Returns the size of the current list. It changes only through setDate or through changes
        // the caller makes to its own list.
        return this.array.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ignores position, so every row reports the same type: the setViewType value when it is 0
        // to 9, and otherwise the RecyclerView.Adapter default, which is 0.
        if(viewType == 0){
            return 0;
        }else if(viewType == 1){
            return 1;
        }else if(viewType == 2){
            return 2;
        }else if(viewType == 3){
            return 3;
        }else if(viewType == 4){
            return 4;
        }else if(viewType == 5){
            return 5;
        }else if(viewType == 6){
            return 6;
        }else if(viewType == 7){
            return 7;
        }else if(viewType == 8){
            return 8;
        }else if(viewType == 9){
            return 9;
        }
        return super.getItemViewType(position);
    }

    /**
     * Looks up the perin_item_cct views once per holder so that binding does not repeat
     * findViewById. tv_cct_right is an ImageView and is the browse tap target.
     */
    class CCTHolder extends RecyclerView.ViewHolder {
        private TextView tv_cct_title;
        private MyDoubleColorTextView tv_cct_num,tv_cct_gm,tv_cct_int;
        private ImageView tv_cct_right,iv_cct_color;
        private LinearLayout linear_cct;

        public CCTHolder(View itemView) {
            super(itemView);
            tv_cct_title = (TextView) itemView.findViewById(R.id.tv_cct_title);
            tv_cct_num = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_cct_num);
            tv_cct_gm = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_cct_gm);
            tv_cct_int = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_cct_int);
            tv_cct_right = itemView.findViewById(R.id.tv_cct_right);
            iv_cct_color = itemView.findViewById(R.id.iv_cct_color);
            linear_cct = itemView.findViewById(R.id.linear_cct);
        }
    }

    /**
     * Field for field the same as CCTHolder. A separate class lets onBindViewHolder tell HSI rows
     * apart with instanceof.
     */
    class HSIHolder extends RecyclerView.ViewHolder {
        private TextView tv_cct_title;
        private MyDoubleColorTextView tv_cct_num,tv_cct_gm,tv_cct_int;
        private ImageView tv_cct_right,iv_cct_color;
        private LinearLayout linear_cct;

        public HSIHolder(View itemView) {
            super(itemView);
            tv_cct_title = (TextView) itemView.findViewById(R.id.tv_cct_title);
            tv_cct_num = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_cct_num);
            tv_cct_gm = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_cct_gm);
            tv_cct_int = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_cct_int);
            tv_cct_right = itemView.findViewById(R.id.tv_cct_right);
            iv_cct_color = itemView.findViewById(R.id.iv_cct_color);
            linear_cct = itemView.findViewById(R.id.linear_cct);
        }
    }

    /**
     * Holds the perin_item_rgb views: a title, four plain channel TextViews, the colour swatch,
     * the browse icon and the tappable row.
     */
    class RGBHolder extends RecyclerView.ViewHolder {
        private TextView tv_rgb_title,tv_rgb_w,tv_rgb_r,tv_rgb_g,tv_rgb_b;
        private ImageView iv_rgb_right,iv_rgb_color;
        private LinearLayout linear_rgb;

        public RGBHolder(View itemView) {
            super(itemView);
            tv_rgb_title = (TextView) itemView.findViewById(R.id.tv_rgb_title);
            tv_rgb_r = (TextView) itemView.findViewById(R.id.tv_rgb_r);
            tv_rgb_g = (TextView) itemView.findViewById(R.id.tv_rgb_g);
            tv_rgb_b = (TextView) itemView.findViewById(R.id.tv_rgb_b);
            tv_rgb_w = (TextView) itemView.findViewById(R.id.tv_rgb_w);
            iv_rgb_right = itemView.findViewById(R.id.iv_rgb_right);
            iv_rgb_color = itemView.findViewById(R.id.iv_rgb_color);
            linear_rgb = itemView.findViewById(R.id.linear_rgb);
        }
    }

    /**
     * Holds the perin_item_fx views. tv_fx_t is the CCT row that listNameType shows or hides.
     */
    class FXHolder extends RecyclerView.ViewHolder {
        private TextView tv_fx_title;
        private MyDoubleColorTextView tv_fx_p,tv_fx_f,tv_fx_t,tv_fx_i;
        private ImageView iv_fx_right;
        private LinearLayout linear_fx;

        public FXHolder(View itemView) {
            super(itemView);
            tv_fx_title = (TextView) itemView.findViewById(R.id.tv_fx_title);
            tv_fx_p = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_fx_p);
            tv_fx_f = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_fx_f);
            tv_fx_t = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_fx_t);
            tv_fx_i = (MyDoubleColorTextView)itemView.findViewById(R.id.tv_fx_i);
            iv_fx_right = itemView.findViewById(R.id.iv_fx_right);
            linear_fx = itemView.findViewById(R.id.linear_fx);
        }

    }

    /**
     * Same view lookups as CCTHolder. The class exists so ATLA rows can be picked by instanceof.
     */
    class ATLAHolder extends RecyclerView.ViewHolder {
        private TextView tv_cct_title;
        private MyDoubleColorTextView tv_cct_num,tv_cct_gm,tv_cct_int;
        private ImageView tv_cct_right,iv_cct_color;
        private LinearLayout linear_cct;

        public ATLAHolder(View itemView) {
            super(itemView);
            tv_cct_title = (TextView) itemView.findViewById(R.id.tv_cct_title);
            tv_cct_num = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_cct_num);
            tv_cct_gm = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_cct_gm);
            tv_cct_int = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_cct_int);
            tv_cct_right = itemView.findViewById(R.id.tv_cct_right);
            iv_cct_color = itemView.findViewById(R.id.iv_cct_color);
            linear_cct = itemView.findViewById(R.id.linear_cct);
        }
    }

    /**
     * Same view lookups as CCTHolder, used for PICK rows.
     */
    class PICKHolder extends RecyclerView.ViewHolder {
        private TextView tv_cct_title;
        private MyDoubleColorTextView tv_cct_num,tv_cct_gm,tv_cct_int;
        private ImageView tv_cct_right,iv_cct_color;
        private LinearLayout linear_cct;

        public PICKHolder(View itemView) {
            super(itemView);
            tv_cct_title = (TextView) itemView.findViewById(R.id.tv_cct_title);
            tv_cct_num = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_cct_num);
            tv_cct_gm = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_cct_gm);
            tv_cct_int = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_cct_int);
            tv_cct_right = itemView.findViewById(R.id.tv_cct_right);
            iv_cct_color = itemView.findViewById(R.id.iv_cct_color);
            linear_cct = itemView.findViewById(R.id.linear_cct);
        }
    }

    /**
     * Holds the perin_item_im title, the duration and date rows, and the two tap targets.
     */
    class IMHolder extends RecyclerView.ViewHolder {
        private TextView tv_im_title;
        private MyDoubleColorTextView tv_im_dura,tv_im_date;
        private ImageView iv_im_right;
        private LinearLayout linear_im;

        public IMHolder(View itemView) {
            super(itemView);
            tv_im_title = (TextView) itemView.findViewById(R.id.tv_im_title);
            tv_im_dura = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_im_dura);
            tv_im_date = (MyDoubleColorTextView) itemView.findViewById(R.id.tv_im_date);
            iv_im_right = itemView.findViewById(R.id.iv_im_right);
            linear_im = itemView.findViewById(R.id.linear_im);
        }
    }

    /**
     * Holds the perin_item_int title, the intensity row, and the two tap targets.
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
            tv_int_right = itemView.findViewById(R.id.tv_int_right);
            linear_int = itemView.findViewById(R.id.linear_int);
        }
    }

    /**
     * Holds every row that any manual mode can show. onBindViewHolder toggles their visibility by
     * basis and basisT, so each id looked up here must exist in perin_item_manual.
     */
    class ManualHolder extends RecyclerView.ViewHolder {
        private TextView tv_manual_title;
        private MyDoubleColorTextView tv_manual_tem, tv_manual_tem_model,tv_manual_green,tv_manual_green_model,tv_manual_bright,
        tv_manual_bright_model,tv_manual_flash,tv_manual_flash_model,tv_manual_non,tv_manual_non_model,tv_manual_hz,tv_manual_hz_model,
        tv_manual_count;
        private ImageView iv_manual_right;

        /**
         * Holds the cycle rows used by all activity modes, the fade rows used by basisT 1 and 2,
         * and the overlap, probability and ratio rows used only by basisT 2.
         */
        private MyDoubleColorTextView tv_manual_cycle,tv_manual_cycle_model,tv_manual_fadeIn,tv_manual_fadeIn_model,tv_manual_fadeIn_cur,
                tv_manual_fadeOut,tv_manual_fadeOut_model,tv_manual_fadeOut_cur,tv_manual_overlapM,tv_manual_prob,tv_manual_prob_m,tv_manual_ratio,
                tv_manual_ratio_m;

        private LinearLayout linear_manual;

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
            iv_manual_right = itemView.findViewById(R.id.iv_manual_right);


            tv_manual_cycle = (MyDoubleColorTextView)itemView.findViewById(R.id.tv_manual_cycle);
            tv_manual_cycle_model = (MyDoubleColorTextView)itemView.findViewById(R.id.tv_manual_cycle_model);
            linear_manual = itemView.findViewById(R.id.linear_manual);

            tv_manual_fadeIn = (MyDoubleColorTextView)itemView.findViewById(R.id.tv_manual_fadeIn);
            tv_manual_fadeIn_model = (MyDoubleColorTextView)itemView.findViewById(R.id.tv_manual_fadeIn_model);
            tv_manual_fadeIn_cur = (MyDoubleColorTextView)itemView.findViewById(R.id.tv_manual_fadeIn_cur);
            tv_manual_fadeOut = (MyDoubleColorTextView)itemView.findViewById(R.id.tv_manual_fadeOut);
            tv_manual_fadeOut_model = (MyDoubleColorTextView)itemView.findViewById(R.id.tv_manual_fadeOut_model);
            tv_manual_fadeOut_cur = (MyDoubleColorTextView)itemView.findViewById(R.id.tv_manual_fadeOut_cur);
            tv_manual_overlapM = (MyDoubleColorTextView)itemView.findViewById(R.id.tv_manual_overlapM);
            tv_manual_prob = (MyDoubleColorTextView)itemView.findViewById(R.id.tv_manual_prob);
            tv_manual_prob_m = (MyDoubleColorTextView)itemView.findViewById(R.id.tv_manual_prob_m);
            tv_manual_ratio = (MyDoubleColorTextView)itemView.findViewById(R.id.tv_manual_ratio);
            tv_manual_ratio_m = (MyDoubleColorTextView)itemView.findViewById(R.id.tv_manual_ratio_m);
        }
    }


    /**
     * Replaces any earlier browse listener. Passing null turns browse taps into no-ops, because
     * each handler checks before calling.
     */
    public void setOnClickItemBrowse(OnClickItemBrowse onClickItemBrowse) {
        this.onClickItemBrowse = onClickItemBrowse;
    }

    /**
     * Replaces any earlier detail listener. Null is allowed in the same way.
     */
    public void setOnClickItemDetail(OnClickItemDetail onClickItemDetail) {
        this.onClickItemDetail = onClickItemDetail;
    }

    /**
     * Called from a click handler on the UI thread with the position bound into that row and the
     * record found at that position in the current list.
     */
    public interface OnClickItemBrowse {
        void onClickItemBrowse(int position,PreinstallBean.DataBean.RecordsBean recordsBean);
    }

    /**
     * Same arguments as the browse callback. It is fired by taps on the row body rather than on
     * the side icon.
     */
    public interface OnClickItemDetail {
        void onClickItemDetail(int position,PreinstallBean.DataBean.RecordsBean recordsBean);
    }

}
