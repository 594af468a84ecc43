/*
 * Runs the login-screen requests and hands each result to LoginActivity through LiveData fields:
 * login to loginLiveData, code requests to emailCodeLiveData and visitor merges to
 * postVisitorMergeLiveData. The activity sets isVistor before login, and returnLogin reads it to
 * store the result and then either request a merge or set mainLivdata. generateSp builds the
 * consent text, whose link posts the saved language to clickableSpan.
 */
package com.fenlerix.bluetoothled.ui.login;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.bean.LoginBean;
import com.fenlerix.bluetoothled.util.SpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class LoginViewModel extends BaseMvvmViewModel {
    public MutableLiveData<LoginBean> loginLiveData = new MediatorLiveData<>();
    public  MutableLiveData<BaseBean> emailCodeLiveData = new MediatorLiveData<>();
    public MutableLiveData<BaseBean> postVisitorMergeLiveData = new MediatorLiveData<>();
    /** The country of the user, which the start screen hands on to the login screen. */
    public MutableLiveData<BaseBean> getCountryData = new MediatorLiveData<>();

    public MutableLiveData<Boolean> mainLivdata = new MediatorLiveData<>();
    public MutableLiveData<String> clickableSpan = new MediatorLiveData<>();
    private boolean isMergeFail;
    public boolean isVistor;

    public LoginViewModel(Context application) {
        super(application);
    }
    /**
     * On success the LoginBean is posted. On failure the method only shows a toast and clears
     * isVistor, so nothing is posted and the screen stays open.
     */
    public void login(RequestBody body) {
        doSubscribe(Api.getDefault(1).login("app",body), new LoadingDialogObserver<LoginBean>(true,mContext.get()) {
            @Override
            public void onSuccess(LoginBean bean) {
                loginLiveData.setValue(bean);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                isVistor = false;
            }
        });
    }



    public void getEmailCode(String account) {
        doSubscribe(Api.getDefault(1).getEmailCode(account), new LoadingDialogObserver<BaseBean>(true,mContext.get()) {
            @Override
            public void onSuccess(BaseBean bean) {
                emailCodeLiveData.setValue(bean);
            }
            @Override
            public void onFailure(String msg, int code) {
                // A failure is wrapped in a BaseBean that carries the error code, so the
                // activity's observer resets the code button the same way it does for a non-zero
                // server code.
                BaseBean bean = new BaseBean();
                bean.setCode(code);
                bean.setMsg(msg);
                emailCodeLiveData.setValue(bean);
                ToastUitl.showShort(msg);
            }
        });
    }
    public void postVisitorMerge(Map<String,Object> maps) {
        doSubscribe(Api.getDefault(1).postVisitorMerge(maps), new LoadingDialogObserver<BaseBean>(true,mContext.get()) {
            @Override
            public void onSuccess(BaseBean bean) {
                postVisitorMergeLiveData.setValue(bean);
            }
            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
            }
        });
    }
    public SpannableString generateSp() {
        String part1 = mContext.get().getString(R.string.im_agree_text);
        String part2 = mContext.get().getString(R.string.privacy_olicy);
        SpannableString ss = new SpannableString(part1 + part2);
        // Example: a part1 of 10 characters and a part2 of 14 give the white span over [0,10) and
        // the link over [10,24).
        int len1 = part1.length();
        ss.setSpan(new ForegroundColorSpan(mContext.get().getResources().getColor(R.color.white)), 0,len1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        len1 += part2.length();
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The language is read when the link is tapped, so a change made after the text
                // was built is still picked up.
                String language = EasySP.init(mContext.get()).getString("language");
                clickableSpan.setValue(language);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Drawn in color_C8000A with no underline, instead of the default link style.
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(mContext.get(), R.color.color_C8000A));
            }
        }, part1.length(), len1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return ss;
    }
    /**
     * SpUtils.loginData runs before any branch, so the login is stored even when a merge follows.
     */
    public void returnLogin(LoginBean loginBean) {
        SpUtils.loginData(mContext.get(), loginBean,isMergeFail,isVistor);
        if (isMergeFail){
            return;
        }
        if (!isVistor) {
            // A stored visitor flag on an account login means there is visitor data to merge. Its
            // id is read from "userId" after loginData has run.
            if (EasySP.init(mContext.get()).getBoolean("visitor")) {
                Map<String, Object> map = new HashMap<>();
                map.put("visitorId", EasySP.init(mContext.get()).getString("userId"));
                map.put("visitorUsername", EasySP.init(mContext.get()).getString("visitorUsername"));
                postVisitorMerge(map);
            } else {
                mainLivdata.setValue(true);
            }
        } else {
            mainLivdata.setValue(true);
        }
    }
}
