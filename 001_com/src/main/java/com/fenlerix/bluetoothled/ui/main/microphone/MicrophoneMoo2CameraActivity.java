/*
 * Shows and edits the settings of a microphone receiver reached over USB HID, with live
 * input-level bars for its two transmitters. enterThis passes the device bean in an Intent.
 * initData reads it back and paints every control through setViewData. initManager registers a
 * disconnect listener and a data listener on the shared HidUsbManager, both under one string key.
 * Each received frame is merged into the bean and its database row, and then the screen is
 * repainted. Taps send commands and, for transmitter settings, change the bean and icon at once.
 * They also clear isSyncData so frames cannot repaint the old value, and timeRunable sets it back
 * after a delay. onDestroy stops audio monitoring and removes both listeners with the same key.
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
import com.fenlerix.bluetoothled.databinding.ActivityMicrophoneMoo2CameraBinding;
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

public class MicrophoneMoo2CameraActivity extends BaseMvvmActivity<ActivityMicrophoneMoo2CameraBinding, MicrophoneDetailsViewModel> implements View.OnClickListener {

    /**
     * Device state shared by the click handlers, the HID data listener and setViewData. Toggles
     * read a flag from it, flip it, and for transmitter settings write the new value back before
     * the device reports it.
     */
    private MainMicrophoneDataBean microphoneBeanData;
    /**
     * While false, both the data listener and setViewData return early. This keeps an incoming
     * frame from painting over a value the user has just changed.
     */
    private boolean isSyncData = true;        //是否同步显示设备数据 - 修改后暂停同步, 延时后恢复
    /**
     * Posted with a delay by each transmitter command: 3000 ms after a switch or level change,
     * 1000 ms after an EQ change. Every handler removes the pending one first, so taps in a row
     * extend the pause. For example, taps at 0 s and 2 s on 3000 ms controls resume syncing at 5
     * s, not 3 s.
     */
    private Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            isSyncData = true;
        }
    };
    /**
     * Singleton set in initManager. It sends every command and delivers connect and data events.
     */
    private HidUsbManager hidUsbManager;
    /**
     * Singleton that parses received frames into the bean and database row, and maps battery and
     * signal levels to icon resources.
     */
    private HidRxUsbHexDataUtils hidRxUsbHexDataUtils;
    /**
     * Looks up and saves the stored row for a device by its MAC address.
     */
    private MicrophoneDaoDataUtils microphoneDaoDataUtils;
    /**
     * Created only in initTxVolumeProgress, which runs after the recording permission is granted.
     * It stays null when the permission is denied, and onDestroy checks for that.
     */
    private AudioVolumeMonitor volumeMonitor;

    /**
     * 进入页面
     */
    public static void enterThis(Context context, MainMicrophoneDataBean microphoneBeanData) {
        // The extra key must match the one initData reads. initData reads it back with
        // getParcelableExtra, so the bean travels as a Parcelable.
        Intent intent = new Intent(context, MicrophoneMoo2CameraActivity.class);
        intent.putExtra("microphoneBeanData", microphoneBeanData);
        context.startActivity(intent);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_microphone_moo2_camera;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public MicrophoneDetailsViewModel initViewModel() {
        return new MicrophoneDetailsViewModel(mContext);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        //TX1和TX2音量进度条
        mDataBinding.layout_2.post(new Runnable() {
            @Override
            public void run() {
                // Runs once layout_2 has been laid out, because it is posted to that view. Only
                // the grant callback goes on to build the volume bars. A denial leaves the bars
                // without labels and nothing monitoring audio.
                PermissionUtils permissionUtils = new PermissionUtils(mContext);
                permissionUtils.setCallBack(new PermissionUtils.CallBack() {
                    @Override
                    public void onGrant() {
                        //录音权限授予后 - 初始化音量进度条
                        initTxVolumeProgress();
                    }

                    // Denial is ignored: no message is shown and the bars keep whatever the layout
                    // gives them.
                    @Override
                    public void onDenied(List<String> deniedPermissionsList) {

                    }
                });
                // Requests the permission set selected by the last of the five flags. Either
                // onGrant or onDenied follows.
                permissionUtils.setPermission(PermissionConstant.getPermissionList(false, false, false, false, true));
            }
        });

        //初始化数据
        initClick();
        // Obtains hidUsbManager, which every command branch of onClick uses. It also starts the
        // listeners that keep the screen in step with the device.
        initManager();
    }

    //初始化点击
    private void initClick() {
        // Routes every listed view to onClick. Each EQ type registers both its background layout
        // and its text, so tapping either one selects that type.
        mDataBinding.moo2ControlCameraShengDianIv.setOnClickListener(this);
        mDataBinding.moo2ControlCameraKuaiMenIv.setOnClickListener(this);
        mDataBinding.moo2ControlCameraFangBaoIv.setOnClickListener(this);
        mDataBinding.moo2ControlCameraWaiFangIv.setOnClickListener(this);
        mDataBinding.moo2ControlCameraJiangZaoSwitchIv.setOnClickListener(this);
        mDataBinding.moo2ControlCameraTx1JingYinSwitchIv.setOnClickListener(this);
        mDataBinding.moo2ControlCameraTx2JingYinSwitchIv.setOnClickListener(this);
        mDataBinding.moo2ControlCameraSyncSwitchIv.setOnClickListener(this);
        mDataBinding.moo2ControlCameraJiangZaoLevel1Layout.setOnClickListener(this);
        mDataBinding.moo2ControlCameraJiangZaoLevel2Layout.setOnClickListener(this);
        mDataBinding.moo2ControlCameraJiangZaoLevel3Layout.setOnClickListener(this);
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
    protected void initData() {
        // Reads the bean passed by enterThis and fills the name, title and controls from it.
        Intent intent = getIntent();
        if (intent != null) {
            // 获取Intent中的Parcelable对象
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                microphoneBeanData = intent.getParcelableExtra("microphoneBeanData", MainMicrophoneDataBean.class);
            } else {
                microphoneBeanData = intent.getParcelableExtra("microphoneBeanData");
            }

            // With no bean, nothing is painted and microphoneBeanData stays null.
            if (microphoneBeanData != null) {
                //显示产品名称
                mDataBinding.moo2ControlCameraNameTv.setText(microphoneBeanData.getProductModeType());
                //设置标题
                setTitleName(microphoneBeanData.getDeviceName());
                //设置数据显示
                setViewData(microphoneBeanData);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Branches fall into three groups. The first four are device-wide toggles that neither
        // change the bean nor pause sync; their icons change only when a later frame reports the
        // new state. Transmitter switches and noise-reduction levels check the link first, then
        // pause sync, update the bean and icon, and send. The EQ views all go through sendEqValue.
        if (v.getId() == R.id.moo2ControlCameraShengDianIv) {
            //升调/降调
            String level = TextUtils.equals(microphoneBeanData.getShengDianType(), "0") ? "1" : "0";
            // Sent at once, with no confirmation dialog.
            hidUsbManager.sendCommand2AType(level);
        } else if (v.getId() == R.id.moo2ControlCameraKuaiMenIv) {
            //快门
            String level = TextUtils.equals(microphoneBeanData.getKuaiMenType(), "0") ? "1" : "0";
            hidUsbManager.sendCommand29Type(level);
        } else if (v.getId() == R.id.moo2ControlCameraFangBaoIv) {
            //防爆音
            String level = TextUtils.equals(microphoneBeanData.getFangBaoType(), "0") ? "1" : "0";
            // Anti-pop and speaker mode wait for the user to confirm a dialog. Command type "1"
            // picks the first hint text and, on confirm, sendCommand23Type.
            showCommandHintDialog("1", level);
        } else if (v.getId() == R.id.moo2ControlCameraWaiFangIv) {
            //外放模式
            String level = TextUtils.equals(microphoneBeanData.getWaiFangType(), "0") ? "1" : "0";
            // Command type "2" picks the second hint text and, on confirm, sendCommand14Type.
            showCommandHintDialog("2", level);
        } else if (v.getId() == R.id.moo2ControlCameraJiangZaoSwitchIv) {
            //降噪开关
            if (isShowTxConnect()) return;

            // Sync is paused and any pending resume is cancelled before the bean changes. A frame
            // arriving in between therefore cannot repaint the old state, and the resume timer
            // restarts at 3000 ms.
            isSyncData = false;
            mainHandler.removeCallbacks(timeRunable);
            String level = TextUtils.equals(microphoneBeanData.getJiangZaoTx1Type(), "0") ? "1" : "0";
            microphoneBeanData.setJiangZaoTx1Type(level);
            mDataBinding.moo2ControlCameraJiangZaoSwitchIv.setImageResource(TextUtils.equals(level, "0") ? R.mipmap.newui_switch_un_2 : R.mipmap.newui_switch_se_2);
            hidUsbManager.sendCommand25Type(level);
            mainHandler.postDelayed(timeRunable, 3000);
        } else if (v.getId() == R.id.moo2ControlCameraTx1JingYinSwitchIv) {
            //tx1静音开关
            if (isShowTx1Connect()) return;

            isSyncData = false;
            mainHandler.removeCallbacks(timeRunable);
            String level = TextUtils.equals(microphoneBeanData.getJingYinTx1Type(), "0") ? "1" : "0";
            microphoneBeanData.setJingYinTx1Type(level);
            mDataBinding.moo2ControlCameraTx1JingYinSwitchIv.setImageResource(TextUtils.equals(level, "0") ? R.mipmap.newui_switch_un_2 : R.mipmap.newui_switch_se_2);
            hidUsbManager.sendCommand17Type(level);
            mainHandler.postDelayed(timeRunable, 3000);
        } else if (v.getId() == R.id.moo2ControlCameraTx2JingYinSwitchIv) {
            //tx2静音开关
            if (isShowTx2Connect()) return;

            isSyncData = false;
            mainHandler.removeCallbacks(timeRunable);
            String level = TextUtils.equals(microphoneBeanData.getJingYinTx2Type(), "0") ? "1" : "0";
            microphoneBeanData.setJingYinTx2Type(level);
            mDataBinding.moo2ControlCameraTx2JingYinSwitchIv.setImageResource(TextUtils.equals(level, "0") ? R.mipmap.newui_switch_un_2 : R.mipmap.newui_switch_se_2);
            hidUsbManager.sendCommand18Type(level);
            mainHandler.postDelayed(timeRunable, 3000);
        } else if (v.getId() == R.id.moo2ControlCameraSyncSwitchIv) {
            //同步开关
            if (isShowTxConnect()) return;

            isSyncData = false;
            mainHandler.removeCallbacks(timeRunable);
            String level = TextUtils.equals(microphoneBeanData.getTongBuType(), "0") ? "1" : "0";
            microphoneBeanData.setTongBuType(level);
            mDataBinding.moo2ControlCameraSyncSwitchIv.setImageResource(TextUtils.equals(level, "0") ? R.mipmap.newui_switch_un_2 : R.mipmap.newui_switch_se_2);
            hidUsbManager.sendCommand24Type(level);
            mainHandler.postDelayed(timeRunable, 3000);
        } else if (v.getId() == R.id.moo2ControlCameraJiangZaoLevel1Layout) {
            //降噪强度 - 1级
            if (isShowTxConnect()) return;

            // The same level string goes to the highlighted row, the bean and the command, so all
            // three stay equal until the next frame.
            isSyncData = false;
            mainHandler.removeCallbacks(timeRunable);
            setJiangZaoLevelUi("1");
            microphoneBeanData.setJiangZaoLevel("1");
            hidUsbManager.sendCommand13Type("1");
            mainHandler.postDelayed(timeRunable, 3000);
        } else if (v.getId() == R.id.moo2ControlCameraJiangZaoLevel2Layout) {
            //降噪强度 - 2级
            if (isShowTxConnect()) return;

            isSyncData = false;
            mainHandler.removeCallbacks(timeRunable);
            setJiangZaoLevelUi("2");
            microphoneBeanData.setJiangZaoLevel("2");
            hidUsbManager.sendCommand13Type("2");
            mainHandler.postDelayed(timeRunable, 3000);
        } else if (v.getId() == R.id.moo2ControlCameraJiangZaoLevel3Layout) {
            //降噪强度 - 3级
            if (isShowTxConnect()) return;

            isSyncData = false;
            mainHandler.removeCallbacks(timeRunable);
            setJiangZaoLevelUi("3");
            microphoneBeanData.setJiangZaoLevel("3");
            hidUsbManager.sendCommand13Type("3");
            mainHandler.postDelayed(timeRunable, 3000);
        } else if (v.getId() == R.id.moo2ControlTx2EqSwitchIv) {
            //eq 参数开关
            sendEqValue(true, "");
        } else if (v.getId() == R.id.moo2ControlTx2EqType1BgLayout ||
                v.getId() == R.id.moo2ControlTx2EqType1Tv) {
            //类型1
            sendEqValue(false, "1");
        } else if (v.getId() == R.id.moo2ControlTx2EqType2BgLayout ||
                v.getId() == R.id.moo2ControlTx2EqType2Tv) {
            //类型2
            sendEqValue(false, "2");
        } else if (v.getId() == R.id.moo2ControlTx2EqType3BgLayout ||
                v.getId() == R.id.moo2ControlTx2EqType3Tv) {
            //类型3
            sendEqValue(false, "3");
        } else if (v.getId() == R.id.moo2ControlTx2EqType4BgLayout ||
                v.getId() == R.id.moo2ControlTx2EqType4Tv) {
            //类型4
            sendEqValue(false, "4");
        } else if (v.getId() == R.id.moo2ControlTx2EqType5BgLayout ||
                v.getId() == R.id.moo2ControlTx2EqType5Tv) {
            //类型5
            sendEqValue(false, "5");
        } else if (v.getId() == R.id.moo2ControlTx2EqType6BgLayout ||
                v.getId() == R.id.moo2ControlTx2EqType6Tv) {
            //类型6
            sendEqValue(false, "6");
        } else if (v.getId() == R.id.moo2ControlTx2EqType7BgLayout ||
                v.getId() == R.id.moo2ControlTx2EqType7Tv) {
            //类型7
            sendEqValue(false, "7");
        } else if (v.getId() == R.id.moo2ControlTx2EqType8BgLayout ||
                v.getId() == R.id.moo2ControlTx2EqType8Tv) {
            //类型8
            sendEqValue(false, "8");
        } else if (v.getId() == R.id.moo2ControlTx2EqType9BgLayout ||
                v.getId() == R.id.moo2ControlTx2EqType9Tv) {
            //类型9
            sendEqValue(false, "9");
        }
    }

    //发送EQ值
    private void sendEqValue(boolean switchStatus, String eqValue) {
        // In switch mode, turning EQ on sends the stored EQ type, and turning it off sends "0" but
        // keeps eqValueType. A later switch-on therefore restores the earlier choice. For example,
        // with status "1" and type "4", one tap sends "0" and the next sends "4". Picking a type
        // always turns the switch on. Sync resumes after 1000 ms here instead of 3000.
        if (isShowTxConnect()) return;
        isSyncData = false;
        mainHandler.removeCallbacks(timeRunable);

        if (switchStatus) {
            //开关
            if (TextUtils.equals(microphoneBeanData.getEqStatusSwitchType(), "0")) {
                eqValue = microphoneBeanData.getEqValueType();
                microphoneBeanData.setEqStatusSwitchType("1");
            } else {
                eqValue = "0";
                microphoneBeanData.setEqStatusSwitchType("0");
            }
        } else {
            microphoneBeanData.setEqStatusSwitchType("1");
            microphoneBeanData.setEqValueType(eqValue);
        }

        // Repaints from the bean just updated, before the command goes out.
        setEqViewStyle();        //设置样式

        hidUsbManager.sendCommand28Type(eqValue);
        mainHandler.postDelayed(timeRunable, 1000);
    }

    //设置EQ样式
    private void setEqViewStyle() {
        // Both lists are indexed with i - 1 inside one loop, so they must stay the same length and
        // in the same order. The counter i is compared as text with eqValueType, so "1" highlights
        // the first cell and "9" the last. With the switch off, every cell is disabled, but the
        // stored type stays selected.
        mDataBinding.moo2ControlTx2EqSwitchIv.setImageResource(TextUtils.equals(microphoneBeanData.getEqStatusSwitchType(), "0") ? R.mipmap.newui_switch_un_2 : R.mipmap.newui_switch_se_2);
        List<FrameLayout> eqBgLayoutList = new ArrayList<>(Arrays.asList(
                mDataBinding.moo2ControlTx2EqType1BgLayout, mDataBinding.moo2ControlTx2EqType2BgLayout,
                mDataBinding.moo2ControlTx2EqType3BgLayout, mDataBinding.moo2ControlTx2EqType4BgLayout,
                mDataBinding.moo2ControlTx2EqType5BgLayout, mDataBinding.moo2ControlTx2EqType6BgLayout,
                mDataBinding.moo2ControlTx2EqType7BgLayout, mDataBinding.moo2ControlTx2EqType8BgLayout,
                mDataBinding.moo2ControlTx2EqType9BgLayout));
        List<SelectableTextView> eqTextList = new ArrayList<>(Arrays.asList(
                mDataBinding.moo2ControlTx2EqType1Tv, mDataBinding.moo2ControlTx2EqType2Tv,
                mDataBinding.moo2ControlTx2EqType3Tv, mDataBinding.moo2ControlTx2EqType4Tv,
                mDataBinding.moo2ControlTx2EqType5Tv, mDataBinding.moo2ControlTx2EqType6Tv,
                mDataBinding.moo2ControlTx2EqType7Tv, mDataBinding.moo2ControlTx2EqType8Tv,
                mDataBinding.moo2ControlTx2EqType9Tv));

        for (int i = 1; i <= eqBgLayoutList.size(); i++) {
            // The same switch check is repeated on every pass; it does not depend on i.
            boolean eqBgLayoutStyle = TextUtils.equals(microphoneBeanData.getEqStatusSwitchType(), "0") ? false : true;
            boolean eqBgLayoutSelected = TextUtils.equals(microphoneBeanData.getEqValueType(), i + "") ? true : false;
            setEqView(eqBgLayoutStyle, eqBgLayoutSelected, eqBgLayoutList.get(i - 1), eqTextList.get(i - 1));
        }
    }

    //设置EQ样式样式
    private void setEqView(boolean eqBgLayoutStyle, boolean eqBgLayoutSelected, FrameLayout eqBgLayout, TextView eqTextView) {
        // Selected drives the highlight and enabled drives the off-state look. Both are applied to
        // the layout and its text so their selectors match. A disabled Android view gets no click
        // callback, so while EQ is off only the switch can be tapped.
        eqBgLayout.setSelected(eqBgLayoutSelected);
        eqTextView.setSelected(eqBgLayoutSelected);
        eqBgLayout.setEnabled(eqBgLayoutStyle);
        eqTextView.setEnabled(eqBgLayoutStyle);
    }

    //Tx连接后需要Tx1和Tx2 - 进行操作TX功能显示弹窗
    private boolean isShowTxConnect() {
        // Returns true to mean the action is blocked. The dialog gets an empty command type, so
        // its confirm button only dismisses it.
        boolean isShow = false;
        if (TextUtils.equals(microphoneBeanData.getLianJieType(), "0")) {
            isShow = true;
            showCommonDialog(getString(R.string.hidCommandHint3Content), "", "");
        }
        return isShow;
    }

    //Tx1连接后才显示 - 进行操作TX功能显示弹窗
    private boolean isShowTx1Connect() {
        // Blocks only lianJieType values "0" and "2"; each blocked case shows the same hint text.
        boolean isShow = false;
        if (TextUtils.equals(microphoneBeanData.getLianJieType(), "0") || TextUtils.equals(microphoneBeanData.getLianJieType(), "2")) {
            isShow = true;
            showCommonDialog(getString(R.string.hidCommandHint3Content), "", "");
        }
        return isShow;
    }

    //Tx2连接后才显示 - 进行操作TX功能显示弹窗
    private boolean isShowTx2Connect() {
        // Blocks only lianJieType values "0" and "1"; each blocked case shows the same hint text.
        boolean isShow = false;
        if (TextUtils.equals(microphoneBeanData.getLianJieType(), "0") || TextUtils.equals(microphoneBeanData.getLianJieType(), "1")) {
            isShow = true;
            showCommonDialog(getString(R.string.hidCommandHint3Content), "", "");
        }
        return isShow;
    }

    //显示弹窗
    private void showCommandHintDialog(String commandType, String type) {
        // Command types other than "1" or "2" give an empty message.
        String content = TextUtils.equals(commandType, "1") ? getString(R.string.hidCommandHint1Content) : TextUtils.equals(commandType, "2") ? getString(R.string.hidCommandHint2Content) : "";
        showCommonDialog(content, commandType, type);
    }

    //显示弹窗 - 提示语
    private void showCommonDialog(String content, String commandType, String type) {
        // A new dialog is built on each call. Confirm sends command 23 for type "1" and command 14
        // for type "2", and does nothing else for other types. Neither button changes the bean, so
        // the icon waits for the device's next report.
        CommonDialog commonDialog = new CommonDialog(mContext);
        commonDialog.setContent(content).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onConfirmClick() {
                if (TextUtils.equals(commandType, "1")) {
                    hidUsbManager.sendCommand23Type(type);
                } else if (TextUtils.equals(commandType, "2")) {
                    hidUsbManager.sendCommand14Type(type);
                }
                commonDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                commonDialog.dismiss();
            }
        }).show();
    }

    //初始化
    private void initManager() {
        // Both helpers are process-wide singletons. Listeners are therefore registered under a
        // string key, and onDestroy must remove them with the same key.
        hidUsbManager = HidUsbManager.getInstance();
        hidRxUsbHexDataUtils = HidRxUsbHexDataUtils.getInstance();
        microphoneDaoDataUtils = new MicrophoneDaoDataUtils(mContext);

        //hid数据连接和断开监听
        hidUsbManager.setOnHidUsbConnectListener("MicrophoneMoo2Activity", new HidUsbManager.OnHidUsbConnectListener() {
            @Override
            public void onHidUsbNewDevice() {                //连接Hid
            }

            @Override
            public void onHidUsbDisconnect() {                //断开连接Hid
                // Losing the HID link closes the screen; finish leads to onDestroy, which
                // unregisters both listeners.
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "HID断开连接");
                ToastUitl.showShort(R.string.toast_conn_fail);
                finish();
            }

            @Override
            public void onHidUsbConnect() {                    //已有连接Hid
            }
        });

        hidUsbManager.setOnHidDataListener("MicrophoneMoo2Activity", new HidUsbManager.OnHidDataListener() {
            @Override
            public void onHidDataReceived(String data) {
                // Any exception while reading the MAC, such as a null bean, shows a toast and
                // drops the frame. Frames that arrive while sync is paused are dropped before
                // parsing, so neither the bean nor the database row records them.
                String macString = "";
                try {
                    macString = microphoneBeanData.getDeviceMac();
                } catch (Exception e) {
                    ToastUitl.showShort("Mac地址=null");
                    return;
                }

                if (!isSyncData) {        //是否同步显示数据
                    return;
                }

                //更新数据到数据库
                MicrophoneGreenDaoDataBean microphoneGreenDaoDataBean = microphoneDaoDataUtils.queryByWhereDeviceMac(macString);
                hidRxUsbHexDataUtils.settingConvertCommandData(microphoneBeanData, data, microphoneGreenDaoDataBean);
                microphoneDaoDataUtils.updateMicrophoneBean(microphoneGreenDaoDataBean);
                setViewData(microphoneBeanData);
            }
        });

        // Called after both listeners are registered, so data that follows reaches this screen.
        hidUsbManager.startSendCommand10Type();
    }

    //TX1和TX2音量进度条
    private void initTxVolumeProgress() {
        // Both bars only display levels: their change listeners are empty. Each setShowStrings
        // call pairs four labels with four positions, and the two bars get identical pairs.
        mDataBinding.moo2ControlCameraTx1ProgressBar.setListener(new SegmentedProgressBarView.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(float progress) {

            }
        });
        mDataBinding.moo2ControlCameraTx1ProgressBar.setShowStrings(new String[]{"-40", "-18", "-6", "+3"}, new String[]{"0", "11", "17", "22"});
        mDataBinding.moo2ControlCameraTx2ProgressBar.setListener(new SegmentedProgressBarView.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(float progress) {

            }
        });
        mDataBinding.moo2ControlCameraTx2ProgressBar.setShowStrings(new String[]{"-40", "-18", "-6", "+3"}, new String[]{"0", "11", "17", "22"});

        //左右声道数据监听
        volumeMonitor = new AudioVolumeMonitor();
        // 检查录音权限
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // 开始监测
        volumeMonitor.startRecording(new AudioVolumeMonitor.VolumeListener() {
            @Override
            public void onVolumeChanged(double leftDb, double rightDb) {
                // leftDb: 左声道分贝值
                // rightDb: 右声道分贝值
                setViewProgress("1", leftDb);
                setViewProgress("2", rightDb);
            }


            /**
             * 设置显示进度
             * @param microphoneType 麦克风类型
             * @param volumeDb 音量分贝
             */
            private void setViewProgress(String microphoneType,double volumeDb) {
                // A bar shows a level only while its transmitter is unmuted ("0") and lianJieType
                // includes it: "1" or "3" for TX1, "2" or "3" for TX2. Otherwise the bar is set to
                // zero. A microphoneType other than "1" or "2" leaves both bars untouched.
                SegmentedProgressBarView segmentedProgressBarView = null;
                //tx1
                if (TextUtils.equals(microphoneType, "1")) {
                    if (TextUtils.equals(microphoneBeanData.getJingYinTx1Type(), "0")                   //麦克风开启
                        && (TextUtils.equals(microphoneBeanData.getLianJieType(), "1") || TextUtils.equals(microphoneBeanData.getLianJieType(), "3"))) {      //TX1连接
                        segmentedProgressBarView = mDataBinding.moo2ControlCameraTx1ProgressBar;
                    } else {
                        mDataBinding.moo2ControlCameraTx1ProgressBar.setProgress(0.0f);
                    }
                }
                //tx2
                else if (TextUtils.equals(microphoneType, "2")) {
                    if (TextUtils.equals(microphoneBeanData.getJingYinTx2Type(), "0")                   //麦克风开启
                        && (TextUtils.equals(microphoneBeanData.getLianJieType(), "2") || TextUtils.equals(microphoneBeanData.getLianJieType(), "3"))) {      //TX2连接
                        segmentedProgressBarView = mDataBinding.moo2ControlCameraTx2ProgressBar;
                    } else {
                        mDataBinding.moo2ControlCameraTx2ProgressBar.setProgress(0.0f);
                    }
                }

                if (segmentedProgressBarView != null) {
                    // These branches do not return, so the mapped value set below is what remains
                    // on the bar.
                    if (volumeDb < -40) {
                        segmentedProgressBarView.setProgress(0);
                    } else if (volumeDb >= 0) {
                        segmentedProgressBarView.setProgress(100);
                    }

                    // 将 volumeDb 从 -43 到 0 映射到 0 到 100
                    int mappedValue = (int)((volumeDb + 43) * 100 / 43);
                    // 确保映射后的值在 0 到 100 之间
                    if (mappedValue < 0) {
                        mappedValue = 0;
                    }
                    if (mappedValue > 100) {
                        mappedValue = 100;
                    }
                    segmentedProgressBarView.setProgress(mappedValue);
                }
            }
        });
    }

    //设置数据显示
    private void setViewData(MainMicrophoneDataBean microphoneBeanData) {
        // The guard also applies to the first paint from initData, and it depends on isSyncData
        // still being true when that call happens.
        if (!isSyncData) {        //是否同步显示数据
            return;
        }

        // The product image address is the prefix returned by ApiConstants.follow with the bean's
        // logo path appended.
        Glide.with(mContext)
                .load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://images.example/imgs/") + microphoneBeanData.getImgLogoUrl())
                .into(mDataBinding.moo2ControlCameraIconIv);
        // Switch icons use the same rule everywhere: "0" shows off, and any other value, including
        // null, shows on.
        mDataBinding.moo2ControlCameraShengDianIv.setImageResource(TextUtils.equals(microphoneBeanData.getShengDianType(), "0") ? R.mipmap.newui_switch_un_2 : R.mipmap.newui_switch_se_2);
        mDataBinding.moo2ControlCameraKuaiMenIv.setImageResource(TextUtils.equals(microphoneBeanData.getKuaiMenType(), "0") ? R.mipmap.newui_switch_un_2 : R.mipmap.newui_switch_se_2);
        mDataBinding.moo2ControlCameraFangBaoIv.setImageResource(TextUtils.equals(microphoneBeanData.getFangBaoType(), "0") ? R.mipmap.newui_switch_un_2 : R.mipmap.newui_switch_se_2);
        mDataBinding.moo2ControlCameraWaiFangIv.setImageResource(TextUtils.equals(microphoneBeanData.getWaiFangType(), "0") ? R.mipmap.newui_switch_un_2 : R.mipmap.newui_switch_se_2);
        //TX发送按钮类型数据 1:Tx1 2:Tx2 3:Tx1和Tx2
        int baseBatteryIc = hidRxUsbHexDataUtils.getDianLiangIc(microphoneBeanData.getDianChiTx1BatteryLevel(), microphoneBeanData.getDianChiTx1ChargeType());              //tx1电量icon
        int cameraBatteryIc = hidRxUsbHexDataUtils.getDianLiangIc(microphoneBeanData.getDianChiTx2BatteryLevel(), microphoneBeanData.getDianChiTx2ChargeType());           //tx2电量icon
        String lianJieType = microphoneBeanData.getLianJieType();
        if (TextUtils.equals(lianJieType, "0")) {           //Tx1和Tx2均未连接 - 电量均显示为0
            baseBatteryIc = R.mipmap.ic_mic_electric_0;
            cameraBatteryIc = R.mipmap.ic_mic_electric_0;
        } else if (TextUtils.equals(lianJieType, "1")) {    //仅Tx1连接 - Tx2电量显示为0
            cameraBatteryIc = R.mipmap.ic_mic_electric_0;
        } else if (TextUtils.equals(lianJieType, "2")) {    //仅Tx2连接 - Tx1电量显示为0
            baseBatteryIc = R.mipmap.ic_mic_electric_0;
        }

        //TX1电量图标
        mDataBinding.moo2ControlCameraTx1DianLiangIv.setImageResource(baseBatteryIc);
        //TX1信号图标
        mDataBinding.moo2ControlCameraTx1XinHaoIv.setImageResource(hidRxUsbHexDataUtils.getXinHaoIc(microphoneBeanData.getXinHaoTx1Level()));
        //TX1静音开关 - 布尔类型
        mDataBinding.moo2ControlCameraTx1JingYinSwitchIv.setImageResource(TextUtils.equals(microphoneBeanData.getJingYinTx1Type(), "0") ? R.mipmap.newui_switch_un_2 : R.mipmap.newui_switch_se_2);
        //TX2电量图标
        mDataBinding.moo2ControlCameraTx2DianLiangIv.setImageResource(cameraBatteryIc);
        //TX2信号图标
        mDataBinding.moo2ControlCameraTx2XinHaoIv.setImageResource(hidRxUsbHexDataUtils.getXinHaoIc(microphoneBeanData.getXinHaoTx2Level()));
        //TX2静音开关 - 布尔类型
        mDataBinding.moo2ControlCameraTx2JingYinSwitchIv.setImageResource(TextUtils.equals(microphoneBeanData.getJingYinTx2Type(), "0") ? R.mipmap.newui_switch_un_2 : R.mipmap.newui_switch_se_2);
        //降噪开关 - 布尔类型
        mDataBinding.moo2ControlCameraJiangZaoSwitchIv.setImageResource(TextUtils.equals(microphoneBeanData.getJiangZaoTx1Type(), "0") ? R.mipmap.newui_switch_un_2 : R.mipmap.newui_switch_se_2);
        //增益参数 - 数字类型
        mDataBinding.moo2ZengYiTv.setText(microphoneBeanData.getZengYiLevel());
        //同步开关
        mDataBinding.moo2ControlCameraSyncSwitchIv.setImageResource(TextUtils.equals(microphoneBeanData.getTongBuType(), "0") ? R.mipmap.newui_switch_un_2 : R.mipmap.newui_switch_se_2);
        //音轨类型
        setShengDaoTypeUi(microphoneBeanData.getYinGuiType());
        //降噪强度
        setJiangZaoLevelUi(microphoneBeanData.getJiangZaoLevel());
        //EQ参数
        setEqViewStyle();
    }


    /**
     * 设置音轨UI
     */
    private void setShengDaoTypeUi(String shengDaoType) {
        // Selects one of three channel-mode pairs for "0", "1" or "2". Any other value, including
        // null, leaves the previous selection unchanged.
        if (TextUtils.equals(shengDaoType, "0")) {
            mDataBinding.moo2ControlCameraYinGuiType1Tv.setSelected(true);
            mDataBinding.moo2ControlCameraYinGuiType1TitleTv.setSelected(true);
            mDataBinding.moo2ControlCameraYinGuiType2Tv.setSelected(false);
            mDataBinding.moo2ControlCameraYinGuiType2TitleTv.setSelected(false);
            mDataBinding.moo2ControlCameraYinGuiType3Tv.setSelected(false);
            mDataBinding.moo2ControlCameraYinGuiType3TitleTv.setSelected(false);
        } else if (TextUtils.equals(shengDaoType, "1")) {
            mDataBinding.moo2ControlCameraYinGuiType1Tv.setSelected(false);
            mDataBinding.moo2ControlCameraYinGuiType1TitleTv.setSelected(false);
            mDataBinding.moo2ControlCameraYinGuiType2Tv.setSelected(true);
            mDataBinding.moo2ControlCameraYinGuiType2TitleTv.setSelected(true);
            mDataBinding.moo2ControlCameraYinGuiType3Tv.setSelected(false);
            mDataBinding.moo2ControlCameraYinGuiType3TitleTv.setSelected(false);
        } else if (TextUtils.equals(shengDaoType, "2")) {
            mDataBinding.moo2ControlCameraYinGuiType1Tv.setSelected(false);
            mDataBinding.moo2ControlCameraYinGuiType1TitleTv.setSelected(false);
            mDataBinding.moo2ControlCameraYinGuiType2Tv.setSelected(false);
            mDataBinding.moo2ControlCameraYinGuiType2TitleTv.setSelected(false);
            mDataBinding.moo2ControlCameraYinGuiType3Tv.setSelected(true);
            mDataBinding.moo2ControlCameraYinGuiType3TitleTv.setSelected(true);
        }
    }

    /**
     * 设置降噪强度UI
     */
    private void setJiangZaoLevelUi(String lvType) {
        // Highlights one of the three noise-reduction rows for "1", "2" or "3". Any other value
        // leaves the current highlight as it is. onClick calls this before sending, and
        // setViewData calls it again on each repaint.
        if (TextUtils.equals(lvType, "1")) {
            mDataBinding.moo2ControlCameraJiangZaoLevel1Layout.setSelected(true);
            mDataBinding.moo2ControlCameraJiangZaoLevel1Iv.setSelected(true);
            mDataBinding.moo2ControlCameraJiangZaoLevel1Tv.setSelected(true);
            mDataBinding.moo2ControlCameraJiangZaoLevel2Layout.setSelected(false);
            mDataBinding.moo2ControlCameraJiangZaoLevel2Iv.setSelected(false);
            mDataBinding.moo2ControlCameraJiangZaoLevel2Tv.setSelected(false);
            mDataBinding.moo2ControlCameraJiangZaoLevel3Layout.setSelected(false);
            mDataBinding.moo2ControlCameraJiangZaoLevel3Iv.setSelected(false);
            mDataBinding.moo2ControlCameraJiangZaoLevel3Tv.setSelected(false);
        } else if (TextUtils.equals(lvType, "2")) {
            mDataBinding.moo2ControlCameraJiangZaoLevel1Layout.setSelected(false);
            mDataBinding.moo2ControlCameraJiangZaoLevel1Iv.setSelected(false);
            mDataBinding.moo2ControlCameraJiangZaoLevel1Tv.setSelected(false);
            mDataBinding.moo2ControlCameraJiangZaoLevel2Layout.setSelected(true);
            mDataBinding.moo2ControlCameraJiangZaoLevel2Iv.setSelected(true);
            mDataBinding.moo2ControlCameraJiangZaoLevel2Tv.setSelected(true);
            mDataBinding.moo2ControlCameraJiangZaoLevel3Layout.setSelected(false);
            mDataBinding.moo2ControlCameraJiangZaoLevel3Iv.setSelected(false);
            mDataBinding.moo2ControlCameraJiangZaoLevel3Tv.setSelected(false);
        } else if (TextUtils.equals(lvType, "3")) {
            mDataBinding.moo2ControlCameraJiangZaoLevel1Layout.setSelected(false);
            mDataBinding.moo2ControlCameraJiangZaoLevel1Iv.setSelected(false);
            mDataBinding.moo2ControlCameraJiangZaoLevel1Tv.setSelected(false);
            mDataBinding.moo2ControlCameraJiangZaoLevel2Layout.setSelected(false);
            mDataBinding.moo2ControlCameraJiangZaoLevel2Iv.setSelected(false);
            mDataBinding.moo2ControlCameraJiangZaoLevel2Tv.setSelected(false);
            mDataBinding.moo2ControlCameraJiangZaoLevel3Layout.setSelected(true);
            mDataBinding.moo2ControlCameraJiangZaoLevel3Iv.setSelected(true);
            mDataBinding.moo2ControlCameraJiangZaoLevel3Tv.setSelected(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Monitoring stops and both listeners are removed with the key they were registered under,
        // so the shared manager no longer calls back into this finished screen.
        super.onDestroy();
        // 停止监测
        if (volumeMonitor != null) {
            volumeMonitor.stopRecording();
        }
        if (hidUsbManager != null) {
            hidUsbManager.removeOnHidDataListener("MicrophoneMoo2Activity");
            hidUsbManager.removeOnHidUsbConnectListener("MicrophoneMoo2Activity");
        }
    }
}
