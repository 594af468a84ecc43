/*
 * Upgrades the firmware of a connected microphone set over USB HID, handling the RX unit and up to
 * two TX units one after another. At start it asks the view model for the RX firmware record
 * chosen by the device's vendor id. When that record arrives it asks for the TX record, and the
 * device bean's pending flags then decide whether the upgrade panel and button are offered. A tap
 * walks the units in the fixed order TX2, TX1, RX: each stage downloads its file, starts the OTA
 * through HidUsbManager and stores the new version in the local database on success. Each stage's
 * nextStep method then either schedules the next pending unit after 5000 ms or closes the screen,
 * while a shared TimerExample is reset on every sign of activity and its onFinish fails the
 * running stage.
 */
package com.fenlerix.bluetoothled.ui.main.microphone;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import cn.wandersnail.commons.util.ToastUtils;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.google.gson.Gson;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.TimeUtil;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.common.bean.MainMicrophoneDataBean;
import com.fenlerix.bluetoothled.common.bean.UpdateBean;
import com.fenlerix.bluetoothled.databinding.ActivityMicrophoneSingleUpgradeBinding;
import com.fenlerix.bluetoothled.util.DownloadUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.TimerExample;
import com.fenlerix.bluetoothled.util.hid.HidUsbManager;
import com.fenlerix.bluetoothled.util.permission.PermissionConstant;
import com.fenlerix.bluetoothled.util.permission.PermissionUtils;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.util.view.db.MicrophoneDaoDataUtils;
import com.fenlerix.bluetoothled.util.view.db.MicrophoneGreenDaoDataBean;
import com.fenlerix.bluetoothled.util.view.dialog.FirmwareProDialog;

import java.io.File;
import java.util.List;

public class MicrophoneSingleUpgradeActivity extends BaseMvvmActivity<ActivityMicrophoneSingleUpgradeBinding,MicrophoneUpgradeViewModel> {

    /**
     * Device being upgraded, read from the launching intent. Its version strings and pending flags
     * drive both the displayed text and the stage order, and its versions are updated in memory
     * after each successful stage.
     */
    private MainMicrophoneDataBean currentConnectDeviceDataBean;
    private boolean isCheckUpgrade=true;
    /**
     * Per-unit pending flags, copied from the device bean when the TX firmware record arrives.
     * Each stage's nextStep clears its own flag whether the stage succeeded or failed, so a failed
     * unit is not tried again on this screen.
     */
    private boolean isRxUpgrade=false;
    private boolean isTx1Upgrade=false;
    private boolean isTx2Upgrade=false;
    /**
     * Set on the first tap. Nothing in this class clears it, so the button can start the sequence
     * at most once per screen instance.
     */
    private boolean isCheckClickUpgrade=false;
    private HidUsbManager hidUsbManager;

    /**
     * Server record for the RX firmware (app type 5). The TX record below (app type 3) is used by
     * both TX stages, which is why TX1 can reuse the file TX2 downloaded.
     */
    private UpdateBean.DataBean rxFirmwareVersionHttpBean;
    private UpdateBean.DataBean txFirmwareVersionHttpBean;
    private FirmwareProDialog showUpgradeDialog;
    private DownloadUtil downloadUtilRx,downloadUtilTx1,downloadUtilTx2;
    /**
     * Start guards that stop a stage's OTA from being launched twice. The timer's onFinish also
     * reads them to find the running stage, checking TX2 first, then TX1, then RX.
     */
    private boolean isStartRxUpgrade,isStartTx1Upgrade,isStartTx2Upgrade;
    /**
     * Watchdog shared by all stages. It is created in startTimerExample and set back to null in
     * stopTimerExample, so every use goes through null-checking helpers.
     */
    private TimerExample timerExample;
    private MicrophoneDaoDataUtils microphoneDaoDataUtils;


    /**
     * Passes the device bean as a Parcelable extra under "microphoneBean", the same key initData
     * reads back.
     */
    public static void enterThis(Context context, MainMicrophoneDataBean currentConnectDeviceDataBean) {
        Intent intent=new Intent(context, MicrophoneSingleUpgradeActivity.class);
        intent.putExtra("microphoneBean", currentConnectDeviceDataBean);
        context.startActivity(intent);
    }


    @Override
    protected int initLayoutId() {
        return R.layout.activity_microphone_single_upgrade;
    }

    @Override
    public MicrophoneUpgradeViewModel initViewModel() {
        return new MicrophoneUpgradeViewModel(mContext);
    }

    @Override
    public int initVariableId() {
        return 2;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Keeps the screen on for the whole download and flash sequence, which can span several
        // stages with 5000 ms pauses between them.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registers the observer that drives the version request chain started in initData.
        initHttpCallbackData();
        initClick();
        //动图播放
        mDataBinding.microphoneSingleUpgradeGifView.post(new Runnable() {
            @Override
            public void run() {
                initApng(mDataBinding.microphoneSingleUpgradeGifView);
            }
        });

        hidUsbManager = HidUsbManager.getInstance();
        microphoneDaoDataUtils=new MicrophoneDaoDataUtils(mContext);

        // Any HID disconnect closes the screen. The failure toast is shown only once the RX stage
        // has started its OTA; TX stages close without it.
        hidUsbManager.setOnHidUsbConnectListener("MicrophoneMoo2Activity", new HidUsbManager.OnHidUsbConnectListener() {
            @Override
            public void onHidUsbConnect() {
            }

            @Override
            public void onHidUsbDisconnect() {
                LogUtils.log(LogUtils.Type.D,"Test->",TAG + "HID断开连接");
                try {
                    if(isStartRxUpgrade){
                        ToastUitl.showShort(R.string.hidCommandHint4Content);
                    }
                    finish();
                }catch (Exception e){

                }
            }

            @Override
            public void onHidUsbNewDevice() {
            }
        });
    }


