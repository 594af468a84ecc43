/*
 * Lets the user make one power device start or stop a find signal from a single toggle button. The
 * device bean comes from the intent, and its name, type, background and logo are shown. Each press
 * flips the button's selected state and shows a loading dialog. It connects over BLE through the
 * PowerBluetoothManager singleton when needed, then writes an AT control command whose argument
 * comes from the new button state. The manager is destroyed on a connection error and when the
 * page is destroyed.
 */
package com.fenlerix.bluetoothled.ui.main.power;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.clj.fastble.data.BleDevice;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.common.bean.MainPowerDataBean;
import com.fenlerix.bluetoothled.databinding.ActivityFindPowerDeviceBinding;
import com.fenlerix.bluetoothled.util.FitXYTransformation;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.power.PowerBluetoothManager;

/**
 * @note 描述: 查找电源设备
 */
@PageId("首页-电源-查找设备")
public class FindPowerDeviceActivity extends BaseMvvmActivity<ActivityFindPowerDeviceBinding, FindPowerDeviceViewModel> {

    private PowerBluetoothManager powerBluetoothManager;
    /**
     * Set on the first successful connection and reused while the manager reports the MAC as
     * connected. While it is null, each press destroys the manager before connecting.
     */
    private BleDevice mBleDevice;
    /**
     * The caller must put this under the "powerDeviceBean" extra, because initData reads its
     * fields directly.
     */
    private MainPowerDataBean powerDeviceBean;

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public FindPowerDeviceViewModel initViewModel() {
        return new FindPowerDeviceViewModel(mContext);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_find_power_device;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleName(R.string.find_devices);
    }

    @Override
    protected void initData() {
        //初始化设置
        powerBluetoothManager = PowerBluetoothManager.getInstance();
        powerBluetoothManager.init(mContext, TAG, true);

        Intent intent = getIntent();
        if (intent != null) {
            // On API 33 and later the typed getParcelableExtra overload is used, because the
            // untyped one is deprecated there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                powerDeviceBean = intent.getParcelableExtra("powerDeviceBean", MainPowerDataBean.class);
            } else {
                powerDeviceBean = intent.getParcelableExtra("powerDeviceBean");
            }

            // The selected state marks idle: a selected button means no find is running and the
            // next press starts one.
            mDataBinding.findPowerDeviceStartBt.setSelected(true);

            String deviceName = powerDeviceBean.getDeviceName();
            String deviceType = powerDeviceBean.getDeviceType();
            String deviceMac = powerDeviceBean.getDeviceMac();
            mDataBinding.findPowerDeviceNameTv.setText(deviceName);
            mDataBinding.findPowerDeviceContentTv.setText(deviceType);

            //背景图
            String imgNormalBgUrl = powerDeviceBean.getImgNormalBgUrl();
            // A blank name skips the load. Otherwise the URL is the prefix from
            // ApiConstants.follow plus the stored name, and the image is passed through
            // FitXYTransformation.
            if (!StringUtil.isBlank(imgNormalBgUrl)) {
                Glide.with(mContext)
                        .load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.vendor.example/imgs/") + imgNormalBgUrl)
                        .apply(new RequestOptions().transform(new FitXYTransformation()))
                        .into(mDataBinding.findPowerDeviceBgIv);
            }

            //logo
            String imgLogoUrl = powerDeviceBean.getImgLogoUrl();
            if (!StringUtil.isBlank(imgLogoUrl)) {
                Glide.with(mContext)
                        .load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.vendor.example/imgs/") + imgLogoUrl)
                        .into(mDataBinding.findPowerDeviceLogoIv);
            }

            //点击
            mDataBinding.findPowerDeviceStartBt.setOnClickListener(v -> {
                startConnectDevice(deviceMac);
            });
        }
    }

    /**
     * @param mac : mac
     * @note 连接设备
     */
    private void startConnectDevice(String mac) {
        // The button is flipped first so that startWriteCommand sees the new state. Example: from
        // idle (selected), a press clears the selection, shows the stop text, and the write then
        // sends "1".
        if (mDataBinding.findPowerDeviceStartBt.isSelected()) {
            mDataBinding.findPowerDeviceStartBt.setText(R.string.stop_searching);
            mDataBinding.findPowerDeviceStartBt.setSelected(false);
        } else {
            mDataBinding.findPowerDeviceStartBt.setText(R.string.start_searching);
            mDataBinding.findPowerDeviceStartBt.setSelected(true);
        }
        //显示加载框
        startProgressDialog();

        //判断连接继续写入
        if (mBleDevice == null) {
            powerBluetoothManager.destroy();
        }

        // If the MAC is already connected, the command goes out through the cached mBleDevice
        // without a reconnect.
        boolean connected = powerBluetoothManager.isConnected(mac);
        if (connected) {
            startWriteCommand(mBleDevice);
            return;
        }

        //连接设备
        PowerBluetoothManager.OnPowerBluetoothConnectCallback onPowerBluetoothConnectCallback = new PowerBluetoothManager.OnPowerBluetoothConnectCallback() {
            @Override
            public void onSuccessful(BleDevice bleDevice) {
                mBleDevice = bleDevice;
                startWriteCommand(bleDevice);
            }

            @Override
            public void onError(String message, int errorCode) {
                //连接失败
                powerBluetoothManager.destroy();
                stopProgressDialog();

                // The button is restored to idle so the next press starts a fresh attempt.
                mDataBinding.findPowerDeviceStartBt.setSelected(true);
                mDataBinding.findPowerDeviceStartBt.setText(R.string.start_searching);
            }
        };

        // The callback is registered before the connection starts, so its success or error comes
        // back here.
        powerBluetoothManager.setOnPowerBluetoothConnectCallback(onPowerBluetoothConnectCallback);
        powerBluetoothManager.startConnectedDevice(false, mac);
    }

    /**
     * @param bleDevice : ble
     * @note 写数据
     */
    private void startWriteCommand(BleDevice bleDevice) {
        stopProgressDialog();
        //发送
        String powerType;
        // Selected here means the press has just returned the button to idle, so "0" stops the
        // find; an unselected button sends "1".
        if (mDataBinding.findPowerDeviceStartBt.isSelected()) {
            //停止查找
            powerType = "0";
        } else {
            //查找
            powerType = "1";
        }
        // Worked example: a powerType of "1" gives AT+CTRL=C6:-1 followed by a carriage return,
        // and the command is written without waiting for a response.
        String command = "AT+CTRL=C6:-" + powerType + "\r";
        powerBluetoothManager.writeCommandDeviceNoResponseData(bleDevice, command, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending main-thread callbacks are dropped so none run after the page is gone, and the
        // manager singleton is destroyed.
        mainHandler.removeCallbacksAndMessages(null);
        if (powerBluetoothManager != null) {
            LogUtils.log(LogUtils.Type.D, "Test->", "destroy");
            powerBluetoothManager.destroy();
        }
    }
}
