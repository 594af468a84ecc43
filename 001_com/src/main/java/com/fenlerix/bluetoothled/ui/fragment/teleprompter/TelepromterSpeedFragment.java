/*
 * Lets the user set the teleprompter's scroll speed and start countdown with two range seek bars
 * inside a ShowTeleprompterActivity. initView picks bar drawables according to whether a skin is
 * active, restores saved values from EasySP JSON or falls back to defaults, and pushes the
 * countdown to the activity before attaching listeners. Each later bar change updates the label
 * beside it and forwards a ConfigBean to the activity through changeTextConfig, tagged with
 * FontSpeed or FontShowTime. The speed bar's progress is the speed itself, while the countdown bar
 * uses ten progress steps per second.
 */
package com.fenlerix.bluetoothled.ui.fragment.teleprompter;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.bean.ConfigBean;
import com.fenlerix.bluetoothled.databinding.FragmentTeleprompterSpeedConfigerBinding;
import com.fenlerix.bluetoothled.ui.fragment.mine.MineViewModel;
import com.fenlerix.bluetoothled.ui.main.teleprompter.ShowTeleprompterActivity;
import com.fenlerix.bluetoothled.view.seekbar.OnRangeChangedListener;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;

import skin.support.utils.SkinPreference;

public class TelepromterSpeedFragment extends BaseMvvmFragment<FragmentTeleprompterSpeedConfigerBinding, MineViewModel> {

    /**
     * Tags passed to changeTextConfig so the activity can tell which setting a ConfigBean carries.
     * The EasySP keys read below are the strings "FontSpeed" and "FontShowTime", not these
     * numbers.
     */
    public static final int FontSpeed = 2001;
    public static final int FontShowTime = 2002;


    @Override

    public MineViewModel initViewModel() {
        return new MineViewModel(mContext);
    }

    @Override
    protected void initView() {
        // An empty skin name selects the default drawables, and any other skin selects the night
        // variants. The countdown bar only gets its unfilled drawable set.
        if(SkinPreference.getInstance().getSkinName().isEmpty()) {
            mDataBinding.seekSpeedSize.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.seekSpeedSize.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            mDataBinding.seekCountdown.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
        }else{
            mDataBinding.seekSpeedSize.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.seekSpeedSize.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.seekCountdown.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
        }

        // A saved speed is used as the bar progress unchanged; without one, the bar and label both
        // show 30.
        ConfigBean speedConfigBean = getSettingConfig("FontSpeed");
        if (speedConfigBean != null) {
            mDataBinding.seekSpeedSize.setProgress(speedConfigBean.getIntValue());
            mDataBinding.tvSpeed.setText(speedConfigBean.getIntValue() + getString(R.string.text_text));
        } else {
            mDataBinding.seekSpeedSize.setProgress(30);
            mDataBinding.tvSpeed.setText("30" + getString(R.string.text_text));
        }

        // The saved show time is in seconds, so the bar is set to seconds times 10: a saved 4
        // gives progress 40 and label 4. With nothing saved, progress 30 matches the 3-second
        // default.
        ConfigBean showTimeConfigBean = getSettingConfig("FontShowTime");
        if (showTimeConfigBean != null) {
            // The restored show time is sent to the activity, and the cast requires the host to be
            // a ShowTeleprompterActivity. The speed is not sent at this point.
            mDataBinding.seekCountdown.setProgress(showTimeConfigBean.getIntValue() * 10);
            mDataBinding.tvCountdown.setText(showTimeConfigBean.getIntValue() + getString(R.string.second_text));
            ((ShowTeleprompterActivity) getActivity()).changeTextConfig(FontShowTime, new ConfigBean("showTime", showTimeConfigBean.getIntValue()));
        } else {
            // The 3-second default is also sent to the activity, so its countdown matches the
            // label.
            mDataBinding.seekCountdown.setProgress(30);
            mDataBinding.tvCountdown.setText("3" + getString(R.string.second_text));
            ((ShowTeleprompterActivity) getActivity()).changeTextConfig(FontShowTime, new ConfigBean("showTime", 3));
        }


        // Listeners are attached only after the initial setProgress calls above.
        setListener();
    }

    /**
     * Reads the JSON stored under key and parses it into a ConfigBean. A missing entry makes Gson
     * return null, and any parse exception is swallowed, so callers see null and fall back to
     * their defaults.
     */
    private ConfigBean getSettingConfig(String key) {
        Gson gson = new Gson();
        ConfigBean configBean = null;
        try {
            configBean = gson.fromJson(EasySP.init(getActivity()).getString(key, null), ConfigBean.class);
        } catch (Exception e) {
        }
        return configBean;
    }


    private void setListener() {
        // Handles every change, whether or not it comes from the user, and sends the truncated
        // left value as the new speed.
        mDataBinding.seekSpeedSize.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                TextView tvSpeed = mDataBinding.tvSpeed;
                tvSpeed.setText((int) leftValue + getString(R.string.text_text));
                ((ShowTeleprompterActivity) getActivity()).changeTextConfig(FontSpeed, new ConfigBean("speed", (int) leftValue));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });

        mDataBinding.seekCountdown.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Changes reported with isFromUser false are ignored.
                if (isFromUser) {
                    // snap the countdown to whole seconds (10 progress steps per second)
                    mDataBinding.seekCountdown.setProgress(((int) leftValue / 10) * 10);
                    // Example: a drag to 37 gives 37 / 10 = 3, so the bar snaps to 30, the label
                    // shows 3, and showTime 3 is sent to the activity.
                    mDataBinding.tvCountdown.setText(((int) leftValue / 10) + getString(R.string.second_text));
                    ((ShowTeleprompterActivity) getActivity()).changeTextConfig(FontShowTime, new ConfigBean("showTime", (int) leftValue / 10));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_teleprompter_speed_configer;
    }

    @Override
    public int initVariableId() {
        return 2;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(getActivity());
    }


}
