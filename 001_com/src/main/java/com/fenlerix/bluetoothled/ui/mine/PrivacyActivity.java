/*
 * Shows the privacy policy as styled text. initView uses the "url" extra, or when that is absent
 * picks a page from the stored "language" code, passed through ApiConstants.follow: "zh" and any
 * unknown value get the simplified Chinese page, "tw" the traditional one and "en" the English
 * one. It observes the view model's getHtmlContent, then asks the view model to load that address.
 * Comment blocks are cut from the returned HTML and the rest is rendered with Html.fromHtml.
 */
package com.fenlerix.bluetoothled.ui.mine;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.databinding.ActivityPrivacyZBinding;
import com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel;

/**
 * @program: 隐私协议
 **/
@PageId("我的-关于我们-隐私协议")
public class PrivacyActivity extends BaseMvvmActivity<ActivityPrivacyZBinding, AboutViewModel> {
    @Override
    public AboutViewModel initViewModel() {
        return new AboutViewModel(mContext);
    }

    @Override
    protected void onStart() {
        if (EasySP.init(this).getBoolean("visitor")) {
            TrackTools.setPageId(this, "我的-未登录-关于我们-隐私协议");
        } else {
            TrackTools.setPageId(this, "我的-已登录-关于我们-隐私协议");
        }
        super.onStart();
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        String url = getIntent().getExtras().getString("url");

        if(url == null){
            String language = EasySP.init(PrivacyActivity.this).getString("language");
            Log.e("22","======language======="+language);
            if (language.equals("zh")) {
                url =com.fenlerix.bluetoothled.base.api.ApiConstants.follow("http://docs.example/imgs/HL/chinese.html");
            } else if (language.equals("tw")) {
                url =com.fenlerix.bluetoothled.base.api.ApiConstants.follow("http://docs.example/imgs/HL/chineseCharacter.html");
            }else if (language.equals("en")) {
                url =com.fenlerix.bluetoothled.base.api.ApiConstants.follow("http://docs.example/imgs/HL/english.html");
            }else{
                url =com.fenlerix.bluetoothled.base.api.ApiConstants.follow("http://docs.example/imgs/HL/chinese.html");
            }
        }
        // Registered before getHtmlContent(url) is called and bound to this activity's lifecycle.
        mViewModel.getHtmlContent.observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean baseBean) {
                // 把有注释的内容去掉
                StringBuilder stringBuilder = new StringBuilder(baseBean.getData());
                // Each pass finds the first "<!--", looks for the "--!>" marker after it and
                // deletes through the marker's end (end + 4 covers its four characters); an opener
                // with no marker ends the loop and stays in the text. Example: "a<!--x--!>b" finds
                // the marker at index 6, deletes indices 1 to 9, and leaves "ab".
                while (stringBuilder.indexOf("<!--") != -1) {
                    int end = stringBuilder.indexOf("--!>", stringBuilder.indexOf("<!--"));
                    if (end == -1) {
                        break;
                    }
                    stringBuilder.delete(stringBuilder.indexOf("<!--"), end + 4);
                }
                mDataBinding.tvPricacyCen.setText(Html.fromHtml(stringBuilder.toString()));
            }
        });
        mViewModel.getHtmlContent(url);

    }

    @Override
    protected void initData() {
    }
    @Override
    protected int initLayoutId() {
        return R.layout.activity_privacy_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }


}
