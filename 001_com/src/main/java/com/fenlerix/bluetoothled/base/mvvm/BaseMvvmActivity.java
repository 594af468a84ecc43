/*
 * Base screen for data-binding pages. Before the content view is set, it registers the activity
 * with AppManager, locks orientation and makes the status bar translucent. It then binds the
 * layout, obtains the ViewModel from initViewModel or the second generic argument, wires it into
 * the binding and lifecycle, registers with EventBus and finds the shared title bar views before
 * calling initView and initData. Each instance runs one background HandlerThread, which onDestroy
 * stops along with the binding and the EventBus registration. Helpers launch screens tagged with
 * the caller's page id, show loading dialogs, set titles, hide the keyboard on outside taps and
 * apply skin and language.
 */
package com.fenlerix.bluetoothled.base.mvvm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.language.MultiLanguages;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.SplashActivity;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.baseapp.AppManager;
import com.fenlerix.bluetoothled.base.commonwidget.LoadingDialog;
import com.fenlerix.bluetoothled.bean.MessageEvent;
import com.fenlerix.bluetoothled.util.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.utils.SkinPreference;

/**
 * MVVMActivity基类
 */
public abstract class BaseMvvmActivity<DB extends ViewDataBinding, VM extends BaseMvvmViewModel> extends RxAppCompatActivity {
    protected DB mDataBinding;
    protected VM mViewModel;
    private int viewModelId;
    public ImageView backBtn;
    public TextView titleBarTitle;
    public LinearLayout llRight;
    /**
     * Chooses between the two system UI modes in setDecorView. It is false by default, so the
     * layout extends under a light status bar unless it is set.
     */
    boolean decorFlag;
    boolean isDecorFlag;
    public BaseMvvmActivity mActivity;
    public Context mContext;
    private Thread.UncaughtExceptionHandler sUncaughtExceptionHandler;
    /**
     * Posts to a single thread per activity, so queued tasks run one after another. It is valid
     * from onCreate until onDestroy quits the thread.
     */
    public  Handler backgroundHandler;
    private HandlerThread handlerThread;
    /** Log tag and source tag of the screen (its class name); main-thread handler for delayed work. */
    protected String TAG = getClass().getSimpleName();
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before the binding sets the content view, because requestWindowFeature inside it is
        // only allowed before content is added.
        doBeforeSetcontentView();
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        handlerThread=new HandlerThread("BackgroundThread");
        handlerThread.start();
        backgroundHandler=new Handler(handlerThread.getLooper());
        // Binding comes before initTitleBar, initView and initData because they look up views that
        // exist only once the layout is set.
        initViewDataBinding();
        EventBus.getDefault().register(this);
        initTitleBar();
        initView(savedInstanceState);
        initData();
        // Reaching the main or login screen closes the splash screen that led there.
        if (TextUtils.equals(getClass().getSimpleName(), "MainActivity") || TextUtils.equals(getClass().getSimpleName(), "LoginActivity")) {
            AppManager.getAppManager().finishActivity(SplashActivity.class);
        }
    }

    public void setDecorFlag(boolean decorFlag){
        this.decorFlag=decorFlag;
    }
    protected void setDecorView(){
        if (decorFlag){
            // Low-profile mode dims the system bars. The other branch draws the layout behind the
            // status bar and requests dark status bar icons.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }else{
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void initViewDataBinding() {
        mDataBinding = DataBindingUtil.setContentView(this, initLayoutId());
        viewModelId = initVariableId();
        mViewModel = initViewModel();
        if (mViewModel == null) {
            // Type arguments are read from the direct superclass. For a class declared as
            // extending BaseMvvmActivity<FooBinding, FooViewModel>, index 1 is FooViewModel. If
            // the direct superclass is not parameterized, the plain ViewModel class is requested
            // instead.
            Type type = getClass().getGenericSuperclass();
            Class<VM> modelClass;
            if (type instanceof ParameterizedType) {
                modelClass = (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[1];
            } else {
                modelClass = (Class<VM>) (Class) ViewModel.class;
            }
            mViewModel = createViewModel(this, modelClass);
        }
        mDataBinding.setVariable(viewModelId, mViewModel);
        // A lifecycle owner lets LiveData used in the layout update the views, and observing the
        // lifecycle gives the ViewModel the activity's lifecycle callbacks.
        mDataBinding.setLifecycleOwner(this);
        getLifecycle().addObserver(mViewModel);
        mViewModel.injectLifecycleProvider(this);
    }

    // 创建ViewModel
    public <T extends ViewModel> T createViewModel(FragmentActivity activity, Class<T> cls) {
        // The provider is scoped to this activity, so the same ViewModel instance is returned
        // after a configuration change.
        return new ViewModelProvider(activity).get(cls);
    }



    //    获取ViewModel在布局中的变量ID
    public abstract int initVariableId();

    /**
     * 获取布局文件ID
     */
    protected abstract int initLayoutId();

    /**
     * 初始化View
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化ViewModel，返回null时按泛型参数创建
     */
    public VM initViewModel() {
        return null;
    }


    @Override
    protected void onDestroy() {
        // Pending background tasks are dropped before the thread quits. The binding and the
        // EventBus subscription are released next, and the activity is removed from AppManager's
        // list only after super.onDestroy.
        backgroundHandler.removeCallbacksAndMessages(null);
        handlerThread.quit();
        if (mDataBinding != null) {
            mDataBinding.unbind();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        LogUtils.log(LogUtils.Type.D,"Test->","onDestroy:"+getClass().getSimpleName());
        AppManager.getAppManager().finishActivity(this);
    }

    public boolean isNight() {
        // Any non-empty skin name means a skin other than the default is loaded, which is treated
        // as night mode.
        return !SkinPreference.getInstance().getSkinName().isEmpty();
    }

    /**
     * 初始化title
     */
    public void initTitleBar() {
        // The title bar views are optional. Each field stays null when the layout lacks that id,
        // which is why setTitleName checks for null.
        backBtn = ((ImageView) (findViewById(R.id.ivLeftView)));
        if (backBtn != null) {
            backBtn.setOnClickListener(v -> onBackPressed());
            TrackTools.setTag(backBtn, "返回");
        }
        titleBarTitle = (TextView) findViewById(R.id.tvTitle);
        llRight = (LinearLayout) findViewById(R.id.llRight);
    }

    public void setTopStatus() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.transparent)
                .init();
    }

    public void setTitleName(String titleName) {
        if (titleBarTitle != null) {
            titleBarTitle.setText(titleName);
        }
    }

    public void setTitleName(int titleName) {
        // The app language is applied to this context before the string is resolved, so the title
        // follows the language chosen in the app.
        MultiLanguages.updateAppLanguage(this);
        setTitleName(mContext.getString(titleName));
    }

    public void startProgressDialog() {
        LoadingDialog.showDialogForLoading(this);
    }

    public void startProgressDialog(String message) {
        LoadingDialog.showDialogForLoading(this, message, true);
    }

    public void stopProgressDialog() {
        LoadingDialog.cancelDialogForLoading();
    }

    private void doBeforeSetcontentView() {
        if (TextUtils.equals(getClass().getSimpleName(), "SplashActivity")) {
            // The splash screen starts a fresh stack: every screen AppManager still holds is
            // finished before the splash adds itself.
            AppManager.getAppManager().finishAllActivity();
        }
        AppManager.getAppManager().addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        applyScreenOrientationLock();
        QMUIStatusBarHelper.translucent(this);// 沉浸式状态栏
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
    }

    /** The orientation the page keeps; landscape pages override it. */
    public int screenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public void applyScreenOrientationLock() {
        setRequestedOrientation(screenOrientation());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // EventBus refuses to register a class that has no @Subscribe method, so this base handler
        // keeps the register call in onCreate valid for every subclass. It reads the code and does
        // nothing else, leaving handling to overrides.
        event.getCode();
    }

    public void startActivity(Class<?> clz) {
        Bundle bundle = new Bundle();
        // CLASS_NAME carries the caller's page id to the next screen for tracking.
        bundle.putString("CLASS_NAME", TrackTools.getPageId(this));
        startActivity(clz, bundle);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (TextUtils.equals(clz.getSimpleName(), "MainActivity")) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A null bundle sends no extras at all, so the next screen gets no CLASS_NAME. A bundle
        // that is given has CLASS_NAME overwritten with this page's id.
        if (bundle != null) {
            bundle.putString("CLASS_NAME", TrackTools.getPageId(this));
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch-down outside the focused EditText, the keyboard is hidden first and the event
        // then goes through the normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions follow the same steps as the base dispatch: the window's views get the
        // event first, and onTouchEvent only sees it when none of them consumed it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are compared in window coordinates with strict inequalities, so a touch on
            // the edge counts as outside. For example, an EditText at (100, 200) sized 300 by 50
            // covers x 100 to 400 and y 200 to 250, so a touch at (50, 220) returns true. A null
            // or non-EditText focus returns false.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    public void startActivityForResult(Class<?> clz, int reqCode) {
        Bundle bundle = new Bundle();
        bundle.putString("CLASS_NAME", TrackTools.getPageId(this));
        startActivityForResult(clz, bundle, reqCode);
    }

    public void startActivityForResult(Class<?> clz, Bundle bundle, int reqCode) {
        // Builds the intent like startActivity(Class, Bundle), including the CLASS_NAME rule for a
        // null bundle, but without the MainActivity flag, and the result comes back under reqCode.
        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null) {
            bundle.putString("CLASS_NAME", TrackTools.getPageId(this));
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, reqCode);
    }

    @Override
    public AppCompatDelegate getDelegate() {
        // The skin library's delegate replaces the AppCompat one, so the views it inflates can
        // switch skins.
        return SkinAppCompatDelegateImpl.get(this, this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context applies the language chosen in the app to this activity's
        // resources before anything loads them.
        Context newContext=MultiLanguages.attach(newBase);
        Configuration config=newContext.getResources().getConfiguration();
        LogUtils.log(LogUtils.Type.D,"Test->",getClass().getSimpleName()+"-更新语种:"+config.getLocales());
        super.attachBaseContext(newContext);
    }

    private static View.OnClickListener getOnClickListener(View view) {
        //只有设置了点击监听时才通过反射读取
        if (view.hasOnClickListeners()) {
            // Reads a hidden framework method and field by reflection. Any lookup or access
            // failure prints the stack trace and the method returns null, as it does when the view
            // has no click listener.
            Class<?> viewClass = null;
            try {
                //获得view类的class对象
                viewClass = Class.forName("android.view.View");
                //找到存有listenerInfo对象的getListenerInfo方法
                Method listenerInfoMethod = viewClass.getDeclaredMethod("getListenerInfo");
                if (!listenerInfoMethod.isAccessible()) {
                    listenerInfoMethod.setAccessible(true);
                }
                Object listenerInfo = listenerInfoMethod.invoke(view);
                //找到存有OnclickListener的属性mOnClickListener
                Class<?> listenerInfoClass = Class.forName("android.view.View$ListenerInfo");
                Field mOnClickListenerField = listenerInfoClass.getDeclaredField("mOnClickListener");
                if (!mOnClickListenerField.isAccessible()) {
                    mOnClickListenerField.setAccessible(true);
                }
                return (View.OnClickListener) mOnClickListenerField.get(listenerInfo);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
