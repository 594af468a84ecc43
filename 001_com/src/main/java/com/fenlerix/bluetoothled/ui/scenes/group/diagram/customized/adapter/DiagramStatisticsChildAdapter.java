/*
 * Binds one child row of the diagram statistics list. The row's display type picks one of two row
 * layouts, and that layout is filled with the bean's name, font size and colour circle. Rows that
 * show the first layout also get an icon, loaded from a local file or a URL. bind sets both
 * dividers from the row's position first, and each branch then hides the divider of the layout it
 * hides. Icon loading uses the mContext inherited from BaseAdapter.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramStatisticsChildItemBean;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramStatisticsUiHelper;

import java.io.File;

public class DiagramStatisticsChildAdapter extends BaseAdapter<DiagramStatisticsChildItemBean> {

    /**
     * Passes the child row layout to BaseAdapter, and passes objectExtra through unchanged.
     */
    public DiagramStatisticsChildAdapter(Context context, Object objectExtra) {
        super(context, R.layout.item_diagram_statistics_child, objectExtra);
    }

    @Override
    public void bind(
            BaseViewHolder holder,
            DiagramStatisticsChildItemBean itemBean,
            int position
    ) {
        // Both include views contain the same child ids, so each TextView, colour view and content
        // layout is looked up inside its own include view; a holder-wide lookup could not tell the
        // two copies apart.
        RelativeLayout layoutRelItem1 = (RelativeLayout) holder.getView(R.id.itemDiagramStatisticsChildItemLayout1);
        RelativeLayout layoutRelItem2 = (RelativeLayout) holder.getView(R.id.itemDiagramStatisticsChildItemLayout2);
        ImageView ivIcon = (ImageView) holder.getView(R.id.itemDiagramStatisticsChildItemIconIv);
        View viewIncludeItem1 = holder.getView(R.id.includeDiagramStatisticsChildContentItem1);
        View viewIncludeItem2 = holder.getView(R.id.includeDiagramStatisticsChildContentItem2);
        TextView tvName = viewIncludeItem1.findViewById(R.id.itemDiagramStatisticsChildNameTv);
        TextView tvFontSize = viewIncludeItem1.findViewById(R.id.itemDiagramStatisticsChildSizeTv);
        View viewColor = viewIncludeItem1.findViewById(R.id.itemDiagramStatisticsChildColorView);
        LinearLayout layoutLin2 = viewIncludeItem1.findViewById(R.id.itemDiagramStatisticsChildContentLayout2);
        TextView tvName2 = viewIncludeItem2.findViewById(R.id.itemDiagramStatisticsChildNameTv);
        TextView tvFontSize2 = viewIncludeItem2.findViewById(R.id.itemDiagramStatisticsChildSizeTv);
        View viewColor2 = viewIncludeItem2.findViewById(R.id.itemDiagramStatisticsChildColorView);
        LinearLayout layoutLin22 = viewIncludeItem2.findViewById(R.id.itemDiagramStatisticsChildContentLayout2);
        // The beam angle views are taken only from the first include, and they are filled only
        // when the display type is 3.
        TextView tvBeamAngle = viewIncludeItem1.findViewById(R.id.itemDiagramStatisticsChildBeamAngleTv);
        View viewBeamColor = viewIncludeItem1.findViewById(R.id.itemDiagramStatisticsChildBeamColorView);
        View line1 = holder.getView(R.id.line1);
        View line2 = holder.getView(R.id.line2);

        // With 5 items, position 4 is last and both dividers are hidden. Any other position starts
        // with both dividers shown, and the branch below then hides the divider of the layout it
        // hides.
        boolean isLast = position == getItemCount() - 1;
        line1.setVisibility(isLast ? View.GONE : View.VISIBLE);
        line2.setVisibility(isLast ? View.GONE : View.VISIBLE);

        int displayType = itemBean.getDisplayType();
        // Type 1 shows only the second layout and hides its secondary content row. No icon is
        // loaded in this branch.
        if (displayType == 1) {
            layoutRelItem1.setVisibility(View.GONE);
            layoutRelItem2.setVisibility(View.VISIBLE);
            line1.setVisibility(View.GONE);
            bindContentItem(tvName2, tvFontSize2, viewColor2, itemBean);
            layoutLin22.setVisibility(View.GONE);
        } else if (displayType == 3) {
            layoutRelItem1.setVisibility(View.VISIBLE);
            layoutRelItem2.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            bindContentItem(tvName, tvFontSize, viewColor, itemBean);
            layoutLin2.setVisibility(View.VISIBLE);
            tvBeamAngle.setText(itemBean.getBeamAngleText());
            DiagramStatisticsUiHelper.applyCircleColor(viewBeamColor, itemBean.getBeamColorHex());
            loadPropIcon(ivIcon, itemBean);
        } else {
            layoutRelItem1.setVisibility(View.VISIBLE);
            layoutRelItem2.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            bindContentItem(tvName, tvFontSize, viewColor, itemBean);
            layoutLin2.setVisibility(View.INVISIBLE);
            loadPropIcon(ivIcon, itemBean);
        }
    }

    /**
     * Fills the name, font size and colour circle of whichever include view the caller chose, so
     * both layouts share one binding path.
     */
    private void bindContentItem(
            TextView tvName,
            TextView tvFontSize,
            View viewColor,
            DiagramStatisticsChildItemBean bean
    ) {
        // A null name or font size is written as an empty string rather than skipped, so a
        // recycled row never keeps the previous item's text.
        tvName.setText(bean.getName() != null ? bean.getName() : "");
        tvFontSize.setText(bean.getFontSizeText() != null ? bean.getFontSizeText() : "");
        DiagramStatisticsUiHelper.applyCircleColor(viewColor, bean.getColorHex());
    }

    /**
     * Picks the icon source in order: an existing local file, then a full URL, then a URL relative
     * to the image base. When no source is usable, the icon is cleared.
     */
    private void loadPropIcon(ImageView ivIcon, DiagramStatisticsChildItemBean itemBean) {
        String localPath = itemBean.getImageLoadPath();
        // A path that is set but no longer points to a regular file falls through to the URL
        // branch instead of loading nothing.
        if (!TextUtils.isEmpty(localPath) && new File(localPath).isFile()) {
            Glide.with(mContext).load(localPath).into(ivIcon);
            return;
        }
        String url = itemBean.getImageUrl();
        if (TextUtils.isEmpty(url)) {
            // Clearing the drawable stops a recycled row from showing the icon of the item it last
            // displayed.
            ivIcon.setImageDrawable(null);
            return;
        }
        // Values starting with "http" or "file:" are loaded as given. Anything else is appended to
        // the base string returned by ApiConstants.follow, so "a.png" becomes that base followed
        // by "a.png".
        if (url.startsWith("http") || url.startsWith("file:")) {
            Glide.with(mContext).load(url).into(ivIcon);
        } else {
            Glide.with(mContext).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.vendor.example/imgs/") + url).into(ivIcon);
        }
    }
}
