/*
 * Binds a group row of the statistics list: a title, a count text, and a nested RecyclerView that
 * lists the group's children through DiagramStatisticsChildAdapter. The child adapter is created
 * the first time a row view is bound and reused on later binds. Each bind hands it the current
 * group's children.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramStatisticsGroupBean;

/**
 * 统计一级列表适配器（分组标题）
 */
public class DiagramStatisticsParentAdapter extends BaseAdapter<DiagramStatisticsGroupBean> {

    /**
     * Passes the parent row layout to BaseAdapter, and passes objectExtra through unchanged.
     */
    public DiagramStatisticsParentAdapter(Context context, Object objectExtra) {
        super(context, R.layout.item_diagram_statistics_parent, objectExtra);
    }

    @Override
    public void bind(
            BaseViewHolder holder,
            DiagramStatisticsGroupBean itemBean,
            int position
    ) {
        TextView tvTitle = (TextView) holder.getView(R.id.itemDiagramStatisticsParentTitleTv);
        TextView tvCount = (TextView) holder.getView(R.id.itemDiagramStatisticsParentCountTv);
        RecyclerView rvChild = (RecyclerView) holder.getView(R.id.itemDiagramStatisticsChildRecycler);

        tvTitle.setText(itemBean.getGroupTitle());
        tvCount.setText(itemBean.getCountText());

        // This method is the only place shown that sets the nested adapter, so the cast finds
        // either null or the adapter created here on an earlier bind.
        DiagramStatisticsChildAdapter childAdapter =
                (DiagramStatisticsChildAdapter) rvChild.getAdapter();
        // Set-up runs once per row view; a recycled row skips straight to the refresh below.
        if (childAdapter == null) {
            childAdapter = new DiagramStatisticsChildAdapter(mContext, null);
            rvChild.setLayoutManager(new LinearLayoutManager(mContext));
            // With nested scrolling off, the inner list does not drive scrolling on its own and
            // the outer list does the scrolling.
            rvChild.setNestedScrollingEnabled(false);
            rvChild.setAdapter(childAdapter);
        }
        // Runs on every bind, including reused views, so a recycled row replaces the previous
        // group's children with this group's.
        childAdapter.refreshAdapter(itemBean.getChildren());
    }
}
