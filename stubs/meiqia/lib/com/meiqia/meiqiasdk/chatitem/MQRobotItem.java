// Stand-in for the chat SDK's (com.meiqia) answer of a robot agent; the last answer can be rated.
package com.meiqia.meiqiasdk.chatitem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meiqia.meiqiasdk.R;
import com.meiqia.meiqiasdk.model.BaseMessage;
import com.meiqia.meiqiasdk.model.RobotMessage;
import com.meiqia.meiqiasdk.widget.MQBaseCustomCompositeView;

public class MQRobotItem extends MQBaseCustomCompositeView {
    private final Callback mCallback;
    private TextView mContentTv;
    private View mFeedbackLl;
    private TextView mUsefulTv;
    private TextView mUselessTv;

    public MQRobotItem(Context context, Callback callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mq_item_chat_left;
    }

    @Override
    protected void initView() {
        mContentTv = getViewById(R.id.content_text);
        mFeedbackLl = getViewById(R.id.feedback_ll);
        mUsefulTv = getViewById(R.id.useful_tv);
        mUselessTv = getViewById(R.id.useless_tv);
        this.<View>getViewById(R.id.content_pic).setVisibility(GONE);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic() {
    }

    public void setMessage(final RobotMessage message) {
        mContentTv.setText(message.getContent());
        boolean rate = message.getFeedbackUseful() == -1 && mCallback.isLastMessage(message);
        mFeedbackLl.setVisibility(rate ? VISIBLE : GONE);
        mUsefulTv.setOnClickListener(v -> mCallback.onEvaluateRobotAnswer(message, 1));
        mUselessTv.setOnClickListener(v -> mCallback.onEvaluateRobotAnswer(message, 0));
    }

    public interface Callback {
        void onEvaluateRobotAnswer(RobotMessage robotMessage, int useful);

        void onClickRobotMenuItem(String content);

        boolean isLastMessage(BaseMessage message);
    }
}
