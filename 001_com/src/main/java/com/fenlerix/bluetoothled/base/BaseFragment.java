/*
 * Base fragment that wires a presenter, a model and an RxManager into each view it creates, and
 * offers shared helpers for titles, navigation, loading dialogs, toasts, theme and language.
 * onCreateView builds these before calling initPresenter and then initView, so subclasses can use
 * mPresenter and its context in both. Every navigation helper tags a non-null bundle with this
 * fragment's page id under CLASS_NAME. The language and night-mode checks read the same
 * preferences and skin state that SplashActivity sets up.
 */
package com.fenlerix.bluetoothled.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.baserx.RxManager;
import com.fenlerix.bluetoothled.base.commonutils.TUtil;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.commonwidget.LoadingDialog;

import skin.support.utils.SkinPreference;

public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment implements LifecycleObserver {
    public T mPresenter;
    public E mModel;
    public RxManager mRxManager;
    protected View rootView;
    public TextView titleBarTitle;
    public LinearLayout llRight;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused across calls, while the RxManager, presenter and
        // model are created again on every call.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResource(), container, false);
        }
        mRxManager = new RxManager();
        // Indexes 0 and 1 follow the order of the T and E type parameters; the presenter's context
        // is set only when a presenter was obtained.
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (this.mPresenter != null) {
            this.mPresenter.mContext = this.getActivity();
        }
        initPresenter();
        initView();
        return rootView;
    }

    protected abstract void initView();

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    /**
     * Needs rootView, so call it after onCreateView. The fields stay null when the layout lacks
     * those ids, and setTitleName tolerates that.
     */
    public void initTitleBar() {
        rootView.findViewById(R.id.ivLeftView);
        titleBarTitle = rootView.findViewById(R.id.tvTitle);
        llRight = rootView.findViewById(R.id.llRight);
    }

    public void setTitleName(String name) {
        if (titleBarTitle != null) {
            titleBarTitle.setText(name);
        }
    }

    /**
     * Resolves the string through mPresenter.mContext, so it needs a presenter whose context was
     * set in onCreateView.
     */
    public void setTitleName(int id) {
        setTitleName(mPresenter.mContext.getString(id));
    }

    /**
     * An empty hook that subclasses may override to handle incoming bytes.
     */
    public void receiver(byte[] bytes){}

    /**
     * Always sends a bundle, so the target page receives this fragment's page id under CLASS_NAME.
     */
    public void startActivity(Class<?> className) {
        Bundle bundle = new Bundle();
        bundle.putString("CLASS_NAME", TrackTools.getPageId(this));
        startActivity(className, bundle);
    }

    public void startActivityForResult(Class<?> className, int code) {
        Bundle bundle = new Bundle();
        bundle.putString("CLASS_NAME", TrackTools.getPageId(this));
        startActivityForResult(className, bundle, code);
    }

    /**
     * With a null bundle the intent carries no extras, not even CLASS_NAME.
     */
    public void startActivityForResult(Class<?> className, Bundle bundle, int code) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), className);
        if (bundle != null) {
            bundle.putString("CLASS_NAME", TrackTools.getPageId(this));
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, code);
    }

    /**
     * 带Bundle的页面跳转
     *
     * @param className 带Bundle的页面
     * @param bundle    传递的数据
     */
    public void startActivity(Class<?> className, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), className);
        if (bundle != null) {
            bundle.putString("CLASS_NAME", TrackTools.getPageId(this));
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startProgressDialog() {
        LoadingDialog.showDialogForLoading(getActivity(), true);
    }

    public void startProgressDialog(String message) {
        LoadingDialog.showDialogForLoading(getActivity(), message, true);
    }

    public void stopProgressDialog() {
        LoadingDialog.cancelDialogForLoading();
    }

    public void showShortToast(String message) {
        ToastUitl.showShort(message);
    }

    public void showShortToast(int code) {
        ToastUitl.showShort(code);
    }

    public void showLongToast(int code) {
        ToastUitl.showLong(code);
    }

    public void showLongToast(String message) {
        ToastUitl.showLong(message);
    }

    /**
     * Any non-empty skin name counts as night, which covers the "night" skin that SplashActivity
     * loads.
     */
    public boolean isNight() {
        return !SkinPreference.getInstance().getSkinName().isEmpty();
    }
    /**
     * Reverses the mapping that SplashActivity stores: 0 gives zh, 1 gives tw, 2 gives en, and any
     * other value falls back to zh.
     */
    public String getCurrentLanguage() {
        int type = EasySP.init(MeshApp.getContext()).getInt("languageType");
        if (type == 0) {
            return "zh";
        }else if (type == 1) {
            return "tw";
        }else if (type == 2) {
            return "en";
        }
        return "zh";
    }
}
