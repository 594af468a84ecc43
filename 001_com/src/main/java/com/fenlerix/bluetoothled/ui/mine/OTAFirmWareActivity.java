/*
 * Runs a firmware update over Bluetooth LE for the device whose address arrives in the "mac"
 * extra, driven by the GATT DFU adapter's callbacks. The adapter is set up in initView, and
 * tapping the button shows a progress dialog and connects. Once the connect callback reports state
 * 527, the device info is kept and startOtaProcess builds a DfuConfig and starts the procedure.
 * Process and progress callbacks then update the dialog, and success or error dismisses it with a
 * toast. Destroying the screen aborts and closes the adapter.
 */
package com.fenlerix.bluetoothled.ui.mine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.support.DfuHelperImpl;
import com.realsil.sdk.dfu.utils.ConnectParams;
import com.realsil.sdk.dfu.utils.DfuAdapter;
import com.realsil.sdk.dfu.utils.GattDfuAdapter;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.ble.EasyBLE;
import com.fenlerix.bluetoothled.databinding.ActivityFirmwareZBinding;
import com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel;

public class OTAFirmWareActivity extends BaseMvvmActivity<ActivityFirmwareZBinding, AboutViewModel> {


    /**
     * Read once in initView; the same address is used both to connect and as the DfuConfig
     * address.
     */
    private String mac;
    private GattDfuAdapter mDfuAdapter;
    private DfuConfig mDfuConfig;
    private OtaDeviceInfo mOtaDeviceInfo;
    /**
     * Last state from onProcessStateChanged, kept so onProgressChanged can ignore progress outside
     * state 521.
     */
    private int mProcessState;
    /**
     * Built lazily by setProgressDfu and reused on later taps; success and error both dismiss it.
     */
    private ProgressDialog progressDfu;

