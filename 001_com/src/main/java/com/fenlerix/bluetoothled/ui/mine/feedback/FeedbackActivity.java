/*
 * Lets the user attach up to six images, type feedback text and a contact, then sends it by
 * uploading each image in turn and posting one JSON record. The grid is backed by list, which
 * holds the chosen pictures (urlType 1) followed by a single add placeholder (urlType 0) while
 * fewer than six pictures exist. A tap on the placeholder opens the picker after a permission
 * check; a tap on a picture removes it. On submit the pictures are compressed with Luban one at a
 * time and each result is uploaded through FeedbackViewModel. The uploadFileLiveData observer
 * records the returned file info and starts the next image, so compression, upload and index
 * advance strictly in sequence. After the last upload the collected file infos, text and contact
 * go out as a FeedbackBean, and success closes the screen.
 */
package com.fenlerix.bluetoothled.ui.mine.feedback;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.PicAddAdapter;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.FeedbackBean;
import com.fenlerix.bluetoothled.bean.PicBean;
import com.fenlerix.bluetoothled.bean.UploadBean;
import com.fenlerix.bluetoothled.databinding.ActivityFeedbackZBinding;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.view.GlideEngine;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;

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
 * Default page-tracking name; onStart replaces it with a logged-in or visitor variant before
 * calling super.
 */
@PageId("我的-关于我们-意见反馈")
public class FeedbackActivity extends BaseMvvmActivity<ActivityFeedbackZBinding, FeedbackViewModel> {

    private static final int CODE_CHOOSE = 30;
    /**
     * Backing list of the grid. Pictures are inserted at the front and the placeholder stays last,
     * so the first N entries are the N pictures; the upload chain relies on this when it reads
     * list.get(index).
     */
    private ArrayList<PicBean> list = new ArrayList<>();
    private PicAddAdapter addAdapter;
    /**
     * Placeholder tile with an empty url and urlType 0. The same instance is removed and re-added,
     * which is what lets list.remove(picBeanAdd) find it.
     */
    private PicBean picBeanAdd;
    /**
     * Snapshot of the urlType 1 entries taken at submit. Only its size is read, to tell when the
     * last upload has finished.
     */
    private List<PicBean> picList;
    /**
     * content and phone are captured at submit and read again only when the final JSON is built,
     * after every upload.
     */
    private String content;
    private String phone;

    private RxPermissions rxPermissions;
    /**
     * Largest number the picker may return, set to 6 minus the current picture count just before
     * it opens.
     */
    private int maxSele = 6;

    /**
     * Position in the upload chain: the index in list of the picture being compressed or uploaded.
     * It is reset to 0 together with dtoBeans on each submit.
     */
    private int index = 0;
    /**
     * File infos returned by the server, one per uploaded picture, in upload order.
     */
    private List<FeedbackBean.ApiComFileInfosAddDtoBean> dtoBeans = new ArrayList<>();;

    @Override
    protected void onStart() {
        // The visitor flag is read on every start, so the page id follows the current login state.
        boolean visitor = EasySP.init(this).getBoolean("visitor");
        if(visitor){
            TrackTools.setPageId(this, "我的-未登录-关于我们-意见反馈");
        }else {
            TrackTools.setPageId(this, "我的-已登录-关于我们-意见反馈");
        }
        super.onStart();
    }

    @Override
    public FeedbackViewModel initViewModel() {
        return new FeedbackViewModel(mContext);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rxPermissions = new RxPermissions(this);
        setTitleName(R.string.about_feedback);
        TrackTools.setTag(mDataBinding.tvFeedCommit, "我的-关于我们-意见反馈-提交按钮");
        TrackTools.setTag(mDataBinding.child.ivLeftView, "我的-关于我们-意见反馈-返回");

        addAdapter = new PicAddAdapter(this, R.layout.pic_add_item_z, 2);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // Three columns, matching the decoration's span of 3, with 10 dp gaps in both directions.
        mDataBinding.rcPic.addItemDecoration(new GridSpaceItemDecoration(3, Utils.dip2px(this, 10),Utils.dip2px(this, 10)));
        mDataBinding.rcPic.setLayoutManager(gridLayoutManager);
        mDataBinding.rcPic.setAdapter(addAdapter);

        // The grid starts with only the placeholder; upDate(0) hands this list to the adapter
        // without adjusting it.
        picBeanAdd = new PicBean("", 0, 0);
        list.add(picBeanAdd);
        upDate(0);
        Utils.setEditTextInputSpace(mDataBinding.editContent);
        setListeners();
    }

