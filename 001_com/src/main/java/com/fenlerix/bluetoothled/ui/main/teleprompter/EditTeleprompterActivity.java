/*
 * Screen for creating or editing a teleprompter script: a title and a body, saved through the view
 * model. The intent's "type" extra picks add or edit, and "addType" picks manual entry, document
 * import or image import. An import uploads the chosen file, or a compressed picture, as a
 * multipart part. The reply fills the body (parsed as HTML) and the title. Saving checks both
 * fields, then calls addScript or putScript. Each reply is observed as LiveData and ends the
 * screen with a result code for the caller.
 */
package com.fenlerix.bluetoothled.ui.main.teleprompter;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import cn.wandersnail.fileselector.FileSelector;
import cn.wandersnail.fileselector.OnFileSelectListener;

import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.bean.PicBean;
import com.fenlerix.bluetoothled.bean.TeleprompterListBean;
import com.fenlerix.bluetoothled.databinding.ActivityEditTelepromterBinding;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.view.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@PageId("提词器-新增脚本")
public class EditTeleprompterActivity extends BaseMvvmActivity<ActivityEditTelepromterBinding, AddTeleprompterViewModel> {
    /**
     * Log tag for the file-selection messages below.
     */
    private String TAG = "EditTeleprompterActivity";

    //-------------------data-------------------
    private int type;//0新增 1 编辑
    /**
     * Set in both onStart and initView from the "addType" extra, with default 0. It chooses the
     * import panel, the click action and the tracking labels.
     */
    private int addType;//0 手动录入   1 文档导入  2 图片识别

    /**
     * Filled only in edit mode from the parcelable's id, and sent as "id" with putScript.
     */
    private String id;//修改时的id;
    /**
     * Created lazily in gotoSelectFile. While it is non-null, onActivityResult passes every result
     * to it, so it can catch its own request code 1001.
     */
    FileSelector fileSelector;

    @Override
    public AddTeleprompterViewModel initViewModel() {
        return new AddTeleprompterViewModel(mContext);
    }

    private RxPermissions rxPermissions;


