/*
 * Shows and controls a receiver with two transmitters, TX1 and TX2, attached over USB HID. It
 * reads a device bean from the launching Intent, draws the switch, battery, signal, gain, track,
 * noise-reduction and EQ state, and sends one HID command for each user action. Incoming HID data
 * is parsed into the same bean, saved to the database record found by MAC, and redrawn by
 * setViewData. The isSyncData flag is cleared by local edits and restored by timeRunable after a
 * delay, so device reports cannot overwrite a new value too early. Once recording permission is
 * granted, two level bars follow the microphone input.
 */
package com.fenlerix.bluetoothled.ui.main.microphone;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.common.bean.MainMicrophoneDataBean;
import com.fenlerix.bluetoothled.databinding.ActivityMicrophoneMoo2Binding;
import com.fenlerix.bluetoothled.util.AudioVolumeMonitor;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.hid.HidRxUsbHexDataUtils;
import com.fenlerix.bluetoothled.util.hid.HidUsbManager;
import com.fenlerix.bluetoothled.util.permission.PermissionConstant;
import com.fenlerix.bluetoothled.util.permission.PermissionUtils;
import com.fenlerix.bluetoothled.util.view.SegmentedProgressBarView;
import com.fenlerix.bluetoothled.util.view.SelectableTextView;
import com.fenlerix.bluetoothled.util.view.db.MicrophoneDaoDataUtils;
import com.fenlerix.bluetoothled.util.view.db.MicrophoneGreenDaoDataBean;
import com.fenlerix.bluetoothled.util.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <pre>
 *     desc   : Moo 2x 麦克风详情-moo2
 * com.fenlerix.bluetoothled.ui.main.microphone.MicrophoneMoo2Activity
 * </pre>
 */