    @Override
    protected void initData() {
        // Error code 5 clears the stored token type and access token, opens LoginActivity and
        // closes this screen. Every error code also reaches the second netErre observer below.
        mViewModel.netErre.observe(this, integer -> {
            if (integer == 5){
                EasySP.init(this).putString("token_type", "");
                EasySP.init(this).putString("access_token", "");
                startActivity(LoginActivity.class);
                finish();
            }
        });

        // Drives the upload chain. Each upload result appends one file info, then either
        // compresses the next picture or, after the last one, posts the feedback. If the response
        // has no data, nothing is appended and the chain does not continue.
        mViewModel.uploadFileLiveData.observe(this, uploadBean -> {
            UploadBean.DataBean data = uploadBean.getData();
            if (data != null){
                FeedbackBean.ApiComFileInfosAddDtoBean dtoBean = new FeedbackBean.ApiComFileInfosAddDtoBean();
                dtoBean.setFileId(data.getFileId());
                dtoBean.setFilePath(data.getFilePath());
                dtoBean.setFileExplainName(data.getFileExplainName());
                dtoBeans.add(dtoBean);
                // The pre-increment counts the upload just finished. Example with three pictures:
                // after the first upload index becomes 1 (below 3), so list.get(1) is compressed.
                // After the third upload index becomes 3, so the else branch sends the feedback.
                if ((++index) < picList.size()){
                    luBan(new File(list.get(index).url));
                }else {

                    Log.e("22", "=======dtoBeans======"+ dtoBeans.size());
                    FeedbackBean feedbackBean =new FeedbackBean();
                    // The contact field's text goes into telephone; feedbackType is fixed at 2 for
                    // this screen.
                    feedbackBean.setTelephone(phone);
                    feedbackBean.setContentInfo(content);
                    feedbackBean.setFeedbackType(2);
                    feedbackBean.setApiComFileInfosAddDto(dtoBeans);
                    Gson gson = new Gson();
                    // The record is serialized with Gson and sent as a raw JSON body rather than
                    // as form fields.
                    String s = gson.toJson(feedbackBean);
                    MediaType type = MediaType.parse("application/json; charset=utf-8");
                    RequestBody body = RequestBody.create(type, s);

                    Log.e("22", "======postInfo=======" + s);
                    mViewModel.feedback(body);
                }


            }
        });
        // Reached only after the final feedback request succeeds; it closes the progress dialog
        // opened at submit.
        mViewModel.feedbackLiveData.observe(this, baseBean -> {
            stopProgressDialog();
            ToastUitl.showShort(getString(R.string.toast_feed_succ));
            finish();
        });

        // Any failed upload or feedback request closes the progress dialog. dtoBeans keeps
        // whatever it held until the next submit clears it.
        mViewModel.netErre.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                stopProgressDialog();
            }
        });

        mDataBinding.tvFeedCommit.setOnClickListener(v -> {
            // Reset before validating, so a resubmit after a failed chain starts from the first
            // picture with no leftover file infos.
            index = 0;
            dtoBeans.clear();
            // Only urlType 1 entries count as pictures, so the placeholder is excluded.
            picList = list.stream().filter(picBean -> 1 == picBean.urlType).collect(Collectors.toList());
            content = mDataBinding.editContent.getText().toString().trim();
            phone = mDataBinding.editContact.getText().toString().trim();
            // Checks run in the order pictures, text, contact. The first one that fails shows its
            // toast and stops the submit.
            if (picList.size() == 0){//图片
                ToastUitl.showShort(getString(R.string.feedback_pic));
                return;
            }
            if (TextUtils.isEmpty(content)) {//空
                ToastUitl.showShort(getString(R.string.feedback_hint));
                return;
            }
            if (TextUtils.isEmpty(phone)) {//邮箱
                ToastUitl.showShort(getString(R.string.email_input_hint));
                return;
            }

            // Starts the chain with the first picture; the uploadFileLiveData observer starts each
            // later one.
            startProgressDialog("");
            luBan(new File(list.get(index).url));

        });
    }

    /**
     * Compresses one file with Luban and, on success, uploads the compressed result. The next call
     * happens only after that upload's response arrives.
     */
    private void luBan(File file) {
        // ignoreBy(100) is Luban's size threshold in kilobytes below which a file is left
        // uncompressed. Output goes to the folder that Utils.getImagesPath builds for
        // "/Luban/image/".
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(Utils.getImagesPath("/Luban/image/"))
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and .mp4 files are excluded from compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".mp4"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    // Sent as a multipart part named "file" with media type image/jpg. The index
                    // parameter here belongs to Luban and shadows the activity's index field,
                    // which this callback does not touch.
                    @Override
                    public void onSuccess(int index, File file) {
                        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), photoRequestBody);
                        mViewModel.uploadFile(part);
                    }

                    @Override
                    public void onError(int index, Throwable e) {
                        e.printStackTrace();
                        stopProgressDialog();
                    }
                }).launch();

    }

    private void setListeners() {
        addAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<PicBean>() {
            @Override
            public void onItemClick(BaseViewHolder viewHolder, int position, PicBean data, Object value) {
                // count is the number of pictures, and the placeholder sits right after them, so
                // position == count means the placeholder was tapped. Example: with 4 pictures the
                // placeholder is at position 4, and tapping it lets the picker return up to 2
                // more. With 6 pictures there is no placeholder, so every tap removes.
                long count = list.stream().filter(item -> 1 == item.urlType).count();
                if (count < 6 && position == count) {
                    TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(FeedbackActivity.this), "我的-关于我们-意见反馈-添加图片按钮", false);
                    maxSele = (int) (6 - count);
                    showPermissionDialog(rxPermissions);
                } else {
                    // Any other tap removes that picture; upDate(1) then restores the placeholder
                    // if the count has dropped below six.
                    list.remove(position);
                    upDate(1);
                }
            }

            @Override
            public void onItemLongClick(BaseViewHolder viewHolder, int position, PicBean data, Object value) {

            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_feedback_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }


    /**
     * Keeps the placeholder in step with the picture count, then refreshes the grid. seleT 0 skips
     * the adjustment and only refreshes.
     */
    private void upDate(int seleT) {

        long size = list.stream().filter(item -> 1 == item.urlType).count();
        Log.e("size", size + "");
        Log.e("seleT", seleT + "");
        // With 1 to 5 pictures a missing placeholder is appended at the end; with 6 it is removed.
        // At zero pictures the list is left as it is.
        if (seleT == 1 && size != 0) {
            if (size < 6) {
                long sizeT = list.stream().filter(item -> item.urlType == 0).count();
                Log.e("sizeT", sizeT + "");
                if (sizeT == 0)
                    list.add(picBeanAdd);
            } else
                list.remove(picBeanAdd);
        }
        addAdapter.refreshAdapter(list);

    }

    /**
     * Opens the picker at once if camera and both storage permissions are already granted.
     * Otherwise it explains the need in a dialog and requests the permissions only after the user
     * confirms.
     */
    private void showPermissionDialog(RxPermissions rxPermission) {
        if (rxPermission.isGranted(Manifest.permission.CAMERA)
                && rxPermission.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                && rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            gotoSelect();
            return;
        }
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setSingle(false)
                .setTitle(getString(R.string.permission_request_reason_leave_message))
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        commonDialog.dismiss();
                        rxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(ap -> gotoSelect());
                    }

                    @Override
                    public void onNegativeClick() {
                        commonDialog.dismiss();
                    }
                }).show();
    }

    /**
     * Image-only gallery capped at maxSele items. Compression for upload happens later in luBan,
     * using the real path stored here.
     */
    private void gotoSelect() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(maxSele)
                .isOriginalSkipCompress(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        Log.e("TAG", "onResult: =====拍照========" + result.size());
                        if (result.size() > 0) {
                            for (int i = 0; i < result.size(); i++) {
                                // Each picked image becomes a urlType 1 entry inserted at position
                                // 0. A batch therefore appears in reverse order of the result
                                // list, ahead of the placeholder. upDate(1) runs after every
                                // insert.
                                PicBean picBean = new PicBean(result.get(i).getRealPath(), 1, 0);
                                list.add(0, picBean);
                                upDate(1);
                            }
                            addAdapter.refreshAdapter(list);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
