/*
 * Runs the firmware upgrade screen for one power device. It connects over Bluetooth to the device
 * bean passed in the launch intent and reads its info; for every device type except one special
 * type it also writes a command. It then asks the view model for the server's MCU (appType 3) and
 * BLE (appType 5) firmware entries and compares them with the device's versions. The LiveData
 * observer sets isMcuUpgrade, isBleUpgrade and the matching DataBean fields, which the submit
 * button, the download methods and the next-step methods all read. On confirmation the MCU image
 * is downloaded and flashed first, then the BLE image, while a shared countdown timer is reset on
 * each progress event.
 */
package com.fenlerix.bluetoothled.ui.main.power;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import cn.wandersnail.commons.util.ToastUtils;

import com.clj.fastble.data.BleDevice;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.base.commonutils.TimeUtil;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.common.bean.BatchVersionBean;
import com.fenlerix.bluetoothled.common.bean.MainPowerDataBean;
import com.fenlerix.bluetoothled.databinding.ActivityPowerSingleUpgradeBinding;
import com.fenlerix.bluetoothled.util.DownloadUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.TimerExample;
import com.fenlerix.bluetoothled.util.Util;
import com.fenlerix.bluetoothled.util.permission.PermissionConstant;
import com.fenlerix.bluetoothled.util.permission.PermissionUtils;
import com.fenlerix.bluetoothled.util.power.PowerBluetoothManager;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.util.view.db.PowerDaoDataUtils;
import com.fenlerix.bluetoothled.util.view.db.PowerGreenDaoDataBean;
import com.fenlerix.bluetoothled.util.view.dialog.FirmwareProDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@PageId("首页-电源-固件升级")
public class PowerSingleUpgradeActivity extends BaseMvvmActivity<ActivityPowerSingleUpgradeBinding, PowerUpgradeViewModel> {

    /**
     * Kept so onDestroy can stop the animation and drop the drawable.
     */
    private APNGDrawable apngGifDrawable;
    /**
     * Read from the intent in initData. Each later step takes the device's type, MAC, name and
     * firmware versions from it, and the same object is handed to Constant.setAnalyzeParameters
     * together with the values read from the device.
     */
    private MainPowerDataBean currentConnectDeviceDataBean;

    private PowerBluetoothManager powerBluetoothManager;
    /**
     * Set true only when the server's BLE version compares newer than the device's. A non-special
     * device that needs both upgrades reaches the BLE stage through this flag after the MCU stage.
     */
    private boolean isBleUpgrade = false;
    /**
     * Set true by the appType 3 answer and cleared by mcuNextStep. The clear is what makes the
     * second pass through startIsUpgrade pick the BLE branch instead of flashing the MCU again.
     */
    private boolean isMcuUpgrade = false;
    /**
     * Server entry stored together with isMcuUpgrade. It supplies the download path, file name,
     * version text, size, date and release notes.
     */
    private BatchVersionBean.DataBean mcuVersionBean;
    /**
     * Server entry stored together with isBleUpgrade, used in the same way as mcuVersionBean.
     */
    private BatchVersionBean.DataBean bleVersionBean;

    /**
     * Stays true until changeYesUpdateText shows a server entry. While it is true, the submit
     * button reruns the connect and version check instead of starting an upgrade.
     */
    private boolean isCheckUpgrade = true;

    /**
     * Replaced by showStartShowLoadingDialog on every download attempt. Both next-step methods
     * dismiss it before the screen closes.
     */
    private FirmwareProDialog showUpgradeDialog;

    /**
     * Assigned on the background thread when each download starts, so that onDestroy can cancel a
     * download that is still running.
     */
    private DownloadUtil downloadUtilMcu;
    private DownloadUtil downloadUtilBle;

    /**
     * Saves the device record after the info write. After a successful flash it also clears the
     * stored firmware version.
     */
    private PowerDaoDataUtils powerDaoDataUtils;
    /**
     * Retry counter for connectDevice, reset to 0 on each call. Errors seen at counts 0 and 1 are
     * retried and the error at count 2 gives up, so the device gets three connect attempts in all.
     */
    private int deviceConnectCount = 0;

