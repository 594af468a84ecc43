/*
 * Renders one customer-service reply in a message-board thread as a left-aligned composite view
 * built on MQBaseCustomCompositeView. The layout comes from getLayoutId, and initView looks up
 * every child view once. setContent fills the header, the text and the first attached image, then
 * passes the same bean to setChildMessage. setChildMessage shows at most two nested replies plus a
 * show-all count. setContent and setCallback both dereference the views found in initView, so
 * initView must already have run.
 */
package com.fenlerix.bluetoothled.util.view.custormItem;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.meiqia.meiqiasdk.widget.MQBaseCustomCompositeView;
import com.meiqia.meiqiasdk.widget.MQImageView;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.common.bean.MessageDetailBean;
import com.fenlerix.bluetoothled.util.SpannableStringUtils;

import java.util.List;

import skin.support.utils.SkinPreference;

public class ChatAgentReplyItem extends MQBaseCustomCompositeView {

    private RelativeLayout chatBox;
    private TextView tvNickName, tvContentText,tv_time;
    private MQImageView content_pic, us_avatar_iv; //发送图片的内容布局
    /**
     * Listener stored by setCallback and shared by five clickable regions, so the listener itself
     * has to tell them apart by the clicked View.
     */
    private View.OnClickListener mCallback;
    // 子级讨论相关控件
    private View itemReplyChildLayout; //子级讨论布局
    private RelativeLayout itemReplyChildLayout1, itemReplyChildLayout2; //子级讨论回复内容布局
    private MQImageView itemReplyChild1AvatarIv, itemReplyChild2AvatarIv; //用户头像
    private TextView itemReplyChild1NickNameTv, itemReplyChild2NickNameTv; //用户姓名
    private TextView itemReplyChild1TimeTv, itemReplyChild2TimeTv; //回复时间
    private TextView itemReplyChild1ContentText, itemReplyChild2ContentText; //回复内容
    private TextView itemReplyChild2ShowAllTv; //展示全部人员信息
    private View itemReplyChild1LineView; //布局分割线


    public ChatAgentReplyItem(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_agent_reply_left;
    }

    @Override
    protected void setListener() {
        // The view registers itself for its own clicks; no onClick is declared here, so the
        // handling comes from the base class.
        this.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        initChildView();
        us_avatar_iv = getViewById(R.id.us_avatar_iv);
        chatBox = getViewById(R.id.chat_box);
        tvNickName = getViewById(R.id.tv_nick_name);
        tvContentText = getViewById(R.id.content_text);
        content_pic = getViewById(R.id.content_pic);
        tv_time = getViewById(R.id.tv_time);
    }

    private void initChildView() {
        itemReplyChildLayout = getViewById(R.id.itemReplyChildLayout);

        itemReplyChildLayout1 = getViewById(R.id.itemReplyChildLayout1);
        itemReplyChild1AvatarIv = getViewById(R.id.itemReplyChild1AvatarIv);
        itemReplyChild1NickNameTv = getViewById(R.id.itemReplyChild1NickNameTv);
        itemReplyChild1TimeTv = getViewById(R.id.itemReplyChild1TimeTv);
        itemReplyChild1ContentText = getViewById(R.id.itemReplyChild1ContentText);
        itemReplyChild1LineView = getViewById(R.id.itemReplyChild1LineView);

        itemReplyChildLayout2 = getViewById(R.id.itemReplyChildLayout2);
        itemReplyChild2AvatarIv = getViewById(R.id.itemReplyChild2AvatarIv);
        itemReplyChild2NickNameTv = getViewById(R.id.itemReplyChild2NickNameTv);
        itemReplyChild2TimeTv = getViewById(R.id.itemReplyChild2TimeTv);
        itemReplyChild2ContentText = getViewById(R.id.itemReplyChild2ContentText);
        itemReplyChild2ShowAllTv = getViewById(R.id.itemReplyChild2ShowAllTv);
    }

    @Override
    protected void processLogic() {

    }

