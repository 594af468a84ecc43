// Stand-in for the chat SDK's (com.meiqia) bubble of a message the client sent, with its send state.
package com.meiqia.meiqiasdk.chatitem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meiqia.meiqiasdk.R;
import com.meiqia.meiqiasdk.model.BaseMessage;

public class MQClientItem extends MQBaseBubbleItem {
    private TextView mSendStateTv;

    public MQClientItem(Context context, Callback callback) {
        super(context, callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mq_item_chat_right;
    }

    @Override
    protected void initView() {
        super.initView();
        mSendStateTv = getViewById(R.id.send_state_tv);
    }

    @Override
    public void setMessage(final BaseMessage message, int position) {
        super.setMessage(message, position);
        mSendStateTv.setOnClickListener(null);
        if ("sending".equals(message.getStatus())) {
            mSendStateTv.setVisibility(View.VISIBLE);
            mSendStateTv.setText(R.string.mq_sending);
        } else if ("failed".equals(message.getStatus())) {
            mSendStateTv.setVisibility(View.VISIBLE);
            mSendStateTv.setText(R.string.mq_resend);
            mSendStateTv.setOnClickListener(v -> mCallback.resendFailedMessage(message));
        } else {
            mSendStateTv.setVisibility(View.GONE);
        }
    }
}
