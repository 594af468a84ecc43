/*
 * Runs the password-change screen. The user enters a new password twice and a verification code,
 * which is sent to the mobile number stored under usermobile. The activity checks the fields and
 * hands requests to ChangePassViewModel, which reports results back through LiveData observed in
 * initData. A successful code request starts a 60-second countdown that locks the code button. A
 * successful change, or a failure with state code 5, clears the stored tokens and opens
 * LoginActivity.
 */
package com.fenlerix.bluetoothled.ui.mine.change;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.google.gson.Gson;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.ChangePassBean;
import com.fenlerix.bluetoothled.databinding.ActivityChangeZBinding;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 修改密码
 */
@PageId(value = "我的-修改密码")
public class ChangePassActivity extends BaseMvvmActivity<ActivityChangeZBinding, ChangePassViewModel> {
    /**
     * Seconds left in the code countdown. Each timer tick writes it and onFinish resets it to 0;
     * the code button's click handler sends a request only while it is 0 or below.
     */
    private int time;

    @Override
    protected void onStart() {
        // Sets the tracking page id from the stored visitor flag before the base onStart runs, so
        // the page is tagged as the logged-out or logged-in variant.
        if (EasySP.init(this).getBoolean("visitor")) {
            TrackTools.setPageId(this, "我的-未登录-修改密码");
        } else {
            TrackTools.setPageId(this, "我的-已登录-修改密码");
        }
        super.onStart();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        setTitleName(R.string.password_set);
        setListener();
        TrackTools.setTag(mDataBinding.child.ivLeftView, "我的-修改密码-返回");

        //获取验证码
        mDataBinding.tvPassCode.setOnClickListener(view -> {
            TrackTools.CustromTrackViewOnClick(this, TrackTools.getPageId(this), "我的-修改密码-获取验证码按钮", false);
            // Clicks during a running countdown are ignored. A code request also needs both
            // password fields filled, and it uses the mobile number stored under usermobile, not a
            // typed value.
            if (time <= 0) {
                String passNew = mDataBinding.etPassNew.getText().toString().trim();
                String passAgain = mDataBinding.etPassAgain.getText().toString().trim();
                if (!TextUtils.isEmpty(passNew) && !TextUtils.isEmpty(passAgain)) {
                    String mobile = EasySP.init(this).getString("usermobile");
                    Log.e("22", "=====getForgetCode======" + mobile);
                    mViewModel.getForgetCode(mobile);
                } else {
                    ToastUitl.showShort(getString(R.string.edit_complete));
                }
            }
        });
        //修改
        mDataBinding.tvChange.setOnClickListener(view -> {
            TrackTools.CustromTrackViewOnClick(this, TrackTools.getPageId(this), "我的-修改密码-提交按钮", false);
            String passNew = mDataBinding.etPassNew.getText().toString().trim();
            String passAgain = mDataBinding.etPassAgain.getText().toString().trim();
            String passCode = mDataBinding.etPassCode.getText().toString().trim();
            // Submit path: all three trimmed fields must be non-empty, then the two passwords must
            // match. If either check fails, a toast names the problem and nothing is sent.
            if (!TextUtils.isEmpty(passNew) && !TextUtils.isEmpty(passAgain) && !TextUtils.isEmpty(passCode)) {
                if (passNew.equals(passAgain)) {
                    String mobile = EasySP.init(this).getString("usermobile");
                    ChangePassBean changePassBean = new ChangePassBean();
                    changePassBean.setLoginPassword(passAgain);
                    changePassBean.setUserMobile(mobile);
                    changePassBean.setCode(passCode);
                    // The bean holding the password, stored mobile and code is serialised with
                    // Gson and wrapped as a UTF-8 JSON request body for the view model.
                    String jsonStr = new Gson().toJson(changePassBean);
                    RequestBody postInfo = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
                    Log.e("22", "===postInfoStr====");
                    mViewModel.forgetPass(postInfo);
                } else {
                    ToastUitl.showShort(getString(R.string.toast_pass_diff));
                }

            } else {
                ToastUitl.showShort(getString(R.string.edit_complete));
            }
        });
    }

    @Override
    public ChangePassViewModel initViewModel() {
        return new ChangePassViewModel(this);
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_change_z;
    }

    /**
     * Sixty-second countdown ticking once per second, started only when a code request succeeds.
     * The cast applies before the division, so 41,700 ms left gives 41700 / 1000 = 41, shown as
     * 41S while the button is disabled and styled as not enabled.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            time = (int) millisUntilFinished / 1000;
            Log.e("==", "==========time============" + time);
            mDataBinding.tvPassCode.setText(time + "S");
            mDataBinding.tvPassCode.setTextAppearance(R.style.textNotEnable);
            mDataBinding.tvPassCode.setClickable(false);
            mDataBinding.tvPassCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Resetting time to 0 is what lets the click handler accept a new code request.
            time = 0;
            mDataBinding.tvPassCode.setText(R.string.code_bo);
            mDataBinding.tvPassCode.setClickable(true);
            mDataBinding.tvPassCode.setEnabled(true);
            mDataBinding.tvPassCode.setTextAppearance(R.style.textGetCode);

        }
    };


    @Override
    protected void initData() {
        // On a successful change, the stored token type and access token are cleared. The login
        // screen then opens with FROM_CHANGE_PASSWORD set to true, and this screen closes.
        mViewModel.forgetPassLiveData.observe(this, bean -> {
            ToastUitl.showShort(getString(R.string.modify_succ));
            EasySP.init(this).putString("token_type", "");
            EasySP.init(this).putString("access_token", "");
            Bundle bundle = new Bundle();
            bundle.putBoolean("FROM_CHANGE_PASSWORD", true);
            startActivity(LoginActivity.class, bundle);
            finish();

        });
        // State code 5 from either failed request clears the tokens and opens login without the
        // extra flag. Other codes only produce the view model's toast.
        mViewModel.netErre.observe(this, integer -> {
            if (integer == 5) {
                EasySP.init(this).putString("token_type", "");
                EasySP.init(this).putString("access_token", "");
                startActivity(LoginActivity.class);
                finish();
            }
        });
        // The countdown starts only after the server accepts the code request, so a failed request
        // leaves the button usable.
        mViewModel.getForgetCodeLiveData.observe(this, bean -> {
            if (countDownTimer != null) {
                countDownTimer.start();
            }

        });
    }

    /**
     * Each of the three inputs re-runs checkLoginEnable after every edit, keeping the submit
     * button's enabled state in step with the fields.
     */
    private void setListener() {
        mDataBinding.etPassNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
               checkLoginEnable();
            }
        });
        mDataBinding.etPassAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
               checkLoginEnable();
            }
        });
        mDataBinding.etPassCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkLoginEnable();
            }
        });
    }

    /**
     * 设置提交按钮是否可用
     */
    private void checkLoginEnable() {
        // Uses raw lengths, not trimmed text. A field holding only spaces enables the button, and
        // the click handler then rejects it after trimming with the edit_complete toast.
        if (mDataBinding.etPassNew.getText().length() > 0 && mDataBinding.etPassAgain.getText().length() > 0
                && mDataBinding.etPassCode.getText().length() > 0) {
            mDataBinding.tvChange.setEnabled(true);
        } else {
            mDataBinding.tvChange.setEnabled(false);

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the binding once the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
