/*
 * Shows a list of saved lighting presets in a RecyclerView, one row per record, where every row
 * uses the same layout picked by the caller through setViewType. Each bind reads the record's
 * presetVal JSON string with Gson into a mode-specific bean and writes its values into the
 * holder's labeled text views. The manual layout branches twice: first on basis, to fill the
 * colour rows, then on basisT, to fill and show or hide the timing rows. Two optional callbacks,
 * one for the row body and one for the right-hand icon, receive the position and the record at tap
 * time. Call setViewType and the setters before the list is first laid out, because neither
 * setViewType nor setListNameType triggers a rebind.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.adapter;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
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

/**
 * Extends the raw RecyclerView.Adapter, so holders arrive as plain ViewHolder, and
 * onBindViewHolder picks the branch with an instanceof chain in the same order as the holder
 * classes below.
 */
public class DiagramPresetsContentAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflating row layouts and for reading colours and strings during bind, so it must
     * stay valid while the list is on screen.
     */
    private Context context;
    /**
     * Read by getItemCount, by onBindViewHolder, and again inside each click lambda when a tap
     * happens, so all three see whatever list the field holds at that moment.
     */
    private List<PreinstallBean.DataBean.RecordsBean> array;
    /**
     * May stay null; every click lambda reads this field at tap time, so a listener set after
     * binding still fires without a rebind.
     */
    OnClickItemBrowse onClickItemBrowse;
    /**
     * Same as the browse listener: it is checked for null on each tap, not when the row is bound.
     */
    OnClickItemDetail onClickItemDetail;
    /**
     * One value for the whole list, returned for every position by getItemViewType; 0 is RGB, 1
     * HSI, 2 CCT, 3 FX, 4 ATLA, 5 PICK, 6 IM, 7 Manual and 8 INT.
     */
    private int viewType;
    /**
     * Only two values change the output: 0 makes CCT rows show the G/M line, and 2 makes FX rows
     * show the CCT line; any other value hides both.
     */
    private int listNameType;

    /**
     * Keeps the caller's list reference as is, so later changes to that list are visible here, but
     * the adapter is not notified of them.
     */
    public DiagramPresetsContentAdapter(Context context, List<PreinstallBean.DataBean.RecordsBean> array) {
        this.context = context;
        this.array = array;
    }

    /**
     * Only stores the value; rows already created keep their holder type until the adapter is
     * notified and RecyclerView asks for the view type again.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Takes effect on the next bind only, because nothing here calls a notify method.
     */
    public void setListNameType(int listNameType) {
        this.listNameType = listNameType;
    }

    /**
     * Swaps in the new list and calls notifyDataSetChanged, so every visible row is rebound and
     * the positions captured by the click lambdas are refreshed.
     */
    public void setDate(List<PreinstallBean.DataBean.RecordsBean> array) {
        this.array = array;
        notifyDataSetChanged();
    }



    /**
     * 将 H/S/I 键名替换为 HUE/SAT/INT，以便解析为 ItemHSI
     */
    private String resolveHSIData(String presetVal){
        // Plain text replacement on quoted tokens, so {"H":120,"S":50,"I":80} becomes
        // {"HUE":120,"SAT":50,"INT":80} before Gson reads it; any quoted "H", "S" or "I" in the
        // string is renamed, not just keys.
        presetVal = presetVal.replace("\"H\"", "\"HUE\"");
        presetVal = presetVal.replace("\"S\"", "\"SAT\"");
        presetVal = presetVal.replace("\"I\"", "\"INT\"");
        return presetVal;
    }


    /**
     * Inflates the layout that matches the view type; types 1, 2, 4 and 5 all share the CCT row
     * layout and differ only in the holder class, which decides the bind branch.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Debug log of the requested view type, written once per created holder rather than once
        // per bind.
        LogUtils.log(LogUtils.Type.D,"Test->","单设备列表预设适配器1-viewType:"+viewType);
        // View type 2 makes a CCTHolder, whose bind hides the colour swatch and shows intensity,
        // colour temperature and optionally G/M.
        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_diagram_presets_content_cct, parent, false);
            return new CCTHolder(view);
        } else if (viewType == 1) {
            // View type 1 reuses the CCT layout, and its HSIHolder fills the same three text rows
            // with INT, HUE and SAT and colours the swatch.
            View view = LayoutInflater.from(context).inflate(R.layout.item_diagram_presets_content_cct, parent, false);
            return new HSIHolder(view);
        } else if (viewType == 0) {
            // View type 0 uses its own layout with four channel rows and a swatch.
            View view = LayoutInflater.from(context).inflate(R.layout.item_diagram_presets_content_rgb, parent, false);
            return new RGBHolder(view);
        } else if (viewType == 3) {
            // View type 3 uses the FX layout, which has no colour swatch.
            View view = LayoutInflater.from(context).inflate(R.layout.item_diagram_presets_content_fx, parent, false);
            return new FXHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_diagram_presets_content_cct, parent, false);
            // View type 4 reuses the CCT layout; its bind is the same as the HSI branch.
            return new ATLAHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_diagram_presets_content_cct, parent, false);
            // View type 5 reuses the CCT layout as well and is bound the same way as HSI and ATLA
            // rows.
            return new PICKHolder(view);
        } else if (viewType == 6) {
            // View type 6 uses a layout with only a duration row and a date row.
            View view = LayoutInflater.from(context).inflate(R.layout.item_diagram_presets_content_im, parent, false);
            return new IMHolder(view);
        } else if (viewType == 7) {
            // View type 7 uses the manual layout, the one with the most rows; which of them appear
            // is decided per record during bind.
            View view = LayoutInflater.from(context).inflate(R.layout.item_diagram_presets_content_manual, parent, false);
            return new ManualHolder(view);
        } else if (viewType == 8) {
            // View type 8 uses the INT layout, which shows a single intensity row.
            View view = LayoutInflater.from(context).inflate(R.layout.item_diagram_presets_content_int, parent, false);
            return new INTHolder(view);
        }
        // A view type outside 0 to 8 falls through all branches and no holder is created.
        return null;

    }

    /**
     * Fills the holder for one record: it builds the bold coloured title, parses presetVal into
     * the bean for that holder type, writes the value rows and sets the two click listeners; the
     * annotation silences the lint check on capturing position in those listeners.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The record is read once for binding; the click lambdas read the list again at tap time
        // instead of capturing this object.
        PreinstallBean.DataBean.RecordsBean dataBean = array.get(position);
        LogUtils.log(LogUtils.Type.D,"Test->","单设备列表预设适配器2-holder:"+holder);
        // An empty skin name selects the default colour resource and any other skin name selects
        // the night variant, so the title follows the active skin at bind time.
        int textColor = SkinPreference.getInstance().getSkinName().isEmpty() ? ContextCompat.getColor(context, R.color.newUiColor000000_FFFFFF) : ContextCompat.getColor(context, R.color.newUiColor000000_FFFFFF_night);
        // The preset name is wrapped in a span with the skin-dependent colour and bold style; the
        // same title object is set on whichever holder type is bound.
        SpannableStringBuilder title = SpannableStringUtils.getBuilder("").append(dataBean.getPresetName()).setForegroundColor(textColor).setBold().create();
        // CCT rows hide the colour swatch, which the HSI, ATLA and PICK rows on the same layout
        // show and fill.
        if (holder instanceof CCTHolder) {
            ((CCTHolder) holder).iv_cct_color.setVisibility(View.GONE);
            ((CCTHolder) holder).tv_cct_title.setText(title);

            // The JSON text stored with the record; each branch parses it into a different bean
            // class.
            String presetVal = dataBean.getPresetVal();
            // A new Gson instance is made on every bind; parsing happens again each time a row
            // scrolls back into view.
            Gson gson = new Gson();
            // Keys are read as they are stored, with no renaming, unlike the HSI-based branches.
            ItemCCT itemCCT = gson.fromJson(presetVal, ItemCCT.class);
            ((CCTHolder) holder).tv_cct_int.setText("INT： ", itemCCT.getINT() + "%");
            ((CCTHolder) holder).tv_cct_num.setText("CCT： ", itemCCT.getCCT() + "K");

            // With listNameType 0 the G/M value gets a "+" prefix only when positive, so 5 shows
            // "+5", 0 shows "0" and -3 shows "-3"; the row is hidden explicitly otherwise so a
            // recycled holder does not keep it visible.
            if(listNameType == 0){
                ((CCTHolder) holder).tv_cct_gm.setVisibility(View.VISIBLE);
                    ((CCTHolder) holder).tv_cct_gm.setText("G/M： ", (itemCCT.getGM()>0?"+":"")+itemCCT.getGM());
            }else {
                ((CCTHolder) holder).tv_cct_gm.setVisibility(View.GONE);
            }

            ((CCTHolder) holder).linear_cct.setOnClickListener(v->{
                    // The detail callback gets the position captured at bind time and the record
                    // found at that position in the current list when the tap happens.
                    if (onClickItemDetail != null) {
                    onClickItemDetail.onClickItemDetail(position, array.get(position));
                }
            });

            ((CCTHolder) holder).tv_cct_right.setOnClickListener(v -> {
                // The right-hand icon sends the same position and record to the browse callback
                // instead of the detail one.
                if (onClickItemBrowse != null) {
                    onClickItemBrowse.onClickItemBrowse(position, array.get(position));
                }
            });
        } else if (holder instanceof HSIHolder) {
            ((HSIHolder) holder).tv_cct_title.setText(title);

            // The same parse and fill steps appear in the ATLA and PICK branches, so a change to
            // how HSI values are shown has to be made in all three.
            String presetVal = dataBean.getPresetVal();
            Gson gson = new Gson();
            // The JSON is passed through resolveHSIData first so that its short H/S/I keys match
            // the HUE/SAT/INT fields of ItemHSI.
            ItemHSI itemHSI = gson.fromJson(resolveHSIData(presetVal), ItemHSI.class);
            ((HSIHolder) holder).iv_cct_color.setClickable(true);
            // The swatch colour comes from the RGB object held by the parsed bean, not from hue
            // and saturation computed here; Color.rgb makes it fully opaque.
            RGB rgb = itemHSI.getRgb();
            ((HSIHolder) holder).iv_cct_color.setLayoutBackground(Color.rgb(rgb.red, rgb.green, rgb.blue));
            ((HSIHolder) holder).iv_cct_color.setClickable(false);
            ((HSIHolder) holder).tv_cct_int.setText("INT： ", itemHSI.getINT() + "%");
            ((HSIHolder) holder).tv_cct_num.setText("HUE： ", itemHSI.getHUE() + "°");
            ((HSIHolder) holder).tv_cct_gm.setText("SAT： ", itemHSI.getSAT() + "%");

            ((HSIHolder) holder).linear_cct.setOnClickListener(v->{
                    // Same detail-tap behaviour as the CCT branch, with the row container as the
                    // tap target.
                    if (onClickItemDetail != null) {
                    onClickItemDetail.onClickItemDetail(position, array.get(position));
                }
            });

            ((HSIHolder) holder).tv_cct_right.setOnClickListener(v -> {
                // Same browse-tap behaviour, through the right-hand icon of the shared CCT layout.
                if (onClickItemBrowse != null) {
                    onClickItemBrowse.onClickItemBrowse(position, array.get(position));
                }
            });

        } else if (holder instanceof RGBHolder) {
            ((RGBHolder) holder).tv_rgb_title.setText(title);

            // RGBW presets are stored as separate numeric channels, so no key renaming is needed
            // before parsing.
            String presetVal = dataBean.getPresetVal();
            Gson gson = new Gson();
            // The swatch is built from the R, G and B values only; W is shown as text but does not
            // affect the swatch colour.
            ItemRGBW itemRGBW = gson.fromJson(presetVal, ItemRGBW.class);
            ((RGBHolder) holder).iv_rgb_color.setClickable(true);
            ((RGBHolder) holder).iv_rgb_color.setLayoutBackground(Color.rgb(itemRGBW.getNumR(), itemRGBW.getNumG(), itemRGBW.getNumB()));
            ((RGBHolder) holder).iv_rgb_color.setClickable(false);
            ((RGBHolder) holder).tv_rgb_r.setText("R： ", itemRGBW.getNumR() + "");
            ((RGBHolder) holder).tv_rgb_g.setText("G： ", itemRGBW.getNumG() + "");
            ((RGBHolder) holder).tv_rgb_b.setText("B： ", itemRGBW.getNumB() + "");
            ((RGBHolder) holder).tv_rgb_w.setText("W： ", itemRGBW.getNumW() + "");

            ((RGBHolder) holder).linear_rgb.setOnClickListener(v->{
                    // Tapping the RGB row body goes to the detail callback with the current record
                    // at the bound position.
                    if (onClickItemDetail != null) {
                    onClickItemDetail.onClickItemDetail(position, array.get(position));
                }
            });

            ((RGBHolder) holder).iv_rgb_right.setOnClickListener(v -> {
                // The RGB layout's right-hand view is an ImageView that sends the browse callback.
                if (onClickItemBrowse != null) {
                    onClickItemBrowse.onClickItemBrowse(position, array.get(position));
                }
            });

        } else if (holder instanceof FXHolder) {
            ((FXHolder) holder).tv_fx_title.setText(title);

            // FX presets carry an effect name, a frequency, an intensity and a colour temperature
            // in one JSON object.
            String presetVal = dataBean.getPresetVal();
            Gson gson = new Gson();
            ItemFX itemFX = gson.fromJson(presetVal, ItemFX.class);
            // A missing FX value is set to an empty string before it is passed to the formatting
            // utility, so that call always gets a non-null string.
            if (itemFX.getFX() == null) {
                itemFX.setFX("");
            }
            ((FXHolder) holder).tv_fx_p.setText("FX： ", TextChmatingUtils.chmating(itemFX.getFX()));
            ((FXHolder) holder).tv_fx_f.setText("Freq： ", itemFX.getFreq());
            // Only listNameType 2 shows the CCT line for effects; the else branch hides it so a
            // recycled row does not keep it visible.
            if(listNameType == 2){
                ((FXHolder) holder).tv_fx_t.setVisibility(View.VISIBLE);
                ((FXHolder) holder).tv_fx_t.setText("CCT： ", itemFX.getCCT() + "K");
            }else {
                ((FXHolder) holder).tv_fx_t.setVisibility(View.GONE);
            }
            ((FXHolder) holder).tv_fx_i.setText("INT： ", itemFX.getINT() + "%");

            ((FXHolder) holder).linear_fx.setOnClickListener(v->{
                    // FX rows use the same pair of callbacks as every other row type.
                    if (onClickItemDetail != null) {
                    onClickItemDetail.onClickItemDetail(position, array.get(position));
                }
            });

            ((FXHolder) holder).iv_fx_right.setOnClickListener(v -> {
                // The browse icon of the FX layout passes the bound position and the record read
                // at tap time.
                if (onClickItemBrowse != null) {
                    onClickItemBrowse.onClickItemBrowse(position, array.get(position));
                }
            });

        } else if (holder instanceof ATLAHolder) {
            ((ATLAHolder) holder).tv_cct_title.setText(title);

            // ATLA rows are parsed and filled exactly like HSI rows, including the key renaming
            // and the swatch colour.
            String presetVal = dataBean.getPresetVal();
            Gson gson = new Gson();
            // resolveHSIData is required here too; without it Gson would leave the HUE, SAT and
            // INT fields at their defaults.
            ItemHSI itemHSI = gson.fromJson(resolveHSIData(presetVal), ItemHSI.class);
            ((ATLAHolder) holder).iv_cct_color.setClickable(true);
            RGB rgb = itemHSI.getRgb();
            ((ATLAHolder) holder).iv_cct_color.setLayoutBackground(Color.rgb(rgb.red, rgb.green, rgb.blue));
            ((ATLAHolder) holder).iv_cct_color.setClickable(false);
            ((ATLAHolder) holder).tv_cct_int.setText("INT： ", itemHSI.getINT() + "%");
            ((ATLAHolder) holder).tv_cct_num.setText("HUE： ", itemHSI.getHUE() + "°");
            ((ATLAHolder) holder).tv_cct_gm.setText("SAT： ", itemHSI.getSAT() + "%");

            ((ATLAHolder) holder).linear_cct.setOnClickListener(v->{
                    // Detail tap for ATLA rows, identical to the HSI branch.
                    if (onClickItemDetail != null) {
                    onClickItemDetail.onClickItemDetail(position, array.get(position));
                }
            });

            ((ATLAHolder) holder).tv_cct_right.setOnClickListener(v -> {
                // Browse tap for ATLA rows, identical to the HSI branch.
                if (onClickItemBrowse != null) {
                    onClickItemBrowse.onClickItemBrowse(position, array.get(position));
                }
            });

        } else if (holder instanceof PICKHolder) {
            ((PICKHolder) holder).tv_cct_title.setText(title);

            // PICK rows repeat the HSI fill steps on the shared CCT layout.
            String presetVal = dataBean.getPresetVal();
            Gson gson = new Gson();
            // The renamed keys let the HSI bean be reused for this preset type as well.
            ItemHSI itemHSI = gson.fromJson(resolveHSIData(presetVal), ItemHSI.class);
            ((PICKHolder) holder).iv_cct_color.setClickable(true);
            RGB rgb = itemHSI.getRgb();
            ((PICKHolder) holder).iv_cct_color.setLayoutBackground(Color.rgb(rgb.red, rgb.green, rgb.blue));
            ((PICKHolder) holder).iv_cct_color.setClickable(false);
            ((PICKHolder) holder).tv_cct_int.setText("INT： ", itemHSI.getINT() + "%");
            ((PICKHolder) holder).tv_cct_num.setText("HUE： ", itemHSI.getHUE() + "°");
            ((PICKHolder) holder).tv_cct_gm.setText("SAT： ", itemHSI.getSAT() + "%");

            ((PICKHolder) holder).linear_cct.setOnClickListener(v->{
                    // Detail tap for PICK rows.
                    if (onClickItemDetail != null) {
                    onClickItemDetail.onClickItemDetail(position, array.get(position));
                }
            });

            ((PICKHolder) holder).tv_cct_right.setOnClickListener(v -> {
                // Browse tap for PICK rows.
                if (onClickItemBrowse != null) {
                    onClickItemBrowse.onClickItemBrowse(position, array.get(position));
                }
            });

        } else if (holder instanceof IMHolder) {
            ((IMHolder) holder).tv_im_title.setText(title);

            // IM presets hold a duration and a timestamp id.
            String presetVal = dataBean.getPresetVal();
            // Logs the raw JSON at error level on every bind of this row type.
            Log.e("TAG", "onBindViewHolder: ====IMHolder===presetVal======" + presetVal);

            Gson gson = new Gson();
            // The parsed ItemEFF supplies the duration for the DU row and the id used for the
            // date.
            ItemEFF itemEFF = gson.fromJson(presetVal, ItemEFF.class);
            ((IMHolder) holder).tv_im_dura.setText("DU： ", itemEFF.getTime() + "s");

            // Stays empty when the id is missing, so the DT row then shows its label with no
            // value.
            String date = "";
            // The id is a boxed value and may be absent from the JSON, hence the null check before
            // comparing it.
            if (itemEFF.getId() != null) {
                // Values below this threshold are seconds; convert to milliseconds
                if (itemEFF.getId() < 10000000000L) {
                    // A 10-digit value such as 5,000,000,000 becomes 5,000,000,000,000; only the
                    // freshly parsed bean is changed, so the stored presetVal keeps the original
                    // value and the check runs again on every bind.
                    itemEFF.setId(itemEFF.getId() * 1000L);
                }
                // The millisecond value is formatted with the shared pattern from TimeUtil.
                date = TimeUtil.getStringByFormat(itemEFF.getId(), TimeUtil.dateFormat);
            }
            ((IMHolder) holder).tv_im_date.setText("DT： ", date);

            ((IMHolder) holder).linear_im.setOnClickListener(v->{
                    // Detail tap for IM rows.
                    if (onClickItemDetail != null) {
                    onClickItemDetail.onClickItemDetail(position, array.get(position));
                }
            });

            ((IMHolder) holder).iv_im_right.setOnClickListener(v -> {
                // Browse tap for IM rows.
                if (onClickItemBrowse != null) {
                    onClickItemBrowse.onClickItemBrowse(position, array.get(position));
                }
            });

        } else if (holder instanceof ManualHolder) {
            ((ManualHolder) holder).tv_manual_title.setText(title);

            // Manual presets nest separate beans for the colour part and the timing part, chosen
            // by basis and basisT.
            String presetVal = dataBean.getPresetVal();

            Gson gson = new Gson();
            // One parse gives the whole nested structure; only the beans matching basis and basisT
            // are read afterwards.
            ItemManual itemManual = gson.fromJson(presetVal, ItemManual.class);
            // 0 selects the CCT bean and 1 the HSI bean; any other value skips the colour rows.
            int basis = itemManual.getBasis();
            // 0 selects the flash bean, 1 the continuous bean and 2 the light-unit bean; any other
            // value fills no timing rows.
            int basisT = itemManual.getBasisT();
            // With no CCT bean the first three rows are skipped. The timing rows chosen by basisT
            // and the two click listeners are still bound.
            if (basis == 0 && itemManual.getCctBean() != null) {//cct
                // Every CCT and HSI value below follows one rule: a mode field of 0 means a single
                // value L, and a mode of 1 to 4 means a range "L-H" plus a visible mode row.
                ManualCCTBean cctBean = itemManual.getCctBean();
                String temCC = "";
                // For example, temM 2 with temL 3200 and temH 5600 shows "3200-5600K"; temM 0
                // shows just "3200K" and ignores temH.
                if (cctBean.getTemM() != 0) {
                    temCC = cctBean.getTemL()+"-"+cctBean.getTemH();
                } else {
                    temCC = cctBean.getTemL()+"";
                }
                ((ManualHolder) holder).tv_manual_tem.setText(context.getString(R.string.cct_tempe)+"：", temCC+"K");
                int temM = cctBean.getTemM();
                // Mode 0 hides the mode row; setting it VISIBLE in the else branch matters because
                // holders are recycled and may have been hidden by an earlier bind.
                if (temM == 0) {
                    ((ManualHolder) holder).tv_manual_tem_model.setVisibility(View.GONE);
                } else {
                    ((ManualHolder) holder).tv_manual_tem_model.setVisibility(View.VISIBLE);
                    String temMStr = "";
                    // Modes 1 to 4 map in order to string resources text_color15 to text_color18,
                    // joined to the row label with a full-width colon; other nonzero values leave
                    // an empty text.
                    if (temM == 1) {
                        temMStr =context.getString(R.string.temp3)+"："+context.getString(R.string.text_color15);
                    } else if (temM == 2) {
                        temMStr = context.getString(R.string.temp3)+"："+context.getString(R.string.text_color16);
                    } else if (temM == 3) {
                        temMStr = context.getString(R.string.temp3)+"："+context.getString(R.string.text_color17);
                    } else if (temM == 4) {
                        temMStr = context.getString(R.string.temp3)+"："+context.getString(R.string.text_color18);
                    }
                    ((ManualHolder) holder).tv_manual_tem_model.setText(temMStr);
                }

                // Green values are stored with an offset of 10, so greenL 12 shows "2"; a range
                // with greenL 5 and greenH 15 shows "-5-5".
                String greenCC = "";
                if (cctBean.getGreenM() != 0) {
                    greenCC = (cctBean.getGreenL()-10)+"-"+(cctBean.getGreenH()-10);
                } else {
                    greenCC = (cctBean.getGreenL()-10)+"";
                }
                ((ManualHolder) holder).tv_manual_green.setText(context.getString(R.string.temp1)+"：", greenCC);
                int greenM = cctBean.getGreenM();
                // Same mode rule as the temperature row: 0 hides the green mode row and 1 to 4
                // pick the shared mode strings.
                if (greenM == 0) {
                    ((ManualHolder) holder).tv_manual_green_model.setVisibility(View.GONE);
                } else {
                    ((ManualHolder) holder).tv_manual_green_model.setVisibility(View.VISIBLE);
                    String greenMStr = "";
                    if (greenM == 1) {
                        greenMStr = context.getString(R.string.temp6)+"："+context.getString(R.string.text_color15);
                    } else if (greenM == 2) {
                        greenMStr = context.getString(R.string.temp6)+"："+context.getString(R.string.text_color16);
                    } else if (greenM == 3) {
                        greenMStr = context.getString(R.string.temp6)+"："+context.getString(R.string.text_color17);
                    } else if (greenM == 4) {
                        greenMStr = context.getString(R.string.temp6)+"："+context.getString(R.string.text_color18);
                    }
                    ((ManualHolder) holder).tv_manual_green_model.setText(greenMStr);
                }

                // Brightness uses the same single-or-range rule with no unit suffix.
                String birCC = "";
                if (cctBean.getBirM() != 0) {
                    birCC = cctBean.getBirL()+"-"+cctBean.getBirH();
                } else {
                    birCC = cctBean.getBirL()+"";
                }
                ((ManualHolder) holder).tv_manual_bright.setText(context.getString(R.string.shi3)+"：", birCC);
                int birM = cctBean.getBirM();
                // Brightness mode row follows the same 0-hides, 1-to-4 mapping.
                if (birM == 0) {
                    ((ManualHolder) holder).tv_manual_bright_model.setVisibility(View.GONE);
                } else {
                    ((ManualHolder) holder).tv_manual_bright_model.setVisibility(View.VISIBLE);
                    String birMStr = "";
                    if (birM == 1) {
                        birMStr = context.getString(R.string.hsi9)+"："+context.getString(R.string.text_color15);
                    } else if (birM == 2) {
                        birMStr = context.getString(R.string.hsi9)+"："+context.getString(R.string.text_color16);
                    } else if (birM == 3) {
                        birMStr = context.getString(R.string.hsi9)+"："+context.getString(R.string.text_color17);
                    } else if (birM == 4) {
                        birMStr = context.getString(R.string.hsi9)+"："+context.getString(R.string.text_color18);
                    }
                    ((ManualHolder) holder).tv_manual_bright_model.setText(birMStr);
                }
            } else if (basis == 1) {//hsi
                // The HSI branch fills the same three row pairs as the CCT branch, with hue,
                // saturation and brightness in place of temperature, green and brightness.
                ManualHSIBean hsiBean = itemManual.getHsiBean();

                String hueHSI = "";
                // Hue follows the single-or-range rule, for example hueM 1, hueL 0 and hueH 360
                // show "0-360".
                if (hsiBean.getHueM() != 0) {
                    hueHSI = hsiBean.getHueL()+"-"+hsiBean.getHueH();
                } else {
                    hueHSI = hsiBean.getHueL()+"";
                }
                ((ManualHolder) holder).tv_manual_tem.setText(context.getString(R.string.shi1)+"：", hueHSI);
                int hueM = hsiBean.getHueM();
                if (hueM == 0) {
                    ((ManualHolder) holder).tv_manual_tem_model.setVisibility(View.GONE);
                } else {
                    ((ManualHolder) holder).tv_manual_tem_model.setVisibility(View.VISIBLE);
                    // Unlike the CCT branch, each mode case sets the text directly, so a nonzero
                    // mode outside 1 to 4 makes the row visible with no new text written.
                    if (hueM == 1) {
                        ((ManualHolder) holder).tv_manual_tem_model.setText(context.getString(R.string.hsi5)+"：", context.getString(R.string.text_color15));
                    } else if (hueM == 2) {
                        ((ManualHolder) holder).tv_manual_tem_model.setText(context.getString(R.string.hsi5)+"：", context.getString(R.string.text_color16));
                    } else if (hueM == 3) {
                        ((ManualHolder) holder).tv_manual_tem_model.setText(context.getString(R.string.hsi5)+"：", context.getString(R.string.text_color17));
                    } else if (hueM == 4) {
                        ((ManualHolder) holder).tv_manual_tem_model.setText(context.getString(R.string.hsi5)+"：", context.getString(R.string.text_color18));
                    }
                }

                // Saturation gets a "%" suffix after the value or range, for example "20-80%".
                String saHSI = "";
                if (hsiBean.getSaM() != 0) {
                    saHSI = hsiBean.getSaL()+"-"+hsiBean.getSaH();
                } else {
                    saHSI = hsiBean.getSaL()+"";
                }
                ((ManualHolder) holder).tv_manual_green.setText(context.getString(R.string.shi2)+"：", saHSI + "%");
                int saM = hsiBean.getSaM();
                // Saturation mode row uses the same mapping and labels it with the hsi7 string.
                if (saM == 0) {
                    ((ManualHolder) holder).tv_manual_green_model.setVisibility(View.GONE);
                } else {
                    ((ManualHolder) holder).tv_manual_green_model.setVisibility(View.VISIBLE);
                    if (saM == 1) {
                        ((ManualHolder) holder).tv_manual_green_model.setText(context.getString(R.string.hsi7)+"：", context.getString(R.string.text_color15));
                    } else if (saM == 2) {
                        ((ManualHolder) holder).tv_manual_green_model.setText(context.getString(R.string.hsi7)+"：", context.getString(R.string.text_color16));
                    } else if (saM == 3) {
                        ((ManualHolder) holder).tv_manual_green_model.setText(context.getString(R.string.hsi7)+"：", context.getString(R.string.text_color17));
                    } else if (saM == 4) {
                        ((ManualHolder) holder).tv_manual_green_model.setText(context.getString(R.string.hsi7)+"：", context.getString(R.string.text_color18));
                    }
                }

                // HSI brightness reuses the same label resource as CCT brightness.
                String birHSI = "";
                if (hsiBean.getBirM() != 0) {
                    birHSI = hsiBean.getBirL()+"-"+hsiBean.getBirH();
                } else {
                    birHSI = hsiBean.getBirL()+"";
                }
                ((ManualHolder) holder).tv_manual_bright.setText(context.getString(R.string.shi3)+"：", birHSI);
                int birM = hsiBean.getBirM();//hsiBirM

                // Brightness mode row for HSI, again with direct setText per case.
                if (birM == 0) {
                    ((ManualHolder) holder).tv_manual_bright_model.setVisibility(View.GONE);
                } else {
                    ((ManualHolder) holder).tv_manual_bright_model.setVisibility(View.VISIBLE);
                    if (birM == 1) {
                        ((ManualHolder) holder).tv_manual_bright_model.setText(context.getString(R.string.hsi9)+"：", context.getString(R.string.text_color15));
                    } else if (birM == 2) {
                        ((ManualHolder) holder).tv_manual_bright_model.setText(context.getString(R.string.hsi9)+"：", context.getString(R.string.text_color16));
                    } else if (birM == 3) {
                        ((ManualHolder) holder).tv_manual_bright_model.setText(context.getString(R.string.hsi9)+"：", context.getString(R.string.text_color17));
                    } else if (birM == 4) {
                        ((ManualHolder) holder).tv_manual_bright_model.setText(context.getString(R.string.hsi9)+"：", context.getString(R.string.text_color18));
                    }
                }
            }


            // The flash branch shows the flash and non-flash rows and hides every row used only by
            // the continuous or light-unit branches, so a recycled holder shows only flash rows.
            if (basisT == 0) {//Flashing
                ManualFlashBean flashBean = itemManual.getFlashBean();
                ((ManualHolder) holder).tv_manual_flash.setVisibility(View.VISIBLE);
                ((ManualHolder) holder).tv_manual_non.setVisibility(View.VISIBLE);

                String flashFlash = "";
                // Unit time follows the single-or-range rule with an "s" suffix, for example
                // unitTimeM 1, A 1 and B 3 show "1-3s".
                if (flashBean.getUnitTimeM() != 0) {
                    flashFlash = flashBean.getUnitTimeA()+"-"+flashBean.getUnitTimeB();
                } else {
                    flashFlash = flashBean.getUnitTimeA()+"";
                }
                ((ManualHolder) holder).tv_manual_flash.setText(context.getString(R.string.flash1)+"：", flashFlash+"s");
                int untiM = flashBean.getUnitTimeM();
                // A mode of 0 hides the unit-time mode row; 1 to 4 pick text_color15 to
                // text_color18 after the flash9 label.
                if (untiM == 0) {
                    ((ManualHolder) holder).tv_manual_flash_model.setVisibility(View.GONE);
                } else {
                    ((ManualHolder) holder).tv_manual_flash_model.setVisibility(View.VISIBLE);
                    if (untiM == 1) {
                        ((ManualHolder) holder).tv_manual_flash_model.setText(context.getString(R.string.flash9)+"：", context.getString(R.string.text_color15));
                    } else if (untiM == 2) {
                        ((ManualHolder) holder).tv_manual_flash_model.setText(context.getString(R.string.flash9)+"：", context.getString(R.string.text_color16));
                    } else if (untiM == 3) {
                        ((ManualHolder) holder).tv_manual_flash_model.setText(context.getString(R.string.flash9)+"：", context.getString(R.string.text_color17));
                    } else if (untiM == 4) {
                        ((ManualHolder) holder).tv_manual_flash_model.setText(context.getString(R.string.flash9)+"：", context.getString(R.string.text_color18));
                    }
                }

                // The off-time row uses the vacUnit fields with the same rule and an "s" suffix.
                String nonFlash = "";
                if (flashBean.getVacUnitM() != 0) {
                    nonFlash = flashBean.getVacUnitA()+"-"+flashBean.getVacUnitB();
                } else {
                    nonFlash = flashBean.getVacUnitA()+"";
                }
                ((ManualHolder) holder).tv_manual_non.setText(context.getString(R.string.flash2)+"：", nonFlash+"s");
                int vacUnitM = flashBean.getVacUnitM();
                // Off-time mode row, same mapping, labelled with flash7.
                if (vacUnitM == 0) {
                    ((ManualHolder) holder).tv_manual_non_model.setVisibility(View.GONE);
                } else {
                    ((ManualHolder) holder).tv_manual_non_model.setVisibility(View.VISIBLE);
                    if (vacUnitM == 1) {
                        ((ManualHolder) holder).tv_manual_non_model.setText(context.getString(R.string.flash7)+"：", context.getString(R.string.text_color15));
                    } else if (vacUnitM == 2) {
                        ((ManualHolder) holder).tv_manual_non_model.setText(context.getString(R.string.flash7)+"：", context.getString(R.string.text_color16));
                    } else if (vacUnitM == 3) {
                        ((ManualHolder) holder).tv_manual_non_model.setText(context.getString(R.string.flash7)+"：", context.getString(R.string.text_color17));
                    } else if (vacUnitM == 4) {
                        ((ManualHolder) holder).tv_manual_non_model.setText(context.getString(R.string.flash7)+"：", context.getString(R.string.text_color18));
                    }
                }

                // Cycle uses the same single-or-range rule with an "s" suffix.
                String cycleFlash = "";
                if (flashBean.getCycleM() != 0) {
                    cycleFlash = flashBean.getCycleA()+"-"+flashBean.getCycleB();
                } else {
                    cycleFlash = flashBean.getCycleA()+"";
                }
                ((ManualHolder) holder).tv_manual_cycle.setText(context.getString(R.string.text_color3)+"：", cycleFlash+"s");
                int cycleM = flashBean.getCycleM();
                // Cycle mode row, labelled with tx112.
                if (cycleM == 0) {
                    ((ManualHolder) holder).tv_manual_cycle_model.setVisibility(View.GONE);
                } else {
                    ((ManualHolder) holder).tv_manual_cycle_model.setVisibility(View.VISIBLE);
                    if (cycleM == 1) {
                        ((ManualHolder) holder).tv_manual_cycle_model.setText(context.getString(R.string.tx112)+"：", context.getString(R.string.text_color15));
                    } else if (cycleM == 2) {
                        ((ManualHolder) holder).tv_manual_cycle_model.setText(context.getString(R.string.tx112)+"：", context.getString(R.string.text_color16));
                    } else if (cycleM == 3) {
                        ((ManualHolder) holder).tv_manual_cycle_model.setText(context.getString(R.string.tx112)+"：", context.getString(R.string.text_color17));
                    } else if (cycleM == 4) {
                        ((ManualHolder) holder).tv_manual_cycle_model.setText(context.getString(R.string.tx112)+"：", context.getString(R.string.text_color18));
                    }
                }

                // In this branch the hz value is also shown with an "s" suffix.
                String hzFlash = "";
                if (flashBean.getHzM() != 0) {
                    hzFlash = flashBean.getHzA()+"-"+flashBean.getHzB();
                } else {
                    hzFlash = flashBean.getHzA()+"";
                }
                ((ManualHolder) holder).tv_manual_hz.setText(context.getString(R.string.text_color4)+"：", hzFlash+"s");
                int hzM = flashBean.getHzM();
                // Hz mode row, labelled with flash6.
                if (hzM == 0) {
                    ((ManualHolder) holder).tv_manual_hz_model.setVisibility(View.GONE);
                } else {
                    ((ManualHolder) holder).tv_manual_hz_model.setVisibility(View.VISIBLE);
                    if (hzM == 1) {
                        ((ManualHolder) holder).tv_manual_hz_model.setText(context.getString(R.string.flash6)+"：", context.getString(R.string.text_color15));
                    } else if (hzM == 2) {
                        ((ManualHolder) holder).tv_manual_hz_model.setText(context.getString(R.string.flash6)+"：", context.getString(R.string.text_color16));
                    } else if (hzM == 3) {
                        ((ManualHolder) holder).tv_manual_hz_model.setText(context.getString(R.string.flash6)+"：", context.getString(R.string.text_color17));
                    } else if (hzM == 4) {
                        ((ManualHolder) holder).tv_manual_hz_model.setText(context.getString(R.string.flash6)+"：", context.getString(R.string.text_color18));
                    }
                }

                ((ManualHolder) holder).tv_manual_count.setText(context.getString(R.string.text_color5)+"：", flashBean.getCount()+context.getString(R.string.text_color6));

                ((ManualHolder) holder).tv_manual_fadeIn.setVisibility(View.GONE);
                ((ManualHolder) holder).tv_manual_fadeIn_model.setVisibility(View.GONE);
                ((ManualHolder) holder).tv_manual_fadeIn_cur.setVisibility(View.GONE);
                ((ManualHolder) holder).tv_manual_fadeOut.setVisibility(View.GONE);
                ((ManualHolder) holder).tv_manual_fadeOut_model.setVisibility(View.GONE);
                ((ManualHolder) holder).tv_manual_fadeOut_cur.setVisibility(View.GONE);
                ((ManualHolder) holder).tv_manual_overlapM.setVisibility(View.GONE);
                ((ManualHolder) holder).tv_manual_prob.setVisibility(View.GONE);
                ((ManualHolder) holder).tv_manual_prob_m.setVisibility(View.GONE);
                ((ManualHolder) holder).tv_manual_ratio.setVisibility(View.GONE);
                ((ManualHolder) holder).tv_manual_ratio_m.setVisibility(View.GONE);

            } else if (basisT == 1) {
                // The continuous branch shows the fade rows, then hides the flash, non-flash and
                // light-unit-only rows further down for the same recycling reason as the flash
                // branch.
                ManualContinBean continBean = itemManual.getContinBean();

                ((ManualHolder) holder).tv_manual_fadeIn.setVisibility(View.VISIBLE);
                ((ManualHolder) holder).tv_manual_fadeIn_cur.setVisibility(View.VISIBLE);
                ((ManualHolder) holder).tv_manual_fadeOut.setVisibility(View.VISIBLE);
                ((ManualHolder) holder).tv_manual_fadeOut_cur.setVisibility(View.VISIBLE);

                // Fade-in time follows the single-or-range rule with an "s" suffix.
                String infadeC = "";
                if (continBean.getFadeInM() != 0) {
                    infadeC = continBean.getFadeInA()+"-"+continBean.getFadeInB();
                } else {
                    infadeC = continBean.getFadeInA()+"";
                }
                ((ManualHolder) holder).tv_manual_fadeIn.setText(context.getString(R.string.text_color1)+"：", infadeC+"s");
                int intFadeM = continBean.getFadeInM();
                // Fade-in mode row: 0 hides it and 1 to 4 map to the shared mode strings after the
                // tx3 label.
                if (intFadeM == 0) {
                    ((ManualHolder) holder).tv_manual_fadeIn_model.setVisibility(View.GONE);
                } else {
                    ((ManualHolder) holder).tv_manual_fadeIn_model.setVisibility(View.VISIBLE);
                    if (intFadeM == 1) {
                        ((ManualHolder) holder).tv_manual_fadeIn_model.setText(context.getString(R.string.tx3)+"：", context.getString(R.string.text_color15));
                    } else if (intFadeM == 2) {
                        ((ManualHolder) holder).tv_manual_fadeIn_model.setText(context.getString(R.string.tx3)+"：", context.getString(R.string.text_color16));
                    } else if (intFadeM == 3) {
                        ((ManualHolder) holder).tv_manual_fadeIn_model.setText(context.getString(R.string.tx3)+"：", context.getString(R.string.text_color17));
                    } else if (intFadeM == 4) {
                        ((ManualHolder) holder).tv_manual_fadeIn_model.setText(context.getString(R.string.tx3)+"：", context.getString(R.string.text_color18));
                    }
                }

                // Curve values 1 to 4 map to text_color19 to text_color22; other values set no
                // text, so the row keeps whatever it last held.
                int infadeCur = continBean.getFadeInCur();
                if (infadeCur == 1) {
                    ((ManualHolder) holder).tv_manual_fadeIn_cur.setText(context.getString(R.string.tx4)+"：", context.getString(R.string.text_color19));
                } else if (infadeCur == 2) {
                    ((ManualHolder) holder).tv_manual_fadeIn_cur.setText(context.getString(R.string.tx4)+"：", context.getString(R.string.text_color20));
                } else if (infadeCur == 3) {
                    ((ManualHolder) holder).tv_manual_fadeIn_cur.setText(context.getString(R.string.tx4)+"：", context.getString(R.string.text_color21));
                } else if (infadeCur == 4) {
                    ((ManualHolder) holder).tv_manual_fadeIn_cur.setText(context.getString(R.string.tx4)+"：", context.getString(R.string.text_color22));
                }

                // Fade-out time follows the same rule with an "s" suffix.
                String outfadeC = "";
                if (continBean.getFadeOutM() != 0) {
                    outfadeC = continBean.getFadeOutA()+"-"+continBean.getFadeOutB();
                } else {
                    outfadeC = continBean.getFadeOutA()+"";
                }
                ((ManualHolder) holder).tv_manual_fadeOut.setText(context.getString(R.string.text_color2)+"：", outfadeC+"s");
                int outfadeM = continBean.getFadeOutM();
                if (outfadeM == 0) {
                    ((ManualHolder) holder).tv_manual_fadeOut_model.setVisibility(View.GONE);
                } else {
                    ((ManualHolder) holder).tv_manual_fadeOut_model.setVisibility(View.VISIBLE);
                    // These calls pass one joined string instead of a label and a value, unlike
                    // the fade-in mode row above.
                    if (outfadeM == 1) {
                        ((ManualHolder) holder).tv_manual_fadeOut_model.setText(context.getString(R.string.tx13)+"："+context.getString(R.string.text_color15));
                    } else if (outfadeM == 2) {
                        ((ManualHolder) holder).tv_manual_fadeOut_model.setText(context.getString(R.string.tx13)+"："+context.getString(R.string.text_color16));
                    } else if (outfadeM == 3) {
                        ((ManualHolder) holder).tv_manual_fadeOut_model.setText(context.getString(R.string.tx13)+"："+context.getString(R.string.text_color17));
                    } else if (outfadeM == 4) {
                        ((ManualHolder) holder).tv_manual_fadeOut_model.setText(context.getString(R.string.tx13)+"："+context.getString(R.string.text_color18));
                    }
                }
                // The fade-out curve text starts empty, so a value outside 1 to 4 shows an empty
                // row rather than old text.
                int outfadeCur = continBean.getFadeOutCur();
                String outfadeCurStr = "";
                if (outfadeCur == 1) {
                    outfadeCurStr = context.getString(R.string.tx12)+"："+context.getString(R.string.text_color19);
                } else if (outfadeCur == 2) {
                    outfadeCurStr = context.getString(R.string.tx12)+"："+context.getString(R.string.text_color20);
                } else if (outfadeCur == 3) {
                    outfadeCurStr = context.getString(R.string.tx12)+"："+context.getString(R.string.text_color21);
                } else if (outfadeCur == 4) {
                    outfadeCurStr = context.getString(R.string.tx12)+"："+context.getString(R.string.text_color22);
                }
                ((ManualHolder) holder).tv_manual_fadeOut_cur.setText(outfadeCurStr);

                // Cycle for continuous presets reads the contin bean with the same rule and suffix
                // as the flash branch.
                String cycleFlash = "";
                if (continBean.getCycleM() != 0) {
                    cycleFlash = continBean.getCycleA()+"-"+continBean.getCycleB();
                } else {
                    cycleFlash = continBean.getCycleA()+"";
                }
                ((ManualHolder) holder).tv_manual_cycle.setText(context.getString(R.string.text_color3)+"：", cycleFlash+"s");
                int cycleM = continBean.getCycleM();
                // Cycle mode row, built as one joined string.
                if (cycleM == 0) {
                    ((ManualHolder) holder).tv_manual_cycle_model.setVisibility(View.GONE);
                } else {
                    ((ManualHolder) holder).tv_manual_cycle_model.setVisibility(View.VISIBLE);
                    String cycleFlashStr = "";
                    if (cycleM == 1) {
                        cycleFlashStr = context.getString(R.string.tx112)+"："+context.getString(R.string.text_color15);
                    } else if (cycleM == 2) {
                        cycleFlashStr = context.getString(R.string.tx112)+"："+context.getString(R.string.text_color16);
                    } else if (cycleM == 3) {
                        cycleFlashStr = context.getString(R.string.tx112)+"："+context.getString(R.string.text_color17);
                    } else if (cycleM == 4) {
                        cycleFlashStr = context.getString(R.string.tx112)+"："+context.getString(R.string.text_color18);
                    }
                    ((ManualHolder) holder).tv_manual_cycle_model.setText(cycleFlashStr);
                }

                // In this branch the hz value has no unit suffix, unlike the flash and light-unit
                // branches.
                String hzFlash ="";
                if (continBean.getHzM() != 0) {
                    hzFlash = continBean.getHzA()+"-"+continBean.getHzB();
                } else {
                    hzFlash = continBean.getHzA()+"";
                }
                ((ManualHolder) holder).tv_manual_hz.setText(context.getString(R.string.text_color4)+"：", hzFlash);
                int hzM = continBean.getHzM();
                // Hz mode row for continuous presets, built as one joined string.
                if (hzM == 0) {
                    ((ManualHolder) holder).tv_manual_hz_model.setVisibility(View.GONE);
                } else {
                    ((ManualHolder) holder).tv_manual_hz_model.setVisibility(View.VISIBLE);
                    String hzFlashStr = "";
                    if (hzM == 1) {
                        hzFlashStr = context.getString(R.string.flash6)+"："+context.getString(R.string.text_color15);
                    } else if (hzM == 2) {
                        hzFlashStr = context.getString(R.string.flash6)+"："+context.getString(R.string.text_color16);
                    } else if (hzM == 3) {
                        hzFlashStr = context.getString(R.string.flash6)+"："+context.getString(R.string.text_color17);
                    } else if (hzM == 4) {
                        hzFlashStr = context.getString(R.string.flash6)+"："+context.getString(R.string.text_color18);
                    }
                    ((ManualHolder) holder).tv_manual_hz_model.setText(hzFlashStr);
                }

                ((ManualHolder) holder).tv_manual_count.setText(context.getString(R.string.text_color5)+"："+continBean.getCount()+context.getString(R.string.text_color6));

                ((ManualHolder) holder).tv_manual_flash.setVisibility(View.GONE);
                ((ManualHolder) holder).tv_manual_flash_model.setVisibility(View.GONE);
                ((ManualHolder) holder).tv_manual_non.setVisibility(View.GONE);
                ((ManualHolder) holder).tv_manual_non_model.setVisibility(View.GONE);

                ((ManualHolder) holder).tv_manual_overlapM.setVisibility(View.GONE);
                ((ManualHolder) holder).tv_manual_prob.setVisibility(View.GONE);
                ((ManualHolder) holder).tv_manual_prob_m.setVisibility(View.GONE);
                ((ManualHolder) holder).tv_manual_ratio.setVisibility(View.GONE);
                ((ManualHolder) holder).tv_manual_ratio_m.setVisibility(View.GONE);

            } else if (basisT == 2) {
                // The light-unit branch makes every timing row visible, since it fills flash,
                // non-flash, fade, overlap, probability and ratio rows together.
                LightUnitBean unitBean = itemManual.getUnitBean();

                ((ManualHolder) holder).tv_manual_flash.setVisibility(View.VISIBLE);
                ((ManualHolder) holder).tv_manual_non.setVisibility(View.VISIBLE);
                ((ManualHolder) holder).tv_manual_fadeIn.setVisibility(View.VISIBLE);
                ((ManualHolder) holder).tv_manual_fadeIn_cur.setVisibility(View.VISIBLE);
                ((ManualHolder) holder).tv_manual_fadeOut.setVisibility(View.VISIBLE);
                ((ManualHolder) holder).tv_manual_fadeOut_cur.setVisibility(View.VISIBLE);
                ((ManualHolder) holder).tv_manual_overlapM.setVisibility(View.VISIBLE);
                ((ManualHolder) holder).tv_manual_prob.setVisibility(View.VISIBLE);
                ((ManualHolder) holder).tv_manual_ratio.setVisibility(View.VISIBLE);

                // Unit time for this bean, same rule and "s" suffix as in the flash branch.
                String flashFlash = "";
                if (unitBean.getUnitTimeM() != 0) {
                    flashFlash = unitBean.getUnitTimeA()+"-"+unitBean.getUnitTimeB();
                } else {
                    flashFlash = unitBean.getUnitTimeA()+"";
                }
                ((ManualHolder) holder).tv_manual_flash.setText(context.getString(R.string.flash1)+"：", flashFlash+"s");
                int flashM = unitBean.getUnitTimeM();
                // Unit-time mode row, built as one joined string.
                if (flashM == 0) {
                    ((ManualHolder) holder).tv_manual_flash_model.setVisibility(View.GONE);
                } else {
                    ((ManualHolder) holder).tv_manual_flash_model.setVisibility(View.VISIBLE);
                    String flashFlashStr = "";
                    if (flashM == 1) {
                        flashFlashStr = context.getString(R.string.flash9)+"："+context.getString(R.string.text_color15);
                    } else if (flashM == 2) {
                        flashFlashStr = context.getString(R.string.flash9)+"："+context.getString(R.string.text_color16);
                    } else if (flashM == 3) {
                        flashFlashStr = context.getString(R.string.flash9)+"："+context.getString(R.string.text_color17);
                    } else if (flashM == 4) {
                        flashFlashStr = context.getString(R.string.flash9)+"："+context.getString(R.string.text_color18);
                    }
                    ((ManualHolder) holder).tv_manual_flash_model.setText(flashFlashStr);
                }

                // Fade-in time from the light-unit bean.
                String infadeC = "";
                if (unitBean.getFadeInM() != 0) {
                    infadeC = unitBean.getFadeInA()+"-"+unitBean.getFadeInB();
                } else {
                    infadeC = unitBean.getFadeInA()+"";
                }
                ((ManualHolder) holder).tv_manual_fadeIn.setText(context.getString(R.string.text_color1)+"：", infadeC+"s");
                int fadeInM = unitBean.getFadeInM();
                // Fade-in mode row, 0 hides it.
                if (fadeInM == 0) {
                    ((ManualHolder) holder).tv_manual_fadeIn_model.setVisibility(View.GONE);
                } else {
                    ((ManualHolder) holder).tv_manual_fadeIn_model.setVisibility(View.VISIBLE);
                    String fadInF ="";
                    if (fadeInM == 1) {
                        fadInF = context.getString(R.string.tx3)+"："+context.getString(R.string.text_color15);
                    } else if (fadeInM == 2) {
                        fadInF = context.getString(R.string.tx3)+"："+context.getString(R.string.text_color16);
                    } else if (fadeInM == 3) {
                        fadInF = context.getString(R.string.tx3)+"："+context.getString(R.string.text_color17);
                    } else if (fadeInM == 4) {
                        fadInF = context.getString(R.string.tx3)+"："+context.getString(R.string.text_color18);
                    }
                    ((ManualHolder) holder).tv_manual_fadeIn_model.setText(fadInF);
                }

                // Fade-in curve, 1 to 4 map to text_color19 to text_color22; other values give
                // empty text.
                int infadeCur = unitBean.getFadeInCur();
                String infadeCurStr ="";
                if (infadeCur == 1) {
                    infadeCurStr = context.getString(R.string.tx4)+"："+context.getString(R.string.text_color19);
                } else if (infadeCur == 2) {
                    infadeCurStr = context.getString(R.string.tx4)+"："+context.getString(R.string.text_color20);
                } else if (infadeCur == 3) {
                    infadeCurStr = context.getString(R.string.tx4)+"："+context.getString(R.string.text_color21);
                } else if (infadeCur == 4) {
                    infadeCurStr = context.getString(R.string.tx4)+"："+context.getString(R.string.text_color22);
                }
                ((ManualHolder) holder).tv_manual_fadeIn_cur.setText(infadeCurStr);

                // Fade-out time from the light-unit bean.
                String outfadeC ="";
                if (unitBean.getFadeOutM() != 0) {
                    outfadeC = unitBean.getFadeOutA()+"-"+unitBean.getFadeOutB();
                } else {
                    outfadeC = unitBean.getFadeOutA()+"";
                }
                ((ManualHolder) holder).tv_manual_fadeOut.setText(context.getString(R.string.text_color2)+"：", outfadeC+"s");
                int outfadeM = unitBean.getFadeOutM();
                // Fade-out mode row, 0 hides it.
                if (outfadeM == 0) {
                    ((ManualHolder) holder).tv_manual_fadeOut_model.setVisibility(View.GONE);
                } else {
                    ((ManualHolder) holder).tv_manual_fadeOut_model.setVisibility(View.VISIBLE);
                    String outfadeFStr ="";
                    if (outfadeM == 1) {
                        outfadeFStr = context.getString(R.string.tx13)+"："+context.getString(R.string.text_color15);
                    } else if (outfadeM == 2) {
                        outfadeFStr = context.getString(R.string.tx13)+"："+context.getString(R.string.text_color16);
                    } else if (outfadeM == 3) {
                        outfadeFStr = context.getString(R.string.tx13)+"："+context.getString(R.string.text_color17);
                    } else if (outfadeM == 4) {
                        outfadeFStr = context.getString(R.string.tx13)+"："+context.getString(R.string.text_color18);
                    }
                    ((ManualHolder) holder).tv_manual_fadeOut_model.setText(outfadeFStr);
                }

                // Fade-out curve, same mapping as fade-in.
                int outfadeCur = unitBean.getFadeOutCur();
                String outFadeCurStr = "";
                if (outfadeCur == 1) {
                    outFadeCurStr = context.getString(R.string.tx12)+"："+context.getString(R.string.text_color19);
                } else if (outfadeCur == 2) {
                    outFadeCurStr = context.getString(R.string.tx12)+"："+context.getString(R.string.text_color20);
                } else if (outfadeCur == 3) {
                    outFadeCurStr = context.getString(R.string.tx12)+"："+context.getString(R.string.text_color21);
                } else if (outfadeCur == 4) {
                    outFadeCurStr = context.getString(R.string.tx12)+"："+context.getString(R.string.text_color22);
                }
                ((ManualHolder) holder).tv_manual_fadeOut_cur.setText(outFadeCurStr);


                // Off-time row from the vacUnit fields with an "s" suffix.
                String nonF ="";
                if (unitBean.getVacUnitM() != 0) {
                    nonF = unitBean.getVacUnitA()+"-"+unitBean.getVacUnitB();
                } else {
                    nonF = unitBean.getVacUnitA()+"";
                }
                ((ManualHolder) holder).tv_manual_non.setText(context.getString(R.string.flash2)+"：", nonF+"s");
                int nonM = unitBean.getVacUnitM();
                // Off-time mode row, 0 hides it.
                if (nonM == 0) {
                    ((ManualHolder) holder).tv_manual_non_model.setVisibility(View.GONE);
                } else {
                    ((ManualHolder) holder).tv_manual_non_model.setVisibility(View.VISIBLE);
                    String nonFStr = "";
                    if (nonM == 1) {
                        nonFStr = context.getString(R.string.flash7)+"："+context.getString(R.string.text_color15);
                    } else if (nonM == 2) {
                        nonFStr = context.getString(R.string.flash7)+"："+context.getString(R.string.text_color16);
                    } else if (nonM == 3) {
                        nonFStr = context.getString(R.string.flash7)+"："+context.getString(R.string.text_color17);
                    } else if (nonM == 4) {
                        nonFStr = context.getString(R.string.flash7)+"："+context.getString(R.string.text_color18);
                    }
                    ((ManualHolder) holder).tv_manual_non_model.setText(nonFStr);
                }

                // Cycle time from the light-unit bean.
                String cycleC = "";
                if (unitBean.getCycleM() != 0) {
                    cycleC = unitBean.getCycleA()+"-"+unitBean.getCycleB();
                } else {
                    cycleC = unitBean.getCycleA()+"";
                }
                ((ManualHolder) holder).tv_manual_cycle.setText(context.getString(R.string.text_color3)+"：", cycleC+"s");
                int cyclelM = unitBean.getCycleM();
                // Cycle mode row, 0 hides it.
                if (cyclelM == 0) {
                    ((ManualHolder) holder).tv_manual_cycle_model.setVisibility(View.GONE);
                } else {
                    ((ManualHolder) holder).tv_manual_cycle_model.setVisibility(View.VISIBLE);
                    String cycleCStr = "";
                    if (cyclelM == 1) {
                        cycleCStr = context.getString(R.string.tx112)+"："+context.getString(R.string.text_color15);
                    } else if (cyclelM == 2) {
                        cycleCStr = context.getString(R.string.tx112)+"："+context.getString(R.string.text_color16);
                    } else if (cyclelM == 3) {
                        cycleCStr = context.getString(R.string.tx112)+"："+context.getString(R.string.text_color17);
                    } else if (cyclelM == 4) {
                        cycleCStr = context.getString(R.string.tx112)+"："+context.getString(R.string.text_color18);
                    }
                    ((ManualHolder) holder).tv_manual_cycle_model.setText(cycleCStr);
                }


                // Hz for light-unit presets, shown with an "s" suffix.
                String hzF = "";
                if (unitBean.getHzM() != 0) {
                    hzF = unitBean.getHzA()+"-"+unitBean.getHzB();
                } else {
                    hzF = unitBean.getHzA()+"";
                }
                ((ManualHolder) holder).tv_manual_hz.setText(context.getString(R.string.text_color4)+"：", hzF+"s");
                int hzM = unitBean.getHzM();
                // Hz mode row, 0 hides it.
                if (hzM == 0) {
                    ((ManualHolder) holder).tv_manual_hz_model.setVisibility(View.GONE);
                } else {
                    ((ManualHolder) holder).tv_manual_hz_model.setVisibility(View.VISIBLE);
                    String hzFStr = "";
                    if (hzM == 1) {
                        hzFStr = context.getString(R.string.flash6)+"："+context.getString(R.string.text_color15);
                    } else if (hzM == 2) {
                        hzFStr = context.getString(R.string.flash6)+"："+context.getString(R.string.text_color16);
                    } else if (hzM == 3) {
                        hzFStr = context.getString(R.string.flash6)+"："+context.getString(R.string.text_color17);
                    } else if (hzM == 4) {
                        hzFStr = context.getString(R.string.flash6)+"："+context.getString(R.string.text_color18);
                    }
                    ((ManualHolder) holder).tv_manual_hz_model.setText(hzFStr);
                }


                // overlapM has no zero case, and its row is always shown here. Values
                // outside 1 to 4 give an empty text.
                int overlapM = unitBean.getOverlapM();
                String overlapMS = "";
                if (overlapM == 1) {
                    overlapMS = context.getString(R.string.slide8)+"："+context.getString(R.string.text_color15);
                } else if (overlapM == 2) {
                    overlapMS = context.getString(R.string.slide8)+"："+context.getString(R.string.text_color16);
                } else if (overlapM == 3) {
                    overlapMS = context.getString(R.string.slide8)+"："+context.getString(R.string.text_color17);
                } else if (overlapM == 4) {
                    overlapMS = context.getString(R.string.slide8)+"："+context.getString(R.string.text_color18);
                }
                ((ManualHolder) holder).tv_manual_overlapM.setText(overlapMS);

                // Probability uses the single-or-range rule with a "%" suffix, for example probM
                // 2, A 30 and B 70 show "30-70%".
                String probC = "";
                if (unitBean.getProbM() != 0) {
                    probC = unitBean.getProbA()+"-"+unitBean.getProbB();
                } else {
                    probC = unitBean.getProbA()+"";
                }
                ((ManualHolder) holder).tv_manual_prob.setText(context.getString(R.string.slide2)+"：", probC+"%");
                int probM = unitBean.getProbM();
                // Probability mode row, labelled with slide6; 0 hides it.
                if (probM == 0) {
                    ((ManualHolder) holder).tv_manual_prob_m.setVisibility(View.GONE);
                } else {
                    ((ManualHolder) holder).tv_manual_prob_m.setVisibility(View.VISIBLE);
                    String probMStr = "";
                    if (probM == 1) {
                        probMStr = context.getString(R.string.slide6)+"："+context.getString(R.string.text_color15);
                    } else if (probM == 2) {
                        probMStr = context.getString(R.string.slide6)+"："+context.getString(R.string.text_color16);
                    } else if (probM == 3) {
                        probMStr = context.getString(R.string.slide6)+"："+context.getString(R.string.text_color17);
                    } else if (probM == 4) {
                        probMStr = context.getString(R.string.slide6)+"："+context.getString(R.string.text_color18);
                    }
                    ((ManualHolder) holder).tv_manual_prob_m.setText(probMStr);
                }

                // Ratio follows the same rule with a "%" suffix.
                String ratioC = "";
                if (unitBean.getRatioM() != 0) {
                    ratioC = unitBean.getRatioA()+"-"+unitBean.getRatioB();
                } else {
                    ratioC = unitBean.getRatioA()+"";
                }
                ((ManualHolder) holder).tv_manual_ratio.setText(context.getString(R.string.slide3)+"：", ratioC+"%");
                int ratioM = unitBean.getRatioM();
                // Ratio mode row, labelled with slide4; 0 hides it.
                if (ratioM == 0) {
                    ((ManualHolder) holder).tv_manual_ratio_m.setVisibility(View.GONE);
                } else {
                    ((ManualHolder) holder).tv_manual_ratio_m.setVisibility(View.VISIBLE);
                    String ratioMStr = "";
                    if (ratioM == 1) {
                        ratioMStr = context.getString(R.string.slide4)+"："+context.getString(R.string.text_color15);
                    } else if (ratioM == 2) {
                        ratioMStr = context.getString(R.string.slide4)+"："+context.getString(R.string.text_color16);
                    } else if (ratioM == 3) {
                        ratioMStr = context.getString(R.string.slide4)+"："+context.getString(R.string.text_color17);
                    } else if (ratioM == 4) {
                        ratioMStr = context.getString(R.string.slide4)+"："+context.getString(R.string.text_color18);
                    }
                    ((ManualHolder) holder).tv_manual_ratio_m.setText(ratioMStr);
                }

                ((ManualHolder) holder).tv_manual_count.setText(context.getString(R.string.text_color5)+"：", unitBean.getCount()+context.getString(R.string.text_color6));
            }

            ((ManualHolder) holder).linear_manual.setOnClickListener(v->{
                    // Manual rows bind both callbacks after all the rows are filled, whatever
                    // basis and basisT held.
                    if (onClickItemDetail != null) {
                    onClickItemDetail.onClickItemDetail(position, array.get(position));
                }
            });

            ((ManualHolder) holder).iv_manual_right.setOnClickListener(v -> {
                // Browse tap for manual rows through the manual layout's right-hand icon.
                if (onClickItemBrowse != null) {
                    onClickItemBrowse.onClickItemBrowse(position, array.get(position));
                }
            });

        } else if (holder instanceof INTHolder) {
            ((INTHolder) holder).tv_int_title.setText(title);

            // INT presets only need an intensity value.
            String presetVal = dataBean.getPresetVal();

            // Logs the raw JSON at error level on every bind of this row type.
            Log.e("TAG", "onBindViewHolder: ====INTHolder===presetVal======" + presetVal);
            Gson gson = new Gson();
            // Parsed with the keys as stored, like the CCT and RGB branches.
            ItemINT itemINT = gson.fromJson(presetVal, ItemINT.class);
            ((INTHolder) holder).tv_int_int.setText("INT：", itemINT.getINT() + "%");

            ((INTHolder) holder).linear_int.setOnClickListener(v->{
                    // Detail tap for INT rows.
                    if (onClickItemDetail != null) {
                    onClickItemDetail.onClickItemDetail(position, array.get(position));
                }
            });

            ((INTHolder) holder).tv_int_right.setOnClickListener(v -> {
                // Browse tap for INT rows.
                if (onClickItemBrowse != null) {
                    onClickItemBrowse.onClickItemBrowse(position, array.get(position));
                }
            });

        }
    }

    /**
     * The row count is the list size, so the list must not be null; an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return array.size();
    }

    /**
     * Ignores position and returns the adapter-wide viewType, so every row gets the same holder
     * class.
     */
    @Override
    public int getItemViewType(int position) {
        // Values 0 to 9 are returned unchanged; the chain exists only to pass them through.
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
        // Any other value gets the base adapter's default type, 0, which selects the RGB holder.
        return super.getItemViewType(position);
    }


    /**
     * Holds the CCT layout's views, looked up once when the holder is created so that binding does
     * no view searches.
     */
    class CCTHolder extends RecyclerView.ViewHolder {
        private TextView tv_cct_title;
        /**
         * Two-part text view: the bind calls pass the label and the value as separate arguments.
         */
        private MyDoubleColorTextView tv_cct_num;
        /**
         * Shown only when listNameType is 0; otherwise bind sets it GONE.
         */
        private MyDoubleColorTextView tv_cct_gm;
        private MyDoubleColorTextView tv_cct_int;
        /**
         * The right-hand icon; its tap goes to the browse callback.
         */
        private ImageView tv_cct_right;
        /**
         * The colour swatch, which CCT rows always hide.
         */
        private ShadowLayout iv_cct_color;
        /**
         * Row container whose tap goes to the detail callback.
         */
        private LinearLayout linear_cct;

        public CCTHolder(@NonNull View itemView) {
            super(itemView);
            tv_cct_title = itemView.findViewById(R.id.tv_cct_title);
            tv_cct_num = itemView.findViewById(R.id.tv_cct_num);
            tv_cct_gm = itemView.findViewById(R.id.tv_cct_gm);
            tv_cct_int = itemView.findViewById(R.id.tv_cct_int);
            tv_cct_right = itemView.findViewById(R.id.tv_cct_right);
            iv_cct_color = itemView.findViewById(R.id.iv_cct_color);
            linear_cct = itemView.findViewById(R.id.linear_cct);
        }
    }

    /**
     * Same view set as CCTHolder on the same layout; the separate class only selects the HSI bind
     * branch.
     */
    class HSIHolder extends RecyclerView.ViewHolder {
        private TextView tv_cct_title;
        private MyDoubleColorTextView tv_cct_num;
        private MyDoubleColorTextView tv_cct_gm;
        private MyDoubleColorTextView tv_cct_int;
        private ImageView tv_cct_right;
        /**
         * Swatch filled from the parsed HSI bean's RGB value and left non-clickable after the
         * background is set.
         */
        private ShadowLayout iv_cct_color;
        private LinearLayout linear_cct;

        public HSIHolder(@NonNull View itemView) {
            super(itemView);
            tv_cct_title = itemView.findViewById(R.id.tv_cct_title);
            tv_cct_num = itemView.findViewById(R.id.tv_cct_num);
            tv_cct_gm = itemView.findViewById(R.id.tv_cct_gm);
            tv_cct_int = itemView.findViewById(R.id.tv_cct_int);
            tv_cct_right = itemView.findViewById(R.id.tv_cct_right);
            iv_cct_color = itemView.findViewById(R.id.iv_cct_color);
            linear_cct = itemView.findViewById(R.id.linear_cct);
        }
    }

    /**
     * Holds the RGB layout's views: a title, four channel rows, a swatch, the icon and the
     * container.
     */
    class RGBHolder extends RecyclerView.ViewHolder {
        private TextView tv_rgb_title;
        private MyDoubleColorTextView tv_rgb_r;
        private MyDoubleColorTextView tv_rgb_g;
        private MyDoubleColorTextView tv_rgb_b;
        private MyDoubleColorTextView tv_rgb_w;
        private ImageView iv_rgb_right;
        /**
         * Colour swatch built from R, G and B only.
         */
        private ShadowLayout iv_rgb_color;
        private LinearLayout linear_rgb;

        public RGBHolder(@NonNull View itemView) {
            super(itemView);
            tv_rgb_title = itemView.findViewById(R.id.tv_rgb_title);
            tv_rgb_r = itemView.findViewById(R.id.tv_rgb_r);
            tv_rgb_g = itemView.findViewById(R.id.tv_rgb_g);
            tv_rgb_b = itemView.findViewById(R.id.tv_rgb_b);
            tv_rgb_w = itemView.findViewById(R.id.tv_rgb_w);
            iv_rgb_right = itemView.findViewById(R.id.iv_rgb_right);
            iv_rgb_color = itemView.findViewById(R.id.iv_rgb_color);
            linear_rgb = itemView.findViewById(R.id.linear_rgb);
        }
    }

    /**
     * Holds the FX layout's views; the layout has no swatch.
     */
    class FXHolder extends RecyclerView.ViewHolder {
        private TextView tv_fx_title;
        private MyDoubleColorTextView tv_fx_p;
        private MyDoubleColorTextView tv_fx_f;
        /**
         * Shown only when listNameType is 2.
         */
        private MyDoubleColorTextView tv_fx_t;
        private MyDoubleColorTextView tv_fx_i;
        private ImageView iv_fx_right;
        private LinearLayout linear_fx;

        public FXHolder(@NonNull View itemView) {
            super(itemView);
            tv_fx_title = itemView.findViewById(R.id.tv_fx_title);
            tv_fx_p = itemView.findViewById(R.id.tv_fx_p);
            tv_fx_f = itemView.findViewById(R.id.tv_fx_f);
            tv_fx_t = itemView.findViewById(R.id.tv_fx_t);
            tv_fx_i = itemView.findViewById(R.id.tv_fx_i);
            iv_fx_right = itemView.findViewById(R.id.iv_fx_right);
            linear_fx = itemView.findViewById(R.id.linear_fx);
        }
    }

    /**
     * Same views as CCTHolder; the class only routes binding to the ATLA branch.
     */
    class ATLAHolder extends RecyclerView.ViewHolder {
        private TextView tv_cct_title;
        private MyDoubleColorTextView tv_cct_num;
        private MyDoubleColorTextView tv_cct_gm;
        private MyDoubleColorTextView tv_cct_int;
        private ImageView tv_cct_right;
        private ShadowLayout iv_cct_color;
        private LinearLayout linear_cct;

        public ATLAHolder(@NonNull View itemView) {
            super(itemView);
            tv_cct_title = itemView.findViewById(R.id.tv_cct_title);
            tv_cct_num = itemView.findViewById(R.id.tv_cct_num);
            tv_cct_gm = itemView.findViewById(R.id.tv_cct_gm);
            tv_cct_int = itemView.findViewById(R.id.tv_cct_int);
            tv_cct_right = itemView.findViewById(R.id.tv_cct_right);
            iv_cct_color = itemView.findViewById(R.id.iv_cct_color);
            linear_cct = itemView.findViewById(R.id.linear_cct);
        }
    }

    /**
     * Same views as CCTHolder; the class only routes binding to the PICK branch.
     */
    class PICKHolder extends RecyclerView.ViewHolder {
        private TextView tv_cct_title;
        private MyDoubleColorTextView tv_cct_num;
        private MyDoubleColorTextView tv_cct_gm;
        private MyDoubleColorTextView tv_cct_int;
        private ImageView tv_cct_right;
        private ShadowLayout iv_cct_color;
        private LinearLayout linear_cct;

        public PICKHolder(@NonNull View itemView) {
            super(itemView);
            tv_cct_title = itemView.findViewById(R.id.tv_cct_title);
            tv_cct_num = itemView.findViewById(R.id.tv_cct_num);
            tv_cct_gm = itemView.findViewById(R.id.tv_cct_gm);
            tv_cct_int = itemView.findViewById(R.id.tv_cct_int);
            tv_cct_right = itemView.findViewById(R.id.tv_cct_right);
            iv_cct_color = itemView.findViewById(R.id.iv_cct_color);
            linear_cct = itemView.findViewById(R.id.linear_cct);
        }
    }

    /**
     * Holds the IM layout's duration and date rows along with the title, icon and container.
     */
    class IMHolder extends RecyclerView.ViewHolder {
        private TextView tv_im_title;
        private MyDoubleColorTextView tv_im_dura;
        /**
         * Receives the formatted timestamp, or an empty value when the id is missing.
         */
        private MyDoubleColorTextView tv_im_date;
        private ImageView iv_im_right;
        private LinearLayout linear_im;

        public IMHolder(@NonNull View itemView) {
            super(itemView);
            tv_im_title = itemView.findViewById(R.id.tv_im_title);
            tv_im_dura = itemView.findViewById(R.id.tv_im_dura);
            tv_im_date = itemView.findViewById(R.id.tv_im_date);
            iv_im_right = itemView.findViewById(R.id.iv_im_right);
            linear_im = itemView.findViewById(R.id.linear_im);
        }
    }

    /**
     * Holds every row of the manual layout; which ones are visible depends on basis, basisT and
     * each mode field at bind time.
     */
    class ManualHolder extends RecyclerView.ViewHolder {
        private TextView tv_manual_title;

        /**
         * Temperature for CCT presets or hue for HSI presets, with its mode row below.
         */
        private MyDoubleColorTextView tv_manual_tem;
        private MyDoubleColorTextView tv_manual_tem_model;
        /**
         * Green offset for CCT presets or saturation for HSI presets.
         */
        private MyDoubleColorTextView tv_manual_green;
        private MyDoubleColorTextView tv_manual_green_model;
        private MyDoubleColorTextView tv_manual_bright;
        private MyDoubleColorTextView tv_manual_bright_model;
        /**
         * Unit-time row, shown for basisT 0 and 2.
         */
        private MyDoubleColorTextView tv_manual_flash;
        private MyDoubleColorTextView tv_manual_flash_model;

        /**
         * Off-time row, shown for basisT 0 and 2.
         */
        private MyDoubleColorTextView tv_manual_non;
        private MyDoubleColorTextView tv_manual_non_model;
        private MyDoubleColorTextView tv_manual_hz;
        private MyDoubleColorTextView tv_manual_hz_model;
        /**
         * Count row, filled in all three timing branches.
         */
        private MyDoubleColorTextView tv_manual_count;
        private ImageView iv_manual_right;
        private MyDoubleColorTextView tv_manual_cycle;
        private MyDoubleColorTextView tv_manual_cycle_model;
        private LinearLayout linear_manual;

        /**
         * Fade rows, shown for basisT 1 and 2 and hidden for 0.
         */
        private MyDoubleColorTextView tv_manual_fadeIn;
        private MyDoubleColorTextView tv_manual_fadeIn_model;
        private MyDoubleColorTextView tv_manual_fadeIn_cur;
        private MyDoubleColorTextView tv_manual_fadeOut;
        private MyDoubleColorTextView tv_manual_fadeOut_model;
        private MyDoubleColorTextView tv_manual_fadeOut_cur;

        /**
         * Overlap, probability and ratio rows, shown only for basisT 2.
         */
        private MyDoubleColorTextView tv_manual_overlapM;
        private MyDoubleColorTextView tv_manual_prob;
        private MyDoubleColorTextView tv_manual_prob_m;
        private MyDoubleColorTextView tv_manual_ratio;
        private MyDoubleColorTextView tv_manual_ratio_m;

        public ManualHolder(@NonNull View itemView) {
            super(itemView);
            tv_manual_title = itemView.findViewById(R.id.tv_manual_title);

            tv_manual_tem = itemView.findViewById(R.id.tv_manual_tem);
            tv_manual_tem_model = itemView.findViewById(R.id.tv_manual_tem_model);
            tv_manual_green = itemView.findViewById(R.id.tv_manual_green);
            tv_manual_green_model = itemView.findViewById(R.id.tv_manual_green_model);
            tv_manual_bright = itemView.findViewById(R.id.tv_manual_bright);
            tv_manual_bright_model = itemView.findViewById(R.id.tv_manual_bright_model);
            tv_manual_flash = itemView.findViewById(R.id.tv_manual_flash);
            tv_manual_flash_model = itemView.findViewById(R.id.tv_manual_flash_model);
            tv_manual_non = itemView.findViewById(R.id.tv_manual_non);
            tv_manual_non_model = itemView.findViewById(R.id.tv_manual_non_model);
            tv_manual_hz = itemView.findViewById(R.id.tv_manual_hz);
            tv_manual_hz_model = itemView.findViewById(R.id.tv_manual_hz_model);
            tv_manual_count = itemView.findViewById(R.id.tv_manual_count);
            iv_manual_right = itemView.findViewById(R.id.iv_manual_right);
            tv_manual_cycle = itemView.findViewById(R.id.tv_manual_cycle);
            tv_manual_cycle_model = itemView.findViewById(R.id.tv_manual_cycle_model);
            linear_manual = itemView.findViewById(R.id.linear_manual);

            tv_manual_fadeIn = itemView.findViewById(R.id.tv_manual_fadeIn);
            tv_manual_fadeIn_model = itemView.findViewById(R.id.tv_manual_fadeIn_model);
            tv_manual_fadeIn_cur = itemView.findViewById(R.id.tv_manual_fadeIn_cur);
            tv_manual_fadeOut = itemView.findViewById(R.id.tv_manual_fadeOut);
            tv_manual_fadeOut_model = itemView.findViewById(R.id.tv_manual_fadeOut_model);
            tv_manual_fadeOut_cur = itemView.findViewById(R.id.tv_manual_fadeOut_cur);
            tv_manual_overlapM = itemView.findViewById(R.id.tv_manual_overlapM);
            tv_manual_prob = itemView.findViewById(R.id.tv_manual_prob);
            tv_manual_prob_m = itemView.findViewById(R.id.tv_manual_prob_m);
            tv_manual_ratio = itemView.findViewById(R.id.tv_manual_ratio);
            tv_manual_ratio_m = itemView.findViewById(R.id.tv_manual_ratio_m);
        }
    }

    /**
     * Holds the INT layout's single intensity row with the title, icon and container.
     */
    class INTHolder extends RecyclerView.ViewHolder {
        private TextView tv_int_title;
        private MyDoubleColorTextView tv_int_int;
        private ImageView tv_int_right;
        private LinearLayout linear_int;

        public INTHolder(@NonNull View itemView) {
            super(itemView);
            tv_int_title = itemView.findViewById(R.id.tv_int_title);
            tv_int_int = itemView.findViewById(R.id.tv_int_int);
            tv_int_right = itemView.findViewById(R.id.tv_int_right);
            linear_int = itemView.findViewById(R.id.linear_int);
        }
    }

    /**
     * Replaces any earlier browse listener; null turns browse taps into no-ops.
     */
    public void setOnClickItemBrowse(OnClickItemBrowse onClickItemBrowse) {
        this.onClickItemBrowse = onClickItemBrowse;
    }

    /**
     * Replaces any earlier detail listener; null turns detail taps into no-ops.
     */
    public void setOnClickItemDetail(OnClickItemDetail onClickItemDetail) {
        this.onClickItemDetail = onClickItemDetail;
    }

    /**
     * Receives taps on a row's right-hand icon, with the bound position and the record at that
     * position when tapped.
     */
    public interface OnClickItemBrowse {
        void onClickItemBrowse(int pos, PreinstallBean.DataBean.RecordsBean recordsBean);
    }

    /**
     * Receives taps on a row's body container, with the same position and record arguments as the
     * browse callback.
     */
    public interface OnClickItemDetail {
        void onClickItemDetail(int pos, PreinstallBean.DataBean.RecordsBean recordsBean);
    }
}
