/*
 * Runs one firmware update over Bluetooth and turns the DFU SDK's helper callbacks into
 * RtkOtaCallback events. After checkParams stores the parameters, connect posts a 15-second
 * timeout and asks DfuHelper to connect. When the helper reports the device ready, onStateChanged
 * fills the shared DfuConfig and starts the OTA procedure. Later process, progress and error
 * callbacks become OtaState objects carrying resource strings. The connecting flag is the shared
 * gate: every callback returns early while it is false, and it is cleared on success, disconnect,
 * timeout and error, so later callbacks from the same run are dropped.
 */
package com.drarebex.rtk.ota;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.realsil.sdk.core.RtkConfigure;
import com.realsil.sdk.core.RtkCore;
import com.realsil.sdk.dfu.RtkDfu;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.OtaModeInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.BaseDfuAdapter;
import com.realsil.sdk.dfu.utils.ConnectParams;
import com.realsil.sdk.dfu.utils.DfuHelper;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Extends the SDK's DfuHelperCallback so that RtkOta.init can hand this object to
 * DfuHelper.initialize; all fields are public and RtkOta reads and writes them directly.
 */
public final class OtaAdapter extends BaseDfuAdapter.DfuHelperCallback {

    /**
     * The same UUID goes into the connection parameters and, as text, into DfuConfig, so both
     * stages look for one service.
     */
    public final static UUID otaServiceUuid = UUID.fromString("0000d0ff-3c17-d293-8e48-14fe2e4da212");
    // OTA secret key of the device (placeholder)
    public final static byte[] secretKey = new byte[32];
    public DfuHelper dfuHelper;
    public Handler handler = new Handler();
    public Context context;
    /**
     * Set only by a successful checkParams; connect reads reconnectTimes from it and
     * onStateChanged reads fileLocation and filePath, so checkParams must succeed first.
     */
    public RtkOta.OtaParams params;
    /**
     * One DfuConfig is reused across runs: connect and onStateChanged overwrite the fields they
     * set, and any field they leave alone keeps its value from the previous run.
     */
    public DfuConfig config;
    public boolean connecting;
    public BluetoothDevice device;
    public ConnectTimeoutTask timeoutTask = new ConnectTimeoutTask();
    public com.drarebex.rtk.ota.RtkOtaCallback callback;
    /**
     * Read once in the constructor; onStateChanged takes the protocol type from it (0 when null),
     * and RtkOta.startOta passes it to LoadParams.
     */
    public OtaDeviceInfo deviceInfo;

    /**
     * Returns null when the parameters are usable, otherwise an OtaState with STATE_PARAMS_ERROR.
     * It checks null params, then mac, then file path, so only the first problem is reported. On
     * success it also resets connecting and stores params; a failed check leaves the previous
     * params in place.
     */
    RtkOta.OtaState checkParams(RtkOta.OtaParams params) {
        if (params == null) {
            return new RtkOta.OtaState(RtkOta.OtaState.STATE_PARAMS_ERROR, "params can't be null");
        }
        if (TextUtils.isEmpty(params.mac)) {
            return new RtkOta.OtaState(RtkOta.OtaState.STATE_PARAMS_ERROR, "device mac can't be null");
        }
        if (TextUtils.isEmpty(params.filePath)) {
            return new RtkOta.OtaState(RtkOta.OtaState.STATE_PARAMS_ERROR, "ota file path can't be null");
        }
        //location
        if (params.fileLocation != RtkOta.LOCATION_SDCARD && params.fileLocation != RtkOta.LOCATION_ASSETS) {
            // Any location other than 0 or 1 falls back to LOCATION_SDCARD; for example 7 becomes
            // 0.
            params.fileLocation = RtkOta.LOCATION_SDCARD;
        }

        this.connecting = false;
        this.params = params;
        return null;
    }


