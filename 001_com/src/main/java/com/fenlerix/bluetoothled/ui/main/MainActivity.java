/*
 * Hosts the app's four-tab home screen (device, scenes, interaction, mine) and owns the Bluetooth
 * mesh session behind it. It binds LightingService, and once the binder arrives it creates the
 * mesh manager and stores it on both the service and the application. Mesh events come back into
 * this activity. Group membership changes are rebroadcast over EventBus, and service connect or
 * drop is passed to registered listeners; a drop finishes the activity. A timer polls the notice
 * list every 60 seconds while the screen is not paused, and the type list is refreshed on resume
 * and when the network returns. Both finish and onDestroy close the mesh network.
 */
package com.fenlerix.bluetoothled.ui.main;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshGroup;
import com.caltemex.le.mesh.meshframework.BLEMeshManager;
import com.caltemex.le.mesh.meshframework.IBLEMeshNetworkCallback;
import com.google.gson.Gson;
import com.meiqia.meiqiasdk.util.MQUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.KeepLifeService;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.app.track.TrackingHelper;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.baseapp.AppManager;
import com.fenlerix.bluetoothled.base.commonutils.SPUtils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.MessageEvent2;
import com.fenlerix.bluetoothled.bean.NoticeEvent;
import com.fenlerix.bluetoothled.databinding.ActivityMainBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.fragment.interaction.InteractionFragment;
import com.fenlerix.bluetoothled.ui.fragment.main.MainFragment;
import com.fenlerix.bluetoothled.ui.fragment.mine.MineFragment;
import com.fenlerix.bluetoothled.ui.fragment.scenes.ScenesFragment;
import com.fenlerix.bluetoothled.ui.mine.change.ChangePassActivity;
import com.fenlerix.bluetoothled.util.BluetoothUtil;
import com.fenlerix.bluetoothled.util.LanguageUtils;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.PermissionUtil;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.util.view.TintableImageView;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * Passed as both callbacks to BLEMeshManager.initialize, so mesh network events and mesh-service
 * connection events both arrive here and are relayed to the fragments.
 */
public class MainActivity extends BaseMvvmActivity<ActivityMainBinding, MainViewModel> implements IBLEMeshNetworkCallback, BLEMeshManager.IMeshServiceConnectionCallback {
    /** Whether the home screen is in front; the device lists offer their upgrade prompts only then. */
    public static boolean isHomeShow;
    /**
     * Application object that shares the mesh, lighting service and online list; it is assigned in
     * initView before bindService is called, which lets onServiceConnected write to it.
     */
    private MeshApp mApp;
    /**
     * Single-thread scheduler created in the constructor; it only drives the 60-second notice poll
     * and is shut down in onDestroy.
     */
    ScheduledExecutorService executor;


    /**
     * Bound LightingService, null until onServiceConnected runs; finish and onDestroy check it for
     * null before touching the mesh.
     */
    private LightingService serviceReference = null;
    // 蓝牙mesh连接状态监听器集合
    private CopyOnWriteArrayList<MeshServiceConnection> listeners = new CopyOnWriteArrayList<>();
    /**
     * Gates the mesh teardown in finish and onDestroy; once initView has run it holds true.
     */
    private boolean bluetooth;

    private NetworkChangeReceiver mNetworkChangeReceiver;
    /**
     * True between onPause and onResume; scheduled ticks skip the notice request while it is set,
     * but the timer keeps running.
     */
    private boolean isPause;
    FragmentPagerItemAdapter adapter;
    /**
     * Tab last reported to TrackingHelper as shown; -1 means none yet, so the first trackPointPage
     * call reports a show with no matching hide.
     */
    private int lastPagePosition = -1;


    /**
     * Runs after the service is bound, so serviceReference is non-null here. The same mesh
     * instance goes to the service and the application, which is where finish and onDestroy later
     * look for it.
     */
    private void initializeMesh() {
        BLEMeshManager bleMesh = BLEMeshManager.initialize(this, this);
        serviceReference.setMesh(bleMesh);
        mApp.setMesh(bleMesh);
    }