public class MicrophoneMoo2Activity extends BaseMvvmActivity<ActivityMicrophoneMoo2Binding, MicrophoneDetailsViewModel>
        implements View.OnClickListener
{

    /**
     * MOO2X设备数据
     */
    private MainMicrophoneDataBean microphoneBeanData;
    /**
     * USB线+Hid
     */
    private HidUsbManager hidUsbManager;
    /**
     * HID数据解析
     */
    private HidRxUsbHexDataUtils hidRxUsbHexDataUtils;
    /**
     * 麦克风 数据存储数据库
     */
    private MicrophoneDaoDataUtils microphoneDaoDataUtils;

    /**
     * 是否同步数据，主动设置数据后，短时间内不同步数据
     */
    private boolean isSyncData = true;
    /**
     * Ends the sync pause that a click handler starts. Each handler removes this runnable before
     * posting it again, so repeated clicks restart the full delay. Without that, an older post
     * could turn syncing back on while a newer command is still pending.
     */
    private Runnable timeRunable = new Runnable()
    {
        @Override
        public void run()
        {
            isSyncData = true;
        }
    };
    /**TX音量显示，检测，适配*/
    private AudioVolumeMonitor volumeMonitor;

    /**
     * 跳转
     *
     * @param mContext
     * @param bean
     */
    public static void enterThis(Context mContext, MainMicrophoneDataBean bean)
    {
        // The extra key must match the key that initData reads back; a different key leaves
        // microphoneBeanData null and the screen empty.
        Intent intent = new Intent(mContext, MicrophoneMoo2Activity.class);
        intent.putExtra("microphoneBeanData", bean);
        mContext.startActivity(intent);
    }

    @Override
    protected int initLayoutId()
    {
        return R.layout.activity_microphone_moo2;
    }

    @Override
    public int initVariableId()
    {
        return 2;
    }

    @Override
    public MicrophoneDetailsViewModel initViewModel()
    {
        return new MicrophoneDetailsViewModel(mContext);
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        // Posting to the layout defers the permission request until the view has been attached and
        // laid out, rather than running it during creation.
        mDataBinding.layout_2.post(new Runnable()
        {
            @Override
            public void run()
            {
                //申请权限进行录音
                PermissionUtils permissionUtils = new PermissionUtils(mContext);
                permissionUtils.setCallBack(new PermissionUtils.CallBack()
                {
                    @Override
                    public void onGrant()
                    {
                        // The level bars and the recording monitor are set up only after the
                        // permission callback grants access; on denial nothing is started and the
                        // bars stay as the layout defines them.
                        initTxVolumeProgress();
                    }

                    @Override
                    public void onDenied(List<String> list)
                    {

                    }
                });
                // Of the five boolean flags, only the last is true; this builds the permission
                // list that the grant callback waits for.
                permissionUtils.setPermission(PermissionConstant.getPermissionList(false, false, false, false, true));
            }
        });

        initClick();
        //HID
        initManager();
    }

    /**
     * 初始化TX音量进度条
     */
    private void initTxVolumeProgress()
    {
        // Both progress listeners are empty, so dragging or changing a bar sends nothing to the
        // device; the bars only display levels.
        mDataBinding.moo2ControlTx1ProgressBar.setListener(new SegmentedProgressBarView.OnProgressChangeListener()
        {
            @Override
            public void onProgressChanged(float percent)
            {

            }
        });
        // Both bars receive the same pair of label arrays, so TX1 and TX2 share one scale.
        mDataBinding.moo2ControlTx1ProgressBar.setShowStrings(new String[]{"-40", "-18", "-6", "+3"}, new String[]{"0", "11", "17", "22"});
        //TX2
        mDataBinding.moo2ControlTx2ProgressBar.setListener(new SegmentedProgressBarView.OnProgressChangeListener()
        {
            @Override
            public void onProgressChanged(float percent)
            {

            }
        });
        mDataBinding.moo2ControlTx2ProgressBar.setShowStrings(new String[]{"-40", "-18", "-6", "+3"}, new String[]{"0", "11", "17", "22"});
        // The monitor is created before the permission check, so onDestroy can find a non-null
        // monitor even when recording never started.
        volumeMonitor = new AudioVolumeMonitor();
        //录音权限判断
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
        {
            return;
        }
        // The listener receives one level for each transmitter in each callback, and the two bars
        // are updated independently from those two values.
        volumeMonitor.startRecording(new AudioVolumeMonitor.VolumeListener()
        {
            @Override
            public void onVolumeChanged(double tx1DbLevel, double tx2DbLevel)
            {
                //需要在界面上展示音量变化
                setViewProgress("1", tx1DbLevel);
                setViewProgress("2", tx2DbLevel);
            }

            // Picks the bar that should show the level. A bar is used only when that transmitter
            // is unmuted ("0") and the connection state includes it ("1" or "3" for TX1, "2" or
            // "3" for TX2); otherwise the bar is reset to 0. Any txType other than "1" or "2"
            // leaves the bar null, and nothing happens.
            private void setViewProgress(String txType, double volume)
            {
                //分贝值转换为 0-100 的进度
                SegmentedProgressBarView segmentedProgressBarView = null;
                if (TextUtils.equals(txType, "1"))
                {
                    //未静音且TX1已连接时才显示音量
                    String jingYinTx1Type = microphoneBeanData.getJingYinTx1Type();
                    // TextUtils.equals returns false for a null value, so a bean with no mute or
                    // connection value also falls to the reset branch.
                    if (TextUtils.equals(jingYinTx1Type, "0") && (TextUtils.equals(microphoneBeanData.getLianJieType(), "1") || TextUtils.equals(microphoneBeanData.getLianJieType(), "3")))
                    {
                        segmentedProgressBarView = mDataBinding.moo2ControlTx1ProgressBar;
                    } else
                    {
                        mDataBinding.moo2ControlTx1ProgressBar.setProgress(0f);
                    }
                } else if (TextUtils.equals(txType, "2"))
                {
                    String jingYinTx2Type = microphoneBeanData.getJingYinTx2Type();
                    if (TextUtils.equals(jingYinTx2Type, "0") && (TextUtils.equals(microphoneBeanData.getLianJieType(), "2") || TextUtils.equals(microphoneBeanData.getLianJieType(), "3")))
                    {
                        segmentedProgressBarView = mDataBinding.moo2ControlTx2ProgressBar;
                    } else
                    {
                        mDataBinding.moo2ControlTx2ProgressBar.setProgress(0f);
                    }
                }
                // The early branches set 0 or 100, but the linear formula below always runs
                // afterward and sets the final value. The formula maps -43 dB to 0 and 0 dB to
                // 100. For example, -20 dB gives (23 * 100 / 43) = 53.48, which is truncated to
                // 53. -45 dB gives -4, which is clamped to 0. +2 dB gives 104, which is capped at
                // 100.
                if (segmentedProgressBarView != null)
                {
                    float targetValue = 0;
                    if (volume < -40)
                    {
                        targetValue = 0f;
                        segmentedProgressBarView.setProgress(targetValue);
                    } else if (volume >= 0)
                    {
                        targetValue = 100f;
                        segmentedProgressBarView.setProgress(targetValue);
                    }
                    //按 -43 到 0 线性换算
                    targetValue = (int) ((volume + 40 + 3) * 100 / (40 + 3));
                    // Any input below -43 dB makes the formula negative, and this clamp lifts it
                    // to 0 before setProgress.
                    if (targetValue < 0)
                    {
                        targetValue = 0f;
                    }
                    segmentedProgressBarView.setProgress(targetValue > 100 ? 100 : targetValue);
                }
            }
        });
    }

    /**
     * Every control routes to this activity's onClick. Each EQ option registers both its
     * background layout and its text view, so a tap on either selects the same value.
     */
    private void initClick()
    {
        mDataBinding.moo2ControlShengDianIv.setOnClickListener(this);
        mDataBinding.moo2ControlKuaiMenIv.setOnClickListener(this);
        mDataBinding.moo2ControlFangBaoIv.setOnClickListener(this);
        mDataBinding.moo2ControlWaiFangIv.setOnClickListener(this);
        mDataBinding.moo2ControlTx1JiangZaoSwitchIv.setOnClickListener(this);
        mDataBinding.moo2ControlTx1JingYinSwitchIv.setOnClickListener(this);
        mDataBinding.moo2ControlTx2JiangZaoSwitchIv.setOnClickListener(this);
        mDataBinding.moo2ControlTx2JingYinSwitchIv.setOnClickListener(this);
        mDataBinding.moo2ZengYiAddIv.setOnClickListener(this);
        mDataBinding.moo2ZengYiSubtractIv.setOnClickListener(this);
        mDataBinding.moo2ControlYinGuiType1Tv.setOnClickListener(this);
        mDataBinding.moo2ControlYinGuiType2Tv.setOnClickListener(this);
        mDataBinding.moo2ControlJiangZaoLevel1Layout.setOnClickListener(this);
        mDataBinding.moo2ControlJiangZaoLevel2Layout.setOnClickListener(this);
        mDataBinding.moo2ControlJiangZaoLevel3Layout.setOnClickListener(this);
        mDataBinding.moo2ControlTx2EqSwitchIv.setOnClickListener(this);
        mDataBinding.moo2ControlTx2EqType1BgLayout.setOnClickListener(this);
        mDataBinding.moo2ControlTx2EqType1Tv.setOnClickListener(this);
        mDataBinding.moo2ControlTx2EqType2BgLayout.setOnClickListener(this);
        mDataBinding.moo2ControlTx2EqType2Tv.setOnClickListener(this);
        mDataBinding.moo2ControlTx2EqType3BgLayout.setOnClickListener(this);
        mDataBinding.moo2ControlTx2EqType3Tv.setOnClickListener(this);
        mDataBinding.moo2ControlTx2EqType4BgLayout.setOnClickListener(this);
        mDataBinding.moo2ControlTx2EqType4Tv.setOnClickListener(this);
        mDataBinding.moo2ControlTx2EqType5BgLayout.setOnClickListener(this);
        mDataBinding.moo2ControlTx2EqType5Tv.setOnClickListener(this);
        mDataBinding.moo2ControlTx2EqType6BgLayout.setOnClickListener(this);
        mDataBinding.moo2ControlTx2EqType6Tv.setOnClickListener(this);
        mDataBinding.moo2ControlTx2EqType7BgLayout.setOnClickListener(this);
        mDataBinding.moo2ControlTx2EqType7Tv.setOnClickListener(this);
        mDataBinding.moo2ControlTx2EqType8BgLayout.setOnClickListener(this);
        mDataBinding.moo2ControlTx2EqType8Tv.setOnClickListener(this);
        mDataBinding.moo2ControlTx2EqType9BgLayout.setOnClickListener(this);
        mDataBinding.moo2ControlTx2EqType9Tv.setOnClickListener(this);
    }


    @Override
    protected void initData()
    {
        Intent intent = getIntent();
        if (intent != null)
        {
            // API level 33 added the class-typed getParcelableExtra; older levels use the untyped
            // call and a cast.
            if (Build.VERSION.SDK_INT >= 33)
            {
                microphoneBeanData = intent.getParcelableExtra("microphoneBeanData", MainMicrophoneDataBean.class);
            } else
            {
                microphoneBeanData = (MainMicrophoneDataBean) intent.getParcelableExtra("microphoneBeanData");
            }
            // When the extra is missing, nothing is drawn, and the click handlers and level
            // callbacks that read the bean will fail on null.
            if (null != microphoneBeanData)
            {
                mDataBinding.moo2ControlNameTv.setText(microphoneBeanData.getProductModeType());
                setTitleName(microphoneBeanData.getDeviceName());
                //VIEW赋值
                setViewData(microphoneBeanData);

            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // The speaker and shutter toggles send the inverted value straight away and do not change
        // the bean or pause syncing. Their switch images change only when later device data is
        // redrawn through setViewData.
        if (v.getId() == R.id.moo2ControlShengDianIv)
        {
            //啭电   0关闭, 1开启
            String shengDianType = TextUtils.equals(microphoneBeanData.getShengDianType(), "0") ? "1" : "0";
            hidUsbManager.sendCommand2AType(shengDianType);
        } else if (v.getId() == R.id.moo2ControlKuaiMenIv)
        {
            //快门   0关闭, 1开启
            String kuaiMenType = TextUtils.equals(microphoneBeanData.getKuaiMenType(), "0") ? "1" : "0";
            hidUsbManager.sendCommand29Type(kuaiMenType);
        } else if (v.getId() == R.id.moo2ControlYinGuiType1Tv || v.getId() == R.id.moo2ControlYinGuiType2Tv)
        {
            //音轨 0：音轨1, 1：音轨2
            hidUsbManager.sendCommand19Type(v.getId() == R.id.moo2ControlYinGuiType1Tv ? "0" : "1");
        } else if (v.getId() == R.id.moo2ControlFangBaoIv)
        {
            //防爆 0关闭, 1开启
            String fangBaoType = TextUtils.equals(microphoneBeanData.getFangBaoType(), "0") ? "1" : "0";
            // Anti-burst and external speaker go through a confirmation dialog. The command is
            // sent only when the user confirms; cancelling sends nothing.
            showCommandHintDialog("1", fangBaoType);
        } else if (v.getId() == R.id.moo2ControlWaiFangIv)
        {
            //外放 0关闭, 1开启
            String waiFangType = TextUtils.equals(microphoneBeanData.getWaiFangType(), "0") ? "1" : "0";
            showCommandHintDialog("2", waiFangType);
        } else if (v.getId() == R.id.moo2ControlTx1JiangZaoSwitchIv)//降噪
        {
            //TX1降噪
            if (isShowTx1Connect())
            {
                return;
            }
            // The bean and the switch image are updated first, before the command is sent, so the
            // screen shows the new value at once. Sync pauses so device data that still carries
            // the old value is dropped.
            isSyncData = false;//发送指令后，不接受设备数据
            mainHandler.removeCallbacks(timeRunable);
            String tx1JiangZaoType = TextUtils.equals(microphoneBeanData.getJiangZaoTx1Type(), "0") ? "1" : "0";
            microphoneBeanData.setJiangZaoTx1Type(tx1JiangZaoType);
            mDataBinding.moo2ControlTx1JiangZaoSwitchIv.setImageResource(TextUtils.equals(tx1JiangZaoType, "0") ? R.mipmap.newui_switch_un_2 : R.mipmap.newui_switch_se_2);
            hidUsbManager.sendCommand25Type(tx1JiangZaoType);
            // This toggle waits 3000 ms before syncing again, while the other local edits wait
            // 1000 ms.
            mainHandler.postDelayed(timeRunable, 3000);
        } else if (v.getId() == R.id.moo2ControlTx1JingYinSwitchIv)//静音
        {
            //TX1静音开关
            if (isShowTx1Connect())
            {
                return;
            }
            isSyncData = false;//发送指令后，不接受设备数据
            mainHandler.removeCallbacks(timeRunable);
            String tx1JingYinType = TextUtils.equals(microphoneBeanData.getJingYinTx1Type(), "0") ? "1" : "0";
            microphoneBeanData.setJingYinTx1Type(tx1JingYinType);
            mDataBinding.moo2ControlTx1JingYinSwitchIv.setImageResource(TextUtils.equals(tx1JingYinType, "0") ? R.mipmap.newui_switch_un_2 : R.mipmap.newui_switch_se_2);
            hidUsbManager.sendCommand17Type(tx1JingYinType);
            mainHandler.postDelayed(timeRunable, 1000);
        } else if (v.getId() == R.id.moo2ControlTx2JiangZaoSwitchIv)
        {
            //TX2降噪
            if (isShowTx2Connect())
            {
                return;
            }
            isSyncData = false;//发送指令后，不接受设备数据
            mainHandler.removeCallbacks(timeRunable);
            String tx2JiangZaoType = TextUtils.equals(microphoneBeanData.getJiangZaoTx2Type(), "0") ? "1" : "0";
            microphoneBeanData.setJiangZaoTx2Type(tx2JiangZaoType);
            mDataBinding.moo2ControlTx2JiangZaoSwitchIv.setImageResource(TextUtils.equals(tx2JiangZaoType, "0") ? R.mipmap.newui_switch_un_2 : R.mipmap.newui_switch_se_2);
            hidUsbManager.sendCommand26Type(tx2JiangZaoType);
            mainHandler.postDelayed(timeRunable, 1000);

        } else if (v.getId() == R.id.moo2ControlTx2JingYinSwitchIv)//静音
        {
            //TX2静音开关
            if (isShowTx2Connect())
            {
                return;
            }
            isSyncData = false;//发送指令后，不接受设备数据
            mainHandler.removeCallbacks(timeRunable);
            String tx2JiangZaoType = TextUtils.equals(microphoneBeanData.getJingYinTx2Type(), "0") ? "1" : "0";
            microphoneBeanData.setJingYinTx2Type(tx2JiangZaoType);
            mDataBinding.moo2ControlTx2JingYinSwitchIv.setImageResource(TextUtils.equals(tx2JiangZaoType, "0") ? R.mipmap.newui_switch_un_2 : R.mipmap.newui_switch_se_2);
            hidUsbManager.sendCommand18Type(tx2JiangZaoType);
            mainHandler.postDelayed(timeRunable, 1000);

        } else if (v.getId() == R.id.moo2ZengYiAddIv)
        {
            //增益+
            if (isShowTxConnect())
            {
                return;
            }
            isSyncData = false;//发送指令后，不接受设备数据
            mainHandler.removeCallbacks(timeRunable);
            String zengYiLevel = microphoneBeanData.getZengYiLevel();
            // A non-numeric or null gain string makes parseInt throw here. The sync pause has
            // already started by this point.
            int level = Integer.parseInt(zengYiLevel) + 1;
            // Gain goes up to 3 at most. At "3" the next step, 4, is rejected: no command is sent
            // and the label stays the same, but the sync pause still runs its 1000 ms.
            if (level <= 3)
            {
                zengYiLevel = String.valueOf(level);
                microphoneBeanData.setZengYiLevel(zengYiLevel);
                mDataBinding.moo2ZengYiTv.setText(zengYiLevel);
                hidUsbManager.sendCommand11Type(zengYiLevel);
            }
            mainHandler.postDelayed(timeRunable, 1000);
        } else if (v.getId() == R.id.moo2ZengYiSubtractIv)
        {
            //增益-
            if (isShowTxConnect())
            {
                return;
            }
            isSyncData = false;//发送指令后，不接受设备数据
            mainHandler.removeCallbacks(timeRunable);
            String zengYiLevel = microphoneBeanData.getZengYiLevel();
            int level = Integer.parseInt(zengYiLevel) - 1;
            // Only a result of 0 is rejected, so a level of 1 stays at 1; starting from 2 the
            // level becomes 1 and is sent.
            if (level != 0)
            {
                zengYiLevel = String.valueOf(level);
                microphoneBeanData.setZengYiLevel(zengYiLevel);
                mDataBinding.moo2ZengYiTv.setText(zengYiLevel);
                hidUsbManager.sendCommand11Type(zengYiLevel);
            }
            mainHandler.postDelayed(timeRunable, 1000);
        } else if (v.getId() == R.id.moo2ControlJiangZaoLevel1Layout)
        { //降噪等级
            if (isShowTxConnect())
            {
                return;
            }
            isSyncData = false;//发送指令后，不接受设备数据
            mainHandler.removeCallbacks(timeRunable);
            // The three noise-reduction branches differ only in the level string; each updates the
            // UI, the bean and the device, in that order.
            setJiangZaoLevelUi("1");
            microphoneBeanData.setJiangZaoLevel("1");
            hidUsbManager.sendCommand13Type("1");
            mainHandler.postDelayed(timeRunable, 1000);
        } else if (v.getId() == R.id.moo2ControlJiangZaoLevel2Layout)
        {
            if (isShowTxConnect())
            {
                return;
            }
            isSyncData = false;//发送指令后，不接受设备数据
            mainHandler.removeCallbacks(timeRunable);
            setJiangZaoLevelUi("2");
            microphoneBeanData.setJiangZaoLevel("2");
            hidUsbManager.sendCommand13Type("2");
            mainHandler.postDelayed(timeRunable, 1000);
        } else if (v.getId() == R.id.moo2ControlJiangZaoLevel3Layout)
        {
            if (isShowTxConnect())
            {
                return;
            }
            isSyncData = false;//发送指令后，不接受设备数据
            mainHandler.removeCallbacks(timeRunable);
            setJiangZaoLevelUi("3");
            microphoneBeanData.setJiangZaoLevel("3");
            hidUsbManager.sendCommand13Type("3");
            mainHandler.postDelayed(timeRunable, 1000);
        } else if (v.getId() == R.id.moo2ControlTx2EqSwitchIv)
        {
            //EQ开关
            sendEqValue(true, "");
        } else
        { //EQ类别 1-9
            // Any view ID not matched above ends here. If it is none of the nine EQ options,
            // eqValue stays empty and nothing is sent.
            String eqValue = "";
            if (v.getId() == R.id.moo2ControlTx2EqType1BgLayout || v.getId() == R.id.moo2ControlTx2EqType1Tv)
            {
                eqValue = "1";
            } else if (v.getId() == R.id.moo2ControlTx2EqType2BgLayout || v.getId() == R.id.moo2ControlTx2EqType2Tv)
            {
                eqValue = "2";
            } else if (v.getId() == R.id.moo2ControlTx2EqType3BgLayout || v.getId() == R.id.moo2ControlTx2EqType3Tv)
            {
                eqValue = "3";
            } else if (v.getId() == R.id.moo2ControlTx2EqType4BgLayout || v.getId() == R.id.moo2ControlTx2EqType4Tv)
            {
                eqValue = "4";
            } else if (v.getId() == R.id.moo2ControlTx2EqType5BgLayout || v.getId() == R.id.moo2ControlTx2EqType5Tv)
            {
                eqValue = "5";
            } else if (v.getId() == R.id.moo2ControlTx2EqType6BgLayout || v.getId() == R.id.moo2ControlTx2EqType6Tv)
            {
                eqValue = "6";
            } else if (v.getId() == R.id.moo2ControlTx2EqType7BgLayout || v.getId() == R.id.moo2ControlTx2EqType7Tv)
            {
                eqValue = "7";
            } else if (v.getId() == R.id.moo2ControlTx2EqType8BgLayout || v.getId() == R.id.moo2ControlTx2EqType8Tv)
            {
                eqValue = "8";
            } else if (v.getId() == R.id.moo2ControlTx2EqType9BgLayout || v.getId() == R.id.moo2ControlTx2EqType9Tv)
            {
                eqValue = "9";
            }
            if (!TextUtils.isEmpty(eqValue))
            {
                sendEqValue(false, eqValue);
            }
        }
    }

    /**
     * Handles both the EQ on/off switch and a direct option choice. Turning the switch off sends
     * "0". Turning it on re-sends the stored option, for example "4". Choosing an option always
     * turns the switch on and stores that option. The bean is changed before setEqViewStyle so the
     * view reflects the new state, then the value is sent with command 28.
     */
    private void sendEqValue(boolean isSwitch, String eqValue)
    {
        if (isShowTxConnect())
        {
            return;
        }
        isSyncData = false;//发送指令后，不接受设备数据
        mainHandler.removeCallbacks(timeRunable);
        if (isSwitch)
        {
            String eqSwitch = microphoneBeanData.getEqStatusSwitchType();
            // "0" is the value sent when switching off; it is replaced only on the off-to-on path.
            eqValue = "0";
            if (TextUtils.equals(eqSwitch, "0"))//关->开
            {
                eqValue = microphoneBeanData.getEqValueType();
                microphoneBeanData.setEqStatusSwitchType("1");
            } else
            {
                microphoneBeanData.setEqStatusSwitchType("0");
            }
        } else
        {
            microphoneBeanData.setEqStatusSwitchType("1");
            microphoneBeanData.setEqValueType(eqValue);
        }
        setEqViewStyle();
        hidUsbManager.sendCommand28Type(eqValue);
        mainHandler.postDelayed(timeRunable, 1000);
    }

    /**
     * The nine layouts and the nine text views are listed in the same order, so index i-1 pairs
     * option i's background with its label. Exactly one option is selected when eqValueType is "1"
     * to "9". All options are enabled unless the switch is "0". With the switch off, the stored
     * option keeps its selected look but cannot be clicked.
     */
    private void setEqViewStyle()
    {
        mDataBinding.moo2ControlTx2EqSwitchIv.setImageResource(TextUtils.equals(microphoneBeanData.getEqStatusSwitchType(), "0") ? R.mipmap.newui_switch_un_2 : R.mipmap.newui_switch_se_2);
        ArrayList<FrameLayout> layouts = new ArrayList(Arrays.asList(
                mDataBinding.moo2ControlTx2EqType1BgLayout,
                mDataBinding.moo2ControlTx2EqType2BgLayout,
                mDataBinding.moo2ControlTx2EqType3BgLayout,
                mDataBinding.moo2ControlTx2EqType4BgLayout,
                mDataBinding.moo2ControlTx2EqType5BgLayout,
                mDataBinding.moo2ControlTx2EqType6BgLayout,
                mDataBinding.moo2ControlTx2EqType7BgLayout,
                mDataBinding.moo2ControlTx2EqType8BgLayout,
                mDataBinding.moo2ControlTx2EqType9BgLayout
        ));
        ArrayList<SelectableTextView> textViews = new ArrayList(Arrays.asList(
                mDataBinding.moo2ControlTx2EqType1Tv,
                mDataBinding.moo2ControlTx2EqType2Tv,
                mDataBinding.moo2ControlTx2EqType3Tv,
                mDataBinding.moo2ControlTx2EqType4Tv,
                mDataBinding.moo2ControlTx2EqType5Tv,
                mDataBinding.moo2ControlTx2EqType6Tv,
                mDataBinding.moo2ControlTx2EqType7Tv,
                mDataBinding.moo2ControlTx2EqType8Tv,
                mDataBinding.moo2ControlTx2EqType9Tv
        ));
        for (int i = 1; i <= 9; i++)
        {
            boolean selected = TextUtils.equals(microphoneBeanData.getEqValueType(), "" + i);
            setEqView(!TextUtils.equals(microphoneBeanData.getEqStatusSwitchType(), "0"), selected, layouts.get(i - 1), textViews.get(i - 1));
        }
    }

    /**
     * setSelected controls which option is highlighted; setEnabled makes the option clickable or
     * not.
     */
    private void setEqView(boolean isSwitch, boolean selected, FrameLayout layout, TextView textView)
    {
        layout.setSelected(selected);
        textView.setSelected(selected);
        layout.setEnabled(isSwitch);
        textView.setEnabled(isSwitch);
    }

    /**
     * 是否TX连接成功
     *
     * @return
     */
    private boolean isShowTxConnect()
    {
        if (TextUtils.equals(microphoneBeanData.getLianJieType(), "0"))
        {
            showCommonDialog(getString(R.string.hidCommandHint3Content), "", "");
            return true;
        }
        return false;
    }

    /**
     * 是否TX1连接成功
     *
     * @return
     */
    private boolean isShowTx1Connect()
    {
        //链接状态 0 未链接；1 链接 TX1 ；2 链接 TX2  ；3 链接 TX1 和 TX2
        String LianJieType = microphoneBeanData.getLianJieType();
        if (TextUtils.equals(LianJieType, "0") || TextUtils.equals(LianJieType, "2"))
        {
            String hintContent = getString(R.string.hidCommandHint3Content);
            showCommonDialog(hintContent, "", "");
            return true;
        }
        return false;
    }

    /**
     * 是否TX2连接成功
     *
     * @return
     */
    private boolean isShowTx2Connect()
    {
        //链接状态 0 未链接；1 链接 TX1 ；2 链接 TX2  ；3 链接 TX1 和 TX2
        String LianJieType = microphoneBeanData.getLianJieType();
        if (TextUtils.equals(LianJieType, "0") || TextUtils.equals(LianJieType, "1"))
        {
            String hintContent = getString(R.string.hidCommandHint3Content);
            showCommonDialog(hintContent, "", "");
            return true;
        }
        return false;
    }

    /**
     * 防爆、外放时
     *
     * @param type    1：防爆   2：外放
     * @param command
     */
    private void showCommandHintDialog(String type, String command)
    {
        // A type other than "1" or "2" leaves the content empty while still opening the dialog.
        String hintContent = "";
        if (TextUtils.equals(type, "1"))
        {
            hintContent = getString(R.string.hidCommandHint1Content);
        } else if (TextUtils.equals(type, "2"))
        {
            hintContent = getString(R.string.hidCommandHint2Content);
        }
        showCommonDialog(hintContent, type, command);
    }

    /**
     * 显示dialog
     *
     * @param hintContent
     * @param type        1：防爆   2：外放
     * @param command     命令
     */
    private void showCommonDialog(String hintContent, String type, String command)
    {
        CommonDialog commonDialog = new CommonDialog(mContext);
        commonDialog.setContent(hintContent)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener()
                {
                    @Override
                    public void onConfirmClick()
                    {
                        if (TextUtils.equals(type, "1"))
                        {
                            hidUsbManager.sendCommand23Type(command);
                        } else if (TextUtils.equals(type, "2"))
                        {
                            hidUsbManager.sendCommand14Type(command);
                        }
                        commonDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick()
                    {
                        commonDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * HID
     */
    private void initManager()
    {
        // Command 10 is sent once before the listeners are registered. startSendCommand10Type is
        // called only at the end, after both listeners are in place.
        hidUsbManager = HidUsbManager.getInstance();
        hidUsbManager.sendCommand10Type();
        //数据格式转换
        hidRxUsbHexDataUtils = HidRxUsbHexDataUtils.getInstance();
        microphoneDaoDataUtils = new MicrophoneDaoDataUtils(mContext);

        //HID设备断开回调
        hidUsbManager.setOnHidUsbConnectListener("MicrophoneMoo2Activity", new HidUsbManager.OnHidUsbConnectListener()
        {
            @Override
            public void onHidUsbConnect()
            {

            }

            @Override
            public void onHidUsbNewDevice()
            {

            }

            @Override
            public void onHidUsbDisconnect()
            {
                // A USB disconnect closes this screen after a short toast. The connect and
                // new-device callbacks do nothing here.
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "HID断开连接");
                ToastUitl.showShort(R.string.toast_conn_fail);
                finish();
            }
        });
        //HID数据返回回调
        hidUsbManager.setOnHidDataListener("MicrophoneMoo2Activity", new HidUsbManager.OnHidDataListener()
        {
            @Override
            public void onHidDataReceived(String HidData)
            {
                // Reading the MAC from a null bean throws, which is caught here; a toast is shown
                // and the packet is dropped.
                String macDeviceHexCode;
                try
                {
                    macDeviceHexCode = microphoneBeanData.getDeviceMac();
                } catch (Exception e)
                {
                    ToastUitl.showShort("Mac地址=null");
                    return;
                }
                //发送指令后，不接受设备数据
                if (!isSyncData)
                {
                    return;
                }
                //只对当前mac地址数据进行数据解析
                MicrophoneGreenDaoDataBean dataBean = microphoneDaoDataUtils.queryByWhereDeviceMac(macDeviceHexCode);
                hidRxUsbHexDataUtils.settingConvertCommandData(microphoneBeanData, HidData, dataBean);
                //更新数据库数据
                microphoneDaoDataUtils.updateMicrophoneBean(dataBean);
                //VIEW 赋值
                setViewData(microphoneBeanData);
            }
        });
        //开始发送data
        hidUsbManager.startSendCommand10Type();
    }

    /**
     * View赋值显示
     */
    private void setViewData(MainMicrophoneDataBean microphoneBeanData)
    {
        //发送指令后，不接受设备数据
        if (!isSyncData)
        {
            return;
        }
        //获取设备图标
        Glide.with(mContext).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://cdn.example/imgs/") + this.microphoneBeanData.getImgLogoUrl()).into(mDataBinding.moo2ControlIconIv);

        //啭电   0关闭, 1开启
        mDataBinding.moo2ControlShengDianIv.setImageResource(TextUtils.equals(microphoneBeanData.getShengDianType(), "0") ? R.mipmap.newui_switch_un_2 : R.mipmap.newui_switch_se_2);
        //快门   0关闭, 1开启
        mDataBinding.moo2ControlKuaiMenIv.setImageResource(TextUtils.equals(microphoneBeanData.getKuaiMenType(), "0") ? R.mipmap.newui_switch_un_2 : R.mipmap.newui_switch_se_2);
        //防爆 0关闭, 1开启
        mDataBinding.moo2ControlFangBaoIv.setImageResource(TextUtils.equals(microphoneBeanData.getFangBaoType(), "0") ? R.mipmap.newui_switch_un_2 : R.mipmap.newui_switch_se_2);
        //外放 0关闭, 1开启
        mDataBinding.moo2ControlWaiFangIv.setImageResource(TextUtils.equals(microphoneBeanData.getWaiFangType(), "0") ? R.mipmap.newui_switch_un_2 : R.mipmap.newui_switch_se_2);

        //中间数据区域
        int txOneBatteryResId = hidRxUsbHexDataUtils.getDianLiangIc(microphoneBeanData.getDianChiTx1BatteryLevel(), microphoneBeanData.getDianChiTx1ChargeType());
        // Each battery icon comes from the level and charge state, and is then replaced below with
        // the empty icon for a transmitter that is not connected.
        int txTwoBatteryResId = hidRxUsbHexDataUtils.getDianLiangIc(microphoneBeanData.getDianChiTx2BatteryLevel(), microphoneBeanData.getDianChiTx2ChargeType());
        //链接状态 0 未链接；1 链接 TX1 ；2 链接 TX2  ；3 链接 TX1 和 TX2
        String lianJieType = microphoneBeanData.getLianJieType();
        // "0" clears both icons, "1" clears TX2, and "2" clears TX1. "3" or any unlisted value
        // keeps both computed icons.
        if (TextUtils.equals(lianJieType, "0"))
        {
            txOneBatteryResId = txTwoBatteryResId = R.mipmap.ic_mic_electric_0;
        } else if (TextUtils.equals(lianJieType, "1"))
        {
            txTwoBatteryResId = R.mipmap.ic_mic_electric_0;
        } else if (TextUtils.equals(lianJieType, "2"))
        {
            txOneBatteryResId = R.mipmap.ic_mic_electric_0;
        }
        //tx1电量图标
        mDataBinding.moo2ControlTx1DianLiangIv.setImageResource(txOneBatteryResId);
        // The signal icon is not cleared by connection state; it always comes from the stored
        // signal level.
        mDataBinding.moo2ControlTx1XinHaoIv.setImageResource(hidRxUsbHexDataUtils.getXinHaoIc(microphoneBeanData.getXinHaoTx1Level()));
        mDataBinding.moo2ControlTx1JingYinSwitchIv.setImageResource(TextUtils.equals(microphoneBeanData.getJingYinTx1Type(), "0") ? R.mipmap.newui_switch_un_2 : R.mipmap.newui_switch_se_2);
        mDataBinding.moo2ControlTx1JiangZaoSwitchIv.setImageResource(TextUtils.equals(microphoneBeanData.getJiangZaoTx1Type(), "0") ? R.mipmap.newui_switch_un_2 : R.mipmap.newui_switch_se_2);
        //tx2电量图标
        mDataBinding.moo2ControlTx2DianLiangIv.setImageResource(txTwoBatteryResId);
        mDataBinding.moo2ControlTx2XinHaoIv.setImageResource(hidRxUsbHexDataUtils.getXinHaoIc(microphoneBeanData.getXinHaoTx2Level()));
        mDataBinding.moo2ControlTx2JingYinSwitchIv.setImageResource(TextUtils.equals(microphoneBeanData.getJingYinTx2Type(), "0") ? R.mipmap.newui_switch_un_2 : R.mipmap.newui_switch_se_2);
        mDataBinding.moo2ControlTx2JiangZaoSwitchIv.setImageResource(TextUtils.equals(microphoneBeanData.getJiangZaoTx2Type(), "0") ? R.mipmap.newui_switch_un_2 : R.mipmap.newui_switch_se_2);
        //增益等级
        mDataBinding.moo2ZengYiTv.setText(microphoneBeanData.getZengYiLevel());
        //音柜类型
        setShengDaoTypeUi(microphoneBeanData.getYinGuiType());
        //降噪等级
        setJiangZaoLevelUi(microphoneBeanData.getJiangZaoLevel());
        //eq
        setEqViewStyle();
    }

    /**
     * 音柜类型
     *
     * @param yingGuiType
     */
    private void setShengDaoTypeUi(String yingGuiType)
    {
        // Only "0" and "1" change the selection; any other value leaves the highlight from the
        // previous draw.
        if (TextUtils.equals(yingGuiType, "0"))
        {
            mDataBinding.moo2ControlYinGuiType1Tv.setSelected(true);
            mDataBinding.moo2ControlYinGuiType1TitleTv.setSelected(true);
            mDataBinding.moo2ControlYinGuiType2Tv.setSelected(false);
            mDataBinding.moo2ControlYinGuiType2TitleTv.setSelected(false);
        } else if (TextUtils.equals(yingGuiType, "1"))
        {
            mDataBinding.moo2ControlYinGuiType1Tv.setSelected(false);
            mDataBinding.moo2ControlYinGuiType1TitleTv.setSelected(false);
            mDataBinding.moo2ControlYinGuiType2Tv.setSelected(true);
            mDataBinding.moo2ControlYinGuiType2TitleTv.setSelected(true);
        }
    }

    /**
     * 降噪等级
     *
     * @param jiangZaoLevel
     */
    private void setJiangZaoLevelUi(String jiangZaoLevel)
    {
        // Each level selects its own layout, icon and label and clears the other two. A value
        // outside "1" to "3" changes nothing.
        if (TextUtils.equals(jiangZaoLevel, "1"))
        {
            mDataBinding.moo2ControlJiangZaoLevel1Layout.setSelected(true);
            mDataBinding.moo2ControlJiangZaoLevel1Iv.setSelected(true);
            mDataBinding.moo2ControlJiangZaoLevel1Tv.setSelected(true);

            mDataBinding.moo2ControlJiangZaoLevel2Layout.setSelected(false);
            mDataBinding.moo2ControlJiangZaoLevel2Iv.setSelected(false);
            mDataBinding.moo2ControlJiangZaoLevel2Tv.setSelected(false);

            mDataBinding.moo2ControlJiangZaoLevel3Layout.setSelected(false);
            mDataBinding.moo2ControlJiangZaoLevel3Iv.setSelected(false);
            mDataBinding.moo2ControlJiangZaoLevel3Tv.setSelected(false);
        } else if (TextUtils.equals(jiangZaoLevel, "2"))
        {
            mDataBinding.moo2ControlJiangZaoLevel1Layout.setSelected(false);
            mDataBinding.moo2ControlJiangZaoLevel1Iv.setSelected(false);
            mDataBinding.moo2ControlJiangZaoLevel1Tv.setSelected(false);

            mDataBinding.moo2ControlJiangZaoLevel2Layout.setSelected(true);
            mDataBinding.moo2ControlJiangZaoLevel2Iv.setSelected(true);
            mDataBinding.moo2ControlJiangZaoLevel2Tv.setSelected(true);

            mDataBinding.moo2ControlJiangZaoLevel3Layout.setSelected(false);
            mDataBinding.moo2ControlJiangZaoLevel3Iv.setSelected(false);
            mDataBinding.moo2ControlJiangZaoLevel3Tv.setSelected(false);
        } else if (TextUtils.equals(jiangZaoLevel, "3"))
        {
            mDataBinding.moo2ControlJiangZaoLevel1Layout.setSelected(false);
            mDataBinding.moo2ControlJiangZaoLevel1Iv.setSelected(false);
            mDataBinding.moo2ControlJiangZaoLevel1Tv.setSelected(false);

            mDataBinding.moo2ControlJiangZaoLevel2Layout.setSelected(false);
            mDataBinding.moo2ControlJiangZaoLevel2Iv.setSelected(false);
            mDataBinding.moo2ControlJiangZaoLevel2Tv.setSelected(false);

            mDataBinding.moo2ControlJiangZaoLevel3Layout.setSelected(true);
            mDataBinding.moo2ControlJiangZaoLevel3Iv.setSelected(true);
            mDataBinding.moo2ControlJiangZaoLevel3Tv.setSelected(true);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // A non-null monitor may never have started recording, because permission can be missing
        // when initTxVolumeProgress runs.
        if (volumeMonitor != null)
        {
            volumeMonitor.stopRecording();
        }
        // Removing both keyed listeners keeps the shared HID manager, obtained through
        // getInstance, from calling into this activity after it is destroyed.
        if (hidUsbManager != null)
        {
            hidUsbManager.removeOnHidDataListener("MicrophoneMoo2Activity");
            hidUsbManager.removeOnHidUsbConnectListener("MicrophoneMoo2Activity");
        }


    }
}
