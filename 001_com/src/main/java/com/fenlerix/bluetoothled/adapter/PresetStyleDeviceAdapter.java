/*
 * Binds one device of a preset scene: its name, its code, the label of its selected parameter, and
 * a grid of formatted values taken from that parameter's JSON. The JSON is parsed into a string
 * map, and each entry becomes a "KEY:value" text with a unit suffix. The list is then reshaped by
 * case: effect presets, FX presets, four-entry maps, RGBW sets and device names containing D each
 * get their own filtering or ordering. The result is handed through refreshAdapter to the nested
 * PresetStyleParamValuesAdapter. Tapping the parameter label opens a popup of all parameters, and
 * choosing one stores its index in selectedParameterPosition and refreshes this row.
 */
package com.fenlerix.bluetoothled.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zyyoona7.popup.EasyPopup;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.commonutils.TimeUtil;
import com.fenlerix.bluetoothled.bean.ItemLightEffect;
import com.fenlerix.bluetoothled.common.bean.LampBean;
import com.fenlerix.bluetoothled.bean.PresetStyleListBean;
import com.fenlerix.bluetoothled.ui.fragment.tool.fx.FxMvvmModel;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PresetStyleDeviceAdapter extends BaseAdapter<PresetStyleListBean.DataBean.DeviceBean> {
    private static final String TAG = PresetStyleDeviceAdapter.class.getSimpleName();
    private Context context;
    /**
     * Holds the popup most recently opened from any row; the item listener dismisses whichever
     * popup this field points to.
     */
    private EasyPopup lightPopup;
    public PresetStyleDeviceAdapter(Context context, int layoutId, Object object){
        super(context, layoutId, object);
        this.context = context;
    }
    @Override
    public void bind(BaseViewHolder holder, PresetStyleListBean.DataBean.DeviceBean itemData, int position) {
        holder.setText(R.id.deviceName, itemData.name);
        holder.setText(R.id.deviceCode, itemData.code);
        RecyclerView rvParams = (RecyclerView) holder.getView(R.id.rv_params);
        // Later steps call contains and getLightGroupType on modeNames, so a missing list is
        // replaced by an empty one.
        if (itemData.modeNames == null) {
            itemData.modeNames = new ArrayList<>();
        }
        LogUtils.log(LogUtils.Type.D,"Test->","风格预设列表适配器2->PP:"+itemData.selectedParameterPosition);
        PresetStyleParamValuesAdapter presetStyleParamValuesAdapter = new PresetStyleParamValuesAdapter(context, R.layout.item_preset_style_param_value, itemData.parameters);
        rvParams.setAdapter(presetStyleParamValuesAdapter);
        // The divider is hidden for the device that the scene adapter marked as the last one
        // shown.
        holder.setVisibility(R.id.line2, !itemData.isLastOne);
        // An index outside parameters falls through to fixed default values at the end of bind.
        if(itemData.selectedParameterPosition > -1 && itemData.selectedParameterPosition < itemData.parameters.size()) {
            boolean justIncludeD = true;
            // justIncludeD stays true unless the group type derived from modeNames contains one of
            // the two checked labels. It later renames the CCT label and drops the CCT value.
            if(TrackTools.getLightGroupType(itemData.modeNames).contains("双色温灯") || TrackTools.getLightGroupType(itemData.modeNames).contains("RGB灯") ){
                justIncludeD = false;
            }
            LogUtils.log(LogUtils.Type.D, "Test->","风格预设列表适配器3->justIncludeD:"+justIncludeD+"-"+itemData.modeNames);
            Log.e(TAG, "justIncludeD = " + justIncludeD);
            // For a CCT parameter on a group where justIncludeD holds, the label reads INT
            // instead; every other parameter shows its own name.
            if (itemData.parameters.get(itemData.selectedParameterPosition).name.toLowerCase().equals("cct")) {
                Log.e(TAG, "justIncludeD = " + justIncludeD + "is cct");
                if (justIncludeD) {
                    holder.setText(R.id.paramName, "INT");
                } else {
                    holder.setText(R.id.paramName, itemData.parameters.get(itemData.selectedParameterPosition).name);
                }
            } else {
                holder.setText(R.id.paramName, itemData.parameters.get(itemData.selectedParameterPosition).name);
            }
            String paramJson = itemData.parameters.get(itemData.selectedParameterPosition).value;
            LogUtils.log(LogUtils.Type.D, "Test->","风格预设列表适配器4->paramJson:"+paramJson);
            if (!TextUtils.isEmpty(paramJson)) {
                Gson gson = new Gson();
                // The value is expected to be a flat JSON object of string values, for example
                // {"INT":"50","CCT":"3200"}.
                Map<String, String> map = gson.fromJson(paramJson, new TypeToken<Map<String, String>>() {
                }.getType());
                if (map == null) {
                    map = new HashMap<>();
                }
                boolean isContainLightEffect = false;
                // A lightEffect key switches the grid to one column for the duration and date
                // lines, and other maps use two columns. An empty map also gets two columns and an
                // empty list, and it is refreshed again with the still-empty params further down.
                if (map != null && map.size() > 0) {
                    Set<String> set = map.keySet();
                    for (String key : set) {
                        if (key.equals("lightEffect")) {
                            isContainLightEffect = true;
                            break;
                        }
                    }
                    if (isContainLightEffect) {
                        rvParams.setLayoutManager(new GridLayoutManager(context, 1));
                    } else {
                        rvParams.setLayoutManager(new GridLayoutManager(context, 2));
                    }
                } else{
                    rvParams.setLayoutManager(new GridLayoutManager(context, 2));
                    presetStyleParamValuesAdapter.refreshAdapter(new ArrayList<>());
                }

                // params collects display strings in map iteration order, and later steps reorder
                // or filter them.
                ArrayList<String> params=new ArrayList<>();
                if(!isContainLightEffect) {
                    boolean isFx = false;
                    for (String key : map.keySet()) {
                        // time and Color entries are never shown.
                        if(key.equals("time") || key.equals("Color")){
                            continue;
                        }
                        // The substring num is removed from the key, and the unit is chosen from
                        // the key ignoring case. Example: INT 50 gives INT:50%, HUE 120 gives
                        // HUE:120°, and CCT 3200 gives CCT:3200K.
                        String value = key.replace("num","") + ":" + map.get(key);
                        if (key.toLowerCase().equals("int") || key.toLowerCase().equals("sat")) {
                            value += "%";
                        } else if (key.toLowerCase().equals("hue")) {
                            value += "°";
                        } else if (key.toLowerCase().equals("cct")) {
                            value += "K";
                        } else if(key.toLowerCase().equals("gm")){
                            String valueG = map.get(key);
                            if(valueG != null && !valueG.equals("0") && !valueG.contains("-")){
                                value = value.replace(":",":+");
                            }
                        }
                        params.add(value);
                        // A statue key marks the preset as an FX preset and triggers the rebuild
                        // below.
                        if (key.toLowerCase().equals("statue")) {
                            isFx = true;
                        }
                    }
                    LogUtils.log(LogUtils.Type.D, "Test->","风格预设列表适配器5->isFx:"+isFx+"-"+map);
                    if (isFx) {
                        String cct = null;
                        // Each removal inside a for-each is followed at once by break, so the
                        // iterator is not advanced after the list has changed. The CCT match is
                        // case-sensitive.
                        for (String str:params){
                            if(str.contains("CCT")){
                                cct = str;
                                params.remove(str);
                                break;
                            }
                        }
                        String statue = null;
                        String int0 = null;
                        String Freq = null;
                        // Picks out the status, INT and Freq entries, and relabels Freq as FRQ, so
                        // Freq:8 becomes FRQ:8.
                        for (String str:params){
                            if(str.toLowerCase().contains("statue:")){
                                statue = str;
                            }else if(str.contains("INT:")){
                                int0 = str;
                            }else if(str.contains("Freq:")){
                                Freq = str.replace("Freq:","FRQ:");
                            }
                        }
                        // The list is rebuilt from scratch in this order: effect name, optional
                        // CCT, INT, FRQ.
                        params.clear();
                        // When FX JSON is available for these mode names, the number after the
                        // colon in the status entry is matched against each lamp entry's
                        // directive, and that entry's effect name is shown instead of the raw
                        // status. Example: statue:3 selects the entry whose directive is 3.
                        String strLampBean = FxMvvmModel.getFxJson(context,itemData.modeNames);
                        if(!TextUtils.isEmpty(strLampBean)) {
                            // languageType picks the name: 0 gives the lamp name, 1 the
                            // traditional name and 2 the English name; any other value adds no
                            // name.
                            int local = EasySP.init(MeshApp.getContext()).getInt("languageType");
                            int selectStatue = Integer.parseInt(statue.substring(statue.indexOf(":") + 1));
                            LampBean mLampBean = gson.fromJson(strLampBean, new TypeToken<LampBean>() {
                            }.getType());
                            if (mLampBean != null) {
                                for (LampBean.DataBean bean : mLampBean.getData().getApiGroupLamplListVos()) {
                                    if (bean.getDirective() == selectStatue) {
                                        switch (local) {
                                            case 0:
                                                params.add(bean.getLampName());
                                                break;
                                            case 1:
                                                params.add(bean.getTraditionalName());
                                                break;
                                            case 2:
                                                params.add(bean.getEnglishName());
                                                break;
                                        }
                                        // Only the first entry with a matching directive is used.
                                        break;
                                    }
                                }
                            }
                        } else {
                            // Without FX JSON, the raw status entry is shown.
                            params.add(statue);
                        }
                        // The CCT entry is put back only when the mode names pass these B checks;
                        // otherwise it stays dropped.
                        boolean isRemove = StringUtil.arrayIsContains(itemData.modeNames,"B") ||
                                itemData.modeNames.contains("120B") ||
                                itemData.modeNames.contains("220B") ||
                                itemData.modeNames.contains("350B") ||
                                itemData.modeNames.contains("450B");
                        if (isRemove){
                            params.add(cct);
                        }
                        // INT and FRQ are appended whether or not they were found earlier.
                        params.add(int0);
                        params.add(Freq);
                        LogUtils.log(LogUtils.Type.D, "Test->","风格预设列表适配器6->name:"+itemData.modeNames+"-"+params);
                    } else {
                        LogUtils.log(LogUtils.Type.D, "Test->","风格预设列表适配器7->单色温灯:"+map);
                        // Only maps of exactly four entries are filtered here; other non-FX maps
                        // keep every formatted entry.
                        if (map.size() == 4){
                            // Rebuilds the GM text in the same way the loop formatted it, which
                            // matches when the key holds no num, so the entry can be found and
                            // removed. It is appended again at the end only for groups whose type
                            // contains the RGB label. Example: GM 5 gives GM:+5, which moves to
                            // the last slot for those groups and is dropped for others.
                            String params1GM = null;
                            for (String key : map.keySet()) {
                                if(key.toLowerCase().equals("gm")){
                                    String valueG = map.get(key);
                                    boolean isAdd = false;
                                    if(valueG != null && !valueG.equals("0") && !valueG.contains("-")){
                                        isAdd = true;
                                    }
                                    params1GM = key + ( isAdd ?":+":":") + map.get(key);
                                }
                            }
                            if(!TextUtils.isEmpty(params1GM)){
                                for (String p:params) {
                                    if(p.equals(params1GM)){
                                        params.remove(p);
                                        break;
                                    }
                                }
                                if(TrackTools.getLightGroupType(itemData.modeNames).contains("RGB灯")){
                                    params.add(params1GM);
                                }
                            }
                            // For groups where justIncludeD holds, the CCT entry, rebuilt as the
                            // key, value and K, is removed from the list.
                            if(justIncludeD){
                                String CCT = null;
                                for (String key : map.keySet()) {
                                    if(key.toLowerCase().equals("cct")){
                                        CCT = key + ":" + map.get(key) + "K";
                                        break;
                                    }
                                }
                                if(!TextUtils.isEmpty(CCT)){
                                    for (String p:params) {
                                        if(p.equals(CCT)){
                                            params.remove(p);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Four entries whose first one holds a colour letter are reordered to R, G, B,
                    // W, whatever order the map gave, and an absent letter leaves its slot null.
                    // Example: [W:10, R:255, B:0, G:128] becomes [R:255, G:128, B:0, W:10].
                    if(params.size() == 4 && (params.get(0).contains("R:")||params.get(0).contains("G:")||params.get(0).contains("B:")||params.get(0).contains("W:"))){
                        //sort the r, g，b, w call
                        String paramR = null;
                        String paramG = null;
                        String paramB = null;
                        String paramW = null;
                        for(String str : params){
                            if(str.startsWith("R:")){
                                paramR = str;
                            } else if (str.startsWith("G:")){
                                paramG = str;
                            } else if (str.startsWith("B:")){
                                paramB = str;
                            } else if (str.startsWith("W:")){
                                paramW = str;
                            }
                        }
                        params.clear();
                        params.add(paramR);
                        params.add(paramG);
                        params.add(paramB);
                        params.add(paramW);
                    }
                } else {
                    // Effect presets store a second JSON string under lightEffect, so the value is
                    // parsed twice: first the outer object, then its lightEffect text.
                    ItemLightEffect obj = new Gson().fromJson(paramJson, ItemLightEffect.class);
                    if(obj != null){
                        String lightEffect = obj.lightEffect;
                        ItemLightEffect.ItemEffect objEffect = new Gson().fromJson(lightEffect, ItemLightEffect.ItemEffect.class);
                        if(objEffect != null) {
                            // The duration is the effect time divided by 1000 with an S suffix.
                            // The date line formats the effect id with TimeUtil.dateFormat when
                            // the id is positive and is blank otherwise.
                            params.add("DU:" + objEffect.time / 1000 + "S");
                            String format = TimeUtil.dateFormat;
                            params.add("DT:" + (objEffect.id > 0 ? TimeUtil.getStringByFormat(objEffect.id, format) : ""));
                        }
                    }
                }
                // Any device name containing D, which covers the listed model names, reduces the
                // list to its first INT entry alone.
                if(itemData.name.contains("D") || itemData.name.contains("120D") || itemData.name.contains("220D") || itemData.name.contains("350D") || itemData.name.contains("450D")){
                    String int0 = null;
                    for (String str:params) {
                        if(str.contains("INT:")){
                            int0 = str;
                            break;
                        }
                    }
                    params.clear();
                    params.add(int0);
                }
                presetStyleParamValuesAdapter.refreshAdapter(params);
            } else {
                // An empty parameter value gives an empty two-column grid.
                rvParams.setLayoutManager(new GridLayoutManager(context, 2));
                presetStyleParamValuesAdapter.refreshAdapter(new ArrayList<>());
            }
        } else {
            // Without a valid selection, the row shows a fixed CCT label with CCT:2500K and
            // INT:0%.
            rvParams.setLayoutManager(new GridLayoutManager(context, 2));
            holder.setText(R.id.paramName,"CCT");
            ArrayList<String> params=new ArrayList<>();
            params.add("CCT:2500K");
            params.add("INT:0%");
            presetStyleParamValuesAdapter.refreshAdapter(params);
        }
        holder.getView(R.id.paramName).setOnClickListener(v->{
            // The cast requires the adapter's context to be an Activity.
            final View lightView = ((Activity) context).getLayoutInflater().inflate(R.layout.pop_preset_style_param, null);
            lightPopup = EasyPopup.create()
                    .setContentView(lightView)
                    .setAnimationStyle(R.style.RightPopAnim)
                    //设置View的触摸外部是否可以关闭
                    .setFocusAndOutsideEnable(true)
                    //是否背景昏暗
                    .setBackgroundDimEnable(true)
                    //设置昏暗值
                    .setDimValue(0.6f)
                    //设置昏暗的颜色
                    .setDimColor(Color.BLACK)
                    .setOnViewListener((view, basePopup) -> {
                        RecyclerView rvPopupParams = view.findViewById(R.id.rv_params);
                        rvPopupParams.setLayoutManager(new LinearLayoutManager(context));
                        PresetStyleParamAdapter presetStyleParamAdapter = new PresetStyleParamAdapter(context, R.layout.item_preset_style_param, null);
                        // Passing the mode names lets the popup list apply the same CCT-to-INT
                        // renaming as the label.
                        presetStyleParamAdapter.setModeNames(itemData.modeNames);
                        presetStyleParamAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<PresetStyleListBean.DataBean.ParameterBean>() {
                            @Override
                            public void onItemClick(BaseViewHolder holder, int position1, PresetStyleListBean.DataBean.ParameterBean data, Object payload) {
                                // The chosen index is stored on the device bean itself, so it
                                // survives rebinds, and the outer position names the row to
                                // refresh.
                                itemData.selectedParameterPosition = position1;
                                PresetStyleDeviceAdapter.this.refreshAdapter(position);
                                lightPopup.dismiss();
                            }

                            @Override
                            public void onItemLongClick(BaseViewHolder holder, int position, PresetStyleListBean.DataBean.ParameterBean data, Object payload) {
                            }
                        });
                        rvPopupParams.setAdapter(presetStyleParamAdapter);
                        presetStyleParamAdapter.refreshAdapter(itemData.parameters);
                    })
                    .apply()
                    .setOnDismissListener(() -> {
                    });
            // The popup is anchored to the tapped label.
            lightPopup.showAtAnchorView(v,2,0);
        });
    }
}