    /**
     * Starts the connection stage and must follow a successful checkParams, since
     * this.params.reconnectTimes is read below. getRemoteDevice throws IllegalArgumentException
     * for a malformed address before the timeout is posted, so connecting stays false in that
     * case. The mac also serves as the config's local name.
     */
    public void connect(String mac) {
        Log.i("lfm", "connectDeviceToOta " + mac);
         device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        config.setLocalName(mac);
        // 15 * 1000 = 15000 ms. Any earlier pending task is removed first, and the task is removed
        // when state 1024 arrives; after abortWithError or a disconnect it does nothing.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 15 * 1000);
        this.connecting = true;
        config.setChannelType(0);

        RtkOta.OtaState state = new RtkOta.OtaState(RtkOta.OtaState.STATE_CONNECTING, "Connecting");
        if (callback != null) {
            callback.onOtaState(state);
        }

        // The local variable shadows the params field, so the field is reached through
        // this.params.
        final ConnectParams params = new ConnectParams.Builder()
                .address(device.getAddress())
                .hid(false)
                .reconnectTimes(this.params.reconnectTimes)
                .localName(config.getLocalName())
                .otaServiceUuid(otaServiceUuid)
                .build();

        dfuHelper.connectDevice(params);
    }

    /**
     * Base handling runs first, and events are acted on only while connecting. On 1024 the pending
     * timeout is cancelled and the update starts; on 2049 or 2050 the run ends with
     * STATE_DISCONNECTED sent through onOtaState, not onOtaError. All other states are ignored
     * here.
     */
    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
        if (!connecting) {
            return;
        }
        // 1024: remote device ready; 2049 / 2050: connection lost
        if (state == 1024) {
            handler.removeCallbacks(timeoutTask);


            config.setFileIndicator(-1);
            // Mode choice: the mode returned by getPriorityWorkMode(16) wins. Otherwise a single
            // supported mode is used and a null or empty list gives mode 0. With two or more
            // supported modes and no priority mode, the work mode already in config is kept.
            OtaModeInfo otaModeInfo = dfuHelper.getPriorityWorkMode(16);
            if (otaModeInfo == null) {
                List<OtaModeInfo> list = dfuHelper.getSupportedModes();
                if (list != null && list.size() > 0) {
                    otaModeInfo = list.get(0);
                }
                if (list != null && list.size() == 1) {
                    config.setOtaWorkMode(otaModeInfo.getWorkmode());
                } else if (list == null || list.size() == 0) {
                    config.setOtaWorkMode(0);
                }
            } else {
                config.setOtaWorkMode(otaModeInfo.getWorkmode());
            }
            // The address comes from the device resolved in connect.
            config.setAddress(device.getAddress());
            if (deviceInfo != null) {
                config.setProtocolType(deviceInfo.getProtocolType());
            } else {
                config.setProtocolType(0);
            }
            config.setOtaServiceUuid(otaServiceUuid.toString());

            config.setSecretKey(secretKey);

            config.setBreakpointResumeEnabled(true);
            config.setAutomaticActiveEnabled(true);
            config.setBatteryCheckEnabled(true);
            config.setLowBatteryThreshold(30);
            config.setBatteryLevelFormat(0);
            config.setVersionCheckEnabled(false);
            config.setIcCheckEnabled(true);
            config.setSectionSizeCheckEnabled(false);
            config.setThroughputEnabled(false);
            config.setMtuUpdateEnabled(false);
            config.setWaitActiveCmdAckEnabled(false);
            config.setConParamUpdateLatencyEnabled(true);
            config.setLatencyTimeout(6);
            config.setHandoverTimeout(6);

            //指定升级文件
            config.setFileLocation(params.fileLocation);
            // Location and path come from the params stored by checkParams, so the location here
            // is already 0 or 1.
            config.setFilePath(params.filePath);
            config.setFileSuffix("bin");

            config.addErrorAction(1);
            config.addErrorAction(2);

            config.removeCompleteAction(1);

            config.setLogLevel(1);
            config.setBufferCheckLevel(16);
            //speed config
            config.setSpeedControlEnabled(false);
            config.setControlSpeed(0);


            // A false return ends the run through abortWithError with STATE_START_ERROR; after a
            // true return, progress arrives through onProcessStateChanged and onProgressChanged.
            boolean isStarted = dfuHelper.startOtaProcedure(config);
            if (!isStarted) {
                RtkOta.OtaState error = new RtkOta.OtaState(RtkOta.OtaState.STATE_START_ERROR, "Operation failed");
                abortWithError(error);
            }
        } else if (state == 2049 ||
                state == 2050) {
            connecting = false;
            RtkOta.OtaState error = new RtkOta.OtaState(RtkOta.OtaState.STATE_DISCONNECTED, "Device disconnected");
            if (callback != null) {
                callback.onOtaState(error);
            }
        }

    }

    @Override
    public void onError(int errType, int errorCode) {
        super.onError(errType, errorCode);
        if (!connecting) {
            return;
        }

        String errorCodeStr = String.valueOf(errorCode);
        String msg = "null";
        String action = "null";
        if (errType == 0) {
            TypedArray typedArray = context.getResources().obtainTypedArray(R.array.connection_error_code);
            for (int index = 0; index < typedArray.length(); index++) {
                String[] error = context.getResources().getStringArray(typedArray.getResourceId(index, -1));
                int code = Integer.parseInt(error[0]);
                String entryMsg = error[1];
                String entryAction = error[2];
                if (code == errorCode) {
                    errorCodeStr = String.format("0x%04X", code);
                    msg = entryMsg;
                    action = entryAction;
                    break;
                }
            }
            typedArray.recycle();

        } else {
            TypedArray typedArray = context.getResources().obtainTypedArray(R.array.error_code);
            for (int index = 0; index < typedArray.length(); index++) {
                String[] error = context.getResources().getStringArray(typedArray.getResourceId(index, -1));
                int code = Integer.parseInt(error[0]);
                String entryMsg = error[1];
                String entryAction = error[2];

                if (code == errorCode) {
                    errorCodeStr = String.format(Locale.US, "0x%04X(%d)", code, code);
                    msg = entryMsg;
                    action = entryAction;
                    break;
                }
            }
            typedArray.recycle();
        }
        // The three values fill the placeholders of R.string.rtk_dfu_toast_error_message in the
        // order code, message, action, and the text goes out as STATE_OTA_ERROR.
        String message = String.format(context.getResources().getString(R.string.rtk_dfu_toast_error_message),
                errorCodeStr, msg, action);
        RtkOta.OtaState error = new RtkOta.OtaState(RtkOta.OtaState.STATE_OTA_ERROR, message);
        abortWithError(error);
    }

    /**
     * Reports through onOtaError first, then clears connecting before disconnecting, so any state
     * or error callbacks the disconnect triggers are dropped by the gates. The timeout task is not
     * removed here; when it fires it returns because connecting is false. RtkOta also calls this
     * for parameter and load errors, before any connection exists.
     */
    public void abortWithError(RtkOta.OtaState error) {
        if (callback != null) {
            callback.onOtaError(error);
        }
        connecting = false;
        dfuHelper.disconnect();
    }

    @Override
    public void onProcessStateChanged(int state, Throughput throughput) {
        super.onProcessStateChanged(state, throughput);
        if (!connecting) {
            return;
        }

        // On success (0x0102, which is 258) the flag is cleared and the link dropped before the
        // report below. That report is still sent because the gate was already passed.
        if (state == RtkOta.OtaState.STATE_OTA_SUCCESS) {
            connecting = false;
            dfuHelper.disconnect();
        }

        // map the DFU process state to its display text
        String process;
        // Paired values such as 515 and 519 map to the same text, and any unlisted value gets
        // rtk_dfu_state_known.
        switch (state) {
            case 513:
                process = context.getResources().getString(R.string.rtk_dfu_state_initialize);
                break;
            case 514:
                process = context.getResources().getString(R.string.rtk_dfu_state_start);
                break;

            case 515:
            case 519:
                process = context.getResources().getString(R.string.rtk_dfu_state_find_ota_remote);
                break;
            case 516:
            case 520:
                process = context.getResources().getString(R.string.rtk_dfu_state_connect_ota_remote);
                break;

            case 517:
                process = context.getResources().getString(R.string.rtk_dfu_state_prepare_dfu_processing);
                break;
            case 518:
                process = context.getResources().getString(R.string.rtk_dfu_state_remote_enter_ota);
                break;
            case 521:
                process = context.getResources().getString(R.string.rtk_dfu_state_start_ota_processing);
                break;
            case 525:
                process = context.getResources().getString(R.string.rtk_dfu_state_abort_processing);
                break;
            // These two cases compare against the OtaState constants 258 and 259 rather than
            // literals.
            case RtkOta.OtaState.STATE_OTA_SUCCESS:
                process = context.getResources().getString(R.string.rtk_dfu_state_image_active_success);
                break;
            case RtkOta.OtaState.STATE_OTA_ABORTED:
                process = context.getResources().getString(R.string.rtk_dfu_state_aborted);
                break;

            case 522:

                process = context.getResources().getString(R.string.rtk_dfu_state_hand_over_processing);
                break;
            case 523:

                process = context.getResources().getString(R.string.rtk_dfu_state_pending_active_image);
                break;

            case 524:

                process = context.getResources().getString(R.string.rtk_dfu_state_start_active_image);
                break;
            case 260:

                process = context.getResources().getString(R.string.rtk_dfu_state_error_processing);
                break;

            case 257:
                process = context.getResources().getString(R.string.rtk_dfu_progress_state_origin);
                break;

            case 527:
                process = context.getResources().getString(R.string.rtk_dfu_state_scan_secondary_bud);
                break;
            default:
                process = context.getResources().getString(R.string.rtk_dfu_state_known);
                break;
        }

        RtkOta.OtaState otaState = new RtkOta.OtaState(state, process);
        if (callback != null) {
            callback.onOtaState(otaState);
        }
    }

    @Override
    public void onProgressChanged(DfuProgressInfo progressInfo) {
        super.onProgressChanged(progressInfo);
        if (!connecting) {
            return;
        }
        if (progressInfo == null) {
            return;
        }
        int progress = progressInfo.getProgress();
        if (callback != null) {
            callback.onOtaProgress(progress);
        }
    }


    /**
     * Posted by connect. It acts only while connecting is still true, ending the run with
     * STATE_CONNECT_TIMEOUT through onOtaError and a disconnect.
     */
    class ConnectTimeoutTask implements Runnable {
        @Override
        public void run() {
            if (!connecting) {
                return;
            }
            //连接失败
            RtkOta.OtaState error = new RtkOta.OtaState(RtkOta.OtaState.STATE_CONNECT_TIMEOUT, "connect time out");
            abortWithError(error);
        }
    }

    /**
     * Initialises RtkCore and RtkDfu with the application context, then gets the helper through
     * DfuHelper.getInstance and reads its device info once. The helper still needs RtkOta.init to
     * receive this adapter before a connection is made.
     */
    public OtaAdapter(Context context) {
        this.context = context;
        RtkConfigure rtkConfigure = new RtkConfigure.Builder()
                .debugEnabled(false)
                .printLog(true)
                .logTag("rtk OTA")
                .globalLogLevel(5)
                .build();
        RtkCore.initialize(context.getApplicationContext(), rtkConfigure);
        RtkDfu.initialize(this.context.getApplicationContext(), false);

        this.config = new DfuConfig();
        this.dfuHelper = DfuHelper.getInstance(context);
        this.deviceInfo = dfuHelper.getOtaDeviceInfo();
    }
}
