/*
 * Shows the original message at the top of a message-board thread: its time, its text with line
 * breaks removed, a category label chosen by leave type, and a three-column grid of attached
 * images. The constructor stores the bubble callback in a protected field, and setContent does all
 * the binding.
 */
package com.fenlerix.bluetoothled.util.view.custormItem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meiqia.meiqiasdk.chatitem.MQBaseBubbleItem;
import com.meiqia.meiqiasdk.widget.MQBaseCustomCompositeView;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.common.adapter.MessageImgAdapter;
import com.fenlerix.bluetoothled.common.bean.MessageDetailBean;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;

public class ChatMessageDetailItem extends MQBaseCustomCompositeView {

    private TextView tvMessageDetail;
    private TextView tvMessageType;
    private TextView tv_message_time;
    private RecyclerView rcImage;

    protected MQBaseBubbleItem.Callback mCallback;

    public ChatMessageDetailItem(Context context, MQBaseBubbleItem.Callback callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_message_board_details;
    }

    @Override
    protected void initView() {
        tvMessageDetail = getViewById(R.id.tvMessageDetail);
        tvMessageType = getViewById(R.id.tvMessageType);
        tv_message_time = getViewById(R.id.tv_message_time);
    }

    @Override
    protected void setListener() {
        this.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    public void setContent(MessageDetailBean.DataBean bean) {
        tv_message_time.setText(bean.getCreateTime());
        // rcImage is looked up on every setContent call rather than in initView.
        rcImage = getViewById(R.id.rcImage);
        // Every newline is removed rather than replaced by a space, so "a\nb" shows as "ab".
        tvMessageDetail.setText(bean.getLeaveInfo().replace("\n", ""));
        // Types 0, 1 and 2 map to three category strings; any other value leaves the previous
        // label unchanged.
        switch (bean.getLeaveType()){
            case 0:
                tvMessageType.setText(getContext().getString(R.string.bug_feedback));
                break;
            case 1:
                tvMessageType.setText(getContext().getString(R.string.improvement_requirements));
                break;
            case 2:
                tvMessageType.setText(getContext().getString(R.string.new_demand));
                break;
        }
        if (bean.getAdminComFileInfosVo() != null && bean.getAdminComFileInfosVo().size() > 0) {
            rcImage.setVisibility(View.VISIBLE);
            // The adapter is created only on the first bind that has images, with a 3-column grid
            // and 10dp gaps both ways; later binds reuse it and only refresh its list.
            MessageImgAdapter mAdapter = (MessageImgAdapter) rcImage.getAdapter();
            if (mAdapter == null) {
                mAdapter = new MessageImgAdapter(getContext(), R.layout.item_message_img, 2);
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
                // Adding a spacing decoration only when none exists stops gaps from stacking if
                // the grid is configured again.
                if (rcImage.getItemDecorationCount() == 0) {
                    rcImage.addItemDecoration(new GridSpaceItemDecoration(3, Utils.dip2px(getContext(), 10), Utils.dip2px(getContext(), 10)));
                    rcImage.setLayoutManager(layoutManager);
                    rcImage.setAdapter(mAdapter);
                }
            }
            mAdapter.refreshAdapter(bean.getAdminComFileInfosVo());
        } else {
            rcImage.setVisibility(View.GONE);
        }
    }
}
