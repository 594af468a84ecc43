// Stand-in for the chat SDK's (com.meiqia) row offering to move to a human agent.
package com.meiqia.meiqiasdk.chatitem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meiqia.meiqiasdk.R;
import com.meiqia.meiqiasdk.model.InitiativeRedirectMessage;
import com.meiqia.meiqiasdk.widget.MQBaseCustomCompositeView;

public class MQInitiativeRedirectItem extends MQBaseCustomCompositeView {
    private final Callback mCallback;
    private TextView mContentTv;
    private TextView mLinkTv;

    public MQInitiativeRedirectItem(Context context, Callback callback) {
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
        mLinkTv.setOnClickListener(v -> mCallback.onClickForceRedirectHuman());
    }

    @Override
    protected void processLogic() {
    }

    public void setMessage(InitiativeRedirectMessage message) {
        mContentTv.setText(message.getTipRes());
        mLinkTv.setText(R.string.mq_redirect_human);
        mLinkTv.setVisibility(View.VISIBLE);
    }

    public interface Callback {
        void onClickForceRedirectHuman();
    }
}
