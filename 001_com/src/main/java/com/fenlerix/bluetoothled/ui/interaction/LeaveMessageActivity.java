/*
 * Lets the user write a message whose first line becomes the title, pick one of three message
 * types and attach up to six photos, then submits it through LeaveMessageViewModel. Photos live in
 * list ahead of an optional add tile, and upDate keeps that tile and the counter text in step with
 * the photo count. On submit, photos are compressed and uploaded one at a time: each upload
 * result, observed in initData, appends a file record to dtoBeans and advances index until
 * postMessage sends the JSON message. A network error resets dtoBeans and index, and a successful
 * post returns RESULT_OK and finishes the activity.
 */
package com.fenlerix.bluetoothled.ui.interaction;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.wandersnail.fileselector.FileSelector;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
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
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.LeaveMessageBean;
import com.fenlerix.bluetoothled.bean.PicBean;
import com.fenlerix.bluetoothled.bean.UploadBean;
import com.fenlerix.bluetoothled.databinding.ActivityLeaveMessageBinding;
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

@PageId("互动-留言板-添加留言")
public class LeaveMessageActivity extends BaseMvvmActivity<ActivityLeaveMessageBinding, LeaveMessageViewModel> {
    private String TAG = "LeaveMessageActivity";

    private RxPermissions rxPermissions;

    private PicAddAdapter addAdapter;

    /**
     * Holds the chosen photos (urlType 1) first and, while fewer than six are chosen, the add tile
     * (urlType 0) last; the upload chain reads photos from this list by index, which relies on
     * that order.
     */
    private ArrayList<PicBean> list = new ArrayList<>();
    /**
     * Photos collected from list when submit is pressed; its size tells the upload chain when to
     * stop.
     */
    private List<PicBean> picList;

    /**
     * Largest number of images the picker may return; set to 6 minus the current photo count
     * before each pick.
     */
    private int maxSele = 6;

    /**
     * The add tile; the same instance is added and removed, so list.remove(picBeanAdd) finds it.
     */
    private PicBean picBeanAdd;

    /**
     * Message type sent with the post: 0, 1 or 2 for the three type buttons, set by their click
     * listeners.
     */
    private int addType;

    /**
     * File records returned by the uploads, in upload order; attached to the posted message.
     */
    private List<LeaveMessageBean.ApiComFileInfosAddDtoBean> dtoBeans = new ArrayList<>();

    /**
     * Position in picList of the photo being compressed or uploaded; advanced on each upload
     * success or compression failure.
     */
    private int index = 0;

    @Override
    public LeaveMessageViewModel initViewModel() {
        return new LeaveMessageViewModel(mContext);
    }


