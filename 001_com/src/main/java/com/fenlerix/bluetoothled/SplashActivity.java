/*
 * Launch screen that prepares first-run settings and routes the user onward. initView applies the
 * night skin when no theme is stored, clears the shared Constant.macConnectTime collection, then
 * posts a runnable that fills in a default language and branches on the stored isLogin flag. A
 * user who has already accepted goes through startMain, whose half-second delayed message lets the
 * handler choose MainActivity or LoginActivity from stored flags. Otherwise setPrompt shows up to
 * two PromptDialogs first. When the view model publishes country data, LoginActivity also opens,
 * and onDestroy drops any pending message so no page opens after the activity is gone.
 */
package com.fenlerix.bluetoothled;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hjq.language.MultiLanguages;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.databinding.ActivitySplashBinding;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.login.LoginViewModel;
import com.fenlerix.bluetoothled.ui.main.MainActivity;
import com.fenlerix.bluetoothled.ui.mine.PrivacyActivity;
import com.fenlerix.bluetoothled.util.AppLanguageUtils;
import com.fenlerix.bluetoothled.util.BluetoothUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.view.dialog.PromptDialog;

import java.util.Locale;

import skin.support.SkinCompatManager;

@PageId("启动页")
public class SplashActivity extends BaseMvvmActivity<ActivitySplashBinding, LoginViewModel> {

    /**
     * Read from preferences inside the posted runnable, not at construction; it becomes true only
     * after the user accepts a prompt dialog.
     */
    private boolean isLogin;

    private static final String TAG = "SplashActivity";

