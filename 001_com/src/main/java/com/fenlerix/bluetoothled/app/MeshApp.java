package com.fenlerix.bluetoothled.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.SparseIntArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caltemex.le.mesh.meshframework.BLEMeshApplication;
import com.caltemex.le.mesh.meshframework.BLEMeshManager;
import com.caltemex.le.mesh.meshframework.IBLEMeshNetworkCallback;
import com.fenlerix.bluetoothled.BuildConfig;
import com.fenlerix.bluetoothled.app.track.TrackingHelper;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.baseapp.BaseApplication;
import com.fenlerix.bluetoothled.common.mesh.FuMeshManager;
import com.fenlerix.bluetoothled.remoteControl.BeControlledSceneManager;
import com.fenlerix.bluetoothled.remoteControl.RemoteControlManager;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.util.logfile.LogSaveFileUtil;

/**
 * 应用入口：保存灯光服务与 mesh 的引用、在线设备表、远程控制管理器；
 * 用户同意隐私政策后（SP "isLogin"）才启动会收集数据的部分。
 */
public class MeshApp extends BaseApplication {

    /** The proxy broadcasts of the mesh library (MeshGattClient, not public). */
    private static final String MESH_PROXY_CONNECTED = "com.caltemex.meshproxy.action.ORDER_CONNECTED";
    private static final String MESH_PROXY_DISCONNECTED = "com.caltemex.meshproxy.action.ORDER_DISCONNECTED";

    private static MeshApp instance;
    /** Writes log lines and OTA logs to files; made in initSDkAbout. */
    public static LogSaveFileUtil logSaveFileUtil;

    private LightingService lightingService;
    private BLEMeshManager mesh;
    private BLEMeshApplication currApplication;
    private IBLEMeshNetworkCallback networkCallback;
    /** Mesh address of each device seen online, with its state. */
    private SparseIntArray onlineList = new SparseIntArray();
    /** BLE address of the proxy node the mesh is connected through, or null. */
    private String proxy;
    private RemoteControlManager remoteControlManager;
    private BeControlledSceneManager beControlledSceneManager;
    private boolean sdkStarted;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        remoteControlManager = new RemoteControlManager();
        beControlledSceneManager = new BeControlledSceneManager();
        // the mesh library announces the proxy it connects through
        IntentFilter filter = new IntentFilter(MESH_PROXY_CONNECTED);
        filter.addAction(MESH_PROXY_DISCONNECTED);
        LocalBroadcastManager.getInstance(this).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                proxy = MESH_PROXY_CONNECTED.equals(intent.getAction())
                        ? intent.getStringExtra("uuid") : null;
            }
        }, filter);
        // consent given at an earlier start
        if (EasySP.init(this).getBoolean("isLogin")) {
            initSDkAbout();
        }
    }

    public static MeshApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Starts what may only run after the user agreed to the privacy policy: the log files and
     * usage tracking. Runs once.
     */
    public void initSDkAbout() {
        if (sdkStarted) {
            return;
        }
        sdkStarted = true;
        logSaveFileUtil = new LogSaveFileUtil(this);
        TrackingHelper.getInstance(this).getNewCurrentId();
        // the newer mesh stack's native side; every FuMeshManager call needs it
        FuMeshManager.getInstance().init(this, BuildConfig.DEBUG);
    }

    /**
     * Logs out: drops the stored tokens and opens the login screen in place of the activity.
     */
    public static void outLog(Activity activity) {
        EasySP.init(activity).putString("token_type", "");
        EasySP.init(activity).putString("access_token", "");
        // by name, so that the application class does not depend on the screens
        Intent intent = new Intent().setClassName(activity, "com.fenlerix.bluetoothled.ui.login.LoginActivity");
        intent.putExtra("Country", "");
        activity.startActivity(intent);
        activity.finish();
    }

    public LightingService getLightingService() {
        return lightingService;
    }

    public void setLightingService(LightingService lightingService) {
        this.lightingService = lightingService;
    }

    public BLEMeshManager getMesh() {
        return mesh;
    }

    public void setMesh(BLEMeshManager mesh) {
        this.mesh = mesh;
    }

    public BLEMeshApplication getCurrApplication() {
        return currApplication;
    }

    public void setCurrApplication(BLEMeshApplication currApplication) {
        this.currApplication = currApplication;
    }

    public IBLEMeshNetworkCallback getNetworkCallback() {
        return networkCallback;
    }

    public void setNetworkCallback(IBLEMeshNetworkCallback networkCallback) {
        this.networkCallback = networkCallback;
    }

    public SparseIntArray getOnlineList() {
        return onlineList;
    }

    public void setOnlineList(SparseIntArray onlineList) {
        this.onlineList = onlineList;
    }

    public String getProxy() {
        return proxy;
    }

    public RemoteControlManager getRemoteControlManager() {
        return remoteControlManager;
    }

    public BeControlledSceneManager getBeControlledSceneManager() {
        return beControlledSceneManager;
    }
}
