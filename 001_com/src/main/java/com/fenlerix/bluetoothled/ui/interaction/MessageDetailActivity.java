/*
 * Shows one leave-message thread as a chat list and lets the user reply with text or with a batch
 * of gallery images. MessageDetailViewModel fetches the thread, and setObserve flattens it into
 * mChatMessageList for MessageDetailAdapter. A text reply goes straight to replyMessage. Images go
 * one at a time through luBan (compress), then uploadFile, then replyMessage with the returned
 * file, and the shared field index walks list and picList. The thread is refetched without a
 * dialog, and the progress dialog closes, when a reply arrives after index has reached the end of
 * picList or when the last image fails to compress. Touch dispatch is overridden so that a release
 * over the send view fires it and a release outside the focused input hides the keyboard.
 */
package com.fenlerix.bluetoothled.ui.interaction;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.wandersnail.fileselector.FileSelector;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.meiqia.meiqiasdk.util.MQUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.MessageDetailAdapter;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.common.bean.AdminComFileInfosVoBean;
import com.fenlerix.bluetoothled.common.bean.MessageDetailBean;
import com.fenlerix.bluetoothled.bean.PicBean;
import com.fenlerix.bluetoothled.bean.UploadBean;
import com.fenlerix.bluetoothled.bean.UserReplyMessageBean;
import com.fenlerix.bluetoothled.common.bean.mssage.BaseMessageChat;
import com.fenlerix.bluetoothled.databinding.ActivityMessageDetailBinding;
import com.fenlerix.bluetoothled.util.Util;
import com.fenlerix.bluetoothled.view.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 留言详情
 */
@PageId("\u4e92\u52a8-\u7559\u8a00\u677f-\u7559\u8a00\u8be6\u60c5")
public class MessageDetailActivity extends BaseMvvmActivity<ActivityMessageDetailBinding, MessageDetailViewModel> {
    private String TAG = "LeaveMessageActivity";
    /**
     * Images of the current batch that count toward the upload loop. Its size is the loop's end
     * mark, and it is cleared when the batch finishes, so a later text reply sees size 0.
     */
    private List<PicBean> picList = new ArrayList<>();
    /**
     * Paths from the last gallery result, with the newest pick first. The loop reads
     * list.get(index) while index is below picList.size().
     */
    private ArrayList<PicBean> list = new ArrayList<>();
    private MessageDetailAdapter mChatMsgAdapter;
    private RxPermissions rxPermissions;
    FileSelector fileSelector;
    private long id;
    private int maxSele = 6; //最多上传
    /**
     * Position of the image being processed in the current batch. It is reset to 0 when a new
     * batch starts and advanced after each upload or compression failure, never by a text reply.
     */
    private int index = 0;

    /**
     * The adapter holds this same list by reference, so it is cleared and refilled in place and
     * then notified, rather than replaced.
     */
    private List<BaseMessageChat> mChatMessageList = new ArrayList<>();

    @Override
    public MessageDetailViewModel initViewModel() {
        return new MessageDetailViewModel(mContext);
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rxPermissions = new RxPermissions(this);
        ImmersionBar
                .with(this)
                .titleBar(findViewById(R.id.titleView))
                .init();
        setTitleName(getString(R.string.leave_message_detail));

        // setListeners creates mChatMsgAdapter, which the detail observer registered next relies
        // on.
        setListeners();
        setObserve();
        // Tags the send and gallery views with tracking names through TrackTools.
        TrackTools.setTag(mDataBinding.tvSend, "\u4e92\u52a8-\u7559\u8a00\u677f-\u7559\u8a00\u8be6\u60c5-\u53d1\u9001");
        TrackTools.setTag(mDataBinding.ivSendImg, "\u4e92\u52a8-\u7559\u8a00\u677f-\u7559\u8a00\u8be6\u60c5-\u76f8\u518c");
    }

