/*
 * Drives a colour-temperature remote-control page. It keeps three values in fields: a colour
 * temperature, a brightness (lum, 0–100) and a green/magenta value (mg, 0–100, shown as −10…10).
 * It mirrors them into an arc seek bar, two range bars and three text fields, and sends them as
 * one "cct" command through the app's remote control manager. initView picks one of three
 * colour-temperature ranges (areType) and restores the values saved for that range in EasySP.
 * setDefault pushes the fields into the views and decides whether sending is allowed, and
 * setListeners wires every control back into the fields. All controls share one throttle: an edit
 * cancels the pending runnable, then either sends at once or posts it 300 ms later.
 */
package com.fenlerix.bluetoothled.ui.scenes.remotecontrol;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.google.gson.Gson;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.bean.FunctionBean;
import com.fenlerix.bluetoothled.bean.ItemCCT;
import com.fenlerix.bluetoothled.bean.RemoteControlCommandBean;
import com.fenlerix.bluetoothled.databinding.FragmentCctZBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.fragment.tool.CCTFViewModel;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.remoteControl.DeviceControlUtil;
import com.fenlerix.bluetoothled.view.ArcSeekBar;
import com.fenlerix.bluetoothled.view.db.DeviceModeParamsUtils;
import com.fenlerix.bluetoothled.view.seekbar.OnRangeChangedListener;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;

import java.util.ArrayList;
import java.util.List;

import skin.support.utils.SkinPreference;

@PageId("CCT控制页面")
public class CCT4RemoteControlFragment extends BaseMvvmFragment<FragmentCctZBinding, CCTFViewModel> {
    private static final String TAG = "CCT4RemoteControlFragment";

    /**
     * Green/magenta value on a 0–100 scale with 50 as neutral. The UI shows (mg − 50) / 5 and the
     * command carries mg / 5 − 10, so mg 35 shows −3 and is sent as −3. Values up to 100 fit in
     * the signed byte.
     */
    private byte mg = 0;
    /**
     * Brightness as shown in editT and seekT. The text path caps it at 100, which still fits in
     * the signed byte.
     */
    private byte lum = 1;
    /**
     * Selects the colour-temperature range: 0 is 2500–8500 K (max progress 60), 1 is 2700–6500 K
     * (max 38), and 2 is the start/end read from the cct_change preference. It also suffixes the
     * keys cct_sa-, cct_mg- and cct_lum-, so each range keeps its own saved values.
     */
    private int areType = 0;
    /**
     * Seek-bar progress in 100 K steps above the range start. Example: areType 0, min 12 gives
     * colorTemp 3700 K.
     */
    private int min;
    /**
     * Colour temperature in kelvin as sent in the command. The text field shows it divided by 100,
     * so 4200 appears as 42.
     */
    private short colorTemp;
    /**
     * Created in initView and used only to post or cancel the throttled send runnable.
     */
    private Handler handler;
    /**
     * Payload object reused for every command. setPresetValue replaces it with the chosen preset;
     * setSaturation creates one only when none exists yet.
     */
    private ItemCCT itemCCT4Preset;
    private DeviceModeParamsUtils deviceModeParamsUtils;
    /**
     * Custom start/end range used by areType 2. It is null when the cct_change preference is
     * empty, and that case never selects areType 2.
     */
    FunctionBean.DataBean changeDateBean;
    /**
     * Copy of the host activity's listName. It decides the range, whether the G/M row is shown,
     * and the empty-field default for the temperature.
     */
    private List<String> mListType = new ArrayList<>();
    private long lastDownTime;
    /**
     * Time of the last send. The 300 ms throttle measures from it, and setDefault resets it to 0
     * so the first send after a preset goes out at once.
     */
    private long lastTime = 0;
    /**
     * Gate checked by setSaturation. setDefault clears it on the first load of a synced page so
     * restored values are not echoed back; user edits on the arc and the two bars set it again.
     */
    private boolean isSend = true;
    /**
     * Set by setPresetValue. While it is true, setDefault always enables sending.
     */
    private boolean isPass = false;
    /**
     * Last value passed to setUserVisibleHint. setSaturation sends only while it is true, and
     * setPresetValue refreshes the views only then.
     */
    private boolean isVisible;

    private BLEMeshNetwork currentNetwork;
    private MeshApp mApp;
    private LightingService serviceReference;

    /**
     * Stamps lastTime before sending, so any further edit within 300 ms is deferred instead of
     * sent at once.
     */
    private Runnable runnable = () -> {
        lastTime = System.currentTimeMillis();
        setSaturation();
    };
    private String devTypeFunctionId;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_cct_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public CCTFViewModel initViewModel() {
        return new CCTFViewModel(mContext);
    }

