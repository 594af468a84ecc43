/*
 * Binds prop choices with a localized name, an image from the server and an outline when the bean
 * is flagged as selected. Selection lives in each bean's flag, so the caller changes the flag and
 * refreshes the rows.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.diagram.DiagramPropsChildBean;
import com.fenlerix.bluetoothled.util.LanguageUtils;

public class DiagramPropsAdapter extends BaseAdapter<DiagramPropsChildBean.DataChild> {
    private Context context;

    public DiagramPropsAdapter(Context context, Object object) {
        super(context, R.layout.item_diagram_props, object);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, DiagramPropsChildBean.DataChild bean, final int position) {
        FrameLayout layout = holder.getView(R.id.layout);
        TextView itemDiagramPropsTitleTv = holder.getView(R.id.itemDiagramPropsTitleTv);
        ImageView itemDiagramPropsIv = holder.getView(R.id.itemDiagramPropsIv);

        itemDiagramPropsTitleTv.setText(getLocalizedPropName(bean));

        String propListImg = bean.getPropListImg();
        // With an empty image name any pending load is cancelled and the view is cleared.
        if (!TextUtils.isEmpty(propListImg)) {
            // The image name is appended to the prefix returned by `ApiConstants.follow`.
            String imgUrl = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.lighting.example/imgs/") + propListImg;
            Glide.with(context).load(imgUrl).into(itemDiagramPropsIv);
        } else {
            Glide.with(context).clear(itemDiagramPropsIv);
            itemDiagramPropsIv.setImageDrawable(null);
        }
        // Without a selection the background is cleared, so a recycled view does not keep another
        // item's outline.
        if (bean.isSelected()) {
            layout.setBackgroundResource(R.drawable.newui_shape_stroke_10_0088ff_ffffff);
        } else {
            layout.setBackground(null);
        }
    }

    /**
     * Uses the name for the current language when it is non-empty, and otherwise the Chinese name,
     * and otherwise "". Example: with "en" and an empty English name, the Chinese name is shown;
     * if both are empty, the title is blank.
     */
    private String getLocalizedPropName(DiagramPropsChildBean.DataChild bean) {
        String currentLanguage = LanguageUtils.getCurrentLanguage();
        switch (currentLanguage) {
            case "zh":
                if (!TextUtils.isEmpty(bean.getPropNameCn())) {
                    return bean.getPropNameCn();
                }
                break;
            case "en":
                if (!TextUtils.isEmpty(bean.getPropNameEn())) {
                    return bean.getPropNameEn();
                }
                break;
            case "tw":
                if (!TextUtils.isEmpty(bean.getPropNameTw())) {
                    return bean.getPropNameTw();
                }
                break;
        }
        if (!TextUtils.isEmpty(bean.getPropNameCn())) {
            return bean.getPropNameCn();
        }
        return "";
    }
}
