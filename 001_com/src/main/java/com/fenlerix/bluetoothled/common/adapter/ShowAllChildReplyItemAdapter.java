/*
 * Renders the child replies under a message. Each row shows a nickname, a time, an avatar and a
 * styled line made of a grey prefix, the bold replyName and the reply text. The divider is hidden
 * under the last row. replyName is one adapter-wide value set through setReplyName and appears in
 * every row. The avatar comes from the stored user photo for replyType 1 and is a service icon
 * otherwise.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.meiqia.meiqiasdk.widget.MQImageView;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.common.bean.MainBean;
import com.fenlerix.bluetoothled.common.bean.MessageDetailBean;
import com.fenlerix.bluetoothled.util.SpannableStringUtils;

import skin.support.utils.SkinPreference;

public class ShowAllChildReplyItemAdapter extends BaseAdapter<MessageDetailBean.ApiDogComUserLeaveMessageVo.ChildListBeanData> {

    private Context context;
    private String replyName;
    public ShowAllChildReplyItemAdapter(Context context,Object list) {
        super(context, R.layout.show_all_child_reply_item_layout, list);
        this.context=context;
    }

    @Override public void bind(BaseViewHolder holder, MessageDetailBean.ApiDogComUserLeaveMessageVo.ChildListBeanData bean, int pos) {
        View lineView=holder.getView(R.id.itemShowChildReplyLineView);
        // INVISIBLE rather than GONE, so the last row keeps the divider's space without drawing
        // it.
        if(pos==getDataList().size()-1){
            lineView.setVisibility(View.INVISIBLE);
        }else {
            lineView.setVisibility(View.VISIBLE);
        }
        int color_8E8E93;
        color_8E8E93 = ContextCompat.getColor(getContext(), R.color.newUiColor8E8E93);
        int color_000000_FFFFFF;
        // An empty skin name selects the day colour; any skin name selects the _night variant.
        if (SkinPreference.getInstance().getSkinName().isEmpty()){
            color_000000_FFFFFF = ContextCompat.getColor(getContext(), R.color.newUiColor000000_FFFFFF);
        }else {
            color_000000_FFFFFF = ContextCompat.getColor(getContext(), R.color.newUiColor000000_FFFFFF_night);
        }

        MQImageView avatarIv=holder.getView(R.id.itemShowChildReplyAvatarIv);
        TextView nickNameTv=holder.getView(R.id.itemShowChildReplyNickNameTv);
        TextView timeTv=holder.getView(R.id.itemShowChildReplyTimeTv);
        TextView contentText=holder.getView(R.id.itemShowChildReplyContentText);
        // replyType 0 shows the customer-service label instead of the sender's name.
        nickNameTv.setText(bean.getReplyType()==0?mContext.getString(R.string.tv_customer_service):bean.getReplyName());
        timeTv.setText(bean.getCreateTime());



        // The text is built as grey prefix plus space, then bold replyName with a full-width
        // colon, then the reply text. If setReplyName was not called first, string concatenation
        // prints "null".
        contentText.setText(SpannableStringUtils.getBuilder("")
                .append(getContext().getString(R.string.civilized_reply_child2) +" ").setForegroundColor(color_8E8E93)
                .append(replyName+"：").setForegroundColor(color_000000_FFFFFF)
                .setBold()
                .append(bean.getReplyInfo()).setForegroundColor(color_000000_FFFFFF).create());

        // For type 1, Glide loads the saved "userPhoto" URL with head_default shown while loading.
        // An empty URL shows head_default directly.
        if (bean.getReplyType() == 1){
            String photoStrUrl = EasySP.init(getContext()).getString("userPhoto");
            if (!TextUtils.isEmpty(photoStrUrl)){
                Glide.with(getContext()).load(photoStrUrl).placeholder(R.mipmap.head_default).into(avatarIv);
            }else {
                avatarIv.setImageResource(R.mipmap.head_default);
            }
        }else {
            avatarIv.setImageResource(com.meiqia.meiqiasdk.R.drawable.icon_service);
        }

    }

    public void setReplyName(String replyName){
        this.replyName=replyName;
    }

    OnClickItemBrowse onClickItemBrowse;

    public void setOnClickItemBrowse(OnClickItemBrowse onClickItemBrowse) {
        this.onClickItemBrowse = onClickItemBrowse;
    }

    public interface OnClickItemBrowse {
        void onClickItemBrowse(int pos, MainBean bean);
    }
}
