/*
 * Shows the opening entry of a message-board thread: its title, body, time, a localized label for
 * its type, and a three-column grid of attached images. setContent does all the binding. The
 * grid's layout manager, spacing and adapter are set up on the first bind that has images, and
 * later binds only replace the adapter's data.
 */
package com.fenlerix.bluetoothled.view.custormItem;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meiqia.meiqiasdk.chatitem.MQBaseBubbleItem;
import com.meiqia.meiqiasdk.widget.MQBaseCustomCompositeView;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.MessageImgAdapter;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.common.bean.MessageDetailBean;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;

/**
 * 留言板详情
 */

public class ChatMessageDetailItem extends MQBaseCustomCompositeView {
    protected MQBaseBubbleItem.Callback mCallback;
    private TextView tvMessageTitle, tvMessageDetail, tvMessageType,tv_message_time;
    private RecyclerView rcImage;

    public ChatMessageDetailItem(Context context, MQBaseBubbleItem.Callback callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_message_board;
    }

    @Override
    protected void initView() {
        tvMessageTitle = getViewById(R.id.tvMessageTitle);
        tvMessageDetail = getViewById(R.id.tvMessageDetail);
        tvMessageType = getViewById(R.id.tvMessageType);
        tv_message_time = getViewById(R.id.tv_message_time);
    }

    @Override
    protected void setListener() {
        setOnClickListener(this);
    }

    public void setContent(MessageDetailBean.DataBean bean) {
        tv_message_time.setText(bean.getCreateTime());
        // The image grid is looked up here on every bind rather than once in initView.
        rcImage = getViewById(R.id.rcImage);
        tvMessageTitle.setText(bean.getLeaveTitle());
        tvMessageDetail.setText(bean.getLeaveInfo());
        // Types 0, 1 and 2 map to the bug feedback, improvement and new-demand labels. Any other
        // value leaves the label's previous text in place, which shows when the view is bound
        // again.
        switch (bean.getLeaveType()) {
            case 0:
                tvMessageType.setText(getContext().getString(R.string.bug_feedback));
                break;
            case 1:
                tvMessageType.setText(getContext().getString(R.string.improvement_requirements));
                break;
            case 2:
                tvMessageType.setText(getContext().getString(R.string.new_demand));
                break;
            default:
                break;
        }
        if (bean.getAdminComFileInfosVo() != null && bean.getAdminComFileInfosVo().size() > 0) {
            rcImage.setVisibility(VISIBLE);
            // The cast assumes any adapter already on the grid is a MessageImgAdapter; a null
            // adapter marks the first bind that has images.
            MessageImgAdapter imgAdapter = (MessageImgAdapter) rcImage.getAdapter();
            if (imgAdapter == null) {
                imgAdapter = new MessageImgAdapter(getContext(), R.layout.item_message_img, 2);
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);

                // The decoration count check keeps repeated setup from stacking spacing. The
                // decoration gets 3 columns and two spacing values, each 10dp converted to pixels
                // by Utils.dip2px.
                if (rcImage.getItemDecorationCount() == 0) {
                    //设置分割线等
                        rcImage.addItemDecoration(new GridSpaceItemDecoration(3, Utils.dip2px(getContext(), 10f), Utils.dip2px(getContext(), 10f)));
                    rcImage.setLayoutManager(layoutManager);
                    rcImage.setAdapter(imgAdapter);
                }
            }
            // Every bind that has images replaces the adapter's items with this entry's file list.
            imgAdapter.refreshAdapter(bean.getAdminComFileInfosVo());

        } else {
            // Hiding the grid leaves its adapter and previous items attached for the next bind.
            rcImage.setVisibility(GONE);
        }
    }

    @Override
    protected void processLogic() {

    }
}
