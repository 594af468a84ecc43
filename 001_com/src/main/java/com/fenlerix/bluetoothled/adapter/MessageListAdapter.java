/*
 * Binds message-board records to list rows: title, body, a type label and the creation time, plus
 * an optional grid of attached images. The grid is a nested RecyclerView. It is set up on the
 * first bind of a row view and keeps its adapter, and later binds only swap that adapter's data.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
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

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private int type;

    public MessageListAdapter(Context context, int layoutId, Object object) {
        super(context, layoutId, object);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void bind(BaseViewHolder holder, MessageBoardListBean.DataBean.Records records, int position) {
        TextView mTvMessageTitle = holder.getView(R.id.tvMessageTitle);
        TextView mTvMessageContent = holder.getView(R.id.tvMessageDetail);
        TextView mTvMessageType = holder.getView(R.id.tvMessageType);
        TextView mTvMessageTime = holder.getView(R.id.tv_message_time);
        mTvMessageTitle.setText(records.leaveTitle);
        mTvMessageContent.setText(records.leaveInfo);
        // The title is kept to one line and the body to at most four lines, both cut off with an
        // ellipsis at the end.
        mTvMessageTitle.setLines(1);
        mTvMessageTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvMessageContent.setMaxLines(4);
        mTvMessageContent.setEllipsize(TextUtils.TruncateAt.END);
        // Maps leaveType 0, 1 and 2 to their string resources. Any other value clears the label,
        // so a recycled row never keeps an earlier record's type.
        switch (records.leaveType) {
            case 0:
                mTvMessageType.setText(getContext().getString(R.string.bug_feedback));
                break;
            case 1:
                mTvMessageType.setText(getContext().getString(R.string.improvement_requirements));
                break;
            case 2:
                mTvMessageType.setText(getContext().getString(R.string.new_demand));
                break;
            default:
                mTvMessageType.setText("");
                break;
        }
        // createTime is shown as the raw string from the record, with no reformatting.
        mTvMessageTime.setText(records.createTime);

        NoTouchRecyclerViewX mRcImage = holder.getView(R.id.rcImage);

        // The grid appears only for a non-null, non-empty file list. Otherwise it is set to GONE,
        // so a recycled row does not show the previous record's images.
        if (records.adminComFileInfosVo != null && records.adminComFileInfosVo.size() > 0) {
            mRcImage.setVisibility(View.VISIBLE);
            // Reuses the adapter already attached to this row's grid. Only when none exists does
            // it create one with a three-column layout.
            MessageImgAdapter messageImgAdapter = (MessageImgAdapter) mRcImage.getAdapter();
            if (messageImgAdapter == null) {
                messageImgAdapter = new MessageImgAdapter(getContext(), R.layout.item_message_img, 2);
                GridLayoutManager staggeredGridLayoutManager = new GridLayoutManager(getContext(), 3);
                // Spacing and the adapter are attached only when the grid has no decoration yet,
                // so binding again does not stack 10dp gaps.
                if (mRcImage.getItemDecorationCount() == 0) {
                    mRcImage.addItemDecoration(new GridSpaceItemDecoration(3, Utils.dip2px(getContext(), 10), Utils.dip2px(getContext(), 10)));
                    mRcImage.setLayoutManager(staggeredGridLayoutManager);
                    mRcImage.setAdapter(messageImgAdapter);
                }
            }
            // Replaces the grid's data with this record's files, both on first setup and on reuse.
            messageImgAdapter.refreshAdapter(records.adminComFileInfosVo);
        } else {
            mRcImage.setVisibility(View.GONE);
        }
    }


}
