/*
 * Shows a rating row for an evaluation message. setMessage resets the bar to one whole star and
 * hooks up the listener passed at construction. It shows the message text only when that text is
 * non-empty. Because every call resets the bar, a reused view does not keep an earlier rating.
 */
package com.meiqia.meiqiasdk.chatitem;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meiqia.meiqiasdk.R;
import com.meiqia.meiqiasdk.model.EvaluateSetMessage;
import com.meiqia.meiqiasdk.widget.MQBaseCustomCompositeView;

/**
 * 用户满意度评价
 * content : 会自己判断是否空隐藏显示
 * type : 14
 */

public class MQSetEvaluateItem extends MQBaseCustomCompositeView{

    private TextView mContentTv;
    RatingBar ratingBar;
    RatingBar.OnRatingBarChangeListener callBack;

    public MQSetEvaluateItem(Context context,RatingBar.OnRatingBarChangeListener call) {
        super(context);
        callBack = call;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.mq_item_msg_set_evaluate;
    }

    @Override
    protected void initView() {
        mContentTv = getViewById(R.id.tv_msg_evaluate_content);
        ratingBar = getViewById(R.id.ratingBarSet);
        // This sets a starting rating before any listener is attached, so it notifies no one.
        ratingBar.setRating(1);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    public void setMessage(EvaluateSetMessage evaluateSetMessage) {
        // Detaching the listener first means the one-star reset does not reach callBack as a
        // rating change. The listener is reattached right after.
        ratingBar.setOnRatingBarChangeListener(null);
        ratingBar.setRating(1);
        ratingBar.setOnRatingBarChangeListener(callBack);
        // A step size of 1 limits ratings to whole stars.
        ratingBar.setStepSize(1);

        String content = evaluateSetMessage.getContent();
        // Null or empty content sets the view to GONE, so it takes up no space.
        if(!TextUtils.isEmpty(content)) {
            mContentTv.setVisibility(VISIBLE);
            mContentTv.setText(content);
        }else {
            mContentTv.setVisibility(GONE);
        }
    }
}
