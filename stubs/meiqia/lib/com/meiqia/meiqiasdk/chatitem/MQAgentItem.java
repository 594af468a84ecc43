// Stand-in for the chat SDK's (com.meiqia) bubble of a message from the service, with the avatar.
package com.meiqia.meiqiasdk.chatitem;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.meiqia.meiqiasdk.R;
import com.meiqia.meiqiasdk.model.BaseMessage;
import com.meiqia.meiqiasdk.widget.MQImageView;

public class MQAgentItem extends MQBaseBubbleItem {
    private MQImageView mAvatarIv;

    public MQAgentItem(Context context, Callback callback) {
        super(context, callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mq_item_chat_left;
    }

    @Override
    protected void initView() {
        super.initView();
        mAvatarIv = getViewById(R.id.us_avatar_iv);
    }

    @Override
    public void setMessage(BaseMessage message, int position) {
        super.setMessage(message, position);
        if (TextUtils.isEmpty(message.getAvatar())) {
            mAvatarIv.setImageResource(R.drawable.icon_service);
        } else {
            Glide.with(getContext()).load(message.getAvatar()).placeholder(R.drawable.icon_service).into(mAvatarIv);
        }
    }
}
