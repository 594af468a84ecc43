/*
 * Binds message-board records to list rows, filling in the title, the detail text as one run, a
 * localized label picked by leave type and the creation time. Each row can also hold a
 * three-column grid of attached images. The grid is a nested RecyclerView whose MessageImgAdapter
 * is built once per row view and refilled on every bind. Taps on the delete icon go through the
 * base class's item-view click wiring.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseEmptyAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.bean.MessageBoardListBean;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.NoTouchRecyclerViewX;

import java.text.SimpleDateFormat;

public class MessageListAdapter extends BaseEmptyAdapter<MessageBoardListBean.DataBean.Records> {
    private int type;

    public MessageListAdapter(Context context, int layID, Object objList) {
        super(context, layID, objList);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void bind(BaseViewHolder holder, MessageBoardListBean.DataBean.Records s, int position) {
        ImageView ivDelete = (ImageView) holder.getView(R.id.ivDelete);
        TextView tvMessageTitle = (TextView) holder.getView(R.id.tvMessageTitle);
        TextView tvMessageDetail = (TextView) holder.getView(R.id.tvMessageDetail);
        TextView tvMessageType = (TextView) holder.getView(R.id.tvMessageType);
        TextView tvMessageTime = (TextView) holder.getView(R.id.tv_message_time);

        tvMessageTitle.setText(s.leaveTitle);

        // Newlines are stripped so the detail shows as a single line of text; leaveInfo must not
        // be null, since contains is called on it.
        if (s.leaveInfo.contains("\n")) {
            tvMessageDetail.setText(s.leaveInfo.replaceAll("\n", ""));
        } else {
            tvMessageDetail.setText(s.leaveInfo);
        }
        // Maps leaveType 0, 1 and 2 to their string resources; any other value sets no text and
        // leaves the view's current text as it is.
        switch (s.leaveType) {
            case 0: {
                tvMessageType.setText(getContext().getString(R.string.bug_feedback));
                break;
            }
            case 1: {
                tvMessageType.setText(getContext().getString(R.string.improvement_requirements));
                break;
            }
            case 2: {
                tvMessageType.setText(getContext().getString(R.string.new_demand));
                break;
            }
        }

        tvMessageTime.setText(s.createTime);
        NoTouchRecyclerViewX rcImage = holder.getView(R.id.rcImage);
        // The grid is shown only when there is at least one attachment; a null or empty list sets
        // it to GONE so it takes no space.
        if (s.adminComFileInfosVo != null && s.adminComFileInfosVo.size() > 0) {
            rcImage.setVisibility(View.VISIBLE);
            // A recycled row keeps its nested adapter, so the existing one is looked up first and
            // a new one is built only when none is attached. Refilling it below on every bind
            // makes the grid match this record even if the row showed another before.
            MessageImgAdapter recommendAdapter = (MessageImgAdapter) rcImage.getAdapter();
            if (recommendAdapter == null) {
                int spanCount = 3;
                recommendAdapter = new MessageImgAdapter(this.getContext(), R.layout.item_message_img, 2);

                GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), spanCount);
                // The count check stops rebinds from stacking extra spacing decorations; 10 dp
                // gaps are converted to pixels for both directions, and the layout manager and
                // adapter are attached in the same step.
                if (rcImage.getItemDecorationCount() == 0) {
                    rcImage.addItemDecoration(new GridSpaceItemDecoration(spanCount, Utils.dip2px(getContext(), 10f), Utils.dip2px(getContext(), 10f)));
                    rcImage.setLayoutManager(linearLayoutManager);
                    rcImage.setAdapter(recommendAdapter);
                }

            }

            recommendAdapter.refreshAdapter(s.adminComFileInfosVo);
        } else {
            rcImage.setVisibility(View.GONE);
        }
        // Hands the delete icon, the record and its position to the base adapter so the owner can
        // react to the tap.
        setOnItemViewClickListener(holder, ivDelete, s, position);
    }

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
