/*
 * Shows CCT light modes as fixed-width tiles. On each bind the row is resized to itemWidth, and
 * the title is picked from the language code stored under "languageType" in EasySP. The icon is
 * one of four image paths, chosen by whether the item is selected and whether a skin is active.
 * Clicks on the whole item go to OnClickItemListener with the position and the mode. itemWidth
 * must be set before rows are bound, because every bind reads it.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.common.bean.LightDeviceCctModeBean;
import com.fenlerix.bluetoothled.util.FitXYTransformation;

import skin.support.utils.SkinPreference;

public class CctDeviceModelAdapter extends BaseAdapter<LightDeviceCctModeBean.DataChild> {

    private Context mContext;
    private OnClickItemListener onClickItemListener;
    /**
     * Set by the caller and applied as the row's LayoutParams width in pixels. The cast truncates,
     * so 120.7 becomes 120. The default of 0 gives zero-width rows.
     */
    public float itemWidth;

    public CctDeviceModelAdapter(Context context, Object obj) {
        super(context, R.layout.cct_device_model_item_layout, obj);
        mContext = context;
    }

    @Override
    public void bind(BaseViewHolder holder, LightDeviceCctModeBean.DataChild model, int position) {
        Space startSpace = (Space) holder.getView(R.id.startSpace);
        Space endSpace = (Space) holder.getView(R.id.endSpace);

        View layout = holder.getView(R.id.layout);
        ViewGroup.LayoutParams itemViewGroup = layout.getLayoutParams();
        itemViewGroup.width = (int) itemWidth;
        layout.setLayoutParams(itemViewGroup);

        ImageView icon = (ImageView) holder.getView(R.id.cctDeviceModelItemIconIv);
        TextView title = (TextView) holder.getView(R.id.cctDeviceModelItemTv);
        // Codes 0, 1 and 2 pick the Chinese, Traditional Chinese and English names. Any other
        // value leaves the title text unchanged.
        int languageType = EasySP.init(MeshApp.getContext()).getInt("languageType");
        if (languageType == 0) {
            title.setText(model.getLightNameCn());
        } else if (languageType == 1) {
            title.setText(model.getLightNameTw());
        } else if (languageType == 2) {
            title.setText(model.getLightNameEn());
        }
        boolean selected = model.isSelected();
        // The selected state on the TextView lets state-based text styling follow the mode's
        // selection.
        title.setSelected(selected);

        String url = "";
        // With no skin name, LightImg (unselected) or LightImg2 (selected) is used. With a named
        // skin, LightImg3 or LightImg4 is used instead.
        if(SkinPreference.getInstance().getSkinName().isEmpty()) {
            //判断当前选中与否 选中展示选中的图片 未选中展示未选中的图片
            url = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.lighting.example/imgs/") + (selected ? model.getLightImg2() : model.getLightImg());
        }else{
            //判断当前选中与否 选中展示选中的图片 未选中展示未选中的图片
            url = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.lighting.example/imgs/") + (selected ? model.getLightImg4() : model.getLightImg3());
        }
        Glide.with(mContext).load(url).apply(new RequestOptions().transform(new FitXYTransformation())).into(icon);
        // The click is bound to the whole item view, and the listener is looked up at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickItemListener(position, model);
                }
            }
        });
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface OnClickItemListener {
        void onClickItemListener(int position, LightDeviceCctModeBean.DataChild item);
    }
}
