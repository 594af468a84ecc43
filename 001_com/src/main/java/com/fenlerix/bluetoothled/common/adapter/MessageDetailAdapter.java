/*
 * Feeds a ListView with a message thread: a detail entry and agent and user replies, each drawn by
 * a custom chat item chosen from the entry's view type. Taps on reply items go to an
 * OnItemClickListener with the position and a show-all flag, while picture taps open a photo
 * preview. As MQBaseBubbleItem.Callback it also tracks the playing and downloading positions,
 * fills in voice durations from local, cached or downloaded files, and refreshes the list after
 * each change. The message list is the caller's own List, held by reference and changed in place
 * by addMQMessage.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.meiqia.meiqiasdk.activity.MQPhotoPreviewActivity;
import com.meiqia.meiqiasdk.chatitem.MQBaseBubbleItem;
import com.meiqia.meiqiasdk.model.BaseMessage;
import com.meiqia.meiqiasdk.model.FileMessage;
import com.meiqia.meiqiasdk.model.VoiceMessage;
import com.meiqia.meiqiasdk.util.MQAudioPlayerManager;
import com.meiqia.meiqiasdk.util.MQAudioRecorderManager;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQDownloadManager;
import com.meiqia.meiqiasdk.util.MQUtils;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.common.bean.AdminComFileInfosVoBean;
import com.fenlerix.bluetoothled.common.bean.MessageDetailBean;
import com.fenlerix.bluetoothled.common.bean.mssage.BaseMessageChat;
import com.fenlerix.bluetoothled.ui.interaction.MessageDetailActivity;
import com.fenlerix.bluetoothled.util.view.custormItem.ChatAgentReplyItem;
import com.fenlerix.bluetoothled.util.view.custormItem.ChatMessageDetailItem;
import com.fenlerix.bluetoothled.util.view.custormItem.ChatUserReplyItem;

import java.io.File;
import java.util.List;

/**
 * 留言详细
 */