    @Override
    protected void onStart() {
        // Without extras, tracking gets no page id here, and addType keeps its earlier value.
        if (getIntent().getExtras() != null) {
            String lastTag = getIntent().getExtras().getString("CLASS_NAME");
            String lastPage = "首页";
            // The caller's CLASS_NAME only picks a prefix for the tracking page id. For example, a
            // name containing "场景" with source 1 and addType 2 gives "场景详情-提词器（文件夹）-新增脚本-图片识别".
            if (lastTag.contains("首页")) {
                lastPage = "首页-";
            } else if (lastTag.contains("场景")) {
                lastPage = "场景详情-";
            }


            String pageID;
            if (getIntent().getIntExtra("source", 0) == 0) {
                pageID = lastPage + "提词器-新增脚本";
            } else {
                pageID = lastPage + "提词器（文件夹）-新增脚本";
            }

            addType = getIntent().getIntExtra("addType", 0);
            // An addType outside 0 to 2 sets no page id.
            switch (addType) {
                case 0:
                    TrackTools.setPageId(this, pageID+"-手动录入");
                    break;
                case 1:
                    TrackTools.setPageId(this, pageID+"-文档导入");
                    break;
                case 2:
                    TrackTools.setPageId(this, pageID+"-图片识别");
                    break;
            }
        }
        // The page id is set before super.onStart, so tracking done during the base start can see
        // it.
        super.onStart();

    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // RxPermissions is bound to this activity. It is later used both to check and to request
        // storage and camera access.
        rxPermissions = new RxPermissions(this);
        ImmersionBar.with(this).titleBar(findViewById(R.id.titleView)).init();

        type = getIntent().getIntExtra("type", 0);
        addType = getIntent().getIntExtra("addType", 0);
        if (type == 0) {
            setTitleName(R.string.add_script);
        } else {
            setTitleName(R.string.modify_script);
        }


        // setData needs type and addType to be read first, because it branches on both.
        setData();
        setListeners();

        // The hint label is the import trigger. It only opens a picker for addType 1 (document) or
        // 2 (picture), and does nothing in manual mode.
        mDataBinding.tvAddTypeHint.setOnClickListener(v -> {
                    switch (addType) {
                        case 1:
                            chooseFile();
                            break;
                        case 2:
                            choosePic();

                            break;
                    }
                }
        );

        // Tracks the save tap under a label for the current add mode, then always runs
        // commitScript, whatever the mode.
        mDataBinding.shadowGroup.setOnClickListener(v -> {
            switch (addType) {
                case 0:
                    TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(this), "提词器-新增脚本-手动录入-保存按钮", false);

                    break;
                case 1:
                    TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(this), "提词器-新增脚本-文档导入-保存按钮", false);
                    break;
                case 2:
                    TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(this), "提词器-新增脚本-图片识别-保存按钮", false);
                    break;
            }
            commitScript();
        });
    }


    @Override
    protected void initData() {
        switch (addType) {
            case 0:
                TrackTools.setTag(mDataBinding.cheil.ivLeftView, "提词器-新增脚本-手动录入-返回");
                break;
            case 1:
                TrackTools.setTag(mDataBinding.cheil.ivLeftView, "提词器-新增脚本-文档导入-返回");
                break;
            case 2:
                TrackTools.setTag(mDataBinding.cheil.ivLeftView, "提词器-新增脚本-图片识别-返回");
                break;
        }

        // A successful add shows a toast and returns RESULT_OK with no data. The caller is
        // expected to reload.
        mViewModel.addScriptLiveData.observe(this, scriptDetailBean -> {
            ToastUitl.showShort(getString(R.string.save_succ));
            setResult(RESULT_OK);
            finish();
        });

        // On error code 5 the stored token_type and access_token are blanked, and the login screen
        // replaces this one.
        mViewModel.netErre.observe(this, s -> {
            if (s == 5) {
                EasySP.init(this).putString("token_type", "");
                EasySP.init(this).putString("access_token", "");
                startActivity(LoginActivity.class);
                finish();
            }
        });

        // The upload reply body is HTML and is rendered into the content field. The file name is
        // cut by sub to a weight of 26, which matches the title filter's limit.
        mViewModel.postAttachmentLiveData.observe(this, postAttachmentBean -> {
            mDataBinding.etContent.setText(Html.fromHtml(postAttachmentBean.getData().getContent()));
            mDataBinding.etTitle.setText(sub(postAttachmentBean.getData().getFileName(),26));

        });

    }

    private void setData() {
        // Edit mode fills the fields from the "telepromter" parcelable and always hides the import
        // panel, whatever addType is.
        if (type == 1) {

            TeleprompterListBean.DataBean.TeleprompterBean bean = getIntent().getParcelableExtra("telepromter");
            mDataBinding.etTitle.setText(bean.title);
            mDataBinding.etContent.setText(bean.content);
            id = bean.getId();


            mDataBinding.llAddByPic.setVisibility(View.GONE);
        } else {
            // In add mode, manual entry hides the panel. The two import modes show it with their
            // own title, hint and top icon.
            switch (addType) {
                case 0:
                    mDataBinding.llAddByPic.setVisibility(View.GONE);
                    break;
                case 1:
                    mDataBinding.llAddByPic.setVisibility(View.VISIBLE);
                    mDataBinding.tvAddTypeTitle.setText(R.string.word_import);
                    Drawable doc = getResources().getDrawable(R.mipmap.icon_word);
                    // setCompoundDrawables needs explicit bounds. Without setBounds the icon would
                    // not show.
                    doc.setBounds(0, 0, doc.getMinimumWidth(), doc.getMinimumHeight());
                    mDataBinding.tvAddTypeHint.setCompoundDrawables(null, doc, null, null);
                    mDataBinding.tvAddTypeHint.setText(R.string.click_to_import);
                    break;
                case 2:
                    mDataBinding.llAddByPic.setVisibility(View.VISIBLE);
                    Drawable img = getResources().getDrawable(R.mipmap.icon_img);
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    mDataBinding.tvAddTypeHint.setCompoundDrawables(null, img, null, null);
                    mDataBinding.tvAddTypeTitle.setText(R.string.image_recognition);
                    mDataBinding.tvAddTypeHint.setText(R.string.add_pic);
                    break;
            }
        }
    }

    private void setListeners() {
        // Only the edit path uses this reply. It puts the edited title and content back into the
        // original parcelable and returns it with "editPosition" under result code 200, so the
        // caller can update that row. The toast shows the server message in both modes.
        mViewModel.putScriptLiveData.observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean baseBean) {

                ToastUitl.showShort(baseBean.getMsg());
                if (type == 1) {
                    TeleprompterListBean.DataBean.TeleprompterBean bean = getIntent().getParcelableExtra("telepromter");
                    bean.setTitle(mDataBinding.etTitle.getText().toString());
                    bean.setContent(mDataBinding.etContent.getText().toString());

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("telepromter", bean);
                    bundle.putInt("editPosition", getIntent().getExtras().getInt("editPosition"));
                    intent.putExtras(bundle);

                    setResult(200, intent);
                    finish();
                }


            }
        });
        // Limits the title to a weight of 26, as computed by getCurLength: characters below 0x80
        // count 1 and all others count 2. So about 13 Chinese characters fit, or 26 ASCII ones.
        InputFilter inputFilter = new InputFilter() {
            // 最大输入长度
            private static final int maxLength = 26;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An empty source is a deletion. Returning null accepts it unchanged.
                if (TextUtils.isEmpty(source)) { // 删除等特殊字符，直接返回
                    return null;
                }
                int nOriginalLen = getCurLength(source); // 本次输入字符的 长度
                int nCurLen = 0;  // 已经输入的 字符长度
                if (dest.length() != 0) {
                    nCurLen = getCurLength(dest);
                }

                // When the existing text already has weight 26 or more, every insertion is refused
                // by returning an empty string.
                if (nCurLen >= maxLength) {   // 如果已经输入的 >= 限定的长度 ,返回空 不让输入
                    return "";
                }
                int nLen = nOriginalLen + nCurLen; // 已经输入的 长度 + 新输入的长度
                // On an empty field, a paste that is too long is cut to the whole limit by sub.
                if (dest.length() == 0) {  // 没有输入的话 就取前 maxLength 个字符
                    if (nLen <= maxLength) {
                        return null;
                    }
                    return sub(source, maxLength);
                }
                // Otherwise only the room left is kept. With a dest weight of 20 and the source
                // "abcdefgh" (weight 8), nLen is 28, so sub(source, 6) keeps "abcde" and the total
                // becomes 25.
                if (nLen > maxLength) {
                    return sub(source, maxLength - nCurLen);
                }

                return null;
            }

        };
        int length = 0;
        InputFilter[] inputFilterAry = null;
        // The existing filters, such as any set in the layout, are copied first and this filter is
        // added last. Calling setFilters with only the new filter would drop them.
        inputFilterAry = new InputFilter[((length = mDataBinding.etTitle.getFilters().length) + 1)];
        for (int k = 0; k < inputFilterAry.length; k++) {
            if (k < length) {// copy原筛选器
                inputFilterAry[k] = mDataBinding.etTitle.getFilters()[k];
            } else {// 添加自定义筛选器
                inputFilterAry[k] = inputFilter;
            }
        }
        mDataBinding.etTitle.setFilters(inputFilterAry);
    }

    /**
     * 截取合理长度的字符串
     */
    private CharSequence sub(CharSequence source, int length) {
        // Walks the characters, adding 1 for ASCII and 2 for others. It stops at the first
        // character whose running weight reaches the limit, and that character is not kept. For
        // example, sub("ab中文", 4) reaches 4 at '中' and returns "ab", and sub("abcd", 3) returns
        // "ab".
        int len = 0;
        int i = 0;
        while (len < source.length()) {
            char temp = source.charAt(len);
            if (temp < 0x0080) {
                i++;
            } else {
                i = i + 2; // 中文长度加2
            }
            if (length <= i) {
                break;
            }
            len++;
        }
        return source.subSequence(0, len);
    }

    /**
     * 计算字符串长度
     */
    private int getCurLength(CharSequence str) {
        // A null string weighs 0. Otherwise each char below 0x0080 adds 1 and any other char adds
        // 2, so "ab中" gives 4.
        if (str == null) {
            return 0;
        }
        int i = 0;
        int length = 0;
        while (i < str.length()) {
            char temp = str.charAt(i);
            if (temp < 0x0080) {
                length++;
            } else {
                length = length + 2; // 中文长度加2
            }
            i++;
        }
        return length;
    }

    private void chooseFile() {
        // On API 30 and above, without all-files access, the system settings page is opened with
        // request code 1001. The method then goes on to the permission check without waiting for
        // that result.
        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivityForResult(intent, 1001);
            }
        }
        Log.e("xxx",Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());

        // Both storage permissions already granted leads straight to the picker. Otherwise a
        // dialog explains the reason before asking.
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            gotoSelectFile();

        } else {
            CommonDialog dialog = new CommonDialog(this);

            dialog.setSingle(false).setTitle(getString(R.string.permission_request_reason_teleprompter_file))
                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            rxPermissions
                                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(granted -> {
                                        Toast.makeText(EditTeleprompterActivity.this, "" + rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE), Toast.LENGTH_SHORT).show();
                                        gotoSelectFile();
                                    });
                        }

                        @Override
                        public void onNegativeClick() {
                            dialog.dismiss();
                        }
                    }).show();
        }

    }

    private void gotoSelectFile() {
        // The picker starts at external storage root and allows one file only. The listener is
        // attached after select(), which still works because the choice comes back later through
        // onActivityResult.
        fileSelector = new FileSelector().setScreenOrientation(false);
        File root = Environment.getExternalStorageDirectory();
        fileSelector.setRoot(root);
        fileSelector.setMultiSelectionEnabled(false);//单选
        fileSelector.setSelectionMode(0);
        fileSelector.select(this,1001);
        fileSelector.setOnFileSelectListener(new OnFileSelectListener() {
            @Override
            public void onFileSelect(int selectedRequestCode, List<String> paths) {
                if (paths != null && paths.size() > 0) {
                    Log.e(TAG, "onFileSelect: paths" + paths.get(0));
                    // Only the first path is used. The file is sent as form field "file" under its
                    // own name with a multipart/form-data type. The reply arrives on
                    // postAttachmentLiveData.
                    String filename = paths.get(0).substring(paths.get(0).lastIndexOf("/"));

                    File pageImgFile = new File(paths.get(0));
                    RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), pageImgFile);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", pageImgFile.getName(), body);
                    mViewModel.postAttachment(part);
                }
            }
        });

    }

    private void choosePic() {
        // Camera and both storage permissions must all be granted to skip the explanation dialog.
        if (rxPermissions.isGranted(Manifest.permission.CAMERA) && rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            gotoSelect();
        } else {
            CommonDialog dialog = new CommonDialog(this);

            dialog.setSingle(false).setTitle(getString(R.string.permission_request_reason_teleprompter_image))
                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();

                            rxPermissions
                                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                                    .subscribe(granted -> {
                                        gotoSelect();
                                    });
                        }

                        @Override
                        public void onNegativeClick() {
                            dialog.dismiss();
                        }
                    }).show();
        }

    }

    private void gotoSelect() {
        // Opens the image gallery for a single pick using the Glide engine. Each returned item's
        // real path goes through luBan before it is uploaded.
        PictureSelector.create(EditTeleprompterActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)//一次选择一张图片
                .isOriginalSkipCompress(true)//跳过图片压缩
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        Log.e("TAG", "onResult: =====拍照========" + result.size());
                        if (result.size() > 0) {
                            for (int k = 0; k < result.size(); k++) {
                                PicBean picBean = new PicBean(result.get(k).getRealPath(), 1, 0);
                                File pageImgFile = new File(picBean.getUrl());
                                luBan(pageImgFile);
                            }

                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }


    private void commitScript() {
        // Both checks use the trimmed text, so whitespace-only input is rejected. The values
        // actually sent are untrimmed.
        if (TextUtils.isEmpty(mDataBinding.etTitle.getText().toString().trim())) {
            ToastUitl.showLong(R.string.please_input_title);
            return;
        }
        if (TextUtils.isEmpty(mDataBinding.etContent.getText().toString().trim())) {
            ToastUitl.showLong(R.string.please_input_content);
            return;
        }


        // The optional "archiveId" extra is sent only when adding, and only when non-empty. It
        // places the new script in that archive.
        String archiveId = getIntent().getStringExtra("archiveId");

        HashMap<String, Object> infoMap = new HashMap<>();
        infoMap.put("title", mDataBinding.etTitle.getText().toString());
        infoMap.put("content", mDataBinding.etContent.getText().toString());


        // Add and edit report back through different LiveData: addScriptLiveData and
        // putScriptLiveData.
        if (type == 0) {
            if (!TextUtils.isEmpty(archiveId)) {
                infoMap.put("archiveId", archiveId);
            }
            mViewModel.addScript(infoMap);
        } else {
            infoMap.put("id", id);
            mViewModel.putScript(infoMap);
        }
    }

    private void luBan(File file) {
        // Compresses the picture into the Luban image folder and uploads the output file as "file"
        // with an image/jpg type. The compressed upload reuses the same reply path as document
        // import, so the recognised text ends up in the content field.
        Luban.with(EditTeleprompterActivity.this)
                .load(file)
                .ignoreBy(100)//低于100k不压缩
                .setTargetDir(Utils.getImagesPath("/Luban/image/"))
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and .mp4 files are left out of compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".mp4"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int index, File compressed) {
                        RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), compressed);
                        final MultipartBody.Part part = MultipartBody.Part.createFormData("file", compressed.getName(), body);
                        mViewModel.postAttachment(part);
                    }

                    @Override
                    public void onError(int index, Throwable e) {
                        // A failed compression is only printed, so nothing is uploaded and the
                        // user gets no message.
                        e.printStackTrace();
                    }
                }).launch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base handling runs first, then the result is forwarded to the file picker. This is
        // how it delivers its selection to the listener.
        super.onActivityResult(requestCode, resultCode, data);
        if(fileSelector != null){
            fileSelector.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_edit_telepromter;
    }

    @Override
    public int initVariableId() {
        return 2;
    }


}
