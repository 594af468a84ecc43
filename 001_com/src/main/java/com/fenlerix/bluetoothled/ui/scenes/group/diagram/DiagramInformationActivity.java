/*
 * Edits a two-part text-and-picture entry: two text fields, each paired with a horizontal list of
 * up to three images. The screen is started for a result and returns everything it holds to the
 * caller. Launch extras fill the fields and lists. Taps on a list's leading add tile request
 * permissions and open a photo/camera dialog, and close icons remove images; all of these changes
 * go through updateAddImgAdapter, which keeps the add placeholder at index 0 and the counter label
 * in step. Saving rebuilds comma-separated path lists, uploads both lists one after the other, and
 * returns texts, paths and uploaded URLs only when both uploads succeed.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.PicBean;
import com.fenlerix.bluetoothled.databinding.ActivityDiagramInformationBinding;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.adapter.DiagramPicAddAdapter;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramPicBean;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog.DiagramPhotoCameraDialog;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramCanvasImageHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.model.DiagramViewModel;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.permission.PermissionConstant;
import com.fenlerix.bluetoothled.util.permission.PermissionUtils;
import com.fenlerix.bluetoothled.view.GlideEngine;
import com.fenlerix.bluetoothled.util.view.HorizontalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Function : 图说页(多文本)
 */
public class DiagramInformationActivity extends BaseMvvmActivity<ActivityDiagramInformationBinding, DiagramViewModel> implements View.OnClickListener {

    /**
     * Loaded from the launch extras, then overwritten with the trimmed edit-field text on save and
     * returned to the caller.
     */
    private String informationContent1, informationContent2;
    /**
     * Each holds a comma-separated list. On save, the Path fields are rebuilt from the visible
     * images and the Url fields are filled from the upload results.
     */
    private String informationImgs1Path, informationImgs1Url;
    private String informationImgs2Path, informationImgs2Url;
    private DiagramPicAddAdapter addImg1Adapter, addImg2Adapter;
    /**
     * Set in the click handlers just before the permission request and read in onGrant, so the
     * picker limit matches the free slots when the add tile was tapped.
     */
    private int img1MaxSelectNum = 0, img2MaxSelectNum = 0;//图片1/图片2可选择的图片数量
    /**
     * One shared instance is used in both lists. Its blank url keeps it out of image counts and
     * saved paths, and updateAddImgAdapter takes it out with remove(Object).
     */
    private DiagramPicBean emptyPicBeanAdd;//空的图片 点击进入相机
    /**
     * Order is placeholder first (when present), then images with the newest one in front.
     */
    private ArrayList<DiagramPicBean> addImg1Beans = new ArrayList<>();
    private ArrayList<DiagramPicBean> addImg2Beans = new ArrayList<>();
    /**
     * Read only by the click handlers; updateAddImgAdapter and its label use a literal 3 as the
     * cap.
     */
    private int imgMax = 3;//设置增加的图片数量


    /**
     * Extra keys must match those read in initData. The result comes back from callContentData
     * under different keys, with request and result code both 1002.
     */
    public static void enterThis(Activity activity, String informationContent1, String informationContent2, String informationImgs1Path, String informationImgs1Url, String informationImgs2Path, String informationImgs2Url) {
        Intent intent = new Intent(activity, DiagramInformationActivity.class);
        intent.putExtra("informationContent1", informationContent1);
        intent.putExtra("informationContent2", informationContent2);
        intent.putExtra("informationImgs1Path", informationImgs1Path);
        intent.putExtra("informationImgs1Url", informationImgs1Url);
        intent.putExtra("informationImgs2Path", informationImgs2Path);
        intent.putExtra("informationImgs2Url", informationImgs2Url);
        activity.startActivityForResult(intent, 1002);
    }

    @Override
    protected int initLayoutId() {
        // Sets the full-screen window flag, which hides the status bar, before the layout id is
        // handed back.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//去除电池栏
        return R.layout.activity_diagram_information;
    }

    @Override
    public DiagramViewModel initViewModel() {
        // The helper upload calls later in the file receive this view model.
        return new DiagramViewModel(mContext);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mDataBinding.saveTv.setOnClickListener(this);
        setTitleName(R.string.scenesDiagram34);
        // Creates the adapters that updateAddImgAdapter refreshes, so it must run before any image
        // is put into the lists.
        initPicList();
    }

