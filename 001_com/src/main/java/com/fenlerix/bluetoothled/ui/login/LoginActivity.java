/*
 * Login screen that signs a user in with an email code or a password, or as a visitor identified
 * by a device UUID, and then opens the main screen. Button handlers build a JSON body with a
 * prefixed principal and pass it to LoginViewModel.login. Results come back through the view
 * model's LiveData fields, which initView observes. The boolean type selects the mode (true for
 * code, false for password) and is read by the submit handler, the merge-retry path and
 * checkLoginEnable, while time and countDownTimer pace the code button. A finished login goes to
 * returnLogin, which either asks for a visitor merge or sets mainLivdata to leave the screen.
 */
package com.fenlerix.bluetoothled.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.realsil.sdk.support.utilities.NetworkHelper;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.app.track.TrackingHelper;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.baseapp.AppManager;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.bean.LoginBean;
import com.fenlerix.bluetoothled.bean.PhoneBean;
import com.fenlerix.bluetoothled.databinding.ActivityLoginBinding;
import com.fenlerix.bluetoothled.ui.main.MainActivity;
import com.fenlerix.bluetoothled.ui.mine.PrivacyActivity;
import com.fenlerix.bluetoothled.util.LanguageUtils;
import com.fenlerix.bluetoothled.util.VisitroUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@PageId("登录页-验证码（密码）")
public class LoginActivity extends BaseMvvmActivity<ActivityLoginBinding, LoginViewModel> {
    /**
     * Seconds left before another code can be requested; 0 means the code button may send again.
     */
    private int time = 0;
    /**
     * True while the code form is shown and false for the password form; only the tvSwitch handler
     * flips it.
     */
    private boolean type = true;
    /**
     * Counts down 60 s in 1 s ticks. It starts only after the server accepts a code request, and
     * tvCode stays disabled until onFinish.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 42,300 ms left gives time 42 and the label "42S", because integer division
            // drops the fraction.
            time = (int) (millisUntilFinished / 1000);
            Log.e("==","==========time============"+ time);
            mDataBinding.tvCode.setText(time+"S");
            if (isNight()){
                mDataBinding.tvCode.setTextAppearance(R.style.textEnable);
            }
        }

        @Override
        public void onFinish() {
            // Resetting to 0 lets the tvCode click handler send a request again.
            time = 0;
            mDataBinding.tvCode.setText(getString(R.string.code_bo));
            mDataBinding.tvCode.setEnabled(true);
            if(countDownTimer!=null) {
                countDownTimer.cancel();
            }
        }
    };

    @Override
    public LoginViewModel initViewModel() {
        return new LoginViewModel(this);
    }

    @Override
    protected void initData() {
        AppManager.getAppManager().finishAllActivity(this);
        mDataBinding.topBar.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
        mDataBinding.topBar.updateBottomDivider(0,0,0,R.color.transparent);

        setTitleName("");
        String mobile = EasySP.init(this).getString("usermobile");
        setListeners();
        // Prefills the account saved under "usermobile" by the last login attempt.
        if (!TextUtils.isEmpty(mobile)) {
            mDataBinding.etAccount.setText(mobile);
        }
        // The link span in this text only receives clicks once LinkMovementMethod is set on the
        // TextView.
        mDataBinding.tvPrivacyPolicyNotice.setText(mViewModel.generateSp());
        mDataBinding.tvPrivacyPolicyNotice.setMovementMethod(LinkMovementMethod.getInstance());
        // Fires when the privacy link built in generateSp is tapped. The saved language goes
        // through LanguageUtils.chinese and becomes the url extra for PrivacyActivity.
        mViewModel.clickableSpan.observe(this,(String language)->{
            TrackTools.CustromTrackViewOnClick(this,"登录页-验证码（密码）","登录页-验证码（密码）-隐私政策");
            Bundle bundle = new Bundle();
            bundle.putString("url", LanguageUtils.chinese(language));
            startActivity(PrivacyActivity.class,bundle);
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            boolean isChange = bundle.getBoolean("FROM_CHANGE_PASSWORD");
            // performClick runs the tvSwitch listener attached in initView and flips type from its
            // starting true to false, so it only switches once that listener is set.
            if (isChange){
                // 跳转修改密码页面后返回到登录页面，自动切换为密码登录
                mDataBinding.tvSwitch.performClick();
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TrackTools.setTag(mDataBinding.tvVisitorMode,"登录页-验证码（密码）-访客模式");
        TrackTools.setTag(mDataBinding.tvCommit,"登录页-验证码（密码）-登录");
        TrackTools.setTag(mDataBinding.tvCode,"登录页-验证码（密码）-获取验证码");
        // Checks consent, then the account, then the field for the current mode, and stops with a
        // toast at the first one that fails before sending the login.
        mDataBinding.tvCommit.setOnClickListener(view -> {
            if (!mDataBinding.cbPolicyNotice.isChecked()) {
                ToastUitl.showShort(getString(R.string.please_check_notice));
                return;
            }
            String account = mDataBinding.etAccount.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                ToastUitl.showShort(getString(R.string.toast_email_empty));
                return;
            }
            String principal = "";
            String credentials = "";
            // Example: in password mode with account abc the principal is "PASSWORDOREMAIL&abc".
            // In code mode it is "EMAILSMS&abc", with the code as credentials.
            if (!type) {
                credentials = mDataBinding.etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(credentials)) {
                    ToastUitl.showShort(getString(R.string.toast_login_pass_empty));
                    return;
                }
                principal = "PASSWORDOREMAIL&" + account;
            } else {
                credentials = mDataBinding.etCode.getText().toString().trim();
                if (TextUtils.isEmpty(credentials)) {
                    ToastUitl.showShort(getString(R.string.toast_login_code_empty));
                    return;
                }
                principal = "EMAILSMS&" + account;
            }

            PhoneBean bean = new PhoneBean();
            bean.setPrincipal(principal);
            bean.setCredentials(credentials);
            // By default Gson writes '&' as a Unicode escape, and disabling HTML escaping keeps
            // the principal literal in the JSON.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String json = gson.toJson(bean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            Log.e("22", "======bean=======" + principal);
            // Saved before the request, so the account is prefilled next time even if the login
            // fails.
            EasySP.init(this).putString("usermobile", account);
            // Marks this as an account login, which returnLogin uses to decide whether a visitor
            // merge is needed.
            mViewModel.isVistor = false;
            mViewModel.login(body);
        });
        // The labels show the mode being switched to: from code mode (type true) the password form
        // appears and type becomes false. checkLoginEnable is not rerun here, so tvCommit keeps
        // its enabled state until the next edit.
        mDataBinding.tvSwitch.setOnClickListener(view -> {
            mDataBinding.tvTitle.setText(type ? getString(R.string.toast_login_pass) : getString(R.string.logo_code));
            mDataBinding.tvSwitch.setText(type ? getString(R.string.logo_code) : getString(R.string.toast_login_pass));
            mDataBinding.relativeEditCode.setVisibility(type ? View.GONE : View.VISIBLE);
            mDataBinding.relativeEditPass.setVisibility(type ? View.VISIBLE : View.GONE);
            if (type){
                TrackTools.CustromTrackViewOnClick(this,"登录页-验证码（密码）","登录页-验证码（密码）-密码登录");
            }else {
                TrackTools.CustromTrackViewOnClick(this,"登录页-验证码（密码）","登录页-验证码（密码）-验证码登录");
            }
            type = !type;
        });
        mDataBinding.tvCode.setOnClickListener(view -> {
            // Taps are ignored while the countdown runs. The button is disabled before the request
            // and enabled again by the emailCodeLiveData observer on failure, or by onFinish.
            if (time == 0) {
                String account = mDataBinding.etAccount.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUitl.showShort(getString(R.string.toast_email_empty));
                    return;
                }
                mDataBinding.tvCode.setEnabled(false);
                mViewModel.getEmailCode(account);
            }
        });
        mDataBinding.cbPolicyNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                TrackTools.CustromTrackViewOnClick(LoginActivity.this,"登录页-验证码（密码）","登录页-验证码（密码）-隐私协议复选框");
            }
        });
        // 访客模式
        mDataBinding.tvVisitorMode.setOnClickListener(view -> {
            if (!mDataBinding.cbPolicyNotice.isChecked()) {
                ToastUitl.showShort(getString(R.string.please_check_notice));
                return;
            }

            // When offline, opens the main screen as a visitor without any request and sets both
            // flags in preferences.
            if (!NetworkHelper.isNetworkConnected(MeshApp.getContext())){
                startActivity(MainActivity.class);
                EasySP.init(this).putBoolean("visitor",true);
                EasySP.init(this).putBoolean("noNetWordLogin",true);
                finish();
                return;
            }
            Log.e("22", "======UUID=======" + VisitroUtils.getMyUUID(mContext) );
            // The device UUID serves as both identifier and credential, and the principal is
            // "VISITOR&" followed by the UUID.
            PhoneBean bean = new PhoneBean();
            bean.setPrincipal("VISITOR&" + VisitroUtils.getMyUUID(mContext));
            bean.setCredentials(VisitroUtils.getMyUUID(mContext));
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String json = gson.toJson(bean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            Log.e("22", "======bean=======" + bean.toString());
            // Set before login so that returnLogin skips the merge and the loginLiveData observer
            // skips saving user_email.
            mViewModel.isVistor = true;
            mViewModel.login(body);
        });
        mViewModel.emailCodeLiveData.observe(this, baseBean -> {
            // A non-zero code frees the button at once, including the code getEmailCode builds
            // from a failed request.
            if (baseBean.getCode() != 0) {
                time = 0;
                mDataBinding.tvCode.setText(getString(R.string.code_bo));
                mDataBinding.tvCode.setEnabled(true);
                if (countDownTimer!= null) {
                    countDownTimer.cancel();
                }
            }else {
                // Only a zero code starts the 60 s countdown.
                ToastUitl.showShort(getString(R.string.code_send_success));
                if (countDownTimer !=null){
                    countDownTimer.start();
                }
            }
        });
        // A merge is only requested after a non-visitor login while the "visitor" flag was set.
        // Success drops the stored visitor data, stores the account's own id and opens the main
        // screen.
        mViewModel.postVisitorMergeLiveData.observe(this,(BaseBean baseBean)->{
            if (baseBean.getCode() == 0){
                VisitroUtils.clearVisitorMsg(this);
                // loginLiveData still holds the account login that led to this merge.
                EasySP.init(this).putString("userId", mViewModel.loginLiveData.getValue().getData().getUserId());
                startActivity(MainActivity.class);
                finish();
            }else {
                // On a non-zero result the visitor state is dropped and the same login is sent
                // again from the current fields. With the visitor flag now false, returnLogin goes
                // straight to mainLivdata.
                mViewModel.isVistor = false;
                EasySP.init(this).putBoolean("visitor",false);
                String account = mDataBinding.etAccount.getText().toString().trim();
                // An empty account ends the retry silently, without a toast.
                if (TextUtils.isEmpty(account)) {
                    return;
                }
                String principal = "";
                String credentials = "";
                if (!type) {
                    credentials = mDataBinding.etPassword.getText().toString().trim();
                    if (TextUtils.isEmpty(credentials)) {
                        ToastUitl.showShort(getString(R.string.toast_login_pass_empty));
                        return;
                    }
                    principal = "PASSWORDOREMAIL&" + account;
                } else {
                    credentials = mDataBinding.etCode.getText().toString().trim();
                    if (TextUtils.isEmpty(credentials)) {
                        ToastUitl.showShort(getString(R.string.toast_login_code_empty));
                        return;
                    }
                    principal = "EMAILSMS&" + account;
                }

                PhoneBean bean = new PhoneBean();
                bean.setPrincipal(principal);
                bean.setCredentials(credentials);
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                String json = gson.toJson(bean);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                Log.e("22", "======bean=======" + principal);
                EasySP.init(this).putString("usermobile", account);
                mViewModel.login(body);
            }
        });
        mViewModel.loginLiveData.observe(this, (LoginBean loginBean) -> {
            // returnLogin runs first: it stores the login and chooses between a merge and the main
            // screen.
            mViewModel.returnLogin(loginBean);
            if (!mViewModel.isVistor) {
                EasySP.init(this).putString("user_email", mDataBinding.etAccount.getText().toString().trim());
            }
        });
        mViewModel.mainLivdata.observe(this, (Boolean aBoolean) -> {
            // If there is no tracking id yet, a new one is requested and the main screen opens
            // after 1000 ms behind a progress dialog. Otherwise the main screen opens at once.
            if (TrackingHelper.getInstance(this).getCurrentId() == null){
                TrackingHelper.getInstance(this).getNewCurrentId();
                startProgressDialog();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressDialog();
                        startActivity(MainActivity.class);
                        finish();
                    }
                }, 1000);
            }else {
                startActivity(MainActivity.class);
                finish();
            }
        });
    }

    private void setListeners() {
        //当账号输入时。进行判断情况，以确定按钮是否可用
        mDataBinding.etAccount.setMyTextWatcherImp(editable -> {//当用户名输入时。进行判断是否需要可用按钮
            checkLoginEnable();
        });
        //当密码输入时。进行判断情况，以确定按钮是否可用
        mDataBinding.etPassword.setMyTextWatcherImp(editable -> {
            checkLoginEnable();
        });
        mDataBinding.etCode.setMyTextWatcherImp(editable -> {
            checkLoginEnable();
        });
    }

    /**
     * 验证按钮是否可以被点击状态
     */
    private void checkLoginEnable() {
        // In password mode the account and the password must both be non-empty, and in code mode
        // the account and the code. Example: account "abc" with an empty code leaves tvCommit
        // disabled.
        if (!type){
            if (mDataBinding.etAccount.getText().length() > 0
                    && mDataBinding.etPassword.getText().length() > 0) {
                mDataBinding.tvCommit.setEnabled(true);
            } else {
                mDataBinding.tvCommit.setEnabled(false);
            }
        }else {
            if (mDataBinding.etAccount.getText().length() > 0
                    && mDataBinding.etCode.getText().length() > 0) {
                mDataBinding.tvCommit.setEnabled(true);
            } else {
                mDataBinding.tvCommit.setEnabled(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from writing to the binding after the screen is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public int initVariableId() {
        return 2;
    }
}
