/*
 * Shows one help-center article. The intent's id is fetched by the view model, and the observed
 * result is rendered as HTML in a WebView, with the title and body chosen by the stored language
 * setting. Tracking page ids come from the visitor flag and the titleOne extra. Failure code 5
 * clears the stored token and opens login, and the back key walks WebView history before leaving.
 */
package com.fenlerix.bluetoothled.ui.mine.help.detail;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.databinding.ActivityHelpDetailZBinding;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;

@PageId("帮助详情")
public class HelpDetailActivity extends BaseMvvmActivity<ActivityHelpDetailZBinding, HelpDetailViewModel> {
    private String id;

    @Override
    public HelpDetailViewModel initViewModel() {
        return new HelpDetailViewModel(mContext);
    }

    @Override
    protected void onStart() {
        String pageName = "我的-未登录-帮助中心-" + getIntent().getStringExtra("titleOne");
        // The stored visitor flag decides between the not-logged-in and logged-in tracking page
        // id, each suffixed with the intent's titleOne extra.
        if (EasySP.init(this).getBoolean("visitor")) {
            TrackTools.setPageId(this, "我的-未登录-帮助中心-" + getIntent().getStringExtra("titleOne"));
        } else {
            TrackTools.setPageId(this, "我的-已登录-帮助中心-" + getIntent().getStringExtra("titleOne"));
        }
        super.onStart();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        setTitleName("");
        TrackTools.setTag(mDataBinding.child.ivLeftView,"我的-帮助中心-" + getIntent().getStringExtra("titleOne")+"-返回");
        //移除系统js框
        mDataBinding.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        mDataBinding.webView.removeJavascriptInterface("accessibility");
        mDataBinding.webView.removeJavascriptInterface("accessibilityTraversal");
        // Colour value 0 is fully transparent, so the layout background shows behind the page.
        mDataBinding.webView.setBackgroundColor(0);
        WebSettings settings = mDataBinding.webView.getSettings();
        // Script and file access are turned off; the page only displays HTML text passed in
        // through loadDataWithBaseURL.
        settings.setJavaScriptEnabled(false);
        settings.setSupportZoom(false);
        //是否可以随便输入密码咯（安全问题）
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        settings.setBuiltInZoomControls(true);
        // Text is scaled to 250 percent; this works together with the 0.5 initial scale in the
        // generated viewport tag.
        settings.setTextZoom(250);
        settings.setUseWideViewPort(true);//调整到适合webview大小
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);//设置排版
        // The result comes back through getProblemInfoLiveData, which is observed in initData.
        // LiveData hands its latest value to an observer once that observer becomes active.
        id = getIntent().getStringExtra("id");
        mViewModel.getProblemInfo(id);
    }

    @Override
    protected void initData() {
        mViewModel.netErre.observe(this, integer -> {
            // Code 5 empties the stored token type and access token, then opens the login screen
            // and closes this one. Other codes only get the view model's toast.
            if (integer == 5) {
                EasySP.init(this).putString("token_type", "");
                EasySP.init(this).putString("access_token", "");
                startActivity(LoginActivity.class);
                finish();
            }
        });
        mViewModel.getProblemInfoLiveData.observe(this, response -> {
            if (response.getData() != null) {
                String cStr = "";
                String title = "";
                // languageType 0 reads the One fields, 1 the plain fields and 2 the Two fields.
                // Any other value, say 3, keeps the plain title and content read just below. A
                // response with null data leaves the page untouched.
                int languageType = EasySP.init(MeshApp.getContext()).getInt("languageType");
                title = response.getData().getTitle();
                cStr = response.getData().getContentInfo();
                if (languageType == 0) {
                    cStr = response.getData().getContentInfoOne();
                    title = response.getData().getTitleOne();
                } else if (languageType == 1) {
                    cStr = response.getData().getContentInfo();
                    title = response.getData().getTitle();
                } else if (languageType == 2) {
                    cStr = response.getData().getContentInfoTwo();
                    title = response.getData().getTitleTwo();
                }

                setTitleName(title);
                // Content is wrapped in a minimal HTML document that zeroes margins and caps
                // images at 45 percent width.
                mDataBinding.webView.loadDataWithBaseURL(null, "<html>" +
                        "<head>" +
                        "<meta name=\"viewport\" content=\"width=device-width, initial-scale=0.5, user-scalable=no\"> " +
                        "<style>" +
                        "*{margin:0;padding:0;}" +
                        "img{max-width: 45%; width:auto; height:auto;}" +
                        "</style>" +
                        "</head>" +
                        "<body>" + cStr +
                        "</body>" +
                        "</html>", "text/html", "utf-8", null);

            }
        });
    }


    @Override
    protected int initLayoutId() {
        return R.layout.activity_help_detail_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history and consumes the key; only when no history is
        // left does the activity handle it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mDataBinding.webView.canGoBack()) {
            mDataBinding.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy to release its resources.
        if (mDataBinding.webView != null) {
            mDataBinding.webView.destroy();
        }
    }
}
