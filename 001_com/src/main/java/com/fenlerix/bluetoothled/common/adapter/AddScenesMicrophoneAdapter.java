/*
 * Fills list rows that let the user pick microphones for a scene. Each row shows the device name,
 * the model type text, a background image and a logo loaded with Glide, and a checkbox that
 * mirrors the bean's selected flag. The adapter never changes selection itself. A tap on the row
 * layout is passed, with the bind-time position and the bean, to the listener set through
 * setOnMyClickItemListener, and the caller updates the beans and rebinds.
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
import com.fenlerix.bluetoothled.common.bean.MainMicrophoneDataBean;
import com.fenlerix.bluetoothled.util.FitXYTransformation;
import com.fenlerix.bluetoothled.util.StringUtil;

public class AddScenesMicrophoneAdapter extends BaseAdapter<MainMicrophoneDataBean> {
    private Context context;

    public AddScenesMicrophoneAdapter(Context context) {
        super(context, R.layout.add_scenes_microphone_item_layout, 0);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, MainMicrophoneDataBean itemData, int position) {
        String deviceName = itemData.getDeviceName();
        String imgNormalBgUrl = itemData.getImgNormalBgUrl();
        String imgLogoUrl = itemData.getImgLogoUrl();
        String productModeType = itemData.getProductModeType();
        itemData.getDeviceMac();
        holder.setText(R.id.addMicrophoneItemNameTv, deviceName);
        // If the model type is blank, the content text is cleared.
        if (!StringUtil.isBlank(productModeType)) {
            holder.setText(R.id.addMicrophoneItemContentTv, productModeType);
        } else {
            holder.setText(R.id.addMicrophoneItemContentTv, "");
        }
        // A load starts only when the path is non-blank. With a blank path this row's ImageView
        // keeps whatever drawable it already holds.
        if (!StringUtil.isBlank(imgNormalBgUrl)) {
            ImageView addMicrophoneItemBgIv = (ImageView) holder.getView(R.id.addMicrophoneItemBgIv);
            // The full address is the string returned by ApiConstants.follow with the stored path
            // appended. FitXYTransformation is applied to the background here but not to the logo
            // below.
            Glide.with(context).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.lighting.example/imgs/") + imgNormalBgUrl).apply(new RequestOptions().transform(new FitXYTransformation())).into(addMicrophoneItemBgIv);
        }
        if (!StringUtil.isBlank(imgLogoUrl)) {
            ImageView addMicrophoneItemLogoIv = (ImageView) holder.getView(R.id.addMicrophoneItemLogoIv);
            Glide.with(context).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.lighting.example/imgs/") + imgLogoUrl).into(addMicrophoneItemLogoIv);
        }
        CheckBox addMicrophoneItemCb = (CheckBox) holder.getView(R.id.addMicrophoneItemCb);
        // The checkbox has no listener of its own here. Its state comes from the bean on every
        // bind, so a change only shows after the bean is updated and the row is bound again.
        addMicrophoneItemCb.setChecked(itemData.isSelected());

        // The listener field is read when the click happens, not when the row is bound. A listener
        // set after binding still receives clicks, and while it is null, taps are ignored.
        holder.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyClickItemListener != null) {
                    onMyClickItemListener.onClickItemView(v, position, itemData);
                }
            }
        });
    }

    //----------------------------------------自定义接口----------------------------------------
    public interface OnMyClickItemListener {
        void onClickItemView(View view, int position, MainMicrophoneDataBean itemData);
    }

    /**
     * Package-private and null until setOnMyClickItemListener is called.
     */
    AddScenesMicrophoneAdapter.OnMyClickItemListener onMyClickItemListener;

    public void setOnMyClickItemListener(AddScenesMicrophoneAdapter.OnMyClickItemListener onMyClickItemListener) {
        this.onMyClickItemListener = onMyClickItemListener;
    }

}
