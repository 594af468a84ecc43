/*
 * Binds each device row of a preset-style list. Each row shows two image slots (WeiZhi and
 * FuJian), whose look depends on isAddEdit, plus the device name and code and a nested grid of
 * formatted parameter values. The DeviceBean's selectedParameterPosition picks which parameter's
 * JSON value is parsed and rendered. Tapping the parameter name opens a popup backed by
 * PresetStyleParamAdapter; choosing an entry writes the index back into the bean and rebinds the
 * row. Slot and delete taps go to OnItemClickListener with a type code. bind mutates the bean, so
 * row state lives in the data list rather than in the adapter.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zyyoona7.popup.EasyPopup;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.TimeUtil;
import com.fenlerix.bluetoothled.common.bean.ItemLightEffect;
import com.fenlerix.bluetoothled.common.bean.LampBean;
import com.fenlerix.bluetoothled.bean.PresetStyleListBean;
import com.fenlerix.bluetoothled.ui.fragment.tool.fx.FxMvvmModel;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Row adapter over DeviceBean items; all per-row work happens in bind, which is run again for a
 * row after a popup selection.
 */
public class PresetStyleDeviceAdapter extends BaseAdapter<PresetStyleListBean.DataBean.DeviceBean> {

    /**
     * Read on every bind, so callers must refresh rows after changing it. True shows both slots
     * with empty-state layouts and delete icons; false hides rows that have no images.
     */
    public boolean isAddEdit = false;
    private static final String TAG = "PresetStyleDeviceAdapter";
    /**
     * Holds the popup most recently opened from any row, so the parameter-click callback can
     * dismiss it. Each tap on a parameter name replaces it.
     */
    private EasyPopup lightPopup;
    /**
     * Cast to Activity when the popup layout is inflated, so this adapter must be built with an
     * Activity context.
     */
    private Context context;

