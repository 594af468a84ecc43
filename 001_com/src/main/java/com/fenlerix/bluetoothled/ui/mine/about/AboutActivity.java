/*
 * Builds the about screen: it shows the installed version name, checks for updates, opens the
 * feedback and privacy pages, and offers logout behind a confirmation dialog. Button handlers in
 * initView call AboutViewModel, and its results come back through the LiveData observers
 * registered in initData. A version result either shows an up-to-date dialog or opens the store
 * listing. Both a logout result and error code 5 clear the stored token_type and access_token,
 * then open LoginActivity and finish this screen. onStart sets a tracking page id according to the
 * "visitor" flag.
 */
package com.fenlerix.bluetoothled.ui.mine.about;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.wandersnail.commons.util.ToastUtils;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.common.bean.UpdateBean;
import com.fenlerix.bluetoothled.databinding.ActivityAboutZBinding;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.mine.PrivacyActivity;
import com.fenlerix.bluetoothled.ui.mine.feedback.FeedbackActivity;
import com.fenlerix.bluetoothled.view.CommonDialog;

@PageId("我的-关于我们")
public class AboutActivity extends BaseMvvmActivity<ActivityAboutZBinding, AboutViewModel> {
    /**
     * Created in initView. The update button uses it to check for and request
     * WRITE_EXTERNAL_STORAGE.
     */
    private RxPermissions rxPermissions;

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public AboutViewModel initViewModel() {
        return new AboutViewModel(mContext);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_about_z;
    }

    @Override
    protected void onStart() {
        if (EasySP.init(this).getBoolean("visitor")) {
            TrackTools.setPageId(this, "我的-未登录-关于我们");
        }else {
            TrackTools.setPageId(this, "我的-已登录-关于我们");
        }

        super.onStart();
    }

    @Override
    protected void initData() {
        /**
         * 版本检查结果
         */
        mViewModel.getVersionLiveData.observe(this, bluetoothGattChar -> {

            // A null data object or an empty versionCode is handled like the up-to-date case, but
            // shows only the toast.
            UpdateBean.DataBean parse = bluetoothGattChar.getData();
            if (parse != null && !TextUtils.isEmpty(parse.getVersionCode())){
                // Dots are removed before parsing, so "1.2.3" becomes 123, which is then compared
                // with the local integer version code. Any other non-digit character makes
                // parseInt throw NumberFormatException.
                int i = Integer.parseInt(parse.getVersionCode().replace(".", ""));
                // If the local code is equal or higher, the app counts as current: a dialog titled
                // with the local version name appears along with a toast. Otherwise a market: URI
                // for this package is opened.
                if (Utils.getVersionCode(this) >= i){
                    setUpdateDialog(getString(R.string.dialog_version), Utils.getVersionName(this));
                    ToastUitl.showShort(getString(R.string.dialog_version));
                }else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);
                }
            }else {
                ToastUitl.showShort(getString(R.string.dialog_version));
            }
        });

        //网络错误
        mViewModel.netErre.observe(this, int1 -> {
            // Only error code 5 clears the saved credentials and returns to login. All other codes
            // are ignored by this observer.
            if (int1 == 5){
                EasySP.init(this).putString("token_type", "");
                EasySP.init(this).putString("access_token", "");
                startActivity(LoginActivity.class);
                finish();
            }

        });
        /**
         * 退出登录
         */
        mViewModel.logoutLiveData.observe(this, bluetoothGattChar -> {

            // The credentials are cleared whatever the response body holds. finish() removes this
            // screen so back navigation from login does not return to it.
            EasySP.init(this).putString("token_type", "");
            EasySP.init(this).putString("access_token", "");
            startActivity(LoginActivity.class);
             finish();
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rxPermissions = new RxPermissions(this);

        setTitleName(getString(R.string.about_set));
        TrackTools.setTag(mDataBinding.child.ivLeftView, "我的-关于我们-返回");
        mDataBinding.tvAboutVersion.setText(Utils.getVersionName(this));
        mDataBinding.tvAboutUpdate.setOnClickListener(view -> {
            // The version check runs at once only if storage permission is already granted.
            // Otherwise a dialog explaining the request is shown first.
            if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                mViewModel.getVersion(0, "");
            }else {
                CommonDialog commonDialog = new CommonDialog(this);
                commonDialog.setSingle(false).setTitle(getString(R.string.permission_request_reason_update))
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                commonDialog.dismiss();
                                // The subscriber calls getVersion without reading aBoolean, so the
                                // check runs whether the permission was granted or denied.
                                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(aBoolean -> mViewModel.getVersion(0, ""));
                            }

                            @Override
                            public void onNegativeClick() {
                                commonDialog.dismiss();
                            }
                        }).show();

            }

        });
        /**
         * 意见反馈
         */
        mDataBinding.tvAboutFeedback.setOnClickListener(view -> {
            startActivity(FeedbackActivity.class);
        });
        /**
         * 隐私协议
         */
        mDataBinding.tvAboutPrivacy.setOnClickListener(view -> {
            // "zh", and any value not listed below, keeps the Chinese page address. "tw" and "en"
            // each select their own page.
            String language = EasySP.init(AboutActivity.this).getString("language");
            Log.e("22", "======language=======" + language);
            String url = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("http://privacy.example/pages/chinese.html");
            if (!language.equals("zh")){
                if (language.equals("tw")){
                    url = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("http://privacy.example/pages/chineseCharacter.html");
                }else if (language.equals("en")){
                    url = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("http://privacy.example/pages/english.html");
                }
            }
            Bundle bundle = new Bundle();
            // PrivacyActivity receives the chosen address under the key "url".
            bundle.putString("url", url);
            startActivity(PrivacyActivity.class, bundle);
        });
        /**
         * 退出登录
         */
        mDataBinding.tvAboutLogout.setOnClickListener(view -> {
            // Visitors only see a hint toast. The logout confirmation is shown only for
            // non-visitors.
            if (EasySP.init(mContext).getBoolean("visitor")){
                ToastUitl.showShort(getString(R.string.logout_mess_hint));
                return;
            }
            setDialog(getString(R.string.common_logout_mess));
        });


        TrackTools.setTag(mDataBinding.tvAboutUpdate, "我的-关于我们-检查更新按钮");
        TrackTools.setTag(mDataBinding.tvAboutFeedback, "我的-关于我们-意见反馈按钮");
        TrackTools.setTag(mDataBinding.tvAboutPrivacy, "我的-关于我们-隐私协议按钮");
        TrackTools.setTag(mDataBinding.tvAboutLogout, "我的-关于我们-注销账户按钮");
    }

    /**
     * 用浏览器打开链接
     */
    public void openBrowser(Context context, String url){
        Intent intent  = new Intent();        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, AboutActivity.this.getString(R.string.choose_cho)));
        } else {
            ToastUtils.showShort(R.string.parivacy_tip);
        }
    }
    /**
     * 展示stringDialog
     */
    private void setUpdateDialog(String tips, String title){
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setSingle(true).setTips(tips).setTitle(title).setPositive(getString(R.string.i_know_msg))
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        commonDialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                        commonDialog.dismiss();
                    }
                }).show();
    }
    /**
     * 展示stringDialog
     */
    private void setDialog(String title){
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setSingle(false).setTitle(title)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        mViewModel.logout();
                        commonDialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                        commonDialog.dismiss();
                    }
                }).show();
    }

}
