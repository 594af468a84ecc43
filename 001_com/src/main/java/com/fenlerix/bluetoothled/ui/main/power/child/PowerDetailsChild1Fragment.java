/*
 * Shows the live state of a connected power device (charge mode, battery, remaining time,
 * temperature) and lets the user switch a lamp and set screen and lamp brightness, sending each
 * change as an "AT+CTRL=" text command over BLE. Device data arrives first through the fragment
 * arguments in initData and later through EventBus "RefreshPowerBeanData" events. Both paths store
 * the bean and call updateData, which applies a per-device-type visibility config and then
 * setViewData. Commands go through the PowerBluetoothManager that initView copies from the host
 * activity, so writeCommand needs initView to have run first.
 */
package com.fenlerix.bluetoothled.ui.main.power.child;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.bean.MainPowerDataBean;
import com.fenlerix.bluetoothled.common.bean.RxBusBean;
import com.fenlerix.bluetoothled.databinding.FragmentPowerDetailsChild1Binding;
import com.fenlerix.bluetoothled.ui.main.power.PowerDetailsActivity;
import com.fenlerix.bluetoothled.ui.main.power.PowerDetailsViewModel;
import com.fenlerix.bluetoothled.util.CommandHexUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.power.PowerBluetoothManager;
import com.fenlerix.bluetoothled.util.view.seekbar.MyHorizontalRoundProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import skin.support.utils.SkinPreference;

public class PowerDetailsChild1Fragment extends BaseMvvmFragment<FragmentPowerDetailsChild1Binding, PowerDetailsViewModel> implements View.OnClickListener {
    /**
     * While false, device refreshes in setViewData may move the bar. A finger on the bar sets it,
     * and the finger's lift (the listener's last argument true) clears it again.
     */
    private boolean isSeekBar1Use = false;
    /**
     * Same role as isSeekBar1Use, but for the lamp brightness bar (powerDetailsChild1SeekBar2).
     */
    private boolean isSeekBar2Use = false;
    /**
     * Local copy of the lamp state. setViewData overwrites it with the device's value on every
     * refresh, and onClick flips it before sending.
     */
    private boolean lampSwitch;
    /**
     * Latest device snapshot, set from the arguments or from a refresh event. updateData and
     * setViewData read it.
     */
    private MainPowerDataBean currentConnectDeviceDataBean;

    /**
     * Shared with the host activity; every command goes to its connectedBleDevice.
     */
    private PowerBluetoothManager powerBluetoothManager;