public class MessageDetailAdapter extends BaseAdapter implements MQBaseBubbleItem.Callback {
    private static final String TAG = MessageDetailAdapter.class.getSimpleName();
    /**
     * Marks that no row is playing or downloading; ListView positions start at 0, so -1 never
     * matches a row.
     */
    private static final int NO_POSITION = -1;
    private Activity mActivity;
    private List<BaseMessageChat> mMessageList;
    private ListView mListView;
    private int mCurrentPlayingItemPosition = NO_POSITION;
    private int mCurrentDownloadingItemPosition = NO_POSITION;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Posted through mListView.post, so the refresh after a voice download runs on the list's UI
     * thread; one shared instance serves every post.
     */
    private Runnable mNotifyDataSetChangedRunnable = new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
        }
    };


    public MessageDetailAdapter(MessageDetailActivity activity, List<BaseMessageChat> messages, ListView listView) {
        this.mActivity = activity;
        this.mMessageList = messages;
        this.mListView = listView;
    }

    public void addMQMessage(BaseMessageChat mqMessage) {
        mMessageList.add(mqMessage);
        notifyDataSetChanged();
    }

    /**
     * Inserts at the index and shifts later entries down; List.add throws
     * IndexOutOfBoundsException if the position is negative or above the current size.
     */
    public void addMQMessage(BaseMessageChat mqMessage, int position) {
        mMessageList.add(position, mqMessage);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry decides its own type. ListView requires every type to lie from 0 to
        // getViewTypeCount() minus 1, so each type must stay below MAX_TYPE.
        return mMessageList.get(position).getItemViewType();
    }

    @Override
    public int getViewTypeCount() {
        return BaseMessageChat.MAX_TYPE;
    }

    @Override
    public int getCount() {
        return mMessageList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        BaseMessageChat messageDetailBean = mMessageList.get(position);
        // A new chat item is built only when ListView offers no recycled view. ListView recycles
        // views only among rows of the same type, so a non-null convertView already has the class
        // the casts below expect.
        if (convertView == null) {
            int type = getItemViewType(position);
            switch (type) {
                case BaseMessageChat.TYPE_MESSAGE_DETAIL : // ——————留言详情的提示文本样式——————
                    convertView = new ChatMessageDetailItem(mActivity, this);
                    break;

                case BaseMessageChat.TYPE_AGENT_REPLY : // ——————留言详情定义代理商回复的样式——————
                    convertView = new ChatAgentReplyItem(mActivity);

                    break;
                case BaseMessageChat.TYPE_USER_REPLY : // ——————留言详情定义用户追加的样式——————
                    convertView = new ChatUserReplyItem(mActivity);
                    break;

                default:
                    break;
            }
        }

        // Binding runs for new and recycled views alike. The entry must be a
        // MessageDetailBean.DataBean for the detail type and an ApiDogComUserLeaveMessageVo for
        // both reply types; anything else throws ClassCastException.
        switch (getItemViewType(position)) {
            case BaseMessageChat.TYPE_MESSAGE_DETAIL:
//  ——————留言详情的提示文本样式——————
                ChatMessageDetailItem userNoneItem = (ChatMessageDetailItem) convertView;
                MessageDetailBean.DataBean dataBean = (MessageDetailBean.DataBean) mMessageList.get(position);
                userNoneItem.setContent(dataBean);
                break;
            case BaseMessageChat.TYPE_AGENT_REPLY: {

                // ——————留言详情定义代理商回复的样式——————
                ChatAgentReplyItem agentReplyItem = (ChatAgentReplyItem) convertView;
                agentReplyItem.setContent((MessageDetailBean.ApiDogComUserLeaveMessageVo) mMessageList.get(position));
                // The callback is replaced on every bind, captures this bind's position and reads
                // the entry again from mMessageList when tapped. A picture tap previews only the
                // first attachment, so the entry needs at least one. Taps on the chat box, avatar
                // or reply layout report showAll false, and the show-all text reports true.
                agentReplyItem.setCallback(view -> {
                        int id = view.getId();
                        MessageDetailBean.ApiDogComUserLeaveMessageVo vo = (MessageDetailBean.ApiDogComUserLeaveMessageVo) mMessageList.get(position);
                        if (id == R.id.content_pic) {
                            List<AdminComFileInfosVoBean> adminComFileInfosVos =
                                    vo
                                            .getAdminComFileInfosVo();
                            String filePath = adminComFileInfosVos.get(0)
                                    .getFilePath();
                            photoPreview(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.lightmaker.example/imgs/") + filePath);
                        } else if (id == R.id.chat_box || id == R.id.us_avatar_iv || id == R.id.itemReplyChildLayout) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(position, false);
                            }
                        } else if (id == R.id.itemReplyChild2ShowAllTv) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(position, true);
                            }
                        }
                });
                break;
            }
            case BaseMessageChat.TYPE_USER_REPLY: {
//  ——————留言详情定义用户追加的样式——————
                ChatUserReplyItem userReplyItem = (ChatUserReplyItem) convertView;
                userReplyItem.setContent((MessageDetailBean.ApiDogComUserLeaveMessageVo) mMessageList.get(position));

                // Same dispatch as the agent reply callback.
                userReplyItem.setCallback(view -> {
                        int id = view.getId();
                        MessageDetailBean.ApiDogComUserLeaveMessageVo vo = (MessageDetailBean.ApiDogComUserLeaveMessageVo) mMessageList.get(position);
                        if (id == R.id.content_pic) {
                            List<AdminComFileInfosVoBean> adminComFileInfosVos = vo.getAdminComFileInfosVo();
                            String filePath = adminComFileInfosVos.get(0).getFilePath();
                            photoPreview(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.lightmaker.example/imgs/") + filePath);
                        } else if (id == R.id.chat_box || id == R.id.us_avatar_iv || id == R.id.itemReplyChildLayout) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(position, false);
                            }
                        } else if (id == R.id.itemReplyChild2ShowAllTv) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(position, true);
                            }
                        }
                });
                break;
            }
            default:
                break;
        }

        return convertView;
    }

    /**
     * 当消息发送成功回调
     */
    @Override
    public void onClueCardMessageSendSuccess(BaseMessage message) {

    }

    public void downloadAndNotifyDataSetChanged(final List<BaseMessage> messageList) {
        // Only VoiceMessage entries are handled. The local path is used if it names an existing
        // file, otherwise the cache is looked up by URL. With a file found, the duration is set
        // and the list is refreshed at once, once per such message. Otherwise the voice is
        // downloaded and the refresh is posted when the download succeeds; a failed download
        // changes nothing.
        for (BaseMessage baseMessage : messageList) {
            if (baseMessage instanceof VoiceMessage) {
                final VoiceMessage voiceMessage = (VoiceMessage) baseMessage;
                File cacheVoiceFile = null;
                if (!TextUtils.isEmpty(voiceMessage.getLocalPath())) {
                    cacheVoiceFile = new File(voiceMessage.getLocalPath());
                }
                if (cacheVoiceFile == null || !cacheVoiceFile.exists()) {
                    cacheVoiceFile = MQAudioRecorderManager.getCachedVoiceFileByUrl(mActivity, voiceMessage.getUrl());
                }

                if (cacheVoiceFile != null && cacheVoiceFile.exists()) {
                    setVoiceMessageDuration(voiceMessage, cacheVoiceFile.getAbsolutePath());
                    notifyDataSetChanged();
                } else {
                    MQDownloadManager.getInstance(mActivity).downloadVoice(voiceMessage.getUrl(), new MQDownloadManager.Callback() {
                        @Override
                        public void onSuccess(File file) {
                            setVoiceMessageDuration(voiceMessage, file.getAbsolutePath());
                            mListView.post(mNotifyDataSetChangedRunnable);
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                }
            }
        }
    }

    @Override
    public void setVoiceMessageDuration(VoiceMessage voiceMessage, String voicePath) {
        // Stores the path on the message first, then reads the duration from that file through
        // MQAudioPlayerManager.
        voiceMessage.setLocalPath(voicePath);
        int duration = MQAudioPlayerManager.getDurationByFilePath(mActivity, voicePath);
        voiceMessage.setDuration(duration);
    }

    /**
     * 判断是否是最后一条消息并且是可见的
     */
    @Override
    public boolean isLastItemAndVisible(int position) {
        // True only when the position is both the last visible row and the final entry. With 10
        // entries and row 9 showing at the bottom, position 9 gives true and 8 gives false; if row
        // 7 is the last visible, every position gives false.
        return position == mListView.getLastVisiblePosition() && mListView.getLastVisiblePosition() == getCount() - 1;
    }

    @Override
    public void onFileMessageDownloadFailure(FileMessage fileMessage, int position, String errorMsg) {

    }

    @Override
    public void onFileMessageExpired(FileMessage fileMessage) {

    }

    @Override
    public void scrollContentToBottom() {

    }

    /**
     * 图片预览
     */
    @Override
    public void photoPreview(String imagePath) {
        // Opens the preview activity for the path, with MQUtils.getImageDir as the directory
        // argument.
        mActivity.startActivity(MQPhotoPreviewActivity.newIntent(mActivity, MQUtils.getImageDir(mActivity), imagePath));
    }

    /**
     * 播放语音
     */

    @Override
    public void startPlayVoiceAndRefreshList(VoiceMessage voiceMessage, int position) {
        // Playback starts first, and on error or completion the playing position returns to
        // NO_POSITION and the list redraws. The message is then marked read, both on the object
        // and through the MQConfig controller by id, and its position becomes the playing one
        // before the redraw.
        MQAudioPlayerManager.playSound(voiceMessage.getLocalPath(), new MQAudioPlayerManager.Callback() {
            @Override
            public void onError() {
                mCurrentPlayingItemPosition = NO_POSITION;
                notifyDataSetChanged();
            }

            @Override
            public void onCompletion() {
                mCurrentPlayingItemPosition = NO_POSITION;
                notifyDataSetChanged();
            }
        });

        voiceMessage.setIsRead(true);
        MQConfig.getController(mActivity).updateMessage(voiceMessage.getId(), true);

        mCurrentPlayingItemPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 停止播放语音
     *
     */

    @Override
    public void stopPlayVoice() {
        // Clears the playing position after stopping, so no row keeps drawing as playing.
        MQAudioPlayerManager.stop();
        mCurrentPlayingItemPosition = NO_POSITION;
        notifyDataSetChanged();
    }


    @Override
    public void setCurrentDownloadingItemPosition(int position) {
        // Only stored here; getCurrentDownloadingItemPosition returns it unchanged, and nothing in
        // this class sets it back to NO_POSITION.
        mCurrentDownloadingItemPosition = position;
    }

    @Override
    public int getCurrentDownloadingItemPosition() {
        return mCurrentDownloadingItemPosition;
    }

    /**
     * 当前播放语音的位置
     */
    @Override
    public int getCurrentPlayingItemPosition() {
        return mCurrentPlayingItemPosition;
    }


    @Override
    public void resendFailedMessage(BaseMessage baseMessage) {
        // Does no resending itself; notifyDataSetInvalidated only tells observers that the current
        // data is no longer valid.
        notifyDataSetInvalidated();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * showAll is true only when the show-all text of a reply item is tapped; the other reply taps
     * pass false.
     */
    public interface OnItemClickListener {
        /**
         * 点击事件
         *
         */
        void onItemClick(int position, boolean showAll);

    }


}