    public PresetStyleDeviceAdapter(Context context, int layoutResId, Object obj) {
        super(context, layoutResId, obj);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, PresetStyleListBean.DataBean.DeviceBean data, int position) {
        // In edit mode both slots stay visible whether or not an image exists; only the inner
        // empty-layout, image and delete views switch.
        if (isAddEdit) {
            holder.getView(R.id.itemPresetStyleLayout).setVisibility(View.VISIBLE);
            holder.getView(R.id.presetStyleDeviceWeiZhiLayout).setVisibility(View.VISIBLE);
            holder.getView(R.id.presetStyleDeviceFuJianLayout).setVisibility(View.VISIBLE);
            // A blank name shows the empty-state layout and hides the image and its delete icon,
            // because there is nothing to show or remove.
            if (StringUtil.isBlank(data.positionImg)) {
                holder.getView(R.id.presetStyleDeviceWeiZhiNotLayout).setVisibility(View.VISIBLE);
                holder.getView(R.id.presetStyleDeviceWeiZhiIv).setVisibility(View.GONE);
                holder.getView(R.id.presetStyleDeviceWeiZhiDeleteIv).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.presetStyleDeviceWeiZhiNotLayout).setVisibility(View.GONE);
                holder.getView(R.id.presetStyleDeviceWeiZhiIv).setVisibility(View.VISIBLE);
                holder.getView(R.id.presetStyleDeviceWeiZhiDeleteIv).setVisibility(View.VISIBLE);
                // The image address is the ApiConstants.follow result with the stored file name
                // appended. The same drawable is shown while loading and on failure.
                Glide.with(mContext)
                        .load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.vendor.example/imgs/") + data.positionImg)
                        .placeholder(R.drawable.newui_shape_corners_17)
                        .error(R.drawable.newui_shape_corners_17)
                        .into((ImageView) holder.getView(R.id.presetStyleDeviceWeiZhiIv));
            }

            if (StringUtil.isBlank(data.photographyImg)) {
                holder.getView(R.id.presetStyleDeviceFuJianNotLayout).setVisibility(View.VISIBLE);
                holder.getView(R.id.presetStyleDeviceFuJianIv).setVisibility(View.GONE);
                holder.getView(R.id.presetStyleDeviceFuJianDeleteIv).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.presetStyleDeviceFuJianNotLayout).setVisibility(View.GONE);
                holder.getView(R.id.presetStyleDeviceFuJianIv).setVisibility(View.VISIBLE);
                holder.getView(R.id.presetStyleDeviceFuJianDeleteIv).setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.vendor.example/imgs/") + data.photographyImg)
                        .placeholder(R.drawable.newui_shape_corners_17)
                        .error(R.drawable.newui_shape_corners_17)
                        .into((ImageView) holder.getView(R.id.presetStyleDeviceFuJianIv));
            }
        } else {
            // In view mode a row with neither image hides the whole slot area.
            if (StringUtil.isBlank(data.positionImg) && StringUtil.isBlank(data.photographyImg)) {
                holder.getView(R.id.itemPresetStyleLayout).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.itemPresetStyleLayout).setVisibility(View.VISIBLE);
                if (StringUtil.isBlank(data.positionImg)) {
                    // INVISIBLE, unlike GONE, keeps the empty slot's space in the layout while
                    // hiding it.
                    holder.getView(R.id.presetStyleDeviceWeiZhiLayout).setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.presetStyleDeviceWeiZhiLayout).setVisibility(View.VISIBLE);
                    holder.getView(R.id.presetStyleDeviceWeiZhiNotLayout).setVisibility(View.GONE);
                    holder.getView(R.id.presetStyleDeviceWeiZhiIv).setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.vendor.example/imgs/") + data.positionImg)
                            .placeholder(R.drawable.newui_shape_corners_17)
                            .error(R.drawable.newui_shape_corners_17)
                            .into((ImageView) holder.getView(R.id.presetStyleDeviceWeiZhiIv));
                }
                if (StringUtil.isBlank(data.photographyImg)) {
                    holder.getView(R.id.presetStyleDeviceFuJianLayout).setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.presetStyleDeviceFuJianLayout).setVisibility(View.VISIBLE);
                    holder.getView(R.id.presetStyleDeviceFuJianNotLayout).setVisibility(View.GONE);
                    holder.getView(R.id.presetStyleDeviceFuJianIv).setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.vendor.example/imgs/") + data.photographyImg)
                            .placeholder(R.drawable.newui_shape_corners_17)
                            .error(R.drawable.newui_shape_corners_17)
                            .into((ImageView) holder.getView(R.id.presetStyleDeviceFuJianIv));
                }
            }
        }
        holder.setText(R.id.deviceName, data.name);
        LogUtils.log(LogUtils.Type.D, "Test->", "测试：" + data.code);
        // The code row is shown only when the device has a non-blank code.
        if (StringUtil.isBlank(data.code)) {
            holder.setVisibility(R.id.deviceCodeLayout, false);
        } else {
            holder.setVisibility(R.id.deviceCodeLayout, true);
            holder.setText(R.id.deviceCode, data.code);
        }
        RecyclerView rvParams = (RecyclerView) holder.getView(R.id.rv_params);
        rvParams.getItemDecorationCount();
        // Holders are recycled and a grid decoration is added further down on every bind. Removing
        // the old one first stops the spacing from stacking up on reused rows.
        if (rvParams.getItemDecorationCount() > 0) {
            rvParams.removeItemDecoration(rvParams.getItemDecorationAt(0));
        }
        // Defaulting to an empty list lets the later contains and group-type checks run without
        // null checks.
        if(data.modeNames==null){
            data.modeNames = new ArrayList<>();
        }
        LogUtils.log(LogUtils.Type.D, "Test->", "风格预设列表适配器2->PP:" + data.selectedParameterPosition);
        // A fresh adapter is built on every bind over data.parameters. Its column count and shown
        // values are set below, before refreshAdapter is called.
        PresetStyleParamValuesAdapter paramValuesAdapter = new PresetStyleParamValuesAdapter(context, R.layout.item_preset_style_param_value, data.parameters);
        rvParams.setAdapter(paramValuesAdapter);
        // The divider is hidden only for the item flagged as the last one.
        holder.setVisibility(R.id.line2, !data.isLastOne);
        // Only a valid index into parameters is rendered. Any other value, including the -1
        // default, falls through to the fixed CCT placeholder at the end.
        if (data.selectedParameterPosition > -1 && data.selectedParameterPosition < data.parameters.size()) {
            // justIncludeD stays true unless the light-group type derived from modeNames contains
            // either of the two labels tested here. When it stays true, a "cct" parameter is
            // labelled INT.
            boolean justIncludeD = true;
            if (TrackTools.getLightGroupType(data.modeNames).contains("双色温灯") || TrackTools.getLightGroupType(data.modeNames).contains("RGB灯")) {
                justIncludeD = false;
            }
            LogUtils.log(LogUtils.Type.D, "Test->", "风格预设列表适配器3->justIncludeD:" + justIncludeD + "-" + data.modeNames);
            Log.e(TAG, "justIncludeD = " + justIncludeD);
            // The name is compared case-insensitively, so "CCT" and "cct" both take the
            // relabelling path.
            if (data.parameters.get(data.selectedParameterPosition).name.toLowerCase().equals("cct")) {
                Log.e(TAG, "justIncludeD = " + justIncludeD + "is cct");
                if (justIncludeD) {
                    holder.setText(R.id.paramName, "INT");
                } else {
                    holder.setText(R.id.paramName, data.parameters.get(data.selectedParameterPosition).name);
                }
            } else {
                holder.setText(R.id.paramName, data.parameters.get(data.selectedParameterPosition).name);
            }
            String paramJson = data.parameters.get(data.selectedParameterPosition).value;
            LogUtils.log(LogUtils.Type.D, "Test->", "风格预设列表适配器4->paramJson:" + paramJson);
            if (!TextUtils.isEmpty(paramJson)) {
                Gson gson = new Gson();
                // The value is stored as a JSON object of string pairs. For example
                // {"INT":"50","CCT":"5600"} gives a two-entry map.
                Map<String, String> paramMap = gson.fromJson(paramJson, new TypeToken<Map<String, String>>() {
                }.getType());
                boolean isIcEffectLight = false;
                // A lightEffect key switches the grid to one wide column for the duration/date
                // lines. Any other map uses two columns.
                if (paramMap != null && paramMap.size() > 0) {
                    for (String key : paramMap.keySet()) {
                        if (key.equals("lightEffect")) {
                            isIcEffectLight = true;
                            break;
                        }
                    }
                    if (isIcEffectLight) {
                        paramValuesAdapter.countColumn = 1;
                        rvParams.setLayoutManager(new GridLayoutManager(context, 1));
                        rvParams.addItemDecoration(new GridSpaceItemDecoration(1, Utils.dip2px(mContext, 19), 0));
                    } else {
                        paramValuesAdapter.countColumn = 2;
                        rvParams.setLayoutManager(new GridLayoutManager(context, 2));
                        rvParams.addItemDecoration(new GridSpaceItemDecoration(2, Utils.dip2px(mContext, 19), 0));
                    }
                } else {
                    // An empty map gets two columns and an empty list. Its key loops below add
                    // nothing, so the grid ends up empty.
                    paramValuesAdapter.countColumn = 2;
                    rvParams.setLayoutManager(new GridLayoutManager(context, 2));
                    rvParams.addItemDecoration(new GridSpaceItemDecoration(2, Utils.dip2px(mContext, 19), 0));
                    paramValuesAdapter.refreshAdapter(new ArrayList<>());
                }
                StringBuilder sb = new StringBuilder();
                List<String> valueDatas = new ArrayList<>();
                if (!isIcEffectLight) {
                    boolean isFx = false;
                    // Each key except time and Color becomes one "key:value" line with a unit
                    // chosen by the key.
                    for (String key : paramMap.keySet()) {
                        if (!key.equals("time") && !key.equals("Color")) {
                            sb.setLength(0);
                            // "num" is removed from the key text. For example, key "Hue" with
                            // "120" becomes "Hue:120°", and key "CCT" with "5600" becomes
                            // "CCT:5600K".
                            sb.append(key.replace("num", "")).append(":").append(paramMap.get(key));
                            if (key.toLowerCase().equals("int") || key.toLowerCase().equals("sat")) {
                                sb.append("%");
                            } else if (key.toLowerCase().equals("hue")) {
                                sb.append("°");
                            } else if (key.toLowerCase().equals("cct")) {
                                sb.append("K");
                            } else if (key.toLowerCase().equals("gm")) {
                                String gmValue = paramMap.get(key);
                                // Positive gm values get an explicit sign: "GM:5" becomes "GM:+5".
                                // Zero and negative values such as "GM:-3" are left as they are.
                                if (gmValue != null && !gmValue.equals("0") && !gmValue.contains("-")) {
                                    String s = sb.toString();
                                    sb.setLength(0);
                                    sb.append(s.replace(":", ":+"));
                                }
                            }
                            valueDatas.add(sb.toString());
                            // A statue key marks the value as an effect, which rebuilds the list
                            // below in a fixed order.
                            if (key.toLowerCase().equals("statue")) {
                                isFx = true;
                            }
                        }
                    }
                    LogUtils.log(LogUtils.Type.D, "Test->", "风格预设列表适配器5->isFx:" + isFx + "-" + paramMap);
                    // The effect path keeps the statue, INT and Freq lines and maybe CCT. It
                    // rewrites them as: effect name or raw statue line, optional CCT, INT, then
                    // FRQ.
                    if (isFx) {
                        String cctItem = null;
                        // Breaking right after remove keeps the for-each from stepping on through
                        // a list it just changed, which would throw
                        // ConcurrentModificationException.
                        for (String item : valueDatas) {
                            if (item.contains("CCT")) {
                                cctItem = item;//暂时移除
                                valueDatas.remove(item);
                                break;
                            }
                        }
                        String statueItem = null;
                        String intItem = null;
                        String freqItem = null;
                        for (String item : valueDatas) {
                            if (item.contains("statue:")) {
                                statueItem = item;
                            } else if (item.contains("INT:")) {
                                intItem = item;
                            } else if (item.contains("Freq:")) {
                                // Freq is shown under the shorter FRQ label, e.g. "Freq:8" becomes
                                // "FRQ:8".
                                freqItem = item.replace("Freq:", "FRQ:");
                            }
                        }
                        valueDatas.clear();
                        // The effect catalogue for these models is looked up as JSON. Without it,
                        // the raw statue line is shown instead of a name.
                        String fxJson = FxMvvmModel.getFxJson(context, data.modeNames);
                        if (!TextUtils.isEmpty(fxJson)) {
                            int languageType = EasySP.init(MeshApp.getContext()).getInt("languageType");
                            // The effect number is taken back out of the formatted line, e.g.
                            // "statue:3" gives 3.
                            int statue = Integer.parseInt(statueItem.replace("statue:", ""));
                            LampBean effectNode = gson.fromJson(fxJson, new TypeToken<LampBean>() {
                            }.getType());
                            if (effectNode != null) {
                                // Only the first catalogue entry whose directive equals the statue
                                // number adds a name.
                                for (LampBean.DataBean dataBean : effectNode.getData().getApiGroupLamplListVos()) {
                                    if (dataBean.getDirective() == statue) {
                                        // Language types 0, 1 and 2 pick the matching name field.
                                        // Any other value adds no name for the effect.
                                        switch (languageType) {
                                            case 0://简体中文
                                                valueDatas.add(dataBean.getLampName());
                                                break;
                                            case 1://繁体中文
                                                valueDatas.add(dataBean.getTraditionalName());
                                                break;
                                            case 2://英文
                                                valueDatas.add(dataBean.getEnglishName());
                                                break;
                                        }
                                        break;
                                    }
                                }
                            }
                        } else {
                            valueDatas.add(statueItem);
                        }

                        // The removed CCT line is put back only when StringUtil.arrayIsContains
                        // reports "B" or the list holds one of the four model names listed.
                        if (StringUtil.arrayIsContains(data.modeNames, "B") || data.modeNames.contains("120B") || data.modeNames.contains("220B") || data.modeNames.contains("350B") || data.modeNames.contains("450B")) {
                            valueDatas.add(cctItem);
                        }
                        // INT and FRQ always close the effect list, after the name and the
                        // optional CCT.
                        valueDatas.add(intItem);
                        valueDatas.add(freqItem);
                        LogUtils.log(LogUtils.Type.D, "Test->", "风格预设列表适配器6->name:" + data.modeNames + "-" + valueDatas);
                    } else {
                        LogUtils.log(LogUtils.Type.D, "Test->", "风格预设列表适配器7->单色温灯:" + paramMap);
                        // This handles a four-entry map that is not an effect. GM is moved or
                        // dropped, and CCT may be dropped.
                        if (paramMap.size() == 4) {    //单色温灯
                            String gmItem = null;
                            // The gm line is rebuilt exactly as the first loop built it (with "+"
                            // for positive values), so it can be found and removed by equality.
                            for (String key : paramMap.keySet()) {
                                if (key.toLowerCase().equals("gm")) {
                                    String gmValue = paramMap.get(key);
                                    boolean hasAdd = false;
                                    if (gmValue != null && !gmValue.equals("0") && !gmValue.contains("-")) {
                                        gmItem = key + ":+" + gmValue;
                                        hasAdd = true;
                                    }
                                    if (!hasAdd) {
                                        gmItem = key + ":" + gmValue;
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(gmItem)) {
                                for (String item : valueDatas) {
                                    if (item.equals(gmItem)) {
                                        valueDatas.remove(item);
                                        break;
                                    }
                                }
                                // GM is put back, now at the end of the list, only for groups
                                // whose type contains the RGB label. Other groups lose the line.
                                if (TrackTools.getLightGroupType(data.modeNames).contains("RGB灯")) {
                                    valueDatas.add(gmItem);
                                }
                            }
                            // When the header already reads INT for a cct parameter, the
                            // "key:valueK" CCT line is removed from the values.
                            if (justIncludeD) {
                                String cctItem = null;
                                for (String key : paramMap.keySet()) {
                                    if (key.toLowerCase().equals("cct")) {
                                        String cctValue = paramMap.get(key);
                                        cctItem = key + ":" + cctValue + "K";
                                        break;
                                    }
                                }
                                if (!TextUtils.isEmpty(cctItem)) {
                                    for (String item : valueDatas) {
                                        if (item.equals(cctItem)) {
                                            valueDatas.remove(item);
                                            break;
                                        }
                                    }
                                }
                            }

                        }
                    }
                    // A four-line list starting with a channel line is reordered to R, G, B, W,
                    // whatever order the map iteration produced. A missing channel would leave a
                    // null at its place.
                    if (valueDatas.size() == 4 && (valueDatas.get(0).contains("R:") || valueDatas.get(0).contains("G:") || valueDatas.get(0).contains("B:") || valueDatas.get(0).contains("W:"))) {
                        String rItem = null;
                        String gItem = null;
                        String bItem = null;
                        String wItem = null;
                        for (String item : valueDatas) {
                            if (item.startsWith("R:")) {
                                rItem = item;
                            } else if (item.startsWith("G:")) {
                                gItem = item;
                            } else if (item.startsWith("B:")) {
                                bItem = item;
                            } else if (item.startsWith("W:")) {
                                wItem = item;
                            }
                        }
                        valueDatas.clear();
                        valueDatas.add(rItem);
                        valueDatas.add(gItem);
                        valueDatas.add(bItem);
                        valueDatas.add(wItem);
                    }
                } else {
                    // For light effects, the lightEffect value is itself a JSON string, so it is
                    // parsed a second time into ItemEffect.
                    ItemLightEffect itemLightEffect = new Gson().fromJson(paramJson, ItemLightEffect.class);
                    if (itemLightEffect != null) {
                        String lightEffectJson = itemLightEffect.lightEffect;
                        ItemLightEffect.ItemEffect lightEffect = new Gson().fromJson(lightEffectJson, ItemLightEffect.ItemEffect.class);
                        if (lightEffect != null) {
                            // Duration is time divided by 1000 with an S suffix. For example, time
                            // 5000 gives "DU:5S".
                            valueDatas.add("DU:" + lightEffect.time / 1000 + "S");
                            // The id is formatted as a date through TimeUtil when positive. Zero
                            // or a negative id shows "DT:" with nothing after it.
                            valueDatas.add("DT:" + (lightEffect.id > 0 ? TimeUtil.getStringByFormat(lightEffect.id, TimeUtil.dateFormat) : ""));
                        }
                    }
                }
                paramValuesAdapter.refreshAdapter(valueDatas);
            } else {
                // An empty stored value gives a two-column empty grid.
                paramValuesAdapter.countColumn = 2;
                rvParams.setLayoutManager(new GridLayoutManager(context, 2));
                rvParams.addItemDecoration(new GridSpaceItemDecoration(2, Utils.dip2px(mContext, 19), 0));
                paramValuesAdapter.refreshAdapter(new ArrayList<>());
            }

        } else {
            // With no valid selected parameter, the row shows a fixed CCT header and the default
            // lines "CCT:2500K" and "INT:0%".
            paramValuesAdapter.countColumn = 2;
            rvParams.setLayoutManager(new GridLayoutManager(context, 2));
            rvParams.addItemDecoration(new GridSpaceItemDecoration(2, Utils.dip2px(mContext, 19), 0));
            holder.setText(R.id.paramName, "CCT");
            List<String> valueDatas = new ArrayList<>();
            valueDatas.add("CCT:2500K");
            valueDatas.add("INT:0%");
            paramValuesAdapter.refreshAdapter(valueDatas);
        }
        // Tapping the parameter name opens a popup listing every parameter of this device,
        // labelled according to its modeNames.
        holder.getView(R.id.paramName).setOnClickListener((View anchor) -> {
            @SuppressLint("InflateParams") View view = ((Activity) context).getLayoutInflater().inflate(R.layout.pop_preset_style_param, null);
            lightPopup = EasyPopup.create()
                    .setContentView(view)
                    //是否允许点击PopupWindow之外的地方消失
                    .setFocusAndOutsideEnable(true)
                    //允许背景变暗
                    .setBackgroundDimEnable(true).setDimValue(0.6F)
                    //变暗的背景颜色
                    .setDimColor(Color.BLACK)
                    .setAnimationStyle(R.style.RightPopAnim)
                    .setOnViewListener((contentView, easyPopup) -> {
                        RecyclerView rvParams1 = (RecyclerView) contentView.findViewById(R.id.rv_params);
                        rvParams1.setLayoutManager(new LinearLayoutManager(context));
                        PresetStyleParamAdapter paramAdapter = new PresetStyleParamAdapter(context, R.layout.item_preset_style_param, null);
                        paramAdapter.setModeNames(data.modeNames);
                        paramAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<PresetStyleListBean.DataBean.ParameterBean>() {
                            @Override
                            public void onItemClick(BaseViewHolder holder1, int selectedParameterPosition, PresetStyleListBean.DataBean.ParameterBean d, Object obj) {
                                // The chosen index is stored on the bean, and the row is rebound,
                                // so the header and grid show that parameter's values.
                                data.selectedParameterPosition = selectedParameterPosition;
                                refreshAdapter(position);
                                lightPopup.dismiss();
                            }

                            @Override
                            public void onItemLongClick(BaseViewHolder holder1, int selectedParameterPosition, PresetStyleListBean.DataBean.ParameterBean d, Object obj) {

                            }
                        });
                        rvParams1.setAdapter(paramAdapter);
                        paramAdapter.refreshAdapter(data.parameters);
                    })
                    .apply();
            //设置dismiss监听
            lightPopup.setOnDismissListener(() -> {

            });
            // y gravity 2, x gravity 0
            lightPopup.showAtAnchorView(anchor, 2, 0);
        });

        // The layout and delete taps report codes 1 and 3 for the WeiZhi slot, and 2 and 4 for the
        // FuJian slot. Each reports the position this row had when it was bound.
        holder.getView(R.id.presetStyleDeviceWeiZhiLayout).setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, "1");
            }
        });

        holder.getView(R.id.presetStyleDeviceWeiZhiDeleteIv).setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, "3");
            }
        });

        holder.getView(R.id.presetStyleDeviceFuJianLayout).setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, "2");
            }
        });

        holder.getView(R.id.presetStyleDeviceFuJianDeleteIv).setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, "4");
            }
        });

    }

    /**
     * Receives the row position and a type code: "1" or "2" for a slot tap, "3" or "4" for its
     * delete icon.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String itemClickType);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
