/*
 * Binds each MainPowerDataBean to a row of add_scan_power_tem_layout. Each row shows the device
 * name and type, a blurred bottom strip, optional background and logo images loaded by Glide, and
 * a selected or unselected mark. The blur is drawn over the window's content view, so the adapter
 * needs an Activity as its context. A tap on the row goes to the one OnMyClickItemListener set
 * through setOnMyClickItemListener, which gets the tapped view, the bound position and the item.
 */
package com.fenlerix.bluetoothled.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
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

public class AddScanPowerAdapter extends BaseAdapter<MainPowerDataBean> {
    /**
     * Used for the Glide loads; bind reads the inherited mContext separately for window access.
     */
    private Context context;
    /**
     * May be null; taps are ignored until setOnMyClickItemListener supplies a listener.
     */
    OnMyClickItemListener onMyClickItemListener;

    public AddScanPowerAdapter(Context context) {
        super(context, R.layout.add_scan_power_tem_layout, 0);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, MainPowerDataBean itemData, int position) {
        String ledname = itemData.getDeviceName();
        String bgurl = itemData.getImgNormalBgUrl();
        String logourl = itemData.getImgLogoUrl();
        String content = itemData.getDeviceType();
        String equipmentNo = itemData.getDeviceMac();

        holder.setText(R.id.addPowerItemNameTv, ledname);
        // A blank device type clears the content text view.
        if (!StringUtil.isBlank(content)) {
            holder.setText(R.id.addPowerItemContentTv, content);
        } else {
            holder.setText(R.id.addPowerItemContentTv, "");
        }

        BlurView tv = (BlurView) holder.getView(R.id.addPowerItemBottomBgView);
        // The cast requires mContext to be an Activity; any other Context throws
        // ClassCastException here.
        final View decorView = ((Activity) mContext).getWindow().getDecorView();
        final ViewGroup rootView = (ViewGroup) decorView.findViewById(android.R.id.content);
        final Drawable windowBackground = decorView.getBackground();
        // The blur samples the window's android.R.id.content view and clears each frame with the
        // window background, using a radius of 3.5 dp converted to pixels by DisplayUtil.dip2px.
        tv.setupWith(rootView)
                .setFrameClearDrawable(windowBackground)
                .setBlurRadius(DisplayUtil.dip2px(mContext, 3.5f));
        tv.invalidate();

        // A blank URL starts no load, so the ImageView keeps whatever drawable it already has.
        if (!StringUtil.isBlank(bgurl)) {
            ImageView ledbottom = (ImageView) holder.getView(R.id.addPowerItemBgIv);
            // The request URL is the prefix returned by ApiConstants.follow with the item's
            // relative path appended; only the background gets FitXYTransformation.
            Glide.with(context).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://img.host.example/imgs/") + bgurl)
                    .apply(new RequestOptions().transform(new FitXYTransformation()))
                    .into(ledbottom);
        }


        if (!StringUtil.isBlank(logourl)) {
            ImageView ledlogo = (ImageView) holder.getView(R.id.addPowerItemLogoIv);
            Glide.with(context).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://img.host.example/imgs/") + logourl).into(ledlogo);
        }

        // Both branches set an image, so a recycled row never keeps the previous item's mark.
        ImageView ivSeleted = (ImageView) holder.getView(R.id.addPowerItemSelectIv);
        if(itemData.isSelected()) {
            ivSeleted.setImageResource(R.mipmap.ic_select_device);
        }else {
            ivSeleted.setImageResource(R.mipmap.ic_unselect_device);
        }

        holder.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyClickItemListener != null) {
                    // position is the value passed to this bind call, captured when the listener
                    // was created.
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
}
