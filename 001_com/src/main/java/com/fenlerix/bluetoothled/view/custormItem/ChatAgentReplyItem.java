/*
 * Renders one support-side reply in the message thread: its time, the replier's name, optional
 * text and an optional picture. initView caches the child views of the layout named by
 * getLayoutId. setContent fills them from one reply bean, and setCallback sends taps on the
 * picture to the caller.
 */
package com.fenlerix.bluetoothled.view.custormItem;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meiqia.meiqiasdk.widget.MQBaseCustomCompositeView;
import com.meiqia.meiqiasdk.widget.MQImageView;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.common.bean.MessageDetailBean;

/**
 * 客服回复的消息
 */

public class ChatAgentReplyItem extends MQBaseCustomCompositeView {
    private TextView tvNickName, tvContentText;
    private TextView tv_time;
    private MQImageView content_pic;

    private OnClickListener mCallback;

    public ChatAgentReplyItem(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_agent_reply_left;
    }

    @Override
    protected void initView() {
        tvNickName = getViewById(R.id.tv_nick_name);
        tvContentText = getViewById(R.id.content_text);
        content_pic = getViewById(R.id.content_pic);
        tv_time = getViewById(R.id.tv_time);
    }

    @Override
    protected void setListener() {
        // The whole row is registered as its own click listener, while taps on the picture go to
        // the listener set through setCallback.
        setOnClickListener(this);
    }

    /**
     * Text and picture are each shown only when present, so a reply with only an image shows no
     * empty text bubble, and the reverse.
     */
    public void setContent(MessageDetailBean.ApiDogComUserLeaveMessageVo bean) {
        tv_time.setText(bean.getCreateTime());
        tvNickName.setText(bean.getReplyName());
        if (!TextUtils.isEmpty(bean.getReplyInfo())) {
            tvContentText.setVisibility(VISIBLE);
            tvContentText.setText(bean.getReplyInfo());
        }else {
            tvContentText.setVisibility(GONE);
        }
        // Visibility is toggled on the picture's parent, so the frame around the image collapses
        // with it. Only the first attached file is loaded, with its path appended to the base
        // image address that ApiConstants.follow returns.
        if (bean.getAdminComFileInfosVo() != null && bean.getAdminComFileInfosVo().size() > 0) {
            ((View) content_pic.getParent()).setVisibility(VISIBLE);
            Glide.with(getContext())
                    .load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://images.ledcloud.example/imgs/") + bean.getAdminComFileInfosVo().get(0).getFilePath())
                    .into(content_pic);
        } else {
            ((View) content_pic.getParent()).setVisibility(GONE);
        }
    }

    /**
     * content_pic is assigned in initView, so this must run after initView or it fails on a null
     * view.
     */
    public void setCallback(OnClickListener callback) {
        mCallback = callback;
        content_pic.setOnClickListener(callback);
    }

    @Override
    protected void processLogic() {

    }
}
