/*
 * Binds a MainPowerDataBean to a power-device row with name and type labels, background and logo
 * images loaded through Glide, and a checkbox that mirrors the bean's selection. A click on the
 * row's layout view is forwarded with its position and bean to the OnMyClickItemListener, if one
 * is set.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.MainPowerDataBean;
import com.fenlerix.bluetoothled.util.FitXYTransformation;
import com.fenlerix.bluetoothled.util.StringUtil;

public class AddScanPowerAdapter extends BaseAdapter<MainPowerDataBean> {

    private Context context;

    public AddScanPowerAdapter(Context context) {
        super(context, R.layout.add_scan_power_tem_layout, 0);
        this.context = context;
    }


    @Override
    public void bind(BaseViewHolder holder, MainPowerDataBean itemData, int position) {
        String deviceName = itemData.getDeviceName();
        String imgNormalBgUrl = itemData.getImgNormalBgUrl();
        String imgLogoUrl = itemData.getImgLogoUrl();
        String deviceType = itemData.getDeviceType();
        String deviceMac = itemData.getDeviceMac();


        // The name is set as it is, with no hyphen split as in the light adapters.
        holder.setText(R.id.addPowerItemNameTv, deviceName);

        // A blank type clears the content text, so a recycled row does not show a previous
        // item's type.
        if (!StringUtil.isBlank(deviceType)) {
            holder.setText(R.id.addPowerItemContentTv, deviceType);
        } else {
            holder.setText(R.id.addPowerItemContentTv, "");
        }

        // A blank URL skips loading and clears the ImageView, so it does not keep a previous image.
        if (!StringUtil.isBlank(imgNormalBgUrl)) {
            // The path is appended to the result of ApiConstants.follow, and the image is drawn
            // with FitXYTransformation.
            ImageView view = (ImageView) holder.getView(R.id.addPowerItemBgIv);
            Glide.with(context).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://images.example/imgs/") + imgNormalBgUrl)
                    .apply(new RequestOptions().transform(new FitXYTransformation()))
                    .into(view);
        } else {
            ImageView view = (ImageView) holder.getView(R.id.addPowerItemBgIv);
            // clear cancels a load still running for this reused view, so a late result cannot
            // replace the blank state.
            Glide.with(context).clear(view);
            view.setImageDrawable(null);
        }

        if (!StringUtil.isBlank(imgLogoUrl)) {
            ImageView view = (ImageView) holder.getView(R.id.addPowerItemLogoIv);
            // The logo is loaded without the fit-XY transform.
            Glide.with(context).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://images.example/imgs/") + imgLogoUrl).into(view);

        } else {
            ImageView view = (ImageView) holder.getView(R.id.addPowerItemLogoIv);
            Glide.with(context).clear(view);
            view.setImageDrawable(null);
        }
        CheckBox addPowerItemCb = (CheckBox) holder.getView(R.id.addPowerItemCb);

        // Set on every bind so a reused row follows its current bean.
        addPowerItemCb.setChecked(itemData.isSelected());

        View mView = holder.getView(R.id.layout);
        // A fresh listener is attached on each bind and captures position and itemData, so a click
        // reports the values last bound to this row.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set are ignored.
                if (onMyClickItemListener != null) {
                    onMyClickItemListener.onClickItemView(v, position, itemData);
                }
            }
        });
    }

    OnMyClickItemListener onMyClickItemListener;

    public void setOnMyClickItemListener(OnMyClickItemListener onMyClickItemListener) {
        this.onMyClickItemListener = onMyClickItemListener;
    }

    /**
     * Receives the clicked view, the row position and its bean.
     */
    public interface OnMyClickItemListener {
        void onClickItemView(View view, int position, MainPowerDataBean mode);
    }


}
