/*
 * Binds each CCT mode entry of the list into a fixed-width tile with a localized name and a remote
 * image, and reports taps to a listener. The caller sets itemWidth and the click listener. bind
 * reads the width while laying out and reads the listener only when a tap happens, so a listener
 * set after binding still receives clicks.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util;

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

public class DiagramControlCctModelAdapter extends BaseAdapter<LightDeviceCctModeBean.DataChild> {
    private final Context mContext;
    private OnClickItemListener onClickItemListener;
    /**
     * Tile width in pixels applied to every bound item. Until the caller sets it, it stays at its
     * default of 0 and each tile is laid out 0 wide, so set it before the list binds.
     */
    public float itemWidth;

    public DiagramControlCctModelAdapter(Context context, Object data) {
        super(context, R.layout.diagram_control_cct_model_item_layout, data);
        this.mContext = context;
    }

    @Override
    public void bind(BaseViewHolder holder, final LightDeviceCctModeBean.DataChild t, final int position) {
        Space startSpace = (Space) holder.getView(R.id.startSpace);
        Space endSpace = (Space) holder.getView(R.id.endSpace);
        View layout = holder.getView(R.id.layout);
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        lp.width = (int) itemWidth;
        layout.setLayoutParams(lp);
        ImageView cctDeviceIcon = (ImageView) holder.getView(R.id.cctDeviceModelItemIconIv);
        TextView cctDeviceName = (TextView) holder.getView(R.id.cctDeviceModelItemTv);
        // The stored languageType picks the name: 0 gives the Cn name, 1 the Tw name and 2 the En
        // name. Any other value leaves the TextView text unchanged.
        int languageType = EasySP.init(MeshApp.getContext()).getInt("languageType");
        if (languageType == 0) {
            cctDeviceName.setText(t.getLightNameCn());
        } else if (languageType == 1) {
            cctDeviceName.setText(t.getLightNameTw());
        } else if (languageType == 2) {
            cctDeviceName.setText(t.getLightNameEn());
        }
        cctDeviceName.setSelected(t.isSelected());
        String url;
        // An empty skin name selects the getLightImg/getLightImg2 pair, and any set skin selects
        // the getLightImg3/getLightImg4 pair. In each pair the second image is used when the entry
        // is selected.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            url = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://cdn.example/imgs/") + (t.isSelected() ? t.getLightImg2() : t.getLightImg());
        } else {
            url = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://cdn.example/imgs/") + (t.isSelected() ? t.getLightImg4() : t.getLightImg3());
        }
        Glide.with(mContext)
                .load(url)
                .apply(new RequestOptions().transform(new FitXYTransformation()))
                .into(cctDeviceIcon);

        // position and t are captured at bind time, so the callback receives the values from the
        // last bind of this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickItemListener(position, t);
                }
            }
        });
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface OnClickItemListener {
        void onClickItemListener(int position, LightDeviceCctModeBean.DataChild dataBean);
    }
}
