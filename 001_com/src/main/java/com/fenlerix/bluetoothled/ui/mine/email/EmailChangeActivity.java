/*
 * Runs a two-step email change in which this activity is opened twice, with the mode chosen by the
 * source extra. With source 1 it shows the current email, requests a code for it and checks the
 * code. On success it opens itself again with source 2 and waits for a result. With source 2 it
 * takes a new address, requests and checks its code, saves the address under usermobile and
 * returns it with result 446. The source-1 instance then forwards the address to its own caller
 * with result 368 and closes.
 */
package com.fenlerix.bluetoothled.ui.mine.email;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.databinding.ActivityEmailChangeZBinding;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定邮箱/更改邮箱
 */
@PageId(value = "个人信息-邮箱更换-账号绑定")
public class EmailChangeActivity extends BaseMvvmActivity<ActivityEmailChangeZBinding, EmailChangeViewModel> {
    /**
     * Read from the launching intent's source extra, default 0. With 0 neither branch applies, so
     * no tracking page id is set here and neither button sends a request.
     */
    private int source;//source=1：原邮箱验证码 2:绑定(更换)新邮箱的验证码

    @Override
    protected void onStart() {
        String trackParm = "";
        // onStart reads source itself and re-applies the hint and button text on every start. For
        // source 1 the field is refilled from the email extra, so typed text is replaced whenever
        // the screen starts again, for example on return from the source-2 screen.
        source = getIntent().getIntExtra("source", 0);
        if (EasySP.init(this).getBoolean("visitor")) {
            trackParm = "我的-未登录-个人信息";
        } else {
            trackParm = "我的-已登录-个人信息";
        }
        if (source == 1) {
            TrackTools.setPageId(this, trackParm + "-更改邮箱-确认邮箱");
            mDataBinding.etAccountOld.setHint(getString(R.string.email_account_hint));
            mDataBinding.tvShadow.setText(getString(R.string.next_step));
            String email = getIntent().getStringExtra("email");
            mDataBinding.etAccountOld.setText(email);
        } else if (source == 2) {
            TrackTools.setPageId(this, trackParm + "-更改邮箱-确认新邮箱地址");
            mDataBinding.etAccountOld.setHint(getString(R.string.email_account_hint_w));
            mDataBinding.tvShadow.setText(getString(R.string.dialog_positive));
        }
        super.onStart();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName(R.string.account_binding);
        source = getIntent().getIntExtra("source", 0);
        //绑定邮箱(更换邮箱之前的确认邮箱)
        if (source == 1) {
            mDataBinding.etAccountOld.setHint(getString(R.string.email_account_hint));
            mDataBinding.tvShadow.setText(getString(R.string.next_step));
            String email = getIntent().getStringExtra("email");
            mDataBinding.etAccountOld.setText(email);
            TrackTools.setTag(mDataBinding.child.ivLeftView, "我的-个人信息-更改邮箱-确认邮箱-返回");
        } else if (source == 2) {//更换邮箱换绑新邮箱
            mDataBinding.etAccountOld.setHint(getString(R.string.email_account_hint_w));
            mDataBinding.tvShadow.setText(getString(R.string.dialog_positive));
            TrackTools.setTag(mDataBinding.child.ivLeftView, "我的-个人信息-更改邮箱-更换新邮箱-返回");
        }
        mDataBinding.etPassCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The confirm button is enabled only when the code is exactly four characters: 123
                // or 12345 disable it, 1234 enables it. Only the enabling branch also makes it
                // clickable.
                if (editable != null && editable.toString().length() == 4) {
                    mDataBinding.tvShadow.setEnabled(true);
                    mDataBinding.tvShadow.setClickable(true);
                } else {
                    mDataBinding.tvShadow.setEnabled(false);
                }
            }
        });


        //获取验证码
        mDataBinding.tvPassCode.setOnClickListener(view -> {
            // Unlike the password screen, there is no countdown check here; onTick disables the
            // button instead. Source 1 requests a code for the shown current address, source 2 for
            // the typed new one.
            String email = mDataBinding.etAccountOld.getText().toString().trim();
            if (source == 1) {
                if (!TextUtils.isEmpty(email)) {
                    mViewModel.oldEmailSms(email);
                } else {
                    ToastUitl.showShort(getString(R.string.toast_email_empty));
                }
            } else if (source == 2) {
                if (!TextUtils.isEmpty(email)) {
                    mViewModel.editEmailSms(email);
                } else {
                    ToastUitl.showShort(getString(R.string.toast_email_empty));
                }
            }
        });

        //下一步
        mDataBinding.tvShadow.setOnClickListener(view -> {
            String emailChange = mDataBinding.etAccountOld.getText().toString().trim();
            String code = mDataBinding.etPassCode.getText().toString().trim();
            // Code and email go to the view model as a map keyed code and email. Source 1 sends it
            // to the current-address check and source 2 to the new-address update.
            if (!TextUtils.isEmpty(emailChange) && !TextUtils.isEmpty(code)) {
                Map<String, Object> map = new HashMap<>();
                map.put("code", code);
                map.put("email", emailChange);
                //原邮箱校验
                if (source == 1) {
                    mViewModel.updateOldEmail(map);
                } else if (source == 2) {//换绑新邮箱
                    mViewModel.updateEmail(map);
                }
            } else {
                ToastUitl.showShort(getString(R.string.edit_complete));
            }

        });
    }

    @Override
    protected void initData() {
        // State code 5 from a failed request clears the stored token type and access token, then
        // sends the user to login.
        mViewModel.netErre.observe(this, integer -> {
            if (integer == 5) {
                EasySP.init(this).putString("token_type", "");
                EasySP.init(this).putString("access_token", "");
                startActivity(LoginActivity.class);
                finish();
            }
        });
        //获取新邮箱验证码成功
        mViewModel.editEmailSmsLiveData.observe(this, bean -> {
            // Both code requests start the same 60-second timer, so there is one countdown
            // whichever address the code went to.
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        });
        //获取原邮箱验证码成功
        mViewModel.oldEmailSmsLiveData.observe(this, bean -> {
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        });
        //校验原邮箱验证码成功
        mViewModel.updateOldEmailLiveData.observe(this, bean -> {
            // A verified current address opens a second instance of this activity in source 2 with
            // request code 335; its result comes back through onActivityResult.
            Bundle bundle = new Bundle();
            bundle.putInt("source", 2);
            startActivityForResult(EmailChangeActivity.class, bundle, 335);
        });
        //更新邮箱成功
        mViewModel.updateEmailLiveData.observe(this, bean -> {
            // The new address replaces the stored usermobile value and is put into this screen's
            // own launch intent. That intent is returned with result code 446 before the screen
            // closes.
            Intent intent = getIntent();
            String emailNew = mDataBinding.etAccountOld.getText().toString().trim();
            EasySP.init(this).putString("usermobile", emailNew);
            Log.e("TAG", "onActivityResult: ======email====000=" + emailNew);
            intent.putExtra("email", emailNew);
            setResult(446, intent);
            finish();
        });
    }

    @Override
    public EmailChangeViewModel initViewModel() {
        return new EmailChangeViewModel(mContext);
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_email_change_z;
    }

    private int time;

    /**
     * Sixty-second code countdown with one tick per second. With 12,300 ms left the label shows
     * 12S and the button stays disabled; onFinish restores the label, style and enabled state.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            time = (int) millisUntilFinished / 1000;
            Log.e("==", "==========time============" + time);
            mDataBinding.tvPassCode.setText(time + "S");
            mDataBinding.tvPassCode.setClickable(false);
            mDataBinding.tvPassCode.setEnabled(false);
            mDataBinding.tvPassCode.setTextAppearance(R.style.textNotEnable);
        }

        @Override
        public void onFinish() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            mDataBinding.tvPassCode.setTextAppearance(R.style.textGetCode);
            mDataBinding.tvPassCode.setText(R.string.code_bo);
            mDataBinding.tvPassCode.setClickable(true);
            mDataBinding.tvPassCode.setEnabled(true);

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the source-2 screen (request 335, result 446) is handled. Its email
        // extra is copied into this screen's intent and passed up with result 368, so both screens
        // close and the first caller gets the new address. Any other result, such as backing out
        // of the source-2 screen, leaves this screen open.
        if (requestCode == 335 && resultCode == 446) {
            Intent intent = getIntent();
            String emailNew = data.getStringExtra("email");
            Log.e("TAG", "onActivityResult: ======email====111=" + emailNew);
            intent.putExtra("email", emailNew);
            setResult(368, intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from reaching the binding after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


}