    private void initPicList() {
        emptyPicBeanAdd = new DiagramPicBean("", 0);//空的 默认显示
        addImg1Adapter = new DiagramPicAddAdapter(mContext, R.layout.diagram_pic_add_item, 1);
        mDataBinding.diagramInformation1Recycler.addItemDecoration(new HorizontalSpaceItemDecoration(0, Utils.dip2px(mContext, 14)));
        mDataBinding.diagramInformation1Recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mDataBinding.diagramInformation1Recycler.setAdapter(addImg1Adapter);
        // With no path, no url and no removal, this call only inserts the placeholder and sets the
        // label to 0/3.
        updateAddImgAdapter(1, "", "", -1);//填充空的框

        addImg2Adapter = new DiagramPicAddAdapter(mContext, R.layout.diagram_pic_add_item, 2);
        mDataBinding.diagramInformation2Recycler.addItemDecoration(new HorizontalSpaceItemDecoration(0, Utils.dip2px(mContext, 14)));
        mDataBinding.diagramInformation2Recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mDataBinding.diagramInformation2Recycler.setAdapter(addImg2Adapter);
        updateAddImgAdapter(2, "", "", -1);//填充空的框
        addImg1Adapter.setOnClickListener(new DiagramPicAddAdapter.OnClickListener() {
            @Override
            public void onClickItem(View view, int position) {
                int id = view.getId();
                // The adapter position is passed as the index to drop from addImg1Beans.
                if (id == R.id.iv_item_close) {//删除照片
                    updateAddImgAdapter(1, "", "", position);
                } else if (id == R.id.linear_add) {
                    // Counts real images only; the placeholder's blank url filters it out.
                    long count = addImg1Beans.stream().filter(p -> !StringUtil.isBlank(p.getUrl())).count();
                    if (count < imgMax) {
                        // Only position 0 reacts, because the placeholder always sits at index 0
                        // while a slot is free.
                        if (position == 0) {
                            // For example, with one image already shown, the picker may return at
                            // most 3 - 1 = 2 more.
                            img1MaxSelectNum = (int) (imgMax - count);
                            showPermissionDialog(1);
                        }
                    }
                }

            }
        });
        // Works like the first list's handler, but on addImg2Beans and img2MaxSelectNum.
        addImg2Adapter.setOnClickListener(new DiagramPicAddAdapter.OnClickListener() {
            @Override
            public void onClickItem(View view, int position) {
                int id = view.getId();
                if (id == R.id.iv_item_close) {
                    updateAddImgAdapter(2, "", "", position);
                } else if (id == R.id.linear_add) {
                    long count = addImg2Beans.stream().filter(p -> !StringUtil.isBlank(p.getUrl())).count();
                    if (count < imgMax) {
                        if (position == 0) {
                            img2MaxSelectNum = (int) (imgMax - count);
                            showPermissionDialog(2);
                        }
                    }
                }

            }
        });
    }


