/*
 * Lets the user create or edit a lighting preset for a scene, including per-device location and
 * real-shot images. initData reads the intent extras and builds the device list for the adapter
 * from the preset JSON string presetVal. In add mode it first blanks the image fields in that
 * JSON. Afterwards presetVal and the adapter's beans are kept in step: removing an image clears it
 * in both places. Adding one goes through the permission check, the picker, Luban compression, the
 * multipart upload and finally the uploadFileLiveData observer. The confirm button sends the typed
 * name with presetVal to the view model; the observers registered in httpData finish the screen
 * when the save result arrives.
 */
package com.fenlerix.bluetoothled.ui.scenes.persetstyle;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.wandersnail.commons.util.ToastUtils;

import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.common.adapter.PresetStyleDeviceAdapter;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.bean.PresetStyleListBean;
import com.fenlerix.bluetoothled.bean.UploadBean;
import com.fenlerix.bluetoothled.databinding.ActivityPresetStyleAddEditBinding;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.permission.PermissionConstant;
import com.fenlerix.bluetoothled.util.permission.PermissionUtils;
import com.fenlerix.bluetoothled.view.GlideEngine;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.db.DeviceModeParamsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 预设灯光样式-AddEdit页
 */
public class PresetStyleAddEditActivity extends BaseMvvmActivity<ActivityPresetStyleAddEditBinding, PresetStyleViewModel> {

    /**
     * Holds the device beans on screen; besides display it is the source for deviceId lookups and
     * for the image paths copied into the local database after saving.
     */
    private PresetStyleDeviceAdapter deviceAdapter;
    private String sceneId;   //情景ID
    /**
     * JSON array string where each object carries "id", "positionImg", "photographyImg" and the
     * parameter strings; it is rewritten after every image change and sent unchanged on confirm.
     */
    private String presetVal;   //预设数据值
    private String type;    //add:添加预设 edit:编辑预设
    private String name;    //预设名称
    private String presetId;    //预设ID
    /**
     * Row index saved when an add-image click starts, because the picker, compression and upload
     * all complete asynchronously and the upload observer needs it afterwards.
     */
    private int mSelectedPosition; //要更改哪一个机位图片
    /**
     * Only "1" and "2" are ever stored here, since "3" and "4" are handled directly in the click
     * listener and never start a picker.
     */
    private String mAddImgType; //1:机位图 2:实拍图 3:移除放置位置实景图 4:移除实拍图片实景图