    @Override
    protected void initView() {
        deviceModeParamsUtils = new DeviceModeParamsUtils(getActivity());
        // Created on the thread that runs initView, so posted sends run on that thread's looper.
        handler = new Handler();

        // devTypeFunctionId stays null when the fragment has no arguments.
        if (getArguments() != null) {
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");
        }

        mApp = (MeshApp) requireActivity().getApplication();
        serviceReference = mApp.getLightingService();
        // Without the lighting service the page cannot reach the network, so it shows a toast and
        // closes the host activity.
        if (serviceReference == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            getActivity().finish();
            return;
        }
        currentNetwork = serviceReference.getCurrentNetwork();
        if (currentNetwork == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            getActivity().finish();
        }

        mListType.clear();
        // listName is read from the host activity's static field each time the view is built.
        mListType.addAll(DeviceTool4RemoteControlActivity.listName);
        // Night mode swaps the arc's background drawable and its track colour.
        if (isNight()) {
            mDataBinding.arcSeekBarAsBg.setBackgroundResource(R.drawable.bg_cct_center_outside_night);
            mDataBinding.arcSeekBarAsBg.setNormalColor(Color.parseColor("#1fffffff"));
        } else {
            mDataBinding.arcSeekBarAsBg.setBackgroundResource(R.drawable.bg_cct_center_outside);
            mDataBinding.arcSeekBarAsBg.setNormalColor(Color.parseColor("#F3F5F7"));
        }

        if (mListType != null) {
            // A non-empty cct_change JSON selects the custom range. Gson returns null for an empty
            // string, which is why changeDateBean is only dereferenced inside the isEmpty check.
            String s = EasySP.init(MeshApp.getContext()).getString("cct_change", "");
            changeDateBean = new Gson().fromJson(s, FunctionBean.DataBean.class);
            if (!TextUtils.isEmpty(s)) {
                // One step is 100 K. For example, start 3200 and end 5600 give max (5600 − 3200) /
                // 100 = 24.
                mDataBinding.areSeek.setMax((changeDateBean.getChangeEnd() - changeDateBean.getChangeStart()) / 100);
                areType = 2;
                min = EasySP.init(getActivity()).getInt("cct_sa-" + areType, 0);
                colorTemp = (short) (min * 100 + changeDateBean.getChangeStart());
                // The stored progress may belong to an older or wider range, so colorTemp is
                // clamped into [start, end].
                if (colorTemp < changeDateBean.getChangeStart()) {
                    colorTemp = changeDateBean.getChangeStart().shortValue();
                } else if (colorTemp > changeDateBean.getChangeEnd()) {
                    colorTemp = changeDateBean.getChangeEnd().shortValue();
                }

                // The G/M row and its text field are shown only when the group types include RGB
                // lights.
                if (TrackTools.getLightGroupType(mListType).contains("RGB灯")) {
                    mDataBinding.relativeGm.setVisibility(View.VISIBLE);
                    mDataBinding.editGm.setVisibility(View.VISIBLE);
                } else {
                    mDataBinding.relativeGm.setVisibility(View.GONE);
                    mDataBinding.editGm.setVisibility(View.GONE);
                }
            } else {
                if (TrackTools.getLightGroupType(mListType).contains("RGB灯")) {
                    mDataBinding.relativeGm.setVisibility(View.VISIBLE);
                    mDataBinding.editGm.setVisibility(View.VISIBLE);
                    // RGB groups use the wide 2500–8500 K range, which is 60 steps of 100 K.
                    mDataBinding.areSeek.setMax(60);
                    areType = 0;
                    min = EasySP.init(getActivity()).getInt("cct_sa-" + areType, 0);
                    colorTemp = (short) (min * 100 + 2500);
                    if (colorTemp < 2500) {
                        colorTemp = 2500;
                    } else if (colorTemp > 8500) {
                        colorTemp = 8500;
                    }
                } else {
                    mDataBinding.relativeGm.setVisibility(View.GONE);
                    mDataBinding.editGm.setVisibility(View.GONE);
                    // Any B-series model in the list narrows the range to 2700–6500 K, which is 38
                    // steps.
                    if (StringUtil.arrayIsContains(mListType, "B") || mListType.contains("120B") || mListType.contains("220B") || mListType.contains("450B") || mListType.contains("350B")) {
                        mDataBinding.areSeek.setMax(38);
                        areType = 1;
                        min = EasySP.init(getActivity()).getInt("cct_sa-" + areType, 0);
                        colorTemp = (short) (min * 100 + 2700);
                        if (colorTemp < 2700) {
                            colorTemp = 2700;
                        } else if (colorTemp > 6500) {
                            colorTemp = 6500;
                        }
                    } else {
                        // The default for non-RGB, non-B groups is the wide range.
                        mDataBinding.areSeek.setMax(60);
                        areType = 0;
                        min = EasySP.init(getActivity()).getInt("cct_sa-" + areType, 0);
                        colorTemp = (short) (min * 100 + 2500);
                        if (colorTemp < 2500) {
                            colorTemp = 2500;
                        } else if (colorTemp > 8500) {
                            colorTemp = 8500;
                        }
                    }
                }
            }
        }
        // G/M and brightness are restored from the keys of the range chosen above, defaulting to 0
        // and 1 when nothing was saved.
        int mg1 = EasySP.init(getActivity()).getInt("cct_mg-" + areType, 0);
        int lum1 = EasySP.init(getActivity()).getInt("cct_lum-" + areType, 1);
        Log.e("TAG", "initView: ========itemCCT=======");
        lum = (byte) lum1;
        mg = (byte) mg1;

        // Integer division shows hundreds of kelvin, so 3700 becomes 37. The text watchers are
        // only attached by setListeners below, so this setText fires none of them and sends
        // nothing.
        mDataBinding.editColorTem.setText("" + colorTemp / 100);
        Log.e(TAG, SkinPreference.getInstance().getSkinName());
        // An empty skin name means the default day skin; any other skin takes the night drawables.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            mDataBinding.seekT.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.seekT.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            mDataBinding.seekMg.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
        } else {
            mDataBinding.seekT.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.seekT.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.seekMg.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
        }
        setListeners();
    }

    @Override
    protected void initData() {
        // A saved preset only shows a confirmation toast here.
        mViewModel.addPresetLiveData.observe(this, addBean -> {
            ToastUitl.showShort(getString(R.string.save_succ));
        });
        mViewModel.netErre.observe(this, integer -> {
            // Only error code 5 is acted on. The stored session fields are cleared before the
            // login screen opens; other codes are ignored here.
            if (integer == 5) {
                // token过期 回到登录界面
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
        Log.e(TAG, "===cct===VisibleHint=======" + isVisibleToUser);
        Log.e(TAG, "===cct===isPass=======" + isPass);
        Log.e(TAG, "===cct===DeviceTool4RemoteControlActivity.synch=======" + DeviceTool4RemoteControlActivity.synch);
        // isVisible is updated before setDefault runs, so any send that setDefault triggers
        // through the text watchers sees the new visibility.
        this.isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // This guard is needed because the hint can arrive before the view is bound.
            if (mDataBinding != null) {
                if (mDataBinding.areSeek != null) {
                    Log.e(TAG, "===cct===areSeek=======" + mDataBinding.areSeek);
                    setDefault();
                }
            }
        }

        // Tracking tags for the + and − buttons are rebuilt on every visibility change. When page
        // params exist, they prefix the page id.
        if (mDataBinding != null) {
            String pageId = TrackTools.getPageId(this);
            String params = null;

            if (TrackTools.getPageParams(this) != null) {
                params = TrackTools.getPageParams(this).toString();
            }
            if (!TextUtils.isEmpty(params)) {
                pageId = params + "-" + pageId;
            }
            TrackTools.setTag(mDataBinding.tvSeekAdd, pageId + "-色温调节加-false");
            TrackTools.setTag(mDataBinding.ivSeekSub, pageId + "-色温调节减-false");

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "==onResume=cct===isPass=======" + isPass);
        // With synch equal to 1, onResume skips setDefault. The views are then refreshed through
        // setUserVisibleHint or setPresetValue instead.
        if (DeviceTool4RemoteControlActivity.synch != 1) {
            setDefault();
        }
    }

    /**
     * Applies a preset in four steps. Its CCT becomes seek progress for the current range, its GM
     * (−10…10) becomes mg and its INT becomes lum. All three are saved under the current areType,
     * and the views are refreshed if the page is shown. Example: areType 1 and CCT 4000 give min
     * (4000 − 2700) / 100 = 13, and GM −4 gives mg 30. Integer.MIN_VALUE in the item marks a
     * missing CCT or GM and keeps the old value.
     */
    public void setPresetValue(ItemCCT itemCCT, boolean isPreseet) {
        int cct = Integer.MIN_VALUE;
        Log.e("TAG", "setPresetValue: =======itemCCT=======" + itemCCT.toString());
        this.itemCCT4Preset = itemCCT;
        // The preset object becomes the payload for later sends, stamped with the current time.
        this.itemCCT4Preset.setTime(System.currentTimeMillis());
        cct = itemCCT.getCCT();
        if (cct != Integer.MIN_VALUE) {
            if (areType == 2) {
                min = (cct - changeDateBean.getChangeStart()) / 100;
            } else {
                int min1 = areType == 0 ? 2500 : 2700;
                min = (cct - min1) / 100;
            }
        }
        lum = (byte) itemCCT.getINT();
        if (itemCCT.getGM() != Integer.MIN_VALUE) {
            mg = (byte) (itemCCT.getGM() * 5 + 50);
        }
        EasySP.init(getActivity()).putInt("cct_sa-" + areType, min);
        EasySP.init(getActivity()).putInt("cct_mg-" + areType, mg);
        EasySP.init(getActivity()).putInt("cct_lum-" + areType, lum);
        // Flags the values as chosen by the user, so setDefault enables sending them.
        isPass = isPreseet;
        if (mDataBinding != null) {
            if (isVisible) {
                if (cct != Integer.MIN_VALUE) {
                    // Setting this text fires the temperature watcher, which recomputes colorTemp
                    // and the progress and starts the throttled send.
                    mDataBinding.editColorTem.setText("" + cct / 100);
                }
                setDefault();
            }
        }

    }

    /**
     * Copies the fields into the controls and reinstalls the +, − and centre click listeners on
     * every call. It returns at once when the host's isSwitch is false. Sending is enabled except
     * on the first load of a synced page (synch 1). In that case fristLoad is cleared and isSend
     * stays false, so restored values are not sent back.
     */
    public void setDefault() {
        LogUtils.log(LogUtils.Type.D, "Test->", "远程控制-同步CCT页面数据");
        Log.e("TAG", "setDefault: ======isSend====cct====" + isSend);
        if (!DeviceTool4RemoteControlActivity.isSwitch) {
            return;
        }
        // After a preset, lastTime 0 makes the throttle see more than 300 ms elapsed, so the next
        // send is immediate.
        if (isPass) {
            isSend = true;
            lastTime = 0;
        } else {
            if (DeviceTool4RemoteControlActivity.synch == 1) {
                if (DeviceTool4RemoteControlActivity.fristLoad) {
                    DeviceTool4RemoteControlActivity.fristLoad = false;
                    isSend = false;
                } else {
                    isSend = true;
                }
            } else {
                isSend = true;
            }
        }
        Log.e("TAG", "setDefault: ======isSend====cct====" + isSend);
        // A saved progress can exceed the current range's step count, so it is capped before being
        // shown. For example, areType 1 with a saved 50 becomes 38.
        if (areType == 1) {
            if (min > 38) {
                min = 38;
            }
        } else if (areType == 2) {
            if (min > (changeDateBean.getChangeEnd() - changeDateBean.getChangeStart()) / 100) {
                min = (changeDateBean.getChangeEnd() - changeDateBean.getChangeStart()) / 100;
            }
        }
        // Setting the editGm and editT text fires their watchers, which save the values and run
        // the throttled send. This is how a refresh gets transmitted.
        try {
            mDataBinding.areSeek.setProgress(min);
            mDataBinding.seekMg.setProgress(mg);
            mDataBinding.seekT.setProgress(lum);
            mDataBinding.editGm.setText(getGMStr(mg));
            mDataBinding.editT.setText(String.valueOf(lum));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each press moves 100 K. Progress 0, the start of the range, is the lower bound.
        mDataBinding.ivSeekSub.setOnClickListener(v -> {
            if (min <= 0) {
                return;
            }
            min--;
            if (areType == 0) {
                colorTemp = (short) (min * 100 + 2500);
            } else if (areType == 1) {
                colorTemp = (short) (min * 100 + 2700);
            } else if (areType == 2) {
                colorTemp = (short) (min * 100 + changeDateBean.getChangeStart());
            }
            // The text update also fires the temperature watcher, so the direct send below may be
            // followed by a throttled one.
            mDataBinding.editColorTem.setText("" + colorTemp / 100);

            setSaturation();
            try {
                mDataBinding.areSeek.setProgress(min);
            } catch (Exception e) {
                e.printStackTrace();
            }
            EasySP.init(getActivity()).putInt("cct_sa-" + areType, min);
        });
        // Tapping the centre area focuses the temperature field and opens the soft keyboard for
        // it.
        mDataBinding.llCenterEdit.setOnClickListener(v -> {
            // 显示软件盘
            mDataBinding.editColorTem.performClick();
            mDataBinding.editColorTem.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) mDataBinding.editColorTem.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(mDataBinding.editColorTem, 0);
        });

        // The upper bound is the step count of the active range: 60, 38 or (end − start) / 100.
        mDataBinding.tvSeekAdd.setOnClickListener(v -> {
            if (areType == 0) {
                if (min >= 60) {
                    return;
                }
            } else if (areType == 1) {
                if (min >= 38) {
                    return;
                }
            } else if (areType == 2) {
                if (min >= (changeDateBean.getChangeEnd() - changeDateBean.getChangeStart()) / 100) {
                    return;
                }
            }
            min++;
            if (areType == 0) {
                colorTemp = (short) (min * 100 + 2500);
            } else if (areType == 1) {
                colorTemp = (short) (min * 100 + 2700);
            } else if (areType == 2) {
                colorTemp = (short) (min * 100 + changeDateBean.getChangeStart());
            }
            mDataBinding.editColorTem.setText("" + colorTemp / 100);

            setSaturation();
            try {
                mDataBinding.areSeek.setProgress(min);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The progress is not saved when the host's groupType is 99.
            if (DevicesToolActivity.groupType != 99) {
                EasySP.init(getActivity()).putInt("cct_sa-" + areType, min);
            }
        });
    }

    /**
     * Builds one remote "cct" command from the current colorTemp, lum and mg and hands it to the
     * remote control manager. Nothing is sent unless isSend is set and the page is visible, so
     * values restored while hidden or during a first sync stay local.
     */
    private void setSaturation() {
        Log.e(TAG, "=======isSend==cct=====" + isSend);
        if (!isSend) return;
        Log.e(TAG, "=======isVisible==cct=====" + isVisible);
        if (!isVisible) return;
        lastTime = System.currentTimeMillis();
        // With the G/M row hidden, mg is forced to 50. That is encoded below as GM 50 / 5 - 10 =
        // 0, neutral.
        if (mDataBinding.relativeGm.getVisibility() != View.VISIBLE) {
            mg = 50;
        }
        if (itemCCT4Preset == null) {
            itemCCT4Preset = new ItemCCT();
        }
        itemCCT4Preset.setCCT(colorTemp);
        itemCCT4Preset.setINT(lum);
        itemCCT4Preset.setGM(mg / 5 - 10);
        itemCCT4Preset.setTime(System.currentTimeMillis());

        RemoteControlCommandBean bean = new RemoteControlCommandBean();
        bean.type = DeviceControlUtil.getNodeTypeByNodeId(DeviceTool4RemoteControlActivity.groupId);
        bean.groupOrDeviceId = DeviceTool4RemoteControlActivity.groupId;
        bean.groupOrDeviceName = DeviceTool4RemoteControlActivity.groupName;
        bean.command = "cct";
        bean.value = new Gson().toJson(itemCCT4Preset);
        lastTime = System.currentTimeMillis();
        LogUtils.log(LogUtils.Type.D, "Test->", "远程控制-cct_1>" + bean);

        MeshApp.getInstance().getRemoteControlManager().sendCommand(TAG, bean);
    }

    /**
     * Attaches the change handlers for the arc, the two range bars and the three text fields. Most
     * paths end in the same throttle: cancel the pending runnable, then send now if 300 ms have
     * passed since lastTime, otherwise post it 300 ms later. Example: after a send at t = 1000,
     * edits at 1100 and 1200 post for 1400 and then 1500, so only one trailing send goes out.
     */
    private void setListeners() {
        mDataBinding.areSeek.setOnChangeListener(new ArcSeekBar.OnChangeListener() {
            @Override
            public void onStartTrackingTouch(boolean isTouch) {
                if ((System.currentTimeMillis() - lastDownTime) < 200) {//要判断毫秒
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            }

            @Override
            public void onProgressChanged(float progress, float max, boolean isTouch) {
                //进度条变化时执行的方法

                min = (int) progress;
                if (areType == 0) {
                    colorTemp = (short) (min * 100 + 2500);
                } else if (areType == 1) {
                    colorTemp = (short) (min * 100 + 2700);
                } else if (areType == 2) {
                    colorTemp = (short) (min * 100 + changeDateBean.getChangeStart());
                }
                Log.e(TAG, "=======saturation=======" + colorTemp);
                Log.e(TAG, "=======fromUser=======" + isTouch);
                // The colour computed for this temperature tints the host's bottom menu. The cast
                // requires the host to be DeviceTool4RemoteControlActivity.
                int[] intArray = Utils.caluateCCT(colorTemp);
                if (getActivity() != null) {
                    ((DeviceTool4RemoteControlActivity) getActivity()).setBottomMenuBackGround(intArray[0], intArray[1], intArray[2]);
                }
                // Changes not reported as touch stop here, after colorTemp and the tint are
                // updated, and send nothing.
                if (!isTouch) {
                    return;
                }

                // The text update fires the temperature watcher, which also reaches the throttle.
                mDataBinding.editColorTem.setText("" + colorTemp / 100);
                isSend = true;
                handler.removeCallbacks(runnable);
                if ((System.currentTimeMillis() - lastTime) < 300) {//要判断毫秒
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }

            @Override
            public void onStopTrackingTouch(boolean isTouch) {
                //停止拖动时执行的方法
                Log.e(TAG, "=======onStopTrackingTouch=======" + isTouch);
                if (!isTouch) {
                    return;
                }
                // Only the final position is saved, when the drag ends.
                EasySP.init(getActivity()).putInt("cct_sa-" + areType, min);
                handler.removeCallbacks(runnable);
                if ((System.currentTimeMillis() - lastTime) < 300) {//要判断毫秒
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }

                TrackTools.CustromTrackViewOnClick(CCT4RemoteControlFragment.this, mDataBinding.areSeek, "-色温弧形控制", false);

            }

            @Override
            public void onSingleTapUp() {
                Log.e(TAG, "=======onSingleTapUp=======");
                handler.removeCallbacks(runnable);
                if ((System.currentTimeMillis() - lastTime) < 300) {//要判断毫秒
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
                TrackTools.CustromTrackViewOnClick(CCT4RemoteControlFragment.this, mDataBinding.areSeek, "-色温弧形控制", false);

            }
        });

        mDataBinding.editColorTem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fewer than two digits cannot form a value in hundreds of kelvin. Ranges 0 and 1
                // fall back to their start temperature, while range 2 keeps colorTemp unchanged
                // and only shows its start as a hint.
                if (s.length() < 2) {
                    if (areType == 0) {
                        colorTemp = 2500;
                        mDataBinding.editColorTem.setHint("25");
                    } else if (areType == 1) {
                        colorTemp = 2700;
                        mDataBinding.editColorTem.setHint("27");
                    } else if (areType == 2) {
                        mDataBinding.editColorTem.setHint("" + changeDateBean.getChangeStart() / 100);
                    }
                } else {
                    // Out-of-range input is replaced with the nearest bound and the method
                    // returns. The replace re-enters this watcher with the clamped text, which
                    // then does the work. Example: typing 90 in range 0 becomes 85, giving 8500 K
                    // and progress 60.
                    int i = Integer.parseInt(s.toString());
                    if (areType == 0) {
                        if (i < 25) {
                            s.replace(0, s.length(), "25");
                            return;
                        }
                        if (i > 85) {
                            s.replace(0, s.length(), "85");
                            return;
                        }
                        colorTemp = (short) (i * 100);
                        int a = (colorTemp - 2500) / 100;
                        try {
                            mDataBinding.areSeek.setProgress(a);
                            // As with the + button, saving is skipped when groupType is 99.
                            if (DevicesToolActivity.groupType != 99) {
                                EasySP.init(getActivity()).putInt("cct_sa-" + areType, a);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (areType == 1) {
                        if (i < 27) {
                            s.replace(0, s.length(), "27");
                            return;
                        }
                        if (i > 65) {
                            s.replace(0, s.length(), "65");
                            return;
                        }
                        colorTemp = (short) (i * 100);
                        int b = (colorTemp - 2700) / 100;
                        try {
                            mDataBinding.areSeek.setProgress(b);
                            if (DevicesToolActivity.groupType != 99) {
                                EasySP.init(getActivity()).putInt("cct_sa-" + areType, b);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Range 2 converts back to progress from its own start. For example, 42 with
                    // start 3200 gives progress 10.
                    if (areType == 2) {
                        if (i < changeDateBean.getChangeStart() / 100) {
                            s.replace(0, s.length(), String.valueOf(changeDateBean.getChangeStart() / 100));
                            return;
                        }
                        if (i > changeDateBean.getChangeEnd() / 100) {
                            s.replace(0, s.length(), String.valueOf(changeDateBean.getChangeEnd() / 100));
                            return;
                        }
                        colorTemp = (short) (i * 100);
                        int b = (colorTemp - changeDateBean.getChangeStart()) / 100;
                        try {
                            mDataBinding.areSeek.setProgress(b);
                            if (DevicesToolActivity.groupType != 99) {
                                EasySP.init(getActivity()).putInt("cct_sa-" + areType, b);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Every accepted edit, including the short-text case, moves the cursor to the end
                // and reaches the throttled send.
                mDataBinding.editColorTem.setSelection(s.length());
                isSend = true;
                handler.removeCallbacks(runnable);
                if ((System.currentTimeMillis() - lastTime) < 300) {//要判断毫秒
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        // Only user drags change mg here. The text update fires the editGm watcher, which snaps,
        // saves and sends the value.
        mDataBinding.seekMg.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    //把当前值寸到内存中
                    isSend = true;
                    // The float thumb value is truncated, then snapped by the text path. For
                    // example, 33 shows (33 − 50) / 5 = −3, because Java division truncates toward
                    // zero, and the watcher sets mg back to −3 × 5 + 50 = 35.
                    mg = (byte) leftValue;
                    Log.e(TAG, "=====progress===mg=====" + getGMStr(mg));
                    Log.e(TAG, "=====progress===mg*100=====" + mg);
                    try {
                        mDataBinding.seekMg.setProgress(mg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //显示数字
                    mDataBinding.editGm.setText(getGMStr(mg));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if ((System.currentTimeMillis() - lastDownTime) < 200) {//要判断毫秒
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                //把当前值寸到内存中
                int progressLeft = (int) view.getRangeSeekBarState()[0].value;
                // The left thumb's final value is saved for the current range.
                EasySP.init(getActivity()).putInt("cct_mg-" + areType, progressLeft);

                handler.removeCallbacks(runnable);
                if ((System.currentTimeMillis() - lastTime) < 300) {//要判断毫秒
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
                TrackTools.CustromTrackViewOnClick(CCT4RemoteControlFragment.this, mDataBinding.seekMg, "-G/M滑动条", false);

            }
        });
        mDataBinding.editGm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text becomes 0, and the append re-enters this watcher with a value it can
                // parse.
                String strGM = mDataBinding.editGm.getText().toString().trim();
                if (TextUtils.isEmpty(strGM)) {
                    s.append("0");
                } else {
                    // A leading zero is dropped, so 05 becomes 5. The delete also re-enters the
                    // watcher.
                    if (s.length() > 1 && s.toString().startsWith("0")) {
                        s.delete(0, 1);
                    }
                    Log.e("TAG", "afterTextChanged: >>>>>>>>>>>>>>>" + strGM);
                    try {
                        // A lone minus sign typed on its way to a negative number fails to parse.
                        // The catch swallows it, so nothing changes or is sent.
                        int progress = Integer.parseInt(strGM);
                        // Display values are clamped to −10…10 and mapped to mg = value × 5 + 50.
                        // For example, 4 gives 70, and 12 gives 100 with the text reset to 10.
                        if (progress > 10) {
                            mg = 100;
                            mDataBinding.editGm.setText("10");
                        } else if (progress < -10) {
                            mg = 0;
                            mDataBinding.editGm.setText("-10");
                        } else {
                            mg = (byte) (progress * 5 + 50);
                        }
                        mDataBinding.editGm.setSelection(mDataBinding.editGm.getText().toString().length());
                        try {
                            mDataBinding.seekMg.setProgress(mg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.e("TAG", "afterTextChanged: =======lastTime=======" + lastTime);

                        // Saved on every accepted edit, including text set by code such as
                        // setDefault.
                        EasySP.init(getActivity()).putInt("cct_mg-" + areType, mg);

                        handler.removeCallbacks(runnable);
                        if ((System.currentTimeMillis() - lastTime) < 300) {//要判断毫秒
                            handler.postDelayed(runnable, 300);
                        } else {
                            runnable.run();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // A user drag puts the brightness into lum and the text. The editT watcher then saves and
        // sends it.
        mDataBinding.seekT.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    //把当前值寸到内存中
                    isSend = true;
                    lum = (byte) leftValue;
                    //显示数字
                    mDataBinding.editT.setText(String.valueOf(lum));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if ((System.currentTimeMillis() - lastDownTime) < 200) {//要判断毫秒
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                //把当前值寸到内存中
                int progressLeft = (int) view.getRangeSeekBarState()[0].value;
                // The left thumb's final value is saved for the current range.
                EasySP.init(getActivity()).putInt("cct_lum-" + areType, progressLeft);

                handler.removeCallbacks(runnable);
                if ((System.currentTimeMillis() - lastTime) < 300) {//要判断毫秒
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
                TrackTools.CustromTrackViewOnClick(CCT4RemoteControlFragment.this, mDataBinding.seekT, "-亮度滑动条", false);

            }
        });
        mDataBinding.editT.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String strL = mDataBinding.editT.getText().toString().trim();
                // Empty text becomes 0, and the watcher runs again with it.
                if (TextUtils.isEmpty(strL)) {
                    s.append("0");
                } else {
                    if (s.length() > 1 && s.toString().startsWith("0")) {
                        s.delete(0, 1);
                    }
                    // Only values above 100 are capped. Resetting the text to 100 re-enters the
                    // watcher.
                    int progress = Integer.parseInt(strL);
                    if (progress > 100) {
                        lum = 100;
                        mDataBinding.editT.setText("100");
                    } else {
                        lum = (byte) Integer.parseInt(strL);
                    }
                    try {
                        mDataBinding.seekT.setProgress(lum);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mDataBinding.editT.setSelection(mDataBinding.editT.getText().toString().length());

                    EasySP.init(getActivity()).putInt("cct_lum-" + areType, lum);

                    handler.removeCallbacks(runnable);
                    if ((System.currentTimeMillis() - lastTime) < 300) {//要判断毫秒
                        handler.postDelayed(runnable, 300);
                    } else {
                        runnable.run();
                    }
                }
            }
        });
        // On focus, the cursor moves to the end. When focus is lost, an empty field gets a default
        // and an out-of-range number is replaced by the nearest bound; each replacement runs the
        // text watcher.
        mDataBinding.editColorTem.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mDataBinding.editColorTem.setSelection(mDataBinding.editColorTem.getText().toString().length());
            } else {
                // 此处为失去焦点时的处理内容
                String ct = mDataBinding.editColorTem.getText().toString().trim();
                if (TextUtils.isEmpty(ct)) {
                    // The empty-field default depends on the model list rather than areType: 120B
                    // or 220B get 27, and all others get 25.
                    if (mListType.contains("120B") || mListType.contains("220B")) {
                        mDataBinding.editColorTem.setText("27");
                        ToastUitl.showShort(getString(R.string.cct_color_tem_input_hint2));
                    } else {
                        mDataBinding.editColorTem.setText("25");
                        ToastUitl.showShort(getString(R.string.cct_color_tem_input_hint));
                    }

                } else {
                    int temperature = Integer.parseInt(ct);
                    if (areType == 0) {
                        if (temperature < 25 || temperature > 85) {
                            if (temperature > 85) {
                                mDataBinding.editColorTem.setText("85");
                            } else {
                                mDataBinding.editColorTem.setText("25");
                            }
                        }
                    } else if (areType == 1) {
                        if (temperature < 27 || temperature > 65) {
                            if (temperature > 65) {
                                mDataBinding.editColorTem.setText("65");
                            } else {
                                mDataBinding.editColorTem.setText("27");
                            }
                        }
                    } else if (areType == 2) {
                        // For range 2 a toast explains the limit, while ranges 0 and 1 clamp
                        // silently.
                        if (temperature < changeDateBean.getChangeStart() / 100) {
                            mDataBinding.editColorTem.setText(String.valueOf(changeDateBean.getChangeStart() / 100));
                            ToastUitl.showShort(getString(R.string.cct_color_tem_input_hint2));

                        }
                        if (temperature > changeDateBean.getChangeEnd() / 100) {
                            mDataBinding.editColorTem.setText(String.valueOf(changeDateBean.getChangeEnd() / 100));
                            ToastUitl.showShort(getString(R.string.cct_color_tem_input_hint2));
                        }
                    }
                }

                // Leaving the field always goes through the throttle, even when nothing changed.
                handler.removeCallbacks(runnable);
                if ((System.currentTimeMillis() - lastTime) < 300) {//要判断毫秒
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        mDataBinding.editGm.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // 此处为得到焦点时的处理内容
                mDataBinding.editGm.setSelection(mDataBinding.editGm.getText().toString().length());
            } else {
                // 此处为失去焦点时的处理内容
                String strGM = mDataBinding.editGm.getText().toString().trim();
                // An emptied G/M field is reset to 0, which is neutral, before sending.
                if (TextUtils.isEmpty(strGM)) {
                    mDataBinding.editGm.setText("0");
                }
                handler.removeCallbacks(runnable);
                if ((System.currentTimeMillis() - lastTime) < 300) {//要判断毫秒
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        mDataBinding.editT.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mDataBinding.editT.setSelection(mDataBinding.editT.getText().toString().length());
            } else {
                // 此处为失去焦点时的处理内容
                String strL = mDataBinding.editT.getText().toString().trim();
                // An emptied brightness field is reset to 0 before sending.
                if (TextUtils.isEmpty(strL)) {
                    mDataBinding.editT.setText("0");
                }
                handler.removeCallbacks(runnable);
                if ((System.currentTimeMillis() - lastTime) < 300) {//要判断毫秒
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        // The keyboard's Send action triggers a throttled send. Returning false lets the default
        // IME handling continue.
        mDataBinding.editT.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e("TAG", "setListeners: =======actionId=======" + actionId);
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    handler.removeCallbacks(runnable);
                    if ((System.currentTimeMillis() - lastTime) < 300) {//要判断毫秒
                        handler.postDelayed(runnable, 300);
                    } else {
                        runnable.run();
                    }
                }
                return false;
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Converts mg (0–100) to the shown −10…10 scale. For example, 75 gives 5 and 0 gives −10.
     */
    private String getGMStr(int valueM) {
        return String.valueOf((valueM - 50) / 5);
    }
}
