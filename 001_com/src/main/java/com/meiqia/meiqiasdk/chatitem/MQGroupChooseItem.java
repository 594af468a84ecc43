/*
 * Builds a chat row with three tappable options. Each tap passes a fixed group id and its display
 * label to the callback given at construction. If the callback is null, taps do nothing.
 */
package com.meiqia.meiqiasdk.chatitem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meiqia.meiqiasdk.R;
import com.meiqia.meiqiasdk.callback.GroupChooseCallback;
import com.meiqia.meiqiasdk.widget.MQBaseCustomCompositeView;

public class MQGroupChooseItem extends MQBaseCustomCompositeView{

    private TextView mContentTv;
    protected GroupChooseCallback mCallback;
    /**
     * These ids are opaque constants. Within this class they are only handed to
     * onGroupChooseMessage, never parsed.
     */
    private final String typeBugFeedback = "2c0438df60e07faac3d7c06240ba9329";
    private final String typeImprovementRequirements = "e3e1630797358e61b32b7e7a2c25b0db";
    private final String typeNewDemand = "81804919a88146763eb9b76bf4eb3dc4";
    private TextView tvBugFeedback,tvImprovementRequirements,tvNewDemand;

    public MQGroupChooseItem(Context context, GroupChooseCallback callback) {
        super(context);
        mCallback = callback;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.mq_item_choose_group;
    }

    @Override
    protected void initView() {
        mContentTv = getViewById(R.id.content_tv);
        // setListener calls methods on these three views, so they must be looked up before it
        // runs.
        tvBugFeedback = getViewById(R.id.tv_bug_feedback);
        tvImprovementRequirements = getViewById(R.id.tv_improvement_requirements);
        tvNewDemand = getViewById(R.id.tv_new_demand);
    }

    @Override
    protected void setListener() {
        tvBugFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets a row built without a callback ignore taps instead of
                // throwing.
                if(mCallback != null)
                mCallback.onGroupChooseMessage(typeBugFeedback,"Bug反馈");
            }
        });
        // Same pattern as above: each option sends its own id and label pair.
        tvImprovementRequirements.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallback != null)
                    mCallback.onGroupChooseMessage(typeImprovementRequirements,"改进需求");
            }
        });
        tvNewDemand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallback != null)
                    mCallback.onGroupChooseMessage(typeNewDemand,"新增需求");
            }
        });
    }

    /**
     * Nothing to prepare here, because every value sent on a tap is a constant.
     */
    @Override
    protected void processLogic() {

    }
}
