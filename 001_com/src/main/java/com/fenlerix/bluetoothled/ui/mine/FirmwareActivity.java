/*
 * Shows a mesh LED device's current firmware version and runs one of two upgrades for it: the
 * Bluetooth module package (server type 5) or the MCU package (server type 3). queryDeviceVersion
 * asks the lighting service for versions, which mReceiver picks up from local broadcasts, and a
 * click triggers the server check whose getVersionLiveData results set isUpdate and loadType. The
 * Bluetooth path downloads a file, hands it to RtkOta and, once that finishes, checks the MCU
 * version again. The MCU path downloads a binary, connects directly through EasyBLE, turns on
 * notifications and runs an AT+OTA=1..4 exchange in which onCharacteristicChanged and a 300 ms
 * timer send the image in 128-byte frames, then a CRC32. timeOutHandler's 60-second countdown and
 * dialogDismissHandler end every path with a toast, a dismissed dialog and, usually, finish().
 */
package com.fenlerix.bluetoothled.ui.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import cn.wandersnail.commons.observer.Observe;
import cn.wandersnail.commons.poster.RunOn;
import cn.wandersnail.commons.poster.Tag;
import cn.wandersnail.commons.poster.ThreadMode;
import cn.wandersnail.commons.util.StringUtils;
import cn.wandersnail.commons.util.ToastUtils;

import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.LqVendorClient;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.drarebex.rtk.ota.RtkOta;
import com.drarebex.rtk.ota.RtkOtaCallback;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.TimeUtil;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.common.bean.UpdateBean;
import com.fenlerix.bluetoothled.ble.BleSppGattAttributes;
import com.fenlerix.bluetoothled.ble.Connection;
import com.fenlerix.bluetoothled.ble.ConnectionConfiguration;
import com.fenlerix.bluetoothled.ble.Device;
import com.fenlerix.bluetoothled.ble.EasyBLE;
import com.fenlerix.bluetoothled.ble.EventObserver;
import com.fenlerix.bluetoothled.ble.Item;
import com.fenlerix.bluetoothled.ble.Request;
import com.fenlerix.bluetoothled.ble.RequestBuilderFactory;
import com.fenlerix.bluetoothled.ble.RequestType;
import com.fenlerix.bluetoothled.ble.WriteCharacteristicBuilder;
import com.fenlerix.bluetoothled.ble.WriteOptions;
import com.fenlerix.bluetoothled.databinding.ActivityFirmwareZBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.fragment.main.MainFragment;
import com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel;
import com.fenlerix.bluetoothled.util.DownloadUtil;
import com.fenlerix.bluetoothled.util.HexUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.view.FirmwareProDialog;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * Implements EventObserver so that EasyBLE delivers connection, notification and characteristic
 * events here. The observer is registered in initView and removed only in mcuDisConnect, so events
 * stop after a successful MCU upgrade, after the adapter turns off and after onDestroy.
 */
