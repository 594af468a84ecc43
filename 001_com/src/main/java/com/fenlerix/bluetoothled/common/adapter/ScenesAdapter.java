/*
 * Binds scene records into cards that show the scene name, a background chosen by resource name,
 * and counts of groups, devices and device kinds. Device and kind counts add the record's own
 * figures to the "power" and "microphone" entries read from two JSON strings through
 * Constant.getDeviceCount. Each card's lower strip is a BlurView over the hosting activity's
 * content view, and the more icon hands its position and record to the listener set through
 * setOnClickItemBrowse.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.common.bean.LocalBluetoothSharedSceneBean;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;
import com.fenlerix.bluetoothled.util.DisplayUtil;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;

import skin.support.widget.SkinCompatTextView;

public class ScenesAdapter extends BaseAdapter<RecordsBean> {

    private Context context;
    private ArrayList<LocalBluetoothSharedSceneBean> bluetoothSharedScenes;
    /**
     * Stays null until setOnClickItemBrowse is called; taps on the more icon before that are
     * ignored.
     */
    ScenesAdapter.OnClickItemBrowse onClickItemBrowse;


    public ScenesAdapter(Context context, Object data) {
        super(context, R.layout.scenes_item_z, data);
        this.context = context;
    }


    @Override
    public void bind(BaseViewHolder holder, RecordsBean itemData, int position) {

        holder.getLayoutPosition();
        SkinCompatTextView name = (SkinCompatTextView) holder.getView(R.id.scenesItemNameTv);

        TextView groupTv = (TextView) holder.getView(R.id.scenesItemClassTv);
        TextView groupNumTv = (TextView) holder.getView(R.id.scenesItemGroupTv);
        TextView deviceTv = (TextView) holder.getView(R.id.scenesItemDeviceTv);
        BlurView bottomBgLayout = (BlurView) holder.getView(R.id.scenesItemBottomBgView);
        ImageView item_bg = (ImageView) holder.getView(R.id.scenesItemBgIv);
        ImageView more = (ImageView) holder.getView(R.id.scenesItemMoreIv);

        // A record whose id equals this exact string gets no more icon, so it cannot open the
        // listener's menu; every other id sets the icon visible again, which resets recycled
        // cards.
        if(TextUtils.equals(itemData.getId(),"0101010101010101")){
            more.setVisibility(View.GONE);
        }else {
            more.setVisibility(View.VISIBLE);
        }

        //云端分享
        String shareDevices = itemData.getDevicesDevCountJson();
        // For example, a record with 3 devices whose JSON gives 2 for power and 1 for microphone
        // shows 6 devices; kinds are summed the same way from the species JSON.
        int share_power_num = Constant.getDeviceCount("power", shareDevices);
        int share_micro_num = Constant.getDeviceCount("microphone", shareDevices);
        //云端分享
        String shareClass = itemData.getDevicesSpeciesJson();
        int share_power_class = Constant.getDeviceCount("power", shareClass);
        int share_micro_class = Constant.getDeviceCount("microphone", shareClass);

        name.setText(itemData.getSceneName());
        String groupNumber = itemData.getSceneGroupCount() + "";
        String deviceCount = (itemData.getSceneDevCount() + share_power_num + share_micro_num) + "";
        String classcount = (itemData.getSpecies() + share_power_class + share_micro_class) + "";
        groupNumTv.setText(groupNumber);
        deviceTv.setText(deviceCount);
        groupTv.setText(classcount);
        String imageUrl = itemData.getBgIdName();
        Resources resources = mContext.getResources();
        // The background name is looked up as a mipmap in the app package; an empty name or one
        // with no matching resource gives 0 and clears the image, so a recycled card never keeps
        // an earlier scene's picture.
        int bgResId = TextUtils.isEmpty(imageUrl) ? 0 : resources.getIdentifier(imageUrl, "mipmap", mContext.getPackageName());
        item_bg.setImageDrawable(bgResId != 0 ? resources.getDrawable(bgResId, null) : null);
        // The cast requires mContext to be an Activity; the blur samples that window's content
        // view and clears each frame with the window background.
        final View decorView = ((Activity) mContext).getWindow().getDecorView();
        ViewGroup rootView = decorView.findViewById(android.R.id.content);
        final Drawable windowBackground = decorView.getBackground();
        //bottom
        bottomBgLayout.setupWith(rootView)
                .setFrameClearDrawable(windowBackground)
                .setBlurRadius(DisplayUtil.dip2px(mContext, 3.5f));
        bottomBgLayout.invalidate();
        /**
         * 更多信彩弹窗点击事件
         */
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // receives the tap with the position captured at this bind.
                if (onClickItemBrowse != null) {
                    onClickItemBrowse.onClickItemBrowse(position, itemData);
                }
            }
        });

    }

    public interface OnClickItemBrowse {
        void onClickItemBrowse(int position, RecordsBean bean);
    }

    public void setOnClickItemBrowse(ScenesAdapter.OnClickItemBrowse onClickItemBrowse) {
        this.onClickItemBrowse = onClickItemBrowse;
    }

}