    private void setObserve() {
        // Rebuilds the chat rows from scratch on every detail response. The message itself comes
        // first, then each reply typed by replyType (0 agent, 1 user; any other value keeps the
        // item's existing type). With null data the list ends up empty.
        mViewModel.messageDetailLiveData.observe(this, bean -> {
            mChatMessageList.clear();
            if (bean.getData() != null) {
                MessageDetailBean.DataBean data = bean.getData();
                data.setItemViewType(BaseMessageChat.TYPE_MESSAGE_DETAIL);
                mChatMessageList.add(data);
                List<MessageDetailBean.ApiDogComUserLeaveMessageVo> apiDogComUserLeaveMessageVos = data.getApiDogComUserLeaveMessageVos();
                if (apiDogComUserLeaveMessageVos != null && apiDogComUserLeaveMessageVos.size() > 0) {
                    for (MessageDetailBean.ApiDogComUserLeaveMessageVo apiDogComUserLeaveMessageVo : apiDogComUserLeaveMessageVos) {
                        if (apiDogComUserLeaveMessageVo.getReplyType() == 0) {
                            apiDogComUserLeaveMessageVo.setItemViewType(BaseMessageChat.TYPE_AGENT_REPLY);
                        } else if (apiDogComUserLeaveMessageVo.getReplyType() == 1) {
                            apiDogComUserLeaveMessageVo.setItemViewType(BaseMessageChat.TYPE_USER_REPLY);
                        }
                        mChatMessageList.add(apiDogComUserLeaveMessageVo);
                    }
                }
            }
            mChatMsgAdapter.notifyDataSetChanged();
            MQUtils.scrollListViewToBottom(mDataBinding.messagesLv);
            // Selecting the last row keeps the newest reply in view after the list grows.
            mDataBinding.messagesLv.setSelection(mChatMsgAdapter.getCount() - 1);
        });
        // Fires for text and image replies alike. A text reply sent while no batch is running
        // finds index at or beyond picList.size(), which is 0, so it refetches at once. During a
        // batch, only a reply arriving after index has reached the batch size refetches and closes
        // the dialog. With 3 images, index becomes 3 after the third upload, so the third reply
        // satisfies 3 >= 3.
        mViewModel.replyMessageLiveData.observe(this, bean -> {
            if (bean.getData() != null) {
                mDataBinding.etInput.setText("");
            }
            if (index >= picList.size()) {
                picList.clear();
                mViewModel.getMessageDetail(id, false);
                stopProgressDialog();
            }
        });
        //文件上传
        mViewModel.uploadFileLiveData.observe(this, bean -> {
            // Each successful upload is posted as its own reply carrying only that file and empty
            // text; then index advances and the next image is compressed. The loop is sequential
            // because the next compression starts only here or in onError. A response with null
            // data advances nothing and starts no further compression.
            UploadBean.DataBean data = bean.getData();
            if (data != null) {
                replyMessage(data, "");
                index += 1;
                if (index < picList.size()) {
                    File file = new File(list.get(index).url);
                    luBan(file);
                }
            }
        });
    }

