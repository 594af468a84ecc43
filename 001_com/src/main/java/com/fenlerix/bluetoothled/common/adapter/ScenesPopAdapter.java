/*
 * Binds scene records into rows of a scene-picking popup, showing the name and the same group,
 * device and kind counts as the scene cards. Device and kind totals include the "power" and
 * "microphone" entries of the record's JSON strings. The row whose scene name equals the one given
 * to setSceneName is drawn selected by setting the selected state on its container, the three
 * counts, the three icons and the two divider views.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;

public class ScenesPopAdapter extends BaseAdapter<RecordsBean> {

    private Context context;
    /**
     * Holds the name of the currently chosen scene; null or empty marks no row.
     */
    private String sceneName;

    /**
     * Only stores the name; rows already on screen keep their look until they are bound again,
     * since no change notification is sent here.
     */
    public void setSceneName(String sceneName){
        this.sceneName=sceneName;
    }

    public ScenesPopAdapter(Context context, int itemlayout, Object data) {
        super(context, itemlayout, data);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, RecordsBean itemData, int position) {
        //云端分享
        String shareDevices = itemData.getDevicesDevCountJson();
        int share_power_num = Constant.getDeviceCount("power", shareDevices);
        int share_micro_num = Constant.getDeviceCount("microphone", shareDevices);
        String shareClass = itemData.getDevicesSpeciesJson();
        int share_power_class = Constant.getDeviceCount("power", shareClass);
        int share_micro_class = Constant.getDeviceCount("microphone", shareClass);

        // Counts are summed as in the scene cards: the record's own device count plus the power
        // and microphone entries, so 4, 1 and 0 show 5.
        String groupNum = itemData.getSceneGroupCount() + "";
        String deviceNum = (itemData.getSceneDevCount() + share_power_num + share_micro_num) + "";
        String classNum = (itemData.getSpecies() + share_power_class + share_micro_class) + "";
        View view_1 = holder.getView(R.id.view1);
        View view_2 = holder.getView(R.id.view2);
        ImageView iv1 = (ImageView) holder.getView(R.id.iv1);
        ImageView iv2 = (ImageView) holder.getView(R.id.iv2);
        ImageView iv3 = (ImageView) holder.getView(R.id.iv3);
        TextView groupNumber = (TextView) holder.getView(R.id.tv_item_group_num);
        TextView deviceNumber = (TextView) holder.getView(R.id.tv_item_device_num);
        TextView classNumber = (TextView) holder.getView(R.id.tv_item_class_num);
        groupNumber.setText(groupNum);
        deviceNumber.setText(deviceNum);
        classNumber.setText(classNum);

        TextView sceneName = (TextView) holder.getView(R.id.tv_item_name);
        //设置标题
        sceneName.setText(itemData.getSceneName());

        RelativeLayout relativeLayout=(RelativeLayout) holder.getView(R.id.relative_scenes);
        // Matching is exact and case-sensitive on the scene name, so two scenes sharing a name are
        // both marked selected.
        if(!TextUtils.isEmpty(this.sceneName)){
            if(this.sceneName.equals(itemData.getSceneName())){//场景名称相同
                relativeLayout.setSelected(true);
                groupNumber.setSelected(true);
                deviceNumber.setSelected(true);
                classNumber.setSelected(true);
                iv1.setSelected(true);
                iv2.setSelected(true);
                iv3.setSelected(true);
                view_1.setSelected(true);
                view_2.setSelected(true);
            }else{
                relativeLayout.setSelected(false);
                groupNumber.setSelected(false);
                deviceNumber.setSelected(false);
                classNumber.setSelected(false);
                iv1.setSelected(false);
                iv2.setSelected(false);
                iv3.setSelected(false);
                view_1.setSelected(false);
                view_2.setSelected(false);
            }
        }else{
            relativeLayout.setSelected(false);
            groupNumber.setSelected(false);
            deviceNumber.setSelected(false);
            classNumber.setSelected(false);
            iv1.setSelected(false);
            iv2.setSelected(false);
            iv3.setSelected(false);
            view_1.setSelected(false);
            view_2.setSelected(false);
        }


    }


}
