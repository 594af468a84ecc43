// Stand-in for the chat SDK's (com.meiqia) base of a chat bubble: a text or a picture, and the
// callback a chat list adapter gives its bubbles.
package com.meiqia.meiqiasdk.chatitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meiqia.meiqiasdk.R;
import com.meiqia.meiqiasdk.model.BaseMessage;
import com.meiqia.meiqiasdk.model.FileMessage;
import com.meiqia.meiqiasdk.model.PhotoMessage;
import com.meiqia.meiqiasdk.model.VoiceMessage;
import com.meiqia.meiqiasdk.widget.MQBaseCustomCompositeView;
import com.meiqia.meiqiasdk.widget.MQImageView;

public abstract class MQBaseBubbleItem extends MQBaseCustomCompositeView {
    protected Callback mCallback;
    protected TextView mContentTv;
    protected MQImageView mContentPicIv;

    public MQBaseBubbleItem(Context context, Callback callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    protected void initView() {
        mContentTv = getViewById(R.id.content_text);
        mContentPicIv = getViewById(R.id.content_pic);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic() {
    }

    /** Shows the message's picture when it has one, else its text. */
    public void setMessage(BaseMessage message, int position) {
        if (message instanceof PhotoMessage) {
            PhotoMessage photo = (PhotoMessage) message;
            final String path = TextUtils.isEmpty(photo.getLocalPath()) ? photo.getUrl() : photo.getLocalPath();
            mContentTv.setVisibility(View.GONE);
            mContentPicIv.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(path).into(mContentPicIv);
            mContentPicIv.setOnClickListener(v -> mCallback.photoPreview(path));
        } else {
            mContentPicIv.setVisibility(View.GONE);
            mContentTv.setVisibility(View.VISIBLE);
            mContentTv.setText(message.getContent());
        }
    }

    public interface Callback {
        boolean isLastItemAndVisible(int position);

        void photoPreview(String imagePath);

        void startPlayVoiceAndRefreshList(VoiceMessage voiceMessage, int position);

        void stopPlayVoice();

        void scrollContentToBottom();

        void setCurrentDownloadingItemPosition(int position);

        int getCurrentDownloadingItemPosition();

        int getCurrentPlayingItemPosition();

        void onFileMessageDownloadFailure(FileMessage fileMessage, int errorCode, String errorMessage);

        void resendFailedMessage(BaseMessage message);

        void onFileMessageExpired(FileMessage fileMessage);

        void onClueCardMessageSendSuccess(BaseMessage message);

        void setVoiceMessageDuration(VoiceMessage voiceMessage, String filePath);
    }
}