    /**
     * Rebuilds one list, where type 1 or 2 picks the list and other values do nothing. A non-blank
     * path wins over url and is stored with flag 0; a url is stored with flag 1. A removePosition
     * of -1 means no removal. Trace: [P, A, B] plus C gives count 2, removes P to get [A, B],
     * inserts to get [C, A, B], sets the label to 3/3, and adds no placeholder. Removing position
     * 1 then gives [C, B], label 2/3, and [P, C, B].
     */
    private void updateAddImgAdapter(int type, String path, String url, int removePosition) {
        if (type == 1) {
            if (removePosition != -1) {
                // Index removal, valid because the adapter was given this same list.
                addImg1Beans.remove(removePosition);
            }
            long count = addImg1Beans.stream().filter(p -> !StringUtil.isBlank(p.getUrl())).count();
            // With three images already shown, the whole call does nothing: the new image is
            // dropped and the label and adapter stay unchanged.
            if (count < 3) {
                // Taking the placeholder out lets the new image go to index 0 and makes size()
                // count only images.
                addImg1Beans.remove(emptyPicBeanAdd);//移除空的添加框
                if (!StringUtil.isBlank(path)) {
                    addImg1Beans.add(0, new DiagramPicBean(path, 0));
                } else if (!StringUtil.isBlank(url)) {
                    addImg1Beans.add(0, new DiagramPicBean(url, 1));
                }
                mDataBinding.diagramInformation1Tv.setText(getString(R.string.scenesDiagram26) + "（" + addImg1Beans.size() + "/3）");
                // The placeholder comes back in front only while a slot is free, so a full list
                // shows no add tile.
                if (addImg1Beans.size() < 3) {
                    addImg1Beans.add(0, emptyPicBeanAdd);
                }
                addImg1Adapter.refreshAdapter(addImg1Beans);
            }
        } else if (type == 2) {
            if (removePosition != -1) {
                addImg2Beans.remove(removePosition);
            }
            long count = addImg2Beans.stream().filter(p -> !StringUtil.isBlank(p.getUrl())).count();
            if (count < 3) {
                addImg2Beans.remove(emptyPicBeanAdd);//移除空的添加框
                if (!StringUtil.isBlank(path)) {
                    addImg2Beans.add(0, new DiagramPicBean(path, 0));
                } else if (!StringUtil.isBlank(url)) {
                    addImg2Beans.add(0, new DiagramPicBean(url, 1));
                }
                mDataBinding.diagramInformation2Tv.setText(getString(R.string.scenesDiagram27) + "（" + addImg2Beans.size() + "/3）");
                if (addImg2Beans.size() < 3) {
                    addImg2Beans.add(0, emptyPicBeanAdd);
                }
                addImg2Adapter.refreshAdapter(addImg2Beans);
            }
        }
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Missing extras leave the fields null; the emptiness checks below then skip the edit
        // fields, and the image loads below are skipped too.
        if (intent != null) {
            informationContent1 = intent.getStringExtra("informationContent1");
            informationContent2 = intent.getStringExtra("informationContent2");
            informationImgs1Path = intent.getStringExtra("informationImgs1Path");
            informationImgs1Url = intent.getStringExtra("informationImgs1Url");
            informationImgs2Path = intent.getStringExtra("informationImgs2Path");
            informationImgs2Url = intent.getStringExtra("informationImgs2Url");
        }
        if (!TextUtils.isEmpty(informationContent1)) {
            mDataBinding.diagramInformation1Edit.setText(informationContent1);
        }
        if (!TextUtils.isEmpty(informationContent2)) {
            mDataBinding.diagramInformation2Edit.setText(informationContent2);
        }
        // Each image is inserted at index 0, so a stored list "a,b" shows as [P, b, a].
        loadInformationImages(1, informationImgs1Path, informationImgs1Url);
        loadInformationImages(2, informationImgs2Path, informationImgs2Url);
    }

