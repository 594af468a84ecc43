/*
 * Renders one reply written by the user in the message thread, alongside the user's avatar. The
 * avatar comes from the locally stored "userPhoto" setting, not from the reply bean. The time,
 * name, text and first attached picture come from the bean passed to setContent, and setCallback
 * sends picture taps to the caller.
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
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.common.bean.MessageDetailBean;

/**
 * 用户回复的消息
 */

public class ChatUserReplyItem extends MQBaseCustomCompositeView {
    private TextView tvNickName, tvContentText;
    private TextView tv_time;
    private MQImageView content_pic, us_avatar_iv;
    private OnClickListener mCallback;

    public ChatUserReplyItem(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_user_reply_right;
    }

    @Override
    protected void initView() {
        tvNickName = getViewById(R.id.tv_nick_name);
        tvContentText = getViewById(R.id.content_text);
        content_pic = getViewById(R.id.content_pic);
        us_avatar_iv = getViewById(R.id.us_avatar_iv);
        tv_time = getViewById(R.id.tv_time);
        // Installs whatever mCallback holds at this point; setCallback later replaces it with the
        // listener it is given.
        content_pic.setOnClickListener(mCallback);
    }

    /**
     * Unlike the support-side row, no listener is set on the whole row.
     */
    @Override
    protected void setListener() {
    }

    public void setContent(MessageDetailBean.ApiDogComUserLeaveMessageVo bean) {
        // The stored photo address is read on every bind, so a changed avatar appears on the next
        // setContent.
        String userPhoto = EasySP.init(getContext()).getString("userPhoto");
        // An empty or missing stored address shows the default head image; otherwise head_default
        // is only a placeholder while Glide loads.
        if (!TextUtils.isEmpty(userPhoto)) {
            Glide.with(getContext()).load(userPhoto).placeholder(R.mipmap.head_default).into(us_avatar_iv);
        } else {
            us_avatar_iv.setImageResource(R.mipmap.head_default);
        }
        tv_time.setText(bean.getCreateTime());
        tvNickName.setText(bean.getReplyName());
        // Text and picture are hidden when absent, and only the first attached file is loaded
        // behind the base image address from ApiConstants.follow.
        if (!TextUtils.isEmpty(bean.getReplyInfo())) {
            tvContentText.setVisibility(VISIBLE);
            tvContentText.setText(bean.getReplyInfo());
        } else {
            tvContentText.setVisibility(GONE);
        }
        if (bean.getAdminComFileInfosVo() != null && bean.getAdminComFileInfosVo().size() > 0) {
            ((View) content_pic.getParent()).setVisibility(VISIBLE);
            Glide.with(getContext())
                    .load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://images.ledcloud.example/imgs/") + bean.getAdminComFileInfosVo().get(0).getFilePath())
                    .into(content_pic);
        } else {
            ((View) content_pic.getParent()).setVisibility(GONE);
        }
    }

    @Override
    protected void processLogic() {

    }

    /**
     * Needs initView to have assigned content_pic first.
     */
    public void setCallback(OnClickListener callback) {
        mCallback = callback;
        content_pic.setOnClickListener(callback);
    }
}
