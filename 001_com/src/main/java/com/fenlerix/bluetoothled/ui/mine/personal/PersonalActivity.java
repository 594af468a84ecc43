/*
 * Shows and edits the user's profile. initView fills the form from the UserInfo.DataBean passed as
 * the "personal_bean" intent extra and builds the Save button. initData attaches the view model
 * observers and the click handlers. Saving takes one of two paths. If an avatar was picked into
 * strList, the image is compressed with Luban and sent through uploadFile, and the
 * uploadFileLiveData observer then posts the profile with the returned fileId. Otherwise the
 * profile JSON goes straight to editInfo, and editInfoLiveData closes the screen when the server
 * replies.
 */
package com.fenlerix.bluetoothled.ui.mine.personal;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.app.track.click.SensorsDataPrivate;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.CountryListBean;
import com.fenlerix.bluetoothled.bean.PersonalBean;
import com.fenlerix.bluetoothled.bean.UploadBean;
import com.fenlerix.bluetoothled.bean.UserInfo;
import com.fenlerix.bluetoothled.databinding.ActivityPersonalZBinding;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.mine.ChooseCountryActivity;
import com.fenlerix.bluetoothled.ui.mine.email.EmailChangeActivity;
import com.fenlerix.bluetoothled.util.LanguageUtils;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.view.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The page id from this annotation sits alongside the one onStart sets, which is chosen by the
 * stored "visitor" flag.
 */
@PageId("我的-个人信息")
public class PersonalActivity extends BaseMvvmActivity<ActivityPersonalZBinding, PersonalViewModel> {