    /**
     * Handed to the adapter in initView, so every connection, process, progress and error event of
     * the update arrives here.
     */
    private DfuAdapter.DfuHelperCallback mDfuAdapterCallback = new GattDfuAdapter.DfuHelperCallback() {
        /**
         * device status
         */
        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);
            Log.e("Firm", "onStateChanged: ========state========" + state);
            if (state == 258) {
                Log.e("Firm", "onStateChanged: =====SDK准备就绪==========");
            } else if (state == 527) {
                // Kept in a field because startOtaProcess passes it to startOtaProcedure.
                mOtaDeviceInfo = mDfuAdapter.getOtaDeviceInfo();
                Log.e("Firm", "onStateChanged: =====连接已建立==========" + mOtaDeviceInfo.toString());
                startOtaProcess();
            } else if (state == 4097 ||
                    state == 4098) {
                Log.e("Firm", "onStateChanged: =====连接断开==========");
            }
        }


        /**
         * OTA status
         */
        @Override
        public void onProcessStateChanged(int state, Throughput throughput) {
            super.onProcessStateChanged(state, throughput);
            // Stored before the branches so later progress callbacks see the current state.
            mProcessState = state;
            Log.e("Firm", "onProcessStateChanged: ========mProcessState========" + mProcessState);
            if (state == 523) {
                Log.e("Firm", "onStateChanged: =====挂起到活动==========");
            } else if (state == 258) {
                Log.e("Firm", "onStateChanged: =====OTA流程完成并成功==========");
                if (progressDfu != null) {
                    progressDfu.dismiss();
                }
                ToastUitl.showShort(R.string.toast_ota_succ);
            } else if (state == 514) {
                Log.e("Firm", "onStateChanged: =====OTA开始==========");
                if (progressDfu != null) {
                    progressDfu.setProgress(0);
                }
            } else if (state == 521) {
                Log.e("Firm", "onStateChanged: =====OTA进行中==========");
            }
        }


        @Override
        public void onProgressChanged(DfuProgressInfo dfuProgressInfo) {
            super.onProgressChanged(dfuProgressInfo);
            // The raw progress value goes straight into the dialog, whose max is set to 100 in
            // setProgressDfu; totalProgress is only logged.
            if (mProcessState == 521 && dfuProgressInfo != null) {
                int progress = dfuProgressInfo.getProgress();
                int totalProgress = dfuProgressInfo.getTotalProgress();
                Log.e("Firm", "onProgressChanged: =====progress=====" + progress);
                Log.e("Firm", "onProgressChanged: =====total=====" + totalProgress);
                if (progressDfu != null) {
                    progressDfu.setProgress(progress);
                }
            }
        }


        @Override
        public void onError(int type, int code) {
            super.onError(type, code);
            // parseError turns the type and code pair into the text shown in the toast below.
            String error = DfuHelperImpl.parseError(getApplicationContext(), type, code);
            Log.e("Firm", "onError: ========type========" + type);
            Log.e("Firm", "onError: ========code========" + code);
            Log.e("Firm", "onError: ========error========" + error);
            if (progressDfu != null) {
                progressDfu.dismiss();
            }
            ToastUitl.showShort(error);
        }
    };

    @Override
    public AboutViewModel initViewModel() {

        return new AboutViewModel(mContext);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("");
        // Other BLE connections are dropped before the DFU adapter takes over the device.
        EasyBLE.getInstance().disconnectAllConnections();
        mac = getIntent().getStringExtra("mac");
        mDfuAdapter = GattDfuAdapter.getInstance(this);
        // Must run before connectRemoteDevice, since the callback given here drives the rest of
        // the update.
        mDfuAdapter.initialize(mDfuAdapterCallback);

    }

    @Override
    protected void initData() {
        mDataBinding.shadowChange.setOnClickListener(
                view -> {
                    connectRemoteDevice();
                }
        );
    }

    public void connectRemoteDevice() {
        // The dialog is not cancelable, so it stays up until a success or error callback dismisses
        // it.
        setProgressDfu();
        ConnectParams.Builder builder =
                new ConnectParams.Builder().address(mac)
                        .reconnectTimes(3)/*重连次数*/;
        mDfuAdapter.connectDevice(builder.build());
    }

    private void startOtaProcess() {
        mDfuAdapter.disconnect();
        /**
         * OTA (DFU) configuration
         */
//DfuConfig is created once and reused
        if (mDfuConfig == null) {
            // The config is reused across runs, while the address and device options are set again
            // before each start.
            mDfuConfig = new DfuConfig();
        }
        mDfuConfig.setAddress(mac);
        /**
         * OTA device operation configuration
         */
        configureDevOps();
        // The return value is only logged; the outcome of the update arrives through the process
        // and error callbacks.
        int ret = mDfuAdapter.startOtaProcedure(mDfuConfig, mOtaDeviceInfo, true);
        Log.e("Firm", "startOtaProcess: =======ret=======" + ret);
    }

    /**
     * Configure OTA device operations
     */
    private void configureDevOps() {
        // The firmware image is always read from this fixed file in the shared Download folder,
        // with the suffix set to match.
        mDfuConfig.setFilePath("/storage/emulated/0/Download/firmware.bin");
        mDfuConfig.setChannelType(0);
        mDfuConfig.setOtaWorkMode(16);
        mDfuConfig.setAutomaticActiveEnabled(true);
        mDfuConfig.setBreakpointResumeEnabled(true);
        mDfuConfig.setVersionCheckEnabled(false);
        mDfuConfig.setIcCheckEnabled(true);
        mDfuConfig.setSectionSizeCheckEnabled(true);
        mDfuConfig.setWaitActiveCmdAckEnabled(false);
        mDfuConfig.setFileSuffix("bin");
    }


    private void setProgressDfu() {
        if (progressDfu == null) {
            progressDfu = new ProgressDialog(mContext);
            progressDfu.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDfu.setTitle("蓝牙固件升级");
            progressDfu.setMessage("升级中...");
            progressDfu.setCancelable(false);

        }

        // The max and the show check run on every call, so a reused dialog is shown again only if
        // it is hidden.
        progressDfu.setMax(100);
        if (!progressDfu.isShowing()) {
            progressDfu.show();
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_firmware_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The adapter stays null when initView never ran; otherwise a running update is aborted
        // before the adapter is closed.
        if (mDfuAdapter != null) {
            mDfuAdapter.abort();
            mDfuAdapter.close();
        }
    }
}