    /**
     * Builds a reply to the leave id as JSON and posts it. Text replies pass null data; image
     * replies pass the upload result and empty info, so the file list holds exactly one entry. The
     * result comes back through replyMessageLiveData.
     */
    public void replyMessage(UploadBean.DataBean data, String info) {
        UserReplyMessageBean userReplyMessageBean = new UserReplyMessageBean();
        userReplyMessageBean.setLeaveId(id);
        userReplyMessageBean.setReplyInfo(info);
        if (data != null) {
            AdminComFileInfosVoBean adminComFileInfosVoBean = new AdminComFileInfosVoBean();
            adminComFileInfosVoBean.setFileId(data.getFileId());
            adminComFileInfosVoBean.setFilePath(data.getFilePath());
            adminComFileInfosVoBean.setFileExplainName(data.getFileExplainName());
            List<AdminComFileInfosVoBean> list = new ArrayList<>();
            list.add(adminComFileInfosVoBean);
            userReplyMessageBean.setApiComFileInfosAddDto(list);
        }
        String postInfo = new Gson().toJson(userReplyMessageBean);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfo);
        Log.e("22", "======postInfo=======" + postInfo);
        mViewModel.replyNiticeMessage(body);
    }

    @Override
    protected void initData() {
        // Requires the launching intent to carry a long extra "id", as NoticeListActivity puts it.
        // The first load shows the loading dialog; later reloads pass false.
        id = getIntent().getExtras().getLong("id");
        mViewModel.getMessageDetail(id, true);
    }

    /**
     * Compresses one image into the Luban image directory and, on success, uploads it as the
     * multipart field "file". ignoreBy(100) leaves files under 100 KB uncompressed, and the filter
     * lets empty paths and .mp4 files through untouched.
     */
    private void luBan(File file) {
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(Utils.getImagesPath("/Luban/image/"))
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".mp4"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int index, File file) {
                        // The upload sends Luban's output file. The callback's index parameter
                        // shadows the activity field, which is why onError qualifies the field
                        // with MessageDetailActivity.this.
                        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                        mViewModel.uploadFile(body);
                    }

                    @Override
                    public void onError(int index, Throwable e) {
                        // Nothing is uploaded for this image; skip it and go on with the rest.
                        e.printStackTrace();
                        MessageDetailActivity.this.index += 1;
                        if (MessageDetailActivity.this.index < picList.size()) {
                            luBan(new File(list.get(MessageDetailActivity.this.index).url));
                        } else {
                            // When the last image fails, the batch is finished the same way a
                            // final reply would finish it, since no reply will arrive for that
                            // image.
                            picList.clear();
                            mViewModel.getMessageDetail(id, false);
                            stopProgressDialog();
                        }
                    }
                }).launch();
    }

    private void setListeners() {
        // The adapter shares mChatMessageList, so setObserve only changes that list and notifies.
        mChatMsgAdapter = new MessageDetailAdapter(this, mChatMessageList, mDataBinding.messagesLv);
        mDataBinding.messagesLv.setAdapter(mChatMsgAdapter);
        MQUtils.scrollListViewToBottom(mDataBinding.messagesLv);

        mDataBinding.etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 当按了发送按键之后，就把内容提交了
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Routing through tvSend reuses its fast-click guard and its empty-text check.
                    mDataBinding.tvSend.performClick();
                    return true;
                }
                return false;
            }
        });
        mDataBinding.tvSend.setOnClickListener(view -> {
            // Proceeds only when Util.isFastClick returns true; empty input sends nothing. The
            // input is cleared only when the reply response carries data.
            if (Util.isFastClick(this) && !TextUtils.isEmpty(mDataBinding.etInput.getText())) {
                replyMessage(null, mDataBinding.etInput.getText().toString());
            }
        });
        //选择图片
        mDataBinding.ivSendImg.setOnClickListener(view -> {
            // Storage and camera permissions are requested before the picker opens. Up to maxSele
            // images can be picked, and original-quality picks skip the picker's own compression.
            rxPermissions
                    .request(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    )
                    .subscribe(granted -> {
                        // 进入相册
                        PictureSelector.create(this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                                .setMaxSelectNum(maxSele)// 最大图片选择数量 int
                                .isOriginalSkipCompress(true)
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        // Each pick is inserted at index 0, so picks A, B, C give
                                        // list [C, B, A] and C is processed first. picList keeps
                                        // only urlType 1 entries, which every entry created here
                                        // is, so both lists have the same size. An empty result
                                        // starts nothing.
                                        list.clear();
                                        Log.e("TAG", "onResult: =====拍照========" + result.size());
                                        if (result.size() > 0) {
                                            for (int i = 0; i < result.size(); i++) {
                                                PicBean comItemFile = new PicBean(result.get(i).getRealPath(), 1, 0);
                                                list.add(0, comItemFile);
                                            }
                                            startProgressDialog();
                                            index = 0;
                                            picList = list.stream().filter(pic -> (1 == pic.urlType)).collect(Collectors.toList());
                                            File file = new File(list.get(index).url);
                                            luBan(file);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    });
        });

        mDataBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {

        });
        mDataBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {

        });
        // Pull-to-refresh and load-more are both turned off, and the listeners above do nothing.
        mDataBinding.refreshLayout.setEnableRefresh(false);
        mDataBinding.refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to fileSelector only when one has been assigned.
        if (fileSelector != null) {
            fileSelector.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Consumes an ACTION_UP whose raw coordinates fall strictly inside tvSend's window rectangle
     * and clicks tvSend directly; other events go to handlerOtherTypeDispatchTouchEvent. For
     * example, tvSend at (900, 1800) sized 150 by 100 gives right 1050 and bottom 1900. A release
     * at (950, 1850) sends; one at (900, 1850) does not.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int[] location = new int[]{0, 0};
        mDataBinding.tvSend.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = top + mDataBinding.tvSend.getHeight();
        int right = left + mDataBinding.tvSend.getWidth();
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();

        if (rawX > left && rawX < right && rawY > top && rawY < bottom && ev.getAction() == MotionEvent.ACTION_UP) {
            mDataBinding.tvSend.performClick();
            return true;
        }
        return handlerOtherTypeDispatchTouchEvent(ev);
    }

    /**
     * On ACTION_UP, hides the soft keyboard when the release is outside the focused EditText, then
     * dispatches normally. Other actions go to the window first and fall back to onTouchEvent,
     * which bypasses Activity.dispatchTouchEvent and so its onUserInteraction call on ACTION_DOWN.
     */
    private boolean handlerOtherTypeDispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here because isShouldHideInput returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        } else {
            if (getWindow().superDispatchTouchEvent(event)) {
                return true;
            }
            return onTouchEvent(event);
        }
    }

    /**
     * Returns true only for an EditText whose window bounds do not contain the event's
     * coordinates. In that case it drops focus by making the view unfocusable, then
     * setFocusableInTouchMode(true) makes it focusable again so a later tap can focus it. A null
     * view or one that is not an EditText returns false.
     */
    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                v.setFocusable(false);
                v.setFocusableInTouchMode(true);
                return true;
            }
        }
        return false;
    }
}