    @Override
    protected int initLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public LoginViewModel initViewModel() {
        return new LoginViewModel(mContext);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Runs only when no themeType is stored, so the night skin is forced once on first launch
        // and a theme stored later is left alone.
        if (StringUtil.isBlank(EasySP.init(this).getString("themeType"))) {
            //设置夜间模式
            SkinCompatManager.getInstance().loadSkin("night", null, 1);
            EasySP.init(this).putString("themeType", "night");
        }



        LogUtils.log(LogUtils.Type.D, "Test->", "SplashActivityAPP已启动");
        // Emptied at each launch so nothing recorded earlier in the same process carries over into
        // this session.
        Constant.macConnectTime.clear();
        // Posting to the view defers the login and language checks to the UI message queue, so
        // they run after initView has returned rather than inside it.
        mDataBinding.layout_2.post(new Runnable() {
            @Override
            public void run() {
                isLogin = EasySP.init(SplashActivity.this).getBoolean("isLogin");
                // A language is chosen only when none is stored; the code and languageType saved
                // here are what BaseFragment.getCurrentLanguage maps back (0 zh, 1 tw, 2 en).
                if (StringUtil.isBlank(EasySP.init(SplashActivity.this).getString("language"))) {
                    Locale targetLocale = AppLanguageUtils.getLocaleByLanguage("");
                    MultiLanguages.setAppLanguage(SplashActivity.this, targetLocale);
                    String language = "";
                    int languageType = 0;
                    // Example: a Traditional Chinese locale stores "tw" with type 1, while a
                    // locale matching none of the three stores an empty code with type 0.
                    if (Locale.ENGLISH.equals(targetLocale)) {
                        language = "en";
                        languageType = 2;
                    } else if (Locale.SIMPLIFIED_CHINESE.equals(targetLocale)) {
                        language = "zh";
                        languageType = 0;
                    } else if (Locale.TRADITIONAL_CHINESE.equals(targetLocale)) {
                        language = "tw";
                        languageType = 1;
                    }
                    else {
                        language = "";
                        languageType = 0;
                    }
                    EasySP.init(SplashActivity.this).putString("language", language);
                    EasySP.init(SplashActivity.this).putInt("languageType", languageType);
                }
                if (isLogin) {
                    // Bluetooth is checked only for returning users; without it the app shows a
                    // toast and closes instead of continuing.
                    if (BluetoothUtil.isBluetoothAvailable()) {
                        startMain();
                    }else {
                        ToastUitl.showShort(getString(R.string.not_support_Bluetooth));
                        finish();
                    }
                } else {
                    // A user who has not accepted yet sees the prompt dialog before any other
                    // page.
                    setPrompt();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Each time the view model publishes country data, LoginActivity opens with that data
        // under the Country key; the handler below sends an empty Country instead.
        mViewModel.getCountryData.observe(this, countryBean -> {
            Bundle bundle = new Bundle();
            bundle.putString("Country", countryBean.getData());
            startActivity(LoginActivity.class, bundle);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Shows the first prompt (content "1"). Accepting stores isLogin, runs MeshApp's initSDkAbout
     * and starts the delayed routing. Declining opens a second prompt (content "2") instead of
     * leaving.
     */
    private void setPrompt() {
        PromptDialog promptDialog = new PromptDialog(mContext);
        promptDialog.setOnClickBottomListener(new PromptDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                EasySP.init(SplashActivity.this).putBoolean("isLogin", true);
                MeshApp.getInstance().initSDkAbout();
                startMain();
            }

            @Override
            public void onNegtiveClick() {
                PromptDialog promptDialog = new PromptDialog(mContext);
                promptDialog.setOnClickBottomListener(
                        new PromptDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                EasySP.init(SplashActivity.this).putBoolean("isLogin", true);
                                MeshApp.getInstance().initSDkAbout();
                                startMain();
                            }

                            @Override
                            public void onNegtiveClick() {
                                // This path neither stores isLogin nor calls initSDkAbout, so the
                                // prompt appears again on the next launch.
                                startActivity(MainActivity.class);
                            }

                            @Override
                            public void onUserPrivacyClick() {
                                Bundle bundle = new Bundle();
                                // The stored language code selects which user agreement URL the
                                // privacy page loads.
                                String url = Constant.getLanguageUserAgreement(EasySP.init(mContext).getString("language"));
                                bundle.putString("url", url);
                                bundle.putString("title", getString(R.string.login_user_privacy_title));
                                startActivity(PrivacyActivity.class, bundle);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }

                            @Override
                            public void onPrivacyClick() {
                                Bundle bundle = new Bundle();
                                String url = Constant.getLanguagePrivacyAgreement(EasySP.init(mContext).getString("language"));
                                bundle.putString("url", url);
                                bundle.putString("title", getString(R.string.login_privacy_title));
                                startActivity(PrivacyActivity.class, bundle);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        });
                promptDialog.changeContent("2").show();
            }

            @Override
            public void onUserPrivacyClick() {
                // Same as the second dialog's handlers: the stored language picks the URL, and the
                // page slides in from the right.
                Bundle bundle = new Bundle();
                String url = Constant.getLanguageUserAgreement(EasySP.init(mContext).getString("language"));
                bundle.putString("url", url);
                bundle.putString("title", getString(R.string.login_user_privacy_title));
                startActivity(PrivacyActivity.class, bundle);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

            @Override
            public void onPrivacyClick() {
                Bundle bundle = new Bundle();
                String url = Constant.getLanguagePrivacyAgreement(EasySP.init(mContext).getString("language"));
                bundle.putString("url", url);
                bundle.putString("title", getString(R.string.login_privacy_title));
                startActivity(PrivacyActivity.class, bundle);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        promptDialog.changeContent("1").show();
    }

    /**
     * Routing is deferred by 500 ms through handler message 0 rather than opening a page directly.
     */
    private void startMain() {
        handler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it binds to the
     * main thread's looper and handleMessage runs on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The noNetWordLogin flag takes priority and skips the token check. Otherwise a
            // non-empty token_type leads to MainActivity, and no token leads to LoginActivity with
            // an empty Country.
            if(EasySP.init(SplashActivity.this).getBoolean("noNetWordLogin")){
                startActivity(MainActivity.class);
                return;
            }
            String token_type = EasySP.init(SplashActivity.this).getString("token_type");
            if (!TextUtils.isEmpty(token_type)) {
                startActivity(MainActivity.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("Country", "");
                startActivity(LoginActivity.class, bundle);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed message so the handler cannot start a page after this
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