    private void initClick() {
        mDataBinding.microphoneSingleUpgradeSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the three start guards so each stage can launch its OTA, then requests
                // permissions and begins with the first pending unit.
                if(!isCheckClickUpgrade){
                    isCheckClickUpgrade=true;
                    isStartRxUpgrade=false;
                    isStartTx1Upgrade=false;
                    isStartTx2Upgrade=false;
                    startIsUpgrade();
                }
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // From API 33 the typed getParcelableExtra overload is used; older releases only offer
            // the untyped call.
            if (Build.VERSION.SDK_INT >= 33) {
                currentConnectDeviceDataBean=intent.getParcelableExtra("microphoneBean", MainMicrophoneDataBean.class);
            } else {
                currentConnectDeviceDataBean= intent.getParcelableExtra("microphoneBean");
            }

            String connectName = currentConnectDeviceDataBean.getDeviceName();
            setTitleName(R.string.firm_update2);

            String rxFirmwareVersion = currentConnectDeviceDataBean.getRxFirmwareVersion();
            String tx1FirmwareVersion = currentConnectDeviceDataBean.getTx1FirmwareVersion();
            String tx2FirmwareVersion = currentConnectDeviceDataBean.getTx2FirmwareVersion();
            String string="";
            // The connection type picks which versions to list: "0" shows RX only, "1" adds TX1,
            // "2" adds TX2 and "3" shows all three. Any other value leaves the text empty.
            if (TextUtils.equals(currentConnectDeviceDataBean.getLianJieType(),"0")){
                string="RX："+rxFirmwareVersion;
            }else if(TextUtils.equals(currentConnectDeviceDataBean.getLianJieType(),"1")){
                string="RX："+rxFirmwareVersion+"\nTX1："+tx1FirmwareVersion;
            }else  if(TextUtils.equals(currentConnectDeviceDataBean.getLianJieType(),"2")){
                string="RX："+rxFirmwareVersion+"\nTX2："+tx2FirmwareVersion;
            }else if(TextUtils.equals(currentConnectDeviceDataBean.getLianJieType(),"3")){
                string="RX："+rxFirmwareVersion+"\nTX1："+tx1FirmwareVersion+"\nTX2："+tx2FirmwareVersion;
            }
            mDataBinding.microphoneSingleUpgradeCurrentVersionTv.setText(string);

        }

