/*
 * Base class for data-bound fragments. onCreateView inflates the layout through DataBinding, binds
 * ButterKnife and registers with EventBus if the subclass asks to. It then gets the view model and
 * calls the subclass hooks initView and initData, in that order. The navigation helpers put the
 * TrackTools page id into outgoing Bundles under CLASS_NAME. The resume, pause and hidden
 * callbacks report page show and hide to TrackingHelper. A visibility flag is pushed down through
 * child fragments of this same base type, and subclasses can block or customise it.
 */
package com.fenlerix.bluetoothled.base.mvvm;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.app.track.TrackingHelper;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.commonwidget.LoadingDialog;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.DeviceTool4RemoteControlActivity;
import com.fenlerix.bluetoothled.util.LogUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import skin.support.utils.SkinPreference;

/**
 * DB is the generated binding for initLayoutId(). VM is the view model; when initViewModel()
 * returns null it is read from the second type argument, so the order of the type parameters
 * matters.
 */
public abstract class BaseMvvmFragment<DB extends ViewDataBinding, VM extends BaseMvvmViewModel> extends Fragment {

    /**
     * Created in onCreateView for the host activity, so it is null until the first view exists and
     * is replaced for each new view.
     */
    public RxPermissions rxPermissions;
    protected DB mDataBinding;
    protected VM mViewModel;
    protected Context mContext;
    /** Log tag and source tag of the page (its class name); main-thread handler for delayed work. */
    protected String TAG = getClass().getSimpleName();
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    private int viewModelId;
    private boolean isLoaded = false;

    /**
     * Subclasses return true to be registered with EventBus in onCreateView and unregistered in
     * onDestroyView. The value must stay the same between those two calls, or register and
     * unregister no longer pair up.
     */
    protected boolean isEventBus() {
        return false;
    }

    /**
     * Empty by default; subclasses override it to handle byte arrays passed to them.
     */
    public void receiver(byte[] bytes) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mDataBinding = DataBindingUtil.inflate(inflater, initLayoutId(), container, false);
        View rootView = mDataBinding.getRoot();
        // 绑定到butterknife
        ButterKnife.bind(this, rootView);

        rxPermissions = new RxPermissions(getActivity());
        if (isEventBus()) {
            EventBus.getDefault().register(this);
        }
        // The view model and binding variable are set before initView, so subclasses can use
        // mViewModel and mDataBinding there and in initData.
        initViewDataBinding();
        initView();

