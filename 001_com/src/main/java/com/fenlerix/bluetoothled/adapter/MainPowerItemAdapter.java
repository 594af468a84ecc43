/*
 * Binds MainPowerDataBean devices to main_power_tem_layout rows. Each row shows the name, type and
 * battery percent, a time label built from day, hour and minute, a blurred bottom strip,
 * background and logo images that are dimmed for offline devices, a selection mark and an upgrade
 * badge. The badge stays hidden whenever the constructor got a non-blank scene name; otherwise it
 * shows when a BLE or MCU update is pending. The checkbox area, the more button and the whole row
 * all report taps to the same OnMyClickItemListener, which receives the tapped view so callers can
 * tell them apart.
 */
package com.fenlerix.bluetoothled.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.MainPowerDataBean;
import com.fenlerix.bluetoothled.util.DisplayUtil;
import com.fenlerix.bluetoothled.util.FitXYTransformation;
import com.fenlerix.bluetoothled.util.StringUtil;

import eightbitlab.com.blurview.BlurView;

public class MainPowerItemAdapter extends BaseAdapter<MainPowerDataBean> {
    OnMyClickItemListener onMyClickItemListener;
    /**
     * bind only checks whether this is blank; that check decides the upgrade badge.
     */
    private String mScenesName;
    private String mScenesId;
    private Context context;

    public MainPowerItemAdapter(Context ctx, String sceneName, String mScenesId) {
        super(ctx, R.layout.main_power_tem_layout, 0);
        context = ctx;
        mScenesName = sceneName;
        this.mScenesId = mScenesId;
    }

    @Override
    public void bind(BaseViewHolder holder, MainPowerDataBean itemData, int position) {
        String ledname = itemData.getDeviceName();
        String bgurl = itemData.getImgNormalBgUrl();
        String logourl = itemData.getImgLogoUrl();
        String content = itemData.getDeviceType();
        String battery = itemData.getBattery();
        String equipmentNo = itemData.getDeviceMac();

        StringBuffer sb = new StringBuffer();
        int day = itemData.getDay();
        int h = itemData.getHour();
        int m = itemData.getMinute();
        // With days the minutes are dropped: day 2, hour 5 gives "2D 5H"; day 0, hour 3, minute 7
        // gives "3H 7m".
        if (day != 0) {
            sb.append(day).append("D ");
            sb.append(h).append("H");
        } else {
            sb.append(h).append("H ");
            sb.append(m).append("m");
        }
        holder.setText(R.id.mainPowerItemTimeTv, sb.toString());
        holder.setText(R.id.mainPowerItemNameTv, ledname);
        // A blank type triggers no setText, so the content view keeps its earlier text.
        if (!StringUtil.isBlank(content)) {
            holder.setText(R.id.mainPowerItemContentTv, content);
        }
        holder.setText(R.id.mainPowerItemBatteryTv, battery + "%");

        BlurView tv = (BlurView) holder.getView(R.id.mainPowerItemBottomBgView);

        // The cast requires mContext to be an Activity; any other Context throws
        // ClassCastException here.
        final View decorView = ((Activity) mContext).getWindow().getDecorView();
        final ViewGroup rootView = (ViewGroup) decorView.findViewById(android.R.id.content);
        final Drawable windowBackground = decorView.getBackground();
        // The blur samples the window's content view, clears each frame with the window
        // background, and uses a 3.5 dp radius converted to pixels.
        tv.setupWith(rootView)
                .setFrameClearDrawable(windowBackground)
                .setBlurRadius(DisplayUtil.dip2px(mContext, 3.5f));
        tv.invalidate();


        // Both image views are fetched outside the URL checks because the online check below sets
        // their alpha even when no image is loaded.
        ImageView ledbottom = (ImageView) holder.getView(R.id.mainPowerItemBgIv);
        if (!StringUtil.isBlank(bgurl)) {
            // The URL is the prefix from ApiConstants.follow plus the item's relative path; a
            // blank path starts no load.
            Glide.with(context).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://img.host.example/imgs/") + bgurl)
                    .apply(new RequestOptions().transform(new FitXYTransformation()))
                    .into(ledbottom);
        }

        ImageView ledlogo = (ImageView) holder.getView(R.id.mainPowerItemLogoIv);
        if (!StringUtil.isBlank(logourl)) {
            Glide.with(context).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://img.host.example/imgs/") + logourl).into(ledlogo);
        }


        //1为在线  0为不在线
        if (itemData.getDeviceOnline() == 0) {
            // Only 0 dims the images; any other value, not just 1, restores full opacity.
            ledbottom.setAlpha(0.5f);
            ledlogo.setAlpha(0.5f);
        } else {
            ledbottom.setAlpha(1f);
            ledlogo.setAlpha(1f);
        }

        ImageView mIvSeleted = (ImageView) holder.getView(R.id.mainPowerItemSelectIv);
        if (itemData.isSelected()) {
            // Both branches set an image, so a recycled row never keeps the previous item's mark.
            mIvSeleted.setImageResource(R.mipmap.ic_select_device);
        } else {
            mIvSeleted.setImageResource(R.mipmap.ic_unselect_device);
        }

        ImageView mIvUpdate = (ImageView) holder.getView(R.id.mainPowerItemUpgradeIv);
        // A non-blank scene name hides the badge whatever the update flags say.
        if (!StringUtil.isBlank(mScenesName)) {
            mIvUpdate.setVisibility(View.GONE);
        } else {
            boolean isBleUpdate = itemData.isBleUpdate();
            boolean isMcuUpdate = itemData.isMcuUpdate();
            // Either flag alone is enough to show the badge.
            if (isBleUpdate || isMcuUpdate) {
                mIvUpdate.setVisibility(View.VISIBLE);
            } else {
                mIvUpdate.setVisibility(View.GONE);
            }
        }


        // All three click targets forward the same position and item; only the view argument
        // differs.
        holder.getView(R.id.mainPowerItemCbLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyClickItemListener != null) {
                    onMyClickItemListener.onClickItemView(v, position, itemData);
                }
            }
        });

        ((FrameLayout) holder.getView(R.id.mainPowerItemMoreLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyClickItemListener != null) {
                    onMyClickItemListener.onClickItemView(v, position, itemData);
                }
            }
        });

        holder.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyClickItemListener != null) {
                    onMyClickItemListener.onClickItemView(v, position, itemData);
                }
            }
        });
    }

    public interface OnMyClickItemListener {
        void onClickItemView(View v, int position, MainPowerDataBean smallGoDeviceDataBean);
    }

    public void setOnMyClickItemListener(OnMyClickItemListener onMyClickItemListener) {
        this.onMyClickItemListener = onMyClickItemListener;
    }


    public void setScenesId(String id) {
    }

    public void setScenesName(String sceneName) {
    }

}