    /**
     * Created lazily by startTimerExample and set to null by stopTimerExample. A null value means
     * no countdown is running.
     */
    private TimerExample timerExample;
    /**
     * Shared by every timer instance the screen creates. Per-tick callbacks are ignored.
     */
    TimerExample.OnTimerListener timerExampleListener = new TimerExample.OnTimerListener() {
        @Override
        public void onTimer() {

        }

        @Override
        public void onFinish() {
            // Expiry counts as a failure of whichever stage is active. MCU is checked first
            // because it runs first, and its failure goes through mcuNextStep, which can still
            // start BLE. A BLE failure ends the screen. If neither flag is set, only the timer is
            // stopped.
            printLog("当前计时结束当前设备升级视为失败");
            stopTimerExample();
            if (isMcuUpgrade) {
                ToastUitl.showShort(currentConnectDeviceDataBean.getDeviceName() + getString(R.string.ble_update_fail));
                mcuNextStep();
            } else {
                if (isBleUpgrade) {
                    ToastUitl.showShort(currentConnectDeviceDataBean.getDeviceName() + getString(R.string.toast_ble_firm_fail));
                    bleNextStep();
                }
            }
        }

    };

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_power_single_upgrade;
    }

    @Override
    public PowerUpgradeViewModel initViewModel() {
        return new PowerUpgradeViewModel(mContext);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Keeps the display awake so the screen does not sleep during a long download and flash.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        powerDaoDataUtils = new PowerDaoDataUtils(mContext);
        // One shared manager instance that every connect, read, write and upgrade call below goes
        // through.
        powerBluetoothManager = PowerBluetoothManager.getInstance();
        powerBluetoothManager.init(mContext, TAG, true);
        initClick();
        // Registers the version observer before any getVersion request can be sent, so no answer
        // from the connect chain is missed.
        callHttpData();

        // Deferred with post so the drawable is built only when the view's message queue reaches
        // this task.
        mDataBinding.powerSingleUpgradeGifView.post(new Runnable() {
            @Override
            public void run() {
                initApng(mDataBinding.powerSingleUpgradeGifView);
            }
        });
    }

    private void initClick() {
        mDataBinding.powerSingleUpgradeSubmitTv.setOnClickListener(view -> {
            // True means no update entry has been shown yet. Pressing the button then restarts the
            // whole connect, read and version-check chain.
            if (isCheckUpgrade) {
                //进入页面后已经开始了请求升级源
                connectDevice(currentConnectDeviceDataBean);
            } else {
                //用户升级
                startIsUpgrade();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // On API 33 and above the typed getParcelableExtra overload is used; older releases
            // only have the untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                currentConnectDeviceDataBean = intent.getParcelableExtra("powerDeviceBean", MainPowerDataBean.class);
            } else {
                currentConnectDeviceDataBean = intent.getParcelableExtra("powerDeviceBean");
            }
            setTitleName(currentConnectDeviceDataBean.getDeviceName());
            // Chooses the version to show. The special type always shows BLE; other types show BLE
            // when the bean's isBleUpdate is true and MCU otherwise.
            String version = TextUtils.equals(currentConnectDeviceDataBean.getDeviceType(), "CB75") ?
                    currentConnectDeviceDataBean.getFirmwareBleVersion() :
                    (currentConnectDeviceDataBean.isBleUpdate() ?
                            currentConnectDeviceDataBean.getFirmwareBleVersion() : currentConnectDeviceDataBean.getFirmwareMcuVersion());
            mDataBinding.powerSingleUpgradeCurrentVersionTv.setText(version);
            // The connect, read, optional write and version-request chain starts as soon as the
            // screen opens, with no user action.
            connectDevice(currentConnectDeviceDataBean);
        }
    }

    private void callHttpData() {
        // Called once for each getVersion answer. A non-special device gets two answers: the
        // appType 3 answer checks the MCU and then requests appType 5, and the appType 5 answer
        // checks the BLE and decides the UI. A null answer only shows a toast.
        mViewModel.getVersionLiveData.observe(this, batchVersionBean -> {
            if (batchVersionBean == null || batchVersionBean.getData() == null) {
                ToastUtils.showShort(getString(R.string.net_error));
                return;
            }
            Map<String, BatchVersionBean.DataBean> data = batchVersionBean.getData();
            // The server map is keyed by device type.
            BatchVersionBean.DataBean dataBean = data.get(currentConnectDeviceDataBean.getDeviceType());
            if (dataBean == null) {
                if (data.size() > 0) {
                    // When no entry matches this device type, the appType of the map's first entry
                    // says which list came back. For 3 the BLE list is still requested. For 5 the
                    // result rests on the MCU flag already set. Which entry comes first depends on
                    // the map implementation.
                    String firstKey = data.keySet().iterator().next();
                    BatchVersionBean.DataBean dataBeanTemp = data.get(firstKey);
                    Integer appType = dataBeanTemp.getAppType();
                    if (appType == 3) {
                        //获取到的是MCU的版本信息：判断BLE
                        mViewModel.getVersion(5, true);
                    } else if (appType == 5) {
                        if (isMcuUpgrade) {
                            //显示更新
                            mDataBinding.powerSingleUpgradeSubmitTv.setText(R.string.firm_ware_update);
                            changeYesUpdateText();
                        } else {
                            changeNoUpdateText();
                        }
                    }
                }
            } else {
                //匹配到的当前更新
                Integer appType = dataBean.getAppType();
                String httpVersion = dataBean.getVersionCode();
                if (!StringUtil.isBlank(httpVersion)) {
                    // The cut starts one character after the start of "_V", so the "V" is kept.
                    // For example, "X_V1_2" has "_V" at index 1, substring(2) gives "V1_2", and
                    // the compare below then uses "V1.2". Without "_V", indexOf returns -1 and the
                    // whole string is kept.
                    httpVersion = httpVersion.substring(httpVersion.indexOf("_V") + 1, httpVersion.length());
                } else {
                    httpVersion = "";
                }
                if (appType == 3) {
                    LogUtils.log(LogUtils.Type.D, "Test->", "请求MCU版本数据:" + dataBean.toString());
                    String deviceVersion = currentConnectDeviceDataBean.getFirmwareMcuVersion();
                    LogUtils.log(LogUtils.Type.D, "Test->", "appType==3:httpVersion:" + httpVersion + "->deviceVersion:" + deviceVersion);
                    // A blank device version never raises the flag. Only a compare result of
                    // exactly 1 counts as an upgrade.
                    if (!StringUtil.isBlank(deviceVersion)) {
                        if (Util.getVersionCompare(httpVersion.replaceAll("_", "\\."), deviceVersion) == 1) {
                            isMcuUpgrade = true;
                            mcuVersionBean = dataBean;
                        }
                    }
                    // The BLE list is requested after every MCU answer, upgrade or not, so both
                    // flags are known before the UI decides.
                    mViewModel.getVersion(5, true);
                } else if (appType == 5) {
                    LogUtils.log(LogUtils.Type.D, "Test->", "请求BLE版本数据:" + dataBean.toString());
                    String deviceVersion = currentConnectDeviceDataBean.getFirmwareBleVersion();
                    LogUtils.log(LogUtils.Type.D, "Test->", "appType==3:httpVersion:" + httpVersion + "->deviceVersion:" + deviceVersion);
                    if (!StringUtil.isBlank(deviceVersion)) {
                        if (Util.getVersionCompare(httpVersion.replaceAll("_", "\\."), deviceVersion) == 1) {
                            isBleUpgrade = true;
                            bleVersionBean = dataBean;
                        }
                    }
                    // The special type looks at the BLE flag only. Other types show the update
                    // panel when either flag is set.
                    if (currentConnectDeviceDataBean.getDeviceType().equals("CB75")) {
                        if (!isBleUpgrade) {
                            //没有更新
                            changeNoUpdateText();
                        } else {
                            mDataBinding.powerSingleUpgradeSubmitTv.setText(R.string.firm_ware_update);
                            changeYesUpdateText();
                        }
                    } else {
                        if (!isMcuUpgrade && !isBleUpgrade) {
                            //没有更新
                            changeNoUpdateText();
                        } else {
                            mDataBinding.powerSingleUpgradeSubmitTv.setText(R.string.firm_ware_update);
                            changeYesUpdateText();
                        }
                    }
                }
            }
        });
    }

    /*-------------------------------Http-------------------------------*/

    /**
     * 显示更新的列表
     */
    private void changeYesUpdateText() {
        LogUtils.log(LogUtils.Type.D, "Test->", "changeYesUpdateText");
        try {
            String version;
            BatchVersionBean.DataBean dataBean;
            // The MCU entry wins when both are newer, which matches the order in which
            // startIsUpgrade flashes them. During the BLE stage, after mcuNextStep has cleared the
            // MCU flag, the same call shows the BLE entry.
            if (isMcuUpgrade) {
                dataBean = mcuVersionBean;
                version = currentConnectDeviceDataBean.getFirmwareMcuVersion();
            } else {
                if (isBleUpgrade) {
                    dataBean = bleVersionBean;
                    version = currentConnectDeviceDataBean.getFirmwareBleVersion();
                } else {
                    // Reached only when neither flag is set. It leaves the same UI as
                    // changeNoUpdateText but does not stop the timer.
                    ToastUitl.showShort(getString(R.string.dialog_version));

                    mDataBinding.powerSingleUpgradeLayout.setVisibility(View.GONE);
                    mDataBinding.powerSingleUpgradeSubmitTv.setText(getString(R.string.dialog_version));
                    mDataBinding.powerSingleUpgradeSubmitTv.setEnabled(false);
                    return;
                }
            }

            mDataBinding.powerSingleUpgradeLayout.setVisibility(View.VISIBLE);
            // The special type always shows its BLE version, even if the MCU branch chose the
            // entry.
            String lastVer = TextUtils.equals(currentConnectDeviceDataBean.getDeviceType(), "CB75") ?
                    currentConnectDeviceDataBean.getFirmwareBleVersion() : version;
            mDataBinding.powerSingleUpgradeCurrentVersionTv.setText(lastVer);
            if (dataBean != null) {
                // Once an entry is shown, the next submit press starts the upgrade instead of a
                // recheck.
                isCheckUpgrade = false;
                mDataBinding.powerSingleUpgradeLayout.setVisibility(View.VISIBLE);
                String perfectBug = "";
                String lang = EasySP.init(this).getString("language");
                // Picks the release notes by the stored language code: zh, en or tw. Any other
                // code leaves the notes empty.
                switch (lang) {
                    case "zh":
                        perfectBug = dataBean.getPerfectBug();
                        break;
                    case "en":
                        perfectBug = dataBean.getPerfectBugOne();
                        break;
                    case "tw":
                        perfectBug = dataBean.getPerfectBugTow();
                        break;
                }
                String versionCode = dataBean.getVersionCode();
                // createTime is in seconds; multiplying by 1000L gives milliseconds and does the
                // multiplication in long.
                String emailDate = TimeUtil.getStringByFormat(dataBean.getCreateTime() * 1000L, TimeUtil.dateFormatYMD);
                String fileSize = Utils.byteToString(dataBean.getFileSize());
                mDataBinding.powerSingleUpgradeVersionTv.setText(versionCode);
                mDataBinding.powerSingleUpgradeTimeTv.setText(emailDate);
                mDataBinding.powerSingleUpgradeSizeTv.setText(fileSize);
                mDataBinding.powerSingleUpgradeMessageTv.setText(perfectBug);
            }

        } catch (Exception e) {
            // Any exception while filling the panel is printed and swallowed, so the views already
            // set stay as they are.
            e.printStackTrace();
        }
    }

    /**
     * 没有更新的状态
     */
    private void changeNoUpdateText() {
        LogUtils.log(LogUtils.Type.D, "Test->", "changeNoUpdateText");
        // No upgrade will run, so the countdown is stopped. The disabled button leaves the user no
        // way to start one from this screen.
        stopTimerExample();
        ToastUitl.showShort(getString(R.string.dialog_version));
        mDataBinding.powerSingleUpgradeLayout.setVisibility(View.GONE);
        mDataBinding.powerSingleUpgradeSubmitTv.setText(getString(R.string.dialog_version));
        mDataBinding.powerSingleUpgradeSubmitTv.setEnabled(false);
    }

    /**
     * 设置升级动画
     */
    private void initApng(ImageView gifImg) {
        AssetStreamLoader streamLoader;
        // The night or day asset is chosen from the base class's isNight.
        if (isNight()) {
            streamLoader = new AssetStreamLoader(this, "apng/update_night.png");
        } else {
            streamLoader = new AssetStreamLoader(this, "apng/update_white.png");
        }
        apngGifDrawable = new APNGDrawable(streamLoader);
        apngGifDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationStart(Drawable drawable) {
                super.onAnimationStart(drawable);
            }

            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
            }
        });
        gifImg.setImageDrawable(apngGifDrawable);
    }

    /*-------------------------------蓝牙升级-------------------------------*/

    /**
     * 链接我的设备
     *
     * @param currentConnectDeviceDataBean 当前设备Bean
     */
    private void connectDevice(MainPowerDataBean currentConnectDeviceDataBean) {
        startProgressDialog();
        // Each fresh connect attempt starts its retry count from zero.
        deviceConnectCount = 0;
        PowerBluetoothManager.OnPowerBluetoothConnectCallback onPowerBluetoothConnectCallback = new PowerBluetoothManager.OnPowerBluetoothConnectCallback() {
            @Override
            public void onSuccessful(BleDevice bleDevice) {
                // On a successful connection the chain continues by reading the device's info
                // UUIDs.
                startReadInfo(bleDevice, currentConnectDeviceDataBean);
            }

            @Override
            public void onError(String mac, int errorCode) {
                // The manager is torn down after every error before any retry. Error code 2 stops
                // here, with no retry and no failure toast.
                powerBluetoothManager.destroy();
                if (errorCode != 2) {
                    if (deviceConnectCount >= 2) {
                        //显示连接失败弹框
                        showConnectErrorDialog();
                        return;
                    }
                    deviceConnectCount++;
                    // The retry passes true as the first argument, where the initial attempt
                    // passes false.
                    powerBluetoothManager.startConnectedDevice(true, currentConnectDeviceDataBean.getDeviceMac());
                }
            }
        };
        powerBluetoothManager.setOnPowerBluetoothConnectCallback(onPowerBluetoothConnectCallback);
        powerBluetoothManager.startConnectedDevice(false, currentConnectDeviceDataBean.getDeviceMac());
    }

    /**
     * 开始读取数据
     */
    private void startReadInfo(BleDevice bleDevice, MainPowerDataBean mainPowerDataBean) {
        powerBluetoothManager.readInfoDeviceData(bleDevice, Constant.READ_INFO_UUID_LIST, new PowerBluetoothManager.OnPowerBluetoothReadInfoCallback() {
            @Override
            public void onReadSuccess(HashMap<String, String> readInfoHashMap) {
                Constant.setAnalyzeParameters(mainPowerDataBean, readInfoHashMap);
                // The special type skips the command write and goes straight to the version
                // request, which for it asks only for appType 5.
                if (TextUtils.equals(currentConnectDeviceDataBean.getDeviceType(), "CB75")) {
                    getDeviceVersionData();
                } else {
                    startWriteInfo(bleDevice, mainPowerDataBean);
                }
            }
        });
    }

    /**
     * 添加要写入数据的状态
     */
    private void startWriteInfo(BleDevice bleDevice, MainPowerDataBean mainPowerDataBean) {
        ArrayList<String> list = new ArrayList<>();
        //进入写入模式
        list.add("AT+OTA=E0:1\r");
        powerBluetoothManager.addWriteCommand(bleDevice, list, new PowerBluetoothManager.OnPowerBluetoothWriteCommandCallback() {
            @Override
            public void onWriteSuccess(HashMap<String, String> writeCommandMap) {
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "写入得到的参数Map：" + writeCommandMap);
                Constant.setAnalyzeParameters(mainPowerDataBean, writeCommandMap);
                // The updated bean is converted to the database bean and saved by the device's
                // record.
                PowerGreenDaoDataBean powerBeanDao = Constant.getPowerMainBeanToPowerBeanDao(mainPowerDataBean);
                powerDaoDataUtils.updatePowerBean(powerBeanDao);
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "更新后得到的参数Map：" + powerBeanDao);
                getDeviceVersionData();
            }
        });
    }

    /**
     * 设备链接失败显示当前链接失败弹框
     */
    private void showConnectErrorDialog() {
        // A connection that cannot be made closes the screen right after the toast.
        ToastUitl.showShort(R.string.toast_conn_fail);
        finish();
    }

    /**
     * 用于获取设备版本信息
     */
    private void getDeviceVersionData() {
        LogUtils.log(LogUtils.Type.D, "Test->", "开始请求设备版本信息");
        // The special type asks for appType 5 only. Others ask for 3, and the observer then chains
        // the request for 5.
        if (TextUtils.equals(currentConnectDeviceDataBean.getDeviceType(), "CB75")) {
            mViewModel.getVersion(5, true);
        } else {
            mViewModel.getVersion(3, true);
        }
    }

    private void printLog(String msg) {
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + msg);
    }

    /**
     * 仅保留文件名部分
     */
    private static String toFileName(String name) {
        if (name == null) {
            return null;
        }
        // Backslashes are turned into slashes first so that File.getName keeps only the last
        // segment for either separator style. For example "a\\b\\fw.bin" becomes "fw.bin", while
        // an empty result, "." or ".." falls back to "firmware.bin". A null name is returned as
        // null.
        String fileName = new File(name.replace('\\', '/')).getName();
        if (fileName.isEmpty() || fileName.equals(".") || fileName.equals("..")) {
            return "firmware.bin";
        }
        return fileName;
    }

    /**
     * 计时开始
     */
    private void startTimerExample() {
        // The timer is created only when none is running. Later calls reuse it and just reset it.
        // The listener is attached right after the start.
        if (timerExample == null) {
            timerExample = new TimerExample(30, "PowerSingleUpgradeActivity-");
            timerExample.startTimer();
            timerExample.setOnTimerListener(timerExampleListener);
        }
        setTimerExampleSecondTotal(0);
    }

    /**
     * 重置当前定时
     */
    private void setTimerExampleSecondTotal(int second) {
        // Does nothing once the timer is stopped, so callbacks arriving after stopTimerExample do
        // not bring it back.
        if (timerExample != null) timerExample.setCountdownSecond(second);
    }

    /**
     * 停止计时并回收
     */
    private void stopTimerExample() {
        if (timerExample != null) {
            // Setting the field to null lets the next startTimerExample build a new timer.
            timerExample.stopTimer();
            timerExample = null;
        }
    }

    private void showStartShowLoadingDialog() {
        // Dismisses the previous dialog so that retries and the MCU-to-BLE handoff do not stack
        // dialogs. The new one is shown at 0 only while the activity is not finishing.
        if (showUpgradeDialog != null) {
            showUpgradeDialog.dismiss();
        }
        showUpgradeDialog = new FirmwareProDialog(this);
        if (!isFinishing()) {
            showUpgradeDialog.show();
            showUpgradeDialog.setProgress(0);
        }
    }

    /**
     * 开始升级
     */
    private void startIsUpgrade() {
        PermissionUtils permissionUtils = new PermissionUtils(mContext);
        // onGrant runs the upgrade. onDenied does nothing, so the button can simply be pressed
        // again.
        permissionUtils.setCallBack(new PermissionUtils.CallBack() {
            @Override
            public void onGrant() {
                boolean connected = powerBluetoothManager.isConnected(currentConnectDeviceDataBean.getDeviceMac());
                // The countdown starts before either path, so a slow reconnect is covered by it
                // too.
                startTimerExample();
                if (connected) {
                    // The MCU is flashed first unless the device is the special type. Without any
                    // pending flag the screen falls back to the no-update state.
                    if (isMcuUpgrade && !TextUtils.equals(currentConnectDeviceDataBean.getDeviceType(), "CB75")) {
                        //开始更新MCU
                        downLoadMcu();
                    } else {
                        if (isBleUpgrade) {
                            //开始更新BLE
                            downLoadBle();
                        } else {
                            changeNoUpdateText();
                        }
                    }
                } else {
                    // The reconnect replaces the manager's connect callback and gets a single
                    // attempt, with no counter as in connectDevice. A failure closes the screen.
                    PowerBluetoothManager.OnPowerBluetoothConnectCallback onPowerBluetoothConnectCallback = new PowerBluetoothManager.OnPowerBluetoothConnectCallback() {
                        @Override
                        public void onSuccessful(BleDevice bleDevice) {
                            if (isMcuUpgrade && !TextUtils.equals(currentConnectDeviceDataBean.getDeviceType(), "CB75")) {
                                //开始更新MCU
                                downLoadMcu();
                            } else {
                                if (isBleUpgrade) {
                                    //开始更新BLE
                                    downLoadBle();
                                } else {
                                    changeNoUpdateText();
                                }
                            }
                        }

                        @Override
                        public void onError(String mac, int errorCode) {
                            powerBluetoothManager.destroy();
                            showConnectErrorDialog();
                        }
                    };
                    powerBluetoothManager.setOnPowerBluetoothConnectCallback(onPowerBluetoothConnectCallback);
                    powerBluetoothManager.startConnectedDevice(false, currentConnectDeviceDataBean.getDeviceMac());
                }
            }

            @Override
            public void onDenied(List<String> deniedList) {

            }
        });
        permissionUtils.setPermission(PermissionConstant.getPermissionList(false, true, false, false, false));

    }

    /*-------------------------------starUpgrade->downLoadMcu-------------------------------*/

    private int downMcuErrorCount = 0;

    /**
     * 开始下载当前MCU版本
     */
    private void downLoadMcu() {
        // Before every attempt, including retries, this resets the countdown, refreshes the info
        // panel and opens a fresh dialog at 0.
        setTimerExampleSecondTotal(0);
        changeYesUpdateText();
        showStartShowLoadingDialog();
        LogUtils.log(LogUtils.Type.D, "Test->", "downLoadMcu:开始下载MCU版本固件：Url:https://downloads.example/imgs/" + (mcuVersionBean.getApkWrap()));
        String downLoadUrl = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://downloads.example/imgs/") + (mcuVersionBean.getApkWrap());
        String pkgName = toFileName(mcuVersionBean.getPkgName());
        // The download runs off the UI thread. Counters and UI are touched only inside the
        // runOnUIThread hops below.
        ThreadUtil.runOnBackThread(() -> {
            downloadUtilMcu = DownloadUtil.get();
            downloadUtilMcu.download(downLoadUrl, Utils.getFirmware(), pkgName, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    LogUtils.log(LogUtils.Type.D, "Test->", "downLoad-onDownloadSuccess:下载完成");
                    ThreadUtil.runOnUIThread(() -> {
                        setTimerExampleSecondTotal(0);
                        String absolutePath = file.getAbsolutePath();
                        downMcuErrorCount = 0;
                        ToastUitl.showShort(getString(R.string.toast_firm_succ));
                        startMcuUpgrade(absolutePath);
                    });
                }

                @Override
                public void onDownloading(int progress) {
                    // Each progress report resets the countdown. Download progress is only logged;
                    // the dialog stays at 0 until the flash reports progress.
                    setTimerExampleSecondTotal(0);
                    LogUtils.log(LogUtils.Type.D, "Test->", "downLoad-onDownloading:" + progress);
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    LogUtils.log(LogUtils.Type.D, "Test->", "downLoad-onDownloadFailed:" + e.getMessage());
                    ThreadUtil.runOnUIThread(() -> {
                        setTimerExampleSecondTotal(0);
                        // Failures 1 and 2 retry. The third gives up and moves on through
                        // mcuNextStep, so the BLE stage can still run. A successful download
                        // resets the count to 0.
                        downMcuErrorCount++;
                        if (downMcuErrorCount < 3) {
                            downLoadMcu();
                        } else {
                            ToastUitl.showShort(R.string.toast_firm_fail);
                            mcuNextStep();
                        }
                    });
                }
            });
        });
    }

    /**
     * 开始升级MCU
     *
     * @param path 文件路径
     */
    private void startMcuUpgrade(String path) {
        // The callback is set before startMcuUpgrade so that no event is missed. It replaces any
        // callback left from an earlier stage.
        powerBluetoothManager.setOnPowerUpgradeCallback(new PowerBluetoothManager.OnPowerUpgradeCallback() {
            @Override
            public void onUpgradeSuccessful(String deviceMac) {
                setTimerExampleSecondTotal(0);
                ThreadUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUitl.showShort(currentConnectDeviceDataBean.getDeviceName() + getString(R.string.toast_ota_succ));
                        // After a successful flash, the stored MCU version in the record found by
                        // MAC is set to an empty string before moving on.
                        PowerGreenDaoDataBean powerGreenDaoDataBean = powerDaoDataUtils.queryByWhereDeviceMac(deviceMac);
                        mcuVersionBean.getVersionCode();
                        powerGreenDaoDataBean.setFirmwareMcuVersion("");
                        powerDaoDataUtils.updatePowerBean(powerGreenDaoDataBean);
                        mcuNextStep();
                    }
                });
            }

            @Override
            public void onUpgradeProgress(String deviceMac, int progress) {
                // Flash progress drives the dialog and keeps the countdown from expiring.
                showUpgradeDialog.setProgress(progress);
                setTimerExampleSecondTotal(0);
            }

            @Override
            public void onUpgradeError(String deviceMac, int errorCode, String errorMsg) {
                setTimerExampleSecondTotal(0);
                ThreadUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // An MCU flash error does not stop the flow; mcuNextStep can still start
                        // the BLE stage.
                        ToastUitl.showShort(currentConnectDeviceDataBean.getDeviceName() + getString(R.string.ble_update_fail));
                        mcuNextStep();
                    }
                });

            }
        });
        powerBluetoothManager.startMcuUpgrade(path);
    }

    /*-------------------------------starUpgrade->downLoadMcu->downLoadBle-------------------------------*/

    private int downBleErrorCount = 0;

    /**
     * 开始下载当前BLE版本
     */
    private void downLoadBle() {
        // Same sequence as downLoadMcu for the BLE entry.
        setTimerExampleSecondTotal(0);
        changeYesUpdateText();
        showStartShowLoadingDialog();
        LogUtils.log(LogUtils.Type.D, "Test->", "downLoadBle:开始下载蓝牙版本固件：" + bleVersionBean.toString());
        String downLoadUrl = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://downloads.example/imgs/") + (bleVersionBean.getApkWrap());
        String pkgName = toFileName(bleVersionBean.getPkgName());
        ThreadUtil.runOnBackThread(() -> {
            downloadUtilBle = DownloadUtil.get();
            downloadUtilBle.download(downLoadUrl, Utils.getFirmware(), pkgName, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    LogUtils.log(LogUtils.Type.D, "Test->", "downLoad-onDownloadSuccess:下载完成");
                    ThreadUtil.runOnUIThread(() -> {
                        setTimerExampleSecondTotal(0);
                        String absolutePath = file.getAbsolutePath();
                        downBleErrorCount = 0;
                        ToastUitl.showShort(getString(R.string.toast_firm_succ));
                        startBleUpgrade(absolutePath);
                    });
                }

                @Override
                public void onDownloading(int progress) {
                    LogUtils.log(LogUtils.Type.D, "Test->", "downLoad-onDownloading:" + progress);
                    setTimerExampleSecondTotal(0);
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    LogUtils.log(LogUtils.Type.D, "Test->", "downLoad-onDownloadFailed:" + e.getMessage());
                    ThreadUtil.runOnUIThread(() -> {
                        setTimerExampleSecondTotal(0);
                        downBleErrorCount++;
                        if (downBleErrorCount < 3) {
                            // After three failed downloads the BLE stage gives up through
                            // bleNextStep, which closes the screen.
                            downLoadBle();
                        } else {
                            ToastUitl.showShort(R.string.toast_firm_fail);
                            bleNextStep();
                        }
                    });
                }
            });
        });
    }

    /**
     * 开始更新BLE
     *
     * @param path 路径
     */
    private void startBleUpgrade(String path) {
        // BLE callbacks post all dialog and toast work to the UI thread.
        powerBluetoothManager.setOnPowerUpgradeCallback(new PowerBluetoothManager.OnPowerUpgradeCallback() {
            @Override
            public void onUpgradeSuccessful(String deviceMac) {
                setTimerExampleSecondTotal(0);
                ThreadUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUitl.showShort(currentConnectDeviceDataBean.getDeviceName() + getString(R.string.toast_ble_firm_succ));
                        PowerGreenDaoDataBean powerGreenDaoDataBean = powerDaoDataUtils.queryByWhereDeviceMac(deviceMac);
                        bleVersionBean.getVersionCode();
                        // After a successful BLE flash, the stored BLE version in the record found
                        // by MAC is set to an empty string.
                        powerGreenDaoDataBean.setFirmwareBleVersion("");
                        powerDaoDataUtils.updatePowerBean(powerGreenDaoDataBean);
                        bleNextStep();
                    }
                });
            }

            @Override
            public void onUpgradeProgress(String deviceMac, int progress) {
                setTimerExampleSecondTotal(0);
                ThreadUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        showUpgradeDialog.setProgress(progress);
                    }
                });
            }

            @Override
            public void onUpgradeError(String deviceMac, int errorCode, String errorMsg) {
                setTimerExampleSecondTotal(0);
                ThreadUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUitl.showShort(currentConnectDeviceDataBean.getDeviceName() + getString(R.string.toast_ble_firm_fail));
                        bleNextStep();
                    }
                });
            }
        });
        // The BLE upgrade receives the device type as well as the file path.
        powerBluetoothManager.startBleUpgrade(currentConnectDeviceDataBean.getDeviceType(), path);
    }

    /*-------------------------------starUpgrade->downLoadMcu->mcuNextStep-------------------------------*/

    /**
     * 下一步的操作
     */
    private void mcuNextStep() {
        // Wrapped in runOnUIThread because it is called from timer, download and upgrade
        // callbacks.
        ThreadUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                setTimerExampleSecondTotal(0);
                isMcuUpgrade = false;
                if (isBleUpgrade) {
                    // A pending BLE upgrade goes back through the permission request and the
                    // connection check before its download starts.
                    startIsUpgrade();
                } else {
                    showUpgradeDialog.dismiss();
                    finish();
                }
            }
        });
    }


    private void bleNextStep() {
        // BLE is the last stage, so the manager is torn down before the screen closes, whether the
        // flash succeeded or failed.
        powerBluetoothManager.destroy();
        ThreadUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                showUpgradeDialog.dismiss();
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer first keeps onFinish from firing on a destroyed screen. Downloads,
        // animation, dialog and Bluetooth manager are then released in turn.
        stopTimerExample();
        if (downloadUtilMcu != null) downloadUtilMcu.cancelDownload();
        if (downloadUtilBle != null) downloadUtilBle.cancelDownload();
        if (apngGifDrawable != null) {
            apngGifDrawable.stop();
            apngGifDrawable = null;
        }
        if (showUpgradeDialog != null) showUpgradeDialog.dismiss();
        powerBluetoothManager.destroy();
    }
}
