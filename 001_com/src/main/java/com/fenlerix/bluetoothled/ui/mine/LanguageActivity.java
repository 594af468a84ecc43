/*
 * Shows three language choices (simplified Chinese, traditional Chinese, English), puts a check
 * icon on the selected one and applies a new choice app-wide. initView only marks the stored
 * "language" preference (type 0). A tap calls setLanguage with type 1, which saves "languageType"
 * and "language" and switches the locale through MultiLanguages and the Resources configuration;
 * on success it also sets "language_set". Leaving by the back button or the back key checks
 * "language_set": when it is set, startMainActivity clears it, starts MainActivity and finishes
 * the activities tracked by AppManager. Otherwise the page simply finishes.
 */
package com.fenlerix.bluetoothled.ui.mine;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.hjq.language.MultiLanguages;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.baseapp.AppManager;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.databinding.ActivityLanguageZBinding;
import com.fenlerix.bluetoothled.ui.main.MainActivity;
import com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel;
import com.fenlerix.bluetoothled.util.LogUtils;

import java.util.Locale;

/**
 * @program: 语言设置
 **/
@PageId("我的-语言")
public class LanguageActivity extends BaseMvvmActivity<ActivityLanguageZBinding, AboutViewModel> {
    @Override
    public AboutViewModel initViewModel() {
        return new AboutViewModel(mContext);
    }

    @Override
    protected void onStart() {
        if (EasySP.init(this).getBoolean("visitor")) {
            TrackTools.setPageId(this, "我的-未登录-语言");
        } else {
            TrackTools.setPageId(this, "我的-已登录-语言");
        }
        super.onStart();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName(R.string.language);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True only after a successful switch that startMainActivity has not yet consumed.
                boolean is_first_setting = EasySP.init(LanguageActivity.this).getBoolean("language_set");
                if (is_first_setting) {
                    startMainActivity();
                }

                finish();

            }
        });

        // A stored value other than zh, tw or en leaves all three rows unchecked.
        String language = EasySP.init(this).getString("language");
        if (language.equals("zh")) {
            // Type 0 only moves the check icon, so opening the page neither rewrites preferences
            // nor reapplies the locale.
            setLanguage(0, 0);
        } else if (language.equals("tw")) {
            setLanguage(1, 0);
        }else if (language.equals("en")) {
            setLanguage(2, 0);
        }
    }

    @Override
    protected void initData() {
        TrackTools.setTag(mDataBinding.tvChineseSim, "我的-语言-简体中文按钮");
        TrackTools.setTag(mDataBinding.tvChineseTra, "我的-语言-繁体中文按钮");
        TrackTools.setTag(mDataBinding.tvEnglish, "我的-语言-英文按钮");
        TrackTools.setTag(mDataBinding.child.ivLeftView, "我的-语言-返回");

        mDataBinding.tvChineseSim.setOnClickListener(v -> {
            setLanguage(0, 1);
        });

        mDataBinding.tvChineseTra.setOnClickListener(v -> {
            setLanguage(1, 1);
        });

        mDataBinding.tvEnglish.setOnClickListener(v -> {
            setLanguage(2, 1);
        });
    }

    //0--简体1--繁体2--英文
    private void setLanguage(int position, int type) {
        // Stays false for a position outside 0–2, which skips the resources update and leaves
        // "language_set" unchanged.
        boolean isSuccess = false;
        if (position == 0) {
            mDataBinding.tvChineseSim.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.gender_se, 0);
            mDataBinding.tvChineseTra.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mDataBinding.tvEnglish.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (position == 1) {
            mDataBinding.tvChineseSim.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mDataBinding.tvChineseTra.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.gender_se, 0);
            mDataBinding.tvEnglish.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (position == 2) {
            mDataBinding.tvChineseSim.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mDataBinding.tvChineseTra.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mDataBinding.tvEnglish.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.gender_se, 0);
        }

        if (type == 1) {
            String languageType = "";
            Locale locale = null;
            if (position == 0) {
                languageType = "zh";
                locale = Locale.CHINA;
                isSuccess = MultiLanguages.setAppLanguage(LanguageActivity.this, Locale.CHINA);
            } else if (position == 1) {
                languageType = "tw";
                locale = Locale.TAIWAN;
                isSuccess = MultiLanguages.setAppLanguage(LanguageActivity.this, Locale.TAIWAN);
            } else if (position == 2) {
                languageType = "en";
                locale = Locale.ENGLISH;
                isSuccess = MultiLanguages.setAppLanguage(LanguageActivity.this, Locale.ENGLISH);
            }
            // Index and code are written before the success check, so they are stored even when
            // setAppLanguage returns false.
            EasySP.init(LanguageActivity.this).putInt("languageType", position);
            EasySP.init(LanguageActivity.this).putString("language", languageType);
            mDataBinding.tvLananguageTips.setText(getString(R.string.choose_language));
            setTitleName(R.string.language);
            if (isSuccess) {
                // 获取 Resources 对象
                Resources resources = getResources();
                // 获取当前配置
                Configuration configuration = getResources().getConfiguration();
                // 获取屏幕参数：获取分辨率
                DisplayMetrics dm = resources.getDisplayMetrics();
                // As well as going through MultiLanguages, the locale is written into this
                // activity's own Resources configuration through updateConfiguration.
                configuration.setLocale(locale);
                // 更新配置
                resources.updateConfiguration(configuration, dm);
                // Tells the back handlers that leaving this page must restart MainActivity.
                EasySP.init(LanguageActivity.this).putBoolean("language_set", true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog that startMainActivity may have shown.
        stopProgressDialog();
        LogUtils.log(LogUtils.Type.D, "Test->", "退出语言页");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean is_first_setting = EasySP.init(LanguageActivity.this).getBoolean("language_set");
        // Returning false without calling super skips the default back handling, leaving the page
        // to be closed by finishAllActivity in startMainActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK && is_first_setting) {
            startMainActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startMainActivity() {
        startProgressDialog();
        // Cleared first so a later back press does not start MainActivity a second time.
        EasySP.init(LanguageActivity.this).putBoolean("language_set", false);
        Intent intent = new Intent(LanguageActivity.this, MainActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        // Runs after startActivity, so the MainActivity launch is already requested when the other
        // activities are told to finish.
        AppManager.getAppManager().finishAllActivity();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_language_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }
}