        // The vendor id selects the RX firmware name queried with app type 5. For any other vendor
        // id no request is sent, so neither the TX request nor the upgrade panel ever follows.
        String vendorId = currentConnectDeviceDataBean.getVendorId();
        //请求后台的其余类型设备
        if (TextUtils.equals(vendorId,"7001")){
            mViewModel.getBleVersion(5, "M002_TYPEC", false);
        }else if (TextUtils.equals(vendorId,"6001")){
            mViewModel.getBleVersion(5, "M001_TYPEC", false);
        }else if (TextUtils.equals(vendorId,"7002")){
            mViewModel.getBleVersion(5, "M002_CAMERA", false);
        }
        // Cleared so that TX1 downloads its own file unless TX2 downloads one during this screen.
        isWhetherDownLoadTx2Bin=false;//是否已经下载好了bin文件,用于tx2和tx1共用,不切换为上面的,就不下载bin文件
    }

    private void initHttpCallbackData() {
        // Handles both replies of the version chain. A type 5 reply stores the RX record and sends
        // the type 3 TX request. A type 3 reply stores the TX record, copies the pending flags and
        // picks the upgrade or no-upgrade view. A null reply or null data shows a network error
        // toast and stops the chain there.
        mViewModel.bleVersionLiveData.observe(MicrophoneSingleUpgradeActivity.this, new Observer<UpdateBean>() {
            @Override
            public void onChanged(UpdateBean updateBean) {
                LogUtils.printJson(LogUtils.Type.D,"Test->",new Gson().toJson(updateBean),"固件升级的json数据类");
                if (updateBean==null||updateBean.getData()==null){
                    ToastUtils.showShort(getString(R.string.net_error));
                    return;
                }
                UpdateBean.DataBean dataBean = updateBean.getData();
                if(dataBean.getAppType()==5){
                    rxFirmwareVersionHttpBean =dataBean;
                    //请求Tx的固件
                    mViewModel.getBleVersion(3, "TX",false);
                }else if(dataBean.getAppType()==3){
                    txFirmwareVersionHttpBean =dataBean;
                    // Pending flags are taken from the bean only now, after both records are
                    // known, so the click handler never sees flags without records to back them.
                    isRxUpgrade=currentConnectDeviceDataBean.isRxUpgrade();
                    isTx1Upgrade=currentConnectDeviceDataBean.isTx1Upgrade();
                    isTx2Upgrade=currentConnectDeviceDataBean.isTx2Upgrade();
                    LogUtils.log(LogUtils.Type.D,"Test->","当前可升级的固件：rx=" + isRxUpgrade +"-tx1="+isTx1Upgrade+"-tx2="+isTx2Upgrade);
                    // With no unit pending, the no-upgrade view disables the button; otherwise the
                    // panel shows the record for the first unit in upgrade order.
                    if(!isRxUpgrade&&!isTx1Upgrade&&!isTx2Upgrade){
                        changeNoUpdateText();
                    }else{
                        changeYesUpdateText();
                    }
                }
            }
        });
    }

    /**
     * Refreshes the panel for the next unit in upgrade order: TX2 and TX1 show the TX record, RX
     * shows the RX record, and with nothing pending the panel is hidden and the button disabled.
     * It runs again before each download and after each success, so the version list also reflects
     * versions updated in memory.
     */
    private void changeYesUpdateText() {
        LogUtils.log(LogUtils.Type.D,"Test->","changeYesUpdateText");
        try {
            UpdateBean.DataBean showDataBean;
            if(isTx2Upgrade){
                showDataBean= txFirmwareVersionHttpBean;
            }else if(isTx1Upgrade){
                showDataBean= txFirmwareVersionHttpBean;
            }else if(isRxUpgrade){
                showDataBean= rxFirmwareVersionHttpBean;
            }else {
                ToastUitl.showShort(getString(R.string.dialog_version));
                mDataBinding.microphoneSingleUpgradeLayout.setVisibility(View.GONE);
                mDataBinding.microphoneSingleUpgradeSubmitTv.setText(getString(R.string.dialog_version));
                mDataBinding.microphoneSingleUpgradeSubmitTv.setEnabled(false);
                return;
            }
            // The panel is made visible before the record check, so it stays visible even when the
            // chosen record is null.
            mDataBinding.microphoneSingleUpgradeLayout.setVisibility(View.VISIBLE);

            String rxFirmwareVersion = currentConnectDeviceDataBean.getRxFirmwareVersion();
            String tx1FirmwareVersion = currentConnectDeviceDataBean.getTx1FirmwareVersion();
            String tx2FirmwareVersion = currentConnectDeviceDataBean.getTx2FirmwareVersion();

            // Rebuilds the same connection-type version list as initData, now from the bean's
            // possibly updated versions.
            String string="";
            if (TextUtils.equals(currentConnectDeviceDataBean.getLianJieType(),"0")){
                string="RX："+rxFirmwareVersion;
            }else if(TextUtils.equals(currentConnectDeviceDataBean.getLianJieType(),"1")){
                string="RX："+rxFirmwareVersion+"\nTX1："+tx1FirmwareVersion;
            }else  if(TextUtils.equals(currentConnectDeviceDataBean.getLianJieType(),"2")){
                string="RX："+rxFirmwareVersion+"\nTX2："+tx2FirmwareVersion;
            }else if(TextUtils.equals(currentConnectDeviceDataBean.getLianJieType(),"3")){
                string="RX："+rxFirmwareVersion+"\nTX1："+tx1FirmwareVersion+"\nTX2："+tx2FirmwareVersion;
            }
            mDataBinding.microphoneSingleUpgradeCurrentVersionTv.setText(string);

            // With a pending unit but no record for it, only the version list is refreshed and the
            // release details keep their previous text.
            if(showDataBean==null){
                return;
            }
            isCheckUpgrade=false;
            String messageText="";
            // Release notes come from the field matching the saved language, "zh", "tw" or "en".
            // Any other value leaves the note empty.
            String equalObj= EasySP.init(MicrophoneSingleUpgradeActivity.this).getString("language");
            if(equalObj.equals("zh")){
                messageText=showDataBean.getPerfectBug();
            }else if(equalObj.equals("tw")){
                messageText=showDataBean.getPerfectBugTow();
            }else if(equalObj.equals("en")){
                messageText=showDataBean.getPerfectBugOne();
            }
            String version=showDataBean.getVersionCode();
            // createTime is multiplied by 1000 to turn seconds into milliseconds before
            // formatting, e.g. 86400 becomes 86400000.
            String time= TimeUtil.getStringByFormat(showDataBean.getCreateTime()*1000L, TimeUtil.dateFormatYMD);
            String size= Utils.byteToString(showDataBean.getFileSize());
            mDataBinding.microphoneSingleUpgradeVersionTv.setText(version);
            mDataBinding.microphoneSingleUpgradeTimeTv.setText(time);
            mDataBinding.microphoneSingleUpgradeSizeTv.setText(size);
            mDataBinding.microphoneSingleUpgradeMessageTv.setText(messageText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Used when no unit is pending: stops any running watchdog, hides the panel and disables the
     * button, which then shows the latest-version text.
     */
    private void changeNoUpdateText() {
        LogUtils.log(LogUtils.Type.D,"Test->","changeNoUpdateText");
        stopTimerExample();                        //停止计时
        //没有更新
        ToastUitl.showShort(getString(R.string.dialog_version));
        mDataBinding.microphoneSingleUpgradeLayout.setVisibility(View.GONE);
        mDataBinding.microphoneSingleUpgradeSubmitTv.setText(getString(R.string.dialog_version));
        mDataBinding.microphoneSingleUpgradeSubmitTv.setEnabled(false);
    }

    private APNGDrawable apngGifDrawable;
    /**
     * Loads the looping upgrade animation from assets, choosing the night or day file by the base
     * class's isNight().
     */
    private void initApng(ImageView imageView) {
        //加载本地
        AssetStreamLoader assetStreamLoader;
        if (isNight()) {
            assetStreamLoader =new AssetStreamLoader(MicrophoneSingleUpgradeActivity.this,"apng/update_night.png");
        }else {
            assetStreamLoader =new AssetStreamLoader(MicrophoneSingleUpgradeActivity.this,"apng/update_white.png");
        }
        apngGifDrawable = new APNGDrawable(assetStreamLoader);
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
        imageView.setImageDrawable(apngGifDrawable);
    }

    /**
     * Creates the watchdog only when none exists, passing 30 and a log tag, then registers the
     * listener. Later calls only reset it to 0, so each pass through startIsUpgrade reuses one
     * timer.
     */
    private void startTimerExample() {
        if(timerExample==null){
            timerExample=new TimerExample(30,"PowerSingleUpgradeActivity-");
            timerExample.startTimer();
            timerExample.setOnTimerListener(timerExampleListener);
        }
        setTimerExampleSecondTotal(0);
    }
    /**
     * Called with 0 after every download chunk, OTA progress event, result and stage change. When
     * the timer is null, as after stopTimerExample, it does nothing.
     */
    private void setTimerExampleSecondTotal(int secondTotal){
        if(timerExample!=null){
            timerExample.setCountdownSecond(secondTotal);
        }
    }
    private void stopTimerExample() {
        if(timerExample!=null){
            timerExample.stopTimer();
            timerExample=null;
        }
    }
    /**
     * When the watchdog finishes, the running stage is found from the start flags and handed to
     * its nextStep as a failure. Only the TX stages show a failure toast; an RX timeout just
     * closes the screen through rxNextStep.
     */
    TimerExample.OnTimerListener timerExampleListener=new TimerExample.OnTimerListener() {
        @Override
        public void onTimer() {
        }
        @Override
        public void onFinish() {
            printLog("当前计时结束当前设备升级视为失败");
            // The timer is dropped first, so the next stage's startIsUpgrade creates a fresh one.
            stopTimerExample();
            if(isStartTx2Upgrade){
                ToastUitl.showShort(currentConnectDeviceDataBean.getDeviceName()+ getString(R.string.toast_tx2_firm_fail));
                tx2NextStep();
            }else if(isStartTx1Upgrade){
                ToastUitl.showShort(currentConnectDeviceDataBean.getDeviceName()+ getString(R.string.toast_tx1_firm_fail));
                tx1NextStep();
            }else if(isStartRxUpgrade){
                rxNextStep();
            }
        }
    };
    private void printLog(String hint){
        LogUtils.log(LogUtils.Type.D,"Test->",TAG+ hint);
    }
    /**
     * Dismisses any previous progress dialog before creating a new one, so download retries and
     * later stages do not stack dialogs. It is not shown once the activity is finishing. Progress
     * callbacks write to whichever instance is current.
     */
    private void showStartShowLoadingDialog() {
        if (showUpgradeDialog != null) {
            showUpgradeDialog.dismiss();
        }
        showUpgradeDialog=new FirmwareProDialog(MicrophoneSingleUpgradeActivity.this);
        if (!isFinishing()) {
            showUpgradeDialog.show();
            showUpgradeDialog.setProgress(0);
        }
    }


    /**
     * Entry point for every stage: the first tap and each delayed next-step call both come through
     * here. Only after the permissions are granted does it start the watchdog, clear the OTA log
     * and pick the highest-priority pending unit. On denial nothing happens.
     */
    private void startIsUpgrade(){
        PermissionUtils permissionUtils=new PermissionUtils(mContext);
        permissionUtils.setCallBack(new PermissionUtils.CallBack() {
            @Override
            public void onGrant() {
                startTimerExample();
                // A new StringBuilder is set on each pass, so the OTA log holds only the messages
                // of the stage about to run.
                hidUsbManager.otaLogMsgStringBuilder=new StringBuilder();
                LogUtils.log(LogUtils.Type.D,"Test->","检查可更新版本-tx2:"+isTx2Upgrade+"-tx1:"+isTx1Upgrade+"-rx:"+isRxUpgrade);
                hidUsbManager.addOtaLogMes("当前的可升级设备："+"Rx="+isRxUpgrade+"-tx1="+ isTx1Upgrade +"tx2="+ isTx2Upgrade);
                // Priority is TX2, then TX1, then RX. Each nextStep clears its own flag, so
                // repeated calls move down this chain until nothing is pending.
                if(isTx2Upgrade){
                    downLoadTx2();
                }else if(isTx1Upgrade){
                    downLoadTx1();
                }else if(isRxUpgrade){
                    downLoadRx();
                }
            }
            @Override
            public void onDenied(List<String> permissions) {
            }
        });
        permissionUtils.setPermission(PermissionConstant.getPermissionList(false, true, false, false, false));
    }


    /**
     * Becomes true once TX2's download succeeds. TX1 then skips its own download if the file is
     * still on disk.
     */
    private boolean isWhetherDownLoadTx2Bin=false;
    /**
     * Downloads the TX record's file into the firmware directory and starts the TX2 OTA. Failures
     * allow three attempts in all: after the first and second failure the count is 1 and 2 and the
     * method calls itself again; the third failure makes it 3 and ends the stage through
     * tx2NextStep.
     */
    private void downLoadTx2() {
        setTimerExampleSecondTotal(0);
        changeYesUpdateText();
        showStartShowLoadingDialog();//显示对话框
        String downLoadTx2="downLoadTx2:";
        hidUsbManager.addOtaLogMes(downLoadTx2+"下载固件_Code:"+txFirmwareVersionHttpBean.getVersionCode());
        hidUsbManager.addOtaLogMes(downLoadTx2+"下载固件：Url:"+ "https://app.vendor.example/imgs/"+ txFirmwareVersionHttpBean.getApkWrap());
        // The URL is the follow()-processed base path plus the record's apkWrap, and the saved
        // file is named by the record's pkgName.
        String url=com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.vendor.example/imgs/")+ txFirmwareVersionHttpBean.getApkWrap();//请求Url
        String fileName=txFirmwareVersionHttpBean.getPkgName();
        String destFileDir= Utils.getFirmware();
        // Runs on a background thread. The DownloadUtil instance is stored in the field before
        // download() is called, so the callbacks and onDestroy can cancel it.
        ThreadUtil.runOnBackThread(() -> (downloadUtilTx2 = DownloadUtil.get()).download(url, destFileDir, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                downloadUtilTx2.cancelDownload();
                LogUtils.log(LogUtils.Type.D,"Test->","downLoadTx2-onDownloadSuccess:下载完成");
                // Results are moved to the UI thread before flags, toasts or the next stage are
                // touched.
                ThreadUtil.runOnUIThread(() -> {
                    isWhetherDownLoadTx2Bin = true;
                    hidUsbManager.addOtaLogMes(downLoadTx2+"固件下载成功");
                    setTimerExampleSecondTotal(0);
                        String firmwareBinPath = file.getAbsolutePath();
                        // A success resets the retry count, so a later TX2 attempt in the same
                        // screen again gets three attempts.
                        downTx2ErrorCount=0;
                        ToastUitl.showShort(getString(R.string.toast_firm_succ));
                        startTx2Upgrade(firmwareBinPath);
                });
            }

            @Override
            public void onDownloading(int progress) {
                // Each progress chunk resets the watchdog, so a slow but active download is not
                // failed by the timer.
                setTimerExampleSecondTotal(0);
                LogUtils.log(LogUtils.Type.D,"Test->","downLoadTx2-onDownloading:"+ progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                downloadUtilTx2.cancelDownload();
                LogUtils.log(LogUtils.Type.D,"Test->","downLoadTx2-onDownloadFailed:"+ e.getMessage());
                ThreadUtil.runOnUIThread(() -> {
                    setTimerExampleSecondTotal(0);
                    downTx2ErrorCount++;
                    hidUsbManager.addOtaLogMes(downLoadTx2+"固件下载失败-"+downTx2ErrorCount);
                    if(downTx2ErrorCount<3){
                        downLoadTx2();//下载失败继续下载
                    }else{
                        ToastUitl.showShort(R.string.toast_firm_fail);
                        tx2NextStep();
                    }
                });
            }
        }));
    }
    /**
     * Download failure counters. Each is reset only when its own download succeeds.
     */
    private int downTx2ErrorCount=0;
    private int downTx1ErrorCount=0;
    private int downRxErrorCount=0;

    /**
     * Starts the TX2 OTA once per stage: the guard blocks a second start until tx2NextStep clears
     * it.
     */
    private void startTx2Upgrade(String firmwareBinPath) {
        if(isStartTx2Upgrade){
            return;
        }
        isStartTx2Upgrade=true;
        LogUtils.log(LogUtils.Type.D,"Test->","startTx2Upgrade_"+"开始更新：" +firmwareBinPath);
        // Registers this stage's callback before the OTA starts, so success, progress and error
        // reach TX2's handlers.
        hidUsbManager.setOnMicrophoneUpgradeCallback(new HidUsbManager.OnMicrophoneUpgradeCallback() {
            @Override
            public void onUpgradeSuccessful(String deviceMac, String upgradeType) {
                setTimerExampleSecondTotal(0);
                ThreadUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        hidUsbManager.addOtaLogMes("Tx2更新成功");
                        ToastUitl.showShort(currentConnectDeviceDataBean.getDeviceName()+ getString(R.string.toast_tx2_firm_succ));
                        // Loads the stored row by MAC, writes the new TX2 version and a cleared
                        // pending flag, saves it, and copies the version into the in-memory bean
                        // used for the displayed list.
                        MicrophoneGreenDaoDataBean microphoneGreenDaoDataBean = microphoneDaoDataUtils.queryByWhereDeviceMac(currentConnectDeviceDataBean.getDeviceMac());
                        String versionCode = txFirmwareVersionHttpBean.getVersionCode();
                        // Keeps the text from the character after the underscore of "_V" and turns
                        // underscores into dots. For example, "AB_V1_2_3" gives indexOf 2, plus 1
                        // is 3, which leaves "V1_2_3" and then "V1.2.3". Without "_V", indexOf is
                        // -1 and the whole code is used.
                        String substring = versionCode.substring(versionCode.indexOf("_V")+1, versionCode.length()).replaceAll("_", "\\.");
                        microphoneGreenDaoDataBean.setTx2FirmwareVersion(substring);
                        currentConnectDeviceDataBean.setTx2FirmwareVersion(microphoneGreenDaoDataBean.getTx2FirmwareVersion());
                        microphoneGreenDaoDataBean.setIsTx2Upgrade(false);
                        microphoneDaoDataUtils.updateMicrophoneBean(microphoneGreenDaoDataBean);
                        changeYesUpdateText();
                        tx2NextStep();
                    }
                });

            }

            @Override
            public void onUpgradeProgress(String deviceMac, int progress) {
                setTimerExampleSecondTotal(0);
                ThreadUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // OTA progress is written to the progress dialog on the UI thread.
                        showUpgradeDialog.setProgress(progress);
                    }
                });
            }

            @Override
            public void onUpgradeError(String deviceMac, String upgradeType, int errorCode, String errorMessage) {
                setTimerExampleSecondTotal(0);
                ThreadUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        hidUsbManager.addOtaLogMes("Tx2更新失败");
                        ToastUitl.showShort(currentConnectDeviceDataBean.getDeviceName()+ getString(R.string.toast_tx2_firm_fail));
                        // A TX2 error does not stop the chain; tx2NextStep still moves on to TX1
                        // or RX if they are pending.
                        tx2NextStep();
                    }
                });
            }
        });//监听代理
        hidUsbManager.addOtaLogMes("Tx2开始更新");
        String upgradeType="TX2";
        // Connection type "2" sends the upgrade type "TX2_1" instead of "TX2".
        if(TextUtils.equals(currentConnectDeviceDataBean.getLianJieType(),"2")){
            upgradeType="TX2_1";
        }
        hidUsbManager.startOtaUpgrade(currentConnectDeviceDataBean.getDeviceMac(), upgradeType, firmwareBinPath);
    }


    /**
     * TX1 flashes the same TX record as TX2. If TX2 downloaded it on this screen and the file
     * exists, the OTA starts at once. Otherwise it downloads with the same three-attempt rule and
     * ends in tx1NextStep after the third failure.
     */
    private void downLoadTx1() {
        setTimerExampleSecondTotal(0);
        changeYesUpdateText();
        showStartShowLoadingDialog();//显示对话框
        String firmwareBinPath="";

        String url=com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.vendor.example/imgs/")+ txFirmwareVersionHttpBean.getApkWrap();//请求Url
        String fileName=txFirmwareVersionHttpBean.getPkgName();
        String destFileDir=Utils.getFirmware();
        // Same directory and file name the TX2 download used, so this is the file to reuse.
        File downLoadTx1File=new File(destFileDir,fileName);

        // Both checks are needed: the flag shows the file came from this screen's download, and
        // isFile confirms it is still there.
        if(isWhetherDownLoadTx2Bin&& downLoadTx1File.isFile()){
            hidUsbManager.addOtaLogMes("downLoadTx1:不需要下载固件");
            setTimerExampleSecondTotal(0);
            firmwareBinPath=downLoadTx1File.getAbsolutePath();
            downTx1ErrorCount=0;
            startTx1Upgrade(firmwareBinPath);
        }else{

            String downLoadTx1="downLoadTx1_";
            hidUsbManager.addOtaLogMes(downLoadTx1+"下载固件_Code:"+txFirmwareVersionHttpBean.getVersionCode());
            hidUsbManager.addOtaLogMes(downLoadTx1+"下载固件：Url:"+"https://app.vendor.example/imgs/"+ txFirmwareVersionHttpBean.getApkWrap());
            // Same background download as TX2, storing the util in its own field so onDestroy can
            // cancel it.
            ThreadUtil.runOnBackThread(() -> (downloadUtilTx1 = DownloadUtil.get()).download(url, destFileDir, fileName, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    downloadUtilTx1.cancelDownload();
                    LogUtils.log(LogUtils.Type.D,"Test->","downLoadTx1-onDownloadSuccess:下载完成");
                    ThreadUtil.runOnUIThread(() -> {
                            hidUsbManager.addOtaLogMes("downLoadTx1:固件下载成功");
                            setTimerExampleSecondTotal(0);
                            String firmwareBinPath1 = file.getAbsolutePath();
                            downTx1ErrorCount=0;
                            ToastUitl.showShort(getString(R.string.toast_firm_succ));
                            startTx1Upgrade(firmwareBinPath1);
                    });
                }
                @Override
                public void onDownloading(int progress) {
                    setTimerExampleSecondTotal(0);
                    LogUtils.log(LogUtils.Type.D,"Test->","downLoadTx1-onDownloading:"+ progress);
                }
                @Override
                public void onDownloadFailed(Exception e) {
                    downloadUtilTx1.cancelDownload();
                    LogUtils.log(LogUtils.Type.D,"Test->","downLoadTx1-onDownloadFailed:"+ e.getMessage());
                    ThreadUtil.runOnUIThread(() -> {
                        setTimerExampleSecondTotal(0);
                        downTx1ErrorCount++;
                        hidUsbManager.addOtaLogMes("downLoadTx1:固件下载失败-"+downTx1ErrorCount);
                        // Retry rule as for TX2: the count reaching 3 ends the stage.
                        if(downTx1ErrorCount<3){
                            downLoadTx1();//下载失败继续下载
                        }else{
                            ToastUitl.showShort(R.string.toast_firm_fail);
                            tx1NextStep();
                        }
                    });
                }
            }));
        }
    }

    /**
     * Starts the TX1 OTA once per stage: the guard blocks a second start until tx1NextStep clears
     * it.
     */
    private void startTx1Upgrade(String firmwareBinPath) {
        if(isStartTx1Upgrade){
            return;
        }
        isStartTx1Upgrade=true;
        LogUtils.log(LogUtils.Type.D,"Test->","startTx1Upgrade_"+"开始更新：" +firmwareBinPath);
        // This stage's callback, registered before startOtaUpgrade so results reach the TX1
        // handlers.
        hidUsbManager.setOnMicrophoneUpgradeCallback(new HidUsbManager.OnMicrophoneUpgradeCallback() {
            @Override
            public void onUpgradeSuccessful(String deviceMac, String upgradeType) {
                setTimerExampleSecondTotal(0);
                ThreadUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        hidUsbManager.addOtaLogMes("Tx1更新成功");
                        ToastUitl.showShort(currentConnectDeviceDataBean.getDeviceName()+ getString(R.string.toast_tx1_firm_succ));
                        MicrophoneGreenDaoDataBean microphoneGreenDaoDataBean = microphoneDaoDataUtils.queryByWhereDeviceMac(currentConnectDeviceDataBean.getDeviceMac());
                        String versionCode = txFirmwareVersionHttpBean.getVersionCode();
                        // Same version conversion as TX2, e.g. "AB_V1_2_3" becomes "V1.2.3".
                        String substring = versionCode.substring(versionCode.indexOf("_V")+1, versionCode.length()).replaceAll("_", "\\.");
                        microphoneGreenDaoDataBean.setTx1FirmwareVersion(substring);
                        currentConnectDeviceDataBean.setTx1FirmwareVersion(microphoneGreenDaoDataBean.getTx1FirmwareVersion());
                        microphoneGreenDaoDataBean.setIsTx1Upgrade(false);
                        microphoneDaoDataUtils.updateMicrophoneBean(microphoneGreenDaoDataBean);
                        changeYesUpdateText();
                        tx1NextStep();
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
            public void onUpgradeError(String deviceMac, String upgradeType, int errorCode, String errorMessage) {
                setTimerExampleSecondTotal(0);
                ThreadUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        hidUsbManager.addOtaLogMes("Tx1更新失败");
                        ToastUitl.showShort(currentConnectDeviceDataBean.getDeviceName()+ getString(R.string.toast_tx1_firm_fail));
                        tx1NextStep();
                    }
                });
            }
        });//监听代理
        hidUsbManager.addOtaLogMes("Tx1开始更新");
        // TX1 always uses the upgrade type "TX1", whatever the connection type.
        hidUsbManager.startOtaUpgrade(currentConnectDeviceDataBean.getDeviceMac(), "TX1", firmwareBinPath);
    }


    /**
     * Downloads the RX record's file and starts the RX OTA. Failures follow the three-attempt
     * rule; after the third failure rxNextStep closes the screen, since RX is the last unit.
     */
    private void downLoadRx() {
        setTimerExampleSecondTotal(0);
        changeYesUpdateText();
        showStartShowLoadingDialog();//显示对话框
        String downLoadRx="downLoadRx:";
        hidUsbManager.addOtaLogMes(downLoadRx+"下载RX固件：Url_Code:"+rxFirmwareVersionHttpBean.getVersionCode());
        hidUsbManager.addOtaLogMes(downLoadRx+"下载RX固件：Url:"+"https://app.vendor.example/imgs/"+rxFirmwareVersionHttpBean.getApkWrap());
        String url=com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.vendor.example/imgs/")+rxFirmwareVersionHttpBean.getApkWrap();
        String fileName=rxFirmwareVersionHttpBean.getPkgName();
        String destFileDir=Utils.getFirmware();
        // Background download with the util stored for cancelling, as in the TX stages.
        ThreadUtil.runOnBackThread(() -> (downloadUtilRx = DownloadUtil.get()).download(url, destFileDir, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                downloadUtilRx.cancelDownload();
                LogUtils.log(LogUtils.Type.D,"Test->","downLoadRx-onDownloadSuccess:下载完成");
                ThreadUtil.runOnUIThread(() -> {
                        hidUsbManager.addOtaLogMes(downLoadRx+"固件下载成功");
                        setTimerExampleSecondTotal(0);
                        String firmwareBinPath = file.getAbsolutePath();
                        downRxErrorCount=0;
                        ToastUitl.showShort(getString(R.string.toast_firm_succ));
                        startRxUpgrade(firmwareBinPath);
                });
            }
            @Override
            public void onDownloading(int progress) {
                setTimerExampleSecondTotal(0);
                LogUtils.log(LogUtils.Type.D,"Test->","downLoadRx-onDownloading:"+ progress);
            }
            @Override
            public void onDownloadFailed(Exception e) {
                downloadUtilRx.cancelDownload();
                LogUtils.log(LogUtils.Type.D,"Test->","downLoadRx-onDownloadFailed:"+ e.getMessage());
                ThreadUtil.runOnUIThread(() -> {
                    setTimerExampleSecondTotal(0);
                    downRxErrorCount++;
                    hidUsbManager.addOtaLogMes(downLoadRx+"固件下载失败-"+downRxErrorCount);
                    if(downRxErrorCount<3){
                        downLoadRx();//下载失败继续下载
                    }else{
                        ToastUitl.showShort(R.string.toast_firm_fail);
                        rxNextStep();
                    }
                });
            }
        }));
    }

    /**
     * Starts the RX OTA once per stage: the guard blocks a second start until rxNextStep clears
     * it, and onHidUsbDisconnect reads it to choose its toast.
     */
    private void startRxUpgrade(String firmwareBinPath) {
        if(isStartRxUpgrade){
            return;
        }
        isStartRxUpgrade=true;
        LogUtils.log(LogUtils.Type.D,"Test->","startRxUpgrade_"+"开始更新：" +firmwareBinPath);
        // RX callback; success writes the RX version and cleared flag to the database as the TX
        // stages do.
        hidUsbManager.setOnMicrophoneUpgradeCallback(new HidUsbManager.OnMicrophoneUpgradeCallback() {
            @Override
            public void onUpgradeSuccessful(String deviceMac, String upgradeType) {
                setTimerExampleSecondTotal(0);
                ThreadUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        hidUsbManager.addOtaLogMes("Rx更新成功");
                        ToastUitl.showShort(currentConnectDeviceDataBean.getDeviceName()+ getString(R.string.toast_rx_firm_succ));
                        MicrophoneGreenDaoDataBean microphoneGreenDaoDataBean = microphoneDaoDataUtils.queryByWhereDeviceMac(currentConnectDeviceDataBean.getDeviceMac());
                        String versionCode = rxFirmwareVersionHttpBean.getVersionCode();
                        // Version conversion from the RX record, e.g. "AB_V2_0" becomes "V2.0".
                        String substring = versionCode.substring(versionCode.indexOf("_V")+1, versionCode.length()).replaceAll("_", "\\.");
                        microphoneGreenDaoDataBean.setRxFirmwareVersion(substring);
                        currentConnectDeviceDataBean.setRxFirmwareVersion(microphoneGreenDaoDataBean.getRxFirmwareVersion());
                        microphoneGreenDaoDataBean.setIsRxUpgrade(false);
                        microphoneDaoDataUtils.updateMicrophoneBean(microphoneGreenDaoDataBean);
                        changeYesUpdateText();
                        rxNextStep();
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
            public void onUpgradeError(String deviceMac, String upgradeType, int errorCode, String errorMessage) {
                setTimerExampleSecondTotal(0);
                ThreadUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        hidUsbManager.addOtaLogMes("Rx更新失败");
                        ToastUitl.showShort(currentConnectDeviceDataBean.getDeviceName()+ getString(R.string.toast_rx_firm_fail));
                        rxNextStep();
                    }
                });
            }
        });//监听代理
        hidUsbManager.addOtaLogMes("Rx开始更新");
        // RX always uses the upgrade type "RX".
        hidUsbManager.startOtaUpgrade(currentConnectDeviceDataBean.getDeviceMac(), "RX", firmwareBinPath);
    }

    /**
     * Ends the TX1 stage whatever its result. It clears the stage's flags, and since TX2 comes
     * before TX1 only RX can follow. If RX is pending, startIsUpgrade runs after 5000 ms;
     * otherwise the dialog closes and the screen finishes.
     */
    private void tx1NextStep(){
        ThreadUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                hidUsbManager.addOtaLogMes("Tx1更新结束后检测后续是否升级："+"Rx="+isRxUpgrade);
                isStartTx1Upgrade=false;
                isTx1Upgrade=false;
                setTimerExampleSecondTotal(0);
                if(isRxUpgrade){
                    // The delayed call is posted on mainHandler, whose callbacks onDestroy
                    // removes, so it cannot fire after the screen is destroyed.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startIsUpgrade();
                        }
                    },5000);
                    return;
                }
                showUpgradeDialog.dismiss();
                finish();
            }
        });

    }


    /**
     * Ends the TX2 stage whatever its result. If TX1 or RX is pending, startIsUpgrade picks it
     * after 5000 ms; otherwise the dialog closes and the screen finishes.
     */
    private void tx2NextStep(){
        ThreadUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                hidUsbManager.addOtaLogMes("Tx2更新结束后检测后续是否升级："+"Tx1="+isTx1Upgrade+"-Rx="+ isRxUpgrade);
                isStartTx2Upgrade=false;
                isTx2Upgrade=false;
                setTimerExampleSecondTotal(0);
                if(isTx1Upgrade||isRxUpgrade){
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startIsUpgrade();
                        }
                    },5000);
                    return;
                }
                showUpgradeDialog.dismiss();
                finish();
            }
        });

    }

    /**
     * Ends the RX stage whatever its result. RX is last in the order, so this always closes the
     * dialog and finishes the screen.
     */
    private void rxNextStep(){
        ThreadUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                isStartRxUpgrade=false;
                isRxUpgrade=false;
                setTimerExampleSecondTotal(0);
                showUpgradeDialog.dismiss();
                finish();
            }
        });

    }


    /**
     * Releases the HID upgrade state and removes pending handler callbacks, so a delayed
     * next-stage post cannot run after the screen is gone. Then it stops the watchdog, cancels any
     * download that was started, stops the animation and closes the dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hidUsbManager.releaseUpgrade();
        mainHandler.removeCallbacksAndMessages(null);
        stopTimerExample();
        // Each download util is non-null only if its stage started a download, hence the separate
        // null checks.
        if(downloadUtilRx!=null){
            downloadUtilRx.cancelDownload();
        }
        if(downloadUtilTx1!=null){
            downloadUtilTx1.cancelDownload();
        }
        if(downloadUtilTx2!=null){
            downloadUtilTx2.cancelDownload();
        }
        if(apngGifDrawable!=null){
            apngGifDrawable.stop();
            apngGifDrawable=null;
        }
        if(showUpgradeDialog !=null){
            showUpgradeDialog.dismiss();
        }
    }
}
