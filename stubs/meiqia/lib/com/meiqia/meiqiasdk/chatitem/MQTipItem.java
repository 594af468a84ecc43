// Stand-in for the chat SDK's (com.meiqia) centred rows: time, tips, the agent that joined, the
// rating given, the queue, and "no agent online" with its "leave a message" link.
package com.meiqia.meiqiasdk.chatitem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meiqia.meiqiasdk.R;
import com.meiqia.meiqiasdk.callback.LeaveMessageCallback;
import com.meiqia.meiqiasdk.model.AgentChangeMessage;
import com.meiqia.meiqiasdk.model.BaseMessage;
import com.meiqia.meiqiasdk.model.EvaluateMessage;
import com.meiqia.meiqiasdk.model.NoAgentLeaveMessage;
import com.meiqia.meiqiasdk.model.RedirectQueueMessage;
import com.meiqia.meiqiasdk.widget.MQBaseCustomCompositeView;

public class MQTipItem extends MQBaseCustomCompositeView {
    private final LeaveMessageCallback mCallback;
    private TextView mContentTv;
    private TextView mLinkTv;

    public MQTipItem(Context context, LeaveMessageCallback callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mq_item_tip;
    }

    @Override
    protected void initView() {
        mContentTv = getViewById(R.id.content_tv);
        mLinkTv = getViewById(R.id.link_tv);
    }

    @Override
    protected void setListener() {
        mLinkTv.setOnClickListener(v -> mCallback.onClickLeaveMessage());
    }

    @Override
    protected void processLogic() {
    }

    public void setMessage(BaseMessage message) {
        String text = message.getContent();
        if (message instanceof AgentChangeMessage) {
            text = getContext().getString(R.string.mq_agent_serving, ((AgentChangeMessage) message).getAgentNickname());
        } else if (message instanceof EvaluateMessage) {
            text = getContext().getString(R.string.mq_evaluate_result, ((EvaluateMessage) message).getLevel());
        } else if (message instanceof RedirectQueueMessage) {
            text = getContext().getString(R.string.mq_queue_position, ((RedirectQueueMessage) message).getQueueSize());
        } else if (message.getItemViewType() == 12) {
            text = getContext().getString(R.string.mq_conversation_end);
        }
        mContentTv.setText(text);
        boolean leave = message instanceof NoAgentLeaveMessage || message instanceof RedirectQueueMessage;
        mLinkTv.setVisibility(leave ? View.VISIBLE : View.GONE);
    }
}