    /**
     * The bean is stored under "powerBeanData", the same key that initData and onMessageEvent read
     * back.
     */
    public static PowerDetailsChild1Fragment newInstance(MainPowerDataBean powerDataBean) {
        Bundle args = new Bundle();
        PowerDetailsChild1Fragment fragment = new PowerDetailsChild1Fragment();
        args.putParcelable("powerBeanData", powerDataBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_power_details_child1;
    }


    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public PowerDetailsViewModel initViewModel() {
        return new PowerDetailsViewModel(mContext);
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        // The cast ties this fragment to PowerDetailsActivity; any other host throws
        // ClassCastException here.
        powerBluetoothManager = ((PowerDetailsActivity) requireActivity()).powerBluetoothManager;
        initClick();
        initSeekBar();
        // Both drawables are cast to AnimationDrawable and started, so each resource must be an
        // animation list.
        if (isNight()) {
            mDataBinding.powerDetailsChild1BgIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.anim_power_charge_night));
            AnimationDrawable animationDrawable = (AnimationDrawable) mDataBinding.powerDetailsChild1BgIv.getDrawable();
            animationDrawable.start();
        } else {
            mDataBinding.powerDetailsChild1BgIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.anim_power_charge));
            AnimationDrawable animationDrawable = (AnimationDrawable) mDataBinding.powerDetailsChild1BgIv.getDrawable();
            animationDrawable.start();
        }
    }

    private void initSeekBar() {
        // With no skin name set, the bars get the default colors; any named skin switches both
        // bars to the _night color set.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            mDataBinding.powerDetailsChild1SeekBar1.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93),
                    ContextCompat.getColor(mContext, R.color.newUiColor000000_0088FF),
                    ContextCompat.getColor(mContext, R.color.newUiColor000000_0088FF),
                    ContextCompat.getColor(mContext, R.color.newUiColor000000_0088FF));
            mDataBinding.powerDetailsChild1SeekBar2.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93),
                    ContextCompat.getColor(mContext, R.color.newUiColor000000_0088FF),
                    ContextCompat.getColor(mContext, R.color.newUiColor000000_0088FF),
                    ContextCompat.getColor(mContext, R.color.newUiColor000000_0088FF));
        } else {
            mDataBinding.powerDetailsChild1SeekBar1.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night),
                    ContextCompat.getColor(mContext, R.color.newUiColor000000_0088FF_night),
                    ContextCompat.getColor(mContext, R.color.newUiColor000000_0088FF_night),
                    ContextCompat.getColor(mContext, R.color.newUiColor000000_0088FF_night));
            mDataBinding.powerDetailsChild1SeekBar2.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night),
                    ContextCompat.getColor(mContext, R.color.newUiColor000000_0088FF_night),
                    ContextCompat.getColor(mContext, R.color.newUiColor000000_0088FF_night),
                    ContextCompat.getColor(mContext, R.color.newUiColor000000_0088FF_night));
        }
        // Bar 1 controls screen brightness and sends command type "3"; bar 2 below controls the
        // lamp and sends type "2".
        mDataBinding.powerDetailsChild1SeekBar1.setOnProgressChangeListener(new MyHorizontalRoundProgressBar.OnProgressChangeListener() {
            @Override
            public void onProgressChange(MyHorizontalRoundProgressBar progressBar, float currentValue, boolean fromUser) {
                LogUtils.log(LogUtils.Type.D, "Test->", "currentValue:" + currentValue + "-" + fromUser);
                if (fromUser) {
                    isSeekBar1Use = false;
                    // The float is truncated, so 57.8 is shown as "57%" and sent as 57. Every
                    // listener call whose third argument is true sends another write.
                    int curProgress = (int) currentValue;
                    mDataBinding.powerDetailsChild1SeekBar1Tv.setText(curProgress + "%");
                    writeCommand("3", false, curProgress);
                } else {
                    isSeekBar1Use = true;
                }
            }
        });
        mDataBinding.powerDetailsChild1SeekBar2.setOnProgressChangeListener(new MyHorizontalRoundProgressBar.OnProgressChangeListener() {
            @Override
            public void onProgressChange(MyHorizontalRoundProgressBar progressBar, float currentValue, boolean fromUser) {
                LogUtils.log(LogUtils.Type.D, "Test->", "currentValue:" + currentValue + "-" + fromUser);
                if (fromUser) {
                    isSeekBar2Use = false;
                    int curProgress = (int) currentValue;
                    mDataBinding.powerDetailsChild1SeekBar2Tv.setText(curProgress + "%");
                    writeCommand("2", false, curProgress);
                } else {
                    isSeekBar2Use = true;
                }
            }
        });
    }

    private void initClick() {
        mDataBinding.powerDetailsChild1SwitchOnOffLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Without arguments the bean stays null and updateData is not called.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // API 33 (TIRAMISU) added the typed getParcelable; older releases only offer the
            // untyped overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                currentConnectDeviceDataBean = bundle.getParcelable("powerBeanData", MainPowerDataBean.class);
            } else {
                currentConnectDeviceDataBean = bundle.getParcelable("powerBeanData");
            }
            updateData();
        }
    }

    /**
     * Reads a stored JSON object keyed by device type, each entry holding two booleans. For
     * example, an entry with powerIsBackLightShow true and powerIsScreenLightShow false shows the
     * bottom area and the backlight row, hides the light row, and sets the area to 92dp.
     */
    public void updateData() {
        boolean showBackLight = false;
        boolean showScreenLight = false;
        try {
            String json = EasySP.init(mContext).getString("power_function_show_json");
            JSONObject rootJson = new JSONObject(json);
            // A device type with no entry gives null here, so both flags stay false and the bottom
            // area is hidden.
            JSONObject powerJson = rootJson.optJSONObject(currentConnectDeviceDataBean.getDeviceType());
            if (powerJson != null) {
                showBackLight = powerJson.optBoolean("powerIsBackLightShow");
                showScreenLight = powerJson.optBoolean("powerIsScreenLightShow");
            }
        } catch (Exception e) {
            // Missing or malformed config leaves the lights hidden
        }
        // The bottom area is hidden only when neither row is wanted.
        if (!showScreenLight && !showBackLight) {
            mDataBinding.powerDetailsChild1BottomLayout.setVisibility(View.GONE);
        } else {
            mDataBinding.powerDetailsChild1BottomLayout.setVisibility(View.VISIBLE);
            mDataBinding.powerDetailsChild1LightLayout.setVisibility(showScreenLight ? View.VISIBLE : View.GONE);
            mDataBinding.powerDetailsChild1BacklightLedLayout.setVisibility(showBackLight ? View.VISIBLE : View.GONE);
            // This runs when exactly one row is visible; it shrinks the area to 92dp. When both
            // rows show, the layout's own height is kept.
            if (!showScreenLight || !showBackLight) {
                ViewGroup.LayoutParams layoutParams = mDataBinding.powerDetailsChild1BottomLayout.getLayoutParams();
                layoutParams.height = Utils.dip2px(mContext, 92.0F);
                mDataBinding.powerDetailsChild1BottomLayout.setLayoutParams(layoutParams);
            }
        }
        // Device values are applied whatever the config holds.
        setViewData(currentConnectDeviceDataBean);
    }

    @Override
    public void onClick(View v) {
        // The switch UI is updated before the device confirms; the next refresh through
        // setViewData replaces it with the reported state.
        if (v.getId() == R.id.powerDetailsChild1SwitchOnOffLayout) {
            lampSwitch = !lampSwitch;
            mDataBinding.powerDetailsChild1SwitchOnOffIv.setImageResource(lampSwitch ? R.mipmap.newui_switch_se_5 : R.mipmap.newui_switch_un_5);
            mDataBinding.powerDetailsChild1SwitchOnOffTv.setText(lampSwitch ? "ON" : "OFF");
            writeCommand("1", lampSwitch, 0);
        }
    }

    /**
     * Type "1" builds "AT+CTRL=C4:-1\r" or "AT+CTRL=C4:-0\r" and ignores progress. Types "2"
     * (lamp, C5) and "3" (screen, C3) use progress and ignore lampSwitch. That parameter shadows
     * the field; onClick passes the field's new value.
     */
    private void writeCommand(String indexType, boolean lampSwitch, int progress) {
        String command = "";
        if (TextUtils.equals(indexType, "1")) {
            command = "AT+CTRL=C4:-" + (lampSwitch ? "1" : "0") + "\r";
        } else if (TextUtils.equals(indexType, "2")) {
            // The brightness value is sent as a raw byte between the text prefix and "\r"
            String lampBrightness = CommandHexUtil.getStringToHex("AT+CTRL=C5:-") + CommandHexUtil.getDecimalToHexString(progress) + CommandHexUtil.getStringToHex("\r");
            // The hex strings are joined and converted back into one string, so the brightness
            // goes out as a byte value, not as decimal digits.
            command = CommandHexUtil.getHexToString(lampBrightness);
        } else if (TextUtils.equals(indexType, "3")) {
            String screenBrightness = CommandHexUtil.getStringToHex("AT+CTRL=C3:-") + CommandHexUtil.getDecimalToHexString(progress) + CommandHexUtil.getStringToHex("\r");
            command = CommandHexUtil.getHexToString(screenBrightness);
        }
        LogUtils.log(LogUtils.Type.D, "Test->", "命令：" + command);
        // The write goes out with no response handling (null last argument). The UI has already
        // been changed by the caller.
        powerBluetoothManager.writeCommandDeviceNoResponseData(powerBluetoothManager.connectedBleDevice, command, null);
    }

    /**
     * Pulls every displayed value from the bean and overwrites lampSwitch, so a device refresh
     * wins over any local toggle.
     */
    private void setViewData(MainPowerDataBean powerDataBean) {
        String deviceType = powerDataBean.getDeviceType();
        int day = powerDataBean.getDay();
        int hour = powerDataBean.getHour();
        int minute = powerDataBean.getMinute();
        String temperature = powerDataBean.getTemperature();
        String battery = powerDataBean.getBattery();
        int chargingStatus = powerDataBean.getChargingStatus();
        int lampBrightness = powerDataBean.getLampBrightness();
        lampSwitch = powerDataBean.isLampSwitch();
        int screenBrightness = powerDataBean.getScreenBrightness();

        String chargingStr = "";
        // Status 1 shows the discharge text and hides the charge icon; status 0 shows the charge
        // text and the icon. Any other value clears the text and leaves the icon as it was.
        if (chargingStatus == 1) {
            chargingStr = getString(R.string.discharge);
            mDataBinding.powerDetailsChild1ChargeIv.setVisibility(View.GONE);
        } else if (chargingStatus == 0) {
            chargingStr = getString(R.string.charge);
            mDataBinding.powerDetailsChild1ChargeIv.setVisibility(View.VISIBLE);
        }
        mDataBinding.powerDetailsChild1ChargingStatusTv.setText(chargingStr);
        mDataBinding.powerDetailsChild1TypeTitleTv.setText(deviceType);
        mDataBinding.powerDetailsChild1BatteryTv.setText(battery + "%");
        StringBuffer stringBuffer = new StringBuffer();
        // Day 2, hour 5 gives "2D 5H" and drops the minutes; day 0, hour 5, minute 30 gives "5H
        // 30m".
        if (day != 0) {
            stringBuffer.append(day).append("D ");
            stringBuffer.append(hour).append("H");
        } else {
            stringBuffer.append(hour).append("H ");
            stringBuffer.append(minute).append("m");
        }
        mDataBinding.powerDetailsChild1TimeTv.setText(stringBuffer.toString());
        // A blank value keeps the previous text. A non-numeric value makes parseFloat throw
        // NumberFormatException. For example, 25 shows "25.0°C | 77.0°F". String.format uses the
        // default locale, so some locales print a decimal comma.
        if (!StringUtil.isBlank(temperature)) {
            float temperatureF = Float.parseFloat(temperature);
            //协议为摄氏度，再加上华氏度
            mDataBinding.powerDetailsChild1TemperatureTv.setText(String.format("%.1f°C", temperatureF) + " | " + String.format("%.1f°F", (temperatureF * 1.8f + 32)));
        }
        // Incoming brightness moves each bar only while its flag is false.
        if (!isSeekBar1Use) {
            mDataBinding.powerDetailsChild1SeekBar1.setProgress(screenBrightness);
            mDataBinding.powerDetailsChild1SeekBar1Tv.setText(screenBrightness + "%");
        }
        if (!isSeekBar2Use) {
            mDataBinding.powerDetailsChild1SeekBar2.setProgress(lampBrightness);
            mDataBinding.powerDetailsChild1SeekBar2Tv.setText(lampBrightness + "%");
        }
        // The switch image and label show the device's reported state, not the last local toggle.
        mDataBinding.powerDetailsChild1SwitchOnOffIv.setImageResource(lampSwitch ? R.mipmap.newui_switch_se_5 : R.mipmap.newui_switch_un_5);
        mDataBinding.powerDetailsChild1SwitchOnOffTv.setText(lampSwitch ? "ON" : "OFF");
    }

    /**
     * Delivered on the main thread. Only events typed "PowerDetailsActivity" with child type
     * "RefreshPowerBeanData" are handled; each one replaces the snapshot and rereads the config.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RxBusBean rxbusBean) {
        String type = rxbusBean.getType();
        if (TextUtils.equals(type, "PowerDetailsActivity")) {
            String childType = rxbusBean.getChildType();
            // The bundle is used without a null check, so the sender must always attach one that
            // holds "powerBeanData".
            Bundle bundle = rxbusBean.getBundle();
            if (TextUtils.equals(childType, "RefreshPowerBeanData")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    currentConnectDeviceDataBean = bundle.getParcelable("powerBeanData", MainPowerDataBean.class);
                } else {
                    currentConnectDeviceDataBean = bundle.getParcelable("powerBeanData");
                }
                updateData();
            }
        }
    }

}
