/*
 * Public entry point for a firmware update: it owns one OtaAdapter and forwards init, abort and
 * destroy to the adapter's DfuHelper. startOta validates the parameters through the adapter, reads
 * the image file's bin info to log its version, then calls OtaAdapter.connect; after that, results
 * arrive on the callback. init has to run before startOta so the helper holds the adapter as its
 * callback object.
 */
package com.drarebex.rtk.ota;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.realsil.sdk.dfu.DfuException;
import com.realsil.sdk.dfu.g.d;
import com.realsil.sdk.dfu.image.BaseBinInputStream;
import com.realsil.sdk.dfu.image.BinIndicator;
import com.realsil.sdk.dfu.image.ImageVersionWrapper;
import com.realsil.sdk.dfu.image.LoadParams;
import com.realsil.sdk.dfu.image.SubFileInfo;
import com.realsil.sdk.dfu.model.BinInfo;

import java.util.List;

public class RtkOta {
    /**
     * These two values are the only file locations checkParams keeps; any other value is replaced
     * by LOCATION_SDCARD.
     */
    public final static int LOCATION_SDCARD = 0;
    public final static int LOCATION_ASSETS = 1;

    public OtaAdapter adapter;

    public void abortOta() {
        adapter.dfuHelper.abort();
    }

    public void destroy() {
        adapter.dfuHelper.destroy();
    }

    public void init() {
        adapter.dfuHelper.initialize(adapter);
    }


    /**
     * The callback is stored before validation, so parameter errors also reach it through
     * onOtaError. The image is loaded with IC, version and section-size checks off and primary IC
     * type 3. Its only results are log lines, but a DfuException from the load stops the run
     * before any connection attempt.
     */
    public void startOta(OtaParams params, RtkOtaCallback callback) {
        adapter.callback = callback;
        OtaState error = adapter.checkParams(params);
        if (error != null) {
            adapter.abortWithError(error);
            return;
        }
        //获取文件版本

        LoadParams.Builder builder = new LoadParams.Builder()
                .with(adapter.context)
                .setPrimaryIcType(3)
                .setFilePath(params.filePath)
                .fileLocation(params.fileLocation)
                .setOtaDeviceInfo(adapter.deviceInfo)
                .setFileSuffix("bin")
                .setIcCheckEnabled(false)
                .setVersionCheckEnabled(false)
                .setSectionSizeCheckEnabled(false);

        // A DfuException prints the stack trace, connect is skipped, and the caller gets a
        // start error through abortWithError.
        try {
            BinInfo binInfo = d.loadImageBinInfo(builder.build());

            Log.i("lfm", "otaRtk bin info status: " + binInfo.status);
            // A pack file is inspected through its first sub-file only. Its stream is opened from
            // assets or storage according to that sub-file's own location, not
            // params.fileLocation, and is closed once the version is logged. With no sub-files or
            // no stream nothing is logged.
            if (binInfo.isPackFile) {
                List<SubFileInfo> infos = binInfo.subFileInfos;
                if (infos.size() >= 1) {
                    SubFileInfo mSubFileInfo = infos.get(0);
                    BaseBinInputStream inputStream = null;
                    if (mSubFileInfo.fileLocation == LOCATION_ASSETS) {
                        inputStream = mSubFileInfo.getAssetsBinInputStream(adapter.context, mSubFileInfo.icType);
                    } else {
                        inputStream = mSubFileInfo.getBinInputStream(mSubFileInfo.icType);
                    }
                    if (inputStream != null) {
                        ImageVersionWrapper mImageVersionWrapper = new ImageVersionWrapper.Builder()
                                .setOtaVersion(inputStream.otaVersion)
                                .setImageVersion(mSubFileInfo.version)
                                .setFormatWithBinId(mSubFileInfo.icType, mSubFileInfo.binId)
                                .build();
                        String f = mImageVersionWrapper.getFormatedVersion();
                        Log.i("LFM", " otaFileVersion = " + mImageVersionWrapper.toString());
                        Log.i("LFM", " otaFileVersion format = " + f);
                        try {
                            inputStream.close();
                        } catch (Exception ignored) {
                        }
                    }

                }
            } else {

                // A plain image uses the first of its input streams; with none, no version is
                // logged.
                BaseBinInputStream primaryBinInputStream = null;
                if (binInfo.mBinInputStreams != null && binInfo.mBinInputStreams.size() > 0) {
                    primaryBinInputStream = binInfo.mBinInputStreams.get(0);
                }

                if (primaryBinInputStream != null) {
                    BinIndicator.parseSubBinId(binInfo.icType, primaryBinInputStream.getBinId());
                    ImageVersionWrapper mImageVersionWrapper = new ImageVersionWrapper.Builder()
                            .setOtaVersion(primaryBinInputStream.otaVersion)
                            .setImageVersion(binInfo.version)
                            .setFormatWithBinId(binInfo.icType, primaryBinInputStream.getBinId())
                            .build();
                    mImageVersionWrapper.getFormatedVersion();
                    Log.i("LFM", "file version = " + mImageVersionWrapper.toString());
                }
            }

            // Reached after either branch, whether or not a version could be read.
            adapter.connect(params.mac);
        } catch (DfuException e) {
            e.printStackTrace();
            adapter.abortWithError(new OtaState(OtaState.STATE_START_ERROR, e.getMessage()));
        }

    }

