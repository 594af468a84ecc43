/*
 * Runs a two-step phone-number change, with the same screen reused for each step according to the
 * "source" extra. In step one (source 1) the current number is shown, a code is requested, and
 * code plus number go to updateOldMobile; when updateOldEmailLiveData emits, the screen launches
 * itself with source 2 under request 335. Step two (source 2) sends the new number, the code and
 * the stored old number to updateMobile, saves the new number as "user_mobile" and returns 446.
 * The first screen then forwards that number to its own caller with result 369, so both screens
 * close together.
 */
package com.fenlerix.bluetoothled.ui.mine.email;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.databinding.ActivityEmailChangeZBinding;
import com.fenlerix.bluetoothled.util.CountDownUtil;
import com.fenlerix.bluetoothled.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import skin.support.utils.SkinPreference;

public class PhoneChangeActivity extends BaseMvvmActivity<ActivityEmailChangeZBinding, EmailChangeViewModel> {

    /**
     * Step selector read from the intent, defaulting to 0; with any value other than 1 or 2
     * neither button sends a request.
     */
    private int  source;
    /**
     * Set only after a code request succeeds, so it stays null until then; onDestroy checks for
     * that.
     */
    private CountDownUtil countDownUtil;
    private int time;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_email_change_z;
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
    public void initView(Bundle savedInstanceState) {
        setTitleName(R.string.account_binding);

        mDataBinding.etAccountOld.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields turn bold while they hold text and return to normal when emptied.
                if (s.length() > 0) {
                    mDataBinding.etAccountOld.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    mDataBinding.etAccountOld.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        });
        mDataBinding.etPassCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mDataBinding.etPassCode.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    mDataBinding.etPassCode.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                // The confirm button is enabled only for exactly four characters: "123" and
                // "12345" disable it and "1234" enables it. This is the only length check, because
                // the click handler tests only for non-empty input.
                if (s != null && s.toString().length() == 4) {
                    mDataBinding.tvShadow.setEnabled(true);
                    mDataBinding.tvShadow.setClickable(true);
                } else {
                    mDataBinding.tvShadow.setEnabled(false);
                }
            }
        });
        source = getIntent().getIntExtra("source", 0);
        mDataBinding.etPassCode.setHint(getString(R.string.pass_code3));
        // Each step sets its own field hint and button text. Only step one pre-fills the field
        // with the "mobile" extra, so the user starts from the current number.
        if (source == 1) {
            //修改手机号
            mDataBinding.etAccountOld.setHint(getString(R.string.phone_account_hint));
            mDataBinding.tvShadow.setText(getString(R.string.next_step));
            String mobile = getIntent().getStringExtra("mobile");
            mDataBinding.etAccountOld.setText(mobile);
        } else if (source == 2) {
            //修改手机号第二步
            mDataBinding.etAccountOld.setHint(getString(R.string.phone_account_hint_w));
            mDataBinding.tvShadow.setText(getString(R.string.dialog_positive));
        }
        // Both steps send a code to whatever number is in the field. An empty field shows a toast
        // instead of calling the view model.
        mDataBinding.tvPassCode.setOnClickListener((v) -> {
            String account = mDataBinding.etAccountOld.getText().toString().trim();
            if (source == 1) {
                if (!TextUtils.isEmpty(account)) {
                    mViewModel.getMobileCode(account);
                } else {
                    ToastUitl.showShort(getString(R.string.toast_phone_empty));
                }
            } else if (source == 2) {
                if (!TextUtils.isEmpty(account)) {
                    mViewModel.getMobileCode(account);
                } else {
                    ToastUitl.showShort(getString(R.string.toast_phone_empty));
                }
            }
        });

        // The request map uses different keys per step: step one sends "code" and "phone", while
        // step two sends "code", "mobile" and "oldMobile".
        mDataBinding.tvShadow.setOnClickListener((v) -> {
            String mobile = mDataBinding.etAccountOld.getText().toString().trim();
            String passCode = mDataBinding.etPassCode.getText().toString().trim();
            if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(passCode)) {
                Map<String, Object> map = new HashMap<>();
                if (source == 1) {
                    //修改手机号
                    map.put("code", passCode);
                    map.put("phone", mobile);
                    mViewModel.updateOldMobile(map);
                } else if (source == 2) {
                    //修改手机号第二步
                    map.put("code", passCode);
                    map.put("mobile", mobile);
                    // A blank or missing stored number becomes an empty string, so the "oldMobile"
                    // key is always present in step two's request.
                    String str = EasySP.init(mContext).getString("user_mobile");
                    map.put("oldMobile", StringUtil.isBlank(str) ? "" : str);
                    mViewModel.updateMobile(map);
                }
            } else {
                ToastUitl.showShort(getString(R.string.edit_complete));
            }
        });
    }


    @Override
    protected void initData() {
        mViewModel.netErre.observe(this, integer -> {
            if (integer == 5){
                MeshApp.outLog(mActivity);
                finish();
            }
        });
        // Step two stores the number from the field rather than anything from the response, so
        // preferences hold the new number before the 446 result goes back to step one.
        mViewModel.updateMobileLiveData.observe(this, bean -> {
            Intent intent = getIntent();
            String mobile = mDataBinding.etAccountOld.getText().toString().trim();
            EasySP.init(this).putString("user_mobile",mobile);
            intent.putExtra("mobile", mobile);
            setResult(446, intent);
            finish();
        });
        mViewModel.phoneCodeLiveData.observe(this, bean -> {
            countDownUtil = CountDownUtil.getInstance();
            // An empty skin name selects the default blue color and any active skin selects the
            // night variant. The code button then counts down from 60 with the "s" suffix.
            int sColors = SkinPreference.getInstance().getSkinName().isEmpty() ? ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF) : ContextCompat.getColor(mContext, R.color.newUiColor0088FF_100_FFFFFF_87_night);
            countDownUtil.startTime(mDataBinding.tvPassCode, 60, sColors,
                    getString(R.string.code_bo), ContextCompat.getColor(mContext, R.color.newUiColor8E8E93), "s");
        });
        // Step one opens step two for result 335, and onActivityResult handles the reply.
        mViewModel.updateOldEmailLiveData.observe(this, bean -> {
            Bundle bundle = new Bundle();
            bundle.putInt("source", 2);
            startActivityForResult(PhoneChangeActivity.class, bundle, 335);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only step two's 446 result is handled, so backing out of step two leaves step one open.
        // Step two always attaches its intent with 446, so data carries the "mobile" extra here;
        // the number is passed on with 369.
        if (requestCode == 335 && resultCode == 446) {
            Intent intent = getIntent();
            String mobile = data.getStringExtra("mobile");
            Log.e("TAG", "onActivityResult: ======email====111=" + mobile);
            intent.putExtra("mobile", mobile);
            setResult(369, intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the running countdown so it stops updating the code button once the screen is
        // gone.
        if (countDownUtil != null) {
            countDownUtil.clearTime();
            countDownUtil = null;
        }
    }
}
