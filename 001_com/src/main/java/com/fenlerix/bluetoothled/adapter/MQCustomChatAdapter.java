/*
 * Shows a shared list of chat messages in a ListView and acts as the bubble items' callback for
 * voice playback, downloads, photo previews and resends. The list is the caller's own object:
 * adding or inserting changes it in place and then refreshes the view. A voice message needs a
 * local file before it can play, so loaded history goes through downloadAndNotifyDataSetChanged.
 * That method tries a stored path, then the cache, then a download. The playing and downloading
 * row positions are held here and exposed through the callback getters.
 */
package com.fenlerix.bluetoothled.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.meiqia.meiqiasdk.activity.MQPhotoPreviewActivity;
import com.meiqia.meiqiasdk.chatitem.MQAgentItem;
import com.meiqia.meiqiasdk.chatitem.MQBaseBubbleItem;
import com.meiqia.meiqiasdk.chatitem.MQClientItem;
import com.meiqia.meiqiasdk.chatitem.MQGroupChooseItem;
import com.meiqia.meiqiasdk.chatitem.MQInitiativeRedirectItem;
import com.meiqia.meiqiasdk.chatitem.MQRobotItem;
import com.meiqia.meiqiasdk.chatitem.MQSetEvaluateItem;
import com.meiqia.meiqiasdk.chatitem.MQTipItem;
import com.meiqia.meiqiasdk.model.BaseMessage;
import com.meiqia.meiqiasdk.model.EvaluateSetMessage;
import com.meiqia.meiqiasdk.model.FileMessage;
import com.meiqia.meiqiasdk.model.InitiativeRedirectMessage;
import com.meiqia.meiqiasdk.model.RobotMessage;
import com.meiqia.meiqiasdk.model.VoiceMessage;
import com.meiqia.meiqiasdk.util.MQAudioPlayerManager;
import com.meiqia.meiqiasdk.util.MQAudioRecorderManager;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQDownloadManager;
import com.meiqia.meiqiasdk.util.MQUtils;
import com.fenlerix.bluetoothled.ui.fragment.interactionservice.InteractionServiceFragment;

import java.io.File;
import java.util.List;

/**
 * Chat list of the customer-service tab. Each row's view type comes from its message: 0 the
 * client's bubble, 1 the service's bubble, 7 a robot answer, 8 the offer of a human agent, 13 the
 * group choice, 14 the rating bar; every other type is a centred tip row.
 */
public class MQCustomChatAdapter extends BaseAdapter implements MQBaseBubbleItem.Callback {
    /**
     * Marks that no row is playing or downloading.
     */
    private static final int NO_POSITION = -1;
    private final InteractionServiceFragment mFragment;
    private final Activity mActivity;
    private final List<BaseMessage> mMessageList;
    private final ListView mListView;
    private int mCurrentPlayingItemPosition = NO_POSITION;
    private int mCurrentDownloadingItemPosition = NO_POSITION;
    /**
     * A single runnable that every successful download reuses to post a refresh through the list
     * view.
     */
    private final Runnable mNotifyDataSetChangedRunnable = this::notifyDataSetChanged;

    public MQCustomChatAdapter(InteractionServiceFragment fragment, List<BaseMessage> messageList, ListView listView) {
        mFragment = fragment;
        // The activity is read only once, so the fragment must already be attached when the
        // adapter is built, or getActivity returns null.
        mActivity = fragment.getActivity();
        // Kept by reference, so the fragment and this adapter share the same message list.
        mMessageList = messageList;
        mListView = listView;
    }

    public void addMQMessage(BaseMessage baseMessage) {
        mMessageList.add(baseMessage);
        notifyDataSetChanged();
    }

    public void addMQMessage(BaseMessage baseMessage, int position) {
        // position must be within 0..size, or List.add throws IndexOutOfBoundsException.
        mMessageList.add(position, baseMessage);
        notifyDataSetChanged();
    }

    /** Older messages go on top. */
    public void loadMoreMessage(List<BaseMessage> messageList) {
        // Inserting at index 0 keeps the batch in its own order above the rows already shown.
        mMessageList.addAll(0, messageList);
        notifyDataSetChanged();
        // The list is refreshed before voice files are resolved, then again once the local
        // durations are set.
        downloadAndNotifyDataSetChanged(messageList);
    }

    @Override
    public int getViewTypeCount() {
        // ListView recycles rows by type index, so this count must exceed every type a message can
        // return; types here run from 0 to 14.
        return 15;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is taken from the message itself, so a message must report a type below 15.
        return mMessageList.get(position).getItemViewType();
    }