    public MainActivity() {
        this.executor = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public MainViewModel initViewModel() {
        return new MainViewModel(this);
    }

    /**
     * Allows exactly one rebind when the first binder arrives dead; after it is cleared, a dead
     * binder is ignored.
     */
    private boolean initConnection = true;
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A live binder is cast to LightingService.MyBinder, so the service must return that
            // type. On the first dead binder the connection is unbound and bound again, and the
            // flag is cleared so this cannot repeat.
            if (service.isBinderAlive()) {
                LightingService.MyBinder binder = (LightingService.MyBinder) service;
                serviceReference = binder.getService();
                mApp.setLightingService(serviceReference);
                MainActivity.this.initializeMesh();
            } else if (initConnection) {
                unbindService(MainActivity.this.mConnection);  //解绑服务
                bindService(new Intent(MainActivity.this, LightingService.class), MainActivity.this.mConnection, BIND_AUTO_CREATE);
                initConnection = false;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the application's reference is cleared; serviceReference and the mesh are left
            // as they are.
            mApp.setLightingService(null);
        }
    };

    /**
     * Time in milliseconds when the permission prompt was last settled, read from shared
     * preferences in initView.
     */
    private long notPermissonTime = 0;

    @Override
    public void initView(Bundle savedInstanceState) {
        LogUtils.log(LogUtils.Type.D, "Test->", "MainActivity已进入");
        notPermissonTime = SPUtils.getSharedlongData(MainActivity.this, "notPermissonTime");
        // Every view-model call posted to backgroundHandler in this class checks mViewModel for
        // null first.
        backgroundHandler.post(() -> {
            if (null != mViewModel) {
                mViewModel.getTypeList();
            }
        });
        Intent intent = new Intent(this, KeepLifeService.class);
        startService(intent);

        RxPermissions rxPermission = new RxPermissions(this);
        // The dialog appears at most once per 48 hours: 48 * 60 * 60 * 1000 = 172,800,000 ms,
        // which still fits in an int. Inside that window, missing location permission only makes
        // the view model send a notification.
        if (System.currentTimeMillis() - notPermissonTime >= 48 * 60 * 60 * 1000) {
            showPermissionDialog(rxPermission);
        } else {
            if (!rxPermission.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) || !rxPermission.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                backgroundHandler.post(() -> {
                    if (null != mViewModel) {
                        mViewModel.sendNotification();
                    }
                });
            }
        }
        Log.i("xxx", notPermissonTime + "---notPermissonTime");
        // Must come before the bindService call below, because onServiceConnected writes to mApp.
        mApp = (MeshApp) getApplication();