    /**
     * Every branch sets visibility explicitly, both VISIBLE and GONE, because a reused view may
     * still carry the state of a previous bean.
     */
    public void setContent(MessageDetailBean.ApiDogComUserLeaveMessageVo bean) {
        tv_time.setText(bean.getCreateTime());
        // The nickname is always the fixed customer-service string and never comes from the bean;
        // setChildMessage later copies this same text into both nested rows.
        tvNickName.setText(getContext().getString(R.string.tv_customer_service));
        // Null or empty reply text collapses the text view, so an image-only reply leaves no blank
        // text area.
        if (!TextUtils.isEmpty(bean.getReplyInfo())) {
            tvContentText.setVisibility(VISIBLE);
            tvContentText.setText(bean.getReplyInfo());
        } else {
            tvContentText.setVisibility(GONE);
        }

        // Only the first attachment is loaded. Its parent container is toggled rather than the
        // image itself, so the whole picture frame disappears when the list is null or empty. The
        // URL is the base from ApiConstants.follow joined to that file's path.
        if (bean.getAdminComFileInfosVo() != null && bean.getAdminComFileInfosVo().size() > 0) {
            ((View) content_pic.getParent()).setVisibility(VISIBLE);
            //加载一张*****
            Glide.with(getContext())
                    .load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.example/imgs/") + bean.getAdminComFileInfosVo().get(0).getFilePath()).into(content_pic);
        } else {
            ((View) content_pic.getParent()).setVisibility(GONE);
        }
        // Must run after tvNickName is set, because setChildMessage reads that text back for the
        // nested rows.
        setChildMessage(bean);
    }

    /**
     * @describe 填充子仔留言板回复信息
     */
    private void setChildMessage(MessageDetailBean.ApiDogComUserLeaveMessageVo bean) {
        // A null or empty child list hides the whole nested block and returns before any index is
        // read, so get(0) below is safe.
        List<MessageDetailBean.ApiDogComUserLeaveMessageVo.ChildListBeanData> childList = bean.getChildList();
        if (childList == null || childList.isEmpty()) {
            itemReplyChildLayout.setVisibility(GONE);
            return;
        }

        // 回复/{xxx}/留言：内容 -------文字颜色公共部分切换
        int replyNameTextColor = ContextCompat.getColor(getContext(), R.color.newUiColor8E8E93);
        // Color for the nickname and the body: the day resource when the skin name is empty, and
        // the night variant when any skin name is set.
        int replyNameColonTextColor;
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            replyNameColonTextColor = ContextCompat.getColor(getContext(), R.color.newUiColor000000_FFFFFF);
        } else {
            replyNameColonTextColor = ContextCompat.getColor(getContext(), R.color.newUiColor000000_FFFFFF_night);
        }

