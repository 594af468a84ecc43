/*
 * Base screen that presenter-driven activities extend. onCreate registers the activity with
 * AppManager, fixes portrait mode and a translucent status bar, and inflates the subclass layout.
 * It then binds views with ButterKnife, subscribes to EventBus, finds the optional title-bar views
 * and builds the presenter and model, and only then calls initPresenter and initView, in that
 * order. onDestroy undoes those registrations and releases presenter and Rx work. The class also
 * wraps the context for language switching, routes AppCompat through the skin library's delegate,
 * tags launched screens with a CLASS_NAME page id, and gives empty mesh-network callbacks.
 */
package com.fenlerix.bluetoothled.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;

import butterknife.ButterKnife;

import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshGroup;
import com.caltemex.le.mesh.meshframework.IBLEMeshNetworkCallback;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.language.MultiLanguages;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.baseapp.AppManager;
import com.fenlerix.bluetoothled.base.baserx.RxManager;
import com.fenlerix.bluetoothled.base.commonutils.TUtil;
import com.fenlerix.bluetoothled.base.commonwidget.LoadingDialog;
import com.fenlerix.bluetoothled.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.utils.SkinPreference;

public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity implements IBLEMeshNetworkCallback {
    /**
     * Title-bar views looked up by initTitleBar; each stays null when the subclass layout lacks
     * the matching id, so callers must check before use.
     */
    public ImageView backBtn;
    public LinearLayout llRight;
    public TextView titleBarTitle;
    public BaseActivity mActivity;
    public Context mContext;
    /**
     * Filled in onCreate before initPresenter runs; may be null, which both onCreate and onDestroy
     * tolerate.
     */
    public T mPresenter;
    public E mModel;
    private static final String TAG = "BaseActivity";

    public RxManager mRxManager;

    abstract public void initPresenter();

    abstract public void initView();

    abstract public int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mRxManager = new RxManager();
        // Must run before setContentView, because Android rejects requestWindowFeature once
        // content has been added.
        doBeforeSetcontentView();
        setContentView(getLayoutId());
        // Binding comes after setContentView so the annotated views already exist in the
        // hierarchy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mContext = this;
        initTitleBar();
        // Indexes 0 and 1 follow the order of the type parameters T and E; the presenter's context
        // is set before initPresenter so subclass setup can already use it.
        mPresenter = (T) TUtil.getT(this, 0);
        mModel = (E) TUtil.getT(this, 1);
        if (mPresenter != null) {
            mPresenter.mContext = this;
        }
        // Subclass hooks run last, once views, title bar, presenter and model are all in place.
        initPresenter();
        initView();
    }

    public void initTitleBar() {
        backBtn = findViewById(R.id.ivLeftView);
        if (null != backBtn) {
            backBtn.setOnClickListener(view -> onBackPressed());
        }

        titleBarTitle = findViewById(R.id.tvTitle);

        llRight = findViewById(R.id.llRight);
    }

    public void setTopStatus() {

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.transparent).init();
    }

    public void setTitleName(String titleName) {
        if (null != titleBarTitle) {
            titleBarTitle.setText(titleName);
        }
    }

    public void setTitleName(int titleName) {
        setTitleName(mContext.getString(titleName));
    }

    /**
     * 父类初始化操作
     */
    private void doBeforeSetcontentView() {
        AppManager.getAppManager().addActivity(this);
        // 不显示程序的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        switch (event.getCode()) {
            default:
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with MultiLanguages before the activity is built on it, so
        // resources load in the app's selected language.
        super.attachBaseContext(MultiLanguages.attach(newBase));
    }

    /**
     * Adds this screen's page id under CLASS_NAME, then delegates to the Bundle variant, which
     * writes the same key again.
     */
    public void startActivity(Class<?> clazz) {
        Bundle b = new Bundle();
        b.putString("CLASS_NAME", TrackTools.getPageId(this));
        startActivity(clazz, b);
    }


    public void startActivityForResult(Class<?> clazz, int requestCode) {
        Bundle b = new Bundle();
        b.putString("CLASS_NAME", TrackTools.getPageId(this));
        startActivityForResult(clazz, b, requestCode);
    }

    public void startActivityForResult(Class<?> clazz, Bundle bundle,
                                       int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (null != bundle) {
            bundle.putString("CLASS_NAME", TrackTools.getPageId(this));
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Extras, including the CLASS_NAME page id, are attached only for a non-null bundle; passing
     * null starts the target with no extras at all.
     */
    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (null != bundle) {
            bundle.putString("CLASS_NAME", TrackTools.getPageId(this));
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startProgressDialog() {
        LoadingDialog.showDialogForLoading(this);
    }


    public void startProgressDialog(String msg) {
        LoadingDialog.showDialogForLoading(this, msg, true);
    }

    public void stopProgressDialog() {
        LoadingDialog.cancelDialogForLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mRxManager != null) {
            mRxManager.clear();
        }
        // Removes this activity from AppManager and unregisters from EventBus, mirroring the
        // registrations made in onCreate.
        AppManager.getAppManager().finishActivity(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public AppCompatDelegate getDelegate() {
        // Returns the skin library's delegate instead of AppCompat's default, so view inflation
        // for this activity goes through the skin library.
        return SkinAppCompatDelegateImpl.get(this, this);
    }

    public boolean isNight() {
        // Treats any non-empty stored skin name as the night theme.
        return !SkinPreference.getInstance().getSkinName().isEmpty();
    }

    public String getCurrentLanguage() {
        // Maps the stored language index: 1 gives "tw", 2 gives "en", and 0 or any other value
        // keeps "zh".
        int index = EasySP.init(MeshApp.getContext()).getInt(SpKeyConstant.LANGUAGETYPE);
        String lac = "zh";
        switch (index) {
            case 0:
                break;
            case 1:
                lac = "tw";
                break;
            case 2:
                lac = "en";
                break;
        }
        return lac;
    }

    /**
     * Empty IBLEMeshNetworkCallback implementations, so subclasses override only the mesh events
     * they need.
     */
    @Override
    public void onNetworkOpened(int success) {

    }

    @Override
    public void onNetworkClosed() {

    }

    @Override
    public void onDeviceAddedToGroup(BLEMeshDevice device, BLEMeshGroup group) {

    }

    @Override
    public void onDeviceRemovedFromGroup(BLEMeshDevice device, BLEMeshGroup group) {

    }

    @Override
    public void onGroupDeleted(BLEMeshGroup group) {

    }
}
