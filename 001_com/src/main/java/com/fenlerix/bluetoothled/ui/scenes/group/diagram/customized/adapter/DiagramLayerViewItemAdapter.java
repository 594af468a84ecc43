/*
 * Binds layer rows with a name, a show/hide eye icon, a layer icon and a divider. Taps on the eye
 * icon report the row position to a listener, and rows do not react to long presses.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramLayerItemBeans;

public class DiagramLayerViewItemAdapter extends BaseAdapter<DiagramLayerItemBeans> {

    private Context context;

    public DiagramLayerViewItemAdapter(Context context) {
        super(context, R.layout.item_diagram_layer_view, "1");
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, DiagramLayerItemBeans itemData, int pos) {
        View lineView = holder.getView(R.id.line);
        // The divider is hidden only under the last row.
        if (pos == (getItemCount() - 1)) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

        ImageView itemLayerShowHideIv = (ImageView) holder.getView(R.id.itemDiagramLayerViewShowHideIv);
        ImageView itemLayerIconIv = (ImageView) holder.getView(R.id.itemDiagramLayerViewIconIv);
        TextView itemLayerTitleTv = (TextView) holder.getView(R.id.itemDiagramLayerViewTitleTv);
        itemLayerTitleTv.setText(itemData.getName());

        // The eye icon reflects the layer's show flag; the title's selected state mirrors the
        // layer's selection.
        if (itemData.isShow()) {
            itemLayerShowHideIv.setImageResource(R.mipmap.b_icon_layer_show);
        } else {
            itemLayerShowHideIv.setImageResource(R.mipmap.b_icon_layer_hide);
        }
        itemLayerTitleTv.setSelected(itemData.isSelected());
        bindLayerIcon(itemLayerIconIv, itemData.getUrl());

        // Reports the position captured when this row was bound.
        itemLayerShowHideIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnClickListener) {
                    mOnClickListener.onClickItemCheck(v, pos);
                }
            }
        });
        // Removes any long-click listener and makes the row not long-clickable, so a long press
        // does nothing.
        holder.itemView.setLongClickable(false);
        holder.itemView.setOnLongClickListener(null);

    }

    /**
     * Two fixed names map to bundled mipmaps, an empty or null value clears the image, and any
     * other value is loaded through Glide as a URL or path.
     */
    private void bindLayerIcon(ImageView iconView, String url) {
        if (TextUtils.equals(url, "b_icon_material_light_text")) {
            iconView.setImageResource(R.mipmap.b_icon_material_light_text);
        } else if (TextUtils.equals(url, "b_icon_brush")) {
            iconView.setImageResource(R.mipmap.b_icon_brush);
        } else if (TextUtils.isEmpty(url)) {
            iconView.setImageDrawable(null);
        } else {
            Glide.with(context).load(url).into(iconView);
        }
    }

    /**
     * Gets the tapped eye view and the row position.
     */
    public interface OnClickListener {

        void onClickItemCheck(View v, int pos);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    private OnClickListener mOnClickListener;
}