    @Override
    protected int initLayoutId() {
        return R.layout.activity_preset_style_add_edit;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public PresetStyleViewModel initViewModel() {
        return new PresetStyleViewModel(mContext);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initList();
        // A blank name stops the save with a toast; otherwise edit mode updates the existing
        // preset by presetId, and any other type value, null included, creates a new preset for
        // the scene.
        mDataBinding.presetStyleAddEditConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String etName = mDataBinding.etSearch.getText().toString();
                if (StringUtil.isBlank(etName)) {
                    ToastUtils.showShort(getString(R.string.toast_mess_preset));
                    return;
                }
                if (TextUtils.equals(type, "edit")) {
                    mViewModel.updatePresetStyle(presetId, sceneId, etName, presetVal);
                } else {
                    mViewModel.uploadScenePresetData(sceneId, etName, presetVal);
                }
            }
        });
        mDataBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The input text is shown bold whenever it is non-empty and switches back to
                // normal when it is cleared.
                if (s.length() > 0) {
                    mDataBinding.etSearch.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    mDataBinding.etSearch.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 初始化列表
     */
    private void initList() {
        // 设置RecyclerView的布局管理器为LinearLayoutManager，方向为垂直
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDataBinding.presetStyleAddEditList.setLayoutManager(layoutManager);
        // The adapter starts with a null list and is filled later by initData through
        // refreshAdapter, so item clicks only make sense after initData has run.
        deviceAdapter = new PresetStyleDeviceAdapter(mContext, R.layout.item_preset_style_device, null);
        deviceAdapter.isAddEdit = true;
        mDataBinding.presetStyleAddEditList.addItemDecoration(new GridSpaceItemDecoration(1, Utils.dip2px(mContext, 20), 0));
        mDataBinding.presetStyleAddEditList.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(new PresetStyleDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String type) {
                // Type "3" clears the location image of every bean sharing the clicked row's
                // deviceId and blanks the same field in presetVal, so the next save drops it.
                if (TextUtils.equals(type, "3")) {
                    String deviceId = deviceAdapter.getDataList().get(position).deviceId;
                    //移除放置位置实景图
                    for (PresetStyleListBean.DataBean.DeviceBean deviceBean : deviceAdapter.getDataList()) {
                        if (TextUtils.equals(deviceBean.deviceId, deviceId)) {
                            deviceBean.positionImg = "";
                        }
                        try {
                            // If presetVal is null or not valid JSON the exception is swallowed;
                            // the bean is already cleared, but presetVal keeps the old path.
                            JSONArray jsonArray = new JSONArray(presetVal);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                String finalDeviceId = jsonObject.optString("id");
                                // The break means only the first JSON object with a matching "id"
                                // is changed.
                                if (TextUtils.equals(finalDeviceId, deviceId)) {   //只给选中的更换
                                    jsonObject.put("positionImg", "");
                                    break;
                                }
                            }
                            presetVal = jsonArray.toString();
                        } catch (Exception ignored) {
                        }
                    }
                    // The whole list is redrawn because every bean with the same deviceId may have
                    // changed, not just the clicked row.
                    deviceAdapter.notifyDataSetChanged();
                } else if (TextUtils.equals(type, "4")) {
                    String deviceId = deviceAdapter.getDataList().get(position).deviceId;
                    //移除实拍图片实景图
                    for (PresetStyleListBean.DataBean.DeviceBean deviceBean : deviceAdapter.getDataList()) {
                        if (TextUtils.equals(deviceBean.deviceId, deviceId)) {
                            deviceBean.photographyImg = "";
                        }
                        try {
                            JSONArray jsonArray = new JSONArray(presetVal);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                String finalDeviceId = jsonObject.optString("id");
                                if (TextUtils.equals(finalDeviceId, deviceId)) {   //只给选中的更换
                                    jsonObject.put("photographyImg", "");
                                    break;
                                }
                            }
                            presetVal = jsonArray.toString();
                        } catch (Exception ignored) {
                        }
                    }
                    deviceAdapter.notifyDataSetChanged();
                } else {
                    // Any other type starts the add-image flow; position and type are kept in
                    // fields because the result comes back through the uploadFileLiveData
                    // observer.
                    mSelectedPosition = position;
                    mAddImgType = type;

                    //添加图片
                    showPermissionDialog();
                }
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            // A missing extra comes back as null; a null type falls into the add branch below, and
            // a null presetVal makes every JSON parse in this method fail silently.
            sceneId = intent.getStringExtra("sceneId");
            presetVal = intent.getStringExtra("presetVal");
            type = intent.getStringExtra("type");
            name = intent.getStringExtra("name");
            presetId = intent.getStringExtra("presetId");
            // Edit mode pre-fills the name so the user can rename the preset.
            if (TextUtils.equals(type, "edit")) {
                mDataBinding.etSearch.setText(name);
                mDataBinding.child.tvTitle.setText(R.string.edit_preset);
            } else {
                mDataBinding.child.tvTitle.setText(R.string.save_preset);
                //清空实拍图和放置位置图
                try {
                    JSONArray jsonArray = new JSONArray(presetVal);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        jsonObject.put("positionImg", "");
                        jsonObject.put("photographyImg", "");
                    }
                    presetVal = jsonArray.toString();
                } catch (Exception ignored) {

                }
            }
            LogUtils.log(LogUtils.Type.D, "Test->", "保存预设：" + presetVal);
            //处理数据
            try {
                List<PresetStyleListBean.DataBean.DeviceBean> deviceBeans = new ArrayList<>();
                // A parse failure jumps to the empty catch, so the adapter stays empty and the
                // screen shows no devices.
                JSONArray rootArray = new JSONArray(presetVal);
                if (rootArray.length() > 0) {
                    for (int i = 0; i < rootArray.length(); i++) {
                        JSONObject jsonObject = rootArray.optJSONObject(i);
                        PresetStyleListBean.DataBean.DeviceBean deviceBean = new PresetStyleListBean.DataBean.DeviceBean();
                        deviceBean.deviceId = jsonObject.optString("id");
                        deviceBean.name = jsonObject.optString("name");
                        // code and modeNames both come from the raw "modeNames" string.
                        deviceBean.code = jsonObject.optString("modeNames");
                        // The string is not split: "CCT,HSI" becomes a one-element list
                        // ["CCT,HSI"].
                        List<String> modeNames = new ArrayList<>(Arrays.asList(jsonObject.optString("modeNames")));
                        deviceBean.modeNames = modeNames;
                        // Only the final entry is flagged; with three devices, only i == 2 gets
                        // isLastOne true.
                        boolean isLastOne = false;
                        if (i == rootArray.length() - 1) {
                            isLastOne = true;
                        }
                        deviceBean.isLastOne = isLastOne;
                        deviceBean.selectedParameterPosition = 0;
                        // Image paths are copied only in edit mode; in add mode they were blanked
                        // in presetVal above and are left untouched on the bean.
                        if (TextUtils.equals(type, "edit")) {
                            deviceBean.positionImg = jsonObject.optString("positionImg");
                            deviceBean.photographyImg = jsonObject.optString("photographyImg");
                        }
                        // optString returns "" for a missing key, so a device without some
                        // parameter type simply gets no entry for it in the checks below.
                        String cctParams = jsonObject.optString("cctParams");
                        String intParams = jsonObject.optString("intParams");
                        String fxParams = jsonObject.optString("fxParams");
                        String rgbwParams = jsonObject.optString("rgbwParams");
                        String hsiParams = jsonObject.optString("hsiParams");
                        String lightEffectParams = jsonObject.optString("lightEffectParams");

                        // Each non-blank parameter string becomes one named entry, added in the
                        // fixed order CCT, INT, FX, RGBW, HSI, LEP. The list is reordered
                        // afterwards by resetParamOrder.
                        List<PresetStyleListBean.DataBean.ParameterBean> parameters = new ArrayList<>();
                        if (!StringUtil.isBlank(cctParams)) {
                            PresetStyleListBean.DataBean.ParameterBean parameterBean = new PresetStyleListBean.DataBean.ParameterBean();
                            parameterBean.value = cctParams;
                            parameterBean.name = "CCT";
                            parameters.add(parameterBean);
                        }
                        if (!StringUtil.isBlank(intParams)) {
                            PresetStyleListBean.DataBean.ParameterBean parameterBean = new PresetStyleListBean.DataBean.ParameterBean();
                            parameterBean.value = intParams;
                            parameterBean.name = "INT";
                            parameters.add(parameterBean);
                        }
                        if (!StringUtil.isBlank(fxParams)) {
                            PresetStyleListBean.DataBean.ParameterBean parameterBean = new PresetStyleListBean.DataBean.ParameterBean();
                            parameterBean.value = fxParams;
                            parameterBean.name = "FX";
                            parameters.add(parameterBean);
                        }
                        if (!StringUtil.isBlank(rgbwParams)) {
                            PresetStyleListBean.DataBean.ParameterBean parameterBean = new PresetStyleListBean.DataBean.ParameterBean();
                            parameterBean.value = rgbwParams;
                            parameterBean.name = "RGBW";
                            parameters.add(parameterBean);
                        }
                        if (!StringUtil.isBlank(hsiParams)) {
                            PresetStyleListBean.DataBean.ParameterBean parameterBean = new PresetStyleListBean.DataBean.ParameterBean();
                            parameterBean.value = hsiParams;
                            parameterBean.name = "HSI";
                            parameters.add(parameterBean);
                        }
                        if (!StringUtil.isBlank(lightEffectParams)) {
                            PresetStyleListBean.DataBean.ParameterBean parameterBean = new PresetStyleListBean.DataBean.ParameterBean();
                            parameterBean.value = lightEffectParams;
                            parameterBean.name = "LEP";
                            parameters.add(parameterBean);
                        }
                        deviceBean.parameters = parameters;
                        deviceBeans.add(deviceBean);
                    }
                }
                /**重新封装数据**/
                List<PresetStyleListBean.DataBean.SceneBean> sceneBeans = new ArrayList<>();
                PresetStyleListBean.DataBean.SceneBean sceneBean = new PresetStyleListBean.DataBean.SceneBean();
                sceneBean.devices = deviceBeans;
                sceneBeans.add(sceneBean);

                DeviceModeParamsUtils.resetParamOrder(sceneBeans);
                deviceAdapter.refreshAdapter(sceneBeans.get(0).devices);

                // The Gson serialisation is used only for the debug log line below.
                Gson gson = new Gson();
                String result = gson.toJson(sceneBeans);
                LogUtils.log(LogUtils.Type.D, "Test->", "新保存预设：" + result);
            } catch (Exception ignored) {

            }
        }

        // The observers are registered even when the intent is null, so view model results are
        // still handled.
        httpData();
    }

    private void httpData() {
        // After a new preset is saved, each listed device's row for this scene is loaded from the
        // local database by deviceId and sceneId. Its location and real-shot image paths are
        // overwritten with the bean's values and written back, and only then does the screen
        // close.
        mViewModel.uploadSceneParamLiveData.observe(this, listBaseBean -> {
            //同步保存机位图
            DeviceModeParamsUtils utils = new DeviceModeParamsUtils(mContext);
            for (PresetStyleListBean.DataBean.DeviceBean deviceBean : deviceAdapter.getDataList()) {
                DeviceModeParamsBean bean = utils.queryByDeviceId(String.valueOf(deviceBean.deviceId), sceneId);
                bean.setPositionImg(deviceBean.positionImg);
                bean.setPhotographyImg(deviceBean.photographyImg);
                utils.update(bean);
            }
            ToastUitl.showShort(getString(R.string.save_preset_success));
            finish();
        });
        // Closes with RESULT_OK only when the response carries data; otherwise the user stays on
        // the screen and can try again.
        mViewModel.updatePresetStyleLiveData.observe(this, baseBeanBaseBean -> {
            if (baseBeanBaseBean.getData() != null) {
                setResult(RESULT_OK);
                finish();
            }
        });
        //上传文件回调
        mViewModel.uploadFileLiveData.observe(this, baseBean -> {
            UploadBean.DataBean dataBean = baseBean.getData();
            if (dataBean != null) {
                String filePath = dataBean.getFilePath();  //返回的文件路径
                // The deviceId is read from the list at the position saved when the click
                // happened.
                String deviceId = deviceAdapter.getDataList().get(mSelectedPosition).deviceId;
                for (PresetStyleListBean.DataBean.DeviceBean deviceBean : deviceAdapter.getDataList()) {
                    if (TextUtils.equals(deviceBean.deviceId, deviceId)) {
                        if (TextUtils.equals(mAddImgType, "1")) {
                            //放置位置实景图
                            deviceBean.positionImg = filePath;
                        } else if (TextUtils.equals(mAddImgType, "2")) {
                            //实拍图
                            deviceBean.photographyImg = filePath;
                        }
                    }
                    // As with removal, a JSON parse failure is swallowed: the bean shows the new
                    // image but presetVal keeps the old value.
                    try {
                        JSONArray jsonArray = new JSONArray(presetVal);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            String finalDeviceId = jsonObject.optString("id");
                            if (TextUtils.equals(finalDeviceId, deviceId)) {   //只给选中的更换
                                if (TextUtils.equals(mAddImgType, "1")) {
                                    //放置位置实景图
                                    jsonObject.put("positionImg", filePath);
                                } else if (TextUtils.equals(mAddImgType, "2")) {
                                    //实拍图
                                    jsonObject.put("photographyImg", filePath);
                                }
                                break;
                            }
                        }
                        presetVal = jsonArray.toString();
                    } catch (Exception ignored) {
                    }
                }
                // The whole list is redrawn so that every row with the affected deviceId shows the
                // new image.
                deviceAdapter.notifyDataSetChanged();
                LogUtils.log(LogUtils.Type.D, "Test->", "添加图片后的预设数据：" + presetVal);
            }
        });
    }

    private void showPermissionDialog() {
        //判断权限
        PermissionUtils permissionUtils = new PermissionUtils(mContext);
        permissionUtils.setCallBack(new PermissionUtils.CallBack() {
            @Override
            public void onGrant() {
                // Opens the gallery for images only, with one selection at most; originals skip
                // the picker's own compression because Luban compresses the file next.
                PictureSelector.create(mContext).openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎

                        .setMaxSelectNum(1)// 最大图片选择数量 int

                        .isOriginalSkipCompress(true)//原图时跳过压缩
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                Log.e("TAG", "onResult: =====拍照========" + result.size());
                                try {
                                    if (!result.isEmpty()) {
                                        // The first result's real path is handed to Luban; any
                                        // exception here is swallowed and no upload happens.
                                        File file = new File(result.get(0).getRealPath());
                                        luBan(file);
                                    }
                                } catch (Exception e) {
                                }

                            }

                            @Override
                            public void onCancel() {

                            }


                        });
            }

            // When permission is denied nothing happens, so the add-image click has no effect.
            @Override
            public void onDenied(List<String> deniedList) {
            }
        });
        // The callback is set before the request so a grant leads straight into the picker.
        permissionUtils.setPermission(PermissionConstant.getPermissionList(true, true, false, false, false));
    }

    /**
     * 压缩图片
     */
    private void luBan(File file) {
        // Luban leaves files under 100 KB uncompressed and writes compressed output to the app's
        // Luban image directory.
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(Utils.getImagesPath("/" + "Luban" + "/" + "image" + "/"))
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

                    @Override
                    public void onSuccess(int i, File file) {
                        // The compressed file is sent as multipart field "file" with type
                        // image/jpg under its own name; the server's reply arrives through
                        // uploadFileLiveData.
                        RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
                        mViewModel.uploadFile(part); //上传文件

                    }

                    @Override
                    public void onError(int i, Throwable e) {
                        // A compression failure is only printed, so the image is neither uploaded
                        // nor attached.
                        e.printStackTrace();
                    }
                }).launch();
    }
}