        initData();
        return rootView;
    }

    /**
     * 设置layout
     */
    protected abstract int initLayoutId();

    /**
     * 初始化 ViewModel DataBinding
     */
    private void initViewDataBinding() {
        //关联ViewModel
        viewModelId = initVariableId();

        // A non-null result from the initViewModel override wins; otherwise the class is found by
        // reflection.
        mViewModel = initViewModel();
        if (mViewModel == null) {
            // getGenericSuperclass sees only the direct superclass, so this works when the
            // concrete fragment extends BaseMvvmFragment<FooBinding, FooViewModel> directly, and
            // index 1 gives FooViewModel. A subclass of such a fragment has a non-parameterized
            // superclass and falls back to ViewModel.class.
            Type type = getClass().getGenericSuperclass();
            Class modelClass;
            if (type instanceof ParameterizedType) {
                modelClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[1];
            } else {
                //如果没有指定泛型参数，则默认使用ViewModel
                modelClass = ViewModel.class;
            }
            // The provider is scoped to the activity. Fragments of one activity that ask for the
            // same class share one instance, which lives until the activity is finished.
            mViewModel = (VM) createViewModel(this.getActivity(), modelClass);
        }
        // viewModelId must be the BR id of a variable declared in this layout; otherwise
        // setVariable returns false and binds nothing.
        mDataBinding.setVariable(viewModelId, mViewModel);
        //支持LiveData绑定xml，数据改变，UI自动会更新
        mDataBinding.setLifecycleOwner(this);
        //让ViewModel拥有View的生命周期感应
        getLifecycle().addObserver(mViewModel);
    }

    /**
     * 创建ViewModel
     *
     * @param cls
     * @param <T>
     * @return
     */
    public <T extends ViewModel> T createViewModel(FragmentActivity activity, Class<T> cls) {
        ViewModelProvider viewModelProvider = new ViewModelProvider(activity);
        return viewModelProvider.get(cls);
    }

    /**
     * 初始化viewModel变量的id
     *
     * @return BR的id
     */
    public abstract int initVariableId();

    /**
     * 初始化ViewModel
     *
     * @return 继承BaseViewModel的ViewModel
     */
    public VM initViewModel() {
        return null;
    }

    /**
     * 初始化界面view
     */
    protected abstract void initView();

    /**
     * Writes the page id under CLASS_NAME even when it is empty. The two-argument overload then
     * overwrites it only with a non-empty id.
     */
    public void startActivity(Class<?> clz) {
        Bundle bundle = new Bundle();
        bundle.putString("CLASS_NAME", TrackTools.getPageId(this));
        startActivity(clz, bundle);
    }

    /**
     * startActivityForResult
     *
     * @param clz Class
     */
    public void startActivityForResult(Class<?> clz, int requestCode) {
        // A fresh bundle is built so the CLASS_NAME extra is always sent with the request.
        Bundle bundle = new Bundle();
        bundle.putString("CLASS_NAME", TrackTools.getPageId(this));
        startActivityForResult(clz, bundle, requestCode);
    }

    /**
     * @param clz        Class
     * @param bundle     bundle
     * @param reqeustCod reqeustCode
     */
    public void startActivityForResult(Class<?> clz, Bundle bundle, int reqeustCod) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clz);
        // With a null bundle the intent carries no extras at all, so the target gets no
        // CLASS_NAME.
        if (bundle != null) {
            bundle.putString("CLASS_NAME", TrackTools.getPageId(this));
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, reqeustCod);
    }


    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clz);
        if (bundle != null) {
            String className = TrackTools.getPageId(this);
            // An empty page id is not written here, so any CLASS_NAME already in the caller's
            // bundle is kept.
            if (!TextUtils.isEmpty(className)) {
                bundle.putString("CLASS_NAME", className);
            }

            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startProgressDialog() {
        LoadingDialog.showDialogForLoading(this.getActivity());
    }

    public void startProgressDialog(String msg) {
        LoadingDialog.showDialogForLoading(getActivity(), msg, true);
    }

    public void stopProgressDialog() {
        // requireActivity throws IllegalStateException while the fragment is detached; the catch
        // logs it instead of crashing. A finishing activity leaves the dialog as it is.
        try {
            if (!requireActivity().isFinishing()) {
                LoadingDialog.cancelDialogForLoading();
            }
        } catch (Exception e) {
            LogUtils.log(LogUtils.Type.D, "Test->", "1捕获到错误日志：" + e.getMessage());
        }
    }


    public Dialog createProgressDialog(String msg) {
        return LoadingDialog.createDialogForLoading(this.getActivity(), msg,
                true);
    }

    public void showShortToast(String msg) {
        ToastUitl.showShort(msg);
    }

    public void showShortToast(int msgId) {
        ToastUitl.showShort(msgId);
    }

    public void showLongToast(int msgId) {
        ToastUitl.showLong(msgId);
    }

    public void showLongToast(String msgId) {
        ToastUitl.showLong(msgId);
    }


    /**
     * 指定是否是夜间模式
     */
    public boolean isNight() {
        // True when the skin name stored by the skin library is not empty.
        String id = SkinPreference.getInstance().getSkinName();
        return !id.isEmpty();
    }


    @Override
    public void onDestroyView() {
        // Releases the binding of the destroyed view; a new one is made on the next onCreateView.
        if (null != mDataBinding) {
            mDataBinding.unbind();
        }
        if (isEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();


    public String getCurrentLanguage() {
        // Maps the stored languageType as 0 to zh, 1 to tw and 2 to en. Any other value falls
        // through the switch and keeps the starting value zh.
        int language = EasySP.init(MeshApp.getContext()).getInt("languageType");
        String myLanguage = "zh";
        switch (language) {
            case 0://中文
                myLanguage = "zh";
                break;
            case 1://繁体中文
                myLanguage = "tw";
                break;
            case 2://英文
                myLanguage = "en";
                break;
        }
        return myLanguage;
    }


    public Context getMyContext() {
        // mContext is normally set in onAttach. Before that, getActivity is tried, which is still
        // null while the fragment is detached.
        if (mContext == null) {
            mContext = this.getActivity();
        }
        return mContext;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    protected boolean mIsDataLoaded = false;

    /**
     * Dispatches only on a change, so repeated calls with the same value do nothing. mIsVisible
     * starts false, so a first setVisible(false) is ignored.
     */
    public void setVisible(boolean isVisible) {
        if (isVisible != mIsVisible) {
            dispatchVisibility(isVisible);
        }
    }

    /**
     * call child fragments to show/hide.
     */
    protected void dispatchVisibility(boolean visible) {
        // The flag is stored before the checks. An intercepted or not-yet-added fragment still
        // keeps its state but does not pass it to its children.
        mIsVisible = visible;
        if (interceptVisibilityEvent() || !isAdded()) {
            return;
        }

        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BaseMvvmFragment) {
                BaseMvvmFragment baseFragment = (BaseMvvmFragment) fragment;
                // Called once per child. i counts every child, including those of other types, so
                // a custom list needs an entry for each index of getFragments().
                List<Boolean> filterResult = filterVisibilityEvent(visible);//将子 Fragment 和 事件布尔值联系都写在这个 filterVisibilityEvent() 方法中
                if (filterResult == null) {
                    // Example with three child fragments and no filter: visible=true shows child 0
                    // and hides children 1 and 2, while visible=false hides all three. Each child
                    // then does the same for its own children, even if its flag did not change.
                    if (!visible) {
                        baseFragment.dispatchVisibility(false);
                    } else if (i == 0) {//默认只显示第一个子 Fragment
                        baseFragment.dispatchVisibility(true);
                    } else {
                        baseFragment.dispatchVisibility(false);
                    }
                } else {
                    baseFragment.dispatchVisibility(filterResult.get(i));
                }
            }
        }
    }

    /**
     * Visibility for each child fragment by index;
     * null means the default: only the first child is shown.
     */
    protected List<Boolean> filterVisibilityEvent(boolean visible) {
        return null;
    }


    //中断可见事件。
    protected boolean interceptVisibilityEvent() {
        // Return true to stop visibility changes from reaching child fragments.
        return false;
    }

    protected boolean mIsVisible;

    /**
     * 显示了 activity的地方使用
     */
    @Override
    public void onResume() {
        // Page tracking runs only while the user-visible hint is true, and it runs before
        // super.onResume.
        if (getUserVisibleHint()) {
            Log.e("22", "fragment--onResume->" + getClass().getName());
            if (getActivity() instanceof DevicesToolActivity) {
                // The page parameter comes from the host's static listName. With deviceType 0,
                // TrackTools.getLightGroupType derives it; otherwise it is the first name.
                // groupType 99 replaces it with the demo-scene label. Example: deviceType 1,
                // listName [X] and groupType 99 give the demo label, then X, then the control-page
                // suffix.
                if (DevicesToolActivity.listName != null && DevicesToolActivity.listName.size() > 0) {
                    try {
                        String lightGroupType;
                        if (DevicesToolActivity.deviceType == 0) {
                            lightGroupType = TrackTools.getLightGroupType(DevicesToolActivity.listName);
                        } else {
                            lightGroupType = DevicesToolActivity.listName.get(0);
                        }
                        if (DevicesToolActivity.groupType == 99) {
                            if (DevicesToolActivity.deviceType == 0) {
                                lightGroupType = "场景-Demo演示场景";
                            } else {
                                lightGroupType = "场景-Demo演示场景-" + lightGroupType + "控制页";
                            }
                        }
                        TrackTools.setPageParams(this, lightGroupType);
                    } catch (Exception ex) {
                    }
                    // Reported even when building the parameter threw, because that exception is
                    // swallowed. The extra true argument is passed only for the two device-tool
                    // hosts.
                    TrackingHelper.getInstance(getActivity()).onFragmentShowHide(this, true, true);
                }
            } else if (getActivity() instanceof DeviceTool4RemoteControlActivity) {
                // Same as the branch above, without the groupType 99 override.
                if (DeviceTool4RemoteControlActivity.listName != null && DeviceTool4RemoteControlActivity.listName.size() > 0) {
                    try {
                        String lightGroupType;
                        if (DeviceTool4RemoteControlActivity.deviceType == 0) {
                            lightGroupType = TrackTools.getLightGroupType(DeviceTool4RemoteControlActivity.listName);
                        } else {
                            lightGroupType = DeviceTool4RemoteControlActivity.listName.get(0);
                        }
                        TrackTools.setPageParams(this, lightGroupType);
                    } catch (Exception ex) {
                    }
                    TrackingHelper.getInstance(getActivity()).onFragmentShowHide(this, true, true);
                }
            } else if (getParentFragment() == null) {
                TrackingHelper.getInstance(getActivity()).onFragmentShowHide(this, true);
            } else {
                if (getParentFragment().getUserVisibleHint()) {
                    TrackingHelper.getInstance(getActivity()).onFragmentShowHide(this, true);
                }
            }
        }
        super.onResume();
    }


    /**
     * 在 fragment 页面没显示出来的时候（即 按了 home 键，进入后台 和 打开了 一个新的 activity 时触发)；
     * 隐藏了 activity的地方使用
     */
    @Override
    public void onPause() {
        if (getUserVisibleHint()) {
            Log.e("22", "fragment--onPause->" + getClass().getName());
            // Mirrors onResume with false and the same host checks, so show and hide events pair
            // up as long as the host's lists have not changed in between.
            if (getActivity() instanceof DevicesToolActivity) {
                if (DevicesToolActivity.listName != null && DevicesToolActivity.listName.size() > 0) {
                    TrackingHelper.getInstance(getActivity()).onFragmentShowHide(this, false, true);
                }
            } else if (getActivity() instanceof DeviceTool4RemoteControlActivity) {
                if (DeviceTool4RemoteControlActivity.listName != null && DeviceTool4RemoteControlActivity.listName.size() > 0) {
                    TrackingHelper.getInstance(getActivity()).onFragmentShowHide(this, false, true);
                }
            } else if (getParentFragment() == null) {
                TrackingHelper.getInstance(getActivity()).onFragmentShowHide(this, false);
            } else {
                if (getParentFragment().getUserVisibleHint()) {
                    TrackingHelper.getInstance(getActivity()).onFragmentShowHide(this, false);
                }
            }
        }
        super.onPause();
    }


    /**
     * 只管显示逻辑 不管setUserVisibleHint里面做的信息统计。
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        Log.e("22", "fragment--onHiddenChanged->" + hidden + "-----" + getClass().getName());
        // Reported on every hidden change whatever the user-visible hint, unlike onResume and
        // onPause.
        TrackingHelper.getInstance(getActivity()).onFragmentShowHide(this, !hidden);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        // Page parameters set in onResume are removed before the fragment is destroyed.
        TrackTools.cleanPageParams(this);
        super.onDestroy();
    }

}