    @Override
    protected void onStart() {
        //获取上个页面传过来的值，根据值不同设置TrackTools.setPageId(this, "埋点id");
        if (getIntent().getExtras() != null) {
            String className = getIntent().getExtras().getString("CLASS_NAME");
            Log.e("xxx", className);
            // The first marker is checked first, so a name containing both gets the first page id.
            if (className.contains("留言板")) {
                TrackTools.setPageId(this, "贴心服务-留言板-添加留言");
            } else if (className.contains("贴心服务")) {
                TrackTools.setPageId(this, "此处留言-留言板-添加留言");
            }
        }
        super.onStart();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rxPermissions = new RxPermissions(this);
        ImmersionBar.with(this).titleBar(findViewById(R.id.titleView)).init();
        setTitleName(getString(R.string.leave_message));

        addAdapter = new PicAddAdapter(this, R.layout.pic_add_item_z, 2);
        // Three columns; vertical scrolling of the grid is turned off, and with nested scrolling
        // also off below, scrolling is left to the surrounding layout.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false; //禁止滑动
            }
        };

        mDataBinding.rcPic.addItemDecoration(new GridSpaceItemDecoration(3, Utils.dip2px(this, 10), Utils.dip2px(this, 10)));
        mDataBinding.rcPic.setLayoutManager(gridLayoutManager);
        mDataBinding.rcPic.setAdapter(addAdapter);
        mDataBinding.rcPic.setNestedScrollingEnabled(false);
        // An empty url with urlType 0 marks the add tile; it starts as the only item, and
        // upDate(0) just shows it without touching the counter.
        picBeanAdd = new PicBean("", 0, 0);
        list.add(picBeanAdd);
        upDate(0);
        Utils.setEditTextInputSpace(mDataBinding.etContent);


        setListeners();

        // Simulates a tap so the first type is shown as selected and addType starts at 0.
        mDataBinding.tvBugFeedback.performClick();

        TrackTools.setTag(mDataBinding.cheil.ivLeftView, "互动-留言板-添加留言-返回");
        TrackTools.setTag(mDataBinding.shadowGroup, "互动-留言板-添加留言-提交按钮");
    }

    @Override
    protected void initData() {
        mViewModel.leaveMessageLiveData.observe(this, baseBean -> {
            ToastUitl.showShort(getString(R.string.save_succ));
            setResult(Activity.RESULT_OK);
            finish();
        });

        // Any failed upload or submit closes the progress dialog and clears the collected results
        // so the next submit starts from the first photo.
        mViewModel.netErre.observe(this, integer -> {
            stopProgressDialog();
            dtoBeans.clear();
            index = 0;
        } );

        // Drives the upload chain: each upload with data appends its file record, then either
        // compresses the next photo or, after the last, posts the message. Example with two
        // photos: photo 0 uploads, index becomes 1 and photo 1 is compressed; its upload makes
        // index 2, equal to picList.size(), so postMessage runs. Only a response with data
        // advances the chain.
        mViewModel.uploadFileLiveData.observe(this, uploadBean -> {
                    UploadBean.DataBean dataBean = uploadBean.getData();
                    if (dataBean != null) {
                        LeaveMessageBean.ApiComFileInfosAddDtoBean apiComFileInfosAddDtoBean = new LeaveMessageBean.ApiComFileInfosAddDtoBean();
                        apiComFileInfosAddDtoBean.setFileId(dataBean.getFileId());
                        apiComFileInfosAddDtoBean.setFilePath(dataBean.getFilePath());
                        apiComFileInfosAddDtoBean.setFileExplainName(dataBean.getFileExplainName());
                        dtoBeans.add(apiComFileInfosAddDtoBean);

                        index++;
                        if (index < picList.size()) {
                            // Reads from list rather than picList; the two agree at every index
                            // because photos sit at the front of list.
                            luBan(new File(list.get(index).url));
                        } else {
                            postMessage();
                        }
                    }
                }
        );
    }

    /**
     * Posts the message with the photos uploaded so far.
     */
    private void postMessage() {
        String title = null;
        String content = null;
        // Same split as the submit handler: text before the first newline is the title, and the
        // rest, newline included, is the content.
        int i = mDataBinding.etContent.getText().toString().indexOf("\n");
        if (i > 0) {
            title = mDataBinding.etContent.getText().toString().substring(0, i);
            content = mDataBinding.etContent.getText().toString().substring(i);
        }
        Log.e("22", "=======dtoBeans======" + dtoBeans.size());
        LeaveMessageBean leaveMessageBean = new LeaveMessageBean();
        leaveMessageBean.setLeaveInfo(content);
        leaveMessageBean.setLeaveTitle(title);
        leaveMessageBean.setLeaveType(addType);
        leaveMessageBean.setApiComFileInfosAddDto(dtoBeans);
        String postInfo = new Gson().toJson(leaveMessageBean);
        RequestBody postInfoBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfo);
        Log.e("22", "======postInfo=======" + postInfo);
        mViewModel.leaveMessage(postInfoBody);
    }

    /**
     * 鲁班压缩
     */
    private void luBan(File file) {
        // Compresses one photo into the Luban image folder and uploads the result; Luban leaves
        // files of 100 KB or less uncompressed.
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(Utils.getImagesPath("/Luban/image/"))
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returns false, so Luban does not compress, for an empty path or a path
                        // ending in .mp4.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".mp4"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int index, File file) {
                        // Sent as form field "file" under the compressed file's name; the response
                        // arrives through uploadFileLiveData.
                        RequestBody requstbody = RequestBody.create(MediaType.parse("image/jpg"), file);
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requstbody);
                        mViewModel.uploadFile(part);
                    }

                    @Override
                    public void onError(int index, Throwable e) {
                        // Nothing is uploaded for this photo; skip it and go on with the rest.
                        e.printStackTrace();
                        // The field is reached through LeaveMessageActivity.this because the
                        // callback's own index parameter shadows it.
                        LeaveMessageActivity.this.index++;
                        if (LeaveMessageActivity.this.index < picList.size()) {
                            luBan(new File(list.get(LeaveMessageActivity.this.index).url));
                        } else {
                            postMessage();
                        }
                    }
                }).launch();


    }

    /**
     * Opens the image gallery limited to maxSele images; each picked image is inserted at the
     * front of list, so a batch appears in reverse order ahead of earlier photos, and upDate(1)
     * runs after every insert to adjust the add tile and counter.
     */
    private void gotoSelect() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(maxSele)// 最大图片选择张数
                .isOriginalSkipCompress(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        Log.e("TAG", "onResult: =====拍照========" + result.size());
                        if (result.size() > 0) {
                            for (int i = 0; i < result.size(); i++) {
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

    /**
     * Opens the picker at once when camera and both storage permissions are granted; otherwise
     * shows a dialog giving the reason, and only its positive button requests the permissions and
     * then opens the picker.
     */
    private void showPermissionDialog(RxPermissions rxPermission) {
        if (rxPermission.isGranted(Manifest.permission.CAMERA) && rxPermission.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            gotoSelect();
        } else {
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setSingle(false)
                    .setTitle(getString(R.string.permission_request_reason_leave_message))
                    .setOnClickBottomListener((new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            commonDialog.dismiss();
                            rxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA).subscribe(aBoolean -> gotoSelect());
                        }

                        @Override
                        public void onNegativeClick() {
                            commonDialog.dismiss();
                        }
                    })
                    ).show();
        }
    }


    private void setListeners() {
        addAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<PicBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, PicBean data, Object path) {
                // Because photos precede the add tile, the add tile's position equals the photo
                // count. Example: two photos give count 2, so a tap at position 2 opens the picker
                // allowing 4 more, while a tap at 0 or 1 deletes that photo. With six photos there
                // is no add tile and any tap deletes.
                long count = list.stream().filter(picBean -> 1 == picBean.urlType).count();
                if (count < 6 && position == count) {
                    TrackTools.CustromTrackViewOnClick(LeaveMessageActivity.this, TrackTools.getPageId(LeaveMessageActivity.this), "互动-留言板-添加留言-添加照片", false);
                    maxSele = (int) (6 - count);
                    showPermissionDialog(rxPermissions);
                } else {
                    //删除
                    list.remove(position);
                    // Re-adds the add tile if it had been removed at six photos, and updates the
                    // counter.
                    upDate(1);
                }
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, PicBean data, Object path) {
                return;
            }
        });

        TrackTools.setTag(mDataBinding.tvBugFeedback, "互动-留言板-添加留言-Bug反馈");
        // The three type buttons act as one choice: each selects itself, deselects the other two
        // and sets addType.
        mDataBinding.tvBugFeedback.setOnClickListener(view -> {
            mDataBinding.tvBugFeedback.setSelected(true);
            mDataBinding.tvImprovementRequirements.setSelected(false);
            mDataBinding.tvNewDemand.setSelected(false);
            addType = 0;
        });

        TrackTools.setTag(mDataBinding.tvImprovementRequirements, "互动-留言板-添加留言-改进需求");
        mDataBinding.tvImprovementRequirements.setOnClickListener(view -> {
            mDataBinding.tvBugFeedback.setSelected(false);
            mDataBinding.tvImprovementRequirements.setSelected(true);
            mDataBinding.tvNewDemand.setSelected(false);
            addType = 1;
        });

        TrackTools.setTag(mDataBinding.tvNewDemand, "互动-留言板-添加留言-新增需求");
        mDataBinding.tvNewDemand.setOnClickListener(view -> {
            mDataBinding.tvBugFeedback.setSelected(false);
            mDataBinding.tvImprovementRequirements.setSelected(false);
            mDataBinding.tvNewDemand.setSelected(true);
            addType = 2;
        });

        mDataBinding.etLeaveTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps only the first 100 characters; the setText call runs this watcher again,
                // which then finds the length within range.
                if (mDataBinding.etLeaveTitle.getText().toString().length() > 100) {
                    mDataBinding.etLeaveTitle.setText(mDataBinding.etLeaveTitle.getText().toString().substring(0, 100));
                }
            }
        });

        mDataBinding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //输入前试图的变化
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {//输入后的变化

                // Text longer than 2000 characters is cut to its first 1999; the setText call
                // re-enters this watcher once with the shorter text.
                if (mDataBinding.etContent.getText().toString().length() > 2000) {
                    mDataBinding.etContent.setText(mDataBinding.etContent.getText().toString().substring(0, 1999));
                }
            }
        });


        // Validates and submits. Example: "Lamp\nIt flickers" gives title "Lamp" and content "\nIt
        // flickers". Text with no newline, or with one at the very start, leaves title null, so
        // the empty-title toast stops the submit.
        mDataBinding.shadowGroup.setOnClickListener(view -> {
            String title = null;
            String content = null;

            int i = mDataBinding.etContent.getText().toString().indexOf("\n");

            if (i > 0) {
                title = mDataBinding.etContent.getText().toString().substring(0, i);
                content = mDataBinding.etContent.getText().toString().substring(i);
            }

            if (TextUtils.isEmpty(title)) {
                ToastUitl.showShort(getString(R.string.hint_leave_msg_title_emty));
                return;
            }

            if (title.length() > 100) {
                ToastUitl.showShort(getString(R.string.hint_leave_msg_title_limit));
                return;
            }

            if (TextUtils.isEmpty(content)) {
                ToastUitl.showShort(getString(R.string.hint_leave_msg_content_empty));
            }

            if (content.length() > 2000) {
                ToastUitl.showShort(getString(R.string.hint_leave_msg_content_limit));
                return;
            }

            // Snapshot of the chosen photos; the upload chain compares index against its size.
            picList = list.stream().filter(picBean -> 1 == picBean.urlType).collect(Collectors.toList());

            // Starts the chain with the first photo; the progress dialog is closed by the netErre
            // observer on failure.
            if (picList.size() > 0) {
                startProgressDialog("");
                luBan(new File(list.get(0).url));
            } else {
                // Without photos the message is posted at once, carrying dtoBeans as its file
                // list.
                LeaveMessageBean leaveMessageBean = new LeaveMessageBean();
                leaveMessageBean.setLeaveInfo(content);
                leaveMessageBean.setLeaveTitle(title);
                leaveMessageBean.setLeaveType(addType);
                leaveMessageBean.setApiComFileInfosAddDto(dtoBeans);
                String postInfo = new Gson().toJson(leaveMessageBean);
                RequestBody postInfoBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfo);
                Log.e("22", "======postInfo=======" + postInfo);
                mViewModel.leaveMessage(postInfoBody);
            }
        });

    }

    FileSelector fileSelector;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on only once fileSelector has been set.
        if (fileSelector != null) {
            fileSelector.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * 照片Item更新
     */
    private void upDate(int selectType) {

        long count = list.stream().filter(picBean -> 1 == picBean.urlType).count();
        Log.e("size", "" + count);
        Log.e("seleT", "" + selectType);
        if (selectType == 1) {

            if (count < 6) {
                long oCount = list.stream().filter(picBean -> 0 == picBean.urlType).count();
                Log.e("sizeT", "" + oCount);
                if (oCount == 0) {
                    list.add(picBeanAdd);
                }
                mDataBinding.tvUploadNum.setText("（" + (list.size() - 1) + "/6）");
            } else {
                list.remove(picBeanAdd);
                mDataBinding.tvUploadNum.setText("（" + (list.size()) + "/6）");
            }
        }

        addAdapter.refreshAdapter(list);
        mDataBinding.rcPic.requestLayout();
        mDataBinding.scrollView.requestLayout();
    }


    @Override
    protected int initLayoutId() {
        return R.layout.activity_leave_message;
    }

    @Override
    public int initVariableId() {
        return 2;
    }
}