        // Row two is hidden first and shown again below only when there are at least two children,
        // so a reused view never keeps a stale second row.
        itemReplyChildLayout.setVisibility(VISIBLE);
        //  隐藏第二个布局
        itemReplyChildLayout2.setVisibility(GONE);
        //第一个必展示
        itemReplyChildLayout1.setVisibility(VISIBLE);
        // The nested row's name is the trimmed customer-service label from setContent, whatever
        // the child's reply type.
        itemReplyChild1NickNameTv.setText(tvNickName.getText().toString().trim());
        itemReplyChild1TimeTv.setText(childList.get(0).getCreateTime());
        // Builds "prefix name：body". The prefix is grey; the bold name with its full-width colon
        // and the child's text use the skin-dependent color.
        itemReplyChild1ContentText.setText(SpannableStringUtils.getBuilder("")
                .append(getContext().getString(R.string.civilized_reply_child2) + " ").setForegroundColor(replyNameTextColor)
                .append(tvNickName.getText().toString().trim() + "：").setForegroundColor(replyNameColonTextColor).setBold()
                .append(childList.get(0).getReplyInfo()).setForegroundColor(replyNameColonTextColor).create());
        // Reply type 1 shows the locally stored user photo, or the default head image if none is
        // stored; any other type shows the service icon.
        if (childList.get(0).getReplyType() == 1) {
            String userPhoto = EasySP.init(getContext()).getString("userPhoto");
            if (!TextUtils.isEmpty(userPhoto)) {
                Glide.with(getContext()).load(userPhoto).placeholder(R.mipmap.head_default).into(itemReplyChild1AvatarIv);
            } else {
                itemReplyChild1AvatarIv.setImageResource(R.mipmap.head_default);
            }
        } else {
            itemReplyChild1AvatarIv.setImageResource(com.meiqia.meiqiasdk.R.drawable.icon_service);
        }
        // The show-all text is rebuilt for every non-empty list. For example, 5 children give the
        // first string, a bold " 5 ", then the second string, all in the same blue. Its visibility
        // is not changed here.
        itemReplyChild2ShowAllTv.setText(SpannableStringUtils.getBuilder("")
                .append(getContext().getString(R.string.civilized_reply_child_show_all1)).setForegroundColor(ContextCompat.getColor(getContext(), R.color.newUiColor0088FF))
                .append(" " + String.valueOf(childList.size()) + " ").setForegroundColor(ContextCompat.getColor(getContext(), R.color.newUiColor0088FF)).setBold()
                .append(getContext().getString(R.string.civilized_reply_child_show_all2)).setForegroundColor(ContextCompat.getColor(getContext(), R.color.newUiColor0088FF))
                .create());
        // Divider under row one: with 1 child it is hidden in the else branch; with 2 it is hidden
        // here; with 3 or more it is hidden here and shown again by the inner check.
        if (childList.size() > 1) {
            // 隐藏第一个布局的分割线
            itemReplyChild1LineView.setVisibility(GONE);
            //展示第二个布局
            itemReplyChildLayout2.setVisibility(VISIBLE);
            itemReplyChild2NickNameTv.setText(tvNickName.getText().toString().trim());
            // Row two reads index 1, which the size check above guarantees exists.
            itemReplyChild2TimeTv.setText(childList.get(1).getCreateTime());
            itemReplyChild2ContentText.setText(SpannableStringUtils.getBuilder("")
                    .append(getContext().getString(R.string.civilized_reply_child2) + " ").setForegroundColor(replyNameTextColor)
                    .append(tvNickName.getText().toString().trim() + "：").setForegroundColor(replyNameColonTextColor).setBold()
                    .append(childList.get(1).getReplyInfo()).setForegroundColor(replyNameColonTextColor).create());
            if (childList.get(1).getReplyType() == 1) {
                String userPhoto = EasySP.init(getContext()).getString("userPhoto");
                if (!TextUtils.isEmpty(userPhoto)) {
                    Glide.with(getContext()).load(userPhoto).placeholder(R.mipmap.head_default).into(itemReplyChild2AvatarIv);
                } else {
                    itemReplyChild2AvatarIv.setImageResource(R.mipmap.head_default);
                }
            } else {
                itemReplyChild2AvatarIv.setImageResource(com.meiqia.meiqiasdk.R.drawable.icon_service);
            }
            // Only with more than two replies does the divider separate row one from what follows.
            if (childList.size() > 2) {
                // 展示第一个布局的分割线
                itemReplyChild1LineView.setVisibility(VISIBLE);
            }
        } else {
            //隐藏横线
            itemReplyChild1LineView.setVisibility(GONE);
        }
    }

    /**
     * @describe 精细化讨论回调事件
     */
    public void setCallback(View.OnClickListener callback) {
        // Registers the same listener on the picture, the bubble, the nested block, the avatar and
        // the show-all text; this needs the views already looked up by initView.
        mCallback = callback;
        content_pic.setOnClickListener(mCallback);
        chatBox.setOnClickListener(mCallback);
        itemReplyChildLayout.setOnClickListener(mCallback);
        us_avatar_iv.setOnClickListener(mCallback);
        itemReplyChild2ShowAllTv.setOnClickListener(mCallback);
    }
}
