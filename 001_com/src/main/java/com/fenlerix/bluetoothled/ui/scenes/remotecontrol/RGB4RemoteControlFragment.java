/*
 * Lets the user set an RGBW color and sends it to a device or group as a remote control command.
 * The four channels live in the red, green, blue and w fields. The color picker, four seek bars
 * and four edit fields each write into those fields and copy the new value into the other widgets,
 * then store it in EasySP under rgbw_r/g/b/w. Every change then goes through one 300 ms throttle
 * around the shared runnable, which stores all four values and, when isSend and isVisible allow,
 * sends an rgbw command built from itemRGBW4Preset. setDefault copies the fields back into the
 * widgets.
 */
package com.fenlerix.bluetoothled.ui.scenes.remotecontrol;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

import com.google.gson.Gson;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.bean.ItemRGBW;
import com.fenlerix.bluetoothled.bean.RemoteControlCommandBean;
import com.fenlerix.bluetoothled.databinding.FragmentRgbZBinding;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.remoteControl.DeviceControlUtil;
import com.fenlerix.bluetoothled.view.seekbar.OnRangeChangedListener;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;

import skin.support.utils.SkinPreference;

/**
 * Uses the FragmentRgbZBinding layout with HSIFViewModel; here the view model only drives the
 * preset-saved toast and the network error handling in initData.
 */
@PageId(value = "RGBW控制页面")
public class RGB4RemoteControlFragment extends BaseMvvmFragment<FragmentRgbZBinding, HSIFViewModel> {
    private static final String TAG = "RGB4RemoteControlFragment";

    /**
     * Current channel values, read by setRGBW when a command is built. The edit watchers cap them
     * at 255. They are shorts so they can go straight into Color.rgb and the seek bars.
     */
    private short red;
    private short green;
    private short blue;
    private short w;

    /**
     * Created in initView on the thread that runs it; used only to post and cancel the shared
     * runnable.
     */
    private Handler handler;
    /**
     * Time of the last run of runnable; a change within 300 ms of it is deferred instead of sent
     * at once. setDefault sets it to 0 for a passed preset so the next change sends immediately.
     */
    private long lastTime = 0;
    /**
     * Object sent as the command value. It is set by setPresetValue or created on the first send,
     * then overwritten with the current channels on each send.
     */
    private ItemRGBW itemRGBW4Preset;


    /**
     * Copy of the picker listener's third argument. While false, the R, G and B edit watchers stop
     * moving the picker selector to the typed color. Starts true.
     */
    private boolean isEditChange = true;
    /**
     * Checked by custom(): while false the runnable still stores values but sends nothing. Any
     * user change sets it true, and so does setDefault except on the first load of a synched view.
     */
    private boolean isSend = true;
    /**
     * Last value given to setUserVisibleHint; custom() sends nothing while it is false, so a
     * hidden page does not send.
     */
    private boolean isVisible;
    private int[] hsb;



    /**
     * Set by setPresetValue and read by setDefault; while true, setDefault always enables sending
     * and clears lastTime.
     */
    private boolean isPass = false;

    /**
     * Shared send step used by every control. It stamps lastTime, stores all four channels from
     * the fields so a later initView restores them, and calls custom(). Callers remove any pending
     * copy first, so at most one is queued.
     */
    private Runnable runnable = () -> {
        lastTime = System.currentTimeMillis();
        //保存数据
        EasySP.init(getActivity()).putInt("rgbw_r", red);
        EasySP.init(getActivity()).putInt("rgbw_g", green);
        EasySP.init(getActivity()).putInt("rgbw_b", blue);
        EasySP.init(getActivity()).putInt("rgbw_w", w);
        LogUtils.log(LogUtils.Type.D, "Test->", "远程控制-保存的RGBW数据：" + red + "-" + green + "-" + blue + "-" + w);
        custom();
    };


    @Override
    public HSIFViewModel initViewModel() {
        return new HSIFViewModel(mContext);
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_rgb_z;
    }