    private static final int CODE_CHOOSE = 0x28;
    /**
     * These cache form values, but the save code re-reads them from the views, so the values
     * loaded from the intent only fill the fields.
     */
    private String nickName, city, company, occupation, website, lanterns, software;
    private RxPermissions rxPermissions;
    /**
     * Holds "M" or "F" once a sex box is clicked, or whatever the intent bean carried; an empty or
     * null value blocks saving.
     */
    private String sex;
    /**
     * Profile passed in through the intent; it supplies the country id when no new country was
     * picked, and the email handed to the email-change screen.
     */
    private UserInfo.DataBean dataBean;
    /**
     * Stays null until the first fetch; once it is loaded, later taps on the country field open
     * the chooser without another request.
     */
    private List<CountryListBean.DataBean.CountryBean> countryList;
    /**
     * Holds the path of the picked avatar, with at most one entry because gotoSelect clears the
     * list before adding; a non-empty list sends saving through the upload path.
     */
    private List<String> strList = new ArrayList<>();
    /**
     * Set only by the country chooser result; while it is null, saving keeps dataBean's country
     * id.
     */
    CountryListBean.DataBean.CountryBean countryBean;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_personal_z;
    }

    /**
     * 根据sp中是否为游客选择埋点页面id
     */
    @Override
    protected void onStart() {
        if (EasySP.init(this).getBoolean("visitor")) {
            TrackTools.setPageId(this, "我的-未登录-个人信息");
        } else {
            TrackTools.setPageId(this, "我的-已登录-个人信息");
        }
        super.onStart();
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public PersonalViewModel initViewModel() {
        return new PersonalViewModel(mContext);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Created here and used by the avatar click handler that initData attaches.
        rxPermissions = new RxPermissions(this);
        setTitleName(R.string.personal_info);
        // The Save button is inflated on its own and placed in the top bar's right area (llRight)
        // further down.
        Button button = (Button) View.inflate(this, R.layout.layout_top_bar_right_text, null);
        TrackTools.setTag(button, "我的-个人信息-保存按钮");
        TrackTools.setTag(mDataBinding.child.ivLeftView, "个人信息-返回");
        button.setOnClickListener(v -> {
            // Checks run in order: nickname, sex, country. The first failure shows its toast and
            // nothing is sent. city is the displayed country name in tvCity, and that text is what
            // gets stored as the city.
            nickName = mDataBinding.editNick.getText().toString().trim();
            city = mDataBinding.tvCity.getText().toString().trim();
            if (TextUtils.isEmpty(nickName)) {
                ToastUitl.showShort(getString(R.string.please_input_nick_name));
            } else if (TextUtils.isEmpty(sex)) {
                ToastUitl.showShort(getString(R.string.please_choose_sex));
            } else if (TextUtils.isEmpty(city)) {
                ToastUitl.showShort(getString(R.string.please_choose_country));
            } else {
                Log.e("TAG", "onClick: >>>>>>>>>>>>>>>>>>>>>" + strList.size());
                // The progress dialog is opened before either path. It is closed here for an empty
                // image path and in the Luban error callback; after a successful save the activity
                // finishes.
                startProgressDialog(getString(R.string.loading));
                if (strList.size() > 0) {
                    // An avatar whose getRealPath came back empty ends the save with a toast
                    // instead of uploading.
                    if (!TextUtils.isEmpty(strList.get(0))) {
                        File m_File = new File(strList.get(0));
                        luBan(m_File);
                    } else {
                        stopProgressDialog();
                        ToastUitl.showShort(getString(R.string.toast_img_empty));
                    }
                } else {
                    // Direct path with no new avatar: the optional fields are read as they stand,
                    // and empty strings are sent as they are.
                    company = mDataBinding.editCompany.getText().toString().trim();
                    occupation = mDataBinding.editProfes.getText().toString().trim();
                    website = mDataBinding.editUrl.getText().toString().trim();
                    lanterns = mDataBinding.editLamp.getText().toString().trim();
                    software = mDataBinding.editSoftware.getText().toString().trim();

                    PersonalBean personalBean = new PersonalBean();
                    PersonalBean.ledUserOtherInfoDto ledUserOtherInfoDto = new PersonalBean.ledUserOtherInfoDto();
                    ledUserOtherInfoDto.setCity(city);
                    ledUserOtherInfoDto.setCompany(company);
                    ledUserOtherInfoDto.setLanterns(lanterns);
                    ledUserOtherInfoDto.setOccupation(occupation);
                    ledUserOtherInfoDto.setSoftware(software);
                    ledUserOtherInfoDto.setWebsite(website);
                    personalBean.setLedUserOtherInfoDto(ledUserOtherInfoDto);
                    personalBean.setSex(sex);
                    personalBean.setNickName(nickName);
                    // countryBean is non-null only after a pick in ChooseCountryActivity;
                    // otherwise the id from the profile passed in is resent.
                    if (countryBean == null) {
                        personalBean.setCountryId(dataBean.getCountryId());
                    } else {
                        personalBean.setCountryId(countryBean.getId());
                    }
                    //将 bean 转换成  json
                    String json = new Gson().toJson(personalBean);
                    // The whole profile goes as one JSON body with the UTF-8 JSON media type.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                    mViewModel.editInfo(body);
                }
            }
        });
        llRight.addView(button);
        // If the extra is absent, the fields stay empty and sex stays null, so Save asks for a sex
        // until a box is clicked.
        dataBean = (UserInfo.DataBean) getIntent().getSerializableExtra("personal_bean");
        if (dataBean != null) {
            nickName = dataBean.getNickName();
            mDataBinding.editNick.setText(nickName);
            sex = dataBean.getSex();
            // Any value other than "M", including null or empty, checks the woman box. The field
            // sex itself is left unchanged, so for null the box shows checked while Save still
            // asks for a sex.
            if (!TextUtils.isEmpty(sex) && sex.equals("M")) {
                mDataBinding.cbSexMan.setChecked(true);
                mDataBinding.cbSexWoman.setChecked(false);
            } else {
                mDataBinding.cbSexMan.setChecked(false);
                mDataBinding.cbSexWoman.setChecked(true);
            }
            mDataBinding.editEmail.setText(dataBean.getUserMail());
            // The country name follows the app language: "en" shows the English name, "tw" the Tc
            // name, and anything else the Cn name. The same rule is used when a new country is
            // picked.
            if ("en".equals(LanguageUtils.getCurrentLanguage())) {
                mDataBinding.tvCity.setText(dataBean.getCountryEn());
            } else if ("tw".equals(LanguageUtils.getCurrentLanguage())) {
                mDataBinding.tvCity.setText(dataBean.getCountryTc());
            } else {
                mDataBinding.tvCity.setText(dataBean.getCountryCn());
            }
            UserInfo.DataBean.LedUserOtherInfoDtoBean ledUserOtherInfoDto = dataBean.getLedUserOtherInfoDto();
            if (ledUserOtherInfoDto != null) {
                // city is set here, but both save paths overwrite it with the text of tvCity.
                city = ledUserOtherInfoDto.getCity();
                company = ledUserOtherInfoDto.getCompany();
                mDataBinding.editCompany.setText(company);
                occupation = ledUserOtherInfoDto.getOccupation();
                mDataBinding.editProfes.setText(occupation);
                website = ledUserOtherInfoDto.getWebsite();
                mDataBinding.editUrl.setText(website);
                lanterns = ledUserOtherInfoDto.getLanterns();
                mDataBinding.editLamp.setText(lanterns);
                software = ledUserOtherInfoDto.getSoftware();
                mDataBinding.editSoftware.setText(software);
            }
            UserInfo.DataBean.ApiComFileInfoVoBean apiComFileInfoVo = dataBean.getApiComFileInfoVo();
            // The avatar URL is ApiConstants.follow applied to the image base plus filePath. A
            // missing file info or an empty path shows the default head image.
            if (apiComFileInfoVo != null) {
                if (!TextUtils.isEmpty(apiComFileInfoVo.getFilePath())) {
                    String url = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.example/imgs/") + apiComFileInfoVo.getFilePath();
                    Glide.with(this).load(url).into(mDataBinding.ivHead);
                } else {
                    mDataBinding.ivHead.setImageResource(R.mipmap.head_default);
                }
            } else {
                mDataBinding.ivHead.setImageResource(R.mipmap.head_default);
            }
        }
        Utils.setEditTextInputSpace(mDataBinding.editNick, 20);
        Utils.setEditTextInputSpace(mDataBinding.editCompany);
        Utils.setEditTextInputSpace(mDataBinding.editProfes);
        Utils.setEditTextInputSpace(mDataBinding.editUrl);
        Utils.setEditTextInputSpace(mDataBinding.editLamp);
        Utils.setEditTextInputSpace(mDataBinding.editSoftware);
        // The two labels get 130dp in English and 80dp otherwise; onResume sets these widths again
        // each time the screen resumes.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mDataBinding.tvLampUse.getLayoutParams();
        LinearLayout.LayoutParams layoutParams1 =
                (LinearLayout.LayoutParams) mDataBinding.tvUseSoftware.getLayoutParams();
        if ("en".equals(LanguageUtils.getCurrentLanguage())) {
            layoutParams.width = QMUIDisplayHelper.dp2px(mContext, 130);
            layoutParams1.width = QMUIDisplayHelper.dp2px(mContext, 130);
        } else {
            layoutParams.width = QMUIDisplayHelper.dp2px(mContext, 80);
            layoutParams1.width = QMUIDisplayHelper.dp2px(mContext, 80);
        }
        mDataBinding.tvLampUse.setLayoutParams(layoutParams);
        mDataBinding.tvUseSoftware.setLayoutParams(layoutParams1);

        //埋点
        TrackTools.setTag(mDataBinding.ivHead, "我的-个人信息-头像按钮");
        TrackTools.setTag(mDataBinding.cbSexMan, "我的-个人信息-性别按钮-男");
        TrackTools.setTag(mDataBinding.cbSexWoman, "我的-个人信息-性别按钮-女");
        TrackTools.setTag(mDataBinding.tvCity, "我的-个人信息-国家按钮");

        TrackTools.setTag(mDataBinding.editNick, "我的-个人信息-昵称");
        TrackTools.setTag(mDataBinding.editEmail, "我的-个人信息-邮箱按钮");
        TrackTools.setTag(mDataBinding.editCompany, "我的-个人信息-公司按钮");
        TrackTools.setTag(mDataBinding.editProfes, "我的-个人信息-职业按钮");
        TrackTools.setTag(mDataBinding.editUrl, "我的-个人信息-网址按钮");
        TrackTools.setTag(mDataBinding.editLamp, "我的-个人信息-常用灯具按钮");
        TrackTools.setTag(mDataBinding.editSoftware, "我的-个人信息-常用软件按钮");

        // Reports the tap to tracking on ACTION_DOWN and returns false, so the EditText still
        // handles the touch for focus and the keyboard.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    SensorsDataPrivate.trackViewOnClick(v);
                }
                return false;
            }
        };
        mDataBinding.editNick.setOnTouchListener(touchListener);
        mDataBinding.editCompany.setOnTouchListener(touchListener);
        mDataBinding.editProfes.setOnTouchListener(touchListener);
        mDataBinding.editUrl.setOnTouchListener(touchListener);
        mDataBinding.editLamp.setOnTouchListener(touchListener);
        mDataBinding.editSoftware.setOnTouchListener(touchListener);
    }


    @Override
    protected void initData() {
        // Save succeeded: toast, then finish with the slide-out-right animation, applied through
        // overridePendingTransition after finish.
        mViewModel.editInfoLiveData.observe(this, upDateBeanBaseBean -> {
            ToastUitl.showShort(getString(R.string.save_succ));
            finish();
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
        });

        // Second step of the avatar path. When data is null, no profile request is sent.
        mViewModel.uploadFileLiveData.observe(this, uploadBeanBaseBean -> {
            UploadBean.DataBean data = uploadBeanBaseBean.getData();
            if (data != null) {
                String fileId = data.getFileId();
                // Fields are read again when the upload reply arrives, so edits made while the
                // upload was running are included.
                nickName = mDataBinding.editNick.getText().toString().trim();
                city = mDataBinding.tvCity.getText().toString().trim();
                company = mDataBinding.editCompany.getText().toString().trim();
                occupation = mDataBinding.editProfes.getText().toString().trim();
                website = mDataBinding.editUrl.getText().toString().trim();
                lanterns = mDataBinding.editLamp.getText().toString().trim();
                software = mDataBinding.editSoftware.getText().toString().trim();

                PersonalBean personalBean = new PersonalBean();
                PersonalBean.ledUserOtherInfoDto ledUserOtherInfoDto = new PersonalBean.ledUserOtherInfoDto();
                ledUserOtherInfoDto.setCity(city);
                ledUserOtherInfoDto.setCompany(company);
                ledUserOtherInfoDto.setLanterns(lanterns);
                ledUserOtherInfoDto.setOccupation(occupation);
                ledUserOtherInfoDto.setSoftware(software);
                ledUserOtherInfoDto.setWebsite(website);
                personalBean.setLedUserOtherInfoDto(ledUserOtherInfoDto);
                personalBean.setSex(sex);
                personalBean.setNickName(nickName);
                // Carries the uploaded fileId and the same country id as the direct save path.
                personalBean.setCountryId(countryBean == null ? dataBean.getCountryId() : countryBean.getId());
                // The only difference from the direct save is the fileId that links the uploaded
                // image.
                personalBean.setFileId(fileId);
                String json = new Gson().toJson(personalBean);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                Log.e("22", "===postInfo====" + json);
                mViewModel.editInfo(body);
            }
        });
        //国家列表
        mViewModel.CountryListBean.observe(this, countryListBeanBaseBean -> {
            // Reached after tvCity was tapped with no cached list. A non-null list is cached in
            // countryList and the chooser opens at once; a null list shows an empty toast.
            countryList = countryListBeanBaseBean.getData().getRecords();
            if (countryList != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("countryList", (ArrayList) countryList);
                startActivityForResult(ChooseCountryActivity.class, bundle, 0x3ea);
            } else {
                ToastUitl.showShort(R.string.empty);
            }
        });

        // Only the value 5 is handled here: both stored token strings are cleared, login opens,
        // and this screen finishes. Other values are ignored.
        mViewModel.netErre.observe(this, integer -> {
            if (integer == 5) {
                EasySP.init(PersonalActivity.this).putString("token_type", "");
                EasySP.init(PersonalActivity.this).putString("access_token", "");
                startActivity(LoginActivity.class);
                finish();
            }
        });
        mDataBinding.ivHead.setOnClickListener(v -> showPermissionDialog(rxPermissions));
        // The two sex handlers set sex and uncheck the other box, so exactly one box stays
        // checked.
        mDataBinding.cbSexMan.setOnClickListener(v -> {
            sex = "M";
            mDataBinding.cbSexMan.setChecked(true);
            mDataBinding.cbSexWoman.setChecked(false);
        });

        mDataBinding.cbSexWoman.setOnClickListener(v -> {
            sex = "F";
            mDataBinding.cbSexMan.setChecked(false);
            mDataBinding.cbSexWoman.setChecked(true);
        });
        // Does nothing without a profile bean. The result comes back under request code 0x291 and
        // is matched in onActivityResult.
        mDataBinding.editEmail.setOnClickListener(v -> {
            if (dataBean != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("source", 1);
                bundle.putString("email", dataBean.getUserMail());
                startActivityForResult(EmailChangeActivity.class, bundle, 0x291);
            }

        });
        // On the first tap the list is fetched and the CountryListBean observer opens the chooser;
        // later taps pass the cached list directly. Both use request code 0x3ea.
        mDataBinding.tvCity.setOnClickListener(v -> {
            if (countryList == null) {
                mViewModel.getCountryList();
            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("countryList", (ArrayList) countryList);
                startActivityForResult(ChooseCountryActivity.class, bundle, 0x3ea);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs after initView and on every resume, replacing the widths set there: 120dp in
        // English. Otherwise it is 80dp, then matched to tvTheUrl's width in a posted runnable,
        // because that width is known only after layout.
        if ("en".equals(LanguageUtils.getCurrentLanguage())) {
            mDataBinding.tvLampUse.setWidth(QMUIDisplayHelper.dp2px(mContext, 120));
            mDataBinding.tvUseSoftware.setWidth(QMUIDisplayHelper.dp2px(mContext, 120));
        } else {
            mDataBinding.tvLampUse.setWidth(QMUIDisplayHelper.dp2px(mContext, 80));
            mDataBinding.tvUseSoftware.setWidth(QMUIDisplayHelper.dp2px(mContext, 80));
            mDataBinding.tvTheUrl.post(() -> {
                mDataBinding.tvUseSoftware.setWidth(mDataBinding.tvTheUrl.getWidth());
                mDataBinding.tvLampUse.setWidth(mDataBinding.tvTheUrl.getWidth());
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new email is applied only for result code 0x170 with a non-empty "email" extra.
        if (requestCode == 0x291 && resultCode == 0x170) {
            String email = data.getStringExtra("email");
            Log.e("TAG", "onActivityResult: ======email====222=" + email);
            if (!TextUtils.isEmpty(email)) {
                mDataBinding.editEmail.setText(email);
            }
        }
        //获取国家列表回调
        if (requestCode == 0x3ea && resultCode == RESULT_OK) {
            // The picked country is kept for the next save and shown by the same language rule
            // used in initView.
            countryBean = data.getParcelableExtra("country");
            if (countryBean != null) {
                if ("en".equals(LanguageUtils.getCurrentLanguage())) {
                    mDataBinding.tvCity.setText(countryBean.getNameEn());
                } else if ("tw".equals(LanguageUtils.getCurrentLanguage())) {
                    mDataBinding.tvCity.setText(countryBean.getNameTc());
                } else {
                    mDataBinding.tvCity.setText(countryBean.getNameCn());
                }
            }
        }
    }

    private void luBan(File imageToUpload) {
        // Luban leaves files under 100 KB uncompressed. The filter passes empty paths and ".mp4"
        // files through without compressing them. Output goes to the Luban images folder.
        Luban.with(this)
                .load(imageToUpload)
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
                        // The file is sent as a multipart part named "file" with type image/jpg.
                        // The reply arrives in the uploadFileLiveData observer, which completes
                        // the save.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                        mViewModel.uploadFile(body);
                    }

                    @Override
                    public void onError(int index, Throwable e) {
                        // On a compression failure the dialog is closed and neither an upload nor
                        // a save is sent.
                        e.printStackTrace();
                        stopProgressDialog();
                    }
                }).launch();
    }

    private void showPermissionDialog(RxPermissions rxPermission) {
        // With camera and both storage permissions already granted, the picker opens at once;
        // otherwise an explanation dialog comes first.
        if (rxPermission.isGranted(Manifest.permission.CAMERA) && rxPermission.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            gotoSelect();
        } else {
            final CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setSingle(false).setTitle(getString(R.string.permission_request_reason_leave_message)).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    commonDialog.dismiss();
                    // Asks for the three permissions and opens the picker when the request emits
                    // its result.
                    rxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .subscribe(granted -> gotoSelect());
                }

                @Override
                public void onNegativeClick() {
                    // Declining only closes the dialog; the current avatar and strList stay as
                    // they are.
                    commonDialog.dismiss();
                }
            }).show();
        }
    }

    private void gotoSelect() {
        // Opens the gallery for images only and allows at most one pick.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .isOriginalSkipCompress(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        Log.e("TAG", "onResult: =====拍照========" + result.size());
                        // A pick replaces any earlier path and shows a local preview. Nothing is
                        // uploaded until Save is pressed.
                        if (result.size() > 0) {
                            strList.clear();
                            LocalMedia localMedia = result.get(0);
                            strList.add(localMedia.getRealPath());
                            Glide.with(PersonalActivity.this).load(strList.get(0)).into(mDataBinding.ivHead);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

}
