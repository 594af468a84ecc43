/*
 * Lets the user bind a new phone number by requesting a verification code and then submitting the
 * number, the code and the previously stored number. The two edit fields switch to bold while they
 * hold text, and the next button is enabled only for a four-character code. Network work goes
 * through the view model: its phoneCodeLiveData starts a countdown on the send button,
 * updateMobileLiveData closes the screen, and netErre value 5 logs out and closes it. The back
 * arrow is hidden and key presses are swallowed, so the screen normally closes only through one of
 * those two paths.
 */
package com.fenlerix.bluetoothled.ui.mine.bind;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.databinding.ActivityBindPhoneBinding;
import com.fenlerix.bluetoothled.ui.mine.email.EmailChangeViewModel;
import com.fenlerix.bluetoothled.util.CountDownUtil;
import com.fenlerix.bluetoothled.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import skin.support.utils.SkinPreference;

public class BindPhoneActivity extends BaseMvvmActivity<ActivityBindPhoneBinding, EmailChangeViewModel> {
    private int source;
    /**
     * Created only after a code request succeeds, then cleared and nulled in onDestroy so the
     * countdown does not outlive the screen.
     */
    private CountDownUtil countDownUtil;
    private int time;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public EmailChangeViewModel initViewModel() {
        return new EmailChangeViewModel(mContext);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Falls back to 0 when the launching intent carries no "source" extra.
        source = getIntent().getIntExtra("source", 0);

        setTitleName(R.string.account_binding);
        // Together with onKeyDown this removes both on-screen and hardware back navigation.
        mDataBinding.child.ivLeftView.setVisibility(View.GONE);

        mDataBinding.bindAccountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //有输入时使用粗体
                if (s.length() > 0) {
                    mDataBinding.bindAccountEdit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    mDataBinding.bindAccountEdit.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mDataBinding.bindCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The bold/normal switch runs in afterTextChanged here, while the account field
                // does it in onTextChanged; the visible effect is the same.
                if (s.length() > 0) {
                    mDataBinding.bindCodeEdit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    mDataBinding.bindCodeEdit.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                // Exactly four characters enables the button: "1234" enables it, while "123" or
                // "12345" disable it again.
                if (s != null && s.toString().length() == 4) {
                    mDataBinding.bindNextTv.setEnabled(true);
                    mDataBinding.bindNextTv.setClickable(true);
                } else {
                    mDataBinding.bindNextTv.setEnabled(false);
                }
            }
        });

        mDataBinding.bindCodeSendTv.setOnClickListener(v -> {
            //获取验证码
            String account = mDataBinding.bindAccountEdit.getText().toString().trim();
            // The value is trimmed first, so input made only of spaces is treated as blank.
            if (StringUtil.isBlank(account)) {
                ToastUitl.showShort(getString(R.string.toast_phone_empty));
                return;
            }
            // The countdown is not started here; it begins only when phoneCodeLiveData emits a
            // result.
            mViewModel.getMobileCode(account);

        });
        mDataBinding.bindNextTv.setOnClickListener(v -> {
            String account = mDataBinding.bindAccountEdit.getText().toString().trim();
            String bindCode = mDataBinding.bindCodeEdit.getText().toString().trim();
            // Both trimmed values must be non-empty, a separate check from the four-character rule
            // that enables the button.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(bindCode)) {
                ToastUitl.showShort(getString(R.string.edit_complete));
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("code", bindCode);
            map.put("mobile", account);
            String userMobile = EasySP.init(mContext).getString("user_mobile");
            // When no number is stored, or the stored value is blank, an empty string is sent as
            // oldMobile instead.
            map.put("oldMobile", StringUtil.isBlank(userMobile) ? "" : userMobile);
            // The result comes back through updateMobileLiveData, which finishes the activity.
            mViewModel.updateMobile(map);

        });
    }

    @Override
    protected void initData() {

        mViewModel.netErre.observe(this, integer -> {
            // Only the value 5 is acted on: the app-level logout runs before this screen is
            // finished, and every other value is ignored.
            if (integer == 5) {
                MeshApp.outLog(mActivity);
                finish();
            }
        });

        mViewModel.phoneCodeLiveData.observe(this, bean -> {
            //发送手机验证码
            countDownUtil = CountDownUtil.getInstance();
            int colorSkin1;
            //默认皮肤与换肤后使用不同的字体颜色
            if (SkinPreference.getInstance().getSkinName().isEmpty()) {
                colorSkin1 = ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF);
            } else {
                colorSkin1 = ContextCompat.getColor(mContext, R.color.newUiColor0088FF_100_FFFFFF_87_night);
            }
            // Runs a 60-step countdown on the send button, passing the skin-dependent colour, the
            // code_bo text, a second fixed colour and the "s" suffix.
            countDownUtil.startTime(mDataBinding.bindCodeSendTv, 60, colorSkin1, getString(R.string.code_bo), ContextCompat.getColor(mContext, R.color.newUiColor8E8E93), "s");
        });
        mViewModel.updateMobileLiveData.observe(this, bean -> {
            // Any emission counts as success; the bean's contents are not inspected.
            finish();
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放倒计时
        if (countDownUtil != null) {
            countDownUtil.clearTime();
            countDownUtil = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true without calling super consumes every key, including Back, so it cannot
        // close the screen.
        return true;
    }
}