    @Override
    public int getCount() {
        return mMessageList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever older messages are prepended.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseMessage message = mMessageList.get(position);
        // convertView is created only for its own type; ListView passes back a recycled view of
        // the same type, which keeps each cast valid.
        switch (getItemViewType(position)) {
            case 0:
                if (convertView == null) {
                    convertView = new MQClientItem(mActivity, this);
                }
                ((MQClientItem) convertView).setMessage(message, position);
                break;
            case 1:
                if (convertView == null) {
                    convertView = new MQAgentItem(mActivity, this);
                }
                ((MQAgentItem) convertView).setMessage(message, position);
                break;
            case 7:
                if (convertView == null) {
                    // Robot, redirect, group-choice, rating and tip rows take the fragment as
                    // their callback instead of this adapter.
                    convertView = new MQRobotItem(mActivity, mFragment);
                }
                ((MQRobotItem) convertView).setMessage((RobotMessage) message);
                break;
            case 8:
                if (convertView == null) {
                    convertView = new MQInitiativeRedirectItem(mActivity, mFragment);
                }
                ((MQInitiativeRedirectItem) convertView).setMessage((InitiativeRedirectMessage) message);
                break;
            case 13:
                if (convertView == null) {
                    convertView = new MQGroupChooseItem(mActivity, mFragment);
                }
                break;
            case 14:
                if (convertView == null) {
                    convertView = new MQSetEvaluateItem(mActivity, mFragment);
                }
                ((MQSetEvaluateItem) convertView).setMessage((EvaluateSetMessage) message);
                break;
            default:
                if (convertView == null) {
                    // Any type not listed above, within 0..14, is shown as a tip.
                    convertView = new MQTipItem(mActivity, mFragment);
                }
                ((MQTipItem) convertView).setMessage(message);
                break;
        }
        return convertView;
    }

    /** Voice messages get their file (stored, cached or downloaded) and its length. */
    public void downloadAndNotifyDataSetChanged(List<BaseMessage> messageArray) {
        for (BaseMessage mqMessage : messageArray) {
            if (mqMessage instanceof VoiceMessage) {
                final VoiceMessage voiceMessage = (VoiceMessage) mqMessage;
                File localFile = null;
                // The first file that exists wins: the stored local path, then the file cached for
                // the URL, then a download.
                if (!TextUtils.isEmpty(voiceMessage.getLocalPath())) {
                    localFile = new File(voiceMessage.getLocalPath());
                }
                if (localFile == null || !localFile.exists()) {
                    localFile = MQAudioRecorderManager.getCachedVoiceFileByUrl(mActivity, voiceMessage.getUrl());
                }
                if (localFile == null || !localFile.exists()) {
                    // The download finishes later, so its success sets the duration and posts the
                    // refresh; a failure leaves the message as it was.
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
                    // A file found locally is applied at once and shown by the single refresh
                    // after the loop.
                    setVoiceMessageDuration(voiceMessage, localFile.getAbsolutePath());
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isLastItemAndVisible(int position) {
        // True only when the position is the last row and also the last visible one. With 20 rows,
        // position 19 with last visible 19 gives true, and position 19 with last visible 17 gives
        // false.
        return position == mListView.getLastVisiblePosition() && mListView.getLastVisiblePosition() == getCount() - 1;
    }

    @Override
    public void photoPreview(String imagePath) {
        mActivity.startActivity(MQPhotoPreviewActivity.newIntent(mActivity, MQUtils.getImageDir(mActivity), imagePath));
    }

    @Override
    public void startPlayVoiceAndRefreshList(VoiceMessage voiceMessage, int position) {
        // An error or completion clears the playing position, so the row stops showing as playing.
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
        // The voice is marked read both on the message and, by its id, through the controller
        // before the list is refreshed.
        voiceMessage.setIsRead(true);
        MQConfig.getController(mActivity).updateMessage(voiceMessage.getId(), true);
        mCurrentPlayingItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void stopPlayVoice() {
        MQAudioPlayerManager.stop();
        // Cleared here as well, because stopping by hand does not go through the playback
        // callbacks.
        mCurrentPlayingItemPosition = NO_POSITION;
        notifyDataSetChanged();
    }

    @Override
    public void scrollContentToBottom() {
        mFragment.scrollContentToBottom();
    }

    @Override
    public void setCurrentDownloadingItemPosition(int position) {
        // Changed only through this setter; the adapter never resets it by itself.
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
        // File failures, file expiry and resends are passed to the fragment unchanged.
        mFragment.onFileMessageDownloadFailure(fileMessage, errorCode, errorMessage);
    }

    @Override
    public void resendFailedMessage(BaseMessage message) {
        mFragment.resendMessage(message);
    }

    @Override
    public void onFileMessageExpired(FileMessage fileMessage) {
        mFragment.onFileMessageExpired(fileMessage);
    }

    @Override
    public void onClueCardMessageSendSuccess(BaseMessage message) {
    }

    @Override
    public void setVoiceMessageDuration(VoiceMessage voiceMessage, String filePath) {
        // The path is stored first, and the duration is then read from that same file.
        voiceMessage.setLocalPath(filePath);
        voiceMessage.setDuration(MQAudioPlayerManager.getDurationByFilePath(mActivity, filePath));
    }
}