    /**
     * Codes 1 to 6 come from this wrapper. onProcessStateChanged puts the SDK's process state in
     * the same field, which is why 0x0102 (258) and 0x0103 (259) are matched there. toString
     * gives, for example, code = 2,msg :connect time out.
     */
    public static class OtaState {
        public final static int STATE_CONNECTING = 1;//开始链接
        public final static int STATE_CONNECT_TIMEOUT = 2;//链接超时
        public final static int STATE_START_ERROR = 3;//开始失败
        public final static int STATE_DISCONNECTED = 4;//断开
        public final static int STATE_OTA_ERROR = 5;//Ota异常
        public final static int STATE_PARAMS_ERROR = 6;//参数异常
        public final static int STATE_OTA_SUCCESS = 0x0102;//成功
        public final static int STATE_OTA_ABORTED = 0x0103;//被丢弃

        public int state;
        public String message;

        public OtaState(int state, String message) {
            this.state = state;
            this.message = message;
        }

        @Override
        public String toString() {
            return "code = " + state + ",msg :" + message;
        }

        /**
         * Unlike the public field, this never returns null.
         */
        public String getMessage() {
            return message == null ? "" : message;
        }

        public int getState() {
            return state;
        }
    }

    /**
     * The constructor takes reconnectTimes, mac, filePath, fileLocation, which differs from the
     * field order. Nothing is checked here: checkParams rejects a null or empty mac or path and
     * replaces a location other than 0 or 1.
     */
    public static class OtaParams {
        public String mac;
        public String filePath;
        public int reconnectTimes;
        public int fileLocation;

        public OtaParams(int reconnectTimes, String mac, String filePath, int fileLocation) {
            this.mac = mac;
            this.filePath = filePath;
            this.reconnectTimes = reconnectTimes;
            this.fileLocation = fileLocation;
        }

        /**
         * Unset fields keep Java defaults, so build with no setters gives a null mac and path, 0
         * reconnect times and fileLocation 0, which is LOCATION_SDCARD; checkParams then rejects
         * the null mac.
         */
        public static final class Builder {
            public String mac;
            public String filePath;
            public int reconnectTimes;
            public int fileLocation;

            public OtaParams build() {
                return new OtaParams(reconnectTimes, mac, filePath, fileLocation);
            }

            public Builder setFileLocation(int fileLocation) {
                this.fileLocation = fileLocation;
                return this;
            }

            /**
             * @param mac 设备蓝牙地址
             */
            public Builder setMac(String mac) {
                this.mac = mac;
                return this;
            }

            public Builder setFilePath(String filePath) {
                this.filePath = filePath;
                return this;
            }

            public Builder setReconnectTimes(int reconnectTimes) {
                this.reconnectTimes = reconnectTimes;
                return this;
            }


        }
    }

    /**
     * Creating RtkOta also initialises the SDK, through the OtaAdapter constructor.
     */
    public RtkOta(Context context) {
        adapter = new OtaAdapter(context);
    }
}