    @Override
    protected void initView() {
        handler = new Handler();
        mDataBinding.seekT.setMax(100);

        // Restores the last stored channels; with nothing stored, R, G and B start at 255 and W at
        // 1.
        int r = EasySP.init(getActivity()).getInt("rgbw_r", 0xff);
        int g = EasySP.init(getActivity()).getInt("rgbw_g", 0xff);
        int b = EasySP.init(getActivity()).getInt("rgbw_b", 0xff);
        int w = EasySP.init(getActivity()).getInt("rgbw_w", 1);
        this.red = (short) r;
        this.green = (short) g;
        this.blue = (short) b;
        this.w = (short) w;
        LogUtils.log(LogUtils.Type.D, "Test->", "远程控制-获取保存的RGBW数据：" + red + "-" + green + "-" + blue + "-" + this.w);
        Log.e(TAG, SkinPreference.getInstance().getSkinName());
        // An empty skin name is treated as the day theme; any other skin selects the night
        // drawables for the bars.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            //区分日夜间，seekbar底色也不同
            mDataBinding.seekB.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.seekB.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            mDataBinding.seekG.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            mDataBinding.seekR.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            mDataBinding.seekW.setProgressDrawableId(R.drawable.bg_range_white);
            mDataBinding.seekW.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
        } else {
            mDataBinding.seekB.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.seekB.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.seekG.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.seekR.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.seekW.setProgressDrawableId(R.drawable.bg_range_white);
            mDataBinding.seekW.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
        }
        // setDefault runs before setListeners, so filling the widgets here does not fire the edit
        // watchers or start a send; later calls of setDefault do fire them.
        setDefault();
        setListeners();
    }

    private long lastUpTime;
    private long lastDownTime;

    @Override
    protected void initData() {
        // Confirms a saved preset with a toast; the payload is ignored.
        mViewModel.addPresetLiveData.observe(this, beans -> {
            ToastUitl.showShort(getString(R.string.save_succ));
        });
        mViewModel.netErre.observe(this, integer -> {
            // Code 5 logs the user out: the stored token and profile strings are blanked, the
            // login screen is opened and the host activity is finished.
            if (integer == 5) {
                //刷新回登录页面
                EasySP.init(getActivity()).putString("token_type", "");
                EasySP.init(getActivity()).putString("access_token", "");
                EasySP.init(getActivity()).putString("userName", "");
                EasySP.init(getActivity()).putString("sex", "");
                EasySP.init(getActivity()).putString("avatar", "");
                EasySP.init(getActivity()).putString("country", "");

                startActivity(LoginActivity.class);
                requireActivity().finish();
            }

        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "===rbg===VisibleHint=======" + isVisibleToUser);
        // Stored before the binding check so custom() sees the current visibility even before the
        // view exists.
        isVisible = isVisibleToUser;
        if (mDataBinding == null) {
            return;
        }
        // Becoming visible copies the fields back into the widgets, so values set while hidden,
        // for example by setPresetValue, appear; through the edit watchers this can also send
        // them.
        if (isVisibleToUser) {
            if (mDataBinding.seekR != null) {
                setDefault();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Applies a preset. The item becomes the object later sent and gets a fresh time stamp, and
     * its four numbers replace the fields, cast to short. The isPass flag is kept for this and
     * every later setDefault call.
     */
    public void setPresetValue(ItemRGBW rgbw, boolean isPass) {
        this.itemRGBW4Preset = rgbw;
        rgbw.setTime(System.currentTimeMillis());
        this.red = (short) rgbw.getNumR();
        this.green = (short) rgbw.getNumG();
        this.blue = (short) rgbw.getNumB();
        this.w = (short) rgbw.getNumW();
        this.isPass = isPass;
        setDefault();
    }

    /**
     * Copies the four fields into the bars, edit fields and picker. Once listeners exist, setting
     * edit text fires the edit watchers, and each one stores its value and runs or schedules the
     * runnable. The isSend value decided here therefore controls whether this refresh reaches the
     * device.
     */
    public void setDefault() {
        // While the remote control activity's isSwitch flag is false, the widgets keep their old
        // values and no send starts from here.
        if (!DeviceTool4RemoteControlActivity.isSwitch) {
            return;
        }
        // getActivity() is null once the fragment is detached, and the bottom menu tint is skipped
        // then; the cast expects DeviceTool4RemoteControlActivity as host.
        if (getActivity() != null)
            ((DeviceTool4RemoteControlActivity) getActivity()).setBottomMenuBackGround(red, green, blue);
        // A passed preset is always sent, and lastTime = 0 makes the next throttle check run the
        // runnable at once.
        if (isPass) {
            isSend = true;
            lastTime = 0;
        } else {
            // On the first load of a synched view, sending is suppressed and fristLoad is cleared,
            // so only that first refresh stays local.
            if (DeviceTool4RemoteControlActivity.synch == 1 && DeviceTool4RemoteControlActivity.fristLoad) {
                DeviceTool4RemoteControlActivity.fristLoad = false;
                isSend = false;
            } else {
                isSend = true;
            }
        }
        // Failures here are caught so a missing view does not abort the refresh; the picker is set
        // in its own block below.
        try {
            mDataBinding.seekR.setProgress(red);
            mDataBinding.seekG.setProgress(green);
            mDataBinding.seekB.setProgress(blue);
            mDataBinding.seekW.setProgress(w);
            mDataBinding.editR.setText(String.valueOf(red));
            mDataBinding.editG.setText(String.valueOf(green));
            mDataBinding.editB.setText(String.valueOf(blue));
            mDataBinding.editW.setText(String.valueOf(w));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // All-zero RGB puts the selector on white rather than black; any other mix, for
            // example (255, 128, 0), is selected as that color.
            if (red == 0 && green == 0 && blue == 0) {
                mDataBinding.colorPickerView.selectByHsvColor(Color.rgb(255, 255, 255));
            } else {
                mDataBinding.colorPickerView.selectByHsvColor(Color.rgb(red, green, blue));
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListeners() {
        // Only user changes act here, so the selectByHsvColor calls from setDefault and the edit
        // watchers do not loop back. The lambda's isEditChange argument shadows the field and is
        // copied into it below.
        mDataBinding.colorPickerView.setColorListener((ColorEnvelopeListener) (envelope, fromUser, isEditChange) -> {
            if (!fromUser) {
                return;
            }
            //保存数据，发送数据
            int color = envelope.getColor();
            // Splits the ARGB int into bytes: for 0xFF3366CC, red = 0x33 = 51, green = 0x66 = 102,
            // blue = 0xCC = 204. Alpha and W are left alone.
            red = (short) ((0xff0000 & color) >> 16);
            green = (short) ((0xff00 & color) >> 8);
            blue = (short) (color & 0xff);
            // Tints the selector with the picked color; the cast assumes the selector drawable is
            // a GradientDrawable.
            GradientDrawable background = (GradientDrawable) mDataBinding.colorPickerView.getSelectorDrawable();
            background.setColor(Color.rgb(red, green, blue));
            if (getActivity() != null)
                ((DeviceTool4RemoteControlActivity) getActivity()).setBottomMenuBackGround(red, green, blue);
            isSend = true;
            try {
                // Setting the edit text fires the R, G and B watchers, which also store and
                // schedule; afterwards each cursor is moved to the end.
                mDataBinding.seekR.setProgress(red);
                mDataBinding.seekG.setProgress(green);
                mDataBinding.seekB.setProgress(blue);
                mDataBinding.editR.setText(red + "");
                mDataBinding.editG.setText(green + "");
                mDataBinding.editB.setText(blue + "");
                mDataBinding.editR.setSelection(mDataBinding.editR.getText().toString().length());
                mDataBinding.editG.setSelection(mDataBinding.editG.getText().toString().length());
                mDataBinding.editB.setSelection(mDataBinding.editB.getText().toString().length());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only R, G and B are stored here; W comes from its own bar or edit field.
            EasySP.init(getActivity()).putInt("rgbw_r", red);
            EasySP.init(getActivity()).putInt("rgbw_g", green);
            EasySP.init(getActivity()).putInt("rgbw_b", blue);

            this.isEditChange = isEditChange;
            // With isEditChange set, the color goes through the same 300 ms throttle as the other
            // controls; otherwise this listener starts no send itself.
            if (isEditChange) {
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            } else {
                if (System.currentTimeMillis() - lastDownTime < 200) {
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            }
            if (isEditChange)
                TrackTools.CustromTrackViewOnClick(this, mDataBinding.colorPickerView, "-色盘", false);
        });

        mDataBinding.seekR.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Changes not marked as from the user are ignored. The float is truncated, so
                // 127.8 becomes 127, and setting the edit text then runs the R watcher.
                if (isFromUser) {
                    isSend = true;
                    red = (short) leftValue;
                    mDataBinding.editR.setText(String.valueOf(red));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (System.currentTimeMillis() - lastDownTime < 200) {
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // On release the bar's own left value is stored rather than the field, and the
                // runnable runs or is scheduled, so a drag ends with one send of the final
                // position.
                int r = (int) view.getRangeSeekBarState()[0].value;
                //保存数据，发送数据
                EasySP.init(getActivity()).putInt("rgbw_r", r);
                // Throttle used by every control: any pending run is cancelled, then the runnable
                // runs now if at least 300 ms passed since the last run, else 300 ms later. E.g.
                // last run at t=500 and a change at 1000 sends at once; changes at 1100 and 1200
                // each repost, so one send of the latest values happens at 1500.
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
                TrackTools.CustromTrackViewOnClick(RGB4RemoteControlFragment.this, mDataBinding.seekR, "-R滑动条", false);
            }
        });


        mDataBinding.editR.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text becomes "0". The append fires this watcher again with "0", and that
                // pass does the work, so this one returns.
                String num = mDataBinding.editR.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    s.append("0");
                    return;
                }
                // Strips leading zeros but keeps a lone 0, so "007" becomes "7". Each delete
                // re-enters this watcher; num was read before stripping but parses to the same
                // number.
                while (true) {
                    if (s.length() > 1 && s.toString().startsWith("0")) {
                        s.delete(0, 1);
                    } else {
                        break;
                    }
                }
                short intR = Short.parseShort(num);
                // Values above 255 are capped: "300" is replaced by "255", which fires the watcher
                // again, and red becomes 255.
                if (intR > 255) {
                    mDataBinding.editR.setText("255");
                    red = 255;
                } else {
                    red = intR;
                }
                // Keeps the cursor at the end after the text was rewritten.
                mDataBinding.editR.setSelection(mDataBinding.editR.getText().toString().length());

                // Moves the picker to the new mix only while picker syncing is on; the picker
                // listener ignores this because it is not a user change.
                if (isEditChange) {
                    try {
                        Log.e(TAG, "======red=======" + red);
                        Log.e(TAG, "======green=======" + green);
                        Log.e(TAG, "======blue=======" + blue);
                        mDataBinding.colorPickerView.selectByHsvColor(
                                Color.rgb(red, green, blue));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                // Keeps the bar in step with the typed value.
                try {
                    mDataBinding.seekR.setProgress(red);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //保存数据，发送数据
                EasySP.init(getActivity()).putInt("rgbw_r", red);
                // Each keystroke goes through the 300 ms throttle, so fast typing ends in one
                // send.
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });


        mDataBinding.seekG.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    isSend = true;
                    Log.e(TAG, "onRangeChanged: ======leftValue=====" + leftValue);
                    Log.e(TAG, "onRangeChanged: ======rightValue=====" + rightValue);
                    // Same as the R bar: leftValue is truncated to int before the cast to short.
                    int value = (int) leftValue;
                    Log.e(TAG, "onRangeChanged: ======value=====" + value);
                    green = (short) value;
                    Log.e(TAG, "onRangeChanged: ======green=====" + green);

                    mDataBinding.editG.setText(String.valueOf(green));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (System.currentTimeMillis() - lastDownTime < 200) {
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Stores the released G position and sends through the throttle, as the R bar
                // does.
                int g = (int) view.getRangeSeekBarState()[0].value;
                //保存数据，发送数据
                EasySP.init(getActivity()).putInt("rgbw_g", g);
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
                TrackTools.CustromTrackViewOnClick(RGB4RemoteControlFragment.this, mDataBinding.seekG, "-G滑动条", false);
            }
        });
        mDataBinding.editG.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same empty-text, leading-zero and 255-cap handling as the R field, applied to
                // green.
                String num = mDataBinding.editG.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    s.append("0");
                    return;
                }
                while (true) {
                    if (s.length() > 1 && s.toString().startsWith("0")) {
                        s.delete(0, 1);
                    } else {
                        break;
                    }
                }
                Log.e(TAG, "afterTextChanged: =======num=======" + num);

                short intG = Short.parseShort(num);
                if (intG > 255) {
                    mDataBinding.editG.setText("255");
                    green = 255;
                } else {
                    green = intG;
                }
                Log.e(TAG, "afterTextChanged: =======green=======" + green);
                try {
                    mDataBinding.seekG.setProgress(green);
                    mDataBinding.editG.setSelection(mDataBinding.editG.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The picker follows green only while syncing is on.
                if (isEditChange) {
                    try {
                        mDataBinding.colorPickerView.selectByHsvColor(
                                Color.rgb(red, green, blue));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }

                //保存数据，发送数据
                EasySP.init(getActivity()).putInt("rgbw_g", green);
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });


        mDataBinding.seekB.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    isSend = true;
                    blue = (short) leftValue;
                    mDataBinding.editB.setText(String.valueOf(blue));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (System.currentTimeMillis() - lastDownTime < 200) {
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Stores the released B position and sends through the throttle, as the R bar
                // does.
                int b = (int) view.getRangeSeekBarState()[0].value;
                //保存数据，发送数据
                EasySP.init(getActivity()).putInt("rgbw_b", b);
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
                TrackTools.CustromTrackViewOnClick(RGB4RemoteControlFragment.this, mDataBinding.seekB, "-B滑动条", false);
            }
        });
        mDataBinding.editB.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same handling as the R field, applied to blue.
                String num = mDataBinding.editB.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    s.append("0");
                    return;
                }
                while (true) {
                    if (s.length() > 1 && s.toString().startsWith("0")) {
                        s.delete(0, 1);
                    } else {
                        break;
                    }
                }
                short intB = Short.parseShort(num);
                if (intB > 255) {
                    mDataBinding.editB.setText("255");
                    blue = 255;
                } else {
                    blue = intB;
                }
                try {
                    mDataBinding.seekB.setProgress(blue);
                    mDataBinding.editB.setSelection(mDataBinding.editB.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isEditChange) {
                    try {
                        mDataBinding.colorPickerView.selectByHsvColor(
                                Color.rgb(red, green, blue));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                //保存数据，发送数据
                EasySP.init(getActivity()).putInt("rgbw_b", blue);
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });


        mDataBinding.seekW.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    isSend = true;
                    // W has no place in the picker, so only its edit field follows the bar.
                    w = (short) leftValue;
                    mDataBinding.editW.setText(String.valueOf(w));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (System.currentTimeMillis() - lastDownTime < 200) {
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // This local w shadows the field; the released bar value is stored, not the field.
                int w = (int) view.getRangeSeekBarState()[0].value;
                //保存数据，发送数据
                EasySP.init(getActivity()).putInt("rgbw_w", w);
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
                TrackTools.CustromTrackViewOnClick(RGB4RemoteControlFragment.this, mDataBinding.seekW, "-W滑动条", false);
            }
        });
        mDataBinding.editW.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same empty-text, leading-zero and 255-cap handling as the other fields, but W
                // never moves the picker.
                String num = mDataBinding.editW.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    s.append("0");
                    return;
                }
                while (true) {
                    if (s.length() > 1 && s.toString().startsWith("0")) {
                        s.delete(0, 1);
                    } else {
                        break;
                    }
                }
                short intW = Short.parseShort(num);
                if (intW > 255) {
                    mDataBinding.editW.setText("255");
                    w = 255;
                } else {
                    w = intW;
                }
                try {
                    mDataBinding.seekW.setProgress(w);
                    mDataBinding.editW.setSelection(mDataBinding.editW.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //保存数据，发送数据
                EasySP.init(getActivity()).putInt("rgbw_w", w);
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });


        // Gaining focus puts the cursor at the end. Losing it restores an empty field to "0" and
        // sends the current values through the throttle, so leaving a field always ends in a send
        // attempt.
        mDataBinding.editR.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mDataBinding.editR.setSelection(mDataBinding.editR.getText().toString().length());
            } else {
                if (TextUtils.isEmpty(mDataBinding.editR.getText().toString().trim())) {
                    mDataBinding.editR.setText("0");
                }
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        // Same focus handling for G; the B and W fields below repeat it.
        mDataBinding.editG.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mDataBinding.editG.setSelection(mDataBinding.editG.getText().toString().length());
            } else {
                if (TextUtils.isEmpty(mDataBinding.editG.getText().toString().trim())) {
                    mDataBinding.editG.setText("0");
                }
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        mDataBinding.editB.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mDataBinding.editB.setSelection(mDataBinding.editB.getText().toString().length());
            } else {
                if (TextUtils.isEmpty(mDataBinding.editB.getText().toString().trim())) {
                    mDataBinding.editB.setText("0");
                }
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        mDataBinding.editW.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mDataBinding.editW.setSelection(mDataBinding.editW.getText().toString().length());
            } else {
                if (TextUtils.isEmpty(mDataBinding.editW.getText().toString().trim())) {
                    mDataBinding.editW.setText("0");
                }
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }

        });
        // The keyboard's send action on the W field forces a throttled send; returning false
        // leaves the rest of the action to default handling.
        mDataBinding.editW.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
            return false;
        });
    }

    private void custom() {
        // Called by the runnable after it stored the values; a command goes out only when sending
        // is enabled and the page is visible.
        if (!isSend) {
            return;
        }
        Log.e(TAG, "=======isVisible==rgb=====" + isVisible);
        if (!isVisible) return;
        setRGBW();
    }


    private void setRGBW() {

        // Reuses the preset object when one was applied, so the caller's ItemRGBW is overwritten
        // with the current channels and time.
        if (itemRGBW4Preset == null) {
            itemRGBW4Preset = new ItemRGBW();
        }
        itemRGBW4Preset.setNumB(blue);
        itemRGBW4Preset.setNumG(green);
        itemRGBW4Preset.setNumR(red);
        itemRGBW4Preset.setNumW(w);
        itemRGBW4Preset.setTime(System.currentTimeMillis());

        RemoteControlCommandBean bean = new RemoteControlCommandBean();
        // Targets the group or device id held by the remote control activity; the node type is
        // derived from that id.
        bean.type = DeviceControlUtil.getNodeTypeByNodeId(DeviceTool4RemoteControlActivity.groupId);
        bean.groupOrDeviceId = DeviceTool4RemoteControlActivity.groupId;
        bean.groupOrDeviceName = DeviceTool4RemoteControlActivity.groupName;
        bean.command = "rgbw";
        // The command value is the ItemRGBW turned into JSON by Gson, with the four channel
        // numbers and the time stamp just set.
        bean.value = new Gson().toJson(itemRGBW4Preset);
        LogUtils.log(LogUtils.Type.D, "Test->", "远程控制-rgbw>" + bean);

        lastUpTime = System.currentTimeMillis();
        // The bean and TAG are handed to the remote control manager from MeshApp.
        MeshApp.getInstance().getRemoteControlManager().sendCommand(TAG, bean);
    }


}