        boolean visitor = EasySP.init(MainActivity.this).getBoolean("needSetPwd");
        // The set-password prompt shows once; either button clears needSetPwd so it is not offered
        // again, and the positive button also opens ChangePassActivity.
        if (visitor) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setTipsRes(R.mipmap.icon_key);
            dialog.setTips(getString(R.string.set_pwd_hint));
            dialog.setTitle(getString(R.string.set_pwd_hint_msg));
            dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    startActivity(ChangePassActivity.class);
                    EasySP.init(mContext).putBoolean("needSetPwd", false);
                    dialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    dialog.dismiss();
                    EasySP.init(mContext).putBoolean("needSetPwd", false);
                }
            });
            dialog.show();
        }

        if (!isBluetoothEnabled()) {
            bluetooth = false;
            ToastUitl.showShort(getString(R.string.Turn_On_Bluetooth));
        }
        bluetooth = true;

        int type = getIntent().getIntExtra("type", 0);

        //初始化灯光服务
        Intent intent1 = new Intent(this, LightingService.class);
        // Binding is asynchronous, so serviceReference is still null for the rest of initView; the
        // mesh is set up later in onServiceConnected.
        bindService(intent1, mConnection, Context.BIND_AUTO_CREATE);

        // setup the adapter
        LayoutInflater inflater = LayoutInflater.from(mDataBinding.viewpagertab.getContext());
        final Resources resource = mDataBinding.viewpagertab.getContext().getResources();
        // Builds one tab view per page. Positions must run 0 to 3 in the same order as the adapter
        // below, and any other position throws. English titles use 8sp and other languages 11sp.
        mDataBinding.viewpagertab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View view = inflater.inflate(R.layout.custom_tab_icon_and_text, container, false);
                TintableImageView icon = (TintableImageView) view.findViewById(R.id.custom_tab_icon);
                TextView title = (TextView) view.findViewById(R.id.custom_tab_text);
                if ("en".equals(LanguageUtils.getCurrentLanguage())) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
                } else {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
                }
                Log.e("TAG", "createTabView: >>>>>>>>>>>>>>>" + position);
                switch (position) {
                    case 0:
                        icon.setImageResource(R.drawable.custom_device);
                        title.setText(R.string.device);
                        break;
                    case 1:
                        icon.setImageResource(R.drawable.sines_device);
                        title.setText(R.string.Scenes);
                        Log.e("TAG", "createTabView: >>>>>>>>>>>>>>>");
                        break;
                    case 2:
                        icon.setImageResource(R.drawable.custom_interaction);
                        title.setText(R.string.interaction);
                        // Tapping the interaction icon while that page is already showing records
                        // a tracking click and does not navigate; from any other page it switches
                        // to page 2.
                        icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mDataBinding.viewpager.getCurrentItem() == 2) {
                                    TrackTools.CustromTrackViewOnClick(mContext, "互动-贴心服务", "APP-互动", false);
                                } else {
                                    mDataBinding.viewpager.setCurrentItem(2);
                                }
                            }
                        });
                        break;
                    case 3:
                        icon.setImageResource(R.drawable.custom_mine);
                        title.setText(R.string.mine);
                        break;
                    default:
                        throw new IllegalStateException("Invalid position: " + position);
                }
                return view;
            }
        });

        mDataBinding.viewpagertab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Assumes four tabs whose root view is a RelativeLayout holding custom_tab_text;
                // only the selected tab's title is marked selected, then the page view is tracked.
                for (int i = 0; i < 4; i++) {
                    ((TextView) ((RelativeLayout) mDataBinding.viewpagertab.getTabAt(i)).findViewById(R.id.custom_tab_text)).setSelected(position == i);
                }
                trackPointPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Page order here must match the positions used in createTabView and trackPointPage.
        adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(R.string.device, MainFragment.class)
                .add(R.string.Scenes, ScenesFragment.class)
                .add(R.string.interaction, InteractionFragment.class)
                .add(R.string.mine, MineFragment.class)
                .create());

        mDataBinding.viewpager.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every page alive at once, so switching tabs does not
        // recreate fragments.
        mDataBinding.viewpager.setOffscreenPageLimit(4);
        mDataBinding.viewpagertab.setViewPager(mDataBinding.viewpager);
        mDataBinding.viewpager.setCurrentItem(0);
        // A second listener on the pager itself keeps mCurrentIndex current for
        // onSaveInstanceState.
        mDataBinding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Fires at once and then every 60 seconds on the executor thread, and each tick posts the
        // request to backgroundHandler. A tick during pause does nothing, so after a resume the
        // next fetch can be up to 60 seconds away.
        executor.scheduleAtFixedRate(() -> {
            if (!isPause) {
                backgroundHandler.post(() -> {
                    if (null != mViewModel) {
                        mViewModel.getNoticeList();
                    }
                });
            }
        }, 0, 60, TimeUnit.SECONDS); // 延迟0秒后，每隔60秒执行一次

        // Each result becomes a NoticeEvent carrying the notice count, or 0 when the data list is
        // null, and is broadcast over EventBus.
        mViewModel.noticeListLiveData.observe(MainActivity.this, messageNoticeListBean -> runOnUiThread(() -> {
            if (null != messageNoticeListBean.getData()) {
                EventBus.getDefault().post(new NoticeEvent(messageNoticeListBean.getData().size()));
            } else {
                EventBus.getDefault().post(new NoticeEvent(0));
            }
        }));

        // The starting tab is reported directly here.
        trackPointPage(0);

        // From Android 12 on, the enable request is made only when BLUETOOTH_CONNECT is already
        // granted; before, that permission does not exist. Request code is 1.
        if (!BluetoothUtil.isBluetoothEnabled() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)) {
            Intent turnOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(turnOn, 1);
        }
    }

    /**
     * Records a page view for the tab, splitting the mine tab by the stored visitor flag, then
     * updates TrackingHelper. For example, moving from tab 0 to tab 2 reports fragment 0 hidden
     * and fragment 2 shown, and sets lastPagePosition to 2.
     */
    private void trackPointPage(int position) {
        switch (position) {
            case 0:
                TrackTools.CustromTrackViewOnClick(mContext, "首页", "APP-设备", false);
                break;
            case 1:
                TrackTools.CustromTrackViewOnClick(mContext, "场景", "APP-场景", false);
                break;
            case 2:
                TrackTools.CustromTrackViewOnClick(mContext, "互动", "APP-互动", false);
                break;
            case 3:
                boolean visitor1 = EasySP.init(mContext).getBoolean("visitor");
                if (visitor1) {
                    TrackTools.CustromTrackViewOnClick(mContext, "我的-未登录", "APP-我的", false);
                } else {
                    TrackTools.CustromTrackViewOnClick(mContext, "我的-已登录", "APP-我的", false);
                }
                break;
            default:
                break;
        }

        if (lastPagePosition != -1) {
            Fragment fragment = adapter.getPage(lastPagePosition);
            TrackingHelper.getInstance(getApplicationContext()).onFragmentShowHide(fragment, false);
        }
        lastPagePosition = position;
        Fragment fragment = adapter.getPage(position);
        TrackingHelper.getInstance(getApplicationContext()).onFragmentShowHide(fragment, true);
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy.
        mNetworkChangeReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkChangeReceiver, filter);
        //typeList
        mViewModel.typeListLiveData.observe(this, datas -> runOnUiThread(() -> {
            if (null != datas) {
                if (datas.size() > 0) {
                    EasySP.init(MeshApp.getContext()).putString("TYPE_LIST_TAG", new Gson().toJson(datas));
                }
            }
        }));
    }


    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        // isHomeShow follows resume and pause, and the type list is fetched again on every resume.
        isHomeShow = true;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        backgroundHandler.post(() -> {
            if (null != mViewModel) {
                mViewModel.getTypeList();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        isHomeShow = false;
    }

    @Override
    public void onDestroy() {
        // Tears down the mesh only when both the service and its mesh exist: it closes the
        // network and clears the mesh and online list on the application. The service is always
        // unbound.
        Log.e("onDestroy", "onDestroyMainActivity");
        super.onDestroy();
        unregisterReceiver(mNetworkChangeReceiver);
        if (bluetooth) {
            if (!(null == this.serviceReference || null == serviceReference.getMesh())) {
                if (serviceReference.getMesh().getCurrentNetwork() != null) {
                    serviceReference.getMesh().getCurrentNetwork().close();
                }
                mApp = (MeshApp) getApplication();
                mApp.setMesh(null);
                mApp.setOnlineList(new SparseIntArray());
            }
        }
        // finish() may run the same unbind first. unbindService on a connection that is no
        // longer bound throws IllegalArgumentException, so the call is guarded.
        try {
            if (null != mConnection) unbindService(mConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stops the notice poll; by default a shut-down scheduled executor cancels its periodic
        // tasks, so no further ticks run.
        executor.shutdown();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs the same mesh teardown as onDestroy as soon as the activity finishes. The unbind
        // here sits inside the mesh check, so when no mesh exists only onDestroy unbinds.
        if (bluetooth) {
            if (!(null == this.serviceReference || null == serviceReference.getMesh())) {
                if (serviceReference.getMesh().getCurrentNetwork() != null) {
                    serviceReference.getMesh().getCurrentNetwork().close();
                }
                try {
                    unbindService(mConnection);
                } catch (Exception e) {
                }
                mApp = (MeshApp) getApplication();
                mApp.setMesh(null);
                mApp.setOnlineList(new SparseIntArray());
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //区域内设备加入分组的回调，bleMeshGroup为对于分组对象，bleMeshDevice是刚被加入分组设备对象
    @Override
    public void onDeviceAddedToGroup(BLEMeshDevice bleMeshDevice, BLEMeshGroup bleMeshGroup) {
        Log.e("22", "=========onDeviceAddedToGroup=======bleMeshDevice======" + bleMeshDevice);
        Log.e("22", "=========onDeviceAddedToGroup=======bleMeshGroup======" + bleMeshGroup);
        // Code 3 in MessageEvent2 marks a device added to a group, and the receivers tell it apart
        // from code 4 below.
        EventBus.getDefault().post(new MessageEvent2(3, bleMeshDevice, bleMeshGroup));
    }

    //区域内设备移除分组的回调，bleMeshGroup为对于分组对象，bleMeshDevice是刚被移除分组设备对象
    @Override
    public void onDeviceRemovedFromGroup(BLEMeshDevice bleMeshDevice, BLEMeshGroup bleMeshGroup) {
        Log.e("22", "=========onDeviceRemovedFromGroup=======bleMeshDevice======" + bleMeshDevice);
        Log.e("22", "=========onDeviceRemovedFromGroup=======bleMeshGroup======" + bleMeshGroup);
        // Code 4 marks a device removed from a group.
        EventBus.getDefault().post(new MessageEvent2(4, bleMeshDevice, bleMeshGroup));
    }

    //区域内的分组被删除了
    @Override
    public void onGroupDeleted(BLEMeshGroup bleMeshGroup) {
        Log.e("22", "======onGroupDeleted=======");
    }

    //区域内网络打开完成的回调，status为0时打开成功
    @Override
    public void onNetworkOpened(int status) {
        Log.e("22", "======onNetworkOpened====i===" + status);
        if (status == 0) {
            //open network successful
            Log.e("22", "=========open network successful========");
        } else {
            //failed to open network
            Log.e("22", "=========failed to open network!!========");
        }
    }

    //区域内的网络关闭了
    @Override
    public void onNetworkClosed() {
        Log.e("22", "======onNetworkClosed=======");
    }

    //判断蓝牙是否打开
    public boolean isBluetoothEnabled() {
        return BluetoothUtil.isBluetoothEnabled();
    }

    public LightingService getServiceReference() {
        return this.serviceReference;
    }


    /**
     * Implemented by pages that need to know when the mesh service connects or drops; they
     * register through addConnectionCallback.
     */
    public interface MeshServiceConnection {
        void onMeshServiceConnected();

        void onMeshServiceDisconnected();
    }

    @Override
    public void onMeshServiceConnected() {
        // Iterates a copy-on-write list, so a listener that registers during the loop does not
        // disturb it and is not called this round.
        for (MeshServiceConnection msc : listeners) {
            msc.onMeshServiceConnected();
        }
    }

    @Override
    public void onMeshServiceDisconnected() {
        for (MeshServiceConnection msc : listeners) {
            msc.onMeshServiceDisconnected();
        }
        // Losing the mesh service ends this activity, but only after every listener has been told.
        finish();
    }

    // 保存蓝牙mesh连接状态监听器
    public void addConnectionCallback(MeshServiceConnection callback) {
        // Duplicates are skipped by equals. This class has no removal method, so listeners stay
        // registered for the life of the activity.
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    private long lastClick = 0;

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // Two presses within 2000 ms exit. The first press stores its time and shows a hint. For
        // example, presses at 10,000 and 11,500 are 1,500 apart, so the second one closes every
        // activity.
        if (now - lastClick > 2000) {
            lastClick = now;
            ToastUitl.showShort(getString(R.string.Click_again_exit_app));
        } else {
            AppManager.getAppManager().finishAllActivity();
            super.onBackPressed();
        }
    }

    /**
     * Binds again with the same connection, so a successful bind runs initializeMesh once more.
     */
    public void ageConnectBindService() {
        bindService(new Intent(this, LightingService.class), mConnection, BIND_AUTO_CREATE);
    }


    public interface MyOnTouchListener {
        boolean onTouch(MotionEvent ev);
    }

    /**
     * Plain ArrayList iterated in dispatchTouchEvent, so listeners must not be added or removed
     * from inside onTouch while dispatch is running.
     */
    private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MainActivity.MyOnTouchListener>(10);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listeners are asked in registration order. The first one that returns true consumes the
        // event, and neither later listeners nor the window see it.
        for (MyOnTouchListener listener : onTouchListeners) {
            if (listener.onTouch(ev)) {//true不再派发，自己处理ontouchevent，否则正常派发
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.add(myOnTouchListener);
    }

    public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.remove(myOnTouchListener);
    }

    private class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * CONNECTIVITY_ACTION is sticky, so one copy arrives right at registration; skipping the
         * first keeps that copy from fetching the type list again.
         */
        private boolean isFirstReceiveBroadcast = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (!isFirstReceiveBroadcast) {
                    // Only a change that leaves the network available triggers a type-list
                    // refresh.
                    if (MQUtils.isNetworkAvailable(getApplicationContext())) {
                        backgroundHandler.post(() -> {
                            if (null != mViewModel) {
                                mViewModel.getTypeList();
                            }
                        });
                    }
                } else {
                    isFirstReceiveBroadcast = false;
                }
            }
        }
    }

    /**
     * If both location permissions are already granted, only the timestamp is stored, which holds
     * the dialog off for the next 48 hours. Otherwise the dialog requests the Bluetooth permission
     * list and a refusal stores the timestamp too. Cancelling stores nothing, so the dialog comes
     * back on the next launch.
     */
    private void showPermissionDialog(RxPermissions rxPermission) {
        if (rxPermission.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && rxPermission.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            SPUtils.setSharedlongData(MainActivity.this, "notPermissonTime", System.currentTimeMillis());
        } else {
            CommonDialog commonDialog = new CommonDialog(MainActivity.this);
            commonDialog.setSingle(false).setTitle(getString(R.string.permission_request_reason))
                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            commonDialog.dismiss();
                            rxPermission.request(PermissionUtil.getBluetoothPermissionList(false)).subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    if (!granted) {
                                        SPUtils.setSharedlongData(MainActivity.this, "notPermissonTime", System.currentTimeMillis());
                                    }
                                }
                            });
                        }

                        @Override
                        public void onNegativeClick() {
                            commonDialog.dismiss();
                        }
                    }).show();
        }
    }

    //当前页面位置
    int mCurrentIndex = 0;
    /** Set when the page comes back from saved state: the light list's first-connect loading is skipped once. */
    private boolean restoredLoadingSuppressed;

    /**
     * Returns the flag and clears it in one step, so only the first caller after a restore sees
     * true.
     */
    public boolean consumeRestoredLoadingSuppression() {
        boolean suppressed = restoredLoadingSuppressed;
        restoredLoadingSuppressed = false;
        return suppressed;
    }

    //recreate时保存当前页面位置
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.log(LogUtils.Type.D, "Test->", "recreate时保存当前页面位置：" + mCurrentIndex);
        // Stored under "index" and read back in onRestoreInstanceState.
        outState.putInt("index", mCurrentIndex);//保存fragment页面位置
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.log(LogUtils.Type.D, "Test->", "onNewIntent：");
        // A new intent rebuilds the whole activity; the open tab survives through
        // onSaveInstanceState and onRestoreInstanceState.
        recreate();
    }

    @Override
    protected void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key yields 0, which is the device tab.
        mCurrentIndex = savedInstanceState.getInt("index");//恢复fragment页面位置
        restoredLoadingSuppressed = true;
        LogUtils.log(LogUtils.Type.D, "Test->", "恢复recreate前的页面：" + mCurrentIndex);
        // Applies the restored tab to the pager once the binding exists.
        if (mDataBinding != null) {
            mDataBinding.viewpager.setCurrentItem(mCurrentIndex);
        }
    }

    @Override

    protected int initLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        return 2;
    }
}
