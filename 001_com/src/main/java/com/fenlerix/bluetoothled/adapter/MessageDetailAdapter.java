/*
 * Shows a message-board conversation in a ListView and also acts as the chat-bubble callback from
 * the Meiqia SDK. getView builds and fills one of three custom item views, chosen by each
 * message's own view type: a detail entry, an agent reply or a user reply. The adapter works on
 * the caller's list in place, and the add methods change that same list. It also keeps the
 * positions of the voice item being played and the item being downloaded, which bubble items read
 * back. Voice messages given to downloadAndNotifyDataSetChanged get a local file and a duration
 * before the list refreshes.
 */
package com.fenlerix.bluetoothled.adapter;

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
import com.fenlerix.bluetoothled.common.bean.MessageDetailBean;
import com.fenlerix.bluetoothled.common.bean.mssage.BaseMessageChat;
import com.fenlerix.bluetoothled.ui.interaction.MessageDetailActivity;
import com.fenlerix.bluetoothled.view.custormItem.ChatAgentReplyItem;
import com.fenlerix.bluetoothled.view.custormItem.ChatMessageDetailItem;
import com.fenlerix.bluetoothled.view.custormItem.ChatUserReplyItem;

import java.io.File;
import java.util.List;

public class MessageDetailAdapter extends BaseAdapter implements
        MQBaseBubbleItem.Callback {
    /**
     * Marks that no item is playing or downloading. Both position fields start at this value and
     * return to it.
     */
    private static final int NO_POSITION = -1;
    private static final String TAG = MessageDetailAdapter.class.getSimpleName();
    private Activity mActivity;
    private ListView mListView;
    private List<BaseMessageChat> mMessageList;
    private int mCurrentPlayingItemPosition = NO_POSITION;
    private int mCurrentDownloadingItemPosition = NO_POSITION;
    /**
     * Download callbacks post this through mListView, so the refresh runs from the view's message
     * queue instead of inside the callback.
     */
    private Runnable mNotifyDataSetChangedRunnable = new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
        }
    };

    /**
     * Stores the list reference without copying it, so changes the caller makes to that list
     * appear here after the next notify.
     */
    public MessageDetailAdapter(MessageDetailActivity activity, List<BaseMessageChat> messageList, ListView listView) {
        mActivity = activity;
        mMessageList = messageList;
        mListView = listView;
    }

    public void addMQMessage(BaseMessageChat baseMessage) {
        mMessageList.add(baseMessage);
        notifyDataSetChanged();
    }

    /**
     * The position must be between 0 and the list size inclusive, or List.add throws
     * IndexOutOfBoundsException.
     */
    public void addMQMessage(BaseMessageChat baseMessage, int position) {
        mMessageList.add(position, baseMessage);
        notifyDataSetChanged();
    }

    /**
     * The framework requires getItemViewType to return values from 0 to this count minus one.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        return mMessageList.get(position).getItemViewType();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseMessageChat baseMessage = mMessageList.get(position);

        // A new item view is built only when there is no recycled view. ListView passes back a
        // recycled view only for a row of the same view type, so the casts below match it.
        if (convertView == null) {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case 0:
                    convertView = new ChatMessageDetailItem(mActivity, this);
                    break;
                case 1:
                    convertView = new ChatAgentReplyItem(mActivity);
                    break;
                case 2:
                    convertView = new ChatUserReplyItem(mActivity);
                    break;
            }
        }

        // Binding runs on every call, both for new views and for recycled ones, so each row shows
        // its current message.
        switch (getItemViewType(position)) {
            case 0:
                ChatMessageDetailItem chatMessageDetailItem = (ChatMessageDetailItem) convertView;
                MessageDetailBean.DataBean baseDogWxUserMsgRecordVo = (MessageDetailBean.DataBean) mMessageList.get(position);
                chatMessageDetailItem.setContent((baseDogWxUserMsgRecordVo));
                break;
            case 1:
                MessageDetailBean.ApiDogComUserLeaveMessageVo agent = (MessageDetailBean.ApiDogComUserLeaveMessageVo) mMessageList.get(position);
                ChatAgentReplyItem chatAgentReplyItem = (ChatAgentReplyItem) convertView;
                chatAgentReplyItem.setContent(agent);
                // The handler reads the message at the captured position when it is clicked. It
                // previews only the first attached file, whose path is appended to the image base
                // returned by ApiConstants.follow.
                chatAgentReplyItem.setCallback(o -> {
                    photoPreview(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://images.example/imgs/") + ((MessageDetailBean.ApiDogComUserLeaveMessageVo) mMessageList.get(position)).getAdminComFileInfosVo().get(0).getFilePath());
                });
                break;
            case 2:
                MessageDetailBean.ApiDogComUserLeaveMessageVo chatUserReplyItem = (MessageDetailBean.ApiDogComUserLeaveMessageVo) mMessageList.get(position);
                ChatUserReplyItem chatAgentReplyItem1 = (ChatUserReplyItem) convertView;
                chatAgentReplyItem1.setContent(chatUserReplyItem);
                // Works like the agent-reply handler: the first attached file of the user reply
                // opens in the photo preview.
                chatAgentReplyItem1.setCallback(o -> {
                    photoPreview(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://images.example/imgs/") + ((MessageDetailBean.ApiDogComUserLeaveMessageVo) mMessageList.get(position)).getAdminComFileInfosVo().get(0).getFilePath());
                });
                break;
        }
        return convertView;
    }

    /**
     * Skips every message that is not a VoiceMessage. For each voice message it looks for a local
     * file in three steps: the stored local path, then the cache entry for its URL, then a
     * download.
     */
    public void downloadAndNotifyDataSetChanged(List<BaseMessage> messageArray) {
        for (BaseMessage mqMessage : messageArray) {
            if (mqMessage instanceof VoiceMessage) {
                final VoiceMessage voiceMessage = (VoiceMessage) mqMessage;
                File localFile = null;
                if (!TextUtils.isEmpty(voiceMessage.getLocalPath())) {
                    localFile = new File(voiceMessage.getLocalPath());
                }
                // An empty local path or a missing file falls back to the cache lookup by URL.
                if (localFile == null || !localFile.exists()) {
                    localFile = MQAudioRecorderManager.getCachedVoiceFileByUrl(mActivity, voiceMessage.getUrl());
                }
                if (localFile == null || !localFile.exists()) {
                    // On success the downloaded path and its duration are stored and a refresh is
                    // posted. On failure nothing happens, so the message keeps no local file.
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

                } else {
                    // A file already exists, so the duration is set and the list refreshes at
                    // once, one refresh for each such message.
                    setVoiceMessageDuration(voiceMessage, localFile.getAbsolutePath());
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * True only when the position is the last visible row and that row is also the last item. For
     * example, with 10 items and last visible row 9, position 9 gives true and position 8 gives
     * false.
     */
    @Override
    public boolean isLastItemAndVisible(int position) {
        return (position == mListView.getLastVisiblePosition() && mListView.getLastVisiblePosition() == getCount() - 1);
    }

    @Override
    public void photoPreview(String imagePath) {
        mActivity.startActivity(MQPhotoPreviewActivity.newIntent(mActivity, MQUtils.getImageDir(mActivity), imagePath));
    }

    /**
     * Starts playback, marks the message read both locally and through the Meiqia controller, and
     * records the position so bubbles can show it playing. The error and completion callbacks
     * reset the position to NO_POSITION.
     */
    @Override
    public void startPlayVoiceAndRefreshList(final VoiceMessage voiceMessage, final int position) {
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
     * Stops the player and clears the playing position, so no row shows as playing after the
     * refresh.
     */
    @Override
    public void stopPlayVoice() {
        MQAudioPlayerManager.stop();
        mCurrentPlayingItemPosition = NO_POSITION;
        notifyDataSetChanged();
    }

    @Override
    public void scrollContentToBottom() {

    }

    /**
     * Bubble items set this and read it back through getCurrentDownloadingItemPosition; the
     * adapter itself does not act on it.
     */
    @Override
    public void setCurrentDownloadingItemPosition(int position) {
        mCurrentDownloadingItemPosition = position;
    }

    @Override
    public int getCurrentDownloadingItemPosition() {
        return mCurrentDownloadingItemPosition;
    }

    @Override
    public int getCurrentPlayingItemPosition() {
        return mCurrentPlayingItemPosition;
    }

    @Override
    public void onFileMessageDownloadFailure(FileMessage fileMessage, int errorCode, String errorMessage) {

    }

    @Override
    public void resendFailedMessage(BaseMessage message) {
        notifyDataSetInvalidated();
    }

    @Override
    public void onFileMessageExpired(FileMessage fileMessage) {

    }

    @Override
    public void onClueCardMessageSendSuccess(BaseMessage message) {

    }

    /**
     * Stores the file path on the message, then reads the audio duration from that file through
     * MQAudioPlayerManager.
     */
    @Override
    public void setVoiceMessageDuration(VoiceMessage voiceMessage, String filePath) {
        voiceMessage.setLocalPath(filePath);
        voiceMessage.setDuration(MQAudioPlayerManager.getDurationByFilePath(mActivity, filePath));
    }
}