    /**
     * The path list takes precedence and the url list is used only when no path list is given.
     * Both are passed through toDisplayImageUrl, but path entries get flag 0 and url entries get
     * flag 1. Entries past the third are dropped by the cap.
     */
    private void loadInformationImages(int type, String imgsPath, String imgsUrl) {
        if (!StringUtil.isBlank(imgsPath)) {
            for (String path : DiagramCanvasImageHelper.splitComma(imgsPath)) {
                updateAddImgAdapter(type, DiagramCanvasImageHelper.toDisplayImageUrl(path), "", -1);
            }
        } else if (!StringUtil.isBlank(imgsUrl)) {
            for (String url : DiagramCanvasImageHelper.splitComma(imgsUrl)) {
                updateAddImgAdapter(type, "", DiagramCanvasImageHelper.toDisplayImageUrl(url), -1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The activity finishes only after both uploads succeed. Until then the edited values are
        // held only in the fields.
        if (id == R.id.saveTv) {
            informationContent1 = mDataBinding.diagramInformation1Edit.getText().toString().trim();
            informationContent2 = mDataBinding.diagramInformation2Edit.getText().toString().trim();
            informationImgs1Path = collectValidImagePaths(addImg1Beans);
            informationImgs2Path = collectValidImagePaths(addImg2Beans);
            uploadInformationImagesAndFinish();
        }

    }

    /**
     * Joins getUrl of every real image in list order, newest first, skipping the placeholder. A
     * list holding only the placeholder gives "".
     */
    private String collectValidImagePaths(ArrayList<DiagramPicBean> imgs) {
        return imgs.stream()
                .filter(p -> !StringUtil.isBlank(p.getUrl()))
                .map(DiagramPicBean::getUrl)
                .collect(Collectors.joining(","));
    }

    /**
     * The second upload starts inside the first one's success callback, so one progress dialog
     * covers both. Either error closes the dialog and leaves the screen open with no result set.
     */
    private void uploadInformationImagesAndFinish() {
        List<String> imgs1 = DiagramCanvasImageHelper.splitComma(informationImgs1Path);
        startProgressDialog();
        DiagramCanvasImageHelper.uploadImageUrlList(mContext, mViewModel, imgs1, new DiagramCanvasImageHelper.BatchUploadCallback() {
            @Override
            public void onSuccess(List<String> uploadedImgUrls) {
                // The uploaded URLs for list 1 are kept until the second upload finishes and
                // callContentData reads them.
                informationImgs1Url = DiagramCanvasImageHelper.joinComma(uploadedImgUrls);
                List<String> imgs2 = DiagramCanvasImageHelper.splitComma(informationImgs2Path);
                DiagramCanvasImageHelper.uploadImageUrlList(mContext, mViewModel, imgs2, new DiagramCanvasImageHelper.BatchUploadCallback() {
                    @Override
                    public void onSuccess(List<String> uploadedImgUrls) {
                        // The dialog is closed before callContentData finishes the activity.
                        stopProgressDialog();
                        informationImgs2Url = DiagramCanvasImageHelper.joinComma(uploadedImgUrls);
                        callContentData();
                    }

                    @Override
                    public void onError(String message) {
                        stopProgressDialog();
                    }
                });
            }

            @Override
            public void onError(String message) {
                stopProgressDialog();
            }
        });
    }


    /**
     * Result keys differ from the launch keys, so content1 here corresponds to informationContent1
     * there.
     */
    private void callContentData() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("content1", informationContent1);
        resultIntent.putExtra("content2", informationContent2);
        resultIntent.putExtra("imgsPath1", informationImgs1Path);
        resultIntent.putExtra("imgsUrl1", informationImgs1Url);
        resultIntent.putExtra("imgsPath2", informationImgs2Path);
        resultIntent.putExtra("imgsUrl2", informationImgs2Url);
        // setResult is called before finish so the caller receives this intent.
        setResult(1002, resultIntent);
        finish();
    }


    /**
     * 申请权限后弹出拍照/相册选择框
     */
    private void showPermissionDialog(int type) {
        // The dialog opens only in onGrant; onDenied is empty, so a refusal leaves the screen
        // unchanged.
        PermissionUtils permissionUtils = new PermissionUtils(mContext);
        permissionUtils.setCallBack(new PermissionUtils.CallBack() {
            @Override
            public void onGrant() {
                // The default of 1 is always overwritten; the else covers any type other than 1.
                int useMaxSelectCount = 1;
                if (type == 1) {
                    useMaxSelectCount = img1MaxSelectNum;
                } else {
                    useMaxSelectCount = img2MaxSelectNum;
                }
                DiagramPhotoCameraDialog dialog = new DiagramPhotoCameraDialog(mContext, useMaxSelectCount);
                dialog.setOnClickListener(new DiagramPhotoCameraDialog.OnClickListener() {
                    @Override
                    public void onSelectPhotoCameraPath(ArrayList<LocalMedia> selectList) {
                        // Each selection is added in turn at index 0, so the last one selected
                        // ends up first. Items past the three-image cap are dropped.
                        if (!selectList.isEmpty()) {
                            for (int i = 0; i < selectList.size(); i++) {
                                if (type == 1) {
                                    updateAddImgAdapter(1, selectList.get(i).getRealPath(), "", -1);
                                } else {
                                    updateAddImgAdapter(2, selectList.get(i).getRealPath(), "", -1);
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                dialog.show();
            }

            @Override
            public void onDenied(List<String> denied) {
            }
        });
        permissionUtils.setPermission(PermissionConstant.getPermissionList(true, true, false, false, false));
    }


    /**
     * Opens an image-only gallery with Glide loading and up to useMaxSelectCount picks, and skips
     * compression for originals. Results are added the same way as from the photo/camera dialog.
     */
    private void gotoSelect(int type, ArrayList<PicBean> selectedPhotos, int useMaxSelectCount) {
        PictureSelector
                .create(mContext)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(useMaxSelectCount)
                .isOriginalSkipCompress(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        Log.e("TAG", "onResult: =====拍照========" + result.size());
                        if (!result.isEmpty()) {
                            for (int i = 0; i < result.size(); i++) {
                                if (type == 1) {
                                    updateAddImgAdapter(1, result.get(i).getRealPath(), "", -1);
                                } else {
                                    updateAddImgAdapter(2, result.get(i).getRealPath(), "", -1);
                                }
                            }
                        }
                    }


                    @Override
                    public void onCancel() {

                    }
                });
    }


    @Override
    public int screenOrientation() {
        // The screen is fixed to landscape.
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public int initVariableId() {
        return 2;//数据绑定变量 id
    }

}