@PageId("首页（设备）-固件升级")
public class FirmwareActivity extends BaseMvvmActivity<ActivityFirmwareZBinding, AboutViewModel> implements EventObserver {
    public final String TAG = FirmwareActivity.class.getSimpleName() + "-";
    /**
     * Built once in initView and reused for every EasyBLE connect to mac: 10 s connect timeout, 1
     * s request timeout, up to 3 immediate reconnects, no automatic reconnect.
     */
    private ConnectionConfiguration config;
    /**
     * Direct EasyBLE connection for the MCU upgrade. It stays null until a download succeeds, and
     * setNotifi and sendData return at once while it is null.
     */
    private Connection connection;
    /**
     * Rebuilt on each service discovery as a flat list: one service entry, then that service's
     * characteristics.
     */
    private List<Item> itemList = new ArrayList<>();
    private RxPermissions rxPermission;
    /**
     * apkWrap and pkgName hold the MCU package's server path and local file name (type 3
     * response).
     */
    private String apkWrap;
    private String pkgName;
    /**
     * wrapOta and nameOta hold the Bluetooth package's server path and local file name (type 5
     * response).
     */
    private String wrapOta;
    private String nameOta;
    /**
     * Local path of the downloaded Bluetooth package, passed to RtkOta in connectRemoteDevice.
     */
    private String otaFilePath;
    private APNGDrawable apngDrawable;
    /**
     * Becomes true once a newer version is found. From then on the button downloads instead of
     * checking, and onBackPressed waits for the mesh proxy before leaving.
     */
    private boolean isUpdate = false;
    /**
     * Set by downLoadBle. It marks that the Bluetooth upgrade ran in this screen, so a later MCU
     * check either starts the MCU download by itself or ends the screen with a success toast. It
     * also hides the "latest version" toast.
     */
    private boolean isBle = false;
    /**
     * Set by a user-triggered check. If the server then answers with neither type 5 nor type 3,
     * the MCU query is made once and the flag is cleared.
     */
    private boolean isCheckBle = false;
    private String firmwareVersion;
    /**
     * loadType is 1 for the Bluetooth package and 2 for the MCU package, and it picks what the
     * button downloads. id is the device address sent with version queries and compared with a
     * broadcast's SRC.
     */
    private int loadType = 0//
            , id = 0;
    /**
     * deviceType is the MCU version text before "_V", taken from the broadcast, and it is the
     * parameter of every type 3 query. bleVersion defaults to "" so the emptiness checks never see
     * null.
     */
    private String deviceType, bleVersion = "";
    private String mac;
    private String deviceName;
    private RtkOta rtkOta;
    /**
     * Main-looper handler that carries the 3 s delayed MCU re-check after RtkOta completes.
     * onDestroy clears it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private FirmwareProDialog proDialog;
    /**
     * Non-null while frames are being sent. updateOta returns early when it is set, so a repeated
     * AT+OTA=2 reply cannot start a second sender. cancelOtaTimer nulls it again.
     */
    private Timer otaTimer;
    /**
     * Seconds left before the upgrade counts as stalled. Notification setup, every RtkOta progress
     * report and every frame tick put it back to 60.
     */
    private int countdown60Second = 60;
    /**
     * Created without an explicit Looper, so it runs on the thread that constructs the activity.
     * Each message 0 takes one from the countdown and re-posts itself a second later. From 60 it
     * ticks 59…0, and on the 61st tick without a reset it reaches -1, shows the failure toast and
     * finishes after the 10 s dismiss delay.
     */
    @SuppressLint("HandlerLeak")
    private Handler timeOutHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                countdown60Second--;
                if (countdown60Second < 0) {
                    proDialogDismiss(1, 1, getString(R.string.ble_update_fail));
                } else {
                    timeOutHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };
    /**
     * Download attempt counters, reset on success. The first failure makes the count 1 and the
     * second makes it 2, and both retry; the third makes it 3 and gives up. So each package is
     * tried at most three times in a row.
     */
    private int downMcuErrorCount = 0;
    private int downBleErrorCount = 0;
    /**
     * Handles only message 1, which proDialogDismiss builds. It toasts the bundled text when that
     * is not blank, dismisses the progress dialog, and finishes the activity when arg1 is 1.
     */
    private Handler dialogDismissHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int finishFlag = msg.arg1;
            int errorFlag = msg.arg2;
            String toastContent = msg.getData().getString("ToastContent");
            if (msg.what == 1) {
                if (!StringUtil.isBlank(toastContent)) {
                    ToastUitl.showShort(toastContent);
                }
                if (proDialog != null) {
                    proDialog.dismiss();
                }
                if (finishFlag == 1) {
                    finish();
                }
            }
        }
    };
    private int size;
    /**
     * The MCU image read from the downloaded file. AT+OTA=2 takes its length from here, frames are
     * sliced from it and the final CRC32 is computed over it, so it must be loaded before the
     * device answers AT+OTA=1.
     */
    private byte[] bytes;
    /**
     * Payload bytes per frame. The value is also stored in one frame byte through a (byte) cast,
     * so it has to stay below 256.
     */
    int tesdSize = 128;
    /**
     * dataFramePoi is the 1-based number of the last frame sent. It is set to 0 when the device
     * answers AT+OTA=1, and a non-zero value on disconnect means a transfer was under way and is
     * reported as failed.
     */
    private int dataFramePoi, mProcessState;

    /**
     * Becomes true when a delayed (10 s) dismiss is queued. After that, RtkOta errors and EasyBLE
     * disconnects no longer report failure or reconnect, so the result is not announced twice.
     */
    private boolean isFinishHandler = false;
    /**
     * Mesh network captured in queryDeviceVersion. Its proxy link is dropped before the direct MCU
     * connection is opened.
     */
    private BLEMeshNetwork currentNetwork;
    private LightingService lightingService;

    @Override
    public AboutViewModel initViewModel() {
        return new AboutViewModel(mContext);
    }

    /**
     * Reads the device's details from the intent, builds the BLE configuration and RtkOta, and
     * wires the upgrade button. The receiver is registered before queryDeviceVersion sends its
     * requests, so the version broadcasts that follow can be received.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // Reset so the 250 hint dialog appears at most once per screen instance.
        isBle250HintDialogShow = false;
        if (getIntent() != null) {
            // The loading dialog stays up until mReceiver gets a firmware version or
            // mesh-connected broadcast.
            startProgressDialog();
            firmwareVersion = getIntent().getStringExtra("firmwareVersion");
            if (!StringUtil.isBlank(firmwareVersion)) {
                firmwareVersion = getResetVersion(firmwareVersion);
                mDataBinding.tvFirmVersion.setText(firmwareVersion);
            }

            bleVersion = getIntent().getStringExtra("bleVersion");
            if (StringUtil.isBlank(bleVersion)) {
                bleVersion = "";
            }
        }
        mac = getIntent().getStringExtra("mac");
        id = getIntent().getIntExtra("id", 0);
        deviceName = getIntent().getStringExtra("deviceName");
        // Falls back to "" because deviceName is put in front of the result toasts.
        if (deviceName == null || TextUtils.isEmpty(deviceName)) {
            deviceName = "";
        }
        rxPermission = new RxPermissions(this);
        initApng(mDataBinding.gifView);

        setTitleName(getResources().getString(R.string.firm_update));
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("intent.action.firmware_version");
        mFilter.addAction("com.caltemex.meshproxy.action.MESH_CONNECTED");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, mFilter);
        queryDeviceVersion();

        config = new ConnectionConfiguration();
        config.setConnectTimeoutMillis(10000);
        config.setRequestTimeoutMillis(1000);
        config.setReconnectImmediatelyMaxTimes(3);
        config.setAutoReconnect(false);
        EasyBLE.getInstance().setLogEnabled(true);
        EasyBLE.getInstance().registerObserver(this);
        // Created only once. bleDisConnect destroys it and sets it back to null.
        if (rtkOta == null) {
            rtkOta = new RtkOta(this);
            rtkOta.init();
        }

        // After an update has been found, the storage permission request runs first and the
        // download is then chosen by loadType. Before that, a click starts a version check.
        mDataBinding.shadowChange.setOnClickListener(v -> {
            if (isUpdate) {
                rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                    if (loadType == 1) {
                        downLoadBle();
                    } else if (loadType == 2) {
                        downLoadMcu();
                    }
                });
            } else {
                isCheckBle = true;
                // The Bluetooth package (type 5) is always checked first. The observer in initData
                // goes on to the MCU (type 3) check when no Bluetooth update applies.
                mViewModel.getVersion(5, "", true);//蓝牙
            }
        });
    }


    @Override
    protected void initData() {
        // Each server answer goes to one of three branches: type 5 compares the Bluetooth version,
        // type 3 compares the MCU version, and any other type is handled as "nothing newer". The
        // type 5 branch can chain into a type 3 query, so one click may run this observer twice.
        mViewModel.getVersionLiveData.observe(this, versionReq -> {
            if (versionReq == null || versionReq.getData() == null) {
                ToastUtils.showShort(getString(R.string.net_error));
                return;
            }
            UpdateBean.DataBean bean = versionReq.getData();
            if (bean.getAppType() == 5) {
                loadType = 1;
                wrapOta = bean.getApkWrap();
                nameOta = bean.getPkgName();
                String version = bean.getVersionCode();
                String perfectBug = bean.getPerfectBug();
                // The release note follows the stored language ("zh", "tw", "en"). Any other
                // language keeps getPerfectBug's text.
                String language = EasySP.init(this).getString("language");
                if (language.equals("zh")) {
                    perfectBug = bean.getPerfectBug();
                } else if (language.equals("tw")) {
                    perfectBug = bean.getPerfectBugTow();
                } else if (language.equals("en")) {
                    perfectBug = bean.getPerfectBugOne();
                }

                mDataBinding.tvFirmNewVersion.setText(":  " + version);
                mDataBinding.tvUpdateMess.setText(perfectBug);
                try {
                    // The server time is multiplied by 1000 before formatting, so it is taken to
                    // be in seconds. A formatting or size error is caught and leaves those two
                    // fields unchanged.
                    String createTime = TimeUtil.getStringByFormat(bean.getCreateTime() * 1000, TimeUtil.dateFormatYMD);
                    mDataBinding.tvFirmTime.setText(":  " + createTime);
                    String fileSize = Utils.byteToString(bean.getFileSize());
                    mDataBinding.tvFirmFile.setText(":  " + fileSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without both versions the Bluetooth comparison cannot run, so the MCU check runs
                // instead, but only when deviceType is known.
                if (TextUtils.isEmpty(bleVersion) || TextUtils.isEmpty(version)) {
                    if (!TextUtils.isEmpty(deviceType)) {
                        mViewModel.getVersion(3, deviceType, false);//mcu
                    }
                    return;
                }

                // Only characters 1 to 3 are compared as a number. For example, "V105…" against
                // "V110…" gives 105 < 110, so an update is offered. Both strings need at least
                // four characters, and those three must be digits, or parsing throws.
                int oldParseInt = Integer.parseInt(bleVersion.substring(1, 4));
                int newParseInt = Integer.parseInt(version.substring(1, 4));

                // Only a strictly higher number counts. Equal or lower moves on to the MCU
                // comparison.
                if (newParseInt > oldParseInt) {
                    //说明蓝牙版本小于最新版 需要升级
                    mDataBinding.linearFirm.setVisibility(View.VISIBLE);
                    mDataBinding.shadowChange.setText(getString(R.string.firm_ware_update));
                    mDataBinding.tvFirmVersionHint.setText(R.string.current_version);
                    isUpdate = true;
                } else {
                    // The MCU query needs deviceType as its parameter, so the chain stops when it
                    // is empty.
                    if (TextUtils.isEmpty(deviceType)) {
                        return;
                    }
                    //比较mcu的 的版本
                    mViewModel.getVersion(3, deviceType, false);
                }

            } else if (bean.getAppType() == 3) {
                // The MCU package branch. loadType 2 makes the button call downLoadMcu.
                loadType = 2;
                apkWrap = bean.getApkWrap();
                pkgName = bean.getPkgName();
                String versionName = bean.getVersionName();
                String version = bean.getVersionCode();
                String perfectBug = bean.getPerfectBug();
                String language = EasySP.init(this).getString("language");
                if (language.equals("zh")) {
                    perfectBug = bean.getPerfectBug();
                } else if (language.equals("tw")) {
                    perfectBug = bean.getPerfectBugTow();
                } else if (language.equals("en")) {
                    perfectBug = bean.getPerfectBugOne();
                }
                mDataBinding.tvFirmNewVersion.setText(":  " + version);
                mDataBinding.tvUpdateMess.setText(perfectBug);
                try {
                    String createTime = TimeUtil.getStringByFormat(bean.getCreateTime() * 1000, TimeUtil.dateFormatYMD);
                    mDataBinding.tvFirmTime.setText(":  " + createTime);
                    String fileSize = Utils.byteToString(bean.getFileSize());
                    mDataBinding.tvFirmFile.setText(":  " + fileSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(firmwareVersion) && !TextUtils.isEmpty(version)) {
                    // Firmware text containing "AT+DATA" or "250R" is always shown as up to date,
                    // with no comparison.
                    if (firmwareVersion.contains("AT+DATA")) {
                        setSettingMcuNoUpdate();
                        return;
                    } else if (firmwareVersion.contains("250R")) {
                        setSettingMcuNoUpdate();
                        return;
                    }
                    // Both versions have the form "<type>_<rest>", split at the first underscore,
                    // and an upgrade is only considered when the type parts match. For example,
                    // "ABC_V1_2_3" splits into "ABC" and "V1_2_3".
                    if (firmwareVersion.contains("_") && version.contains("_")) {
                        String[] oldVersions = firmwareVersion.split("_", 2);
                        String[] newVersions = version.split("_", 2);

                        String oldFirmVersion = oldVersions[0];
                        String newFirmVersion = newVersions[0];
                        if (oldFirmVersion.equals(newFirmVersion)) {
                            if (!oldVersions[1].equals(newVersions[1])) {
                                // The text after "V" splits into major_minor_patch. A missing
                                // patch is padded with "00", so "V1_2" becomes 1, 2, 00. The part
                                // after the underscore must contain a "V" followed by text, or
                                // indexing [1] throws.
                                String[] oldVersionDa = oldVersions[1].split("V");
                                String[] newVersionDa = newVersions[1].split("V");
                                String[] oldVersion = oldVersionDa[1].split("_");
                                if (oldVersion.length < 3) {
                                    // pad a missing third component
                                    oldVersion = Arrays.copyOf(oldVersion, 3);
                                    oldVersion[2] = "00";
                                }

                                String[] newVersion = newVersionDa[1].split("_");
                                if (newVersion.length < 3) {
                                    newVersion = Arrays.copyOf(newVersion, 3);
                                    newVersion[2] = "00";
                                }

                                // The first component that differs decides. Old 1_2_3 against new
                                // 1_3_0 is an update (minor 3 > 2). Old 1_2_3 against new 1_1_9 is
                                // not, and the patch is never looked at.
                                if (Integer.parseInt(newVersion[0]) == Integer.parseInt(oldVersion[0])) {
                                    if (Integer.parseInt(newVersion[1]) == Integer.parseInt(oldVersion[1])) {
                                        if (Integer.parseInt(newVersion[2]) > Integer.parseInt(oldVersion[2])) {
                                            mDataBinding.linearFirm.setVisibility(View.VISIBLE);
                                            mDataBinding.shadowChange.setText(getString(R.string.firm_ware_update));
                                            mDataBinding.tvFirmVersionHint.setText(R.string.current_version);
                                            isUpdate = true;
                                            // When the Bluetooth upgrade has already run here, the
                                            // MCU download starts at once, without a second click.
                                            if (isBle) {
                                                downLoadMcu();
                                            }
                                        } else {
                                            setSettingMcuNoUpdate();
                                        }
                                    } else if (Integer.parseInt(newVersion[1]) > Integer.parseInt(oldVersion[1])) {
                                        mDataBinding.linearFirm.setVisibility(View.VISIBLE);
                                        mDataBinding.shadowChange.setText(getString(R.string.firm_ware_update));
                                        mDataBinding.tvFirmVersionHint.setText(R.string.current_version);
                                        isUpdate = true;
                                        if (isBle) {
                                            downLoadMcu();
                                        }
                                    } else {
                                        setSettingMcuNoUpdate();
                                    }
                                } else {
                                    if (Integer.parseInt(newVersion[0]) > Integer.parseInt(oldVersion[0])) {

                                        mDataBinding.linearFirm.setVisibility(View.VISIBLE);
                                        mDataBinding.shadowChange.setText(getString(R.string.firm_ware_update));
                                        mDataBinding.tvFirmVersionHint.setText(R.string.current_version);
                                        isUpdate = true;
                                        if (isBle) {
                                            downLoadMcu();
                                        }
                                    } else {
                                        setSettingMcuNoUpdate();
                                    }
                                }
                            } else {
                                setSettingMcuNoUpdate();
                            }
                        } else {
                            setSettingMcuNoUpdate();
                        }
                    } else {
                        setSettingMcuNoUpdate();
                    }

                } else {
                    setSettingMcuNoUpdate();
                }

            } else {
                // A type other than 5 or 3 means nothing newer for what was asked. After a
                // user-triggered Bluetooth check this moves on to the MCU query once. Otherwise it
                // shows the up-to-date state, and nothing happens when deviceType is empty.
                if (!TextUtils.isEmpty(deviceType)) {
                    if (isCheckBle) {
                        isCheckBle = false;
                        mViewModel.getVersion(3, deviceType, false);
                    } else {
                        if (!isBle) {
                            ToastUitl.showShort(getString(R.string.dialog_version));//该版本为最新版本
                        }
                        mDataBinding.linearFirm.setVisibility(View.GONE);
                        mDataBinding.tvFirmVersionHint.setText(R.string.current_version);
                        mDataBinding.shadowChange.setText(getString(R.string.dialog_version));
                        mDataBinding.shadowChange.setEnabled(false);

                        // Reached after a Bluetooth upgrade when the MCU has nothing newer. The
                        // screen toasts success and finishes 10 s later.
                        if (isBle) {//走到就是蓝牙升级成功 mcu无更新
                            proDialogDismiss(1, 1, deviceName + getString(R.string.toast_ble_firm_succ));

                        }
                    }
                }
            }

        });
    }

    /**
     * Puts the screen in the up-to-date state and disables the button. After a Bluetooth upgrade
     * it also ends the screen with the success toast, 10 s later.
     */
    private void setSettingMcuNoUpdate() {
        if (!isBle) {
            ToastUitl.showShort(getString(R.string.dialog_version));//该版本为最新版本
        }

        mDataBinding.linearFirm.setVisibility(View.GONE);
        mDataBinding.tvFirmVersionHint.setText(R.string.current_version);
        mDataBinding.shadowChange.setText(getString(R.string.dialog_version));
        mDataBinding.shadowChange.setEnabled(false);
        if (isBle) {//走到就是蓝牙升级成功 mcu无更新
            proDialogDismiss(1, 1, deviceName + getString(R.string.toast_ble_firm_succ));
        }

    }

    /**
     * Picks the night or day animated asset for the upgrade picture. The callback overrides only
     * call super.
     */
    private void initApng(ImageView gifView) {
        AssetStreamLoader loader;
        if (isNight()) {
            loader = new AssetStreamLoader(this, "apng/update_night.png");
        } else {
            loader = new AssetStreamLoader(this, "apng/update_white.png");
        }
        apngDrawable = new APNGDrawable(loader);
        apngDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationStart(Drawable drawable) {
                super.onAnimationStart(drawable);
            }

            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
            }
        });
        gifView.setImageDrawable(apngDrawable);
    }

    /**
     * Captures the current mesh network, then asks the lighting service and, when present, the
     * vendor client for the version of element id, with a 2000 ms argument. The answers are
     * handled in mReceiver. If the service or its mesh is null, nothing is requested and the
     * loading dialog from initView is not stopped here.
     */
    private void queryDeviceVersion() {
        lightingService = ((MeshApp) getApplication()).getLightingService();
        String VERSION_HEADER = "2";
        byte[] version = VERSION_HEADER.getBytes();
        byte[] suffix = new byte[]{0x01, 0x0D};
        byte[] requestBuffer = new byte[version.length + suffix.length];
        System.arraycopy(version, 0, requestBuffer, 0, version.length);
        System.arraycopy(suffix, 0, requestBuffer, version.length, suffix.length);

        if (lightingService != null) {
            if (lightingService.getMesh() != null) {
                currentNetwork = lightingService.getMesh().getCurrentNetwork();
                lightingService.getVendorCustomFirmwareVersion(id);

                LqVendorClient lqVendorClient = lightingService.getLqVendorClient();
                if (lqVendorClient != null) {
                    LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-开始获取设备版本信息1次-getVersion-" + id);
                    lqVendorClient.getVersion(id, 2000, lightingService);
                }
            }
        }
    }

    private void testUpdate() {
        bytes = HexUtil.readFileToByteArray(new File("/storage/emulated/0/Download/test1.bin"));
        EasyBLE.getInstance().disconnectAllConnections();
        connection = EasyBLE.getInstance().connect(mac, config);
        setLoadingDialog();
    }

    /**
     * Shows a fresh progress dialog and downloads the MCU package on a background thread into the
     * firmware directory under pkgName. Results are switched back to the UI thread. On success the
     * image is loaded into bytes before connecting, because the later AT+OTA steps read it. The
     * SERVICE_DISCOVERED event then continues the flow through setNotifi.
     */
    private void downLoadMcu() {
        setLoadingDialog();
        String downloadUrl = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://firmware.example/imgs/") + apkWrap;
        String fileName = pkgName;
        ThreadUtil.runOnBackThread(() -> DownloadUtil.get().download(downloadUrl,
                Utils.getFirmware(), fileName, new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        downMcuErrorCount = 0;
                        LogUtils.log(LogUtils.Type.D, "Test->", "downLoad-onDownloadSuccess:" + "下载完成");
                        ThreadUtil.runOnUIThread(() -> {
                            ToastUitl.showShort(getString(R.string.toast_firm_succ));
                            bytes = HexUtil.readFileToByteArray(file);
                            // The mesh proxy link and all EasyBLE links are dropped before the
                            // direct connection to mac is opened.
                            if (currentNetwork != null) {
                                currentNetwork.disconnectProxy();
                            }
                            EasyBLE.getInstance().disconnectAllConnections();
                            connection = EasyBLE.getInstance().connect(mac, config);
                        });
                    }

                    @Override
                    public void onDownloading(int progress) {
                        LogUtils.log(LogUtils.Type.D, "Test->", "downLoad-onDownloading:" + progress);
                        ThreadUtil.runOnUIThread(() -> {

                        });
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        LogUtils.log(LogUtils.Type.D, "Test->", "downLoad-onDownloadFailed:" + e.getMessage());
                        ThreadUtil.runOnUIThread(() -> {
                            // Retrying calls downLoadMcu again, which also replaces the progress
                            // dialog.
                            downMcuErrorCount++;
                            if (downMcuErrorCount < 3) {
                                downLoadMcu();
                            } else {
                                proDialogDismiss(2, 2, getString(R.string.toast_firm_fail));
                            }
                        });
                    }
                }));
    }

    /**
     * Sets isBle before downloading, so the MCU check that follows this upgrade behaves as a
     * follow-up: it starts the MCU download by itself or ends with success. A successful download
     * hands the file path to connectRemoteDevice.
     */
    private void downLoadBle() {
        isBle = true;
        setLoadingDialog();
        String downloadUrl = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://firmware.example/imgs/") + wrapOta;
        String fileName = nameOta;
        ThreadUtil.runOnBackThread(() -> DownloadUtil.get().download(downloadUrl,
                Utils.getFirmware(), fileName, new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        downBleErrorCount = 0;
                        LogUtils.log(LogUtils.Type.D, "Test->", "downLoadOTA-onDownloadSuccess:");
                        ThreadUtil.runOnUIThread(() -> {
                            ToastUitl.showShort(getString(R.string.toast_firm_succ));
                            otaFilePath = file.getPath();
                            connectRemoteDevice();

                        });
                    }

                    @Override
                    public void onDownloading(int progress) {
                        LogUtils.log(LogUtils.Type.D, "Test->", "downLoadOTA-onDownloading:" + progress);
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        LogUtils.log(LogUtils.Type.D, "Test->", "downLoadOTA-onDownloadFailed:" + e.getMessage());
                        ThreadUtil.runOnUIThread(() -> {
                            downBleErrorCount++;
                            if (downBleErrorCount < 3) {
                                downLoadBle();
                            } else {
                                proDialogDismiss(2, 2, getString(R.string.toast_firm_fail));
                            }
                        });
                    }
                }));
    }

    /**
     * Starts RtkOta on the downloaded file for mac, with 3 reconnect attempts and file location 0.
     * Every callback is re-posted to the UI thread before it touches dialogs or handlers, so its
     * ordering with bleDisConnect and the flags below holds.
     */
    public void connectRemoteDevice() {
        RtkOta.OtaParams params = new RtkOta.OtaParams.Builder()
                .setMac(mac)
                .setFilePath(otaFilePath)
                .setReconnectTimes(3)
                .setFileLocation(0)
                .build();
        rtkOta.startOta(params, new RtkOtaCallback() {
            // Set after completion, so an error raised by the disconnect that follows is not
            // reported as a failed upgrade.
            private boolean isManuallyDisConnect = false;

            @Override
            public void onOtaError(RtkOta.OtaState otaState) {
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "startOta_onError-otaState：" + otaState.toString());
                ThreadUtil.runOnUIThread(() -> {
                    // Errors are ignored after completion and after a delayed dismiss has been
                    // queued. Otherwise the screen toasts failure and finishes 10 s later.
                    if (!isManuallyDisConnect) {
                        if (isFinishHandler) return;
                        proDialogDismiss(1, 2, deviceName + getString(R.string.ble_update_fail));
                    }
                });
            }

            @Override
            public void onOtaState(RtkOta.OtaState otaState) {
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "startOta_onOtaState-otaState：" + otaState.toString());
                int state = otaState.getState();
                ThreadUtil.runOnUIThread(() -> {

                    //升级完成刷新界面显示
                    if (state == 258) {
                        try {
                            for (MainBean mainBean : MainFragment.myDevicesList) {
                                String ble = mainBean.getBleMeshDevice().getBleAddress();
                                if (TextUtils.equals(mac, ble)) {
                                    mainBean.setBleVersion("");
                                    mainBean.setUpdateMcu(false);
                                }
                            }
                        } catch (Exception e) {

                        }
                        proDialog.setProgress(0);
                        bleDisConnect();
                        isManuallyDisConnect = true;

                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(deviceType)) {
                                    mViewModel.getVersion(3, deviceType, false);
                                }
                            }
                        }, 3000);
                    }
                });
            }

            @Override
            public void onOtaProgress(int progress) {
                LogUtils.log(LogUtils.Type.D, "Test->", "startOta_onOtaState-onOtaProgress：" + progress);
                ThreadUtil.runOnUIThread(() -> {
                    // Each progress report restarts the 60-second countdown. Progress 0 starts the
                    // ticking and 100 stops it, so the timeout only covers the transfer itself.
                    countdown60Second = 60;
                    if (progress == 0) {
                        timeOutHandler.removeCallbacksAndMessages(null);
                        timeOutHandler.sendEmptyMessageDelayed(0, 1000);
                    } else if (progress == 100) {
                        timeOutHandler.removeCallbacksAndMessages(null);
                    }
                    proDialog.setProgress(progress);
                });
            }
        });
    }

    /**
     * Dismisses any earlier dialog before showing a new one at 0 %, so retries never stack
     * dialogs.
     */
    private void setLoadingDialog() {
        if (proDialog != null) {
            proDialog.dismiss();
        }
        proDialog = new FirmwareProDialog(FirmwareActivity.this);
        proDialog.show();
        proDialog.setProgress(0);
    }


    /**
     * @param finishFlag 是否关闭界面 1：关闭 其他：不关闭
     * @param errorFlag  1：延迟10秒后关闭弹窗 2：立即关闭弹窗
     * @param content    提示内容
     */
    private void proDialogDismiss(int finishFlag, int errorFlag, String content) {
        Message message = new Message();
        message.what = 1;
        message.obj = errorFlag;
        message.arg1 = finishFlag;
        Bundle bundle = new Bundle();
        bundle.putString("ToastContent", content);
        message.setData(bundle);
        if (errorFlag == 1) {
            isFinishHandler = true;
            boolean sendMessageDelayed = dialogDismissHandler.sendMessageDelayed(message, 10 * 1000);
        } else if (errorFlag == 2) {
            boolean sendMessage = dialogDismissHandler.sendMessage(message);
        }

    }

    @Override
    public void onBluetoothAdapterStateChanged(int state) {
        // With the adapter off, every EasyBLE link is dropped and this observer is unregistered,
        // so the MCU upgrade receives no further events.
        if (BluetoothAdapter.STATE_OFF == state) {
            mcuDisConnect();
        }
    }

    @Override
    @Observe
    @RunOn(ThreadMode.MAIN)
    @Tag("onConnectionStateChanged")
    public void onConnectionStateChanged(Device device) {
        LogUtils.log(LogUtils.Type.D, "Test->", "onConnectionStateChanged:" + device.getConnectionState());
        if (!device.getAddress().equals(mac))
            return;
        switch (device.getConnectionState()) {
            case SERVICE_DISCOVERED:
                itemList.clear();
                setNotifi();
                break;
            case DISCONNECTED:
                cancelOtaTimer();
                if (isFinishHandler) break;
                if (dataFramePoi != 0) {
                    proDialogDismiss(1, 2, deviceName + getString(R.string.ble_update_fail));
                }
                EasyBLE.getInstance().reconnect(device);
                break;
            default:

                break;
        }
    }

    /**
     * Flattens the GATT services into itemList: a service entry at index 0, then its
     * characteristics numbered from 1. It then looks for the SPP notify characteristic under the
     * SPP service. When that characteristic exists and has the notify property, notification setup
     * starts and the search returns, so setup runs at most once per discovery.
     */
    private void setNotifi() {
        LogUtils.log(LogUtils.Type.D, "Test->", "setNotifi:");
        if (connection == null) return;
        itemList.clear();
        for (BluetoothGattService service : Objects.requireNonNull(connection.getGatt()).getServices()) {
            Item item = new Item(0, 0, 0);
            item.isService = true;
            item.service = service;
            itemList.add(item);
            int i = 1;
            for (BluetoothGattCharacteristic character : service.getCharacteristics()) {
                Item item1 = new Item(i, 0, 1);
                item1.service = service;
                item1.characteristic = character;
                itemList.add(item1);
                i++;
            }
        }
        for (int i = 0; i < itemList.size(); i++) {
            BluetoothGattService service = itemList.get(i).service;
            if (service.getUuid().toString().equals(BleSppGattAttributes.BLE_SPP_Service)) {
                List<BluetoothGattCharacteristic> characteristicList = service.getCharacteristics();
                for (int k = 0; k < characteristicList.size(); k++) {
                    BluetoothGattCharacteristic characteristic = characteristicList.get(k);
                    UUID rid = characteristic.getUuid();
                    boolean property = connection.hasProperty(UUID.fromString(BleSppGattAttributes.BLE_SPP_Service)
                            , UUID.fromString(BleSppGattAttributes.BLE_SPP_Notify_Characteristic)
                            , BluetoothGattCharacteristic.PROPERTY_NOTIFY);
                    LogUtils.log(LogUtils.Type.D, "Test->", "onConnectionStateChanged:" + rid.toString() + "-property:" + property);
                    if (rid.toString().equals(BleSppGattAttributes.BLE_SPP_Notify_Characteristic) && property) {
                        setNotification(connection);
                        return;
                    }
                }
            }
        }
    }

    @Override
    @Observe
    public void onNotificationChanged(Request request, boolean success) {
        LogUtils.log(LogUtils.Type.D, "Test->", "onNotificationChanged:" + request.getType() + "-" + success);
        if (request.getType() == RequestType.SET_NOTIFICATION) {
            if (success) {
                //notification开启成功
                countdown60Second = 60;
                timeOutHandler.removeCallbacksAndMessages(null);
                timeOutHandler.sendEmptyMessageDelayed(0, 1000);
                String cmd = "AT+OTA=1:";
                byte[] header1 = cmd.getBytes();
                byte[] sends = new byte[]{0x01, 0x0D};
                byte[] data = new byte[header1.length + sends.length];
                System.arraycopy(header1, 0, data, 0, header1.length);
                System.arraycopy(sends, 0, data, header1.length, sends.length);
                String address = request.getDevice().getAddress();
                String formatHexString = HexUtil.formatHexString(data, true);
                LogUtils.log(LogUtils.Type.D, "Test->", "onNotificationChanged:发送AT+OTA=1:" + formatHexString);
                sendData(data);
            } else {
                ToastUtils.showShort(getString(R.string.notifica_fail));
            }
        }
    }

    @Override
    public void onCharacteristicWrite(Request request, byte[] value) {
        String content = StringUtils.toHex(value, " ");
        LogUtils.log(LogUtils.Type.D, "Test->", "onCharacteristicWrite:" + content);
        Log.d("EasyBLE", "主线程：" + (Looper.getMainLooper() == Looper.myLooper())
                + ", 成功写入：" + content);
    }


    @Override
    public void onMtuChanged(Request request, int mtu) {
        //MTU调整成功

    }

    @Override
    public void onRequestFailed(Request request, int failType, Object value) {
    }

    /**
     * Sends an enable request only when notifications are off. When they are already on, no
     * request runs, so onNotificationChanged and the AT+OTA=1 command it sends do not happen.
     */
    private void setNotification(Connection connection) {
        boolean isNotifiy = connection.isNotificationOrIndicationEnabled(UUID.fromString(BleSppGattAttributes.BLE_SPP_Service)
                , UUID.fromString(BleSppGattAttributes.BLE_SPP_Notify_Characteristic));
        if (!isNotifiy) {
            RequestBuilderFactory factory = new RequestBuilderFactory();
            Request setNotificationRequest = factory.getSetNotificationBuilder(UUID.fromString(BleSppGattAttributes.BLE_SPP_Service),
                    UUID.fromString(BleSppGattAttributes.BLE_SPP_Notify_Characteristic), true).build();
            setNotificationRequest.execute(connection);
        }
    }

    @Override
    public void onCharacteristicChanged(Device device, UUID serviceUuid, UUID characteristicUuid, byte[] value) {
        String uuid = HexUtil.formatHexString(value, true);
        String valueText = byteToString(value);
        LogUtils.log(LogUtils.Type.D, "Test->", "onCharacteristicChanged:收到->" + uuid + "<->" + valueText);

        //需要 校验返回的
        if (value == null || value.length != 10) {
            return;
        }
        String s = byteToString(value);
        if (s.contains("AT+OTA=1:")) {
            dataFramePoi = 0;
            //发送数据包大小
            byte[] size = HexUtil.int2bytes(bytes.length);
            String cmd = "AT+OTA=2:";
            byte[] header = cmd.getBytes();
            byte[] sendsize = new byte[]{size[3], size[2], size[1], size[0], 0x0D};
            byte[] data = new byte[header.length + sendsize.length];
            System.arraycopy(header, 0, data, 0, header.length);
            System.arraycopy(sendsize, 0, data, header.length, sendsize.length);
            String formatHexString = HexUtil.formatHexString(data, true);
            LogUtils.log(LogUtils.Type.D, "Test->", "onCharacteristicChanged:发送AT+OTA=2:" + formatHexString);
            sendData(data);
        } else if (s.contains("AT+OTA=2:")) {
            // updateOta ignores the call while a timer exists, so a duplicate "2" reply does not
            // restart the transfer.
            updateOta();
        } else if (s.contains("AT+OTA=4:")) {
            LogUtils.log(LogUtils.Type.D, "Test->", "updateOta:收到AT+OTA=4:");

            //升级完成刷新界面显示
            try {
                // Matching list entries lose their cached firmware version and update flag, and
                // exceptions are ignored. The countdown is stopped, success is toasted with a
                // finish 10 s later, and all EasyBLE links and this observer are dropped.
                for (MainBean mainBean : MainFragment.myDevicesList) {
                    String ble = mainBean.getBleMeshDevice().getBleAddress();
                    if (TextUtils.equals(device.getAddress(), ble)) {
                        mainBean.setFirmwareVersion("");
                        mainBean.setUpdateMcu(false);
                    }
                }
            } catch (Exception e) {

            }
            timeOutHandler.removeCallbacksAndMessages(null);
            proDialogDismiss(1, 1, deviceName + getString(R.string.toast_ota_succ));
            mcuDisConnect();
        }
    }

    /**
     * Decodes data as UTF-8 up to, but not including, the first zero byte. For example, {0x41,
     * 0x54, 0x00, 0x31} gives "AT", and data with no zero byte is decoded whole.
     */
    public String byteToString(byte[] data) {
        int len = data.length;
        int i;
        for (i = 0; i < data.length; i++) {
            if (data[i] == 0) {
                len = i;
                break;
            }
        }

        byte[] result = new byte[len];
        Arrays.fill(result, (byte) 0);
        System.arraycopy(data, 0, result, 0, len);

        String text = null;
        try {
            text = new String(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            text = "";
        }
        return text;
    }

    /**
     * Sends the image from a Timer thread every 300 ms, starting at once. Pacing comes only from
     * the timer; no per-frame reply is awaited. Each tick resets the countdown and advances
     * dataFramePoi. Offset = 128 × (n − 1). Progress is the offset as a percentage, capped at the
     * file length.
     */
    private void updateOta() {
        if (otaTimer != null) {
            return;
        }

        otaTimer = new Timer();
        otaTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                countdown60Second = 60;
                dataFramePoi++;
                int poi = tesdSize * (dataFramePoi - 1);//当前数据帧在文件中的偏移量
                if (bytes != null) {
                    int len = bytes.length - poi;
                    if (proDialog != null) {//进度条
                        int finalPoi = Math.min(poi, bytes.length);
                        int finalLen = bytes.length;
                        ThreadUtil.runOnUIThread(() -> {
                            proDialog.setProgress((finalPoi * 100 / finalLen));
                        });
                    }
                    // Frame layout: "AT+OTA=3:", one length byte, four frame-number bytes, the
                    // payload and 0x0D. A full frame is 9 + 128 + 6 = 143 bytes. For a 300-byte
                    // image, ticks 1 and 2 send 128 bytes each (progress 0 % and 42 %), and tick 3
                    // sends the last 44 bytes (85 %).
                    if (len >= tesdSize) {
                        byte[] temps = new byte[tesdSize];
                        System.arraycopy(bytes, tesdSize * (dataFramePoi - 1), temps, 0, temps.length);

                        byte[] header = "AT+OTA=3:".getBytes();
                        byte[] indexs = HexUtil.int2bytes(dataFramePoi);
                        byte[] sends = new byte[tesdSize + 6];
                        sends[0] = (byte) tesdSize;
                        sends[1] = indexs[0];
                        sends[2] = indexs[1];
                        sends[3] = indexs[2];
                        sends[4] = indexs[3];
                        System.arraycopy(temps, 0, sends, 5, temps.length);
                        sends[sends.length - 1] = 13;

                        byte[] data = new byte[header.length + sends.length];
                        System.arraycopy(header, 0, data, 0, header.length);
                        System.arraycopy(sends, 0, data, header.length, sends.length);

                        String formatHexString = HexUtil.formatHexString(data, true);
                        LogUtils.log(LogUtils.Type.D, "Test->", "updateOta:" + "dataFramePoi->" + dataFramePoi + "-发送AT+OTA=3:" + formatHexString);
                        sendData(data);
                    } else if (len > 0) {
                        byte[] temps = new byte[len];
                        System.arraycopy(bytes, tesdSize * (dataFramePoi - 1), temps, 0, temps.length);

                        byte[] header = "AT+OTA=3:".getBytes();
                        byte[] indexs = HexUtil.int2bytes(dataFramePoi);
                        byte[] sends = new byte[temps.length + 6];
                        sends[0] = (byte) temps.length;
                        sends[1] = indexs[0];
                        sends[2] = indexs[1];
                        sends[3] = indexs[2];
                        sends[4] = indexs[3];
                        System.arraycopy(temps, 0, sends, 5, temps.length);
                        sends[sends.length - 1] = 13;

                        byte[] data = new byte[header.length + sends.length];
                        System.arraycopy(header, 0, data, 0, header.length);
                        System.arraycopy(sends, 0, data, header.length, sends.length);

                        String formatHexString = HexUtil.formatHexString(data, true);
                        LogUtils.log(LogUtils.Type.D, "Test->", "updateOta:" + "dataFramePoi->" + dataFramePoi + "-发送AT+OTA=3:" + formatHexString);
                        sendData(data);
                    } else {
                        CRC32 crc32 = new CRC32();
                        crc32.update(bytes);
                        String s = Long.toHexString(crc32.getValue());
                        // Left-padding keeps the hex text at 8 digits, for example 0x1A2B3C
                        // becomes "001a2b3c", so the conversion gives the four bytes indexed
                        // below. Those are sent in reverse order.
                        while (s.length() < 8) {
                            s = "0" + s;
                        }
                        byte[] hexString2Bytes = HexUtil.hexStringToBytes(s);
                        byte[] header = "AT+OTA=4:".getBytes();
                        byte[] sendsize = new byte[]{hexString2Bytes[3], hexString2Bytes[2]
                                , hexString2Bytes[1], hexString2Bytes[0], 0x0D};
                        byte[] data = new byte[header.length + sendsize.length];
                        System.arraycopy(header, 0, data, 0, header.length);
                        System.arraycopy(sendsize, 0, data, header.length, sendsize.length);

                        String formatHexString = HexUtil.formatHexString(data, true);
                        LogUtils.log(LogUtils.Type.D, "Test->", "updateOta:发送AT+OTA=4:" + formatHexString);
                        sendData(data);
                        cancelOtaTimer();
                    }
                }
            }
        }, 0, 300);
    }

    /**
     * Synchronized because both the Timer thread and the UI thread call it. Nulling the field lets
     * a later AT+OTA=2 reply start a new sender.
     */
    private synchronized void cancelOtaTimer() {
        if (otaTimer != null) {
            otaTimer.cancel();
            otaTimer = null;
        }
    }

    /**
     * Synchronized because frames come from the Timer thread while the opener and length commands
     * come from the UI thread. It does nothing without a connection. An MTU of 225 is requested
     * whenever the current one differs; that leaves 222 bytes of write payload, more than a
     * 143-byte frame.
     */
    private synchronized void sendData(byte[] data) {
        if (connection == null) return;
        RequestBuilderFactory factory = new RequestBuilderFactory();
        int mtu = 225;

        if (connection.getMtu() != (mtu)) {
            Request setMtuRequest = factory.getChangeMtuBuilder(mtu).build();
            setMtuRequest.execute(connection);
        }
        com.fenlerix.bluetoothled.ble.WriteCharacteristicBuilder builder = factory.getWriteCharacteristicBuilder(
                UUID.fromString(BleSppGattAttributes.BLE_SPP_Service)
                , UUID.fromString(BleSppGattAttributes.BLE_SPP_Write_Characteristic), data);
        // Writes without response when the characteristic supports it, and with response
        // otherwise.
        int writeType = connection.hasProperty(UUID.fromString(BleSppGattAttributes.BLE_SPP_Service)
                , UUID.fromString(BleSppGattAttributes.BLE_SPP_Write_Characteristic)
                , BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)
                ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
        // A package size equal to the whole command keeps each command in one write. The delays
        // space out writes, and waiting for the result keeps the queue ordered.
        builder.setWriteOptions(new WriteOptions.Builder()
                .setPackageSize(data.length)
                .setPackageWriteDelayMillis(5)
                .setRequestWriteDelayMillis(10)
                .setWaitWriteResult(true)
                .setWriteType(writeType)
                .build());
        Request request = builder.build();
        request.execute(connection);
    }


    /**
     * The 250 hint dialog, if one is showing. isBle250HintDialogShow makes sure it opens at most
     * once per screen.
     */
    private CommonDialog ble250HintCommonDialog;
    private boolean isBle250HintDialogShow = false;

    //250用户提示
    private void showBle250HintDialog() {
        if (ble250HintCommonDialog != null) {
            if (ble250HintCommonDialog.isShowing()) {
                ble250HintCommonDialog.dismiss();
            }
            ble250HintCommonDialog = null;
        }
        ble250HintCommonDialog = new CommonDialog(mContext);

        String connTips = getString(R.string.dialog_tips);
        String connect_tips = getString(R.string.ble250Hint);

        LogUtils.log(LogUtils.Type.D, "Test->", "V250R版本的用户提示弹窗");
        ble250HintCommonDialog.setShow(false).setSingle(true).setTipsRes(R.mipmap.icon_tips)
                .setTips(connTips)
                .setTitle(connect_tips)
                .setNegtive(getString(R.string.connfig_determine))
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        ble250HintCommonDialog.dismiss();
                        ble250HintCommonDialog = null;
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                }).show();
    }

    /**
     * Returns "" for blank input and the input unchanged when there is no "V". When the text from
     * "V" onward has exactly three underscore parts and the last has 3 characters, the final
     * character of the whole string is dropped: "ABC_V1_2_034" becomes "ABC_V1_2_03". "ABC_V1_2"
     * is returned unchanged.
     */
    private String getResetVersion(String firmwareVersion) {
        if (StringUtil.isBlank(firmwareVersion)) {
            return "";
        }
        int i = firmwareVersion.indexOf("V");
        if (i < 0) {
            return firmwareVersion;
        }
        String version = firmwareVersion.substring(i);
        String[] s = version.split("_");
        if (s.length == 3) {
            String last = s[s.length - 1];
            if (last.length() == 3) {
                firmwareVersion = firmwareVersion.substring(0, firmwareVersion.length() - 1);
            }
        }
        return firmwareVersion;
    }

    /**
     * Handles the version broadcasts and the mesh-connected broadcast registered in initView.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("intent.action.firmware_version".equals(action)) {
                // The loading dialog stops on any version broadcast, before the SRC check, so a
                // reply about another device also ends the waiting.
                stopProgressDialog();
                int src = intent.getIntExtra("SRC", 0);
                if (id == src) {
                    int versionType = intent.getIntExtra("VERSION_TYPE", -1);//获取的版本类别
                    // Version type 1 is the MCU firmware. deviceType is the text before "_V", and
                    // the shown value is trimmed by getResetVersion and then cut after the last
                    // "2:": "2:ABC_V1_2" is shown as "ABC_V1_2".
                    if (versionType == 1) {
                        firmwareVersion = intent.getStringExtra("FIRMWARE_VERSION");
                        if (!TextUtils.isEmpty(firmwareVersion)) {
                            int i = firmwareVersion.indexOf("_V");
                            if (i >= 0) {
                                deviceType = firmwareVersion.substring(0, i);
                            }
                            firmwareVersion = getResetVersion(firmwareVersion);
                            if (firmwareVersion.contains("2:")) {
                                int i1 = firmwareVersion.lastIndexOf("2:");
                                firmwareVersion = firmwareVersion.substring(i1 + 2);

                            }
                            mDataBinding.tvFirmVersion.setText(firmwareVersion);
                        }
                    } else if (versionType == 2) {
                        // Version type 2 is the Bluetooth version. A value containing "250" opens
                        // the hint dialog once.
                        bleVersion = intent.getStringExtra("FIRMWARE_VERSION");
                        if (!StringUtil.isBlank(bleVersion)) {
                            //用户提示
                            if (bleVersion.contains("250") && !isBle250HintDialogShow) {
                                isBle250HintDialogShow = true;
                                showBle250HintDialog();
                            }
                        }
                    }
                }
            } else if ("com.caltemex.meshproxy.action.MESH_CONNECTED".equals(action)) {
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "-onReceive:Mesh 连接，设备可控==");
                stopProgressDialog();
                // isFinish is set only by onBackPressed, so leaving waits for the mesh proxy to
                // reconnect after an update.
                if (isFinish) {
                    finish();
                }
            }
        }
    };

    @Override
    protected int initLayoutId() {
        return R.layout.activity_firmware_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    /**
     * Clears every pending handler message and the frame timer, so no delayed toast, finish or
     * frame fires after destruction. It then destroys RtkOta, unregisters the receiver, and drops
     * the EasyBLE links and observer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        cancelOtaTimer();
        timeOutHandler.removeCallbacksAndMessages(null);
        dialogDismissHandler.removeCallbacksAndMessages(null);

        if (proDialog != null) {
            proDialog.dismiss();
        }
        bleDisConnect();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        mcuDisConnect();

        if (apngDrawable != null) {
            apngDrawable.stop();
            apngDrawable = null;
        }


    }

    /**
     * Drops all EasyBLE links and unregisters this observer. No EasyBLE events arrive afterwards,
     * so a new MCU upgrade needs a new screen.
     */
    private void mcuDisConnect() {
        EasyBLE.getInstance().disconnectAllConnections();
        EasyBLE.getInstance().unregisterObserver(this);
    }

    /**
     * Destroys RtkOta and sets it to null. connectRemoteDevice cannot run again in this screen
     * afterwards.
     */
    private void bleDisConnect() {
        if (rtkOta != null) {
            rtkOta.destroy();
            rtkOta = null;
        }
    }

    /**
     * Set when back is pressed after an update while the mesh proxy is down. mReceiver then
     * finishes the screen on MESH_CONNECTED.
     */
    private boolean isFinish = false;


    @Override
    public void onBackPressed() {
        if (isUpdate) {
            if (lightingService != null) {
                if (lightingService.getMesh() != null) {
                    BLEMeshNetwork currentNetwork = lightingService.getMesh().getCurrentNetwork();
                    if (currentNetwork != null) {
                        if (!currentNetwork.isProxyConnected()) {
                            isFinish = true;
                            startProgressDialog();
                            currentNetwork.connectToProxy(8_000);
                        }
                    }
                }
            }
        }
        if (!isFinish)
            finish();
    }
}
